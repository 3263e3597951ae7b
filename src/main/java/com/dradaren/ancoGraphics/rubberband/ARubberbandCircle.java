package com.dradaren.ancoGraphics.rubberband;

import ch.aliter.jALib.ATextResource;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.AShapeEllipse;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Draws a circular rubber band.
 */
public class ARubberbandCircle extends ARubberband {
    private Rectangle mRect = null;

    /** Class constructor, creates a new ARubberbandCircle of type default */
    public ARubberbandCircle() {
        super();
    }

    /**
     * Class constructor, creates a new ARubberband with given bound used for moving.
     */
    public ARubberbandCircle(int pWidth, int pHeight) {
        super(pWidth, pHeight);
    }

    /** Class constructor, creates a new ARubberbandCircle of type default */
    public ARubberbandCircle(Component pComponent) {
        super(pComponent);
    }

    /** Draws the rubberband. */
    public void drawLast(Graphics pGraphics) {
        mRect = lastBoundsSquare();
        pGraphics.drawOval(mRect.x, mRect.y, mRect.width, mRect.height);
    }

    /** Draws the rubberband. */
    public void drawNext(Graphics pGraphics) {
        mRect = getBoundsSquare();
        pGraphics.drawOval(mRect.x, mRect.y, mRect.width, mRect.height);
        // mGraphicsListener must be set before stretching, or this throws NullPointerException.
        // The width is in screen pixels; dividing by mScale gives a value that is shown as mm.
        mGraphicsListener.writeMessage(ATextResource.getText("INFORMATION_DIAMETER") + (int) (mRect.width / mScale) + " mm ");
    }

    /**
     * Stretch this rubberband.
     * 
     * @param pNext
     *            current point
     * @param pIsShiftKeyDown
     *            ignored, the shift key limitation is never applied
     */
    public void stretch(Point pNext, boolean pIsShiftKeyDown) {
        // circle is always stretched proportional
        super.stretch(pNext, false);
    }

    /**
     * End this rubberband.
     * 
     * @param pLastPt
     *            current point
     * @param pDrawList
     *            actual shape drawlist
     */
    public void end(Point pLastPt, ADefaultDrawList pDrawList, boolean pIsShiftKeyDown) {
        // circle is always stretched proportional
        super.end(pLastPt, pDrawList, false);

        if (isDefaultElement()) {
            // get equivalent circle bounds (with value equal to the object coordinates)
            double vScaleFactor = pDrawList.getScale();
            // Screen to drawing: subtract the component centre, divide by scale, then subtract the
            // list offset.
            AShapeEllipse vCircle = new AShapeEllipse((mRect.x - mX0) / vScaleFactor - pDrawList.getOffsetX(), (mRect.y - mY0) / vScaleFactor
                    - pDrawList.getOffsetY(), mRect.width / vScaleFactor, mRect.height / vScaleFactor);

            // add the new circle
            vCircle.addGraphicsListener(mGraphicsListener);
            pDrawList.addElement(vCircle);
            mComponent.repaint();
        }
    }
}
