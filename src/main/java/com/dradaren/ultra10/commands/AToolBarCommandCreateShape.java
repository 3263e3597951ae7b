package com.dradaren.ultra10.commands;

import ch.aliter.jALib.swing.AToolBarToggleButton;

import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.commands.AToolBarCommand;
import com.dradaren.ancoGraphics.rubberband.ARubberbandPolygon;
import com.dradaren.ultra10.control.AGraphicsListener;

/**
 *
 *	Diese Methode benachrichtigt den GraphicsListener,
 * das Kontur2d gezeichnet werden soll.
 * Sie wird durch Klick auf den Button aufgerufen
 * 
 */
public class AToolBarCommandCreateShape extends AToolBarCommand {
	
    /** Pointer to the object instance. */
    private static AToolBarCommandCreateShape mInstance = null;


    /**
     * Returns an instance of this object.
     * @return AToolBarCommandCreateShape-Objekt
     */
    public static AToolBarCommandCreateShape getInstance() {
        if ( mInstance == null ) {
            mInstance = new AToolBarCommandCreateShape();
        }
        return mInstance;
    }

    /**
     * Create an instance of the AToolBarCommandCreateShape class.
     */
    private AToolBarCommandCreateShape() {
		
        super( "createShape", "com.dradaren.ultra10.AUltra10", false );

        setShortDescription( "TOOLTIP_BUTTON_CREATE_SHAPE" );
  		setLongDescription( "DESCRIPTION_BUTTON_CREATE_SHAPE" );
        // Both shape commands sit on toolbar "1" and are hidden by default.
        setToolBarID( "1" );
        setDefaultVisibility( false );

        // A toggle button is created because this command has a selected state, which setSelected
        // depends on.
        createToggleButton();
        
    }

	/**
	 * Auf selektiert Setzen
	 * @param pIsSelected
	 */
	public void setSelected( boolean pIsSelected ) {

		// This assumes the component is an AToolBarToggleButton; it is null before the button
		// exists.
		AToolBarToggleButton button = (AToolBarToggleButton) getComponent();
		button.setSelected( pIsSelected );
		
	}	
	/**
	 * Setzt ein Gummiband-Polygon im GraphicsListener
	 */
	public void doIt() {
		
        AGraphicsListener gl = (AGraphicsListener) AGraphicsGlobals.getGraphicsListener();

        // Without a registered graphics listener, nothing is drawn.
        if ( gl == null ) {
            return;
        }

        ARubberbandPolygon rubberbandPolygon = new ARubberbandPolygon();
        // The polygon reports to the same listener that holds it, so the listener receives the
        // finished contour.
        rubberbandPolygon.addGraphicsListener( gl );

        gl.setRubberband( rubberbandPolygon );
	}

	/* (non-Javadoc)
	 * @see ch.aliter.jALib.commands.ACommand#undoIt()
	 */
	public void undoIt() {
	}
	
}
