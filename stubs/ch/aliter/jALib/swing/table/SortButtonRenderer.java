// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.swing.table;

import ch.aliter.jALib.ATextResource;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Header renderer of a sortable table: each column header is drawn as a button with the column
 * name; the column the table is sorted by shows an arrow (up ascending, down descending), and the
 * header being clicked is drawn pressed. The {@link TableHeaderListener} sets the state.
 * Columns are given as model columns.
 */
public class SortButtonRenderer extends JButton implements TableCellRenderer {

	private static final long serialVersionUID = 1L;

	private int mSortColumn = -1;
	private boolean mAscending = true;
	private int mPressedColumn = -1;

	public SortButtonRenderer() {
		setMargin(new Insets(0, 2, 0, 2));
		setHorizontalTextPosition(SwingConstants.LEFT);
	}

	public Component getTableCellRendererComponent(JTable pTable, Object pValue, boolean pIsSelected,
			boolean pHasFocus, int pRow, int pColumn) {
		setText(pValue == null ? "" : ATextResource.getText(pValue.toString()));
		setFont(pTable.getTableHeader() != null ? pTable.getTableHeader().getFont() : pTable.getFont());
		int modelColumn = pTable.convertColumnIndexToModel(pColumn);
		setIcon(modelColumn == mSortColumn ? new ArrowIcon(mAscending) : null);
		getModel().setPressed(modelColumn == mPressedColumn);
		getModel().setArmed(modelColumn == mPressedColumn);
		return this;
	}

	/** Marks the column the table is sorted by. */
	public void setSortColumn(int pModelColumn, boolean pAscending) {
		mSortColumn = pModelColumn;
		mAscending = pAscending;
	}

	/** The column the table is sorted by; -1 if none. */
	public int getSortColumn() {
		return mSortColumn;
	}

	public boolean isAscending() {
		return mAscending;
	}

	/** Marks the column whose header is pressed; -1 for none. */
	public void setPressedColumn(int pModelColumn) {
		mPressedColumn = pModelColumn;
	}

	public int getPressedColumn() {
		return mPressedColumn;
	}

	/** A small triangle pointing up or down. */
	private static final class ArrowIcon implements Icon {
		private static final int SIZE = 8;
		private final boolean mUp;

		ArrowIcon(boolean pUp) {
			mUp = pUp;
		}

		public void paintIcon(Component pComponent, Graphics pGraphics, int pX, int pY) {
			Color color = UIManager.getColor("Table.foreground");
			pGraphics.setColor(color != null ? color : Color.BLACK);
			int[] xs = { pX, pX + SIZE, pX + SIZE / 2 };
			int[] ys = mUp ? new int[] { pY + SIZE - 2, pY + SIZE - 2, pY + 1 } : new int[] { pY + 2, pY + 2, pY + SIZE - 1 };
			pGraphics.fillPolygon(xs, ys, 3);
		}

		public int getIconWidth() {
			return SIZE;
		}

		public int getIconHeight() {
			return SIZE;
		}
	}
}
