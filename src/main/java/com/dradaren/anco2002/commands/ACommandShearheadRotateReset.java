/*
 * Toolbar command that resets the shear head rotation by delegating to the owning rotation toolbar
 * passed to its constructor. It keeps no rotation state of its own; the owner decides what the
 * reset restores.
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.commands.ACommand;

import com.dradaren.anco2002.ADefines;

//================================================================================================
/**
 * Command "Reset rotation" of the shearhead.
 * 
 *
 */
public class ACommandShearheadRotateReset extends ACommand
{
	private static final String TOOLTIP_KEY	= "TOOLTIP_BUTTON_SHEARHEAD_ROTATE_RESET";
	/**
	 * Owner that performs the reset; it has to be set before doIt() runs, or that call would fail.
	 */
	private AToolBarCommandShearheadRotations mParent = null;

	/** Constructor. */
	public ACommandShearheadRotateReset(AToolBarCommandShearheadRotations pParent)
  {
  	super("pilzRotateReset", ADefines.MAIN_CLASS.getName(), false);
  	setShortDescription(TOOLTIP_KEY);
  	mParent = pParent;
  }

	//---------------------------------------------------------------------------------------
  /**
   * Starts the function.
   */
	public void doIt()
  {
  	// The reset is left entirely to the owner, so there is no undo step to record here.
  	mParent.resetRotation();
  }

  public void undoIt()
  {
  }

}
//================================================================================================
