package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.project.gui.I_ProjectTreePanel;

import com.dradaren.anco2002.AActionListener;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.gui.AMainFrameGUI;

/**
 * Eine Instanzdieser Klasse führt das Erzeugen eines neuen Objektes
 * in der Projektliste aus.
 * 
 * @see ch.aliter.jALib.commands.ACommand
 */
public class ACommandNewProject extends ACommand {
	/**
	 * Konstante für den Menu-Text der Project-Listen-Operation 
	 */
	private static final String MENU_LABEL_KEY = "MENU_FILE_NEW";
	
	/**
	 * Konstante für den Tooltip-Text der Project-Listen-Operation 
	 */
	private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_NEW";
	
	/**
	 * Konstante für den Resource-Key, 
	 * unter dem der Buchstabe dis KbIcon-Zugriffes gespeichert ist 
	 */
	private static final String MNEMONIC_KEY = "MNEMONIC_FILE_NEW";
	
	/**
	 * Konstante für den Resource-Key,
	 * unter dem die Buchstaben dis KbAccelerator-Zugriffs gespeichert sind 
	 */
	private static final String ACCELERATOR_KEY = "ACCELERATOR_FILE_NEW";
	
	/** 
	 * Enthält eine Referenz auf das einzige Objekt dieser Klasse 
	 * (Singleton Pattern, fuer Toolbar) 
	 */
   private static ACommandNewProject mInstance = null;

	/** 
	 * Enthält eine Referenz auf das einzige Objekt dieser Klasse 
	 * (Singleton Pattern, fuer MenuItem) 
	 */
   private static ACommandNewProject mMenuItemInstance = null;

	/////////////////////////////////////////////////////////////////////////////
	/////////////////////             Konstruktoren          ///////////////////
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * Standard-Konstruktor mit dem Icon "new".
	 */
	public ACommandNewProject() {
		// This constructor passes the main class name, which the boolean constructor does not.
		super( ATextResource.getText( MENU_LABEL_KEY), "new", ADefines.MAIN_CLASS.getName());
		init();
	}

	/**
	 * Konstruktor, der das Icon je nach Verwendung (MenuItem oder Button) waehlt.
	 * 
	 * @param  pIsMenuItemCommand  <code>boolean</code>  ==true:  ein MenuItem wird generiert
	 *                                             ==false: ein Button wird generiert
	 */
	public ACommandNewProject( boolean pIsMenuItemCommand) {
		// IconName enstprechend angeben
		super( ATextResource.getText( MENU_LABEL_KEY), (pIsMenuItemCommand ? "new" : "new24"));
		// Both constructors share init so the name, tooltip, mnemonic and accelerator keys stay
		// the same.
		init();
	}

	/**
	 * Diese Methode enthält die notwendigen Initialisations-geschäfte, 
	 * die in allen Konstruktoren dieser Klasse gemacht werden müssen
	 */
	private void init() {
		setNameKey( MENU_LABEL_KEY);
		setShortDescription( TOOLTIP_KEY);
		setMnemonicKey( MNEMONIC_KEY);
		setAcceleratorKey( ACCELERATOR_KEY);
 	}

	/////////////////////////////////////////////////////////////////////////////
	/////////////////////         Getterfunktionen           ////////////////////
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * Erzeugt die einzige Instanz dieser Klasse (Singleton Pattern).
	 * 
	 * @return  <code>ACommandNewProject</code>  - die einzige Instanz (Singleton-Objekt) dieser Klasse
	 */
	public static ACommandNewProject getInstance() {
		if( mInstance == null) {
			// Toolbar instance with the 24-pixel icon; it is a separate object from the menu item
			// instance.
			mInstance = new ACommandNewProject( false);
		}
		return mInstance;
	}

	/**
	 * Erzeugt die einzige Instanz (Singleton Pattern)
	 * Diese muss als MenuItem angewendet sein!
	 * 
	 * @return  <code>ACommandNewProject</code>  - das Singleton Objekt dieser Klasse
	 */
	public static ACommandNewProject getMenuItemInstance() {
		if( mMenuItemInstance == null) {
			// Menu item instance with the small icon; the two instances are created independently.
			mMenuItemInstance = new ACommandNewProject( true);
		}
		return mMenuItemInstance;
	}

	/////////////////////////////////////////////////////////////////////////////
	/////////////////////             Methoden              /////////////////////
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * Diese Methode führt bestimmte Aktionen beim Erzeugen eines neuen Projekts aus.
	 * see {@link ch.aliter.jALib.commands.ACommand#doIt() ACommand#doIt()}
	 */
	public void doIt() {
		AActionListener actionListener = AGlobals.getActionListener();
		//	post Check on changed values
		if( actionListener.isChanged()) {
			return;
		}
		AMainFrameGUI mainFrameGUI = (AMainFrameGUI)ALibGlobals.getFrameObject();
		// The calculated state is reset before the tree is rebuilt.
		mainFrameGUI.setCalculated( false);
		I_ProjectTreePanel projectTree = (I_ProjectTreePanel)ALibGlobals.getProjectTreePanel();
		projectTree.buildNewProjectTree();
		// Cleared last, so the new empty project does not count as changed.
		mainFrameGUI.setChangedGlobal( false);
   }

	/**
	 * Macht die Aktion rückgängig -> nicht implementiert.
	 */
	public void undoIt() {
   }

}
