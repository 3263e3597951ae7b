/*
 * Builds production labels from the selected stock entries in two passes. With mPrintMode -1 it
 * walks the stock list, counts label pages and records the stock entry for each page. In later
 * calls it prints the page with the given number from that record, first setting the shared
 * mPosition from the entry. AncoPLUS entries print through APrintEtikette.printAncoPLUS with plan
 * 5.
 */
package com.dradaren.anco2002.APrint;

import ch.aliter.jALib.production.I_Stock;

import com.dradaren.anco2002.APosition;

import java.util.Vector;

public class APrintProduktionsEtiketten extends APrintDocument {
    /**
     * Stock entry per page number, filled in the counting pass; slots past the page count stay
     * null.
     */
    private static AStock[] mPageIndex = null;

    public static int create(Integer pPageNumber, int pStamp, double pStampScale) {
        return create(pPageNumber, pStamp, pStampScale, -1);
    }

    public static int create(
            Integer pPageNumber,
            int pStamp,
            double pStampScale,
            int pAdditionalImage) {

        int page = 0;
        int numberOfPages = 0;

        if (mPrintMode == -1) {
            // Counting pass: the array is sized to the stock list, which is enough because each
            // entry adds at most one page.
            mPageIndex = null;
            Vector<I_Stock> stockList = AStockList.getStockList();
            if (stockList == null) {
                return 0;
            }
            mPageIndex = new AStock[stockList.size()];
            for (I_Stock stock_ : stockList) {
                if (stock_ == null) {
                    continue;
                }
                AStock stock = (AStock) stock_;
                if (!stock.isSelected()) {
                    continue;
                }
                APosition position = stock.getPosition();
                if (position == null) {
                    continue;
                }
                // mPosition is set before the label call so that it matches the entry being
                // handled.
                mPosition = position;
                int pages = 0;
                // Product 3 entries go through createZeusEtikett, which returns 0, so they get no
                // slot; every other entry counts one page, which keeps the slot index equal to the
                // page number.
                if (stock.getProduct() == 3) {
                    pages = createZeusEtikett(stock, page, pStamp);
                } else {
                    pages = createAncoplusEtikett(stock, page, pStamp, pStampScale);
                }
                if (pages > 0) {
                    mPageIndex[numberOfPages] = stock;
                    numberOfPages = numberOfPages + pages;
                }
            }
            System.out.println("Reinforcement..APrintProduktionsEtiketten.create(end) numberOfPages=" + numberOfPages + " pageIndex=" + mPageIndex);
            return numberOfPages;
        } else if (mPageIndex != null && mPageIndex.length > 0) {
            // detail pages
            AStock stock = mPageIndex[pPageNumber.intValue()];
            // Print pass: the entry recorded for this page number supplies both the position and
            // the label, and this branch returns 0.
            if (stock != null) {
                mPosition = stock.getPosition();
                if (stock.getProduct() == 3) {
                    createZeusEtikett(stock, page, pStamp);
                } else {
                    createAncoplusEtikett(stock, page, pStamp, pStampScale, pAdditionalImage);
                }
            }
        }
        return 0;
    }

    private static int createAncoplusEtikett(AStock pStock, int pPage, int pStamp, double pStampScale) {
        return createAncoplusEtikett(pStock, pPage, pStamp, pStampScale, -1);
    }

    private static int createAncoplusEtikett(AStock pStock, int pPage, int pStamp, double pStampScale,
                                             int pAdditionalImage) {

        System.out.println("Reinforcement..APrintProduktionsEtiketten.createAncoplusEtikett() printMode=" + mPrintMode +
                " amount=" + pStock.getAmount() + " type=" + pStock.getType() +
                " stamp=" + pStamp + " scale=" + pStampScale + " image=" + pAdditionalImage);

        if (mPrintMode == -1) {
            // Count only
            return 1;
        }
        // Amounts are rounded up to whole pieces, so 2.3 prints as 3; plan 5 makes printAncoPLUS
        // centre the drawing at 0.80 scale.
        int realAmount = (int) (Math.ceil(pStock.getAmount()));
        APrintEtikette.printAncoPLUS(
                realAmount,
                pStock.getType(),
                5,
                pStamp,
                pStampScale,
                pAdditionalImage);

        return 1;
    }

    private static int createZeusEtikett(AStock pStock, int pPage, int pStamp) {
        System.out.println("Reinforcement..APrintProduktionsEtiketten.createZeusEtikett() printMode=" + mPrintMode);

        if (mPrintMode == -1) {
            // Count only
            return 0;
        }

        return 0;
    }
}
