/*
 * Models a rectangular column section and distributes tension over the base class's path segments
 * to balance the design moments. After setColumnDimension, columnInit places the four corners, and
 * getAngle uses them to give outward directions, rounding the corners. addTcdMdy and addTcdMdx
 * start from an estimate and assign each segment a tension proportional to its distance from the
 * axis. They scale tcd by the relative moment error until it falls within PRECISION, or throw once
 * MAX_LOOPS is reached.
 */
package com.dradaren.anco2002.geom;

import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;

public class TensionFormRectangle extends A_TensionForm {
	/**
	 * Width along x and height along y, read by columnInit and by both moment estimates.
	 */
	private int mAv = 0;
	private int mBv = 0;
	
	private Point2D.Float mPoint1Q = null;
	private Point2D.Float mPoint2Q = null;
	private Point2D.Float mPoint3Q = null;
	private Point2D.Float mPoint4Q = null;

	public TensionFormRectangle() {
	}

	public void setColumnDimension(int pAv, int pBv) {
		mAv = pAv;
		mBv = pBv;
	}
	
	/**
	 * Places the corners at plus or minus mAv/2 and mBv/2, reusing the point objects after the
	 * first call.
	 */
	@Override
	protected void columnInit() {
		if (mPoint1Q==null) mPoint1Q = new Point2D.Float();
		mPoint1Q.setLocation(mAv/2f,mBv/2f);
		if (mPoint2Q==null) mPoint2Q = new Point2D.Float();
		mPoint2Q.setLocation(-mAv/2f,mBv/2f);
		if (mPoint3Q==null) mPoint3Q = new Point2D.Float();
		mPoint3Q.setLocation(-mAv/2f,-mBv/2f);
		if (mPoint4Q==null) mPoint4Q = new Point2D.Float();
		mPoint4Q.setLocation(mAv/2f,-mBv/2f);

	}

	/**
	 * Directions point straight up or down within the width, straight sideways within the height,
	 * and about the nearest corner otherwise. With mAv=400 and mBv=200, the point (250,150) gets
	 * atan2(50,50)=PI/4 about the corner (200,100).
	 */
	@Override
	protected double getAngle(float pX, float pY) {
		if (pX>=0) {
			if (pX<=mPoint1Q.x) {
				if (pY>=0) {
					return Math.PI/2.0;
				} else {
					return -Math.PI/2.0;
				}
			} else {
				if (pY>mPoint1Q.y) {
					return Math.atan2(pY-mPoint1Q.y,pX-mPoint1Q.x);
				} else if (pY<mPoint4Q.y) {
					return Math.atan2(pY-mPoint4Q.y,pX-mPoint4Q.x);
				} else {
					return 0;
				}
			}				
		} else {
			if (pX>=mPoint2Q.x) {
				if (pY>=0) {
					return Math.PI/2.0;
				} else {
					return -Math.PI/2.0;
				}
			} else {
				if (pY>mPoint2Q.y) {
					return Math.atan2(pY-mPoint2Q.y,pX-mPoint2Q.x);
				} else if (pY<mPoint3Q.y) {
					return Math.atan2(pY-mPoint3Q.y,pX-mPoint3Q.x);
				} else {
					return Math.PI;
				}
			}				
		}
	}
	
	/**
	 * The first guess counts the two straight sides of length mBv at lever arm mAv/2+hm/2. It also
	 * counts two pieces, each half the width plus a quarter arc, at half that arm.
	 */
	private double calculateInitialTcdMdy(double pMdy) {
		double hm = mPosition.getHM();
		
		// straight side
		double l0 = mBv;
		double ex0 = mAv/2.0 + hm/2.0;
		// half side plus corner arc
		double l1 = mAv/2.0 + Math.PI * (hm/4.0);
		double ex1 = (mAv/2.0 + hm/2.0)/2.0;

		// length * force_arm * distance
		return pMdy/(2.0*hm*(l0*ex0+2*l1*ex1));
	}

	private double calculateInitialTcdMdx(double pMdx) {
		double hm = mPosition.getHM();
		
		// straight side
		double l0 = mAv;
		double ey0 = mBv/2.0 + hm/2.0;
		// half side plus corner arc
		double l1 = mBv/2.0 + Math.PI * (hm/4.0);
		double ey1 = (mBv/2.0 + hm/2.0)/2.0;

		// length * force_arm * distance
		return pMdx/(2.0*hm*(l0*ey0+2*l1*ey1));
	}

	@Override
	protected double addTcdMdy() throws Exception {
		if (Math.abs(mMdy)<0.1) {
			clearTcdMdy();
			return 0.0;
		}
		
		int hm = mPosition.getHM();
		int xUI = mAv/2+hm/2;
		
		// The moment is scaled by 1,000,000 so that it compares with the sum collected from the
		// segments.
		double Mdy = mMdy*1000000.0;
		double tcd = calculateInitialTcdMdy(Mdy);
		double mdy = 0;
		int loopCount = 0;

		// use loop to collect y-axis moment around
		while (true) {
			mdy = 0;
			for (int ii=0;ii<mSegments.size();ii++) {
				A_TensionForm.PathSegment seg = mSegments.get(ii);
				
				// Tension grows linearly with x distance, and a segment at xUI gets exactly tcd;
				// only straight segments count toward the moment.
				seg.mTcdMdy = tcd*seg.mX0/xUI;
				if (seg.mSegType==PathIterator.SEG_LINETO) {
					// length * force_arm * distance
					mdy += seg.mTcdMdy * seg.mLength * seg.mX0 * hm;
				}
			}
			
			loopCount ++;
			
			double p = (Mdy - mdy)/Mdy;
			// Both exits leave the loop, and the cap is tested again below to choose between
			// throwing and returning tcd.
			if (Math.abs(p)<=PRECISION) break;
			if (loopCount>=MAX_LOOPS) {
				break;
			}
			tcd = tcd + p*tcd;
		}

		if (loopCount>=MAX_LOOPS) {
			throw new Exception("TensionFormRectangle.addTcdMdy() max loops reached");
		}
		
		return tcd;
	}

	@Override
	protected double addTcdMdx() throws Exception {
		// Works about the x axis, using mY0 and yUI in place of mX0 and xUI.
		if (Math.abs(mMdx)<0.1) {
			clearTcdMdx();
			return 0.0;
		}

		int hm = mPosition.getHM();
		int yUI = mBv/2+hm/2;
		
		double Mdx = mMdx*1000000.0;

		double tcd = calculateInitialTcdMdx(Mdx);
		double mdx = 0;
		int loopCount = 0;

		// use loop to collect x-axis moment around
		while (true) {
			mdx = 0;
			for (int ii=0;ii<mSegments.size();ii++) {
				A_TensionForm.PathSegment seg = mSegments.get(ii);
				
				seg.mTcdMdx = tcd*seg.mY0/yUI;
				if (seg.mSegType==PathIterator.SEG_LINETO) {
					// length * force_arm * distance
					mdx += seg.mTcdMdx * seg.mLength * seg.mY0 * hm;
				}
			}
			
			loopCount ++;
			
			double p = (Mdx - mdx)/Mdx;
			if (Math.abs(p)<=PRECISION) break;
			if (loopCount>=MAX_LOOPS) {
				break;
			}
			tcd = tcd + p*tcd;
		}

		if (loopCount>=MAX_LOOPS) {
			throw new Exception("TensionFormRectangle.addTcdMdx() max loops reached");
		}
		
		return tcd;
	}
}
