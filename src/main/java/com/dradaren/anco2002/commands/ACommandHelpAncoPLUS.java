package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.gui.AHelpProductDialog;

/**
 * Eine Instanzdieser Klasse führt das Anzeigen eines "ancoPLUS"-Hilfsdialogs aus.
 * 
 * @see ch.aliter.jALib.commands.ACommand
 */
public class ACommandHelpAncoPLUS extends ACommand {

	/////////////////////////////////////////////////////////////////////////////
	/////////////////////            Konstanten        //////////////////////////
	/////////////////////////////////////////////////////////////////////////////

	/** Konstante für den Resourcen-Key, mit dem im Farmork der Menu-Text ermittelt werden kann. */
	private static final String COMMAN_KEY = "MENU_HELP_ANCOPLUS";

	/** Konstante für den Resourcen-Key, mit dem im Farmork der Dialogtitel ermittelt werden kann. */
	public static final String DIALOG_TITLE_KEY = "TITLE_HELP_ANCOPLUS";
	/** Konstante für den Resourcen-Key, mit dem im Farmork der Dialogtitel ermittelt werden kann. */
	private static final String DIALOG_TITLE_FORTE_KEY = "TITLE_HELP_ANCOPLUS_ANCOFORTE";

	/** Konstante für den Resourcen-Key, mit dem im Farmork die Legende ermittelt werden kann. */
	private static final String LEGEND_1_KEY = "HELP_ANCOPLUS_TABLE_1";
	/** Konstante für den Resourcen-Key, mit dem im Farmork die Legende ermittelt werden kann. */
	private static final String LEGEND_2_KEY = "HELP_ANCOPLUS_TABLE_2";
	/** Konstante für den Resourcen-Key, mit dem im Farmork die Legende ermittelt werden kann. */
	private static final String LEGEND_3_KEY = "HELP_ANCOPLUS_TABLE_3";
	/** Konstante für den Resourcen-Key, mit dem im Farmork die Legende ermittelt werden kann. */
	private static final String LEGEND_4_KEY = "HELP_ANCOPLUS_TABLE_4";
	/** Konstante für den Resourcen-Key, mit dem im Farmork die Legende ermittelt werden kann. */
	private static final String LEGEND_5_KEY = "HELP_ANCOPLUS_TABLE_5";
	/** In diesem Array werden alle für diesen Dialog relevanten Resourcen-Schlüssel
	 *  fuer anco Durchstanzen eingetragen.
	 */
	private static final String[] LEGEND_DURCHSTANZEN_KEYS =
		{		LEGEND_1_KEY, LEGEND_2_KEY, LEGEND_3_KEY, LEGEND_4_KEY };
	/** In diesem Array werden alle für diesen Dialog relevanten Resourcen-Schlüssel
	 *  fuer anco Schub eingetragen.
	 */
	private static final String[] LEGEND_SCHUB_KEYS =
		{		LEGEND_1_KEY, LEGEND_2_KEY, LEGEND_3_KEY, LEGEND_4_KEY, LEGEND_5_KEY };

	/////////////////////////////////////////////////////////////////////////////
	/////////////////////          Klassenvariablen     /////////////////////////
	/////////////////////////////////////////////////////////////////////////////

	/** Enthält eine Referenz auf das einzige Objekt dieser Klasse (Singleton Pattern) */
   private static ACommandHelpAncoPLUS mInstance = null;

	/////////////////////////////////////////////////////////////////////////////
	/////////////////////       Konstruktor, Singleton        ///////////////////
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * Konstruktor der Klasse ACommandHelpAncoPLUS: ruft den Parent-Konstruktor auf,
	 * uebergibt Text (MenuItem und Tooltip) und Name (fuer spaetere Verwendung in Menues) 
	 */
	public ACommandHelpAncoPLUS() {
		// The second argument is false and no icon is given, as in the other help commands.
		super( ATextResource.getText(COMMAN_KEY), false);
		setNameKey( COMMAN_KEY);
 	}

	/**
	 * Erzeugt bzw. liefert die einzige Instanz dieser Klasse (Singleton Pattern)
	 * 
	 * @return  <code>ACommandHelpAncoPLUS</code>  - das Singleton Objekt dieser Klasse
	 */
	public static ACommandHelpAncoPLUS getInstance() {
		if( mInstance == null) {
			mInstance = new ACommandHelpAncoPLUS();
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
	 * Diese Methode realisiert das Anzeigen des Hilfsdialogs für ancoPLUS.
	 * See ACommand#doIt()
	 */
	public void doIt() {
		AProperties props = (AProperties)ALibGlobals.getProperties();
		// The Schub check comes first, so it wins when both product flags are set; only this
		// branch shows the fifth legend entry.
		if (props.isAncoplusSchub()) {
			String imageFile = "icons/help_Schub_ancoPLUS.gif";
			// The title is passed as a resource key, not as resolved text.
			AHelpProductDialog.openDialog( ALibGlobals.getFrame(), DIALOG_TITLE_KEY, imageFile, LEGEND_SCHUB_KEYS);
		} else if (props.isAncoSAN()) {
			String imageFile = "icons/help_ancoPLUS.gif";
			AHelpProductDialog.openDialog( ALibGlobals.getFrame(), DIALOG_TITLE_KEY, imageFile, LEGEND_DURCHSTANZEN_KEYS);
		} else {
			String imageFile = "icons/help_ancoPLUSancoFORTE.jpg";
			// The default case uses its own title key and image but the four legend keys of the
			// punching variant.
			AHelpProductDialog.openDialog( ALibGlobals.getFrame(), DIALOG_TITLE_FORTE_KEY, imageFile, LEGEND_DURCHSTANZEN_KEYS);
		}
   }

}
