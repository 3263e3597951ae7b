/*
 * Collects the string constants, the main class and the application icon shared across AncoTube,
 * and extends ADefines so that code using this interface also sees the constants declared there.
 * Most values are plain keys whose text repeats the constant's own name. The input field names use
 * short codes instead, and the shape names all start from one common prefix. As interface fields,
 * every member is implicitly public, static and final, so each value is fixed once the interface
 * is initialized.
 */
package com.dradaren.ancotube.util;

import com.dradaren.ancotube.AncoTube;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * This interface defines Constants for AncoTube.
 * 
 */

@SuppressWarnings("unchecked")
public interface AncotubeConstants extends ADefines {

    /**
     * Main
     */
    public static final String TEXT_RESOURCE = "resources.AncoTube";
    /**
     * Holds the main application class as a raw Class reference; the icon below resolves its
     * resource path against this same class.
     */
    public final static Class ANCOTUBE_MAIN_CLASS = AncoTube.class;
    /**
     * Built when the interface is first initialized; Class.getResource resolves the relative path
     * icons/ancoIcon.gif against the package of AncoTube, so the image must sit in an icons folder
     * beside that class on the class path.
     */
    public final static Icon APP_ICON = new ImageIcon(AncoTube.class.getResource("icons/ancoIcon.gif"));

    /**
     * MESSAGES and errors
     */
    public static final String MSG_DIST_DOUBLE_TITLE = "MSG_DIST_DOUBLE_TITLE";
    /**
     * Each message key's value is the exact text of its constant name, so a key string and the
     * constant compare equal; renaming a constant without changing its value keeps the old key.
     */
    public static final String MSG_DIST_DOUBLE_MSG = "MSG_DIST_DOUBLE_MSG";
    public static final String MSG_DIST_DOUBLE = "MSG_DIST_DOUBLE";
    public static final String MSG_CHECK_Y_TITLE = "MSG_CHECK_Y_TITLE";
    public static final String MSG_CHECK_Y_MSG = "MSG_CHECK_Y_MSG";
    public static final String MSG_CHECK_Y_MSG_WARN = "MSG_CHECK_Y_MSG_WARN";
    public static final String MSG_CHECK_AUS_TITLE = "MSG_CHECK_AUS_TITLE";
    public static final String MSG_CHECK_AUS_SQUARE_HEIGHT_WARN = "MSG_CHECK_AUS_SQUARE_HEIGHT_WARN";
    public static final String MSG_BEWEHRUNG_TITLE = "MSG_BEWEHRUNG_TITLE";
    public static final String MSG_BEWEHRUNG_MSG = "MSG_BEWEHRUNG_MSG";
    public static final String MSG_BEWEHRUNG_MSG_JCONC = "MSG_BEWEHRUNG_MSG_JCONC";
    public static final String MSG_BIEGE_LIMIT_VALUE = "MSG_BIEGE_LIMIT_VALUE";
    /**
     * Several messages come as TITLE, MSG and warning variants under one stem, such as
     * MSG_CHECK_AUS_TITLE, MSG_CHECK_AUS_MSG and MSG_CHECK_AUS_MSG_WARN, and these variants are
     * spread over this block rather than kept together.
     */
    public static final String MSG_CHECK_AUS_MSG = "MSG_CHECK_AUS_MSG";
    public static final String MSG_CHECK_AUS_MSG_WARN = "MSG_CHECK_AUS_MSG_WARN";
    public static final String MSG_CHECK_AUS_SQUARE_WIDTH_WARN = "MSG_CHECK_AUS_SQUARE_WIDTH_WARN";
    public static final String MSG_SCHUB_LIMIT = "MSG_SCHUB_LIMIT";
    public static final String MSG_BIEGE_LIMIT = "MSG_BIEGE_LIMIT";
    /**
     * From here the prefix changes from MSG_ to MESSAGE_, PRINT_ and TITLE_, but each value still
     * equals its constant's name.
     */
    public static final String MESSAGE_AUSSPARUNG_NOT_NEEDED = "MESSAGE_AUSSPARUNG_NOT_NEEDED";
    public static final String MESSAGE_AUSSPARUNG_DIAMETER_TITEL = "MESSAGE_AUSSPARUNG_DIAMETER_TITEL";
    public static final String MESSAGE_AUSSPARUNG_DIAMETER_WARNING = "MESSAGE_AUSSPARUNG_DIAMETER_WARNING";
    public static final String MESSAGE_AUSSPARUNG_DIAMETER = "MESSAGE_AUSSPARUNG_DIAMETER";
    public static final String MESSAGE_SOLUTION_WITH_ANCOTUBE = "MESSAGE_SOLUTION_WITH_ANCOTUBE";
    public static final String MESSAGE_SOLUTION_WITHOUT_ANCOTUBE = "MESSAGE_SOLUTION_WITHOUT_ANCOTUBE";
    public static final String PRINT_AUSSPARUNG_NOT_NEEDED = "PRINT_AUSSPARUNG_NOT_NEEDED";
    public static final String PRINT_AUSSPARUNGS_GROESSE = "PRINT_AUSSPARUNGS_GROESSE";
    public static final String TITLE_STANDARD_SIZE = "TITLE_STANDARD_SIZE";
    public static final String MESSAGE_STANDARD_SIZE = "MESSAGE_STANDARD_SIZE";
    public static final String MESSAGE_NO_ANCOTUBE_NEEDED = "MESSAGE_NO_ANCOTUBE_NEEDED";

    /**
     * LABELS
     */
    public static final String LABEL_TUBE_PROD_TOP = "LABEL_TUBE_PROD_TOP";
    /**
     * Label keys follow the same rule as the messages, with the value equal to the name; DIAMETER,
     * TOOLTIP_WERTE_BEREICHE_MM and FAKTOR_MASS keep that rule even though they lack the LABEL_
     * prefix.
     */
    public static final String LABEL_TUBE_PROD_BOTTOM = "LABEL_TUBE_PROD_BOTTOM";
    public static final String LABEL_BETON_OBEN = "LABEL_BETON_OBEN";
    public static final String LABEL_BETON_UNTEN = "LABEL_BETON_UNTEN";
    public static final String LABEL_DIMENSION_DOEFF = "LABEL_DIMENSION_DOEFF";
    public static final String LABEL_LOAD_BETONQUALITAET = "LABEL_LOAD_BETONQUALITAET";
    public static final String LABEL_LOAD_UG_DIAMDIST = "LABEL_LOAD_UG_DIAMDIST";
    public static final String LABEL_BEWEHRUNG = "LABEL_BEWEHRUNG";
    public static final String LABEL_AUSSPARUNG = "LABEL_AUSSPARUNG";
    public static final String LABEL_LOAD_CAPACITY = "LABEL_LOAD_CAPACITY";
    public static final String LABEL_LOAD_CAPACITY_OA = "LABEL_LOAD_CAPACITY_OA";
    public static final String LABEL_LOAD_CAPACITY_MA_O_TUBE = "LABEL_LOAD_CAPACITY_MA_O_TUBE";
    public static final String LABEL_LOAD_CAPACITY_MA_M_TUBE = "LABEL_LOAD_CAPACITY_MA_M_TUBE";
    public static final String LABEL_RESISTANCE = "LABEL_RESISTANCE";
    public static final String LABEL_RESISTANCE_OA = "LABEL_RESISTANCE_OA";
    public static final String LABEL_RESISTANCE_MA_O_TUBE = "LABEL_RESISTANCE_MA_O_TUBE";
    public static final String LABEL_RESISTANCE_MA_M_TUBE = "LABEL_RESISTANCE_MA_M_TUBE";
    public static final String DIAMETER = "DIAMETER";
    public static final String LABEL_AUSSPARUNG_DIAM = "LABEL_AUSSPARUNG_DIAM";
    public static final String LABEL_SQUARE_B = "LABEL_SQUARE_B";
    public static final String LABEL_SQUARE_H = "LABEL_SQUARE_H";
    public static final String LABEL_LENGTH = "LABEL_LENGTH";
    public static final String LABEL_HEIGHT_Y = "LABEL_HEIGHT_Y";
    public static final String LABEL_DIST_DOUBLE = "LABEL_DIST_DOUBLE";
    public static final String LABEL_NEIGUNG = "LABEL_NEIGUNG";
    public static final String TOOLTIP_WERTE_BEREICHE_MM = "TOOLTIP_WERTE_BEREICHE_MM";
    public static final String FAKTOR_MASS = "FAKTOR_MASS";

    /**
     * NAMES
     */
    public static final String NAME_INPUT_FIELD_DIAMETER = "AUS";
    /**
     * Unlike the keys above, input field names are short codes that differ from the constant
     * names: NAME_INPUT_FIELD_DIAMETER is "AUS" and NAME_INPUT_FIELD_LENGTH is "L", and
     * NAME_INPUT_FIELD_PITCH alone uses mixed case.
     */
    public static final String NAME_INPUT_FIELD_LENGTH = "L";
    public static final String NAME_INPUT_FIELD_SQUARE_H = "H";
    public static final String NAME_INPUT_FIELD_SQUARE_B = "B";
    public static final String NAME_INPUT_FIELD_POSITIONING_Y = "Y";
    public static final String NAME_INPUT_FIELD_DIST_DOUBLE = "DISTX";
    public static final String NAME_INPUT_FIELD_PITCH = "Pitch";
    public static final String NAME_INPUT_FIELD_DO = "DO";
    /**
     * The combobox codes, like the field codes, match the endings of the measure line shape names:
     * DIAM1 to DIAM4 and DIST1 to DIST4 here pair with SHAPE_MEASURELINE_DIAM1 to DIAM4 and DIST1
     * to DIST4 below.
     */
    public static final String NAME_COMBOBOX_BUBOTTOM = "BUBOTTOM";
    public static final String NAME_COMBOBOX_BUTOP = "BUTOP";
    public static final String NAME_COMBOBOX_DIAMETER1 = "DIAM1";
    public static final String NAME_COMBOBOX_DIAMETER2 = "DIAM2";
    public static final String NAME_COMBOBOX_DIAMETER3 = "DIAM3";
    public static final String NAME_COMBOBOX_DIAMETER4 = "DIAM4";
    public static final String NAME_COMBOBOX_DISTANCE1 = "DIST1";
    public static final String NAME_COMBOBOX_DISTANCE2 = "DIST2";
    public static final String NAME_COMBOBOX_DISTANCE3 = "DIST3";
    public static final String NAME_COMBOBOX_DISTANCE4 = "DIST4";
    /**
     * Breaks the short code pattern, because its value is its own full constant name.
     */
    public static final String NAME_COMBOBOX_CONCRETE = "NAME_COMBOBOX_CONCRETE";

    /**
     * Shape Names
     */
    public static final String SHAPE_MEASURELINE = "SHAPE_MEASURELINE_";
    /**
     * SHAPE_MEASURELINE above ends in an underscore and begins every other SHAPE_MEASURELINE_
     * value. Appending an input code reproduces a shape name: SHAPE_MEASURELINE + "AUS" gives
     * "SHAPE_MEASURELINE_AUS", and SHAPE_MEASURELINE + "DISTX" gives "SHAPE_MEASURELINE_DISTX".
     */
    public static final String SHAPE_MEASURELINE_DIAMETER_ANCHOR = "SHAPE_MEASURELINE_DIAMETER_ANCHOR";
    public static final String SHAPE_MEASURELINE_HA = "SHAPE_MEASURELINE_HA";
    public static final String SHAPE_MEASURELINE_Y = "SHAPE_MEASURELINE_Y";
    /**
     * The _2 variants of Y and DISTX have no matching input code, so adding a field code to the
     * prefix never produces them.
     */
    public static final String SHAPE_MEASURELINE_Y_2 = "SHAPE_MEASURELINE_Y_2";
    public static final String SHAPE_MEASURELINE_DO = "SHAPE_MEASURELINE_DO";
    public static final String SHAPE_MEASURELINE_DIAM4 = "SHAPE_MEASURELINE_DIAM4";
    public static final String SHAPE_MEASURELINE_DIAM3 = "SHAPE_MEASURELINE_DIAM3";
    public static final String SHAPE_MEASURELINE_DIAM2 = "SHAPE_MEASURELINE_DIAM2";
    public static final String SHAPE_MEASURELINE_DIAM1 = "SHAPE_MEASURELINE_DIAM1";
    public static final String SHAPE_MEASURELINE_DIST4 = "SHAPE_MEASURELINE_DIST4";
    public static final String SHAPE_MEASURELINE_DIST3 = "SHAPE_MEASURELINE_DIST3";
    public static final String SHAPE_MEASURELINE_DIST2 = "SHAPE_MEASURELINE_DIST2";
    public static final String SHAPE_MEASURELINE_DIST1 = "SHAPE_MEASURELINE_DIST1";
    public static final String SHAPE_MEASURELINE_AUS = "SHAPE_MEASURELINE_AUS";
    public static final String SHAPE_MEASURELINE_AI_DIAG = "SHAPE_MEASURELINE_AI_DIAG";
    public static final String SHAPE_MEASURELINE_B = "SHAPE_MEASURELINE_B";
    public static final String SHAPE_MEASURELINE_H = "SHAPE_MEASURELINE_H";
    public static final String SHAPE_MEASURELINE_MU = "SHAPE_MEASURELINE_MU";
    public static final String SHAPE_MEASURELINE_E = "SHAPE_MEASURELINE_E";
    public static final String SHAPE_MEASURELINE_EL = "SHAPE_MEASURELINE_EL";
    public static final String SHAPE_MEASURELINE_ER = "SHAPE_MEASURELINE_ER";
    public static final String SHAPE_MEASURELINE_DISTX = "SHAPE_MEASURELINE_DISTX";
    public static final String SHAPE_MEASURELINE_DISTX_2 = "SHAPE_MEASURELINE_DISTX_2";
    public static final String SHAPE_MEASURELINE_BUBOTTOM = "SHAPE_MEASURELINE_BUBOTTOM";
    public static final String SHAPE_MEASURELINE_BUTOP = "SHAPE_MEASURELINE_BUTOP";
    public static final String NAME = "NAME";
    /**
     * The value keeps the mixed case of its constant name exactly.
     */
    public static final String ancoTUBE = "ancoTUBE";

    /**
     * Other
     */
    public static final String emptySpace = "";
    /**
     * HTML fragments for building formatted text; htmlTag_spanEnd only closes a span, so the
     * matching opening tag has to come from the caller.
     */
    public static final String htmlTag_break = "<br />";
    public static final String htmlTag_spanEnd = "</span>";
    /**
     * The right arrow carries one trailing space, while the comparison signs are padded on both
     * sides, so "a" + htmlSign_lessThan + "b" yields "a &lt; b" with no spacing added by the
     * caller.
     */
    public static final String htmlSign_rightArrow = "&#10132; ";
    public static final String htmlSign_diameter = "&#8709;";
    public static final String htmlSign_greaterThan = " &gt; ";
    public static final String htmlSign_lessThan = " &lt; ";
    public static final String htmlSign_lessOrEqual = " &le; ";
    /**
     * Starts with a space so it can follow a number directly: "120" + mm gives "120 mm".
     */
    public static final String mm = " mm";
    
}
