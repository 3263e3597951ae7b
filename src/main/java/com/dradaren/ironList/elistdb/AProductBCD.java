/*
 * Holds the data of one BCD profile, read from a token stream, and turns it into a product table
 * row, a drawn symbol and an article number. The tokenizer constructor fills the fields through
 * loadFromTokenizer in a fixed token order. getTableValues and getTableColumns describe the same
 * row, and saveTableValues writes back only the VP column. createShape allocates the path,
 * refreshShape outlines a plain rectangle, and drawSymbol replaces that outline with a two-box
 * symbol. getArticleNumber fills the stored article template with the tap length minus twice
 * deltaL.
 */
package com.dradaren.ironList.elistdb;

import ch.aliter.jALib.ATextResource;
import ch.mbh.eList.properties.utils.AProductTableColumn;

import com.dradaren.eList.util.Constants;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.io.Serializable;
import java.util.IllegalFormatException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class holds information about a profile of the BCD series.
 */
public class AProductBCD extends AProduct implements Serializable {
	static final long serialVersionUID = -1;
	/**
	 * The combined BCB+BCD class reads entry 0 of this array as its third component.
	 */
	public static final String[] COMPONENTS = {"bcj%d-v"};

	private int mD;
	private int mDA;
	private String mM;
	private int mL;
	private int mTapLength;
	private String mArticleNumberTap;
	private String mArticleNumberBCJ;

	public AProductBCD(String pTerminatorKey) {
		super(pTerminatorKey);
	}

	public AProductBCD(StringTokenizer pTokenizer, String pTerminatorKey) {
		super(pTerminatorKey);
		setMovable(true);
		setResizeable(true);
		setLayer(LAYER_HIGH);
		loadFromTokenizer(pTokenizer);
	}
	
	/**
	 * Is called when object data should be returned
	 */
	public Object[] getTableValues() {
		int col = 0;
		// The array has one slot more than the header, and that slot holds the product itself as
		// the last element after the ten data columns.
		Object[] table = new Object[Constants.PRODUCT_TABLE_HEADER_BCD.length+1];

		table[col++] = "type";
		table[col++] = new Integer(getD());
		table[col++] = new Integer(getMinL());
		table[col++] = new Integer(getDeltaL());
		table[col++] = getM();
		table[col++] = new Integer(getL());
		table[col++] = new Integer(getDA());
		table[col++] = new Double(getWeight());
		table[col++] = getArticleNumber();
		table[col++] = new Double(getVP());
		table[col++] = this;
		return table;
	}

	/**
	 * Is called when object data should be saved
	 */
	public void saveTableValues(Object[] pTableRow) {
		// Index 9 is the VP position in getTableValues and the only column that getTableColumns
		// marks editable; the cast needs a Double in that cell.
		setVP((Double) pTableRow[9]);
	}

	/**
	 * Returns information about column name and type for product table
	 */
	public Vector<AProductTableColumn> getTableColumns() {
		// The column list is built on the first call and cached in mTableColumns, so later calls
		// return the same vector.
		if (mTableColumns == null) {
			mTableColumns = new Vector<AProductTableColumn>();
			mTableColumns.add(new AProductTableColumn(0, Constants.PRODUCT_TABLE_HEADER_BCD[0], String.class, false));
			mTableColumns.add(new AProductTableColumn(1, Constants.PRODUCT_TABLE_HEADER_BCD[1], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(2, Constants.PRODUCT_TABLE_HEADER_BCD[2], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(3, Constants.PRODUCT_TABLE_HEADER_BCD[3], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(4, Constants.PRODUCT_TABLE_HEADER_BCD[4], String.class, false));
			mTableColumns.add(new AProductTableColumn(5, Constants.PRODUCT_TABLE_HEADER_BCD[5], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(6, Constants.PRODUCT_TABLE_HEADER_BCD[6], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(7, Constants.PRODUCT_TABLE_HEADER_BCD[7], Double.class, false));
			mTableColumns.add(new AProductTableColumn(8, Constants.PRODUCT_TABLE_HEADER_BCD[8], String.class, false));
			mTableColumns.add(new AProductTableColumn(9, Constants.PRODUCT_TABLE_HEADER_BCD[9], Double.class, true));
		}
		return mTableColumns;
	}

	/**
	 * Creates the objects shape
	 */
	@Override
	public void createShape() {
		super.createShape();
		mProductShape = new GeneralPath();
		mShapeFillColor = Constants.COLOR_PRODUCT_BARON;
		mShapeColor = Color.black;
	}

	/**
	 * Is called if something in the object should change
	 */
	@Override
	protected void refreshShape() {
		super.refreshShape();

		mProductShape.reset();
		// The rectangle runs from x = -mShapeWidth to 0 and is centred on y = 0, so the profile
		// lies to the left of the origin.
		mProductShape.moveTo(-mShapeWidth, -mShapeHeight / 2.0f);
		mProductShape.lineTo(0, -mShapeHeight / 2.0f);
		mProductShape.lineTo(0, mShapeHeight / 2.0f);
		mProductShape.lineTo(-mShapeWidth, mShapeHeight / 2.0f);
		mProductShape.closePath();
	}

	/**
	 * Builds the symbol shape from two small boxes at both ends
	 */
	private void createHelpSymbol() {
		// Draws two boxes, each 0.6 of the shape width wide and two thirds of the shape height
		// tall. With a width of 10, they span x from -6 to 0 and from -20 to -14.
		float m = 0.6f;
		mProductShape.reset();
		mProductShape.moveTo(-m * mShapeWidth, -mShapeHeight / 3.0f);
		mProductShape.lineTo(0, -mShapeHeight / 3.0f);
		mProductShape.lineTo(0, mShapeHeight / 3.0f);
		mProductShape.lineTo(-m * mShapeWidth, mShapeHeight / 3.0f);
		mProductShape.closePath();

		mProductShape.moveTo(-2 * mShapeWidth, -mShapeHeight / 3.0f);
		mProductShape.lineTo(-(2 - m) * mShapeWidth, -mShapeHeight / 3.0f);
		mProductShape.lineTo(-(2 - m) * mShapeWidth, mShapeHeight / 3.0f);
		mProductShape.lineTo(-2 * mShapeWidth, mShapeHeight / 3.0f);
		mProductShape.closePath();
	}

	/**
	 * Draws the product symbol to the graphics
	 * 
	 * @param pG2D
	 *            Graphics2D of the panel to draw in
	 */
	@Override
	public void drawSymbol(Graphics2D pG2D) {
		// The scale is fixed at 0.75, and screenChanged runs again so the shape sizes match that
		// scale before the help symbol overwrites mProductShape.
		mScale = 0.75;
		screenChanged(pG2D);
		createHelpSymbol();
		if (mProductShape != null) {
			// This line joins the outer ends of the two boxes along y = 0.
			pG2D.drawLine(-(int) (2 * mShapeWidth), 0, 0, 0);
			pG2D.setColor(mShapeFillColor);
			pG2D.fill(mProductShape);
			pG2D.setColor(mShapeColor);
			pG2D.draw(mProductShape);
		}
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
	
	public int getTapLength() {
		return mTapLength;
	}
	
	public void setTapLength(int pTapLength) {
		mTapLength = pTapLength;
	}

	/**
	 * Sets DA
	 * 
	 * @param pDA
	 *            DA
	 */
	public void setDA(int pDA) {
		mDA = pDA;
	}

	/**
	 * Returns DA
	 * 
	 * @return DA
	 */
	public int getDA() {
		return mDA;
	}

	@Override
	public String getArticleNumber() {
		try {
			// The stored article number works as a format template. With a tap length of 120 and
			// deltaL of 15, the value filled in is 120 - 2*15 = 90.
			return String.format(super.getArticleNumber(), mTapLength - 2* getDeltaL());
		}catch(IllegalFormatException ex) {
			// If the template is not a valid format, the code keeps its first five characters and
			// appends the value and "-v". This needs a stored number of at least five characters.
			return super.getArticleNumber().substring(0, 5) + (mTapLength - 2* getDeltaL()) + "-v";
		}
	}

	public String getArticleNumberTap() {
		return mArticleNumberTap;
	}

	public void setArticleNumberTap(String pArticleNumberTap) {
		mArticleNumberTap = pArticleNumberTap;
	}
	
	public String getDescriptionTap() {
		// Combines the localized name text, the M value and the tap article number.
		return ATextResource.getText("PRODUCT_NAME_G") + " " + getM() + "; " + getArticleNumberTap();
	}

	public String getArticleNumberBCJ() {
		return mArticleNumberBCJ;
	}

	public void setArticleNumberBCJ(String pArticleNumberBCJ) {
		mArticleNumberBCJ = pArticleNumberBCJ;
	}

	public String getTypeBCJ() {
		return "BCJ";
	}
	
	public String getDescriptionBCJ() {
		return "PRODUCT_NAME_" + getTypeBCJ();
	}

	@Override
	public void loadFromTokenizer(StringTokenizer pTokenizer) throws NoSuchElementException {
		try {
			// Tokens are read in the order D, minL, deltaL, M, L, DA, weight, article number, VP,
			// tap article and BCJ article. minL, deltaL and DA are parsed as doubles and
			// truncated, so "12.7" gives 12. mTapLength is not set here.
			setD(Integer.parseInt(pTokenizer.nextToken()));
			setMinL((int) Double.parseDouble(pTokenizer.nextToken()));
			setDeltaL((int) Double.parseDouble(pTokenizer.nextToken()));
			setM(pTokenizer.nextToken());
			setL(Integer.parseInt(pTokenizer.nextToken()));
			setDA((int) Double.parseDouble(pTokenizer.nextToken()));
			setWeight(Double.parseDouble(pTokenizer.nextToken()));
			setArticleNumber(pTokenizer.nextToken());
			setVP(Double.parseDouble(pTokenizer.nextToken()));
			setArticleNumberTap(pTokenizer.nextToken());
			setArticleNumberBCJ(pTokenizer.nextToken());
		} catch (NoSuchElementException nex) {
			// A missing token ends loading, and the fields set before it keep their new values.
			throw nex;
		}
	}

	/**
	 * Returns the objects identifier
	 */
	@Override
	public String toString() {
		return "PRODUCT_NAME_" + getType();
	}

	@Override
	public String getType() {
		return "BCD";
	}

}
