/*
 * Holds a reference to a table's data array set through setDataVector(). tableChanged() has an
 * empty body, so model change events reaching this listener do nothing.
 */
package com.dradaren.anco2002.gui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class ProductionTableModelListener implements TableModelListener {

//	============================
//	==== other members		====
//	============================
	private Object[][] mTableList = (Object[][])null;
	
//	=========================
//	==== initialization	====
//	=========================

	public void setDataVector(Object[][] pTableList) {
		mTableList = pTableList;
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.TableModelListener#tableChanged(javax.swing.event.TableModelEvent)
	 */
	public void tableChanged(TableModelEvent pEvent) {
	}
}
