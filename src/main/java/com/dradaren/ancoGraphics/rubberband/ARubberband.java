package com.dradaren.ancoGraphics.rubberband;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import com.dradaren.ancoGraphics.ADefaultGraphicsListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * Base for XOR-drawn rubber bands. The caller calls anchor() once, then stretch() or move() per
 * mouse event, then end(). Each redraw first erases the old shape by drawing it again in XOR mode,
 * so drawLast and drawNext must draw exactly the same pixels for the same points.
 */
public abstract class ARubberband {
    /** mouse no action */
    public static final int MOUSE_NO_ACTION = 0;
    /** mouse stretching action */
    public static final int MOUSE_STRETCHING = 1;
    /** mouse moving action */
    public static final int MOUSE_MOVING = 2;
    /** mouse resizing action */
    public static final int MOUSE_RESIZING = 3;
    /** mouse pressed action */
    public static final int MOUSE_PRESSED = 4;
    /** mouse entered action */
    public static final int MOUSE_ENTERED = 5;
    /** mouse click action */
    public static final int MOUSE_CLICKED = 6;
    /** index used after rubberband ends rendering */
    private static final int RENDER_END = 7;
    /** correction angle for stretch and move rubberbands */
    public static final double STRETCH_LIMIT = Math.tan(Math.PI / 8.0);
    /** x coordinate of reference point for this rubberband */
    protected double mX0 = 0.0;
    /** y coordinate of reference point for this rubberband */
    protected double mY0 = 0.0;
    /** x difference between actual anchor and stretched point */
    protected int mDeltaX = 0;
    /** y difference between actual anchor and stretched point */
    protected int mDeltaY = 0;
    /** draw area scale factor for actual rubberband */
    protected double mScale = 0.0;
    /** anchor point */
    protected Point anchorPt = new Point(0, 0);
    /** stretched point */
    protected Point stretchedPt = new Point(0, 0);
    /** last drawn point */
    protected Point lastPt = new Point(0, 0);
    /** final point */
    protected Point endPt = new Point(0, 0);
    /** mouse point */
    protected Point mousePt = null;
    /** color in which the rubberband is drawn */
    protected Color mLineColor = Color.black;
    /** angle of the mouse position related to the rubberband mX0 and mY0 coordinates */
    protected double mMouseAngle = 0.0;
    /** possibility to stretch proportionally */
    protected boolean mStretchPropotional = false; // default no propotional stretching
    /** actual draw component */
    protected Component mComponent;
    /** Declares the listener that is fired by this rubberband */
    protected ADefaultGraphicsListener mGraphicsListener = null;
    /** true if the rubberband is drawn the first time */
    protected boolean firstStretch = true;
    /** rubberband active flag */
    private boolean active = false;
    /** this rubberband belongs to the default paint tool */
    private boolean mDefaultElement = true;
    /** this rubberband intercept AMouseListener events */
    private boolean mIsStretchingWhileMoving = false;
    /** this rubberband bounds */
    private Rectangle mMovingBound = null;
    /** type of action actually in progress */
    protected int mMouseMotionAction = MOUSE_NO_ACTION; // default mouse use
    /** stores the last used drawing render action */
    private int mRenderAction;
    /** stores the actual location of the mouse-pointer related to the rubberband for interactions */
    protected int mMousePointerLocation = 0;

    /** Class constructor, creates a new ARubberband */
    public ARubberband() {
        // A zero-sized bound keeps move() from drawing anything visible until a size is given.
        mMovingBound = new Rectangle(0, 0, 0, 0);
    }

    /**
     * Class constructor, creates a new ARubberBand with given bound used for moving.
     * 
     * @param pWidth
     *            move bound width
     * @param pHeight
     *            move bound height
     */
    public ARubberband(int pWidth, int pHeight) {
        mMovingBound = new Rectangle(0, 0, pWidth, pHeight);
        // With a size given, the rubberband starts in moving mode, so anchor() places it by the
        // mouse instead of anchoring a shape.
        mMouseMotionAction = MOUSE_MOVING;
    }

    /** Class constructor, creates a new ARubberband. */
    public ARubberband(Component pComponent) {
        // mComponent is still null after the other constructors; setComponent must be called
        // before anchor, move, stretch or end, or they throw NullPointerException.
        setComponent(pComponent);
    }

    /**
     * Initializes the rubberband before drawing it. If not overridden, this method does nothing.
     * 
     * @param pPoint
     *            anchor point used to draw the next rubber band
     * @param pComponent
     *            component to draw in
     * @param pMouseAction
     *            type of mouse action
     */
    public void init(Point pPoint, Component pComponent, int pMouseAction) {
    }

    /** Draws this rubberband, used by the process method. */
    public abstract void drawLast(Graphics pGraphics);

    /** Draws this rubberband, used by the process method. */
    public abstract void drawNext(Graphics pGraphics);

    /**
     * Set this object as currently active.
     * 
     * @param pActive
     *            set to true if this object is actually active
     */
    public void setActive(boolean pActive) {
        active = pActive;
    }

    /**
     * Set the draw area scale.
     * 
     * @param pScale
     *            scale factor
     */
    public void setScale(double pScale) {
        mScale = pScale;
    }

    /**
     * Returns the cursor type for the actual rubberband. If not overridden this method returns always null.
     * 
     * @param pMouseEvent
     *            actual mouse event
     * @return actual cursor type
     */
    public Cursor getCursor(MouseEvent pMouseEvent) {
        return null;
    }

    /** Add a new graphics listener. */
    public void addGraphicsListener(ADefaultGraphicsListener pGraphicsListener) {
        mGraphicsListener = pGraphicsListener;
    }

    /**
     * Set whether this rubberband belongs to the default paint tool.
     * 
     * @param pDefaultElement
     *            set to true if the rubberband belongs to the defaulkt paint tool
     */
    public void setDefaultElement(boolean pDefaultElement) {
        mDefaultElement = pDefaultElement;
    }

    /**
     * Returns true if the rubberband belongs to the default paint tool.
     * 
     * @return true if the rubberband belongs to the default paint tool
     */
    public boolean isDefaultElement() {
        return mDefaultElement;
    }

    /**
     * Set the Component used to paint this rubberband.
     * 
     * @param pComponent
     *            draw component
     */
    public void setComponent(Component pComponent) {
        mComponent = pComponent;
    }

    /**
     * Check if this rubberband is actually active or idle.
     * 
     * @return true if this rubberband is actually active
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Return the anchor point.
     * 
     * @return the anchor point
     */
    public Point getAnchor() {
        return anchorPt;
    }

    /**
     * Return the stretched point.
     * 
     * @return the stretched point
     */
    public Point getStretched() {
        return stretchedPt;
    }

    /**
     * Return the last drawn point.
     * 
     * @return the last drawn point
     */
    public Point getLast() {
        return lastPt;
    }

    /**
     * Return the the final point.
     * 
     * @return the final point
     */
    public Point getEnd() {
        return endPt;
    }

    /**
     * Set delta x and y values between actual anchor and last point. This method must be implemented
     * by the overriding classes needing it. If not overriden, this method does nothing.
     * 
     * @param pFirst
     *            first point of this shape (the new anchor point)
     */
    protected void setDxDy(Point pFirst) {
    }

    /**
     * Set the anchor point.
     * 
     * @param pMousePt
     *            actual mouse point
     * @param pMouseAction
     *            type of mouse action
     * @param pDrawList
     *            actual shape drawlist, used for its scale
     */
    public void anchor(Point pMousePt, int pMouseAction, ADefaultDrawList pDrawList) {
        anchor(pMousePt, pMouseAction, pDrawList.getScale());

    }

    /**
     * Set the anchor point.
     * 
     * @param pMousePt
     *            actual mouse point
     * @param pMouseAction
     *            type of mouse action
     * @param pScale
     *            draw area scale factor
     */
    public void anchor(Point pMousePt, int pMouseAction, double pScale) {
        // The next stretch or move draws without erasing first, because nothing from this
        // rubberband is on screen yet.
        firstStretch = true;
        // The reference point is the component centre. Subclasses map screen points to shape
        // coordinates relative to it, so a resized component shifts that mapping.
        mX0 = mComponent.getWidth() / 2.0; // set reference points in the center of the component
        mY0 = mComponent.getHeight() / 2.0;
        mScale = pScale;
        // init runs after mX0, mY0 and mScale are set, so overrides may read them. It runs before
        // any point is updated, so an override still sees the previous anchor.
        init(pMousePt, mComponent, pMouseAction); // init rubberband before drawing it
        // Stored in degrees in the range -180..180. getMouseAngle maps it to 0..360.
        mMouseAngle = Math.toDegrees(Math.atan2(pMousePt.y - mY0, pMousePt.x - mX0));

        if (mMouseMotionAction == ARubberband.MOUSE_MOVING) {
            // use this to move objects like the mouse cursor
            anchorPt.x = pMousePt.x - mMovingBound.width;
            anchorPt.y = pMousePt.y - mMovingBound.height;

            if (pMouseAction == ARubberband.MOUSE_ENTERED) {
                // initialize tool bounds when entered in the draw area
                mMovingBound.x = anchorPt.x;
                mMovingBound.y = anchorPt.y;
            }
            else if (pMouseAction == ARubberband.MOUSE_CLICKED || pMouseAction == ARubberband.MOUSE_PRESSED) {
                // move method has stretch functionality
                mIsStretchingWhileMoving = true;
                // This switch is one-way. Later anchor calls take the stretching branch and never
                // move again unless mMouseMotionAction is reset.
                mMouseMotionAction = ARubberband.MOUSE_STRETCHING; // stretch method accept mouse click and pressed actions
                stretchedPt.x = lastPt.x = pMousePt.x;
                stretchedPt.y = lastPt.y = pMousePt.y;
            }
        }
        else if (mMouseMotionAction == ARubberband.MOUSE_STRETCHING) {
            // use this to stretch objects like a line like with line tool
            stretchedPt.x = pMousePt.x;
            stretchedPt.y = pMousePt.y;
        }
        else if (mMouseMotionAction == ARubberband.MOUSE_RESIZING) {
            // use this to resize objects
            if (pMouseAction == ARubberband.MOUSE_NO_ACTION) {
                // no mouse action: reset the last point to the anchor
                lastPt.x = anchorPt.x;
                lastPt.y = anchorPt.y;
            }
            else if (pMouseAction == ARubberband.MOUSE_PRESSED) {
                // set dx and dy between new anchor and last point
                setDxDy(pMousePt);
            }
        }
        else {
            // use this to move no objects or to use MouseEvents
            stretchedPt.x = lastPt.x = anchorPt.x = pMousePt.x;
            stretchedPt.y = lastPt.y = anchorPt.y = pMousePt.y;
        }
    }

    /**
     * Set the location of the mouse-pointer related to the rubberband for interactions.
     * 
     * @param pRect
     *            actual bounds of the rubberband
     * @param pMousePointX
     *            x coordinate for the actual mouse pointer position
     * @param pMousePointY
     *            y coordinate for the actual mouse pointer position
     */
    protected void setMouseLocation(Rectangle pRect, int pMousePointX, int pMousePointY) {
        // Corner codes: 1 = NW, 2 = SW, 3 = NE, 4 = SE.
        double vNWD, vNED, vSWD, vSED; // distances of the mouse centre point to the rect corners
        double vMinD; // distance of the mouse centre point to the nearest rect corner

        vNWD = Point.distance(pRect.x, pRect.y, pMousePointX, pMousePointY);
        vNED = Point.distance(pRect.x + pRect.width, pRect.y, pMousePointX, pMousePointY);
        vSWD = Point.distance(pRect.x, pRect.y + pRect.height, pMousePointX, pMousePointY);
        vSED = Point.distance(pRect.x + pRect.width, pRect.y + pRect.height, pMousePointX, pMousePointY);
        vMinD = Math.min(Math.min(vNWD, vNED), Math.min(vSWD, vSED)); // find smallest distance

        // Exact equality works because vMinD is one of these same values. On ties the order of
        // these checks decides, so NW wins over SE, SE wins over NE, and SW comes last.
        if (vMinD == vNWD) {
            mMousePointerLocation = ADefaultGraphicElement.MOUSE_POINTER_NORTH_WEST; // north-west corner
        }
        else if (vMinD == vSED) {
            mMousePointerLocation = ADefaultGraphicElement.MOUSE_POINTER_SOUTH_EAST; // south-east corner
        }
        else if (vMinD == vNED) {
            mMousePointerLocation = ADefaultGraphicElement.MOUSE_POINTER_NORTH_EAST; // north-east corner
        }
        else {
            mMousePointerLocation = ADefaultGraphicElement.MOUSE_POINTER_SOUTH_WEST; // south-west corner
        }
    }

    /**
     * Move this rubberband.
     * 
     * @param pMousePt
     *            actual mouse point
     */
    public void move(Point pMousePt) {
        Graphics vG = mComponent.getGraphics();
        if (vG != null) {
            try {
                vG.setColor(mLineColor);
                vG.setXORMode(mComponent.getBackground()); // logical XOR
                // The first call has no earlier frame to erase. Drawing the old box anyway would
                // leave a stray XOR box on screen.
                if (firstStretch) {
                    firstStretch = false;
                }
                else {
                    // Redrawing the previous box in XOR mode restores the background under it.
                    vG.drawRect(mMovingBound.x, mMovingBound.y, mMovingBound.width, mMovingBound.height);
                }
                // set new bounds
                mMovingBound.x = pMousePt.x - mMovingBound.width;
                mMovingBound.y = pMousePt.y - mMovingBound.height;
                vG.drawRect(mMovingBound.x, mMovingBound.y, mMovingBound.width, mMovingBound.height);
            }
            finally {
                vG.dispose();
            }
        }
    }

    /**
     * Stretch this rubberband.
     * 
     * @param pNext
     *            current point
     * @param pIsShiftKeyDown
     *            true if the shift key is down and proportional stretch should be applied
     */
    public void stretch(Point pNext, boolean pIsShiftKeyDown) {
        // lastPt must take the old stretched point before stretchedPt changes; drawLast relies on
        // it to erase the frame drawn last time.
        lastPt.x = stretchedPt.x;
        lastPt.y = stretchedPt.y;
        if (pIsShiftKeyDown) {
            // This changes the caller's pNext in place.
            limitStretchedValues(pNext); // set limited new mouse point
        }
        stretchedPt.x = pNext.x;
        stretchedPt.y = pNext.y;
        Graphics vG = mComponent.getGraphics();
        if (vG != null) {
            try {
                vG.setColor(mLineColor);
                vG.setXORMode(mComponent.getBackground()); // logical XOR
                // Same first-frame rule as in move(). anchor() resets firstStretch for each new
                // shape.
                if (firstStretch) {
                    firstStretch = false;
                }
                else {
                    drawLast(vG); // erase actual shape
                }
                drawNext(vG); // draw new shape
            }
            finally {
                vG.dispose();
            }
            // calculate mouse angle related to last mouse point
            mMouseAngle = Math.atan2(stretchedPt.y - mY0, stretchedPt.x - mX0);
            mMouseAngle = Math.toDegrees(mMouseAngle);
        }
    }

    /** Handles the next point. If not overridden, this method does nothing and returns false. */
    public boolean next(Point pNext, ADefaultDrawList pDrawList, boolean pIsShiftKeyDown) {
        return false;
    }

    /**
     * End this rubberband.
     * 
     * @param pFinalPoint
     *            current point
     * @param pDrawList
     *            actual shape drawlist
     * @param pIsShiftKeyDown
     *            true if the shift key is down and proportional stretch should be applied
     */
    public void end(Point pFinalPoint, ADefaultDrawList pDrawList, boolean pIsShiftKeyDown) {
        if (pIsShiftKeyDown) {
            // endPt and lastPt take the constrained point. Subclasses build the final shape from
            // lastPt or from mRect.
            limitStretchedValues(pFinalPoint); // set new endpoint
        }
        lastPt.x = endPt.x = pFinalPoint.x;
        lastPt.y = endPt.y = pFinalPoint.y;
        Graphics vG = mComponent.getGraphics();
        if (vG != null) {
            try {
                vG.setColor(mLineColor);
                vG.setXORMode(mComponent.getBackground()); // logical XOR
                // This erases the last frame. It assumes the last stretch drew at lastPt, so a
                // final point that differs from the last stretched point may leave a trace. The
                // line color is the same one the stretch frames use.
                drawLast(vG); // erase shape
            }
            finally {
                vG.dispose();
            }
        }
        if (mGraphicsListener != null) {
            mGraphicsListener.clearMessage();
        }
    }

    /**
     * Limit the stretched dimensions.
     * 
     * @param pPoint
     *            current point
     */
    protected void limitStretchedValues(Point pPoint) {
        // should force a proportional stretch of this rubberband
        int vDx = Math.abs(pPoint.x - anchorPt.x);
        int vDy = Math.abs(pPoint.y - anchorPt.y);

        if (mStretchPropotional) {
            if (vDx > vDy) {
                // dx is bigger than dy
                if (anchorPt.x < pPoint.x) {
                    pPoint.x = anchorPt.x + vDy;
                }
                else {
                    pPoint.x = anchorPt.x - vDy;
                }
            }
            else {
                // dx is smaller than dy
                if (anchorPt.y < pPoint.y) {
                    pPoint.y = anchorPt.y + vDx;
                }
                else {
                    pPoint.y = anchorPt.y - vDx;
                }
            }
        }
        else {
            // not proportional: should limit stretches horizontally or vertically
            if (vDy < (vDx * STRETCH_LIMIT)) {
                // angle to horizontal is too small: make horizontal line
                pPoint.y = anchorPt.y;
            }
            else {
                // Between 22.5 and 45 degrees from horizontal, the point snaps to the diagonal. dy
                // is set to match dx.
                if (vDy < vDx) {
                    // dy is smaller than dx
                    if (anchorPt.y < pPoint.y) {
                        pPoint.y = anchorPt.y + vDx;
                    }
                    else {
                        pPoint.y = anchorPt.y - vDx;
                    }
                }
                else {
                    // dy is bigger than dx
                    if (vDx < (vDy * STRETCH_LIMIT)) {
                        // angle of vertical is too small: make vertical line
                        pPoint.x = anchorPt.x;
                    }
                    else {
                        if (anchorPt.x < pPoint.x) {
                            pPoint.x = anchorPt.x + vDy;
                        }
                        else {
                            pPoint.x = anchorPt.x - vDy;
                        }
                    }
                }
            }
        }
    }

    /**
     * Check if this rubberband must be redrawn.
     * 
     * @return true if this rubberband has changed its bounds and it must be redrawn
     */
    public boolean checkStretched() {
        // This compares only the last and current stretched points, not the anchor.
        if (lastPt.distance(stretchedPt) == 0.0) {
            return false;
        }
        return true;
    }

    /**
     * Returns the bounding box for the actual rubberband.
     * 
     * @return the bounding box for the actual rubberband
     */
    public Rectangle nextBounds() {
        return new Rectangle((stretchedPt.x < anchorPt.x) ? stretchedPt.x : anchorPt.x, (stretchedPt.y < anchorPt.y) ? stretchedPt.y
                : anchorPt.y, Math.abs(stretchedPt.x - anchorPt.x), Math.abs(stretchedPt.y - anchorPt.y));
    }

    /**
     * Returns the bounding box for the last rubberband.
     * 
     * @return the bounding box for the last rubberband
     */
    public Rectangle lastBounds() {
        return new Rectangle((lastPt.x < anchorPt.x) ? lastPt.x : anchorPt.x, (lastPt.y < anchorPt.y) ? lastPt.y : anchorPt.y, Math
                .abs(lastPt.x - anchorPt.x), Math.abs(lastPt.y - anchorPt.y));
    }

    /**
     * Returns the bounding square box for the actual rubberband.
     * 
     * @return the bounding square box for the actual rubberband
     */
    public Rectangle getBoundsSquare() {
        // The side is the larger of dx and dy, and it grows away from the anchor toward the drag.
        // For example, with anchor (50,50) and stretched point (20,60), the box is (20,50,30,30).
        int vDiameter = Math.max(Math.abs(stretchedPt.x - anchorPt.x), Math.abs(stretchedPt.y - anchorPt.y));

        // setup new rubberband bounds. all widths and heights must be positive
        return new Rectangle((stretchedPt.x < anchorPt.x) ? (anchorPt.x - vDiameter) : anchorPt.x, (stretchedPt.y < anchorPt.y) ? (anchorPt.y - vDiameter)
                : anchorPt.y, vDiameter, vDiameter);
    }

    /**
     * Returns the bounding square box for the last rubberband.
     * 
     * @return the bounding square box for the last rubberband
     */
    public Rectangle lastBoundsSquare() {
        int vDiameter = Math.max(Math.abs(lastPt.x - anchorPt.x), Math.abs(lastPt.y - anchorPt.y));
        return new Rectangle((lastPt.x < anchorPt.x) ? (anchorPt.x - vDiameter) : anchorPt.x, (lastPt.y < anchorPt.y) ? (anchorPt.y - vDiameter)
                : anchorPt.y, vDiameter, vDiameter);
    }

    /**
     * Set whether the rubberband intercepts the AMouseListener events.
     * 
     * @param pIsStretchingWhileMoving
     *            true if the rubberband is stretching while moving (example: MOVE method has stretch
     *            functionality)
     */
    public void setStretchingWhileMoving(boolean pIsStretchingWhileMoving) {
        mIsStretchingWhileMoving = pIsStretchingWhileMoving;
    }

    /**
     * Return whether the rubberband is stretching while moving.
     * 
     * @return true if the rubberband is stretching while moving
     */
    public boolean isStretchingWhileMoving() {
        return mIsStretchingWhileMoving;
    }

    /**
     * Gets the mouse motion action.
     * 
     * @return the mouse motion action
     */
    public int getMouseMotionAction() {
        return mMouseMotionAction;
    }

    /**
     * Get the angle of the mouse position related to the rubberband mX0 and mY0 coordinates, in degrees. Negative
     * angles are converted to the range 0..360.
     * 
     * @return the angle of the mouse position related to the rubberband mX0 and mY0 coordinates
     */
    public double getMouseAngle() {
        // For example, -90 becomes 270.
        if (mMouseAngle < 0.0) {
            // convert the angle to the range 0..360
            return (mMouseAngle + 360.0);
        }
        return mMouseAngle;
    }
}
