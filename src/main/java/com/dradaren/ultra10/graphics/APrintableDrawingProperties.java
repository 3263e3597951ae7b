package com.dradaren.ultra10.graphics;

import ch.aliter.jALib.graphics.GraphicsConstants;
import ch.aliter.jALib.properties.dao.ALibPrintableGraphicProperties;

import com.dradaren.ancoGraphics.AShapeDimensionLine;

import java.awt.Color;
import java.awt.Font;

/**
 * This class provides the properties to display the graphic
 * object for printing.
 * 
 * @see com.dradaren.ultra10.graphics.AViewableDrawingProperties
 */
public class APrintableDrawingProperties 
             extends ADrawingProperties 
             implements ALibPrintableGraphicProperties, GraphicsConstants {
	
    /** Serial Version Unique ID */
    static final long serialVersionUID = 3502327429259705423L;
    
    /** The default color of dimension lines */
    private static final Color DEFAULT_DIMENSION_LINE_COLOR = Color.blue;
    
    /** The default thickness of dimension lines */
    private static final float DEFAULT_DIMENSION_LINE_WIDTH = (float) 0.3;
    
    /** The default font size of dimension texts */
    private static final int DEFAULT_DIMENSION_FONT_SIZE = 10;

    /** The default font name of dimension texts */
    private static final String DEFAULT_DIMENSION_FONT_NAME = "Arial";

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
    public APrintableDrawingProperties() {
        // Every new instance starts from the printing defaults; callers can override them
        // afterwards.
        setDefaultValues();
    }
    
    /**
     * Sets all properties to their default values.
     */
    public void setDefaultValues() {
        setStrokeColor(DEFAULT_DIMENSION_LINE_COLOR);
        setStrokeWidth(DEFAULT_DIMENSION_LINE_WIDTH);
        // Printing uses a 10 point Arial font, where the screen version uses 12 point Dialog; the
        // other values match.
        setFontSize(DEFAULT_DIMENSION_FONT_SIZE);
        setFontName(DEFAULT_DIMENSION_FONT_NAME);
        setFontStyle(DEFAULT_DIMENSION_FONT_STYLE);
        setDimensionHeadType(DEFAULT_DIMENSION_HEAD_TYPE);
        setDimensionHeadSize(DEFAULT_DIMENSION_HEAD_SIZE);
        setGridSize(DEFAULT_GRID_SIZE);
    }
}
