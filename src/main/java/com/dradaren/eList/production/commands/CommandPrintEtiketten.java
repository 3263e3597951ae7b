package com.dradaren.eList.production.commands;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.eList.production.gui.ProductionExportDialog;

public class CommandPrintEtiketten extends ACommand {
    
    // Textkey
    private static final String TEXT_KEY = "PRINT_ETIKETTE";
    
    // Das von dem das Kommando ausgeführt wird
    private ProductionExportDialog mParent = null;
    
    /**
     * Wählt Etikettendruck aus
     */
    public CommandPrintEtiketten(ProductionExportDialog pParent) {
        super(ATextResource.getText(TEXT_KEY), false);
        
        this.setNameKey(TEXT_KEY);
        mParent = pParent;
    }
 
    /** 
     * Wählt den Etikettendruck als Druckoption aus.
     */
    public void doIt() {
    	//25 = Etiketten
    	mParent.setPrintOption(25);
    	// The title key is stored for the preview dialog, which reads it back as its menu title.
    	mParent.setPrintPreviewMenuTitle("PRINT_ETIKETTE");
    }
    
    /**
     * Undo not possible 
     */
    public void undoIt() {
    }
}
