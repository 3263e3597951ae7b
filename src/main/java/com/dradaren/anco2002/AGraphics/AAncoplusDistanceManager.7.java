package com.dradaren.anco2002.AGraphics;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADatabase.AAncoPLUS;
import com.dradaren.anco2002.ADatabase.AAncoPLUSForte;
import com.dradaren.anco2002.ADatabase.I_AncoProduct;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.ancoGraphics.ADefaultGraphicElement;

import java.awt.Color;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AAncoplusDistanceManager extends ADefaultGraphicElement {

	 public static enum DistancePointLocation { inner, outer } ;
     
     private List<DistancePoint> mPointList = null ;    
       
     private DistanceValues mInnerValues = new DistanceValues(); 
     private DistanceValues mOuterValues = new DistanceValues();
     
     
     private transient String mColumnForm = null;
     private transient int mColumnWidth = 0;
     private transient int mColumnHeight = 0;
     private transient int mNumberOfCirclePoints = 0;
     private transient APosition mPosition = null;



     /**
      * Insert point between two existing points.
      * @param pP1 Point 1
      * @param pP2 Point 2
      * @param pKey key of the new point
      * @return new point (if successful)
      */
     public DistancePoint insertInRectangleColumn(DistancePoint pP1, DistancePoint pP2, int pKey) {
         // type 8 = ancoplus point
         DistancePoint newPoint = createDistancePoint(8);
         
         // different anchorpoints
         //-----------------------
         if (pP1.x != pP2.x && pP1.y != pP2.y) 
         {
        	 // ANCOFORTE
        	 if (ACalculation.mIsAncoFORTE)
        	 {
	        		System.out.println("AAncoplusDistanceManager.insertInRectangleColumn(ancoFORTE) key="+pKey+" p1="+pP1.getKey()+" p2="+pP2.getKey()); 
	        		
	    			Point anchorPoint = pP2.getAnchorPoint();
	    	        if (anchorPoint == null)
	    	        	return null;    	       
	    	        // The keys 45, 135, 225 and 315 are the diagonal points of the four corners;
	    	        // each maps to the midpoint of the adjacent column side, any other key yields
	    	        // no point.
	    	        if (pP2.getKey()== 45)
	    	        {
  	        		   newPoint.x = pP2.x;
	        		   newPoint.y=-mColumnHeight/2;
	        		}
	        		else if (pP2.getKey()== 135)
	        		{
  	        		   newPoint.x = -mColumnWidth/2;
	        		   newPoint.y=pP2.y;
	        		}
	        		else if (pP2.getKey()== 225)
	        		{
  	        		   newPoint.x = pP2.x;
	        		   newPoint.y=mColumnHeight/2;
	        		}
	        		else if (pP2.getKey()== 315)
	        		{
  	        		   newPoint.x = mColumnWidth/2;
	        		   newPoint.y=pP2.y;
	        		}
	        		else
	        		   newPoint = null;
	        		if (newPoint != null)
	        		{
	        	        // The anchor keeps the x of the neighbour's anchor and takes the y of the
	        	        // new point.
	        	        newPoint.setAnchorPoint(anchorPoint.x, (int)newPoint.y);
	        	        pKey = newPoint.calculateKey();
	        	        double absoluteAngle = Math.atan2( newPoint.y, newPoint.x );
	            		if( absoluteAngle < 0){
	            		    absoluteAngle = Math.PI*2+absoluteAngle;
	            		   
	            		}
	            		newPoint.setAbsoluteAngle(absoluteAngle);
	     	           	newPoint.setKey(pKey);
	        		}
	        		
        	 }
    	  else {                	      
        	  
        	  
        	 // Ancoplus
        	 //----------------
        	 // Last point created for corner ?
		     if (pP1.mAnchorPoint != null && Math.abs(pP1.mAnchorPoint.x) == Math.abs(mColumnWidth/2) && Math.abs(pP1.mAnchorPoint.y) == Math.abs(mColumnHeight/2))
		     {
		    	 insertDiagonal(newPoint, pP1);   // diagonal
		     }
		     else
		     {
		         // Next point to one created for corner ?
		    	 if (pP2.mAnchorPoint != null && Math.abs(pP2.mAnchorPoint.x) == Math.abs(mColumnWidth/2) && Math.abs(pP2.mAnchorPoint.y) == Math.abs(mColumnHeight/2))
		    	 {
		    		 insertDiagonal(newPoint, pP2);   // diagonal
		    	 }
		    	 else
		    	 {  
		    		 double angle1 = pP1.getAbsoluteAngle();
		    		 double angle2 = pP2.getAbsoluteAngle();
		    		 double angle = 0;
		    		 // Picks the bisector over the shorter arc; for 350 and 10 degrees the plain
		    		 // mean gives 180, so the wrapped mean (350+360+10)/2 = 360 is used and then
		    		 // reduced to 0.
		    		 if( Math.abs(angle1-angle2) < Math.abs((angle1+2*Math.PI)-angle2))
		    			 angle =	(angle1+angle2)/2;
		    		 else
		    			 angle =	(angle1+2*Math.PI+angle2)/2;
		    		 // Keeps the bisector inside 0 to 2*PI after the wrapped mean.
		    		 if (angle > 2*Math.PI){
		    			 angle -= 2*Math.PI;    			
		    		 }
		    		 newPoint.setAbsoluteAngle(angle);
		    		 
		             Shape columnShape = AGlobals.getColumnShape();
		             if (columnShape == null)
		             	return null;
		             Area columnArea = new Area(columnShape);
		         
		             Arc2D angleShape = new Arc2D.Double();
		             // The arc sweeps clockwise from 0 to the target angle with a radius of the
		             // larger column side, so it always reaches past the column outline before
		             // being clipped to the column area.
		             angleShape.setArcByCenter(0, 0, Math.max(mColumnWidth, mColumnHeight), 0, Math.toDegrees(2*Math.PI-angle), Arc2D.PIE);
		             Area angleArea = new Area(angleShape);
		             angleArea.intersect(columnArea);

		             // first intersect point in direction
		             double x2 = Math.max(mColumnWidth, mColumnHeight);
		             // The ray from the origin through (x2, y2) has the direction of angle; path
		             // vertices of the clipped pie lying on it mark where that direction leaves
		             // the column.
		             double y2 = x2 * Math.tan(angle);
		             // Comparing with == against Double.NaN is never true, so this swap does not
		             // run; near 90 or 270 degrees tan gives very large values rather than NaN.
		             if (y2 == Double.NaN)
		            	 {y2 = x2; x2 = 0;}
		             double apx = 0;
		             double apy = 0;    
		             boolean anchorPointFound = false;
		             float[] coords = new float[6];
		             PathIterator it = angleArea.getPathIterator(null);
		             while (!it.isDone())
		             {
		               it.currentSegment(coords);
		               // Vertices on either axis, including the pie centre at the origin, are
		               // skipped so the centre is not taken as the anchor.
		               if (coords[0] != 0 && coords[1] != 0)
		           	   {
		                 // A tolerance of 0.1 accepts vertices within a tenth of a unit of the
		                 // ray, allowing for float rounding in the area outline.
		                 if (Line2D.ptLineDist(0, 0, x2, y2, coords[0], coords[1]) < 0.1)
		                 {
		               	    anchorPointFound = true;
		               	    break;
		                 }
		           	   }
		               it.next();
		             }
		             // Without a vertex on the ray no anchor can be placed, so no point is
		             // inserted.
		             if (!anchorPointFound)
		            	 return null;
		             
		             // recalculate anchorpoint - if lage is border
		             apx = coords[0];
		             apy = coords[1];    
		             // Anchors found on a column edge are moved to a corner so the product sits at
		             // the corner instead of on the side.
		             if (apx >= mColumnWidth/2){
		            	 if (angle > Math.PI)
		            	 {
		            		 // lage = border
		            		 apx = mColumnWidth/2;
		    	             apy = -mColumnHeight/2;
		               	 }
		             }
		             else if (apx <= -mColumnWidth/2){
		            	 if (mPosition.getLage().equals("LAGE_RAND"))
		            	 {
			            	if (angle > Math.PI)
			            	{
			            		 // lage = border
			            		 apx = -mColumnWidth/2;
			    	             apy = -mColumnHeight/2;
			               	}
		            	 }
		            	 else
		            	 {
		            		 newPoint.setAnchorPoint((int)apx, (int)apy);
	    	                 newPoint.x = (float)(pP1.x + pP2.x)/2;
	     	                 newPoint.y = (float)(pP1.y + pP2.y)/2;
	     		             // If a product anchored at this corner would intersect another
	     		             // product, the opposite corner on the same side is used instead.
	     		             if (newPoint.intersectAncoplus())
	     		             {
				            	 apx = -mColumnWidth/2;
			    	             apy = mColumnHeight/2;
	     		             }	
		            	 }
		             }
		             else if (apy >= mColumnHeight/2){
		            	 apx = -mColumnWidth/2;
	    	             apy = mColumnHeight/2;
		             }
		             else if (apy <= -mColumnHeight/2){
		            	 apx = -mColumnWidth/2;
	    	             apy = -mColumnHeight/2;	            	
		                 newPoint.setAnchorPoint((int)apx, (int)apy);
	 	                 newPoint.x = (float)(pP1.x + pP2.x)/2;
	 	                 newPoint.y = (float)(pP1.y + pP2.y)/2;
	 		             if (newPoint.intersectAncoplus())
	 		             {
			            	 apx = mColumnWidth/2;
		    	             apy = -mColumnHeight/2;
	 		             }	
		             }
		             
		             newPoint.setAnchorPoint((int)apx, (int)apy);
		             double x = ((double)(pP1.x + pP2.x))/2;
		             double y = ((double)(pP1.y + pP2.y))/2;
		             // The product points from its anchor towards the midpoint of the two
		             // neighbours, and the distance point lies mPointDistance along that
		             // direction.
		             double productAngle = Math.atan2(y-apy, x-apx);
		             newPoint.x = (float)(apx + mInnerValues.mPointDistance * Math.cos( productAngle )); 
		             newPoint.y = (float)(apy + mInnerValues.mPointDistance * Math.sin( productAngle ));
		             // atan2 returns -PI to PI; shifting negatives by 2*PI gives keys from 0 to
		             // 360 degrees.
		             if (productAngle < 0){
		            	 productAngle = Math.PI*2+productAngle;  			 
		             }
		             newPoint.setKey((int)Math.round(Math.toDegrees(productAngle)));
		    	 }
             }
         }
        }
        else {
            // same anchorpoints
        	Point anchorPoint = pP1.getAnchorPoint();
	        if (anchorPoint == null){
	        	anchorPoint = pP2.getAnchorPoint();
	        }
	        if (anchorPoint == null){
	        	return null;
	        }
	        if (pP1.x == pP2.x){
		        newPoint.x = pP1.x;
		        newPoint.y = (pP1.y + pP2.y)/2;
		        // Below the lower column edge the anchor is clamped to that edge so it stays on
		        // the column outline.
		        if (newPoint.y < -mColumnHeight/2){
		        	newPoint.setAnchorPoint(anchorPoint.x, -mColumnHeight/2);
		        	pKey = newPoint.calculateKey();
		        }
		        else{
			        newPoint.setAnchorPoint(anchorPoint.x, (int)newPoint.y);
			        pKey = newPoint.calculateKey();
		        }
	        }
	        else{
	     	   newPoint.y = pP1.y;
		       newPoint.x = (pP1.x + pP2.x)/2;
		       // Left of the column edge the anchor is clamped to that edge so it stays on the
		       // column outline.
		       if (newPoint.x < -mColumnWidth/2)    	        
		       {
		        	  newPoint.setAnchorPoint(-mColumnWidth/2, anchorPoint.y);
		        	  pKey = newPoint.calculateKey();
		       }
		       else
		       {
		    	  newPoint.setAnchorPoint((int)newPoint.x, anchorPoint.y);
		          pKey = newPoint.calculateKey();
		       }
	        }
	        double absoluteAngle = Math.atan2( newPoint.y, newPoint.x );
		    if( absoluteAngle < 0)
		    	absoluteAngle = Math.PI*2+absoluteAngle;
            newPoint.setAbsoluteAngle(absoluteAngle);
     	    newPoint.setKey(pKey);
	        System.out.println("AAncoplusDistanceManager.insertInRectangleColumn(1.1) key="+pKey+" newPoint="+newPoint.getAnchorPoint());
        }        
        return newPoint;
    }
     
    /**
     * Recalculate all points of the diagonal (new point included).
     * @param pNew new diagonal point
     * @param pOld existing diagonal point
     */
    private void insertDiagonal(DistancePoint pNew, DistancePoint pOld) {

        pNew.setAnchorPoint(pOld.mAnchorPoint.x, pOld.mAnchorPoint.y);
    	int keyDiagonal = pOld.getKey();
    	int keyLastOrthogonal = 0;
    	int keyNextOrthogonal = 0;
    	
    	if (keyDiagonal < 90){
    		keyLastOrthogonal =  0;
    		keyNextOrthogonal =  90;
    	}
    	else if (keyDiagonal < 180){
    		keyLastOrthogonal =  90;
    		keyNextOrthogonal =  180;
    	}
    	else if (keyDiagonal < 270){
    		keyLastOrthogonal =  180;
    		keyNextOrthogonal =  270;
    	}
    	else {
    		keyLastOrthogonal =  270;
    		keyNextOrthogonal =  360;
    	}
    	
    	List<DistancePoint> diagonalPointList = new ArrayList<DistancePoint>();
    	int size = mPointList.size();
    	for (int ii = 0; ii < size; ii++){
    		DistancePoint point = mPointList.get(ii);
    		// Only points strictly between the two orthogonal keys belong to this corner's
    		// diagonal, so points exactly on 0, 90, 180 or 270 are left as they are.
    		if (point.getKey() > keyLastOrthogonal && point.getKey() < keyNextOrthogonal){
    			diagonalPointList.add(point);
    		}
    	}
    	diagonalPointList.add(pNew);
    	
    	double numberOfDiagonalPoints = diagonalPointList.size();
    	// The 90 degree quadrant is split evenly; with two existing points and the new one,
    	// deltaAngle = 90/4 = 22 after truncation, giving keys 22, 44 and 66 in the first
    	// quadrant.
    	int deltaAngle = (int)(90 / (numberOfDiagonalPoints+1));
    	for (int ii = 0; ii < diagonalPointList.size(); ii++){
    		DistancePoint point = diagonalPointList.get(ii);
    		int newKey = keyLastOrthogonal + (ii+1)*deltaAngle;
    		point.setKey(newKey);
		    // Each diagonal point is placed mPointDistance from the shared corner anchor along its
		    // new key angle.
		    int x = point.mAnchorPoint.x + (int)(Math.cos( Math.toRadians(point.getKey()))*mInnerValues.mPointDistance); 
		    int y = point.mAnchorPoint.y + (int)(Math.sin( Math.toRadians(point.getKey()))*mInnerValues.mPointDistance);
		    setPointAngles(point, x, y);
		    point.updateOuterPoint();
    	}

    }
    
    
    /**
     * Inserts a new point within a set of existing points.
     * @param pP1 Point 1
     * @param pP2 Point 2
     * @param pNewSize size of new element
     * @return new point
     */
    private DistancePoint insertInRoundColumn(DistancePoint pP1, DistancePoint pP2, int pNewSize) {
        // Search first/last element
        // pNewSize=Declared size of dummy Element
        //--------------------------------
        int size = mPointList.size();
        // Without border points both start and end stay at 360 degrees and the last index, so the
        // gap covers the full circle.
        double angleBorderStart = 360.0;
        double angleBorderEnd = 360.0;
        int indexBorderStart = size-1;
        int indexBorderEnd = size-1;
        
        for (int ii = 0; ii < size; ii++) {
        	// border start
        	DistancePoint point = mPointList.get(ii);
        	if(point.getType() == 68)
        	{
        		angleBorderStart = Math.toDegrees(point.getAbsoluteAngle());
        		indexBorderStart = ii;
            }
        	// border end
        	else if(point.getType() == 132){
        		angleBorderEnd = Math.toDegrees(point.getAbsoluteAngle());
        		indexBorderEnd = ii;
        	}
        }
        
        // The free arc outside the borders is shared by the existing circle points plus pNewSize
        // new ones; for borders at 30 and 150 degrees with 4 points and size 1, each step is
        // (360-120)/6 = 40 degrees.
        double newAlpha = (360-(angleBorderEnd-angleBorderStart))/(mNumberOfCirclePoints+pNewSize+1);
        double angle = angleBorderEnd + newAlpha/2;
        // Points after the end border are respaced forwards and points before the start border
        // backwards, each starting half a step from its border.
        for (int ii = indexBorderEnd; ii < size; ii++) {
        	DistancePoint point = mPointList.get(ii);
        	if((point.getType() & 8) != 0)
        	{
        	   changeCirclePoint(point, angle, ((double)mColumnWidth)/2, 0, 0);
        	   angle += newAlpha;
        	}
        }
        angle = angleBorderStart - newAlpha/2;
        for (int ii = indexBorderStart; ii >= 0; ii--) {
        	DistancePoint point = mPointList.get(ii);
        	if((point.getType() & 8) != 0)
        	{
        	   changeCirclePoint(point, angle, ((double)mColumnWidth)/2, 0, 0);
        	   angle -= newAlpha;
        	}
        }
         
        
        // The new point takes the angle just beyond the last point respaced backwards from the
        // start border.
        return createCirclePoint(angle, ((double)mColumnWidth)/2, 0, 0);
   }

 
    
    
    /**
     * Calculates the distance between two points. If one point
     * has a rebar parent and the other point is connected to
     * the border, the method takes the distance between the rebar
     * parent and the point connected to the border.
     * @param pP1 Point 1
     * @param pP2 Point 2
     * @param pLocation inner / outer point values
     * @return difference between the actual and the maximal distance
     * @throws Exception type of point is unknown
     */
    private double calculateDistance(DistancePoint pP1, DistancePoint pP2, DistancePointLocation pLocation) throws Exception {
    	
        double actualDistance = 0.0;
        
        if(pLocation == DistancePointLocation.inner){
            actualDistance = pP1.distance(pP2);
        }else if (pP1.mParentPoint != null && pP2.mParentPoint != null) {
            
            // A point that is its own parent counts as having no distance.
            if(pP1 == pP1.mParentPoint || pP2 == pP2.mParentPoint){
                return 0.0;
            }

            
            if (mPosition == null) {
				Object position = ALibGlobals.getProjectNode();
				if (position instanceof APosition) {
					mPosition = (APosition)ALibGlobals.getProjectNode();
				}
            }
			if (mPosition != null) {
				int typeP1 = pP1.getType();
				int typeP2 = pP2.getType();
				// Between a product point and a border point the border parent is aligned with the
				// product parent, on y for a corner position and on x otherwise, so only the
				// distance along one axis is measured; this changes the parent points themselves.
				if ((typeP1 & 8) != 0 && (typeP2 & 4) != 0) {
					if (mPosition.getLage().equals("LAGE_ECK")) {
						pP2.mParentPoint.y = pP1.mParentPoint.y;
					}
					else {
						pP2.mParentPoint.x = pP1.mParentPoint.x;
					}
				}
				else if ((typeP2 & 8) != 0 && (typeP1 & 4) != 0) {
					if (mPosition.getLage().equals("LAGE_ECK")) {
						pP1.mParentPoint.y = pP2.mParentPoint.y;
					}
					else {
						pP1.mParentPoint.x = pP2.mParentPoint.x;
					}
				}
			}
            actualDistance = pP1.mParentPoint.distance(pP2.mParentPoint);
        }
        
        double maxDistance = 0.0;
        
        int typeP1 = pP1.getType();
        int typeP2 = pP2.getType();
    
        if ((typeP1 & 8) != 0) {
            if ((typeP2 & 8) != 0) {
           		 /* ANCOPLUS <-> ANCOPLUS */
            	
            	// inner
            	if (pLocation == DistancePointLocation.inner)
            	{	
                    maxDistance = mInnerValues.mDistC;
                    I_AncoProduct ancoPLUS = AGlobals.getAncoProduct();
                    if (ancoPLUS != null && ancoPLUS instanceof AAncoPLUSForte)
                    {
    	            	double hm = mInnerValues.mHM;
    	            	double maxDistanceSoll = hm*2;    	            	
 
    	                // For the Forte product the permitted inner distance is always twice mHM,
    	                // replacing mDistC.
    	                if (maxDistance != maxDistanceSoll)
    	              	   maxDistance = maxDistanceSoll;
                    }
            	}
             // outer
            	else{
            		maxDistance = mOuterValues.mDistC;
            	}
            	
            } else if ((typeP2 & 4) != 0) {
            	
                // ANCOPLUS <-> BORDER
 	        	
            	// inner
            	if (pLocation == DistancePointLocation.inner)
            	{	
  	           	    maxDistance = mInnerValues.mDistCBorder;
            	}
            	// outer
            	else
            	{
            		maxDistance = mOuterValues.mDistCBorder;
            	}            	
  	        	
            } else {
            	throw new Exception("unknown point type:" + typeP2);
            }
            
        } else if ((typeP1 & 4) != 0) {
            
            /* BORDER <-> ? */
        	
        	if ((typeP2 & 8) != 0) {
                // BORDER <-> ANCOPLUS
        		
            	// inner
            	if (pLocation == DistancePointLocation.inner)
            	{	
            		maxDistance = mInnerValues.mDistCBorder;
            	}
            	// outer
            	else
            	{
            		maxDistance = mOuterValues.mDistCBorder;
            	}            	      		
        	}
        	// is previous/next point a border point too?
        	else if ((typeP2 & 4) != 0) {
        		// Two border points count only when they belong to different product shapes; the
        		// actual distance is then returned without subtracting any maximum.
        		if(pP1.getProductShape() != null && pP2.getProductShape() != null && pP1.getProductShape() != pP2.getProductShape()){
        			return actualDistance;
        		}
        		return 0;
        	}
        	else
            {
            	throw new Exception("unknown point type:" + typeP2);
            }
            
        } else {
        	throw new Exception("unknown point type:" + typeP1);
        }

        // The permitted distance gets a 1 percent tolerance; 200 becomes 202.
        maxDistance+=(maxDistance*1.0)/100.0;
        
        // A positive result means the points are further apart than permitted.
        double deltaDistance = actualDistance - maxDistance;
        
        return deltaDistance;
    
    }
    
    // ****************** DISTANCE MANAGEMENT
    
	private static void log(String pName, DistancePoint pP1, DistancePoint pP2, double pAd, double pMd, double pDd) {
	
    	try{
    		
    		String str = pName + " - P1 (%s), P2 (%s), act.dist = %.3f, max.dist = %.3f, delta = %.3f";
	        String out = String.format(str, pP1, pP2, pAd, pMd, pDd);
        	
    		System.out.println(out);
    		
    		
    	} catch(Exception e) {
    		System.out.println("Exeption" + e);
    		e.printStackTrace();
    	}
		
	}
    

    
	public void changeLocation(AShapeAncoPLUS pShape) {
		DistancePoint point = null;
		int n = mPointList.size();
		if (n == 0)
			return;

		for (int ii = 0; ii < n; ii++){
			DistancePoint point_ = mPointList.get(ii);
			if (point_.getProductShape() == pShape){
				point = point_;
				break;
			}
		}
		if (point == null){
			// type 8 = ancoplus point, key -2 = not yet placed
			point = createDistancePoint(8);
			// Key -2 marks a point created here that has no angle yet.
			point.setKey(-2);
			point.setProductShape(pShape);
			mPointList.add(point);
		}
		double x = pShape.getX();
		double y = pShape.getY();
    	double angle = pShape.getAngle();
    	point.setAnchorPoint((int)x,(int)y);
		point.x = (float)(x + mInnerValues.mPointDistance * Math.cos( angle )); 
		point.y = (float)(y + mInnerValues.mPointDistance * Math.sin( angle ));
		n = mPointList.size();
		for (int ii = n-1; ii >=0 ; ii--){
			DistancePoint pt = mPointList.get(ii);
			// Only a point still marked -2 gets its key from the shape angle; an existing point
			// keeps its key.
			if (pt.x == point.x && pt.y == point.y && point.getKey() == -2){	
			   pt.setKey((int)Math.toDegrees(angle));
			   break;
			}
		 }
		setPointAngles(point, point.x, point.y);
		point.updateOuterPoint();
	
    }


	public void removeShape(AShapeAncoPLUS pShape){
		DistancePoint removedPoint = null;
		int n = mPointList.size();
		for (int ii = 0; ii < n; ii++){
			DistancePoint point = mPointList.get(ii);
			if (point.getProductShape() == pShape){
				point.delete();
				// Only the first point bound to the shape is removed, and the distance check and
				// message run only when one was found.
				removedPoint = mPointList.remove(ii);
				break;
			}
		}
		if (removedPoint != null)
		{
		   testAncoplusDistances(false);
		   ACalculation.showRedMeasureMessage();
		}
	}
	

    /**
     * Arranges the shapes of the ancoplus.
     * @param pProduct Product (not null)
     */
    public void arrangeProduct(I_AncoProduct pProduct) {
    	arrangeProduct(pProduct, 0,0,0,0,0,0);
    }
    
    /**
     * Arranges the shapes of the ancoplus.
     * pProduct Product (not null)
     */
    public void arrangeProduct(I_AncoProduct pProduct, double pAlpha0, double pAlpha1, double pAlpha2) {
    	System.out.println("Reinforcement..AAncoplusDistanceManager.arrangeProduct(2) typ="+pProduct.getTypenBezeichnung());
    	arrangeProduct(pProduct, pAlpha0, pAlpha1, pAlpha2, 0, 0, 0);
    }
    
    /**
     * Arranges the shapes of the ancoplus.
     * @param pProduct Product (not null)
     * @param pAlphaB0 angles (eg. PI / 4 = 45°)
     */
    public void arrangeProduct(I_AncoProduct pProduct, double pAlphaB0, double pAlphaB1, double pAlphaB2,
    		double pAlphaA0, double pAlphaA1, double pAlphaA2) {
    	try{
	        // Static products are removed first so repeated arranging does not leave copies in the
	        // draw list.
	        ADrawList drawList = mPosition.getDrawList();
	        drawList.removeStaticAncoPLUS();
	        System.out.println("Reinforcement..AAncoplusDistanceManager.arrangeProduct(begin) drawList=" + drawList.size());
	        ACalculation.drawAncoPLUS_SidePlan(pProduct, Math.min(mColumnWidth, mColumnHeight)/2);
	        
	        // All points are marked unarranged before the new placement.
	        for (int ii = 0; ii < mPointList.size(); ii++){
	        	DistancePoint point = mPointList.get(ii);
	        	point.setArranged(false);
	        }
	       
	        System.out.println("AAncoplusDistanceManager.arrangeProduct(1) columnForm=" + mColumnForm);
	        
	        // 1. Punkte generieren
	        //--------------------------------
	        if (mColumnForm.equals("FORM_RUND")){
	        	if (mPosition.getLage().equals("LAGE_ECK"))
	        	   addCirclePoints(pAlphaB0, pAlphaB1, pAlphaB2, pAlphaA0, pAlphaA1, pAlphaA2);
	           else
		           addCirclePoints(pAlphaB0, pAlphaB1, pAlphaB2);
	        } else if(mColumnForm.equals("FORM_RECHTECK")){
	        	
	            calculateAncoplusLocations();
	        } else{
	        	
	            calculateAncoplusLocations();
	        }
	
	        // 2. Punkte sortieren
	        //--------------------------------
	        Collections.sort(mPointList);
	        
	        int maxY = 0;
	        for (int ii = 0; ii < mPointList.size(); ii++){
	        	DistancePoint point = mPointList.get(ii);
	        	if (point.getAnchorPoint() != null){
		            point.updateOuterPoint();
		            if ((point.getType() & 8) != 0) {
		                AShapeAncoPLUSGroundPlan shapeAncoplus = ACalculation.drawAncoPLUS(point.getAnchorPoint(), point.getKey(), pProduct);
		                point.setProductShape(shapeAncoplus);
		                // Only AAncoPLUS products raise maxY, so the text below the drawing
		                // appears only for them.
		                if(pProduct instanceof AAncoPLUS && shapeAncoplus.getMaxY() > maxY )
		                   maxY = shapeAncoplus.getMaxY();
		            }
	        	}
	        }
	
	        if(maxY > 0)
	        	drawShelterText(maxY);
	        
        }
    	catch (Exception ex){
        	ex.printStackTrace();
        	ATrace.showErrorLog();
        }
        
	}
	
    private void drawShelterText(double pPositionY) {
        ADrawList drawList = mPosition.getDrawList();
    	// The old message with key "ml" is deleted first so only one copy remains.
    	drawList.deleteElement("ml");
    	String betonQualitaet = mPosition.getBetonQualitaet();
    	if (     (betonQualitaet != null && betonQualitaet.equals("BETON_SR2530"))
    		  || (betonQualitaet != null && betonQualitaet.equals("BETON_SR3037")))

    	{	
	       	AShapeMessage msg = new AShapeMessage("support_g");
	       	msg.setKey("ml");
	       	// A round column places the text 50 units below maxY, every other form 200 units.
	       	if (mPosition.getForm().equals("FORM_RUND"))
				pPositionY += 50;
			else
				pPositionY += 200;
	       	msg.setY(pPositionY);
	       	msg.setScaleOffset(true);
	       	msg.setForegroundColor(Color.BLACK);
	       	msg.setMessageKey(ATextResource.getText("PRINT_PROTECTION_SPACE"));
	       	drawList.addElement(msg);
	       	setMaxY((int)pPositionY);
	   }

	}
}
