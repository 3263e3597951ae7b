package com.dradaren.ancoGraphics.rubberband;

import ch.aliter.jALib.ATextResource;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.AShapeDimensionLineTool;
import com.dradaren.ancoGraphics.commands.AToolBarCommandMeasure;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;

/**
 * Draws a dimension line rubber band.
 */
public class ARubberbandDimensionLine extends ARubberband {
    /** Class constructor, creates a new ARubberbandDimensionLine */
    public ARubberbandDimensionLine() {
        super();
    }

    /** Class constructor, creates a new ARubberbandDimensionLine */
    public ARubberbandDimensionLine(Component pComponent) {
        super(pComponent);
    }

    /** Draws the rubberband. */
    public void drawLast(Graphics pGraphics) {
        pGraphics.drawLine(anchorPt.x, anchorPt.y, lastPt.x, lastPt.y);
    }

    /** Draws the rubberband. */
    public void drawNext(Graphics pGraphics) {
        pGraphics.drawLine(anchorPt.x, anchorPt.y, stretchedPt.x, stretchedPt.y);
        // The length is in pixels divided by mScale and truncated to an int. mGraphicsListener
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

        // Uses anchorPt and lastPt. super.end has already set lastPt to the final, possibly
        // snapped, point.
        if (isDefaultElement()) {
            // get equivalent line (with value equal to the object coordinates)
            double vScaleFactor = pDrawList.getScale();
            AShapeDimensionLineTool vDimensionLine = new AShapeDimensionLineTool();
            vDimensionLine.setLine((anchorPt.x - mX0) / vScaleFactor - pDrawList.getOffsetX(), (anchorPt.y - mY0) / vScaleFactor
                    - pDrawList.getOffsetY(), (lastPt.x - mX0) / vScaleFactor - pDrawList.getOffsetX(), (lastPt.y - mY0) / vScaleFactor
                    - pDrawList.getOffsetY(), 0);

            // set default dimension line
            vDimensionLine.setLineDistance(0);
            vDimensionLine.setResizeable(true);

            // set new dimension line
            vDimensionLine.addGraphicsListener(mGraphicsListener);
            pDrawList.addElement(vDimensionLine);
            mComponent.repaint();
            // deselect the dimension tool icon
            AToolBarCommandMeasure vCommand = AToolBarCommandMeasure.getInstance();
            // The measuring tool turns off after one dimension line, so each measurement needs a
            // new selection.
            vCommand.setSelected(false);
        }
    }
}
