package com.dradaren.ancotube.database.sqlLite;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The anchor table rebuilt from a CSV file (SQLite.main, job 21). The table lives in
 * &lt;user.dir&gt;/system/data/SQLite.db, which the program's calculations read as well, so the test
 * rebuilds it from the shipped anchor.csv at the end.
 */
class SQLiteTest
{
  @TempDir
  Path mTemp;

  /**
   * A CSV of two anchor heights replaces the table: the program's queries answer from its rows
   * (heights, diameters, distances, ratios, descriptions). Rebuilt without a file, the table
   * holds the 11 heights of the shipped anchor.csv again.
   */
  @Test
  void anchorTableIsRebuiltFromTheCsvFile() throws Exception
  {
    Path csv = mTemp.resolve("anchor.csv");
    Files.write(csv, List.of("100;30;8;12;180;120;1.75;2.10;AT-TU 100;AT-TO 100",
        "200;110;12;16;260;200;1.38;1.65;AT-TU 200;AT-TO 200"));
    try
    {
      // A single argument is the path of the CSV that replaces the table.
      SQLite.main(new String[] { csv.toString() });

      SQLite table = new SQLite();
      assertArrayEquals(new int[] { 100, 200 }, table.getAnchorHeights());
      assertEquals(List.of(100, 200), List.of(table.getAnchorHeightMin(), table.getAnchorHeightMax()));
      // getAI(200) = second column + 2 x diameter c: 110 + 2 * 16 = 142.
      assertEquals(List.of(12, 16, 110 + 2 * 16), List.of(table.getAnchorDiameter_A(200), table.getAnchorDiameter_c(200),
          table.getAI(200)));
      assertEquals(List.of(260, 200), List.of(table.getDistanceBetweenAnchors(200),
          table.getDistanceBetweenAnchorsBottom(200)));
      assertEquals(List.of(1.38f, 1.65f), List.of(table.getBewehrungsgradC2530(200), table.getBewehrungsgradC3037(200)));
      // The bottom description is column 9 (AT-TU) and the top one column 10 (AT-TO).
      assertEquals(List.of("AT-TO 100", "AT-TU 100"), List.of(table.getAnchorDescriptionTop(100),
          table.getAnchorDescriptionBottom(100)));
    }
    finally
    {
      // In finally, so the shared table is rebuilt from the shipped anchor.csv even when an
      // assertion above fails.
      SQLite.main(new String[0]);
    }
    // Only reached when the assertions passed. It checks that the rebuild without a file restored
    // the 11 shipped heights.
    assertArrayEquals(new int[] { 85, 105, 125, 145, 165, 185, 205, 225, 245, 265, 285 }, new SQLite().getAnchorHeights());
  }
}
