/*
 * Opens the production article table for one position of four supports, exports it through the
 * dialog's export button to an .xls file and checks the sheet's cells. The setup runs on the event
 * thread. The modal production dialog and then the file chooser are started later and answered
 * from the test thread. The written workbook is read with POI, both as the text of each row and as
 * numeric weight cells.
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

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The article table of the project (production commands, access bit 0x80, which the basic
 * version lacks: the key is set here and the module told, as the access manager does): a position
 * of 4 supports with the ancoPLUS NC3-0245 (3 anchors of 14 mm, 245 mm deep, mounting steel type C
 * of 6 mm: 2 x 450 + U 50) gives its anchors and its mounting steel; the table is exported to .xls.
 */
class ACommandProductionProjectTest
{
  @TempDir
  Path mHome;

  @Test
  void articleTableExportedToExcel() throws Exception
  {
    RunningAnco2002.start(Endbemessung::main, mHome);
    onEdt(() -> {
      RunningProduction.project().setProjectName("Parkhaus Nord");
      RunningProduction.enterPosition("Nord-3", "NC3-0245", 8).setNumberOfSupports(4);
      AProperties properties = (AProperties) ALibGlobals.getProperties();
      properties.setAccessKey(properties.getAccessKey() | ADefines.ACCESS_PRODUCTION_ZEUS);
      ((CalculationModule) AGlobals.getCalculationModule()).buildAccessKeyDependentGUI();
    });
    // An empty run on the event thread returns only after anything the block above queued there,
    // so the rebuilt menu is in place before the command's menu item is looked up.
    onEdt(() -> {
    });
    RunningAnco2002.chooseLater(ACommandProductionProject.class);
    AProductionDialog dialog = RunningProgram.shownWindow(AProductionDialog.class);
    JTable table = onEdt(() -> RunningProgram.find(dialog, JTable.class));
    RunningProgram.waitUntil(() -> table.getRowCount() == 2, "two articles");

    File xls = mHome.resolve("articles.xls").toFile();
    // The export shows a file chooser that blocks the event thread, so the click is queued and the
    // chooser is answered from this thread.
    RunningProgram.startLater(RunningProduction.button(dialog, ACommandProductionExport.class)::doClick);
    RunningProgram.chooseFile(xls);
    RunningProgram.waitUntil(() -> !dialog.isShowing(), "exported");

    List<List<String>> rows = new ArrayList<List<String>>();
    try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(xls)))
    {
      // The row iterator skips rows absent from the sheet, so list indexes can be lower than sheet
      // row numbers, as with sheet row 8 and list entry 7.
      for (Row row : workbook.getSheetAt(0))
      {
        List<String> cells = new ArrayList<String>();
        for (Cell cell : row)
          cells.add(cell.toString());
        rows.add(cells);
      }
      // Weight is circle area times length times 7.85e-6 kg per mm³. The anchor is 245 + 6 × 14 =
      // 329 mm long and the bar 2 × 450 + 50 = 950 mm, the lengths expected in the seventh cell
      // below.
      double anchor = Math.PI * 14 * 14 / 4 * (245 + 6 * 14) * 7.85e-6;
      double bar = Math.PI * 6 * 6 / 4 * (2 * 450 + 50) * 7.85e-6;
      assertEquals(anchor, workbook.getSheetAt(0).getRow(8).getCell(7).getNumericCellValue(), 1e-9);
      assertEquals(bar, workbook.getSheetAt(0).getRow(9).getCell(7).getNumericCellValue(), 1e-9);
    }
    assertEquals(List.of("Project name", "Parkhaus Nord"), rows.get(2));
    assertEquals(List.of("C1-0245", "Nord-3", "NC3-0245", "ANK", "3.0", "14", "329.0"), rows.get(7).subList(0, 7));
    assertEquals(List.of("ME6-950", "Nord-3", "NC3-0245", "ME", "1.0", "6", "950.0"), rows.get(8).subList(0, 7));
    assertEquals(9, rows.size());
  }
}
