/*
 * Menu command that selects the mounting-steps report as the current print option. doIt stores
 * ACTION_PRINT_MONTAGE_PHASEN in the global properties, relabels the print-preview menu with this
 * command's name, and asks the main frame to refresh its print possibilities. ACommandPrintPreview
 * reads the option later and maps it to the "PRINT_MONTAGE_PHASEN" page format.
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.gui.AMainFrameGUI;

import javax.swing.JMenu;

//============================================================================
public class ACommandPrintMountingSteps extends ACommand
//============================================================================
{
   // ----- class members -----

   private static final String TITLE_KEY = "PRINT_MONTAGE_PHASEN";

   /**
    * This is the menu whose caption names the chosen print option. It must be non-null before doIt
    * runs.
    */
   private JMenu mPrintPreviewMenu = null;

   // ----- constructors -----

   //-------------------------------------------------------------------------
   public ACommandPrintMountingSteps(JMenu pPrintPreviewMenu)
   //-------------------------------------------------------------------------
   {
      super(ATextResource.getText(TITLE_KEY),false);
      setNameKey(TITLE_KEY);

      mPrintPreviewMenu = pPrintPreviewMenu;

   } // ACommandPrintMountingSteps


   // ----- public methods -----

   //-------------------------------------------------------------------------
   public void doIt()
   //-------------------------------------------------------------------------
   {
      AProperties properties = (AProperties)ALibGlobals.getProperties();

      // The option is global state and stays in force until another print-option command replaces
      // it.
      properties.setPrintOption(ADefines.ACTION_PRINT_MONTAGE_PHASEN);
      // The menu caption takes the localized name of TITLE_KEY, so the user can see which report
      // is selected.
      mPrintPreviewMenu.setText(getName());

      AMainFrameGUI gui = (AMainFrameGUI)ALibGlobals.getFrameObject();
      gui.setPrintPossibilities();

   } // doIt

   //-------------------------------------------------------------------------
   public void undoIt()
   //-------------------------------------------------------------------------
   {
      // The previous print option is not kept, so there is nothing to restore.
      ;

   } // undoIt

} // ACommandPrintMountingSteps
//============================================================================
