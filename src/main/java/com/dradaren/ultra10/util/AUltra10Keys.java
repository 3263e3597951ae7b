/*
 * Declares shared application constants as an interface that extends ALibPropertiesKeys, so any
 * class implementing it sees these values unqualified alongside the inherited keys. Resource paths
 * are assembled from smaller pieces, and the numeric constants fall into groups. Some groups are
 * single-letter codes. Others are small integer codes. The rest are power-of-two flags that can be
 * combined into bitmasks.
 */
package com.dradaren.ultra10.util;

import ch.aliter.jALib.properties.util.ALibPropertiesKeys;

import com.dradaren.ultra10.AUltra10;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

/**
 * Holds all qPort specific key`s
 * 
 */
public interface AUltra10Keys extends ALibPropertiesKeys {

	String DEVELOPER = "Example Developer Ltd";
	String DEVELOPER_HOMEPAGE = "www.developer.example";
	String COPYRIGHT_DATE = "(c)2002 - 2011";
	String PATH_SHAPES = "/shapes/";
	String FILE_EXTENSION = ".qpt";
	String FILE_SHAPE_EXTENSION = ".cdb";
	/**
	 * Resolves to "/data/properties.qpt", since FILE_EXTENSION is appended to the base path.
	 */
	String FILE_PROPERTIES = "/data/properties" + FILE_EXTENSION; 
	String FILE_DATABASE = "/data/qPortDB" + FILE_EXTENSION;
	/**
	 * Built from PATH_SHAPES and FILE_SHAPE_EXTENSION, giving "/shapes/userShapes.cdb".
	 */
	String FILE_USER_SHAPE_DATABASE = PATH_SHAPES + "userShapes" + FILE_SHAPE_EXTENSION;
	String FILE_ULTRA_SHAPE_DATABASE = PATH_SHAPES + "qPortShapes" + FILE_SHAPE_EXTENSION;
	String FILE_DRADAREN_ADDRESS = "/dradaren";
	String FILE_INITIAL_DB = "/init.cfg";
	String FILE_ICONS = "icons/";
	String FILE_TEXT_RESOURCE = "resources.TextResource";

	Class MAIN_CLASS = AUltra10.class;
	String INTERNET_MCT_UPDATE = "http://updates.example/qport_update_pgm/";
	
	// user stuff
	String USER_DRADAREN = "dradaren";
	String USER_DEFAULT = "default";
	
	String ULTRA_OK_STATUS = "MESSAGE_ULTRA_OK_STATUS";
	String ULTRA_NOK_STATUS = "MESSAGE_ULTRA_NOK_STATUS";

	char PROFILE_TYPE_A = 'A';
	char PROFILE_TYPE_B = 'B';
	char PROFILE_TYPE_D = 'D';
	char PROFILE_TYPE_L = 'L';
	char PROFILE_TYPE_R = 'R';
	
	char PROFILE_LOCATION_V = 'V'; // Vertikal
	char PROFILE_LOCATION_O = 'O'; // Horizontal Oberseite
	char PROFILE_LOCATION_U = 'U'; // Horizontal Unterseite

	char LOAD_LOCATION_L = 'L'; // Last am linken Rand
	char LOAD_LOCATION_M = 'M'; // Last verteilt
	char LOAD_LOCATION_R = 'R'; // Last am rechten Rand
	
	int ARROW_LOAD_A = 1;
	int ARROW_LOAD_G = 2;
	int ARROW_LOAD_H = 3;
	int ARROW_LOAD_W = 4;
	int ARROW_LOAD_ZH = 5;
	int ARROW_LOAD_ZV = 6;

	/**
	 * These values are powers of two, so they can be OR-ed into one int and tested with AND; LOAD
	 * | CROSS_SECTION gives 5.
	 */
	int LOAD = 1;
	int SLAB = 2;
	int CROSS_SECTION = 4;
	
	/**
	 * The pattern keeps at least one integer digit and exactly three decimals, so 1.5 prints as
	 * "1.500" and .25 as "0.250".
	 */
	DecimalFormat FORMAT_000 = new DecimalFormat("#0.000");
	DecimalFormat FORMAT_00 = new DecimalFormat("#0.00");
	SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("dd.MM.yyyy");
	/**
	 * The pattern letter kk counts hours 1 to 24, so midnight prints as 24, not 00.
	 */
	SimpleDateFormat DATE_AND_TIME_FORMATTER = new SimpleDateFormat("dd.MM.yyyy kk.mm");
	
	// colors, layout stuff
	Font FONT_DIALOG_BOLD_11 = new Font("Dialog", Font.BOLD, 11);
	Font FONT_ARIAL_PLAIN_9 = new Font("Arial", Font.PLAIN, 9);
	Font FONT_ARIAL_BOLD_9 = new Font("Arial", Font.BOLD, 9);
	Font FONT_ARIAL_BOLD_10 = new Font("Arial", Font.BOLD, 10);
	
	/**
	 * The dash array alternates painted and skipped lengths (10 on, 4 off, 2 on, 4 off) and then
	 * repeats, giving a dash-dot line.
	 */
	float[] DASH = { 10.0f, 4.0f, 2.0f, 4.0f };
	/**
	 * The stroke is 0.5 wide with a miter limit of 10, and a dash phase of 0 starts the pattern at
	 * its first dash.
	 */
	BasicStroke DASH_LINE = new BasicStroke(0.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,
			10.0f, DASH, 0.0f);
	
	float TORQUE_POSITION_LINE = .5f;

	// colors
	Color COLOR_SELECTION_BACKGROUND = new Color(0, 0, 150);
	Color COLOR_PRINT_TABLE_HEADER = new Color(240, 240, 240);

	// print options
	String PRINT_OPTION_QUERSCHNITTSBLATT = "PRINT_QUERSCHNITTSBLATT";
	/**
	 * Holds one entry, the cross-section sheet option key.
	 */
	String[] PRINT_OPTIONS = { PRINT_OPTION_QUERSCHNITTSBLATT };
	
	String DEFAULT_DAO_CLASS_NAME = "com.dradaren.ultra10.dao.AFileCatalogDAO";
	
	// ACompany specific stuff
	int IMAGE_DRADAREN = 0; 
	int IMAGE_CUSTOMER = 1;
	int IMAGE_ULTRA_KONSOLEN = 2;
	
	// access stuff
	
	int ACCESS_BASIC_VERSION_EXPIRY_DATE = 1299;
	String ACCESS_BASIC_VERSION_UNREGISTERED = "0";
	String ACCESS_BASIC_VERSION_REGISTERED = "0";
	
	/**
	 * Each access right is a distinct bit of a long mask; START_APPLICATION | SAVE_PROJECT gives
	 * 257. The shifts are evaluated as int before widening, so a bit above 30 would need a 1L
	 * operand.
	 */
	long ACCESS_START_APPLICATION = 1;
	long ACCESS_QUERSCHNITTSBLATT = 1 << 2;// 4
	long ACCESS_SAVE_PROJECT = 1 << 8; // 256
	long ACCESS_DEFAULT_USER = 1 << 12;
	// XXX INITIALIZING (Statics, user, ...)
	long ACCESS_DEFAULT_INITIALIZING = 1 << 13;
	// XXX DATABASES
	long ACCESS_DEFAULT_DATABASE = 1 << 14;
	// XXX all for licensing related stuff
	long ACCESS_DEFAULT_LICENSING = 1 << 15;
	// XXX INTERN_USER
	long ACCESS_INTERN_USER = 1 << 16;
	// XXX development access
	long ACCESS_DEVELOPMENT = 1 << 20; // 1048576
	
}
