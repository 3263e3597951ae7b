package com.dradaren.anco2002.filter;

import ch.aliter.jALib.ATextResource;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File filter for text files.
 */
public class ATextFileFilter extends FileFilter
{
   public static final String FILE_EXTENSION = ".txt";

   /**
    * Whether the given file is accepted by this filter.
    *
    * @see javax.swing.filechooser.FileFilter#accept(java.io.File)
    */
   @Override
   public boolean accept( final File pFile )
   {
      // Directories are always accepted so the user can browse into them in the chooser.
      if (pFile.isDirectory())
      {
         return (true);
      }

      // Lower-cased first so the extension matches regardless of case, e.g. "NOTES.TXT".
      String fileName = pFile.getName().toLowerCase();

      return (fileName.endsWith(FILE_EXTENSION));
   }

   /**
    * The description of this filter.
    *
    * @see javax.swing.filechooser.FileFilter#getDescription()
    */
   @Override
   public String getDescription()
   {
      return (ATextResource.getText("FILE_FILTER_TEXT") + " (*"
                      + FILE_EXTENSION + ")");
   }
}
