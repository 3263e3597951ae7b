package com.dradaren.anco2002.AGraphics;

import java.awt.Shape;
import java.awt.geom.GeneralPath;

// ----------------------------------------------------------------
// Implements the position of the outbound of the AnPlus
// ---------------------------------------------------------------
public class AShapeAncoPLUSOutbound
{

	/////////////////////////////////////////////////////////////////////////
	//
	// class variables
	//
	/////////////////////////////////////////////////////////////////////////
    private static GeneralPath		mShape_0	= null;
    private static GeneralPath		mShape_1	= null;
    /**
     * The array is built while both fields are still null, so init must store each new path into
     * the array as well as the field.
     */
    private static GeneralPath[]	mShapeArray	= {mShape_0, mShape_1};
    private static Shape			mOutbound 	= null;

	private static double			mLength 		= 0;
	private static int				mShapeNr 		= 0;

	private static double			mOldScale = 0;
	private static double			mOldAngle = 0;
	private static double 			xS = 0.0, yS = 0.0, xL = 0.0, yL = 0.0, xA1 = 0.0, yA1 = 0.0, xA2 = 0.0, yA2 = 0.0;
	private static float 			xSf = 0.0f, ySf = 0.0f, xLf = 0.0f, yLf = 0.0f, xA1f = 0.0f, yA1f = 0.0f, xA2f = 0.0f, yA2f = 0.0f;

	//-----------------------------------------------------------------
	//
	// + init
	//
	// ----------------------------------------------------------------
	// | creates the two General Path Shapes
	// ----------------------------------------------------------------
	public static 	void init(final int pX0, final int pY0, double pLength, double pScale, double pAngle)
	{
		mLength 			= pLength;

		if(mShape_0 == null)
		{
	    	mShape_0 = new GeneralPath();
	    	mShapeArray[0] = mShape_0;
	    }
		if(mShape_1 == null)
		{
	    	mShape_1 = new GeneralPath();
	    	mShapeArray[1] = mShape_1;
	    }

	    // das init sorgt dafuer das der Outbound direkt gezeichnet wird
		mOldScale = pScale + 1;
		// The old values are set off by one so that the guard in makeOutbound cannot return early.
		// Running it twice fills both paths, and the current index is back at its start
		// afterwards.
		mOldAngle = pAngle + 1;
	    makeOutbound(pScale, pAngle);
		mOldScale = pScale + 1;
		mOldAngle = pAngle + 1;
	    makeOutbound(pScale, pAngle);

	    System.out.println("Reinforcement..AShapeAncoPLUSOutbound.init() x0=" + pX0 + " y0=" + pY0 + " length=" + pLength);
	}

	//-----------------------------------------------------------------
	//
	// + makeOutbound
	//
	// ----------------------------------------------------------------
	// | creates the outbound shape if zoom or angle has changed.
	// | The two shapes are used alternately.
	// ----------------------------------------------------------------
	public static	void makeOutbound(double pScale, double pAngle)
	{
		// If nothing changed then return
		if(mOldScale == pScale && mOldAngle == pAngle)
			return;

		// else remember the new values
		mOldScale = pScale;
		mOldAngle = pAngle;

		makeOutbound();
		setOutbound(mShapeArray[mShapeNr]);
		// This toggles the index between 0 and 1, so the next build writes the path that is not
		// currently returned by getOutbound.
		mShapeNr = Math.abs(mShapeNr - 1);
	}

	//-----------------------------------------------------------------
	//
	// + makeOutbound
	//
	// ----------------------------------------------------------------
	// | creates the outbound shape from two lines S1 and S2
	// ----------------------------------------------------------------
	private static void makeOutbound()
	{
		// line lengths with scale
		xS = 6.0 * mOldScale;	yS = xS;
	    xL = mLength * mOldScale;	yL = xL;
	    xA1 = xL;		yA1 = xA1;

	    // line lengths with angle
	    xSf = (float)(xS * Math.sin(mOldAngle));	ySf = (float)(yS * Math.cos(mOldAngle));
	    // mOldAngle goes to sin and cos as radians without conversion.
	    xLf = (float)(xL * Math.cos(mOldAngle));	yLf = (float)(yL * Math.sin(mOldAngle));
	    xA1f = (float)(xA1 * Math.cos(mOldAngle));	yA1f = (float)(yA1 * Math.sin(mOldAngle));

		float x = 0, y = 0;

		// a line S1
		mShapeArray[mShapeNr].reset();
		// The two strokes start at points mirrored through the origin, 6 times scale apart along
		// the perpendicular, and run parallel for the scaled length.
		x = xSf;
		y = -ySf;
		mShapeArray[mShapeNr].moveTo(x, y);
	    x = x + xA1f;
	    y = y + yA1f;
		mShapeArray[mShapeNr].lineTo(x, y);

	    // a line S2 (starting on the opposite side)
	    x = -xSf;
	    y = ySf;
		mShapeArray[mShapeNr].moveTo(x,y);
	    x = x + xLf;
	    y = y + yLf;
		mShapeArray[mShapeNr].lineTo(x,y);

	}

	//-----------------------------------------------------------------
	//
	// + setOutbound
	//
	// ----------------------------------------------------------------
	// | sets the outbound shape
	// ----------------------------------------------------------------
	private static void setOutbound(Shape pShape)
	{
		mOutbound = pShape;
	}

	//-----------------------------------------------------------------
	//
	// + getOutbound
	//
	// ----------------------------------------------------------------
	// | gets the outbound
	// ----------------------------------------------------------------
	public static Shape getOutbound()
	{
		return mOutbound;
	}

	//-----------------------------------------------------------------
	//
	// + getAngle
	//
	// ----------------------------------------------------------------
	// | get the angle for the outbound
	// ----------------------------------------------------------------
	public static double getAngle()
	{
		return mOldAngle;
	}

	//-----------------------------------------------------------------
	//
	// + setAngle
	//
	// ----------------------------------------------------------------
	// | set the angle for the outbound
	// ----------------------------------------------------------------
	public static void setAngle(double pAngle)
	{
		// Only the stored angle changes, so no shape is rebuilt; the next makeOutbound with a
		// different angle or scale rebuilds it.
		mOldAngle = pAngle;
	}

}
