package com.dradaren.eList;

import static com.dradaren.RunningProgram.chooseFile;
import static com.dradaren.RunningProgram.enter;
import static com.dradaren.RunningProgram.find;
import static com.dradaren.RunningProgram.menuItem;
import static com.dradaren.RunningProgram.onEdt;
import static com.dradaren.RunningProgram.pageTexts;
import static com.dradaren.RunningProgram.startLater;
import static com.dradaren.RunningProgram.waitUntil;
import static com.dradaren.eList.RunningEList.frame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.print.ASpecialPageFormat;
import ch.mbh.eList.gui.APositionPanel;

import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.io.File;
import java.nio.file.Path;

import javax.swing.JMenuItem;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The six documents of position 7 (straight steel D12, 1000 mm) written as PDF the way the user
 * does it: the document chosen in the Print menu, then Print > PDF.
 */
class PrintTest
{
  @TempDir
  static Path sHome;

  @BeforeAll
  static void start() throws Exception
  {
    RunningEList.start(sHome);
    // Every test works on position 7, which is chosen once by typing its name into the name field.
    enter(() -> find(frame().getPositionPanel(), AInputField.class, f -> f.getFieldID() == APositionPanel.FIELD_NAME), "7");
  }

  @Test
  void documentsAsPdf() throws Exception
  {
    assertPdf("PRINT_OPTION_15", "Iron list");
    assertPdf("PRINT_OPTION_18", "Order list");
    assertPdf("PRINT_OPTION_17", "Calculation list");
    assertPdf("PRINT_OPTION_19", "Single calculation");
    assertPdf("PRINT_OPTION_14", "Production sheet");
    assertPdf("PRINT_OPTION_25", "Steel B500B");
  }

  /** On A5 landscape the summary fills the first page of the order list; position 7 is on the second. */
  @Test
  void orderListOnSmallPage() throws Exception
  {
    // 595 x 420 points with margins of 36 leaves an imageable area of 523 x 348.
    assertPdfOnPage("Bestellliste", 595, 420, "PRINT_OPTION_18", "ø12 Steel B500B");
  }

  /** On A5 landscape the summary fills the first page of the iron list; position 7 is on the second. */
  @Test
  void ironListOnSmallPage() throws Exception
  {
    assertPdfOnPage("Eisenliste", 595, 420, "PRINT_OPTION_15", "Ø12 Steel B500B");
  }

  /** On A6 landscape the summary fills the first page of the calculation list; position 7 is on the second. */
  @Test
  void calculationListOnSmallPage() throws Exception
  {
    assertPdfOnPage("Kalkulationsliste", 420, 298, "PRINT_OPTION_17", "1000 Steel B500B");
  }

  /** Writes the document as PDF with a page format of its own (paper pWidth x pHeight points, margins 36). */
  private static void assertPdfOnPage(String pDocument, double pWidth, double pHeight, String pDocumentKey, String pText)
      throws Exception
  {
    Paper paper = new Paper();
    paper.setSize(pWidth, pHeight);
    // The margin is 36 on each side, so 72 comes off each dimension; 420 high leaves 348.
    paper.setImageableArea(36, 36, pWidth - 72, pHeight - 72);
    PageFormat format = new PageFormat();
    format.setPaper(paper);
    // The format is kept under the document's name. It is removed in finally so that later
    // documents print on the normal format even after a failed assertion.
    onEdt(() -> ALibGlobals.getProperties().addSpecialPageFormat(new ASpecialPageFormat(pDocument, format)));
    try
    {
      assertPdf(pDocumentKey, pText);
    }
    finally
    {
      onEdt(() -> ALibGlobals.getProperties().removeSpecialPageFormat(pDocument));
    }
  }

  private static void assertPdf(String pDocumentKey, String pText) throws Exception
  {
    // The document is chosen by its menu text from the text resource, so the search follows the
    // language loaded.
    onEdt(() -> menuItem(frame().getJMenuBar(), i -> ATextResource.getText(pDocumentKey).equals(i.getText())).doClick());
    JMenuItem pdf = onEdt(() -> menuItem(frame().getJMenuBar(), i -> ATextResource.getText("COMMAND_LIST_2_PDF").equals(i.getText())));
    // The click runs later, which leaves this thread free to answer the file dialog with
    // chooseFile.
    startLater(pdf::doClick);
    File file = sHome.resolve(pDocumentKey + ".pdf").toFile();
    // Several tests write the same key to the shared folder, so an older file could otherwise
    // satisfy the wait below at once.
    file.delete();
    chooseFile(file);
    waitUntil(() -> file.length() > 0, pDocumentKey + " written");
    // Whitespace is removed from the extracted text and from the expected text alike, so line
    // breaks and spacing in the PDF do not matter.
    String text = String.join("", pageTexts(file)).replaceAll("\\s", "");
    assertTrue(text.contains(pText.replace(" ", "")), pDocumentKey + ": " + text);
  }
}
