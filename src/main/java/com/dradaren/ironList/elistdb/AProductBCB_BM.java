package com.dradaren.ironList.elistdb;

import com.dradaren.eList.util.Constants;

import java.awt.Graphics2D;
import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * Derived class of a profile attachment
 */
public class AProductBCB_BM extends A_AProductBCB implements Serializable {
	static final long serialVersionUID = -1;
	/**
	 * The third entry is the fitting's article-number template, in which a length is filled in per
	 * product.
	 */
	private static final String[] COMPONENTS = { "PRODUCT_NAME_BM", "BM", AProductBM.COMPONENTS[0] };

	public AProductBCB_BM(String pTerminatorKey) {
		super(pTerminatorKey);
	}

	public AProductBCB_BM(StringTokenizer pTokenizer, String pTerminatorKey) {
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
		// One slot beyond the header count holds the row's own object as the last entry.
		Object[] table = new Object[Constants.PRODUCT_TABLE_HEADER_BCB.length+1];

		table[col++] = "type";
		table[col++] = new Integer(getD());
		table[col++] = new Integer(getLbdnet());
		table[col++] = new Integer(getBoxWidth());
		table[col++] = new Integer(getHoleDiameter());
		table[col++] = new Integer(getDeltaL());
		table[col++] = new Integer(getL());
		table[col++] = new Integer(getDA());
		table[col++] = new Double(getWeight());
		table[col++] = getArticleNumber();
		table[col++] = new Double(getVP());
		table[col++] = this;
		return table;
	}

	/**
	 * Creates the objects shape
	 */
	@Override
	public void createShape() {
		super.createShape();
		mFitting.createShape();
	}

	/**
	 * Draws the product symbol to the graphics
	 * 
	 * @param pG2D
	 *            Graphics2D of the panel to draw in
	 */
	@Override
	public void drawSymbol(Graphics2D pG2D) {
		// The fitting is drawn first so the profile symbol is painted on top of it.
		mFitting.drawSymbol(pG2D);
		super.drawSymbol(pG2D);
	}

	/**
	 * Is called when one changes screen settings (SCREEN)
	 * 
	 * @param pG2D
	 *            Graphics2D to draw in
	 */
	@Override
	protected void screenChanged(Graphics2D pG2D) {
		super.screenChanged(pG2D);
		// The fitting gets this object's scale after the superclass has updated it, so both draw
		// at the same size.
		mFitting.setScale(mScale);
		mFitting.screenChanged(pG2D);
	}

	@Override
	protected void paperChanged(Graphics2D pG2D) {
		super.paperChanged(pG2D);
		mFitting.setScale(mScale);
		mFitting.paperChanged(pG2D);
	}

	/**
	 * Is called if something in the object should change
	 */
	@Override
	protected void refreshShape() {
		mFitting.refreshShape();
		// The profile takes over the fitting's outline instead of building its own.
		mProductShape = mFitting.mProductShape;
		// A pending print-fitting request is used once: the extension is cleared and the flag
		// reset, skipping the superclass refresh for this pass.
		if (mPrintFitting) {
			mProductShapeExtension.reset();
			mPrintFitting = false;
		} else {
			super.refreshShape();
		}
	}

	@Override
	public String[] getComponents() {
		// Zero-padded to at least three digits, for example L 45 gives "045" and L 1200 stays
		// "1200".
		String length = String.format("%03d", getL());
		// work on a copy so the length of one product does not stick to the shared template
		String[] components = COMPONENTS.clone();
		String artNr = components[2];
		// Only the first "#L" placeholder is replaced; a template without it is returned
		// unchanged.
		components[2] = artNr.replaceFirst("#L", length);
		return components;
	}

	/**
	 * Returns the objects type
	 */
	@Override
	public String getType() {
		return "BCB+BM";
	}

	/**
	 * Delta L is ignored here; it always comes from the fitting.
	 */
	@Override
	protected void setDeltaL(int pDeltaL) {
	}

	@Override
	public int getDeltaL() {
		return mFitting.getDeltaL();
	}

	public int getL() {
		// Assumes the fitting is a BM product; any other fitting type throws ClassCastException.
		return ((AProductBM) mFitting).getL();
	}

	public int getDA() {
		return ((AProductBM) mFitting).getDA();
	}

	/**
	 * Returns the objects identifier
	 */
	@Override
	public String toString() {
		return "PRODUCT_NAME_" + getType();
	}

}
