package com.dradaren.anco2002.commands;

import ch.aliter.jALib.swing.AButton;
import ch.aliter.jALib.swing.AToolBarToggleButton;

import com.dradaren.anco2002.ADefines;
import com.dradaren.ancoGraphics.commands.AToolBarCommand;

import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

//==============================================================================

public class AToolBarCommandDxfExport extends AToolBarCommand 
                                               implements PopupMenuListener
{
   //---------------------------------------------------------------------------
   // Constants
   //---------------------------------------------------------------------------

   private static final int POPUP_WIDTH = 315;

   //---------------------------------------------------------------------------
   // Members
   //---------------------------------------------------------------------------

   // Popup menu
   private JPopupMenu mToolsContext = null;

   // Instance (singleton)
   private static AToolBarCommandDxfExport mInstance = null;

   //---------------------------------------------------------------------------
   // Methods
   //---------------------------------------------------------------------------

   /**
    * Return a instance with default properies.
    *
    * @return Instance
    */
   public static AToolBarCommandDxfExport getInstance()
   {
      // Lazy singleton; the constructor also builds the popup menu, so that happens once.
      if (mInstance == null)
         mInstance = new AToolBarCommandDxfExport();

      return mInstance;
   }

   //---------------------------------------------------------------------------

   /**
    * Constructor
    */
   private AToolBarCommandDxfExport()
   {
      super("dxfExport", ADefines.MAIN_CLASS.getName(), false);

      setShortDescription("TOOLTIP_BUTTON_DXF");
      setLongDescription("DESCRIPTION_BUTTON_DXF_EXPORT");
      setDefaultVisibility(true);
      setToolBarID("Z");
      setAddToButtonGroup(false);

      // A toggle button is used so that its selected state can show while the popup is open.
      createToggleButton();
      initContextMenu();
   }

   //---------------------------------------------------------------------------
   // Create the context menu.
   //---------------------------------------------------------------------------

   private void initContextMenu()
   {
      // Create the commands
      ACommandDxfExportCurrent c = new ACommandDxfExportCurrent();
      ACommandDxfExportAll a = new ACommandDxfExportAll();

      mToolsContext = new JPopupMenu();
      mToolsContext.addPopupMenuListener(this);

      // The popup gets a fixed width of 315 and a height of 40. doIt falls back to the same width
      // while the menu has not been laid out.
      mToolsContext.setPopupSize(POPUP_WIDTH, 40);
      mToolsContext.add(c);
      mToolsContext.add(a);
   }

   //---------------------------------------------------------------------------

   /**
    * This method enables this toolbar command.<br>
    *
    * @param pIsEnabled <code>boolean</code>.
    */
   public void setEnabled(boolean pIsEnabled)
   {
      AButton b = (AButton)getComponent();

      if (b == null)
         super.setEnabled(pIsEnabled);
      else
         b.setEnabled(pIsEnabled);
   }

   //---------------------------------------------------------------------------

   /**
    * This method selects the command.<br>
    *
    * @param pIsSelected <code>boolean</code>.
    */
   public void setSelected(boolean pIsSelected)
   {
      // This assumes the component is a toggle button that already exists; before
      // createToggleButton it would be null.
      AToolBarToggleButton button = (AToolBarToggleButton)getComponent();

      button.setSelected(pIsSelected);
   }

   //---------------------------------------------------------------------------

   /**
    * This method is called when the popup menu was cancelled.
    *
    * @param pEvent PopupMenuEvent.
    */
   public void popupMenuCanceled(PopupMenuEvent pEvent)
   {
      // Deselect the button
      setSelected(false);
   }

   //---------------------------------------------------------------------------

   /**
    * This method is called when the popup menu becomes invisible.
    *
    * @param pEvent PopupMenuEvent.
    */
   public void popupMenuWillBecomeInvisible(PopupMenuEvent pEvent)
   {
      // Deselect the button
      setSelected(false);
   }

   //---------------------------------------------------------------------------

   /**
    * This method is called when the popup menu becomes visible.
    *
    * @param pEvent PopupMenuEvent.
    */
   public void popupMenuWillBecomeVisible(PopupMenuEvent pEvent)
   {
      // Nothing to do
   }

   //---------------------------------------------------------------------------

   /**
    * Do it: Show the context menu. <br>
    */
   
   public void doIt()
   {
      // The popup is shown only when the click left the toggle selected; a click that deselects it
      // does nothing.
      AToolBarToggleButton button = (AToolBarToggleButton)getComponent();
      int o;

      // Show the popup menu on the toggle button?
      if (button.isSelected())
      {
         // Show the popup menu on the left side of the button:
         // use the menu width as offset, or the default width if not known yet
         mToolsContext.repaint();
         // The width is 0 until the menu has been shown once, so POPUP_WIDTH is used as the offset
         // the first time.
         o = mToolsContext.getWidth();
         System.out.println("doIt() o=" + o);

         if (o == 0)
            o = POPUP_WIDTH;

         // Now show the menu
         mToolsContext.show(button, -o, 0);
      }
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
