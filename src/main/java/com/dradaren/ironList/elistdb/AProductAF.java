package com.dradaren.ironList.elistdb;

import ch.mbh.eList.properties.utils.AProductTableColumn;

import com.dradaren.eList.util.Constants;

import java.awt.Color;
import java.awt.geom.GeneralPath;
import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * CLASS: AProductAF is the Java representation of the AF product element. <br>
 * <br>
 */
public class AProductAF extends AProduct implements Serializable {

	// ----- Class variables --------------------------------------------------------------------------------------------------------------------------------------------------------------------

	// The serialVersionUID is kept under manual control.
	static final long serialVersionUID		= 1980546737582597636L;

	// ----- Instance variables -----------------------------------------------------------------------------------------------------------------------------------------------------------------

	private int		mD;
	private int		mDA;
	
	private double	mHand03;
	private double	mHand99;


	// ----- Constructors -----------------------------------------------------------------------------------------------------------------------------------------------------------------------
	
	public AProductAF(String pTerminatorKey) {
		super(pTerminatorKey);
	}

	/**
	 * Layer 40 places this product in the same layer as BA and BCA, above BBG at layer 20.
	 */
	public AProductAF(StringTokenizer pTokenizer, String pTerminatorKey) {
		
		super(pTerminatorKey);
		setMovable(true);
		setResizeable(true);
		setLayer(LAYER_HIGH);
		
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
		// The row is one longer than the header because the last cell holds this product itself,
		// after the eight displayed columns.
		table = new Object[Constants.PRODUCT_TABLE_HEADER_AF.length + 1];
		table[col++] = "type";
		table[col++] = getKey();
		table[col++] = new Integer(getD());
		table[col++] = new Integer(getMinL());
		table[col++] = new Integer(getDeltaL());
		table[col++] = new Integer(getDA());
		table[col++] = getArticleNumber();
		table[col++] = new Double(getVP());
		table[col++] = this;
		
		return table;
	}

	/**
	 * saveTableValues must set the values contained in a JTable into this object.
	 */
	public void saveTableValues(Object[] pTableRow) {
		
		// Index 7 is the VP column, the only one marked editable in getTableColumns; any other
		// index would hit a non-Double cell and throw ClassCastException.
		setVP(((Double)pTableRow[7]).doubleValue());
	}

	/**
	 * getTableColumns must return the information/specification that are valid for the JTable columns.
	 * The information should be static, it should not change at runtime. Columns should not be inserted or deleted at runtime.
	 * Therefore it's sufficient to call this method only once.
	 */
	public Vector<AProductTableColumn> getTableColumns() {
		
		// The column list is built on the first call only and reused afterwards, so it must match
		// getTableValues from the start.
		if(mTableColumns == null) {

			mTableColumns = new Vector<AProductTableColumn>();
                        mTableColumns.add(new AProductTableColumn(0, Constants.PRODUCT_TABLE_HEADER_AF[0], String.class, false));
			mTableColumns.add(new AProductTableColumn(1, Constants.PRODUCT_TABLE_HEADER_AF[1], String.class, false));
			mTableColumns.add(new AProductTableColumn(2, Constants.PRODUCT_TABLE_HEADER_AF[2], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(3, Constants.PRODUCT_TABLE_HEADER_AF[3], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(4, Constants.PRODUCT_TABLE_HEADER_AF[4], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(5, Constants.PRODUCT_TABLE_HEADER_AF[5], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(6, Constants.PRODUCT_TABLE_HEADER_AF[6], String.class, false));
			mTableColumns.add(new AProductTableColumn(7, Constants.PRODUCT_TABLE_HEADER_AF[7], Double.class, true));
		}
		
		return mTableColumns;
	}

	/**
	 * Create the product symbol.
	 */
	@Override
	public void createShape() {

		super.createShape();

		// We have an extension for the line in the middle of the product.
		mProductShapeExtension = new GeneralPath();

		mShapeFillColor = Constants.COLOR_PRODUCT_OTHER;
		mShapeColor = Color.black;
	}
	
	@Override
	protected void refreshShape() {

		// We attach a line in the middle of the product.		
		super.refreshShape();

		mProductShapeExtension.reset();
		// The middle line runs from -mShapeHeight to +mShapeHeight, twice the height used by the
		// other products' outlines.
		mProductShapeExtension.moveTo(0.0f, -mShapeHeight);
		mProductShapeExtension.lineTo(0.0f, mShapeHeight);
	}

	
	protected void setD(int pD) {
		
		mD = pD;
	}

	public int getD() {
		
		return mD;
	}
	
	
	public void setDA(int pDA) {
		mDA = pDA;
	}
	
	public int getDA() {
		return mDA;
	}
	
	public void setHand03(double pHand03) {
		mHand03 = pHand03;
	}
	
	public double getHand03() {
		return mHand03;
	}
	
	public void setHand99(double pHand99) {
		mHand99 = pHand99;
	}
	
	public double getHand99() {
		return mHand99;
	}
	
	
	/**
	 * Reads the product values from the tokenizer.
	 * 
	 * @param pTokenizer
	 */
	@Override
	public void loadFromTokenizer(StringTokenizer pTokenizer) throws NoSuchElementException {
		
		try {
			// Tokens are read in fixed order D, MinL, DeltaL, DA, article number, VP, Hand03,
			// Hand99; changing the order shifts every later field.
			setD(Integer.parseInt(pTokenizer.nextToken()));

			setMinL(Integer.parseInt(pTokenizer.nextToken()));
			setDeltaL(Integer.parseInt(pTokenizer.nextToken()));

			setDA(Integer.parseInt(pTokenizer.nextToken()));
			
			setArticleNumber(pTokenizer.nextToken());
			setVP(Double.parseDouble(pTokenizer.nextToken()));
			
			setHand03(Double.parseDouble(pTokenizer.nextToken()));
			setHand99(Double.parseDouble(pTokenizer.nextToken()));
			
			
		} catch(NoSuchElementException nex) {
			// A short line throws NoSuchElementException; the fields read before that point keep
			// their new values.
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
		return "AF";
	}
	
	/**
	 * getArticleNumber must return an article number.
	 */
	@Override
	public String getArticleNumber() {

		// The steel type is filled into the pattern of the article number.
		String	steelType = getSteelType();
		// The stored article number is a format pattern with one placeholder, filled with "?" when
		// no steel type is set, "5" for AX5 and "r" otherwise.
		String	articleNumber = super.getArticleNumber();
		
		if(steelType == null)
			return String.format(articleNumber, "?");
		else if(steelType.equals("AX5"))
			return String.format(articleNumber, "5");
		else
			return String.format(articleNumber, "r");
	}
	
}
