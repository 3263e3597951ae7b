/*
 * Models a BR product with D, D2, MinL, DeltaL, DeltaL2, L, DA, an article number and VP, read in
 * that order from a StringTokenizer and shown as an eleven-column table where only VP is written
 * back. createShape allocates the body and extension paths, which refreshShape redraws as a
 * rectangle with a V-shaped mark inside it. getBoundsObject reports the rectangle's bounds.
 * toString builds a display name from a looked-up text plus D and D2, and addCode registers the
 * type and D with CodeManager.
 */
package com.dradaren.ironList.elistdb;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.coding.CodeManager;
import ch.mbh.eList.properties.utils.AProductTableColumn;

import com.dradaren.eList.util.Constants;

import java.awt.Color;
import java.awt.geom.GeneralPath;
import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class AProductBR
	extends AProduct
	implements Serializable
{
	static final long serialVersionUID = 9120366686290743989L;

    private int mD;
    private int mD2;
    private int mL;
    private int mDA;
    private int mDeltaL2;

	public AProductBR(String pTerminatorKey)
	{
		super(pTerminatorKey);
	}

	public AProductBR(StringTokenizer pTokenizer, String pTerminatorKey)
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
	    // Row layout: 0 type, 1 key, 2 D, 3 D2, 4 MinL, 5 DeltaL, 6 DeltaL2, 7 L, 8 DA, 9 article
	    // number, 10 VP, then this product.
	    Object[] table = new Object[Constants.PRODUCT_TABLE_HEADER_BR.length + 1];
	    table[col++] = "type";
		table[col++] = getKey();
		table[col++] = new Integer(getD());
		table[col++] = new Integer(getD2());
		table[col++] = new Integer(getMinL());
		table[col++] = new Integer(getDeltaL());
		table[col++] = new Integer(getDeltaL2());
		table[col++] = new Integer(getL());
		table[col++] = new Integer(getDA());
		table[col++] = getArticleNumber();
		table[col++] = new Double(getVP());
		table[col++] = this; 
		return table;
	}
	
	public void saveTableValues(Object[] pTableRow)
	{
	    // Index 10 is VP in that layout and must move with it. A non-Double there raises
	    // ClassCastException.
	    setVP(((Double)pTableRow[10]).doubleValue());
	}

	public Vector<AProductTableColumn> getTableColumns()
	{
	    // The columns are built once and cached. Column 10, VP, is the only one with the last flag
	    // set true.
	    if (mTableColumns == null)
	    {
	        mTableColumns = new Vector<AProductTableColumn>();
	        mTableColumns.add(new AProductTableColumn(0,Constants.PRODUCT_TABLE_HEADER_BR[0],String.class,false));
	        mTableColumns.add(new AProductTableColumn(1,Constants.PRODUCT_TABLE_HEADER_BR[1],String.class,false));
	        mTableColumns.add(new AProductTableColumn(2,Constants.PRODUCT_TABLE_HEADER_BR[2],Integer.class,false));
	        mTableColumns.add(new AProductTableColumn(3,Constants.PRODUCT_TABLE_HEADER_BR[3],Integer.class,false));
	        mTableColumns.add(new AProductTableColumn(4,Constants.PRODUCT_TABLE_HEADER_BR[4],Integer.class,false));
	        mTableColumns.add(new AProductTableColumn(5,Constants.PRODUCT_TABLE_HEADER_BR[5],Integer.class,false));
	        mTableColumns.add(new AProductTableColumn(6,Constants.PRODUCT_TABLE_HEADER_BR[6],Integer.class,false));
	        mTableColumns.add(new AProductTableColumn(7,Constants.PRODUCT_TABLE_HEADER_BR[7],Integer.class,false));
	        mTableColumns.add(new AProductTableColumn(8,Constants.PRODUCT_TABLE_HEADER_BR[8],Integer.class,false));
	        mTableColumns.add(new AProductTableColumn(9,Constants.PRODUCT_TABLE_HEADER_BR[9],String.class,false));
	        mTableColumns.add(new AProductTableColumn(10,Constants.PRODUCT_TABLE_HEADER_BR[10],Double.class,true));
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
        mProductShape.reset();
        mProductShape.moveTo(-mShapeWidth, -mShapeHeight/2f);
        mProductShape.lineTo(0,-mShapeHeight/2f);
        mProductShape.lineTo(0,mShapeHeight/2f);
        mProductShape.lineTo(-mShapeWidth,mShapeHeight/2f);
        mProductShape.closePath();
        
        mProductShapeExtension.reset();
        // The extension is an open V from the top-right corner (0, -h/2) through the middle of the
        // left edge (-w, 0) to the bottom-right corner (0, h/2). It is not closed, so it stays two
        // strokes.
        mProductShapeExtension.moveTo(0,-mShapeHeight/2f);
        mProductShapeExtension.lineTo(-mShapeWidth,0);
        mProductShapeExtension.lineTo(0,mShapeHeight/2f);
    }

    public Object getBoundsObject()
    {
        // Bounds come from the body path alone, which needs refreshShape to have filled it. With
        // width 40 and height 20 this gives a rectangle at (-40, -10) of size 40 by 20, and the V
        // lies inside it.
        return mProductShape.getBounds();
    }

	protected void setD(int pD)
	{
		mD = pD;
	}

	public int getD()
	{
		return mD;
	}

	protected void setD2(int pD2)
	{
		mD2 = pD2;
	}

	public int getD2()
	{
		return mD2;
	}

	protected void setDeltaL2(int pDeltaL2)
	{
		mDeltaL2 = pDeltaL2;
	}

	public int getDeltaL2()
	{
		return mDeltaL2;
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

    public void addCode(char pCodeKey)
    {
        // Tags are added in this order: first the given key with the type text BR, then key 'F'
        // with D.
        CodeManager.addCodeTag(pCodeKey,getType());
        CodeManager.addCodeTag('F',getD());
    }

	public void loadFromTokenizer(StringTokenizer pTokenizer)	throws NoSuchElementException
	{
	    try
	    {
			// Each token is trimmed before parsing, so spaces next to the caller's delimiters
			// never reach parseInt, which would reject them. Nine tokens are read in this order;
			// fewer raise NoSuchElementException, and fields read before the failure keep their
			// new values.
			setD(Integer.parseInt(pTokenizer.nextToken().trim()));
			setD2(Integer.parseInt(pTokenizer.nextToken().trim()));
			setMinL(Integer.parseInt(pTokenizer.nextToken().trim()));
			setDeltaL(Integer.parseInt(pTokenizer.nextToken().trim()));
			setDeltaL2(Integer.parseInt(pTokenizer.nextToken().trim()));
			setL(Integer.parseInt(pTokenizer.nextToken().trim()));
			setDA(Integer.parseInt(pTokenizer.nextToken().trim()));
			setArticleNumber(pTokenizer.nextToken().trim());
			setVP(Double.parseDouble(pTokenizer.nextToken().trim()));
	    }
	    catch(NoSuchElementException nex)
	    {
	    	throw nex;
	    }
	}

	public String toString()	
	{
        // Gives the looked-up name followed by D and D2. For example, with D 16 and D2 12 the text
        // ends in " 16 / 12".
        return ATextResource.getText("PRODUCT_NAME_" + getType()) + " " + mD + " / "+ mD2;
	}
	
	public String getType()
	{
		return "BR";
	}
}
