/*
 * Base class for a database that is kept as one Java-serialized object and filled from an Excel
 * sheet. importDatabase reads the first sheet row by row and splits each row into description,
 * symbol and type-or-version. It hands every usable row to analyzeCell, which subclasses override
 * to fill their own tables. The typed cell readers convert cells and turn any failure into a
 * NumberFormatException that names the row and column. saveDatabase writes the object to the
 * static mDatabaseFile path, which a subclass has to set before the save.
 */
package com.dradaren.ancotube.database;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.filter.AExcelFileFilter;
import ch.aliter.jALib.properties.dao.ALibProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.swing.JFileChooser;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.CellType;

/**
 * Class GlobalDatabase.
 */
public class GlobalDatabase implements Serializable {

    private static final String ERROR_TITLE_KEY = "ERROR_TITLE";
    private static final String ERROR_INVALID_DB_VERSION_KEY = "ERROR_INVALID_DB_VERSION";

    /**
     * Set by a subclass from the VERSION row, and serialized together with the object.
     */
    public String mDatabaseVersion;
    /**
     * Static fields are not serialized. This path has to be set before saveDatabase runs, because
     * a null path makes the FileOutputStream constructor throw NullPointerException, which the
     * IOException catch does not handle.
     */
    protected static transient String mDatabaseFile = null;
    /**
     * Shared instance that subclasses create, replace and cast.
     */
    protected static transient GlobalDatabase mInstance = null;
    private boolean isInizialized = false;
    /**
     * Symbol of the row whose type column holds the database version.
     */
    public static final String IMPORT_KEY_VERSION = "VERSION";


    public void saveDatabase() {
        try {
            // The object is serialized with all subclass tables, which are instance fields, to
            // mDatabaseFile. An IOException is only printed, so callers cannot tell that the save
            // failed.
            FileOutputStream fs = new FileOutputStream(mDatabaseFile);
            ObjectOutputStream os = new ObjectOutputStream(fs);
            os.writeObject(this);
            os.close();
        } catch ( IOException ex ) {
            System.err.println(ex.toString());
        }
    }

    public void importDatabase(final String pModule) {
        // The sheet shipped beside this class (database<module>.xls) is read; the user is asked for
        // a file only when there is none.
        InputStream shipped = GlobalDatabase.class.getResourceAsStream("database" + pModule + ".xls");
        // When no resource is shipped and the user cancels the chooser, both sources are null and
        // the method returns without importing anything.
        File excelFile = shipped == null ? selectFile() : null;
        if ( shipped != null || excelFile != null ) {
            try {
                InputStream is = shipped != null ? shipped : new FileInputStream( excelFile );
                // HSSF reads the binary .xls format, and only the first sheet is used.
                POIFSFileSystem fs = new POIFSFileSystem(is);
                HSSFWorkbook workbook = new HSSFWorkbook(fs);
                HSSFSheet sheet = workbook.getSheetAt(0);
                int lastRowNum = sheet.getLastRowNum();
                String typeOrVersion, symbol, description;
                HSSFRow row = null;
                HSSFCell cell = null;
                short cellNumber;
                boolean isOK = true;
                // Row layout: the first present cell is the description, the next is the symbol,
                // and the one after is the type or version. Example: with the first cell at column
                // 0, the symbol is read from column 1 and the type from column 2, and analyzeCell
                // receives cellNumber 2.
                for ( int ii = sheet.getFirstRowNum(); ii <= lastRowNum; ii++ ) {
                    row = sheet.getRow( ii );
                    if (row == null) continue; // empty row
                    cellNumber = row.getFirstCellNum();
                    cell = row.getCell(cellNumber);
                    if (cell == null) continue;
                    description = getStringValue(row, cellNumber);
                    // A blank description or one starting with "#" marks a comment row, which is
                    // skipped.
                    if ( description == null || description.startsWith("#")) continue; // Kommentar
                    cell = row.getCell((short) (cellNumber + 1));
                    if ( cell == null ) continue; // Typ-Feld ist leer
                    // A NumberFormatException from this row, including one thrown by a subclass's
                    // typed reads in analyzeCell, is printed and the loop moves on to the next
                    // row. Any other exception ends the whole import and shows the error log.
                    try {
                        // The pre-increments move cellNumber onward, so after these two reads it
                        // points at the type column.
                        symbol = getStringValue (row, ++cellNumber);
                        typeOrVersion = getStringValue (row, ++cellNumber);
                        if ( symbol == null || typeOrVersion == null ) continue;
                        isOK = analyzeCell(symbol, typeOrVersion, row, cellNumber, pModule);
                    } catch (NumberFormatException ne) { ne.printStackTrace(); continue; }
                }
            } catch (Exception ex) { ex.printStackTrace(); ATrace.showErrorLog(); return; }
        }
    }
    
    /**
     * Processes the content of an imported row; overridden by the concrete databases
     *
     * @param symbol String
     * @param typeOrVersion String
     * @param row HSSFRow
     * @param cellNumber short
     * @param pModule String
     * @return boolean
     * @throws Exception exception
     */
    protected boolean analyzeCell(String symbol, String typeOrVersion, HSSFRow row, short cellNumber, final String pModule) throws Exception {
        // The default keeps no data and accepts every row.
        return true;
    }

    private File selectFile() {
        ALibProperties properties = (ALibProperties) ALibGlobals.getProperties();
        String importPath = properties.getImportPath();
        // An empty import path is turned into null, so the chooser opens in its default directory.
        if ( importPath != null && importPath.length() == 0 ) {
            importPath = null;
        }
        JFileChooser fileChooser = new JFileChooser( importPath );
        fileChooser.setDialogTitle( ATextResource.getText("LABEL_SELECT_DATABASE_IMPORTFILE_TITLE") );
        fileChooser.setMultiSelectionEnabled( false );
        AExcelFileFilter excelFilter = new AExcelFileFilter ();
        fileChooser.addChoosableFileFilter( excelFilter );

        File excelFile = null;
        // Every return value other than CANCEL_OPTION is taken as a choice of file.
        if ( fileChooser.showOpenDialog( ALibGlobals.getFrame() ) != JFileChooser.CANCEL_OPTION ) {
            excelFile = fileChooser.getSelectedFile();
        }
        return excelFile;
    }

    /**
     * Numeric cells are cut to an int before they become text, so 12.7 gives "12". Strings and
     * formula results are trimmed. A blank cell gives null, which importDatabase treats as a
     * reason to skip the row.
     */
    public String getStringValue( final HSSFRow pRow, final short pCellNumber ) throws NumberFormatException {
        CellType type = null;
        try {
            HSSFCell cell = pRow.getCell( pCellNumber );
            type = cell.getCellType();
            switch ( type ) {
                case NUMERIC:
                    String value = String.valueOf( (int) cell.getNumericCellValue() );
                    return value.trim();
    
                case STRING:

                    value = cell.getStringCellValue();
                    return value.trim();
    
                case FORMULA:
                    value = cell.getStringCellValue();
                    return value.trim();
    
                case BLANK:
                    return null;
    
                default:
                    throw new NumberFormatException( "NumberFormatException(String): row=" + pRow.getRowNum() + " col=" + pCellNumber + " type=" +type);
            }
        } catch (Exception ex) {
            // Every failure is rethrown with the row and column, including the default case and a
            // missing cell (a null cell). The type is still null if reading the cell failed before
            // its type was known.
            throw new NumberFormatException( ex.getMessage()+ " row=" + pRow.getRowNum() + " col=" + pCellNumber + " type=" +type);
        }
    }

    /**
     * Numeric cells are truncated toward zero, so 3.9 gives 3 and -3.9 gives -3. Strings must
     * parse as whole integers, so "3.5" fails. Unlike getStringValue, a blank or missing cell also
     * fails here.
     */
    public int getIntegerValue( final HSSFRow pRow, final short pCellNumber ) throws NumberFormatException {
        try {
            HSSFCell cell = pRow.getCell( pCellNumber );
            CellType type = cell.getCellType();
            switch ( type ) {
                case NUMERIC:
                    return (int) cell.getNumericCellValue();
    
                case STRING:
                    return Integer.parseInt( cell.getStringCellValue() );
    
                default:
                    throw new NumberFormatException( "NumberFormatException(Integer): row=" + pRow.getRowNum() + " col=" + pCellNumber );
            }
        } catch (Exception ex) {
            throw new NumberFormatException( ex.getMessage() + " row=" + pRow.getRowNum() + " col=" + pCellNumber );
        }
    }

    /**
     * Numeric cells are returned as they are. Strings go through Double.parseDouble, which ignores
     * leading and trailing whitespace. A blank or missing cell fails here.
     */
    public double getDoubleValue( final HSSFRow pRow, final short pCellNumber ) throws NumberFormatException {
        try {
            HSSFCell cell = pRow.getCell( pCellNumber );
            CellType type = cell.getCellType();
            switch ( type ) {
                case NUMERIC:
                    return cell.getNumericCellValue();
    
                case STRING:
                    return Double.parseDouble( cell.getStringCellValue() );
    
                default:
                    throw new NumberFormatException( "NumberFormatException(Double): row=" + pRow.getRowNum() + " col=" + pCellNumber );
            }
        } catch (Exception ex) {
            throw new NumberFormatException( ex.getMessage()+ " row=" + pRow.getRowNum() + " col=" + pCellNumber );
        }
    }

    public String getDatabaseVersion() {
        return mDatabaseVersion;
    }
    
    public void setDatabaseVersion(String pDatabaseVersion) {
        this.mDatabaseVersion = pDatabaseVersion;
    }

}
