package com.dradaren.anco2002.sia262_2013.calculation;

import com.dradaren.anco2002.ACalculation.AGeometrieOvalInnen;
import com.dradaren.anco2002.ADatabase.I_AncoProduct;
import com.dradaren.anco2002.geom.A_TensionForm;
import com.dradaren.anco2002.geom.TensionFormCircle;
import com.dradaren.anco2002.geom.TensionFormOval;

import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;

/**
 * Punching at an oval inner column (SIA 262:2013, 4.3.6): two half circles of the short side
 * joined by straight sides. Products radial on the half circles, from the tips in equal angle
 * steps up to the straight sides, and along the straight sides (AGeometrieOvalInnen).
 */
public class OvalInnen extends Durchstanzen
{
  @Override
  protected Shape columnShape()
  {
    // The arc diameter is the shorter side, so both ends are full half circles. With equal sides
    // the shape is a circle.
    double ends = Math.min(m_bv, m_dv);
    return new RoundRectangle2D.Double(-m_dv / 2.0, -m_bv / 2.0, m_dv, m_bv, ends, ends);
  }

  /** A circle when both sides are equal. */
  @Override
  protected A_TensionForm tensionForm()
  {
    if (m_dv == m_bv)
      return circle();
    TensionFormOval oval = new TensionFormOval();
    oval.setColumnDimension(m_dv, m_bv);
    return oval;
  }

  /** The tension form of a round column, its diameter D (also of RundRand and RundEck). */
  static A_TensionForm circle()
  {
    TensionFormCircle circle = new TensionFormCircle();
    circle.setColumnDimension(m_dv);
    return circle;
  }

  @Override
  protected double defaultKe()
  {
    return 0.9;
  }

  /**
   * Angle steps on a quarter of the half circle so that the products stand at most m_distC apart
   * on the control perimeter, and products on each straight side; m_nb1 counts the tip once and
   * each further angle twice, as AGeometrieOvalInnen does. Without straight sides (a circle) the
   * last angle of 90 degrees would put the products of both half circles on the same points: there
   * the steps are 180 / (2 steps + 1) degrees, 4 steps + 2 products evenly around.
   */
  @Override
  protected boolean setLevel(int pLevel)
  {
    double radius = m_b / 2.0;
    // Example: radius 150, m_hm 200, m_distC 300 give ceil(pi/2 * 250 / 300) = 2 steps at level 0.
    // Each level adds one step.
    int steps = Math.max(1, (int) Math.ceil(Math.PI / 2 * (radius + m_hm / 2.0) / m_distC)) + pLevel;
    double straight = m_d - m_b;
    m_alpha0 = 0;
    // With 2 steps: 45 degrees with straight sides, 180 / 5 = 36 degrees for a circle.
    m_alphaB2 = straight > 0 ? 90.0 / steps : 180.0 / (2 * steps + 1);
    m_nb1 = 1 + 2 * steps;
    m_nd1 = straight > 0 ? sideProducts(straight) + pLevel : 0;
    // The arc spacing at the column is the angle in radians times the radius. For 45 degrees at
    // radius 150 that is 117.8, at least 50.
    return Math.toRadians(m_alphaB2) * radius >= MIN_SPACING_ARC && keepsSpacing(straight, m_nd1);
  }

  @Override
  protected void arrange(I_AncoProduct pProduct)
  {
    // Example: straight part 600 with 2 products gives 600 / 3 = 200. For a circle m_nd1 is 0 and
    // the spacing is 0.
    int spacing = (int) Math.round((m_d - m_b) / (m_nd1 + 1.0));
    AGeometrieOvalInnen.arrange(pProduct, spacing, spacing);
  }

  /** Smallest spacing of the products at the column on the half circles. */
  private static final int MIN_SPACING_ARC = 50;
}
