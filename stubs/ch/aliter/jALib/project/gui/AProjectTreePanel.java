// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.project.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.project.dao.ADefaultProject;
import ch.aliter.jALib.project.dao.ADefaultProjectNode;
import ch.aliter.jALib.project.dao.AGlobalPosition;
import ch.aliter.jALib.project.dao.AProjectDatabase;
import ch.aliter.jALib.project.dao.AddressNode;

import static ch.aliter.jALib.project.util.ALibProjectKeys.*;

/**
 * The panel with the project tree.
 * <p>
 * <b>Tree.</b> The root's user object is the project; below it the address nodes (delivery
 * address, building contractor: ALibProjectKeys.ADDRESS_ID_*) and, as last child, the folder of the
 * stored project nodes (positions). Names are shown translated (a node name that is a text key
 * shows its text). The stored nodes are locked; the program edits an unlocked copy, the current
 * node (ALibGlobals.getProjectNode), and saves it with {@link #saveNode(ADefaultProjectNode, boolean)}.
 * <p>
 * <b>Events.</b> The panel reports to the property change listeners (addPropertyChangeListener, e.g.
 * ALibActionListener) under the names of ALibProjectKeys.PROJECT_EVENT_*:
 * selecting a stored node "selNode" (new value: the node), clearing the selection "unselNode" (old
 * value), the root "selProject" (new value: the project; the selection is then cleared), an address
 * node "selAddress" (new value: the AddressNode), a new current node "newNode" (new value: the node,
 * or null when the program is to make one), a deleted node "delNode" (old value), a renamed node
 * "renNode" (old value), the copy command of the pop-up menu "cpNode" (old value: the node to copy;
 * the program inserts a copy with {@link #insertCopy(ADefaultProjectNode)}), a stored node replaced
 * by its edited version "updNode" (new value).
 * <p>
 * <b>File.</b> {@link #loadProject(File)} and {@link #saveProject()} read and write the project
 * file with AProjectDatabase and keep its lock file ({@link #getLockfile()}).
 */
public class AProjectTreePanel extends JPanel implements I_ProjectTreePanel {

	private static final long serialVersionUID = 1L;

	/** Text key of the folder of the stored nodes (the folder's user object). */
	public static final String POSITION_FOLDER_KEY = "LABEL_PROJECT_POSITIONS";

	private static final String QUESTION_TITLE_KEY = "QUESTION_TITLE";
	private static final String QUESTION_POSITION_CHANGED_KEY = "QUESTION_POSITION_CHANGED";
	private static final String QUESTION_POSITION_OVERWRITE_KEY = "QUESTION_POSITION_OVERWRITE";
	private static final String QUESTION_DELETE_POSITION_KEY = "QUESTION_DELETE_POSITION";
	private static final String ERROR_TITLE_KEY = "ERROR_TITLE";
	private static final String ERROR_LOAD_PROJECT_KEY = "ERROR_LOAD_PROJECT";
	private static final String ERROR_POSITION_NOT_CALCULATED_KEY = "ERROR_POSITION_NOT_CALCULATED";
	private static final String ERROR_POSITION_NAME_EXISTS_KEY = "ERROR_POSITION_NAME_EXISTS";
	private static final String POPUP_DELETE_KEY = "LABEL_PROJECT_POPUP_DELETE";
	private static final String POPUP_RENAME_KEY = "LABEL_PROJECT_POPUP_RENAME";
	private static final String POPUP_COPY_KEY = "LABEL_PROJECT_POPUP_COPY";
	/** Names of nodes that have no name yet. */
	private static final String DEFAULT_POSITION_NAME = "DEFAULT_POSITION_NAME";

	/** The project tree. */
	protected DefaultTreeModel mProjectTree;

	private final JTree mTree = new JTree();
	private File mProjectLockFile = null;
	/** The node registered as new current node when the next new tree is built. */
	private ADefaultProjectNode mDefaultProjectNode = null;
	/** The stored node that is selected (for the "unselNode" report). */
	private Object mSelectedNode = null;
	/** True while the panel changes the selection itself. */
	private boolean mIgnoreSelection = false;
	private JPopupMenu mPopupMenu = null;
	private JMenuItem mPopupDelete;
	private JMenuItem mPopupRename;
	private JMenuItem mPopupCopy;
	private DefaultMutableTreeNode mPopupNode = null;

	/**
	 * A panel showing the project (with an empty folder of nodes); it becomes the program's tree
	 * panel and the project the current project (ALibGlobals).
	 */
	public AProjectTreePanel(ADefaultProject pProject) {
		super(new BorderLayout());
		mTree.setRootVisible(true);
		mTree.setShowsRootHandles(true);
		mTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		mTree.setCellRenderer(new NodeRenderer());
		mTree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent pEvent) {
				selectionChanged();
			}
		});
		mTree.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent pEvent) {
				showPopup(pEvent);
			}

			@Override
			public void mouseReleased(MouseEvent pEvent) {
				showPopup(pEvent);
			}
		});
		JScrollPane scrollPane = new JScrollPane(mTree);
		scrollPane.setPreferredSize(new Dimension(160, 120));
		add(scrollPane, BorderLayout.CENTER);
		initTree(pProject);
		ALibGlobals.setProjectTreePanel(this);
	}

	// ---- project and tree

	/** The project (the root's user object). */
	public ADefaultProject getProject() {
		return (ADefaultProject) ((DefaultMutableTreeNode) mProjectTree.getRoot()).getUserObject();
	}

	public DefaultTreeModel getProjectTree() {
		return mProjectTree;
	}

	/** The lock file of the open project file, null when there is none. */
	public File getLockfile() {
		return mProjectLockFile;
	}

	public void deleteProjectLocking() {
		AProjectDatabase.deleteProjectLocking(mProjectLockFile);
		mProjectLockFile = null;
	}

	/** Starts a new project: the model makes it (actionNewProject), or the current one starts again. */
	public void buildNewProjectTree() {
		if (ALibGlobals.getModel() != null) {
			ALibGlobals.getModel().actionNewProject(null);
		}
		else {
			buildNewProjectTree(getProject());
		}
	}

	/**
	 * Starts a new tree with the project (lock of the old project removed, no stored nodes). The
	 * node set with setDefaultProjectNode becomes the new current node; without one the program is
	 * asked for one ("newNode" with null).
	 */
	public void buildNewProjectTree(ADefaultProject pProject) {
		deleteProjectLocking();
		initTree(pProject);
		ADefaultProjectNode node = mDefaultProjectNode;
		mDefaultProjectNode = null;
		registerNewProjectNode(node);
	}

	/** The node that becomes the current node when the next new tree is built. */
	public void setDefaultProjectNode(ADefaultProjectNode pNode) {
		mDefaultProjectNode = pNode;
	}

	/**
	 * Loads a project file into the tree: the file is locked (asking when another program has it
	 * open), the project gets the file as effective file and becomes the current project. The
	 * stored nodes are not selected yet (selectionHome).
	 * @return false when the file was refused or could not be read (the user is told); the shown
	 *         project then stays and keeps its lock
	 */
	public boolean loadProject(File pProjectFile) {
		DefaultTreeModel tree;
		try {
			tree = AProjectDatabase.getProjectTreeModel(pProjectFile);
			if (!(((DefaultMutableTreeNode) tree.getRoot()).getUserObject() instanceof ADefaultProject)) {
				throw new IOException("no project in " + pProjectFile);
			}
			File lockFile = AProjectDatabase.createProjectLocking(mProjectLockFile, pProjectFile.getPath(), true);
			if (lockFile == null) {
				relockShownProject();
				return false;
			}
			mProjectLockFile = lockFile;
		}
		catch (IOException | ClassNotFoundException | RuntimeException ex) {
			ex.printStackTrace();
			showError(String.format(ATextResource.getText(ERROR_LOAD_PROJECT_KEY), pProjectFile) + "\n" + ex.getMessage());
			relockShownProject();
			return false;
		}
		ADefaultProject project = (ADefaultProject) ((DefaultMutableTreeNode) tree.getRoot()).getUserObject();
		File file = pProjectFile.getAbsoluteFile();
		project.setEffectiveFile(file);
		project.setProjectPath(file.getParent() + File.separator);
		project.setProjectChanged(false);
		setTree(tree);
		return true;
	}

	/**
	 * Writes the project file: the project's effective file, or one the user chooses for a new
	 * project (ADefaultProject.openProjectSaveDialog). A file other than the open one is locked
	 * first.
	 * @return false when the user cancelled or the file is locked by another program
	 * @throws IOException the file cannot be written
	 */
	public boolean saveProject() throws IOException {
		ADefaultProject project = getProject();
		File before = project.getEffectiveFile();
		String pathBefore = project.getProjectPath();
		if (!project.openProjectSaveDialog(null)) {
			return false;
		}
		File file = project.getEffectiveFile();
		if (mProjectLockFile == null || !AProjectDatabase.getLockFile(file).equals(mProjectLockFile.getAbsoluteFile())) {
			File lockFile = AProjectDatabase.createProjectLocking(mProjectLockFile, file.getPath(), true);
			if (lockFile == null) {
				project.setEffectiveFile(before);
				project.setProjectPath(pathBefore);
				return false;
			}
			mProjectLockFile = lockFile;
		}
		AProjectDatabase.saveProjectTreeModel(mProjectTree, file, mProjectLockFile, project.saveAsZIP());
		project.setProjectChanged(false);
		mProjectTree.nodeChanged((DefaultMutableTreeNode) mProjectTree.getRoot());
		return true;
	}

	/** The project that stays shown after a failed load keeps (again) the lock of its file. */
	private void relockShownProject() {
		File file = getProject().getEffectiveFile();
		if (mProjectLockFile == null && file != null && file.isFile()) {
			try {
				mProjectLockFile = AProjectDatabase.createProjectLocking(null, file.getPath(), false);
			}
			catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	/** The address chosen for the building contractor, null if there is none. */
	public Object getContractorAddress() {
		return getAddress(ADDRESS_ID_CONTRACTOR);
	}

	/** The address chosen for the delivery, null if there is none. */
	public Object getDeliveryAddress() {
		return getAddress(ADDRESS_ID_DELIVERY);
	}

	/** Translates the texts of the tree and its pop-up menu again. */
	public void textInit() {
		if (mPopupMenu != null) {
			mPopupDelete.setText(ATextResource.getText(POPUP_DELETE_KEY));
			mPopupRename.setText(ATextResource.getText(POPUP_RENAME_KEY));
			mPopupCopy.setText(ATextResource.getText(POPUP_COPY_KEY));
		}
		mProjectTree.reload();
		expandFolder();
	}

	// ---- nodes

	/**
	 * Gives the current node (ALibGlobals) a generated name when it has none yet.
	 * @return true when a name was generated
	 */
	public boolean createDefaultProjectNodeName() {
		Object node = ALibGlobals.getProjectNode();
		return node instanceof ADefaultProjectNode && createDefaultProjectNodeName((ADefaultProjectNode) node);
	}

	/**
	 * Gives a node that is not stored in the tree a generated name ("&lt;n&gt;" with the smallest
	 * number n that no stored node has) when its name is empty, the default name or the name of a
	 * stored node.
	 * @return true when a name was generated
	 */
	public boolean createDefaultProjectNodeName(ADefaultProjectNode pNode) {
		if (pNode == null || findEntry(pNode) != null) {
			return false;
		}
		String name = editedName(pNode);
		if (name.length() > 0 && !name.equals(ADefaultProjectNode.DEFAULT_NODE_NAME) && !name.equals(DEFAULT_POSITION_NAME)
				&& findEntry(stripGenerated(name)) == null) {
			return false;
		}
		int number = 1;
		while (findEntry(String.valueOf(number)) != null) {
			number++;
		}
		String generated = "<" + number + ">";
		pNode.setPositionName(generated);
		pNode.setNewPositionName(generated);
		return true;
	}

	/**
	 * Makes the node the program's current node (ALibGlobals), unlocked, with a generated name when
	 * it has none or that of a stored node, and reports "newNode". Null reports "newNode" with
	 * null: the program is to make a node and register it.
	 */
	public void registerNewProjectNode(ADefaultProjectNode pNode) {
		if (pNode != null) {
			createDefaultProjectNodeName(pNode);
			pNode.setLocked(false);
			ALibGlobals.setProjectNode(pNode);
		}
		firePropertyChange(PROJECT_EVENT_NEW_NODE, null, pNode);
	}

	/**
	 * Stores the node in the tree under its edited name (brackets of a generated name removed): it
	 * replaces the stored node of that name (the one it was copied from, or another one when the
	 * user agrees), else it is added. The stored node is locked and unchanged; the project is
	 * changed. A node whose calculation is not valid is refused.
	 * @param pAskUser true: the user is asked first whether to save the changed node (the answer is
	 *            kept in ALibGlobals.setLastAnswer)
	 * @return true when the node was stored
	 */
	public boolean saveNode(ADefaultProjectNode pNode, boolean pAskUser) {
		if (pNode == null) {
			return false;
		}
		String name = stripGenerated(editedName(pNode));
		if (name.length() == 0 || name.equals(ADefaultProjectNode.DEFAULT_NODE_NAME) || name.equals(DEFAULT_POSITION_NAME)) {
			createDefaultProjectNodeName(pNode);
			name = stripGenerated(editedName(pNode));
		}
		if (pAskUser) {
			int option = ask(ATextResource.getText(QUESTION_POSITION_CHANGED_KEY), name, JOptionPane.YES_NO_CANCEL_OPTION);
			ALibGlobals.setLastAnswer(option == JOptionPane.CLOSED_OPTION ? JOptionPane.CANCEL_OPTION : option);
			if (option != JOptionPane.YES_OPTION) {
				return false;
			}
		}
		if (!pNode.isCalculationOK()) {
			showError(ATextResource.getText(ERROR_POSITION_NOT_CALCULATED_KEY) + "\n" + name);
			return false;
		}
		DefaultMutableTreeNode entry = findEntry(name);
		DefaultMutableTreeNode ownEntry = findEntry(pNode);
		if (ownEntry == null) {
			ownEntry = findEntry(pNode.getPositionName());
		}
		if (entry != null && entry != ownEntry) {
			int option = ask(ATextResource.getText(QUESTION_POSITION_OVERWRITE_KEY), name, JOptionPane.YES_NO_OPTION);
			if (option != JOptionPane.YES_OPTION) {
				return false;
			}
		}
		if (entry == null && ownEntry != null && ownEntry.getUserObject() == pNode) {
			// the stored node itself was renamed
			entry = ownEntry;
		}
		pNode.setPositionName(name);
		pNode.setNewPositionName(name);
		pNode.setLocked(true);
		pNode.setChanged(false);
		if (pNode instanceof AGlobalPosition) {
			((AGlobalPosition) pNode).setOldPosition(true);
		}
		if (entry != null) {
			entry.setUserObject(pNode);
			mProjectTree.nodeChanged(entry);
			firePropertyChange(PROJECT_EVENT_UPDATE_NODE, null, pNode);
		}
		else {
			insertEntry(pNode);
		}
		getProject().setProjectChanged(true);
		return true;
	}

	/**
	 * Adds a copy of a stored node to the tree under the name "name(n)" (the first free number).
	 * @return true when the copy was added
	 */
	public boolean insertCopy(ADefaultProjectNode pCopy) {
		if (pCopy == null) {
			return false;
		}
		String name = stripGenerated(pCopy.getPositionName() == null ? "" : pCopy.getPositionName().trim());
		int number = 1;
		while (findEntry(name + "(" + number + ")") != null) {
			number++;
		}
		String copyName = name + "(" + number + ")";
		pCopy.setPositionName(copyName);
		pCopy.setNewPositionName(copyName);
		pCopy.setLocked(true);
		pCopy.setChanged(false);
		if (pCopy instanceof AGlobalPosition) {
			((AGlobalPosition) pCopy).setOldPosition(true);
		}
		insertEntry(pCopy);
		getProject().setProjectChanged(true);
		return true;
	}

	/**
	 * Deletes the stored node the given node stands for (the node itself, or the stored node of
	 * its name) after the user agreed, and reports "delNode" (old value: the deleted node). A node
	 * that is not stored is reported as deleted as well, so the program drops it.
	 * @return true when the node was deleted
	 */
	public boolean deleteProjectNode(ADefaultProjectNode pNode) {
		if (pNode == null) {
			return false;
		}
		DefaultMutableTreeNode entry = findEntry(pNode);
		if (entry == null) {
			entry = findEntry(pNode.getPositionName());
		}
		Object deleted = entry != null ? entry.getUserObject() : pNode;
		String name = deleted instanceof ADefaultProjectNode ? ((ADefaultProjectNode) deleted).getPositionName() : "";
		if (ask(ATextResource.getText(QUESTION_DELETE_POSITION_KEY), ATextResource.getText(name),
				JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
			return false;
		}
		if (entry != null) {
			mIgnoreSelection = true;
			try {
				mTree.clearSelection();
				mSelectedNode = null;
				mProjectTree.removeNodeFromParent(entry);
			}
			finally {
				mIgnoreSelection = false;
			}
			getProject().setProjectChanged(true);
		}
		firePropertyChange(PROJECT_EVENT_DELETE_NODE, deleted, null);
		return true;
	}

	/** Clears the selection of the tree ("unselNode" when a node was selected). */
	public void clearSelection() {
		mTree.clearSelection();
	}

	/**
	 * Selects the first stored node ("selNode").
	 * @return false when the project has no stored node
	 */
	public boolean selectionHome() {
		DefaultMutableTreeNode folder = getFolder();
		for (int ii = 0; ii < folder.getChildCount(); ii++) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) folder.getChildAt(ii);
			if (child.getUserObject() instanceof ADefaultProjectNode) {
				TreePath path = new TreePath(child.getPath());
				mTree.setSelectionPath(path);
				mTree.scrollPathToVisible(path);
				return true;
			}
		}
		return false;
	}

	// ---- internals: tree

	private void initTree(ADefaultProject pProject) {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(pProject);
		root.add(new DefaultMutableTreeNode(createAddressNode(ADDRESS_ID_DELIVERY), false));
		root.add(new DefaultMutableTreeNode(createAddressNode(ADDRESS_ID_CONTRACTOR), false));
		root.add(new DefaultMutableTreeNode(POSITION_FOLDER_KEY));
		ALibGlobals.setProject(pProject);
		setTree(new DefaultTreeModel(root, true));
	}

	private void setTree(DefaultTreeModel pTree) {
		mIgnoreSelection = true;
		try {
			// a folder without nodes is shown as folder, the nodes as leaves
			pTree.setAsksAllowsChildren(true);
			mProjectTree = pTree;
			mTree.setModel(pTree);
			mSelectedNode = null;
		}
		finally {
			mIgnoreSelection = false;
		}
		ALibGlobals.setProject(getProject());
		expandFolder();
	}

	private static AddressNode createAddressNode(String pAddressID) {
		AddressNode node = new AddressNode();
		node.setAddressID(pAddressID);
		return node;
	}

	/** The folder of the stored nodes: the root's last child (made when a tree lacks it). */
	private DefaultMutableTreeNode getFolder() {
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) mProjectTree.getRoot();
		if (root.getChildCount() > 0) {
			DefaultMutableTreeNode last = (DefaultMutableTreeNode) root.getLastChild();
			if (!(last.getUserObject() instanceof AddressNode) && !(last.getUserObject() instanceof ADefaultProjectNode)) {
				return last;
			}
		}
		DefaultMutableTreeNode folder = new DefaultMutableTreeNode(POSITION_FOLDER_KEY);
		mProjectTree.insertNodeInto(folder, root, root.getChildCount());
		return folder;
	}

	private void insertEntry(ADefaultProjectNode pNode) {
		DefaultMutableTreeNode folder = getFolder();
		mProjectTree.insertNodeInto(new DefaultMutableTreeNode(pNode, false), folder, folder.getChildCount());
		expandFolder();
	}

	private void expandFolder() {
		mTree.expandPath(new TreePath(getFolder().getPath()));
	}

	/** The entry of the folder holding this very node, null if there is none. */
	private DefaultMutableTreeNode findEntry(ADefaultProjectNode pNode) {
		DefaultMutableTreeNode folder = getFolder();
		for (int ii = 0; ii < folder.getChildCount(); ii++) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) folder.getChildAt(ii);
			if (child.getUserObject() == pNode) {
				return child;
			}
		}
		return null;
	}

	/** The entry of the folder holding a stored node of this name, null if there is none. */
	private DefaultMutableTreeNode findEntry(String pName) {
		if (pName == null) {
			return null;
		}
		DefaultMutableTreeNode folder = getFolder();
		for (int ii = 0; ii < folder.getChildCount(); ii++) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) folder.getChildAt(ii);
			if (child.getUserObject() instanceof ADefaultProjectNode
					&& pName.equals(((ADefaultProjectNode) child.getUserObject()).getPositionName())) {
				return child;
			}
		}
		return null;
	}

	private Object getAddress(String pAddressID) {
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) mProjectTree.getRoot();
		for (int ii = 0; ii < root.getChildCount(); ii++) {
			Object userObject = ((DefaultMutableTreeNode) root.getChildAt(ii)).getUserObject();
			if (userObject instanceof AddressNode && pAddressID.equals(((AddressNode) userObject).getAddressID())) {
				return ((AddressNode) userObject).getAddress();
			}
		}
		return null;
	}

	/** The edited name of a node (its position name when no new name is set), trimmed. */
	private static String editedName(ADefaultProjectNode pNode) {
		String name = pNode.getNewPositionName();
		if (name == null || name.trim().length() == 0) {
			name = pNode.getPositionName();
		}
		return name == null ? "" : name.trim();
	}

	/** "&lt;3&gt;" gives "3"; other names stay. */
	private static String stripGenerated(String pName) {
		if (pName.length() > 2 && pName.startsWith("<") && pName.endsWith(">")) {
			return pName.substring(1, pName.length() - 1).trim();
		}
		return pName;
	}

	// ---- internals: selection and pop-up menu

	private void selectionChanged() {
		if (mIgnoreSelection) {
			return;
		}
		TreePath path = mTree.getSelectionPath();
		if (path == null) {
			Object unselected = mSelectedNode;
			mSelectedNode = null;
			if (unselected != null) {
				firePropertyChange(PROJECT_EVENT_UNSELECT_NODE, unselected, null);
			}
			return;
		}
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
		Object userObject = node.getUserObject();
		if (node.isRoot()) {
			clearSelectionQuietly();
			ADefaultProject project = (ADefaultProject) userObject;
			project.setFrame(getFrame());
			firePropertyChange(PROJECT_EVENT_SELECT_PROJECT, null, project);
			mProjectTree.nodeChanged(node);
		}
		else if (userObject instanceof AddressNode) {
			clearSelectionQuietly();
			AddressNode address = (AddressNode) userObject;
			address.setFrame(getFrame());
			firePropertyChange(PROJECT_EVENT_SELECT_ADDRESS, null, address);
			mProjectTree.nodeChanged(node);
		}
		else if (userObject instanceof ADefaultProjectNode) {
			mSelectedNode = userObject;
			firePropertyChange(PROJECT_EVENT_SELECT_NODE, null, userObject);
		}
		else {
			clearSelectionQuietly();
		}
	}

	/**
	 * Clears the selection of a node that is only clicked (root, address, folder); a stored node
	 * that was selected before is reported as unselected.
	 */
	private void clearSelectionQuietly() {
		mIgnoreSelection = true;
		try {
			mTree.clearSelection();
		}
		finally {
			mIgnoreSelection = false;
		}
		Object unselected = mSelectedNode;
		mSelectedNode = null;
		if (unselected != null) {
			firePropertyChange(PROJECT_EVENT_UNSELECT_NODE, unselected, null);
		}
	}

	private void showPopup(MouseEvent pEvent) {
		if (!pEvent.isPopupTrigger()) {
			return;
		}
		TreePath path = mTree.getPathForLocation(pEvent.getX(), pEvent.getY());
		if (path == null) {
			return;
		}
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
		if (!(node.getUserObject() instanceof ADefaultProjectNode)) {
			return;
		}
		mPopupNode = node;
		getPopupMenu().show(pEvent.getComponent(), pEvent.getX(), pEvent.getY());
	}

	private JPopupMenu getPopupMenu() {
		if (mPopupMenu == null) {
			mPopupMenu = new JPopupMenu();
			mPopupDelete = new JMenuItem();
			mPopupRename = new JMenuItem();
			mPopupCopy = new JMenuItem();
			mPopupDelete.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent pEvent) {
					deleteProjectNode((ADefaultProjectNode) mPopupNode.getUserObject());
				}
			});
			mPopupRename.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent pEvent) {
					renameEntry(mPopupNode);
				}
			});
			mPopupCopy.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent pEvent) {
					firePropertyChange(PROJECT_EVENT_COPY_NODE, mPopupNode.getUserObject(), null);
				}
			});
			mPopupMenu.add(mPopupDelete);
			mPopupMenu.add(mPopupRename);
			mPopupMenu.add(mPopupCopy);
			textInit();
		}
		return mPopupMenu;
	}

	private void renameEntry(DefaultMutableTreeNode pEntry) {
		ADefaultProjectNode node = (ADefaultProjectNode) pEntry.getUserObject();
		String name = ANodeSaveASDialog.saveAs(getFrame(), node.getPositionName());
		if (name == null || name.length() == 0 || name.equals(node.getPositionName())) {
			return;
		}
		if (findEntry(name) != null) {
			showError(ATextResource.getText(ERROR_POSITION_NAME_EXISTS_KEY) + "\n" + name);
			return;
		}
		node.setPositionName(name);
		node.setNewPositionName(name);
		mProjectTree.nodeChanged(pEntry);
		getProject().setProjectChanged(true);
		firePropertyChange(PROJECT_EVENT_RENAME_NODE, node, null);
	}

	private Frame getFrame() {
		Object window = SwingUtilities.getWindowAncestor(this);
		return window instanceof Frame ? (Frame) window : ALibGlobals.getFrame();
	}

	/** Asks a question (the headless program gets "yes"). */
	private int ask(String pQuestion, String pName, int pOptionType) {
		if (GraphicsEnvironment.isHeadless()) {
			return JOptionPane.YES_OPTION;
		}
		return JOptionPane.showConfirmDialog(getFrame(), pQuestion + "\n" + pName, ATextResource.getText(QUESTION_TITLE_KEY),
			pOptionType, JOptionPane.QUESTION_MESSAGE);
	}

	private void showError(String pMessage) {
		if (!GraphicsEnvironment.isHeadless()) {
			JOptionPane.showMessageDialog(getFrame(), pMessage, ATextResource.getText(ERROR_TITLE_KEY), JOptionPane.ERROR_MESSAGE);
		}
		else {
			System.err.println(pMessage);
		}
	}

	/** Shows the nodes by their (translated) names. */
	private static class NodeRenderer extends DefaultTreeCellRenderer {

		private static final long serialVersionUID = 1L;

		@Override
		public Component getTreeCellRendererComponent(JTree pTree, Object pValue, boolean pSelected, boolean pExpanded,
				boolean pLeaf, int pRow, boolean pHasFocus) {
			super.getTreeCellRendererComponent(pTree, pValue, pSelected, pExpanded, pLeaf, pRow, pHasFocus);
			Object userObject = ((DefaultMutableTreeNode) pValue).getUserObject();
			if (userObject instanceof String) {
				setText(ATextResource.getText((String) userObject));
			}
			else if (userObject instanceof ADefaultProjectNode) {
				setText(ATextResource.getText(((ADefaultProjectNode) userObject).getPositionName()));
			}
			else if (userObject != null) {
				setText(userObject.toString());
			}
			return this;
		}
	}
}
