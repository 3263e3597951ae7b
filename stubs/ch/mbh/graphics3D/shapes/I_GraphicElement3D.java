// Plain stand-in for the absent ch.mbh.graphics3D 3D renderer library, written from the project's calls.
package ch.mbh.graphics3D.shapes;

import javax.vecmath.Point3f;

/**
 * An element being placed with the mouse in a 3D canvas. The points are world coordinates.
 */
public interface I_GraphicElement3D
{
	void pick(Point3f pPoint);

	void drag(Point3f pPoint);

	void drop(Point3f pPoint);

	void delete(boolean pDelete);

	void setCurrentPlan(int pPlan);
}
