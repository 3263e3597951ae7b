// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.project.gui;

import java.beans.PropertyChangeListener;

import javax.swing.tree.DefaultTreeModel;

import ch.aliter.jALib.project.dao.ADefaultProject;

/**
 * The panel that shows the project tree: the project as root, its address and position nodes
 * below. The tree's nodes are DefaultMutableTreeNodes whose user objects are the project and its
 * nodes.
 */
public interface I_ProjectTreePanel {

	/** The model of the project tree. */
	DefaultTreeModel getProjectTree();

	/** Starts a new, empty project. */
	void buildNewProjectTree();

	/** Starts a new project tree with the given project as root. */
	void buildNewProjectTree(ADefaultProject pProject);

	/** Removes the lock of the current project file. */
	void deleteProjectLocking();

	/** The address of the building contractor, null if there is none. */
	Object getContractorAddress();

	/** The delivery address, null if there is none. */
	Object getDeliveryAddress();

	/** The panel reports changes of the tree as property changes. */
	void addPropertyChangeListener(PropertyChangeListener pListener);
}
