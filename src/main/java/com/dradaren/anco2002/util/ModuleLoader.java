/*
 * Creates the program's module manager and, by module name, resolves the package or class prefixes
 * of a module's calculation, print, test, gui and module classes. init must run first, because it
 * stores the manager in the static field that every lookup uses. Each lookup asks the registered
 * module for its derived prefix. When no module is registered, the calculation, print, test and
 * gui lookups return fixed packages for the names SIA262 and ZUL. Any other unknown name throws
 * ClassNotFoundException.
 */
package com.dradaren.anco2002.util;

import ch.aliter.jALib.module.ModuleManager;

import com.dradaren.anco2002.AProperties.AProperties;

public class ModuleLoader {
  /**
   * Fallback packages for unregistered modules. The two calculation ones end with a dot, matching
   * the format of CalculationModule.getCalculationClassPrefix, and the others do not.
   */
  private static final String OLD_GUI_PACKAGE_SIA262                  = "com.dradaren.anco2002.sia262.gui";
  private static final String OLD_CALCULATION_PACKAGE_ZULASSUNG       = "com.dradaren.anco2002.ACalculation.AZulassung.";
  private static final String OLD_CALCULATION_PACKAGE_SIA262          = "com.dradaren.anco2002.ACalculation.ASIA262.";
  private static final String OLD_PRINT_PACKAGE_ZULASSUNG             = "com.dradaren.anco2002.z152.print";
  private static final String OLD_PRINT_PACKAGE_SIA262                = "com.dradaren.anco2002.sia262.print";
  private static final String OLD_TEST_PACKAGE_ZULASSUNG              = "com.dradaren.anco2002.z152.test";
  private static final String OLD_TEST_PACKAGE_SIA262                 = "com.dradaren.anco2002.sia262.test";

  private String                        mInitialModule                = null;
  private AProperties                     mProperties                   = null;
  private static ModuleManager          mModuleManager                = null;

  public ModuleLoader(String pInitialModule, AProperties pProperties) {
    mInitialModule = pInitialModule;
    mProperties = pProperties;
  }

  /**
   * Looks up the stored module key, or the module name when no key is stored. If that finds
   * nothing, it takes the manager's first module and writes that module's name and key back to the
   * properties. Returns null when the manager has no module.
   */
  public CalculationModule init(){
    // *********************************************************
    // * create and initialize the module manager
    mModuleManager = ModuleManager.getInstance(mProperties.getProgramName());
    mModuleManager.initialize(mInitialModule, mProperties);
    String moduleId = mProperties.getModulKey();
    if (moduleId == null) {
      moduleId = mProperties.getModul();
    }
    CalculationModule module = (CalculationModule)mModuleManager.getModule(moduleId);
    if (module == null) {
      module = (CalculationModule)mModuleManager.getFirstModule();
      if (module != null) {
        mProperties.setModul(module.getModuleName());
        mProperties.setModulKey(module.getModuleKey());
      }
    }
    return module;
  }

  public static ModuleManager getModuleManager() {
    return mModuleManager;
  }

  /**
   * E.g. a registered module with class "a.b.SiaModule" gives "a.b.calculation.". An unregistered
   * "SIA262" gives the fixed SIA262 package, and any other unregistered name throws.
   */
  public static String getCalculationClassName(String pModuleName) throws ClassNotFoundException {
    String className = null;
    CalculationModule module = (CalculationModule)mModuleManager.getModule(pModuleName);
    if (module != null) {
      className = module.getCalculationClassPrefix();
    } else {
      if (pModuleName.equals("SIA262")) {                className = OLD_CALCULATION_PACKAGE_SIA262; }
      else if (pModuleName.equals("ZUL")) {        className = OLD_CALCULATION_PACKAGE_ZULASSUNG; }
      else {
        throwInvalidModule(pModuleName);
      }
    }

    return className;
  }

  /**
   * Has no fallback, so an unregistered name always throws.
   */
  public static String getJasperPrintPackageName(String pModuleName) throws ClassNotFoundException {
    String className = null;
    CalculationModule module = (CalculationModule)mModuleManager.getModule(pModuleName);
    if (module != null) {
      className = module.getJasperPrintClassPrefix();
    } else {
      throwInvalidModule(pModuleName);
    }

    return className;
  }

  public static String getPrintPackageName(String pModuleName) throws ClassNotFoundException {
    String className = null;
    CalculationModule module = (CalculationModule)mModuleManager.getModule(pModuleName);
    if (module != null) {
      className = module.getPrintClassPrefix();
    } else {
      if (pModuleName.equals("SIA262")) {                className = OLD_PRINT_PACKAGE_SIA262; }
      else if (pModuleName.equals("ZUL")) {        className = OLD_PRINT_PACKAGE_ZULASSUNG; }
      else {
        throwInvalidModule(pModuleName);
      }
    }

    return className;
  }

  public static String getTestPackageName(String pModuleName) throws ClassNotFoundException {
    String className = null;
    CalculationModule module = (CalculationModule)mModuleManager.getModule(pModuleName);
    if (module != null) {
      className = module.getTestClassPrefix();
    } else {
      if (pModuleName.equals("SIA262")) {                className = OLD_TEST_PACKAGE_SIA262; }
      else if (pModuleName.equals("ZUL")) {        className = OLD_TEST_PACKAGE_ZULASSUNG; }
      else {
        throwInvalidModule(pModuleName);
      }
    }

    return className;
  }

  public static String getGuiPackageName(String pModuleName) throws ClassNotFoundException {
    String className = null;
    CalculationModule module = (CalculationModule)mModuleManager.getModule(pModuleName);
    if (module != null) {
      className = module.getGuiClassPrefix();
    } else {
      // Both fallback names map to the SIA262 gui package, since there is no separate ZUL gui
      // constant.
      if (pModuleName.equals("SIA262")) {                className = OLD_GUI_PACKAGE_SIA262; }
      else if (pModuleName.equals("ZUL")) {        className = OLD_GUI_PACKAGE_SIA262; }
      else {
        throwInvalidModule(pModuleName);
      }
    }

    return className;
  }

  /**
   * Returns the registered module's full class name, and throws for an unregistered name.
   */
  public static String getModuleClassName(String pModuleName) throws ClassNotFoundException {
    String className = null;
    CalculationModule module = (CalculationModule)mModuleManager.getModule(pModuleName);
    if (module != null) {
      className = module.getClassName();
    } else {
      throwInvalidModule(pModuleName);
    }
    return className;
  }

  /**
   * Always throws with the message "invalid module:" followed by the name, so callers never return
   * null for an unknown name.
   */
  private static void throwInvalidModule(String pModuleName) throws ClassNotFoundException {
    throw new ClassNotFoundException("invalid module:" + pModuleName);
  }
}
