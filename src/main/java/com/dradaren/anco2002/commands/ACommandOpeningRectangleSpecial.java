package com.dradaren.anco2002.commands;

/**
 * Rectangular opening command with opening type 2 and name key "205s".
 */
public class ACommandOpeningRectangleSpecial extends ACommandOpeningRectangle {
  /**
  * Constructor
   */
  public ACommandOpeningRectangleSpecial()
  {
     super ("205s", 2);  // $NON-NLS-1$
  }
}
