package com.dradaren.eList.commands;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.swing.AToolBarToggleButton;

import java.util.Observable;

/**
 * Brief description:<br>
 * Settings for the COMAX variant.
 */
public class CommandElistCOMAX extends ACommand {
	
	/** class constants */
	private static final String COMMAND_KEY = "COMMAND_ELIST_COMAX";
	private static final String TOOLTIP_BUTTON_KEY = "TOOLTIP_BUTTON_ELIST_COMAX";
	
	/** class members */
	private AToolBarToggleButton mButton = null;	
	
	/** class member */
	private static CommandElistCOMAX mInstance = null;
	
	/**
	 * constructor (singleton)
	 */
	private CommandElistCOMAX() {
		super(ATextResource.getText(COMMAND_KEY), false);
		setNameKey(COMMAND_KEY);
		setShortDescription(TOOLTIP_BUTTON_KEY);
		
		mButton = new AToolBarToggleButton(this);
		mButton.setBorderPainted(false);
		mButton.setTextKey(COMMAND_KEY);		
	}
	
	/**
	 * Instance of this class as singleton. 
	 * @return CommandElistCOMAX
	 */
	public static CommandElistCOMAX getInstance() {
		// Lazy singleton without synchronisation.
		if (mInstance == null)
			mInstance = new CommandElistCOMAX();
		return mInstance;
	}
	
	/**
	 * Perform a click on the button
	 */
	public void doClick() {
		// Unlike the other variants, this goes through the button's own click, which fires its
		// action listeners. doIt() here does nothing.
		mButton.doClick();
	}
	
	
	/**
	 * update toolbutton for CommandEListCOMAX
	 * @param Observable o
	 * @param Object arg
	 */
	public void update(Observable o, Object arg) {
		mButton.refreshTextStrings();
		super.textInit();
	}
	
	/**
	 * Set selected status of command
	 * @param isSelected The new selected status
	 */
	public void setSelected(boolean isSelected) {
		// Keeps the border hidden after the selection changes, as the other variant buttons do.
		mButton.setSelected(isSelected);
		mButton.setBorderPainted(false);
	}
	
	/** no operation for action execution */
	public void doIt() {
		
	}

	/** no operation for undo */
	public void undoIt() {
		
	}
	
}
