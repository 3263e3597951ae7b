/*
 * Turns the selected, not yet exported stock positions of the global stock list into tab-separated
 * text rows, one line per position, appended to the data buffer that the production job supplies.
 * Every row first passes checks: its Fe and R number pair must be unique across the export, and
 * its Fe number must not be 0. Product ids 0, 1, 2 and 9 write the ANCOPLUS column layout, which
 * takes its article number from createAncoplusArticleNumber, and id 3 writes the shorter ZEUS
 * layout. A broken rule, or having no accepted position at all, throws an Exception with a
 * localized message. The private header writers put '#'-prefixed caption lines on a writer, using
 * keys inherited from ProductionExporter.
 */
package com.dradaren.anco2002.production.util;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.production.I_Stock;

import com.dradaren.anco2002.ADatabase.AAncoPLUS;
import com.dradaren.anco2002.APrint.AStock;
import com.dradaren.anco2002.APrint.AStockList;
import com.dradaren.pps.util.ProductionJob;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

public class HttpMysqlExporter extends ProductionExporter
  {

    /**
     * These are keys of localized messages; the not-unique and the two not-defined texts are used
     * as String.format patterns that receive the Fe pair or the position name.
     */
    private static final String ERROR_FE_NOT_UNIQUE_KEY = "production.error.feNotUnique";
    private static final String ERROR_FE_AP_NOT_DEFINED_KEY = "production.error.feAncoplusNotDefined";
    private static final String ERROR_FE_ZEUS_NOT_DEFINED_KEY = "production.error.feZeusNotDefined";
    private static final String ERROR_NO_POSITIONS_KEY = "production.error.noPositions";
    

    /**
     * Returns null when there is no stock list at all, so callers must tell this case apart from
     * the exception thrown when nothing was selected.
     */
    public static String export(ProductionJob pProductionJob) throws Exception
      {
        Vector<I_Stock> stockList = AStockList.getStockList();
  
        if(stockList == null)
          {
            return null;
          }
        Set<String> feNumberList = new HashSet<String>();
        
        // Rows are appended after whatever the job's buffer already holds, and that content is
        // part of the returned string.
        StringBuffer buffer = pProductionJob.createHttpDataBuffer();

        // Positionen speichern und auf Richtigkeit testen
        int numberOfPositions = 0;
        for(I_Stock listedStock : stockList)
          {
            if(listedStock.isSelected() && !listedStock.isExported())
              {
                // The cast assumes every listed stock is an AStock; any other I_Stock
                // implementation throws ClassCastException here.
                AStock stock = (AStock) listedStock;
                
                int feNumber = stock.getFeNumber();
                int feRNumber = stock.getFeRNumber();
                // The uniqueness key joins both numbers, e.g. Fe 12 with R 3 gives "12/3", so 12/3
                // and 12/4 may both appear but a second 12/3 fails. The check runs before the
                // product switch, so it covers ANCOPLUS and ZEUS positions together.
                String fe = feNumber + "/" + feRNumber;
                
                // checken, ob die Fe-Nummer nicht mehrfach auftritt
                if(!feNumberList.add(fe))
                  {
                    // Fe-Nummer kommt mehrfach vor
                    Exception ex = new Exception(String.format(ATextResource.getText(ERROR_FE_NOT_UNIQUE_KEY), fe));
                    throw ex;
                  }
                
                // Both layouts demand a nonzero Fe number, but an R number of 0 is accepted.
                int productId = stock.getProduct();
                switch(productId)
                  {
                    case 0:
                    case 1:
                    case 2:
                    case 9:
                      {
                        // A+
                        if(feNumber == 0)
                          {
                            // keine Fe-Nummer eingetragen
                            
                            Exception ex = new Exception(String.format(ATextResource.getText(ERROR_FE_AP_NOT_DEFINED_KEY), stock.getPositionName()));
                            throw ex;
                          }
                        buffer.append("ANCOPLUS\t");
                        buffer.append(stock.getPositionName() + "\t");
                        buffer.append(feNumber + "\t");
                        buffer.append(feRNumber + "\t");
                        buffer.append(createAncoplusArticleNumber(stock) + "\t");
                        buffer.append(stock.getAmount() + "\t"); // Positionsmenge
                        buffer.append(stock.getWeight() + "\t");// Gewicht pro Teil

                        buffer.append(stock.getAnchorsProAncoplus() + "\t");// Ankeranzahl
                        buffer.append(stock.getDA() + "\t");// Ankerdurchmesser
                        buffer.append(stock.getH() + "\t");// Ankermass H
                        // The five mounting-steel columns depend on the ME type: A writes 0 into
                        // both U columns, B repeats length L and the total length there, and C
                        // adds the product's U value to each.
                        String meType = stock.getMeType();
                        if(meType.equals("A"))
                          {
                            // Typ A
                            buffer.append(stock.getMeDiameter() + "\t");// Durchmesser
                            buffer.append(stock.getMeLength() + "\t");// Masse L
                            buffer.append("0" + "\t");// Masse U
                            buffer.append(stock.getTrueMeLength() + "\t");// Gesamtlaenge
                            buffer.append("0" + "\t");// Gesamtlaenge mit U
                          }
                        else if(meType.equals("B"))
                          {
                            // Typ B
                            buffer.append(stock.getMeDiameter() + "\t");// Durchmesser
                            buffer.append(stock.getMeLength() + "\t");// Masse L
                            buffer.append(stock.getMeLength() + "\t");// Masse U
                            buffer.append(stock.getTrueMeLength() + "\t");// Gesamtlaenge
                            buffer.append(stock.getTrueMeLength() + "\t");// Gesamtlaenge mit U
                          }
                        else if(meType.equals("C"))
                          {
                            // Typ C
                            buffer.append(stock.getMeDiameter() + "\t");// Durchmesser
                            // Only type C reads the product object, which must be an AAncoPLUS to
                            // supply U.
                            AAncoPLUS ap = (AAncoPLUS )stock.getProductObject();
                            buffer.append(stock.getMeLength() + "\t");// Masse L
                            buffer.append( (stock.getMeLength() + ap.getU()) + "\t");// Masse U
                            buffer.append(stock.getTrueMeLength() + "\t");// Gesamtlaenge
                            buffer.append( (stock.getTrueMeLength() + ap.getU()) + "\t");// Gesamtlaenge mit U
                          }
                        else if(meType.equals("D"))
                          {
                            // Typ D
                            // TODO D-Typ Werte einfuegen
                          }
                      }
                      break;
                    case 3:
                      {
                        // ZEUS
                        if(feNumber == 0)
                          {
                            // noch keine Fe-Nummer eingetragen
                            
                            Exception ex = new Exception(String.format(ATextResource.getText(ERROR_FE_ZEUS_NOT_DEFINED_KEY), stock.getPositionName()));
                            throw ex;
                          }
                        buffer.append("ZEUS\t");
                        buffer.append(stock.getPositionName() + "\t");
                        buffer.append(feNumber + "\t");
                        buffer.append(feRNumber + "\t");
                        buffer.append(stock.getType() + "\t");
                        buffer.append(stock.getAmount() + "\t"); // Positionsmenge
                      }
                  }
                numberOfPositions++;
                // Every field above ends with a tab, so each row ends with a tab directly followed
                // by this newline.
                buffer.append("\n");
              }
          }

        // This is also reached when the list is empty, or when every position is unselected or
        // already exported.
        if(numberOfPositions == 0)
          {
            // keine Positionen angewaehlt
            Exception ex = new Exception(ATextResource.getText(ERROR_NO_POSITIONS_KEY));
            throw ex;
          }

        return buffer.toString();
      }
    
    public static String createAncoplusArticleNumber(AStock pStock)
      {
        // A suffix is added only for ME types A and C; for example, type 80302 with ME type B is
        // returned unchanged as 80302.
        String articleNumber = pStock.getType();
        String meType = pStock.getMeType();
        if(meType.equals("A"))
          {
            // 80302e
            articleNumber = articleNumber + "e";
          }
        else if(meType.equals("C"))
          {
            // 80302u
            articleNumber = articleNumber + "u";
          }
        return articleNumber;
      }

    /**
     * Writes one '#'-prefixed line of tab-separated, localized captions for the project fields;
     * the job argument is not read.
     */
    private static void createGlobalHeader(BufferedWriter pBW, ProductionJob pProductionJob) throws IOException
      {
        pBW.write("#");
        pBW.write("PRJ\t");
        pBW.write(ATextResource.getText(CREATION_DATE_KEY) + "\t");
        pBW.write(ATextResource.getText(PROJECT_NUMBER_KEY) + "\t");
        pBW.write(ATextResource.getText(CUSTOMER_KEY) + "\t");
        pBW.write(ATextResource.getText(DELIVERY_ADDRESS_KEY) + "\t");
        pBW.write(ATextResource.getText(DELIVERY_LOCATION_KEY) + "\t");
        pBW.write(ATextResource.getText(DELIVERY_DATE_KEY) + "\t");
        pBW.write(ATextResource.getText(SHIPMENT_MODE_KEY) + "\t");
        pBW.newLine();
      }

    /**
     * Writes the '#'-prefixed caption line for ANCOPLUS rows, with each caption followed by a tab.
     */
    private static void createAncoplusHeader(BufferedWriter pBW, ProductionJob pProductionJob) throws IOException
      {
        pBW.write("#");
        pBW.write("ANCOPLUS\t");
        pBW.write(ATextResource.getText(ARTICLE_NUMBER_KEY) + "\t");
        pBW.write(ATextResource.getText(ARTICLE_COUNT_KEY) + "\t");
        pBW.write(ATextResource.getText(SPECIAL_TYPE_KEY) + "\t");
        pBW.write(ATextResource.getText(ANCHOR_COUNT_KEY) + "\t");
        pBW.write(ATextResource.getText(ANCHOR_DIAMETER_KEY) + "\t");
        pBW.write(ATextResource.getText(ANCHOR_LENGTH_KEY) + "\t");
        pBW.write(ATextResource.getText(MOUNTING_STEEL_TYPE_KEY) + "\t");
        pBW.write(ATextResource.getText(MOUNTING_STEEL_DIAMETER_KEY) + "\t");
        pBW.write(ATextResource.getText(MOUNTING_STEEL_LENGTH_KEY) + "\t");
        pBW.write(ATextResource.getText(MOUNTING_STEEL_LENGTH_KEY) + "\t");
        pBW.newLine();
      }

    /**
     * Writes the '#'-prefixed caption line for ZEUS rows, with the article number and count
     * captions only.
     */
    private static void createZeusHeader(BufferedWriter pBW, ProductionJob pProductionJob) throws IOException
      {
        pBW.write("#");
        pBW.write("ZEUS\t");
        pBW.write(ATextResource.getText(ARTICLE_NUMBER_KEY) + "\t");
        pBW.write(ATextResource.getText(ARTICLE_COUNT_KEY) + "\t");
        pBW.newLine();
      }

  }
