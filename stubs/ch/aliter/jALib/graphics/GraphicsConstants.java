// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.graphics;

import java.awt.Color;
import java.awt.Font;

/**
 * Default values of the viewable (screen) and printable (paper) graphic properties.
 * Implemented by the graphic properties classes; setDefaultValues() of
 * ViewableGraphicProperties and PrintableGraphicProperties takes its values from here.
 */
public interface GraphicsConstants {

	// screen
	Color   VIEWABLE_STROKE_COLOR         = Color.black;
	float   VIEWABLE_STROKE_WIDTH         = 1.0f;
	int     VIEWABLE_FONT_SIZE            = 12;
	String  VIEWABLE_FONT_NAME            = "Dialog";
	int     VIEWABLE_FONT_STYLE           = Font.PLAIN;
	int     VIEWABLE_DIMENSION_HEAD_TYPE  = 2;
	int     VIEWABLE_DIMENSION_HEAD_SIZE  = 1;
	Color   VIEWABLE_FILL_COLOR           = Color.white;
	Color   VIEWABLE_BACKGROUND_COLOR     = Color.white;
	boolean VIEWABLE_ANTIALIASING_SHAPES  = true;
	boolean VIEWABLE_ANTIALIASING_TEXT    = true;
	int     VIEWABLE_GRID_SIZE            = 50;

	// paper
	Color   PRINTABLE_STROKE_COLOR        = Color.black;
	float   PRINTABLE_STROKE_WIDTH        = 0.3f;
	int     PRINTABLE_FONT_SIZE           = 10;
	String  PRINTABLE_FONT_NAME           = "Arial";
	int     PRINTABLE_FONT_STYLE          = Font.PLAIN;
	int     PRINTABLE_DIMENSION_HEAD_TYPE = 2;
	int     PRINTABLE_DIMENSION_HEAD_SIZE = 1;
	Color   PRINTABLE_FILL_COLOR          = Color.white;
	Color   PRINTABLE_BACKGROUND_COLOR    = Color.white;
	boolean PRINTABLE_ANTIALIASING_SHAPES = true;
	boolean PRINTABLE_ANTIALIASING_TEXT   = true;
	int     PRINTABLE_GRID_SIZE           = 50;
}
