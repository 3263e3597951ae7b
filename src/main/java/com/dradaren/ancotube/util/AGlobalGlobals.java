package com.dradaren.ancotube.util;

import ch.aliter.jALib.project.control.ALibActionListener;
import ch.aliter.jALib.project.gui.AGlobalPositionPanel;

import com.dradaren.ancotube.database.AGlobalModel;
import com.dradaren.ancotube.database.GlobalDatabase;
import com.dradaren.ancotube.gui.AGlobalDynamicPanel;
import com.dradaren.ancotube.gui.AGlobalResultsPanel;

import java.util.Date;

/**
 * This Class gives method to access basic objects like mainModel, db,
 * and actionListener from everywhere.
 */

public class AGlobalGlobals {
    /**
     * All fields are static and start as null or false, so every getter returns null until the
     * matching setter has run; callers must cope with that ordering.
     */
    private static AGlobalModel mModel = null;
    private static ALibActionListener mActionListener = null;
    private static AGlobalDynamicPanel mLoadPanel = null;
    private static AGlobalPositionPanel mPositionPanel = null;
    private static AGlobalResultsPanel mResultsPanel = null;
    private static AGlobalDynamicPanel mSettingsPanel = null;
    private static GlobalDatabase mDatabase = null;
    /**
     * Stays null until first read or an explicit set, so the stamp reflects the first use, not
     * class loading.
     */
    private static String mTimeStamp;
    private static CalculationModuleGlobal mCalculationModule = null;
    /**
     * Defaults to false, so code paths guarded by it stay off unless a caller opts in.
     */
    private static boolean mDevelopmentVersion = false;

    /**
     * @param pModel The mModel to set.
     */
    public static void setModel(AGlobalModel pModel) {
        mModel = pModel;
    }

    /**
     * @return Returns the mModel.
     */
    public static AGlobalModel getModel() {
        return mModel;
    }

    /**
     * @param pActionListener The actionListener to set.
     */
    public static void setActionListener(ALibActionListener pActionListener) {
        mActionListener = pActionListener;
    }

    /**
     * @return Returns the ActionListener.
     */
    public static ALibActionListener getActionListener() {
        return mActionListener;
    }

    /**
     * @param pLoadPanel The mLoadPanel to set.
     */
    public static void setLoadPanel(AGlobalDynamicPanel pLoadPanel) {
        mLoadPanel = pLoadPanel;
    }

    /**
     * @return Returns the mLoadPanel.
     */
    public static AGlobalDynamicPanel getLoadPanel() {
        return mLoadPanel;
    }

    /**
     * @param pSettingsPanel The mSettingsPanel to set.
     */
    public static void setSettingsPanel(AGlobalDynamicPanel pSettingsPanel) {
        mSettingsPanel = pSettingsPanel;
    }

    /**
     * @return Returns the mSettingsPanel.
     */
    public static AGlobalDynamicPanel getSettingsPanel() {
        return mSettingsPanel;
    }

    /**
     * @param pResultsPanel The mResultsPanel to set.
     */
    public static void setResultsPanel(AGlobalResultsPanel pResultsPanel) {
        mResultsPanel = pResultsPanel;
    }

    /**
     * @return Returns the mResultsPanel.
     */
    public static AGlobalResultsPanel getResultsPanel() {
        return mResultsPanel;
    }

    /**
     * @param pDatabase The mDatabase to set.
     */
    public static void setDatabase(GlobalDatabase pDatabase) {
        mDatabase = pDatabase;
    }

    /**
     * @return Returns the mDatabase.
     */
    public static GlobalDatabase getDatabase() {
        return mDatabase;
    }

    /**
     * Captures the current date and time once; later calls to getTimeStamp return this same text
     * until it is cleared or set again.
     */
    public static void setTimeStamp() {
        mTimeStamp = ADefines.DATE_TIME_FORMATTER.format(new Date());
    }

    /**
     * Lazily creates the stamp on first call, so repeated calls within one run return an identical
     * string and never null.
     */
    public static String getTimeStamp() {
        if (mTimeStamp == null)
            setTimeStamp();
        return mTimeStamp;
    }

    /**
     * After clearing, the next getTimeStamp call formats a fresh date rather than reusing the old
     * one.
     */
    public static void clearTimeStamp() {
        mTimeStamp = null;
    }

    public static CalculationModuleGlobal getCalculationModule() {
        return mCalculationModule;
    }

    public static void setCalculationModule(CalculationModuleGlobal calculationModule) {
        mCalculationModule = calculationModule;
    }

    /**
     * Only stores the flag; nothing in this class reads it besides isDevelopmentVersion.
     */
    public static void setDevelopmentVersion(boolean pValue) {
        mDevelopmentVersion = pValue;

    }

    public static boolean isDevelopmentVersion() {
        return mDevelopmentVersion;
    }

}
