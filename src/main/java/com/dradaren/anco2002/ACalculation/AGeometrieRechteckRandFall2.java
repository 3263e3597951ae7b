/*
 * Computes edge distances and spacings from m_hm and m_distC and draws anchors on three sides of a
 * rectangular plan. The results go to the static fields m_lb1, m_lbn1, m_ld1 and m_ldn, which the
 * drawing code reads afterwards. Corner anchors appear only at the two corners on the yPt + m_b
 * edge. Both vertical sides receive m_nb1 anchors running away from that edge.
 */
package com.dradaren.anco2002.ACalculation;

import com.dradaren.anco2002.ADatabase.I_AncoProduct;

/**
 *  Arrange anchors in rectangle plan
 */
public class AGeometrieRechteckRandFall2 extends AGeometrie {

    /**
     *  Arranges and draws the anchors
     *
     *@param  pAncoPLUSTyp    product for draw
     *@param  b1              Breite des Bauteils in X
     *@param  d1              Dicke des Bauteils in Y
     */
    public static void arrange(I_AncoProduct pAncoPLUSTyp, double b1, double d1) {

        // Positionen in X
        m_lb1 = m_b / 2;//Mitte
        m_lbn1 = 0;
        int x1 = 0, x2 = 0;
        if (m_nb1 >= 2) {//S 2 Fall 2 Bem.: 4
            // Dividing by m_nb1 + 0.5 leaves half a gap at the far end. For example, b1 = 300,
            // m_nb1 = 2 and m_hm = 20 give (int)(120 - 14.14) = 105.
            x1 = (int) (b1 / (m_nb1 + 0.5) - (m_hm / (Math.sqrt(2.0))));
            if ((m_lb1 = getRandmass(x1)) == 0) {
                m_lb1 = (int) (m_distC - (m_hm / Math.sqrt(2.0)));
            }
            // The spacing spreads m_b minus one edge distance over m_nb1 - 0.5 gaps. With m_b =
            // 300 and m_lb1 = 105, it is (int)(195 / 1.5) = 130.
            x2 = (int) ((m_b - m_lb1) / (m_nb1 - 0.5));
            if ((m_lbn1 = getRandmass(x2)) == 0) {
                m_lbn1 = x2;
            }
            // Kommastellen abschneiden
            if (m_lb1 > m_distC || m_lbn1 > m_distC) {
                // If either value exceeds m_distC, x1 and a spacing recomputed from it are used
                // instead.
                m_lb1 = x1;
                m_lbn1 = (int) ((m_b - m_lb1) / (m_nb1 - 0.5));
            }
        }

        // Postionen in Y
        m_ld1 = m_d / 2;//Mitte
        m_ldn = 0;
        if (m_nd1 >= 2) {
            x1 = (int) (d1 / (m_nd1 + 1) - (m_hm / (Math.sqrt(2.0))));
            if ((m_ld1 = getRandmass(x1)) == 0) {
                m_ld1 = (int) (m_distC - (m_hm / Math.sqrt(2.0)));
            }
            // Unlike the X spacing, this value is not passed through getRandmass.
            m_ldn = (int) ((d1 - (2 * m_hm / Math.sqrt(2.0)) - (2 * m_ld1)) / (m_nd1 - 1));
            // Kommastellen abschneiden
            if (m_ld1 > m_distC || m_ldn > m_distC) {
                m_ld1 = x1;
                m_ldn = (int) ((d1 - (2 * m_hm / Math.sqrt(2.0)) - (2 * m_ld1)) / (m_nd1 - 1));
            }
        }

        mGUI.mDrawList.removeStaticAncoPLUS();
        // AnkerPositionen zeichnen
        drawAncoPLUS_SidePlan(pAncoPLUSTyp, Math.min(m_d, m_b) / 2);

        int xPt = -(int) (m_d / 2.0);
        int yPt = -(int) (m_b / 2.0);

        int ii = 0;

        mAnchorPt.x = xPt;
        mAnchorPt.y = yPt + m_b;
        drawAncoPLUS(mAnchorPt, 135, pAncoPLUSTyp);

        mAnchorPt.x = xPt + m_d;
        mAnchorPt.y = yPt + m_b;
        drawAncoPLUS(mAnchorPt, 45, pAncoPLUSTyp);

        mAnchorPt.x = xPt + m_ld1;
        mAnchorPt.y = yPt + m_b;
        for (ii = 1; ii <= m_nd1; ii += 2) {
            drawAncoPLUS(mAnchorPt, 90, pAncoPLUSTyp);
            mAnchorPt.x += m_ldn;
        }

        mAnchorPt.x = xPt + m_d - m_ld1;
        mAnchorPt.y = yPt + m_b;
        for (ii = 2; ii <= m_nd1; ii += 2) {
            drawAncoPLUS(mAnchorPt, 90, pAncoPLUSTyp);
            mAnchorPt.x -= m_ldn;
        }

        mAnchorPt.x = xPt;
        mAnchorPt.y = yPt + m_b - m_lb1;
        // Each loop draws all m_nb1 anchors from one end, starting m_lb1 below the top edge. Both
        // sides share the same X results.
        for (ii = 1; ii <= m_nb1; ii++) {
            drawAncoPLUS(mAnchorPt, 180, pAncoPLUSTyp);
            mAnchorPt.y -= m_lbn1;
        }

        mAnchorPt.x = xPt + m_d;
        mAnchorPt.y = yPt + m_b - m_lb1;
        for (ii = 1; ii <= m_nb1; ii++) {
            drawAncoPLUS(mAnchorPt, 0, pAncoPLUSTyp);
            mAnchorPt.y -= m_lbn1;
        }
    }


}
