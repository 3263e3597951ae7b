package com.dradaren.ancotube.print;

import static com.dradaren.RunningProgram.button;
import static com.dradaren.RunningProgram.click;
import static com.dradaren.RunningProgram.find;
import static com.dradaren.RunningProgram.onEdt;
import static com.dradaren.RunningProgram.pageTexts;
import static com.dradaren.ancotube.RunningAncoTube.button;
import static com.dradaren.ancotube.RunningAncoTube.enter;
import static com.dradaren.ancotube.RunningAncoTube.frame;
import static com.dradaren.ancotube.RunningAncoTube.position;
import static com.dradaren.ancotube.RunningAncoTube.selectPosition;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommandPDF;

import com.dradaren.RunningProgram;
import com.dradaren.ancotube.RunningAncoTube;
import com.dradaren.ancotube.gui.AStockListDialog;
import com.dradaren.ancotube.gui.OrderTableModel;
import com.dradaren.ancotube.gui.controls.ColorItem;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.UIManager;

import net.sf.jasperreports.view.JasperViewer;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.graphics.PDXObject;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The printouts of a project with two stored positions (West-7: round opening 120 mm over 1 m;
 * Nord-3: rectangular opening 100 x 80 mm over 3 m), written as PDF the way the user does it: the
 * document type chosen in the preview menu, then the PDF button of the tool bar.
 */
class TubePrintTest
{
  @TempDir
  static Path sHome;

  @BeforeAll
  static void startProgramWithTwoPositions() throws Exception
  {
    RunningAncoTube.startWithTwoPositions(sHome);
  }

  /**
   * Calculation sheet and mounting sheet of the selected position West-7: its input values,
   * resistances and the chosen elements (4 upper, 2 lower).
   */
  @Test
  void calculationAndMountingSheetsOfThePositionAsPdf() throws Exception
  {
    selectPosition("West-7");

    String[] calculation = pageTexts(writePdf("PRINT_BEMESSUNG", null));
    assertEquals(2, calculation.length);
    assertContains(calculation[0], "Calculation sheet", "Position: West-7", "Opening diameter ø 120 mm",
        "Slab thickness h 300 mm", "Reinforced length L 1.0 m");
    assertContains(calculation[1], "With opening, without ancoTUBE vRd 82 kN/m'", "Upper element 4 x AT-TO 245",
        "Lower element 2 x AT-TU 245 - 28");

    String[] mounting = pageTexts(writePdf("PRINT_MONTAGE", null));
    assertEquals(1, mounting.length);
    assertContains(mounting[0], "Mounting sheet", "Position: West-7", "Upper element 4 AT-TO 245",
        "Lower element 2 AT-TU 245 - 28");
  }

  /**
   * Mounting sheet of West-7 with a slab of 350 mm (not stored): the front view (350 * 5 / 3 = 583
   * px wide) is wider than the slab drawn in it, and its picture is white beside the slab, not
   * black. The user then sets 300 mm again and leaves the change unsaved.
   */
  @Test
  void frontViewOfAThickSlabIsWhiteBesideTheSlab() throws Exception
  {
    selectPosition("West-7");
    enter("DO", "350");
    click(button("BUTTON_CALCULATE"));

    File pdf = writePdf("PRINT_MONTAGE", null);
    BufferedImage front = null;
    try (PDDocument document = Loader.loadPDF(pdf))
    {
      PDResources resources = document.getPage(0).getResources();
      for (COSName name : resources.getXObjectNames())
      {
        PDXObject object = resources.getXObject(name);
        if (object instanceof PDImageXObject && ((PDImageXObject) object).getWidth() == 583)
          front = ((PDImageXObject) object).getImage();
      }
    }
    pdf.delete(); // the mounting sheet of West-7 is written again under this name
    int middle = front.getHeight() / 2;
    List<Integer> besideTheSlab = List.of(front.getRGB(0, middle), front.getRGB(front.getWidth() - 1, middle));

    enter("DO", "300");
    click(button("BUTTON_CALCULATE"));
    Thread selectNord3 = new Thread(() -> {
      try
      {
        selectPosition("Nord-3");
      }
      catch (Exception ex)
      {
        throw new IllegalStateException(ex);
      }
    });
    selectNord3.start(); // asks whether to save West-7 (modal)
    JDialog question = RunningProgram.shownMessageDialog();
    onEdt(() -> find(question, JButton.class, b -> UIManager.getString("OptionPane.noButtonText").equals(b.getText()))
        .doClick());
    selectNord3.join();
    assertEquals("Nord-3", position().getPositionName());
    assertEquals(List.of(Color.white.getRGB(), Color.white.getRGB()), besideTheSlab);
  }

  /** Tender text: after the stock list dialog, one line per element of each stored position. */
  @Test
  void tenderTextOfTheStoredPositionsAsPdf() throws Exception
  {
    selectPosition("West-7");

    String[] pages = pageTexts(writePdf("PRINT_SUBMISSION", AStockListDialog.class));
    assertEquals(1, pages.length);
    assertContains(pages[0], "Tender text", ".101 West-7 AT-TU 245 - 28 lower 2 pcs", ".102 West-7 AT-TO 245 upper 4 pcs",
        ".103 Nord-3 AT-TU 245 - 28 lower 6 pcs", ".104 Nord-3 AT-TO 245 upper 12 pcs");
  }

  /**
   * Order sheet (cart button, plan and list number entered in the order dialog), saved as PDF from
   * the preview: the QR codes read from the rendered page are the project header with the plan
   * and list number and one code per element with its position, type and number.
   */
  @Test
  void orderSheetQrCodesReadBackFromThePdf() throws Exception
  {
    File pdf = orderSheetPdf("order.pdf", dialog -> {
      find(dialog, AInputField.class, f -> f.isEditable()).setText("P-17"); // plan number, then list number
      find(dialog, AInputField.class, f -> f.isEditable() && f.getText().isEmpty()).setText("L-3");
    });

    List<List<String>> codes = qrCodes(pdf);
    assertEquals(5, codes.size(), codes.toString());
    List<String> header = codes.get(0);
    assertEquals(List.of("-", "#ancoTUBE"), header.subList(0, 2));
    assertTrue(header.containsAll(List.of("3L-3", "4P-17", "*ancoTUBE")), header.toString());
    List<List<String>> elements = new ArrayList<List<String>>();
    for (List<String> code : codes.subList(1, 5))
      elements.add(code.stream().filter(line -> line.matches("[Ibd].*")).toList());
    assertEquals(List.of(List.of("IAT-TU 245 - 28", "bWest-7", "d2"), List.of("IAT-TO 245", "bWest-7", "d4"),
        List.of("IAT-TU 245 - 28", "bNord-3", "d6"), List.of("IAT-TO 245", "bNord-3", "d12")), elements);
  }

  /**
   * Order sheet of the stored positions with red chosen as colour of West-7's lower element in the
   * order dialog's table: that element's QR code carries the colour red.
   */
  @Test
  void colourChosenInTheOrderDialogIsInTheElementsQrCode() throws Exception
  {
    File pdf = orderSheetPdf("order-red.pdf", dialog -> find(dialog, JTable.class).setValueAt(
        new ColorItem(ATextResource.getText("PRINT_COLOUR_RED"), Color.red), 0,
        OrderTableModel.COLUMN_NUMBER_COLOR_CODE)); // what the colour combo sets when the user picks red

    List<String> lowerWest7 = qrCodes(pdf).get(1);
    assertTrue(lowerWest7.containsAll(List.of("bWest-7", "L255,0,0,255")), lowerWest7.toString());
  }

  /**
   * West-7 selected, the cart button clicked, the order dialog filled in by pInDialog and confirmed,
   * and the order sheet saved as PDF from the preview into the home folder as pFileName.
   */
  private static File orderSheetPdf(String pFileName, Consumer<AStockListDialog> pInDialog) throws Exception
  {
    selectPosition("West-7");
    String toolTip = ATextResource.getText("LABEL_BESTELLBLATT");
    AbstractButton cart = onEdt(() -> find(frame(), AbstractButton.class, b -> toolTip.equals(b.getToolTipText())));
    RunningProgram.startLater(cart::doClick);
    AStockListDialog dialog = RunningProgram.shownWindow(AStockListDialog.class);
    onEdt(() -> {
      pInDialog.accept(dialog);
      button(dialog, "ok").doClick();
    });
    JasperViewer viewer = RunningProgram.shownWindow(JasperViewer.class);
    File pdf = sHome.resolve(pFileName).toFile();
    JButton save = onEdt(() -> find(viewer, JButton.class, b -> "Save".equals(b.getToolTipText())));
    RunningProgram.startLater(save::doClick);
    RunningProgram.chooseFile(pdf, "PDF");
    RunningProgram.waitUntil(() -> pdf.length() > 0, pdf + " written");
    return pdf;
  }

  /**
   * The user chooses the document type in the preview menu and clicks the PDF button; the file
   * chooser is answered with a file in the temp folder, and a dialog of the given type that the
   * document asks for (the stock list) is confirmed.
   */
  private static File writePdf(String pTypeKey, Class<? extends Dialog> pDialog) throws Exception
  {
    String type = ATextResource.getText(pTypeKey);
    onEdt(() -> {
      JMenu previewMenu = find(frame(), JMenu.class, m -> m.getActionCommand().matches("100[0-3]"));
      for (Component item : previewMenu.getMenuComponents())
        if (item instanceof JMenuItem && type.equals(((JMenuItem) item).getText()))
          ((JMenuItem) item).doClick();
    });
    File pdf = sHome.resolve(pTypeKey + ".pdf").toFile();
    AbstractButton pdfButton = onEdt(() -> find(frame(), AbstractButton.class,
        b -> Arrays.stream(b.getActionListeners()).anyMatch(ACommandPDF.class::isInstance)));
    RunningProgram.startLater(pdfButton::doClick);
    RunningProgram.chooseFile(pdf);
    if (pDialog != null)
    {
      Dialog dialog = RunningProgram.shownWindow(pDialog);
      onEdt(() -> button(dialog, "ok").doClick());
    }
    RunningProgram.waitUntil(() -> pdf.length() > 0, pdf + " written");
    return pdf;
  }

  /**
   * The QR codes on the first page of the PDF (rendered at 300 dpi), from top to bottom, each as
   * its lines.
   */
  private static List<List<String>> qrCodes(File pPdf) throws Exception
  {
    BufferedImage page;
    try (PDDocument document = Loader.loadPDF(pPdf))
    {
      page = new PDFRenderer(document).renderImageWithDPI(0, 300);
    }
    int width = page.getWidth();
    int height = page.getHeight();
    int[] pixels = page.getRGB(0, 0, width, height, null, 0, width);
    BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
    Result[] results = new QRCodeMultiReader().decodeMultiple(bitmap,
        Map.of(DecodeHintType.TRY_HARDER, Boolean.TRUE, DecodeHintType.CHARACTER_SET, "UTF-8"));
    return Arrays.stream(results).sorted(Comparator.comparing((Result r) -> r.getResultPoints()[0].getY()))
        .map(r -> List.of(r.getText().split("\n"))).toList();
  }

  private static void assertContains(String pText, String... pParts)
  {
    for (String part : pParts)
      assertTrue(pText.contains(part), "'" + part + "' in:\n" + pText);
  }
}
