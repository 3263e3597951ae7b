// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.swing.tree;

import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Drop target of a JTree whose nodes a {@link NodeMoveTransferHandler} moves: dragging over a
 * node is accepted where the handler can move the dragged nodes to, and a drop there moves them.
 */
public class TreeDropTarget extends DropTarget {

	private static final long serialVersionUID = 1L;

	private final NodeMoveTransferHandler mHandler;

	public TreeDropTarget(NodeMoveTransferHandler pHandler) {
		super();
		mHandler = pHandler;
		setDefaultActions(DnDConstants.ACTION_MOVE);
	}

	@Override
	public synchronized void dragEnter(DropTargetDragEvent pEvent) {
		dragOver(pEvent);
	}

	@Override
	public synchronized void dragOver(DropTargetDragEvent pEvent) {
		JTree tree = getTree();
		TreePath target = tree == null ? null
			: tree.getPathForLocation(pEvent.getLocation().x, pEvent.getLocation().y);
		if (tree != null && mHandler.canMove(tree, pEvent.getTransferable(), target)) {
			pEvent.acceptDrag(DnDConstants.ACTION_MOVE);
		}
		else {
			pEvent.rejectDrag();
		}
	}

	@Override
	public synchronized void drop(DropTargetDropEvent pEvent) {
		JTree tree = getTree();
		TreePath target = tree == null ? null
			: tree.getPathForLocation(pEvent.getLocation().x, pEvent.getLocation().y);
		if (tree == null || !mHandler.canMove(tree, pEvent.getTransferable(), target)) {
			pEvent.rejectDrop();
			return;
		}
		pEvent.acceptDrop(DnDConstants.ACTION_MOVE);
		pEvent.dropComplete(mHandler.moveNodes(tree, pEvent.getTransferable(), target));
	}

	private JTree getTree() {
		return getComponent() instanceof JTree ? (JTree) getComponent() : null;
	}
}
