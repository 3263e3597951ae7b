/*
 * Runs the model's preview action. doIt first sets this thread's context class loader to the
 * framework controller's loader, then passes the model an ActionEvent whose source is this command
 * and whose command string is its name key.
 */
package com.dradaren.azGenerator.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.commands.ACommandPreview;
import ch.aliter.jALib.project.model.ALibModel;
import ch.mbh.mbhfx.application.commands.I_CommandFX;
import ch.mbh.mbhfx.application.control.DefaultApplicationController;

import java.awt.event.ActionEvent;

public class CommandPreview 
extends ACommandPreview 
implements I_CommandFX
{
	@Override
	public void textInit(
	)
	{
		super.textInit();

		textInitFX();
	}

	public void doIt(
	) 
	{
        // The same context class loader switch as in AZGenerator.initFX, done here on the thread
        // that runs the command.
        ClassLoader newClassLoader = DefaultApplicationController.class.getClassLoader(); 
        Thread.currentThread().setContextClassLoader(newClassLoader);

        ALibModel        model       = ALibGlobals.getModel();
        
        model.actionPreview(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getNameKey()));
        
	}

}
