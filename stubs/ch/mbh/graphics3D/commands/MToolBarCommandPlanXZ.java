// Plain stand-in for the absent ch.mbh.graphics3D 3D renderer library, written from the project's calls.
package ch.mbh.graphics3D.commands;

/**
 * Holds the editor's plan XZ toggle command, set once by the editor.
 */
public class MToolBarCommandPlanXZ
{
	private static I_ToggleCommand3d mInstance = null;

	private MToolBarCommandPlanXZ()
	{
	}

	public static void setInstance(I_ToggleCommand3d pCommand)
	{
		mInstance = pCommand;
	}
}
