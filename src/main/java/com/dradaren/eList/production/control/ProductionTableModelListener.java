/*
 * Copies an edited cell value from the production table model back into a row array handed in
 * through setDataVector. On each table change it checks the event's row and column. It maps the
 * model's changed row through the model's index array to a row of the array, then compares the
 * model's changed value with the stored one. It writes only when they differ. Integer cells accept
 * an Integer or a numeric string; String cells accept only strings; null values and other cell
 * types are left unchanged.
 */
package com.dradaren.eList.production.control;

import ch.aliter.jALib.ATrace;

import com.dradaren.eList.production.model.ProductionTableModel;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Diese Klasse ist dafür zuständig, Änderungen in der Tabelle für Produktionsdaten
 * iherem Gegenüber anzupassen.
 * 
 */
public class ProductionTableModelListener implements TableModelListener {

	//Interne Darstellung der Tabellendaten. Direkt editierbar durch die Listener
    private Object[][] mTableList = null;
    
    /**
     * Datenlink zur Tabelle der Produktionsdaten.
     * @param pTableList Daten der Produktionstabelle.
     */
    public void setDataVector(Object[][] pTableList) {
    	// Keeps the reference, so writes in tableChanged land in the caller's array; it must be
    	// set before the first event, because tableChanged reads its length.
    	mTableList = pTableList;
    }
    
	public void tableChanged(TableModelEvent pEvent) {
		// Events with a negative last row (header row is -1), a row past the array, or column -1
		// (all columns) are ignored.
		int row = pEvent.getLastRow();
		int col = pEvent.getColumn();
		if (row < 0 || row >= mTableList.length || col < 0) {
            return;
		}
		
		try {
			// The source has to be a ProductionTableModel; any other source throws a
			// ClassCastException that the catch below logs.
			ProductionTableModel model = (ProductionTableModel) pEvent.getSource();
			int[] indexes = model.getIndexes();
			// The row comes from the model rather than the event and is mapped through getIndexes;
			// for example, with indexes {2, 0, 1} a change in row 0 updates array row 2.
			int rowModel = model.getChangedRow();
			int index = indexes[rowModel];
			                  
			boolean changed = false;
			Object oldValue = mTableList[index][col];
			Object newValue = model.getChangedValue();
			if (oldValue != null && newValue != null) {
				if (oldValue instanceof Integer) {
					try {
						Integer oldNumber = (Integer) oldValue;
						Integer number = null; 
						if (newValue instanceof Integer) {
							number = (Integer) newValue;
						}
						else {
							// A new value that is not an Integer is cast to String: "12" becomes
							// 12, while "12a" throws NumberFormatException and the edit is
							// dropped.
							String theNewValue = (String) newValue;
							number = new Integer(theNewValue);							
						}
						// Compares int values, so retyping the same number leaves the array
						// untouched.
						if (number.intValue() != oldNumber.intValue()) {
							mTableList[index][col] =  number;
							changed = true;
						}
					}
					catch (NumberFormatException nExc) {
						return;
					}
				}
				else if (oldValue != null && newValue != null &&
						newValue instanceof String && oldValue instanceof String) {
					String theNewValue = (String) newValue;				
					String theOldValue = (String) oldValue;
					if (!theOldValue.equals(theNewValue)) {
						mTableList[index][col] = theNewValue;
						changed = true;
					}
				}				
			}
		}
		catch (Exception exc) {
			// Any other failure is printed and the library's error log is shown, and the exception
			// goes no further.
			exc.printStackTrace();
			ATrace.showErrorLog();
		}
	}
}
