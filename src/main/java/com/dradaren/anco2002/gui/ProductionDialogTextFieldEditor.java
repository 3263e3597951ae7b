/*
 * Edits a production table cell in a text field and converts the typed text back to the column's
 * type through ProductionTableModel. Starting an edit saves the old value and tells the model the
 * row and column. Reading the editor value passes the text to the model and asks it for the
 * converted object. If a number does not parse, the old value is put back.
 */
package com.dradaren.anco2002.gui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * This class represents a cell editor for a JTextField in a Table.
 */
class ProductionDialogTextFieldEditor extends DefaultCellEditor {

//	============================
//	==== other members		====
//	============================
	protected JTextField mTextField;
	private ProductionTableModel mModel= null;
	private Object mOldValue = null;

//	=========================
//	==== initialization	====
//	=========================

	public ProductionDialogTextFieldEditor(JTextField pTextField, ProductionTableModel pModel) {
		super(pTextField);
		// One click is enough to start editing.
		setClickCountToStart(1);
		mTextField = pTextField;
		mModel = pModel;
		// Pressing Enter in the field ends the edit.
		mTextField.addActionListener(new ActionListener(){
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

		// This value is kept so a failed conversion can restore it.
		mOldValue = pValue;
		mModel.setChangedRow(pRow);
		mModel.setChangedColumn(pCol);
		// String.valueOf turns a null value into the text "null".
		String text = String.valueOf(pValue);
		mTextField.setText(text);

		return mTextField;
	}

//	========================
//	==== editor method	====
//	========================

	/* (non-Javadoc)
	 * @see javax.swing.DefaultCellEditor#getCellEditorValue()
	 */
	public Object getCellEditorValue() {
		// keep the changed value in the model
		mModel.setChangedValue(mTextField.getText());
		Object newValue = null;

		try {
			// The model picks Integer, Double, Boolean or String from the column class. For
			// example, "12x" in an Integer column throws NumberFormatException.
			newValue = mModel.getChangedObject();
		} catch (NumberFormatException ex) {
			// The field and the returned value both go back to the value from before the edit.
			mTextField.setText(String.valueOf(mOldValue));
			newValue = mOldValue;
		}

		return newValue;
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

}
