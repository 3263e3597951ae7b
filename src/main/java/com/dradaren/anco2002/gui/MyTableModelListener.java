package com.dradaren.anco2002.gui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class MyTableModelListener implements TableModelListener {

	public void setDataVector(Object[][] pTableList) {
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.TableModelListener#tableChanged(javax.swing.event.TableModelEvent)
	 */
	public void tableChanged(TableModelEvent pEvent) {
	
		// If cell in column 6 changes, store its value as comment of the row
		int row = pEvent.getLastRow();
		int col = pEvent.getColumn();

		// Reacts only to single-column updates of column 6. Whole-row events report a negative
		// column and are skipped by col > 0.
		if (row >= 0 && col > 0 && col == AStockListDialog.COLUMN_NUMBER_COMMENT) {
			StockListTableModel model = (StockListTableModel) pEvent.getSource();
			// Throws if the cell value is null.
			String value = model.getValueAt(row, col).toString();

			model.setComment(row, value );
		}
	}
}
