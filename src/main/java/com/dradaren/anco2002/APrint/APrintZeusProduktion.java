/*
 * Prints the production page for one stock item: a table of its parts with counts per piece and in
 * total, the position data, welding figures, a drawing of the position and a data code. createPage
 * drives the layout. It sets the static realAmount and calls calculateWeldingTimeAndLength, which
 * fills the static welding fields. It then prints either a robot legend, WPS table and welding
 * footer, or a footer built by printCalculationInformation. These three static fields are shared
 * by all calls, so the getters and the calculation footer show the values from the most recent
 * run.
 */
package com.dradaren.anco2002.APrint;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.print.APrint;

import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.ADatabase.AStahlpilz;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.AGraphics.ADrawList;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AUtils.AMeasure;
import com.dradaren.pps.dao.Article;

import java.awt.Font;
import java.util.Map;

public class APrintZeusProduktion extends APrintDocument {

	/**
	 * Marker printed in the first column, indexed by the article row counter; index 0 stays empty
	 * because the counter is incremented before its first use, so the first printed part gets
	 * index 1.
	 */
	private final static String[] ARTICLE_POSITION = {"", "\u2780", "\u2781",
		"\u2782", "\u2783", "\u2784", "\u2785", "\u2786", "\u2787"};

	private final static String TITLE_KEY = "APrint.APrintProduktionsZeichnungen.titleZeus";

	//Table - Headers
	private final static String HEADER_POS = "APrint.APrintProduktionsZeichnungen.headerPos";
	private final static String HEADER_EINZELTEIL =
			"APrint.APrintProduktionsZeichnungen.headerEinzelteil";
	private final static String HEADER_ABMESSUNG =
			"APrint.APrintProduktionsZeichnungen.headerAbmessung";
	private final static String HEADER_LAENGE_THEOR =
			"APrint.APrintProduktionsZeichnungen.headerLaengeTheor";
	private final static String HEADER_LAENGE_PROD =
			"APrint.APrintProduktionsZeichnungen.headerLaengeProd";
	private final static String HEADER_GEWICHT_STK =
			"APrint.APrintProduktionsZeichnungen.headerGewichtStk";
	private final static String HEADER_ANZ_PRO_ZEUS =
			"APrint.APrintProduktionsZeichnungen.headerAnzProZeus";
	private final static String HEADER_ANZ_TOTAL =
			"APrint.APrintProduktionsZeichnungen.headerAnzTotal";
	private final static String HEADER_PRODUKTION =
			"APrint.APrintProduktionsZeichnungen.headerProduktion";

	private final static String TABLE_POSITION =
			"APrint.APrintProduktionsZeichnungen.tablePosition";
	private final static String TABLE_INTERNAL_POSITION =
			"APrint.APrintProduktionsZeichnungen.tableInternalPosition";
	private final static String TABLE_TYPE =
			"APrint.APrintProduktionsZeichnungen.tableTyp";
	private final static String TABLE_ANZAHL =
			"APrint.APrintProduktionsZeichnungen.tableAnzahl";
	private final static String TABLE_FERTIG =
			"APrint.APrintProduktionsZeichnungen.tableFertig";
	private final static String TABLE_GEWICHT_STK =
			"APrint.APrintProduktionsZeichnungen.tableGewichtStk";
	private final static String TABLE_GEWICHT_TOTAL =
			"APrint.APrintProduktionsZeichnungen.tableGewichtTotal";
	private final static String TABLE_BEMERKUNG =
			"APrint.APrintProduktionsZeichnungen.tableBemerkung";

	private final static String ROBOTER_LEGENDE =
			"APrint.APrintZeusProduktion.roboterLegende";
	private final static String ROBOTER_BOLZEN =
			"APrint.APrintZeusProduktion.roboterBolzen";
	private final static String ROBOTER_WINKEL =
			"APrint.APrintZeusProduktion.roboterWinkel";
	private final static String ROBOTER_WINKEL_ERROR =
		"APrint.APrintZeusProduktion.roboterWinkelFehler";

	private final static String WPS = "APrint.APrintZeusProduktion.wps";
	private final static String CHARGE =
			"APrint.APrintZeusProduktion.charge";
	private final static String SCHADEN =
			"APrint.APrintZeusProduktion.schaden";

	private final static String WELDING_WEIGHT =
		"APrint.APrintZeusProduktion.weldingWeight";
	private final static String WELDING_TIME =
		"APrint.APrintZeusProduktion.weldingTime";
	private final static String WELDING_LENGTH =
		"APrint.APrintZeusProduktion.weldingLength";
	private final static String WELDING_TITLE_ROBOTER =
		"APrint.APrintZeusProduktion.weldingTitleRoboter";
	private final static String WELDING_TITLE_HAND =
		"APrint.APrintZeusProduktion.weldingTitleHand";
	private final static String WELDING_A1 =
		"APrint.APrintZeusProduktion.weldingA1";
	private final static String WELDING_A2 =
		"APrint.APrintZeusProduktion.weldingA2";
	private final static String WELDING_A3 =
		"APrint.APrintZeusProduktion.weldingA3";

	private final static String TABLE_UNP = "APrint.APrintZeusProduktion.tableUNP";
	private final static String TABLE_FLAL = "APrint.APrintZeusProduktion.tableFlachLang";
	private final static String TABLE_FLAK = "APrint.APrintZeusProduktion.tableFlachKurz";
	private final static String TABLE_FLAKG = "APrint.APrintZeusProduktion.tableFlachKurzG";
	private final static String TABLE_RP = "APrint.APrintZeusProduktion.tableRP";

	private final static String GENERAL_STK = "generalString.stueck";
	private final static String GENERAL_KG = "generalString.kg";
	private final static String GENERAL_KG_STK = "generalString.kgProStueck";

	// Calculation
	//Table-Header
	private final static String CALC_TITLE_KEY =
			"production.gui.ZeusCalculation.titleLabel";
	private final static String CALC_STEELPRICE_TITLE =
		"production.gui.ZeusCalculation.calculationMaterial";
	private final static String CALC_PRICE_UNP =
		"production.gui.ZeusCalculation.unpSk";
	private final static String CALC_PRICE_FLACH_0F =
		"production.gui.ZeusCalculation.flachSk";
	private final static String CALC_PRICE_FLACH_1F =
		"production.gui.ZeusCalculation.flachFase1Sk";
	private final static String CALC_PRICE_FLACH_2F =
		"production.gui.ZeusCalculation.flachFase2Sk";
	private final static String CALC_PRICE_DRAHT =
		"production.gui.ZeusCalculation.drahtSk";
	private final static String CALC_WORKINGS_TITLE =
		"production.gui.ZeusCalculation.calculationWork";
	private final static String CALC_WORK_ANFASEN =
		"production.gui.ZeusCalculation.anfasenSk";
	private final static String CALC_WORK_SAEGEN =
		"production.gui.ZeusCalculation.seagenSk";
	private final static String CALC_SK_TITLE =
		"production.gui.ZeusCalculation.sk";
	private final static String CALC_TRSP2 =
		"production.gui.ZeusCalculation.trsp2";
	private final static String CALC_KDSKONTO =
		"production.gui.ZeusCalculation.kdSkonto";
	private final static String CALC_RV =
		"production.gui.ZeusCalculation.rv";
	private final static String CALC_MARGE =
		"production.gui.ZeusCalculation.marge";
	private final static String CALC_RABATT =
		"production.gui.ZeusCalculation.rabatt";
	private final static String CALC_VP1 =
		"production.gui.ZeusCalculation.vp1Theor";
	private final static String CALC_TZ =
		"production.gui.ZeusCalculation.tz";
	private final static String CALC_VP2 =
		"production.gui.ZeusCalculation.vp2Theor";
	private final static String CALC_VP =
		"production.gui.ZeusCalculation.vp";
	private final static String CALC_VP_LIST =
		"production.gui.ZeusCalculation.listPrice";
	private final static String CALC_VP_MANUALLY =
		"production.gui.ZeusCalculation.calculationTitle";

	private final static String LABEL_STAHLLIEFERANT =
			"production.gui.ZeusCalculation.Stahllieferant";
	private final static String LABEL_KALKULATIONSTYP =
			"production.gui.ZeusCalculation.Kalkulationstyp";
	private final static String LABEL_PRODUKTIONSSTANDORT =
			"production.gui.ZeusCalculation.Produktionsstandort";
	private final static String LABEL_SCHEMANR =
			"production.gui.ZeusCalculation.SchemaNr";
	private final static String LABEL_TRANSPORTKOSTEN1 =
			"production.gui.ZeusCalculation.Transportkosten1";
	private final static String LABEL_TRANSPORTKOSTEN2 =
			"production.gui.ZeusCalculation.Transportkosten2";
	private final static String LABEL_VERPACKUNG =
			"production.gui.ZeusCalculation.Verpackung";
	private final static String LABEL_SKONTO =
			"production.gui.ZeusCalculation.Skonto";
	private final static String LABEL_GEMEINKOSTEN =
			"production.gui.ZeusCalculation.Gemeinkosten";
	private final static String LABEL_R_AND_G =
			"production.gui.ZeusCalculation.R_and_G";
	private final static String LABEL_MAXRABATT =
			"production.gui.ZeusCalculation.MaxRabatt";
	private final static String LABEL_SCHNITTKOSTEN =
			"production.gui.ZeusCalculation.Schnittkosten";
	private final static String LABEL_VKFAKTOR =
			"production.gui.ZeusCalculation.VKFaktor";
	private final static String LABEL_SK_MATERIAL =
		"production.gui.ZeusCalculation.SKMaterial";
	private final static String LABEL_SK_ARBEIT =
		"production.gui.ZeusCalculation.SKArbeit";
	private final static String LABEL_SK_TOTAL =
		"production.gui.ZeusCalculation.SKTotal";
	private final static String LABEL_VERKAUFSPREIS =
		"production.gui.ZeusCalculation.Verkaufspreis";
	private final static String LABEL_EINKAUFSPREIS =
		"production.gui.ZeusCalculation.Einkaufspreis";
	private final static String LABEL_EURO_KURS =
		"production.gui.ZeusCalculation.Eurokurs";

	/**
	 * Filled by calculateWeldingTimeAndLength and read by createPage, printCalculationInformation
	 * and the getters; they keep their last value between calls.
	 */
	private static int mWeldingTime = 0;
	private static int mWeldingLength = 0;
	/**
	 * Piece count of the current stock rounded up, set at the start of createPage and reused by
	 * printCalculationInformation, so that method must only run after createPage has set it.
	 */
	private static int realAmount = 0;

	/**
	 * Creates the production page of a zeus, optionally with the
	 * calculation information instead of the welding footer.
	 *
	 * @param pStock AStock
	 * @param pPageIndex int
	 * @param pWithCalculation boolean
	 * @return int
	 */
	public static int createPage(AStock pStock, int pPageIndex,
			boolean pWithCalculation) {

		// Horizontal positions in table column units; the article columns lie left of colTitles
		// and the position data block lies between colTitles and numberOfColumns, with labels at
		// colTitles and values at colValues.
		int colArticle = 8;
		int colDimension = 25;
		int colLenghtTheor = 50;
		int colLenghtProd = 70;
		int colNoZeus = 90;
		int colNoTotal = 105;
		int colTitles = 120;
		int colValues = 143;
		int numberOfColumns = 185;

		// Totals need whole pieces, so a fractional amount is rounded up, for example 2.3 becomes
		// 3, and every total below multiplies by this value.
		realAmount = (int)Math.ceil(pStock.getAmount());
		if (pWithCalculation) {
			createProductionHeader(pStock, CALC_TITLE_KEY, false);
		} else {
			createProductionHeader(pStock, TITLE_KEY, false);
		}
		setFont(APrint.FONT_ARIAL_PLAIN_9);
		newLine();
		// Eight table rows: row 0 holds the headers and rows 1 to 7 hold the parts on the left and
		// the position data on the right.
		makeTable(8, numberOfColumns);
		setFont(FONT_ARIAL_BOLD_8);

		trPrint(HEADER_POS, 0, 0);
		trPrint(HEADER_EINZELTEIL, 0, colArticle);
		trPrint(HEADER_ABMESSUNG, 0, colDimension);
		trPrint(HEADER_LAENGE_THEOR, 0, colLenghtTheor);
		trPrint(HEADER_LAENGE_PROD, 0, colLenghtProd);
		trPrint(HEADER_ANZ_PRO_ZEUS, 0, colNoZeus);
		trPrint(HEADER_ANZ_TOTAL, 0, colNoTotal);
		trPrint(HEADER_PRODUKTION, 0, colTitles);

		int row = 0;
		// The cast requires the stock's product object to be an AStahlpilz; any other type throws
		// ClassCastException here.
		AStahlpilz zeus = (AStahlpilz)pStock.getProductObject();

		Map<String, Article> articleList = zeus.getStockList();
		Article zeusTypeLong = articleList.get("FLL");
		Article zeusTypeShort = articleList.get("FLK");
		boolean zeusH = false; // if it's a "h" balken true

			if (zeusTypeLong != null) {
				if (zeusTypeShort != null) {
					if (zeusTypeLong.getNumberOfArticles() == 1) {
						if (zeusTypeShort.getNumberOfArticles() == 4) {
							zeusH = true;
						}
					}
				}
			}
		// "h" balken handling is switched off
		zeusH = false;

		Article article = articleList.get("UNPL");
		if (article != null) { // UNP
			// Each part present advances the row, so absent keys leave no gap and the remaining
			// parts move up one row.
			row++;
			setFont(APrint.FONT_DIALOG_PLAIN_12);
			print(ARTICLE_POSITION[row], row, 0);
			setFont(APrint.FONT_ARIAL_PLAIN_9);
			trPrint(TABLE_UNP, row, colArticle);
			print("UNP " + article.toString(), row, colDimension);
			print(String.valueOf(article.getTheoreticalLength()), row,
							  colLenghtTheor);
			print(String.valueOf(article.getProduktlaenge()), row, colLenghtProd);
			setFont(APrint.FONT_ARIAL_BOLD_9);
			print(String.valueOf(article.getNumberOfArticles()), row, colNoZeus);
			setFont(APrint.FONT_ARIAL_PLAIN_9);
			// Total count is the count per piece times realAmount, for example 2 per piece times 3
			// pieces prints 6.
			print(String.valueOf(article.getNumberOfArticles() * realAmount),
							  row, colNoTotal);
			// Called with width colTitles and height 0 below the current row, this separates the
			// part rows across the article columns only, leaving the right block untouched.
			drawTable(row + 1, 0, colTitles, 0);
		}

		article = articleList.get("UNPK");
		if (article != null) { // UNP
			row++;
			setFont(APrint.FONT_DIALOG_PLAIN_12);
			print(ARTICLE_POSITION[row], row, 0);
			setFont(APrint.FONT_ARIAL_PLAIN_9);
			trPrint(TABLE_UNP, row, colArticle);
			print("UNP " + article.toString(), row, colDimension);
			print(String.valueOf(article.getTheoreticalLength()), row,
							  colLenghtTheor);
			print(String.valueOf(article.getProduktlaenge()), row, colLenghtProd);
			setFont(APrint.FONT_ARIAL_BOLD_9);
			print(String.valueOf(article.getNumberOfArticles()), row, colNoZeus);
			setFont(APrint.FONT_ARIAL_PLAIN_9);
			print(String.valueOf(article.getNumberOfArticles() * realAmount),
							  row, colNoTotal);
			drawTable(row + 1, 0, colTitles, 0);
		}

		article = articleList.get("FLL");
		if (article != null) {
			row++;
			setFont(APrint.FONT_DIALOG_PLAIN_12);
			print(ARTICLE_POSITION[row], row, 0);
			setFont(APrint.FONT_ARIAL_PLAIN_9);
			trPrint(TABLE_FLAL, row, colArticle);
			if (zeusH) {
				print("FLA " + article.getHoehe() + " x " +
								  (2 * article.getBreite()),
								  row, colDimension);
			} else {
				print("FLA " + article.toString(), row, colDimension);
			}
			print(String.valueOf(article.getTheoreticalLength()), row,
							  colLenghtTheor);
			print(String.valueOf(article.getProduktlaenge()), row, colLenghtProd);
			setFont(APrint.FONT_ARIAL_BOLD_9);
			print(String.valueOf(article.getNumberOfArticles()), row, colNoZeus);
			setFont(APrint.FONT_ARIAL_PLAIN_9);
			print(String.valueOf(article.getNumberOfArticles() * realAmount),
							  row, colNoTotal);
			drawTable(row + 1, 0, colTitles, 0);
		}

		article = articleList.get("FLK");
		if (article != null) {
			row++;
			setFont(APrint.FONT_DIALOG_PLAIN_12);
			print(ARTICLE_POSITION[row], row, 0);
			setFont(APrint.FONT_ARIAL_PLAIN_9);
			trPrint(TABLE_FLAK, row, colArticle);
			print("FLA " + article.toString(), row, colDimension);
			if (zeusH) { // flachbarren kurze
				// teil ist kuerzer um die haelfte der breite
				double halfWide = (float)article.getBreite() / 2;
				print(String.valueOf(article.getTheoreticalLength() -
												 (int)halfWide), row,
								  colLenghtTheor);
				print(String.valueOf(article.getProduktlaenge() -
												 (int)halfWide), row,
								  colLenghtProd);
			} else { // normal kurze flachbarren
				print(String.valueOf(article.getTheoreticalLength()), row,
								  colLenghtTheor);
				print(String.valueOf(article.getProduktlaenge()), row,
								  colLenghtProd);
			}
			setFont(APrint.FONT_ARIAL_BOLD_9);
			print(String.valueOf(article.getNumberOfArticles()), row, colNoZeus);
			setFont(APrint.FONT_ARIAL_PLAIN_9);
			print(String.valueOf(article.getNumberOfArticles() * realAmount),
							  row, colNoTotal);
			drawTable(row + 1, 0, colTitles, 0);
		}

		article = articleList.get("FLKG");
		if (article != null) {
			row++;
			setFont(APrint.FONT_DIALOG_PLAIN_12);
			print(ARTICLE_POSITION[row], row, 0);
			setFont(APrint.FONT_ARIAL_PLAIN_9);
			trPrint(TABLE_FLAKG, row, colArticle);
			print("FLA " + article.toString(), row, colDimension);
			print(String.valueOf(article.getTheoreticalLength()), row,
							  colLenghtTheor);
			print(String.valueOf(article.getProduktlaenge()), row, colLenghtProd);
			setFont(APrint.FONT_ARIAL_BOLD_9);
			print(String.valueOf(article.getNumberOfArticles()), row, colNoZeus);
			setFont(APrint.FONT_ARIAL_PLAIN_9);
			print(String.valueOf(article.getNumberOfArticles() * realAmount),
							  row, colNoTotal);
			drawTable(row + 1, 0, colTitles, 0);
		}

		// The RP row prints the article number instead of a dimension and prints no lengths, so
		// those two cells stay empty.
		article = articleList.get("RP");
		if (article != null) {
			row++;
			setFont(APrint.FONT_DIALOG_PLAIN_12);
			print(ARTICLE_POSITION[row], row, 0);
			setFont(APrint.FONT_ARIAL_PLAIN_9);
			trPrint(TABLE_RP, row, colArticle);
			print(article.getArtikelNummer(), row, colDimension);
			setFont(APrint.FONT_ARIAL_BOLD_9);
			print(String.valueOf(article.getNumberOfArticles()), row, colNoZeus);
			setFont(APrint.FONT_ARIAL_PLAIN_9);
			print(String.valueOf(article.getNumberOfArticles() * realAmount),
							  row, colNoTotal);
			drawTable(row + 1, 0, colTitles, 0);
		}


		// Bemerkung
		trPrint(TABLE_BEMERKUNG, row + 1, 0);
		// The remark goes directly below the last part row, so its position depends on how many
		// parts were found.
		print(pStock.getCommentArea(), row + 2, 0);

		// Labels for rows 1 to 7 of the right block; they use fixed rows independent of the
		// article rows, so both columns share the same table rows.
		trPrint(TABLE_POSITION, 1, colTitles);
		trPrint(TABLE_INTERNAL_POSITION, 2, colTitles);
		trPrint(TABLE_TYPE, 3, colTitles);
		trPrint(TABLE_ANZAHL, 4, colTitles);
		trPrint(TABLE_FERTIG, 5, colTitles);
		trPrint(TABLE_GEWICHT_STK, 6, colTitles);
		trPrint(TABLE_GEWICHT_TOTAL, 7, colTitles);

		APosition position = pStock.getPosition();
		// Werte
		trPrint(pStock.getPositionName(), 1, colValues);
		trPrint(position.getCustomerPositionName(), 2, colValues);
		setFont(APrint.FONT_ARIAL_BOLD_10);
		print(pStock.getType().toUpperCase(), 3, colValues);
		setFont(APrint.FONT_ARIAL_BOLD_9);
		print(String.valueOf(realAmount) + ' ' + ATextResource.getText(GENERAL_STK),
						  4,
						  colValues);
		print(pStock.getFeDate(), 5, colValues);
		setFont(APrint.FONT_ARIAL_PLAIN_9);

		// Weight per piece with two decimals; the next line multiplies the same weight by
		// realAmount for the total, for example 12.5 kg times 3 prints 37.50 kg.
		print(APrint.FORMAT_00.format(zeus.getWeight()) + ' ' +
				  ATextResource.getText(GENERAL_KG_STK),
				  6,
				  colValues);
		print(APrint.FORMAT_00.format(zeus.getWeight() * realAmount) + ' ' +
				  ATextResource.getText(GENERAL_KG),
				  7,
				  colValues);

		// Height for the vertical dividers: the header row plus one row per printed part, so the
		// dividers stop below the last part.
		row++;
		drawTable(0, 0, numberOfColumns, 8);
		drawTable(1, 0, numberOfColumns, 1);
		drawTable(0, colArticle, 0, row);
		drawTable(0, colDimension, 0, row);
		drawTable(0, colLenghtTheor, 0, row);
		drawTable(0, colLenghtProd, 0, row);
		drawTable(0, colNoZeus, 0, row);
		drawTable(0, colNoTotal, 0, row);

		// The divider of the right block always spans all eight rows because its seven data rows
		// are fixed, unlike the article dividers above.
		drawTable(0, colTitles, 0, 8);
		drawTable(3, colTitles, numberOfColumns - colTitles, 0);
		drawTable(4, colTitles, numberOfColumns - colTitles, 0);
		drawTable(5, colTitles, numberOfColumns - colTitles, 0);
		drawTable(6, colTitles, numberOfColumns - colTitles, 0);
		drawTable(7, colTitles, numberOfColumns - colTitles, 0);
		drawTable(3, colTitles, numberOfColumns - colTitles,
								  2, 2);

		// Stecklocher teil
		// welding weight is taken from the sdr article
		article = articleList.get("SDR");
		// The welding weight is the SDR part weight times its count; the SDR entry must exist or
		// this line throws NullPointerException.
		double weldingweight = article.getGewicht() *
			article.getNumberOfArticles();
		article = articleList.get("SE");
		article = articleList.get("SR");
		article = articleList.get("SZ");
		// calculate welding length and time
		calculateWeldingTimeAndLength(articleList, zeus.getS(),
									  zeus.getSchweissung().getHoehe());

		// data code
		int dataCodeY = getCursorYPos(); // save y-pos for datacode positioning
		// Saved so the data code can be printed later at this height, after the drawing has moved
		// the cursor.
		if (!pWithCalculation) {
			// image
			int ypos = getCursorYPos();
			tab(88);
			// The three images are stacked at tab 88, six lines apart, and the cursor is then set
			// back to ypos so the legend text prints beside them.
			drawImage(IMAGE_SCHWEISSUNG_WINKEL, 0.15);
			newLine(6.0);
			tab(88);
			drawImage(IMAGE_SCHWEISSUNG_A, 0.15);
			newLine(6.0);
			tab(88);
			drawImage(IMAGE_SCHWEISSUNG_UNP, 0.15);
			setCursorYPos(ypos);
			// bolzen and winkel values, welding values
			int row1 = 20;
			int row2 = 45;
			newLine();
			trPrint(ROBOTER_LEGENDE);
			tab(row1);
			print(ATextResource.getText(ROBOTER_BOLZEN) +
							  zeus.getBolzenposition());
			tab(row2);
			print(ATextResource.getText(WELDING_WEIGHT)
				+ APrint.FORMAT_00.format(weldingweight) + " kg/Stk.");
			newLine();
			tab(row1);
			int winkelabstand = zeus.getWinkelabstand();
			// A bolt angle distance outside 0 to 145 prints an error text instead of the value.
			if(winkelabstand < 0 || winkelabstand > 145){
				trPrint(ROBOTER_WINKEL_ERROR);
			}else {
				print(ATextResource.getText(ROBOTER_WINKEL) +
					zeus.getWinkelabstand() + " mm");
			}
			tab(row2);
			print(ATextResource.getText(WELDING_TIME) +
							  mWeldingTime + " min/Stk.");
			newLine();
			tab(row2);
			print(ATextResource.getText(WELDING_LENGTH) +
							  mWeldingLength + " cm/Stk.");
			setFont(APrint.FONT_DIALOG_BOLD_12);

			// wps, charge
			newLine();
			// Three rows for WPS, charge and damage, each 80 units wide; dataCodeY is then moved
			// below this table so the data code does not overlap it.
			int tableWidth = 80;
			makeTable(3, numberOfColumns);
			drawTable(0, 0, tableWidth, 3);
			drawTable(1, 0, tableWidth, 0);
			drawTable(2, 0, tableWidth, 0);
			drawTable(3, 0, tableWidth, 0);
			setFont(APrint.FONT_ARIAL_PLAIN_9);
			trPrint(WPS, 0, 0);
			trPrint(CHARGE, 1, 0);
			trPrint(SCHADEN, 2, 0);

			dataCodeY = getCursorYPos(); // overwrite data-code-pos

			// Footer
			setFont(APrint.FONT_ARIAL_PLAIN_10);
			beginFooter(11);

			// Stays 0 when the zeus has no welding object; otherwise the weld height is rounded to
			// a whole number, for example 4.6 becomes 5.
			int weldingA1 = 0;
			if (zeus.getSchweissung() != null) {
				weldingA1 = (int)Math.round(zeus.getSchweissung().getHoehe());
			}

			// hand or robot
			int colHandSelection = 5;
			int colHandText = colHandSelection + 5;
			// The hand block starts at column 5 and the robot block at half the width, 92 of 185;
			// each title and text begins 5 units right of its square symbol.
			int colRoboterSelection = numberOfColumns / 2;
			int colRoboterText = colRoboterSelection + 5;
			setFont(APrint.FONT_DIALOG_PLAIN_6);
			newLine(-5.0);
			makeTable(5, numberOfColumns);
			drawTable(0, 0, numberOfColumns, 5);
			drawTable(0, colRoboterSelection - 5, 0, 5);
			// titles
			setFont(APrint.FONT_DIALOG_PLAIN_12);
			print("\u25A1", 1, colHandSelection);
			print(ATextResource.getText(WELDING_TITLE_HAND), 1, colHandText);
			print("\u25A1", 1, colRoboterSelection);
			print(ATextResource.getText(WELDING_TITLE_ROBOTER), 1,
							  colRoboterText);
			// texts - set special font
			Font newFont = new Font("Lucida Sans", Font.PLAIN, 8);
			setFont(newFont);
			// Hand and robot columns fill the same three text templates and differ only in the
			// numbers passed as format arguments.
			print(String.format(ATextResource.getText(WELDING_A1),
										   weldingA1,
										   3), 2, colHandText);
			print(String.format(ATextResource.getText(WELDING_A2), 4, 3), 3,
							  colHandText);
			print(String.format(ATextResource.getText(WELDING_A3), 6), 4,
							  colHandText);
			print(String.format(ATextResource.getText(WELDING_A1),
										   weldingA1,
										   4), 2, colRoboterText);
			print(String.format(ATextResource.getText(WELDING_A2), 4, 4), 3,
							  colRoboterText);
			print(String.format(ATextResource.getText(WELDING_A3), 4), 4,
							  colRoboterText);

			newLine(1.0);
			setFont(APrint.FONT_DIALOG_PLAIN_8);
			// Prints the remaining footer lines before endFooter closes the footer that
			// beginFooter(11) opened.
			createProductionFooter(1, 20, 50, zeus.isUntenGeschliffen(),
								   zeus.isFoundation());
			endFooter();
		} else { // production page with calculation
			setFont(APrint.FONT_ARIAL_PLAIN_10);
			// The calculation footer reserves 25 units instead of 11; an exception while printing
			// it is only printed to the error stream and the page continues.
			beginFooter(25);
			try {
				printCalculationInformation(zeus);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			endFooter();
		}

		// The drawing is centred and updated for this position before measuring is checked, so the
		// printout reflects its current state.
		ADrawList drawingList = position.getDrawList();
		drawingList.centerFrame();
		drawingList.updateAllElements(position);
		AMeasure.setPosition(position);
		// When the drawing had no measuring, it is switched on only for the printout and switched
		// off again after printing, leaving the drawing as it was found.
		boolean isMeasured = drawingList.isMeasured();
		if (!isMeasured) {
			AMeasure.setMeasuring(true);
			drawingList.refreshMeasuring();
		}
		drawingList.setCurrentPlan(mPosition, 6);
		// The drawing is laid out in the page width and in the height still left after the footer,
		// then printed from the current cursor position.
		drawingList.analysePrintout((int)mPageWidth, getRestSize(),
									6, 0.85);
		drawingList.
				printAnalysedPrintout(
				APrint.getCursorXPos(),
				APrint.getCursorYPos(),
				(int)mPageWidth, getRestSize(),
				mG2,
				6, false);

		// Going back to the saved height places the data code beside the table or WPS block rather
		// than below the drawing.
		setCursorYPos(dataCodeY); // set y-pos back to the saved data-code-pos
		newLine(-0.5);
		String feNumber = pStock.getFeNumberString();
		printDataCode(feNumber);
		if (!isMeasured) {
			AMeasure.setMeasuring(false);
			drawingList.refreshMeasuring();
		}

		// The page always counts as one printed page.
		return 1;

	}

	/**
	 * Calculates and sets the welding time (minutes) and length (cm) for
	 * a zeus.
	 * @param pArticleList Map
	 * @param pS int
	 * @param pA double
	 */
	public static void calculateWeldingTimeAndLength(Map<String, Article> pArticleList,
		int pS, double pA) {

		// Without a database the method returns at once and the welding fields keep their previous
		// values.
		ADatabase database = AGlobals.getDatabase();
		if(database == null){
			return;
		}
		// reference value for the thickness factors
		double basis4 = 4 * 4;

		// The SE, SR, SZ, UNPL and FLL entries must all exist; a missing one throws
		// NullPointerException.
		double se = pArticleList.get("SE").getNumberOfArticles();
		double sr = pArticleList.get("SR").getNumberOfArticles();
		double sz = pArticleList.get("SZ").getNumberOfArticles();
		Article unpLong = pArticleList.get("UNPL");
		Article flaLong = pArticleList.get("FLL");

		// Preheating adds a surcharge per four SZ parts, scaled by the A4 seam capacity divided by
		// 60.
		double preheatingLength =
					 ((sz / 4) * database.getZuschlagVorwaermen()) *
					 database.getKapazitaetNahtA4() / 60.0;
		// Mounting uses the same capacity divided by 60, multiplied by the large surcharge when pS
		// is 1000 or more and by the small one below that.
		double mountingLength = database.getKapazitaetNahtA4() / 60.0;
		if (pS >= 1000) {
			mountingLength *= database.getZuschlagMontageBig();
		} else {
			mountingLength *= database.getZuschlagMontageSmall();
		}
		double f = 1; // factor depending on thickness of "steg"
		// Corner seams keep factor 1, while edge and cross seams scale their length by the seam
		// area relative to a 4 by 4 reference, for example pA 5 gives 25 / 16 = 1.5625.
		double cornerLength = f *
			se * unpLong.getHoehe() / 10;
		f = (pA * pA) / basis4;
		double edgeLength = f *
			sr * unpLong.getHoehe() / 10;
		// The theoretical seam size is half the flat bar width divided by the square root of 2,
		// for example width 40 gives about 14.14; its square is raised by the cross welding
		// surcharge in percent.
		double theorA = 0.5 *
			flaLong.getBreite() /
			Math.sqrt(2);
		// surcharge for additional welding of the "crosspoint"
		double area = Math.pow(theorA, 2) *
			(1 + database.getZuschlagKreuzschweissung() / 100.0);
		f = area / basis4;
		double crossLength = f * sz * flaLong.getHoehe() / 10;

		double weldingLength = preheatingLength + mountingLength + cornerLength +
			edgeLength + crossLength;
		// The stored length truncates the sum to whole units, for example 123.8 becomes 123.
		mWeldingLength = (int)weldingLength;

		if (weldingLength - mWeldingLength > 0) {
			weldingLength += 1;
		}

		// The theoretical time is the stored length divided by the A4 capacity; the whole part is
		// turned into minutes times 60 and the first two decimals are taken as hundredths, for
		// example 1.25 gives 60 + 25 * 60 / 100 = 75 minutes.
		double theorTime = (double)mWeldingLength / database.getKapazitaetNahtA4();
		// time in "real world minutes"
		mWeldingTime = ((int)((theorTime * 100) / 100) * 60) + (((int)((theorTime * 100) %
						  100)) * 60 / 100);
	}

	/**
	 * Returns the previously calculated welding time in minutes.
	 * Run calculateWeldingTimeAndLength() before the first call otherwise the
	 * value may not be correct.
	 * @return int
	 */
	public static int getWeldingTime() {
		return mWeldingTime;
	}

	/**
	 * Returns the previously calculated welding length in cm.
	 * Run calculateWeldingTimeAndLength() before the first call otherwise the
	 * value may not be correct.
	 * @return int
	 */
	public static int getWeldingLength() {
		return mWeldingLength;
	}

	/**
	 * Prints the cost and price block into the footer: welding figures, steel prices and
	 * surcharges on the left and right, then the work cost, site, sale price and price per
	 * kilogram. It reads realAmount, mWeldingTime and mWeldingLength, so createPage must have set
	 * them first.
	 */
	private static void printCalculationInformation(AStahlpilz pZeus) throws Exception {
		// x-pos for columns
		int colLeftTitles = 0;
		int colMaterials = 2;
		int colWorkApproaches = 40;
		int colMaterialPrices = 58;

		int colRightTitles = 90;
		int colSurcharges = 92;
		int colRightTitlesAnnex = 116;
		int colSurchargesPercents = 150;
		int colSurchargesValues = 175;

		// currency signs
		String percentageSign = " %";
		String frankenSign = " Fr.";
		String euroSign = " " + '\u20ac';
		String frankenKgSign = " Fr./kg";

		newLine(2.0);
		setFont(APrint.FONT_DIALOG_PLAIN_8);
		// 14 = number of rows (in table)
		int numberOfRows = 14;
		// The table has 14 rows for rows 0 to 13 used below, and one extra row when more than one
		// piece is produced.
		if (realAmount > 1) {
			numberOfRows++;
		}
		makeTable(numberOfRows, 184);
		fillTable(0, 0, 184, numberOfRows,
				ADefines.COLOR_PRINT_TABLE_HEADER);

		// rows of calculation
		int row = 0;

		setFont(APrint.FONT_DIALOG_PLAIN_10);
		// first part
		trPrint(WELDING_TIME, row, colLeftTitles);
		print(String.valueOf(mWeldingTime) + " min/Stk.", row, colMaterialPrices);
		trPrint(LABEL_EURO_KURS, row, colSurchargesPercents, (byte) 3);
		print(APrint.FORMAT_00.format(pZeus.getEurokurs()) + frankenSign,
			  row, colSurchargesValues, (byte) 3);

		row++;
		trPrint(WELDING_LENGTH, row, colLeftTitles);
		print(String.valueOf(mWeldingLength) + " cm/Stk.", row, colMaterialPrices);

		row++;
		setFont(APrint.FONT_DIALOG_BOLD_10);
		trPrint(CALC_STEELPRICE_TITLE, row, colLeftTitles);
		setFont(APrint.FONT_DIALOG_PLAIN_10);
		// The production site string chooses which calculation type is shown: the primary one for
		// the site compared here, the option value for any other site.
		if (pZeus.getProduktionsStandort().equals("Dielsdorf")){
			trPrint("(" + pZeus.getKalkulationsTyp() + ")", row,
				colWorkApproaches);
		} else {
			trPrint("(" + pZeus.getKalkulationsTypOption() + ")", row,
				colWorkApproaches);
		}

		setFont(APrint.FONT_DIALOG_BOLD_10);
		trPrint(LABEL_SK_TOTAL, row, colRightTitles);
		print(APrint.FORMAT_00.format(pZeus.getEinstandspreis()) + frankenSign,
			  row, colSurchargesValues, (byte)3);

		row++;
		setFont(APrint.FONT_DIALOG_PLAIN_10);
		trPrint(CALC_PRICE_UNP, row, colMaterials);
		print(APrint.FORMAT_00.format(pZeus.getPriceUNP()) + frankenKgSign, row,
						  colMaterialPrices);
		trPrint(LABEL_TRANSPORTKOSTEN1, row, colSurcharges);
		print(APrint.FORMAT_0.format(pZeus.getTrsp1()) + percentageSign, row,
			  colSurchargesPercents, (byte)3);

		row++;
		trPrint(CALC_PRICE_FLACH_0F, row, colMaterials);
		print(APrint.FORMAT_00.format(pZeus.getPriceFlach()) + frankenKgSign, row,
						  colMaterialPrices);
		trPrint(LABEL_TRANSPORTKOSTEN2, row, colSurcharges);
		print(APrint.FORMAT00.format(pZeus.getTrsp2()) + percentageSign, row,
						  colSurchargesPercents, (byte)3);

		row++;
		trPrint(CALC_PRICE_FLACH_1F, row, colMaterials);
		print(APrint.FORMAT_00.format(pZeus.getPriceFlachFase1()) +
						  frankenKgSign, row,
						  colMaterialPrices);
		trPrint(LABEL_VERPACKUNG, row, colSurcharges);
		print(APrint.FORMAT_0.format(pZeus.getVerpackung()) + percentageSign,
					row, colSurchargesPercents, (byte)3);

		row++;
		trPrint(CALC_PRICE_FLACH_2F, row, colMaterials);
		print(APrint.FORMAT_00.format(pZeus.getPriceFlachFase2()) +
						  frankenKgSign, row,
						  colMaterialPrices);
		trPrint(LABEL_SKONTO, row, colSurcharges);
		print(APrint.FORMAT00.format(pZeus.getSkonto()) + percentageSign,
						  row, colSurchargesPercents, (byte)3);

		row++;
		trPrint(LABEL_GEMEINKOSTEN, row, colSurcharges);
		print(APrint.FORMAT00.format(pZeus.getGemeinkosten()) + percentageSign,
						  row, colSurchargesPercents, (byte)3);

		row++;
		trPrint(LABEL_R_AND_G, row, colSurcharges);
		print(APrint.FORMAT00.format(pZeus.getR_and_G()) + percentageSign,
						  row, colSurchargesPercents, (byte)3);

		row++;
		trPrint(LABEL_MAXRABATT, row, colSurcharges);
		print(APrint.FORMAT00.format(pZeus.getRabatt()) + percentageSign,
						  row, colSurchargesPercents, (byte)3);

		row++; // 2nd row block
		setFont(APrint.FONT_DIALOG_BOLD_10);
		trPrint(CALC_WORKINGS_TITLE, row, colLeftTitles);

		row++;
		setFont(APrint.FONT_DIALOG_PLAIN_10);
		trPrint(LABEL_SCHNITTKOSTEN, row, colMaterials);
		print(APrint.FORMAT_00.format(pZeus.getSchnittKosten()) +
						  " Fr./Schnitt", row, colWorkApproaches);
		// For other sites the purchase price is printed in francs and, converted by the euro rate,
		// in euros rounded to steps of 0.05, for example 12.34 becomes 12.35.
		if (!pZeus.getProduktionsStandort().equals("Dielsdorf")) {
			trPrint(ATextResource.getText(LABEL_EINKAUFSPREIS), row, colRightTitles);
			print(APrint.FORMAT_00.format(pZeus.getEinkaufspreis()) + frankenSign, row,
			  					colSurchargesValues, (byte) 3);

			// round euro price to quantum 0,05
			double einkaufspreisEuro = Math.round((pZeus.getEinkaufspreis() /
				pZeus.getEurokurs())* 20) / 20D;
			print(APrint.FORMAT_00.format(einkaufspreisEuro) + euroSign,
							  row, colSurchargesPercents, (byte)3);
		}
		row++;
		trPrint(LABEL_PRODUKTIONSSTANDORT, row, colMaterials);
		print(ATextResource.getText(pZeus.getProduktionsStandort()), row, colWorkApproaches);

		double valueVerkaufspreis;
		String labelVerkaufspreis;
		// A manually calculated price replaces the list price, and its label tells which of the
		// two is shown.
		if (pZeus.isVPManuallyCalculated()) {
			labelVerkaufspreis = ATextResource.getText(CALC_VP_MANUALLY);
			valueVerkaufspreis = pZeus.getManuellerPreis();
		} else {
			labelVerkaufspreis = ATextResource.getText(CALC_VP_LIST);
			valueVerkaufspreis = pZeus.getVerkaufspreis();
		}
		setFont(APrint.FONT_DIALOG_BOLD_10);
		print(ATextResource.getText(LABEL_VERKAUFSPREIS), row, colRightTitles);
		setFont(APrint.FONT_DIALOG_PLAIN_10);
		print("(" + labelVerkaufspreis + ")", row, colRightTitlesAnnex);
		setFont(APrint.FONT_DIALOG_BOLD_10);
		print(APrint.FORMAT_00.format(valueVerkaufspreis) + frankenSign,
			row, colSurchargesValues, (byte)3);

		row++;
		setFont(APrint.FONT_DIALOG_PLAIN_10);
		trPrint(ATextResource.getText(LABEL_STAHLLIEFERANT), row, colMaterials);
		if (pZeus.getProduktionsStandort().equals("Dielsdorf")) {
			print(ATextResource.getText(pZeus.getSteelVendor()), row, colWorkApproaches);
		} else {
			print(ATextResource.getText(pZeus.getSteelVendorOption()), row, colWorkApproaches);
		}
		print(ATextResource.getText(LABEL_VERKAUFSPREIS) + " / Kg", row, colRightTitles);
		double kgPreis = (valueVerkaufspreis / pZeus.getWeight());
		// Price per kilogram is the shown sale price divided by the zeus weight, for example 120
		// divided by 40 kg prints 3.00; the rule drawn next spans 175 + 2 - 90 = 87 units from
		// just right of the right titles.
		print(APrint.FORMAT_00.format(kgPreis) + frankenSign, row,
			colSurchargesValues, (byte)3);

		// draw line for total price
		drawTable(13, colRightTitles + 1,
				  colSurchargesValues + 2 - colRightTitles, 0);

	}
}
