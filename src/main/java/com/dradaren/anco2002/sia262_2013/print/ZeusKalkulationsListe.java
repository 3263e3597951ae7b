package com.dradaren.anco2002.sia262_2013.print;

import ch.aliter.jALib.print.APrint;

import com.dradaren.anco2002.APrint.APrintZeusKalkulationsListe;

/**
 * ZEUS costing list of the module SIA262-2013 (print option 30): its title, then the list as the
 * base APrintZeusKalkulationsListe prints it.
 */
public class ZeusKalkulationsListe extends APrintZeusKalkulationsListe
{
  public static int create(Integer pPageIndex)
  {
    // The title is printed on each call, before the base prints the list, in the bold 10 of the
    // other sheet titles.
    setFont(APrint.FONT_ARIAL_BOLD_10);
    newLine();
    trPrint("PRINT_ZEUS_CALCULATION_LIST");
    return APrintZeusKalkulationsListe.create(pPageIndex);
  }
}
