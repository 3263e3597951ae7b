/*
 * Builds and paints a front view of two reinforcement layers across a band of the given width: a
 * top bar with a row of round bullets hanging below it, and a bottom bar with a row of bullets
 * resting on it. The constructor only copies sizes from the TubePosition. createShape must run
 * before drawing or before either bullet getter, because it allocates the transient shapes and
 * lays them out through buildShapes. Each row is built outward from x = 0 in two passes, right
 * then left, so the last list entry is the left-most bullet. screenChanged rebuilds only the
 * stroke, never the geometry.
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

public class ShapeBUTopBottomFront extends ADefaultGraphicElement {

  static final long serialVersionUID = -6617782064761207592L;
  /**
   * Transient, like the lists and stroke below, so they are not serialized and exist only after
   * createShape has run.
   */
  private transient Rectangle buTop, buBottom;

  // properties
  private int mWidth = 0;
  private int mUGDiam1, mUGDist2, mUGDiam2, mUGDist3, mUGDiam3, mUGDiam4;
  private int mBUTop, mBUBottom, mDO;

  private transient List<Ellipse2D> bulletsTop;
  private transient List<Ellipse2D> bulletsBottom;
  private transient BasicStroke mBasicStroke = null;

  public ShapeBUTopBottomFront(double x, int y, int width, TubePosition tubePosition) {
    mX = x;
    mY = y;
    mWidth = width;
    mBUBottom = tubePosition.getBUBottom();
    mBUTop = tubePosition.getBUTop();
    mDO = tubePosition.getDO();
    mUGDiam1 = tubePosition.getUGDiam1();
    mUGDist2 = tubePosition.getUGDist2();
    mUGDiam2 = tubePosition.getUGDiam2();
    mUGDiam3 = tubePosition.getUGDiam3();
    mUGDist3 = tubePosition.getUGDist3();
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
    // Line width is 1.2 divided by the current scale.
    mBasicStroke = new BasicStroke((float) (1.2f / getScale()));
  }

  private void buildShapes() {

    bulletsTop.clear();
    bulletsBottom.clear();

    double distFromCenter;
    int j = 0;
    double width = 0.0d;

    // Top bar: its left edge is at mX minus half the width, its top edge is mBUTop below the upper
    // face (mY - mDO/2), and its height is mUGDiam4. The top bullets start right at its lower
    // edge.
    buTop.setFrame(mX - mWidth / 2, mY - mDO / 2 + mBUTop, mWidth, mUGDiam4);
    // Right-hand pass. distFromCenter is the left edge of the first circle, so its centre lands
    // half a spacing from 0, with integer division. Example: width 100, spacing 20 and diameter 10
    // give edge 5, then edges 25 and 45 (centres 10, 30, 50). The next value, 65, is not below 50,
    // so the loop stops.
    distFromCenter = mUGDist3 / 2 - mUGDiam3 / 2;
    while (mWidth / 2 > width) {
      Ellipse2D bullet = new Ellipse2D.Double();
      bullet.setFrame(distFromCenter + (double) j * mUGDist3, mY - mDO / 2 + mBUTop + mUGDiam4, mUGDiam3,
          mUGDiam3);
      bulletsTop.add(bullet);
      j++;
      width = distFromCenter + (double) j * mUGDist3;
    }

    j = 0;
    // Left-hand mirror pass. The bound is widened by half a diameter so the outermost centre may
    // sit on the left border. The same example gives edges -15, -35 and -55 (centres -10, -30,
    // -50).
    distFromCenter = -mUGDist3 / 2 - mUGDiam3 / 2;
    width = 0;
    while (-mWidth / 2 - mUGDiam3 / 2 <= width) {
      Ellipse2D bullet = new Ellipse2D.Double();
      bullet.setFrame(distFromCenter - (double) j * mUGDist3, mY - mDO / 2 + mBUTop + mUGDiam4, mUGDiam3,
          mUGDiam3);
      bulletsTop.add(bullet);
      j++;
      width = distFromCenter - j * mUGDist3;
    }

    // bottom
    buBottom.setFrame(mX - mWidth / 2, mY + mDO / 2 - mBUBottom - mUGDiam1, mWidth, mUGDiam1);
    // The bottom bar ends mBUBottom above the lower face and is mUGDiam1 tall. Its bullets, of
    // diameter mUGDiam2, sit on its upper edge, and their right pass follows the same offset rule
    // as the top row.
    distFromCenter = mUGDist2 / 2 - mUGDiam2 / 2;
    j = 0;
    width = 0.0d;
    while (mWidth / 2 > width) {
      Ellipse2D bullet = new Ellipse2D.Double();
      bullet.setFrame(distFromCenter + (double) j * mUGDist2, mY + mDO / 2 - mBUBottom - mUGDiam1 - mUGDiam2,
          mUGDiam2, mUGDiam2);
      bulletsBottom.add(bullet);
      j++;
      width = distFromCenter + j * mUGDist2;
    }

    j = 0;
    width = 0.0d;
    distFromCenter = -mUGDist2 / 2 - mUGDiam2 / 2;
    // This bound has no half-diameter slack. Width 100, spacing 20 and diameter 10 yield only
    // edges -15 and -35, so the left-most centre is -30, while the top row reaches -50.
    while (-mWidth / 2 < width) {
      Ellipse2D bullet = new Ellipse2D.Double();
      bullet.setFrame(distFromCenter - j * mUGDist2, mY + mDO / 2 - mBUBottom - mUGDiam1 - mUGDiam2, mUGDiam2,
          mUGDiam2);
      bulletsBottom.add(bullet);
      j++;
      width = distFromCenter - j * mUGDist2;
    }

    // Bounds span the band width and -mY..mY. Right after this, an unscaled 1.2 stroke replaces
    // the scaled one from calcShapePosition and stays until screenChanged sets a scaled stroke
    // again.
    setMinMaxX((int) (mX - mWidth / 2), (int) (mX + mWidth / 2));
    setMinMaxY((int) (-mY), (int) (mY));

    // Calc stroke for circle
    this.mBasicStroke = new BasicStroke(1.2f);
  }

  /**
   * Returns the centre of the last top bullet, which the left pass adds last, so it is the
   * left-most one. It fails if createShape has not run or the list is empty.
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

    pG2D.setStroke(mBasicStroke);
    pG2D.setColor(darkGrey);

    // Each bullet is filled, then outlined. Both bars are painted after the two rows, so they lie
    // on top wherever shapes overlap.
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
    pG2D.fill(buBottom);
    pG2D.fill(buTop);
    pG2D.setColor(Color.black);
    pG2D.draw(buBottom);
    pG2D.draw(buTop);
  }

  @Override
  public String toString() {
    return "ShapeBUTopBottomFront";
  }

}
