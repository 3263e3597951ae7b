/*
 * Shows the position of a newly selected summary row in the dialog's preview pane, taking the
 * selection index as a row of the table list given to setTableList and passing that row's column 1
 * to ADataSummeryDialog.updatePreviewPane.
 */
package com.dradaren.ultra10.control;

import com.dradaren.ultra10.gui.ADataSummeryDialog;
import com.dradaren.ultra10.project.APosition;

import javax.swing.DefaultListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * ADataSummeryTableSelectionListener.java<br>
 * Listener for the table with all the existing entries
 */

public class ADataSummeryTableSelectionListener implements ListSelectionListener {
	private Object[][] mTableList = null;

	public void valueChanged(ListSelectionEvent pSelectionEvent) {
		DefaultListSelectionModel selectionModel = (DefaultListSelectionModel) pSelectionEvent.getSource();
		int lastSelectedRow = -1;
		int selectedRow = -1;

		// Only the changed range is known, so the end that is now selected is the new row: moving
		// from row 2 to row 5 leaves 2 unselected and shows 5; if neither end is selected, nothing
		// is shown.
		if (selectionModel.isSelectedIndex(pSelectionEvent.getFirstIndex())) {
			selectedRow = pSelectionEvent.getFirstIndex();
			lastSelectedRow = pSelectionEvent.getLastIndex();
		} else if (selectionModel.isSelectedIndex(pSelectionEvent.getLastIndex())) {
			selectedRow = pSelectionEvent.getLastIndex();
			lastSelectedRow = pSelectionEvent.getFirstIndex();
		} else {
			return;
		}
		if (selectedRow >= 0) {
			// column 1 holds the position of the row
			APosition position = (APosition) (mTableList[selectedRow][1]);
			ADataSummeryDialog.updatePreviewPane(position);
		}
	}

	/** Sets the counting table with the input fields. */
	public void setTableList(Object[][] pTableList) {
		mTableList = pTableList;
	}
}
