package com.dradaren.anco2002.commands;

/**
 * Round opening command with opening type 2 and name key "206s".
 */
public class ACommandOpeningCircleSpecial extends ACommandOpeningCircle {

  /**
  * Constructor
   */
  public ACommandOpeningCircleSpecial()
  {
     super ("206s", 2);  // $NON-NLS-1$
  }
}
