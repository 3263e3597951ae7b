/*
 * Collects the string tokens a DXF writer emits, each written on its own output line: section and
 * table markers, entity names, group codes, color numbers, and two ready-made LTYPE table entries.
 * A group code line is followed by the value it labels. Several names share one code; for example
 * "40" serves as radius, text size, ellipse ratio and starting width, because the entity written
 * before it decides the meaning.
 */
package com.dradaren.dxf;

interface DXFConstants {


	String SECTION = "SECTION";
	String SECTION_END = "ENDSEC";
	String SEQUENCE_END = "SEQEND";
	String EOF = "EOF";
	/**
	 * Group code 0 begins every section, table and entity, and also the end-of-file marker.
	 */
	String DELIM = "0";

// Standard Section Definition Labels
	String HEADER = "HEADER";
	String ENTITIES = "ENTITIES";
	String TABLES = "TABLES";

// Graphics Commands
	String LINE = "LINE";
	String POINT = "POINT";
	String CIRCLE = "CIRCLE";
	String ELLIPSE = "ELLIPSE";
	String ARC = "ARC";
	String TEXT = "TEXT";
	String POLYLINE = "POLYLINE";
	String VERTEX = "VERTEX";

// Table Values and Names
	String TABLE_LABEL = "TABLE";
	String TABLE_END = "ENDTAB";
	String LTYPE = "LTYPE";
	String CONTINUOUS = "CONTINUOUS";
	String DASHED = "DASHED";

// Universal Group Codes
	String TEXT_VALUE = "1";
	String TAG = "2";
	String LINETYPE_NAME = "6";
	String TEXTSTYLE_NAME = "7";
	String LAYER_NAME = "8";
	String PRIM_X = "10";
	String SEC_X = "11";
	String PRIM_Y = "20";
	String SEC_Y = "21";
	String CENTER = "30";
	String THICKNESS = "39";
	String RADIUS = "40";
	String TEXT_SIZE = "40";
	String ELLIPSE_RATION = "40";
	String ELLIPSE_START = "41";
	String ELLIPSE_END = "42";
	String TEXT_ROTATION_ANGLE = "50";
	String DEFAULT_STARTING_WIDTH = "40";
	String DEFAULT_ENDING_WIDTH = "41";
	String DEFAULT_STARTING_HEIGHT = "42";
	String START_ANGLE = "50";
	String END_ANGLE = "51";
	String COLOR_NUMBER = "62";
	String VERTICES_FOLLOW_FLAG = "66";
	String POLYLINE_FLAGS = "70";

// Color Values
	String COLOR_BLACK = "0";
	String COLOR_RED = "1";
	String COLOR_YELLOW = "2";
	String COLOR_GREEN = "3";
	String COLOR_BLUE = "5";

// Standard TABLE definitions
	String LTYPE_CONTINUOUS = CONTINUOUS + "\n"
		+ "70" + "\n" + "64" + "\n" + "3" + "\n" + "SolidLine" + "\n" + "72"
		+ "\n" + "65" + "\n" + "73" + "\n" + "0" + "\n" + "40" + "\n"
		+ "0.10";

	/**
	 * Embedded newlines make this one string span many code/value lines. The four 49 dash lengths,
	 * counted by 73, add in absolute value to 0.5+0.25+0.0+0.25 = 1, which is the 40 total.
	 */
	String LTYPE_DASHED = DASHED + "\n" + "70" + "\n" + "64" + "\n" + "3"
		+ "\n" + "DashedLine" + "\n" + "72" + "\n" + "0" + "\n" + "73"
		+ "\n" + "4" + "\n" + "40" + "\n" + "1" + "\n" + "49" + "\n"
		+ "0.5" + "\n" + "49" + "\n" + "-0.25" + "\n" + "49" + "\n" + "0.0"
		+ "\n" + "49" + "\n" + "-0.25";

}
