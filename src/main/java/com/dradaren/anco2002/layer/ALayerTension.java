package com.dradaren.anco2002.layer;

import ch.aliter.jALib.ALibGlobals;
import ch.mbh.graphics3D.layer.MLayerDAO;
import ch.mbh.graphics3D.layer.MLayerManager;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGraphics.ADrawList;
import com.dradaren.anco2002.AGraphics.AShapeTension;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProperties.AProperties;

import java.util.Observable;
import java.util.Observer;

/**
 * Layer implementation for tension. Tension is an interrupted line between
 * all punctually selected ancoPlus.
 */
public class ALayerTension implements Observer
{
    /**
     * Resource keys; LAYER_NAME is also the key under which the manager finds this layer in the
     * static setters and getters.
     */
    private static final String TOOLTIP = "TOOLTIP_CHECKBOX_LAYER_TENSION";
    private static final String LAYER_NAME = "LABEL_LAYER_TENSION";
    /**
     * This name must match the key the tension shape is stored under in each position's draw list.
     */
    private static final String LAYER_SHAPE = "tension";
    
    private static ALayerTension mInstance = null; // singleton connection with graphics layer
   
  
    /**
     * Singleton.
     */
    private static ALayerTension getInstance()
    {
        // Lazy and unsynchronized; registerLayer should run once, from one thread.
        if (mInstance == null)
            mInstance = new ALayerTension();
        
        return mInstance;
    }
    
    
    /**
     * Creates the layer object and registers the singleton as its observer.
     */
    public static void registerLayer()
    {
        // create layer object
        MLayerDAO layerDAO = new MLayerDAO(LAYER_NAME, ADefines.COLOR_LAYER_TENSION);
        // Layers registered here start hidden, so the tension shape stays off until the user turns
        // it on.
        layerDAO.setToolTipText(TOOLTIP);
        layerDAO.setVisible(false);
                
        // add this object as observer to the layer (acts as observer)
        MLayerManager.registerObserver(getInstance(), layerDAO);
    }   
    
      
    /**
     * Called by layer when state of layer has changed.
     * Only the tension shape of the current position is updated; the state
     * is stored to the property file.
     */
    public void update(Observable observable, Object data)
    {
        // The instanceof check also rules out null, so the cast below cannot fail.
        if (observable != null && observable instanceof MLayerDAO)
        {
            // get layer
            MLayerDAO layer = (MLayerDAO)observable;
            
            // get position
            APosition position = (APosition)ALibGlobals.getProjectNode();
            
            // get shape from draw list
            ADrawList drawList = position.getDrawList();
            // A position without a tension shape yields null, and then only the property is
            // written.
            AShapeTension shape = (AShapeTension)drawList.getElement(LAYER_SHAPE);
            
            // make the associated shape of the layer trigger visible or not
            if (shape != null)
            {
                // Only the current position's shape changes; shapes in other positions keep their
                // old visibility.
                shape.setVisible(layer.isVisible());
                shape.refresh();
            }
            
            // write property
            AProperties props = (AProperties)ALibGlobals.getProperties();
            // The stored value is 1 when visible and -2 when hidden; code that reads the property
            // must use these same two values.
            if (layer.isVisible())
                props.setTensionLayer(ADefines.TENSION_LAYER_ON);
            else
                props.setTensionLayer(ADefines.TENSION_LAYER_OFF);
            // The property file is saved on every change of layer state.
            props.saveProperties();
        }
    }
    
    
    /**
     * Set the layer visible or invisible.
     */
    public static void setVisible(boolean visible)
    {
        // The layer is looked up by name, so registerLayer must run first.
        MLayerManager lm = MLayerManager.getInstance();
        lm.setVisible(LAYER_NAME, visible);
    }
    
    
    /**
     * Check if layer is visible.
     * @return true if layer is visible
     */
    public static boolean isVisible()
    {
        MLayerManager lm = MLayerManager.getInstance();
        return lm.isVisible(LAYER_NAME);
    }
    
    
    /**
     * Set the layer enabled or disabled. A disabled layer is also set to invisible.
     */
    public static void setEnabled(boolean enabled)
    {
        MLayerManager lm = MLayerManager.getInstance();
        // Visibility is cleared before the layer is disabled, so a disabled layer never stays
        // visible.
        if (!enabled)
            lm.setVisible(LAYER_NAME, false);
        lm.setEnabled(LAYER_NAME, enabled);
    }
    

    /**
     * Check if layer is enabled.
     * @return true if layer is enabled
     */
    public static boolean isEnabled()
    {
        MLayerManager lm = MLayerManager.getInstance();
        return lm.isEnabled(LAYER_NAME);
    }
}
