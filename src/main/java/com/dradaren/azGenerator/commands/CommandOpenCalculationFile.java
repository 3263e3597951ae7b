/*
 * An open-file command for calculation files. AZGenerator.initFX sets its default path and file
 * filter. The constructor records the instance, so getInstance returns the toolbar's command once
 * the toolbar has built one, and otherwise creates a new one.
 */
package com.dradaren.azGenerator.commands;

import ch.mbh.mbhfx.application.commands.CommandOpenFile;
import ch.mbh.mbhfx.application.commands.I_CommandFX;

import com.dradaren.azGenerator.util.Constants;

public class CommandOpenCalculationFile 
extends CommandOpenFile
implements I_CommandFX
{
	private static final String			TOOLTIP_KEY	= "tooltip.command.openCalculation"; //$NON-NLS-1$
	private static CommandOpenCalculationFile	mInstance = null;
	
	public CommandOpenCalculationFile(
	)
	{
		super("iconOpenCalculation", Constants.AZGENERATOR_MAIN_CLASS.getName(), true); //$NON-NLS-1$
		mInstance = this;
	}
	
	public static CommandOpenCalculationFile getInstance(
	)
	{
		if (mInstance == null)
			mInstance = new CommandOpenCalculationFile();
		
		return(mInstance);
	}

	protected void init(
	)
	{
		super.init();

		// The tooltip key is set after the base initialization.
		setShortDescription(TOOLTIP_KEY);
	}

	@Override
	public void textInit(
	)
	{
		super.textInit();

		textInitFX();
	}
}
