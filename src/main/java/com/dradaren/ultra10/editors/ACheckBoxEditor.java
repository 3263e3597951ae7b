package com.dradaren.ultra10.editors;

import ch.aliter.jALib.swing.table.SortableTableModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;

/**
 * Editor for the CheckBox. Extended to force getCellEditorValue to a new
 * implementation.
 *  
 */
public class ACheckBoxEditor extends DefaultCellEditor {
  protected JCheckBox mCheckBox;

  private Object[][] mTableList;

  private int mRow = 0;

  /**
   * Create a new CheckBoxEditor.
   */
  public ACheckBoxEditor(JCheckBox checkBox) {
    super(checkBox);

    // The box shown and read is this new instance, not the one passed to the superclass, so
    // settings on the argument have no effect on what is edited.
    mCheckBox = new JCheckBox();

    mCheckBox.addActionListener(new ActionListener() {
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
    // The table model must be a SortableTableModel. The view row is mapped through its index
    // array, so mRow indexes the unsorted data in mTableList.
    SortableTableModel model = (SortableTableModel) table.getModel();
    int[] filter = model.getIndexes();

    mRow = filter[row];
    Boolean select = (Boolean) value;

    // Auto-unboxing throws NullPointerException if the cell value is null.
    mCheckBox.setSelected(select);

    return mCheckBox;
  }

  /**
   * We overrides this method to check the use function of the ultra10
   * decomposition.
   */
  public Object getCellEditorValue() {
    // setTableList must be called first. Each row needs at least 14 columns: column 13 holds the
    // status and column 0 the selection.
    Boolean value = null;

    if (mCheckBox.isSelected()) {
      String status = (String) mTableList[mRow][13];

      // Ticking is accepted only when the status is non-empty and differs from the not-OK key.
      // Otherwise the box is cleared and false is stored.
      if (status != null && status.length() > 0
          && !status.equals("MESSAGE_ULTRA_NOK_STATUS")) {
        value = Boolean.TRUE;
      } else {
        mCheckBox.setSelected(false);
        value = Boolean.FALSE;
      }
    } else {
      value = Boolean.FALSE;
    }
    // Writes straight into the backing array as well as returning the value to the table.
    mTableList[mRow][0] = value;
    return value;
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

  /**
   * @param pTableList
   */
  public void setTableList(Object[][] pTableList) {
    mTableList = pTableList;
  }
}
