package com.dradaren.ironList.elistdb;

import ch.mbh.eList.properties.utils.AProductTableColumn;

import com.dradaren.eList.util.Constants;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * CLASS: AProductBCA is the Java representation of the BCA product element. <br>
 * <br>
 */
public class AProductBCA extends AProduct implements Serializable {

	// The serialVersionUID is kept under manual control.
	static final long serialVersionUID	= -1L;
	
	
	// Components of the product.
	private static final String[] COMPONENTS = { "bca%d-v" };

	
	
	// ----- Instance variables -----------------------------------------------------------------------------------------------------------------------------------------------------------------

	private int	mD;
	private int mDA;
	private String mM;
	private int mL;

	// ----- Constructors -----------------------------------------------------------------------------------------------------------------------------------------------------------------------
	
	public AProductBCA(String pTerminatorKey) {
		super(pTerminatorKey);
	}

	public AProductBCA(StringTokenizer pTokenizer, String pTerminatorKey) {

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
		// Eleven displayed columns plus a trailing cell holding this product.
		table = new Object[Constants.PRODUCT_TABLE_HEADER_BCA.length + 1];
		table[col++] = "type";
		table[col++] = getKey();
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
	 * saveTableValues must set the values contained in a JTable into this object.
	 */
	public void saveTableValues(Object[] pTableRow) {
		
		// Index 10 is VP, the only editable column; the weight column at index 8 is shown
		// read-only.
		setVP(((Double)pTableRow[10]).doubleValue());
	}

	/**
	 * getTableColumns must return the information/specification that are valid for the JTable columns.
	 * The information should be static, it should not change at runtime. Columns should not be inserted or deleted at runtime.
	 * Therefore it's sufficient to call this method only once.
	 */
	public Vector<AProductTableColumn> getTableColumns() {
		
		if(mTableColumns == null) {

			mTableColumns = new Vector<AProductTableColumn>();
                        mTableColumns.add(new AProductTableColumn(0, Constants.PRODUCT_TABLE_HEADER_BCA[0], String.class, false));
			mTableColumns.add(new AProductTableColumn(1, Constants.PRODUCT_TABLE_HEADER_BCA[1], String.class, false));
			mTableColumns.add(new AProductTableColumn(2, Constants.PRODUCT_TABLE_HEADER_BCA[2], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(3, Constants.PRODUCT_TABLE_HEADER_BCA[3], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(4, Constants.PRODUCT_TABLE_HEADER_BCA[4], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(5, Constants.PRODUCT_TABLE_HEADER_BCA[5], String.class, false));
			mTableColumns.add(new AProductTableColumn(6, Constants.PRODUCT_TABLE_HEADER_BCA[6], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(7, Constants.PRODUCT_TABLE_HEADER_BCA[7], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(8, Constants.PRODUCT_TABLE_HEADER_BCA[8], Double.class, false));
			mTableColumns.add(new AProductTableColumn(9, Constants.PRODUCT_TABLE_HEADER_BCA[9], String.class, false));
			mTableColumns.add(new AProductTableColumn(10, Constants.PRODUCT_TABLE_HEADER_BCA[10], Double.class, true));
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
		mProductShape.moveTo(-mShapeWidth, -mShapeHeight / 2.0f);
		mProductShape.lineTo(0.0f, -mShapeHeight / 2.0f);
		mProductShape.lineTo(0.0f, mShapeHeight / 2.0f);
		mProductShape.lineTo(-mShapeWidth, mShapeHeight / 2.0f);
		mProductShape.closePath();
	}
	
	
	private void createHelpSymbol() {

		// The normal symbol, later drawn with an additional "A".
		mProductShape.reset();
		mProductShape.moveTo(-mShapeWidth, -mShapeHeight / 2.0f);
		mProductShape.lineTo(0.0f, -mShapeHeight / 2.0f);
		mProductShape.lineTo(0.0f, mShapeHeight / 2.0f);
		mProductShape.lineTo(-mShapeWidth, mShapeHeight / 2.0f);
		mProductShape.closePath();
		
		mFont = new Font("Dialog", Font.PLAIN, 14);
	}

	@Override
	public void drawSymbol(Graphics2D pG2D) {
		
		// drawSymbol fixes the scale at 0.75 and rebuilds the outline on every call, replacing
		// whatever refreshShape produced.
		mScale = 0.75;
		screenChanged(pG2D);
		createHelpSymbol();
		
		if(mProductShape != null) {

			// Draw a line to the left of the symbol.
			pG2D.drawLine(-(int)(2.0f * mShapeWidth), 0, 0, 0);

			pG2D.setColor(mShapeFillColor);
			pG2D.fill(mProductShape);
			pG2D.setColor(mShapeColor);
			pG2D.draw(mProductShape);
			
			// The translate stays on pG2D after return, so the caller sees the shifted origin.
			pG2D.translate(-1.3 * mShapeWidth, 0);
			drawShapeText(pG2D);
		}
	}

	
	/**
	 * Draws the additional "A" of the symbol.
	 */
	protected void drawShapeText(Graphics2D pG2D) {
		
		pG2D.setColor(Color.black);
		pG2D.setFont(mFont);
		
		// The "A" sits 10 units below mShapeHeight, under the symbol, using the font set in
		// createHelpSymbol.
		pG2D.drawString("A", 0.0f, mShapeHeight + 10.0f);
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
	 * Provide the product components, created on the first call.
	 */
	@Override
	public String[] getComponents() {
		
		// The components are built once from mD; a later change to D does not update them.
		if(mComponents == null) {
			
			mComponents = new String[1];
			// The pattern's %d receives the steel diameter that corresponds to mD.
			mComponents[0] = String.format(COMPONENTS[0], getCorrespondingSteelDiameter(mD));
		}
		
		return mComponents;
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
			setL(Integer.parseInt(pTokenizer.nextToken()));

			// DA is parsed as a double and truncated toward zero, so a token such as "12.7" is
			// stored as 12, unlike the integer parsing in the other products.
			setDA((int)Double.parseDouble(pTokenizer.nextToken()));

			// The weight token sits between DA and the article number; dropping it would shift the
			// article number and VP by one.
			setWeight(Double.parseDouble(pTokenizer.nextToken()));
			
			setArticleNumber(pTokenizer.nextToken());
			setVP(Double.parseDouble(pTokenizer.nextToken()));
			
		} catch(NoSuchElementException nex) {
			throw nex;
		}
	}
	
	// ----- Product type -----------------------------------------------------------------------------------------------------------------------------------------------------------------------
	
	@Override
	public String getType() {
		return "BCA";
	}

	@Override
	public String toString() {
		return "PRODUCT_NAME_" + getType();
	}
	
}
