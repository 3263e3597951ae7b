/*
 * Builds a prism along the x axis from the anchor point. createShape prepares a front and an end
 * polygon, and each addCrossSectionPoint adds the same y/z offset to both, at anchor x and at
 * anchor x plus the length, optionally adding an edge line between them. createShape must run
 * before points, colour or width are set, because the polygons start null and are transient.
 */
package com.dradaren.ancoGraphics.j3d.shapes;

import com.dradaren.ancoGraphics.j3d.A3dGraphicsElement;

import java.awt.Color;
import java.io.Serializable;

/**
 * Damit ich die Querschnittpunkte Dinamisch dazu geben kann und dass in mein Anchorpoint die Position des Element bestimme kann.
 */
public class A3dProfile extends A3dGraphicsElement implements Serializable {
	static final long serialVersionUID = -4426619749596822346L;
	private int mLenght;
	private transient A3dPolygon mCrossSectionFront = null;
	private transient A3dPolygon mCrossSectionEnd = null;

	public A3dProfile() {
		super();
	}


	public void createShape() {
		super.createShape();
		// The polygons are created on the first call; later calls reuse and reset them.
		if(mCrossSectionFront == null) {
			mCrossSectionFront = new A3dPolygon();
			mCrossSectionEnd = new A3dPolygon();
		}
		else {
			mCrossSectionFront.reset();
			mCrossSectionEnd.reset();
		}
		clearGeometry();
		addShape(mCrossSectionFront);
		addShape(mCrossSectionEnd);
	}

	/**
	 * pX offsets z and pY offsets y, since the section lies in the YZ plane. Example: anchor
	 * (10,0,0), length 100 and point (5,2) give front (10,2,5) and end (110,2,5).
	 */
	public void addCrossSectionPoint(double pX, double pY, boolean pEdgeVisible) {
		double tFrontX = mAnchorPoint.x;
		double tEndX = mAnchorPoint.x + mLenght;
		double tY = mAnchorPoint.y + pY;
		double tZ = mAnchorPoint.z + pX;
		mCrossSectionFront.addPoint(tFrontX, tY, tZ);
		mCrossSectionEnd.addPoint(tEndX, tY, tZ);
		if(pEdgeVisible) {
			A3dLine tLine = new A3dLine(tFrontX, tY, tZ, tEndX, tY, tZ);
			addShape(tLine);
		}
	}
	
	public void setLenght(int pLenght) {
		this.mLenght = pLenght;
	}
	
	public int getLenght() {
		return mLenght;
	}


	public void setColor(Color tColor) {
		mCrossSectionFront.setColor(tColor);
	}


	public void setLineWidth(float pLineWidth) {
		mCrossSectionFront.setLineWidth(pLineWidth);
	}
}
