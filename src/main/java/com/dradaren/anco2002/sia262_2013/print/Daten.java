package com.dradaren.anco2002.sia262_2013.print;

import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.APrint.AStock;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of the project (print option 23): a row for each product of the stock list that AStockList
 * built from the positions, with the position's supports, design load and slab thickness, the
 * product and its number in all supports.
 */
public class Daten extends PositionSheet
{
  /**
   * There is one title and one column start for each cell. The titles, the columns and every row
   * must all have seven entries.
   */
  private static final String[] TITLES = { "PRINT_POSITION", "PRINT_ANZAHL", "PRINT_QR", KEY + "h",
      "PRINT_BEZEICHNUNG", "PRINT_TYP", KEY + "total" };
  private static final int[] COLUMNS = { 0, 35, 52, 67, 90, 130, 165 };

  public static int create(Integer pPageIndex)
  {
    printTitle("PRINT_DATEN");
    createHeader(ACTION_PRINT_DATEN);
    createFooter(false, true);
    newLine();
    List<String[]> rows = new ArrayList<String[]>();
    for (AStock stock : stocksOfPositions())
    {
      APosition position = stock.getPosition();
      // The amount may have a fraction, so it is rounded up to whole products: 2.3 prints 3.
      rows.add(new String[] { position.getTotalPositionName(), String.valueOf(position.getNumberOfSupports()),
          position.getQR() + " kN", position.getDO() + " mm", stock.getNotation(), stock.getType(),
          String.valueOf((int) Math.ceil(stock.getAmount())) });
    }
    return printTable(pPageIndex.intValue(), TITLES, COLUMNS, rows);
  }
}
