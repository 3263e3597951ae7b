/*
 * Prints production labels for the current position in two passes driven by the inherited
 * mPrintMode. A call with mPrintMode -1 counts the label pages and records in the static
 * mPageIndex which kind each page is. Each later call prints at most one page by looking its kind
 * up there, so a counting call has to come first. Each kind maps to a piece count, a type and a
 * drawing plan, which printAncoPLUS lays out as a table of titled values beside a drawing of the
 * position. printZEUS fills the same table from a given stock entry but draws neither stamp nor
 * schema, and all state used here, including mPosition, mProject and the page index, is static.
 */
package com.dradaren.anco2002.APrint;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.print.APrint;

import com.dradaren.anco2002.AGraphics.ADrawList;
import com.dradaren.anco2002.AGraphics.AShapeStahlpilz;
import com.dradaren.anco2002.AUtils.AMeasure;

import java.awt.Image;

public class APrintEtikette extends APrintDocument {
    /**
     * Page kind codes stored in mPageIndex: the three static kinds stand for split groups 0, 1 and
     * 2, and ZEUS is 6. Codes start at 1, so an unfilled slot, which holds 0, falls to the default
     * branch when printing.
     */
    private static final int STATIC_0 = 1;
    private static final int STATIC_1 = 2;
    private static final int STATIC_2 = 3;
    private static final int CONSTRUCTIVE_A = 4;
    private static final int CONSTRUCTIVE_B = 5;
    /**
     * Capacity of mPageIndex: three static pages plus constructive A and B fill it exactly, and
     * the ZEUS page is only listed when none of those are.
     */
    private static final int MAX_PAGES = 5;

    /**
     * A trimmed comment longer than this is printed over two label rows of at most this many
     * characters each.
     */
    public static final int COMMENT_MAX_LENGTH_FIRST_LINE = 14;

    private static final int ZEUS = 6;

    /**
     * Set by the counting pass and returned by create; only the first mNumberOfPages slots of
     * mPageIndex are filled.
     */
    static int mNumberOfPages = 0;
    static int[] mPageIndex = null;

    /**
     * Same as the full overload with no additional image (-1).
     */
    public static int create(Integer pPageIndex, int pStamp, double pStampScale) {
        return create(pPageIndex, pStamp, pStampScale, -1);
    }

    public static int create(
            Integer pPageIndex,
            int pStamp,
            double pStampScale,
            int pAdditionalImage) {

        System.out.println("Reinforcement..APrintEtikette.create() printMode="+mPrintMode);
        // Counting pass: pPageIndex is not read here, and the page list is rebuilt from scratch on
        // every counting call.
        if (mPrintMode == -1) {
            mNumberOfPages = 0;
            mPageIndex = new int[MAX_PAGES];

            // The static total comes from fillSplittedAncoPlusArray, which is called before the
            // per-group counts are read with getSplittedAncoPlusAnzahl(0..2).
            int count_static =
                    mPosition.fillSplittedAncoPlusArray();
            int count_constrA =
                    mPosition.getAncoPlusAnzahl("constA_g");
            int count_constrB =
                    mPosition.getAncoPlusAnzahl("constB_g");
            int count_ZEUS = mPosition.getAncoPlusAnzahl("pilz");

            // Generate list of pages
            if (count_static > 0 || count_constrA > 0 || count_constrB > 0) {
                // Static
                if (count_static > 0) {
                    // Each non-empty static group adds one page in group order, so group counts 4,
                    // 0 and 2 give STATIC_0 in slot 0 and STATIC_2 in slot 1.
                    if (mPosition.getSplittedAncoPlusAnzahl(0) > 0) {
                        mPageIndex[mNumberOfPages] = STATIC_0;
                        mNumberOfPages++;
                    }
                    if (mPosition.getSplittedAncoPlusAnzahl(1) > 0) {
                        mPageIndex[mNumberOfPages] = STATIC_1;
                        mNumberOfPages++;
                    }
                    if (mPosition.getSplittedAncoPlusAnzahl(2) > 0) {
                        mPageIndex[mNumberOfPages] = STATIC_2;
                        mNumberOfPages++;
                    }
                }
                // Constructive A
                if (count_constrA > 0) {
                    // Constructive pages follow the static ones; with the example above,
                    // constructive A would land in slot 2 and B in slot 3.
                    mPageIndex[mNumberOfPages] = CONSTRUCTIVE_A;
                    mNumberOfPages++;
                }
                // Constructive B
                if (count_constrB > 0) {
                    mPageIndex[mNumberOfPages] = CONSTRUCTIVE_B;
                    mNumberOfPages++;
                }
            } else {
                // ZEUS
                if (count_ZEUS > 0) {
                    // A ZEUS page is only listed when there are no static or constructive pieces
                    // at all.
                    mPageIndex[mNumberOfPages] = ZEUS;
                    mNumberOfPages++;
                }

            }
            // The caller uses this count to know how many pages to request in the printing pass.
            return mNumberOfPages;

        } else {
            int numberOfAncoPLUS = 0;
            String apType = null;
            int plan = 0;

            // Printing pass: pPageIndex has to be below the array length, and a slot at or past
            // the counted pages holds 0 and ends in the default branch without printing.
            switch (mPageIndex[pPageIndex.intValue()]) {
                case STATIC_0: {
                    numberOfAncoPLUS =
                            mPosition.getSplittedAncoPlusAnzahl(0);
                    apType =
                            mPosition.getSplittedAncoPlusTyp(0);
                    // Static groups use plan 2, constructive A plan 3, constructive B plan 4 and
                    // ZEUS plan 1; printAncoPLUS hands the plan to the draw list to choose the
                    // drawing.
                    plan = 2;
                }
                break;
                case STATIC_1: {
                    numberOfAncoPLUS =
                            mPosition.getSplittedAncoPlusAnzahl(1);
                    apType =
                            mPosition.getSplittedAncoPlusTyp(1);
                    plan = 2;
                }
                break;
                case STATIC_2: {
                    numberOfAncoPLUS =
                            mPosition.getSplittedAncoPlusAnzahl(2);
                    apType =
                            mPosition.getSplittedAncoPlusTyp(2);
                    plan = 2;
                }
                break;
                case CONSTRUCTIVE_A: {
                    numberOfAncoPLUS =
                            mPosition.getAncoPlusAnzahl("constA_g");
                    apType =
                            mPosition.getAncoPlusTyp("constA_g");
                    plan = 3;
                }
                break;
                case CONSTRUCTIVE_B: {
                    numberOfAncoPLUS =
                            mPosition.getAncoPlusAnzahl("constB_g");
                    apType =
                            mPosition.getAncoPlusTyp("constB_g");
                    plan = 4;
                }
                break;
                case ZEUS: {
                    // A ZEUS label always shows one piece, with the type read from the shape named
                    // pilz; without that shape nothing is printed and 0 is returned instead of the
                    // page count.
                    numberOfAncoPLUS = 1;
                    AShapeStahlpilz shape =
                            mPosition.getStahlpilz("pilz");
                    if (shape == null) {
                        return 0;
                    }
                    apType = shape.getStahlpilz().getTyp();
                    plan = 1;
                }
                break;
                default:
                    return mNumberOfPages;
            }
            // Every recognised kind ends here, printing with the stamp, stamp scale and optional
            // extra image the caller passed.
            printAncoPLUS(numberOfAncoPLUS, apType, plan, pStamp, pStampScale, pAdditionalImage);
            return mNumberOfPages;
        }
    }

    /**
     * Same as the full overload with no additional image (-1).
     */
    public static void printAncoPLUS(
            int pNumberOfAncoPLUS,
            String pAncoPLUSTyp,
            int pPlan,
            int pStamp,
            double pStampScale) {
        printAncoPLUS(pNumberOfAncoPLUS, pAncoPLUSTyp, pPlan, pStamp, pStampScale, -1);
    }

    public static void printAncoPLUS(
            int pNumberOfAncoPLUS,
            String pAncoPLUSTyp,
            int pPlan,
            int pStamp,
            double pStampScale,
            int pAdditionalImage) {

        // Column positions shared by every row below: the left block holds project data, column 98
        // carries the vertical separator and the right block starts at column 99.
        int colTitle1 = 5;
        int colValue1 = 25;
        int colSeparatorLine = 98;
        int colTitle2 = 99;
        int colValue2Right = 138;

        setFont(APrint.FONT_DIALOG_PLAIN_10);
        // Sets up the grid that all row and column arguments below refer to; the rows used run
        // from 0 to 15.
        makeTable(16, 148);

        Image stampImage =
                mImagePool.getImage(pStamp);

        // The stamp goes at row 1 of the right block, and its scaled size also decides where the
        // extra image goes.
        drawImage(stampImage, 1, colTitle2, pStampScale);
        if (pAdditionalImage >= 0) {
            // Zusatzbild rechts neben dem Stempel, auf Stempelhoehe skaliert
            double stampWidth = pStampScale * stampImage.getWidth(null);
            double stampHeight = pStampScale * stampImage.getHeight(null);
            Image additionalImage = mImagePool.getImage(pAdditionalImage);
            // Scaling to the stamp's height: a stamp 80 px high after scaling and a 160 px high
            // image give the image a scale of 0.5.
            double scale = stampHeight / additionalImage.getHeight(null);
            int col = 10 + colTitle2 + (int) (stampWidth / getColumnWidth());
            int width = additionalImage.getWidth(null);
            drawImage(pAdditionalImage, 1, col, scale);
        }

        // Long comments are split over two lines, shifting the rows up by one
        int commentLine = 0;
        // The stock entry is found from the position and type; without one, the weight, comment
        // and colour rows stay empty.
        AStock stock = AStockList.getStock(mPosition, pAncoPLUSTyp);
        String comment = null;
        if (stock != null && stock.getComment() != null) {
            comment = stock.getComment();
            comment = comment.trim();
            // Past 14 characters the comment takes two rows, so commentLine -1 moves the Anzahl
            // and Bemerkungen rows and their rules up by one, freeing row 9 for the second comment
            // line.
            if (comment.length() > COMMENT_MAX_LENGTH_FIRST_LINE) {
                commentLine = -1;
            }
        }

        setFont(APrint.FONT_DIALOG_PLAIN_8);
        // Titles use the small font, and their rows match the value rows printed further down:
        // rows 4 to 14 on the right and 12 to 14 on the left.
        trPrint("PRINT_ETIKETTEN_POSITION", 4, colTitle2); // Position
        trPrint("PRINT_ETIKETTEN_POSITION_CUSTOMER", 5, colTitle2); // Position Lagerliste
        trPrint("PRINT_ANCOPLUS", 6, colTitle2); // AncoPLUS
        trPrint("PRINT_ANZAHL", 8 + commentLine, colTitle2); // Anzahl
        trPrint("PRINT_ETIKETTEN_BEMERKUNGEN", 9 + commentLine, colTitle2); // Bemerkungen
        trPrint("PRINT_FARBCODE", 10, colTitle2); // Farbe
        trPrint("PRINT_GEWICHT_STK", 11, colTitle2); // Stkg
        trPrint("PRINT_PROJEKT_NR", 12, colTitle2); // Projekt Nr
        trPrint("PRINT_PLAN_NR", 13, colTitle2); // Plan Nr
        trPrint("PRINT_LISTE_NR", 14, colTitle2); // Listen Nr

        trPrint("PRINT_PROJEKT", 12, colTitle1); // Projekt
        trPrint("PRINT_BAUTEIL", 13, colTitle1); // Bauteil
        trPrint("PRINT_LIEFERADRESSE", 14, colTitle1); // Lieferadresse

        // Position names of up to 10 characters are printed in bold 14, and longer ones in bold
        // 10.
        if (mPosition.getPositionName().length() <= 10) {
            setFont(APrint.FONT_DIALOG_BOLD_14);
        } else {
            setFont(APrint.FONT_DIALOG_BOLD_10);
        }
        trPrint(mPosition.getPositionName(), 4, colValue2Right, (byte) 3); // Position

        // The font for the customer position name depends on the length of the position name, not
        // on its own length, and switches between bold 14 and plain 8.
        if (mPosition.getPositionName().length() <= 10) {
            setFont(APrint.FONT_DIALOG_BOLD_14);
        } else {
            setFont(APrint.FONT_DIALOG_PLAIN_8);
        }
        trPrint(mPosition.getCustomerPositionName(), 5, colValue2Right, (byte) 3); // Position Lagerliste

        setFont(APrint.FONT_DIALOG_PLAIN_10);
        print(pAncoPLUSTyp, 6, colValue2Right, (byte) 3); // AncoPLUS

        // In the Schub case the count is printed as given; otherwise it is multiplied by the
        // number of supports, so 3 pieces on 4 supports prints 12.
        if (mPosition.isAncoplusSchub()) {
            print(String.valueOf(pNumberOfAncoPLUS), 8 + commentLine, colValue2Right, (byte) 3);
        } else {
            print(String.valueOf(pNumberOfAncoPLUS * mPosition.getNumberOfSupports()), 8 + commentLine,
                    colValue2Right, (byte) 3);
        }

        if (stock != null) {
            print(APrint.FORMAT_00.format(stock.getWeight()) + " " + ATextResource.getText("PRINT_KG"), 11,
                    colValue2Right, (byte) 3); // Stkg
            if (commentLine != 0) {
                // The trimmed comment is split into two rows of 14 characters: a 20-character
                // comment gives characters 0-13 and 14-19, and a 40-character comment gives 0-13
                // and 14-27, with the rest not printed.
                String comment1 =
                        comment.substring(0, COMMENT_MAX_LENGTH_FIRST_LINE);
                String comment2 = null;
                if (comment.length() > (COMMENT_MAX_LENGTH_FIRST_LINE * 2)) {
                    comment2 = comment.substring(COMMENT_MAX_LENGTH_FIRST_LINE, (COMMENT_MAX_LENGTH_FIRST_LINE * 2));
                } else {
                    comment2 = comment.substring(COMMENT_MAX_LENGTH_FIRST_LINE);
                }
                print(comment1, 9 + commentLine, colValue2Right, (byte) 3); // Bemerkungen
                print(comment2, 10 + commentLine, colValue2Right, (byte) 3); // Bemerkungen
            } else {
                // A short comment is printed as stored, not trimmed.
                print(stock.getComment(), 9 + commentLine, colValue2Right, (byte) 3); // Bemerkungen
            }
            if (stock.getProductColor() != null) {
                print(stock.getProductColor().toString(), 10, colValue2Right, (byte) 3); // Farbe
            }
        }

        print(mProject.getProjectNumber(), 12, colValue2Right, (byte) 3); // Projekt Nr
        print(mProject.getPlanNumber(), 13, colValue2Right, (byte) 3); // Plan Nr
        print(mProject.getListNumber(), 14, colValue2Right, (byte) 3); // Listen Nr

        print(mProject.getProjectName(), 12, colValue1); // Projekt
        print(mProject.getBuildingPart(), 13, colValue1); // Bauteil
        // The delivery address takes two rows: the firm on row 14, and street, ZIP and place on
        // row 15, below the last title.
        if (mDeliveryAddress != null) {
            print(mDeliveryAddress.getFirm(), 14, colValue1); // Lieferadresse
            print(mDeliveryAddress.getAddress() + ", " + mDeliveryAddress.getZIP() + " " + mDeliveryAddress.getLocation(), 15, colValue1);
        }

        // A vertical separator runs down column 98 over all 16 rows, the next rules are 50 columns
        // wide under the right-block value rows, and rows 12 to 14 get rules across the full 148
        // columns.
        drawTable(0, colSeparatorLine, 0, 16);
        drawTable(4, colSeparatorLine, 50, 0);
        drawTable(6, colSeparatorLine, 50, 0);
        drawTable(8 + commentLine, colSeparatorLine, 50, 0);
        drawTable(9 + commentLine, colSeparatorLine, 50, 0);
        drawTable(10, colSeparatorLine, 50, 0);
        drawTable(11, colSeparatorLine, 50, 0);
        drawTable(12, 0, 148, 0, 2);
        drawTable(13, 0, 148, 0);
        drawTable(14, 0, 148, 0);

        // Draw schema
        ADrawList drawingList = mPosition.getDrawList();

        // Measuring is switched on only for this print when the draw list is not already measured,
        // and switched off again at the end, so the draw list is left as it was found.
        boolean isMeasured = drawingList.isMeasured();
        if (!isMeasured) {

            AMeasure.setMeasuring(true);
            drawingList.refreshMeasuring();
        }

        // Save the current plan and scale
        int savePlan = drawingList.getCurrentPlan();
        double saveScale = drawingList.getScale();

        // The schema fills the area left of the separator, 96 columns wide and 11 rows high less
        // one unit.
        int width = (int) ((colSeparatorLine - 2) * APrint.getColumnWidth());
        int heigth = (int) (11 * APrint.getRowHeight() - 1);
        drawingList.setCurrentPlan(mPosition, pPlan);
        double scale;
        // Plan 5, which the production labels pass in, is centred and drawn at 0.80 scale; other
        // plans are prepared for labels at full scale.
        if (pPlan == 5) {
            drawingList.centerFrame();
            scale = 0.80;
        } else {
            drawingList.preparePrintForEtikette();
            scale = 1.0;
        }
        // analysePrintout has to run before printAnalysedPrintout, which draws the analysed result
        // into mG2 at the position from getCursorXPos(1) and getCursorYPos(1).
        drawingList.analysePrintout(width, heigth, null, pPlan, scale);
        drawingList.printAnalysedPrintout(APrint.getCursorXPos(1), APrint.getCursorYPos(1), width, heigth, mG2, pPlan, false);

        // Restore plan and scale of the draw list
        if (savePlan != drawingList.getCurrentPlan()) {
            drawingList.setCurrentPlan(mPosition, savePlan);
        }
        drawingList.setScale(saveScale);

        if (!isMeasured) {
            AMeasure.setMeasuring(false);
            drawingList.refreshMeasuring();
        }
    }

    /**
     * Prints the same label table as printAncoPLUS for a stock entry passed in, taking the type
     * from pStock; no stamp, extra image or schema is drawn, and pPlan only appears in the log
     * line.
     */
    public static void printZEUS(
            int pNumberOfAncoPLUS,
            AStock pStock,
            int pPlan) {

        System.out.println("Reinforcement..APrintEtikette.printZEUS() count=" + pNumberOfAncoPLUS + " type=" + pStock.getType() + " plan=" + pPlan);

        int colTitle1 = 5;
        int colValue1 = 25;
        int colSeparatorLine = 98;
        int colTitle2 = 99;
        int colValue2Right = 138;

        setFont(APrint.FONT_DIALOG_PLAIN_10);
        makeTable(16, 148);

        // The same two-row comment rule as in printAncoPLUS applies here.
        int commentLine = 0;
        System.out.println("Reinforcement..APrintEtikette.printZEUS(1)");
        AStock stock = pStock;
        String comment = null;
        if (pStock != null && pStock.getComment() != null) {
            comment = pStock.getComment();
            comment = comment.trim();
            if (comment.length() > COMMENT_MAX_LENGTH_FIRST_LINE) {
                commentLine = -1;
            }
        }

        System.out.println("Reinforcement..APrintEtikette.printZEUS(2)");
        setFont(APrint.FONT_DIALOG_PLAIN_8);
        trPrint("PRINT_ETIKETTEN_POSITION", 4, colTitle2); // Position
        trPrint("PRINT_ETIKETTEN_POSITION_CUSTOMER", 5, colTitle2); // Position Lagerliste
        trPrint("PRINT_ANCOPLUS", 6, colTitle2); // AncoPLUS
        trPrint("PRINT_ANZAHL", 8 + commentLine, colTitle2); // Anzahl
        trPrint("PRINT_ETIKETTEN_BEMERKUNGEN", 9 + commentLine, colTitle2); // Bemerkungen
        trPrint("PRINT_FARBCODE", 10, colTitle2); // Farbe
        trPrint("PRINT_GEWICHT_STK", 11, colTitle2); // Stkg
        trPrint("PRINT_PROJEKT_NR", 12, colTitle2); // Projekt Nr
        trPrint("PRINT_PLAN_NR", 13, colTitle2); // Plan Nr
        trPrint("PRINT_LISTE_NR", 14, colTitle2); // Listen Nr

        trPrint("PRINT_PROJEKT", 12, colTitle1); // Projekt
        trPrint("PRINT_BAUTEIL", 13, colTitle1); // Bauteil
        trPrint("PRINT_LIEFERADRESSE", 14, colTitle1); // Lieferadresse

        System.out.println("Reinforcement..APrintEtikette.printZEUS(3)");
        if (mPosition.getPositionName().length() <= 10) {
            setFont(APrint.FONT_DIALOG_BOLD_14);
        } else {
            setFont(APrint.FONT_DIALOG_BOLD_10);
        }
        trPrint(mPosition.getPositionName(), 4, colValue2Right, (byte) 3); // Position

        if (mPosition.getPositionName().length() <= 10) {
            setFont(APrint.FONT_DIALOG_BOLD_14);
        } else {
            setFont(APrint.FONT_DIALOG_PLAIN_8);
        }
        trPrint(mPosition.getCustomerPositionName(), 5, colValue2Right, (byte) 3); // Position Lagerliste

        setFont(APrint.FONT_DIALOG_PLAIN_10);
        System.out.println("Reinforcement..APrintEtikette.printZEUS(4)");
        // The type shown comes from the stock entry rather than from a parameter.
        String pAncoPLUSTyp = stock.getType();
        print(pAncoPLUSTyp, 6, colValue2Right, (byte) 3); // AncoPLUS

        // The quantity follows the same Schub and supports rule as in printAncoPLUS.
        if (mPosition.isAncoplusSchub()) {
            print(String.valueOf(pNumberOfAncoPLUS), 8 + commentLine, colValue2Right, (byte) 3);
        } else {
            print(String.valueOf(pNumberOfAncoPLUS * mPosition.getNumberOfSupports()), 8 + commentLine,
                    colValue2Right, (byte) 3);
        }
        System.out.println("Reinforcement..APrintEtikette.printZEUS(5)");
        if (stock != null) {
            print(APrint.FORMAT_00.format(stock.getWeight()) + " " + ATextResource.getText("PRINT_KG"), 11,
                    colValue2Right, (byte) 3); // Stkg
            if (commentLine != 0) {
                String comment1 =
                        comment.substring(0, COMMENT_MAX_LENGTH_FIRST_LINE);
                String comment2 = null;
                if (comment.length() > (COMMENT_MAX_LENGTH_FIRST_LINE * 2)) {
                    comment2 = comment.substring(COMMENT_MAX_LENGTH_FIRST_LINE, (COMMENT_MAX_LENGTH_FIRST_LINE * 2));
                } else {
                    comment2 = comment.substring(COMMENT_MAX_LENGTH_FIRST_LINE);
                }
                print(comment1, 9 + commentLine, colValue2Right, (byte) 3); // Bemerkungen
                print(comment2, 10 + commentLine, colValue2Right, (byte) 3); // Bemerkungen
            } else {
                print(stock.getComment(), 9 + commentLine, colValue2Right, (byte) 3); // Bemerkungen
            }
            if (stock.getProductColor() != null) {
                print(stock.getProductColor().toString(), 10, colValue2Right, (byte) 3); // Farbe
            }
        }

        System.out.println("Reinforcement..APrintEtikette.printZEUS(6)");
        print(mProject.getProjectNumber(), 12, colValue2Right, (byte) 3); // Projekt Nr
        print(mProject.getPlanNumber(), 13, colValue2Right, (byte) 3); // Plan Nr
        print(mProject.getListNumber(), 14, colValue2Right, (byte) 3); // Listen Nr

        print(mProject.getProjectName(), 12, colValue1); // Projekt
        print(mProject.getBuildingPart(), 13, colValue1); // Bauteil
        if (mDeliveryAddress != null) {
            print(mDeliveryAddress.getFirm(), 14, colValue1); // Lieferadresse
            print(mDeliveryAddress.getAddress() + ", " + mDeliveryAddress.getZIP() + " " + mDeliveryAddress.getLocation(), 15, colValue1);
        }

        System.out.println("Reinforcement..APrintEtikette.printZEUS(7)");
        // The rules match those in printAncoPLUS, so both label kinds share one layout.
        drawTable(0, colSeparatorLine, 0, 16);
        drawTable(4, colSeparatorLine, 50, 0);
        drawTable(6, colSeparatorLine, 50, 0);
        drawTable(8 + commentLine, colSeparatorLine, 50, 0);
        drawTable(9 + commentLine, colSeparatorLine, 50, 0);
        drawTable(10, colSeparatorLine, 50, 0);
        drawTable(11, colSeparatorLine, 50, 0);
        drawTable(12, 0, 148, 0, 2);
        drawTable(13, 0, 148, 0);
        drawTable(14, 0, 148, 0);
        System.out.println("Reinforcement..APrintEtikette.printZEUS(8)");
    }
}
