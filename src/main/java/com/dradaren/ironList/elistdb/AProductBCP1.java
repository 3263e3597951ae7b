/*
 * Describes a product whose eight values are read in a fixed order from a StringTokenizer, shown
 * as one product-table row in which only the VP column is written back, and drawn as a filled
 * rectangle with a separate stroke to its right. The tokenizer constructor sets the movable,
 * resizable and high-layer flags before loading. The table row, the column list and getComponents
 * all read the loaded fields. The column list and the component names are built on first use and
 * then cached.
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

public class AProductBCP1 extends AProduct implements Serializable {
	static final long serialVersionUID = -1L;
	
	/**
	 * Format pattern for the single component name; getComponents fills %d with the result of
	 * getCorrespondingSteelDiameter for the loaded D.
	 */
	public static final String[] COMPONENTS = { "bcl%d-v" }; 
	
	private int mD;
	private int mDA;
	private int mL;

	/**
	 * Leaves D, DA and L at zero and sets none of the movable, resizable or layer flags; only the
	 * tokenizer constructor loads values.
	 */
	public AProductBCP1(String pTerminatorKey) {
		super(pTerminatorKey);
	}

	public AProductBCP1(StringTokenizer pTokenizer, String pTerminatorKey) {
		super(pTerminatorKey);
		
		setMovable(true);
		setResizeable(true);
		setLayer(LAYER_HIGH);
		
		// Throws NoSuchElementException when fewer than eight tokens remain, or
		// NumberFormatException on a non-numeric token, which aborts construction.
		loadFromTokenizer(pTokenizer);
	}

	public Object[] getTableValues() {
		int col = 0;
		
		// One slot per header column plus a trailing slot that carries this product, so a row can
		// be mapped back to its product; the order below must match column indexes 0 to 9 in
		// getTableColumns.
		Object[] table = new Object[Constants.PRODUCT_TABLE_HEADER_BCP1.length + 1];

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

	/**
	 * Reads back only index 9, the VP value placed there by getTableValues; the cast throws
	 * ClassCastException if that cell holds anything but a Double.
	 */
	public void saveTableValues(Object[] pTableRow) {
		setVP((Double)pTableRow[9]);
	}

	public Vector<AProductTableColumn> getTableColumns() {		
		if (mTableColumns == null) {
			mTableColumns = new Vector<AProductTableColumn>();
			
			mTableColumns.add(new AProductTableColumn(0, Constants.PRODUCT_TABLE_HEADER_BCP1[0], String.class, false));
			mTableColumns.add(new AProductTableColumn(1, Constants.PRODUCT_TABLE_HEADER_BCP1[1], String.class, false));
			mTableColumns.add(new AProductTableColumn(2, Constants.PRODUCT_TABLE_HEADER_BCP1[2], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(3, Constants.PRODUCT_TABLE_HEADER_BCP1[3], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(4, Constants.PRODUCT_TABLE_HEADER_BCP1[4], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(5, Constants.PRODUCT_TABLE_HEADER_BCP1[5], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(6, Constants.PRODUCT_TABLE_HEADER_BCP1[6], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(7, Constants.PRODUCT_TABLE_HEADER_BCP1[7], Double.class, false));
			mTableColumns.add(new AProductTableColumn(8, Constants.PRODUCT_TABLE_HEADER_BCP1[8], String.class, false));
			// The only column built with true as its last argument, matching saveTableValues,
			// which writes back just this index.
			mTableColumns.add(new AProductTableColumn(9, Constants.PRODUCT_TABLE_HEADER_BCP1[9], Double.class, true));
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

		// Rebuilds the path from scratch as a rectangle spanning x from -mShapeWidth to 0, centred
		// vertically on the origin; with width 40 and height 20 it runs from (-40,-10) to (0,10).
		mProductShape.reset();
		mProductShape.moveTo(-mShapeWidth, -mShapeHeight / 2);
		mProductShape.lineTo(0, -mShapeHeight / 2);
		mProductShape.lineTo(0, mShapeHeight / 2);
		mProductShape.lineTo(-mShapeWidth, mShapeHeight / 2);
		mProductShape.closePath();

		// Adds an open vertical stroke a quarter width to the right of the origin, outside the
		// rectangle; for width 40 it lies at x = 10, from y = -10 to 10.
		float s = mShapeWidth / 4;
		mProductShape.moveTo(s, -mShapeHeight / 2);
		mProductShape.lineTo(s, mShapeHeight / 2);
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
	public String[] getComponents() {
		// Built on the first call and then cached, so a later setD does not change the name
		// already stored.
		if (mComponents == null) {
			mComponents = new String[1];
			mComponents[0] = String.format(COMPONENTS[0], getCorrespondingSteelDiameter(mD));
		}
		
		return mComponents;
	}

	@Override
	public void loadFromTokenizer(StringTokenizer pTokenizer) throws NoSuchElementException {
		try {
			setD(Integer.parseInt(pTokenizer.nextToken()));
			setMinL(Integer.parseInt(pTokenizer.nextToken()));
			// DeltaL and DA accept decimal text but the int cast truncates toward zero, so "12.7"
			// becomes 12; D and L must be plain integers.
			setDeltaL((int)Double.parseDouble(pTokenizer.nextToken()));
			setL(Integer.parseInt(pTokenizer.nextToken()));
			setDA((int)Double.parseDouble(pTokenizer.nextToken()));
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
		return "BCP1";
	}
}
