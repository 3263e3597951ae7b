// Plain stand-in for the absent ch.mbh.graphics3D 3D renderer library, written from the project's calls.
package ch.mbh.graphics3D.shapes;

import javax.media.j3d.LineArray;
import javax.vecmath.Point3f;

/**
 * A profile piece between two cross sections (body and cap, rings of points with the same number
 * of points). Its geometry is the edges from each body point to the matching cap point, as lines;
 * createBorderLinesAndPoints adds the edges of both rings. Key, parent (the owning element),
 * selectable flag and selection layer are not used by the stand-in.
 */
public class MProfile extends MShape3D
{
	private final Point3f[] mBody;
	private final Point3f[] mCap;

	public MProfile(Point3f[] pBody, Point3f[] pCap, String pKey, Object pParent, boolean pSelectable,
			int pSelectionLayer)
	{
		mBody = pBody;
		mCap = pCap;

		int ringSize = Math.min(pBody.length, pCap.length);
		if (ringSize > 0)
		{
			LineArray lines = new LineArray(2 * ringSize, LineArray.COORDINATES);
			for (int ii = 0; ii < ringSize; ii++)
			{
				lines.setCoordinate(2 * ii, pBody[ii]);
				lines.setCoordinate(2 * ii + 1, pCap[ii]);
			}
			setGeometry(lines);
		}
	}

	public void createBorderLinesAndPoints()
	{
		int ringSize = Math.min(mBody.length, mCap.length);
		if (ringSize < 2)
			return;
		// per ring point: one body ring edge and one cap ring edge
		LineArray lines = new LineArray(4 * ringSize, LineArray.COORDINATES);
		int vertex = 0;
		for (int ii = 0; ii < ringSize; ii++)
		{
			int next = (ii + 1) % ringSize;
			lines.setCoordinate(vertex++, mBody[ii]);
			lines.setCoordinate(vertex++, mBody[next]);
			lines.setCoordinate(vertex++, mCap[ii]);
			lines.setCoordinate(vertex++, mCap[next]);
		}
		addGeometry(lines);
	}
}
