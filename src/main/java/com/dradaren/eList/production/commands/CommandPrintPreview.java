/*
 * Shows a print preview of the production data chosen in the production export dialog. It takes
 * the same steps as CommandPrintDirect: copy the dialog's entries, stop if the project number or
 * delivery date test fails, rebuild the stock list and choose the page format from the print
 * option. Instead of printing, it opens an APrintPreviewDialog titled with the dialog's preview
 * menu title. It fills that dialog with a Printable built for the same option.
 */
package com.dradaren.eList.production.commands;

import ch.aliter.jALib.AConstants;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.print.APrintPreviewDialog;
import ch.aliter.jALib.project.dao.ADefaultProject;
import ch.mbh.eList.Globals;
import ch.mbh.eList.gui.AIronListFrame;
import ch.mbh.eList.model.A_IronListModel;
import ch.mbh.eList.print.PrintDocument;
import ch.mbh.eList.print.Printable;

import com.dradaren.eList.production.gui.ProductionExportDialog;
import com.dradaren.ironList.properties.dao.AProperties;

public class CommandPrintPreview extends ACommand {
    
	//Textkey
    private static final String TEXT_KEY = "COMMAND_PREVIEW";
    
    //Tooltip Key
    private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_PREVIEW";
    
    //Übergeordnetes Fenster
    private ProductionExportDialog mParent = null;
    
    /**
     * Kommando für die Druckvorschau der Produktionsdaten.
     */
    public CommandPrintPreview(ProductionExportDialog pParent) {
        super(ATextResource.getText(TEXT_KEY), "preview", 
        		AConstants.RESOURCE_CLASS.getName());
        
        this.setNameKey(TEXT_KEY);
        this.setShortDescription(TOOLTIP_KEY);
        
        mParent = pParent;
    }

    /** 
     * Zeigt die Druckvorschau der gewählten Druckoption an.
     */
    @Override
	public void doIt() {
    	// Pulls the dialog's current entries into the production data before the checks, so the
    	// preview shows them.
    	mParent.updateProductionDatas();
    	System.out.println("mbhEList/src-dradaren/../CommandPrintPriview.doIt()");
    	//Prüfe ob Auftragsnummer gesetzt ist
        //-----------------------------------
    	ADefaultProject project = (ADefaultProject) ALibGlobals.getProject();
    	// A failed check ends the command before any preview dialog is created.
    	if (!project.testProjectNumber()) {
    		return;
    	}

    	if (!project.testDeliveryDate()) {
    		return;
    	}
    	
    	A_IronListModel model = Globals.getModel();
    	model.buildStockList();
    	
		//Setze die Seitenformatierung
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
		// PrintDocument is initialised even though nothing is printed here, because its page
		// format is read below for the Printable.
		PrintDocument.init(gui, null, properties);
		// The title is whatever text key the dialog holds, for example "PRINT_PRODUKTIONSBLATT"
		// after CommandPrintProduction has run.
		APrintPreviewDialog dialog = new APrintPreviewDialog(gui, mParent.getPrintPreviewMenuTitle());
		// The Printable receives the raw option, so its content follows the same choice as the
		// page format; its page format is set before the document goes into the dialog.
		Printable printObject = new Printable(option);
		printObject.setPageFormat(PrintDocument.getPageFormat());
		dialog.setDocument(printObject);
		dialog.setVisible(true);
    }
    
    @Override
	public void undoIt() {
    	//Kein Undo
    }
}
