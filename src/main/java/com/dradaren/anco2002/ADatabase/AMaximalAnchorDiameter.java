package com.dradaren.anco2002.ADatabase;

import java.io.Serializable;

/**
 *  maximal anchor diameter data
 */
public class AMaximalAnchorDiameter implements Serializable
{
	/**
	 * Fixed serial id keeps serialized tables compatible across builds.
	 */
	static final long serialVersionUID = -1L;
    private int mMinHM;
    private int mMaxHM;
    private int mDA;
    private double mS1;


    // min. head measure (relevant for maximal anchor diameter)
    public int getMinHM() {

	return mMinHM;
    }

    public void setMinHM(int minHM) {

	mMinHM = minHM;
    }

    // max. head measure (relevant for maximal anchor diameter)
    public int getMaxHM() {

	return mMaxHM;
    }

    public void setMaxHM(int maxHM) {

	mMaxHM = maxHM;
    }

    // maximal anchor diameter
    public int getDA() {

	return mDA;
    }

    public void setDA(int da) {

	mDA = da;
    }

    // internal load transfer radius
    public double getS1() {

	return mS1;
    }

    public void setS1(double s1) {

	mS1 = s1;
    }


    // stringified output (DEBUG)
    public String toString() {

	// Prints the head-measure range and the diameter but leaves out mS1.
	return "d [" + mMinHM + ".." + mMaxHM + "]: max.DA=" + mDA;
    }
}
