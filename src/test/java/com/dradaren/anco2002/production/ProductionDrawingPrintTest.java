/*
 * Prints the production drawing of one position into a PDF file and checks the text of that file.
 * The program starts in a temporary home, and a project name and a hand-entered position are set
 * on the event thread. The production item of the main window's menu is clicked, and then the
 * preview button, which opens the production dialog. The test edits the dialog's first row and
 * prints through a PDF spooler. It then checks that the single page holds the project, position,
 * type, production number and pieces.
 */
package com.dradaren.anco2002.production;

import static com.dradaren.RunningProgram.find;
import static com.dradaren.RunningProgram.menuItem;
import static com.dradaren.RunningProgram.onEdt;
import static com.dradaren.anco2002.production.RunningProduction.FE;
import static com.dradaren.anco2002.production.RunningProduction.TYPE;
import static com.dradaren.anco2002.production.RunningProduction.button;
import static com.dradaren.anco2002.production.RunningProduction.edit;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.print.APdfSpooler;

import com.dradaren.RunningProgram;
import com.dradaren.anco2002.APrint.APrintDocument;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.RunningAnco2002;
import com.dradaren.anco2002.commands.ACommandPrintPreview;
import com.dradaren.anco2002.production.gui.ProductionDrawingBasePanel;
import com.dradaren.anco2002.production.gui.ProductionDrawingDialog;
import com.dradaren.anco2002.production.util.ProductionGlobals;
import com.dradaren.ancoplus.Endbemessung;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.Predicate;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The production drawing of a position (8 x NC2-0245, entered by hand): the user chooses the
 * production drawings in the print menu of the main window and the preview button, which opens the
 * production dialog; there the row gets the type NC3-0245 and the production number 101, and the
 * drawing is printed (into a PDF file instead of a printer).
 */
class ProductionDrawingPrintTest
{
  /**
   * A fresh home for each run; the program's files and the PDF go into it.
   */
  @TempDir
  Path mHome;

  @Test
  void productionDrawingOfTheEditedRow() throws Exception
  {
    RunningAnco2002.start(Endbemessung::main, mHome);
    // enterPosition must run on the event thread, so the project name and the position are set in
    // one event-thread call.
    onEdt(() -> {
      RunningProduction.project().setProjectName("Parkhaus Nord");
      RunningProduction.enterPosition("Nord-3", "NC2-0245", 8);
    });
    // The item is matched by its action command, not by its label, so the check does not depend on
    // the language of the menu texts.
    Predicate<JMenuItem> production = i -> "1006".equals(i.getActionCommand());
    // The menu is found as the first JMenu of the frame that holds a matching item; that item is
    // then clicked.
    onEdt(() -> menuItem(find(RunningAnco2002.frame(), JMenu.class, m -> menuItem(m, production) != null), production).doClick());
    // The click is started later so that the test thread is not held while the preview opens the
    // dialog; shownDialog waits for it to appear.
    RunningProgram.startLater(button(RunningAnco2002.frame(), ACommandPrintPreview.class)::doClick);
    ProductionDrawingDialog dialog = RunningProduction.shownDialog();
    // Row 0 gets the type and then the production number; each edit is committed by stopping the
    // cell editor.
    edit(RunningProduction.ancoplusTable(dialog), 0, TYPE, "NC3-0245");
    edit(RunningProduction.ancoplusTable(dialog), 0, FE, "101");

    File pdf = mHome.resolve("production.pdf").toFile();
    // The page format is set, then the print document is initialised, and only then is the drawing
    // printed; all three steps run on the event thread.
    onEdt(() -> {
      ((AProperties) ALibGlobals.getProperties()).initPageFormat("PRINT_MONTAGE");
      APrintDocument.init();
      APrintDocument.printOut(new APdfSpooler(dialog, pdf),
          ((ProductionDrawingBasePanel) ProductionGlobals.getProductionDrawingBasePanel()).getPrintOption());
    });

    String[] pages = RunningProgram.pageTexts(pdf);
    assertEquals(1, pages.length);
    // Whitespace is removed from the page and from each expected part, so line breaks in the
    // extracted text do not matter; for example, "8 pcs" and "8\npcs" both become "8pcs".
    String page = pages[0].replaceAll("\\s", "");
    for (String part : Arrays.asList("Production drawing ancoPLUS", "Production no. 101/0", "Project Parkhaus Nord",
        "Anchor 14 x 245 mm 3 24", "Nord-3", "NC3-0245", "8 pcs"))
      assertTrue(page.contains(part.replaceAll("\\s", "")), part + " in:\n" + pages[0]);
  }
}
