/*
 * Draws a structural load as a red arrow with its formatted value beside it, lets the user drag it
 * along one axis, and writes the dropped position back to the project node. setShape stores the
 * geometry and, once a position is known, adds a dimension line to that position's draw list.
 * screenChanged then recomputes the scale-dependent font, text offsets, rotation, selection shape
 * and extents that drawElement, contains and getBoundsObject read. So screenChanged or drop must
 * run before hit testing or bounds queries, because mArrowSelection is built only by
 * setSelectionSensor. During a mouse move, drag draws XOR feedback and records the pick point, and
 * drop consumes it.
 */
package com.dradaren.ultra10.shapes;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.AShapeDimensionLine;
import com.dradaren.ancoGraphics.utils.ATools;
import com.dradaren.ultra10.project.APosition;
import com.dradaren.ultra10.util.AUltra10Keys;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;


public class AShapeLoad extends ADefaultGraphicElement {
    static final long serialVersionUID = -2431357142143739657L;
    public static final int LOAD_TYPE_H = 1;
    public static final int LOAD_TYPE_ZH = 2;
    public static final int LOAD_TYPE_A = 3;
    public static final int LOAD_TYPE_ZV = 4;
    public static final int LOAD_TYPE_S = 5;
    public static final int LOAD_TYPE_W = 6;
    public static final int LOAD_TYPE_G = 7;

    private static final float ARROW_LENGTH = 20;

    private static final float ARROW_LINE = 1.5f;
    private static final float ARROW_OFFSET_VERTICAL = -10.0f;
    private static final float ARROW_OFFSET_HORIZONTAL = -10.0f;

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public static final int PUSH = 0;
    public static final int PULL = 1;

    private static final float FONT_SIZE = 12.0f;

    /**
     * Transient view state, recomputed by createArrow, screenChanged and setSelectionSensor rather
     * than kept with the persisted load values below.
     */
    private transient GeneralPath mArrow = null;
    private transient Shape mArrowSelection = null;
    private transient AffineTransform mSelectionTransform = null;
    private transient AShapeDimensionLine mDimensionLine = null;

    private transient BasicStroke mArrowStroke = null;

    private transient double mScaleFactor = 1.0;

    private transient double mRotationAngle = 0.0;

    private transient float mArrowOffsetVertical = 0.0f;
    private transient float mArrowOffsetHorizontal = 0.0f;

    private transient Font mFont = null;
    private transient String mLoadText = null;
    private transient float mTextOffsetX = 0.0f;
    private transient float mTextOffsetY = 0.0f;

    private transient double mRotationPointX = 0.0;
    private transient double mRotationPointY = 0.0;

    private transient Color mTextColor = Color.black;
    /**
     * Screen coordinate where the current drag started; 0.0 means no drag is under way, and drop
     * resets it to that.
     */
    private transient double mPickX = 0.0;
    private transient double mPickY = 0.0;

    private transient APosition mPosition = null;

    /**
     * One of the LOAD_TYPE_* values; drop uses it to pick which project coordinate receives the
     * dropped position.
     */
    private int mLoadType;

    private int mDirection = HORIZONTAL;

    private int mLocation = PUSH;

    private double mLoad = 0.0;

    private int mDistance = 0;

    private int mMeasureLineDistance = 0;

    private int mArrowDistance = 0;

    private float mArrowOffsetX = 0.0f;
    private float mArrowOffsetY = 0.0f;

    private String mDimensionLineKey;

    public AShapeLoad(int pLoadType, String pKey, String pKeyMesaureLine) {
        mLoadType = pLoadType;
        setMovable(true);
        setResizeable(false);
        setKey(pKey);
        setLayer(LAYER_HIGH);

        mDimensionLineKey = pKeyMesaureLine;
    }

    public void setShape(int pX, int pY, int pDistance, int pDirection, int pLocation, double pLoad,
            int pArrowDistance, int pMeasureLineDistance, APosition pPosition) {
        mX = pX;
        mY = pY;
        mDistance = pDistance;

        mDirection = pDirection;
        // The arrow outline depends on PUSH or PULL, so the cached path is discarded and rebuilt
        // only when the location actually changes; with the initial PUSH value a first call
        // passing PUSH builds nothing here.
        if (mLocation != pLocation) {
            mLocation = pLocation;
            mArrow = null;
            createShape();
        }

        mLoad = pLoad;
        mArrowDistance = pArrowDistance;
        mMeasureLineDistance = pMeasureLineDistance;
        mPosition = pPosition;

        // A fixed ascent of 50 is used because no graphics context is available here;
        // screenChanged recomputes the rotation with the real font ascent.
        calculateRotation(50.0f);
        createMeasureLine();
    }

    @Override
    public void createShape() {
        super.createShape();
        createArrow();
    }

    private void createArrow() {
        // Built once and reused, in local coordinates with the anchor at the origin before scaling
        // and rotation.
        if (mArrow == null) {
            mArrow = new GeneralPath(GeneralPath.WIND_NON_ZERO);

            float arrow_head = 10;

            // PULL puts the shaft's tail on the anchor with the tip 20 units down; PUSH puts the
            // tip on the anchor with the shaft running 20 units up. Both heads span x from -6 to 6
            // over 10 units.
            if (mLocation == PULL) {
                mArrow.moveTo(0, 0);
                mArrow.lineTo(-2, 0);
                mArrow.lineTo(-2, arrow_head);
                mArrow.lineTo(-6, arrow_head);
                mArrow.lineTo(0, ARROW_LENGTH);
                mArrow.lineTo(6, arrow_head);
                mArrow.lineTo(2, arrow_head);
                mArrow.lineTo(2, 0);
            } else {
                mArrow.moveTo(0, 0);
                mArrow.lineTo(6, -arrow_head);
                mArrow.lineTo(2, -arrow_head);
                mArrow.lineTo(2, -ARROW_LENGTH);
                mArrow.lineTo(0, -ARROW_LENGTH);
                mArrow.lineTo(-2, -ARROW_LENGTH);
                mArrow.lineTo(-2, -arrow_head);
                mArrow.lineTo(-6, -arrow_head);
            }
            mArrow.closePath();
        }
    }

    public void drawElement(Graphics2D pG2D) {
        if (isCreateImage()) {
            return;
        }
        if (mArrow != null) {
            pG2D.setColor(Color.red);
            pG2D.setStroke(mArrowStroke);
            // The arrow is scaled by 1/scale so it keeps the same screen size at any zoom, then
            // rotated into its load direction; scale and rotation are undone before the text is
            // drawn, so text offsets are only translated.
            pG2D.translate(mX, mY);
            pG2D.scale(1.0 / mScaleFactor, 1.0 / mScaleFactor);
            pG2D.rotate(mRotationAngle);

            pG2D.draw(mArrow);

            pG2D.rotate(-mRotationAngle);
            pG2D.scale(mScaleFactor, mScaleFactor);

            pG2D.setFont(mFont);
            pG2D.setColor(mTextColor);
            pG2D.drawString(mLoadText, mTextOffsetX, mTextOffsetY);

            // Restores the translation so later elements draw in the caller's coordinate space.
            pG2D.translate(-mX, -mY);

            if (isSelected()) {
                drawSelectedElement(mArrowSelection.getBounds(), pG2D);
            }
        }
    }

    protected void screenChanged(Graphics2D pG2D) {
        mScaleFactor = getScale();

        mArrowStroke = new BasicStroke(ARROW_LINE);

        // Font size is divided by the scale so the text keeps a constant screen size, e.g. scale 2
        // gives a 6-point font.
        mFont = new Font("Dialog", Font.BOLD | Font.ITALIC, (int) (FONT_SIZE / mScaleFactor));

        mLoadText = AUltra10Keys.FORMAT_00.format(mLoad);

        // Stays 100 if measuring fails; drop calls this with a null context, so it takes the
        // exception path, giving offsets -50 and -100.
        float ascent = 100.0f;
        try {
            FontRenderContext context = pG2D.getFontRenderContext();
            TextLayout text = new TextLayout(mLoadText, mFont, context);
            // Centres the text above the anchor: with advance 30 and ascent 9 the text starts at x
            // -15 and its baseline sits at y -18.
            mTextOffsetX = -text.getAdvance() / 2;
            ascent = text.getAscent();
            mTextOffsetY = -2 * ascent;
        } catch (Exception ex) {
            mTextOffsetX = -50;
            mTextOffsetY = -ascent;
        }
        if ((mLocation == PUSH) && (mDirection == VERTICAL)) {
            // A vertical PUSH arrow extends above the anchor, so the text is lifted a further 20
            // screen units.
            mTextOffsetY -= 20 / mScaleFactor;
        }

        calculateRotation(ascent);

        createMeasureLine();

        setSelectionSensor();

        // The extent spans the anchor and the arrow point (0, 20) rotated by the load angle; with
        // angle PI this gives y from mY down to mY - 20.
        setMinMaxX((int) (mX), (int) (mX - java.lang.Math.sin(mRotationAngle) * 20));
        setMinMaxY((int) (mY), (int) (mY + java.lang.Math.cos(mRotationAngle) * 20));
    }

    private void setSelectionSensor() {
        if (mSelectionTransform == null) {
            mSelectionTransform = new AffineTransform();
        }
        // Mirrors the transform in drawElement so the selection shape lines up with what is drawn.
        mSelectionTransform.setToTranslation(mX + mArrowOffsetX, mY + mArrowOffsetY);
        mSelectionTransform.scale(1.0 / mScaleFactor, 1.0 / mScaleFactor);
        mSelectionTransform.rotate(mRotationAngle);
        // Ensures mArrow exists, since setShape may not have built it.
        createArrow();
        mArrowSelection = mArrow.createTransformedShape(mSelectionTransform);
    }

    public void calculateExtremeValues(double pScale) {
        if ((mLocation == PUSH) && (mDirection == VERTICAL)) {
            // For vertical PUSH arrows the text offset is recomputed from the arrow distance, e.g.
            // distance 2, length 20 and scale 2 give 30.
            mTextOffsetY = (float) (1.5f * mArrowDistance * ARROW_LENGTH / pScale);
        }

        setMinMaxX((int) (mX), (int) (mX - java.lang.Math.sin(mRotationAngle) * 20));
        setMinMaxY((int) (mY), (int) (mY + java.lang.Math.cos(mRotationAngle) * 20));
    }

    private void calculateRotation(float pAscent) {
        // A zero load takes the else branches, so it is drawn like a negative load.
        if (mDirection == VERTICAL) {
            if (mLoad > 0) {
                mRotationAngle = 0.0;
                // Offset grows with arrow distance and text height, e.g. distance 2 and ascent 50
                // give 150.
                mArrowOffsetVertical = mArrowDistance * pAscent * 1.5f;
            } else {
                mRotationAngle = java.lang.Math.PI;
                mArrowOffsetVertical = -mArrowDistance * pAscent * 1.5f;
            }

            mArrowOffsetHorizontal = 0.0f;
            // The dimension line's far end sits mDistance to the left for vertical loads and
            // mDistance below for horizontal ones.
            mRotationPointX = mX - mDistance;
            mRotationPointY = mY;

        } else {
            if (mLoad > 0) {
                // Horizontal loads are turned a quarter turn either way; positive loads use 3PI/2,
                // others PI/2.
                mRotationAngle = java.lang.Math.PI * 3 / 2;
                mArrowOffsetHorizontal = mArrowDistance * pAscent * 1.5f;
            } else {
                mRotationAngle = java.lang.Math.PI / 2;
                mArrowOffsetHorizontal = mArrowDistance * pAscent * 1.5f;
            }
            mArrowOffsetVertical = 0.0f;
            mRotationPointY = mY + mDistance;
            mRotationPointX = mX;
        }
    }

    private void createMeasureLine() {
        if (mPosition == null) {
            return;
        }
        // The dimension line is created once, only for a nonzero distance, and registered in the
        // position's draw list; later calls just move its ends and line distance.
        if (mDimensionLine == null) {
            if (mDistance != 0) {
                ADefaultDrawList drawList = mPosition.getDrawList();
                mDimensionLine = new AShapeDimensionLine(mDimensionLineKey,
                        mX + mArrowOffsetX, mY + mArrowOffsetY, mRotationPointX + mArrowOffsetX,
                        mRotationPointY + mArrowOffsetY, mDistance, mMeasureLineDistance);
                drawList.addElement(mDimensionLine);
            }
        } else {
            mDimensionLine.setLineDistance(mMeasureLineDistance);
            mDimensionLine.setLine(mX + mArrowOffsetX, mY + mArrowOffsetY, mRotationPointX
                            + mArrowOffsetX, mRotationPointY + mArrowOffsetY);
        }
    }



    public boolean contains(double pX, double pY) {
        if (mArrowSelection != null) {
            // The element's display offset is removed from the point before testing, because the
            // selection shape is built in unshifted coordinates.
            if (mArrowSelection.contains(pX - mOffsetX, pY - mOffsetY)) {
                return true;
            }
        }
        return false;
    }

    public Object getBoundsObject() {
        // Needs setSelectionSensor to have run first, since mArrowSelection starts as null.
        return mArrowSelection.getBounds();
    }

    public void drag(int pMouseX, int pMouseY) {
        Graphics g = mComponent.getGraphics();
        if (g != null) {
            try {
                Graphics2D g2D = (Graphics2D) g;

                g2D.setStroke(SELECTED_LINE);
                // In XOR mode drawing the same shape twice erases it, so the rectangle and help
                // lines from the last move are drawn again here to remove them.
                g.setXORMode(mComponent.getBackground());

                drawHelpLines(g2D);

                g2D.setColor(AGraphicsConstants.COLOR_SELECT);

                g.drawRect((int) mOutboundAnchorPt.x, (int) mOutboundAnchorPt.y, mOutboundRectWidth,
                        mOutboundRectHeigth);

                // Vertical loads move only in y and horizontal loads only in x; the first moved
                // coordinate is remembered as the pick point.
                if (mDirection == VERTICAL) {
                    mOutboundAnchorPt.y = (pMouseY - mDeltaY);
                    if (mPickY == 0.0) {
                        mPickY = mOutboundAnchorPt.y;
                    }
                } else {
                    mOutboundAnchorPt.x = (pMouseX - mDeltaX);
                    if (mPickX == 0.0) {
                        mPickX = mOutboundAnchorPt.x;
                    }
                }
                
                // Draws the rectangle and help lines at the new position, to be erased on the next
                // move.
                g.drawRect((int) mOutboundAnchorPt.x, (int) mOutboundAnchorPt.y, mOutboundRectWidth,
                        mOutboundRectHeigth);

                drawHelpLines(g2D);
            } finally {
                g.dispose();
            }
        }
    }

    public Point2D.Double drop(Point pMousePoint) {

        if (mDirection == VERTICAL) {
            // The glued drag position minus the pick point, converted to model units, moves the
            // anchor; e.g. glued y 140, pick 100 and scale 2 add 20 to mY.
            mY += (ATools.getGluePointY(mOutboundAnchorPt.y) - mPickY) / this.getScale();
            mPickY = 0;
        } else {
            mX += (ATools.getGluePointX(mOutboundAnchorPt.x) - mPickX) / this.getScale();
            mPickX = 0;
        }

        setSelectionSensor();

        APosition pd = (APosition) ALibGlobals.getProjectNode();
        // Each load type writes its moved coordinate to its own project field; type G stores its y
        // relative to the project's YS value.
        switch (mLoadType) {
        case LOAD_TYPE_H:
            pd.setXH((int) mX);
            break;
        case LOAD_TYPE_ZH:
            pd.setXZH((int) mX);
            break;
        case LOAD_TYPE_A:
            pd.setYA((int) mY);
            break;
        case LOAD_TYPE_ZV:
            pd.setYZV((int) mY);
            break;
        case LOAD_TYPE_S:
            pd.setYZS((int) mY);
            break;
        case LOAD_TYPE_W:
            pd.setXW((int) mX);
            break;
        case LOAD_TYPE_G:
            pd.setDeltaYG((int) mY - pd.getYS());
            break;
        default:
            // Unknown types return here without marking the project changed or refreshing the
            // view.
            return mOutboundAnchorPt;
        }
        pd.setChanged(true);
        // Refreshes text, rotation, dimension line and extents for the new anchor.
        screenChanged(null);


        return mOutboundAnchorPt;
    }

    protected void drawHelpLines(Graphics2D g2D) {
        int x = 0;
        int y = 0;
        double dragPointX = 0;
        double dragPointY = 0;

        g2D.setColor(AGraphicsConstants.COLOR_HELP_LINES);

        // The help line is snapped through the glue-point rounding, so it shows where drop will
        // place the load.
        if (mDirection == VERTICAL) {
            dragPointY = mOutboundAnchorPt.y;

            y = (int) ATools.getGluePointY(dragPointY);

            g2D.drawLine(0, y, mScreenWidth, y);
        } else {
            dragPointX = mOutboundAnchorPt.x;

            x = (int) ATools.getGluePointX(dragPointX);

            g2D.drawLine(x, 0, x, mScreenHeight);
        }
    }

    @Override
    public void setVisible(boolean pIsVisible) {
        super.setVisible(pIsVisible);
        // Keeps the dimension line's visibility in step with the load.
        if (mDimensionLine != null) {
            mDimensionLine.setVisible(pIsVisible);
        }
    }

    /**
     * Each setter stores one value and calls update to refresh the element.
     */
    public void setAnchorPoint(int pX, int pY) {
        mX = pX;
        mY = pY;
        update();
    }

    public void setDirection(int pDirection) {
        mDirection = pDirection;
        update();
    }

    public void setLoad(double pLoad) {
        mLoad = pLoad;
        update();
    }

    public void setDistance(int pDistance) {
        mDistance = pDistance;

        update();
    }

    public void setMarkedDimensionLine(boolean pIsMarked) {
        if (mDimensionLine != null) {
            mDimensionLine.setMarked(pIsMarked);
        }
    }

    public void setMarkedLoad(boolean pIsMarked) {
        if (pIsMarked) {
            // Only the text colour changes; the arrow itself is always drawn red.
            mTextColor = Color.red;
        } else {
            mTextColor = Color.black;
        }
    }

    @Override
    public String toString() {
        // Label text followed by the load formatted the same way as the drawn text.
        return (ATextResource.getText("LABEL_LOAD") + AUltra10Keys.FORMAT_00
                .format(mLoad));
    }
}
