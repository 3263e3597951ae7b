// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.commands;

import java.awt.event.ActionEvent;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.project.dao.ADefaultProjectNode;
import ch.aliter.jALib.project.gui.AProjectTreePanel;
import ch.aliter.jALib.project.gui.I_ProjectTreePanel;

/**
 * Delete the current project node (the position panel's delete button): the project tree panel
 * deletes its stored node after the user agreed and reports it ("delNode"), so the model's
 * propertyChangeDeleteNode starts a new node.
 */
public class ACommandDeleteProjectNode extends AProjectCommand {

	private static final long serialVersionUID = 1L;

	public static final String NAME_KEY = "BUTTON_DELETE";

	/** @param pHasSelectedIcon true: the command's icon has a selected variant */
	public ACommandDeleteProjectNode(boolean pHasSelectedIcon) {
		super(NAME_KEY, "TOOLTIP_BUTTON_DELETE", pHasSelectedIcon);
	}

	@Override
	public void doIt(ActionEvent pEvent) {
		I_ProjectTreePanel panel = ALibGlobals.getProjectTreePanel();
		Object node = ALibGlobals.getProjectNode();
		if (panel instanceof AProjectTreePanel && node instanceof ADefaultProjectNode) {
			((AProjectTreePanel) panel).deleteProjectNode((ADefaultProjectNode) node);
		}
	}
}
