/*
 * Computes where anchors go along each axis of a rectangular plan and then draws them. Both
 * overloads run the same calculation. It stores the X edge distance and spacing in m_lb1 and
 * m_lbn1, and the Y values in m_ld1 and m_ldn. These are inherited static fields that the drawing
 * code reads afterwards, so the calculation must finish before any anchor is drawn. The drawing
 * places one anchor at each corner, then fills each side with anchors, starting alternately from
 * its two ends. Every position passes through the single shared point mAnchorPt.
 */
package com.dradaren.anco2002.ACalculation;

import com.dradaren.anco2002.ADatabase.I_AncoProduct;

/**
 *  Arrange anchors in rectangle plan
 */
public class AGeometrieRechteckInnen extends AGeometrie {
    /**
     *  Arranges and draws the anchors with the default values
     *
     *@param  pAncoPLUSTyp    product for draw
     *@param  b1              Breite des Bauteils in X
     *@param  d1              Dicke des Bauteils in Y
     */
    public static void arrange(I_AncoProduct pAncoPLUSTyp, double b1, double d1) {
        // Uses m_hm as the reinforcement value and m_distC as the c-value for both directions.
        arrange(pAncoPLUSTyp, b1, d1, m_hm, m_hm, m_distC, m_distC);
    }


    /**
     *  Arranges and draws the anchors
     *
     *@param  pAncoPLUSTyp    product for draw
     *@param  b1              Breite des Bauteils in X
     *@param  d1              Dicke des Bauteils in Y
     *@param  ub              Bewehrung in X
     *@param  ud              Bewehrung in Y
     *@param  cb              C-Wert in X
     *@param  cd              C-Wert in Y
     */
    public static void arrange(I_AncoProduct pAncoPLUSTyp, double b1, double d1, int ub, int ud, double cb, double cd) {
        System.out.println("Reinforcement..AGeometrieRechteckInnen.arrange() nas=" + m_nas);

        int cup = 0;
        // cup is nonzero only when m_QP is above zero and the position's module is "ZUL". It is
        // added here and subtracted after the X calculation, so with fewer than two anchors m_lb1
        // ends as m_b / 2.
        if (m_QP > 0.0 && mPosition.getModul().equals("ZUL")) {
            cup = mPosition.getCUP();
        }
        // Positionen in X
        double f = ub / Math.sqrt(2.0);
        m_lb1 = (m_b / 2) + cup;
        m_lbn1 = 0;
        // f is the reinforcement value divided by the square root of 2. Example: b1 = 300, m_nb1 =
        // 2 and ub = 20 give f ≈ 14.14 and x1 = (int)(100 - 14.14) = 85.
        int x1 = (int) (b1 / (m_nb1 + 1) - f);
        if (m_nb1 >= 2) {
            // If getRandmass returns 0, the edge distance falls back to the c-value minus f.
            if ((m_lb1 = getRandmass(x1)) == 0) {
                m_lb1 = (int) (cb - f);
            }
            // What remains after both edge distances and both f offsets is shared among the m_nb1
            // - 1 gaps. With m_lb1 = 85, this is round(101.72) = 102. The m_nb1 >= 2 guard keeps
            // the divisor nonzero.
            int lbn1 = (int) Math.round((b1 - 2 * f - (2 * m_lb1)) / (m_nb1 - 1));
            if ((m_lbn1 = getRandmass(lbn1)) == 0) {
                m_lbn1 = lbn1;
            }

            // normale Zwischen
            if (((b1 - (2 * f)) == m_b) && (b1 - ((m_nb1 - 1) * m_lbn1) - (2 * m_lb1) - (2 * f)) != 0) {
                m_lb1 = (int) ((b1 - ((m_nb1 - 1) * m_lbn1) - (2 * f)) / 2);
            }
            //Kommastellen abschneiden
            if (m_lb1 > cb || m_lbn1 > cb) {
                // If either value exceeds cb, the raw x1 and lbn1 replace both the getRandmass
                // results and the recentring.
                m_lb1 = x1;
                m_lbn1 = lbn1;
            }
        }
        m_lb1 -= cup;
        // Postionen in Y
        f = ud / Math.sqrt(2.0);
        // The Y direction repeats the X procedure using d1, ud, cd and m_nd1.
        m_ld1 = (m_d / 2) + cup;
        m_ldn = 0;
        x1 = (int) (d1 / (m_nd1 + 1) - f);
        if (m_nd1 >= 2) {
            if ((m_ld1 = getRandmass(x1)) == 0) {
                m_ld1 = (int) (cd - f);
            }
            int ldn1 = (int) Math.round((d1 - (2 * f) - (2 * m_ld1)) / (m_nd1 - 1));
            if ((m_ldn = getRandmass(ldn1)) == 0) {
                m_ldn = ldn1;
            }

            // normale Zwischen
            if (((d1 - (2 * f)) == m_d) && (d1 - ((m_nd1 - 1) * m_ldn) - (2 * m_ld1) - (2 * f)) != 0) {
                m_ld1 = (int) ((d1 - ((m_nd1 - 1) * m_ldn) - (2 * f)) / 2);
            }
            //Kommastellen abschneiden
            if (m_ld1 > cd || m_ldn > cd) {
                m_ld1 = x1;
                m_ldn = ldn1;
            }
        }
        m_ld1 -= cup;

        mGUI.mDrawList.removeStaticAncoPLUS();
        // AnkerPositionen zeichnen
        drawAncoPLUS_SidePlan(pAncoPLUSTyp, Math.min(m_dv, m_bv) / 2);

        // xPt and yPt give the corner of an m_dv by m_bv rectangle centred on the origin. Every
        // anchor position is an offset from this corner.
        int xPt = -(int) (m_dv / 2.0);
        int yPt = -(int) (m_bv / 2.0);

        mAnchorPt.x = xPt;
        mAnchorPt.y = yPt;
        drawAncoPLUS(mAnchorPt, 225, pAncoPLUSTyp);

        // Each corner step changes only one coordinate of mAnchorPt. The order 225, 135, 45, 315
        // therefore walks around the rectangle, and reordering these steps would misplace corners.
        mAnchorPt.y = yPt + m_bv;
        drawAncoPLUS(mAnchorPt, 135, pAncoPLUSTyp);

        mAnchorPt.x = xPt + m_dv;
        drawAncoPLUS(mAnchorPt, 45, pAncoPLUSTyp);

        mAnchorPt.y = yPt;
        drawAncoPLUS(mAnchorPt, 315, pAncoPLUSTyp);

        int ii = 0;
        // Which of m_bv and m_dv is larger decides which sides take the X results. The else branch
        // measures its sides with m_b and m_d instead.
        if (m_bv <= m_dv) {
            mAnchorPt.x = xPt;
            mAnchorPt.y = yPt + m_lb1;
            // Odd indices draw from one end and even indices from the other, giving ceil(n/2) plus
            // floor(n/2) anchors. For example, with m_nb1 = 3, two anchors go upward from yPt +
            // m_lb1 and one goes downward from yPt + m_bv - m_lb1.
            for (ii = 1; ii <= m_nb1; ii += 2) {
                drawAncoPLUS(mAnchorPt, 180, pAncoPLUSTyp);
                mAnchorPt.y += m_lbn1;
            }

            mAnchorPt.x = xPt + m_dv;
            mAnchorPt.y = yPt + m_lb1;
            for (ii = 1; ii <= m_nb1; ii += 2) {
                drawAncoPLUS(mAnchorPt, 0, pAncoPLUSTyp);
                mAnchorPt.y += m_lbn1;
            }

            mAnchorPt.x = xPt;
            mAnchorPt.y = yPt + m_bv - m_lb1;
            for (ii = 2; ii <= m_nb1; ii += 2) {
                drawAncoPLUS(mAnchorPt, 180, pAncoPLUSTyp);
                mAnchorPt.y -= m_lbn1;
            }
            mAnchorPt.x = xPt + m_dv;
            mAnchorPt.y = yPt + m_bv - m_lb1;
            for (ii = 2; ii <= m_nb1; ii += 2) {
                drawAncoPLUS(mAnchorPt, 0, pAncoPLUSTyp);
                mAnchorPt.y -= m_lbn1;
            }

            // The remaining sides use m_ld1 and m_ldn with angles 90 and 270, alternating ends in
            // the same way.
            mAnchorPt.x = xPt + m_ld1;
            mAnchorPt.y = yPt + m_bv;
            for (ii = 1; ii <= m_nd1; ii += 2) {
                drawAncoPLUS(mAnchorPt, 90, pAncoPLUSTyp);
                mAnchorPt.x += m_ldn;
            }

            mAnchorPt.x = xPt + m_ld1;
            mAnchorPt.y = yPt;
            for (ii = 1; ii <= m_nd1; ii += 2) {
                drawAncoPLUS(mAnchorPt, 270, pAncoPLUSTyp);
                mAnchorPt.x += m_ldn;
            }

            mAnchorPt.x = xPt + m_dv - m_ld1;
            mAnchorPt.y = yPt + m_bv;
            for (ii = 2; ii <= m_nd1; ii += 2) {
                drawAncoPLUS(mAnchorPt, 90, pAncoPLUSTyp);
                mAnchorPt.x -= m_ldn;
            }

            mAnchorPt.x = xPt + m_dv - m_ld1;
            mAnchorPt.y = yPt;
            for (ii = 2; ii <= m_nd1; ii += 2) {
                drawAncoPLUS(mAnchorPt, 270, pAncoPLUSTyp);
                mAnchorPt.x -= m_ldn;
            }

        } else {
            // With this orientation, the X results run along the bottom and top sides, and the Y
            // results along the left and right sides.
            mAnchorPt.y = yPt;
            mAnchorPt.x = xPt + m_lb1;
            for (ii = 1; ii <= m_nb1; ii += 2) {
                drawAncoPLUS(mAnchorPt, 270, pAncoPLUSTyp);
                mAnchorPt.x += m_lbn1;
            }

            mAnchorPt.y = yPt + m_d;
            mAnchorPt.x = xPt + m_lb1;
            for (ii = 1; ii <= m_nb1; ii += 2) {
                drawAncoPLUS(mAnchorPt, 90, pAncoPLUSTyp);
                mAnchorPt.x += m_lbn1;
            }

            mAnchorPt.y = yPt;
            mAnchorPt.x = xPt + m_b - m_lb1;
            for (ii = 2; ii <= m_nb1; ii += 2) {
                drawAncoPLUS(mAnchorPt, 270, pAncoPLUSTyp);
                mAnchorPt.x -= m_lbn1;
            }

            mAnchorPt.y = yPt + m_d;
            mAnchorPt.x = xPt + m_b - m_lb1;
            for (ii = 2; ii <= m_nb1; ii += 2) {
                drawAncoPLUS(mAnchorPt, 90, pAncoPLUSTyp);
                mAnchorPt.x -= m_lbn1;
            }

            mAnchorPt.y = yPt + m_ld1;
            mAnchorPt.x = xPt;
            for (ii = 1; ii <= m_nd1; ii += 2) {
                drawAncoPLUS(mAnchorPt, 180, pAncoPLUSTyp);
                mAnchorPt.y += m_ldn;
            }

            mAnchorPt.y = yPt + m_ld1;
            mAnchorPt.x = xPt + m_b;
            for (ii = 1; ii <= m_nd1; ii += 2) {
                drawAncoPLUS(mAnchorPt, 0, pAncoPLUSTyp);
                mAnchorPt.y += m_ldn;
            }

            mAnchorPt.y = yPt + m_d - m_ld1;
            mAnchorPt.x = xPt;
            for (ii = 2; ii <= m_nd1; ii += 2) {
                drawAncoPLUS(mAnchorPt, 180, pAncoPLUSTyp);
                mAnchorPt.y -= m_ldn;
            }

            mAnchorPt.y = yPt + m_d - m_ld1;
            mAnchorPt.x = xPt + m_b;
            for (ii = 2; ii <= m_nd1; ii += 2) {
                drawAncoPLUS(mAnchorPt, 0, pAncoPLUSTyp);
                mAnchorPt.y -= m_ldn;
            }
        }
    }
}
