/*
 * Models a BP product with D, MinL, DeltaL, L, DA, an article number and VP, read in that order
 * from a StringTokenizer and shown as a nine-column table in which only VP can be edited back.
 * Unlike the plain list products it has geometry. createShape allocates two paths and refreshShape
 * resets and redraws them, so createShape must run before any refresh. The body is a rectangle
 * ending at the origin, and the extension is a pair of vertical strokes across it.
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

public class AProductBP
    extends AProduct
    implements Serializable
{
	static final long serialVersionUID = 4631744871446854641L;

    private int mD;
    private int mL;
    private int mDA;

	/**
	 * Only forwards the key; the flags and values stay at their defaults.
	 */
	public AProductBP(String pTerminatorKey)
	{
		super(pTerminatorKey);
	}

	public AProductBP(StringTokenizer pTokenizer, String pTerminatorKey)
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
	    // Row layout: 0 type, 1 key, 2 D, 3 MinL, 4 DeltaL, 5 L, 6 DA, 7 article number, 8 VP,
	    // then this product in the extra slot.
	    Object[] table = new Object[Constants.PRODUCT_TABLE_HEADER_BP.length + 1];
	    table[col++] = "type";
		table[col++] = getKey();
		table[col++] = new Integer(getD());
		table[col++] = new Integer(getMinL());
		table[col++] = new Integer(getDeltaL());
		table[col++] = new Integer(getL());
		table[col++] = new Integer(getDA());
		table[col++] = getArticleNumber();
		table[col++] = new Double(getVP());
		table[col++] = this; 
		return table;
	}
	
	public void saveTableValues(Object[] pTableRow)
	{
	    // Index 8 is VP in the row layout, so this index must move with it if getTableValues
	    // changes order. A non-Double there raises ClassCastException.
	    setVP(((Double)pTableRow[8]).doubleValue());
	}

	public Vector<AProductTableColumn> getTableColumns()
	{
	    // The columns are built once and cached in the inherited field, so later calls return the
	    // same Vector. Only column 8, VP, is created with the last flag set true.
	    if (mTableColumns == null)
	    {
	        mTableColumns = new Vector<AProductTableColumn>();
	        mTableColumns.add(new AProductTableColumn(0,Constants.PRODUCT_TABLE_HEADER_BP[0],String.class,false));
	        mTableColumns.add(new AProductTableColumn(1,Constants.PRODUCT_TABLE_HEADER_BP[1],String.class,false));
	        mTableColumns.add(new AProductTableColumn(2,Constants.PRODUCT_TABLE_HEADER_BP[2],Integer.class,false));
	        mTableColumns.add(new AProductTableColumn(3,Constants.PRODUCT_TABLE_HEADER_BP[3],Integer.class,false));
	        mTableColumns.add(new AProductTableColumn(4,Constants.PRODUCT_TABLE_HEADER_BP[4],Integer.class,false));
	        mTableColumns.add(new AProductTableColumn(5,Constants.PRODUCT_TABLE_HEADER_BP[5],Integer.class,false));
	        mTableColumns.add(new AProductTableColumn(6,Constants.PRODUCT_TABLE_HEADER_BP[6],Integer.class,false));
	        mTableColumns.add(new AProductTableColumn(7,Constants.PRODUCT_TABLE_HEADER_BP[7],String.class,false));
	        mTableColumns.add(new AProductTableColumn(8,Constants.PRODUCT_TABLE_HEADER_BP[8],Double.class,true));
	    }
	    return mTableColumns;
	}

    public void createShape()
    {
        super.createShape();
        mProductShape = new GeneralPath();
        mProductShapeExtension = new GeneralPath();
        
        mShapeFillColor = Constants.COLOR_PRODUCT_BARON;
        mShapeColor = Color.black;
    }

    protected void refreshShape()
    {
        super.refreshShape();
        // The body is a rectangle from x = -width to 0, centred vertically on 0, so the product
        // sits to the left of its origin.
        mProductShape.reset();
        mProductShape.moveTo(-mShapeWidth, -mShapeHeight/2f);
        mProductShape.lineTo(0,-mShapeHeight/2f);
        mProductShape.lineTo(0,mShapeHeight/2f);
        mProductShape.lineTo(-mShapeWidth,mShapeHeight/2f);
        mProductShape.closePath();
        
        // Two vertical strokes, each twice the shape height long, lie mShapeS apart and symmetric
        // about the rectangle's centre at -width/2. With width 40 and mShapeS 10 they fall at x =
        // -25 and x = -15.
        mProductShapeExtension.reset();
        mProductShapeExtension.moveTo(-(mShapeWidth+mShapeS)/2f,-mShapeHeight);
        mProductShapeExtension.lineTo(-(mShapeWidth+mShapeS)/2f,mShapeHeight);
        mProductShapeExtension.moveTo(-(mShapeWidth-mShapeS)/2f,-mShapeHeight);
        mProductShapeExtension.lineTo(-(mShapeWidth-mShapeS)/2f,mShapeHeight);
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

	public void loadFromTokenizer(StringTokenizer pTokenizer) throws NoSuchElementException
	{
	    try
	    {
			// Seven tokens are read in this order. With space delimiters, "16 500 100 3000 2 A9
			// 7.5" gives D 16, MinL 500, DeltaL 100, L 3000, DA 2 and VP 7.5. Missing tokens raise
			// NoSuchElementException and bad numbers raise NumberFormatException.
			setD(Integer.parseInt(pTokenizer.nextToken()));
			setMinL(Integer.parseInt(pTokenizer.nextToken()));
			setDeltaL(Integer.parseInt(pTokenizer.nextToken()));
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
        // Returns the resource key itself, PRODUCT_NAME_BP, without looking up its text.
        return "PRODUCT_NAME_" + getType();
	}
	
	public String getType()
	{
		return "BP";
	}
}
