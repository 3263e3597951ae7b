// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.swing;

import javax.swing.JLabel;

/**
 * The library's label: a JLabel (the callers use its text, font, alignment, tool tip and
 * visibility).
 */
public class ALabel extends JLabel {

	private static final long serialVersionUID = 1L;

	public ALabel() {
		super();
	}
}
