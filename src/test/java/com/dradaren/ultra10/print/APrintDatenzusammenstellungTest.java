package com.dradaren.ultra10.print;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dradaren.ultra10.commands.AToolBarCommandTypB;
import com.dradaren.ultra10.commands.AToolBarCommandTypD1;
import com.dradaren.ultra10.model.AStockList;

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
    Ultra10Session.start(mTemp.resolve("home"));
    Ultra10Session.addPosition(AToolBarCommandTypB.getInstance(), "West-7");
    Ultra10Session.addPosition(AToolBarCommandTypD1.getInstance(), "Nord-3");
    assertEquals(2, AStockList.buildDataSummeryTableList());

    String[] pages = Ultra10Session.pageTexts(Ultra10Session.printPdf(15, mTemp));

    assertEquals(1, pages.length);
    // one row each: position, ..., MR, ..., Ultra10 type
    assertTrue(Pattern.compile("West-7.*2\\.95.*K20").matcher(pages[0]).find(), pages[0]);
    assertTrue(Pattern.compile("Nord-3.*2\\.47.*K20").matcher(pages[0]).find(), pages[0]);
  }
}
