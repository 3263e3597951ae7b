/*
 * Saves the current project by passing the model an ActionEvent whose command string is the menu
 * label key. The constructor sets the label, mnemonic, accelerator and tooltip keys once, and
 * textInit refreshes the texts for both the base command and its JavaFX side.
 */
package com.dradaren.azGenerator.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;
import ch.mbh.mbhfx.application.commands.I_CommandFX;

import com.dradaren.azGenerator.model.AZGeneratorModel;

import java.awt.event.ActionEvent;

/**
 * Das Kommando speichert das Projekt.
 */
public class CommandSave extends ACommand implements I_CommandFX {

	private final static String MENU_LABEL_KEY = "COMMAND_SAVE";
	private final static String MNEMONIC_KEY = "MNEMONIC_FILE_SAVE";
	private final static String ACCELERATOR_KEY = "ACCELERATOR_FILE_SAVE";
	private final static String TOOLTIP_KEY = "TOOLTIP_BUTTON_SAVE";

	/**
	 * Der Konstruktor erzeugt dieses Kommando.
	 */
	public CommandSave() {

		// The label is looked up with the same key as MENU_LABEL_KEY, and "save24" is passed to
		// the base command as its second argument.
		super(ATextResource.getText("COMMAND_SAVE"), "save24");
		init();
	}

	/**
	 * Einmalige Initialisierung des Kommandos.
	 */
	private void init() {

		setNameKey(MENU_LABEL_KEY);
		setMnemonicKey(MNEMONIC_KEY);
		setAcceleratorKey(ACCELERATOR_KEY);
		setShortDescription(TOOLTIP_KEY);
	}

	@Override
	public void textInit() {

		super.textInit();
		textInitFX();
	}

	/**
	 * Aktion ausfuehren
	 */
	@Override
	public void doIt() {

		AZGeneratorModel model = (AZGeneratorModel) ALibGlobals.getModel();
		// The empty block means the result of actionSaveProject leads to no further step here.
		if( model.actionSaveProject( new ActionEvent( this, ActionEvent.ACTION_PERFORMED, MENU_LABEL_KEY)) ) {
		}
	}

	/**
	* Aktion zurückstellen
	*/
	public void undoIt() {
	}
}
