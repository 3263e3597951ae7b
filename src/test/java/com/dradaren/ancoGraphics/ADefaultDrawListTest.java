/*
 * Checks how ADefaultDrawList draws the shared sample drawing: printing it into an image and
 * probing pixel rectangles for ink, painting it to a screen image before and after a createImage
 * call and comparing pixel by pixel, and printing it after a Java serialization round trip with an
 * added image element. Each test builds its own list from SampleDrawing.create and its own images.
 * The tests share only the background colour constant.
 */
package com.dradaren.ancoGraphics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class ADefaultDrawListTest
{
  /**
   * Packed ARGB value of the background colour, which inked compares with getRGB; pixels of a
   * TYPE_INT_RGB image read back with full alpha.
   */
  private static final int BACKGROUND = AGraphicsConstants.backgroundColor.getRGB();

  /**
   * Printed into 400 x 400 pixels with fill factor 0.8, the drawing (200 x 200 units) gets scale
   * 1.6 around the image centre: pixel = 200 + 1.6 * unit.
   */
  @Test
  void printElementsDrawsEachElementWhereItIs()
  {
    ADefaultDrawList list = SampleDrawing.create();
    BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
    Graphics2D g2 = image.createGraphics();
    list.printElements(0, 0, 400, 400, g2, ADefaultDrawList.PLAN_A, 0.8);
    g2.dispose();

    // By the scale above, pixel columns 60 to 340 in steps of 40 are units -87.5 to 87.5 in steps
    // of 25. Each probe is 3 x 3 pixels around its point, so a line rounded one pixel aside still
    // counts.
    for (int x = 60; x <= 340; x += 40)
      assertTrue(inked(image, x - 1, 39, x + 1, 41), "line at x=" + x);
    assertTrue(inked(image, 72, 262, 110, 285), "text");
    assertTrue(inked(image, 230, 270, 234, 290), "left edge of the polygon");
    assertTrue(inked(image, 270, 326, 290, 330), "bottom edge of the polygon");
    assertTrue(inked(image, 90, 355, 110, 365), "dimension line");
    // The two false checks make sure the print does not simply ink the whole image, which would
    // also pass every true check.
    assertFalse(inked(image, 20, 80, 200, 220), "empty area stays background");
    assertFalse(inked(image, 250, 250, 310, 310), "inside of the polygon stays background");
  }

  /**
   * ultra10 saves a shape as a 50 x 50 icon with createImage and repaints the editor: the screen
   * drawing must look as before.
   */
  @Test
  void screenLooksTheSameAfterCreateImage()
  {
    ADefaultDrawList list = SampleDrawing.create();
    JPanel panel = new JPanel();
    panel.setSize(400, 400);
    BufferedImage before = paintScreen(list, panel, true);

    BufferedImage icon = new BufferedImage(50, 50, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2 = icon.createGraphics();
    list.createImage(0, 0, 50, 50, g2, 0.8);
    g2.dispose();

    // The first paint passes true and this one false as drawAllElements's last argument, so any
    // state createImage leaves behind in the list is not reset here and shows up as a differing
    // pixel.
    BufferedImage after = paintScreen(list, panel, false);
    // Every pixel is compared, and the message names the first one that differs.
    for (int x = 0; x < 400; x++)
      for (int y = 0; y < 400; y++)
        assertEquals(before.getRGB(x, y), after.getRGB(x, y), "pixel " + x + "/" + y);
  }

  /** An image element made from a passed-in image is printed again after a save and a load. */
  @Test
  void passedInImageIsDrawnAfterSaveAndLoad() throws Exception
  {
    BufferedImage red = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = red.createGraphics();
    g.setColor(Color.RED);
    g.fillRect(0, 0, 10, 10);
    g.dispose();
    ADefaultDrawList list = SampleDrawing.create();
    list.addElement(new AShapeImage(-50, 0, 40, 40, red));

    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Closing the stream in try-with-resources flushes its buffered data before toByteArray reads
    // the bytes; the list is then replaced by the deserialized copy.
    try (ObjectOutputStream out = new ObjectOutputStream(bytes))
    {
      out.writeObject(list);
    }
    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())))
    {
      list = (ADefaultDrawList) in.readObject();
    }

    BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
    Graphics2D g2 = image.createGraphics();
    list.printElements(0, 0, 400, 400, g2, ADefaultDrawList.PLAN_A, 0.8);
    g2.dispose();
    boolean drawn = false;
    // The whole image is scanned without stopping, and one pixel of exactly Color.RED is enough to
    // pass.
    for (int x = 0; x < 400; x++)
      for (int y = 0; y < 400; y++)
        drawn |= image.getRGB(x, y) == Color.RED.getRGB();
    assertTrue(drawn, "the image is drawn");
  }

  private static BufferedImage paintScreen(ADefaultDrawList pList, JPanel pPanel, boolean pUpdateScale)
  {
    BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
    Graphics2D g2 = image.createGraphics();
    pList.drawAllElements(1.0, pPanel, g2, pUpdateScale);
    g2.dispose();
    return image;
  }

  /** True when a pixel in the rectangle (corners included) is not background. */
  private static boolean inked(BufferedImage pImage, int pX1, int pY1, int pX2, int pY2)
  {
    // Goes column by column and returns at the first non-background pixel; a rectangle with x1 >
    // x2 or y1 > y2 gives false.
    for (int x = pX1; x <= pX2; x++)
      for (int y = pY1; y <= pY2; y++)
        if (pImage.getRGB(x, y) != BACKGROUND)
          return true;
    return false;
  }
}
