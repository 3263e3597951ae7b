/*
 * Builds one printed production page for a stock item and writes it through the inherited print
 * helpers, which place text in table cells addressed by row and column offset. It first prints a
 * header chosen by product type, then a parts table. The parts come from the stock's production
 * processes when there are any; otherwise they are derived from the anchor and mounting-steel
 * fields and the ME type. A block of position, type, amount, colour, date and weight fills the
 * right-hand columns, followed by the footer. A drawing of the item uses the rest of the page, and
 * a data code is printed beside the table last. It shares page state with the base class: cursor
 * position, mPageWidth, mG2 and mPosition.
 */
package com.dradaren.anco2002.APrint;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.print.APrint;

import com.dradaren.anco2002.ADatabase.AAncoPLUSForte;
import com.dradaren.anco2002.AGraphics.ADrawList;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AUtils.AMeasure;
import com.dradaren.anco2002.production.util.ProductColor;
import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.pps.dao.ProductionProcess;

/**
 * Create a page for a print job for one item. On this page the stock
 * is shown with all measured dimentions.
 * It uses the drawlist to draw a sketch of the item.
 * 
 */
public class APrintAncoplusProduktion extends APrintDocument {
	private static final String TITLE_KEY = "APrint.APrintProduktionsZeichnungen.titleAncoplus";

	/**
	 * The ancoFORTE title and anchor keys are the base keys with a suffix added, so both variants
	 * live beside the base text in the resource file.
	 */
	private static final String TITLE_KEY_ANCOFORTE = TITLE_KEY + ".ancoFORTE";

	private static final String TABLE_ANKER = "APrint.APrintAncoplusProduktion.tableAnker";

	private static final String TABLE_ANKER_ANCOFORTE = TABLE_ANKER + ".ancoFORTE";

	private static final String TABLE_ANKER_ANCOPLUS = TABLE_ANKER + ".ancoPLUS";

	private static final String TABLE_ME1 = "APrint.APrintAncoplusProduktion.tableMe1";

	private static final String TABLE_ME2 = "APrint.APrintAncoplusProduktion.tableMe2";

	private static final String HEADER_EINZELTEIL =
		"APrint.APrintProduktionsZeichnungen.headerEinzelteil";

	private static final String HEADER_ABMESSUNG =
		"APrint.APrintProduktionsZeichnungen.headerAbmessung";

	private static final String HEADER_ANZ_PRO_ANCOPLUS =
		"APrint.APrintProduktionsZeichnungen.headerAnzProAncoplus";

	private static final String HEADER_ANZ_TOTAL =
		"APrint.APrintProduktionsZeichnungen.headerRuestmenge";

	private static final String HEADER_ARTNR =
		"APrint.APrintProduktionsZeichnungen.headerArtNr";
	
	private static final String HEADER_PRODUKTION =
		"APrint.APrintProduktionsZeichnungen.headerProduktion";

	private static final String TABLE_POSITION =
		"APrint.APrintProduktionsZeichnungen.tablePosition";

	private static final String TABLE_INTERNAL_POSITION =
		"APrint.APrintProduktionsZeichnungen.tableInternalPosition";

	private static final String TABLE_TYPE = "APrint.APrintProduktionsZeichnungen.tableTyp";

	private static final String TABLE_ANZAHL =
		"APrint.APrintProduktionsZeichnungen.tableAnzahl";

	private static final String TABLE_FERTIG =
		"APrint.APrintProduktionsZeichnungen.tableFertig";

	private static final String TABLE_FARBE = "APrint.APrintProduktionsZeichnungen.tableFarbe";

	private static final String TABLE_GEWICHT_STK =
		"APrint.APrintProduktionsZeichnungen.tableGewichtStk";

	private static final String TABLE_GEWICHT_TOTAL =
		"APrint.APrintProduktionsZeichnungen.tableGewichtTotal";

	private static final String TABLE_BEMERKUNG =
		"APrint.APrintProduktionsZeichnungen.tableBemerkung";

	private static final String GENERAL_STK = "generalString.stueck";

	private static final String GENERAL_KG = "generalString.kg";

	private static final String GENERAL_KG_STK = "generalString.kgProStueck";

	/**
	 * Both article-number texts are used as format strings that receive a diameter and a length,
	 * in that order.
	 */
	private static final String ARTNR_ANCRE = "production.articleNumber.ancoPLUS.ancre";
	private static final String ARTNR_MOUNTING_STEEL = "production.articleNumber.ancoPLUS.me";

	public static int createPage(AStock pStock, int pPageIndex) {
		// Column offsets in table units from the left edge of a table 185 wide; the right-hand
		// block starts at colTitles and so is 185 - 120 = 65 wide.
		final int colDimension = 35;
		final int colNoAncoplus = 60;
		final int colNoTotal = 75;
		final int colArtNr = 90;
		final int colTitles = 120;
		final int colValues = 145;

		int i;

		String meType = pStock.getMeType();
		// Fractional amounts round up, e.g. 2.3 becomes 3. When processes exist this value is a
		// divisor, so it must not be zero there.
		int amount = (int) Math.ceil(pStock.getAmount());
		// Nine rows are the minimum because the right-hand block uses the header row 0 plus rows 1
		// to 8.
		int tableRows = 9;
		
		
		ProductionProcess[] processes = pStock.getProductionProcesses();
		
		// The table grows to one header row plus one row per process, e.g. 12 processes give 13
		// rows.
		if(processes != null && processes.length+1 > tableRows) {
			tableRows = processes.length+1;
		}
		
		Object productObject = pStock.getProductObject();
		// The ancoFORTE title is used only when the product object is an AAncoPLUSForte; every
		// other object, or none, gets the standard title.
		if (productObject != null && productObject instanceof AAncoPLUSForte) {
			createProductionHeader(pStock, TITLE_KEY_ANCOFORTE, false);
		}
		else {
			createProductionHeader(pStock, TITLE_KEY, false);
		}
		
		// Kopfdaten erstellen
		setFont(APrint.FONT_ARIAL_PLAIN_9);
		newLine();
		makeTable(tableRows, 185);

		setFont(APrint.FONT_DIALOG_BOLD_8);
		trPrint(HEADER_EINZELTEIL, 0, 0);
		trPrint(HEADER_ABMESSUNG, 0, colDimension);
		trPrint(HEADER_ANZ_PRO_ANCOPLUS, 0, colNoAncoplus);
		trPrint(HEADER_ANZ_TOTAL, 0, colNoTotal);
		trPrint(HEADER_ARTNR, 0, colArtNr);
		trPrint(HEADER_PRODUKTION, 0, colTitles);

		setFont(APrint.FONT_ARIAL_PLAIN_9);
		
		// The row counter starts under the header row and advances after each part row written.
		int row = 1;
		if(processes != null) {
			for(i = 0; i < processes.length; i++) {
				trPrint(processes[i].getDescription(), row, 0);
				
				setFont(APrint.FONT_DIALOG_BOLD_9);
				print(processes[i].getDiameter()+ " x " +processes[i].getLength() + " mm", row, colDimension);
				
				setFont(APrint.FONT_ARIAL_PLAIN_9);
				// The per-unit count uses integer division, e.g. count 10 with amount 4 prints 2.
				print((processes[i].getCount()/amount) + "", row, colNoAncoplus);
				print(processes[i].getCount() +"", row, colNoTotal);
				row++;
			}
		}
		else {
			// Without production processes, the part rows are computed from the stock's own anchor
			// and mounting-steel data.
			int crookedAnchors = 0;
			int straightAnchor = pStock.getAnchorsProAncoplus();
			int quantity = amount;

			if (productObject != null && productObject instanceof AAncoPLUSForte) {
				AAncoPLUSForte ancoFORTE = (AAncoPLUSForte) productObject;

				// For ancoFORTE, up to the first three anchors are crooked and the rest straight,
				// e.g. 5 anchors give 3 crooked and 2 straight, and 2 anchors give 2 crooked and 0
				// straight.
				if (straightAnchor < 3) {
					crookedAnchors = straightAnchor;
					straightAnchor = 0;
				}
				else {
					crookedAnchors = 3;
					straightAnchor -= 3;
				}
				quantity = crookedAnchors * pStock.getAnchorsProAncoplus();
				// Crooked anchors take their length from the ancoFORTE's HAE, truncated to int;
				// straight anchors use the stock's H.
				int hae = (int) ancoFORTE.getHAE();

				trPrint(TABLE_ANKER_ANCOFORTE, row, 0);
				setFont(APrint.FONT_DIALOG_BOLD_9);
				print(pStock.getDA() + " x " + hae + " mm", row, colDimension);

				setFont(APrint.FONT_ARIAL_PLAIN_9);
				print(String.valueOf(crookedAnchors), row, colNoAncoplus);
				print(String.valueOf(amount * crookedAnchors), row, colNoTotal);
				print(
					String.format(
						ATextResource.getText(ARTNR_ANCRE),
						pStock.getDA(),
						hae),
					row,
					colArtNr);
				row++;

				int h = pStock.getH();
				trPrint(TABLE_ANKER_ANCOPLUS, row, 0);
				setFont(APrint.FONT_DIALOG_BOLD_9);
				print(pStock.getDA() + " x " + h + " mm", row, colDimension);

				setFont(APrint.FONT_ARIAL_PLAIN_9);
				print(String.valueOf(straightAnchor), row, colNoAncoplus);
				print(String.valueOf(amount * straightAnchor), row, colNoTotal);
				print(
					String.format(ATextResource.getText(ARTNR_ANCRE), pStock.getDA(), h),
					row,
					colArtNr);
			}
			else {
				// Here row is still 1, so the fixed row index 1 in the following prints targets
				// the same row as the label.
				trPrint(TABLE_ANKER, row, 0);
				setFont(APrint.FONT_DIALOG_BOLD_9);
				print(pStock.getDA() + " x " + pStock.getH() + " mm", 1, colDimension);

				setFont(APrint.FONT_ARIAL_PLAIN_9);
				print(String.valueOf(pStock.getAnchorsProAncoplus()), 1, colNoAncoplus);
				print(String.valueOf(amount * pStock.getAnchorsProAncoplus()), 1, colNoTotal);
				print(
					String.format(
						ATextResource.getText(ARTNR_ANCRE),
						pStock.getDA(),
						pStock.getH()),
					1,
					colArtNr);
			}
			// Moves past the last anchor row so the mounting steel starts on the next row.
			row++;

			// A missing ME type only prints a stack trace tagged with this method's name; the page
			// still completes without mounting-steel rows.
			if (meType == null) {
				Exception ex = new Exception("APrintAncoplusProduktion.createPage()");
				ex.printStackTrace();
			}
			else if (meType.equals("A")) {
				// Type A lists one mounting steel per unit, so the total equals amount.
				trPrint(TABLE_ME1, row, 0);
				print(
					pStock.getMeDiameter() + " x " + pStock.getMeLength() + " mm",
					row,
					colDimension);
				print("1", row, colNoAncoplus);
				print(String.valueOf(amount), row, colNoTotal);
				print(
					String.format(
						ATextResource.getText(ARTNR_MOUNTING_STEEL),
						pStock.getMeDiameter(),
						pStock.getMeLength()),
					row,
					colArtNr);
			}
			else if (meType.equals("B")) {
				trPrint(TABLE_ME1, row, 0);
				print(
					pStock.getMeDiameter() + " x " + pStock.getMeLength() + " mm",
					row,
					colDimension);
				// Type B lists two per unit, e.g. amount 3 gives a total of 6.
				print("2", row, colNoAncoplus);
				print(String.valueOf(2 * amount), row, colNoTotal);
				print(
					String.format(
						ATextResource.getText(ARTNR_MOUNTING_STEEL),
						pStock.getMeDiameter(),
						pStock.getMeLength()),
					row,
					colArtNr);
			}
			else if (meType.equals("C")) {
				// Type C lists two rows of one piece each, with the same diameter but the lengths
				// getMeLength and getMeLength2.
				trPrint(TABLE_ME1, row, 0);
				print(
					pStock.getMeDiameter() + " x " + pStock.getMeLength() + " mm",
					row,
					colDimension);
				print("1", row, colNoAncoplus);
				print(String.valueOf(amount), row, colNoTotal);
				print(
					String.format(
						ATextResource.getText(ARTNR_MOUNTING_STEEL),
						pStock.getMeDiameter(),
						pStock.getMeLength()),
					row,
					colArtNr);
				row++;

				trPrint(TABLE_ME2, row, 0);
				print(
					pStock.getMeDiameter() + " x " + pStock.getMeLength2() + " mm",
					row,
					colDimension);
				print("1", row, colNoAncoplus);
				print(String.valueOf(amount), row, colNoTotal);
				print(
					String.format(ATextResource.getText(ARTNR_MOUNTING_STEEL), pStock.getMeDiameter(), pStock.getMeLength2()),
					row,
					colArtNr);
			}
			else if (meType.equals("D")) {
				// type D lists no mounting steel
			}
			else if (meType.equals("F")) {
				// Type F prints the same counts as type B. Any ME type not tested here adds no
				// row.
				trPrint(TABLE_ME1, row, 0);
				print(
					pStock.getMeDiameter() + " x " + pStock.getMeLength() + " mm",
					row,
					colDimension);
				print("2", row, colNoAncoplus);
				print(String.valueOf(2 * amount), row, colNoTotal);
				print(
					String.format(
						ATextResource.getText(ARTNR_MOUNTING_STEEL),
						pStock.getMeDiameter(),
						pStock.getMeLength()),
					row,
					colArtNr);
			}
		}

		// Leaves one row after the last part, e.g. type A without processes writes rows 1 and 2,
		// so the remark label lands on row 3 and its text on row 4.
		row++;
		// The remark is printed only if its label fits by row 5; its text goes on the row below.
		if (row <= 5) {
			trPrint(TABLE_BEMERKUNG, row, 0);
			print(pStock.getCommentArea(), row + 1, 0);
		}

		// Labels of the right-hand block occupy rows 1 to 8, independent of how many part rows
		// were written.
		trPrint(TABLE_POSITION, 1, colTitles);
		trPrint(TABLE_INTERNAL_POSITION, 2, colTitles);
		trPrint(TABLE_TYPE, 3, colTitles);
		trPrint(TABLE_ANZAHL, 4, colTitles);
		trPrint(TABLE_FARBE, 5, colTitles);
		trPrint(TABLE_FERTIG, 6, colTitles);
		trPrint(TABLE_GEWICHT_STK, 7, colTitles);
		trPrint(TABLE_GEWICHT_TOTAL, 8, colTitles);

		APosition position = pStock.getPosition();
		trPrint(pStock.getPositionName(), 1, colValues);
		trPrint(position.getCustomerPositionName(), 2, colValues);
		setFont(APrint.FONT_DIALOG_BOLD_9);
		String productType = pStock.getType();
		// For product 8, a type code of at most two characters gets the height appended, e.g. "AB"
		// with H 200 prints "AB200".
		if (pStock.getProduct() == 8 && productType.length() <= 2) {
			print(productType+pStock.getH(), 3, colValues);
		}
		else
			print(productType, 3, colValues);
		print(amount + " " + ATextResource.getText(GENERAL_STK), 4, colValues);
		ProductColor productColor = pStock.getProductColor();
		// The colour cell stays empty when the stock has no colour.
		if (productColor != null) {
			print(productColor.toString(), 5, colValues);
		}
		print(pStock.getFeDate(), 6, colValues);
		setFont(APrint.FONT_ARIAL_PLAIN_9);
		print(
			APrint.FORMAT_00.format(pStock.getWeight()) + " " + ATextResource.getText(GENERAL_KG_STK),
			7,
			colValues);
		// Total weight is amount times the per-piece weight, both formatted with FORMAT_00.
		print(APrint.FORMAT_00.format(amount * pStock.getWeight()) + " " + ATextResource.getText(GENERAL_KG), 8, colValues);

		drawTable(0, 0, 185, 9);
		drawTable(0, colDimension, colNoAncoplus - colDimension, row);
		drawTable(0, colNoTotal, 0, row);
		drawTable(0, colArtNr, 0, row);
		drawTable(0, colTitles, 0, 9);

		// The row-5 line spans only the right-hand block when the parts end above it, and the full
		// width otherwise.
		if (row < 5) {
			drawTable(5, colTitles, 65, 0);
		}
		else {
			drawTable(5, 0, 185, 0);
		}
		drawTable(1, 0, 185, 1);
		drawTable(3, 0, 185, 1);
		drawTable(6, colTitles, 65, 0);
		drawTable(7, colTitles, 65, 0);
		drawTable(8, colTitles, 65, 0);
		drawTable(3, colTitles, 65, 3, 2);

		// The vertical position after the table is remembered so the data code can be printed
		// there after the drawing has moved the cursor.
		int dataCodeY = getCursorYPos();
		setFont(APrint.FONT_ARIAL_PLAIN_10);

		beginFooter(10);
		setFont(APrint.FONT_DIALOG_PLAIN_8);
		createProductionFooter(1, 30, 100, false, false);
		endFooter();

		ADefaultDrawList newDrawList = (ADefaultDrawList) pStock.getProductionDrawList();
		if (newDrawList != null) {
			// The remaining height is split 60/40, e.g. 500 gives 300 for the first view and 200
			// for the second. Only one analysis, for the first view, precedes both prints.
			int height = getRestSize();
			int heightXY = (int) (height * 0.6);
			int heightXZ = height - heightXY;

			newDrawList.setCurrentPlan(ADefaultDrawList.PLAN_A);
			newDrawList.analysePrintout((int) mPageWidth, heightXY, 1, 0.85);
			newDrawList.printAnalysedPrintout(
				APrint.getCursorXPos(),
				APrint.getCursorYPos(),
				(int) mPageWidth,
				heightXY,
				mG2,
				1,
				false);
			newDrawList.printAnalysedPrintout(
				APrint.getCursorXPos(),
				APrint.getCursorYPos() + heightXY,
				(int) mPageWidth,
				heightXZ,
				mG2,
				3,
				false);

		}
		else {
			// For ancoFORTE the drawing width shrinks to 90% and the drawing shifts right by the
			// difference, e.g. width 1000 gives 900 and xPos 100.
			double pageWidth = mPageWidth;
			double xPos = 0;
			if (productObject != null && productObject instanceof AAncoPLUSForte) {
				mPageWidth *= 0.9;
				xPos = pageWidth - mPageWidth;
			}
			
			ADrawList drawingList = position.getDrawList();
			drawingList.centerFrame();
			drawingList.updateAllElements(position);

	        AMeasure.setPosition(position);
			
			// Measuring is switched on only for a drawing that is not already measured, and
			// switched off again after printing. This keeps the dimensions on the printout without
			// changing the drawing's own state.
			boolean isMeasured = drawingList.isMeasured();
			if (!isMeasured) {
				AMeasure.setMeasuring(true);
				drawingList.refreshMeasuring();
			}
			newLine(3.0);
			
			int height = getRestSize();

			// first analyse to get the effective size
			drawingList.setCurrentPlan(mPosition, 5);
			// The first pass at factor 1.0 only yields the effective size. The fill factor is the
			// smaller ratio, e.g. height 400 over 200 and width 900 over 600 give min(2, 1.5) =
			// 1.5, and the second pass uses it.
			drawingList.analysePrintout((int) mPageWidth, height, 5, 1.0);
			double effHeight = drawingList.getEffHeight();
			double effWidth = drawingList.getEffWidth();
			double fillFactor = Math.min(height / effHeight, mPageWidth / effWidth);

			drawingList.analysePrintout(
				(int) mPageWidth,
				height,
				5,
				fillFactor);
			// then print
			APrint.setCursorXPos((int) xPos);
			drawingList.printAnalysedPrintout(
				APrint.getCursorXPos(),
				APrint.getCursorYPos(),
				(int) mPageWidth,
				height,
				mG2,
				5,
				false);
			if (!isMeasured) {
				AMeasure.setMeasuring(false);
				drawingList.refreshMeasuring();
			}
		}

		// Returns to the saved position, half a line higher, so the data code for the FE number
		// sits next to the table and not below the drawing.
		setCursorYPos(dataCodeY);
		newLine(-0.5);
		String feNumber = pStock.getFeNumberString();
		printDataCode(feNumber);

		return 1;
	}

}
