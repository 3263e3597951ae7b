package com.dradaren.pps.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;

import com.dradaren.RunningProgram;
import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.ADatabase.AStahlpilz;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProject.AProjectV1;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.gui.AProductionDialog;
import com.dradaren.pps.dao.Article;
import com.dradaren.pps.dao.ProductionProcess;
import com.dradaren.pps.gui.ProcessPanel;
import com.dradaren.pps.gui.ProcessTablePane;
import com.dradaren.pps.gui.ProcessTreePane;

import java.awt.Color;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The ZEUS article list of the production engine (pps) as anco2002 asks for it, on a product
 * database imported the way ADatabase.importDatabase reads its Excel sheet: one construction (AS,
 * single cross), UNP "L" 140 x 60 (16 kg/m, 1.38/kg at the vendor Stürm), flat steel 20 x 180 and
 * 20 x 160 (1.25/kg at Stürm), wire D50 (30 mm², 3.80/kg), weld 3 (9000 mm/h, 4.50/m), sawing
 * (2.50 a cut). Properties are the defaults: vendor Stürm, calculation factor 1.05, 70 an hour.
 */
class ProductionTest
{
  private static final double FACTOR = 1.05;
  private static final double PER_MINUTE = 70.0 / 60.0;
  private static final double WIRE_KG_PER_M = 30 * 7.85 / 1000;

  @TempDir
  static Path mFolder;

  @BeforeAll
  static void importTheProductDatabase() throws Exception
  {
    ATextResource.addResource("resources.TextResource");
    ALibGlobals.setProperties(new AProperties());
    File sheet = mFolder.resolve("database.xls").toFile();
    writeSheet(sheet,
        List.of("Version", "VERSION", "2024.1 SIA262-2013"),
        List.of("ZEUS single cross", "DESIGN", "AS", "A", "A", "A", "A", 1, 0, "140#20;160#20"),
        List.of("UNP 140", "UNP", "LA", "L", "L", "L", 140, 60, 0, 7.0, 10.0, 5.0, 10.0, 20.0, 2060, 16.0, 1.45, 2.10,
            86400, 980, "Stürm", 6.5, 1.38),
        List.of("Flat 20 x 180", "FLA", "20-180", 20, 180, 1.30, 1.90, 1.35, 1.95, 1.40, 2.0, "Stürm", 1.25, 1.30, 1.35),
        List.of("Flat 20 x 160", "FLA", "20-160", 20, 160, 1.30, 1.90, 1.35, 1.95, 1.40, 2.0, "Stürm", 1.25, 1.30, 1.35),
        List.of("Welding wire", "DRAHT", "D50", 30, 3.80, 5.50),
        List.of("Chamfer 20", "AF", "fas20", 10.0, 1.0, 1.5),
        List.of("Weld a3", "S", "3", "3", "3", "3", 10, 5, 2, 9000, 4.50, 7.0),
        List.of("Sawing", "SAG", "UNP", 2.50, 4.0),
        List.of("ZEUS", "ZEUS", "A3L-S6518", "A3LS6518", 400, 0, 900, "SIA262-2013"),
        List.of("ZEUS", "ZEUS", "A3L-5016", "A3L5016", 350, 0, 700, "SIA262-2013"));

    var database = new ADatabase()
    {
      public void saveDatabase()
      {
      }

      public String[] getAncoPLUSAnchorDiameters(APosition pPosition)
      {
        return new String[0];
      }

      void load()
      {
        importDatabase(null);
      }
    };
    AGlobals.setDatabase(database);
    Thread importing = new Thread(database::load);
    importing.start();
    RunningProgram.chooseFile(sheet);
    importing.join(30000);
    assertEquals("2024.1 SIA262-2013", database.getDatabaseVersion());
    assertEquals(2, database.getPilzTable().size());
  }

  /**
   * A version-5 type with the construction letter (A3L-S6518: single cross S, weld 3, UNP L,
   * s 650, hp 180) runs the script zeas5: four UNP of s - c1, one long and two short plates, the
   * wire, three welds and the sawing, each with its count, length and cost; the ZEUS is 180 high
   * and 650 wide.
   */
  @Test
  void zeusTypeWithConstructionLetterGivesItsArticles() throws Exception
  {
    Map<String, Article> articles = Production.createZeusStockList("A3L-S6518", "P1", 2);

    assertEquals(List.of("UNPL", "FLL", "FLK", "SDR", "SE", "SR", "SZ", "SAGUNP"), List.copyOf(articles.keySet()));
    assertArticle(articles.get("UNPL"), 4, 590, "140 x 60", 16.0 * 0.590 * 1.38 * FACTOR);
    assertArticle(articles.get("FLL"), 1, 530, "180 x 20", 28.26 * 0.530 * 1.25 * FACTOR);
    assertArticle(articles.get("FLK"), 2, 255, "180 x 20", 28.26 * 0.255 * 1.25 * FACTOR);
    assertArticle(articles.get("SDR"), 1, 12 * 140 + 4 * 180, "", WIRE_KG_PER_M * 2.4 * 3.80 * FACTOR);
    assertArticle(articles.get("SE"), 4, 140, "", 60.0 * 140 / 9000 * PER_MINUTE + 4.50 * 0.140);
    assertArticle(articles.get("SR"), 8, 140, "", 60.0 * 140 / 9000 * PER_MINUTE + 4.50 * 0.140);
    assertArticle(articles.get("SZ"), 4, 180, "", 60.0 * 180 / 9000 * PER_MINUTE + 4.50 * 0.180);
    assertArticle(articles.get("SAGUNP"), 4, 0, "", 2.50);
    assertEquals(16.0 * 0.590, articles.get("UNPL").getGewicht(), 1e-9);
    assertEquals(2, articles.get("UNPL").getNumberOfProducts());
    assertEquals(List.of(180, 650), List.of(Production.getZeusHeight(), Production.getZeusWidth()));
    assertSalesAndTotals(articles);
  }

  /**
   * A version-3 type without a construction letter (A3L-5016: s 500, hp 160) runs the script zea3
   * with the construction, UNP and weld found by their version-3 letters.
   */
  @Test
  void zeusTypeWithoutConstructionLetterGivesItsArticles() throws Exception
  {
    Map<String, Article> articles = Production.createZeusStockList("A3L-5016", "P2", 1);

    assertEquals(List.of("UNPL", "FLL", "FLK", "SDR", "SE", "SR", "SZ", "SAGUNP"), List.copyOf(articles.keySet()));
    assertArticle(articles.get("UNPL"), 4, 440, "140 x 60", 16.0 * 0.440 * 1.38 * FACTOR);
    assertArticle(articles.get("FLL"), 1, 380, "160 x 20", 25.12 * 0.380 * 1.25 * FACTOR);
    assertArticle(articles.get("FLK"), 2, 180, "160 x 20", 25.12 * 0.180 * 1.25 * FACTOR);
    assertArticle(articles.get("SDR"), 1, 12 * 140 + 4 * 160, "", WIRE_KG_PER_M * 2.32 * 3.80 * FACTOR);
    assertArticle(articles.get("SZ"), 4, 160, "", 60.0 * 160 / 9000 * PER_MINUTE + 4.50 * 0.160);
    assertEquals(List.of(160, 500), List.of(Production.getZeusHeight(), Production.getZeusWidth()));
    assertSalesAndTotals(articles);
  }

  /** A type whose pattern has no script (the version-1 type AL-6518 gives zea1) is refused. */
  @Test
  void patternWithoutScriptIsRefused()
  {
    Exception refused = assertThrows(Exception.class, () -> Production.createZeusStockList("AL-6518", "P3", 1));
    assertEquals("Script not found (zea1)", refused.getMessage());
  }

  /**
   * The stock list of a position (ZEUS A3L-S6518, 3 supports) exported to .xls: the title, the
   * project's name, number, building part and plan, the header and one row per article, sorted by
   * code, with count, size, length, weight and the prices of all pieces.
   */
  @Test
  void stockListExportedToExcel() throws Exception
  {
    APosition position = new APosition();
    position.setPositionName("D4");
    position.setStahlpilzTyp("A3L-S6518");
    position.setNumberOfSupports(3);
    ALibGlobals.setProjectNode(position);
    AProjectV1 project = new AProjectV1(mFolder.toString(), null);
    project.setProjectName("Parkhaus Nord");
    project.setProjectNumber("4711");
    project.setBuildingPart("Decke 2");
    project.setPlanNumber("P-12");
    ALibGlobals.setProject(project);
    AProductionDialog.getInstance().setTableList(Production.getProductionDialogTableList(false));
    File file = mFolder.resolve("stock.xls").toFile();

    Production.exportProductionStockList(file);

    Map<String, Article> articles = Production.createZeusStockList("A3L-S6518", "D4", 3);
    List<List<String>> rows = new ArrayList<List<String>>();
    try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(file)))
    {
      HSSFSheet sheet = workbook.getSheetAt(0);
      assertEquals("Production stock list", sheet.getSheetName());
      for (Row row : sheet)
      {
        List<String> cells = new ArrayList<String>();
        for (Cell cell : row)
          cells.add(cell.toString());
        rows.add(cells);
      }
      HSSFRow unpl = sheet.getRow(15);
      assertEquals(16.0 * 0.590, unpl.getCell(7).getNumericCellValue(), 1e-9);
      assertEquals(4 * 16.0 * 0.590 * 1.38 * FACTOR, unpl.getCell(8).getNumericCellValue(), 1e-9);
      assertEquals(4 * articles.get("UNPL").getVerkaufspreis(), unpl.getCell(9).getNumericCellValue(), 1e-9);
    }
    assertEquals(List.of(List.of(), List.of("Production stock list"), List.of("Project name", "Parkhaus Nord"),
        List.of("Project number", "4711"), List.of("Building part", "Decke 2"), List.of("Plan number", "P-12")),
        rows.subList(0, 6));
    assertEquals(List.of("FLK", "FLL", "SAGUNP", "SDR", "SE", "SR", "SZ", "UNPL"),
        rows.subList(7, 15).stream().map(row -> row.get(0)).toList());
    assertEquals(List.of("UNPL", "D4", "A3L-S6518", "UNPL", "4.0", "140 x 60", "590.0"), rows.get(14).subList(0, 7));
    assertEquals(15, rows.size());
  }

  /** The confirmation's process tree of a job without processes shows its root alone, selected. */
  @Test
  void processTreeOfNoProcesses()
  {
    ProcessTreePane pane = new ProcessTreePane(new ProcessPanel(null));
    pane.buildProcessTree(new ArrayList<>(), null);
    assertTrue(pane.getSelectedProcessComponent().isRoot());
  }

  /** The confirmation's process table colors a cell by the group of its own row, not of the row drawn before. */
  @Test
  void processCellTakesTheColorOfItsGroup() throws Exception
  {
    ProductionProcess anchor = new ProductionProcess("ANCHOR\t11\t101\t101/0\t1001\tAnchor\t24\t245\t14\t0\t0");
    ProductionProcess assembly = new ProductionProcess("ASSEMBLY\t31\t102\t102/0\t1002\tancoPLUS\t8\t0\t0\t0\t0");
    assembly.setGroupId(1);
    Object[][] rows = { anchor.getTableRow(), assembly.getTableRow() };
    ProcessTableModel model = new ProcessTableModel();
    model.setDataVector(rows, ProcessTablePane.TABLE_HEADER);
    ProcessTableCellRenderer renderer = new ProcessTableCellRenderer(model);
    renderer.setTableList(rows);
    JTable table = new JTable(model);
    Color anchorColor = renderer.getTableCellRendererComponent(table, "101/0", false, false, 0, 0).getBackground();
    assertNotEquals(anchorColor, renderer.getTableCellRendererComponent(table, 8, false, false, 1, 2).getBackground());
  }

  private static void assertArticle(Article pArticle, int pCount, int pLength, String pSize, double pCost)
  {
    assertEquals(List.of(pCount, pLength, pSize), List.of(pArticle.getNumberOfArticles(), pArticle.getProduktlaenge(),
        pArticle.getDimension()), pArticle.getKurzbezeichnung());
    assertEquals(pCost, pArticle.getEinstandspreis(), 1e-9, pArticle.getKurzbezeichnung());
  }

  /** Sales prices are the costs times one sales factor; the ZEUS sums its pieces. */
  private static void assertSalesAndTotals(Map<String, Article> pArticles)
  {
    AStahlpilz zeus = Production.getStahlpilz();
    double factor = pArticles.get("UNPL").getVerkaufspreis() / pArticles.get("UNPL").getEinstandspreis();
    assertTrue(factor > 1, "sales factor " + factor);
    double cost = 0;
    for (Article article : pArticles.values())
    {
      assertEquals(article.getEinstandspreis() * factor, article.getVerkaufspreis(), 1e-9, article.getKurzbezeichnung());
      cost += article.getEinstandspreis() * article.getNumberOfArticles();
    }
    assertEquals(cost, zeus.getEinstandspreis(), 1e-9);
    assertEquals(Math.round(cost * factor * 20) / 20.0, zeus.getVerkaufspreis(), 1e-9);
  }

  private static void writeSheet(File pFile, List<?>... pRows) throws Exception
  {
    try (HSSFWorkbook workbook = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(pFile))
    {
      HSSFSheet sheet = workbook.createSheet();
      for (int ii = 0; ii < pRows.length; ii++)
      {
        HSSFRow row = sheet.createRow(ii);
        for (int jj = 0; jj < pRows[ii].size(); jj++)
        {
          Object value = pRows[ii].get(jj);
          if (value instanceof Number)
            row.createCell(jj).setCellValue(((Number) value).doubleValue());
          else
            row.createCell(jj).setCellValue((String) value);
        }
      }
      workbook.write(out);
    }
  }
}
