package com.dradaren.anco2002.AGraphics;

import com.dradaren.anco2002.APosition;
import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class AAncoplusDistanceManager 	extends ADefaultGraphicElement
{

private List<DistancePoint> mPointList   = null;
private DistanceValues mInnerValues = new DistanceValues();
private transient String mColumnForm  = null;
private transient int mColumnWidth  = 0;
private transient int mColumnHeight = 0;
private transient APosition mPosition = null;		

/** 
 * Orders points by their y coordinate.
 */
class SortByYCoordinate 	implements Comparator<DistancePoint> 
{

	@Override
	public int compare(DistancePoint opNode1, DistancePoint opNode2)
	{
		// Both y values are cut to int before subtracting, so points whose y differs by less than
		// one unit compare as equal and keep their order from the stable sort.
		return (int)opNode1.y-(int)opNode2.y;
	}
	
}

/**
 * Adds a point in the given direction unless it lies in an excluded angle range
 * or its ray crosses one of the given edge lines.
 */
private DistancePoint addDiagonalPoint(double pAngle, int pType, float x, float y, double pInitialAngle, double pMaxRelAngle, int pLength, Line2D pPolyLineAbove, Line2D pPolyLineBelow)
{
	float x1 = x+(float)(mInnerValues.mPointDistance*Math.cos(Math.toRadians(pAngle)));
	float y1 = y+(float)(mInnerValues.mPointDistance*Math.sin(Math.toRadians(pAngle)));
	
	// The angle is taken from the new point's own coordinates about the origin, not from the
	// direction pAngle; atan2 gives -pi..pi, so negative results are shifted into 0..2pi.
	double pRelativAngle = Math.atan2(y1,x1);
	if(pRelativAngle < 0.0d) pRelativAngle = pRelativAngle + 2.0d*Math.PI;
	// The angle is measured from pInitialAngle and wrapped into 0..2pi. Example: 0.5 rad minus an
	// initial 6.0 rad gives -5.5, stored as about 0.78.
	double lRealiveAngle = pRelativAngle - pInitialAngle;
	if(lRealiveAngle < 0.0d) lRealiveAngle = lRealiveAngle + 2.0d*Math.PI;
	
	double lStartAngle = -1.0d;
	double lStopAngle  = -1.0d;
	// A type 68 point opens an excluded range and the next type 132 point closes it. A new point
	// that falls inside any closed pair is rejected. A 132 with no 68 before it is ignored.
	for(Iterator<DistancePoint> li = mPointList.iterator(); li.hasNext();)
	{
		DistancePoint point = li.next();
		if(point.getType() == 68)
		{
			lStartAngle = point.getRelativeAngle();
		} else {
			if(point.getType() == 132)
			{
				lStopAngle = point.getRelativeAngle();
				if(lStartAngle >= 0.0d && lStopAngle >=0.0d)
				{
					if(lRealiveAngle >= lStartAngle && lRealiveAngle <= lStopAngle)
					{
						return null;
					} else {
						lStartAngle = -1.0d;
						lStopAngle  = -1.0d;					
					}
				}
			}
		}
	}
	
	// Only angles strictly between 0 and pMaxRelAngle are accepted, so a point exactly on the
	// start direction is never added.
	if(lRealiveAngle > 0.0d && lRealiveAngle < pMaxRelAngle)
	{
		if(pPolyLineAbove != null || pPolyLineBelow != null)
		{
			// The edge test uses a ray of pLength from (x, y), not the shorter mPointDistance step
			// used for the point itself.
			float x2 = x + (float)(pLength*Math.cos(Math.toRadians(pAngle)));
			float y2 = y + (float)(pLength*Math.sin(Math.toRadians(pAngle)));
			
			if(pPolyLineAbove != null && pPolyLineAbove.intersectsLine(x,y,x2,y2) == true)
			{
				return null;
			}
			
			if(pPolyLineBelow != null && pPolyLineBelow.intersectsLine(x,y,x2,y2) == true)
			{
				return null;
			}
		}
		
		// The key is the direction truncated to whole degrees. Later passes group points by it (0,
		// 90, 180 and 270 for the sides, other values for the diagonals).
		int key = (int)pAngle;
		DistancePoint lPoint = new DistancePoint(key,pType,x1,y1,pRelativAngle,lRealiveAngle);
		mPointList.add(lPoint);

		return lPoint; 
	}
	return null;
}

/**
 * Sets the angle of the point relative to the first point of the list.
 */
public void calculateRelativeAngle(DistancePoint pPoint)
{
	// Type bit 1 marks the first point, which is the reference at angle 0. Otherwise mPointList
	// must not be empty, because element 0 is read.
	if((pPoint.getType() & 1) != 0)
	{
		pPoint.setRelativeAngle(0.0d);
	}else{
		DistancePoint lFirstPoint = mPointList.get(0);
		double lFirstAngle = lFirstPoint.getAbsoluteAngle();
		double lCurrentAngle  = pPoint.getAbsoluteAngle();
		
		if(lCurrentAngle >= lFirstAngle){		
			pPoint.setRelativeAngle(lCurrentAngle-lFirstAngle);
		} else {			
			// With bit 0x20 set, a point before the first one keeps a negative angle instead of
			// wrapping. Example: 0.2 - 0.5 gives -0.3 with the bit, and 0.2 + (2pi - 0.5), about
			// 5.98, without it.
			if((pPoint.getType() & 0x20) != 0)
			{
				pPoint.setRelativeAngle(lCurrentAngle-lFirstAngle);
			} else {
				pPoint.setRelativeAngle(lCurrentAngle+(2*Math.PI-lFirstAngle));
			}
		}
	}
}

/**
 * Sorts the points by angle and arranges them side by side around the column outline.
 */
private void calculateAncoplusLocations()
{
System.out.println("Reinforcement..AAncoplusDistanceManager.calculateAncoplusLocations(begin): x=" + mX + " y=" + mY + " size=" + mPointList.size() + "-----------------------------------");
			
	List<DistancePoint> lEastPoints   = new ArrayList<DistancePoint>(4);
	List<DistancePoint> lSouthPoints  = new ArrayList<DistancePoint>(4);
	List<DistancePoint> lWestPoints   = new ArrayList<DistancePoint>(4);
	List<DistancePoint> lNorthPoints  = new ArrayList<DistancePoint>(4);
	DistancePoint lPreviousPoint = null;
	DistancePoint lMarkNotHandled = null;
	
	DistancePoint lLastPoint = null;
	List<DistancePoint> lLastList  = null;	

	int lRight = 0;	
	boolean lHasDirections = false;

	// Points must be in their natural order (angle order) before they are walked, because sides
	// are cut between consecutive corner points.
	Collections.sort(mPointList);
	
	int lLeftX = -mColumnWidth/2;
	int lLeftY = -mColumnHeight/2;

	// mColumnForm must be set before this call; a null value throws here.
	if(mColumnForm.equals("FORM_OVAL"))
	{
System.out.println("Reinforcement..AAncoplusDistanceManager.calculateAncoplusLocations(start Oval) listSize=" + mPointList.size());
		DistancePoint lPointRight = null;
		boolean lAlreadyOvalHandled = false;
		for(Iterator<DistancePoint> li = mPointList.iterator(); li.hasNext();)
		{
			DistancePoint lPoint = li.next();
			// For an oval, every key-0 point belongs to one run, and the run is arranged between
			// the first type 4 point and the next type 4 or type 264 point.
			if(lPoint.getKey() == 0)
			{
				lEastPoints.add(lPoint);
			} else {
				if(lPoint.getType() == 4)
				{
					lAlreadyOvalHandled = true;
					if(lPreviousPoint == null){
						lPreviousPoint = lPoint;
					} else {
						lPointRight = lPoint;
						if(lEastPoints.isEmpty() == false)
						{
							arrangeOneSide(lEastPoints, 0, lPreviousPoint, lPointRight);
							lEastPoints.clear();
						}
					}
				} else {
					if(lPoint.getType() == 264)
					{
						if(lPointRight == null){
							lPointRight = lPoint;
							if(lAlreadyOvalHandled == true)
							{
								if(lEastPoints.isEmpty() == false)
								{
									arrangeOneSide(lEastPoints, 0, lPreviousPoint, lPointRight);
									lEastPoints.clear();
								}
							}
						}else{
							lPreviousPoint = lPoint;
						}
					}
				}
			}
		}
		if(lAlreadyOvalHandled == false && lEastPoints.isEmpty() == false)
		{
			arrangeOneSide(lEastPoints, 0, lPreviousPoint, lPointRight);
		}
System.out.println("Reinforcement..AAncoplusDistanceManager.calculateAncoplusLocations(end Oval)");		
	}

	int lSize = mPointList.size();
System.out.println("====================================================================");	
System.out.println("Reinforcement..AAncoplusDistanceManager.calculateAncoplusLocations(start): columnForm=" + mColumnForm  + " Lage=" + mPosition.getLage() + " Decke=" + mPosition.getDecke() +" size=" + lSize);	
	for(int ii = 0; ii < lSize; ii++)
	{
		DistancePoint lPoint = mPointList.get(ii);
		// A type 264 point closes the open side between the previous delimiter and itself. If no
		// delimiter has been seen yet, it is kept as lMarkNotHandled for the wrap-around at the
		// end.
		if(lPoint.getType() == 264)
		{
			if(lPreviousPoint != null){		
				if(lLastList != null){
					arrangeOneSide(lLastList, lRight, lPreviousPoint, lPoint);
					lLastList.clear();
					lLastList = null;
				}
			}else{
				lMarkNotHandled = lPoint;
			}
			lPreviousPoint = lPoint;
			continue;
		}	

		int lKey = lPoint.getKey();
		if(lKey >= 0){
			// a run of diagonal points is handled as one corner point
			for(int ll = ii; ll < lSize; ll++)
			{
				int jj = mPointList.get(ll).getKey();
				if(jj > 0 && jj < 90)
				{
					lKey = 45;
				}else{
					if(jj > 90 && jj < 180)
					{
						lKey = 135;
					}else{						
						if(jj > 180 && jj < 270)
						{
							lKey = 225;
						} else {
							if(jj > 270 && jj < 360)
							{
								lKey = 315;
							} else {
								break;	
							}
						}
					}
				}
				// Reads the key after the current one without a bound check, so a diagonal point
				// that is last in the list must be stopped by the range checks on the line above.
				int kk = mPointList.get(ll+1).getKey();
				if(kk > 0 && kk < 90 
				   || kk > 90 && kk < 180
				   || kk > 180 && kk < 270
				   || kk > 270 && kk < 360)
				{
					break;
				}else{				
					ii = ll;
					lPoint = mPointList.get(ii);
				}
			}
		}

		switch(lKey){

		case -1:
			if(lPoint.getType() == 1){
				break;
			}else if((lPoint.getType() & 1) != 0){ 
				lPreviousPoint = lPoint;
				break;
			}else if(lPoint.getType() == 2){ 
				lLastPoint = lMarkNotHandled;
				if(lEastPoints.isEmpty() == false){
					lLastList = lEastPoints;
					lRight = 0;
				}else if(lSouthPoints.isEmpty() == false){
					lLastList = lSouthPoints;
					lRight = 90;
				}else if(lWestPoints.isEmpty() == false){
					lLastList = lWestPoints;
					lRight = 180;
				}else if(lNorthPoints.isEmpty() == false){
					lLastList = lNorthPoints;
					lRight = 270;
				}
				break;
		
		}else if(lPoint.getType() == 4){ 
				if(lPreviousPoint != null && lLastList != null){
					arrangeOneSide(lLastList, lRight, lPreviousPoint, lPoint);
					lLastList.clear();
					lLastList = null;
				}
				lPreviousPoint = lPoint;
				break;
			}else if(lPoint.getType() == 68){ 
				if (lPreviousPoint != null && lLastList != null){
					arrangeOneSide(lLastList, lRight, lPreviousPoint, lPoint);
					lLastList.clear();
					lLastList = null;
				}
				break;
			}else if(lPoint.getType() == 132){ 
				lPreviousPoint = lPoint;
				break;
			}else if((lPoint.getType() & 2) != 0){ 
				arrangeOneSide(lLastList, lRight, lPreviousPoint, lPoint);
				lLastPoint = lPoint;
			}
			break;


		case 0:
			if(lPoint.isArranged() == false) 
			{
				lEastPoints.add(lPoint);
				lLastList = lEastPoints;
				lRight = 0;
			}
			break;

		case 45:					//45
			// The corner anchors are the rectangle corners in column coordinates, centred on 0,0.
			// Example: width 400 and height 200 give (200, 100) here.
			lPoint.setAnchorPoint(lLeftX+mColumnWidth, lLeftY+mColumnHeight);
			if(lPreviousPoint != null)
			{			
				// lHasDirections becomes true only when arrangeOneSide reports a change, and only
				// then are the points sorted again and renumbered below.
				if(arrangeOneSide(lEastPoints, 0, lPreviousPoint, lPoint)) lHasDirections = true;
				lEastPoints.clear();	
				lPreviousPoint = lPoint;
				lLastList = null;
			}else{
				lMarkNotHandled = lPoint;
				lPreviousPoint  = lPoint;
			}
			break;

		case 90:
			if(lPoint.isArranged() == false) 
			{
				lSouthPoints.add(lPoint);
				lLastList = lSouthPoints;
				lRight = 90;
			}
			break;

		case 135:					//135
			lPoint.setAnchorPoint(lLeftX, lLeftY+mColumnHeight);
			if(lPreviousPoint != null)
			{			
				if(arrangeOneSide(lSouthPoints, 90, lPreviousPoint, lPoint)) lHasDirections = true;
				lSouthPoints.clear();
				lPreviousPoint = lPoint;
				lLastList = null;
			}else{
				lMarkNotHandled = lPoint;
				lPreviousPoint  = lPoint;
			}
			break;

		case 180:
			if(lPoint.isArranged() == false) 
			{
				lWestPoints.add(lPoint);
				lLastList = lWestPoints;
				lRight = 180;
			}
			break;

		case 225:					//225
			lPoint.setAnchorPoint(lLeftX, lLeftY);
			if(lPreviousPoint != null)
			{			
				if(arrangeOneSide(lWestPoints, 180, lPreviousPoint, lPoint)) lHasDirections = true;
				lWestPoints.clear();
				lPreviousPoint = lPoint;
				lLastList = null;
			}else{
				lMarkNotHandled = lPoint;
				lPreviousPoint  = lPoint;
			}
			break;

		case 270:
			if(lPoint.isArranged() == false) 
			{
				lNorthPoints.add(lPoint);
				lLastList = lNorthPoints;
				lRight = 270;
			}
			break;

	
		case 315:					//315
				lPoint.setAnchorPoint(lLeftX+mColumnWidth, lLeftY);
				if(lPreviousPoint != null)
				{			
					if(arrangeOneSide(lNorthPoints, 270, lPreviousPoint, lPoint)) lHasDirections = true;
					lNorthPoints.clear();
					lPreviousPoint = lPoint;
					lLastList = null;
				}else{
					lMarkNotHandled = lPoint;
					lPreviousPoint  = lPoint;
				}
				break;

		}
	}
	// A side still open after the loop is closed against lLastPoint. For LAGE_WAND this is skipped
	// when the position asks not to arrange one side.
	if(lLastList != null && lLastList.isEmpty() == false)
	{
		if(lPreviousPoint != null && lLastPoint != null)
		{
			if(mPosition.getLage().equals("LAGE_WAND") )
			{
				if(mPosition.isNotArrangeOneSide() == false)
				{
					arrangeOneSide(lLastList, lRight, lPreviousPoint, lLastPoint);
				}
			}else{
				arrangeOneSide(lLastList, lRight, lPreviousPoint, lLastPoint);
			}
		}
	}
	
	if(lHasDirections == true)
	{	
		Collections.sort(mPointList);
		DistancePoint lFirstPoint = null;
		double lCorrAngle = 0.0d;
		lFirstPoint = mPointList.get(0);
		// If the new first point carries a negative, unwrapped angle, all angles are shifted so
		// that it becomes 0. The start and 0x20 flags are then cleared, and only the first point
		// is marked as the start again.
		if((lFirstPoint.getType() & 0x20) != 0)
		{
			lCorrAngle = -lFirstPoint.getRelativeAngle();
		}
		for(Iterator<DistancePoint> li = mPointList.iterator(); li.hasNext();){
			DistancePoint lPoint = li.next();
			lPoint.resetType(1);	
			lPoint.resetType(32);	
			lPoint.correctRelativeAngle(lCorrAngle);
		}
		mPointList.get(0).setType(1);
	}

	// mPosition must be set here; its Lage and Decke values choose the rectangle adjustments that
	// follow.
	if(mColumnForm.equals("FORM_RECHTECK") && mPosition.getLage().equals("LAGE_INNEN"))
	{
		testRechteckInnen();
	}
	if(mColumnForm.equals("FORM_RECHTECK") && mPosition.getLage().equals("LAGE_RAND"))
	{
		testRechteckRand();
	}
	if(mColumnForm.equals("FORM_RECHTECK") && mPosition.getLage().equals("LAGE_WAND") && mPosition.getDecke().equals("DECKE_BODEN"))
	{
		testRechteckWandende();
	}
	if(mColumnForm.equals("FORM_RECHTECK") && mPosition.getLage().equals("LAGE_ESECK") && mPosition.getDecke().equals("DECKE_BODEN"))
	{
		testRechteckEinspringendeEcke();
	}
	
System.out.println("Reinforcement..AAncoplusDistanceManager.calculateAncoplusLocations(end)---------------------------------------");
}

/**
 * Gives the anchored points lying on y == 0 the heights of the west points.
 */
private void testRechteckInnen()
{
// Point same height
	float[] lY = {0.0f,0.0f,0.0f,0.0f};
	int index = -1;
	for(Iterator<DistancePoint> li = mPointList.iterator(); li.hasNext();)
	{
		DistancePoint lPoint = li.next();
		if(lPoint.mKey == 180)
		{
			index++;
			if(index < lY.length)
			{	
				lY[index] = lPoint.y;
			}
		}
	}
	int ll = 0;
	index = -1;
	for(Iterator<DistancePoint> li = mPointList.iterator(); li.hasNext();)
	{
		DistancePoint lPoint = li.next();
		// This only matches points whose anchor lies on y == 0; corner anchors at plus or minus
		// half the height are left alone.
		if(lPoint.mAnchorPoint != null && lPoint.mAnchorPoint.y == 0)
		{
			index++;
			if(index >= lY.length) continue;
			lPoint.y = lY[index];
			lPoint.mAnchorPoint.y = (int)lY[index];
			setPointAngles(lPoint,lPoint.x, lPoint.y);
		}
		ll++;
	}
	
}

/**
 * Levels the east and west points of a rectangular edge column; surplus points
 * are moved to the south side.
 */
private void testRechteckRand()
{
	System.out.println("Reinforcement..AAncoplusDistanceManager.testRechteckRand(begin) column=" + mColumnForm  + " Lage=" + mPosition.getLage());
	 
	int lPoint = 0;
	List<DistancePoint> lEastPoints = new Vector<DistancePoint>();
	List<DistancePoint> lSouthPoints = new Vector<DistancePoint>();
	List<DistancePoint> lWestPoints = new Vector<DistancePoint>();
	for(Iterator<DistancePoint> li = mPointList.iterator(); li.hasNext();)
	{
		DistancePoint lPoint0 = li.next();
		if(lPoint0.mKey == 0)
		{
			lEastPoints.add(lPoint0);
		}else{
			if(lPoint0.mKey == 90)
			{
				lSouthPoints.add(lPoint0);
				// lPoint ends up as the anchor y of the last south point in list order, and moved
				// points are placed at that height. If there is no south point, it stays 0.
				lPoint = lPoint0.mAnchorPoint.y;
			}else{
				if(lPoint0.mKey == 180)
				{
					lWestPoints.add(lPoint0);
				}
			}
		}
	}

	boolean lMove = false;
	boolean lToSouth = false;

	// Both sides are sorted by y, so index ii pairs the lowest east point with the lowest west
	// point, and so on.
	Collections.sort(lEastPoints, new SortByYCoordinate());
	Collections.sort(lWestPoints, new SortByYCoordinate());
	
	// The side with fewer points sets the heights. Points beyond that count on the longer side are
	// moved to the south side with key 90.
	if(lEastPoints.size() > lWestPoints.size())  
	{
	System.out.println("	more east then west");	
		
		int ii = 0;;
		for(ii = 0; ii < lWestPoints.size(); ii++)
		{
			DistancePoint lDistWest = lEastPoints.get(ii);
			DistancePoint lDistEast = lWestPoints.get(ii);
			
			if(lDistWest.y != lDistEast.y)
			{
				lDistWest.y = lDistEast.y;
				lDistWest.mAnchorPoint.y = lDistEast.mAnchorPoint.y;
				setPointAngles(lDistWest,lDistWest.x,lDistWest.y);
				lMove = true;
			}
		}

//parcker to the south		
		for(;ii < lEastPoints.size(); ii++)
		{
			DistancePoint lDistWest = lEastPoints.get(ii);
			
			lDistWest.mKey = 90;
			lDistWest.x = 0; 
			lDistWest.y = lPoint;
			lDistWest.mAnchorPoint.x = 0; 
			lDistWest.mAnchorPoint.y = lPoint;
			setPointAngles(lDistWest,lDistWest.x,lDistWest.y);
			lSouthPoints.add(lDistWest);
			lToSouth = true;
		}
		
	}else{		
		if (lEastPoints.size() < lWestPoints.size())
		{
	System.out.println("	more west then east");	
			int ii = 0;;
			for(ii = 0; ii < lEastPoints.size(); ii++)
			{
				DistancePoint lDistWest = lEastPoints.get(ii);
				DistancePoint lDistEast = lWestPoints.get(ii);
			
				if(lDistWest.y != lDistEast.y)
				{
					lDistEast.y = lDistWest.y;
					lDistEast.mAnchorPoint.y = lDistWest.mAnchorPoint.y;
					setPointAngles(lDistEast,lDistEast.x,lDistEast.y);
					lMove = true;
				}
			}
//parcker to the south		
			for(;ii < lWestPoints.size(); ii++)
			{
				DistancePoint lDistWest = lWestPoints.get(ii);
			
				lDistWest.mKey = 90;
				lDistWest.x = 0; 
				lDistWest.y = lPoint;
				lDistWest.mAnchorPoint.x = 0; 
				lDistWest.mAnchorPoint.y = lPoint;
				setPointAngles(lDistWest,lDistWest.x,lDistWest.y);
				lSouthPoints.add(lDistWest);
System.out.println("	move it to the south side: x0=" + lDistWest.x + " y0=" + lDistWest.y);					

			}
		} else { // same anzahl
System.out.println("	west same than east");	
			for(int ii = 0; ii < lEastPoints.size(); ii++)
			{
				DistancePoint lDistWest = lEastPoints.get(ii);
				DistancePoint lDistEast = lWestPoints.get(ii);

				if(lDistWest.y != lDistEast.y)
				{
					lDistWest.y = lDistEast.y;
					lDistWest.mAnchorPoint.y = lDistEast.mAnchorPoint.y;
					setPointAngles(lDistWest,lDistWest.x,lDistWest.y);
					lMove = true;
				}
				// With equal counts, the south points are still redistributed, but no point is
				// moved.
				lToSouth = true;
System.out.println("	yLeft=" + lDistEast.y + " yRight=" + lDistWest.y);				
			}
		}	
	}
	if(lToSouth)
	{
//south points		
		int lN0 = lSouthPoints.size();
		int lFirst = 50;

System.out.println("	south: size=" + lN0 + " width=" + mColumnWidth);				
		// The south points are spaced evenly with a margin of 50 at each end. Example: width 400
		// and 3 points give x = -150, 0 and 150. A single point is centred at 0.
		int lX0 = -mColumnWidth/2 + lFirst;
		for(int ii = 0; ii < lN0; ii++)
		{
			DistancePoint lDist = lSouthPoints.get(ii);

		
System.out.println("	ii=" + ii +" x=" + lDist.x + " xAnchor=" + lDist.mAnchorPoint.x +" absAngle=" + Math.toDegrees(lDist.mAbsoluteAngle) + " relAngle=" + Math.toDegrees(lDist.mRelativeAngle));				
			if(lDist.mKey == 90 )
			{
				if(ii == 0 && lN0 == 1){
					lDist.x = 0;
				} else {
					if(ii == 0)
					{	
						lDist.x = lX0;
					}else{
						// This uses integer division, so any remainder of the spacing is dropped
						// and the last point can end short of the far margin.
						lDist.x = lX0 + ii*((mColumnWidth-2*lFirst)/(lN0-1));
					}	
				}	
				lDist.mAnchorPoint.x = (int)lDist.x; 
System.out.println("	ii=" + ii +" key=" + lDist.mKey + " absAngle=" + Math.toDegrees(lDist.mAbsoluteAngle) + " relAngle=" + Math.toDegrees(lDist.mRelativeAngle));				
			}	
		}
		lToSouth = false;
	}
	if(lMove)
	{
System.out.println("	a location has changed -> save it");				
		
	}
System.out.println("	0=" + lEastPoints.size() + " 90=" + lSouthPoints.size() + " 180=" + lWestPoints.size() + " yPoint=" + lPoint);				
	
}

/**
 * Spreads the points of a rectangular column at the end of a wall.
 */
private void testRechteckWandende()
{
	int lFirst = 50;
	List<DistancePoint> lEastPoints = new Vector<DistancePoint>();
	List<DistancePoint> lSouthPoints = new Vector<DistancePoint>();
	List<DistancePoint> lWestPoints = new Vector<DistancePoint>();
	for(Iterator<DistancePoint> li = mPointList.iterator(); li.hasNext();)
	{
		DistancePoint lPoint0 = li.next();
		if(lPoint0.mKey == 0)
		{
			lEastPoints.add(lPoint0);
		}else{
			if(lPoint0.mKey == 90)
			{
				lSouthPoints.add(lPoint0);
			}else{
				if(lPoint0.mKey == 270)
				{
					lWestPoints.add(lPoint0);
				}
			}
		}
	}

	// Two east points at the same height are split to plus and minus (half height - 50). Example:
	// height 300 gives y = 100 and -100.
	if(lEastPoints.size() == 2)
	{
		DistancePoint lPoint0 = lEastPoints.get(0);
		DistancePoint lPoint1 = lEastPoints.get(1);
		
		if(lPoint0.y == lPoint1.y)
		{
			lPoint0.y = (mColumnHeight/2-lFirst);
			lPoint0.mAnchorPoint.y = (int)lPoint0.y;

			lPoint1.y = -(mColumnHeight/2-lFirst);
			lPoint1.mAnchorPoint.y = (int)lPoint1.y;
		}
	}
	// South and key-270 points get matching x values by index. The key-270 list must have at least
	// as many entries as the south list, or the get call fails.
	if(lSouthPoints.size() > 0 && lWestPoints.size() > 0)
	{
	// align x values
		int lX0 = 0; 
		int lDeltaX = 0; 
		if(lSouthPoints.size() > 1)
		{
			lX0 = -mColumnWidth/2+lFirst;
			// The step is (width - 100) / (n - 1), using integer division. With one south point,
			// both points stay at x = 0.
			lDeltaX = (mColumnWidth-2*lFirst)/(lSouthPoints.size()-1);
		}
		for(int ii = 0; ii < lSouthPoints.size(); ii++)
		{
			DistancePoint lPoint0 = lSouthPoints.get(ii);
			lPoint0.x =  lX0 + ii*lDeltaX;
			lPoint0.mAnchorPoint.x = (int)lPoint0.x;

			lPoint0 = lWestPoints.get(ii);
			lPoint0.x =	 lX0 + ii*lDeltaX;
			lPoint0.mAnchorPoint.x = (int)lPoint0.x;
		}
		
	}
}

}
