/*
 * Resolves which calculation module the program runs and maps a module name to the class or
 * package prefixes used for its calculation, print, test, GUI and module classes. init must run
 * first: it initializes the static ModuleManager that every static lookup reads, so calling a
 * lookup before it throws a NullPointerException. Each lookup asks the manager first, falls back
 * to fixed package names for "SIA262" and "ZUL" where it has them, and otherwise throws
 * ClassNotFoundException.
 */
package com.dradaren.ancotube.util;

import ch.aliter.jALib.module.ModuleManager;
import ch.aliter.jALib.properties.dao.ALibProperties;

public class ModuleLoaderGlobal {
    protected static final String OLD_GUI_PACKAGE_SIA262 = "com.dradaren.anco2002.sia262.gui";

    protected static final String OLD_CALCULATION_PACKAGE_ZULASSUNG = "com.dradaren.anco2002.ACalculation.AZulassung";

    protected static final String OLD_CALCULATION_PACKAGE_SIA262 = "com.dradaren.anco2002.ACalculation.ASIA262";

    protected static final String OLD_PRINT_PACKAGE_ZULASSUNG = "com.dradaren.anco2002.z152.print";

    protected static final String OLD_PRINT_PACKAGE_SIA262 = "com.dradaren.anco2002.sia262.print";

    protected static final String OLD_TEST_PACKAGE_ZULASSUNG = "com.dradaren.anco2002.z152.test";

    protected static final String OLD_TEST_PACKAGE_SIA262 = "com.dradaren.anco2002.sia262.test";

    protected String mInitialModule = null;

    protected ALibProperties mProperties = null;

    /**
     * Static, so it is shared by all instances and the static lookups, and the most recent init
     * call decides which manager they see.
     */
    protected static ModuleManager mModuleManager = null;

    public ModuleLoaderGlobal(String pInitialModule, ALibProperties pProperties) {
        this.mInitialModule = pInitialModule;
        this.mProperties = pProperties;
    }

    public CalculationModuleGlobal init() {
        // getModuleManager(String) returns the static field as it stands, so this step stores back
        // whatever manager the field already holds.
        mModuleManager = getModuleManager(mProperties.getProgramName());
        mModuleManager.initialize(mInitialModule, mProperties);

        // The module key is preferred, and the module name is used only when no key is stored.
        String moduleId = mProperties.getModulKey();
        if (moduleId == null) {
            moduleId = mProperties.getModul();
        }

        CalculationModuleGlobal module = (CalculationModuleGlobal) mModuleManager.getModule(moduleId);

        // When the stored id matches no module, the manager's first module is used instead, and
        // its name and key are written back so later property reads name the module that was
        // actually loaded. The result is null only if the manager has no module at all.
        if (module == null) {
            module = (CalculationModuleGlobal) mModuleManager.getFirstModule();
            if (module != null) {
                mProperties.setModul(module.getModuleName());
                mProperties.setModulKey(module.getModuleKey());
            }
        }
        return module;
    }

    public ModuleManager getModuleManager(String programName) {
        return mModuleManager;
    }

    public static ModuleManager getModuleManager() {
        return mModuleManager;
    }

    /**
     * Modules registered with the manager win over the two fixed names. For example, an
     * unregistered "ZUL" yields OLD_CALCULATION_PACKAGE_ZULASSUNG, while an unregistered "XYZ"
     * throws. A null name that the manager does not know throws a NullPointerException at equals.
     */
    public static String getCalculationClassName(String pModuleName) throws ClassNotFoundException {
        String className = null;
        CalculationModuleGlobal module = (CalculationModuleGlobal) mModuleManager.getModule(pModuleName);
        if (module != null) {
            className = module.getCalculationClassPrefix();
        } else if (pModuleName.equals("SIA262")) {
            className = OLD_CALCULATION_PACKAGE_SIA262;
        } else if (pModuleName.equals("ZUL")) {
            className = OLD_CALCULATION_PACKAGE_ZULASSUNG;
        } else {
            showErrorMessage(pModuleName);
        }
        return className;

    }

    /**
     * Unlike the other lookups, this one has no fixed fallback, so only registered modules
     * resolve.
     */
    public static String getJasperPrintPackageName(String pModuleName) throws ClassNotFoundException {
        String className = null;
        CalculationModuleGlobal module = (CalculationModuleGlobal) mModuleManager.getModule(pModuleName);
        if (module != null) {
            className = module.getJasperPrintClassPrefix();
        } else {
            showErrorMessage(pModuleName);
        }
        return className;
    }

    public static String getPrintPackageName(String pModuleName) throws ClassNotFoundException {
        String className = null;
        CalculationModuleGlobal module = (CalculationModuleGlobal) mModuleManager.getModule(pModuleName);
        if (module != null) {
            className = module.getPrintClassPrefix();
        } else if (pModuleName.equals("SIA262")) {
            className = OLD_PRINT_PACKAGE_SIA262;
        } else if (pModuleName.equals("ZUL")) {
            className = OLD_PRINT_PACKAGE_ZULASSUNG;
        } else {
            showErrorMessage(pModuleName);
        }
        return className;
    }

    public static String getTestPackageName(String pModuleName) throws ClassNotFoundException {
        String className = null;
        CalculationModuleGlobal module = (CalculationModuleGlobal) mModuleManager.getModule(pModuleName);
        if (module != null) {
            className = module.getTestClassPrefix();
        } else if (pModuleName.equals("SIA262")) {
            className = OLD_TEST_PACKAGE_SIA262;
        } else if (pModuleName.equals("ZUL")) {
            className = OLD_TEST_PACKAGE_ZULASSUNG;
        } else {
            showErrorMessage(pModuleName);
        }
        return className;
    }

    public static String getGuiPackageName(String pModuleName) throws ClassNotFoundException {
        String className = null;
        CalculationModuleGlobal module = (CalculationModuleGlobal) mModuleManager.getModule(pModuleName);
        if (module != null) {
            className = module.getGuiClassPrefix();
        } else if (pModuleName.equals("SIA262")) {
            className = OLD_GUI_PACKAGE_SIA262;
        } else if (pModuleName.equals("ZUL")) {
            className = OLD_GUI_PACKAGE_SIA262;
        } else {
            showErrorMessage(pModuleName);
        }
        return className;
    }

    /**
     * Like the print-class lookup, this one resolves only modules that the manager knows.
     */
    public static String getModuleClassName(String pModuleName) throws ClassNotFoundException {
        String className = null;
        CalculationModuleGlobal module = (CalculationModuleGlobal) mModuleManager.getModule(pModuleName);
        if (module != null) {
            className = module.getClassName();
        } else {
            showErrorMessage(pModuleName);
        }
        return className;
    }

    /**
     * Always throws, so callers reach their return in this branch only by way of the exception. It
     * never returns null for an unknown module.
     */
    private static void showErrorMessage(String pModuleName) throws ClassNotFoundException {
        throw new ClassNotFoundException("invalid module:" + pModuleName);
    }
}
