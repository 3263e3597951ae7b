/*
 * Creates an example import file on the user's request. doIt presets a save dialog from the stored
 * import path and offers Cubus and text filters, plus an Excel filter when the access key allows
 * it. It calls AExportExcelFile.createExcelFileExample only when the chosen name ends in .xls or
 * the Excel filter is active, and then opens the created file in its associated application.
 * getInstance creates one shared instance lazily on first call, without synchronization.
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ABrowserControl;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.filter.ACubusImportFileFilter;
import com.dradaren.anco2002.filter.AExcelFileFilter;
import com.dradaren.anco2002.filter.ATextFileFilter;
import com.dradaren.anco2002.model.dataExport.AExportExcelFile;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Clasee zum Erstellen eines Musterimportfils
 * in einem bestimmten format.
*/
public class ACommandCreateImportExample  extends ACommand {

	/** Obejekt dieser Klasse für Sigleton pattern */
   private static ACommandCreateImportExample mInstance = null;

	/**
	 * Konstruktor dieser Klasse.
	 */
	public ACommandCreateImportExample() {
		super( ATextResource.getText("COMMAND_CREATE_IMPORT_EXAMPLE"), "createImportExample", ADefines.MAIN_CLASS.getName());
		setShortDescription("TOOLTIP_BUTTON_IMPORT_CREATE_EXAMPLE");
	}

	/**
	 * Erzeugt bzw. liefert die einzige Instanz dieser Klasse
	 *
	 * @return  <code>ACommandCreateImportExample</code>  - das Singleton Objekt dieser Klasse
	 */
	public static ACommandCreateImportExample getInstance() {
		if( mInstance == null) {
			mInstance = new ACommandCreateImportExample();
		}
		return mInstance;
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void doIt() {

    	// open file chooser: save
		JFileChooser fc = new JFileChooser();
		AProperties props = (AProperties)ALibGlobals.getProperties();
		String path = props.getImportPath();
		// An empty import path leaves the chooser without a preset file. Otherwise
		// "import_example" is appended with no separator, so a path such as "C:/data/" yields
		// "C:/data/import_example".
		if( path!=null && path.length()==0) {
			path = null;
		} else {
			path = path + "import_example";
			File dir = new File( path);
			fc.setSelectedFile( dir);
		}

		fc.setDialogTitle( ATextResource.getText("TITLE_CREATE_IMPORT_EXAMPLE"));
		fc.setMultiSelectionEnabled(false);
		fc.setFileSelectionMode( JFileChooser.FILES_ONLY);

		ACubusImportFileFilter filterCA = new ACubusImportFileFilter();
		fc.addChoosableFileFilter (filterCA);

		ATextFileFilter filterTXT = new ATextFileFilter();
		fc.addChoosableFileFilter (filterTXT);

		long accessKey = props.getAccessKey();

		// Excel filter only with the corresponding access key bit
		AExcelFileFilter filterXLS = null;
		if( (accessKey & 0x20000L) !=0 ) {
			filterXLS = new AExcelFileFilter();
			fc.addChoosableFileFilter (filterXLS);
		}

		File file = null;

		int ret = fc.showSaveDialog( ALibGlobals.getFrame());

		// Every dialog result other than cancel continues with the selected file.
		if( ret != JFileChooser.CANCEL_OPTION) {
			file = fc.getSelectedFile();

			String fileStr = file.toString();
			// A typed extension decides first: .xls creates the example directly, while .txt and
			// .pea end the command without writing anything.
			if( filterXLS!=null && fileStr.endsWith(".xls")) {

				AExportExcelFile.createExcelFileExample( file);

			} else if( filterTXT!=null && fileStr.endsWith(".txt")) {
				return;
			} else if( filterCA!=null && fileStr.endsWith(".pea")) {
				return;
			} else {
				// Without a known extension the active filter decides: with the Excel filter,
				// "example" becomes "example.xls" and is created, and any other filter ends the
				// command.
				FileFilter selectedFilter = fc.getFileFilter();

				if( filterXLS!=null && selectedFilter == filterXLS) {
					file = new File( fileStr + ".xls");
					AExportExcelFile.createExcelFileExample(file);
				} else {
					return;
				}
			}

	    	// Failures in opening the file are printed and the error log is shown, so doIt does
	    	// not throw from this step.
	    	try {
				ABrowserControl.openApplication( file.toString());
			} catch (Exception ex) {
				ex.printStackTrace();
				ATrace.showErrorLog();
			}
		}
   }

	/**
	 * Macht die Aktion rückgängig -> nicht implementiert.
	 */
	public void undoIt() {
   }


}
