/*
 * Prints a steel order list as paged tables, one list per index pList (0 and 1, where list 1 hides
 * standard-length steel), with a weight and material recapitulation on each list's first page.
 * create keeps one lazily built instance and passes the page index to the inherited
 * createDocument. createPage has two modes, chosen by mPrintMode. With -1 it only measures: it
 * stores each list's page count, the start index of every page in mPageIndex, the visible position
 * count in mNumberOfPositions, and each position's row count on the position itself. Otherwise it
 * draws one page from those stored values, so a list's measuring pass has to run before any of its
 * pages are drawn.
 */
package com.dradaren.eList.print;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.print.APrint;
import ch.aliter.jALib.production.I_Stock;
import ch.mbh.eList.Defines;
import ch.mbh.eList.database.EListDB;
import ch.mbh.eList.project.I_CustomerPositionDAO;

import com.dradaren.eList.project.CustomerPosition;
import com.dradaren.eList.util.Constants;
import com.dradaren.ironList.elistdb.AProduct;
import com.dradaren.ironList.elistdb.AProductAF;
import com.dradaren.ironList.elistdb.AProductGroup;
import com.dradaren.ironList.elistdb.ASteel;
import com.dradaren.ironList.elistdb.A_AProductBCB;
import com.dradaren.ironList.graphics.ADrawList;
import com.dradaren.ironList.graphics.AShapeSchema;
import com.dradaren.ironList.project.APosition;

import java.util.Map;
import java.util.Vector;

/**
 * Bestellliste
 */
public class Bestellliste extends EisenBestellListe {
	/** Instance of object */
	private static Bestellliste mInstance = null;
	/**
	 * 1. Index: BGS od. FIX
	 * 2. Index: Seitennummer
	 * List of index where every new page starts
	 */
	private int [][]mPageIndex = new int[2][];
	/**
	 * Number of positions of each list
	 */
	private int []mNumberOfPositions = new int[2];

	/**
	 * Create the document
	 * @param pPageIndex page index
	 * @return page number
	 */
	public static int create(Integer pPageIndex) {
		// The instance is built on first use and then reused, so the page index and position
		// counts stay in its fields until the next measuring pass overwrites them.
		if (mInstance == null) {
			mInstance = new Bestellliste();
		}

		return mInstance.createDocument(pPageIndex);
	}
	/**
	 * This methode can create the graphic, count the number of pages and print a page.
	 * @param pStockList array with stock objects
	 * @param pList list (=BGS/=FIX)
	 * @param pPrintPageNumber on printer
	 * @param pPreviousPages previous pages
	 * @param pStage needed for create elist header
	 * @return number of pages
	 */
	@Override
	protected int createPage(Vector<I_Stock>pStockList, int pList, int pPrintPageNumber,
			int pPreviousPages, int pStage) {
		int tableSizeWithoutHeader = 0;
		int stockSize = pStockList.size();
		// Converts the printer page number into a page number inside this list. List 0 starts at
		// printer page 0 and list 1 starts after pPreviousPages pages. Example: list 0 takes 3
		// pages, so printer page 4 for list 1 gives 4 - 1*3 = 1, the second page of that list.
		int listPageNumber = pPrintPageNumber - (pList * pPreviousPages );

		// When drawing, a printer page that lies before this list (negative local number), or past
		// the last page of list 0, belongs to the other list. Nothing is drawn and only the page
		// count is returned.
		if ((mPrintMode != -1) &&
				((listPageNumber < 0) || (pList == 0 && (listPageNumber + 1) > mNumberOfPages[0]))) {
			return mNumberOfPages[pList];
		}
		/**************************************************************
		 * Set tab positions for table
		 */
		final int colPosition          =   0;
		// These are x offsets of the columns inside the 185-wide table. The grid drawn further
		// down uses the difference between neighbouring offsets as a column width.
		final int colDiameter          =  25;
		final int colLength            =  35;
		final int colRemark            =  50;
		final int colSteel             = 115;
		final int colNumber            = 145;
		final int colWeightPcs         = 155;
		final int colWeightTot         = 170;

		newPage();
		setFont(APrint.FONT_DIALOG_PLAIN_9);
		newLine(3.0);
		// The footer shows the combined page count of both lists, which is only complete once both
		// lists have been measured.
		createFooter(pPrintPageNumber, (mNumberOfPages[0] + mNumberOfPages[1]), false);

		// In the measuring pass the table size is taken before any header or summary is placed,
		// and it becomes the row capacity of every page after the first. The visible position
		// count restarts at zero because it is summed again below.
		if (mPrintMode == -1) {
			tableSizeWithoutHeader = getTableSize();
			mNumberOfPositions[pList] = 0;
		}

		/**************************************************************
		 * Print Header
		 * Compute the y position of elist header to begin the general
		 * summery in the same line.
		 ***************************************************************
		 */
		final int headerOffsetY = getCursorYPos();
		int summarySpace = 0;

		// Only the first page of a list carries the headers and the recapitulation. For list 0
		// that is printer page 0; for list 1 it is printer page pPreviousPages.
		if ((pPrintPageNumber == 0) || (pPrintPageNumber == (pList * pPreviousPages))) {
			// Holds the start y position; once the summary has been printed it is turned into the
			// summary height.
			summarySpace = getCursorYPos();

			createEListHeader(pStage);
			createSimpleHeader();

			/******************************************************
			 * All weights are printed if it is not the external version
			 */
			if (!isExternalVersion()) {
				/******************************************************
				 * Set position
				 */
				final String col_weights_label_left  = "col0";
				final String col_weights_value_left  = "colwvl";
				final String col_weights_label_right = "colwlr";
				final String col_weights_value_right = "colwvr";

				// Two label/value column pairs for the weight block: labels at 0 and 250, values
				// at 150 and 410.
				createTab(col_weights_label_left,  0);
				createTab(col_weights_value_left,  150);
				createTab(col_weights_label_right, 250);
				createTab(col_weights_value_right, 410);

				/******************************************************
				 * Create fittings
				 */
				final String col_fittings_label = "col0";

				final String col_fittings_label_types_col1 = "colflt1";
				final String col_fittings_types_col1       = "colft1";
				final String col_fittings_descr_col1       = "colfd1";

				final String col_fittings_types_col2       = "colft2";
				final String col_fittings_label_types_col2 = "colflt2";
				final String col_fittings_descr_col2       = "colfd2";

				createTab(col_fittings_label           ,   0);

				createTab(col_fittings_label_types_col1,   0);
				createTab(col_fittings_types_col1      ,  30);
				createTab(col_fittings_descr_col1      , 110);

				createTab(col_fittings_label_types_col2, 280);
				createTab(col_fittings_types_col2      , 310);
				createTab(col_fittings_descr_col2      , 390);

				/******************************************************
				 * Create material
				 */
				final String col_material_label          = "col0";

				final String col_material_diameter       = "colmd";
				final String col_material_total          = "colmtot";
				final String col_material_fix            = "colmfix";
				final String col_material_bgn            = "colmbgn";
				final String col_material_bgs            = "colmbgs";

				// Tab stops for the material table: the name at 0, then diameter, total, FIX, BGN
				// and BGS weights.
				createTab(col_material_label   ,   0);

				createTab(col_material_diameter, 120);
				createTab(col_material_total,    160);
				createTab(col_material_fix,      280);
				createTab(col_material_bgn,      350);
				createTab(col_material_bgs,      420);

				newLine();
				setFont(APrint.FONT_DIALOG_BOLD_10);
				trPrintUL("PRINT_REKAPITULATION", col_weights_label_left);
				newLine();
				setFont(APrint.FONT_DIALOG_PLAIN_10);
				trPrint("PRINT_NUMBER_OF_POSITIONS");
				// Reads the count left by this list's measuring pass. During the measuring pass
				// itself the count was reset above and is only summed after this point.
				print(String.valueOf(mNumberOfPositions[pList]), col_weights_value_left);
				newLine();

				// Remembers the y position of the first weight line so the per-steel summary can
				// be printed beside it in the right-hand columns.
				int yPosLeft = getCursorYPos();
				setFont(APrint.FONT_DIALOG_PLAIN_10);
				trPrint("PRINT_WEIGHT_TOTAL");
				double	weightTotal = 0.0;
				double	weightFIX   = 0.0;
				double	weightBGS   = 0.0;
				// Lengthen type 2 selects theoretical weights and any other value selects actual
				// weights. The same switch repeats for the steel summary, the material rows and
				// each row's length and weight.
				if (mProperties.getLengthenType() == 2) {
					weightTotal = mProperties.getTheoreticalWeightTotal(pList);
					weightFIX   = mProperties.getTheoreticalWeightFIX(pList);
					weightBGS   = mProperties.getTheoreticalWeightBGS(pList);
				}
				else {
					weightTotal = mProperties.getWeightTotal(pList);
					weightFIX   = mProperties.getWeightFIX(pList);
					weightBGS   = mProperties.getWeightBGS(pList);
				}

				print(APrint.FORMAT_00.format(weightTotal) + " kg", col_weights_value_left);
				newLine();
				trPrint("PRINT_WEIGHT_FIX");
				print(APrint.FORMAT_00.format(weightFIX) + " kg", col_weights_value_left);
				newLine();
				trPrint("PRINT_WEIGHT_BGS");
				print(APrint.FORMAT_00.format(weightBGS) + " kg", col_weights_value_left);

				// Moves back up to the first weight line so the steel summary starts level with
				// the total weight.
				setCursorYPos(yPosLeft);
				int newLineNextBlock = 3;

				// Summary for every steel type
				Map<String, Double[]> steelSummery = mProperties.getSteelWeightSummery(pList);
				if ((steelSummery != null) && (!steelSummery.isEmpty())) {
					for (Map.Entry<String, Double[]> entry : steelSummery.entrySet()) {
						// The text resource is a format pattern into which the steel key is
						// inserted.
						print(String.format(ATextResource.getText("PRINT_WEIGHT_STEEL"), entry.getKey()), col_weights_label_right);
						if (mProperties.getLengthenType() == 2) {
							// Index 1 of the value array is read for theoretical weights and index
							// 0 otherwise, matching the lengthen-type switch.
							print(APrint.FORMAT_00.format(entry.getValue()[1]) + " kg", col_weights_value_right);
						} else {
							print(APrint.FORMAT_00.format(entry.getValue()[0]) + " kg", col_weights_value_right);
						}

						newLine();
						if (newLineNextBlock > 0) {
							newLineNextBlock--;
						}
					}
				}

				newLine();
				setFont(APrint.FONT_DIALOG_BOLD_10);
				newLine(3.0);
				trPrintUL("PRINT_MATERIAL", col_material_label);
				trPrintUL("PRINT_MATERIAL_DIAMETER", col_material_diameter);
				trPrintUL("PRINT_MATERIAL_WEIGHT_TOTAL"  ,col_material_total);
				trPrintUL("PRINT_MATERIAL_WEIGHT_FIX", col_material_fix);
				trPrintUL("PRINT_MATERIAL_WEIGHT_BGN", col_material_bgn);
				trPrintUL("PRINT_MATERIAL_WEIGHT_BGS", col_material_bgs);

				setFont(APrint.FONT_DIALOG_PLAIN_10);

				/*
				 * Summery for material
				 */
				AProductGroup[]groupList = EListDB.getSteelGroups();
				// Walks every steel of every steel group. Category 0 gives the total length, used
				// only as a filter; categories 1, 2 and 3 give the FIX, BGN and BGS weights.
				for (int ii = 0; ii < groupList.length; ii++) {
					AProductGroup group = groupList[ii];

					int n = group.size();

					for (int jj = 0; jj < n; jj++) {
						ASteel steel = (ASteel) group.get(jj);
						double fix = 0;
						double bgn = 0;
						double bgs = 0;
						double tot = 0;

						if (mProperties.getLengthenType() == 2) {
							int length = steel.getTotalTheoreticalLength(pList, 0);
							// The weights stay zero unless the steel has a positive length in this
							// list and is flagged for the summary.
							if ((length > 0 ) && (steel.isInSummary())) {
								fix = steel.getTotalTheoreticalWeight(pList, 1);
								bgn = steel.getTotalTheoreticalWeight(pList, 2);
								bgs = steel.getTotalTheoreticalWeight(pList, 3);
							}
						}
						else {
							int length = steel.getTotalLength(pList, 0);
							if ((length > 0) && (steel.isInSummary())) {
								fix = steel.getTotalWeight(pList, 1);
								bgn = steel.getTotalWeight(pList, 2);
								bgs = steel.getTotalWeight(pList, 3);
							}
						}
						tot = fix + bgn + bgs;

						// Only steels with a positive combined weight get a row. Example: fix
						// 12.5, bgn 0 and bgs 3.0 give tot 15.5 and a printed row; all zeros skip
						// the steel.
						if (tot > 0) {
							newLine();

							// The product name is looked up by a text key built from the steel
							// type.
							print(ATextResource.getText("PRODUCT_NAME_" + steel.getType()));
							print(APrint.FORMAT0000.format(steel.getD()), col_material_diameter);
							print(printFormat_00(tot), col_material_total);
							print(printFormat_00(fix), col_material_fix);
							print(printFormat_00(bgn), col_material_bgn);
							print(printFormat_00(bgs), col_material_bgs);
						}
					}
				}

				/* ATTENTION: This has to be computed after the summary has been printed.
				 */
				summarySpace = getCursorYPos() - summarySpace;
			}
		}

/**************************************************************
 * Print Rows * * * * * * * * * * * * * * * * * * * * * * * * *
 **************************************************************/
		setFont(APrint.FONT_DIALOG_PLAIN_9);

		newLine(2.0);
		// tableSize is used as the number of table rows available on this page and is compared
		// with the row counter below.
		int tableSize = makeTable(185) + 1;
		// Decides where the print pass reads terminators: the value 1 reads them from the steel
		// itself, and the schema value reads them from the steel's shape schema.
		int plan = mProperties.isDrawingShape() ? 1 : AShapeSchema.PLAN_SCHEMA;
		// The two header rows hold the column titles and the units, so position rows start at row
		// 2.
		int tableHeaderSize = 2;

/**************************************************************
 * Count Rows = = = = = = = = = = = = = = = = = = = = = = = = =
 *
 * The array mPageIndex contains the start index of every new page.
 **************************************************************
 */
		if (mPrintMode == -1) {
			mNumberOfPages[pList] = 1;

			/****************************************
			 * Create a new array for positions where a new page is started
			 */
			if (stockSize <= 1) {
				// With zero or one position the index needs only the start entry and the end
				// marker.
				mPageIndex[pList] = new int[2];
			}
			else {
				// One start entry per position plus the end marker; the index grows below if the
				// first position is pushed to a following page.
				mPageIndex[pList] = new int[stockSize + 1];
			}
			// The first page of a list always starts at position 0.
			mPageIndex[pList][0] = 0;

			/****************************************
			 * Looking for positions where a new page starts
			 *
			 ****************************************
			 */
			int tableYPos   = getTableYPos();
			int tableGap    = tableYPos - (headerOffsetY + summarySpace);
			int row         = tableHeaderSize;

			for (int ii = 0; ii < stockSize; ii++) {
				I_Stock prod = pStockList.get(ii);
				APosition position = (APosition) prod.getDefaultProjectNode();

				// Take care about the drawing
				int drawingRows = 1;
				// Each visible position takes one row. A position takes 0 rows when its art is
				// 201, when list 1 holds a standard-length steel, or when list 0 holds a
				// box-option customer position whose box is disabled. The print pass skips on the
				// same tests and advances by the count stored here, so the two sets of tests must
				// stay identical.
				int art = position.getArt();
				if (art == 201) {
					drawingRows = 0;
				}

				ADrawList drawList = position.getDrawList();
				ASteel	steel = (ASteel)drawList.getElement("sr");
				if ((pList == 1) && (steel.isStandardLength())) {
					drawingRows = 0;
				}

				// Hide positions with customer positions if there is no box
				if (pList == 0) {
					if (position.getApplicationOption() == Constants.ELIST_BARON_C_BOX) {
						I_CustomerPositionDAO cp = position.getCustomerPosition();
						if (cp != null) {
							CustomerPosition customerPosition = (CustomerPosition)cp;
							if (!customerPosition.isBoxEnabled()) {
								drawingRows = 0;
							}
						}
					}
				}


				mNumberOfPositions[pList] += drawingRows;
				// Stores the row count on the position so the print pass advances by exactly the
				// same number of rows.
				position.setLinesInCalculation(drawingRows);

				/***********************************************************
				 * Check if a new page starts and take it away if that is so...
				 ***********************************************************
				 */
				if ((row + drawingRows) > (tableSize - 4)) {
					// A page breaks when the next position would pass the capacity minus four
					// rows. Before writing slot mNumberOfPages, the index is grown by copying if
					// needed. Example: with tableSize 10 and five one-row positions, rows 2 to 5
					// take positions 0 to 3, and position 4 would reach 7 > 6. mPageIndex
					// therefore starts 0, 4, and the end marker 5 follows.
					if (mPageIndex[pList].length <= mNumberOfPages[pList] + 1) {
						int pi[] = new int[mNumberOfPages[pList] + 2];
						System.arraycopy(mPageIndex[pList], 0, pi, 0, mPageIndex[pList].length);
						mPageIndex[pList] = pi;
					}
					mPageIndex[pList][mNumberOfPages[pList]] = ii;
					// Continuation pages carry no recapitulation, so their capacity is the size
					// measured before the header was placed.
					tableSize = tableSizeWithoutHeader;
					row = tableHeaderSize;
					mNumberOfPages[pList]++;
					// Moves the cursor back to where the header began and places the header used
					// on continuation pages.
					setCursorYPos(headerOffsetY);
					createExternPageHeader();
					tableYPos = getCursorYPos() + tableGap;
				}
				row += drawingRows;
			}
			// The end marker stockSize closes the last page. Page p then covers positions from
			// mPageIndex[p] up to, but excluding, mPageIndex[p + 1].
			if (mNumberOfPages[pList] < mPageIndex[pList].length) {
				mPageIndex[pList][mNumberOfPages[pList]] = stockSize;
			}
			return mNumberOfPages[pList];
		}


/**************************************************************
 * Print rows = = = = = = = = = = = = = = = = = = = = = = = = =
 **************************************************************
 */
		else if (mPageIndex[pList].length <= listPageNumber + 1) {
			// Drawing page n reads entries n and n + 1, so a page number beyond the measured index
			// returns without drawing.
			System.err.println("APrintEisenliste.createPage(): index out of bounds!");
			return mNumberOfPages[pList];
		}
		else {
			// A measure unit of 10 switches the length column to centimetres; any other value
			// prints millimetres.
			final int massFactor = mProperties.getMeasureUnit();

			/**
			 * paint table header
			 */
			fillTable(0, 0, 185, tableHeaderSize, Defines.COLOR_PRINT_TABLE_HEADER);

			// Column titles go on header row 0 and units on row 1, over the header background
			// filled just above.
			setFont(APrint.FONT_DIALOG_PLAIN_8);
			trPrint("PRINT_ELIST_TABLE_POSITION", 0, colPosition);
			print("ø", 0, colDiameter);
			trPrint("PRINT_ELIST_TABLE_LENGTH", 0, colLength);
			trPrint("PRINT_ELIST_TABLE_REMARK", 0, colRemark);
			trPrint("PRINT_ELIST_TABLE_STEEL", 0, colSteel);
			trPrint("PRINT_ELIST_TABLE_NUMBER", 0, colNumber);
			trPrint("PRINT_ELIST_TABLE_WEIGHT", 0, colWeightPcs);

			setFont(APrint.FONT_DIALOG_BOLD_8);
			trPrint("PRINT_ELIST_TABLE_MM", 1, colDiameter);

			if (massFactor == 10) {
				trPrint("PRINT_ELIST_TABLE_CM", 1, colLength);
			} else {
				trPrint("PRINT_ELIST_TABLE_MM", 1, colLength);
			}
			trPrint("PRINT_ELIST_TABLE_PCS", 1, colNumber);
			trPrint("PRINT_ELIST_TABLE_WEIGHT_PCS", 1, colWeightPcs);
			trPrint("PRINT_ELIST_TABLE_WEIGHT_TOTAL", 1, colWeightTot);


			setFont(APrint.FONT_DIALOG_PLAIN_9);
			// Draws the outer frame and the header frame, then vertical bands for the diameter,
			// remark and pieces columns, and a line for the total weight column.
			drawTable(0, 0, 185, tableSize);
			drawTable(0, 0, 185, tableHeaderSize);
			drawTable(0, colDiameter, colLength - colDiameter, tableSize);
			drawTable(0, colRemark, colSteel - colRemark, tableSize);
			drawTable(0, colNumber, colWeightPcs - colNumber, tableSize);
			drawTable( 1, colWeightTot, 0, tableSize - 1);

			/**
			 * Draw all the rows for a page
			 **/
			int indexOfNextPage = mPageIndex[pList][listPageNumber + 1];
			// Rows for this page run from its start index up to the next page's start index,
			// bounded by stockSize.
			int ii = mPageIndex[pList][listPageNumber];
			int row = tableHeaderSize;
			for ( ; (ii < stockSize) && (ii < indexOfNextPage); ii++) {
				I_Stock prod = pStockList.get(ii);
				APosition position = (APosition) prod.getDefaultProjectNode();
				int lines = position.getLinesInCalculation();
				int art = position.getArt();

				// Hidden positions are skipped without moving the row counter. The measuring pass
				// gave them 0 rows, so the page layout still matches.
				if (art == 201) {
					continue;
				}

				/******************************
				 * Get steel
				 */
				ADrawList drawList = position.getDrawList();
				ASteel	steel = (ASteel)drawList.getElement("sr");

				// Steel standard is not shown in FIX list
				if ((pList == 1) && (steel.isStandardLength())) {
					continue;
				}

				// If no box is defined for a customer position, the position have to be hidden
				if ((pList == 0) &&
						(position.getApplicationOption() == Constants.ELIST_BARON_C_BOX)) {
					I_CustomerPositionDAO cp = position.getCustomerPosition();
					if (cp != null) {
						CustomerPosition customerPosition = (CustomerPosition)cp;
						if (!customerPosition.isBoxEnabled()) {
							continue;
						}
					}
				}

				/******************************
				 * We want now a string with the diameter (printable)
				 */
				String diameter = "ø" + APrint.FORMAT0000.format(position.getD());
				print(diameter, row, colDiameter);

				/******************************
				 * we want now a string of the steel type
				 */
				String steelType = ATextResource.getText("PRODUCT_NAME_" + position.getSteelType());
				print(steelType, row, colSteel);

				double weightFittings = 0.0d;

				ADrawList drawingList = position.getDrawList();
				ASteel steelShape = (ASteel)drawingList.getElement("sr");
				AProduct terminatorBegin = null;
				AProduct terminatorEnd   = null;
				// Terminators come from the steel shape when plan is 1, otherwise from its shape
				// schema.
				if (plan == 1) {
					terminatorBegin = steelShape.getTerminatorBegin();
					terminatorEnd   = steelShape.getTerminatorEnd();
				}
				else {
					AShapeSchema schema  = steelShape.getShapeSchema();
					terminatorBegin = schema.getTerminatorBegin();
					terminatorEnd   = schema.getTerminatorEnd();
				}



				/******************************
				 * Remark
				 */
				String remark = "";
				boolean paintBlue = false;

				// The remark joins the tolerance text and the paint-blue note with ", " when both
				// apply; when the remark is empty, nothing is printed in that column.
				if (position.isMassToleranz()) {
					remark += ATextResource.getText("LABEL_SELECTION_MASSTOLERANZ") + " +0/-10mm";
				}

				// An AProductAF terminator at either end marks the bar for blue paint.
				if (terminatorBegin != null) {
					if ( terminatorBegin instanceof AProductAF ) {
						paintBlue = true;
					}
				}

				if (terminatorEnd != null) {
					if ( (terminatorEnd instanceof AProductAF) ) {
						paintBlue = true;
					}
				}
				if (paintBlue) {
					if ((remark != null) && (!remark.isEmpty())) {
						remark += ", ";
					}
					remark += ATextResource.getText("PRINT_PAINT_BLUE");
				}
				if ((remark != null) && (!remark.isEmpty())) {
					print(remark, row, colRemark);
				}

				// Only a begin terminator of type A_AProductBCB, together with the box application
				// option, makes the pieces use the customer position's steel count.
				A_AProductBCB bcbBegin = null;
				if (terminatorBegin != null) {
					if (terminatorBegin instanceof A_AProductBCB)
						bcbBegin = (A_AProductBCB)terminatorBegin;
				}

				/******************************
				 * Number of boxed steels
				 */
				int boxCount = 1;
				// boxCount stays 1 in this method, so the pieces are the steels per box times the
				// position count.
				int numberOfBoxSteels = 1;
				String positionName = position.getPositionName();

				if ((bcbBegin != null) &&
						(position.getApplicationOption() == Constants.ELIST_BARON_C_BOX)) {
					I_CustomerPositionDAO cp = position.getCustomerPosition();
					if (cp != null) {
						CustomerPosition customerPosition = (CustomerPosition)cp;
						customerPosition.getNumberOfSteels(null);
						numberOfBoxSteels = customerPosition.getNumberOfSteels();
					}
				}
				print(positionName, row, colPosition);

				/******************************
				 * We want now a string with steel lenght
				 */
				double length = 0.0;
				double weight = 0.0;
				if (mProperties.getLengthenType() == 2) {
					length = position.getTheoreticalLength();
					weight = position.getTheoreticalWeight();
				}
				else {
					length = position.getLength();
					weight = position.getWeight();
				}

				/******************************
				 * Print the number of pieces and the weight.
				 * The number of pieces consits for boxed positions
				 * of number of boxes*number of steels in the box*
				 * the number of steels in the position.
				 *****************************
				 */
				final int pcs = numberOfBoxSteels * boxCount * position.getNumberOfPositions();
				// Example: 4 steels in the box and 3 positions give 12 pieces. Without a BCB begin
				// terminator the box factor is 1, so the pieces equal the position count.
				print(APrint.FORMAT0000.format(pcs), row, colNumber);
				// weightFittings stays 0.0 here, so the per-piece column is the position weight
				// alone. The total is that weight times pcs, e.g. 2.5 kg * 12 = 30 kg.
				print(APrint.FORMAT_00.format(weight + weightFittings), row, colWeightPcs);

				setFont(APrint.FONT_DIALOG_BOLD_9);
				print(APrint.FORMAT_00.format((weight + weightFittings)*pcs),
						row, colWeightTot);


				/******************************
				 * Print the length in cm or mm
				 */
				if (massFactor == 10) {
					// With measure unit 10 the length is divided by 10, so 1234 is printed as
					// 123.4 in the centimetre column.
					print(APrint.FORMAT_0.format(length/massFactor),
							row, colLength);
				} else {
					print(APrint.FORMAT0000.format(length), row, colLength );
				}



				// Restores the plain font after the bold total so the next row starts in the
				// normal font.
				setFont(APrint.FONT_DIALOG_PLAIN_9);

				// Advances by the row count the measuring pass stored on this position.
				row += lines;
			}
			// For output device 2 the graphics context mG2 is disposed once the page has been
			// drawn.
			if (mOutputDevice == 2) {
				mG2.dispose();
			}

			// The print pass returns the page count from the measuring pass without changing it.
			return mNumberOfPages[pList];
		}
	}
}
