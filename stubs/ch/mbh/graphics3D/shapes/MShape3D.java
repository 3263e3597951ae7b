// Plain stand-in for the absent ch.mbh.graphics3D 3D renderer library, written from the project's calls.
package ch.mbh.graphics3D.shapes;

import java.util.Enumeration;

import javax.media.j3d.Geometry;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Shape3D;

/**
 * A Shape3D that knows the plan it lies in: 1 XY, 2 YZ, 3 XZ, 4 3D (not flat).
 */
public class MShape3D extends Shape3D
{
	private static final int PLAN_XY = 1;
	private static final int PLAN_YZ = 2;
	private static final int PLAN_XZ = 3;
	private static final int PLAN_3D = 4;

	private int mPlan = PLAN_3D;

	/**
	 * Works out the plan from the coordinates of the geometry: all z equal gives XY, all x equal
	 * YZ, all y equal XZ, otherwise (also without coordinates) 3D.
	 */
	public int calculatePlan()
	{
		float[] min = { Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE };
		float[] max = { -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
		int count = 0;
		Enumeration<?> geometries = getAllGeometries();
		while (geometries.hasMoreElements())
		{
			Geometry geometry = (Geometry) geometries.nextElement();
			if (!(geometry instanceof GeometryArray))
				continue;
			GeometryArray array = (GeometryArray) geometry;
			if ((array.getVertexFormat() & GeometryArray.BY_REFERENCE) != 0)
				continue;
			float[] xyz = new float[3];
			for (int ii = 0; ii < array.getVertexCount(); ii++)
			{
				array.getCoordinate(ii, xyz);
				for (int kk = 0; kk < 3; kk++)
				{
					min[kk] = Math.min(min[kk], xyz[kk]);
					max[kk] = Math.max(max[kk], xyz[kk]);
				}
				count++;
			}
		}
		if (count == 0)
			return PLAN_3D;
		if (min[2] == max[2])
			return PLAN_XY;
		if (min[0] == max[0])
			return PLAN_YZ;
		if (min[1] == max[1])
			return PLAN_XZ;
		return PLAN_3D;
	}

	public void setPlan(int pPlan)
	{
		mPlan = pPlan;
	}
}
