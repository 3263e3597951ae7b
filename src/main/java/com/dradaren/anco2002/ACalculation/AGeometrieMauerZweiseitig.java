package com.dradaren.anco2002.ACalculation;

import com.dradaren.anco2002.ADatabase.I_AncoProduct;
import com.dradaren.anco2002.AGraphics.AShapeAncoPLUSGroundPlan;
import com.dradaren.anco2002.AGraphics.AShapeSchubbuegel;

import java.awt.Point;

/**
 *
 * The class <em>AGeometrieMauerZweiseitig</em>
 * computes the coordinates for each Ancoplus creating a 
 * layout of wall-anchors.
 * Additionally details of Unterzug and Schubbügel
 * are added by calling the corresponding figures from
 * AShape... (in package AGraphics).
 *
 */
public class AGeometrieMauerZweiseitig extends AGeometrie
{
  public final static String    className       = "AGeometrieMauerZweiseitig";
  private final static boolean enableLogOutput  = false;
  private final static int     level = 1;

  // *********************************************************************************************************+
  //
  //                                 Private methods
  //
  private static void log (String pFktName){
	if(enableLogOutput)ACalculation.log(className, pFktName, null);
  }

  private static void log (String pFktName, String pInfo){
	if(enableLogOutput)ACalculation.log(className, pFktName, pInfo);
  }

  private static void log (String pFktName, String pInfo, int pLevel){
	if(enableLogOutput && pLevel>=level)ACalculation.log(className, pFktName, pInfo);
  }  
  /**
   * Draw a pair of Ancoplus at the current anchor position, 
   * draw the second AnCoplus at mirror position (x = -x)
   * param pAnchor
   * returns AShape of Ahcoplus
   */
  private static AShapeAncoPLUSGroundPlan drawAncoPLUSpair (Point pAnchor, double pInclination, I_AncoProduct pAncoProd)
  {
	// The mirror point comes from pAnchor, but the first anchor is drawn at the static mAnchorPt.
	// Callers pass mAnchorPt, so both are the same.
	Point mMirrorPt = new Point(-pAnchor.x,pAnchor.y);
    String fktName = "drawAncoPLUSpair()";
    
    log (fktName, "Point.x = " + pAnchor.x 
    		+ ", Point.y = " + pAnchor.y, 1);
    log (fktName, "Mirror.x = " + mMirrorPt.x 
    		+ ", Mirror.y = " + mMirrorPt.y, 1);
    
    
    //Draw Ancoplus
    drawAncoPLUS (mAnchorPt, 0.0, pAncoProd);
    //Draw Ancoplus in Mirror Form;
    return (drawAncoPLUS (mMirrorPt, 180.0, pAncoProd));
  }

// *********************************************************************************************************+
//
//                                 Public methods
//
  
  public static void arrange (I_AncoProduct pAncoProd, double pAncoPLUSAbstand)
  {
	  
    //draw the ancoplus
    
    int      xPt =  (int) (m_dv / 2.0);
    int      yPt = -(int) (m_bv / 2.0);
    int      x;
    int         y;


    int  anzAncoplus=0;
    double rand=0;
    
    
    // -----------------------------------------------------------------------
    //                        Number and margin of AnCoPLUS
    // -----------------------------------------------------------------------

    //Calculate the anz ancoplus 
    // . start with mauermitte, with b = Anzahl Anco (mauerlänge/abstand).
    //   if the last anco is outside -> one anco less. 
    if(isTraegerOrUnterzug(mPosition.getLage())){
    	// Same count and margin rule as the one-sided wall. A negative rand is possible when the
    	// count from mPosition is too large.
    	anzAncoplus = (int) mPosition.getNrAncoplusPerMeter();
    	rand = (m_bv - (anzAncoplus -1) * pAncoPLUSAbstand)/2.0;
    }else{
      // Example: m_bv 1200 and spacing 400 give 4 anchors with margin 0, which becomes 3 anchors
      // with margin 200.
      anzAncoplus = (int) Math.floor(m_bv/pAncoPLUSAbstand) + 1;
      rand = (m_bv - (anzAncoplus -1) * pAncoPLUSAbstand)/2.0;    	
      if(rand <= 0) {
    	  anzAncoplus--;
    	  rand = (m_bv - (anzAncoplus -1) * pAncoPLUSAbstand)/2.0;  
      }
    }

    AShapeAncoPLUSGroundPlan shapeAncoplus = null; 
    mAnchorPt.x = xPt;
    mAnchorPt.y = yPt + (int)rand;
    
    for (int ctr = 1; ctr <= anzAncoplus; ctr++)
	{
      shapeAncoplus = drawAncoPLUSpair (mAnchorPt, 0.0, pAncoProd);
      mAnchorPt.y += pAncoPLUSAbstand;
	}
    
    // -----------------------------------------------------------------------
    //                        Ancoplus Side View
    // -----------------------------------------------------------------------
    x = ( m_dv / 2);
    // Both sides are drawn, because the anchors are placed as mirrored pairs.
    drawAncoPLUS_SidePlan (pAncoProd, x, true, true );

    int   extension = 300;
    // The limit is the half wall, plus the anchor length, plus a 300 margin. The Unterzug branch
    // below changes it.
    double limitX = x + pAncoProd.getL() + extension;
    
    if (isUnterzug (mPosition.getLage ())) {
  	  //the unterzug-Schlaufe
      y = 0; 
      // shapeAncoplus is null if no pair was drawn, and this call would then fail.
      drawSchubbuegel (x, y, AShapeSchubbuegel.Side.right, shapeAncoplus.getAnchorList (), shapeAncoplus.getAnchorHeight () );
      // The left stirrup is placed at -x and moved down by limitX minus 500.
      drawSchubbuegel (-x, -(limitX - 200 - extension), AShapeSchubbuegel.Side.left, shapeAncoplus.getAnchorList (), shapeAncoplus.getAnchorHeight () );

      //Front Plan of AncoPLUS at longitutinal view of Unterzug
      int frontPlanOffset = -(x + mPosition.getBeff () / 2 + pAncoProd.getL()  + extension);
      drawFrontPlan( frontPlanOffset, -(limitX - 200), AShapeSchubbuegel.Side.centre, shapeAncoplus.getAnchorList (), shapeAncoplus.getAnchorHeight () );
      // x is reused as the y position of the first anchor in the front plan.
      x = (yPt + (int)rand);
      for(int ii = 1; ii<= anzAncoplus; ii++){
    	  drawAncoPLUSFrontPlan (x + frontPlanOffset, x, pAncoProd);
      	x += pAncoPLUSAbstand;
      }        
      // The limit removes the 300 extension again and adds five times the Schub value.
      limitX += 5 * mPosition.getAncoplusSchubE() - extension;
    }
	// +++++++++++++++++++++++++++++++++++++++++++++++
	// Set the limits for the plate
	// +++++++++++++++++++++++++++++++++++++++++++++++
    limitPlateDimension (limitX);

  }

} // End class
