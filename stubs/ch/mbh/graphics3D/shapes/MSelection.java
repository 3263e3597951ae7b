// Plain stand-in for the absent ch.mbh.graphics3D 3D renderer library, written from the project's calls.
package ch.mbh.graphics3D.shapes;

import java.util.ArrayList;
import java.util.List;

import javax.media.j3d.LineArray;
import javax.vecmath.Point3f;

/**
 * Selection box of an element: addVertices collects points, buildShape makes the geometry, the
 * twelve edges of the axis-parallel box around the points. Key, parent (the owning element) and
 * selection layer are not used by the stand-in.
 */
public class MSelection extends MShape3D
{
	private final List<Point3f> mVertices = new ArrayList<Point3f>();

	public MSelection(String pKey, Object pParent, int pSelectionLayer)
	{
	}

	public void addVertices(Point3f[] pVertices)
	{
		for (Point3f vertex : pVertices)
			mVertices.add(new Point3f(vertex));
	}

	public void buildShape()
	{
		removeAllGeometries();
		if (mVertices.isEmpty())
			return;
		Point3f min = new Point3f(mVertices.get(0));
		Point3f max = new Point3f(mVertices.get(0));
		for (Point3f vertex : mVertices)
		{
			min.set(Math.min(min.x, vertex.x), Math.min(min.y, vertex.y), Math.min(min.z, vertex.z));
			max.set(Math.max(max.x, vertex.x), Math.max(max.y, vertex.y), Math.max(max.z, vertex.z));
		}
		// box corners: bit 0 chooses x, bit 1 y, bit 2 z (0 = min, 1 = max)
		Point3f[] corners = new Point3f[8];
		for (int ii = 0; ii < 8; ii++)
			corners[ii] = new Point3f((ii & 1) == 0 ? min.x : max.x, (ii & 2) == 0 ? min.y : max.y,
					(ii & 4) == 0 ? min.z : max.z);
		// an edge joins two corners that differ in one bit
		LineArray edges = new LineArray(24, LineArray.COORDINATES);
		int vertex = 0;
		for (int ii = 0; ii < 8; ii++)
		{
			for (int bit = 1; bit < 8; bit <<= 1)
			{
				if ((ii & bit) == 0)
				{
					edges.setCoordinate(vertex++, corners[ii]);
					edges.setCoordinate(vertex++, corners[ii | bit]);
				}
			}
		}
		addGeometry(edges);
	}
}
