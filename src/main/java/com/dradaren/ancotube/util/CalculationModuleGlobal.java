package com.dradaren.ancotube.util;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.module.ApplicationModule;
import ch.aliter.jALib.module.ModuleManager;
import ch.aliter.jALib.project.dao.AGlobalPosition;
import ch.aliter.jALib.properties.dao.ALibProperties;

import com.dradaren.ancotube.database.GlobalDatabase;

import java.awt.event.ActionEvent;
import java.util.Observable;

/**
 * This class is the general module . In the different methods we set the
 * project related informations into object of
 * "ch.aliter.jALib.properties.dao" and "ch.aliter.jALib.dao".
 * 
 */

public abstract class CalculationModuleGlobal extends ApplicationModule {
    // Classes and Properties
    protected ALibProperties mProperties = null;

    // first part of package prefix
    protected String mCalculationClassPrefix = null;
    /**
     * Each prefix is null until its getter derives it from the class name, or until a setter
     * overrides it.
     */
    private String mPrintClassPrefix = null;
    private String mJasperPrintClassPrefix = null;
    private String mTestClassPrefix = null;
    private String mGuiClassPrefix = null;
    private String mModuleClassPrefix = null;

    /**
     * Used as the monitor in update, so waiting threads must synchronise on this same object for
     * notify to reach them.
     */
    protected Object mThisModule = this;

    /**
     * Initializes the module. Gets the text resource for the module. Nest the
     * module panels into the root panel. Puts the module name and key into
     * ALibProperties.
     */
    public void initialize() {
        // Any failure during setup is printed and shown in the error log rather than thrown, so a
        // partly initialised module can remain.
        try {

            mProperties = (ALibProperties) ALibGlobals.getProperties();

            // Active modules are cleared before this one registers itself, so only the module
            // being initialised is marked active.
            ModuleManager moduleManager = ModuleLoaderGlobal.getModuleManager();
            // set null in ActiveModule-List
            moduleManager.clearUpActiveModule();

            // put calculation module into ALibGlobals
            this.setCalculationModule();

            String modulName = this.getModuleName();
            String modulKey = this.getModuleKey();
            // The name and key are written both to the properties and to the project header below;
            // the two must stay in step.
            mProperties.setModul(modulName);
            mProperties.setModulKey(modulKey);

            // The text bundle is chosen by norm country and module name, so it must follow the
            // setModul calls that fix the name.
            ATextResource.setTextbundle(null, getNormCountry(), modulName);

            AGlobalPosition lubGlobalHeader = (AGlobalPosition) ALibGlobals.getProjectNode();

            // Send Module Information
            lubGlobalHeader.setModul(modulName);
            lubGlobalHeader.setModulKey(modulKey);
            // Send this Instance to ProjectHeader
            lubGlobalHeader.setModulInstance(this);

            // Runs last, after the header knows this module instance, so panels loaded by a
            // subclass can reach it through the header.
            loadModulePanels(moduleManager, lubGlobalHeader);

        } catch (Exception ex) {
            ex.printStackTrace();
            ATrace.showErrorLog();
        }
    }

    /**
     * Empty method to load the CalculationModule (project dependent, thus to be
     * done elsewhere) into AlibGlobals
     **/
    protected void setCalculationModule() {
    };

    /**
     * Empty method to load modules (project dependent, thus to be done
     * elsewhere)
     **/
    protected void loadModulePanels(ModuleManager moduleManager, AGlobalPosition lubGlobalHeader) throws Exception {
    };

    // Abstract methods, depending on project, must be overwritten in
    // modul/project dependent class
    public abstract GlobalDatabase getDatabase();

    public abstract void buildAccessKeyDependentGUI();

    public abstract void buildModuleDependentGUI();

    public abstract void setTextStrings();

    /**
     * arg must not be null, since toString is called on it directly.
     */
    public void update(Observable observable, Object arg) {
        // refresh data
        String source = arg.toString();
        // A "textResource" notice reloads texts; any other notice sets the notified flag and wakes
        // one thread waiting on mThisModule.
        if (source.equals("textResource")) { // a new TextBundle is
            // created
            super.textInit();
            this.setTextStrings();
        } else {
            synchronized (mThisModule) {
                ((CalculationModuleGlobal) mThisModule).setNotified(true);
                mThisModule.notify();
            }
        }
    }

    /**
     * @return the string which is used for naming and loading of the calculation
     *         classes
     */
    public String getCalculationClassPrefix() {
        // Derived once from the package of the module's class name, e.g. "a.b.Gui" gives
        // "a.b.calculation."; only this prefix ends in a dot.
        if (mCalculationClassPrefix == null) {
            String guiclassname = this.getClassName();
            // If the class name has no dot, lastIndexOf returns -1 and substring throws.
            int lastIndex = guiclassname.lastIndexOf('.');
            mCalculationClassPrefix = guiclassname.substring(0, lastIndex) + ".calculation.";
        }
        return mCalculationClassPrefix;
    }

    /**
     * @param pCalculationClassPrefix a string containing the prefix of the module.
     */
    public void setCalculationClassPrefix(String pCalculationClassPrefix) {
        mCalculationClassPrefix = pCalculationClassPrefix;
    }

    /**
     * @return the string which is used for naming and loading of the printing
     *         classes (jasper)
     */
    public String getJasperPrintClassPrefix() {
        if (mJasperPrintClassPrefix == null) {
            String guiclassname = this.getClassName();
            int lastIndex = guiclassname.lastIndexOf('.');
            // Same package-derived rule without a trailing dot, e.g. "a.b.Gui" gives
            // "a.b.jasperPrint".
            mJasperPrintClassPrefix = guiclassname.substring(0, lastIndex) + ".jasperPrint";
        }
        return mJasperPrintClassPrefix;
    }

    /**
     * @return the string which is used for naming and loading of the printing
     *         classes (itext)
     */
    public String getPrintClassPrefix() {
        if (mPrintClassPrefix == null) {
            String guiclassname = this.getClassName();
            int lastIndex = guiclassname.lastIndexOf('.');
            mPrintClassPrefix = guiclassname.substring(0, lastIndex) + ".print";
        }
        return mPrintClassPrefix;
    }

    /**
     * @param pPrintClassPrefix a string containing the prefix of the print
     *            module.
     */
    public void setPrintClassPrefix(String pPrintClassPrefix) {
        mPrintClassPrefix = pPrintClassPrefix;
    }

    /**
     * @return the string which is used for naming and loading of the test classes
     */
    public String getTestClassPrefix() {
        if (mTestClassPrefix == null) {
            String guiclassname = this.getClassName();
            int lastIndex = guiclassname.lastIndexOf('.');
            mTestClassPrefix = guiclassname.substring(0, lastIndex) + ".test";
        }
        return mTestClassPrefix;
    }

    /**
     * @param pTestClassPrefix a string containing the prefix of the test module.
     */
    public void setTestClassPrefix(String pTestClassPrefix) {
        mTestClassPrefix = pTestClassPrefix;
    }

    /**
     * @return the string which is used for naming and loading of the GUI classes
     */
    public String getGuiClassPrefix() {
        if (mGuiClassPrefix == null) {
            String guiclassname = this.getClassName();
            int lastIndex = guiclassname.lastIndexOf('.');
            mGuiClassPrefix = guiclassname.substring(0, lastIndex) + ".gui";
        }
        return mGuiClassPrefix;
    }

    /**
     * @param pGuiClassPrefix a string containing the prefix of the gui module.
     */
    public void setGuiClassPrefix(String pGuiClassPrefix) {
        mGuiClassPrefix = pGuiClassPrefix;
    }

    /**
     * @return the string which is used for naming and loading of the Module class
     */
    public String getModuleClassPrefix() {
        if (mModuleClassPrefix == null) {
            String guiclassname = this.getClassName();
            int lastIndex = guiclassname.lastIndexOf('.');
            // Gives the package plus ".Module", e.g. "a.b.Gui" gives "a.b.Module".
            mModuleClassPrefix = guiclassname.substring(0, lastIndex) + ".Module";
        }
        return mModuleClassPrefix;
    }

    /**
     * @param pModuleClassPrefix a string containing the prefix of the module class.
     */
    public void setModuleClassPrefix(String pModuleClassPrefix) {
        mModuleClassPrefix = pModuleClassPrefix;
    }

    public abstract void evaluateActionCommand(int comand, ActionEvent e);

    public abstract void evaluateField(AInputField field);

    public abstract void callOnlineHelp();

}
