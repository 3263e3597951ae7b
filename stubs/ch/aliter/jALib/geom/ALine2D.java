// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.geom;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * A line segment with double coordinates (a Line2D.Double: setLine, ptLineDist, drawn with
 * Graphics2D.draw), with the foot of the perpendicular from a point onto the line through its end
 * points, like the project's own com.dradaren.ancoGraphics.geom.A_Line2D.
 * {@link #ptLineDist(Point2D, Point2D)} also moves a point onto that foot (anco2002's distance
 * manager moves border points onto an edge line with it).
 */
public class ALine2D extends Line2D.Double {

	private static final long serialVersionUID = 1L;

	/** A line from (0, 0) to (0, 0). */
	public ALine2D() {
	}

	/**
	 * The point on the (infinite) line through the end points where the perpendicular from pPoint
	 * meets it; it may lie outside the segment. For a line of length 0 the start point.
	 */
	public Point2D getIntersOfRectangular(Point2D pPoint) {
		double dx = x2 - x1;
		double dy = y2 - y1;
		double lengthSq = dx * dx + dy * dy;
		if (lengthSq == 0.0) {
			return new Point2D.Double(x1, y1);
		}
		double t = ((pPoint.getX() - x1) * dx + (pPoint.getY() - y1) * dy) / lengthSq;
		return new Point2D.Double(x1 + t * dx, y1 + t * dy);
	}

	/**
	 * The distance of pPoint from the (infinite) line, as ptLineDist(Point2D); pFoot is moved to
	 * the foot of the perpendicular from pPoint (see getIntersOfRectangular).
	 * @param pPoint the point whose distance is measured
	 * @param pFoot receives the foot of the perpendicular
	 * @return the distance of pPoint from the line
	 */
	public double ptLineDist(Point2D pPoint, Point2D pFoot) {
		Point2D foot = getIntersOfRectangular(pPoint);
		pFoot.setLocation(foot.getX(), foot.getY());
		return ptLineDist(pPoint);
	}
}
