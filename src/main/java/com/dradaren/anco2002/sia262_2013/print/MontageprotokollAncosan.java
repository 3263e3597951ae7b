package com.dradaren.anco2002.sia262_2013.print;

import com.dradaren.anco2002.APrint.AStock;

import java.util.ArrayList;
import java.util.List;

/**
 * Mounting record of the project (print option 33): a row for each product of the stock list, its
 * position, type, number and the tightening torque of its position, with empty cells for the date
 * of mounting and the visa of the check.
 */
public class MontageprotokollAncosan extends PositionSheet
{
  /**
   * There are seven titles, one for each column start and each cell of a row.
   */
  private static final String[] TITLES = { "PRINT_POSITION", "PRINT_BEZEICHNUNG", "PRINT_TYP", KEY + "total",
      KEY + "torque", KEY + "mountedOn", KEY + "checkedBy" };
  private static final int[] COLUMNS = { 0, 28, 54, 82, 100, 134, 160 };

  public static int create(Integer pPageIndex)
  {
    printTitle("PRINT_MONTAGE_PROTOKOLL");
    createHeader(ACTION_PRINT_MONTAGE_PROTOKOLL);
    createFooter(true, true);
    newLine();
    List<String[]> rows = new ArrayList<String[]>();
    for (AStock stock : stocksOfPositions())
    {
      // the torque that the calculation left in the position (none for products entered by hand)
      int torque = stock.getPosition().getAncosanMsan();
      rows.add(new String[] { stock.getPosition().getTotalPositionName(), stock.getNotation(), stock.getType(),
          String.valueOf((int) Math.ceil(stock.getAmount())), torque > 0 ? torque + " Nm" : "", "", "" });
    }
    return printTable(pPageIndex.intValue(), TITLES, COLUMNS, rows);
  }
}
