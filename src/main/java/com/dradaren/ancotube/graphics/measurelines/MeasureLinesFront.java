/*
 * Adds the measures shared by front views. It reads the front reinforcement shape from the draw
 * list and puts horizontal DIST3 and DIST2 lines at its last top and last bottom bullets. It then
 * adds the base vertical stack.
 */
package com.dradaren.ancotube.graphics.measurelines;

import com.dradaren.ancoGraphics.AShapeDimensionLine;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;
import com.dradaren.ancotube.database.TubePosition;
import com.dradaren.ancotube.graphics.ShapeBUTopBottomFront;
import com.dradaren.ancotube.graphics.TubeDrawing;

import java.util.Map;
import java.util.Vector;

public class MeasureLinesFront extends MeasureLines {

	public void setMeasureLines(final TubePosition tubePosition, final int plan, Map<Integer, Vector<I_GraphicElement>> list, int dist) {
		
		double x0 = -TubePosition.DISTANCE_BETWEEN_ANCHORS;
		double y0 = tubePosition.getCalcultaionModule().getHA() / 2.0;
		double x1 = x0;
		double y1 = -y0;
		
		// The front reinforcement shape must already be in the draw list under this key. A
		// different element type makes the cast throw.
		ShapeBUTopBottomFront shapeTopBottom = (ShapeBUTopBottomFront) tubePosition.getDrawList().getElement(TubeDrawing.SHAPE_BEWEHRUNG_FRONT);
		// The HA-based coordinates set above are overwritten by the bullet positions.
		x0 = shapeTopBottom.getLastBulletTop().getX();
		y0 = shapeTopBottom.getLastBulletTop().getY();
		
		x1 = shapeTopBottom.getLastBulletBottom().getX();
		y1 = shapeTopBottom.getLastBulletBottom().getY();
		
		// Each distance line runs rightwards from a bullet by its distance, keeping the bullet's
		// y.
		AShapeDimensionLine cur = createDimensionLine(x0, y0, x0 + tubePosition.getUGDist3(), y0, 0, "SHAPE_MEASURELINE_DIST3", plan);
		cur.setVisible(false);
		tubePosition.getDrawList().addElement(cur);
		
		cur = createDimensionLine(x1, y1, x1 + tubePosition.getUGDist2(), y1, 0, "SHAPE_MEASURELINE_DIST2", plan);
		cur.setVisible(false);
		tubePosition.getDrawList().addElement(cur);
		
		super.setMeasureLines(tubePosition, plan, dist);
		
	}

}
