package com.dradaren.anco2002.production.commands;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.anco2002.production.gui.ProductionDrawingBasePanel;

//=================================================
public class CommandColorsStandard 
	extends ACommand
//=================================================
{
    /** The internal key for the item name. */
    private static final String TEXT_KEY = "production.commands.CommandColorsStandard.label";
    /** The internal key for the item tooltip. */
    private static final String TOOLTIP_KEY = "production.commands.CommandColorsStandard.tooltip";
    
    /** The ProductionDrawingPanel, which activated this Command. */
    private ProductionDrawingBasePanel   mParent;    
    
    /**
     * Creates the Command instance.
     * @param   pParent is the parent to activate the function of this command.
     */
    //-----------------------------------------------------------------------------------------------------------------
    public CommandColorsStandard( ProductionDrawingBasePanel pParent )
    //-----------------------------------------------------------------------------------------------------------------
    {
        // Text-only command without icon, built like the project-colour command.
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
    	// Switches the panel back to the standard colours; undoIt does not restore the previous
    	// colours.
    	mParent.setStandardColors();
    }

    //------------------------------------
    public void undoIt()
    //------------------------------------
    {
    }
}
