// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.commands;

import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.project.dao.ADefaultProject;
import ch.aliter.jALib.project.dao.AProjectDatabase;
import ch.aliter.jALib.project.gui.AProjectTreePanel;
import ch.aliter.jALib.project.gui.I_ProjectTreePanel;
import ch.aliter.jALib.project.model.ALibModel;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

/**
 * File menu: export the project, i.e. write a copy of the project file (the project with its
 * stored nodes as they are in the tree) into a file the user chooses, by default in the export
 * folder. The open project keeps its own file; a file another program has open is not written.
 */
public class ACommandExport extends AProjectCommand {

	private static final long serialVersionUID = 1L;

	public static final String NAME_KEY = "MENU_FILE_EXPORT";

	private static final String TITLE_EXPORT_KEY = "TITLE_EXPORT_PROJECT";
	private static final String QUESTION_OVERWRITE_FILE_KEY = "QUESTION_OVERWRITE_FILE";
	private static final String ERROR_EXPORT_KEY = "ERROR_EXPORT_PROJECT";
	private static final String ERROR_TITLE_KEY = "ERROR_TITLE";

	public ACommandExport() {
		super(NAME_KEY, "TOOLTIP_BUTTON_EXPORT", false);
		setMnemonicKey("MNEMONIC_FILE_EXPORT");
	}

	@Override
	public void doIt(ActionEvent pEvent) {
		I_ProjectTreePanel panel = ALibGlobals.getProjectTreePanel();
		if (GraphicsEnvironment.isHeadless() || !(panel instanceof AProjectTreePanel)) {
			return;
		}
		ALibModel model = getModel();
		if (model != null) {
			model.validateChanges();
		}
		AProjectTreePanel treePanel = (AProjectTreePanel) panel;
		File file = chooseFile(treePanel.getProject());
		if (file == null) {
			return;
		}
		try {
			AProjectDatabase.saveProjectTreeModel(treePanel.getProjectTree(), file, null, false);
		}
		catch (IOException ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(ALibGlobals.getFrame(), ATextResource.getText(ERROR_EXPORT_KEY) + "\n" + ex.getMessage(),
				ATextResource.getText(ERROR_TITLE_KEY), JOptionPane.ERROR_MESSAGE);
		}
	}

	private File chooseFile(ADefaultProject pProject) {
		ALibPropertiesDAO properties = ALibGlobals.getProperties();
		String folder = properties != null ? properties.getExportPath() : null;
		String extension = pProject.getFileExtension();
		if (extension == null || extension.length() == 0) {
			extension = ALibGlobals.getFileExtension();
		}
		String bare = extension != null && extension.startsWith(".") ? extension.substring(1) : extension;
		JFileChooser chooser = new JFileChooser(folder);
		chooser.setDialogTitle(ATextResource.getText(TITLE_EXPORT_KEY));
		if (bare != null && bare.length() > 0) {
			chooser.setFileFilter(new FileNameExtensionFilter(bare, bare));
		}
		chooser.setSelectedFile(new File(folder == null ? "" : folder, pProject.toString() + (extension == null ? "" : extension)));
		while (chooser.showSaveDialog(ALibGlobals.getFrame()) == JFileChooser.APPROVE_OPTION) {
			File file = chooser.getSelectedFile();
			if (bare != null && bare.length() > 0 && !file.getName().toLowerCase().endsWith("." + bare.toLowerCase())) {
				file = new File(file.getPath() + "." + bare);
			}
			if (!file.exists()) {
				return file;
			}
			int option = JOptionPane.showConfirmDialog(ALibGlobals.getFrame(),
				ATextResource.getText(QUESTION_OVERWRITE_FILE_KEY) + "\n" + file.getName(), ATextResource.getText(TITLE_EXPORT_KEY),
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (option == JOptionPane.YES_OPTION) {
				return file;
			}
		}
		return null;
	}
}
