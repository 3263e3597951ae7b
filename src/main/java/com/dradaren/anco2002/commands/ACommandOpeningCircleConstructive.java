package com.dradaren.anco2002.commands;

/**
 * Round opening command with opening type 3 and name key "206c".
 */
public class ACommandOpeningCircleConstructive extends ACommandOpeningCircle 
{

  /**
  * Constructor
   */
  public ACommandOpeningCircleConstructive()
  {
     super ("206c", 3);  // $NON-NLS-1$
  }
}
