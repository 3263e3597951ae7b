// Plain stand-in for the absent ch.mbh.graphics3D 3D renderer library, written from the project's calls.
package ch.mbh.graphics3D.utils;

import ch.mbh.graphics3D.rubberband.MRubberband;

/**
 * Global settings of the 3D module: snapping (glue) and the current rubberband.
 */
public class MGraphics3dGlobals
{
	private static boolean mGlueEnabled = false;
	private static MRubberband mRubberband = null;

	private MGraphics3dGlobals()
	{
	}

	public static void setGlueEnabled(boolean pGlueEnabled)
	{
		mGlueEnabled = pGlueEnabled;
	}

	public static void setRubberband(MRubberband pRubberband)
	{
		mRubberband = pRubberband;
	}

	public static void resetRubberband()
	{
		mRubberband = null;
	}
}
