// Stand-in for the absent ch.mbh.eList host library, written from the project's calls.
package ch.mbh.eList.commands;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;
import ch.mbh.eList.Globals;

/**
 * Appends a piece of steel (half the length of the last one, bent by 90 degrees) after the last
 * piece of the position's steel.
 */
public final class CommandAppendSteel extends ACommand {

	private static final long serialVersionUID = 1L;
	private static final String COMMAND_KEY = "COMMAND_APPEND_STEEL";

	private static CommandAppendSteel sInstance = null;

	private CommandAppendSteel() {
		super(ATextResource.getText(COMMAND_KEY), false);
		setNameKey(COMMAND_KEY);
	}

	public static synchronized CommandAppendSteel getInstance() {
		if (sInstance == null) {
			sInstance = new CommandAppendSteel();
		}
		return sInstance;
	}

	public void doIt() {
		Globals.getModel().addSteelPiece(true);
	}

	public void undoIt() {
	}
}
