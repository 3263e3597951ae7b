/*
 * Draws the support corner: the area outside two edge lines that meet at a corner point, the two
 * lines themselves, and some shared debug overlays. calculateCorner gets a point on the RB edge
 * from AShapeRand.calculateDistanceCoordinates and a point on the RD edge from this class's own
 * calculateDistanceCoordinates. It turns each edge into a line, intersects the two lines, and
 * extends both out to a box sized from the screen centre and scale. It runs from createShape, on
 * screen and paper changes, and lazily from the getters. drawElement and testDistancePoint then
 * read the cached path, lines and slope/intercept fields.
 */
package com.dradaren.anco2002.AGraphics;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.geom.ALine2D;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProperties.AProperties;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;


public class AShapeEcke extends AShapeStuetzeGroundPlan
{
	static final long	serialVersionUID	= -8872450072874147775L;
	
	/**
	 * Fill colour for the shape passed to setAnomShape.
	 */
	private static Color COLOR_ANOM = new Color(177, 255, 177);
		
	/**
	 * Cached geometry rebuilt by calculateCorner; being transient it is null after deserialization
	 * until createShape, getShape or a getter recomputes it.
	 */
	private transient GeneralPath	mCornerFill   		= null;
	private transient ALine2D		mCornerLineUpper 	= null;
	private transient ALine2D		mCornerLineLeft  	= null;
	private transient BasicStroke	mStroke				= null;
	
	/**
	 * Points on the RB and RD edges and each edge as y = a*x + b; testDistancePoint reads these to
	 * project points onto an edge.
	 */
	private transient Point2D.Double 	mPointRB		= null;
	private transient Point2D.Double 	mPointRD		= null;
	private transient double m_aRB		= 0.0;
	private transient double m_bRB		= 0.0;
	private transient double m_aRD		= 0.0;
	private transient double m_bRD		= 0.0;
		
	/**
	 * Debug overlays shared by every instance, set only while the distance-manager debug property
	 * is on and drawn by drawElement.
	 */
	private static transient Shape	mAnomShape	= null;
	private static transient Ellipse2D mZ1		= null;
	private static transient Ellipse2D mZ2		= null;
	private static transient Ellipse2D mR1		= null;
	private static transient Ellipse2D mR2		= null;
	private static transient Ellipse2D mRUa1	= null;
	private static transient Ellipse2D mRUa2	= null;
	
	private static transient Line2D mLineZ1Z2	= null;
	private static transient Area mAreaUi		= null;
	
	public AShapeEcke( APosition pPosition ) {
		super(pPosition);
		
		setKey( "edge" );
		
		setLayer( LAYER_VERY_LOW );
		
		// Registers this instance globally; createShape does it again after rebuilding.
		AGlobals.setShapeEcke(this);
	}
	
	/**
	 * Draws the fill, then both edge lines, then whichever debug overlays are present; mR1 and mR2
	 * are filled only inside the mZ1/mZ2 check.
	 */
	public void drawElement(Graphics2D pG2D) {
		pG2D.setColor( ADefines.COLOR_EMPTY );
		pG2D.fill( mCornerFill );
		pG2D.setColor( Color.black );
		
		pG2D.setStroke(mStroke);
		
		pG2D.draw(mCornerLineUpper);
		pG2D.draw(mCornerLineLeft);
		
		if(mAnomShape != null) {
			pG2D.setColor( COLOR_ANOM );
			pG2D.fill(mAnomShape);
		}
		if(mZ1 != null && mZ2 != null) {
			pG2D.setColor( Color.red );
			pG2D.fill(mZ1);
			pG2D.fill(mZ2);
			
			pG2D.setColor( Color.blue );
			pG2D.fill(mR1);
			pG2D.fill(mR2);
		}
		
		if(mLineZ1Z2 != null) {
			pG2D.setColor( Color.green );
			pG2D.draw(mAreaUi);
			pG2D.setColor( Color.red );
			pG2D.draw(mLineZ1Z2);
		}
		
		if(mRUa1 != null && mRUa2 != null) {
			pG2D.setColor( Color.magenta );
			pG2D.fill(mRUa1);
			pG2D.fill(mRUa2);
		}
	}
		
	@Override
	public void createShape() {
		super.createShape();
				
		AGlobals.setShapeEcke(this);
		
		calculateCorner();
	}

	/**
	 * The box the lines extend to depends on scale and screen centre, so screen and paper changes
	 * both recompute the whole corner.
	 */
	@Override
	protected void screenChanged( Graphics2D pG2D ) {
		calculateCorner();
	}
	
	@Override
	protected void paperChanged( Graphics2D pG2D ) {
		calculateCorner();
	}
	
	
	/**
	 * Expects the project node to be an APosition; the element's min/max box is collapsed to the
	 * corner point.
	 */
	private void calculateCorner() {
				
		APosition position = (APosition)getProjectNode();
		
		
		// Both points are allocated once and then overwritten in place by the two distance
		// calculations.
		if (mPointRB == null || mPointRD == null) {
			mPointRB = new Point2D.Double();
			mPointRD = new Point2D.Double();
		}
		AShapeRand.calculateDistanceCoordinates( position, mPointRB, null );
		calculateDistanceCoordinates( position, mPointRD, null );

		// both edge lines as y = a*x + b
		double angleRB = Math.toRadians(position.getAlphaRB());
		double angleRD = Math.toRadians(position.getAlphaRD());
		m_aRB = - Math.tan(angleRB);							
		m_bRB = mPointRB.y - m_aRB*mPointRB.x;
	   				
		// RD is measured from the vertical, so its slope is -cot; at alphaRD = 0 this is infinite,
		// and testDistancePoint treats that as a vertical line.
		m_aRD = -1/Math.tan(angleRD);
		m_bRD = mPointRD.y - m_aRD*mPointRD.x;
		
	   		
		float xCorner = 0f;
		float yCorner = 0f;
		// Half-extent of the box in model units; 1000 is kept when scale or a screen-centre
		// coordinate is not positive. Example: centre x 400 px at scale 2 gives x0 = 200.
		float x0 = 1000f;
		float y0 = 1000f;
		float x1;
		float x5;
		float y1;
		float y5;
	   		
		double scale = getScale();
		if(scale > 0 ) {
			mStroke = new BasicStroke((float)(ADefines.LINE_EDGE/scale));
						
			int screenWidth2 = getScreenCentre().x;
			int screenHeight2 = getScreenCentre().y;
			if(screenWidth2 > 0 && screenHeight2 > 0 ){
				x0 =  (float)(screenWidth2/scale);
				y0 =  (float)(screenHeight2/scale);
			}
		}
		// Defaults: the left line runs down to y = y0, the upper line right to x = x0.
		x1 = 0f;
		y1 = y0;
		x5 = x0;
		y5 = 0f;
		
		// Both edges axis-aligned: the corner is (RD.x, RB.y) and the lines run straight down and
		// straight right. Example: RD = (-30, 0) and RB.y = -25 give corner (-30, -25), left end
		// (-30, y0) and upper end (x0, -25).
		if(angleRB == 0.0 && angleRD == 0.0) {
			xCorner = (float)mPointRD.x;
			yCorner = (float)mPointRB.y;
			x1 = xCorner;
			y5 = yCorner;
		}
		else if(angleRB == 0.0 && angleRD != 0.0) {
			xCorner = (float)(mPointRD.x + (mPointRD.y - mPointRB.y)*Math.tan(angleRD));
			yCorner = (float)mPointRB.y;
			x1 = (float)(xCorner - (y0 - yCorner)*Math.tan(angleRD));
			// If the left line would leave the box past x = -x0, it is cut there and y1 is
			// recomputed along the line, keeping the polygon inside the box.
			if(angleRD > 0 && x1 < -x0) {
				x1 = -x0;
				y1 = (float)(yCorner - (x1 - xCorner)/Math.tan(angleRD));
			}
			y5 = yCorner;
		}
		else if(angleRB !=0.0 && angleRD == 0.0) {
			xCorner = (float)mPointRD.x;
			yCorner = (float)(mPointRB.y + (mPointRB.x - mPointRD.x)*Math.tan(angleRB));
			y5 = (float)(yCorner - (x0 - xCorner)*Math.tan(angleRB));
			if(angleRB > 0 && y5 < -y0) {
				y5 = -y0;
				x5 = (float)(xCorner - (y5 - yCorner)/Math.tan(angleRB));
			}
			x1 = xCorner;
		} 
		else {
			// General case: the two lines meet where aRB*x + bRB = aRD*x + bRD, so x = (bRD -
			// bRB)/(aRB - aRD).
			xCorner = (float)((m_bRD - m_bRB)/(m_aRB - m_aRD));
			yCorner = (float)(xCorner*m_aRB + m_bRB);
			
			x1 = (float)(xCorner - (y0 - yCorner)*Math.tan(angleRD));
			if(angleRD > 0 && x1 < -x0) {
				x1 = -x0;
				y1 = (float)(yCorner - (x1 - xCorner)/Math.tan(angleRD));
			}
			
			y5 = (float)(yCorner - (x0 - xCorner)*Math.tan(angleRB));
			if(angleRB > 0 && y5 < -y0) {
				y5 = -y0;
				x5 = (float)(xCorner - (y5 - yCorner)/Math.tan(angleRB));
			}
		}
	   		
		if(mCornerFill == null || mCornerLineUpper == null) {
			mCornerFill = new GeneralPath();
			mCornerLineUpper = new ALine2D();
			mCornerLineLeft = new ALine2D();
		}
		
		mCornerLineUpper.setLine(xCorner, yCorner, x5, y5 );
		mCornerLineLeft.setLine(xCorner, yCorner, x1, y1 );
		mCornerFill.reset();
	   		   		   		  
		// The polygon runs from the corner along the left line, around the box's left and top
		// sides, and back along the upper line. It covers the part of the box left of the left
		// line or above the upper line.
		mCornerFill.moveTo(xCorner, yCorner);
		mCornerFill.lineTo(x1, y1);
		mCornerFill.lineTo(-x0, y1);
		mCornerFill.lineTo(-x0, -y0);
		mCornerFill.lineTo(x5, -y0);
		mCornerFill.lineTo(x5, y5);
		mCornerFill.closePath();
	   		   			
		setMinMaxX((int)xCorner,(int)xCorner);
		setMinMaxY((int)yCorner,(int)yCorner);
	}
	
	/**
	 * Sets pStart to the point rd outside the support in the direction of alphaRD, and pEnd,
	 * unless null, to the matching point on the support outline. Negative angles give a positive
	 * y.
	 */
	public static void calculateDistanceCoordinates(APosition pPosition, Point2D.Double pStart, Point2D.Double pEnd) { 
		double angle = Math.toRadians(pPosition.getAlphaRD());
		int d = 0;
		int b = 0;
		
		int rd = pPosition.getRD();
		
		// Round form: both axes use Deff, the points lie on circles of radius d/2 + rd and d/2,
		// and the round-form debug overlays are cleared. Example: d = 40, rd = 10 at angle 0 give
		// pStart (-30, 0) and pEnd (-20, 0).
		if(pPosition.getForm().equals("FORM_RUND")) {
			mAnomShape = null;
			mLineZ1Z2 = null;
			
			d = pPosition.getDeff();
			b = pPosition.getDeff();
			
			if(angle == 0.0) {
				pStart.x = -(d/2.0 + rd);
				pStart.y = 0.0;
				if(pEnd != null) {
					pEnd.x = -d/2.0;
					pEnd.y = 0.0;	
				}
			}		
			else if(angle > 0.0) {
				pStart.x = -(d/2.0 + rd)*Math.cos(angle);
				pStart.y = -(b/2.0 + rd)*Math.sin(angle);
				if(pEnd != null) {
					pEnd.x = -(d/2.0)*Math.cos(angle);
					pEnd.y = -(b/2.0)*Math.sin(angle);
				}
			}
			else {
				pStart.x = -(d/2.0 + rd)*Math.cos(-angle);
				pStart.y = (b/2.0 + rd)*Math.sin(-angle);
				if(pEnd != null) {
					pEnd.x = -(d/2.0)*Math.cos(-angle);
					pEnd.y = b/2.0*Math.sin(-angle);
				}
			}
		}
		
		else {
			// Other forms: pEnd is the support corner (-d/2, -b/2 or +b/2), and pStart is that
			// corner shifted by rd along the angle. Example: d = 40, b = 20, rd = 10 at 90° give
			// pEnd (-20, -10) and pStart about (-20, -20).
			d = pPosition.getDeff();
			b = pPosition.getBeff();
			
			if(angle == 0.0) {
				pStart.x = -(d/2.0 + rd);
				pStart.y = 0.0;
				if(pEnd != null) {
					pEnd.x = -d/2.0;
					pEnd.y = 0.0;	
				}
			}		
			else if(angle > 0.0) {
				pStart.x = -(d/2.0 + rd*Math.cos(angle));
				pStart.y = -(b/2.0 + rd*Math.sin(angle));
				if(pEnd != null) {
					pEnd.x = -d/2.0;
					pEnd.y = -b/2.0;
				}
			}
			else {
				pStart.x = -(d/2.0 + rd*Math.cos(-angle));
				pStart.y = b/2.0 + rd*Math.sin(-angle);
				if(pEnd != null) {
					pEnd.x = -d/2.0;
					pEnd.y = b/2.0;
				}
			}
		}		
	}

	/**
	 * While the distance-manager debug property is on, stores the shape and a dot 10 units across
	 * centred on each point; a null point clears its own dot. Otherwise all five are cleared.
	 */
	public static void setAnomShape(Shape pAnomShape, Point2D pZ1,  Point2D pZ2,  Point2D pR1,  Point2D pR2) {
		
		AProperties properties = (AProperties)ALibGlobals.getProperties();
		if(properties.isDebugDistanceManager()) {
			mAnomShape = pAnomShape;
			
			double r = 5.0;
			double d = 2.0*r;
						
			if(pZ1 != null)
				mZ1 = new Ellipse2D.Double(pZ1.getX()-r, pZ1.getY()-r, d, d);
			else 
				mZ1 = null;
			if(pZ2 != null)
				mZ2 = new Ellipse2D.Double(pZ2.getX()-r, pZ2.getY()-r, d, d);
			else
				mZ2 = null;
						
			if(pR1 != null)
				mR1 = new Ellipse2D.Double(pR1.getX()-r, pR1.getY()-r, d, d);
			else
				mR1 = null;
			if(pR2 != null)
				mR2 = new Ellipse2D.Double(pR2.getX()-r, pR2.getY()-r, d, d);
			else
				mR2 = null;
		}
		else {
			mAnomShape = null;
			mZ1 = null;
			mZ2 = null;
			mR1 = null;
			mR2 = null;
		}
	}

	
	/**
	 * Same debug gating for the area drawn in green and the line drawn in red.
	 */
	public static void setUiArea( Line2D pLineZ1Z2, Area pAreaUi ) {
		
		AProperties properties = (AProperties)ALibGlobals.getProperties();
		if(properties.isDebugDistanceManager()) {
			mLineZ1Z2 = pLineZ1Z2;
			mAreaUi = pAreaUi;
		}
		else {
			mLineZ1Z2 = null;
			mAreaUi = null;
		}
	}
	
	/**
	 * Same debug gating for the two magenta dots, each 10 units across.
	 */
	public static void setPointsUa( Point2D pR1, Point2D pR2) {
		
		AProperties properties = (AProperties)ALibGlobals.getProperties();
		if(properties.isDebugDistanceManager()) {
			double r = 5.0;
			double d = 2.0*r;
			mRUa1 = new Ellipse2D.Double(pR1.getX()-r, pR1.getY()-r, d, d);
			mRUa2 = new Ellipse2D.Double(pR2.getX()-r, pR2.getY()-r, d, d);
		}
		else {
			mRUa1 = null;
			mRUa2 = null;
		}
	}
	
	
		
	/**
	 * Returns false and leaves pDP unchanged unless the point lies inside the corner fill.
	 * Otherwise it moves pDP in place, along a line at pAlpha through it, onto the RB edge when
	 * pEdgeRB is true or else onto the RD edge, and returns true.
	 */
	public boolean testDistancePoint( boolean pEdgeRB, Point2D.Float pDP, double pAlpha ) {
		if(mCornerFill != null && mCornerFill.contains(pDP)) {
			double a = 0.0;
			double b = 0.0;
			
			if(pEdgeRB) {
				a = 1.0/Math.tan(Math.toRadians(pAlpha));							
				b = pDP.y - a*pDP.x;
				// Horizontal RB edge: y is fixed at its intercept and x follows from the line
				// through pDP.
				if(m_aRB == 0)  {
					pDP.y = (float)m_bRB;
					pDP.x = (float)((pDP.y - b)/a);
				}
				else {
					pDP.x = (float)((b - m_bRB)/(m_aRB - a));
					pDP.y = (float)(pDP.x*m_aRB + m_bRB);
				}
			}
			else {
				a = Math.tan(Math.toRadians(pAlpha));
				b = pDP.y - a*pDP.x;
				// Vertical RD edge (alphaRD = 0): x is fixed at the RD edge point's x.
				if(Double.isInfinite(m_aRD))  {
					pDP.x = (float)(mPointRD.x);
					pDP.y = (float)(a*pDP.x + b);
				}
				else {
					pDP.x = (float)((b - m_bRD)/(m_aRD - a));
					pDP.y = (float)(pDP.x*m_aRD + m_bRD);		
				}
			}
						
			return true;
		}else {
			return false;
		}
	}
	
		
	/**
	 * Builds the corner on first use if it has not been computed yet, e.g. after deserialization.
	 */
	public ALine2D getUpperCornerLine() {
		
		if(mCornerLineUpper == null)
			calculateCorner();
		
		return mCornerLineUpper;
	}
	
	public ALine2D getLeftCornerLine() {
		
		if(mCornerLineLeft == null)
			calculateCorner();
		
		return mCornerLineLeft;
	}
	
	@Override
	public Shape getShape() {
		if(mCornerFill == null)
			calculateCorner();
		
		return mCornerFill;
	}
	
	@Override
	public String toString() {
		return "support corner";
	}
}
