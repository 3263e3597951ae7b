/*
 * Reads an eight-token product record from a StringTokenizer into local and inherited fields. It
 * exposes the record as a table row in which only VP is written back, and draws the product as a
 * body rectangle with a smaller box attached on its right. createShape must run before
 * refreshShape or drawSymbol, because both only reset mProductShape rather than creating it.
 * drawSymbol reuses mProductShape for a scaled palette symbol, so the path holds that symbol until
 * refreshShape rebuilds it. getComponents derives one component name from D and caches it on the
 * first call.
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

public class AProductTIM extends AProduct implements Serializable
{
	static final long serialVersionUID = -1;	
	
	/**
	 * Format pattern for the single component name; %d receives D, or 26 when D is 25.
	 */
	private static final String[] COMPONENTS = {"bcm%d-4"};	
	private int mD;
	private int mDA;
	private int mL;
	

	/**
	 * Marks the product movable, resizable and on the high layer, then fills every field from the
	 * tokenizer, so a short or malformed record makes construction throw.
	 */
	public AProductTIM(StringTokenizer pTokenizer, String pTerminatorKey)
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
		// The array has one slot more than the header count: values follow the header order, and
		// the extra last slot carries this product so a table row can lead back to its object.
		Object[] table = new Object[Constants.PRODUCT_TABLE_HEADER_TIM.length + 1];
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

	public void saveTableValues(Object[] pTableRow) 
	{ 
		// Only VP is copied back; index 9 is where getTableValues puts VP, and the cast needs a
		// Double in that cell.
		setVP(((Double)pTableRow[9]).doubleValue()); 
	}	
	
	public Vector<AProductTableColumn> getTableColumns() 
	{
		// Built once and cached in the inherited mTableColumns; column 9, VP, is the only one
		// created with the final flag true.
		if (mTableColumns == null)
		{
			mTableColumns = new Vector<AProductTableColumn>();
			mTableColumns.add(new AProductTableColumn(0, Constants.PRODUCT_TABLE_HEADER_TIM[0], String.class, false));
			mTableColumns.add(new AProductTableColumn(1, Constants.PRODUCT_TABLE_HEADER_TIM[1], String.class, false));
			mTableColumns.add(new AProductTableColumn(2, Constants.PRODUCT_TABLE_HEADER_TIM[2], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(3, Constants.PRODUCT_TABLE_HEADER_TIM[3], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(4, Constants.PRODUCT_TABLE_HEADER_TIM[4], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(5, Constants.PRODUCT_TABLE_HEADER_TIM[5], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(6, Constants.PRODUCT_TABLE_HEADER_TIM[6], Integer.class, false));	
			mTableColumns.add(new AProductTableColumn(7, Constants.PRODUCT_TABLE_HEADER_TIM[7], Double.class, false));
			mTableColumns.add(new AProductTableColumn(8, Constants.PRODUCT_TABLE_HEADER_TIM[8], String.class, false));
			mTableColumns.add(new AProductTableColumn(9, Constants.PRODUCT_TABLE_HEADER_TIM[9], Double.class, true));			
		}
		return mTableColumns;		
	}	
	
	@Override
	public void createShape()
	{
		super.createShape();
		// A fresh path is allocated here because refreshShape and createHelpSymbol only reset it.
		mProductShape = new GeneralPath();
		mShapeFillColor = Constants.COLOR_PRODUCT_TIRANOX;		
		mShapeColor = Color.black;		
	}
	
	@Override
	protected void refreshShape()
	{
		super.refreshShape();
		mProductShape.reset();
		// Main body: a rectangle spanning x from -mShapeWidth to 0, centred vertically on the
		// origin.
		mProductShape.moveTo(0.0f, -mShapeHeight / 2.0f);		
		mProductShape.lineTo(-mShapeWidth, -mShapeHeight / 2.0f);		
		mProductShape.lineTo(-mShapeWidth, mShapeHeight / 2.0f);		
		mProductShape.lineTo(0.0f, mShapeHeight / 2.0f);
		mProductShape.lineTo(0.0f, -mShapeHeight / 2.0f);		
		
		// Attached box reaching half the width to the right of the origin with 80 percent of the
		// height, e.g. width 20 and height 10 give x 0..10 and y -4..4.
		float fw = 0.5f;
		float fh = 0.4f;
		
		mProductShape.moveTo(0.0f, -fh * mShapeHeight);		
		mProductShape.lineTo(fw * mShapeWidth, -fh * mShapeHeight);
		
		mProductShape.lineTo(fw * mShapeWidth, fh * mShapeHeight);		
		mProductShape.lineTo(0.0f, fh * mShapeHeight);
		mProductShape.lineTo(0.0f, -fh * mShapeHeight);
		
		// Bounds run from the origin along the rotation; with angle 0, mX 100 and width 20 the x
		// range is 100 to 130, while the y range collapses to mY alone.
		setMinMaxX((int)mX, (int)(mX + Math.cos(getRotateAngle()) * 3.0 * mShapeWidth / 2));
		setMinMaxY((int)mY, (int)(mY + Math.sin(getRotateAngle()) * mShapeHeight));
		
	}
	
	
	/**
	 * Same outline as refreshShape, but it leaves the min/max bounds untouched and is used only by
	 * drawSymbol.
	 */
	private void createHelpSymbol()
	{
		mProductShape.reset();
		mProductShape.moveTo(-mShapeWidth, -mShapeHeight / 2.0f);		
		mProductShape.lineTo(0.0f, -mShapeHeight / 2.0f);		
		mProductShape.lineTo(0.0f, mShapeHeight / 2.0f);		
		mProductShape.lineTo(-mShapeWidth, mShapeHeight / 2.0f);		
		mProductShape.lineTo(-mShapeWidth, -mShapeHeight / 2.0f);
		float fw = 0.5f;
		float fh = 0.4f;
		
		mProductShape.moveTo(0.0f, -fh * mShapeHeight);		
		mProductShape.lineTo(fw * mShapeWidth, -fh * mShapeHeight);
		
		mProductShape.lineTo(fw * mShapeWidth, fh * mShapeHeight);		
		mProductShape.lineTo(0.0f, fh * mShapeHeight);
		mProductShape.lineTo(0.0f, -fh * mShapeHeight);
	}
	
	@Override
	public void drawSymbol(Graphics2D pG2D)
	{
		// Draws at a fixed scale of 0.75; createHelpSymbol runs after screenChanged and overwrites
		// mProductShape, which keeps the symbol until refreshShape runs again.
		mScale = 0.75;
		screenChanged(pG2D);
		createHelpSymbol();

		if (mProductShape != null)
		{
			// A horizontal line twice the body width, ending at the origin, drawn in whatever
			// colour the graphics context already has.
			pG2D.drawLine(-(int)(2.0f * mShapeWidth), 0, 0, 0);
			pG2D.setColor(mShapeFillColor);
			pG2D.fill(mProductShape);
			pG2D.setColor(mShapeColor);
			pG2D.draw(mProductShape);
		}
	}	
	

	public void setD(int pD)
	{
		mD = pD;
	}
	
	@Override
	public int getD()
	{
		return mD;
	}
	

	protected void setL(int pL)
	{
		mL = pL;
	}	
	
	public int getL()
	{
		return mL;
	}
		
	
	public void setDA(int pDA)
	{
		mDA = pDA;
	}
	
	public int getDA()
	{
		return mDA;
	}		
	

	@Override
	public String[] getComponents()
	{
		if (mComponents == null)
		{
			mComponents = new String[1];
			// D of 25 is formatted as 26, e.g. D 20 gives bcm20-4 and D 25 gives bcm26-4; the
			// result is cached, so a later setD does not change it.
			if (mD == 25)			
				mComponents[0] = String.format(COMPONENTS[0], 26);
			else
				mComponents[0] = String.format(COMPONENTS[0], mD);
		}
		return mComponents;
	}	
	
	@Override
	public void loadFromTokenizer(StringTokenizer pTokenizer) throws NoSuchElementException
	{
		try
		{
			// Token order: D, MinL, DeltaL, L, DA, weight, article number, VP. DeltaL and L go
			// through Double and are truncated, so 12.7 becomes 12, while D, MinL and DA must be
			// plain integers.
			setD(Integer.parseInt(pTokenizer.nextToken()));			
			setMinL(Integer.parseInt(pTokenizer.nextToken()));
			setDeltaL((int)Double.parseDouble(pTokenizer.nextToken()));
			setL((int)Double.parseDouble(pTokenizer.nextToken()));			
			setDA(Integer.parseInt(pTokenizer.nextToken()));
			setWeight(Double.parseDouble(pTokenizer.nextToken()));
			setArticleNumber(pTokenizer.nextToken());
			setVP(Double.parseDouble(pTokenizer.nextToken()));
		}
		catch (NoSuchElementException nex)
		{
			// Running out of tokens is rethrown unchanged, with fields set before that point
			// keeping their new values; a NumberFormatException passes through uncaught.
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
		return "BCM4";
	}	
	
}
