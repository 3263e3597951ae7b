// Stand-in for the absent ch.mbh.eList host library, written from the project's calls.
package ch.mbh.eList.commands;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;
import ch.mbh.eList.Globals;

/**
 * Puts a piece of steel (half the length of the first one, bent by 90 degrees) before the first
 * piece of the position's steel.
 */
public final class CommandPrependSteel extends ACommand {

	private static final long serialVersionUID = 1L;
	private static final String COMMAND_KEY = "COMMAND_PREPEND_STEEL";

	private static CommandPrependSteel sInstance = null;

	private CommandPrependSteel() {
		super(ATextResource.getText(COMMAND_KEY), false);
		setNameKey(COMMAND_KEY);
	}

	public static synchronized CommandPrependSteel getInstance() {
		if (sInstance == null) {
			sInstance = new CommandPrependSteel();
		}
		return sInstance;
	}

	public void doIt() {
		Globals.getModel().addSteelPiece(false);
	}

	public void undoIt() {
	}
}
