// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.filter;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import ch.aliter.jALib.ATextResource;

/**
 * File chooser filter for Excel files (".xls", the format the programs read with POI HSSF);
 * folders are shown too.
 */
public class AExcelFileFilter extends FileFilter {

	public static final String FILE_EXTENSION = ".xls";

	public AExcelFileFilter() {
		super();
	}

	@Override
	public boolean accept(File pFile) {
		return pFile.isDirectory() || pFile.getName().toLowerCase().endsWith(FILE_EXTENSION);
	}

	@Override
	public String getDescription() {
		return ATextResource.getText("FILE_FILTER_EXCEL") + " (*" + FILE_EXTENSION + ")";
	}
}
