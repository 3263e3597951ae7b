/*
 * Draws a straight segment from (mX, mY) to (mX2, mY2) with one of five solid or dashed stroke
 * patterns and an optional text label laid along it. createShape builds the Line2D from the
 * endpoints. screenChanged or paperChanged must then run to create the stroke, font, label
 * position and angle that drawElement uses. The two differ only in whether viewable or printable
 * graphic properties supply the font. Hit testing widens the line by a scale-dependent tolerance,
 * drop moves the line while keeping its direction, and showProperties changes its length.
 */
package com.dradaren.ancoGraphics;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.graphics.GraphicProperties;

import com.dradaren.ancoGraphics.gui.APropertyDialog;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

public class AShapeLine extends ADefaultGraphicElement
{
    static final long serialVersionUID = 2363407099980813066L;
    // Types
    public static final int TYPE_FULL_LINE = 0;
    /**
     * Together with TYPE_FULL_LINE these select the dash pattern in updateLine: TYPE_POINT_LINE is
     * dot-dash, TYPE_POINT_POINT_LINE dot-dot-dash, TYPE_LINE_LINE dashes and TYPE_POINT_POINT
     * dots.
     */
    public static final int TYPE_POINT_LINE = 1;
    public static final int TYPE_POINT_POINT_LINE = 2;
    public static final int TYPE_LINE_LINE = 3;
    public static final int TYPE_POINT_POINT = 4;
    
    // Widths
    public static final float WIDTH_DEFAULT = 1.00f;
    /**
     * Line widths in drawing units; WIDTH_DEFAULT and WIDTH_10 share the same value.
     */
    public static final float WIDTH_03 = 0.30f;
    public static final float WIDTH_05 = 0.50f;
    public static final float WIDTH_10 = 1.00f;
    public static final float WIDTH_15 = 1.50f;
    public static final float WIDTH_20 = 2.00f;    
    
    /**
     * TOP, MIDDLE and BOTTOM are the vertical label positions, and 3 to 7 are the horizontal ones;
     * a horizontal value of 0 to 2 falls to the default branch of updateTextAttributes, which uses
     * the numeric offset instead.
     */
    public static final int TOP = 0;
    public static final int MIDDLE = 1;
    public static final int BOTTOM = 2;
    public static final int BEGIN_OUTSIDE = 3;
    public static final int BEGIN_INSIDE = 4;
    public static final int CENTER = 5;
    public static final int END_OUTSIDE = 6;
    public static final int END_INSIDE = 7;
    /**
     * Gap between label and line, and also the dot length of the dashed patterns; it is divided by
     * the scale before use.
     */
    private static final float MARGIN = 3f;
    
    /**
     * Half the side of the square used by contains; updateLine divides it by the scale.
     */
    public static final double SELECTION_TOLERANCE = 5.0d;

    // Transient
    private transient Line2D.Double mLine = null;
    private transient BasicStroke mBasicStroke = null;  
    private transient double mSelectionTolerance;
    private transient double mAngle = 0;
    private transient Font mFont = null;
    /**
     * Label baseline position in the line's own rotated frame, whose x axis runs from the first
     * point to the second.
     */
    private transient float mTextX = 0, mTextY = 0;

    // Settings
    private double mX2, mY2;
    private float mLineWidth = WIDTH_DEFAULT;
    private int mLineType = TYPE_FULL_LINE;
    private String mTextString = null;
    private double mTextHorizontalOffset = 0;
    private int mTextVerticalAlignment = AShapeLine.TOP;
    private int mTextHorizontalAlignment = AShapeLine.CENTER;
    /**
     * Becomes true once a setText overload with a Font is used, and stops updateGraphicProperties
     * from replacing that font.
     */
    private boolean mSpecialFont = false;

    // Constructors
    public AShapeLine()
    {
        // Sets no coordinates, movability or layer.
        setKey("__LINE__");
    }

    public AShapeLine(double pX1, double pY1, double pX2, double pY2)
    {
        mX = pX1;
        mY = pY1;
        mX2 = pX2;
        mY2 = pY2;

        setMovable(true);
        setResizeable(true);
        setKey("__LINE__");
        setLayer(LAYER_MEDIUM);
    }

    public AShapeLine(double pX1, double pY1, double pX2, double pY2, int pLineType, float pLineWidth)
    {
        mX = pX1;
        mY = pY1;
        mX2 = pX2;
        mY2 = pY2;
        mLineType = pLineType;
        mLineWidth = pLineWidth;

        setMovable(true);
        setResizeable(true);
        setKey("__LINE__");
        setLayer(LAYER_MEDIUM);
    }

    public void createShape()
    {
        super.createShape();
        // The endpoints are used unscaled; the scale only enters the stroke, the tolerance and the
        // text.
        mLine = new Line2D.Double(mX, mY, mX2, mY2);
        setMinMaxCoordinates(mLine.getBounds());
    }

    public void drawElement(Graphics2D pG2D)
    {
        pG2D.setColor(mLineColor);
        pG2D.setStroke(mBasicStroke);
        pG2D.draw(mLine);

        if (mTextString != null)
        {
            pG2D.setFont(mFont);
            // The label is drawn in a frame moved to the first point and turned by the line angle;
            // the turn and the move are then undone in reverse order, so later drawing on pG2D is
            // not affected.
            pG2D.translate(mX, mY);
            pG2D.rotate(mAngle);
            pG2D.drawString(mTextString, mTextX, mTextY);
            pG2D.rotate(-mAngle);
            pG2D.translate(-mX, -mY);
        }
        if (isSelected())
            drawSelectedElement(mLine, pG2D);
    }

    protected void screenChanged(Graphics2D pG2D)
    {
        updateLine();
        if (mTextString != null)
        {
            // Only the text needs graphic properties: the viewable ones here, the printable ones
            // in paperChanged.
            updateGraphicProperties(mViewableGraphicProperties);
            updateTextAttributes(pG2D);
        }
    }
    
    protected void paperChanged(Graphics2D pG2D)
    {  
        updateLine();
        if (mTextString != null)
        {
            updateGraphicProperties(mPrintableGraphicProperties);
            updateTextAttributes(pG2D);
        }
    }
    

    private void updateLine()
    {
        double scale = getScale();

        // Pattern lengths follow the scale; at scale 0.5 a dot is 6, a dash 20 and a gap 10 units
        // long.
        float point = (float) (MARGIN / scale);
        float line = (float) (10.0f / scale);
        float space = (float) (5.0f / scale);

        float dashArray[] = null;

        mSelectionTolerance = SELECTION_TOLERANCE / scale;

        switch (mLineType)
        {
            case TYPE_FULL_LINE:
                // The solid case returns early with a plain stroke whose width is divided by the
                // scale.
                mBasicStroke = new BasicStroke((float) (mLineWidth / scale));
                return;

            case TYPE_POINT_LINE:
                dashArray = new float[4];
                dashArray[0] = point;
                dashArray[1] = space;
                dashArray[2] = line;
                dashArray[3] = space;
                break;
            case TYPE_POINT_POINT_LINE:
                dashArray = new float[6];
                dashArray[0] = point;
                dashArray[1] = space;
                dashArray[2] = point;
                dashArray[3] = space;
                dashArray[4] = line;
                dashArray[5] = space;
                break;
            case TYPE_LINE_LINE:
                dashArray = new float[2];
                dashArray[0] = line;
                dashArray[1] = space;
                break;
            case TYPE_POINT_POINT:
                dashArray = new float[2];
                dashArray[0] = point;
                dashArray[1] = space;
                break;
            // An unknown type leaves dashArray null, which BasicStroke draws as a solid line.
            default:
                break;
        }
        // Butt caps keep each dash exactly its array length; 10 is the miter limit and 0 the dash
        // phase.
        mBasicStroke = new BasicStroke(mLineWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dashArray, 0.0f);
    }
    
    private void updateTextAttributes(Graphics2D pG2D)
    {
        // Example: mFontSize 10 at scale 0.5 gives a font size of 20 + 1 = 21.
        double scale = getScale();

        // Create font and changed to current graphic scale
        int fontSize = ((int) (mFontSize / scale)) + 1;
        mFont = new Font(mFontName, mFontStyle, fontSize);
        
        // Calculate maximal height and width
        float Ascent = fontSize;
        float AdvanceX = 0;
        float margin = (float) (MARGIN / scale);
        
        // TextLayout throws for an empty string, and a null pG2D also ends in the catch; the
        // ascent then falls back to the font size and the advance stays 0.
        try
        {
            FontRenderContext frc = pG2D.getFontRenderContext();
            TextLayout tl = new TextLayout(mTextString, mFont, frc);        
            Ascent = tl.getAscent();
            
            // The advance is only measured for alignments above 0; offset mode (alignment 0) does
            // not need it.
            if (mTextHorizontalAlignment > TOP)
                AdvanceX = tl.getAdvance();
        }
        catch (Exception E)
        {
            // Fall back to the font size
            Ascent = fontSize;
        }     
                
        // Manual alignment
        if (mTextVerticalAlignment == TOP)
            mTextY = -margin;
        else if (mTextVerticalAlignment == MIDDLE)
            mTextY = Ascent / 2f;
        else
            mTextY = Ascent + margin;
        // Above this, TOP puts the baseline one margin on the negative y side of the line (above a
        // line drawn left to right), MIDDLE puts it half the ascent below so the text is centred
        // on the line, and any other value hangs the text one margin below; horizontal positions
        // below are measured along the line from the first point.
        switch (mTextHorizontalAlignment)
        {
            case BEGIN_OUTSIDE:
                mTextX = -(AdvanceX + margin);
                break;
            case BEGIN_INSIDE:
                mTextX = 0;
                break;
            case CENTER:
                // Example: a line of length 100 and an advance of 40 give mTextX 30, leaving 30 on
                // each side of the text.
                mTextX = ((float) Point2D.distance(mX, mY, mX2, mY2) - AdvanceX) / 2;
                break;
            case END_OUTSIDE:
                mTextX = (float) Point2D.distance(mX, mY, mX2, mY2) + margin;
                break;
            case END_INSIDE:
                mTextX = (float) Point2D.distance(mX, mY, mX2, mY2) - (AdvanceX + margin);
                break;
            default :
                // Offset mode: the offset stored by the offset overloads of setText, divided by
                // the scale.
                mTextX = (float) (mTextHorizontalOffset / scale);
        }
        // Angle in radians from the first point to the second, used by drawElement to rotate the
        // label.
        mAngle = Math.atan2(mY2 - mY, mX2 - mX);
    }      
    
    private void updateGraphicProperties(GraphicProperties pGraphicProperties)
    {
        // Design may be extra set!
        if (!mSpecialFont)
        {
            // Without a special font, the label follows whichever graphic properties screenChanged
            // or paperChanged pass in.
            mFontSize = pGraphicProperties.getFontSize();
            mFontStyle = pGraphicProperties.getFontStyle();
            mFontName = pGraphicProperties.getFontName();
        }
    }

    public boolean isErasable()
    {
        return true;
    }

    public boolean contains(double pX, double pY)
    {
        // The line is turned by the screen rotation and stored for getBoundsObject, then tested
        // against a square twice the tolerance wide, centred on the offset-corrected point; e.g.
        // tolerance 5 and point (100, 50) with zero offsets test the square from (95, 45) with
        // size 10.
        AffineTransform at = AffineTransform.getRotateInstance(mScreenRotationAngle);

        // Do not forget to rotate the drag shape, too
        mTransformedDragShape = at.createTransformedShape(mLine);

        // At least we have a real shape
        if (mTransformedDragShape.intersects(pX - mOffsetX - mSelectionTolerance, pY - mOffsetY - mSelectionTolerance, 2 * mSelectionTolerance, 2 * mSelectionTolerance))
            return true;
        return false;
    }

    public Object getBoundsObject()
    {
        // After contains has run, the rotated line is returned instead of the raw one.
        if (mTransformedDragShape != null)
            return mTransformedDragShape;
        return mLine;
    }

    public Point2D.Double drop(Point pMousePoint)
    {
        mOutboundAnchorPt = getGlueAnchorPoint(pMousePoint);

        // Remove global rotation
        if (mDragTransform == null)
            mDragTransform = AffineTransform.getRotateInstance(0);
        // Undoes the screen rotation on the glue point in place; the transform object is created
        // once and reused.
        mDragTransform.setToRotation(-mScreenRotationAngle);
        mDragTransform.transform(mOutboundAnchorPt, mOutboundAnchorPt);

        // Dividing by the scale and removing the offset gives the new first point in paper units.
        double scale = getScale();

        // First set the first point
        setX(mOutboundAnchorPt.x / scale - mOffsetX);
        setY(mOutboundAnchorPt.y / scale - mOffsetY);

        // Calculate Width and Length to apply to the new coordinates
        double width = mLine.x2 - mLine.x1;
        // The old direction vector is kept, so the line moves without changing length or angle:
        // (0,0)-(30,40) dropped at (10,10) ends at (40,50).
        double height = mLine.y2 - mLine.y1;

        // Apply to line
        mLine.x1 = mX;
        mLine.y1 = mY;
        mLine.x2 = mLine.x1 + width;
        mLine.y2 = mLine.y1 + height;
        // mX2/mY2 must follow mLine because createShape and updateTextAttributes work from them.
        mX2 = mLine.x2;
        mY2 = mLine.y2;

        // Recalculate Min max coordinates
        setMinMaxCoordinates(mLine.getBounds());

        return mOutboundAnchorPt;
    }

    public void showProperties(Frame pFrame)
    {
        // The first point stays fixed and the direction vector is scaled by newLength / oldLength;
        // a line (0,0)-(30,40) of length 50 set to 100 ends at (60,80).
        double oldLength = Point2D.distance(mLine.x1, mLine.y1, mLine.x2, mLine.y2);
        boolean changed = APropertyDialog.showDialog(pFrame, "LABEL_ELEMENT_PROPERTIES_LENGTH_MM", oldLength);
        if (changed)
        {
            double newLength = APropertyDialog.getInputOne();
            mX2 = mX + (mX2 - mX) * (newLength / oldLength);
            mY2 = mY + (mY2 - mY) * (newLength / oldLength);

            // Recalculate line
            mLine.x2 = mX2;
            mLine.y2 = mY2;
            setChanged(true);
        }
        else
            setChanged(false);
    }

    public void setLine(double pX1, double pY1, double pX2, double pY2, int pType, float pLineWidth)
    {
        mX = pX1;
        mY = pY1;
        mX2 = pX2;
        mY2 = pY2;
        mLineType = pType;
        mLineWidth = pLineWidth;
        // mLine must already exist, so createShape has to run before setLine; the new type and
        // width only show after the next updateLine.
        mLine.setLine(pX1, pY1, pX2, pY2);
        setMinMaxCoordinates(mLine.getBounds());
    }

    public int getLineType()
    {
        return mLineType;
    }

    /**
     * Like setLineWidth, this only takes effect when screenChanged or paperChanged next rebuilds
     * the stroke.
     */
    public void setLineType(int pType)
    {
        mLineType = pType;
    }

    public float getLineWidth()
    {
        return mLineWidth;
    }

    public void setLineWidth(float pWidth)
    {
        mLineWidth = pWidth;
    }
    
    public void setText(String pText, double pOffset, int pVerticalAlignment)
    {
        // Alignment 0 selects the offset branch of updateTextAttributes; a font set earlier stays
        // in force because mSpecialFont is not reset.
        mTextString = pText;
        mTextHorizontalOffset = pOffset;
        mTextVerticalAlignment = pVerticalAlignment;
        mTextHorizontalAlignment = 0;
    }
    
    public void setText(String pText, int pHorizontalAlignment, int pVerticalAlignment)
    {
        // The offset is cleared; horizontal values 3 to 7 choose a position along the line, and
        // other values fall back to the now-zero offset.
        mTextString = pText;
        mTextHorizontalAlignment = pHorizontalAlignment;
        mTextVerticalAlignment = pVerticalAlignment;
        mTextHorizontalOffset = 0;
    }
    
    public void setText(String pText, Font pFont, double pOffset, int pVerticalAlignment)
    {
        mTextString = pText;
        mTextHorizontalOffset = pOffset;
        mTextVerticalAlignment = pVerticalAlignment;
        // Marks the font as fixed so that later graphic property updates leave it alone.
        mSpecialFont = true;
        mFontSize = pFont.getSize();
        mFontStyle = pFont.getStyle();
        mFontName = pFont.getName();
        mTextHorizontalAlignment = 0;
    }
    
    public void setText(String pText, Font pFont, int pHorizontalAlignment, int pVerticalAlignment)
    {
        mTextString = pText;
        mTextHorizontalAlignment = pHorizontalAlignment;
        mTextVerticalAlignment = pVerticalAlignment;
        mSpecialFont = true;
        mFontSize = pFont.getSize();
        mFontStyle = pFont.getStyle();
        mFontName = pFont.getName();
        mTextHorizontalOffset = 0;
    }
    
    public String toString()
    {
        // The length is truncated to whole millimetres; before createShape only the label is
        // returned.
        String textString = ATextResource.getText("INFORMATION_LENGTH");
        if (mLine != null)
            textString += (int) Point2D.distance(mLine.x1, mLine.y1, mLine.x2, mLine.y2) + " mm";
        return textString;
    }
}
