package com.dradaren.anco2002.sia262_2013.print;

import com.dradaren.anco2002.APrint.APrintTitelblatt;

/** Title page of the module SIA262-2013 (print option 16), as the base APrintTitelblatt prints it. */
public class Titelblatt extends APrintTitelblatt
{
  public static int create(Integer pPageIndex)
  {
    // The base prints the title page and returns its page count.
    return APrintTitelblatt.create(pPageIndex);
  }
}
