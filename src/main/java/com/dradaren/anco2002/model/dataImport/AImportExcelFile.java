/*
 * Reads the first sheet of an .xls workbook with Apache POI HSSF, one record per row. It fills the
 * import dialog's project fields and builds a name-sorted map of APosition objects for
 * AImportTableBuilder. The first filled cell of a row selects its meaning: "#" rows are skipped,
 * "pr" rows fill the project fields, and "po" rows create a position read in a fixed column order
 * and then checked by validatePosition. The cell readers don't throw bad cells to the row loop;
 * they call writeErrorMessage and return 0, 0.0 or " ". writeErrorMessage alone updates the static
 * state mIsOK, mImportStatus and mTraceVector, which decides the final dialog message.
 */
package com.dradaren.anco2002.model.dataImport;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProject.AProjectTreePanel;
import com.dradaren.anco2002.gui.A_ImportDialog;
import com.dradaren.anco2002.model.AModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.CellType;

/**
 * Task	     : Utility functions to import excel records
 * Properties: none 
 */

public class AImportExcelFile {

    /**
     * Set to true before the rows are read and to false by writeErrorMessage; it selects the
     * closing dialog message.
     */
    private static boolean mIsOK = false;
    /**
     * Set to "IMPORT_STATUS_X" when a position row starts and to "IMPORT_STATUS_A" by each error,
     * then copied into the position. One error anywhere in the row therefore marks that position.
     */
    private static String mImportStatus = null;
    /**
     * Used only in trace messages. It keeps the last position name read, so errors in a later
     * non-position row are traced under that name.
     */
    private static String mPositionName = null;
    /**
     * Created on the first error and afterwards only cleared at the start of an import, so the
     * same Vector is handed to the dialog each time.
     */
    private static Vector<String> mTraceVector = null;

    /**
     * Digits for the base-26 column names built by getExcelColumnName.
     */
    private static final String EXCEL_COLUMN = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

//==============================================================================
//
//    Import of excel input file
//

    public static void importExcelFile (File pExcelFile) {
    	
        // The dialog is a shared instance; its message box is cleared so that only this import's
        // messages show.
        A_ImportDialog importDialog = A_ImportDialog.getInstance ();
        importDialog.setFileName (pExcelFile.getName());
        importDialog.clearMessageBox ();
        if (mTraceVector != null) {
        	mTraceVector.clear ();
        }
        
        try {
            FileInputStream is = new FileInputStream (pExcelFile);
            POIFSFileSystem fs = new POIFSFileSystem (is);
            HSSFWorkbook workbook = new HSSFWorkbook(fs);
            // Only the first sheet is read; any other sheet is ignored.
            HSSFSheet sheet = workbook.getSheetAt(0);
            
            // A TreeMap keeps positions sorted by name for the table. A repeated name replaces the
            // earlier entry after being reported.
            Map<String, APosition> positionList = new TreeMap<String, APosition> ();
            
            HSSFRow row = null;
            HSSFCell cell = null;
            int cellNumber;
            int ii;
            String id;

            // Reset here, so only errors reported during this import can clear it.
            mIsOK = true;
            APosition position = null;
            AProjectTreePanel projectTreePanel = (AProjectTreePanel)ALibGlobals.getProjectTreePanel();
            APosition currentPosition = (APosition)ALibGlobals.getProjectNode ();
            // Both bounds are inclusive. ii is the 0-based row index, which writeErrorMessage
            // shows plus one.
            for (ii = sheet.getFirstRowNum(); ii <= sheet.getLastRowNum(); ii++) {
                
            	row = sheet.getRow(ii);
                if (row == null) {
                	// skip undefined rows
                	continue;
                }
                // Columns are read relative to the first filled cell, so a record may start in any
                // column: with the id in B, the position name is in C.
                cellNumber = row.getFirstCellNum();     // cellnumbers start at 0
                cell = row.getCell ((short)(cellNumber));
                
                if (cell == null) {
                	// skip this row
                	continue;
                }
       
                try {    
                	
                    // Ids are matched case-insensitively and by prefix, so "PR", "Project" and
                    // "po" all match. A non-text id cell makes POI throw, and the generic catch
                    // reports it as an invalid record.
                    id = cell.getStringCellValue().toLowerCase();
                    if (id.startsWith("#")) {
                    	continue;
                    }
    
                	if (id.startsWith ("pr")) {
                		// set the data in the import dialog
                		cellNumber++;
                		// The project fields follow the id in this order: project name, building
                		// part, plan number, project number.
                		importDialog.setProjectName (getStringValue (row, (short)(cellNumber)));
                		cellNumber++;
                		importDialog.setBuildingPart (getStringValue (row, (short)(cellNumber)));
                		cellNumber++;
                		importDialog.setPlanNumber (getStringValue (row, (short)(cellNumber)));
                		cellNumber++;
                		importDialog.setProjectNumber (getStringValue (row, (short)(cellNumber)));
                	} else if (id.startsWith ("po")) {
                        // Each position row starts with status X; any error reported while reading
                        // it switches the status to A.
                        mImportStatus = "IMPORT_STATUS_X";
                        cellNumber++;
                		mPositionName = getStringValue (row, (short)(cellNumber));
                		
        				// a new position is found, create it
                		position = new APosition(currentPosition);
            			position.setOptionCalculation (currentPosition.getOptionCalculation());
            			
            			// A name that already exists in the project tree or in an earlier row is
            			// reported, but the row is still read and the new position is still
            			// stored.
            			if (projectTreePanel.positionNameExists (mPositionName)) {
            				writeErrorMessage ("ERROR_INVALID_IMPORT_FILE_POS_EXISTS", ii, cellNumber);
                        	position.setImportStatus (mImportStatus);
            			}
            			if (positionList.containsKey (mPositionName)) {
            				writeErrorMessage ("ERROR_INVALID_IMPORT_FILE_POS_NOT_UNIQUE", ii, cellNumber);
                        	position.setImportStatus (mImportStatus);
            			}
            			// Stored before its fields are read, so a position whose row fails later
            			// still reaches the table, with its status set in the catch.
            			positionList.put (mPositionName, position);
    
            			position.setPositionName (mPositionName);
            			
                        cellNumber++;
                        // With the id in column A, the fields occupy B to Y: name, supports, QR,
                        // Q, UGx, UGy, MaxSpannweiteX, MaxSpannweiteY, DO, HM, Beff, Deff, RB, RD,
                        // B1, B2, eccentric load, Form, Lage, Decke, Beton, Dmax, BUTop, BUDown.
                        position.setNumberOfSupports (getIntegerValue (row, (short)(cellNumber)));
                        cellNumber++;
                        position.setQR (getIntegerValue (row, (short)(cellNumber)));
                        cellNumber++;
                        position.setQ (getIntegerValue (row, (short)(cellNumber)));
                        cellNumber++;
                        position.setUGx (getDoubleValue (row, (short)(cellNumber)));
                        cellNumber++;
                        position.setUGy (getDoubleValue (row, (short)(cellNumber)));
                        cellNumber++;
                        position.setMaxSpannweiteX (getIntegerValue (row, (short)(cellNumber)));
                        cellNumber++;
                        position.setMaxSpannweiteY (getIntegerValue (row, (short)(cellNumber)));
                        cellNumber++;
                        position.setDO (getIntegerValue (row, (short)(cellNumber)));
                        cellNumber++;
                        position.setHM (getIntegerValue (row, (short)(cellNumber)));
                        // The file holds a single height, which serves both directions.
                        position.setHMx (position.getHM());
                        position.setHMy (position.getHM());
                        cellNumber++;
                        position.setBeff (getIntegerValue (row, (short)(cellNumber)));
                        cellNumber++;
                        position.setDeff (getIntegerValue (row, (short)(cellNumber)));
                        cellNumber++;
                        position.setRB (getIntegerValue (row, (short)(cellNumber)));
                        cellNumber++;
                        position.setRD (getIntegerValue (row, (short)(cellNumber)));
                        cellNumber++;
                        position.setB1 (getIntegerValue (row, (short)(cellNumber)));
                        cellNumber++;
                        position.setB2 (getIntegerValue (row, (short)(cellNumber)));
                        cellNumber++;
                        // Enum columns hold an index into the given ADefines list, not the entry's
                        // name.
                        position.setEccentricLoadID (getEnumValue (row, (short)(cellNumber), ADefines.EL_IMPORT_VALUES) );
                        // Called right after the eccentric-load column, before Form, Lage, Decke
                        // and the later columns are read.
                        ACalculation.calculateVdex (position);
                        cellNumber++;
                        position.setForm (getEnumValue (row, (short)(cellNumber), ADefines.OPTION_FORM));
                        cellNumber++;
                        position.setLage (getEnumValue (row, (short)(cellNumber), ADefines.OPTION_LAGE));
                        cellNumber++;
                        position.setDecke (getEnumValue (row, (short)(cellNumber), ADefines.OPTION_DECKE));
                        cellNumber++;
                        String beton = getStringValue (row, (short)(cellNumber)).toUpperCase();
                        // The value is upper-cased and its first "/" removed, so "c30/37" becomes
                        // "BETON_C3037".
                        position.setBetonQualitaet ("BETON_" + beton.replaceFirst ("/",""));
                        cellNumber++;
                        position.setDmax (getIntegerValue (row, (short)(cellNumber)));
                        cellNumber++;
                        position.setBUTop (getIntegerValue (row, (short)(cellNumber)));
                        cellNumber++;
                        position.setBUDown (getIntegerValue (row, (short)(cellNumber)));
                        //
                        // check if the parameters are correct
                        //
                        validatePosition (row, position);
                        position.setImportStatus (mImportStatus);
                        
                	} else 
                	{
                		// An unknown id is reported at the first filled cell of the row.
                		writeErrorMessage ("ERROR_INVALID_IMPORT_FILE_RECORD_ID", ii, cellNumber);
                	} 
                } catch (NumberFormatException nfex) { 
                    // The column reached so far is reported. position is the last position
                    // created, possibly in an earlier row, and it receives the current status.
                    writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", ii, cellNumber);
                    if (position != null) {
                    	position.setImportStatus (mImportStatus);
                    }
                } catch (Exception ex) {
                    // Any other failure is reported the same way, with the general record error.
                    writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD", ii, cellNumber);
                    if (position != null) {
                    	position.setImportStatus (mImportStatus);
                    }
                }
            }
            
            //
            // Create the position table
            //
            AImportTableBuilder.buildPositionTable (positionList);
            
            if (mIsOK) {
            	importDialog.writeInfoMessage (ATextResource.getText ("INFO_IMPORT_FILE_OK"));
            	importDialog.setPrintEnabled (false);
            } else {
            	importDialog.setTraceVector (mTraceVector);
            	importDialog.setPrintEnabled (true);
            }
            	
            is.close();
        } catch (FileNotFoundException fnex) {
            // A missing file is shown as a version error, without the path.
            importDialog.writeErrorMessage (ATextResource.getText("ERROR_INVALID_IMPORT_FILE_EXCEL_VERSION"));
        } catch (IOException ioex) {
        	// Other I/O failures are printed as a stack trace and the error log is shown; the
        	// dialog gets no closing message.
        	ioex.printStackTrace(); 
        	ATrace.showErrorLog ();
        } 
    }
	
	
//==============================================================================
//
//    Private methods
//

    private static void validatePosition (HSSFRow pRow, APosition pPosition) {
        
        // form, Lage and Decke are read back as set during the row; after a failed enum read they
        // hold " ", which matches none of the cases below.
        boolean isNOK = false;
        String lage = pPosition.getLage();
        String form = pPosition.getForm();
        String decke = pPosition.getDecke();
        // RUND darf nicht an Wand oder Ecke liegen, OVAL muss innen liegen
        if (form.equals("FORM_RUND")) {
        	if (lage.equals("LAGE_WAND") ||
        		lage.equals("LAGE_ESECK")) {
                isNOK = true;
        	}
        } else if (form.equals("FORM_OVAL")) {
        	if (!lage.equals("LAGE_INNEN")) {
                isNOK = true;
        	}
        }
        if (isNOK) {
            // Reported with column -1, so no column name is added. The return skips the LF and
            // setup steps, leaving the position's setup as it was.
            writeErrorMessage ("ERROR_INVALID_IMPORT_FILE_RECORD_SUPPORT", pRow.getRowNum(), -1);
            return;
        }
        // For any Decke other than DECKE_FLACH, LFx and LFy are taken from the maximum spans.
        if (!decke.equals("DECKE_FLACH")) {
        	pPosition.setLFx(pPosition.getMaxSpannweiteX());
        	pPosition.setLFy(pPosition.getMaxSpannweiteY());
        }
        AModel model = AGlobals.getModel();
        // The setup value is threaded through three model calls in the order Decke, Form, Lage,
        // each receiving the previous result.
        long theSetup = 524051L;
    	theSetup = model.getSetupDecke (decke, theSetup, pPosition);
    	theSetup = model.getSetupForm (form, theSetup, pPosition);
    	theSetup = model.getSetupLage (lage, theSetup, pPosition);
    	pPosition.setOptionSetup (theSetup);
    }

    /**
     * Numeric cells are truncated toward zero (12.9 gives 12) and text cells are parsed. Blank,
     * formula, boolean and error cells each get their own message. A missing cell or unparsable
     * text throws inside the try and is reported as an invalid record. After any message the
     * caller gets 0, so reading of the row goes on.
     */
    private static int getIntegerValue (HSSFRow pRow, short pCellNumber) {
        
		String errorMessage;
    	try {
			HSSFCell cell = pRow.getCell (pCellNumber);
			CellType type = cell.getCellType ();
	        switch (type) {
	        case BLANK:		// Cell type is blank
        		errorMessage = "ERROR_INVALID_IMPORT_FILE_RECORD_BLANK";
	        	break;
	        case NUMERIC:    // Numeric cell type
	        	return (int)cell.getNumericCellValue ();
	        case STRING:		// String cell type
	        	return Integer.parseInt (cell.getStringCellValue ());
	        case FORMULA:	// Formula cell type
        		errorMessage = "ERROR_INVALID_IMPORT_FILE_RECORD_FORMULA";
	        	break;
	        case BOOLEAN:	// Boolean cell type
        		errorMessage = "ERROR_INVALID_IMPORT_FILE_RECORD_BOOLEAN";
	        	break;
	        case ERROR:		// Error cell type
        		errorMessage = "ERROR_INVALID_IMPORT_FILE_RECORD_ERROR";
	        	break;
	        default:
        		errorMessage = "ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT";
	        }
    	} catch (Exception ex) {
    		errorMessage = "ERROR_INVALID_IMPORT_FILE_RECORD";
    	}
        writeErrorMessage (errorMessage, pRow.getRowNum(), pCellNumber);
        return 0;
    }

    /**
     * Same rules as getIntegerValue but keeps fractions: text "12.5" is parsed to 12.5, and any
     * failure yields 0.0.
     */
    private static double getDoubleValue (HSSFRow pRow, short pCellNumber) {
        
		String errorMessage;
    	try {
			HSSFCell cell = pRow.getCell (pCellNumber);
			CellType type = cell.getCellType ();
	        switch (type) {
	        case BLANK:		// Cell type is blank
        		errorMessage = "ERROR_INVALID_IMPORT_FILE_RECORD_BLANK";
	        	break;
	        case NUMERIC:    // Numeric cell type
	        	return cell.getNumericCellValue ();
	        case STRING:		// String cell type
	        	return Double.parseDouble (cell.getStringCellValue ());
	        case FORMULA:	// Formula cell type
        		errorMessage = "ERROR_INVALID_IMPORT_FILE_RECORD_FORMULA";
	        	break;
	        case BOOLEAN:	// Boolean cell type
        		errorMessage = "ERROR_INVALID_IMPORT_FILE_RECORD_BOOLEAN";
	        	break;
	        case ERROR:		// Error cell type
        		errorMessage = "ERROR_INVALID_IMPORT_FILE_RECORD_ERROR";
	        	break;
	        default:
        		errorMessage = "ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT";
	        }
    	} catch (Exception ex) {
    		errorMessage = "ERROR_INVALID_IMPORT_FILE_RECORD";
    	}
        writeErrorMessage (errorMessage, pRow.getRowNum(), pCellNumber);
        return 0.0;
    }

    /**
     * Numeric cells become text without a fraction, so 3.0 gives "3" and 12.5 gives "12". On
     * failure a single space is returned, which callers such as the toUpperCase on the Beton
     * column can still use.
     */
    private static String getStringValue (HSSFRow pRow, short pCellNumber) {
        
    	CellType type = CellType.NUMERIC;
		String errorMessage;
    	try {
			HSSFCell cell = pRow.getCell (pCellNumber);
			type = cell.getCellType ();
	        switch (type) {
	        case BLANK:		// Cell type is blank
        		errorMessage = "ERROR_INVALID_IMPORT_FILE_RECORD_BLANK";
	        	break;
	        case NUMERIC:    // Numeric cell type
	        	return String.valueOf ((int)cell.getNumericCellValue ());
	        case STRING:		// String cell type
	        	return cell.getStringCellValue ();
	        case FORMULA:	// Formula cell type
        		errorMessage = "ERROR_INVALID_IMPORT_FILE_RECORD_FORMULA";
	        	break;
	        case BOOLEAN:	// Boolean cell type
        		errorMessage = "ERROR_INVALID_IMPORT_FILE_RECORD_BOOLEAN";
	        	break;
	        case ERROR:		// Error cell type
        		errorMessage = "ERROR_INVALID_IMPORT_FILE_RECORD_ERROR";
	        	break;
	        default:
        		errorMessage = "ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT";
	        }
    	} catch (Exception ex) {
    		errorMessage = "ERROR_INVALID_IMPORT_FILE_RECORD";
    	}
        writeErrorMessage (errorMessage, pRow.getRowNum(), pCellNumber);

        return " "; 
    }

    //
    // Maps the cell's index value to an entry of the given list
    //
    private static String getEnumValue (HSSFRow pRow, short pCellNumber, String[] pEnumList) {
        
        // The cell holds a 0-based index, so 2 returns pEnumList[2]. An index outside the list
        // throws inside the try and is reported as an invalid record. Every failure returns " ".
        String errorMessage;
		try {
			HSSFCell cell = pRow.getCell (pCellNumber);
			CellType type = cell.getCellType ();
	        switch (type) {
	        case BLANK:		// Cell type is blank
	    		errorMessage = "ERROR_INVALID_IMPORT_FILE_RECORD_BLANK";
	        	break;
	        case NUMERIC:    // Numeric cell type
	        	return pEnumList[(int)cell.getNumericCellValue ()];
	        case STRING:		// String cell type
	        	return pEnumList[Integer.parseInt(cell.getStringCellValue ())];
	        case FORMULA:	// Formula cell type
	    		errorMessage = "ERROR_INVALID_IMPORT_FILE_RECORD_FORMULA";
	        	break;
	        case BOOLEAN:	// Boolean cell type
	    		errorMessage = "ERROR_INVALID_IMPORT_FILE_RECORD_BOOLEAN";
	        	break;
	        case ERROR:		// Error cell type
	    		errorMessage = "ERROR_INVALID_IMPORT_FILE_RECORD_ERROR";
	        	break;
	        default:
	    		errorMessage = "ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT";
	        }
    	} catch (Exception ex) {
    		errorMessage = "ERROR_INVALID_IMPORT_FILE_RECORD";
    	}
        writeErrorMessage (errorMessage, pRow.getRowNum(), pCellNumber);

        return " ";
    }

    /**
     * Every reader error ends up here. Besides showing and tracing the message, it sets the status
     * to A and mIsOK to false, which marks both the position and the whole import.
     */
    private static void writeErrorMessage (String pErrorMessage, int pRow, int pColumn) {
        
    	// Row 0 is shown as 1 to match the sheet's own numbering.
    	pRow++;	// show rownumber as displayed in excel
    	String dialogMsg = ATextResource.getText (pErrorMessage) + pRow;
    	String traceMsg = "Pos. " + mPositionName + ": " + dialogMsg;
    	
    	// A negative column, as sent by validatePosition, gives a row-only message. Otherwise row
    	// index 4 with column 27 gives a dialog text ending in "5:AB".
    	if (pColumn >= 0) {
    		// Columns after Z are named as in Excel, e.g. AA, AB.
    		String excelColumn = getExcelColumnName (pColumn);
    	    dialogMsg += (":" + excelColumn);
    	    traceMsg += (", " + ATextResource.getText ("ERROR_INVALID_IMPORT_FILE_COLUMN") + excelColumn);
    	}
        
    	A_ImportDialog importDialog = A_ImportDialog.getInstance ();
        importDialog.writeErrorMessage (dialogMsg);
        
        if (mTraceVector == null) {
        	mTraceVector = new Vector<String> ();
        }
        
        mTraceVector.add (traceMsg);
        mImportStatus = "IMPORT_STATUS_A";
        mIsOK = false;
    }

    /**
     * Bijective base 26: column 27 takes 27 % 26 = 1 ("B"), then 27 / 26 - 1 = 0 ("A"), then -1
     * ends the loop, giving "AB". Column 0 gives "A", and column 26 gives "AA".
     */
    private static String getExcelColumnName (int pColumn) {
        String name = "";
        for (int col = pColumn; col >= 0; col = col / 26 - 1) {
            name = EXCEL_COLUMN.charAt (col % 26) + name;
        }
        return name;
    }
    
}
