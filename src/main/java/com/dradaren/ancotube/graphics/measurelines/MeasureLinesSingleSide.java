/*
 * Builds the dimension lines for one tube position in one plan and appends each to the position's
 * draw list. Two vertical lines (Y and AUS) are always created hidden and stay out of the per-plan
 * lists. Three horizontal lines (EL, ER, E) are shown only when the position's Aussparungs type is
 * single, and they are also registered in measureLinesSingle under the plan. The work then passes
 * to the inherited four-argument overload with the same collection. getMesaureLinesList returns
 * the list of the plan stored by the last setMeasureLines call.
 */
package com.dradaren.ancotube.graphics.measurelines;

import com.dradaren.ancoGraphics.AShapeDimensionLine;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;
import com.dradaren.ancotube.calculation.TubeCalculation;
import com.dradaren.ancotube.database.TubePosition;

import java.util.Vector;

public class MeasureLinesSingleSide extends MeasureLinesSide
{

	@Override
	public void setMeasureLines(TubePosition tubePosition, int plan, int dist)
	{
		// Stored first so that getMesaureLinesList returns the list of the plan these lines belong
		// to.
		this.plan = plan;
		TubeCalculation tubeCalculation = tubePosition.getCalcultaionModule();
		double halfDO = (tubePosition.getDO() / 2.0);
		double halfAUS = tubePosition.getAUS() / 2.0;
		double heighYAussp = tubePosition.getHeightYAussp();
		int distAnchors = TubePosition.DISTANCE_BETWEEN_ANCHORS;
		// The vertical lines sit 20 units to the right of the left anchor position -distAnchors.
		int x =  -distAnchors + 20;

		// Measures the height heighYAussp downwards from the top edge halfDO.
		AShapeDimensionLine measureLine = createDimensionLine(x , halfDO - heighYAussp, x, halfDO,0, "SHAPE_MEASURELINE_Y", plan);
		measureLine.setVisible(false);
		tubePosition.getDrawList().addElement(measureLine);
		// Centred on halfDO - heighYAussp and extending halfAUS each way, so its length is the
		// full AUS value.
		measureLine = createDimensionLine(x, halfDO - heighYAussp - halfAUS, x, halfDO - heighYAussp + halfAUS,0 , "SHAPE_MEASURELINE_AUS", plan);
		measureLine.setVisible(false);
		tubePosition.getDrawList().addElement(measureLine);
		
		// x is reused as the y coordinate of the three horizontal lines, 10 above half of HA;
		// because the result is an int, an odd HA loses its half (HA 101 gives 50 + 10 = 60).
		x = tubeCalculation.getHA()/2 + 10;
		// The left line runs from 30 inside the left anchor to the left quarter point
		// -distAnchors/2; integer halving truncates an odd distance.
		measureLine = createDimensionLine(0 - distAnchors + 30, x, -distAnchors/2, x, 0, "SHAPE_MEASURELINE_EL", plan);
		measureLine.setVisible(tubePosition.getAussparungsType().isSingleType());
		// Unlike the two vertical lines, the horizontal ones are also recorded in this plan's
		// list, so they are returned by getMesaureLinesList.
		addToList(measureLine, plan, measureLinesSingle.get(plan), measureLinesSingle);
		tubePosition.getDrawList().addElement(measureLine);
		
		measureLine = createDimensionLine(0 + distAnchors - 30, x, distAnchors/2, x, 0, "SHAPE_MEASURELINE_ER", plan);
		measureLine.setVisible(tubePosition.getAussparungsType().isSingleType());
		addToList(measureLine, plan, measureLinesSingle.get(plan), measureLinesSingle);
		tubePosition.getDrawList().addElement(measureLine);
		
		// Spans the middle between the two quarter points, from -distAnchors/2 to distAnchors/2.
		measureLine = createDimensionLine(0 - distAnchors/2, x, distAnchors/2, x, 0,"SHAPE_MEASURELINE_E", plan);
		measureLine.setVisible(tubePosition.getAussparungsType().isSingleType());
		addToList(measureLine, plan, measureLinesSingle.get(plan), measureLinesSingle);
		tubePosition.getDrawList().addElement(measureLine);

		
		setMeasureLines(tubePosition, plan, measureLinesSingle, distAnchors);
	}

	@Override
	public Vector<I_GraphicElement> getMesaureLinesList()
	{
		return measureLinesSingle.get(plan);
	}
	
}
