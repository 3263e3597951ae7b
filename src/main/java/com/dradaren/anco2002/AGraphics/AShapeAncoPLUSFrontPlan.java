package com.dradaren.anco2002.AGraphics;

import com.dradaren.anco2002.ADatabase.AAncoPLUS;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

public class AShapeAncoPLUSFrontPlan extends AShapeAncoPLUS
{
	///////////////////////////////////////////////////////////////////////////
	//
	//  Variablendeklaration
	//
	///////////////////////////////////////////////////////////////////////////


	/**
	 * x position for printing
	 */
	private double 							mXPrint 		= 0;			// x-Position für Ausdruck

	/**
	 * transient variables are not saved by serialization
	 */
	private transient GeneralPath   		mShapeAncoPLUS 	= null;			// polygon - Anker
	private transient Ellipse2D.Double      mMeLeft = null;					// left Mittelebene
	private transient Ellipse2D.Double      mMeRight = null;				// right Mittelebene
	private transient Rectangle2D.Double	mDUO = null;					// Deckenunterzug erstmal nur ein Rechteck
	private transient BasicStroke		 	mLineStile			= null;		// line stile

//////////////////////////////////////////////////////////////////
//
// Konstruktoren
//
//////////////////////////////////////////////////////////////////

	/**********************************************************
	 *  Konstruktor for AShapeAncoPLUSFrontPlan
	 *
	 *  parameters:
	 *    - pXPosScreen = position on the screen
	 *    - pXPosPrint  = position during printing
	 *    - pCU         = concrete cover
	 *    - pAncoPLUS   = ANCOplus reference
	 *
	 */
	public AShapeAncoPLUSFrontPlan(final int pXPosScreen, final int pXPosPrint, final int pCU, AAncoPLUS pAncoPLUS)
	{
		// The screen x is passed to super, and the print x is kept separately for drawElement.
		super(new Point(pXPosScreen, 0), 0, pCU, "static_f", pAncoPLUS);
		mXPrint = pXPosPrint;
		// The shape sits above the origin by cover, half the Mittelebene diameter, the height and
		// a 5 unit gap.
		mY = -(mCU + (mDMe/2) + mH + 5);
	}

	/**********************************************************
	 *  this method only creates the AncoPLUS shape
	 *
	 *  global:
	 *    - modify:
	 *		- mShapeAncoPLUS
	 *		- mMeLeft
	 *		- mMeRight
	 *		- mDUO
	 *
	 */
	@Override
	public void createShape()
	{

		// call parent
		super.createShape();
		float duoH = mCU; // height
		int dMe = getDMe();

		float s=6;

		// The path is reused when it already exists, so repeated createShape calls do not allocate
		// a new one.
		if(mShapeAncoPLUS == null)
			mShapeAncoPLUS = new GeneralPath();
		else
			mShapeAncoPLUS.reset();

		// punkt mitte Anker
		createAnchor(0,mShapeAncoPLUS);

		// The two circles sit s = 6 units either side of the anchor centre, each dMe wide, with
		// the left circle's right edge at -s.
		mMeLeft = new Ellipse2D.Double(-s - dMe, -dMe, dMe, dMe);
		mMeRight = new Ellipse2D.Double(s, -dMe, dMe, dMe);
		// DUO rectangle above the anchor
		mDUO = new Rectangle2D.Double(-30,-duoH,DUO_LENGTH,duoH);
	}


	/**********************************************************
	 *  paint this item
	 *
	 */
	public void drawElement(Graphics2D pG2D)
	{
		double x = mX;

		// look for position
		APosition pos = (APosition)getProjectNode();
		// For Unterzug positions on any output device other than 0 or 1, the print x replaces mX
		// until the end of this method.
		if(pos != null)
		{
			// for unterzug einseitig and zweiseitig
			if(pos.getLage().equals("LAGE_UNTERZUG_EINSEITIG") ||
			   pos.getLage().equals("LAGE_UNTERZUG_ZWEISEITIG"))
			{
				// on other output devices use the print position
				if((mOutputDevice != 0) &&
				   (mOutputDevice != 1))
					mX = mXPrint;
			}
		}
		pG2D.setColor(Color.black);
		// mLineStile is null until screenChanged or paperChanged has run.
		pG2D.setStroke(mLineStile);

		// move the local coordinate system
		pG2D.translate(mX,mY);
		// draw Anchor
		pG2D.setColor(ADefines.COLOR_AP_ANCHOR);
		pG2D.fill(mShapeAncoPLUS);
		pG2D.setColor(Color.black);
		pG2D.draw(mShapeAncoPLUS);
		// zeichnen der Ebenen
		if(mIsMountedFromBottom == false)
		{
			pG2D.fill(mMeLeft);
			pG2D.fill(mMeRight);
		}
		// reset the local coordinate system
		pG2D.translate(0, -mY);

		// Seen from below, the underside beam and a second pair of circles are drawn cover units
		// higher, and the translate is undone right after.
		if(mIsMountedFromBottom)
		{
			// andere Blickrichtung - Bohrgerät von unten
			// Deckenunterzug: Rechteck
			pG2D.draw(mDUO);

			// Mittelentfernung
			pG2D.translate(0, -(mCU));
			pG2D.fill(mMeLeft);
			pG2D.fill(mMeRight);

			pG2D.translate(0, mCU);
		}

		// reset the local coordinate system
		pG2D.translate(-mX, 0);
		// mX is restored so that the swap to the print position does not persist between paints.
		mX = x;
	}

///////////////////////////////////////////////////////////////////////////
//
//  interface
//
///////////////////////////////////////////////////////////////////////////

	/**********************************************************
	 *  scale changed
	 *
	 *  parameters:
	 *    - pG2D = graphics context
	 *
	 */
	 protected void screenChanged(Graphics2D pG2D)
	 {
	 	paperChanged(pG2D);
	 }

	/**********************************************************
	 *  scale changed
	 *
	 *  parameters:
	 *    - pG2D = graphics context
	 *
	 */
	 protected void paperChanged(Graphics2D pG2D)
	 {
		double scale 		= getScale();
		// recreate the stroke stile
		mLineStile = new BasicStroke((float)(0.8F/scale));
	 }

}
