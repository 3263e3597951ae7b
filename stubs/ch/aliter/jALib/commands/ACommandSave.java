// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.commands;

import java.awt.event.ActionEvent;

import ch.aliter.jALib.project.model.ALibModel;

/**
 * File menu and tool bar: save the project (the model's actionSaveProject; a new project asks for
 * its file).
 */
public class ACommandSave extends AProjectCommand {

	private static final long serialVersionUID = 1L;

	public static final String NAME_KEY = "MENU_FILE_SAVE";

	private static ACommandSave sInstance = null;

	public static synchronized ACommandSave getInstance() {
		if (sInstance == null) {
			sInstance = new ACommandSave();
		}
		return sInstance;
	}

	private ACommandSave() {
		super(NAME_KEY, "TOOLTIP_BUTTON_SAVE", false);
		setMnemonicKey("MNEMONIC_FILE_SAVE");
		setAcceleratorKey("ACCELERATOR_FILE_SAVE");
	}

	@Override
	public void doIt(ActionEvent pEvent) {
		ALibModel model = getModel();
		if (model != null) {
			model.actionSaveProject(pEvent);
		}
	}
}
