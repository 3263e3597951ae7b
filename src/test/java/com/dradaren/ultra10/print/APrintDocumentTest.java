/*
 * Checks that print option 14 puts out one page per saved position, in the order the two positions
 * were set up, each page with its own position name and MR.
 */
package com.dradaren.ultra10.print;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dradaren.ultra10.RunningUltra10;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class APrintDocumentTest
{
  @TempDir
  Path mTemp;

  /** Print option 14 (all sheets): one cross-section sheet per saved position, in tree order. */
  @Test
  void allSheetsPrintOnePagePerPosition() throws Exception
  {
    RunningUltra10.startWithTwoPositions(mTemp.resolve("home"));

    String[] pages = RunningUltra10.printedPages(14, mTemp);

    assertEquals(2, pages.length);
    // Label and value are matched as one run with no space between them, for example
    // PositionWest-7, with MR given to three decimals.
    assertTrue(pages[0].contains("PositionWest-7") && pages[0].contains("MR2.947kNm/m"), pages[0]);
    assertTrue(pages[1].contains("PositionNord-3") && pages[1].contains("MR2.473kNm/m"), pages[1]);
  }
}
