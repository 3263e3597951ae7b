package com.dradaren.ultra10.graphics;

import ch.aliter.jALib.graphics.GraphicProperties;

/**
 * Abstract base class of the display specific properties
 * of graphic objects used in Ultra10.
 * 
 * @see APrintableDrawingProperties
 * @see AViewableDrawingProperties
 */
public abstract class ADrawingProperties 
             extends GraphicProperties {

}
