package com.dradaren.anco2002.model.dataImport;

import static com.dradaren.RunningProgram.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.aliter.jALib.ALibGlobals;

import com.dradaren.RunningProgram;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.RunningAnco2002;
import com.dradaren.anco2002.commands.ACommandExportData;
import com.dradaren.anco2002.commands.ACommandPrintImport;
import com.dradaren.anco2002.gui.AImportDialogCubus;
import com.dradaren.ancoplus.Endbemessung;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The final design program started with a Cubus file (.pea): its import dialog reads the tag=value
 * sections, the positions are calculated and applied into the project; the project is exported to
 * a Cubus result file (.per) and to Excel, and both files are read back.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CubusImportTest
{
  @TempDir
  static Path sHome;

  @BeforeAll
  static void start() throws Exception
  {
    // The file given as a program argument opens the Cubus import dialog at start.
    RunningAnco2002.start(Endbemessung::main, sHome,
        new File(CubusImportTest.class.getResource("positions.pea").toURI()).getPath());
  }

  /**
   * Inner, edge and corner column: the dialog shows the project data and Vd = VReac + VLoad, and
   * reports the one tag of the file it does not know; the d of the calculation is the thickness
   * less the top cover, rho is taken to it; calculated and applied, the dialog closes.
   */
  @Test
  @Order(1)
  void cubusFileImportedAndCalculated() throws Exception
  {
    AImportDialogCubus dialog = RunningProgram.shownWindow(AImportDialogCubus.class);
    RunningImport.waitForRows(dialog);
    // The first text field of the dialog holds the project name from the file.
    assertEquals("Parkhaus Sued", onEdt(() -> RunningProgram.find(dialog, JTextField.class).getText()));
    // Sorted by position name: C1, C2, C3.
    assertEquals(List.of(1000, 600, 420), RunningImport.column(dialog, 14));
    // the tag the program does not know is reported, and Print shows it in the trace
    assertTrue(RunningImport.errors(dialog).startsWith("Invalid tag in the Cubus file\nSection: PROJECT\nTag: Phase = Rohbau"),
        RunningImport.errors(dialog));
    RunningProgram.click(ACommandPrintImport.getInstance(dialog));
    JDialog trace = RunningProgram.shownWindow(JDialog.class, d -> "Trace".equals(d.getTitle()));
    assertTrue(onEdt(() -> RunningProgram.find(trace, JTextArea.class).getText()).contains("Tag: Phase = Rohbau"));

    RunningImport.calculate(dialog);
    RunningProgram.click(onEdt(() -> RunningProgram.button(dialog, "APPLY")));
    RunningImport.assertCalculatedInProject("C1", "C2", "C3");
    APosition inner = onEdt(() -> RunningImport.projectPosition("C1"));
    assertEquals(260, inner.getHM());
    // The ratio is scaled to d: 0.5 * 300 / 260 = 0.577.
    assertEquals(0.5 * 300 / 260, inner.getUGx(), 0.001);
    // The punching section of the import is kept with the position; the export writes its result
    // under it.
    assertEquals("PUNCHING 1", inner.getCubusPunching());
    RunningProgram.waitUntil(() -> !dialog.isShowing(), "dialog closed");
    assertEquals("Parkhaus Sued", onEdt(() -> ALibGlobals.getProject().getProjectName()));
  }

  /**
   * File > Export to project.per: a result section for each punching section of the import with
   * the position's product and resistance, and a DXF plan of each position beside it.
   */
  @Test
  @Order(2)
  void exportedToCubusResultFile() throws Exception
  {
    File file = sHome.resolve("export/project.per").toFile();
    // The export folder must exist before the file is chosen in it.
    file.getParentFile().mkdirs();
    RunningAnco2002.chooseLater(ACommandExportData.class);
    RunningProgram.chooseFile(file, "*.per");
    // Waits for the plan of C3 as well as the .per file.
    RunningProgram.waitUntil(() -> file.isFile() && new File(file.getParent(), "C3.dxf").isFile(), "exported");

    List<String> lines = Files.readAllLines(file.toPath());
    assertEquals(List.of("[HEADER]", "Type=R", "Version=0", "", "[PROJECT]", "Object=Parkhaus Sued"), lines.subList(0, 6));
    for (String name : List.of("C1", "C2", "C3"))
    {
      APosition position = onEdt(() -> RunningImport.projectPosition(name));
      // indexOf gives -1 for a missing section; 0 would be the header line.
      int section = lines.indexOf("[" + position.getCubusPunching() + "]");
      assertTrue(section > 0, name);
      // Offsets are counted from the section line; line +2 is not checked.
      assertEquals("ResID=" + position.getSplittedAncoPlusTyp(0), lines.get(section + 1));
      assertEquals("ResType=F", lines.get(section + 3));
      // The value follows the first 9 characters of the line and is written with a decimal comma;
      // the tolerance is 0.1.
      assertEquals(position.getQRmaxMit(), Double.parseDouble(lines.get(section + 4).substring(9).replace(',', '.')), 0.1);
    }
  }

  /**
   * File > Export to project.xls (the Excel type needs access bit 0x20000): the project row and a
   * position row for each position, in the columns of the import, with its products.
   */
  @Test
  @Order(3)
  void exportedToExcel() throws Exception
  {
    onEdt(() -> {
      AProperties properties = (AProperties) ALibGlobals.getProperties();
      // OR sets the bit and keeps all the others.
      properties.setAccessKey(properties.getAccessKey() | 0x20000L);
    });
    File file = sHome.resolve("export/project.xls").toFile();
    RunningAnco2002.chooseLater(ACommandExportData.class);
    RunningProgram.chooseFile(file, "*.xls");
    RunningProgram.waitUntil(file::isFile, "exported");

    HSSFSheet sheet;
    try (FileInputStream in = new FileInputStream(file))
    {
      // The workbook is read completely while the stream is open.
      sheet = new HSSFWorkbook(in).getSheetAt(0);
    }
    List<String> names = new ArrayList<String>();
    for (int ii = 0; ii <= sheet.getLastRowNum(); ii++)
    {
      HSSFRow row = sheet.getRow(ii);
      String id = row.getCell(0).getStringCellValue();
      // "pr" is the project row and "po" a position row; every other row is skipped.
      if (id.equals("pr"))
        assertEquals("Parkhaus Sued", row.getCell(1).getStringCellValue());
      if (!id.equals("po"))
        continue;
      String name = row.getCell(1).getStringCellValue();
      names.add(name);
      APosition position = onEdt(() -> RunningImport.projectPosition(name));
      // The columns match those of StandardImportTest.position: 3 Vd, 9 slab, 10 d, 21 concrete,
      // 25 and 26 the products.
      assertEquals(position.getQR(), row.getCell(3).getNumericCellValue(), name);
      assertEquals(position.getDO(), row.getCell(9).getNumericCellValue(), name);
      assertEquals(position.getHM(), row.getCell(10).getNumericCellValue(), name);
      assertEquals("C25/30", row.getCell(21).getStringCellValue(), name);
      assertEquals(position.getAncoPlusTyp(), row.getCell(25).getStringCellValue(), name);
      assertEquals(position.getAncoPlusAnzahl(), row.getCell(26).getNumericCellValue(), name);
    }
    // Position rows are written in the order C1, C2, C3.
    assertEquals(List.of("C1", "C2", "C3"), names);
  }
}
