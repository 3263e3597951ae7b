/*
 * Copies edits made in the summary table back into the table list given to setDataVector, mapping
 * the sorted view row to its list row and storing a value only when it differs in content from the
 * old one.
 */
package com.dradaren.ultra10.control;

import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.swing.table.SortableTableModel;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * ASummeryTableModelListener.java<br>
 * The TableModelListener watches over all entries in the summary table and
 * writes changed values back to the table list.
 */
public class ASummeryTableModelListener implements TableModelListener {
	private Object[][] mTableList = null;

	/** Sets the counting table with the input fields. */
	public void setDataVector(Object[][] pTableList) {
		mTableList = pTableList;
	}

	/** Listen to all changes in the Table. */
	public void tableChanged(TableModelEvent pEvent) {
		int changedRow = pEvent.getLastRow();
		int col = pEvent.getColumn();

		// Events with no valid row or a negative column, such as whole-table updates, are ignored.
		if (changedRow >= 0 && changedRow < mTableList.length && col >= 0) {
			// columns 0 and 13 are not editable values
			if (col != 0 && col != 13) {
				try {
					boolean isChanged = false;
					SortableTableModel model = (SortableTableModel) pEvent.getSource();
					int[] filter = model.getIndexes();
					int tableRow = model.getChangedRow();
					// getIndexes maps view rows to list rows, so an edit in sorted view row 0 may
					// land in list row 7.
					int listRow = filter[tableRow];
					Object oldObject = mTableList[listRow][col];
					Object newObject = model.getChangedValue();
					Integer oldIntegerValue;
					Integer newIntegerValue;
					String value;
					String oldValue;

					// If either value is null, the cell is left unchanged.
					if (oldObject != null && newObject != null) {
						if (oldObject instanceof Integer) {
							try {
								oldIntegerValue = (Integer) oldObject;
								newIntegerValue = null;

								if (newObject instanceof Integer) {
									newIntegerValue = (Integer) newObject;
								} else {
									// A typed string is parsed, so "42" becomes 42, while "4a"
									// throws NumberFormatException and the edit is dropped.
									value = (String) newObject;
									newIntegerValue = new Integer(value);
								}

								if (newIntegerValue.intValue() != oldIntegerValue.intValue()) {
									mTableList[listRow][col] = newIntegerValue;
									isChanged = true;
								}
							} catch (NumberFormatException nfex) {
								return;
							}
						} else if (oldObject != null && newObject != null && newObject instanceof String
								&& oldObject instanceof String) {
							value = (String) newObject;
							oldValue = (String) oldObject;

							// Strings are compared by content, and equal text leaves the cell
							// untouched.
							if (oldValue.equals(value) == false) {
								mTableList[listRow][col] = value;
								isChanged = true;
							}
						}

					}
				} catch (Exception ex) {
					ex.printStackTrace();
					ATrace.showErrorLog();
				}
			}
		}
	}
}
