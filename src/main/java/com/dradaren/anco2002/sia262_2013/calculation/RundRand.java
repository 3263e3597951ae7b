package com.dradaren.anco2002.sia262_2013.calculation;

import com.dradaren.anco2002.geom.A_TensionForm;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;

/**
 * Punching at a round edge column (SIA 262:2013, 4.3.6): the control perimeter at dv/2 around the
 * circle of diameter D, cut by the free slab edge RB below it; the products laid out as at a
 * rectangular edge column on the square around the circle (RechteckRand).
 */
public class RundRand extends RechteckRand
{
  @Override
  protected Shape columnShape()
  {
    // An ellipse filling the box dv x bv, a circle when both sides are D.
    return new Ellipse2D.Double(-m_dv / 2.0, -m_bv / 2.0, m_dv, m_bv);
  }

  @Override
  protected A_TensionForm tensionForm()
  {
    // The round tension form, from m_dv only.
    return OvalInnen.circle();
  }
}
