/*
 * Writes a production job to an .xls workbook along one of two paths. In Zeus stocklist mode the
 * user picks a target in a save dialog, APrintZeusStocklist fills the sheets, and the workbook is
 * written there. Otherwise a single sheet gets a styled header row from createTableHeader, then
 * one row per selected stock; each row repeats the job fields and adds anchor and ME columns for
 * some product codes. The static mWorkbook is shared by both methods, so it must be assigned
 * before the header is built. Any exception is printed, the error log is shown, and null is
 * returned.
 */
package com.dradaren.anco2002.production.util;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.production.I_Stock;

import com.dradaren.anco2002.ADatabase.AAncoPLUS;
import com.dradaren.anco2002.APrint.APrintZeusStocklist;
import com.dradaren.anco2002.APrint.AStock;
import com.dradaren.anco2002.APrint.AStockList;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.filter.AExcelFileFilter;
import com.dradaren.pps.util.ProductionJob;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import javax.swing.JFileChooser;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.FillPatternType;

public class ExcelExporter extends ProductionExporter
{
  /**
   * Palette index passed to setFillForegroundColor for the header cells; changing it changes only
   * their fill.
   */
  private static final short COLOR_HEADER = 44;
  
  /**
   * Replaced on every export. createTableHeader reads it to create its cell style, so it must hold
   * the current workbook before that call.
   */
  private static HSSFWorkbook mWorkbook = null;

  /**
   * Returns the written file, or null when the save dialog is cancelled or any exception is
   * caught.
   */
  public static File createExcelFile(ProductionJob pProductionJob)
  {
    try
    {
      File exportFile = null;
      String sheetName = null;
      if (pProductionJob.getExportMode() == ProductionJob.EXPORT_MODE_ZEUS_STOCKLIST)
      {
        AProperties properties = (AProperties) ALibGlobals.getProperties();
        // The configured export path plus "/production/" is preselected in the dialog.
        String defaultFile = properties.getExportPath() + "/production/";

        JFileChooser fileChooser = new JFileChooser();
        if (defaultFile != null && defaultFile.length() > 0)
        {
          fileChooser.setSelectedFile(new File(defaultFile));
        }
        fileChooser.setDialogTitle(ATextResource.getText("TITLE_EXPORT_DATA"));
        fileChooser.setMultiSelectionEnabled(false);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        fileChooser.addChoosableFileFilter(new AExcelFileFilter());

        int returnVal = fileChooser.showSaveDialog(ALibGlobals.getFrame());
        // Only an explicit cancel ends the export; any other dialog result continues with the
        // selected file.
        if (returnVal == JFileChooser.CANCEL_OPTION)
          return null;
        defaultFile = (fileChooser.getSelectedFile()).toString();
        mWorkbook = new HSSFWorkbook();
        APrintZeusStocklist.createExcelSheets(mWorkbook);
        // The chosen path and the extension are handed to the inherited helper to get the target
        // file.
        exportFile = createExportFile(defaultFile, ".xls");
        FileOutputStream fileOut = new FileOutputStream(exportFile);
        mWorkbook.write(fileOut);
        fileOut.close();
        return exportFile;
      }
      // The file and its stream are opened before any row exists. If the stock list is null, the
      // stream is closed without writing a workbook and that file is still returned.
      exportFile = createExportFile(".xls");
      sheetName = "Auftragsbearbeitung";
      FileOutputStream fileOut = new FileOutputStream(exportFile);
      mWorkbook = new HSSFWorkbook();
      HSSFSheet sheet = mWorkbook.createSheet(sheetName);
      // Row 0 holds the header, so data rows start at 1.
      short rowNumber = 0;
      
      HSSFRow row = sheet.createRow(rowNumber);
      createTableHeader(row, pProductionJob); 
        
      Vector<I_Stock> stockList = AStockList.getStockList();
      if (stockList == null)
      {
        fileOut.close();
        return exportFile;
      }
      // Stocks that are not selected are skipped. Each remaining entry is cast to AStock.
      for (I_Stock stock_ : stockList)
      {
        if (!stock_.isSelected())
          continue;
        AStock stock = (AStock) stock_;
        rowNumber++;
        row = sheet.createRow(rowNumber); 
        // Columns 0 to 8 follow the header order: job creation date, project number, customer,
        // delivery address, location, finished date (under the delivery date heading), shipment
        // mode, article type and amount.
        short col = 0;
        
        row.createCell(col).setCellValue(pProductionJob.getCreationDate());
        col++;
        row.createCell(col).setCellValue(pProductionJob.getCustomerProjectNumber());
        col++;
        row.createCell(col).setCellValue(pProductionJob.getCustomerName());
        col++;
        row.createCell(col).setCellValue(pProductionJob.getDeliveryAddress());
        col++;
        row.createCell(col).setCellValue(pProductionJob.getDeliveryLocation());
        col++;
        row.createCell(col).setCellValue(pProductionJob.getFinishedDate());
        col++;
        row.createCell(col).setCellValue(pProductionJob.getShipmentMode());
        col++;
        row.createCell(col).setCellValue(stock.getType());
        col++;
        row.createCell(col).setCellValue(stock.getAmount());
        // Only product codes 0, 1, 2 and 9 get columns beyond the amount; other products end at
        // column 8.
        switch (stock.getProduct())
        {
          // Nur für diese Produkte werden Anker- und ME-Angaben exportiert
          case 0:
          case 1:
          case 2:
          case 9:
          {
            // Columns 9 to 11 hold anchors per item, DA and H, under the anchor count, diameter
            // and length headings.
            col++;
            row.createCell(col).setCellValue(stock.getAnchorsProAncoplus());
            col++;
            row.createCell(col).setCellValue(stock.getDA());
            col++;
            row.createCell(col).setCellValue(stock.getH());
            String meType = stock.getMeType();
            // Keeps column 11 so the second row for type C can restart its ME cells in the same
            // columns.
            short meCol = col;
            if (meType.equals("A"))
            {
              col++;
              // The ME count column gets 1 for type A and 2 for type B, followed by diameter and
              // length in columns 13 and 14.
              row.createCell(col).setCellValue(1);
              col++;
              row.createCell(col).setCellValue(stock.getMeDiameter());
              col++;
              row.createCell(col).setCellValue(stock.getMeLength());
            }
            else if (meType.equals("B"))
            {
              col++;
              row.createCell(col).setCellValue(2);
              col++;
              row.createCell(col).setCellValue(stock.getMeDiameter());
              col++;
              row.createCell(col).setCellValue(stock.getMeLength());
            }
            else if (meType.equals("C"))
            {
              col++;
              row.createCell(col).setCellValue(1);
              col++;
              row.createCell(col).setCellValue(stock.getMeDiameter());
              col++;
              row.createCell(col).setCellValue(stock.getMeLength());

              // Zweite Zeile mit um U verlängerter ME-Länge
              AAncoPLUS ap = (AAncoPLUS) stock.getProductObject();
              // Type C adds an extra row holding only columns 12 to 14, with count 1 and a length
              // extended by U. For example, length 100 and U 20 give 120. Columns 0 to 11 of that
              // row stay empty, and the next stock continues below it.
              rowNumber++;
              row = sheet.createRow(rowNumber); 
              col = meCol;
              col++;
              row.createCell(col).setCellValue(1);
              col++;
              row.createCell(col).setCellValue(stock.getMeDiameter());
              col++;
              row.createCell(col).setCellValue(stock.getMeLength() + ap.getU());
            }
            else if (meType.equals("D"))
            {
              // Typ D: keine ME-Angaben
            }
          }
        }
      }
      // The workbook is written only after every row is built, so a failure midway leaves nothing
      // written to the stream.
      mWorkbook.write(fileOut);
      fileOut.close();
      return exportFile;
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      ATrace.showErrorLog();
    }
    return null;
  }
  
  /**
   * Fills columns 0 to 14 of the given row with localized headings, matching the data columns
   * written above; the job parameter is not read.
   */
  private static void createTableHeader(HSSFRow pExcelRow, ProductionJob pProductionJob)
  {
    // One solid-fill style is created per call and shared by all fifteen header cells.
    HSSFCellStyle style = mWorkbook.createCellStyle();
    style.setFillForegroundColor(COLOR_HEADER);
    style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
    short col = 0;
    HSSFCell cell = pExcelRow.createCell(col);
    cell.setCellStyle(style);
    cell.setCellValue(ATextResource.getText("production.ExcelExporter.creationDate"));
    col++;
    cell = pExcelRow.createCell(col);
    cell.setCellStyle(style);
    cell.setCellValue(ATextResource.getText("production.ExcelExporter.projectNumber"));
    col++;
    cell = pExcelRow.createCell(col);
    cell.setCellStyle(style);
    cell.setCellValue(ATextResource.getText("production.ExcelExporter.customer"));
    col++;
    cell = pExcelRow.createCell(col);
    cell.setCellStyle(style);
    cell.setCellValue(ATextResource.getText("production.ExcelExporter.deliveryAddress"));
    col++;
    cell = pExcelRow.createCell(col);
    cell.setCellStyle(style);
    cell.setCellValue(ATextResource.getText("production.ExcelExporter.deliveryLocation"));
    col++;
    cell = pExcelRow.createCell(col);
    cell.setCellStyle(style);
    cell.setCellValue(ATextResource.getText("production.ExcelExporter.deliveryDate"));
    col++;
    cell = pExcelRow.createCell(col);
    cell.setCellStyle(style);
    cell.setCellValue(ATextResource.getText("production.ExcelExporter.shipmentMode"));
    col++;
    cell = pExcelRow.createCell(col);
    cell.setCellStyle(style);
    cell.setCellValue(ATextResource.getText("production.ExcelExporter.articleNumber"));
    col++;
    cell = pExcelRow.createCell(col);
    cell.setCellStyle(style);
    cell.setCellValue(ATextResource.getText("production.ExcelExporter.articleCount"));
    col++;
    cell = pExcelRow.createCell(col);
    cell.setCellStyle(style);
    cell.setCellValue(ATextResource.getText("production.ExcelExporter.anchorCount"));
    col++;
    cell = pExcelRow.createCell(col);
    cell.setCellStyle(style);
    cell.setCellValue(ATextResource.getText("production.ExcelExporter.anchorDiameter"));
    col++;
    cell = pExcelRow.createCell(col);
    cell.setCellStyle(style);
    cell.setCellValue(ATextResource.getText("production.ExcelExporter.anchorLength"));
    col++;
    cell = pExcelRow.createCell(col);
    cell.setCellStyle(style);
    cell.setCellValue(ATextResource.getText("production.ExcelExporter.msCount"));
    col++;
    cell = pExcelRow.createCell(col);
    cell.setCellStyle(style);
    cell.setCellValue(ATextResource.getText("production.ExcelExporter.msDiameter"));
    col++;
    cell = pExcelRow.createCell(col);
    cell.setCellStyle(style);
    cell.setCellValue(ATextResource.getText("production.ExcelExporter.msLength"));
  }
}
