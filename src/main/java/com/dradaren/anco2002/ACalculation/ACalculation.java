package com.dradaren.anco2002.ACalculation;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.gui.AWaitDialog;
import ch.aliter.jALib.module.ApplicationModule;
import ch.aliter.jALib.module.ModuleManager;
import ch.mbh.graphViewerFX.GraphViewerFX;

import com.dradaren.anco2002.ADatabase.AAncoLIGHT;
import com.dradaren.anco2002.ADatabase.AAncoPLUS;
import com.dradaren.anco2002.ADatabase.AAncoPLUSForte;
import com.dradaren.anco2002.ADatabase.AAncosan;
import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.ADatabase.AStahlpilz;
import com.dradaren.anco2002.ADatabase.I_AncoProduct;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.AGraphics.AAncoplusDistanceManager;
import com.dradaren.anco2002.AGraphics.ADrawList;
import com.dradaren.anco2002.AGraphics.AShapeAncoPLUSFrontPlan;
import com.dradaren.anco2002.AGraphics.AShapeAncoPLUSGroundPlan;
import com.dradaren.anco2002.AGraphics.AShapeAncoPLUSSidePlan;
import com.dradaren.anco2002.AGraphics.AShapeAncosanGroundPlan;
import com.dradaren.anco2002.AGraphics.AShapeAncosanSidePlan;
import com.dradaren.anco2002.AGraphics.AShapeSchubbuegel;
import com.dradaren.anco2002.AGraphics.AShapeSchubbuegelFrontPlan;
import com.dradaren.anco2002.AGraphics.AShapeSchubbuegelGroundPlan;
import com.dradaren.anco2002.AGraphics.AShapeSchubbuegelSidePlan;
import com.dradaren.anco2002.AGraphics.AShapeStahlpilz;
import com.dradaren.anco2002.AGraphics.AShapeStahlpilzGroundPlan;
import com.dradaren.anco2002.AGraphics.AShapeStahlpilzSidePlan;
import com.dradaren.anco2002.AGraphics.AShapeStuetzeFrontPlan;
import com.dradaren.anco2002.AGraphics.AShapeStuetzeGroundPlan;
import com.dradaren.anco2002.AGraphics.AShapeStuetzeSidePlan;
import com.dradaren.anco2002.AGraphics.AShapeStuetzeSidePlanSchub;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.AUtils.AMeasure;
import com.dradaren.anco2002.geom.A_TensionForm;
import com.dradaren.anco2002.gui.ADynamicPanel;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.anco2002.test.ATestUtilitiesAdapter;
import com.dradaren.anco2002.util.CalculationModule;
import com.dradaren.anco2002.util.ModuleLoader;
import com.dradaren.ancoGraphics.commands.AToolBarCommandGlue;
import com.dradaren.ancoGraphics.commands.AToolBarCommandGrid;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;

import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.IllegalPathStateException;
import java.awt.geom.Point2D;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;
import java.util.Vector;
import java.util.WeakHashMap;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Hauptmodul zur Berechnung einer Bemessung.
*   Die Klasse bietet Methoden zur Initialisierung, Zeichnungserstellung der
*   einzelnen Elemente wie Ancoplus, Stuetze,.. sowie Beeinflussung der Positionsdaten.
*    Zur Berechnung werden Methoden innerhalb einer entsprechenden Berechnungsklasse aufgerufen. 
*    Der Name der Berechnungsklasse wird ueber ModuleLoader ermittelt.
*/    
public class ACalculation 
{
	/**
	 * Name used as the class label in trace output written through log().
	 */
	public static final String className = "ACalculation";
	
	/**
	 * Master switch for log(); while false, both log() overloads do nothing.
	 */
	private final static   boolean enableLogOutput   = false;
	/**
	 * Upper bound for the rotating log_1.txt … log_N.txt files used by writeToFile().
	 */
	private final static   int    maxNrOfFiles       = 10;    // max. number of files that are written to the log
	private final static   boolean writeTraceToLogFile = false;
	private static void log(String pFktName)           { if (enableLogOutput) {ATrace.logFromTableLevel(2,  className, pFktName);} }
	private static void log(String pFktName,String pInfo) { if (enableLogOutput) {ATrace.logFromTableLevel(2, className, pFktName,pInfo);} }
	/** Log for the helper classes (AGeometrie*), under their class name; a null info logs the function only. */
	protected static void log(String pClassName, String pFktName, String pInfo) { if (enableLogOutput) {if (pInfo == null) ATrace.logFromTableLevel(2, pClassName, pFktName); else ATrace.logFromTableLevel(2, pClassName, pFktName, pInfo);} }
	public static String pointToStr(Point pPt)
	{
		if (pPt != null) return("[x=" + pPt.x + ",y=" + pPt.y + "]");
		else             return("point not defined");
	}
	
	protected static final String ERROR_TITLE_KEY = "ERROR_TITLE";
	protected static final String ERROR_INVALID_CORNER_COLUMN_KEY      = "ERROR_INVALID_CORNER_COLUMN";
	protected static final String ERROR_INVALID_EDGE_COLUMN_KEY        = "ERROR_INVALID_EDGE_COLUMN";
	protected static final String WARNING_TITLE_KEY = "WARNING_TITLE";
	protected static final String ERROR_INVALID_MODULE_METHOD_KEY      = "ERROR_INVALID_MODULE_METHOD";
	private   static final String ERROR_INVALID_MODULENAME_KEY         = "ERROR_INVALID_MODULENAME";
	private   static final String ERROR_TOO_LITTLE_ANCOPLUS_KEY        = "ERROR_TOO_LITTLE_ANCOPLUS";
	private   static final String WARNING_ANCOPLUS_TOUCH_EDGE_KEY      = "WARNING_ANCOPLUS_TOUCHE_EDGE";
	private   static final String HINTS_AND_TIPS_RED_DIMENSION_KEY     = "HINT_AND_TIPS_RED_DIMENSION_LINE";
	
	private   static final String NOTE_TITLE_KEY                       = "NOTE_TITLE";
	private   static final String INFO_PLEASE_CHECK_DISTANCES_KEY      = "INFO_PLEASE_CHECK_DISTANCES";
	private   static final String INFO_SELECT_MODULE_TITLE             = "INFO_SELECT_MODULE_TITLE";
	private   static final String INFO_SELECT_MODULE                   = "INFO_SELECT_MODULE";
	
	private   static final String ERROR_SMALL_HM_KEY                   = "ERROR_SMALL_HM";
	private   static final String ERROR_DX_TOO_BIG_KEY                 = "ERROR_DX_TOO_BIG";
	private   static final String ERROR_DY_TOO_BIG_KEY                 = "ERROR_DY_TOO_BIG";
	protected static final String ERROR_BIG_EDGEDISTANCE_KEY           = "ERROR_BIG_RANDABSTAND";
	protected static final String ERROR_BIG_CORNERDISTANCE_KEY         = "ERROR_BIG_ECKABSTAND";
	private   static final String WARNING_LIMITED_VRD_EXCEEDED_KEY     = "WARNING_LIMITED_VRD_EXCEEDED";
	private   static final String WARNING_COMPERATIVE_MOMENT_TOO_BIG_KEY = "sia262_2013.warning.comperative_moment_too_big";
	
	/**
	 * 720 sectors of 0.5 degrees each cover the full 360 degrees; index = angle * 720 / 360.
	 */
	public    static final int    SIZE_ARRAY_UI                 = 720;   //Anzahl Sektoren
	protected static final int    SIZE_ARRAY_UA                 = 720;   //Anzahl Sektoren
	protected static final double SIZE_SECTOR_UI                = 0.5;   //Grad
	protected static final double SIZE_SECTOR_UA                = 0.5;   //Grad
	/**
	 * Row index into m_ArrayUA for the per-sector counters; only this row is shifted by
	 * rotateForbiddenZones().
	 */
	protected static final int    FLAG_ARRAY_UA                 = 0;
	/**
	 * Row index into m_ArrayUA for per-sector distances; clearUA() zeroes it, but no method here
	 * shifts or updates it.
	 */
	protected static final int    DISTANCE_ARRAY_UA             = 1;
	/**
	 * Returned by getDefaultKe() when the module class has no getDefaultKe method or that call
	 * fails.
	 */
	private   static final double DEFAULT_KE                    = 0.9;
	
	/**
	 * Names of static methods looked up by reflection on mModulClass; the module class must
	 * declare them with the exact parameter types used at each call site.
	 */
	protected static String METHOD_CALCULATE                    = "calculate";
	protected static String METHOD_CALCULATE_RECT_DELTA_UI      = "calculateRectDeltaUI";
	protected static String METHOD_CALCULATE_DELTA_UI           = "calculateDeltaUI";
	protected static String METHOD_CALCULATE_RECT_DELTA_UA      = "calculateRectDeltaUA";
	protected static String METHOD_CALCULATE_DELTA_UA           = "calculateDeltaUA";
	protected static String METHOD_CALCULATE_ANCHORS            = "calculateAnchors";
	protected static String METHOD_CALCULATE_STAHLPILZ          = "calculateStahlpilz";
	protected static String METHOD_CALCULATE_HPMAX              = "calculateHPmax";
	protected static String METHOD_CALCULATE_VDEX               = "calculateVdex";
	protected static String METHOD_CALCULATE_DIST_C             = "calculateDistC";
	protected static String METHOD_RECALCULATE_UI_UA            = "recalculateUiUa";
	protected static String METHOD_LOAD_POSSIBLE_SHEARHEADS     = "loadPossibleShearHeads";
	protected static String METHOD_TEST_SHEARHEAD_SPECIAL       = "testShearHeadSpecial";
	protected static String METHOD_SEARCH_ANCO_PRODUCT          = "searchAncoProduct";
	protected static String METHOD_MAKE_ANCOPLUS                = "makeAncoPLUS";
	protected static String METHOD_MAKE_ANCOSAN                 = "makeAncosan";
	protected static String METHOD_SET_EFFECTIVE_COLUMN_SIZE    = "setEffectiveColumnSize";
	protected static String METHOD_GET_ANCOPLUS_FROM_DATABASE   = "getAncoplusFromDatabase";
	protected static String METHOD_SHOW_REINFORCEMENT_SUGGESTIONS = "showReinforcementSuggestions";
	protected static String METHOD_SAVE_RESULTS                 = "saveResults";
	protected static String METHOD_TEST_INPUT_VALUES            = "testInputValues";
	protected static String METHOD_GET_DEFAULT_KE               = "getDefaultKe";
	protected static String METHOD_GET_CENTRE_ECC               = "getCentreEcc";
	protected static String METHOD_GET_CENTRE_UTHEOR            = "getCentreUTheor";
	protected static String METHOD_GET_CENTRE_UREDGEOM          = "getCentreURedGeom";
	protected static String METHOD_CREATE_TENSION_FORM          = "createTensionForm";
	protected static String METHOD_CALCULATE_VRDCUA_VRDS        = "calculateVRdcUa_VRds";
	private   static String METHOD_CALCULATE_CHART_DATA         = "calculateChartData";
	private   static String METHOD_GET_ANCOPLUS_SCHUB_KC        = "getAncoplusSchubKc";
	private   static String METHOD_TEST_UALSEFF                 = "testUaLseff";
	
	protected static AMainFrameGUI mGUI          = null;      //GUI
	protected static ADatabase mDatabase         = null;      //Datenbank
	protected static APosition mPosition         = null;      //aktuelle Position
	protected static APosition mSavePosition     = null;      //sicher bei import File Methoden
    protected static AProperties mProperties     = null;      //Programmkonfiguration	
    
    protected static int m_do         = 0;   // Bauteilhoehe	
	protected static int m_hm         = 0;   // Mittlere NE-Hoehe
	protected static int m_bv         = 0;   // vDx-Breite
	protected static int m_dv         = 0;   // vDx-Hoehe
	protected static int m_b          = 0;   // ECK b
	protected static int m_b1         = 0;   // ECK b1
	protected static int m_b2         = 0;   // ECK b2
	protected static int m_d          = 0;   // ECK d	
	protected static int m_nd1        = 0;   // Randmasse der vContour-Seiten b1/d1
	protected static int m_nb1        = 0;   // Randmasse der vContour-Seiten b1/d1 
	protected static int m_nb2        = 0;   // Randmasse der vContour-Seiten b2/d2
	protected static int m_dred       = 0;   // ECK d reduziert
	protected static int m_bred       = 0;   // ECK b reduziert
	protected static int m_rb         = 0;   // Randabstd. der Mass b1 bzw. b2
	protected static int m_rd         = 0;   // Randabstd. der Mass d1 bzw. d2
	protected static double m_betaRb  = 0;   // Seitenverhaeltnis Punktlast/Linienreaktion b than L
	protected static double m_betaRd  = 0;   // Seitenverhaeltnis Punktlast/Linienreaktion d than L	
	protected static double m_ug      = 0;   // free Perimeter
	protected static double m_K       = 0;   // Bauteilparameter
	protected static double m_kappa1  = 0;   
	protected static double m_kappa2  = 0;   // ECK d/b2
	protected static double m_Qv      = 0;   // Querkraft
	protected static double m_QvDyn   = 0;   // differentielle Querkraft-Tangente ohne Ancoplus
	protected static double m_QrLim   = 0;   // zulaessige Rundlast (kg)	
	protected static double m_Qr      = 0;   // Rundlast (kg)	
	protected static double m_Qrui    = 0;   // Rundlast mit UI>=40
    protected static double m_Qrmax   = 0;   // max, Rundlast ANCO PLUS (kg)
    protected static int    m_Qrmin   = 0;   // min. Rundlast ANCO PLUS (kg)	
    protected static double m_deltaQduaAncoPLUS     = 0;   // Qmax - QA
	protected static double m_QP      = 0;   // PilzP
	protected static boolean m_QPfromDatabase = false;   
	protected static double m_QPmax   = 0;   // PilzPmax
	protected static double m_Qap     = 0;   // Querkraft bei konstanter Kontrollfuge bei Aufhängung
	protected static double m_Uamax   = 0;   // maximaler Stützenumfang
	protected static double m_t011    = 0;   // Platten-t0/beta (Rechteck)
	protected static double m_t02     = 0;   // Platten-l/1-r/d (Rundstuetze)	
	protected static double m_fc      = 0;   // f'c 
	protected static double m_tc      = 0;   // Tiefe der Wirkungszone des Kraftauslaufkonus	
	protected static int     m_g       = 0;   // g	
	protected static double  m_q       = 0;   // q	
	protected static double m_ui      = 0;   // Innenumfang
	protected static double m_uo      = 0;   // Aussenumfang
	protected static double m_ua      = 0;   // Ankerumfang
	protected static double m_ls      = 0;   // mittlerer Ankerabstand (NE)
	protected static double m_ls1     = 0;   // echter Ankerabstand (NE) zwischen n1 und n2
	protected static double m_ls2     = 0;   // echter Ankerabstand (NE) zwischen n2 und n3
	protected static double m_ls1a    = 0;   // echter Ankerabstand (NE) zwischen n1a und n2
	protected static double m_ls2a    = 0;   // echter Ankerabstand (NE) zwischen n2 und n3a
	protected static  int    m_lseff    = 0;   // effektiver Ankerabstand (NE)
	protected static double m_delta_q    = 0;   // Radian-Span
	protected static double m_delta_qua1 = 0;   // Radian-Span (TopSide)
	protected static double m_delta_qua2 = 0;   // Radian-Span (BOTTOM SIDE)
	protected static double m_delta_ui   = 0;   // "offener" Innenumfang
	protected static double m_delta_ua   = 0;   // "offener" Ankerumfang
	protected static double m_delta_alfa_factor = 0;   // "offener" Ankerwinkel
	protected static double m_delta_alfa = 0;   // "offener" Ankerwinkel
	protected static double m_graphical_ui = 0; // grafische Innenumfang
	protected static double m_graphical_ua = 0; // grafische Ankerumfang
	protected static int    m_nas          = 0; // Anzahl Anker in UA 
	private   static boolean mShowLeft     = false;
	private   static boolean mShowRight    = true;
	protected static double m_alphaB1      = 0;    // Winkel zwischen b1 und b2
    protected static double m_alphaB2      = 0;    // Winkel zwischen b1 und b2
	protected static double m_alpha0       = 0;    // Winkel der verwendeten mPosition
	protected static int    m_nc           = 0;    // Anzahl Anker pro vContour-C-Seite
	protected static int    m_xc           = 0;    // Abstand Anfangsanker zur vContour-Ecke pro vContour-C-Seite	
	protected static int    m_xcn          = 0;
	protected static int    m_nd           = 0;    // Anzahl Anker pro vContour-D-Seite
	protected static int    m_xd           = 0;    // Abstand Anfangsanker zur vContour-Ecke pro vContour-D-Seite
	protected static int    m_DA           = 0;    // Da (da*2)
	protected static int    m_L            = 0;    // ECK-L
	protected static double m_distC        = 0;    // Mindestabstand
	protected static int    m_innerPointDistance = 0; //Abstand zum Aequidistanten-Rechteck
	protected static double m_eccentFactor = 0;    // Korrekturfaktor bei excentrischer Krafteinleitung
	protected static double m_loadFactor   = 0;    // Korrekturfaktor fuer Ai (Belastung divergiert)
	
	// Flaggen	
    public static boolean mCalculated             = false;
    protected static boolean mUpdateCalculation   = false;
    protected static boolean mUpdateDeltaUI       = false;
    protected static boolean mFirstDeltaUIPt      = false;
    protected static boolean mFirstDeltaUAPt      = false;
    protected static boolean mCalculateStahlpilz  = false;
    protected static boolean mIsStahlpilzFix      = false;
    protected static boolean mIsStahlpilz         = false;
    protected static boolean mCalculateAncoPLUS   = false;
    protected static boolean mCalculateAncoLIGHT  = false;
    protected static boolean mCalculateAncoFORTE  = false;
    protected static boolean mCalculateAncoFORTEPilz  = false;
    public    static boolean mIsAncoFORTE         = false;
    private   static boolean mIsAncoPLUS          = false;
    protected static boolean mIsCondition1        = false;   // Bedingung 1 erfuellt
    protected static boolean mIsCondition2        = false;   // Bedingung 2 erfuellt
    protected static boolean mIsCondition3        = false;   // Bedingung 3 erfuellt
    protected static boolean mIsCondition4        = false;   // Bedingung 4 erfuellt
    protected static boolean mIsReducedB          = false;   //   Berechnung b / d bei einer aussermittigen Testlast 
    protected static boolean mIsReducedD          = false;
    private   static boolean mRecalculateOldPosition = false; // when true, recalculate old positions 
    private   static boolean mIsRedMeasureRegistered = false; // true when the red measure message box has been registered
    protected static ADefines.CalculationSolution mCalculationSolution = null;
    
    protected static Point2D.Float mLastPt = new Point2D.Float(0.0f, 0.0f);
    protected static Point2D.Float mNextPt = new Point2D.Float(0.0f, 0.0f);
    protected static double mLastDistancePt = 0;
    protected static GeneralPath mShapeUI=null;
    protected static GeneralPath mShapeUA=null;
    /**
     * One counter per 0.5-degree sector. A value >= 0 is the number of openings covering that
     * sector; a negative value -(n+1) marks the sector as forbidden while still holding n openings
     * (see updateDeltaAlpha).
     */
    protected static int [] m_ArrayUI = new int[SIZE_ARRAY_UI];
    /**
     * [FLAG_ARRAY_UA] uses the same sign encoding as m_ArrayUI; [DISTANCE_ARRAY_UA] holds a second
     * value per sector.
     */
    protected static int [][] m_ArrayUA = new int[2][SIZE_ARRAY_UA];
    /**
     * Areas kept in the current plate rotation; rotateForbiddenZones() transforms them in place.
     */
    protected static ArrayList<Area> mForbiddenZoneList = new ArrayList<Area>(4);
    
    protected static Class<?> mModulClass            = null; // Klasse, die die Berechnungen durchfuehrt.
    
    /**
     * Cached and rebuilt lazily by buildTotalForbiddenArea(); a null value means it must be
     * rebuilt.
     */
    private static Area mTotalOpeningArea = null;  //summary of all truncations (in 0 rotation)
    /**
     * Cached union of mForbiddenZoneList; any change to the list must call
     * deleteTotalForbiddenArea() so that it is rebuilt.
     */
    private static Area mTotalForbiddenArea = null; //summary of all critical areas (independent from rotation)
    private static Area mTotalEdgeArea = null;     //area of all support edges
    private static boolean mTouchEdgeArea = false; //ancoplus touch with edge 
    private static OpeningGravityCentre  mOpeningGravityCentre = null;
    
    protected static APosition mStartValues = null;
    protected static APosition mEndValues = null;
    protected static APosition mIncrements = null;
	protected static int mNumberOfGenerationRuns = 0;
	private   static int mTestRecordCount = 0;
    
    protected static AWaitDialog mWaitDialog = null;
	
	/** Initialisierung der Berechnungen.
	* @param pDatabase	Datenbank
	* @param pProperties Objekt zur Property-Behandlung
	* @param pPosition   Positionsobjekt
	*/ 
	public static void init(ADatabase pDatabase,
	                        AProperties pProperties,
	                        APosition    pPosition)
	{
		// The fields must be set before setModulClass(), because that method reads mPosition.
		mDatabase   = pDatabase;
		mProperties = pProperties;
		mPosition   = pPosition;
		// The result is ignored here, so mModulClass can stay null if no calculation class is
		// found.
		setModulClass();
		clear();
	}
	
	/** Initialisierung der Berechnungen.
	* @param pProperties Objekt zur Property-Behandlung
	* @param pPosition   Positionsobjekt
	*/ 
	public static boolean init(AProperties pProperties,
	                        APosition    pPosition)
	{
		mProperties = pProperties;
		mPosition   = pPosition;
		if (!setModulClass()) {
			return false;
		}
		clear();
		return true;
	}
	
	/** Initialisierung der Berechnungen.
	* @param pProperties Objekt zur Property-Behandlung
	*/ 
	public static boolean init(AProperties pProperties)	
	{
		mProperties = pProperties;
		// The properties object also serves as the position here, so position data read later
		// comes from the configuration.
		mPosition = pProperties;
		// If no calculation class is found, clear() is skipped and the previous calculation state
		// is kept.
		if (!setModulClass()) {
			return false;
		}
		clear();
		return true;
	}
	
	/** Loeschen der Berechnungsobjekt und setzen einer entsprechenden Position fuer die TestInterface.
	* @param pPosition   Positionsobjekt
	*/ 
	public static void clearTestInterface(APosition pPosition) 
	{
		if (mGUI != null) {
			mGUI.setPositionForTestInterface(pPosition);
			mGUI.updateAll(true);
		}
		// Runs after the GUI has switched to the test position, so clear() resets that position.
		clear();	
	}
	
	public static void setImportedPosition(APosition pPosition)
	{
		mPosition = pPosition;
		if (mGUI != null) {
			mGUI.setPositionForFileImport(pPosition);
		}
		clear();	
		// Positions taken from an import file are treated as new, never as old ones to
		// recalculate.
		setRecalculateOldPosition(false); //positions in import file are always new
	}
	/** Position v.Oeffnen neues File importieren
	 */
	public static void prepareBeforeFileImport()
	{
		// Only the reference is kept; clearUpAfterFileImport() restores this same object.
		mSavePosition = mPosition;
	}
	/** Position v.Oeffnen neues File importieren
	 */
	public static void clearUpAfterFileImport()
	{
		// Returns to the position that was active before the import and redraws it before clearing
		// results.
		mPosition = mSavePosition;
		if (mGUI != null) {
			mGUI.setPosition(mPosition);
			mGUI.updateAll(true);
		}
		clear();	
	}
	
	/** Loescht alle Berechnungsobjekte (ausser UI/ Ua) fuer neue Berechnungen
	 */
	public static void clear()
	{
		ATrace.trace(4, "======> ACalculation.clear()");
	    mCalculated = false;
		// Stores the "not calculated" state on the position so that a saved file reflects it.
		mPosition.setCalculationOK(mCalculated);	  		
		clearResultMessage();
		setTouchEdgeArea(false);
	    mForbiddenZoneList.clear();
	    clearTotalOpeningArea();
		ALibGlobals.hideAllVisibleAutonomHelpButton();
		
		// The message is kept when a fixed shear head ("pilzF") exists, because drawing that head
		// may have written a message that must remain visible.
		String stahlpilzFix  = mPosition.getStahlpilzTyp("pilzF"); 
		if (stahlpilzFix == null){
			mPosition.setMessage("");
		}
		mPosition.setAncoPlusTyp("");         
		mPosition.setAncoPlusAnzahl(0);
		mPosition.setNrAncoplusPerMeter(0.0);
		mPosition.clearSplittedAncoPlus();
		mPosition.setNachweisA("", "");
		mPosition.setNachweisB("", "");
		mPosition.setNachweisC("", "");
		mPosition.setQRmaxAncoPLUS(0.0); 
	    
		m_QP     = 0; 
		m_Qrmax  = 0;
		m_QPmax = 0;
		m_nas   = 0;
		m_nb1   = 0;
		m_nb2   = 0;
		m_nd1   = 0;
		mIsCondition1 = false;
		mIsCondition2 = false;
		mIsCondition3 = false;
		mIsCondition4 = false;
		
		// The drawing goes back to rotation 0; the forbidden zones have already been cleared
		// above, so no zones remain in the old rotation.
		mPosition.getDrawList().resetRotationAngle();
		
		GraphViewerFX.clear();
	}
	
	/**
	 * Writes the trace log to pFileName only if no file with that name exists. Returns true when
	 * the name was free, even if writing then failed with an IOException, and false when the file
	 * already exists.
	 */
	private static boolean createFile(String pFileName)
	{
		String fktName = "createFile";
		File f = null;
		
		f = new File(pFileName);
		if (!f.exists()) {
			Writer fw = null;
	
			try {
				fw = new FileWriter(pFileName);
				fw.write(ATrace.getTraceLog());
				fw.append(System.getProperty("line.separator"));
				log(fktName, String.format("Trace nach %s geschrieben", pFileName));
			} catch (IOException e) {
				System.err.println("Konnte Datei nicht erstellen");
				e.printStackTrace();
			} finally {
				// Close errors are ignored so that a failed close does not hide the result.
				if (fw != null) {try{fw.close();} catch (IOException e) {}}
			}
			return true;
		}
		return false;
	}
	
	private static String logPath()
	{
		return mProperties.getLogPath();
	}
	
	/**
	 * Writes into the first free slot log_1 … log_maxNrOfFiles. When all slots are taken, every
	 * slot is deleted and log_1 is written again. Example with 10 files: log_1…log_10 exist, so
	 * all are deleted and log_1 holds the new trace. The parameter pS is not written.
	 */
	private static void writeToFile(String pS)
	{
		String fktName = "writeToFile()";
		String traceFileName = logPath() + "/log_%d.txt";
		String fileName = "";
		int i;
		
		// The loop stops at the first free slot; if no slot is free, i ends at maxNrOfFiles + 1,
		// which triggers the wrap-around below.
		for (i = 1; i <= maxNrOfFiles; i++) {
			fileName = String.format(traceFileName, i);
			if (createFile(fileName)) {
				log(fktName, String.format("Trace nach %s geschrieben", fileName));
				break;
			}
		}
		if (i > maxNrOfFiles) {
			//wenn maxNrOfFiles vorhanden sind, werden alle geloescht und die erste neu geschrieben
			File f = null;
			for (i = 1; i <= maxNrOfFiles; i++) {
				fileName = String.format(traceFileName, i);
				f = new File(fileName);
				if (f.exists())
					f.delete();
			}
			fileName = String.format(traceFileName, 1);
			if (!createFile(fileName))
				System.err.println("Konnte Datei nicht erstellen");
		}
	}
	
	/**
	 * The switch reads the current mPosition; pPosition is not consulted. Only wall (Mauer)
	 * layouts give a per-metre suffix.
	 */
	public static String getUnitSuffix(APosition pPosition)
	{
		switch (mPosition.getLage()) {
			case "LAGE_MAUER_EINSEITIG":
			case "LAGE_MAUER_ZWEISEITIG":
			case "LAGE_MAUER_VERSETZT": return("/m\u00b9");

			case "LAGE_TRAEGER_EINSEITIG":
			case "LAGE_TRAEGER_ZWEISEITIG": return("");

			case "LAGE_UNTERZUG_EINSEITIG":
			case "LAGE_UNTERZUG_ZWEISEITIG": return("");
			default: return("");
		}
	}
	
	/** Startet die Berechnung fuer die bekannte Position. Initilisiert und ruft zur Berechnung
	*   entsprechende Methoden der Berechnungsklasse auf. Bei Erfolg wird das Zeichnungsobjekt 
	*   dementsprechend angepasst (surpportGround,SupportSide Zeichnung)
 	* @param pPosition Positionsobjekt
 	* @return true wenn Berechnung erfolgreich
	*/
	public static boolean start(APosition pPosition)
	{	
		ATrace.trace(4, "======> ACalculation.start()");
		System.out.println("Reinforcement..ACalculation.start(begin) calculated=" + mCalculated + " messageType=" + mPosition.getMessageType());
		mUpdateDeltaUI = false;
		// If a calculation already exists, its success is reused and calculate is not called
		// again.
		boolean isOK  = mCalculated;
		String methodName = null;
		
		// Anco Grid Command
		AToolBarCommandGrid.getInstance().switchOff();
		AToolBarCommandGlue.getInstance().switchOff();	
		
		// The trace is reset so that the log printed at the end covers only this run.
		ATrace.reset();
	    //Position muss nicht unbedingt berechnet werden
	    try {
			// The class is resolved again because the form or layout may have changed since the
			// last call.
			setModulClass();            // Klasse der Berechnung ermitteln.
				   
			if( !mCalculated ) {
				setUpdateCalculation (false);
				// Forbidden zones are rebuilt by the module during calculate, so old ones are
				// dropped first.
				mForbiddenZoneList.clear();
				methodName = METHOD_CALCULATE;
				Method calculateName = mModulClass.getMethod(methodName, new Class[] {APosition.class});	                                    
				isOK = (Boolean)calculateName.invoke(null, new Object[] {pPosition});
			} else {
				if (pPosition.isAncoFORTE()) {
					mIsAncoFORTE  = true;
				}
			}
			
			System.out.println("Reinforcement..ACalculation.start(2) ok=" + isOK + " calculated=" + mCalculated + " nas=" + m_nas + " messageType=" + mPosition.getMessageType());
			if (isOK) {
				// verify() redraws anchors for the current anchor count, for example after
				// addAncoPLUS/removeAncoPLUS or for an old position.
				if ((isOK == true) && (mUpdateCalculation || mRecalculateOldPosition)) {
					isOK = verify();
					if (mGUI != null) {
						ADrawList drawList = mGUI.mDrawList;
						drawList.updateSupportSide();
					}
				} else {
					AShapeStahlpilz sPF = null;
					// This branch uses mGUI without a null check, so it expects the GUI to be set.
					ADrawList drawList = mGUI.mDrawList;
					if ((sPF = (AShapeStahlpilz)drawList.getElement("pilzF")) != null) {
						AMeasure.drawMeasureStahlpilzOfSidePlan(sPF);
					}
				}
			} else {
				if (mGUI != null) {
					ADrawList drawList = mGUI.mDrawList;
					// After a failed calculation, static anchors, shear heads and "ml" measures
					// are removed so that no stale result stays on the plan; a fixed head keeps
					// its measures.
					drawList.removeStaticAncoPLUS();
					drawList.removeStaticShearhead();
					drawList.deleteElement("ml");
					AShapeStahlpilz sPF = null;
					if( (sPF = (AShapeStahlpilz)drawList.getElement("pilzF")) != null ) {
						AMeasure.drawMeasureStahlpilzOfSidePlan(sPF);
					}
				}
			}
		
		System.out.println("Reinforcement..ACalculation.start(3) calculated=" + mCalculated + " nas=" + m_nas + " messageType=" + mPosition.getMessageType());
		if (mGUI != null) {
			mGUI.clearInfo();
		}
		
		mPosition.setProgramVersion(mProperties.getProgramVersion());
		mPosition.setDatabaseVersion(mDatabase.getDatabaseVersion());
		mPosition.setCalculationOK(mCalculated);
		mPosition.setTerminologie(mProperties.getLocale().getCountry());
		System.out.println("Reinforcement..ACalculation.start(4) messageType=" + mPosition.getMessageType());
		methodName = METHOD_SAVE_RESULTS;
		// saveResults must take a Boolean object parameter, not a primitive boolean, or getMethod
		// throws NoSuchMethodException.
		Method saveResults = mModulClass.getMethod(methodName, new Class[] {Boolean.class});
		saveResults.invoke((Object[])null, new Object [] {isOK});
		
		System.out.println("Reinforcement..ACalculation.start(5) messageType=" + mPosition.getMessageType());
		// writeResultError writes messages with the prefix "E:"; an error result gives import
		// status B, any other result gives Y.
		if (mPosition.getMessageType().equals("E:")) {
			mPosition.setImportStatus("IMPORT_STATUS_B");
		} else {
			mPosition.setImportStatus("IMPORT_STATUS_Y");
		}
		
		} catch (NoSuchMethodException ex) {
			JOptionPane.showMessageDialog(ALibGlobals.getFrame(),
								ATextResource.getText(ERROR_INVALID_MODULE_METHOD_KEY) +  " (" + mModulClass.getName() + "." + methodName + "())",
								ATextResource.getText(ERROR_TITLE_KEY),
								JOptionPane.ERROR_MESSAGE);
			return(false);
		} catch(Exception ex) {
			ex.printStackTrace();
			System.out.println("Reinforcement..ACalculation.start() java.lang.Exception: " + ex);
			System.out.println(ATrace.getTraceLog());
			return(false);
		}  
		
		// The note flag is set to true just before it is tested, so the note dialogs below are not
		// shown.
		ALibGlobals.setDontShowNote(true);
		if (!ALibGlobals.getDontShowNote()) {
			int limitedVRd = mPosition.getLimitedVRd();
			boolean hasKa = mPosition.getApproachLevel() == ADefines.APPROACH_LEVEL3;
			String errMsg = null;
			ImageIcon icon = null;
			
			if (hasKa && mPosition.getMsdGreatermRD() > 0) {
				mPosition.getMSD();
				errMsg = String.format(ATextResource.getText(WARNING_COMPERATIVE_MOMENT_TOO_BIG_KEY), mPosition.getMsdGreatermRD());
				icon = new ImageIcon(ADefines.MAIN_CLASS.getResource("icons/note.jpg"));
				JOptionPane.showMessageDialog(ALibGlobals.getFrame(), errMsg, ATextResource.getText(NOTE_TITLE_KEY),
										      JOptionPane.INFORMATION_MESSAGE, icon);
				mPosition.setMsdGreatermRD(0);
			}
			else if (mPosition.isVRdcOversized() && limitedVRd > 0) {
				errMsg = String.format(ATextResource.getText(ACalculation.WARNING_LIMITED_VRD_EXCEEDED_KEY), limitedVRd);
				icon = new ImageIcon(ADefines.MAIN_CLASS.getResource("icons/note.jpg"));
				JOptionPane.showMessageDialog(ALibGlobals.getFrame(), errMsg, ATextResource.getText(NOTE_TITLE_KEY),
										      JOptionPane.INFORMATION_MESSAGE, icon);
				mPosition.setVRdcOversized(false);
			}
		}
		
		System.out.println(ATrace.getTraceLog()); // print trace log
		System.out.println("Reinforcement..ACalculation.start(end) ok=" + isOK + " messageType=" + mPosition.getMessageType());
	    return(isOK);
	}
	
	/**
	 * Asks the module to adjust B/D to the effective column size and returns whether they changed.
	 * If the call fails, the position is reset to plain B/D when a shear head exists, or to
	 * Beff/Deff when it does not, and false is returned.
	 */
	public static boolean setColumnSize(APosition pPosition)
	{
		Boolean isChanged = null;
		
		try {
			setModulClass();            // Klasse der Berechnung ermitteln.
			Method setEffectiveColumnSize = mModulClass.getMethod(METHOD_SET_EFFECTIVE_COLUMN_SIZE, new Class[] {APosition.class});	                                    
			isChanged = (Boolean)setEffectiveColumnSize.invoke(null, new Object[] {pPosition});
		} catch (Exception ex) {
			//the module method failed, so use the default sizes
			AShapeStahlpilz shearHead = mPosition.getStahlpilz(null);
			if (shearHead != null) {
				mPosition.setB(mPosition.getB());
				mPosition.setD(mPosition.getD());
				
			} else {
				mPosition.setB(mPosition.getBeff());
				mPosition.setD(mPosition.getDeff());
			}
			return(false);
		}		
		return(isChanged);
	}
	
	/**Zeichnet alle elemente der Position
	*  Es wird angenommen, dass Berechnung schon stattgefunden hat
	*/
	public static boolean verify()
	{
		AShapeStahlpilz shearHead = null;
		
		ATrace.trace(4, "======> ACalculation.verify()");
		if (!hasAncoplus()) {
			shearHead = mPosition.getStahlpilz(null);
			if( shearHead != null ) return(true);
		}
		setModulClass();   
		clearResultMessage();
		mPosition.setMessage(""); 
	    mPosition.setAncoPlusTyp("");         
		mPosition.setAncoPlusAnzahl(0);
		mPosition.clearSplittedAncoPlus();
		// The anchor count is taken from the drawn "static_g" element before the cleared count is
		// written back below.
		m_nas = mPosition.getAncoPlusAnzahl("static_g");
		I_AncoProduct newAncoProduct = null;
		Method searchAncoProduct = null;
		String methodName = METHOD_SEARCH_ANCO_PRODUCT;
				
		try {		  
			searchAncoProduct = mModulClass.getMethod(methodName, (Class [])null);	                                    
			newAncoProduct = (I_AncoProduct)searchAncoProduct.invoke((Object [])null, (Object [])null);
		} catch (NoSuchMethodException ex) {
			JOptionPane.showMessageDialog(ALibGlobals.getFrame(),
								ATextResource.getText(ERROR_INVALID_MODULE_METHOD_KEY) +  " (" + mModulClass.getName() + "." + methodName + "())",
								ATextResource.getText(ERROR_TITLE_KEY),
								JOptionPane.ERROR_MESSAGE);
			return(false);
		} catch(Exception ex) {
			ex.printStackTrace();
			System.out.println(ATrace.getTraceLog());
			return(false);
		}
				  
		// A null product means the module found no product for the required number of anchors. The
		// position is marked not calculated.
		if (newAncoProduct == null) {
			// not enough anchors were found, can't continue
			writeResultError(ERROR_TOO_LITTLE_ANCOPLUS_KEY);
			mCalculated = false;
			System.out.println("Reinforcement..ACalculation.verify(850): msg=" + ERROR_TOO_LITTLE_ANCOPLUS_KEY + " calculated=" + mCalculated + " nas=" + m_nas);
			return(false);
		}
		
		mPosition.setAncoPlusAnzahl(m_nas);
		Method calculateAnchors = null;
		methodName = METHOD_CALCULATE_ANCHORS;
		
		try {		  
			calculateAnchors = mModulClass.getMethod(methodName, new Class[] {I_AncoProduct.class});	                                    
			calculateAnchors.invoke(null, new Object[] {newAncoProduct});
		} catch (NoSuchMethodException ex) {
			JOptionPane.showMessageDialog(ALibGlobals.getFrame(),
								ATextResource.getText(ERROR_INVALID_MODULE_METHOD_KEY) +  " (" + mModulClass.getName() + "." + methodName + "())",
								ATextResource.getText(ERROR_TITLE_KEY),
								JOptionPane.ERROR_MESSAGE);
			return(false);
		} catch(Exception ex) {
			ex.printStackTrace();
			System.out.println(ATrace.getTraceLog());
			return(false);
		}
		

		
		methodName = METHOD_TEST_UALSEFF;
		
		// testUaLseff is looked up on the superclass and receives the concrete module class. A
		// missing method is only logged, not treated as an error.
		try {		
			Class<?> parentClass = mModulClass.getSuperclass();
			calculateAnchors = parentClass.getMethod(methodName, new Class[] {I_AncoProduct.class, Class.class});	                                    
			calculateAnchors.invoke(null, new Object[] {newAncoProduct, mModulClass});
		} catch (NoSuchMethodException ex) {
			System.out.println("ACalculation.verify() exception: " + ex.getMessage());
		} catch(Exception ex) {
			ex.printStackTrace();
			System.out.println(ATrace.getTraceLog());
			return(false);
		}		
		
		try {		
			methodName = METHOD_CALCULATE_VRDCUA_VRDS;
			calculateAnchors = null;
			shearHead = mPosition.getStahlpilz(null);
			// With a shear head, the VRdc/VRds check comes from the "RechteckInnen" class in the
			// module's package, whatever the form and layout are. Example: a.b.XRund gives
			// a.b.RechteckInnen.
			if (shearHead != null) {
				// with a shear head the method of the "RechteckInnen" class of the same package is used
				String moduleClassName = mModulClass.getName();
				int index = moduleClassName.lastIndexOf('.');
				String zeusClassName = moduleClassName.substring(0, index + 1) + "RechteckInnen";
				Class<?> moduleClass = Class.forName(zeusClassName);
				calculateAnchors = moduleClass.getMethod(methodName, new Class[] {I_AncoProduct.class});
			} else {
				calculateAnchors = mModulClass.getMethod(methodName, new Class[] {I_AncoProduct.class});
			}
			calculateAnchors.invoke(null, new Object[] {newAncoProduct});
		} catch (NoSuchMethodException ex) {
			// A missing VRdc/VRds method is only logged, so modules without it still verify.
			System.out.println("ACalculation.verify() testUaLseff() exception: " + ex.getMessage());
		} catch(Exception ex) {
			ex.printStackTrace();
			System.out.println(ATrace.getTraceLog());
			return(false);
		}		
		
		shearHead = mPosition.getStahlpilz(null);
		ADrawList drawList = mPosition.getDrawList();
		// The ground plan is updated before the side plan, because the side plan reads the product
		// state that was just set.
		drawList.updateElement("static_g", newAncoProduct);
		AShapeAncoPLUSSidePlan apSide = (AShapeAncoPLUSSidePlan)drawList.getElement("static_s");
		apSide.update(newAncoProduct);
		AShapeAncoPLUSSidePlan apSplittedSide = (AShapeAncoPLUSSidePlan)drawList.getElement("static_s_splitted");
		// The split side plan is kept only while the main side plan is split; otherwise it is
		// removed.
		if (apSplittedSide != null) {
			if (apSide.isSplitted()) {
				apSplittedSide.update(newAncoProduct);
			} else {
				drawList.deleteElement(apSplittedSide);
				apSplittedSide = null;
			}
		}
		// Old "ml" measures of this plan are removed so that they are not drawn twice with the new
		// ones.
		drawList.deleteElement("ml", apSide.getPlan());
		AMeasure.drawMeasureAncoPLUSOfSidePlan(apSide);
		if (apSplittedSide != null) {
			AMeasure.drawMeasureAncoPLUSOfSidePlan(apSplittedSide);
		}
		// Constructive Ancoplus
		AShapeAncoPLUSSidePlan ap = (AShapeAncoPLUSSidePlan)drawList.getElement("constA_s");
		if( ap != null) {
			// Constructive measures are drawn only when exactly one element of that group exists;
			// groups 3, 4 and 6 belong to constA, constB and constC.
			int ii = drawList.getElementCount(3);
			if (ii == 1)
				AMeasure.drawMeasureAncoPLUSOfSidePlan(ap);
		}
		ap = (AShapeAncoPLUSSidePlan)drawList.getElement("constB_s");
		if( ap != null) {
			int ii = drawList.getElementCount(4);
			if (ii == 1)
				AMeasure.drawMeasureAncoPLUSOfSidePlan(ap);
		}

		ap = (AShapeAncoPLUSSidePlan)drawList.getElement("constC_s");
		if( ap != null) {
			int ii = drawList.getElementCount(6);
			if( ii == 1 ) {
				AMeasure.drawMeasureAncoPLUSOfSidePlan(ap);
			}
		}
		if (shearHead != null) {
			AMeasure.drawMeasureStahlpilzOfSidePlan(shearHead);
		}
	    return(true);
	}
	
	/** Berechnet alle zu Bemessung relevanten Daten (eventHandler: calculate) und zeichnet diese
 	* @param pPosition Positionsobjekt
 	* @return true wenn Berechnung erfolgreich
	*/
	public static boolean createUI(APosition pPosition)
	{	  
		ATrace.trace(4, "======> ACalculation.createUI()");
	    mCalculated = false;
	    mUpdateDeltaUI = true; 
	    if (mModulClass == null) return(false);
	    System.gc();
	    Method calculate = null;
		String methodName = METHOD_CALCULATE;
	    try {		  
	    	  calculate = mModulClass.getMethod(methodName, new Class[] {APosition.class});	                                    
	    	  return((Boolean)calculate.invoke(null, new Object[] {pPosition}));
	    } catch (NoSuchMethodException ex) {
	           JOptionPane.showMessageDialog(ALibGlobals.getFrame(),
	                           ATextResource.getText(ERROR_INVALID_MODULE_METHOD_KEY) +  " (" + mModulClass.getName() + "." + methodName + "())",
	                           ATextResource.getText(ERROR_TITLE_KEY),
	                           JOptionPane.ERROR_MESSAGE);    	      
	    } catch(Exception ex) {
	    	  ex.printStackTrace();
	    	  System.out.println(ATrace.getTraceLog());	    	  
	    	  ATrace.showErrorLog();
	    }
	    return(false);
	}	
	
	/** refresh Innenumfang (eventHandler: refresh_inside)
	*/
	public static void refreshUI()
	{
		ATrace.trace(4, "======> ACalculation.refreshUI()");
		log("refreshUI", "ACalculation.refreshUI() flag=" + (mIsStahlpilzFix || mIsStahlpilz));
		String methodName = null;
		
		try {
			Method calcDeltaUI = null;
			// Without any shear head the free perimeter method is used; with a head the
			// rectangular variant is used.
			if(!mIsStahlpilzFix && !mIsStahlpilz) {
				methodName = METHOD_CALCULATE_DELTA_UI;
			} else {
				methodName = METHOD_CALCULATE_RECT_DELTA_UI;
			}
			calcDeltaUI = mModulClass.getMethod(methodName, new Class[] {});
			calcDeltaUI.invoke((Object [])null, (Object [])null);	    			
	    } catch (NoSuchMethodException ex) {
	    	JOptionPane.showMessageDialog(ALibGlobals.getFrame(),
	                           ATextResource.getText(ERROR_INVALID_MODULE_METHOD_KEY) +  " (" + mModulClass.getName() + "." + methodName + "())",
	                           ATextResource.getText(ERROR_TITLE_KEY),
	                           JOptionPane.ERROR_MESSAGE);    	      
	    	ex.printStackTrace();
	    } catch(Exception ex) {
	    	ex.printStackTrace();
	    	ATrace.showErrorLog();
	    }
	}
	
	/** Update Innenumfang (eventHandler: refresh_inside)
 	* @return true wenn Berechnung erfolgreich
	*/
	public static boolean updateUI()
	{
		ATrace.trace(4, "======> ACalculation.updateUI()");
	    mCalculated = false;
	    mUpdateDeltaUI = true;
	    if (mModulClass == null) return(false);
	    Method calculate = null;
		String methodName = METHOD_CALCULATE;
	    try {
	    	APosition position = null;
	        calculate = mModulClass.getMethod(methodName, new Class[] {APosition.class});
	        return((Boolean)calculate.invoke((Object)null, (Object)position));
	    } catch (NoSuchMethodException ex) {
	    	JOptionPane.showMessageDialog(ALibGlobals.getFrame(),
	                           ATextResource.getText(ERROR_INVALID_MODULE_METHOD_KEY) +  " (" + mModulClass.getName() + "." + methodName + "())",
	                           ATextResource.getText(ERROR_TITLE_KEY),
	                           JOptionPane.ERROR_MESSAGE);    	      
	    } catch(Exception ex) {
	    	ex.printStackTrace();
	    	ATrace.showErrorLog();
	    }
	    return(false);
	}
	
	/** Loescht Array Innenumfang
	*/
	public static void clearUI()
	{
		ATrace.trace(4, "======> ACalculation.clearUI()");
		log("clearUI()");
		for (int ii = 0; ii < m_ArrayUI.length; ii++) {
			m_ArrayUI[ii] = 0;
	    }
		clearShapeUi();
	}
	
	/** Update Ankerumfang
	*/
	private static void  updateUA()
	{
		ATrace.trace(4, "======> ACalculation.updateUA()");
		String methodName = null;
		
	    try {
	    	if(!mIsStahlpilzFix && !mIsStahlpilz) {
	    		methodName = METHOD_CALCULATE_DELTA_UA;
	    	} else {
	    		methodName = METHOD_CALCULATE_RECT_DELTA_UA;
	    	}
	    	Method calculateDeltaUA = mModulClass.getMethod(methodName, new Class[] {int.class});
	    	calculateDeltaUA.invoke((Object)null, (int)mPosition.getLS());
	    } catch (NoSuchMethodException ex) {
	    	JOptionPane.showMessageDialog(ALibGlobals.getFrame(),
	                           ATextResource.getText(ERROR_INVALID_MODULE_METHOD_KEY) +  " (" + mModulClass.getName() + "." + methodName + "())",
	                           ATextResource.getText(ERROR_TITLE_KEY),
	                           JOptionPane.ERROR_MESSAGE);    	      
	    } catch(Exception ex) {
	    	ex.printStackTrace();
	    	ATrace.showErrorLog();
	    }
	}
	
	/** Loescht Array Ankerumfang
	*/
	public static void clearUA()
	{
		ATrace.trace(4, "======> ACalculation.clearUA()");
	    for (int ii = 0; ii < SIZE_ARRAY_UA; ii++) {
	    	m_ArrayUA[FLAG_ARRAY_UA][ii] = 0;
	    	m_ArrayUA[DISTANCE_ARRAY_UA][ii] = 0;
	    }
	    clearShapeUa();
	}
	
	/** Loescht Referenz Innenumfang.
	*/  
	public static void clearShapeUi()
	{
		// The next point starts a new subpath instead of joining the old one.
		mFirstDeltaUIPt = true;
		if (mShapeUI != null) {
			mShapeUI.reset();
		}
	}

	/** Loescht Referenz Ankerumfang.
	*/ 
	public static void clearShapeUa()
	{
		mFirstDeltaUAPt = true;
		if (mShapeUA != null) {
			mShapeUA.reset();
		}
	}

	
	/** Neuberechnung des Innen- und Ankerumfanges
	*   Wird bei Aenderung der Abstande (AAncoplusDistanceManager) beauftragt
	* @param pDM Distancemanager
	*/
	public static void recalculateUiUa(AAncoplusDistanceManager pDM)
	{
        ATrace.trace(4, "======> ACalculation.recalculateUiUa()");
        String methodName = METHOD_RECALCULATE_UI_UA;
	    try {		  
	        Method recalculateUiUa = mModulClass.getMethod(methodName, new Class[] {AAncoplusDistanceManager.class});	                                    
	        recalculateUiUa.invoke(null, new Object[] {pDM});
	    } catch (NoSuchMethodException ex) {
	           JOptionPane.showMessageDialog(ALibGlobals.getFrame(),
	                           ATextResource.getText(ERROR_INVALID_MODULE_METHOD_KEY) +  " (" + mModulClass.getName() + "." + methodName + "())",
	                           ATextResource.getText(ERROR_TITLE_KEY),
	                           JOptionPane.ERROR_MESSAGE);    	      
	    } catch(Exception ex) {
	    	 ex.printStackTrace();
	    	 ATrace.showErrorLog();
	    }
	}
	
	/** Aktualisiert das Diagramm
	*/
	public static void updateChart()
	{
	    String methodName  = METHOD_CALCULATE_CHART_DATA;
	    try {	        	        
	         Method calculateChartData  = mModulClass.getMethod(methodName, (Class [])null);
	         calculateChartData.invoke((Object [])null, (Object [])null);
	    } catch (NoSuchMethodException ex) {
	        JOptionPane.showMessageDialog(ALibGlobals.getFrame(),
	                       ATextResource.getText(ERROR_INVALID_MODULE_METHOD_KEY) +  " (" + mModulClass.getName() + "." + methodName + "())",
	                       ATextResource.getText(ERROR_TITLE_KEY),
	                       JOptionPane.ERROR_MESSAGE);    	      
	    } catch(Exception ex) {
	    	ex.printStackTrace();
	    	ATrace.showErrorLog();	    	  
	    }
	}
	
	/** Rundet einen Wert auf das naechstkleinere Randmass ab
 	* @param pX Wert
 	* @return Randmass (0 ab 450)
	*/
	public static int getRandmass(int pX)
	{      
		return getRandmass(pX, mPosition.getForm());
	}
		
   public static int getRandmass(int pX, String pVirtualColumnForm) 
   {
	   if (pX < 0 && pVirtualColumnForm.equals("FORM_OVAL")) {
		   return(pX);
	   } else if (pX < 50) {
		   return(25);
	   } else if (pX < 75) {
		   return(50);
	   } else if (pX < 100) {
		   return(75);
	   } else if (pX < 150) {
		   return(100);
	   } else if (pX < 200) {
		   return(150);
	   } else if (pX < 250) {
		   return(200);
	   } else if (pX < 300) {
		   return(250);
	   } else if (pX < 350) {
		   return(300);
	   } else if (pX < 400) {
		   return(350);
	   } else if (pX < 450) {
		   return(400);
	   }
	   return(0);
   }
	
   /** Rundet einen Wert auf das naechstgroessere Randmass auf
	  * @param pX Wert
	  * @return Randmass (0 ueber 450)
	   */
	public static int getMaxRandmass(int pX)
	{
		return getMaxRandmass(pX, mPosition.getForm());
	}
	
	public static int getMaxRandmass(int pX, String pVirtualColumnForm)
	{
		if (pX <= 0 && pVirtualColumnForm.equals("FORM_OVAL")) {
			return(pX);
		} else if (pX <= 25) {
			return(25);
		} else if (pX <= 50) {
			return(50);
		} else if (pX <= 75) {
			return(75);
		} else if (pX <= 100) {
			return(100);
		} else if (pX <= 150) {
			return(150);
		} else if (pX <= 200) {
			return(200);
		} else if (pX <= 250) {
			return(250);
		} else if (pX <= 300) {
			return(300);
		} else if (pX <= 350) {
			return(350);
		} else if (pX <= 400) {
			return(400);
		} else if (pX <= 450) {
			return(450);
		}
		return(0);
	}
	
   /**
    * Picks an edge distance between pXmin (rounded up) and pXmax (rounded down). A zero from the
    * table means "out of table" and the raw value is used instead. Example: 120 and 380 give xMin
    * 150 and xMax 350; the midpoint 250 rounds to 250, which lies strictly inside, so 250 is
    * returned.
    */
   public static int getRandmass(int pXmin, int pXmax, String pVirtualColumnForm)
   {  
	   int xMin = getMaxRandmass(pXmin, pVirtualColumnForm);
	   
	   if (xMin < 0) return(xMin);
	   if( xMin == 0 ) xMin = pXmin;
	   
	   if (pXmin < 0) return(xMin);
	   int xMax = getRandmass(pXmax, pVirtualColumnForm);
	   if( xMax < 0) return(xMax);
	   if( xMax == 0 ) xMax = pXmax;
	   
	   // There is no table step between the two values. Example: 120 and 140 give xMin 150 and
	   // xMax 100, so the raw midpoint 130, rounded to a multiple of 5, is returned. An inverted
	   // input range returns 0.
	   if (xMin > xMax) {
		   if( pXmin > pXmax ) return(0);	   		   
		   int xMiddle = (pXmin+pXmax)/2;
		   return((5*Math.round(xMiddle/5.0f)));
	   }
	   
	   int xMiddle = (xMin+xMax)/2;
	   int x = getRandmass(xMiddle, pVirtualColumnForm);
	   if( x== 0 ) x = xMiddle;
	   // The midpoint step must lie strictly between the bounds; otherwise the lower bound xMin is
	   // used.
	   if( (x > xMin) && (x < xMax) ) return(x);
	   return(xMin);
    }
   
    /** Rundet einen Winkel auf den naechstkleineren Randwinkel ab
	 * @param pAngle Winkel (Radiant)
	 * @return Randwinkel (Radiant), 0 ab PI
 	*/
	public static double getRandWinkel(double pAngle)
	{	  
		if( pAngle < Math.PI/4 ) return(30.0*(Math.PI/180.0));
		if( pAngle < Math.PI/3 ) return(45.0*(Math.PI/180.0));
		if( pAngle < Math.PI/2 ) return(60.0*(Math.PI/180.0));
		if( pAngle < Math.PI ) return(90.0*(Math.PI/180.0));	    
		return(0.0);
	}	
	
	/** Zeichnet Ancoplus (Grundriss) fuer die gewuenschte Ansicht. 
	 * @param pAnchorPt Anker-Loch (Mittelpunkt Ansicht Grundriss)
	 * @param pAngle Winkel (Grad)
	 * @param pAncoProduct Verankerung
	 * */
	public static AShapeAncoPLUSGroundPlan drawAncoPLUS(Point pAnchorPt, double pAngle, I_AncoProduct pAncoProduct)
	{
		log("drawAncoPLUS", "anchor=" + pointToStr(pAnchorPt) + " angle=" + pAngle);
		AShapeAncoPLUSGroundPlan shapeAncoProduct = null;
		if (pAncoProduct instanceof AAncoPLUS) {
			shapeAncoProduct = new AShapeAncoPLUSGroundPlan(pAnchorPt,
      		   														Math.toRadians(pAngle),
      		   														mPosition.getBUDown(),
      		   														"static_g",
      		   														pAncoProduct);
			// The mounting direction is set only for AncoPLUS; the Ancosan shape does not get it.
			shapeAncoProduct.setMountingDirection(mPosition.isMountedFromBottom());
		} else { // anchor type such as ancosan
			shapeAncoProduct = new AShapeAncosanGroundPlan(pAnchorPt,
          		   										   Math.toRadians(pAngle),
          		   										   mPosition.getAncosanCu2(),
          		   										   "static_g",
          		   										   pAncoProduct);
		}
		mGUI.mDrawList.addElement(shapeAncoProduct);
	    return(shapeAncoProduct);
	}
	
	/** Zeichnet Ancoplus (Frontplan). 
	 * @param pXPosScreen X-Position (Bildschirm)
	 * @param xPosPrint X-Position (Druck)
	 * @param pAncoProduct Verankerung
	 * */
	public static void drawAncoPLUSFrontPlan(int pXPosScreen, int xPosPrint, I_AncoProduct pAncoProduct)
	{
		if (pAncoProduct instanceof AAncoPLUS) {
			AShapeAncoPLUSFrontPlan shapeAncoPLUS;
	
			shapeAncoPLUS = new AShapeAncoPLUSFrontPlan(pXPosScreen,
													    xPosPrint,
														mPosition.getBUDown(),
														(AAncoPLUS)pAncoProduct);
	
		    shapeAncoPLUS.setMountingDirection(mPosition.isMountedFromBottom());
			mPosition.getDrawList().addElement(shapeAncoPLUS);
		}
	}		
	
	/** Zeichnet  horizontale Limitlinie fuer Zulaessige Plattendimensionen in Grundriss und Schnitt. 
	 * @param pLimitX Abstand vom Center
	 */
	public static void limitPlateDimension(double pLimitX)
	{		
		I_GraphicElement ge = null;
		
		// A zero limit means there is no limit line; +limit and -limit are drawn on both sides of
		// the centre.
		if (Math.abs(pLimitX) == 0) return;
		ADrawList drawList = mPosition.getDrawList();
		ge = drawList.getElement("support_g");
		if (ge instanceof AShapeStuetzeGroundPlan) {
			AShapeStuetzeGroundPlan shapeGroundPlan = (AShapeStuetzeGroundPlan)ge;
			shapeGroundPlan.update(new Double(pLimitX));
			shapeGroundPlan.update(new Double(-pLimitX));
		}
		
		ge = drawList.getElement("support_s");
		if (ge instanceof AShapeStuetzeSidePlan) {
			AShapeStuetzeSidePlan shapeSidePlan = (AShapeStuetzeSidePlan)ge;		
			shapeSidePlan.update(new Double(pLimitX));
			shapeSidePlan.update(new Double(-pLimitX));
		}
	}
	
	/** Zeichnet Pilz
	 * @param pShapeStahlpilz Pilz 
	 */
	public static void drawStahlpilz(AShapeStahlpilz pShapeStahlpilz, String pKey)
	{
		AStahlpilz stahlpilz = pShapeStahlpilz.getStahlpilz();
		ADrawList drawList = mPosition.getDrawList();
	    System.out.println("Reinforcement..ACalculation.drawStahlpilz(1) sp=" + stahlpilz.getTyp() + " msg=" + mPosition.getMessage() + " key=" + pKey);
	    // The key decides whether the values are stored as PilzF or PilzS, so it must be set on
	    // both shapes before they are added.
	    pShapeStahlpilz.setKey(pKey); //key wird gebraucht fuer die Werte von PilzF und PilzS
	    mPosition.setStahlpilzTyp(stahlpilz.getTyp());
	    mPosition.setStahlpilzS(stahlpilz.getS());
	    mPosition.setStahlpilzHP(stahlpilz.getHP());
	    drawList.addElement(pShapeStahlpilz);	

	    // The parameter is reused for the side plan; both the ground plan and the side plan share
	    // the same head object.
	    pShapeStahlpilz = new AShapeStahlpilzSidePlan(stahlpilz, mPosition);
		pShapeStahlpilz.setKey(pKey); //key wird gebraucht fuer die Werte von PilzF und PilzS
		drawList.addElement(pShapeStahlpilz); 

		AMeasure.drawMeasureStahlpilzOfSidePlan(pShapeStahlpilz);
	                                                    
		// Calculation fields are taken from the head only after it has been drawn.
		m_QP = stahlpilz.getQP();	        
		m_QPfromDatabase = stahlpilz.isQPFromDatabase();
	}
	
	/** Zeichnet Schnitt fuer einen bestimmten Ancoplus-Typ (Schnitt) an einer bestimmten Stelle.
	 * @param pAncoProduct Verankerung 
	 * @param pXPos X-Koordinate Mittelpunkt Platte
	 */
	public static void drawAncoPLUS_SidePlan(I_AncoProduct pAncoProduct, int pXPos)
	{
		log("drawAncoPLUS_SidePlan()", "1");
		drawAncoPLUS_SidePlan(pAncoProduct, pXPos, false, true);
	}
	
	/**
	* Zeichnet Schnitt fuer einen bestimmten Ancoplus (Schnitt) an einer bestimmten Stelle.
	* @param pAncoProduct Verankerung
	* @param pXPos  X-Koordinate Mittelpunkt Platte
	* @param pShowLeft  show anchors to the left
	* @param pShowRight show anchors to the right
	*/
	public static void drawAncoPLUS_SidePlan(I_AncoProduct pAncoProduct, int pXPos, boolean pShowLeft, boolean pShowRight)
	{		
		mShowLeft = pShowLeft;
		mShowRight = pShowRight;
		String fktName = "drawAncoPLUS_SidePlan";
		log(fktName, "(showLeft = " + mShowLeft + ", showRight = " + mShowRight + ") - 2");
		log(fktName, "Position = " + mPosition.getFullName());
		
		if (pAncoProduct instanceof AAncoPLUS) { 
			AShapeAncoPLUSSidePlan ap = null;
			
			// The left copy is mirrored and placed at -pXPos; with both flags set, both sides are
			// drawn.
			if (mShowRight) {
				ap = new AShapeAncoPLUSSidePlan(mPosition.getBUDown(), "static_s", pAncoProduct);
				drawAncoPLUS_SidePlan(ap, pXPos);
			}
			if (mShowLeft) {
				ap = new AShapeAncoPLUSSidePlan(mPosition.getBUDown(), "static_s", pAncoProduct);
				ap.setFlip(true);
				drawAncoPLUS_SidePlan(ap, -pXPos);
			}
		} else { // an ancoplus type such as ancosan
			AShapeAncosanSidePlan ap = null;			
			ap = new AShapeAncosanSidePlan(mPosition.getAncosanCo2(), mPosition.getAncosanCu2(), "static_s", pAncoProduct);
			drawAncosan_SidePlan(ap, pXPos);
		}
	}
	
	/** Zeichnet Schnitt fuer einen bestimmten Ancoplus-Typ (Schnitt) an einer bestimmten Stelle.
	 * @param pShapeAncoPLUS Ankerplatte (Schnittplan)
	 */
	public static void drawAncoPLUS_SidePlan(AShapeAncoPLUSSidePlan pShapeAncoPLUS)
	{
		log("drawAncoPLUS_SidePlan()", "3");
		drawAncoPLUS_SidePlan(pShapeAncoPLUS, false);
	}
	
	/** Zeichnet Schnitt fuer einen bestimmten Ancoplus-Typ (Schnitt) an einer bestimmten Stelle.
	 * @param pShapeAncoPLUS Ankerplatte (Schnittplan)
	 * @param pDoubleSided auch gespiegelt auf der Gegenseite zeichnen
	 */
	public static void drawAncoPLUS_SidePlan(AShapeAncoPLUSSidePlan pShapeAncoPLUS, boolean pDoubleSided)
	{
		log("drawAncoPLUS_SidePlan()", "4");
		int xPos = 0;
	
		// The plate is centred on half of the smaller column side; for LAGE_ESECK b1/b2 are used
		// instead of b/d.
		if( mPosition.getLage().equals("LAGE_ESECK") ) {xPos = Math.min(mPosition.getB1(), mPosition.getB2())/2;}
	    else
	    	{xPos = Math.min(mPosition.getD(), mPosition.getB())/2;} 
	    drawAncoPLUS_SidePlan(pShapeAncoPLUS, xPos);
	    if( pDoubleSided == true ) {
	       // The flip is reversed only for the mirrored copy and then restored, so the caller's
	       // shape is unchanged.
	       boolean flip = pShapeAncoPLUS.getFlip();
	       pShapeAncoPLUS.setFlip(!flip);
	       drawAncoPLUS_SidePlan(pShapeAncoPLUS, -xPos);
	       pShapeAncoPLUS.setFlip(flip);
	    } 
	}
	
	//Hilfsmethode fuer die oeffentlichen Methoden drawAncoPLUS_SidePlan(...)
	
	private static void drawAncoPLUS_SidePlan(AShapeAncoPLUSSidePlan pShapeAncoPLUS, int xPos)
	{
		String fktName = "drawAncoPLUS_SidePlan";
		log("drawAncoPLUS_SidePlan", "5");
		int yPos = 0;
		AShapeAncoPLUSSidePlan ap = pShapeAncoPLUS.getFirst();

		yPos = -(mPosition.getBUDown()+ap.getHeight()+5);
		log(fktName, "xPos = " + xPos + ", yPos = " + yPos);
	    System.out.println("Reinforcement..ACalculation.drawAncoPLUS_SidePlan() x=" + xPos + " y=" + yPos);
	    do {
			ap.setSidePosition(xPos, yPos);
			ap.setMountingDirection(mPosition.isMountedFromBottom());
			mGUI.mDrawList.addElement(ap);
			// Measures are drawn for unflipped segments. When only the left side is shown they are
			// drawn as well, so an unflipped left-only segment gets them twice.
			if (mShowLeft && !mShowRight) {
				AMeasure.drawMeasureAncoPLUSOfSidePlan(ap);
			}
			if (pShapeAncoPLUS.getFlip() == false) {
				AMeasure.drawMeasureAncoPLUSOfSidePlan(ap);
			}
			log(fktName, "x = " + xPos + ", yPos = " + yPos + ", key = " + ap.getKey() + ", ns = " + ap.getNS() +
					     ", nc = " + ap.getNC() + ", nd = " + ap.getND());
			xPos += ap.getLength();
			ap = pShapeAncoPLUS.getNext();
	    } while(ap != null);
	}
	
	/** Zeichnet Schnitt fuer einen bestimmten Ancoplus-Typ (Schnitt) an einer bestimmten Stelle.
	 * @param pShapeAncosan Ancosan-Platte (Schnittplan) (wird gesetzt)
	 */
	public static void drawAncosan_SidePlan(AShapeAncosanSidePlan pShapeAncosan, int pXPos)
	{
		int xPos = pXPos;
		int yPos = 0;
		log("drawAncosan_SidePlan()", "6");
		// Ancosan is placed below the slab top by the upper cover Co2: y = -(DO - Co2).
		yPos = -(mPosition.getDO() - mPosition.getAncosanCo2());
		pShapeAncosan.setSidePosition(xPos, yPos);
		pShapeAncosan.setMountingDirection(mPosition.isMountedFromBottom());
		mGUI.mDrawList.addElement(pShapeAncosan);
		AMeasure.drawMeasureAncoPLUSOfSidePlan(pShapeAncosan);
	}
	
	/** Zeichnet Pilz
	 * @param pStahlpilz Pilz 
	 */
	public static void drawStahlpilz(AStahlpilz pStahlpilz, String pKey)
	{
		// The head is cloned so that the drawn shape does not share state with the database
		// object.
		AShapeStahlpilz shape = new AShapeStahlpilzGroundPlan((AStahlpilz)pStahlpilz.clone(), mPosition);
		drawStahlpilz(shape, pKey); 
	}
	
	/** Zeichnet Schubbuegel in Grundriss und Schnitt
	 * @param pXPos X-Position Schubbuegel
	 * @param pLimit Limite (Schnitt)
	 * @param pSide Seite
	 * @param pAnchorShapeList Ankerformen
	 * @param pAnchorHeight Ankerhoehe
	 */
	public static void drawSchubbuegel(int pXPos, double pLimit, AShapeSchubbuegel.Side pSide, 
			                           ArrayList<Shape> pAnchorShapeList, int pAnchorHeight)
	{
		ADrawList drawList = mPosition.getDrawList();
		AShapeSchubbuegelGroundPlan shapeGround = new AShapeSchubbuegelGroundPlan(pXPos, pSide,
			                  	                                                      mPosition.getBeff(),
			                  	                                                      mPosition.getSchubBuegelDiameter(),
			                  	                                                      pAnchorShapeList);
		drawList.addElement(shapeGround);
		AShapeSchubbuegelSidePlan shapeSide = new AShapeSchubbuegelSidePlan(pXPos, pLimit, pSide,
				                                                            mPosition.getDO(),
				                                                            mPosition.getSchubBuegelDiameter(),
				                                                            pAnchorHeight, pAnchorShapeList);
		drawList.addElement(shapeSide);
	}

	/** Zeichnet Stuetze und Schubbuegel im Frontplan
	 * @param pXPos X-Position
	 * @param pLimitX Limite (Schnitt), 0 = keine
	 * @param pSide Seite
	 * @param pAnchorShapeList Ankerformen
	 * @param pAnchorHeight Ankerhoehe
	 */
	public static void drawFrontPlan(double pXPos, double pLimitX, AShapeSchubbuegel.Side pSide,
            						 ArrayList<Shape> pAnchorShapeList, int pAnchorHeight)
	{
		ADrawList drawList = mPosition.getDrawList();
		I_GraphicElement ge = null;
	
		ge = drawList.getElement("support_s");
		if (ge instanceof AShapeStuetzeSidePlanSchub) {
			AShapeStuetzeSidePlanSchub shapeSidePlan = (AShapeStuetzeSidePlanSchub)ge;
			if (Math.abs(pLimitX) > 0) {
				shapeSidePlan.update(new Double(pLimitX));
			}
		}
		AShapeStuetzeFrontPlan shapeFrontPlan = new AShapeStuetzeFrontPlan(pXPos, 0, mPosition, pSide);
		drawList.addElement(shapeFrontPlan);
		AShapeSchubbuegelFrontPlan shapeFront = new AShapeSchubbuegelFrontPlan(pXPos,	mPosition.getBeff(),
                                                                   	           mPosition.getDO(),
                                                                   	           mPosition.getSchubBuegelDiameter(),
                                                                   	           pAnchorShapeList, pAnchorHeight, pSide);
		drawList.addElement(shapeFront);
	}
	
   /** Generationsmethode fuer AAncoLIGHT, AAncoPLUS und AAncoPLUSForte. Nuetzlich wenn Typ nur zur Laufzeit bekannt ist
 	* @param pType Ancoplus-Typ
 	* @result AnchoProduct zeichnen, wenn Generationsmethode existiert
	*/
	public static AShapeAncoPLUSGroundPlan makeAncoPLUS(String pType, String pKey){
		I_AncoProduct ap = null;
		String methodName = METHOD_MAKE_ANCOPLUS;
		boolean check;
	    String shortType;
	    String norm;
	    String terminology; 
	    ADatabase moduleDatabase;
	    I_AncoProduct ancoplus = null;
	    boolean production;
	    boolean ancoplusInThisDatabase;
	    Method makeAncoPLUS = null;
	    
	    try {	        	        
	        // For example, "AP12-3" gives "ap"; the short type selects the product family in the
	        // database.
	        shortType = getAncoplusShortType(pType); // Typ-Praefix vor der ersten Ziffer
	        norm = mProperties.getModul();
	        terminology = mProperties.getTerminology();
	        moduleDatabase = mDatabase;
			check = moduleDatabase.testAncoPLUS(pType);	
			ancoplus = null;
			if (check) {
				if (AAncoLIGHT.isAncoLight(shortType)) {
					ancoplus = mDatabase.getAncoLIGHT(shortType, terminology, norm);
				} else if (AAncoPLUSForte.isAncoPLUSForte(shortType)) {
					ancoplus = mDatabase.getAncoPLUSForte(shortType, terminology, norm);
				} else {
					ancoplus = mDatabase.getAncoPLUS(shortType, terminology, norm);
				}
			}
			production = false;
			ancoplusInThisDatabase = false;
			// Access key bit 0x2 marks a production licence. With it, a product found only in
			// another module's database is rejected below.
			if ((mProperties.getAccessKey() & 2L) != 0) {
				production = true;
			}
			if (ancoplus != null) {
				ancoplusInThisDatabase = true;
			}
			// The product is not in this module's database, so every loaded module whose database
			// knows the type is collected.
			if (ancoplus == null) {
				ModuleManager mm = ModuleLoader.getModuleManager();
				Map<String, ApplicationModule> moduleList = mm.getModuleList();
				Map<String, Object []> validModules = new WeakHashMap<String, Object[]>();
				for (Map.Entry<String, ApplicationModule> entry : moduleList.entrySet()) {
					CalculationModule module = (CalculationModule)entry.getValue();
					ADatabase database = module.getDatabase();
					if (database != null) {				    
						check = database.testAncoPLUS(pType);
						if (!check) {
							continue;
						}
						ancoplus = database.getAncoPLUS(shortType, terminology, module.getModuleName());
						if(ancoplus == null && AAncoLIGHT.isAncoLight(shortType)) {
							ancoplus = database.getAncoLIGHT(shortType, terminology, module.getModuleName());
						}
						if (ancoplus != null) {
							Object [] value = new Object [] {entry.getKey(), ancoplus, database};
							validModules.put(module.getModuleName(), value);
						}
					}
				}
				String moduleName = null;
				if (validModules.size() > 0) {
					String [] moduleNames = new String[validModules.size()];
					int ii = 0;
					for (Map.Entry<String, Object []> entry : validModules.entrySet()) {
						moduleNames[ii++] = entry.getKey();
					}
					// With one match it is used directly; with several the user chooses, and
					// closing the dialog (index -1) returns null.
					if (moduleNames.length == 1) {
						moduleName = moduleNames[0];
					} else if (moduleNames.length > 1) {
						int index = JOptionPane.showOptionDialog(null, ATextResource.getText(INFO_SELECT_MODULE),
			                                         			 ATextResource.getText(INFO_SELECT_MODULE_TITLE),
			                                         			 JOptionPane.DEFAULT_OPTION,
			                                         			 JOptionPane.WARNING_MESSAGE,
			                                         			 null,
			                                         			 moduleNames,
			                                         			 moduleNames[0]);
						if (index == -1) {
							return(null);
						}
						moduleName = moduleNames[index];
					}
					if (moduleName == null) {
						return(null);
					}
					Object [] value = validModules.get(moduleName);
					String moduleKey = (String)value[0];
					ancoplus = (I_AncoProduct)value[1];
					moduleDatabase = (ADatabase)value[2];
					CalculationModule module = (CalculationModule)moduleList.get(moduleKey);
					// The name is built as prefix + "RechteckInnen", the class that holds
					// makeAncoPLUS for the chosen module.
					String className = module.getCalculationClassPrefix() + "Rechte";
					className = className + "ck";
					className = className + "Innen";
					Class<?> moduleClass = Class.forName(className);
				 	makeAncoPLUS = moduleClass.getMethod(methodName, new Class[] {String.class, AAncoPLUS.class, String.class});
				}
			} else {
				makeAncoPLUS = mModulClass.getMethod(methodName, new Class[] {String.class, AAncoPLUS.class, String.class});
			}
			if (production && !ancoplusInThisDatabase)
				return(null);

		    if (makeAncoPLUS == null) {
		    	return(null);
		    }
		    // mDatabase temporarily points to the module database that owns the product and is set
		    // back after the call returns.
		    ADatabase dbSave = mDatabase;
		    mDatabase = moduleDatabase;
		    ap = null;
		    // A copy of the product is built so that the type name set below does not change the
		    // database instance.
		    if (ancoplus instanceof AAncoLIGHT) {
		    	ap = new AAncoLIGHT((AAncoLIGHT)ancoplus);
		    } else if (ancoplus instanceof AAncoPLUSForte) {
		       	ap = new AAncoPLUSForte((AAncoPLUSForte)ancoplus);
		    } else {
		    	ap = new AAncoPLUS((AAncoPLUS)ancoplus);
		    }
	        ap.setTypenBezeichnung(pType.toUpperCase());
	        Object retVal = makeAncoPLUS.invoke(null, new Object [] {pType, ap, pKey});
	        mDatabase = dbSave;
	        return((AShapeAncoPLUSGroundPlan)retVal);
	    } catch (NoSuchMethodException ex) {
	    	JOptionPane.showMessageDialog(ALibGlobals.getFrame(),
	                           ATextResource.getText(ERROR_INVALID_MODULE_METHOD_KEY) +  " (" + mModulClass.getName() + "." + methodName + "())",
	                           ATextResource.getText(ERROR_TITLE_KEY),
	                           JOptionPane.ERROR_MESSAGE);
	    } catch(Exception ex) {
	    	  ex.printStackTrace();
	    	  ATrace.showErrorLog();	    	  
	    }
	    return(null);
	}
	
   /** Generationsmethode fuer Ancosan.
 	* @param pType Ancosan-Typ
 	* @result Ancosan zeichnen, wenn Generationsmethode existiert
	*/
	public static AShapeAncosanGroundPlan makeAncosan(String pType, String pKey, int pAnchorCount)
	{
		String methodName = METHOD_MAKE_ANCOSAN;
	    try {
	        Class<?>[] paramClass = { String.class, String.class, Integer.class };
	 	    Method makeAncosan = mModulClass.getMethod(methodName, paramClass);
	        Object [] obj = { pType, pKey, pAnchorCount };
			return((AShapeAncosanGroundPlan)makeAncosan.invoke(null, obj));
	    } catch (NoSuchMethodException ex) {
	    	JOptionPane.showMessageDialog(ALibGlobals.getFrame(),
	                           ATextResource.getText(ERROR_INVALID_MODULE_METHOD_KEY) +  " (" + mModulClass.getName() + "." + methodName + "())",
	                           ATextResource.getText(ERROR_TITLE_KEY),
	                           JOptionPane.ERROR_MESSAGE);    	      
	    } catch(Exception ex) {
	    	  ex.printStackTrace();
	    	  ATrace.showErrorLog();	    	  
	    }
	    return(null);
	}
	
	/** Ermittelt den Kurztyp eines Ancoplus-Typs (Buchstaben vor der ersten Ziffer, klein geschrieben)
 	* @param pType Ancoplus-Typ
 	* @result Kurztyp oder null, wenn keine Ziffer gefunden
	*/	
	protected static String getAncoplusShortType(String pType)
	{
		  int digitIndex = 0;
		  
		  int index1 = pType.indexOf("-");
		  if( index1 < 1 ) index1 = pType.length();
		  for( int ii = 0; ii < index1; ii++ ) {
		      char c = pType.charAt(ii);
		      if( Character.isDigit(c) == true ) {
		        digitIndex = ii;
		        break;
		      }
		  }
		  if( digitIndex == 0 ) return(null);
		  return(pType.substring(0, digitIndex).toLowerCase());      
	}
	
   /** Suche nach tatsaechlichen Ancoplus in Datenbank
 	* @param pLongType Ancoplus-Typ
 	* @result Passende Verankerung aus Datenbank
	*/
	public static AAncoPLUS getAncoplusFromDatabase(String pLongType)
	{
		String methodName = METHOD_GET_ANCOPLUS_FROM_DATABASE;
		try {		  
	        Class<?>[] paramClass = { String.class };
	    	Method getAncoPLUS = mModulClass.getMethod(methodName, paramClass);	                                    
	        return((AAncoPLUS)getAncoPLUS.invoke((Object)null, new Object[] {pLongType}));
	    } catch (NoSuchMethodException ex) {
	           	JOptionPane.showMessageDialog(ALibGlobals.getFrame(),
	                           ATextResource.getText(ERROR_INVALID_MODULE_METHOD_KEY) +  " (" + mModulClass.getName() + "." + methodName + "())",
	                           ATextResource.getText(ERROR_TITLE_KEY),
	                           JOptionPane.ERROR_MESSAGE);    	      
	    } catch(Exception ex) {
	    	  ex.printStackTrace();
	    	  ATrace.showErrorLog();	    	  
	    }
	    return(null);
	}
	
	/** The kc factor for schubanchor ancoplus should be defined in the appropriate calculation module.
	 *  Otherwise default values are used.
 	* @result kc-factor
	*/	
	
	public static double getAncoplusSchubKc()
	{
		String methodName = METHOD_GET_ANCOPLUS_SCHUB_KC;
		try {		  
	    	Method getAncoplusSchubKc = mModulClass.getMethod(methodName, (Class<?>[])null);	                                    
	        return(((Double)getAncoplusSchubKc.invoke((Object [])null, (Object [])null)).doubleValue());
	    } catch (Exception e) {
	    	//the module method failed, so use the default values here
	    	String kvId = mPosition.getAncoplusSchubKvID();
	    	// Fallback kc values: 0.6 when kv < 3, otherwise 0.4; COEFFICIENT_KV_3 always gives
	    	// 0.4; any other id gives -1.
	    	switch (kvId) {
	    	case "COEFFICIENT_KV_INPUT": return(mPosition.getAncoplusSchubKv() < 3 ? 0.6 : 0.4);   
	    	case "COEFFICIENT_KV_MDINT_MDEXT":
	    	case "COEFFICIENT_KV_MD": return(mPosition.getKvInnen() < 3 ? 0.6 : 0.4);   
	    	case "COEFFICIENT_KV_3" : return(0.4);
	    	}
	    	return(-1);
	    }
	}
	
	/** Loescht Striktes Pilz Bereich
	*/
	public static void removeStahlpilzFix()
	{
		ADrawList drawList = mGUI.mDrawList;
		// Openings are saved before updateAll(false) redraws the plan and restored afterwards, so
		// removing the head does not lose them.
		ArrayList<I_GraphicElement> savedOpenings = drawList.saveOpenings();
		mGUI.updateAll(false);					  						  
		mPosition.setStahlpilzTyp(""); 
		if( savedOpenings != null ) {
			drawList.restoreOpenings(savedOpenings, mPosition);
		}
	}
	
	/** Zeichnet striktes Pilz Bereich
	* @param pShearHead Pilz
	*/
	public static void addStahlpilzFix(AStahlpilz pShearHead)
	{	
		System.out.println("Reinforcement..ACalculation.addStahlpilzFix()");
		if (mGUI != null) {
			mGUI.updateAll(false);					  		
		}
		drawStahlpilz(pShearHead, "pilzF");                
		if (mGUI != null) {
			mGUI.getAreaList().addRectangleSupport(mPosition);
			createUI(mPosition);
			mGUI.updateShapeUI();
		}
	}
	
   /** Zeichnet striktes Pilz Bereich fuer einen speziellen Pilz
	* @param pShapeStahlpilz Pilz
	*/
	public static void addStahlpilzSpecial(AShapeStahlpilz pShapeStahlpilz)
	{	
		System.out.println("Reinforcement..ACalculation.addStahlpilzSpecial() delete 'mGUI.updateAll(false)'");
		// mGUI is dereferenced here before its null check below, so a GUI is required.
		ADrawList drawList = mGUI.mDrawList;
		ArrayList<I_GraphicElement> savedOpenings = drawList.saveOpenings();
		if (mGUI != null) {
			mGUI.updateAll(false);					  		
		}
		drawStahlpilz(pShapeStahlpilz, "pilzF");                
		if (mGUI != null) {
			mGUI.getAreaList().addRectangleSupport(mPosition);
			createUI(mPosition);
			mGUI.updateShapeUI();
		}
		if (savedOpenings != null) {
			drawList.restoreOpenings(savedOpenings, mPosition);
		}
	}
	
	/** Berechnet kleinere Pilz
	@result bool
	*/     
	public static boolean calculateStahlpilz()
	{	
		System.out.println("Reinforcement..ACalculation.calculateStahlpilz()");
		String methodName = METHOD_CALCULATE_STAHLPILZ;	    
		try {		  
	           Method calculateStahlpilz = mModulClass.getMethod(methodName, new Class[] {});	                                    
	           return((Boolean)calculateStahlpilz.invoke((Object)null, new Object[] {}));
	    } catch (NoSuchMethodException ex) {
	           JOptionPane.showMessageDialog(ALibGlobals.getFrame(),
	                           ATextResource.getText(ERROR_INVALID_MODULE_METHOD_KEY) +  " (" + mModulClass.getName() + "." + methodName + "())",
	                           ATextResource.getText(ERROR_TITLE_KEY),
	                           JOptionPane.ERROR_MESSAGE);    	      
	    } catch(Exception ex) {
	    	  ex.printStackTrace();
	    	  ATrace.showErrorLog(); 
	    }
	    return(false);
	}
	
/**
 * The module fills pValidShearHeads with the possible heads; the return value reports success.
 */
public static boolean fillStahlpilzFixTable(Vector<Object> pValidShearHeads) 
{	
	    String methodName = METHOD_LOAD_POSSIBLE_SHEARHEADS;	    
	    try {		  
           Method loadPossibleShearHeads  = mModulClass.getMethod(methodName, Vector.class);	                                    
	       return((Boolean)loadPossibleShearHeads.invoke(null, new Object[] {pValidShearHeads}));
	    } catch (NoSuchMethodException ex) {
	           JOptionPane.showMessageDialog(ALibGlobals.getFrame(),
	                           ATextResource.getText(ERROR_INVALID_MODULE_METHOD_KEY) +  " (" + mModulClass.getName() + "." + methodName + "())",
	                           ATextResource.getText(ERROR_TITLE_KEY),
	                           JOptionPane.ERROR_MESSAGE);    	      
	    } catch(Exception ex) {
	    	  ex.printStackTrace();
	    	  ATrace.showErrorLog(); 
	    }
	    return(false);
	}    

	/** Dispatch method to determine the validity of a special shearhead
 	* @param pShearHead
 	*/
	public static boolean testShearHeadSpecial(AStahlpilz pShearHead)
	{                
		String methodName = METHOD_TEST_SHEARHEAD_SPECIAL;	    
	    try {		  
	           Method testShearHeadSpecial = mModulClass.getMethod(methodName, AStahlpilz.class);	                                    
	           return((Boolean)testShearHeadSpecial.invoke(null, new Object[] {pShearHead}));
	    } catch (NoSuchMethodException ex) {
	           JOptionPane.showMessageDialog(ALibGlobals.getFrame(),
	                           ATextResource.getText(ERROR_INVALID_MODULE_METHOD_KEY) +  " (" + mModulClass.getName() + "." + methodName + "())",
	                           ATextResource.getText(ERROR_TITLE_KEY),
	                           JOptionPane.ERROR_MESSAGE);    	      
	    } catch(Exception ex) {
	    	  ex.printStackTrace();
	    	  ATrace.showErrorLog(); 
	    }
	    return(false);
	}

	/** test values for mauerversetzt	
	 */
	public static void testValuesOnMauerVersetzt()
	{	  
	    try {
	    	Method testValues  = mModulClass.getMethod(METHOD_TEST_INPUT_VALUES, (Class [])null);
	    	// Missing module methods and failures are ignored on purpose, so modules without input
	    	// tests still work.
	    	testValues.invoke ((Object [])null, (Object [])null);
	    } catch (Exception ex) {
	    	// Fehler werden ignoriert
	    }
	}
	
	/** Angabe der maximalen Pilzhoehe fuer spez.Anw.
	 * @result HPmax
	 * */        
	public static int calculateHPmax()
	{
		String methodName = METHOD_CALCULATE_HPMAX;	    
		try {		  
	           Method calculateHPmax = mModulClass.getMethod(methodName, new Class[] {});	                                    
	           return((Integer)calculateHPmax.invoke((Object)null, new Object[] {}));
	    } catch (NoSuchMethodException ex) {
	           JOptionPane.showMessageDialog(ALibGlobals.getFrame(),
	                           ATextResource.getText(ERROR_INVALID_MODULE_METHOD_KEY) +  " (" + mModulClass.getName() + "." + methodName + "())",
	                           ATextResource.getText(ERROR_TITLE_KEY),
	                           JOptionPane.ERROR_MESSAGE);    	      
	    } catch(Exception ex) {
	    	  ex.printStackTrace();
	    	  ATrace.showErrorLog(); 
	    }
	    return(0);
	}
	
	/** Generalized method to calculate a value with a calculation module
 	* @result result
	*/	  
	public static double getDoubleWithMethod(String pMethodName)
	{
		Method method = null;
		try {
			method = mModulClass.getMethod(pMethodName, new Class[] {});	                                    
	        return((Double)method.invoke((Object)null, new Object[] {}));
	    } catch (NoSuchMethodException ex) {
	           JOptionPane.showMessageDialog(ALibGlobals.getFrame(),
	                           ATextResource.getText(ERROR_INVALID_MODULE_METHOD_KEY) +  " (" + mModulClass.getName() + "." + pMethodName + "())",
	                           ATextResource.getText(ERROR_TITLE_KEY),
	                           JOptionPane.ERROR_MESSAGE);    	      
	    } catch(Exception ex) {
	    	  ex.printStackTrace();
	    	  ATrace.showErrorLog(); 
	    }
	    return(0);
	}
	
	/** Berechnet Vdex fuer die letzt berechnete Position
	 * */        
	public static void calculateVdex()
	{
		String methodName = METHOD_CALCULATE_VDEX;	    
	    try {		  
	           Method calculateVdex = mModulClass.getMethod(methodName, new Class[] {});	                                    
	           calculateVdex.invoke((Object)null, new Object[] {});
	    } catch (NoSuchMethodException ex) {
	           JOptionPane.showMessageDialog(ALibGlobals.getFrame(),
	                           ATextResource.getText(ERROR_INVALID_MODULE_METHOD_KEY) +  " (" + mModulClass.getName() + "." + methodName + "())",
	                           ATextResource.getText(ERROR_TITLE_KEY),
	                           JOptionPane.ERROR_MESSAGE);    	      
	    } catch(Exception ex) {
	    	  ex.printStackTrace();
	    	  ATrace.showErrorLog(); 
	    }
	}
	
	/** Berechnet vDex fuer eine beliebige Position
	 * @param pPosition Das Positionsobjekt
	 * */        
	public static void calculateVdex(APosition pPosition)
	{
		String methodName = METHOD_CALCULATE_VDEX;	    
	    try {		  
	           Class<?>[] paramClass = {APosition.class};
	           Method calculateVdex = mModulClass.getMethod(methodName, paramClass);	                                    
	           calculateVdex.invoke((Object)null, pPosition);
	    } catch (NoSuchMethodException ex) {
	           JOptionPane.showMessageDialog(ALibGlobals.getFrame(),
	                           ATextResource.getText(ERROR_INVALID_MODULE_METHOD_KEY) +  " (" + mModulClass.getName() + "." + methodName + "())",
	                           ATextResource.getText(ERROR_TITLE_KEY),
	                           JOptionPane.ERROR_MESSAGE);    	      
	    } catch(Exception ex) {
	    	// Without a module class the error is dropped silently.
	    	if( mModulClass == null ) return;
	    	  ex.printStackTrace();
	    	  ATrace.showErrorLog(); 
	    }
	}
	
	/** Ermittelt die statischen Hoehen dx und dy fuer das Schubbewehrungsystem
	*/
	protected static boolean calculateDxDy()
    {
		int dx, dy, diamX, diamY;
		String msg = null;
		
	    if (mPosition.getUGType() == ADefines.UG_POST_DIAM_DIST) {	    	
	        diamX = mPosition.getUGDiamX();
	        diamY = mPosition.getUGDiamY();
	        if (mPosition.getDecke().equals("DECKE_FLACH")) {
	          if (mPosition.getUGLayerType() == ADefines.UG_LAYER_X13_Y24) {
	        	  dx = m_do-mPosition.getBUTop()-diamY-diamX/2; //Untere Lage
	        	  dy = m_do-mPosition.getBUTop()-diamY/2;
	          } else {
	        	  dx = m_do-mPosition.getBUTop()-diamX/2;  //Obere Lage
	        	  dy = m_do-mPosition.getBUTop()-diamX-diamY/2;
	          }
	        } else {
	          if (mPosition.getUGLayerType() == ADefines.UG_LAYER_X13_Y24) {
	        	  dx = m_do-mPosition.getBUDown()-diamX/2; //Untere Lage
	        	  dy = m_do-mPosition.getBUDown()-diamX-diamY/2;
	          } else {
	        	  dx = m_do-mPosition.getBUDown()-diamY-diamX/2; //Obere Lage
	        	  dy = m_do-mPosition.getBUDown()-diamY/2;
	          }
	        }	        
	       
	        // Without the shear anchor option, the mean (dx+dy)/2 becomes HM and must be at least
	        // 140 mm.
	        if (!mPosition.isAncoplusSchub()) {
	        	int d = mPosition.getHM();
	        	int dMittel = (dx + dy)/2; 
	        	if (d != dMittel) {
	        		mPosition.setHM(dMittel);
	        		
	        		ADynamicPanel externalPanel = mGUI.getExternalPanel();
	        		if (externalPanel != null) {
	        			externalPanel.setFields();
	        		}
	        	}
	        	int minHM = 140;
	        	if (dMittel < minHM) {
	        		long key = mProperties.getAccessKey();
	        		// Access key bit 0x2000 allows an internal minimum read from the HM_MIN_INTERN
	        		// text. If that text is not a number, 140 stays.
	        		if ((key & 0x2000L) == 0) {
	        			writeResultError(String.format(ATextResource.getText(ERROR_SMALL_HM_KEY), dMittel, minHM));
	        			return(false);
	        		} else {
	        			try {
	        				minHM = Integer.parseInt(ATextResource.getText("HM_MIN_INTERN"));
	        			} catch (NumberFormatException ex) {
	        			}
	        			if (dMittel < minHM) {	        		
	        				writeResultError(String.format(ATextResource.getText(ERROR_SMALL_HM_KEY), dMittel, minHM));
	        				return(false);
	        			}
	        		}
	        	}
	        }
	        msg = null;
	        // The edge distance may be at most 5·dx and 5·dy. At a corner, both distances above
	        // the limit give the edge message, and only one above it gives the corner message.
	        if( mPosition.getLage().equals("LAGE_RAND")) {
	        	if (m_rb > 5*dx) {
	        		msg = String.format(ATextResource.getText(ERROR_BIG_EDGEDISTANCE_KEY), 5*dx);  
	        	} else if (m_rb > 5*dy)	{
	        		msg = String.format(ATextResource.getText(ERROR_BIG_EDGEDISTANCE_KEY), 5*dy);
	        	}
	        } else if (mPosition.getLage().equals("LAGE_ECK")) {  //ECK
	        	if( m_rb > 5*dx && m_rd > 5*dx ) {	       
	        		msg =  String.format(ATextResource.getText(ERROR_BIG_EDGEDISTANCE_KEY), 5*dx);
	        	}else {
	        		if( m_rb > 5*dy && m_rd > 5*dy) {	        		
	        			msg =  String.format(ATextResource.getText(ERROR_BIG_EDGEDISTANCE_KEY), 5*dy);	        		
	        		}else {
	        			if (m_rb > 5*dx || m_rd > 5*dx) {	        									
	        				msg =  String.format(ATextResource.getText(ERROR_BIG_CORNERDISTANCE_KEY), 5*dx);	        			
	        			}else{
	        				if (m_rb > 5*dy || m_rd > 5*dy) {	        								
	        					msg =  String.format(ATextResource.getText(ERROR_BIG_CORNERDISTANCE_KEY), 5*dy);	        							
	        				}	        			
	        			}        		
	        		}						    	
	        	}							
	        }
	        if (msg != null) {	        	
	        	writeResultError(msg);
	     		return(false);	        	
	        }
	    }else if( mPosition.getUGType() == ADefines.UG_DIAM_NUMBER ) {       
	        diamX = mPosition.getUGDiamX();
	        diamY = mPosition.getUGDiamY();
	        if (mPosition.getDecke().equals("DECKE_FLACH")) {
	          if (mPosition.getUGLayerType() == ADefines.UG_LAYER_X13_Y24) {
	        	  dx = m_do-mPosition.getBUTop()-diamY-diamX/2;
	          } else {
	        	  dx = m_do-mPosition.getBUTop()-diamX/2;
	          }
	        } else {
	          if (mPosition.getUGLayerType() == ADefines.UG_LAYER_X13_Y24) {	      			  
	        	  dx= m_do-mPosition.getBUDown()-diamX/2;
	          } else {
	        	  dx = m_do-mPosition.getBUDown()-diamY-diamX/2;
	          }
	        }
	        // Type 5 uses one height for both directions.
	        dy = dx;
	      } else if( mPosition.getUGType() == 1 ) {	    	
	        dx = mPosition.getHM();
	        dy = dx;
	      } else {
	        // For other types dx/dy come from the input; they are only checked when the expanded
	        // display is on, and they are not written back.
	        if (!mPosition.isDisplayExpanded()) return(true);
	
	        dx = mPosition.getHMx();
	        dy = mPosition.getHMy();
	        // dx und dy muessen zur Lage der Bewehrung passen
	        if (mPosition.getDecke().equals("DECKE_FLACH")) {
	          if (mPosition.getUGLayerType() == ADefines.UG_LAYER_X13_Y24) {
	            if (dx > dy) {
	        		writeResultError(ERROR_DX_TOO_BIG_KEY);
	        		return(false);
	            }
	          } else if (dy > dx) {	        	  
        		writeResultError(ERROR_DY_TOO_BIG_KEY);
        		return(false);
			  }
	        }else if (mPosition.getUGLayerType() == ADefines.UG_LAYER_X13_Y24) {
	          if (dy > dx) {	        	  
          		writeResultError(ERROR_DY_TOO_BIG_KEY);
          		return(false);
	          }
	        } else if (dx > dy) {	        	  
        		writeResultError(ERROR_DX_TOO_BIG_KEY);
        		return(false);
	        }
	        return(true);
	      }
	      mPosition.setHMx(dx);
	      mPosition.setHMy(dy);

	      // With the shear anchor option, HM follows dx.
	      if (mPosition.isAncoplusSchub()) {
	    	  mPosition.setHM(dx);
	      }
	      return(true);
	}
	
	/** Berechnet das Ancosan-Moment und setzt es in der Position.
	 * @param pAncoProduct the anchor platform or tipped strip
	 */
	public static void calculateAncosanMsan(I_AncoProduct pAncoProduct)
	{
		if (!(pAncoProduct instanceof AAncosan)) return;
		AAncosan ancosan = (AAncosan)pAncoProduct;
		int diameter = ancosan.getDA();
		double Mmax, Msan;
		// Msan is limited from above by 0.12·DA·0.9·800·As/1.25 and from below by the minimum
		// torque; the product's maximum torque is applied last, so it overrides the minimum. If
		// m_hm or m_nas is 0 the division yields infinity, which the clamps then limit.
		Mmax = 0.12 * diameter * 0.9 * 800.0 * ancosan.getAnkerQuerschnitt() / 1.25;
		Msan = 0.12 * diameter * mPosition.getAncosanVser() * mPosition.getAncosanDistance() / (0.9 * m_hm * m_nas);
		if (Msan > Mmax) {
			Msan = Mmax;
		}
		if (Msan < ancosan.getDrehmomentMin()) {
			Msan = ancosan.getDrehmomentMin();
		}
		Mmax = Math.min(ancosan.getDrehmomentMax(), Mmax);
		if (Msan > Mmax) {
			Msan = Mmax;
		}
		mPosition.setAncosanMsan((int)Msan);
	}
	
	/** Shows a dialog to show price and details of recommended reinforcement products.
	 */
	public static void showReinforcementSuggestions()
	{
		String methodName = METHOD_SHOW_REINFORCEMENT_SUGGESTIONS;
		try {		  
	          Method showReinforcementSuggestions = mModulClass.getMethod(methodName, (Class<?>[])null);	                                    
	          showReinforcementSuggestions.invoke((Object [])null, (Object [])null);
	    } catch (NoSuchMethodException ex) {
	           JOptionPane.showMessageDialog(ALibGlobals.getFrame(),
	                           ATextResource.getText(ERROR_INVALID_MODULE_METHOD_KEY) +  " (" + mModulClass.getName() + "." + methodName + "())",
	                           ATextResource.getText(ERROR_TITLE_KEY),
	                           JOptionPane.ERROR_MESSAGE);    	      
	    } catch(Exception ex) {
	    	  ex.printStackTrace();
	    	  ATrace.showErrorLog();	    	  
	    }
	}
	
	/** Testet die Gueltigkeit des gewuenschten Aussschnitts
 	* @param pShapeOpening
 	* @return false wenn der Ausschnitt ganz in einem verbotenen Bereich liegt
	*/
	public static boolean isOpeningValid(Shape pShapeOpening)
	{
		// The union of zone and opening equals the zone only when the opening lies completely
		// inside it; a partly covered opening is still valid.
		if( mForbiddenZoneList.isEmpty() ||  pShapeOpening == null ) return(true);
		Area testArea = new Area();
		Area openingArea = new Area(pShapeOpening);
		for(Area forbiddenZone : mForbiddenZoneList) {
			testArea.reset();
			testArea.add(forbiddenZone);
			testArea.add(openingArea);
			if( testArea.equals(forbiddenZone) ) return(false); 
		}
		return(true);
	}
	
	/** Verbietet einen Bereich.
	 * @param pForbiddenZone der verbotene Bereich
	 */
	public static void addForbiddenZone(Area pForbiddenZone)
	{
		mForbiddenZoneList.add(pForbiddenZone);
		// The cached union is dropped so that the next build includes the change.
		deleteTotalForbiddenArea();
	}
	
	/** Loescht den verbotenen Bereich.
	 * @param pForbiddenZone der verbotene Bereich
	 */
	public static void removeForbiddenZone(Area pForbiddenZone)
	{
		mForbiddenZoneList.remove(pForbiddenZone);
		deleteTotalForbiddenArea();
	}	
		
	/** Loescht alle verbotene Bereiche 
	 */
	public static void clearForbiddenZones()
	{
		mForbiddenZoneList.clear();
		deleteTotalForbiddenArea();
	}
	
	/** Dreht alle verbotenen Bereiche und die Sektor-Arrays (Innen- und Ankerumfang)
	 * wird beauftragt wenn Platte gedreht wird
	 * @param pAngle der gedrehte Winkel (Grad)
	 */
	public static void rotateForbiddenZones(int pAngle)
	{
		ATrace.trace(4, "======> ACalculation.rotateForbiddenZones()");
		AffineTransform at = AffineTransform.getRotateInstance(Math.toRadians(pAngle));
		for(Area forbiddenZone : mForbiddenZoneList) {
			forbiddenZone.transform(at);
		}
		int [] array = null;
		// Each degree is two sectors, so 90 degrees shift by 180. The value must not exceed the
		// array size, or the copies fail. Positive angles move entries toward higher indices with
		// wrap-around.
		int sectors = Math.abs(pAngle * SIZE_ARRAY_UI/360);
		int [] destArray = new int[SIZE_ARRAY_UI];
		
		array = m_ArrayUI;
		if( pAngle >= 0 ) {
			System.arraycopy(array, 0, destArray, sectors, SIZE_ARRAY_UI-sectors);
			System.arraycopy(array, SIZE_ARRAY_UI-sectors, destArray, 0, sectors);
		} else {
			System.arraycopy(array, 0, destArray, SIZE_ARRAY_UI-sectors, sectors);
			System.arraycopy(array, sectors, destArray, 0, SIZE_ARRAY_UI-sectors);
		}
		System.arraycopy(destArray, 0, array, 0, SIZE_ARRAY_UI);

		// Only the flag row of UA is rotated; the distance row keeps its indices.
		array = m_ArrayUA[FLAG_ARRAY_UA];
		sectors = Math.abs(pAngle * SIZE_ARRAY_UA/360);
		destArray = new int[SIZE_ARRAY_UA];

		if( pAngle >= 0 ) {
			System.arraycopy(array, 0, destArray, sectors, SIZE_ARRAY_UA - sectors);
			System.arraycopy(array, SIZE_ARRAY_UA - sectors, destArray, 0, sectors);
		} else {
			System.arraycopy(array, 0, destArray, SIZE_ARRAY_UA - sectors, sectors);
			System.arraycopy(array, sectors, destArray, 0, SIZE_ARRAY_UA - sectors);
		}
		System.arraycopy(destArray, 0, array, 0, SIZE_ARRAY_UA); 
	}
	
	/** Setzt einen verbotenen Bereich fuer Innenumfang.
 	* @param pStartAngle Startwinkel (Grad).
	* @param pEndAngle Endwinkel (Grad).
 	*/
	public static void addForbiddenZone(double pStartAngle, double pEndAngle)
	{
		ATrace.trace(4, "======> ACalculation.addForbiddenZone()");
		// 402 marks sectors as forbidden in array 410 (inner perimeter); 411 below is the anchor
		// perimeter.
		ACalculation.updateDeltaAlpha(pStartAngle, pEndAngle, 0, 0, 402, 410);
	}
		
	/** Setzt einen verbotenen Bereich fuer Ankerumfang.
	 * @param pStartAngle Startwinkel (Grad).
	 * @param pEndAngle Endwinkel (Grad).
	 */
	public static void addForbiddenZoneUA(double pStartAngle, double pEndAngle)
	{		
		ATrace.trace(4, "======> ACalculation.addForbiddenZoneUA()");
		ACalculation.updateDeltaAlpha(pStartAngle, pEndAngle, 0, 0, 402, 411);
	}
	
	/** Loescht alle verbotene Bereiche.
	 */
	public static void removeForbiddenZone()
	{
		ATrace.trace(4, "======> ACalculation.removeForbiddenZone()");
		// 0..360 degrees covers every sector, so all forbidden marks are lifted.
		ACalculation.updateDeltaAlpha(0, 360, 0, 0, 403, 410);
	}
	
	/** Loescht alle verbotene Bereiche.
	 */
	public static void removeForbiddenZoneUA()
	{
		ATrace.trace(4, "======> ACalculation.removeForbiddenZoneUA()");
	    ACalculation.updateDeltaAlpha(0, 360, 0, 0, 403, 411);
	}
	
	/** Aktualisierung des konstruktiven Ausschnittes
 	* @param pStartAngle Startwinkel (Grad)
	* @param pEndAngle Endwinkel (Grad)
	* @param pShapeOpening Ausschnitt
 	*/
	public static void refreshDeltaAlpha(double pStartAngle, double pEndAngle, int pStartValue,
                                         int pEndValue, Shape pShapeOpening)
	{
		ATrace.trace(4, "======> ACalculation.refreshDeltaAlpha()");
		// Openings lying completely in a forbidden zone are ignored; both arrays are updated
		// before UA is recomputed.
		if (isOpeningValid(pShapeOpening)) {
			ACalculation.updateDeltaAlpha(pStartAngle, pEndAngle, pStartValue, pEndValue, 400, 410);
			ACalculation.updateDeltaAlpha(pStartAngle, pEndAngle, pStartValue, pEndValue, 400, 411);
			ACalculation.updateUA();
		}
	}
	
	/** Addiert einen Ausschnitt fuer Innen- und Ankerumfang.
 	* @param pStartAngle Startwinkel (Grad)
	* @param pEndAngle Endwinkel (Grad)
	* @param pShapeOpening Ausschnitt
 	*/
	public static void addDeltaAlpha(double pStartAngle, double pEndAngle, int pStartValue,
	                                 int pEndValue, Shape pShapeOpening)
	{
		ATrace.trace(4, "======> ACalculation.addDeltaAlpha()");
		if (isOpeningValid(pShapeOpening)) {
			ACalculation.updateDeltaAlpha(pStartAngle, pEndAngle, pStartValue, pEndValue, 400, 410);
			ACalculation.updateDeltaAlpha(pStartAngle, pEndAngle, pStartValue, pEndValue, 400, 411);
			ACalculation.updateUA();
		}
		mGUI.updateCalculation(false);
	}
	
	/** Entfernt einen Ausschnitt fuer Innen- und Ankerumfang
	 * @param pStartAngle Startwinkel (Grad)
	 * @param pEndAngle Endwinkel (Grad)
	 * @param pShapeOpening Ausschnitt
	 */
	public static void removeDeltaAlpha(double pStartAngle, double pEndAngle, int pStartValue,
                                        int pEndValue, Shape pShapeOpening)
	{
		ATrace.trace(4, "======> ACalculation.removeDeltaAlpha()");
		ACalculation.updateDeltaAlpha(pStartAngle, pEndAngle, pStartValue, pEndValue, 401, 410);
		ACalculation.updateDeltaAlpha(pStartAngle, pEndAngle, pStartValue, pEndValue, 401, 411);
		ACalculation.updateUA();
		mGUI.updateCalculation(false);
	}
	
	/** Aktualisiert die Sektoren zwischen Start- und Endwinkel im Array fuer Innen- (410) oder Ankerumfang (411).
 	* @param pStartAngle Startwinkel (Grad)
	* @param pEndAngle Endwinkel (Grad)
	* @param pAction 400 = addieren, 401 = entfernen, 402 = verbieten, 403 = Verbot aufheben
	* @param pArrayType 410 = Innenumfang, 411 = Ankerumfang
 	*/
	private static void updateDeltaAlpha(double pStartAngle, double pEndAngle, int pStartValue,
                                         int pEndValue, int pAction, int pArrayType)
	{
		ATrace.trace(4, "======> ACalculation.updateDeltaAlpha()");
		int [] array = null;
		int arraySize = 0;
		
		if( pArrayType == 410 ) {
			array = m_ArrayUI;
			arraySize = SIZE_ARRAY_UI;
		} else if( pArrayType == 411 ) {
			array = m_ArrayUA[FLAG_ARRAY_UA];
			arraySize = SIZE_ARRAY_UA;
		} else {
	    	Exception ex = new Exception("invalid array type: " + pArrayType);
	    	ex.printStackTrace();
	    	System.out.println(ATrace.getTraceLog());
			return;
		}
		
	    // Angles map to sectors by rounding. Example: 350 to 10 degrees gives 700 to 20; since
	    // first > last, last becomes 740 and indices from 720 up wrap to 0..20. Both ends are
	    // inclusive, so 360 degrees also touches sector 0.
	    int firstSector = (int)Math.round(pStartAngle*arraySize/360.0);
	    int lastSector = (int)Math.round(pEndAngle*arraySize/360.0);
	    if( firstSector > lastSector ) lastSector += arraySize;
	    
	    for(int ii = firstSector; ii <= lastSector; ii++ ) {		 
	        if( ii < arraySize ) {
	        	// Forbidding keeps the opening count: n becomes -(n+1), so 2 becomes -3 and 0
	        	// becomes -1; 403 reverses this, so -3 becomes 2.
	        	if (pAction ==  402 ) {
	        		if( array[ii] >= 0 ) {	        		
	        			array[ii] = -1*(Math.abs(array[ii])+1);
	        		}
	        	} else if (pAction ==  403 ) {
	        		if( array[ii] < 0 ) {	        		
	        			array[ii] = Math.abs(array[ii])-1;
	        		}
	        	} else if (pAction == 400 ) {	        		
	        		if( array[ii] < 0 ) {
	        			array[ii] -= 1;
	        		} else {
	        			array[ii] += 1;
	        		}
	        	} else if (pAction ==  401 ) {	        		
	        		if( array[ii] < 0 ) {
	        			array[ii] += 1;
	        		} else {
	        			array[ii] -= 1;
	        		}
	        	}
	        } else {
	       		if (pAction ==  402 ) {
	            	if( array[ii-arraySize] >= 0 ) {
	            		array[ii-arraySize] = -1*(Math.abs(array[ii-arraySize])+1);	            		
	            	}	              
	      	 } else if (pAction ==  403 ) {
	        		if( array[ii-arraySize] < 0 ) {	        		
	        			array[ii-arraySize] = Math.abs(array[ii-arraySize])-1;
	        		}	           
	        	} else if (pAction == 400 ) {	        		
	        		if( array[ii-arraySize] < 0 ) {
	        			array[ii-arraySize] -= 1;
	        		} else {
	        			array[ii-arraySize] += 1;
	        		}
	        	} else if (pAction ==  401 ) {	        		
	        		if( array[ii-arraySize] < 0 ) {
	        			array[ii-arraySize] += 1;
	        		} else {
	        			array[ii-arraySize] -= 1;
	        		} 
	        	}	            
	        }
	    }
	    // Openings changed, so the cached opening area and forbidden area must be rebuilt.
	    clearTotalOpeningArea();
	}
	
	/** Iteration ueber den Cosinus-Satz (Bisektion).
	* @param pRadAlpha Winkel (Radiant)
	* @param pX x-Koordinate des Kreismittelpunktes
	* @param pY y-Koordinate des Kreismittelpunktes
	* @param pR Kreisradius
 	* @return approximierter Abstand b
	*/
	protected static double iterationCos(double pRadAlpha, double pX, double pY, int pR)
	{ 
		double cosGamma = Math.cos(Math.abs(pRadAlpha- Math.atan2(pY, pX)));
	    double c2 = Point2D.distanceSq(0, 0, pX, pY);	    
	    double c = Math.sqrt(c2);
	    double a2 = Math.pow(pR, 2);	    
	    double bMin = Math.min( Point2D.distance(0, 0, pX, pY+pR), Point2D.distance(0, 0, pX+pR, pY)); 
	    double bMax = c+pR;
	    double b = 0, delta;
	    double cCos = 2*c*cosGamma;
	    delta = 1000;
	    
	    // iterative on root of: b2-b*cCos+(c2-a2) = 0
	    while( Math.abs(bMax-bMin) > 0.5 ){
	      b = (bMin+bMax)/2;
	      delta = Math.pow(b, 2)+c2-b*cCos-a2;
	      if( delta > 0 ) {
	          bMax = b;
	      } else {
	          bMin = b;
	      }
	    }	    
	    return(b);
	}

	protected static void initUI()
	{
	    m_graphical_ui = 0;
	    m_delta_ui = 0;
	    m_delta_alfa = 0;
	    m_delta_alfa_factor = 1;
	    mFirstDeltaUIPt = false;
	    mLastPt.x = mNextPt.x;
	    mLastPt.y = mNextPt.y;
	    mLastDistancePt = 0;
	    if( mShapeUI != null ) {
	    	mShapeUI.reset();
	    	mShapeUI.moveTo(mLastPt.x, mLastPt.y);
	    }
	}
	
	/**
	 * Adds mNextPt to the UI path. pState 0 draws, a negative state starts a new subpath, and a
	 * positive state counts the step as open perimeter plus 0.5 degrees (one sector). A jump of
	 * more than twice the last step starts a new subpath, so gaps are not bridged.
	 */
	protected static void buildUI(int pState)
	{
		double nextDistancePt = mLastPt.distance(mNextPt);
	    if( mShapeUI != null ) {
		    if (pState  ==  0  ) {
		    	if( mFirstDeltaUIPt ) {
		    		mShapeUI.moveTo(mLastPt.x, mLastPt.y);
		    	} else {
		    		try {	    			
		    			if( mLastDistancePt > 0 && nextDistancePt > 2*mLastDistancePt ) {
		    				mShapeUI.moveTo(mNextPt.x, mNextPt.y);
		    			} else {
		    				mShapeUI.lineTo(mNextPt.x, mNextPt.y);
		    				m_graphical_ui += nextDistancePt;
		    				if (mOpeningGravityCentre != null) {
		    					mOpeningGravityCentre.addUiSegment(mLastPt, nextDistancePt);
		    				}
		    			}
		    		} catch(IllegalPathStateException ex) {
			    		mShapeUI.moveTo(mLastPt.x, mLastPt.y);
		    			mShapeUI.lineTo(mNextPt.x, mNextPt.y);
		    			m_graphical_ui += nextDistancePt;
    					if (mOpeningGravityCentre != null) {
    						mOpeningGravityCentre.addUiSegment(mLastPt, nextDistancePt);
    					}
		    		}
		    	}
		    } else if ( pState < 0 ) {
		    	mShapeUI.moveTo(mLastPt.x, mLastPt.y);
		    }
	    }
    	if (pState > 0) {
    		mFirstDeltaUIPt = true;
    	} else {
    		mFirstDeltaUIPt = false;
    	}
    	if( mFirstDeltaUIPt ) {
    		m_delta_ui += nextDistancePt;
    		m_delta_alfa += SIZE_SECTOR_UI;
    	}
    	mLastPt.x = mNextPt.x;
    	mLastPt.y = mNextPt.y;
    	mLastDistancePt = nextDistancePt;
	}
	
	protected static void setOpeningGravityCentre(OpeningGravityCentre pOpeningGravityCentre)
	{
		mOpeningGravityCentre = pOpeningGravityCentre;
	}
	
	protected static void initUA()
	{
	    m_graphical_ua = 0;
	    m_delta_ua = 0;	
	    mFirstDeltaUAPt = true;
	    mLastPt.x = mNextPt.x;
	    mLastPt.y = mNextPt.y;
	    mLastDistancePt = 0;
	    if( mShapeUA != null ) {
	    	mShapeUA.reset();	
	    	mShapeUA.moveTo(mLastPt.x, mLastPt.y);
	    }
	}

	/**
	 * Same as buildUI for the anchor perimeter, but the step length is remembered only for drawn
	 * steps with a shape, and no open angle is counted.
	 */
	protected static void buildUA(int pState)
	{ 
		double nextDistancePt = mLastPt.distance(mNextPt);
	    if( mShapeUA != null ) {
		    if (pState  ==  0  ) {
		    	if( mFirstDeltaUAPt ) {
		    		mShapeUA.moveTo(mLastPt.x, mLastPt.y);
		    	} else {
		    		if( nextDistancePt > 2*mLastDistancePt ) {
		    			mShapeUA.moveTo(mNextPt.x, mNextPt.y);
		    		} else {
		    			mShapeUA.lineTo(mNextPt.x, mNextPt.y);
		    			m_graphical_ua += nextDistancePt;
		    		}
		    	}
		    	mLastDistancePt = nextDistancePt;
		    } else if ( pState < 0 ) {
		    	mShapeUA.moveTo(mLastPt.x, mLastPt.y);
		    }
	    }
    	if (pState  > 0) {
    		mFirstDeltaUAPt = true;
    	} else {
    		mFirstDeltaUAPt = false;
    	}
    	if( mFirstDeltaUAPt ) {
    		m_delta_ua += nextDistancePt;
    	}
    	mLastPt.x = mNextPt.x;
    	mLastPt.y = mNextPt.y;
	}
	
		
	/** Erhoeht die Anzahl Anker um Eins (eventHandler: add_anchor)
	*/
	public static void addAncoPLUS()
	{
		// The count only changes here; the next verify() draws the new number.
		// setUpdateCalculation takes effect only after a successful calculation.
		m_nas++;
		setUpdateCalculation(true);
        mGUI.writeInfo("INFO_PLEASE_RECALCULATE");
        mGUI.setCalculated(false);            
        setUpdateCalculation(true);
        writeCheckDistancesInfo();                    
        mPosition.setChanged(true);
	}
	
	/** Verringert die Anzahl Anker um Eins (eventHandler: remove_anchor)
	*/
	public static void removeAncoPLUS()
	{
		m_nas--;
		setUpdateCalculation(true);
        mGUI.writeInfo("INFO_PLEASE_RECALCULATE");
        mGUI.setCalculated(false);            
        setUpdateCalculation(true);
        writeCheckDistancesInfo();                    
        mPosition.setChanged(true);
	}
	
	/**  returns the distance-manager for the current position. In case the position has no distance-manager, one
	*   is created automatically. Furthermore, the global distance-manager is set which might be used by other functions.
 	* @result distance-manager
	*/
	public static AAncoplusDistanceManager getDistanceManager()
	{    
		AAncoplusDistanceManager dm = null;
		
		if( mPosition != null) {
			dm = mPosition.getDistanceManager();
		    if( dm == null ) {
		      dm = AAncoplusDistanceManager.create();
		      mPosition.setDistanceManager(dm);
		      mPosition.getDrawList().add(dm);
		    }
		}else {
			dm = AAncoplusDistanceManager.create();
		}
		AGlobals.setAncoplusDistanceManager(dm);
		return(dm);
	}
	
	/** Writes a message to the log and show an error message with the given text. The error message is shown in a dialog.
	* @param pMessage message key
	*/ 
	public static void writeError(String pMessage)
	{
		if (mPosition != null) {
			mPosition.setMessage(ATextResource.getText(pMessage));
		}
		ATrace.write(3,ATextResource.getText(pMessage));
		if( mGUI != null) {
			JOptionPane.showMessageDialog(mGUI, 
						ATextResource.getText(pMessage), 
						ATextResource.getText(ERROR_TITLE_KEY),
						JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/** Show message text in the status line. The text key is used to identify the message.
	* @param pKey text key
	* @param pMessage the text that is shown
	*/ 
	protected static void writeStatusMessage(String pKey, String pMessage)
	{
		if (mGUI != null) {
			mGUI.writeStatusMessage(pKey, pMessage);
		}
	}
	
	/** Show warning message text in the status line. The text key is used to identify the message.
	* @param pKey text key
	* @param pWarning the text that is shown
	*/ 
	protected static void writeStatusWarning(String pKey, String pWarning)
	{
		if (mGUI != null) {
			mGUI.writeStatusWarning(pKey, pWarning);
		}	
	}

	/** Clears the status message completely.
	*/ 
	protected static void clearStatusMessage()
	{
		if (mGUI != null) {
			mGUI.clearStatusMessage();
		}
	}
	
	/** Clears the status message with the given key.
	* @param pKey text key
	*/ 
	protected static void clearStatusMessage(String pKey)
	{
		if (mGUI != null){
			mGUI.clearStatusMessage(pKey);
		}
	}
		
	/** Writes an error message to the text field of the calculation results.
	* @param pMessageID the message is read out of the message list with this id
	* @return the written text message
	*/ 
	protected static String writeResultError(String pMessageID)
	{
		return(writeResultError(pMessageID, ""));
	}
	
	/** Writes an error message to the text field of the calculation results.
	 * @param pMessageID the message is read out of the message list with this id
	 * @param pMessage an additional message
	 * @return the written text message
	 */
	protected static String writeResultError(String pMessageID, String pMessage)
	{
		String msg = ATextResource.getText(pMessageID) + pMessage;
		// The "E:" prefix is what start() checks to set the import status.
		mPosition.setMessage("E:" + msg);
		ATrace.write(3,msg);
		if (mGUI != null) {
			mGUI.writeResultError(msg);
		}
		return(msg);
	}
	
	/** Writes an warning message to the text field of the calculation results.
	* @param pMessageID the message is read out of the message list with this id
	* @return the written text message
	*/ 
	protected static String writeResultWarning(String pMessageID)
	{
		return(writeResultWarning(pMessageID, ""));
	}
	
	/** Writes an warning message to the text field of the calculation results.
	* @param pMessageID the message is read out of the message list with this id
	* @param pMessage an additional message
	* @return the written text message
	*/ 
	protected static String writeResultWarning(String pMessageID, String pMessage)
	{
		String msg = ATextResource.getText(pMessageID) + pMessage;
		mPosition.setMessage("W:" + msg);
		ATrace.write(3,msg);
		if( mGUI != null) {
			mGUI.writeResultWarning(msg);
		}
		return(msg);
	}
	
	/** Clears the text field of the calculation results. 
	*/
	protected static void clearResultMessage()
	{
		if (mGUI != null) {
			mGUI.clearResults();
		}
	}	
	
	/** Writes a message about the distance between the anchor and the border.
	* The distance is calculated first when it is not yet known.
	* The message is only shown when no ancoplus-distance-manager has been set.
	*/ 
	public static void writeCheckDistancesInfo()
	{
		// m_distC 0 means not yet computed; if computing it fails, no message is shown.
		if((m_distC == 0)) {
			try {
				Method calculateDistC  = mModulClass.getMethod(METHOD_CALCULATE_DIST_C, (Class<?> [])null);
				calculateDistC.invoke ((Object [])null, (Object [])null);
			} catch (Exception ex) {
				ex.printStackTrace();
		    	System.out.println(ATrace.getTraceLog());
		    	return;
		    }
		}
	    if( mPosition.getDistanceManager() == null ) {
	    	writeStatusWarning(INFO_PLEASE_CHECK_DISTANCES_KEY, ATextResource.getText(INFO_PLEASE_CHECK_DISTANCES_KEY) + " (c<=" + (int)m_distC+ "mm)");
	    }
	}
	
	/** Gibt zurueck, ob die Berechnung durchgefuehrt wurde.
	* @return true wenn die Berechnung der Position durchgefuehrt wurde
	*/
	public static boolean isCalculated()
	{
		return(mCalculated);
	}

	/** Gibt zurueck, ob die Berechnung aktualisiert werden muss.
	* @return true wenn die Berechnung aktualisiert werden muss
	*/
	public static boolean isUpdateCalculation()
	{
		return(mUpdateCalculation);
	}
	
	/** Setzt, ob die Berechnung aktualisiert werden muss.
	* @param pUpdateCalculation false oder true
	*/
	private static void setUpdateCalculation(boolean pUpdateCalculation)
	{
		setUpdateCalculation(pUpdateCalculation, true);
	}
	
	/** Setzt, ob die Berechnung aktualisiert werden muss.
	* @param pUpdateCalculation false oder true
	* @param pClearResults if true: clear results
	*/
	public static void setUpdateCalculation(boolean pUpdateCalculation, boolean pClearResults)
	{
		log("setUpdateCalculation", "calc=" + mCalculated + " updCalc=" + pUpdateCalculation);
		if (mCalculated && pUpdateCalculation) {
			mUpdateCalculation = true;
			if (pClearResults) {
				mGUI.clearResults();
			}
		}
		else {
			if (mRecalculateOldPosition) {
				mUpdateCalculation = true;
			}
			else {
				mUpdateCalculation = false;
			}
		}
	}
	
	/** If true: the old position's results are calculated with the current values.
	 * @param pRecalculateOldPosition
	 */
	public static void setRecalculateOldPosition(boolean pRecalculateOldPosition)
	{
		mRecalculateOldPosition = pRecalculateOldPosition;
	}
	
	/** If true: the old position's results are calculated with the current values.
	 * @return
	 */
	public static boolean isRecalculateOldPosition()
	{
		return(mRecalculateOldPosition);
	}
	
	/** Sets true if Pilz exists
	* @param pStahlpilzExists false/true wenn Pilz existiert
	*/
	public static void setStahlpilzExists(boolean pStahlpilzExists)
	{
		mIsStahlpilz = pStahlpilzExists;	
	}
	
	/** Ueberprueft, ob Pilz vorhanden ist.
	* @return true wenn Pilz vorhanden
	*/
	public static boolean isStahlpilz()
	{
		return(mIsStahlpilz);	
	}
	
	/** Sets true if strict Pilz exists
	* @param pStahlpilzFixExists false/true wenn strikter Pilz existiert
	*/
	public static void setStahlpilzFixExists(boolean pStahlpilzFixExists)
	{
		mIsStahlpilzFix = pStahlpilzFixExists;	
	}
	
	/** Returns whether strict Pilz exists
	* @return true wenn strikter Pilz vorhanden
	*/
	public static boolean isStahlpilzFix()
	{
		return(mIsStahlpilzFix);	
	}

	/** Sets whether Ancoplus existiert
	* @param pAncoplusExists false/true wenn Ancoplus vorhanden.
	*/
	public static void setAncoplusExists(boolean pAncoplusExists)
	{
		mIsAncoPLUS = pAncoplusExists;
	}
	
	/** Returns whether Ancoplus exists
	* @return true wenn Ancoplus vorhanden
	*/
	public static boolean hasAncoplus()
	{
		return(mIsAncoPLUS);
	}
	
	/** Gibt zurueck, ob das Modul der Position ein ETA-Modul ist.
	*/
	public static boolean isETA()
	{
		return(mPosition.getModulKey().startsWith("ETA"));
	}

	/** Ueberprueft, ob Bedingung 2 erfuellt ist
	* @return true wenn Bedingung 2 erfuellt
	*/
	public static boolean isCondition2()
	{
		return(mIsCondition2);	
	}
	
	/** Ueberprueft, ob Bedingung 4 erfuellt ist
	* @return true wenn Bedingung erfuellt
	*/
	public static boolean isCondition4()
	{
		return(mIsCondition4);
	}
	
	/** Setzt Bedingung 4
	* @param pCondition true = Bedingung erfuellt
	*/
	public static void setCondition4(boolean pCondition)
	{	
		mIsCondition4 = pCondition;
	}
	
	
	/** Sets whether the Innenumfang should be updated
	* @param pUpdateDeltaUI umfang aktualisieren
	*/
	public static void setUpdateDeltaUI(boolean pUpdateDeltaUI)
	{
		mUpdateDeltaUI = pUpdateDeltaUI;
	}
	
	/** Sets the Innenumfang
	* @param pShapeUI Polyline
	*/
	public static void setShapeUI(GeneralPath pShapeUI)
	{
		mShapeUI = pShapeUI;
	}
	
	/** Returns the Innenumfang.
	* @return Innenumfang (Polyline)
	*/
	public static GeneralPath getShapeUI()
	{
		return(mShapeUI);
	}
	
	/** Sets the Ankerumfang.
	* @param pShapeUA Ankerumfang (Polyline)
	*/
	public static void setShapeUA(GeneralPath pShapeUA)
	{
		mShapeUA = pShapeUA;
	}
	
	/** Liefert die Ankerumfang.
	* @return Ankerumfang
	*/
	public static GeneralPath getShapeUA()
	{
		return(mShapeUA);
	}

	/** Gibt zurueck, ob der Ankerumfang angezeigt wird.
	* @return umfang zeigen
	*/
	public static boolean isShapeUaVisible()
	{
		// Access key bit 0x200 shows the debug UA shape and the forbidden zones.
		if ((mProperties.getAccessKey() & 0x200L) != 0) {
			return(true);
		} else {
			return(false);
		}
	}
	
	/** Returns the list of forbidden zones.
	* @return verbotene Bereiche
	*/
	public static ArrayList<Area> getForbiddenZoneList()
	{
		return(mForbiddenZoneList);
	}	
	
	/** Returns whether the verboten Bereich is visible.
	* @return verbotene Bereich zeigen
	*/
	public static boolean isForbiddenZoneVisible()
	{
		if ((mProperties.getAccessKey() & 0x200L) != 0) {
			return(true);
		} else {
			return(false);
		}
	}
	
	/** Deletes the total opening area
	 */
	public static void clearTotalOpeningArea()
	{
		if (mTotalOpeningArea != null) {
			mTotalOpeningArea.reset();
			mTotalOpeningArea = null;
		}	
		deleteTotalForbiddenArea(); //also delete the forbidden area. It will be rebuilt next
	}
	
	/** Build the total opening area in which no anchor can be put
	 */
	private static Area buildTotalOpeningArea()
	{
		ADrawList drawList = mPosition.getDrawList();
		return(drawList.buildTotalOpeningArea());
	}
	
	/** Returns the truncation area in which no anchor can be put
	 * @return area
	 */
	public static Area getTotalOpeningArea()
	{
		return(mTotalOpeningArea);
	}

	/** Builds the total opening area and the union of all forbidden zones, both rotated by the given angle
	 */
	public static void buildTotalForbiddenArea(double pRotationAngle)
	{
		if (mTotalForbiddenArea == null || mTotalOpeningArea == null) {	
			AffineTransform openingTransform = AffineTransform.getRotateInstance(0);
			openingTransform.setToRotation(pRotationAngle);
	
			if (mTotalOpeningArea == null) {
				Area openingsArea = buildTotalOpeningArea();
				if (openingsArea != null && !openingsArea.isEmpty()) {
					mTotalOpeningArea = new Area(openingTransform.createTransformedShape(openingsArea));
				}
			}
			
			if (mTotalForbiddenArea == null) {
				Area redArea = new Area(); //unite all the red areas
				ArrayList<Area> forbiddenZones = getForbiddenZoneList();
				if (forbiddenZones != null && !forbiddenZones.isEmpty()) {
					for (Area forbiddenZone : forbiddenZones) {
						if (forbiddenZone != null && !forbiddenZone.isEmpty()) {
							try {
								redArea.add(forbiddenZone);
							} catch (Exception ex) {
								// A zone that fails to join the union is logged and skipped; the
								// others are still used.
								System.err.println("ACalculation.buildTotalForbiddenArea() pos=" + mPosition.getPositionName()+ "; " + ex.getMessage());
							}
						}	
					}
				}
				mTotalForbiddenArea = new Area(openingTransform.createTransformedShape(redArea));
			}
		}
	}
	
	/** Union of all forbidden zones (rotated).
	 * @return area
	 */
	public static Area getTotalForbiddenArea()
	{
		return(mTotalForbiddenArea);
	}
	
	/** Deletes the total forbidden area
	 */
	public static void deleteTotalForbiddenArea()
	{
		mTotalForbiddenArea = null;
	}
	
	/** Set the area of all support edges
	 * @param pTotalEdgeArea the area object
	 */
	public static void setTotalEdgeArea(Area pTotalEdgeArea)
	{
		mTotalEdgeArea = pTotalEdgeArea; 
	}
	
	/** Returns the total edge area
	 * @return
	 */
	public static Area getTotalEdgeArea()
	{
		return(mTotalEdgeArea);
	}

	/** Delete the total edge area
 	*/
	public static void deleteTotalEdgeArea()
	{
		mTotalEdgeArea = null;
	}
	
	/** Sets whether the ancoplus touches one of the plate borders and shows or clears the status warning.
	*/
	public static void setTouchEdgeArea(boolean touchEdgeArea) 
	{
		// The warning is written or cleared only on a change, so repeated calls do not pile up
		// status messages.
		if (touchEdgeArea && !mTouchEdgeArea) {
			writeStatusWarning(WARNING_ANCOPLUS_TOUCH_EDGE_KEY, ATextResource.getText(WARNING_ANCOPLUS_TOUCH_EDGE_KEY));
		}
		else {
			if (!touchEdgeArea && mTouchEdgeArea) {
				clearStatusMessage(WARNING_ANCOPLUS_TOUCH_EDGE_KEY);
			}
		}
		mTouchEdgeArea = touchEdgeArea;
	}
	
	/** Returns whether the ancoplus touches one of the plate borders.
	* @return true wenn ein Ancoplus den Plattenrand beruehrt.
	*/
	public static boolean isTouchingEdgeArea()
	{
		return(mTouchEdgeArea);
	}
	
	/** Returns the Ke constant of the calculation module.
	* If the module has no such method, the default value is returned.
 	* @return Ke-Wert
	*/
	public static double getDefaultKe()
	{
	    String methodName  = METHOD_GET_DEFAULT_KE;
	    try { 
	    	Method getDefaultKe = mModulClass.getMethod(methodName, (Class<?> [])null);	                                    
	        return(((Double)getDefaultKe.invoke((Object [])null, (Object [])null)).doubleValue());
	    } catch (Exception ex) {	
	    	 //in case this method hasn't been defined use the default value
	    	return(DEFAULT_KE);
	    }
	}
	/** Returns the centre of the eccentric opening in the UA
 	* @return point or null
	*/
	public static Point2D.Float getCentreEcc()
	{
	    String methodName  = METHOD_GET_CENTRE_ECC;
	    try { 
	    	Method getCentreEcc = mModulClass.getMethod(methodName, (Class<?> [])null);	                                    
	        return((Point2D.Float)getCentreEcc.invoke((Object [])null, (Object [])null));
	    } catch (Exception ex) {	
	    	 //in case this method hasn't been defined return null
	    	return(null);
	    }
	}
	
	/** Returns the centre of the U_theor opening in the UA
 	* @return point or null
	*/
	public static Point2D.Float getCentreUTheor()
	{
	    String methodName  = METHOD_GET_CENTRE_UTHEOR;
	    try { 
	    	Method getCentreUTheor = mModulClass.getMethod(methodName, (Class<?> [])null);	                                    
	        return((Point2D.Float)getCentreUTheor.invoke((Object [])null, (Object [])null));
	    } catch (Exception ex) {	
	    	 //in case this method hasn't been defined return null
	    	return(null);
	    }
	}
	
	/** Returns the centre of the U_redGeom opening in the UA
 	* @return point or null
	*/
	public static Point2D.Float getCentreURedGeom()
	{
	    String methodName  = METHOD_GET_CENTRE_UREDGEOM;
	    try { 
	    	Method getCentreURedGeom = mModulClass.getMethod(methodName, (Class<?> [])null);	                                    
	        return((Point2D.Float)getCentreURedGeom.invoke((Object [])null, (Object [])null));
	    } catch (Exception ex) {	
	    	 //in case this method hasn't been defined return null
	    	return(null);
	    }
	}	
	
	/** Creates the tension form that contains the points of the UA and the linear forces
 	* @return tensionForm
	*/
	public static A_TensionForm createTensionForm()
	{
		String methodName  = METHOD_CREATE_TENSION_FORM;
		try { 
			Method createTensionForm = mModulClass.getMethod(methodName, (Class<?> [])null);	                                    
			return((A_TensionForm)createTensionForm.invoke((Object [])null, (Object [])null));
		} catch (Exception ex) {	
			 //in case this method hasn't been defined return null
			return(null);
		}
	}	
	
	/** Sets the current mPosition .
	* @param pPosition Positionsobjekt
	*/
	public static void setPosition(APosition pPosition)
	{
		ATrace.trace(4, "======> ACalculation.setPosition()");
		mPosition = pPosition;
		// The calculation state is taken from the loaded position; old positions are flagged for
		// recalculation.
		mCalculated = mPosition.isCalculationOK();
		ACalculation.setModulClass();
		if (mPosition.isOldPosition()) {
			setRecalculateOldPosition(true);
		}
		else {
			setRecalculateOldPosition(false);
		}

		setUpdateCalculation(false);
		m_nas = mPosition.getAncoPlusAnzahl("static_g");
		mPosition.getAncoPlusTyp("static_g"); 
		m_L  = mPosition.getL();
		m_Qrui  = mPosition.getQrui();
		m_ls  = mPosition.getLS();
		m_ui  = mPosition.getUI();
		// Forbidden zones belong to the previous position and are rebuilt by its calculation.
		mForbiddenZoneList.clear();
		setCalculationSolution(ADefines.CalculationSolution.CALCULATE_ONE_SOLUTION);
	}
	
	/** Sets the Datenbank.
	* @param pDatabase Datenbank
	*/
	public static void setDatabase(ADatabase pDatabase)
	{
		mDatabase = pDatabase;
	}
	
	/** Returns the Modulklasse.
	*/
	public static Class<?> getModulClass()
	{
		return(mModulClass);	
	}
	
	/** Sets the calculation class of the selected module.
	 * The class name is built from the module's calculation class name, the form and the lage of the position.
	 * If no such class exists, a rectangular class is used and the position is adjusted.
	 * */  
	public static boolean setModulClass()
	{	  
		String moduleId=null;
		String className=null;
		
		mModulClass = null;
		try {
			moduleId = mPosition.getModulKey();
			if (moduleId == null) {
				moduleId = mPosition.getModul();
			}
			className = ModuleLoader.getCalculationClassName(moduleId);            
			String form  = mPosition.getForm();
			String lage = mPosition.getLage();

			if (form.equals("FORM_RECHTECK")) {
				switch(lage) {
					case "LAGE_WAND"        : className = className + "WandEnde";           break;
					case "LAGE_ESECK"       : className = className + "WandInnen";          break; 
					case "LAGE_MAUER_EINSEITIG"  : className = className + "MauerEinseitig";     break ;
					case "LAGE_MAUER_ZWEISEITIG" : className = className + "MauerZweiseitig";    break ;
					case "LAGE_MAUER_VERSETZT"   : className = className + "MauerVersetzt";      break ;            
					case "LAGE_TRAEGER_EINSEITIG":   className = className + "TraegerEinseitig" ; break ;
					case "LAGE_TRAEGER_ZWEISEITIG":  className = className + "TraegerZweiseitig"; break ;
					case "LAGE_UNTERZUG_EINSEITIG" : className = className + "UnterzugEinseitig" ; break ;
					case "LAGE_UNTERZUG_ZWEISEITIG": className = className + "UnterzugZweiseitig"; break ;                                                      
				default                  : className = className + "Rechteck";           break ;

				}                     	    	  
			}else if (form.equals("FORM_RUND")) {
				className = className + "Rund";
			}else if (form.equals("FORM_OVAL")) {
				className = className + "Oval";
			}
	   
			if (lage.equals("LAGE_INNEN")) {
				className = className + "Innen";
			}else if (lage.equals("LAGE_RAND")) {
				className = className + "Rand";
		 	}else if (lage.equals("LAGE_ECK")) {
		 		className = className + "Eck";
		 	}

			mModulClass = Class.forName(className);
		} catch (ClassNotFoundException cex0) {
	    	//This is the case when there was no special calculation for the form. Now use the default one.
			String originalClassName = className;
	    	try {
		    	//change the form in the position so that it's the right size in the GUI
		    	mPosition.setForm("FORM_RECHTECK");
		    	className = ModuleLoader.getCalculationClassName(moduleId);            
		    	if (mPosition.isAncoplusSchub()) {
		    		mPosition.setLage("LAGE_MAUER_EINSEITIG");
					className = className + "MauerEinseitig";			
		    	}
		    	else {
		    		mPosition.setLage("LAGE_INNEN");
			    	className = className + "RechteckInnen";
		    	}
		    	mModulClass = Class.forName(className);
	    	} catch (ClassNotFoundException cex1) {
	    		System.err.println("ClassNotFoundException:setModulClass() module=" + moduleId + " class=" + className);
	    		cex1.printStackTrace();
	    		// The error names the class first looked for, not the fallback.
	    		JOptionPane.showMessageDialog(new JFrame(), ATextResource.getText(ERROR_INVALID_MODULENAME_KEY) + originalClassName, 
    					                      ATextResource.getText(ERROR_TITLE_KEY), JOptionPane.ERROR_MESSAGE);
	    		return(false);
	    	}
	    } catch(Exception ex) {
	    	ex.printStackTrace();
	    	System.out.println(ATrace.getTraceLog());
	    	return(false);
	    }
		return(true);
	} 
	
	/** Setzt die GUI.
	* @param pGUI Objekt zur Steuerung der Oberflaeche
	*/
	public static void setGUI(AMainFrameGUI pGUI)
	{
		mGUI = pGUI;
	}
	
	/** Returns the GUI.
	* @return GUI
	*/
	public static AMainFrameGUI getGUI()
	{
		return(mGUI);
	}
	
	/** Returns the terminology.
	* @return terminology
	*/
	public static String getTerminology()
	{
		return(mPosition.getTerminologie()); 	
	}
	
	/** Returns the datenbank.
	* @return Datenbank
	*/
	public static ADatabase getDatabase()
	{
		return(mDatabase);	
	}
	
	/** When the shear model should be applied for a beam or a lintel.
	*@param pItem
	*/
	public static boolean isTraegerOrUnterzug(String pItem)
	{
		return(isTraeger(pItem) || isUnterzug(pItem));
	}
	
	/** When the shear model should be applied for a beam.
	* @param pItem
	*/
	public static boolean isTraeger(String pItem)
	{
		switch (pItem) {
			case "LAGE_TRAEGER_EINSEITIG" :
			case "LAGE_TRAEGER_ZWEISEITIG": return(true);	
		}
		return(false);
	}
	
	/** When the shear model should be applied for a lintel.
	* @param pItem
	*/
	public static boolean isUnterzug(String pItem)
	{
		switch (pItem) {
			case "LAGE_UNTERZUG_EINSEITIG" :
			case "LAGE_UNTERZUG_ZWEISEITIG": return(true);
		}
		return(false);
	}
	
	/** Method for special tests. It creates the test utilities of the given calculation module.
	*/
	public static ATestUtilitiesAdapter createTestUtility(String pModuleName) throws Exception
	{
		System.out.println("createTestUtility() module=" + pModuleName);
		String className = ModuleLoader.getTestPackageName(pModuleName);
		className = className + ".TestUtilities";
		Class<?> testUtilitiesClass = Class.forName(className); //laedt die Klasse

		ATestUtilitiesAdapter testUtility = null;
		// The module's TestUtilities class must have a public no-argument constructor.
		testUtility = (ATestUtilitiesAdapter) testUtilitiesClass.newInstance();
		return(testUtility);
	}
	
	/**	Intialisation of values before a test.
	 *
	 * @param pDatabase the datenbank.
	 * @param pPosition the position object.
	 * @param pStartValues the start mPosition.
	 * @param pEndValues the end mPosition.
	 * @param pIncrements the increments.
	 */
	public void initTestCaseGeneration(ADatabase pDatabase, APosition pPosition, APosition pStartValues,
			                           APosition pEndValues, APosition pIncrements, int pNumberOfGenerationRuns)
	{
		mDatabase = pDatabase;
		mPosition = pPosition;
		mStartValues = pStartValues;
		mEndValues = pEndValues;
		mIncrements = pIncrements;
		mNumberOfGenerationRuns = pNumberOfGenerationRuns;
		clearTestRecordCount();
	}

	/**	Intialisation of values before a test.
	 *
	 * @param pDatabase the datenbank.
	 * @param pPosition the position object.
	 */
	public void initTestProcess(ADatabase pDatabase, APosition pPosition)
	{
		mDatabase = pDatabase;
		mPosition = pPosition;
	}
	
	/**	Gets the test record count.
	 * @return an int
	 */
	public int getTestRecordCount()
	{
		return(mTestRecordCount);
	}
	
	/**	Clear Test Record Count.
	 */
	public void clearTestRecordCount()
	{
		mTestRecordCount = 0;
	} 

	/**	Increment the test record count.
	 * @return an int
	 */
	public int incrementTestRecordCount()
	{
		mTestRecordCount++;
		return(mTestRecordCount);
	}
	
	/**	Sets a wait dialog while calculations are done.
	 * @param pWaitDialog the wait dialog.
	 */
	public void setWaitDialog(AWaitDialog pWaitDialog)
	{
		mWaitDialog = pWaitDialog;
	}
	
	/** Writes a trace line later on the event thread when the red measure message has been registered.
	 */
	public static void showRedMeasureMessage()
	{
		if (mIsRedMeasureRegistered) {
			// The print is deferred to the event thread only when the red measure message box has
			// been registered.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					System.out.println("Reinforcement..ACalculation.showRedMeasureMessage()");
				}
			});
		}
	}
	
	/** True when the red measure message box has been registered
	 * @return true or false
	 */
	public static boolean isRedMeasureRegistered()
	{
		return(mIsRedMeasureRegistered);
	}
	
	/** Sets true when the red measure message box has been registered
	 */
	public static void setRedMeasureRegistered(boolean isRedMeasureRegistered)
	{
		mIsRedMeasureRegistered = isRedMeasureRegistered;
	}

	/** Gets how to calculate for rectangular ancoplus
	 * @return
	 */
	public static ADefines.CalculationSolution getCalculationSolution()
	{
		return(mCalculationSolution);
	}
	
	/** Sets how to calculate for rectangular ancoplus
	 * @param calculationSolution
	 */
	public static void setCalculationSolution(ADefines.CalculationSolution calculationSolution) 
	{
		mCalculationSolution = calculationSolution;
	}
}
