// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.graphics;

import ch.aliter.jALib.properties.dao.ALibPrintableGraphicProperties;

/**
 * Graphic properties used for the paper. A new object holds the default values of
 * {@link GraphicsConstants}.
 */
public class PrintableGraphicProperties extends GraphicProperties
		implements ALibPrintableGraphicProperties, GraphicsConstants {

	private static final long serialVersionUID = 3502327429259705423L;

	public PrintableGraphicProperties() {
		setDefaultValues();
	}

	/**
	 * Sets all values to the paper defaults of {@link GraphicsConstants}.
	 */
	public void setDefaultValues() {
		setStrokeColor(PRINTABLE_STROKE_COLOR);
		setStrokeWidth(PRINTABLE_STROKE_WIDTH);
		setFontSize(PRINTABLE_FONT_SIZE);
		setFontName(PRINTABLE_FONT_NAME);
		setFontStyle(PRINTABLE_FONT_STYLE);
		setDimensionHeadType(PRINTABLE_DIMENSION_HEAD_TYPE);
		setDimensionHeadSize(PRINTABLE_DIMENSION_HEAD_SIZE);
		setFillColor(PRINTABLE_FILL_COLOR);
		setBackgroundColor(PRINTABLE_BACKGROUND_COLOR);
		setAntialiasingShapes(PRINTABLE_ANTIALIASING_SHAPES);
		setAntialiasingText(PRINTABLE_ANTIALIASING_TEXT);
		setGridSize(PRINTABLE_GRID_SIZE);
	}
}
