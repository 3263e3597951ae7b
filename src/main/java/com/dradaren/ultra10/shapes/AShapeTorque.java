package com.dradaren.ultra10.shapes;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;

/**
 * Class: AShapeTorque
 * <p>
 * Just a symbol for a torque (Drehmoment).
 * May be used to identify a motor.
 * 
 */
public class AShapeTorque
{
	/**
	 * The size is in drawing units before scaling; refreshTorque divides it by the scale.
	 */
	private static final int DIAMETER = 12;
	private static final int RADIUS = DIAMETER / 2;
	/** The top left x position. */
	private int mX = 0;
	/** The top left y position. */
	private int mY = 0;
	/** The flywheel */
	private Ellipse2D mCircle = null;
	/** The undpersection of the flywheel */
	private Arc2D mArcSouthWest = null;
	private Arc2D mArcNorthEast = null;
	/** Singleton instance */
	private static AShapeTorque mInstance = null;
	
	/**
	 * Constructs a new AShapeTorque.
	 */
	public AShapeTorque() {}
	
	
	
	/**
	 * Constructs a torque.
	 * 
	 * @param pScale the actual drawing scale
	 */
	private AShapeTorque(double pScale)
	{
		refreshTorque(pScale);
	}

	/**
	 * Gets the shared torque, creating it on first use.
	 * 
	 * @param pScale the actual drawing scale
	 */
	public static AShapeTorque getInstance(double pScale)
	{
		if(mInstance == null)
		{
			mInstance = new AShapeTorque(pScale);
		}
		return mInstance;
	}

	/**
	 * This transform the graphics cordinate system and draws the torque at a new position.
	 * 
	 * @param pG2 the graphics context
	 * @param pX the x-position to draw
	 * @param pY the y-position to draw
	 */
	public void drawTorque(Graphics2D pG2, int pX, int pY)
	{
		// The symbol is built around the origin, so the graphics context is translated to the
		// target point and then moved back.
		pG2.translate(pX, pY);
		// circle
		pG2.setPaint(Color.white);
		pG2.fill(mCircle);
		pG2.setPaint(Color.black);
		pG2.draw(mCircle);
		// south-western quarter
		pG2.fill(mArcSouthWest);
		// north-eastern quarter
		pG2.fill(mArcNorthEast);
		
		pG2.translate(-pX, -pY);
	}
	
	/**
	 * The screen has changed event.
	 * Transform the a4 -mm -world into the screen -pixel -world.
	 * 
	 * @param pScale the actual drawing scale
	 */

	public void refreshTorque(double pScale)
	{
		if(mCircle == null)
		{
			mCircle = new Ellipse2D.Double();
			mArcSouthWest = new Arc2D.Double();
			mArcNorthEast = new Arc2D.Double();
		}
		double radius = RADIUS / pScale;
		double diameter = 2 * radius;
		mCircle.setFrame(-radius, -radius, diameter, diameter);
		// Angles start at 3 o'clock and run counter-clockwise. The arc starting at 0 is the
		// upper-right quarter, the one starting at 180 the lower-left.
		mArcSouthWest.setArc(-radius, -radius, diameter, diameter, 0.0, 90.0, Arc2D.PIE);
		mArcNorthEast.setArc(-radius, -radius, diameter, diameter, 180.0, 90.0, Arc2D.PIE);
	}
}
