/*
 * Abstract base for support ground-plan graphics. The constructor binds the element to a position
 * and fixes its flags, layer and plan, and createShape lazily allocates two centre lines.
 * screenChanged derives stroke widths from the current scale. update collects left and right wall
 * limits from Double values and then rebuilds the shape, so subclasses can read mLeftLimitX and
 * mRightLimitX when they recompute their geometry.
 */
package com.dradaren.anco2002.AGraphics;

import ch.aliter.jALib.geom.ALine2D;

import com.dradaren.anco2002.APosition;
import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicElement;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Shape;


public abstract class AShapeStuetzeGroundPlan extends ADefaultGraphicElement
{	
	static final long serialVersionUID = -3021069978269499604L;
	
    protected static final double CENTERLINE_OVERFLOW = 5.0;

    /**
     * Rebuilt by screenChanged; being transient, these are null after deserialization until the
     * next screen change.
     */
    protected transient BasicStroke mSupportStroke  = null;
	protected transient BasicStroke mCenterLineStroke  = null;

	protected transient ALine2D mHorizontalCenterLine  = null;
	protected transient ALine2D mVerticalCenterLine    = null;
	
	/**
	 * Closest wall limit on each side, with null meaning no limit; these are not transient, so
	 * they are serialized with the element.
	 */
	protected Double	mLeftLimitX  = null;
	protected Double	mRightLimitX = null;

	public AShapeStuetzeGroundPlan(APosition ipPosition)
	{
		super();

    	setProjectNode(ipPosition);
		setRotatable(true);
		setMovable(false);
		setResizeable(false);
		setLayer(LAYER_VERY_LOW);
		setPlan( ADefaultDrawList.PLAN_A);
	}
	
	public void createShape()
	{
		super.createShape();

		if ( mHorizontalCenterLine == null)
			mHorizontalCenterLine = new ALine2D();
		if ( mVerticalCenterLine == null)
			mVerticalCenterLine = new ALine2D();
	}


	protected void screenChanged(Graphics2D ipG2D)
	{
		double lScale = getScale();
		
		// Every width is divided by the scale, so at scale 2.0 the support stroke is 0.75; the
		// centre-line dash pattern is long dash, gap, dot, gap.
		mSupportStroke = new BasicStroke( (float) (1.5 / lScale));
		float lDotSize = (float) (0.5 / lScale);
		float lDotSize160 = (float) (0.84 / lScale);
		float[] DASH_DELIMITER = { 20.0F * lDotSize160, 4.0F * lDotSize160, lDotSize160, 4.0F * lDotSize160};

        mCenterLineStroke = new BasicStroke(
	            lDotSize, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,
	            10.0F, DASH_DELIMITER, 0.0F);

	}

	protected void paperChanged(Graphics2D ipG2D)
	{
		screenChanged(ipG2D);
	}

	public void rotateScreen(double ipAngle)
	{
		// Non-rotatable elements store the negated screen angle, while rotatable ones, as set by
		// the constructor, keep 0.0.
		if ( !isRotatable())
			mScreenRotationAngle = -ipAngle;
		else
			mScreenRotationAngle = 0.0;
	}

	abstract public Shape getShape();
	

	/**
	 * Setzt die Grenze links (negativer Wert) bzw. rechts (positiver Wert);
	 * ohne gültigen Wert werden beide Grenzen zurückgesetzt.
	 * @param ipValue Grenzwert als Double
	 */
	@SuppressWarnings("null")
	public void update( Object ipValue)
	{
		
		// Negative values tighten only the left limit, and zero or positive values only the right,
		// each toward the origin: starting from null, -500 is taken, then -300 replaces it, then
		// -800 is ignored.
		if ( ipValue != null && ipValue instanceof Double)
		{
			Double lMauerLimit = (Double) ipValue;
			
			if ( lMauerLimit < 0.0)
			{
				if ( mLeftLimitX == null || mLeftLimitX < lMauerLimit)
					mLeftLimitX = lMauerLimit;
			}
			else
			{
				if ( mRightLimitX == null || mRightLimitX > lMauerLimit)
					mRightLimitX = lMauerLimit;
			}
		}
		else
		{
			// Null or any non-Double value resets both sides.
			mLeftLimitX = null;
			mRightLimitX = null;
		}
		
		// Rebuilt after every call so the new limits reach the geometry.
		createShape();
	}


}
