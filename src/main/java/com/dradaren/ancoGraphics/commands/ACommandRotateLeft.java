package com.dradaren.ancoGraphics.commands;

import ch.aliter.jALib.commands.ACommand;

import com.dradaren.ancoGraphics.AGraphicsConstants;

//=======================================================================================================
// ACommandRotateLeft
//
/**
 * This class represents the command to rotate a graphics element leftwards.
 */

public class ACommandRotateLeft extends ACommand
{
    // Property key for tooltip text of button
    private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_ROTATE_LEFT";
    
    // Members
    private AToolBarCommandRotations mParent = null;

//-------------------------------------------------------------------------------------------------------
// ACommandRotateLeft
//
/**
 * Constructor of this class.
 * @param pParent Calling instance as AToolBarCommandRotations.
 */

public ACommandRotateLeft(AToolBarCommandRotations pParent)
{
    // The third argument is false, so no separate icon for the selected state is looked up.
    super( "ge.editorRotateLeft", AGraphicsConstants.BASIC_CLASS.getName(), false );
    // The tooltip is set as a property key, not as display text.
    setShortDescription(TOOLTIP_KEY);
    mParent = pParent;
}

//-------------------------------------------------------------------------------------------------------
// doIt
//
/**
 * Rotates an element leftwards.
 */

@Override
public void doIt()
{
    // A negative angle means leftwards; the right command uses +90.
    mParent.rotate( -90 );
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
