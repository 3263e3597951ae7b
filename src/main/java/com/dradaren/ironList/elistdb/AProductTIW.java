/*
 * Reads an eight-token product record from a StringTokenizer, exposes it as a table row in which
 * only VP is written back, and draws it as one closed rectangle. createShape must run before
 * refreshShape, which only resets the path that createShape allocates. getComponents builds one
 * component name from D and caches it on the first call.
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

public class AProductTIW extends AProduct implements Serializable
{
	static final long serialVersionUID = -1;	

	public static final String[] COMPONENTS = {"bcw%d-4"};		
	private int mD;
	private int mDA;
	private int mL;
	

	/**
	 * Creates an empty product with only the terminator key passed on; movability, layer and field
	 * values stay at their defaults, so the int fields start at 0.
	 */
	public AProductTIW(String pTerminatorKey)
	{
		super(pTerminatorKey);
	}
	
	/**
	 * Sets movable, resizable and high layer, then loads every field from the tokenizer; a short
	 * or malformed record aborts construction.
	 */
	public AProductTIW(StringTokenizer pTokenizer, String pTerminatorKey)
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
		// One slot beyond the header count holds this product after the values placed in header
		// order.
		Object[] table = new Object[Constants.PRODUCT_TABLE_HEADER_TIW.length + 1];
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
		// Index 9 holds VP in getTableValues, and it is the only value copied back; the cell must
		// contain a Double.
		setVP(((Double)pTableRow[9]).doubleValue()); 
	}	
	
	public Vector<AProductTableColumn> getTableColumns() 
	{
		// Built once and cached; column 9, VP, is the only one created with the final flag true.
		if (mTableColumns == null)
		{
			mTableColumns = new Vector<AProductTableColumn>();
			mTableColumns.add(new AProductTableColumn(0, Constants.PRODUCT_TABLE_HEADER_TIW[0], String.class, false));
			mTableColumns.add(new AProductTableColumn(1, Constants.PRODUCT_TABLE_HEADER_TIW[1], String.class, false));
			mTableColumns.add(new AProductTableColumn(2, Constants.PRODUCT_TABLE_HEADER_TIW[2], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(3, Constants.PRODUCT_TABLE_HEADER_TIW[3], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(4, Constants.PRODUCT_TABLE_HEADER_TIW[4], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(5, Constants.PRODUCT_TABLE_HEADER_TIW[5], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(6, Constants.PRODUCT_TABLE_HEADER_TIW[6], Integer.class, false));	
			mTableColumns.add(new AProductTableColumn(7, Constants.PRODUCT_TABLE_HEADER_TIM[7], Double.class, false));	
			mTableColumns.add(new AProductTableColumn(8, Constants.PRODUCT_TABLE_HEADER_TIW[8], String.class, false));
			mTableColumns.add(new AProductTableColumn(9, Constants.PRODUCT_TABLE_HEADER_TIW[9], Double.class, true));			
		}
		return mTableColumns;		
	}	
	
	@Override
	public void createShape()
	{
		super.createShape();
		mProductShape = new GeneralPath();
		mShapeFillColor = Constants.COLOR_PRODUCT_TIRANOX;		
		mShapeColor = Color.black;		
	}
	
	@Override
	protected void refreshShape()
	{
		super.refreshShape();
		mProductShape.reset();
		// Closed rectangle from x -mShapeWidth to 0, centred vertically on the origin; width 20
		// and height 10 give corners (-20,-5) and (0,5).
		mProductShape.moveTo(-mShapeWidth, -mShapeHeight / 2.0f);		
		mProductShape.lineTo(0.0f, -mShapeHeight / 2.0f);		
		mProductShape.lineTo(0.0f, mShapeHeight / 2.0f);		
		mProductShape.lineTo(-mShapeWidth, mShapeHeight / 2.0f);	
		mProductShape.closePath();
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
			// D 25 becomes 26 in the name, so D 25 gives bcw26-4 and D 16 gives bcw16-4; once
			// cached, later setD calls leave it unchanged.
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
			// Expected order: D, MinL, DeltaL, L, DA, weight, article number, VP. DeltaL and L
			// accept decimals and are truncated toward zero.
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
			// A missing token is rethrown after the earlier setters have already run; number
			// format errors are not caught here.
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
		return "BCW4";
	}	
	
}
