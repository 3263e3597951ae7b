/*
 * Builds and keeps, in static state shared by all callers, the stock list of a reinforcement
 * project: one AStock row per product line of each position, plus DUO support rows and placeholder
 * rows. build walks the project tree and addPosition turns each position's draw list, or its
 * manual entries, into rows. buildTableList, buildAncoplusProductionTableList and
 * buildZeusProductionTableList then copy those rows into the Object[][] tables that printing and
 * the production panels read. Column positions live in index fields that the three layout methods
 * rewrite, and the stock list and the ancoPLUS production table share one array, so a caller must
 * read one table before building the other. update copies table selections back to the rows and
 * builds the print index list, buildZeusArticleStocklist groups shear head articles into four
 * sorted lists, and the code methods attach QR images to rows and to the project.
 */
package com.dradaren.anco2002.APrint;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.AOwner;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.address.AAddressDB;
import ch.aliter.jALib.coding.CodeManager;
import ch.aliter.jALib.production.I_Stock;
import ch.aliter.jALib.project.dao.AProjectSubNode;
import ch.aliter.jALib.project.gui.I_ProjectTreePanel;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADatabase.AAncoLIGHT;
import com.dradaren.anco2002.ADatabase.AAncoPLUS;
import com.dradaren.anco2002.ADatabase.AAncoPLUSForte;
import com.dradaren.anco2002.ADatabase.AAncosan;
import com.dradaren.anco2002.ADatabase.AStahlpilz;
import com.dradaren.anco2002.ADatabase.I_AncoProduct;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.AGraphics.ADrawList;
import com.dradaren.anco2002.AGraphics.AShapeAncoPLUS;
import com.dradaren.anco2002.AGraphics.AShapeAncoPLUSGroundPlan;
import com.dradaren.anco2002.AGraphics.AShapeAncoPLUSSidePlan;
import com.dradaren.anco2002.AGraphics.AShapeStahlpilz;
import com.dradaren.anco2002.AGraphics.AShapeStahlpilzGroundPlan;
import com.dradaren.anco2002.AGraphics.AShapeStahlpilzGroundPlanCorner;
import com.dradaren.anco2002.AGraphics.AShapeStahlpilzGroundPlanEdge;
import com.dradaren.anco2002.AGraphics.AShapeStahlpilzGroundPlanH;
import com.dradaren.anco2002.AGraphics.AShapeStahlpilzGroundPlanHH;
import com.dradaren.anco2002.AGraphics.AShapeStahlpilzGroundPlanInnen;
import com.dradaren.anco2002.AGraphics.AShapeStahlpilzSidePlan;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProject.AProjectV1;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.AUtils.AMeasure;
import com.dradaren.anco2002.production.gui.I_ProductionBasePane;
import com.dradaren.anco2002.production.util.ProductColor;
import com.dradaren.anco2002.production.util.ProductionGlobals;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;
import com.dradaren.pps.dao.Article;
import com.dradaren.pps.dao.ArticleComparator;
import com.dradaren.pps.model.Production;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * All state and methods are static, so the class acts as one shared stock list for the whole
 * application; every build, table and print list below reads and overwrites the same fields.
 */
public class AStockList {
	public final static String className = "AStockList";
	private static final boolean enableLogOutput = false;
	// DebugLevel = 0 --> no Trace
	// DebugLevel = 1 --> small Trace
	// DebugLevel = 2 --> mid Trace
	// DebugLevel = 3 --> max Trace
	private static final int logLevel = 0;

	/**
	 * Sort criterion codes: addStocks stores SORT_POSITION and setCompressed(true) stores
	 * SORT_TYPE; within this class the value is only stored in mSortCriterion and returned by
	 * getSortCriterion.
	 */
	public static int SORT_POSITION = 1;
	public static int SORT_TYPE = 2;
	
	/**
	 * Table kinds for the private buildTableList: the stock list counts every row with a positive
	 * amount, the ancoPLUS list keeps only product codes 0, 1, 2, 8 and 9 and draws production
	 * plans, and the shear head kind makes createStock give placeholder rows a shear head product.
	 */
	public static int TABLE_STOCK_LIST = 1; // complete stock list for stock and shipping
	public static int TABLE_ANCOPLUS_LIST = 2; // partial stock list only for manufacturing
	public static int TABLE_SHEARHEAD_LIST = 3; // partial stock list only for manufacturing

	/**
	 * Spacing divisor used by calculateDUOcount, in the same unit as the lengths returned by
	 * getMeLength.
	 */
	private static final double MAX_DUO_DISTANCE = 1000;

	/**
	 * The notation constants are text resource keys stored as they are on each row's notation;
	 * FOOT_COMMENT_KEY is resolved through ATextResource.getText when a foot row is made.
	 */
	public final static String ANCOLIGHT_STATIC_KEY = "STOCK_NOTATION_AL_STATIC";
	public final static String ANCOPLUS_STATIC_KEY = "STOCK_NOTATION_AP_STATIC";
	public final static String ANCOFORTE_STATIC_KEY = "STOCK_NOTATION_AF_STATIC";
	public final static String ANCHOR_ANCOFORTE_STATIC_KEY = "STOCK_NOTATION_AMCHOR_AF";
	public final static String ANCHOR_ANCOFORTE_INCLINED_STATIC_KEY = "STOCK_NOTATION_AMCHOR_INCLINED_AF";
	public final static String ANCOPLUS_CONSTRUCTIVE_KEY = "STOCK_NOTATION_AP_CONSTRUCTIV";

	public final static String SHEARHEAD_KEY = "STOCK_NOTATION_SP";
	public final static String SHEARHEAD_FIX_KEY = "STOCK_NOTATION_SP_FIX";

	public final static String DUO_KEY = "STOCK_NOTATION_DUO";
	public final static String FOOT_KEY = "STOCK_NOTATION_FOOT";

	public final static String FOOT_COMMENT_KEY = "STOCK_COMMENT_FOOT";

	public final static String ANCOSAN_KEY = "STOCK_NOTATION_ANCOSAN";
	public final static String ANCHOR_KEY = "STOCK_NOTATION_ANCHOR";
	
	/**
	 * The one list of stock rows every build works on; addStocks refills it position by position,
	 * the table builds append placeholder rows to it, addStock appends single rows and
	 * setStockList can swap it for another vector.
	 */
	private static Vector <I_Stock> mStockList = new Vector <I_Stock> ();
	/**
	 * Cloned snapshot made by createPPSLightStockList; clear sets it back to null.
	 */
	private static Vector <I_Stock> mPPSlightStockList = null;

	/**
	 * Maps a DUO type, the decimal string of a position's BUDown value, to the running number of
	 * DUO supports; addStocks clears it first and turns each entry into one DUO row after all
	 * positions.
	 */
	private static HashMap <String, Integer> mDUOList = new HashMap <String, Integer> ();

	/**
	 * Row by column table shared by the stock list layout and the ancoPLUS production layout;
	 * whichever build ran last decides what its columns mean.
	 */
	private static Object [] [] mStockTableList = null;
	/**
	 * Shear head production table of 18 columns; columns 7 to 16 hold the shear head values
	 * written by setZeusValues.
	 */
	private static Object [] [] mZeusTableList = null;

	/**
	 * Indexes of the selected table rows in table order, built by buildPrintList.
	 */
	private static int [] mStockPrintList = null;
	/**
	 * Size used for mStockPrintList: each table build sets it to the table's row count and update
	 * recounts it as the number of selected rows.
	 */
	private static int mPrintListSize = 0;
	/**
	 * When true, the stock list table merges rows of equal type into one row with summed amounts
	 * and blank position names.
	 */
	private static boolean mCompressed = false;
	
	/**
	 * Mirrors the stock-list-of-anchors property; build compares the two and clears all rows when
	 * they differ, so rows of one mode never mix with rows of the other.
	 */
	private static boolean mUseAnchors = false;

	/**
	 * Column index of each field in the current table layout; the layout methods rewrite them, and
	 * a value of -1 makes the matching setter write nothing.
	 */
	private static int mIndexSelectionFlag = 0;
	private static int mIndexExported = 0;
	private static int mIndexPositionName = 0;
	private static int mIndexStock = 0;
	private static int mIndexNotation = 0;
	private static int mIndexAmount = 0;
	private static int mIndexComment = 0;
	private static int mIndexColorCode = 0;
	private static int mIndexFeNumber = 0;
	private static int mIndexFeRNumber = 0;
	private static int mIndexFirstAnchorDistance = 0;

	/**
	 * Column counts of the stock list, ancoPLUS production and shear head tables;
	 * setAnchorDistances stops at mAncoplusTableListColumns.
	 */
	private static int mTableListColumns = 0;
	private static int mAncoplusTableListColumns = 0;
	private static int mZeusTableListColumns = 0;

	private static int mSortCriterion = 0;
	/**
	 * Row count of the last mStockTableList build, including the requested empty rows; update
	 * walks this many rows.
	 */
	private static int mNumberOfEntries = 0;

	// sorted article lists for Zeus events
	private static ArrayList <Article> mArticleListUNP  = null;
	private static ArrayList <Article> mArticleListFLAL = null;
	private static ArrayList <Article> mArticleListFLAK = null;
	private static ArrayList <Article> mArticleListFLAKG = null;

	/**
	 * Same as build with pCreateCode false, so no QR codes are made.
	 */
	public static void build (DefaultTreeModel pProjectTree) {
		build (pProjectTree, false);
	}
	
	/**
	 * Rebuilds the rows only when they are empty or the move-up-or-down flag is set; otherwise it
	 * keeps the existing rows and only makes the table if it is missing. pCreateCode asks
	 * buildTableList to attach QR code images to each row and to the project.
	 */
	public static void build (DefaultTreeModel pProjectTree, boolean pCreateCode) {
		AProperties properties = (AProperties) ALibGlobals.getProperties ();
		// A change of the anchor property since the last build clears rows and tables, which also
		// makes the early return below fall through to a full rebuild.
		if (mUseAnchors) {
			if (!properties.isStocklistOfAnchors ()) {
				mUseAnchors = false;
				clear ();
			}
		}
		else if (properties.isStocklistOfAnchors ()) {
			mUseAnchors = true;
			clear ();
		}
		// Without a pending move the existing rows are reused, so a caller that changed positions
		// must clear the list or set the move flag to see the change.
		if (!AGlobals.isMoveUpOrDown ()) {
			if (!mStockList.isEmpty ()) {
				if (mStockTableList == null)
					buildTableList (pCreateCode);
				
				return;
			}
		}

		// The move flag is consumed here, so the next build reuses the rows again.
		AGlobals.setMoveUpOrDown (false);
		if (mStockList != null && !mStockList.isEmpty ()) {
			mStockList.clear ();
			mStockTableList = null;
		}

		// addStocks only appends, so the list must be empty at this point, which the clear above
		// ensures.
		addStocks (pProjectTree, pCreateCode);
	}
	
	public static void addStocks (DefaultTreeModel pProjectTree) {
		addStocks (pProjectTree, false);
	}
	
	/**
	 * Walks the position folder, adds rows for each position in tree order, then one DUO row per
	 * DUO type, and rebuilds the table uncompressed in position order.
	 */
	public static void addStocks (DefaultTreeModel pProjectTree, boolean pCreateCode) {
		DefaultMutableTreeNode project = (DefaultMutableTreeNode) pProjectTree.getRoot ();
		// Positions are expected in the root's last child, either directly or one level down
		// inside AProjectSubNode children; deeper nodes and other user objects are skipped.
		DefaultMutableTreeNode positionFolder = (DefaultMutableTreeNode) project.getLastChild ();
		int childCount = positionFolder.getChildCount ();
		// DUO totals are recounted from scratch on every walk, since addPosition adds onto the map
		// value already stored for its type.
		mDUOList.clear ();
		// positionCount numbers the positions 1, 2, 3 in walk order, nested and direct positions
		// alike, and is stored on each of their rows.
		int positionCount = 0;
		for (int ii=0; ii<childCount; ii++) {
			DefaultMutableTreeNode leaf = (DefaultMutableTreeNode) positionFolder.getChildAt (ii);
			Object userObject = leaf.getUserObject ();
			if (userObject != null && userObject instanceof APosition) {
				positionCount ++;
				addPosition ((APosition)userObject, positionCount);
			}
			else if (userObject != null && userObject instanceof AProjectSubNode) {
				DefaultMutableTreeNode supPositionFolder = leaf;
				int subChildCount = supPositionFolder.getChildCount ();
				for (int jj=0; jj<subChildCount; jj++) {
					DefaultMutableTreeNode subLeaf = (DefaultMutableTreeNode) supPositionFolder.getChildAt (jj);
					userObject = subLeaf.getUserObject ();
					if (userObject != null && userObject instanceof APosition) {
						positionCount ++;
						addPosition ((APosition)userObject, positionCount);
					}
				}
			}
		}

		// DUO rows come after all position rows and continue the numbering: with five positions
		// and DUO types 250 and 300, the DUO rows get counts 6 and 7 in the map's iteration order.
		Set <String> duoKeySet = mDUOList.keySet ();
		Iterator <String> duoIterator = duoKeySet.iterator ();
		while (duoIterator.hasNext ()) {
			String key = duoIterator.next ();
			Integer value = mDUOList.get (key);
			I_Stock duoStock = createStockOfDUO (key, value);
			positionCount ++;
			duoStock.setPositionCount (positionCount);
			mStockList.addElement (duoStock);
		}

		// Forces the uncompressed layout and position sort so the fresh table shows one row per
		// stock entry.
		setCompressed (false);
		setSortCriterion (SORT_POSITION);
		buildTableList (pCreateCode);
	}

	/**
	 * Makes one DUO support row with product code 5 and no position. pType must be a decimal
	 * integer string, as the keys from addPosition are, because it is parsed for the height; a
	 * non-numeric type throws NumberFormatException.
	 */
	public static I_Stock createStockOfDUO (String pType, Integer pDuoCount) {
		AStock duoStock = new AStock ();
		duoStock.setSelected (true);
		duoStock.setPosition (null);
		duoStock.setProduct (5);
		duoStock.setType ("~DUO " + pType);
		duoStock.setTypeOK (true);
		// The DUO type doubles as the row's height, so type 250 gives H 250 and the type text ~DUO
		// 250.
		duoStock.setH (Integer.parseInt (pType));
		duoStock.setNotation (DUO_KEY);
		duoStock.setComment ("");
		duoStock.setColorCode ("");
		duoStock.setColorCodeOK (false);
		duoStock.setAmount (pDuoCount.intValue ());
		duoStock.setAssemblyPartType (pType);
		// The assembly part amount equals the DUO count, for example 12 supports give an assembly
		// part amount of 12.
		duoStock.setAssemblyPartAmount ((int)Math.ceil (duoStock.getAmount ()));
		return duoStock;
	}

	/**
	 * Adds the rows of one position to mStockList and counts its print lines. A manual entry gives
	 * one row per split ancoPLUS type plus a shear head row; otherwise the draw list is scanned
	 * for static, constructive and shear head shapes, DUO supports are counted into mDUOList, and
	 * an empty row stands in when neither static ancoPLUS nor shear head was found.
	 */
	private static void addPosition (APosition position, int positionCount) {
		System.out.println ("Reinforcement.."+className+".addPosition(begin) position="+position.toString ());
		// create a stock entry for each ancoplus/zeus/ancosan type
		AStock [] apStatic = null;
		AStock   apConstA  = null;
		AStock   apConstB  = null;
		AStock   apConstC  = null;
		AStock   sp        = null;

		// The draw list holds the ground plan shapes whose keys decide which rows are made below.
		ADrawList drawList = position.getDrawList ();

		// calculate PrintLines
		position.setPrintLines (0);

		// save original draw list to protect JIBS or manual entries from deleting
		saveDrawList (position);

		// numberOfLines is used only by the manual branch; totalNumberOfDUO starts from the count
		// already booked for this position's DUO type.
		int numberOfLines = 0;
		int totalNumberOfDUO = 0;
		// Manual entries take types and counts from the position's split ancoPLUS data only,
		// ignore the draw list and book no DUO supports.
		if (position.isManualEntry ()) {
			// Manuelle Eingaben in der Stockliste evidenzieren
			int numberOfTypes = position.getNumberOfSplittedAncoPlusTypes ();
			String spType = position.getStahlpilzTyp ();

			// erst die AnCoPLUS's2002
			for (int ii=0; ii<numberOfTypes; ii++) {
				// wenn erster AnCoPLUS, dann entsprechend array anlegen
				if (apStatic == null) {
					apStatic = new AStock [numberOfTypes];
				}
				// AnCoPLUS rechnen
				apStatic [ii] = new AStock ();
				apStatic [ii].setSelected (true);
				apStatic [ii].setPosition (position);
				apStatic [ii].setType (position.getSplittedAncoPlusTyp (ii));
				apStatic [ii].setTypeOK (true);
				apStatic [ii].setComment ("");
				apStatic [ii].setColorCode ("");
				apStatic [ii].setColorCodeOK (false);
				apStatic [ii].setProduct (0);
				apStatic [ii].setProductObject (new AAncoPLUS ());
				apStatic [ii].setNotation (ANCOPLUS_STATIC_KEY);
				apStatic [ii].setAmount (position.getSplittedAncoPlusAnzahl (ii));
				apStatic [ii].setPositionCount (positionCount);
				numberOfLines ++;
			}

			// dann Zeus'
			if (spType != null) {
				// The manual shear head row has product code 3, amount 1 and no product object;
				// the support multiplication further down still applies to it.
				sp = new AStock ();
				sp.setSelected (true);
				sp.setPosition (position);
				sp.setType (spType);
				sp.setTypeOK (true);
				sp.setComment ("");
				sp.setColorCode ("");
				sp.setColorCodeOK (false);
				sp.setProduct (3);
				sp.setProductObject (null);
				sp.setNotation (SHEARHEAD_KEY);
				sp.setAmount (1);
				sp.setPositionCount (positionCount);
				numberOfLines ++;
			}

			// mind. 2 lines in Position eintragen
			if (numberOfLines < 2)
				numberOfLines = 2;

			// A manual position reserves at least two print lines, even with one ancoPLUS type and
			// no shear head.
			position.setPrintLines (numberOfLines);
		}
		else {
			// keine manuelle Eingabe
			// check if position has DUO
			boolean isMountedFromBottom = drawList.isMountedFromBottom(false);
			// calculate DUO type
			String typeOfDUO = null;
			// DUO supports are counted only for positions mounted from the bottom; the type key is
			// BUDown as a string, so 250 gives key 250, and the count already booked under that
			// key is carried on.
			if (isMountedFromBottom) {
				typeOfDUO = String.valueOf (position.getBUDown ());
				if (mDUOList.containsKey(typeOfDUO)) {
					Integer value = mDUOList.get (typeOfDUO);
					totalNumberOfDUO = value.intValue ();
				}
			}

			// numberOfDUO sums this position's DUO supports for a single support; the support
			// multiplier is applied once after the scan.
			int numberOfDUO = 0;
			Enumeration <I_GraphicElement> en = drawList.elements ();
			while (en.hasMoreElements ())
			{
				I_GraphicElement ge = en.nextElement ();

				// Only ancoPLUS and shear head ground plans make rows; side plans and other shapes
				// are skipped.
				if (ge instanceof AShapeAncoPLUSGroundPlan) {
					AShapeAncoPLUS apShape = (AShapeAncoPLUS) ge;
					System.out.println ("Reinforcement.."+className+".addPosition(2) ge="+ge.getClass ()+" key="+apShape.getKey ());

					// The first static_g shape builds all static rows of the position at once;
					// later static_g shapes find apStatic set and add nothing.
					if (apShape.getKey ().equals ("static_g"))
					{
						// wenn erster AnCoPLUS, dann entsprechend array anlegen
						if (apStatic == null) {
							// correct dimension of array/ number of required stocks for ancoFORTE
							int numberOfTypes = position.getNumberOfSplittedAncoPlusTypes ();
							// In anchor mode each ancoFORTE split type needs a second row for its
							// inclined anchors, so the array grows by one per ancoFORTE: split
							// types PLUS, FORTE, PLUS give four rows.
							if (mUseAnchors) {
								for (int ii=0; ii<numberOfTypes; ii++) {
									I_AncoProduct ancoProduct = position.getSplittedAncoPlus (ii);
									if (ancoProduct instanceof AAncoPLUSForte)
										numberOfTypes ++;
								}
							}
							apStatic = new AStock [numberOfTypes];
							// inclinedRows counts the inclined rows inserted so far, and ii minus
							// it is the split index. For PLUS, FORTE, PLUS: ii 0 reads split 0, ii
							// 1 reads split 1 and inserts the inclined row at 2, then ii 3 reads
							// split 2.
							int inclinedRows = 0;

							for (int ii=0; ii<numberOfTypes; ii++) {
								// AnCoPLUS rechnen
								apStatic [ii] = new AStock ();
								apStatic [ii].setSelected (true);
								apStatic [ii].setPosition (position);
								// The type text comes, in this order of precedence, from the
								// anchor type, the shear head ancoPLUS type or this row's split
								// type.
								String lType = "";
								// anchor stock list
								if (mUseAnchors)
									lType = position.getAnchorType ();
								else if (position.isAncoplusSchub ()) {
									// ancoplus shear head
									lType = position.getAncoPlusTypSchub ();
								}
								// total number of splitted ancoplus
								else
									lType = position.getSplittedAncoPlusTyp (ii - inclinedRows);

								apStatic [ii].setType (lType);
								apStatic [ii].setTypeOK (true);
								apStatic [ii].setH (apShape.getHeight ());
								apStatic [ii].setComment (apShape.getComment ());
								apStatic [ii].setColorCode ("");
								apStatic [ii].setColorCodeOK (false);

								int product = 0;
								String notation = null;
								// notation of the inclined ancoFORTE anchors
								String notationAncoFORTEinclined = null;

								// The product is looked up by the split index, which is ii less
								// the inclined rows inserted so far.
								I_AncoProduct ancoProduct = position.getSplittedAncoPlus (ii - inclinedRows);
								System.out.println ("Reinforcement.."+className+".addPosition(4) useAnchors="+mUseAnchors+" type="+lType+" class="+ancoProduct.getClass ());
								// Notation and product code follow the product class: anchor mode
								// uses the anchor keys for every class, otherwise ancosan gives 7,
								// ancoLIGHT 8, and ancoFORTE or ancoPLUS give 0. ancoFORTE is
								// tested before ancoPLUS so it gets its own key; a class matching
								// none leaves the notation null.
								if (mUseAnchors) {
									if (ancoProduct instanceof AAncoPLUSForte) {
										product = 0;
										notation = ANCHOR_ANCOFORTE_STATIC_KEY;
										notationAncoFORTEinclined = ANCHOR_ANCOFORTE_INCLINED_STATIC_KEY;
									}
									else {
										product = 0;
										notation = ANCHOR_KEY;
									}
								}
								else if (ancoProduct instanceof AAncosan) {
									product = 7;
									notation = ANCOSAN_KEY;
								}
								else if (ancoProduct instanceof AAncoLIGHT) {
									product = 8;
									notation = ANCOLIGHT_STATIC_KEY;
								}
								else if (ancoProduct instanceof AAncoPLUSForte) {
									product = 0;
									notation = ANCOFORTE_STATIC_KEY;
									System.out.println ("Reinforcement.."+className+".addPosition(5.ancoFORTE) notation="+notation);
								}
								else if (ancoProduct instanceof AAncoPLUS) {
									product = 0;
									notation = ANCOPLUS_STATIC_KEY;
									System.out.println ("Reinforcement.."+className+".addPosition(5.ancoPLUS) notation="+notation);
								}
								apStatic [ii].setNotation (notation);
								apStatic [ii].setProduct (product);
								apStatic [ii].setProductObject (ancoProduct);
								// The count per support comes from the ancosan count, the total
								// ancoPLUS count for shear head ancoPLUS, or this row's split
								// count; the support multiplier is applied later, when the rows
								// are added.
								int nrOfAncoProduct = 0;
								if (position.isAncoSAN ())
									nrOfAncoProduct = position.getAncosanAnzahl ();
								// ancoplus shear head
								else if (position.isAncoplusSchub ())
									nrOfAncoProduct = position.getTotalNrOfAncoPlus ();
								// total number of splitted ancoplus
								else
									nrOfAncoProduct = position.getSplittedAncoPlusAnzahl (ii - inclinedRows);
								// correct amount of ancoPLUS in case of ancoFORTE
								int nrOfAncoFORTEinclined = 0;
								// Anchor mode turns product counts into anchor counts. For
								// ancoFORTE the straight row gets n times (anchorCount minus
								// CROOKED_ANCHORS) and the inclined row n times CROOKED_ANCHORS;
								// other products get n times anchorCount, so 2 products with 6
								// anchors give 12.
								if (mUseAnchors) {
									// production of anchors (ancoFORTE: 3 inclined anchors per product)
									if (ancoProduct instanceof AAncoPLUSForte) {
										nrOfAncoFORTEinclined = nrOfAncoProduct * AAncoPLUSForte.CROOKED_ANCHORS;
										nrOfAncoProduct *= (position.getAnchorCount () - AAncoPLUSForte.CROOKED_ANCHORS);
									}
									else
										nrOfAncoProduct *= position.getAnchorCount ();
								}
								apStatic [ii].setAmount (nrOfAncoProduct);
								// neue Spalte "Eingang"
								apStatic [ii].setFeDate (ADefines.DATE_FORMATTER.format (new Date ()));
								// Reihenfolge für nachträgliches ordnen der Liste
								apStatic [ii].setPositionCount (positionCount);

								// increment PrintLine (ancoLIGHT oder once AnCoPLUS)
								position.incrementPrintLines (1);

								// DUO supports are booked per row except for ancosan; the row's
								// assembly part amount includes the support multiplier, except for
								// shear head ancoPLUS, which uses the total ancoPLUS count
								// instead.
								if (isMountedFromBottom && !position.isAncoSAN ()) {
									// DUO calculation cdp only with assembly part
									apStatic [ii].setAssemblyPartType ("~DUO "+typeOfDUO);
									// With a row length of 2500 calculateDUOcount gives 4, and 3
									// split products on 2 supports give numberOfDUO 12 and an
									// assembly part amount of 24.
									int duoCount = calculateDUOcount (apStatic [ii].getMeLength ());
									// ancoplus shear head
									if (position.isAncoplusSchub ()) {
										duoCount *= position.getTotalNrOfAncoPlus ();
										apStatic [ii].setAssemblyPartAmount (duoCount);
									}
									else {
										duoCount *= position.getSplittedAncoPlusAnzahl (ii - inclinedRows);
										apStatic [ii].setAssemblyPartAmount (duoCount * position.getNumberOfSupports ());
									}

									// calculate using a local counter (we cannot use the HashMap because we need multiplaying)
									// calculate the exact number of needed DUO supports
									numberOfDUO += duoCount;
								}

								// Herstellung "ancoFORTE-inclined"
								if (mUseAnchors) {
									// The inclined row copies type, height, comment, product code
									// and product object of the straight ancoFORTE row into the
									// next array slot; ii is advanced so the outer loop skips that
									// slot.
									if (ancoProduct instanceof AAncoPLUSForte) {
										if (apStatic.length > ii) {
											ii ++;
											inclinedRows ++;
											// AnCoPLUS rechnen
											apStatic [ii] = new AStock ();
											apStatic [ii].setSelected (true);
											apStatic [ii].setPosition (position);
											apStatic [ii].setType (lType);
											apStatic [ii].setTypeOK (true);
											apStatic [ii].setH (apShape.getHeight ());
											apStatic [ii].setComment (apShape.getComment ());
											apStatic [ii].setColorCode ("");
											apStatic [ii].setColorCodeOK (false);

											apStatic [ii].setNotation (notationAncoFORTEinclined);
											apStatic [ii].setProduct (product);
											apStatic [ii].setProductObject (ancoProduct);
											apStatic [ii].setAmount (nrOfAncoFORTEinclined);

											// neue Spalte "Eingang"
											apStatic [ii].setFeDate (ADefines.DATE_FORMATTER.format (new Date ()));
											// Reihenfolge für nachträgliches ordnen der Liste
											apStatic [ii].setPositionCount (positionCount);
										}
									}
								}
							}
						}
					}

					else if (apShape.getKey ().equals ("constA_g"))
					{
						// Constructive rows count 1 per shape, or NC plus ND anchors per shape for
						// ancosan and anchor mode; all shapes of one kind in a position add to a
						// single row.
						int amount = 1;
						// scissor truss anchors
						if (position.isAncoSAN () || mUseAnchors) {
							amount = apShape.getNC () + apShape.getND ();
						}
						// The first shape of this kind creates the row and one print line; type,
						// height, comment and product object come from that first shape only.
						if (apConstA == null)
						{
							position.incrementPrintLines (1);

							apConstA = new AStock ();
							apConstA.setSelected (true);
							apConstA.setPosition (position);
							String lType = null;
							// anchor bezeichnung
							if (mUseAnchors)
								lType = apShape.getAnchorType ();
							else
								lType = apShape.getAncoProductType ();
							apConstA.setType (lType);
							apConstA.setTypeOK (true);
							apConstA.setH (apShape.getHeight ());
							apConstA.setComment (apShape.getComment ());
							apConstA.setColorCode ("");
							apConstA.setColorCodeOK (false);
							// Product code 1 marks constA rows, as 2 marks constB and 9 constC,
							// with 7 for ancosan; the ancoPLUS production table keeps codes 0, 1,
							// 2, 8 and 9.
							apConstA.setProduct (position.isAncoSAN () ? 7 : 1);
							apConstA.setProductObject (apShape.getAncoProduct (0));
							if (position.isAncoSAN ())
								apConstA.setNotation (ANCOSAN_KEY);
							// anchor bezeichnung
							else if (mUseAnchors)
								apConstA.setNotation (ANCHOR_KEY);
							else
								apConstA.setNotation (ANCOPLUS_CONSTRUCTIVE_KEY);
							apConstA.setAmount (amount);
							// neue Spalte "Eingang"
							apConstA.setFeDate (ADefines.DATE_FORMATTER.format (new Date ()));
							// Reihenfolge für nachträgliches ordnen der Liste
							apConstA.setPositionCount (positionCount);
						}
						else
							apConstA.incrementAmount (amount);

						// The DUO count is added to numberOfDUO once per shape, while the assembly
						// part amount is overwritten from the row's length each time, so it stands
						// for one shape times the supports.
						if (isMountedFromBottom && !position.isAncoSAN ()) {
							int duoCount = calculateDUOcount (apConstA.getMeLength ());
							numberOfDUO += duoCount;
							apConstA.setAssemblyPartType ("~DUO "+typeOfDUO);
							apConstA.setAssemblyPartAmount (duoCount * position.getNumberOfSupports ());
						}
					}

					else if (apShape.getKey ().equals ("constB_g"))
					{
						// Same rules as constA_g, with product code 2.
						int amount = 1;
						// scissor truss anchors
						if (position.isAncoSAN () || mUseAnchors) {
							amount = apShape.getNC () + apShape.getND ();
						}
						if (apConstB == null)
						{
							position.incrementPrintLines (1);

							apConstB = new AStock ();
							apConstB.setSelected (true);
							apConstB.setPosition (position);
							String lType = null;
							// anchor bezeichnung
							if (mUseAnchors)
								lType = apShape.getAnchorType ();
							else
								lType = apShape.getAncoProductType ();
							apConstB.setType (lType);
							apConstB.setTypeOK (true);
							apConstB.setH (apShape.getHeight ());
							apConstB.setComment (apShape.getComment ());
							apConstB.setColorCode ("");
							apConstB.setColorCodeOK (false);
							apConstB.setProduct (position.isAncoSAN () ? 7 : 2);
							apConstB.setProductObject (apShape.getAncoProduct (0));
							if (position.isAncoSAN ())
								apConstB.setNotation (ANCOSAN_KEY);
							// anchor bezeichnung
							else if (mUseAnchors)
								apConstB.setNotation (ANCHOR_KEY);
							else
								apConstB.setNotation (ANCOPLUS_CONSTRUCTIVE_KEY);
							apConstB.setAmount (amount);
							// neue Spalte "Eingang"
							apConstB.setFeDate (ADefines.DATE_FORMATTER.format (new Date ()));
							// Reihenfolge für nachträgliches ordnen der Liste
							apConstB.setPositionCount (positionCount);
						}
						else
							apConstB.incrementAmount (amount);

						if (isMountedFromBottom && !position.isAncoSAN ()) {
							int duoCount = calculateDUOcount (apConstB.getMeLength ());
							numberOfDUO += duoCount;
							apConstB.setAssemblyPartType ("~DUO "+typeOfDUO);
							apConstB.setAssemblyPartAmount (duoCount * position.getNumberOfSupports ());
						}
					}

					else if (apShape.getKey ().equals ("constC_g")) {
						// Same rules as constA_g, with product code 9.
						int amount = 1;
						// scissor truss anchors
						if (position.isAncoSAN () || mUseAnchors) {
							amount = apShape.getNC () + apShape.getND ();
						}
						if (apConstC == null)
						{
							position.incrementPrintLines (1);

							apConstC = new AStock ();
							apConstC.setSelected (true);
							apConstC.setPosition (position);
							String lType = null;
							// anchor bezeichnung
							if (mUseAnchors)
								lType = apShape.getAnchorType ();
							else
								lType = apShape.getAncoProductType ();
							apConstC.setType (lType);
							apConstC.setTypeOK (true);
							apConstC.setH (apShape.getHeight ());
							apConstC.setComment (apShape.getComment ());
							apConstC.setColorCode ("");
							apConstC.setColorCodeOK (false);
							apConstC.setProduct (position.isAncoSAN () ? 7 : 9);
							apConstC.setProductObject (apShape.getAncoProduct (0));
							if (position.isAncoSAN ())
								apConstC.setNotation (ANCOSAN_KEY);
							// anchor bezeichnung
							else if (mUseAnchors)
								apConstC.setNotation (ANCHOR_KEY);
							else
								apConstC.setNotation (ANCOPLUS_CONSTRUCTIVE_KEY);
							apConstC.setAmount (amount);
							// neue Spalte "Eingang"
							apConstC.setFeDate (ADefines.DATE_FORMATTER.format (new Date ()));
							// Reihenfolge für nachträgliches ordnen der Liste
							apConstC.setPositionCount (positionCount);
						}
						else
							apConstC.incrementAmount (amount);

						if (isMountedFromBottom && !position.isAncoSAN ()) {
							int duoCount = calculateDUOcount (apConstC.getMeLength ());
							numberOfDUO += duoCount;
							apConstC.setAssemblyPartType ("~DUO "+typeOfDUO);
							apConstC.setAssemblyPartAmount (duoCount * position.getNumberOfSupports ());
						}
					}
				}

				else if (ge instanceof AShapeStahlpilzGroundPlan)
				{
					AShapeStahlpilz spShape = (AShapeStahlpilz) ge;
					// Only the first shear head ground plan creates the row; every later one only
					// resets the notation, so the last shape's key decides between the shear head
					// and the fixed shear head notation.
					if (sp == null) {
						AStahlpilz zeus = spShape.getStahlpilz ();
						sp = createStockOfZeus (zeus, position, "");
						// Reihenfolge für nachträgliches ordnen der Liste
						sp.setPositionCount (positionCount);
					}

					// wenn oben schon ein Zeus vorkommt, dann Notation ändern
					if (spShape.getKey ().equals ("pilz"))
						sp.setNotation (SHEARHEAD_KEY);

					// dies entspricht ansonsten den Konstellationen der fixen Stahlstützen
					else
					{
						// Notation für fixe Position des Zeus'
						sp.setNotation (SHEARHEAD_FIX_KEY);
					}
				}
			}

			// The position's DUO count is multiplied by its supports, except for shear head
			// ancoPLUS, and added to the type's total: 12 per support on 2 supports added to 8
			// already booked stores 32.
			if (isMountedFromBottom && typeOfDUO != null) {
				// ancoplus shear head
				if (position.isAncoplusSchub ()) {
					totalNumberOfDUO += numberOfDUO;
				}
				else {
					totalNumberOfDUO += (numberOfDUO * position.getNumberOfSupports ());
				}

				// The map keeps one entry per DUO type across all positions of the walk.
				Integer newValue = new Integer (totalNumberOfDUO);
				mDUOList.put (typeOfDUO, newValue);
			}
		}

		// AnCoPLUS's in die Liste einfügen falls vorhanden
		if (apStatic != null) {
			// Rows are appended in a fixed order per position: static, constA, constB, constC,
			// shear head, foot. Amounts are multiplied by the supports only here, after DUO
			// counting, so 3 per support on 4 supports becomes 12.
			for (int ii=0; ii<apStatic.length; ii++) {
				if (!position.isAncoplusSchub ()) {
					// multiplay amount of ancoplus with number of supports
					apStatic [ii].multiplayAmount (position.getNumberOfSupports ());
				}
				mStockList.addElement (apStatic [ii]);
			}
		}

		// andere AnCoPLUS (conc. montage) zur Liste
		if (apConstA != null) {
			if (!position.isAncoplusSchub ()) // multiplay amount of ancoplus with number of supports
				apConstA.multiplayAmount (position.getNumberOfSupports ());
			mStockList.addElement (apConstA);
		}

		if (apConstB != null) {
			if (!position.isAncoplusSchub ()) // multiplay amount of ancoplus with number of supports
				apConstB.multiplayAmount (position.getNumberOfSupports ());
			mStockList.addElement (apConstB);
		}

		if (apConstC != null) {
			if (!position.isAncoplusSchub ()) // multiplay amount of ancoplus with number of supports
				apConstC.multiplayAmount (position.getNumberOfSupports ());
			mStockList.addElement (apConstC);
		}

		// in der Stockliste Fuß zum passenden Zeus hinzufügen, wenn die Decke einen Fuß notwendig macht
		if (sp != null) {
			if (!position.isAncoplusSchub ()) // multiplay amount of zeus with number of supports
				sp.multiplayAmount (position.getNumberOfSupports ());
			mStockList.addElement (sp);

			// A foot row follows the shear head only for DECKE_BODEN and DECKE_FUNDAMENT; its
			// length is DO minus CUP minus UNP, so 3000, 250 and 200 give type L = 2550.
			if (position.getDecke ().equals ("DECKE_BODEN") ||
					position.getDecke ().equals ("DECKE_FUNDAMENT")) {
				AStahlpilz zeus = (AStahlpilz) sp.getProductObject ();
				int L = position.getDO () - position.getCUP () - zeus.getUNP ();
				AStock spFoot = createStockOfZeusFoot (L, sp, position);
				// Reihenfolge für nachträgliches ordnen der Liste
				spFoot.setPositionCount (positionCount);
				mStockList.addElement (spFoot);
			}
		}
		// nur wenn beides null Reihe (Position) mit 0 hinzufügen (leeren Eintrag erzeugen)
		if (apStatic == null && sp == null) {
			// increment PrintLine (EmptyStock)
			position.incrementPrintLines (1);

			AStock emptyStock = new AStock ();
			emptyStock.setSelected (false);
			emptyStock.setPosition (position);
			emptyStock.setType ("");
			emptyStock.setAmount (0);
			// Reihenfolge für nachträgliches ordnen der Liste
			emptyStock.setPositionCount (positionCount);
			mStockList.addElement (emptyStock);
		}
	}
	
	/**
	 * Keeps a clone of the draw list on the position before rows are made; a failing clone is
	 * rethrown unchanged through rethrow, so even a checked CloneNotSupportedException passes
	 * without a throws clause.
	 */
	private static void saveDrawList (APosition pPosition) {
		try {
			ADrawList drawList = pPosition.getDrawList ();
			ADrawList drawListCopy = (ADrawList) drawList.clone ();
			pPosition.setDrawListCopy (drawListCopy);
		}
		catch (Throwable t) {
			throw rethrow (t);
		}
	}
	
	/**
	 * Builds one ancoPLUS row from explicit values and counts a print line on the position. The
	 * colour code is taken from pProductColor and counts as OK only when non-empty; pProductObject
	 * must be non-null because its class is printed first.
	 */
	public static AStock createStockOfAncoplus (APosition pPosition, String pType, int pAnchorHeight, String pNotation, int pProductKey, Object pProductObject, int pProductCount, ProductColor pProductColor, String pComment) {
		// increment PrintLines
		pPosition.incrementPrintLines (1);
		
		System.out.println ("Reinforcement.."+className+".createStockOfAncoplus(begin) position="+pPosition+" type="+pType+" notation="+pNotation+" productClass="+pProductObject.getClass ());
		
		String colorCode = null;
		if (pProductColor != null)
			colorCode = pProductColor.getColorCode ();
		AStock stockZeus = new AStock ();
		stockZeus.setSelected (true);
		stockZeus.setPosition (pPosition);
		stockZeus.setType (pType);
		stockZeus.setTypeOK (true);
		stockZeus.setH (pAnchorHeight);
		stockZeus.setComment (pComment);
		stockZeus.setProductColor (pProductColor);
		stockZeus.setColorCode (colorCode);
		stockZeus.setColorCodeOK (colorCode != null && !colorCode.isEmpty ());
		stockZeus.setNotation (pNotation);
		stockZeus.setProduct (pProductKey);
		stockZeus.setProductObject (pProductObject);
		stockZeus.setAmount (pProductCount);
		stockZeus.setFeDate (ADefines.DATE_FORMATTER.format (new Date ()));
		return stockZeus;
	}

	/**
	 * Books the DUO supports of one ancoPLUS line into pDuoList under pDuoType. It returns
	 * nothing; the line gets the assembly part type and amount. pProductCount is the line's total
	 * (the supports included). The map holds the running total per type.
	 */
	public static void addDUO (HashMap <String, Integer> pDuoList, String pDuoType, int pProductCount, AStock pAncoplusStock, APosition pPosition) {
		// separated because of ancoplus shear head
		// calculate using a local counter (we cannot use the HashMap because we need multiplaying)
		// calculate the exact number of needed DUO supports
		int totalNumberOfDUO = 0;
		if (pDuoList.containsKey (pDuoType)) {
			Integer value = pDuoList.get (pDuoType);
			totalNumberOfDUO = value.intValue ();
		}

		// DUO calculation cdp only with assembly part
		pAncoplusStock.setAssemblyPartType ("~DUO "+pDuoType);

		// Example: with 8 booked for type 250, a row length giving 4 DUOs and pProductCount 3, the
		// row's assembly part amount becomes 12 and the map stores 20.
		int duoCount = calculateDUOcount (pAncoplusStock.getMeLength ());
		pAncoplusStock.setAssemblyPartAmount (duoCount * pProductCount);

		totalNumberOfDUO += pAncoplusStock.getAssemblyPartAmount ();
		Integer newValue = new Integer (totalNumberOfDUO);
		pDuoList.put (pDuoType, newValue);
	}
	
	/**
	 * Makes a shear head row with product code 3, amount 1 and one print line; type, height and S
	 * come from the product. The notation is left to the caller, as addPosition sets it right
	 * after this call.
	 */
	public static AStock createStockOfZeus (AStahlpilz pZeus, APosition pPosition, String pComment) {
		// increment PrintLines (once Zeus)
		pPosition.incrementPrintLines (1);

		// Position/Typ/Montage mit Zeus (positions hier nur Hohlraum)
		AStock stockZeus = new AStock ();
		stockZeus.setSelected (true);
		stockZeus.setPosition (pPosition);
		stockZeus.setType (pZeus.getTyp ());
		stockZeus.setTypeOK (true);
		stockZeus.setH (pZeus.getHP ());	// height for stock list only

		// jibs with same position and height
		stockZeus.setS (pZeus.getS ());

		stockZeus.setProduct (3);
		stockZeus.setProductObject (pZeus);
		stockZeus.setComment (pComment);
		stockZeus.setColorCode ("");
		stockZeus.setColorCodeOK (false);
		stockZeus.setAmount (1);

		return stockZeus;
	}
	
	/**
	 * Makes the foot row of a shear head row with product code 6 and notation FOOT_KEY. The shear
	 * head row's assembly part becomes this foot type and the foot amount, so 3 shear heads give
	 * 12 feet and an assembly part amount of 12.
	 */
	public static AStock createStockOfZeusFoot (int pFootHeight, AStock pStockZeus, APosition pPosition) {
		AStahlpilz zeus = (AStahlpilz) pStockZeus.getProductObject ();
		String footType = "L = " + pFootHeight;
		
		// increment PrintLines (once Zeus)
		pPosition.incrementPrintLines (1);
		
		AStock stockFoot = new AStock ();
		stockFoot.setSelected (true);
		stockFoot.setPosition (pPosition);
		stockFoot.setType (footType);
		stockFoot.setTypeOK (true);
		stockFoot.setProduct (6);
		stockFoot.setH (pFootHeight);
		stockFoot.setNotation (FOOT_KEY);
		stockFoot.setComment (ATextResource.getText (FOOT_COMMENT_KEY) + zeus.getTyp ());
		stockFoot.setColorCode ("");
		stockFoot.setColorCodeOK (false);
		// 4 feet per stahlpilz
		stockFoot.setAmount (4*pStockZeus.getAmount ());
		// DUO calculation cdp only with assembly part
		// this attributes are used also for construction plan
		pStockZeus.setAssemblyPartType (footType);
		// round assembly part amount / production, shipping and weight
		pStockZeus.setAssemblyPartAmount ((int)Math.ceil (stockFoot.getAmount ()));
		return stockFoot;
	}
	
	/**
	 * Appends a row without rebuilding the table; a table build is needed before it shows.
	 */
	public static void addStock (I_Stock pStock) {
		mStockList.addElement (pStock);
	}

	/**
	 * Returns the DUO supports for a length: one plus the whole number of MAX_DUO_DISTANCE steps,
	 * plus one more. 2500 gives 1 + 2 + 1 = 4; 999 and 0 both give 2.
	 */
	public static int calculateDUOcount (double pLength) {
		// in the middle
		int numberDUO =  1 + (int) (pLength / MAX_DUO_DISTANCE);
		// 1 on the ends
		numberDUO += 1;
		
		System.out.println ("Reinforcement.."+className+".calculateDUOcount() numberDUO="+numberDUO+" apLength="+pLength);
		return numberDUO;
	}

	/**
	 * Makes an unselected placeholder row with amount 0 and the not-OK status key. A null position
	 * is replaced by a new APosition with an empty name; the shear head kind gets product code 3
	 * and an empty shear head, any other kind an empty ancoPLUS with the default product code.
	 */
	private static AStock createStock (int pTableType, APosition pPosition) {
		if (pPosition == null) {		
			AProperties properties = (AProperties) ALibGlobals.getProperties ();
			pPosition = new APosition (properties, false);
			pPosition.setPositionName ("");
		}	
		AStock stock = new AStock ();
		stock.setSelected (false);
		stock.setPosition (pPosition);
		stock.setTypeOK (false);
		stock.setH (0);
		stock.setComment ("");
		stock.setColorCode ("");
		stock.setColorCodeOK (false);
		if (pTableType == TABLE_SHEARHEAD_LIST) {
			stock.setProductObject (new AStahlpilz ());
			stock.setProduct (3);
		}
		else {
			stock.setProductObject (new AAncoPLUS ());
		}
		stock.setNotation ("production.gui.statusNOK");
		stock.setAmount (0);
		// neue Spalte "Eingang"
		stock.setFeDate (ADefines.DATE_FORMATTER.format (new Date ()));
		return stock;
	}

	public static void buildTableList () {
		buildTableList (false);		
	}
	
	/**
	 * Sets the stock list layout of eight columns with no FE, FeR or distance columns and builds
	 * it without empty rows.
	 */
	public static void buildTableList (boolean pCreateCode) {
		mIndexSelectionFlag = 0;
		mIndexExported = 1;
		mIndexPositionName = 2;
		mIndexStock = 3;
		mIndexNotation = 4;
		mIndexAmount = 5;
		mIndexComment = 6;
		mIndexColorCode = 7;
		mTableListColumns = 8;
		/* index not imlemented in STOCK_LIST */
		mIndexFeNumber = -1;
		mIndexFeRNumber = -1;
		mIndexFirstAnchorDistance = -1;

		buildTableList (TABLE_STOCK_LIST, mTableListColumns, 0, pCreateCode);
	}

	/**
	 * Sets the ancoPLUS production layout: FE and FeR numbers at 3 and 4, stock at 5, amount 6,
	 * colour 7 and anchor distances from 8 on, with notation column and column count from the
	 * production panel and no comment column. It always builds uncompressed and returns the row
	 * count.
	 */
	public static int buildAncoplusProductionTableList (int pNumberOfDistanceColumns, int pNumberOfEmptyRows) {
		mCompressed = false;
		mIndexSelectionFlag = 0;
		mIndexExported = 1;
		mIndexPositionName = 2;
		mIndexStock = 5;
		mIndexAmount = 6;
		mIndexColorCode = 7;
		mIndexFeNumber = 3;
		mIndexFeRNumber = 4;
		mIndexFirstAnchorDistance = 8;

		I_ProductionBasePane baseFrame = ProductionGlobals.getProductionDrawingBasePanel ();
		mIndexNotation = baseFrame.getAncoplusColumnNumberStatus ();
		mIndexComment = -1;
		mAncoplusTableListColumns = baseFrame.getColumnCount ();
		return buildTableList (TABLE_ANCOPLUS_LIST, mAncoplusTableListColumns, pNumberOfEmptyRows, false);
	}

	/**
	 * Sets the shear head production layout of 18 columns with notation last and no colour or
	 * comment column, builds mZeusTableList and returns its row count.
	 */
	public static int buildZeusProductionTableList (int pNumberOfEmptyRows) {
		mCompressed = false;
		mIndexSelectionFlag = 0;
		mIndexExported = 1;
		mIndexPositionName = 2;
		mIndexStock = 5;
		mIndexAmount = 6;
		mIndexFeNumber = 3;
		mIndexFeRNumber = 4;
		mIndexNotation = 17;
		mIndexColorCode = -1;
		mIndexComment = -1;
		mZeusTableListColumns = 18;
		return buildZeusTableList (mZeusTableListColumns, pNumberOfEmptyRows);
	}

	/**
	 * Fills mStockTableList from mStockList and returns its row count. Compressed mode merges rows
	 * by type from a sorted copy; otherwise each row with a non-zero amount gets one table row,
	 * followed by placeholder rows up to the requested number of empty rows.
	 */
	private static int buildTableList (int pTableType, int pColumns, int pEmptyRows, boolean pCreateCode) {
        System.out.println ("Reinforcement.."+className+".buildTableList(begin) compressed="+mCompressed+" tableType="+pTableType+" emptyRows="+pEmptyRows+" createCode="+pCreateCode);

		int stockListSize = mStockList.size ();
		mNumberOfEntries = pEmptyRows;
		int numberOfCodes = 0;
		if (mCompressed) {
			// create a temporary sorted stock list in order to compress entries
			Vector <I_Stock> tempList = new Vector <I_Stock> ();
			for (int ii =0, size = mStockList.size (); ii < size; ii++) {
				tempList.add (mStockList.get (ii));
			}
			Collections.sort (tempList, new Comparator <I_Stock> () {
				@Override
				public int compare (I_Stock o1, I_Stock o2) {
					String type1 = o1.getType ();
					String type2 = o2.getType ();
					if (type1 != null && type2 != null)
						return type1.compareTo (type2);
					else if (type1 == null && type2 != null)
						return +1;
					else if (type1 != null && type2 == null)
						return -1;
					return 0;
				}
			});

			I_Stock lastEntry = null;
			// First pass counts one table row per run of equal types that has a positive amount.
			for (int row=0; row<stockListSize; row++) {
				I_Stock entry = tempList.get (row);
				if (entry != null && (
						(lastEntry == null && entry.getAmount () > 0.0) ||
						(lastEntry != null && !(lastEntry.getType ().equals (entry.getType ()))) && entry.getAmount () > 0.0)) {
					lastEntry = entry;
					mNumberOfEntries ++;
				}
			}

			mPrintListSize = mNumberOfEntries;
			// Compressed builds come only from the stock list layout, which asks for no empty
			// rows, so every reserved row gets filled below.
			mStockTableList = new Object [mNumberOfEntries] [pColumns];
			int amount               = 0;
			int assemblyPartAmount   = 0;
			lastEntry = null;
			int ii = 0;
			// Second pass merges runs: types A 2.5, A 3, A 1 unselected and B 4 give row A with 3
			// + 3 = 6 and row B with 4. The first row of a run always counts, later ones only when
			// selected, and the run's first row stands for it in the table.
			for (int row=0; row<stockListSize; row++) {
				I_Stock entry = tempList.get (row);
				if (entry.getAmount () != 0) {
					if (lastEntry != null && lastEntry.getType ().equals (entry.getType ())) {
						if (entry.isSelected ()) {
							amount += Math.ceil (entry.getAmount ());
							assemblyPartAmount += ((AStock)entry).getAssemblyPartAmount ();
						}
					}
					else {
						System.out.println ("Reinforcement.."+className+".buildTableList(2.compressed) typeNew="+entry.getType ()+" amount="+assemblyPartAmount+" notation="+entry.getNotation ());
						// A run's totals are written only when the next run starts, onto the
						// previous table row and onto its lead row's assembly part amount.
						if (ii > 0) {
							setAmount (amount, ii-1);
							// insert amount of assembly part (regarding the affected quantity)
							((AStock)lastEntry).setAssemblyPartAmount (assemblyPartAmount);
						}
						lastEntry = entry;
						setSelectionFlag (entry.isSelected (), ii);
						setPositionName ("", ii);
						setStock ((AStock)entry, ii);
						setNotation (entry.getNotation (), ii);
						setComment (entry.getComment (), ii);
						setColorCode (entry.getColorCode (), ii);
						setFeNumber (entry.getFeNumber (), ii);
						setFeRNumber (entry.getFeRNumber (), ii);
						// Artikel mit 0 Anzahl unabhängig vom Status nicht anzeigen
						amount = (int) Math.ceil (entry.getAmount ());
						// A run's totals start from its lead row: its amount rounded up, so 2.5
						// becomes 3, and its own assembly part amount.
						assemblyPartAmount = ((AStock)entry).getAssemblyPartAmount ();
						// In compressed mode only the lead row of each type gets a QR code, and no
						// project code is made afterwards.
						if (pCreateCode) {
							numberOfCodes ++;
							createCodeOfStock ((AStock)entry, ii);
						}
						ii ++;
					}
				}
			}
			// The last run has no successor, so its totals are written here.
			if (lastEntry != null)
				((AStock)lastEntry).setAssemblyPartAmount (assemblyPartAmount);
			if (mNumberOfEntries > 0)
				setAmount (amount, mNumberOfEntries - 1);		
			
		} else {
			for (int row=0; row<stockListSize; row++) {
				AStock entry = (AStock) mStockList.get (row);
				// The record number ties each row to its index in mStockList, which update uses to
				// copy the selection back.
				entry.setRecordNr (row);
				// Counting pass: rows with a positive amount, and for the ancoPLUS table only
				// product codes 0, 1, 2, 8 and 9, each reserve one table row on top of the empty
				// rows.
				if (entry.getAmount () > 0) {
					// dimensionate table counting only the products for the production drawing
					if (pTableType == TABLE_ANCOPLUS_LIST) {
						int product = entry.getProduct ();
						if (product != 0 && product != 1 && product != 2 && product != 9 && product != 8) {
							continue;
						}
					}
					mNumberOfEntries ++;
				}
			}

			mPrintListSize = mNumberOfEntries;
			mStockTableList = new Object [mNumberOfEntries] [pColumns];
			int tableRow = 0;
			int  product = 0;
			for (int row=0; row<stockListSize; row++) {
				AStock entry = (AStock) mStockList.get (row);
				if (entry.getAmount () != 0) {
					product = entry.getProduct ();
					
					// only the products for the production drawing
					if (pTableType == TABLE_ANCOPLUS_LIST) {
						APosition position = entry.getPosition ();
						if (product != 0 && product != 1 && product != 2 && product != 9 && product != 8) {
							continue;
						}
						// Manual positions and rows failing isProductionOK still get a table row,
						// but are marked with the not-OK status key and unselected.
						if (position.isManualEntry ()) {
							entry.setNotation ("production.gui.statusNOK");
							entry.setSelected (false);
						}
						else if (!AStockList.isProductionOK (entry)) {
							entry.setNotation ("production.gui.statusNOK");
							entry.setSelected (false);
						}
					}
					
					// ETA call for static reinforcement
					if (ACalculation.isETA ()) {
						String type = entry.getType ();
						String notation = entry.getNotation ();
						// Under ETA, a row whose type starts with F and whose notation equals the
						// resolved static ancoPLUS text is switched to the ancoFORTE key.
						if (type.startsWith ("F") && notation.equals (ATextResource.getText (ANCOPLUS_STATIC_KEY)) ) {
							entry.setNotation (ANCOFORTE_STATIC_KEY);
						}
					}
					
					// fillTableRow also recalculates the row's weight and, in the ancoPLUS layout,
					// fills the anchor distance columns.
					fillTableRow (entry, tableRow);
					// create code only if requested
					if (pCreateCode) {
						numberOfCodes ++;
						createCodeOfStock (entry, tableRow);
					}
					// create Ancoplus Production Drawing
					if (pTableType == TABLE_ANCOPLUS_LIST) {
						// Each ancoPLUS table row also draws its production plan into its
						// position's draw list.
						createAncoplusProductionDrawing (entry);
					}

					tableRow ++;
				}
			}

			// create code only if requested
			if (pCreateCode) {
				// The project code is made after the row codes, with the number of rows that got
				// one.
				createCodeOfProject (numberOfCodes);
			}

			// Rows left over from the empty row count get placeholder rows, which are also
			// appended to mStockList; with amount 0 the next build of this kind does not count
			// them.
			for (; tableRow<mNumberOfEntries; tableRow++) {
				AStock entry = createStock (pTableType, null);
				mStockList.add (entry);
				fillTableRow (entry, tableRow);
			}
		}

	    System.out.println ("Reinforcement.."+className+".buildTableList(end)");
		return mNumberOfEntries;
	}

	/**
	 * Builds the same tables but first sorts mStockList itself by type in both modes, so record
	 * numbers follow type order; it has no ETA notation switch.
	 */
	private static int buildTableList_old (int pTableType, int pColumns, int pEmptyRows, boolean pCreateCode) {
		// debug only
		for (int ii =0, size = mStockList.size (); ii < size; ii++) {
			System.out.println ("Reinforcement.."+className+".buildTableList() type="+(mStockList.get (ii)).getType ());
		}
		// debug only: end
		Collections.sort (mStockList, new Comparator <I_Stock> () {
			@Override
			public int compare (I_Stock o1, I_Stock o2) {
				String type1 = o1.getType ();
				String type2 = o2.getType ();
				if (type1 != null && type2 != null)
					return type1.compareTo (type2);
				else if (type1 == null && type2 != null)
					return +1;
				else if (type1 != null && type2 == null)
					return -1;
				return 0;
			}
		});

		int stockListSize = mStockList.size ();
		mNumberOfEntries = pEmptyRows;
		int numberOfCodes = 0;
		if (mCompressed) {
			I_Stock lastEntry = null;
			for (int row=0; row<stockListSize; row++) {
				I_Stock entry = mStockList.get (row);				
				if (entry != null && (
						(lastEntry == null && entry.getAmount () > 0.0) ||
						(lastEntry != null && !(lastEntry.getType ().equals (entry.getType ()))) && entry.getAmount () > 0.0)) {
					lastEntry = entry;
					mNumberOfEntries ++;
				}
			}

			mPrintListSize = mNumberOfEntries;
			mStockTableList = new Object [mNumberOfEntries] [pColumns];
			int amount               = 0;
			int assemblyPartAmount   = 0;
			lastEntry = null;
			int ii = 0;
			for (int row=0; row<stockListSize; row++) {
				I_Stock entry = mStockList.get (row);				
				if (entry.getAmount () != 0) {
					if (lastEntry != null && lastEntry.getType ().equals (entry.getType ())) {
						if (entry.isSelected ()) {
							int _amount = amount;
							amount += Math.ceil (entry.getAmount ());
							assemblyPartAmount += ((AStock)entry).getAssemblyPartAmount ();
						}
					}
					else {
						if (ii > 0) {
							setAmount (amount, ii-1);
							// insert amount of assembly part (regarding the affected quantity)
							((AStock)lastEntry).setAssemblyPartAmount (assemblyPartAmount);
						}
						lastEntry = entry;
						setSelectionFlag (entry.isSelected (), ii);
						setPositionName ("", ii);
						setStock ((AStock)entry, ii);
						setNotation (entry.getNotation (), ii);
						setComment (entry.getComment (), ii);
						setColorCode (entry.getColorCode (), ii);
						setFeNumber (entry.getFeNumber (), ii);
						setFeRNumber (entry.getFeRNumber (), ii);
						// Artikel mit 0 Anzahl unabhängig vom Status nicht anzeigen
						amount = (int) Math.ceil (entry.getAmount ());
						assemblyPartAmount = ((AStock)entry).getAssemblyPartAmount ();
						if (pCreateCode) {
							numberOfCodes ++;
							createCodeOfStock ((AStock)entry, ii);
						}
						ii ++;
					}
				}		
			}
			if (mNumberOfEntries > 0)
				setAmount (amount, mNumberOfEntries - 1);		
			
		} else {
			for (int row=0; row<stockListSize; row++) {
				AStock entry = (AStock) mStockList.get (row);
				entry.setRecordNr (row);
				if (entry.getAmount () > 0) {
					// dimensionate table counting only the products for the production drawing
					if (pTableType == TABLE_ANCOPLUS_LIST) {
						int product = entry.getProduct ();
						if (product != 0 && product != 1 && product != 2 && product != 9 && product != 8) {
							continue;
						}
					}
					mNumberOfEntries ++;
				}
			}

			mPrintListSize = mNumberOfEntries;
			mStockTableList = new Object [mNumberOfEntries] [pColumns];
			int tableRow = 0;
			int  product = 0;
			for (int row=0; row<stockListSize; row++) {
				AStock entry = (AStock) mStockList.get (row);
				if (entry.getAmount () != 0) {
					product = entry.getProduct ();
					
					// only the products for the production drawing
					if (pTableType == TABLE_ANCOPLUS_LIST) {
						APosition position = entry.getPosition ();
						if (product != 0 && product != 1 && product != 2 && product != 9 && product != 8) {
							continue;
						}
						if (position.isManualEntry ()) {
							System.out.println ("APrint."+className+".buildTableList() manual NOK");
							entry.setNotation ("production.gui.statusNOK");
							entry.setSelected (false);
						}
						else if (!AStockList.isProductionOK (entry)) {
							System.out.println ("APrint."+className+".buildTableList() production NOK");
							entry.setNotation ("production.gui.statusNOK");
							entry.setSelected (false);
						}
					}

					
					fillTableRow (entry, tableRow);
					// create code only if requested
					if (pCreateCode) {
						numberOfCodes ++;
						createCodeOfStock (entry, tableRow);
					}
					// create Ancoplus Production Drawing
					if (pTableType == TABLE_ANCOPLUS_LIST) {
						createAncoplusProductionDrawing (entry);
					}

					tableRow ++;
				}
			}

			// create code only if requested
			if (pCreateCode) {
				createCodeOfProject (numberOfCodes);
			}

			for (; tableRow<mNumberOfEntries; tableRow++) {
				AStock entry = createStock (pTableType, null);
				mStockList.add (entry);
				fillTableRow (entry, tableRow);
			}
		}

		return mNumberOfEntries;
	}

	/**
	 * Fills mZeusTableList with one row per shear head row, product code 3, plus placeholders for
	 * the empty rows, draws each row's production plan and returns the row count.
	 */
	private static int buildZeusTableList (int pColumns, int pEmptyRows) {
		// Sorts the shared mStockList in place by the rows' own ordering before record numbers are
		// set, so later index lookups follow this order.
		Collections.sort (mStockList);

		int stockListSize = mStockList.size ();
		int numberOfEntries = pEmptyRows;		
		for (int row=0; row<stockListSize; row++) {
			AStock entry = (AStock) mStockList.get (row);
			entry.setRecordNr (row);
			// Counting accepts amount 0, so every shear head row, placeholders from earlier builds
			// included, gets a table row.
			if (entry.getAmount () >= 0) {
				int product = entry.getProduct ();
				if (product == 3) {
					numberOfEntries ++;
				}
			}
		}

		// Every row with product code 3 is written below in mStockList order, matching the count
		// above.
		mZeusTableList = new Object [numberOfEntries] [pColumns];
		int tableRow = 0;
		for (int row=0; row<stockListSize; row++) {
			AStock entry = (AStock) mStockList.get (row);
				
			int product = entry.getProduct ();

			APosition position = entry.getPosition ();

			// get event article list for Zeus
			if (product == 3) {
				// A manual shear head row gets a new shear head typed from its upper-cased type
				// and is marked not-OK; if its article list cannot be made, the row is shown
				// without a production drawing.
				if (position.isManualEntry ()) {
					AStahlpilz zeus = new AStahlpilz ();
					zeus.setTyp (entry.getType ().toUpperCase ());
					entry.setProductObject (zeus);
					entry.setNotation ("production.gui.statusNOK");
					entry.setSelected (false);
					
					try {
						Map<String, Article> articleList = Production.createZeusStockList (zeus, entry.getPositionName (), 1);
						zeus.setStockList (articleList);
					}
					catch (Exception ex) {
						fillZeusTableRow (entry, tableRow);
						tableRow ++;
						continue;
					}
				}
				else if (!AStockList.isProductionOK (entry)) {
					entry.setNotation ("production.gui.statusNOK");
					entry.setSelected (false);
				}

				fillZeusTableRow (entry, tableRow);
				createZeusProductionDrawing (entry);
				tableRow ++;
			}
		}

		for (; tableRow<numberOfEntries; tableRow++) {
			AStock entry = createStock (TABLE_SHEARHEAD_LIST, null);
			mStockList.add (entry);			
			fillZeusTableRow (entry, tableRow);
		}
		
		return numberOfEntries;
	}
	
	/**
	 * Writes one shear head table row; the position name is passed through ATextResource.getText
	 * before it is stored.
	 */
	private static void fillZeusTableRow (AStock pStock, int pRow) {
		setZeusSelectionFlag   (pStock.isSelected (), pRow);
		setZeusExported        (pStock.isExported (), pRow);
		setZeusPositionName    (ATextResource.getText (pStock.getPositionName ()), pRow);
		setZeusStock           (pStock, pRow);
		setZeusNotation        (pStock.getNotation (), pRow);
		setZeusAmount          ((int) Math.ceil (pStock.getAmount ()), pRow);
		setZeusComment         (pStock.getComment (), pRow);
		setZeusFeNumber        (pStock.getFeNumber (), pRow);
		setZeusFeRNumber       (pStock.getFeRNumber (), pRow);
		AStahlpilz zeus = (AStahlpilz) pStock.getProductObject ();

		// create the event article list if it is missing
		if (zeus.getStockList () == null && pStock.getType () != null) {
			zeus = (AStahlpilz) zeus.clone ();
			zeus.setTyp (pStock.getType ().toUpperCase ());
			try {
				Map<String, Article> articleList = Production.createZeusStockList (zeus, pStock.getPositionName (), 1);
				zeus.setStockList (articleList);
				pStock.setProductObject (zeus);
			}
			catch (Exception ex) {}
		}

		setZeusValues (zeus, pRow);
	}

	public static void setZeusValues (AStahlpilz pZeus, int pRow) {
		// A missing row is reported with a stack trace and the error log instead of failing, and
		// no value is written.
		if (mZeusTableList [pRow] == null) {
			Exception ex = new Exception ("AStockList.setZeusValues() row="+pRow+" tableSize="+mZeusTableList.length);
			ex.printStackTrace ();
			ATrace.showErrorLog ();
			return;
		}
		setZeusUntenGeschliffen  (pZeus.isUntenGeschliffen (), pRow);
		setZeusBewertungsgruppe  (pZeus.getBewertungsgruppe (), pRow);
		setZeusS                 (pZeus.getS (), pRow);
		setZeusH2                (pZeus.getHP (), pRow);
		setZeusUNP               (pZeus.getUNP (), pRow);
		setZeusC1                (pZeus.getC1 (), pRow);
		setZeusT                 (pZeus.getT (), pRow);
		setZeusG                 (pZeus.getG (), pRow);
		setZeusU                 (pZeus.getU (), pRow);
		setZeusVP                (pZeus.getVerkaufspreis (), pRow);
	}
	
	// sync table list with stock entry for printing
	private static void fillTableRow (AStock pStock, int pRow) {
		// Checkbox SELECT
		setSelectionFlag (pStock.isSelected (), pRow);
		// set informations
		setExported (pStock.isExported (), pRow);
		setPositionName (pStock.getPositionName (), pRow);
		setStock (pStock, pRow);
		setNotation (pStock.getNotation (), pRow);
		setAmount ((int) Math.ceil (pStock.getAmount ()), pRow);
		setComment (pStock.getComment (), pRow);
		// The colour column gets the ProductColor object here, while compressed rows store a
		// string, which is why getColorCode accepts both.
		setColorCode (pStock.getProductColor (), pRow);
		setFeNumber (pStock.getFeNumber (), pRow);
		setFeRNumber (pStock.getFeRNumber (), pRow);
		// Only the ancoPLUS layout has distance columns; in the stock list layout this call writes
		// nothing.
		setAnchorDistances (pStock.getProductObject (), pRow);
		// sync data/weight
		pStock.calculateWeight ();
	}
	
	// create an article list with standard language in order to get the correct unsorted event positions
	public static void buildZeusArticleStocklist () {
		// Collects the articles of every selected, non-manual shear head row with a positive
		// amount, groups equal neighbours and splits the groups into the UNP, FLL, FLK and FLKG
		// lists.
		AProperties properties = (AProperties) ALibGlobals.getProperties ();
		// only if access for zeus prices is allowed, ZEUS = 0x80
		if ((properties.getAccessKey () & 0x80L) == 0L) {
			// Without the access bit the four article lists keep what they held before, null until
			// the first full run.
			return;
		}
		
		ArrayList <Article> articleList = new ArrayList <Article> ();
		for (I_Stock stock : mStockList) {
			int amount = (int)Math.ceil (stock.getAmount ());
			if (stock.isSelected () && amount > 0) {
				int product = stock.getProduct ();
				APosition position = ((AStock)stock).getPosition ();
				// show Zeus only as 1 line
				if (product == 3 && !position.isManualEntry ()) {
					AStahlpilz zeus = (AStahlpilz) stock.getProductObject ();
					Map <String, Article> articles = zeus.getStockList ();
					// A shear head row without an article list is reported and skipped, leaving
					// its articles out of every group.
					if (articles == null) {
						Exception ex = new Exception ("AStockList.buildZeusArticleStocklist() no articles, ZEUS="+zeus.getTyp ());
						ex.printStackTrace ();
						continue;
					}

					// Each article taken from the shear head's map is changed directly: its
					// product count becomes the row's amount and its FE number the row's FE number
					// string.
					Article article = articles.get ("UNPL");
					if (article != null) {
						article.setNumberOfProducts (amount);
						article.setFeNumber (stock.getFeNumberString ());
						articleList.add (article);
					}

					article = articles.get ("UNPK");
					if (article != null) {
						article.setNumberOfProducts (amount);
						article.setFeNumber (stock.getFeNumberString ());
						articleList.add (article);
					}

					article = articles.get ("FLL");
					if (article != null) {
						article.setNumberOfProducts (amount);
						article.setFeNumber (stock.getFeNumberString ());
						// design 5: part FLL is twice as wide as part FLK
						if (zeus.getDesign () == 5) {
							Article art = articles.get ("FLK");
							if (art != null) {
								article.setBreite (2 * art.getBreite ());
							}
						}
						articleList.add (article);
					}

					article = articles.get ("FLK");
					if (article != null) {
						article.setNumberOfProducts (amount);
						article.setFeNumber (stock.getFeNumberString ());
						if (zeus.getDesign () == 5) {
							Article art = articles.get ("FLL");
							if (art != null) {
								// FLL was widened above, so FLK lengths use the doubled width: FLK
								// 80 wide and FLL 1200 long make FLL 160 wide and FLK (1200 minus
								// 160) / 2 = 520 long.
								article.setTheroeticalLength ((art.getTheoreticalLength () - art.getBreite ()) / 2);
								article.setProduktlaenge ((art.getProduktlaenge () - art.getBreite ()) / 2);
							}
						}
						articleList.add (article);
					}

					article = articles.get ("FLKG");
					if (article != null) {
						article.setNumberOfProducts (amount);
						article.setFeNumber (stock.getFeNumberString ());
						articleList.add (article);
					}
				}
			}
		}
		
		// The grouping below only merges neighbours, so it relies on this sort placing equal
		// articles next to each other.
		Collections.sort (articleList, new ArticleComparator (true));
		
		String type = "";
		int width = 0;
		int height = 0;
		int length = 0;
		int numberOfArticles = 0;
		int stockPos = 0;
		mArticleListUNP  = new ArrayList<Article> ();
		mArticleListFLAL = new ArrayList<Article> ();
		mArticleListFLAK = new ArrayList<Article> ();
		mArticleListFLAKG = new ArrayList<Article> ();
		
		Article articleGroup = null;
		for (Article article : articleList) {
			String kurzbezeichnung = article.getKurzbezeichnung ();
			// UNPL and UNPK are grouped together as UNP
			if (!kurzbezeichnung.equals (type) && !( kurzbezeichnung.startsWith ("UNP") && type.startsWith  ("UNP") ) ||
					article.getBreite () != width ||
					article.getHoehe () != height ||
					article.getProduktlaenge () != length) {
				// A new group starts when the short name changes, with UNPL next to UNPK counted
				// as the same, or when width, height or product length change; the first article
				// always starts one because type begins empty.
				type = kurzbezeichnung;
				width = article.getBreite ();
				height = article.getHoehe ();
				length = article.getProduktlaenge ();
				// A group's count is articles per product times products: 2 per product on 3 shear
				// heads gives 6, and a matching neighbour of 2 times 1 raises it to 8.
				numberOfArticles = article.getNumberOfArticles () * article.getNumberOfProducts ();

				articleGroup = new Article ();
				// number the article groups as positions in the stock list
				stockPos ++;
				// One counter runs across all four lists, so group numbers are unique over them.
				articleGroup.setPositionName (String.valueOf (stockPos));
				articleGroup.setBreite (width);
				articleGroup.setHoehe (height);
				articleGroup.setProduktlaenge (length);
				articleGroup.setNumberOfArticles (numberOfArticles);
				articleGroup.setArtikelNummer (article.getArtikelNummer ());
				articleGroup.setGewicht (article.getGewicht ());
				articleGroup.setFeNumber (article.getFeNumber ());

				if (kurzbezeichnung.equals ("UNPL") || kurzbezeichnung.equals ("UNPK"))
					mArticleListUNP.add (articleGroup);
				else if (kurzbezeichnung.equals ("FLL"))
					mArticleListFLAL.add (articleGroup);
				else if (kurzbezeichnung.equals ("FLK"))
					mArticleListFLAK.add (articleGroup);
				else if (kurzbezeichnung.equals ("FLKG"))
					mArticleListFLAKG.add (articleGroup);
			}
			else {
				numberOfArticles += (article.getNumberOfArticles () * article.getNumberOfProducts ());
				articleGroup.setNumberOfArticles (numberOfArticles);
			}
		}
		
		// After grouping, each list is sorted again without the name criterion; the group position
		// numbers stay as assigned.
		ArticleComparator compWithoutNames = new ArticleComparator (false);
		Collections.sort (mArticleListUNP, compWithoutNames);
		Collections.sort (mArticleListFLAL, compWithoutNames);
		Collections.sort (mArticleListFLAK, compWithoutNames);
		Collections.sort (mArticleListFLAKG, compWithoutNames);
	}
	
	public static void createAncoplusProductionDrawing (AStock pStock) {
		createAncoplusProductionDrawing (pStock, AMeasure.MeasuringType.production);
	}
	
	/**
	 * Adds the side and ground plan of one ancoPLUS with their measures to the position's draw
	 * list. The product object must be an ancoPLUS or null, and null draws a default one.
	 */
	public static void createAncoplusProductionDrawing (AStock pStock, AMeasure.MeasuringType pMeasuringType) {
		AAncoPLUS ancoPLUS = (AAncoPLUS)pStock.getProductObject ();
		if (ancoPLUS == null)
			ancoPLUS = new AAncoPLUS ();
		System.out.println ("Reinforcement.."+className+".createAncoplusProductionDrawing(begin) stock.position="+pStock.getPosition ()+" stock.product="+pStock.getProduct ()+" type="+ancoPLUS+" meType="+ancoPLUS.getMeType ()+" length="+pStock.getMeLength ());

		ADrawList drawList = pStock.getPosition ().getDrawList ();

		// side plan
		int height  = ancoPLUS.getH ();
		int headDiameter = 3 * ancoPLUS.getDA ();
		AMeasure.setPosition (pStock.getPosition ());

		// The side plan is centred on y = -H/2 and the ground plan placed three head diameters
		// further: H 300 and DA 20 put them at -150 and -210.
		AShapeAncoPLUSSidePlan apSide = new AShapeAncoPLUSSidePlan (0, -height / 2, ancoPLUS);
		drawList.deleteElement(apSide.getPlan ());
		drawList.addElement (apSide);
		AMeasure.drawMeasureAncoPLUSOfSidePlan (apSide, pMeasuringType);

		// ground plan
		AShapeAncoPLUSGroundPlan apGround = new AShapeAncoPLUSGroundPlan (0, -(height / 2 + headDiameter), ancoPLUS);
		drawList.addElement (apGround);
		AMeasure.drawMeasureSingleAncoPLUSOfGroundPlan (apGround, pMeasuringType);
	}
	
	public static void createZeusProductionDrawing (AStock pStock) {
		createZeusProductionDrawing (pStock, AMeasure.MeasuringType.production);
	}
	
	/**
	 * Adds a shear head side plan and, chosen by design number 1 to 5, one ground plan shape to
	 * the position's draw list, both with the given measuring type; a null product object draws a
	 * default shear head.
	 */
	public static void createZeusProductionDrawing (AStock pStock, AMeasure.MeasuringType pMeasuringType) {
		AStahlpilz zeus = (AStahlpilz)pStock.getProductObject ();
		if (zeus == null)
			zeus = new AStahlpilz ();
		APosition position = pStock.getPosition ();
		ADrawList drawList = position.getDrawList ();
		
		AMeasure.setPosition (position);

		int h2 = zeus.getHP ();
		int width = zeus.getS ();
		// The side plan sits at y = S/2 + 2 times HP, so S 400 and HP 250 give 700.
		AShapeStahlpilzSidePlan zeusSide = new AShapeStahlpilzSidePlan (0, width/2 + 2 * h2, zeus, position);
		zeusSide.setMeasuringType (pMeasuringType);
		drawList.addElement (zeusSide);

		// ground plan
		AShapeStahlpilzGroundPlan zeusGround = null;
		int design = zeus.getDesign ();
		switch (design) {
		    case 1: {
				zeusGround = new AShapeStahlpilzGroundPlanInnen (0, 0, zeus, position);
				break;
		    }
		    
		    case 2: {
				zeusGround = new AShapeStahlpilzGroundPlanHH (0, 0, zeus, position);
				break;
		    }
		    		    
		    case 3: {
				zeusGround = new AShapeStahlpilzGroundPlanEdge (0, 0, zeus, position);
				break;
		    }
		    		    
		    case 4: {
				zeusGround = new AShapeStahlpilzGroundPlanCorner (0, 0, zeus, position);
				break;
		    }
		    
		    case 5: {
				zeusGround = new AShapeStahlpilzGroundPlanH (0, 0, zeus, position);
				break;
		    }

		    default:
		    	break;
		}
		zeusGround.setMeasuringType (pMeasuringType);
		drawList.addElement (zeusGround);
	}
	
	/**
	 * Starts a project-level code, adds project, owner and addresses, and stores the generated
	 * images on the project. Delivery addresses are tagged with ';' and contractor addresses with
	 * ':'; they come from the tree panel when one exists, else from the project. Any exception is
	 * only printed.
	 */
	public static void createCodeOfProject (int pNumberOfStocks) {
		try {
			CodeManager.init (200, "L");		
			AProjectV1 project = (AProjectV1) ALibGlobals.getProject ();
			project.setNumberOfExpectedPositions (pNumberOfStocks);
	
			project.addCode ();
			
			// add owner to the code
			AOwner owner = AOwner.loadOwner ();
			if (owner != null)
				owner.addCode ();
			
			// add delivery and contractor address to the code
			I_ProjectTreePanel projectTreePanel = (I_ProjectTreePanel) ALibGlobals.getProjectTreePanel ();
			if (projectTreePanel != null) {
				AProperties properties = (AProperties) ALibGlobals.getProperties ();
				AAddressDB.init ("default", properties.getAddressPath ());				
				Object addressObject = projectTreePanel.getDeliveryAddress ();
				if (addressObject != null && addressObject instanceof AAddress) {
					AAddress address = (AAddress)addressObject;
					address.addCode (';');
				}
				addressObject = projectTreePanel.getContractorAddress ();
				if (addressObject != null && addressObject instanceof AAddress) {
					AAddress address = (AAddress)addressObject;
					address.addCode (':');
				}
			}
			else {
				AAddress address = project.getDeliveryAddress ();
				if (address != null)
					address.addCode (';');
				address = project.getContractorAddress ();
				if (address != null)
					address.addCode (':');
			}
			
	        // create the 90x90 pixel code images
	        BufferedImage [] images = CodeManager.generateQRcodes (90, 90);
	        project.setCodeImages (images);
		}
		catch (Exception ex) {
			ex.printStackTrace ();
		}
	}

	/**
	 * Makes the QR image for one row: its own init, the row's tags, a block end, then a 50 by 50
	 * image stored on the row; an exception is only printed and leaves the row's image as it was.
	 */
	public static void createCodeOfStock (AStock pStock, int pRow) {
		try {
			CodeManager.init (40, "L");
			
			addCode (pStock, pRow);

			CodeManager.addCodeBlockEnd ();
	        BufferedImage image = CodeManager.generateQRcode (50, 50);
	        pStock.setCodeImage (image);
		}
		catch (Exception ex) {
			ex.printStackTrace ();
		}
	}
	
	/**
	 * Adds the row's own code, then the table row, position name, amount and comment tags.
	 */
	private static void addCode (AStock pStock, int pRow) {
		pStock.addCode ();
		CodeManager.addCodeTag    ('a', pRow);						// 'a' row of production list
		CodeManager.addCodeTag    ('b', pStock.getPositionName ());	// 'b' Position name
		CodeManager.addCodeTag    ('d', pStock.getAmount ());		// 'd' Amount
		CodeManager.addCodeTag    (ADefines.CODE_POSITION_COMMENT, pStock.getComment ());		// 'K' Comment
		
		// 'L' compressed color code
		String colorCode = null;
		// The colour code prefers the ProductColor's code and falls back to the row's string; an
		// empty code adds no tag.
		ProductColor productColor = pStock.getProductColor ();
		if (productColor != null)
			colorCode = productColor.getColorCode ();
		if (colorCode == null)
			colorCode = pStock.getColorCode ();
		if (colorCode != null && !colorCode.isEmpty ())
			CodeManager.addCodeTag (ADefines.CODE_POSITION_COLOR_CODE, colorCode);

		// 'M'/'N' Zeus opening size
		Object po = pStock.getProductObject ();
		if (po != null && po instanceof AStahlpilz) {
			AStahlpilz zeus = (AStahlpilz) po;
			int openingDiameter = zeus.getOpeningDiameter ();
			int openingLength = zeus.getOpeningLength ();
			// Opening tags are added only when both diameter and length are positive.
			if (openingDiameter > 0 && openingLength > 0) {				
				CodeManager.addCodeTag (ADefines.CODE_POSITION_OPENING_DIAMETER, openingDiameter);
				CodeManager.addCodeTag (ADefines.CODE_POSITION_OPENING_LENGTH, openingLength);
			}
		}
	}

	/**
	 * Lists the indexes of selected rows in table order; rows whose flag cell is null count as
	 * selected. The array has mPrintListSize slots, the selected count after update.
	 */
	private static void buildPrintList () {
		if (mStockTableList == null)
			return;
		
		int printListIndex = 0;
		mStockPrintList = new int [mPrintListSize];
		for (int ii=0; ii < mStockTableList.length; ii++) {
			if (getSelectionFlag (ii)) {
				mStockPrintList [printListIndex] = ii;
				printListIndex ++;
			}
		}
	}
	
	/**
	 * Copies each table row's selection back to mStockList, counts the selected rows and rebuilds
	 * the print list. A compressed row stands for every row of its type, so one flag selects or
	 * deselects them all; otherwise the record number finds the single row.
	 */
	public static void update () {
		mPrintListSize = 0;
		if (mStockList == null || mStockTableList == null)
			return;
		
		int stockListSize = mStockList.size ();
		if (mCompressed)
		{
			for (int tableRow=0; tableRow<mNumberOfEntries; tableRow++) {
				boolean selected = getSelectionFlag (tableRow);
				AStock tableEntry = getStock (tableRow);
				// getStock returns null past the table's end, which ends the walk.
				if (tableEntry == null)
					break;

				if (selected)
					mPrintListSize ++;
				
			    for (int listRow=0; listRow<stockListSize; listRow++) {
					I_Stock listEntry = mStockList.get (listRow);
					if (tableEntry.getType ().equals (listEntry.getType ())) {
						listEntry.setSelected (selected);
					}
				}
			}
		}
		else
		{
			for (int tableRow=0; tableRow<mNumberOfEntries; tableRow++) {
				boolean selected = getSelectionFlag (tableRow);
				AStock tableEntry = getStock (tableRow);
				if (tableEntry == null)
					break;

			    I_Stock entry = mStockList.get (tableEntry.getRecordNr ());
				entry.setSelected (selected);
				if (selected)
					mPrintListSize ++;
			}
		}

		buildPrintList ();
	}

	//---------------------------------------------------------------------------
	// access methods
	//---------------------------------------------------------------------------
	public static Vector <I_Stock> getStockList () {
		// Returns the live vector, so changes by the caller reach all later builds.
		return mStockList;
	}

	/**
	 * Null installs a new empty list; the tables stay as they are until rebuilt.
	 */
	public static void setStockList (Vector <I_Stock> pStockList) {
		if (pStockList == null) {
			mStockList = new Vector <I_Stock> ();
		}		
		else {
			mStockList = pStockList;
		}
	}

	/**
	 * Replaces the PPS light list with clone() results of all current rows and returns it.
	 */
	public static Vector <I_Stock> createPPSLightStockList () {
		mPPSlightStockList = new Vector <I_Stock> ();
		for (I_Stock stock : mStockList) {
			mPPSlightStockList.add ((I_Stock)stock.clone ());
		}
		return mPPSlightStockList;
	}

	public static Vector <I_Stock> getPPSLightStockList () {
		return mPPSlightStockList;
	}
	
	public static void setPPSLightStockList (Vector <I_Stock> pStockList) {
		mPPSlightStockList = pStockList;
	}

	public static HashMap <String, Integer> getDUOList () {
		return mDUOList;
	}
	
	/**
	 * Builds the stock list layout on first access, which also resets the column indexes to that
	 * layout.
	 */
	public static Object [] [] getStockTableList () {
		if (mStockTableList == null)
			buildTableList ();
		return mStockTableList;
	}

	/**
	 * Returns the same array as the stock list without building it; it holds the ancoPLUS layout
	 * only when buildAncoplusProductionTableList ran last.
	 */
	public static Object [] [] getAncoplusProductionTableList () {
		return mStockTableList;
	}

	public static Object [] [] getZeusProductionTableList () {
		return mZeusTableList;
	}
	
	/**
	 * The print list is built lazily; update always rebuilds it and clearTableList drops it.
	 */
	public static int [] getStockPrintList () {
		if (mStockPrintList == null)
			buildPrintList ();
		return mStockPrintList;
	}

	/**
	 * Empties rows, all tables, the print list and the PPS light list; mDUOList is left for
	 * addStocks to clear.
	 */
	public static void clear () {
		if (mStockList != null)
			mStockList.clear ();
		clearTableList ();
		AStockList.setPPSLightStockList (null);
	}

	public static void clearTableList () {
		mStockTableList = null;
		mZeusTableList = null;
		mStockPrintList = null;
	}

	public static boolean useAnchors () {
		return mUseAnchors;
	}
	
	public static boolean isCompressed () {
		return mCompressed;
	}
	
	/**
	 * Turning compression on also switches the sort criterion to type; turning it off leaves the
	 * criterion as it was.
	 */
	public static void setCompressed (boolean pCompressed) {
		mCompressed = pCompressed;
		if (mCompressed)
			setSortCriterion (SORT_TYPE);
	}

	/**
	 * A row index outside the table is not caught and throws.
	 */
	public static boolean getSelectionFlag (int pRow) {
		try {
		    return ((Boolean) mStockTableList [pRow] [mIndexSelectionFlag]).booleanValue ();
		}
		catch (NullPointerException npex) {
			// bei einer null-exception wird die Position immer gedruckt, was besser ist als dass sie nicht gedruckt wird
			return true;
		}
	}

	public static boolean getZeusSelectionFlag (int pRow) {
		try {
		    return ((Boolean) mZeusTableList [pRow] [mIndexSelectionFlag]).booleanValue ();
		}
		catch (NullPointerException npex) {
			// bei einer null-exception wird die Position immer gedruckt, was besser ist als dass sie nicht gedruckt wird
			return true;
		}
	}

	/**
	 * This and the other table setters write nothing when their column index is -1 in the current
	 * layout.
	 */
	public static void setSelectionFlag (boolean pSelectionFlag, int pRow) {
		if (mIndexSelectionFlag >= 0)
			mStockTableList [pRow] [mIndexSelectionFlag] = new Boolean (pSelectionFlag);
	}

	public static void setZeusSelectionFlag (boolean pSelectionFlag, int pRow) {
		if (mIndexSelectionFlag >= 0)
			mZeusTableList [pRow] [mIndexSelectionFlag] = new Boolean (pSelectionFlag);
	}

	public static boolean getExported (int pRow) {
		try {
		    return ((Boolean) mStockTableList [pRow] [mIndexExported]).booleanValue ();
		}
		catch (NullPointerException npex) {
			// bei einer null-exception gilt die Position als exportiert
			return true;
		}
	}

	public static void setExported (boolean pExported, int pRow) {
		if (mIndexExported >= 0)
			mStockTableList [pRow] [mIndexExported] = new Boolean (pExported);
	}

	public static void setZeusExported (boolean pExported, int pRow) {
		if (mIndexExported >= 0)
			mZeusTableList [pRow] [mIndexExported] = new Boolean (pExported);
	}

    /**
     * These getters read their column without an index check, so in a layout where the column is
     * -1 they throw.
     */
    public static String getPositionName (int pRow) {
        return (String) mStockTableList [pRow] [mIndexPositionName];
    }

    private static void setPositionName (String pPositionName, int pRow) {
    	if (mIndexPositionName >= 0)
    		mStockTableList [pRow] [mIndexPositionName] = pPositionName;
    }

	public static void setZeusPositionName (String pPositionName, int pRow) {
    	if (mIndexPositionName >= 0)
    		mZeusTableList [pRow] [mIndexPositionName] = pPositionName;
	}

    /**
     * A row outside the table gives null instead of an exception.
     */
    public static AStock getStock (int pRow) {
    	try {
    		return (AStock) mStockTableList [pRow] [mIndexStock];
    	}
    	catch (ArrayIndexOutOfBoundsException ex) {
    		return null;
    	}
    }

	public static void setStock (AStock pStock, int pRow) {
    	if (mIndexStock >= 0)
    		mStockTableList [pRow] [mIndexStock] = pStock;
    }

	public static AStock getZeusStock (int pRow) {
    	try {
    		return (AStock) mZeusTableList [pRow] [mIndexStock];
    	}
    	catch (ArrayIndexOutOfBoundsException ex) {
    		return null;
    	}
    }

	public static void setZeusStock (AStock pStock, int pRow) {
    	if (mIndexStock >= 0)
    		mZeusTableList [pRow] [mIndexStock] = pStock;
    }

	/**
	 * A row is ready for production when its amount is positive and its type was marked OK.
	 */
	public static boolean isProductionOK (AStock pStock) {
		if (pStock.getAmount () > 0 && pStock.isTypeOK ())
			return true;
		else
			return false;
	}

    /**
     * Layouts without an FE column read 0.
     */
    public static int getFeNumber (int pRow) {
    	if (mIndexFeNumber >= 0)
    		return ((Integer) mStockTableList [pRow] [mIndexFeNumber]).intValue ();
    	else
    		return 0;
    }

	public static void setFeNumber (int pFeNumber, int pRow) {
    	if (mIndexFeNumber >= 0)
    		mStockTableList [pRow] [mIndexFeNumber] = new Integer (pFeNumber);
    }

	public static void setZeusFeNumber (int pFeNumber, int pRow) {
    	if (mIndexFeNumber >= 0)
    		mZeusTableList [pRow] [mIndexFeNumber] = new Integer (pFeNumber);
    }

    public static int getFeRNumber (int pRow) {
    	if (mIndexFeRNumber >= 0)
    		return ((Integer) mStockTableList [pRow] [mIndexFeRNumber]).intValue ();
    	else
    		return 0;
    }

	public static void setFeRNumber (int pFeRNumber, int pRow) {
    	if (mIndexFeRNumber >= 0)
    		mStockTableList [pRow] [mIndexFeRNumber] = new Integer (pFeRNumber);
    }

	public static void setZeusFeRNumber (int pFeRNumber, int pRow) {
    	if (mIndexFeRNumber >= 0)
    		mZeusTableList [pRow] [mIndexFeRNumber] = new Integer (pFeRNumber);
    }

    public static String getNotation (int pRow) {
        return (String) mStockTableList [pRow] [mIndexNotation];
    }

    public static void setNotation (String pNotation, int pRow) {
    	if (mIndexNotation >= 0)
    		mStockTableList [pRow] [mIndexNotation] = pNotation;
    }

	public static void setZeusNotation (String pNotation, int pRow) {
    	if (mIndexNotation >= 0)
    		mZeusTableList [pRow] [mIndexNotation] = pNotation;
    }

	/**
	 * Reads the amount cell, which setAmount always fills with an Integer.
	 */
	public static int getIntegerAmount (int pRow) {
        return ((Integer) mStockTableList [pRow] [mIndexAmount]).intValue ();
    }
	
    public static String getAmount (int pRow) {
        return ((Integer) mStockTableList [pRow] [mIndexAmount]).toString ();
    }

    public static void setAmount (int pAmount, int pRow) {
    	if (mIndexAmount >= 0)
    		mStockTableList [pRow] [mIndexAmount] = new Integer (pAmount);
    }

	public static void setZeusAmount (int pAmount, int pRow) {
    	if (mIndexAmount >= 0)
    		mZeusTableList [pRow] [mIndexAmount] = new Integer (pAmount);
    }

    public static String getComment (int pRow) {
        return (String) mStockTableList [pRow] [mIndexComment];
    }

    public static void setComment (String pComment, int pRow) {
    	if (mIndexComment >= 0)
    		mStockTableList [pRow] [mIndexComment] = pComment;
    }

	public static void setZeusComment (String pComment, int pRow) {
    	if (mIndexComment >= 0)
    		mZeusTableList [pRow] [mIndexComment] = pComment;
    }

	
	// get stock by Fe-Number and FeR-Number
	public static I_Stock getStock (int pFeNumber, int pFeRNumber) {
		// Linear search for the first row with both numbers; null when none matches or there is no
		// list.
		if (mStockList != null) {
			for (I_Stock stock : mStockList) {
				if (stock.getFeNumber () == pFeNumber && stock.getFeRNumber () == pFeRNumber) {
					return stock;
				}
			}
		}
		return null;
	}
	
	// get the specific stock for a position and a product (type)
	public static AStock getStock (APosition pPosition, String pProductType) {
		// Compressed tables have blank position names, so only the type is compared there;
		// otherwise type and the row's position name must both match. Null before any table build.
		if (mStockTableList == null) {
			return null;
		}
		if (mCompressed) {
			for (int row = 0, size = mStockTableList.length; row < size; row++) {
				AStock stock = getStock (row);
				if (stock != null && stock.getType ().equals (pProductType)) {
					return stock;
				}				
			}
		}
		else {
			for (int row = 0, size = mStockTableList.length; row < size; row++) {
				AStock stock = getStock (row);
				String name = getPositionName (row);
				if (stock != null && stock.getType ().equals (pProductType) && name != null && name.equals (pPosition.getPositionName ())) {
					return stock;
				}
			}
		}
		return null;
	}
	
	/**
	 * The colour column holds a ProductColor for normal rows and a string for compressed rows;
	 * this returns only the former.
	 */
	public static ProductColor getProductColor (int pRow) {
		Object colorCodeObject = mStockTableList [pRow] [mIndexColorCode];
		if (colorCodeObject != null && colorCodeObject instanceof ProductColor) {
			return (ProductColor) colorCodeObject;
		}
		return null;
	}

	/**
	 * A ProductColor gives its toString, a string is returned as is, anything else gives an empty
	 * string.
	 */
	public static String getColorCode (int pRow) {
		Object colorCodeObject = mStockTableList [pRow] [mIndexColorCode];
		if (colorCodeObject instanceof ProductColor) {
			ProductColor colorCode = (ProductColor) mStockTableList [pRow] [mIndexColorCode];
			if (colorCode != null)
				return colorCode.toString ();
			else
				return "";
		}
		else if (colorCodeObject instanceof String) {
			return (String) colorCodeObject;
		}
		else
			return "";
    }

	public static void setColorCode (String pColorCode, int pRow) {
    	if (mIndexColorCode >= 0)
    		mStockTableList [pRow] [mIndexColorCode] = pColorCode;
    }

	public static void setColorCode (ProductColor pProductColor, int pRow) {
    	if (mIndexColorCode >= 0)
    		mStockTableList [pRow] [mIndexColorCode] = pProductColor;
    }

	public static String getAnchorDistances (int pRow) {
        return (String) mStockTableList [pRow] [mIndexColorCode];
    }

	/**
	 * Fills the anchor distance columns of an ancoPLUS row from the first distance column on,
	 * stopping at the table width or the panel's distance column count, whichever comes first.
	 * Stored distances are copied; otherwise they are computed, stored on the product and closed
	 * with an end piece, and leftover columns are set to 0.
	 */
	public static void setAnchorDistances (Object pProductObject, int pRow) {
		if (mIndexFirstAnchorDistance >= 0) {
			if (pProductObject instanceof AAncoPLUS) {
				AAncoPLUS ancoPLUS = (AAncoPLUS) pProductObject;
				int col = mIndexFirstAnchorDistance;
				// The limit on distance columns comes from the production panel, so this layout
				// needs that panel to exist.
				int distColumnCount = ProductionGlobals.getProductionDrawingBasePanel ().getDistanceColumnCount ();
				int distNumber = 1;
				Integer distObject = null;
				int listSize = ancoPLUS.getAnchorDistanceListSize ();
				// Once distances are stored on the product, later calls copy them, with null
				// entries written as 0.
				if (listSize > 0) {
					for (int ii=0; ii<listSize && col<mAncoplusTableListColumns && distNumber <= distColumnCount; ii++, col++, distNumber++) {
						distObject = ancoPLUS.getAnchorDistance (ii);
						if (distObject == null)
							distObject = new Integer (0);
						mStockTableList [pRow] [col] = distObject;
					}					
				}
				else {
					// Computing needs a table to write to; without one nothing is stored on the
					// product either.
					if (mStockTableList == null)
						return;

					// ancoforte/ ancoforte inclined
					int meLength = 0;
					int totalLength = 0;
					// ancoFORTE uses its own distances XC1 to XC7 for the first seven anchors and
					// XCNN for every further one, for NC plus ND anchors.
					if (pProductObject instanceof AAncoPLUSForte) {
						AAncoPLUSForte ancoForte = (AAncoPLUSForte) pProductObject;
						meLength = ancoForte.getTrueLength ();
						int numberOfAnchors = ancoForte.getNC () + ancoForte.getND ();
						// Each distance is also appended to the product's own list and summed in
						// totalLength for the end piece.
						for (int ii=0; ii<numberOfAnchors && col<mAncoplusTableListColumns && distNumber <= distColumnCount; ii++, col++, distNumber++) {
							distObject = null;
							switch (ii) {
							case 0: {
								distObject = new Integer (ancoForte.getXC1 ());
								break;
							}
															
							case 1: {
								distObject = new Integer (ancoForte.getXC2 ());
								break;
							}
							
							case 2: {
								distObject = new Integer (ancoForte.getXC3 ());
								break;
							}
							
							case 3: {
								distObject = new Integer (ancoForte.getXC4 ());
								break;
							}
							
							case 4: {
								distObject = new Integer (ancoForte.getXC5 ());
								break;
							}
							
							case 5: {
								distObject = new Integer (ancoForte.getXC6 ());
								break;
							}
							
							case 6: {
								distObject = new Integer (ancoForte.getXC7 ());
								break;
							}
								
							default: {
								distObject = new Integer (ancoForte.getXCNN ());
								break;
							}
							
							}
							
							if (distObject != null) {
								mStockTableList [pRow] [col] = distObject;
								ancoForte.addAnchorDistance (distObject);
								totalLength += distObject.intValue ();
							}
						}

						// Endstück
						if ((col <= mAncoplusTableListColumns && distNumber <= distColumnCount) && col > mIndexFirstAnchorDistance) {
							meLength = ancoForte.roundLengthTo50 (totalLength + ancoForte.getXC1 ());
							distObject = new Integer (meLength - totalLength);
							mStockTableList [pRow] [col] = distObject;
							ancoForte.addAnchorDistance (distObject);
							col++;
							distNumber++;
						}
						
						// refill unused columns
						for (; col<mAncoplusTableListColumns && distNumber <= distColumnCount; col++, distNumber++) {
							distObject = new Integer (0);
							mStockTableList [pRow] [col] = distObject;
						}
			
						return;
					}					

					// ancoplus incl. ETA and anchor
					int xc = ancoPLUS.getXC ();
					int xcn = ancoPLUS.getXCN ();
					int nc = ancoPLUS.getNC ();
					int xd = ancoPLUS.getXD ();
					int nd = ancoPLUS.getND ();
					
					String type = ancoPLUS.getTypenBezeichnung ();
					// A type name with two or more hyphens uses the true length, shortened and
					// rounded for ME type F; other names use L.
					if (type != null && type.indexOf ('-') != type.lastIndexOf ('-')) {
						meLength = ancoPLUS.getTrueLength ();
						String meType = ancoPLUS.getMeType ();
						if (meType != null && meType.equals ("F")) {
							meLength -= ancoPLUS.reduceTypeF ();
							meLength = ancoPLUS.roundLengthTo50 (meLength);
						}
					}
					else {
						meLength = ancoPLUS.getL ();
					}
					
					// Standardwerte
					for (int ii=0; ii<nc && col<mAncoplusTableListColumns && distNumber <= distColumnCount; ii++, col++, distNumber++) {
						// sic/ condition could be shortened
						if (ii == 0) {
							// The first c-distance is always XC; the others are XCN for SIA262
							// type N and XC otherwise.
							distObject = new Integer (xc);
						}
						else if (ancoPLUS.isSIA262TypeN ()) {
							distObject = new Integer (xcn);
						}
						else {
							distObject = new Integer (xc);
						}
						
						mStockTableList [pRow] [col] = distObject;
						ancoPLUS.addAnchorDistance (distObject);
						totalLength += distObject.intValue ();
					}

					// The first d-distance is XCN for ETA types; all others are XD.
					for (int ii=0; ii<nd && col<mAncoplusTableListColumns && distNumber <= distColumnCount; ii++, col++, distNumber++) {
						if (ii == 0 && ancoPLUS.isETAType ()) {
							distObject = new Integer (xcn);
						}
						else {
							distObject = new Integer (xd);
						}

						mStockTableList [pRow] [col] = distObject;
						ancoPLUS.addAnchorDistance (distObject);
						totalLength += distObject.intValue ();
					}
					
					// Endstück
					String meType = ancoPLUS.getMeType ();
					// The end piece closes the length: XC 150 three times and XD 200 twice give
					// 850, so L 1000 leaves 150. It is written only with an ME type and after at
					// least one distance.
					if (meType != null && (col <= mAncoplusTableListColumns && distNumber <= distColumnCount)) {
						if (col > mIndexFirstAnchorDistance) {
							distObject = new Integer (meLength - totalLength);
							mStockTableList [pRow] [col] = distObject;
							ancoPLUS.addAnchorDistance (distObject);
							col++;
							distNumber++;						
						}
					}
				}

				// refill unused columns
				for (; col<mAncoplusTableListColumns && distNumber <= distColumnCount; col++, distNumber++) {
					// Remaining distance columns within the limits are set to 0 rather than left
					// null.
					distObject = new Integer (0);
					mStockTableList [pRow] [col] = distObject;
				}
			}
		}
    }

	/**
	 * The shear head value columns 7 to 16 are fixed and do not follow the layout index fields;
	 * these first accessors log and show the error log on any exception, returning false or null.
	 */
	public static boolean getZeusUntenGeschliffen (int pRow) {
		try {
			return ((Boolean) mZeusTableList [pRow] [7]).booleanValue ();
		}
		catch (Exception ex) {
			// debug info to identify array index error
			System.err.println ("AStockList.getZeusUntenGeschliffen() row="+pRow);
			ex.printStackTrace ();
			ATrace.showErrorLog ();
			return false;
		}
	}
	
	public static void setZeusUntenGeschliffen (boolean pUntenGeschliffen, int pRow) {
		try {
			mZeusTableList [pRow] [7] = new Boolean (pUntenGeschliffen);
		}
		catch (Exception ex) {
			// debug info to identify array index error
			System.err.println ("AStockList.setZeusUntenGeschliffen() row="+pRow+" geschliffen="+pUntenGeschliffen);
			ex.printStackTrace ();
			ATrace.showErrorLog ();
		}
	}

	public static String getZeusBewertungsgruppe (int pRow) {
		try {
			return (String) mZeusTableList [pRow] [8];
		}
		catch (Exception ex) {
			// debug info to identify array index error
			System.err.println ("AStockList.getZeusBewertungsgruppe() row="+pRow);
			ex.printStackTrace ();
			ATrace.showErrorLog ();
			return null;
		}
	}
	
	public static void setZeusBewertungsgruppe (String pBewertungsgruppe, int pRow) {
		try {
			// A null group makes the String constructor throw, which is caught and logged, leaving
			// the cell as it was.
			mZeusTableList [pRow] [8] = new String (pBewertungsgruppe);
		}
		catch (Exception ex) {
			// debug info to identify array index error
			System.err.println ("AStockList.setZeusBewertungsgruppe() row="+pRow+" Bewertungsgruppe="+pBewertungsgruppe);
			ex.printStackTrace ();
			ATrace.showErrorLog ();
		}
	}

	public static String getZeusS (int pRow) {
		return ((Integer)mZeusTableList [pRow] [9]).toString ();
	}
	
	/**
	 * Only an out-of-range index is caught here; the setters for columns 10 to 16 have no guard.
	 */
	public static void setZeusS (int pS, int pRow) {
		try {
			mZeusTableList [pRow] [9] = new Integer (pS);
		}
		catch (ArrayIndexOutOfBoundsException ex) {
			System.out.println ("EXCEPTION: setZeusS() s="+pS+" row="+pRow);
		}
	}

	public static String getZeusUNP (int pRow) {
		return ((Integer)mZeusTableList [pRow] [10]).toString ();
	}
	
	public static void setZeusUNP (int pUNP, int pRow) {
		mZeusTableList [pRow] [10] = new Integer (pUNP);
	}

	public static String getZeusC1 (int pRow) {
		return ((Integer)mZeusTableList [pRow] [11]).toString ();
	}
	
	public static void setZeusC1 (int pC1, int pRow) {
		mZeusTableList [pRow] [11] = new Integer (pC1);
	}

	public static String getZeusH2 (int pRow) {
		return ((Integer)mZeusTableList [pRow] [12]).toString ();
	}
	
	public static void setZeusH2 (int pH2, int pRow) {
		mZeusTableList [pRow] [12] = new Integer (pH2);
	}

	public static String getZeusT (int pRow) {
		return ((Integer)mZeusTableList [pRow] [13]).toString ();
	}
	
	public static void setZeusT (int pT, int pRow) {
		mZeusTableList [pRow] [13] = new Integer (pT);
	}

	public static String getZeusG (int pRow) {
		return ((Integer)mZeusTableList [pRow] [14]).toString ();
	}
	
	public static void setZeusG (int pG, int pRow) {
		mZeusTableList [pRow] [14] = new Integer (pG);
	}

	public static String getZeusU (int pRow) {
		return ((Integer)mZeusTableList [pRow] [15]).toString ();
	}
	
	public static void setZeusU (int pU, int pRow) {
		mZeusTableList [pRow] [15] = new Integer (pU);
	}

	public static String getZeusVP (int pRow) {
		return ((Double)mZeusTableList [pRow] [16]).toString ();
	}

	public static void setZeusVP (double pVP, int pRow) {
		// Non-zero prices are scaled by ten, increased by one, truncated and divided by ten, so
		// 12.34 becomes 12.4.
		pVP = (pVP == 0 ? 0 : (int)(pVP * 10 + 1) / 10.0);  // round to one decimal
		mZeusTableList [pRow] [16] = new Double (pVP);
	}

	/**
	 * The article lists are null until buildZeusArticleStocklist has passed its access check once.
	 */
	public static ArrayList<Article> getArticleListUNP () {
		return mArticleListUNP;
	}

	public static ArrayList<Article> getArticleListFLAL () {
		return mArticleListFLAL;
	}

	public static ArrayList<Article> getArticleListFLAK () {
		return mArticleListFLAK;
	}

	public static ArrayList<Article> getArticleListFLAKG () {
		return mArticleListFLAKG;
	}
	
	/**
	 * Stores the criterion only; no list is reordered here.
	 */
	public static void setSortCriterion (int pSortCriterion) {
		mSortCriterion = pSortCriterion;
	}
	
	public static int getSortCriterion () {
		return mSortCriterion;
	}
	
	/**
	 * Returns the stock list layout's column count, not that of the production tables.
	 */
	public static int getNumberOfColumns () {
		return mTableListColumns;
	}

	// rethrows any throwable unchanged without declaring it
	@SuppressWarnings ("unchecked")
	private static <T extends Throwable> RuntimeException rethrow (Throwable pThrown) throws T {
		// The unchecked cast lets T be inferred as an unchecked type at the call site, so any
		// Throwable, checked or not, is thrown as it is; the method never returns.
		throw (T) pThrown;
	}
}
