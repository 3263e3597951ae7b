package com.dradaren.anco2002.ADatabase;

/**
 * Ordered by cross-section only, so two bars with different diameter/distance but the same rounded
 * area compare as equal.
 */
public class AReinforcement implements Comparable<AReinforcement>
{
    /* constants for sort index '0' (cross-section) and '1' (diameter) */
    public static final int ORDER_TYPE_CROSS_SECTION = 0;
    public static final int ORDER_TYPE_DIAMETER = 1;


    // section cross-section
    private int mCrossSection;

    // diameter
    private int mDiameter;

    // distance between longitudinal bars
    private int mDistance;


    // constructor (uses diameter/distance pair for cross-section calculation)
    public AReinforcement(int pDiameter, int pDistance) {

        mDiameter = pDiameter;
        mDistance = pDistance;

        // calculate cross-section
        calculateCrossSection();
    }


    // constructor (empty - for sorted set position methods)
    public AReinforcement(int pCrossSection) {

        // Leaves diameter and distance at zero; such entries serve only as cross-section bounds
        // for range searches.
        mCrossSection = pCrossSection;
    }


    // get cross-section (mm^2)
    public int getCrossSection() {

        return mCrossSection;
    }

    // set cross-section
    public void setCrossSection(int pCrossSection) {

        mCrossSection = pCrossSection;
    }


    // calculate cross-section using the formula 'As=pi*d^2/4*(1000/e)'
    private void calculateCrossSection() {

        // Area per metre width, cut to an int; e.g. d = 10, e = 150 gives π*100*1000/600 ≈ 523. A
        // zero distance divides by zero and yields Integer.MAX_VALUE.
        mCrossSection = (int) (Math.PI * Math.pow(mDiameter, 2.0) *
                            1000.0 / (4.0 * mDistance));
    }

    // get diameter (mm)
    public int getDiameter() {

        return mDiameter;
    }

    // set diameter
    public void setDiameter(int pDiameter) {

        // Setting diameter or distance does not recompute the cross-section.
        mDiameter = pDiameter;
    }


    // get distance between longitudinal bars (mm)
    public int getDistance() {

        return mDistance;
    }

    // set distance between longitudinal bars
    public void setDistance(int pDistance) {

        mDistance = pDistance;
    }


    // compare reinforcement entries
    public int compareTo(AReinforcement pReinforcement) {

        if (mCrossSection < pReinforcement.mCrossSection)	return -1;
        else if (mCrossSection > pReinforcement.mCrossSection)	return 1;
        else return 0;
    }


    // stringified output
    public String toString() {

        return "reinforcement: As=" + mCrossSection +
               " d=" + mDiameter +
               " e=" + mDistance;
    }
}
