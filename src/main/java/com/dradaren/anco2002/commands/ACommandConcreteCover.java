package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.module.ModuleManager;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.util.CalculationModule;
import com.dradaren.anco2002.util.ModuleLoader;

import java.lang.reflect.Method;

/**
 * Eine Instanzdieser Klasse führt das Laden und Anzeigen von anco+Dialogen für
 * aktuelle Werkzeugkasten-Aktion aus, in dem die entsprechende dialog methode des Anco-Moduls
 * aufgerufen wird.
 *
 * @see ch.aliter.jALib.commands.ACommand
 */
public class ACommandConcreteCover extends ACommand {

	/////////////////////////////////////////////////////////////////////////////
	/////////////////////            Konstanten        //////////////////////////
	/////////////////////////////////////////////////////////////////////////////

	/** Konstante für den Resourcen-Key, mit dem im Farmork der Menutext ermittelt werden kann. */
	private static final String COMMAND_KEY = "MENU_TOOLBAR_BETONDECKUNG";

	/** Konstante für den Resourcen-Key, mit dem im Farmork der Tooltip   ermittelt werden kann. */
	private static final String TOOLTIP_KEY = "TOOLTIP_BETONDECKUNG";

	/////////////////////////////////////////////////////////////////////////////
	/////////////////////         Klassenvariablen     //////////////////////////
	/////////////////////////////////////////////////////////////////////////////

	/** Enthält eine Referenz auf das einzige Objekt dieser Klasse (Singleton Pattern) */
   private static ACommandConcreteCover mInstance = null;

	/////////////////////////////////////////////////////////////////////////////
	/////////////////////       Konstruktor, Singleton        ///////////////////
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * Der Konstruktor kann auch von Unterklassen aufgerufen werden.
	 * Er verwendet die Konstanten {@link #COMMAND_KEY}, {@link #TOOLTIP_KEY} um die
	 * Erstellung von identischen Aktionen zu ermöglichen.
	 * Der Menutext wird über {@link ATextResource ATextResource}
	 * eingelesen, die restlichen Angaben werden direkt aus den Konstanten uebernommen.
	 */
	public ACommandConcreteCover() {
		// The icon name and class name are fixed here; subclasses that need their own go through
		// the three-argument constructor instead.
		super( ATextResource.getText(COMMAND_KEY), "concreteCover24", ADefines.MAIN_CLASS.getName());
		// The tooltip is passed as a resource key, not as resolved text, unlike the menu text
		// above.
		setShortDescription( TOOLTIP_KEY);
 	}

	/**
	 * Konstruktor für Unterklassen mit eigenem Resourcen-Key, Icon und Klassennamen.
	 * Der Anzeigetext des 1. Parameters wird über {@link ATextResource ATextResource}
	 * eingelesen, die restlichen Angaben werden direkt uebernommen.
	 */
	public ACommandConcreteCover(String pCommandKey, String pIconName, String pClassName) {
		// Only the command key is resolved to text here; the icon name and class name are passed
		// on unchanged, and no tooltip is set, so subclasses set their own.
		super( ATextResource.getText(pCommandKey), pIconName, pClassName);
 	}

	/**
	 * Erzeugt bzw. liefert die einzige Instanz dieser Klasse (Singleton Pattern)
	 *
	 * @return  <code>ACommandConcreteCover</code>  - das Singleton Objekt dieser Klasse
	 */
	public static ACommandConcreteCover getInstance() {
		// Lazy creation without synchronisation, so this is meant to be called from the GUI thread
		// only.
		if( mInstance == null) {
			mInstance = new ACommandConcreteCover();
		}
		return mInstance;
	}

	/**
	 * Diese Methode ruft eine bestimmte statische Methode der Dialogklasse des Anco-Moduls auf.
	 * Damit wird der richtige Dialog geoeffnet.
	 */
	protected void callDialogMethod( String pMethodName) {
		try {
			AProperties props = (AProperties)ALibGlobals.getProperties();
			ModuleManager moduleManager = ModuleLoader.getModuleManager();
			// The module is looked up by the key stored in the properties (else by the name); the cast
			// fails with a ClassCastException if it is not a CalculationModule, which the catch below
			// reports.
			CalculationModule module = (CalculationModule)moduleManager.getModule(
				props.getModulKey() != null ? props.getModulKey() : props.getModul());

			String dialogClassName = null;
			// The SAN check comes first, so it wins when both flags are set.
			if (props.isAncoSAN()) {
				dialogClassName = ".ConcreteCoverAncosanDialog";
			}
			else if (props.isAncoplusSchub()) {
				dialogClassName = ".ConcreteCoverAncoplusSchubDialog";
			} else {
				dialogClassName = ".ConcreteCoverAncoplusDialog";
			}
			// The suffix starts with a dot, so the prefix must be a package name without a
			// trailing dot.
			String concreteCoverDialogClassName = module.getGuiClassPrefix() + dialogClassName;

			// A missing dialog class for the active module ends in ClassNotFoundException, handled
			// by the catch below.
			Class concreteCoverDialog = Class.forName(concreteCoverDialogClassName);
			// get Method
			Method openDialogCoCu = concreteCoverDialog.getMethod( pMethodName, (Class[])null);
			//invoke Method
			Object[] targs = null;
			// A null target only works for a static method; an instance method would throw here.
			openDialogCoCu.invoke( (Object)null, targs);

		} catch (Exception ex) {
			// Every failure is only printed and shown in the error log; callers get no exception.
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}




	/////////////////////////////////////////////////////////////////////////////
	/////////////////////////           Methoden         ////////////////////////
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * Diese Methode realisiert das Aufrufen des Betondeckungsdialogs
	 * und die Uebergabe sämtlicher nötigen Parameter.
	 * See ACommand#doIt()
	 */
	public void doIt() {
		// The name must match a public static no-argument method on each of the three dialog
		// classes.
		callDialogMethod("openDialogCoCu");
   }

	/**
	 * Macht die Aktion rückgängig -> nicht implementiert.
	 */
	public void undoIt() {
   }


}
