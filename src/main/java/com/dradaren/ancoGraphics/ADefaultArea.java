package com.dradaren.ancoGraphics;

/**
 * Default Area of the application.
 *
 */
public interface ADefaultArea
{
  
  /**
   * Set the given area to the specified parameters.<br>
   * Should only be used after a screen-resizing, and after this method, the methods <b>contains</b>
   * and <b>rotate<b> can (are supposed to) be used.
   * @param pWidth screen width
   * @param pHeight screen height
   * @param pScale screen scale
   */
  public void setArea ( int pWidth, int pHeight, double pScale );
  
  
  /**
   * Checks if the given point is in the area.<br>
   * NOTE: The setArea method must be called before this method to correctly set the parameters.
   * @param pX x coordinate of the point
   * @param pY y coordinate of the point
   * @return true, if the point is in the area, otherwise false
   */
  public boolean contains ( double pX, double pY );
  
  /**
   * Rotates the area.
   * @param pAngle rotation angle
   */
  public void rotate ( double pAngle );
  
}
