// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.commands;

import java.awt.GraphicsEnvironment;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ATextResource;

/**
 * The small button beside a file name field whose folder is in another field: doIt lets the user
 * choose a file in that folder. The file's name is written into the file field; when it lies in
 * another folder, that folder is written into the folder field. The action listeners of the
 * changed fields are notified as after Enter (folder field first). Cancelling changes nothing.
 * Icon or text as ACommandOpenPath; tool tip {@value #TOOLTIP_KEY}.
 */
public class ACommandOpenFile extends ACommand {

	private static final long serialVersionUID = 1L;

	private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_CHOOSE_FILE";

	private final AInputField mPathField;
	private final AInputField mFileField;

	/**
	 * @param pPathField the field that holds the folder
	 * @param pFileField the field that holds the file name
	 */
	public ACommandOpenFile(AInputField pPathField, AInputField pFileField) {
		super();
		mPathField = pPathField;
		mFileField = pFileField;
		ACommandOpenPath.setIconOrText(this);
		setShortDescription(TOOLTIP_KEY);
	}

	@Override
	public void doIt() {
		if (GraphicsEnvironment.isHeadless()) {
			return;
		}
		File folder = ACommandOpenPath.startFolder(mPathField.getText());
		JFileChooser chooser = new JFileChooser(folder);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setDialogTitle(ATextResource.getText(TOOLTIP_KEY));
		String name = mFileField.getText();
		if (folder != null && name != null && name.trim().length() > 0) {
			chooser.setSelectedFile(new File(folder, name.trim()));
		}
		if (chooser.showOpenDialog(SwingUtilities.getWindowAncestor(mFileField)) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File file = chooser.getSelectedFile().getAbsoluteFile();
		File parent = file.getParentFile();
		if (parent != null && (folder == null || !parent.equals(folder.getAbsoluteFile()))) {
			mPathField.setText(parent.getPath());
			mPathField.postActionEvent();
		}
		mFileField.setText(file.getName());
		mFileField.postActionEvent();
	}

	/** Choosing a file is not taken back. */
	@Override
	public void undoIt() {
	}
}
