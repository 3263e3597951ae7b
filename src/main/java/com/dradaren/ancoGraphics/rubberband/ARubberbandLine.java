package com.dradaren.ancoGraphics.rubberband;

import ch.aliter.jALib.ATextResource;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.AShapeLine;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;

/**
 * Draws a line rubber band.
 */
public class ARubberbandLine extends ARubberband {
    /** Class constructor, creates a new ARubberbandLine */
    public ARubberbandLine() {
        super();
    }

    /** Class constructor, creates a new ARubberbandLine */
    public ARubberbandLine(Component pComponent) {
        super(pComponent);
    }

    /** Draws the rubberband. */
    public void drawLast(Graphics pGraphics) {
        pGraphics.drawLine(anchorPt.x, anchorPt.y, lastPt.x, lastPt.y);
    }

    /** Draws the rubberband. */
    public void drawNext(Graphics pGraphics) {
        pGraphics.drawLine(anchorPt.x, anchorPt.y, stretchedPt.x, stretchedPt.y);
        // This shows the Euclidean pixel length divided by mScale, truncated. mGraphicsListener
        // must not be null.
        mGraphicsListener.writeMessage(ATextResource.getText("INFORMATION_LENGTH")
                + ((int) (Math.sqrt(Math.pow(stretchedPt.x - anchorPt.x, 2.0) + Math.pow(stretchedPt.y - anchorPt.y, 2.0)) / mScale)) + " mm");
    }

    /**
     * End this rubberband.
     * 
     * @param pLastPt
     *            current point
     * @param pDrawList
     *            actual shape drawlist
     * @param pIsShiftKeyDown
     *            true if the shift key is down and proportional stretch should be applied
     */
    public void end(Point pLastPt, ADefaultDrawList pDrawList, boolean pIsShiftKeyDown) {
        super.end(pLastPt, pDrawList, pIsShiftKeyDown);

        if (isDefaultElement()) {
            // get equivalent line (with value equal to the object coordinates)
            double vScaleFactor = pDrawList.getScale();
            // The ends are mapped from screen to drawing coordinates by subtracting the centre,
            // dividing by scale and subtracting the list offset.
            AShapeLine vLine = new AShapeLine((anchorPt.x - mX0) / vScaleFactor - pDrawList.getOffsetX(), (anchorPt.y - mY0) / vScaleFactor
                    - pDrawList.getOffsetY(), (lastPt.x - mX0) / vScaleFactor - pDrawList.getOffsetX(), (lastPt.y - mY0) / vScaleFactor
                    - pDrawList.getOffsetY());

            // set new line
            vLine.addGraphicsListener(mGraphicsListener);
            pDrawList.addElement(vLine);
            mComponent.repaint();
        }
    }
}
