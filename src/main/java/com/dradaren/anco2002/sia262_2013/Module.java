package com.dradaren.anco2002.sia262_2013;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.config.AInitialDB;
import ch.aliter.jALib.versionControl.ALibAccessManager;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.commands.ACommandAnchorDiameter;
import com.dradaren.anco2002.commands.ACommandExportData;
import com.dradaren.anco2002.commands.ACommandHelpAncoPLUS;
import com.dradaren.anco2002.commands.ACommandHelpDatasheets;
import com.dradaren.anco2002.commands.ACommandHelpZEUS;
import com.dradaren.anco2002.commands.ACommandImportData;
import com.dradaren.anco2002.commands.ACommandProductionPosition;
import com.dradaren.anco2002.commands.ACommandProductionProject;
import com.dradaren.anco2002.commands.AToolBarCommandOpenings;
import com.dradaren.anco2002.gui.AReinforcementListWindow;
import com.dradaren.anco2002.gui.ASettingsPanel;
import com.dradaren.anco2002.layer.ALayerTension;
import com.dradaren.anco2002.layer.ALayerTorqueHelp;
import com.dradaren.anco2002.layer.ALayerTorqueMeasuring;
import com.dradaren.anco2002.util.CalculationModule;

import java.awt.event.ActionEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * The calculation module after the Swiss norm SIA 262:2013 ("SIA262-2013"). The programs find its
 * calculation, gui, print and test classes in the packages beside it (see CalculationModule).
 * doIt() loads the product database and then puts the module's panels into the main frame.
 */
public class Module extends CalculationModule
{
  /** The parts that stay in the frame once placed (the frame outlives a module switch). */
  private static boolean mGuiBuilt = false;

  /** The production commands, once placed. */
  private static boolean mProductionPlaced = false;

  /** Waits for the access key (ALibAccessManager), after which buildAccessKeyDependentGUI runs. */
  public Module()
  {
    ALibAccessManager.addComponent(this);
  }

  @Override
  public void doIt()
  {
    // Order: the database is loaded and set as the program's before initialize builds the module.
    getDatabase();
    initialize();
  }

  /** The module's product database (read from its file, else imported), also set as the program's. */
  @Override
  public ADatabase getDatabase()
  {
    // After the first call the module name is not read again (see Database.getInstance).
    return Database.getInstance(getModuleName());
  }

  /**
   * Places the parts that only a module brings: data import and export in the File menu, the
   * buttons of the reinforcement tool bar (concrete cover, cs, openings) and the anchor diameter button with its panel (which holds the position and the action listener the
   * button needs; the ancoPLUS programs have no other external panel), the layers, the product help
   * and the bug tracker and manual entry switches (the latter not in the shear program).
   */
  @Override
  public void buildModuleDependentGUI()
  {
    if (mGuiBuilt)
      return;
    // Set before building, so any later call, even from a new module instance, returns at once.
    mGuiBuilt = true;
    mAncoPLUSFrame.getImportMenu().add(new JMenuItem(ACommandImportData.getInstance()));
    mAncoPLUSFrame.getExportMenu().add(new JMenuItem(ACommandExportData.getInstance()));
    // the reinforcement tool bar gets its concrete cover, cs and openings buttons
    mAncoPLUSFrame.addReinforcmentComponent(null);
    // The anchor diameter button is left out of ancoSAN and of the shear program.
    if (!mProperties.isAncoSAN() && !mProperties.isAncoplusSchub())
    {
      ACommandAnchorDiameter anchorDiameter = ACommandAnchorDiameter.getInstance();
      mAncoPLUSFrame.addReinforcmentComponent(anchorDiameter.getComponent());
      mAncoPLUSFrame.setExternalPanel(anchorDiameter.getExternalPanel());
    }
    // The layers are registered only once, together with the rest of this block.
    ALayerTension.registerLayer();
    ALayerTorqueHelp.registerLayer();
    ALayerTorqueMeasuring.registerLayer();
    JMenu helpMenu = mAncoPLUSFrame.getHelpMenu();
    mAncoPLUSFrame.addHelpMenuItem(ACommandHelpAncoPLUS.getInstance(), 0);
    mAncoPLUSFrame.addHelpMenuItem(ACommandHelpZEUS.getInstance(), 1);
    // The index is held to the item count, so the insertion stays in range when the menu has fewer
    // items.
    mAncoPLUSFrame.addHelpMenuItem(ACommandHelpDatasheets.getInstance(), Math.min(2, helpMenu.getItemCount()));
    mAncoPLUSFrame.addBugTrackerButton();
    // the results panel of the shear program has no fields for entered results
    if (!mProperties.isAncoplusSchub())
      mAncoPLUSFrame.addManualEntryCheckBox();
  }

  /**
   * Runs once the access key is known: the openings menu, whose special and constructive openings
   * need access bit 0x800, is built then; the production of the position and of the project (ZEUS
   * production, access bit 0x80) is placed in the Extra menu.
   */
  @Override
  public void buildAccessKeyDependentGUI()
  {
    // Production is placed only once. The flag is set here, before the Swing task runs, so a
    // second call in the meantime adds nothing.
    final boolean production = (mProperties.getAccessKey() & ADefines.ACCESS_PRODUCTION_ZEUS) != 0L && !mProductionPlaced;
    mProductionPlaced |= production;
    // The menu changes run on the Swing event thread.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        // The openings menu is built on every call, with or without production.
        AToolBarCommandOpenings.getInstance().initContextMenu();
        if (production)
        {
          mAncoPLUSFrame.getExtraMenu().add(new JMenuItem(ACommandProductionPosition.getInstance()));
          mAncoPLUSFrame.getExtraMenu().add(new JMenuItem(ACommandProductionProject.getInstance()));
        }
      }
    });
  }

  /**
   * The anchor diameters the pick list of the anchor diameter button offers, from the database
   * for the slab of the current position (the list window is new after a module switch).
   */
  @Override
  public void setReinforcementSelections()
  {
    APosition position = (APosition) ALibGlobals.getProjectNode();
    ADatabase database = AGlobals.getDatabase();
    // Without a position or a database the list is left as it is.
    if (position == null || database == null)
      return;
    AReinforcementListWindow listWindow = AReinforcementListWindow.getInstance();
    // Cleared first, or the diameters of the last position would remain.
    listWindow.clearAnchorDiameterList();
    // The entries are whole numbers; the leading "0" stands for the diameter chosen by the
    // calculation.
    for (String diameter : database.getAncoPLUSAnchorDiameters(position))
      listWindow.addAnchorDiameter(Integer.parseInt(diameter));
  }

  /**
   * The calculation class follows the position's form and location: the position is handed to
   * ACalculation, which picks the class (setModulClass).
   */
  @Override
  public void evalLage(APosition pPosition, Object pCaller)
  {
    ACalculation.setPosition(pPosition);
  }

  /**
   * On a flat slab the column is cast in place or prefabricated (cs 0 or 20, see the cs choice of
   * the concrete cover dialogs) and the shear head has a cover cu,p; other values are set back to
   * the defaults.
   */
  @Override
  public void testCsAndCup(APosition pPosition)
  {
    // The shear program keeps its cs and cu,p.
    if (pPosition.isAncoplusSchub())
      return;
    // Any other cs becomes the cast-in-place default.
    if (pPosition.getCS() != ADefines.DEFAULT_NORMAL_CS && pPosition.getCS() != ADefines.DEFAULT_PREFABRICATED_CS)
      pPosition.setCS(ADefines.DEFAULT_NORMAL_CS);
    // A cu,p of zero or less takes the default.
    if (pPosition.getCUP() <= 0)
      pPosition.setCUP(ADefines.DEFAULT_CUP);
  }

  /** The module's own texts are in its panels, which follow the text changes themselves. */
  @Override
  public void setTextStrings()
  {
  }

  /** A changed concrete or steel quality (also a new one from its dialog) shows its design values. */
  @Override
  public void evaluateActionCommand(int pActionType, ActionEvent pAction)
  {
    switch (pActionType)
    {
      case ADefines.ACTION_CONCRETE_QUALITIES:
      case ADefines.ACTION_STEEL_QUALITIES:
      // The combo box keys of steel and concrete also count as a change of quality.
      case ADefines.COMBO_KEY_STAHL:
      case ADefines.COMBO_KEY_BETON:
        refreshSettingsPanel();
        break;
      default:
        break;
    }
  }

  /** A changed Dmax is shown in the settings panel. */
  @Override
  public void evaluateField(AInputField pInputField)
  {
    if (pInputField.getFieldID() == ADefines.FOCUS_LOAD_DMAX)
      refreshSettingsPanel();
  }

  /**
   * Does nothing before the frame exists or when there is no settings panel.
   */
  private static void refreshSettingsPanel()
  {
    ASettingsPanel settingsPanel = AGlobals.getSettingsPanel();
    if (settingsPanel != null && ALibGlobals.getFrameObject() != null)
      settingsPanel.setFields();
  }

  /** Opens the online help of the programs (AInitialDB) in the browser. */
  @Override
  public void callOnlineHelp()
  {
    try
    {
      // Any failure, including loading the configuration, is logged and shown; none leaves the
      // method.
      AInitialDB initialDB = AInitialDB.load(mProperties.getConfigDir());
      initialDB.callWeb(initialDB.getOnlineHelp());
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      ATrace.showErrorLog();
    }
  }
}
