/*
 * Handles action events from the properties dialog. The command string is parsed as an integer,
 * and command 10001 first tells the model to save its fields. Every numeric command is then passed
 * on to the library listener's own handling. A non-numeric command is reported on the console and
 * dropped. Any exception from the save or from the inherited handling is printed and the error log
 * is shown, so nothing propagates to the caller.
 */
package com.dradaren.ultra10.properties.control;

import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.properties.control.ALibPropertiesActionListener;

import com.dradaren.ultra10.properties.dao.AProperties;
import com.dradaren.ultra10.properties.model.APropertiesModel;

import java.awt.event.ActionEvent;

public class APropertiesActionListener extends ALibPropertiesActionListener {

	//-----------------------------------------------------------------------------------------
	//Variables   
	//-----------------------------------------------------------------------------------------

	//Attributes
	private APropertiesModel			mModel								= null;

	//-----------------------------------------------------------------------------------------
	//Constructors
	//-----------------------------------------------------------------------------------------

	/**
	 * Constructor for APropertiesActionListener
	 * @param	pProperties pProperties
	 * @param	pModel		pModel
	 */
	public APropertiesActionListener(AProperties pProperties, APropertiesModel pModel) {

		super(pProperties);

		mModel = pModel;
	
	}
		
	//-----------------------------------------------------------------------------------------
	//Action Listener
	//-----------------------------------------------------------------------------------------

	/**
	 * Specified by interface ActionListener
	 * @param pEvent pEvent
	 */
	public void actionPerformed(ActionEvent pEvent) {

		int	theCommand = 0;

		try {
			// A command such as "save" fails parsing here, gets a console message and returns, so
			// neither the model nor the superclass sees it.
			theCommand = Integer.parseInt(pEvent.getActionCommand());
		}
		catch (NumberFormatException ex) {
			System.out.println("invalid action command (" + pEvent.getActionCommand() + ")");
			return;
		}

		try {

			switch (theCommand) {

				case 10001:
					mModel.saveFields();
					break;
				default:
					break;
			}

			// Reached for every numeric command, after the model save for 10001; if saveFields
			// throws, this inherited handling is skipped.
			super.actionPerformed(pEvent);

		}
		catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}

	}

}
