/*
 * Gathers the program-wide constants into one interface: file names and extensions, resource
 * paths, icons, formatters, colours, strokes, fonts, defaults, option lists, bit flags, and the
 * int and String ids that tag actions, focus fields, combo boxes, cards and drawing elements.
 * Classes read them by implementing the interface or by qualified name, and the two extended
 * library interfaces add further keys such as the LABEL_ names used here. Primitive and String
 * fields set from constant expressions are copied into each reading class at compile time, so
 * changing one needs those classes recompiled. Several arrays are parallel, read with one shared
 * index.
 */
package com.dradaren.anco2002;

import ch.aliter.jALib.project.util.ALibProjectKeys;
import ch.aliter.jALib.properties.util.ALibPropertiesKeys;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Declares no methods; every field of an interface is implicitly public, static and final, so the
 * written modifiers change nothing. The Icon, format, Color, stroke and Font initializers run
 * once, in textual order, the first time a non-constant field is read; reading a compile-time
 * constant such as a String or int literal field does not start that initialization.
 */
public interface ADefines extends ALibPropertiesKeys, ALibProjectKeys {

  // -----------------------------------------------------------------------------------------------------
  // PROGRAM
  // -----------------------------------------------------------------------------------------------------
  public static final String VERSION_LIMIT_3 = "4.6.02";
  public static final String VERSION_LIMIT_2 = "4.4.18";
  public static final String VERSION_LIMIT_1 = "3.1.01";

  /**
   * The value ends in a space, so text concatenated after it, such as a version, comes out already
   * separated; trimming or exact comparison has to account for that trailing space.
   */
  public static final String PROGRAM_NAME = "ancoPLUS ";
  public static final String DEVELOPER = "Vendor AG";
  public static final String DEVELOPER_HOMEPAGE = "www.vendor.example";
  public static final String COPYRIGHT_DATE = "(c)2002-2020";
  public static final String JAVA_VERSION = "1.7";

  public static final String ZONE_A_KEY = "DEFAULT_SUB_POSITION_NAME_ZONE_A";
  public static final String ZONE_B_KEY = "DEFAULT_SUB_POSITION_NAME_ZONE_B";

  public static final String MODULE_GROUP_NORM = "norm";

  public static final int LS_MULTIPLIER = 4;

  // Abweichungstolleranz für Checks internal/external bei Anco2001 update, als Faktor der Maxpostion x10
  public static final int CU_TOLERANCE = 5;

  public static enum CalculationSolution {
    NO_SOLUTION,
    SHOW_ONE_SOLUTION,
    SHOW_TWO_SOLUTIONS_NO_REINF,
    SHOW_TWO_SOLUTIONS_WITH_REINF,
    CALCULATE_ONE_SOLUTION,
    CALCULATE_TWO_SOLUTIONS_NO_REINF,
    CALCULATE_TWO_SOLUTIONS_WITH_REINF
  }

  // -----------------------------------------------------------------------------------------------------
  // USER / FILENAMES
  // -----------------------------------------------------------------------------------------------------
  public static final String USER_DRADAREN = "dradaren";
  /**
   * USER_DRADAREN above and this are lower-case plain names; user names read at run time are
   * separate String objects, so compare them with equals rather than ==.
   */
  public static final String USER_DEFAULT = "default";

  /**
   * Each extension includes its leading dot, so it is appended straight to a base name: "plan" +
   * FILE_EXTENSION gives "plan.acp". The six extensions on these lines are all distinct, so a
   * file's kind can be told from its suffix with endsWith.
   */
  public static final String FILE_EXTENSION = ".acp";
  public static final String ANCOSANFILE_EXTENSION = ".acs";
  public static final String ANCOPLUSSCHUB_FILE_EXTENSION = ".aps";
  public static final String PRODUCTIONFILE_EXTENSION = ".apr";
  public static final String AZGENERATOR_FILE_EXTENSION = ".azg";
  public static final String LOCKFILE_EXTENSION = ".lck";
  /**
   * Slashes on both sides let it sit between a directory and a file name with no extra separator:
   * dir + PATH_PRODUCTION + name.
   */
  public static final String PATH_PRODUCTION = "/production/";
  /**
   * Reuses the same ".acp" suffix as FILE_EXTENSION; the leading slash here and on the FILE_ paths
   * below lets each be appended directly to a base directory string.
   */
  public static final String FILE_PROPERTIES = "/data/properties.acp";
  public static final String FILE_DATABASE = "/database"; // default Datenbank
  public static final String FILE_DRADAREN_ADDRESS = "/dradaren";
  public static final String FILE_INITIAL_DB = "/init.cfg";
  /**
   * No leading slash, so Class.getResource resolves names built from it relative to the package of
   * the class it is called on, here MAIN_CLASS; APP_IMAGE_FILE and every COLUMN_ICON_ path depend
   * on that.
   */
  public static final String FILE_ICONS = "icons/";
  public static final String FILE_TEXT_RESOURCE = "resources.TextResource";
  public static final String FILE_HELP_SET = "helpset.hs";
  public static final String FILE_QUICK_HELP = "quickHelp";
  public static final String FILE_RELEASENOTES = "releasenotes";

  /**
   * Anchor class for every getResource call in this interface; pointing this field at a class in
   * another package changes where all icon and image lookups search.
   */
  public static final Class<?> MAIN_CLASS = AGlobals.class;
  /**
   * Built from FILE_ICONS, so it reads "icons/ancoImage.jpg" and resolves like the icon paths
   * below.
   */
  public static final String APP_IMAGE_FILE = FILE_ICONS + "ancoImage.jpg";

  // -----------------------------------------------------------------------------------------------------
  // COLUMN ICONS
  // -----------------------------------------------------------------------------------------------------
  public static final Icon COLUMN_ICON_FORM_RECHTECK = new ImageIcon(MAIN_CLASS.getResource(FILE_ICONS + "formRechteck.gif"));
  /**
   * Each ImageIcon is built during interface initialization from the URL that getResource returns;
   * if a GIF is missing from the classpath getResource returns null, the ImageIcon(URL)
   * constructor throws, the interface fails to initialize, and every later read of its
   * non-constant fields throws NoClassDefFoundError.
   */
  public static final Icon COLUMN_ICON_FORM_RUND = new ImageIcon(MAIN_CLASS.getResource(FILE_ICONS + "formRund.gif"));
  public static final Icon COLUMN_ICON_FORM_OVAL = new ImageIcon(MAIN_CLASS.getResource(FILE_ICONS + "formOval.gif"));

  /**
   * The three slab icons match the three entries of OPTION_DECKE by name, as the form icons above
   * match the three of OPTION_FORM.
   */
  public static final Icon COLUMN_ICON_PLATTE_BODEN = new ImageIcon(MAIN_CLASS.getResource(FILE_ICONS + "platteBoden.gif"));
  public static final Icon COLUMN_ICON_PLATTE_FLACH = new ImageIcon(MAIN_CLASS.getResource(FILE_ICONS + "platteDecke.gif"));
  public static final Icon COLUMN_ICON_PLATTE_FUNDAMENT = new ImageIcon(MAIN_CLASS.getResource(FILE_ICONS + "platteFundament.gif"));

  /**
   * Inner, edge and corner positions each come in rectangle, round and oval variants, nine icons
   * in all; the two wall icons that follow have no shape variants.
   */
  public static final Icon COLUMN_ICON_LAGE_INNEN_RECHECK = new ImageIcon(MAIN_CLASS.getResource(FILE_ICONS + "lageInnenRechteck.gif"));
  public static final Icon COLUMN_ICON_LAGE_INNEN_RUND = new ImageIcon(MAIN_CLASS.getResource(FILE_ICONS + "lageInnenRund.gif"));
  public static final Icon COLUMN_ICON_LAGE_INNEN_OVAL = new ImageIcon(MAIN_CLASS.getResource(FILE_ICONS + "lageInnenOval.gif"));
  public static final Icon COLUMN_ICON_LAGE_RAND_RECHECK = new ImageIcon(MAIN_CLASS.getResource(FILE_ICONS + "lageRandRechteck.gif"));
  public static final Icon COLUMN_ICON_LAGE_RAND_RUND = new ImageIcon(MAIN_CLASS.getResource(FILE_ICONS + "lageRandRund.gif"));
  public static final Icon COLUMN_ICON_LAGE_RAND_OVAL = new ImageIcon(MAIN_CLASS.getResource(FILE_ICONS + "lageRandOval.gif"));
  public static final Icon COLUMN_ICON_LAGE_ECK_RECHECK = new ImageIcon(MAIN_CLASS.getResource(FILE_ICONS + "lageEckRechteck.gif"));
  public static final Icon COLUMN_ICON_LAGE_ECK_RUND = new ImageIcon(MAIN_CLASS.getResource(FILE_ICONS + "lageEckRund.gif"));
  public static final Icon COLUMN_ICON_LAGE_ECK_OVAL = new ImageIcon(MAIN_CLASS.getResource(FILE_ICONS + "lageEckOval.gif"));
  public static final Icon COLUMN_ICON_LAGE_WANDENDE = new ImageIcon(MAIN_CLASS.getResource(FILE_ICONS + "lageWandende.gif"));
  public static final Icon COLUMN_ICON_LAGE_WANDINNEN = new ImageIcon(MAIN_CLASS.getResource(FILE_ICONS + "lageWandInnen.gif"));

  /**
   * Seven shear icons, one for each entry of OPTION_LAGE_SCHUB, named after the same LAGE_ values.
   */
  public static final Icon COLUMN_ICON_LAGE_MAUER_ZWEISEITIG = new ImageIcon(MAIN_CLASS.getResource(FILE_ICONS + "lageMauerZweiseitig.gif"));
  public static final Icon COLUMN_ICON_LAGE_MAUER_EINSEITIG = new ImageIcon(MAIN_CLASS.getResource(FILE_ICONS + "lageMauerEinseitig.gif"));
  public static final Icon COLUMN_ICON_LAGE_MAUER_VERSETZT = new ImageIcon(MAIN_CLASS.getResource(FILE_ICONS + "lageMauerVersetzt.gif"));
  public static final Icon COLUMN_ICON_LAGE_TRAEGER_EINSEITIG = new ImageIcon(MAIN_CLASS.getResource(FILE_ICONS + "lageTraegerEinseitig.gif"));
  public static final Icon COLUMN_ICON_LAGE_TRAEGER_ZWEISEITIG = new ImageIcon(MAIN_CLASS.getResource(FILE_ICONS + "lageTraegerZweiseitig.gif"));
  public static final Icon COLUMN_ICON_LAGE_UNTERZUG_EINSEITIG = new ImageIcon(MAIN_CLASS.getResource(FILE_ICONS + "lageUnterzugEinseitig.gif"));
  public static final Icon COLUMN_ICON_LAGE_UNTERZUG_ZWEISEITIG = new ImageIcon(MAIN_CLASS.getResource(FILE_ICONS + "lageUnterzugZweiseitig.gif"));

  // -----------------------------------------------------------------------------------------------------
  // INTERNET / ONLINEHILFE
  // -----------------------------------------------------------------------------------------------------
  public static final String INTERNET_MCT_UPDATE = "http://www.updates.example/ancoplus_update_pgm/";
  /**
   * Paths start with a slash and carry no host, so they are resolved against some base location;
   * the two differ only in the product folder.
   */
  public static final String HELP_MOVIE_ANCOPLUS_OPENINGS = "/helpMovies/ancoPLUS/Aussparungen/Aussparungen.html";
  public static final String HELP_MOVIE_ANCOSAN_OPENINGS = "/helpMovies/ancoSAN/Aussparungen/Aussparungen.html";

  /**
   * Each starts with '#', the URL fragment marker, so appending one to an HTML page address jumps
   * to the named anchor within that page.
   */
  public static final String HTML_LINK_BIG_LOAD = "#Link_BigLoad";
  public static final String HTML_LINK_CALCULATION_PROBLEM = "#Link_CalcProblem";

  // -----------------------------------------------------------------------------------------------------
  // FORMATTER
  // -----------------------------------------------------------------------------------------------------
  public static final SimpleDateFormat OBJECTID_FORMAT = new SimpleDateFormat("HHmmssSSS");
  /**
   * Like OBJECTID_FORMAT above, which renders only the time of day to the millisecond in nine
   * digits (14:05:09.042 gives "140509042"), these are single shared SimpleDateFormat instances.
   * DATE_TIME_FORMATTER puts " / " between the date part and the time part, and PNR_FORMATTER
   * yields a four-digit year followed by an underscore, so text appended after it is already
   * separated.
   */
  public static final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("dd.MM.yyyy");
  public static final SimpleDateFormat DATE_TIME_FORMATTER = new SimpleDateFormat("dd.MM.yyyy / HH:mm:ss");
  public static final SimpleDateFormat PNR_FORMATTER = new SimpleDateFormat("yyyy_");
  /**
   * DecimalFormat takes its symbols from the default locale, so the decimal separator may print as
   * a comma. Rounding is half-even: FORMAT_000 turns 3.14159 into 3.142, and FORMAT_ turns 2.5
   * into 2 but 3.5 into 4. The "#0" prefix keeps at least one integer digit, so 0.5 prints as 0.5
   * under FORMAT_0, not as .5.
   */
  public static final DecimalFormat FORMAT_000 = new DecimalFormat("#0.000");
  public static final DecimalFormat FORMAT_00 = new DecimalFormat("#0.00");
  public static final DecimalFormat FORMAT_0 = new DecimalFormat("#0.0");
  public static final DecimalFormat FORMAT_ = new DecimalFormat("#0");
  /**
   * Zero-padded whole numbers with no fraction: FORMAT0000 turns 7 into 0007 and FORMAT000 turns 7
   * into 007; longer numbers are not cut, so 12345 stays 12345.
   */
  public static final DecimalFormat FORMAT0000 = new DecimalFormat("0000");
  public static final DecimalFormat FORMAT000 = new DecimalFormat("000");

  // -----------------------------------------------------------------------------------------------------
  // COLORS / Fonts
  // -----------------------------------------------------------------------------------------------------
  public static final Color COLOR_FOCUS = new Color(250, 250, 150);
  public static final Color COLOR_SUPPORT = new Color(190, 255, 200);
  public static final Color COLOR_HIDDEN_SUPPORT = new Color(209, 255, 220);
  /**
   * COLOR_GROUND, COLOR_EMPTY and COLOR_TITLE_BAR_BACKGROUND hold the same 230/230/230 grey as
   * separate objects; Color.equals compares values so they are equal, yet changing one constant
   * here leaves the others as they are.
   */
  public static final Color COLOR_GROUND = new Color(230, 230, 230);
  public static final Color COLOR_UI = new Color(175, 225, 255);
  public static final Color COLOR_AUSSP = new Color(245, 245, 245);
  public static final Color COLOR_EMPTY = new Color(230, 230, 230);
  public static final Color COLOR_STAHLPILZ = new Color(107, 143, 255);                        // blau für Pilze in Auswertungsmatrix

  /**
   * The light tints keep one or two channels at 255 and the rest at 240 or 220; each _1 variant,
   * at 240, is paler than its _2 partner at 220.
   */
  public static final Color COLOR_LIGTH_YELLOW = new Color(255, 255, 220);                      //jEdit HTML Farbe hellgelb
  public static final Color COLOR_LIGTH_BLUE_1 = new Color(240, 255, 255);                      //jEdit HTML Farbe hellblau
  public static final Color COLOR_LIGTH_BLUE_2 = new Color(220, 255, 255);                      //jEdit HTML Farbe hellblau
  public static final Color COLOR_LIGTH_GREEN_1 = new Color(240, 255, 240);                     //jEdit HTML Farbe hellgrün
  public static final Color COLOR_LIGTH_GREEN_2 = new Color(220, 255, 220);                     //jEdit HTML Farbe hellgrün
  public static final Color COLOR_LIGTH_RED = new Color(255, 180, 140);

  public static final Color COLOR_AP_CONSTR_A = new Color(200, 0, 200);                          // violet constrcutive A for PMS and Tekla
  public static final Color COLOR_AP_CONSTR_B = new Color(200, 100, 0);                          // orange constrcutive B for PMS and Tekla
  public static final Color COLOR_AP_CONSTR_C = new Color(0, 230, 230);                          // cyan constrcutive C for PMS and Tekla
  public static final Color COLOR_AP_ANCHOR = new Color(255, 255, 0);                            // yellow for anchors

  public static final Color COLOR_ANCOSAN_NUT = new Color(220, 220, 0);
  public static final Color COLOR_AP_ANCHOR_WARNING = new Color(255, 180, 180);                  // hell rot für AnoPLUS Anchorlänge Warnung wenn max. erreicht

  public static final Color COLOR_DIALOG_TABLE_HEADER = new Color(225, 225, 225);
  public static final Color COLOR_PRINT_TABLE_HEADER = new Color(240, 240, 240);
  /**
   * The only dark colour among the table and bar colours, blue at 150 of 255, while the three
   * neighbours are light greys between 225 and 240.
   */
  public static final Color COLOR_SELECTION_BACKGROUND = new Color(0, 0, 150);
  public static final Color COLOR_TITLE_BAR_BACKGROUND = new Color(230, 230, 230);

  /**
   * An alpha of 50 out of 255 makes it about 20 percent opaque, so whatever was drawn beneath
   * shows through the red.
   */
  public static final Color COLOR_FORBIDDEN_ZONE = new Color(255, 0, 0, 50);
  /**
   * Color.red is the predefined 255/0/0, the same red as COLOR_FORBIDDEN_ZONE without its
   * transparency.
   */
  public static final Color COLOR_LAYER_TORQUE_HELPES = Color.red;
  public static final Color COLOR_LAYER_TENSION = new Color(142, 212, 255);

  /**
   * Dash pattern in user-space units: a 40-unit dash, an 8-unit gap, a 2-unit dot and another
   * 8-unit gap, repeating every 58 units as a dash-dot line.
   */
  public static final float CENTER_DASH[] = { 40f, 8f, 2f, 8f };
  /**
   * One unit wide; CAP_BUTT ends each dash exactly at its pattern length, so the 2-unit dot stays
   * 2 units long rather than growing by the line width, and phase 0 starts the pattern at the
   * beginning of each path. The miter limit of 10 only affects joins.
   */
  public static final BasicStroke LINE_CENTER = new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, CENTER_DASH, 0f);
  /**
   * Plain float widths, not strokes; from thinnest to thickest they run LINE_PRODUCT 0.8,
   * LINE_AUSSPARUNG 1.2, LINE_SUPPORT 1.5 and LINE_EDGE 2.0.
   */
  public static final float LINE_PRODUCT = 0.8F;
  public static final float LINE_SUPPORT = 1.5F;
  public static final float LINE_EDGE = 2.0F;
  public static final float LINE_AUSSPARUNG = 1.2F;

  /**
   * Same family, style and size as FONT_DIALOG_PLAIN_10 further down, but a separate instance.
   * "Dialog" is a Java logical font name, mapped to an installed platform font at run time, so it
   * is available on every system.
   */
  public static final Font STATUS_BAR_FONT = new Font("Dialog", Font.PLAIN, 10);

  // -----------------------------------------------------------------------------------------------------
  // COUNTRY and LANGUAGE
  // -----------------------------------------------------------------------------------------------------
  public static final String LANGUAGES[] = { "de", "fr", "it", "en" };
  /**
   * LANGUAGES above holds four lower-case two-letter language codes and COUNTRIES two upper-case
   * country codes, the forms java.util.Locale takes. The first four ACTION_LANGUAGE_ ids and the
   * two ACTION_TERMINOLOGIE_ ids are named in the same order, so subtracting ACTION_LANGUAGE_D or
   * ACTION_TERMINOLOGIE_CH gives the array index, e.g. ACTION_LANGUAGE_I 46 − 44 = 2 for "it".
   */
  public static final String COUNTRIES[] = { "CH", "DE" };

  // -----------------------------------------------------------------------------------------------------
  // PROPERTIES DEFAULTS
  // -----------------------------------------------------------------------------------------------------
  public static final String DEFAULT_PROJECTFILE_CONSTRUCTION[] = { LABEL_PROJECT_NAME, LABEL_ORDER_BUILDING_PART };
  /**
   * DEFAULT_PROJECTFILE_CONSTRUCTION above is built from two inherited label keys,
   * LABEL_PROJECT_NAME then LABEL_ORDER_BUILDING_PART, so its content comes from the library
   * interfaces and its order is the order written there.
   */
  public static final String DEFAULT_PROJECT_NAME = "DEFAULT_PROJECT_NAME";                               // wird nicht als Label sondern direkt verwendet
  public static final String DEFAULT_POSITION_NAME = "DEFAULT_POSITION_NAME";                               // wird nicht als Label sondern direkt verwendet
  public static final String DEFAULT_LIEFERADR = "DEFAULT_LIEFERADRESSE";
  public static final String DEFAULT_BAUUNTERNEHMER = "DEFAULT_BAUUNTERNEHMER";

  /**
   * One-character delimiter Strings, '<' to open and '>' to close; DEFAULT_POSITIONNAME_LENGTH
   * below is a separate count of 6 and is not derived from them.
   */
  public static final String DEFAULT_POSITION_NAME_START = "<";
  public static final String DEFAULT_POSITION_NAME_END = ">";
  public static final int DEFAULT_POSITIONNAME_LENGTH = 6;

  public static final String DEFAULT_MAIL_SERVER = "mail.vendor.example";
  public static final String DEFAULT_HOMPAGE = "www.vendor-ch.example";

  public static final int DEFAULT_MAX_SPANNWEITE = 6000;
  public static final int DEFAULT_LF = 1320;
  public static final int DEFAULT_RS = 600;
  public static final int DEFAULT_MSD = 120;
  public static final int DEFAULT_MAX_SPANNWEITE_SCHUB = 1000;
  public static final int DEFAULT_DMAX = 32;
  public static final int DEFAULT_CZEUS = 50;
  public static final int DEFAULT_OPENING_CONCRETE_COVER = 20;
  public static final long DEFAULT_OPTION_SETUP_SCHUB = 29827082;
  public static final long DEFAULT_OPTION_SETUP_SCHUB_BEAM = 533143562;

  public static final int DEFAULT_Q_BODEN = 150;
  public static final int DEFAULT_Q_DECKE = 2;

  public static final double DEFAULT_MAX_PSI_VRDC = 0.02;

  public static final int DEFAULT_WALL_OVERLAP = 200;

  public static final int DEFAULT_IFC_COLUMN_HEIGHT = 1000;
  // TODO => Properties setup
  public static final boolean ANCOPLUS_MOUNTED_FROM_TOP = false;
  /**
   * ANCOPLUS_MOUNTED_FROM_TOP above and this are compile-time boolean constants with opposite
   * values; code that tests them is fixed when it is compiled, and changing one without the other
   * would leave both true or both false.
   */
  public static final boolean ANCOPLUS_MOUNTED_FROM_BOTTOM = true;

  // -----------------------------------------------------------------------------------------------------
  // CARD-LAYOUT
  // -----------------------------------------------------------------------------------------------------
  public static final String COMBO = "COMBO";
  /**
   * COMBO above and these six are distinct upper-case Strings; where such names pick a card, as
   * CardLayout.show does by exact String match, changing a value changes every lookup that uses
   * it.
   */
  public static final String BUTTON = "BUTTON";
  public static final String CARD_RESULTS = "RESULTS";
  public static final String CARD_INPUT = "INPUT";
  public static final String CARD_MESSAGE = "MESSAGE";
  public static final String CARD_EMPTY = "EMPTY";
  public static final String CARD_SOLUTIONS = "SOLUTIONS";

  // -----------------------------------------------------------------------------------------------------
  // OPTIONS
  // -----------------------------------------------------------------------------------------------------
  public static final String LAGE_INNEN = "LAGE_INNEN";
  public static final String LAGE_RAND = "LAGE_RAND";
  public static final String LAGE_ECK = "LAGE_ECK";
  public static final String LAGE_WAND = "LAGE_WAND";
  public static final String LAGE_ESECK = "LAGE_ESECK";

  public static final String LAGE_MAUER_EINSEITIG = "LAGE_MAUER_EINSEITIG";
  public static final String LAGE_MAUER_ZWEISEITIG = "LAGE_MAUER_ZWEISEITIG";
  public static final String LAGE_MAUER_VERSETZT = "LAGE_MAUER_VERSETZT";
  public static final String LAGE_TRAEGER_EINSEITIG = "LAGE_TRAEGER_EINSEITIG";
  public static final String LAGE_TRAEGER_ZWEISEITIG = "LAGE_TRAEGER_ZWEISEITIG";
  public static final String LAGE_UNTERZUG_EINSEITIG = "LAGE_UNTERZUG_EINSEITIG";
  public static final String LAGE_UNTERZUG_ZWEISEITIG = "LAGE_UNTERZUG_ZWEISEITIG";

  /**
   * Five position values in declaration order, index 0 LAGE_INNEN to index 4 LAGE_ESECK. The
   * BIT_COMBO_ flags of the same names run 0x100 to 0x1000 in this order, so entry i maps to
   * 0x100L << i, e.g. index 3, LAGE_WAND, to 0x800.
   */
  public static final String OPTION_LAGE[] = { LAGE_INNEN, LAGE_RAND, LAGE_ECK, LAGE_WAND, LAGE_ESECK };
  /**
   * Seven shear positions in declaration order; the BIT_COMBO_ flags of the same names run upward
   * from 0x400000 in this order, so entry i maps to 0x400000L << i, e.g. index 2,
   * LAGE_MAUER_VERSETZT, to 0x1000000.
   */
  public static final String OPTION_LAGE_SCHUB[] = { LAGE_MAUER_EINSEITIG, LAGE_MAUER_ZWEISEITIG, LAGE_MAUER_VERSETZT, LAGE_TRAEGER_EINSEITIG,
      LAGE_TRAEGER_ZWEISEITIG, LAGE_UNTERZUG_EINSEITIG, LAGE_UNTERZUG_ZWEISEITIG };

  public static final String DECKE_BODEN = "DECKE_BODEN";
  public static final String DECKE_FLACH = "DECKE_FLACH";
  public static final String DECKE_FUNDAMENT = "DECKE_FUNDAMENT";

  /**
   * A one-element array holding only DECKE_FLACH, usable as an option list with that single value.
   * OPTION_DECKE below puts DECKE_FLACH last, after DECKE_BODEN and DECKE_FUNDAMENT, which is not
   * declaration order, so index 1 there is DECKE_FUNDAMENT.
   */
  public static final String DECKE_FLACH_HACK[] = { DECKE_FLACH };
  public static final String OPTION_DECKE[] = { DECKE_BODEN, DECKE_FUNDAMENT, DECKE_FLACH };

  public static final String FORM_RUND = "FORM_RUND";
  public static final String FORM_RECHTECK = "FORM_RECHTECK";
  public static final String FORM_OVAL = "FORM_OVAL";
  public static final String FORM_POLYGON = "FORM_POLYGON";                                    // nur für DUO-Solutions zulässig!
  /**
   * Three entries; FORM_POLYGON above is left out, so a list built from OPTION_FORM never offers
   * it. The form bits BIT_COMBO_RECHTECK, RUND and OVAL (0x2000, 0x4000, 0x8000) are declared in a
   * different order from this array, so shifting by array index does not reach them.
   */
  public static final String OPTION_FORM[] = { FORM_RUND, FORM_RECHTECK, FORM_OVAL };

  /**
   * Each value is its constant name with the OPTION_ part dropped, e.g. PRINT_OPTION_MONTAGE holds
   * "PRINT_MONTAGE".
   */
  public static final String PRINT_OPTION_TITELBLATT = "PRINT_TITELBLATT";
  public static final String PRINT_OPTION_BEMESSUNG = "PRINT_BEMESSUNG";
  public static final String PRINT_OPTION_MONTAGE = "PRINT_MONTAGE";
  public static final String PRINT_OPTION_MONTAGE_PHASEN = "PRINT_MONTAGE_PHASEN";
  public static final String PRINT_OPTION_MONTAGE_PROTOKOLL = "PRINT_MONTAGE_PROTOKOLL";
  public static final String PRINT_OPTION_SUBMISSION = "PRINT_SUBMISSION";
  public static final String PRINT_OPTION_BESTELLUNG = "PRINT_BESTELLUNG";
  public static final String PRINT_OPTION_DATEN = "PRINT_DATEN";
  public static final String PRINT_OPTION_ETIKETTE = "PRINT_ETIKETTE";

  /**
   * Nine keys in declaration order, TITELBLATT at index 0 through ETIKETTE at index 8; anything
   * reading the array by position depends on that order.
   */
  public static final String[] PRINT_OPTIONS = new String[] {
      PRINT_OPTION_TITELBLATT,
      PRINT_OPTION_BEMESSUNG,
      PRINT_OPTION_MONTAGE,
      PRINT_OPTION_MONTAGE_PHASEN,
      PRINT_OPTION_MONTAGE_PROTOKOLL,
      PRINT_OPTION_SUBMISSION,
      PRINT_OPTION_BESTELLUNG,
      PRINT_OPTION_DATEN,
      PRINT_OPTION_ETIKETTE
  };

  /**
   * Eleven numeric Strings, "2" to "12", so entry i holds i + 2; DEFAULT_NORMAL_MAX_ANCHORS ("5")
   * sits at index 3 and DEFAULT_DUO_MAX_ANCHORS ("9") at index 7. As text they sort with "10"
   * before "2"; Integer.parseInt turns them back into numbers.
   */
  public static final String ANCOPLUS_ANCHORS[] = { "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12" };

  public static final int DEFAULT_BU_DOWN = 25;
  public static final int DEFAULT_BU_TOP = 25;

  public static final int DEFAULT_NORMAL_CS = 0;
  public static final int DEFAULT_PREFABRICATED_CS = 20;
  public static final int DEFAULT_CUP = 20;

  public static final String CONCRETE_NEW = "BETON_NEW";

  // -----------------------------------------------------------------------------------------------------
  // DEFAULTS für Zusatzparameter
  // -----------------------------------------------------------------------------------------------------
  public static final int DEFAULT_TRSP2 = 7;
  /**
   * Plain defaults with no units stated in the code; DEFAULT_VERPACKUNG and DEFAULT_EUROKURS are
   * the only doubles in the group, so arithmetic mixing them with the ints is done in double.
   */
  public static final int DEFAULT_KDSK = 2;
  public static final int DEFAULT_RV = 1;
  public static final int DEFAULT_MARGE = 10;
  public static final int DEFAULT_RABATT = 35;
  public static final int DEFAULT_TZ = 9;
  public static final int DEFAULT_SKONTO = 4;
  public static final int DEFAULT_ANZAHL_ZEUS = 5;
  public static final double DEFAULT_VERPACKUNG = 0.1;
  public static final double DEFAULT_EUROKURS = 1.18;

  // --- Produktionsstandort
  public static final String DEFAULT_PRODUKTIONS_STANDORT = "Dielsdorf";
  /**
   * PRODUKTIONS_STANDORT_LIST holds the default site name at index 0 and the OPTION1 name at index
   * 1, and the cost lists below use the same two positions.
   */
  public static final String OPTION1_PRODUKTIONS_STANDORT = "Lauchhammer";
  /**
   * Each of the two-element lists below puts its DEFAULT_ value at index 0 and its OPTION1_ value
   * at index 1, so one index selects a site together with its values: index 1 gives an hourly cost
   * of 25.3, transport factor 1.5, GK 11 and RG 3.
   */
  public static final String PRODUKTIONS_STANDORT_LIST[] = { DEFAULT_PRODUKTIONS_STANDORT, OPTION1_PRODUKTIONS_STANDORT };

  // --- Produktionskosten pro Std.
  public static final double DEFAULT_KOSTEN_PRO_STUNDE = 70.0;
  public static final double OPTION1_KOSTEN_PRO_STUNDE = 25.3;
  /**
   * Doubles, so 70.0 and 25.3 keep their fraction; index 0 holds the default 70.0.
   */
  public static final double KOSTEN_PRO_STUNDE_LIST[] = { DEFAULT_KOSTEN_PRO_STUNDE, OPTION1_KOSTEN_PRO_STUNDE };

  // --- Transportkostenfaktor 1
  public static final double DEFAULT_TRSP1 = 1.5;
  public static final double OPTION1_TRSP1 = 1.5;
  /**
   * Both entries are 1.5, so switching the index leaves this factor unchanged.
   */
  public static final double DEFAULT_TRSP1_LIST[] = { DEFAULT_TRSP1, OPTION1_TRSP1 };

  // --- Gemeinkostenzuschlag
  public static final int DEFAULT_GK = 20;
  public static final int OPTION1_GK = 11;
  /**
   * Index 0 holds 20 and index 1 holds 11.
   */
  public static final int DEFAULT_GK_LIST[] = { DEFAULT_GK, OPTION1_GK };

  // --- Rüstgemeinkostenzuschlag
  public static final int DEFAULT_RG = 21;
  public static final int OPTION1_RG = 3;
  /**
   * Index 0 holds 21 and index 1 holds 3.
   */
  public static final int DEFAULT_RG_LIST[] = { DEFAULT_RG, OPTION1_RG };

  // --- Kalkulationstyp
  public static final String DEFAULT_KALKULATIONS_TYP = "Kalkulationspreis";
  public static final String OPTION1_KALKULATIONS_TYP = "Tagespreis";
  public static final String DEFAULT_KALKULATIONS_TYP_LIST[] = { DEFAULT_KALKULATIONS_TYP, OPTION1_KALKULATIONS_TYP };
  /**
   * Parallel to DEFAULT_KALKULATIONS_TYP_LIST: index 0 pairs the default type with 1.05 and index
   * 1 pairs the OPTION1 type with 1.0, the neutral factor; 200 × 1.05 gives 210, while 200 × 1.0
   * stays 200.
   */
  public static final double DEFAULT_KALKULATIONS_FAKTOR[] = { 1.05, 1.0 };

  // --- Stahllieferant
  public static final String DEFAULT_STEEL_VENDOR = "St\u00fcrm";
  public static final String OPTION1_STEEL_VENDOR = "Debrunner";
  public static final String OPTION2_STEEL_VENDOR_DE = "De Stahllieferant";
  /**
   * Three entries, DEFAULT at 0, OPTION1 at 1 and the DE option at 2; unlike the lists above, it
   * has no parallel value array in this interface.
   */
  public static final String DEFAULT_STEEL_VENDOR_LIST[] = { DEFAULT_STEEL_VENDOR, OPTION1_STEEL_VENDOR, OPTION2_STEEL_VENDOR_DE };

  // ---- Zeustypen für Zugkraft-Preis und andere NPK-Prefix
  public static final String DEFAULT_ZEUS_TYPE_NORMAL = "A3L-S6518";
  public static final String DEFAULT_ZEUS_TYPE_H = "U3K-H8520D";
  public static final String DEFAULT_ZEUS_TYPE_HH = "C3V-D5312D";
  public static final String DEFAULT_ZEUS_TYPE_EDGE = "Q3N-B5814-5";
  public static final String DEFAULT_ZEUS_TYPE_CORNER = "W3N-A5814-5";

  // --- default Variablen für Berechnungen
  public static final int DEFAULT_KAPAZITAET_A4 = 2600;
  public static final int DEFAULT_ZUSCHLAG_KREUZSCHWEISSUNG = 120;
  public static final int DEFAULT_ZUSCHLAG_VORWAERMEN = 8;
  public static final int DEFAULT_ZUSCHLAG_MONTAGE_BIG = 30;
  public static final int DEFAULT_ZUSCHLAG_MONTAGE_SMALL = 20;

  // -----------------------------------------------------------------------------------------------------
  // Layers / ME
  // -----------------------------------------------------------------------------------------------------
  public static final int TENSION_LAYER_OFF = -2;
  /**
   * Only TENSION_LAYER_ON is positive; OFF and RESET are negative and NOT_DEFINED is zero, so the
   * sign alone separates the on state from the rest.
   */
  public static final int TENSION_LAYER_RESET = -1;
  public static final int TENSION_LAYER_NOT_DEFINED = 0;
  public static final int TENSION_LAYER_ON = 1;

  // -----------------------------------------------------------------------------------------------------
  // ZEUS-Optionen
  // -----------------------------------------------------------------------------------------------------
  public static final String K_NONE = "K_NONE";
  public static final String K_K1 = "K_K1";
  public static final String K_K2 = "K_K2";
  /**
   * K_NONE and its two partners are Strings equal to their own names; K_VALUES keeps NONE, K1, K2
   * at indexes 0 to 2.
   */
  public final static String K_VALUES[] = { K_NONE, K_K1, K_K2 };

  public static final String EL_NONE = "EL_NONE";
  public static final String EL_DEFAULT = "EL_DEFAULT";
  public static final String EL_VD = "EL_VD";
  public static final String EL_SPREAD = "EL_SPREAD";
  public static final String EL_CLAMP = "EL_CLAMP";
  public static final String EL_WITH = "EL_WITH";
  /**
   * Zero-based ints 0, 1 and 2, so they can index a three-element array directly, CAS1 being index
   * 0.
   */
  public static final int EL_CLAMP_CAS1 = 0;
  public static final int EL_CLAMP_CAS2 = 1;
  public static final int EL_CLAMP_CAS3 = 2;

  /**
   * Lists four of the six EL_ values (NONE, VD, SPREAD, CLAMP), leaving out EL_DEFAULT and
   * EL_WITH; EL_IMPORT_VALUES is the smaller subset NONE and VD.
   */
  public static final String EL_VALUES[] = { EL_NONE, EL_VD, EL_SPREAD, EL_CLAMP };
  public static final String EL_IMPORT_VALUES[] = { EL_NONE, EL_VD };

  /**
   * Each COEFFICIENT_KV_ value equals its constant name, so printing a value shows the name.
   */
  public static final String COEFFICIENT_KV_INPUT = "COEFFICIENT_KV_INPUT";
  public static final String COEFFICIENT_KV_3 = "COEFFICIENT_KV_3";
  public static final String COEFFICIENT_KV_MD = "COEFFICIENT_KV_MD";
  public static final String COEFFICIENT_KV_MDINT_MDEXT = "COEFFICIENT_KV_MDINT_MDEXT";

  public static final String MODE_L1_AUTO = "MODE_L1_AUTO";
  public static final String MODE_L1_ENTER_VALUE = "MODE_L1_ENTER_VALUE";

  // -----------------------------------------------------------------------------------------------------
  // APPROACH_LEVEL
  //
  // Spreizkraft ANCOPLUS min. Level 1 für ZEUS Kalkulation und I-Iterationstepp, Ergänzung für ALCF
  // Spreizkraft ANCOPLUS min. Level 2 für Ergänzung AW
  // Spreizkraft ANCOPLUS min. Level 3 für Ergänzung MinA und MaxA
  // -----------------------------------------------------------------------------------------------------
  public static final int APPROACH_LEVEL0 = 0; // default
  /**
   * Consecutive levels 0 to 3 after APPROACH_LEVEL0, so "at least level n" is a plain >=
   * comparison: level 2 passes a test against APPROACH_LEVEL1 but not against APPROACH_LEVEL3.
   */
  public static final int APPROACH_LEVEL1 = 1;
  public static final int APPROACH_LEVEL2 = 2;
  public static final int APPROACH_LEVEL3 = 3;

  // -----------------------------------------------------------------------------------------------------
  // Reinforcement
  // -----------------------------------------------------------------------------------------------------
  public static final int UG_PERCENT = 0;
  /**
   * Input modes 0 to 5 after UG_PERCENT at 0. ACTION_REINFORCEMENT_PERCENT to _MM2 (105 to 108)
   * follow the first four modes in the same order, so action id minus 105 gives the mode, e.g. 107
   * − 105 = 2, UG_CM2.
   */
  public static final int UG_DIAM_DIST = 1;
  public static final int UG_CM2 = 2;
  public static final int UG_MM2 = 3;
  public static final int UG_POST_DIAM_DIST = 4;
  public static final int UG_DIAM_NUMBER = 5;

  /**
   * Two layer orders as 0 and 1; the UG_DIRECTION_ values use 0 for both directions and 1 and 2
   * for X and Y.
   */
  public static final int UG_LAYER_X13_Y24 = 0;
  public static final int UG_LAYER_X24_Y13 = 1;

  public static final int UG_DIRECTION_BOTH = 0;
  public static final int UG_DIRECTION_X = 1;
  public static final int UG_DIRECTION_Y = 2;

  /**
   * The defaults lie inside the limits below: 6 bars is under UG_NUMBER_MAX 20, and a distance of
   * 150 is above UG_DISTANCE_MIN 50.
   */
  public static final int DEFAULT_UG_DIAM = 20;
  public static final int DEFAULT_UG_DIST = 150;
  public static final int DEFAULT_UG_NUMBER = 6;

  public static final int HM_MIN = 140;

  public static final int UG_NUMBER_MAX = 20;
  public static final int UG_DISTANCE_MIN = 50;

  // -----------------------------------------------------------------------------------------------------
  // Result types
  // -----------------------------------------------------------------------------------------------------
  public static final String RESULT_TYPE_WARNING = "W:";  // Zeusprogramm Ausnahmen für unterschiedliche Interpretationen
  /**
   * RESULT_TYPE_WARNING above and these prefixes all end in a colon and are distinct; "WR:" does
   * not start with "W:", so startsWith(RESULT_TYPE_WARNING) is false for a "WR:" message and each
   * type can be tested on its own.
   */
  public static final String RESULT_TYPE_WARNING_WITH_RESULT = "WR:"; // Zeusprogramm liefert Resultat mit grosser Abweichung
  public static final String RESULT_TYPE_ERROR = "E:";    // Zeusprogramm Resultat nicht behaftbar
  public static final String RESULT_TYPE_INFO = "I:";     // Zeusprogramm Ausnahmen für Iterationen, kann ignoriert werden!
  public static final String RESULT_TYPE_OTHER = "O:";    // Totale Fehlermeldung, Kalkulation nicht möglich!

  // -----------------------------------------------------------------------------------------------------
  // Programmconstants / decision variables
  // -----------------------------------------------------------------------------------------------------
  public static final int ZEUS_CALCULATION_HP = 1;        // Betondruck
  /**
   * ZEUS_CALCULATION_HP above begins a run of distinct ints 1 to 9, so all nine can serve as case
   * labels of one switch.
   */
  public static final int ZEUS_CALCULATION_S = 2;         // Kombination Druck + Biegung
  public static final int ZEUS_CALCULATION_MINBD = 3;     // min. Biegedruch
  public static final int ZEUS_CALCULATION_VRDMAX = 4;    // Querkraft Druckstreben
  public static final int ZEUS_CALCULATION_PROBLEM = 5;
  public static final int ZEUS_CALCULATION_OTHER = 6;
  public static final int ZEUS_CALCULATION_QP = 7;        // Betondruck
  public static final int ZEUS_CALCULATION_G = 8;         // Kombination Druck + Biegung
  public static final int ZEUS_CALCULATION_DESIGN = 9;    // Bemessung

  /**
   * A relative resource path with no leading slash, like FILE_ICONS, so a Class.getResource lookup
   * resolves it against that class's package.
   */
  public static final String SPECIAL_FONT = "fonts/SpecialFont.ttf";

  /**
   * Twelve one-letter codes A to L in blocks of four: A1, A2, A3 in turn, each in NW, NE, SW, SE
   * order, so the letter is 'A' + 4 × (block − 1) + corner index; A2 with SW (corner index 2)
   * gives 'A' + 4 + 2 = 'G'.
   */
  public static final String ZEUS_WELDING_A1_NW = "A";
  public static final String ZEUS_WELDING_A1_NE = "B";
  public static final String ZEUS_WELDING_A1_SW = "C";
  public static final String ZEUS_WELDING_A1_SE = "D";
  public static final String ZEUS_WELDING_A2_NW = "E";
  public static final String ZEUS_WELDING_A2_NE = "F";
  public static final String ZEUS_WELDING_A2_SW = "G";
  public static final String ZEUS_WELDING_A2_SE = "H";
  public static final String ZEUS_WELDING_A3_NW = "I";
  public static final String ZEUS_WELDING_A3_NE = "J";
  public static final String ZEUS_WELDING_A3_SW = "K";
  public static final String ZEUS_WELDING_A3_SE = "L";

  // -----------------------------------------------------------------------------------------------------
  // Keys für SystemGeneratedProperties
  // -----------------------------------------------------------------------------------------------------
  public static final char CODE_PROJECT_LIEFERTERMIN = 'A';
  /**
   * CODE_PROJECT_LIEFERTERMIN above and these are single chars, A and B for the project and H, I,
   * K, L, M, N for the position; every code is distinct, and a new one needs a letter not already
   * listed here.
   */
  public static final char CODE_PROJECT_BESTELLTERMIN = 'B';
  public static final char CODE_POSITION_PRODUCT = 'H';
  public static final char CODE_POSITION_TYP = 'I';
  public static final char CODE_POSITION_COMMENT = 'K';
  public static final char CODE_POSITION_COLOR_CODE = 'L';
  public static final char CODE_POSITION_OPENING_DIAMETER = 'M';
  public static final char CODE_POSITION_OPENING_LENGTH = 'N';

  // -----------------------------------------------------------------------------------------------------
  // BIT FIELD
  // -----------------------------------------------------------------------------------------------------
  public static final long BIT_FIELD_B = 0x01L;
  /**
   * BIT_FIELD_B above and each flag here is one bit, running from 0x01 up through 0x10000000 with
   * no bit shared, so flags combine with | and test with (mask & flag) != 0: BIT_FIELD_B |
   * BIT_FIELD_D is 0x03, and that mask ANDed with BIT_FIELD_RB (0x04) gives 0. Bits 0 to 28 are
   * all taken, so a new flag starts at 0x20000000L.
   */
  public static final long BIT_FIELD_D = 0x02L;
  public static final long BIT_FIELD_RB = 0x04L;
  public static final long BIT_FIELD_RD = 0x08L;
  public static final long BIT_FIELD_NUTZLAST_Q = 0x10L;
  public static final long BIT_FIELD_RESULT_INPUT = 0x20L;
  public static final long BIT_FIELD_B1 = 0x40L;
  public static final long BIT_FIELD_B2 = 0x80L;
  /**
   * Combo flags form groups of consecutive bits: positions 0x100 to 0x1000, forms 0x2000 to
   * 0x8000, and slabs 0x10000 to 0x40000.
   */
  public static final long BIT_COMBO_INNEN = 0x100L;
  public static final long BIT_COMBO_RAND = 0x200L;
  public static final long BIT_COMBO_ECK = 0x400L;
  public static final long BIT_COMBO_WAND = 0x800L;
  public static final long BIT_COMBO_ESECK = 0x1000L;
  public static final long BIT_COMBO_RECHTECK = 0x2000L;
  public static final long BIT_COMBO_RUND = 0x4000L;
  public static final long BIT_COMBO_OVAL = 0x8000L;
  public static final long BIT_COMBO_FUNDAMENT = 0x10000L;    // wird nie gebraucht, nur für Vollständigkeit
  public static final long BIT_COMBO_BODENPLATTE = 0x20000L;    // wird nie gebraucht, nur für Vollständigkeit
  public static final long BIT_COMBO_DECKE = 0x40000L;        // wird nie gebraucht, nur für Vollständigkeit
  /**
   * BIT_FIELD_HS and the two ALPHA_ fields continue the field series after the slab bits, so field
   * flags and combo flags interleave in one long mask.
   */
  public static final long BIT_FIELD_HS = 0x80000L;
  public static final long BIT_FIELD_ALPHA_RB = 0x100000L;
  public static final long BIT_FIELD_ALPHA_RD = 0x200000L;

  /**
   * The shear position flags continue upward from 0x400000; every value still fits an int, but the
   * L suffix keeps the masks long so bits above 31 remain available.
   */
  public static final long BIT_COMBO_MAUER_1S = 0x400000L;
  public static final long BIT_COMBO_MAUER_2S = 0x800000L;
  public static final long BIT_COMBO_MAUER_VERSETZT = 0x1000000L;
  public static final long BIT_COMBO_TRAEGER_1S = 0x2000000L;
  public static final long BIT_COMBO_TRAEGER_2S = 0x4000000L;
  public static final long BIT_COMBO_UNTERZUG_1S = 0x8000000L;
  public static final long BIT_COMBO_UNTERZUG_2S = 0x10000000L;

  // -----------------------------------------------------------------------------------------------------
  // CLASS
  // -----------------------------------------------------------------------------------------------------

  public static final String ANCOPLUS_MAIN_CLASS_PATH = "/com/dradaren/anco2002/AAnco2002.class";

  /**
   * ANCOPLUS_MAIN_CLASS_PATH above starts with a slash, so as a resource name it is absolute from
   * the classpath root and mirrors the package com.dradaren.anco2002. The
   * CALCULATION_CLASS_SUPPORT_ values are bare words with no package or suffix; the wall position
   * splits into WandInnen and WandEnde, and the 1S and 2S names hold the Einseitig and Zweiseitig
   * words.
   */
  public static final String CALCULATION_CLASS_SUPPORT_FORM_RECHTECK = "Rechteck";
  public static final String CALCULATION_CLASS_SUPPORT_FORM_RUND = "Rund";
  public static final String CALCULATION_CLASS_SUPPORT_FORM_OVAL = "Oval";
  public static final String CALCULATION_CLASS_SUPPORT_LAGE_INNEN = "Innen";
  public static final String CALCULATION_CLASS_SUPPORT_LAGE_RAND = "Rand";
  public static final String CALCULATION_CLASS_SUPPORT_LAGE_ECK = "Eck";
  public static final String CALCULATION_CLASS_SUPPORT_LAGE_WANDINNEN = "WandInnen";
  public static final String CALCULATION_CLASS_SUPPORT_LAGE_WANDENDE = "WandEnde";
  public static final String CALCULATION_CLASS_SUPPORT_LAGE_MAUER_1S = "MauerEinseitig";
  public static final String CALCULATION_CLASS_SUPPORT_LAGE_MAUER_2S = "MauerZweiseitig";
  public static final String CALCULATION_CLASS_SUPPORT_LAGE_MAUER_VERSETZT = "MauerVersetzt";
  public static final String CALCULATION_CLASS_SUPPORT_LAGE_TRAEGER_1S = "TraegerEinseitig";
  public static final String CALCULATION_CLASS_SUPPORT_LAGE_TRAEGER_2S = "TraegerZweiseitig";
  public static final String CALCULATION_CLASS_SUPPORT_LAGE_UNTERZUG_1S = "UnterzugEinseitig";
  public static final String CALCULATION_CLASS_SUPPORT_LAGE_UNTERZUG_2S = "UnterzugZweiseitig";

  public static final String PRINT_CLASS_TITELBLATT = "Titelblatt";
  public static final String PRINT_CLASS_BEMESSUNGSBLATT = "Bemessungsblatt";
  public static final String PRINT_CLASS_MONTAGESCHEMA = "Montageschema";
  public static final String PRINT_CLASS_MONTAGEPHASEN = "MontagephasenAncosan";
  public static final String PRINT_CLASS_MONTAGEPROTOKOLL = "MontageprotokollAncosan";
  public static final String PRINT_CLASS_SUBMISSION = "Submission";
  public static final String PRINT_CLASS_DATEN = "Daten";
  public static final String PRINT_CLASS_BESTELLBLATT = "Bestellblatt";
  public static final String PRINT_CLASS_ETIKETTE = "Etikette";
  public static final String PRINT_CLASS_PRODUCTION = "ProduktionsZeichungen";
  public static final String PRINT_CLASS_RRODUCTION_ETIKETTE = "ProduktionsEtiketten";
  public static final String PRINT_CLASS_ZEUS_CALCULATION_LIST = "ZeusKalkulationsListe";
  public static final String PRINT_CLASS_ZEUS_CALCULATION = "ZeusKalkulation";

  // -----------------------------------------------------------------------------------------------------
  // ShipmentManager
  // -----------------------------------------------------------------------------------------------------
  public static final String[] DEFAULT_SHIPMENT_MODES = { "DPD", "SPEDI", "KURIER 8", "KURIER 9", "KURIER 10", "KURIER 11", "KURIER 12", "NIGHTLINE 8",
      "NIGHTLINE 10", "NIGHTLINE 12", "NEXTDAY" };

  // -----------------------------------------------------------------------------------------------------
  // ALibEvent
  // -----------------------------------------------------------------------------------------------------
  public static final int FOCUS_POSITION_NAME = 0;
  /**
   * FOCUS_POSITION_NAME above begins FOCUS_ ids in groups with gaps: 0-2, 10-46, 50-75, 78-83,
   * 90-93, 100-105 and 120-121, each distinct among FOCUS_ values. They overlap ACTION_ numbers,
   * e.g. FOCUS_LOAD_QR and ACTION_PRINT_SETUP are both 10, so the kind of event, not the number,
   * tells them apart.
   */
  public static final int FOCUS_POSITION_NAME_CUSTOMER = 1;
  public static final int FOCUS_SUPPORT_NUMBER = 2;

  public static final int FOCUS_LOAD_QR = 10;
  public static final int FOCUS_LOAD_Q = 11;
  public static final int FOCUS_LOAD_BETA = 12;

  /**
   * Reinforcement fields come as a general id plus X and Y variants; the X and Y blocks keep the
   * same NUMBER, DIAMETER, DISTANCE order, so an X id plus 3 gives its Y partner, e.g.
   * FOCUS_LOAD_UG_NUMBERX 19 and FOCUS_LOAD_UG_NUMBERY 22.
   */
  public static final int FOCUS_LOAD_UG_PERCENT = 13;
  public static final int FOCUS_LOAD_UG_PERCENTX = 14;
  public static final int FOCUS_LOAD_UG_PERCENTY = 15;
  public static final int FOCUS_LOAD_UG_NUMBER = 16;
  public static final int FOCUS_LOAD_UG_DIAMETER = 17;
  public static final int FOCUS_LOAD_UG_DISTANCE = 18;

  public static final int FOCUS_LOAD_UG_NUMBERX = 19;
  public static final int FOCUS_LOAD_UG_DIAMETERX = 20;
  public static final int FOCUS_LOAD_UG_DISTANCEX = 21;

  public static final int FOCUS_LOAD_UG_NUMBERY = 22;
  public static final int FOCUS_LOAD_UG_DIAMETERY = 23;
  public static final int FOCUS_LOAD_UG_DISTANCEY = 24;

  public static final int FOCUS_LOAD_UG_CROSS_SECTION = 25;
  public static final int FOCUS_LOAD_UG_CROSS_SECTIONX = 26;
  public static final int FOCUS_LOAD_UG_CROSS_SECTIONY = 27;

  public static final int FOCUS_LOAD_BUTOP = 28;
  public static final int FOCUS_LOAD_BUDOWN = 29;
  public static final int FOCUS_LOAD_EF = 30;
  public static final int FOCUS_LOAD_MDX = 31;
  public static final int FOCUS_LOAD_MDY = 32;
  public static final int FOCUS_LOAD_DA = 33;
  /**
   * MAX_SPANNWEITE, LF, RS and MSD each come as a general id followed by its X and Y ids, so
   * within each triple X is general + 1 and Y is general + 2, e.g. FOCUS_LOAD_RS 40, RS_X 41, RS_Y
   * 42.
   */
  public static final int FOCUS_LOAD_MAX_SPANNWEITE = 34;   // old Value
  public static final int FOCUS_LOAD_MAX_SPANNWEITE_X = 35; // old Value
  public static final int FOCUS_LOAD_MAX_SPANNWEITE_Y = 36; // old Value
  public static final int FOCUS_LOAD_LF = 37;
  public static final int FOCUS_LOAD_LF_X = 38;
  public static final int FOCUS_LOAD_LF_Y = 39;
  public static final int FOCUS_LOAD_RS = 40;
  public static final int FOCUS_LOAD_RS_X = 41;
  public static final int FOCUS_LOAD_RS_Y = 42;
  public static final int FOCUS_LOAD_MSD = 43;
  public static final int FOCUS_LOAD_MSD_X = 44;
  public static final int FOCUS_LOAD_MSD_Y = 45;
  public static final int FOCUS_LOAD_DMAX = 46;

  public static final int FOCUS_DIMENSION_DO = 50;
  public static final int FOCUS_DIMENSION_HM = 51;
  public static final int FOCUS_DIMENSION_HMX = 52;
  public static final int FOCUS_DIMENSION_HMY = 53;
  public static final int FOCUS_DIMENSION_B = 54;
  public static final int FOCUS_DIMENSION_D = 55;
  public static final int FOCUS_DIMENSION_RB = 56;
  public static final int FOCUS_DIMENSION_ALPHA_RB = 57;
  public static final int FOCUS_DIMENSION_RD = 58;
  public static final int FOCUS_DIMENSION_ALPHA_RD = 59;
  public static final int FOCUS_DIMENSION_B1 = 60;
  public static final int FOCUS_DIMENSION_B2 = 61;
  public static final int FOCUS_DIMENSION_HS = 62;

  public static final int FOCUS_RESULT_APTYPE1 = 63;        // wird nirgens mehr verwendet
  public static final int FOCUS_RESULT_APTYPE2 = 64;        // wird nirgens mehr verwendet
  public static final int FOCUS_RESULT_APTYPE3 = 65;        // wird nirgens mehr verwendet
  public static final int FOCUS_RESULT_APNUMBER1 = 66;      // wird nirgens mehr verwendet
  public static final int FOCUS_RESULT_APNUMBER2 = 67;      // wird nirgens mehr verwendet
  public static final int FOCUS_RESULT_APNUMBER3 = 68;      // wird nirgens mehr verwendet
  public static final int FOCUS_RESULT_ZEUSTYPE = 69;

  public static final int FOCUS_PROJECT_NUMBER = 70;
  public static final int FOCUS_PROJECT_NAME = 71;
  public static final int FOCUS_PROJECT_BUILDING_PART = 72;
  public static final int FOCUS_PROJECT_PLAN_NUMBER = 73;
  public static final int FOCUS_PROJECT_CREATION_DATE = 74;
  public static final int FOCUS_PROJECT_EXPERT = 75;

  public static final int FOCUS_ANCOSAN_SERVICE_LOAD = 78;
  public static final int FOCUS_SCHUB_ALPHA = 79;
  public static final int FOCUS_SCHUB_MD_1 = 80;
  public static final int FOCUS_SCHUB_MD_2 = 81;
  public static final int FOCUS_SCHUB_NUMBER_METERS = 82;

  public static final int FOCUS_SCHUB_L1 = 83;

  public static final int FOCUS_EC2_NEDX = 90;
  public static final int FOCUS_EC2_NEDY = 91;
  public static final int FOCUS_EC2_ACX = 92;
  public static final int FOCUS_EC2_ACY = 93;

  public static final int FOCUS_PROPERTIES_GAMMAS_ZEUS = 100;
  public static final int FOCUS_PROPERTIES_NPK_ANCOPLUS = 101;
  public static final int FOCUS_PROPERTIES_NPK_DUO = 102;
  public static final int FOCUS_PROPERTIES_NPK_ZEUS = 103;
  public static final int FOCUS_PROPERTIES_NPK_ANCOSAN = 104;
  public static final int FOCUS_PROPERTIES_NPK_FORTE = 105;

  public static final int FOCUS_TESTINTERFACE_TESTFILE = 120;
  public static final int FOCUS_TESTINTERFACE_RESULTFILE = 121;

  /**
   * ACTION_ ids are grouped by topic with gaps: 1-13 and 15-35 for project, export and print
   * actions, then groups from 44 up to 190, and the print previews apart at 1000-1010.
   */
  public static final int ACTION_NEW_PROJECT = 1;
  public static final int ACTION_OPEN_PROJECT = 2;
  public static final int ACTION_SAVE_PROJECT = 3;
  public static final int ACTION_SAVE_AS_PROJECT = 4;
  public static final int ACTION_SEND_PROJECT = 5;

  public static final int ACTION_EXPORT_DATA = 6;
  public static final int ACTION_EXPORT_GRAPHIC = 7;
  public static final int ACTION_IMPORT = 8;

  public static final int ACTION_PRINT = 9;
  public static final int ACTION_PRINT_SETUP = 10;
  public static final int ACTION_PREVIEW = 11;
  public static final int ACTION_REGISTRATION = 12;

  public static final int ACTION_EXIT = 13;

  /**
   * Print actions run 15 to 33 without gaps; the preview ids from 1000 are not offsets of these,
   * e.g. ACTION_PRINT_BEMESSUNG is 20 while ACTION_PRINT_PREVIEW_BEMESSUNG is 1000.
   */
  public static final int ACTION_PRINT_CURRENT_DOCUMENT = 15;
  public static final int ACTION_PRINT_TITELBLATT = 16;
  public static final int ACTION_PRINT_TOTAL = 17;
  public static final int ACTION_PRINT_MONTAGE = 18;
  public static final int ACTION_PRINT_ALL_MONTAGE = 19;
  public static final int ACTION_PRINT_BEMESSUNG = 20;
  public static final int ACTION_PRINT_ALL_BEMESSUNG = 21;
  public static final int ACTION_PRINT_SUBMISSION = 22;
  public static final int ACTION_PRINT_DATEN = 23;
  public static final int ACTION_PRINT_BESTELLUNG = 24;
  public static final int ACTION_PRINT_REGISTRATION = 25;
  public static final int ACTION_PRINT_PRODUCTION = 26;
  public static final int ACTION_PRINT_ETIKETTE = 27;
  public static final int ACTION_PRINT_ALL_PRODUCTION = 28;
  public static final int ACTION_PRINT_ALL_PRODUCTION_ETIKETTE = 29;
  public static final int ACTION_PRINT_ZEUS_CALCULATION_LIST = 30;
  public static final int ACTION_PRINT_ALL_ZEUS_CALCULATION = 31;
  public static final int ACTION_PRINT_MONTAGE_PHASEN = 32;
  public static final int ACTION_PRINT_MONTAGE_PROTOKOLL = 33;

  public static final int ACTION_EXPORT_ZEUS_STOCKLIST = 35;

  public static final int ACTION_PRINT_PREVIEW_BEMESSUNG = 1000; // non-documented
  public static final int ACTION_PRINT_PREVIEW_MONTAGE = 1001; // non-documented
  public static final int ACTION_PRINT_PREVIEW_SUBMISSION = 1002; // non-documented
  public static final int ACTION_PRINT_PREVIEW_BESTELLUNG = 1003; // non-documented
  public static final int ACTION_PRINT_PREVIEW_DATEN = 1004; // non-documented
  public static final int ACTION_PRINT_PREVIEW_TOTAL = 1005; // non-documented
  public static final int ACTION_PRINT_PREVIEW_PRODUCTION = 1006; // non-documented
  public static final int ACTION_PRINT_PREVIEW_PRODUCTION_ETIKETTE = 1007; // non-documented
  public static final int ACTION_PRINT_PREVIEW_PRODUCTION_CALCULATION = 1008; // non-documented
  public static final int ACTION_PRINT_PREVIEW_MONTAGE_PHASEN = 1009;
  public static final int ACTION_PRINT_PREVIEW_MONTAGE_PROTOKOLL = 1010; // non-documented

  public static final int ACTION_LANGUAGE_D = 44;
  public static final int ACTION_LANGUAGE_F = 45;
  public static final int ACTION_LANGUAGE_I = 46;
  public static final int ACTION_LANGUAGE_E = 47;
  public static final int ACTION_LANGUAGE_HU = 48;
  public static final int ACTION_LANGUAGE_BG = 49;
  public static final int ACTION_LANGUAGE_ES = 50;
  public static final int ACTION_LANGUAGE_NL = 51;
  public static final int ACTION_LANGUAGE_PL = 52;
  public static final int ACTION_LANGUAGE_SI = 53;

  public static final int ACTION_TERMINOLOGIE_CH = 55;
  public static final int ACTION_TERMINOLOGIE_DE = 56;

  public static final int ACTION_MODUL_ZUL = 58;
  public static final int ACTION_MODUL_SIA262 = 59;

  public static final int ACTION_SCREEN_SMALL = 60;
  public static final int ACTION_SCREEN_BIG = 61;
  public static final int ACTION_SCREEN_FULLSIZE = 62;

  public static final int ACTION_CALCULATION_DEFAULT = 65;
  public static final int ACTION_CALCULATION_ANCOPLUS = 66;
  public static final int ACTION_CALCULATION_STAHLPILZ = 67;

  /**
   * 70 and 71 name the same two choices as SPREAD_EFFICIENT (1) and SPREAD_GEOMETRIC (2) further
   * down, each exactly 69 higher.
   */
  public static final int ACTION_SPREAD_EFFICIENT = 70;
  public static final int ACTION_SPREAD_GEOMETRIC = 71;
  public static final int ACTION_ANCHOR_DIAMETER = 73;

  public static final int ACTION_BU = 75;
  public static final int ACTION_BU_TOP = 76;
  public static final int ACTION_BU_BOTTOM = 77;
  public static final int ACTION_BU_CUP = 78;

  public static final int ACTION_EXCENTRIC_LOAD = 80;
  public static final int ACTION_EXCENTRIC_LOAD_TYPE = 81;

  public static final int ACTION_CONCRETE_QUALITIES = 83;
  public static final int ACTION_STEEL_QUALITIES = 84;
  public static final int ACTION_DEFAULTS = 85;

  public static final int ACTION_HELP_OFFLINEHELP = 90;
  public static final int ACTION_HELP_ONLINEHELP = 91;
  public static final int ACTION_HELP_QUICKHELP = 92;
  public static final int ACTION_HELP_RELEASENOTES = 93;
  public static final int ACTION_HELP_ONLINEUPDATE = 94;
  public static final int ACTION_HELP_DATA_SHEETS = 95;
  public static final int ACTION_HELP_ANCOPLUS = 96;
  public static final int ACTION_HELP_ZEUS = 97;
  public static final int ACTION_HELP_ABOUT = 98;

  public static final int ACTION_INTERNET_DRADAREN = 100;
  public static final int ACTION_INTERNET_DRADAREN_DIST = 101;
  public static final int ACTION_INTERNET_BUGTRACKER = 102;

  public static final int ACTION_REINFORCEMENT_DIALOG_APPY = 104;
  public static final int ACTION_REINFORCEMENT_PERCENT = 105;
  public static final int ACTION_REINFORCEMENT_DIAM_DIST = 106;
  public static final int ACTION_REINFORCEMENT_CM2 = 107;
  public static final int ACTION_REINFORCEMENT_MM2 = 108;

  public static final int ACTION_CHANGE_DISPLAY_MODE = 110;
  public static final int ACTION_STOCKLIST_DIALOG_OK = 113;
  public static final int ACTION_STOCKLIST_DIALOG_CANCEL = 114;
  public static final int ACTION_STOCKLIST_DIALOG_COMPRESS = 115;

  public static final int ACTION_DELETE_POSITION = 120;
  public static final int ACTION_CALCULATE_POSITION = 121;
  public static final int ACTION_NEW_POSITION = 122;
  public static final int ACTION_RECOMMEND = 123;
  public static final int ACTION_CUBUS = 124;
  public static final int ACTION_DXF = 125;

  public static final int ACTION_MANUAL_ENTRY = 126;
  public static final int ACTION_KR_FACTOR_NORMAL = 127;
  public static final int ACTION_KR_FACTOR_SPECIAL = 128;

  public static final int ACTION_PROPERTIES_SPLITTING = 130;
  public static final int ACTION_Q_USER_DEFINED = 140;

  /**
   * No ACTION_ constant uses 150 or 151, so these two never collide with an action id.
   */
  public static final int BUTTON_KEY_OK = 150;
  public static final int BUTTON_KEY_CANCEL = 151;

  public static final int ACTION_SYSTEM_RESET_HINTS = 170;
  public static final int ACTION_TESTINTERFACE_TESTFILE = 171;
  public static final int ACTION_TESTINTERFACE_RESULTFILE = 172;
  public static final int ACTION_TESTINTERFACE_REFERENCEFILE = 173;

  public static final int ACTION_TESTINTERFACE_START = 174;
  public static final int ACTION_LOAD_BETONTABLE = 175;
  public static final int ACTION_TESTGENERATOR_START = 176;

  public static final int ACTION_TESTINTERFACE_COMPARE = 177;

  public static final int ACTION_GRAPH_VIEWER_IS_SHOWING = 190;

  // ToolBar-Graphics
  public static final String COMMAND_BEWEHRUNG = "bewehrung";

  /**
   * Toolbar commands are Strings, even the numeric ones, and compare with equals: "205s" and
   * "205c" are different commands from "205", sharing only the base number with
   * GRAPHICS_ACTION_AUSSP_RECT.
   */
  public static final String GRAPHICS_ACTION_ANCOPLUS_STATIC = "200";
  public static final String GRAPHICS_ACTION_ANCOPLUS_CONSTRUCTIVE = "201";
  public static final String GRAPHICS_ACTION_STAHLPILZ_FIX = "202";
  public static final String GRAPHICS_ACTION_ROTATE_ANCOPLUS = "203";

  public static final String GRAPHICS_ACTION_AUSSP = "204";
  public static final String GRAPHICS_ACTION_AUSSP_RECT = "205";
  public static final String GRAPHICS_ACTION_AUSSP_CIRCLE = "206";
  public static final String GRAPHICS_ACTION_AUSSP_RECT_SPEZIAL = "205s";
  public static final String GRAPHICS_ACTION_AUSSP_CIRCLE_SPEZIAL = "206s";
  public static final String GRAPHICS_ACTION_AUSSP_RECT_KONSTRUKIV = "205c";
  public static final String GRAPHICS_ACTION_AUSSP_CIRCLE_KONSTRUKTIV = "206c";
  public static final String GRAPHICS_ACTION_AUSSP_ARC = "207";
  public static final String GRAPHICS_ACTION_AUSSP_HELP_VIDEO = "hilfe16";

  public static final String GRAPHICS_ACTION_MEASURE = "208";
  public static final String GRAPHICS_ACTION_PLAN = "209";

  public static final String GRAPHICS_ACTION_DXF_EXPORT = "dxfExport";
  public static final String GRAPHICS_ACTION_IFC_EXPORT = "ifcExport";

  public static final String GRAPHICS_ACTION_ANCOPLUS_DIALOG_OK = "211";
  public static final String GRAPHICS_ACTION_ANCOPLUS_DIALOG_CANCEL = "212";
  public static final String GRAPHICS_ACTION_ANCOPLUS_DIALOG_TYPE = "213";
  public static final String GRAPHICS_ACTION_ANCOPLUS_DIALOG_ANCHORS = "214";

  public static final String GRAPHICS_ACTION_STAHLPILZ_DIALOG_OK = "215";
  public static final String GRAPHICS_ACTION_STAHLPILZ_DIALOG_CANCEL = "216";
  public static final String GRAPHICS_ACTION_STAHLPILZ_DIALOG_TYPE = "217";

  /**
   * Word commands sit beside the numeric ones; the constraint is only that no two GRAPHICS_ACTION_
   * values are equal, and all these "pilz" commands differ from the "pilz" drawing keys further
   * down.
   */
  public static final String GRAPHICS_ACTION_STAHLPILZ_ROTATIONS = "pilzRotations";
  public static final String GRAPHICS_ACTION_STAHLPILZ_ROTATE_LEFT = "pilzRotateLeft";
  public static final String GRAPHICS_ACTION_STAHLPILZ_ROTATE_RIGHT = "pilzRotateRight";
  public static final String GRAPHICS_ACTION_STAHLPILZ_ROTATE_USER = "pilzRotateUser";
  public static final String GRAPHICS_ACTION_STAHLPILZ_ROTATE_RESET = "pilzRotateReset";
  public static final String GRAPHICS_ACTION_STAHLPILZ_SPECIAL = "pilzSpecial";
  public static final String GRAPHICS_ACTION_STAHLPILZ_HPMAX = "pilzHPmax";
  public static final String GRAPHICS_ACTION_STAHLPILZ_ANALYSE = "pilzAnalyse";

  public static final String GRAPHICS_ACTION_TWO_OR_TREE_ANCHORS = "twoOrTreeAnchors";

  public static final String GRAPHICS_ACTION_ANCOSAN_STATIC = "ancosan";
  public static final String GRAPHICS_ACTION_ANCOSAN_CONSTRUCTIVE = "ancosanConst";

  public static final String GRAPHICS_ACTION_ANCOSAN_DIALOG_OK = "220";

  public static final String GRAPHICS_ACTION_LAYER_DIALOG = "layerDialog";

  // Combo Box Keys
  public static final int COMBO_KEY_LAGE = 301;
  /**
   * COMBO_KEY_LAGE above and the keys 301 to 345 form small groups, COMBO_KEY_LAGE, DECKE and FORM
   * naming the same choices as OPTION_LAGE, OPTION_DECKE and OPTION_FORM.
   */
  public static final int COMBO_KEY_DECKE = 302;
  public static final int COMBO_KEY_FORM = 303;
  public static final int COMBO_KEY_STAHL = 309;
  public static final int COMBO_KEY_BETON = 310;
  public static final int COMBO_KEY_K_VALUE = 311;

  /**
   * The UG_ combo keys repeat the general, X, Y pattern of the FOCUS_ ids: diameter 312-314,
   * distance 315-317.
   */
  public static final int COMBO_KEY_UG_DIAM = 312;
  public static final int COMBO_KEY_UG_DIAMX = 313;
  public static final int COMBO_KEY_UG_DIAMY = 314;
  public static final int COMBO_KEY_UG_DIST = 315;
  public static final int COMBO_KEY_UG_DISTX = 316;
  public static final int COMBO_KEY_UG_DISTY = 317;
  public static final int COMBO_KEY_ANCOPLUS_ANCHOR_DIAMETER = 318;

  public static final int COMBO_KEY_ANCOPLUS_TYPE = 320;
  public static final int COMBO_KEY_ANCOPLUS_ANCHORS = 321;
  public static final int COMBO_KEY_ANCOPLUS_ANCHORLENGTH = 322;

  public static final int COMBO_KEY_PRINT_OPTION = 330;

  public static final int COMBO_KEY_ANCOSAN_TYPE = 340;
  public static final int COMBO_KEY_ANCOSAN_DISTANCE = 341;
  public static final int COMBO_KEY_ANCHOR_DISTANCE = 342;

  public static final int COMBO_KEY_ANCOPLUS_DISTANCE = 343;
  public static final int COMBO_KEY_ANCOPLUS_COUNT = 344;

  public static final int COMBO_KEY_SCHUBBUEGEL_DIAMETER = 345;

  // Voronoi
  public static final int ADD_DELTA_ALPHA = 400;
  /**
   * ADD_DELTA_ALPHA above and each remove id differ by one, the even id adding and the odd one
   * removing: 400/401 for the delta angle, 402/403 for forbidden zones.
   */
  public static final int REMOVE_DELTA_ALPHA = 401;

  public static final int ADD_FORBIDDEN_ZONE = 402;
  public static final int REMOVE_FORBIDDEN_ZONE = 403;

  // Unknown lines / areas for force topview
  public static final int ARRAY_TYPE_UI = 410;
  /**
   * ARRAY_TYPE_UI above and this share the ui/ua naming with DRAW_ELEMENT_SUPPORT_UI and _UA and
   * with COLOR_UI, but the ints, Strings and colour are separate constants with no link in this
   * code.
   */
  public static final int ARRAY_TYPE_UA = 411;

  // Graphic Elements (Topview)
  public static final String DRAW_ELEMENT_SUPPORT_GROUND = "support_g"; // Stütze Boden
  /**
   * DRAW_ELEMENT_SUPPORT_GROUND above and these keys are short Strings; a trailing _g, _s or _f
   * marks the ground, side or front view, as the support notes show, and the same suffixes recur
   * on the product, shear and production keys below.
   */
  public static final String DRAW_ELEMENT_SUPPORT_SIDE = "support_s"; // Stütze von der Seite
  public static final String DRAW_ELEMENT_SUPPORT_FRONT = "support_f"; // Stütze von vorn
  public static final String DRAW_ELEMENT_SUPPORT_EDGE = "edge"; // Rand
  public static final String DRAW_ELEMENT_SUPPORT_UI = "ui";
  public static final String DRAW_ELEMENT_SUPPORT_UA = "ua";
  public static final String DRAW_ELEMENT_SUPPORT_FORBIDDEN_ZONE = "fz";
  public static final String DRAW_ELEMENT_SUPPORT_INSERTION_POINT = "ip";

  public static final String DRAW_ELEMENT_AUSSP = "aussp"; // Aussparungen
  public static final String DRAW_ELEMENT_AUSSP_ANGLE = "angle"; // Winkel Aussparungen

  /**
   * Product keys combine a variant, static or constructive A, B or C, with a ground (_g) or side
   * (_s) suffix; only the static variant also has a front key, "static_f".
   */
  public static final String DRAW_ELEMENT_ANCOPRODUCT_STATIC_GROUND = "static_g";
  public static final String DRAW_ELEMENT_ANCOPRODUCT_CONSTRUCTIVE_A_GROUND = "constA_g";
  public static final String DRAW_ELEMENT_ANCOPRODUCT_CONSTRUCTIVE_B_GROUND = "constB_g";
  public static final String DRAW_ELEMENT_ANCOPRODUCT_CONSTRUCTIVE_C_GROUND = "constC_g";
  public static final String DRAW_ELEMENT_ANCOPLUS_PRODUCTION_GROUND = "prod_g";

  public static final String DRAW_ELEMENT_ANCOPRODUCT_STATIC_SIDE = "static_s";
  /**
   * Extends "static_s" with a suffix, so a startsWith("static_s") test matches both keys; only
   * equals tells them apart.
   */
  public static final String DRAW_ELEMENT_ANCOPLUS_STATIC_SIDE_SPLITTED = "static_s_splitted";
  public static final String DRAW_ELEMENT_ANCOPRODUCT_CONSTRUCTIVE_A_SIDE = "constA_s";
  public static final String DRAW_ELEMENT_ANCOPRODUCT_CONSTRUCTIVE_B_SIDE = "constB_s";
  public static final String DRAW_ELEMENT_ANCOPRODUCT_CONSTRUCTIVE_C_SIDE = "constC_s";
  public static final String DRAW_ELEMENT_ANCOPRODUCT_STATIC_FRONT = "static_f";
  public static final String DRAW_ELEMENT_ANCOPLUS_PRODUCTION_SIDE = "prod_s";

  /**
   * All six keys start with "pilz", so a prefix test matches every one of them and only equals
   * distinguishes, e.g., "pilzF" from "pilz".
   */
  public static final String DRAW_ELEMENT_STAHLPILZ_FORTE = "pilzForte";
  public static final String DRAW_ELEMENT_STAHLPILZ = "pilz";
  public static final String DRAW_ELEMENT_STAHLPILZ_FIX = "pilzF";
  public static final String DRAW_ELEMENT_STAHLPILZ_SPECIAL = "pilzS";
  public static final String DRAW_ELEMENT_STAHLPILZ_PRODUCTION_SIDE = "pilzProd_s";
  public static final String DRAW_ELEMENT_STAHLPILZ_PRODUCTION_GROUND = "pilzProd_g";

  public static final String DRAW_ELEMENT_SCHUBBUEGEL_GROUND = "schubbuegel_g";
  public static final String DRAW_ELEMENT_SCHUBBUEGEL_SIDE = "schubbuegel_s";
  public static final String DRAW_ELEMENT_SCHUBBUEGEL_FRONT = "schubbuegel_f";

  public static final String DRAW_ELEMENT_MESSAGE = "msg";
  /**
   * "msg_2" extends "msg", so again only equals separates the two.
   */
  public static final String DRAW_ELEMENT_MESSAGE_2 = "msg_2";

  public static final String DRAW_ELEMENT_MESSAGE_PRECALCULATION = "preCalc";
  public static final String DRAW_ELEMENT_DIRECTION = "direction";

  public static final String DRAW_ELEMENT_DIRECTION_LOAD = "directionLoad";
  public static final String DRAW_ELEMENT_DIRECTION_TORQUE = "directionTorque";
  public static final String DRAW_ELEMENT_TENSION = "tension";

  public static final String DRAW_ELEMENT_MEASURE_POINT = "mp";
  public static final String DRAW_ELEMENT_MEASURE_LINE = "ml";

  // Graphic Elements (Dimension)
  public static final String DRAW_ELEMENT_DIM_B = "dimB";
  public static final String DRAW_ELEMENT_DIM_DA = "dimDA";
  public static final String DRAW_ELEMENT_DIM_DASP = "dimDASP";
  public static final String DRAW_ELEMENT_DIM_DB = "dimDB";
  public static final String DRAW_ELEMENT_DIM_DO = "dimDO";
  public static final String DRAW_ELEMENT_DIM_RB = "dimRB";
  public static final String DRAW_ELEMENT_DIM_RD = "dimRD";
  public static final String DRAW_ELEMENT_DIM_RDSP = "dimRDSP";
  public static final String DRAW_ELEMENT_DIM_FB = "dimFB";
  public static final String DRAW_ELEMENT_DIM_FBSP = "dimFBSP";
  public static final String DRAW_ELEMENT_DIM_B1 = "dimB1";
  public static final String DRAW_ELEMENT_DIM_B2 = "dimB2";
  public static final String DRAW_ELEMENT_DIM_ALPHA = "dimAlpha";
  public static final String DRAW_ELEMENT_DIM_HS = "dimHS";

  /**
   * The VRd and Md delete keys swap the leading "dim" for "del" and keep the rest, e.g.
   * "dimMdIntR" and "delMdIntR", each in an R and an L form.
   */
  public static final String DRAW_ELEMENT_DIM_VRD_EXT_R = "dimVRdExtR";
  public static final String DRAW_ELEMENT_DIM_VRD_EXT_L = "dimVRdExtL";
  public static final String DRAW_ELEMENT_DEL_VRD_EXT_R = "delVRdExtR";
  public static final String DRAW_ELEMENT_DEL_VRD_EXT_L = "delVRdExtL";

  public static final String DRAW_ELEMENT_DIM_MD_INT_R = "dimMdIntR";
  public static final String DRAW_ELEMENT_DIM_MD_INT_L = "dimMdIntL";
  public static final String DRAW_ELEMENT_DEL_MD_INT_R = "delMdIntR";
  public static final String DRAW_ELEMENT_DEL_MD_INT_L = "delMdIntL";

  public static final String DRAW_ELEMENT_DIM_MD_EXT_R = "dimMdExtR";
  public static final String DRAW_ELEMENT_DIM_MD_EXT_L = "dimMdExtL";
  public static final String DRAW_ELEMENT_DEL_MD_EXT_R = "delMdExtR";
  public static final String DRAW_ELEMENT_DEL_MD_EXT_L = "delMdExtL";

  public static final String DRAW_ELEMENT_DIM_EX = "dimEx";
  public static final String DRAW_ELEMENT_DIM_EY = "dimEy";

  public static final String DRAW_ELEMENT_FOUNDATION_BODENPLATTE = "foundFloor";

  public static final String DRAW_ELEMENT_DIM_LF_RS_X = "dimLfRsX";
  public static final String DRAW_ELEMENT_DIM_LF_RS_Y = "dimLfRsY";

  public static final String DRAW_ELEMENT_DISTANCE_MANAGER = "distMan";
  public static final String DRAW_ELEMENT_DIM_DISTANCE_MANAGER = "dimDistMan";

  // -----------------------------------------------------------------------------------------------------
  // Graphic 3D-Elements
  // -----------------------------------------------------------------------------------------------------
  public static final String DRAW_3D_ELEMENT_ANCOPLUS_PRODUCTION = "ap3d_prod";
  /**
   * The 3D keys carry "3d" and end in _prod; they are distinct from the 2D production keys
   * "prod_g" and "prod_s".
   */
  public static final String DRAW_3D_ELEMENT_AP_ANCHOR_PRODUCTION = "anchor3d_prod";
  public static final String DRAW_3D_ELEMENT_AP_ME_PRODUCTION = "me3d_prod";

  // -----------------------------------------------------------------------------------------------------
  // IMAGES
  // -----------------------------------------------------------------------------------------------------
  public static final int IMAGE_DRADAREN = 1;
  /**
   * IMAGE_DRADAREN above starts a run of ids 1 to 52 with no gaps or repeats, so the next image
   * takes 53.
   */
  public static final int IMAGE_BESTELLBLATT = 2;
  public static final int IMAGE_DATENZUSAMMENSTELLUNG = 3;
  public static final int IMAGE_STUETZE_RECHTECK_INNEN = 4;
  public static final int IMAGE_STUETZE_RECHTECK_RAND = 5;
  public static final int IMAGE_STUETZE_RECHTECK_ECK = 6;
  public static final int IMAGE_STUETZE_RUND_INNEN = 7;
  public static final int IMAGE_STUETZE_RUND_RAND = 8;
  public static final int IMAGE_STUETZE_RUND_ECK = 9;
  public static final int IMAGE_STUETZE_WAND_ECKE = 10;
  public static final int IMAGE_STUETZE_WAND_ENDE = 11;
  public static final int IMAGE_STUETZE_OVAL_INNEN = 12;
  public static final int IMAGE_TITELBLATT = 13;
  public static final int IMAGE_ROX_ROY = 14;
  public static final int IMAGE_SCHWEISSUNG_A = 15;
  public static final int IMAGE_SCHWEISSUNG_WINKEL = 16;
  public static final int IMAGE_SCHWEISSUNG_2WINKEL = 17;
  public static final int IMAGE_ZEUS_FLAL = 18;
  public static final int IMAGE_ZEUS_FLAK = 19;
  public static final int IMAGE_ZEUS_FLAKG = 20;
  public static final int IMAGE_ZEUS_UNP = 21;
  public static final int IMAGE_SCHWEISSUNG_UNP = 22;
  public static final int IMAGE_ADERMA_LOCATELLI = 23;
  public static final int IMAGE_ANCOSAN_TITELBLATT = 24;
  public static final int IMAGE_ANCOSAN_N = 25;
  public static final int IMAGE_ANCOSAN_P = 26;
  public static final int IMAGE_ANCOSAN_D = 27;
  public static final int IMAGE_ANCOSAN_PHASE1N = 28;
  public static final int IMAGE_ANCOSAN_PHASE1P = 29;
  public static final int IMAGE_ANCOSAN_PHASE1D = 30;
  public static final int IMAGE_ANCOSAN_PHASE2N = 31;
  public static final int IMAGE_ANCOSAN_PHASE2P = 32;
  public static final int IMAGE_ANCOSAN_PHASE2D = 33;
  public static final int IMAGE_ANCOSAN_PHASE3N = 34;
  public static final int IMAGE_ANCOSAN_PHASE3P = 35;
  public static final int IMAGE_ANCOSAN_PHASE3D = 36;
  public static final int IMAGE_ANCOSAN_PHASE4N = 37;
  public static final int IMAGE_ANCOSAN_PHASE4P = 38;
  public static final int IMAGE_ANCOSAN_PHASE4D = 39;
  public static final int IMAGE_ANCOPLUS_DIRECTION = 40;
  public static final int IMAGE_STEMPEL = 41;
  public static final int IMAGE_MAUER_EINSEITIG = 42;
  public static final int IMAGE_MAUER_ZWEISEITIG = 43;
  public static final int IMAGE_DATENZUSAMMENSTELLUNG_PLUS = 44;
  public static final int IMAGE_BESTELLBLATT_ANCO_PLUS = 45;
  public static final int IMAGE_MAUER_VERSETZT = 46;
  public static final int IMAGE_BESTELLBLATT_ANCO_SAN = 47;
  public static final int IMAGE_CE = 48;
  public static final int IMAGE_TRAEGER_EINSEITIG = 49;
  public static final int IMAGE_TRAEGER_ZWEISEITIG = 50;
  public static final int IMAGE_UNTERZUG_EINSEITIG = 51;
  public static final int IMAGE_UNTERZUG_ZWEISEITIG = 52;

  // -----------------------------------------------------------------------------------------------------
  // Status der Fenster: Position, Solutions, Alle Fenster
  // -----------------------------------------------------------------------------------------------------
  public static final int DISPLAY_MODE_EXPANDED = 1;
  /**
   * Two modes, 1 and 2; neither is 0, so an int left at its default 0 matches no mode.
   */
  public static final int DISPLAY_MODE_REDUCED = 2;

  // -----------------------------------------------------------------------------------------------------
  // FONTS
  // -----------------------------------------------------------------------------------------------------
  public static final Font FONT_DIALOG_PLAIN_9 = new Font("Dialog", Font.PLAIN, 9);

  /**
   * Dialog fonts from 9 to 12 points; the point size is the third constructor argument.
   */
  public static final Font FONT_DIALOG_PLAIN_10 = new Font("Dialog", Font.PLAIN, 10);
  public static final Font FONT_DIALOG_BOLD_11 = new Font("Dialog", Font.BOLD, 11);
  public static final Font FONT_DIALOG_BOLD_12 = new Font("Dialog", Font.BOLD, 12);

  public static final Font FONT_ITALIC = new Font("Dialog", Font.ITALIC, 12);
  /**
   * Style flags are bits combined with |: Font.ITALIC (2) | Font.BOLD (1) gives 3, bold italic.
   */
  public static final Font FONT_ITALIC_BOLD_10 = new Font("Dialog", Font.ITALIC | Font.BOLD, 10);

  /**
   * SansSerif and Monospaced are, like Dialog, Java logical font names that resolve to some
   * installed font on every platform.
   */
  public static final Font FONT_SANSSERIF_BOLD_10 = new Font("SansSerif", Font.BOLD, 10);
  public static final Font FONT_SANSSERIF_BOLD_16 = new Font("SansSerif", Font.BOLD, 16);
  public static final Font FONT_SANSSERIF_BOLD_20 = new Font("SansSerif", Font.BOLD, 20);
  public static final Font FONT_SANSSERIF_BOLD_30 = new Font("SansSerif", Font.BOLD, 30);

  public static final Font FONT_SANSSERIF_PLAIN_20 = new Font("SansSerif", Font.PLAIN, 20);
  public static final Font FONT_SANSSERIF_PLAIN_16 = new Font("SansSerif", Font.PLAIN, 16);
  public static final Font FONT_SANSSERIF_PLAIN_12 = new Font("SansSerif", Font.PLAIN, 12);
  public static final Font FONT_SANSSERIF_PLAIN_14 = new Font("SansSerif", Font.PLAIN, 14);
  public static final Font FONT_SANSSERIF_PLAIN_10 = new Font("SansSerif", Font.PLAIN, 10);

  public static final Font FONT_MONOSPACED_10 = new Font("Monospaced", Font.PLAIN, 10);

  // -----------------------------------------------------------------------------------------------------
  // VERSIONS
  // -----------------------------------------------------------------------------------------------------
  public static final int VERSION_GENERATION_1 = 1;
  public static final int VERSION_GENERATION_2 = 2;
  public static final int VERSION_GENERATION_3 = 3;
  /**
   * CURRENT equals the highest generation, 4, so a comparison < VERSION_GENERATION_CURRENT picks
   * out all three older generations.
   */
  public static final int VERSION_GENERATION_CURRENT = 4;

  // -----------------------------------------------------------------------------------------------------
  // OPTIONEN
  // -----------------------------------------------------------------------------------------------------
  public static final String[] NORMS = { "SIA262", "ZUL", "DIN1045-1" };
  /**
   * NORMS above lists three norm names in a fixed order with "SIA262" at index 0. OPTION_YES and
   * OPTION_NO are lower-case words, so a case-sensitive equals rejects "Yes".
   */
  public static final String OPTION_YES = "yes";
  public static final String OPTION_NO = "no";

  // -----------------------------------------------------------------------------------------------------
  // HELPSYSTEM
  // -----------------------------------------------------------------------------------------------------
  public static final String HELPSYSTEM_MENU_OFFLINEHELP = "intro";

  // -----------------------------------------------------------------------------------------------------
  // INFOS
  // -----------------------------------------------------------------------------------------------------
  public static final String INFO_PLEASE_RECALCULATE_KEY = "INFO_PLEASE_RECALCULATE";

  // -----------------------------------------------------------------------------------------------------
  // PRODUKT AncoPLUS
  // -----------------------------------------------------------------------------------------------------
  public static final double ANCOPLUS_LENGTH_MIN = 200.00;
  /**
   * Written as doubles so arithmetic on them stays in floating point; ANCOPLUS_SPACE further down
   * is the only float among these product values.
   */
  public static final double ANCOPLUS_LENGTH_STEP = 50.00;
  public static final double ANCOPLUS_U = 50.0;
  public static final double ANCOPLUS_S = 6.0;
  public static final double ANCOPLUS_A = 150.0;
  public static final double ANCOPLUS_HEAD_LENGTH_FACTOR = 3.0;
  public static final double ANCOPLUS_SPEZ_WEIGHT = 7.85;
  public static final float ANCOPLUS_SPACE = 8; // 4 PMS 8 Tekla ansehen!

  /**
   * Bounds given as ints; the upper one, 9995, still fits the four digits of FORMAT0000 without
   * widening.
   */
  public static final int MIN_ANCHOR_LENGTH = 115;
  public static final int MAX_ANCHOR_LENGTH = 9995;

  /**
   * Three splitting modes 0 to 2, with MAX_ANCHORS_FREE at 0.
   */
  public static final int MAX_ANCHORS_FREE = 0;
  public static final int SPLITTING_2OR3_ANCHORS = 1;
  public static final int SPLITTING_MAX_ANCHORS = 2;

  /**
   * Kept as Strings like the ANCOPLUS_ANCHORS entries, where "5" and "9" both appear.
   */
  public static final String DEFAULT_NORMAL_MAX_ANCHORS = "5";
  public static final String DEFAULT_DUO_MAX_ANCHORS = "9";
  /**
   * Aliases a label key inherited from the library interfaces, so its value is set there, not
   * here.
   */
  public static final String NO_ANCHOR_LIMIT = LABEL_PROPERTIES_ANCOPLUS_ANCHORS_FREE;
  public static final int ZEUS_WELDING_CORNER_A = 4;
  public static final int MAX_SCHUB_L1 = 10000;

  public static final double MIN_KE = 0.3;

  // -----------------------------------------------------------------------------------------------------
  // PRODUKT AncoSAN
  // -----------------------------------------------------------------------------------------------------
  public static final String ANCOSAN_TYPE_N = "N";
  public static final String ANCOSAN_TYPE_P = "P";
  public static final String ANCOSAN_TYPE_D = "D";

  public static final String ANCOSAN_TYPES[] = { ANCOSAN_TYPE_N, ANCOSAN_TYPE_P, ANCOSAN_TYPE_D };
  /**
   * Eight tolerance steps in ascending order, 15 to 60.
   */
  public static final int ANCOSAN_TOLERANCE_K[] = { 15, 20, 25, 30, 35, 40, 50, 60 };

  /**
   * Same text as ANCOSAN_TYPE_N; String literals are interned, so the two are even one object,
   * though equals is the comparison that does not depend on that.
   */
  public static final String ANCOSAN_DEFAULT_TYPE = "N";
  /**
   * Reads element 0 (15) of the array, which is not a constant expression, so unlike its
   * neighbours this int is assigned during interface initialization instead of being inlined, and
   * reading it starts that initialization.
   */
  public static final int ANCOSAN_DEFAULT_TOLERANCE_K = ANCOSAN_TOLERANCE_K[0];
  public static final int ANCOSAN_DEFAULT_CO2 = 5;
  public static final int ANCOSAN_DEFAULT_CU2 = 5;
  public static final int DELTA_X = 1; // Verhältnis Haken vs. Boden: 1: Kupplung um 1 cm länger als Haken

  // -----------------------------------------------------------------------------------------------------
  // Import / Export
  // -----------------------------------------------------------------------------------------------------
  public static final String IMPORT_ID_COMMENT = "#";
  public static final String IMPORT_ID_PROJECT = "pr";
  public static final String IMPORT_ID_POSITION = "po";

  /**
   * Each status is "IMPORT_STATUS_" plus one letter; the String carries only the letter, not the
   * constant name, so renaming a constant leaves its value untouched.
   */
  public static final String IMPORT_STATUS_NOK = "IMPORT_STATUS_A";
  public static final String IMPORT_STATUS_CALCULATION_NOK = "IMPORT_STATUS_B";
  public static final String IMPORT_STATUS_CHANGED = "IMPORT_STATUS_C";
  public static final String IMPORT_STATUS_CALCULATION_BUSY = "IMPORT_STATUS_W";
  public static final String IMPORT_STATUS_OK = "IMPORT_STATUS_X";
  public static final String IMPORT_STATUS_CALCULATION_OK = "IMPORT_STATUS_Y";
  public static final String IMPORT_STATUS_APPLY = "IMPORT_STATUS_Z";

  // -----------------------------------------------------------------------------------------------------
  // Kalkulation
  // -----------------------------------------------------------------------------------------------------
  public static final int CALCULATION_DEFAULT = 1;
  /**
   * CALCULATION_DEFAULT above and these mode values are distinct ints; the SPREAD_ values below
   * are a separate pair, 1 and 2, and share numbers with these.
   */
  public static final int CALCULATION_ANCOPLUS = 2;
  public static final int CALCULATION_ZEUS_BLECH = 4;
  public static final int CALCULATION_ANCOPLUS_ZEUS = 5;
  public static final int CALCULATION_ANCOPLUS_ANCOLIGHT = 6;
  public static final int CALCULATION_DEFAULT_FORTE = 7;

  public static final int SPREAD_EFFICIENT = 1;
  public static final int SPREAD_GEOMETRIC = 2;

  // -----------------------------------------------------------------------------------------------------
  // Sicherheitschecks
  // -----------------------------------------------------------------------------------------------------
  public static final int ACCESS_BASIC_VERSION_EXPIRY_DATE = 1299; // 1299 = 31.12.1999 // die gültigkeit beträgt 1 Jahr
  public static final String ACCESS_BASIC_VERSION = "43535";
  /**
   * ACCESS_ flags are single bits from 0x01 to 0x100000 combined in one long mask; a flag is set
   * when (mask & flag) != 0, so a mask of 0x03 holds START_APPLICATION and PRODUCTION_ANCOPLUS but
   * not PREFABRICATED_COLUMN (0x04).
   */
  public static final long ACCESS_START_APPLICATION = 0x01L;
  public static final long ACCESS_PRODUCTION_ANCOPLUS = 0x02L;
  public static final long ACCESS_PREFABRICATED_COLUMN = 0x04L;
  public static final long ACCESS_CHANGE_GAMMAS_ZEUS = 0x08L;
  public static final long ACCESS_ETIKETT = 0x10L;
  public static final long ACCESS_CHANGE_KR_FACTOR = 0x20L;
  public static final long ACCESS_SPECIAL_SHEARHEAD = 0x40L;
  public static final long ACCESS_PRODUCTION_ZEUS = 0x80L;
  public static final long ACCESS_SAVE_PROJECT = 0x100L;
  public static final long ACCESS_MANUAL_ENTRY = 0x200L;
  public static final long ACCESS_SELECT_ENGINEER = 0x400L;
  public static final long ACCESS_SPECIAL_OPENINGS = 0x800L;
  public static final long ACCESS_DEFAULT_USER = 0x1000L;
  public static final long ACCESS_DEFAULT_INITIALIZING = 0x2000L;
  public static final long ACCESS_DEFAULT_DATABASE = 0x4000L;
  public static final long ACCESS_PPSLIGHT = 0x8000L; // nur damit man in die Produktion kommt (Aufteilung)
  public static final long ACCESS_TESTINTERFACE = 0x10000L;
  public static final long ACCESS_EXPORT_IMPORT_XLS = 0x20000L;
  public static final long ACCESS_ZEUS_KALKULATION = 0x40000L;
  public static final long ACCESS_DEVELOPMENT = 0x100000L;

  // -----------------------------------------------------------------------------------------------------
  // ALibCommandResult
  // -----------------------------------------------------------------------------------------------------
  public static final int RETURN_NOK = 1;
  /**
   * RETURN_NOK above and these codes run 1 to 10. RETURN_OK_WITH_TWO_SOLUTIONS is 10 although
   * declared among the OK variants, and since RETURN_OK and its three WITH_ variants are separate
   * numbers (3, 4, 5, 10), a test for == RETURN_OK does not cover the other three.
   */
  public static final int RETURN_NOK_BIG_QRMAX = 2;
  public static final int RETURN_OK = 3;
  public static final int RETURN_OK_WITH_ANCOPLUS = 4;
  public static final int RETURN_OK_WITH_STAHLPILZ = 5;
  public static final int RETURN_OK_WITH_TWO_SOLUTIONS = 10;
  public static final int RETURN_UPDATE = 6;
  public static final int RETURN_NEW = 7;
  public static final int RETURN_CANCEL = 8;
  public static final int RETURN_DISCARD = 9;

  // -----------------------------------------------------------------------------------------------------
  // COMMANDS with Parameters
  // -----------------------------------------------------------------------------------------------------
  public static final String COMMAND_BETON_SCHUTZRAUM_1 = "BETON_SR2530";
  /**
   * COMMAND_BETON_SCHUTZRAUM_1 above and this are plain Strings matched by exact value; they
   * differ only in their trailing digits.
   */
  public static final String COMMAND_BETON_SCHUTZRAUM_2 = "BETON_SR3037";

}
