// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
// Its members are those of the project's own ancoGraphics.properties.AGraphicProperties, which it takes over.
package ch.aliter.jALib.graphics;

import com.dradaren.ancoGraphics.properties.AGraphicProperties;

/**
 * Graphic properties of an element or of the whole drawing: stroke, font, colors,
 * dimension heads, grid size and antialiasing.
 */
public abstract class GraphicProperties extends AGraphicProperties {

  private static final long serialVersionUID = 3502327429259705423L;
}
