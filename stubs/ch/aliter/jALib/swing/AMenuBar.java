// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.swing;

import javax.swing.JMenuBar;

/**
 * A menu bar used inside panels (e.g. a label with a menu in a row of input fields); it is not
 * opaque, so it takes the background of the panel it is in.
 */
public class AMenuBar extends JMenuBar {

	private static final long serialVersionUID = 1L;

	public AMenuBar() {
		super();
		setOpaque(false);
	}
}
