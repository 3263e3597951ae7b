package ch.aliter.jALib.coding;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.util.Map;

import org.junit.jupiter.api.Test;

class CodeManagerTest
{
  /**
   * The stock label code of ancotube's AStockList (50 by 50 pixels), built tag by tag, reads back
   * with zxing as the lines the programs' parsers split: block start, one tag a line, block end.
   * At that size a module is one pixel, so the image is read as a pure (generated) code.
   */
  @Test
  void stockLabelCodeReadsBackLineByLine() throws Exception
  {
    CodeManager.init(40, "L");
    CodeManager.addCodeBlockStart('+');
    CodeManager.addCodeTag('H', 3);
    CodeManager.addCodeTag('I', "AT-20");
    CodeManager.addCodeTag('a', 1);
    CodeManager.addCodeTag('K', "Schräge Wand");
    CodeManager.addCodeTag('L', "255,200,0");
    CodeManager.addCodeTag('b', "West-7");
    CodeManager.addCodeTag('d', 12.0);
    CodeManager.addCodeBlockEnd();
    BufferedImage image = CodeManager.generateQRcode(50, 50);

    int width = image.getWidth();
    int height = image.getHeight();
    int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
    BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
    Map<DecodeHintType, Object> hints = Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE,
        DecodeHintType.CHARACTER_SET, "UTF-8");
    String text = new QRCodeReader().decode(bitmap, hints).getText();

    assertEquals("+\nH3\nIAT-20\na1\nKSchräge Wand\nL255,200,0\nbWest-7\nd12\n$\n", text);
  }
}
