package com.dradaren.anco2002.gui;

import ch.aliter.jALib.swing.table.SortableTableModel;

import java.util.Vector;

/**
 * <p>Description : Table model of the import dialogs.</p>
 * Which cells can be edited depends on the import: a standard import edits the input columns
 * between the position and the status column, a Cubus import only the selection (column 0), an
 * Axis import the selection and the columns 9, 10 and 27.
 */
class ImportTableModel extends SortableTableModel
{
    private final boolean mIsCubus;
    private final boolean mIsAxis;
    private final int mColumnNumberStatus;

    // ------------------------------------------------------------------------
    /**
     * @param pIsCubus true for a Cubus import (only the selection can be edited)
     * @param pColumnNumberStatus position of the status column
     */
    public ImportTableModel(boolean pIsCubus, int pColumnNumberStatus)
    {
        this(pIsCubus, false, pColumnNumberStatus);
    }
    // ------------------------------------------------------------------------
    /**
     * @param pIsCubus true for a Cubus or Axis import
     * @param pIsAxis true for an Axis import (selection and columns 9, 10, 27 can be edited)
     * @param pColumnNumberStatus position of the status column
     */
    public ImportTableModel(boolean pIsCubus, boolean pIsAxis, int pColumnNumberStatus)
    {
        mIsCubus = pIsCubus;
        mIsAxis = pIsAxis;
        mColumnNumberStatus = pColumnNumberStatus;
    }
    // ------------------------------------------------------------------------
    public boolean isCellEditable(int pRow, int pColumn)
    {
        // The selection column can be edited in every import.
        if (pColumn == 0)
        {
            return true;
        }
        // Axis is tested before Cubus because an Axis import also passes pIsCubus as true, and the
        // Cubus branch would lock columns 9, 10 and 27.
        if (mIsAxis)
        {
            return pColumn == 9 || pColumn == 10 || pColumn == 27;
        }
        if (mIsCubus)
        {
            return false;
        }
        // In a standard import, columns 2 up to the one before the status column can be edited;
        // e.g. status at 12 allows 2 to 11. Column 1 stays fixed.
        return pColumn > 1 && pColumn < mColumnNumberStatus;
    }
    // ------------------------------------------------------------------------
    /**
     * The edited text converted to the type of the edited cell's value (Integer or Double); other
     * values are returned as they are.
     * @throws NumberFormatException the text is not a number of that type
     */
    public Object getChangedObject() throws NumberFormatException
    {
        Object value = getChangedValue();
        // Only a String with a recorded cell (row and column not negative) is converted; other
        // values pass unchanged.
        if (value instanceof String && getChangedRow() >= 0 && getChangedColumn() >= 0)
        {
            // The cell's present value decides the target type.
            Object oldValue = getValueAt(getChangedRow(), getChangedColumn());
            if (oldValue instanceof Integer)
            {
                // A text that is no number throws NumberFormatException to the caller.
                return Integer.valueOf(((String) value).trim());
            }
            if (oldValue instanceof Double)
            {
                return Double.valueOf(((String) value).trim());
            }
        }
        return value;
    }
    // ------------------------------------------------------------------------
    /**
     * Sets a cell of a data row, i.e. the row of the list given to setDataVector (not the shown,
     * possibly sorted row), and repaints it.
     * @param pValue new value
     * @param pDataRow row in the data list
     * @param pColumn column
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void setValueDirectAt(Object pValue, int pDataRow, int pColumn)
    {
        Vector row = getDataVector().get(pDataRow);
        row.set(pColumn, pValue);
        int[] indexes = getIndexes();
        // The data row is looked up among the shown rows to repaint it. A data row that is not
        // shown fires no event.
        for (int ii = 0; ii < indexes.length; ii++)
        {
            if (indexes[ii] == pDataRow)
            {
                fireTableCellUpdated(ii, pColumn);
                break;
            }
        }
    }
    // ------------------------------------------------------------------------
}
