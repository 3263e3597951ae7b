/*
 * Lays out one page of a submission printout that lists the selected stock items with supplier
 * text, quantity and type. create prints the title, header and footer, gets the row count from
 * makeTable and draws the grid. It then fills in the first vendor address and, when anchors are
 * used, four extra text lines. The rows left over are divided into three-row items to work out the
 * page count. With mPrintMode -1 it returns only that count; otherwise it prints the part of
 * AStockList's print list that belongs to pPageIndex and returns the same count.
 */
package com.dradaren.anco2002.APrint;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.print.APrint;

public class APrintSubmission extends APrintDocument {
    
    public static int create(Integer pPageIndex) {
        int pageIndex = pPageIndex.intValue();
        setFont(APrint.FONT_ARIAL_BOLD_10);
        newLine();
        trPrint("PRINT_SUBMISSION");
        
        if (mPosition.isAncoSAN()) {
            trPrint("PRINT_ANCOSAN_DURCHSTANZBEWEHRUNG", "100", (byte) 3);
        } else if (mPosition.isAncoplusSchub()) {
            trPrint("PRINT_ANCOPLUS_SCHUBBEWEHRUNG", "100", (byte) 3);
        } else {
            trPrint("PRINT_ANCOPLUS_DURCHSTANZBEWEHRUNG", "100", (byte) 3);
        }
        newLine(1.5);
        createHeader(ACTION_PRINT_SUBMISSION);
        createFooter(true, APrintDocument.Mail.third, null);

        newLine(3.0);
        setFont(APrint.FONT_ARIAL_PLAIN_9);
        trPrint("PRINT_SUBMISSION_313");
        newLine(2.0);

        // Both lists come from AStockList; if either is missing, only the heading, header and
        // footer have been laid out and zero pages are reported.
        Object[][] stockList = AStockList.getStockTableList();
        int[] printList = AStockList.getStockPrintList();
        if (stockList == null || printList == null) {
            return 0;
        }

        // makeTable(8) returns the number of table rows. The heading row and the body are drawn as
        // separate boxes, and further boxes split the body into columns.
        int tableSize = makeTable(8);
        int printListSize = printList.length;
        trPrint("PRINT_SUBMISSION_723", 0, 0);
        drawTable(0, 0, 8, 1);
        drawTable(1, 0, 8, (tableSize - 1));
        drawTable(1, 1, 4, (tableSize - 1));
        drawTable(1, 6, 1, (tableSize - 1));

        AAddress address = mProperties.getFirstVendorAddress();
        // row tracks the next free table row; the vendor block starts at row 1, just below the
        // heading row.
        int row = 1;
        setFont(APrint.FONT_ARIAL_BOLD_9);
        trPrint("PRINT_LIEFERANT", row, 1);
        setFont(APrint.FONT_ARIAL_PLAIN_9);

        if (address != null) {
            row++;
            print(address.getFirm() + (address.getFirstFirmExtension() != null ? ", " + address.getFirstFirmExtension() : ""), row, 1);
            row++;
            print(address.getAddress() + "  Tel: " + address.getPhone(), row, 1);
            row++;
            print(address.getZIP() + " " + address.getLocation() + (address.getFax() != null ? "  Fax: " + address.getFax() : ""), row, 1);
            row++;
            print(address.getInternet(), row, 1);
        }

        if (AStockList.useAnchors()) {
            row += 2;
            trPrint("PRINT_SPECIAL_TEXT_ANCHOR_1", row, 1);
            row++;
            trPrint("PRINT_SPECIAL_TEXT_ANCHOR_2", row, 1);
            row++;
            trPrint("PRINT_SPECIAL_TEXT_ANCHOR_3", row, 1);
            row++;
            trPrint("PRINT_SPECIAL_TEXT_ANCHOR_4", row, 1);
        }
        row += 2;

        int pages = 0;
        // Each item takes three rows (number and supplier text, type line, gap), so numberOfLines
        // is how many items fit below the address block. Example: tableSize 40 and row 9 give 31/3
        // = 10 items per page, and 25 items need 2 pages plus 1 for the remainder, so 3 pages.
        int numberOfLines = (tableSize - row) / 3;
        if ((printListSize % numberOfLines) == 0) {
            pages = printListSize / numberOfLines;
        } else {
            pages = (printListSize / numberOfLines) + 1;
        }
        // An empty print list still yields one page, so the heading and address block get printed.
        if (pages == 0) {
            pages = 1;
        }
        // Mode -1 is a counting pass: the caller learns the page count and no item rows are
        // printed.
        if (mPrintMode == -1) {
            return pages;
        }

        int ii = 1;
        // Starts at the first item of page pageIndex and stops at the end of the list or after
        // numberOfLines items, whichever comes first; ii counts the items on this page.
        for (int linePointer = (pageIndex * numberOfLines); linePointer < printListSize && ii <= numberOfLines; linePointer++, ii++) {
            // The item number is linePointer + 1 scaled by 0.001; after formatting, the first two
            // characters are dropped and the rest is printed after a dot.
            float pos = (linePointer + 1) * 0.001f;
            int stockListIndex = printList[linePointer];
            AStock stock = AStockList.getStock(stockListIndex);
            int productId = stock.getProduct();

            String absatz = APrint.FORMAT_000.format(pos);
            print("   ." + absatz.substring(2), row, 0);

            // Product ids 3 and 6, then 7, then 5 pick their own supplier text first. Only other
            // products fall through to the position mode and then to the notation member.
            if (productId == 3 || productId == 6) {
                trPrint("PRINT_LIEFERANT_TEXT_ZEUS", row, 1);
            } else if (productId == 7) {
                trPrint("PRINT_LIEFERANT_TEXT_AS", row, 1);
            } else if (productId == 5) {
                trPrint("PRINT_LIEFERANT_TEXT_AP_DUO", row, 1);
            } else if (mPosition.isAncoplusSchub()) {
                trPrint("PRINT_LIEFERANT_TEXT_AP_SCHUB", row, 1);
                
            } else if (mPosition.isPreCalculation()) {
                trPrint("PRINT_LIEFERANT_TEXT_AP_ANCHOR", row, 1);
                
            } else if (AStockList.useAnchors()) {
                if (stock.getNotationMember().equals("STOCK_NOTATION_AMCHOR_AF")) {
                    trPrint("PRINT_LIEFERANT_TEXT_AF_ANCHOR", row, 1);
                } else if (stock.getNotationMember().equals("STOCK_NOTATION_AMCHOR_INCLINED_AF")) {
                    trPrint("PRINT_LIEFERANT_TEXT_AF_ANCHOR_INCLINED", row, 1);
                } else {
                    trPrint("PRINT_LIEFERANT_TEXT_AP_ANCHOR", row, 1);
                }
            } else {
                if (stock.getNotationMember().equals("STOCK_NOTATION_AF_STATIC")) {
                    trPrint("PRINT_LIEFERANT_TEXT_AF", row, 1);
                } else {
                    trPrint("PRINT_LIEFERANT_TEXT_AP", row, 1);
                }
            }

            print(AStockList.getAmount(stockListIndex) + " "
                + ATextResource.getText("PRINT_STUECK"), row, 5);

            // The type line goes on the row below the supplier text: product 5 drops the first
            // character of the type, and product 6 appends the notation and the comment.
            if (productId == 5) {
                print(ATextResource.getText("PRINT_TYP") + " " + stock.getType().substring(1), row +1, 1);
                
            } else if (productId == 6) {
                print(ATextResource.getText("PRINT_TYP") + " " + stock.getType() + " " + stock.getNotation() + " " + stock.getComment(), row +1, 1);
                
            } else {
                if (stock.getNotationMember().equals("STOCK_NOTATION_AF_STATIC")) {
                    print(ATextResource.getText("PRINT_TYP") + " " + stock.getType() + " (ksys = " + 3.8 + ")", row +1, 1);
                } else {
                    print(ATextResource.getText("PRINT_TYP") + " " + stock.getType(), row +1, 1);
                }
            }
            // Advances by three rows, matching the item height used to compute numberOfLines.
            row += 3;
        }
        setFont(APrint.FONT_ARIAL_PLAIN_9);
        // Page counter shows pageIndex + 1 over the total, e.g. 2/3 for the second of three pages.
        print(ATextResource.getText("PRINT_SEITE") + (pageIndex + 1) + "/" + pages, "100", (byte) 3);
        return pages;
    }
}
