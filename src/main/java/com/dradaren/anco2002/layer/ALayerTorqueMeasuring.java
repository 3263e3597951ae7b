package com.dradaren.anco2002.layer;

import ch.aliter.jALib.ALibGlobals;
import ch.mbh.graphics3D.layer.MLayerDAO;
import ch.mbh.graphics3D.layer.MLayerManager;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGraphics.ADrawList;
import com.dradaren.anco2002.AGraphics.AShapeDirectionTorque;
import com.dradaren.anco2002.APosition;

import java.util.Observable;
import java.util.Observer;

/**
 * Layer implementation for the torque measurement.
 */
public class ALayerTorqueMeasuring implements Observer
{
    /**
     * Resource keys; LAYER_NAME also identifies the layer inside the layer manager.
     */
    private static final String TOOLTIP = "TOOLTIP_CHECKBOX_LAYER_TORQUE";
    private static final String LAYER_NAME = "LABEL_LAYER_TORQUE";
    
    private static ALayerTorqueMeasuring mInstance = null; // singleton connection with graphics layer
    
    
    /**
     * Singleton.
     */
    private static ALayerTorqueMeasuring getInstance()
    {
        // Lazy and unsynchronized; registerLayer is expected to run once.
        if (mInstance == null)
            mInstance = new ALayerTorqueMeasuring();
        
        return mInstance;
    }
    
    
    /**
     * This method can be used to create a new instance of this layer
     * and to register it.
     */
    public static void registerLayer()
    {
        // create layer object
        MLayerDAO layerDAO = new MLayerDAO(LAYER_NAME, ADefines.COLOR_LAYER_TORQUE_HELPES);
        // The layer starts hidden, so the torque symbols stay off until it is turned on.
        layerDAO.setToolTipText(TOOLTIP);
        layerDAO.setVisible(false);
                
        // add this object as observer to the layer
        MLayerManager.registerObserver(getInstance(), layerDAO);
    }
    

    /**
     * Called by layer when state of layer has changed.
     */
    public void update(Observable observable, Object data)
    {
        // The instanceof check also rules out null.
        if (observable != null && observable instanceof MLayerDAO)
        {
            // get layer
            MLayerDAO layer = (MLayerDAO)observable;
            setTorqueHelpVisible(layer.isVisible());
        }
    }
    
   
    /**
     * Set the visibility of the torque measurement symbols.
     * @param visible - True if the torque measurement symbols are to be visible
     */
    private void setTorqueHelpVisible(boolean visible)
    {
        // get position
        APosition position = (APosition)ALibGlobals.getProjectNode();
        
        // the list is a collection of shapes that can be used to create a dxf
        ADrawList drawList = position.getDrawList();
        // There is no null check, so every current position's draw list must hold a
        // "directionTorque" shape or this call throws.
        AShapeDirectionTorque shape = (AShapeDirectionTorque)drawList.getElement("directionTorque");
        shape.setLayerVisible(visible);
    }
}
