package com.dradaren.ironList.elistdb;

import ch.mbh.eList.properties.utils.AProductTableColumn;

import com.dradaren.ancoGraphics.AShapeDimensionLine;
import com.dradaren.eList.util.Constants;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class AProductBCQ2 extends AProduct implements Serializable
{
	static final long				serialVersionUID	= -8158548951215806127L;
	private static final String[]	COMPONENTS			= { "bcw%d-v", "bcg%d-v" };

	private int						mD;								// diameter of the longitudinal iron.
	private int						mXM;							// face dimension of the tray.
	private int						mL;								// length of the tray.

	/**
	 * Constructor.
	 * 
	 * @param pTokenizer
	 *            tokenizer for loading in eList values.
	 */
	public AProductBCQ2(final StringTokenizer pTokenizer, final String pTerminatorKey)
	{
		super(pTerminatorKey);
		setMovable(true);
		setResizeable(true);
		setLayer(LAYER_MEDIUM);
		loadFromTokenizer(pTokenizer);
	}
	
	/**
	 * Creates an object table row for the list of products. 
	 * 
	 * @return the object array filled with values to describe the product.
	 * @see getTableColumns
	 */
	public Object[] getTableValues()
	{
		int col = 0;
		// One slot more than the header; the last slot holds the product itself after the ten
		// values at indexes 0 to 9.
		Object[] table = new Object[Constants.PRODUCT_TABLE_HEADER_BCQ2.length + 1];
		table[col++] = "type";
		table[col++] = getKey();
		table[col++] = new Integer(getD());
		table[col++] = new Integer(getMinL());
		table[col++] = new Integer(getDeltaL());
		table[col++] = new Integer(getXM());
		table[col++] = new Integer(getL());
		table[col++] = new Double(getWeight());
		table[col++] = getArticleNumber();
		table[col++] = new Double(getVP());
		table[col] = this;

		return table;
	}
	
	/**
	 * Saves the user changes into the product.
	 * 
	 * @param pTableRow the product values as row.
	 * @see getTableValues
	 */
	public void saveTableValues(final Object[] pTableRow)
	{
		// Index 9 is VP, the only editable column, so it is the only value copied back; anything
		// other than a Double there fails the cast.
		setVP(((Double) pTableRow[9]).doubleValue());
	}
	
	/**
	 * @return the product editor table column properties.
	 */
	public Vector<AProductTableColumn> getTableColumns()
	{
		if (mTableColumns == null)
		{
			mTableColumns = new Vector<AProductTableColumn>();
			mTableColumns.add(new AProductTableColumn(0, Constants.PRODUCT_TABLE_HEADER_BCQ2[0], String.class, false));
			mTableColumns.add(new AProductTableColumn(1, Constants.PRODUCT_TABLE_HEADER_BCQ2[1], String.class, false));
			mTableColumns.add(new AProductTableColumn(2, Constants.PRODUCT_TABLE_HEADER_BCQ2[2], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(3, Constants.PRODUCT_TABLE_HEADER_BCQ2[3], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(4, Constants.PRODUCT_TABLE_HEADER_BCQ2[4], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(5, Constants.PRODUCT_TABLE_HEADER_BCQ2[5], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(6, Constants.PRODUCT_TABLE_HEADER_BCQ2[6], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(7, Constants.PRODUCT_TABLE_HEADER_BCQ2[7], Double.class, false));
			mTableColumns.add(new AProductTableColumn(8, Constants.PRODUCT_TABLE_HEADER_BCQ2[8], String.class, false));
			mTableColumns.add(new AProductTableColumn(9, Constants.PRODUCT_TABLE_HEADER_BCQ2[9], Double.class, true));
		}
		return mTableColumns;
	}

	/**
	 * Creates the product shape.
	 */
	@Override
	public void createShape()
	{
		super.createShape();

		mProductShape = new GeneralPath();
		// The two vertical lines go into this separate path, so the filled outline does not close
		// over them.
		mProductShapeExtension = new GeneralPath();
		mShapeFillColor = Constants.COLOR_PRODUCT_BARON;
		mShapeColor = Color.black;

		// Created only once, so repeated calls keep the same dimension line and its plan.
		if (mDimensionLine == null)
		{
			mDimensionLine = new AShapeDimensionLine();
			mDimensionLine.setResizeable(false);
			mDimensionLine.setPlan(getPlan());
		}
	}

	/**
	 * Updates the shape of the product to be displayed on the current zoom level.
	 */
	@Override
	protected void refreshShape()
	{
		super.refreshShape();

		// Both paths are reset on every refresh; otherwise each zoom change would append another
		// copy of the lines.
		mProductShape.reset();
		mProductShape.moveTo(-mShapeWidth, -mShapeHeight / 2);
		mProductShape.lineTo(0, -mShapeHeight / 2);
		mProductShape.lineTo(0, mShapeHeight / 2);
		mProductShape.lineTo(-mShapeWidth, mShapeHeight / 2);
		mProductShape.closePath();

		// With a width of 40 the lines fall at x = 10 and x = 20, right of the outline, which ends
		// at x = 0.
		float s = mShapeWidth / 4;

		// draw first vertical line.
		mProductShapeExtension.reset();
		mProductShapeExtension.moveTo(s, -mShapeHeight / 2);
		mProductShapeExtension.lineTo(s, mShapeHeight / 2);

		// draw second vertical line.
		mProductShapeExtension.moveTo(2f * s, -mShapeHeight / 2);
		mProductShapeExtension.lineTo(2f * s, mShapeHeight / 2);
	}

	/**
	 * Nothing to update for this product.
	 */
	public void updateValues()
	{
	}

	/**
	 * Does nothing for this product.
	 */
	public void testLenghtOfSteel(final ASteel pRootSteelShape, final String pLocation, final String pTerminatorType)
	{
	}

	/**
	 * Refreshes the text of the dimension line; the mass factor itself is not stored.
	 * 
	 * @param pMassFactor
	 *            the iron weight per meter.
	 */
	public void setLengthMassFactor(final int pMassFactor)
	{
		// The factor is ignored; only the dimension line text is refreshed, and nothing happens
		// before a schema is attached.
		if (mShapeSchema != null)
		{
			mShapeSchema.setTextOfDimensionLine();
		}
	}

	/**
	 * Informs the product that the screen scale factor has changed.
	 * 
	 * @param pG2D
	 *            the graphics context.
	 */
	@Override
	protected void screenChanged(final Graphics2D pG2D)
	{
		super.screenChanged(pG2D);
		// Both scale changes end in the empty updateValues, so this product recomputes nothing
		// extra.
		updateValues();
	}

	/**
	 * Informs the product that the paper scale factor has changed.
	 * 
	 * @param pG2D
	 *            the graphics context.
	 */
	@Override
	protected void paperChanged(final Graphics2D pG2D)
	{
		super.paperChanged(pG2D);
		updateValues();
	}

	/**
	 * Sets the diameter of the longitudinal iron.
	 * 
	 * @param pD
	 *            the diameter.
	 */
	protected void setD(final int pD)
	{
		this.mD = pD;
	}

	/**
	 * Retrieve the diameter of the longitudinal iron.
	 * 
	 * @return the diameter of the longitudinal iron.
	 */
	@Override
	public int getD()
	{
		return mD;
	}

	/**
	 * Retrieves the face dimension of the tray.
	 * 
	 * @return the face dimension of the tray.
	 */
	public int getXM()
	{
		return mXM;
	}

	/**
	 * Sets the face dimension of the tray.
	 * 
	 * @param xm
	 *            the face dimension of the tray.
	 */
	public void setXM(final int xm)
	{
		mXM = xm;
	}

	/**
	 * Retrieves the length of the tray.
	 * 
	 * @return the length of the tray.
	 */
	public int getL()
	{
		return mL;
	}

	/**
	 * Sets the length of the tray.
	 * 
	 * @param pL
	 *            the length of the tray.
	 */
	protected void setL(final int pL)
	{
		this.mL = pL;
	}

	@Override
	public String[] getComponents()
	{
		// Both names use the steel diameter of mD and are cached on first use, so a later change
		// of mD does not show up here.
		if (mComponents == null)
		{		
			mComponents = new String[2];
			mComponents[0] = String.format(COMPONENTS[0], getCorrespondingSteelDiameter(mD));
			mComponents[1] = String.format(COMPONENTS[1], getCorrespondingSteelDiameter(mD));
		}
		return mComponents;
	}

	/**
	 * Loads the values for the product type from token elements.
	 * 
	 * @param pTokenizer
	 *            set of tokens.
	 * 
	 * @exception NoSuchElementException
	 *                if not enough elements exist.
	 */
	@Override
	public void loadFromTokenizer(final StringTokenizer pTokenizer) throws NoSuchElementException
	{
		try
		{
			// Tokens must come in this order: D, minL, deltaL, XM, L, weight, article number, VP;
			// all lengths here must be whole numbers, unlike the decimal deltaL accepted by BCQ1.
			setD(Integer.parseInt(pTokenizer.nextToken())); // d
			setMinL(Integer.parseInt(pTokenizer.nextToken())); // minL
			setDeltaL(Integer.parseInt(pTokenizer.nextToken())); // deltaL
			setXM(Integer.parseInt(pTokenizer.nextToken())); // xm
			setL(Integer.parseInt(pTokenizer.nextToken())); // l
			setWeight(Double.parseDouble(pTokenizer.nextToken())); // kg
			setArticleNumber(pTokenizer.nextToken());
			setVP(Double.parseDouble(pTokenizer.nextToken())); // vp
		}
		catch (final NoSuchElementException nex)
		{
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
		return "BCQ2";
	}

}
