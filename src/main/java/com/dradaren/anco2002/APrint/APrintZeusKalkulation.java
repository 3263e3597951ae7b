/*
 * Maps a page number to the n-th selected stock that has a position and product 3, and prints it
 * through APrintZeusProduktion.createPage. In mode -1 it only counts those stocks and returns the
 * count as the page total.
 */
package com.dradaren.anco2002.APrint;

import ch.aliter.jALib.production.I_Stock;

import java.util.Vector;

public class APrintZeusKalkulation extends APrintDocument {
    
    // Druckt je ausgewähltem Stock mit Produkt 3 eine Seite über APrintZeusProduktion.
    public static int create(Integer pPageNumber) {
        int page = 0;
        int numberOfPages = 0;
        int pageNumber = pPageNumber.intValue();
        Vector<I_Stock> stockList = AStockList.getStockList();
        if (stockList == null) {
            return 0;
        }
        for (I_Stock item : stockList) {
            AStock stock = (AStock) item;
            if (stock.isSelected() && stock.getPosition() != null) {
                if (mPrintMode == -1) {
                    if (stock.getProduct() == 3) {
                        numberOfPages++;
                    }
                    continue;
                }
                // page counts the matching stocks skipped so far, so pageNumber 2 prints the third
                // match. In print mode numberOfPages is never incremented, so the value returned
                // here is 0.
                if (stock.getProduct() == 3) {
                    if (pageNumber == page) {
                        APrintZeusProduktion.createPage(stock, page, true);
                        return numberOfPages;
                    } else {
                        ++page;
                    }
                }
            }
        }
        return numberOfPages;
    }
}
