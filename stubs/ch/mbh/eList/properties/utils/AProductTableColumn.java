// Stand-in for the absent ch.mbh.eList host library, written from the project's calls.
package ch.mbh.eList.properties.utils;

/**
 * Describes one column of a product's row in the host's catalog table: its index in the row of
 * getTableValues, the text key of its header, the class of its values and whether it may be edited.
 */
public class AProductTableColumn {

	private final int mIndex;
	private final String mHeaderKey;
	private final Class<?> mValueClass;
	private final boolean mEditable;

	public AProductTableColumn(int pIndex, String pHeaderKey, Class<?> pValueClass, boolean pEditable) {
		mIndex = pIndex;
		mHeaderKey = pHeaderKey;
		mValueClass = pValueClass;
		mEditable = pEditable;
	}
}
