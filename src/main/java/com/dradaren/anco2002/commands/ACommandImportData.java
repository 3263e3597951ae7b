package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.anco2002.gui.AImportDialogStandard;

/**
 * Eine Instanzdieser Klasse führt das Anzeigen des Standardvarianten des Importdialogs aus.
 * 
 * @see ch.aliter.jALib.commands.ACommand
 */
public class ACommandImportData extends ACommand {

	/////////////////////////////////////////////////////////////////////////////
	/////////////////////          Klassenvariablen     /////////////////////////
	/////////////////////////////////////////////////////////////////////////////

	/** Enthält eine Referenz auf das einzige Objekt dieser Klasse (Singleton Pattern) */
   private static ACommandImportData mInstance = null;

	/////////////////////////////////////////////////////////////////////////////
	/////////////////////       Konstruktor, Singleton        ///////////////////
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * Konstruktor dieser Klasse.
	 */
	public ACommandImportData() {
		// The second argument is false and no icon is given.
		super( ATextResource.getText("MENU_FILE_IMPORT_DATA"), false);
		setNameKey("MENU_FILE_IMPORT_DATA");
 	}

	/**
	 * Erzeugt bzw. liefert die einzige Instanz dieser Klasse (Singleton Pattern)
	 * 
	 * @return  <code>ACommandImportData</code>  - das Singleton Objekt dieser Klasse
	 */
	public static ACommandImportData getInstance() {
		if( mInstance == null) {
			mInstance = new ACommandImportData();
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
	 * Diese Methode realisiert das Anzeigen des Standard-Dialogs des Importmoduls.
	 * See ACommand#doIt()
	 */
	public void doIt() {
		System.out.println("ACommandImportData.doIt()");
		// The dialog is owned by the main frame.
		AImportDialogStandard.openDialog( ALibGlobals.getFrame());
   }



}
