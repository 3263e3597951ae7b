/*
 * Draws the montage side view as three copies of the parent's four-anchor group spaced along x,
 * and widens the element's x extent to match.
 */
package com.dradaren.ancotube.graphics;

import com.dradaren.ancotube.database.TubePosition;

import java.awt.Graphics2D;

public class ShapeAnchorSideMontage extends ShapeAnchorSide {

  // distanceBetweenAnchors, distanceBetweenAnchorsBottom aus DB

  public ShapeAnchorSideMontage(int aX, int aY, TubePosition aTubePosition) {
    super(aX, aY, aTubePosition);
  }

  protected void buildShapes() {
    super.buildShapes();

    // The x range spans eight anchor distances on each side of mX. For distanceBetweenAnchors 100
    // that is mX-800 to mX+800.
    setMinMaxX((int) (mX - 8 * distanceBetweenAnchors), (int) (mX + 8 * distanceBetweenAnchors));
  }

  /**
   * Zeichnen der Shape
   * 
   * @param pG2D
   */
  public void drawElement(Graphics2D pG2D) {
    // Groups are drawn at x offsets 0, 2*dx and 4*dx; for distanceBetweenAnchors 100, dx is 70,
    // giving 0, 140 and 280.
    int dx = distanceBetweenAnchors - 30;

    setRenderingHint(pG2D);
    // 1
    drawElementAnchorOuterLeft(pG2D);
    drawElementAnchorInnerLeft(pG2D);
    drawElementAnchorInnerRight(pG2D);
    drawElementAnchorOuterRight(pG2D);

    // 2
    pG2D.translate(2 * dx, 0);
    drawElementAnchorOuterLeft(pG2D);
    drawElementAnchorInnerLeft(pG2D);
    drawElementAnchorInnerRight(pG2D);
    drawElementAnchorOuterRight(pG2D);
    // Each translate is undone right after its group, so the Graphics2D transform is back where it
    // started when the method returns.
    pG2D.translate(-2 * dx, 0);

    // 3
    pG2D.translate(4 * dx, 0);
    drawElementAnchorOuterLeft(pG2D);
    drawElementAnchorInnerLeft(pG2D);
    drawElementAnchorInnerRight(pG2D);
    drawElementAnchorOuterRight(pG2D);
    pG2D.translate(-4 * dx, 0);

  }

  public String toString() {
    return "ShapeAnchorSideMontage";
  }

}
