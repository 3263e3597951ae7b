package com.dradaren.anco2002.model.dataImport;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;

import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProject.AProjectTreePanel;
import com.dradaren.anco2002.gui.A_ImportDialog;
import com.dradaren.anco2002.model.AModel;

import java.awt.Rectangle;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Alle Methoden in dieser Klasse, die per Reflection aufgerufen werden,
 * sind mit translateXXXXXXXX(...) zu beginnen.
 **/
public class ACubus2Ancoplus {

	/**	The actual position. */
	private static APosition mPosition = null;

	/**	The imported positionList. */
	private static Map<String, APosition> mPositionList = new TreeMap<String, APosition>();

	private static Vector<String> mTraceVector = new Vector<String>();

	private static String mNationalCode = null;

	private static GeneralPath mPolygon = null;
	private static boolean mIsFirstPolygonError = false;
	private static boolean mIsFirstPolygonCoordinateOK = false;
	private static boolean mIsFourthPolygonCoordinateOK = false;
	
	private static int mPolygonCoordinateX = 0;
	private static int mPolygonCoordinateY = 0;

	/** ***********************************************************************
	 *  Header: TYPE
	 *  --------------
	 *  Cubus import file type.
	 *  Only 'A' is accepted, any other type throws an exception.
	 *
	 *  @param       pArgs[0]: Section
	 *                 pArgs[1]: Tag
	 *                 pArgs[2]: Value
	 *
	 *  ********************************************************************** */
	public static boolean translateHeaderType(String[] pArgs) throws Exception {

		// Only the exact upper-case value "A" is accepted. The error is written to the dialog
		// first and then thrown, so the whole import stops at the header.
		if (!pArgs[2].equals("A")) {
			writeErrorMessage("ERROR_INVALID_IMPORT_FILE_TYPE", pArgs[0], pArgs[1], pArgs[2]);

			Exception exception = new Exception("Invalid CUBUS import file type (" + pArgs[2] + ")");
			throw exception;
		}

		return true;

	} //translateHeaderType

	/** ***********************************************************************
	 *  Header: VERSION
	 *  ---------------
	 *  CUBUS Version, the value is not checked
	 *
	 *  @param       pArgs[0]: Section
	 *                 pArgs[1]: Tag
	 *                 pArgs[2]: Value
	 *  *********************************************************************** */
	public static boolean translateHeaderVersion(String[] pArgs) throws Exception {
		// Accepts any value so that the VERSION tag is not reported as an unknown tag.
		return true;
	} //translateHeaderVersion

	/** ***********************************************************************
	 *  Projekt: Object
	 *  ----------------
	 *  Project name
	 *
	 *  @param       pArgs[0]: Section
	 *                 pArgs[1]: Tag
	 *                 pArgs[2]: Value
	 *  *********************************************************************** */
	public static boolean translateProjectObject(String[] pArgs) throws Exception {
		A_ImportDialog importDialog = A_ImportDialog.getInstance();
		importDialog.setProjectName(pArgs[2]);

		return true;
	} //translateProjectObject

	/** ***********************************************************************
	 *  Projekt: Structure
	 *  ----------------
	 *  Building part
	 *
	 *  @param       pArgs[0] : Section
	 *                 pArgs[1] : Tag
	 *                 pArgs[2]: Value
	 *  *********************************************************************** */
	public static boolean translateProjectStructure(String[] pArgs) throws Exception {
		A_ImportDialog importDialog = A_ImportDialog.getInstance();
		importDialog.setBuildingPart(pArgs[2]);

		return true;
	} //translateProjectStructure

	/** ***********************************************************************
	 *  Projekt: Engineering
	 *  --------------
	 *  Engineer bureau
	 *
	 *  @param       pArgs[0] : Section
	 *                 pArgs[1] : Tag
	 *                 pArgs[2]: Value
	 *  *********************************************************************** */
	public static boolean translateProjectEngineering(String[] pArgs) throws Exception {
		A_ImportDialog importDialog = A_ImportDialog.getInstance();
		importDialog.setEngineerBureau(pArgs[2]);

		return true;
	} //translateProjectEngineering

	/** ***********************************************************************
	 *  Projekt: Responsible
	 *  --------------
	 *  Engineer name
	 *
	 *  @param       pArgs[0] : Section
	 *                 pArgs[1] : Tag
	 *                 pArgs[2]: Value
	 *  *********************************************************************** */
	public static boolean translateProjectResponsible(String[] pArgs) throws Exception {
		A_ImportDialog importDialog = A_ImportDialog.getInstance();
		importDialog.setEngineerName(pArgs[2]);

		return true;
	} //translateProjectResponsible

	/** ***********************************************************************
	 *  Projekt: NC
	 *  --------------
	 *  National Code
	 *
	 *  @param       pArgs[0] : Section
	 *                 pArgs[1] : Tag
	 *                 pArgs[2]: Value
	 *
	 *  *********************************************************************** */
	public static boolean translateProjectNC(String[] pArgs) throws Exception {
		// Kept in a static field as well as the dialog, so the code lasts for the rest of the
		// import run.
		mNationalCode = pArgs[2];

		A_ImportDialog importDialog = A_ImportDialog.getInstance();
		importDialog.setNationalCode(mNationalCode);

		//TODO: Nationalen Code prüfen

		return true;
	} //translateProjectNC

	// ==========================================================================
	// POSITION...
	// ==========================================================================

	/**	name:			translatePositionID
	 *  description:	takes the position name and checks if it already exists
	 *                in the project or in this file; the position is added
	 *                to the POSITION-LIST in any case.
	 *
	 *  @param       pArgs[0]: Section
	 *                 pArgs[1]: Tag
	 *                 pArgs[2]: Value
	 */
	public static boolean translatePositionID(String[] pArgs) {
		// All translatePosition* methods write into the shared static mPosition. setPosition must
		// be called for the current section before any position tag is translated, or these calls
		// throw a NullPointerException.
		String id = pArgs[2];
		boolean retCode = true;

		// check if this position already exsists in the project
		AProjectTreePanel projectTreePanel = (AProjectTreePanel)ALibGlobals.getProjectTreePanel();
		// A name that already exists in the project is reported, but the import goes on. The
		// position is still stored below.
		if (projectTreePanel.positionNameExists(id)) {
			writeErrorMessage("ERROR_INVALID_IMPORT_FILE_POS_EXISTS", pArgs[0], pArgs[1], pArgs[2]);
			retCode = false;
		}

		// check if this position is unique in this file
		if (mPositionList.containsKey(id)) {
			writeErrorMessage("ERROR_INVALID_IMPORT_FILE_POS_NOT_UNIQUE", pArgs[0], pArgs[1], pArgs[2]);
			retCode = false;
		}

		// The put happens even when a check above failed. For a duplicate name, the later position
		// replaces the earlier one in the map, and the method returns false.
		mPositionList.put(id, mPosition);
		mPosition.setPositionName(id);

		return retCode;
	} //translatePositionID

	/** ***********************************************************************
	 *  Section „Position“, Tag UpDown. Top/Bottom
	 *
	 *  @param        pArgs[0]     Section name
	 *  @param        pArgs[1]     Tag name
	 *  @param        pArgs[2]     Value
	 *  ********************************************************************** */
	public static boolean translatePositionUpDown(String[] pArgs) {
		String decke = null;

		String direction = pArgs[2];

		// "U" maps to DECKE_FLACH and "D" maps to DECKE_BODEN. The match is case-sensitive.
		if (direction.equals("U"))
			decke = "DECKE_FLACH";
		else if (direction.equals("D"))
			decke = "DECKE_BODEN";
		else {
			writeErrorMessage("ERROR_INVALID_IMPORT_FILE_CUBUS_VALUE", pArgs[0], pArgs[1], pArgs[2]);
			return false;
		}

		// setDecke runs before getSetupDecke because the model receives the position itself as
		// well as the old setup bits.
		mPosition.setDecke(decke);
		AModel model = AGlobals.getModel();
		long theSetup = mPosition.getOptionSetup();
		theSetup = model.getSetupDecke(decke, theSetup, mPosition);
		mPosition.setOptionSetup(theSetup);

		return true;
	} //translatePositionUpDown

	/** ***********************************************************************
	 *  Section „Position“, Tag Type. Location within shell
	 *
	 *  @param        pArgs[0]     Section name
	 *  @param        pArgs[1]     Tag name
	 *  @param        pArgs[2]     Value
	 *
	 *  I=Innen, A=Ecke, B=Rand
	 *
	 *  ********************************************************************** */
	public static boolean translatePositionType(String[] pArgs) {
		String lage = null;

		String location = pArgs[2];

		// "I", "A" and "B" are the only locations accepted. Every other value is reported and
		// leaves the position unchanged.
		if (location.equals("I"))
			lage = "LAGE_INNEN";
		else if (location.equals("A"))
			lage = "LAGE_ECK";
		else if (location.equals("B"))
			lage = "LAGE_RAND";
		else {
			writeErrorMessage("ERROR_INVALID_IMPORT_FILE_CUBUS_VALUE", pArgs[0], pArgs[1], pArgs[2]);
			return false;
		}

		mPosition.setLage(lage);
		AModel model = AGlobals.getModel();
		long theSetup = mPosition.getOptionSetup();
		theSetup = model.getSetupLage(lage, theSetup, mPosition);
		mPosition.setOptionSetup(theSetup);

		return true;
	} //translatePositionType

	/** ***********************************************************************
	 *  Section „Position“, Tag Topology. Form (shape) of column, wall punching
	 *
	 *  @param        pArgs[0]     Section name
	 *  @param        pArgs[1]     Tag name
	 *  @param        pArgs[2]     Value
	 *
	 *  Topology:
	 *  „C“ for circular columns
	 *  „R“ for rectangular columns
	 *  „P“ for arbitrary columns. In this case the point coordinates are given
	 *      by „P_X“, „P_Y“ for arbitrary columns.
	 *  ********************************************************************** */
	public static boolean translatePositionTopology(String[] pArgs) {
		String apForm = null;

		String cubusTopology = pArgs[2];
		if (cubusTopology.equals("C"))
			apForm = "FORM_RUND";
		else if (cubusTopology.equals("R"))
			apForm = "FORM_RECHTECK";
		else if (cubusTopology.equals("P")) {
			// For "P" the rectangle form is stored. The rectangle size is set later by
			// buildPolygon once all four corner points are read.
			apForm = "FORM_RECHTECK";
			//Init polygon for arbitrary columns
			if (mPolygon == null) {
				mPolygon = new GeneralPath();
			}
			mPolygon.reset();
			mIsFirstPolygonError = true;
			mIsFirstPolygonCoordinateOK = false;
			mIsFourthPolygonCoordinateOK = false;

			//The size is not set here; the polygon is built from the P_X/P_Y tags
		} else {
			writeErrorMessage("ERROR_INVALID_IMPORT_FILE_CUBUS_VALUE", pArgs[0], pArgs[1], pArgs[2]);
			return false;
		}

		mPosition.setForm(apForm);
		mPosition.setCubusTopology(cubusTopology);
		AModel model = AGlobals.getModel();
		long theSetup = mPosition.getOptionSetup();
		theSetup = model.getSetupForm(apForm, theSetup, mPosition);
		mPosition.setOptionSetup(theSetup);

		return true;
	} //translatePositionTopology

	/** ***********************************************************************
	 *  Section „Position“, Tag Angle. Angle between structural system and coordinate system
	 *
	 *  @param        pArgs[0]     Section name
	 *  @param        pArgs[1]     Tag name
	 *  @param        pArgs[2]     Value
	 *  ********************************************************************** */
	public static boolean translatePositionAngle(String[] pArgs) {
		try {
			// The decimal comma is accepted. "12,5" is read as 12.5.
			float angle = Float.parseFloat(pArgs[2].replace(',', '.'));
			mPosition.setCubusAngle(angle);
			return true;

		} catch (NumberFormatException nex) {
			writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);

			return false;
		}
	} //translatePositionAngle

	/** ***********************************************************************
	 *  Section „Position“, Tag Concrete. Concrete quality
	 *
	 *  @param        pArgs[0]     Section name
	 *  @param        pArgs[1]     Tag name
	 *  @param        pArgs[2]     Value
	 *  ********************************************************************** */
	public static boolean translatePositionConcrete(String[] pArgs) {
		String quality = pArgs[2];
		// Only the first "/" is removed, so "C25/30" becomes "BETON_C2530".
		String qualityID = "BETON_" + quality.replaceFirst("/", "");

		// check the quality against the text resource:
		// if the text of its identifier differs from the quality itself, the value is rejected
		String testQuality = ATextResource.getText(qualityID);
		if (!testQuality.equals(quality)) {
			writeErrorMessage("ERROR_INVALID_IMPORT_FILE_CUBUS_VALUE", pArgs[0], pArgs[1], pArgs[2]);

			return false;
		}

		mPosition.setBetonQualitaet(qualityID);

		return true;
	} //translatePositionConcrete

	/** ***********************************************************************
	 *  Section „Position“, Tag Thickness. Thickness of slab in structural position
	 *
	 *  @param        pArgs[0]     Section name
	 *  @param        pArgs[1]     Tag name
	 *  @param        pArgs[2]     Value
	 *  ********************************************************************** */
	public static boolean translatePositionThickness(String[] pArgs) {
		try {
			// The value is scaled by 1000 and the cast truncates toward zero. "0,25" becomes 250.
			// A float result of 249.99998 would become 249.
			int h = (int)(Float.parseFloat(pArgs[2].replace(',', '.')) * 1000);
			mPosition.setDO(h);

			return true;
		} catch (NumberFormatException nex) {
			writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);

			return false;
		}
	} //translatePositionThickness

	/** ***********************************************************************
	 *  Section „Position“, Tag Top X. HMx punching
	 *
	 *  @param        pArgs[0]     Section name
	 *  @param        pArgs[1]     Tag name
	 *  @param        pArgs[2]     Value
	 *  ********************************************************************** */
	public static boolean translatePositionTopX(String[] pArgs) {
		try {
			// This uses the same ×1000 scaling as the thickness, so TopX and the thickness are in
			// the same unit for the later HM calculation.
			int topX = (int)(Float.parseFloat(pArgs[2].replace(',', '.')) * 1000);
			mPosition.setCubusTopX(topX);

			return true;
		} catch (NumberFormatException nex) {
			writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);

			return false;
		}
	} //translatePositionTopX

	/** ***********************************************************************
	 *  Section „Position“, Tag Top Y. HMy punching
	 *
	 *  @param        pArgs[0]     Section name
	 *  @param        pArgs[1]     Tag name
	 *  @param        pArgs[2]     Value
	 *  ********************************************************************** */
	public static boolean translatePositionTopY(String[] pArgs) {
		try {
			int topY = (int)(Float.parseFloat(pArgs[2].replace(',', '.')) * 1000);
			mPosition.setCubusTopY(topY);

			return true;
		} catch (NumberFormatException nex) {
			writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);

			return false;
		}
	} //translatePositionTopY

	/** ***********************************************************************
	 *  Section „Position“, Tag Bottom X. HMx punching
	 *
	 *  @param        pArgs[0]     Section name
	 *  @param        pArgs[1]     Tag name
	 *  @param        pArgs[2]     Value
	 *  ********************************************************************** */
	public static boolean translatePositionBottomX(String[] pArgs) {
		//TODO Tag implementation
		return true;
	} //translatePositionBottomX

	/** ***********************************************************************
	 *  Section „Position“, Tag Bottom Y. HMy punching
	 *
	 *  @param        pArgs[0]     Section name
	 *  @param        pArgs[1]     Tag name
	 *  @param        pArgs[2]     Value
	 *  ********************************************************************** */
	public static boolean translatePositionBottomY(String[] pArgs) {
		//TODO Tag implementation
		return true;
	} //translatePositionBottomY

	/** ***********************************************************************
	 *  Section „Position“, Tag Steel. Steel  qulaity
	 *
	 *  @param        pArgs[0]     Section name
	 *  @param        pArgs[1]     Tag name
	 *  @param        pArgs[2]     Value
	 *  ********************************************************************** */
	public static boolean translatePositionSteel(String[] pArgs) {
		//TODO Tag implementation
		return true;
	} //translatePositionSteel

	/** ***********************************************************************
	 *  Section „Position“, Tag Rho X. Longitudinal reinforcement ratio
	 *
	 *  @param        pArgs[0]     Section name
	 *  @param        pArgs[1]     Tag name
	 *  @param        pArgs[2]     Value
	 *  ********************************************************************** */
	public static boolean translatePositionRhoX(String[] pArgs) {
		try {
			// The ratio is stored unscaled as a double, unlike the lengths.
			double rhoX = Double.parseDouble(pArgs[2].replace(',', '.'));
			mPosition.setUGx(rhoX);
			return true;

		} catch (NumberFormatException nex) {
			writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);

			return false;
		}
	} //translatePositionRhoX

	/** ***********************************************************************
	 *  Section „Position“, Tag Rho Y. Longitudinal reinforcement ratio
	 *
	 *  @param        pArgs[0]     Section name
	 *  @param        pArgs[1]     Tag name
	 *  @param        pArgs[2]     Value
	 *  ********************************************************************** */
	public static boolean translatePositionRhoY(String[] pArgs) {
		try {
			double rhoY = Double.parseDouble(pArgs[2].replace(',', '.'));
			mPosition.setUGy(rhoY);
			return true;

		} catch (NumberFormatException nex) {
			writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);

			return false;
		}
	} //translatePositionRhoY

	/** ***********************************************************************
	 *  Section „Position“, Tag Orient. Position according to angles
	 *
	 *  @param        pArgs[0]     Section name
	 *  @param        pArgs[1]     Tag name
	 *  @param        pArgs[2]     Value
	 *  ********************************************************************** */
	public static boolean translatePositionOrient(String[] pArgs) {
		//TODO Tag implementation
		return true;
	} //translatePositionOrient

	/** ***********************************************************************
	 *  Section „Position“, Tag C diam. Column diameter - possible punching zone
	 *
	 *  @param        pArgs[0]     Section name
	 *  @param        pArgs[1]     Tag name
	 *  @param        pArgs[2]     Value
	 *
	 *  Note:
	 *  - „C diam“ The column diameter ( Topology = “C”). The perimeter of the equivalent
	 *    square column is used for punching shear design (b0 = 4*C diam).
	 *    b0 = 4*d   is the same as 4*C diam
	 *  ********************************************************************** */
	public static boolean translatePositionC_Diam(String[] pArgs) {
		try {
			// Beff is set to 0 and Deff carries the diameter. "0,4" gives Deff 400 and Beff 0.
			int diameter = (int)(Float.parseFloat(pArgs[2].replace(',', '.')) * 1000);
			mPosition.setBeff(0);
			mPosition.setDeff(diameter);

			return true;
		} catch (NumberFormatException nex) {
			writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);

			return false;
		}
	} //translatePositionC_Diam

	/** ***********************************************************************
	 *  Section „Position“, Tag R X. Column length in x-direction
	 *
	 *  @param        pArgs[0]     Section name
	 *  @param        pArgs[1]     Tag name
	 *  @param        pArgs[2]     Value
	 *  ********************************************************************** */
	public static boolean translatePositionR_X(String[] pArgs) {
		try {
			// For rectangular columns, R_X sets Deff and R_Y sets Beff. Both are scaled by 1000.
			int d = (int)(Float.parseFloat(pArgs[2].replace(',', '.')) * 1000);
			mPosition.setDeff(d);

			return true;
		} catch (NumberFormatException nex) {
			writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);

			return false;
		}
	} //translatePositionR_X

	/** ***********************************************************************
	 *  Section „Position“, Tag R Y. Column length in y-direction
	 *
	 *  @param        pArgs[0]     Section name
	 *  @param        pArgs[1]     Tag name
	 *  @param        pArgs[2]     Value
	 *  ********************************************************************** */
	public static boolean translatePositionR_Y(String[] pArgs) {
		try {
			int b = (int)(Float.parseFloat(pArgs[2].replace(',', '.')) * 1000);
			mPosition.setBeff(b);

			return true;
		} catch (NumberFormatException nex) {
			writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);

			return false;
		}
	} //translatePositionR_Y

	/** ***********************************************************************
	 *  Section „Position“, Tag P X # #. Nodal point coordinates (x-direction)
	 *
	 *  @param        pArgs[0]     Section name
	 *  @param        pArgs[1]     Tag name
	 *  @param        pArgs[2]     Value
	 *  @param        pArgs[3]     Point index
	 *  ********************************************************************** */
	public static boolean translatePositionP_X(String[] pArgs) {

		// There is no NumberFormatException handling here. A bad coordinate or index propagates
		// out of the reflective call and ends the import.
		mPolygonCoordinateX = (int)(Float.parseFloat(pArgs[2].replace(',', '.')) * 1000);

		// pArgs[3] is the digit suffix split from the tag by the caller. For "P_X3" it is "3".
		int index = Integer.parseInt(pArgs[3]);
		return buildPolygon(index);
	} //translatePositionP_X

	/** ***********************************************************************
	 *  Section „Position“, Tag P Y # #. Nodal point coordinates (y-direction)
	 *
	 *  @param        pArgs[0]     Section name
	 *  @param        pArgs[1]     Tag name
	 *  @param        pArgs[2]     Value
	 *  @param        pArgs[3]     Point index
	 *  ********************************************************************** */
	public static boolean translatePositionP_Y(String[] pArgs) {
		// Only the Y part is updated. buildPolygon pairs it with the most recently read X value.
		mPolygonCoordinateY = (int)(Float.parseFloat(pArgs[2].replace(',', '.')) * 1000);
		int index = Integer.parseInt(pArgs[3]);

		return buildPolygon(index);
	} //translatePositionP_Y

	/** ***********************************************************************
	 *  Section „Position“, Tag L X. Shell length in x-direction
	 *
	 *  @param        pArgs[0]     Section name
	 *  @param        pArgs[1]     Tag name
	 *  @param        pArgs[2]     Value
	 *  ********************************************************************** */
	public static boolean translatePositionLX(String[] pArgs) {
		try {
			// The same length is stored both as the maximum span and as LFx.
			int LX = (int)(Float.parseFloat(pArgs[2].replace(',', '.')) * 1000);
			mPosition.setMaxSpannweiteX(LX);
			mPosition.setLFx(LX);

			return true;
		} catch (NumberFormatException nex) {
			writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);

			return false;
		}
	} //translatePositionLX

	/** ***********************************************************************
	 *  Section „Position“, Tag L Y. Shell length in y-direction
	 *
	 *  @param        pArgs[0]     Section name
	 *  @param        pArgs[1]     Tag name
	 *  @param        pArgs[2]     Value
	 *  ********************************************************************** */
	public static boolean translatePositionLY(String[] pArgs) {
		try {
			int LY = (int)(Float.parseFloat(pArgs[2].replace(',', '.')) * 1000);
			mPosition.setMaxSpannweiteY(LY);
			mPosition.setLFy(LY);
			return true;

		} catch (NumberFormatException nex) {
			writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);

			return false;
		}
	} //translatePositionLY

	/** ***********************************************************************
	 *  Section „Position“, Tag ke. Eccentricity factor
	 *
	 *  @param        pArgs[0]     Section name
	 *  @param        pArgs[1]     Tag name
	 *  @param        pArgs[2]     Value
	 *  ********************************************************************** */
	public static boolean translatePositionke(String[] pArgs) {
		try {
			// The eccentric load ID is fixed to EL_VD whenever ke is given.
			double ke = Double.parseDouble(pArgs[2].replace(',', '.'));
			String exentricLoadID = "EL_VD";

			mPosition.setKe(ke);
			mPosition.setEccentricLoadID(exentricLoadID);

			//ke*Vd must be equal QR.
			// -> update Vd from QR/ke
			int QR = mPosition.getQR();
			// This uses the QR already on the position, so its result depends on tag order. QR 500
			// and ke 1.25 give Vdex 400. For ke 0, the double division yields Infinity, and the
			// int cast gives Integer.MAX_VALUE.
			mPosition.setVdex((int)(QR / ke));

			return true;
		} catch (NumberFormatException nex) {
			writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);

			return false;
		}
	} //translatePositionke

	/** ***********************************************************************
	 *  Section „Position“, Tag V Reac. Axial Reaction force in column (kN)
	 *
	 *  @param        pArgs[0]     Section name
	 *  @param        pArgs[1]     Tag name
	 *  @param        pArgs[2]     Value
	 *  ********************************************************************** */
	public static boolean translatePositionVReac(String[] pArgs) {
		try {
			double VReac = Double.parseDouble(pArgs[2].replace(',', '.'));
			mPosition.setCubusVReac(VReac);
			return true;
		} catch (NumberFormatException nex) {
			writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);

			return false;
		}
	} //translatePositionVReac

	/** ***********************************************************************
	 *  Section „Position“, Tag V Load. Axial load on punching zone.
	 *
	 *  @param        pArgs[0]     Section name
	 *  @param        pArgs[1]     Tag name
	 *  @param        pArgs[2]     Value
	 *  ********************************************************************** */
	public static boolean translatePositionVLoad(String[] pArgs) {
		try {
			double VLoad = Double.parseDouble(pArgs[2].replace(',', '.'));
			mPosition.setCubusVLoad(VLoad);
			return true;
		} catch (NumberFormatException nex) {
			writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);

			return false;
		}
	} //translatePositionVLoad

	// ==========================================================================
	/** ***********************************************************************
	 *  public Method
	 *
	 *  description:  	transfer the nodal point-coordinates to create a new polygon;
	 *                  after the 4th point the polygon is closed and, if it is
	 *                  a rectangle, its size is stored into the current position
	 *
	 *  @param        pIndex     index ("#" - coordinate) in Cubus
	 */
	public static boolean buildPolygon(int pIndex) {

		// Either "P" topology was never seen or the index is above 4. Only four corners are
		// supported. The error is reported once per polygon.
		if (mPolygon == null || pIndex > 4) {
			if (mIsFirstPolygonError) {
				writeErrorMessage("ERROR_INVALID_IMPORT_FILE_CUBUS_TOPOLOGY_P", mPosition.getPositionName());
				mIsFirstPolygonError = false;
			}

			return false;
		}

		//ignore the first coordinate tag
		if (!mIsFirstPolygonCoordinateOK) {
			mIsFirstPolygonCoordinateOK = true;
			return true;
		}

		// Index 1 starts a new subpath. Every other index draws a line to the current X/Y.
		if (pIndex == 1) {
			mPolygon.moveTo(mPolygonCoordinateX, mPolygonCoordinateY);
		} else {
			mPolygon.lineTo(mPolygonCoordinateX, mPolygonCoordinateY);
		}

		//after the fourth point the polygon is closed and tested
		// - is rectangle: set width and height
		// - is not      : report an error
		//wait until both coordinates of the fourth point are read
		if (pIndex == 4 && !mIsFourthPolygonCoordinateOK) {
			mIsFourthPolygonCoordinateOK = true;
			return true;
		}

		if (pIndex == 4) { //close path

			mPolygon.closePath();
			// getBounds returns an integer rectangle. The coordinates are already whole numbers
			// after the ×1000 cast.
			Rectangle lRect = mPolygon.getBounds();

			Area polygonArea = new Area(mPolygon);
			Area boundsArea = new Area(lRect);

			// The areas are equal only when the polygon fills its bounding box, that is, when it
			// is an axis-parallel rectangle. A rotated rectangle fails this test.
			if (polygonArea.equals(boundsArea)) {//is a rectangle

				// Width (x extent) goes to Deff and height (y extent) goes to Beff, matching R_X
				// and R_Y.
				mPosition.setDeff(lRect.width);
				mPosition.setBeff(lRect.height);

			} else {

				if (mIsFirstPolygonError) {
					writeErrorMessage("ERROR_INVALID_IMPORT_FILE_CUBUS_TOPOLOGY_P", mPosition.getPositionName());
					mIsFirstPolygonError = false;
				}

				return false;
			} //if
		} //if

		return true;

	} //buildPolygon

	// ==========================================================================
	/** ***********************************************************************
	 *  public Method
	 *
	 *  description: write a error message to the import dialog
	 *
	 *  @param        pErrorMessage     The Error-Message #ERROR ...# in the text-resource
	 *  @param        pSection        	The cubus section
	 *  @param        pTag   			      The cubus tag
	 *  @param        pValue       		  The cubus value
	 *  ********************************************************************** */
	public static void writeErrorMessage(String pErrorMessage, String pSection, String pTag, String pValue) {

		String titelMessage = ATextResource.getText(pErrorMessage);
		// The resource text must contain a ":". Only the part before the first colon is used as
		// the title. Without a colon, substring throws StringIndexOutOfBoundsException.
		StringBuffer dialogMessage = new StringBuffer(titelMessage.substring(0, titelMessage.indexOf(":")));
		dialogMessage.append("\nSection: ");
		dialogMessage.append(pSection);
		dialogMessage.append("\nTag: ");
		dialogMessage.append(pTag);
		dialogMessage.append(" = ");
		dialogMessage.append(pValue + "\n");

		A_ImportDialog importDialog = A_ImportDialog.getInstance();
		importDialog.writeErrorMessage(dialogMessage.toString());
		if (mTraceVector == null) {
			mTraceVector = new Vector<String>();
		}
		mTraceVector.add(dialogMessage.toString());

		// Any reported error marks the current position with IMPORT_STATUS_A. Errors before the
		// first setPosition only reach the dialog and the trace.
		if (mPosition !=null)
			mPosition.setImportStatus("IMPORT_STATUS_A");

	}

	// ==========================================================================
	/** ***********************************************************************
	 *  public Method
	 *
	 *  description: write a error message to the import dialog
	 *
	 *  @param    pErrorMessage     	The Error-Message #ERROR ...# in the text-resource
	 *  @param    pPosition         	The postion name, whos data are wrong
	 *  ********************************************************************** */
	public static void writeErrorMessage(String pErrorMessage, String pPosition) {

		// This variant has no section or tag. It is used for polygon errors that concern the whole
		// position.
		StringBuffer dialogMessage = new StringBuffer();
		dialogMessage.append("Position:");
		dialogMessage.append(pPosition);
		dialogMessage.append("; ");
		dialogMessage.append(ATextResource.getText(pErrorMessage));

		A_ImportDialog importDialog = A_ImportDialog.getInstance();
		importDialog.writeErrorMessage(dialogMessage.toString());
		if (mTraceVector == null) {
			mTraceVector = new Vector<String>();
		}
		mTraceVector.add(dialogMessage.toString());

		if (mPosition !=null)
			mPosition.setImportStatus("IMPORT_STATUS_A");
	}

	/** ***********************************************************************
	 *  public Method
	 *
	 *  Description: Set the position which is imported
	 *
	 *  @param        pPosition
	 *  ********************************************************************** */
	public static void setPosition(APosition pPosition) {
		// This replaces the target of every following translate call. The previous position stays
		// only in the position list.
		mPosition = pPosition;
	} //setPosition

	/** ***********************************************************************
	 *  public Method
	 *
	 *  Description: Reset the positionList
	 *
	 *  ********************************************************************** */
	public static void clearPositionList() {
		// Must run before each import, because the list is static and would otherwise keep
		// positions from the last file.
		mPositionList.clear();
	} //clearPositionList

	/** ***********************************************************************
	 *  Get the imported Position List
	 *
	 *  @return      Map: The imported position list
	 *  ********************************************************************** */
	public static Map getPositionList() {
		// Returns the live map rather than a copy. Callers iterate it directly.
		return mPositionList;
	} //getPositionList

	/** ***********************************************************************
	 *  Get the trace of the import errors (the reader clears it before each import)
	 *
	 *  @return      Vector: The error messages
	 *  ********************************************************************** */
	public static Vector<String> getTraceVector() {
		return mTraceVector;
	} //getTraceVector

} // class ACubus2Ancoplus
