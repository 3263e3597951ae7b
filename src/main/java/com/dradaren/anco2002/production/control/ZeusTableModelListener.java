/*
 * Writes a single cell edit from the Zeus table to the row array passed to setDataVector, ignoring
 * columns 0 and 17 and leaving Boolean cells untouched. The model's changed view row is mapped
 * through its index filter to the array row. The type of the old value decides how the new value
 * is parsed and compared, and only a real change asks the model to recompute the status of the
 * AStock in column 5.
 */
package com.dradaren.anco2002.production.control;

import ch.aliter.jALib.ATrace;

import com.dradaren.anco2002.APrint.AStock;
import com.dradaren.anco2002.production.model.ZeusTableModel;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class ZeusTableModelListener implements TableModelListener {

	private Object[][] mTableList = null;
	
	public ZeusTableModelListener () {
	}
	
	public void setDataVector (Object [] [] pTableList) {
		mTableList = pTableList;
	}

	public void tableChanged (TableModelEvent pEvent) {
		/***************************************************************/
		/** Parameter are of column which is checked and selected     **/
		/***************************************************************/
		int row = pEvent.getLastRow ();
		int col = pEvent.getColumn ();
		
		// The range test uses the event's row, while the write uses the model's changed row.
		if (row < 0 || row >= mTableList.length || col < 0 || col == 0 || col == 17) {
			return;
		}
        	
	    try {
			ZeusTableModel model = (ZeusTableModel) pEvent.getSource ();
			int [] filter = model.getIndexes ();
			int tableRow = model.getChangedRow ();
			// A changed row beyond the filter is dropped rather than used as an index: with 8
			// filtered rows, row 9 returns here.
			if (tableRow > filter.length - 1) {
				return;
			}
			int listRow = filter[tableRow];
			
		    boolean isChanged = false;
		    Object oldObject = mTableList[listRow][col];
		    Object newObject = model.getChangedValue ();
		
		    if (oldObject == null || newObject == null) {
		        return;
		    }
		
		    // Integer cells accept an Integer or a numeric String: "12" over 10 stores 12, while
		    // "x" is caught and 10 stays.
		    if (oldObject instanceof Integer) {
		
		        try {
		            Integer oldIntegerValue = (Integer) oldObject;
		            Integer newIntegerValue = null;
		            
	                if (newObject instanceof Integer) {
	                	newIntegerValue = (Integer) newObject;
	                } else {
	        	        String value = (String) newObject;
	                	newIntegerValue = new Integer (value);                		
	                }
	                
		            if (newIntegerValue.intValue() != oldIntegerValue.intValue()) {
		                mTableList[listRow][col] = newIntegerValue;
		                isChanged = true;
		            }
	
		        } catch (NumberFormatException nfe) {
		            // a non numeric input leaves the value unchanged
		        }
	
		    } else if (oldObject instanceof AStock) {
	           if (newObject instanceof String) {
			       String value = (String) newObject;
			       AStock stock = (AStock) oldObject;
	
			       if (!stock.getType ().equals (value)) {
			           // The type is set on the existing AStock object, so the cell keeps the same
			           // instance.
			           stock.setType (value);
			           mTableList[listRow][col] = stock;
			           isChanged = true;
			       }
	           }
		    } else if (oldObject instanceof Boolean) {
		    	// boolean values are not changed here
		    } else if (oldObject != null && newObject != null && newObject instanceof String && oldObject instanceof String) {
			   String value = (String) newObject;
			   String oldValue = (String) oldObject;
			   if (!oldValue.equals (value)) {
				   mTableList[listRow][col] = value;
				   isChanged = true;
			   }
		    }
		
		    // Unchanged values and Boolean cells skip this step, so the status is recomputed only
		    // after a real edit.
		    if (isChanged) {
		        AStock stock = (AStock) mTableList[listRow][5];   
		        model.setStatus (stock, tableRow);
		    }
		} catch (Exception ex) {
            // Any other failure, such as a value in an Integer cell that is neither Integer nor
            // String, is printed and the error log is shown, instead of propagating to the table.
            ex.printStackTrace ();
            ATrace.showErrorLog ();
		}
				
	}

}
