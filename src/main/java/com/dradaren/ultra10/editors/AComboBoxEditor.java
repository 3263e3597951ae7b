package com.dradaren.ultra10.editors;

import ch.aliter.jALib.swing.table.SortableTableModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * Editor class for the JComboBox cell editor.
 *  
 */
public class AComboBoxEditor extends DefaultCellEditor {
  protected JComboBox mComboBox;

  private SortableTableModel mModel = null;

  /**
   * Create a new ComboBoxEditor.
   */
  public AComboBoxEditor(JComboBox comboBox, SortableTableModel pModel) {
    super(comboBox);
    mComboBox = comboBox;
    mModel = pModel;

    // A single click starts editing, instead of the default two.
    setClickCountToStart(1);

    // Choosing an item ends the edit at once, so the table commits it without Enter or a focus
    // change.
    mComboBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fireEditingStopped();
      }
    });
  }

  /**
   * We overrode this method since we need to get the field value to change
   * it.
   */
  public Component getTableCellEditorComponent(JTable table, Object value,
      boolean isSelected, int row, int column) {

    // Remembers the cell being edited in the model, because getCellEditorValue reports the change
    // through the model by row and column.
    mModel.setChangedRow(row);
    mModel.setChangedColumn(column);

    mComboBox.setSelectedItem(value);

    return mComboBox;
  }

  /**
   * We overrides this method to get the value into the view.
   */
  public Object getCellEditorValue() {
    Object newValue = mComboBox.getSelectedItem();

    // The value must be stored in the model before validateCell, which is given only the row and
    // column recorded when editing began.
    mModel.setChangedValue(newValue);
    mModel.validateCell(mModel.getChangedRow(), mModel.getChangedColumn());

    return newValue;
  }

  /**
   * We overrode this method to focus and show the combo box.
   */
  public boolean shouldSelectCell(EventObject anEvent) {
    // Returning true lets the cell be selected when the click starts the edit.
    mComboBox.requestFocus();
    mComboBox.setVisible(true);

    return true;
  }

  /**
   * Return true if the editor should react on the cell clik events.
   */
  public boolean isCellEditable(EventObject anEvent) {
    return true;
  }

  /**
   * We overrode this method to hide the combo box.
   * 
   * @see javax.swing.CellEditor#cancelCellEditing()
   */
  public void cancelCellEditing() {
    // Only hides the box. The superclass cancel is not called, so cancel listeners are not
    // notified.
    mComboBox.setVisible(false);
  }

  /**
   * We overrode this method to reuse our code for the stop cell editing code.
   * 
   * @see javax.swing.CellEditor#stopCellEditing()
   */
  public boolean stopCellEditing() {
    return super.stopCellEditing();
  }

  /**
   * We override this method to see all editor events like the focus lost event.
   * 
   * @see javax.swing.CellEditor#fireEditingStopped()
   */
  protected void fireEditingStopped() {
    super.fireEditingStopped();
  }
}
