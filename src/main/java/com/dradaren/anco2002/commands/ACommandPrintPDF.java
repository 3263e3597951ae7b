/*
 * Writes the currently selected print report to a PDF file. There are two lazily created shared
 * instances, one per menu-item flag passed to ACommandPDF. doIt, and run for use on a thread, both
 * go through createPdf, which branches on the global print option. The production option is handed
 * to the preview command. For every other option, createPdf lets the base class pick a file when
 * none is preselected, runs the stock list dialog for the order option, and prints through
 * APdfSpooler into the file. Afterwards the selected file is reset.
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.commands.ACommandPDF;
import ch.aliter.jALib.print.APdfSpooler;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APrint.APrintDocument;
import com.dradaren.anco2002.APrint.APrintable;
import com.dradaren.anco2002.APrint.AStockList;
import com.dradaren.anco2002.AProject.AProjectTreePanel;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.anco2002.gui.AStockListDialog;

import java.io.File;

//============================================================================
public class ACommandPrintPDF extends ACommandPDF
                              implements Runnable, ADefines
//============================================================================
{
   // ----- constants -----

   private static final String TEXT_KEY    = "COMMAND_PRINT_PDF";
   private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_PDF";

   // ----- members -----

   private static ACommandPrintPDF mInstance = null;
   private static ACommandPrintPDF mMenuItemInstance = null;

   // ----- constructors -----

   //-------------------------------------------------------------------------
   public ACommandPrintPDF(boolean pIsMenuItemCommand)
   //-------------------------------------------------------------------------
   {
      // The flag is forwarded unchanged, so the toolbar and menu instances differ only in how
      // ACommandPDF sets them up.
      super(pIsMenuItemCommand);

   } // ACommandPrintPDF

   // ----- methods -----

   //-------------------------------------------------------------------------
   public static ACommandPrintPDF getInstance()
   //-------------------------------------------------------------------------
   {
      if (mInstance == null)
      {
         // Created on first request. Later calls return the same object, so a file selected on it
         // stays until createPdf clears it.
         mInstance = new ACommandPrintPDF(false); // no menu item command
      }

      return mInstance;

   } // getInstance

   //-------------------------------------------------------------------------
   public static ACommandPrintPDF getMenuItemInstance()
   //-------------------------------------------------------------------------
   {
      if (mMenuItemInstance == null)
      {
         mMenuItemInstance = new ACommandPrintPDF(true); // menu item command
      }

      return mMenuItemInstance;

   } // getMenuItemInstance

   //-------------------------------------------------------------------------
   private void createPdf()
   //-------------------------------------------------------------------------
   {
      // This starts true, and only the stock list dialog in the order case can make it false.
      boolean isOK = true;

      AProperties properties = (AProperties)ALibGlobals.getProperties();

      // Option 26 (production) opens the production dialog, as the preview does.
      if (properties.getPrintOption() == ADefines.ACTION_PRINT_PRODUCTION)
      {
         // This returns before setSelectedFile(null) is reached, so any preselected file is still
         // set after a production request.
         ACommandPrintPreview.getInstance().doIt();
         return;
      }

      // With no file preselected, super.doIt is expected to let the user pick one.
      if (getSelectedFile() == null)
      {
         super.doIt();
      }

      // the stored print option, also with a preselected file (its caller stores the option first)
      int printOption = properties.getPrintOption();
      // After super.doIt this is the user's choice, or still null if nothing was chosen.
      File pdfFile = getSelectedFile();

      // A null file, for example after a cancelled choice, skips all output.
      if (isOK && pdfFile != null)
      {
         // Only ACTION_PRINT_BESTELLUNG needs extra work. Every other option goes straight to
         // printing with isOK still true.
         switch (properties.getPrintOption())
         {
            // Option 24 rebuilds the stock list and prints only when the dialog is confirmed.
            case ADefines.ACTION_PRINT_BESTELLUNG:
            {
               AProjectTreePanel projectTree = (AProjectTreePanel)ALibGlobals.getProjectTreePanel();

               AStockList.build(projectTree.getProjectTree(),true);

               AMainFrameGUI gui = (AMainFrameGUI)ALibGlobals.getFrameObject();

               AStockListDialog stockListDialog = new AStockListDialog(gui,
                                                                       properties.getPrintOption(),
                                                                       projectTree.getProject());
               // When openDialog returns false, isOK becomes false and no PDF is written, but the
               // selected file is still reset below.
               isOK = stockListDialog.openDialog();

               break;
            }
         } // switch

         if (isOK)
         {
            // APrintDocument is initialized before its page format is read and before printOut is
            // called.
            APrintDocument.init();

            APrintable document = new APrintable();
            document.setPageFormat( APrintDocument.getPageFormat() );

            // printOut receives the option read before the switch, together with a spooler bound
            // to the chosen file and the main frame.
            APrintDocument.printOut( new APdfSpooler(ALibGlobals.getFrame(), pdfFile),
                                     printOption);
         }

      } // if

      // This is reached on every path except the production hand-off. It makes the next run ask
      // for a file again instead of overwriting the last one.
      setSelectedFile(null);

   } // createPdf

   //-------------------------------------------------------------------------
   public void run()
   //-------------------------------------------------------------------------
   {
      // This lets a Thread run the same export as doIt.
      createPdf();

   } // run

   //-------------------------------------------------------------------------
   public void doIt()
   //-------------------------------------------------------------------------
   {
      // Same path as run, on the caller's thread.
      createPdf();

   } // doIt

} // ACommandPrintPDF
//============================================================================
