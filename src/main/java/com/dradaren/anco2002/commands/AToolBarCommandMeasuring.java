/*
 * Toggle button for measuring. Its only state is the toggle button's selected flag, which
 * setSelected and isSelected write and read directly. doIt and undoIt do nothing, so pressing the
 * button only changes that flag.
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.swing.AToolBarToggleButton;

import com.dradaren.anco2002.ADefines;
import com.dradaren.ancoGraphics.commands.AToolBarCommand;

//==============================================================================

public class AToolBarCommandMeasuring extends AToolBarCommand
{
   //---------------------------------------------------------------------------
   // Constants
   //---------------------------------------------------------------------------

   //---------------------------------------------------------------------------
   // Members
   //---------------------------------------------------------------------------

   // Instance (singelton)
   private static AToolBarCommandMeasuring mInstance = null;

   //---------------------------------------------------------------------------
   // Methods
   //---------------------------------------------------------------------------

   /**
    * Return a instance with default properies.
    *
    * @return Instance
    */
   public static AToolBarCommandMeasuring getInstance()
   {
      // The only constructor is private, so every instance comes from this lazy creation.
      if (mInstance == null)
         mInstance = new AToolBarCommandMeasuring();

      return mInstance;
   }

   //---------------------------------------------------------------------------

   /**
    * Constructor
    */
   private AToolBarCommandMeasuring()
   {
      // True requests a selected-state icon. Visibility and button-group settings are left at the
      // base class defaults.
      super(ADefines.GRAPHICS_ACTION_MEASURE, ADefines.MAIN_CLASS.getName(), true);

      setShortDescription("TOOLTIP_BUTTON_MEASURE");
      setLongDescription("DESCRIPTION_BUTTON_MEASURE");
      setToolBarID("Z");

      createToggleButton();
   }

   //---------------------------------------------------------------------------

   /**
    * This method selects the command.<br>
    *
    * @param pIsSelected <code>boolean</code>.
    */
   public void setSelected(boolean pIsSelected)
   {
      // There is no null check. The cast works because the constructor always creates the toggle
      // button before any caller can reach the instance.
      AToolBarToggleButton tb = (AToolBarToggleButton)getComponent();

      tb.setSelected(pIsSelected);
   }

   //---------------------------------------------------------------------------

   /**
    * This method returns true if the command is selected.<br>
    *
    */
   public boolean isSelected()
   {
      // Returns the button's own selection state; no separate field is kept.
      AToolBarToggleButton tb = (AToolBarToggleButton)getComponent();

      return tb.isSelected();
   }

   //---------------------------------------------------------------------------

   /**
    * This method enables this toolbar command.<br>
    *
    * @param pIsEnabled <code>boolean</code>.
    */
   public void setEnabled(boolean pIsEnabled)
   {
      // Unlike the other commands, this has no fallback to the base setEnabled; only the toggle
      // button is enabled or disabled.
      AToolBarToggleButton tb = (AToolBarToggleButton)getComponent();

      tb.setEnabled(pIsEnabled);
   }

   //---------------------------------------------------------------------------

   /**
    * Do it. <br>
    */
   
   public void doIt()
   {
      // Nothing to do
   }

   //---------------------------------------------------------------------------

   /**
    * Undo it.
    */
   public void undoIt()
   {
      // Nothing to do
   }

   //---------------------------------------------------------------------------
}

//==============================================================================
