/*
 * Runs one favourite print entry by forwarding its print option to the main frame's action
 * listener as an action event. The command string is the option number in decimal, e.g. option 7
 * becomes "7". Without a frame nothing happens.
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.commands.ACommandPrintFavouriteDocument;

import com.dradaren.anco2002.AActionListener;
import com.dradaren.anco2002.gui.AMainFrameGUI;

import java.awt.event.ActionEvent;

/**
 * ACommandPrintFavourite
 */
public class ACommandPrintFavourite extends ACommandPrintFavouriteDocument {

   /**
    * Constructor
    */
   public ACommandPrintFavourite(String pPrintMenuTextKey, Object pCorrespondingObject, int pPrintOption) {
      super(pPrintMenuTextKey, pCorrespondingObject, pPrintOption);
   }

   /**
     * Constructor
     */
   public ACommandPrintFavourite(String pPrintMenuTextKey, int pPrintOption) {
      this(pPrintMenuTextKey, null, pPrintOption);
   }

   /**
      * doIt
      */
   public void doIt() {
      // When a frame is present it must be an AMainFrameGUI, or the cast throws.
      AMainFrameGUI mainFrame = (AMainFrameGUI)ALibGlobals.getFrame();
      if (mainFrame != null) {
         ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_FIRST, String.valueOf(getPrintOption()));
         AActionListener al = mainFrame.getActionListener();
         al.actionPerformed(event);
      }
   }

}
