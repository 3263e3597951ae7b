/*
 * Draws vertical support-edge lines on the left and/or right of a support, each with a
 * ground-coloured band outside it. calculateEdge takes the half-extents xe and ye from the
 * position's Lage, using the main frame's first subposition for the offset-wall case. It places
 * the left line at x = xe and the right line at xe + mBreite. Each band reaches to xL0 or xR0,
 * derived from the screen centre and scale. mLeftLine and mRightLine choose which sides are built
 * and drawn; the setters change only the flags, so the geometry follows on the next createShape,
 * screenChanged or paperChanged.
 */
package com.dradaren.anco2002.AGraphics;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.geom.ALine2D;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.gui.AMainFrameGUI;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.GeneralPath;

public class AShapeRandY extends AShapeStuetzeGroundPlan
{
    public static final String className = "AShapeRandY";
    
    /*------------------------------------------------------------------------*/
    /*                Logging                                                 */
    /*------------------------------------------------------------------------*/
    private static final boolean enableLogOutput = false;
    private static int           logLevel        = 1;
  
    private void log(String pFktName)
    {
    }
    
    private void log(String pFktName, String pInfo)
    {
    }
    
    /**
     * Forwards only when the message level does not exceed logLevel; with logLevel 1, level-1
     * messages pass.
     */
    private void log(String pFktName, String pInfo, int pLogLevel)
    {
        if (logLevel >= pLogLevel)
            log(pFktName, pInfo);
    }
    /*------------------------------------------------------------------------*/
    /*                Ende Logging                                            */
    /*------------------------------------------------------------------------*/
        
    static final long serialVersionUID = -2068823114933021738L;

    /**
     * Flags deciding which sides are built in calculateEdge and painted in drawElement.
     */
    private boolean mLeftLine;
  
    private boolean mRightLine;
  
    /** Breite */
    private int mBreite;

    /**
     * Left and right paths are created lazily, only for the sides that are enabled.
     */
    private transient GeneralPath mEdgeFillL = null;

    private transient GeneralPath mEdgeFillR = null;
  
    private transient ALine2D mEdgeLineL = null;
  
    private transient ALine2D mEdgeLineR = null;
  
    private transient BasicStroke mStroke = null;

//-----------------------------------------------------------------------------
public AShapeRandY(APosition pPosition, 
                   boolean pLeftLine, 
                   boolean pRightLine, 
                   int pBreite)
{
    super(pPosition);
    
    setProjectNode(pPosition);
    mLeftLine = pLeftLine;
    mRightLine = pRightLine;
    // mBreite is both the default band extent and the x offset from the left line to the right
    // one.
    mBreite = pBreite;

    log("AShapeRandY()");
    setKey("edge");
}

//-----------------------------------------------------------------------------
/**
 * Zeichnet die linke und/oder rechte Randlinie
 */
public void drawElement(Graphics2D pG2D)
{
    final String fktName = "drawElement()";
  
    log(fktName);
    // A null stroke means no screen calculation yet; screenChanged builds stroke and geometry.
    if (mStroke == null)
        screenChanged(pG2D);
  
    if (mLeftLine == true)
    {
        log(fktName, "draw left part", 1);
        pG2D.setColor(ADefines.COLOR_GROUND);
        pG2D.fill(mEdgeFillL);
        pG2D.setColor(Color.black);
        pG2D.setStroke(mStroke);
        pG2D.draw(mEdgeLineL);
    }
    if (mRightLine == true)
    {
        log(fktName, "draw right part", 1);
        pG2D.setColor(ADefines.COLOR_GROUND);
        pG2D.fill(mEdgeFillR);
        pG2D.setColor(Color.black);
        pG2D.draw(mEdgeLineR);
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
    log("createShape()");
    super.createShape();
  
    // Passes plus and minus the screen centre x as edge distances; the stroke is left unchanged
    // here.
    calculateEdge(-getScreenCentre().x, getScreenCentre().x);
}

//-----------------------------------------------------------------------------
@Override
public void screenChanged(Graphics2D pG2D)
{
    log("screenChanged() screenCenterX=" + getScreenCentre().x);
    mStroke = new BasicStroke((float)(ADefines.LINE_EDGE /getScale()));
    calculateEdge(-getScreenCentre().x, getScreenCentre().x);
}

//-----------------------------------------------------------------------------
@Override
protected void paperChanged(Graphics2D pG2D)
{
    log("paperChanged() paperCenterX=" + getScreenCentre().x);
    mStroke = new BasicStroke((float)(ADefines.LINE_EDGE /getScale()));
    calculateEdge(-getScreenCentre().x, getScreenCentre().x);
}

//-----------------------------------------------------------------------------
/**
 * Berechnet die Linie
 *
 * @param pLeftEdge  linke Distanz in Bildschirm-Koordinaten
 * @param pRightEdge rechte Distanz in Bildschirm-Koordinaten
 */
private void calculateEdge(double pLeftEdge, double pRightEdge)
{
  final String fktName = "calculateEdge()";
  
    APosition pos = 
        (APosition)getProjectNode();
  
    AMainFrameGUI frame = 
    (AMainFrameGUI)ALibGlobals.getFrameObject();
  
    // Subposition 0 is used only in the offset-wall case; when it is null, this shape's own
    // position is used instead.
    APosition positionA = frame.getSubposition(0);
  
    if (positionA == null)
        positionA = pos;
  
    double scale=getScale();
    double xe, ye;
    xe = 0.0;
    ye = 0.0;

    //Bestimme die xe und ye-werte je nach Wandlage.
    if (pos.isLageMauerVersetzt())
    {
      xe = - positionA.getDeff() / 2.0;
      ye = positionA.getBeff() / 2.0;
    }
    else
    if (pos.getLage().equals("LAGE_MAUER_EINSEITIG"))
    {
      // Example: Deff 200, RD 50, Beff 300 gives xe = -150, ye = 150; the girder and beam cases
      // add 200 to Beff, so ye = 250.
      xe = - (pos.getDeff() / 2.0 + pos.getRD());
      ye = pos.getBeff() / 2.0;
    }
    else
    if (pos.getLage().equals("LAGE_TRAEGER_EINSEITIG"))
    {
      xe = - (pos.getDeff() / 2.0 + pos.getRD());
      ye = (pos.getBeff() + 200) / 2.0;
    }
    else
    if (pos.getLage().equals("LAGE_UNTERZUG_EINSEITIG"))
    {
      xe = - (pos.getDeff() / 2.0 + pos.getRD());
      ye = (pos.getBeff() + 200) / 2.0;
	}
    else
    {
      // Remaining layouts use LF; LF 400 gives xe = -200.
      xe = - pos.getLF() / 2.0;
      ye = pos.getBeff() / 2.0;
    }

    //Wenn Distanz auf beiden Seiten 0 ist, mit der Breite zeichnen.
    double xL0 = -mBreite;
    double xR0 = mBreite;

    //Wenn Distanz nicht 0 ist, aus der Distanz berechnen.
    if (pLeftEdge != 0.0)
    {
        // Screen distance becomes model units by dividing by scale, and by a further 4 for an
        // offset wall; -400 at scale 0.5 gives -800, or -200 for an offset wall.
        if (scale > 0.0)
        {
          if (pos.isLageMauerVersetzt())
            xL0 = (float)(pLeftEdge / 4.0 / scale) ;
          else
            xL0 = (float)(pLeftEdge / scale) ;
        }
    }  
    if (pRightEdge != 0.0)
    {
        if (scale > 0.0)
            xR0 = (float)(pRightEdge / scale) ;
    }  

    log(fktName, "Left = " + mLeftLine + " ,xL0 = " + xL0 + ", xe = " + xe + ", ye = " + ye, 1);

    if (mLeftLine == true)
    {
        if(mEdgeFillL == null)
            mEdgeFillL = new GeneralPath();  
        if(mEdgeLineL == null)
            mEdgeLineL = new ALine2D(); 

        // Vertical line at xe from ye to -ye; the fill is the rectangle between xe and xL0.
        mEdgeLineL.setLine(xe, ye, xe, -ye);
        
        mEdgeFillL.reset();
        mEdgeFillL.moveTo(xe, ye);				
        mEdgeFillL.lineTo(xL0, ye);
        mEdgeFillL.lineTo(xL0, -ye);
        mEdgeFillL.lineTo(xe, -ye);
        mEdgeFillL.closePath();

        // Y limits are set only when the left side is enabled.
        setMinMaxY((int)-ye, (int)ye);
    } 

    if (mRightLine == true)
    {
        if(mEdgeLineR == null)
            mEdgeLineR = new ALine2D();  
        if(mEdgeFillR == null)
            mEdgeFillR = new GeneralPath(); 

        // xe is shifted after the left side is built, so the left side must come first; xe -150
        // with mBreite 300 puts the right line at 150.
        xe=xe + mBreite;

        mEdgeLineR.setLine(xe, ye, xe, -ye);

        mEdgeFillR.reset();
        mEdgeFillR.moveTo(xe, ye);				
        mEdgeFillR.lineTo(xR0, ye);
        mEdgeFillR.lineTo(xR0, -ye);
        mEdgeFillR.lineTo(xe, -ye);
        mEdgeFillR.closePath();
    
        log(fktName, "rightEdge x0 = " + xR0 + ", xe = " + xe + ", ye = " + ye, 1);
    } 
}    

//-----------------------------------------------------------------------------
/**
    Mache die Rand-Linie zu einer beidseitigen Linie.
*/
public void setBothLimits()
{
    mLeftLine = true;
    mRightLine = true;
}

//-----------------------------------------------------------------------------
/**
    Mache die Rand-Linie zu einer Links-Linie.
*/
public void setLimitLeftOnly()
{
    mLeftLine = true;
    mRightLine = false;
}

//-----------------------------------------------------------------------------
/**
    Mache die Rand-Linie zu einer Rechts-Linie.
*/
public void setLimitRightOnly()
{
    mLeftLine = false;
    mRightLine = true;
}

//-----------------------------------------------------------------------------
@Override
public String toString()
{
    return "support edge";
}

//-----------------------------------------------------------------------------
/**
 * gibt sich selbst zurueck
 */
@Override
public Shape getShape()
{
    // Returns this element itself, cast to Shape, rather than either fill path.
    return (Shape)this;
}
  
}
