package com.dradaren.ironList.elistdb;

import com.dradaren.eList.util.Constants;

import java.awt.Graphics2D;
import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * Derived class of a profile attachment
 */
public class AProductBCB_BCP1 extends A_AProductBCB implements Serializable {
	static final long serialVersionUID = -1;
	/**
	 * The third entry is the fitting's article-number template, taken from the fitting class so
	 * both stay in step.
	 */
	private static final String[] COMPONENTS = { "PRODUCT_NAME_BCP1", "BCP1", AProductBCP1.COMPONENTS[0] };

	public AProductBCB_BCP1(String pTerminatorKey) {
		super(pTerminatorKey);
	}

	public AProductBCB_BCP1(StringTokenizer pTokenizer, String pTerminatorKey) {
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
		return COMPONENTS;
	}

	/**
	 * Returns the objects type
	 */
	@Override
	public String getType() {
		return "BCB+BCP1";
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
		// Assumes the fitting is a BCP1 profile; any other fitting type throws ClassCastException.
		return ((AProductBCP1) mFitting).getL();
	}

	public int getDA() {
		return ((AProductBCP1) mFitting).getDA();
	}

	/**
	 * Returns the objects identifier
	 */
	@Override
	public String toString() {
		return "PRODUCT_NAME_" + getType();
	}

}
