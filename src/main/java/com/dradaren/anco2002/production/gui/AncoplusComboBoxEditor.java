/*
 * Edits an Ancoplus table cell with a combo box that opens on a single click and commits on every
 * selection. The edited view row and column are recorded in the model when editing starts. The
 * chosen item is handed to the model when the value is read, so the model holds the row, column
 * and value of the current edit together.
 */
package com.dradaren.anco2002.production.gui;

import com.dradaren.anco2002.production.model.AncoplusTableModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

public class AncoplusComboBoxEditor extends DefaultCellEditor {
	
	protected JComboBox mComboBox;
	private AncoplusTableModel mModel = null;
	
	public AncoplusComboBoxEditor (JComboBox comboBox, AncoplusTableModel pModel) {
		super (comboBox);
		mComboBox = comboBox;
		mModel = pModel;

		this.setClickCountToStart (1);

		mComboBox.addActionListener (new ActionListener () {
			public void actionPerformed (ActionEvent e) {
				fireEditingStopped ();
			}
		});
	}

	public Component getTableCellEditorComponent (JTable table, Object value, boolean isSelected, int row, int column) {
		// This is the view row; the table listener reads it back through getChangedRow and maps it
		// through the index filter to an array row.
		mModel.setChangedRow (row);
		mModel.setChangedColumn (column);
		mComboBox.setSelectedItem (value);
		return mComboBox;
	}

	public Object getCellEditorValue () {
		
		mModel.setChangedValue (mComboBox.getSelectedItem ());
		// The table receives what the model reports as the changed object after setChangedValue,
		// read before validateCell runs, rather than the raw combo item.
		Object newValue = mModel.getChangedObject ();
		mModel.validateCell ();
		return newValue;
	}

	public boolean shouldSelectCell (EventObject anEvent) {
		mComboBox.requestFocus ();
		mComboBox.setVisible (true);
		return true;
	}

	public boolean isCellEditable (EventObject anEvent) {
		return true;
	}

	public void cancelCellEditing () {
		mComboBox.setVisible (false);
		super.cancelCellEditing ();
	}
	
	public boolean stopCellEditing () {
		return super.stopCellEditing ();
	}
	
	protected void fireEditingStopped () {
		super.fireEditingStopped ();
	}

}
