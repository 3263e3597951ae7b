/*
 * Toolbar command that turns the shear head by -90 degrees by handing the request to the toolbar
 * group that owns it. The group is passed in when the command is built and is required, because
 * doIt() calls it directly.
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.commands.ACommand;

import com.dradaren.anco2002.ADefines;

//================================================================================================
/**
 * Commando Rotation PILZ->-90°
 * 
 *
 */
public class ACommandShearheadRotateLeft extends ACommand
{
	private static final String TOOLTIP_KEY	= "TOOLTIP_BUTTON_SHEARHEAD_ROTATE_LEFT";
	/**
	 * The owning rotation toolbar does the actual rotating; it must not be null when doIt() runs.
	 */
	private AToolBarCommandShearheadRotations mParent = null;

	/** Constructor. */
	public ACommandShearheadRotateLeft(AToolBarCommandShearheadRotations pParent)
  {
  	super("pilzRotateLeft", ADefines.MAIN_CLASS.getName(), false);
  	setShortDescription(TOOLTIP_KEY);
  	mParent = pParent;
  }

	//---------------------------------------------------------------------------------------
  /**
   * Starts the function.
   */
	public void doIt()
  {
  	// The minus sign sets the direction, opposite to the +90 step of ACommandShearheadRotateRight.
  	mParent.rotate(-90);
  }

  public void undoIt()
  {
  }

}
//================================================================================================
