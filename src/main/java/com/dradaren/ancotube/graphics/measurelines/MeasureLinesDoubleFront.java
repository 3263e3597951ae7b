/*
 * Adds the measures for the double-anchor front view. It first sets the shared front and stack
 * lines, then adds Y, H, B and AUS lines centred at x = -distDoubleX/2, and finally the horizontal
 * distX line. Its list accessor reads measureLinesDouble for the plan stored by setMeasureLines.
 */
package com.dradaren.ancotube.graphics.measurelines;

import com.dradaren.ancoGraphics.AShapeDimensionLine;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;
import com.dradaren.ancotube.database.TubePosition;

import java.util.Vector;

public class MeasureLinesDoubleFront extends MeasureLinesFront {

	@Override
	public void setMeasureLines(final TubePosition tubePosition, final int plan, int dist) {
		// Stored before any work so that getMesaureLinesList looks up the same plan.
		this.plan = plan;
		double x0 = tubePosition.getDistDoubleX()/2.0;
		double y0 = tubePosition.getDO()/2.0;
		double y1 = y0;
		double x1 = -x0;
		double y2 = y0;
		
		final double hHalf =  tubePosition.getHeightH() / 2.0;
		final double bHalf = tubePosition.getWidthB() / 2.0;
		final double ausHalf = tubePosition.getAUS() / 2.0;
		final double yPosition = tubePosition.getHeightYAussp();
		// Half a spacing is passed as the column distance, so the shared stack sits at x = -D/2.
		super.setMeasureLines(tubePosition, plan, measureLinesDouble, TubePosition.DISTANCE_BETWEEN_ANCHORS / 2);
		
		// Y runs from the upper edge DO/2 up by heightYAussp. H, B and AUS are then centred on
		// that point, at (-distDoubleX/2, DO/2 - heightYAussp).
		AShapeDimensionLine cur = createDimensionLine(x1, y1 - yPosition, x1, y1, 0, "SHAPE_MEASURELINE_Y_2", plan);
		cur.setVisible(false);
		tubePosition.getDrawList().addElement(cur);
		
		cur = createDimensionLine(x1, y1 - yPosition  - hHalf, x1, y2- yPosition  + hHalf, 0, "SHAPE_MEASURELINE_H_2", plan);
		cur.setVisible(false);
		tubePosition.getDrawList().addElement(cur);

		cur = createDimensionLine(x1 - bHalf, y1- yPosition , x1 + bHalf, y2 - yPosition , 0, "SHAPE_MEASURELINE_B_2", plan);
		cur.setVisible(false);
		tubePosition.getDrawList().addElement(cur);

		cur = createDimensionLine(x1, y2 - yPosition  - ausHalf, x1, y2 - yPosition  + ausHalf, 0, "SHAPE_MEASURELINE_AUS_2", plan);
		cur.setVisible(false);
		tubePosition.getDrawList().addElement(cur);
		
		// Called last so the distX line at the same height is added after the per-anchor measures.
		super.setMeasureLinesDouble(tubePosition, plan);
	}
	
	@Override
	public Vector<I_GraphicElement> getMesaureLinesList(){
		// Returns null until addToList has stored a list for this plan.
		return measureLinesDouble.get(plan);
	}
	
}
