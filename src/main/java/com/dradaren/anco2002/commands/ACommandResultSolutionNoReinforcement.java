/*
 * Selects the two-solution calculation without reinforcement and starts the calculation through
 * the shared calculate command. The lone instance is created lazily by getInstance(), and the
 * private constructor keeps other classes from making more.
 */
package com.dradaren.anco2002.commands;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADefines;

//======================================================================================
/**
 * Command "No reinforcement".
 */
public class ACommandResultSolutionNoReinforcement extends A_CommandResultSolution
{
  private static ACommandResultSolutionNoReinforcement mInstance     = null;

  /** Only for singleton. */
  private ACommandResultSolutionNoReinforcement()
  {
    super();
  }
  
	/** @return (singleton) instance of this class. */
	public static ACommandResultSolutionNoReinforcement getInstance()
	{
  	if(mInstance == null)
  	{
  		mInstance = new ACommandResultSolutionNoReinforcement();
  	}
		return mInstance;
	}
	
	//---------------------------------------------------------------------------------------
  /**
   * Starts the function.
   */
	public void doIt()
  {
  	// The flag inherited from A_CommandResultSolution is set before the calculation runs.
  	mDoItCalled = true;
  	// The solution mode is stored statically in ACalculation and has to be set before
  	// ACommandCalculate runs, because that calculation follows whichever mode was stored last.
  	ACalculation.setCalculationSolution(ADefines.CalculationSolution.CALCULATE_TWO_SOLUTIONS_NO_REINF);
  	ACommandCalculate.getInstance().doIt();
  }
  
}
//======================================================================================
