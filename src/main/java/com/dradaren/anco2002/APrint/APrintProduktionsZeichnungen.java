/*
 * Prints one production page for each selected stock entry that has a position and is not product
 * 6, followed by ZEUS stock list pages. Like the other print documents, it counts pages when
 * mPrintMode is -1 and otherwise prints the requested page.
 */
package com.dradaren.anco2002.APrint;

import ch.aliter.jALib.production.I_Stock;

import java.util.Vector;

/**
 * Uebersicht ueber die Produktion:<BR/>
 * - Zeichnungen<BR/>
 * - Stueckliste<BR/>
 */
public class APrintProduktionsZeichnungen extends APrintDocument {
    /**
     * Drucken beginnen
     *
     * @param pPageNumber zu druckende Seite
     * @return Anzahl Seiten
     */
    public static int create(Integer pPageNumber) {
        int page = 0;
        int numberOfPages = 0;

        // one production page per selected stock entry with a position
        Vector<I_Stock> stockList = AStockList.getPPSLightStockList();
        // The PPS light list is used first, and the full stock list is the fallback; with neither
        // there are no pages.
        if (stockList == null) {
            stockList = AStockList.getStockList();
            if (stockList == null) {
                return 0;
            }
        }
        for (I_Stock stock_ : stockList) {
            AStock stock = (AStock) stock_;
            if (stock.getProduct() == 6) {
                continue;
            }
            if (!stock.isSelected() || stock.getPosition() == null) {
                continue;
            }
            // The page counter advances for every entry that passes the filters, in both modes, so
            // page numbers match between counting and printing.
            if (mPrintMode == -1) {
                numberOfPages++;
            } else if (pPageNumber.intValue() == page) {
                if (stock.getProduct() == 3) {
                    // Product 3 pages print only when bit 0x80 of the access key is set, but they
                    // are counted either way.
                    if ((mProperties.getAccessKey() & 0x80L) != 0L) {
                        APrintZeusProduktion.createPage(stock, page, false);
                    }
                } else {
                    APrintAncoplusProduktion.createPage(stock, page);
                }
                // In the print pass numberOfPages is still 0 at this point, so this returns 0.
                return numberOfPages;
            }
            page++;
        }

        // add ZEUS stock list pages
        numberOfPages = numberOfPages + APrintZeusStocklist.create(pPageNumber, page);

        return numberOfPages;
    }
}
