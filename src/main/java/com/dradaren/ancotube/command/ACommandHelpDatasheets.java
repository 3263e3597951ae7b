package com.dradaren.ancotube.command;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.gui.ADocumentSelectionDialog;

import com.dradaren.ancotube.properties.TubeProperties;

/**
 * A class that is executed when the user opens the help for the data sheets.
 */
public class ACommandHelpDatasheets extends ACommand {
	/**
	 * Dialog for selecting a data sheet document.
	 */
	private ADocumentSelectionDialog mDocumentSelectionDialog= null;
	
	/**
	 * Instance of this class.
	 */
	private static ACommandHelpDatasheets mInstance= null;
	
	/**
	 * Constructor.
	 */
	public ACommandHelpDatasheets() {
		super(ATextResource.getText("MENU_HELP_DATA_SHEETS"), false); //$NON-NLS-1$

		setNameKey("MENU_HELP_DATA_SHEETS"); //$NON-NLS-1$
	}
	
	/**
	 * Getter for singleton instance.
	 */
	public static ACommandHelpDatasheets getInstance() {
		if (mInstance == null) {
			mInstance= new ACommandHelpDatasheets();
		}
		return mInstance;
	}
	
	/**
	 * Shows the data sheet selection dialog, creating it on first use.
	 */
	public void doIt() {
		// The dialog is built once and reused, so the data sheet folder is read from the
		// properties only on first use; later changes to the home directory are not picked up.
		if (mDocumentSelectionDialog == null) {
			TubeProperties properties= (TubeProperties)ALibGlobals.getProperties();
			// The home directory is joined with "/dataSheets/" as is, so it should not already end
			// with a separator.
			mDocumentSelectionDialog= new ADocumentSelectionDialog(ALibGlobals.getFrame(), properties.getHomeDir()+"/dataSheets/"); //$NON-NLS-1$
		}
		mDocumentSelectionDialog.showDialog();
	}

	/**
	 * Nothing to undo.
	 */
	public void undoIt() {
	}
}
