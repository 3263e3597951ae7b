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
 * CLASS: AProductBA is the Java representation of the BA product element. <br>
 * <br>
 */
public class AProductBA extends AProduct implements Serializable {

	// ----- Class variables --------------------------------------------------------------------------------------------------------------------------------------------------------------------
	
	// The serialVersionUID is kept under manual control.
	static final long serialVersionUID	= 4912502545350676574L;
	
	// ----- Instance variables -----------------------------------------------------------------------------------------------------------------------------------------------------------------
	
	private int		mD;
	private int 	mDA;
	private String mM;
	private int		mL;
	
	// ----- Constructors -----------------------------------------------------------------------------------------------------------------------------------------------------------------------

	public AProductBA(String pTerminatorKey) {
		super(pTerminatorKey);
	}

	public AProductBA(StringTokenizer pTokenizer, String pTerminatorKey) {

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
		// Ten displayed columns plus a trailing cell holding this product for the table model.
		table = new Object[Constants.PRODUCT_TABLE_HEADER_BA.length + 1];
		table[col++] = "type";
		table[col++] = getKey();
		table[col++] = new Integer(getD());
		table[col++] = new Integer(getMinL());
		table[col++] = new Integer(getDeltaL());
		table[col++] = getM();
		table[col++] = new Integer(getL());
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
		
		// Index 9 is VP, after M and L shift the columns by two compared with AF; only this column
		// is editable.
		setVP(((Double)pTableRow[9]).doubleValue());
	}

	/**
	 * getTableColumns must return the information/specification that are valid for the JTable columns.
	 * The information should be static, it should not change at runtime. Columns should not be inserted or deleted at runtime.
	 * Therefore it's sufficient to call this method only once.
	 */
	public Vector<AProductTableColumn> getTableColumns() {
		
		// The columns are built once per instance, and their order must match the cells from
		// getTableValues.
		if(mTableColumns == null) {

			mTableColumns = new Vector<AProductTableColumn>();
                        mTableColumns.add(new AProductTableColumn(0, Constants.PRODUCT_TABLE_HEADER_BA[0], String.class, false));
			mTableColumns.add(new AProductTableColumn(1, Constants.PRODUCT_TABLE_HEADER_BA[1], String.class, false));
			mTableColumns.add(new AProductTableColumn(2, Constants.PRODUCT_TABLE_HEADER_BA[2], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(3, Constants.PRODUCT_TABLE_HEADER_BA[3], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(4, Constants.PRODUCT_TABLE_HEADER_BA[4], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(5, Constants.PRODUCT_TABLE_HEADER_BA[5], String.class, false));
			mTableColumns.add(new AProductTableColumn(6, Constants.PRODUCT_TABLE_HEADER_BA[6], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(7, Constants.PRODUCT_TABLE_HEADER_BA[7], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(8, Constants.PRODUCT_TABLE_HEADER_BA[8], String.class, false));
			mTableColumns.add(new AProductTableColumn(9, Constants.PRODUCT_TABLE_HEADER_BA[9], Double.class, true));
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
		mProductShapeExtension = new GeneralPath();

		mShapeFillColor = Constants.COLOR_PRODUCT_BARON;
		mShapeColor = Color.black;
	}

	@Override
	protected void refreshShape() {

		super.refreshShape();

		mProductShape.reset();
		// The rectangle spans from -mShapeWidth to 0 in x and from -h/2 to +h/2 in y, so it lies
		// left of the origin.
		mProductShape.moveTo(-mShapeWidth, -mShapeHeight / 2.0f);
		mProductShape.lineTo(0.0f, -mShapeHeight / 2.0f);
		mProductShape.lineTo(0.0f, mShapeHeight / 2.0f);
		mProductShape.lineTo(-mShapeWidth, mShapeHeight / 2.0f);
		mProductShape.closePath();

		// We add two vertical bars.
		mProductShapeExtension.reset();
		// The bars sit at distances mShapeS and 2·mShapeS from the left edge; for a width of 20
		// and an S of 4 they fall at x = -16 and x = -12.
		mProductShapeExtension.moveTo(-mShapeWidth + mShapeS, -mShapeHeight / 2.0f);
		mProductShapeExtension.lineTo(-mShapeWidth + mShapeS, mShapeHeight / 2.0f);
		mProductShapeExtension.moveTo(-mShapeWidth + 2.0f * mShapeS, -mShapeHeight / 2.0f);
		mProductShapeExtension.lineTo(-mShapeWidth + 2.0f * mShapeS, mShapeHeight / 2.0f);
	}

	protected void setD(int pD) {

		mD = pD;
	}
	
	@Override
	public int getD() {

		return mD;
	}

	protected void setM(String pM) {

		mM = pM;
	}

	public String getM() {

		return mM;
	}
	
	protected void setL(int pL) {

		mL = pL;
	}

	public int getL() {

		return mL;
	}

	public void setDA(int pDA) {
		
		mDA = pDA;
	}
	
	public int getDA() {
		
		return mDA;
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

			setMinL(Integer.parseInt(pTokenizer.nextToken()));
			setDeltaL(Integer.parseInt(pTokenizer.nextToken()));

			setM(pTokenizer.nextToken());
			// The token order D, MinL, DeltaL, M, L, DA, article number, VP must match the data
			// source; M is kept as raw text, the others are parsed.
			setL(Integer.parseInt(pTokenizer.nextToken()));

			setDA(Integer.parseInt(pTokenizer.nextToken()));

			setArticleNumber(pTokenizer.nextToken());
			setVP(Double.parseDouble(pTokenizer.nextToken()));
			
		} catch(NoSuchElementException nex) {
			// A line with too few tokens throws NoSuchElementException, and the fields already
			// read stay set.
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
		return "BA";
	}
	
	// getArticleNumber is implemented in AProduct
	
}
