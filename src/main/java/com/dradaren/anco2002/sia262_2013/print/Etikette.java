package com.dradaren.anco2002.sia262_2013.print;

import com.dradaren.anco2002.APrint.APrintEtikette;

/**
 * Labels of the module SIA262-2013 (print option 27): a label for each kind of product of the
 * position, with the module's stamp, as the base APrintEtikette prints them.
 */
public class Etikette extends APrintEtikette
{
  /** Image of the stamp on the labels (the module's Stempel.gif in the print image pool) and its scale. */
  static final int STAMP = IMAGE_STEMPEL;
  /**
   * ProduktionsEtiketten uses the same stamp and scale, so both kinds of label print it alike.
   */
  static final double STAMP_SCALE = 0.5;

  public static int create(Integer pPageIndex)
  {
    // The base prints the labels and returns their page count. This module only adds its stamp.
    return APrintEtikette.create(pPageIndex, STAMP, STAMP_SCALE);
  }
}
