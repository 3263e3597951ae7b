/*
 * Calculation for a round aussparung. It holds the TubePosition in mPosition and owns a
 * TubeValidationRound. calculate() clears the previous result, validates, adds the double-row
 * validation for types that are not single, and then fills the general fields. getMinDistDouble
 * derives the minimum spacing between double rows.
 */
package com.dradaren.ancotube.calculation;

import com.dradaren.ancotube.database.TubePosition;

public class TubeCalculationRound extends TubeCalculation
{
	protected TubeValidationRound validator;

  public TubeCalculationRound(TubePosition position)
  {
  	this.mPosition = position;
		validator = new TubeValidationRound();
  }

	/**
	 * doing the calculation for a round pipe
	 */
	@Override
	public void calculate()
	{
		// Clears the previous result so that values from an earlier run do not remain.
		getCalculationResult().clear();

		validator.validate(this);
		if(!this.mPosition.getAussparungsType().isSingleType()){
			validator.validateDouble(this);
		}

		// setting general result field list
		setGeneralFields();

	}

	/**
	 * calculate minimal distance for double row pipes with round aussparung
	 */
	@Override
	public int getMinDistDouble() {

		// The dimensions come from the position's calculation module rather than directly from
		// this instance.
		TubeCalculation calc = this.mPosition.getCalcultaionModule();
		//2*(cos(beta)*(d+e)/2 + sin(beta)*(HA+Aeisen) + cos(beta)*(Aeisen 3/2)) + 5
		final double cosBeta = Math.cos(Math.toRadians(TubePosition.DEGREE_ANCHOR_ANGLE));
		final double sinBeta = Math.sin(Math.toRadians(TubePosition.DEGREE_ANCHOR_ANGLE));
		// Adds 5 to the formula in the comment above; the int cast then truncates the sum.
		int distDouble = (int)(2 * (cosBeta * ((calc.getD_AI() + calc.getD_A())/2) +
								 sinBeta * (calc.getHDA() + calc.gethAD()) +
				  	   cosBeta * (calc.getD_A() * 3/2)) + 5.0);


		// The spacing is at least 2.5 times the diameter; for AUS = 100, 250 wins over any smaller
		// formula result.
		distDouble = Math.max( (int)(2.5 * this.mPosition.getAUS()), distDouble);

		System.out.println("TubeCalculationRound.getMinDistDouble() diam=" + this.mPosition.getAUS() + " dist=" + distDouble);


		return distDouble;
	}
}
