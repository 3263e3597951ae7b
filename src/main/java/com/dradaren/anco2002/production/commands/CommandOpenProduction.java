/*
 * Loads a production project through the static ProductionSerializer and passes its results on:
 * the stock list goes to AStockList and the project goes to the parent panel via setDAO. Both
 * entry points read the serializer's getters only after it has loaded, so they return the data
 * just read. doIt uses the serializer's own load and, on success, enables the shared send command.
 * openProductionProject takes a filename and leaves that command's state unchanged.
 */
package com.dradaren.anco2002.production.commands;

import ch.aliter.jALib.AConstants;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.anco2002.APrint.AStockList;
import com.dradaren.anco2002.production.gui.ProductionDrawingBasePanel;
import com.dradaren.anco2002.production.model.ProductionSerializer;

/**
 * The Command for reading a production project from a file.
 */
//================================================================================================ 
public class CommandOpenProduction extends ACommand
//================================================================================================ 
{
    /** The internal key for the item name. */
    private static final String TEXT_KEY = "production.commands.CommandOpenProduction.label";
    /** The internal key for the item tooltip. */
    private static final String TOOLTIP_KEY = "production.commands.CommandOpenProduction.tooltip";
    
    /** The ProductionDrawingPanel, where the new data will be shown. */
    private ProductionDrawingBasePanel   mParent;    

    /**
     * Creates the Command instance.
     * @param   pParent is the parent to activate the function of this command.
     */
    //-----------------------------------------------------------------------------------------------------------------
    public CommandOpenProduction( ProductionDrawingBasePanel pParent )
    //-----------------------------------------------------------------------------------------------------------------
    {
        super( ATextResource.getText(TEXT_KEY), "open24", AConstants.RESOURCE_CLASS.getName() );
        this.setNameKey( TEXT_KEY );
        this.setShortDescription(TOOLTIP_KEY);
        mParent = pParent;
    }

    //--------------------------------
    public void openProductionProject(String pProductionFilename)
    //--------------------------------
    throws Exception
    {
    	// Exceptions from opening reach the caller, unlike in doIt, and the steps below are then
    	// skipped.
    	ProductionSerializer.openProductionFile( pProductionFilename );
    	AStockList.setStockList(ProductionSerializer.getStocklist());
   		mParent.setDAO(ProductionSerializer.getProject());
    }

    //--------------------------------
    public void doIt()
    //--------------------------------
    {
    	try
        {
    		// If load or any later step throws, the remaining steps are skipped, so the send
    		// command is enabled only after the project has reached the panel.
    		ProductionSerializer.load();
    		AStockList.setStockList(ProductionSerializer.getStocklist());
    		mParent.setDAO(ProductionSerializer.getProject());
    		CommandSendProduction.getInstance().setEnabled(true);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            // Errors end here and are not rethrown.
            ATrace.showErrorLog();
        }
    }

    //------------------------------------
    public void undoIt()
    //------------------------------------
    {
    }
}
