// Stand-in for the absent ch.mbh.mbhfx library, written from the project's calls.
package ch.mbh.mbhfx.application.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;

import java.awt.event.ActionEvent;

/**
 * The tool bar command "new": the program's model starts a new project (actionNewProject). Text
 * key MENU_FILE_NEW, tool tip TOOLTIP_BUTTON_NEW, library icon "new24".
 */
public class CommandNew extends ACommand implements I_CommandFX {

	private static final long serialVersionUID = 1L;

	private static final String TEXT_KEY = "MENU_FILE_NEW";

	public CommandNew() {
		super(ATextResource.getText(TEXT_KEY), "new24");
		setNameKey(TEXT_KEY);
		setShortDescription("TOOLTIP_BUTTON_NEW");
	}

	@Override
	public void textInit() {
		super.textInit();
		textInitFX();
	}

	@Override
	public void doIt() {
		ALibGlobals.getModel().actionNewProject(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, TEXT_KEY));
	}

	@Override
	public void undoIt() {
	}
}
