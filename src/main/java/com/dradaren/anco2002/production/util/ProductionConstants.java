/*
 * Shared constants for the production module: the text resource name, the ME type codes with B as
 * the default, a colour table and a status text key.
 */
package com.dradaren.anco2002.production.util;

public interface ProductionConstants
  {
    public static final String PRODUCTION_TEXT_RESOURCE = "resources.ProductionResource";
    
    public static final String ME_TYPE_NONE = "";
    public static final String ME_TYPE_A = "A";
    public static final String ME_TYPE_B = "B";
    public static final String ME_TYPE_C = "C";
    public static final String ME_TYPE_D = "D";
    public static final String ME_TYPE_F = "F";
    public static final String ME_TYPE_G = "G";
    public final static String[] ME_TYPES = {ME_TYPE_NONE, ME_TYPE_A, ME_TYPE_B, ME_TYPE_C, ME_TYPE_F, ME_TYPE_G};

    public final static String DEFAULT_ME_TYPE = ME_TYPE_B;

    /**
     * Each row starts with a code character stored as its int value, followed by six more int
     * values.
     */
    public static final int COLOR_CODES[][] = {
        {'-', 0, 0, 0, 1, 1, 0},
        {'A', 255, 0, 0, 2, 0, 1},
        {'B', 0, 0, 255, 3, 0, 1},
        {'C', 0, 255, 0, 4, 0, 1},
        {'D', 255, 255, 0, 5, 0, 1},
        {'E', 255, 140, 0, 6, 0, 1},
        {'F', 255, 255, 255, 7, 0, 1},
        {'G', 255, 0, 255, 8, 0, 1},
        {'H', 255, 215, 0, 9, 0, 1},
        {'I', 153, 101, 21, 10, 0, 1},
        {'J', 110, 110, 110, 11, 0, 1},
        {'K', 0, 0, 0, 12, 0, 1},};

    /**
     * This is a resource key, not the displayed text itself.
     */
    public static final String NOK_STATUS = "production.gui.statusNOK";

  }
