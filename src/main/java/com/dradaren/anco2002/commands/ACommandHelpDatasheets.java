package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.gui.ADocumentSelectionDialog;

import com.dradaren.anco2002.AProperties.AProperties;

/**
 * Öffnet einen Dialog zur Auswahl der Datenblätter.
 *
 * @see ch.aliter.jALib.commands.ACommand
 */
public class ACommandHelpDatasheets extends ACommand {

	/////////////////////////////////////////////////////////////////////////////
	/////////////////////          Klassenvariablen     /////////////////////////
	/////////////////////////////////////////////////////////////////////////////

	/** Enthält eine Referenz auf das Dialog-Objekt. */
	private ADocumentSelectionDialog mDocumentSelectionDialog = null;

	/** Enthält eine Referenz auf das einzige Objekt dieser Klasse (Singleton Pattern) */
   private static ACommandHelpDatasheets mInstance = null;

	/////////////////////////////////////////////////////////////////////////////
	/////////////////////       Konstruktor, Singleton        ///////////////////
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * Konstruktor dieser  Klasse: ruft den Parent-Konstruktor auf,
	 * uebergibt Text (MenuItem und Tooltip) und Name (fuer spaetere Verwendung in Menues)
	 */
	public ACommandHelpDatasheets() {
		// The second argument is false and no icon is given, as in the other help commands.
		super( ATextResource.getText("MENU_HELP_DATA_SHEETS"), false);
		setNameKey( "MENU_HELP_DATA_SHEETS");
 	}

	/**
	 * Erzeugt bzw. liefert die einzige Instanz dieser Klasse (Singleton Pattern)
	 *
	 * @return  <code>ACommandHelpDatasheets</code>  - das Singleton Objekt dieser Klasse
	 */
	public static ACommandHelpDatasheets getInstance() {
		if( mInstance == null) {
			mInstance = new ACommandHelpDatasheets();
		}
		return mInstance;
	}

	/////////////////////////////////////////////////////////////////////////////
	/////////////////////////           Methoden         ////////////////////////
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * Macht die Aktion rückgängig -> nicht implementiert.
	 */
	public void undoIt() {
   }


	/**
	 * Diese Methode realisiert das Anzeigen der Datenblätter
	 * See ACommand#doIt()
	 */
	public void doIt() {
		// The dialog is created once and reused, so later changes to the home directory do not
		// affect it.
		if( mDocumentSelectionDialog == null) {
			AProperties props = (AProperties)ALibGlobals.getProperties();
			// The home directory is given without a trailing separator, since "/dataSheets/" is
			// appended.
			mDocumentSelectionDialog = new ADocumentSelectionDialog( ALibGlobals.getFrame(),
																			props.getHomeDir()+"/dataSheets/");
		}
		mDocumentSelectionDialog.showDialog();
   }

}
