package com.dradaren.anco2002.sia262_2013.print;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.print.APrint;
import ch.aliter.jALib.production.I_Stock;

import com.dradaren.anco2002.AGraphics.AShapeAncoPLUS;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.APrint.APrintDocument;
import com.dradaren.anco2002.APrint.AStock;
import com.dradaren.anco2002.APrint.AStockList;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;

import java.util.ArrayList;
import java.util.List;

/**
 * What the sheets of the module SIA262-2013 that have no base in APrint share: the title line, the
 * products that the calculation placed in a position and the stock entries of the project, page by
 * page.
 */
class PositionSheet extends APrintDocument
{
  /**
   * Prefix of the module's text keys. Each sheet adds its own key to it.
   */
  static final String KEY = "sia262_2013.print.";

  /**
   * STATIC_KEYS labels the up to three static types by index of the split array. CONSTRUCTIVE and
   * CONSTRUCTIVE_KEYS go pair by pair.
   */
  private static final String[] STATIC_KEYS = { "PRINT_AP_STATISCH", "PRINT_AP_STATISCH_2", "PRINT_AP_STATISCH_3" };
  private static final String[] CONSTRUCTIVE = { "constA_g", "constB_g", "constC_g" };
  private static final String[] CONSTRUCTIVE_KEYS = { "PRINT_AP_KONSTRUKTIV_A", "PRINT_AP_KONSTRUKTIV_B",
      "PRINT_AP_KONSTRUKTIV_C" };

  /** The title of the sheet at the left, the product of the program at the right. */
  static void printTitle(String pTitleKey)
  {
    setFont(APrint.FONT_ARIAL_BOLD_10);
    newLine();
    trPrint(pTitleKey);
    // The product at the right follows the program's properties, not the position: ancoSAN first,
    // then ancoPLUS shear, else ancoPLUS punching.
    if (mProperties.isAncoSAN())
      trPrint("PRINT_ANCOSAN_DURCHSTANZBEWEHRUNG", "100", (byte) 3);
    else if (mProperties.isAncoplusSchub())
      trPrint("PRINT_ANCOPLUS_SCHUBBEWEHRUNG", "100", (byte) 3);
    else
      trPrint("PRINT_ANCOPLUS_DURCHSTANZBEWEHRUNG", "100", (byte) 3);
    newLine(1.5);
  }

  /**
   * The products of the position per support, one line each ("8 x AP-12-250-3  static"): the static
   * ancoPLUS (up to three types) or the ancoSAN, the constructive products A, B, C and the shear
   * heads.
   */
  static List<String> productLines(APosition pPosition)
  {
    List<String> lines = new ArrayList<String>();
    String ancoPLUS = ATextResource.getText("PRINT_ANCOPLUS") + ": ";
    String product = pPosition.isAncoSAN() ? ATextResource.getText("PRINT_ANCOSAN") + ": " : ancoPLUS;
    // The split array is filled here, before its numbers and types are read below.
    pPosition.fillSplittedAncoPlusArray();
    // An ancoSAN with a number above 0 gives one line of type 0. Otherwise up to three static
    // lines follow, each only with a number above 0 and a type.
    if (pPosition.isAncoSAN() && pPosition.getAncosanAnzahl() > 0)
      lines.add(product + pPosition.getAncosanAnzahl() + " x " + pPosition.getSplittedAncoPlusTyp(0));
    else
      for (int ii = 0; ii < STATIC_KEYS.length; ii++)
      {
        int number = pPosition.getSplittedAncoPlusAnzahl(ii);
        String type = pPosition.getSplittedAncoPlusTyp(ii);
        if (number > 0 && type != null)
          lines.add(product + number + " x " + type + "  " + ATextResource.getText(STATIC_KEYS[ii]));
      }
    for (int ii = 0; ii < CONSTRUCTIVE.length; ii++)
    {
      int number = pPosition.getAncoPlusAnzahl(CONSTRUCTIVE[ii]);
      // For an ancoSAN the placed number is replaced by the NC plus ND of each shape: two shapes
      // with 4 + 4 and 3 + 5 give 16.
      if (number > 0 && pPosition.isAncoSAN())
      {
        // the bolts of each placement, as the order sheet counts them (AStockList)
        number = 0;
        for (I_GraphicElement shape : pPosition.getDrawList().getElements(CONSTRUCTIVE[ii]))
          number += ((AShapeAncoPLUS) shape).getNC() + ((AShapeAncoPLUS) shape).getND();
      }
      if (number > 0)
        lines.add(product + number + " x " + pPosition.getAncoPlusTyp(CONSTRUCTIVE[ii]) + "  "
            + ATextResource.getText(CONSTRUCTIVE_KEYS[ii]));
    }
    // A manual entry uses the shear head type as entered, otherwise the one placed as "pilz". A
    // null or empty type adds no line.
    String shearHead = pPosition.isManualEntry() ? pPosition.getStahlpilzTyp() : pPosition.getStahlpilzTyp("pilz");
    if (shearHead != null && !shearHead.isEmpty())
      lines.add(ATextResource.getText("PRINT_STAHLPILZ") + ": 1 x " + shearHead);
    // The fixed shear head "pilzF" adds a line with the fixed mark whenever its type is not null.
    String shearHeadFixed = pPosition.getStahlpilzTyp("pilzF");
    if (shearHeadFixed != null)
      lines.add(ATextResource.getText("PRINT_STAHLPILZ") + ": 1 x " + shearHeadFixed + "  "
          + ATextResource.getText("PRINT_SP_FIX"));
    return lines;
  }

  /** The stock entries of the project that belong to a position and have products, in the order of the list. */
  static List<AStock> stocksOfPositions()
  {
    List<AStock> stocks = new ArrayList<AStock>();
    for (I_Stock entry : AStockList.getStockList())
    {
      AStock stock = (AStock) entry;
      // Entries without a position or with an amount of 0 or less are left out.
      if (stock.getPosition() != null && stock.getAmount() > 0)
        stocks.add(stock);
    }
    return stocks;
  }

  /**
   * A table of the rows from the cursor to the footer: the header row with the column titles (text
   * keys) at the columns, then the rows of page pPageIndex. Returns the number of pages.
   */
  static int printTable(int pPageIndex, String[] pTitleKeys, int[] pColumns, List<String[]> pRows)
  {
    setFont(APrint.FONT_ARIAL_PLAIN_9);
    int tableSize = makeTable(185);
    // The titles take one row, so a page holds tableSize - 1 rows, at least 1. Pages round up: 25
    // rows at 12 per page give 3, and no rows still give 1.
    int rowsPerPage = Math.max(1, tableSize - 1);
    int pages = Math.max(1, (pRows.size() + rowsPerPage - 1) / rowsPerPage);
    // With print mode -1 only the page count is wanted, and nothing is drawn.
    if (mPrintMode == -1)
      return pages;
    setFont(APrint.FONT_ARIAL_BOLD_9);
    for (int column = 0; column < pColumns.length; column++)
    {
      trPrint(pTitleKeys[column], 0, pColumns[column]);
      // Each column start but the first gets a separator. The first edge is part of the frame.
      if (column > 0)
        drawTable(0, pColumns[column], 0, tableSize);
    }
    // This draws the frame of the title row, then the frame of the whole table.
    drawTable(0, 0, 185, 1);
    drawTable(0, 0, 185, tableSize);
    setFont(APrint.FONT_ARIAL_PLAIN_9);
    // The rows of page pPageIndex: page index 1 at 12 rows per page prints rows 12 to 23 into
    // table rows 1 to 12.
    int first = pPageIndex * rowsPerPage;
    for (int row = first; row < pRows.size() && row < first + rowsPerPage; row++)
      for (int column = 0; column < pColumns.length; column++)
        print(pRows.get(row)[column], row - first + 1, pColumns[column]);
    // The page number "n/pages" goes in the row under the table.
    print(ATextResource.getText("PRINT_SEITE") + (pPageIndex + 1) + "/" + pages, tableSize + 1, 185, (byte) 3);
    return pages;
  }
}
