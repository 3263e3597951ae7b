/*
 * Builds a length-weighted centroid of line segments. Each addUiSegment adds the point's
 * coordinates times its length weight to running sums, and calculateGravityCentre divides those
 * sums by the total weight. One shared instance is kept. create() builds it on the first call,
 * registers it with ACalculation and resets the sums on every call, so it must run before segments
 * are added.
 */
package com.dradaren.anco2002.ACalculation;

import java.awt.geom.Point2D;

public class OpeningGravityCentre
{
	private float mXs = 0.0f;
	private float mYs = 0.0f;
	private float mUi = 0.0f;
	private static OpeningGravityCentre mInstance = null;

	private OpeningGravityCentre()
	{
	}
	
	public static OpeningGravityCentre create()
	{
		if (mInstance == null)
		{
			mInstance= new OpeningGravityCentre();
			ACalculation.setOpeningGravityCentre(mInstance);
		}
		mInstance.clear();
		return mInstance;
	}
	
	public static OpeningGravityCentre getInstance()
	{
		return mInstance;
	}

	private void clear()
	{
		mXs = 0.0f;
		mYs = 0.0f;
		mUi = 0.0f;
	}

	public void addTriangle(Point2D.Float pSecondPt, Point2D.Float pThirdPt)
	{

	}

	public void addUiSegment(Point2D.Float pFirstPt,  double pDeltaL)
	{
		addUiSegment(pFirstPt.x,  pFirstPt.y, pDeltaL);
	}

	public void addUiSegment(float pX,  float pY, double pDeltaL)
	{
		// The products are double, and the compound assignment narrows each running sum back to
		// float.
		mXs += pX*pDeltaL;
		mYs += pY*pDeltaL;
		mUi+= pDeltaL;
	}

	public static void calculateGravityCentre(Point2D.Float pGravityCentre)
	{
		// If create() has never run, the caller's point is left unchanged.
		if (mInstance != null)
		{
			mInstance.calculateLineGravityCentre(pGravityCentre);
		}
	}


	private void calculateLineGravityCentre(Point2D.Float pGravityCentre)
	{
		// With no segments added, mUi is zero and both coordinates become NaN (0f/0f).
		pGravityCentre.x = mXs/mUi;
		pGravityCentre.y = mYs/mUi;
	}

}
