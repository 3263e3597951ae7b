/*
 * Models a BS product made of D, L, DA, an article number and VP, read in that order from a
 * StringTokenizer and listed as a six-column table. saveTableValues copies back only the VP
 * column. It has no path geometry: createShape only picks the fill and outline colors, and
 * refreshShape is empty.
 */
package com.dradaren.ironList.elistdb;

import ch.mbh.eList.properties.utils.AProductTableColumn;

import com.dradaren.eList.util.Constants;

import java.awt.Color;
import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class AProductBS extends AProduct
	implements Serializable
{

    private int mD;
    private int mL;
    private int mDA;
	
	static final long serialVersionUID = -1532224337715895260L;
	

	/**
	 * The argument is ignored and the superclass always receives an empty key. No flags are set
	 * and nothing is loaded.
	 */
	public AProductBS(String pDummy)
	{
		super("");
	}

	public AProductBS(StringTokenizer pTokenizer)	
	{
		super("");
		setMovable(true);
		setResizeable(true);
		setLayer(LAYER_HIGH);
		loadFromTokenizer(pTokenizer);
	}

	public Object[] getTableValues()
	{
	    int col = 0;
	    // One slot beyond the header holds this product, after D, L, DA, article number and VP.
	    Object[] table = new Object[Constants.PRODUCT_TABLE_HEADER_BS.length + 1];
		table[col++] = "type";
		table[col++] = new Integer(getD());
		table[col++] = new Integer(getL());
		table[col++] = new Integer(getDA());
		table[col++] = getArticleNumber();
		table[col++] = new Double(getVP());
		table[col++] = this; 
		return table;
	}
	
	public void saveTableValues(Object[] pTableRow)
	{
	    // Reads VP from index 5, where getTableValues placed it; any other edited cells are
	    // dropped.
	    setVP(((Double)pTableRow[5]).doubleValue());
	}
	
	public Vector<AProductTableColumn> getTableColumns()
	{
	    // The columns are created on the first call and reused afterwards. Only the Double VP
	    // column carries a true last flag.
	    if (mTableColumns == null)
	    {
	        mTableColumns = new Vector<AProductTableColumn>();
	        mTableColumns.add(new AProductTableColumn(0,Constants.PRODUCT_TABLE_HEADER_BS[0],String.class,false));
	        mTableColumns.add(new AProductTableColumn(1,Constants.PRODUCT_TABLE_HEADER_BS[1],Integer.class,false));
	        mTableColumns.add(new AProductTableColumn(2,Constants.PRODUCT_TABLE_HEADER_BS[2],Integer.class,false));
	        mTableColumns.add(new AProductTableColumn(3,Constants.PRODUCT_TABLE_HEADER_BS[3],Integer.class,false));
	        mTableColumns.add(new AProductTableColumn(4,Constants.PRODUCT_TABLE_HEADER_BS[4],String.class,false));
	        mTableColumns.add(new AProductTableColumn(5,Constants.PRODUCT_TABLE_HEADER_BS[5],Double.class,true));
	    }
	    return mTableColumns;
	}
	

	public void createShape()
	{
	    mShapeFillColor = Constants.COLOR_PRODUCT_BARON;
	    mShapeColor = Color.black;
	}

    protected void refreshShape()
    {
    }

	protected void setD(int pD)
	{
		mD = pD;
	}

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

	public void loadFromTokenizer(StringTokenizer pTokenizer)throws NoSuchElementException
	{
	    try
	    {
			// The order is D, L, DA, article number, VP, with no trimming, so a token with
			// surrounding spaces fails in parseInt with NumberFormatException. Too few tokens
			// raise NoSuchElementException.
			setD(Integer.parseInt(pTokenizer.nextToken()));
			setL(Integer.parseInt(pTokenizer.nextToken()));
			setDA(Integer.parseInt(pTokenizer.nextToken()));
			setArticleNumber(pTokenizer.nextToken());
			setVP(Double.parseDouble(pTokenizer.nextToken()));
	    }
	    catch(NoSuchElementException nex)
	    {
	    	throw nex;
	    }
	}

	public String toString()	
	{
        // Displays only D, for example "12".
        return String.valueOf(mD);
	}
	
	public String getType()
	{
		return "BS";
	}
}
