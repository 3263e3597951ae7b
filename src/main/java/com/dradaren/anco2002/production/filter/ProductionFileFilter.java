package com.dradaren.anco2002.production.filter;

import ch.aliter.jALib.ATextResource;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Lets a file chooser show folders and files ending in .apr, in any case.
 */
public class ProductionFileFilter extends FileFilter {

	private static final String DESCRIPTION_KEY = "production.FileFilter.description";

	public boolean accept (File pFile) {
		/**************************************************************/
		/** Return a boolean giving the work directory and the file   */
		/** with extension apr                                        */
		/**************************************************************/
		if (pFile.isDirectory ()) {
			// Directories are always accepted so the user can browse into them.
			return true;
		}

		// Lower-casing makes "PLAN.APR" match as well as "plan.apr".
		String fileName = pFile.getName ().toLowerCase ();
		return fileName.endsWith (".apr");
	}

	public String getDescription () {
		/**************************************************************/
		/** Return the text description of the filter, in particular  */
		/** the text close the extension file (*.apr)						  */
		/**************************************************************/
		String description = ATextResource.getText (DESCRIPTION_KEY) + " (*" + ".apr" + ")";
		// E.g. a resource text "Production" gives "Production (*.apr)".
		return description;
	}
}
