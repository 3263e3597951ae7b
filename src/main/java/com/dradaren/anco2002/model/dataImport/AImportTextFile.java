/*
 * Imports positions from a tab-separated text file in which the first token of each line names the
 * record kind, and reports progress and errors to the import dialog singleton. importTextFile
 * reads the file line by line and keeps running defaults for dmax, co and cu. It turns each po
 * record into an APosition through translatePosition and validatePosition, keyed by name in a
 * sorted map that goes to AImportTableBuilder once the file is read. All parse helpers report
 * problems through writeErrorMessage, which shares four static fields with importTextFile: the
 * per-position status, the current position name, the trace list and the overall OK flag. This
 * state is reset only at the start of importTextFile, so overlapping imports would mix their
 * state.
 */
package com.dradaren.anco2002.model.dataImport;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.gui.A_ImportDialog;
import com.dradaren.anco2002.model.AModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.TreeMap;
import java.util.Vector;

public class AImportTextFile {
	
	
	/**
	 * Record IDs are matched case-sensitively against the first tab-separated token of each line;
	 * a line whose first token matches none of them is skipped without a message.
	 */
	private final static String ID_FILE_TYPE = "type";

	private final static String ID_PROJECT = "pr";

	private final static String ID_DMAX = "dmax";

	private final static String ID_CO = "co";

	private final static String ID_CU = "cu";

	private final static String ID_POSITION = "po";

	
	/**
	 * Status of the position being read: set to IMPORT_STATUS_X when a po record starts and
	 * changed to IMPORT_STATUS_A by writeErrorMessage on any error.
	 */
	private static String mImportStatus = null;
	
	/**
	 * Name from the most recent po record, used to prefix trace messages; it is reset to null at
	 * the start of each import, so errors before the first po carry no prefix.
	 */
	private static String mPositionName = null;
	
	/**
	 * Trace lines collected by writeErrorMessage; created on the first error, cleared at the start
	 * of the next import, and passed to the dialog when an import fails.
	 */
	private static Vector<String> mTraceVector = null;
	
	/**
	 * Set true before reading starts; writeErrorMessage and an unsupported type record set it
	 * false.
	 */
	private static boolean mIsOK = false;
	
	
	
	
	
	/**
	 * Builds the position table from every po record parsed, then shows either a success message
	 * or the collected trace with printing enabled. A missing file is reported in the dialog. Any
	 * other exception that escapes the loop is printed and the error log is shown, and none of
	 * these propagate.
	 */
	public static void importTextFile(File pTextFile)
	throws Exception
	{
		A_ImportDialog importDialog = A_ImportDialog.getInstance();
		importDialog.setImportFile(pTextFile);
		importDialog.clearMessageBox();
		
		if (mTraceVector != null) {
			mTraceVector.clear();
		}
		
		// set position name to null (for trace)
		mPositionName = null;
		
		Map<String, APosition> positionList = new TreeMap<String, APosition>();

		try {
			APosition position = null;
			
			// The active project node supplies the defaults for dmax, co and cu; later records in
			// the file can replace them for the positions that follow.
			APosition currentPosition = (APosition) ALibGlobals.getProjectNode();
			int dMax = currentPosition.getDmax();
			int co = currentPosition.getBUTop();
			int cu = currentPosition.getBUDown();
			
			mIsOK = true;

			FileInputStream fis = new FileInputStream(pTextFile);
			BufferedReader br = new BufferedReader(new InputStreamReader(fis));
			String inputLine = null;
			int projectRecord = 0;
			while ((inputLine = br.readLine()) != null) {

				// An empty line splits to one empty token and matches no record ID; only a line
				// made of nothing but tabs gives zero tokens.
				String[] tokens = inputLine.split("\\t");
				if (tokens.length == 0) {
					continue;
				}

				String recordID = null;
				try
				{
					int tokenIndex = 0;

					recordID = tokens[tokenIndex++];

					if (recordID.equals(ID_POSITION))
					{
						mImportStatus = "IMPORT_STATUS_X";

						position = new APosition(currentPosition);

						mPositionName = tokens[tokenIndex++];
						position.setPositionName(mPositionName);

						// A duplicate name is reported and marks the new position as failed, and
						// put then replaces the earlier position of that name in the map.
						if (positionList.containsKey(mPositionName)) {
							writeErrorMessage("ERROR_INVALID_IMPORT_FILE_POS_NOT_UNIQUE", recordID);
							position.setImportStatus(mImportStatus);
						}

						positionList.put(mPositionName, position);

						// default values from active position (BU, dMax)
						position.setOptionCalculation(currentPosition.getOptionCalculation());
						position.setDmax(dMax);
						position.setBUDown(cu);
						position.setBUTop(co);

						// overwrite and calculate values from text file
						tokenIndex = translatePosition(tokens, tokenIndex, position);

						// Validation may report an error that changes mImportStatus before that
						// status is stored on the position below.
						validatePosition(position);

						position.setImportStatus(mImportStatus);
					}
					else if (recordID.equals(ID_PROJECT)) {
						projectRecord++;
						
						tokenIndex = translateProject(tokens, tokenIndex, projectRecord);
					
					} else if (recordID.equals(ID_DMAX)) {
						int numValue = translateInteger(tokens[tokenIndex++], recordID);
						// Only positive values replace the default, so 0, a negative number, an
						// empty token or an unparsable one (which translateInteger turns into 0)
						// leaves it unchanged. The new value applies only to po records later in
						// the file.
						if (numValue > 0) {
							dMax = numValue;
						}
					
					} else if (recordID.equals(ID_CO)) {
						int numValue = translateInteger(tokens[tokenIndex++], recordID);
						if (numValue > 0) {
							co = numValue;
						}
					
					} else if (recordID.equals(ID_CU)) {
						int numValue = translateInteger(tokens[tokenIndex++], recordID);
						if (numValue > 0) {
							cu = numValue;
						}

					} else if (recordID.equals(ID_FILE_TYPE)) {
						// Reading stops on any value other than A, but positions read so far are
						// still built below. A file without a type record is read anyway.
						if (!translateFiletype(tokens[tokenIndex++])) {
							writeErrorMessage("ERROR_INVALID_IMPORT_FILE_TYPE", recordID);
							mIsOK = false;
							break;
						}
					}
					
				} 
				catch (NoSuchElementException nse) {
					// Raised, for example, by a dmax, co, cu, type or po line without its value
					// token. The most recent position, possibly from an earlier line, takes the
					// now-failed status.
					writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD", recordID);
					
					if (position != null) {
						position.setImportStatus(mImportStatus);
					}
					
				} catch (ArrayIndexOutOfBoundsException aie) {
					writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD", recordID);
					
					if (position != null) {
						position.setImportStatus(mImportStatus);
					}
					
				} catch (NumberFormatException nfe) {
	
					writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", recordID);
					
					if (position != null) {
						position.setImportStatus(mImportStatus);
					}
				}
			}
			
			// build positions
			AImportTableBuilder.buildPositionTable(positionList);
			
			// output message
			if (mIsOK) {
				importDialog.writeInfoMessage(ATextResource.getText("INFO_IMPORT_FILE_OK"));
				importDialog.setPrintEnabled(false);
				
			} else {
				
				importDialog.setTraceVector(mTraceVector);
				importDialog.setPrintEnabled(true);
			}
			
			// The stream is closed only when the loop and table building finish without an
			// exception.
			fis.close();
			
		} catch (FileNotFoundException fnex) {
			
			importDialog.writeErrorMessage(ATextResource.getText("ERROR_INVALID_IMPORT_TEXTFILE"));
			
		} catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	
	
	
	/**
	 * The comparison is case-sensitive, so a lowercase a is rejected.
	 */
	private static boolean translateFiletype(String pToken) {
		if (pToken.equals("A")) {
			return true;
		}
		return false;
	}

	/**
	 * The count is raised by the caller even when the data token is missing and the exception is
	 * swallowed. An empty pr line therefore still uses up its field, and the next pr line fills
	 * the following one.
	 */
	private static int translateProject(String[] pTokens, int pTokenIndex, int pProjectRecord) {
		
		A_ImportDialog importDialog = A_ImportDialog.getInstance();

		try 
		{
			// Index 0 holds the record ID "pr"; the caller's index is that of the first data
			// token (index 1). Each pr record fills the next field by its running
			// count: 1 = project name, 2 = building part, 3 = plan number, 4 = project number. A
			// fifth or later pr record is read but dropped.
			final String projectData = pTokens[pTokenIndex++];
			
			switch (pProjectRecord) {
				case 1:  importDialog.setProjectName(projectData); break;
				case 2:  importDialog.setBuildingPart(projectData); break;
				case 3:  importDialog.setPlanNumber(projectData); break;
				case 4:  importDialog.setProjectNumber(projectData); break;
			}
		} catch (Exception ex) {
			// ignore
		}
		
		return pTokenIndex;
	}
	
	
	
	
	
	/**
	 * Reads the fixed column order of a po record: index 2 holds the support count, 4 Stützentyp,
	 * 6 Stützenlage and 8 Stützenart, and the token before each of these three type columns is
	 * skipped. Indexes 9 to 22 hold a, b, ra, rb, Lx, Ly, h, d, Vd, Ke, Qd, rx, ry and Beton. The
	 * first exception, such as a missing token or an index outside an option table, reports the
	 * column name and abandons the remaining columns. Returns the advanced index.
	 */
	private static int translatePosition(String[] pTokens, int pTokenIndex, APosition pPosition)
	{
		// Tracks the column being read so that the catch block can name it.
		String column = "Pos.";
		
		try 
		{

			column = "Anz.Stützen";
			pPosition.setNumberOfSupports(
					translateInteger(pTokens[pTokenIndex++], column));

			column = "Stützentyp"; pTokenIndex++;
			// An empty or unparsable value becomes 0 through translateInteger and so selects the
			// first OPTION_DECKE entry.
			final int decke = translateInteger(pTokens[pTokenIndex++], column);
			pPosition.setDecke(ADefines.OPTION_DECKE[decke]);
			

			column = "Stützenlage"; pTokenIndex++;
			final int lage = translateInteger(pTokens[pTokenIndex++], column);
			pPosition.setLage(ADefines.OPTION_LAGE[lage]);

			column = "Stützenart"; pTokenIndex++;
			final int form = translateInteger(pTokens[pTokenIndex++], column);
			
			column = "a";
			final int a = translateInteger(pTokens[pTokenIndex++], column);

			column = "b";
			final int b = translateInteger(pTokens[pTokenIndex++], column);
			
			column = "ra";
			final int ra = translateInteger(pTokens[pTokenIndex++], column);	

			column = "rb";
			final int rb = translateInteger(pTokens[pTokenIndex++], column);

			column = "Lx";
			pPosition.setMaxSpannweiteX(
					translateInteger(pTokens[pTokenIndex++], column));

			column = "Ly";
			pPosition.setMaxSpannweiteY(
					translateInteger(pTokens[pTokenIndex++], column));

			column = "h";
			pPosition.setDO(
					translateInteger(pTokens[pTokenIndex++], column));

			column = "d";
			pPosition.setHM(
					translateInteger(pTokens[pTokenIndex++], column));

			column = "Vd";
			pPosition.setQR(
					translateInteger(pTokens[pTokenIndex++], column));
			
			column = "Ke";
			final double ke = translateDouble(pTokens[pTokenIndex++], column);

			// Exactly 1.0 selects the first eccentric load value; anything else, including an
			// empty token read as 0.0, selects the second.
			if (ke == 1.0) {
				pPosition.setEccentricLoadID(ADefines.EL_IMPORT_VALUES[0]);
			} else {
				pPosition.setEccentricLoadID(ADefines.EL_IMPORT_VALUES[1]);
			}

			column = "Qd";
			final double q = translateDouble(pTokens[pTokenIndex++], column);
			// The cast truncates toward zero, e.g. 250.7 becomes 250.
			pPosition.setQ((int) q);

			column = "rx";
			pPosition.setUGx(
					translateDouble(pTokens[pTokenIndex++], column));

			column = "ry";
			pPosition.setUGy(
					translateDouble(pTokens[pTokenIndex++], column));

			column = "Beton";
			String beton = pTokens[pTokenIndex++].toUpperCase();
			// Upper-cases the value and drops its first slash, e.g. c30/37 becomes BETON_C3037.
			pPosition.setBetonQualitaet("BETON_" + beton.replaceFirst("/", ""));

			// set Vdex
			ACalculation.calculateVdex(pPosition);
			
			// apply dimensions and form depending on the support position
			switch (lage)
			{
			
				// Cases 0 to 2 take the form from Stützenart; case 1 adds rb, and case 2 adds rb
				// and ra (as RD).
				case 0:
					pPosition.setDeff(a);
					pPosition.setBeff(b);
					pPosition.setForm(ADefines.OPTION_FORM[form]);
					break;
					
				case 1:
					pPosition.setDeff(a);
					pPosition.setBeff(b);
					pPosition.setRB(rb);
					pPosition.setForm(ADefines.OPTION_FORM[form]);
					break;
					
				case 2:
					pPosition.setDeff(a);
					pPosition.setBeff(b);
					pPosition.setRB(rb);
					pPosition.setRD(ra);
					pPosition.setForm(ADefines.OPTION_FORM[form]);
					break;
					
				// Cases 3 and 4 ignore Stützenart and force OPTION_FORM[1]; case 4 uses b and ra
				// as B1 and B2 instead of a width. A lage value with no case leaves the dimensions
				// and form as they were.
				case 3:
					pPosition.setDeff(a);
					pPosition.setBeff(b);
					pPosition.setForm(ADefines.OPTION_FORM[1]);
					break;
					
				case 4:
					pPosition.setDeff(a);
					pPosition.setB1(b);
					pPosition.setB2(ra);
					pPosition.setForm(ADefines.OPTION_FORM[1]);
					break;
			}
			
		} catch (Exception ex) {
			writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", column);
		}
		
		return pTokenIndex;
	}

	
	
	
	/**
	 * Rejects a round support on a wall or corner position and an oval support on any position
	 * other than inner, reporting the Stützenlage column. Only a valid position gets an option
	 * setup. The setup starts from a fixed base value and passes through the model's deck, form
	 * and position setups, each call receiving the value returned by the one before.
	 */
	private static void validatePosition(APosition pPosition) {
		
		String column = null;
		boolean isNOK = false;
		
		final String lage = pPosition.getLage();
		final String form = pPosition.getForm();
		
		if (form.equals("FORM_RUND")) {
			
			if (lage.equals("LAGE_WAND") || 
				lage.equals("LAGE_ESECK")) {
				isNOK = true;
				column = "Stützenlage";
			}
		} else if (form.equals("FORM_OVAL")) {
			
			if (!lage.equals("LAGE_INNEN")) {
				isNOK = true;
				column = "Stützenlage";
			}
		}
		
		if (isNOK) {

			writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_SUPPORT", column);
			return;

		} else {
			
			final String decke = pPosition.getDecke();
			
			AModel model = AGlobals.getModel();
			
			long theSetup = 524051L;
			theSetup = model.getSetupDecke(decke, theSetup, pPosition);
			theSetup = model.getSetupForm(form, theSetup, pPosition);
			theSetup = model.getSetupLage(lage, theSetup, pPosition);
			
			pPosition.setOptionSetup(theSetup);
		}
	}
	
	
	
	
	
	/**
	 * Empty or null input gives 0 without a message. Text that Integer.parseInt rejects, such as
	 * 1.5 or 12 with a surrounding space, is reported under the given column and also gives 0.
	 */
	private static int translateInteger(String pToken, String pRecordID) {

		try {

			if (pToken == null || pToken.length() <= 0) {
				return 0;
			}
			return Integer.parseInt(pToken);

		} catch (Exception ex) {
			writeErrorMessage("ERROR_INVALID_IMPORT_FILE_COLUMN", pRecordID);
			return 0;
		}
	}

	/**
	 * Follows the same rules as translateInteger using Double.parseDouble, so a decimal comma such
	 * as 2,5 is reported and gives 0.0.
	 */
	private static double translateDouble(String pToken, String pRecordID) {

		try {

			if (pToken == null || pToken.length() <= 0) {
				return 0.0;
			}
			return Double.parseDouble(pToken);

		} catch (Exception ex) {
			writeErrorMessage("ERROR_INVALID_IMPORT_FILE_COLUMN", pRecordID);
			return 0.0;
		}
	}
	

	
	
	/**
	 * Shows the resource text with the ID appended directly, with no separator, and adds the same
	 * text to the trace, prefixed with the current position name when one is set. Every call marks
	 * the current position status as IMPORT_STATUS_A and the whole import as not OK.
	 */
	private static void writeErrorMessage(String pErrorMessage, String pID) {
		
		final String dialogMsg = ATextResource.getText(pErrorMessage) + pID;
		final A_ImportDialog importDialog = A_ImportDialog.getInstance();
		importDialog.writeErrorMessage(dialogMsg);
		
		final String traceMsg;
		if (mPositionName != null) {
			traceMsg = "Pos. " + mPositionName + ": " + dialogMsg;
		} else {
			traceMsg = dialogMsg;
		}
				 
		// Created lazily, so the trace exists only after the first error of any import.
		if (mTraceVector == null) {
			mTraceVector = new Vector<String>();
		}
		
		mTraceVector.add(traceMsg);
		mImportStatus = "IMPORT_STATUS_A";
		mIsOK = false;
	}
}
