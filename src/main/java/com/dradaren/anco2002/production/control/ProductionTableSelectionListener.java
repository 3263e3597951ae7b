/*
 * Shows the stock of the newly selected production table row in the base panel's preview, saving
 * the previous preview first when the selection moves from another row. setTableList must supply
 * the row array before the first selection event.
 */
package com.dradaren.anco2002.production.control;

import ch.aliter.jALib.swing.table.SortableTableModel;

import com.dradaren.anco2002.APrint.AStock;
import com.dradaren.anco2002.production.gui.I_ProductionBasePane;
import com.dradaren.anco2002.production.util.ProductionGlobals;

import javax.swing.DefaultListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ProductionTableSelectionListener implements ListSelectionListener {

	private Object[][] mTableList = null;

	private SortableTableModel mTableModel = null;

	private int mColumnNumberType;

	public ProductionTableSelectionListener (SortableTableModel pTableModel, int pColumnNumberType) {
		mTableModel = pTableModel;
		mColumnNumberType = pColumnNumberType;
	}

	public void valueChanged (ListSelectionEvent pSelectionEvent) {
		DefaultListSelectionModel selectionModel = (DefaultListSelectionModel) pSelectionEvent.getSource ();

		int lastSelectedRow = -1;
		int selectedRow = -1;

		// Whichever end of the changed range is now selected is the new row, and the other end is
		// the old one. Moving from row 3 to row 5 gives first 3 (unselected) and last 5, so row 3
		// is saved and row 5 is shown. If neither end is selected, the event was a deselection and
		// nothing happens.
		if (selectionModel.isSelectedIndex (pSelectionEvent.getFirstIndex ())) {
			selectedRow = pSelectionEvent.getFirstIndex ();
			lastSelectedRow = pSelectionEvent.getLastIndex ();
		} else if (selectionModel.isSelectedIndex (pSelectionEvent.getLastIndex ())) {
			selectedRow = pSelectionEvent.getLastIndex ();
			lastSelectedRow = pSelectionEvent.getFirstIndex ();
		} else {
			return;
		}

		if (lastSelectedRow >= 0 && lastSelectedRow != selectedRow) {
			I_ProductionBasePane basePanel = ProductionGlobals.getProductionDrawingBasePanel ();
			basePanel.savePreviewPane ();
		}

		if (selectedRow >= 0) {
			// The view row is mapped through the sort filter to the array row that holds the
			// stock.
			int[] rowFilter = mTableModel.getIndexes ();
			int effRow = rowFilter[selectedRow];

			AStock selectedStock = (AStock) mTableList[effRow][mColumnNumberType];
			I_ProductionBasePane basePanel = ProductionGlobals.getProductionDrawingBasePanel ();
			basePanel.setPreviewPane (selectedStock);
		}
	}

	public void setTableList (Object[][] pTableList) {
		mTableList = pTableList;
	}

}
