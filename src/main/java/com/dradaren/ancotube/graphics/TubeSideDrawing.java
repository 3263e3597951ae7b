/*
 * Builds the side view, plan 2. It clears plan 2 and adds the aussparung, ground, reinforcement
 * and measure lines. It then adds four anchor heads, an outline outer pair and a filled inner
 * pair, followed by the side anchor shape. An aussparung of the other type is drawn with the round
 * side shape.
 */
package com.dradaren.ancotube.graphics;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import com.dradaren.ancotube.database.TubePosition;
import com.dradaren.ancotube.graphics.measurelines.MeasureLinesSingleSide;

public class TubeSideDrawing extends TubeDrawing
{
	@Override
	public void createDrawing(TubePosition model)
	{
		// createDrawing checks the calculation module here because setAussparung dereferences it.
		if (model == null || model.getCalcultaionModule() == null)
		{
			return;
		}
		
		// Plan 2 is deleted here, and removePlan inside setAussparung deletes it again with the
		// same number.
		model.getDrawList().deleteElement(2);
		setAussparung(model);
		
		// shift anchors in direction y
		int yPos = (model.getBUTop() - model.getBUBottom()) / 2;
 
		// With DISTANCE_BETWEEN_ANCHORS 200 the outer heads sit at -100 and 100.
		setCentreAnchorHead(0 - model.DISTANCE_BETWEEN_ANCHORS / 2, yPos, model, false, 2);
		setCentreAnchorHead(0 + model.DISTANCE_BETWEEN_ANCHORS / 2, yPos, model, false, 2);
		
		setCentreAnchorHead(0 - model.DISTANCE_BETWEEN_ANCHORS_INNER / 2, yPos, model, true, 2);
		setCentreAnchorHead(0 + model.DISTANCE_BETWEEN_ANCHORS_INNER / 2, yPos, model, true, 2);
		
		setAnchorSideTopBottom(0, model);
	}
	
	@Override
	public void setAussparung(TubePosition model)
	{
		removePlan(model);
		
		double actualYAussp = model.getDO() / 2 - model.getHeightYAussp();
		
		// Unlike the front view, there is no isCalculationOK fallback, and a non-null calculation
		// module is needed.
		double theoryYAussp = model.getDO() / 2 - model.getCalcultaionModule().getY();
		// The aussparung span is the sum of both anchor distances. The ground extends 100 beyond
		// it.
		int lenght = model.DISTANCE_BETWEEN_ANCHORS + model.DISTANCE_BETWEEN_ANCHORS_INNER;
		
		setAussdsparungsType(0, actualYAussp, theoryYAussp, lenght, model);

		setGround(0, lenght + 100, model, this.getPlan());		
		setBewehrung(0, lenght, model, this.getPlan());
		
		setMeasureLineSingle(model);
	}
	
	@Override
	protected void setAussparungRound(double xPos, double actualYAussp, double theoryYAussp, int length, TubePosition model)
	{
		ADefaultGraphicElement aussparung = new ShapeAusspRoundSide(xPos, actualYAussp, model.getAUS(), length);
		aussparung.setKey(SHAPE_AUSSPARUNG);
		aussparung.setPlan(ADefaultDrawList.PLAN_B);
		// Only the round side shape gets layer 1. The reinforcement uses layer 2 and the anchor
		// shape layer 99.
		aussparung.setLayer(1);
		model.getDrawList().addElement(aussparung);
	}
	
	@Override
	protected void setAussparungSquare(double xPos, double actualYAussp, double theoryYAussp, int length, TubePosition model)
	{
		ADefaultGraphicElement aussparung = new ShapeAusspSquareSide(xPos, actualYAussp, model.getHeightH(), length);
		aussparung.setKey(SHAPE_AUSSPARUNG);
		aussparung.setPlan(ADefaultDrawList.PLAN_B);
		model.getDrawList().addElement(aussparung);
	}
	
	@Override
	protected void setAussparungOther(double xPos, double actualYAussp, double theoryYAussp, int length, TubePosition model)
	{
		// Other types reuse the round side shape. theoryYAussp is passed along but not used by
		// that shape.
		setAussparungRound(xPos, actualYAussp, theoryYAussp, length, model);
	}
	
	@Override
	protected void setBewehrung(double xPos, int length, TubePosition model, int plan)
	{
		if (model.getCalcultaionModule() != null)
		{
			ShapeBUTopBottomSide shapeTopBottom = new ShapeBUTopBottomSide(xPos, 0, length, model);
			shapeTopBottom.setPlan(plan);
			shapeTopBottom.setLayer(2);
			shapeTopBottom.setKey(SHAPE_BEWEHRUNG_SIDE);
			model.getDrawList().addElement(shapeTopBottom);
		}
	}
	
	protected void setAnchorSideTopBottom(int pos, TubePosition model)
	{
		ShapeAnchorSide shapeAnchorSide = new ShapeAnchorSide(pos, model);
		shapeAnchorSide.setPlan(ADefaultDrawList.PLAN_B);
		shapeAnchorSide.setKey(SHAPE_ANCHOR_SIDE);
		shapeAnchorSide.setLayer(99);
		model.getDrawList().addElement(shapeAnchorSide);
	}

	@Override
	protected void setMeasureLineSingle(TubePosition model) 
	{
		this.measureLines = new MeasureLinesSingleSide();
		// Plan 2 is passed, matching getPlan.
		this.measureLines.setMeasureLines(model, 2, model.DISTANCE_BETWEEN_ANCHORS);
	}

	@Override
	protected int getPlan()
	{
		return 2;	
	}
}
