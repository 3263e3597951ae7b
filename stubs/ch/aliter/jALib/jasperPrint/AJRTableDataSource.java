// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.jasperPrint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRField;
import net.sf.jasperreports.engine.JRRewindableDataSource;

/**
 * A JasperReports data source filled row by row: {@link #addRow()} starts a row, setFieldValue
 * sets a field of that row by its name. The report reads the rows in the order they were added;
 * a field without value is null.
 */
public class AJRTableDataSource implements JRRewindableDataSource {

	private final List<Map<String, Object>> mRows = new ArrayList<Map<String, Object>>();
	/** Row the report reads, -1 before the first. */
	private int mIndex = -1;

	/** Appends an empty row; the following setFieldValue calls fill it. */
	public void addRow() {
		mRows.add(new HashMap<String, Object>());
	}

	/** Sets a field of the last row (a row is added when there is none). */
	public void setFieldValue(String pFieldName, Object pValue) {
		if (mRows.isEmpty()) {
			addRow();
		}
		mRows.get(mRows.size() - 1).put(pFieldName, pValue);
	}

	public boolean next() {
		if (mIndex + 1 < mRows.size()) {
			mIndex++;
			return true;
		}
		return false;
	}

	public Object getFieldValue(JRField pField) {
		if (mIndex < 0 || mIndex >= mRows.size()) {
			return null;
		}
		return mRows.get(mIndex).get(pField.getName());
	}

	public void moveFirst() {
		mIndex = -1;
	}
}
