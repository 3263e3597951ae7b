/*
 * Places AnCoPLUS anchors around an oval made of two arcs of radius m_b/2 joined by straight
 * edges, centred on the origin. arrange stores the edge spacings in the shared static fields,
 * clears the static anchors and draws the side plan. It then picks a horizontal or vertical layout
 * by comparing m_dv with m_bv. In each layout a loop walks beta from m_alpha0 in steps of
 * m_alphaB2, placing mirrored anchors on both arcs, and four loops then fill the straight edges
 * from both ends. mAnchorPt is reused for every anchor, so each position is written just before
 * its drawAncoPLUS call.
 */
package com.dradaren.anco2002.ACalculation;

import com.dradaren.anco2002.ADatabase.I_AncoProduct;

public class AGeometrieOvalInnen extends AGeometrie {

  /**
   * arrange
   *
   */

  public static void arrange (I_AncoProduct pAncoPLUS, int pLd1, int pLdn)
  {

    // beta is the arc angle in degrees; it starts at m_alpha0, grows by m_alphaB2 after each arc
    // step, and feeds both the trigonometry and the orientation passed to drawAncoPLUS.
    double beta = m_alpha0;
    int   xPt =  0;
    int   yPt =  0;
    int   ii =  0;



    // Stored in the shared static fields so that save() copies these spacings to mPosition; the
    // straight-edge loops below read them back from here.
    m_ld1 = pLd1; m_ldn = pLdn;


    // -----------------------------------------------------------------------
    //                        Wood Plate as Grid
    // -----------------------------------------------------------------------
    // Remove all ancoplus with an id < 0
    mGUI.mDrawList.removeStaticAncoPLUS ();

    // -----------------------------------------------------------------------
    //                        AnCoPLUS Side View
    // -----------------------------------------------------------------------
    drawAncoPLUS_SidePlan (pAncoPLUS, Math.min (m_d, m_b)/2);

    // When m_dv > m_bv the oval lies horizontally with arcs at the left and right ends; otherwise
    // it stands vertically with arcs at top and bottom, and m_d and m_b swap axes.
    if (m_dv > m_bv) {
        // Shift the origin to the centre, so the oval spans xPt to xPt + m_d and yPt to yPt + m_b;
        // the arc points use y = 0 as the centre line.
        xPt = -(int) (m_d / 2.0);
        yPt = -(int) (m_b / 2.0);
              

        // the loop index advances inside the body
        for (ii = 0; ii  <  m_nb1; ){
          // With a first angle of 0 the upper and lower arc points would coincide, so only the two
          // apex anchors at the far right and far left are drawn, and this step counts as one
          // against m_nb1 instead of two.
          if (ii == 0 && m_alpha0 == 0) {
            // -----------------------------------------------------------------------
            //                          start AnCoPLUS PILES
            // -----------------------------------------------------------------------

            mAnchorPt.x =xPt + m_d;
            mAnchorPt.y = 0;
            drawAncoPLUS (mAnchorPt, 0.0, pAncoPLUS);

            mAnchorPt.x =xPt;
            mAnchorPt.y = 0;
            drawAncoPLUS (mAnchorPt, 180.0, pAncoPLUS);
            ii++;
            beta += m_alphaB2;
            continue;
          }


          // -----------------------------------------------------------------------
          //                           Step righthand 45°
          // -----------------------------------------------------------------------

          mAnchorPt.x = xPt + m_d  - m_b/2 + (int) Math.round ( (m_b/2) * Math.cos (Math.toRadians (beta)));
          // Right arc centred at x = xPt + m_d - m_b/2 with radius m_b/2; e.g. m_b = 400 and beta
          // = 30 give an x offset of round(200*cos30) = 173 and y = round(200*sin30) = 100.
          mAnchorPt.y = (int) Math.round ((m_b/2) * Math.sin (Math.toRadians (beta)));

          // The orientation equals the point's angle on the arc; the three mirrored points use
          // 180-beta, 180+beta and 360-beta.
          drawAncoPLUS (mAnchorPt, beta, pAncoPLUS);
          // 2
          // -----------------------------------------------------------------------
          //                            Step lefthand 45°
          // -----------------------------------------------------------------------

          mAnchorPt.x = xPt + m_b/2 - (int) Math.round ((m_b/2) * Math.cos (Math.toRadians (beta)));
          // Left arc, centred at x = xPt + m_b/2, mirrored about the vertical axis.
          mAnchorPt.y = (int) Math.round ((m_b/2) * Math.sin (Math.toRadians (beta)));
          drawAncoPLUS (mAnchorPt, 180-beta, pAncoPLUS);
          // 3
          // -----------------------------------------------------------------------
          //                           Step lefthand  45°
          // -----------------------------------------------------------------------

          mAnchorPt.x = xPt + m_b/2  -(int) Math.round ((m_b/2) * Math.cos (Math.toRadians (beta)));
          // Negated y mirrors the point below the centre line.
          mAnchorPt.y = -(int) Math.round ((m_b/2) * Math.sin (Math.toRadians (beta)));
          drawAncoPLUS (mAnchorPt, 180 + beta, pAncoPLUS);
          // 4
          // -----------------------------------------------------------------------
          //                           Step righthand 45°
          // -----------------------------------------------------------------------

          mAnchorPt.x = xPt + m_d - m_b/2 + (int) Math.round ((m_b/2) * Math.cos (Math.toRadians (beta)));
          mAnchorPt.y = -(int) Math.round ((m_b/2) * Math.sin (Math.toRadians (beta)));
          drawAncoPLUS (mAnchorPt, 360-beta, pAncoPLUS);

          // Four anchors are drawn but the index advances by two; with m_alpha0 = 0 and m_nb1 = 5
          // the steps run at ii = 0, 1, 3, giving 2 + 4 + 4 = 10 arc anchors, and with m_alpha0 !=
          // 0 and m_nb1 = 4 at ii = 0, 2, giving 8.
          ii += 2;
          beta += m_alphaB2;
        }
        // -----------------------------------------------------------------------
        //                            Step top 0°
        // -----------------------------------------------------------------------

        mAnchorPt.x = xPt + m_b/2 + m_ld1;
        // Top edge at yPt + m_b, orientation 90. Odd indices start m_ld1 right of the left arc end
        // and step right by m_ldn; the even loop starts m_ld1 left of the right arc end and steps
        // left. With m_nd1 = 5 the odd loop draws 3 anchors and the even loop 2.
        mAnchorPt.y = yPt + m_b;
        for (ii = 1; ii <= m_nd1; ii += 2) {
          drawAncoPLUS (mAnchorPt, 90, pAncoPLUS);
          mAnchorPt.x += m_ldn;
        }

        mAnchorPt.x = xPt + m_d - m_b/2 - m_ld1;
        mAnchorPt.y = yPt + m_b;
        for (ii = 2; ii <= m_nd1; ii += 2) {
          drawAncoPLUS (mAnchorPt, 90, pAncoPLUS);
          mAnchorPt.x -= m_ldn;
        }
        // -----------------------------------------------------------------------
        //                           Step bottom 180°
        // -----------------------------------------------------------------------

        mAnchorPt.x = xPt + m_b/2+ m_ld1;
        // Bottom edge at yPt with orientation 270, filled from both ends exactly like the top
        // edge.
        mAnchorPt.y = yPt;
        for (ii = 1; ii <= m_nd1; ii += 2) {
          drawAncoPLUS (mAnchorPt, 270, pAncoPLUS);
          mAnchorPt.x += m_ldn;
        }

        mAnchorPt.x = xPt + m_d - m_b/2 - m_ld1;
        mAnchorPt.y = yPt;
        for (ii = 2; ii <= m_nd1; ii += 2) {
          drawAncoPLUS (mAnchorPt, 270, pAncoPLUS);
          mAnchorPt.x -= m_ldn;
        }

      // -----------------------------------------------------------------------
    }
    else {
      // -----------------------------------------------------------------------
      // the loop index advances inside the body
      for (ii = 0; ii < m_nb1; ){

        // Vertical layout: m_b runs along x and m_d along y, both centred on the origin.
        xPt = -(int) (m_b/2.0);
        yPt = -(int) (m_d/2.0);

        // Apex case as in the horizontal layout, with the two anchors on the vertical axis at the
        // top (90) and the bottom (270).
        if (ii == 0 && m_alpha0 == 0) {
          // -----------------------------------------------------------------------
          //                          start AnCoPLUS PILES
          // -----------------------------------------------------------------------

          mAnchorPt.x = 0;
          mAnchorPt.y =yPt + m_d;
          drawAncoPLUS (mAnchorPt, 90.0, pAncoPLUS);

          mAnchorPt.x = 0;
          mAnchorPt.y =yPt;
          drawAncoPLUS (mAnchorPt, 270.0, pAncoPLUS);
          ii++;
          beta += m_alphaB2;
          continue;
        }


        // -----------------------------------------------------------------------
        //                           Step lefthand 45°
        // -----------------------------------------------------------------------

        mAnchorPt.y = yPt+ m_d  - m_b/2 + (int) Math.round ( (m_b/2) * Math.sin (Math.toRadians (90-beta)));
        // Using 90-beta measures beta from the vertical axis: x = round(r*sin beta) and the y
        // offset from the top arc centre is round(r*cos beta), with r = m_b/2.
        mAnchorPt.x =   (int) Math.round ((m_b/2) * Math.cos (Math.toRadians (90-beta)));

        // Orientations 90-beta, 90+beta, 270-beta and 270+beta mirror the point across both axes.
        drawAncoPLUS (mAnchorPt, 90-beta, pAncoPLUS);
        // 2
        // -----------------------------------------------------------------------
        //                            Step sidewards righthand 45°
        // -----------------------------------------------------------------------

        mAnchorPt.y   =  yPt+ m_d - m_b/2 + (int) Math.round ((m_b/2) * Math.sin (Math.toRadians (90-beta)));
        mAnchorPt.x  =   -(int) Math.round ((m_b/2) * Math.cos (Math.toRadians (90-beta)));
        drawAncoPLUS (mAnchorPt, 90 + beta, pAncoPLUS);

        // 3
        // -----------------------------------------------------------------------
        //                           Step lefthand upwards 45°
        // -----------------------------------------------------------------------

        mAnchorPt.y   =  yPt + m_b/2 - (int) Math.round ((m_b/2) * Math.sin (Math.toRadians (90-beta)));
        mAnchorPt.x  =  -(int) Math.round ((m_b/2) * Math.cos (Math.toRadians (90-beta)));
        drawAncoPLUS (mAnchorPt, 270 - beta, pAncoPLUS);
        // 4
        // -----------------------------------------------------------------------
        //                           Step righthard upwards 45°
        // -----------------------------------------------------------------------


        mAnchorPt.y = yPt + m_b/2 - (int) Math.round ((m_b/2) * Math.sin (Math.toRadians (90-beta)));
        mAnchorPt.x = (int) Math.round ((m_b/2) * Math.cos (Math.toRadians (90-beta)));
        drawAncoPLUS (mAnchorPt, 270 + beta, pAncoPLUS);
        // Same counting as in the horizontal layout: four anchors per step, two counted.
        ii += 2;
        beta += m_alphaB2;
      }
      // -----------------------------------------------------------------------

      mAnchorPt.y  = yPt + m_d  - m_b/2- m_ld1;
      // Left edge at x = xPt, orientation 180: odd indices start m_ld1 below the top arc end and
      // step down by m_ldn, even ones start m_ld1 above the bottom arc end and step up.
      mAnchorPt.x = xPt;
      for (ii = 1; ii <= m_nd1; ii += 2) {
        drawAncoPLUS (mAnchorPt, 180, pAncoPLUS);
        mAnchorPt.y -= m_ldn;
      }

      mAnchorPt.y = yPt + m_b/2 + m_ld1;
      mAnchorPt.x = xPt;
      for (ii =2; ii <= m_nd1; ii += 2) {
        drawAncoPLUS (mAnchorPt, 180, pAncoPLUS);
        mAnchorPt.y += m_ldn;
      }


      // Right edge at x = xPt + m_b, orientation 0, with the start points swapped: odd indices run
      // from the bottom upwards, even ones from the top downwards.
      mAnchorPt.y = yPt + m_b/2 + m_ld1;
      mAnchorPt.x = xPt+m_b;
      for (ii = 1; ii <= m_nd1; ii += 2) {
        drawAncoPLUS (mAnchorPt, 0, pAncoPLUS);
        mAnchorPt.y += m_ldn;
      }

      mAnchorPt.y = yPt + m_d - m_b/2 - m_ld1;
      mAnchorPt.x = xPt + m_b;
      for (ii = 2; ii <= m_nd1; ii += 2) {
        drawAncoPLUS (mAnchorPt, 0, pAncoPLUS);
        mAnchorPt.y -= m_ldn;
      }

    }




  }

}
