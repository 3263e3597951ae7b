package com.dradaren.anco2002.production.commands;

import ch.aliter.jALib.AConstants;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.anco2002.production.gui.ProductionDrawingBasePanel;

/**
 * This command clears all the entries from the table.
 */
//=========================================================================
public class CommandClearTable extends ACommand
//=========================================================================
{
    /** The internal key for the item name. */
    private static final String TEXT_KEY = "production.commands.CommandClearTable.label";
    /** The internal key for the item tooltip. */
    private static final String TOOLTIP_KEY = "production.commands.CommandClearTable.tooltip";
    
    /** The ProductionDrawingPanel, which activated this Command. */
    private ProductionDrawingBasePanel   mParent;    
    
    /**
     * Creates the Command instance.
     * @param   pParent is the parent to activate the function of this command.
     */
    //-----------------------------------------------------------------------------------------------------------------
    public CommandClearTable( ProductionDrawingBasePanel pParent )
    //-----------------------------------------------------------------------------------------------------------------
    {
        // Uses the "new24" icon from the library resource class, so the command can appear with an
        // icon, unlike the text-only commands.
        super( ATextResource.getText(TEXT_KEY), "new24", AConstants.RESOURCE_CLASS.getName() );
        this.setNameKey( TEXT_KEY );
        this.setShortDescription(TOOLTIP_KEY);
        // The panel reference is required; doIt dereferences it directly.
        mParent = pParent;
    }

    /** Clears the complete table. */
    //--------------------------------
    public void doIt()
    //--------------------------------
    {
    	// Clearing happens without a confirmation dialog, and undoIt cannot bring the rows back.
    	mParent.clearTable();
    }

    //------------------------------------
    public void undoIt()
    //------------------------------------
    {
    }
}
