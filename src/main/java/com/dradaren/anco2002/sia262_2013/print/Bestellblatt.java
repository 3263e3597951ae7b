package com.dradaren.anco2002.sia262_2013.print;

import com.dradaren.anco2002.APrint.APrintBestellblatt;

/**
 * Order sheet of the module SIA262-2013 (print option 24): the stock list, as the base
 * APrintBestellblatt prints it.
 */
public class Bestellblatt extends APrintBestellblatt
{
  public static int create(Integer pPageIndex)
  {
    // The base sheet prints the pages and returns their count.
    return APrintBestellblatt.create(pPageIndex);
  }
}
