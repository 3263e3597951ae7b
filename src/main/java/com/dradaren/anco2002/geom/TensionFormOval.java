/*
 * Models an oval column section whose straight sides meet two rounded ends, and spreads tension
 * over the base class's path segments so that they balance the design moments. The caller sets the
 * dimensions first, and columnInit then places the four quadrant points that getAngle uses to
 * return the outward direction at a path point. addTcdMdy and addTcdMdx each start from a
 * closed-form estimate and assign each segment a tension proportional to its distance from the
 * axis. They rescale until the collected moment is within PRECISION of the target, or throw after
 * MAX_LOOPS passes.
 */
package com.dradaren.anco2002.geom;

import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;

public class TensionFormOval extends A_TensionForm {
	/**
	 * Width along x and height along y; setColumnDimension must run before columnInit because the
	 * quadrant points are derived from these values.
	 */
	private int mAv = 0;
	private int mBv = 0;
	
	// ends of the straight sides of the oval, one point per quadrant
	private Point2D.Float mPoint1Q = null;
	private Point2D.Float mPoint2Q = null;
	private Point2D.Float mPoint3Q = null;
	private Point2D.Float mPoint4Q = null;

	public TensionFormOval() {
	}

	public void setColumnDimension(int pAv, int pBv) {
		mAv = pAv;
		mBv = pBv;
	}
	
	@Override
	protected double getAngle(float pX, float pY) {
		// Equal sides fall into the else branch, where all four points lie on y=0, so every angle
		// is taken about the origin, as for a circle.
		if (mAv>mBv) {
			// ellipse is flat
			if (pX>=0) {
				// Between the rounded ends the direction is straight up or down. mPoint1Q.x is the
				// centre of the right end: for mAv=600 and mBv=200 it is 200, so the point x=250
				// gets atan2 about (200,0).
				if (pX<=mPoint1Q.x) {
					if (pY>=0) {
						return Math.PI/2.0;
					} else {
						return -Math.PI/2.0;
					}
				} else {
					return Math.atan2(pY,pX-mPoint1Q.x);
				}				
			} else {
				if (pX>=mPoint2Q.x) {
					if (pY>=0) {
						return Math.PI/2.0;
					} else {
						return -Math.PI/2.0;
					}
				} else {
					return Math.atan2(pY,pX-mPoint2Q.x);
				}				
			}
		} else {
			// ellipse is egg
			if (pY>=0) {
				if (pY<=mPoint1Q.y) {
					if (pX>=0) {
						return 0;
					} else {
						return Math.PI;
					}
				} else {
					return Math.atan2(pY-mPoint1Q.y,pX);
				}				
			} else {
				if (pY>=mPoint4Q.y) {
					if (pX>=0) {
						return 0;
					} else {
						return Math.PI;
					}
				} else {
					return Math.atan2(pY-mPoint4Q.y,pX);
				}				
			}
		}
	}
	
	@Override
	protected void columnInit() {
		// The points are allocated once and only moved on later calls.
		if (mPoint1Q==null) mPoint1Q = new Point2D.Float();
		if (mPoint2Q==null) mPoint2Q = new Point2D.Float();
		if (mPoint3Q==null) mPoint3Q = new Point2D.Float();
		if (mPoint4Q==null) mPoint4Q = new Point2D.Float();
	
		if (mAv>mBv) {
			mPoint1Q.setLocation((mAv-mBv)/2f,mBv/2f);
			mPoint2Q.setLocation(-(mAv-mBv)/2f,mBv/2f);
			mPoint3Q.setLocation(-(mAv-mBv)/2f,-mBv/2f);
			mPoint4Q.setLocation((mAv-mBv)/2f,-mBv/2f);
		} else {
			mPoint1Q.setLocation(mAv/2f,(mBv-mAv)/2f);
			mPoint2Q.setLocation(-mAv/2f,(mBv-mAv)/2f);
			mPoint3Q.setLocation(-mAv/2f,-(mBv-mAv)/2f);
			mPoint4Q.setLocation(mAv/2f,-(mBv-mAv)/2f);
		}
	}

	/**
	 * Gives the first guess for the peak tension: the moment divided by 2*hm times the sum of
	 * length times lever arm. Rounded ends count as quarter arcs of length PI*hm/4 at half the
	 * full arm. For a circle with mAv=400 and hm=40, l1 is about 628.3 and ey1 is 220.
	 */
	private double calculateInitialTcdMdy(double pMdy) {
		double hm = mPosition.getHM();
		
		if (mAv>mBv) {
			// l0 and ey0 do not exist
			double l1 = (mAv - mBv)/2.0 + Math.PI * (hm/4.0);
			double ex1 = (mAv/2.0 + hm/2.0)/2.0;
			// length * force_arm * distance
			return pMdy/(2.0*hm*(2*l1*ex1));
		} else if (mAv<mBv) {
			double l0 = mBv - mAv;
			double ey0 = mAv/2.0 + hm/2.0;
			double l1 = Math.PI * (hm/4.0);
			double ey1 = (mAv/2.0 + hm/2.0)/2.0;
			// length * force_arm * distance
			return pMdy/(2.0*hm*(l0*ey0+2*l1*ey1));
		} else {
			// ellipse is a simple circle
			double l1 = mAv * Math.PI /2.0;
			double ey1 = (mAv + hm)/2.0;
			return pMdy/(2.0*hm*l1*ey1);
		}
	}

	private double calculateInitialTcdMdx(double pMdx) {
		double hm = mPosition.getHM();
		
		if (mAv>mBv) {
			double l0 = mAv - mBv;
			double ey0 = mBv/2.0 + hm/2.0;
			double l1 = Math.PI * (hm/4.0);
			double ey1 = (mBv/2.0 + hm/2.0)/2.0;
			// length * force_arm * distance
			return pMdx/(2.0*hm*(l0*ey0+2*l1*ey1));
		} else if (mAv<mBv) {
			// l0 and ey0 do not exist
			double l1 = (mBv - mAv)/2.0 + Math.PI * (hm/4.0);
			double ex1 = (mBv/2.0 + hm/2.0)/2.0;
			// length * force_arm * distance
			return pMdx/(2.0*hm*(2*l1*ex1));
		} else {
			// ellipse is a simple circle
			double l1 = mAv * Math.PI /2.0;
			double ey1 = (mAv + hm)/2.0;
			return pMdx/(2.0*hm*l1*ey1);
		}
	}

	@Override
	protected double addTcdMdy() throws Exception {
		// A near-zero moment clears the segments and returns 0, which also keeps the relative
		// error below from dividing by zero.
		if (Math.abs(mMdy)<0.1) {
			clearTcdMdy();
			return 0.0;
		}
		
		int hm = mPosition.getHM();
		// The reference distance uses integer division: mAv=300 and hm=50 give 175, so a segment
		// at mX0=175 gets exactly tcd.
		int xUI = mAv/2+hm/2;
		
		double Mdy = mMdy*1000000.0;
		
		double tcd = calculateInitialTcdMdy(Mdy);
		double mdy = 0;
		int loopCount = 0;

		// iterate until the collected moment matches the design moment
		while (true) {
			mdy = 0;
			for (int ii=0;ii<mSegments.size();ii++) {
				A_TensionForm.PathSegment seg = mSegments.get(ii);
				
				// Every segment gets a share, but only straight segments add to the collected
				// moment.
				seg.mTcdMdy = tcd*seg.mX0/xUI;
				if (seg.mSegType==PathIterator.SEG_LINETO) {
					// length * force_arm * distance
					mdy += seg.mTcdMdy * seg.mLength * seg.mX0 * hm;
				}
			}
			
			loopCount ++;
			
			// The collected moment is linear in tcd, so scaling by 1+p closes most of the gap:
			// collecting 80% gives p=0.2, and the next pass collects 96%.
			double p = (Mdy - mdy)/Mdy;
			if (Math.abs(p)<=PRECISION) return tcd;
			if (loopCount>=MAX_LOOPS) {
				// The segment values are cleared before throwing, so no partial distribution
				// remains.
				clearTcdMdy();
				throw new Exception("TensionFormOval.addTcdMdy() max loops reached, p="+p);
			}
			tcd = tcd + p*tcd;
		}
	}

	@Override
	protected double addTcdMdx() throws Exception {
		// Follows the same scheme as addTcdMdy, but about the x axis, using mY0 and half the
		// height plus half hm.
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

		// iterate until the collected moment matches the design moment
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
			if (Math.abs(p)<=PRECISION) return tcd;
			if (loopCount>=MAX_LOOPS) {
				clearTcdMdx();
				throw new Exception("TensionFormOval.addTcdMdx() max loops reached, p="+p);
			}
			tcd = tcd + p*tcd;
		}
	}
}
