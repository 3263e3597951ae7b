/*
 * Holds a product kind that exists only as data: it is read from five tokens and shown as a table
 * row, but builds no drawing path of its own, because createShape sets colours only and
 * refreshShape is empty. The row has no key column, so VP sits at index 5, the only editable
 * column, and toString shows just the diameter.
 */
package com.dradaren.ironList.elistdb;

import ch.mbh.eList.properties.utils.AProductTableColumn;

import com.dradaren.eList.util.Constants;

import java.awt.Color;
import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class AProductBCNT extends AProduct implements Serializable {

	static final long serialVersionUID = 6286747778932185311L;

	/**
	 * Set in token order from loadFromTokenizer; all of them stay 0 when the String constructor is
	 * used.
	 */
	private int mD;
	private int mL;
	private int mDA;

	/**
	 * The argument is ignored and no tokens are read, so every field stays 0 and the movable,
	 * resizeable and layer settings are not applied here.
	 */
	public AProductBCNT(String pDummy) {
		super("");
	}
	public AProductBCNT(StringTokenizer pTokenizer) {
		
		// Both constructors pass an empty terminator key.
		super("");
		setMovable(true);
		setResizeable(true);
		setLayer(LAYER_HIGH);
		loadFromTokenizer(pTokenizer);
	}

	public Object[] getTableValues() {
		int col = 0;
		// There is no key column, so the product itself is stored at index 6, after VP at index 5.
		Object[] table = new Object[Constants.PRODUCT_TABLE_HEADER_BCNT.length + 1];
		table[col++] = "type";
		table[col++] = new Integer(getD());
		table[col++] = new Integer(getL());
		table[col++] = new Integer(getDA());
		table[col++] = getArticleNumber();
		table[col++] = new Double(getVP());
		table[col++] = this;
		return table;
	}

	public void saveTableValues(Object[] pTableRow) {
		// Index 5 is the only column marked editable in getTableColumns; a non-Double cell fails
		// the cast.
		setVP((Double) pTableRow[5]);
	}

	public Vector<AProductTableColumn> getTableColumns() {
		if (mTableColumns == null) {
			mTableColumns = new Vector<AProductTableColumn>();

			mTableColumns.add(new AProductTableColumn(0, Constants.PRODUCT_TABLE_HEADER_BCNT[0],
					java.lang.String.class, false));
			mTableColumns.add(new AProductTableColumn(1, Constants.PRODUCT_TABLE_HEADER_BCNT[1],
					java.lang.Integer.class, false));
			mTableColumns.add(new AProductTableColumn(2, Constants.PRODUCT_TABLE_HEADER_BCNT[2],
					java.lang.Integer.class, false));
			mTableColumns.add(new AProductTableColumn(3, Constants.PRODUCT_TABLE_HEADER_BCNT[3],
					java.lang.Integer.class, false));
			mTableColumns.add(new AProductTableColumn(4, Constants.PRODUCT_TABLE_HEADER_BCNT[4],
					java.lang.String.class, false));
			mTableColumns.add(new AProductTableColumn(5, Constants.PRODUCT_TABLE_HEADER_BCNT[5],
					java.lang.Double.class, true));
		}
		return mTableColumns;
	}

	@Override
	public void createShape() {
		// super.createShape is not called and no path is allocated; only the colours are set.
		mShapeFillColor = Constants.COLOR_PRODUCT_OTHER;
		mShapeColor = Color.black;
	}

	@Override
	protected void refreshShape() {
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
	public void loadFromTokenizer(StringTokenizer pTokenizer)
			throws NoSuchElementException {
		try {
			// Five tokens in the order D, L, DA, article number, VP, with every number parsed
			// strictly: "12.7" for an int field throws NumberFormatException.
			setD(Integer.parseInt(pTokenizer.nextToken()));
			setL(Integer.parseInt(pTokenizer.nextToken()));
			setDA(Integer.parseInt(pTokenizer.nextToken()));
			setArticleNumber(pTokenizer.nextToken());
			setVP(Double.parseDouble(pTokenizer.nextToken()));
		} catch (NoSuchElementException nex) {
			throw nex;
		}
	}

	@Override
	public String toString() {
		// Shows only the diameter, e.g. "16" for D 16.
		return String.valueOf(mD);
	}

	@Override
	public String getType() {
		return ("BCNT");
	}

}
