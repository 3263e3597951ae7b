package com.dradaren.ironList.elistdb;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * A bending roll for steels of one diameter. A catalog line gives D, the bending factor (the
 * diameter of the roll is the factor times D) and the ID of the roll. The subclasses are the rolls
 * of the groups ROLL1 to ROLL3 and those of a user's roll set.
 */
public abstract class ARoll extends AProduct implements Serializable {

	static final long serialVersionUID = 3141203386645283547L;

	private int mD;
	private int mBRFactor;
	private String mRollID;

	public ARoll(String pKey) {
		super(pKey);
	}

	@Override
	public void loadFromTokenizer(StringTokenizer pTokenizer) {
		// Token order: D, bending factor, roll ID; a non-numeric D or factor throws
		// NumberFormatException.
		mD = Integer.parseInt(getNextElement(pTokenizer));
		mBRFactor = Integer.parseInt(getNextElement(pTokenizer));
		mRollID = getNextElement(pTokenizer);
	}

	@Override
	public Object[] getTableValues() {
		return new Object[] { getType(), Integer.valueOf(mD), Integer.valueOf(mBRFactor), mRollID, this };
	}

	@Override
	public int getD() {
		return mD;
	}

	public int getBRFactor() {
		return mBRFactor;
	}

	@Override
	public String getRollID() {
		return mRollID;
	}

	@Override
	public int getBDpractical() {
		// E.g. factor 4 and D 12 give 48.
		return mBRFactor * mD;
	}

	@Override
	public String toString() {
		// Shows only the diameter, so the rolls of one group are listed by D.
		return String.valueOf(mD);
	}
}
