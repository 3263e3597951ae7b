// Stand-in for the absent ch.mbh.eList host library, written from the project's calls.
package ch.mbh.eList.commands;

import javax.swing.JPanel;

import ch.mbh.eList.Defines;

/**
 * Makes the main position of a combined position (e.g. a box) the one that is edited; see
 * CommandSwitchSecondaryPanel.
 */
public final class CommandSwitchPrimaryPanel extends CommandSwitchPanel {

	private static final long serialVersionUID = 1L;

	private static CommandSwitchPrimaryPanel sInstance = null;

	private CommandSwitchPrimaryPanel() {
		super("COMMAND_SWITCH_PRIMARY_PANEL", Defines.CombinedPanel.primary);
	}

	public static synchronized CommandSwitchPrimaryPanel getInstance() {
		if (sInstance == null) {
			sInstance = new CommandSwitchPrimaryPanel();
		}
		return sInstance;
	}

	/** The panel of the main position (the customer module's first panel). */
	public JPanel getPrimaryPanel() {
		return getPanel();
	}
}
