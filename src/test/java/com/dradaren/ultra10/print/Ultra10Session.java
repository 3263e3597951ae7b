package com.dradaren.ultra10.print;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.commands.ACommandNewProjectNode;
import ch.aliter.jALib.print.APdfSpooler;

import com.dradaren.ultra10.AUltra10;
import com.dradaren.ultra10.AUltra10Globals;
import com.dradaren.ultra10.commands.AToolBarCommandShape;
import com.dradaren.ultra10.commands.AToolBarCommandUltra;
import com.dradaren.ultra10.project.APosition;
import com.dradaren.ultra10.properties.dao.AProperties;

import java.io.File;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;

/**
 * Drives a running Ultra10 (started by its main on the test's display) the way the user does:
 * a cross-section from the editor tool bar, an Ultra10 inserted, "Save &amp; new"; and prints
 * like AUltra10Model.actionPrintOut, with the PDF spooler in place of the printer.
 */
final class Ultra10Session
{
  private Ultra10Session()
  {
  }

  /** Starts Ultra10 with this home folder (the product database is imported on the first start). */
  static void start(Path pHome)
  {
    AUltra10.main(new String[] { "-home=" + pHome });
    assertNotNull(ALibGlobals.getFrame(), "main window");
    assertNotNull(AUltra10Globals.getDatabase(), "product database");
  }

  /**
   * Gives the current position a predefined cross-section and an Ultra10; with a name, types it
   * into the position field and saves the position (Save &amp; new).
   */
  static void addPosition(AToolBarCommandShape pShape, String pName) throws Exception
  {
    SwingUtilities.invokeAndWait(() -> {
      pShape.doIt();
      AToolBarCommandUltra.getInstance().doIt();
      if (pName != null)
      {
        ((APosition) ALibGlobals.getProjectNode()).setNewPositionName(pName);
        new ACommandNewProjectNode(true).doIt(null);
      }
    });
  }

  /** Prints a print option into a PDF file, the way actionPrintOut prints it. */
  static File printPdf(int pPrintOption, Path pFolder) throws Exception
  {
    File pdf = pFolder.resolve("option" + pPrintOption + ".pdf").toFile();
    SwingUtilities.invokeAndWait(() -> {
      AProperties properties = (AProperties) ALibGlobals.getProperties();
      int saved = properties.getPrintOption();
      properties.setPrintOption(pPrintOption);
      APrintDocument.init();
      APrintDocument.printOut(new APdfSpooler(ALibGlobals.getFrame(), pdf));
      properties.setPrintOption(saved);
    });
    assertTrue(pdf.isFile(), "no PDF written");
    return pdf;
  }

  /**
   * The text of each page of a PDF file, without blanks: the PDF's standard fonts are wider than
   * the screen fonts the page was laid out with, so the text reader splits words at random.
   */
  static String[] pageTexts(File pPdf) throws Exception
  {
    try (PDDocument document = Loader.loadPDF(pPdf))
    {
      String[] texts = new String[document.getNumberOfPages()];
      PDFTextStripper stripper = new PDFTextStripper();
      for (int ii = 0; ii < texts.length; ii++)
      {
        stripper.setStartPage(ii + 1);
        stripper.setEndPage(ii + 1);
        texts[ii] = stripper.getText(document).replaceAll("[ \\t]", "");
      }
      return texts;
    }
  }
}
