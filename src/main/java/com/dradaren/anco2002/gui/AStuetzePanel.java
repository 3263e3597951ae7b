/*
 * Abstract ADynamicPanel subclass that only adds a protected APosition field for its subclasses;
 * the field stays null until a subclass assigns it.
 */
package com.dradaren.anco2002.gui;

import com.dradaren.anco2002.APosition;

public abstract class AStuetzePanel extends ADynamicPanel
{
  //**********************************************************************************
  // protected Variables
  //**********************************************************************************

  protected APosition mPosition         = null;

  /**
   * <b>Summary: </b>
   * Constructor
   *
   */
  public AStuetzePanel()
  {
    super();
  }

}
