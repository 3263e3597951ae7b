// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.project.gui;

import javax.swing.JPanel;

/**
 * The panel of the current position (its name and buttons) that AProjectAndPositionPanel shows
 * below the project tree, in an expanded or a narrow compressed layout.
 */
public interface I_PositionPanel {

	/** The expanded layout (built on the first call). */
	JPanel getExpandedPanel();

	/** The compressed, narrow layout (built on the first call). */
	JPanel getCompressedPanel();

	/** Translates the texts again. */
	void textInit();
}
