/*
 * Builds export text from the global stock list, adding one tab-separated line per selected stock
 * that is not yet exported. The lines are appended to the buffer supplied by the production job. A
 * failed rule throws an Exception whose message comes from the text resources, so no partial text
 * is returned.
 */
package com.dradaren.eList.production.util;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.production.I_Stock;

import com.dradaren.ironList.production.dao.AStock;
import com.dradaren.ironList.properties.dao.AProperties;
import com.dradaren.pps.util.ProductionJob;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * builds the production export data for the selected stock records
 */
public class HttpMysqlExporter {
    private static final String ERROR_FE_NOT_UNIQUE_KEY = "ERROR_PRODUCTION_FE_NOT_UNIQUE";
    private static final String ERROR_FE_NOT_DEFINED_KEY = "ERROR_PRODUCTION_FE_NOT_DEFINED";
    private static final String ERROR_NO_POSITIONS_KEY = "ERROR_PRODUCTION_NO_POSITIONS";

    /**
     * exports selected, not yet exported position data as tab separated lines
     *
     * @return the export data, or null if there is no stock list
     */
    public static String export(ProductionJob pProductionJob) throws Exception {
        AProperties properties = (AProperties)ALibGlobals.getProperties();

        Vector<I_Stock> stockList = properties.getStockList();
        // With no stock list there is nothing to check, and null is returned instead of an error.
        if ( stockList == null )
            return null;

        Set<String> feNumberList = new HashSet<>();
        StringBuffer buffer = pProductionJob.createHttpDataBuffer();
        int numberOfPositions = 0;
        for( I_Stock iStock : stockList ) {
            if ( iStock.isSelected() && !iStock.isExported() ) {
                AStock stock = (AStock)iStock;

                int feNumber = stock.getFeNumber();
                int feRNumber = stock.getFeRNumber();

                // The number pair is a key that must be unique among exported stocks: 12 and 3
                // give 12/3, and a second stock with 12/3 aborts the export with that key in the
                // message.
                String fe = feNumber + "/" + feRNumber;
                if ( !feNumberList.add(fe) ) {
                    Exception ex = new Exception(String.format(ATextResource.getText(ERROR_FE_NOT_UNIQUE_KEY), fe));
                    throw ex;
                }

                // This runs after the duplicate check, so the first stock with Fe number 0 fails
                // here and its position is named.
                if ( feNumber == 0 ) {
                    Exception ex = new Exception(String.format(ATextResource.getText(ERROR_FE_NOT_DEFINED_KEY), stock.getPositionName()));
                    throw ex;
                }

                String tB = stock.getTerminatorBeginType();
                // A missing terminator type is written as an empty field rather than as null text.
                if ( tB == null)
                    tB = "";
                String tE = stock.getTerminatorEndType();
                if ( tE == null)
                    tE = "";

                // Each line has fifteen fields, each followed by a tab, starting with the
                // REINFORCEMENT marker and ending with a newline.
                buffer.append("REINFORCEMENT\t");

                buffer.append(stock.getPositionName() + "\t");
                buffer.append(feNumber + "\t");
                buffer.append(feRNumber + "\t");
                buffer.append(stock.getArticleNumber() + "\t");
                buffer.append(stock.getAmount() + "\t");
                buffer.append(stock.getWeight() + "\t");
                buffer.append(stock.getType() + "\t");
                buffer.append(stock.getDiameter() + "\t");
                buffer.append(stock.getLength() + "\t");
                buffer.append(stock.getBendingCount() + "\t");
                buffer.append(tB + "\t");
                buffer.append(stock.getTerminatorBeginArticleNumber() + "\t");
                buffer.append(tE + "\t");
                buffer.append(stock.getTerminatorEndArticleNumber() + "\t");

                ++numberOfPositions;
                buffer.append("\n");
            }
        }

        // Finishing with no line written, for example when every selected stock is already
        // exported, is also an error.
        if ( numberOfPositions == 0 ) {
            throw new Exception(ATextResource.getText(ERROR_NO_POSITIONS_KEY));
        }

        return buffer.toString();
    }
}
