package com.dradaren.anco2002.commands;

import com.dradaren.anco2002.ADefines;

/**
 * Eine Instanzdieser Klasse führt das Laden und Anzeigen von anco+Dialogen für 
 * aktuelle "anco+" Werkzeugkasten-Aktion aus.
 * 
 * @see ch.aliter.jALib.commands.ACommand
 */
public class ACommandCs extends ACommandConcreteCover {

	/////////////////////////////////////////////////////////////////////////////
	/////////////////////            Konstanten        //////////////////////////
	/////////////////////////////////////////////////////////////////////////////

	/** Konstante für den Resourcen-Key, mit dem im Farmork der Menutext ermittelt werden kann. */
	private static final String TEXT_KEY = "MENU_TOOLBAR_CS";

	/** Konstante für den Resourcen-Key, mit dem im Farmork der Tooltip   ermittelt werden kann. */
	private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_CS";

	/////////////////////////////////////////////////////////////////////////////
	/////////////////////         Klassenvariablen     //////////////////////////
	/////////////////////////////////////////////////////////////////////////////

	/** Enthält eine Referenz auf das einzige Objekt dieser Klasse (Singleton Pattern) */
   private static ACommandCs mInstance = null;

	/////////////////////////////////////////////////////////////////////////////
	/////////////////////       Konstruktor, Singleton        ///////////////////
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * Der Konstruktor dieser Klasse ist private (Singleton Pattern).
	 * Er verwendet die Konstanten {@link #TEXT_KEY}, {@link #TOOLTIP_KEY} um die 
	 * Erstellung von identischen Aktionen zu ermöglichen.
	 * Der Menutext wird über ATextResource
	 * eingelesen, die restlichen Angaben werden direkt aus den Konstanten uebernommen.
	 */
	private ACommandCs() {
		// The key is passed unresolved, since the parent constructor resolves it to menu text.
		super( TEXT_KEY, "cs24", ADefines.MAIN_CLASS.getName());
		// Passed as a resource key, like in the parent class.
		setShortDescription( TOOLTIP_KEY);
 	}

	/**
	 * Erzeugt bzw. liefert die einzige Instanz dieser Klasse (Singleton Pattern)
	 * 
	 * @return  <code>ACommandCs</code>  - das Singleton Objekt dieser Klasse
	 */
	public static ACommandCs getInstance() {
		// Kept separate from the parent's instance; ACommandConcreteCover.getInstance() returns a
		// different object.
		if( mInstance == null) {
			mInstance = new ACommandCs();
		}
		return mInstance;
	}

	/////////////////////////////////////////////////////////////////////////////
	/////////////////////////           Methoden         ////////////////////////
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * Diese Methode realisiert das Aufrufen des C/S-Dialogs 
	 * und die Uebergabe sämtlicher nötigen Parameter.
	 * See ACommand#doIt()
	 */
	public void doIt() {
		// Uses the same dialog class choice as the parent but calls another static method, which
		// must exist on all three dialog classes.
		callDialogMethod("openDialogCs");
   }

	/**
	 * Macht die Aktion rückgängig -> nicht implementiert.
	 */
	public void undoIt() {
   }


}
