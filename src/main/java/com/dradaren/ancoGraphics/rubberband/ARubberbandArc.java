package com.dradaren.ancoGraphics.rubberband;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Arc2D;

/**
 * Draws an arc rubber band that is limited to 180 degrees, centred in the component with a diameter of half its
 * height, together with a line from the current point to the reference point.
 */
public class ARubberbandArc extends ARubberband {
    private Arc2D mArc = null;
    private boolean mArcActive = false;

    /** Class constructor, creates a new ARubberbandArc. */
    public ARubberbandArc() {
        super();
        mArc = new Arc2D.Double();
        // This rubberband is always flagged as stretching while moving.
        setStretchingWhileMoving(true);
    }

    /** Class constructor, creates a new ARubberbandArc. */
    public ARubberbandArc(Component pComponent) {
        super(pComponent);
        mArc = new Arc2D.Double();
        setStretchingWhileMoving(true);
    }

    /**
     * Initializes the rubberband before drawing it. The arc is not drawn when the mouse enters the draw area.
     */
    public void init(Point pPoint, Component pComponent, int pMouseAction) {
        // While the mouse only enters, just the line to the centre is drawn. The flag must stay
        // unchanged between stretch and end so that erasing matches drawing.
        if (pMouseAction == MOUSE_ENTERED) {
            mArcActive = false;
        }
        else {
            mArcActive = true;
        }
        // The arc is a mY0-sized square, which is half the height, centred on the component.
        // Extent starts at zero until setAngles sets it.
        mArc.setArc((pComponent.getWidth() - mY0) / 2.0, mY0 / 2.0, mY0, mY0, 0.0, 0.0, Arc2D.PIE);
    }

    /** Draws the rubberband. */
    public void drawLast(Graphics pGraphics) {
        Graphics2D vG2D = ((Graphics2D) pGraphics);
        if (mArcActive) {
            mArc.setAngles(anchorPt.x, anchorPt.y, lastPt.x, lastPt.y);
            // Swapping the endpoints keeps the extent at 180 degrees or less, always taking the
            // shorter way round.
            if (mArc.getAngleExtent() > 180.0) {
                mArc.setAngles(lastPt.x, lastPt.y, anchorPt.x, anchorPt.y);
            }
            vG2D.draw(mArc);
        }
        pGraphics.drawLine(lastPt.x, lastPt.y, (int) mX0, (int) mY0);
    }

    /** Draws the rubberband. */
    public void drawNext(Graphics pGraphics) {
        Graphics2D vG2D = ((Graphics2D) pGraphics);
        if (mArcActive) {
            mArc.setAngles(anchorPt.x, anchorPt.y, stretchedPt.x, stretchedPt.y);
            if (mArc.getAngleExtent() > 180.0) {
                mArc.setAngles(stretchedPt.x, stretchedPt.y, anchorPt.x, anchorPt.y);
            }
            vG2D.draw(mArc);
        }
        pGraphics.drawLine(stretchedPt.x, stretchedPt.y, (int) mX0, (int) mY0);
    }

    /**
     * Returns the width of the bounding rectangle of this arc.
     * 
     * @return the width of the bounding rectangle of this arc
     */
    public double getWidth() {
        return mArc.getWidth();
    }

    /**
     * Returns the height of the bounding rectangle of this arc.
     * 
     * @return the height of the bounding rectangle of this arc
     */
    public double getHeight() {
        return mArc.getHeight();
    }

    /**
     * Returns the start angle of the arc.
     * 
     * @return the start angle, in degrees, of the arc in the counterclockwise direction from the positive x axis
     *         of the ellipse defining this arc
     */
    public double getStartAngle() {
        return mArc.getAngleStart();
    }

    /**
     * Returns the angular extent of the arc.
     * 
     * @return the angular extent, in degrees, of the arc, measuring counter-clockwise from the start angle
     */
    public double getExtentAngle() {
        return mArc.getAngleExtent();
    }
}
