/*
 * Edits the checkbox in column 0 of the import table and copies each result into the shared row
 * array. The row shown in the table is mapped through the model's index array to its row in that
 * array. A tick is kept only when that row's status column holds "IMPORT_STATUS_Y". setTableList
 * must be given the array before editing ends.
 */
package com.dradaren.anco2002.gui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;

/**
 * <p>Description : The cell editor of the checkbox in the table.</p>
 */

class ImportDialogCheckBoxEditor extends DefaultCellEditor
{
    protected JCheckBox mCheckBox;
    private Object[][] mTableList;

    private int mRow = 0;
    /**
     * Column in each array row that holds the status key string.
     */
    private int mColumnNumberStatus;

    // ------------------------------------------------------------------------
    public ImportDialogCheckBoxEditor(JCheckBox pCheckBox, int pColumnNumberStatus)
    {
        super(pCheckBox);
        mColumnNumberStatus = pColumnNumberStatus;
        // The box passed to the constructor only goes to the superclass; this new box is the one
        // returned for editing. Its listener ends editing on every click, so the value is
        // committed at once.
        mCheckBox = new JCheckBox();
        mCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent pEvent)
            {
                fireEditingStopped();
            }
        });
    }
    // ------------------------------------------------------------------------
    public Component getTableCellEditorComponent(JTable pTable, Object pValue, boolean pIsSelected, int pRow, int pColumn)
    {
        // The cell value must be a Boolean for this cast to hold.
        Boolean selected = (Boolean) pValue;
        mCheckBox.setSelected(selected.booleanValue());
        // the shown (possibly sorted) row mapped to its row in the table list
        mRow = ((ImportTableModel) pTable.getModel()).getIndexes()[pRow];
        return mCheckBox;
    }
    // ------------------------------------------------------------------------
    public Object getCellEditorValue()
    {
        Boolean newValue = null;
        if (mCheckBox.isSelected())
        {
            // For example, ticking a row whose status is "IMPORT_STATUS_A" unticks the box again
            // and stores FALSE.
            String status = (String) mTableList[mRow][mColumnNumberStatus];
            if (status.equals("IMPORT_STATUS_Y"))
            {
                newValue = Boolean.TRUE;
            }
            else
            {
                mCheckBox.setSelected(false);
                newValue = Boolean.FALSE;
            }
        }
        else
        {
            newValue = Boolean.FALSE;
        }
        // The value is written at the mapped array row, so the array stays in step even when the
        // table is sorted.
        mTableList[mRow][0] = newValue;
        return newValue;
    }
    // ------------------------------------------------------------------------
    public boolean stopCellEditing()
    {
        return super.stopCellEditing();
    }
    // ------------------------------------------------------------------------
    protected void fireEditingStopped()
    {
        super.fireEditingStopped();
    }
    // ------------------------------------------------------------------------
    public void setTableList(Object[][] pTableList)
    {
        mTableList = pTableList;
    }
    // ------------------------------------------------------------------------
}
