/*
 * Base class of every calculation module. initialize switches the program to this module: it
 * records the module's name and key in the properties and the project position, builds four dialog
 * panels by reflection from the module's gui package, installs them in the main frame and makes
 * the module active. Package prefixes for calculation, print, test, gui and module classes are
 * derived from the subclass's own package and cached. The GUI that depends on the access key is
 * built on a separate thread only after update receives a notification other than "textResource",
 * and initialize and that notification may arrive in either order.
 */
package com.dradaren.anco2002.util;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.module.ApplicationModule;
import ch.aliter.jALib.module.ModuleManager;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.gui.ADeckePanel;
import com.dradaren.anco2002.gui.ALoadPanel;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.anco2002.gui.AReinforcementListWindow;
import com.dradaren.anco2002.gui.ASettingsPanel;
import com.dradaren.anco2002.gui.AStuetzePanel;
import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;

import java.awt.event.ActionEvent;
import java.util.Observable;

/**
 * Description: general implementation of a calculation module
 */
public abstract class CalculationModule extends ApplicationModule {
  protected AMainFrameGUI            mAncoPLUSFrame                   = null;
  protected AProperties              mProperties                      = null;

  private   String                   mCalculationClassPrefix          = null;
  private   String                   mPrintClassPrefix                = null;
  private   String                   mJasperPrintClassPrefix          = null;
  private   String                   mTestClassPrefix                 = null;
  private   String                   mGuiClassPrefix                  = null;
  private   String                   mModuleClassPrefix               = null;
  /**
   * Holds the module itself so that the anonymous thread in initialize and the code in update lock
   * and signal the same object. Inside that thread, this would refer to the thread instead.
   */
  private   Object                   mThisModule                      = this;

  public CalculationModule() {
  }

  public void initialize(){
    try{
      mProperties = (AProperties)ALibGlobals.getProperties();
      AReinforcementListWindow.clear();
      // The manager must already have been set by ModuleLoader.init, otherwise the next call fails
      // and the catch below reports it.
      ModuleManager moduleManager = ModuleLoader.getModuleManager();
      moduleManager.clearUpActiveModule(); // Deactivate currently activ Module
      AGlobals.setCalculationModule(this);

      String moduleName = getModuleName();
      String moduleKey  = getModuleKey();
      mProperties.setModul(moduleName);
      mProperties.setModulKey(moduleKey);
      ATextResource.setTextbundle(null, getNormCountry(), moduleName);

      APosition position = (APosition)ALibGlobals.getProjectNode();
      position.setModul(moduleName);
      position.setModulKey(moduleKey);
      AEditor ed = AGraphicsGlobals.getEditor();
      // The editor may not exist yet, so its toolbars are refreshed only when it does.
      if (ed != null) {
        ed.refreshToolBars();
      }

      ADatabase	database = AGlobals.getDatabase();
	    ACalculation.setDatabase(database);
      // **** Create dialog panels *********************************************************************************************************************
      String  loadPanelClassName = mProperties.getLoadPanelClassName();
      // A missing or empty configured name falls back to LoadPanelPlus. A configured name is
      // appended directly to the gui prefix, so it must start with a dot, e.g. ".MyLoadPanel" with
      // prefix "a.b.gui" gives "a.b.gui.MyLoadPanel".
      if (loadPanelClassName == null || loadPanelClassName.length() == 0) {
        loadPanelClassName = getGuiClassPrefix()+".LoadPanelPlus";
      } else {
        loadPanelClassName = getGuiClassPrefix()+loadPanelClassName;
      }
      // Each panel class needs a public no-argument constructor. A missing class stops initialize
      // here, before the frame is changed, and the catch below shows the error log.
      ALoadPanel      loadPanel     = (ALoadPanel)Class.forName(loadPanelClassName).newInstance();
      String          settingsPanelClassName = getGuiClassPrefix()+".SettingsPanel";
      ASettingsPanel  settingsPanel = (ASettingsPanel)Class.forName(settingsPanelClassName).newInstance();
      String          deckePanelClassName = getGuiClassPrefix()+".DeckePanel";
      ADeckePanel     deckePanel    = (ADeckePanel)Class.forName(deckePanelClassName).newInstance();
      String          stuetzePanelClassName = getGuiClassPrefix()+".StuetzePanel";
      AStuetzePanel   stuetzePanel  = (AStuetzePanel)Class.forName(stuetzePanelClassName).newInstance();

      // The frame update and module activation run while holding the lock on the shared properties
      // object.
      synchronized (mProperties) {
        // **** Set panels and update MainFrame ***********************************************************************************************************************
        mAncoPLUSFrame = (AMainFrameGUI)ALibGlobals.getFrameObject();
        mAncoPLUSFrame.setLoadPanel(loadPanel);
        loadPanel.setDatabase(database);
        mAncoPLUSFrame.setSettingsPanel(settingsPanel);
        mAncoPLUSFrame.setDimensionPanel(deckePanel, stuetzePanel);
        buildModuleDependentGUI();
        setPosition(position);
        mAncoPLUSFrame.setPosition(position);
        mAncoPLUSFrame.setLanguageAndTerminologie(null);
        mAncoPLUSFrame.updateAll(true);

        // Activation happens before the waiting thread starts. The notification that releases that
        // thread may already have arrived, which the notified flag records.
        moduleManager.setActiveModule(this);
         // wait until notified, then build the access key dependent GUI
         Thread t = new Thread() {
           public void run() {
             synchronized (mThisModule) {
               // Waits only if update has not yet set the flag, so a notification sent before this
               // point is not lost.
               if (!((CalculationModule)mThisModule).isNotified()) {
                 try {
                   mThisModule.wait();
                 } catch (InterruptedException e) {}
               }
               buildAccessKeyDependentGUI();
             }
          }
        };
        t.start();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      ATrace.showErrorLog();
    }
  }

  abstract public ADatabase getDatabase();
  abstract public void buildAccessKeyDependentGUI();
  abstract public void buildModuleDependentGUI();
  abstract public void setReinforcementSelections();
  abstract public void evalLage(APosition po, Object obj);
  abstract public void testCsAndCup(APosition po);
  abstract public void setTextStrings();
  /**
   * Reloads the text strings on a "textResource" notification,
   * otherwise wakes up the thread waiting on this module.
   * @param pOberserver Observable
   * @param pArg Object
   */
  public void update(Observable pOberserver, Object pArg) {
    // pArg must not be null, because its text decides between reloading the texts and releasing
    // the waiting thread.
    String source = pArg.toString();
    if (source.equals("textResource")) {
      super.textInit();
      setTextStrings();
    } else {
      synchronized (mThisModule) {
        ((CalculationModule)mThisModule).setNotified(true);
        mThisModule.notify();
      }
    }
  }


  /**
   * Calls the subclass hooks in a fixed order: first the reinforcement selections, then evalLage
   * with this module as its second argument.
   */
  public void setPosition(APosition pPosition) {
    setReinforcementSelections();
    evalLage(pPosition, this);
  }

  abstract public void evaluateActionCommand(int pActionType, ActionEvent pAction);
  abstract public void evaluateField(AInputField pInputField);

  /**
   * The on line help data is passed to the help system.
   */
  public abstract void callOnlineHelp();

  /**
   * Derived once by replacing the simple class name, e.g. "a.b.SiaModule" gives
   * "a.b.calculation.". Only this prefix ends with a dot, so a class name can be appended
   * directly. A class name without a package makes substring throw
   * StringIndexOutOfBoundsException.
   */
  public String getCalculationClassPrefix() {
    if (mCalculationClassPrefix == null) {
      String moduleClassName = getClassName();
      int index = moduleClassName.lastIndexOf('.');
      mCalculationClassPrefix = moduleClassName.substring(0, index)+".calculation.";
    }
    return mCalculationClassPrefix;
  }

  public void setCalculationClassPrefix(String pCalculationClassPrefix) {
    mCalculationClassPrefix = pCalculationClassPrefix;
  }



  /**
   * Same derivation with ".jasperPrint", e.g. "a.b.jasperPrint". With no setter, it is always
   * derived from the class name.
   */
  public String getJasperPrintClassPrefix() {
    if (mJasperPrintClassPrefix == null) {
      String moduleClassName = getClassName();
      int index = moduleClassName.lastIndexOf('.');
      mJasperPrintClassPrefix = moduleClassName.substring(0, index)+".jasperPrint";
    }
    return mJasperPrintClassPrefix;
  }

  public String getPrintClassPrefix() {
    if (mPrintClassPrefix == null) {
      String moduleClassName = getClassName();
      int index = moduleClassName.lastIndexOf('.');
      mPrintClassPrefix = moduleClassName.substring(0, index)+".print";
    }
    return mPrintClassPrefix;
  }

  /**
   * A value set here replaces the derived prefix as it is, without any checking.
   */
  public void setPrintClassPrefix(String pPrintClassPrefix) {
    mPrintClassPrefix = pPrintClassPrefix;
  }

  public String getTestClassPrefix() {
    if (mTestClassPrefix == null) {
      String moduleClassName = getClassName();
      int index = moduleClassName.lastIndexOf('.');
      mTestClassPrefix = moduleClassName.substring(0, index)+".test";
    }
    return mTestClassPrefix;
  }

  public void setTestClassPrefix(String pTestClassPrefix) {
    mTestClassPrefix = pTestClassPrefix;
  }

  /**
   * Gives e.g. "a.b.gui". initialize appends ".SettingsPanel", ".DeckePanel", ".StuetzePanel" and
   * the load panel name to it.
   */
  public String getGuiClassPrefix() {
    if (mGuiClassPrefix == null) {
      String moduleClassName = getClassName();
      int index = moduleClassName.lastIndexOf('.');
      mGuiClassPrefix = moduleClassName.substring(0, index)+".gui";
    }
    return mGuiClassPrefix;
  }

  public void setGuiClassPrefix(String pGuiClassPrefix) {
    mGuiClassPrefix = pGuiClassPrefix;
  }

  public String getModuleClassPrefix() {
    if (mModuleClassPrefix == null) {
      String moduleClassName = getClassName();
      int index = moduleClassName.lastIndexOf('.');
      // Gives e.g. "a.b.Module", a full name with no trailing dot.
      mModuleClassPrefix = moduleClassName.substring(0, index)+".Module";
    }
    return mModuleClassPrefix;
  }

  public void setModuleClassPrefix(String pModuleClassPrefix) {
    mModuleClassPrefix = pModuleClassPrefix;
  }

  /**
   * By default there is no shape; a subclass that has one overrides this method.
   */
  public ADefaultGraphicElement getShapeStuetzeWandInnen(APosition pPosition) {
    return null;
  }
}
