/*
 * Selects labels as the parent panel's print mode. doIt stores
 * ACTION_PRINT_ALL_PRODUCTION_ETIKETTE and the PRINT_ETIKETTE title key and prints nothing itself.
 * CommandPrintPreview and CommandPrintDirect later read this option through getPrintOption and,
 * for this option alone, load the PRINT_ETIKETTE page format.
 */
package com.dradaren.anco2002.production.commands;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.production.gui.ProductionDrawingBasePanel;

//------------------------------------------------------------------------------------------------- 
public class CommandPrintEtiketten extends ACommand
//------------------------------------------------------------------------------------------------- 
{
    /** The internal key for the item name. */
    private static final String TEXT_KEY = "PRINT_ETIKETTE";
    
    /** The ProductionDrawingPanel, which activated this Command. */
    private ProductionDrawingBasePanel   mParent;    
    
    /**
     * Creates the Command instance.
     * @param   pParent is the parent to activate the function of this command.
     */
    //-----------------------------------------------------------------------------------------------------------------
    public CommandPrintEtiketten( ProductionDrawingBasePanel pParent )
    //-----------------------------------------------------------------------------------------------------------------
    {
        // PRINT_ETIKETTE serves as the text key for the menu label, the preview title and the page
        // format name; no tooltip is set.
        super( ATextResource.getText(TEXT_KEY), false );
        this.setNameKey( TEXT_KEY );
        mParent = pParent;
    }

    //--------------------------------
    public void doIt()
    //--------------------------------
    {
    	// undoIt does nothing, so an earlier option is not restored.
    	mParent.setPrintOption(ADefines.ACTION_PRINT_ALL_PRODUCTION_ETIKETTE);
		mParent.setPrintPreviewMenuTitle("PRINT_ETIKETTE");
    }

    //------------------------------------
    public void undoIt()
    //------------------------------------
    {
    }
}
