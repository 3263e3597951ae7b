package com.dradaren.ironList.elistdb;

import ch.mbh.eList.properties.utils.AProductTableColumn;

import com.dradaren.eList.util.Constants;

import java.awt.Color;
import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class AProductBCKT extends AProduct implements Serializable {
	
	/**
	 * The argument is ignored and an empty terminator key is used.
	 */
	public AProductBCKT(String pDummy) {
		super("");
	}
	
	public AProductBCKT(StringTokenizer pTokenizer) {
		super("");
		
		setMovable(true); 
		setResizeable(true);		 
		setLayer(LAYER_HIGH);
		
		loadFromTokenizer(pTokenizer);
	}
	
	/** Id used for serialization */
	static final long serialVersionUID = 6286747778932185311L;
	
	/**
	 * Only colours are set, and no path is built, so refreshShape is empty.
	 */
	@Override
	public void createShape() {
		mShapeFillColor = Constants.COLOR_PRODUCT_OTHER;
		mShapeColor = Color.black;
	}
		
	@Override
	protected void refreshShape() {
	}
	
	// Product Data
	/** The outer diameter. */
	private int mD;
	/** Rod length. */
	private int mL;
	/** The thickness of the sleeve. */
	private int mDA;

	// Getters and Setters
		
	/**
	 * Sets the outer diameter.
	 * @param pD The outer diameter.
	 */
	protected void setD(int pD) {
		mD = pD;
	}
	
	/**
	 * Return The outer diameter.
	 */
	@Override
	public int getD() {
		return mD;
	}
	
	/**
	 * Set the rod length.
	 * @param pL The rod length.
	 */
	protected void setL(int pL) {
		mL = pL;
	}
	
	/**
	 * Return The rod length.
	 */
	public int getL() {
		return mL;
	}
	
	/**
	 * Set the thickness of the sleeve.
	 * @param pDA The thickness of the sleeve.
	 */
	public void setDA(int pDA) {
		mDA = pDA;
	}
	
	/**
	 * Return The thickness of the sleeve.
	 */
	public int getDA() {
		return mDA;
	}
	
	@Override
	public void loadFromTokenizer(StringTokenizer pTokenizer) throws NoSuchElementException {
				
		try {			
			setD(Integer.parseInt(pTokenizer.nextToken()));
			setL(Integer.parseInt(pTokenizer.nextToken()));
			// Unlike BCE and BCF, DA must be an integer token here, and "3.5" throws
			// NumberFormatException.
			setDA(Integer.parseInt(pTokenizer.nextToken()));
			setArticleNumber(pTokenizer.nextToken());
			setVP(Double.parseDouble(pTokenizer.nextToken()));
		} catch(NoSuchElementException nex) {
			throw nex;
		}		
	}

	public Object[] getTableValues() {
		// The row order, type marker, D, L, DA, article number, VP and product, must match the
		// column list and the VP index in saveTableValues.
		Object[] table = new Object[Constants.PRODUCT_TABLE_HEADER_BCKT.length + 1]; // an additional array element for the complete product
		
		int col = 0;
		table[col++] = "type"; // used for runtime switch
		table[col++] = this.getD();		
		table[col++] = this.getL();
		table[col++] = this.getDA();
		table[col++] = this.getArticleNumber();
		table[col++] = this.getVP();		
		table[col++] = this;		
		
		return table;
	}
	
	public void saveTableValues(Object[] pTableRow) {
		// Index 5 is the VP slot, and a cell that is not a Double causes a ClassCastException.
		int col = 5;
		this.setVP((Double)pTableRow[col++]);
	}
	
	public Vector<AProductTableColumn> getTableColumns() {
		if(mTableColumns == null) {
			mTableColumns = new Vector<AProductTableColumn>();
			int col = 0;
			mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCKT[0], String.class, false));
			mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCKT[1], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCKT[2], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCKT[3], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCKT[4], String.class, false));
			mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCKT[5], Double.class, true));
		}
		return mTableColumns;
	}
	
	@Override
	public String toString() {
		return String.valueOf(mD);
	}
	
	@Override
	public String getType() {
		return "BCKT";
	}
}
