/*
 * Holds thirteen int constants, numbered 1 to 13 without gaps, used as focus-load keys; each value
 * must stay unique for the keys to be told apart.
 */
package com.dradaren.ultra10.properties.util;

/**
 * interface with int keys for properties
 *
 */
public interface APropertyControlKeys {

	public static final int FOCUS_LOAD_GR = 1;
	public static final int FOCUS_LOAD_GEG = 2;
	public static final int FOCUS_LOAD_GL = 3;
	public static final int FOCUS_LOAD_GB = 4;
	public static final int FOCUS_LOAD_GA = 5;
	public static final int FOCUS_LOAD_GS = 6;
	public static final int FOCUS_LOAD_SGB = 7;
	public static final int FOCUS_LOAD_FY = 8;
	public static final int FOCUS_LOAD_FYF = 9;
	public static final int FOCUS_LOAD_BQE = 10;
	public static final int FOCUS_LOAD_BQO = 11;
	public static final int FOCUS_LOAD_FCE = 12;
	public static final int FOCUS_LOAD_FCO = 13;
}
