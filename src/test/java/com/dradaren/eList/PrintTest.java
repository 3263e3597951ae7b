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
import ch.aliter.jALib.ATextResource;
import ch.mbh.eList.gui.APositionPanel;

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

  private static void assertPdf(String pDocumentKey, String pText) throws Exception
  {
    onEdt(() -> menuItem(frame().getJMenuBar(), i -> ATextResource.getText(pDocumentKey).equals(i.getText())).doClick());
    JMenuItem pdf = onEdt(() -> menuItem(frame().getJMenuBar(), i -> ATextResource.getText("COMMAND_LIST_2_PDF").equals(i.getText())));
    startLater(pdf::doClick);
    File file = sHome.resolve(pDocumentKey + ".pdf").toFile();
    chooseFile(file);
    waitUntil(() -> file.length() > 0, pDocumentKey + " written");
    String text = String.join("", pageTexts(file)).replaceAll("\\s", "");
    assertTrue(text.contains(pText.replace(" ", "")), pDocumentKey + ": " + text);
  }
}
