package com.dradaren.ironList.elistdb;

import ch.mbh.eList.properties.utils.AProductTableColumn;

import com.dradaren.eList.util.Constants;

import java.awt.Color;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * CLASS: AProductBBG is the Java representation of the BBG product element. <br>
 * <br>
 */
public class AProductBBG extends AProduct implements Serializable {

	// ----- Class variables --------------------------------------------------------------------------------------------------------------------------------------------------------------------
	
	// The serialVersionUID is kept under manual control.
	static final long serialVersionUID	= -7036743868672926259L;
	
	
	// ----- Instance variables -----------------------------------------------------------------------------------------------------------------------------------------------------------------
	
	private int	mD;
	
	// ----- Constructors -----------------------------------------------------------------------------------------------------------------------------------------------------------------------
	
	public AProductBBG(String pTerminatorKey) {
		super(pTerminatorKey);
	}

	public AProductBBG(StringTokenizer pTokenizer, String pTerminatorKey) {

		super(pTerminatorKey);
		
		setMovable(true);
		setResizeable(true);
		// Layer 20 is below the layer 40 used by AF, BA and BCA.
		setLayer(LAYER_LOW);
		
		loadFromTokenizer(pTokenizer);
	}

	
	// ----- Table values -----------------------------------------------------------------------------------------------------------------------------------------------------------------------

	/**
	 * getTableValues must return the values of this object that are displayable in a JTable.
	 */
	public Object[] getTableValues() {

		int 	col;						// Simple index to get the values into the table
		Object[] table;						// The value array that is given to the JTable.

		col = 0;
		// Six displayed columns plus a final cell carrying this product.
		table = new Object[Constants.PRODUCT_TABLE_HEADER_BBG.length + 1];
		table[col++] = "type";
		table[col++] = getKey();
		table[col++] = new Integer(getD());
		table[col++] = new Integer(getDeltaL());
		table[col++] = getArticleNumber();
		table[col++] = new Double(getVP());
		table[col++] = this;
		
		return table;
	}

	/**
	 * saveTableValues must set the values contained in a JTable into this object.
	 */
	public void saveTableValues(Object[] pTableRow) {
		
		// Index 5 is VP, the only editable column; BBG has only D and DeltaL in front of it and no
		// MinL.
		setVP(((Double)pTableRow[5]).doubleValue());
	}

	/**
	 * getTableColumns must return the information/specification that are valid for the JTable columns.
	 * The information should be static, it should not change at runtime. Columns should not be inserted or deleted at runtime.
	 * Therefore it's sufficient to call this method only once.
	 */
	public Vector<AProductTableColumn> getTableColumns() {
		
		if(mTableColumns == null) {

			mTableColumns = new Vector<AProductTableColumn>();
                        mTableColumns.add(new AProductTableColumn(0, Constants.PRODUCT_TABLE_HEADER_BBG[0], String.class, false));
			mTableColumns.add(new AProductTableColumn(1, Constants.PRODUCT_TABLE_HEADER_BBG[1], String.class, false));
			mTableColumns.add(new AProductTableColumn(2, Constants.PRODUCT_TABLE_HEADER_BBG[2], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(3, Constants.PRODUCT_TABLE_HEADER_BBG[3], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(4, Constants.PRODUCT_TABLE_HEADER_BBG[4], String.class, false));
			mTableColumns.add(new AProductTableColumn(5, Constants.PRODUCT_TABLE_HEADER_BBG[5], Double.class, true));
		}
		
		return mTableColumns;
	}

	
	/**
	 * Create the product symbol.
	 */
	@Override
	public void createShape() {

		super.createShape();

		mProductShape = new GeneralPath();

		mShapeFillColor = Constants.COLOR_PRODUCT_BARON;
		mShapeColor = Color.black;
	}

	@Override
	protected void refreshShape() {
		
		super.refreshShape();
		
		mProductShape.reset();
		mProductShape.moveTo(0.0f, -mShapeHeight / 2.0f);
		mProductShape.lineTo(mShapeWidth, -mShapeHeight / 2.0f);
		mProductShape.moveTo(0.0f, 0.0f);
		mProductShape.lineTo(mShapeWidth, 0.0f);
		mProductShape.moveTo(0.0f, mShapeHeight / 2.0f);
		mProductShape.lineTo(mShapeWidth, mShapeHeight / 2.0f);

		
		// The circle is appended as one part of the product shape.	
		Ellipse2D circle = new Ellipse2D.Double(-mShapeWidth, -mShapeWidth /2.0f, mShapeWidth, mShapeWidth);
		mProductShape.append(circle, false);
		
		// Set the min/max extent of the symbol.
		setMinMaxX((int)mX, (int)(mX + Math.cos(getRotateAngle()) * mShapeWidth));
		setMinMaxY((int)mY, (int)(mY + Math.sin(getRotateAngle()) * mShapeWidth));
	}

	
	protected void setD(int pD) {
		
		mD = pD;
	}
	
	public int getD() {
		
		return mD;
	}
	
	
	
	/**
	 * Reads the product values from the tokenizer.
	 * 
	 * @param pTokenizer
	 */
	@Override
	public void loadFromTokenizer(StringTokenizer pTokenizer) throws NoSuchElementException {

		try {
			setD(Integer.parseInt(pTokenizer.nextToken()));

			// The token order D, DeltaL, article number, VP differs from the other products; a row
			// written for them would be misread here.
			setDeltaL(Integer.parseInt(pTokenizer.nextToken()));

			setArticleNumber(pTokenizer.nextToken());
			setVP(Double.parseDouble(pTokenizer.nextToken()));
			
		} catch(NoSuchElementException nex) {
			throw nex;
		}
	}
	
	// ----- Product type -----------------------------------------------------------------------------------------------------------------------------------------------------------------------
	
	@Override
	public String toString() {
		return "PRODUCT_NAME_" + getType();
	}
	
	/**
	 * Return the product type (maybe computer coded) of AProduct sub-classes.
	 */
	@Override
	public String getType() {
		return "BBG";
	}
	
	// getArticleNumber is implemented in AProduct
	
}
