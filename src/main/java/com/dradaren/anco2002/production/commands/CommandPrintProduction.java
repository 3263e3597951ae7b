/*
 * Selects the full production printout as the parent panel's print mode. doIt stores
 * ACTION_PRINT_ALL_PRODUCTION and the PRINT_PRODUCTION title key and prints nothing itself.
 * CommandPrintPreview and CommandPrintDirect read the option later; since it is neither the labels
 * option nor the Excel export option, they load the PRINT_MONTAGE page format for it.
 */
package com.dradaren.anco2002.production.commands;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.production.gui.ProductionDrawingBasePanel;

//------------------------------------------------------------------------------------------------- 
public class CommandPrintProduction extends ACommand
//------------------------------------------------------------------------------------------------- 
{
    /** The internal key for the item name. */
    private static final String TEXT_KEY = "PRINT_PRODUCTION";
    
    /** The ProductionDrawingPanel, which activated this Command. */
    private ProductionDrawingBasePanel   mParent;    
    
    /**
     * Creates the Command instance.
     * @param   pParent is the parent to activate the function of this command.
     */
    //-----------------------------------------------------------------------------------------------------------------
    public CommandPrintProduction( ProductionDrawingBasePanel pParent )
    //-----------------------------------------------------------------------------------------------------------------
    {
        // PRINT_PRODUCTION is both the menu text key and the title key passed below; no tooltip is
        // set.
        super( ATextResource.getText(TEXT_KEY), false );
        this.setNameKey( TEXT_KEY );
        mParent = pParent;
    }

    //--------------------------------
    public void doIt()
    //--------------------------------
    {
    	// undoIt does nothing, so a previously chosen option is not restored.
    	mParent.setPrintOption(ADefines.ACTION_PRINT_ALL_PRODUCTION);
		mParent.setPrintPreviewMenuTitle("PRINT_PRODUCTION");
    }

    //------------------------------------
    public void undoIt()
    //------------------------------------
    {
    }
}
