package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ABrowserControl;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.anco2002.AProject.AProjectV1;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.filter.ACubusExportFileFilter;
import com.dradaren.anco2002.filter.AExcelFileFilter;
import com.dradaren.anco2002.filter.ATextFileFilter;
import com.dradaren.anco2002.model.dataExport.AExportCubusFile;
import com.dradaren.anco2002.model.dataExport.AExportExcelFile;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * This class exsports user data for example as Excel or Cubus file.
 */
public class ACommandExportData extends ACommand {

	/**
	 * Enthält eine Referenz auf das einzige Objekt dieser Klasse
	 * (Singleton Pattern)
	 */
   private static ACommandExportData mInstance = null;

	/**
	 * Konstruktor dieser Klasse.
	 */
	public ACommandExportData() {
		// The second argument is false and no icon name is passed, unlike the graphic export
		// commands.
		super( ATextResource.getText("MENU_FILE_EXPORT_DATA"), false);
		setNameKey("MENU_FILE_EXPORT_DATA");
	}

	/**
	 * Erzeugt bzw. liefert die einzige Instanz dieser Klasse
	 * (Singleton Pattern).
	 *
	 * @return  <code>ACommandExportData</code>  - das Singleton Objekt dieser Klasse
	 */
	public static ACommandExportData getInstance() {
		if( mInstance == null) {
			mInstance = new ACommandExportData();
		}
		return mInstance;
	}

	/**
	 * {@inheritDoc}
	 */
	public void doIt() {

    	// open file chooser: save
		JFileChooser fc = new JFileChooser();
		AProperties props = (AProperties)ALibGlobals.getProperties();
		String path = props.getExportPath();
		// An empty path is cleared so no file is preselected.
		if( path!=null && path.length()==0) {
			path = null;
		} else {
			AProjectV1 proj = (AProjectV1)ALibGlobals.getProject();
			// A null path becomes the text "null" followed by the project name; a set path must
			// end with a separator, for example "C:/exp/" and project "P1" give "C:/exp/P1".
			path = path + proj.toString();
			File dir = new File( path);
			fc.setSelectedFile( dir);
		}

		fc.setDialogTitle( ATextResource.getText("TITLE_EXPORT_DATA"));
		fc.setMultiSelectionEnabled(false);
		fc.setFileSelectionMode( JFileChooser.FILES_ONLY);

		ACubusExportFileFilter filterCA = new ACubusExportFileFilter();
		fc.addChoosableFileFilter (filterCA);

		ATextFileFilter filterTXT = new ATextFileFilter();
		fc.addChoosableFileFilter (filterTXT);

		long accessKey = props.getAccessKey();

		// Excel filter only with the corresponding access key bit
		AExcelFileFilter filterXLS = null;
		// Bit 0x20000 of the access key decides whether the Excel filter is offered at all.
		if( (accessKey & 0x20000L) !=0 ) {
			filterXLS = new AExcelFileFilter();
			fc.addChoosableFileFilter (filterXLS);
		}

		File file = null;

		int ret = fc.showSaveDialog( ALibGlobals.getFrame());

		if( ret != JFileChooser.CANCEL_OPTION) {
			file = fc.getSelectedFile();

			String fileStr = file.toString();
			// The typed extension is checked first; names ending in ".txt" are not exported here.
			if( filterXLS!=null && fileStr.endsWith(".xls")) {
				AExportExcelFile.exportData( file);
			} else if( filterTXT!=null && fileStr.endsWith(".txt")) {
				return;
			} else if( filterCA!=null && fileStr.endsWith(".per")) {
				AExportCubusFile.exportData(file);
				return;
			} else {
				FileFilter selectedFilter = fc.getFileFilter();

				// Without an extension, the selected filter decides: Excel adds ".xls", the Cubus
				// filter adds ".per".
				if( filterXLS!=null && selectedFilter == filterXLS) {
					file = new File( fileStr + ".xls");
					AExportExcelFile.exportData( file);
				} else if( selectedFilter == filterTXT) {
					return;
				} else if( filterCA!=null && selectedFilter == filterCA) {
					file = new File( fileStr + ".per");
					AExportCubusFile.exportData(file);
					// The Cubus export returns here, so the result is not opened in another
					// application.
					return;
				} else {
					return;
				}
			}

	    	try {
				// Only reached after an Excel export; it is opened in the associated application.
				ABrowserControl.openApplication( file.toString());
			} catch (Exception ex) {
				ex.printStackTrace();
				ATrace.showErrorLog();
			}
		}
	}

	/**
	 * Dont do anything.
	 */
	public void undoIt() {
	}


}
