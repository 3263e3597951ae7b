// Plain stand-in for the absent ch.mbh.graphics3D 3D renderer library, written from the project's calls.
package ch.mbh.graphics3D.utils;

import javax.media.j3d.BranchGroup;

/**
 * Scene group for 3D dimension lines. The static show/hide switch whether dimension lines are
 * shown. The stand-in registers no live points, so savePointLiveStates and unregisterLivePoints
 * have nothing to act on.
 */
public class MDimensionLineManager extends BranchGroup
{
	private static boolean mShown = false;

	public static void show()
	{
		mShown = true;
	}

	public static void hide()
	{
		mShown = false;
	}

	/** Would save the live state of registered points; no points are registered in the stand-in. */
	public static void savePointLiveStates()
	{
	}

	/** Would drop all registered live points; no points are registered in the stand-in. */
	public static void unregisterLivePoints()
	{
	}
}
