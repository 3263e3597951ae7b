/*
 * Selects the two-solution calculation with reinforcement and runs it through the shared calculate
 * command, the same way as the variant without reinforcement. The lone instance comes lazily from
 * getInstance().
 */
package com.dradaren.anco2002.commands;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADefines;

//======================================================================================
/**
 * Command "Reinforcement".
 */
public class ACommandResultSolutionReinforcement extends A_CommandResultSolution
{
  private static ACommandResultSolutionReinforcement mInstance     = null;

	/** @return (singleton) instance of this class. */
	public static ACommandResultSolutionReinforcement getInstance()
	{
  	if(mInstance == null)
  	{
  		mInstance = new ACommandResultSolutionReinforcement();
  	}
		return mInstance;
	}
	
	//---------------------------------------------------------------------------------------
  /**
   * Starts the function.
   */
	public void doIt()
  {
  	// The inherited flag is set before the calculation starts.
  	mDoItCalled = true;
  	// This mode must be stored before ACommandCalculate.doIt() is called; it replaces any earlier
  	// mode, including the one without reinforcement.
  	ACalculation.setCalculationSolution(ADefines.CalculationSolution.CALCULATE_TWO_SOLUTIONS_WITH_REINF);
  	ACommandCalculate.getInstance().doIt();
  }
  
}
//======================================================================================
