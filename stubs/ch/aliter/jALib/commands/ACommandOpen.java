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
import ch.aliter.jALib.project.gui.AProjectTreePanel;
import ch.aliter.jALib.project.gui.I_ProjectTreePanel;
import ch.aliter.jALib.project.model.ALibModel;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

/**
 * File menu and tool bar: open a project file.
 * <p>
 * {@link #openProject(String)} opens a file: the model closes the current project
 * (actionCloseProject; Cancel stops here), the project tree panel loads the file (and locks it),
 * the model's openProject runs, then the first stored node is selected, or, in a project without
 * nodes, the program is asked for a new node. When the file cannot be loaded, the current project
 * stays. doIt lets the user choose the file (in the project folder, with the program's file
 * extension), opens it and then calls the model's actionOpenProject;
 * {@link #openProjectFromHistory(String)} calls actionOpenProjectFromHistory.
 */
public class ACommandOpen extends AProjectCommand {

	private static final long serialVersionUID = 1L;

	public static final String NAME_KEY = "MENU_FILE_OPEN";

	private static final String TITLE_OPEN_PROJECT_KEY = "TITLE_OPEN_PROJECT";
	private static final String ERROR_FILE_NOT_FOUND_KEY = "ERROR_FILE_NOT_FOUND";
	private static final String ERROR_TITLE_KEY = "ERROR_TITLE";

	private static ACommandOpen sInstance = null;

	public static synchronized ACommandOpen getInstance() {
		if (sInstance == null) {
			sInstance = new ACommandOpen();
		}
		return sInstance;
	}

	private ACommandOpen() {
		super(NAME_KEY, "TOOLTIP_BUTTON_OPEN", false);
		setMnemonicKey("MNEMONIC_FILE_OPEN");
		setAcceleratorKey("ACCELERATOR_FILE_OPEN");
	}

	/** Lets the user choose a project file, opens it and calls the model's actionOpenProject. */
	@Override
	public void doIt(ActionEvent pEvent) {
		if (GraphicsEnvironment.isHeadless()) {
			return;
		}
		ALibModel model = getModel();
		if (model == null) {
			return;
		}
		File file = chooseFile();
		if (file != null && openProject(file.getPath())) {
			model.actionOpenProject(pEvent);
		}
	}

	/**
	 * Opens the project file (see the class comment).
	 * @return true when the project was opened
	 */
	public boolean openProject(String pProjectFileName) {
		ALibModel model = getModel();
		I_ProjectTreePanel panel = ALibGlobals.getProjectTreePanel();
		if (pProjectFileName == null || !(panel instanceof AProjectTreePanel)) {
			return false;
		}
		File file = new File(pProjectFileName);
		if (!file.isFile()) {
			showError(ATextResource.getText(ERROR_FILE_NOT_FOUND_KEY) + "\n" + file.getPath());
			return false;
		}
		if (model != null && !model.actionCloseProject(null)) {
			return false;
		}
		AProjectTreePanel treePanel = (AProjectTreePanel) panel;
		if (!treePanel.loadProject(file)) {
			return false;
		}
		if (model != null) {
			model.openProject();
		}
		if (!treePanel.selectionHome()) {
			treePanel.registerNewProjectNode(null);
		}
		return true;
	}

	/**
	 * Opens a project of the project history and calls the model's actionOpenProjectFromHistory.
	 * @return true when the project was opened
	 */
	public boolean openProjectFromHistory(String pProjectFileName) {
		if (!openProject(pProjectFileName)) {
			return false;
		}
		ALibModel model = getModel();
		if (model != null) {
			model.actionOpenProjectFromHistory(pProjectFileName);
		}
		return true;
	}

	private File chooseFile() {
		ALibPropertiesDAO properties = ALibGlobals.getProperties();
		String folder = properties != null ? properties.getProjectPath() : null;
		JFileChooser chooser = new JFileChooser(folder);
		chooser.setDialogTitle(ATextResource.getText(TITLE_OPEN_PROJECT_KEY));
		String extension = ALibGlobals.getFileExtension();
		if (extension != null && extension.startsWith(".")) {
			extension = extension.substring(1);
		}
		if (extension != null && extension.length() > 0) {
			chooser.setFileFilter(new FileNameExtensionFilter(extension, extension));
		}
		if (chooser.showOpenDialog(ALibGlobals.getFrame()) != JFileChooser.APPROVE_OPTION) {
			return null;
		}
		return chooser.getSelectedFile();
	}

	private static void showError(String pMessage) {
		if (GraphicsEnvironment.isHeadless()) {
			System.err.println(pMessage);
			return;
		}
		JOptionPane.showMessageDialog(ALibGlobals.getFrame(), pMessage, ATextResource.getText(ERROR_TITLE_KEY),
			JOptionPane.ERROR_MESSAGE);
	}
}
