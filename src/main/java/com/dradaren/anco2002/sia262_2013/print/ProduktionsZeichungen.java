package com.dradaren.anco2002.sia262_2013.print;

import com.dradaren.anco2002.APrint.APrintProduktionsZeichnungen;

/**
 * Production drawings of the module SIA262-2013 (print options 26 and 28; the name that
 * APrintDocument asks for): a page for each selected stock entry, then the ZEUS stock list, as the
 * base APrintProduktionsZeichnungen prints them.
 */
public class ProduktionsZeichungen extends APrintProduktionsZeichnungen
{
  public static int create(Integer pPageIndex)
  {
    // The base prints the drawings and the stock list and returns their page count.
    return APrintProduktionsZeichnungen.create(pPageIndex);
  }
}
