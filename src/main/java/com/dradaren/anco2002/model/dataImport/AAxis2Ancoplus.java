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
 * All state is static, so one import runs at a time and every translate method works on the
 * position last passed to setPosition; callers must set it first, or the translate methods that
 * use it throw a NullPointerException.
 */
public class AAxis2Ancoplus {

    private static APosition mPosition = null;
    private static Map<String, APosition> mPositionList = new TreeMap<String, APosition>();
    private static Vector<String> mTraceVector = new Vector<String>();

    private static String mNationalCode = null;

    private static GeneralPath mPolygon = null;
    private static boolean mIsFirstPolygonError = false;
    private static boolean mIsFirstPolygonCoordinateOK = false;
    private static int mPolygonCoordinateX = 0;
    private static int mPolygonCoordinateY = 0;

    /**
     * Translates the header type. Only the type "A" is accepted.
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     * @throws Exception if there is an import error which shall stop the overall import
     */
    public static boolean translateHeaderType(String [] pArgs) throws Exception {

        // A wrong type is the only translation error that throws instead of returning false, which
        // aborts the whole import.
        if (pArgs[2].equals("A") != true) {
            // type must be "A" -> valid import file
            writeErrorMessage("ERROR_INVALID_IMPORT_FILE_TYPE", pArgs[0], pArgs[1], pArgs[2]);
            // -> an import error which shall stop the overall import
            Exception exception = new Exception("Invalid AXIS import file type (" + pArgs[2] + ")");
            throw exception;
        }

        return true;
    }

    /**
     * Translates the header version.
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     * @throws Exception
     */
    public static boolean translateHeaderVersion(String [] pArgs) throws Exception {
        // not used
        return true;
    }

    /**
     * Translates the project name.
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     * @throws Exception
     */
    public static boolean translateProjectObject(String [] pArgs) throws Exception {

        A_ImportDialog importDialog = A_ImportDialog.getInstance();
        importDialog.setProjectName(pArgs[2]);

        return true;
    }

    /**
     * Translates the building part.
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     * @throws Exception
     */
    public static boolean translateProjectStructure(String [] pArgs) throws Exception {

        A_ImportDialog importDialog = A_ImportDialog.getInstance();
        importDialog.setBuildingPart(pArgs[2]);

        return true;
    }

    /**
     * Translates the engineering bureau.
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     * @throws Exception
     */
    public static boolean translateProjectEngineering(String [] pArgs) throws Exception {

        A_ImportDialog importDialog = A_ImportDialog.getInstance();
        importDialog.setEngineerBureau(pArgs[2]);

        return true;
    }

    /**
     * Translates the engineer's name.
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     * @throws Exception
     */
    public static boolean translateProjectResponsible(String [] pArgs) throws Exception {

        A_ImportDialog importDialog = A_ImportDialog.getInstance();
        importDialog.setEngineerName(pArgs[2]);

        return true;
    }

    /**
     * Translates the national code.
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     * @throws Exception
     */
    public static boolean translateProjectNC(String [] pArgs) throws Exception {

        // set only the mNationalCode of this class and pass it to the import dialog,
        // it is not written to the project here

        mNationalCode = pArgs[2];

        A_ImportDialog importDialog = A_ImportDialog.getInstance();
        importDialog.setNationalCode(mNationalCode);

        return true;
    }

    /**
     * Translates the position name.
     * Each position must get a new APosition()!!
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = position name to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     */
    public static boolean translatePositionID(String [] pArgs) {

        boolean retCode = true;
        String id = pArgs[2];

        // check if position names already exist
        // a) must not exist within project
        // b) must be unique within imported project

        AProjectTreePanel projectTreePanel = (AProjectTreePanel)ALibGlobals.getProjectTreePanel();
        // Two separate checks so that both messages are written when a name clashes with the
        // project and within the file.
        if (projectTreePanel.positionNameExists(id) == true) {
            writeErrorMessage("ERROR_INVALID_IMPORT_FILE_POS_EXISTS", pArgs[0], pArgs[1], pArgs[2]);
            retCode = false;
        } //end if positionNameExists()

        if (mPositionList.containsKey(id) == true) {
            writeErrorMessage("ERROR_INVALID_IMPORT_FILE_POS_NOT_UNIQUE", pArgs[0], pArgs[1], pArgs[2]);
            retCode = false;
        } //end if positionListContainsID

        // add position name here for the case that another position with the same name is imported later
        mPositionList.put(id, mPosition);
        mPosition.setPositionName(id);

        return retCode;
    }

    /**
     * Translates the position Up/Down.
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     */
    public static boolean translatePositionUpDown(String [] pArgs) {

        String decke = null;
        String direction = pArgs[2];
        
        if (direction.equals("U")) {
            decke = "DECKE_FLACH";
        } else if (direction.equals("D")) {
            decke = "DECKE_BODEN";
        } else {
            writeErrorMessage("ERROR_INVALID_IMPORT_FILE_AXIS_VALUE", pArgs[0], pArgs[1], pArgs[2]);
            return false;
        }

        mPosition.setDecke(decke);
        // get corresponding setup changes
        AModel model = AGlobals.getModel();
        long theSetup = mPosition.getOptionSetup();
        theSetup = model.getSetupDecke(decke, theSetup, mPosition);
        mPosition.setOptionSetup(theSetup);

        return true;
    }

    /**
     * Translates the position which describes the position of the pile:
     * I=innen, A=Ecke, B=Rand
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     */
    public static boolean translatePositionType(String [] pArgs) {

        String lage = null;
        String location = pArgs[2];
        
        if (location.equals("I")) {
            lage = "LAGE_INNEN";
        } else if (location.equals("A")) {
            lage = "LAGE_ECK";
        } else if (location.equals("B")) {
            lage = "LAGE_RAND";
        } else {
            writeErrorMessage("ERROR_INVALID_IMPORT_FILE_AXIS_VALUE", pArgs[0], pArgs[1], pArgs[2]);
            return false;
        }

        mPosition.setLage(lage);
        // get corresponding setup changes
        AModel model = AGlobals.getModel();
        long theSetup = mPosition.getOptionSetup();
        theSetup = model.getSetupLage(lage, theSetup, mPosition);
        mPosition.setOptionSetup(theSetup);

        return true;
    }

    /**
     * Translates the position of the topology (C=circle, O=oval, P=polygon, R=rectangle).
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     */
    public static boolean translatePositionTopology(String [] pArgs) {

        String apForm = null;
        String axisTopology = pArgs[2];

        if (axisTopology.equals("C")) {
            apForm = "FORM_RUND";
        } else if (axisTopology.equals("R")) {
            apForm = "FORM_RECHTECK";
        } else if (axisTopology.equals("O")) {
            apForm = "FORM_OVAL";
        } else if (axisTopology.equals("P")) {
            // the polygon coordinates are evaluated within buildPolygon()
            apForm = "FORM_RECHTECK";
            // The GeneralPath is created once and reused for every polygon position, so it must be
            // reset here before the new corners are added.
            if (mPolygon == null) {
                mPolygon = new GeneralPath();
            }
            // reset the polygon so that a new one is built for this position
            mPolygon.reset();
            // Re-arms the one-time polygon error for this position and makes buildPolygon skip its
            // first call.
            mIsFirstPolygonError = true;
            mIsFirstPolygonCoordinateOK = false;
            // Form, topology and setup are set below like for the other forms; d and b are left to
            // buildPolygon.
        } else {
            writeErrorMessage("ERROR_INVALID_IMPORT_FILE_AXIS_VALUE", pArgs[0], pArgs[1], pArgs[2]);
            return false;
        }

        mPosition.setForm(apForm);
        mPosition.setAxisTopology(axisTopology);
        // get corresponding setup changes
        AModel model = AGlobals.getModel();
        long theSetup = mPosition.getOptionSetup();
        theSetup = model.getSetupForm(apForm, theSetup, mPosition);
        mPosition.setOptionSetup(theSetup);

        return true;
    }

    /**
     * Translates the position's angle.
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     */
    public static boolean translatePositionAngle(String [] pArgs) {

        try {
            // A decimal comma is accepted by changing it to a point before parsing, e.g. "12,5"
            // becomes 12.5. Values with thousands separators still fail.
            float angle = Float.parseFloat((pArgs[2]).replace(',','.'));
            mPosition.setAxisAngle(angle);
        } catch (NumberFormatException nex) {
            writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);
            return false;
        }

        return true;
    }

    /**
     * Translates the position's concrete.
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     */
    public static boolean translatePositionConcrete(String [] pArgs) {

        // translates between different systems and check validity

        String quality = pArgs[2]; // e.g. B25/30
        // Only the first slash is removed, e.g. "B25/30" gives the identifier "BETON_B2530".
        String qualityID = "BETON_" + quality.replaceFirst("/","");
        String testQuality = ATextResource.getText(qualityID);

        // ATextResource.getText is used as a lookup: the quality counts as known only when its
        // text resource maps the key back to the same text.
        if (testQuality.equals(quality) != true) {
            // error message if the text resource returns something other than
            // the quality text as it comes from the Axis import file
            writeErrorMessage("ERROR_INVALID_IMPORT_FILE_AXIS_VALUE", pArgs[0], pArgs[1], pArgs[2]);
            return false;
        }

        mPosition.setBetonQualitaet(qualityID);

        return true;
    }

    /**
     * Translates the position's thickness.
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     */
    public static boolean translatePositionThickness(String [] pArgs) {

        try {
            // Decimal input is scaled by 1000 and truncated toward zero, e.g. "0,25" gives 250 and
            // "0.2505" gives 250. The same scaling applies to all length values below.
            int h = (int)(Float.parseFloat((pArgs[2]).replace(',','.')) * 1000);
            mPosition.setDO(h);
        } catch (NumberFormatException nex) {
            writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);
            return false;
        }

        return true;
    }

    /**
     * Translates the position's top value co.
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     */
    public static boolean translatePositionco(String [] pArgs) {

        // give same value to x and y

        try {
            // The single value is written to both the x and y top values.
            int co = (int)(Float.parseFloat((pArgs[2]).replace(',','.')) * 1000);
            mPosition.setAxisTopX(co);
            mPosition.setAxisTopY(co);

        } catch (NumberFormatException nex) {
            writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);
            return false;
        }

        return true;
    }

    /**
     * Translates the position's bottom value cu.
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     */
    public static boolean translatePositioncu(String [] pArgs) {

        try {
            int cu = (int)(Float.parseFloat((pArgs[2]).replace(',','.')) * 1000);
            mPosition.setAxisBottomX(cu);
            mPosition.setAxisBottomY(cu);

        } catch (NumberFormatException nex) {
            writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);
            return false;
        }
        
        return true;
    }

    /**
     * Translates the position's steel quality.
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     */
    public static boolean translatePositionSteel(String [] pArgs) {
        
        // the steel quality is ignored
        return true;
    }

    /**
     * Translates the position's reinforcement ratio
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     */
    public static boolean translatePositionRhoX(String [] pArgs) {

        try {
            double rhoX = Double.parseDouble((pArgs[2]).replace(',','.'));
            mPosition.setUGx(rhoX);
        } catch (NumberFormatException nex) {
            writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);
            return false;
        }

        return true;
    }

    /**
     * Translates the position's reinforcement ratio
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     */
    public static boolean translatePositionRhoY(String [] pArgs) {

        try {
            double rhoY = Double.parseDouble((pArgs[2]).replace(',','.'));
            mPosition.setUGy(rhoY);
        } catch (NumberFormatException nex) {
            writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);
            return false;
        }

        return true;
    }

    /**
     * Translates the position's orientation of rebars.
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     */
    public static boolean translatePositionOrient(String [] pArgs) {

        // Orientation of the rebars -> not supported
        return true;
    }

    /**
     * Translates the position's vertical structure - diameter.
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     */
    public static boolean translatePositionC_Diam(String [] pArgs) {

        try {
            // A diameter input sets b to 0 and d to the diameter, e.g. "0.4" gives b=0 and d=400.
            int diameter = (int)(Float.parseFloat((pArgs[2]).replace(',','.')) * 1000);
            // circular: b=0, d=diameter
            mPosition.setBeff(0);
            mPosition.setDeff(diameter);

        } catch (NumberFormatException nex) {
            writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);
            return false;
        }

        return true;
    }

    /**
     * Translates the position's vertical structure - d of rectangular.
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     */
    public static boolean translatePositionR_X(String [] pArgs) {

        try {
            int d = (int)(Float.parseFloat((pArgs[2]).replace(',','.')) * 1000);
            mPosition.setDeff(d); 

        } catch (NumberFormatException nex) {
            writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);
            return false;
        }

        return true;
    }

    /**
     * Translates the position's vertical structure - b of rectangular.
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     */
    public static boolean translatePositionR_Y(String [] pArgs) {

        // same treatment as for d
        try {
            int b = (int)(Float.parseFloat((pArgs[2]).replace(',','.')) * 1000);
            mPosition.setBeff(b);

        } catch (NumberFormatException nex) {
            writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);
            return false;
        }

        return true;
    }

    /**
     * Translates the position's vertical structure - polygon x coordinate.
     *
     * Only the specialized case of a quadrangle in form of a rectangle is supported:
     * - the four points must form a closed, rectangular shape
     * - if the shape is not a rectangle: an error message is written
     * - if the shape is a rectangle: its side lengths are taken for d and b
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                          <li> pArgs[3] = index of the polygon point
     *                  </ul>
     * @return <i>true</i> if everything was OK
     */
    public static boolean translatePositionP_X(String [] pArgs) {

        // Unlike the other numeric translators this parse is not caught, so a malformed number or
        // index throws NumberFormatException to the caller instead of writing an import error.
        // Values are scaled by 1000 and truncated, e.g. "1,25" becomes 1250.
        mPolygonCoordinateX = (int)(Float.parseFloat((pArgs[2]).replace(',','.')) * 1000);

        int index = Integer.parseInt(pArgs[3]);
        return buildPolygon(index);
    }

    /**
     * Translates the position's vertical structure - polygon y coordinate.
     * see above
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                          <li> pArgs[3] = index of the polygon point
     *                  </ul>
     * @return <i>true</i> if everything was OK
     */
    public static boolean translatePositionP_Y(String [] pArgs) {

        // Same scaling and uncaught parsing as the x coordinate; see translatePositionP_X.
        mPolygonCoordinateY = (int)(Float.parseFloat((pArgs[2]).replace(',','.')) * 1000);

        int index = Integer.parseInt(pArgs[3]);
        return buildPolygon(index);
    }

    /**
     * Translates the position's x of reinforcement.
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     */
    public static boolean translatePositionrsx(String [] pArgs) {

        try {
            int rsx = (int)(Float.parseFloat((pArgs[2]).replace(',','.')) * 1000);
            mPosition.setRSx(rsx);

        } catch (NumberFormatException nex) {
            writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);
            return false;
        }

        return true;
    }    

    /**
     * Translates the position's y of reinforcement.
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     */
    public static boolean translatePositionrsy(String [] pArgs) {

        try {
            int rsy = (int)(Float.parseFloat((pArgs[2]).replace(',','.')) * 1000);
            mPosition.setRSy(rsy);

        } catch (NumberFormatException nex) {
            writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);
            return false;
        }

        return true;
    }
    
    /**
     * Translates the position's Moment (bearing) in x-direction.
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     */
    public static boolean translatePositionmsdx(String [] pArgs) {

        try {
            double msdX = Double.parseDouble((pArgs[2]).replace(',','.'));
            // convert to int
            int moment_sdX = (int)Math.round(msdX);
            mPosition.setMSDx(moment_sdX);

        } catch (NumberFormatException nex) {
            writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);
            return false;
        }

        return true;
    }

    /**
     * Translates the position's Moment (bearing) in y-direction.
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     */
    public static boolean translatePositionmsdy(String [] pArgs) {

        try {
            double msdY = Double.parseDouble((pArgs[2]).replace(',','.'));
            // convert to int
            int moment_sdY = (int)Math.round(msdY);
            mPosition.setMSDy(moment_sdY);

        } catch (NumberFormatException nex) {
            writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);
            return false;
        }

        return true;
    }

    /**
     * Translates the position's span width LX.
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     */
    public static boolean translatePositionLX(String [] pArgs) {

        try {
            int LX = (int)(Float.parseFloat((pArgs[2]).replace(',','.')) * 1000);
            // The span is written both as maximum span and as LF value in x.
            mPosition.setMaxSpannweiteX(LX);
            mPosition.setLFx(LX);
        } catch (NumberFormatException nex) {
            writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);
            return false;
        }

        return true;
    }

    /**
     * Translates the position's span width LY.
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     */
    public static boolean translatePositionLY(String [] pArgs) {

        // see LX
        try {
            int LY = (int)(Float.parseFloat((pArgs[2]).replace(',','.')) * 1000);
            mPosition.setMaxSpannweiteY(LY);
            mPosition.setLFy(LY);
        } catch (NumberFormatException nex) {
            writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);
            return false;
        }

        return true;
    }

    /**
     * Translates the position's eccentricity factor ke.
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     */
    public static boolean translatePositionke(String [] pArgs) {

        try {
            // The eccentric load identifier is fixed to "EL_VD" whenever ke is given.
            double ke = Double.parseDouble((pArgs[2]).replace(',','.'));
            String excentricLoadID = "EL_VD";
            mPosition.setKe(ke);
            mPosition.setEccentricLoadID(excentricLoadID);
            // Vdex = QR / ke
            int QR = mPosition.getQR(); // used for shorter lines
            // Vdex depends on QR already being set, so QR must be read before this record.
            // Dividing by ke = 0 gives infinity, which the int cast turns into Integer.MAX_VALUE
            // (or MIN_VALUE if QR is negative) instead of raising an error; 0/0 gives 0.
            mPosition.setVdex((int)(QR/ke));

        } catch (NumberFormatException nex) {
            writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);
            return false;
        }

        return true;
    }

    
    /**
     * Translates the position's VReac.
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     */
    public static boolean translatePositionVReac(String [] pArgs) {

        try {
            double VReac = Double.parseDouble((pArgs[2]).replace(',','.'));
            mPosition.setAxisVReac(VReac);
        } catch (NumberFormatException nex) {
            writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);
            return false;
        }

        return true;
    }

    /**
     * Translates the position's VLoad.
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     */
    public static boolean translatePositionVLoad(String [] pArgs) {

        try {
            double VLoad = Double.parseDouble((pArgs[2]).replace(',','.'));
            mPosition.setAxisVLoad(VLoad);
        } catch (NumberFormatException nex) {
            writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);
            return false;
        }

        return true;
    }

    /**
     * Translates the position's MDx (x-direction).
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     */
    public static boolean translatePositionMx(String [] pArgs) {

        try {
            double mdX = Double.parseDouble((pArgs[2]).replace(',','.'));
            // convert to int
            int momentX = (int)Math.round(mdX);
            mPosition.setAxisMomentX(momentX);
            mPosition.setMdx(momentX);
            
        } catch (NumberFormatException nex) {
            writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);
            return false;
        }

        return true;
    }

    /**
     * Translates the position's MDy (y-direction).
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     */
    public static boolean translatePositionMy(String [] pArgs) {

        try {
            double mdY = Double.parseDouble((pArgs[2]).replace(',','.'));
            // convert to int
            int momentY = (int)Math.round(mdY);
            mPosition.setAxisMomentY(momentY);
            mPosition.setMdy(momentY);
            
        } catch (NumberFormatException nex) {
            writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);
            return false;
        }

        return true;
    }

    /**
     * Translates the position's orientation angle of the reinforcement.
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     */
    public static boolean translatePositionOrthReinfAngle(String [] pArgs) {

        // -> not supported

        return true;
    }

    /**
     * Translates the position's d_ov.
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     */
    public static boolean translatePositionO_X(String [] pArgs) {

        try {
            int d = (int)(Float.parseFloat((pArgs[2]).replace(',','.')) * 1000);
            mPosition.setAxisOvalX(d);

        } catch (NumberFormatException nex) {
           writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);
           return false;
        }

        return true; 
    }

    /**
     * Translates the position's b_ov.
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     */
    public static boolean translatePositionO_Y(String [] pArgs) {

        try {
            int b = (int)(Float.parseFloat((pArgs[2]).replace(',','.')) * 1000);
            mPosition.setAxisOvalY(b);

        } catch (NumberFormatException nex) {
           writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);
           return false;
        }

        return true;
    }

    /**
     * Translates the position's min rho.
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     */
    public static boolean translatePositionminRhoX(String [] pArgs) {

        try {
            double minRhoX = Double.parseDouble((pArgs[2]).replace(',','.'));
            mPosition.setMinUGx(minRhoX);

        } catch (NumberFormatException nex) {
            writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);
            return false;
        }

        return true;
    }

    /**
     * Translates the position's min rho.
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     */
    public static boolean translatePositionminRhoY(String [] pArgs) {

        try {
            double minRhoY = Double.parseDouble((pArgs[2]).replace(',','.'));
            mPosition.setMinUGy(minRhoY);

        } catch (NumberFormatException nex) {
            writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);
            return false;
        }

        return true;
    }

    /**
     * Translates the position's approach level.
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     */
    public static boolean translatePositionApproachLevel(String [] pArgs) {

        try {
            double approachLevel = Double.parseDouble((pArgs[2]).replace(',','.'));
            
            // The level is truncated toward zero, e.g. "2,9" gives 2.
            mPosition.setApproachLevel((int)approachLevel);
            
        } catch (NumberFormatException nex) {
            writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);
            return false;
        }

        return true;
    }

    /**
     * Translates the position's ra.
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     */
    public static boolean translatePositionra(String [] pArgs) {

        try {
            int ra = (int)(Float.parseFloat((pArgs[2]).replace(',','.')) * 1000);
            mPosition.setRD(ra);
            
        } catch (NumberFormatException nex) {
            writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);
            return false;
        }

        return true;
    }

    /**
     * Translates the position's rb.
     * @param String[] pArgs: <ul>
     *                          <li> pArgs[0] = line number
     *                          <li> pArgs[1] = section
     *                          <li> pArgs[2] = value to be translated
     *                  </ul>
     * @return <i>true</i> if everything was OK
     */
    public static boolean translatePositionrb(String [] pArgs) {

        try {
            int rb = (int)(Float.parseFloat((pArgs[2]).replace(',','.')) * 1000);
            mPosition.setRB(rb);

        } catch (NumberFormatException nex) {
            writeErrorMessage("ERROR_INVALID_IMPORT_FILE_RECORD_NRFORMAT", pArgs[0], pArgs[1], pArgs[2]);
            return false;
        }

        return true;
    }

    /**
     * Defines rectangular pile geometry based on four corners' (x,y) input.
     * (The method is supported only for the specialized quadrangle of a rectangular form.)
     * @param int pIndex     1..4 for the four points of the polygon
     * @return <i>true</i> if everything was OK
     */
    public static boolean buildPolygon(int pIndex) {

        // A null polygon means no "P" topology has been read yet; an index above 4 is rejected
        // because only quadrangles are supported. The error is reported once per polygon, since
        // mIsFirstPolygonError is set back to true only by translatePositionTopology.
        if ((mPolygon == null) || (pIndex > 4)) {
            if (mIsFirstPolygonError) {
                writeErrorMessage("ERROR_INVALID_IMPORT_FILE_AXIS_TOPOLOGY_P", mPosition.getPositionName());
                mIsFirstPolygonError = false;
            }
            return false;
        }

        // The first coordinate call of each point only arms the flag and adds no point, so with
        // X and Y records a point is added only when its second coordinate arrives.
        // The first coordinate of each point is absorbed here, and the point is then drawn from
        // the pair (X, Y) on the Y call.
        if (mIsFirstPolygonCoordinateOK == false) {
            mIsFirstPolygonCoordinateOK = true;
            // the first coordinate of a point adds no point
            return true;
        }
        mIsFirstPolygonCoordinateOK = false;
            
        // Index 1 starts the path; indexes 2 to 4 draw lines, so the points must arrive in order
        // 1..4. An index below 1 is treated like 2..4 and draws a line.
        if (pIndex == 1) {
            mPolygon.moveTo(mPolygonCoordinateX, mPolygonCoordinateY);
        } else {
            mPolygon.lineTo(mPolygonCoordinateX, mPolygonCoordinateY);
        }
        // The shape is only checked once point 4 has been added; until then every call returns
        // true even if the points will not form a rectangle.
        if (pIndex == 4) {
            mPolygon.closePath();

            Rectangle rect = mPolygon.getBounds();
            Area polygonArea = new Area(mPolygon);
            Area boundsArea = new Area(rect);

            // Area.equals compares the enclosed regions, so the path counts as a rectangle only if
            // it fills its integer bounding box exactly. Corners (0,0),(2000,0),(2000,500),(0,500)
            // give d=2000 and b=500; a rotated square fails this test.
            if (polygonArea.equals(boundsArea) == true) {
                // rectangular geometry identified
                mPosition.setDeff(rect.width);
                mPosition.setBeff(rect.height);

            } else { // the error text is written only once per polygon
                if (mIsFirstPolygonError) {
                    writeErrorMessage("ERROR_INVALID_IMPORT_FILE_AXIS_TOPOLOGY_P", mPosition.getPositionName());
                    mIsFirstPolygonError = false;
                }
                return false;
            }
        }
        
        return true;
    }

    /**
     * Writes an error message defined by the pErrorMessage key and the other parameters in the import dialog.
     * Furthermore sets the mPosition status to IMPORT_STATUS_A.
     * Adds the message to a trace vector.
     *
     * @param pErrorMessage   resource key for the error message
     * @param pSection        section name of the error
     * @param pTag            tag name of the error
     * @param pValue          wrong value which causes the error.
     */
    public static void writeErrorMessage(String pErrorMessage, String pSection, String pTag, String pValue) {

        // use only the part of the title message before the colon
        String titelMessage = ATextResource.getText(pErrorMessage);
        // The resource text must contain a colon. Otherwise indexOf returns -1 and substring
        // throws StringIndexOutOfBoundsException. Only the text before the first colon is shown.
        StringBuffer dialogMessage = new StringBuffer(titelMessage.substring(0, titelMessage.indexOf(":")));

        // add section, tag, and value info
        dialogMessage.append("\nSection: ");
        dialogMessage.append(pSection);
        dialogMessage.append("\nTag: ");
        dialogMessage.append(pTag);
        dialogMessage.append(" = ");
        dialogMessage.append(pValue + "\n");

        // write message in import dialog and in the trace vector
        A_ImportDialog importDialog = A_ImportDialog.getInstance();
        importDialog.writeErrorMessage(dialogMessage.toString());
        
        if (mTraceVector == null) {
            mTraceVector = new Vector<String>();
        }
        
        // The trace vector is cleared by the reader (AImportAxisFile) before each import.
        mTraceVector.add(dialogMessage.toString());

        // Any error marks the current position with import status "IMPORT_STATUS_A"; errors
        // written before a position is set only go to the dialog and the trace.
        if (mPosition != null) {
            mPosition.setImportStatus("IMPORT_STATUS_A");
        }
    }

    /**
     * Writes an error message defined by the pErrorMessage key and the position
     * name in the import dialog.
     * Furthermore sets the mPosition status to IMPORT_STATUS_A.
     * Adds the message to a trace vector.
     *
     * @param pErrorMessage   resource key for the error message
     * @param pPosition       name of the position to refer to
     */
    public static void writeErrorMessage(String pErrorMessage, String pPosition) {

        StringBuffer dialogMessage = new StringBuffer();

        // append position info
        dialogMessage.append("Position:");
        dialogMessage.append(pPosition);
        dialogMessage.append("; ");
        dialogMessage.append(ATextResource.getText(pErrorMessage));

        // write error message into import dialog and into the trace vector
        A_ImportDialog importDialog = A_ImportDialog.getInstance();
        importDialog.writeErrorMessage(dialogMessage.toString());
        
        if (mTraceVector == null) {
            mTraceVector = new Vector<String>();
        }

        mTraceVector.add(dialogMessage.toString());

        // set position status
        if (mPosition != null) {
            mPosition.setImportStatus("IMPORT_STATUS_A");
        }
    }

    /**
     * Sets the actual position to be worked on by the Axis-Ancoplus data transfer process.
     * The set position will be referenced by all translate-routines of this class until
     * a new position is set.
     * @param pPosition position to be referenced
     */
    public static void setPosition(APosition pPosition) {
        mPosition = pPosition;
    }

    /**
     * Clears the Axis import position list (does not clear the actual position).
     */
    public static void clearPositionList() {
        // This only clears the name list; the polygon state and the trace are left as they are.
        mPositionList.clear();
    }

    /**
     * Returns the Axis import position list.
     * @return mPositionList
      */
    public static Map getPositionList() {
        // Returns the live map, not a copy, so changes made by callers affect the uniqueness
        // check.
        return mPositionList;
    }

    /**
     * Returns the trace of the import errors (the reader clears it before each import).
     * @return mTraceVector
     */
    public static Vector<String> getTraceVector() {
        return mTraceVector;
    }

}
