package com.dradaren.ultra10.editors;

import ch.aliter.jALib.swing.table.SortableTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Editor class for the JTextField Cell editor.
 *  
 */
public class ATextFieldEditor extends DefaultCellEditor {
  protected JTextField mTextField;

  private SortableTableModel mModel = null;

  private Object mOldValue = null;

  /**
   * Create a new TextFieldEditor.
   */
  public ATextFieldEditor(JTextField pTextField, SortableTableModel pModel) {
    super(pTextField);

    // Editing starts on a single click.
    setClickCountToStart(1);

    mTextField = pTextField;
    // Pressing Enter in the field ends the edit.
    mTextField.setSelectionColor(Color.blue);
    mModel = pModel;

    mTextField.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fireEditingStopped();
      }
    });
  }

  /**
   * We overrode this method since we need to get the field value to keep it
   * allways in sync.
   */
  public Component getTableCellEditorComponent(JTable table, Object value,
      boolean isSelected, int row, int column) {
    // The value is kept so a failed number conversion can restore it.
    mOldValue = value;
    mModel.setChangedRow(row);
    mModel.setChangedColumn(column);

    // A null value shows as the text "null".
    String text = String.valueOf(value);

    mTextField.setText(text);

    if (isSelected)
      mTextField.selectAll();

    return mTextField;
  }

  /**
   * We overrides this method to get the value into the view.
   */
  public Object getCellEditorValue() {
    // The model converts the text. A NumberFormatException from converting or validating puts the
    // old text back and returns the old value unchanged.
    mModel.setChangedValue(mTextField.getText());
    try {
      Object newValue = mModel.getChangedObject();
  
      mModel.validateCell(mModel.getChangedRow(), mModel.getChangedColumn());
  
      return newValue;
    } catch (NumberFormatException ex) {
     mTextField.setText(String.valueOf(mOldValue));
     return mOldValue;
    }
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
