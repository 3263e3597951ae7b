package com.dradaren.ancoGraphics.rubberband;

import ch.aliter.jALib.ATextResource;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.AShapeEllipse;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Draws an elliptical rubber band.
 */
public class ARubberbandEllipse extends ARubberband {
    private static final int START_ANGLE = 0;
    private static final int END_ANGLE = 360;
    private Rectangle mRect = null;

    /** Class constructor, creates a new ARubberbandEllipse */
    public ARubberbandEllipse() {
        super();
        // This makes shift-drag give a circle-like box of equal width and height, instead of
        // snapping to an axis.
        mStretchPropotional = true; // stretch always propotionally
    }

    /** Class constructor, creates a new ARubberbandEllipse */
    public ARubberbandEllipse(Component pComponent) {
        super(pComponent);
        mStretchPropotional = true; // stretch always propotionally
    }

    /** Draws the rubberband. */
    public void drawLast(Graphics pGraphics) {
        // drawArc with a 360 degree extent draws the full ellipse in the box spanned by the anchor
        // and the point.
        mRect = lastBounds();
        pGraphics.drawArc(mRect.x, mRect.y, mRect.width, mRect.height, START_ANGLE, END_ANGLE);
    }

    /** Draws the rubberband. */
    public void drawNext(Graphics pGraphics) {
        mRect = nextBounds();
        pGraphics.drawArc(mRect.x, mRect.y, mRect.width, mRect.height, START_ANGLE, END_ANGLE);
        // mGraphicsListener must be set before stretching, or this throws NullPointerException.
        mGraphicsListener.writeMessage(ATextResource.getText("INFORMATION_WIDTH") + (int) (mRect.width / mScale) + " mm "
                + ATextResource.getText("INFORMATION_HEIGHT") + (int) (mRect.height / mScale) + " mm ");
    }

    /**
     * Stretch this rubberband.
     * 
     * @param pNext
     *            actual point
     * @param pIsShiftKeyDown
     *            true if the shift key is down and proportional stretch should be applied
     */
    public void stretch(Point pNext, boolean pIsShiftKeyDown) {
        super.stretch(pNext, pIsShiftKeyDown);
    }

    /**
     * End this rubberband.
     * 
     * @param pLastPt
     *            actual point
     * @param pDrawList
     *            actual drawlist
     * @param pIsShiftKeyDown
     *            true if the shift key is down and proportional stretch should be applied
     */
    public void end(Point pLastPt, ADefaultDrawList pDrawList, boolean pIsShiftKeyDown) {
        // The erase done there sets mRect to lastBounds() of the final point, and the shape below
        // is built from it.
        super.end(pLastPt, pDrawList, pIsShiftKeyDown);

        if (isDefaultElement()) {
            // get equivalent ellipse bounds (with value equal to the object coordinates)
            double vScaleFactor = pDrawList.getScale();
            // Screen to drawing: subtract the component centre, divide by scale, then subtract the
            // list offset.
            AShapeEllipse vEllipse = new AShapeEllipse((mRect.x - mX0) / vScaleFactor - pDrawList.getOffsetX(), (mRect.y - mY0) / vScaleFactor
                    - pDrawList.getOffsetY(), mRect.width / vScaleFactor, mRect.height / vScaleFactor);

            // set new ellipse bounds
            vEllipse.addGraphicsListener(mGraphicsListener);
            pDrawList.addElement(vEllipse);
            mComponent.repaint();
        }
    }
}
