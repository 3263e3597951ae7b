/*
 * Toolbar command that opens the AncoPLUS dialog for the current position. The dialog is placed at
 * the centre of the main frame and filled with default values. doIt reads the graphics listener's
 * selected element and the current project node, and loads the dialog's type box from the
 * calculation database. It then picks one of three default sources, initialises the dialog texts
 * and shows it. getInstance returns one shared, fully configured instance; the public constructor
 * builds separate instances that get no descriptions and no button.
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.swing.AButton;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGraphics.AShapeAncoPLUS;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.gui.AAncoPLUSDialog;
import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.commands.AToolBarCommand;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;

import javax.swing.JFrame;

//==============================================================================

public class AToolBarCommandConstructiveAncoPLUS extends AToolBarCommand
{
   //---------------------------------------------------------------------------
   // Constants
   //---------------------------------------------------------------------------

   //---------------------------------------------------------------------------
   // Members
   //---------------------------------------------------------------------------

   // Dialog
   private AAncoPLUSDialog mAncoPLUSDialog = null;

   // Instance (singleton)
   private static AToolBarCommandConstructiveAncoPLUS mInstance = null;

   //---------------------------------------------------------------------------
   // Methods
   //---------------------------------------------------------------------------

   /**
    * Return a instance with default properies.
    *
    * @return Instance
    */
   public static AToolBarCommandConstructiveAncoPLUS getInstance()
   {
      // Creates the configured instance on the first call; every later call returns that same
      // object.
      if (mInstance == null)
         mInstance = new AToolBarCommandConstructiveAncoPLUS();

      return mInstance;
   }

   //---------------------------------------------------------------------------

   /**
    * Constructor
    */
   private AToolBarCommandConstructiveAncoPLUS()
   {
      // The false flag means no selected-state icon. The description arguments are localization
      // keys. createButton runs only after all settings above have been applied.
      super(ADefines.GRAPHICS_ACTION_ANCOPLUS_CONSTRUCTIVE, ADefines.MAIN_CLASS.getName(), false);

      setShortDescription("TOOLTIP_BUTTON_AP_CONSTRUCTIVE");
      setLongDescription("DESCRIPTION_BUTTON_AP_CONSTRUCTIVE");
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
   public AToolBarCommandConstructiveAncoPLUS(boolean pHasSelectedIcon)
   {
      // Passes only the icon flag to the base class. No descriptions, toolbar ID or button are
      // set, and getInstance never returns an instance built here.
      super(ADefines.GRAPHICS_ACTION_ANCOPLUS_CONSTRUCTIVE, "com.dradaren.anco2002.AAnco2002", pHasSelectedIcon);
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
      // When there is no button component, the base class handles the flag; otherwise the button
      // itself is enabled or disabled.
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
      // Without a graphics listener there is no selection to read, so the command does nothing.
      ADefaultGraphicsListener gl = AGraphicsGlobals.getGraphicsListener();

      if (gl == null)
         return;

      AShapeAncoPLUS shape = null;
      I_GraphicElement elem = gl.getSelectedElement();

      // The current project node must be an APosition, or this cast throws ClassCastException.
      APosition position = (APosition)ALibGlobals.getProjectNode();
      JFrame parent = ALibGlobals.getFrame();

      AAncoPLUSDialog pd = AAncoPLUSDialog.getInstance();

      // Set the position

      int x = parent.getX() + parent.getWidth() / 2;
      // The dialog's top-left corner goes to the frame centre. For example, a frame at x 100 with
      // width 800 gives x = 100 + 400 = 500.
      int y = parent.getY() + parent.getHeight() / 2;

      pd.setLocation(x, y);

      // The type box is filled from the position and the database before any default value is set.
      pd.loadTypeBox(position, ACalculation.getDatabase());

      // A selected AncoPLUS shape comes first and supplies its product type. Otherwise the
      // position's stored AncoPLUS type is used if it is not empty. Failing that, the default is
      // the number DO - BUTop - BUDown - 5; for example, 300 - 30 - 30 - 5 = 235.
      if (elem != null && elem instanceof AShapeAncoPLUS)
      {
         shape = (AShapeAncoPLUS)elem;
         pd.setDefaultValues(shape.getAncoProductType());
      }
      else
      {
         // Is an already calculated value available?

         if (position.getAncoPlusTyp() != null && position.getAncoPlusTyp().length() > 0)
            pd.setDefaultValues(position.getAncoPlusTyp());
         else
            pd.setDefaultValues(position.getDO() - position.getBUTop() - position.getBUDown() - 5);
      }

      // Texts are initialised after the defaults are set and before the dialog becomes visible.
      pd.textInit();

      pd.setVisible(true);
   }

   //---------------------------------------------------------------------------

   /**
    * Undo it.
    */
   public void undoIt()
   {
      // Nothing to do!
   }
   
   //---------------------------------------------------------------------------
   
}

//==============================================================================
