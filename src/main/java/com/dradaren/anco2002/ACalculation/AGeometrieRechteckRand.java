package com.dradaren.anco2002.ACalculation;

import com.dradaren.anco2002.ADatabase.I_AncoProduct;

/**
 *  Arrange anchors in rectangle plan
 */
public class AGeometrieRechteckRand extends AGeometrie {

    public static void arrange(I_AncoProduct pAncoPLUSTyp, double pD1, double pB1) {
        // The same width is used for both sides; m_rb - 50 is passed on as the edge range.
        arrange(pAncoPLUSTyp, pD1, 0, m_hm, m_distC, pB1, pB1, 0, m_hm, m_distC, (m_rb - 50));
    }

    public static void arrange(I_AncoProduct pAncoPLUSTyp, double pD1, double pB1, double pB2) {
        arrange(pAncoPLUSTyp, pD1, 0, m_hm, m_distC, pB1, pB2, 0, m_hm, m_distC, (m_rb - 50));
    }

    public static void arrange(I_AncoProduct pAncoPLUSTyp, double pD1, int pDred, int pUd, double pCd, double pB1, int pBred, int pUb, double pCb, int pRb) {
        // Copies the left count to the right side before the call so both edges match.
        m_nb2 = m_nb1;
        arrange(pAncoPLUSTyp, pD1, pDred, pUd, pCd, pB1, pB1, pBred, pUb, pCb, pRb);
    }

    /**
     * Sets the edge distance and spacing for one side and returns true when a corner diagonal
     * should be drawn on that edge.
     */
    private static boolean arrangeS1(boolean isLeftSide, double pB, int pBred, int pU, double pC, int pR) {
        int x1 = 0, x2 = 0;
        boolean isDiagonalOnEdge = false;
        int lb = m_b / 2;//Mitte
        int lbn = 0;
        int nb = isLeftSide ? m_nb1 : m_nb2;

        // Positionen in X
        double f = pU / Math.sqrt(2.0);//größter Abstand in Diagonale
        // True when the side distance is too small, the width leaves no gap between anchors, or
        // the edge range is shorter than m_lseff over root 2.
        boolean condition =
                                                      (((pB - pBred - f) <= (pC / 2.0)) // Mindestabstand Seite
                                             || (pB <= (m_b + (2 * f))) // Mindestabstand Zwischen
                                             || (pR < (m_lseff / Math.sqrt(2.0)))); // SeitenRAnd zu klein

        // With fewer than two anchors lbn stays 0, so every anchor is drawn at the same point.
        if (nb < 2) {
            // Eine Diagonale in Richtung Seite
            if (condition) {
                x1 = (int) (pB - (pC / 2.0) - f);
                if ((lb = getRandmass(x1)) == 0) {
                    lb = (int) (pC - f);
                }
                // eine Diagonale in Richtung Mitte
            } else {
                // zwei Diagonalen in Richtung Mitte
                if ((m_b + (2 * f)) > pC) {
                    lb = m_b / 2;
                } else {
                    isDiagonalOnEdge = true;
                }
            }
        } else {
            if (condition) {// M 2 und S 2 Bem. 4
                // Divides by nb + 0.5 because this side has only half a diagonal gap, e.g. pB 900
                // with nb 2 and f 14.14 gives 345.
                x1 = (int) (pB / (nb + 0.5) - f);
                if ((lb = getRandmass(x1)) == 0) {
                    lb = (int) (pC - f);
                }
                if (pB < (m_b + f)) {
                    // When the side is narrower than m_b + f, the gap is taken from pB; otherwise
                    // from m_b.
                    x2 = (int) ((pB - f - lb) / (nb - 0.5));
                } else {
                    x2 = (int) ((m_b - lb) / (nb - 0.5));
                }

                if ((lbn = getRandmass(x2)) == 0) {
                    lbn = x2;
                }
            } else {// M 3 Bem. 4

                // normale Zwischen
                isDiagonalOnEdge = true;
                // With room for a corner diagonal, the spread is over m_b + 2f, and that diagonal
                // takes the place of one edge anchor.
                x1 = (int) ((m_b + (2 * f)) / (nb + 1) - f);
                if ((lb = getRandmass(x1)) == 0) {
                    lb = (int) (pC - f);
                }
                if (nb > 2) {
                    lbn = (m_b - (2 * lb)) / (nb - 1);
                    // Kommastellen abschneiden
                    if ((lb) > pC || lbn > pC) {
                        lb = x1;
                        lbn = (m_b - (2 * lb)) / (nb - 1);
                    }
                    // Zwei verteilte Anker nur einseitig Diagonale
                } else {
                    lbn = m_b - (2 * lb);
                    // Kommastellen abschneiden
                    if ((lb) > pC) {
                        lb = x1;
                        lbn = (m_b - (2 * lb));
                    }
                }
                // One fewer side anchor because the diagonal covers the edge; this changes only
                // the local count, not m_nb1 or m_nb2.
                nb--;
            }
        }
        if (isLeftSide) {
            m_lb1 = lb;
            m_lbn1 = lbn;
        } else {
            m_lb2 = lb;
            m_lbn2 = lbn;
        }
        return isDiagonalOnEdge;
    }


    /**
     *  Arranges and draws the anchors
     *
     *@param  pAncoPLUSTyp    product for draw
     *@param  pD1             Dicke des Bauteils in Y
     *@param  pDred           Reduzierte Dicke
     *@param  pUd             Bewehrung in Y
     *@param  pCd             c1-Wert in Y
     *@param  pB1             Breite des Bauteils in X, linke Seite
     *@param  pB2             Breite des Bauteils in X, rechte Seite
     *@param  pBred           Reduzierte Breite
     *@param  pUb             Bewehrung in X
     *@param  pCb             c1-Wert in X
     *@param  pR              drehwillige Randbereich
     */
    private static void arrange(I_AncoProduct pAncoPLUSTyp, double pD1, int pDred, int pUd, double pCd, double pB1, double pB2, int pBred, int pUb, double pCb, int pR) {
        int x1 = 0, x2 = 0;
        // Positionen in X
        boolean isDiagonalOnLeftEdge = arrangeS1(true, pB1, pBred, pUb, pCb, pR);
        boolean isDiagonalOnRightEdge = arrangeS1(false, pB2, pBred, pUb, pCb, pR);

        // Postionen in Y
        double f = pUd / Math.sqrt(2.0);//größter Abstand in Diagonale
        m_ld1 = m_d / 2;//Mitte
        m_ldn = 0;

        // A single Y anchor sits at the middle; x1 is kept only as the fallback used below.
        if (m_nd1 < 2) {
            x1 = pDred / 2;
        } else {
            x1 = (int) (pD1 / (m_nd1 + 1) - f);
            if ((m_ld1 = getRandmass(x1)) == 0) {
                m_ld1 = (int) (pCd - f);
            }
            int lbn1 = (int) ((pD1 - (2 * f) - (2 * m_ld1)) / (m_nd1 - 1));
            if ((m_ldn = getRandmass(lbn1)) == 0) {
                m_ldn = lbn1;
            }
        }

        // Kommastellen abschneiden
        if (m_ld1 > pCd || m_ldn > pCd) {
            m_ld1 = x1;
            m_ldn = (int) ((pD1 - (2 * f) - (2 * m_ld1)) / (m_nd1 - 1));
        }
        mGUI.mDrawList.removeStaticAncoPLUS();
        // AnkerPositionen zeichnen
        drawAncoPLUS_SidePlan(pAncoPLUSTyp, Math.min(m_d, m_b) / 2);

        int xPt = -(int) (m_d / 2.0);
        int yPt = -(int) (m_b / 2.0);

        int ii = 0;

        // Bottom corner diagonals appear only when the matching side asked for one; top corners
        // are always drawn.
        if (isDiagonalOnLeftEdge) {
            mAnchorPt.x = xPt;
            mAnchorPt.y = yPt;
            drawAncoPLUS(mAnchorPt, 225, pAncoPLUSTyp);
        }
        if (isDiagonalOnRightEdge) {
            mAnchorPt.x = xPt + m_d;
            mAnchorPt.y = yPt;
            drawAncoPLUS(mAnchorPt, 315, pAncoPLUSTyp);
        }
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

        // Side anchors are laid one after another from the top edge downward, not split into odd
        // and even.
        mAnchorPt.x = xPt;
        mAnchorPt.y = yPt + m_b - m_lb1;
        for (ii = 1; ii <= m_nb1; ii++) {
            drawAncoPLUS(mAnchorPt, 180, pAncoPLUSTyp);
            mAnchorPt.y -= m_lbn1;
        }

        mAnchorPt.x = xPt + m_d;
        mAnchorPt.y = yPt + m_b - m_lb2;
        for (ii = 1; ii <= m_nb2; ii++) {
            drawAncoPLUS(mAnchorPt, 0, pAncoPLUSTyp);
            mAnchorPt.y -= m_lbn2;
        }
    }
}
