/*
 * Prints the production data chosen in the production export dialog straight to the printer,
 * without a preview. It first copies the dialog's entries into the production data. It stops if
 * the project number or delivery date test fails, then rebuilds the model's stock list. It chooses
 * a page format from the dialog's print option and hands the frame and properties to
 * PrintDocument. That option is the value CommandPrintProduction (14) or CommandPrintEtiketten
 * (25) stores in the dialog.
 */
package com.dradaren.eList.production.commands;

import ch.aliter.jALib.AConstants;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.project.dao.ADefaultProject;
import ch.mbh.eList.Globals;
import ch.mbh.eList.gui.AIronListFrame;
import ch.mbh.eList.model.A_IronListModel;
import ch.mbh.eList.print.PrintDocument;

import com.dradaren.eList.production.gui.ProductionExportDialog;
import com.dradaren.ironList.properties.dao.AProperties;

public class CommandPrintDirect extends ACommand {
    
    //Textkey
    private static final String TEXT_KEY = "COMMAND_PRINT";
    
    //Tooltip Key
    private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_PRINT";
    
    //Übergeordnetes Fenster
    private ProductionExportDialog mParent = null;
    
    /**
     * Kommando für den direkten Druck der Produktionsdaten.
     */
    public CommandPrintDirect(ProductionExportDialog pParent) {
        super(ATextResource.getText(TEXT_KEY), "print", 
        		AConstants.RESOURCE_CLASS.getName());
        
        this.setNameKey(TEXT_KEY);
        this.setShortDescription(TOOLTIP_KEY);
        
        mParent = pParent;
    }

    /** 
     * Druckt die gewählte Druckoption direkt aus.
     */
    @Override
	public void doIt() {
    	// Runs before the checks so the dialog's current entries are already in the production
    	// data when printing starts.
    	mParent.updateProductionDatas();
    	System.out.println("mbhEList/src-dradaren/../CommandPrintDirect.doIt()");
    	//Prüfe ob Auftragsnummer gesetzt ist
        //-----------------------------------
    	ADefaultProject project = (ADefaultProject) ALibGlobals.getProject();
    	// Either failed check ends the command without printing anything.
    	if (!project.testProjectNumber()) {
    		return;
    	}

    	if (!project.testDeliveryDate()) {
    		return;
    	}
    	
    	A_IronListModel model = Globals.getModel();
    	// The stock list is rebuilt from the model right before printing, so the printout follows
    	// the current model.
    	model.buildStockList();
    	
    	
		int option = mParent.getPrintOption();
		AProperties properties = (AProperties) ALibGlobals.getProperties();
		
		//14 = Produktionsblatt
		if (option == 14) {
			properties.initPageFormat("PRINT_PRODUKTIONSBLATT");
		}
		else {
			properties.initPageFormat("PRINT_ETIKETTE");
		}
		
		AIronListFrame gui = (AIronListFrame) ALibGlobals.getFrameObject();
		// The page format is chosen before init, so init receives properties already set up for
		// this option; init then has to run before printOut.
		PrintDocument.init(gui, null, properties);
		PrintDocument.printOut();
    }
    
    @Override
	public void undoIt() {
    	//Kein Undo
    }
}
