package com.dradaren.ancoGraphics.pixeleditor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.geom.GeneralPath;

/**
 * Panel with a GridLayout. Draws also a grid over the pixel set.
 */
public class PixelGridPanel extends Panel {

  GeneralPath grid = new GeneralPath();
  Dimension gridDimension = null;

  /**
   * Constructor.
   *
   * @param rows         the number of rows
   * @param cols         the number of cols
   * @param pPixelWidth  the size of one Pixel
   * @param pPixelHeight the size of one Pixel
   */
  public PixelGridPanel(int rows, int cols, int pPixelWidth, int pPixelHeight) {
    // A grid with 1px gaps, so the grid lines between cells stay visible.
    super(new GridLayout(
        rows,
        cols,
        1,
        1
      )
    );

    // Adds 1 to each size for the grid line between cells. For 9x9 pixels on 16 columns, the lines
    // run every 10px, across 160px, and the preferred size is 162.
    int pixelWidth = pPixelWidth + 1;
    int pixelHeight = pPixelHeight + 1;
    gridDimension = new Dimension(cols * pixelWidth + 2, rows * pixelHeight + 2);

    int x1 = cols * pixelWidth;
    int y1 = 0;
    for (int ii = 0; ii <= rows; ii++) {
      grid.moveTo(0, y1);
      grid.lineTo(x1, y1);
      y1 += pixelHeight;
    }
    x1 = 0;
    y1 = rows * pixelHeight;
    for (int ii = 0; ii <= cols; ii++) {
      grid.moveTo(x1, 0);
      grid.lineTo(x1, y1);
      x1 += pixelWidth;
    }
  }

  /**
   * Paint is overridden without calling super, so only the grid lines are drawn here and the child
   * Pixels paint themselves.
   */
  public void paint(Graphics g) {
    Graphics2D g2d = (Graphics2D) g;
    g.setColor(Color.black);
    g2d.draw(grid);
  }

  public Dimension getPreferredSize() {
    return gridDimension;
  }
}
