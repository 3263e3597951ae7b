package com.dradaren.ultra10.print;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dradaren.ultra10.RunningUltra10;
import com.dradaren.ultra10.commands.AToolBarCommandTypB;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class APrintQuerschnittsblattTest
{
  @TempDir
  Path mTemp;

  /**
   * Print option 13: the cross-section sheet of the current position (cross-section B with an
   * Ultra10 under the default loads) is one page with its loads, MR and the chosen Ultra10.
   */
  @Test
  void crossSectionSheetOfTheCurrentPosition() throws Exception
  {
    RunningUltra10.startWithDatabase(mTemp.resolve("home"));
    // Without a name the position stays current and unsaved; option 13 prints the current
    // position.
    RunningUltra10.addPosition(AToolBarCommandTypB.getInstance(), null);

    String[] pages = RunningUltra10.printedPages(13, mTemp);

    assertEquals(1, pages.length);
    // Blanks are removed, so "Rail load H 0.80 kN/m" reads as one word.
    assertTrue(pages[0].contains("RailloadH0.80kN/m"), pages[0]);
    assertTrue(pages[0].contains("MR2.947kNm/m"), pages[0]);
    assertTrue(pages[0].contains("TypeK20-300"), pages[0]);
  }
}
