/*
 * An open-file command for order lists, with its default path and "*.apr" filter set in
 * AZGenerator.initFX. The constructor records the instance, which getInstance returns or creates.
 * setSelectedFile lets startup open a command-line file without showing a chooser.
 */
package com.dradaren.azGenerator.commands;

import ch.mbh.mbhfx.application.commands.CommandOpenFile;
import ch.mbh.mbhfx.application.commands.I_CommandFX;

import com.dradaren.azGenerator.util.Constants;

import java.io.File;

public class CommandOpenOrderList 
extends CommandOpenFile
implements I_CommandFX
{
	private static final String			TOOLTIP_KEY	= "tooltip.command.openOrderList"; //$NON-NLS-1$
	private static CommandOpenOrderList	mInstance = null;
	
	public CommandOpenOrderList(
	)
	{
		super("iconOpenOrderList", Constants.AZGENERATOR_MAIN_CLASS.getName(), true); //$NON-NLS-1$
		mInstance = this;
	}
	
	public static CommandOpenOrderList getInstance(
	)
	{
		if (mInstance == null)
			mInstance = new CommandOpenOrderList();
		
		return(mInstance);
	}

	protected void init(
	)
	{
		super.init();

		setShortDescription(TOOLTIP_KEY);
	}

	@Override
	public void textInit(
	)
	{
		super.textInit();

		textInitFX();
	}
	
    public void setSelectedFile(
        File    pSelectedFile
    )
    {
        // The file is written straight into the base class's selection, so a later open action
        // reads it as if chosen in the dialog.
        super.mSelectedFile = pSelectedFile;
    }
}
