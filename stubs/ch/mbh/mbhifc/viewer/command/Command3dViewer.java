// Plain stand-in for the absent ch.mbh.mbhifc 3D viewer (an outside program), written from the
// project's calls: it takes the position and panel as the callers hand them over and says that the 3D viewer is not available here.
package ch.mbh.mbhifc.viewer.command;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.project.dao.I_DefaultProjectNode;

import com.dradaren.ancoGraphics.gui.AExternalPanelContainer;

/**
 * 3D view of a position in the drawing's external panel (looked up by name by anco2002's
 * AToolBarCommandView3d). doIt shows, in place of the view, the text of
 * MESSAGE_3D_VIEWER_NOT_AVAILABLE in the panel.
 */
public class Command3dViewer extends ACommand {

	private static final long serialVersionUID = 1L;

	private static final String MESSAGE_KEY = "MESSAGE_3D_VIEWER_NOT_AVAILABLE";

	private final AExternalPanelContainer mContainer;

	/**
	 * @param pPosition the position to show
	 * @param pContainer the panel that shows the view
	 */
	public Command3dViewer(I_DefaultProjectNode pPosition, AExternalPanelContainer pContainer) {
		super();
		mContainer = pContainer;
	}

	@Override
	public void doIt() {
		if (mContainer == null) {
			System.err.println(ATextResource.getText(MESSAGE_KEY));
			return;
		}
		mContainer.removeAll();
		mContainer.add(new JLabel(ATextResource.getText(MESSAGE_KEY), SwingConstants.CENTER), BorderLayout.CENTER);
		mContainer.revalidate();
		mContainer.repaint();
	}

	@Override
	public void undoIt() {
	}
}
