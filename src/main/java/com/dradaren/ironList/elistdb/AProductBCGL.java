/*
 * Models a product that holds only an outer diameter, an article number and a VP value, read from
 * a tokenizer in that order and shown as a table row whose only editable cell is VP.
 * getTableValues, getTableColumns and saveTableValues all rely on the same column order, so they
 * must change together. createShape sets only colors, and refreshShape builds no path.
 */
package com.dradaren.ironList.elistdb;

import ch.mbh.eList.properties.utils.AProductTableColumn;

import com.dradaren.eList.util.Constants;

import java.awt.Color;
import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class AProductBCGL extends AProduct implements Serializable {
	
	/**
	 * The argument is ignored; the superclass always receives an empty key.
	 */
	public AProductBCGL(String pDummy) {
		super("");
	}
	
	public AProductBCGL(StringTokenizer pTokenizer) {
		super("");
		
		setMovable(true); 
		setResizeable(true);		 
		setLayer(LAYER_HIGH);
		
		loadFromTokenizer(pTokenizer);
	}
	
	/** Id used for serialization */
	static final long serialVersionUID = 7649286862987566561L;
	
	@Override
	public void createShape() {
		mShapeFillColor = Constants.COLOR_PRODUCT_BARON;
		mShapeColor = Color.black;
	}
		
	@Override
	protected void refreshShape() { }
	
	/** Outer diameter */
	private int mD;
	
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
	
	@Override
	public void loadFromTokenizer(StringTokenizer pTokenizer) throws NoSuchElementException {
				
		try {			
			// Tokens are read in a fixed order: D, article number, VP. A missing token throws
			// NoSuchElementException and a non-numeric D or VP throws NumberFormatException, and
			// any setter already called keeps its value.
			setD(Integer.parseInt(pTokenizer.nextToken()));
			setArticleNumber(pTokenizer.nextToken());
			setVP(Double.parseDouble(pTokenizer.nextToken()));
		} catch(NoSuchElementException nex) {
			throw nex;
		}		
	}

	public Object[] getTableValues() {
		Object[] table = new Object[Constants.PRODUCT_TABLE_HEADER_BCGL.length + 1]; // an additional array element for the complete product
		
		int col = 0;
		// Row layout: 0 marker, 1 D, 2 article number, 3 VP, 4 this product, which is why the
		// array is one longer than the header.
		table[col++] = "type"; // used for runtime switch
		table[col++] = this.getD();
		table[col++] = this.getArticleNumber();
		table[col++] = this.getVP();		
		table[col++] = this;		
		
		return table;
	}
	
	public void saveTableValues(Object[] pTableRow) {
		// Index 3 is the VP cell, the only column marked editable, and the cast needs a Double
		// stored there.
		int col = 3;
		this.setVP((Double)pTableRow[col++]);
	}
	
	public Vector<AProductTableColumn> getTableColumns() {
		// The columns are built once and then cached in mTableColumns.
		if(mTableColumns == null) {
			mTableColumns = new Vector<AProductTableColumn>();
			int col = 0;
			mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCGL[0], String.class, false));
			mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCGL[1], Integer.class, false));
			mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCGL[2], String.class, false));
			mTableColumns.add(new AProductTableColumn(col++, Constants.PRODUCT_TABLE_HEADER_BCGL[3], Double.class, true));
		}
		return mTableColumns;
	}
	
	@Override
	public String toString() {
		return String.valueOf(mD);
	}
	
	@Override
	public String getType() {
		return "BCGL";
	}
}
