// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.swing;

import javax.swing.JMenuItem;

import ch.aliter.jALib.commands.ACommand;

/**
 * A menu item for a command: it shows the command's name and icon, runs the command, follows
 * its enabled state and is registered as the command's component.
 */
public class AMenuItem extends JMenuItem {

	private static final long serialVersionUID = 1L;

	public AMenuItem(ACommand pCommand) {
		super(pCommand);
		pCommand.setComponent(this);
	}
}
