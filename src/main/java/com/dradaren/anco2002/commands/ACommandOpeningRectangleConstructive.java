/*
 * Rectangular opening command that creates its shape with opening type 3 under its own action
 * name.
 */
package com.dradaren.anco2002.commands;

import com.dradaren.anco2002.ADefines;

public class ACommandOpeningRectangleConstructive extends ACommandOpeningRectangle 
{
  /**
  * Constructor
   */
  public ACommandOpeningRectangleConstructive()
  {
     super (ADefines.GRAPHICS_ACTION_AUSSP_RECT_KONSTRUKIV, 3);  // $NON-NLS-1$
  }
}
