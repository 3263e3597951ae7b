package com.dradaren.ancoGraphics.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.gui.APropertyDialog;

//=======================================================================================================
// ACommandRotateUserDefined
//
/**
 * This class represents the command to rotate a graphics element to a user defined angle.
 */

public class ACommandRotateUserDefined extends ACommand
{
    // Property key for tooltip text of button
    private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_ROTATE_USER_DEFINED";

    // Key for user interface label
    private static final String LABEL_ROTATE_KEY = "LABEL_GRAPHIC_PROPERTIES_ROTATE";

    // Members
    private AToolBarCommandRotations mParent = null;

//-------------------------------------------------------------------------------------------------------
// ACommandRotateUserDefined
//
/**
 * Constructor of this class.
 * @param pParent Calling instance as AToolBarCommandRotations.
 */

public ACommandRotateUserDefined(AToolBarCommandRotations pParent)
{
    super( "ge.editorRotateUserDefined", AGraphicsConstants.BASIC_CLASS.getName(), false );
    setShortDescription(TOOLTIP_KEY);
    mParent = pParent;
}

//-------------------------------------------------------------------------------------------------------
// doIt
//
/**
 * Asks for rotation angle and rotates accordingly.
 */

@Override
public void doIt()
{
    // The dialog starts at 0 and returns whether the user confirmed a value.
    boolean changed = APropertyDialog.showDialog( ALibGlobals.getFrame(),
            LABEL_ROTATE_KEY, 0d );
    if ( changed )
    {
        // Without an editor the rotation cannot be applied, so the call returns.
        final AEditor ed = AGraphicsGlobals.getEditor();
        if ( ed == null ) return;
        
        // The rotation is reset first so the entered value is an absolute angle rather than added
        // to the current one.
        ed.resetRotationAngle();
        // The cast to int drops any fraction, for example 45.7 becomes 45.
        mParent.rotate( (int)APropertyDialog.getInputOne() );
    }
    else
    {
        // Reset button state if rotation has been aborted.
        mParent.setSelected(false);
    }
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
