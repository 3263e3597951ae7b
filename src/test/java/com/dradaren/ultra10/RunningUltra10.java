package com.dradaren.ultra10;

import static com.dradaren.RunningProgram.onEdt;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.commands.ACommandNewProjectNode;
import ch.aliter.jALib.print.APdfSpooler;

import com.dradaren.RunningProgram;
import com.dradaren.ultra10.commands.AToolBarCommandShape;
import com.dradaren.ultra10.commands.AToolBarCommandTypB;
import com.dradaren.ultra10.commands.AToolBarCommandTypD1;
import com.dradaren.ultra10.commands.AToolBarCommandUltra;
import com.dradaren.ultra10.print.APrintDocument;
import com.dradaren.ultra10.project.APosition;
import com.dradaren.ultra10.properties.dao.AProperties;

import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * The Ultra10 program started for a test (AUltra10.main on Xvfb) and what is particular to it: its
 * fields by their id, positions made from the editor tool bar, and its printouts written as PDF
 * like AUltra10Model.actionPrintOut, with the PDF spooler in place of the printer. Its waits wait
 * up to 10 s. The rest of the user's hand is in RunningProgram.
 */
public final class RunningUltra10
{
  /** How long Ultra10's waits wait, in seconds. */
  private static final int WAIT_SECONDS = 10;

  /**
   * Only static helpers; never instantiated.
   */
  private RunningUltra10()
  {
  }

  /** Starts the program with the home folder and waits until its main window is shown. */
  public static void start(Path pHome) throws Exception
  {
    // The wait follows because the main window may not be showing yet when runMain returns.
    RunningProgram.runMain(AUltra10::main, pHome);
    waitUntil(RunningProgram::mainWindowShown, "main window shown");
  }

  /** Starts the program and checks that the product database is in place (imported on the first start). */
  public static void startWithDatabase(Path pHome) throws Exception
  {
    start(pHome);
    // A null database here means the import on the first start did not happen.
    assertNotNull(AUltra10Globals.getDatabase(), "product database");
  }

  /**
   * Starts the program (with its product database) and saves two positions with an Ultra10:
   * West-7 with cross-section B and Nord-3 with cross-section D1.
   */
  public static void startWithTwoPositions(Path pHome) throws Exception
  {
    startWithDatabase(pHome);
    addPosition(AToolBarCommandTypB.getInstance(), "West-7");
    addPosition(AToolBarCommandTypD1.getInstance(), "Nord-3");
  }

  /** The current position (the project node the program works on). */
  public static APosition position()
  {
    // Throws ClassCastException if the current project node is not an APosition.
    return (APosition) ALibGlobals.getProjectNode();
  }

  /** The program's input field with this field id (as registered at its focus listener). */
  public static AInputField field(int pFieldID)
  {
    AInputField field = ALibGlobals.getFocusListener().getField(pFieldID);
    // A missing field fails the test with its id instead of a NullPointerException later.
    assertNotNull(field, "field " + pFieldID);
    return field;
  }

  /** The user enters a value: the field gains the focus, gets the text and loses the focus. */
  public static void enter(int pFieldID, String pText) throws Exception
  {
    // The field is passed as a supplier, so it is looked up only when RunningProgram calls it.
    RunningProgram.enter(() -> field(pFieldID), pText);
  }

  /** The user presses a key in the field. */
  public static void pressKey(int pFieldID, int pKeyCode) throws Exception
  {
    RunningProgram.pressKey(() -> field(pFieldID), pKeyCode);
  }

  /** Waits (up to 10 s) for the shown window of the type and returns it. */
  public static <T extends Window> T shownWindow(Class<T> pType) throws Exception
  {
    // The filter accepts every window of the type, so the first shown one is returned.
    return RunningProgram.shownWindow(pType, w -> true, WAIT_SECONDS);
  }

  /** Answers the file chooser the program shows (waited for up to 10 s) with the file (approves it). */
  public static void chooseFile(File pFile) throws Exception
  {
    RunningProgram.chooseFile(pFile, null, WAIT_SECONDS);
  }

  /** Waits (up to 10 s) until the condition, checked on the event thread, holds. */
  public static void waitUntil(Callable<Boolean> pCondition, String pWhat) throws Exception
  {
    RunningProgram.waitUntil(pCondition, pWhat, WAIT_SECONDS);
  }

  /**
   * Gives the current position a predefined cross-section and an Ultra10; with a name, types it
   * into the position field and saves the position (Save &amp; new).
   */
  public static void addPosition(AToolBarCommandShape pShape, String pName) throws Exception
  {
    // All steps run on the event thread because they change Swing components and the program's
    // state.
    onEdt(() -> {
      pShape.doIt();
      AToolBarCommandUltra.getInstance().doIt();
      // Without a name the position stays current and unsaved, with its cross-section and Ultra10;
      // the print option 13 test relies on that.
      if (pName != null)
      {
        position().setNewPositionName(pName);
        // After Save & new a fresh position is current, so position() no longer returns the saved
        // one.
        new ACommandNewProjectNode(true).doIt(null);
      }
    });
  }

  /** Prints a print option into a PDF file in the folder, the way actionPrintOut prints it. */
  private static File printPdf(int pPrintOption, Path pFolder) throws Exception
  {
    // The file name comes from the option, e.g. option 15 gives option15.pdf in the folder.
    File pdf = pFolder.resolve("option" + pPrintOption + ".pdf").toFile();
    onEdt(() -> {
      AProperties properties = (AProperties) ALibGlobals.getProperties();
      // The user's print option is kept so it can be restored once the PDF is written.
      int saved = properties.getPrintOption();
      properties.setPrintOption(pPrintOption);
      // init runs after the option is set, so the document is built for the option being printed.
      APrintDocument.init();
      APrintDocument.printOut(new APdfSpooler(ALibGlobals.getFrame(), pdf));
      properties.setPrintOption(saved);
    });
    // Checked after onEdt returns, when printOut has finished.
    assertTrue(pdf.isFile(), "no PDF written");
    return pdf;
  }

  /**
   * The text of each page of the print option's PDF file, without blanks: the text reader sets
   * blanks by the gaps between the pieces of text on the page, not by the words.
   */
  public static String[] printedPages(int pPrintOption, Path pFolder) throws Exception
  {
    // Only spaces and tabs are removed; line breaks stay, so "MR 2.947 kNm/m" becomes
    // "MR2.947kNm/m".
    return Arrays.stream(RunningProgram.pageTexts(printPdf(pPrintOption, pFolder)))
        .map(text -> text.replaceAll("[ \\t]", "")).toArray(String[]::new);
  }
}
