/*
 * Models a product described by three integers D, L and DA, an article number and a VP value, all
 * read in that order from a StringTokenizer. getTableValues and getTableColumns present these
 * values as a six-column table, and VP is the only value saveTableValues writes back. The product
 * has no geometry of its own: createShape sets only colors and refreshShape draws nothing.
 */
package com.dradaren.ironList.elistdb;

import ch.mbh.eList.properties.utils.AProductTableColumn;

import com.dradaren.eList.util.Constants;

import java.awt.Color;
import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class AProductBNT
	extends AProduct
	implements Serializable
{

    private int mD;
    private int mL;
    private int mDA;
	
	static final long serialVersionUID = -4484126443793709870L;
	

	/**
	 * Ignores its argument and passes an empty key to the superclass. Unlike the tokenizer
	 * constructor it sets no flags, so every field stays at zero until loadFromTokenizer is
	 * called.
	 */
	public AProductBNT(String pDummy)
	{
		super("");
	}

	public AProductBNT(StringTokenizer pTokenizer)	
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
	    // The array is one slot longer than the header so the row can end with the product itself,
	    // after the six shown values.
	    Object[] table = new Object[Constants.PRODUCT_TABLE_HEADER_BNT.length + 1];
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
	    // Index 5 is VP in the row built by getTableValues. A value there that is not a Double
	    // raises ClassCastException.
	    setVP(((Double)pTableRow[5]).doubleValue());
	}
	
	public Vector<AProductTableColumn> getTableColumns()
	{
	    if (mTableColumns == null)
	    {
	        mTableColumns = new Vector<AProductTableColumn>();
	        mTableColumns.add(new AProductTableColumn(0,Constants.PRODUCT_TABLE_HEADER_BNT[0],String.class,false));
	        mTableColumns.add(new AProductTableColumn(1,Constants.PRODUCT_TABLE_HEADER_BNT[1],Integer.class,false));
	        mTableColumns.add(new AProductTableColumn(2,Constants.PRODUCT_TABLE_HEADER_BNT[2],Integer.class,false));
	        mTableColumns.add(new AProductTableColumn(3,Constants.PRODUCT_TABLE_HEADER_BNT[3],Integer.class,false));
	        mTableColumns.add(new AProductTableColumn(4,Constants.PRODUCT_TABLE_HEADER_BNT[4],String.class,false));
	        mTableColumns.add(new AProductTableColumn(5,Constants.PRODUCT_TABLE_HEADER_BNT[5],Double.class,true));
	    }
	    return mTableColumns;
	}
	
	public void createShape()
	{
	    mShapeFillColor = Constants.COLOR_PRODUCT_OTHER;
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
			// Tokens are consumed in the fixed order D, L, DA, article number, VP. With space
			// delimiters, "12 6000 3 A7 4.5" gives D 12, L 6000, DA 3 and VP 4.5. A short line
			// raises NoSuchElementException and a non-numeric token raises NumberFormatException;
			// fields set before the failure keep their new values.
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
        return String.valueOf(mD);
	}
	
	public String getType()
	{
		return "BNT";
	}
}
