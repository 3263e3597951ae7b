/*
 * Opens the production article table for two positions and checks that each keeps its own anchor
 * and mounting steel articles. The program is started, and the positions are entered and the
 * production access bit added on the event thread. The production command is then chosen through
 * its menu item, and the table's article and position columns are read back row by row.
 */
package com.dradaren.anco2002.commands;

import static com.dradaren.RunningProgram.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import ch.aliter.jALib.ALibGlobals;

import com.dradaren.RunningProgram;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.RunningAnco2002;
import com.dradaren.anco2002.gui.AProductionDialog;
import com.dradaren.anco2002.production.RunningProduction;
import com.dradaren.anco2002.util.CalculationModule;
import com.dradaren.ancoplus.Endbemessung;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The article table of a project with two positions of other ancoPLUS (NC3-0245: anchors of
 * 14 mm, mounting steel of 6 mm; ND3-0285: 16 mm and 8 mm), as ACommandProductionProjectTest
 * opens it (the program starts once a test class).
 */
class ACommandProductionProjectPositionsTest
{
  @TempDir
  Path mHome;

  @Test
  void positionsKeepTheirAnchorsAndMountingSteel() throws Exception
  {
    RunningAnco2002.start(Endbemessung::main, mHome);
    onEdt(() -> {
      RunningProduction.enterPosition("Nord-3", "NC3-0245", 8);
      RunningProduction.enterPosition("Nord-5", "ND3-0285", 8);
      AProperties properties = (AProperties) ALibGlobals.getProperties();
      properties.setAccessKey(properties.getAccessKey() | ADefines.ACCESS_PRODUCTION_ZEUS);
      ((CalculationModule) AGlobals.getCalculationModule()).buildAccessKeyDependentGUI();
    });
    // The command opens a modal dialog, so it is started later on the event thread and the dialog
    // is waited for from here.
    RunningAnco2002.chooseLater(ACommandProductionProject.class);
    AProductionDialog dialog = RunningProgram.shownWindow(AProductionDialog.class);
    JTable table = onEdt(() -> RunningProgram.find(dialog, JTable.class));
    // Rows can arrive after the dialog is shown, so the test waits for the first one.
    RunningProgram.waitUntil(() -> table.getRowCount() > 0, "articles");

    List<String> rows = onEdt(() -> {
      List<String> numbers = new ArrayList<String>();
      for (int row = 0; row < table.getRowCount(); row++)
        numbers.add(table.getValueAt(row, 1) + " " + table.getValueAt(row, 2));
      return numbers;
    });
    // Each position gives an anchor row followed by a mounting steel row, in the order the
    // positions were entered.
    assertEquals(List.of("C1-0245 Nord-3", "ME6-950 Nord-3", "D1-0285 Nord-5", "ME8-950 Nord-5"), rows);
  }
}
