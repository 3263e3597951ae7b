/*
 * Adds the measures for the side view: an H line, a horizontal anchor-diameter line, DIST4 and
 * DIST1 lines from the side reinforcement shape's last top and bottom bullets, then the base
 * vertical stack. The side reinforcement shape must already be in the draw list.
 */
package com.dradaren.ancotube.graphics.measurelines;

import com.dradaren.ancoGraphics.AShapeDimensionLine;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;
import com.dradaren.ancotube.database.TubePosition;
import com.dradaren.ancotube.graphics.ShapeBUTopBottomSide;
import com.dradaren.ancotube.graphics.TubeDrawing;

import java.util.Map;
import java.util.Vector;

public class MeasureLinesSide extends MeasureLines {

	public void setMeasureLines(final TubePosition tubePosition, final int plan, Map<Integer, Vector<I_GraphicElement>> list, int dist) {
		
		final double yHalf = tubePosition.getDO()/ 2.0;
		final double hHalf = tubePosition.getHeightH() / 2.0;
		final double yPosition = tubePosition.getHeightYAussp();
		
		double x0 = -TubePosition.DISTANCE_BETWEEN_ANCHORS;
		// H is centred on y = DO/2 - heightYAussp, with half the height on each side.
		double y0 = yHalf - yPosition - hHalf;
		
		double x1 = x0;
		double y1 = yHalf - yPosition + hHalf;
		
		AShapeDimensionLine cur = createDimensionLine(x0, y0, x1, y1, 0, "SHAPE_MEASURELINE_H", plan);
		cur.setVisible(false);
		tubePosition.getDrawList().addElement(cur);
		
		final int diam = tubePosition.getCalcultaionModule().getD_A();
		// The diameter is centred on the first anchor at x = -D/2. Both divisions are on ints, so
		// they truncate. With D = 200 and diam = 25, x0 = -100 - 12 = -112 and x1 = -87, leaving
		// the line half a unit off centre.
		x0 = -TubePosition.DISTANCE_BETWEEN_ANCHORS / 2 - diam / 2;
		x1 = x0 + diam;
		y0 = y1 = 0.0;
		cur = createDimensionLine(x0, y0, x1, y1, 0, "SHAPE_MEASURELINE_DIAMETER_ANCHOR", plan);
		cur.setVisible(false);
		tubePosition.getDrawList().addElement(cur);
		
		final ShapeBUTopBottomSide shapeTopBottom = 
			(ShapeBUTopBottomSide) tubePosition.getDrawList().getElement(TubeDrawing.SHAPE_BEWEHRUNG_SIDE);
		x0 = shapeTopBottom.getLastBulletTop().getX();
		y0 = shapeTopBottom.getLastBulletTop().getY();
		
		cur = createDimensionLine(x0, y0, x0 + tubePosition.getUGDist4(), y0, 0, "SHAPE_MEASURELINE_DIST4", plan);
		cur.setVisible(false);
		tubePosition.getDrawList().addElement(cur);
		
		x1 = shapeTopBottom.getLastBulletBottom().getX();
		y1 = shapeTopBottom.getLastBulletBottom().getY();
		
		cur = createDimensionLine(x1, y1, x1 + tubePosition.getUGDist1(), y1, 0, "SHAPE_MEASURELINE_DIST1", plan);
		cur.setVisible(false);
		tubePosition.getDrawList().addElement(cur);
		
		// Called last, so the shared stack lines follow the side-specific ones in the draw list.
		super.setMeasureLines(tubePosition, plan, dist);

	}
	
}
