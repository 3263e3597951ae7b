package com.dradaren.eList.production.commands;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.eList.production.gui.ProductionExportDialog;

public class CommandPrintProduction extends ACommand {
    
    //Textkey
    private static final String TEXT_KEY = "PRINT_PRODUKTIONSBLATT";
    
    //Das von dem das Kommando ausgeführt wird
    private ProductionExportDialog mParent = null;
    
    /**
     * Wählt Druck von Produktionsblatt aus
     */
    public CommandPrintProduction(ProductionExportDialog pParent) {
        super(ATextResource.getText(TEXT_KEY), false);
        
        this.setNameKey(TEXT_KEY);
        mParent = pParent;
    }
 
    /** 
     * Wählt den Druck des Produktionsblatts als Druckoption aus.
     */
    public void doIt() {
    	//14 = Produktionsblatt
    	mParent.setPrintOption(14);
    	// Stores the title key that the preview dialog shows for this selection.
    	mParent.setPrintPreviewMenuTitle("PRINT_PRODUKTIONSBLATT");
    }
    
    /**
     * Undo not possible 
     */
    public void undoIt() {
    }
}
