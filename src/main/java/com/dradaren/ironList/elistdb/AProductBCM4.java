/*
 * Represents a product kind that is loaded from six tokens, shown as a nine-slot table row and
 * drawn as a rectangle with a narrower rectangle on its right. Construction sets the flags and
 * layer before reading tokens. getTableValues and getTableColumns share column positions, and only
 * VP at index 7 is written back. refreshShape and drawSymbol both rebuild the shared mProductShape
 * path: the first with bounds for placement, the second for a scaled legend symbol.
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

public class AProductBCM4 extends AProduct implements Serializable {

	static final long serialVersionUID = -1L;

	/**
	 * Filled from the first, third and fourth tokens in loadFromTokenizer.
	 */
	private int mD;
	private int mL;
	private int mDA;

	public AProductBCM4(StringTokenizer pTokenizer, String pTerminatorKey) {
		super(pTerminatorKey);
		setMovable(true);
		setResizeable(true);
		setLayer(LAYER_HIGH);
		// Loading runs after the flags and layer are set; a missing token ends construction with
		// NoSuchElementException.
		loadFromTokenizer(pTokenizer);
	}

	public Object[] getTableValues() {
		int col = 0;
		// The row has no MinL or weight columns, so VP lands at index 7 and the product itself
		// takes the extra slot at index 8.
		Object[] table = new Object[Constants.PRODUCT_TABLE_HEADER_BCM4.length + 1];
		table[col++] = "type";
		table[col++] = getKey();
		table[col++] = new Integer(getD());
		table[col++] = new Integer(getDeltaL());
		table[col++] = new Integer(getL());
		table[col++] = new Integer(getDA());
		table[col++] = getArticleNumber();
		table[col++] = new Double(getVP());
		table[col++] = this;
		return table;
	}

	public void saveTableValues(Object[] pTableRow) {
		// Index 7 is the only column marked editable, so VP is the only value copied back; a
		// non-Double cell fails the cast.
		setVP((Double) pTableRow[7]);
	}

	public Vector<AProductTableColumn> getTableColumns() {
		// Created once and cached; the indices and types must follow the order of getTableValues.
		if (mTableColumns == null) {
			mTableColumns = new Vector<AProductTableColumn>();
			mTableColumns.add(new AProductTableColumn(0, Constants.PRODUCT_TABLE_HEADER_BCM4[0], java.lang.String.class, false));
			mTableColumns.add(new AProductTableColumn(1, Constants.PRODUCT_TABLE_HEADER_BCM4[1], java.lang.String.class, false));
			mTableColumns.add(new AProductTableColumn(2, Constants.PRODUCT_TABLE_HEADER_BCM4[2], java.lang.Integer.class, false));
			mTableColumns.add(new AProductTableColumn(3, Constants.PRODUCT_TABLE_HEADER_BCM4[3], java.lang.Integer.class, false));
			mTableColumns.add(new AProductTableColumn(4, Constants.PRODUCT_TABLE_HEADER_BCM4[4], java.lang.Integer.class, false));
			mTableColumns.add(new AProductTableColumn(5, Constants.PRODUCT_TABLE_HEADER_BCM4[5], java.lang.Integer.class, false));
			mTableColumns.add(new AProductTableColumn(6, Constants.PRODUCT_TABLE_HEADER_BCM4[6], java.lang.String.class, false));
			mTableColumns.add(new AProductTableColumn(7, Constants.PRODUCT_TABLE_HEADER_BCM4[7], java.lang.Double.class, true));
		}
		return mTableColumns;
	}

	@Override
	public void createShape() {
		super.createShape();
        	mProductShape = new GeneralPath();
        	mShapeFillColor = Constants.COLOR_PRODUCT_TIRANOX;
        	mShapeColor = Color.black;
	}

	@Override
	protected void refreshShape() {

		super.refreshShape();

		// The reset prevents each refresh from adding to the previous outline.
		mProductShape.reset();

		// The outer rectangle covers x -width..0; with width 20 and height 10, y runs -5..5.
		mProductShape.moveTo(0.f, -mShapeHeight/2);
		mProductShape.lineTo(-mShapeWidth, -mShapeHeight/2);
		mProductShape.lineTo(-mShapeWidth, mShapeHeight/2);
		mProductShape.lineTo(0.f, mShapeHeight/2);
		mProductShape.lineTo(0.f, -mShapeHeight/2);

		// The inner rectangle covers x 0..0.5*width and y ±0.4*height, so width 20 and height 10
		// give x 0..10 and y -4..4.
		float fw = 0.5f;
		float fh = 0.4f;

		mProductShape.moveTo(0.0f, -fh * mShapeHeight);
		mProductShape.lineTo(fw * mShapeWidth, -fh * mShapeHeight);
		mProductShape.lineTo(fw * mShapeWidth, fh * mShapeHeight);
		mProductShape.lineTo(0.f, fh * mShapeHeight);
		mProductShape.lineTo(0.f, -fh * mShapeHeight);

		// The x bound spans 1.5 widths scaled by the cosine of the rotation: at angle 0 and width
		// 20 it runs mX..mX+30, while the y bound stays at mY because sin(0) is 0.
		setMinMaxX((int)mX, (int)(mX + Math.cos(getRotateAngle()) *3.0 * mShapeWidth/2));
		setMinMaxY((int)mY, (int)(mY + Math.sin(getRotateAngle()) * mShapeHeight));
		
	}

	private void createHelpSymbol() {

		// Replaces the path built by refreshShape and leaves the bounds unchanged.
		mProductShape.reset();
		
		mProductShape.moveTo(-mShapeWidth, -mShapeHeight/2);
		mProductShape.lineTo(0.f, -mShapeHeight/2);
		mProductShape.lineTo(0.f, mShapeHeight/2);
		mProductShape.lineTo(-mShapeWidth, mShapeHeight/2);
		mProductShape.lineTo(-mShapeWidth, -mShapeHeight/2);
		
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

		mScale = 0.75;
		screenChanged(pG2D);

		createHelpSymbol();

		if (mProductShape != null) {
		
			// The line is drawn before the colour changes, so it uses the Graphics' current
			// colour, and the fill then covers its part from -width to 0.
			pG2D.drawLine(-(int)(2.f * mShapeWidth), 0, 0, 0);
		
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
	public void loadFromTokenizer(StringTokenizer pTokenizer)
			throws NoSuchElementException {
		try {
			// Token order is D, DeltaL, L, DA, article number, VP. Here L is truncated from a
			// double while DA must be a plain integer, so "12.7" is accepted for L but throws
			// NumberFormatException for DA.
			setD(Integer.parseInt(pTokenizer.nextToken()));
			setDeltaL((int)(Double.parseDouble(pTokenizer.nextToken())));
			setL((int)(Double.parseDouble(pTokenizer.nextToken())));
			setDA(Integer.parseInt(pTokenizer.nextToken()));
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
		return ("BCM4");
	}

}
