package com.dradaren.anco2002.production.commands;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.anco2002.production.gui.ProductionDrawingBasePanel;

//=================================================
public class CommandAncoplusNew extends ACommand
//=================================================
{
    /** The internal key for the item name (menu). */
    private static final String TEXT_KEY = "production.commands.CommandAncoplusNew.label";
    /** The internal key for the item tooltip. */
    private static final String TOOLTIP_KEY = "production.commands.CommandAncoplusNew.tooltip";
    
    /** The ProductionDrawingPanel, which activated this Command. */
    private ProductionDrawingBasePanel   mParent;    
    
    /**
     * Creates the Command instance.
     * @param   pParent is the parent to activate the function of this command.
     */
    //-----------------------------------------------------------------------------------------------------------------
    public CommandAncoplusNew( ProductionDrawingBasePanel pParent )
    //-----------------------------------------------------------------------------------------------------------------
    {
        // The false flag passed to the base constructor is the same one the other text-only
        // commands use.
        super( ATextResource.getText(TEXT_KEY), false );
        this.setNameKey( TEXT_KEY );
        this.setShortDescription(TOOLTIP_KEY);
        // The panel must not be null, because doIt calls into it without a check.
        mParent = pParent;
    }

    /** Executes the command. */
    //--------------------------------
    public void doIt()
    //--------------------------------
    {
        // Adding the position is left entirely to the panel; undoIt does not remove it again.
        mParent.addNewAncoplusPosition();
    }

    //------------------------------------
    public void undoIt()
    //------------------------------------
    {
    }
}
