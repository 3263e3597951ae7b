package com.dradaren.anco2002.sia262_2013.print;

import com.dradaren.anco2002.APrint.APrintZeusKalkulation;

/**
 * ZEUS costing of the module SIA262-2013 (print option 31): a page for each shear head, as the
 * base APrintZeusKalkulation prints it.
 */
public class ZeusKalkulation extends APrintZeusKalkulation
{
  public static int create(Integer pPageIndex)
  {
    // The base prints a page for each shear head and returns their count.
    return APrintZeusKalkulation.create(pPageIndex);
  }
}
