package com.dradaren.anco2002.test;

import static com.dradaren.RunningProgram.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;

import com.dradaren.RunningProgram;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.AProperties.gui.APropertiesTestgeneratorPanel;
import com.dradaren.anco2002.RunningAnco2002;
import com.dradaren.anco2002.sia262_2013.test.TestGeneratorPanel;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JDialog;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The test interface of the anco programs: ATestInterface run as the README starts it on the
 * module's two-case sample file, then the comparator and the generator of the settings tab
 * "TESTGENERATOR", which needs access bit 0x10000 (the test sets it).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ATestInterfaceTest
{
  @TempDir
  static Path sDir;

  /**
   * Tests 2 and 4 build their reference files from this result file, so they need test 1 to have
   * run first.
   */
  private static File sResults;

  @BeforeAll
  static void run() throws Exception
  {
    Path tests = Files.createDirectories(sDir.resolve("tests"));
    // Files.copy fails if the target exists. The empty temp folder of each class run keeps that
    // from happening.
    Files.copy(ATestInterfaceTest.class.getResourceAsStream("/com/dradaren/anco2002/sia262_2013/test/sample.tst"),
        tests.resolve("sample.tst"));
    // the large column of DurchstanzenTest.theResultDependsOnTheInputOnly, without the retry of the window
    Files.writeString(tests.resolve("sample.tst"), "POS\tS3\tLAGE_INNEN\tFORM_RECHTECK\tDECKE_FLACH\tBETON_C3037\tSTAHL_B500B"
        + "\t280\t240\t800\t800\t100\t150\t0.8\t700\t90\t0.9\t2\t2800\n", StandardOpenOption.APPEND);
    // The result is expected beside the test file, under the name given with -o.
    sResults = tests.resolve("sample.res.tst").toFile();
    Path data = sDir.resolve("home/data");
    String[] arguments = { "-t", tests.resolve("sample.tst").toString(), "-o", "sample.res.tst", "-d",
        data.resolve("databaseSIA262-2013.aps").toString(), "-p", data.resolve("properties.acp").toString() };
    // Main runs on its own thread, so a main that keeps running does not hold up the tests. It is
    // a daemon, so it does not keep the JVM alive after them.
    Thread main = new Thread(() -> ATestInterface.main(arguments), "main");
    main.setDaemon(true);
    main.start();
    RunningAnco2002.shownFrame();
  }

  /**
   * The cases are calculated and written with their results; the inner columns are the ones of
   * the hand calculations in DurchstanzenTest (8 x ND2-0245, QRmax 1247 kN; 36 x ND4-0225).
   */
  @Test
  @Order(1)
  void testFileCalculated() throws Exception
  {
    // While the file is missing, records gives an empty list, so this polls until it is written.
    // The three records are the two sample cases and the appended S3.
    RunningProgram.waitUntil(() -> records(sResults).size() == 3, "results written", 60);
    List<String> results = records(sResults);
    assertTrue(results.get(0).startsWith("POS\tS1\tLAGE_INNEN\t"), results.get(0));
    assertTrue(results.get(0).contains("\t1000\tO:\tND2-0245\t8\t1247\t"), results.get(0));
    assertTrue(results.get(1).startsWith("POS\tS2\tLAGE_RAND\t"), results.get(1));
    assertTrue(results.get(1).contains("\t600\tO:\t"), results.get(1));
    assertTrue(results.get(2).contains("\t2800\tO:\tND4-0225\t36\t"), results.get(2));
  }

  /**
   * The reference file holds the results with another number of products in the second case:
   * Compare reports that case with the column that differs, and the count of errors.
   */
  @Test
  @Order(2)
  void comparatorReportsTheDifferingCase() throws Exception
  {
    List<String> lines = Files.readAllLines(sResults.toPath());
    // Sets the first of the last three integer columns to 99. For example "...\t4\t12\t7" becomes
    // "...\t99\t12\t7". Index 2 is the second POS record, since the expected res line is records
    // index 1.
    String changed = lines.get(2).replaceFirst("\t(\\d+)\t(\\d+)\t(\\d+)$", "\t99\t$2\t$3");
    lines.set(2, changed);
    List<String> errors = compare(lines, "sample.tst");
    assertEquals(List.of("line error\t21", "ref:\t" + changed, "res:\t" + records(sResults).get(1)), errors);
  }

  /**
   * Generate writes a test file for the module: Vd from 800 to 1000 kN by 200 for each of the 13
   * form / lage / decke cases of the generator, with the concrete of the settings.
   */
  @Test
  @Order(3)
  void generatorWritesTestCases() throws Exception
  {
    // The concrete is set before Generate, so the generated file carries BETON_C2530.
    onEdt(() -> ((AProperties) ALibGlobals.getProperties()).setBetonQualitaet("BETON_C2530"));
    APropertiesTestgeneratorPanel panel = openTestgeneratorTab();
    // The test file field is found by its shown text. This renames it to generated.tst, and test 4
    // finds it by that name.
    AInputField testFile = onEdt(() -> RunningProgram.find(panel, AInputField.class, f -> "sample.tst".equals(f.getText())));
    RunningProgram.enter(() -> testFile, "generated.tst");
    // Vd from, to and step are taken to be the first three fields in the depth-first order of
    // fields.
    List<AInputField> vd = onEdt(() -> fields(RunningProgram.find(panel, TestGeneratorPanel.class)).subList(0, 3));
    onEdt(() -> {
      vd.get(0).setText("800");
      vd.get(1).setText("1000");
      vd.get(2).setText("200");
    });
    RunningProgram.click(onEdt(() -> RunningProgram.button(panel, "176")));

    File generated = sResults.toPath().resolveSibling("generated.tst").toFile();
    // 26 records come from 13 cases times the two Vd values 800 and 1000.
    RunningProgram.waitUntil(() -> records(generated).size() == 26, "test cases generated", 60);
    List<String> lines = Files.readAllLines(generated.toPath());
    assertEquals("MODUL\tSIA262-2013", lines.get(0));
    assertTrue(lines.contains("CONST\tconcrete\tBETON_C2530"), lines.toString());
    assertTrue(lines.contains("VAR\tVd\t800\t1000\t200"), lines.toString());
    List<String> records = records(generated);
    assertTrue(records.get(0).startsWith("POS\t42100-1\tLAGE_INNEN\tFORM_RECHTECK\tDECKE_FLACH\tBETON_C2530\t"), records.get(0));
    assertTrue(records.get(0).endsWith("\t800"), records.get(0));
    assertTrue(records.get(25).startsWith("POS\t48100-26\tLAGE_INNEN\tFORM_OVAL\t"), records.get(25));
    assertTrue(records.get(25).endsWith("\t1000"), records.get(25));
  }

  /**
   * The reference file holds a case more than the result file: Compare reports that case as not
   * found, and counts it.
   */
  @Test
  @Order(4)
  void comparatorReportsACaseWithoutResult() throws Exception
  {
    List<String> lines = new ArrayList<String>(Files.readAllLines(sResults.toPath()));
    // S4 has no result, so Compare reports "position not found" with res null.
    String missing = records(sResults).get(2).replaceFirst("^POS\tS3\t", "POS\tS4\t");
    lines.add(missing);
    // The field still shows generated.tst from test 3.
    List<String> errors = compare(lines, "generated.tst");
    assertEquals(List.of("position not found: ", "ref:\t" + missing, "res:\tnull"), errors);
  }

  /**
   * Writes the reference file, sets the test file (shown as pShownFile) to sample.tst in the
   * settings tab and presses Compare: one error is reported; the lines of the error file.
   */
  private static List<String> compare(List<String> pReference, String pShownFile) throws Exception
  {
    // Compare reads the reference as sample.ref.tst beside the test file.
    Files.write(sResults.toPath().resolveSibling("sample.ref.tst"), pReference);

    APropertiesTestgeneratorPanel panel = openTestgeneratorTab();
    AInputField testFile = onEdt(() -> RunningProgram.find(panel, AInputField.class, f -> pShownFile.equals(f.getText())));
    RunningProgram.enter(() -> testFile, "sample.tst");
    // The click is started later, so a modal message it shows does not block the test thread
    // before shownMessage.
    RunningProgram.startLater(() -> RunningProgram.button(panel, "177").doClick());
    assertEquals("Vergleich abgeschlossen mit 1 Fehler", RunningProgram.shownMessage());
    RunningProgram.answerMessage();

    // The errors are read from sample.err.tst beside the result file.
    return Files.readAllLines(sResults.toPath().resolveSibling("sample.err.tst"));
  }

  /** Options > Settings, with the tab of the test generator (its panel, the tab may be hidden). */
  private static APropertiesTestgeneratorPanel openTestgeneratorTab() throws Exception
  {
    onEdt(() -> {
      AProperties properties = (AProperties) ALibGlobals.getProperties();
      // OR sets the tab's bit and keeps the other bits, so repeated calls change nothing more.
      properties.setAccessKey(properties.getAccessKey() | 0x10000L);
    });
    JMenuItem settings = onEdt(() -> RunningProgram.menuItem(RunningAnco2002.frame().getJMenuBar(),
        i -> "85".equals(i.getActionCommand())));
    // Started later, so a modal settings dialog does not block the test thread.
    RunningProgram.startLater(() -> settings.doClick());
    // Only the dialog holding the generator panel is accepted.
    JDialog frame = RunningProgram.shownWindow(JDialog.class,
        d -> RunningProgram.find(d, APropertiesTestgeneratorPanel.class) != null);
    return onEdt(() -> RunningProgram.find(frame, APropertiesTestgeneratorPanel.class));
  }

  /** The input fields in the container, in their order. */
  private static List<AInputField> fields(Container pContainer)
  {
    List<AInputField> fields = new ArrayList<AInputField>();
    // The search is depth first, so nested fields keep their place in the layout order. A field
    // that matches is not searched further.
    for (Component child : pContainer.getComponents())
      if (child instanceof AInputField)
        fields.add((AInputField) child);
      else if (child instanceof Container)
        fields.addAll(fields((Container) child));
    return fields;
  }

  /** The POS records of the file (none while it is not there). */
  private static List<String> records(File pFile) throws Exception
  {
    if (!pFile.isFile())
      return List.of();
    // Only POS lines are cases. The MODUL, CONST and VAR lines are left out.
    return Files.readAllLines(pFile.toPath()).stream().filter(l -> l.startsWith("POS")).collect(Collectors.toList());
  }
}
