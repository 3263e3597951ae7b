package com.dradaren.ultra10.print;

import static com.dradaren.RunningProgram.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.aliter.jALib.commands.ACommandNewProjectNode;

import com.dradaren.ultra10.RunningUltra10;
import com.dradaren.ultra10.commands.AToolBarCommandTypB;
import com.dradaren.ultra10.model.AStockList;
import com.dradaren.ultra10.util.AControlKeys;

import java.nio.file.Path;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class APrintDatenzusammenstellungTest
{
  @TempDir
  Path mTemp;

  /**
   * Print option 15: the data summary (table filled as the summary dialog fills it) lists every
   * saved position with an Ultra10 on one page.
   */
  @Test
  void dataSummaryListsEachPosition() throws Exception
  {
    // The home folder lies under mTemp, and the PDFs go to mTemp itself.
    RunningUltra10.startWithTwoPositions(mTemp.resolve("home"));
    // The table is built as the summary dialog builds it before option 15 prints it.
    assertEquals(2, AStockList.buildDataSummeryTableList());

    // Blanks are removed, so the MR reads "2.95" right after the name with no space.
    String[] pages = RunningUltra10.printedPages(15, mTemp);

    assertEquals(1, pages.length);
    // one row each: position, ..., MR, ..., Ultra10 type
    assertTrue(Pattern.compile("West-7.*2\\.95.*K20").matcher(pages[0]).find(), pages[0]);
    assertTrue(Pattern.compile("Nord-3.*2\\.47.*K20").matcher(pages[0]).find(), pages[0]);
  }

  /**
   * A third position gets a rail load H that no Ultra10 carries: it stays in the summary table,
   * unselected, and the printed summary leaves it out.
   */
  @Test
  void positionWithoutUltra10IsNotPrinted() throws Exception
  {
    RunningUltra10.startWithTwoPositions(mTemp.resolve("home"));
    // Without a name the position is not saved yet; H is entered first, then it is saved as Ost-9.
    RunningUltra10.addPosition(AToolBarCommandTypB.getInstance(), null);
    RunningUltra10.enter(AControlKeys.FOCUS_LOAD_H, "500");
    onEdt(() -> {
      RunningUltra10.position().setNewPositionName("Ost-9");
      new ACommandNewProjectNode(true).doIt(null);
    });
    // Ost-9 is in the table although it has no Ultra10.
    assertEquals(3, AStockList.buildDataSummeryTableList());

    String[] pages = RunningUltra10.printedPages(15, mTemp);

    assertEquals(1, pages.length);
    assertTrue(pages[0].contains("West-7") && pages[0].contains("Nord-3"), pages[0]);
    assertFalse(pages[0].contains("Ost-9"), pages[0]);
  }
}
