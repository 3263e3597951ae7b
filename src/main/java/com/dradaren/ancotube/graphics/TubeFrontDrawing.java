/*
 * Builds the front view, plan 1. setAussparung clears the plan and adds the aussparung, ground,
 * reinforcement and measure lines. createDrawing then adds the anchors. A single type is drawn
 * centred at x = 0. A double type is drawn twice, mirrored at plus and minus half of
 * getDistDoubleX.
 */
package com.dradaren.ancotube.graphics;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import com.dradaren.ancotube.calculation.TubeCalculation;
import com.dradaren.ancotube.database.TubePosition;
import com.dradaren.ancotube.graphics.measurelines.MeasureLinesDoubleFront;
import com.dradaren.ancotube.graphics.measurelines.MeasureLinesSingleFront;

public class TubeFrontDrawing extends TubeDrawing
{
	@Override
	public void createDrawing(TubePosition model)
	{
		TubeCalculation calculation = model != null ? model.getCalcultaionModule() : null;
		// Nothing is drawn without a model or a calculation module.
		if (model == null || calculation == null)
		{
			return;
		}
				
		// This runs first because it clears plan 1. The anchors added afterwards survive.
		setAussparung(model);
		
		if (model.getAussparungsType().isSingleType())
		{
			setAnchorFront(0, model, false);
		}
		else
		{
			setAnchorFront(model.getDistDoubleX() / 2, model, false);
			// With getDistDoubleX 301, integer division puts the anchors at 150 and -150. The left
			// one is drawn with a filled rhombus.
			setAnchorFront(-model.getDistDoubleX() / 2, model, true);
		}
	}
	
	@Override
	public void setAussparung(TubePosition model)
	{
		removePlan(model);
		
		double actualYAussp = model.getDO() / 2 - model.getHeightYAussp();
		
		double theoryYAussp = actualYAussp;
		// If the calculation is not OK, the theoretical position falls back to the actual one, so
		// both values passed to the shape are equal.
		if (model.isCalculationOK())
		{
			theoryYAussp = model.getDO() / 2 - model.getCalcultaionModule().getY();
		}
					
		if (model.getAussparungsType().isSingleType())
		{
			setAussdsparungsType(0, actualYAussp, theoryYAussp, 2 * model.DISTANCE_BETWEEN_ANCHORS, model);

			setGround(0, maxWidthSingle, model, this.getPlan());		
			setBewehrung(0, maxWidthSingle, model, this.getPlan());
			setMeasureLineSingle(model);
		}
		else
		{
			// For example, getDistDoubleX 300 gives a ground and reinforcement span of 600,
			// centred on 0.
			int length = 2 * model.getDistDoubleX();
			setGround(0, length, model, this.getPlan());		
			setBewehrung(0, length, model, this.getPlan());
			
			int xPos = model.getDistDoubleX() / 2;

			setAussdsparungsType(xPos, actualYAussp, theoryYAussp, 2 * model.DISTANCE_BETWEEN_ANCHORS, model);
			setAussdsparungsType(-xPos, actualYAussp, theoryYAussp, 2 * model.DISTANCE_BETWEEN_ANCHORS, model);
						
			setMeasureLineDouble(model);
		}
	}
	
	@Override
	protected void setAussparungRound(double xPos, double actualYAussp, double theoryYAussp, int length, TubePosition model)
	{
		ADefaultGraphicElement aussparung = new ShapeAusspRound(xPos, actualYAussp, theoryYAussp, model.getAUS(), length);
		aussparung.setKey(SHAPE_AUSSPARUNG);
		// The aussparung shapes go on ADefaultDrawList.PLAN_A, not on getPlan(). The same holds
		// for the anchors.
		aussparung.setPlan(ADefaultDrawList.PLAN_A);
		model.getDrawList().addElement(aussparung);
	}
	
	@Override
	protected void setAussparungSquare(double xPos, double actualYAussp, double theoryYAussp, int length, TubePosition model)
	{
		ADefaultGraphicElement aussparung = new ShapeAusspSquare(xPos, actualYAussp, theoryYAussp, model.getWidthB(), model.getHeightH(), length);
		aussparung.setKey(SHAPE_AUSSPARUNG);
		aussparung.setPlan(ADefaultDrawList.PLAN_A);
		model.getDrawList().addElement(aussparung);
	}
	
	@Override
	protected void setAussparungOther(double xPos, double actualYAussp, double theoryYAussp, int length, TubePosition model)
	{
		// The other-type shape takes no theoretical position.
		ADefaultGraphicElement aussparung = new ShapeAusspOther(xPos, actualYAussp, model.getAUS(), length);
		aussparung.setKey(SHAPE_AUSSPARUNG);
		aussparung.setPlan(ADefaultDrawList.PLAN_A);
		model.getDrawList().addElement(aussparung);
	}
	
	@Override
	protected void setBewehrung(double xPos, int length, TubePosition model, int plan)
	{
		// Without a calculation module no reinforcement shape is added.
		if (model.getCalcultaionModule() != null)
		{
			ShapeBUTopBottomFront shapeTopBottom = new ShapeBUTopBottomFront(xPos, 0, length, model);
			shapeTopBottom.setPlan(plan);
			shapeTopBottom.setKey(SHAPE_BEWEHRUNG_FRONT);
			model.getDrawList().addElement(shapeTopBottom);
		}
	}
	
	protected void setAnchorFront(int xPos, TubePosition model, boolean filledRhombus)
	{
		ShapeAnchorFront shapeTopBottom = new ShapeAnchorFront(xPos, model, filledRhombus);
		shapeTopBottom.setPlan(ADefaultDrawList.PLAN_A);
		shapeTopBottom.setKey(SHAPE_ANCHOR_FRONT);
		model.getDrawList().addElement(shapeTopBottom);
	}

	@Override
	protected void setMeasureLineSingle(TubePosition model) 
	{
		this.measureLines = new MeasureLinesSingleFront();
		this.measureLines.setMeasureLines(model, 1, model.DISTANCE_BETWEEN_ANCHORS);
	}
	
	@Override
	protected void setMeasureLineDouble(TubePosition model) 
	{
		this.measureLines = new MeasureLinesDoubleFront();
		// The double layout passes half the anchor distance, where the single layout passes the
		// full distance.
		this.measureLines.setMeasureLines(model, 1, model.DISTANCE_BETWEEN_ANCHORS / 2);
	}

	@Override
	protected int getPlan()
	{
		return 1;
	}
}
