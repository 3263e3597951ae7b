package com.dradaren.ultra10.model;

import ch.aliter.jALib.swing.table.SortableTableModel;

import com.dradaren.ultra10.AUltra10Globals;
import com.dradaren.ultra10.database.Ultra10;
import com.dradaren.ultra10.database.Ultra10Length;
import com.dradaren.ultra10.gui.ADataSummeryDialog;
import com.dradaren.ultra10.project.APosition;

import javax.swing.JButton;

/**
 * Represents the model of a DataSummeryDialog
 *  
 */
public class ADataSummeryTableModel extends SortableTableModel {
    
    /**
     * Same array object as passed to setDataVector, usually the AStockList table list, so
     * AStockList.setChangeableValues writes are visible here without a copy.
     */
    private Object[][] mTableList = null;
    
    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#isCellEditable(int, int)
     */
    public boolean isCellEditable(
            int pRow, 
            int pCol) {

        // Length and ca are checked against the row's Ultra10, so they need one
        if (pCol == 11 || pCol == 12) {
            return ((APosition)getValueAt(pRow, 1)).getUltra10() != null;
        }
        return pCol == 7 || pCol == 9;
    }
    
    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnClass(int)
     */
    public Class<?> getColumnClass(int pCol) {

        // Column order must match the 14 slots filled by AStockList: 0 selected, 1 position, 2
        // count, 3 length, 4 and 5 MR values, 6 properties button, 7 number of Ultra, 8 MR Ultra,
        // 9 type, 10 RGB, 11 length, 12 ca, 13 status.
        switch (pCol) {
        
	        case 0:
	            return Boolean.class;
	        case 1:
	            return APosition.class;
	        case 2:
	            return Integer.class;
	        case 3:
	            return Integer.class;
	        case 4:
	            return Double.class;
	        case 5:
	            return Double.class;
	        case 6:
	            return JButton.class;
	        case 7:
	            return Integer.class;
	        case 8:
	            return Double.class;
	        case 9:
	            return String.class;
	        case 10:
	            return Object.class;
	        case 11:
	            return Integer.class;
	        case 12:
	            return Integer.class;
	        case 13:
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

        super.setDataVector(pDataVector, pColumnIdentifiers);
        
        // Keeps a reference after the super call so validateCell and updateModel can read unsorted
        // rows by original index.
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
        
        int[] lIndex = getIndexes();
        
        // Maps the view row through the sort index to the row in the original table list, which is
        // also the row in the stock list. All writes to mTableList and AStockList use this row,
        // while focus and updateModel use the view row pPosition.
        lRow = lIndex[lRow];
        
        // Column 1 always holds the APosition, set when the stock list is built, so edits go
        // straight to that position object.
        APosition lPosition = (APosition)mTableList[lRow][1]; // from original table
         
        AUltra10Model lModel = AUltra10Globals.getUltra10Model();

        Object lObject = getChangedObject();
        
        // Only columns 7, 9, 11 and 12 are applied to the position. Other columns return early and
        // skip the write back to the stock list.
        switch (lColumn) {
        
	        case 0: // selected
	            return;
	            
	        case 7: // number of ultra
	            {
	                lPosition.setNumberOfUltra(((Integer)lObject).intValue()); // from table
	                
	                if (lModel.calculateUltraType(lPosition)) {
	                    // OK
	                } else {
	                    // On a failed check focus goes back to the edited view cell, but the value
	                    // stays on the position and is still written back below.
	                    ADataSummeryDialog.cellRequestFocus(pRow, pColumn); // NOK --> back to incorrect cell
	                }
	            }
	            break;
	            
	        case 9: // ultra type
	            {
	                // Column 9 reads getChangedValue as an Ultra10, unlike the other cases, which
	                // read getChangedObject as an Integer.
	                Ultra10 lUltra10 = (Ultra10)getChangedValue();
	                
	                if (lModel.calculateUltraValues(lPosition, lUltra10)) {
	                    
	                } else {
	                    
	                    //! Do not set focus
	                }
	            }
	            break;
	            
	        case 11: // ultra length
	            {
	                Ultra10 lUltra10 = lPosition.getUltra10();
	                // The entered length is turned into an Ultra10Length by the position's current
	                // Ultra10 (the cell is editable only with one, see isCellEditable).
	                Ultra10Length lUltra10Length = lUltra10.getNextUltra10Length(((Integer)lObject).intValue()); // from table
	                
	                lPosition.setUltra10LengthObject(lUltra10Length); // from table
	                
	                if (lModel.testUltraLength(lPosition, lUltra10)) {
	                    // OK
	                } else {
	                    ADataSummeryDialog.cellRequestFocus(pRow, pColumn); // NOK --> back to incorrect cell
	                }
	            }
	            
	            break;
	            
	        case 12: // ca
	            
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
        
        // Refreshes the editable slots of the original row from the position, then copies the
        // whole row back into the visible table.
        AStockList.setChangeableValues(lRow, lPosition); // from table
        
        updateModel(pRow); 
    }
    
    public void setStatus(
            int pTableRow,
            APosition pPosition) {

        Boolean lSelection = pPosition.isSelected();
                
        // Column 0 holds the selection flag and column 13 holds the status, matching the layout
        // built by AStockList.
        setValueAt(lSelection, pTableRow, 0);
        setValueAt(pPosition.getStatus(), pTableRow, 13); // status
    }

    /**
     * pTableRow is a view row; mTableList is read at the row it maps to through getIndexes.
     */
    public void updateModel(int pTableRow) {
        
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
