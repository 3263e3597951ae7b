package com.dradaren.anco2002.gui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;

/**
 * <p>Description : Include the checkbox cell in the table.</p>
 */

class CheckBoxEditor extends DefaultCellEditor
{
    /**
     * A new checkbox is created in the constructor, so the one passed to super is not the one that
     * is shown or read.
     */
    protected JCheckBox mCheckBox;
    private Object[][] mTableList;
    private StockListTableModel mTableModel;

    private int mRow = 0;

    // ------------------------------------------------------------------------
    /**
     * Builds the object
     * @param pCheckBox checkbox to insert in the table
     * @param pTableList table's content
     * @param pTableModel model of the table
     */
    public CheckBoxEditor(JCheckBox pCheckBox, Object[][] pTableList, StockListTableModel pTableModel)
    {
        super(pCheckBox);
        mTableList = pTableList;
        mTableModel = pTableModel;
        mCheckBox = new JCheckBox();
        // A click ends editing at once, so the value is committed without leaving the cell.
        mCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent pEvent)
            {
                fireEditingStopped();
            }
        });
    }
    // ------------------------------------------------------------------------
    /**
     * Returns the checkbox for table insertion
     * @param pTable table
     * @param pValue actual value
     * @param pIsSelected true if selected
     * @param pRow actual row
     * @param pColumn actual column
     * @return checkbox wanted by table
     */
    public Component getTableCellEditorComponent(JTable pTable, Object pValue, boolean pIsSelected, int pRow, int pColumn)
    {
        // The cell value must be a Boolean; null throws NullPointerException.
        Boolean selected = (Boolean) pValue;
        mCheckBox.setSelected(selected.booleanValue());
        mRow = pRow;
        return mCheckBox;
    }
    // ------------------------------------------------------------------------
    /**
     * Leaves the cell editing
     * @return new value
     */
    public Object getCellEditorValue()
    {
        if (mCheckBox.isSelected())
        {
            mTableList[mRow][0] = Boolean.TRUE;
            mTableModel.updateDUOAmount(mRow, true);
            return Boolean.TRUE;
        }
        else
        {
            mTableList[mRow][0] = Boolean.FALSE;
            mTableModel.updateDUOAmount(mRow, false);
            return Boolean.FALSE;
        }
    }
    // ------------------------------------------------------------------------
    /**
     * Stops the editing
     * @return true if editing was successfulle stopped
     */
    public boolean stopCellEditing()
    {
        return super.stopCellEditing();
    }
    // ------------------------------------------------------------------------
    /**
     * fireEditingStopped
     */
    protected void fireEditingStopped()
    {
        super.fireEditingStopped();
    }
    // ------------------------------------------------------------------------
    /**
     * Sets the table
     * @param pTableList table to set
     */
    public void setTableList(Object[][] pTableList)
    {
        mTableList = pTableList;
    }
}
