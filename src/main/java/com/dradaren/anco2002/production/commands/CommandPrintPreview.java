/*
 * Shows a print preview of the parent panel's data, or, for the Zeus stock list option, exports
 * the data to an Excel file instead. It calls updateDAO, sets the time stamp and builds the Zeus
 * stock list only when the access key allows it. It then branches on the print option chosen
 * earlier by commands such as CommandPrintProduction. The label path and all other print paths set
 * a page format, initialise APrintDocument and open an APrintPreviewDialog on an APrintable for
 * that option. The time stamp is cleared after setVisible returns.
 */
package com.dradaren.anco2002.production.commands;

import ch.aliter.jALib.ABrowserControl;
import ch.aliter.jALib.AConstants;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.print.APrintPreviewDialog;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APrint.APrintDocument;
import com.dradaren.anco2002.APrint.APrintable;
import com.dradaren.anco2002.APrint.AStockList;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.anco2002.production.gui.ProductionDrawingBasePanel;
import com.dradaren.pps.util.ProductionJob;

import java.io.File;

//============================================================================
public class CommandPrintPreview extends ACommand
//============================================================================
{
    /** The internal key for the item name. */
    private static final String TEXT_KEY = "production.commands.CommandPrintPreview.label";
    /** The internal key for the item tooltip. */
    private static final String TOOLTIP_KEY = "production.commands.CommandPrintPreview.tooltip";
    
    /** The ProductionDrawingPanel, which activated this Command. */
    private ProductionDrawingBasePanel   mParent;    

    /**
     * Creates the Command instance.
     * @param   pParent is the parent to activate the function of this command.
     */
    //-----------------------------------------------------------------------------------------------------------------
    public CommandPrintPreview( ProductionDrawingBasePanel pParent )
    //-----------------------------------------------------------------------------------------------------------------
    {
        super( ATextResource.getText(TEXT_KEY), "preview24", AConstants.RESOURCE_CLASS.getName() );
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
		AProperties properties = (AProperties)ALibGlobals.getProperties();
		// access bit 0x80 enables the Zeus article stocklist
		if( (properties.getAccessKey() & 0x80L) != 0L )
		{
	    	AStockList.buildZeusArticleStocklist();
		}
    	// Example: ACTION_PRINT_ZEUS_CALCULATION matches neither case and so prints with the
    	// PRINT_MONTAGE format.
    	int printOption = mParent.getPrintOption();
		// 29: labels, 35: export to Excel
		if( printOption == ADefines.ACTION_PRINT_ALL_PRODUCTION_ETIKETTE )
		{
			properties.initPageFormat("PRINT_ETIKETTE");
		}
		else if(printOption == ADefines.ACTION_EXPORT_ZEUS_STOCKLIST)
		{
			// The production data is refreshed, and a job set to the Zeus stock list export mode
			// is handed to createExcelFile.
			mParent.updateProductionDatas();
			ProductionJob job = new ProductionJob();
			job.setExportMode(ProductionJob.EXPORT_MODE_ZEUS_STOCKLIST);
			File excelFile = mParent.createExcelFile( job );
			// A null file means nothing was created, so nothing is opened; a failure to open the
			// file is only printed.
			if(excelFile != null)
			{
				try
				{
					ABrowserControl.openApplication(excelFile.toString());
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}			
			}
			// The export path ends here, before any preview dialog is built.
			return;
		}
		else
		{
			properties.initPageFormat("PRINT_MONTAGE");
		}
		AMainFrameGUI guiMainFrame = (AMainFrameGUI)ALibGlobals.getFrameObject();
		// Initialised after the page format is chosen, because the APrintable's page format is
		// read back from APrintDocument just below.
		APrintDocument.init();
		APrintPreviewDialog preview = new APrintPreviewDialog( guiMainFrame, guiMainFrame.getPrintPreviewMenuTitle() );
		APrintable doc = new APrintable( mParent.getPrintOption() );
		doc.setPageFormat(APrintDocument.getPageFormat());
		preview.setDocument( doc );
		preview.setVisible( true );
		AGlobals.clearTimeStamp();
    }
    
    //------------------------------------
    public void undoIt()
    //------------------------------------
    {
    }
}
