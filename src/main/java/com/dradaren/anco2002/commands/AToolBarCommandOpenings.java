package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ALibGlobals;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.ancoGraphics.commands.AToolBarPopupCommand;

//==============================================================================
/**
 * This class handles the command to insert openings.
 * The openings are offered in a context menu.
 */
public class AToolBarCommandOpenings extends AToolBarPopupCommand
{
   //---------------------------------------------------------------------------
   // Constants
   //---------------------------------------------------------------------------

   // Localization keys
   private static final String TOOLTIP_KEY     = "TOOLTIP_BUTTON_AUSSP";
   private static final String DESCRIPTION_KEY = "DESCRIPTION_BUTTON_AUSSP";

   //---------------------------------------------------------------------------
   // Members
   //---------------------------------------------------------------------------

   // Instance (singelton)
   private static AToolBarCommandOpenings mInstance = null;

   //---------------------------------------------------------------------------
   // Methods
   //---------------------------------------------------------------------------

   /**
    * Return a instance with default properies.
    *
    * @return Instance
    */
   public static AToolBarCommandOpenings getInstance()
   {
      // Lazy singleton; the menu items are built in initContextMenu, not in the constructor.
      if (mInstance == null)
         mInstance = new AToolBarCommandOpenings();

      return mInstance;
   }

   //---------------------------------------------------------------------------

   /**
    * Constructor
    */
   private AToolBarCommandOpenings()
   {
      super(ADefines.GRAPHICS_ACTION_AUSSP, ADefines.MAIN_CLASS.getName(), TOOLTIP_KEY, DESCRIPTION_KEY,
            AToolBarPopupCommand.Location.bottom);
   }

   //---------------------------------------------------------------------------

   /**
    * This method initializes the context menu.
    */
   public void initContextMenu()
   {
      // Remove alls command
      removeAll();

      // Create the commands
      ACommandOpeningRectangle orc = new ACommandOpeningRectangle();
      ACommandOpeningCircle ocr = new ACommandOpeningCircle();

      // Main commands
      addContextItem(orc);
      // The order of the calls sets the menu order: basic openings, then special ones, and help
      // last.
      addContextItem(ocr);

      // Special openings?
      addSpecialOpenings();

      // Add help
      addContextItem(new ACommandOpeningHelp());
   }

   //---------------------------------------------------------------------------

   /**
    * This method appends some additinal openings.
    */
   private void addSpecialOpenings()
   {
      // The properties are cast to AProperties; the access key decides whether extra items appear.
      AProperties properties = (AProperties)ALibGlobals.getProperties();
      long ak = properties.getAccessKey();

      // Special openings enabled by the access key?
      if ((ak & 0x800L) != 0L)
      {
         // Create the commands
         ACommandOpeningRectangleSpecial rs = new ACommandOpeningRectangleSpecial();
         ACommandOpeningCircleSpecial cs = new ACommandOpeningCircleSpecial();
         ACommandOpeningRectangleConstructive crc = new ACommandOpeningRectangleConstructive();
         ACommandOpeningCircleConstructive ccs = new ACommandOpeningCircleConstructive();

         // Add the commands to the context menu
         addContextItem(rs);
         addContextItem(cs);
         addContextItem(crc);
         addContextItem(ccs);
      }
   }

   //---------------------------------------------------------------------------
   // The command methods
   //---------------------------------------------------------------------------
   // The command actions are handled by the context menu items of this
   // toolbar command.
   //---------------------------------------------------------------------------
}

//==============================================================================
