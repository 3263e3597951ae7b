/*
 * Builds the side montage view of a tube position into its draw list, always on plan 3.
 * createDrawing exits early when the position or its calculation module is null. Otherwise it
 * removes element 3, then adds ground, reinforcement, twelve anchor heads, one side anchor shape
 * and two dimension lines. Every added shape is tagged with the same plan, so the view is replaced
 * as a whole each time it is redrawn.
 */
package com.dradaren.ancotube.graphics;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.AShapeDimensionLine;
import com.dradaren.ancotube.database.TubePosition;

public class TubeSideMontageDrawing extends TubeDrawing{

	@Override
	public void createDrawing(final TubePosition tubePosition) {
		
		if (tubePosition == null || tubePosition.getCalcultaionModule()==null) {
			return;
		}
		
		// Removing element 3 before adding the new shapes keeps a redraw from stacking a second
		// copy on top of the old one.
		tubePosition.getDrawList().deleteElement(3);
		
		final int zAnfang = 0;
		final int zAnchorCenter = getCenter(tubePosition);
		final int zDraht = zAnfang;
		// The reinforcement and ground run for ten anchor spacings from z = 0.
		final int zBuEnd = zDraht + 10 * TubePosition.DISTANCE_BETWEEN_ANCHORS;
		final int plan = 3;
		
		// Boden
		setGround(0.0, zBuEnd, tubePosition, plan);
		//Bügel
		setBewehrung(0.0, zBuEnd, tubePosition, plan);
		
		// mittig AR
		setCentreAnchorHead(0 - TubePosition.DISTANCE_BETWEEN_ANCHORS / 2, zAnchorCenter, tubePosition, false, plan);
		// Outer heads come in pairs spaced one spacing apart; each further pair is pulled 60 units
		// inward. With a spacing of 200 as an illustration, the six x values are -100, 100, 240,
		// 440, 580 and 780, so the gaps alternate 200 and 140.
		setCentreAnchorHead(0 + TubePosition.DISTANCE_BETWEEN_ANCHORS / 2, zAnchorCenter, tubePosition, false, plan);
		setCentreAnchorHead(0 + 3 * TubePosition.DISTANCE_BETWEEN_ANCHORS / 2 - 60 , zAnchorCenter, tubePosition, false, plan);
		setCentreAnchorHead(0 + 5 * TubePosition.DISTANCE_BETWEEN_ANCHORS / 2 - 60 , zAnchorCenter, tubePosition, false, plan);
		setCentreAnchorHead(0 + 7 * TubePosition.DISTANCE_BETWEEN_ANCHORS / 2 - 120, zAnchorCenter, tubePosition, false, plan);
		setCentreAnchorHead(0 + 9 * TubePosition.DISTANCE_BETWEEN_ANCHORS / 2 - 120, zAnchorCenter, tubePosition, false, plan);
			
		// Inner heads mirror the outer ones on the negative side: pairs one inner spacing apart,
		// centred at 0, -2D + 60 and -4D + 120, where D is the anchor spacing.
		setCentreAnchorHead(0 - TubePosition.DISTANCE_BETWEEN_ANCHORS_INNER / 2, zAnchorCenter, tubePosition, true, plan);
		setCentreAnchorHead(0 + TubePosition.DISTANCE_BETWEEN_ANCHORS_INNER / 2, zAnchorCenter, tubePosition, true, plan);
		setCentreAnchorHead(0 - 4 * TubePosition.DISTANCE_BETWEEN_ANCHORS / 2 + ( TubePosition.DISTANCE_BETWEEN_ANCHORS_INNER / 2 + 60 ), zAnchorCenter, tubePosition, true, plan);
		setCentreAnchorHead(0 - 4 * TubePosition.DISTANCE_BETWEEN_ANCHORS / 2 - ( TubePosition.DISTANCE_BETWEEN_ANCHORS_INNER / 2 - 60 ), zAnchorCenter, tubePosition, true, plan);
		setCentreAnchorHead(0 - 8 * TubePosition.DISTANCE_BETWEEN_ANCHORS / 2 + ( TubePosition.DISTANCE_BETWEEN_ANCHORS_INNER / 2 + 120 ), zAnchorCenter, tubePosition, true, plan);
		setCentreAnchorHead(0 - 8 * TubePosition.DISTANCE_BETWEEN_ANCHORS / 2 - ( TubePosition.DISTANCE_BETWEEN_ANCHORS_INNER / 2 - 120 ), zAnchorCenter, tubePosition, true, plan);
		
		// A single side anchor shape is added after all the heads and starts at z = 0 on the
		// computed centre.
		final ShapeAnchorSideMontage ancor = new ShapeAnchorSideMontage(zAnfang, zAnchorCenter, tubePosition);
		ancor.setPlan(plan);
		tubePosition.getDrawList().addElement(ancor);
		
		AShapeDimensionLine cur = null;
		// The two vertical measures sit left of the origin, at -5/6 and -4/6 of a spacing, so they
		// do not overlap. They span the outer diameter and HA, each centred on y = 0.
		cur = createDimensionLine(- 5 * TubePosition.DISTANCE_BETWEEN_ANCHORS / 6, -tubePosition.getDO()/2, - 5 * TubePosition.DISTANCE_BETWEEN_ANCHORS / 6, tubePosition.getDO()/2, 0, "SHAPE_MEASURELINE_DO", plan);
		tubePosition.getDrawList().addElement(cur);

		cur = createDimensionLine(- 4 * TubePosition.DISTANCE_BETWEEN_ANCHORS / 6, - tubePosition.getCalcultaionModule().getHA()/2, -4 * TubePosition.DISTANCE_BETWEEN_ANCHORS / 6, tubePosition.getCalcultaionModule().getHA()/2, 0, "SHAPE_MEASURELINE_HA", plan);
		tubePosition.getDrawList().addElement(cur);
	}

		
	/**
	 * The new line is shown or hidden by the inherited mIsMeasuringOn flag. It gets no font or
	 * layer settings here.
	 */
	protected AShapeDimensionLine createDimensionLine(double pX, double pY,
			double pX1, double pY1, int pLineDistance, String key,int plan) {
		AShapeDimensionLine line = new AShapeDimensionLine(pX, pY, pX1, pY1);
		line.setVisible(mIsMeasuringOn);
		line.setLineDistance(pLineDistance);
		line.setPlan(plan);
		line.setKey(key);
		return line;
	}
	
	@Override
	protected void setBewehrung(double startAnchorZ, int buEnd, TubePosition tubePosition, int plan){
		if(tubePosition.getCalcultaionModule() != null){
			ShapeBUTopBottomSide buBottomTop = new ShapeBUTopBottomSide(startAnchorZ, 0, buEnd, tubePosition);
			buBottomTop.setPlan(plan);
			tubePosition.getDrawList().addElement(buBottomTop);
		}
	}

	/**
	 * Uses ADefaultDrawList.PLAN_C rather than the plan 3 used by createDrawing.
	 */
	protected void setAnchorSideTopBottom(int startAnchorZ, TubePosition tubePosition) {

		final int zAnchorCenter = getCenter(tubePosition);
		final ShapeAnchorSideMontage anchor = 
			new ShapeAnchorSideMontage(startAnchorZ, zAnchorCenter, tubePosition);

		anchor.setPlan(ADefaultDrawList.PLAN_C);
		
		tubePosition.getDrawList().addElement(anchor);
	}
	
	/**
	 * Matches the plan value that createDrawing assigns to every shape it adds.
	 */
	@Override
	protected int getPlan(){
		return 3;
	}

}
