package com.dradaren.ironList.elistdb;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.coding.CodeManager;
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
 * This class represents the product "BCF". All necessary values for rendering are set.
 */
public class AProductBCF extends AProduct implements Serializable {
	
	public AProductBCF(String pTerminatorKey) {
		super(pTerminatorKey);
	}
	
	public AProductBCF(StringTokenizer pTokenizer, String pTerminatorKey) {
		super(pTerminatorKey);
		
		setMovable(true); 
		setResizeable(true);		 
		setLayer(LAYER_HIGH);
		
		loadFromTokenizer(pTokenizer);
	}
	
	/** Id used for serialization */
	static final long serialVersionUID = -1L;
	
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

		mProductShape.moveTo(-mShapeWidth, -mShapeHeight / 2);
		mProductShape.lineTo(0, -mShapeHeight / 2);
		mProductShape.lineTo(0, mShapeHeight / 2);
		mProductShape.lineTo(-mShapeWidth, mShapeHeight / 2);
		mProductShape.lineTo(-mShapeWidth, -mShapeHeight / 2);
		// Two slanted strokes, each four units apart at top and bottom, are drawn across the
		// middle of the body on either side of the centre.
		mProductShape.moveTo(-mShapeWidth / 2 + 6, -mShapeHeight / 2);
		mProductShape.lineTo(-mShapeWidth / 2 + 2, mShapeHeight / 2);
		mProductShape.moveTo(-mShapeWidth / 2 - 2, -mShapeHeight / 2);
		mProductShape.lineTo(-mShapeWidth / 2 - 6, mShapeHeight / 2);
		
		// The extents use the shape width and height scaled by the cosine and sine of the rotation
		// angle, measured from the current position.
		setMinMaxX((int)mX, (int)(mX + (Math.cos(getRotateAngle()) * mShapeWidth)));
		setMinMaxY((int)mY, (int)(mY + (Math.sin(getRotateAngle()) * mShapeHeight)));
	}
	
	/**
	 * This rebuilds the body with strokes one unit closer to the centre than in refreshShape, for
	 * the symbol view, and it replaces the font.
	 */
	private void createHelpSymbol() {
		mProductShape.reset();
		
		mProductShape.moveTo(-mShapeWidth, -mShapeHeight / 2);
		mProductShape.lineTo(0, -mShapeHeight / 2);
		mProductShape.lineTo(0, mShapeHeight / 2);
		mProductShape.lineTo(-mShapeWidth, mShapeHeight / 2);
		mProductShape.lineTo(-mShapeWidth, -mShapeHeight / 2);
		mProductShape.moveTo(-mShapeWidth / 2 + 5, -mShapeHeight / 2);
		mProductShape.lineTo(-mShapeWidth / 2 + 1, mShapeHeight / 2);
		mProductShape.moveTo(-mShapeWidth / 2 - 1, -mShapeHeight / 2);
		mProductShape.lineTo(-mShapeWidth / 2 - 5, mShapeHeight / 2);
		
		mFont = new Font("Dialog", Font.PLAIN, 14);
	}
	
	@Override
	public void drawSymbol(Graphics2D pG2D) {
		// The symbol is drawn at three-quarter scale, and createHelpSymbol runs after
		// screenChanged so the help shape is what gets painted.
		mScale = 0.75;
		screenChanged(pG2D);

		createHelpSymbol();
		
		if(mProductShape != null) {			
			// A horizontal line twice the shape width long is drawn to the left of the origin
			// before the body is filled and outlined.
			pG2D.drawLine(-(int)(2*mShapeWidth), 0, 0, 0);
			pG2D.setColor(mShapeFillColor);		
			pG2D.fill(mProductShape);
			pG2D.setColor(mShapeColor);
			pG2D.draw(mProductShape);
			drawShapeText(pG2D);
		}
	}
	
	protected void drawShapeText(Graphics2D pG2D) {
		pG2D.setColor(Color.black);
		pG2D.setFont(mFont);
		pG2D.drawString("R", 0.25f * mPosNumberOffsetX + mShapeHeight * mSinRotateAngle,
				0.5f * mPosNumberOffsetY + mShapeHeight * mCosRotateAngle);
	}
	
	/** @return The bounds of the product shape. */
	public Object getBoundsObject() {
		return mProductShape.getBounds();
	}
	
	/** The outer diameter. */
	private int mD;
	/** The new outer diameter. */
	private int mD2;
	/** The change for The new outer diameter. */
	private int mDeltaL2;
	/** The length of the rod. */
	private int mL;
	/** The thickness of the sleeve. */
	private int mDA;
	/** Components of the product. See {@link #getComponents()} */
	private static final String[] COMPONENTS = {"bcf%d%d-v"};
	
	// Getters and Setters
		
	/**
	 * Sets the outer diameter.
	 * @param pD The outer diameter.
	 */
	protected void setD(int pD) {
		mD = pD;
	}
	
	/**
	 * @return The outer diameter.
	 */
	@Override
	public int getD() {
		return mD;
	}
	
	/**
	 * Sets the new outer diameter.
	 * @param pD2 The new outer diameter.
	 */
	protected void setD2(int pD2) {
		mD2 = pD2;
	}
	
	/**
	 * @return The new outer diameter.
	 */
	@Override
	public int getD2() {
		return mD2;
	}
	
	/**
	 * Adds the type code and the diameter code.
	 * @param pCodeKey The key for the type code.
	 */
	public void addCode(char pCodeKey) {
		CodeManager.addCodeTag(pCodeKey, getType());
		// The diameter tag always uses the key 'F' and D, whatever key is passed in.
		CodeManager.addCodeTag('F', getD());
	}
	
	/**
	 * Sets the change for the new D.
	 * @param pDeltaL2 The change for the new D.
	 */
	protected void setDeltaL2(int pDeltaL2) {
		mDeltaL2 = pDeltaL2;
	}

	/**
	 * @return The change for the new D.
	 */
	public int getDeltaL2() {
		return mDeltaL2;
	}

	/**
	 * Sets the rod length.
	 * @param pL The rod length.
	 */
	protected void setL(int pL) {
		mL = pL;
	}
	
	/**
	 * Return the rod length for the given rod type.
	 * @return The rod length.
	 */
	public int getL() {
		return mL;
	}
	
	/**
	 * Sets the thickness of the sleeve.
	 * @param pDA The thickness of the sleeve.
	 */
	public void setDA(int pDA) {
		mDA = pDA;
	}

	/**
	 * Return the thickness of the sleeve.
	 * @return The thickness of the sleeve.
	 */
	public int getDA() {
		return mDA;
	}
	
	@Override
	public String[] getComponents() {	
		if(mComponents == null) {
			mComponents = new String[1];
			
			// The single component name combines the steel diameters derived from D and D2, in
			// that order.
			mComponents[0] = String.format(COMPONENTS[0], getCorrespondingSteelDiameter(mD), getCorrespondingSteelDiameter(mD2));
		}
		
		return mComponents;
	}
	
	@Override
	public void loadFromTokenizer(StringTokenizer pTokenizer) throws NoSuchElementException {		
		try {			
			// Most tokens are trimmed before parsing, but MinL, DeltaL and Weight are not, so
			// surrounding spaces in those make the parse fail.
			setD(Integer.parseInt(pTokenizer.nextToken().trim()));
			setD2(Integer.parseInt(pTokenizer.nextToken().trim()));
			setMinL(Integer.parseInt(pTokenizer.nextToken()));
			// DeltaL is parsed as a double and truncated, e.g. "2.5" gives 2.
			setDeltaL((int)Double.parseDouble(pTokenizer.nextToken()));
			setDeltaL2(Integer.parseInt(pTokenizer.nextToken().trim()));
			setL(Integer.parseInt(pTokenizer.nextToken().trim()));
			setDA((int)Double.parseDouble(pTokenizer.nextToken().trim()));
			setWeight(Double.parseDouble(pTokenizer.nextToken()));
			setArticleNumber(pTokenizer.nextToken().trim());
			setVP(Double.parseDouble(pTokenizer.nextToken().trim()));
		} catch(NoSuchElementException nex) {
			throw nex;
		}		
	}

	public Object[] getTableValues() {
		Object[] table = new Object[Constants.PRODUCT_TABLE_HEADER_BCF.length + 1]; // an additional array element for the complete product
		
		int col = 0;
		table[col++] = "type"; // used for runtime switch
		table[col++] = this.getKey();		
		table[col++] = this.getD();
		table[col++] = this.getD2();
		table[col++] = this.getMinL();
		table[col++] = this.getDeltaL();
		table[col++] = this.getDeltaL2();
		table[col++] = this.getL();
		table[col++] = this.getDA();
		table[col++] = this.getWeight();		
		table[col++] = this.getArticleNumber();
		table[col++] = this.getVP();		
		table[col++] = this;		
		
		return table;
	}
	
	public void saveTableValues(Object[] pTableRow) {
		// Index 11 is the VP slot in the twelve-value row; keep it in step with getTableValues.
		int col = 11;
		this.setVP((Double)pTableRow[col++]);
	}
	
	public Vector<AProductTableColumn> getTableColumns() {
		if(mTableColumns == null) {
			mTableColumns = new Vector<AProductTableColumn>();
			int col = 0;
			mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCF[0], String.class, false));
			mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCF[1], String.class, false));
			mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCF[2], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCF[3], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCF[4], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCF[5], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCF[6], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCF[7], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCF[8], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCF[9], Double.class, false));
			mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCF[10], String.class, false));
			mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCF[11], Double.class, true));
		}
		return mTableColumns;
	}
	
	@Override
	public String toString() {
		String text = ATextResource.getText("PRODUCT_NAME_" + this.getType());
		// The text resource receives D2 first and then D as format arguments.
		return String.format(text, mD2, mD);
	}
	
	@Override
	public String getType() {
		return "BCF";
	}
}
