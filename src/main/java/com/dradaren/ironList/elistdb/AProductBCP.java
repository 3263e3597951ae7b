/*
 * Represents a product kind loaded from eight tokens in the same order and table layout as
 * AProductBCM, drawn as a closed rectangle plus a separate vertical bar. The token constructor
 * reads its values after setting the flags and layer. The key-only constructor stores just the
 * terminator key and leaves every field at 0. refreshShape resets both paths that createShape
 * allocates, so the two share mProductShape and mProductShapeExtension.
 */
package com.dradaren.ironList.elistdb;

import ch.mbh.eList.properties.utils.AProductTableColumn;

import com.dradaren.eList.util.Constants;

import java.awt.Color;
import java.awt.geom.GeneralPath;
import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class AProductBCP extends AProduct implements Serializable {

	static final long serialVersionUID = -1L;

	/**
	 * Filled from the first, fourth and fifth tokens.
	 */
	private int mD;
	private int mL;
	private int mDA;

	/**
	 * Reads no tokens and sets no flags or layer, so D, L and DA stay 0.
	 */
	public AProductBCP(String pTerminatorKey) {
		super(pTerminatorKey);
	}
	public AProductBCP(StringTokenizer pTokenizer, String pTerminatorKey) {
		super(pTerminatorKey);
		setMovable(true);
		setResizeable(true);
		setLayer(LAYER_HIGH);
		// Loading comes last; a short token stream throws NoSuchElementException out of the
		// constructor.
		loadFromTokenizer(pTokenizer);
	}

	public Object[] getTableValues() {
		int col = 0;
		// Eleven values: index 9 is VP and index 10 is the product itself, in the slot beyond the
		// header length.
		Object[] table = new Object[Constants.PRODUCT_TABLE_HEADER_BCP.length + 1];
		table[col++] = "type";
		table[col++] = getKey();
		table[col++] = new Integer(getD());
		table[col++] = new Integer(getMinL());
		table[col++] = new Integer(getDeltaL());
		table[col++] = new Integer(getL());
		table[col++] = new Integer(getDA());
		table[col++] = new Double(getWeight());
		table[col++] = getArticleNumber();
		table[col++] = new Double(getVP());
		table[col++] = this;
		return table;
	}

	public void saveTableValues(Object[] pTableRow) {
		// Only column 9 is editable, so VP is the sole value written back; the cell must be a
		// Double.
		setVP((Double) pTableRow[9]);
	}

	public Vector<AProductTableColumn> getTableColumns() {
		if (mTableColumns == null) {
			mTableColumns = new Vector<AProductTableColumn>();
			mTableColumns.add(new AProductTableColumn(0, Constants.PRODUCT_TABLE_HEADER_BCP[0], java.lang.String.class, false));
			mTableColumns.add(new AProductTableColumn(1, Constants.PRODUCT_TABLE_HEADER_BCP[1], java.lang.String.class, false));
			mTableColumns.add(new AProductTableColumn(2, Constants.PRODUCT_TABLE_HEADER_BCP[2], java.lang.Integer.class, false));
			mTableColumns.add(new AProductTableColumn(3, Constants.PRODUCT_TABLE_HEADER_BCP[3], java.lang.Integer.class, false));
			mTableColumns.add(new AProductTableColumn(4, Constants.PRODUCT_TABLE_HEADER_BCP[4], java.lang.Integer.class, false));
			mTableColumns.add(new AProductTableColumn(5, Constants.PRODUCT_TABLE_HEADER_BCP[5], java.lang.Integer.class, false));
			mTableColumns.add(new AProductTableColumn(6, Constants.PRODUCT_TABLE_HEADER_BCP[6], java.lang.Integer.class, false));
			mTableColumns.add(new AProductTableColumn(7, Constants.PRODUCT_TABLE_HEADER_BCP[7], java.lang.Double.class, false));
			mTableColumns.add(new AProductTableColumn(8, Constants.PRODUCT_TABLE_HEADER_BCP[8], java.lang.String.class, false));
			mTableColumns.add(new AProductTableColumn(9, Constants.PRODUCT_TABLE_HEADER_BCP[9], java.lang.Double.class, true));
		}
		return mTableColumns;
	}

	@Override
	public void createShape() {
		super.createShape();
		mProductShape = new GeneralPath();
		// The extension path is drawn separately from the main outline, and refreshShape needs it
		// to exist before it can reset it.
		mProductShapeExtension = new GeneralPath();
		mShapeFillColor = Constants.COLOR_PRODUCT_BARON;
		mShapeColor = Color.black;
	}

	@Override
	protected void refreshShape() {

		super.refreshShape();

		mProductShape.reset();

		// Closed rectangle from x -width to 0; closePath draws the return edge instead of an
		// explicit lineTo.
		mProductShape.moveTo(-mShapeWidth, -mShapeHeight / 2);
		mProductShape.lineTo(0.f, -mShapeHeight / 2);
		mProductShape.lineTo(0.f, mShapeHeight / 2);
		mProductShape.lineTo(-mShapeWidth, mShapeHeight / 2);
		mProductShape.closePath();

		// The bar stands a quarter width right of the origin: width 20 and height 10 give a line
		// at x 5 from y -5 to 5. No bounds are set here, unlike AProductBCM.
		float s = (mShapeWidth / 4);
		mProductShapeExtension.reset();
		mProductShapeExtension.moveTo(s, -mShapeHeight / 2);
		mProductShapeExtension.lineTo(s, mShapeHeight / 2);

	}

	protected void setD(int pD) {
		mD = pD;
	}

	@Override
	public int getD() {
		return mD;
	}

	protected void setL(int pL) {
		mL = pL;
	}

	public int getL() {
		return mL;
	}

	public void setDA(int pDA) {
		mDA = pDA;
	}

	public int getDA() {
		return mDA;
	}

	@Override
	public void loadFromTokenizer(StringTokenizer pTokenizer) throws NoSuchElementException {
		try {
			// DeltaL and DA are truncated from doubles, so "7.9" yields 7; the other numbers must
			// parse exactly.
			setD(Integer.parseInt(pTokenizer.nextToken()));
			setMinL(Integer.parseInt(pTokenizer.nextToken()));
			setDeltaL((int)(Double.parseDouble(pTokenizer.nextToken())));
			setL(Integer.parseInt(pTokenizer.nextToken()));
			setDA((int)(Double.parseDouble(pTokenizer.nextToken())));
			setWeight(Double.parseDouble(pTokenizer.nextToken()));
			setArticleNumber(pTokenizer.nextToken());
			setVP(Double.parseDouble(pTokenizer.nextToken()));

		} catch (NoSuchElementException nex) {
			// Rethrown unchanged; fields set before the missing token keep their new values.
			throw nex;
		}
	}

	@Override
	public String toString() {
		return "PRODUCT_NAME_" + getType();
	}

	@Override
	public String getType() {
		return ("BCP");
	}

}
