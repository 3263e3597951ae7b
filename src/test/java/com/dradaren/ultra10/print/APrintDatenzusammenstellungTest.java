package com.dradaren.ultra10.print;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dradaren.ultra10.RunningUltra10;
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
    RunningUltra10.startWithTwoPositions(mTemp.resolve("home"));
    assertEquals(2, AStockList.buildDataSummeryTableList());

    String[] pages = RunningUltra10.printedPages(15, mTemp);

    assertEquals(1, pages.length);
    // one row each: position, ..., MR, ..., Ultra10 type
    assertTrue(Pattern.compile("West-7.*2\\.95.*K20").matcher(pages[0]).find(), pages[0]);
    assertTrue(Pattern.compile("Nord-3.*2\\.47.*K20").matcher(pages[0]).find(), pages[0]);
  }
}
