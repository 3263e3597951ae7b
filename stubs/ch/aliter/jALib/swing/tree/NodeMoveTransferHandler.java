// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.swing.tree;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Moves nodes of a JTree (DefaultMutableTreeNodes in a DefaultTreeModel) by drag and drop, used
 * together with {@link TreeDropTarget}. Only nodes of the given kind are dragged: nodes whose
 * user object's class name ends with it (e.g. "Position" for APosition). The dragged nodes (the
 * selected nodes of that kind with the same parent as the first of them) can be dropped on
 * another node of that kind with the same parent, before which they are put, or on the parent
 * itself, which puts them at its end. So nodes of the kind change their order among themselves
 * but not their parent.
 */
public class NodeMoveTransferHandler extends TransferHandler {

	private static final long serialVersionUID = 1L;

	private final String mNodeKind;
	private final DataFlavor mFlavor;

	/** The dragged nodes. */
	private final class Nodes implements Transferable {
		final List<DefaultMutableTreeNode> mNodes;

		Nodes(List<DefaultMutableTreeNode> pNodes) {
			mNodes = pNodes;
		}

		public DataFlavor[] getTransferDataFlavors() {
			return new DataFlavor[] { mFlavor };
		}

		public boolean isDataFlavorSupported(DataFlavor pFlavor) {
			return mFlavor.equals(pFlavor);
		}

		public Object getTransferData(DataFlavor pFlavor) throws UnsupportedFlavorException {
			if (!isDataFlavorSupported(pFlavor)) {
				throw new UnsupportedFlavorException(pFlavor);
			}
			return mNodes;
		}
	}

	/**
	 * @param pNodeKind end of the class name of the user objects of the nodes that can be moved
	 */
	public NodeMoveTransferHandler(String pNodeKind) {
		mNodeKind = pNodeKind;
		// a flavor for objects of this JVM, so the drop gets the dragged nodes themselves
		mFlavor = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=" + List.class.getName(), pNodeKind);
	}

	@Override
	public int getSourceActions(JComponent pComponent) {
		return MOVE;
	}

	/** The selected nodes of the kind that have the parent of the first of them. */
	@Override
	protected Transferable createTransferable(JComponent pComponent) {
		if (!(pComponent instanceof JTree)) {
			return null;
		}
		TreePath[] paths = ((JTree) pComponent).getSelectionPaths();
		if (paths == null) {
			return null;
		}
		List<DefaultMutableTreeNode> nodes = new ArrayList<DefaultMutableTreeNode>();
		TreeNode parent = null;
		for (TreePath path : paths) {
			Object node = path.getLastPathComponent();
			if (isMovable(node)) {
				DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) node;
				if (parent == null) {
					parent = treeNode.getParent();
				}
				if (treeNode.getParent() == parent) {
					nodes.add(treeNode);
				}
			}
		}
		return nodes.isEmpty() ? null : new Nodes(nodes);
	}

	/** True for a node (not the root) whose user object is of the kind this handler moves. */
	private boolean isMovable(Object pNode) {
		if (!(pNode instanceof DefaultMutableTreeNode)) {
			return false;
		}
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) pNode;
		Object userObject = node.getUserObject();
		return node.getParent() != null && userObject != null && userObject.getClass().getName().endsWith(mNodeKind);
	}

	/**
	 * True if the dragged nodes can be dropped on the target node (a node of the kind with their
	 * parent that is not dragged itself, or the parent).
	 */
	public boolean canMove(JTree pTree, Transferable pTransferable, TreePath pTarget) {
		List<DefaultMutableTreeNode> nodes = getNodes(pTransferable);
		if (nodes == null || pTarget == null || !(pTree.getModel() instanceof DefaultTreeModel)) {
			return false;
		}
		Object target = pTarget.getLastPathComponent();
		TreeNode parent = nodes.get(0).getParent();
		if (target == parent) {
			return true;
		}
		return isMovable(target) && ((TreeNode) target).getParent() == parent && !nodes.contains(target);
	}

	/**
	 * Moves the dragged nodes before the target node, or to the end of their parent if the target
	 * is the parent; the moved nodes are selected.
	 * @return false if they cannot be moved there
	 */
	public boolean moveNodes(JTree pTree, Transferable pTransferable, TreePath pTarget) {
		if (!canMove(pTree, pTransferable, pTarget)) {
			return false;
		}
		List<DefaultMutableTreeNode> nodes = getNodes(pTransferable);
		DefaultTreeModel model = (DefaultTreeModel) pTree.getModel();
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode) nodes.get(0).getParent();
		Object target = pTarget.getLastPathComponent();
		for (DefaultMutableTreeNode node : nodes) {
			model.removeNodeFromParent(node);
		}
		int index = target == parent ? parent.getChildCount() : parent.getIndex((TreeNode) target);
		TreePath[] moved = new TreePath[nodes.size()];
		for (int i = 0; i < nodes.size(); i++) {
			model.insertNodeInto(nodes.get(i), parent, index + i);
			moved[i] = new TreePath(nodes.get(i).getPath());
		}
		pTree.setSelectionPaths(moved);
		return true;
	}

	@SuppressWarnings("unchecked")
	private List<DefaultMutableTreeNode> getNodes(Transferable pTransferable) {
		if (pTransferable == null || !pTransferable.isDataFlavorSupported(mFlavor)) {
			return null;
		}
		try {
			List<DefaultMutableTreeNode> nodes = (List<DefaultMutableTreeNode>) pTransferable.getTransferData(mFlavor);
			return nodes == null || nodes.isEmpty() ? null : nodes;
		}
		catch (Exception ex) {
			return null;
		}
	}
}
