package com.dradaren.anco2002.sia262_2013.calculation;

import com.dradaren.anco2002.ACalculation.AGeometrieRechteckInnen;
import com.dradaren.anco2002.ADatabase.I_AncoProduct;

/**
 * Punching at a rectangular inner column (SIA 262:2013, 4.3.6): a product diagonal at each corner
 * and products along the sides, laid out by AGeometrieRechteckInnen.
 */
public class RechteckInnen extends Durchstanzen
{
  @Override
  protected double defaultKe()
  {
    return 0.9;
  }

  /** The sides with the offsets of the corner diagonals (d / sqrt 2 at each end). */
  @Override
  protected void arrange(I_AncoProduct pProduct)
  {
    double f = m_hm / Math.sqrt(2.0);
    AGeometrieRechteckInnen.arrange(pProduct, m_b + 2 * f, m_d + 2 * f);
  }
}
