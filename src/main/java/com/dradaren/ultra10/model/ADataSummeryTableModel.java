/*
 * Table model for the data summary dialog that keeps the row array passed to setDataVector and
 * checks each edit against the row's APosition. It allows editing only in the anchors and Ultra
 * type columns, and in the length and ca columns when the position has an Ultra10. A validated
 * edit is written into the position and handed to AUltra10Model to recalculate or test. The
 * position's editable fields are then written back through AStockList.setChangeableValues, and the
 * stored row is copied into the view row. The view row is mapped to its stored row through
 * getIndexes, so setDataVector must run before validateCell or updateModel.
 */
package com.dradaren.ultra10.model;

import ch.aliter.jALib.swing.table.SortableTableModel;

import com.dradaren.ultra10.AUltra10Globals;
import com.dradaren.ultra10.database.Ultra10;
import com.dradaren.ultra10.database.Ultra10Length;
import com.dradaren.ultra10.gui.ADataSummeryDialog;
import com.dradaren.ultra10.gui.ADataSummeryTablePane;
import com.dradaren.ultra10.project.APosition;

import javax.swing.JButton;

/**
 * Represents the model of a DataSummeryDialog
 *  
 */
public class ADataSummeryTableModel extends SortableTableModel {
    
    /**
     * Array last given to setDataVector, read at the mapped stored index rather than the view row.
     * It is null until setDataVector has been called.
     */
    private Object[][] mTableList = null;
    
    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#isCellEditable(int, int)
     */
    public boolean isCellEditable(
            int pRow, 
            int pCol) {

        // Length and ca are checked against the row's Ultra10, so they need one
        if (pCol == ADataSummeryTablePane.COLUMN_NUMBER_ULTRA_LENGTH || pCol == ADataSummeryTablePane.COLUMN_NUMBER_CA) {
            // The position column is cast to APosition for every row, so it must never hold
            // another type. validateCell calls getNextUltra10Length on this Ultra10 without a null
            // check, so this guard is what protects it.
            return ((APosition)getValueAt(pRow, ADataSummeryTablePane.COLUMN_NUMBER_POSITION)).getUltra10() != null;
        }
        // Every other column is read-only, including selection, status and the derived MR columns.
        return pCol == ADataSummeryTablePane.COLUMN_NUMBER_ANCHORS || pCol == ADataSummeryTablePane.COLUMN_NUMBER_ULTRA_TYPE;
    }
    
    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnClass(int)
     */
    public Class<?> getColumnClass(int pCol) {

        // Swing picks default renderers and editors from these classes. The properties column is
        // typed JButton, and the colour column falls back to Object like any unknown column.
        switch (pCol) {
        
	        case ADataSummeryTablePane.COLUMN_NUMBER_SELECTION:
	            return Boolean.class;
	        case ADataSummeryTablePane.COLUMN_NUMBER_POSITION:
	            return APosition.class;
	        case ADataSummeryTablePane.COLUMN_NUMBER_PCS:
	            return Integer.class;
	        case ADataSummeryTablePane.COLUMN_NUMBER_LENGTH:
	            return Integer.class;
	        case ADataSummeryTablePane.COLUMN_NUMBER_MR_METER:
	            return Double.class;
	        case ADataSummeryTablePane.COLUMN_NUMBER_MR_ELEMENT:
	            return Double.class;
	        case ADataSummeryTablePane.COLUMN_NUMBER_ULTRA_PROPS:
	            return JButton.class;
	        case ADataSummeryTablePane.COLUMN_NUMBER_ANCHORS:
	            return Integer.class;
	        case ADataSummeryTablePane.COLUMN_NUMBER_MR_ANCHOR:
	            return Double.class;
	        case ADataSummeryTablePane.COLUMN_NUMBER_ULTRA_TYPE:
	            return String.class;
	        case ADataSummeryTablePane.COLUMN_NUMBER_ULTRA_COLOR:
	            return Object.class;
	        case ADataSummeryTablePane.COLUMN_NUMBER_ULTRA_LENGTH:
	            return Integer.class;
	        case ADataSummeryTablePane.COLUMN_NUMBER_CA:
	            return Integer.class;
	        case ADataSummeryTablePane.COLUMN_NUMBER_STATUS:
	            return String.class;
	        default:
	            return Object.class;
        }
    }    
     
    /* (non-Javadoc)
     * @see javax.swing.table.DefaultTableModel#setDataVector(java.lang.Object[][],
     *      java.lang.Object[])
     */
    public void setDataVector(
            Object[][] pDataVector,
            Object[] pColumnIdentifiers) {

        // The array reference itself is stored, not a copy, so later writes into that same array
        // are what updateModel reads back.
        super.setDataVector(pDataVector, pColumnIdentifiers);
        
        mTableList = pDataVector;
    }
    
    /* (non-Javadoc)
     * @see ch.aliter.jALib.swing.table.SortableTableModel#validateCell(int, int)
     */
    public void validateCell(
            int pRow,
            int pColumn) {

        int lRow = pRow;
        int lColumn = pColumn;
        
        // lIndex maps a view row to its stored row. For example, if sorting shows stored row 4
        // first, lIndex[0] is 4, and the edit in view row 0 is applied to row 4's position.
        int[] lIndex = getIndexes();
        
        lRow = lIndex[lRow];
        
        APosition lPosition = (APosition)mTableList[lRow][ADataSummeryTablePane.COLUMN_NUMBER_POSITION]; // from original table
         
        AUltra10Model lModel = AUltra10Globals.getUltra10Model();

        // The anchors, length and ca branches cast this value to Integer, matching their column
        // classes. The type branch reads getChangedValue instead.
        Object lObject = getChangedObject();
        
        switch (lColumn) {
        
	        // Selection edits return here without touching the position or the table, as does any
	        // column with no case below through default.
	        case ADataSummeryTablePane.COLUMN_NUMBER_SELECTION: // selected
	            return;
	            
	        case ADataSummeryTablePane.COLUMN_NUMBER_ANCHORS: // number of ultra
	            {
	                lPosition.setNumberOfUltra(((Integer)lObject).intValue()); // from table
	                
	                // calculateUltraType works from the new anchor count. On failure, focus
	                // returns to the view row pRow rather than the mapped lRow, and the row is
	                // still stored and refreshed after the switch.
	                if (lModel.calculateUltraType(lPosition)) {
	                    // OK
	                } else {
	                    ADataSummeryDialog.cellRequestFocus(pRow, pColumn); // NOK --> back to incorrect cell
	                }
	            }
	            break;
	            
	        case ADataSummeryTablePane.COLUMN_NUMBER_ULTRA_TYPE: // ultra type
	            {
	                // The chosen Ultra10 comes from getChangedValue. Whatever calculateUltraValues
	                // returns, focus is left alone and the row is refreshed below.
	                Ultra10 lUltra10 = (Ultra10)getChangedValue();
	                
	                if (lModel.calculateUltraValues(lPosition, lUltra10)) {
	                    
	                } else {
	                    
	                    //! Do not set focus
	                }
	            }
	            break;
	            
	        case ADataSummeryTablePane.COLUMN_NUMBER_ULTRA_LENGTH: // ultra length
	            {
	                Ultra10 lUltra10 = lPosition.getUltra10();
	                // The entered length is turned into an Ultra10Length by the position's current
	                // Ultra10 (the cell is editable only with one, see isCellEditable).
	                Ultra10Length lUltra10Length = lUltra10.getNextUltra10Length(((Integer)lObject).intValue()); // from table
	                
	                lPosition.setUltra10LengthObject(lUltra10Length); // from table
	                
	                // The length object is already set on the position before it is tested, so a
	                // failed test keeps the entered value and only sends focus back.
	                if (lModel.testUltraLength(lPosition, lUltra10)) {
	                    // OK
	                } else {
	                    ADataSummeryDialog.cellRequestFocus(pRow, pColumn); // NOK --> back to incorrect cell
	                }
	            }
	            
	            break;
	            
	        case ADataSummeryTablePane.COLUMN_NUMBER_CA: // ca
	            
	            // ca is written before testUltraCa runs, so a rejected value is still stored in
	            // the position and in the list row.
	            lPosition.setCa(((Integer)lObject).intValue()); // from table;
	            
	            if (lModel.testUltraCa(lPosition)) {
	                // OK
	            } else {
	                ADataSummeryDialog.cellRequestFocus(pRow, pColumn); // NOK --> back to incorrect cell
	            }
	            
	            break;

	        default:
	            return;
        }
        
        // lRow is the stored index, so AStockList's row is overwritten with the position's edited
        // fields, selection and status. updateModel then gets the view row pRow, because it maps
        // rows itself.
        AStockList.setChangeableValues(lRow, lPosition); // from table
        
        updateModel(pRow); 
    }
    
    /**
     * Writes only the selection flag and status text of the given position into view row
     * pTableRow, leaving every other cell unchanged.
     */
    public void setStatus(
            int pTableRow,
            APosition pPosition) {

        Boolean lSelection = pPosition.isSelected();
                
        setValueAt(lSelection, pTableRow, ADataSummeryTablePane.COLUMN_NUMBER_SELECTION);
        setValueAt(pPosition.getStatus(), pTableRow, ADataSummeryTablePane.COLUMN_NUMBER_STATUS); // status
    }

    /**
     * pTableRow is a view row; mTableList is read at the row it maps to through getIndexes.
     */
    public void updateModel(int pTableRow) {
        
        // Every column of the view row is replaced, not only the edited one. getIndexes maps the
        // row again for each column, so the mapping must not change during the loop.
        int lColumnCount = getColumnCount();
        
        // SelectedFlag etc.                
        for (int i = 0; i < lColumnCount; i++) {
            
            Object lValue = mTableList[getIndexes()[pTableRow]][i]; // from original table
            
            setValueAt(lValue, pTableRow, i); // to table
        }       
    }
    
    private boolean testUltraType(String pType, int pRow) {
        return true;
    }
}
