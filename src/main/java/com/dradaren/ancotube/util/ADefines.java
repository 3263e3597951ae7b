package com.dradaren.ancotube.util;

import ch.aliter.jALib.project.util.ALibProjectKeys;
import ch.aliter.jALib.properties.util.ALibPropertiesKeys;

import com.dradaren.ancotube.AncoTube;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Stroke;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

/**
 * Interface with the DEFINES used by the application
 * All static definitions of Strings, Fonts, Colors, ErrorCodes ... which are used
 * within the application are located in this interface.
 * This Interface must be implemented by all classes that want to use this DEFINES
 */
public interface ADefines extends ALibPropertiesKeys, ALibProjectKeys {
	 
	// ---------------------------------------------------------------------------
	// DEFINES - DATEIERWEITERUNGEN UND DATENNAMEN
  /** Word: norm */
  public static final String MODULE_GROUP_NORM = "norm";
  
	/** Internal user name of the vendor */
	public static final String USER_DRADAREN = "dradaren";

	/** Word: default */
	public static final String USER_DEFAULT = "default";
	
  /** Word: <i>.atb</i> */
  static final String FILE_EXTENSION = ".atb";

  /** Word: <i>.lck</i> */
  public static final String LOCKFILE_EXTENSION = ".lck";
  
	/** Word: /production/ - path where the production data of the application can be loaded. */
	static final String PATH_PRODUCTION = "/production/";
	
	/** Word: /data/properties.atb - path and name of the properties file used by the application. */
	public static final String FILE_PROPERTIES = "/data/properties.atb";

	/** Word: database - name of the database file. */
	public static final String FILE_DATABASE = "database";
	
	/** Path and name of the old AncoTube database file. */
	static final String FILE_DRADAREN_ADDRESS = "/dradaren";

	/** Word: /init.cfg - path of the initial database file. */
	static final String FILE_INITIAL_DB = "/init.cfg";

	/** Word: <i>icons/</i> - path where the icons are located. */
	static final String FILE_ICONS = "icons/";
	
	/** Word: xxx.resources.TextResource - path of the text resource for the application. */
	public static final String FILE_TEXT_RESOURCE = "resources.TextResource";
		
	/** Word: helpset.hs - name of the help set file. */
	public static final String FILE_HELP_SET = "helpset.hs";
	
  /** Word: quickHelp - name of the file were the QuickHelp messages are located. */
  public static final String FILE_QUICK_HELP = "quickHelp";
  
  /** Word: releasenotes - name of the file were the Releasenotes messages are located. */
  public static final String FILE_RELEASENOTES = "releasenotes";
  
	/** Main class of the application. */
	static final Class<?> MAIN_CLASS = AncoTube.class;

	/** Word: icons/ancoImage.jpg - path and name of the image wich is shown in the splashscreen. */
	static final String APP_IMAGE_FILE = "icons/ancoImage.jpg";

	/** Path and name of the html helpfiles, which describe the openings. */
	public static final String HELP_MOVIE_ANCOPLUS_OPENINGS = "/helpMovies/ancoPLUS/Aussparungen/Aussparungen.html"; 
	/**
	 * Same help page as the ancoPLUS path above, in the ancoSAN movie folder.
	 */
	public static final String HELP_MOVIE_ANCOSAN_OPENINGS = "/helpMovies/ancoSAN/Aussparungen/Aussparungen.html"; 	
	
	/** Word: #Link_BigLoad - link in the help file used with a slider. */
	public static final String HTML_LINK_BIG_LOAD = "#Link_BigLoad";

	/** Word: #Link_CalcProblem - link in the help file used with the C= problem. */
	public static final String HTML_LINK_CALCULATION_PROBLEM = "#Link_CalcProblem";

	// -------------------------------------------------------------------------
	/** Defined fileformat for using a simple dateformat HHmmssSSS. */ 
  public static final SimpleDateFormat OBJECTID_FORMAT = new SimpleDateFormat("HHmmssSSS");
	
	/** Defined format for a simple date: 01.02.2006  */
	public static final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("dd.MM.yyyy");

	/** Defined format for a simple date and time: 01.02.2006 / 07:15:30 */
	public static final SimpleDateFormat DATE_TIME_FORMATTER = new SimpleDateFormat("dd.MM.yyyy / HH:mm:ss");

	/** Defined format for a year prefix: 2006_  */
	public static final SimpleDateFormat PNR_FORMATTER = new SimpleDateFormat("yyyy_");
	
	/** Defined number format #0.000  (Value 0,000 ) */
	public static final DecimalFormat FORMAT_000 = new DecimalFormat("#0.000");

	/** Defined number format #0.00  (Value 0,00 ) */
	static final DecimalFormat FORMAT_00  = new DecimalFormat("#0.00");
	
	/** Defined number format #0.0   (Value 0,0 ) */
	public static final DecimalFormat FORMAT_0  = new DecimalFormat("#0.0");
	
	/** Defined number format #0     (Value 0 ) */
	static final DecimalFormat FORMAT_  = new DecimalFormat("#0");
	
	/** Defined number format  (Value 0000) */
	public static final DecimalFormat FORMAT0000  = new DecimalFormat("0000");	

	/** Defined number format  (Value 000) */
	public static final DecimalFormat FORMAT000  = new DecimalFormat("000");	
	
	// ---------------------------------------------------------------------------
	// DEFINES - BACKGROUND COLORS
	/** RGB Value: fa fa 96 : rgb(250, 250, 150) */
	public static final Color COLOR_FOCUS = new Color(250, 250, 150);

	/** RGB Value: be ff c8 : rgb(190, 255, 200) */
	public static final Color COLOR_SUPPORT = new Color(190,255,200);

	/**
	 * A lighter shade of COLOR_SUPPORT.
	 */
	public static final Color COLOR_HIDDEN_SUPPORT = new Color(209, 255, 220);

	/** RGB Value: e6 e6 e6 : rgb(230, 230, 230) */
	static final Color COLOR_GROUND = new Color(230, 230, 230);

  /** RGB Value: AF E1 FF */
	static final Color COLOR_UI = new Color (175, 225, 255);
	
	/** RGB Value: f5 f5 f5 */
	public static final Color COLOR_AUSSP = new Color(245, 245, 245);
	/**
	 * Same RGB value as COLOR_GROUND and COLOR_TITLE_BAR_BACKGROUND.
	 */
	static final Color COLOR_EMPTY = new Color(230, 230, 230);
	
	static final Color COLOR_STAHLPILZ = new Color(107, 143, 255);
	
  /** RGB Value: ffffdc */  
	public static final Color COLOR_LIGTH_YELLOW  = new Color(255, 255, 220);
	/** RGB Value: f0ffff */
	public static final Color COLOR_LIGTH_BLUE_1  = new Color(240, 255, 255);
	/** RGB Value: dcffff */
	public static final Color COLOR_LIGTH_BLUE_2  = new Color(220, 255, 255);	
	/** RGB Value: f0fff0 */
	public static final Color COLOR_LIGTH_GREEN_1 = new Color(240, 255, 240);
  /** RGB Value: dcffdc */
	public static final Color COLOR_LIGTH_GREEN_2 = new Color(220, 255, 220);		
	/** RGB Value: FFB4 8C */
	public static final Color COLOR_LIGTH_RED     = new Color(255, 180, 140);

	/** RGB Value: c8 00 c8 */
	public static final Color COLOR_AP_CONSTR_A = new Color(200, 0, 200);
	/** RGB Value: c8 64 00 */
	public static final Color COLOR_AP_CONSTR_B = new Color(200, 100, 0);
  /** RGB Value: 00 e6 e6 */
	public static final Color COLOR_AP_CONSTR_C = new Color(0, 230, 230);
	/** RGB Value: ff ff 00 */
	public static final Color COLOR_AP_ANCHOR = new Color(255, 255, 0);
	/** RGB Value: dc dc 00 */
	public static final Color COLOR_ANCOSAN_NUT = new Color(220, 220, 0);
  /** RGB Value: ff B4 B4 */
	public static final Color COLOR_AP_ANCHOR_WARNING = new Color(255, 180, 180);
  /** RGB Value: e1 e1 e1 */	
	public static final Color COLOR_DIALOG_TABLE_HEADER = new Color(225, 225, 225);
	/** RGB Value: f0 f0 f0 */
	public static final Color COLOR_PRINT_TABLE_HEADER = new Color(240, 240, 240);
	/** RGB Value: 000096 */
	public static final Color COLOR_SELECTION_BACKGROUND = new Color(0, 0, 150);
	/** RGB Value: e6e6e6 */
	public static final Color COLOR_TITLE_BAR_BACKGROUND = new Color(230, 230, 230);
	/** RGB Value: red with alpha 50 */
	public static final Color COLOR_FORBIDDEN_ZONE = new Color(255, 0, 0, 50);
	
	/**
	 * Layer colors, kept distinct from the support and selection colors.
	 */
	public static final Color COLOR_LAYER_TORQUE_HELPES = new Color(255, 142, 171);	
	public static final Color COLOR_LAYER_TENSION = new Color(142, 212, 255);	


	// ---------------------------------------------------------------------------
	// DEFINES - STROKES
	
	/**  2.5F */
	static final float DASH[] = { 2.5F };

	/**  1.0F */
	static final float DASH_FINE[] = { 1.0F };

	/** Strokewidth= 0.5f */
	static final BasicStroke BASICSTROKE = new BasicStroke( 0.5f ); 
	
	/** Strokewidth= 0.5f and dashwidth= ADefines.DASH */
	public static final Stroke STROKE_DASHED = new BasicStroke( 0.5F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, DASH, 0 );

	/** Strokewidth= 0.5f and dashwidth= ADefines.DASH */
	public static final Stroke STROKE_DASHED_ROUGH = new BasicStroke( 0.5F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, DASH, 0 );

	/** Strokewidth= 0.5f and dashwidth= ADefines.DASH_FINE */
	public static final Stroke STROKE_DASHED_FINE = new BasicStroke( 0.5F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0,	DASH_FINE, 0 );

	/** 40.0F, 8.0F, 2.0F, 8.0F */
	static final float CENTER_DASH[] = {40.0F, 8.0F, 2.0F, 8.0F};

	/** Strokewidth = 1.0F, dashwidth= CENTER_DASH, dashoffset= 0.0F	 */
	public static final BasicStroke LINE_CENTER = new BasicStroke(1.0F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0F, CENTER_DASH, 0.0F);

  /** Aussenliniendicke für Elemente */
	public static final float LINE_PRODUCT = 0.800F;

	/** Aussenliniendicke für Auflager */
	public static final float LINE_SUPPORT = 1.5F;

  /** Grössere Aussenliniendicke für DURCHSTANZ OBEN */
	static final float LINE_DO = 3.0F;	
	
	/** Aussenliniendicke für Aussparungen */
  static final float LINE_AUSSPARUNG = 1.20F;
  
	/** Font of the status bar */
  static final Font STATUS_BAR_FONT = new Font("Dialog", Font.PLAIN, 10);	
	
	// ---------------------------------------------------------------------------
	// DEFINES
	static final String[] DEFAULT_PROJECTFILE_CONSTRUCTION = new String[] { "LABEL_PROJECT_NAME", 
																																	 "LABEL_ORDER_BUILDING_PART" };
	
  /**
   * These values are keys, not display text.
   */
  public static final String DEFAULT_PROJECT_NAME   = "DEFAULT_PROJECT_NAME";
  public static final String DEFAULT_LIEFERADR      = "DEFAULT_LIEFERADRESSE";
  public static final String DEFAULT_BAUUNTERNEHMER = "DEFAULT_BAUUNTERNEHMER";

	/** Word: < - Orientierungsbuchstabe zur Eingabe von Positionsnamen */
	static final String DEFAULT_POSITION_NAME_START = "<";
  /** Word: > - Positionsnamenspresenter */	
	static final String DEFAULT_POSITION_NAME_END = ">";
  
  /** Default mail server host */
  static final String DEFAULT_MAIL_SERVER = "mail.example";
  
	// ---------------------------------------------------------------------------
	// CMD DEFINES
	/** Word: COMBO */
	public static final String COMBO = "COMBO";  

	/** Word: BUTTON */
	public static final String BUTTON = "BUTTON";  
		
	/** Word: RESULTS */
	public static final String CARD_RESULTS = "RESULTS";

	/** Word: INPUT */
	public static final String CARD_INPUT = "INPUT";
	
	/** Word: MESSAGE */
	public static final String CARD_MESSAGE = "MESSAGE";
	
	/** Word: EMPTY */
	public static final String CARD_EMPTY = "EMPTY";	

	/** Word: SOLUTIONS */
	public static final String CARD_SOLUTIONS = "SOLUTIONS";	
	
	// ---------------------------------------------------------------------------
	// DEFINES - BEZIEHUNGSPFLEGE ProjectFile, Position, Product 	
  /** Word: A - Code für das Feld LieferTermin */
	static final char CODE_PROJECT_LIEFERTERMIN = 'A';
	/** Word: B - Code für das Feld BestellTermin */	
	static final char CODE_PROJECT_BESTELLTERMIN = 'B';
	/** Word: H - Code für das Feld ProduktName */	
	static final char CODE_POSITION_PRODUCT = 'H';
	/** Word: I - Code für das Feld Position TYP */	
	static final char CODE_POSITION_TYP = 'I';
	/** Word: K - Code für das Feld BemerkungPos */	
	static final char CODE_POSITION_COMMENT = 'K';
	/** Word: L - Code für das Feld Position ColorCode */
	static final char CODE_POSITION_COLOR_CODE = 'L';
	
	/** Classpath of the main class of the application. */
	static final String ANCOPLUS_MAIN_CLASS_PATH = "/com/dradaren/ancotube/AncoTube.class";

	// ---------------------------------------------------------------------------
	// DEFINES - CLASSES
  /** Word: Rechteck  */
	static final String CALCULATION_CLASS_SUPPORT_FORM_RECHTECK = "Rechteck";
	
  /** Word: Titelblatt  */
	static final String PRINT_CLASS_TITELBLATT = "Titelblatt";
  /** Word: Bemessungsblatt  */
	public static final String PRINT_CLASS_BEMESSUNGSBLATT = "Bemessungsblatt";
  /** Word: Submission  */
	static final String PRINT_CLASS_SUBMISSION = "Submission";	
  /** Word: Daten  */
	static final String PRINT_CLASS_DATEN = "Daten";
  /** Word: Bestellblatt  */
	public static final String PRINT_CLASS_BESTELLBLATT = "Bestellblatt";
  /** Word: Etikette  */
	static final String PRINT_CLASS_ETIKETTE = "Etikette";
  /** Word: ProduktionsZeichungen  */
	public static final String PRINT_CLASS_PRODUCTION = "ProduktionsZeichungen";
  /** Word: ProduktionsEtiketten  */
	static final String PRINT_CLASS_RRODUCTION_ETIKETTE = "ProduktionsEtiketten";

	/**
	 * These print class names are used as identifiers; change them only together with whatever
	 * looks them up by name.
	 */
	static final String PRINT_CLASS_ZEUS_CALCULATION_LIST = "ZeusKalkulationsListe";
	static final String PRINT_CLASS_ZEUS_CALCULATION = "ZeusKalkulation";
	
	
	// ---------------------------------------------------------------------------
	// DEFINES - ACTIONS
	// ---------------------------------------------------------------------------
	/** Integer value: 0 - Key to set the focus on INPUT AREA POSITION_NAME */
	static final int FOCUS_POSITION_NAME                   = 0;
	/** Integer value: 1 - Key to set the focus on INPUT AREA POSITION_NAME_CUSTOMER */
	static final int FOCUS_POSITION_NAME_CUSTOMER          = 1;
	/** Integer value: 2 - Key to set the focus on INPUT AREA NUMBER OF SUPPORTS */
	static final int FOCUS_SUPPORT_NUMBER                  = 2;
	/** Integer value: 10 - Key to set the focus on INPUT AREA POINT LOAD Qr */
	static final int FOCUS_LOAD_QR                         = 10;
	/** Integer value: 11 - Key to set the focus on INPUT AREA DISTRIBUTED LOAD Q */
	static final int FOCUS_LOAD_Q                          = 11;	
	/** Integer value: 63 - Key to set the focus on RESULTS TABLE VALUE TYP1 */
	static final int FOCUS_RESULT_APTYPE1                  = 63;	
	/** Integer value: 64 - Key to set the focus on RESULTS TABLE VALUE TYP2 */
	static final int FOCUS_RESULT_APTYPE2                  = 64;	
	/** Integer value: 65 - Key to set the focus on RESULTS TABLE VALUE TYP3 */
	static final int FOCUS_RESULT_APTYPE3                  = 65;		
	/** Integer value: 66 - Key to set the focus on RESULTS TABLE VALUE NUMBER1 */
	static final int FOCUS_RESULT_APNUMBER1                = 66;	
	/** Integer value: 67 - Key to set the focus on RESULTS TABLE VALUE NUMBER2 */
	static final int FOCUS_RESULT_APNUMBER2                = 67;	
	/** Integer value: 68 - Key to set the focus on RESULTS TABLE VALUE NUMBER3 */
	static final int FOCUS_RESULT_APNUMBER3                = 68;	
	/** Integer value: 69 - Key to set the focus on RESULTS TABLE VALUE ZeusType */
	static final int FOCUS_RESULT_ZEUSTYPE                 = 69;	
	
	/**
	 * Project-field focus keys continue from 69; every focus key must stay unique.
	 */
	static final int FOCUS_PROJECT_NUMBER = 70;
	static final int FOCUS_PROJECT_NAME = 71;
	static final int FOCUS_PROJECT_BUILDING_PART = 72;
	static final int FOCUS_PROJECT_PLAN_NUMBER = 73;
	static final int FOCUS_PROJECT_CREATION_DATE = 74;
	static final int FOCUS_PROJECT_EXPERT = 75;

	/**
	 * These share 120 and 121 with ACTION_DELETE_POSITION and ACTION_CALCULATE_POSITION, so focus
	 * keys and action keys must not be mixed in one dispatch.
	 */
	static final int FOCUS_TESTINTERFACE_TESTFILE = 120;
	static final int FOCUS_TESTINTERFACE_RESULTFILE = 121;	

	/** Integer value: 1 - Key to create a new project */
	public static final int ACTION_NEW_PROJECT     = 1;
	/** Integer value: 2 - Key to open an existing project */
	public static final int ACTION_OPEN_PROJECT    = 2;
	/** Integer value: 3 - Key to save the current project */
	public static final int ACTION_SAVE_PROJECT    = 3;
	/** Integer value: 4 - Key to save the current project as */
	public static final int ACTION_SAVE_AS_PROJECT = 4;
	/** Integer value: 5 - Key to send a project per e-mail */
	public static final int ACTION_SEND_PROJECT    = 5;
	/** Integer value: 6 - Key to export data into an excel sheet */
	public static final int ACTION_EXPORT_DATA     = 6;
	/** Integer value: 7 - Key to export graphics into a jpg picture */
	public static final int ACTION_EXPORT_GRAPHIC  = 7;
	/** Integer value: 8 - Key to import projects or import e-mailed data */
	public static final int ACTION_IMPORT          = 8;
	/** Integer value: 9 - Key to open the print dialog */
	public static final int ACTION_PRINT           = 9;
	/** Integer value: 10 - Key to open the print setup dialog */
	public static final int ACTION_PRINT_SETUP     = 10;
	/** Integer value: 11 - Key to open the print preview */
	public static final int ACTION_PREVIEW         = 11;
	/** Integer value: 12 - Key to open the registration dialog */
	public static final int ACTION_REGISTRATION    = 12;
	/** Integer value: 13 - Key to exit */
	public static final int ACTION_EXIT            = 13;

	/** Integer value: 15 - Key to print the current document */
	public static final int ACTION_PRINT_CURRENT_DOCUMENT= 15;
	/** Integer value: 16 - Key to print the titelpage */
	public static final int ACTION_PRINT_TITELBLATT= 16;	
	/**
	 * 16 + 1 = 17; the print keys up to 25 are derived from ACTION_PRINT_TITELBLATT, so changing
	 * it shifts all of them.
	 */
	public static final int ACTION_PRINT_TOTAL     = ACTION_PRINT_TITELBLATT + 1;
	/** Integer value: 18 - Key to print the montageplan of an opened position */
	public static final int ACTION_PRINT_MONTAGE   = ACTION_PRINT_TITELBLATT + 2;
	/** Integer value: 19 - Key to print alle montageplans of all opened position */
	public static final int ACTION_PRINT_ALL_MONTAGE= ACTION_PRINT_TITELBLATT + 3;
	/** Integer value: 20 - Key to print the bemessungsblatt of an opened position */
	public static final int ACTION_PRINT_BEMESSUNG = ACTION_PRINT_TITELBLATT + 4;
	/** Integer value: 21 - Key to print alle bemessungsblatts of all opened position */
	public static final int ACTION_PRINT_ALL_BEMESSUNG = ACTION_PRINT_TITELBLATT + 5;
	/** Integer value: 22 - Key to print the submission of all opened position */
	public static final int ACTION_PRINT_SUBMISSION= ACTION_PRINT_TITELBLATT + 6;
	/** Integer value: 23 - Key to print the data of an opened position */
	public static final int ACTION_PRINT_DATEN      = ACTION_PRINT_TITELBLATT + 7;
	/** Integer value: 24 - Key to print the order sheet of an opened position */
	public static final int ACTION_PRINT_BESTELLUNG  = ACTION_PRINT_TITELBLATT + 8;
	/** Integer value: 25 - Key to print the registration dialog */
	public static final int ACTION_PRINT_REGISTRATION  = ACTION_PRINT_TITELBLATT + 9;
	/** Integer value: 26 - Key to print the production data of an opened position */
	public static final int ACTION_PRINT_PRODUCTION      = 26;
	/** Integer value: 27 - Key to print the production labels of an opened position */
	public static final int ACTION_PRINT_ETIKETTE = 27;
	/** Integer value: 28 - Key to print the production data of all opened position */
	public static final int ACTION_PRINT_ALL_PRODUCTION = 28;
  /** Integer value: 29 - Key to print the production labels of all opened position */	
	public static final int ACTION_PRINT_ALL_PRODUCTION_ETIKETTE = 29;

	/** Integer value: 1000 - Key to print an preview of the bemessungsblatt */
	public static final int ACTION_PRINT_PREVIEW_BEMESSUNG= 1000;
	/** Integer value: 1001 - Key to print an preview of the montageplan */
	public static final int ACTION_PRINT_PREVIEW_MONTAGE  = 1001;
	/** Integer value: 1002 - Key to print an preview of the submission */
	public static final int ACTION_PRINT_PREVIEW_SUBMISSION= 1002;
	/** Integer value: 1003 - Key to print an preview of the order sheet */
	public static final int ACTION_PRINT_PREVIEW_BESTELLUNG= 1003;	
  /** Integer value: 1004 - Key to print an preview of the data sheets */	
	public static final int ACTION_PRINT_PREVIEW_DATEN   = 1004;	
  /** Integer value: 1005 - Key to print an preview of all documents */	
	public static final int ACTION_PRINT_PREVIEW_TOTAL   = 1005;	
	/** Integer value: 1006 - Key to print an preview of all production graphics */	
	public static final int ACTION_PRINT_PREVIEW_PRODUCTION   = 1006;	
	/** Integer value: 1007 - Key to print an preview of all production etikette */
	public static final int ACTION_PRINT_PREVIEW_PRODUCTION_ETIKETTE   = 1007;	
	/** Integer value: 1008 - Key to print an preview of the selected production calculation */
	public static final int ACTION_PRINT_PREVIEW_PRODUCTION_CALCULATION   = ACTION_PRINT_PREVIEW_PRODUCTION_ETIKETTE + 1;

	/** Integer value: 44 - Key to set the language into german */
	public static final int ACTION_LANGUAGE_D  = 44;
	/** Integer value: 45 - Key to set the language into french */
	public static final int ACTION_LANGUAGE_F  = 45;
	/** Integer value: 46 - Key to set the language into italian */
	public static final int ACTION_LANGUAGE_I  = 46;
	/** Integer value: 47 - Key to set the language into english */
	public static final int ACTION_LANGUAGE_E  = 47;
	/** Integer value: 48 - Key to set the language into hungarian */
	public static final int ACTION_LANGUAGE_HU = 48;
	/** Integer value: 49 - Key to set the language into bulgaria  */
	public static final int ACTION_LANGUAGE_BG = 49;
	/** Integer value: 50 - Key to set the language into spanish */
	public static final int ACTION_LANGUAGE_ES = 50;
	/** Integer value: 51 - Key to set the language into nederland */
	public static final int ACTION_LANGUAGE_NL = 51;
	/** Integer value: 52 - Key to set the language into polnisch */
	public static final int ACTION_LANGUAGE_PL = 52;
	/** Integer value: 53 - Key to set the language into slovenia */
	public static final int ACTION_LANGUAGE_SI = 53;

	/** Integer value: 55 - Key to set the language into swiss */
	public static final int ACTION_TERMINOLOGIE_CH = 55;
	/** Integer value: 56 - Key to set the language into germany */
	public static final int ACTION_TERMINOLOGIE_DE = 56;

	/** Integer value: 58 - Key to set SIA/ZUL-Combo-Box into ZUL */
	public static final int ACTION_MODUL_ZUL = 58;
	/** Integer value: 59 - Key to set SIA/ZUL-Combo-Box into SIA */
	public static final int ACTION_MODUL_SIA262 = 59;

	/** Integer value: 60 - Key to set the SIZE of the screen to SMALL */
	public static final int ACTION_SCREEN_SMALL = 60;
	/** Integer value: 61 - Key to set the SIZE of the screen to BIG */
	public static final int ACTION_SCREEN_BIG = 61;
	/** Integer value: 62 - Key to set the SIZE of the screen to FULLSIZE */
	public static final int ACTION_SCREEN_FULLSIZE = 62;	

	/** Integer value: 65 - Key to set the calculation-method to DEFAULT */
	public static final int ACTION_CALCULATION_DEFAULT= 65;	

	/** Integer value: 73 - Key to open the anchor dialog */
	public static final int ACTION_ANCHOR_DIAMETER= 73;	

	/** Integer value: 75 - Key to open the BackUp dialog */
	public static final int ACTION_BU= 75;
	/** Integer value: 76 - Key to open the BackUp-Table-Top dialog */	
	public static final int ACTION_BU_TOP = 76;
	/** Integer value: 77 - Key to open the BackUp-Table-Bottom dialog */
	public static final int ACTION_BU_BOTTOM = 77;
	/** Integer value: 78 - Key to open the BackUp-Cup dialog */
	public static final int ACTION_BU_CUP = 78;

	/** Integer value: 83 - Key to open the concrete-quality dialog */
	public static final int ACTION_CONCRETE_QUALITIES= 83;
	/** Integer value: 84 - Key to open the steel-quality dialog */
	public static final int ACTION_STEEL_QUALITIES= 84;
	/** Integer value: 85 - Key to open the default dialog */
	public static final int ACTION_DEFAULTS= 85;

	/** Integer value: 90 - Key to open the html-help-system with the first page of the offline-help */
	public static final int ACTION_HELP_OFFLINEHELP   = 90;
	/** Integer value: 91 - Key to open the html-help onlinehelp page */
	public static final int ACTION_HELP_ONLINEHELP    = 91;
	/** Integer value: 92 - Key to open the quickHelp message */
	public static final int ACTION_HELP_QUICKHELP  = 92;	
	/** Integer value: 93 - Key to open the Releasenotes Site */
	public static final int ACTION_HELP_RELEASENOTES  = 93;	
	/** Integer value: 94 - Key to open the online update site */
	public static final int ACTION_HELP_ONLINEUPDATE  = 94;		
	/** Integer value: 95 - Key to open the technical data sheets */
	public static final int ACTION_HELP_DATA_SHEETS = 95;	

	/** Integer value: 102 - Key to open the BugTracker-site */
	public static final int ACTION_INTERNET_BUGTRACKER = 102;	

	/** Integer value: 110 - Key to CHANGE the screen mode between expanded and reduced */
	public static final int ACTION_CHANGE_DISPLAY_MODE = 110;	

	/** Integer value: 113 - Key for StockList-Dialog - OK- Button */
	public static final int ACTION_STOCKLIST_DIALOG_OK = 113;
	/** Integer value: 114 - Key for StockList-Dialog - CANCEL- Button */	
	public static final int ACTION_STOCKLIST_DIALOG_CANCEL = 114;
	/** Integer value: 115 - Key for StockList-Dialog - COMPRESS- Button */
	public static final int ACTION_STOCKLIST_DIALOG_COMPRESS = 115;	

	/** Integer value: 120 - Key to DELETE a selected position */
	public static final int ACTION_DELETE_POSITION  = 120;
  /** Integer value: 121 - Key to CALCULATE the selected position */	
	public static final int ACTION_CALCULATE_POSITION = 121;
  /** Integer value: 122 - Key to CREATE a new position */	
	public static final int ACTION_NEW_POSITION     = 122;
	/** Integer value: 123 - Key to open RECOMMENDATION Dialog */	
	public static final int ACTION_RECOMMEND        = 123;
	/** Integer value: 124 - Key to RELOAD CUBUS information files */	
	public static final int ACTION_CUBUS            = 124;
	/** Integer value: 125 - Key to CREATE a DXF file */
	public static final int ACTION_DXF              = 125;
	/** Integer value: 126 - Key to open the MANUAL ENTRY Dialog */
	public static final int ACTION_MANUAL_ENTRY     = 126;
	/** Integer value: 127 - Key to chose normal krFactor */
	public static final int ACTION_KR_FACTOR_NORMAL   = 127;
	/** Integer value: 128 - Key to chose special krFactor */
	public static final int ACTION_KR_FACTOR_SPECIAL  = 128;
	/** Integer value: 130 - Key to toggle PROPERTIES SPLITTING Menu */
	public static final int ACTION_PROPERTIES_SPLITTING= 130;
	/** Integer value: 140 - Key to set the qr from the input area*/
	public static final int ACTION_Q_USER_DEFINED      = 140;

	/** Integer value: 150 - Key to indicate BUTTON OK (pressed) */
	public static final int BUTTON_KEY_OK           = 150;
	/** Integer value: 151 - Key to indicate BUTTON CANCEL (pressed) */
	public static final int BUTTON_KEY_CANCEL       = 151;
	/** Integer value: 170 - Key to RESET all hints */
	public static final int ACTION_SYSTEM_RESET_HINTS = 170;
	
	/** Integer value: 171 - Key to open a testfile */
	public static final int ACTION_TESTINTERFACE_TESTFILE = 171;
	/** Integer value: 172 - Key to set a result file */
	public static final int ACTION_TESTINTERFACE_RESULTFILE = 172;	
	/** Integer value: 173 - Key to define a reference file */	
	public static final int ACTION_TESTINTERFACE_REFERENCEFILE = 173;
	/** Integer value: 174 - Key to START the generation of a testinterface */	
	public static final int ACTION_TESTINTERFACE_START = 174;
	/** Integer value: 175 - Key to load the concretetable*/	
	public static final int ACTION_LOAD_BETONTABLE = 175;
	/** Integer value: 176 - Key to start the testgenerator */		
	public static final int ACTION_TESTGENERATOR_START = 176;
	/** Integer value: 177 - Key to start the compare */	
	public static final int ACTION_TESTINTERFACE_COMPARE = 177;
	
  /** Integer value: 190 - Key to control of grahpviewer is showing (initializing Classes) */
	public static final int ACTION_GRAPH_VIEWER_IS_SHOWING       = 190;

	/** String value: ACTION_COMMAND_SOLUTION_WITH_ANCOTUBE - Key to request ImageData from ancotube */
	public static final String ACTION_COMMAND_SOLUTION_WITH_ANCOTUBE= "ACTION_COMMAND_SOLUTION_WITH_ANCOTUBE";
	/** String value: ACTION_COMMAND_SOLUTION_WITHOUT_ANCOTUBE"- Key to delete ImageData */
	public static final String ACTION_COMMAND_SOLUTION_WITHOUT_ANCOTUBE= "ACTION_COMMAND_SOLUTION_WITHOUT_ANCOTUBE";	

	// ----
	/** String value: dxfExport */
	public static final String GRAPHICS_ACTION_DXF_EXPORT = "dxfExport";;
	/** String value: ifcExport */
	public static final String GRAPHICS_ACTION_IFC_EXPORT = "ifcExport";

	/** Integer value: 400 */
	public static final int ADD_DELTA_ALPHA= 400;
	/** Integer value: 401 */	
	public static final int REMOVE_DELTA_ALPHA= 401;
	/** Integer value: 402 */	
	public static final int ADD_FORBIDDEN_ZONE= 402;
	/** Integer value: 403 */	
	public static final int REMOVE_FORBIDDEN_ZONE= 403;

	/** Integer value: 410 */	
	public static final int ARRAY_TYPE_UI= 410;
	/** Integer value: 411 */	
	public static final int ARRAY_TYPE_UA= 411;	

	/** Integer value: 1 */	
	public static final int DISPLAY_MODE_EXPANDED = 1;
	/** Integer value: 2 */	
	public static final int DISPLAY_MODE_REDUCED = 2;
	
	// ---------------------------------------------------------------------------
	// DEFINES - FONT
	/**  Dialog - Plain - 9 */
	static final Font FONT_DIALOG_PLAIN_9 = new Font("Dialog", Font.PLAIN, 9);
	/**  Dialog - Plain - 10 */
	static final Font FONT_DIALOG_PLAIN_10 = new Font("Dialog", Font.PLAIN, 10);	
	/**  Dialog - Bold - 11 */
	public static final Font FONT_DIALOG_BOLD_11 = new Font("Dialog", Font.BOLD, 11);
	/**  Dialog - Bold - 12 */
	public static final Font FONT_DIALOG_BOLD_12 = new Font("Dialog", Font.BOLD, 12);

	/**  Dialog - Italic - 12 */
	static final Font FONT_ITALIC = new Font("Dialog", Font.ITALIC, 12);
	/**  Dialog - Italic Bold - 10 */
	static final Font FONT_ITALIC_BOLD_10 = new Font("Dialog", Font.ITALIC | Font.BOLD, 10);

	/**  SansSerif - Bold - 10 */
	public static final Font FONT_SANSSERIF_BOLD_10 = new Font("SansSerif", Font.BOLD, 10);
	/**  SansSerif - Bold - 16 */
	public static final Font FONT_SANSSERIF_BOLD_16 = new Font("SansSerif", Font.BOLD, 16);
	/**  SansSerif - Bold - 20 */
	public static final Font FONT_SANSSERIF_BOLD_20 = new Font("SansSerif", Font.BOLD, 20);
  /**  SansSerif - Bold - 30 */
	public static final Font FONT_SANSSERIF_BOLD_30 = new Font("SansSerif", Font.BOLD, 30);	

	/**  SansSerif - Plain - 20 */
	static final Font FONT_SANSSERIF_PLAIN_20 = new Font("SansSerif", Font.PLAIN, 20);
	/**  SansSerif - Plain - 16 */
	static final Font FONT_SANSSERIF_PLAIN_16 = new Font("SansSerif", Font.PLAIN, 16);
	/**  SansSerif - Plain - 12 */
	public static final Font FONT_SANSSERIF_PLAIN_12 = new Font("SansSerif", Font.PLAIN, 12);
	/**  SansSerif - Plain - 14 */
	static final Font FONT_SANSSERIF_PLAIN_14 = new Font("SansSerif", Font.PLAIN, 14);	
	/**  SansSerif - Plain - 10 */
	public static final Font FONT_SANSSERIF_PLAIN_10 = new Font("SansSerif", Font.PLAIN, 10);	

	/**  Monospaced - Plain - 10 */
	public static final Font FONT_MONOSPACED_10 = new Font("Monospaced", Font.PLAIN, 10);


	// ---------------------------------------------------------------------------
	// DEFINES - COMMANDS and OTHERS	
	static final String[] NORMS = new String[]{ "SIA262", "ZUL", "DIN1045-1" };
	
	/** Word: yes */
	static final String OPTION_YES = "yes";
	/** Word: no */
	static final String OPTION_NO = "no";

	/** Word: intro */	
	static final String HELPSYSTEM_MENU_OFFLINEHELP = "intro";

	/** Integer value: 1299 */	
	static final int ACCESS_BASIC_VERSION_EXPIRY_DATE = 1299;;
	/** String value: 43535 */	
	static final String ACCESS_BASIC_VERSION = "43535";
	/** Integer value: 1 */	
	public static final long ACCESS_START_APPLICATION=1;
	/** Integer value: 4 */		
	public static final long ACCESS_PRODUKTION=4;
	/** Integer value: 16 */		
	public static final long ACCESS_ETIKETT=16;
	/** Integer value: 256 */		
	public static final long ACCESS_SAVE_PROJECT=256;
	
	/** Integer value: 1024 */		
	public static final long ACCESS_SELECT_ENGINEER=1024;
	/** Integer value: 2048 */		
	public static final long ACCESS_SPECIAL_OPENINGS=2048;
	
	/** Integer value: 4096 */		
	public static final long ACCESS_DEFAULT_USER=4096;
	/** Integer value: 8192 */		
	public static final long ACCESS_DEFAULT_INITIALIZING=8192;	
	/** Integer value: 16384 */		
	public static final long ACCESS_DEFAULT_DATABASE=16384;

	/** Integer value: 65536 */		
	public static final long ACCESS_TESTINTERFACE=65536;
	/** Integer value: 256*512= 131072 */		
	public static final long ACCESS_EXPORT_IMPORT_XLS= 131072;
	/** Long value: 1048576 */		
	public static final long ACCESS_DEVELOPMENT = 1048576;
	
	// ---------------------------------------------------------------------------
	// DEFINES - RETURN VALUES
	/** Word: <b>return NOK</b>	*/	
	static final int RETURN_NOK = 1; 
	/** Word: <b>return NOK_BIG_QRMAX</b>	*/		
	static final int RETURN_NOK_BIG_QRMAX=2;
	/** Word: <b>return OK</b>	*/		
	public static final int RETURN_OK= 3;
	/** Word: <b>return UPDATE</b>	*/		
	public static final int RETURN_UPDATE= 6;	
	/** Word: <b>return NEW</b>	*/		
	static final int RETURN_NEW   = 7;		
	/** Word: <b>return CANCEL</b> */		
	static final int RETURN_CANCEL= 8;							
	/** Word: <b>return DISCARD</b>*/		
	static final int RETURN_DISCARD= 9;


	// ---------------------------------------------------------------------------
	// DEFINES FOR MESSAGE	
	/** Word: PLEASE_RECALCULATE */
	public static final String INFO_PLEASE_RECALCULATE_KEY =("INFO_PLEASE_RECALCULATE");
	
	
}
