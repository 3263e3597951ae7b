/*
 * Prints the parent panel's data straight to the printer without a preview. It first calls
 * updateDAO, stamps the time and builds the Zeus article stock list. It then picks the page format
 * from the panel's print option, which print-option commands such as CommandPrintEtiketten set
 * beforehand. APrintDocument is initialised only after the page format is set, and it then prints
 * using the same option.
 */
package com.dradaren.anco2002.production.commands;

import ch.aliter.jALib.AConstants;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APrint.APrintDocument;
import com.dradaren.anco2002.APrint.AStockList;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.production.gui.ProductionDrawingBasePanel;

/**
 * The Command for printing directly.
 */
//=====================================================================================================
public class CommandPrintDirect extends ACommand
//=====================================================================================================
{
    /** The internal key for the item name. */
    private static final String TEXT_KEY = "production.commands.CommandPrintDirect.label";
    /** The internal key for the item tooltip. */
    private static final String TOOLTIP_KEY = "production.commands.CommandPrintDirect.tooltip";
    
    /** The ProductionDrawingPanel, which activated this Command. */
    private ProductionDrawingBasePanel   mParent;    
    
    /**
     * Creates the Command instance.
     * @param   pParent is the parent to activate the function of this command.
     */
    //-----------------------------------------------------------------------------------------------------------------
    public CommandPrintDirect( ProductionDrawingBasePanel pParent )
    //-----------------------------------------------------------------------------------------------------------------
    {
        super( ATextResource.getText(TEXT_KEY), "print24", AConstants.RESOURCE_CLASS.getName() );
        this.setNameKey( TEXT_KEY );
        this.setShortDescription(TOOLTIP_KEY);
        mParent = pParent;
    }

    //--------------------------------
    public void doIt()
    //--------------------------------
    {
    	mParent.updateDAO();
    	AGlobals.setTimeStamp();
    	// Unlike the preview command, this builds the Zeus stock list without checking the access
    	// key.
    	AStockList.buildZeusArticleStocklist();

    	// Only the labels option gets its own page format; every other option, for example
    	// ACTION_PRINT_ALL_PRODUCTION, falls back to PRINT_MONTAGE.
    	int printOption = mParent.getPrintOption();
    	AProperties properties = (AProperties)ALibGlobals.getProperties();
		// 29: label print option
		if( printOption == ADefines.ACTION_PRINT_ALL_PRODUCTION_ETIKETTE )
		{
			properties.initPageFormat("PRINT_ETIKETTE");
		}
		else
		{
			properties.initPageFormat("PRINT_MONTAGE");
		}
		// Follows initPageFormat, as in the preview command, so the document is set up after the
		// format has been chosen.
		APrintDocument.init();
		APrintDocument.printOut(mParent.getPrintOption());
    }
    
    //------------------------------------
    public void undoIt()
    //------------------------------------
    {
    }
}
