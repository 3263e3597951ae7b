/*
 * Prints the data-summary table of Ultra10 consoles, with one row per selected position, split
 * over as many pages as the table height allows. create fetches the summary list and passes it to
 * createPage, which runs in one of two modes set by the inherited mPrintMode. With -1 it only
 * counts pages and records each page's first list index in the static mPageIndex; otherwise it
 * draws the title, the headers, the footer, the table frame and the rows of one page. The counting
 * call must come before any drawing call, because drawing reads mPageIndex and mNumberOfPages.
 */
package com.dradaren.ultra10.print;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.print.APrint;

import com.dradaren.ultra10.model.AStockList;
import com.dradaren.ultra10.project.APosition;
import com.dradaren.ultra10.util.AUltra10Keys;

import java.awt.Font;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class APrintDatenzusammenstellung extends APrintDocument {

	/**
	 * Page count from the last counting pass; later drawing calls use it as the total in the page
	 * number.
	 */
	static int mNumberOfPages = 0;
	/**
	 * Start list index of each page, followed by pTableList.length as an end marker, so page p
	 * covers indices from mPageIndex[p] up to but excluding mPageIndex[p+1].
	 */
	static int[] mPageIndex = null;
	
	/**
	 * Returns 0 without touching the page state when there is no summary list; otherwise returns
	 * createPage's result, which is the page count in both modes. pPageIndex is zero-based.
	 */
	public static int create(int pPageIndex) {
		
		int numberOfPages = 0;
		Object[][] tableList = AStockList.getDataSummeryTableList();
		
		// Abbruch wenn keine Elemente definiert wurden
		if(tableList == null) return 0;
		
		// erzeuge Seite
		numberOfPages = createPage(tableList, pPageIndex);
		
		return numberOfPages;
	}	

	private static int createPage(Object[][] pTableList, int pPageNumber) {
		
		int listIndex = 0;
		int mrMeter = 0, mrElement = 0, mrAnchor = 0, ultraType = 0, ultraLength = 0, ultraColor = 0;
		int elementPos = 0, elementNumber = 0, elementLength = 0, ultraNumber = 0, ultraTotal = 0;
		int row = 0, firstTableRow = 0, numberOfRows = 0, indexOfNextPage = 0, length = 0;
		APosition position;
		Font fontPlain9 = AUltra10Keys.FONT_ARIAL_PLAIN_9;
		Font fontBold9  = AUltra10Keys.FONT_ARIAL_BOLD_9;
		Font fontBold10 = AUltra10Keys.FONT_ARIAL_BOLD_10;
		
		// Dokument-Titel
		setFont(fontBold10);
		newLine();
		trPrint("PRINT_DATENZUSAMMENSTELLUNG");
		trPrint("PRINT_ULTRA_KONSOLEN", "100", (byte) 3 );
		newLine(0.5);
		
		// Kundenset
		createProjectHeader(null, 15 );
		
		// Footer erzeugen
		createFooter(false);
		
		tab("50");
		drawImage( AUltra10Keys.IMAGE_ULTRA_KONSOLEN, 0.4 );
		
		newLine(15.0);
		
		setFont(fontPlain9);
		
		// makeTable returns the number of rows that fit; rows 0 to 2 hold group headings, column
		// titles and units, so data starts at row 3.
		numberOfRows = makeTable(184);
		firstTableRow = 3;
		length = 184;
		
		// Funktion zur Ermittlung der Number Of Pages
		if(mPrintMode == -1) {
			mNumberOfPages = 1;
			// At least two slots, so the start entry and the end marker fit even for an empty or
			// one-element list.
			if(pTableList.length <= 1)
				mPageIndex = new int[2];
			else
				mPageIndex = new int[pTableList.length];
			
			mPageIndex[0] = 0;
			row = firstTableRow;
			for(int ii = 0; ii < pTableList.length; ii++) {
				position = (APosition)pTableList[ii][1];
				if(position == null || !position.isSelected())
					continue;

				// Each position takes one row, and row is the next free row after placing it.
				// Example with numberOfRows 20: items fill rows 3 to 19, and the 18th selected
				// item pushes row to 21. A new page then starts at that item's index, and row
				// restarts at 4 because that item already sits in row 3, giving 17 items per page.
				int printLines = 1;
				row += printLines;
				if(row <= numberOfRows) continue;

				mPageIndex[mNumberOfPages] = ii;
				row = firstTableRow + printLines;
				mNumberOfPages++;
			}
			
			// End marker, so the last page's range is closed like every other.
			mPageIndex[mNumberOfPages] = pTableList.length;
			return mNumberOfPages;
		}
		
		// Erzeugung der Seitendaten
        DecimalFormat df00 = (DecimalFormat)NumberFormat.getNumberInstance(ATextResource.getLocale());
        // Two decimals with the decimal separator of the text-resource locale, e.g. 2.5 prints as
        // 2.50 or 2,50.
        df00.applyPattern("#0.00");

		// Set Column Size
		elementPos = 0;
		// Each column starts where the previous one ends: 0, 15, 30, 45, 65, 85, 105, 119, 133,
		// 148 and 166, leaving 18 units up to the table width of 184.
		elementNumber = elementPos + 15;
		elementLength = elementNumber + 15;
		mrMeter = elementLength + 15;
		mrElement = mrMeter + 20;
		mrAnchor = mrElement + 20;
		ultraType = mrAnchor + 20;
		ultraLength = ultraType + 14;
		ultraColor = ultraLength + 14;
		ultraNumber = ultraColor + 15;
		ultraTotal = ultraNumber + 18;

		// Table-Header
		fillTable( 0, 0, length, firstTableRow, AUltra10Keys.COLOR_PRINT_TABLE_HEADER );
		
		// Draw Table-Borders
		drawTable(0, 0, length, numberOfRows);
		drawTable(3, 0, length, 0);
		// Width-0 calls draw column separators at the offsets computed above.
		drawTable(1, elementNumber, 0, numberOfRows-1);
		drawTable(1, elementLength, 0, numberOfRows-1);
		drawTable(0, mrMeter, mrElement-mrMeter, numberOfRows);
		drawTable(0, mrAnchor, 0, numberOfRows);
		drawTable(0, ultraType, 0, numberOfRows);
		drawTable(1, ultraLength, 0, numberOfRows-1);
		drawTable(1, ultraNumber, 0, numberOfRows-1);
		drawTable(1, ultraColor, 0, numberOfRows-1);
		drawTable(1, ultraTotal, 0, numberOfRows-1);
		
        // Table-Header
        trPrint("PRINT_ELEMENT", 0, elementNumber);
        // Row 0 carries the two group headings, row 1 the column titles and row 2 the units.
        trPrint("PRINT_ULTRA10", 0, ultraLength);
        trPrint("PRINT_ELEMENT_POSITION", 1, elementPos);
        trPrint("PRINT_ELEMENT_NUMBER", 1, elementNumber);
        trPrint("PRINT_ELEMENT_LENGTH", 1, elementLength);
        trPrint("PRINT_MR_METER", 1, mrMeter);
        trPrint("PRINT_MR_ELEMENT", 1, mrElement);
        trPrint("PRINT_MR_ANCHOR", 1, mrAnchor);
        trPrint("PRINT_ULTRA_TYPE", 1, ultraType);
        trPrint("PRINT_ULTRA_LENGTH", 1, ultraLength);
        trPrint("PRINT_ULTRA_COLOR", 1, ultraColor);
        trPrint("PRINT_ULTRA_NUMBER", 1, ultraNumber);

		setFont(fontBold9);
        // The total column is set in bold in the title, the unit and every data row, and the plain
        // font is restored after each use.
        trPrint("PRINT_ULTRA_TOTAL", 1, ultraTotal);
		setFont(fontPlain9);

        // Einheiten
        trPrint("PRINT_UNIT_M", 2, elementLength);
        trPrint("PRINT_UNIT_PCS", 2, elementNumber);
        trPrint("PRINT_UNIT_KNM_METER", 2, mrMeter);
        trPrint("PRINT_UNIT_KNM_ELEMENT", 2, mrElement);
        trPrint("PRINT_UNIT_KNM_ANCHOR", 2, mrAnchor);
        trPrint("PRINT_UNIT_MM", 2, ultraLength);
        trPrint("PRINT_UNIT_PCS", 2, ultraNumber);
        setFont(fontBold9);
        trPrint("PRINT_UNIT_PCS", 2, ultraTotal);
		setFont(fontPlain9);
        
        // Erzeuge Table	
		row = firstTableRow;
		// Page bounds come from the counting pass; for any page number below mNumberOfPages, the
		// entry at pPageNumber+1 exists.
		indexOfNextPage = mPageIndex[pPageNumber+1];
		listIndex = mPageIndex[pPageNumber];

		// Write Table-Content
        for ( int ii = listIndex; ii < pTableList.length && ii < indexOfNextPage; ii++, row++ ) {
            position = (APosition)pTableList[ii][1];
            // Unselected or missing positions take no table row, as in the counting pass.
            if(position == null || !position.isSelected()) { row--; continue; }
            trPrint(position.getPositionName(), row, elementPos);
            print( APrint.FORMAT0000.format( position.getNumberOfPositions() ), row, elementNumber );
            // Length is divided by 1000 to match the metre unit, so 2500 prints as 2.50, while the
            // Ultra10 length column keeps its raw value under the mm unit.
            print( df00.format( position.getLength() / 1000.0 ), row, elementLength );
            print( df00.format( position.getMR() ), row, mrMeter );
            print( df00.format( position.getMRElement() ), row, mrElement );
            print( df00.format( position.getMRUltra() ), row, mrAnchor );
            print( position.getUltraType(), row, ultraType );
            print( APrint.FORMAT0000.format( position.getUltra10Length() ), row, ultraLength );
            print( position.getUltraColor(), row, ultraColor );
            print( APrint.FORMAT0000.format( position.getNumberOfUltra() ), row, ultraNumber );
            setFont(fontBold9);
            // Row total equals getNumberOfUltra times getNumberOfPositions, e.g. 4 × 3 = 12.
            print( APrint.FORMAT0000.format( position.getNumberOfUltra() * position.getNumberOfPositions() ), row, ultraTotal );
            setFont(fontPlain9);
        }
        
        // Seitennummer
        newLine(0.0);
        // Prints one-based page numbers, e.g. page index 1 of 3 prints the page text followed by
        // 2/3.
        print(ATextResource.getText("PRINT_PAGE") + (pPageNumber + 1) + "/" + mNumberOfPages, "100", (byte) 3);
        
		return mNumberOfPages;
	}
		
}
