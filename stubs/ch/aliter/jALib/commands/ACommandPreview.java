// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.commands;

import java.awt.event.ActionEvent;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.project.model.ALibModel;

/**
 * The print preview command of the tool bar: it asks the program's model
 * ({@link ALibGlobals#getModel()}) for the preview, by actionPreview with an event whose source is
 * this command. Text key COMMAND_PREVIEW, tool tip TOOLTIP_BUTTON_PREVIEW, library icon
 * "preview24".
 */
public class ACommandPreview extends ACommand {

	private static final long serialVersionUID = 1L;

	private static final String TEXT_KEY = "COMMAND_PREVIEW";
	private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_PREVIEW";

	public ACommandPreview() {
		super(ATextResource.getText(TEXT_KEY), "preview24");
		setNameKey(TEXT_KEY);
		setShortDescription(TOOLTIP_KEY);
	}

	public void doIt() {
		ALibModel model = ALibGlobals.getModel();
		if (model == null) {
			ATrace.write(0, "ACommandPreview: no model for the preview");
			return;
		}
		model.actionPreview(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getNameKey()));
	}

	public void undoIt() {
	}
}
