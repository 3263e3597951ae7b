/*
 * Adds hidden, keyed dimension lines for a tube cross-section to the position's draw list.
 * Subclasses add their own view-specific lines first and then call setMeasureLines here for the
 * shared vertical stack. All coordinates are centred on the tube axis: y runs from -DO/2 to +DO/2.
 * The three plan-keyed maps hold per-plan lists, which subclasses return through
 * getMesaureLinesList.
 */
package com.dradaren.ancotube.graphics.measurelines;

import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import com.dradaren.ancoGraphics.AShapeDimensionLine;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;
import com.dradaren.ancotube.database.TubePosition;
import com.dradaren.ancotube.util.AncotubeConstants;

import java.awt.Font;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class MeasureLines implements AncotubeConstants {

	/**
	 * Sets the default visibility in createDimensionLine. The callers in these classes override it
	 * with setVisible(false).
	 */
	public boolean mIsMeasuringOn = true;
	
	/**
	 * Each of the three maps is keyed by plan number. A list is created on first use by addToList.
	 */
	protected Map<Integer, Vector<I_GraphicElement>> measureLinesSingle = new HashMap<Integer, Vector<I_GraphicElement>>();
	protected Map<Integer, Vector<I_GraphicElement>> measureLinesDouble = new HashMap<Integer, Vector<I_GraphicElement>>();	
	protected Map<Integer, Vector<I_GraphicElement>> measureLinesPrint = new HashMap<Integer, Vector<I_GraphicElement>>();
	
	/**
	 * Is set by subclasses before the lookup in getMesaureLinesList.
	 */
	protected int plan;
	
	
	public MeasureLines(){
		measureLinesSingle.clear();
		measureLinesDouble.clear();
		measureLinesPrint.clear();
	}
	
	
	/**
	 * Every line is stacked at x = -dist, except HA at x = -DISTANCE_BETWEEN_ANCHORS. From the top
	 * edge -DO/2 the stack runs BUTop, then diam4, then diam3. From the bottom edge +DO/2 it runs
	 * BUBottom, then diam1, then diam2. With DO = 400, BUTop = 30 and diam4 = 20, BUTOP spans -200
	 * to -170 and DIAM4 spans -170 to -150.
	 */
	public void setMeasureLines(final TubePosition tubePosition, final int plan, int dist) {
		double staffHalf = tubePosition.getDO()/2.0;
		final int BUTop = tubePosition.getBUTop();
		final int BUBootom = tubePosition.getBUBottom();
		final int diam4 = tubePosition.getUGDiam4();
		final int diam1 = tubePosition.getUGDiam1();
		
		double x0 = - TubePosition.DISTANCE_BETWEEN_ANCHORS;
		// This reads the calculation module without a null check, so callers must ensure one
		// exists.
		double y0 = tubePosition.getCalcultaionModule().getHA() / 2.0;
		double x1 = x0;
		double y1 = -y0;
		
		// The line distances differ so that lines sharing a column are offset: HA is 2,
		// DO/DIAM3/DIAM2 are 1, and the others are 0.
		AShapeDimensionLine cur = createDimensionLine(x0, y0, x1, y1, 2, "SHAPE_MEASURELINE_HA", plan);
		cur.setVisible(false);
		tubePosition.getDrawList().addElement(cur);
		
		cur = createDimensionLine(
				- dist,
				- staffHalf, 
				- dist,
				staffHalf, 1, "SHAPE_MEASURELINE_DO", plan);
		cur.setVisible(false);
		tubePosition.getDrawList().addElement(cur);

		cur = createDimensionLine(
				- dist,
				- staffHalf + BUTop, 
				- dist,
				- staffHalf + BUTop + diam4, 0, "SHAPE_MEASURELINE_DIAM4", plan);
		cur.setVisible(false);
		tubePosition.getDrawList().addElement(cur);

		cur = createDimensionLine(
				- dist,
				- staffHalf + BUTop + diam4, 
				- dist,
				- staffHalf + BUTop + diam4 + tubePosition.getUGDiam3(), 1, "SHAPE_MEASURELINE_DIAM3", plan);
		cur.setVisible(false);
		tubePosition.getDrawList().addElement(cur);

		cur = createDimensionLine(
				- dist,
				staffHalf - BUBootom - diam1 - tubePosition.getUGDiam2(), 
				- dist,
				staffHalf - BUBootom - diam1, 1, "SHAPE_MEASURELINE_DIAM2", plan);
		cur.setVisible(false);
		tubePosition.getDrawList().addElement(cur);
		
		cur = createDimensionLine(
				- dist,
				staffHalf - BUBootom - diam1, 
				- dist,
				staffHalf - BUBootom, 0, "SHAPE_MEASURELINE_DIAM1", plan);
		cur.setVisible(false);
		tubePosition.getDrawList().addElement(cur);

		cur = createDimensionLine(
				- dist,
				- staffHalf, 
				- dist,
				- staffHalf + BUTop, 0, "SHAPE_MEASURELINE_BUTOP", plan);
		cur.setVisible(false);
		tubePosition.getDrawList().addElement(cur);

		cur = createDimensionLine(
				- dist,
				staffHalf - BUBootom, 
				- dist,
				staffHalf, 0, "SHAPE_MEASURELINE_BUBOTTOM", plan);
		cur.setVisible(false);
		tubePosition.getDrawList().addElement(cur);
		
	}
	
	/**
	 * Adds one horizontal line spanning distDoubleX, centred on x = 0, at the height y = DO/2 -
	 * heightYAussp.
	 */
	public void setMeasureLinesDouble(final TubePosition tubePosition, final int plan) {
		
		double staffHalf = tubePosition.getDO()/2.0;
		double distXHalf = tubePosition.getDistDoubleX()/2.0;
		double yPosition = tubePosition.getHeightYAussp();
		
		AShapeDimensionLine cur = createDimensionLine(
				-distXHalf,
				staffHalf - yPosition, 
				distXHalf,
				staffHalf - yPosition, 0, "SHAPE_MEASURELINE_DISTX_2", plan);
		cur.setVisible(false);
		tubePosition.getDrawList().addElement(cur);

	}
	
	/**
	 * Returns null here; the front subclasses return their plan's list instead.
	 */
	public Vector<I_GraphicElement> getMesaureLinesList(){
		return null;
	}
	
	protected AShapeDimensionLine createDimensionLine(double pX, double pY,
			double pX1, double pY1, int pLineDistance, String key, int plan) {
		AShapeDimensionLine line = new AShapeDimensionLine(pX, pY, pX1, pY1);
		line.setVisible(mIsMeasuringOn);
		line.setLineDistance(pLineDistance);
		line.setPlan(plan);
		line.setKey(key);
		line.setFontSize(24);
		line.setDimensionLineFont(new Font("Dialog", Font.PLAIN, 16));
		line.setLayer(ADefaultGraphicElement.LAYER_LAST);
		
		return line;
	}
	
	/**
	 * The angle form builds the line from a start point, an angle and a length, with no line
	 * distance or font setting.
	 */
	protected AShapeDimensionLine createDimensionLine(double pX, double pY,
			double angle, int pLineDistance, String key, int plan) {
		AShapeDimensionLine line = new AShapeDimensionLine(pX, pY, angle, pLineDistance);
		line.setVisible(mIsMeasuringOn);
		line.setPlan(plan);
		line.setKey(key);
		line.setLayer(ADefaultGraphicElement.LAYER_LAST);
		return line;
	}
	
	public boolean isMeasuringOn() {
		return mIsMeasuringOn;
	}
	
	/**
	 * When list is null, a new Vector is stored under plan before the element is appended, so
	 * later lookups of that plan find it.
	 */
	protected void addToList(final I_GraphicElement ge, final int plan, Vector<I_GraphicElement> list, Map<Integer, Vector<I_GraphicElement>> map){
		if(list == null){
			list = new Vector<I_GraphicElement>();
			map.put(plan, list);
		}
		list.addElement(ge);
	}
	
	
}
