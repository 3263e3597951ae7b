package com.dradaren.anco2002.sia262_2013;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.versionControl.ALibAccessManager;

import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.ADefines;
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

  /** The access manager tells the module the key, on which buildAccessKeyDependentGUI waits. */
  public Module()
  {
    ALibAccessManager.addComponent(this);
  }

  @Override
  public void doIt()
  {
    getDatabase();
    initialize();
  }

  /** The module's product database (read from its file, else imported), also set as the program's. */
  @Override
  public ADatabase getDatabase()
  {
    return Database.getInstance(getModuleName());
  }

  /**
   * Places the parts that only a module brings: data import and export in the File menu, the
   * anchor diameter button, the openings menu, the layers, the product help and the bug tracker
   * and manual entry switches.
   */
  @Override
  public void buildModuleDependentGUI()
  {
    if (mGuiBuilt)
      return;
    mGuiBuilt = true;
    mAncoPLUSFrame.getImportMenu().add(new JMenuItem(ACommandImportData.getInstance()));
    mAncoPLUSFrame.getExportMenu().add(new JMenuItem(ACommandExportData.getInstance()));
    if (!mProperties.isAncoSAN() && !mProperties.isAncoplusSchub())
      mAncoPLUSFrame.addReinforcmentComponent(ACommandAnchorDiameter.getInstance().getComponent());
    AToolBarCommandOpenings.getInstance().initContextMenu();
    ALayerTension.registerLayer();
    ALayerTorqueHelp.registerLayer();
    ALayerTorqueMeasuring.registerLayer();
    JMenu helpMenu = mAncoPLUSFrame.getHelpMenu();
    mAncoPLUSFrame.addHelpMenuItem(ACommandHelpAncoPLUS.getInstance(), 0);
    mAncoPLUSFrame.addHelpMenuItem(ACommandHelpZEUS.getInstance(), 1);
    mAncoPLUSFrame.addHelpMenuItem(ACommandHelpDatasheets.getInstance(), Math.min(2, helpMenu.getItemCount()));
    mAncoPLUSFrame.addBugTrackerButton();
    mAncoPLUSFrame.addManualEntryCheckBox();
  }

  /** The production of the position and of the project (ZEUS production, access bit 0x80) in the Extra menu. */
  @Override
  public void buildAccessKeyDependentGUI()
  {
    if ((mProperties.getAccessKey() & ADefines.ACCESS_PRODUCTION_ZEUS) == 0L || mProductionPlaced)
      return;
    mProductionPlaced = true;
    SwingUtilities.invokeLater(() -> {
      mAncoPLUSFrame.getExtraMenu().add(new JMenuItem(ACommandProductionPosition.getInstance()));
      mAncoPLUSFrame.getExtraMenu().add(new JMenuItem(ACommandProductionProject.getInstance()));
    });
  }

  @Override
  public void setReinforcementSelections()
  {
  }

  @Override
  public void evalLage(APosition pPosition, Object pCaller)
  {
  }

  @Override
  public void testCsAndCup(APosition pPosition)
  {
  }

  @Override
  public void setTextStrings()
  {
  }

  @Override
  public void evaluateActionCommand(int pActionType, ActionEvent pAction)
  {
  }

  @Override
  public void evaluateField(AInputField pInputField)
  {
  }

  @Override
  public void callOnlineHelp()
  {
  }
}
