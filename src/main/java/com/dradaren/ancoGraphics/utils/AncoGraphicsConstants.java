/*
 * Holds one compile-time flag, TESTING, which is set to false.
 */
package com.dradaren.ancoGraphics.utils;

public interface AncoGraphicsConstants {
	boolean TESTING = false;
}
