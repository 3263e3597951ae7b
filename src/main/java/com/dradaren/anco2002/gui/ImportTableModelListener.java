package com.dradaren.anco2002.gui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * <p>Description : The Listener of the ImportTableModel</p>
 */

class ImportTableModelListener implements TableModelListener
{
    private Object[][] mTableList = null;
    private int mColumnNumberStatus;

    // ------------------------------------------------------------------------
    public ImportTableModelListener(int pColumnNumberStatus)
    {
        mColumnNumberStatus = pColumnNumberStatus;
    }
    // ------------------------------------------------------------------------
    /**
     * Set the actual value as new base
     * @param pTableList
     */
    public void setDataVector(Object[][] pTableList)
    {
        mTableList = pTableList;
    }
    // ------------------------------------------------------------------------
    /**
     * Changes the list when the table changed
     * @param pEvent the event of the table
     */
    public void tableChanged(TableModelEvent pEvent)
    {
        // Dont manage non valid rows or columns
        int row = pEvent.getLastRow();
        int col = pEvent.getColumn();
        if (row < 0 || row >= mTableList.length || col < 0)
        {
            return;
        }
// ----------------------------------------------------------------------------
        // Ignore the checkbox and status columns
        if (col == 0 || col == mColumnNumberStatus)
        {
            return;
        }
// ----------------------------------------------------------------------------
        // merke aenderungen
        ImportTableModel model = (ImportTableModel) pEvent.getSource();
        // The edited row comes from the model's recorded cell, mapped through getIndexes to the
        // row in mTableList. The event row is used only for the bounds check.
        int[] arrayIndex = model.getIndexes();
        int tableModelRow = model.getChangedRow();
        int row1 = arrayIndex[tableModelRow];
        String status = (String) mTableList[row1][mColumnNumberStatus];
        // Rows with status IMPORT_STATUS_A cannot be edited; any change to them is ignored.
        if (status.equals("IMPORT_STATUS_A"))
        {
            return;
        }
        boolean isChanged = false;
        String changedString = (String) model.getChangedValue();
        int col1 = col;
        Object oldValue = mTableList[row1][col1];
        // A number is taken as the editor converted it into the table; text that is no number
        // the editor has put back to the old value, so the cell stays unchanged.
        if (oldValue instanceof Integer)
        {
            Integer changedInteger = (Integer) model.getValueAt(tableModelRow, col1);
            Integer oldInteger = (Integer) oldValue;
            if (changedInteger.intValue() != oldInteger.intValue())
            {
                mTableList[row1][col1] = changedInteger;
                isChanged = true;
            }
        }
        else if (oldValue instanceof Double)
        {
            Double changedDouble = (Double) model.getValueAt(tableModelRow, col1);
            Double oldDouble = (Double) oldValue;
            if (changedDouble.doubleValue() != oldDouble.doubleValue())
            {
                mTableList[row1][col1] = changedDouble;
                isChanged = true;
            }
        }
        else
        {
            String oldString = (String) oldValue;
            if (!oldString.equals(changedString))
            {
                mTableList[row1][col1] = changedString;
                isChanged = true;
            }
        }
// ----------------------------------------------------------------------------
        // Aenderungen auch im Table uebertragen
        if (isChanged)
        {
            model.setValueAt(Boolean.FALSE, tableModelRow, 0);
            mTableList[row1][0] = Boolean.FALSE;
            model.setValueAt("IMPORT_STATUS_C", tableModelRow, mColumnNumberStatus);
            mTableList[row1][mColumnNumberStatus] = "IMPORT_STATUS_C";
        }
    }
    // ------------------------------------------------------------------------
}
