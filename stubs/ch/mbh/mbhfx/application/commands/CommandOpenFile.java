// Stand-in for the absent ch.mbh.mbhfx library, written from the project's calls.
package ch.mbh.mbhfx.application.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.commands.ACommand;
import ch.mbh.mbhfx.application.DefaultApplicationFX;

import java.awt.event.ActionEvent;
import java.io.File;

import javafx.stage.FileChooser;

/**
 * A tool bar command that lets the user choose a file to open (a JavaFX open dialog in the default
 * folder, with the extension filter) and hands it to the program's model: actionOpenProject with
 * an event whose source is this command; the model asks {@link #getSelectedFile()}.
 */
public class CommandOpenFile extends ACommand implements I_CommandFX {

	private static final long serialVersionUID = 1L;

	/** The file chosen last (or preset by the program). */
	protected File mSelectedFile = null;
	private String mDefaultPath = null;
	private FileChooser.ExtensionFilter mExtensionFilter = null;

	/**
	 * @param pIconName name of the icon
	 * @param pResourceClassName class next to which the folder "icons" lies
	 * @param pHasSelectedIcon true: there is also a selected icon
	 */
	public CommandOpenFile(String pIconName, String pResourceClassName, boolean pHasSelectedIcon) {
		super(pIconName, pResourceClassName, pHasSelectedIcon);
		init();
	}

	/** Once at construction; programs add their texts. */
	protected void init() {
	}

	public void setDefaultPath(String pDefaultPath) {
		mDefaultPath = pDefaultPath;
	}

	/** The files the dialog offers, e.g. ("Order lists", {"*.apr"}). */
	public void setExtensionFilter(String pDescription, String[] pExtensions) {
		mExtensionFilter = new FileChooser.ExtensionFilter(pDescription, pExtensions);
	}

	public File getSelectedFile() {
		return mSelectedFile;
	}

	@Override
	public void doIt() {
		FileChooser chooser = new FileChooser();
		if (mExtensionFilter != null) {
			chooser.getExtensionFilters().add(mExtensionFilter);
		}
		if (mDefaultPath != null && new File(mDefaultPath).isDirectory()) {
			chooser.setInitialDirectory(new File(mDefaultPath));
		}
		File file = chooser.showOpenDialog(DefaultApplicationFX.stage);
		if (file == null) {
			return;
		}
		mSelectedFile = file;
		ALibGlobals.getModel().actionOpenProject(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "openProject"));
	}

	@Override
	public void undoIt() {
	}
}
