/*
 * Turns an outline shape into an image of the positive and negative tension areas drawn around it.
 * initialise splits the outline from setPathUI into PathSegment entries. Each entry holds a base
 * point, its length, a direction from the subclass's getAngle and a shared base tension, and the
 * subclasses then fill in each segment's moment tensions through addTcdMdx and addTcdMdy.
 * buildAreaTcd moves every base point along its direction by the scaled sum of its tensions, so
 * mPathUI traces the outline and mPathTcd the offset curve, while mPathOpenings collects gaps to
 * leave out. The areas between the two curves are filled into a bitmap that is handed to the draw
 * list's tension shape, and reset makes the next build split the outline again.
 */
package com.dradaren.anco2002.geom;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGraphics.ADrawList;
import com.dradaren.anco2002.AGraphics.AShapeTension;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.layer.ALayerTension;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;
import java.util.ArrayList;
import java.util.List;

public abstract class A_TensionForm
        implements ADefines {
    /**
     * These bound the subclasses' iteration: at most this many passes, stopping once the relative
     * moment error is within 0.01, that is 1%.
     */
    protected int MAX_LOOPS = 10;
    protected double PRECISION = 0.01;

    private static final Color POS_SHAPE_COLOR = new Color(
            COLOR_LAYER_TENSION.getRed(),
            COLOR_LAYER_TENSION.getGreen(),
            COLOR_LAYER_TENSION.getBlue());
    /**
     * Each component is 80 below the layer colour, so negative areas draw darker; a component
     * below 80 would make the Color constructor throw when the class loads.
     */
    private static final Color NEG_SHAPE_COLOR = new Color(
            COLOR_LAYER_TENSION.getRed() - 80,
            COLOR_LAYER_TENSION.getGreen() - 80,
            COLOR_LAYER_TENSION.getBlue() - 80);

    protected APosition mPosition;
    protected double mMdx;
    protected double mMdy;
    private Point2D.Float mBorderPointRight;
    private Point2D.Float mBorderPointLeft;
    /**
     * Bounding box of all base and offset points, widened by addPointToPath and used to size and
     * place the rendered image.
     */
    private double mMinX = Double.MAX_VALUE;
    private double mMaxX = Double.MIN_VALUE;
    private double mMinY = Double.MAX_VALUE;
    private double mMaxY = Double.MIN_VALUE;
    /**
     * Base tension shared by every segment; mScale below converts tensions into drawing units.
     */
    private double mTcdVd;
    private Shape mShapeUI;

    /**
     * Cleared by initialise and delete and appended to by addPointToPath.
     */
    private GeneralPath mPathTcd;
    private GeneralPath mPathUI;
    private GeneralPath mPathOpenings;
    private double mScale;

    protected List<PathSegment> mSegments;
    protected float mPathLength;
    /**
     * Stays false until initialise completes; reset clears it so the next buildAreaTcd rebuilds
     * the segments from mShapeUI.
     */
    private boolean initialised;

    public A_TensionForm() {
        mPathTcd = new GeneralPath(GeneralPath.WIND_NON_ZERO, 720);
        mPathUI = new GeneralPath(GeneralPath.WIND_NON_ZERO, 720);
        mPathOpenings = new GeneralPath(GeneralPath.WIND_NON_ZERO, 720);
    }

    public void setMdx(double pMdx) {
        this.mMdx = pMdx;
    }

    public void setMdy(double pMdy) {
        this.mMdy = pMdy;
    }

    public void setBorderPointRight(Point2D.Float pBorderPointRight) {
        this.mBorderPointRight = pBorderPointRight;
    }

    public void setBorderPointLeft(Point2D.Float pBorderPointLeft) {
        this.mBorderPointLeft = pBorderPointLeft;
    }

    public Shape getPathUI() {
        return mShapeUI;
    }

    public void setPathUI(Shape shapeUI) {
        mShapeUI = shapeUI;
    }

    public void setPosition(APosition pPosition) {
        this.mPosition = pPosition;
    }

    /**
     * Zeroes the x-moment tension of every segment so that a vanished moment leaves no old offset
     * behind; mSegments must already exist.
     */
    protected void clearTcdMdx() {
        for (int ii = 0; ii < mSegments.size(); ii++) {
            (mSegments.get(ii)).mTcdMdx = 0;
        }
    }

    protected void clearTcdMdy() {
        for (int ii = 0; ii < mSegments.size(); ii++) {
            (mSegments.get(ii)).mTcdMdy = 0;
        }
    }

    public void delete() {
        if (mSegments != null) {
            for (int ii = 0; ii < mSegments.size(); ii++) {
                PathSegment ps = mSegments.get(ii);
                ps = null;
            }
            mSegments.clear();
        }
        mPathTcd.reset();
        mPathUI.reset();
        mPathOpenings.reset();
    }

    /**
     * reset: forces a new initialisation and refreshes the tension shape
     */
    public void reset() {
        // The border points are dropped, so they must be set again before the next build if border
        // closing is wanted.
        mBorderPointRight = null;
        mBorderPointLeft = null;
        initialised = false;
        // When no position is set there is no shape and nothing is refreshed.
        AShapeTension shape = getShape();
        if (shape != null) {
            shape.setVisible(ALayerTension.isVisible());
            shape.refresh();
        }
    }

    /**
     * Returns null when no position has been set, in which case buildAreaTcd does nothing.
     */
    private AShapeTension getShape() {
        if (mPosition != null) {
            ADrawList dl = mPosition.getDrawList();
            return dl.addShapeTension();
        }
        return null;
    }

    protected abstract double getAngle(float x, float y);

    protected abstract void columnInit();

    /**
     * Floating-point division, so a zero divisor yields infinity or NaN instead of an exception;
     * e.g. QR 500, Ured 2, HM 250 gives 500000 / 500 = 1000.
     */
    private double calculateTcdVd() {
        return (mPosition.getQR() * 1000.0) / (mPosition.getUred() * mPosition.getHM());
    }

    protected abstract double addTcdMdx() throws Exception;

    protected abstract double addTcdMdy() throws Exception;

    private void initialise() {
        // Subclass setup runs before the outline is split into segments.
        columnInit();
        mPathLength = 0;

        mTcdVd = calculateTcdVd();
        // The scale makes the base tension alone offset each point by QR/10: QR 500 with mTcdVd
        // 1000 gives mScale 0.05 and an offset of 50; a NaN or non-positive tension falls back to
        // 1.
        if (mTcdVd > 0) {
            mScale = mPosition.getQR() / (10.0 * mTcdVd);
        }
        else {
            mScale = 1;
        }

        mPathTcd.reset();
        mPathUI.reset();
        mPathOpenings.reset();
        if (mSegments != null) {
            for (int ii = 0; ii < mSegments.size(); ii++) {
                PathSegment seg = mSegments.get(ii);
                seg = null;
            }
            mSegments.clear();
        }
        else {
            mSegments = new ArrayList<PathSegment>(720);
        }

        PathIterator pi = mShapeUI.getPathIterator(new AffineTransform());
        // Counts every iterator step, skipped ones included, so the first segment gets index 0 and
        // each index matches its step in the source path.
        int origIndex = -1;
        float lastMoveX = 0;
        float lastMoveY = 0;
        float currentX = 0;
        float currentY = 0;
        // diese Koordinaten müssen 6 Zellen besitzen
        float[] coords = new float[6];
        int segType = 0;
        double angle = 0;

        while (!pi.isDone()) {
            origIndex++;
            segType = pi.currentSegment(coords);
            switch (segType) {
            case PathIterator.SEG_CLOSE:
                // SEG_CLOSE returns no coordinates, so coords still holds the previous segment's
                // point and the angle is computed from that point.
                angle = getAngle(coords[0], coords[1]);
                float closeLength = (float) (Point2D.distance(currentX,
                        currentY,
                        lastMoveX,
                        lastMoveY));
                mPathLength += closeLength;
                // the closing segment is stored as a line back to the last move point
                mSegments.add(
                        new PathSegment(PathIterator.SEG_LINETO,
                                lastMoveX,
                                lastMoveY,
                                mTcdVd,
                                closeLength,
                                angle,
                                origIndex));
                // After a close the current point goes back to the start of the subpath, as
                // PathIterator defines it.
                currentX = lastMoveX;
                currentY = lastMoveY;
                pi.next();
                break;
            case PathIterator.SEG_LINETO:
                angle = getAngle(coords[0], coords[1]);
                float length = (float) (Point2D.distance(currentX,
                        currentY,
                        coords[0],
                        coords[1]));
                mPathLength += length;
                mSegments.add(
                        new PathSegment(segType,
                                coords[0],
                                coords[1],
                                mTcdVd,
                                length,
                                angle,
                                origIndex));
                currentX = coords[0];
                currentY = coords[1];
                pi.next();
                break;
            case PathIterator.SEG_MOVETO:
                angle = getAngle(coords[0], coords[1]);
                // A move adds no length; it starts a subpath and becomes the point the next close
                // returns to.
                mSegments.add(
                        new PathSegment(segType,
                                coords[0],
                                coords[1],
                                mTcdVd,
                                0, angle, origIndex));
                currentX = coords[0];
                currentY = coords[1];
                lastMoveX = currentX;
                lastMoveY = currentY;
                pi.next();
                break;
            // Quad and cubic segments are not handled and are skipped.
            default:
                // The segment is dropped and iteration goes on; the exception only prints its
                // stack trace.
                Exception ex = new Exception("Invalid path segment type: " + segType);
                ex.printStackTrace();
                pi.next();
                break;
            } // switch
        } // while


        initialised = true;
    } // initialise

    /**
     * buildAreaTcd: builds the tension paths and renders the positive and
     * negative tension areas into the shape image
     */
    public void buildAreaTcd() {
        AShapeTension shape = getShape();
        if (shape == null) {
            return;
        }

        if (!initialised) {
            initialise();
        }

        double tcdTot = mTcdVd;
        try {
            // Each call writes per-segment moment tensions; if either throws, the bounds are
            // zeroed and the image cleared.
            tcdTot += addTcdMdx();
        }
        catch (Exception ex) {
            System.out.println("Exception: " + ex.getMessage());
            mMinX = 0;
            mMaxX = 0;
            mMinY = 0;
            mMaxY = 0;
            shape.setImage(null);
            return;
        }
        try {
            tcdTot += addTcdMdy();
        }
        catch (Exception ex) {
            System.out.println("Exception: " + ex.getMessage());
            mMinX = 0;
            mMaxX = 0;
            mMinY = 0;
            mMaxY = 0;
            shape.setImage(null);
            return;
        }

        // The bounds restart here so addPointToPath widens them from the current points only.
        mMinX = Double.MAX_VALUE;
        mMaxX = Double.MIN_VALUE;
        mMinY = Double.MAX_VALUE;
        mMaxY = Double.MIN_VALUE;

        // The first segment gets no predecessor, so a leading move starts both paths with moveTo;
        // an empty list makes get(0) throw.
        PathSegment firstSeg = mSegments.get(0);
        firstSeg.addPointToPath(null);

        PathSegment otherSeg = null;
        int segCount = mSegments.size();
        // Each later segment gets its predecessor so that a move can bridge a border or record an
        // opening.
        for (int ii = 1; ii < segCount; ii++) {
            otherSeg = mSegments.get(ii);
            otherSeg.addPointToPath(mSegments.get(ii - 1));
        }
        // otherSeg stays null only for a one-segment list, which then gets no closing check.
        if (otherSeg != null) {
            otherSeg.closePath(firstSeg);
        }

        if (shape != null) {
            shape.setMinMaxX((int)mMinX, (int)mMaxX);
            shape.setMinMaxY((int)mMinY, (int)mMaxY);

            Area uiArea = new Area(mPathUI);
            Area tcdArea = new Area(mPathTcd);
            Area openingArea = new Area(mPathOpenings);

            // Positive area lies inside the offset curve but outside the outline, negative area
            // the reverse; openings are cut from both.
            Area posTcdArea = new Area(mPathTcd);
            posTcdArea.subtract(uiArea);
            posTcdArea.subtract(openingArea);

            Area negTcdArea = new Area(mPathUI);
            negTcdArea.subtract(tcdArea);
            negTcdArea.subtract(openingArea);
            try {
                // The sum of absolute bounds equals max minus min when the box spans zero: minX
                // -120 and maxX 80 give 200.
                int width = (int) (Math.abs(mMinX) + Math.abs(mMaxX));
                int height = (int) (Math.abs(mMinY) + Math.abs(mMaxY));
                Color background = Color.white;
                BufferedImage bufferedImage = new BufferedImage(width,
                        height,
                        BufferedImage.TYPE_INT_ARGB);
                Graphics2D g2 = bufferedImage.createGraphics();

                g2.setColor(background);
                g2.fillRect(0, 0, width, height);
                // Shifts drawing so (mMinX, mMinY) lands on the image origin.
                g2.translate(-mMinX, -mMinY);
                g2.setColor(POS_SHAPE_COLOR);
                g2.fill(posTcdArea);
                g2.setColor(NEG_SHAPE_COLOR);
                g2.fill(negTcdArea);
                g2.translate(mMinX, mMinY);
                g2.dispose();

                // The white background becomes fully transparent and the filled areas
                // semi-transparent.
                Image offscreen = makeColorTransparent(bufferedImage, background);
                shape.setImage(offscreen);
            }
            catch (OutOfMemoryError ome) {
                System.gc();
                shape.setImage(null);
            }
            catch (Exception ex) {
                shape.setImage(null);
            }
        } // if

    } // buildAreaTcd()


    /**
     * Pixels whose RGB equals the given colour, ignoring alpha, get alpha 0; every other pixel
     * keeps its RGB with alpha masked by 0x77, i.e. 119 of 255 for opaque pixels.
     */
    public Image makeColorTransparent(BufferedImage image, final Color color) {
        ImageFilter filter = new RGBImageFilter() {
            public int markerRGB = color.getRGB() | 0xFF000000;

            public final int filterRGB(int x, int y, int rgb) {
                if ( (rgb | 0xFF000000) == markerRGB) {
                    // Mark the alpha bits as zero - transparent
                    return 0x00FFFFFF & rgb;
                } else {
                    // semi-transparent
                    return 0x77FFFFFF & rgb;
                }
            }
        };

        ImageProducer ip = new FilteredImageSource(image.getSource(), filter);
        return Toolkit.getDefaultToolkit().createImage(ip);
    }


    /**
     * Holds one outline step: base point mX0/mY0 from the outline, offset point mX1/mY1 computed
     * by addPointToPath, and three tensions whose sum sets the offset; it writes into the outer
     * object's paths and bounds.
     */
    protected class PathSegment {
        protected final int mSegType;
        protected float mX0;
        protected float mY0;
        protected double mX1;
        protected double mY1;
        protected float mLength;
        protected double mAngle;
        protected int mIndex;
        protected double mTcdVd;
        protected double mTcdMdx;
        protected double mTcdMdy;

        PathSegment(int segType,
                float x,
                float y,
                double tcdVd,
                float len,
                double angle,
                int idx) {
            this.mSegType = segType;
            this.mX0 = x;
            this.mY0 = y;
            this.mTcdVd = tcdVd;
            this.mLength = len;
            this.mAngle = angle;
            this.mIndex = idx;
        }

        public void addPointToPath(PathSegment pLastSegment) {
            // e.g. tensions 1000 + 200 - 100 = 1100 at mScale 0.05 give 55 units along mAngle; a
            // negative sum moves the point the opposite way.
            double len = (mTcdVd + mTcdMdx + mTcdMdy) * mScale;
            mX1 = mX0 + len * Math.cos(mAngle);
            mY1 = mY0 + len * Math.sin(mAngle);
            // For these positions the offset y may not go below -(Beff/2 + RB): Beff 300 and RB 50
            // give -200.
            if (mPosition.getLage().equals("LAGE_RAND") ||
                    mPosition.getLage().equals("LAGE_ECK")) {
                // keep y inside the border
                int limitB = -( (mPosition.getBeff() / 2) + mPosition.getRB());
                if (mY1 < limitB) {
                    mY1 = limitB;
                }
            }
            if (mPosition.getLage().equals("LAGE_ECK")) {
                // keep x inside the border
                int limitD = -( (mPosition.getDeff() / 2) + mPosition.getRD());
                if (mX1 < limitD) {
                    mX1 = limitD;
                }
            }

            // Each bound is widened by whichever of base and offset point lies further out.
            mMinX = mX1 < mX0 ? Math.min(mMinX, mX1) : Math.min(mMinX, mX0);
            mMaxX = mX1 > mX0 ? Math.max(mMaxX, mX1) : Math.max(mMaxX, mX0);
            mMinY = mY1 < mY0 ? Math.min(mMinY, mY1) : Math.min(mMinY, mY0);
            mMaxY = mY1 > mY0 ? Math.max(mMaxY, mY1) : Math.max(mMaxY, mY0);

            switch (mSegType) {
            case PathIterator.SEG_CLOSE:
                mPathUI.closePath();
                mPathTcd.closePath();
                break;
            case PathIterator.SEG_LINETO:
                if (pLastSegment.getSegType() == PathIterator.SEG_MOVETO) {
                }
                // The outline path follows base points and the tension path offset points, in the
                // same order.
                mPathUI.lineTo(mX0, mY0);
                mPathTcd.lineTo(mX1, mY1);
                break;
            case PathIterator.SEG_MOVETO:
                if (pLastSegment == null) {
                    mPathUI.moveTo(mX0, mY0);
                    mPathTcd.moveTo(mX1, mY1);
                    break;
                }
                if (pLastSegment.getSegType() == PathIterator.SEG_LINETO) {
                    // When this move starts within 2 units of the right border point in x, the gap
                    // is closed along the border instead of being recorded as an opening.
                    if (mBorderPointRight != null && Math.abs(mBorderPointRight.x - mX0) < 2) {
                        // close border
                        mPathUI.lineTo(pLastSegment.mX1, pLastSegment.mY0);
                        mPathUI.lineTo(pLastSegment.mX1, mY1);
                        mPathUI.lineTo(mX0, mY1);
                        mPathTcd.lineTo(pLastSegment.mX1, mY1);
                    }
                    else {
                        // Otherwise the quadrilateral between the previous segment's base/offset
                        // points and this segment's is added to openings, so the gap is cut from
                        // both areas.
                        mPathOpenings.moveTo(pLastSegment.mX0, pLastSegment.mY0);
                        mPathOpenings.lineTo(mX0, mY0);
                        mPathOpenings.lineTo(mX1, mY1);
                        mPathOpenings.lineTo(pLastSegment.mX1, pLastSegment.mY1);
                        mPathOpenings.closePath();
                    }
                }
                // lineTo instead of moveTo keeps each path one connected subpath across moves.
                mPathUI.lineTo(mX0, mY0);
                mPathTcd.lineTo(mX1, mY1);
                break;
            default:
                break;
            } // switch
        }

        public void closePath(PathSegment pFirstSegment) {
            // If the last base point differs from the first by more than 0.1 in either axis, the
            // wedge between them is recorded as an opening.
            if (Math.abs(mX0 - pFirstSegment.mX0) > 0.1 ||
                    Math.abs(mY0 - pFirstSegment.mY0) > 0.1) {
                // open path
                mPathOpenings.moveTo(pFirstSegment.mX0, pFirstSegment.mY0);
                mPathOpenings.lineTo(pFirstSegment.mX1, pFirstSegment.mY1);
                mPathOpenings.lineTo(mX1, mY1);
                mPathOpenings.lineTo(mX0, mY0);
                mPathOpenings.closePath();
            }
        }

        public int getSegType() {
            return mSegType;
        }

        public float getX() {
            return mX0;
        }

        public void setX(float v) {
            mX0 = v;
        }

        public float getY() {
            return mY0;
        }

        public void setY(float v) {
            mY0 = v;
        }

        public float getLength() {
            return mLength;
        }

        public void setLength(float v) {
            mLength = v;
        }

        public int getIndex() {
            return mIndex;
        }

        public void setIndex(int v) {
            mIndex = v;
        }
    } // class PathSegment
}
