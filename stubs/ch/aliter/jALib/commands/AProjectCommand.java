// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.commands;

import java.awt.event.ActionEvent;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.project.model.ALibModel;

/**
 * The common part of the library's project commands: texts by key, the action event handed to
 * {@link #doIt(ActionEvent)}, errors shown in the trace log. Nothing to undo.
 */
abstract class AProjectCommand extends ACommand {

	private static final long serialVersionUID = 1L;

	/**
	 * @param pNameKey text key of the name (also the name of the library's icon)
	 * @param pToolTipKey text key of the tool tip
	 * @param pHasSelectedIcon true: there is also a selected icon
	 */
	AProjectCommand(String pNameKey, String pToolTipKey, boolean pHasSelectedIcon) {
		super(pNameKey, pHasSelectedIcon);
		setNameKey(pNameKey);
		setShortDescription(pToolTipKey);
	}

	/** What the command does; the event may be null. */
	public abstract void doIt(ActionEvent pEvent);

	@Override
	public void doIt() {
		doIt(null);
	}

	@Override
	public void actionPerformed(ActionEvent pEvent) {
		try {
			doIt(pEvent);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	/** Nothing to undo. */
	@Override
	public void undoIt() {
	}

	/** The program's model (ALibGlobals), null before the program made it. */
	static ALibModel getModel() {
		return ALibGlobals.getModel();
	}
}
