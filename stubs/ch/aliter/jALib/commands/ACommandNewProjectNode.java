// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.commands;

import java.awt.event.ActionEvent;

import ch.aliter.jALib.project.model.ALibModel;

/**
 * Save the current project node and start a new one (the position panel's save-and-new button):
 * the model's actionNewProjectNode.
 */
public class ACommandNewProjectNode extends AProjectCommand {

	private static final long serialVersionUID = 1L;

	public static final String NAME_KEY = "BUTTON_SAVE_NEW";

	/** @param pHasSelectedIcon true: the command's icon has a selected variant */
	public ACommandNewProjectNode(boolean pHasSelectedIcon) {
		super(NAME_KEY, "TOOLTIP_BUTTON_SAVE_NEW", pHasSelectedIcon);
	}

	@Override
	public void doIt(ActionEvent pEvent) {
		ALibModel model = getModel();
		if (model != null) {
			model.actionNewProjectNode(pEvent);
		}
	}
}
