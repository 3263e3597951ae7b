/*
 * Builds a 3D outline as three A2dPath projections (XY, YZ with z horizontal, XZ), which it
 * registers with A3dShape for drawing and styling. The combined moveTo and lineTo calls extend all
 * three planes. The single-plane moveTo variants extend one plane, and only when the point's
 * validity bits mark that plane. The fill mask mFill is shared across these calls: moveTo sets
 * bits from the start point, each lineTo clears the bits its point lacks, and closePath makes a
 * plane fillable only if its bit survived.
 */
package com.dradaren.ancoGraphics.j3d.shapes;

import com.dradaren.ancoGraphics.j3d.A3dGraphicsElement;
import com.dradaren.ancoGraphics.j3d.APoint3d;

import java.awt.geom.Area;
import java.io.Serializable;

public class A3dPath extends A3dShape implements Serializable {
	static final long serialVersionUID = -6978829770225914688L;
	private A2dPath mPathXY = null;
	private A2dPath mPathYZ = null;
	private A2dPath mPathXZ = null;
	// Bits 2 (XY), 4 (YZ), 8 (XZ): Ebene wird beim Schliessen füllbar
	private transient int mFill;

	public A3dPath() {
		super();
		init();
	}

	protected void init() {
		mPathXY = new A2dPath();
		mPathYZ = new A2dPath();
		mPathXZ = new A2dPath();
		setShapes(mPathXY, mPathYZ, mPathXZ);
	}

	/**
	 * pC[0..2] hold x, y and z, pC[3] holds the validity bits that the single-plane moves read,
	 * and pC[4] holds the fill bits 2, 4 and 8. Bits are only ORed in here. Example: pC[4]=6 sets
	 * the XY and YZ bits.
	 */
	public final void moveTo(double pC[]) {
		moveTo(pC[0], pC[1], pC[2]);
	    if(((int)pC[4] & 2) != 0)
	    	mFill |= 2;
	    if(((int)pC[4] & 4) != 0)
	    	mFill |= 4;
	    if(((int)pC[4] & 8) != 0)
	    	mFill |= 8;
	}

	/**
	 * Works like the array form: vf supplies the fill bits, and vd holds the validity bits read by
	 * the single-plane moves.
	 */
	public final void moveTo(APoint3d pC) {
		moveTo(pC.x, pC.y, pC.z);
	    if(((int)pC.vf & 2) != 0)
	    	mFill |= 2;
	    if(((int)pC.vf & 4) != 0)
	    	mFill |= 4;
	    if(((int)pC.vf & 8) != 0)
	    	mFill |= 8;
	}

	public final void moveTo(double pX, double pY, double pZ) {
		mPathXY.moveTo(pX, pY);
		mPathYZ.moveTo(pZ, pY);
		mPathXZ.moveTo(pX, pZ);
	}

	/**
	 * The return value tells the caller whether the plane got a start point. The single-plane
	 * lineTo variants do no such check.
	 */
	public final boolean moveToXY(double pC[]) {
	    if((((int)pC[3] & A3dGraphicsElement.VALID_XY) != 0)) {
			mPathXY.moveTo(pC[0], pC[1]);
			return true;
	    }
	    return false;
	}
	public final boolean moveToYZ(double pC[]) {
	    if((((int)pC[3] & A3dGraphicsElement.VALID_YZ) != 0)) {
			mPathYZ.moveTo(pC[2], pC[1]);
			return true;
	    }
	    return false;
	}
	public final boolean moveToXZ(double pC[]) {
	    if((((int)pC[3] & A3dGraphicsElement.VALID_XZ) != 0)) {
			mPathXZ.moveTo(pC[0], pC[2]);
			return true;
	    }
	    return false;
	}

	public final boolean moveToXY(APoint3d pC) {
	    if((((int)pC.vd & A3dGraphicsElement.VALID_XY) != 0)) {
			mPathXY.moveTo(pC.x, pC.y);
			return true;
	    }
	    return false;
	}
	public final boolean moveToYZ(APoint3d pC) {
	    if((((int)pC.vd & A3dGraphicsElement.VALID_YZ) != 0)) {
			mPathYZ.moveTo(pC.z, pC.y);
			return true;
	    }
	    return false;
	}
	public final boolean moveToXZ(APoint3d pC) {
	    if((((int)pC.vd & A3dGraphicsElement.VALID_XZ) != 0)) {
			mPathXZ.moveTo(pC.x, pC.z);
			return true;
	    }
	    return false;
	}

	/**
	 * Example: with mFill 14 and pC[4]=2, bits 4 and 8 are cleared and 2 is left, so only XY
	 * becomes fillable at closePath.
	 */
	public final void lineTo(double pC[]) {
		lineTo(pC[0], pC[1], pC[2]);
	    if(((int)pC[4] & 2) == 0)
	    	mFill &= ~2;
	    if(((int)pC[4] & 4) == 0)
	    	mFill &= ~4;
	    if(((int)pC[4] & 8) == 0)
	    	mFill &= ~8;
	}

	public final void lineTo(APoint3d pC) {
		lineTo(pC.x, pC.y, pC.z);
	    if(((int)pC.vf & 2) == 0)
	    	mFill &= ~2;
	    if(((int)pC.vf & 4) == 0)
	    	mFill &= ~4;
	    if(((int)pC.vf & 8) == 0)
	    	mFill &= ~8;
	}

	public final void lineTo(double pX, double pY, double pZ) {
		mPathXY.lineTo(pX, pY);
		mPathYZ.lineTo(pZ, pY);
		mPathXZ.lineTo(pX, pZ);
	}

	public final void lineToXY(double pC[]) {
		mPathXY.lineTo(pC[0], pC[1]);
	}
	public final void lineToYZ(double pC[]) {
		mPathYZ.lineTo(pC[2], pC[1]);
	}
	public final void lineToXZ(double pC[]) {
		mPathXZ.lineTo(pC[0], pC[2]);
	}

	public final void lineToXY(APoint3d pC) {
		mPathXY.lineTo(pC.x, pC.y);
	}
	public final void lineToYZ(APoint3d pC) {
		mPathYZ.lineTo(pC.z, pC.y);
	}
	public final void lineToXZ(APoint3d pC) {
		mPathXZ.lineTo(pC.x, pC.z);
	}


	/**
	 * Planes are only ever set fillable here; reset is what clears them. mFill is left unchanged,
	 * so its bits carry into the next subpath unless a lineTo clears them.
	 */
	public final void closePath() {
		mPathXY.closePath();
		mPathYZ.closePath();
		mPathXZ.closePath();
		if((mFill & 2) != 0)
			mPathXY.setFillable(true);
		if((mFill & 4) != 0)
			mPathYZ.setFillable(true);
		if((mFill & 8) != 0)
			mPathXZ.setFillable(true);
	}

	public final void closePathXY() {
		mPathXY.closePath();
	}
	public final void closePathYZ() {
		mPathYZ.closePath();
	}
	public final void closePathXZ() {
		mPathXZ.closePath();
	}



	/**
	 * mFill is zeroed so the next path starts with no fill bits.
	 */
	public void reset() {
		mPathXY.reset();
		mPathYZ.reset();
		mPathXZ.reset();
		mFill = 0;
		mPathXY.setFillable(false);
		mPathYZ.setFillable(false);
		mPathXZ.setFillable(false);
	}

	public A2dPath getPathXY() {
		return mPathXY;
	}

	public A2dPath getPathYZ() {
		return mPathYZ;
	}

	public A2dPath getPathXZ() {
		return mPathXZ;
	}
	
	/**
	 * A new Area is built on every call from the current XY path.
	 */
	public Area getAreaXY() {
		return mPathXY.createArea();
	}

	public Area getAreaYZ() {
		return mPathYZ.createArea();
	}

	public Area getAreaXZ() {
		return mPathXZ.createArea();
	}

	/**
	 * The test is made against the 2D XY projection only, so the caller picks the plane that
	 * matches the view.
	 */
	public boolean intersectsXY(Area pArea) {
		return mPathXY.intersects(pArea);
	}

	public boolean intersectsYZ(Area pArea) {
		return mPathYZ.intersects(pArea);
	}

	public boolean intersectsXZ(Area pArea) {
		return mPathXZ.intersects(pArea);
	}
	
}
