/*
 * Reads a plain steel end from the catalog tokens and shows it as a price-table row in which only
 * the price can be edited. It also supplies the white-filled, black-outlined stroke that marks it
 * in a drawing.
 */
package com.dradaren.ironList.elistdb;

import ch.mbh.eList.Defines;
import ch.mbh.eList.properties.utils.AProductTableColumn;

import java.awt.Color;
import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The plain end of a steel (type ST): the steel is cut off, no fitting. A catalog line gives D,
 * the article number and the price VP. Its symbol is a short stroke across the end of the steel.
 */
public class AProductST extends AProduct implements Serializable {

	static final long serialVersionUID = 4873140926218833520L;

	private int mD;

	public AProductST(StringTokenizer pTokenizer, String pTerminatorKey) {
		super(pTerminatorKey);
		setLayer(LAYER_HIGH);
		// Loading comes last, so the layer is already set when parsing runs; a non-numeric D or VP
		// token raises NumberFormatException here.
		loadFromTokenizer(pTokenizer);
	}

	@Override
	public void loadFromTokenizer(StringTokenizer pTokenizer) {
		mD = Integer.parseInt(getNextElement(pTokenizer));
		setArticleNumber(getNextElement(pTokenizer));
		setVP(Double.parseDouble(getNextElement(pTokenizer)));
	}

	@Override
	public Object[] getTableValues() {
		// Row positions must match the columns below: index 2 is D and index 4 is VP; the trailing
		// element carries the product itself.
		return new Object[] { "type", getKey(), Integer.valueOf(mD), getArticleNumber(), Double.valueOf(getVP()), this };
	}

	@Override
	public void saveTableValues(Object[] pTableRow) {
		// Only the price is written back, because column 4 is the sole editable one; the cast
		// expects the Double that column declares.
		setVP((Double) pTableRow[4]);
	}

	@Override
	public Vector<AProductTableColumn> getTableColumns() {
		// The column list is built on the first call and reused afterwards.
		if (mTableColumns == null) {
			mTableColumns = new Vector<AProductTableColumn>();
			mTableColumns.add(new AProductTableColumn(0, Defines.PRODUCT_TABLE_HEADER_ST[0], String.class, false));
			mTableColumns.add(new AProductTableColumn(1, Defines.PRODUCT_TABLE_HEADER_ST[1], String.class, false));
			mTableColumns.add(new AProductTableColumn(2, Defines.PRODUCT_TABLE_HEADER_ST[2], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(3, Defines.PRODUCT_TABLE_HEADER_ST[3], String.class, false));
			mTableColumns.add(new AProductTableColumn(4, Defines.PRODUCT_TABLE_HEADER_ST[4], Double.class, true));
		}
		return mTableColumns;
	}

	@Override
	public void createShape() {
		super.createShape();
		mShapeFillColor = Color.white;
		mShapeColor = Color.black;
	}

	@Override
	protected void refreshShape() {
		mProductShape.reset();
		// The stroke is centred on the origin: with a shape height of 10 it runs from y = -5 to y
		// = 5 at x = 0.
		mProductShape.moveTo(0.0f, -mShapeHeight / 2.0f);
		mProductShape.lineTo(0.0f, mShapeHeight / 2.0f);
	}

	@Override
	public int getD() {
		return mD;
	}

	@Override
	public String toString() {
		return "PRODUCT_NAME_" + getType();
	}

	@Override
	public String getType() {
		return "ST";
	}
}
