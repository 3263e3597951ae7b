package com.dradaren.ancotube.command;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.ancotube.gui.DmaxDialog;
import com.dradaren.ancotube.util.ADefines;

/**
 * This class controls the action to open the dmax dialog.
 */
public class ACommandDmax extends ACommand {
	/**
	 * Command key for popup.
	 */
	private static final String COMMAND_KEY= "MENU_TOOLBAR_DMAX"; //$NON-NLS-1$

	/**
	 * Tooltip-text key.
	 */
	private static final String TOOLTIP_KEY= "TOOLTIP_BUTTON_DMAX"; //$NON-NLS-1$
		
	/**
	 * Instance of this class.
	 */
	private static ACommandDmax mInstance= null;

	/**
	 * Constructor.
	 */
	public ACommandDmax() {
		// The tooltip is passed as a text key, not as resolved text; the label above is resolved
		// immediately.
		super(ATextResource.getText(COMMAND_KEY), "dMax24", ADefines.MAIN_CLASS.getName()); //$NON-NLS-1$
		setShortDescription(TOOLTIP_KEY);
	}
	
	/**
	 * Getter for singleton instance.
	 */
	public static ACommandDmax getInstance() {
		// Lazy singleton without synchronization; it is only safe to call from a single thread.
		if (mInstance == null) {
			mInstance= new ACommandDmax();
		}
		return mInstance;
	}
	
	/**
	 * Opens the dmax dialog.
	 */
	public void doIt() {
		// Prints a trace line to standard output every time the command runs.
		System.out.println("ACommandDmax.doIt()"); //$NON-NLS-1$
    DmaxDialog.openDialog();
	}
		
	/**
	 * Nothing to undo.
	 */
	public void undoIt() {
	}	
}
