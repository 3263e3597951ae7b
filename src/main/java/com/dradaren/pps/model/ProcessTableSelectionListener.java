/*
 * Reacts to selection changes in the process table. It picks a row from the event's changed range
 * that is still selected and resolves it to its ProductionProcess through the model's index array.
 * The row array must be supplied through setTableList before the first selection event.
 */
package com.dradaren.pps.model;

import ch.aliter.jALib.swing.table.SortableTableModel;

import com.dradaren.pps.dao.ProductionProcess;
import com.dradaren.pps.gui.ProcessPanel;
import com.dradaren.pps.gui.ProcessTablePane;

import javax.swing.DefaultListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ProcessTableSelectionListener implements ListSelectionListener 
{
    private Object[][] mTableList = null;
    private SortableTableModel mTableModel = null;
    private ProcessPanel mProcessPanel = null;

    public ProcessTableSelectionListener(SortableTableModel pTableModel, ProcessPanel pProcessPanel)
    {
        mTableModel = pTableModel;
        mProcessPanel = pProcessPanel;
    }

    public void valueChanged(ListSelectionEvent pSelectionEvent)
    {
        // The cast requires the event to come from a DefaultListSelectionModel; any other source
        // type throws ClassCastException.
        DefaultListSelectionModel selectionModel = 
            (DefaultListSelectionModel)pSelectionEvent.getSource();
            
        int selectedRow = -1;
        // The event only gives the range of rows whose state changed, so the first end is tried,
        // then the last. For example, moving the selection from row 5 to row 2 gives first 2 and
        // last 5, and row 2 is chosen. A change that leaves neither end selected returns early.
        if(selectionModel.isSelectedIndex(pSelectionEvent.getFirstIndex()))
        {
            selectedRow = pSelectionEvent.getFirstIndex();
        }
        else if(selectionModel.isSelectedIndex(pSelectionEvent.getLastIndex()))
        {
            selectedRow = pSelectionEvent.getLastIndex();
        }
        else
        {
            return;
        }
        if(selectedRow >= 0)
        {
            // The table row is turned into an index of mTableList, which is null until
            // setTableList is called.
            int effRow = mTableModel.getIndexes()[selectedRow];
            ProductionProcess pp = (ProductionProcess)mTableList[effRow][ProcessTablePane.COLUMN_NUMBER_DIMENSION];
        }
    }

    public void setTableList(Object[][] pTableList)
    {
        mTableList = pTableList;
    }
}
