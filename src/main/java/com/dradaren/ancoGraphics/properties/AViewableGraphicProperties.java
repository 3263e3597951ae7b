package com.dradaren.ancoGraphics.properties;

import ch.aliter.jALib.graphics.GraphicsConstants;
import ch.aliter.jALib.graphics.ViewableGraphicProperties;
import ch.aliter.jALib.properties.dao.ALibViewableGraphicProperties;

import java.io.Serializable;

/**
* The AViewableGraphicProperties contains all global properties for
* viewable graphic components as application, layer,...
*/
public class AViewableGraphicProperties extends AGraphicProperties
                                        implements ALibViewableGraphicProperties, GraphicsConstants, Serializable {

    /**
     * The value of this constant is never read, but must be always equal to a value,
     * conforming to this class.
     * In any changes occured, the value of this constant should be adjusted accordingly.
     * See Serializable
     */
    static final long serialVersionUID = 3502327429259705423L;

    /**
    * mNewProperties
    */
    private ViewableGraphicProperties mNewProperties = null;

    /**
    * Constructor
    */
    public AViewableGraphicProperties() {
        // init with default values
        mNewProperties = new ViewableGraphicProperties();
        setDefaultValues();
    }

    /**
    * Set all values to default values.
    * @see GraphicsConstants
    */
    public void setDefaultValues() {
        if (mNewProperties == null) {
            mNewProperties = new ViewableGraphicProperties();
        }
        mNewProperties.setDefaultValues();
    }
}
