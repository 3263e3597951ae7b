/*
 * Starts printing through the model. doIt stores print option 24 in the shared properties and then
 * calls the model's print action with no event. The constructor passes "commandPrint" and
 * "print24" to the base command and sets the tooltip key.
 */
package com.dradaren.azGenerator.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.commands.ACommand;
import ch.mbh.mbhfx.application.commands.I_CommandFX;

import com.dradaren.azGenerator.model.AZGeneratorModel;
import com.dradaren.azGenerator.properties.dao.PropertiesDAO;

public class CommandPrint
extends ACommand 
implements I_CommandFX
{
	private static final String		TOOLTIP_KEY	= "tooltip.command.print"; //$NON-NLS-1$

	
	public CommandPrint(
	)
	{
		super("commandPrint", "print24");

		setShortDescription(TOOLTIP_KEY);
	}
    
	@Override
	public void textInit(
	)
	{
		super.textInit();

		textInitFX();
	}

	@Override
	public void doIt(
	)
	{
        PropertiesDAO   properties = (PropertiesDAO)ALibGlobals.getProperties();
        // The option is stored in the properties before printing, so the print action sees it.
        properties.setPrintOption(24);

        AZGeneratorModel    model = (AZGeneratorModel)ALibGlobals.getModel();
        
        model.actionPrint(null);
	}

	@Override
	public void undoIt(
	) 
	{
	}

}
