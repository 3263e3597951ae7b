/*
 * Places AnCoPLUS anchors along the top and right edges of a rectangle centred on the origin and
 * sized by mPosition.getD() and getB(). arrange records the spacings in the shared static fields,
 * clears the static anchors and draws the side plan. It then draws the corner anchors and fills
 * each edge from both ends in alternating loops, reusing mAnchorPt for every position.
 */
package com.dradaren.anco2002.ACalculation;

import com.dradaren.anco2002.ADatabase.I_AncoProduct;

public class AGeometrieRechteckEck extends AGeometrie
{


  public static void arrange (I_AncoProduct pAncoPLUSTyp
                              , int r_d, int lr_d
                              , int r_b, int lr_b
                              , int ld1, int ldn
                              , int lb1, int lbn)
  {
		// Same layout with no diagonal corner anchors.
		arrange(pAncoPLUSTyp,r_d,lr_d,r_b,lr_b,ld1,ldn,lb1,lbn,false,false);
  }

  public static void arrange (I_AncoProduct pAncoPLUSTyp
                               , int r_d, int lr_d
                               , int r_b, int lr_b
                               , int ld1, int ldn
                               , int lb1, int lbn
  					      	   , boolean pIsDiagonalA
  					           , boolean pIsDiagonalB )
   {
     int   ii = 0;
     // The rectangle spans xPt to xPt + getD() and yPt to yPt + getB().
     int   xPt =  -(int) (mPosition.getD()/2.0);
     int   yPt =  -(int) (mPosition.getB()/2.0);

     // lbn is stored in m_lbn1, which save() copies to mPosition together with the other three
     // spacings.
     m_ld1 = ld1; m_ldn = ldn;
     m_lb1 = lb1; m_lbn1 = lbn;

     // -----------------------------------------------------------------------
	 //                        Wood Plate as Grid
	 // -----------------------------------------------------------------------
	 // Remove all ancoplus with an id < 0
	 mGUI.mDrawList.removeStaticAncoPLUS ();

     // -----------------------------------------------------------------------
     //                        AnCoPLUS Side View
     // -----------------------------------------------------------------------
     drawAncoPLUS_SidePlan (pAncoPLUSTyp, Math.min (mPosition.getD (), mPosition.getB ())/2);

     // Start AnCoPLUS PILES if existing
     if (pIsDiagonalA) {
       // Diagonal A: anchor at the top-left corner with angle 135.
       mAnchorPt.x = xPt;
       mAnchorPt.y = yPt + mPosition.getB ();
       drawAncoPLUS (mAnchorPt, 135.0, pAncoPLUSTyp);
     }
     if (pIsDiagonalB) {
       // Diagonal B: anchor at the bottom-right corner with angle 315.
       mAnchorPt.x = xPt + mPosition.getD ();
       mAnchorPt.y = yPt;
       drawAncoPLUS (mAnchorPt, 315.0, pAncoPLUSTyp);
     }

     // The top-right corner anchor at 45 is always drawn; its y stays set for the top-edge loops.
     mAnchorPt.x = xPt + mPosition.getD ();
	 mAnchorPt.y = yPt + mPosition.getB ();
	 drawAncoPLUS (mAnchorPt, 45.0, pAncoPLUSTyp);

     // -----------------------------------------------------------------------
     //                           Step top
     // -----------------------------------------------------------------------

     mAnchorPt.x = xPt + r_d;
     // Odd indices run right from xPt + r_d in steps of lr_d, even ones left from the right corner
     // less m_ld1 in steps of m_ldn; with m_nd1 = 4 each loop draws 2 anchors.
     for (ii = 1; ii <= m_nd1; ii += 2) {
       drawAncoPLUS (mAnchorPt, 90, pAncoPLUSTyp);
       mAnchorPt.x += lr_d;
     }
     mAnchorPt.x = xPt + mPosition.getD () - m_ld1;
     for (ii = 2; ii <= m_nd1; ii += 2) {
       drawAncoPLUS (mAnchorPt, 90, pAncoPLUSTyp);
       mAnchorPt.x -= m_ldn;
     }

     // -----------------------------------------------------------------------
     //                          upwards RACorner
     // -----------------------------------------------------------------------

     mAnchorPt.x = xPt + mPosition.getD ();
     // Right edge, same scheme on y: odd from yPt + r_b up by lr_b, even from the top corner less
     // m_lb1 down by m_lbn1, all at orientation 0.
     mAnchorPt.y = yPt + r_b;

     for (ii = 1; ii <= m_nb1; ii += 2){
       drawAncoPLUS (mAnchorPt, 0, pAncoPLUSTyp);
       mAnchorPt.y += lr_b;
     }
     mAnchorPt.y = yPt + mPosition.getB () - m_lb1;
     for (ii = 2; ii <= m_nb1; ii += 2) {
       drawAncoPLUS (mAnchorPt, 0, pAncoPLUSTyp);
       mAnchorPt.y -= m_lbn1;
     }
   }

}
