/*
 * Base class for one view of a tube position. Subclasses override the creation hooks and getPlan,
 * and add keyed shapes to the model's draw list under their plan number. The shared helpers add
 * ground and anchor-head shapes. setAussdsparungsType routes the model's aussparung type to the
 * round, square or other hook. In the base class every hook does nothing, getCenter returns 0 and
 * getPlan returns -1.
 */
package com.dradaren.ancotube.graphics;

import com.dradaren.ancotube.calculation.Aussparung;
import com.dradaren.ancotube.database.TubePosition;
import com.dradaren.ancotube.graphics.measurelines.MeasureLines;

public class TubeDrawing
{
	/**
	 * TubeDrawList and TubeDrawingHandler find shapes by string keys, so these values and the
	 * "SHAPE_MEASURELINE_" prefix form the shared naming scheme.
	 */
	public static String SHAPE_AUSSPARUNG   = "SHAPE_AUSSPARUNG";
	public static String SHAPE_AUSSPARUNG_PROJ  = "SHAPE_AUSSPARUNG_PROJ";
	
	public static String SHAPE_GROUND    	= "SHAPE_GROUND";
	
	public static String SHAPE_BEWEHRUNG_FRONT   = "SHAPE_BEWEHRUNG_FRONT";
	public static String SHAPE_BEWEHRUNG_SIDE    = "SHAPE_BEWEHRUNG_SIDE";
	
	public static String SHAPE_ANCHOREND   = "SHAPE_ANCHOREND";

	public static String SHAPE_ANCHOR_FRONT    	= "SHAPE_ANCHOR_FRONT";
	public static String SHAPE_ANCHOR_SIDE    	= "SHAPE_ANCHOR_SIDE";
	
	/**
	 * True by default and read through isMeasuringOn. Nothing shown here changes it.
	 */
	public boolean mIsMeasuringOn = true;
	
	/**
	 * Stays null until a subclass's setMeasureLineSingle or setMeasureLineDouble runs.
	 * TubeDrawingHandler reads it to decide which measure lines stay visible.
	 */
	protected MeasureLines measureLines;
	
	/**
	 * Ground and reinforcement width used for the single-type front view.
	 */
	public static int maxWidthSingle = 500;
	
	public void createDrawing(TubePosition model)
	{		
	}
	
	public void createMontageDrawing(TubePosition model)
	{		
	}
		
	public void setAussparung(TubePosition model)
	{
	}
	
	// returns center of anchor at bottom line
	public int getCenter(TubePosition model)
	{
		// The base class always returns 0.
		int center = 0;
		
		return center;
	}
	
	protected void setGround(double xpos, int length, TubePosition model, int plan)
	{
		ShapeGround shapeGround = new ShapeGround(xpos, length, model);
		shapeGround.setPlan(plan);
		shapeGround.setKey(SHAPE_GROUND);
		model.getDrawList().addElement(shapeGround);
	}
	
	protected void setBewehrung(double xpos, int length, TubePosition model, int plan)
	{
	}
	
	protected void setCentreAnchorHead(int xPos, int length, TubePosition model, boolean filledRhombus, int plan)
	{
		ShapeCentreAnchorHead shape = new ShapeCentreAnchorHead(xPos, length, model, filledRhombus);
		shape.setPlan(plan);
		shape.setKey(SHAPE_ANCHOREND);
		// Layer 99 is also the layer of the side anchor shape. The side aussparung and
		// reinforcement use layers 1 and 2.
		shape.setLayer(99);
		model.getDrawList().addElement(shape);
	}

	/**
	 * The three checks are independent if statements, not else-if. A type that matches none of
	 * them adds no shape.
	 */
	protected void setAussdsparungsType(double xPos, double actualYAussp, double theoryYAussp, int length, TubePosition model) 
	{
		if ((model.getAussparungsType() instanceof Aussparung.AussparungOther) || (model.getAussparungsType() instanceof Aussparung.AussparungOtherDouble))
		{
			setAussparungOther(xPos, actualYAussp, theoryYAussp, length, model);
		}
		
		if ((model.getAussparungsType() instanceof Aussparung.AussparungSquare) || (model.getAussparungsType() instanceof Aussparung.AussparungSquareDouble))
		{
			setAussparungSquare(xPos, actualYAussp, theoryYAussp, length, model);
		}
		
		if ((model.getAussparungsType() instanceof Aussparung.AussparungRound) || (model.getAussparungsType() instanceof Aussparung.AussparungRoundDouble))
		{
			setAussparungRound(xPos, actualYAussp, theoryYAussp, length, model);
		}
	}

	protected void setAussparungRound(double xPos, double actualYAussp, double theoryYAussp, int length, TubePosition model)
	{
	
	}
	
	protected void setAussparungSquare(double xPos, double actualYAussp, double theoryYAussp, int length, TubePosition model)
	{
	}
	
	protected void setAussparungOther(double xPos, double actualYAussp, double theoryYAussp, int length, TubePosition model)
	{	
	}
	
	protected void setMeasureLineSingle(TubePosition model) 
	{
	}
	
	protected void setMeasureLineDouble(TubePosition model) 
	{
	}
	
	public boolean isMeasuringOn() 
	{
		return mIsMeasuringOn;
	}
	
	public static int getMassFactor() 
	{
		// Always returns 1.
		int massFactor = 1;

		return massFactor;
	}
	
	public MeasureLines getMesaureLines()
	{
		return this.measureLines;
	}
	
	protected void removePlan(TubePosition model)
	{
		// Passes this drawing's plan number to deleteElement. For the base class that number is
		// -1.
		model.getDrawList().deleteElement(getPlan());
	}
	
	protected int getPlan()
	{
		// Subclasses return the same numbers under which TubeDrawingHandler stores them: 1 for
		// front and 2 for side.
		return -1;
	}
}
