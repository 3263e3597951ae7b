// Stand-in for the absent ch.mbh.mbhfx library, written from the project's calls.
package ch.mbh.mbhfx.application.commands;

import ch.aliter.jALib.commands.ACommand;

import javax.swing.Action;

import javafx.scene.control.Control;
import javafx.scene.control.Tooltip;

/**
 * A command shown in a JavaFX tool bar (the control that shows it is its owner, see
 * ACommand.getOwner). textInitFX passes the command's texts on to that control.
 */
public interface I_CommandFX {

	/** Sets the tool tip of the owner control from the command's short description. */
	default void textInitFX() {
		if (!(this instanceof ACommand)) {
			return;
		}
		ACommand command = (ACommand) this;
		Control owner = command.getOwner();
		Object toolTip = command.getValue(Action.SHORT_DESCRIPTION);
		if (owner != null && toolTip != null) {
			owner.setTooltip(new Tooltip(toolTip.toString()));
		}
	}
}
