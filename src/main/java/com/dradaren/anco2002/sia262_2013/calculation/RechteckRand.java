package com.dradaren.anco2002.sia262_2013.calculation;

import com.dradaren.anco2002.ACalculation.AGeometrieRechteckRand;
import com.dradaren.anco2002.ACalculation.AGeometrieRechteckRandFall2;
import com.dradaren.anco2002.ADatabase.I_AncoProduct;

/**
 * Punching at a rectangular edge column (SIA 262:2013, 4.3.6): the free slab edge lies RB below
 * the column (side B along y, D along x). Products diagonal at the corners away from the edge,
 * along the side away from the edge and along the two sides towards it; at the corners towards
 * the edge only where a diagonal product ends before the edge (AGeometrieRechteckRand), else none
 * (second case, AGeometrieRechteckRandFall2).
 */
public class RechteckRand extends Durchstanzen
{
  @Override
  protected double edgeY()
  {
    // The free edge lies below the column, so y is negative.
    return -(m_bv / 2.0 + m_rb);
  }

  @Override
  protected void initDimensions()
  {
    m_b = m_bv;
    m_d = m_dv;
  }

  @Override
  protected double defaultKe()
  {
    return 0.7;
  }

  @Override
  protected void arrange(I_AncoProduct pProduct)
  {
    double f = m_hm / Math.sqrt(2.0);
    // The corner diagonal and 50 do not fit before the edge. Example: lseff 300 gives 212, so RB
    // below 262 takes the second case without corner products towards the edge.
    if (m_rb - 50 < m_lseff / Math.sqrt(2.0))
      AGeometrieRechteckRandFall2.arrange(pProduct, m_b + f, m_d + 2 * f);
    else
      AGeometrieRechteckRand.arrange(pProduct, m_d + 2 * f, m_b + f + m_rb);
  }
}
