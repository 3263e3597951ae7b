// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.swing.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * Mouse listener of a table header: a click on a column header sorts a
 * {@link SortableTableModel} by that column, ascending first, descending on the next click of
 * the same column, and shows the state in the header's {@link SortButtonRenderer}.
 */
public class TableHeaderListener extends MouseAdapter {

	private final JTableHeader mHeader;
	private final SortButtonRenderer mRenderer;

	public TableHeaderListener(JTableHeader pHeader, SortButtonRenderer pRenderer) {
		mHeader = pHeader;
		mRenderer = pRenderer;
	}

	@Override
	public void mousePressed(MouseEvent pEvent) {
		mRenderer.setPressedColumn(modelColumnAt(pEvent));
		mHeader.repaint();
	}

	@Override
	public void mouseReleased(MouseEvent pEvent) {
		int pressed = mRenderer.getPressedColumn();
		mRenderer.setPressedColumn(-1);
		int column = modelColumnAt(pEvent);
		if (column >= 0 && column == pressed) {
			boolean ascending = column != mRenderer.getSortColumn() || !mRenderer.isAscending();
			JTable table = mHeader.getTable();
			TableModel model = table == null ? null : table.getModel();
			if (model instanceof SortableTableModel) {
				if (table.isEditing()) {
					table.getCellEditor().stopCellEditing();
				}
				mRenderer.setSortColumn(column, ascending);
				((SortableTableModel) model).sortByColumn(column, ascending);
			}
		}
		mHeader.repaint();
	}

	private int modelColumnAt(MouseEvent pEvent) {
		int viewColumn = mHeader.columnAtPoint(pEvent.getPoint());
		JTable table = mHeader.getTable();
		return viewColumn < 0 || table == null ? -1 : table.convertColumnIndexToModel(viewColumn);
	}
}
