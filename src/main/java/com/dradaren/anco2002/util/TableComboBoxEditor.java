/*
 * Edits a table cell with a combo box and reports each edit to a sortable model: opening the
 * editor records the row and column in the model, and reading the value stores the selection
 * there, takes the model's changed object and then validates. Choosing an item stops editing at
 * once and gives the box focus again afterward.
 */
package com.dradaren.anco2002.util;

import ch.aliter.jALib.swing.table.SortableTableModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class TableComboBoxEditor extends DefaultCellEditor {
  protected JComboBox mComboBox;
  private SortableTableModel mModel = null;

  public TableComboBoxEditor(JComboBox comboBox, SortableTableModel pModel) {
	super(comboBox);
	mComboBox = comboBox;
	mModel = pModel;
	// A single click opens the editor, rather than the default two.
	setClickCountToStart(1);
	mComboBox.addActionListener( new ActionListener() {
             public void actionPerformed(ActionEvent e) {
                  fireEditingStopped();
                  // Focus is requested later, once the table has finished handling the stop.
                  SwingUtilities.invokeLater( new Runnable() {
                       public void run() {
                            mComboBox.requestFocus();
                       }
                  });
             }
        });
  }

  // Implement the one method defined by TableCellEditor
  public Component getTableCellEditorComponent(JTable table,
                   Object value, boolean isSelected, int row, int column) {
	mModel.setChangedRow(row);
	mModel.setChangedColumn(column);
	// Shows the cell's current value as the selection.
	mComboBox.setSelectedItem(value);  // Select fm Model.
	return mComboBox;
  }

  // Implement the one CellEditor method that AbstractCellEditor doesn't.
  public Object getCellEditorValue() {
	mModel.setChangedValue(mComboBox.getSelectedItem());
	// The returned value comes from the model and is read before validateCell runs.
	Object newValue = mModel.getChangedObject();
	mModel.validateCell();
    return newValue;
  }
  
  // Implementing the CellEditor Interface
  public boolean shouldSelectCell(EventObject anEvent) {
	mComboBox.requestFocus();
	mComboBox.setVisible(true);
	return true;
  }

  public boolean isCellEditable(EventObject anEvent) {
  	// Any event, including a keystroke, may start editing.
  	return true;
  }
  
  public void cancelCellEditing() {
	mComboBox.setVisible(false);
  }

  // Implementing the CellEditor Interface
  public boolean stopCellEditing() {
	return super.stopCellEditing();
  }

  protected void fireEditingStopped() {
	super.fireEditingStopped();
  }

}
