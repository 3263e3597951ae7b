package com.dradaren.ancoGraphics.properties;

import ch.aliter.jALib.graphics.GraphicsConstants;
import ch.aliter.jALib.graphics.PrintableGraphicProperties;
import ch.aliter.jALib.properties.dao.ALibPrintableGraphicProperties;

import java.io.Serializable;

/**
* The APrintableGraphicProperties contains all global properties for
* printable graphic components as application, layer,...
*/
public class APrintableGraphicProperties extends AGraphicProperties
                                         implements ALibPrintableGraphicProperties, GraphicsConstants, Serializable {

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
    private PrintableGraphicProperties mNewProperties = null;

    /**
    * Constructor
    */
    public APrintableGraphicProperties() {
        // init with default values
        mNewProperties = new PrintableGraphicProperties();
        // The object is created and set to defaults here; setDefaultValues also re-creates it if
        // it is null.
        mNewProperties.setDefaultValues();
    }

    /**
    * Set all values to default values.
    * @see GraphicsConstants
    */
    public void setDefaultValues() {
        // Re-creates the inner object when it is null, so resetting always ends with defaults.
        if (mNewProperties == null) {
            mNewProperties = new PrintableGraphicProperties();
        }
        mNewProperties.setDefaultValues();
    }
}
