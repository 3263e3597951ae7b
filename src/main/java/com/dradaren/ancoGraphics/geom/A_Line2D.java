package com.dradaren.ancoGraphics.geom;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

/**
 * A line segment like java.awt.geom.Line2D, with the foot of the perpendicular from a point onto
 * the (infinite) line through the two end points.
 */
public abstract class A_Line2D extends Line2D {

  protected A_Line2D() {
  }

  /**
   * Returns the point on the line through (x1, y1) and (x2, y2) where the perpendicular from pPoint
   * meets it, i.e. the orthogonal projection of pPoint onto the line. The result may lie outside
   * the segment. For a line of zero length the start point is returned.
   */
  public Point2D getIntersOfRectangular(Point2D pPoint) {
    double x1 = getX1();
    double y1 = getY1();
    double dx = getX2() - x1;
    double dy = getY2() - y1;
    double lengthSq = dx * dx + dy * dy;
    // An exact zero test: only coincident end points skip the division by lengthSq.
    if (lengthSq == 0.0) {
      return new Point2D.Double(x1, y1);
    }
    // t is the position of the foot along P1→P2: 0 at P1, 1 at P2, and outside [0, 1] beyond the
    // segment. Example: line (0,0)-(4,0) and point (1,3) give t = (1*4 + 3*0) / 16 = 0.25, so the
    // result is (1,0).
    double t = ((pPoint.getX() - x1) * dx + (pPoint.getY() - y1) * dy) / lengthSq;
    return new Point2D.Double(x1 + t * dx, y1 + t * dy);
  }

  /**
   * A line with float coordinates, public fields as in Line2D.Float.
   */
  public static class Float extends A_Line2D implements Serializable {

    private static final long serialVersionUID = 1L;

    public float x1;
    public float y1;
    public float x2;
    public float y2;

    /** A line from (0, 0) to (0, 0). */
    public Float() {
    }

    public Float(float pX1, float pY1, float pX2, float pY2) {
      setLine(pX1, pY1, pX2, pY2);
    }

    public Float(Point2D pP1, Point2D pP2) {
      setLine(pP1, pP2);
    }

    @Override
    public double getX1() {
      return x1;
    }

    @Override
    public double getY1() {
      return y1;
    }

    @Override
    public Point2D getP1() {
      return new Point2D.Float(x1, y1);
    }

    @Override
    public double getX2() {
      return x2;
    }

    @Override
    public double getY2() {
      return y2;
    }

    @Override
    public Point2D getP2() {
      return new Point2D.Float(x2, y2);
    }

    @Override
    public void setLine(double pX1, double pY1, double pX2, double pY2) {
      // The double coordinates are narrowed to float, so precision beyond float is lost on
      // storage.
      x1 = (float) pX1;
      y1 = (float) pY1;
      x2 = (float) pX2;
      y2 = (float) pY2;
    }

    public void setLine(float pX1, float pY1, float pX2, float pY2) {
      x1 = pX1;
      y1 = pY1;
      x2 = pX2;
      y2 = pY2;
    }

    @Override
    public Rectangle2D getBounds2D() {
      float x = Math.min(x1, x2);
      float y = Math.min(y1, y2);
      // Width and height come from max minus min, so they are never negative, whatever the
      // direction of the line.
      return new Rectangle2D.Float(x, y, Math.max(x1, x2) - x, Math.max(y1, y2) - y);
    }
  }
}
