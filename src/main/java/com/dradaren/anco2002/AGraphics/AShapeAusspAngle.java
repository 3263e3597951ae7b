package com.dradaren.anco2002.AGraphics;

import com.dradaren.ancoGraphics.ADefaultGraphicElement;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.Line2D;

public class AShapeAusspAngle extends ADefaultGraphicElement {
  static final long serialVersionUID = -682564085800016978L;

  private double mExtentAngle = 0;
  private double mStartAngle = 0;
  private transient double mL = 0;
  private transient Arc2D.Double mArc = null;          // arc of the angle
  private transient Line2D.Double mLine = null;        // line for the arc

  /**
   * Constructor for an <CODE>AShapeAusspAngle</CODE> object.
   */
  public AShapeAusspAngle(double pRadius, double pStart, double pExtent, double pLs) {
    mExtentAngle = pExtent;
    mStartAngle = pStart;

    // create the angle's arc
    mArc = new Arc2D.Double();
    mArc.setArcByCenter(0, 0, pRadius, pStart, pExtent, Arc2D.PIE);
    // The leg lines reach twice pLs beyond the arc radius.
    mL = 2*pLs + pRadius;

    mLine=new Line2D.Double();

    setMovable(false);
    setResizeable(true);
    setKey("angle");

  } // AShapeAusspAngle()


  public void drawElement(Graphics2D pG2D) {
    // fill the area of the arc with white
    pG2D.setColor(Color.white);
    pG2D.fill(mArc);

    // draw the arc and lines
    pG2D.setColor(mLineColor);
    pG2D.setStroke(LINE2);
    pG2D.draw(mArc);

    // create the line for the angle
    // start
    mLine.setLine(0,0, mL*Math.cos(Math.toRadians(360-mStartAngle)), mL*Math.sin(Math.toRadians(360-mStartAngle)));
    pG2D.draw(mLine);

    // end
    mLine.setLine(0,0, mL*Math.cos(Math.toRadians(360-(mStartAngle+mExtentAngle))), mL*Math.sin(Math.toRadians(360-(mStartAngle+mExtentAngle))));
    pG2D.draw(mLine);

  } // drawElement()


  public Object getBoundsObject() {
    return mArc.getBounds();
  } // getBoundsObject()


  @Override
  public boolean contains(double pX, double pY) {
    return mArc.contains(pX, pY);
  } // contains()


  public boolean rotationSensorContains(double pX, double pY) {
    return false;
  } // rotationSensorContains()


} // class AShapeAusspAngle
