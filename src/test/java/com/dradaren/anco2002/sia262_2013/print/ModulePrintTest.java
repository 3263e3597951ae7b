package com.dradaren.anco2002.sia262_2013.print;

import static com.dradaren.RunningProgram.button;
import static com.dradaren.RunningProgram.find;
import static com.dradaren.RunningProgram.onEdt;
import static com.dradaren.RunningProgram.pageTexts;
import static com.dradaren.anco2002.RunningAnco2002.frame;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommandManageFavorites;
import ch.aliter.jALib.jasperPrint.AJRPrinter;
import ch.aliter.jALib.print.APdfSpooler;

import com.dradaren.RunningProgram;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.APrint.APrintDocument;
import com.dradaren.anco2002.AProject.AProjectTreePanel;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.RunningAnco2002;
import com.dradaren.anco2002.commands.ACommandPrintDirect;
import com.dradaren.anco2002.commands.ACommandPrintFavourites;
import com.dradaren.anco2002.commands.ACommandPrintPDF;
import com.dradaren.anco2002.commands.ACommandSaveNew;
import com.dradaren.anco2002.gui.AStockListDialog;
import com.dradaren.anco2002.jasperPrint.JasperPrintDocument;
import com.dradaren.ancoplus.Endbemessung;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.AttributeSet;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.tree.DefaultMutableTreeNode;

import net.sf.jasperreports.engine.JasperExportManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The documents of the module SIA262-2013 in Endbemessung, for the project "Parkhaus Nord" of two
 * calculated positions (the results put into the positions as the calculation puts them; the
 * products entered by hand, so that the stock list is built from them): Nord-3 (Vd 420 kN, 8 x
 * AP-12-250-3) and West-7 (Vd 610 kN, 12 x AP-14-280-4). The documents the basic version offers
 * are chosen in the print menu of the tool bar and written as PDF with its button, the way the
 * user does it, and read back; those behind an access bit are printed with the key set in the test.
 */
class ModulePrintTest
{
  @TempDir
  static Path sHome;

  @BeforeAll
  static void startWithTwoCalculatedPositions() throws Exception
  {
    RunningAnco2002.start(Endbemessung::main, sHome);
    onEdt(() -> {
      tree().getProject().setProjectName("Parkhaus Nord");
      calculated("Nord-3", 420, 812, "AP-12-250-3", 8);
      calculated("West-7", 610, 905, "AP-14-280-4", 12);
      // The last child of the root holds the positions, and its first child is Nord-3.
      DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree().getProjectTree().getRoot();
      DefaultMutableTreeNode positions = (DefaultMutableTreeNode) root.getLastChild();
      // Nord-3 becomes current, so the documents of a single position print Nord-3.
      tree().selectProjectNode((APosition) ((DefaultMutableTreeNode) positions.getFirstChild()).getUserObject());
    });
  }

  /** Calculation sheet of Nord-3: its input, the checks and the results. */
  @Test
  void calculationSheet() throws Exception
  {
    // 1000 is the action command of the menu item; null means this document shows no stock list
    // dialog.
    String page = single(writePdf(1000, null));
    assertContains(page, "Calculation sheet", "Parkhaus Nord", "Position Nord-3", "Design load Vd 420 kN",
        "vRd,c = 0.95 MPa Check A of Nord-3", "Maximum load QRmax 812 kN", "8 x AP-12-250-3 static");
  }

  /** Mounting scheme of Nord-3: its products and the plan. */
  @Test
  void mountingScheme() throws Exception
  {
    String page = single(writePdf(1001, null));
    assertContains(page, "Mounting sheet", "Position Nord-3", "8 x AP-12-250-3 static", "Mounted from above");
  }

  /** Tender text: a paragraph for each product of the stock list. */
  @Test
  void tenderText() throws Exception
  {
    String page = single(writePdf(1002, null));
    assertContains(page, "Tender text", "Parkhaus Nord", ".001", "8 pcs Type AP-12-250-3", ".002",
        "12 pcs Type AP-14-280-4");
  }

  /** Order sheet: after the stock list dialog, a row for each product with its position and number. */
  @Test
  void orderSheet() throws Exception
  {
    String page = single(writePdf(1003, "ok"));
    assertContains(page, "Order sheet", "Parkhaus Nord", "Nord-3 ancoPLUS static AP-12-250-3 0 8",
        "West-7 ancoPLUS static AP-14-280-4 0 12");
  }

  /** Order sheet whose stock list dialog the user cancels: no PDF is written. */
  @Test
  void orderSheetCancelled() throws Exception
  {
    File pdf = writePdf(1003, "cancel");
    // An empty step on the event thread runs only after the events queued by the cancel, so the
    // file check follows their handling.
    onEdt(() -> {
    });
    // With "cancel", writePdf does not wait for the file, so its absence can be checked here.
    assertFalse(pdf.exists());
  }

  /** Data of the project: a row for each product with its position's design load. */
  @Test
  void data() throws Exception
  {
    String page = single(writePdf(1004, null));
    assertContains(page, "Data", "Parkhaus Nord", "Nord-3 1 420 kN 300 mm ancoPLUS static AP-12-250-3 8",
        "West-7 1 610 kN 300 mm ancoPLUS static AP-14-280-4 12");
  }

  /**
   * Total: the title page, the order sheet and the data of the project, then the calculation sheet
   * and the mounting scheme of each position.
   */
  @Test
  void total() throws Exception
  {
    String[] pages = pageTexts(writePdf(1005, null));
    String[] titles = { "Title page", "Order sheet", "Data", "Calculation sheet", "Mounting sheet", "Calculation sheet",
        "Mounting sheet" };
    // There are seven pages, one for each title in this order; pages[5] is the calculation sheet
    // of the second position, West-7.
    assertEquals(titles.length, pages.length);
    for (int ii = 0; ii < pages.length; ii++)
      assertContains(pages[ii], titles[ii]);
    assertContains(pages[0], "Parkhaus Nord");
    assertContains(pages[5], "Position West-7", "Maximum load QRmax 905 kN");
  }

  /**
   * Tender text printed with the print button: after the stock list dialog the module's report
   * (jasperPrint.Submission) is filled and sent to the printer (there is none here, so the filled
   * report is written as PDF).
   */
  @Test
  void tenderTextReport() throws Exception
  {
    // The menu choice decides which document the print button prints.
    chooseInMenu(1002);
    AbstractButton print = onEdt(() -> find(frame(), AbstractButton.class,
        b -> Arrays.stream(b.getActionListeners()).anyMatch(ACommandPrintDirect.class::isInstance)));
    RunningProgram.startLater(print::doClick);
    // The stock list dialog comes before the report is filled and has to be answered.
    AStockListDialog dialog = RunningProgram.shownWindow(AStockListDialog.class);
    onEdt(() -> button(dialog, "ok").doClick());
    String page = single(reportPdf("submission"));
    assertContains(page, "Tender text", "Parkhaus Nord", "Punching reinforcement designed after SIA 262:2013",
        ".001", "8 pcs Type AP-12-250-3", ".002", "12 pcs Type AP-14-280-4");
  }

  /** Order sheet as report (JasperPrintDocument, option 24): a row for each product of the stock list. */
  @Test
  void orderSheetReport() throws Exception
  {
    chooseInMenu(1003);
    onEdt(() -> JasperPrintDocument.create().print());
    String page = single(reportPdf("bestellblatt"));
    assertContains(page, "Order sheet", "Parkhaus Nord", "Nord-3 ancoPLUS static AP-12-250-3 0 8",
        "West-7 ancoPLUS static AP-14-280-4 0 12");
  }

  /**
   * Production drawings (print option 28, which the production dialog prints): a page for each
   * product of the stock list.
   */
  @Test
  void productionDrawings() throws Exception
  {
    // 0 adds no access bit, because production drawings need none.
    String[] pages = printPdf(28, 0);
    assertEquals(2, pages.length);
    assertContains(pages[0], "Production drawing ancoPLUS", "Nord-3", "AP-12-250-3", "8 pcs");
    assertContains(pages[1], "Production drawing ancoPLUS", "West-7", "AP-14-280-4", "12 pcs");
  }

  /** Production labels (access bit 0x10): a label for each product of the stock list. */
  @Test
  void productionLabelsBehindTheirAccessBit() throws Exception
  {
    String[] pages = printPdf(29, 0x10);
    assertEquals(2, pages.length);
    assertContains(pages[0], "Parkhaus Nord", "Nord-3", "AP-12-250-3");
    assertContains(pages[1], "Parkhaus Nord", "West-7", "AP-14-280-4");
  }

  /** ZEUS costing list (access bit 0x40000): the list of the project, which has no shear heads. */
  @Test
  void zeusCostingListBehindItsAccessBit() throws Exception
  {
    String page = single(printPdf(30, 0x40000));
    assertContains(page, "ZEUS costing list", "Parkhaus Nord", "Sales price total");
  }

  /** Title page with the customer addresses (access bit 0x400): sender and receiver. */
  @Test
  void titlePageBehindItsAccessBit() throws Exception
  {
    String page = single(printPdf(16, 0x400));
    assertContains(page, "Title page", "Parkhaus Nord", "From", "To");
  }

  /**
   * Favourites: the user chooses "All mounting sheets" and "All calculation sheets" as favourites and
   * prints them with the favourites button on the printer (here a PostScript printer that writes a
   * file), confirming the printer dialog: a page for each position and sheet.
   */
  @Test
  void favourites() throws Exception
  {
    RunningAnco2002.chooseLater(ACommandManageFavorites.class);
    // The favourites dialog is confirmed with answerMessage once the two boxes are ticked.
    JDialog favouritesDialog = RunningProgram.shownMessageDialog();
    List<String> chosen = List.of(ATextResource.getText("MENU_FILE_PRINT_ALL_MONTAGE"),
        ATextResource.getText("MENU_FILE_PRINT_ALL_BEMESSUNG"));
    onEdt(() -> {
      for (String text : chosen)
        find(favouritesDialog, JCheckBox.class, c -> text.equals(c.getText())).setSelected(true);
    });
    RunningProgram.answerMessage();

    File postScript = sHome.resolve("favourites.ps").toFile();
    // The stream is closed before the finally block resets the printer, so later tests see no
    // default printer.
    try (OutputStream out = new FileOutputStream(postScript))
    {
      PostScriptPrinter.install(out);
      AbstractButton favourites = onEdt(() -> find(frame(), AbstractButton.class,
          b -> Arrays.stream(b.getActionListeners()).anyMatch(ACommandPrintFavourites.class::isInstance)));
      RunningProgram.startLater(favourites::doClick);
      JDialog printerDialog = RunningProgram.shownWindow(JDialog.class,
          d -> find(d, JButton.class, b -> "Print".equals(b.getText())) != null);
      onEdt(() -> find(printerDialog, JButton.class, b -> "Print".equals(b.getText())).doClick());
      // 2 positions x 2 sheets = 4 pages.
      RunningProgram.waitUntil(() -> pages(postScript) == 4, "4 pages printed");
    }
    finally
    {
      PostScriptPrinter.sService = null;
    }
  }

  /**
   * Puts the results into the current position as the calculation puts them, with its products
   * entered by hand, and saves it (New position).
   */
  private static void calculated(String pName, int pVd, int pQRmax, String pType, int pNumber)
  {
    APosition position = (APosition) ALibGlobals.getProjectNode();
    position.setNewPositionName(pName);
    AGlobals.getPositionPanel().setFields();
    position.setQR(pVd);
    // This is the maximum load printed on the calculation sheet as QRmax.
    position.setQRmaxMit(pQRmax);
    position.setNachweisA("vRd,c = 0.95 MPa", "Check A of " + pName);
    position.setSplittedAncoPlusTyp(0, pType);
    position.setSplittedAncoPlusAnzahl(0, pNumber);
    frame().setManualEntry(true);
    frame().setCalculated(true);
    position.setChanged(true);
    ACommandSaveNew.getInstance().saveIt();
  }

  private static AProjectTreePanel tree()
  {
    return (AProjectTreePanel) ALibGlobals.getProjectTreePanel();
  }

  /** The user chooses the document: the item of the print menu with the action command. */
  private static void chooseInMenu(int pMenuCommand) throws Exception
  {
    String command = String.valueOf(pMenuCommand);
    onEdt(() -> {
      JMenu menu = find(frame(), JMenu.class, m -> Arrays.stream(m.getMenuComponents())
          .anyMatch(c -> c instanceof JMenuItem && command.equals(((JMenuItem) c).getActionCommand())));
      for (Component item : menu.getMenuComponents())
        if (item instanceof JMenuItem && command.equals(((JMenuItem) item).getActionCommand()))
          ((JMenuItem) item).doClick();
    });
  }

  /**
   * The user chooses the document in the print menu and clicks the PDF button; the file chooser is
   * answered with a file in the temp folder, and the stock list dialog, when the document asks for
   * it, is answered with the button of the action command ("ok", "cancel"). Returns the file, once
   * it is written unless the dialog is cancelled.
   */
  private static File writePdf(int pMenuCommand, String pStockListDialogButton) throws Exception
  {
    chooseInMenu(pMenuCommand);
    // The name holds the command and the button, for example "1003-ok.pdf" and "1003-cancel.pdf",
    // so a cancelled run never finds a file written by an earlier run.
    File pdf = sHome.resolve(pMenuCommand + "-" + pStockListDialogButton + ".pdf").toFile();
    AbstractButton pdfButton = onEdt(() -> find(frame(), AbstractButton.class,
        b -> Arrays.stream(b.getActionListeners()).anyMatch(ACommandPrintPDF.class::isInstance)));
    RunningProgram.startLater(pdfButton::doClick);
    RunningProgram.chooseFile(pdf);
    // null means the document asks for no stock list, so there is no dialog to answer.
    if (pStockListDialogButton != null)
    {
      AStockListDialog dialog = RunningProgram.shownWindow(AStockListDialog.class);
      onEdt(() -> button(dialog, pStockListDialogButton).doClick());
    }
    // A cancelled dialog writes no file, so waiting would never end.
    if (!"cancel".equals(pStockListDialogButton))
      RunningProgram.waitUntil(() -> pdf.length() > 0, pdf + " written");
    return pdf;
  }

  /**
   * The pages of a print option printed into a PDF file the way the program prints it, with the
   * access bits added to the key for the time of printing. The production documents read the
   * production texts, which the production dialog loads.
   */
  private static String[] printPdf(int pPrintOption, long pAccessBits) throws Exception
  {
    File pdf = sHome.resolve("option" + pPrintOption + ".pdf").toFile();
    onEdt(() -> {
      ATextResource.addResource("resources.ProductionResource");
      AProperties properties = (AProperties) ALibGlobals.getProperties();
      long key = properties.getAccessKey();
      // The print option and the key are both changed for this print only and put back in finally.
      int option = properties.getPrintOption();
      try
      {
        properties.setAccessKey(key | pAccessBits);
        properties.setPrintOption(pPrintOption);
        APrintDocument.init();
        APrintDocument.printOut(new APdfSpooler(ALibGlobals.getFrame(), pdf), pPrintOption);
      }
      finally
      {
        properties.setAccessKey(key);
        properties.setPrintOption(option);
      }
    });
    return pageTexts(pdf);
  }

  /** The report of the template, once it is filled, written as PDF. */
  private static File reportPdf(String pTemplate) throws Exception
  {
    AJRPrinter printer = AJRPrinter.getInstance();
    // The name has to match as well, because the printer is a single instance that may still hold
    // a report filled by an earlier test.
    RunningProgram.waitUntil(() -> printer.getJasperPrint() != null && pTemplate.equals(printer.getJasperPrint().getName()),
        pTemplate + " filled");
    File pdf = sHome.resolve(pTemplate + ".pdf").toFile();
    JasperExportManager.exportReportToPdfFile(printer.getJasperPrint(), pdf.getPath());
    return pdf;
  }

  private static String single(File pPdf) throws Exception
  {
    return single(pageTexts(pPdf));
  }

  private static String single(String[] pPages)
  {
    assertEquals(1, pPages.length);
    return pPages[0];
  }

  /** Pages of a PostScript file. */
  private static long pages(File pPostScript) throws Exception
  {
    // In a PostScript file written with page comments, each page starts with a "%%Page:" line.
    return Files.readAllLines(pPostScript.toPath()).stream().filter(line -> line.startsWith("%%Page:")).count();
  }

  /**
   * Asserts that the text of a page holds the parts, blanks left out: the text reader sets blanks
   * by the gaps between the pieces of text on the page, not by the words.
   */
  private static void assertContains(String pText, String... pParts)
  {
    String text = pText.replaceAll("\\s", "");
    for (String part : pParts)
      assertTrue(text.contains(part.replaceAll("\\s", "")), "'" + part + "' in:\n" + pText);
  }

  /**
   * The printer of the test: Java's PostScript printer writing into a stream, the default printer
   * while it is installed (the machine has none).
   */
  static class PostScriptPrinter extends PrintServiceLookup
  {
    /**
     * This field is written by the test thread and read by whichever thread looks up the printer.
     */
    static volatile PrintService sService = null;
    /**
     * A provider is registered only once per run; later installs only replace sService.
     */
    private static boolean sRegistered = false;

    static void install(OutputStream pOut)
    {
      // This takes the first PostScript stream factory for pageable output; if there is none, [0]
      // throws.
      sService = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(DocFlavor.SERVICE_FORMATTED.PAGEABLE,
          "application/postscript")[0].getPrintService(pOut);
      // registerServiceProvider returns false when the provider is not added, so registration is
      // tried again on the next install.
      if (!sRegistered)
        sRegistered = PrintServiceLookup.registerServiceProvider(new PostScriptPrinter());
    }

    @Override
    public PrintService getDefaultPrintService()
    {
      return sService;
    }

    @Override
    public PrintService[] getPrintServices(DocFlavor pFlavor, AttributeSet pAttributes)
    {
      // The flavor and the attributes are ignored, and the one service is offered for every
      // request.
      return getPrintServices();
    }

    @Override
    public PrintService[] getPrintServices()
    {
      // An empty array, never null, is returned while no printer is installed.
      return sService == null ? new PrintService[0] : new PrintService[] { sService };
    }

    @Override
    public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] pFlavors, AttributeSet pAttributes)
    {
      // This offers no multi-document services.
      return new MultiDocPrintService[0];
    }
  }
}
