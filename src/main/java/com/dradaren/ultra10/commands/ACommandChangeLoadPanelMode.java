/*
 * Flips a boolean flag on the current project position and mirrors the new state in the button's
 * icon and tooltip, then refreshes the load panel; undoIt does nothing.
 */
package com.dradaren.ultra10.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.ultra10.gui.ALoadPanel;
import com.dradaren.ultra10.project.APosition;

import javax.swing.JButton;

/**
 * This command is used to reduce or expand the load panel.
 */
public class ACommandChangeLoadPanelMode extends ACommand {

	private static final String COMMAND_KEY = "expand";
	private static final String TOOLTIP_EXPANDED_KEY = "TOOLTIP_BUTTON_EXPANDED_LOAD_PANEL";
	private static final String TOOLTIP_REDUCED_KEY = "TOOLTIP_BUTTON_REDUCED_LOAD_PANEL";

	/** Pointer Loadpanel */
	private ALoadPanel mLoadPanel = null;

	/**
	 * Create an instance of this ACommand class.
	 * 
	 * @param pLoadPanel
	 *            LoadPanel object
	 */
	public ACommandChangeLoadPanelMode(ALoadPanel pLoadPanel) {

		super(COMMAND_KEY, "com.dradaren.ultra10.AUltra10", true);

		// The tooltip starts with the expanded text, before any toggle.
		setShortDescription(TOOLTIP_EXPANDED_KEY);
		mLoadPanel = pLoadPanel;

	}

	/**
	 * Execute the command.
	 * 
	 */
	@Override
	public void doIt() {

		// The cast fails unless the current project node is an APosition.
		APosition position = (APosition) ALibGlobals.getProjectNode();
		// The new state is the negation of the stored flag: a stored true gives false, which takes
		// the reduced branch.
		boolean isExpanded = !position.isZ();
		position.setZ(isExpanded);

		// getComponent may return null when no button is attached, hence the checks below.
		JButton button = (JButton) getComponent();

		if (!isExpanded) {

			if (button != null) {
				button.setIcon(getSmallIcon());
				button.setToolTipText(ATextResource
						.getText(TOOLTIP_REDUCED_KEY));
			}

			isExpanded = true;

		} else {

			if (button != null) {
				button.setIcon(getSmallSelectedIcon());
				button.setToolTipText(ATextResource
						.getText(TOOLTIP_EXPANDED_KEY));
			}

			isExpanded = false;
		}

		// Runs after setZ, so the panel refresh follows the stored new value.
		if (mLoadPanel != null) {
			mLoadPanel.setFieldVisibility();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ch.aliter.jALib.commands.ACommand#undoIt()
	 */
	@Override
	public void undoIt() {

	}
}
