/*
 * Draws printed labels for steel positions, one label per page, on the shared page grid, graphics
 * context and settings that this class inherits as static state. Each create variant runs in two
 * modes selected by mPrintMode: with -1 it only counts pages, and otherwise it draws the page
 * asked for by pPageIndex. The stock variant walks the selected stock entries, and the position
 * variant can split a position into a primary and a secondary label page. createEtikette fills the
 * table with titles and values and prints the steel drawing with display flags switched for the
 * label, then resets them.
 */
package com.dradaren.eList.print;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.print.APrint;
import ch.aliter.jALib.production.I_Stock;
import ch.mbh.eList.print.PrintDocument;
import ch.mbh.eList.project.I_CustomerPositionDAO;
import ch.mbh.eList.properties.dao.I_CustomerProperties;

import com.dradaren.ancoGraphics.utils.I_GraphicElement;
import com.dradaren.eList.Module;
import com.dradaren.eList.project.CustomerPosition;
import com.dradaren.eList.util.Constants;
import com.dradaren.ironList.elistdb.AProduct;
import com.dradaren.ironList.elistdb.ASteel;
import com.dradaren.ironList.graphics.ADrawList;
import com.dradaren.ironList.graphics.AShapeSchema;
import com.dradaren.ironList.project.APosition;

import java.awt.Color;
import java.util.Vector;

public class Etikette extends PrintDocument
{
    private static boolean mPrimaryPositionPrinted = false;

//****************************************************************************

    public Etikette ()
    {
    }

//****************************************************************************

    public static int create (Integer pPageIndex)
    {
        System.out.println ("src-dradaren..Etikette.create() pageIndex="+pPageIndex);

        APosition            position = null;
        int                  page = 0, numberOfPages = 0;
        // A null stock list means no labels, so both modes report 0 pages.
        Vector <I_Stock>     stockList = mProperties.getStockList();

        if (stockList == null)
            return 0;

        // Only stocks that are selected and have a default project node form pages, so page
        // numbers skip the others: with stocks A selected, B unselected and C selected, page index
        // 1 draws C. In drawing mode numberOfPages is not incremented, so the value returned is 0.
        for (I_Stock stock_ : stockList)
        {
            position = (APosition)stock_.getDefaultProjectNode();
            if (stock_.isSelected() && (position != null))
            {
                // -1: count the pages only
                if (mPrintMode == -1)
                {
                    numberOfPages++;
                }
                else
                {
                    if (pPageIndex == page)
                    {
                        createEtikette (position);
                        return numberOfPages;
                    }
                }
                page++;
            }
        }
        return numberOfPages;
    }

//****************************************************************************

    public static int create (APosition pPosition, Integer pPageIndex)
    {
        System.out.println ("src-dradaren..Etikette.create() position="+pPosition.getPositionName()+
                                                             " mPrintMode="+mPrintMode+
                                                             " pageIndex="+pPageIndex);

        // A separate steel list only takes effect when at least one of the two separate-position
        // flags is also set; otherwise the position is handled as a single label.
        boolean              separateSteelList = false;
        I_CustomerProperties customerProperties = mProperties.getCustomerProperties();
        int                  numberOfPages = 0;

        if (customerProperties != null)
        {
            if (customerProperties.printSeparatePrimaryPositions() || customerProperties.printSeparateSecondaryPositions())
                separateSteelList = customerProperties.isSeparateSteelList();
        }

        // -1: count the pages only
        if (mPrintMode == -1)
        {
            // Page count example: both flags set gives 2 pages, one flag gives 1, and no customer
            // properties or no separate list also gives 1.
            if ((customerProperties != null) && separateSteelList)
            {
                if (customerProperties.printSeparatePrimaryPositions())
                    numberOfPages++;

                if (customerProperties.printSeparateSecondaryPositions())
                    numberOfPages++;
            }
            else
                numberOfPages = 1;

            return numberOfPages;
        }
        else
        {
            if ((customerProperties != null) && separateSteelList)
            {
                // Page 0 holds the primary label if that flag is set, otherwise the secondary one;
                // page 1 is only drawn when both are in play and the secondary flag is set. Any
                // other index draws nothing and returns 0.
                if (pPageIndex == 0)
                {
                    if (customerProperties.printSeparatePrimaryPositions())
                        numberOfPages += printPrimaryPosition (pPosition);
                    else
                    if (customerProperties.printSeparateSecondaryPositions())
                        numberOfPages += printSecondaryPosition (pPosition);
                }
                else
                if ((pPageIndex == 1) && customerProperties.printSeparateSecondaryPositions())
                    numberOfPages += printSecondaryPosition (pPosition);

                return numberOfPages;
            }
            else
                return createEtikette (pPosition);
        }
    }

//****************************************************************************

    private static int printPrimaryPosition (APosition pPosition)
    {
        return createEtikette (pPosition);
    }

//****************************************************************************

    private static int printSecondaryPosition (APosition pPosition)
    {
        // The customer position must be a CustomerPosition for the cast; a position without one
        // yields 0 and draws nothing.
        I_CustomerPositionDAO cp = pPosition.getCustomerPosition();
        if (cp != null)
        {
            CustomerPosition      customerPosition = (CustomerPosition)cp;
            return createEtikette (customerPosition.getSecondaryPosition());
        }
        else
            return 0;
    }

//****************************************************************************

    private static int createEtikette (APosition pPosition)
    {
        System.out.println ("src-dradaren..Etikette.createEtikette(APosition)");


        // Column positions on the grid from makeTable: 98 is the vertical separator, left of it
        // the drawing, right of it the title column at 100 and the value column at 142.
        int        col_title1=5, col_value1=25, col_separator_line=98, col_title2=100, col_value2=142;

        ADrawList         drawingList = pPosition.getDrawList ();
        ASteel            stahl = (ASteel)drawingList.getElement ("sr");
        // Without an "sr" element nothing is drawn, yet 1 is still returned.
        if (stahl == null)
            return 1;

        setFont (APrint.FONT_DIALOG_PLAIN_10);
        makeTable (16, 148);

        // The terminology "DE" selects one stamp image and scale; every other terminology uses the
        // other stamp.
        String terminology = mProperties.getTerminology();
        if (terminology.equals("DE"))
            drawImage (Constants.IMAGE_RWTH_STEMPEL, 0, col_title2, 0.6);
        else
            drawImage (Constants.IMAGE_ISO_STEMPEL, 1, col_title2, 0.24);

        setFont (APrint.FONT_DIALOG_PLAIN_8);

        trPrint ("PRINT_POSITION", 4, col_title2);
        trPrint ("PRINT_POSITION_CUSTOMER", 5, col_title2);
        trPrint ("PRINT_LABEL_MATERIAL", 6, col_title2);

        trPrint ("PRINT_LABEL_NUMBER", 8, col_title2);
        trPrint ("PRINT_LABEL_STEEL_DIAMETER", 9, col_title2);
        trPrint ("PRINT_LABEL_STEEL_LENGTH", 10, col_title2);
        trPrint ("PRINT_LABEL_STEEL_WEIGHT", 11, col_title2);

        trPrint ("PRINT_LABEL_PROJECT_NUMBER", 12, col_title2);
        trPrint ("PRINT_LABEL_LIST_NUMBER", 13, col_title2);

        trPrint ("PRINT_LABEL_PROJECT", 12, col_title1);
        trPrint ("PRINT_LABEL_PLAN_NUMBER", 13, col_title1);
        trPrint ("PRINT_LABEL_BUILDINGPART", 14, col_title1);

        // The second delivery address title is printed only when the text resource defines that
        // key.
        if (ATextResource.isKeyValid ("PRINT_LABEL_DELIVERY_ADDRESS_LINE2"))
            trPrint ("PRINT_LABEL_DELIVERY_ADDRESS_LINE2", 15, col_title1);

        int    rs;
        // Position values win; an empty or null list number or building part falls back to the
        // project's value.
        String listNumber = pPosition.getListNumber();
        if ((listNumber == null) || listNumber.isEmpty())
            listNumber = mProject.getListNumber();

        String buildingPart = pPosition.getBuildingPart();
        if ((buildingPart == null) || buildingPart.isEmpty())
            buildingPart = mProject.getBuildingPart();

        setFont (APrint.FONT_DIALOG_BOLD_16);

        // Positionsnummer(n)
        trPrint (pPosition.getPositionName(), 4, col_value2, (byte)3);

        // Kundenposition
        trPrint (pPosition.getCustomerPositionName(), 5, col_value2, (byte)3);

        // Stahl
        setFont (APrint.FONT_DIALOG_PLAIN_10);
        String text = ATextResource.getText ("PRODUCT_NAME_"+stahl.getType());
        // The product text is split at its first hyphen over rows 6 and 7, keeping the hyphen on
        // the second row, so "AB-12" prints "AB" and "-12". A text with no hyphen or with a
        // leading one stays on row 6.
        int index = text.indexOf('-');
        if (index <= 0)
            print (text, 6, col_value2, (byte)3);
        else
        {
            print (text.substring(0, index), 6, col_value2, (byte)3);
            print (text.substring(index), 7, col_value2, (byte)3);
        }

        // Anzahl
        print (String.valueOf (pPosition.getNumberOfPositions()), 8, col_value2, (byte)3);

        // Durchmesser
        print (String.valueOf (pPosition.getD()), 9, col_value2, (byte)3);

        // A non-zero rs is added to the printed length: a length of 1000 with rs 20 prints 1020.
        rs = Module.getReducedLength (pPosition.getD(), pPosition.isStockAnchor());

        // Länge reduziert
        if (rs == 0)
            print (String.valueOf (pPosition.getLength()), 10, col_value2, (byte)3);
        else
            print (String.valueOf (pPosition.getLength()+rs), 10, col_value2, (byte)3);

        // Projektnummer
        print (mProject.getProjectNumber(), 12, col_value2, (byte)3);

        // Listennummer
        print (listNumber, 13, col_value2, (byte)3);

        // Projektbezeichnung
        print (mProject.getProjectName(), 12, col_value1);

        // Planbezeichnung
        print (mProject.getPlanNumber(), 13, col_value1);

        // Bauteil
        print (buildingPart, 14, col_value1);

        // Rahmen
        drawTable (0, col_separator_line, 0, 16);

        // Linie
        drawTable (4, col_separator_line, 50, 0);
        drawTable (6, col_separator_line, 50, 0);
        drawTable (8, col_separator_line, 50, 0);
        drawTable (9, col_separator_line, 50, 0);
        drawTable (10, col_separator_line, 50, 0);
        drawTable (11, col_separator_line, 50, 0);

        // Absender
        drawTable (12, 0, 148, 0, 2);

        // unter dem Absender
        drawTable (13, 0, 148, 0);

        // unter dem Plannummer
        drawTable (14, 0, 148, 0);

        // The scale is saved here and written back after printing, so changes made by centering
        // and printing do not remain on the drawing list.
        double scale = drawingList.getScale ();

        // The default is the shape schema; when shape drawing is enabled, plan 1 is used and the
        // terminators come from the steel itself rather than from its schema.
        int plan = AShapeSchema.PLAN_SCHEMA;
        if (mProperties.isDrawingShape())
            plan = 1;

        // The "__IMAG__" element is hidden while the label prints, and its earlier printable flag
        // is restored right after printElements.
        I_GraphicElement imag = drawingList.getElement ("__IMAG__");
        boolean print_imag = false;

        if (imag != null)
        {
            print_imag = imag.isPrintable();
            imag.setPrintable (false);
        }

        AProduct      ll=null, lr=null;
        if (plan == AShapeSchema.PLAN_SCHEMA)
        {
            AShapeSchema signS = stahl.getShapeSchema();
            ll = signS.getTerminatorBegin ();
            lr = signS.getTerminatorEnd ();
        }
        else
        {
            ll = stahl.getTerminatorBegin ();
            lr = stahl.getTerminatorEnd ();
        }

        // Total weight is (unit weight + both terminator weights) times the number of pieces,
        // rounded: 2.5 + 0.4 + 0.4 with 10 pieces gives 33. A missing terminator adds nothing.
        double muffengewicht=0.0;
        if (ll != null)
            muffengewicht = ll.getWeight();

        if (lr!= null)
            muffengewicht += lr.getWeight();

        // Gewicht
        String d = APrint.FORMAT00.format (Math.round((pPosition.getWeight()+muffengewicht)*pPosition.getNumberOfPositions()));
        print (d, 11, col_value2, (byte)3);

        // These label-specific display flags must be set before printElements and are reset
        // afterwards to fixed values (roll dimension on, angle mode 0, descriptions off, position
        // numbers on), not to the values held before.
        stahl.setDimensionRollPrintable (false);
        stahl.setDimensionAnglePrintable (2);
        if (ll != null)
        {
            ll.setPosNumberDisabled (true);
            ll.setDescriptionEnabled (true);
        }

        if (lr!= null)
        {
            lr.setPosNumberDisabled (true);
            lr.setDescriptionEnabled (true);
        }
        stahl.setDrawMeasureTextOnly (true);

        // testSchema is only called in schema mode, before centering and updating the elements.
        if (plan == AShapeSchema.PLAN_SCHEMA)
            drawingList.testSchema ();

        drawingList.centerFrame ();
        drawingList.updateAllElements ();
        // The drawing fills the area from the cursor of row and column 1, (98 - 2) columns wide
        // and eleven rows high minus one, drawn into mG2 with factor 0.6.
        drawingList.printElements (APrint.getCursorXPos(1),
                                   APrint.getCursorYPos(1),
                                   (int)((col_separator_line-2)*APrint.getColumnWidth()),
                                   (int)(11.0*APrint.getRowHeight()-1.0),
                                   mG2,
                                   plan,
                                   0.6);
        if (imag != null)
            imag.setPrintable (print_imag);

        stahl.setDimensionRollPrintable (true);
        stahl.setDimensionAnglePrintable (0);

        if (ll != null)
        {
            ll.setPosNumberDisabled (false);
            ll.setDescriptionEnabled (false);
        }

        if (lr!= null)
        {
            lr.setPosNumberDisabled (false);
            lr.setDescriptionEnabled (false);
        }
        stahl.setDrawMeasureTextOnly (false);

        // Bit 0 of the steel qualities adds the INOX image at the grid origin.
        if ((stahl.getSteelQualities() & 1) != 0)
        {
            setCursorXPos (0);
            setCursorYPos (0);
            drawImage (Constants.IMAGE_INOX, 0.15);
        }

        drawingList.setScale (scale);

        // Spezial Muffen
        if (isDoppelmuffe (stahl, ll, lr))
        {
            setFont (APrint.FONT_DIALOG_PLAIN_10);
            setColor (Color.black);
            // The tolerance note is placed at column (100 - 5) / 2 = 47 on row 11.
            trPrint ("PRINT_DOPPELMUFFE_TOLERANZ", 11, (col_title2-col_title1)/2, (byte)2);
        }
        // With output device 2 the graphics context is disposed after the label has been drawn.
        if (mOutputDevice == 2)
            mG2.dispose();

        return 1;
    }


//****************************************************************************

    private static boolean isDoppelmuffe (ASteel pSteelShape, AProduct pTerminatorBegin, AProduct pTerminatorEnd)
    {
        // Both terminators are required and must have the same type: "BCD" or "BCX" always
        // qualifies, while "BCW" only does when the steel's process ID is "Fix". Mixed types such
        // as "BCD" with "BCX" return false.
        if ((pTerminatorBegin == null) || (pTerminatorEnd == null))
            return false;

        String   beginType = pTerminatorBegin.getType ();
        String   endType = pTerminatorEnd.getType ();

        if (beginType.equals("BCD") && endType.equals("BCD"))
            return true;

        if (beginType.equals("BCX") && endType.equals("BCX"))
            return true;


        if (beginType.equals("BCW") && endType.equals("BCW") && pSteelShape.getProcessID().equals("Fix"))
            return true;

        return false;
    }
}
