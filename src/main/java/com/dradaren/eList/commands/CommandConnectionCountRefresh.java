package com.dradaren.eList.commands;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;
import ch.mbh.eList.Globals;

import com.dradaren.eList.model.Model;
import com.dradaren.eList.project.CustomerPosition;
import com.dradaren.eList.util.Constants;
import com.dradaren.ironList.project.APosition;

import java.awt.Component;

/**
 * Brief description:<br>
 * automatically refresh connections
 */
public class CommandConnectionCountRefresh extends ACommand {
	
	/** class constants */
	private static final String COMMAND_KEY = "COMMAND_CONNECTION_COUNT_REFRESH";
	private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_CONNECTION_COUNT_REFRESH";
	
	/** class members */
	private AInputField mCountInputField = null;
	
	/**
	 * constructor
	 */
	public CommandConnectionCountRefresh(AInputField pCountInputField) {
		super(ATextResource.getText(COMMAND_KEY), "refresh", Constants.MODULE_CLASS.getName());
		setShortDescription(TOOLTIP_KEY);
		
		mCountInputField = pCountInputField;
	}

	
	/**
	 * The number of a connection for one position. 
	 * 
	 * If there is more than one connection !! 
	 * 
	 * @return
	 */
	public int getCount() {
		// The current project node must be an APosition whose customer position is a
		// CustomerPosition, otherwise the cast throws.
		APosition mainPosition = (APosition) ALibGlobals.getProjectNode();
		CustomerPosition customerPosition = (CustomerPosition) mainPosition.getCustomerPosition();
		return customerPosition.getNumberOfSteels(null);
	}
	
	
	/**
	 * Executes this command
	 * 
	 * @return void
	 */
	public void doIt() {
		APosition mainPosition = (APosition) ALibGlobals.getProjectNode();
		CustomerPosition customerPosition = (CustomerPosition) mainPosition.getCustomerPosition();
		
		// 300 positions a 5 connections -> this command will set 1500 connections
		// use the count to calculate the connections by the main quantity
		int numberOfMainPositions = mainPosition.getNumberOfPositions();
		// The count is multiplied by the main quantity. Example: 300 positions times 5 connections
		// gives 1500.
		int connectionSteelCount = numberOfMainPositions * getCount();
		APosition secondaryPosition = customerPosition.getSecondaryPosition();
		secondaryPosition.setNumberOfPositions(connectionSteelCount);		
		
		// The model is marked changed only when the shown value actually differs from the new
		// count.
		if (mCountInputField.getIntegerValue() != connectionSteelCount) {
			mCountInputField.setValue(connectionSteelCount);
			Model model = (Model) Globals.getModel();
			model.setChanged();
		}
		
		// Hide the refresh button
		Component c = getComponent();
		// The refresh button is hidden once the counts have been applied.
		c.setVisible(false);
	}
	
	
	/** no operation for undo */
	public void undoIt() {
		
	}

}
