package com.dradaren.ironList.elistdb;

import ch.mbh.eList.Defines;
import ch.mbh.eList.properties.utils.AProductTableColumn;

import java.awt.Color;
import java.awt.geom.Arc2D;
import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A hook bent to the left at the end of a steel (type HL). A catalog line gives D, the length L of
 * the hook, the ID of the bending roll, the practical bending diameter, the article number and the
 * price VP. The hook adds its length to the steel (DeltaL). AProductHR is the hook to the right.
 */
public class AProductHL extends AProduct implements Serializable {

	static final long serialVersionUID = -3353540618839316475L;

	private int mD;
	private int mL;
	private String mRollID;
	private int mBDpractical;

	public AProductHL(StringTokenizer pTokenizer, String pTerminatorKey) {
		super(pTerminatorKey);
		setLayer(LAYER_HIGH);
		loadFromTokenizer(pTokenizer);
	}

	@Override
	public void loadFromTokenizer(StringTokenizer pTokenizer) {
		mD = Integer.parseInt(getNextElement(pTokenizer));
		mL = Integer.parseInt(getNextElement(pTokenizer));
		// The hook adds exactly its own length L to the steel.
		setDeltaL(mL);
		mRollID = getNextElement(pTokenizer);
		mBDpractical = Integer.parseInt(getNextElement(pTokenizer));
		setArticleNumber(getNextElement(pTokenizer));
		setVP(Double.parseDouble(getNextElement(pTokenizer)));
	}

	@Override
	public Object[] getTableValues() {
		// Row layout: the price is index 7, the only editable column, and the product itself is
		// index 8, outside the table columns.
		return new Object[] { "type", getKey(), Integer.valueOf(mD), Integer.valueOf(mL), mRollID,
			Integer.valueOf(mBDpractical), getArticleNumber(), Double.valueOf(getVP()), this };
	}

	@Override
	public void saveTableValues(Object[] pTableRow) {
		// Only the price is written back; the cell must hold a Double.
		setVP((Double) pTableRow[7]);
	}

	@Override
	public Vector<AProductTableColumn> getTableColumns() {
		// Built once and cached; column 7 (the price) is the only editable one.
		if (mTableColumns == null) {
			mTableColumns = new Vector<AProductTableColumn>();
			Class<?>[] classes = { String.class, String.class, Integer.class, Integer.class, String.class, Integer.class,
				String.class, Double.class };
			for (int ii = 0; ii < classes.length; ii++) {
				mTableColumns.add(new AProductTableColumn(ii, Defines.PRODUCT_TABLE_HEADER_EH[ii], classes[ii], ii == 7));
			}
		}
		return mTableColumns;
	}

	@Override
	public void createShape() {
		super.createShape();
		mShapeFillColor = Color.white;
		mShapeColor = Color.black;
	}

	/** A half turn of the steel away from the end, to the side of the hook. */
	@Override
	protected void refreshShape() {
		float radius = mShapeHeight;
		mProductShape.reset();
		// Radius r = shape height, r = 10: left goes from (0,0) through (10,-10) to (0,-20), then
		// a line to (10,-20); right goes from (0,0) through (-10,10) to (0,20), then a line to
		// (10,20).
		mProductShape.append(new Arc2D.Float(-radius, isLeft() ? -2 * radius : 0, 2 * radius, 2 * radius,
			isLeft() ? 270 : 90, 180, Arc2D.OPEN), false);
		mProductShape.lineTo(radius, isLeft() ? -2 * radius : 2 * radius);
	}

	/** True for the hook to the left, false for the one to the right. */
	protected boolean isLeft() {
		return true;
	}

	@Override
	public int getD() {
		return mD;
	}

	public int getL() {
		return mL;
	}

	@Override
	public String getRollID() {
		return mRollID;
	}

	@Override
	public int getBDpractical() {
		return mBDpractical;
	}

	@Override
	public String toString() {
		return "PRODUCT_NAME_" + getType();
	}

	@Override
	public String getType() {
		return "HL";
	}
}
