// Stand-in for the absent ch.mbh.eList host library, written from the project's calls.
package ch.mbh.eList.commands;

import javax.swing.JPanel;

import ch.mbh.eList.Defines;

/**
 * Makes the secondary position of a combined position (e.g. the connection steels of a box) the
 * one that is edited; see CommandSwitchPrimaryPanel.
 */
public final class CommandSwitchSecondaryPanel extends CommandSwitchPanel {

	private static final long serialVersionUID = 1L;

	private static CommandSwitchSecondaryPanel sInstance = null;

	private CommandSwitchSecondaryPanel() {
		super("COMMAND_SWITCH_SECONDARY_PANEL", Defines.CombinedPanel.secondary);
	}

	public static synchronized CommandSwitchSecondaryPanel getInstance() {
		if (sInstance == null) {
			sInstance = new CommandSwitchSecondaryPanel();
		}
		return sInstance;
	}

	/** The panel of the secondary position. */
	public JPanel getSecondaryPanel() {
		return getPanel();
	}
}
