/*
 * Builds and paints a side view of two reinforcement layers with the bars between the circle rows.
 * The top circles use mUGDiam4 and mUGDist4 and sit above a bar of height mUGDiam3. The bottom
 * circles use mUGDiam1 and mUGDist1 and lie below a bar of height mUGDiam2. The constructor only
 * copies sizes; createShape allocates the transient shapes, sets the scaled stroke and lays
 * everything out once. Rows grow outward from x = 0, right pass first, so the last entry of each
 * list is its left-most circle.
 */
package com.dradaren.ancotube.graphics;

import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import com.dradaren.ancotube.database.TubePosition;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

public class ShapeBUTopBottomSide extends ADefaultGraphicElement {

  static final long serialVersionUID = -6617782064761207592L;
  private transient Rectangle buTop, buBottom;

  // properties
  private int mBUTop, mBUBottom, mDO;
  private int mWidth = 0;
  private int mUGDiam1, mUGDist1, mUGDiam2, mUGDist4, mUGDiam4, mUGDiam3;


  private transient BasicStroke basicStroke = null;
  // Ellipse
  private transient List<Ellipse2D> bulletsTop;
  private transient List<Ellipse2D> bulletsBottom;

  public ShapeBUTopBottomSide(double x, int y, int width, TubePosition tubePosition) {
    mX = x;
    mY = y;
    mWidth = width;
    mBUBottom = tubePosition.getBUBottom();
    mBUTop = tubePosition.getBUTop();
    mDO = tubePosition.getDO();
    mUGDiam1 = tubePosition.getUGDiam1();
    mUGDist1 = tubePosition.getUGDist1();
    mUGDiam2 = tubePosition.getUGDiam2();
    mUGDiam3 = tubePosition.getUGDiam3();
    mUGDist4 = tubePosition.getUGDist4();
    mUGDiam4 = tubePosition.getUGDiam4();
  }

  @Override
  public void createShape() {
    super.createShape();
    this.buTop = new Rectangle();
    this.buBottom = new Rectangle();
    this.bulletsTop = new ArrayList<>();
    this.bulletsBottom = new ArrayList<>();
    calcShapePosition();
    buildShapes();

  }

  private void calcShapePosition() {
    // Stroke width is 1.2 divided by the scale. It is recomputed on every screenChanged, and
    // buildShapes leaves it unchanged.
    this.basicStroke = new BasicStroke((float) (1.2f / getScale()));
  }

  private void buildShapes() {

    double distFromCenter;
    double width = 0.0d;
    int j = 0;
    bulletsTop.clear();
    bulletsBottom.clear();

    // Left edge of the first circle, so its centre sits half a spacing right of 0. Example: width
    // 90, spacing 30 and diameter 12 give edges 9 and 39 (centres 15, 45). The next edge value,
    // 69, is not below 45, so the loop stops.
    distFromCenter = mUGDist4 / 2 - mUGDiam4 / 2;
    while (mWidth / 2 > width) {
      Ellipse2D bullet = new Ellipse2D.Double();
      bullet.setFrame(distFromCenter + (double) j * mUGDist4, mY - mDO / 2 + mBUTop, mUGDiam4, mUGDiam4);
      bulletsTop.add(bullet);
      j++;
      width = distFromCenter + (double) j * mUGDist4;
    }

    j = 0;
    width = 0;
    // Mirror pass with half a diameter of slack on the bound. The same numbers give edges -21 and
    // -51 (centres -15, -45), because -51 <= -51 still admits the second circle.
    distFromCenter = -mUGDist4 / 2 - mUGDiam4 / 2;
    while (-mWidth / 2 - mUGDiam4 / 2 <= width) {
      Ellipse2D bullet = new Ellipse2D.Double();
      bullet.setFrame(distFromCenter - j * mUGDist4, mY - mDO / 2 + mBUTop, mUGDiam4, mUGDiam4);
      bulletsTop.add(bullet);
      j++;
      width = distFromCenter - j * mUGDist4;
    }

    // The top bar starts where the top circles end, mUGDiam4 below their upper line. The bottom
    // bar ends exactly where the bottom circles begin.
    buTop.setFrame(mX - mWidth / 2, mY - mDO / 2 + mBUTop + mUGDiam4, mWidth, mUGDiam3);
    buBottom.setFrame(mX - mWidth / 2, mY + mDO / 2 - mBUBottom - mUGDiam2 - mUGDiam1, mWidth, mUGDiam2);

    // The bottom row uses the same two-pass layout with mUGDist1 and mUGDiam1. Its circles end on
    // the line mBUBottom above the lower face.
    distFromCenter = mUGDist1 / 2 - mUGDiam1 / 2;
    width = 0.0d;
    j = 0;
    while (mWidth / 2 > width) {
      Ellipse2D bullet = new Ellipse2D.Double();
      bullet.setFrame(distFromCenter + (double) j * mUGDist1, mY + mDO / 2 - mBUBottom - mUGDiam1,
          mUGDiam1, mUGDiam1);
      bulletsBottom.add(bullet);
      j++;
      width = distFromCenter + j * mUGDist1;
    }

    j = 0;
    distFromCenter = -mUGDist1 / 2 - mUGDiam1 / 2;
    width = 0.0d;
    while (-mWidth / 2 - mUGDiam1 / 2 <= width) {
      Ellipse2D bullet = new Ellipse2D.Double();
      bullet.setFrame(distFromCenter - j * mUGDist1, mY + mDO / 2 - mBUBottom - mUGDiam1, mUGDiam1,
          mUGDiam1);
      bulletsBottom.add(bullet);
      j++;
      width = distFromCenter - j * mUGDist1;
    }



    // The horizontal extent is the band width. The vertical extent is -mY..mY, which collapses to
    // 0..0 when mY is 0.
    setMinMaxX((int) (mX - mWidth / 2), (int) (mX + mWidth / 2));
    setMinMaxY((int) (-mY), (int) (mY));
  }

  /**
   * Returns the centre of the left-most top circle. It needs createShape to have run first and a
   * non-empty list.
   */
  public Point2D getLastBulletTop() {
    Ellipse2D lastBulletLeft = bulletsTop.get(bulletsTop.size() - 1);
    return new Point2D.Double(lastBulletLeft.getCenterX(), lastBulletLeft.getCenterY());
  }

  public Point2D getLastBulletBottom() {
    Ellipse2D lastBulletLeft = bulletsBottom.get(bulletsBottom.size() - 1);
    return new Point2D.Double(lastBulletLeft.getCenterX(), lastBulletLeft.getCenterY());
  }


  protected void screenChanged(Graphics2D pG2D) {
    calcShapePosition();
  }

  public void drawElement(Graphics2D pG2D) {
    setRenderingHint(pG2D);

    Color darkGrey = new Color(105, 105, 105);
    pG2D.setColor(Color.black);

    pG2D.setStroke(basicStroke);

    for (Ellipse2D bullet : bulletsTop) {
      pG2D.setColor(darkGrey);
      pG2D.fill(bullet);
      pG2D.setColor(Color.black);
      pG2D.draw(bullet);
    }

    for (Ellipse2D bullet : bulletsBottom) {
      pG2D.setColor(darkGrey);
      pG2D.fill(bullet);
      pG2D.setColor(Color.black);
      pG2D.draw(bullet);
    }

    // Fill reinforcement bars
    pG2D.setColor(darkGrey);
    // As with the circles, the bars are filled first and then outlined, and they are painted after
    // both rows.
    pG2D.fill(buBottom);
    pG2D.fill(buTop);
    pG2D.setColor(Color.black);
    pG2D.draw(buBottom);
    pG2D.draw(buTop);
  }


  @Override
  public String toString() {
    return "ShapeBUTopBottomSide";
  }
}
