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
 * This class represents the product "BCE". All necessary values for rendering are set.
 */
public class AProductBCE extends AProduct implements Serializable {
	
	public AProductBCE(String pTerminatorKey) {
		super(pTerminatorKey);
	}
	
	/**
	 * Fields are read from the tokenizer in a fixed order, so the constructor needs a tokenizer
	 * positioned at the first value of a BCE record.
	 */
	public AProductBCE(StringTokenizer pTokenizer, String pTerminatorKey) {
		super(pTerminatorKey);
		
		setMovable(true); 
		setResizeable(true);		 
		setLayer(LAYER_HIGH);
		
		// Loading comes last, after the movable, resizeable and layer flags are set.
		loadFromTokenizer(pTokenizer);
	}
	
	/** Id used for serialization */
	static final long serialVersionUID = -1L;
	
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

		// The body is a closed rectangle extending left of the origin by the full width and
		// vertically by half the height, e.g. width 40 and height 10 gives x from -40 to 0 and y
		// from -5 to 5.
		mProductShape.moveTo(-mShapeWidth, -mShapeHeight / 2);
		mProductShape.lineTo(0, -mShapeHeight / 2);
		mProductShape.lineTo(0, mShapeHeight / 2);
		mProductShape.lineTo(-mShapeWidth, mShapeHeight / 2);
		mProductShape.lineTo(-mShapeWidth, -mShapeHeight / 2);
		// A separate vertical stroke at x = 0 spans the full height, twice the rectangle's height,
		// so it sticks out above and below the body.
		mProductShape.moveTo(0, -mShapeHeight);
		mProductShape.lineTo(0, mShapeHeight);
	}
	
	// Product Data
	/** Outer diameter. See {@link #setD(int)} */
	private int mD;
	/** Thickness of sleeve. See {@link #setDA(int)} */
	private int mDA;
	/** Thickness of rod. See {@link #setM(String)} */
	private String mM;
	/** Length of rod. See {@link #setL(int)} */
	private int mL;
	/** Components of the product. See {@link #getComponents()} */
	private static final String[] COMPONENTS = {"bcm%d-v", "bcek%d-v"};
	
	// getters and setters
		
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
	 * Sets the thickness of the rod.
	 * @param pM The thickness of the rod.
	 */
	protected void setM(String pM) {
		mM = pM;
	}
	
	/**
	 * @return The thickness of the rod.
	 */
	public String getM() {
		return mM;
	}
	
	/**
	 * Sets the rod length for given rod type.
	 * @param pL rod length.
	 */
	protected void setL(int pL) {
		mL = pL;
	}

	/**
	 * @return rod length for given rod type.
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
	 * @return The thickness of the sleeve.
	 */
	public int getDA() {
		return mDA;
	}
	
	@Override
	public String[] getComponents() {	
		if(mComponents == null) {
			mComponents = new String[2];
			
			// Both component names use the steel diameter derived from D, so a change to D after
			// the first call is not reflected, because the array is built only once.
			mComponents[0] = String.format(COMPONENTS[0], getCorrespondingSteelDiameter(mD));
			mComponents[1] = String.format(COMPONENTS[1], getCorrespondingSteelDiameter(mD));
		}
		
		return mComponents;
	}
	
	@Override
	public void loadFromTokenizer(StringTokenizer pTokenizer) throws NoSuchElementException {
				
		try {			
			setD(Integer.parseInt(pTokenizer.nextToken()));
			setMinL(Integer.parseInt(pTokenizer.nextToken()));
			setDeltaL(Integer.parseInt(pTokenizer.nextToken()));
			setM(pTokenizer.nextToken());
			setL(Integer.parseInt(pTokenizer.nextToken()));
			// DA is parsed as a double and truncated to int, so a token like "3.7" yields 3.
			setDA((int)Double.parseDouble(pTokenizer.nextToken()));
			setWeight(Double.parseDouble(pTokenizer.nextToken()));
			setArticleNumber(pTokenizer.nextToken());
			setVP(Double.parseDouble(pTokenizer.nextToken()));
		} catch(NoSuchElementException nex) {
			throw nex;
		}		
	}

	public Object[] getTableValues() {
		// The array holds one slot per header plus a final slot for the product itself.
		Object[] table = new Object[Constants.PRODUCT_TABLE_HEADER_BCE.length + 1]; // an additional array element for the complete product
		
		int col = 0;
		// The literal "type" fills the first column as a marker, not this product's type name.
		table[col++] = "type"; // used for runtime switch
		table[col++] = this.getKey();		
		table[col++] = this.getD();
		table[col++] = this.getMinL();
		table[col++] = this.getDeltaL();
		table[col++] = this.getM();
		table[col++] = this.getL();
		table[col++] = this.getDA();
		table[col++] = this.getWeight();		
		table[col++] = this.getArticleNumber();
		table[col++] = this.getVP();		
		table[col++] = this;		
		
		return table;
	}
	
	public void saveTableValues(Object[] pTableRow) {
		// Index 10 is the VP slot in getTableValues, and it must stay in step with that order; the
		// cast fails if the cell does not hold a Double.
		int col = 10;
		this.setVP((Double)pTableRow[col++]);
	}
	
	public Vector<AProductTableColumn> getTableColumns() {
		if(mTableColumns == null) {
			mTableColumns = new Vector<AProductTableColumn>();
			int col = 0;
			mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCE[0], String.class, false));
			mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCE[1], String.class, false));
			mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCE[2], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCE[3], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCE[4], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCE[5], String.class, false));
			mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCE[6], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCE[7], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCE[8], Double.class, false));
			mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCE[9], String.class, false));
			// Only the last column, VP, is editable, which matches saveTableValues writing back
			// just that value.
			mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCE[10], Double.class, true));
		}
		return mTableColumns;
	}
	
	@Override
	public String toString() {
		// This returns the resource key with the type appended, not looked-up text.
		return "PRODUCT_NAME_" + this.getType();
	}
	
	@Override
	public String getType() {
		return "BCE";
	}
}
