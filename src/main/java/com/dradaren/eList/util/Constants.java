/*
 * Holds the shared constants of the list application as fields of an interface, so any class can
 * read them through the interface name or unqualified by implementing it. It groups command-line
 * option values, integer codes for list modes, connection parents, product categories and images,
 * product type strings with defaults drawn from them, display colours, position-name postfixes and
 * column-header arrays for the product tables. Most values are compile-time constants; only the
 * class references, the colours and the arrays are built at run time, once, when the interface is
 * initialized.
 */
package com.dradaren.eList.util;

import com.dradaren.eList.Module;
import com.dradaren.eList.elistdb.FileCatalogDAO;

import java.awt.Color;

public interface Constants {
  /**
   * A class literal is not a compile-time constant, so this field is read at run time rather than
   * copied into the classes that use it.
   */
  public static final Class<?> MODULE_CLASS = Module.class;

  // Command line parameters
  public static final String ELIST_APPLICATION_OPTION_KEY = "-p";
  /**
   * Candidate values for the -p option named above; the option key and both values are plain
   * literals, so any match against them depends on exact spelling and case.
   */
  public static final String ELIST_APPLICATION_OPTION_VALUE_BCB = "BCB";
  public static final String ELIST_APPLICATION_OPTION_VALUE_COMAX = "COMAX";

  /**
   * Distinct codes 0 to 3. Int and String literal constants are inlined into every class that uses
   * them, so changing a number here has no effect until all those classes are recompiled.
   */
  public static final int ELIST_STANDARD = 0;
  public static final int ELIST_BARON_C_BOX = 1;
  public static final int ELIST_COMAX = 2;
  public static final int ELIST_SECONDARY_PRODUCT = 3;

  /**
   * Zero marks the absence of a parent. The two parent codes that follow reuse the numbers 1 and
   * 2, the same values as ELIST_BARON_C_BOX and ELIST_COMAX.
   */
  public static final int NO_CONNECTION_STEEL = 0;

  public static final int CONNECTION_STEEL_PARENT_BARON_C_BOX = 1;
  public static final int CONNECTION_STEEL_PARENT_COMAX = 2;

  // Elist constants
  public static final int LENGTHEN_MULTIPLIER = 50;
  public static final int REDUCE_LENGTH_FOR_DOUBLE_FITTING = 5;

  // Database stuff
  public static final String FILE_DATABASE = "/eListDradarenDB_";
  /**
   * Derived from the imported class with getName(), giving its fully qualified name
   * "com.dradaren.eList.elistdb.FileCatalogDAO". Renaming or moving that class updates this value
   * automatically, but the value is computed at run time and not inlined.
   */
  public static final String DEFAULT_DAO_CLASS_NAME = FileCatalogDAO.class.getName();

  public static final String USER_DRADAREN = "dradaren";

  // Color
  public static final Color COLOR_PRODUCT_TIRANOX = new Color(185, 185, 0);
  public static final Color COLOR_PRODUCT_BARON = new Color(200, 225, 255);
  public static final Color COLOR_PRODUCT_PGEWINDE = new Color(255, 255, 220);
  public static final Color COLOR_PRODUCT_OTHER = new Color(200, 200, 200);
  public static final Color COLOR_PRODUCT_AX2 = new Color(140, 255, 200);
  public static final Color COLOR_PRODUCT_AX4 = new Color(255, 200, 180);
  public static final Color COLOR_PRODUCT_AX5 = new Color(40, 40, 40);
  public static final Color COLOR_PRODUCT_AX6 = new Color(255, 255, 200);
  public static final Color COLOR_PRODUCT_AX8 = new Color(255, 150, 255);

  // Product stuff
  public static final String PRODUCT_TYPE_AF = "AF";
  public static final String PRODUCT_TYPE_BSGBP = "BSGBP";
  public static final String PRODUCT_TYPE_BSG = "BSG";
  public static final String PRODUCT_TYPE_BBG = "BBG";
  public static final String PRODUCT_TYPE_BBG_BSG = "BBG/BSG";
  public static final String PRODUCT_TYPE_BM = "BM";
  public static final String PRODUCT_TYPE_BR = "BR";
  public static final String PRODUCT_TYPE_BP = "BP";
  public static final String PRODUCT_TYPE_BT = "BT";
  public static final String PRODUCT_TYPE_BA = "BA";
  public static final String PRODUCT_TYPE_BCW = "BCW";
  public static final String PRODUCT_TYPE_BCM = "BCM";
  public static final String PRODUCT_TYPE_BCW4 = "BCW4";
  public static final String PRODUCT_TYPE_BCM4 = "BCM4";
  public static final String PRODUCT_TYPE_TIW = "TIW";
  public static final String PRODUCT_TYPE_TIM = "TIM";
  public static final String PRODUCT_TYPE_BCR = "BCR";
  public static final String PRODUCT_TYPE_BCP = "BCP";
  public static final String PRODUCT_TYPE_BCP1 = "BCP1";
  public static final String PRODUCT_TYPE_BCP2 = "BCP2";
  public static final String PRODUCT_TYPE_BCQ1 = "BCQ1";
  public static final String PRODUCT_TYPE_BCQ2 = "BCQ2";
  public static final String PRODUCT_TYPE_BCA = "BCA";
  public static final String PRODUCT_TYPE_BCS = "BCS";
  public static final String PRODUCT_TYPE_BCTV = "BCTV";
  public static final String PRODUCT_TYPE_BCE = "BCE";
  public static final String PRODUCT_TYPE_BCD = "BCD";
  public static final String PRODUCT_TYPE_BCX = "BCX";
  public static final String PRODUCT_TYPE_BCJ = "BCJ";
  public static final String PRODUCT_TYPE_BCF = "BCF";
  public static final String PRODUCT_TYPE_BCB_BCW = "BCB+BCW";
  public static final String PRODUCT_TYPE_BCB_BCP1 = "BCB+BCP1";
  public static final String PRODUCT_TYPE_BCB_BCF = "BCB+BCF";
  public static final String PRODUCT_TYPE_BCB_BM = "BCB+BM";
  public static final String PRODUCT_TYPE_BCB_BCD = "BCB+BCD";
  public static final String PRODUCT_TYPE_BCB_BCW4 = "BCB+BCW4";
  public static final String PRODUCT_TYPE_BCEK = "BCEK";
  public static final String PRODUCT_TYPE_G = "G";
  public static final String PRODUCT_TYPE_VBM = "VBM";
  public static final String PRODUCT_TYPE_VBC = "VBC";
  public static final String PRODUCT_TYPE_PG = "PG";
  public static final String PRODUCT_TYPE_BS = "BS";
  public static final String PRODUCT_TYPE_BNT = "BNT";
  public static final String PRODUCT_TYPE_BST = "BST";
  public static final String PRODUCT_TYPE_BFF = "BFF";
  public static final String PRODUCT_TYPE_BCT = "BCT";
  public static final String PRODUCT_TYPE_BCGL = "BCGL";
  public static final String PRODUCT_TYPE_BCNT = "BCNT";
  public static final String PRODUCT_TYPE_BCST = "BCST";
  public static final String PRODUCT_TYPE_BCKT = "BCKT";
  public static final String PRODUCT_TYPE_BDM = "BDM";
  public static final String PRODUCT_TYPE_S500 = "S500";
  public static final String PRODUCT_TYPE_B450 = "B450";
  public static final String PRODUCT_TYPE_AX2 = "AX2";
  public static final String PRODUCT_TYPE_AX4 = "AX4";
  public static final String PRODUCT_TYPE_AX5 = "AX5";
  public static final String PRODUCT_TYPE_AX6 = "AX6";
  public static final String PRODUCT_TYPE_AX8 = "AX8";

  /**
   * A type code outside the main product list; its matching column header appears further down.
   */
  public static final String PRODUCT_TYPE_SURCHARGE = "SURCHARGE";

  /**
   * These defaults name other constants instead of repeating the text, so they stay equal to
   * PRODUCT_TYPE_S500, PRODUCT_TYPE_BSG and PRODUCT_TYPE_BNT, and they are still compile-time
   * constants.
   */
  public static final String DEFAULT_STEEL_TYPE = Constants.PRODUCT_TYPE_S500;

  public static final String DEFAULT_BARON_TAP = Constants.PRODUCT_TYPE_BSG;
  public static final String DEFAULT_ACCESSORIES = Constants.PRODUCT_TYPE_BNT;
  /**
   * Unlike the defaults above, these two are free-standing literals that no type code here
   * defines.
   */
  public static final String DEFAULT_BCB_SHAPE = "BOX G";
  public static final String DEFAULT_BCB_CONNECTION = "BCB_CONNECTION_M";

  /**
   * Category codes run from 0 to 8 without gaps, and 0 is the catch-all OTHER.
   */
  public static final int PRODUCT_CATEGORY_OTHER = 0;
  public static final int PRODUCT_CATEGORY_BARON_K = 1;
  public static final int PRODUCT_CATEGORY_PG = 2;
  public static final int PRODUCT_CATEGORY_THEORETICAL = 3;
  public static final int PRODUCT_CATEGORY_PRACTICAL = 4;
  public static final int PRODUCT_CATEGORY_HANDLING = 5;
  public static final int PRODUCT_CATEGORY_BARON_C = 6;
  public static final int PRODUCT_CATEGORY_TIRANOX = 7;
  public static final int PRODUCT_CATEGORY_BARON_C_BOX = 8;

  /**
   * Each postfix is a dot followed by one letter; for example "P1" followed by the fitting postfix
   * gives "P1.m".
   */
  public static final String POSITION_NAME_POSTFIX_BCB_REST = ".r";
  public static final String POSITION_NAME_POSTFIX_FITTING = ".m";
  public static final String POSITION_NAME_POSTFIX_CONNECTION = ".a";

  /**
   * Each array lists the column titles of one product table in display order; AF has 8 columns.
   * The arrays are final, but their elements are not, so writing an element changes that header
   * for every user. The ø and Δ characters require the source to be compiled with a matching
   * encoding.
   */
  public static final String PRODUCT_TABLE_HEADER_AF[] = { "Typ", "key", "ø", "minL", "ΔL", "øA", "Art.Nr", "VP Fr./Stk" };
  public static final String PRODUCT_TABLE_HEADER_BSG[] = { "Typ", "key", "ø", "ΔL", "Art.Nr", "VP Fr./Stk" };
  public static final String PRODUCT_TABLE_HEADER_BSGBP[] = { "Typ", "key", "ø", "ΔL", "ΔL2", "Art.Nr", "VP Fr./Stk" };
  public static final String PRODUCT_TABLE_HEADER_BBG[] = { "Typ", "key", "ø", "ΔL", "Art.Nr", "VP Fr./Stk" };
  public static final String PRODUCT_TABLE_HEADER_BM[] = { "Typ", "key", "ø", "minL", "ΔL", "L", "dA", "Art.Nr", "VP Fr./Stk" };
  public static final String PRODUCT_TABLE_HEADER_BR[] = { "Typ", "key", "ø", "d2", "minL", "ΔL", "ΔL2", "L", "øA", "Art.Nr", "VP Fr./Stk" };
  public static final String PRODUCT_TABLE_HEADER_BP[] = { "Typ", "key", "ø", "minL", "ΔL", "L", "dA", "Art.Nr", "VP Fr./Stk" };
  public static final String PRODUCT_TABLE_HEADER_BA[] = { "Typ", "key", "ø", "minL", "ΔL", "M...", "L", "øA", "Art.Nr", "VP Fr./Stk" };
  public static final String PRODUCT_TABLE_HEADER_BT[] = { "Typ", "key", "ø", "ΔL", "L", "øA", "Art.Nr", "VP Fr./Stk" };
  public static final String PRODUCT_TABLE_HEADER_VBM[] = { "Typ", "key", "ø", "ΔL", "M...", "L", "øA", "Art.Nr", "VP Fr./Stk" };
  public static final String PRODUCT_TABLE_HEADER_VBC[] = { "Typ", "key", "ø", "ΔL", "M...", "L", "øA", "Art.Nr", "VP Fr./Stk" };
  public static final String PRODUCT_TABLE_HEADER_PG[] = { "Typ", "key", "ø", "ΔL", "M...", "Art.Nr", "VP Fr./Stk" };
  /**
   * These six arrays hold identical contents, six columns without "key", but each initializer
   * creates its own array, so changing one leaves the others as they are.
   */
  public static final String PRODUCT_TABLE_HEADER_BS[] = { "Typ", "ø", "L", "øA", "Art.Nr", "VP Fr./Stk" };
  public static final String PRODUCT_TABLE_HEADER_BNT[] = { "Typ", "ø", "L", "øA", "Art.Nr", "VP Fr./Stk" };
  public static final String PRODUCT_TABLE_HEADER_BST[] = { "Typ", "ø", "L", "øA", "Art.Nr", "VP Fr./Stk" };
  public static final String PRODUCT_TABLE_HEADER_BCST[] = { "Typ", "ø", "L", "øA", "Art.Nr", "VP Fr./Stk" };
  public static final String PRODUCT_TABLE_HEADER_BCNT[] = { "Typ", "ø", "L", "øA", "Art.Nr", "VP Fr./Stk" };
  public static final String PRODUCT_TABLE_HEADER_BCKT[] = { "Typ", "ø", "L", "øA", "Art.Nr", "VP Fr./Stk" };
  /**
   * The shortest headers, with four columns each, shared in content by BFF, BCT, BCGL and BDM.
   */
  public static final String PRODUCT_TABLE_HEADER_BFF[] = { "Typ", "ø", "Art.Nr", "VP Fr./Stk" };
  public static final String PRODUCT_TABLE_HEADER_BCT[] = { "Typ", "ø", "Art.Nr", "VP Fr./Stk" };
  public static final String PRODUCT_TABLE_HEADER_BCGL[] = { "Typ", "ø", "Art.Nr", "VP Fr./Stk" };
  public static final String PRODUCT_TABLE_HEADER_BDM[] = { "Typ", "ø", "Art.Nr", "VP Fr./Stk" };
  /**
   * 11 columns: type, diameter and steel, one fixed rate, six rates BG0 to BG5 and BGS, every rate
   * in Fr./t.
   */
  public static final String PRODUCT_TABLE_HEADER_SURCHARGE[] = { "Typ", "ø", "Stahl", "Fix Fr./t", "BG0 Fr./t", "BG1 Fr./t", "BG2 Fr./t", "BG3 Fr./t", "BG4 Fr./t", "BG5 Fr./t",
      "BGS Fr./t" };
  /**
   * From here on, most headers match the earlier layouts such as BM or BR, with an added "Gew. kg"
   * column before "Art.Nr"; for example BCW has 10 columns against BM's 9.
   */
  public static final String PRODUCT_TABLE_HEADER_BCW[] = { "Typ", "key", "ø", "minL", "ΔL", "L", "dA", "Gew. kg", "Art.Nr", "VP Fr./Stk" };
  public static final String PRODUCT_TABLE_HEADER_BCM[] = { "Typ", "key", "ø", "minL", "ΔL", "L", "dA", "Gew. kg", "Art.Nr", "VP Fr./Stk" };
  public static final String PRODUCT_TABLE_HEADER_BCW4[] = { "Typ", "key", "ø", "ΔL", "L", "dA", "Art.Nr", "VP Fr./Stk" };
  public static final String PRODUCT_TABLE_HEADER_BCM4[] = { "Typ", "key", "ø", "ΔL", "L", "dA", "Art.Nr", "VP Fr./Stk" };
  public static final String PRODUCT_TABLE_HEADER_TIW[] = { "Typ", "key", "ø", "minL", "ΔL", "L", "dA", "Gew. kg", "Art.Nr", "VP Fr./Stk" };
  public static final String PRODUCT_TABLE_HEADER_TIM[] = { "Typ", "key", "ø", "minL", "ΔL", "L", "dA", "Gew. kg", "Art.Nr", "VP Fr./Stk" };
  public static final String PRODUCT_TABLE_HEADER_BCR[] = { "Typ", "key", "ø", "d2", "minL", "ΔL", "ΔL2", "L", "øA", "Gew. kg", "Art.Nr", "VP Fr./Stk" };
  public static final String PRODUCT_TABLE_HEADER_BCF[] = { "Typ", "key", "ø", "d2", "minL", "ΔL", "ΔL2", "L", "øA", "Gew. kg", "Art.Nr", "VP Fr./Stk" };
  public static final String PRODUCT_TABLE_HEADER_BCP[] = { "Typ", "key", "ø", "minL", "ΔL", "L", "dA", "Gew. kg", "Art.Nr", "VP Fr./Stk" };
  public static final String PRODUCT_TABLE_HEADER_BCP1[] = { "Typ", "key", "ø", "minL", "ΔL", "L", "dA", "Gew. kg", "Art.Nr", "VP Fr./Stk" };
  /**
   * BCP2, and likewise BCQ2, drop "dA" and put "xMax" before "L", so the column positions after
   * "ΔL" differ from BCP1.
   */
  public static final String PRODUCT_TABLE_HEADER_BCP2[] = { "Typ", "key", "ø", "minL", "ΔL", "xMax", "L", "Gew. kg", "Art.Nr", "VP Fr./Stk" };
  public static final String PRODUCT_TABLE_HEADER_BCQ1[] = { "Typ", "key", "ø", "minL", "ΔL", "L", "dA", "Gew. kg", "Art.Nr", "VP Fr./Stk" };
  public static final String PRODUCT_TABLE_HEADER_BCQ2[] = { "Typ", "key", "ø", "minL", "ΔL", "xMax", "L", "Gew. kg", "Art.Nr", "VP Fr./Stk" };
  public static final String PRODUCT_TABLE_HEADER_BCA[] = { "Typ", "key", "ø", "minL", "ΔL", "M...", "L", "øA", "Gew. kg", "Art.Nr", "VP Fr./Stk" };
  public static final String PRODUCT_TABLE_HEADER_BCTV[] = { "Typ", "key", "ø", "ΔL", "M...", "L", "øA", "Art.Nr", "VP Fr./Stk" };
  public static final String PRODUCT_TABLE_HEADER_BCE[] = { "Typ", "key", "ø", "minL", "ΔL", "M...", "L", "øA", "Gew. kg", "Art.Nr", "VP Fr./Stk" };
  /**
   * BCS, BCD and BCX have no "key" column and spell the minimum-length title "Lmin" rather than
   * "minL".
   */
  public static final String PRODUCT_TABLE_HEADER_BCS[] = { "Typ", "ø", "Lmin", "L", "øA", "Art.Nr", "VP Fr./Stk" };
  public static final String PRODUCT_TABLE_HEADER_BCD[] = { "Typ", "ø", "Lmin", "ΔL", "M...", "L", "øA", "Gew. kg", "Art.Nr", "VP Fr./Stk" };
  public static final String PRODUCT_TABLE_HEADER_BCX[] = { "Typ", "ø", "Lmin", "ΔL", "M...", "L", "øA", "Gew. kg", "Art.Nr", "VP Fr./Stk" };
  public static final String PRODUCT_TABLE_HEADER_BCB[] = { "Typ", "ø", "Lbd,net", "Width", "Hole\u00F8", "ΔL", "L", "dA", "Gew. kg/m", "Art.Nr", "VP Fr./Stk" };

  //
  // Legend image names
  //
  public static final int IMAGE_CUSTOMER = 0;
  public static final int IMAGE_DRADAREN = 1;
  public static final int IMAGE_ISO_STEMPEL = 2;
  public static final int IMAGE_RWTH_STEMPEL = 3;
  public static final int IMAGE_INOX = 4;
  public static final int IMAGE_ADERMA_LOCATELLI = 10;

  /**
   * The trailing slash lets a file name be appended directly, e.g. "legendIcons/" + "a.png" gives
   * "legendIcons/a.png".
   */
  public static final String IMAGE_LEGEND_DIR = "legendIcons/";
  /**
   * Higher than every fixed image ID above (the largest is 10).
   */
  public static final int IMAGE_LEGEND_START_ID = 100;
}
