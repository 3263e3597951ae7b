package com.dradaren.ultra10.graphics;

import ch.aliter.jALib.graphics.GraphicsConstants;
import ch.aliter.jALib.properties.dao.ALibViewableGraphicProperties;

import com.dradaren.ancoGraphics.AShapeDimensionLine;

import java.awt.Color;
import java.awt.Font;

/**
 * This class provides the properties to display the graphic
 * object in view mode.
 * 
 * @see com.dradaren.ultra10.graphics.APrintableDrawingProperties
 */
public class AViewableDrawingProperties 
             extends ADrawingProperties 
             implements ALibViewableGraphicProperties, GraphicsConstants {
	
    /** Serial Version Unique ID */
    static final long serialVersionUID = 3502327429259705423L;
    
    /** The default color of dimension lines */
    private static final Color DEFAULT_DIMENSION_LINE_COLOR = Color.blue;
    
    /** The default thickness of dimension lines */
    private static final float DEFAULT_DIMENSION_LINE_WIDTH = (float) 0.3;
    
    /** The default font size of dimension texts */
    private static final int DEFAULT_DIMENSION_FONT_SIZE = 12;

    /** The default font name of dimension texts */
    private static final String DEFAULT_DIMENSION_FONT_NAME = "Dialog";

    /** The default font style of dimension texts */
    private static final int DEFAULT_DIMENSION_FONT_STYLE =
        Font.PLAIN;

    /** The default dimension head type */
    private static final int DEFAULT_DIMENSION_HEAD_TYPE =
        AShapeDimensionLine.CIRCLE;
    
    /** The default dimension head size */
    private static final int DEFAULT_DIMENSION_HEAD_SIZE =
        1;

    /** The default grid size */
    private static final int DEFAULT_GRID_SIZE = 50;
    
    
    /**
     * Constructor.
     *
     * Initialise class with the default values.
     */
    public AViewableDrawingProperties() {
        // Every new instance starts from the screen defaults; callers can override them
        // afterwards.
        setDefaultValues();
    }
    
    /**
     * Sets all properties to their default values.
     */
    public void setDefaultValues() {
        setStrokeColor(DEFAULT_DIMENSION_LINE_COLOR);
        setStrokeWidth(DEFAULT_DIMENSION_LINE_WIDTH);
        // The screen uses a 12 point Dialog font, where the print version uses 10 point Arial; the
        // other values match.
        setFontSize(DEFAULT_DIMENSION_FONT_SIZE);
        setFontName(DEFAULT_DIMENSION_FONT_NAME);
        setFontStyle(DEFAULT_DIMENSION_FONT_STYLE);
        setDimensionHeadType(DEFAULT_DIMENSION_HEAD_TYPE);
        setDimensionHeadSize(DEFAULT_DIMENSION_HEAD_SIZE);
        setGridSize(DEFAULT_GRID_SIZE);
    }
}
