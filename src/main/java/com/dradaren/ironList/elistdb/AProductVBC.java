/*
 * Reads a seven-token product record into D, DeltaL, M, L and DA plus the inherited article number
 * and VP, taking the first token through the inherited getNextElement. It presents the record as a
 * table row in which only VP is written back. It draws a closed rectangle plus a separate
 * extension path of three diagonal strokes spaced by mShapeS. createShape must allocate both paths
 * before refreshShape resets and refills them.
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

public class AProductVBC extends AProduct implements Serializable
{
	/**
	 * Fixed serial id, so the serialized form keeps matching this class as it is.
	 */
	static final long serialVersionUID = 1670870779113160385L;
	
	private int mD;
	private double mDA;
	private String mM;
	private int mL;
	

	/**
	 * Empty product with only the terminator key passed on; no layer or movability is set and no
	 * values are loaded.
	 */
	public AProductVBC(String pTerminatorKey)
	{
		super(pTerminatorKey);
	}
	
	/**
	 * Sets movable, resizable and high layer, then loads all fields from the tokenizer; a short or
	 * malformed record aborts construction.
	 */
	public AProductVBC(StringTokenizer pTokenizer, String pTerminatorKey)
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
		// Order here: type label, key, D, DeltaL, M, L, DA, article number, VP, then this product
		// in the slot beyond the headers.
		Object[] table = new Object[Constants.PRODUCT_TABLE_HEADER_VBC.length + 1];
		table[col++] = "type";
		table[col++] = getKey();
		table[col++] = new Integer(getD());
		table[col++] = new Integer(getDeltaL());
		table[col++] = getM();
		table[col++] = new Integer(getL());
		table[col++] = new Double(getDA());
		table[col++] = getArticleNumber();
		table[col++] = new Double(getVP());
		table[col++] = this;
		return table;		
	}

	public void saveTableValues(Object[] pTableRow) 
	{ 
		// VP sits at index 8 in getTableValues and is the only value copied back; the cast needs a
		// Double there.
		setVP(((Double)pTableRow[8]).doubleValue()); 
	}	
	
	public Vector<AProductTableColumn> getTableColumns() 
	{
		// Created once and cached; only the VP column has the final flag true, and M and the
		// article number are String columns.
		if (mTableColumns == null)
		{
			mTableColumns = new Vector<AProductTableColumn>();
			mTableColumns.add(new AProductTableColumn(0, Constants.PRODUCT_TABLE_HEADER_VBC[0], String.class, false));
			mTableColumns.add(new AProductTableColumn(1, Constants.PRODUCT_TABLE_HEADER_VBC[1], String.class, false));
			mTableColumns.add(new AProductTableColumn(2, Constants.PRODUCT_TABLE_HEADER_VBC[2], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(3, Constants.PRODUCT_TABLE_HEADER_VBC[3], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(4, Constants.PRODUCT_TABLE_HEADER_VBC[4], String.class, false));
			mTableColumns.add(new AProductTableColumn(5, Constants.PRODUCT_TABLE_HEADER_VBC[5], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(6, Constants.PRODUCT_TABLE_HEADER_VBC[6], Double.class, false));
			mTableColumns.add(new AProductTableColumn(7, Constants.PRODUCT_TABLE_HEADER_VBC[7], String.class, false));
			mTableColumns.add(new AProductTableColumn(8, Constants.PRODUCT_TABLE_HEADER_VBC[8], Double.class, true));
		}
		return mTableColumns;		
	}

	@Override
	public void createShape()
	{
		super.createShape();
		mProductShape = new GeneralPath();
		// The extension path is allocated alongside the body so refreshShape can reset both.
		mProductShapeExtension = new GeneralPath();
		mShapeFillColor = Constants.COLOR_PRODUCT_PGEWINDE;
		mShapeColor = Color.black;		
	}
	
	@Override
	protected void refreshShape()
	{
		super.refreshShape();
		mProductShape.reset();
		mProductShape.moveTo(-mShapeWidth, -mShapeHeight / 2.0f);		
		mProductShape.lineTo(0.0f, -mShapeHeight / 2.0f);		
		mProductShape.lineTo(0.0f, mShapeHeight / 2.0f);		
		mProductShape.lineTo(-mShapeWidth, mShapeHeight / 2.0f);	
		mProductShape.closePath();
				
		// Three parallel diagonals from the bottom edge to the top edge, each leaning right by
		// mShapeS, at the left end, the centre and the right end. With width 30, height 10 and S 6
		// they run (-30,5)-(-24,-5), (-18,5)-(-12,-5) and (-6,5)-(0,-5).
		mProductShapeExtension.reset();
		mProductShapeExtension.moveTo(-mShapeWidth, mShapeHeight / 2.0f);		
		mProductShapeExtension.lineTo(-mShapeWidth + mShapeS, -mShapeHeight / 2.0f);
		mProductShapeExtension.moveTo(-mShapeWidth / 2.0f - mShapeS / 2.0f, mShapeHeight / 2.0f);		
		mProductShapeExtension.lineTo(-mShapeWidth / 2.0f + mShapeS / 2.0f, -mShapeHeight / 2.0f);
		mProductShapeExtension.moveTo(-mShapeS, mShapeHeight / 2.0f);		
		mProductShapeExtension.lineTo(0.0f, -mShapeHeight / 2.0f);		
	}	
	
	protected void setD(int pD)
	{
		mD = pD;
	}
	
	@Override
	public int getD()
	{
		return mD;
	}
	

	protected void setM(String pM)
	{
		mM = pM;
	}	
	
	public String getM()
	{
		return mM;
	}
	

	protected void setL(int pL)
	{
		mL = pL;
	}	
	
	public int getL()
	{
		return mL;
	}
		
	
	public void setDA(double pDA)
	{
		mDA = pDA;
	}
	
	public double getDA()
	{
		return mDA;
	}
	
	@Override
	public void loadFromTokenizer(StringTokenizer pTokenizer) throws NoSuchElementException
	{
		try
		{
			// The first token comes from getNextElement and the rest straight from nextToken.
			// DeltaL and L must be plain integers, M keeps the raw token text and DA may carry
			// decimals.
			setD(Integer.parseInt(getNextElement(pTokenizer)));
			setDeltaL(Integer.parseInt(pTokenizer.nextToken()));
			setM(pTokenizer.nextToken());
			setL(Integer.parseInt(pTokenizer.nextToken()));
			setDA(Double.parseDouble(pTokenizer.nextToken()));
			setArticleNumber(pTokenizer.nextToken());
			setVP(Double.parseDouble(pTokenizer.nextToken()));
		}
		catch (NoSuchElementException nex)
		{
			// A missing token is rethrown with the earlier fields already set; parse errors
			// propagate uncaught.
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
		return "VBC";
	}	
	

}
