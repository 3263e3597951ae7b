package com.dradaren.ancoGraphics.rubberband;

import ch.aliter.jALib.ATextResource;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.AGraphicsGlobals;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Rectangle selection Rubberband.
 */

public class ARubberbandSelection extends ARubberband 
{
  /**
   * In pixels. Both width and height must be greater than this for a selection to count.
   */
  private final static int MIN_SIZE = 5;
  private Rectangle mRect = null;
  
  //---Constructor---
  
  /**
   *  Constructor for rubberband.
   */
  public ARubberbandSelection()
  {
    super();
    mLineColor = Color.green;
  }
    
  /**
   *  Constructor for rubberband of drawing surface.
   */
  public ARubberbandSelection( final Component pComponent)
  {
    super( pComponent);
    mLineColor = Color.green; 
  }

  //---Getter and Setter---
  
  /** 
   * Draw last rectangle, erasing it from view redrawing it XORd 
   * with the background.
   * @param pG Graphics context
   */
  @Override
  public void drawLast( final Graphics pG)
  {
    mRect = lastBounds();
    pG.drawRect( mRect.x, mRect.y, mRect.width, mRect.height);
  }
  
  /**
   * Draw next rectangle XORd with the background
   * @param pG Graphics context
   */
  @Override
  public void drawNext( final Graphics pG)
  {
    mRect = nextBounds();
    pG.drawRect( mRect.x, mRect.y, mRect.width, mRect.height);

    mGraphicsListener.writeMessage( ATextResource.getText( "INFORMATION_WIDTH") + (int) ( (double) mRect.width / mScale) + " mm " + ATextResource.getText( "INFORMATION_HEIGHT") + (int) ( (double) mRect.height / mScale) + " mm ");
  }
  
  /** 
   * Stretch the selection rectangle to the given point, the shift
   * key is ignored.
   * @param pNext Next stretched point.
   */
  @Override
  public void stretch( final Point pNext, final boolean pIsCtrlDown)
  {
    // Passing false always turns off the constrained stretch, whatever key is down.
    super.stretch( pNext, false);
  }
  
  /**
   * The stretch rectangle ends.
   * @param pLastPoint Final stretched point.
   * @param pDrawList Actual graphics element list.
   */			    
  @Override
  public void end( final Point pLastPoint, final ADefaultDrawList pDrawList, final boolean pIsCtrlDown)
  {
    super.end( pLastPoint, pDrawList, false);
    
    // Zooming is done only for default elements. It uses mRect from the last draw, which is in
    // screen pixels.
    if( isDefaultElement())
    {
      AGraphicsGlobals.getEditor().zoomRegion( mRect);
    }
  } 
  
  public boolean isSelectionValid()
  {
    // Returns false when nothing has been drawn yet, or when either side is 5 pixels or less, so a
    // click without a drag is ignored.
    if(  mRect!= null && mRect.height > MIN_SIZE && mRect.width > MIN_SIZE)
	{
      return true;
	}
    else
	{
      return false;
	}
  }
}
