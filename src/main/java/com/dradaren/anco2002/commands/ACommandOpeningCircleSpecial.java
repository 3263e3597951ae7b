/*
 * Round opening command that creates its shape with opening type 2 under its own action name.
 */
package com.dradaren.anco2002.commands;

import com.dradaren.anco2002.ADefines;

public class ACommandOpeningCircleSpecial extends ACommandOpeningCircle {

  /**
  * Constructor
   */
  public ACommandOpeningCircleSpecial()
  {
     super (ADefines.GRAPHICS_ACTION_AUSSP_CIRCLE_SPEZIAL, 2);  // $NON-NLS-1$
  }
}
