/*
 * Keeps a 3D polygon as three AShapePolygon projections that it registers with A3dShape. Each
 * addPoint appends the projected vertex to all three, so the projections always have the same
 * number of vertices; createPolygons then builds each plane's shape.
 */
package com.dradaren.ancoGraphics.j3d.shapes;

import com.dradaren.ancoGraphics.AShapePolygon;

import java.io.Serializable;

public class A3dPolygon extends A3dShape implements Serializable {

	static final long serialVersionUID = -6332805401332384380L;
	private AShapePolygon mPolygonXY = null;
	private AShapePolygon mPolygonYZ = null;
	private AShapePolygon mPolygonXZ = null;
	
	public A3dPolygon() {
		super();
		init();
	}

	/**
	 * The arrays are paired per plane, with YZ taking z as horizontal and y as vertical.
	 */
	public A3dPolygon(double[] pXPoints, double[] pYPoints, double[] pZPoints) {
		mPolygonXY = new AShapePolygon(pXPoints, pYPoints);
		mPolygonYZ = new AShapePolygon(pZPoints, pYPoints);
		mPolygonXZ = new AShapePolygon(pXPoints, pZPoints);
		setShapes(mPolygonXY, mPolygonYZ, mPolygonXZ);
	}

	private void init() {
		mPolygonXY = new AShapePolygon();
		mPolygonYZ = new AShapePolygon();
		mPolygonXZ = new AShapePolygon();
		setShapes(mPolygonXY, mPolygonYZ, mPolygonXZ);
	}

	public void addPoint(double x, double y, double z) {
		mPolygonXY.addPoint(x, y);
		mPolygonYZ.addPoint(z, y);
		mPolygonXZ.addPoint(x, z);
	}

	/**
	 * Only indices 0 to 2 are read, so the array needs at least three entries.
	 */
	public void addPoint(double[] pPoint) {
		addPoint(pPoint[0], pPoint[1], pPoint[2]);
	}

	public void reset() {
		mPolygonXY.reset();
		mPolygonYZ.reset();
		mPolygonXZ.reset();
	}
	
	protected void createPolygons() {
		mPolygonXY.createShape();
		mPolygonYZ.createShape();
		mPolygonXZ.createShape();
	}


}
