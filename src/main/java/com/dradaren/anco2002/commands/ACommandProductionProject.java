/*
 * Opens the shared production dialog and fills it with the rows that Production returns for flag
 * true, sorted by column 2. doIt empties the dialog's table, starts a worker thread that computes
 * the rows, and opens the dialog without waiting. Setting the rows and sorting happen together on
 * the Swing event thread once the rows are ready.
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.gui.AProductionDialog;
import com.dradaren.pps.model.Production;

//============================================================================
public class ACommandProductionProject extends ACommand
//============================================================================
{
   // ----- class members -----

   private AProductionDialog mProductionsDialog = null;

   /**
    * Lazily created shared instance. The worker thread reads mProductionsDialog as assigned by the
    * latest doIt.
    */
   private static ACommandProductionProject mInstance = null;

   // ----- constructors -----

   //-------------------------------------------------------------------------
   public ACommandProductionProject()
   //-------------------------------------------------------------------------
   {
      super(ATextResource.getText("COMMAND_PRODUCTION"),
            "productionProject", ADefines.MAIN_CLASS.getName());

      setShortDescription("TOOLTIP_BUTTON_PRODUCTION_PROJECT");

   } // ACommandProductionProject

   // ----- methods -----

   //-------------------------------------------------------------------------
   public static ACommandProductionProject getInstance()
   //-------------------------------------------------------------------------
   {
      if (mInstance == null)
      {
         mInstance = new ACommandProductionProject();
      }

      return mInstance;

   } // getInstance

   //-------------------------------------------------------------------------
   public void doIt()
   //-------------------------------------------------------------------------
   {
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
               // This runs on the worker thread. Flag true is what distinguishes this command from
               // the position command, which passes false.
               Object[][] tableList = Production.getProductionDialogTableList(true);

               // Sorts by column 2 ascending once the rows are set, on the Swing event thread,
               // which may be showing the dialog.
               javax.swing.SwingUtilities.invokeLater(() -> {
                  mProductionsDialog.setTableList(tableList);
                  // The sort must follow setTableList, because sorting before the rows arrive
                  // would act on the empty table.
                  mProductionsDialog.sortByColumn(2, true);
               });
            }
            catch (Exception ex)
            {
               // If loading fails, the table stays empty and unsorted, and the error log is shown.
               ex.printStackTrace();
               ATrace.showErrorLog();
            }
         }
      };
      productionThread.start();

      // The dialog opens right after the thread starts, so loading and display overlap.
      AProductionDialog.openDialog(ATextResource.getText("LABEL_PRODUCTION_DIALOG_TITLE_PROJECT"));

   } // doIt

   //-------------------------------------------------------------------------
   public void undoIt()
   //-------------------------------------------------------------------------
   {
      // Showing the dialog changes no data, so there is nothing to revert.
      ;

   } // undoIt

} // ACommandProductionProject
//============================================================================
