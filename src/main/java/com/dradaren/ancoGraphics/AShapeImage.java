/*
 * Places a bitmap on the drawing as a movable, resizable element anchored at a point. The bitmap
 * comes either from a file found next to a named class or from a BufferedImage handed in. A
 * handed-in image is kept as an ImageIcon so it survives serialization, and createShape turns
 * either source back into mImage. paperChanged, which screenChanged also uses, converts the stored
 * size and anchor into the scaled drawing rectangle mTmpX/mTmpY/mTmpWidth/mTmpHeight and
 * mImageBounds. drawElement, contains and getBoundsObject read those values, so one of the two
 * updates must run after createShape before the element is drawn or hit-tested.
 */
package com.dradaren.ancoGraphics;

import ch.aliter.jALib.ATextResource;

import com.dradaren.ancoGraphics.gui.APropertyDialog;

import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class AShapeImage extends ADefaultGraphicElement
{
    static final long serialVersionUID = -5953928410745069022L;
    // Settings
    private int mWidth, mHeight;
    /**
     * Read by paperChanged: 2 puts the left edge at mX and 4 puts the right edge there; any other
     * value centres the image on mX.
     */
    private int mHorizontalAlignment = 0;                                                           // Alignment to anchor point (Default: centered)
    /**
     * Read by paperChanged: 1 puts the top edge at mY and 3 puts the bottom edge there; any other
     * value centres the image on mY.
     */
    private int mVerticalAlignment = 0;                                                             // Alignment to anchor point (Default: centered)

    // Image is referenced by resource class and file name
    private String mResourceClassName;
    private String mImageFileName;                                                                  // File name relative to the resource class
    // or passed in directly and kept as icon, which stores its pixels
    private ImageIcon mImageIcon = null;

    /**
     * Only paperChanged and drawHelpLines read it; whenever it is not MOUSE_POINTER_CENTER,
     * paperChanged shifts the stored point by half the scaled size and resets it.
     */
    private int mAnchorLocation = MOUSE_POINTER_CENTER;                                                                // Anchor to center (Default)

    // Transient
    private transient Rectangle2D.Double mImageBounds = null;
    private transient BufferedImage mBufferedImage = null;
    private transient Image mImage = null;
    /**
     * Drawing rectangle in the current scale, filled by paperChanged and drop and read by
     * drawElement.
     */
    private transient int mTmpX, mTmpY, mTmpWidth, mTmpHeight;
    private transient MediaTracker mMediaTracker = null;
    /**
     * Set when loading fails, so later createShape calls skip the lookup and leave mImage null.
     */
    private transient boolean mImageNotFound = false;

    // Constructors
    public AShapeImage(double pX, double pY, int pWidth, int pHeight, String pResourceClassName, String pImageFileName)
    {
        // Nothing is loaded here; createShape resolves the class name and file when the element is
        // built.
        mX = pX;
        mY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
        mResourceClassName = pResourceClassName;
        mImageFileName = pImageFileName;
        setMovable(true);
        setResizeable(true);
        setKey("__IMAG__");
        setLayer(LAYER_MEDIUM);
    }

    /**
     * The given image is used as is and kept as icon for saving; no resource lookup happens and
     * mResourceClassName stays null.
     */
    public AShapeImage(double pX, double pY, int pWidth, int pHeight, BufferedImage pBufferedImage)
    {
        mX = pX;
        mY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
        mBufferedImage = pBufferedImage;
        // Only the icon is serialized because mBufferedImage is transient; createShape rebuilds
        // the bitmap from it.
        mImageIcon = new ImageIcon(pBufferedImage);
        setMovable(true);
        setResizeable(true);
        setKey("__IMAG__");
        setLayer(LAYER_MEDIUM);
    }

    public void createShape()
    {
        super.createShape();
        if (mImageNotFound)
            return;

        if (mBufferedImage == null && mImageIcon != null)
        {
            // A passed-in image comes back from its icon after loading
            mBufferedImage = new BufferedImage(mImageIcon.getIconWidth(), mImageIcon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
            // Painting the icon onto an ARGB image of the same size copies its pixels and keeps
            // transparency.
            mImageIcon.paintIcon(null, mBufferedImage.getGraphics(), 0, 0);
        }
        if (mBufferedImage == null)
        {
            try
            {               
                // Any failure, such as an unknown class or a file getResource cannot find (a null
                // URL makes ImageIO.read throw), lands in the catch block below.
                Class resourceClass = Class.forName(mResourceClassName);
                URL imageUrl = resourceClass.getResource(mImageFileName);
                mBufferedImage = ImageIO.read(imageUrl);
            }
            catch (Exception ex)
            {
                mImageNotFound = true;
                System.out.println("Image exception:" + ex.getMessage() + " image=" + mResourceClassName + "." + mImageFileName);
                ex.printStackTrace(System.out); 
                return;
            }

            // Wait for the image to load
            mMediaTracker = getMediaTracker();
            // getMediaTracker may return null, and then the wait is skipped; an interrupt simply
            // ends the wait.
            if (mMediaTracker != null)
            {
                mMediaTracker.addImage(mBufferedImage, 0);
                try
                {
                    mMediaTracker.waitForAll();
                }
                catch (InterruptedException e)
                {
                }
            }
        }
        mImage = mBufferedImage;
        // Stays empty until paperChanged or screenChanged fills in the scaled rectangle.
        mImageBounds = new Rectangle2D.Double();
        setMinMaxCoordinates(mImageBounds);
    }

    protected void screenChanged(Graphics2D pG2D)
    {
        // Screen output uses exactly the paper calculation, and nothing in it reads pG2D, which is
        // why showProperties can pass null.
        paperChanged(pG2D);
    }

    protected void paperChanged(Graphics2D pG2D)
    {
        // Example with scale 0.5, mWidth 100 and mX 50: mTmpWidth is 200 and mX/scale is 100, so
        // mTmpX becomes 100 for alignment 2, -100 for alignment 4 and 0 when centred.
        double scale = getScale();

        // Calculate all coordinates in current graphic system
        mTmpWidth = (int) (mWidth / scale);
        mTmpHeight = (int) (mHeight / scale);

        // Align X with existing point
        if (mHorizontalAlignment == 2)
            mTmpX = (int) (mX / scale);
        else if (mHorizontalAlignment == 4)
            mTmpX = (int) (mX / scale) - mTmpWidth;
        else
        {
            // A non-centre anchor is converted once: the stored point moves by half the scaled
            // size and the anchor becomes centre, so later runs use the plain centred formula.
            if (mAnchorLocation != MOUSE_POINTER_CENTER)
            {
                mAnchorLocation = MOUSE_POINTER_CENTER;
                mX += mTmpWidth / 2.0;
            }
            mTmpX = (int) ((mX / scale) - (mTmpWidth / 2.0));
        }
        // Align Y with existing point
        if (mVerticalAlignment == 3)
            mTmpY = (int) (mY / scale) - mTmpHeight;
        else if (mVerticalAlignment == 1)
            mTmpY = (int) (mY / scale);
        else
        {
            if (mAnchorLocation != MOUSE_POINTER_CENTER)
            {
                mAnchorLocation = MOUSE_POINTER_CENTER;
                mY += mTmpHeight / 2.0;
            }
            mTmpY = (int) ((mY / scale) - (mTmpHeight / 2.0));
        }

        // mImageBounds is still null if createShape stopped on a failed load, so it is created
        // here.
        if (mImageBounds == null)
            mImageBounds = new Rectangle2D.Double(mTmpX, mTmpY, mTmpWidth, mTmpHeight);
        else
            mImageBounds.setRect(mTmpX, mTmpY, mTmpWidth, mTmpHeight);
        setMinMaxCoordinates(mImageBounds);
    }

    public void drawElement(Graphics2D pG2D)
    {
        // The bitmap is stretched into the rectangle from the last paperChanged or drop, whatever
        // its natural size.
        pG2D.drawImage(mImage, mTmpX, mTmpY, mTmpWidth, mTmpHeight, null);
        if (isSelected())
        {
            drawSelectedElement(mImageBounds.getBounds(), pG2D);
        }
    }

    public boolean isErasable()
    {
        return true;
    }

    public void setHorizontalAlignment(int pAlignValue)
    {
        mHorizontalAlignment = pAlignValue;
    }
    
    public void setVerticalAlignment(int pAlignValue)
    {
        mVerticalAlignment = pAlignValue;
    }

    public boolean contains(double pX, double pY)
    {
        // Offsets are removed so the point is compared in the same frame as mImageBounds; no
        // screen rotation is applied here.
        return mImageBounds.contains(pX - mOffsetX, pY - mOffsetY);
    }

    public Object getBoundsObject()
    {
        return mImageBounds.getBounds();
    }

    protected void drawHelpLines(Graphics2D g2D)
    {
        // The inherited drawHelpLines reads mMousePointerLocation, so it is set to the image
        // anchor first.
        mMousePointerLocation = mAnchorLocation;
        super.drawHelpLines(g2D);
    }

    public Point2D.Double drop(Point pMousePoint)
    {
        mOutboundAnchorPt = getGlueAnchorPoint(pMousePoint);

        double scale = getScale();
        // Calculate coordinates in paper system
        setX((mOutboundAnchorPt.x / scale - mOffsetX) + (mTmpWidth / 2.0));
        setY((mOutboundAnchorPt.y / scale - mOffsetY) + (mTmpHeight / 2.0));

        // The rectangle is rebuilt with the centred formula regardless of the alignment settings.
        mTmpX = (int) ((mX / scale) - (mTmpWidth / 2.0));
        mTmpY = (int) ((mY / scale) - (mTmpHeight / 2.0));
        mImageBounds.setRect(mTmpX, mTmpY, mTmpWidth, mTmpHeight);
        setMinMaxCoordinates(mImageBounds);

        return mOutboundAnchorPt;
    }

    public void showProperties(Frame pFrame)
    {
        boolean changed = APropertyDialog.showDialog(pFrame, "LABEL_ELEMENT_PROPERTIES_WIDTH", mWidth, "LABEL_ELEMENT_PROPERTIES_HEIGHT", mHeight);
        if (changed)
        {
            // Fractional input is truncated to whole pixels, and screenChanged(null) then
            // recomputes the scaled rectangle.
            mWidth = (int) APropertyDialog.getInputOne();
            mHeight = (int) APropertyDialog.getInputTwo();
            // Recalculate
            screenChanged(null);
            setChanged(true);
        }
        else
            setChanged(false);
    }

    public String toString()
    {
        // Reports the stored size, not the scaled drawing size.
        return ATextResource.getText("INFORMATION_WIDTH") + mWidth + " pixel,  " + ATextResource.getText("INFORMATION_HEIGHT") + mHeight + " pixel";
    }
}
