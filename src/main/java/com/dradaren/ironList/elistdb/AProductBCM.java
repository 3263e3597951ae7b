/*
 * Represents one product kind that is loaded from a sequence of tokens, shown as a table row and
 * drawn as two rectangles side by side. The constructor sets the flags and layer and then reads
 * eight tokens in a fixed order. getTableValues and getTableColumns must agree on column
 * positions, and saveTableValues writes back only the one editable column. refreshShape builds the
 * placed outline and its bounds in mProductShape, while drawSymbol rebuilds the same path for a
 * scaled legend symbol, so each overwrites the other's geometry.
 */
package com.dradaren.ironList.elistdb;

import ch.mbh.eList.properties.utils.AProductTableColumn;

import com.dradaren.eList.util.Constants;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class AProductBCM extends AProduct implements Serializable {

	static final long serialVersionUID = -1L;

	/**
	 * Format pattern for the single component name; getComponents fills in the %d.
	 */
	private final static String COMPONENTS[] = { "bcm%d-v" };

	/**
	 * Filled from the first, fourth and fifth tokens in loadFromTokenizer.
	 */
	private int mD;
	private int mL;
	private int mDA;

	public AProductBCM(StringTokenizer pTokenizer, String pTerminatorKey) {
		super(pTerminatorKey);
		setMovable(true);
		setResizeable(true);
		setLayer(LAYER_HIGH);
		// Loading runs last, after the flags and layer are set, so a missing token aborts
		// construction with NoSuchElementException.
		loadFromTokenizer(pTokenizer);
	}

	public Object[] getTableValues() {
		int col = 0;
		// The array is one slot longer than the header so that the product itself can sit after
		// index 9. With this layout, index 9 holds VP, which is the value saveTableValues reads
		// back.
		Object[] table = new Object[Constants.PRODUCT_TABLE_HEADER_BCM.length + 1];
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
		// Only column 9 is marked editable in getTableColumns, so VP is the only value written
		// back; the cast fails if that cell holds anything but a Double.
		setVP((Double) pTableRow[9]);
	}

	public Vector<AProductTableColumn> getTableColumns() {
		// Built once and cached in the inherited field; the column indices and types must match
		// the order used in getTableValues.
		if (mTableColumns == null) {
			mTableColumns = new Vector<AProductTableColumn>();
			mTableColumns.add(new AProductTableColumn(0, Constants.PRODUCT_TABLE_HEADER_BCM[0], java.lang.String.class, false));
			mTableColumns.add(new AProductTableColumn(1, Constants.PRODUCT_TABLE_HEADER_BCM[1], java.lang.String.class, false));
			mTableColumns.add(new AProductTableColumn(2, Constants.PRODUCT_TABLE_HEADER_BCM[2], java.lang.Integer.class, false));
			mTableColumns.add(new AProductTableColumn(3, Constants.PRODUCT_TABLE_HEADER_BCM[3], java.lang.Integer.class, false));
			mTableColumns.add(new AProductTableColumn(4, Constants.PRODUCT_TABLE_HEADER_BCM[4], java.lang.Integer.class, false));
			mTableColumns.add(new AProductTableColumn(5, Constants.PRODUCT_TABLE_HEADER_BCM[5], java.lang.Integer.class, false));
			mTableColumns.add(new AProductTableColumn(6, Constants.PRODUCT_TABLE_HEADER_BCM[6], java.lang.Integer.class, false));
			mTableColumns.add(new AProductTableColumn(7, Constants.PRODUCT_TABLE_HEADER_BCM[7], java.lang.Double.class, false));
			mTableColumns.add(new AProductTableColumn(8, Constants.PRODUCT_TABLE_HEADER_BCM[8], java.lang.String.class, false));
			mTableColumns.add(new AProductTableColumn(9, Constants.PRODUCT_TABLE_HEADER_BCM[9], java.lang.Double.class, true));
		}
		return mTableColumns;
	}

	@Override
	public void createShape() {
		super.createShape();
		mProductShape = new GeneralPath();
		mShapeFillColor = Constants.COLOR_PRODUCT_BARON;
		mShapeColor = Color.black;
	}

	@Override
	protected void refreshShape() {

		super.refreshShape();

		// Resetting first keeps repeated refreshes from appending segments to the old path.
		mProductShape.reset();

		// The outer rectangle spans x from -width to 0 and y from -height/2 to height/2; for
		// example, width 20 and height 10 give x -20..0 and y -5..5.
		mProductShape.moveTo(0.f, -mShapeHeight / 2);
		mProductShape.lineTo(-mShapeWidth, -mShapeHeight / 2);
		mProductShape.lineTo(-mShapeWidth, mShapeHeight / 2);
		mProductShape.lineTo(0.f, mShapeHeight / 2);
		mProductShape.lineTo(0.f, -mShapeHeight / 2);

		// The inner rectangle, right of the origin, is half as wide and 0.8 times as tall: with
		// width 20 and height 10 it spans x 0..10 and y -4..4.
		float fw = 0.5f;
		float fh = 0.4f;

		mProductShape.moveTo(0.0f, -fh * mShapeHeight);
		mProductShape.lineTo(fw * mShapeWidth, -fh * mShapeHeight);
		mProductShape.lineTo(fw * mShapeWidth, fh * mShapeHeight);
		mProductShape.lineTo(0.f, fh * mShapeHeight);
		mProductShape.lineTo(0.f, -fh * mShapeHeight);


		// The bounds use 1.5 widths along the rotation, which is the outer plus the inner width.
		// At angle 0 with width 20, x runs from mX to mX+30, and because sin(0) is 0 the y bounds
		// are both mY.
		setMinMaxX((int) mX, (int) (mX + Math.cos(getRotateAngle()) * 3.0 * mShapeWidth / 2));
		setMinMaxY((int) mY, (int) (mY + Math.sin(getRotateAngle()) * mShapeHeight));

	}

	/**
	 * Same geometry as refreshShape, but the outline starts at the left corner and no bounds are
	 * updated; it replaces whatever path refreshShape left.
	 */
	private void createHelpSymbol() {

		mProductShape.reset();

		mProductShape.moveTo(-mShapeWidth, -mShapeHeight / 2);
		mProductShape.lineTo(0.f, -mShapeHeight / 2);
		mProductShape.lineTo(0.f, mShapeHeight / 2);
		mProductShape.lineTo(-mShapeWidth, mShapeHeight / 2);
		mProductShape.lineTo(-mShapeWidth, -mShapeHeight / 2);

		float fw = 0.5f;
		float fh = 0.4f;

		mProductShape.moveTo(0.0f, -fh * mShapeHeight);
		mProductShape.lineTo(fw * mShapeWidth, -fh * mShapeHeight);
		mProductShape.lineTo(fw * mShapeWidth, fh * mShapeHeight);
		mProductShape.lineTo(0.f, fh * mShapeHeight);
		mProductShape.lineTo(0.f, -fh * mShapeHeight);

	}

	@Override
	public void drawSymbol(Graphics2D pG2D) {

		// mScale is set before screenChanged is called and before the path is rebuilt from the
		// shape sizes.
		mScale = 0.75;
		screenChanged(pG2D);

		createHelpSymbol();

		if (mProductShape != null) {

			// The lead line runs from two widths left of the origin to the origin in the Graphics'
			// current colour; the fill that follows paints over its half from -width to 0.
			pG2D.drawLine(-(int) (2.f * mShapeWidth), 0, 0, 0);

			pG2D.setColor(mShapeFillColor);
			pG2D.fill(mProductShape);
			pG2D.setColor(mShapeColor);
			pG2D.draw(mProductShape);
		}
	}

	public void setD(int pD) {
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
	public String[] getComponents() {
		if (mComponents == null) {
			mComponents = new String[1];
			// Computed only once, so a later setD does not change the cached name.
			mComponents[0] = String.format(COMPONENTS[0], getCorrespondingSteelDiameter(mD));
		}
		return mComponents;
	}

	@Override
	public void loadFromTokenizer(StringTokenizer pTokenizer) throws NoSuchElementException {
		try {
			// Token order is D, MinL, DeltaL, L, DA, weight, article number, VP. DeltaL and DA are
			// read as doubles and truncated, so "12.7" becomes 12. Each setter runs in turn, so a
			// missing token leaves the earlier fields set.
			setD(Integer.parseInt(pTokenizer.nextToken()));
			setMinL(Integer.parseInt(pTokenizer.nextToken()));
			setDeltaL((int)(Double.parseDouble(pTokenizer.nextToken())));
			setL(Integer.parseInt(pTokenizer.nextToken()));
			setDA((int)(Double.parseDouble(pTokenizer.nextToken())));
			setWeight(Double.parseDouble(pTokenizer.nextToken()));
			setArticleNumber(pTokenizer.nextToken());
			setVP(Double.parseDouble(pTokenizer.nextToken()));
		} catch (NoSuchElementException nex) {
			throw nex;
		}
	}

	@Override
	public String toString() {
		return "PRODUCT_NAME_" + getType();
	}

	@Override
	public String getType() {
		return ("BCM");
	}

}
