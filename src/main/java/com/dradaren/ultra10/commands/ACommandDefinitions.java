package com.dradaren.ultra10.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;

import javax.swing.JOptionPane;

/**
 * This command is used to display some definitions in a Dialog.
 */
public class ACommandDefinitions extends ACommand {

	/**
	 * Create an instance of this ACommand class.
	 * 
	 */
	public ACommandDefinitions() {

		// The title and the name key are both taken from COMMAND_DEFINITIONS.
		super( ATextResource.getText( "COMMAND_DEFINITIONS" ), false );

		setNameKey( "COMMAND_DEFINITIONS" );
	}

	/**
	 * Execute the command.
	 * 
	 */
	@Override
	public void doIt() {

		// Build the Definitions text.
		StringBuffer definitionText = new StringBuffer();

		// The six text parts are joined without separators, so any line breaks must be inside the
		// resources.
		definitionText.append( ATextResource.getText( "INFORMATION_DEFINITIONS_1" ) );
		definitionText.append( ATextResource.getText( "INFORMATION_DEFINITIONS_2" ) );
		definitionText.append( ATextResource.getText( "INFORMATION_DEFINITIONS_3" ) );
		definitionText.append( ATextResource.getText( "INFORMATION_DEFINITIONS_4" ) );
		definitionText.append( ATextResource.getText( "INFORMATION_DEFINITIONS_5" ) );
		definitionText.append( ATextResource.getText( "INFORMATION_DEFINITIONS_6" ) );

		// Show the Dialog.
		JOptionPane.showMessageDialog( ALibGlobals.getFrame(), definitionText.toString(),
				ATextResource.getText( "INFORMATION_DEFINITIONS_TITLE" ),
				JOptionPane.INFORMATION_MESSAGE );

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ch.aliter.jALib.commands.ACommand#undoIt()
	 */
	@Override
	public void undoIt() {

	}
}
