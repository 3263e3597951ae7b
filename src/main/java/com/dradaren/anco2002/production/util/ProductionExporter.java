/*
 * Base class that holds resource keys for the captions of export headers and builds the File
 * objects that exports write to. The one-argument form derives the name from the configured export
 * path and passes it to the two-argument form. The two-argument form appends the extension only
 * when it is missing. Only a File object is created; nothing is written to disk here.
 */
package com.dradaren.anco2002.production.util;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;

import com.dradaren.anco2002.AProperties.AProperties;

import java.io.File;

import javax.swing.JOptionPane;

public class ProductionExporter
  {
    /**
     * These keys are public so that subclasses such as HttpMysqlExporter can resolve header
     * captions through ATextResource.
     */
    public static final String CREATION_DATE_KEY = "production.ExcelExporter.creationDate";
    public static final String PROJECT_NUMBER_KEY = "production.ExcelExporter.projectNumber";
    public static final String CUSTOMER_KEY = "production.ExcelExporter.customer";
    public static final String DELIVERY_ADDRESS_KEY = "production.ExcelExporter.deliveryAddress";
    public static final String DELIVERY_LOCATION_KEY = "production.ExcelExporter.deliveryLocation";
    public static final String DELIVERY_DATE_KEY = "production.ExcelExporter.deliveryDate";
    public static final String SHIPMENT_MODE_KEY = "production.ExcelExporter.shipmentMode";

    public static final String ARTICLE_NUMBER_KEY = "production.ExcelExporter.articleNumber";
    public static final String ARTICLE_COUNT_KEY = "production.ExcelExporter.articleCount";
    public static final String SPECIAL_TYPE_KEY = "production.ExcelExporter.specialType";
    public static final String ANCHOR_COUNT_KEY = "production.ExcelExporter.anchorCount";
    public static final String ANCHOR_DIAMETER_KEY = "production.ExcelExporter.anchorDiameter";
    public static final String ANCHOR_LENGTH_KEY = "production.ExcelExporter.anchorLength";
    public static final String MOUNTING_STEEL_TYPE_KEY = "production.ExcelExporter.msType";
    public static final String MOUNTING_STEEL_COUNT_KEY = "production.ExcelExporter.msCount";
    public static final String MOUNTING_STEEL_DIAMETER_KEY = "production.ExcelExporter.msDiameter";
    public static final String MOUNTING_STEEL_LENGTH_KEY = "production.ExcelExporter.msLength";

    public static File createExportFile(String pFileExtension)
      {
        // Assumes the global properties object is an AProperties; any other type throws
        // ClassCastException. "production" is joined with no separator, so the export path must
        // already end with one for the file to land inside that folder.
        AProperties properties = (AProperties) ALibGlobals.getProperties();
        return createExportFile(properties.getExportPath() + "production", pFileExtension);
      }

    public static File createExportFile(String pFileName, String pFileExtension)
      {
        File exportFile = null;
        try
          {
            String exportFileName = null;
            // The comparison ignores case, and the extension must include its dot:
            // ("out/production", ".csv") gives out/production.csv, while ("data.CSV", ".csv")
            // stays data.CSV.
            if(pFileName.toLowerCase().endsWith(pFileExtension.toLowerCase()))
              {
                exportFileName = pFileName;
              }
            else
              {
                exportFileName = pFileName + pFileExtension;
              }
            exportFile = new File(exportFileName);
            return exportFile;
          }
        catch(Exception ex)
          {
            // A null name or extension throws NullPointerException inside the try. It ends up
            // here, a modal error dialog is shown, and the caller gets null instead of a File.
            JOptionPane.showMessageDialog(JOptionPane.getRootFrame(), ATextResource.getText("ERROR_SAVE_DATA"), ATextResource.getText("ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
            return null;
          }
      }
  }
