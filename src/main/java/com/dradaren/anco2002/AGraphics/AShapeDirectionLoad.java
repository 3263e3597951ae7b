/*
 * Draws a blue arrow that marks a load direction; it is hidden by default, not printed, and placed
 * on plan B in the last layer. screenChanged converts fixed on-screen sizes into model units by
 * dividing by the scale and rebuilds the path, so it must run before drawElement. drawElement
 * moves the path to (mX, mY) and rotates it by the angle set through setAngle.
 */
package com.dradaren.anco2002.AGraphics;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicElement;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public class AShapeDirectionLoad extends ADefaultGraphicElement
{
	static final long serialVersionUID = -1L;

	private static final int LENGTH = 200;
	private static final int ARROW_LENGTH = 32;
	private static final int ARROW_WIDTH = 8;
	private static final double LINE_WIDTH = 3.0;

	private transient GeneralPath  mShapeDirectionArrow = null;
	private transient BasicStroke  mStroke = null;
	private transient double mAngle = 0.0D;

	private transient int mLength = 0;
	private transient int mArrowLength = 0;
	private transient int mArrowWidth = 0;

	// -------------------------------------------------------
	// construction/destruction
	// -------------------------------------------------------
	public AShapeDirectionLoad(String pKey)
	{
		super();
		setKey(pKey);
		setLayer(LAYER_LAST);
		setPrintable(false);
		setPlan(ADefaultDrawList.PLAN_B);
		setVisible(false);
	}

	// -------------------------------------------------------
	// shape and drawing
	// -------------------------------------------------------
	@Override
	public void createShape()
	{
		// The path starts at the tip at the origin, draws a head whose base lies at mArrowLength
		// toward positive y, then a shaft to mLength/2. At scale 2 the head is 16 long and 8 wide,
		// and the shaft ends at 50.
		if(mShapeDirectionArrow == null)
			mShapeDirectionArrow = new GeneralPath();
		mShapeDirectionArrow.reset();
		mShapeDirectionArrow.moveTo(0.0F, 0.0F);
		mShapeDirectionArrow.lineTo(-mArrowWidth, mArrowLength);
		mShapeDirectionArrow.lineTo(mArrowWidth, mArrowLength);
		mShapeDirectionArrow.lineTo(0.0F, 0.0F);
		mShapeDirectionArrow.lineTo(0.0F, mLength/2);
	}

	protected void screenChanged(Graphics2D pG2D)
	{
		double scale = getScale();

		// The casts truncate, so at large scales these sizes can drop to 0 and the arrow collapses
		// to a point.
		mLength = (int)(LENGTH / scale);
		mArrowLength = (int)(ARROW_LENGTH / scale);
		mArrowWidth = (int)(ARROW_WIDTH / scale);
		mStroke = new BasicStroke( (float)(LINE_WIDTH/scale) );

		createShape();
	}

    public void drawElement(Graphics2D pG2D)
    {
    	pG2D.setColor(Color.blue);
    	pG2D.setStroke(mStroke);
    	// Translate then rotate, undone in reverse order so that the Graphics2D transform is
    	// restored for later elements.
    	pG2D.translate(mX, mY);
    	pG2D.rotate(mAngle);
    	pG2D.fill(mShapeDirectionArrow);
	    pG2D.draw(mShapeDirectionArrow);
    	pG2D.rotate(-mAngle);
    	pG2D.translate(-mX, -mY);
    }

    /**
     *
     * @param pAngle Angle in degrees
     */
    public void setAngle(int pAngle)
    {
    	// Only the angle changes; the path itself is not rebuilt, because rotation is applied at
    	// draw time.
    	mAngle = Math.toRadians(pAngle);
    }

	/**
	 * String representation for debugging
	 */
	@Override
	public String toString()
	{
		return "load direction";
	}

}
