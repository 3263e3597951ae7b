// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.properties.dao;

/**
 * Graphic properties for the screen as kept in the application properties.
 */
public interface ALibViewableGraphicProperties {

	/**
	 * Sets all values to their defaults.
	 */
	void setDefaultValues();
}
