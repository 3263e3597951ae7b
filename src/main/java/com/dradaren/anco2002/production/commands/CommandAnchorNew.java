package com.dradaren.anco2002.production.commands;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.anco2002.production.gui.ProductionDrawingBasePanel;

/**
 * Command for a new Anchor element. Its action is empty.
 */
//=========================================================================
public class CommandAnchorNew extends ACommand
//=========================================================================
{
    /** The internal key for the item name (menu). */
    private static final String TEXT_KEY = "production.commands.CommandAnchorDistanceNew.label";
    /** The internal key for the item tooltip. */
    private static final String TOOLTIP_KEY = "production.commands.CommandAnchorDistanceNew.tooltip";
    
    /** The ProductionDrawingPanel, which activated this Command. */
    private ProductionDrawingBasePanel   mParent;    
    
    /**
     * Creates the Command instance.
     * @param   pParent is the parent to activate the function of this command.
     */
    //-----------------------------------------------------------------------------------------------------------------
    public CommandAnchorNew( ProductionDrawingBasePanel pParent )
    //-----------------------------------------------------------------------------------------------------------------
    {
        // The label is looked up through the text resource here, while the name key is stored
        // separately so the framework can resolve it again later.
        super( ATextResource.getText(TEXT_KEY), false );
        this.setNameKey( TEXT_KEY );
        // The tooltip is set as a resource key, not as resolved text, matching the other commands
        // of this panel.
        this.setShortDescription(TOOLTIP_KEY);
        // Kept although doIt never uses it, so the command has the same shape as its siblings.
        mParent = pParent;
    }

    /** Executes the command. */
    //--------------------------------
    public void doIt()
    //--------------------------------
    {
    }

    /** Executed if the command shall be undone. */
    //------------------------------------
    public void undoIt()
    //------------------------------------
    {
    }
}
