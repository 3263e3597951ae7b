package com.dradaren.ultra10.commands;

import ch.aliter.jALib.ALibGlobals;

import com.dradaren.ancoGraphics.commands.AToolBarCommand;
import com.dradaren.ultra10.gui.ACrossSectionTableDialog;

/**
 * 
 * Öffnet den Dialog mit der Querschnittstabelle.
 * Sie wird durch Klick auf Button aufgerufen
 * 
 */
public class AToolBarCommandOpenShape extends AToolBarCommand {
	
    /** Pointer to the object instance. */
    private static AToolBarCommandOpenShape mInstance = null;


    /**
     * Returns an instance of this object.
     * @return AToolBarCommandOpenShape-Objekt
     */
    public static AToolBarCommandOpenShape getInstance() {
        if ( mInstance == null ) {
            mInstance = new AToolBarCommandOpenShape();
        }
        return mInstance;
    }

    /**
     * Create an instance of the AToolBarCommandOpenShape class.
     */
    private AToolBarCommandOpenShape() {
		
        super( "openShape", "com.dradaren.ultra10.AUltra10", false );

        setShortDescription( "TOOLTIP_BUTTON_OPEN_SHAPE" );
		setLongDescription( "DESCRIPTION_BUTTON_OPEN_SHAPE" );
        setToolBarID( "1" );
        setDefaultVisibility( false );

        // A plain button is used because opening the dialog has no selected state.
        createButton();
    }

    /**
     * Execute the command.
     */
    public void doIt() {

		// A new dialog is built on each click, so no state is kept between calls.
		ACrossSectionTableDialog crossSectionTable = 
			new ACrossSectionTableDialog( ALibGlobals.getFrame() );
				
		crossSectionTable.showDialog();
		
    }

	/* (non-Javadoc)
	 * @see ch.aliter.jALib.commands.ACommand#undoIt()
	 */
	public void undoIt() {
	}
	
}
