package com.dradaren.ironList.elistdb;

import java.awt.Color;
import java.awt.geom.Arc2D;
import java.io.Serializable;

/**
 * The hook of a stirrup bent to the left (type WHL), made on the bending roll of the steel: it is
 * not in the catalog but made for a steel of diameter D. The hook turns by a number of eighths of a
 * full turn (3: 135 degrees) around a roll of diameter bdFactor · D. Its bend takes the straight
 * end of the steel back by the reduced length: the radius of the roll plus D. ABuegelR is the hook
 * to the right.
 */
public class ABuegelL extends AProduct implements Serializable {

	/**
	 * Serialized products can only be read back while this value stays unchanged.
	 */
	static final long serialVersionUID = 8810420163744460185L;

	private final int mD;
	private final int mEighths;
	private final int mBDFactor;

	public ABuegelL(String pTerminatorKey, int pD, int pEighths, int pBDFactor) {
		super(pTerminatorKey);
		mD = pD;
		mEighths = pEighths;
		mBDFactor = pBDFactor;
		setLayer(LAYER_HIGH);
	}

	@Override
	public int getD() {
		return mD;
	}

	/** The radius of the roll plus the diameter of the steel. */
	@Override
	public int getReducedLength() {
		// The product is divided before adding, so halves are cut off. Examples: bdFactor 4, D 10
		// gives 20 + 10 = 30; bdFactor 5, D 9 gives 45 / 2 = 22, plus 9 = 31.
		return mBDFactor * mD / 2 + mD;
	}

	@Override
	public int getBDpractical() {
		return mBDFactor * mD;
	}

	@Override
	public void createShape() {
		super.createShape();
		mShapeFillColor = Color.white;
		mShapeColor = Color.black;
	}

	@Override
	protected void refreshShape() {
		float radius = mShapeHeight;
		// Eighths of a full turn; 3 gives 135 degrees.
		int extent = 45 * mEighths;
		mProductShape.reset();
		// The symbol height is the arc's radius. Both circles touch the x axis at the origin, so
		// the arc starts at the insertion point; left and right hooks are mirror images across the
		// x axis.
		mProductShape.append(new Arc2D.Float(-radius, isLeft() ? -2 * radius : 0, 2 * radius, 2 * radius,
			isLeft() ? 270 : 90, isLeft() ? -extent : extent, Arc2D.OPEN), false);
	}

	/** True for the hook to the left, false for the one to the right. */
	protected boolean isLeft() {
		return true;
	}

	@Override
	public String getType() {
		return "WHL";
	}
}
