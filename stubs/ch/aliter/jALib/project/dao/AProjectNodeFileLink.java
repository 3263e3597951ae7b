// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.project.dao;

import java.io.Serializable;

/**
 * A link from the project tree to a project node stored in a file of its own. The programs only
 * name the type (as the result of their nodes' saveAsFile); nothing in them makes or reads one.
 */
public class AProjectNodeFileLink implements Serializable {

	private static final long serialVersionUID = 1L;
}
