/*
 * Prints a calculation list of the stock list's positions in two passes, chosen by the mPrintMode
 * field. With mPrintMode -1, createPage only measures. It gives each printable position two table
 * rows, splits the positions into pages, and stores the page start indexes, the page count and the
 * position count in static fields. A later call for a given page uses those fields to pick the
 * slice of the stock list it draws, and the first page also carries a recap of totals and
 * per-steel usage. All calls share this static state, so the layout pass must run before any page
 * is printed.
 */
package com.dradaren.eList.print;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.print.APrint;
import ch.aliter.jALib.production.I_Stock;
import ch.mbh.eList.Defines;
import ch.mbh.eList.database.EListDB;
import ch.mbh.eList.print.PrintDocument;
import ch.mbh.eList.project.I_CustomerPositionDAO;

import com.dradaren.eList.project.CustomerPosition;
import com.dradaren.eList.util.Constants;
import com.dradaren.ironList.elistdb.AProductGroup;
import com.dradaren.ironList.elistdb.ASteel;
import com.dradaren.ironList.project.APosition;

import java.util.Date;
import java.util.Vector;

public class Kalkulationsliste extends PrintDocument
{
  /**
   * Page count from the last layout pass; the print pass returns it and prints it as the total in
   * the page footer.
   */
  static private int mNumberOfPages  =  0;
  /**
   * Entry k is the stock-list index where page k starts, and entry mNumberOfPages is the end
   * marker stockSize, so page k covers the indexes from mPageIndex[k] up to but not including
   * mPageIndex[k+1].
   */
  static private int[] mPageIndex          =  null;    // Liste mit den Seiten-Indexen
  /**
   * Count of positions placed in the layout pass after the art 201 and disabled-box filters, shown
   * in the first page's recap.
   */
  static private int       mNumberOfPositions  =  0;

  /**
   * Returns 0 without printing when the properties hold no stock list; otherwise it lays out or
   * prints page pPageIndex of list 0 and returns the page count.
   */
  public static int create(Integer pPageIndex)
  {
    int pages = 0;


    Vector<I_Stock> stockList = mProperties.getStockList();
    if(stockList == null) return 0;

    pages = createPage(stockList, 0, pPageIndex);

    return pages;
  }

  /**
   * pList selects which list's totals are summed and, when it is 0, turns on the box filter;
   * pPageNumber is zero-based. In the layout pass the method returns right after measuring.
   */
  private static int createPage(Vector<I_Stock> pStockList, int pList, int pPageNumber)
  {
    int i, maxIndex;
    AProductGroup[] list;
    AProductGroup group;
    int len;
    double weight, weight_u, price;
    int lines;
    APosition       pos;
    int colDiameter, colLength, colSteel, colLeft, colRigth, colNumber, colProcessID, colPricePcs, colPriceKg, colWeightPos;
    int tableSize, tableHeaderSize, tableSpace;
    I_CustomerPositionDAO cp;
    I_Stock stock;
    int stockIndex, stockSize;
    int lengthenType;
    int tableSizeWithoutHeader = 0;

    stockSize = pStockList.size();
    // The first stock's position decides the header terminology for the whole document, so the
    // list must not be empty here.
    stock = pStockList.get(0);
    pos = (APosition)stock.getDefaultProjectNode();

    // Terminology "CH" passes false as the last header flag; any other terminology passes true.
    if(pos.getTerminology().equals("CH"))
      createInternHeader(null, "PRINT_KALKULATIONSLISTE", false);
    else
      createInternHeader(null, "PRINT_KALKULATIONSLISTE", true);

    createExternPageHeader();

    setFont(APrint.FONT_DIALOG_BOLD_10);
    print(ATextResource.getText("PRINT_CALC_COMMENT")+Defines.DATE_FORMATTER.format(new Date()), "50", (byte)2);
    setFont(APrint.FONT_DIALOG_PLAIN_10);

    // Durchlauf zur Ermittlung der Seitenaufteilung
    if(mPrintMode == -1) {
      // Read before the recap and the table gap are printed, this becomes the table room of every
      // page after the first.
      tableSizeWithoutHeader = getTableSize();
      // Reset so the count below starts fresh; the recap printed in this same pass therefore shows
      // 0, while the print pass shows the counted value.
      mNumberOfPositions = 0;
    }

    //
    // Rekapitulation nur auf der ersten Seite
    //
    if(pPageNumber == 0) {
      createTab("col0", 0);
      createTab("value0", 140);

      createTab("diam", 110);
      createTab("length", 160);
      createTab("weigth", 260);
      createTab("price", 345);
      createTab("valid", 405);
      createTab("lz", 480);

      newLine();
      setFont(APrint.FONT_DIALOG_BOLD_10);
      trPrintUL("PRINT_REKAPITULATION", "col0");
      newLine();
      setFont(APrint.FONT_DIALOG_PLAIN_10);
      trPrint("PRINT_NUMBER_OF_POSITIONS");
      print(String.valueOf(mNumberOfPositions), "value0");
      newLine();
      trPrint("PRINT_WEIGHT_TOTAL");
      lengthenType = mProperties.getLengthenType();

      // Lengthen type 2 selects the theoretical values here and in every sum and per-position
      // value below.
      if(lengthenType == 2)
         print(APrint.FORMAT_00.format(mProperties.getTheoreticalWeightTotal(pList)) + " kg", "value0");
        else
          print(APrint.FORMAT_00.format(mProperties.getWeightTotal(pList))+" kg", "value0");
      newLine(2.0);

      //
      // Stahlarten
      //
      setFont(APrint.FONT_DIALOG_BOLD_10);
      trPrintUL("PRINT_MATERIAL", "col0");
      trPrintUL("PRINT_MATERIAL_DIAMETER", "diam");
      trPrintUL("PRINT_MATERIAL_LENGTH_TOTAL", "length");
      trPrintUL("PRINT_MATERIAL_WEIGHT_TOTAL", "weigth");
      trPrintUL("PRINT_MATERIAL_PRICE", "price");
      trPrintUL("PRINT_MATERIAL_LZ", "lz");

      setFont(APrint.FONT_DIALOG_PLAIN_10);
      
      list = EListDB.getSteelGroups();
      ASteel steel;
      for ( int l = 0; l < list.length; l++) {
        group   =  list[l];
        maxIndex =  group.size();
        for ( i = 0; i < maxIndex; i++) {
          steel = (ASteel)group.get( i);
          len = 0;
          weight = 0.0;
          lengthenType = mProperties.getLengthenType();
          if (lengthenType == 2)
          {
            len    = steel.getTotalTheoreticalLength( pList, 0);
            weight = steel.getTotalTheoreticalWeight( pList, 0);
          }
          else {
            len    = steel.getTotalLength( pList, 0);
            weight = steel.getTotalWeight( pList, 0);
          }
          // Steels with no length in this list are left out of the recap.
          if (len > 0) {
            newLine();
            print(ATextResource.getText("PRODUCT_NAME_"+steel.getType()));
            print(APrint.FORMAT0000.format( steel.getD()), "diam");
            // Length is divided by 1000 before printing, so 12500 prints as 12.50.
            print(APrint.FORMAT_00.format( len / 1000.0), "length");
            print(APrint.FORMAT_00.format( weight), "weigth");
            print(APrint.FORMAT_000.format( steel.getVP()), "price");
            print(group.getVPDateFrom(), "valid");
            print(APrint.FORMAT_00.format( steel.getLZ()), "lz");
          }
        }
      }

    }

    //
    // Print use of steels for the document
    //

    tableSpace = 2;
    newLine(tableSpace);
    tableHeaderSize = 3;
    // Rows left for the table on this page, which on the first page comes after the recap.
    tableSize = makeTable(185);
    // Later pages also start with the two-line gap, so it is taken off their table room as well.
    tableSizeWithoutHeader -= tableSpace;
    if(mPrintMode == -1) {
      mNumberOfPages = 1;
      // At least two slots, so a single page still has room for its start entry and the end
      // marker.
      if (stockSize <= 1) mPageIndex = new int[2];
      else                mPageIndex = new int[stockSize];
      mPageIndex[0] = 0;
      stockIndex = tableHeaderSize;
      for ( i = 0; i < stockSize; i++) {
        stock = pStockList.get(i);
        pos = (APosition)stock.getDefaultProjectNode();
        // Art 201 positions are skipped, and so are list-0 C-box positions whose customer position
        // has the box disabled. The print loop applies the same filters so its rows line up with
        // this layout.
        if (pos.getArt() != 201) {
          if(pList == 0) {
            if(pos.getApplicationOption() == Constants.ELIST_BARON_C_BOX) {
              cp = pos.getCustomerPosition();
              if(cp != null) {
                if(!((CustomerPosition)cp).isBoxEnabled()) continue;
              }
            }
          }
          // Every counted position takes two rows, stored on the position for the print pass to
          // read back.
          lines = 2;
          pos.setLinesInCalculation(lines);
          stockIndex += lines;
          // With a first-page tableSize of 20, rows end at 5, 7 … 19, so the ninth position
          // reaches 21 and starts page two at its stock index i, restarting at row 5 below the
          // header.
          if (stockIndex > tableSize) {
            // The array holds one start index per page plus a closing end marker. It grows when
            // the new page's start would leave no slot for the end marker.
            if (mPageIndex.length <= mNumberOfPages + 1) {
              int[] newPageIndex = new int[mNumberOfPages + 2];
              System.arraycopy( mPageIndex, 0, newPageIndex, 0, mPageIndex.length);
              mPageIndex = newPageIndex;
            }
            mPageIndex[mNumberOfPages] = i;
            // Pages after the first use the room measured without the recap.
            tableSize = tableSizeWithoutHeader;
            stockIndex = tableHeaderSize + lines;
            mNumberOfPages += 1;
          }
          mNumberOfPositions++;
        }
      }
      // The closing end marker makes the last page's loop stop at the list end.
      mPageIndex[mNumberOfPages] = stockSize;
      return mNumberOfPages;
    }

    colDiameter  =  15;
    colLength    =  23;
    colSteel     =  38;
    colLeft      =  63;
    colRigth     =  87;
    colNumber    = 111;
    colProcessID = 123;
    colPricePcs  = 132;
    colPriceKg   = 151;
    colWeightPos = 166;

    // The three header rows are filled with the header color before their labels are printed over
    // them.
    fillTable(0, 0, 185, tableHeaderSize, Defines.COLOR_PRINT_TABLE_HEADER);

    setFont(APrint.FONT_DIALOG_BOLD_8);
    trPrint("PRINT_CALC_TABLE_POSITION", 0, 0);
    trPrint("PRINT_CALC_TABLE_DIAMETER", 0, colDiameter);
    trPrint("PRINT_CALC_TABLE_MM", 2, colDiameter-1);
    trPrint("PRINT_CALC_TABLE_LENGTH", 0, colLength);
    trPrint("PRINT_CALC_TABLE_MM", 2, colLength);
    trPrint("PRINT_CALC_TABLE_STEEL", 0, colSteel);
    trPrint("PRINT_CALC_TABLE_LEFT", 0, colLeft);
    trPrint("PRINT_CALC_TABLE_RIGTH", 0, colRigth);
    trPrint("PRINT_CALC_TABLE_NUMBER", 0, colNumber);
    trPrint("PRINT_CALC_TABLE_PCS", 2, colNumber);
    trPrint("PRINT_CALC_TABLE_PROCESS_ID", 0, colProcessID);
    print("("+ATextResource.getText("PRINT_CALC_TABLE_PRICE")+")", 0, colPricePcs);
    setFont(APrint.FONT_DIALOG_BOLD_10);
    trPrint("PRINT_CALC_TABLE_LZ", 1, colPricePcs);

    setFont(APrint.FONT_DIALOG_BOLD_8);
    trPrint("PRINT_CALC_TABLE_PRICE_PCS", 2, colPricePcs);
    trPrint("PRINT_CALC_TABLE_PRICE", 0, colPriceKg);
    trPrint("PRINT_CALC_TABLE_LZ", 1, colPriceKg);
    trPrint("PRINT_CALC_TABLE_PRICE_KG", 2, colPriceKg);
    trPrint("PRINT_CALC_TABLE_WEIGHT", 0, colWeightPos);
    trPrint("PRINT_CALC_TABLE_WEIGHT_PCS", 1, colWeightPos);
    trPrint("PRINT_CALC_TABLE_WEIGHT_POS", 2, colWeightPos);
    setFont(APrint.FONT_DIALOG_PLAIN_10);

    // Frame for the whole table and the header, then full-height boxes over alternating column
    // spans, which draw the separators between neighbouring columns.
    drawTable(0, 0, 185, tableSize);
    drawTable( 0, 0, 185, tableHeaderSize);
    drawTable( 0, colDiameter, colLength    - colDiameter, tableSize);
    drawTable( 0, colSteel,    colLeft      - colSteel,    tableSize);
    drawTable( 0, colRigth,    colNumber    - colRigth,    tableSize);
    drawTable( 0, colProcessID, colPricePcs  - colProcessID,  tableSize);
    drawTable( 0, colPriceKg, colWeightPos - colPriceKg,  tableSize);

    // Requires the layout pass to have filled mPageIndex; the next entry is either the next page's
    // start or the end marker.
    int indexOfNextPage = mPageIndex[pPageNumber+1];
    
    i = mPageIndex[pPageNumber];
    stockIndex = tableHeaderSize;
    for ( ; i < stockSize && i < indexOfNextPage; i++)
    {
      int lineBegin, lineEnd;

      lineBegin = 0;
      lineEnd = 0;


      stock = pStockList.get(i);
      pos = (APosition)stock.getDefaultProjectNode();
      if (pos.getArt() != 201) {
        if(pList == 0) {
          if(pos.getApplicationOption() == Constants.ELIST_BARON_C_BOX) {
            cp = pos.getCustomerPosition();
            if(cp != null) {
              if(!((CustomerPosition)cp).isBoxEnabled()) continue;
            }
          }
        }
        // Set to 2 by the layout pass; stockIndex advances by it after each row pair.
        lines = pos.getLinesInCalculation();   // Anzahl benötigter Zeilen
        len = 0;
        weight = 0.0;
        weight_u = 0.0;
        price = 0.0;

        lengthenType = mProperties.getLengthenType();
        if(lengthenType == 2)
        {
          weight = pos.getTheoreticalWeight();
          len = pos.getTheoreticalLength();
          price = pos.getTheoreticalPrice();
        }
        else
        {
          weight = pos.getWeight();
          len = pos.getLength();
          price = pos.getPrice();
        }

        print(pos.getPositionName(), stockIndex, 0);
        print(APrint.FORMAT0000.format( pos.getD()), stockIndex, colDiameter);
        print(APrint.FORMAT0000.format( len), stockIndex, colLength);
        String steelType = ATextResource.getText("PRODUCT_NAME_"+pos.getSteelType());
        // A steel name with a dash after its first character is split over two rows, with the dash
        // kept on the second part: "AB-CD" prints "AB" and then "-CD". A name with no dash, or a
        // dash at index 0, stays on one row.
        int index = steelType.indexOf('-');
        if(index <= 0) print(steelType, stockIndex, colSteel);
        else {
          print(steelType.substring(0, index), stockIndex, colSteel);
          print(steelType.substring(index), stockIndex+1, colSteel);
        }
        // A trap article takes the first row and pushes the begin terminator to the second;
        // without a trap the terminator uses the first row. The right side works the same way
        // through lineEnd.
        if(pos.getTrapBegin() != null) {
          print(pos.getTrapBegin().getArticleNumber(), stockIndex, colLeft);
          lineBegin = 1;
        }
        if(pos.getTerminatorBegin() != null) {
          String artNr = pos.getTerminatorBegin().getArticleNumber();
          // A terminator without an article number falls back to its type.
          if(artNr == null || artNr.length() == 0) artNr = pos.getTerminatorBegin().getType();
          print(artNr, stockIndex+lineBegin, colLeft);
          // Terminator weights are added to the printed weights but not to the price.
          weight_u += pos.getTerminatorBegin().getWeight();
        }
        if(pos.getTrapEnd() != null) {
          String artNr = pos.getTrapEnd().getArticleNumber();
          print(artNr, stockIndex, colRigth);
          lineEnd = 1;
        }
        if(pos.getTerminatorEnd() != null) {
          String artNr = pos.getTerminatorEnd().getArticleNumber();
          if(artNr == null || artNr.length() == 0) artNr = pos.getTerminatorEnd().getType();
          print(artNr, stockIndex+lineEnd, colRigth);
          weight_u += pos.getTerminatorEnd().getWeight();
        }
        print(APrint.FORMAT0000.format( pos.getNumberOfPositions()), stockIndex, colNumber);
        print(pos.getProcessID(), stockIndex, colProcessID);
        print("("+APrint.FORMAT_00.format(price)+")", stockIndex, colPricePcs);
        setFont(APrint.FONT_DIALOG_BOLD_10);
        // The surcharge is LZ times the piece weight; the bold second row shows price plus
        // surcharge.
        double lz = pos.getLZ()*weight;
        print(APrint.FORMAT_00.format(price+lz), stockIndex+1, colPricePcs);
        setFont(APrint.FONT_DIALOG_PLAIN_10);
        // Per-kg prices divide by the position weight alone, without the terminators.
        print(APrint.FORMAT_00.format(price/weight), stockIndex, colPriceKg);
        print(APrint.FORMAT_00.format((price+lz)/weight), stockIndex+1, colPriceKg);
        // Example: weight 2.50 with terminators of 0.30 and 0.20 prints 3.00 per piece and, for 4
        // pieces, 12.00 for the position.
        print(APrint.FORMAT_00.format(weight+weight_u), stockIndex, colWeightPos);
        print(APrint.FORMAT_00.format((weight+weight_u)*pos.getNumberOfPositions()), stockIndex+1, colWeightPos);
        stockIndex += lines;
        // Horizontal rule under the finished row pair.
        drawTable(stockIndex, 0, 185, 0);
      }
    }
    lengthenType = mProperties.getLengthenType();
    if(lengthenType == 2)
      trPrint("PRINT_ELIST_LEGEND_THEORETICAL", "col0");
    else trPrint("PRINT_ELIST_LEGEND_TRUE", "col0");
    // Page numbers print one-based, and the total comes from the layout pass.
    print(ATextResource.getText("PRINT_ELIST_PAGE_NUMBER")+(pPageNumber+1)+"/"+mNumberOfPages, "100", (byte)3);
    return mNumberOfPages;
  }
}
