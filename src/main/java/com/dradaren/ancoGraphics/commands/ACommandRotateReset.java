package com.dradaren.ancoGraphics.commands;

import ch.aliter.jALib.commands.ACommand;

import com.dradaren.ancoGraphics.AGraphicsConstants;

//=======================================================================================================
// ACommandRotateReset
//
/**
 * This class represents the command to reset the rotation angle of a graphics element.
 */

public class ACommandRotateReset extends ACommand
{
    // Property key for tooltip text of button
    private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_ROTATE_RESET";
    
    // Members
    private AToolBarCommandRotations mParent = null;

//-------------------------------------------------------------------------------------------------------
// ACommandRotateReset
//
/**
 * Constructor of this class.
 * @param pParent Calling instance as AToolBarCommandRotations.
 */

public ACommandRotateReset(AToolBarCommandRotations pParent)
{
    // The third argument is false, so no separate icon for the selected state is looked up.
    super( "ge.editorRotateReset", AGraphicsConstants.BASIC_CLASS.getName(), false );
    // The tooltip is set as a property key, not as display text.
    setShortDescription(TOOLTIP_KEY);
    mParent = pParent;
}

//-------------------------------------------------------------------------------------------------------
// doIt
//
/**
 * Resets the rotation of an element.
 */

@Override
public void doIt()
{
    // Delegates to the parent tool bar command, which holds the rotation logic.
    mParent.resetRotation();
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
