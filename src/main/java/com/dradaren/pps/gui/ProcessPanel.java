package com.dradaren.pps.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.production.I_Stock;

import com.dradaren.ancoGraphics.utils.I_GraphicElement;
import com.dradaren.pps.dao.ProductionProcess;
import com.dradaren.pps.dao.ProductionProcessGroupNode;
import com.dradaren.pps.dao.ProductionProcessNode;
import com.dradaren.pps.dao.WorkResource;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * ProcessPanel<br/>
 * The right side of the ConfirmationDialog: shows what is selected in the process tree and lets
 * the user change it before the production processes are confirmed.
 * <ul>
 * <li>a process: count, length, width x height, diameter (from the server's material list), work
 * resource, resource order number and delivery date can be changed (Apply), the process can be
 * deleted and restored; a process added in this session is removed instead;</li>
 * <li>a process node (a stock with its processes): a process of a chosen work item is added, and
 * pieces are split off into a new node with an extra letter on the FE number (the node is put
 * into a group node first);</li>
 * <li>changes of the production graphic are taken over through the stock
 * (actionGraphicsPropertyChanged).</li>
 * </ul>
 * New processes and stocks are handed to the dialog, which adds them to its lists on OK. OK is
 * enabled only while every process that is not deleted has a work resource.
 */
public class ProcessPanel extends JPanel implements ActionListener, Observer {

	private static final String ROOT_DESCRIPTION_KEY = "production.processPanel.rootDescription";
	private static final String GROUP_DESCRIPTION_KEY = "production.processPanel.groupDescription";
	private static final String COUNT_KEY = "production.processPanel.count";
	private static final String LENGTH_KEY = "production.processPanel.length";
	private static final String WIDTH_HEIGHT_KEY = "production.processPanel.widthHeight";
	private static final String DIAMETER_KEY = "production.processPanel.diameter";
	private static final String RESOURCE_KEY = "production.processPanel.resource";
	private static final String ORDER_NUMBER_KEY = "production.processPanel.orderNumber";
	private static final String DELIVERY_DATE_KEY = "production.processPanel.deliveryDate";
	private static final String PROCESS_NAME_KEY = "production.processPanel.processName";
	private static final String PIECES_KEY = "production.processPanel.pieces";
	private static final String BUTTON_APPLY_KEY = "production.processPanel.apply";
	private static final String BUTTON_DELETE_KEY = "production.processPanel.delete";
	private static final String BUTTON_RESTORE_KEY = "production.processPanel.restore";
	private static final String BUTTON_NEW_PROCESS_KEY = "production.processPanel.newProcess";
	private static final String BUTTON_SPLIT_KEY = "production.processPanel.split";
	private static final String ERROR_SPLIT_KEY = "production.processPanel.errorSplit";

	private ConfirmationDialog mDialog = null;
	private ProcessTreePane mProcessTreePane = null;

	/** the node (stock) whose graphic is shown; null before the first selection */
	private ProductionProcessNode mProcessNode = null;
	/** the process shown in the fields; null if a node without process, a group or the root is selected */
	private ProductionProcess mProcess = null;
	/** the root of the process tree, kept while the tree has no selection (e.g. after a reload) */
	private DefaultMutableTreeNode mRoot = null;

	private JLabel mLabelTitle = new JLabel();
	private JLabel mLabelInfo = new JLabel();

	private JLabel mLabelCount = new JLabel();
	private JLabel mLabelLength = new JLabel();
	private JLabel mLabelWidthHeight = new JLabel();
	private JLabel mLabelDiameter = new JLabel();
	private JLabel mLabelResource = new JLabel();
	private JLabel mLabelOrderNumber = new JLabel();
	private JLabel mLabelDeliveryDate = new JLabel();
	private JLabel mLabelProcessName = new JLabel();
	private JLabel mLabelPieces = new JLabel();
	private JLabel mLabelTimes = new JLabel(" x ");

	private AInputField mFieldCount = new AInputField(0, 6);
	private AInputField mFieldLength = new AInputField(0, 6);
	private AInputField mFieldWidth = new AInputField(0, 6);
	private AInputField mFieldHeight = new AInputField(0, 6);
	private JComboBox<Integer> mComboBoxDiameter = new JComboBox<Integer>();
	private JComboBox<WorkResource> mComboBoxResource = new JComboBox<WorkResource>();
	private JTextField mFieldOrderNumber = new JTextField(12);
	private JTextField mFieldDeliveryDate = new JTextField(12);
	private JComboBox<String> mComboBoxProcessName = new JComboBox<String>();
	private AInputField mFieldPieces = new AInputField(1, 6);

	private JButton mButtonApply = new JButton();
	private JButton mButtonDelete = new JButton();
	private JButton mButtonNewProcess = new JButton();
	private JButton mButtonSplit = new JButton();

	/** ctor */
	public ProcessPanel(ConfirmationDialog pDialog) {
		mDialog = pDialog;
		try {
			initComponents();
			textInit();
			// The panel observes the text resource, so update runs textInit again when the texts
			// change.
			ATextResource.addObserver(this);
		} catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
		// This runs even if the setup above failed; with no process it clears and disables the
		// fields.
		showProcess();
	}

	private void initComponents() {
		mLabelTitle.setFont(mLabelTitle.getFont().deriveFont(Font.BOLD));

		mButtonApply.addActionListener(this);
		mButtonDelete.addActionListener(this);
		mButtonNewProcess.addActionListener(this);
		mButtonSplit.addActionListener(this);

		// Column 1 holds the labels, columns 3 to 5 the fields (width x height across them), and
		// column 7 the buttons and grows. The odd rows hold the content and the even rows are
		// gaps.
		FormLayout layout = new FormLayout(
			"pref, 5dlu, pref, pref, pref, 5dlu, pref:grow",
			"pref, 2dlu, pref, 6dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, "
			+ "4dlu, pref, 6dlu, pref, 6dlu, pref, 2dlu, pref");
		PanelBuilder builder = new PanelBuilder(layout);
		CellConstraints cc = new CellConstraints();

		builder.add(mLabelTitle, cc.xywh(1, 1, 7, 1));
		builder.add(mLabelInfo, cc.xywh(1, 3, 7, 1));

		builder.add(mLabelCount, cc.xy(1, 5));
		builder.add(mFieldCount, cc.xy(3, 5));
		builder.add(mLabelLength, cc.xy(1, 7));
		builder.add(mFieldLength, cc.xy(3, 7));
		builder.add(mLabelWidthHeight, cc.xy(1, 9));
		builder.add(mFieldWidth, cc.xy(3, 9));
		builder.add(mLabelTimes, cc.xy(4, 9));
		builder.add(mFieldHeight, cc.xy(5, 9));
		builder.add(mLabelDiameter, cc.xy(1, 11));
		builder.add(mComboBoxDiameter, cc.xy(3, 11));
		builder.add(mLabelResource, cc.xy(1, 13));
		builder.add(mComboBoxResource, cc.xywh(3, 13, 5, 1));
		builder.add(mLabelOrderNumber, cc.xy(1, 15));
		builder.add(mFieldOrderNumber, cc.xywh(3, 15, 3, 1));
		builder.add(mLabelDeliveryDate, cc.xy(1, 17));
		builder.add(mFieldDeliveryDate, cc.xywh(3, 17, 3, 1));

		JPanel processButtons = new JPanel();
		processButtons.add(mButtonApply);
		processButtons.add(mButtonDelete);
		builder.add(processButtons, cc.xywh(1, 19, 7, 1));

		builder.add(new JSeparator(), cc.xywh(1, 21, 7, 1));

		builder.add(mLabelProcessName, cc.xy(1, 23));
		builder.add(mComboBoxProcessName, cc.xywh(3, 23, 3, 1));
		builder.add(mButtonNewProcess, cc.xy(7, 23));
		builder.add(mLabelPieces, cc.xy(1, 25));
		builder.add(mFieldPieces, cc.xy(3, 25));
		builder.add(mButtonSplit, cc.xy(7, 25));

		setLayout(new BorderLayout());
		add(builder.getPanel(), BorderLayout.NORTH);
	}

	public void textInit() {
		mLabelCount.setText(ATextResource.getText(COUNT_KEY));
		mLabelLength.setText(ATextResource.getText(LENGTH_KEY));
		mLabelWidthHeight.setText(ATextResource.getText(WIDTH_HEIGHT_KEY));
		mLabelDiameter.setText(ATextResource.getText(DIAMETER_KEY));
		mLabelResource.setText(ATextResource.getText(RESOURCE_KEY));
		mLabelOrderNumber.setText(ATextResource.getText(ORDER_NUMBER_KEY));
		mLabelDeliveryDate.setText(ATextResource.getText(DELIVERY_DATE_KEY));
		mLabelProcessName.setText(ATextResource.getText(PROCESS_NAME_KEY));
		mLabelPieces.setText(ATextResource.getText(PIECES_KEY));
		mButtonApply.setText(ATextResource.getText(BUTTON_APPLY_KEY));
		mButtonNewProcess.setText(ATextResource.getText(BUTTON_NEW_PROCESS_KEY));
		mButtonSplit.setText(ATextResource.getText(BUTTON_SPLIT_KEY));
		// The Delete button reads Restore for a deleted process, which is why showProcess calls
		// textInit.
		mButtonDelete.setText(ATextResource.getText(
			mProcess != null && mProcess.isDeleted() ? BUTTON_RESTORE_KEY : BUTTON_DELETE_KEY));
	}

	public void update(Observable pObservable, Object pArg) {
		textInit();
	}

	//===  Called by the ConfirmationDialog  =====================================================

	/** The work items (process names) a new process can have. */
	public void loadComboBoxProcessName(List<String> pWorkItemList) {
		// The list is copied into a new Vector; null gives an empty list.
		mComboBoxProcessName.setModel(new DefaultComboBoxModel<String>(
			pWorkItemList == null ? new Vector<String>() : new Vector<String>(pWorkItemList)));
	}

	/** The material diameters a process can get (the shown process keeps its diameter). */
	public void loadComboBoxMaterialNew(List<Integer> pDiameterList) {
		mComboBoxDiameter.setModel(new DefaultComboBoxModel<Integer>(
			pDiameterList == null ? new Vector<Integer>() : new Vector<Integer>(pDiameterList)));
		// Showing the process again puts its own diameter into the new model if the list lacks it,
		// so it stays selected.
		if (mProcess != null) {
			showProcess();
		}
	}

	/** Shows or hides the length and the width x height of a process. */
	public void setDimensionVisible(boolean pVisible) {
		JComponent[] components = { mLabelLength, mFieldLength, mLabelWidthHeight, mFieldWidth, mLabelTimes, mFieldHeight };
		for (JComponent component : components) {
			component.setVisible(pVisible);
		}
	}

	/** Shows or hides the diameter of a process. */
	public void setDiameterVisible(boolean pVisible) {
		mLabelDiameter.setVisible(pVisible);
		mComboBoxDiameter.setVisible(pVisible);
	}

	/**
	 * An element of the production graphic was changed: the stock takes the change over into its
	 * processes. A process split off by the change is added, a process whose count drops to 0 is
	 * removed (a process of this session) or marked deleted.
	 */
	public void actionGraphicsPropertyChanged(I_GraphicElement pElement) {
		if (mProcessNode == null) {
			return;
		}
		try {
			// A process comes back only if the change split one off or brought one to count 0;
			// otherwise only the node's processes change.
			ProductionProcess pp = mProcessNode.updateProductionProcess(pElement);
			if (pp != null) {
				if (pp.getCount() == 0) {
					removeOrDelete(pp);
				} else {
					mDialog.addNewProductionProcess(pp);
					mProcessTreePane.insertProcess(pp, mProcessNode);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
		// These run even after an exception, so the tree, the OK button and the fields follow
		// whatever state the node has.
		changed();
		showProcess();
	}

	//===  Called by the ProcessTreePane  ========================================================

	public void setProcessTreePane(ProcessTreePane pProcessTreePane) {
		mProcessTreePane = pProcessTreePane;
	}

	/** The root is selected. */
	public void setRootDescription() {
		mProcess = null;
		showProcess();
		mLabelTitle.setText(ATextResource.getText(ROOT_DESCRIPTION_KEY));
		mLabelInfo.setText(" ");
	}

	/** A process of the node is selected. */
	public void setProductionProcess(ProductionProcess pProcess, ProductionProcessNode pNode) {
		showNode(pNode);
		mProcess = pProcess;
		showProcess();
		// Splitting is offered only while a node itself is selected, not one of its processes.
		mButtonSplit.setEnabled(false);
	}

	/** A node is selected: its first process is shown (if it has one), and it can be split. */
	public void setProductionProcessNode(ProductionProcessNode pNode) {
		// This must be taken before showNode, which replaces mProcessNode.
		boolean isSameNode = pNode == mProcessNode;
		showNode(pNode);
		// The shown process stays shown when the same node is selected again and the process is
		// still under it; otherwise the first process is shown, or none.
		if (!isSameNode || mProcess == null || !getProcesses(pNode).contains(mProcess)) {
			List<ProductionProcess> processes = getProcesses(pNode);
			mProcess = processes.isEmpty() ? null : processes.get(0);
		}
		showProcess();
		// This must follow showProcess, which disables Split. A split needs at least 2 pieces so
		// that both parts keep one.
		mButtonSplit.setEnabled(pNode.getStock() != null && pNode.getStock().getAmount() > 1);
	}

	/** A group of nodes (split stock) is selected. */
	public void setProductionProcessGroupNode(ProductionProcessGroupNode pGroupNode) {
		mProcess = null;
		showProcess();
		mLabelTitle.setText(pGroupNode.getFeNumber() + "  " + pGroupNode.getPositionName());
		mLabelInfo.setText(String.format("%s: %s, %d", ATextResource.getText(GROUP_DESCRIPTION_KEY),
			pGroupNode.getProductType(), pGroupNode.getProductCount()));
	}

	//===  Actions  ==============================================================================

	public void actionPerformed(ActionEvent pEvent) {
		Object source = pEvent.getSource();
		try {
			if (source == mButtonApply) {
				applyProcess();
			} else if (source == mButtonDelete) {
				removeOrDelete(mProcess);
				changed();
				showProcess();
			} else if (source == mButtonNewProcess) {
				newProcess();
			} else if (source == mButtonSplit) {
				splitNode();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	/** Takes the field values over into the shown process. */
	private void applyProcess() {
		if (mProcess == null) {
			return;
		}
		mProcess.setCount(mFieldCount.getIntegerValue());
		// Length, width and height are taken only while visible (setDimensionVisible); otherwise
		// the process keeps its values.
		if (mFieldLength.isVisible()) {
			mProcess.setLength(mFieldLength.getIntegerValue());
			mProcess.setWidth(mFieldWidth.getIntegerValue());
			mProcess.setHeight(mFieldHeight.getIntegerValue());
		}
		if (mComboBoxDiameter.isVisible() && mComboBoxDiameter.getSelectedItem() != null) {
			mProcess.setDiameter(((Integer) mComboBoxDiameter.getSelectedItem()).intValue());
		}
		// The resource may be null; isComplete then keeps OK disabled.
		mProcess.setWorkResource((WorkResource) mComboBoxResource.getSelectedItem());
		mProcess.setResourceOrderNumber(mFieldOrderNumber.getText().trim());
		mProcess.setResourceDeliveryDate(mFieldDeliveryDate.getText().trim());
		if (mProcessNode != null) {
			mProcessNode.updateGraphic(mProcess);
		}
		changed();
		showProcess();
	}

	/**
	 * A process added in this session is removed from the node, the tree and the dialog's list;
	 * another process is marked deleted (or restored).
	 */
	private void removeOrDelete(ProductionProcess pProcess) throws Exception {
		if (pProcess == null) {
			return;
		}
		// Id 0 marks a process that is not stored yet (added in this session); it is removed from
		// everywhere. A stored process is only flagged, so a second Delete restores it.
		if (pProcess.getProductionProcessId() == 0) {
			if (mProcessNode != null) {
				mProcessNode.removeProductionProcess(pProcess);
			}
			mDialog.removeNewProductionProcess(pProcess);
			mProcessTreePane.removeProcess(pProcess);
			// mProcess is cleared so that showProcess does not show the removed process.
			if (pProcess == mProcess) {
				mProcess = null;
			}
		} else {
			pProcess.setDeleted(!pProcess.isDeleted());
		}
	}

	/** Adds a process of the chosen work item to the node, based on the shown process. */
	private void newProcess() throws Exception {
		String workItem = (String) mComboBoxProcessName.getSelectedItem();
		if (workItem == null || mProcessNode == null || mProcess == null) {
			return;
		}
		// The new process takes its group, count, dimensions, diameter and produce id from the
		// shown process. Its master is the shown process's master, or the shown process itself, so
		// masters do not form chains. Without a resource whose work item matches, the resource is
		// null and the perform id 0, which keeps OK disabled until one is chosen.
		ProductionProcess base = mProcess;
		ProductionProcess master = base.getMasterProductionProcess() != null ? base.getMasterProductionProcess() : base;
		Vector<WorkResource> resources = base.getWorkResourceList();
		WorkResource resource = null;
		if (resources != null) {
			for (WorkResource wr : resources) {
				if (workItem.equals(wr.getWorkItemType())) {
					resource = wr;
					break;
				}
			}
		}
		ProductionProcess pp = new ProductionProcess(base.getGroupId(), master, mProcessNode.getFeNumber(), workItem,
			base.getCount(), base.getLength(), base.getDiameter(), base.getWidth(), base.getHeight(), "", "", workItem,
			resource != null ? resource.getPerformId() : 0, base.getProduceId(), resource, resources);
		mProcessNode.addProductionProcess(pp);
		mDialog.addNewProductionProcess(pp);
		mProcessTreePane.insertProcess(pp, mProcessNode);
		mProcess = pp;
		changed();
		showProcess();
	}

	/**
	 * Splits the given number of pieces off the selected node into a new node (a clone of its
	 * stock with copies of its processes); the node is put into a group node first, and both get
	 * the next extra letter of the group for their FE number.
	 */
	private void splitNode() throws Exception {
		// The selected tree node must be the shown node itself, and pieces must be between 1 and
		// amount - 1. Example: for an amount of 5 the valid values are 1 to 4.
		DefaultMutableTreeNode treeNode = mProcessTreePane.getSelectedProcessComponent();
		I_Stock stock = mProcessNode == null ? null : mProcessNode.getStock();
		int pieces = mFieldPieces.getIntegerValue();
		if (treeNode == null || treeNode.getUserObject() != mProcessNode || stock == null
			|| pieces < 1 || pieces >= stock.getAmount()) {
			JOptionPane.showMessageDialog(this, ATextResource.getText(ERROR_SPLIT_KEY),
				ATextResource.getText("ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		List<ProductionProcess> processes = getProcesses(mProcessNode);

		// the group node that holds the parts of the stock
		DefaultMutableTreeNode groupTreeNode = (DefaultMutableTreeNode) treeNode.getParent();
		ProductionProcessGroupNode groupNode;
		// A parent that already is a group means the stock was split before; that group hands out
		// the next letter.
		if (groupTreeNode.getUserObject() instanceof ProductionProcessGroupNode) {
			groupNode = (ProductionProcessGroupNode) groupTreeNode.getUserObject();
		} else {
			groupNode = new ProductionProcessGroupNode(mProcessNode);
			groupTreeNode = mProcessTreePane.insertProcessGroupNode(groupNode);
			// On the first split the original node gets the first letter, and its processes then
			// take the new FE number. The letter must be set before getFeNumber is read.
			mProcessNode.setFeNumberExtra(groupNode.getNextFeNumberExtra());
			for (ProductionProcess pp : processes) {
				pp.setFeNumber(mProcessNode.getFeNumber());
			}
		}

		// the new part
		double amount = stock.getAmount();
		ProductionProcessNode newNode = (ProductionProcessNode) mProcessNode.clone();
		newNode.setFeNumberExtra(groupNode.getNextFeNumberExtra());
		newNode.getStock().setAmount(pieces);
		stock.setAmount(amount - pieces);
		mDialog.addStock(newNode.getStock());
		DefaultMutableTreeNode newTreeNode = mProcessTreePane.insertProcessNode(newNode, groupTreeNode);

		// the processes are shared out by pieces (their counts are totals over all pieces)
		for (ProductionProcess pp : processes) {
			// The share is rounded half up. Example: count 10, amount 3, 1 piece gives round(3.33)
			// = 3 for the new node and 7 left; count 5, amount 2, 1 piece gives 3 and 2.
			int newCount = (int) Math.round(pp.getCount() * pieces / amount);
			ProductionProcess newPP = (ProductionProcess) pp.clone();
			newPP.setCount(newCount);
			newPP.setFeNumber(newNode.getFeNumber());
			// The rest stays with the old process, so the two counts always add up to the count
			// before the split.
			pp.setCount(pp.getCount() - newCount);
			newNode.addProductionProcess(newPP);
			mDialog.addNewProductionProcess(newPP);
			mProcessTreePane.insertProcess(newPP, newTreeNode);
		}
		mProcessTreePane.expandNode(groupTreeNode);
		changed();
		showProcess();
	}

	//===  Helpers  ==============================================================================

	/** Notes a change in the dialog and updates the tree, the graphic and the OK button. */
	private void changed() {
		mDialog.setChanged(true);
		mDialog.setButtonUndoEnabled(true);
		mDialog.refreshScreen();
		mProcessTreePane.updateProcessTree();
		// OK is updated only once a root is known, that is after the tree had a selection.
		DefaultMutableTreeNode root = getRoot();
		if (root != null) {
			mDialog.setButtonOkEnabled(isComplete(root));
		}
	}

	/** The root of the process tree (taken from the selection); null before the tree is built. */
	private DefaultMutableTreeNode getRoot() {
		// The root is remembered in mRoot, so it is still found while the tree has no selection.
		DefaultMutableTreeNode selected = mProcessTreePane == null ? null : mProcessTreePane.getSelectedProcessComponent();
		if (selected != null) {
			mRoot = (DefaultMutableTreeNode) selected.getRoot();
		}
		return mRoot;
	}

	/** True if every process of the tree that is not deleted has a work resource. */
	private boolean isComplete(DefaultMutableTreeNode pRoot) {
		// The walk is depth first over the whole tree, so processes under group nodes are checked
		// too.
		Enumeration<?> nodes = pRoot.depthFirstEnumeration();
		while (nodes.hasMoreElements()) {
			Object userObject = ((DefaultMutableTreeNode) nodes.nextElement()).getUserObject();
			if (userObject instanceof ProductionProcess) {
				ProductionProcess pp = (ProductionProcess) userObject;
				if (!pp.isDeleted() && pp.getWorkResource() == null) {
					return false;
				}
			}
		}
		return true;
	}

	/** The processes shown under the node in the tree. */
	private List<ProductionProcess> getProcesses(ProductionProcessNode pNode) {
		List<ProductionProcess> processes = new ArrayList<ProductionProcess>();
		DefaultMutableTreeNode root = getRoot();
		if (root == null) {
			return processes;
		}
		Enumeration<?> nodes = root.depthFirstEnumeration();
		while (nodes.hasMoreElements()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
			// Nodes are matched by identity. Only the first match is used, and only the processes
			// mProcessTreePane lists under it are taken.
			if (node.getUserObject() == pNode) {
				for (DefaultMutableTreeNode child : mProcessTreePane.getProcesses(node)) {
					if (child.getUserObject() instanceof ProductionProcess) {
						processes.add((ProductionProcess) child.getUserObject());
					}
				}
				break;
			}
		}
		return processes;
	}

	/** Shows the node's graphic and its title. */
	private void showNode(ProductionProcessNode pNode) {
		// The graphic changes only when another node is shown, so selecting the same node again
		// keeps the graphic as it is. A node without a draw list leaves the previous graphic in
		// place.
		if (pNode != mProcessNode && pNode.getDrawList() != null) {
			mDialog.setDrawList(pNode.getDrawList());
		}
		mProcessNode = pNode;
		I_Stock stock = pNode.getStock();
		mLabelTitle.setText(pNode.getFeNumber() + (stock != null ? "  " + stock.getPositionName() : ""));
		// The amount is cut to an int for display, e.g. 2.0 shows as "2".
		mLabelInfo.setText(stock != null ? stock.getType() + ", " + (int) stock.getAmount() : " ");
		// Both callers run showProcess next, which sets this again from the shown process.
		mButtonNewProcess.setEnabled(true);
	}

	/** Fills the fields from the shown process; without a process they are cleared and disabled. */
	private void showProcess() {
		boolean hasProcess = mProcess != null;
		JComponent[] components = { mFieldCount, mFieldLength, mFieldWidth, mFieldHeight, mComboBoxDiameter,
			mComboBoxResource, mFieldOrderNumber, mFieldDeliveryDate, mButtonApply, mButtonDelete };
		for (JComponent component : components) {
			// A deleted process keeps its values but cannot be edited; the next line leaves Delete
			// enabled so it can be restored.
			component.setEnabled(hasProcess && !mProcess.isDeleted());
		}
		mButtonDelete.setEnabled(hasProcess);
		mButtonNewProcess.setEnabled(hasProcess && mProcessNode != null);
		// Split is always disabled here; setProductionProcessNode enables it again after this
		// call.
		mButtonSplit.setEnabled(false);
		if (!hasProcess) {
			mFieldCount.setText("");
			mFieldLength.setText("");
			mFieldWidth.setText("");
			mFieldHeight.setText("");
			mComboBoxResource.setModel(new DefaultComboBoxModel<WorkResource>());
			mFieldOrderNumber.setText("");
			mFieldDeliveryDate.setText("");
			textInit();
			return;
		}
		mFieldCount.setValue(mProcess.getCount());
		mFieldLength.setValue(mProcess.getLength());
		mFieldWidth.setValue(mProcess.getWidth());
		mFieldHeight.setValue(mProcess.getHeight());
		Integer diameter = Integer.valueOf(mProcess.getDiameter());
		// The process's diameter is added if the loaded list lacks it, so it can be selected. A
		// diameter of 0 or less selects nothing.
		if (diameter.intValue() > 0 && ((DefaultComboBoxModel<Integer>) mComboBoxDiameter.getModel()).getIndexOf(diameter) < 0) {
			mComboBoxDiameter.addItem(diameter);
		}
		mComboBoxDiameter.setSelectedItem(diameter.intValue() > 0 ? diameter : null);
		Vector<WorkResource> resources = mProcess.getWorkResourceList();
		mComboBoxResource.setModel(new DefaultComboBoxModel<WorkResource>(
			resources == null ? new Vector<WorkResource>() : resources));
		// A process without a work resource leaves the combo box with no selection.
		mComboBoxResource.setSelectedItem(mProcess.getWorkResource());
		mFieldOrderNumber.setText(mProcess.getResourceOrderNumber());
		mFieldDeliveryDate.setText(mProcess.getResourceDeliveryDate());
		textInit();
	}
}
