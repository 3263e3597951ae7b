// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.commands;

import java.awt.event.ActionEvent;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.project.model.ALibModel;

/**
 * The print command of the tool bar: it asks the program's model ({@link ALibGlobals#getModel()})
 * to print, by actionPrint with an event whose source is this command. Text key COMMAND_PRINT,
 * tool tip TOOLTIP_BUTTON_PRINT, library icon "print24".
 */
public class ACommandPrint extends ACommand {

	private static final long serialVersionUID = 1L;

	private static final String TEXT_KEY = "COMMAND_PRINT";
	private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_PRINT";

	public ACommandPrint() {
		super(ATextResource.getText(TEXT_KEY), "print24");
		setNameKey(TEXT_KEY);
		setShortDescription(TOOLTIP_KEY);
	}

	public void doIt() {
		ALibModel model = ALibGlobals.getModel();
		if (model == null) {
			ATrace.write(0, "ACommandPrint: no model to print");
			return;
		}
		model.actionPrint(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getNameKey()));
	}

	public void undoIt() {
	}
}
