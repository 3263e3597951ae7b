/*
 * Specialises the tension form for a circular column: offsets point radially from the origin
 * through atan2, and the moment tensions vary linearly with distance from an axis. addTcdMdx and
 * addTcdMdy start from a closed-form estimate, then rescale it until the moment summed over line
 * segments is within PRECISION of the target, throwing when MAX_LOOPS passes are reached.
 * setColumnDimension must set the diameter before a build.
 */
package com.dradaren.anco2002.geom;

import java.awt.geom.PathIterator;

public class TensionFormCircle
        extends A_TensionForm {
    private int mDiameter = 0;

    public TensionFormCircle() {
    }

    public void setColumnDimension(int pDiameter) {
        mDiameter = pDiameter;
    }

    protected double getAngle(float x, float y) {
        return Math.atan2(y, x);
    }

    protected void columnInit() {
    }

    /**
     * Half circumference times lever arm: D 400, hm 100 give l0 about 628.3, ex0 250 and a divisor
     * of about 3.14e7.
     */
    private double calculateInitialTcdMdy(double pMdy) {
        double hm = mPosition.getHM();
        double l0 = mDiameter * Math.PI / 2;
        double ex0 = (mDiameter + hm) / 2;
        return pMdy/(2 * hm * l0 * ex0);
    }


    private double calculateInitialTcdMdx(double pMdx) {
        double hm = mPosition.getHM();
        double l0 = mDiameter * Math.PI / 2;
        double ey0 = (mDiameter + hm) / 2;
        return pMdx / (2 * hm * l0 * ey0);
    }

    /**
     *  addTcdMdy: compute the tension values for the moment in y-direction
     *
     *  1. clear values if there is no moment
     *  2. compute initial value for tcd
     *  3. iterate tcd until the resulting moment matches
     *
     */
    protected double addTcdMdy() throws Exception {
        // A moment under 0.1 counts as zero.
        if (Math.abs(mMdy) < 0.1) {
            clearTcdMdy();
            return 0;
        }

        int loopCount;

        int hm = mPosition.getHM();
        // Integer division: D 400 and hm 100 give 250.
        int xUI = (mDiameter / 2) + (hm / 2);


        double Mdy = mMdy * 1E6;
        double tcd = calculateInitialTcdMdy(Mdy);
        double mdy = 0;
        loopCount = 0;
        do {
            mdy = 0;
            for (int ii = 0; ii < mSegments.size(); ii++) {
                PathSegment seg = mSegments.get(ii);
                // A segment at x0 = xUI gets tcd, one at -xUI gets -tcd.
                seg.mTcdMdy = tcd * (seg.mX0) / xUI;
                if (seg.mSegType == PathIterator.SEG_LINETO) {
                    // segment length as deformation
                    mdy += seg.mTcdMdy * (seg.mLength) * (seg.mX0) * hm;
                }
            }
            loopCount++;
            // set new tcd value
            double p = (Mdy - mdy) / Mdy;
            if (Math.abs(p) <= PRECISION || loopCount >= MAX_LOOPS) {
                break;
            }
            tcd += p * tcd;
        }
        while (true);

        // Reaching the limit throws; buildAreaTcd catches it and clears the image.
        if (loopCount >= MAX_LOOPS) {
            throw new Exception("TensionFormCircle.addTcdMdy() max loops reached");
        }

        return tcd;
    }

    /**
     * addTcdMdx: compute the tension values for the moment in x-direction
     */
    protected double addTcdMdx() throws Exception {
        if (Math.abs(mMdx) < 0.1) {
            clearTcdMdx();
            return 0;
        }

        int loopCount;

        int hm = mPosition.getHM();
        int yUI = (mDiameter / 2) + (hm / 2);

        double Mdx = mMdx * 1E6;
        double tcd = calculateInitialTcdMdx(Mdx);
        double mdx = 0;
        loopCount = 0;
        do {
            mdx = 0;
            for (int ii = 0; ii < mSegments.size(); ii++) {
                PathSegment seg = mSegments.get(ii);
                // Mirrors addTcdMdy, using y distances for the x moment.
                seg.mTcdMdx = tcd * (seg.mY0) / yUI;
                if (seg.mSegType == PathIterator.SEG_LINETO) {
                    // segment length as deformation
                    mdx += seg.mTcdMdx * (seg.mLength) * (seg.mY0) * hm;
                }
            }
            loopCount++;
            // set new tcd value
            double p = (Mdx - mdx) / Mdx;
            if (Math.abs(p) <= PRECISION || loopCount >= MAX_LOOPS) {
                break;
            }
            tcd += p * tcd;
        }
        while (true);
        if (loopCount >= MAX_LOOPS) {
            throw new Exception("TensionFormCircle.addTcdMdx() max loops reached");
        }
        return tcd;
    }
}
