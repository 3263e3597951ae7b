// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.graphics;

import ch.aliter.jALib.properties.dao.ALibViewableGraphicProperties;

/**
 * Graphic properties used for the screen. A new object holds the default values of
 * {@link GraphicsConstants}.
 */
public class ViewableGraphicProperties extends GraphicProperties
		implements ALibViewableGraphicProperties, GraphicsConstants {

	private static final long serialVersionUID = 3502327429259705423L;

	public ViewableGraphicProperties() {
		setDefaultValues();
	}

	/**
	 * Sets all values to the screen defaults of {@link GraphicsConstants}.
	 */
	public void setDefaultValues() {
		setStrokeColor(VIEWABLE_STROKE_COLOR);
		setStrokeWidth(VIEWABLE_STROKE_WIDTH);
		setFontSize(VIEWABLE_FONT_SIZE);
		setFontName(VIEWABLE_FONT_NAME);
		setFontStyle(VIEWABLE_FONT_STYLE);
		setDimensionHeadType(VIEWABLE_DIMENSION_HEAD_TYPE);
		setDimensionHeadSize(VIEWABLE_DIMENSION_HEAD_SIZE);
		setFillColor(VIEWABLE_FILL_COLOR);
		setBackgroundColor(VIEWABLE_BACKGROUND_COLOR);
		setAntialiasingShapes(VIEWABLE_ANTIALIASING_SHAPES);
		setAntialiasingText(VIEWABLE_ANTIALIASING_TEXT);
		setGridSize(VIEWABLE_GRID_SIZE);
	}
}
