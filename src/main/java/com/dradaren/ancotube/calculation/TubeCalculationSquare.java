/*
 * Calculation for a square aussparung, using the width B and height H taken from the TubePosition.
 * calculate() follows the same order as the round variant, with validateDoubleSquare for types
 * that are not single. getMinDistDouble uses the larger side in place of a diameter, and getAUS
 * converts the rectangle into the diameter of the circle that encloses it.
 */
package com.dradaren.ancotube.calculation;

import com.dradaren.ancotube.database.TubePosition;

public class TubeCalculationSquare extends TubeCalculation {

  private TubeValidationSquare validator;

  public TubeCalculationSquare(TubePosition position) {
    this.mPosition = position;
    validator = new TubeValidationSquare();
  }

  /**
   * Carries out the calculation for a square aussparung.
   */
  @Override
  public void calculate() {
    // Clears only the field list, whereas the round variant calls clear() on the whole result.
    this.getCalculationResult().getFieldList().clear();
    validator.validate(this);
    if(!this.mPosition.getAussparungsType().isSingleType()){
    	validator.validateDoubleSquare(this);
    }

    // setting general result field list
    setGeneralFields();
  }

  public int getWidthB(){
  	return this.mPosition.getWidthB();
  }

  public int getHeigthH(){
  	return this.mPosition.getHeightH();
  }

  /**
   * calculate minimal distance for double row pipes with squarepipe as
   * aussparung
   */
  @Override
  public int getMinDistDouble() {

		TubeCalculation calc = this.mPosition.getCalcultaionModule();
		//2*(cos(beta)*(d+e)/2 + sin(beta)*(HA+Aeisen) + cos(beta)*(Aeisen 3/2)) + 5
		final double cosBeta = Math.cos(Math.toRadians(TubePosition.DEGREE_ANCHOR_ANGLE));
		final double sinBeta = Math.sin(Math.toRadians(TubePosition.DEGREE_ANCHOR_ANGLE));
		int distDouble = (int)(2 * (cosBeta * ((calc.getD_AI() + calc.getD_A())/2) +
								 sinBeta * (calc.getHDA() + calc.gethAD()) +
				  	   cosBeta * (calc.getD_A() * 3/2)) + 5.0);

		// The larger side replaces the diameter in the 2.5 rule; for B = 80 and H = 120 the floor
		// is 300.
		int dimension = Math.max( this.mPosition.getHeightH(), this.mPosition.getWidthB());
		distDouble = Math.max( (int)(2.5 * dimension), distDouble);

		System.out.println("TubeCalculationSquare.getMinDistDouble() dimension=" + dimension + " dist=" + distDouble);

		return distDouble;
  }


	@Override
	public int getAUS() {
		// Diagonal of the rectangle, which equals the diameter of its enclosing circle; B = 60 and
		// H = 80 give 2·sqrt(900 + 1600) = 100. The halves use integer division, so an odd side
		// loses half a millimetre before squaring.
		double diam = 2 * Math.sqrt( Math.pow(getWidthB()/2, 2) + Math.pow(getHeigthH()/2, 2));
		return (int)Math.ceil(diam);
	}

}
