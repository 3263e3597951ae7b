/*
 * Keeps the main frame's measuring state in step with a unique graphics layer that starts out
 * visible. The singleton is created lazily. Its constructor builds the layer, registers the
 * instance with MLayerManager as the layer's observer, and pushes the layer's visibility to the
 * main frame. Later layer notifications push the new visibility the same way. The main frame must
 * already be available from ALibGlobals before the first getInstance call.
 */
package com.dradaren.anco2002.layer;

import ch.aliter.jALib.ALibGlobals;
import ch.mbh.graphics3D.layer.MLayerDAO;
import ch.mbh.graphics3D.layer.MLayerManager;

import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.ancoGraphics.AGraphicsConstants;

import java.util.Observable;
import java.util.Observer;

/**
 * Layer implementation for measuring.
 */
public class ALayerMeasuring implements Observer
{
    private static final String TOOLTIP = "TOOLTIP_BUTTON_MEASURE";
    private static final String LAYER_NAME = "LABEL_LAYER_MEASURING";
     
    private static ALayerMeasuring mInstance = null; // singleton connection with graphics layer
    
    
    /**
     * Private constructor.
     */
    private ALayerMeasuring()
    {
        // create layer object
        MLayerDAO layerDAO = new MLayerDAO(LAYER_NAME, 
                                           AGraphicsConstants.COLOR_LAYER_DIMENSIONLINES);
        layerDAO.setUnique(true);
        layerDAO.setVisible(true);
        layerDAO.setToolTipText(TOOLTIP);
      
        // add this object as observer to the layer
        MLayerManager.registerObserver(this, layerDAO);
        
        // init the GUI 
        setMeasured(layerDAO.isVisible());
    }
    
    
    /**
     * The first call constructs the instance and so registers the layer; later calls return the
     * stored instance without registering again.
     */
    public static ALayerMeasuring getInstance()
    {
        if (mInstance == null)
            mInstance = new ALayerMeasuring();
        
        return mInstance;
    }
    
    
    /**
     * Called by layer when state of layer has changed.
     */
    public void update(Observable observable, Object data)
    {
        // Notifications from anything other than an MLayerDAO are ignored; instanceof is false for
        // null as well.
        if (observable != null && observable instanceof MLayerDAO)
        {
            MLayerDAO layer = (MLayerDAO)observable;
            setMeasured(layer.isVisible());
        }
    }
    
    
    private void setMeasured(boolean measured)
    {
        // The global frame object must be an AMainFrameGUI, otherwise the cast throws
        // ClassCastException.
        AMainFrameGUI mainFrame = (AMainFrameGUI)ALibGlobals.getFrameObject();
        mainFrame.setMeasured(measured);
    }
}
