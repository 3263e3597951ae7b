/*
 * Draws an anchor head in the anchor's own coordinates: a thin base plate, a trapezoid narrowing
 * from three anchor diameters to one, and a shaft rising from the trapezoid's top. Sizes are read
 * from the TubeCalculation at construction. createShape builds the shapes once, with the base line
 * at half the overall anchor height. drawElement shifts the drawing vertically by mY and, when
 * rotation was requested, turns it half a turn about that shifted origin, then undoes both steps
 * in reverse order.
 */
package com.dradaren.ancotube.graphics;

import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import com.dradaren.ancotube.calculation.TubeCalculation;
import com.dradaren.ancotube.database.TubePosition;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;

public class ShapeCentreAnchorHead extends ADefaultGraphicElement {

  static final long serialVersionUID = -6617782064761207592L;

  private transient Rectangle centreAnchorHeadPlate;
  private transient Polygon centreAnchorHeadTrapez;
  private transient Rectangle centreAnchorHeadShaft;
  private Color lightBlue = new Color(176, 196, 222);
  private transient BasicStroke mStroke = null;

  /**
   * Chooses the light-blue, half-turned rendering instead of the yellow upright one.
   */
  private boolean doRotate;

  /**
   * Plate thickness in drawing units; the trapezoid starts at the plate's upper edge.
   */
  private int anchorPlateHeight = 2;
  private int heightAnchorHead_HAD;
  private int diameterAnchor_A;
  private int diameterAnchorHead_AD;
  private int heightAnchorOverall_HA;

  private TubeCalculation mTubeCalculation;

  public ShapeCentreAnchorHead(int x, int y, TubePosition tubePosition, boolean rotate) {
    mX = x;
    mY = y;
    mTubeCalculation = tubePosition.getCalcultaionModule();

    heightAnchorOverall_HA = mTubeCalculation.getHA();
    heightAnchorHead_HAD = (int) mTubeCalculation.gethAD();
    diameterAnchor_A = tubePosition.getCalcultaionModule().getD_A();
    // The head diameter is fixed at three anchor diameters rather than read from the calculation.
    diameterAnchorHead_AD = 3 * diameterAnchor_A;

    doRotate = rotate;
  }

  @Override
  public void createShape() {
    super.createShape();
    calcShapePosition();
    createCentreAnchorHead();
  }

  private void createCentreAnchorHead() {
    // Base line of the plate, HA/2 with integer division. Every other part is placed at smaller y
    // values measured from it.
    int y = heightAnchorOverall_HA / 2;

    // Shapes
    centreAnchorHeadPlate = new Rectangle();
    centreAnchorHeadPlate.setFrame(mX - diameterAnchorHead_AD / 2, y - anchorPlateHeight,
        diameterAnchorHead_AD, anchorPlateHeight);

    // Head outline: from the plate edge up to the shaft width and back
    centreAnchorHeadTrapez = new Polygon();

    // Points run bottom-left, top-left, top-right, bottom-right and back to the start. Example
    // with diameter 10: the head is 30 wide and the x values are mX-15, mX-5, mX+5 and mX+15, so
    // the top edge matches the shaft width.
    centreAnchorHeadTrapez.addPoint((int) mX - diameterAnchorHead_AD / 2, y - anchorPlateHeight);
    centreAnchorHeadTrapez.addPoint(
        (int) mX - diameterAnchorHead_AD / 2 + diameterAnchorHead_AD - 2 * diameterAnchor_A,
        y - heightAnchorHead_HAD);
    centreAnchorHeadTrapez
        .addPoint((int) mX - diameterAnchorHead_AD / 2 + diameterAnchorHead_AD - 2 * diameterAnchor_A
            + diameterAnchor_A, y - heightAnchorHead_HAD);
    centreAnchorHeadTrapez.addPoint(
        (int) mX - diameterAnchorHead_AD / 2 + diameterAnchorHead_AD, y - anchorPlateHeight);

    centreAnchorHeadTrapez.addPoint((int) mX - diameterAnchorHead_AD / 2, y - anchorPlateHeight);

    // The shaft spans from y - HAK to y - HAD, the trapezoid's top, so its height is HAK - HAD. If
    // HAK is less than HAD, that height is negative.
    double heightAnchorHead_HAK = mTubeCalculation.getHAK();

    // shaft from the anchor end down to the top of the head
    double heightShaft = heightAnchorHead_HAK - heightAnchorHead_HAD;

    centreAnchorHeadShaft = new Rectangle();
    centreAnchorHeadShaft.setFrame(mX - diameterAnchor_A / 2, y - heightAnchorHead_HAK, diameterAnchor_A, heightShaft);
  }

  private void calcShapePosition() {
    double scale = getScale();
    // Stroke width is 1.2 divided by the scale.
    mStroke = new BasicStroke((float) (1.2f / scale));
  }


  protected void screenChanged(Graphics2D pG2D) {
    calcShapePosition();
  }

  public void drawElement(Graphics2D pG2D) {
    setRenderingHint(pG2D);
    pG2D.setColor(lightBlue);
    pG2D.setStroke(mStroke);
    if (!doRotate) {
      pG2D.translate(0, mY);
      pG2D.setColor(Color.yellow);
      pG2D.fill(centreAnchorHeadPlate);
      pG2D.fill(centreAnchorHeadShaft);
      pG2D.fill(centreAnchorHeadTrapez);

      pG2D.setColor(Color.black);
      pG2D.draw(centreAnchorHeadPlate);
      pG2D.draw(centreAnchorHeadShaft);
      pG2D.draw(centreAnchorHeadTrapez);

      pG2D.translate(0, -mY);
    }

    else {

      pG2D.translate(0, mY);
      // Rotation pivots on the translated origin, so a point (x, y) lands at (-x, mY - y). The
      // head flips vertically and is mirrored across x = 0.
      pG2D.rotate(Math.toRadians(180));
      pG2D.setColor(lightBlue);
      pG2D.fill(centreAnchorHeadPlate);
      pG2D.fill(centreAnchorHeadShaft);
      pG2D.fill(centreAnchorHeadTrapez);

      pG2D.setColor(Color.black);
      pG2D.draw(centreAnchorHeadTrapez);
      pG2D.draw(centreAnchorHeadPlate);
      pG2D.draw(centreAnchorHeadShaft);

      // remove rotation
      pG2D.rotate(Math.toRadians(-180));
      // The rotation is undone before the translation, reversing the order in which they were
      // applied.
      pG2D.translate(0, -mY);
    }

  }

  @Override
  public String toString() {
    return "ShapeCentreAnchorHead";
  }



}
