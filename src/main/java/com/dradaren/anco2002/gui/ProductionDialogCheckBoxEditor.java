package com.dradaren.anco2002.gui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;

/**
 * This class represents a cell editor for a JCheckBox in a Table.
 */
class ProductionDialogCheckBoxEditor extends DefaultCellEditor {

//	============================
//	==== other members		====
//	============================
	protected JCheckBox mCheckBox;
	/**
	 * Must be set through setTableList before the first edit ends; getCellEditorValue dereferences
	 * it.
	 */
	private Object[][] mTableList;
	// table row currently being edited
	private int mRow = 0;

//	=========================
//	==== initialization	====
//	=========================

	public ProductionDialogCheckBoxEditor(JCheckBox pCheckBox) {
		super(pCheckBox);

		// This editor returns its own checkbox, not the one passed to super. Ticking it
		// immediately ends editing through fireEditingStopped.
		mCheckBox = new JCheckBox();
		mCheckBox.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				fireEditingStopped();
			}
		});
	}

//	==========================
//	==== renderer method	====
//	==========================
	/* (non-Javadoc)
	 * @see javax.swing.DefaultCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
	 */
	public Component getTableCellEditorComponent(JTable pTable, Object pValue,
												 boolean pSelected, int pRow,
												 int pCol) {
		// Assumes the cell value is a non-null Boolean; any other value throws.
		Boolean select = (Boolean) pValue;
		mCheckBox.setSelected(select.booleanValue());
		mRow = pRow;

		return mCheckBox;
	}

//	========================
//	==== editor method	====
//	========================

	/* (non-Javadoc)
	 * @see javax.swing.DefaultCellEditor#getCellEditorValue()
	 */
	public Object getCellEditorValue() {
		Boolean value = null;

		// only keep the JCheckBox selected if the import status is 'Y'
		if (mCheckBox.isSelected()) {
			// Column 13 holds the import status string; a null status throws.
			String status = (String) mTableList[mRow][13];

			if (status.equals("IMPORT_STATUS_Y")) {
				value = Boolean.TRUE;
			} else {
				mCheckBox.setSelected(false);
				value = Boolean.FALSE;
			}
		} else {
			value = Boolean.FALSE;
		}

		// Writes the result straight into the backing array at column 0, besides returning it to
		// the table.
		mTableList[mRow][0] = value;

		return value;
	}

	/* (non-Javadoc)
	 * @see javax.swing.DefaultCellEditor#stopCellEditing()
	 */
	public boolean stopCellEditing() {
		return super.stopCellEditing();
	}

	/* (non-Javadoc)
	 * @see javax.swing.CellEditor#fireEditingStopped()
	 */
	protected void fireEditingStopped() {
		super.fireEditingStopped();
	}

	public void setTableList(Object[][] pTableList) {
		mTableList = pTableList;
	}
}
