/*
 * Paints a white band as tall as the tube's DO, starting at -DO/2, with black lines along its
 * upper and lower edges and two 10-unit strips at those edges. createShape must run first to
 * allocate the transient shapes and the stroke; screenChanged rebuilds only the stroke.
 */
package com.dradaren.ancotube.graphics;

import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import com.dradaren.ancotube.database.TubePosition;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

public class ShapeGround extends ADefaultGraphicElement {

  static final long serialVersionUID = -6617782064761207592L;
  private transient Line2D topLine, bottomLine;
  private transient Rectangle groundRect, groundRectTop, groundRectBottom;
  private transient BasicStroke basicStroke = null;

  private double mHeight;

  // properties
  private int mWidth = 0;

  public ShapeGround(double x, int width, TubePosition tubePosition) {
    mX = x;
    // Integer division applies, so an odd DO of 301 gives a band running from -150 to 151.
    mY = -tubePosition.getDO() / 2;
    mWidth = width;
    mHeight = tubePosition.getDO();
  }

  @Override
  public void createShape() {
    super.createShape();
    this.topLine = new Line2D.Double();
    this.bottomLine = new Line2D.Double();
    this.groundRect = new Rectangle();
    this.groundRectTop = new Rectangle();
    this.groundRectBottom = new Rectangle();
    calcShapePosition();
    buildShapes();
  }

  private void calcShapePosition() {
    // The edge lines are 3 units wide divided by the scale.
    this.basicStroke = new BasicStroke((float) (3 / getScale()));
  }

  private void buildShapes() {
    // topLine
    topLine.setLine(mX - mWidth / 2, mY, mX + mWidth / 2, mY);
    // bottom
    bottomLine.setLine(mX - mWidth / 2, mY + mHeight, mX + mWidth / 2, mY + mHeight);

    groundRect.setFrame(mX - mWidth / 2, mY, mWidth, mHeight);
    groundRectTop.setFrame(mX - mWidth / 2, mY, mWidth, -10);
    groundRectBottom.setFrame(mX - mWidth / 2, mY + mHeight, mWidth, 10);
  }


  protected void screenChanged(Graphics2D pG2D) {
    calcShapePosition();
  }


  public void drawElement(Graphics2D pG2D) {

    setRenderingHint(pG2D);
    pG2D.setStroke(basicStroke);
    // Fills come first so the black edge lines stay visible on top. No vertical sides are drawn.
    pG2D.setColor(Color.white);

    pG2D.fill(groundRect);
    pG2D.fill(groundRectTop);
    pG2D.fill(groundRectBottom);

    pG2D.setColor(Color.black);
    pG2D.draw(topLine);
    pG2D.draw(bottomLine);

  }


  @Override
  public String toString() {
    return "ShapeGround";
  }



}
