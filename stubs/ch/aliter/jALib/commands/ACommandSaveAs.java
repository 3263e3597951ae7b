// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.commands;

import java.awt.event.ActionEvent;
import java.io.File;

import ch.aliter.jALib.project.dao.ADefaultProject;
import ch.aliter.jALib.project.model.ALibModel;

/**
 * File menu: save the project in another file. The project forgets its file, so the model's
 * actionSaveProject lets the user choose one; after saving, the model's actionSaveProjectAs runs.
 * When nothing was saved the project keeps its old file.
 */
public class ACommandSaveAs extends AProjectCommand {

	private static final long serialVersionUID = 1L;

	public static final String NAME_KEY = "MENU_FILE_SAVE_AS";

	private static ACommandSaveAs sInstance = null;

	public static synchronized ACommandSaveAs getInstance() {
		if (sInstance == null) {
			sInstance = new ACommandSaveAs();
		}
		return sInstance;
	}

	private ACommandSaveAs() {
		super(NAME_KEY, "TOOLTIP_BUTTON_SAVE_AS", false);
		setMnemonicKey("MNEMONIC_FILE_SAVE_AS");
	}

	@Override
	public void doIt(ActionEvent pEvent) {
		ALibModel model = getModel();
		ADefaultProject project = model == null ? null : model.getProject();
		if (project == null) {
			return;
		}
		File oldFile = project.getEffectiveFile();
		String oldPath = project.getProjectPath();
		project.setEffectiveFile(null);
		if (model.actionSaveProject(pEvent)) {
			model.actionSaveProjectAs(pEvent);
		}
		else {
			project.setEffectiveFile(oldFile);
			project.setProjectPath(oldPath);
		}
	}
}
