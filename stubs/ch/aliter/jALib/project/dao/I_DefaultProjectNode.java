// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.project.dao;

/**
 * A node of a project that carries a drawing, e.g. a position.
 */
public interface I_DefaultProjectNode {

	/** The name of the node as shown in the project tree. */
	String getPositionName();

	/** The node's draw list (the callers cast it to their draw list class). */
	Object getDefaultDrawList();

	/** How many pieces the node stands for. */
	int getNumberOfPositions();
}
