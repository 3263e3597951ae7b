/*
 * Round opening command that creates its shape with opening type 3 under its own action name.
 */
package com.dradaren.anco2002.commands;

import com.dradaren.anco2002.ADefines;

public class ACommandOpeningCircleConstructive extends ACommandOpeningCircle 
{

  /**
  * Constructor
   */
  public ACommandOpeningCircleConstructive()
  {
     super (ADefines.GRAPHICS_ACTION_AUSSP_CIRCLE_KONSTRUKTIV, 3);  // $NON-NLS-1$
  }
}
