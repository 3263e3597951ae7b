package com.dradaren.anco2002.sia262_2013.print;

import com.dradaren.anco2002.APrint.AStock;

import java.util.ArrayList;
import java.util.List;

/**
 * Mounting record of the project (print option 33): a row for each product of the stock list, its
 * position, type and number, with empty cells for the date of mounting and the visa of the check.
 */
public class MontageprotokollAncosan extends PositionSheet
{
  private static final String[] TITLES = { "PRINT_POSITION", "PRINT_BEZEICHNUNG", "PRINT_TYP", KEY + "total",
      KEY + "mountedOn", KEY + "checkedBy" };
  private static final int[] COLUMNS = { 0, 35, 70, 105, 125, 155 };

  public static int create(Integer pPageIndex)
  {
    printTitle("PRINT_MONTAGE_PROTOKOLL");
    createHeader(33);
    createFooter(true, true);
    newLine();
    List<String[]> rows = new ArrayList<String[]>();
    for (AStock stock : stocksOfPositions())
      rows.add(new String[] { stock.getPosition().getTotalPositionName(), stock.getNotation(), stock.getType(),
          String.valueOf((int) Math.ceil(stock.getAmount())), "", "" });
    return printTable(pPageIndex.intValue(), TITLES, COLUMNS, rows);
  }
}
