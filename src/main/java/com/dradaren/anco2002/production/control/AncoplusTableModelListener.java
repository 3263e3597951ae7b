/*
 * Applies a single cell edit from the Ancoplus table to the shared row array passed to
 * setDataVector, which must be set before the first event arrives. The source model supplies the
 * edited view row and the new value. The view row is mapped through the model's index filter to
 * the array row, and the type of the old cell value decides how the new one is compared and
 * stored. Any real change makes the model recompute the status for the AStock held in column 5.
 */
package com.dradaren.anco2002.production.control;

import ch.aliter.jALib.ATrace;

import com.dradaren.anco2002.APrint.AStock;
import com.dradaren.anco2002.production.model.AncoplusTableModel;
import com.dradaren.anco2002.production.util.ProductColor;
import com.dradaren.anco2002.production.util.ProductionGlobals;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class AncoplusTableModelListener implements TableModelListener {

	private Object[][] mTableList = null;
	
	public AncoplusTableModelListener () {
	}
	
	public void setDataVector (Object[][] pTableList) {
		mTableList = pTableList;
	}

	public void tableChanged (TableModelEvent pEvent) {
		/***************************************************************/
		/** Parameter are of column which is checked and selected     **/
		/***************************************************************/
		int row = pEvent.getLastRow ();
		int col = pEvent.getColumn ();
		int columnNumberStatus = ProductionGlobals.getProductionDrawingBasePanel ().getAncoplusColumnNumberStatus ();

		// Column 0 holds the selection flag, which the check box editor writes into the array
		// itself. Edits reported for column 0 or the status column are ignored.
		if (row < 0 || row >= mTableList.length || col < 0 || col == 0 || col == columnNumberStatus) {
			return;
		}

		try {
			AncoplusTableModel model = (AncoplusTableModel) pEvent.getSource ();
			int[] filter = model.getIndexes ();
			int tableRow = model.getChangedRow ();
			// Sorting makes view rows and array rows differ: if view row 2 shows array row 7,
			// filter[2] is 7 and the edit lands in row 7.
			int listRow = filter[tableRow];

			boolean isChanged = false;
			Object oldObject = mTableList[listRow][col];
			Object newObject = model.getChangedValue ();

			if (oldObject == null || newObject == null) {
				return;
			}

			if (oldObject instanceof Integer) {
				try {
					Integer oldIntegerValue = (Integer) oldObject;
					Integer newIntegerValue = null;

					if (newObject instanceof Integer) {
						newIntegerValue = (Integer) newObject;
					} else {
						// A value that is neither Integer nor String throws ClassCastException
						// here, and only the outer catch handles it.
						String value = (String) newObject;
						newIntegerValue = new Integer (value);
					}

					// Example: an old value of 4 with input "7" stores 7 and marks a change, while
					// input "abc" fails parsing and keeps 4.
					if (newIntegerValue.intValue () != oldIntegerValue.intValue ()) {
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

					// The existing AStock is updated in place, so every reference to that object
					// sees the new type.
					if (!stock.getType ().equals (value)) {
						stock.setType (value);
						mTableList[listRow][col] = stock;
						isChanged = true;
					}
				}
			} else if (oldObject instanceof ProductColor) {
				// Colors come from getChangedObject rather than getChangedValue and are compared
				// by reference, so only a different instance counts as a change.
				if (model.getChangedObject () instanceof ProductColor) {
					ProductColor newProductColor = (ProductColor) model.getChangedObject ();
					ProductColor oldProductColor = (ProductColor) oldObject;
					if (newProductColor != oldProductColor) {
						mTableList[listRow][col] = newProductColor;
						isChanged = true;
					}
				}
			} else if (oldObject != null && newObject != null && newObject instanceof String && oldObject instanceof String) {
				String value = (String) newObject;
				String oldValue = (String) oldObject;
				if (!oldValue.equals (value)) {
					mTableList[listRow][col] = value;
					isChanged = true;
				}
			}

			// Only a real change calls setStatus, so entering the same value again leaves the
			// status alone.
			if (isChanged) {
				AStock stock = (AStock) mTableList[listRow][5];
				model.setStatus (stock, tableRow);
			}
		} catch (Exception ex) {
			ex.printStackTrace ();
			ATrace.showErrorLog ();
		}

	}

}
