/*
 * Base command for reinforcement entries, holding a reinforcement type number supplied by
 * subclasses, such as 2 for CM2. It is built either as a text-only command or as an icon command.
 * setReinforcementMenuText refreshes the text and then sets or resets the focus of the load panel.
 * update refreshes the text only while the current module resolves to "sia". doIt does nothing
 * here.
 */
package com.dradaren.ancotube.command;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.project.dao.AGlobalPosition;
import ch.aliter.jALib.properties.dao.ALibProperties;

import com.dradaren.ancotube.gui.AGlobalDynamicPanel;
import com.dradaren.ancotube.gui.AGlobalMainFrameGUI;
import com.dradaren.ancotube.util.AGlobalGlobals;
import com.dradaren.ancotube.util.ModuleLoaderGlobal;

import java.awt.Component;
import java.util.Observable;

/**
 * @description Basisklasse für Bewehrungsbefehle; aktualisiert den Menü-Text
 *              je nach aktuellem Modul.
 */
public class CommandReinforcement extends ACommand {
  /**
   * Der Typ der Bewehrung.
   */
  private int mUGType= 0;

  /**
   * Konstruktor für Button basierten Befehl.
   */
  public CommandReinforcement(String pCommandTitleKey, int pUGType) {
    super(ATextResource.getText(pCommandTitleKey), false); //$NON-NLS-1$
    setNameKey(pCommandTitleKey);
    mUGType= pUGType;
  }

  /**
   * Konstruktor für Icon basierten Befehl.
   */
  public CommandReinforcement(String pCommandTitleKey, String pIconName, int pUGType) {
    // Unlike the button constructor, this one also passes an icon name and a fixed resource name
    // to ACommand.
    super(ATextResource.getText(pCommandTitleKey), pIconName, "sia"); //$NON-NLS-1$
    setNameKey(pCommandTitleKey);
    mUGType= pUGType;
  }
  
  /**
   * Aktualisiert den Menü-Text und setzt den Fokus des Lade-Panels.
   */
  public void setReinforcementMenuText(boolean pIsManuallyChanged) {
    textInit();
    AGlobalDynamicPanel loadPanel= AGlobalGlobals.getLoadPanel();
    
    if (pIsManuallyChanged) {
      // The current project node must be an AGlobalPosition, otherwise this cast throws.
      AGlobalPosition position= (AGlobalPosition)ALibGlobals.getProjectNode();
  		// The focus follows whether the current position is shown expanded.
  		loadPanel.setFocus(position.isDisplayExpanded());
    }
    else {
  		loadPanel.resetFocus();
    }
  }
  
	/**
	 * The component is changed only once it exists; before that the call has no effect, since
	 * super.setEnabled is not called.
	 */
	@Override
	public void setEnabled(boolean pEnabled) {
		Component c= getComponent();
		if (c != null) {
			c.setEnabled(pEnabled);
		}
	}
	
   /**
   * @see ACommand#doIt()
   */
  public void doIt() {
  }

  /**
   * Nothing to undo.
   */
  public void undoIt() {
    // There is no undo to process.
  }

  public void update(Observable o, Object arg) {
    try {
      ALibProperties properties= (ALibProperties)ALibGlobals.getProperties();
      // If the module cannot be resolved, the ClassNotFoundException is swallowed and the menu
      // text stays as it was.
      String className= ModuleLoaderGlobal.getModuleClassName(properties.getModul());
	    if (className.equals("sia")) {
	    	textInit();
	    }
    }
    catch (ClassNotFoundException ex) {
      // Do nothing.
    }
  }

  
	/**
	 * @see ACommand#textInit()
	 */ 
	@Override
	public void textInit() {
		Object frameObject= ALibGlobals.getFrameObject();
		if ((frameObject != null) && frameObject instanceof AGlobalPosition) {
			@SuppressWarnings("unused")
			AGlobalMainFrameGUI ancoPLUSFrame= (AGlobalMainFrameGUI)frameObject;    
			@SuppressWarnings("unused")
			AGlobalPosition projectNode= (AGlobalPosition)ALibGlobals.getProjectNode();
		}
		// The actual text initialisation is left to ACommand.
		super.textInit();
		
	}
}
