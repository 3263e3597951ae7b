/*
 * Shows a calculation project as a Swing tree and keeps that tree in step with the position being
 * edited in the main frame. The model's root holds the project object, followed by AddressNode
 * children and, as the root's last child once a position exists, a folder whose children are plain
 * positions or AProjectSubNode groups of subpositions. Saving a position runs through saveNode,
 * which names it and then calls insertNode or replaceNode. Selecting a node runs
 * jTree_valueChanged, which activates positions and tells listeners through property change
 * events. Loading reads a model from file and takes a lock file, saving writes the model on a
 * worker thread, and most methods read the folder as the root's last child and need jTree from
 * initDefaultTree.
 */
package com.dradaren.anco2002.AProject;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.AOwner;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.address.AAddressDB;
import ch.aliter.jALib.gui.AWaitDialog;
import ch.aliter.jALib.project.dao.ADefaultProject;
import ch.aliter.jALib.project.dao.ADefaultProjectNode;
import ch.aliter.jALib.project.dao.AProjectDatabase;
import ch.aliter.jALib.project.dao.AProjectSubNode;
import ch.aliter.jALib.project.gui.ANodeSaveASDialog;
import ch.aliter.jALib.project.gui.I_ProjectTreePanel;
import ch.aliter.jALib.project.util.ALibProjectActionKeys;
import ch.aliter.jALib.project.util.ALibProjectmanagerUtils;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;
import ch.aliter.jALib.swing.tree.NodeMoveTransferHandler;
import ch.aliter.jALib.swing.tree.TreeDropTarget;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.APrint.AStockList;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Panel that hosts the project tree, serves as its mouse listener and as the action listener of
 * its popup menu, and reports tree events to the rest of the program through property changes.
 */
public class AProjectTreePanel extends JPanel implements I_ProjectTreePanel, MouseListener, ActionListener, ALibProjectActionKeys {

	/**
	 * Keys for ATextResource.getText; the dialogs below look up their titles and messages through
	 * them.
	 */
	public static final String LABEL_POSITION_TITLE_KEY = "LABEL_POSITION_TITLE";
	public static final String LABEL_SELECTED_POSITION_KEY = "LABEL_SELECTED_POSITIONS";
	public static final String QUESTION_TITLE_KEY = "QUESTION_TITLE";
	public static final String QUESTION_POSITION_NOT_INSERTED_KEY = "QUESTION_POSITION_NOT_INSERTED";
	public static final String QUESTION_POSITION_CHANGED_KEY = "QUESTION_POSITION_CHANGED";
	public static final String QUESTION_POSITION_OVERWRITE_KEY = "QUESTION_POSITION_OVERWRITE";
	public static final String QUESTION_DELETE_POSITION_KEY = "QUESTION_DELETE_POSITION";
	public static final String QUESTION_DELETE_POSITIONS_KEY = "QUESTION_DELETE_POSITIONS";
	public static final String ERROR_TITLE_KEY = "ERROR_TITLE";
	public static final String ERROR_LOAD_PROJECT_KEY = "ERROR_LOAD_PROJECT";
	public static final String ERROR_PROJECT_NOT_PRECALCULATED_KEY = "ERROR_PROJECT_NOT_PRECALCULATED";
	public static final String ERROR_POSITION_NOT_CALCULATED_KEY = "ERROR_POSITION_NOT_CALCULATED";
	public static final String ERROR_POSITION_NAME_EXISTS_KEY = "ERROR_POSITION_NAME_EXISTS";
	
	public static final int SAVED	  = 1;
	public static final int ERROR	  = 2;
	public static final int CANCELED  = 3;
	
	/**
	 * Action commands set on the popup menu items and matched in actionPerformed.
	 */
	private static final String ACTION_POPUP_DELETE = "DELETE";
	private static final String ACTION_POPUP_RENAME = "RENAME";
	private static final String ACTION_POPUP_COPY = "COPY";
	private static final String ACTION_POPUP_MOVE_UP = "MOVE_UP";
	private static final String ACTION_POPUP_MOVE_DOWN = "MOVE_DOWN";
	

	/** Position is a single position without subpositions. */
	public static final int POSITION_TYPE_SINGLE = 0;
	/** Position is the first subposition of a position with subpositions. */
	public static final int POSITION_TYPE_MULTI_FIRST = 1;
	/** Position is a further subposition of a position with subpositions. */
	public static final int POSITION_TYPE_MULTI_OTHER = 2;

	/**
	 * Tree model shown by jTree; replaced as a whole by initDefaultTree and by a successful load.
	 */
	private DefaultTreeModel mProjectTree = null;
	/**
	 * Lead path of the last selected leaf, recorded in jTree_valueChanged.
	 */
	private TreePath mSelectedPath = null;
	/**
	 * Created by initDefaultTree; a load keeps the same component and only swaps in the loaded
	 * model.
	 */
	private AProjectTree jTree = null;
	/**
	 * Kept in a field so selectSubPosition can detach it while it changes the selection in code
	 * and attach it again afterwards.
	 */
	private TreeSelectionListener mTreeSelectionListener = null;
	/**
	 * Owner data loaded on demand; load errors are ignored, so this may remain null and each use
	 * checks for that.
	 */
	private AOwner mOwner = null;
	private AProjectV1 mProjectV1 = null;
	private AProperties mProperties = null;
	private JPopupMenu mPopupMenu = null;
	/**
	 * Lock file taken for the open project file; handed to the save call and released before a new
	 * tree is built.
	 */
	private File mProjectLockFile = null;
	private AMainFrameGUI mMainFrameGUI = null;
	/**
	 * Sends "newNode", "delNode", "selNode", "unselNode", "renNode", "cpNode", "selProject" and
	 * "selAddress" events; created only by the frame-based constructor.
	 */
	private PropertyChangeSupport mChangeSupport = null;
	private JScrollPane jScrollPane = new JScrollPane();
	/**
	 * Read once in the frame constructor and given to each project built here and to the cell
	 * renderer.
	 */
	private boolean mIsProjectManagerActive = false;
	private boolean mCanceled = false;

	/**
	 * Wraps an existing model and project without building a Swing tree or change support, then
	 * fills the project's expert name from owner and properties and registers this panel globally.
	 */
	public AProjectTreePanel(DefaultTreeModel pProjectTree, AProjectV1 pProjectV1, AProperties pProperties) {
		mProjectTree = pProjectTree;
		mProjectV1 = pProjectV1;
		mProperties = pProperties;
		initOwner();
		ALibGlobals.setProjectTreePanel(this);
	}	

	/**
	 * The call order matters: mMainFrameGUI must be set before initDefaultTree calls it, initPanel
	 * creates the selection listener that initDefaultTree attaches, and initDefaultTree creates
	 * the mProjectV1 that initOwner writes the expert into.
	 */
	public AProjectTreePanel(AMainFrameGUI pFrame, AProperties pProperties, APosition pPosition) {
		System.out.println("Reinforcement..AProjectTreePanel()");
		mMainFrameGUI = pFrame;
		mProperties	  = pProperties;
		mChangeSupport = new PropertyChangeSupport(this);

		mIsProjectManagerActive = ALibProjectmanagerUtils.isProjectmanagerActive();

		initPanel();
		initDefaultTree();
		initOwner();
		// If the starting position has no usable name, it gets a generated one such as "<1>",
		// checked against the new tree, which holds no positions yet.
		createDefaultProjectNodeName(pPosition);
		ALibGlobals.setProjectTreePanel(this);
	}

	/**
	 * Sets up the layout and the selection listener; the tree component itself is placed in
	 * jScrollPane later by initDefaultTree.
	 */
	private void initPanel() {
		this.setLayout(new BorderLayout());

		mTreeSelectionListener = new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				jTree_valueChanged(e);
			}
		};
		setPreferredSize(new Dimension(-1, 80));
		add(jScrollPane, BorderLayout.CENTER);
	}

	public void textInit( ) {

	}

	/**
	 * Starts an empty project: releases the lock of the current file, builds a default tree with
	 * both address nodes, sets the expert from the owner, begins a new position from the
	 * properties and empties the stock list.
	 */
	@Override
	public void buildNewProjectTree() {
		AProjectDatabase.deleteProjectLocking(mProjectLockFile);
		initDefaultTree();

		if (mOwner == null)
			try {
				mOwner = AOwner.loadOwner();
			} catch (Exception ex) { }

		if (mOwner != null) {
			// Example: surname "A" and customer "B" give "A B"; with only a surname the result
			// keeps its trailing space, "A ".
			String expert = "";
			if (mOwner.getCustomerSurename() != null)
				expert = mOwner.getCustomerSurename() + " ";
			if (mOwner.getCustomer() != null)
				expert += mOwner.getCustomer();
			mProjectV1.setExpert(expert);
		}
		makeNewPosition(mProperties);
		AStockList.clear();
	}

	/**
	 * Creates a default project from the project path and file name settings and builds the tree
	 * around it with both address nodes.
	 */
	private void initDefaultTree() {
		AProjectV1 projectV1 = new AProjectV1(mProperties.getProjectPath(), mProperties.getProjectFilenameConstruction());
		projectV1.setProgramName("ancoPLUS ");
		projectV1.setFileExtension(ALibGlobals.getFileExtension());
		projectV1.setProjectManagerActive(mIsProjectManagerActive);
		initDefaultTree(projectV1, true, true);
	}

	/**
	 * Builds a new model around the given project, which must be an AProjectV1 or the cast throws,
	 * and rebuilds jTree with selection, drag-and-drop, hover rendering and listeners. No position
	 * folder is created here; insertNode adds it with the first position.
	 */
	private void initDefaultTree(ADefaultProject pDefaultProject, boolean pUseDeliveryAddress, boolean pUseBuildingContractor) {
		mProjectV1 = (AProjectV1)pDefaultProject;
		ALibGlobals.setProject(mProjectV1);
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(mProjectV1);
		mProjectTree = new DefaultTreeModel(root);

		// These two address IDs are the ones getDeliveryAddress and getContractorAddress look up.
		if (pUseDeliveryAddress)
			addAddressNode("DEFAULT_LIEFERADRESSE");
		if (pUseBuildingContractor)
			addAddressNode("DEFAULT_BAUUNTERNEHMER");

		/* Danach kommen die Positionen */
		jTree = new AProjectTree(mProjectTree);

		// Discontiguous selection lets the user mark several positions at once, which the popup
		// delete handles as one bulk delete.
		TreeSelectionModel tsm = new DefaultTreeSelectionModel();
		tsm.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		jTree.setSelectionModel(tsm);
		jTree.setRootVisible(true);
		jTree.setDragEnabled(true);
		// Dragging moves nodes within the tree through the library's transfer handler, which also
		// backs the drop target.
		NodeMoveTransferHandler th = new NodeMoveTransferHandler("Position");
		jTree.setTransferHandler(th);
		jTree.setDropTarget(new TreeDropTarget(th));
		
		// The renderer records the row under the mouse; the popup menu and its actions read that
		// row, so they act on the hovered row rather than on the selection.
		final ProjectTreeCellRenderer cellRenderer = new ProjectTreeCellRenderer(mIsProjectManagerActive);
		jTree.addMouseMotionListener(new MouseMotionListener() {
			public void mouseDragged( MouseEvent e ) {
			}
			public void mouseMoved(MouseEvent e) {
				Point location = e.getPoint();
				JTree tree = (JTree) e.getSource();
		        int row = tree.getRowForLocation(location.x, location.y);
		        cellRenderer.setRow(row);
		        tree.repaint();
			}
		});
		jTree.setCellRenderer(cellRenderer);

		// Expands the root's last child; with both address flags false the root has no children
		// and getLastChild throws NoSuchElementException.
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)root.getLastChild();
		TreeNode[] path = mProjectTree.getPathToRoot(node);
		jTree.expandPath(new TreePath(path));
		// Adding to the viewport replaces the tree shown before.
		jScrollPane.getViewport().add(jTree, null);
		jTree.addTreeSelectionListener(mTreeSelectionListener);
		jTree.addMouseListener(this);
		mMainFrameGUI.setProjectRelatedFunctionsEnabled(true);
	}

	/**
	 * Appends an address node at the end of the root's children. Other methods treat the root's
	 * last child as the position folder, so calling this after positions exist makes the next
	 * insertNode open a second "Position" folder after it.
	 */
	public void addAddressNode(String pAddressID) {
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)mProjectTree.getRoot();
		AddressNode address = new AddressNode();
		address.setAddressID(pAddressID);
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(address);
		mProjectTree.insertNodeInto(node, root, root.getChildCount());
	}

	/**
	 * Saves the position being edited if it has changes, asks the user for a project file and
	 * loads it; returns false when the save is cancelled or no file is chosen.
	 */
	public boolean loadProject(APosition pCurrentPosition, String pProgramName, AProperties pProperties, String pFileExtension) {
		if (pCurrentPosition.isChanged()) {
			// A non-null subposition name makes the save treat this as a further subposition,
			// which updates an existing group without the overwrite question.
			int positionType = AProjectTreePanel.POSITION_TYPE_SINGLE;
			if (pCurrentPosition.getSubpositionName() != null)
				positionType = AProjectTreePanel.POSITION_TYPE_MULTI_OTHER;

			if (saveNode(pCurrentPosition, false, positionType) == ADefines.RETURN_CANCEL)
				return false;
		}
		File path = new File(pProperties.getProjectPath());
		FileDialog fd = new FileDialog(mMainFrameGUI, ATextResource.getText("TITLE_OPEN_PROJECT"), FileDialog.LOAD);
		// The file name pattern is "*" followed by the extension; a null file name means the
		// dialog was closed without a choice.
		fd.setFile("*" + pFileExtension);
		fd.setDirectory(path.getPath());
		fd.setVisible(true);
		if (fd.getFile() == null)
			return false;
		File projectFile = new File(fd.getDirectory(), fd.getFile());
		return loadProject(projectFile, pProgramName, pProperties, pFileExtension);
	}

	/**
	 * Loads a saved model, refuses it when it does not suit the current pre-calculation mode,
	 * locks the file, then installs the model in jTree and selects its first position. Returns
	 * false on a refusal, a failed lock or a read error.
	 */
	public boolean loadProject(File pProjectFile, String pProgramName, ALibPropertiesDAO pProperties, String pFileExtension) {
		// pProperties must be an AProperties or the cast throws ClassCastException.
		AProperties properties = (AProperties)pProperties;
		try {
			DefaultTreeModel projectTree = AProjectDatabase.getProjectTreeModel(pProjectFile);
			APosition firstPosition = getFirstPosition(projectTree);
			// In pre-calculation mode a project whose first plain position was not pre-calculated
			// cannot be opened; a project without positions passes.
			if (properties.isPreCalculation() && firstPosition != null && ! firstPosition.isPreCalculation()) {
				showUnloadableMessage(null, "ERROR_PROJECT_NOT_PRECALCULATED");
				return false;
			}
			// The old lock file is passed in together with the new path; a null result means the
			// lock could not be taken and the load stops with no message here.
			File lockFile = AProjectDatabase.createProjectLocking(mProjectLockFile, pProjectFile.toString(), true);
			if (lockFile == null)
				return false;
			else
				mProjectLockFile = lockFile;
			// The model is adopted only after the lock succeeds.
			mProjectTree = projectTree;
		} catch (ClassNotFoundException ex) {
			System.err.println("ClassNotFoundEx: " + ex.toString());
			return false;
		} catch (IOException ex) {
			// ERROR_LOAD_PROJECT is used as a format text, filled with the file path.
			String msg = String.format(ATextResource.getText("ERROR_LOAD_PROJECT"), pProjectFile);
			showUnloadableMessage(ex, msg);
			return false;
		}
		DefaultMutableTreeNode project = (DefaultMutableTreeNode)mProjectTree.getRoot();
		
		// Current projects are reused and get their visibility flags and file settings refreshed;
		// older AProject roots are converted into an AProjectV1 that changeProject writes back
		// into the root.
		if (project.getUserObject() instanceof AProjectV1) {
			mProjectV1 = (AProjectV1)project.getUserObject();
			mProjectV1.setBuildingPartVisible(true);
			mProjectV1.setPlanNumberVisible(false);
			mProjectV1.setProjectNumberVisible(false);
			mProjectV1.setDeliveryDateVisible(false);
			mProjectV1.setProjectPath(properties.getProjectPath());
			mProjectV1.setFilenameParts(properties.getProjectFilenameConstruction());
		}
		else {  /* older project version is converted */
			AProject oldProjectVersion = (AProject)project.getUserObject();
			mProjectV1 = oldProjectVersion.createProjectV1(properties.getProjectPath(), properties.getProjectFilenameConstruction());
			mProjectV1.setListNumberVisible(false);
			changeProject(mProjectV1);
		}
		// Program name, extension and effective file are set for both kinds of root.
		mProjectV1.setProgramName("ancoPLUS ");
		mProjectV1.setFileExtension(ALibGlobals.getFileExtension());
		mProjectV1.setEffectiveFile(pProjectFile);
		
		ALibGlobals.setProject(mProjectV1);

		APosition position = null;
		// Finds the first direct APosition child of the folder; positions inside subposition
		// groups are not considered here.
		DefaultMutableTreeNode positionFolder = (DefaultMutableTreeNode)project.getLastChild();
		int childCount = positionFolder.getChildCount();
		for (int ii=0;ii<childCount;ii++) {
			DefaultMutableTreeNode leaf = (DefaultMutableTreeNode)positionFolder.getChildAt(ii);
			if (leaf.getUserObject() instanceof APosition) {
				position = (APosition)leaf.getUserObject();
				break;
			}
		}
		if (properties.isPreCalculation() && position != null && ! position.isPreCalculation()) {
			showUnloadableMessage(null, "ERROR_PROJECT_NOT_PRECALCULATED");
			return false;
		}
		// The first position's terminology is copied into the properties.
		if (position != null)
			properties.setTerminologie(position.getTerminologie());
		
		jTree.setModel(mProjectTree);
		// Row 3 is the folder when the root shows the project followed by two address nodes: the
		// root is row 0 and the addresses rows 1 and 2.
		jTree.expandRow(3);
		// Selecting the first leaf triggers jTree_valueChanged and so activates it; a project
		// without positions gets a fresh position instead.
		if (!selectionHome())
			makeNewPosition(properties);
		AStockList.clear();
		mMainFrameGUI.setProjectRelatedFunctionsEnabled(this);
		return true;
	}
	
	/**
	 * Same file choice as the position-aware overload but without saving the current position
	 * first, and with its own dialog title key.
	 */
	public boolean loadProject(String pProgramName, ALibPropertiesDAO pProperties, String pFileExtension) {
		File path = new File(pProperties.getProjectPath());
		FileDialog fd = new FileDialog(mMainFrameGUI, ATextResource.getText("DIALOG_TITLE_OPEN_PROJECT"), FileDialog.LOAD);
		fd.setFile("*" + pFileExtension);
		fd.setDirectory(path.getPath());
		fd.setVisible(true);
		if (fd.getFile() == null)
			return false;
		File projectFile = new File(fd.getDirectory(), fd.getFile());
		return loadProject(projectFile, pProgramName, pProperties, pFileExtension);
	}

	/**
	 * The second argument is looked up as a text key for the message; the exception, if any, is
	 * only printed to the error stream.
	 */
	private void showUnloadableMessage(IOException ex, String pErrorMessageKey) {
		JOptionPane.showMessageDialog(this, ATextResource.getText(pErrorMessageKey),
								ATextResource.getText(ERROR_TITLE_KEY),
								JOptionPane.ERROR_MESSAGE);
		if (ex != null)
			System.err.println("IOException: " + ex.toString());
	}

	/**
	 * Returns the first direct APosition child of the root's last child, or null; a root without
	 * children makes getLastChild throw NoSuchElementException.
	 */
	private APosition getFirstPosition(DefaultTreeModel pProjectTree) {
		DefaultMutableTreeNode positionFolder = (DefaultMutableTreeNode)((DefaultMutableTreeNode)pProjectTree.getRoot()).getLastChild();
		for (int ii=0;ii<positionFolder.getChildCount();ii++) {
			DefaultMutableTreeNode leaf = (DefaultMutableTreeNode)positionFolder.getChildAt(ii);
			if (leaf.getUserObject() instanceof APosition)
				return (APosition)leaf.getUserObject();
		}
		return null;
	}

	/**
	 * Runnable that loops until stop is called; the flag is volatile so a stop from another thread
	 * is seen by the loop.
	 */
	class UserThread implements Runnable {
		private volatile boolean exit = false;

		@Override
		public void run() {
			while (! exit)
				System.out.println("The user thread is running");
			System.out.println("The user thread is now stopped");
		}

		public void stop() {
			exit = true;
		}
	}

	/**
	 * Saves without a preselected file, leaving the choice to the project's save dialog.
	 */
	public boolean saveProject()
			throws IOException {
		return saveProjectAs(null);
	}

	/**
	 * Offers to insert the edited position if it is calculated, changed and not yet in the tree,
	 * then opens the project's save dialog and writes the model on a worker thread. Returns true
	 * as soon as that thread starts, so true means the save began, not that it finished; write
	 * errors are reported later in a dialog.
	 */
	public boolean saveProjectAs(File pSelectedFile)
			throws IOException  {
		APosition position = mMainFrameGUI.getPosition();
		if (position.isCalculationOK() && position.isChanged()) {
			// existNode only compares plain positions directly in the folder with the new name.
			if (!existNode(position)) {
				int option = JOptionPane.showConfirmDialog(mMainFrameGUI,
																				ATextResource.getText(AProjectTreePanel.QUESTION_POSITION_NOT_INSERTED_KEY),
																				ATextResource.getText(AProjectTreePanel.QUESTION_TITLE_KEY),
																				JOptionPane.YES_NO_OPTION,
																				JOptionPane.QUESTION_MESSAGE);
				if (option == JOptionPane.YES_OPTION)
					insertNode(position, false);
			}
		}

		// Dialogs from the worker thread need a parent; a fresh JFrame is used when no global
		// frame component is registered.
		Object frame = ALibGlobals.getFrameObject();
		final Component parentFrame;
		if (frame != null && frame instanceof Component) {
			parentFrame = (Component)frame;
		} else {
			parentFrame = new JFrame();
		}

		final AProjectV1 theProject = getProject();
		// The loop repeats only after a failure to start the save where the user chose OK, which
		// also clears the effective file so the dialog asks again.
		while (theProject.openProjectSaveDialog(pSelectedFile)) {
			try {
				Thread showWait = new Thread() {
					public void run() {
						try {
							// The saved flag is set for the time of the write and cleared on both
							// the success and the error path.
							AGlobals.setProjectIsSaved(true);
							AWaitDialog.showDialog(parentFrame, "MESSAGE_WAIT_WHILE_SAVING");
							File projectFile = theProject.getEffectiveFile();
							AProjectDatabase.saveProjectTreeModel(
																					mProjectTree, projectFile, mProjectLockFile,
																					theProject.saveAsZIP());
							try {
								// Keeps the wait dialog up for one more second after the write
								// finishes.
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}

							//close the message dialog box
							AWaitDialog.closeDialog();
							AGlobals.setProjectIsSaved(false);
						} catch (Exception e) {
							e.printStackTrace();
							System.out.println("Reinforcement..AProjectTrePanel.saveProjectAs() Exception=" + e);
							AWaitDialog.closeDialog();
							AGlobals.setProjectIsSaved(false);
							final String errorText = e.toString();
							// The error dialog is shown through invokeLater so it is created on
							// the Swing event thread rather than on this worker.
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									JOptionPane.showMessageDialog(parentFrame, errorText,
											ATextResource.getText(AProjectTreePanel.ERROR_TITLE_KEY),
											JOptionPane.ERROR_MESSAGE);
								}
							});
						}
					}
				};

				showWait.start();
				return true;
			}
			catch (Exception nfex) {
				Object[] options = {ATextResource.getText("OPTION_OK"), ATextResource.getText("OPTION_CANCEL")};
				int option = JOptionPane.showOptionDialog(mMainFrameGUI,
																"NotSerializableException: " + nfex.getMessage(),
																ATextResource.getText(AProjectTreePanel.ERROR_TITLE_KEY),
																JOptionPane.YES_NO_OPTION,
																JOptionPane.ERROR_MESSAGE,
																null,
																options,
																options[0]);
				// showOptionDialog returns the chosen index, so 0 is "OPTION_OK" (equal to
				// OK_OPTION); "OPTION_CANCEL" or closing the dialog ends the save with false.
				if (option != JOptionPane.OK_OPTION)
					return false;
				else
					theProject.setEffectiveFile(null);
			}
		}
		return false;
	}

	/**
	 * Stores the edited position if it changed and then starts a new position based on it. Returns
	 * the save result, RETURN_DISCARD when nothing had changed, or RETURN_CANCEL when the user
	 * cancelled, in which case no new position is made.
	 */
	public int insertAndNewPosition(APosition pPosition, int pPositionType) {
		int returnCode = ADefines.RETURN_DISCARD;
		

		// Removes the draw-list element named "tension" before the position is saved and copied.
		I_GraphicElement ge = pPosition.getDrawList().getElement("tension");
		if (ge != null) {
			pPosition.getDrawList().remove(ge);
			ge = null;
		}

		if (pPosition.isChanged()) {
			returnCode = saveNode(pPosition, false, pPositionType);

			if (returnCode == ADefines.RETURN_CANCEL)
				return ADefines.RETURN_CANCEL;
		}
		makeNewPosition(pPosition);

		// Leaves no tree node selected while the new position is edited.
		jTree.setSelectionPath(null);

		return returnCode;
	}

	/**
	 * Saves with a confirmation question, using the further-subposition type whenever the position
	 * has a subposition name.
	 */
	public int saveNode(APosition pPosition) {
		if (pPosition.getSubpositionName() == null)
			return saveNode(pPosition, true, AProjectTreePanel.POSITION_TYPE_SINGLE);
		else
			return saveNode(pPosition, true, AProjectTreePanel.POSITION_TYPE_MULTI_OTHER);
	}

	public int saveNode(APosition pPosition, int pPositionType) {
		return saveNode(pPosition, true, pPositionType);
	}

	/**
	 * @return 7 if inserted, 6 if an existing node was updated, 8 if cancelled, otherwise 9
	 */
	public int saveNode(APosition pPosition, boolean pAskForInserting, int pPositionType) {

		// Reads the support panel and manual entry fields first. Then a freshly generated or
		// unbracketed name means a new node; an existing name leads to an update, a save under
		// another name, a cancel or a discard; an unknown name is inserted.
		mMainFrameGUI.mSupportPanel.getFields();
		mMainFrameGUI.getManualEntryFields();

		// Empties the shared stock list on each save attempt.
		AStockList.clear();

		// True means a name was just generated or unbracketed, so the position is treated as new;
		// RETURN_DISCARD then means insertNode refused it, because it was not calculated or the
		// user said no.
		if (createDefaultProjectNodeName(pPosition)) {
			if (!insertNode(pPosition, pAskForInserting)) {
				return ADefines.RETURN_DISCARD;
			}
			else {
				return ADefines.RETURN_NEW;
			}
		}

		// The trimmed name is stored back so the existence check and the tree use the same text.
		pPosition.setNewPositionName(pPosition.getNewPositionName().trim());
		String newPositionName = pPosition.getNewPositionName();

		if (positionNameExists(newPositionName)) {
			if (pPosition.isChanged()) {
				if( pPosition.isCalculationOK() ) {
					// A further subposition with an existing name is appended to its group without
					// asking; the group itself is handled when the first subposition is saved.
					if (pPositionType == AProjectTreePanel.POSITION_TYPE_MULTI_OTHER) {
						insertNode(pPosition, false);
						return ADefines.RETURN_UPDATE;
					}

					// The three buttons map to returned indexes 0, 1 and 2: update in place, save
					// under a new name, cancel.
					Object[] options = {ATextResource.getText("OPTION_UPDATE"),
															ATextResource.getText("OPTION_SAVE_AS"),
															ATextResource.getText("OPTION_CANCEL")};
					int option = JOptionPane.showOptionDialog(
																	mMainFrameGUI,
																	ATextResource.getText( AProjectTreePanel.QUESTION_POSITION_OVERWRITE_KEY ),
																	"Pos.: " + newPositionName,
																	JOptionPane.YES_NO_CANCEL_OPTION,
																	JOptionPane.QUESTION_MESSAGE,
																	null,
																	options,
																	options[0]);
					if (option == JOptionPane.OK_OPTION) {
						replaceNode(pPosition);
						return ADefines.RETURN_UPDATE;
					}
					else if (option == JOptionPane.OK_OPTION + 1) {
						String newNodeName;
						// Keeps asking until the user enters a name not yet used; an empty or null
						// answer cancels the whole save.
						while (true) {
							newNodeName = ANodeSaveASDialog.saveAs(mMainFrameGUI);
							if (newNodeName != null && newNodeName.length() > 0) {
								if (!positionNameExists(newNodeName)) {
									break;
								}
								JOptionPane.showMessageDialog(mMainFrameGUI,
																				ATextResource.getText(ERROR_POSITION_NAME_EXISTS_KEY),
																				ATextResource.getText(ERROR_TITLE_KEY),
																				JOptionPane.ERROR_MESSAGE);
							}
							else {
								return ADefines.RETURN_CANCEL;
							}
						}
						pPosition.setNewPositionName(newNodeName);
						insertNode(pPosition, false);
						return ADefines.RETURN_NEW;
					}
					else {
						// Cancelling or closing the overwrite question drops the changes by
						// marking the position unchanged.
						pPosition.setChanged(false);
						return ADefines.RETURN_DISCARD;
					}
				}
				else {
					// Not calculated: "OPTION_YES" (index 0) cancels and clears the selection;
					// "OPTION_NO" or closing falls through to RETURN_DISCARD.
					Object[] options = {ATextResource.getText("OPTION_YES"),
															ATextResource.getText("OPTION_NO")};
					int option = JOptionPane.showOptionDialog(mMainFrameGUI,
																	ATextResource.getText(AProjectTreePanel.ERROR_POSITION_NOT_CALCULATED_KEY),
																	"Dialog",
																	JOptionPane.OK_OPTION,
																	JOptionPane.ERROR_MESSAGE,
																	null,
																	options,
																	options[0]);
					if (option == JOptionPane.OK_OPTION) {
						jTree.setSelectionPath(null);
						return ADefines.RETURN_CANCEL;
					}
				}
			}
			// Also reached for an unchanged position whose name exists, which needs no save.
			return ADefines.RETURN_DISCARD;
		}
		// Unknown name: inserted as a new node, with a question when pAskForInserting is true.
		insertNode(pPosition, pAskForInserting);
		return ADefines.RETURN_NEW;
	}

	/**
	 * With null only announces "newNode" without a position, as for a freshly built project.
	 * Otherwise copies the given position, names the copy, clears its old-position and
	 * manual-entry flags and places it in the frame: as a new subposition tab when the source has
	 * a subposition name, else as the main position.
	 */
	public void makeNewPosition(APosition pPosition) {
		if (pPosition == null) {
			mChangeSupport.firePropertyChange("newNode", null, null);
		}
		else {
			// The source is unlocked before copying.
			pPosition.setLocked(false);
			APosition newPosition = new APosition(pPosition);

			createDefaultProjectNodeName(newPosition);
			newPosition.setOldPosition(false);
			newPosition.setManualEntry(false);
			// A copy keeps pre-calculation only while the properties still allow it.
			if (newPosition.isPreCalculation() && !mProperties.isPreCalculation()) {
				newPosition.setPreCalculation(false);
			}
			String subpositionName = pPosition.getSubpositionName();
			if (subpositionName != null)
				mMainFrameGUI.addSubposition(subpositionName, newPosition);
			else {
				mMainFrameGUI.setPosition(newPosition);
				mMainFrameGUI.updateAll(true);
			}

			// Reset after the frame has taken the position, so it starts out unchanged.
			newPosition.setChanged(false);
			mChangeSupport.firePropertyChange("newNode", null, newPosition);
		}
	}

	/**
	 * Returns true only when it set a new name: a blank name or "DEFAULT_POSITION_NAME" gets a
	 * generated "<n>", and a bracketed name such as "<3>" becomes "3". Otherwise it copies the new
	 * name into the position name or the reverse and returns false. getNewPositionName must not
	 * return null, since it is trimmed first.
	 */
	private boolean createDefaultProjectNodeName(APosition pPosition) {
		String newPositionName = pPosition.getNewPositionName().trim();
		// A name already in the tree is left as it is; saveNode handles that case.
		if (positionNameExists(newPositionName))
			return false;
		
		String positionName;
		if (newPositionName != null && newPositionName.length() != 0)
			positionName = newPositionName;
		else
			positionName = pPosition.getPositionName();
		// Example: with "1" and "2" in the folder an empty name becomes "<3>" in both fields;
		// saved later unchanged, the brackets are stripped to "3" and true sends it straight to
		// insertNode.
		if (positionName == null || positionName.length() == 0 || positionName.equals("DEFAULT_POSITION_NAME")) {
			pPosition.setPositionName(generateNewNodeName());
			pPosition.setNewPositionName(pPosition.getPositionName());
			return true;
		}
		else if (positionName.startsWith("<") && positionName.endsWith(">")) {
			pPosition.setPositionName(positionName.substring(1, positionName.length()-1));
			pPosition.setNewPositionName(pPosition.getPositionName());
			return true;
		}
		else if (newPositionName != null && newPositionName.length() != 0) {
			pPosition.setPositionName(pPosition.getNewPositionName());
		}
		else {
			pPosition.setNewPositionName(positionName);
		}
		return false;		
	}

	/**
	 * Counts up from 1 to the first number not used as a position or group name and returns it in
	 * angle brackets, which createDefaultProjectNodeName strips on the next save.
	 */
	private String generateNewNodeName() {
		int ii = 1;
		while (true) {
			String generatedName = String.valueOf(ii);
			if (!positionNameExists(generatedName))
				return "<" + generatedName + ">";
			ii++;
		}
	}

	/**
	 * Appends "(n)" with the lowest free n and cuts the base so the result is at most 15
	 * characters. Example: "Wall-North-Section" (18 characters) with n = 1 leaves room for 12,
	 * giving "Wall-North-S(1)"; "A" becomes "A(1)", or "A(2)" if that exists.
	 */
	private String generateCopyNodeName(String pNodeName) {
		int ii = 1;
		while (true) {
			String postfix = "(" + String.valueOf(ii) + ")";
			int maxOldNodenameLength = 15 - postfix.length();
			String generatedName;
			if (maxOldNodenameLength > 0 && pNodeName.length() > maxOldNodenameLength)
				generatedName = pNodeName.substring(0, maxOldNodenameLength) + postfix;
			else
				generatedName = pNodeName + postfix;
			if (!positionNameExists(generatedName))
				return generatedName;
			ii++;
		}
	}

	/**
	 * The project node held by ALibGlobals must be an APosition for the cast.
	 */
	public boolean deleteProjectNode() {
		APosition projectNode = (APosition)ALibGlobals.getProjectNode();
		return deleteProjectNode(projectNode);
	}

	/**
	 * Acts on the tree's lead selection: a subposition leaf deletes its whole group, any other
	 * node is passed on and deleted only if it holds a position or group. Returns false with no
	 * lead selection or when nothing was deleted.
	 */
	public boolean deleteProjectNode(APosition pPosition) {
		TreePath tp = jTree.getLeadSelectionPath();
		if (tp != null) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)tp.getLastPathComponent();
			if (node != null && node.getUserObject() instanceof APosition) {
				DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)node.getParent();
				if (parentNode != null) {
					Object parentUserObject = parentNode.getUserObject();
					if (parentUserObject != null && parentUserObject instanceof AProjectSubNode)
						return deleteProjectNode(parentNode, true);
				}
			}
			return deleteProjectNode(node, true);
		}
		return false;
	}

	/**
	 * Removes a position or group node, after a yes/no question when pAskForDeleting is true, and
	 * fires "delNode" with the removed user object. Without the question option stays 0, which
	 * equals YES_OPTION, so the node is removed directly.
	 */
	private boolean deleteProjectNode(DefaultMutableTreeNode pNode, boolean pAskForDeleting) {
		if (pNode != null) {
			Object obj = pNode.getUserObject();
			if (obj != null && (obj instanceof APosition || obj instanceof AProjectSubNode)) {
				int option = 0;
				if (pAskForDeleting) {
					Object[] options = {ATextResource.getText("OPTION_YES"),
															ATextResource.getText("OPTION_NO")};
					option = JOptionPane.showOptionDialog(
																	this,
																	ATextResource.getText( AProjectTreePanel.QUESTION_DELETE_POSITION_KEY ),
																	ATextResource.getText( AProjectTreePanel.QUESTION_TITLE_KEY ),
																	JOptionPane.YES_NO_OPTION,
																	JOptionPane.QUESTION_MESSAGE,
																	null,
																	options,
																	options[0]);
				}
				if (option == JOptionPane.YES_OPTION) {
					mProjectTree.removeNodeFromParent(pNode);
					mChangeSupport.firePropertyChange("delNode", obj, null);
					
					// The tree's last leaf shows what is left: an empty "Position" folder, itself
					// a leaf holding a String, is removed; otherwise the last position is
					// selected.
					DefaultMutableTreeNode  root = (DefaultMutableTreeNode)mProjectTree.getRoot();
					DefaultMutableTreeNode node = root.getLastLeaf();
					if (node.getUserObject() instanceof String) {
						mProjectTree.removeNodeFromParent(node);
						mMainFrameGUI.setProjectRelatedFunctionsEnabled(true);
					} else if (node.getUserObject() instanceof APosition) {
						APosition position = (APosition)node.getUserObject();
						selectProjectNode(position);
					}
					return true;
				}
			}
		}
		return false;
	}

	public void selectProjectNode(ADefaultProjectNode pProjectNode) {
	}
	/**
	 * Searches the folder's direct children: a group is matched by name equality with the position
	 * name and then searched for the subposition, while a plain position must be the same object.
	 * Exceptions are printed and swallowed.
	 */
	public void selectProjectNode(APosition pPosition) {
		DefaultMutableTreeNode  project = (DefaultMutableTreeNode)mProjectTree.getRoot();
		DefaultMutableTreeNode positionFolder = (DefaultMutableTreeNode)project.getLastChild();
		try {
			int childCount = positionFolder.getChildCount();
			for (int ii=0;ii<childCount;ii++) {
				DefaultMutableTreeNode leaf = (DefaultMutableTreeNode)positionFolder.getChildAt(ii);
				Object userObject = leaf.getUserObject();
				if (userObject instanceof AProjectSubNode) {
					String subNodeName = ((AProjectSubNode)userObject).getSubNodeName();
					String positionName = pPosition.getPositionName();
					if (positionName != null && positionName.equals(subNodeName)) {
						selectSubPosition(leaf, pPosition);
						return;
					}
				}
				else if (userObject instanceof APosition) {
					APosition thePosition = (APosition)userObject;
					if (thePosition == pPosition) {
						TreeNode[] path = leaf.getPath();
						if (path != null) {
							jTree.setSelectionPath(new TreePath(path));
							// Listeners get "selNode" only for plain positions; the selection
							// change itself also runs jTree_valueChanged.
							mChangeSupport.firePropertyChange("selNode", null, thePosition);
						}
						return;
					}
				}
			}			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Selects the child whose subposition name matches. The selection listener is detached
	 * meanwhile so this change does not run jTree_valueChanged, which would save and reactivate
	 * the subpositions. Each child position must have a non-null subposition name.
	 */
	private void selectSubPosition(DefaultMutableTreeNode pNode, APosition pSubPosition) {
		int childCount = pNode.getChildCount();
		for (int ii=0;ii<childCount;ii++) {
			DefaultMutableTreeNode leaf = (DefaultMutableTreeNode)pNode.getChildAt(ii);
			Object userObject = leaf.getUserObject();
			if (userObject != null && userObject instanceof APosition) {
				String subPositionName = ((APosition)userObject).getSubpositionName();
				if (subPositionName.equals(pSubPosition.getSubpositionName())) {
					jTree.removeTreeSelectionListener(mTreeSelectionListener);
					TreeNode[] path = leaf.getPath();
					if (path != null)	
						jTree.setSelectionPath(new TreePath(path));
					jTree.addTreeSelectionListener(mTreeSelectionListener);
					return;
				}
			}
		}			
	}

	/**
	 * Asks for a new name prefilled with the current one and applies it to both name fields when
	 * it is unused. Returns false for an empty or cancelled entry and, after an error message, for
	 * a duplicate.
	 */
	private boolean renameProjectNode(APosition pPosition) {
		String newNodeName = ANodeSaveASDialog.saveAs(mMainFrameGUI, pPosition.getPositionName());
		if (newNodeName != null && newNodeName.length() > 0) {
			if (!positionNameExists(newNodeName)) {
				pPosition.setNewPositionName(newNodeName);
				pPosition.setPositionName(newNodeName);
				mChangeSupport.firePropertyChange("renNode", pPosition, null);
				return true;
			}
			JOptionPane.showMessageDialog(mMainFrameGUI,
								ATextResource.getText(ERROR_POSITION_NAME_EXISTS_KEY),
								ATextResource.getText(ERROR_TITLE_KEY),
								JOptionPane.ERROR_MESSAGE);
		}
		return false;
	}

	/**
	 * Renames a subposition group and each subposition in it, since groups are found by comparing
	 * the group name with the position name of their subpositions.
	 */
	private boolean renameProjectNode(DefaultMutableTreeNode pNode) {
		AProjectSubNode positionNode = (AProjectSubNode)pNode.getUserObject();
		String newNodeName = ANodeSaveASDialog.saveAs(mMainFrameGUI, positionNode.getSubNodeName());
		if (newNodeName != null && newNodeName.length() > 0) {
			if (!positionNameExists(newNodeName)) {
				positionNode.setSubNodeName(newNodeName);
				int childCount = pNode.getChildCount();
				for (int ii=0;ii<childCount;ii++) {
					DefaultMutableTreeNode leaf = (DefaultMutableTreeNode)pNode.getChildAt(ii);
					if (leaf.getUserObject() instanceof APosition) {
						APosition subPosition = (APosition)leaf.getUserObject();
						subPosition.setNewPositionName(newNodeName);
						subPosition.setPositionName(newNodeName);
					}
				}			
				mChangeSupport.firePropertyChange("renNode", positionNode, null);
				return true;
			}
			JOptionPane.showMessageDialog(mMainFrameGUI,
								ATextResource.getText(ERROR_POSITION_NAME_EXISTS_KEY),
								ATextResource.getText(ERROR_TITLE_KEY),
								JOptionPane.ERROR_MESSAGE);
		}
		return false;
	}

	/**
	 * Inserts a copy supplied by the caller under a "(n)" name, marked calculated so insertNode
	 * accepts it, without asking.
	 */
	public boolean insertCopy(APosition pNewPosition) {
		String nodeName = pNewPosition.getPositionName();
		String copyNodeName = generateCopyNodeName(nodeName);
		pNewPosition.setNewPositionName(copyNodeName);
		pNewPosition.setOldPosition(false);
		pNewPosition.setCalculationOK(true);
		return insertNode(pNewPosition, false);
	}

	/**
	 * Finds the group by identity among the folder's direct children, appends a new group with a
	 * "(n)" name at the end of the folder and fills it with clones of its subpositions renamed to
	 * match. Returns false, inserting nothing, when the group is not a direct child of the folder.
	 */
	public boolean insertCopy(AProjectSubNode pOldPositionNode) {
		DefaultMutableTreeNode  project = (DefaultMutableTreeNode)mProjectTree.getRoot();
		DefaultMutableTreeNode positionFolder = (DefaultMutableTreeNode)project.getLastChild();
		String newPositionName = generateCopyNodeName(pOldPositionNode.getSubNodeName());
		DefaultMutableTreeNode newSubPositionNode =
							new DefaultMutableTreeNode(new AProjectSubNode(newPositionName));
		DefaultMutableTreeNode oldSubPositionNode = null;
		int childCount = positionFolder.getChildCount();
		for (int ii=0;ii<childCount;ii++) {
			DefaultMutableTreeNode leaf = (DefaultMutableTreeNode)positionFolder.getChildAt(ii);
			if (leaf.getUserObject() == pOldPositionNode) {
				oldSubPositionNode = leaf;
				mProjectTree.insertNodeInto(newSubPositionNode, positionFolder, positionFolder.getChildCount());
				break;
			}
		}			
		if (oldSubPositionNode != null) {
			childCount = oldSubPositionNode.getChildCount();
			for (int ii=0;ii<childCount;ii++) {
				DefaultMutableTreeNode leaf = (DefaultMutableTreeNode)oldSubPositionNode.getChildAt(ii);
				if (leaf.getUserObject() instanceof APosition) {
					APosition oldSubPosition = (APosition)leaf.getUserObject();
					APosition newSubPosition = (APosition)oldSubPosition.clone();
					newSubPosition.setNewPositionName(newPositionName);
					newSubPosition.setPositionName(newPositionName);
					DefaultMutableTreeNode positionNode =
										new DefaultMutableTreeNode(newSubPosition);
					mProjectTree.insertNodeInto(positionNode, newSubPositionNode, newSubPositionNode.getChildCount());
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * The selected user object is read before clearing, so "unselNode" can carry it as the old
	 * value. Clearing a non-empty selection re-enters through jTree_valueChanged, so listeners
	 * first get an "unselNode" whose old value is null.
	 */
	public void clearSelection() {
		DefaultMutableTreeNode  node = (DefaultMutableTreeNode)jTree.getLastSelectedPathComponent();
		Object nodeInfo = null;
		if (node != null)
			nodeInfo = node.getUserObject();
		jTree.clearSelection();
		mChangeSupport.firePropertyChange("unselNode", nodeInfo, null);
	}

	public DefaultTreeModel getProjectTree() {
		return mProjectTree;
	}

	/**
	 * The root's user object must be an AProjectV1.
	 */
	public AProjectV1 getProject() {
		DefaultMutableTreeNode  project = (DefaultMutableTreeNode)mProjectTree.getRoot();
		return (AProjectV1)project.getUserObject();
	}

	/**
	 * Initialises the default address database from the configured path on every call, then
	 * returns the address of the first direct root child whose AddressNode ID matches, or null.
	 */
	public Object getAddress(String pAddressKey) {
		DefaultMutableTreeNode  project = (DefaultMutableTreeNode)mProjectTree.getRoot();

		AddressNode adr = null;
		AAddressDB.init("default", mProperties.getAddressPath());
		
		int childCount = project.getChildCount();
		for (int ii=0;ii<childCount;ii++) {
			DefaultMutableTreeNode leaf = (DefaultMutableTreeNode)project.getChildAt(ii);
			if (leaf.getUserObject() instanceof AddressNode) {
				adr = (AddressNode)leaf.getUserObject();
				if (adr.getAddressID().equals(pAddressKey))
					return adr.getAddress();
			}
		}
		return null;
	}

	/**
	 * Sets the external address on each AddressNode with the given ID; the model is not notified
	 * of the change.
	 */
	public void setAddress(String pAddressID, AAddress pAddress) {
		DefaultMutableTreeNode  project = (DefaultMutableTreeNode)mProjectTree.getRoot();

		AddressNode addressNode = null;
		
		int childCount = project.getChildCount();
		for (int ii=0;ii<childCount;ii++) {
			DefaultMutableTreeNode leaf = (DefaultMutableTreeNode)project.getChildAt(ii);
			if (leaf.getUserObject() instanceof AddressNode) {
				addressNode = (AddressNode)leaf.getUserObject();
				if (addressNode.getAddressID().equals(pAddressID))
					addressNode.setExternalAddress(pAddress);
			}
		}
	}

	public Object getContractorAddress() {
		return getAddress("DEFAULT_BAUUNTERNEHMER");
	}

	public Object getDeliveryAddress() {
		return getAddress("DEFAULT_LIEFERADRESSE");
	}

	/**
	 * Counts the folder's direct children, so a subposition group counts once whatever its size;
	 * before any position exists the last root child is an address node and the result is its
	 * child count.
	 */
	public int getPositionCount() {
		DefaultMutableTreeNode  project = (DefaultMutableTreeNode)mProjectTree.getRoot();
		DefaultMutableTreeNode positionFolder = (DefaultMutableTreeNode)project.getLastChild();
		return positionFolder.getChildCount();
	}

	/**
	 * Loads the owner, ignoring errors, and sets the project's expert from the owner's surname and
	 * customer name, replaced by a non-empty expert from the properties. Example: owner "A"/"B"
	 * and no properties expert give "A B"; a properties expert "X" gives "X". Needs mProjectV1 to
	 * be set.
	 */
	private void initOwner() {
		try {
			mOwner = AOwner.loadOwner();
		}
		catch (Exception ex) { }

		String expert = "";
		if (mOwner != null) {
			if (mOwner.getCustomerSurename() != null)
				expert = mOwner.getCustomerSurename() + " ";
			if (mOwner.getCustomer() != null)
				expert += mOwner.getCustomer();
		}
		if (mProperties != null && mProperties.getExpert() != null && mProperties.getExpert().length() > 0)
			expert = mProperties.getExpert();
		mProjectV1.setExpert(expert);
	}

	/**
	 * Looks for the name only among the folder's direct children.
	 */
	public boolean positionNameExists(String pPositionName) {
		DefaultMutableTreeNode  project = (DefaultMutableTreeNode)mProjectTree.getRoot();
		DefaultMutableTreeNode positionFolder = (DefaultMutableTreeNode)project.getLastChild();
		return positionNameExists(positionFolder, pPositionName);
	}

	/**
	 * Compares group names and plain position names; subpositions inside groups are not visited. A
	 * null argument matches a node named "DEFAULT_POSITION_NAME". Names of nodes in the folder
	 * must be non-null, as equals is called on them.
	 */
	private boolean positionNameExists(TreeNode pNode, String pPositionName) {
		String positionName = null;
		
		if (pNode.getChildCount() > 0) {
			Enumeration children = pNode.children();
			while (children.hasMoreElements()) {
				DefaultMutableTreeNode child = (DefaultMutableTreeNode)children.nextElement(); 
				Object userObject = child.getUserObject();
				if (userObject instanceof AProjectSubNode)
					positionName = ((AProjectSubNode)userObject).getSubNodeName();
				else if (userObject != null && userObject instanceof APosition)
					positionName = ((APosition)userObject).getPositionName();
				else
					continue;
				
				if (pPositionName == null && positionName.equals("DEFAULT_POSITION_NAME"))
					return true;
				else if (pPositionName != null && positionName.equals(pPositionName))
					return true;
			}
		}
		return false;	
	}

	/**
	 * Returns false if the position is not calculated or the user answers no. Otherwise the new
	 * name becomes the position name, the position is unlocked and marked unchanged, and it is
	 * added to the tree.
	 */
	public boolean insertNode(APosition pPosition, boolean pAskForInserting) {
		if (!pPosition.isCalculationOK())
			return false;
		String newNodeName = pPosition.getNewPositionName();
		if (pAskForInserting) {
			// Only an explicit NO cancels; closing the question inserts anyway.
			int option = JOptionPane.showConfirmDialog(mMainFrameGUI,
																							ATextResource.getText(QUESTION_POSITION_CHANGED_KEY),
																							"Pos.: " + newNodeName,
																							JOptionPane.YES_NO_OPTION,
																							JOptionPane.QUESTION_MESSAGE);
			if (option == JOptionPane.NO_OPTION)
				return false;
		}
		pPosition.setPositionName(newNodeName);
		pPosition.setLocked(false);
		pPosition.setChanged(false);

		DefaultMutableTreeNode  root = (DefaultMutableTreeNode)mProjectTree.getRoot();
		DefaultMutableTreeNode positionNode  = (DefaultMutableTreeNode)root.getLastChild();
		// No folder yet: the last root child is still an address node, so a "Position" folder with
		// a String user object is appended, the one deleteProjectNode removes again when it
		// empties.
		if (positionNode.getUserObject() instanceof AddressNode) {
			positionNode = new DefaultMutableTreeNode("Position");
			mProjectTree.insertNodeInto(positionNode, root, root.getChildCount());
			mMainFrameGUI.setProjectRelatedFunctionsEnabled(false);
		}

		TreePath childPath = null;
		String subpositionName = pPosition.getSubpositionName();
		// A subposition goes into the group named like the position, created at the end of the
		// folder if missing; subpositions are appended in call order, so the first saved one
		// becomes the group's first child.
		if (subpositionName != null && !subpositionName.isEmpty()) {
			DefaultMutableTreeNode subpositionNode = null;
			int childCount = positionNode.getChildCount();
			for (int ii=0;ii<childCount;ii++) {
				DefaultMutableTreeNode leaf = (DefaultMutableTreeNode)positionNode.getChildAt(ii);
				if (leaf.getUserObject() instanceof AProjectSubNode) {
					AProjectSubNode node = (AProjectSubNode)leaf.getUserObject();
					String positionName = node.getSubNodeName();
					if (positionName.equals(pPosition.getPositionName())) {
						subpositionNode = leaf;
						break;
					}
				}
			}			
			if (subpositionNode == null) {
				subpositionNode = new DefaultMutableTreeNode(new AProjectSubNode(pPosition.getPositionName()));
				mProjectTree.insertNodeInto(subpositionNode, positionNode, positionNode.getChildCount());
			}
			DefaultMutableTreeNode position = new DefaultMutableTreeNode(pPosition);
			mProjectTree.insertNodeInto(position, subpositionNode, subpositionNode.getChildCount());
			childPath = new TreePath(mProjectTree.getPathToRoot(subpositionNode));
		} else {
			DefaultMutableTreeNode position = new DefaultMutableTreeNode(pPosition);
			mProjectTree.insertNodeInto(position, positionNode, positionNode.getChildCount());
			childPath = new TreePath(mProjectTree.getPathToRoot(positionNode));
		}
		// Expands the parent that received the node and clears the selection, firing "unselNode".
		jTree.expandPath(childPath);
		clearSelection();
		return true;
	}

	/**
	 * True when a plain position directly in the folder already has the position's new name;
	 * groups are not counted.
	 */
	private boolean existNode(APosition pPosition) {
		DefaultMutableTreeNode  project = (DefaultMutableTreeNode)mProjectTree.getRoot();
		DefaultMutableTreeNode positionFolder = (DefaultMutableTreeNode)project.getLastChild();

		int childCount = positionFolder.getChildCount();
		for (int ii=0;ii<childCount;ii++) {
			DefaultMutableTreeNode leaf = (DefaultMutableTreeNode)positionFolder.getChildAt(ii);
			if (leaf.getUserObject() instanceof APosition) {
				APosition thePosition = (APosition)leaf.getUserObject();
				if (thePosition.getPositionName().equals(pPosition.getNewPositionName()))
					return true;
			}
		}
		return false;
	}

	/**
	 * Overwrites the first direct folder child named like the new name. For a subposition the
	 * matching group is emptied and the position becomes its only child, or a plain node is turned
	 * into a group; for a plain position a matching group loses its children and becomes a plain
	 * leaf. Later subpositions are added by insertNode, as saveSubpositions does.
	 */
	private void replaceNode(APosition pNewPosition) {
		DefaultMutableTreeNode  project = (DefaultMutableTreeNode)mProjectTree.getRoot();
		DefaultMutableTreeNode positionFolder = (DefaultMutableTreeNode)project.getLastChild();

		int childCount = positionFolder.getChildCount();
		for (int ii=0;ii<childCount;ii++) {
			String oldPositionName = null;
			DefaultMutableTreeNode leaf = (DefaultMutableTreeNode)positionFolder.getChildAt(ii);
			Object userObject = leaf.getUserObject();
			if (userObject != null && userObject instanceof APosition) {
				oldPositionName = ((APosition)userObject).getPositionName();
			}
			else if (userObject != null && userObject instanceof AProjectSubNode) {
				oldPositionName = ((AProjectSubNode)userObject).getSubNodeName();
			}
			else
				continue;
			if (oldPositionName.equals(pNewPosition.getNewPositionName())) {
				pNewPosition.setPositionName(pNewPosition.getNewPositionName());
				String subpositionName = pNewPosition.getSubpositionName();
				if (subpositionName != null && !subpositionName.isEmpty()){
					DefaultMutableTreeNode subpositionNode = null;
					int positionChildCount = positionFolder.getChildCount();
					for (int jj=0;jj<positionChildCount;jj++) {
						DefaultMutableTreeNode subNode = (DefaultMutableTreeNode)positionFolder.getChildAt(jj);
						if (subNode.getUserObject() instanceof AProjectSubNode) {
							AProjectSubNode node = (AProjectSubNode)subNode.getUserObject();
							String positionName = node.getSubNodeName();
							if (positionName.equals(pNewPosition.getPositionName())) {
								subpositionNode = subNode;
								break;
							}
						}
					}
					
					pNewPosition.setLocked(false);
					pNewPosition.setChanged(false);
					if (subpositionNode == null) {
						leaf.setUserObject(new AProjectSubNode(pNewPosition.getPositionName()));
						subpositionNode = leaf;
					}
					else {
						int nodeChildCount = subpositionNode.getChildCount();
						// Children are removed from the last index down, so removals do not shift
						// the indexes still to be visited.
						for (int jj=nodeChildCount-1;jj>=0;jj--) {
							DefaultMutableTreeNode subNode = (DefaultMutableTreeNode)subpositionNode.getChildAt(jj);
							mProjectTree.removeNodeFromParent(subNode);
						}
					}
					DefaultMutableTreeNode subPositionLeaf = new DefaultMutableTreeNode(pNewPosition);
					mProjectTree.insertNodeInto(subPositionLeaf, subpositionNode, subpositionNode.getChildCount());
				} else {
					if (userObject instanceof AProjectSubNode) { /* old Node with Subposition becomes a Node without Subposition */
						int nodeChildCount = leaf.getChildCount();
						for (int jj=nodeChildCount-1;jj>=0;jj--) {
							DefaultMutableTreeNode subNode = (DefaultMutableTreeNode)leaf.getChildAt(jj);
							mProjectTree.removeNodeFromParent(subNode);
						}
					}
					pNewPosition.setLocked(false);
					pNewPosition.setChanged(false);
					leaf.setUserObject(pNewPosition);
					// Tells the model the node's content changed so the tree redraws its label.
					mProjectTree.nodeChanged(leaf);
				}
				return;
			}
		}
	}

	/**
	 * Puts a converted project into the root and notifies the model so the root row is redrawn.
	 */
	private void changeProject(AProjectV1 pProject) {
		DefaultMutableTreeNode  projectNode = (DefaultMutableTreeNode)mProjectTree.getRoot();
		projectNode.setUserObject(pProject);
		mProjectTree.nodeChanged(projectNode);
	}

	/**
	 * The root opens the project data dialog, a plain position is activated, a subposition leaf or
	 * group activates its whole group, and an address node is announced as "selAddress"; any other
	 * node, or an empty selection, clears the selection.
	 */
	void jTree_valueChanged(TreeSelectionEvent pEvent) {
		AProjectTree pt = (AProjectTree)pEvent.getSource();
		if (!pt.isValid())
			pt.validate();

		AProjectV1 theProject = null;

		DefaultMutableTreeNode  node = (DefaultMutableTreeNode)jTree.getLastSelectedPathComponent();
		if (node == null) {
			clearSelection();
			return;
		}
		Object nodeInfo = node.getUserObject();

		// When the project has no expert, a non-empty owner expert is used, overridden by a
		// non-empty properties expert. Properties are saved after the dialog and the root is
		// deselected, since selecting an already selected path fires no new event.
		if (node.isRoot()) {
			jTree.setEditable(false);
			theProject = (AProjectV1)nodeInfo;
			theProject.setFrame(mMainFrameGUI);
			if (theProject.getExpert() == null || theProject.getExpert().length() <= 0) {
				if (mOwner == null) {
					try {
						mOwner = AOwner.loadOwner();
					}
					catch (Exception ex) { }
				}
				String expert = "";
				if (mOwner != null && mOwner.getExpert() != null && mOwner.getExpert().length() > 0)
					expert = mOwner.getExpert();
				if (mProperties != null && mProperties.getExpert() != null && mProperties.getExpert().length() > 0)
					expert = mProperties.getExpert();
				theProject.setExpert(expert);
			}
			theProject.openProjectDataDialog();
			mProperties.saveProperties();
			mChangeSupport.firePropertyChange("selProject", null, theProject);
			jTree.clearSelection();
		}
		else if (node.isLeaf()) {
			mSelectedPath = pEvent.getNewLeadSelectionPath();
			if (nodeInfo instanceof APosition) {
				APosition selPos = (APosition)nodeInfo;
				if (selPos.getSubpositionName() != null) {
					// A subposition leaf activates its siblings and then selects its own tab.
					activateSubpositions(node.getParent(), node);
				} else {
					activatePosition(selPos);
				}
			}
			else if (nodeInfo instanceof AddressNode) {
				AddressNode addressNode = (AddressNode)nodeInfo;
				addressNode.setFrame(mMainFrameGUI);
				mChangeSupport.firePropertyChange("selAddress", null, addressNode);
				clearSelection();
			}
			else {
				clearSelection();
			}
		}
		else if (nodeInfo instanceof AProjectSubNode) {
			activateSubpositions(node, null);
		}
		else {
			clearSelection();
		}
	}

	/**
	 * @return false if cancelled otherwise true
	 */
	private boolean saveSubpositions() {
		// Saves changed subposition tabs in order until the frame returns null. The first tab is
		// saved with a question as MULTI_FIRST; later tabs are saved without asking, and only when
		// the first result was not RETURN_DISCARD. Example: with three changed, calculated tabs
		// and "OPTION_UPDATE" on the first, replaceNode leaves the group holding only tab 0, and
		// tabs 1 and 2 are appended as further subpositions.
		if (mMainFrameGUI.hasSubpositionChanged()) {
			int retCode = 0;
			int tabIndex = 0;
			while(true) {
				APosition position = mMainFrameGUI.saveSubposition(tabIndex);
				if (position == null)
					return true;
				if (tabIndex == 0) {
					retCode = saveNode(position, true, AProjectTreePanel.POSITION_TYPE_MULTI_FIRST);
					if (retCode == ADefines.RETURN_CANCEL)
						return false;
				} else {
					if (retCode != ADefines.RETURN_DISCARD)
						saveNode(position, false, AProjectTreePanel.POSITION_TYPE_MULTI_OTHER);
				}
				tabIndex++;
			}
		}
		return true;
	}

	/**
	 * Saves pending subposition changes first and stops if the user cancels. Then activates each
	 * position in the group in tree order and selects the tab of pChild, or tab 0 when it is null
	 * or not a child.
	 */
	private void activateSubpositions(TreeNode pParent, TreeNode pChild) {
		if (!saveSubpositions())
			return;

		mMainFrameGUI.getPosition().setChanged(false);
		
		Enumeration<?> e = pParent.children();
		while(e.hasMoreElements()) {
			Object child = e.nextElement();
			if (child != null && child instanceof DefaultMutableTreeNode) {
				DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)child;
				Object nodeInfo = treeNode.getUserObject();
				if (nodeInfo != null && nodeInfo instanceof APosition) {
					APosition position = (APosition)nodeInfo;
					activatePosition(position);
				}
			}
		}
		if (pChild == null)
			mMainFrameGUI.selectSubposition(0);
		else {
			int index = pParent.getIndex(pChild);
			if (index == -1)
				mMainFrameGUI.selectSubposition(0);
			else
				mMainFrameGUI.selectSubposition(index);
		}
	}

	/**
	 * New name reset to the stored name, locked, unchanged and flagged as old, then announced as
	 * "selNode" and handed to the frame's checkPosition.
	 */
	private void activatePosition(APosition pPosition) {
		System.out.println("Reinforcement..AProjectTreePanel.activatePosition() name=" + pPosition.getPositionName() + " subName=" + pPosition.getSubpositionName());
		pPosition.setNewPositionName(pPosition.getPositionName());
		pPosition.setLocked(true);
		pPosition.setChanged(false);
		pPosition.setOldPosition(true);
		mChangeSupport.firePropertyChange("selNode", null, pPosition);
		mMainFrameGUI.checkPosition(pPosition);
	}

	public File getLockfile() {
		return mProjectLockFile;
	}

	/**
	 * Adds a propertychangelistener.
	 * @param pListener the new listener
	 */
	public void addPropertyChangeListener(PropertyChangeListener pListener) {
		// Change support exists only when the frame constructor ran.
		if (mChangeSupport != null)
			mChangeSupport.addPropertyChangeListener(pListener);
	}

	/**
	 * Removes a propertychangelistener
	 * @param pListener the listener
	 */
	public void removePropertyChangeListener(PropertyChangeListener pListener) {
		if (mChangeSupport != null)
			mChangeSupport.removePropertyChangeListener(pListener);
	}

	/**
	 * Built once and reused. The overridden setLabel and setEnabled address children by index, so
	 * the add order is fixed: 0 title label, 1 separator, 2 delete, 3 rename, 4 copy, 5 move up, 6
	 * move down. setEnabled(false) disables 3 to 6 and shows the multi-selection title, leaving
	 * delete available.
	 */
	private JPopupMenu buildPopupMenu() {

		if (mPopupMenu == null) {
    		ImageIcon deleteIcon = new ImageIcon(ADefines.MAIN_CLASS.getResource("icons/delete.gif"));
    		ImageIcon copyIcon   = new ImageIcon(ADefines.MAIN_CLASS.getResource("icons/copy.gif"));
    		ImageIcon upIcon     = new ImageIcon(ADefines.MAIN_CLASS.getResource("icons/moveUp.gif"));
    		ImageIcon downIcon   = new ImageIcon(ADefines.MAIN_CLASS.getResource("icons/moveDown.gif"));
			
			mPopupMenu = new JPopupMenu() {
				public void setLabel(String label) {
					Component c = getComponent(0);
					if (c != null && c instanceof JLabel)
						((JLabel)c).setText("        " + ATextResource.getText( AProjectTreePanel.LABEL_POSITION_TITLE_KEY ) + ": " + label);
				}
				@Override
				public void setEnabled(boolean pEnabled) {
					getComponent(3).setEnabled(pEnabled);
					getComponent(4).setEnabled(pEnabled);
					getComponent(5).setEnabled(pEnabled);
					getComponent(6).setEnabled(pEnabled);
					if (!pEnabled) {
						Component c = getComponent(0);
						if (c != null && c instanceof JLabel)
							((JLabel)c).setText("        " +ATextResource.getText( AProjectTreePanel.LABEL_SELECTED_POSITION_KEY ));
					}
				}
			};
			// The renderer receives the menu reference.
			ProjectTreeCellRenderer cr = (ProjectTreeCellRenderer)jTree.getCellRenderer();
			cr.setPopupMenu(mPopupMenu);
	
			JMenuItem popupMenuItemDelete = new JMenuItem();
			popupMenuItemDelete.setText(ATextResource.getText("LABEL_PROJECT_POPUP_DELETE"));
			popupMenuItemDelete.setActionCommand(ACTION_POPUP_DELETE);
			popupMenuItemDelete.addActionListener(this);
			popupMenuItemDelete.setIcon(deleteIcon);

			JMenuItem popupMenuItemRename = new JMenuItem();
			popupMenuItemRename.setText(ATextResource.getText("LABEL_PROJECT_POPUP_RENAME"));
			popupMenuItemRename.setActionCommand(ACTION_POPUP_RENAME);
			popupMenuItemRename.addActionListener(this);

			JMenuItem popupMenuItemCopy = new JMenuItem();
			popupMenuItemCopy.setText(ATextResource.getText("LABEL_PROJECT_POPUP_COPY"));
			popupMenuItemCopy.setActionCommand(ACTION_POPUP_COPY);
			popupMenuItemCopy.addActionListener(this);
			popupMenuItemCopy.setIcon(copyIcon);

			JMenuItem popupMenuItemMoveUp = new JMenuItem();
			popupMenuItemMoveUp.setText(ATextResource.getText("LABEL_PROJECT_POPUP_MOVE_UP"));
			popupMenuItemMoveUp.setActionCommand(ACTION_POPUP_MOVE_UP);
			popupMenuItemMoveUp.addActionListener(this);
			// Ctrl+Up and Ctrl+Down appear as the items' shortcut keys.
			popupMenuItemMoveUp.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.CTRL_MASK));
			popupMenuItemMoveUp.setIcon(upIcon);

			JMenuItem popupMenuItemMoveDown = new JMenuItem();
			popupMenuItemMoveDown.setText(ATextResource.getText("LABEL_PROJECT_POPUP_MOVE_DOWN"));
			popupMenuItemMoveDown.setActionCommand(ACTION_POPUP_MOVE_DOWN);
			popupMenuItemMoveDown.addActionListener(this);
			popupMenuItemMoveDown.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.CTRL_MASK));
			popupMenuItemMoveDown.setIcon(downIcon);

			JLabel titleLabel = new JLabel();
			titleLabel.setFont(ADefines.FONT_DIALOG_BOLD_12);
			
			mPopupMenu.add(titleLabel);
			mPopupMenu.addSeparator();
			mPopupMenu.add(popupMenuItemDelete);
			mPopupMenu.add(popupMenuItemRename);
			mPopupMenu.add(popupMenuItemCopy);
			mPopupMenu.add(popupMenuItemMoveUp);
			mPopupMenu.add(popupMenuItemMoveDown);
		}
		return mPopupMenu;
	}
	
	/**
	 * The first leaf under the folder, which for a leading group is its first subposition, is
	 * selected and so activated through jTree_valueChanged. An empty folder is its own first leaf
	 * and holds a String, so false is returned; NoSuchElementException comes from a root without
	 * children.
	 */
	public boolean selectionHome() {
		DefaultMutableTreeNode  project = (DefaultMutableTreeNode)mProjectTree.getRoot();
		DefaultMutableTreeNode positionFolder = (DefaultMutableTreeNode)project.getLastChild();
		try {
			DefaultMutableTreeNode firstLeaf = positionFolder.getFirstLeaf();
			if (firstLeaf.getUserObject() instanceof APosition) {
				TreeNode[] path  = firstLeaf.getPath();
				jTree.setSelectionPath(new TreePath(path));
				return true;
			}
		} catch (NoSuchElementException e) {
			// Projekt ohne Position ...
		}
		return false;
	}

	/**
	 * Same as selectionHome for the last leaf of the folder.
	 */
	public boolean selectionEnd() {
		DefaultMutableTreeNode  project = (DefaultMutableTreeNode)mProjectTree.getRoot();
		DefaultMutableTreeNode positionFolder = (DefaultMutableTreeNode)project.getLastChild();
		try {
			DefaultMutableTreeNode lastLeaf = positionFolder.getLastLeaf();
			if (lastLeaf.getUserObject() instanceof APosition) {
				TreeNode[] path  = lastLeaf.getPath();
				jTree.setSelectionPath(new TreePath(path));
				return true;
			}
		} catch (NoSuchElementException e) {
			// Projekt ohne Position ...
		}
		return false;
	}

	/**
	 * getPreviousLeaf crosses group and folder borders, so moving up from the first position
	 * reaches an address node and nothing happens.
	 */
	public void selectionUp() {
		TreePath tp = jTree.getLeadSelectionPath();
		if (tp != null) {
			DefaultMutableTreeNode selectedLeaf = (DefaultMutableTreeNode)tp.getLastPathComponent();
			DefaultMutableTreeNode previousLeaf = selectedLeaf.getPreviousLeaf();
			if (previousLeaf != null && previousLeaf.getUserObject() instanceof APosition) {
				TreeNode[] path  = previousLeaf.getPath();
				jTree.setSelectionPath(new TreePath(path));
			}
		}
	}

	/**
	 * Like selectionUp but also scrolls the new selection into view; at the last leaf of the tree
	 * getNextLeaf returns null.
	 */
	public void selectionDown() {
		TreePath tp = jTree.getLeadSelectionPath();
		if (tp != null) {
			DefaultMutableTreeNode selectedLeaf = (DefaultMutableTreeNode)tp.getLastPathComponent();
			DefaultMutableTreeNode nextLeaf = selectedLeaf.getNextLeaf();
			if (nextLeaf != null && nextLeaf.getUserObject() instanceof APosition) {
				TreePath path = new TreePath(nextLeaf.getPath());
				jTree.setSelectionPath(path);
				jTree.scrollPathToVisible(path);
			}
		}
	}

	/**
	 * Moves the lead-selected position or group one place up.
	 */
	public void moveUp() {
		TreePath tp = jTree.getLeadSelectionPath();
		if (tp != null) {
			DefaultMutableTreeNode selectedLeaf = (DefaultMutableTreeNode)tp.getLastPathComponent();
			Object userObject = selectedLeaf.getUserObject();
			if (userObject instanceof APosition || userObject instanceof AProjectSubNode)
				this.moveUp(selectedLeaf);
		}
	}

	/**
	 * Moves a node before the previous leaf when that leaf is a position: before the leaf itself
	 * for a plain position, before its group for a subposition. The node is removed first so the
	 * index is read from the shortened list. Example: folder [P1, P2, P3] moving P3: P2 has index
	 * 1 after removal, so the result is [P1, P3, P2]. The project is marked changed.
	 */
	private void moveUp(DefaultMutableTreeNode pSelectedLeaf) {
		DefaultMutableTreeNode previousLeaf = pSelectedLeaf.getPreviousLeaf();
		if (previousLeaf != null) {
			Object obj = previousLeaf.getUserObject();
			if (obj != null && obj instanceof APosition) {
				mProjectTree.removeNodeFromParent(pSelectedLeaf);
				mProjectTree.nodeChanged(pSelectedLeaf);
				APosition position = (APosition)obj;
				if (position.getSubpositionName() == null) {
					int index = mProjectTree.getIndexOfChild(previousLeaf.getParent(), previousLeaf);
					mProjectTree.insertNodeInto(pSelectedLeaf, (DefaultMutableTreeNode)previousLeaf.getParent(), index);
				} else {
					TreeNode previousNode = previousLeaf.getParent();
					int index = mProjectTree.getIndexOfChild(previousNode.getParent(), previousNode);
					mProjectTree.insertNodeInto(pSelectedLeaf, (DefaultMutableTreeNode)previousNode.getParent(), index);
				}
				mProjectTree.nodeChanged(pSelectedLeaf);
				TreePath path = new TreePath(pSelectedLeaf.getPath());
				jTree.setSelectionPath(path);
				jTree.scrollPathToVisible(path);
				AProjectV1 project = getProject();
				project.setProjectChanged(true);
				AGlobals.setMoveUpOrDown(true);					
			}
		}
	}
	
	public void moveDown() {
		TreePath tp = jTree.getLeadSelectionPath();
		if (tp != null) {
			DefaultMutableTreeNode selectedLeaf = (DefaultMutableTreeNode)tp.getLastPathComponent();
			if (selectedLeaf != null) {
				Object userObject = selectedLeaf.getUserObject();
				if (userObject instanceof APosition || userObject instanceof AProjectSubNode)
					this.moveDown(selectedLeaf);
			}
		}
	}

	/**
	 * Mirror of moveUp, inserting after the next leaf or after its group. Example: [P1, P2, P3]
	 * moving P1: after removal P2 has index 0, insertion at 1 gives [P2, P1, P3].
	 */
	private void moveDown(DefaultMutableTreeNode pSelectedLeaf) {
		System.out.println("Reinforcement..AProjectTreePanel.moveDown()");
		DefaultMutableTreeNode nextLeaf = pSelectedLeaf.getNextLeaf();
		if (nextLeaf != null) {
			Object obj = nextLeaf.getUserObject();
			if (obj != null && obj instanceof APosition) {
				mProjectTree.removeNodeFromParent(pSelectedLeaf);
				mProjectTree.nodeChanged(pSelectedLeaf);
				APosition position = (APosition)obj;
				if (position.getSubpositionName() == null) {
					int index = mProjectTree.getIndexOfChild(nextLeaf.getParent(), nextLeaf);
					mProjectTree.insertNodeInto(pSelectedLeaf, (DefaultMutableTreeNode)nextLeaf.getParent(), index + 1);
				} else {
					TreeNode nextNode = nextLeaf.getParent();
					int index = mProjectTree.getIndexOfChild(nextNode.getParent(), nextNode);
					mProjectTree.insertNodeInto(pSelectedLeaf, (DefaultMutableTreeNode)nextNode.getParent(), index + 1);
				}
				mProjectTree.nodeChanged(pSelectedLeaf);
				TreePath path = new TreePath(pSelectedLeaf.getPath());
				jTree.setSelectionPath(path);
				jTree.scrollPathToVisible(path);
				AProjectV1 project = getProject();
				project.setProjectChanged(true);
				AGlobals.setMoveUpOrDown(true);					
			}
		}
	}

	// ActionListener
	public void actionPerformed(ActionEvent pEvent) {
		String actionCommand = pEvent.getActionCommand();
	    if (actionCommand.equals(ACTION_POPUP_DELETE)) {
	    	TreePath[] tps = jTree.getSelectionPaths();
	    	if (tps == null || tps.length <= 1) {
		    	ProjectTreeCellRenderer cr = (ProjectTreeCellRenderer)jTree.getCellRenderer();
		    	// The renderer stores -1 when no row is under the mouse, and getPathForRow returns
		    	// null for it.
		    	TreePath tp = jTree.getPathForRow(cr.getRow());
		    	if (tp != null) {
			    	DefaultMutableTreeNode selectedLeaf = (DefaultMutableTreeNode)tp.getLastPathComponent();
			    	deleteProjectNode(selectedLeaf, true);
		    	}
	    	} else {
				Object[] options = {ATextResource.getText("OPTION_YES"),
															ATextResource.getText("OPTION_NO")};
				int option = JOptionPane.showOptionDialog(
														this,
														ATextResource.getText(AProjectTreePanel.QUESTION_DELETE_POSITIONS_KEY),
														ATextResource.getText(AProjectTreePanel.QUESTION_TITLE_KEY),
														JOptionPane.YES_NO_OPTION,
														JOptionPane.QUESTION_MESSAGE,
														null,
														options,
														options[0]);
				if (option == JOptionPane.YES_OPTION) {
			    	for (int ii=0;ii<tps.length;ii++) {
				    	DefaultMutableTreeNode selectedLeaf = (DefaultMutableTreeNode)tps[ii].getLastPathComponent();
				    	deleteProjectNode(selectedLeaf, false);
			    	}
					// makeNewPosition with the properties object starts a fresh position after the
					// bulk delete.
					makeNewPosition(mProperties);
					jTree.setSelectionPath(null);
				}
	    	}
	    } else {
			ProjectTreeCellRenderer cr = (ProjectTreeCellRenderer)jTree.getCellRenderer();
			TreePath tp = jTree.getPathForRow(cr.getRow());
			if (tp != null) {
				DefaultMutableTreeNode selectedLeaf = (DefaultMutableTreeNode)tp.getLastPathComponent();
				if (selectedLeaf != null) {
					Object obj = selectedLeaf.getUserObject();
					if (obj != null) {
						if (actionCommand.equals(ACTION_POPUP_RENAME)) {
							if (obj instanceof APosition) {
						    	if (renameProjectNode((APosition)obj))
						    		mProjectTree.nodeChanged(selectedLeaf);
							}
							else if (obj instanceof AProjectSubNode) {
						    	if (renameProjectNode(selectedLeaf))
						    		mProjectTree.nodeChanged(selectedLeaf);
							}
						}
						else if (actionCommand.equals(ACTION_POPUP_COPY)) {
							mChangeSupport.firePropertyChange("cpNode", obj, null);
						}
						else if (actionCommand.equals(ACTION_POPUP_MOVE_UP)) {
							System.out.println("Reinforcement..AProjectTreePanel.actionPerformed().moveUp");
							moveUp(selectedLeaf);
						}
						else if (actionCommand.equals(ACTION_POPUP_MOVE_DOWN)) {
							System.out.println("Reinforcement..AProjectTreePanel.actionPerformed().moveDown");
							moveDown(selectedLeaf);
						}
					}
				}
			}
		}
	}

	// MouseListener
	public void mouseClicked(MouseEvent pEvent) {
		if (pEvent.getButton() != MouseEvent.BUTTON1) {
			TreePath[] tps = jTree.getSelectionPaths();
			if (tps != null && tps.length > 1) {
				buildPopupMenu().setEnabled(false);
				buildPopupMenu().show(pEvent.getComponent(), pEvent.getX(), pEvent.getY());
				return;
			}

			ProjectTreeCellRenderer cr = (ProjectTreeCellRenderer)jTree.getCellRenderer();
			TreePath tp = jTree.getPathForRow(cr.getRow());
			if (tp != null) {
				DefaultMutableTreeNode selectedLeaf = (DefaultMutableTreeNode)tp.getLastPathComponent();
				if (selectedLeaf != null) {
					Object selObject = selectedLeaf.getUserObject();
					if (selObject != null && selObject instanceof APosition) {
						APosition position = (APosition)selectedLeaf.getUserObject();
						if (position.getSubpositionName() == null) {
							buildPopupMenu().setEnabled(true);
							buildPopupMenu().setLabel(position.getPositionName());
							buildPopupMenu().show(pEvent.getComponent(), pEvent.getX(), pEvent.getY());
						}
					}
					else if (selObject != null & selObject instanceof AProjectSubNode) {
						buildPopupMenu().setEnabled(true);
						buildPopupMenu().setLabel(((AProjectSubNode)selObject).getSubNodeName());
						buildPopupMenu().show(pEvent.getComponent(), pEvent.getX(), pEvent.getY());
					}
					// else: ignorieren
				}
			}
		}
	}
	public void mouseEntered(MouseEvent e) {
	}
	public void mouseExited(MouseEvent e) {
	}
	public void mousePressed(MouseEvent e) {
	}
	public void mouseReleased(MouseEvent e) {
	}
	// Ende MouseListener

	public void buildNewProjectTree(ADefaultProject pDefaultProject) {
		buildNewProjectTree(pDefaultProject, true, true);
	}


	/**
	 * Releases the lock, builds the tree around the given project, which must be an AProjectV1,
	 * and announces "newNode" without creating a position.
	 */
	public void buildNewProjectTree(ADefaultProject pDefaultProject, boolean pUseDeliveryAddress, boolean pUseBuildingContractor) {

		deleteProjectLocking();
		initDefaultTree(pDefaultProject, pUseDeliveryAddress, pUseBuildingContractor);

		makeNewPosition(null);
	}

	/**
	 * Releases the lock file of the open project.
	 */
	public void deleteProjectLocking() {
		AProjectDatabase.deleteProjectLocking(mProjectLockFile);
	}
}
