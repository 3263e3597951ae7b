package com.dradaren.ancoGraphics;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * Class to draw a grid below the displayed graphics.
 *
 */
public class AShapeGrid 
				extends ADefaultGraphicElement
{

	/**
	 * The line object is reused for every line drawn.
	 */
	private transient Line2D.Double mGridLine = new Line2D.Double();
	private transient int mGridSize = AGraphicsConstants.GRID_0; // grid mGridSize
	private transient double mHalfScreenX = 0.0; // half of the screen size
	private transient double mHalfScreenY = 0.0;

    /**
     * Create a new graphic element.
     */
public AShapeGrid ()
  {
    setMovable(true);
		setResizeable(false); // not resizable
		setPrintable(false); // don't print the grid
    setKey(AGraphicsConstants.KEY_GRID);
  	// Layer 1, so the grid sits below the ellipses on layer 30.
  	setLayer(LAYER_FIRST); 
  	// Starts hidden; mGridSize stays 0 until a nonzero size is set.
  	setGridSize(AGraphicsConstants.GRID_0);
  	setPlan(ADefaultDrawList.PLAN_ALL); // is drawn on all plans
  } // AShapeGrid

  /**
   * Draw the grid.
   * @param pG2D Graphics2D to print the grid
   */
  public final void drawGrid ( Graphics2D pG2D )
  {
    pG2D.setColor(AGraphicsConstants.COLOR_GRID);
    pG2D.setStroke(AGraphicsConstants.LINE_GRID);
    double gridSize = mGridSize;
    double endPos;
    // The lines span the visible width, centered on the origin shifted by the offset.
    mGridLine.x1 = -mHalfScreenX - mOffsetX; // mHalfScreenX is already the scaled half with/height of the visible screen (paper), so no
                                                // scaling must be done
    mGridLine.x2 = mHalfScreenX - mOffsetX;
    mGridLine.y1 = -mOffsetY;
    mGridLine.y2 = -mOffsetY;
    // Draws from the origin outward in each direction, so a line always passes through the origin.
    // A grid size of 0 would make this loop endless, but setGridSize never stores 0.
    endPos = mHalfScreenY - mOffsetY;
    // y axis (positive)
    while (mGridLine.y1 < endPos)
    {
      pG2D.draw(mGridLine);
      mGridLine.y1 += gridSize;
      mGridLine.y2 = mGridLine.y1;
    } // while
    // y axis (negative)
    mGridLine.y1 = -gridSize - mOffsetY;
    mGridLine.y2 = mGridLine.y1;
    endPos = -mHalfScreenY - mOffsetY;
    while (mGridLine.y1 > endPos)
    {
      pG2D.draw(mGridLine);
      mGridLine.y1 -= gridSize;
      mGridLine.y2 = mGridLine.y1;
    } // while
    // From here on the lines are vertical, spanning the full visible height.
    mGridLine.y2 = -mHalfScreenY - mOffsetY;
    mGridLine.y1 = mHalfScreenY - mOffsetY;
    // x axis (positive)
    mGridLine.x1 = -mOffsetX;
    mGridLine.x2 = -mOffsetX;
    endPos = mHalfScreenX - mOffsetX;
    while (mGridLine.x1 < endPos)
    {
      pG2D.draw(mGridLine);
      mGridLine.x1 += gridSize;
      mGridLine.x2 = mGridLine.x1;
    } // while
    // x axis (negative)
    mGridLine.x1 = -gridSize - mOffsetX;
    mGridLine.x2 = mGridLine.x1;
    endPos = -mHalfScreenX - mOffsetX;
    while (mGridLine.x1 > endPos)
    {
      pG2D.draw(mGridLine);
      mGridLine.x1 -= gridSize;
      mGridLine.x2 = mGridLine.x1;
    } // while
  } // drawGrid

  /**
   * Calculate the changed screen variables.
   * @param pG2D destination graphics, currently used Graphics2D
   * @see com.dradaren.ancoGraphics.ADefaultGraphicElement#screenChanged(java.awt.Graphics2D)
   */
  protected void screenChanged ( Graphics2D pG2D )
  {
    double scale = getScale();
    // For example, an 800 px wide screen at scale 2 gives 200 model units on each side.
    mHalfScreenX = mScreenWidth / (2.0 * scale);
    mHalfScreenY = mScreenHeight / (2.0 * scale);
  } // screenChanged

  /**
   * Set the grid mGridSize; a size of 0 hides the grid and keeps the previous size.
   * @param pGridSize new grid mGridSize
   */
  public void setGridSize ( int pGridSize )
  {
  	// Size 0 only hides the grid and keeps the old step, so making it visible again needs a
  	// nonzero size.
  	if (pGridSize == AGraphicsConstants.GRID_0)
  	{
  		setVisible(false);
  		return;
  	}
  	setVisible(true);
  	mGridSize = pGridSize;
  } // setGridSize

  /**
   * Get a descriptive text of the class.
   * @return String, the corresponding information text as string
   */
  public String toString ()
  {
    return "grid; size=" + mGridSize;
  } // toString

}
