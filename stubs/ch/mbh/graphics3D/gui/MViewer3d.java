// Plain stand-in for the absent ch.mbh.graphics3D 3D renderer library, written from the project's calls.
package ch.mbh.graphics3D.gui;

import javax.media.j3d.BranchGroup;
import javax.swing.JPanel;

/**
 * 3D viewer as a plain panel; it keeps the scene it created but renders nothing.
 */
public class MViewer3d extends JPanel
{
	private static final long serialVersionUID = 1L;

	private BranchGroup mScene = null;

	/** Creates a new, empty scene, which the viewer shows from now on, and returns it. */
	public BranchGroup createScene()
	{
		mScene = new BranchGroup();
		mScene.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
		mScene.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
		repaint();
		return mScene;
	}

	/** Sets the view back to its start; without rendering, only a repaint is left. */
	public void reInitView()
	{
		repaint();
	}
}
