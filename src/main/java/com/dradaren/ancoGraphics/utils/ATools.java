package com.dradaren.ancoGraphics.utils;

import ch.mbh.graphics3D.utils.MGraphics3dGlobals;

import java.awt.Point;
import java.awt.geom.Point2D;

/**
 * Static, shared snapping state; every glue method writes into one shared mGluePoint, so a
 * returned point is overwritten by the next call.
 */
public class ATools {

	/** Gridsize pixels */
	private static double mGridSizePixel = 0.0;

	/** Gridsize millimeters */
	private static int mGridSizeMM = 0;

	/** Gluepoint */
	private static Point2D.Double mGluePoint = new Point2D.Double();

	/** Screen centre x */
	private static double mCentreX = 0.0;

	/** Screen centre y */
	private static double mCentreY = 0.0;

	/** Screen scale */
	private static double mScale = 1.0;

	/** true if snap is to the grid */
	private static boolean mGlueEnabled = false;


	/**
	 * 
	 * Set the Values needed for calculations depending on information of the
	 * output device.
	 * 
	 * @param pCentreX
	 *            The absolute x-Coordinate of the centre of the panel.
	 * @param pCentreY
	 *            The absolute y-Coordinate of the centre of the panel.
	 * @param pScale
	 *            The scale of the output device.
	 */
	public static void setScreenValues(final double pCentreX,
			final double pCentreY, final double pScale) {
		// The grid size in pixels is first divided by the old scale and then multiplied by the new
		// one, e.g. grid 10 mm at scale 2 is 20 px, and scale 3 makes it 30 px.
		mCentreX = pCentreX;
		mCentreY = pCentreY;
		// This must run before mScale is replaced, or the old scale would be lost.
		mGridSizePixel /= mScale;
		mScale = pScale;
		mGridSizePixel *= mScale;
	}


	/**
	 * 
	 * Sets the default grid size.
	 * 
	 * @param pGridSize
	 *            The grid size in millimeters
	 */
	public static void setGridSize(final int pGridSize) {
		// Uses the current mScale, so a later setScreenValues call rescales this value.
		mGridSizePixel = mScale * pGridSize;
		mGridSizeMM = pGridSize;
	}


	/**
	 * 
	 * Enables and disables snapping to the grid.
	 * 
	 * @param pGlueEnabled
	 *            Set to true if components shall adjust to the grid.
	 */
	public static void setGlueEnabled(final boolean pGlueEnabled) {
		mGlueEnabled = pGlueEnabled;
		// Snapping is also switched on or off in MGraphics3dGlobals so both graphics modules stay
		// in step.
		MGraphics3dGlobals.setGlueEnabled(pGlueEnabled);
	}


	/**
	 * 
	 * Calculates a snap point using the cliked point on the panel.
	 * 
	 * @param pMousePoint
	 *            the clicked point on the panel
	 * @return the current value of the snap point
	 */
	public static Point2D.Double getGluePoint(final Point pMousePoint) {
		// Snaps relative to the panel centre: with centre 100 and grid 20, x 133 gives 100 +
		// 20*round(1.65) = 140. A zero grid or disabled glue returns the point unchanged.
		if (mGridSizePixel != 0 && mGlueEnabled) {
			mGluePoint.x = (mGridSizePixel * Math.round((pMousePoint.x - mCentreX)
					/ mGridSizePixel))
					+ mCentreX;
			mGluePoint.y = (mGridSizePixel * Math.round((pMousePoint.y - mCentreY)
					/ mGridSizePixel))
					+ mCentreY;
			return mGluePoint;
		} else {
			mGluePoint.x = pMousePoint.x;
			mGluePoint.y = pMousePoint.y;
			return mGluePoint;
		}
	}


	/**
	 * 
	 * Calculates a snap point as a multiple of the grid size.
	 * 
	 * @param pX
	 *            x-float coordinate
	 * @param pY
	 *            y-float coordinate
	 * @return the current value of the snap point
	 */
	public static Point2D.Double getGluePoint(final double pX, final double pY) {
		if (mGridSizePixel != 0 && mGlueEnabled) {
			mGluePoint.x = (mGridSizePixel * Math.round((pX - mCentreX)
					/ mGridSizePixel))
					+ mCentreX;
			mGluePoint.y = (mGridSizePixel * Math.round((pY - mCentreY)
					/ mGridSizePixel))
					+ mCentreY;
			return mGluePoint;
		} else {
			mGluePoint.x = pX;
			mGluePoint.y = pY;
			return mGluePoint;
		}
	}


	/**
	 * 
	 * Calculates a snap point as a multiple of size of the grid.
	 * 
	 * @param pX
	 *            the x-float coordinate
	 * @return the current x-value of the snap point
	 */
	public static double getGluePointX(final double pX) {
		if (mGridSizePixel != 0 && mGlueEnabled) {
			mGluePoint.x = (mGridSizePixel * Math.round((pX - mCentreX)
					/ mGridSizePixel))
					+ mCentreX;
			return mGluePoint.x;
		} else {
			mGluePoint.x = pX;
			return mGluePoint.x;
		}
	}


	/**
	 * 
	 * Calculates a snap point as a multiple of size of the grid.
	 * 
	 * @param pX
	 *            the x-float coordinate
	 * @return the current x-value of the snap point
	 */
	public static double getGluePointMMX(final double pX) {
		// Millimetre snapping uses the origin and not the panel centre: with grid 5, x 12.4 gives
		// 5*round(2.48) = 10.
		if (mGridSizeMM != 0 && mGlueEnabled) {
			mGluePoint.x = mGridSizeMM * Math.round(pX / mGridSizeMM);
			return mGluePoint.x;
		} else {
			mGluePoint.x = pX;
			return mGluePoint.x;
		}
	}


	/**
	 * 
	 * Calculates a snap point using the clicked y-coordinate on the panel.
	 * 
	 * @param pY
	 *            the clicked y-coordinate on the panel
	 * @return the current y-value of the snap point
	 */
	public static double getGluePointY(final double pY) {
		if (mGridSizePixel != 0 && mGlueEnabled) {
			mGluePoint.y = (mGridSizePixel * Math.round((pY - mCentreY)
					/ mGridSizePixel))
					+ mCentreY;
			return mGluePoint.y;
		} else {
			mGluePoint.y = pY;
			return mGluePoint.y;
		}
	}


	/**
	 * 
	 * Calculates a snap point using the clicked y-coordinate on the panel.
	 * 
	 * @param pY
	 *            the clicked y-coordinate on the panel
	 * @return the current y-value of the snap point
	 */
	public static double getGluePointMMY(final double pY) {
		if (mGridSizeMM != 0 && mGlueEnabled) {
			mGluePoint.y = mGridSizeMM * Math.round(pY / mGridSizeMM);
			return mGluePoint.y;
		} else {
			mGluePoint.y = pY;
			return mGluePoint.y;
		}
	}
	
	/**
	 * Same rounding as getGluePointMMX, but it does not touch the shared glue point.
	 */
	public static double getGlueLineMM(final double pCoordinate) {
		if (mGridSizeMM != 0 && mGlueEnabled) {
			return (mGridSizeMM * Math.round(pCoordinate / mGridSizeMM)) ;
		} else {
			return pCoordinate;
		}
	}
}
