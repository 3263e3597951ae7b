package com.dradaren.anco2002.commands;

import ch.aliter.jALib.swing.AToolBarToggleButton;

import com.dradaren.anco2002.ADefines;
import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.commands.AToolBarCommandRotations;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;

//==============================================================================
/**
 * This class handles the command to rotate the shear head.
 */
public class AToolBarCommandShearheadRotations extends AToolBarCommandRotations
{
   //---------------------------------------------------------------------------
   // Constants
   //---------------------------------------------------------------------------

   // Localization
   private static final String TOOLTIP_KEY     = "TOOLTIP_BUTTON_SHEARHEAD_ROTATIONS";
   private static final String DESCRIPTION_KEY = "DESCRIPTION_BUTTON_SHEARHEAD_ROTATIONS";

   //---------------------------------------------------------------------------
   // Members
   //---------------------------------------------------------------------------

   // Instance (Singelton)
   private static AToolBarCommandShearheadRotations mInstance = null;

   //---------------------------------------------------------------------------
   // Methods
   //---------------------------------------------------------------------------

   /**
    * Return a instance with default properies.
    *
    * @return Instance
    */
   public static AToolBarCommandShearheadRotations getInstance()
   {
      // The constructor here is public, so other instances can exist besides this one.
      if (mInstance == null)
         mInstance = new AToolBarCommandShearheadRotations();

      return mInstance;
   }

   //---------------------------------------------------------------------------

   /**
    * Constructor
    */
   public AToolBarCommandShearheadRotations()
   {
      super("pilzRotations", ADefines.MAIN_CLASS.getName(), false);

      setShortDescription(TOOLTIP_KEY);
      setLongDescription(DESCRIPTION_KEY);
      setToolBarID("Z");
      setDefaultVisibility(false);

      // The toggle button must exist before the menu items are added, since they get this command
      // passed in.
      createToggleButton();
      initContextMenu();
   }

   //---------------------------------------------------------------------------

   /**
    * This method initializes the context menu of this button.
    */
   protected void initContextMenu()
   {
      addContextItem(new ACommandShearheadRotateLeft(this));
      addContextItem(new ACommandShearheadRotateRight(this));
      addContextItem(new ACommandShearheadRotateUserDefined(this));
      addContextItem(new ACommandShearheadRotateReset(this));
   }

   //---------------------------------------------------------------------------

   /**
    * This method enables this ATool.
    *
    * @param pEnabled <code>boolean</code> true if to enabled otherwise false.
    *
    */
   public void setEnabled(boolean pEnabled)
   {
      // Enable the toolbar button, overwrite the super class
      AToolBarToggleButton tb = (AToolBarToggleButton)getComponent();

      // The super class is bypassed; this needs the toggle button to exist.
      tb.setEnabled(pEnabled);   // This enables the GUI ATool
   }

   //---------------------------------------------------------------------------

   /**
    * Rotate the shear head by the specified value.
    *
    * @param pRotationAngle Rotation angle.
    *
    */
   public void rotate(int pRotationAngle)
   {
      // Get the shear head of the current drawlist
      ADefaultGraphicsListener gl = AGraphicsGlobals.getGraphicsListener();

      if (gl == null)
         return;

      ADefaultDrawList drawList = gl.getDrawList();

      // The element IDs are tried in a fixed order: "pilz", then "pilzF", then "pilzS". The first
      // one found is rotated.
      I_GraphicElement z = drawList.getElement("pilz");

      if (z == null)
         z = drawList.getElement("pilzF");

      if (z == null)
         z = drawList.getElement("pilzS");

      if (z != null)
      {
         // Listeners are notified before the rotation, and the element is selected because the
         // inherited rotate acts on it.
         drawList.firePropertiesChanged("rotate", null, z);  // Notify the rotate event
         gl.setSelectedElement(z);

         // Rotate
         super.rotate(pRotationAngle, z);

         // Reset the selected element
         gl.setSelectedElement(null);
      }
      else
      {
         // If no shear head is found, the toggle is cleared so the button does not stay pressed.
         AToolBarToggleButton button = (AToolBarToggleButton)getComponent();

         button.setSelected(false);
      }
   }

   //---------------------------------------------------------------------------
}

//==============================================================================
