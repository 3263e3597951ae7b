package com.dradaren.anco2002.ACalculation;

import com.dradaren.anco2002.ADatabase.I_AncoProduct;
import com.dradaren.anco2002.AGraphics.AShapeAncoPLUSGroundPlan;
import com.dradaren.anco2002.AGraphics.AShapeSchubbuegel;

import java.awt.Point;

/**
 *
 * The class <em>AGeometrieMauerEinseitig</em>
 * computes the coordinates for each Ancoplus creating a
 * layout of wall-anchors.
 * Additionally details of Unterzug and Schubbügel
 * are added by calling the corresponding figures from
 * AShape... (in package AGraphics).
 *
 */
public class AGeometrieMauerEinseitig extends AGeometrie
{
  public final static String    className       = "AGeometrieMauerEinseitig";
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
	// Only entries with pLevel at or above level reach the log, and then only when enableLogOutput
	// is set.
	if(enableLogOutput && pLevel>=level)ACalculation.log(className, pFktName, pInfo);
  }

// *********************************************************************************************************+
//
//                                 Public methods
//

  public static void arrange (I_AncoProduct pAncoProd, double pAncoPLUSAbstand)
  {
	  arrange ( pAncoProd, pAncoPLUSAbstand,0,false);
  }
	  
  /**
   * pXOffset shifts every x position to the right; pLeftSide draws the anchors mirrored at -x and
   * turned by 180 degrees.
   */
  public static void arrange (I_AncoProduct pAncoProd, double pAncoPLUSAbstand, int pXOffset, boolean pLeftSide)
  {

    //draw the ancoplus
    
    int      xPt =  (int) (m_dv / 2.0) + pXOffset;
    // Rows start at the lower wall edge, so the anchors are centred on y = 0.
    int      yPt = -(int) (m_bv / 2.0);
    int      x;


    int  anzAncoplus=0;
    double rand=0;
    
    
    // -----------------------------------------------------------------------
    //                        Number and margin of AnCoPLUS
    // -----------------------------------------------------------------------

    //Calculate the anz ancoplus 
    // . start with mauermitte, with b = Anzahl Anco (mauerlänge/abstand).
    //   if the last anco is outside -> one anco less. 
    if(isTraegerOrUnterzug(mPosition.getLage())){
    	// Beams and Unterzug take the count from mPosition, and the margin is computed for that
    	// count. If the count doesn't fit in m_bv, rand goes negative and the first anchor lies
    	// outside the edge.
    	anzAncoplus = (int) mPosition.getNrAncoplusPerMeter();
    	rand = (m_bv - (anzAncoplus -1) * pAncoPLUSAbstand)/2.0;
    }else{
      // Example: m_bv 1000 and spacing 300 give 4 anchors with margin (1000-900)/2 = 50. With m_bv
      // 900 the margin would be 0, so the count drops to 3 and the margin becomes 150.
      anzAncoplus = (int) Math.floor(m_bv/pAncoPLUSAbstand) + 1;
      rand = (m_bv - (anzAncoplus -1) * pAncoPLUSAbstand)/2.0;    	
      if(rand <= 0) {
    	  anzAncoplus--;
    	  rand = (m_bv - (anzAncoplus -1) * pAncoPLUSAbstand)/2.0;
      }
    }

	AShapeAncoPLUSGroundPlan shapeAncoplus = null; 
	
    mAnchorPt.x = xPt;
    // The margin is truncated to int here, but the step below adds the double spacing to an int
    // field, so fractional spacings also truncate.
    mAnchorPt.y = yPt + (int)rand;
    for (int ctr = 1; ctr <= anzAncoplus; ctr++)
	{
    	if(pLeftSide) {
    		  //Draw Ancoplus in Mirror Form;
    		Point mMirrorPt = new Point(-mAnchorPt.x,mAnchorPt.y);
    		// A new Point is used, so mAnchorPt itself is never mirrored and keeps stepping for
    		// the next anchor.
    		shapeAncoplus = drawAncoPLUS (mMirrorPt, 180.0, pAncoProd);	
    	}else {
    		shapeAncoplus = drawAncoPLUS (mAnchorPt, 0.0, pAncoProd);
    	}

      mAnchorPt.y += pAncoPLUSAbstand;
	}
    
    // -----------------------------------------------------------------------
    //                        Ancoplus Side View
    // -----------------------------------------------------------------------
    x = (m_dv / 2);
    // The last two arguments are opposite flags, chosen by the side the anchors lie on.
    drawAncoPLUS_SidePlan (pAncoProd, x + pXOffset, pLeftSide, !pLeftSide );

    // shapeAncoplus holds the last drawn anchor. It stays null when anzAncoplus is 0, so this
    // branch then throws a NullPointerException.
    if (isUnterzug (mPosition.getLage ())) {
  	  //Add the unterzug-Schlaufe 
      int mLayer2Offset = 0;
      x = (m_dv / 2);
      // draw Schub rechts 
      drawSchubbuegel (x + pXOffset, mLayer2Offset, AShapeSchubbuegel.Side.right, shapeAncoplus.getAnchorList (), shapeAncoplus.getAnchorHeight () );
      //Front Plan of AncoPLUS at longitutinal view of Unterzug
      mLayer2Offset =  -(x + mPosition.getBeff () / 2 + mPosition.getRD () + 300);
      drawFrontPlan( mLayer2Offset, 0, AShapeSchubbuegel.Side.centre, shapeAncoplus.getAnchorList (), shapeAncoplus.getAnchorHeight () );
      // x is reused here as the y position of the first anchor and is set back to half the wall
      // width after the loop.
      x = (yPt + (int)rand);
      for(int ii = 1; ii<= anzAncoplus; ii++){
    	  drawAncoPLUSFrontPlan (x + mLayer2Offset, x, pAncoProd);
      	x += pAncoPLUSAbstand;
      }
      x = (m_dv / 2);
    }
    // -----------------------------------------------------------------------

    int   extension = 300;
    double limitX = x + pAncoProd.getL() + extension;
    limitPlateDimension (limitX);

  }

};
