/*
 * Opens the production export dialog over the application's main frame when the command runs; undo
 * does nothing.
 */
package com.dradaren.eList.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;
import ch.mbh.eList.Defines;
import ch.mbh.eList.gui.AIronListFrame;

import com.dradaren.eList.production.gui.ProductionExportDialog;

/**
 * Implements the command for opening the production export dialog.
 *
 */
public class CommandProductionExport extends ACommand
{
	private static final String COMMAND_KEY = "COMMAND_PRODUCTION_EXPORT";
	private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_PRODUCTION_EXPORT";

	public CommandProductionExport()
	{
		// The label text is looked up from its resource key before it reaches the base command.
		super(ATextResource.getText(COMMAND_KEY), "production24", Defines.MAIN_CLASS.getName());

		setShortDescription(TOOLTIP_KEY);
	}

	public void doIt()
	{
		// The global frame object must be an AIronListFrame; it becomes the dialog's parent.
		AIronListFrame gui = (AIronListFrame) ALibGlobals.getFrameObject();
		ProductionExportDialog.showDialog(gui);
	}

	public void undoIt() {}

}
