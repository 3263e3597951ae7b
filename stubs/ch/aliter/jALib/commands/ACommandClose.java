// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.commands;

import java.awt.event.ActionEvent;

import ch.aliter.jALib.project.model.ALibModel;

/**
 * File menu: close the project. The model closes it (actionCloseProject asks to save changes;
 * Cancel keeps it open); as a program always shows a project, actionNewProject then starts an
 * empty one.
 */
public class ACommandClose extends AProjectCommand {

	private static final long serialVersionUID = 1L;

	public static final String NAME_KEY = "MENU_FILE_CLOSE";

	private static ACommandClose sInstance = null;

	public static synchronized ACommandClose getInstance() {
		if (sInstance == null) {
			sInstance = new ACommandClose();
		}
		return sInstance;
	}

	private ACommandClose() {
		super(NAME_KEY, "TOOLTIP_BUTTON_CLOSE", false);
		setMnemonicKey("MNEMONIC_FILE_CLOSE");
	}

	@Override
	public void doIt(ActionEvent pEvent) {
		ALibModel model = getModel();
		if (model != null && model.actionCloseProject(pEvent)) {
			model.actionNewProject(pEvent);
		}
	}
}
