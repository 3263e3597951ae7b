package com.dradaren.azGenerator.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.commands.ACommand;
import ch.mbh.mbhfx.application.commands.I_CommandFX;

import com.dradaren.azGenerator.model.AZGeneratorModel;
import com.dradaren.azGenerator.util.Constants;

/**
 * <b>CommandDXF</b> is a class of the AZ Generator application program.
 * <p>
 * This command starts the DXF action of the application model.
 * <p>
 * Note: This command is linked to the toolbar.
 * 
 * 
 * @see ACommand
 */
public class CommandDXF 
extends ACommand
implements I_CommandFX
{
	/**
	 * Resource key resolved by the text initialization for the tooltip.
	 */
	private static final String TOOLTIP_KEY	= "tooltip.command.dxf"; //$NON-NLS-1$
	
	/**
	 * Default constructor to build a new instance of type CommandDXF.
	 */
	public CommandDXF()
	{
		// The icon "dxf24" is resolved relative to the main application class.
		super("dxf", "dxf24", Constants.AZGENERATOR_MAIN_CLASS.getName()); //$NON-NLS-1$
		setShortDescription(TOOLTIP_KEY);
	}

	/**
	 * Initializes the texts of the command, also for JavaFX.
	 */
	@Override
	public void textInit()
	{
		// Both the base text setup and the FX texts are needed because the command sits on the FX
		// toolbar.
		super.textInit();

		textInitFX();
	}

	@Override
	public void doIt()
	{
        // Assumes the global model is an AZGeneratorModel; any other model type throws
        // ClassCastException.
        AZGeneratorModel    model       = (AZGeneratorModel)ALibGlobals.getModel();

        model.actionDXF();
	}

	@Override
	public void undoIt()
	{
	}
}
