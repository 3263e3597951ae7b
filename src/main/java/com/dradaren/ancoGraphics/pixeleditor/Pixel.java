package com.dradaren.ancoGraphics.pixeleditor;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;

/**
 * One cell of the pixel editor grid. It is a heavyweight Canvas because PixelGridPanel (an AWT
 * Panel) paints only its grid lines and leaves the cells to paint themselves.
 * <p>
 * The cell's colour is its own field: getBackground() returns it, and null means transparent (the
 * parent's background is not inherited, so the image gets alpha 0 there).
 * <p>
 * The grid position is kept in its own fields (getGridX/getGridY); getX()/getY() are not
 * overridden, so layout and painting see the real component location. The copy made by clone()
 * is an undo record that is never laid out: its component location is set to the grid cell, so
 * UndoManager reads the grid coordinates from it with getX()/getY().
 */
public class Pixel extends Canvas {

  private static final long serialVersionUID = 1L;

  private final int mGridX;
  private final int mGridY;
  /** null = transparent */
  private Color mColor = null;
  /** UndoManager action code of an undo record (SINGLE_ACTION, MULTI_ACTION, ...) */
  private int mAction = UndoManager.NO_ACTION;

  /**
   * @param pX column in the grid
   * @param pY row in the grid
   */
  public Pixel(int pX, int pY) {
    super();
    mGridX = pX;
    mGridY = pY;
  }

  public int getGridX() {
    return mGridX;
  }

  public int getGridY() {
    return mGridY;
  }

  /**
   * Sets the colour and registers the old state with the UndoManager first (nothing is registered
   * for UndoManager.NO_ACTION).
   *
   * @param pColor new colour, null for transparent
   * @param pUndoAction UndoManager action code
   */
  public void setBackground(Color pColor, int pUndoAction) {
    // This registration must happen before mColor changes, so the undo record still holds the old
    // colour.
    UndoManager.registerPixel(this, pUndoAction);
    mColor = pColor;
    repaint();
  }

  /**
   * Sets the colour without an undo entry.
   */
  @Override
  public void setBackground(Color pColor) {
    // Goes through the two-argument form with NO_ACTION, so a plain setBackground never adds an
    // undo entry.
    setBackground(pColor, UndoManager.NO_ACTION);
  }

  /**
   * @return the cell's own colour, null when transparent
   */
  @Override
  public Color getBackground() {
    return mColor;
  }

  /**
   * Restores a colour taken from an undo record, without registering a new undo entry.
   */
  public void undo(Color pColor) {
    // Unlike setBackground, this skips registerPixel, so restoring a colour adds no new undo
    // entry.
    mColor = pColor;
    repaint();
  }

  public int getAction() {
    return mAction;
  }

  public void setAction(int pAction) {
    mAction = pAction;
  }

  /**
   * @return "r,g,b" of the colour (",a" appended when not opaque), or "-" when transparent
   */
  public String getColorMessage() {
    if (mColor == null) {
      return "-";
    }
    String message = mColor.getRed() + "," + mColor.getGreen() + "," + mColor.getBlue();
    // Alpha is appended only for a non-opaque colour: opaque red gives "255,0,0", half-transparent
    // red "255,0,0,128".
    if (mColor.getAlpha() != 255) {
      message += "," + mColor.getAlpha();
    }
    return message;
  }

  /**
   * @return the grid position as "x,y"
   */
  public String getLocationMessage() {
    return mGridX + "," + mGridY;
  }

  /**
   * A detached copy (grid position, colour, action) used as undo record; see the class comment on
   * its location.
   */
  @Override
  public Pixel clone() {
    Pixel copy = new Pixel(mGridX, mGridY);
    copy.mColor = mColor;
    copy.mAction = mAction;
    // The copy is never laid out, so its component location can hold the grid cell. UndoManager
    // reads the cell from it with getX()/getY().
    copy.setLocation(mGridX, mGridY);
    return copy;
  }

  /**
   * Fills the cell with the parent's background and then with the colour, so a transparent or
   * translucent cell shows the background under it.
   */
  @Override
  public void paint(Graphics g) {
    // A cell without a parent gets no background fill, so only its own colour is painted.
    Color parentColor = getParent() != null ? getParent().getBackground() : null;
    if (parentColor != null) {
      g.setColor(parentColor);
      g.fillRect(0, 0, getWidth(), getHeight());
    }
    if (mColor != null) {
      g.setColor(mColor);
      g.fillRect(0, 0, getWidth(), getHeight());
    }
  }

  @Override
  public void update(Graphics g) {
    // paint is called directly, skipping the default clearing of the area. paint already fills the
    // whole cell.
    paint(g);
  }
}
