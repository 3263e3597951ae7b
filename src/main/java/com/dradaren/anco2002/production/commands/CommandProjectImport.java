package com.dradaren.anco2002.production.commands;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.anco2002.production.gui.ProductionDrawingBasePanel;

/**
 * The Command for importing a project.
 */
//================================================================================================ 
public class CommandProjectImport extends ACommand
//================================================================================================ 
{
    /** The internal key for the item name. */
    private static final String TEXT_KEY = "production.commands.CommandProjectImport.label";
    /** The internal key for the item tooltip. */
    private static final String TOOLTIP_KEY = "production.commands.CommandProjectImport.tooltip";
    
    /** The ProductionDrawingPanel, which activated this Command. */
    private ProductionDrawingBasePanel   mParent;    

    /**
     * Creates the Command instance.
     * @param   pParent is the parent to activate the function of this command.
     */
    //-----------------------------------------------------------------------------------------------------------------
    public CommandProjectImport( ProductionDrawingBasePanel pParent )
    //-----------------------------------------------------------------------------------------------------------------
    {
        // Text-only command; the label is resolved at construction.
        super( ATextResource.getText(TEXT_KEY), false );
        this.setNameKey( TEXT_KEY );
        this.setShortDescription(TOOLTIP_KEY);
        // The panel must be set, since doIt calls it unchecked.
        mParent = pParent;
    }

    //--------------------------------
    public void doIt()
    //--------------------------------
    {
    	// All import logic, including picking the source, is in the panel; undoIt leaves the
    	// imported data in place.
    	mParent.importProject();
    }

    //------------------------------------
    public void undoIt()
    //------------------------------------
    {
    }
}
