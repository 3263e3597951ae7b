package com.dradaren.anco2002.production.commands;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.anco2002.production.gui.ProductionDrawingBasePanel;

/**
 * An action, which stops the actual function.
 */
//=========================================================================
public class CommandCancel extends ACommand
//=========================================================================
{
    /** The internal key for the item name. */
    protected final static String TEXT_KEY = "production.commands.CommandCancel.label";
    /** The internal key for the item tooltip. */
    private final static String TOOLTIP_KEY = "production.commands.CommandCancel.tooltip";
    
    /** The Production, which activated this Command. */
    private ProductionDrawingBasePanel  mParent;
    
    /**
     * Creates a new Command, which stops the actual function.
     * @param   pParent a reference to the activating Production.
     */
    //-------------------------------------------------------------------------------------------------------
    public CommandCancel( ProductionDrawingBasePanel pParent )
    //-------------------------------------------------------------------------------------------------------
    {
        // The label is resolved once at construction, so a later change of the text resource is
        // not reflected in this text.
        super( ATextResource.getText(TEXT_KEY), false );
        this.setNameKey( TEXT_KEY );
        // Only the tooltip key is stored here; resolving it is left to the base class.
        this.setShortDescription(TOOLTIP_KEY);
        mParent = pParent;
    }
    
    /**
     * Action for undoing something. Does nothing.
     */
    //---------------------------------
    public void undoIt()
    //---------------------------------
    {
    }
    
    /**
     * Calls the doIt() action.
     */
    //--------------------------------
    public void doIt()
    //--------------------------------
    {
        // Stopping the running function is done by the panel; this command keeps no state of its
        // own to restore in undoIt.
        mParent.cancel();
    }
}
