/*
 * Toolbar command that opens the shear head analysis dialog with the main application frame as
 * parent. getInstance returns one shared instance, configured with localization keys and a button.
 * The public constructor only passes the icon flag to the base class, so those instances have no
 * descriptions or button. setEnabled works on the button when it exists and falls back to the base
 * class otherwise.
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.swing.AButton;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.gui.AStahlpilzAnalyseDialog;
import com.dradaren.ancoGraphics.commands.AToolBarCommand;

//==============================================================================

public class AToolBarCommandShearheadAnalyse extends AToolBarCommand
{
   //---------------------------------------------------------------------------
   // Constants
   //---------------------------------------------------------------------------

   //---------------------------------------------------------------------------
   // Members
   //---------------------------------------------------------------------------

   // Instance (singelton)
   private static AToolBarCommandShearheadAnalyse mInstance = null;

   //---------------------------------------------------------------------------
   // Methods
   //---------------------------------------------------------------------------

   /**
    * Return a instance with default properies.
    *
    * @return Instance
    */
   public static AToolBarCommandShearheadAnalyse getInstance()
   {
      // Creates the configured instance on the first call and returns the same one afterwards.
      if (mInstance == null)
         mInstance = new AToolBarCommandShearheadAnalyse();

      return mInstance;
   }

   //---------------------------------------------------------------------------

   /**
    * Constructor
    */
   private AToolBarCommandShearheadAnalyse()
   {
      // Hidden by default and added to the button group; the button is created after all settings.
      super("pilzAnalyse", ADefines.MAIN_CLASS.getName(), false);

      setShortDescription("TOOLTIP_BUTTON_SHEAR_HEAD_ANALYSE");
      setLongDescription("DESCRIPTION_BUTTON_SHEAR_HEAD_ANALYSE");
      setDefaultVisibility(false);
      setToolBarID("Z");
      setAddToButtonGroup(true);

      createButton();
   }

   //---------------------------------------------------------------------------

   /**
    * Constructor
    *
    * @param aHasSelectedIcon true if the icon is a toggle button.
    *
    */
   public AToolBarCommandShearheadAnalyse(boolean aHasSelectedIcon)
   {
      // Sets no descriptions, toolbar ID or button, so getComponent may be null for these
      // instances.
      super("pilzAnalyse", ADefines.MAIN_CLASS.getName(), aHasSelectedIcon);
   }

   //---------------------------------------------------------------------------

   /**
    * This method enables this toolbar command.<br>
    *
    * @param pIsEnabled <code>boolean</code>.
    *
    */
   public void setEnabled(boolean pIsEnabled)
   {
      // A null component sends the flag to the base class; otherwise only the button changes.
      AButton b = (AButton)getComponent();

      if (b == null)
         super.setEnabled(pIsEnabled);
      else
         b.setEnabled(pIsEnabled);
   }

   //---------------------------------------------------------------------------

   /**
    * Do it. <br>
    */
   
   public void doIt()
   {
      // The dialog is owned by the application's main frame, unlike the layer dialog command,
      // which creates a new frame.
      AStahlpilzAnalyseDialog.openDialog(ALibGlobals.getFrame());
   }
   
   //---------------------------------------------------------------------------

}

//==============================================================================
