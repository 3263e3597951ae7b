package com.dradaren.anco2002.model.dataImport;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.gui.AImportDialogAxis;
import com.dradaren.anco2002.gui.A_ImportDialog;
import com.dradaren.anco2002.util.ACubusTags;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * This class imports an Axis punching file. (Helper)
 **/
public class AImportAxisFile implements ACubusTags {

	//Section	
	private static final String SECTION_HEADER = "Header";
	private static final String SECTION_PROJECT = "Project";
	private static final String SECTION_POSITION = "Position";

	private static Vector<String> mTraceVector = AAxis2Ancoplus.getTraceVector();

	/**	importFile.
	 *  Read the selected file and fill the internal datastructure.
	 *
	 *  @param pAxisFile The Axis file to import
	 */
	public static void importAxisFile(File pAxisFile) throws Exception {

		// Later duplicate checks see only positions from this run because the list is cleared at
		// the start.
		System.out.println("Reinforcement..AImportAxisFile.importAxisFile() read axisFile=" + pAxisFile.getAbsolutePath());
		// the import dialog shows the result messages
		A_ImportDialog importDialog = AImportDialogAxis.getInstance();
		importDialog.setImportFile(pAxisFile);
		importDialog.clearMessageBox();

		if (mTraceVector != null) {
			mTraceVector.clear();
		}

		try {
			// clear all previous lists
			AAxis2Ancoplus.clearPositionList();

			APosition position = null;
			APosition currentPosition = (APosition)ALibGlobals.getProjectNode();

			// Arguments of the translation method:
			//     section, tag, value and the point index of "P" tags
			String[] translationArgs = new String[4];

			// Ancoplus translation class.
			// (Translation method names are created by Reflection,
			//  care that methodnames correspond to their tag name)
			Class<?> translationClass = Class.forName("com.dradaren.anco2002.model.dataImport.AAxis2Ancoplus");

			boolean importIsOK = true;

			// Open a read buffer
			FileInputStream fis = new FileInputStream(pAxisFile);
			BufferedReader br = new BufferedReader(new InputStreamReader(fis));

			String section = null;
			String inputLine = null;

			// Before the first known section, section is null, so the method name contains "null"
			// and every tag is reported as unknown.
			while ((inputLine = br.readLine()) != null) {

				String line = inputLine.trim();

				// ignore empty lines and comments
				if ((line.length() == 0) || (line.startsWith(";")))
					continue;

				String tag = null;
				String value = null;

				// look for "="
				int indexDelim = line.indexOf('=');

				// if no "=" is found
				//    - set current section instance (only for known sections)
				//    - ignore unknown section names
				//    - ignore record without tag - value pair
				if (indexDelim < 0) {

					// - Section name is without leading and trailing brackets.
					if (line.startsWith("[") && line.endsWith("]")) {

						// Brackets are stripped, so "[PUNCHING 3]" gives the section id "PUNCHING
						// 3".
						String sectionId = line.substring(1, (line.length() - 1));

						translationArgs[0] = sectionId;

						// Each section whose name starts with PUNCHING creates a fresh position
						// under the current project node. The position is installed as the target
						// before its tags are read.
						if (sectionId.startsWith("PUNCHING")) {
							section = SECTION_POSITION;

							//Create a new ancoplus-position instance
							position = new APosition(currentPosition);

							//Position property
							position.setOptionCalculation(currentPosition.getOptionCalculation());
							//Set the position where the imported values have to be set
							AAxis2Ancoplus.setPosition(position);
							//Axis position name
							position.setAxisPunching(sectionId);
							//Set the import status to default
							position.setImportStatus("IMPORT_STATUS_X");
							//TODO: check setOptionsetup values and setup parameter
							position.setOptionSetup(65299L);

						} else if (sectionId.equals("HEADER")) {
							section = SECTION_HEADER;

						} else if (sectionId.equals("PROJECT")) {
							section = SECTION_PROJECT;

						} //if
					} //if
					// An unknown section name leaves section unchanged, so its tags are dispatched
					// to the previous section's methods.
					continue;
				} //if

				// Tag and value are separated by a "=".
				tag = line.substring(0, indexDelim);
				// The line is split at the first "=" only, so the value may itself contain "=".
				value = line.substring(indexDelim + 1, line.length());

				// For "P"-tags: split "P_X#" and "P_Y#" into the tag and the index
				if (tag.startsWith("P_X")) {
					// "P_X12" gives the index "12". A tag of just "P_X" gives an empty index,
					// which makes Integer.parseInt throw.
					translationArgs[3] = tag.substring("P_X".length());
					tag = "P_X";

				} else if (tag.startsWith("P_Y")) {
					translationArgs[3] = tag.substring("P_Y".length());
					tag = "P_Y";
				}

				//**************************************************************
				// Run the translationMethod
				// (method name will be created by Reflection)
				//***************************************************************
				translationArgs[1] = tag;
				translationArgs[2] = value;

				try {
					// "translate" + section name + tag name
					String translationMethodName = "translate" + section + tag;

					Method translationMethod = translationClass.getMethod(
							translationMethodName,
							new Class[] {String[].class});

					// invoke receives null because all translation methods are static. An
					// exception thrown inside one arrives here wrapped, and the catch below
					// rethrows it.
					Boolean retCode = (Boolean)translationMethod.invoke(null, new Object[] {translationArgs});
					if (!retCode)
						importIsOK = false;

				} catch (NoSuchMethodException nsmex) {

					AAxis2Ancoplus.writeErrorMessage(
							ATextResource.getText("ERROR_INVALID_IMPORT_FILE_AXIS_TAG"),
							translationArgs[0], // section
							translationArgs[1], // tag
							translationArgs[2]); // value
					importIsOK = false;

				} catch (Exception ex) {
					throw ex;

				}
			} //while
			// Both streams are closed only on the normal path. An exception thrown in the loop
			// leaves them open.
			fis.close();
			br.close();

			//*******************************************
			//                                           *
			// Imported data summary                     *
			//                                           *
			//*******************************************
			//TODO: - Verarbeitete Tags in Liste eintragen, die Rest: Warnungen

			// TODO: mPositionList has to be checked against existing position names

			// after all data are imported,
			// some data have to be set
			Map  positionList = AAxis2Ancoplus.getPositionList();
			Iterator it = positionList.keySet().iterator();
			while (it.hasNext()) {
				String positionName = (String) it.next();
				APosition pos = (APosition)positionList.get(positionName);

				// HM is the thickness minus the mean of TopX and TopY. DO 300, TopX 40 and TopY 60
				// give 250.
				pos.setHM( (int)(pos.getDO() -((pos.getAxisTopX()+pos.getAxisTopY())/2.0)));

				// With the same numbers, HMx is 260 and HMy is 240.
				pos.setHMx(pos.getDO() -pos.getAxisTopX());
				pos.setHMy(pos.getDO() -pos.getAxisTopY());
				
				System.out.println("Reinforcement..AImportAxisFile.importAxisFile() D0="+pos.getDO()+" HMx="+pos.getHMx()+ " HMy="+pos.getHMy());


				pos.setUGType(ADefines.UG_PERCENT);

				// QR and Vdex are rebuilt here from the reaction and the load, overriding any
				// value set while tags were read. A ke of 0 gives Vdex Integer.MAX_VALUE.
				double Vd = pos.getAxisVReac() +pos.getAxisVLoad();
				pos.setQR((int) Vd);
				pos.setVdex((int)( Vd/ pos.getKe()) );

			}

			//*****************************************
			// Build TableOfPositions from positionList
			//*****************************************
			AImportTableBuilder.buildPositionTable(positionList);

			//*************************
			// Show the importDialog
			//*************************
			if (importIsOK) {

				// The OK message appears only when every translate call returned true. Printing is
				// offered only for the error trace.
				importDialog.writeInfoMessage(ATextResource.getText("INFO_IMPORT_FILE_OK"));
				importDialog.setPrintEnabled(false);

			} else {
				// pass the trace vector to run the print trace
				importDialog.setTraceVector(mTraceVector);
				importDialog.setPrintEnabled(true);
			}

		} catch (FileNotFoundException fnex) {

			importDialog.writeErrorMessage(
					ATextResource.getText("ERROR_INVALID_IMPORT_FILE_CUBUS_VERSION") +
					": " +
					pAxisFile.getAbsolutePath());

		} catch (Exception ex) {
			throw ex;
		}

	} //importAxisFile

} //class AImportAxisFile
