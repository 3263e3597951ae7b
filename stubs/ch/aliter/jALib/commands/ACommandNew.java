// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.commands;

import java.awt.event.ActionEvent;

import ch.aliter.jALib.project.model.ALibModel;

/**
 * File menu: new project. The model closes the current project (actionCloseProject asks to save
 * changes; Cancel stops here), then its actionNewProject starts the new one.
 */
public class ACommandNew extends AProjectCommand {

	private static final long serialVersionUID = 1L;

	public static final String NAME_KEY = "MENU_FILE_NEW";

	private static ACommandNew sInstance = null;

	public static synchronized ACommandNew getInstance() {
		if (sInstance == null) {
			sInstance = new ACommandNew();
		}
		return sInstance;
	}

	private ACommandNew() {
		super(NAME_KEY, "TOOLTIP_BUTTON_NEW", false);
		setMnemonicKey("MNEMONIC_FILE_NEW");
		setAcceleratorKey("ACCELERATOR_FILE_NEW");
	}

	@Override
	public void doIt(ActionEvent pEvent) {
		ALibModel model = getModel();
		if (model != null && model.actionCloseProject(pEvent)) {
			model.actionNewProject(pEvent);
		}
	}
}
