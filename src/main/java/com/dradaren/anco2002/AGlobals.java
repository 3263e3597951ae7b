/*
 * Holds application-wide state in static fields: the model, the action listener, the panels, the
 * database, the calculation module, the shapes, the product and several flags, each reached
 * through a static setter and getter. Nothing is set at class load beyond the defaults, so each
 * getter returns null or false until its setter has been called. The timestamp is the one value
 * created on demand: the getter formats the current time if none is stored, and clearing it makes
 * the next read produce a fresh one. Error messages are kept in two slots, picked by the main
 * frame's selected tab index: 0 selects one slot and every other index the other.
 */
package com.dradaren.anco2002;

import ch.aliter.jALib.ALibGlobals;

import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.ADatabase.I_AncoProduct;
import com.dradaren.anco2002.AGraphics.AAncoplusDistanceManager;
import com.dradaren.anco2002.AGraphics.AShapeEcke;
import com.dradaren.anco2002.AGraphics.AShapeRand;
import com.dradaren.anco2002.gui.ADeckePanel;
import com.dradaren.anco2002.gui.ALoadPanel;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.anco2002.gui.APositionPanel;
import com.dradaren.anco2002.gui.AResultsPanel;
import com.dradaren.anco2002.gui.ASettingsPanel;
import com.dradaren.anco2002.gui.AStahlpilzAnalysePlotingPanel;
import com.dradaren.anco2002.gui.AStuetzePanel;
import com.dradaren.anco2002.model.AModel;
import com.dradaren.anco2002.util.CalculationModule;

import java.awt.Shape;
import java.util.Date;

public class AGlobals {

    private static AModel mModel = null;
    private static AActionListener mActionListener = null;
    private static ALoadPanel mLoadPanel = null;
    private static ADeckePanel mDeckePanel = null;
    private static AStuetzePanel mStuetzePanel = null;
    private static ASettingsPanel mSettingsPanel = null;
    private static APositionPanel mPositionPanel = null;
    private static AResultsPanel mResultsPanel = null;
    private static ADatabase mDatabase = null;
    /**
     * Null until the first setTimeStamp or getTimeStamp call, and again after clearTimeStamp.
     */
    private static String mTimeStamp;
    private static AStahlpilzAnalysePlotingPanel mStahlpilzAnalysePlotingPanel = null;
    private static CalculationModule mCalculationModule = null;
    private static AAncoplusDistanceManager mAncoplusDistanceManager = null;
    private static AShapeRand mShapeRand = null;
    private static AShapeEcke mShapeEcke = null;
    private static Shape mColumnShape = null;
    private static boolean mIsEdgeRotatable = false;
    private static boolean mDevelopmentVersion = false;
    private static I_AncoProduct mAncoProduct = null;
    private static boolean mIsOriginalExport = false;
    /**
     * Message for tab index 0.
     */
    private static String mErrorMessageZoneA = null;
    /**
     * Message shared by every tab index other than 0, so tabs 1 and 2 overwrite each other here.
     */
    private static String mErrorMessageZoneB = null;
    private static boolean mMoveUpOrDown = false;
    private static boolean mAddNumberAncoplus = false;
    /**
     * Flag exposed through isCalculating and setCalculating; nothing in this class sets it on its
     * own.
     */
    private static boolean mCalculation = false;
    /**
     * Flag exposed through isProjectIsSaved and setProjectIsSaved.
     */
    private static boolean mProjectIsSaved = false;

    /**
     * Set the model for the application.
     *
     * @param pModel AModel for the application
     */
    static public void setModel(AModel pModel) {
        mModel = pModel;
    }

    /**
     * Returns the model for the application.
     *
     * @return AModel
     */
    static public AModel getModel() {
        return(mModel);
    }

    /**
     * Set the action listener for the application.
     *
     * @param pActionListener AActionListener for the application
     */
    static public void setActionListener(AActionListener pActionListener) {
        mActionListener = pActionListener;
    }

    /**
     * Returns the action listener for the application.
     *
     * @return AActionListener
     */
    static public AActionListener getActionListener() {
        return(mActionListener);
    }

    /**
     * Set the load panel for the application.
     *
     * @param pLoadPanel ALoadPanel for the application
     */
    static public void setLoadPanel(ALoadPanel pLoadPanel) {
        mLoadPanel = pLoadPanel;
    }

    /**
     * Returns the load panel for the application.
     *
     * @return ALoadPanel
     */
    static public ALoadPanel getLoadPanel() {
        return(mLoadPanel);
    }

    /**
     * Set the settings panel for the application.
     *
     * @param pSettingsPanel ASettingsPanel for the application
     */
    static public void setSettingsPanel(final ASettingsPanel pSettingsPanel) {
        mSettingsPanel = pSettingsPanel;
    }

    /**
     * Returns the settings panel for the application.
     *
     * @return ASettingsPanel
     */
    static public ASettingsPanel getSettingsPanel() {
        return(mSettingsPanel);
    }

    /**
     * Set the position panel for the application.
     *
     * @param pPositionPanel APositionPanel for the application
     */
    static public void setPositionPanel(APositionPanel pPositionPanel) {
        mPositionPanel = pPositionPanel;
    }

    /**
     * Returns the position panel for the application.
     *
     * @return APositionPanel
     */
    static public APositionPanel getPositionPanel() {
        return(mPositionPanel);
    }

    /**
     * Set the result panel for the application.
     *
     * @param pResultsPanel AResultsPanel for the application
     */
    static public void setResultsPanel(AResultsPanel pResultsPanel) {
        mResultsPanel = pResultsPanel;
    }

    /**
     * Returns the results panel for the application.
     *
     * @return AResultsPanel
     */
    static public AResultsPanel getResultsPanel() {
        return(mResultsPanel);
    }

    /**
     * Set the database for the application.
     *
     * @param pDatabase ADatabase for the application
     */
    static public void setDatabase(ADatabase pDatabase) {
        mDatabase = pDatabase;
    }

    /**
     * Returns the database for the application.
     *
     * @return ADatabase
     */
    static public ADatabase getDatabase() {
        return(mDatabase);
    }

    /**
     * Set the timestamp string for the application.
     *
     */
    static public void setTimeStamp() {
        // Each call replaces the stored value with the current time, formatted by the shared
        // formatter from ADefines.
        mTimeStamp = ADefines.DATE_TIME_FORMATTER.format(new Date());
    }

    /**
     * Returns the timestamp for the application.
     *
     * @return String
     */
    static public String getTimeStamp() {

        // Lazy creation: repeated calls return the same string until clearTimeStamp or
        // setTimeStamp changes it.
        if(mTimeStamp == null) setTimeStamp();

        return(mTimeStamp);
    }

    /**
     * Forces the next getTimeStamp call to format a new time.
     */
    static public void clearTimeStamp() {
        mTimeStamp = null;
    }

    static public AStahlpilzAnalysePlotingPanel getStahlpilzAnalysePlotingPanel() {
        return mStahlpilzAnalysePlotingPanel;
    }

    static public void setStahlpilzAnalysePlotingPanel(AStahlpilzAnalysePlotingPanel stahlpilzAnalysePlotingPanel) {
        mStahlpilzAnalysePlotingPanel = stahlpilzAnalysePlotingPanel;
    }

    static public CalculationModule getCalculationModule() {
        return mCalculationModule;
    }

    /**
     * The stored module is whatever the caller passes, including null.
     */
    static public void setCalculationModule(
            final CalculationModule calculationModule) {
        mCalculationModule = calculationModule;
    }

    public static ADeckePanel getDeckePanel() {
        return mDeckePanel;
    }

    public static void setDeckePanel(final ADeckePanel deckePanel) {
        mDeckePanel = deckePanel;
    }

    public static AStuetzePanel getStuetzePanel() {
        return mStuetzePanel;
    }

    public static void setStuetzePanel(final AStuetzePanel stuetzePanel) {
        mStuetzePanel = stuetzePanel;
    }

    public static AAncoplusDistanceManager getAncoplusDistanceManager() {
        return mAncoplusDistanceManager;
    }

    /**
     * Stores the distance manager for later retrieval through the getter.
     */
    public static void setAncoplusDistanceManager(final AAncoplusDistanceManager dm) {
        mAncoplusDistanceManager = dm;
    }

    public static AShapeRand getShapeRand() {
        return mShapeRand;
    }

    public static void setShapeRand(final AShapeRand shapeRand) {
        mShapeRand = shapeRand;
    }

    public static AShapeEcke getShapeEcke() {
        return mShapeEcke;
    }

    public static void setShapeEcke(final AShapeEcke shapeEcke) {
        mShapeEcke = shapeEcke;
    }
    
    public static Shape getColumnShape() {
        return mColumnShape;
    }

    public static void setColumnShape(final Shape columnShape) {
        mColumnShape = columnShape;
    }

    public static boolean isEdgeRotatable() {
        return mIsEdgeRotatable;
    }
    
	/**
	 * Only stores the flag; its meaning is up to the code that reads isEdgeRotatable.
	 */
	public static void setEdgeRotatable(boolean isEdgeRotatable) {
		mIsEdgeRotatable = isEdgeRotatable;
	}
	
	   /**
     * Set the development-Version
     *
     * @param pValue boolean
     */
    static public void setDevelopmentVersion(boolean pValue) {
        // Plain flag; it stays false until this is called.
        mDevelopmentVersion = pValue;
    }

    /**
     * Gets the development-version.
     *
     * @return boolean
     */
    static public boolean isDevelopmentVersion() {
        return (mDevelopmentVersion);
    }

    /**
     * Sets the AncoProduct.
     *
     * @param pAncoProduct I_AncoProduct
     */
    static public void setAncoProduct(I_AncoProduct pAncoProduct) {
        // Product handle returned unchanged by getAncoProduct; null until set.
        mAncoProduct = pAncoProduct;
    }

    /**
     * Gets the AncoProduct.
     *
     * @return I_AncoProduct
     */
    static public I_AncoProduct getAncoProduct() {
        return (mAncoProduct);
    }

	/**
	 * Flag read back through isOriginalExport; it defaults to false.
	 */
	public static void setOriginalExport(boolean pIsOriginalExport) {
		mIsOriginalExport = pIsOriginalExport;
	}

    public static boolean isOriginalExport()  {
        return (mIsOriginalExport);
    }
    
    public static void setErrorMsg(String pErrorMessage){
    	// Requires the library's frame object to be an AMainFrameGUI. Any other type throws
    	// ClassCastException, and a null frame throws NullPointerException on the next line.
    	AMainFrameGUI gui = (AMainFrameGUI) ALibGlobals.getFrameObject();
    	int zoneIndex = gui.getSelectedTabIndex();
    	// Stores the message under whichever tab is currently selected.
    	setErrorMsg(pErrorMessage, zoneIndex);
    }
    
    public static void setErrorMsg(String pErrorMessage, int pZone){
    	// Zone 0 writes slot A, and any other value, such as 1, 5 or -1, writes slot B.
    	if(pZone == 0){
    		mErrorMessageZoneA = pErrorMessage;
    	} else {
    		mErrorMessageZoneB = pErrorMessage;
    	}
    }
    
    /**
     * Reads by the currently selected tab, just as the one-argument setter writes. A message
     * stored while tab 0 was active is returned only while tab 0 is selected.
     */
    public static String getErrorMsg(){
    	AMainFrameGUI gui = (AMainFrameGUI) ALibGlobals.getFrameObject();
    	// Relies on the same frame cast as the setter, with the same exceptions for a null or
    	// differently typed frame.
    	int zoneIndex = gui.getSelectedTabIndex();
    	if(zoneIndex == 0){
    		return mErrorMessageZoneA;
    	} else {
    		return mErrorMessageZoneB;
    	}
    }

	public static void setMoveUpOrDown(boolean pMoveUpOrDown) {
		mMoveUpOrDown = pMoveUpOrDown;
	}

	public static boolean isMoveUpOrDown() {
		return mMoveUpOrDown;
	}

	public static void setAddNumberAncoplus(boolean pAddNumberAncoplus) {
		// Prints the new value to standard output on every call before storing it.
		System.out.println("Reinforcement..AGlobals.setAddNumberAncoplus() " + "addNumberAncoplus=" + pAddNumberAncoplus);
		mAddNumberAncoplus = pAddNumberAncoplus;
	}

	public static boolean isAddNumberAncoplus() {
		// Prints the current value to standard output on every read.
		System.out.println("Reinforcement..AGlobals.isAddNumberAncoplus() " + "addNumberAncoplus=" + mAddNumberAncoplus);
		return mAddNumberAncoplus;
	}

	/**
	 * Returns only what setCalculating last stored; the default is false.
	 */
	public static boolean isCalculating() {
		return mCalculation;
	}

	public static void setCalculating(boolean pCalculation) {
		mCalculation = pCalculation;
	}

	/**
	 * Returns the stored flag and does not check any file state.
	 */
	public static boolean isProjectIsSaved() {
		return mProjectIsSaved;
	}
	
	/**
	 * Only stores the flag; it has no other effect.
	 */
	public static void setProjectIsSaved(boolean pProjectIsSaved) {
		mProjectIsSaved = pProjectIsSaved;
	}

}
