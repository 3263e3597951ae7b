package com.dradaren.anco2002.commands;

/**
 * Rectangular opening command with opening type 3 and name key "205c".
 */
public class ACommandOpeningRectangleConstructive extends ACommandOpeningRectangle 
{
  /**
  * Constructor
   */
  public ACommandOpeningRectangleConstructive()
  {
     super ("205c", 3);  // $NON-NLS-1$
  }
}
