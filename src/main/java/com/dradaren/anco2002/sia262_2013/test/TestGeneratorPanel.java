package com.dradaren.anco2002.sia262_2013.test;

import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.test.ATestGeneratorConfigPanel;

/**
 * The values of the SIA262-2013 module that the test generator varies (settings tab
 * "TESTGENERATOR"): Vd, the flexural reinforcement ratio rho and the slab thickness h, each from a
 * start to an end value by an increment (see TestUtilities.generateTestfileDatas).
 */
public class TestGeneratorPanel extends ATestGeneratorConfigPanel
{
  private static final String VD_KEY = "sia262_2013.test.vd";
  private static final String RHO_KEY = "sia262_2013.test.rho";
  private static final String H_KEY = "sia262_2013.test.h";

  public TestGeneratorPanel()
  {
    // The double arguments give rho decimal fields, while Vd and h take whole numbers.
    addComponents(VD_KEY, 0, 0, 0);
    addComponents(RHO_KEY, 0.0, 0.0, 0.0);
    addComponents(H_KEY, 0, 0, 0);
  }

  public void setInitialValues(APosition pStartValues, APosition pEndValues, APosition pIncrements)
  {
    setInitialValues(VD_KEY, pStartValues.getQR(), pEndValues.getQR(), pIncrements.getQR());
    // rho is shown from the x direction of the reinforcement ratio.
    setInitialValues(RHO_KEY, pStartValues.getUGx(), pEndValues.getUGx(), pIncrements.getUGx());
    setInitialValues(H_KEY, pStartValues.getDO(), pEndValues.getDO(), pIncrements.getDO());
  }

  public void getInitialValues(APosition pStartValues, APosition pEndValues, APosition pIncrements)
  {
    // The start, end and increment of each value go back to the three positions in the same way
    // setInitialValues read them.
    pStartValues.setQR(getStartIntegerValue(VD_KEY));
    pEndValues.setQR(getEndIntegerValue(VD_KEY));
    pIncrements.setQR(getIncrementIntegerValue(VD_KEY));
    pStartValues.setUG(getStartDoubleValue(RHO_KEY));
    pEndValues.setUG(getEndDoubleValue(RHO_KEY));
    pIncrements.setUG(getIncrementDoubleValue(RHO_KEY));
    pStartValues.setDO(getStartIntegerValue(H_KEY));
    pEndValues.setDO(getEndIntegerValue(H_KEY));
    pIncrements.setDO(getIncrementIntegerValue(H_KEY));
  }
}
