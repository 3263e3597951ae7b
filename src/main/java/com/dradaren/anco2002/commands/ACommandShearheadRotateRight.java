/*
 * Toolbar command that turns the shear head by +90 degrees by passing the request to its owning
 * rotation toolbar. That owner is supplied in the constructor and is needed by doIt().
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.commands.ACommand;

import com.dradaren.anco2002.ADefines;

//================================================================================================
/**
 * Command Rotation PILZ->+90°
 * 
 *
 */
public class ACommandShearheadRotateRight extends ACommand
{
	private static final String TOOLTIP_KEY	= "TOOLTIP_BUTTON_SHEARHEAD_ROTATE_RIGHT";
	/**
	 * Owner that performs the rotation; it must be set for doIt() to work.
	 */
	private AToolBarCommandShearheadRotations mParent = null;

	/** Constructor. */
	public ACommandShearheadRotateRight(AToolBarCommandShearheadRotations pParent)
  {
  	super("pilzRotateRight", ADefines.MAIN_CLASS.getName(), false);
  	setShortDescription(TOOLTIP_KEY);
  	mParent = pParent;
  }

	//---------------------------------------------------------------------------------------
  /**
   * Starts the function.
   */
	public void doIt()
  {
  	// The positive value is the counterpart of the -90 passed by ACommandShearheadRotateLeft.
  	mParent.rotate(90);
  }

  public void undoIt()
  {
  }

}
//================================================================================================
