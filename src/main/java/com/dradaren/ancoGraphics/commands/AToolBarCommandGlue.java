package com.dradaren.ancoGraphics.commands;

import ch.aliter.jALib.swing.AToolBarToggleButton;

import com.dradaren.ancoGraphics.utils.ATools;

//======================================================================================================================
// AToolBarCommandGlue
//
/**
 * This class represents the command to change the glue state of the currently selected tool.
 *
 * <p><b>Legend of classes used in this class</b>
 * <ul>
 *   <li> AToolBarCommand              : A special menu item of type ACommand.
 *   <li> AToolBarToggleButton         : A special tool bar button of type toggle button.
 *   <li> ATools                       : Holds the glue state.
 * </ul>
 */

public class AToolBarCommandGlue extends AToolBarCommand
{
    // member definitions for class internal property
    private static final int SWITCHED_OFF = 0;
    /**
     * Glue switched on by switchOn; only this state can be undone by switchOff.
     */
    private static final int SWITCHED_ON_AUTOMATIC = 1;
    /**
     * Glue switched on by the user through the button; switchOff leaves this state unchanged.
     */
    private static final int SWITCHED_ON_MANUAL = 2;
    /**
     * Starts off; the button is not selected at startup either.
     */
    private int switchedOnMode = SWITCHED_OFF;
    
    // members
    private static AToolBarCommandGlue mInstance = null;

//----------------------------------------------------------------------------------------------------------------------
// getInstance (singleton)
//
/**
 * Gets the only instance of this class.
 * @return The only instance of this class.
 */

public static AToolBarCommandGlue getInstance()
{
    // Lazy singleton with no synchronization; the constructor is public, so more instances are
    // possible.
    if ( mInstance == null )
    {
        mInstance = new AToolBarCommandGlue();
    }
    return mInstance;
}

//----------------------------------------------------------------------------------------------------------------------
// AToolBarCommandGlue
//
/**
 * Constructor of this class.
 */

public AToolBarCommandGlue()
{
    super( "ge.glue", false );
    setShortDescription ( "TOOLTIP_BUTTON_GLUE" );
    setLongDescription ( "DESCRIPTION_BUTTON_GLUE" );
    setToolBarID ( "0" );
    createToggleButton();
}

//----------------------------------------------------------------------------------------------------------------------
// switchOn
//
/**
 * Convenience method to switch on the glue tool.
 */

public void switchOn()
{
    // Does nothing if glue is already on, whether switched on automatically or by hand.
    if(switchedOnMode == SWITCHED_OFF)
    {
        switchedOnMode = SWITCHED_ON_AUTOMATIC;
        setSelected(true);
        ATools.setGlueEnabled(true);
    }
}

//----------------------------------------------------------------------------------------------------------------------
// switchOff
//
/**
 * Convenience method to switch off the glue tool.
 */

public void switchOff()
{
    // Only glue switched on by switchOn is turned off, so a user's manual choice survives.
    if(switchedOnMode == SWITCHED_ON_AUTOMATIC)
    {
        switchedOnMode = SWITCHED_OFF;
        setSelected(false);
        ATools.setGlueEnabled(false);
    }
}

//----------------------------------------------------------------------------------------------------------------------
// setSelected
//
/**
 * Changes the selection state of the button.
 * @param pIsSelected aktual state of selection
 */

public void setSelected(boolean pIsSelected)
{
    // Assumes the linked component is the toggle button made in the constructor.
    AToolBarToggleButton button = (AToolBarToggleButton)getComponent();
    button.setSelected ( pIsSelected );
}

//----------------------------------------------------------------------------------------------------------------------
// doIt
//
/**
 * Toggles the glue switch.
 */

@Override
public void doIt()
{
    // Follows the button state after a user click; any user change counts as manual, and switching
    // off clears the mode.
    AToolBarToggleButton button = (AToolBarToggleButton)getComponent();
    if(button.isSelected()) {
        ATools.setGlueEnabled(true);
        switchedOnMode = SWITCHED_ON_MANUAL;
    }
    else
    {
        ATools.setGlueEnabled(false);
        switchedOnMode = SWITCHED_OFF;
    }
}

//----------------------------------------------------------------------------------------------------------------------
// undoIt
//
/**
 * Undo is not supported by this command.
 */

@Override
public void undoIt()
{
}

}   // class end
