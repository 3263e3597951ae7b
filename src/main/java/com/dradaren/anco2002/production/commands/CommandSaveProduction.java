/*
 * Saves the current production project and stock list through ProductionSerializer. The project
 * comes from ALibGlobals or, when none is set, from a new AProjectV1 built from the configured
 * production path and construction filename. The panel's updateDAO runs before the stock list is
 * fetched and the save is called, and the shared send command is enabled afterwards.
 */
package com.dradaren.anco2002.production.commands;

import ch.aliter.jALib.AConstants;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.production.I_Stock;

import com.dradaren.anco2002.APrint.AStockList;
import com.dradaren.anco2002.AProject.AProjectV1;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.production.gui.ProductionDrawingBasePanel;
import com.dradaren.anco2002.production.model.ProductionSerializer;

import java.util.Vector;

/**
 * Command for saving the production project.
 */
//=====================================================================================================
public class CommandSaveProduction extends ACommand
//=====================================================================================================
{
    /** The internal key for the item name. */
    private static final String TEXT_KEY = "production.commands.CommandSaveProduction.label";
    /** The internal key for the item tooltip. */
    private static final String TOOLTIP_KEY = "production.commands.CommandSaveProduction.tooltip";
    
    /** The ProductionDrawingPanel, which activated this Command. */
    private ProductionDrawingBasePanel   mParent;    
    
    /**
     * Creates the Command instance.
     * @param   pParent is the parent to activate the function of this command.
     */
    //-----------------------------------------------------------------------------------------------------------------
    public CommandSaveProduction( ProductionDrawingBasePanel pParent )
    //-----------------------------------------------------------------------------------------------------------------
    {
        super( ATextResource.getText(TEXT_KEY), "save24", AConstants.RESOURCE_CLASS.getName() );
        this.setNameKey( TEXT_KEY );
        this.setShortDescription(TOOLTIP_KEY);
        mParent = pParent;
    }

    //--------------------------------
    public void doIt()
    //--------------------------------
    {
    	AProjectV1 project = (AProjectV1)ALibGlobals.getProject();
    	// With no global project, the new AProjectV1 is passed to the save, but this code does not
    	// store it in ALibGlobals.
    	if(project == null)
    	{
    		AProperties properties = (AProperties)ALibGlobals.getProperties();
    		project = new AProjectV1(properties.getProductionPath(), properties.getProjectFilenameConstruction());
    	}
     	mParent.updateDAO();
     	 
     	// The stock list is taken from AStockList's shared state, which CommandOpenProduction
     	// fills after loading.
     	Vector<I_Stock> stocklist = AStockList.getStockList();
    	
    	if(ProductionSerializer.save(project, stocklist))
    	{
     	}
    	// This runs whatever save returns, so the send command is enabled even when save reports
    	// false. CommandOpenProduction, by contrast, enables it only after a successful load.
    	CommandSendProduction.getInstance().setEnabled(true);
    }

    //------------------------------------
    public void undoIt()
    //------------------------------------
    {
    }
}
