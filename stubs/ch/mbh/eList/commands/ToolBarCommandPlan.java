// Stand-in for the absent ch.mbh.eList host library, written from the project's calls.
package ch.mbh.eList.commands;

import javax.swing.JToggleButton;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;
import ch.mbh.eList.Globals;

/**
 * Switches the drawing between the steel (plan 1) and its schema (plan 256); selected shows the
 * schema.
 */
public final class ToolBarCommandPlan extends ACommand {

	private static final long serialVersionUID = 1L;
	private static final String COMMAND_KEY = "COMMAND_PLAN_SCHEMA";

	private static ToolBarCommandPlan sInstance = null;

	private final JToggleButton mButton = new JToggleButton(this);

	private ToolBarCommandPlan() {
		super(ATextResource.getText(COMMAND_KEY), false);
		setNameKey(COMMAND_KEY);
		setComponent(mButton);
	}

	public static synchronized ToolBarCommandPlan getInstance() {
		if (sInstance == null) {
			sInstance = new ToolBarCommandPlan();
		}
		return sInstance;
	}

	public boolean isSelected() {
		return mButton.isSelected();
	}

	public void doIt() {
		Globals.getModel().redrawShape();
	}

	public void undoIt() {
	}
}
