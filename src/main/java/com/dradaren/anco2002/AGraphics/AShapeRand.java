/*
 * Draws a support edge in ground-plan coordinates as a black line with a filled region on one
 * side, plus optional debug markers for the distance manager. calculateEdge gets the point at edge
 * distance from calculateDistanceCoordinates, then runs a line through it at the position's alpha
 * angle and builds a fill polygon out to y = -y0. Its bounding box comes from the screen centre
 * and scale. The debug shapes are static, so all instances share them; the static setters fill or
 * clear them, and drawElement paints whichever are non-null. drawElement, getEdgeLine and getShape
 * build the edge geometry lazily when it is missing.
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

//#######################################################################################################################
/**
 * Zeichnet die Auflagerkante.<br>
 * Die Hilfsformen fuer den DistManager (setAnomShape, setUiArea, setPointsUa) werden
 * nur verwendet, wenn isDebugDistanceManager() gesetzt ist.
 */
public class AShapeRand extends AShapeStuetzeGroundPlan
{
	static final long serialVersionUID = -2068823114933021738L;
	private static Color COLOR_ANOM = new Color(177, 255, 177);	

  /**
   * Polygon between the edge line and y = -y0, filled with COLOR_EMPTY; transient, so after
   * deserialization it is rebuilt by the lazy null checks.
   */
  private transient GeneralPath mEdgeFill = null;
  
  /**
   * Edge line itself; also the reference for getEdgeDistance.
   */
  private transient ALine2D mEdgeLine = null;
  
	/**
	 * Width is LINE_EDGE / scale, so the line keeps the same thickness on screen; it stays null
	 * until calculateEdge runs with a positive scale.
	 */
	private transient BasicStroke mStroke = null;
	/**
	 * Reused buffer that receives the start point of the edge distance on each recalculation.
	 */
	private transient Point2D.Double mEdgePoint = null;
  
  /**
   * Static debug shapes are shared by every instance; each setter nulls its own group when the
   * debug flag is off. For the round form, calculateDistanceCoordinates also nulls mAnomShape and
   * mLineZ1Z2.
   */
  private static transient Shape mAnomShape        = null;
  private static transient Ellipse2D mZ1           = null;
  private static transient Ellipse2D mZ2           = null;
  private static transient Ellipse2D mR1           = null;
  private static transient Ellipse2D mR2           = null;
  private static transient Ellipse2D mRUa1         = null;
  private static transient Ellipse2D mRUa2         = null;
  private static transient Line2D mLineZ1Z2        = null;
  private static transient Area mAreaUi            = null;
  

//-----------------------------------------------------------------------------
/**
 * Konstruktor
 */
public AShapeRand(APosition pPosition)
{
    super(pPosition);
    setKey("edge");
    setLayer(LAYER_VERY_LOW);
    AGlobals.setShapeRand(this);
}

//-----------------------------------------------------------------------------
/**
 * Zeichnet die Kante und, falls gesetzt, die Debug-Formen
 */
public void drawElement(Graphics2D pG2D)
{
    // A null stroke means the geometry has not been built with a positive scale yet, so it is
    // computed before filling and drawing.
    if (mStroke == null)
        screenChanged(pG2D);
    // The fill is painted before the line so the line stays visible on top of it.
    pG2D.setColor(ADefines.COLOR_EMPTY);
    pG2D.fill(mEdgeFill);
    pG2D.setColor(Color.black);
    pG2D.setStroke(mStroke);
    pG2D.draw(mEdgeLine);
    
  if (mAnomShape != null)
  {
    pG2D.setColor(COLOR_ANOM);
    pG2D.fill(mAnomShape);
  }
  
  // R1 and R2 are filled without their own null check because setAnomShape always sets or clears
  // all four markers together.
  if (mZ1 != null && mZ2 != null)
  {
    pG2D.setColor(Color.red);
    pG2D.fill(mZ1);
    pG2D.fill(mZ2);
    pG2D.setColor(Color.blue);
    pG2D.fill(mR1);
    pG2D.fill(mR2);
  }
  
  // setUiArea sets or clears the line and the area together, so checking the line covers both.
  if (mLineZ1Z2 != null)
  {
    pG2D.setColor(Color.green);
    pG2D.draw(mAreaUi);
    pG2D.setColor(Color.red);
    pG2D.draw(mLineZ1Z2);
  }
  if (mRUa1 != null && mRUa2 != null)
  {
    pG2D.setColor(Color.magenta);
    pG2D.fill(mRUa1);
    pG2D.fill(mRUa2);
  }
}

//-----------------------------------------------------------------------------
/**
 * setzt die aktuelle Shape zurueck und erzeugt sie
 * neu
 */
@Override
public void createShape()
{
    super.createShape();
    AGlobals.setShapeRand(this);
    // Recomputed after super.createShape so the edge matches the freshly created base shape.
    calculateEdge();
}

//-----------------------------------------------------------------------------
@Override
public void screenChanged(Graphics2D pG2D)
{
    // Stroke width and bounding box both depend on scale and screen centre, so any screen change
    // rebuilds them.
    calculateEdge();
}

//-----------------------------------------------------------------------------
@Override
protected void paperChanged(Graphics2D pG2D)
{
    calculateEdge();
}

//-----------------------------------------------------------------------------
/**
 * Kanten-Position berechnen
 */
private void calculateEdge()
{
	APosition position = (APosition)getProjectNode();
	
	if (mEdgePoint == null)
		mEdgePoint = new Point2D.Double();

	// pEnd is null because only the start point, the outer end of the edge distance, is needed
	// here.
	calculateDistanceCoordinates(position, mEdgePoint,null);
	
	double scale = getScale();
	// Half-extents of the bounding box in model units, used when scale or screen centre are not
	// positive; e.g. centre (400, 300) at scale 0.5 gives x0 = 800, y0 = 600.
	float x0 = 1000, y0 = 1000;
    
    if (scale > 0)
    {
        mStroke = new BasicStroke((float)(ADefines.LINE_EDGE /scale));
    	int screenWidth2 = getScreenCentre().x;
    	int screenHeight2 = getScreenCentre().y;
        if (screenWidth2 > 0 && screenHeight2 > 0)
        {
    	    x0 = (float)(screenWidth2 / scale);
            y0 = (float)(screenHeight2 / scale);
        }  
    }
    
    double xl, xr, yl, yr;
    double angle = Math.toRadians(position.getAlphaRB());

    // Exact zero gives a horizontal edge through the edge point, spanning -x0 to x0.
    if (angle == 0.0)
    {
        xl = -x0;
        xr = x0;
        yl = mEdgePoint.y;
        yr = mEdgePoint.y;
    }
    else
	if (angle > 0.0)
	{
        // Example: edge point (-100, -200), 45 degrees, y0 = 600, x0 = 1000: xl = -100 - 800 =
        // -900, xr = -100 + 400 = 300, yl = 600, yr = -600.
        xl = mEdgePoint.x - (y0 + Math.abs(mEdgePoint.y)) / Math.tan(angle);
        if (xl < -x0)
        {
            double d = -x0;
        }
        xr = mEdgePoint.x + (y0 - Math.abs(mEdgePoint.y)) / Math.tan(angle);
        if (xr > x0)
            xr = x0;
        // yl and yr come from the final xl and xr, so a right end clamped to x0 still lies on the
        // edge line.
        yl = mEdgePoint.y + Math.tan(angle) * (-xl - Math.abs(mEdgePoint.x));
        yr = mEdgePoint.y - Math.tan(angle) * (xr + Math.abs(mEdgePoint.x));
	}
	else
	{
		// Negative angles use tan(-angle), mirroring the positive-angle formulas.
		xl = mEdgePoint.x - (y0 -  Math.abs(mEdgePoint.y)) / Math.tan(-angle);
		if (xl < -x0)
		{
			double d = -x0;
		}
		xr = mEdgePoint.x + (y0 + Math.abs(mEdgePoint.y)) / Math.tan(-angle);
		if (xr > x0)
			xr = x0;
		yl = mEdgePoint.y - Math.tan(-angle) * (Math.abs(mEdgePoint.x) - xl);
		yr = mEdgePoint.y + Math.tan(-angle) * (xr - Math.abs(mEdgePoint.x));
	}

	if (mEdgeFill == null || mEdgeLine == null)
	{
		mEdgeFill = new GeneralPath();
		mEdgeLine = new ALine2D();
	}
	
	mEdgeLine.setLine(xl, yl, xr, yr);
	mEdgeFill.reset();
	// Left end, up to -y0, across, down to the right end; closePath returns along the edge line.
	mEdgeFill.moveTo(xl, yl);				
	mEdgeFill.lineTo(xl, -y0);
	mEdgeFill.lineTo(xr, -y0);
	mEdgeFill.lineTo(xr, yr);
	mEdgeFill.closePath();
    
    // Both limits are the edge point's y, truncated to int.
    setMinMaxY((int)mEdgePoint.y, (int)mEdgePoint.y);
}    

//-----------------------------------------------------------------------------
/**
 * Berechnet den Start- und (falls pEnd nicht null ist) den Endpunkt
 * der Randdistanz
 */
public static void calculateDistanceCoordinates(APosition position,
												Point2D.Double pStart, 
												Point2D.Double pEnd)
{
	// Start is the support outline pushed outward by RB along the alpha direction; end, when
	// requested, lies on the outline. Example, rectangular form at angle 0 with Beff 300 and RB
	// 100: start (0, -250), end (0, -150).
	double angle = Math.toRadians(position.getAlphaRB());
	int d = 0, b = 0, rb = 0;

	// The round form uses Deff for both extents; all other forms use Deff and Beff.
	if (position.getForm().equals("FORM_RUND"))
	{
        mAnomShape = null;
        mLineZ1Z2 = null;
		d  = position.getDeff();
		b  = position.getDeff();
		
		if (angle == 0.0)
		{
			pStart.x = 0.0;
			pStart.y = -(b / 2.0 + position.getRB());
            
            if (pEnd != null)
            {
                pEnd.x = 0.0;
			    pEnd.y = -b / 2.0 ;
            }
		}
		else
		if (angle > 0.0)
		{
            // Example: Deff 200, RB 100, 90 degrees: start (-200, about 0), end (-100, about 0).
            pStart.x = -(d / 2.0 + position.getRB()) * Math.sin(angle);
            pStart.y = -(b / 2.0 + position.getRB()) * Math.cos(angle);
            
            if (pEnd != null)
            {
                pEnd.x = -(d / 2.0) * Math.sin(angle);
                pEnd.y = -(b / 2.0) * Math.cos(angle);
            }
		}
		else
		{   
			pStart.x = (d / 2.0 + position.getRB()) * Math.sin(-angle);
			pStart.y = -(b / 2.0 + position.getRB()) * Math.cos(-angle);
            
            if (pEnd != null)
            {
                pEnd.x = d / 2.0 * Math.sin(-angle);
			    pEnd.y = -(b / 2.0) * Math.cos(-angle);
            }
		}
	}
	else
	{
		d  = position.getDeff();
		b  = position.getBeff();
		
		if (angle == 0.0)
		{
			pStart.x = 0.0;
			pStart.y = -(b / 2.0 + position.getRB());
            if (pEnd != null)
            {
                pEnd.x = 0.0;
			    pEnd.y = -b / 2.0 ;
            }
		}
		else
		if (angle > 0.0)
		{
			// For non-round forms the end is the corner (-d/2, -b/2) and the start is offset from
			// it by RB; at 90 degrees with Deff 200, Beff 300, RB 100: start (-200, -150), end
			// (-100, -150).
			pStart.x = -(d / 2.0 + position.getRB() * Math.sin(angle));
			pStart.y = -(b / 2.0 + position.getRB() * Math.cos(angle));
			
            if (pEnd != null)
            {
                pEnd.x = -d / 2.0;
			    pEnd.y = -b / 2.0;
            }
		}
		else
		{
			// Negative angles use the opposite corner (d/2, -b/2).
			pStart.x = d / 2.0 + position.getRB() * Math.sin(-angle);
			pStart.y = -(b / 2.0 + position.getRB() * Math.cos(-angle));
            if (pEnd != null)
            {
			    pEnd.x = d / 2.0;
			    pEnd.y = -b / 2.0;
            }
		}
	}
}

//-----------------------------------------------------------------------------
/**
 * Setzt die Debug-Form und die Debug-Punkte Z1, Z2, R1, R2
 */
public static void setAnomShape(Shape pAnomShape,
                                Point2D pZ1, Point2D pZ2, 
                                Point2D pR1, Point2D pR2)
{
  AProperties properties = (AProperties)ALibGlobals.getProperties();
  if (properties.isDebugDistanceManager() == true)
  {
    mAnomShape = pAnomShape;
    // Each point becomes a circle of radius 5 centred on it, in the same coordinates as the point;
    // points must be non-null when debugging is on.
    double radius = 5.0;
    double diameter = 2.0 * radius;
    mZ1 = new Ellipse2D.Double((pZ1.getX() - radius), (pZ1.getY() - radius), diameter, diameter);
    mZ2 = new Ellipse2D.Double((pZ2.getX() - radius), (pZ2.getY() - radius), diameter, diameter);
    mR1 = new Ellipse2D.Double((pR1.getX() - radius), (pR1.getY() - radius), diameter, diameter);
    mR2 = new Ellipse2D.Double((pR2.getX() - radius), (pR2.getY() - radius), diameter, diameter);
  }
  else
  {
    mAnomShape = null;
    mZ1 = null;
    mZ2 = null;
    mR1 = null;
    mR2 = null;
  }
}

//-----------------------------------------------------------------------------
/**
 * Setzt die Debug-Linie Z1-Z2 und die Debug-Flaeche Ui
 */
public static void setUiArea(Line2D pLineZ1Z2, Area pAreaUi)
{
  // Stores the given line and area only in debug mode; otherwise clears both so nothing stale is
  // drawn.
  AProperties properties = (AProperties)ALibGlobals.getProperties();
  if (properties.isDebugDistanceManager() == true)
  {
    mLineZ1Z2 = pLineZ1Z2;
    mAreaUi = pAreaUi;
  }
  else
  {
    mLineZ1Z2 = null;
    mAreaUi = null;
  }
}

//-----------------------------------------------------------------------------
/**
 * Setzt die Debug-Punkte R1 und R2 fuer Ua
 */
public static void setPointsUa(Point2D pR1, Point2D pR2)
{
  // Same 5-unit markers as setAnomShape, for the Ua pair.
  AProperties properties = (AProperties)ALibGlobals.getProperties();
  if (properties.isDebugDistanceManager() == true)
  {
    double radius = 5.0;
    double diameter = 2.0 * radius;
    mRUa1 = new Ellipse2D.Double((pR1.getX() - radius), (pR1.getY() - radius), diameter, diameter);
    mRUa2 = new Ellipse2D.Double((pR2.getX() - radius), (pR2.getY() - radius), diameter, diameter);
  }
  else
  {
    mRUa1 = null;
    mRUa2 = null;
  }
}

//-----------------------------------------------------------------------------
/**
 * Abstand des Punktes zur Kantenlinie, -1 wenn noch keine Linie besteht
 */
 public double getEdgeDistance(double pPx, double pPy)
{
	// -1 signals that calculateEdge has not run yet.
	if (mEdgeLine == null)
		return -1;

	return mEdgeLine.ptLineDist(pPx, pPy);
}

//-----------------------------------------------------------------------------
/**
 * Returns the edge line, calculating it first if needed.
 */
public ALine2D getEdgeLine()
{
    // Builds the line on demand, so callers may use it before the first draw.
    if (mEdgeLine == null)
        calculateEdge();
	return mEdgeLine;
}

//-----------------------------------------------------------------------------
/**
 * gibt die Flaeche der Kante zurueck
 */
@Override
public Shape getShape()
{
    // Returns the fill polygon, not the line, as this element's shape.
    if (mEdgeFill == null)
        calculateEdge();
    return mEdgeFill;
}
   
//-----------------------------------------------------------------------------
@Override
public String toString()
{
    return "support edge";
}
//-----------------------------------------------------------------------------
}
