// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.project.dao;

/**
 * The draw list of a position (AGlobalPosition): the drawing the program shows and exports.
 */
public interface I_DrawList {

	/** Brings all elements of the drawing up to date with the values of the position. */
	void updateAllElements(AGlobalPosition pPosition);

	/** Sets the title lines of the drawing (e.g. project, building part, position). */
	void setInfo(String[] pTitle);

	/** Takes over the elements of the given draw list (used when a position is copied). */
	void copy(I_DrawList pDrawList);
}
