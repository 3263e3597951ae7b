package com.dradaren.ultra10.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.ultra10.gui.AUltra10PropertyDialog;
import com.dradaren.ultra10.project.APosition;

import javax.swing.JOptionPane;

/**
 * This command is used to show help for the current error.
 */
public class ACommandErrorHelp extends ACommand {

	/** Pointer to the object instance. */
	private static ACommandErrorHelp mInstance = null;
	/** Fehlernummer Text */
	private static String mHelpMessage = null;

	/**
	 * Created once and reused on every call while no help text is set.
	 */
	private static AUltra10PropertyDialog mUltraSpecialTypeDialog = null;

	/**
	 * Create an instance of this ACommand class.
	 */
	public ACommandErrorHelp() {

		super( ATextResource.getText( "COMMAND_ERROR_HELP" ), "errorHelp", "com.dradaren.ultra10.AUltra10" );

		setShortDescription( "TOOLTIP_BUTTON_ERROR_HELP" );
	}

	/**
	 * Returns an instance of this object.
	 * 
	 * @return ACommandErrorHelp-Objekt
	 */
	public static ACommandErrorHelp getInstance() {

		if ( mInstance == null ) {
			mInstance = new ACommandErrorHelp();
		}

		return mInstance;
	}

	/**
	 * Speichern vom Hilfetext
	 * 
	 * @param pHelpMessage
	 *            Hilfetext
	 */
	public static void setHelpMessage( String pHelpMessage ) {
		// A non-null text takes priority in doIt; passing null switches back to the property
		// dialog.
		mHelpMessage = pHelpMessage;
	}

	/**
	 * Ohne Hilfetext wird der Eigenschaftsdialog mit der Fehlermeldung der
	 * Position geöffnet, sonst der Hilfetext angezeigt.
	 * 
	 */
	public void doIt() {

		if ( mHelpMessage == null ) {

			if ( mUltraSpecialTypeDialog == null ) {
				mUltraSpecialTypeDialog = new AUltra10PropertyDialog( ALibGlobals
						.getFrame() );
			}

			// The current project node must be an APosition, otherwise the cast fails.
			APosition position = (APosition) ALibGlobals.getProjectNode();

			// The dialog is filled again on every call so that it shows the current error of the
			// position.
			mUltraSpecialTypeDialog.initFields( position
					.getErrorMessage(), position );
			mUltraSpecialTypeDialog.setVisible( true );

		} else {

			JOptionPane.showMessageDialog( ALibGlobals.getFrame(), mHelpMessage,
					ATextResource.getText( "ERROR_HELP_TITLE" ),
					JOptionPane.INFORMATION_MESSAGE );
		}

	}

	/*
	 * (non-Javadoc)
	 * @see ch.aliter.jALib.commands.ACommand#undoIt()
	 */
	@Override
	public void undoIt() {

	}
}
