// Stand-in for the absent ch.mbh.mbhfx library, written from the project's calls.
package ch.mbh.mbhfx.scene.control;

import ch.aliter.jALib.commands.ACommand;

import javax.swing.Action;

import javafx.scene.control.RadioMenuItem;

/**
 * A radio menu item that shows a command (its name as text) and runs it when chosen.
 */
public class RadioMenuItemFX extends RadioMenuItem {

	private final ACommand mCommand;

	public RadioMenuItemFX(ACommand pCommand) {
		super(pCommand.getName());
		mCommand = pCommand;
		setOnAction(event -> mCommand.doIt());
	}

	/** The command of the item. */
	public Action getAction() {
		return mCommand;
	}
}
