/*
 * Passes the stock of the selected production table row to the owning pane, which forwards it to
 * the export dialog. On a selection change it takes whichever end of the event's range is now
 * selected. It maps that view row through the sortable model's index array to a row of the shared
 * array and reads the AStock stored in the material column. The array has to be supplied through
 * setTableList before the first selection event.
 */
package com.dradaren.eList.production.control;

import ch.aliter.jALib.swing.table.SortableTableModel;

import com.dradaren.eList.production.gui.ProductionTablePane;
import com.dradaren.ironList.production.dao.AStock;

import javax.swing.DefaultListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Diese Klasse reagiert auf eine Auswahl in der Tabelle der Produktionsdaten.
 * Die selektierten Daten werden in der Darstellung der Position abgespeichert.
 * 
 */
public class ProductionTableSelectionListener implements ListSelectionListener {
    /**
     * The row array the pane also gives to the table model; it is only read here.
     */
    private Object[][] mTableList = null;

    private ProductionTablePane mParent = null;
    
    /**
     * Supplies the index array that maps view rows to array rows.
     */
    private SortableTableModel mTableModel = null; 
        
    public ProductionTableSelectionListener(ProductionTablePane pParent, SortableTableModel pTableModel) {
        mParent = pParent;
        mTableModel = pTableModel;
    }
    

    public void valueChanged(ListSelectionEvent pSelectionEvent) {
        // JTable's default selection model is a DefaultListSelectionModel, which makes this cast
        // hold for a table built without a custom model.
        DefaultListSelectionModel model = (DefaultListSelectionModel) pSelectionEvent.getSource();
        
        int firstIndex = -1;
        int lastIndex = -1;
        // The event range spans the old and new rows; moving from row 5 to row 2 gives first 2 and
        // last 5, and only row 2 is selected, so this branch picks 2. A new row at the last index
        // is picked by the next branch.
        if (model.isSelectedIndex(pSelectionEvent.getFirstIndex())) {
            firstIndex = pSelectionEvent.getFirstIndex();
            lastIndex = pSelectionEvent.getLastIndex();
        }
        else if (model.isSelectedIndex(pSelectionEvent.getLastIndex())) {
            firstIndex = pSelectionEvent.getLastIndex();
            lastIndex = pSelectionEvent.getFirstIndex();
        }
        else {
            //Abbruch, da keine Auswahl existiert !
            return;           
        }
        
        if (firstIndex >= 0) {
        	int[] indexModel = mTableModel.getIndexes();
            // With sorting, the view row and the array row can differ, and without this mapping
            // the wrong stock would be reported.
            int realRow = indexModel[firstIndex];
            // The material column holds the AStock object itself, which is what gets passed on.
            AStock stock = (AStock) mTableList[realRow][ProductionTablePane.COLUMN_NUMBER_MATERIAL];
            mParent.setSelectedStock(stock);
        }        
    }
    
    /**
     * Tabellendaten als direkte Referenz
     * @param pTableList Tabellendaten als directe Arrayreferenz.
     */
    public void setTableList(Object[][] pTableList) {
        mTableList = pTableList;
    }
}
