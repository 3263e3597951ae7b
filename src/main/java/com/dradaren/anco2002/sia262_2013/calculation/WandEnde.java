package com.dradaren.anco2002.sia262_2013.calculation;

import com.dradaren.anco2002.ACalculation.AGeometrieRechteckRandFall2;
import com.dradaren.anco2002.ADatabase.I_AncoProduct;
import com.dradaren.anco2002.AGraphics.AShapeAncoPLUS;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * Punching at a wall end (LAGE_WAND, SIA 262:2013, 4.3.6): the wall runs along x to the left, its
 * end at x = B/2, D thick (as AShapeStuetzeWandEnde draws it). The control perimeter runs at dv/2
 * around the end and along both faces of the wall up to COUNTED dv from the end, where it stops
 * (4.3.6.2). The products stand on the end face and along both faces of that part.
 */
public class WandEnde extends Durchstanzen
{
  /** Along the faces of a wall the control perimeter counts up to 1.5 dv from its end or corner. */
  static final double COUNTED = 1.5;

  /** The part of the wall that counts, m_b long. */
  @Override
  protected Shape columnShape()
  {
    // From edgeX to the end face at B/2, centred on the wall axis, dv thick.
    return new Rectangle2D.Double(edgeX(), -m_dv / 2.0, m_b, m_dv);
  }

  /** Where the counted part of the wall ends: the control perimeter stops there on both faces. */
  @Override
  protected double edgeX()
  {
    // Example: B 300, m_hm 250 give m_b 375 and edgeX 150 - 375 = -225.
    return m_bv / 2.0 - m_b;
  }

  /** m_b: the counted length along the faces, m_d: the end face. */
  @Override
  protected void initDimensions()
  {
    // Rounded to whole mm: 1.5 * 250 = 375.
    m_b = (int) Math.round(COUNTED * m_hm);
    m_d = m_dv;
  }

  /** Approximation for wall ends and corners (SIA 262:2013, 4.3.6.2). */
  @Override
  protected double defaultKe()
  {
    return 0.75;
  }

  /**
   * The layout of an edge column without products towards its edge below (as RechteckRand with a
   * diagonal that would not end before the edge), turned by -90 degrees so that the wall takes
   * the edge's place, its end face at x = B/2.
   */
  @Override
  protected void arrange(I_AncoProduct pProduct)
  {
    double f = m_hm / Math.sqrt(2.0);
    AGeometrieRechteckRandFall2.arrange(pProduct, m_b + f, m_d + 2 * f);
    // Example: B 300 with m_b 375 shifts by -37.5 along x.
    double shift = (m_bv - m_b) / 2.0;
    for (AShapeAncoPLUS shape : drawnProducts())
    {
      double x = shape.getX();
      // (x, y) to (y, -x) turns each product by -90 degrees about the origin.
      shape.setX(shape.getY() + shift);
      shape.setY(-x);
      // Adding 1.5 pi is the same turn by -90 degrees. The modulo keeps non-negative angles below
      // 2 pi.
      shape.setAngle((shape.getAngle() + 1.5 * Math.PI) % (2 * Math.PI));
      // The shape is created anew so that it follows the changed position and angle.
      shape.createShape();
    }
  }
}
