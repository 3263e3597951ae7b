/*
 * Decodes QR codes printed in a document file and loads the result into the production view. The
 * public method shows a progress monitor and queues the work on the Swing event thread. That work
 * loads a native library, then renders the document one page at a time. Project data is read from
 * the first page only. Position data is read from every page, and each fully decoded position is
 * added to the shared stock list. The panel gets the project only after every page is processed.
 */
package com.dradaren.anco2002.production.model;

import ch.aliter.jALib.AConstants;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.coding.CodeManager;
import ch.aliter.jALib.coding.CodeProgressMonitor;

import com.dradaren.anco2002.APrint.AStock;
import com.dradaren.anco2002.APrint.AStockList;
import com.dradaren.anco2002.AProject.AProjectTreePanel;
import com.dradaren.anco2002.AProject.AProjectV1;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.production.gui.ProductionDrawingBasePanel;

import java.awt.Image;
import java.io.File;
import java.net.URL;
import java.util.List;

import javax.swing.SwingUtilities;

public class QRCodeDecoder {

  /**
   * Panel that is cleared before decoding, shows the wait cursor, and receives the decoded
   * project.
   */
  private ProductionDrawingBasePanel mProductionDrawingBasePanel = null;

  public QRCodeDecoder(final ProductionDrawingBasePanel pProductionDrawingBasePanel) {
    mProductionDrawingBasePanel = pProductionDrawingBasePanel;
  }

  /**
   * decode the QRCode of the specified file and update the project tree
   *
   * @param qrCodeFile file containing the QR codes
   */
  public void decodeQRCode(File qrCodeFile) {
    // A null file returns at once, so no progress monitor is shown.
    if (qrCodeFile == null) {
      return;
    }
    final CodeProgressMonitor pm = CodeProgressMonitor.showMonitor();
    pm.appendMessage("Start...\n");
    // The work runs later on the event dispatch thread, so this method returns before any page is
    // decoded.
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public synchronized void run() {
        mProductionDrawingBasePanel.clear();
        AProjectV1 project = null;
        mProductionDrawingBasePanel.setCursor(AConstants.CURSOR_WAIT);
        try {
          AProperties properties = (AProperties) ALibGlobals.getProperties();
          project = new AProjectV1(properties.getProjectPath(), properties.getProjectFilenameConstruction());
          project.setProgramName("ancoPLUS ");

          String location;

          // get the gsdll32.dll file
          File myFile = new File("/gsdll32.dll");

          // convert the file to a URL and strip the scheme to get the path
          URL res = myFile.toURI().toURL();
          String resString = res.toString();
          // On Windows the path resolves against the current drive, so "file:/C:/gsdll32.dll"
          // becomes "C:/gsdll32.dll", which Runtime.load needs as an absolute path.
          String resStringFilePathPart = resString.replace("file:/", "");

          location = resStringFilePathPart;

          pm.appendMessage(String.format("File: %s\n", location), 30);
          File inst = new File(location);
          boolean exists = inst.exists();

          // A library that cannot be loaded throws an Error, not an Exception, which the catch at
          // the end handles.
          Runtime.getRuntime().load(location);
          int pages = CodeManager.loadDocument(qrCodeFile.toString());
          pm.appendMessage(String.format("Dokument: %s\n", qrCodeFile.toString()), 30);
          pm.appendMessage(String.format("Anzahl Seiten gelesen: %d\n", pages));
          // decode all pages of the document
          for (int page = 0; page < pages; page++) {
System.out.println("Reinforcement..QRCodeDecoder.decodeQRCode() CodeManage.renderDocument() bevor");
            List<Image> imageList = CodeManager.renderDocument(page, page);
System.out.println("Reinforcement..QRCodeDecoder.decodeQRCode() CodeManage.renderDocument() danach");
            if (page == 0) {
              // read project data of first page
              String[] projectCodeStrings = CodeManager.decodeQRCode(imageList.get(0), 0, 800, 2800, 800, 0.4, true);
              AProjectTreePanel projectTreePanel = (AProjectTreePanel)ALibGlobals.getProjectTreePanel();
              projectTreePanel.buildNewProjectTree(project);
              project.parseCode(projectCodeStrings[0], projectTreePanel);
              pm.appendMessage(String.format("Projekt ok, Anzahl Positionen erwartet: %d\n", project.getNumberOfExpectedPositions()));
            }
            // reading position data
            String[] positionCodeStrings = CodeManager.decodeQRCode(imageList.get(0), 0, 0, 400, 3500, 1.0, false);
            for (int jj = 0; jj < positionCodeStrings.length; jj++) {
              // A string that fails the block-end test is reported as incomplete and skipped, and
              // the loop goes on with the next one.
              if (CodeManager.testBlockEnd(positionCodeStrings[jj])) {
                // block completely decoded
                try {
                  AStock stock = new AStock();
                  stock.parseCode(positionCodeStrings[jj]);
                  pm.appendMessage(String.format("Position '%s' ok\n", stock.getPositionName()));
                  AStockList.getStockList().add(stock);
                } catch (Exception ex) {
                  pm.appendError(String.format("Position konnte nicht decodiert werden\n"));
                  ex.printStackTrace();
                }
              } else {
                pm.appendError(String.format("Position nicht vollstaendig\n"));
              }
            }
            // The rendered images of a page are released before the next page is rendered.
            imageList.clear();
          }
          // This is skipped if any page throws, so a partly decoded project is never handed to the
          // panel.
          mProductionDrawingBasePanel.setDAO(project);
        } catch (Error er) {
System.out.println("Reinforcement..QRCodeDecoder.decodeQRCode(Error) code exception: " + er.getMessage());
System.out.println("Reinforcement..QRCodeDecoder.decodeQRCode(Error):" + er);
          er.printStackTrace();
          pm.appendError(String.format("Fehler: %s\n", er.getMessage()));
        } catch (Exception ex) {
System.out.println("Reinforcement..QRCodeDecoder.decodeQRCode(Exception) code exception: " + ex.getMessage());
System.out.println("Reinforcement..QRCodeDecoder.decodeQRCode(Exception):" + ex);
          pm.appendError(String.format("Fehler: %s\n", ex.getMessage()));
          ex.printStackTrace();
        } finally {
          pm.appendMessage(String.format("Fertig"));
          pm.finished();
          mProductionDrawingBasePanel.setCursor(AConstants.CURSOR_DEFAULT);
        }
      }
    });
  }
}
