package com.dradaren.anco2002.sia262_2013.calculation;

import com.dradaren.anco2002.ACalculation.AGeometrieRechteckEck;
import com.dradaren.anco2002.ADatabase.I_AncoProduct;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * Punching at a wall corner (LAGE_ESECK, SIA 262:2013, 4.3.6): two walls D thick meet at the
 * outer corner (b1/2, b2/2) of the box b1 x b2 (D and B, see setEffectiveColumnSize) and run on
 * to the left and downwards (as AShapeStuetzeWandInnen draws them). The control perimeter runs at
 * dv/2 around the outer corner and along both outer faces up to 1.5 dv from it, where
 * it stops (4.3.6.2); the products stand diagonal at the corner and along both faces of that part.
 */
public class WandInnen extends Durchstanzen
{
  /** The part of the corner that counts, m_d along x by m_b along y. */
  @Override
  protected Shape columnShape()
  {
    // The box from the ends of the counted parts to the outer corner (dv/2, bv/2).
    return new Rectangle2D.Double(edgeX(), edgeY(), m_d, m_b);
  }

  /** Where the counted part of the wall along x ends. */
  @Override
  protected double edgeX()
  {
    // Example: dv 300, m_hm 250 give m_d 375 and edgeX -225.
    return m_dv / 2.0 - m_d;
  }

  /** Where the counted part of the wall along y ends. */
  @Override
  protected double edgeY()
  {
    return m_bv / 2.0 - m_b;
  }

  @Override
  protected void initDimensions()
  {
    // Both faces count the same 1.5 dv.
    m_b = m_d = (int) Math.round(WandEnde.COUNTED * m_hm);
  }

  /** Approximation for wall ends and corners (SIA 262:2013, 4.3.6.2). */
  @Override
  protected double defaultKe()
  {
    return 0.75;
  }

  /**
   * The layout of a corner column (AGeometrieRechteckEck) on the box b1 x b2 without diagonals
   * towards the walls, the products along each face spread evenly over its counted part.
   */
  @Override
  protected void arrange(I_AncoProduct pProduct)
  {
    int ld = (int) Math.round(m_d / (m_nd1 + 1.0));
    int lb = (int) Math.round(m_b / (m_nb1 + 1.0));
    // The first spacing on each face also spans the wall beyond its counted part. Example: dv 300,
    // m_d 375, 3 products give ld 94 and 300 - 375 + 94 = 19. The false, false leave out the
    // diagonals towards the walls.
    AGeometrieRechteckEck.arrange(pProduct, m_dv - m_d + ld, ld, m_bv - m_b + lb, lb, ld, ld, lb, lb, false, false);
  }
}
