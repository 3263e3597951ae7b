/*
 * Edits a row's selection flag, storing the choice directly in column 0 of the shared row array
 * and in the row's AStock. getTableCellEditorComponent records the array row behind the edited
 * view row. getCellEditorValue later uses that row to refuse selection when the row's status is
 * empty or NOK. setTableList must be called before editing starts.
 */
package com.dradaren.anco2002.production.gui;

import ch.aliter.jALib.ATextResource;

import com.dradaren.anco2002.APrint.AStock;
import com.dradaren.anco2002.production.model.AncoplusTableModel;
import com.dradaren.anco2002.production.util.ProductionGlobals;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;

public class AncoplusCheckBoxEditor extends DefaultCellEditor {

	protected JCheckBox mCheckBox;
	private Object[][] mTableList;
	private int mRow = 0;

	public AncoplusCheckBoxEditor (JCheckBox checkBox) {
		super (checkBox);

		// A click on the box stops editing right away, so each toggle is committed without leaving
		// the cell.
		mCheckBox = new JCheckBox ();
		mCheckBox.addActionListener (new ActionListener () {
			public void actionPerformed (ActionEvent e) {
				fireEditingStopped ();
			}
		});
	}

	public Component getTableCellEditorComponent (JTable table, Object value, boolean isSelected, int row, int column) {
		/***************************************************************/
		/** This row parameter is ordinate value line of table         */
		/** It is necessary to calculate row position of values        */
		/** in the table when user order's column                      */
		/***************************************************************/
		AncoplusTableModel model = ((AncoplusTableModel) table.getModel ());
		int [] filter = model.getIndexes ();
        // View rows and array rows differ once the table is sorted: if view row 0 shows array row
        // 4, 4 is kept for getCellEditorValue.
        mRow = filter[row];

		// The cell value must be a non-null Boolean.
		Boolean select = (Boolean) value;
		mCheckBox.setSelected (select.booleanValue ());
		return mCheckBox;
	}

	public Object getCellEditorValue () {
		I_ProductionBasePane basePanel = ProductionGlobals.getProductionDrawingBasePanel ();
		
		Boolean value = null;

		if (mCheckBox.isSelected ()) {
			/****************************************************************/
			/** Ottiene il numero della colonna dello status               **/
			/** Verifica che il valore sia diverso da NOK                  **/
			/****************************************************************/
			int columnNumberStatus = basePanel.getAncoplusColumnNumberStatus ();
			String status = (String) mTableList[mRow][columnNumberStatus];

			// A row can be selected only if its status is non-empty and differs from the localized
			// NOK text. Otherwise the box is unticked and false is stored.
			if (status != null && status.length () > 0 && !status.equals (ATextResource.getText ("production.gui.statusNOK"))) {
				value = Boolean.TRUE;
			} else {
				mCheckBox.setSelected (false);
				value = Boolean.FALSE;
			}
		} else {
			value = Boolean.FALSE;
		}

		// Column 5 holds the row's AStock, whose selected flag is kept in step with column 0 of
		// the array.
		AStock stock = (AStock) mTableList[mRow][5];
		stock.setSelected (value);

		mTableList[mRow][0] = value;
		
		return value;
	}

	public boolean stopCellEditing () {
		return super.stopCellEditing ();
	}

	protected void fireEditingStopped () {
		super.fireEditingStopped ();
	}

	public void setTableList (Object[][] pTableList) {
		mTableList = pTableList;
	}
}
