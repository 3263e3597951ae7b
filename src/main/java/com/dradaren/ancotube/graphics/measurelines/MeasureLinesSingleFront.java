/*
 * Adds the measures for the single-anchor front view, all centred on x = 0. The lines are Y, a
 * diagonal across the inner diameter, AUS, H and B, followed by the shared front lines at a full
 * spacing left. It overrides the double-front version completely, so none of the double lines are
 * added. Its list accessor reads measureLinesSingle for the stored plan.
 */
package com.dradaren.ancotube.graphics.measurelines;

import com.dradaren.ancoGraphics.AShapeDimensionLine;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;
import com.dradaren.ancotube.database.TubePosition;

import java.util.Vector;

public class MeasureLinesSingleFront extends MeasureLinesDoubleFront {

	@Override
	public void setMeasureLines(final TubePosition tubePosition, final int plan, int dist) {
		// Stored so getMesaureLinesList reads the single map for this plan.
		this.plan = plan;
		final double doHalf = tubePosition.getDO()/2.0;
		double x0 = 0.0;
		double y0 = doHalf;
		double y1 = y0;
		double x1 = x0;
		
		double bAusR = tubePosition.getCalcultaionModule().getD_AI()/2.0;
		double ausHalf = tubePosition.getAUS() / 2.0;
		double hHalf =  tubePosition.getHeightH() / 2.0;
		double bHalf = tubePosition.getWidthB() / 2.0;
		int AAusR = tubePosition.getCalcultaionModule().getD_AI();
		final double yPosition = tubePosition.getHeightYAussp();
		
		// Y runs vertically from DO/2 - heightYAussp down to the edge DO/2.
		AShapeDimensionLine cur = createDimensionLine(x0, y0 - yPosition, x1, y1, 0, "SHAPE_MEASURELINE_Y", plan);
		cur.setVisible(false);
		tubePosition.getDrawList().addElement(cur);

		// diagonal line at 130 degrees on the inner diameter, drawn with angle 310
		x0 = Math.cos(Math.toRadians(130)) * bAusR;
		// The start lies on the inner circle. With D_AI = 100 the radius is 50, giving about
		// (-32.1, 38.3). An angle of 310 is 130 + 180, so a line of length D_AI passes through the
		// centre to the opposite point and spans the full diameter.
		y0 = Math.sin(Math.toRadians(130)) * bAusR;
		cur = createDimensionLine(x0, y0, 310.0, AAusR, "SHAPE_MEASURELINE_AI_DIAG", plan);
		cur.setVisible(false);
		tubePosition.getDrawList().addElement(cur);
		
		x0 = 0.0;
		// AUS, H and B are all centred on (0, DO/2 - heightYAussp): AUS and H vertically, B
		// horizontally.
		y0 = doHalf - yPosition - ausHalf;
		x1 = x0;
		y1 = doHalf - yPosition + ausHalf;
		cur = createDimensionLine(x0, y0, x1, y1, 0, "SHAPE_MEASURELINE_AUS", plan);
		cur.setVisible(false);
		tubePosition.getDrawList().addElement(cur);
		
		
		x0 = 0.0;
		y0 = doHalf - yPosition - hHalf;
		x1 = x0;
		y1 = doHalf - yPosition + hHalf;
		cur = createDimensionLine(x0, y0, x1, y1, 0, "SHAPE_MEASURELINE_H", plan);
		cur.setVisible(false);
		tubePosition.getDrawList().addElement(cur);

		x0 = -bHalf;
		y0 = doHalf - yPosition;
		x1 = bHalf;
		y1 = doHalf - yPosition;
		cur = createDimensionLine(x0, y0, x1, y1, 0, "SHAPE_MEASURELINE_B", plan);
		cur.setVisible(false);
		tubePosition.getDrawList().addElement(cur);

		// This call skips MeasureLinesDoubleFront.setMeasureLines and goes to the inherited front
		// version, with a full anchor spacing as the column distance.
		super.setMeasureLines(tubePosition, plan, measureLinesSingle, TubePosition.DISTANCE_BETWEEN_ANCHORS);
		
	}
	
	@Override
	public Vector<I_GraphicElement> getMesaureLinesList(){
		return measureLinesSingle.get(plan);
	}
	
	
}
