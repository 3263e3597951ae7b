package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.filter.ACubusImportFileFilter;
import com.dradaren.anco2002.filter.AExcelFileFilter;
import com.dradaren.anco2002.filter.ATextFileFilter;
import com.dradaren.anco2002.model.dataImport.AImportAxisFile;
import com.dradaren.anco2002.model.dataImport.AImportCubusFile;
import com.dradaren.anco2002.model.dataImport.AImportExcelFile;
import com.dradaren.anco2002.model.dataImport.AImportTextFile;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * Toolbar command that lets the user pick one import file and hands it to the importer matching
 * its extension.
 */
public class ACommandOpenImport extends ACommand 
{
  private static ACommandOpenImport mInstance = null;

  /**
  * Constructor
  */
  public ACommandOpenImport() 
  {
    super (ATextResource.getText("COMMAND_OPEN"), "open24");
    this.setShortDescription("TOOLTIP_BUTTON_IMPORT_OPEN");
  }
  
  /**
  * Get Instance of this class (the class is a pseudo singleton and 
  * this method is used to ensure that)
  */
  public static ACommandOpenImport getInstance()
  {
    if (mInstance == null)
      mInstance = new ACommandOpenImport();
    return mInstance;
  }

  /**
  * Open the import-file and start the correct import-routine depending on the fileextension
  */
  public void importFile(File pImportFile)
  {
    // Lower-casing makes the extension checks case-insensitive, so "DATA.XLS" takes the Excel
    // route too.
    String importFileString = pImportFile.toString().toLowerCase(); 
  	try {
        if (importFileString.endsWith(".xls")) {
            /* Excel-File */
            AImportExcelFile.importExcelFile(pImportFile);
        } else if (importFileString.endsWith(".pea")) {
          	AImportCubusFile.importCubusFile(pImportFile);
        }  else if (importFileString.endsWith(".aae")) {
          	AImportAxisFile.importAxisFile(pImportFile);
        }  else if (importFileString.endsWith(".txt")) {
            AImportTextFile.importTextFile(pImportFile);
        } 
  } catch (Exception ex) {
      // Every importer failure ends here, so the user sees the error log instead of an exception
      // escaping the command.
      ex.printStackTrace();
      ATrace.showErrorLog();
   }
  }
   
  /**
  * Open
   */
  public void doIt() {
      System.out.println("ACommandOpenImport.doIt()"); //$NON-NLS-1$
      /* get the last import path to initialize ChooseFile - Dialog */
      AProperties properties = (AProperties)ALibGlobals.getProperties();
      String importPath = properties.getImportPath();
      // An empty stored path is turned into null so the chooser opens in its default directory
      // rather than on an empty path.
      if ((importPath != null) && (importPath.length() == 0))
        importPath = null;

      JFileChooser fileChooser = new JFileChooser(importPath);

      /* set title and file filters */
      fileChooser.setDialogTitle(ATextResource.getText("TITLE_OPEN_IMPORT_FILE")); 

      ACubusImportFileFilter cubusFilter = new ACubusImportFileFilter();
      fileChooser.addChoosableFileFilter(cubusFilter);
  	  ATextFileFilter textFilter = new ATextFileFilter();
      fileChooser.addChoosableFileFilter(textFilter);

      // Excel file filter, only with the matching access key bit
      long accessKey = properties.getAccessKey();
      AExcelFileFilter excelFilter = null;
      // The Excel filter is offered only when bit 0x20000 of the access key is set; importFile
      // itself still accepts .xls regardless.
      if ((accessKey & 0x20000L) != 0) {
         excelFilter = new AExcelFileFilter();
         fileChooser.addChoosableFileFilter(excelFilter);
      }

      /* currently only simple selection for import */
      fileChooser.setMultiSelectionEnabled(false);

      // Anything other than Cancel, including the error return, goes on to import the selected
      // file.
      if (fileChooser.showOpenDialog(ALibGlobals.getFrame()) != JFileChooser.CANCEL_OPTION) 
      {
        importFile(fileChooser.getSelectedFile());
      }
  }

  /**
  * Undo-Method to implement the ICommand-interface.
   */
  public void undoIt() {
  }

}
