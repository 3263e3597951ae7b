// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.swing.table;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * A DefaultTableModel whose rows can be shown sorted by a column. The data rows keep their
 * order; an index array ({@link #getIndexes()}) maps each shown row (the row the JTable knows) to
 * its data row: shown row r is data row getIndexes()[r]. getValueAt, setValueAt and removeRow
 * take shown rows. New data ({@link #setDataVector(Object[][], Object[])}, added rows) is shown
 * unsorted.
 * <p>
 * <b>Editing.</b> Cell editors store the cell they edit ({@link #setChangedRow(int)}, a shown
 * row, and {@link #setChangedColumn(int)}) and the edited value ({@link #setChangedValue(Object)}),
 * then read {@link #getChangedObject()}, the value converted to the class of the column, and call
 * the hook validateCell, with which subclasses take the value over.
 */
public class SortableTableModel extends DefaultTableModel {

	private static final long serialVersionUID = 1L;

	private int[] mIndexes = new int[0];
	private int mChangedRow = -1;
	private int mChangedColumn = -1;
	private Object mChangedValue = null;

	public SortableTableModel() {
		super();
	}

	// ---- sorting

	/**
	 * The index array: element r is the data row shown in row r. The array is the model's own; it
	 * is replaced when the rows are sorted or their number changes.
	 */
	public int[] getIndexes() {
		int rowCount = super.getRowCount();
		if (mIndexes.length != rowCount) {
			mIndexes = new int[rowCount];
			for (int i = 0; i < rowCount; i++) {
				mIndexes[i] = i;
			}
		}
		return mIndexes;
	}

	/**
	 * Shows the rows sorted by the values of the column (Comparable values by their order, others
	 * by their text, empty cells first). Rows with equal values keep their order; a column the
	 * model does not have leaves the order as it is.
	 * @param pColumn column to sort by
	 * @param pIsAscent true ascending, false descending
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void sortByColumn(final int pColumn, final boolean pIsAscent) {
		if (pColumn < 0 || pColumn >= getColumnCount()) {
			return;
		}
		int[] indexes = getIndexes();
		Integer[] rows = new Integer[indexes.length];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = Integer.valueOf(indexes[i]);
		}
		final Vector<Vector> data = getDataVector();
		Arrays.sort(rows, new Comparator<Integer>() {
			public int compare(Integer pRow1, Integer pRow2) {
				Object value1 = data.get(pRow1.intValue()).get(pColumn);
				Object value2 = data.get(pRow2.intValue()).get(pColumn);
				int result;
				if (value1 == null || value2 == null) {
					result = value1 == null ? (value2 == null ? 0 : -1) : 1;
				}
				else if (value1 instanceof Comparable && value1.getClass().isInstance(value2)) {
					result = ((Comparable) value1).compareTo(value2);
				}
				else {
					result = value1.toString().compareTo(value2.toString());
				}
				return pIsAscent ? result : -result;
			}
		});
		for (int i = 0; i < rows.length; i++) {
			indexes[i] = rows[i].intValue();
		}
		fireTableDataChanged();
	}

	// ---- cells of shown rows

	@Override
	public Object getValueAt(int pRow, int pColumn) {
		return super.getValueAt(getIndexes()[pRow], pColumn);
	}

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void setValueAt(Object pValue, int pRow, int pColumn) {
		Vector row = getDataVector().get(getIndexes()[pRow]);
		row.set(pColumn, pValue);
		fireTableCellUpdated(pRow, pColumn);
	}

	/** Removes the shown row; the other rows keep their shown order. */
	@Override
	public void removeRow(int pRow) {
		int[] indexes = getIndexes();
		int dataRow = indexes[pRow];
		int[] remaining = new int[indexes.length - 1];
		for (int i = 0, j = 0; i < indexes.length; i++) {
			if (i != pRow) {
				remaining[j++] = indexes[i] > dataRow ? indexes[i] - 1 : indexes[i];
			}
		}
		getDataVector().remove(dataRow);
		mIndexes = remaining;
		fireTableRowsDeleted(pRow, pRow);
	}

	/** Sets new data, shown unsorted. */
	@Override
	public void setDataVector(Object[][] pDataVector, Object[] pColumnIdentifiers) {
		mIndexes = new int[0];
		super.setDataVector(pDataVector, pColumnIdentifiers);
	}

	// ---- editing

	/** The shown row of the cell being edited; -1 if none. */
	public int getChangedRow() {
		return mChangedRow;
	}

	public void setChangedRow(int pChangedRow) {
		mChangedRow = pChangedRow;
	}

	/** The column of the cell being edited; -1 if none. */
	public int getChangedColumn() {
		return mChangedColumn;
	}

	public void setChangedColumn(int pChangedColumn) {
		mChangedColumn = pChangedColumn;
	}

	/** The value entered in the cell being edited, as the editor gave it (e.g. its text). */
	public Object getChangedValue() {
		return mChangedValue;
	}

	public void setChangedValue(Object pChangedValue) {
		mChangedValue = pChangedValue;
	}

	/**
	 * The changed value converted to the class of the changed column: a value of that class as it
	 * is, a number as Integer or Double, a text parsed for Integer, Double and Boolean columns, any
	 * value's text for String columns; other columns get the value as it is.
	 * @throws NumberFormatException the text is not a number of the column's class
	 */
	public Object getChangedObject() throws NumberFormatException {
		Object value = mChangedValue;
		Class<?> type = mChangedColumn >= 0 ? getColumnClass(mChangedColumn) : Object.class;
		if (value == null || type.isInstance(value)) {
			return value;
		}
		if (type == Integer.class) {
			if (value instanceof Number) {
				return Integer.valueOf(((Number) value).intValue());
			}
			return Integer.valueOf(value.toString().trim());
		}
		if (type == Double.class) {
			if (value instanceof Number) {
				return Double.valueOf(((Number) value).doubleValue());
			}
			return Double.valueOf(value.toString().trim());
		}
		if (type == Boolean.class) {
			return Boolean.valueOf(value.toString().trim());
		}
		if (type == String.class) {
			return value.toString();
		}
		return value;
	}

	/**
	 * Hook called by the cell editors after the changed cell and value are set: subclasses check
	 * the changed object and take it over. Here every value is accepted as it is.
	 */
	public void validateCell() {
	}

	/**
	 * Like {@link #validateCell()}, for the given cell (a shown row): sets it as the changed cell
	 * and calls validateCell().
	 */
	public void validateCell(int pRow, int pColumn) {
		mChangedRow = pRow;
		mChangedColumn = pColumn;
		validateCell();
	}
}
