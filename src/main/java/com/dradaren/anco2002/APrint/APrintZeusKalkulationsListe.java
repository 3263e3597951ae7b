/*
 * Prints a paged table of selected, positioned stocks of product 3 with amount, type, unit price
 * and total price. create hands the whole stock list to createPage, which works in two passes that
 * share static state. With mPrintMode -1, it splits the list into pages, stores each page's
 * starting stock-list index in mPageIndex and returns the page count. A later call with a page
 * number prints the stocks between mPageIndex[page] and mPageIndex[page + 1]. The counting pass
 * must run before any page is printed, because printing reads mPageIndex.
 */
package com.dradaren.anco2002.APrint;

import ch.aliter.jALib.print.APrint;
import ch.aliter.jALib.production.I_Stock;

import com.dradaren.anco2002.ADatabase.AStahlpilz;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;

import java.util.Vector;

public class APrintZeusKalkulationsListe extends APrintDocument {
    
    /**
     * Text resource keys for the six column headings.
     */
    private static final String CALC_TYPE      = "production.gui.ZeusTablePane.headerType";
    private static final String CALC_NUMBER    = "production.gui.ZeusTablePane.headerNumber";
    private static final String CALC_POSITION  = "production.gui.ZeusTablePane.headerPosition";
    private static final String CALC_VP        = "production.gui.ZeusTablePane.headerVP";
    private static final String CALC_VP_TOTAL  = "production.gui.ZeusTablePane.headerVPtot";
    private static final String CALC_COMMENT   = "production.gui.ZeusTablePane.headerComment";


    /**
     * Set by the counting pass and read by the printing pass; they keep their values between
     * calls.
     */
    private static int mNumberOfPages = 0;
    private static int[] mPageIndex = null;
    
    public static int create(Integer pPageNumber) {
        int numberOfPages = 0;
        Vector<I_Stock> stockList = AStockList.getStockList();
        if (stockList == null) {
            return 0;
        }
        numberOfPages = createPage(stockList, pPageNumber);
        return numberOfPages;
    }
   
    private static int createPage(Vector<I_Stock> pStockList, int pPageNumber) {

        setFont(APrint.FONT_DIALOG_BOLD_10);
        newLine(1.5);
        createHeader(ACTION_PRINT_ZEUS_CALCULATION_LIST);
        createFooter(true, true);
        newLine(3.0);

        int positionName = 0;
        int number;
        int type;
        int price;
        int priceTotal;
        int comment;

        setFont(APrint.FONT_DIALOG_PLAIN_9);
        int stockListSize = pStockList.size();
        // makeTable(184) gives the number of rows that fit; row 0 holds the column headings, hence
        // tableHeaderSize 1.
        int tableSize = makeTable(184);
        int tableHeaderSize = 1;

        if (mPrintMode == -1) {
            mNumberOfPages = 1;
            // The array holds each page start plus an end marker; with at most one stock, two
            // slots cover the start and the end.
            if (stockListSize <= 1) {
                mPageIndex = new int[2];             
            } else {
                mPageIndex = new int[stockListSize];
            }
            mPageIndex[0] = 0;
            String groupPositionName = "";
            int row = tableHeaderSize;
         
            for (int ii = 0; ii < stockListSize; ii++) {
                AStock stock = (AStock) pStockList.get(ii);
                stock.getPosition();
                if (stock.isSelected() && stock.getPosition() != null) {
                    if (stock.getProduct() == 3) {
                        // Only matching stocks use a row. When the counter passes tableSize, the
                        // current stock starts a new page, and the counter restarts at header + 1
                        // because this stock takes the first data row. Example: with tableSize 5,
                        // four matching stocks fill the first page and the fifth opens page two.
                        if (++row > tableSize) {
                            mPageIndex[mNumberOfPages] = ii;
                            row = tableHeaderSize + 1;
                            mNumberOfPages++;
                        }
                    }
                }
            }
            // End marker, so the last page runs to the end of the list.
            mPageIndex[mNumberOfPages] = stockListSize;
            return mNumberOfPages;
        }

        // Column offsets are cumulative: position 0, number 20, type 40, price 70, total 100 and
        // comment 130, within the 184-unit width.
        positionName = 0;
        number = positionName + 20;
        type = number + 20;
        price = type + 30;
        priceTotal = price + 30;
        comment = priceTotal + 30;
        fillTable(0, 0, 184, 1, ADefines.COLOR_PRINT_TABLE_HEADER);
        drawTable(0, 0, 184, 1);
        drawTable(0, number, type - number, tableSize - tableHeaderSize);
        drawTable(0, price, priceTotal - price, tableSize - tableHeaderSize);
        drawTable(0, comment, 0, tableSize - tableHeaderSize);
        drawTable(0, 0, 184, tableSize - tableHeaderSize);
        trPrint(CALC_POSITION,  0, positionName);
        trPrint(CALC_NUMBER,    0, number);
        trPrint(CALC_TYPE,      0, type);
        trPrint(CALC_VP,        0, price);
        trPrint(CALC_VP_TOTAL,  0, priceTotal);
        trPrint(CALC_COMMENT,   0, comment);

        int row = tableHeaderSize;
        // The next-page entry exists for every counted page, because the end marker is stored
        // after the last page start.
        int indexOfNextPage = mPageIndex[pPageNumber +1];
        for (int ii = mPageIndex[pPageNumber]; ii < stockListSize && ii < indexOfNextPage; ii++) {
            AStock stock = (AStock) pStockList.get(ii);
            APosition position = stock.getPosition();
            if (stock.isSelected() && position != null && stock.getProduct() == 3) {
                trPrint(position.getPositionName(), row, positionName);
                print(APrint.FORMAT0000.format(stock.getAmount()), row, number);
                print(stock.getType(), row, type); 
                // The product object is cast to AStahlpilz, so every product 3 stock here must
                // carry one.
                AStahlpilz zeus = (AStahlpilz) stock.getProductObject();

                double pcsPrice = 0.0;
                // A manually set price replaces the computed selling price. The total is unit
                // price times amount, e.g. 12.5 and 4 give 50.
                if (zeus.isVPManuallyCalculated()) {
                    pcsPrice = zeus.getManuellerPreis();
                } else {
                    pcsPrice = zeus.getVerkaufspreis();
                }
                print(APrint.FORMAT_00.format(pcsPrice) + " Fr.", row, price);
                print(APrint.FORMAT_00.format(pcsPrice * stock.getAmount()) + " Fr.", row, priceTotal);

                row++;
            }
        }
        // Returns the page count from the last counting pass, not a per-page value.
        return mNumberOfPages;
    }
}
