/*
 * Opens the print preview for the print option stored in the global properties. doIt maps each
 * known option to a page-format key and does option-specific preparation. ACTION_PRINT_SUBMISSION
 * and ACTION_PRINT_BESTELLUNG build the stock list and need a confirming stock list dialog.
 * ACTION_PRINT_PRODUCTION goes to the production drawing dialog instead, and unknown options do
 * nothing. For BEMESSUNG, MONTAGE and ETIKETTE, the frame must report print possibilities before
 * the preview opens. openPreviewDialog saves a changed old position, builds the preview document
 * and shows it. For ACTION_PRINT_DATEN, a background run closes the preview again if the stock
 * list is empty.
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.AConstants;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.jasperPrint.AJRPrinter;
import ch.aliter.jALib.print.APrintPreviewDialog;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.APrint.APrintDocument;
import com.dradaren.anco2002.APrint.APrintable;
import com.dradaren.anco2002.APrint.AStockList;
import com.dradaren.anco2002.AProject.AProjectTreePanel;
import com.dradaren.anco2002.AProject.AProjectV1;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.anco2002.gui.AStockListDialog;
import com.dradaren.anco2002.production.gui.ProductionDrawingBasePanel;
import com.dradaren.anco2002.production.gui.ProductionDrawingDialog;

import javax.swing.JOptionPane;

//============================================================================
public class ACommandPrintPreview extends ACommand
                                  implements Runnable, ADefines
//============================================================================
{
   // ----- constants -----

   private static final String TEXT_KEY    = "COMMAND_PRINT_PREVIEW";
   private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_PREVIEW";

   // ----- members -----

   private static ACommandPrintPreview mInstance = null;
   private static ACommandPrintPreview mMenuItemInstance = null;

   /**
    * Set by openPreviewDialog and read by run on another thread. The run thread disposes whichever
    * dialog was assigned most recently.
    */
   private APrintPreviewDialog mPreviewDialog = null;
   
   // ----- constructors -----

   //-------------------------------------------------------------------------
   public ACommandPrintPreview()
   //-------------------------------------------------------------------------
   {
      // This constructor takes its icon from the resource class and does not set a name key. The
      // shared instances use the boolean constructor instead.
      super(ATextResource.getText(TEXT_KEY),
            "preview", AConstants.RESOURCE_CLASS.getName());

      setShortDescription(TOOLTIP_KEY);

   } // ACommandPrintPreview

   //-------------------------------------------------------------------------
   public ACommandPrintPreview(boolean pIsMenuItemCommand)
   //-------------------------------------------------------------------------
   {
      // The menu item gets the "preview" icon and the toolbar button gets "preview24".
      super(ATextResource.getText(TEXT_KEY),
            pIsMenuItemCommand ? "preview" : "preview24");

      // Sets the name key and tooltip that the no-argument constructor does not set.
      init();

   } // ACommandPrintPreview

   //-------------------------------------------------------------------------
   private void init()
   //-------------------------------------------------------------------------
   {
      setNameKey(TEXT_KEY);
      setShortDescription(TOOLTIP_KEY);

   } // init

   // ----- methods -----

   //-------------------------------------------------------------------------
   public static ACommandPrintPreview getInstance()
   //-------------------------------------------------------------------------
   {
      if (mInstance == null)
      {
         // Created once on first request and reused, so mPreviewDialog is shared by every caller
         // of this instance.
         mInstance = new ACommandPrintPreview(false);
      }

      return mInstance;

   } // getInstance

   //-------------------------------------------------------------------------
   public static ACommandPrintPreview getMenuItemInstance()
   //-------------------------------------------------------------------------
   {
      if (mMenuItemInstance == null)
      {
         mMenuItemInstance = new ACommandPrintPreview(true);
      }

      return mMenuItemInstance;

   } // getMenuItemInstance

   //-------------------------------------------------------------------------
   public void openPreviewDialog()
   //-------------------------------------------------------------------------
   {
      // Check if project node needs to be saved
      APosition position = (APosition)ALibGlobals.getProjectNode();

      // Only a position that is both old and changed asks to be saved. A saveIt result other than
      // RETURN_UPDATE cancels the preview, so nothing is shown for an unsaved position.
      if (position.isOldPosition() && position.isChanged())
      {
         int iResult = ACommandSaveNew.getInstance().saveIt();
         if (iResult != ADefines.RETURN_UPDATE)
         {
            return;
         }
         else
         {
            // Reselect the node after saving
            AProjectTreePanel projectTree = (AProjectTreePanel)ALibGlobals.getProjectTreePanel();
            projectTree.selectProjectNode(position);
         }
      }

      AMainFrameGUI gui = (AMainFrameGUI)ALibGlobals.getFrameObject();

      // APrintDocument is initialized before its page format is read into the preview document.
      APrintDocument.init();

      mPreviewDialog = new APrintPreviewDialog(gui, gui.getPrintPreviewMenuTitle());

      APrintable document = new APrintable();
      document.setPageFormat( APrintDocument.getPageFormat() );

      mPreviewDialog.setDocument(document);

      AProperties properties = (AProperties)ALibGlobals.getProperties();

      // The stock list check runs only for the data report. Other options open the preview without
      // it.
      if ( properties.getPrintOption() == ADefines.ACTION_PRINT_DATEN )
      {
         Thread t = new Thread(this); // to check stocklist
         // The thread starts before setVisible, so its check can run while the dialog is shown,
         // whether or not setVisible blocks.
         t.start();
      }

      mPreviewDialog.setVisible(true);

   } // openPreviewDialog

   //-------------------------------------------------------------------------
   public void run()
   //-------------------------------------------------------------------------
   {
      try
      {
         // The half-second pause comes before the check, so a dispose usually follows the dialog
         // appearing. An interrupt just ends the wait early.
         Thread.sleep(500);
      }
      catch (Exception e) {}

      // When the list is empty, the user gets an information message with no parent window, and
      // the preview opened by openPreviewDialog is closed.
      if ( AStockList.getStockList().isEmpty() )
      {
         JOptionPane.showMessageDialog( null,
                                        ATextResource.getText("MESSAGE_STOCKLIST_EMPTY"),
                                        "", JOptionPane.INFORMATION_MESSAGE);
            mPreviewDialog.dispose();
      }

   } // run

   //-------------------------------------------------------------------------
   public void doIt()
   //-------------------------------------------------------------------------
   {
      AProperties       properties   = (AProperties)ALibGlobals.getProperties();
      AMainFrameGUI     gui          = (AMainFrameGUI)ALibGlobals.getFrameObject();
      AProjectTreePanel projectTree  = (AProjectTreePanel)ALibGlobals.getProjectTreePanel();

      // Only the two stock list dialogs below can set this to false. A false value stops doIt
      // before the preview opens.
      boolean isOK = true;

      AStockListDialog stockListDialog = null;
      AJRPrinter jrPrinter = null;

      switch (properties.getPrintOption())
      {
         case ADefines.ACTION_PRINT_BEMESSUNG:
         {
            properties.initPageFormat("PRINT_BEMESSUNG");

            break;
         }

         case ADefines.ACTION_PRINT_MONTAGE:
         {
            properties.initPageFormat("PRINT_MONTAGE");

            break;
         }

         case ADefines.ACTION_PRINT_SUBMISSION:
         {
            // Submission builds a compressed stock list of anchors. The order case below sets both
            // flags to false, so each case sets the flags it relies on instead of inheriting the
            // last run's values.
            properties.setStocklistOfAnchors(true);
            properties.initPageFormat("PRINT_SUBMISSION");

            // The list is built first, then its table list is cleared and compression is set, all
            // before the dialog reads it.
            AStockList.build(projectTree.getProjectTree());
            AStockList.clearTableList();
            AStockList.setCompressed(true);

            stockListDialog = new AStockListDialog(gui,
                                                   properties.getPrintOption(),
                                                   projectTree.getProject());
            isOK = stockListDialog.openDialog();

            break;
         }

         case ADefines.ACTION_PRINT_DATEN:
         {
            properties.initPageFormat("PRINT_DATEN");

            break;
         }

         case ADefines.ACTION_PRINT_BESTELLUNG:
         {
            properties.setStocklistOfAnchors(false);
            AStockList.setCompressed(false);
            
            properties.initPageFormat("PRINT_BESTELLUNG");

            // The order list is built after compression is switched off, so the dialog sees an
            // uncompressed list.
            AStockList.build(projectTree.getProjectTree(),true);

            stockListDialog = new AStockListDialog(gui,
                                                   properties.getPrintOption(),
                                                   projectTree.getProject());
            isOK = stockListDialog.openDialog();

            break;
         }

         case ADefines.ACTION_PRINT_PRODUCTION:
         {
            // The list is cleared and rebuilt from the project tree before the production dialog
            // reads it.
            AStockList.clear();
            AStockList.build(projectTree.getProjectTree());

            AProjectV1 project = (AProjectV1)ALibGlobals.getProject();

            try
            {
               ProductionDrawingDialog.showDialog(gui,project,ProductionDrawingBasePanel.PRINT_PREVIEW);
            }
            catch(NoClassDefFoundError ncdfe)
            {
               // A NoClassDefFoundError means the production drawing classes could not be loaded
               // at runtime. The cause is printed and the user sees an error dialog instead of the
               // preview.
               System.err.println(ncdfe.getMessage());

               JOptionPane.showMessageDialog(gui,
                  ATextResource.getText("ERROR_INVALID_CHICCO_VERSION"),
                  ATextResource.getText("ERROR_TITLE"),
               javax.swing.JOptionPane.ERROR_MESSAGE);
            }

            // Production never reaches the shared preview, whether or not the dialog opened.
            return;
         }

         case ADefines.ACTION_PRINT_ETIKETTE:
         {
            properties.initPageFormat("PRINT_ETIKETTE");

            break;
         }
         
         case ADefines.ACTION_PRINT_MONTAGE_PHASEN:
         {
            properties.initPageFormat("PRINT_MONTAGE_PHASEN");

            break;
         }
   
         case ADefines.ACTION_PRINT_MONTAGE_PROTOKOLL:
         {
            properties.initPageFormat("PRINT_MONTAGE_PROTOKOLL");

            break;
         }
   
         default: return; // ERROR: no print action !!
      }

      // This check runs after the page format is set. If setPrintPossibilities returns false for
      // these three options, an error is shown and no preview opens.
      if ( ( properties.getPrintOption() == ADefines.ACTION_PRINT_BEMESSUNG ) ||
           ( properties.getPrintOption() == ADefines.ACTION_PRINT_MONTAGE ) ||
           ( properties.getPrintOption() == ADefines.ACTION_PRINT_ETIKETTE )    )
      {
         if (gui.setPrintPossibilities() == false)
         {
            JOptionPane.showMessageDialog(gui,
                                          ATextResource.getText("ERROR_POSITION_NOT_CALCULATED_SHORT"),
                                          ATextResource.getText("ERROR_TITLE"),
                                          javax.swing.JOptionPane.ERROR_MESSAGE);
            return;
         }
      }

      try
      {
         // This is reached only when a stock list dialog returned false, which means the user did
         // not confirm.
         if (isOK == false)
         {
            return;
         }

         if ( jrPrinter == null )
         {
            openPreviewDialog();
         }
         else // JasperReport
         {
            jrPrinter.showPreview();
         }
      }
      catch (Exception e) {}

   } // doIt

   //-------------------------------------------------------------------------
   public void undoIt()
   //-------------------------------------------------------------------------
   {
      // Opening a preview changes no project data, so there is nothing to revert.
      ;

   } // undoIt

} // ACommandPrintPreview
//============================================================================
