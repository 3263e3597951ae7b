/*
 * Toolbar command that opens the Ancosan dialog, centred on the main frame and filled with
 * defaults for the current position. doIt loads the diameter box from the calculation database and
 * then chooses defaults in a fixed order. First comes a selected ground-plan shape, then the first
 * split part of the position's AncoPLUS type with a count per support, and last a single numeric
 * value. getInstance returns one shared, configured instance; the public constructor only passes
 * the icon flag to the base class.
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.swing.AButton;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGraphics.AShapeAncosanGroundPlan;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.gui.AAncoSANDialog;
import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.commands.AToolBarCommand;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;

import javax.swing.JFrame;

//==============================================================================

public class AToolBarCommandConstructiveAncosan extends AToolBarCommand
{
   //---------------------------------------------------------------------------
   // Constants
   //---------------------------------------------------------------------------

   //---------------------------------------------------------------------------
   // Members
   //---------------------------------------------------------------------------

   // Instance (singleton)
   private static AToolBarCommandConstructiveAncosan mInstance = null;

   //---------------------------------------------------------------------------
   // Methods
   //---------------------------------------------------------------------------

   /**
    * Return a instance with default properies.
    *
    * @return Instance
    */
   public static AToolBarCommandConstructiveAncosan getInstance()
   {
      // Creates the configured instance on the first call and returns the same one afterwards.
      if (mInstance == null)
         mInstance = new AToolBarCommandConstructiveAncosan();

      return mInstance;
   }

   //---------------------------------------------------------------------------

   /**
    * Constructor
    */
   private AToolBarCommandConstructiveAncosan()
   {
      // Uses the literal action name "ancosanConst". The description arguments are localization
      // keys, and the button is created after all settings.
      super("ancosanConst", ADefines.MAIN_CLASS.getName(), false);

      setShortDescription("TOOLTIP_BUTTON_ANCOSAN_CONSTRUCTIVE");
      setLongDescription("DESCRIPTION_BUTTON_ANCOSAN_CONSTRUCTIVE");
      setDefaultVisibility(false);
      setToolBarID("Z");
      setAddToButtonGroup(true);

      createButton();
   }

   //---------------------------------------------------------------------------

   /**
    * Constructor
    *
    * @param pHasSelectedIcon true if the icon is a toggle button.
    *
    */
   public AToolBarCommandConstructiveAncosan(boolean pHasSelectedIcon)
   {
      // Gets no descriptions, toolbar ID or button, unlike the instance built for getInstance.
      super("ancosanConst", ADefines.MAIN_CLASS.getName(), pHasSelectedIcon);
   }

   //---------------------------------------------------------------------------

   /**
    * This method enables this toolbar command.<br>
    *
    * @param pIsEnabled <code>boolean</code>.
    */
   public void setEnabled(boolean pIsEnabled)
   {
      // With no button component, the base class's setEnabled is used; otherwise only the button
      // changes.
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
      // No graphics listener means no selection, so nothing is shown.
      ADefaultGraphicsListener gl = AGraphicsGlobals.getGraphicsListener();

      if (gl == null)
         return;

      I_GraphicElement elem = gl.getSelectedElement();
      AShapeAncosanGroundPlan shape;

      // The current project node must be an APosition for this cast to succeed.
      APosition position = (APosition)ALibGlobals.getProjectNode();
      JFrame parent = ALibGlobals.getFrame();

      // Get the position and size
      int x = parent.getX() + parent.getWidth() / 2;
      // The dialog's top-left corner goes to the frame centre. For example, a frame at y 50 with
      // height 600 gives y = 50 + 300 = 350.
      int y = parent.getY() + parent.getHeight() / 2;

      AAncoSANDialog sd = AAncoSANDialog.getInstance();
      sd.setLocation(x, y);

      // Load the diameter types
      sd.loadDiameterBox(ACalculation.getDatabase());

      // Get the default values
      String typ = position.getSplittedAncoPlusTyp(0);

      // A selected ground-plan shape gives its product type and the sum NC + ND, for example 4 + 2
      // = 6. If the first type part is empty or null, the one-argument default DO - BUTop - BUDown
      // - 5 is used instead.
      if (elem != null && elem instanceof AShapeAncosanGroundPlan)
      {
         shape = (AShapeAncosanGroundPlan)elem;
         sd.setDefaultValues(shape.getAncoProductType(),
                             shape.getNC() + shape.getND());
      }
      else if (typ != null && typ.length() > 0)
      {
         // Integer division truncates: a total of 10 over 4 supports gives 2 per support.
         int n2 = position.getAncosanAnzahl() / position.getNumberOfSupports();
   
         // Send the calculated values to the dialog
         sd.setDefaultValues(typ, n2);
      }
      else
         sd.setDefaultValues(position.getDO() - position.getBUTop() - position.getBUDown() - 5);

      // Texts are initialised after the defaults are set and before the dialog is shown.
      sd.textInit();

      // Show the dialog
      sd.setVisible(true);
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
