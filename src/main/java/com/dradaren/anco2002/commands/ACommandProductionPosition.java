/*
 * Opens the shared production dialog and fills it with the rows that Production returns for flag
 * false. doIt reads the results-panel fields, empties the dialog's table and starts a worker
 * thread that computes the rows. It opens the dialog without waiting, and the rows are set on the
 * Swing event thread once they are ready.
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.gui.AProductionDialog;
import com.dradaren.pps.model.Production;

//============================================================================
public class ACommandProductionPosition extends ACommand
//============================================================================
{
   // ----- class members -----

   private AProductionDialog mProductionsDialog = null;

   /**
    * Lazily created shared instance. mProductionsDialog is an instance field, so the worker thread
    * reads the dialog assigned by the latest doIt.
    */
   private static ACommandProductionPosition mInstance = null;

   // ----- constructors -----

   //-------------------------------------------------------------------------
   public ACommandProductionPosition()
   //-------------------------------------------------------------------------
   {
      super(ATextResource.getText("COMMAND_PRODUCTION"),
            "productionPosition", ADefines.MAIN_CLASS.getName());

      setShortDescription("TOOLTIP_BUTTON_PRODUCTION_POSITION");

   } // ACommandProductionPosition

   // ----- methods -----

   //-------------------------------------------------------------------------
   public static ACommandProductionPosition getInstance()
   //-------------------------------------------------------------------------
   {
      if (mInstance == null)
      {
         mInstance = new ACommandProductionPosition();
      }

      return mInstance;

   } // getInstance

   //-------------------------------------------------------------------------
   public void doIt()
   //-------------------------------------------------------------------------
   {
      // The results-panel fields are read first, before the production rows are computed.
      AGlobals.getResultsPanel().getFields();

      mProductionsDialog = AProductionDialog.getInstance();
      // Emptying the table first keeps rows from an earlier run from showing while the new ones
      // load.
      mProductionsDialog.setTableList((Object[][])null);

      Thread productionThread = new Thread()
      {
         public void run()
         {
            try
            {
               // This runs on the worker thread. Flag false is what distinguishes this command
               // from the project command, which passes true.
               Object[][] tableList = Production.getProductionDialogTableList(false);

               // The table is filled on the Swing event thread, which may be showing the dialog.
               javax.swing.SwingUtilities.invokeLater(() -> mProductionsDialog.setTableList(tableList));
            }
            catch (Exception ex)
            {
               // If loading fails, the table stays empty and the error log is shown.
               ex.printStackTrace();
               ATrace.showErrorLog();
            }
         }
      };
      productionThread.start();

      // The dialog opens right after the thread starts, so loading and display overlap.
      AProductionDialog.openDialog(ATextResource.getText("LABEL_PRODUCTION_DIALOG_TITLE_POSITION"));

   } // doIt

   //-------------------------------------------------------------------------
   public void undoIt()
   //-------------------------------------------------------------------------
   {
      // Showing the dialog changes no data, so there is nothing to revert.
      ;

   } // undoIt

} // ACommandProductionPosition
//============================================================================
