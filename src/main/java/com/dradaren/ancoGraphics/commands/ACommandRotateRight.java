package com.dradaren.ancoGraphics.commands;

import ch.aliter.jALib.commands.ACommand;

import com.dradaren.ancoGraphics.AGraphicsConstants;

//=======================================================================================================
// ACommandRotateRight
//
/**
 * This class represents the command to rotate a graphics element rightwards.
 */

public class ACommandRotateRight extends ACommand
{
    // Property key for tooltip text of button
    private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_ROTATE_RIGHT";
    
    // Members
    private AToolBarCommandRotations mParent = null;

//-------------------------------------------------------------------------------------------------------
// ACommandRotateRight
//
/**
 * Constructor of this class.
 * @param pParent Calling instance as AToolBarCommandRotations.
 */

public ACommandRotateRight(AToolBarCommandRotations pParent)
{
    // The third argument is false, so no separate icon for the selected state is looked up.
    super( "ge.editorRotateRight", AGraphicsConstants.BASIC_CLASS.getName(), false );
    // The tooltip is set as a property key, not as display text.
    setShortDescription(TOOLTIP_KEY);
    mParent = pParent;
}

//-------------------------------------------------------------------------------------------------------
// doIt
//
/**
 * Rotates an element rightwards.
 */

@Override
public void doIt()
{
    // A positive angle means rightwards; the left command uses -90.
    mParent.rotate( 90 );
}

//-------------------------------------------------------------------------------------------------------
// undoIt
//
/**
 * Undo is not supported by this command.
 */

public void undoIt()
{
}


}
