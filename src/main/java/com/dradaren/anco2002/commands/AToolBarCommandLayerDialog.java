/*
 * Toolbar command that opens the graphics3D layer dialog. One instance is created on demand by
 * getInstance and configured in the private constructor.
 */
package com.dradaren.anco2002.commands;

import ch.mbh.graphics3D.gui.LayerDialog;

import com.dradaren.anco2002.ADefines;
import com.dradaren.ancoGraphics.commands.AToolBarCommand;

import javax.swing.JFrame;

//==============================================================================
/**
 * ATool to use the graphics3D layer dialog.
 */
public class AToolBarCommandLayerDialog extends AToolBarCommand
{
   //---------------------------------------------------------------------------
   // Constants
   //---------------------------------------------------------------------------

   //---------------------------------------------------------------------------
   // Members
   //---------------------------------------------------------------------------

   // Instance (singleton)
   private static AToolBarCommandLayerDialog mInstance = null;

   //---------------------------------------------------------------------------
   // Methods
   //---------------------------------------------------------------------------

   /**
    * Return a instance with default properies.
    *
    * @return Instance
    */
   public static AToolBarCommandLayerDialog getInstance()
   {
      // Creates the instance on the first call and returns the same one afterwards.
      if (mInstance == null)
         mInstance = new AToolBarCommandLayerDialog();

      return mInstance;
   }

   //---------------------------------------------------------------------------

   /**
    * Constructor
    */
   private AToolBarCommandLayerDialog()
   {
      // The descriptions are localization keys. The button is hidden by default, joins the button
      // group, and is created after these settings.
      super("layerDialog", ADefines.MAIN_CLASS.getName(), false);

      setShortDescription("TOOLTIP_LAYER_DIALOG");
      setLongDescription("DESCRIPTION_BUTTON_LAYER_DIALOG");
      setDefaultVisibility(false);
      setToolBarID("Z");
      setAddToButtonGroup(true);

      createButton();
   }

   //---------------------------------------------------------------------------

   /**
    * Do it. <br>
    */
   public void doIt()
   {
      // Each call creates a new JFrame and passes it to the dialog as its parent; the
      // application's main frame is not used.
      LayerDialog.showDialog(new JFrame());
   }

   //---------------------------------------------------------------------------
}

//==============================================================================
