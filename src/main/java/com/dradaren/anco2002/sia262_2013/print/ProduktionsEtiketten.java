package com.dradaren.anco2002.sia262_2013.print;

import com.dradaren.anco2002.APrint.APrintProduktionsEtiketten;

/**
 * Production labels of the module SIA262-2013 (print option 29): a label for each selected stock
 * entry, with the module's stamp, as the base APrintProduktionsEtiketten prints them.
 */
public class ProduktionsEtiketten extends APrintProduktionsEtiketten
{
  public static int create(Integer pPageIndex)
  {
    // This uses the stamp and scale of Etikette, so production labels carry the same stamp as the
    // labels.
    return APrintProduktionsEtiketten.create(pPageIndex, Etikette.STAMP, Etikette.STAMP_SCALE);
  }
}
