package com.dradaren.ultra10.control;

import com.dradaren.ultra10.commands.ACommandUltra10Properties;
import com.dradaren.ultra10.model.ADataSummeryTableModel;
import com.dradaren.ultra10.model.AStockList;
import com.dradaren.ultra10.project.APosition;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JTable;

/**
 * Forwards a click on a button cell of the data summary table to that button. The table shows
 * the buttons only through a renderer, so they never get the mouse event themselves.
 * <p>
 * Before the click, the properties command learns the row's position, the table model and the
 * changed row, so its dialog shows that position and updates that row on OK. The command is
 * shared with the main window, so both are reset after the (modal) dialog has closed.
 */
public class ATableButtonMouseListener extends MouseAdapter {

	private JTable mTable = null;

	public ATableButtonMouseListener(JTable pTable) {
		mTable = pTable;
	}

	/**
	 * Clicks the button in the cell under the mouse, if there is one.
	 */
	public void mouseClicked(MouseEvent pEvent) {

		// rowAtPoint and columnAtPoint give -1 for a point below the last row or beside the last
		// column, so such clicks are ignored.
		int row = mTable.rowAtPoint(pEvent.getPoint());
		int column = mTable.columnAtPoint(pEvent.getPoint());
		if (row < 0 || column < 0) {
			return;
		}
		Object value = mTable.getValueAt(row, column);
		if (!(value instanceof JButton)) {
			return;
		}
		JButton button = (JButton) value;

		ACommandUltra10Properties command = ACommandUltra10Properties.getInstance();
		if (button.getAction() == command
				&& mTable.getModel() instanceof ADataSummeryTableModel) {

			ADataSummeryTableModel model = (ADataSummeryTableModel) mTable.getModel();
			// the view row is mapped to the row of the stock list, whose column 1 holds the
			// position
			int listRow = model.getIndexes()[row];
			APosition position = (APosition) AStockList.getDataSummeryTableList()[listRow][1];

			// The model and command learn the row and position before the click, because the
			// dialog runs inside doClick and updates the row on OK.
			model.setChangedRow(row);
			command.setPosition(position);
			command.setDataSummeryTableModel(model);
			try {
				// doClick runs the action on this thread, so the modal dialog has closed when it
				// returns. The finally block clears the shared command even when the action
				// throws.
				button.doClick();
			}
			finally {
				command.setPosition(null);
				command.setDataSummeryTableModel(null);
			}
		} else {
			// Any other button is clicked as it is, without setting up the properties command.
			button.doClick();
		}
	}
}
