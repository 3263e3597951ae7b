package com.dradaren.anco2002.sia262_2013.calculation;

import com.dradaren.anco2002.ACalculation.AGeometrieRechteckEck;
import com.dradaren.anco2002.ADatabase.I_AncoProduct;

/**
 * Punching at a rectangular corner column (SIA 262:2013, 4.3.6): free slab edges RB below and RD
 * left of the column. Products diagonal at the inner corner, along the two sides away from the
 * edges and diagonal at the corners towards an edge only where they end before it
 * (AGeometrieRechteckEck).
 */
public class RechteckEck extends Durchstanzen
{
  @Override
  protected double edgeY()
  {
    // The free edge lies below the column, so y is negative.
    return -(m_bv / 2.0 + m_rb);
  }

  @Override
  protected double edgeX()
  {
    return -(m_dv / 2.0 + m_rd);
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
    return 0.65;
  }

  /** Evenly spread: the odd products from the edge side, the even ones from the inner corner. */
  @Override
  protected void arrange(I_AncoProduct pProduct)
  {
    // Example: side 400 with 3 products gives 400 / 4 = 100.
    int ld = (int) Math.round(m_d / (m_nd1 + 1.0));
    int lb = (int) Math.round(m_b / (m_nb1 + 1.0));
    double diagonal = m_lseff / Math.sqrt(2.0);
    // A corner diagonal towards an edge needs that edge at least 50 beyond its projection lseff /
    // sqrt 2 on the axis. For lseff 300 that is 212, so RD must be at least 262.
    AGeometrieRechteckEck.arrange(pProduct, ld, ld, lb, lb, ld, ld, lb, lb, m_rd - 50 >= diagonal, m_rb - 50 >= diagonal);
  }
}
