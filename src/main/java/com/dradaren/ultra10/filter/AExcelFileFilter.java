/*
 * Swing file-chooser filter that always lets directories through, so the user can still navigate
 * folders, and otherwise accepts only files whose lower-cased name ends in the .xls extension; its
 * description is a localized text followed by the pattern.
 */
package com.dradaren.ultra10.filter;

import ch.aliter.jALib.ATextResource;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * This is a <code>FileFilter</code> for Excel files in Ultra10.
 * 
 * @see javax.swing.filechooser.FileFilter
 */
public class AExcelFileFilter extends FileFilter {
    
    public static final String FILE_EXTENSION = ".xls";
    
    /* (non-Javadoc)
     * @see javax.swing.filechooser.FileFilter#accept(java.io.File)
     */
    public boolean accept(File pFile) {
        if (pFile.isDirectory()) {
            return true;
        }
        
        // Lower-casing makes the match case-insensitive, so "Report.XLS" passes, while
        // "Report.xlsx" fails because it ends in "x".
        String fileName = pFile.getName().toLowerCase();
        
        return fileName.endsWith(FILE_EXTENSION);
    }

    /* (non-Javadoc)
     * @see javax.swing.filechooser.FileFilter#getDescription()
     */
    public String getDescription() {
        return ATextResource.getText("FILE_FILTER_EXCEL") + " (*" + FILE_EXTENSION + ")";
    }

}
