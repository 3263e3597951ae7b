/*
 * Exports the production stock list to an Excel file that the user picks in a save dialog. The
 * dialog preselects a file name built from the stored export path, the project's name and a
 * localized label. The chosen name gets an ".xls" extension if it lacks one, and Production writes
 * the list. The production dialog is then closed and the file is opened in the system's associated
 * application, with any failure shown in the error log.
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ABrowserControl;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.anco2002.AProject.AProjectV1;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.filter.AExcelFileFilter;
import com.dradaren.anco2002.gui.AProductionDialog;
import com.dradaren.pps.model.Production;

import java.io.File;

import javax.swing.JFileChooser;

//============================================================================
public class ACommandProductionExport extends ACommand
//============================================================================
{
   // ----- members -----

   private static ACommandProductionExport mInstance = null;

   // ----- constructors -----

   //-------------------------------------------------------------------------
   public ACommandProductionExport()
   //-------------------------------------------------------------------------
   {
      super(ATextResource.getText("BUTTON_EXPORT"),false);

      setNameKey("BUTTON_EXPORT");
      setShortDescription("TOOLTIP_BUTTON_PRODUCTION_EXPORT");

   } // ACommandProductionExport

   // ----- methods -----

   //-------------------------------------------------------------------------
   public static ACommandProductionExport getInstance()
   //-------------------------------------------------------------------------
   {
      if (mInstance == null)
      {
         mInstance = new ACommandProductionExport();
      }

      return mInstance;

   } // getInstance

   //-------------------------------------------------------------------------
   public void doIt()
   //-------------------------------------------------------------------------
   {
      JFileChooser fileChooser = new JFileChooser();

      AProperties properties = (AProperties)ALibGlobals.getProperties();

      String exportPath = properties.getExportPath();

      // A null or empty export path means no file is preselected, so the chooser opens in its
      // default folder.
      if ( (exportPath == null) || (exportPath.length() == 0) )
      {
         exportPath = null;
      }
      else
      {
         AProjectV1 project = (AProjectV1)ALibGlobals.getProject();

         // The parts are joined without a separator, so the stored path must end with one. For
         // example, path "/data/" and project text "P1" give "/data/P1_" followed by the label.
         exportPath += project.toString();
         exportPath += "_";
         exportPath += ATextResource.getText("LABEL_PRODUCTION_STOCKLIST");

         File file = new File(exportPath);
         fileChooser.setSelectedFile(file);
      }
      fileChooser.setDialogTitle(ATextResource.getText("TITLE_EXPORT_STOCKLIST"));
      fileChooser.setMultiSelectionEnabled(false);
      fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

      AExcelFileFilter excelFilter = new AExcelFileFilter();
      // The Excel filter is added as a choice alongside the chooser's existing filters.
      fileChooser.addChoosableFileFilter(excelFilter);

      File selectedFile = null;
      String exportFile;

      // Any result other than CANCEL_OPTION continues to the export.
      if ( fileChooser.showSaveDialog(ALibGlobals.getFrame()) != JFileChooser.CANCEL_OPTION )
      {
         selectedFile = fileChooser.getSelectedFile();

         // **** Check file type

         exportFile = selectedFile.toString();

         // The check is case-sensitive. "list" becomes "list.xls", and "list.XLS" becomes
         // "list.XLS.xls".
         if(exportFile.endsWith(".xls") == false)
         {
            selectedFile = new File( exportFile + ".xls" );
         }

         // The list is written before the dialog is closed and before the file is opened, so the
         // opened file holds the new export.
         Production.exportProductionStockList(selectedFile);

         // ----- Close dialog -----

         AProductionDialog.getInstance().dispose();

         // **** Open excel file

         try
         {
            // If the file cannot be opened, the stack trace is printed and the error log is shown.
            // The exported file stays on disk.
            ABrowserControl.openApplication(selectedFile.toString());
         }
         catch (Exception ex)
         {
            ex.printStackTrace();
            ATrace.showErrorLog();
         }
      }

   } // doIt

   //-------------------------------------------------------------------------
   public void undoIt()
   //-------------------------------------------------------------------------
   {
      // An export writes a file that is not removed again, so there is nothing to undo.
      ;

   } // undoIt

} // ACommandProductionExport
//============================================================================
