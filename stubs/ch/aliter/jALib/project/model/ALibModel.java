// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.project.model;

import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.swing.JOptionPane;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.project.dao.ADefaultProject;
import ch.aliter.jALib.project.dao.ADefaultProjectNode;
import ch.aliter.jALib.project.dao.AGlobalPosition;
import ch.aliter.jALib.project.gui.AProjectTreePanel;
import ch.aliter.jALib.project.gui.I_ProjectTreePanel;
import ch.aliter.jALib.properties.dao.ALibProperties;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

/**
 * The model of a program: what its menus, tool bars, keys and the project tree ask for. The
 * programs extend it and fill in the hooks.
 * <p>
 * <b>How the hooks are reached.</b> ALibActionListener passes the library's action commands
 * (ALibProjectActionKeys) and the property changes of the project tree (ALibProjectKeys
 * PROJECT_EVENT_*) to the hooks of the model set with its setModel; ALibFocusListener passes F2 to
 * F5 to keyPressedF2..F5 of {@link ALibGlobals#getModel()}; the library's commands (ACommandOpen,
 * ACommandSave, ACommandNew, ...) call the model of ALibGlobals. A new model registers itself there
 * ({@link ALibGlobals#setModel(ALibModel)}).
 * <p>
 * <b>Project.</b> The library's part of new / open / save / close is done here or in the commands
 * before the hook runs: {@link #actionCloseProject(ActionEvent)} asks to save changes and removes the
 * lock; {@link #openProject()} runs after a project file was loaded into the tree;
 * {@link #actionSaveProject(ActionEvent)} saves the current node and the project.
 * <p>
 * <b>Changes.</b> {@link #setChanged(boolean)} marks that the program's data changed;
 * {@link #validateChanges()} (a hook) takes the mark over into the project. The listener calls it
 * after every event and this class before saving and closing.
 */
public abstract class ALibModel {

	private static final String QUESTION_CHANGED_KEY = "QUESTION_CHANGED";
	private static final String QUESTION_TITLE_KEY = "QUESTION_TITLE";
	private static final String ERROR_TITLE_KEY = "ERROR_TITLE";
	private static final String ERROR_SAVE_PROJECT_KEY = "ERROR_SAVE_PROJECT";
	private static final String MESSAGE_SEND_SUBJECT_KEY = "MESSAGE_SEND_SUBJECT";
	private static final String MESSAGE_SEND_REMARK_KEY = "MESSAGE_SEND_REMARK";

	/** The position the program works on (programs whose positions extend AGlobalPosition). */
	protected AGlobalPosition mPosition = null;
	/** The program's properties (null when they are no ALibProperties, see setProperties). */
	protected ALibProperties mProperties = null;
	/** The properties as given to setProperties. */
	private ALibPropertiesDAO mPropertiesDAO = null;
	private boolean mChanged = false;

	/** A model; it becomes the program's model in ALibGlobals. */
	protected ALibModel() {
		ALibGlobals.setModel(this);
	}

	// ---- properties, state

	/** Sets the program's properties (mProperties too when they are ALibProperties). */
	public void setProperties(ALibPropertiesDAO pProperties) {
		mPropertiesDAO = pProperties;
		mProperties = pProperties instanceof ALibProperties ? (ALibProperties) pProperties : null;
	}

	/** The program's properties. */
	public ALibPropertiesDAO getProperties() {
		return mProperties != null ? mProperties : mPropertiesDAO;
	}

	/** True when the program's data changed and validateChanges has not taken it over yet. */
	public boolean isChanged() {
		return mChanged;
	}

	public void setChanged(boolean pChanged) {
		mChanged = pChanged;
	}

	/** The current project (ALibGlobals). */
	public ADefaultProject getProject() {
		return ALibGlobals.getProject();
	}

	/** Makes the project the current one (ALibGlobals). */
	public void setProject(ADefaultProject pProject) {
		ALibGlobals.setProject(pProject);
	}

	/** The position the program works on. */
	public AGlobalPosition getPosition() {
		return mPosition;
	}

	public void setPosition(AGlobalPosition pPosition) {
		mPosition = pPosition;
	}

	/** The current project node (ALibGlobals), null when it is no ADefaultProjectNode. */
	public ADefaultProjectNode getProjectNode() {
		Object node = ALibGlobals.getProjectNode();
		return node instanceof ADefaultProjectNode ? (ADefaultProjectNode) node : null;
	}

	// ---- project: the library's part

	/**
	 * Closes the current project: takes over the changes (validateChanges), and when the project
	 * is changed asks whether to save it (Yes saves with actionSaveProject, No drops the changes,
	 * Cancel keeps the project open); then removes the project's lock.
	 * @return true when the project is closed, false when it stays open
	 */
	public boolean actionCloseProject(ActionEvent pEvent) {
		validateChanges();
		ADefaultProject project = getProject();
		ADefaultProjectNode node = getProjectNode();
		boolean changed = project != null && (project.isProjectChanged() || (node != null && node.isChanged()));
		if (changed) {
			int option = askSaveChanges();
			if (option == JOptionPane.YES_OPTION) {
				if (!actionSaveProject(pEvent)) {
					return false;
				}
			}
			else if (option != JOptionPane.NO_OPTION) {
				return false;
			}
			project.setProjectChanged(false);
			if (node != null) {
				node.setChanged(false);
			}
		}
		I_ProjectTreePanel treePanel = ALibGlobals.getProjectTreePanel();
		if (treePanel != null) {
			treePanel.deleteProjectLocking();
		}
		setChanged(false);
		return true;
	}

	/**
	 * Saves the project: takes over the changes, saves a changed, calculated current node into the
	 * tree (asking first), then writes the project file (the user chooses one for a new project). A
	 * saved project goes into the project history and the properties are saved.
	 * @return true when the project file was written
	 */
	public boolean actionSaveProject(ActionEvent pEvent) {
		validateChanges();
		I_ProjectTreePanel panel = ALibGlobals.getProjectTreePanel();
		if (!(panel instanceof AProjectTreePanel)) {
			return false;
		}
		AProjectTreePanel treePanel = (AProjectTreePanel) panel;
		ADefaultProjectNode node = getProjectNode();
		// only a calculated node can be stored
		if (node != null && node.isChanged() && node.isCalculationOK()) {
			treePanel.saveNode(node, true);
		}
		ADefaultProject project = treePanel.getProject();
		try {
			if (!treePanel.saveProject()) {
				return false;
			}
		}
		catch (IOException ex) {
			ex.printStackTrace();
			showError(ATextResource.getText(ERROR_SAVE_PROJECT_KEY) + "\n" + ex.getMessage());
			return false;
		}
		project.setProjectChanged(false);
		setChanged(false);
		if (mProperties != null) {
			mProperties.getProjectHistory().addProject(project);
		}
		ALibPropertiesDAO properties = getProperties();
		if (properties != null) {
			properties.saveProperties();
		}
		return true;
	}

	/**
	 * Called after a project file was loaded into the project tree (ACommandOpen): the loaded
	 * project becomes the current one, goes into the project history, and the properties are
	 * saved. Programs extend it.
	 */
	public void openProject() {
		I_ProjectTreePanel panel = ALibGlobals.getProjectTreePanel();
		if (panel instanceof AProjectTreePanel) {
			setProject(((AProjectTreePanel) panel).getProject());
		}
		ADefaultProject project = getProject();
		if (project != null) {
			project.setProjectChanged(false);
			if (mProperties != null) {
				mProperties.getProjectHistory().addProject(project);
			}
		}
		setChanged(false);
		ALibPropertiesDAO properties = getProperties();
		if (properties != null) {
			properties.saveProperties();
		}
	}

	/**
	 * Sends the project from the program's File &gt; Send menu (command 5,
	 * ALibProjectActionKeys.ACTION_PROJECT_SEND_MAIL); programs with their own mail dialog override
	 * it. Default: {@link #actionSendProject(ActionEvent)}.
	 */
	public void actionSendProject() {
		actionSendProject(null);
	}

	/**
	 * Sends the project: saves it, then opens the user's mail program with a message naming the
	 * project file (the file is to be attached there).
	 */
	public void actionSendProject(ActionEvent pEvent) {
		ADefaultProject project = getProject();
		if (project == null) {
			return;
		}
		if ((project.getEffectiveFile() == null || project.isProjectChanged()) && !actionSaveProject(pEvent)) {
			return;
		}
		File file = project.getEffectiveFile();
		if (file == null || GraphicsEnvironment.isHeadless()) {
			return;
		}
		String subject = ATextResource.getText(MESSAGE_SEND_SUBJECT_KEY) + " " + project;
		String body = ATextResource.getText(MESSAGE_SEND_REMARK_KEY) + "\n" + file.getAbsolutePath();
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.MAIL)) {
				Desktop.getDesktop().mail(new URI("mailto:?subject=" + encode(subject) + "&body=" + encode(body)));
				return;
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		JOptionPane.showMessageDialog(ALibGlobals.getFrame(), body, subject, JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * The screen size was chosen (1: 800 x 600, 2: 1024 x 768, 3: full screen): stored in the
	 * properties, which are saved. The program's frame takes it over in its override.
	 */
	public void actionScreenSize(int pScreenSize) {
		ALibPropertiesDAO properties = getProperties();
		if (properties != null) {
			properties.setScreenSize(pScreenSize);
			properties.saveProperties();
		}
	}

	/**
	 * The terminology (country code of the norm texts, e.g. "CH") was chosen: stored in the
	 * current project node and in the properties, which are saved.
	 */
	public void actionTerminology(String pTerminology) {
		ADefaultProjectNode node = getProjectNode();
		if (node != null) {
			node.setTerminology(pTerminology);
		}
		if (mProperties != null) {
			mProperties.setTerminology(pTerminology);
			mProperties.saveProperties();
		}
	}

	/**
	 * The language of the texts was chosen (e.g. "fr"): the texts switch to it (the country stays)
	 * and the locale is stored in the properties, which are saved.
	 */
	public void actionLanguage(String pLanguage) {
		ATextResource.setTextbundle(pLanguage, "");
		if (mProperties != null) {
			mProperties.setLocale(ATextResource.getLocale());
			mProperties.saveProperties();
		}
	}

	/**
	 * The project (root of the tree) was selected: the project data dialog opens; changed data
	 * mark the project changed.
	 */
	public void propertyChangeSelectProject(PropertyChangeEvent pEvent) {
		Object value = pEvent.getNewValue();
		ADefaultProject project = value instanceof ADefaultProject ? (ADefaultProject) value : getProject();
		if (project != null && project.openProjectDataDialog()) {
			project.setProjectChanged(true);
		}
	}

	/**
	 * Printing to a PDF file: programs with PDF output override it; others have none, so nothing
	 * happens.
	 */
	public void actionPDF(ActionEvent pEvent) {
	}

	/**
	 * Checked before an output (print, preview): the changes are taken over.
	 * @return true when there is a project to put out
	 */
	public boolean prepareForOutput(ActionEvent pEvent) {
		validateChanges();
		return getProject() != null;
	}

	/**
	 * The GUI of a program whose model builds it (JavaFX programs return their root node); the
	 * Swing programs build their frame themselves, so here there is none.
	 */
	public Object createApplicationGUI() {
		return null;
	}

	/**
	 * The position panel's calculate button (AGlobalPositionPanel): programs with a calculation
	 * override it. Here the changes are only taken over.
	 */
	public void actionCalculate() {
		validateChanges();
	}

	/**
	 * The position panel's save-and-new button (AGlobalPositionPanel): saves the current node
	 * into the project tree and starts a new node as a copy of it. Programs override it.
	 */
	public void actionSaveNewPosition() {
		I_ProjectTreePanel panel = ALibGlobals.getProjectTreePanel();
		ADefaultProjectNode node = mPosition != null ? mPosition : getProjectNode();
		if (node instanceof AGlobalPosition && panel instanceof AProjectTreePanel) {
			AProjectTreePanel treePanel = (AProjectTreePanel) panel;
			if (treePanel.saveNode(node, false)) {
				AGlobalPosition copy = (AGlobalPosition) ((AGlobalPosition) node).clone();
				mPosition = copy;
				treePanel.registerNewProjectNode(copy);
			}
		}
	}

	// ---- hooks of the programs

	/** Takes over the changed mark (isChanged) into the project and the current node. */
	public abstract void validateChanges();

	/** A new project is to be started (the old one is closed already). */
	public abstract void actionNewProject(ActionEvent pEvent);

	/** A project file was chosen and opened (after openProject). */
	public abstract void actionOpenProject(ActionEvent pEvent);

	/** A project of the history was opened (after openProject). */
	public abstract void actionOpenProjectFromHistory(String pProjectFileName);

	/** The project was saved to a file the user chose (after actionSaveProject). */
	public abstract void actionSaveProjectAs(ActionEvent pEvent);

	public abstract void actionUpdateProjectDatas(ActionEvent pEvent);

	/** The current node is to be saved and a new one started (button, F2 in some programs). */
	public abstract void actionNewProjectNode(ActionEvent pEvent);

	public abstract void actionDeleteProjectNode(ActionEvent pEvent);

	public abstract void actionPrint(ActionEvent pEvent);

	public abstract void actionPreview(ActionEvent pEvent);

	/** A print option of the tool bar's combo box was chosen (its text key). */
	public abstract void actionComboPrintOption(String pItem);

	public abstract void actionProperties(ActionEvent pEvent);

	public abstract void actionExit(ActionEvent pEvent);

	public abstract void actionAbout(ActionEvent pEvent);

	public abstract void actionHelp(ActionEvent pEvent);

	public abstract void actionHints(ActionEvent pEvent);

	public abstract void actionFunctionKeys(ActionEvent pEvent);

	public abstract void actionRecommend(ActionEvent pEvent);

	public abstract void actionUpdate(ActionEvent pEvent);

	public abstract void actionVersionUpgrade(ActionEvent pEvent);

	/** Tree: a new current node (new value), or null when the program is to make one. */
	public abstract void propertyChangeNewNode(PropertyChangeEvent pEvent);

	/** Tree: a stored node was selected (new value). */
	public abstract void propertyChangeSelectNode(PropertyChangeEvent pEvent);

	/** Tree: the selection was cleared (old value: the node that was selected). */
	public abstract void propertyChangeUnselectNode(PropertyChangeEvent pEvent);

	/** Tree: a node was deleted (old value). */
	public abstract void propertyChangeDeleteNode(PropertyChangeEvent pEvent);

	/** Tree: a stored node was replaced by its edited version (new value). */
	public abstract void propertyChangeUpdateNode(PropertyChangeEvent pEvent);

	/** Tree: a node was renamed (old value). */
	public abstract void propertyChangeRenameNode(PropertyChangeEvent pEvent);

	/** Tree: a copy of a node is wanted (old value: the node); the program inserts it with insertCopy. */
	public abstract void propertyChangeCopyNode(PropertyChangeEvent pEvent);

	/** Tree: an address node was selected (new value: the AddressNode). */
	public abstract void propertyChangeSelectAddress(PropertyChangeEvent pEvent);

	/** The options were changed. */
	public abstract void propertyChangeProperties(PropertyChangeEvent pEvent);

	public abstract void propertyChangeEMailRegistration(PropertyChangeEvent pEvent);

	public abstract void propertyChangeFaxRegistration(PropertyChangeEvent pEvent);

	public abstract void propertyChangeHttpRegistration(PropertyChangeEvent pEvent);

	public abstract void keyPressedF2(KeyEvent pEvent);

	public abstract void keyPressedF3(KeyEvent pEvent);

	public abstract void keyPressedF4(KeyEvent pEvent);

	public abstract void keyPressedF5(KeyEvent pEvent);

	// ---- internals

	private int askSaveChanges() {
		if (GraphicsEnvironment.isHeadless()) {
			return JOptionPane.NO_OPTION;
		}
		Object[] options = { ATextResource.getText("OPTION_YES"), ATextResource.getText("OPTION_NO"),
			ATextResource.getText("OPTION_CANCEL") };
		return JOptionPane.showOptionDialog(ALibGlobals.getFrame(), ATextResource.getText(QUESTION_CHANGED_KEY),
			ATextResource.getText(QUESTION_TITLE_KEY), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
			null, options, options[0]);
	}

	private void showError(String pMessage) {
		ATrace.write(1, pMessage);
		if (!GraphicsEnvironment.isHeadless()) {
			JOptionPane.showMessageDialog(ALibGlobals.getFrame(), pMessage, ATextResource.getText(ERROR_TITLE_KEY),
				JOptionPane.ERROR_MESSAGE);
		}
	}

	private static String encode(String pText) {
		return URLEncoder.encode(pText, StandardCharsets.UTF_8).replace("+", "%20");
	}
}
