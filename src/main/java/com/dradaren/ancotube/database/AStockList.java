/*
 * Builds stock entries from a position's calculation result and attaches a QR code image to a
 * stock. createStock reads the product description and tube count for the top or bottom table from
 * the position's field list, then fills in fixed defaults. createCodeOfStock drives the static
 * CodeManager in a set order: init, the tags from addCode, the block end, and then image
 * generation.
 */
package com.dradaren.ancotube.database;

import ch.aliter.jALib.coding.CodeManager;

import com.dradaren.ancotube.calculation.CalculationResult;
import com.dradaren.ancotube.util.ADefines;
import com.dradaren.ancotube.util.AncotubeConstants;

import java.awt.image.BufferedImage;
import java.util.Date;
import java.util.Map;
import java.util.Vector;

/**
 * Class AStockList.
 */
@SuppressWarnings("serial")
public class AStockList extends Vector< AStock > implements AncotubeConstants {
    
    /**
     * Creates a stock from Piece
     * 
     * @param pTableType int
     * @param posStock posStock
     * @return stock stock
     */
    public AStock createStock(int pTableType, AStock posStock) {
        
        AStock stock = new AStock();
        // These defaults (an empty product name and an amount of 0) stay in place when the
        // position has two solutions and the ancoTUBE one is not chosen. The stock is still built
        // and returned with them.
        String productName = "";
        int amount = 0;
        //Solutions with Ancotube or only one solution
        if (!posStock.getPosition().hasTwoSolutions() || 
                posStock.getPosition().hasTwoSolutions() && posStock.getPosition().isSolutionWithAncotube()) {
            // Field values are strings. A missing or non-numeric tube count makes Integer.valueOf
            // throw NumberFormatException, and that exception leaves this method uncaught.
            Map < String, String > fieldList = posStock.getPosition().getCalcultaionModule().getCalculationResult().getFieldList();
            // Only a table type of 1 selects the top fields. Any other value, such as 0 or 2,
            // selects the bottom fields.
            if (pTableType == 1) {
                productName = fieldList.get(CalculationResult.FIELD_PROD_DESC_TOP);
                amount = Integer.valueOf( fieldList.get(CalculationResult.FIELD_TUBE_COUNT_TOP));
            } else {
                productName = fieldList.get(CalculationResult.FIELD_PROD_DESC_BOTTOM);
                amount = Integer.valueOf( fieldList.get(CalculationResult.FIELD_TUBE_COUNT_BOTTOM));
            }
        } 
        stock.setAmount(amount);
        stock.setSelected(true);
        stock.setPosition(posStock.getPosition());
        stock.setType(productName);
        stock.setComment( "" );
        stock.setNotation( "ancoTUBE" );
        // The date is the moment of creation, formatted with the shared ADefines formatter.
        stock.setFeDate( ADefines.DATE_FORMATTER.format(new Date()) );
        return stock;
    }

    /**
     * Creates a qr-code for the given stock
     *
     * @param pStock stock
     * @param pRow int
     *
     */
    public void createCodeOfStock(AStock pStock, int pRow) {
        try {  
            // CodeManager is used through static calls, so the tags that addCode writes belong to
            // the code opened by init. The block end has to be added before the 50 by 50 image is
            // generated.
            try {
                CodeManager.init(40, "L");   
                addCode(pStock, pRow);
                CodeManager.addCodeBlockEnd();
                BufferedImage image = CodeManager.generateQRcode(50, 50);
                pStock.setCodeImage(image);
            } catch ( Throwable e ) {   
                System.out.println("shit Classloader = "+e);  
            }
        } catch ( Exception ex ) { 
            ex.printStackTrace();
        }   
    }
    
    /**
     * Add all data to code
     * 
     * @param pStock PositionStock
     * @param pRow int
     */
    private void addCode(AStock pStock, int pRow) {
        
        pStock.addCode();
        // Tags are written in this order: position count, comment, color, position name, amount.
        // The comment is empty for stocks made by createStock.
        CodeManager.addCodeTag('a', pStock.getPositionCount()); // stock position
        CodeManager.addCodeTag('K', pStock.getComment()); // comment
        CodeManager.addCodeTag('L', pStock.getColorStringRGB()); // color
        CodeManager.addCodeTag('b', pStock.getPositionName()); // stock name
        CodeManager.addCodeTag('d', pStock.getAmount()); // stock amount
        
    }
 
}
