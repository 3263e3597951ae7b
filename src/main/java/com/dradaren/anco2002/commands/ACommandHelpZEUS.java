package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.anco2002.gui.AHelpProductDialog;

/**
 * Eine Instanzdieser Klasse führt das Anzeigen eines ZEUS Hilfsdialogs aus.
 * 
 * @see ch.aliter.jALib.commands.ACommand
 */
public class ACommandHelpZEUS extends ACommand {

	/////////////////////////////////////////////////////////////////////////////
	/////////////////////            Konstanten        //////////////////////////
	/////////////////////////////////////////////////////////////////////////////

	/** Konstante für den Resourcen-Key, mit dem im Farmork der Menu-Text ermittelt werden kann. */
	private static final String COMMAN_KEY = "MENU_HELP_ZEUS";

	/** Konstante für den Resourcen-Key, mit dem im Farmork der Dialogtitel ermittelt werden kann. */
	private static final String DIALOG_TITLE_KEY = "TITLE_HELP_ZEUS";

	/** Konstante für den Resourcen-Key, mit dem im Farmork die Legende ermittelt werden kann. */
	private static final String LEGEND_1_KEY = "HELP_ZEUS_TABLE_1";
	/** Konstante für den Resourcen-Key, mit dem im Farmork die Legende ermittelt werden kann. */
	private static final String LEGEND_2_KEY = "HELP_ZEUS_TABLE_2";
	/** Konstante für den Resourcen-Key, mit dem im Farmork die Legende ermittelt werden kann. */
	private static final String LEGEND_3_KEY = "HELP_ZEUS_TABLE_3";
	/** Konstante für den Resourcen-Key, mit dem im Farmork die Legende ermittelt werden kann. */
	private static final String LEGEND_4_KEY = "HELP_ZEUS_TABLE_4";
	/** Konstante für den Resourcen-Key, mit dem im Farmork die Legende ermittelt werden kann. */
	private static final String LEGEND_5_KEY = "HELP_ZEUS_TABLE_5";
	/** Konstante für den Resourcen-Key, mit dem im Farmork die Legende ermittelt werden kann. */
	private static final String LEGEND_51_KEY = "HELP_ZEUS_TABLE_51";
	/** In diesem Array werden alle für diesen Dialog relevanten Resourcen-Schlüssel eingetragen. */
	private static final String[] LEGEND_KEYS =
		{		LEGEND_1_KEY, LEGEND_2_KEY, LEGEND_3_KEY, LEGEND_4_KEY, LEGEND_5_KEY, LEGEND_51_KEY };

	/////////////////////////////////////////////////////////////////////////////
	/////////////////////          Klassenvariablen     /////////////////////////
	/////////////////////////////////////////////////////////////////////////////

	/** Enthält eine Referenz auf das einzige Objekt dieser Klasse (Singleton Pattern) */
   private static ACommandHelpZEUS mInstance = null;

	/////////////////////////////////////////////////////////////////////////////
	/////////////////////       Konstruktor, Singleton        ///////////////////
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * Konstruktor der Klasse ACommandHelpZEUS: ruft den Parent-Konstruktor auf, 
	 * uebergibt Text (MenuItem und Tooltip) und Name (fuer spaetere Verwendung in Menues) 
	 */
	public ACommandHelpZEUS() {
		// The second argument is false and no icon is given, as in the other help commands.
		super( ATextResource.getText(COMMAN_KEY), false);
		setNameKey( COMMAN_KEY);
 	}

	/**
	 * Erzeugt bzw. liefert die einzige Instanz dieser Klasse (Singleton Pattern)
	 * 
	 * @return  <code>ACommandHelpZEUS</code>  - das Singleton Objekt dieser Klasse
	 */
	public static ACommandHelpZEUS getInstance() {
		if( mInstance == null) {
			mInstance = new ACommandHelpZEUS();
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
	 * Diese Methode realisiert das Anzeigen des Hilfsdialogs für ZEUS.
	 * See ACommand#doIt()
	 */
	public void doIt() {
		String imageFile = "icons/help_ZEUS.gif";
		// All six legend keys are shown in the given order; the title is passed as a key.
		AHelpProductDialog.openDialog( ALibGlobals.getFrame(), DIALOG_TITLE_KEY, imageFile, LEGEND_KEYS);
   }


}
