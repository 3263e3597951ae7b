/*
 * Draws a red open arrow of fixed screen length, centred on the element position and rotated by an
 * angle given in degrees. screenChanged rebuilds the scaled path and stroke on every call and must
 * run before drawElement.
 */
package com.dradaren.anco2002.AGraphics;

import com.dradaren.ancoGraphics.ADefaultGraphicElement;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public class AShapeDirectionUG extends ADefaultGraphicElement {

  static final long serialVersionUID = -6617782064761207592L;

  private static final int LENGTH = 100;
  private static final int ARROW_LENGTH = 20;
  private static final int ARROW_WIDTH = 10;
  private static final double LINE_WIDTH = 2;

  private transient GeneralPath mShapeDirectionArrow = null;
  private transient BasicStroke mStroke = null;
  private transient double mAngle = 0;
  private transient int mLength = 0;
  private transient int mArrowLength = 0;
  private transient int mArrowWidth = 0;

  public AShapeDirectionUG(String pKey) {

    setKey(pKey);
    setLayer(LAYER_LAST);
    setPrintable(false);
    setVisible(false);
  }

  /*
   * Create shape
   */
  @Override
  public void createShape() {

    if (mShapeDirectionArrow == null) {
      mShapeDirectionArrow = new GeneralPath();
    }

    // The path is open: barb, left tip, shaft, right tip, then a barb on the opposite side. At
    // scale 1 the points are (-30,-10), (-50,0), (50,0) and (30,10).
    mShapeDirectionArrow.reset();
    mShapeDirectionArrow.moveTo(-mLength/2 + mArrowLength, -mArrowWidth);
    mShapeDirectionArrow.lineTo(-mLength/2, 0);
    mShapeDirectionArrow.lineTo(mLength/2, 0);
    mShapeDirectionArrow.lineTo(mLength/2 - mArrowLength, mArrowWidth);
  }

  /*
   * Calculate scaled styles
   */
  protected void screenChanged(Graphics2D pG2D) {

    double scale = getScale();

    // No scale caching here: each call allocates a new stroke and rebuilds the path.
    mLength = (int) (LENGTH / scale);
    mArrowLength = (int) (ARROW_LENGTH / scale);
    mArrowWidth = (int) (ARROW_WIDTH / scale);
    mStroke = new BasicStroke((float) (LINE_WIDTH / scale));
    createShape();
  }

  /*
   * Paint
   */
  public void drawElement(Graphics2D pG2D) {

    pG2D.setColor(Color.red);
    pG2D.setStroke(mStroke);
    // The transforms are undone in reverse order, so the Graphics2D is left as it was for later
    // elements.
    pG2D.translate(mX, mY);
    pG2D.rotate(mAngle);
    pG2D.draw(mShapeDirectionArrow);
    pG2D.rotate(-mAngle);
    pG2D.translate(-mX, -mY);
  }

  /*
   * Set angle
   */
  public void setAngle(int pAngle) {

    // Converts degrees to radians; with y pointing down, an angle of 90 turns the arrow from
    // horizontal to vertical, clockwise on screen.
    mAngle = Math.toRadians(pAngle);
  }


/**
 * Display name.
 */
  @Override
  public String toString() {

    return("directionUG");
  }
}
