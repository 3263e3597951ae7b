// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.commands;

import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.project.dao.ADefaultProject;
import ch.aliter.jALib.project.model.ALibModel;

/**
 * The PDF command: {@link #doIt()} lets the user choose the PDF file (a save dialog; the name gets
 * ".pdf"; an existing file is only replaced after a yes), keeps it as the selected file and asks
 * the program's model ({@link ALibGlobals#getModel()}, if there is one) to write it, by actionPDF
 * with an event whose source is this command. Cancelling leaves no selected file. Text key
 * COMMAND_PDF, tool tip TOOLTIP_BUTTON_PDF; the library icon is "pdf24", or "pdf16" for a menu
 * item.
 */
public class ACommandPDF extends ACommand {

	private static final long serialVersionUID = 1L;

	private static final String TEXT_KEY = "COMMAND_PDF";
	private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_PDF";
	private static final String EXTENSION = ".pdf";

	/** Folder of the last chosen file. */
	private static File sLastDirectory = null;

	private File mSelectedFile = null;

	/** The command of the tool bar. */
	public ACommandPDF() {
		this(false);
	}

	/** @param pIsMenuItemCommand true: the command of a menu item (small icon) */
	public ACommandPDF(boolean pIsMenuItemCommand) {
		super(ATextResource.getText(TEXT_KEY), pIsMenuItemCommand ? "pdf16" : "pdf24");
		setNameKey(TEXT_KEY);
		setShortDescription(TOOLTIP_KEY);
	}

	/** The PDF file chosen last, null if none (or the choice was cancelled). */
	public File getSelectedFile() {
		return mSelectedFile;
	}

	public void setSelectedFile(File pFile) {
		mSelectedFile = pFile;
	}

	public void doIt() {
		mSelectedFile = chooseFile();
		if (mSelectedFile == null) {
			return;
		}
		ALibModel model = ALibGlobals.getModel();
		if (model != null) {
			model.actionPDF(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getNameKey()));
		}
	}

	public void undoIt() {
	}

	private File chooseFile() {
		if (GraphicsEnvironment.isHeadless()) {
			ATrace.write(0, "ACommandPDF: no screen to choose the PDF file");
			return null;
		}
		JFileChooser chooser = new JFileChooser(sLastDirectory);
		chooser.setDialogType(JFileChooser.SAVE_DIALOG);
		chooser.setFileFilter(new FileNameExtensionFilter("PDF", "pdf"));
		ADefaultProject project = ALibGlobals.getProject();
		if (project != null && project.getProjectName() != null && !project.getProjectName().isEmpty()) {
			chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), project.getProjectName() + EXTENSION));
		}
		while (chooser.showSaveDialog(ALibGlobals.getFrame()) == JFileChooser.APPROVE_OPTION) {
			File file = chooser.getSelectedFile();
			if (!file.getName().toLowerCase().endsWith(EXTENSION)) {
				file = new File(file.getParentFile(), file.getName() + EXTENSION);
			}
			sLastDirectory = file.getParentFile();
			if (!file.exists() || JOptionPane.showConfirmDialog(ALibGlobals.getFrame(), file.getAbsolutePath(),
					ATextResource.getText(TEXT_KEY), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				return file;
			}
		}
		return null;
	}
}
