/*
 * Models a BSG product holding D, DeltaL, an article number and VP, read in that order from a
 * StringTokenizer and shown as a six-column table in which only VP is saved back. It sits on the
 * medium layer and is drawn as three parallel lines running from its origin along the width, with
 * its extent following the rotation angle. drawSymbol reuses the same path for a left-pointing
 * variant, so the path keeps that form until refreshShape rebuilds it.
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

public class AProductBSG extends AProduct
	implements Serializable
{
	static final long serialVersionUID = -8158548951215806127L;

    private int mD;

	public AProductBSG(String pTerminatorKey)
	{
		super(pTerminatorKey);
	}

	public AProductBSG(StringTokenizer pTokenizer, String pTerminatorKey)
	{
		super(pTerminatorKey);
		setMovable(true);
		setResizeable(true);
		// Uses the medium layer, where BP and BR use the high one.
		setLayer(LAYER_MEDIUM);
		loadFromTokenizer(pTokenizer);
	}

	public Object[] getTableValues()
	{
	    int col = 0;
	    // Row layout: 0 type, 1 key, 2 D, 3 DeltaL, 4 article number, 5 VP, then this product.
	    Object[] table = new Object[Constants.PRODUCT_TABLE_HEADER_BSG.length + 1];
	    table[col++] = "type";
	    table[col++] = getKey();
		table[col++] = new Integer(getD());
		table[col++] = new Integer(getDeltaL());
		table[col++] = getArticleNumber();
		table[col++] = new Double(getVP());
		table[col++] = this; 
		return table;
	}
	
	public void saveTableValues(Object[] pTableRow)
	{
	    setVP(((Double)pTableRow[5]).doubleValue());
	}

	public Vector<AProductTableColumn> getTableColumns()
	{
	    if (mTableColumns == null)
	    {
	        mTableColumns = new Vector<AProductTableColumn>();
	        mTableColumns.add(new AProductTableColumn(0,Constants.PRODUCT_TABLE_HEADER_BSG[0],String.class,false));
	        mTableColumns.add(new AProductTableColumn(1,Constants.PRODUCT_TABLE_HEADER_BSG[1],String.class,false));
	        mTableColumns.add(new AProductTableColumn(2,Constants.PRODUCT_TABLE_HEADER_BSG[2],Integer.class,false));
	        mTableColumns.add(new AProductTableColumn(3,Constants.PRODUCT_TABLE_HEADER_BSG[3],Integer.class,false));
	        mTableColumns.add(new AProductTableColumn(4,Constants.PRODUCT_TABLE_HEADER_BSG[4],String.class,false));
	        mTableColumns.add(new AProductTableColumn(5,Constants.PRODUCT_TABLE_HEADER_BSG[5],Double.class,true));
	    }
	    return mTableColumns;
	}
	
	public void createShape()
	{
	    super.createShape();
	    // Only the body path is created here; no extension path is made.
	    mProductShape = new GeneralPath();
        
        mShapeFillColor = Constants.COLOR_PRODUCT_BARON;
	    mShapeColor = Color.black;
	}

    protected void refreshShape()
    {
        super.refreshShape();
        mProductShape.reset();
        // Three horizontal lines at y -h/2, 0 and h/2, each running from x 0 to the width, so the
        // product extends to the right of its origin.
        mProductShape.moveTo(0, -mShapeHeight/2f);
        mProductShape.lineTo(mShapeWidth, -mShapeHeight/2f);
        mProductShape.moveTo(0, 0);
        mProductShape.lineTo(mShapeWidth, 0);
        mProductShape.moveTo(0, mShapeHeight/2f);
        mProductShape.lineTo(mShapeWidth,mShapeHeight/2f);
        // Extent follows rotation. For example, with angle 0 and width 40 the x range is mX to
        // mX+40. The y range uses the sine times the width, the length of the lines.
        setMinMaxX((int)mX, (int)(mX+Math.cos(getRotateAngle())*mShapeWidth));
        setMinMaxY((int)mY, (int)(mY+Math.sin(getRotateAngle())*mShapeWidth));
    }

    private void createHelpSymbol()
    {
        // The same three lines mirrored to run from -width to 0, written into mProductShape itself
        // and replacing the body form.
        mProductShape.reset();
        mProductShape.moveTo(-mShapeWidth, -mShapeHeight/2f);
        mProductShape.lineTo(0,-mShapeHeight/2f);
        mProductShape.moveTo(-mShapeWidth, 0);
        mProductShape.lineTo(0, 0);
        mProductShape.moveTo(-mShapeWidth, mShapeHeight/2f);
        mProductShape.lineTo(0,mShapeHeight/2f);
    }

    public void drawSymbol(Graphics2D pG2D)
    {
        // The scale is set to 0.75 and stays there after the call. screenChanged is called before
        // createHelpSymbol, which reads mShapeWidth and mShapeHeight.
        mScale = 0.75;
        screenChanged(pG2D);
        createHelpSymbol();
        
        if (mProductShape != null)
        {
            // A lead-in line along y 0 from -2 × width to 0 meets the middle line; with width 20
            // it starts at x -40.
            pG2D.drawLine(-(int)(2*mShapeWidth), 0, 0, 0);
            pG2D.draw(mProductShape);
        }
    }

	protected void setD(int pD)
	{
		mD = pD;
	}

	public int getD()
	{
		return mD;
	}

	public void loadFromTokenizer(StringTokenizer pTokenizer)throws NoSuchElementException
	{
	    try
	    {
			// Four tokens are read in the order D, DeltaL, article number, VP. A short line raises
			// NoSuchElementException.
			setD(Integer.parseInt(pTokenizer.nextToken()));
			setDeltaL(Integer.parseInt(pTokenizer.nextToken()));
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
        // Returns the unresolved key PRODUCT_NAME_BSG.
        return "PRODUCT_NAME_" + getType();
	}
	
	public String getType()
	{
		return "BSG";
	}
}
