// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.commands;

import java.awt.GraphicsEnvironment;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.utils.AUtil;

/**
 * The small button beside a folder field of a settings page: doIt lets the user choose a folder,
 * starting at the folder in the field, and writes the chosen folder (absolute path) into the
 * field; then the field's action listeners are notified as after Enter. Cancelling leaves the
 * field as it is. The button shows the library's "open" icon, or the text of
 * {@value #NAME_KEY} ("...") where the icon is missing; tool tip {@value #TOOLTIP_KEY}.
 */
public class ACommandOpenPath extends ACommand {

	private static final long serialVersionUID = 1L;

	static final String NAME_KEY = "BUTTON_CHOOSE";
	private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_CHOOSE_PATH";

	private final AInputField mPathField;

	/** @param pPathField the field that holds the folder */
	public ACommandOpenPath(AInputField pPathField) {
		super();
		mPathField = pPathField;
		setIconOrText(this);
		setShortDescription(TOOLTIP_KEY);
	}

	@Override
	public void doIt() {
		if (GraphicsEnvironment.isHeadless()) {
			return;
		}
		JFileChooser chooser = new JFileChooser(startFolder(mPathField.getText()));
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		chooser.setDialogTitle(ATextResource.getText(TOOLTIP_KEY));
		if (chooser.showOpenDialog(SwingUtilities.getWindowAncestor(mPathField)) == JFileChooser.APPROVE_OPTION) {
			mPathField.setText(chooser.getSelectedFile().getAbsolutePath());
			mPathField.postActionEvent();
		}
	}

	/** Choosing a folder is not taken back. */
	@Override
	public void undoIt() {
	}

	/** The folder of the path if it exists, else its nearest existing parent, else null (home). */
	static File startFolder(String pPath) {
		if (pPath == null || pPath.trim().length() == 0) {
			return null;
		}
		File folder = new File(pPath.trim());
		while (folder != null && !folder.isDirectory()) {
			folder = folder.getParentFile();
		}
		return folder;
	}

	/** The library's "open" icon; where it is missing, the name key {@value #NAME_KEY} gives a text. */
	static void setIconOrText(ACommand pCommand) {
		pCommand.setSmallIcon(AUtil.getOpenIcon());
		if (pCommand.getSmallIcon() == null) {
			pCommand.setNameKey(NAME_KEY);
		}
	}
}
