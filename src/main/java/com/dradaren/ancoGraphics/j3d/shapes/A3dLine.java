/*
 * Keeps a 3D line segment as three 2D projections: XY uses (x, y), YZ puts z on the horizontal
 * axis against y, and XZ uses (x, z). Each draw method applies the colour and stroke, if they have
 * been set, to the graphics context and then draws the matching projection. The stroke is built
 * only by screenChanged, from the line width and the scale, so setScale must be called first.
 */
package com.dradaren.ancoGraphics.j3d.shapes;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.io.Serializable;

public class A3dLine implements I_3dShape, Serializable{
	
	static final long serialVersionUID = 1161891768482106103L;
	private Line2D.Double mLineXY;
	private Line2D.Double mLineYZ;
	private Line2D.Double mLineXZ;
	private Color mColor = null;
	private float mLineWidth;
	/**
	 * Because this is transient, a deserialized line has no stroke, and it draws with whatever
	 * stroke the context holds until screenChanged runs again.
	 */
	private transient BasicStroke mBasicStroke = null;
	private transient double mScale;

	public A3dLine() {
		mLineXY = new Line2D.Double();
		mLineYZ = new Line2D.Double();
		mLineXZ = new Line2D.Double();
	}
	
	public A3dLine(double pX1, double pY1, double pZ1, double pX2, double pY2, double pZ2) {
		mLineXY = new Line2D.Double(pX1, pY1, pX2, pY2);
		// Example: (1,2,3)-(4,5,6) gives the YZ line (3,2)-(6,5).
		mLineYZ = new Line2D.Double(pZ1, pY1, pZ2, pY2);
		mLineXZ = new Line2D.Double(pX1, pZ1, pX2, pZ2);
	}

	private void setColor(Graphics2D pG2D) {
		// Nur wenn eine Farbe definiert ist.
		if (mColor != null) {
			pG2D.setColor(mColor);
		}
	}
	
	private void setStroke(Graphics2D pG2D) {
		// Nur wenn ein Strich definiert ist.
		if (mBasicStroke != null) {
			pG2D.setStroke(mBasicStroke);
		}
	}

	public void drawXY(Graphics2D pG2D) {
		setColor(pG2D);
		setStroke(pG2D);
	    pG2D.draw(mLineXY);
	}

	public void drawYZ(Graphics2D pG2D) {
		setColor(pG2D);
		setStroke(pG2D);
	    pG2D.draw(mLineYZ);
	}

	public void drawXZ(Graphics2D pG2D) {
		setColor(pG2D);
		setStroke(pG2D);
	    pG2D.draw(mLineXZ);
	}

	/**
	 * This keeps the line width constant on screen: width 2 at scale 4 gives a stroke of 0.5 in
	 * user units, which the transform scales back to 2.
	 */
	public void screenChanged(Graphics2D pG2D) {
		// Weil Strichstärke um Skalierung beeinflusst werden muss.
		mBasicStroke = new BasicStroke(mLineWidth / (float)mScale);
	}

	
	public void setScale(double pScale) {
		this.mScale = pScale;
	}

	public Color getColor() {
		return mColor;
	}

	public void setColor(Color color) {
		this.mColor = color;
	}

	public void setFillColor(Color color) {
		// irrelevant
	}
	
	public float getLineWidth() {
		return mLineWidth;
	}

	public void setLineWidth(float lineWidth) {
		this.mLineWidth = lineWidth;
	}

	/**
	 * Object.clone is shallow, so the copy shares the three Line2D objects with this one.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
}
