/*
 * Lays out the stock list for four article groups (UNP, FLAL, FLAK, FLAKG), either as printed
 * pages or as rows in one Excel sheet. The private create walks the four lists from AStockList in
 * a fixed order and skips null or empty ones. For each remaining list it does one of three things:
 * counts a page when mPrintMode is -1, appends a block to the sheet through createWorkbook, or
 * draws the list through createPage if its running page number matches the requested one. Both
 * outputs derive the same columns: length per position and weight per position, with the weights
 * summed into a total. Titles and headers come from ATextResource keys held in the constants.
 */
package com.dradaren.anco2002.APrint;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.print.APrint;

import com.dradaren.pps.dao.Article;

import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.FillPatternType;

public class APrintZeusStocklist extends APrintDocument {

	/**
	 * Resource key handed to createProductionHeader as the page title.
	 */
	private static final String TITLE_KEY = "APrint.APrintProduktionsZeichnungen.titleZeusStockList";

	/**
	 * Keys for each group's quality line, the tolerance label and the FASUNG notes; createPage and
	 * createWorkbook both resolve them through ATextResource.
	 */
	private static final String ARTICLE_QUALITY_FLAL = "APrint.APrintZeusProduktion.articleQualityFlal",
		ARTICLE_QUALITY_FLAK = "APrint.APrintZeusProduktion.articleQualityFlak",
		ARTICLE_QUALITY_FLAKG = "APrint.APrintZeusProduktion.articleQualityFlakg",
		ARTICLE_QUALITY_UNP = "APrint.APrintZeusProduktion.articleQualityUnp",
		ARTICLE_TOLERANZ = "APrint.APrintZeusProduktion.articleToleranz",
		ARTICLE_FASUNG_FLAK = "APrint.APrintZeusProduktion.articleFasungFlak",
		ARTICLE_FASUNG_FLAKG = "APrint.APrintZeusProduktion.articleFasungFlakg";

	/**
	 * Column header keys; HEADER_FENUMBER is used only on printed pages, because the sheet has no
	 * such column.
	 */
	private static final String HEADER_POS = "APrint.APrintZeusProduktion.headerPos",
		HEADER_FENUMBER = "APrint.APrintZeusProduktion.headerFeNumber",
		HEADER_HOEHE = "APrint.APrintZeusProduktion.headerHoehe",
		HEADER_BREITE = "APrint.APrintZeusProduktion.headerBreite",
		HEADER_LAENGE = "APrint.APrintZeusProduktion.headerLaenge",
		HEADER_ANZAHL = "APrint.APrintZeusProduktion.headerAnzahl",
		HEADER_LAENGE_POS = "APrint.APrintZeusProduktion.headerLaengePos",
		HEADER_GEWICHT_STK = "APrint.APrintZeusProduktion.headerGewichtStk",
		HEADER_GEWICHT_POS = "APrint.APrintZeusProduktion.headerGewichtPos",
		HEADER_GEWICHT_TOTAL = "APrint.APrintZeusProduktion.headerGewichtTotal";

	/**
	 * Group selectors passed to createWorkbook and createPage; any other value makes
	 * createWorkbook return 0 and makes createPage print no image or quality line.
	 */
	private static final int ARTICLE_TYPE_UNP = 1, ARTICLE_TYPE_FLAL = 2,
		ARTICLE_TYPE_FLAK = 3, ARTICLE_TYPE_FLAKG = 4;

	/**
	 * Palette index given to setFillForegroundColor for the header style in createWorkbook.
	 */
	private static final short COLOR_HEADER = 44;

	/**
	 * Write all Articles of the ArticleStocklist to the Excel Sheet
	 *
	 * @param pWorkbook Excelsheetfile to write in
	 * @return number of pages
	 */
	public static int createExcelSheets(HSSFWorkbook pWorkbook) {
		// The two zeros only matter for page matching, which the workbook path does not use; the
		// result is the page count only when mPrintMode is -1, and 0 otherwise.
		return create(0, 0, pWorkbook);
	}

	/**
	 * Create print of ZeusStockList
	 *
	 * @param pPageNumber page number to be printed
	 * @param pPage number of the first page of this list
	 * @return number of pages
	 */
	public static int create(Integer pPageNumber, int pPage) {
		// A null workbook selects the page path, where only the block whose running page number
		// equals pPageNumber is drawn.
		return create(pPageNumber, pPage, null);
	}

	private static int create(Integer pPageNumber, int pPage, HSSFWorkbook pWorkbook) {

		// pageNumber only grows in counting mode; startRow carries the next free sheet row from
		// one block to the next, so the four blocks stack vertically.
		int pageNumber = 0, startRow = 0;
		HSSFSheet sheet = null;

		// With no workbook, sheet stays null and the page path never touches it.
		if(pWorkbook != null)
			sheet = pWorkbook.createSheet("ZEUS Stueckliste");

		ArrayList<Article> articlesUNP = AStockList.getArticleListUNP();
		if(articlesUNP != null && articlesUNP.size() > 0) {
			// Mode -1 counts pages without drawing anything; otherwise a given workbook takes
			// precedence over page printing.
			if(mPrintMode == -1)
				pageNumber++;
			else if(pWorkbook != null)
				startRow = createWorkbook(articlesUNP, ARTICLE_TYPE_UNP,
						pWorkbook, sheet, startRow);
			else
				if(pPageNumber == pPage)
					createPage(articlesUNP, ARTICLE_TYPE_UNP, pPageNumber);
			// pPage advances only for non-empty lists, so page numbers have no gaps: with UNP
			// empty and pPage 3, FLAL is page 3 and FLAK is page 4.
			pPage++;
		}
		ArrayList<Article> articlesFLAL = AStockList.getArticleListFLAL();
		if(articlesFLAL != null && articlesFLAL.size() > 0) {
			if(mPrintMode == -1)
				pageNumber++;
			else if(pWorkbook != null)
				startRow = createWorkbook(articlesFLAL, ARTICLE_TYPE_FLAL,
						pWorkbook, sheet, startRow);
			else
				if(pPageNumber == pPage)
					createPage(articlesFLAL, ARTICLE_TYPE_FLAL, pPageNumber);
			pPage++;
		}
		ArrayList<Article> articlesFLAK = AStockList.getArticleListFLAK();
		if(articlesFLAK != null && articlesFLAK.size() > 0) {
			if(mPrintMode == -1)
				pageNumber++;
			else if(pWorkbook != null)
				startRow = createWorkbook(articlesFLAK, ARTICLE_TYPE_FLAK,
						pWorkbook, sheet, startRow);
			else
				if(pPageNumber == pPage)
					createPage(articlesFLAK, ARTICLE_TYPE_FLAK, pPageNumber);
			pPage++;
		}
		// The last list does not advance pPage because no list follows it.
		ArrayList<Article> articlesFLAKG = AStockList.getArticleListFLAKG();
		if(articlesFLAKG != null && articlesFLAKG.size() > 0) {
			if(mPrintMode == -1)
				pageNumber++;
			else if(pWorkbook != null)
				startRow = createWorkbook(articlesFLAKG, ARTICLE_TYPE_FLAKG,
						pWorkbook, sheet, startRow);
			else
				if(pPageNumber == pPage)
					createPage(articlesFLAKG, ARTICLE_TYPE_FLAKG, pPageNumber);
		}

		// Outside counting mode this is 0; only mode -1 yields the number of non-empty lists.
		return pageNumber;
	}

	/**
	 * Appends one group's block at pNextRow: a title row, a header row and one row per article,
	 * then leaves one empty row and returns the next free row. Example: 3 articles starting at row
	 * 0 fill rows 0 to 4, row 5 stays empty and 6 is returned.
	 */
	private static int createWorkbook(ArrayList<Article> pArticleStockList, int pArticleType,
			HSSFWorkbook pWorkbook, HSSFSheet pSheet, int pNextRow) {

		HSSFRow row = null;
		HSSFCellStyle styleHeader = null;

		// A new header style is created for every block.
		if(pWorkbook != null) {
			styleHeader = pWorkbook.createCellStyle();
			styleHeader.setFillForegroundColor(APrintZeusStocklist.COLOR_HEADER);
			styleHeader.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		}

		// Writes the group title into column 0 of the block's first row; FLAK and FLAKG join the
		// quality text and the FASUNG text with a space.
		switch(pArticleType) {
			case ARTICLE_TYPE_UNP:
				if(pWorkbook == null)
					return 0;
				row = pSheet.createRow(pNextRow);
				writeCell(ARTICLE_QUALITY_UNP, row, (short)0, styleHeader);
				HSSFCell cell = row.createCell(0);
				cell.setCellValue(ATextResource.getText(ARTICLE_QUALITY_UNP));
				break;
			case ARTICLE_TYPE_FLAL:
				if(pWorkbook != null) {
					row = pSheet.createRow(pNextRow);
					cell = row.createCell(0);
					cell.setCellValue(ATextResource.getText(ARTICLE_QUALITY_FLAL));
					break;
				}
			case ARTICLE_TYPE_FLAK:
				if(pWorkbook != null) {
					row = pSheet.createRow(pNextRow);
					cell = row.createCell(0);
					cell.setCellValue(ATextResource.getText(ARTICLE_QUALITY_FLAK) + " " +
						ATextResource.getText(ARTICLE_FASUNG_FLAK));
					break;
				}
			case ARTICLE_TYPE_FLAKG:
				if(pWorkbook != null) {
					row = pSheet.createRow(pNextRow);
					cell = row.createCell(0);
					cell.setCellValue(ATextResource.getText(ARTICLE_QUALITY_FLAKG) + " " +
						ATextResource.getText(ARTICLE_FASUNG_FLAKG));
					break;
				}
			default:
				return 0;
		}

		// Post-increment numbers the sheet columns 0 to 8 in declaration order, so reordering
		// these lines reorders the columns.
		short headerStart = 0;
		short headerPos = (headerStart++),
			headerHoehe = (headerStart++),
			headerBreite = (headerStart++),
			headerLaenge = (headerStart++),
			headerAnzahl = (headerStart++),
			headerLaengePos = (headerStart++),
			headerGewichtStk = (headerStart++),
			headerGewichtPos = (headerStart++),
			headerGewichtTotal = (headerStart++);

		pNextRow++;
		row = pSheet.createRow(pNextRow);
		writeCell(HEADER_POS, row, headerPos, styleHeader);
		writeCell(HEADER_HOEHE, row, headerHoehe, styleHeader);
		writeCell(HEADER_BREITE, row, headerBreite, styleHeader);
		writeCell(HEADER_LAENGE, row, headerLaenge, styleHeader);
		writeCell(HEADER_ANZAHL, row, headerAnzahl, styleHeader);
		writeCell(HEADER_LAENGE_POS, row, headerLaengePos, styleHeader);
		writeCell(HEADER_GEWICHT_STK, row, headerGewichtStk, styleHeader);
		writeCell(HEADER_GEWICHT_POS, row, headerGewichtPos, styleHeader);
		writeCell(HEADER_GEWICHT_TOTAL, row, headerGewichtTotal, styleHeader);

		double sumGewichtPos = 0;

		// Article rows start directly below the header row.
		pNextRow++;
		for(Article article : pArticleStockList) {
			int anzahl = article.getNumberOfArticles();
			row = pSheet.createRow(pNextRow);
			row.createCell(headerPos).setCellValue(article.getPositionName());
			row.createCell(headerHoehe).setCellValue(article.getHoehe());
			row.createCell(headerBreite).setCellValue(article.getBreite());
			row.createCell(headerLaenge).setCellValue(article.getProduktlaenge());
			row.createCell(headerAnzahl).setCellValue(anzahl);
			// Length per position, e.g. length 2500 and count 4 give 2500*4/1000.0 = 10.0.
			row.createCell(headerLaengePos).setCellValue(article.getProduktlaenge() * anzahl/1000.0);
			row.createCell(headerGewichtStk).setCellValue(article.getGewicht());
			row.createCell(headerGewichtPos).setCellValue(article.getGewicht() * anzahl);
			sumGewichtPos += article.getGewicht() * anzahl;
			pNextRow++;
		}
		// The total goes into the last article row, one column right of weight per position;
		// create only calls this with non-empty lists, so row is an article row here.
		row.createCell(headerGewichtTotal).setCellValue(sumGewichtPos);
		// Skips one row so the next block is separated by an empty row.
		pNextRow++;

		return pNextRow;
	}

	/**
	 * Prints one list as a single page and always returns 1. The column offsets below are x
	 * positions for the table. The first column prints the position name of each article.
	 */
	private static int createPage(ArrayList<Article> pArticleStockList, int pArticleType, Integer pPageNumber) {

		// From headerFeNumber on, the offsets step by 18; tabWidth is the right edge passed to
		// makeTable and to the closing drawTable calls.
		int fuellBegin = 0,
			headerPos = fuellBegin, headerFeNumber = 15,
			headerHoehe = 33, headerBreite = 51, headerLaenge = 69,
			headerAnzahl = 87, headerLaengePos = 105, headerGewichtStk = 123,
			headerGewichtPos = 141, headerGewichtTotal = 159,
			tabWidth = 185;

		createProductionHeader(null, TITLE_KEY, false);

		newLine(0.5);

		// Tolerance suffix per group, appended directly after the ARTICLE_TOLERANZ text; an
		// unknown type leaves it empty.
		String toleranz = ""; 
		switch(pArticleType) {
			case ARTICLE_TYPE_UNP:
				APrint.drawImage(IMAGE_ZEUS_UNP, 0.5);
				newLine(5);
				setFont(APrint.FONT_ARIAL_BOLD_10);
				trPrint(ARTICLE_QUALITY_UNP);
				toleranz = "+0 / -1 mm";
				break;
			case ARTICLE_TYPE_FLAL:
				APrint.drawImage(IMAGE_ZEUS_FLAL, 0.2);
				newLine(6);
				setFont(APrint.FONT_ARIAL_BOLD_10);
				trPrint(ARTICLE_QUALITY_FLAL);
				toleranz = "+0 / -1 mm";
				break;
			case ARTICLE_TYPE_FLAK:
				APrint.drawImage(IMAGE_ZEUS_FLAK, 0.2);
				newLine(1.5);
				tab(78);
				APrint.drawImage(IMAGE_SCHWEISSUNG_2WINKEL, 0.5);
				newLine(4.5);
				setFont(APrint.FONT_ARIAL_BOLD_10);
				trPrint(ARTICLE_QUALITY_FLAK);
				setFont(APrint.FONT_ARIAL_PLAIN_9);
				trPrint(ARTICLE_FASUNG_FLAK, "25");
				toleranz = "+1 / -1 mm";
				break;
			case ARTICLE_TYPE_FLAKG:
				APrint.drawImage(IMAGE_ZEUS_FLAKG, 0.2);
				newLine(1.5);
				tab(78);
				APrint.drawImage(IMAGE_SCHWEISSUNG_2WINKEL, 0.5);
				newLine(4.5);
				setFont(APrint.FONT_ARIAL_BOLD_10);
				trPrint(ARTICLE_QUALITY_FLAKG);
				setFont(APrint.FONT_ARIAL_PLAIN_9);
				trPrint(ARTICLE_FASUNG_FLAKG, "25");
				toleranz = "+1 / -1 mm";
				break;
		}
		setFont(APrint.FONT_ARIAL_PLAIN_9);
		newLine(2);
		print(ATextResource.getText(ARTICLE_TOLERANZ) + toleranz);

		setFont(APrint.FONT_ARIAL_PLAIN_9);
		newLine(2);
		makeTable(7,tabWidth);

		setFont(APrint.FONT_DIALOG_BOLD_8);
		trPrint(HEADER_POS, 0, headerPos);
		trPrint(HEADER_FENUMBER, 0, headerFeNumber);
		trPrint(HEADER_HOEHE, 0, headerHoehe);
		trPrint(HEADER_BREITE, 0, headerBreite);
		trPrint(HEADER_LAENGE, 0, headerLaenge);
		trPrint(HEADER_ANZAHL, 0, headerAnzahl);
		trPrint(HEADER_LAENGE_POS, 0, headerLaengePos);
		trPrint(HEADER_GEWICHT_STK, 0, headerGewichtStk);
		trPrint(HEADER_GEWICHT_POS, 0, headerGewichtPos);
		trPrint(HEADER_GEWICHT_TOTAL, 0, headerGewichtTotal);

		setFont(APrint.FONT_ARIAL_PLAIN_9);
		double sumGewichtPos = 0;

		int nextLineNumber = 1;
		for(Article article : pArticleStockList) {
			int anzahl = article.getNumberOfArticles();
			print(article.getPositionName(), nextLineNumber, fuellBegin);
			print(article.getFeNumber(), nextLineNumber, headerFeNumber);
			print(String.valueOf(article.getHoehe()), nextLineNumber, headerHoehe);
			print(String.valueOf(article.getBreite()), nextLineNumber, headerBreite);
			print(String.valueOf(article.getProduktlaenge()), nextLineNumber, headerLaenge);
			// Count is the only bold data column; the font is reset straight after it.
			setFont(APrint.FONT_DIALOG_BOLD_9);
			print(String.valueOf(anzahl), nextLineNumber, headerAnzahl);
			setFont(APrint.FONT_ARIAL_PLAIN_9);
			// FORMAT_000 is used for length and FORMAT_00 for weights; the values match the sheet
			// columns.
			print(APrint.FORMAT_000.format(article.getProduktlaenge() * anzahl/1000.0),
					nextLineNumber, headerLaengePos);
			print(APrint.FORMAT_00.format(article.getGewicht()), nextLineNumber, headerGewichtStk);
			print(APrint.FORMAT_00.format(article.getGewicht() * anzahl),
					nextLineNumber, headerGewichtPos);
			sumGewichtPos += article.getGewicht() * anzahl;
			nextLineNumber++;
			// Uses the already incremented line number, i.e. the line below the article just
			// printed, and stops the width at headerGewichtTotal.
			drawTable(nextLineNumber, fuellBegin, headerGewichtTotal, 0);
		}
		setFont(APrint.FONT_DIALOG_BOLD_9);
		print(APrint.FORMAT00.format(sumGewichtPos), nextLineNumber-1, headerGewichtTotal);
		setFont(APrint.FONT_ARIAL_PLAIN_9);
		drawTable(nextLineNumber-1, headerGewichtTotal, tabWidth-headerGewichtTotal, 1);
		// The calls from here on pass each column offset, from headerPos to tabWidth, with
		// nextLineNumber as the last argument, one call per column edge.
		drawTable(fuellBegin, headerPos, tabWidth, 1);
		drawTable(fuellBegin, headerPos, fuellBegin, nextLineNumber);
		drawTable(fuellBegin, headerFeNumber, fuellBegin, nextLineNumber);
		drawTable(fuellBegin, headerHoehe, fuellBegin, nextLineNumber);
		drawTable(fuellBegin, headerBreite, fuellBegin, nextLineNumber);
		drawTable(fuellBegin, headerLaenge, fuellBegin, nextLineNumber);
		drawTable(fuellBegin, headerAnzahl, fuellBegin, nextLineNumber);
		drawTable(fuellBegin, headerLaengePos, fuellBegin, nextLineNumber);
		drawTable(fuellBegin, headerGewichtStk, fuellBegin, nextLineNumber);
		drawTable(fuellBegin, headerGewichtPos, fuellBegin, nextLineNumber);
		drawTable(fuellBegin, headerGewichtTotal, fuellBegin, nextLineNumber);
		drawTable(fuellBegin, tabWidth, fuellBegin, nextLineNumber);
		
		return 1;
	}

	/**
	 * Does nothing when the row is null; otherwise it creates the cell, applies the style and
	 * writes the text resolved through ATextResource.
	 */
	private static void writeCell(String pTextKey, HSSFRow pRow, short pCol, HSSFCellStyle pStyle) {
		if(pRow != null) {
			HSSFCell cell = pRow.createCell(pCol);
			cell.setCellStyle(pStyle);
			cell.setCellValue(ATextResource.getText(pTextKey));
		}
	}
}
