package com.dradaren.anco2002.sia262_2013.print;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.print.APrint;

/**
 * Mounting steps of an ancoSAN type (print option 32; in the total print once for each type of the
 * project): the type with its picture and products, then the four steps of its mounting, each with
 * its picture.
 */
public class MontagephasenAncosan extends PositionSheet
{
  /** The types N, P and D, in the order of their pictures in the print image pool. */
  private static final String TYPES = "NPD";
  /** Picture of the ancoSAN of type N; P and D follow. */
  private static final int PRODUCT_PICTURE = IMAGE_ANCOSAN_N;
  /** Picture of step 1 of type N; P and D follow, then step 2 of the three types, and so on. */
  private static final int STEP_PICTURE = IMAGE_ANCOSAN_PHASE1N;
  private static final int STEPS = 4;
  /** Rows of a step's picture. */
  private static final int PICTURE_ROWS = 12;

  public static int create(Integer pPageIndex)
  {
    if (mPrintMode == -1)
      return 1;
    printTitle("PRINT_MONTAGE_PHASEN");
    createHeader(ACTION_PRINT_MONTAGE_PHASEN);
    createFooter(false, true);

    String type = mPosition.getAncosanType();
    // A missing type or one outside N, P and D gives -1. The type and products are still printed,
    // but no pictures are.
    int typeIndex = type == null ? -1 : TYPES.indexOf(type);
    setFont(APrint.FONT_ARIAL_BOLD_9);
    newLine();
    trPrint(KEY + "ancosanType");
    println(type, "25");
    setFont(APrint.FONT_ARIAL_PLAIN_9);
    for (String line : productLines(mPosition))
      println(line, "5");
    if (typeIndex < 0)
      return 1;
    makeTable(4, 185);
    drawImage(PRODUCT_PICTURE + typeIndex, 0, 0, 40, 4);
    newLine();

    // The steps sit in two columns of two. Each step has a title row and PICTURE_ROWS rows of
    // picture, so the table has 2 × 13 = 26 rows.
    makeTable(2 * (PICTURE_ROWS + 1), 2);
    for (int step = 0; step < STEPS; step++)
    {
      // Steps 0 and 1 fill the first band, and steps 2 and 3 start at row 13. The column
      // alternates between 0 and 1.
      int row = (step / 2) * (PICTURE_ROWS + 1);
      int column = step % 2;
      setFont(APrint.FONT_ARIAL_BOLD_9);
      // The text of the step key is a format that takes the step number 1 to 4.
      print(String.format(ATextResource.getText(KEY + "step"), step + 1), row, column);
      // The pictures run by step, then by type. Step 3 (index 2) of type D (index 2) is
      // STEP_PICTURE + 3·2 + 2 = STEP_PICTURE + 8.
      drawImage(STEP_PICTURE + 3 * step + typeIndex, row + 1, column, 1, PICTURE_ROWS);
      drawTable(row, column, 1, PICTURE_ROWS + 1);
    }
    return 1;
  }
}
