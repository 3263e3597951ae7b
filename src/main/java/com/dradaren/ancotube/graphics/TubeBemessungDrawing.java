package com.dradaren.ancotube.graphics;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import com.dradaren.ancotube.database.TubePosition;
import com.dradaren.ancotube.graphics.measurelines.MeasureLinesSingleFront;

/**
 * Represents tube drawing for Bemessnugsplan! Basicly we have a single anchor tube with scaling and
 * inside an anchor in the foundation
 */
public class TubeBemessungDrawing extends TubeDrawing {

  /**
   * Create the drawing for Bemessung Plan!
   */
  @Override
  public void createDrawing(TubePosition tubePos) {
    // Nothing is drawn without calculation data, because setBewehrung and the anchor both need it.
    if (tubePos == null || tubePos.getCalcultaionModule() == null) return;

    // Aussparung
    setAussparung(tubePos);
    // Anchor
    setAnchorFront(0, tubePos, false);
  }

  /**
   * Creates and adds ShapeAnchor to the drawing
   * 
   * @param x : Location
   * @param tubePosition: Tube position element for the anchor design
   * @param hasBlueZone : passed on to the anchor shape
   */
  protected void setAnchorFront(int x, TubePosition tubePosition,
      boolean hasBlueZone) {

    // Anchor
    ShapeAnchorFront ancorFront = new ShapeAnchorFront(x, tubePosition, hasBlueZone);
    // Plan 4 is the Bemessung plan. Every element added here uses it so that setAussparung can
    // clear them together.
    ancorFront.setPlan(ADefaultDrawList.PLAN_D);
    ancorFront.setKey(SHAPE_ANCHOR_FRONT);
    tubePosition.getDrawList().addElement(ancorFront);

  }

  /**
   * We have only ONE singleAnchor tube
   */
  @Override
  public void setAussparung(TubePosition tubePosition) {
    // Clears plan 4 before re-adding, so repeated calls do not stack duplicate shapes.
    tubePosition.getDrawList().deleteElement(4);

    // The height comes from the recess data by default. Once the calculation is OK, the projection
    // uses the calculated Y instead.
    double hAUSP = tubePosition.getDO() / 2 - tubePosition.getHeightYAussp();
    double yProj = hAUSP;
    if (tubePosition.isCalculationOK()) {
      yProj = tubePosition.getDO() / 2 - tubePosition.getCalcultaionModule().getY();
    }
    // Only one anchor is drawn, so the width spans two anchor distances centred on 0.
    setAussdsparungsType(0, hAUSP, yProj, 2 * TubePosition.DISTANCE_BETWEEN_ANCHORS,
        tubePosition);

    // Set the ground
    setGround(0, maxWidthSingle * tubePosition.getDO() / 300, tubePosition, 4);
    // Bewehrung
    setBewehrung(0, maxWidthSingle * tubePosition.getDO() / 300, tubePosition, 4);

    setMeasureLineSingle(tubePosition);
  }

  /**
   * Override for the Bemessung plan!
   */
  @Override
  protected void setAussparungRound(double x, double y, double yProj, int width,
      TubePosition tubePosition) {
    ADefaultGraphicElement shapeAussparung =
        new ShapeAusspRound(x, y, yProj, tubePosition.getAUS(), width);

    shapeAussparung.setKey(SHAPE_AUSSPARUNG);
    shapeAussparung.setPlan(ADefaultDrawList.PLAN_D);
    tubePosition.getDrawList().addElement(shapeAussparung);
  }

  /**
   * Override for the Bemessung plan!
   */
  @Override
  protected void setAussparungSquare(double x, double y, double yProj, int width,
      TubePosition tubePosition) {
    ADefaultGraphicElement shapeAussparung =
        new ShapeAusspSquare(x, y, yProj, tubePosition.getWidthB(), tubePosition.getHeightH(), width);

    shapeAussparung.setKey(SHAPE_AUSSPARUNG);
    shapeAussparung.setPlan(ADefaultDrawList.PLAN_D);
    tubePosition.getDrawList().addElement(shapeAussparung);
  }

  /**
   * Override for the Bemessung plan!
   */
  @Override
  protected void setAussparungOther(double x, double y, double yProj,
      int width, TubePosition tubePosition) {
    ADefaultGraphicElement shapeAussparung =
        new ShapeAusspOther(x, y, tubePosition.getAUS(), width);

    shapeAussparung.setKey(SHAPE_AUSSPARUNG);
    shapeAussparung.setPlan(ADefaultDrawList.PLAN_D);
    tubePosition.getDrawList().addElement(shapeAussparung);
  }

  /**
   * Override for the Bemessungs Plan We have no Pipe in the representation therefore we need
   * different calculation of the Top BU tube center From top
   */
  @Override
  protected void setBewehrung(double x, int width, TubePosition tubePosition,
      int plan) {
    // The bar shape reads calculated sizes, so it is skipped without a calculation module. It is
    // placed at y = 0 because no pipe is drawn in this plan.
    if (tubePosition.getCalcultaionModule() == null) return;

    // Aussparung BU top and bottom
    ShapeBUTopBottomFront buBottomTop =
        new ShapeBUTopBottomFront(x, 0, width, tubePosition);
    buBottomTop.setPlan(ADefaultDrawList.PLAN_D);
    buBottomTop.setKey(SHAPE_BEWEHRUNG_FRONT);
    tubePosition.getDrawList().addElement(buBottomTop);
  }

  @Override
  protected void setMeasureLineSingle(TubePosition tubePosition) {
    // A fresh measure-line set replaces any previous one on each call.
    measureLines = new MeasureLinesSingleFront();
    measureLines.setMeasureLines(tubePosition, 4, TubePosition.DISTANCE_BETWEEN_ANCHORS);
  }
}
