package com.dradaren.ironList.elistdb;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.coding.CodeManager;
import ch.mbh.eList.properties.utils.AProductTableColumn;

import com.dradaren.eList.util.Constants;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The BCR product.
 */

public class AProductBCR extends AProduct implements Serializable
{
	static final long		serialVersionUID	= -1L;
	private static final String[] COMPONENTS =  {"bcr%d%d-v"};

	private int				mD;
	private int				mD2;
	private int 			mDeltaL2;
	private int				mL;
	private int				mDA;
	
	/**
	 * Standard-Constructor
	 */
	public AProductBCR(final String pTerminatorKey)
	{
		super(pTerminatorKey);
	}

	/**
	 * Constructor loading the product values from a tokenizer.
	 */
	public AProductBCR(final StringTokenizer pTokenizer, final String pTerminatorKey)
	{
		super(pTerminatorKey);
		setMovable(true);
		setResizeable(true);
		setLayer(LAYER_HIGH);
		loadFromTokenizer(pTokenizer);
	}

	public Object[] getTableValues()
	{
		int col = 0;
		// The array has one slot more than the header; indexes 0 to 11 are values and index 12
		// holds this product.
		Object[] table = new Object[Constants.PRODUCT_TABLE_HEADER_BCR.length + 1];
		table[col++] = "type";
		table[col++] = getKey();
		table[col++] = new Integer(getD());
		table[col++] = new Integer(getD2());
		table[col++] = new Integer(getMinL());
		table[col++] = new Integer(getDeltaL());
		table[col++] = new Integer(getDeltaL2());
		table[col++] = new Integer(getL());
		table[col++] = new Integer(getDA());
		table[col++] = new Double(getWeight());
		table[col++] = getArticleNumber();
		table[col++] = new Double(getVP());
		table[col] = this;

		return table;
	}

	public void saveTableValues(final Object[] pTableRow)
	{
		// Index 11 is VP, the only editable column in getTableColumns; a change to the column
		// order must move this index too.
		setVP(((Double) pTableRow[11]).doubleValue());
	}
	
	public Vector<AProductTableColumn> getTableColumns()
	{
		if (mTableColumns == null)
		{
			mTableColumns = new Vector<AProductTableColumn>();
			mTableColumns.add(new AProductTableColumn(0, Constants.PRODUCT_TABLE_HEADER_BCR[0], String.class, false));
			mTableColumns.add(new AProductTableColumn(1, Constants.PRODUCT_TABLE_HEADER_BCR[1], String.class, false));
			mTableColumns.add(new AProductTableColumn(2, Constants.PRODUCT_TABLE_HEADER_BCR[2], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(3, Constants.PRODUCT_TABLE_HEADER_BCR[3], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(4, Constants.PRODUCT_TABLE_HEADER_BCR[4], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(5, Constants.PRODUCT_TABLE_HEADER_BCR[5], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(6, Constants.PRODUCT_TABLE_HEADER_BCR[6], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(7, Constants.PRODUCT_TABLE_HEADER_BCR[7], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(8, Constants.PRODUCT_TABLE_HEADER_BCR[8], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(9, Constants.PRODUCT_TABLE_HEADER_BCR[9], Double.class, false));
			mTableColumns.add(new AProductTableColumn(10, Constants.PRODUCT_TABLE_HEADER_BCR[10], String.class, false));
			mTableColumns.add(new AProductTableColumn(11, Constants.PRODUCT_TABLE_HEADER_BCR[11], Double.class, true));
		}
		return mTableColumns;
	}

	/**
	 * Creates the shape of the product
	 */
	@Override
	public void createShape()
	{
		super.createShape();

		mProductShape = new GeneralPath();
		mProductShapeExtension = new GeneralPath();
		mShapeFillColor = Constants.COLOR_PRODUCT_BARON;
		mShapeColor = Color.black;
	}

	/**
	 * Refresh the shape of the product depending on zoom factor
	 */
	@Override
	protected void refreshShape()
	{
		super.refreshShape();

		mProductShape.reset();
		mProductShape.moveTo(-mShapeWidth, -mShapeHeight / 2);
		mProductShape.lineTo(0, -mShapeHeight / 2);
		mProductShape.lineTo(0, mShapeHeight / 2);
		mProductShape.lineTo(-mShapeWidth, mShapeHeight / 2);
		// The outline is closed by a line back to the start rather than closePath, so fill and
		// draw behave the same as with an explicit closing line.
		mProductShape.lineTo(-mShapeWidth, -mShapeHeight / 2);

		// draw the two slanted lines
		mProductShape.moveTo(-mShapeWidth/2 + 6, -mShapeHeight / 2);
		mProductShape.lineTo(-mShapeWidth/2 + 2, mShapeHeight / 2);
		mProductShape.moveTo(-mShapeWidth/2 - 2, -mShapeHeight / 2);
		mProductShape.lineTo(-mShapeWidth/2 - 6, mShapeHeight / 2);
		
		// draw the recess to the right of the product
		final float fw = 0.5f;
		final float fh = 0.4f;
		// The recess spans half the width to the right and 80 percent of the height; with width 40
		// and height 20 it covers x 0 to 20 and y -8 to 8.
		mProductShape.moveTo(0, -fh * mShapeHeight);
		mProductShape.lineTo(fw*mShapeWidth, -fh * mShapeHeight);
		mProductShape.lineTo(fw*mShapeWidth, fh*mShapeHeight);
		mProductShape.lineTo(0, fh*mShapeHeight);
		mProductShape.lineTo(0, -fh * mShapeHeight);
		
		// The bounds come from the cosine and sine of the angle times width and height; at 90
		// degrees the x range collapses to mX alone.
		setMinMaxX((int) mX, (int) (mX + Math.cos(getRotateAngle()) * mShapeWidth));
		setMinMaxY((int) mY, (int) (mY + Math.sin(getRotateAngle()) * mShapeHeight));
	}

	private void createHelpSymbol()
	{
		// This replaces the zoom-dependent shape drawn by refreshShape, using inner offsets 5 and
		// 1 so the symbol stays narrower.
		mProductShape.reset();
		mProductShape.moveTo(-mShapeWidth, -mShapeHeight / 2);
		mProductShape.lineTo(0, -mShapeHeight / 2);
		mProductShape.lineTo(0, mShapeHeight / 2);
		mProductShape.lineTo(-mShapeWidth, mShapeHeight / 2);
		mProductShape.lineTo(-mShapeWidth, -mShapeHeight / 2);

		// draw the two slanted lines
		mProductShape.moveTo(-mShapeWidth/2 + 5, -mShapeHeight / 2);
		mProductShape.lineTo(-mShapeWidth/2 + 1, mShapeHeight / 2);
		mProductShape.moveTo(-mShapeWidth/2 - 1, -mShapeHeight / 2);
		mProductShape.lineTo(-mShapeWidth/2 - 5, mShapeHeight / 2);

		// draw the recess to the right of the product
		final float fw = 0.5f;
		final float fh = 0.4f;
		mProductShape.moveTo(0, -fh * mShapeHeight);
		mProductShape.lineTo(fw*mShapeWidth, -fh * mShapeHeight);
		mProductShape.lineTo(fw*mShapeWidth, fh*mShapeHeight);
		mProductShape.lineTo(0, fh*mShapeHeight);
		mProductShape.lineTo(0, -fh * mShapeHeight);
		
		// The font is set here and used by drawShapeText, so that method needs this to run first
		// or mFont may be unset.
		mFont = new Font("Dialog", Font.PLAIN, 14);
	}
	
	/**
	 * Draws an extra symbol for the product.
	 * - Scales the product independent of the selected zoom.
	 * - Draws the product without any dimensions. 
	 */
	@Override
	public void drawSymbol(final Graphics2D pG2D)
	{
		// The fixed scale of 0.75 and the screenChanged call size the symbol independent of the
		// current zoom before it is rebuilt.
		mScale = 0.75;
		screenChanged(pG2D);

		createHelpSymbol();
		
		if (mProductShape != null)
		{
			// The lead line is twice the shape width long and ends at the origin, on the right
			// edge of the outline.
			pG2D.drawLine(-(int)(2 * mShapeWidth),0,0,0);
			pG2D.setColor(mShapeFillColor);
			pG2D.fill(mProductShape);
			pG2D.setColor(mShapeColor);
			pG2D.draw(mProductShape);
			drawShapeText(pG2D);
		}
	}
	
	/**
	 * Draws the letter "R" next to the product.
	 */
	protected void drawShapeText(final Graphics2D pG2D)
	{
		pG2D.setColor(Color.black);
		pG2D.setFont(mFont);
		// The letter is placed at half the position number offset, moved by the height along the
		// rotation using its sine and cosine.
		pG2D.drawString("R", 0.5f*mPosNumberOffsetX + (mShapeHeight * mSinRotateAngle), 0.5f*mPosNumberOffsetY + (mShapeHeight * mCosRotateAngle));	
	}
	
	/**
	 * Returns the rectangle bounding the shape.
	 * 
	 * @return the bounding rectangle.
	 */
	public Object getBoundsObject()
	{
		// Calling this before createShape throws, because mProductShape is still null.
		return mProductShape.getBounds();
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
	 * @return the diameter of the longitudinal iron
	 */
	@Override
	public int getD()
	{
		return mD;
	}

	protected void setD2(final int pD2)
	{
		this.mD2 = pD2;
	}

	/**
	 * @return the diameter of the cross iron
	 */
	@Override
	public int getD2()
	{
		return mD2;
	}

	protected void setDeltaL2(final int pDeltaL2)
	{
		this.mDeltaL2 = pDeltaL2;
	}
	
	public int getDeltaL2()
	{
		return mDeltaL2;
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
	
	/**
	 * Adds code information of this product to the CodeManager.
	 * 
	 * @param pCodeKey
	 *            the codeKey to associate with the values.
	 */
	public void addCode(char pCodeKey)
	{
		CodeManager.addCodeTag(pCodeKey, getType());
		// The code tag 'F' always carries mD; mD2 is not added.
		CodeManager.addCodeTag('F', getD());
	}
	
	@Override
	public String[] getComponents()
	{
		if (mComponents == null)
		{		
			mComponents = new String[1];
			mComponents[0] = String.format(COMPONENTS[0], getCorrespondingSteelDiameter(mD), getCorrespondingSteelDiameter(mD2));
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
			// Tokens must come in this order: D, D2, minL, deltaL, deltaL2, L, DA, weight, article
			// number, VP. Only deltaL takes a decimal and is truncated; the trimmed fields allow
			// surrounding spaces.
			setD(Integer.parseInt(pTokenizer.nextToken().trim()));						// D [Stahl]
			setD2(Integer.parseInt(pTokenizer.nextToken().trim()));						// D2 [Stahl]
			setMinL(Integer.parseInt(pTokenizer.nextToken()));							// minL [mm]
			setDeltaL((int) Double.parseDouble(pTokenizer.nextToken()));				// DeltaL [mm]
			setDeltaL2(Integer.parseInt(pTokenizer.nextToken().trim()));				// DeltaL2 [mm]
			setL(Integer.parseInt(pTokenizer.nextToken().trim()));						// L
			setDA(Integer.parseInt(pTokenizer.nextToken().trim()));						// DA
			setWeight(Double.parseDouble(pTokenizer.nextToken()));						// unit kg
			setArticleNumber(pTokenizer.nextToken().trim());							// article no  - String
			setVP(Double.parseDouble(pTokenizer.nextToken().trim()));					// VP
		}
		catch (final NoSuchElementException nex)
		{
			throw nex;
		}
	}

	/**
	 * Returns the localized name of the product filled with both diameters
	 */
	@Override
	public String toString()
	{
		// The localized text must hold two number placeholders, filled with mD and then mD2.
		String text = ATextResource.getText("PRODUCT_NAME_" + getType());
		return String.format(text, mD, mD2);
	}

	@Override
	public String getType()
	{
		return "BCR";
	}

}
