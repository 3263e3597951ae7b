/*
 * Keeps the product table as a serialized file under the home directory's data folder, and
 * rebuilds it from an Excel sheet when that file cannot be read. loadDatabase deserializes the
 * table or falls back to importDatabase, then registers the result globally. importDatabase reads
 * the first sheet row by row, with each row keyed by the symbol in its third cell, and saves only
 * on success. Special lengths live outside the serialized table: saveUltra10SpecialLength puts
 * them in the project's object pool, and loadUltra10SpecialLength merges them back into the
 * matching types.
 */
package com.dradaren.ultra10.database;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;

import com.dradaren.ultra10.AUltra10Globals;
import com.dradaren.ultra10.filter.AExcelFileFilter;
import com.dradaren.ultra10.project.AProject;
import com.dradaren.ultra10.properties.dao.AProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JFileChooser;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.CellType;

public class ADatabase implements Serializable {
    /**
     * Fixed serial version, so files written by saveDatabase stay readable across builds while the
     * field layout stays compatible.
     */
    static final long serialVersionUID = 183703717015393740L;
    
    /**
     * Row symbols compared against the third cell of each sheet row; each one chooses the Ultra10
     * property that the row's values fill, one column per type.
     */
    private final static String SYMBOL_VERSION = "version";
    private final static String SYMBOL_TYPE = "type";
    private final static String SYMBOL_COLOR = "color";
    private final static String SYMBOL_RED = "red";
    private final static String SYMBOL_GREEN = "green";
    private final static String SYMBOL_BLUE = "blue";
    private final static String SYMBOL_L = "L";
    private final static String SYMBOL_MR = "MR";
    private final static String SYMBOL_A = "A";
    private final static String SYMBOL_H = "H";
    private final static String SYMBOL_K = "K";
    private final static String SYMBOL_T = "T";
    private final static String SYMBOL_SY = "Sy";
    private final static String SYMBOL_N = "n";
    private final static String SYMBOL_O = "o";
    private final static String SYMBOL_P = "p";
    private final static String SYMBOL_M = "m";
    private final static String SYMBOL_Q = "q";
    private final static String SYMBOL_D = "d";
    private final static String SYMBOL_L1 = "L1";
    private final static String SYMBOL_WX = "WX";
    private final static String SYMBOL_IX = "IX";
    private final static String SYMBOL_TMIN = "tmin";
    private final static String SYMBOL_VMIN = "vmin";
    private final static String SYMBOL_CVE = "cve";
    private final static String SYMBOL_CV = "cv";
    private final static String SYMBOL_CUMIN = "cumin";

    private String mDatabaseVersion;
    /**
     * Filled in column order from the type row and serialized along with the version string.
     */
    private Vector<Ultra10> mUltra10Table = new Vector<>();
    /**
     * Transient, so it is never written with the database; it is refilled from the project pool or
     * by saveUltra10SpecialLength.
     */
    private transient Vector<Ultra10Length> mUltra10SpecialLength = null;
    /**
     * Static and set by loadDatabase, so every instance reports the path of the most recent load.
     */
    private static transient String mDatabaseFilename = null;

    public void saveDatabase(String pHomeDir) {
        try {
            // The data folder is created first, so the first save into a fresh home directory can
            // open its file; write errors are printed to standard error and not passed to the
            // caller.
            new File(pHomeDir, "data").mkdirs();
            final FileOutputStream fs = new FileOutputStream(pHomeDir + "/data/qPortDB.qpt");
            final ObjectOutputStream os = new ObjectOutputStream(fs);
            os.writeObject(this);
            os.close();
        } catch (IOException ex) {
            System.err.println(ex.toString());
        }
    }

    /**
     * On a missing or unreadable file a spreadsheet is imported (see importDatabase); a class
     * mismatch instead leaves null, which is still registered and returned.
     */
    public static ADatabase loadDatabase(String pHomeDir) {
        // Set before the read, so getDatabaseFilename reports this path even when the import
        // fallback runs.
        mDatabaseFilename = pHomeDir + "/data/qPortDB.qpt";
        ADatabase myDatabase = null;
        try {
            final FileInputStream fs = new FileInputStream(mDatabaseFilename);
            final ObjectInputStream is = new ObjectInputStream(fs);
            myDatabase = (ADatabase)is.readObject();
            is.close();
        } catch (ClassNotFoundException ex) {
            System.err.println("ClassNotFoundEx: " + ex.toString());
        } catch (IOException ex) {
            System.err.println("IOException: " + ex.toString());
            myDatabase = new ADatabase();
            // Null makes importDatabase read the shipped qPortDB.xls (a file chooser opens only when
            // it is missing; cancelling leaves this database with an empty table).
            myDatabase.importDatabase(null);
        }
        AUltra10Globals.setDatabase(myDatabase);
        return myDatabase;
    }

    /**
     * Creates the list on first use and passes that Vector itself to the project pool under
     * "ultra10Length"; later calls add to this same object.
     */
    public void saveUltra10SpecialLength(Ultra10Length pUltra10Length) {
        if (mUltra10SpecialLength == null) {
            mUltra10SpecialLength = new Vector<>();
            final AProject myProject = (AProject)ALibGlobals.getProject();
            myProject.putObjectToPool("ultra10Length", mUltra10SpecialLength);
        }
        mUltra10SpecialLength.add(pUltra10Length);
    }

    /**
     * Gives each table entry the pooled lengths whose type name equals its own, then sorts its
     * length list. A null project returns at once, and a pool without "ultra10Length" leaves the
     * table untouched.
     */
    public void loadUltra10SpecialLength(AProject pProject) {
        if (pProject == null) {
            return;
        }
        mUltra10SpecialLength = (Vector)pProject.getObjectFromPool("ultra10Length");
        if (mUltra10SpecialLength != null && mUltra10Table != null) {
            int ultraSize = mUltra10Table.size();
            Ultra10 myUltra10;
            for (int ii=0; ii<ultraSize; ii++) {
                myUltra10 = mUltra10Table.get(ii);
                myUltra10.removeSpecialLength();
                int specialLengthSize = mUltra10SpecialLength.size();
                for (int jj=0; jj<specialLengthSize; jj++) {
                    Ultra10Length myUltra10Length = mUltra10SpecialLength.get(jj);
                    // Matching is by type string, so one pooled length is added to every table
                    // entry with that type.
                    if (myUltra10Length.getUltra10Type().equals(myUltra10.getType())) {
                        myUltra10.addLength(myUltra10Length);
                    }
                }
                // Sorted after the merge so that pooled lengths take their place among the sheet's
                // lengths in natural order.
                Collections.sort(myUltra10.getLengthList());
            }
        }
    }

    /**
     * Null reads the sheet shipped next to this class (qPortDB.xls), or asks the user for the file
     * when there is none; the sheet is saved to the home directory only if every row
     * parsed without error.
     */
    public void importDatabase(File pExcelFile) {
        AProperties myProperties = (AProperties)ALibGlobals.getProperties();
        // The chooser opens only when no file was passed and no qPortDB.xls sits next to this
        // class on the classpath.
        if (pExcelFile == null && ADatabase.class.getResource("qPortDB.xls") == null) {
            String myImportDir = myProperties.getImportPath();
            // An empty import path counts as none, so the chooser starts in its default directory.
            if (myImportDir != null && myImportDir.length() == 0) {
                myImportDir = null; 
            }
            final JFileChooser fileChooser = new JFileChooser(myImportDir);
            fileChooser.setDialogTitle(ATextResource.getText("LABEL_SELECT_DATABASE_IMPORTFILE_TITLE"));
            fileChooser.setMultiSelectionEnabled(false);
            final AExcelFileFilter excelFilter = new AExcelFileFilter();
            fileChooser.addChoosableFileFilter(excelFilter);
            // Only the cancel result returns here, leaving the table unchanged; any other result
            // goes on with the selected file.
            if (fileChooser.showOpenDialog(ALibGlobals.getFrame()) == JFileChooser.CANCEL_OPTION) {
                return;
            }
            pExcelFile = fileChooser.getSelectedFile();
        }
        try {
            // open Excel workbook
            final InputStream is = pExcelFile == null ? ADatabase.class.getResourceAsStream("qPortDB.xls")
                    : new FileInputStream(pExcelFile);
            final POIFSFileSystem fs = new POIFSFileSystem(is);
            final HSSFWorkbook workbook = new HSSFWorkbook(fs);
            // Only the first sheet is read, from its first to its last row number; rows that are
            // absent are skipped.
            final HSSFSheet sheet = workbook.getSheetAt(0);
            int lastRowNum = sheet.getLastRowNum();
            // Cleared by any cell that fails to parse; the walk continues so every bad cell is
            // logged, and then the import ends without saving.
            boolean isOK = true;
            HSSFRow row = null;
            HSSFCell cell = null;
		// Holds the objects made by the type row, so every value row must come below it. A value
		// row above it finds no array, and the general catch ends the import.
		Ultra10[] ultra10Array = null;
            for (int ii = sheet.getFirstRowNum(); ii <= lastRowNum; ii++) {
				row = sheet.getRow(ii);
				if (row != null) {
					short cellNumber = row.getFirstCellNum();
					cellNumber += 2; // third cell holds the row symbol, values follow it
					cell = row.getCell(cellNumber);
					if (cell != null) {
						short lastCellNumber = row.getLastCellNum();
						try {
							// A symbol cell that is not text makes POI throw here, and the general
							// catch below treats that as fatal.
							String symbol = cell.getStringCellValue();
							cellNumber += 1;
							// A symbol matching no branch is ignored, as is the rest of its row.
							if (symbol.equals(SYMBOL_VERSION)) {
								mDatabaseVersion = getStringValue(row, cellNumber);
							}
							else if (symbol.equals(SYMBOL_TYPE)) {
								// A later type row discards the entries built so far and starts
								// the table again.
								mUltra10Table.clear();
								// getLastCellNum is one past the last used cell, so this counts
								// the value cells. For example, with the symbol in cell 2, values
								// in cells 3 to 7 and a last cell number of 8, 8 - 3 gives five
								// types.
								ultra10Array = new Ultra10[lastCellNumber - cellNumber];
								for (short jj=0; jj < ultra10Array.length; jj++) {
									Ultra10 ultra10 = new Ultra10(getStringValue(row, cellNumber));
									mUltra10Table.add(ultra10);
									ultra10Array[jj] = ultra10;
									cellNumber += 1;
								}
							}
							else if (symbol.equals(SYMBOL_COLOR)) {
								// Like every value row, this reads one cell per type from left to
								// right, so its columns must line up with those of the type row.
								for (short jj=0; jj < ultra10Array.length; jj++) {
									ultra10Array[jj].setColor(getStringValue(row, cellNumber));
									cellNumber += 1;
								}
							}
							else if (symbol.equals(SYMBOL_RED)) {
								for (short jj=0; jj < ultra10Array.length; jj++) {
									ultra10Array[jj].setRed(getIntegerValue(row, cellNumber));
									cellNumber += 1;
								}
							}
							else if (symbol.equals(SYMBOL_GREEN)) {
								for (short jj=0; jj < ultra10Array.length; jj++) {
									ultra10Array[jj].setGreen(getIntegerValue(row, cellNumber));
									cellNumber += 1;
								}
							}
							else if (symbol.equals(SYMBOL_BLUE)) {
								for (short jj=0; jj < ultra10Array.length; jj++) {
									ultra10Array[jj].setBlue(getIntegerValue(row, cellNumber));
									cellNumber += 1;
								}
							}
							else if (symbol.equals(SYMBOL_L)) {
								// Unlike the other rows, L rows call addLength rather than a
								// setter, so several L rows can give one type more than one
								// length.
								for (short jj=0; jj < ultra10Array.length; jj++) {
									ultra10Array[jj].addLength(getIntegerValue(row, cellNumber));
									cellNumber += 1;
								}
							}
							else if (symbol.equals(SYMBOL_MR)) {
								// MR and Sy are the only rows read as doubles; every other value
								// row goes through getIntegerValue, which drops fractions.
								for (short jj=0; jj < ultra10Array.length; jj++) {
									ultra10Array[jj].setMR(getDoubleValue(row, cellNumber));
									cellNumber += 1;
								}
							}
							else if (symbol.equals(SYMBOL_A)) {
								for (short jj=0; jj < ultra10Array.length; jj++) {
									ultra10Array[jj].setA(getIntegerValue(row, cellNumber));
									cellNumber += 1;
								}
							}
							else if (symbol.equals(SYMBOL_H)) {
								for (short jj=0; jj < ultra10Array.length; jj++) {
									ultra10Array[jj].setH(getIntegerValue(row, cellNumber));
									cellNumber += 1;
								}
							}
							else if (symbol.equals(SYMBOL_K)) {
								for (short jj=0; jj < ultra10Array.length; jj++) {
									ultra10Array[jj].setK(getIntegerValue(row, cellNumber));
									cellNumber += 1;
								}
							}
							else if (symbol.equals(SYMBOL_T)) {
								for (short jj=0; jj < ultra10Array.length; jj++) {
									ultra10Array[jj].setT(getIntegerValue(row, cellNumber));
									cellNumber += 1;
								}
							}
							else if (symbol.equals(SYMBOL_SY)) {
								for (short jj=0; jj < ultra10Array.length; jj++) {
									ultra10Array[jj].setSy(getDoubleValue(row, cellNumber));
									cellNumber += 1;
								}
							}
							else if (symbol.equals(SYMBOL_N)) {
								for (short jj=0; jj < ultra10Array.length; jj++) {
									ultra10Array[jj].setN(getIntegerValue(row, cellNumber));
									cellNumber += 1;
								}
							}
							else if (symbol.equals(SYMBOL_O)) {
								for (short jj=0; jj < ultra10Array.length; jj++) {
									ultra10Array[jj].setO(getIntegerValue(row, cellNumber));
									cellNumber += 1;
								}
							}
							else if (symbol.equals(SYMBOL_P)) {
								for (short jj=0; jj < ultra10Array.length; jj++) {
									ultra10Array[jj].setP(getIntegerValue(row, cellNumber));
									cellNumber += 1;
								}
							}
							else if (symbol.equals(SYMBOL_M)) {
								for (short jj=0; jj < ultra10Array.length; jj++) {
									ultra10Array[jj].setM(getIntegerValue(row, cellNumber));
									cellNumber += 1;
								}
							}
							else if (symbol.equals(SYMBOL_Q)) {
								for (short jj=0; jj < ultra10Array.length; jj++) {
									ultra10Array[jj].setQ(getIntegerValue(row, cellNumber));
									cellNumber += 1;
								}
							}
							else if (symbol.equals(SYMBOL_D)) {
								for (short jj=0; jj < ultra10Array.length; jj++) {
									ultra10Array[jj].setD(getIntegerValue(row, cellNumber));
									cellNumber += 1;
								}
							}
							else if (symbol.equals(SYMBOL_L1)) {
								for (short jj=0; jj < ultra10Array.length; jj++) {
									ultra10Array[jj].setL1(getIntegerValue(row, cellNumber));
									cellNumber += 1;
								}
							}
							else if (symbol.equals(SYMBOL_WX)) {
								for (short jj=0; jj < ultra10Array.length; jj++) {
									ultra10Array[jj].setWX(getIntegerValue(row, cellNumber));
									cellNumber += 1;
								}
							}
							else if (symbol.equals(SYMBOL_IX)) {
								for (short jj=0; jj < ultra10Array.length; jj++) {
									ultra10Array[jj].setIX(getIntegerValue(row, cellNumber));
									cellNumber += 1;
								}
							}
							else if (symbol.equals(SYMBOL_TMIN)) {
								for (short jj=0; jj < ultra10Array.length; jj++) {
									ultra10Array[jj].setTmin(getIntegerValue(row, cellNumber));
									cellNumber += 1;
								}
							}
							else if (symbol.equals(SYMBOL_VMIN)) {
								for (short jj=0; jj < ultra10Array.length; jj++) {
									ultra10Array[jj].setVmin(getIntegerValue(row, cellNumber));
									cellNumber += 1;
								}
							}
							else if (symbol.equals(SYMBOL_CVE)) {
								for (short jj=0; jj < ultra10Array.length; jj++) {
									ultra10Array[jj].setCve(getIntegerValue(row, cellNumber));
									cellNumber += 1;
								}
							}
							else if (symbol.equals(SYMBOL_CV)) {
								for (short jj=0; jj < ultra10Array.length; jj++) {
									ultra10Array[jj].setCv(getIntegerValue(row, cellNumber));
									cellNumber += 1;
								}
							}
							else if (symbol.equals(SYMBOL_CUMIN)) {
								for (short jj=0; jj < ultra10Array.length; jj++) {
									ultra10Array[jj].setCumin(getIntegerValue(row, cellNumber));
									cellNumber += 1;
								}
							}
						} catch (NumberFormatException nex) {
							System.err.println(nex.getMessage());
							isOK = false;
						} catch (Exception ex) {
				            ex.printStackTrace();
				            ATrace.showErrorLog();
							return;
						}
					}
				}
			}
            // Nothing is saved after a parse error, but the table in memory keeps every value that
            // did parse.
            if (!isOK) {
	            ATrace.showErrorLog();
	            return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ATrace.showErrorLog();
            return;
        }
        myProperties = (AProperties)ALibGlobals.getProperties();
        // The save goes to the configured home directory, not to the folder of the imported sheet.
        saveDatabase(myProperties.getHomeDir());
    }
    
    /**
     * A numeric cell is cast to int, so 12.7 comes back as "12". Other cell types and a missing
     * cell end in NumberFormatException, with the row and column added to the message.
     */
    private String getStringValue(HSSFRow pRow, short pCellNumber) throws NumberFormatException {
        CellType type = null;
        try {
	        final HSSFCell cell = pRow.getCell(pCellNumber);
	        type = cell.getCellType();
	        switch (type) {
	            case NUMERIC:
	                return String.valueOf((int)cell.getNumericCellValue());
	            case STRING:
	                return cell.getStringCellValue();
	            default:
	                throw new NumberFormatException("NumberFormatException(Stringh): row=" + pRow.getRowNum() + " col=" + pCellNumber);
	        }
        } catch (Exception ex) {
            throw new NumberFormatException(ex.getMessage() + " row=" + pRow.getRowNum() + " col=" + pCellNumber);
        }
    }

    /**
     * A numeric cell is cut toward zero, so 3.9 gives 3 and -3.9 gives -3. A text cell must hold a
     * plain integer, so "3.0" fails, as do blank, formula and missing cells.
     */
    private int getIntegerValue(HSSFRow pRow, short pCellNumber) throws NumberFormatException {
        try {
	        final HSSFCell cell = pRow.getCell(pCellNumber);
	        CellType type = cell.getCellType();
	        switch (type) {
	            case NUMERIC:
	                return (int)cell.getNumericCellValue();
	            case STRING:
	                return Integer.parseInt(cell.getStringCellValue());
	            default:
	                throw new NumberFormatException("NumberFormatException(Integer): row=" + pRow.getRowNum() + " col=" + pCellNumber);
	        }
        } catch (Exception ex) {
            throw new NumberFormatException(ex.getMessage() + " row=" + pRow.getRowNum() + " col=" + pCellNumber);
        }
    }

    /**
     * A numeric cell is taken as is, and text goes through Double.parseDouble, so "1.5" gives 1.5.
     * Formula, blank and missing cells throw.
     */
    private double getDoubleValue(HSSFRow pRow, short pCellNumber) throws NumberFormatException {
        try {
	        final HSSFCell cell = pRow.getCell(pCellNumber);
	        CellType type = cell.getCellType();
	        switch (type) {
	            case NUMERIC:
	                return cell.getNumericCellValue();
	            case STRING:
	                return Double.parseDouble(cell.getStringCellValue());
	            default:
	                throw new NumberFormatException("NumberFormatException(Double): row=" + pRow.getRowNum() + " col=" + pCellNumber);
	        }
        } catch (Exception ex) {
            throw new NumberFormatException(ex.getMessage() + " row=" + pRow.getRowNum() + " col=" + pCellNumber);
        }
    }

	/**
	 * Scans in table order and returns the first entry whose MR is strictly greater than pMR, or
	 * null if none is. With MRs 1.0, 2.5 and 4.0, a request of 2.5 returns the 4.0 entry; the
	 * smallest larger MR is found only if the table is sorted by MR.
	 */
	public Ultra10 getUltra10WithMR(double pMR) {
		Ultra10 ultra10;
		int tableSize = mUltra10Table.size();
		for (int ii=0; ii<tableSize; ii++) {
			ultra10 = mUltra10Table.get(ii);
			if (ultra10.getMR() > pMR) {
				return ultra10;
			}
		}
		return null;
	}

    public void setDatabaseVersion(String pDatabaseVersion) {
        mDatabaseVersion = pDatabaseVersion;
    }

    public String getDatabaseVersion() {
        return mDatabaseVersion;
    }

    /**
     * Returns the static path from the last loadDatabase call, or null before any load.
     */
    public String getDatabaseFilename() {
        return mDatabaseFilename;
    }

    /**
     * Keeps the given Vector itself, so later changes the caller makes to it show up in this
     * database and in its next save.
     */
    public void setUltra10Table(Vector<Ultra10> pUltra10Table) {
        mUltra10Table = pUltra10Table;
    }

    /**
     * Returns the live table, so changes made through it are written by the next saveDatabase.
     */
    public Vector<Ultra10> getUltra10Table() {
        return mUltra10Table;
    }
}
