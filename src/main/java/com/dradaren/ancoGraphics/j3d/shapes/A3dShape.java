/*
 * Base for 3D shapes drawn through three 2D projections that subclasses supply with setShapes.
 * Each draw method first fills the projection with the fill colour, then sets the outline colour
 * and stroke and draws the outline on top. The stroke is created on the first draw and rebuilt by
 * screenChanged, which divides the line width by the scale, taken from setScale or from the
 * transform.
 */
package com.dradaren.ancoGraphics.j3d.shapes;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.io.Serializable;

public abstract class A3dShape implements I_3dShape, Serializable {
	static final long serialVersionUID = 1009162416766534358L;
	private I_2dShape mShapeXY = null;
	private I_2dShape mShapeYZ = null;
	private I_2dShape mShapeXZ = null;
	private Color mColor = null;
	private Color mFillColor = null;
	private float mLineWidth;
	private transient BasicStroke mBasicStroke = null;
	/**
	 * Because this is transient, after deserialization the scale is 0 and the stroke is null, so
	 * the first draw rebuilds both from the transform.
	 */
	private transient double mScale;

	public A3dShape() {}
	
    public abstract void reset();
    
	/**
	 * This must be called before any draw method, because the projection fields start null.
	 */
	public void setShapes(I_2dShape pShapeXY, I_2dShape pShapeYZ, I_2dShape pShapeXZ) {
		this.mShapeXY = pShapeXY;
		this.mShapeYZ = pShapeYZ;
		this.mShapeXZ = pShapeXZ;
	}

	private void setColor(Graphics2D pG2D) {
		// Nur wenn eine Farbe definiert ist.
		if (mColor != null) {
			pG2D.setColor(mColor);
		}
	}
	
	/**
	 * A stroke is created here only once; later changes need an explicit screenChanged.
	 */
	private void setStroke(Graphics2D pG2D) {
		// Wenn noch kein Strich definiert, gleich mal einen erstellen.
		if (mBasicStroke == null) {
			screenChanged(pG2D);
		}
		pG2D.setStroke(mBasicStroke);
	}

	public void drawXY(Graphics2D pG2D) {
		mShapeXY.fillElement(pG2D, mFillColor);
		setColor(pG2D);
		setStroke(pG2D);
		mShapeXY.drawElement(pG2D);
	}

	public void drawYZ(Graphics2D pG2D) {
		mShapeYZ.fillElement(pG2D, mFillColor);
		setColor(pG2D);
		setStroke(pG2D);
		mShapeYZ.drawElement(pG2D);
	}

	public void drawXZ(Graphics2D pG2D) {
		mShapeXZ.fillElement(pG2D, mFillColor);
		setColor(pG2D);
		setStroke(pG2D);
		mShapeXZ.drawElement(pG2D);
	}

	/**
	 * The scale is read from the transform only while it is 0. Example: width 2 at scale 4 gives a
	 * stroke of 0.5 in user units. With no width set, the stroke is 1 in user units.
	 */
	public void screenChanged(Graphics2D pG2D) {
		if (mScale == 0) {
			// Scale aus der Transformation bestimmen, falls noch nicht gesetzt.
			mScale = pG2D.getTransform().getScaleX();
		}
		if (mLineWidth == 0 || mScale == 0) {
			// Kein Strichstärke definiert, oder Scale ist noch nicht bestimmt worden.
			mBasicStroke = new BasicStroke(1);
		}
		else {
			// Weil Strichstärke um Skalierung beeinflusst werden muss.
			mBasicStroke = new BasicStroke(mLineWidth / (float)mScale);
		}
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
		this.mFillColor = color;
	}
	
	public float getLineWidth() {
		return mLineWidth;
	}

	public void setLineWidth(float lineWidth) {
		this.mLineWidth = lineWidth;
	}


	/**
	 * Object.clone is shallow, so the copy shares the projection shapes.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
}
