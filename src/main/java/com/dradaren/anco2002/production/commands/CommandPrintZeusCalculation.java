/*
 * Selects the Zeus calculation printout as the parent panel's print mode. doIt stores
 * ACTION_PRINT_ALL_ZEUS_CALCULATION and the PRINT_ZEUS_CALCULATION title key and prints nothing
 * itself. CommandPrintPreview and CommandPrintDirect read the option later. Because it is neither
 * the labels option nor the Excel export option, they use the PRINT_MONTAGE page format.
 */
package com.dradaren.anco2002.production.commands;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.production.gui.ProductionDrawingBasePanel;

//------------------------------------------------------------------------------------------------- 
public class CommandPrintZeusCalculation extends ACommand
//------------------------------------------------------------------------------------------------- 
{
    /** The internal key for the item name. */
    private static final String TEXT_KEY = "PRINT_ZEUS_CALCULATION";
    
    /** The ProductionDrawingPanel, which activated this Command. */
    private ProductionDrawingBasePanel   mParent;    
    
    /**
     * Creates the Command instance.
     * @param   pParent is the parent to activate the function of this command.
     */
    //-----------------------------------------------------------------------------------------------------------------
    public CommandPrintZeusCalculation( ProductionDrawingBasePanel pParent )
    //-----------------------------------------------------------------------------------------------------------------
    {
        // PRINT_ZEUS_CALCULATION serves as the menu text key and, below, as the title key; no
        // tooltip is set.
        super( ATextResource.getText(TEXT_KEY), false );
        this.setNameKey( TEXT_KEY );
        mParent = pParent;
    }

    //--------------------------------
    public void doIt()
    //--------------------------------
    {
    	// undoIt is empty, so an earlier option is not restored.
    	mParent.setPrintOption(ADefines.ACTION_PRINT_ALL_ZEUS_CALCULATION);
		mParent.setPrintPreviewMenuTitle("PRINT_ZEUS_CALCULATION");
    }
    
    //------------------------------------
    public void undoIt()
    //------------------------------------
    {
    }
}
