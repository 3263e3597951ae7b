/*
 * Builds a product from eight tokens read in a fixed order: diameter, minimum length, length step,
 * length, DA, weight, article number and VP. It shows those values as one table row with matching
 * column descriptors, and only VP is read back from an edited row. createShape must run before
 * refreshShape, because refreshShape resets and redraws the path that createShape allocates.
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

public class AProductBCQ1 extends AProduct implements Serializable
{
	static final long				serialVersionUID	= -1L;

	/**
	 * The %d is filled in getComponents with the steel diameter that corresponds to mD.
	 */
	public static final String[]	COMPONENTS			= { "bcq%d-v" };

	private int						mD, mL, mDA;

	/**
	 * default constructor.
	 */
	public AProductBCQ1(final String pTerminatorKey)
	{
		// This constructor only passes the key on, so the flags stay unset, no data is loaded and
		// mD, mL and mDA stay 0.
		super(pTerminatorKey);
	}

	/**
	 * Constructor.
	 * 
	 * @param pTokenizer
	 *            tokenizer for data to load.
	 */
	public AProductBCQ1(final StringTokenizer pTokenizer, final String pTerminatorKey)
	{
		super(pTerminatorKey);
		setMovable(true);
		setResizeable(true);
		setLayer(LAYER_HIGH);
		// Loading runs last, after the display flags are set. A short or malformed token stream
		// makes the constructor throw.
		loadFromTokenizer(pTokenizer);
	}

	/**
	 * Creates an object array to fill it as row into a spread table.
	 * 
	 * @return the object array.
	 * @see getTableColumns
	 */
	public Object[] getTableValues()
	{
		int col = 0;
		// The array is one slot longer than the header, so the slot after the values holds the
		// product itself.
		Object[] table = new Object[Constants.PRODUCT_TABLE_HEADER_BCQ1.length + 1];
		table[col++] = "type";
		table[col++] = getKey();
		// Indices 2 to 6 must stay in the same order as columns 2 to 6 in getTableColumns.
		table[col++] = new Integer(getD());
		table[col++] = new Integer(getMinL());
		table[col++] = new Integer(getDeltaL());
		table[col++] = new Integer(getL());
		table[col++] = new Integer(getDA());
		table[col++] = new Double(getWeight());
		table[col++] = getArticleNumber();
		table[col++] = new Double(getVP());
		table[col] = this;

		return table;
	}

	/**
	 * Updates a product with table values.
	 * 
	 * @see getTableValues
	 */
	public void saveTableValues(final Object[] pTableRow)
	{
		// Index 9 is VP in getTableValues. The cast throws ClassCastException if that cell holds
		// anything but a Double.
		setVP(((Double) pTableRow[9]).doubleValue());
	}

	/**
	 * @return a list of properties.
	 */
	public Vector<AProductTableColumn> getTableColumns()
	{
		// Built once and cached in the shared field, so later calls return the same Vector.
		if (mTableColumns == null)
		{
			mTableColumns = new Vector<AProductTableColumn>();
			mTableColumns.add(new AProductTableColumn(0, Constants.PRODUCT_TABLE_HEADER_BCQ1[0], String.class, false));
			mTableColumns.add(new AProductTableColumn(1, Constants.PRODUCT_TABLE_HEADER_BCQ1[1], String.class, false));
			mTableColumns.add(new AProductTableColumn(2, Constants.PRODUCT_TABLE_HEADER_BCQ1[2], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(3, Constants.PRODUCT_TABLE_HEADER_BCQ1[3], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(4, Constants.PRODUCT_TABLE_HEADER_BCQ1[4], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(5, Constants.PRODUCT_TABLE_HEADER_BCQ1[5], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(6, Constants.PRODUCT_TABLE_HEADER_BCQ1[6], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(7, Constants.PRODUCT_TABLE_HEADER_BCQ1[7], Double.class, false));
			mTableColumns.add(new AProductTableColumn(8, Constants.PRODUCT_TABLE_HEADER_BCQ1[8], String.class, false));
			// Column 9 is the only one whose last argument is true, and it is the cell
			// saveTableValues reads back.
			mTableColumns.add(new AProductTableColumn(9, Constants.PRODUCT_TABLE_HEADER_BCQ1[9], Double.class, true));
		}
		return mTableColumns;
	}

	@Override
	public void createShape()
	{
		super.createShape();

		mProductShape = new GeneralPath();
		mShapeFillColor = Constants.COLOR_PRODUCT_BARON;
		mShapeColor = Color.black;
	}

	@Override
	protected void refreshShape()
	{
		super.refreshShape();

		mProductShape.reset();
		// Draws a rectangle extending left from the origin and centred vertically. For example,
		// width 40 and height 20 give corners (-40,-10), (0,-10), (0,10) and (-40,10).
		mProductShape.moveTo(-mShapeWidth, -mShapeHeight / 2);
		mProductShape.lineTo(0, -mShapeHeight / 2);
		mProductShape.lineTo(0, mShapeHeight / 2);
		mProductShape.lineTo(-mShapeWidth, mShapeHeight / 2);
		mProductShape.closePath();

		// For width 40, s is 10, so the vertical line sits 10 units to the right of the
		// rectangle's right edge.
		float s = mShapeWidth / 4;

		// draw the vertical line
		mProductShape.moveTo(s, -mShapeHeight / 2);
		mProductShape.lineTo(s, mShapeHeight / 2);

	}

	/**
	 * Sets the iron diameter.
	 * 
	 * @param pD
	 *            the diameter.
	 */
	protected void setD(final int pD)
	{
		this.mD = pD;
	}

	/**
	 * @return the diameter of the iron.
	 */
	@Override
	public int getD()
	{
		return mD;
	}

	protected void setL(final int pL)
	{
		this.mL = pL;
	}

	public int getL()
	{
		return mL;
	}

	public void setDA(final int pDA)
	{
		this.mDA = pDA;
	}

	public int getDA()
	{
		return mDA;
	}

	@Override
	public String[] getComponents()
	{
		// The names are cached after the first call, so a later setD does not change them.
		if (mComponents == null)
		{
			mComponents = new String[1];
			mComponents[0] = String.format(COMPONENTS[0], getCorrespondingSteelDiameter(mD));
		}
		return mComponents;
	}

	/**
	 * Loads the data from a tokenizer into the object.
	 * 
	 * @param pTokenizer
	 *            tokenizer containing the data.
	 */
	@Override
	public void loadFromTokenizer(final StringTokenizer pTokenizer) throws NoSuchElementException
	{
		try
		{
			setD(Integer.parseInt(pTokenizer.nextToken()));
			setMinL(Integer.parseInt(pTokenizer.nextToken()));
			// The length step and DA are parsed as doubles and truncated, so "12.7" becomes 12.
			// The other numeric fields need integer text, or NumberFormatException is thrown.
			setDeltaL((int) Double.parseDouble(pTokenizer.nextToken()));
			setL(Integer.parseInt(pTokenizer.nextToken()));
			setDA((int) Double.parseDouble(pTokenizer.nextToken()));
			setWeight(Double.parseDouble(pTokenizer.nextToken()));
			setArticleNumber(pTokenizer.nextToken());
			setVP(Double.parseDouble(pTokenizer.nextToken()));
		}
		catch (final NoSuchElementException nex)
		{
			// If fewer than eight tokens remain, the exception propagates unchanged, and fields
			// set before the failure keep their new values.
			throw nex;
		}
	}

	@Override
	public String toString()
	{
		return "PRODUCT_NAME_" + getType();
	}

	@Override
	public String getType()
	{
		return "BCQ1";
	}

}
