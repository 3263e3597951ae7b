package com.dradaren.anco2002.sia262_2013.print;

import static com.dradaren.RunningProgram.find;
import static com.dradaren.RunningProgram.onEdt;
import static com.dradaren.RunningProgram.pageTexts;
import static com.dradaren.anco2002.RunningAnco2002.frame;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.aliter.jALib.ALibGlobals;

import com.dradaren.RunningProgram;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProject.AProjectTreePanel;
import com.dradaren.anco2002.RunningAnco2002;
import com.dradaren.anco2002.commands.ACommandPrintMountingProtocol;
import com.dradaren.anco2002.commands.ACommandPrintMountingSteps;
import com.dradaren.anco2002.commands.ACommandPrintPDF;
import com.dradaren.anco2002.commands.ACommandSaveNew;
import com.dradaren.ancosan.AncoSAN;

import java.awt.Component;
import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The mounting steps and the mounting record of AncoSAN, for a project of two calculated positions
 * of ancoSAN of type P (products entered by hand): S-1 (6 x P16-230) and S-2 (10 x P20-260). Each
 * is chosen in the print menu of the tool bar and written as PDF with its button.
 */
class AncosanPrintTest
{
  /**
   * One home folder for the class; both PDFs of the tests are written into it.
   */
  @TempDir
  static Path sHome;

  @BeforeAll
  static void startWithTwoCalculatedPositions() throws Exception
  {
    RunningAnco2002.start(AncoSAN::main, sHome);
    // S-2 is saved and selected last, so it is the current position whose mounting steps are
    // printed.
    onEdt(() -> {
      // A torque of 0 gives S-1 no tightening torque in the record.
      calculated("S-1", "P16-230", 6, 0);
      calculated("S-2", "P20-260", 10, 120);
    });
  }

  /** Mounting steps of the ancoSAN type of the current position: its products and the four steps. */
  @Test
  void mountingSteps() throws Exception
  {
    String[] pages = pageTexts(writePdf(ACommandPrintMountingSteps.class, "steps.pdf"));
    assertEquals(1, pages.length);
    assertContains(pages[0], "Mounting steps", "ancoSAN type P", "ancoSAN: 10 x P20-260", "Step 1", "Step 4");
  }

  /**
   * Mounting record of the project: a row for each product, with the tightening torque of its position (none for
   * S-1) and the cells for the mounting and the check.
   */
  @Test
  void mountingRecord() throws Exception
  {
    String[] pages = pageTexts(writePdf(ACommandPrintMountingProtocol.class, "record.pdf"));
    assertEquals(1, pages.length);
    assertContains(pages[0], "Mounting record", "Mounted on", "Checked by", "S-1", "P16-230 6", "S-2", "P20-260 10 120 Nm");
  }

  /**
   * Saves the current position (New position) as calculated, with its products and the tightening
   * torque put in as the calculation puts them, and selects it.
   */
  private static void calculated(String pName, String pType, int pNumber, int pTorque)
  {
    // The current project node is the unsaved New position, and it is given this name.
    APosition position = (APosition) ALibGlobals.getProjectNode();
    position.setNewPositionName(pName);
    AGlobals.getPositionPanel().setFields();
    position.setAncosanType("P");
    frame().setManualEntry(true);
    frame().setCalculated(true);
    position.setChanged(true);
    ACommandSaveNew.getInstance().saveIt();
    // the products of the saved position (the results panel shows ancoSAN as the calculation places them)
    position.setSplittedAncoPlusTyp(0, pType);
    position.setSplittedAncoPlusAnzahl(0, pNumber);
    position.setAncosanMsan(pTorque);
    // Selecting the position makes it the current one for the print commands.
    tree().selectProjectNode(position);
  }

  private static AProjectTreePanel tree()
  {
    return (AProjectTreePanel) ALibGlobals.getProjectTreePanel();
  }

  /** The user chooses the document's item in the print menu and writes the PDF with the PDF button. */
  private static File writePdf(Class<? extends Action> pDocument, String pName) throws Exception
  {
    onEdt(() -> {
      // The print menu is found by holding an item whose action is of the document's class.
      JMenu menu = find(frame(), JMenu.class, m -> Arrays.stream(m.getMenuComponents())
          .anyMatch(c -> c instanceof JMenuItem && pDocument.isInstance(((JMenuItem) c).getAction())));
      for (Component item : menu.getMenuComponents())
        if (item instanceof JMenuItem && pDocument.isInstance(((JMenuItem) item).getAction()))
          ((JMenuItem) item).doClick();
    });
    File pdf = sHome.resolve(pName).toFile();
    AbstractButton pdfButton = onEdt(() -> find(frame(), AbstractButton.class,
        b -> Arrays.stream(b.getActionListeners()).anyMatch(ACommandPrintPDF.class::isInstance)));
    // Posted without waiting, because the click opens the file chooser that the next line answers.
    RunningProgram.startLater(pdfButton::doClick);
    RunningProgram.chooseFile(pdf);
    // The file is written after the chooser closes, so this waits until it has content.
    RunningProgram.waitUntil(() -> pdf.length() > 0, pdf + " written");
    return pdf;
  }

  private static void assertContains(String pText, String... pParts)
  {
    // Blanks are removed from both the page and the parts, because the text reader sets blanks by
    // gaps on the page.
    String text = pText.replaceAll("\\s", "");
    for (String part : pParts)
      assertTrue(text.contains(part.replaceAll("\\s", "")), "'" + part + "' in:\n" + pText);
  }
}
