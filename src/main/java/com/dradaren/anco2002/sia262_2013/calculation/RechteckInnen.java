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

  /**
   * The products between the corner diagonals, counted over the side and the d / sqrt 2 by which
   * the points of the corner products (d/2 out on the diagonals) stand farther apart than the
   * corners; the spacing as AGeometrieRechteckInnen draws it (keepsDrawnSpacing).
   */
  @Override
  protected boolean setLevel(int pLevel)
  {
    // A point d/2 out on a 45 degree diagonal lies d / (2 sqrt 2) out along each axis, d / sqrt 2
    // for both ends together.
    double f = m_hm / Math.sqrt(2.0);
    m_nb1 = sideProducts(m_b + f) + pLevel;
    m_nd1 = sideProducts(m_d + f) + pLevel;
    return keepsDrawnSpacing(m_b, m_nb1) && keepsDrawnSpacing(m_d, m_nd1);
  }

  /**
   * Whether the products along a side keep the smallest spacing as AGeometrieRechteckInnen
   * draws them: from 2 products on, the first at the edge distance (getRandmass) of the even split
   * off each corner and pCount - 1 spacings between them, which the helper rounds down to an edge
   * distance, at least the smallest spacing where the unrounded one is.
   */
  private static boolean keepsDrawnSpacing(double pSide, int pCount)
  {
    // With fewer than 2 products there is no spacing between them to check.
    if (pCount < 2)
      return keepsSpacing(pSide, pCount);
    double f = m_hm / Math.sqrt(2.0);
    // The even split over the side lengthened by f at each end, less f. Example: side 400, f 200,
    // 2 products give 800 / 3 - 200 = 66.
    int first = getRandmass((int) ((pSide + 2 * f) / (pCount + 1) - f));
    if (first == 0)
      first = (int) (m_distC - f);
    // The pCount - 1 spacings between the first products off both ends.
    return Math.round((pSide - 2 * first) / (pCount - 1)) >= MIN_PRODUCT_SPACING;
  }

  /** The sides with the offsets of the corner diagonals (d / sqrt 2 at each end). */
  @Override
  protected void arrange(I_AncoProduct pProduct)
  {
    double f = m_hm / Math.sqrt(2.0);
    // Each side is lengthened by f at both ends, the reach of the corner products.
    AGeometrieRechteckInnen.arrange(pProduct, m_b + 2 * f, m_d + 2 * f);
  }
}
