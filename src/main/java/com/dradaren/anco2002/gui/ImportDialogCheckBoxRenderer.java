package com.dradaren.anco2002.gui;

import java.awt.Component;

import javax.swing.JTable;

/**
 * <p>Description : Renderer of the selection column of the import table.</p>
 * Once the dialog has given its table list, the box shows the selection stored in that list
 * (the one the import applies); the shown row is mapped to its list row through the model's
 * indexes.
 */
class ImportDialogCheckBoxRenderer extends CheckBoxRenderer
{
    /**
     * Null until setTableList is called; until then the cell's own value is shown.
     */
    private Object[][] mTableList = null;

    // ------------------------------------------------------------------------
    public Component getTableCellRendererComponent(JTable pTable, Object pValue, boolean pIsSelected, boolean pHasFocus, int pRow, int pColumn)
    {
        Object value = pValue;
        if (mTableList != null && pTable.getModel() instanceof ImportTableModel)
        {
            // pRow is the shown row; the model's indexes map it to the row of the table list.
            int[] indexes = ((ImportTableModel) pTable.getModel()).getIndexes();
            // A row outside either array shows the cell's own value instead of failing.
            if (pRow < indexes.length && indexes[pRow] < mTableList.length)
            {
                value = mTableList[indexes[pRow]][pColumn];
            }
        }
        return super.getTableCellRendererComponent(pTable, value, pIsSelected, pHasFocus, pRow, pColumn);
    }
    // ------------------------------------------------------------------------
    public void setTableList(Object[][] pTableList)
    {
        mTableList = pTableList;
    }
    // ------------------------------------------------------------------------
}
