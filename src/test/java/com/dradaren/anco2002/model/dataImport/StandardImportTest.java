package com.dradaren.anco2002.model.dataImport;

import static com.dradaren.RunningProgram.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;

import com.dradaren.RunningProgram;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.RunningAnco2002;
import com.dradaren.anco2002.commands.ACommandCreateImportExample;
import com.dradaren.anco2002.commands.ACommandImportData;
import com.dradaren.anco2002.commands.ACommandOpenImport;
import com.dradaren.anco2002.commands.ACommandSaveAsProject;
import com.dradaren.anco2002.gui.AImportDialogStandard;
import com.dradaren.ancoplus.Endbemessung;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;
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
 * File > Import of the final design program with its standard dialog: an Excel file made from the
 * dialog's own template and a text file, read, calculated and applied into the project. The
 * dialog's Open and template buttons need access bit 0x20000, which the program's key lacks: the
 * test sets it.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StandardImportTest
{
  @TempDir
  static Path sHome;

  private static AImportDialogStandard sDialog;

  @BeforeAll
  static void start() throws Exception
  {
    RunningAnco2002.start(Endbemessung::main, sHome);
    onEdt(() -> {
      AProperties properties = (AProperties) ALibGlobals.getProperties();
      properties.setAccessKey(properties.getAccessKey() | 0x20000L);
    });
  }

  /**
   * The template of the dialog is filled with the project's name, three positions of the user and
   * a fourth whose Vd is missing: the fourth is shown invalid with its row and column in the
   * messages; Calculate finds the products of the three, Apply puts them into the project, names
   * it and keeps the dialog open for the fourth.
   */
  @Test
  @Order(1)
  void excelTemplateFilledImportedAndCalculated() throws Exception
  {
    openDialog();
    File file = sHome.resolve("positions.xls").toFile();
    RunningProgram.startLater(() -> ((AbstractButton) ACommandCreateImportExample.getInstance().getComponent()).doClick());
    RunningProgram.chooseFile(file);
    RunningProgram.waitUntil(file::isFile, "template written");

    HSSFWorkbook workbook;
    try (FileInputStream in = new FileInputStream(file))
    {
      workbook = new HSSFWorkbook(in);
    }
    HSSFSheet sheet = workbook.getSheetAt(0);
    sheet.getRow(1).getCell(1).setCellValue("Parkhaus Nord");
    assertEquals("po", sheet.getRow(9).getCell(0).getStringCellValue());
    position(sheet.getRow(9), "X1", 1000, 0, 1);
    position(sheet.createRow(10), "X2", 600, 1, 1);
    position(sheet.createRow(11), "X3", 900, 0, 0);
    HSSFRow incomplete = position(sheet.createRow(12), "X4", 900, 0, 1);
    incomplete.removeCell(incomplete.getCell(3));
    try (FileOutputStream out = new FileOutputStream(file))
    {
      workbook.write(out);
    }

    open(file);
    assertEquals(List.of("IMPORT_STATUS_X", "IMPORT_STATUS_X", "IMPORT_STATUS_X", "IMPORT_STATUS_A"),
        RunningImport.column(sDialog, AImportDialogStandard.COLUMN_NUMBER_STATUS));
    assertTrue(RunningImport.errors(sDialog).contains("Invalid record in the import file: 13:D"),
        RunningImport.errors(sDialog));

    RunningImport.calculate(sDialog);
    RunningProgram.click(onEdt(() -> RunningProgram.button(sDialog, "APPLY")));
    RunningImport.assertCalculatedInProject("X1", "X2", "X3");
    assertNull(onEdt(() -> RunningImport.projectPosition("X4")));
    assertEquals(List.of("X4"), RunningImport.column(sDialog, 1));
    assertEquals("Parkhaus Nord", onEdt(() -> ALibGlobals.getProject().getProjectName()));
  }

  /**
   * A text file of the project (name, building part, plan and project number) and three positions
   * (inner, edge and corner column) opened in the dialog again: calculated and applied; the
   * project has its name already, the user updates it with the file's. All positions are applied,
   * so the dialog closes.
   */
  @Test
  @Order(2)
  void textFileImportedAndCalculated() throws Exception
  {
    openDialog();
    open(new File(getClass().getResource("positions.txt").toURI()));
    assertEquals(List.of("LAGE_INNEN", "LAGE_RAND", "LAGE_ECK"), RunningImport.column(sDialog, 2));

    RunningImport.calculate(sDialog);
    JButton apply = onEdt(() -> RunningProgram.button(sDialog, "APPLY"));
    RunningProgram.startLater(() -> apply.doClick());
    answer("OPTION_UPDATE");
    // the position that was active lost its results in the calculation of the import (see
    // ACalculation.clearUpAfterFileImport); Apply selects the first position of the project, and
    // the user lets the active one go
    answer("OPTION_NO");
    RunningImport.assertCalculatedInProject("T1", "T2", "T3");
    RunningProgram.waitUntil(() -> !sDialog.isShowing(), "dialog closed");
    assertEquals(List.of("Parkhaus West", "Deck 2", "P-17", "4711"), onEdt(() -> List.of(
        ALibGlobals.getProject().getProjectName(), ALibGlobals.getProject().getBuildingPart(),
        ALibGlobals.getProject().getPlanNumber(), ALibGlobals.getProject().getProjectNumber())));
  }

  /**
   * A text file whose dmax record has no value (the user left its cell empty): the record is
   * reported, and the position after it is read all the same.
   */
  @Test
  @Order(4)
  void textFileWithAnEmptyRecordKeepsItsPositions() throws Exception
  {
    File file = sHome.resolve("empty-record.txt").toFile();
    Files.write(file.toPath(), List.of("type\tA", "dmax\t",
        "po\tT4\t1\tDecke\t2\tLage\t0\tForm\t1\t400\t300\t0\t0\t6000\t6000\t300\t260\t1000\t0.9\t2\t0.5\t0.5\tC25/30"));
    openDialog();
    open(file);
    assertEquals(List.of("T4"), RunningImport.column(sDialog, 1));
    assertTrue(RunningImport.errors(sDialog).contains("Invalid record in the import file: dmax"), RunningImport.errors(sDialog));
  }

  /**
   * The text file once more, with other positions and another project name, into the saved
   * project: the user closes the question whether to update the project instead of answering it,
   * and nothing is applied; on Apply again he keeps the project's data: the positions are applied,
   * the project keeps its name and counts as changed, so that closing it asks to save them.
   */
  @Test
  @Order(3)
  void closedQuestionAppliesNothingAndKeptProjectIsChanged() throws Exception
  {
    File project = sHome.resolve("Parkhaus.acp").toFile();
    RunningAnco2002.chooseLater(ACommandSaveAsProject.class);
    RunningProgram.chooseFile(project);
    RunningProgram.waitUntil(project::isFile, "project saved");
    assertFalse(onEdt(() -> ALibGlobals.getProject().isProjectChanged()), "saved project unchanged");
    File file = sHome.resolve("more.txt").toFile();
    Files.writeString(file.toPath(), Files.readString(Path.of(getClass().getResource("positions.txt").toURI()))
        .replace("Parkhaus West", "Parkhaus Ost").replace("\tT", "\tK"));

    openDialog();
    open(file);
    RunningImport.calculate(sDialog);
    JButton apply = onEdt(() -> RunningProgram.button(sDialog, "APPLY"));
    RunningProgram.startLater(() -> apply.doClick());
    JDialog question = question("OPTION_KEEP");
    onEdt(() -> question.dispatchEvent(new WindowEvent(question, WindowEvent.WINDOW_CLOSING)));
    RunningProgram.waitUntil(() -> !question.isShowing(), "question closed");
    assertEquals("Parkhaus West", onEdt(() -> ALibGlobals.getProject().getProjectName()));
    assertNull(onEdt(() -> RunningImport.projectPosition("K1")));

    RunningProgram.startLater(() -> apply.doClick());
    answer("OPTION_KEEP");
    answer("OPTION_NO");
    RunningImport.assertCalculatedInProject("K1", "K2", "K3");
    assertEquals("Parkhaus West", onEdt(() -> ALibGlobals.getProject().getProjectName()));
    assertTrue(onEdt(() -> ALibGlobals.getProject().isProjectChanged()), "project changed");
  }

  /**
   * A text file whose last position U4 has no valid Vd: U4 is shown first, as the table is sorted by
   * status. After Calculate the user unticks the calculated U1; the table shows U1, not the
   * position after it, left out of the import.
   */
  @Test
  @Order(5)
  void positionUntickedInTheSortedTableIsLeftOut() throws Exception
  {
    File file = sHome.resolve("sorted.txt").toFile();
    String position = "\t1\tDecke\t2\tLage\t0\tForm\t1\t400\t300\t0\t0\t6000\t6000\t300\t260\t%s\t0.9\t2\t0.5\t0.5\tC25/30";
    Files.write(file.toPath(), List.of("type\tA", "po\tU1" + position.formatted(1000), "po\tU2" + position.formatted(1000),
        "po\tU3" + position.formatted(1000), "po\tU4" + position.formatted("x")));
    openDialog();
    open(file);
    RunningImport.calculate(sDialog);
    JTable table = RunningImport.table(sDialog);
    onEdt(() -> {
      for (int row = 0; row < table.getRowCount(); row++)
        if ("U1".equals(table.getValueAt(row, 1)) && table.editCellAt(row, 0))
          ((AbstractButton) table.getEditorComponent()).doClick();
    });

    assertEquals(List.of(false, true, true, false), onEdt(() -> {
      TreeMap<Object, Boolean> shown = new TreeMap<Object, Boolean>();
      for (int row = 0; row < table.getRowCount(); row++)
        shown.put(table.getValueAt(row, 1), ((AbstractButton) table.prepareRenderer(table.getCellRenderer(row, 0), row, 0)).isSelected());
      return new ArrayList<Boolean>(shown.values());
    }));
  }

  /**
   * The user clears the slab thickness of T1 and presses Enter: the cell shows its value again and
   * T1 keeps its status. Then he types "280 ": T1 takes 280, marked changed.
   */
  @Test
  @Order(6)
  void slabThicknessClearedOrTypedWithASpace() throws Exception
  {
    openDialog();
    open(new File(getClass().getResource("positions.txt").toURI()));
    JTable table = RunningImport.table(sDialog);
    for (String text : List.of("", "280 "))
      onEdt(() -> {
        for (int row = 0; row < table.getRowCount(); row++)
          if ("T1".equals(table.getValueAt(row, 1)) && table.editCellAt(row, 3))
          {
            ((JTextField) table.getEditorComponent()).setText(text);
            table.getCellEditor().stopCellEditing();
          }
      });

    assertFalse(onEdt(table::isEditing), "editing ended");
    assertEquals(List.of(280, 300, 300), RunningImport.column(sDialog, 3));
    assertEquals(List.of("IMPORT_STATUS_C", "IMPORT_STATUS_X", "IMPORT_STATUS_X"),
        RunningImport.column(sDialog, AImportDialogStandard.COLUMN_NUMBER_STATUS));
  }

  /** Answers the shown question with its button of the text. */
  private static void answer(String pTextKey) throws Exception
  {
    String text = ATextResource.getText(pTextKey);
    Predicate<JButton> isAnswer = b -> text.equals(b.getText());
    JDialog question = question(pTextKey);
    RunningProgram.click(onEdt(() -> RunningProgram.find(question, JButton.class, isAnswer)));
  }

  /** The shown question that has a button with the text. */
  private static JDialog question(String pTextKey) throws Exception
  {
    String text = ATextResource.getText(pTextKey);
    return RunningProgram.shownWindow(JDialog.class, d -> RunningProgram.find(d, JButton.class, b -> text.equals(b.getText())) != null);
  }

  /** Fills the row of the template with a position: slab 300 / d 260, column 300 x 400, C25/30, rho 0.5 %. */
  private static HSSFRow position(HSSFRow pRow, String pName, int pVd, int pLage, int pForm)
  {
    Object[] values = { "po", pName, 1, pVd, 2, 0.5, 0.5, 6000, 6000, 300, 260, 300, 400, 100, 150, 0, 0, 0, pForm,
        pLage, 2, "C25/30", 32, 20, 20 };
    for (int ii = 0; ii < values.length; ii++)
      if (values[ii] instanceof String)
        pRow.createCell(ii).setCellValue((String) values[ii]);
      else
        pRow.createCell(ii).setCellValue(((Number) values[ii]).doubleValue());
    return pRow;
  }

  /** File > Import opens the standard import dialog. */
  private static void openDialog() throws Exception
  {
    RunningAnco2002.chooseLater(ACommandImportData.class);
    sDialog = RunningProgram.shownWindow(AImportDialogStandard.class);
  }

  /** The user opens the file with the Open button of the dialog. */
  private static void open(File pFile) throws Exception
  {
    RunningProgram.startLater(() -> ((AbstractButton) ACommandOpenImport.getInstance().getComponent()).doClick());
    RunningProgram.chooseFile(pFile);
    RunningImport.waitForRows(sDialog);
  }
}
