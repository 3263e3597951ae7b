/*
 * Read-only table model for production processes. It keeps its own reference to the row array it
 * is given, so that updateValues can refresh the count, length and resource cells of one table row
 * from the ProductionProcess in that row's dimension column.
 */
package com.dradaren.pps.model;

import ch.aliter.jALib.swing.table.SortableTableModel;

import com.dradaren.pps.dao.ProductionProcess;
import com.dradaren.pps.gui.ProcessTablePane;

public class ProcessTableModel extends SortableTableModel
{
    private Object[][] mTableList = null;

    public ProcessTableModel()
    {
        super();
    }

    public boolean isCellEditable(int pRow, int pCol)
    {
        return false;
    }

    public void setDataVector(Object[][] pDataVector, Object[] pColumnIdentifiers)
    {
        super.setDataVector(pDataVector, pColumnIdentifiers);
        // The same array is kept after the superclass has taken it, so updateValues reads the
        // process objects of the rows now shown.
        mTableList = pDataVector;
    }

    public Class getColumnClass(int pCol)
    {
        // Only columns 2 and 3 report Integer, which makes the renderer right-align them; every
        // other index, including ones out of range, reports String.
        switch (pCol)
        {
            case 0: return String.class;
            case 1: return String.class;
            case 2: return Integer.class;
            case 3: return Integer.class;
            case 4: return String.class;
            case 5: return String.class;
            default: return String.class;
        }
    }

    public void updateValues(int pRow)
    {
        int[]             filter = getIndexes();
        // setDataVector must have run first. The table row is turned into a row of the stored
        // array through the index array before the process is read.
        ProductionProcess pp     = (ProductionProcess) mTableList[filter[pRow]][ProcessTablePane.COLUMN_NUMBER_DIMENSION];
        setValueAt(new Integer(pp.getCount()), pRow, ProcessTablePane.COLUMN_NUMBER_COUNT);
        setValueAt(new Integer(pp.getLength()), pRow, ProcessTablePane.COLUMN_NUMBER_LENGTH);
        setValueAt(pp.getWorkResource(), pRow, ProcessTablePane.COLUMN_NUMBER_RESOURCE);
    }
}
