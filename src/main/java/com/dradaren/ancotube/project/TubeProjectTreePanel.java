/*
 * Project tree panel that turns off the project manager flag in the global properties when
 * created. It also reports whether any position has been saved.
 */
package com.dradaren.ancotube.project;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.project.dao.ADefaultProject;
import ch.aliter.jALib.project.gui.AProjectTreePanel;

import javax.swing.tree.DefaultMutableTreeNode;

public class TubeProjectTreePanel extends AProjectTreePanel {

    /**
     * @param pProjectV1 the project shown in the tree
     */
    public TubeProjectTreePanel(ADefaultProject pProjectV1) {
	super(pProjectV1);

	ALibGlobals.getModel().getProperties().setProjectManagerActive(false);
    }

    public boolean hasSavedPosition() {
	// Treats the root's last child as the positions folder. The root must have a child, because
	// DefaultMutableTreeNode.getLastChild throws when it has none.
	DefaultMutableTreeNode positionFolder = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) mProjectTree.getRoot()).getLastChild();
	return positionFolder.getChildCount() > 0;
    }
}
