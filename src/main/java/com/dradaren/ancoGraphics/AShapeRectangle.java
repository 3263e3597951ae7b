/*
 * Draws the outline of an axis-aligned rectangle given by its top-left corner and size; it can be
 * moved and resized, and it is selected only by its border. createShape builds mRect from the
 * stored settings, and screenChanged derives the stroke and the selection band from the scale.
 * contains tests a point against the screen-rotated rectangle minus an inner one and leaves the
 * rotated shape for getBoundsObject. drop moves the corner and showProperties edits the size, each
 * updating mRect directly.
 */
package com.dradaren.ancoGraphics;

import ch.aliter.jALib.ATextResource;

import com.dradaren.ancoGraphics.gui.APropertyDialog;

import java.awt.BasicStroke;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class AShapeRectangle extends ADefaultGraphicElement
{
    static final long serialVersionUID = 1274076399146059376L;
    // Outline minimum interval area for selection
    private static final int SELECTION_RANGE = 10;

    // Transient
    private transient Rectangle2D.Double mRect = null;
    private transient Rectangle2D mInnerRectangle = null;   
    /**
     * Starts at the unscaled 10 and becomes 10 / scale in screenChanged.
     */
    private transient double mSelectionRange = SELECTION_RANGE;
    /**
     * Built in screenChanged, so that must run before drawElement.
     */
    private transient BasicStroke mStroke = null;
    
    // Settings
    private double mWidth, mHeight;

    public AShapeRectangle(double pX, double pY, double pWidth, double pHeight)
    {
        mX = pX;
        mY = pY;
        mWidth = pWidth;
        mHeight = pHeight;

        setMovable(true);
        setResizeable(true);
        setKey("__RECT__");
        setLayer(LAYER_MEDIUM);
    }

    public void createShape()
    {
        super.createShape();
        mRect = new Rectangle2D.Double(mX, mY, mWidth, mHeight);
        // Reused by contains for every hit test.
        mInnerRectangle = new Rectangle2D.Double();
        setMinMaxCoordinates(mRect);
    }

    public void drawElement(Graphics2D pG2D)
    {
        // Only draw outlines
        pG2D.setColor(mLineColor);
        pG2D.setStroke(mStroke);
        pG2D.draw(mRect);

        if (isSelected())
            drawSelectedElement(mRect.getBounds(), pG2D);
    }

    protected void screenChanged(Graphics2D pG2D)
    {
        double scale = getScale();
        mSelectionRange = SELECTION_RANGE / scale;
        // The outline width is 1 / scale, e.g. 0.5 at scale 2.
        mStroke = new BasicStroke((float) (1.0 / scale));
    }

    public boolean isErasable()
    {
        return true;
    }

    public boolean contains(double pX, double pY)
    {
        // Example with mRect (0,0,100,60), range 10 and no rotation or offset: the inner rectangle
        // is (10,10,80,40), so (5,30) on the border hits and (50,30) in the middle does not.
        AffineTransform at = AffineTransform.getRotateInstance(mScreenRotationAngle);
        mTransformedDragShape = at.createTransformedShape(mRect);

        // At least we have a real shape
        if (mTransformedDragShape.contains(pX - mOffsetX, pY - mOffsetY))
        {
            // ... and inside a smaller rectangular, we don't have.
            mInnerRectangle.setRect(mRect.getX() + mSelectionRange, mRect.getY() + mSelectionRange,
                                    mRect.getWidth() - (2 * mSelectionRange), mRect.getHeight() - (2 * mSelectionRange));
            // Also here we need to check the rotated shape
            Shape shape = at.createTransformedShape(mInnerRectangle);
            
            // If the rectangle is narrower or lower than twice the range, the inner rectangle has
            // a negative size and contains nothing, so every inside point hits.
            if (shape.contains(pX - mOffsetX, pY - mOffsetY))
                return false;
            return true;
        }
        return false;
    }

    public Object getBoundsObject()
    {
        // After contains has run, the bounds of the rotated rectangle are returned.
        if (mTransformedDragShape != null)
            return mTransformedDragShape.getBounds();
        return mRect.getBounds();
    }

    public Point2D.Double drop(Point pMousePoint)
    {
        mOutboundAnchorPt = getGlueAnchorPoint(pMousePoint);

        //Transform to local element and paper coordinates
        if (mDragTransform == null)
            mDragTransform = AffineTransform.getRotateInstance(0);
        // Undoes the screen rotation in place, then divides by the scale and removes the offset to
        // get the new top-left corner in paper units; the size is untouched.
        mDragTransform.setToRotation(-mScreenRotationAngle);
        mDragTransform.transform(mOutboundAnchorPt, mOutboundAnchorPt);
        setX(mOutboundAnchorPt.x / getScale() - mOffsetX);
        setY(mOutboundAnchorPt.y / getScale() - mOffsetY);

        mRect.x = mX;
        mRect.y = mY;

        setMinMaxCoordinates(mRect);

        return mOutboundAnchorPt;
    }

    public void showProperties(Frame pFrame)
    {
        boolean changed = APropertyDialog.showDialog(pFrame, "LABEL_ELEMENT_PROPERTIES_WIDTH", mWidth, "LABEL_ELEMENT_PROPERTIES_HEIGHT", mHeight);
        if (changed)
        {
            mWidth = APropertyDialog.getInputOne();
            mHeight = APropertyDialog.getInputTwo();

            // mRect is updated directly; the selection band and stroke do not depend on the size.
            mRect.width = mWidth;
            mRect.height = mHeight;
            setChanged(true);
        }
        else
            setChanged(false);
    }

    public String toString()
    {
        // Zero is reported until createShape has built mRect; sizes are truncated to whole
        // millimetres.
        int width = 0, height = 0;

        if (mRect != null)
        {
            width = (int) mRect.width;
            height = (int) mRect.height;
        }
        return ATextResource.getText("INFORMATION_WIDTH") + width + " mm,  " + ATextResource.getText("INFORMATION_HEIGHT") + height + " mm";
    }
}
