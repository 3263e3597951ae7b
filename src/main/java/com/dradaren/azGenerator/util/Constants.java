/*
 * Collects application-wide constants, all implicitly public static final as interface fields, on
 * top of ADefines. They cover resource locations, the two export plan ids, layout sizes, input
 * length limits and table column keys.
 */
package com.dradaren.azGenerator.util;

import com.dradaren.anco2002.ADefines;
import com.dradaren.azGenerator.AZGenerator;

import java.time.format.DateTimeFormatter;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Constants extends ADefines
 */

public interface Constants extends ADefines {
		
	String	COPYRIGHT_DATE				= "(c)2015-2017";
	String	DRADAREN_HOMEPAGE			= "www.vendor.example";
	String	TEXT_RESOURCE				= "resources.AZGenerator";
	/**
	 * Starts with a slash, so plain string concatenation onto a directory path without a trailing
	 * separator yields a valid path.
	 */
	String	AZGENERATOR_PROPERTIES		= "/data/properties.azg";
	Class<?>	AZGENERATOR_MAIN_CLASS		= AZGenerator.class;	
	/**
	 * Loaded when the interface is first initialized; getResource resolves the relative name
	 * against the package of AZGenerator.
	 */
	Icon APP_ICON = new ImageIcon( AZGENERATOR_MAIN_CLASS.getResource( "icons/ancoIcon.gif" ));
	
	/**
	 * Formats two-digit day and month and a four-digit year, separated by dots.
	 */
	DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ofPattern("dd.MM.yyyy");
	
	String BODENPLATTE = "DECKE_BODEN";
	String FLACHDECKE = "DECKE_FLACH";
	String FUNDAMENT = "DECKE_FUNDAMENT";

	/**
	 * Serializer sets these ids on each position's draw list before adding the position to a DXF
	 * or IFC export.
	 */
	int PLAN_ANCOPLUS = 5;							// DXF export plan
	int PLAN_ZEUS = 6;								// DXF,IFC export plan
	
	int 	DISPLAY_SIZE_WIDTH 				= 1280;
	int 	DISPLAY_SIZE_HEIGHT 			= 800;
	int 	FIXED_ROW_HEIGHT 				= 26;	// fixed TableColumn rowHeight
	
	// field length properties:
	int MAX_POSITION_NAME_LENGTH = 5;				// Position Name
	int MAX_COMMENT_LENGTH = 20;					// Comment
	int MAX_PROJECT_NAME_LENGTH = 27;				// Project Name
	int MAX_BUILDING_PART_LENGTH = 27;				// Building Part Name
	int MAX_LIST_NUMBER_LENGTH = 20;				// List Number
	int MAX_PLAN_NUMBER_LENGTH = 20;				// Plan Number
	
	//-- Table Content -------------------------
	
	String TEXT_ALIGNMENT_CENTER = "-fx-alignment: CENTER;";

	// TableView column keys
	String COLUMN_ANCOPLUS_POSITION 		= "ancoplus.position";
	String COLUMN_ANCOPLUS_SELECTION 		= "ancoplus.selection";
	String COLUMN_ANCOPLUS_NUMBER 			= "ancoplus.number";
	String COLUMN_ANCOPLUS_DISTANCE 		= "ancoplus.distance";
	String COLUMN_ANCOPLUS_ANCHOR_TYPE 		= "ancoplus.anchor.type";
	String COLUMN_ANCOPLUS_ANCHOR_NUMBER 	= "ancoplus.anchor_number";
	String COLUMN_ANCOPLUS_ANCHOR_HEIGHT 	= "ancoplus.anchor_height";
	String COLUMN_ANCOPLUS_FOUNDATION 		= "ancoplus.foundation";
	String COLUMN_ANCOPLUS_TYPE 			= "ancoplus.type";
	String COLUMN_ANCOPLUS_COLOR 			= "ancoplus.color";
	String COLUMN_ANCOPLUS_DUO				= "ancoplus.duo";
	String COLUMN_ANCOPLUS_COMMENT			= "ancoplus.comment";
	
	String COLUMN_ZEUS_POSITION 			= "zeus.position";
	String COLUMN_ZEUS_SELECTION 			= "zeus.selection";
	String COLUMN_ZEUS_NUMBER 				= "zeus.number";
	String COLUMN_ZEUS_TYPE 				= "zeus.type";
	String COLUMN_ZEUS_FOUNDATION 			= "zeus.foundation";
	String COLUMN_ZEUS_FOOT 				= "zeus.foot";
	String COLUMN_ZEUS_OPENING_DIAMETER 	= "zeus.opening.diamter";
	String COLUMN_ZEUS_OPENING_LENGTH	 	= "zeus.opening.length";
	String COLUMN_ZEUS_COMMENT		 		= "zeus.comment";
	
	// Button Compress Action:
	String BUTTON_COMPRESS = "button.compress";
	
}
