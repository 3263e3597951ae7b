package com.dradaren.ancoGraphics.j3d;

import ch.aliter.jALib.ATrace;

import java.io.Serializable;

import javax.vecmath.Point3d;
import javax.vecmath.Point3f;

public class APoint3d extends Point3d implements Serializable {
	static final long
			serialVersionUID = -5415629609377976928L;
	/**
	 * Offsets between this point and the pointer, set by the setDifference methods and read by the
	 * setTo methods.
	 */
	public double vd;
	public double vf;
	public double
			deltaX,
			deltaY,
			deltaZ;

	public APoint3d() {
		super();
	}

	public APoint3d(double x, double y, double z) {
		super(x, y, z);
	}

	public APoint3d(double[] pXYZ) {
		super(pXYZ);
	}

	public APoint3d(APoint3d p3dPoint) {
		super(p3dPoint);
	}

	/**
	 * Bei Manipulation einer Koordinate eines 3d Punktes muss immer die Distanz zur
	 * aktuellen Mausposition zwischengespeichert werden. Dass ganze wird notwendig,
	 * weil die Koordinaten sich immer ändern wann die Maus bewegt wird.
	 * 
	 * Nur so ist es möglich die Koordinaten durch den Nullpunkt gehen zu lassen!
	 */
	public void setDifferenceToMousePoint(double pMousePointX, double pMousePointY, int pPlan) {

		// Plan 1 maps the pointer to x/y, plan 2 maps pointer X to z and pointer Y to y, and plan
		// 3 maps pointer X to x and pointer Y to z. Plan 4 only logs an error, and any other value
		// changes nothing.
		switch (pPlan) {
		case A3dGraphicsElement.PLAN_XY:
			// Keeping the offset rather than the absolute value lets a coordinate cross zero while
			// dragging. Example: x=5 grabbed at pointer 2 gives deltaX=3; moving the pointer to -4
			// gives x=-1.
			this.deltaX = this.x - pMousePointX;
			this.deltaY = this.y - pMousePointY;
			this.deltaZ = 0;
			break;

		case A3dGraphicsElement.PLAN_YZ:
			this.deltaX = 0;
			this.deltaY = this.y - pMousePointY;
			this.deltaZ = this.z - pMousePointX;
			break;

		case A3dGraphicsElement.PLAN_XZ:
			this.deltaX = this.x - pMousePointX;
			this.deltaY = 0;
			this.deltaZ = this.z - pMousePointY;
			break;

		case A3dGraphicsElement.PLAN_3D:
			Exception ex = new Exception("not allowed in 3D plan!");
			ex.printStackTrace();
			ATrace.showErrorLog();
			break;
		}
	}

	/**
	 * Nachdem die Distanz zur Mausposition gespeichert wurde kann diese zur
	 * Berechnung der Koordinaten verwendet werden.
	 * 
	 * @param pMousePointX
	 * @param pMousePointY
	 */
	public void setToMousePoint(double pMousePointX, double pMousePointY, int pPlan) {

		// Only the two axes of the plan are written; the third coordinate keeps its value. It must
		// use the same plan as the last setDifferenceToMousePoint call.
		switch (pPlan) {
		case A3dGraphicsElement.PLAN_XY:
			this.x = pMousePointX + this.deltaX;
			this.y = pMousePointY + this.deltaY;
			break;

		case A3dGraphicsElement.PLAN_YZ:
			this.y = pMousePointY + this.deltaY;
			this.z = pMousePointX + this.deltaZ;
			break;

		case A3dGraphicsElement.PLAN_XZ:
			this.x = pMousePointX + this.deltaX;
			this.z = pMousePointY + this.deltaZ;
			break;

		case A3dGraphicsElement.PLAN_3D:
			Exception ex = new Exception("not allowed in 3D plan!");
			ex.printStackTrace();
			ATrace.showErrorLog();
			break;
		}
	}

	/**
	 * World-space counterpart covering all three axes; pair it with setToWorldPoint.
	 */
	public void setDifferenceToWorldPoint(Point3f pWorldPoint) {
		this.deltaX = this.x - pWorldPoint.x;
		this.deltaY = this.y - pWorldPoint.y;
		this.deltaZ = this.z - pWorldPoint.z;
	}

	public void setToWorldPoint(Point3f pWorldPoint) {
		this.x = pWorldPoint.x + this.deltaX;
		this.y = pWorldPoint.y + this.deltaY;
		this.z = pWorldPoint.z + this.deltaZ;
	}

	/**
	 * Berechnet Distanz zwischen zwei Koordinaten
	 */
	public double distance(double px, double py, double pz) {
		return super.distance(new Point3d(px, py, pz));
	}

	public double[] getPointAsArray() {
		double[] array = new double[3];
		array[0] = this.x;
		array[1] = this.y;
		array[2] = this.z;
		return array;
	}

	@Override
	public String toString() {
		return "A3dPoint " + "x=" + this.x + " y=" + this.y + " z=" + this.z;
	}
}
