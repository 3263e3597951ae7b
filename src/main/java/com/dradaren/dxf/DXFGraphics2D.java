package com.dradaren.dxf;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.io.FileNotFoundException;
import java.text.AttributedCharacterIterator;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Graphics2D that writes what is drawn into a DXF file through DXFWriter. Elements check for it
 * by its exact class name (ADefaultGraphicElement.isOutputDXF).
 * <p>
 * The current transform is applied to every coordinate, and Y is negated on the way out (screen Y
 * grows downward, DXF Y upward); DXFWriter's own offsets (DXFWriter.translate) are not used.
 * What is written:
 * <ul>
 * <li>drawLine, draw(Line2D): LINE</li>
 * <li>draw/fill of rectangles, polygons, polylines and general paths: one POLYLINE (with VERTEX
 * entries and SEQEND) per sub-path, closed flag set for closed sub-paths; a sub-path of two
 * points is a LINE. Curves are flattened.</li>
 * <li>ovals/Ellipse2D: CIRCLE when round, else ELLIPSE; Arc2D (circular): ARC, plus LINE for the
 * chord or the two radii of CHORD and PIE arcs; a full arc is a CIRCLE</li>
 * <li>round rectangles with equal corners: 4 LINE + 4 ARC</li>
 * <li>drawString: TEXT at the baseline start, height = font size, angle of the baseline</li>
 * </ul>
 * Circles, ellipses, arcs and round rectangles are written as such only while the transform keeps
 * angles (no non-uniform scale or shear; round rectangles also no rotation); otherwise they are
 * flattened into a POLYLINE. fill writes the outline like draw (DXF has no fill here), and an
 * outline identical to one already written to the file (same coordinates and line type) is
 * skipped, so the usual fill-then-draw of the same shape gives one entity. A stroke with a dash
 * array gives line type DASHED, any other CONTINUOUS. Colours, images, glyph vectors, composites
 * and the clip do not change the output.
 * <p>
 * DXFWriter keeps static state, so one file is written at a time; copies made by create() write
 * into the same file.
 */
public class DXFGraphics2D extends Graphics2D {

    private static final String LINE_TYPE_CONTINUOUS = "CONTINUOUS";
    private static final String LINE_TYPE_DASHED = "DASHED";
    private static final String DEFAULT_LAYER = "0";
    /** Maximum distance of the flattened line segments from a curve, in drawing units. */
    private static final double FLATNESS = 0.05;
    /**
     * A relative tolerance: every use scales it by the size or squared length being compared.
     */
    private static final double EPSILON = 1e-9;

    /** Used only for font metrics and the device configuration. */
    private static final Graphics2D METRICS_GRAPHICS =
        new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();

    /** Keys of the outlines written to the current file; shared with the copies. */
    private final Set<String> mWrittenShapes;

    private AffineTransform mTransform = new AffineTransform();
    private Color mColor = Color.black;
    private Paint mPaint = Color.black;
    private Color mBackground = Color.white;
    private Stroke mStroke = new BasicStroke();
    private Font mFont = new Font(Font.SANS_SERIF, Font.PLAIN, 12);
    private Composite mComposite = AlphaComposite.SrcOver;
    private RenderingHints mHints = new RenderingHints(null);
    /** Clip in device space, null = no clip. Stored only; the output is not clipped. */
    private Shape mClip = null;

    /**
     * Opens the DXF file (DXFWriter.init). A layer name set before with DXFWriter.setLayerName is
     * kept; when none (or an empty one) is set, layer "0" is used.
     */
    public DXFGraphics2D(String pFileName) throws FileNotFoundException {
        DXFWriter.init(pFileName);
        String layerName = DXFWriter.getLayerName();
        if (layerName == null || layerName.length() == 0) {
            // A null or empty layer name is replaced by "0"; any other name stays.
            DXFWriter.setLayerName(DEFAULT_LAYER);
        }
        DXFWriter.setLineTypeName(LINE_TYPE_CONTINUOUS);
        mWrittenShapes = new HashSet<String>();
    }

    private DXFGraphics2D(DXFGraphics2D pSource) {
        // The shape set is shared while transform and hints are copied, so transforming or hinting
        // a copy leaves the source unchanged.
        mWrittenShapes = pSource.mWrittenShapes;
        mTransform = new AffineTransform(pSource.mTransform);
        mColor = pSource.mColor;
        mPaint = pSource.mPaint;
        mBackground = pSource.mBackground;
        mStroke = pSource.mStroke;
        mFont = pSource.mFont;
        mComposite = pSource.mComposite;
        mHints = (RenderingHints) pSource.mHints.clone();
        mClip = pSource.mClip;
    }

    /**
     * Ends the ENTITIES section and closes the file (DXFWriter.close); throws when a write failed.
     */
    public void close() throws DXFGraphics2DIOException {
        DXFWriter.close();
    }

    /**
     * Resets the transform to the identity, so the next drawing starts at the origin again.
     */
    public void clearTransform() {
        // This changes the transform in place; copies made by create() keep their own transform.
        mTransform.setToIdentity();
    }

    // ------------------------------------------------------------------ writing

    private String lineType() {
        if (mStroke instanceof BasicStroke) {
            float[] dash = ((BasicStroke) mStroke).getDashArray();
            if (dash != null && dash.length > 0) {
                return LINE_TYPE_DASHED;
            }
        }
        return LINE_TYPE_CONTINUOUS;
    }

    /** DXF Y from device Y; adding 0.0 avoids writing -0.0. */
    private static double dxfY(double pY) {
        // For pY = 0.0, -pY is -0.0; adding 0.0 turns it into 0.0.
        return -pY + 0.0;
    }

    private Point2D toDevice(double pX, double pY) {
        return mTransform.transform(new Point2D.Double(pX, pY), null);
    }

    /**
     * True when the transform keeps angles: its columns are orthogonal and of equal length.
     */
    private boolean isConformal() {
        double a = mTransform.getScaleX();
        double b = mTransform.getShearY();
        double c = mTransform.getShearX();
        double d = mTransform.getScaleY();
        double lengthSq1 = a * a + b * b;
        double lengthSq2 = c * c + d * d;
        double tolerance = EPSILON * Math.max(1.0, Math.max(lengthSq1, lengthSq2));
        // Example: a 90° rotation with scale 2 has columns (0,2) and (-2,0), dot product 0 and
        // squared lengths 4 and 4, so it is conformal. scale(2,1) gives squared lengths 4 and 1,
        // so it is not. A zero first column counts as non-conformal.
        return lengthSq1 > 0 && Math.abs(a * c + b * d) <= tolerance && Math.abs(lengthSq1 - lengthSq2) <= tolerance;
    }

    private double uniformScale() {
        // This equals the scale factor only for a conformal transform. Example: scale 2 with any
        // rotation gives det 4 and a result of 2. The callers check isConformal first.
        return Math.sqrt(Math.abs(mTransform.getDeterminant()));
    }

    private String shapeKey(Shape pShape) {
        // The line type leads the key, so the same outline dashed and continuous gives two
        // entities. Coordinates are after the transform and compared exactly, with no tolerance.
        StringBuilder key = new StringBuilder(lineType());
        double[] coords = new double[6];
        for (PathIterator it = pShape.getPathIterator(mTransform); !it.isDone(); it.next()) {
            int type = it.currentSegment(coords);
            key.append('|').append(type);
            // This is the number of coordinates each segment type fills in coords.
            int count = type == PathIterator.SEG_CUBICTO ? 6 : type == PathIterator.SEG_QUADTO ? 4
                : type == PathIterator.SEG_CLOSE ? 0 : 2;
            for (int i = 0; i < count; i++) {
                key.append(',').append(coords[i]);
            }
        }
        return key.toString();
    }

    /** Writes a LINE between two device points. */
    private void writeDeviceLine(double pX0, double pY0, double pX1, double pY1) {
        DXFWriter.setLineTypeName(lineType());
        DXFWriter.writeLine2D(pX0, dxfY(pY0), pX1, dxfY(pY1));
    }

    private void writeShape(Shape pShape) {
        if (pShape == null) {
            return;
        }
        // The key is recorded before writing. A shape that then writes nothing, such as a
        // zero-size ellipse, still blocks the same key later.
        if (!mWrittenShapes.add(shapeKey(pShape))) {
            return; // the same outline is already in the file
        }
        // An affine transform keeps lines straight, so a Line2D is always a single LINE whatever
        // the transform.
        if (pShape instanceof Line2D) {
            Line2D line = (Line2D) pShape;
            Point2D p0 = toDevice(line.getX1(), line.getY1());
            Point2D p1 = toDevice(line.getX2(), line.getY2());
            writeDeviceLine(p0.getX(), p0.getY(), p1.getX(), p1.getY());
            return;
        }
        if (isConformal()) {
            if (pShape instanceof Ellipse2D) {
                writeEllipse((Ellipse2D) pShape);
                return;
            }
            if (pShape instanceof Arc2D && writeArc((Arc2D) pShape)) {
                return;
            }
            if (pShape instanceof RoundRectangle2D && writeRoundRect((RoundRectangle2D) pShape)) {
                return;
            }
        }
        // Anything not written above is flattened, including circles under shear or non-uniform
        // scale.
        writePath(pShape);
    }

    private void writeEllipse(Ellipse2D pEllipse) {
        double w = pEllipse.getWidth();
        double h = pEllipse.getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        Point2D center = toDevice(pEllipse.getCenterX(), pEllipse.getCenterY());
        // The roundness test is relative: 100 by 100.00000001 counts as a circle.
        if (Math.abs(w - h) <= EPSILON * Math.max(w, h)) {
            // The radius is scaled by the transform, e.g. width 10 at scale 2 gives radius 10.
            DXFWriter.writeCircle(center.getX(), dxfY(center.getY()), w / 2 * uniformScale());
            return;
        }
        // The half axes are transformed as vectors; deltaTransform ignores translation. Example
        // with identity: width 40 and height 20 give u = (20,0) and v = (0,10), so major = (20,0)
        // and ratio = 0.5.
        Point2D u = mTransform.deltaTransform(new Point2D.Double(w / 2, 0), null);
        Point2D v = mTransform.deltaTransform(new Point2D.Double(0, h / 2), null);
        double uLength = u.distance(0, 0);
        double vLength = v.distance(0, 0);
        Point2D major = uLength >= vLength ? u : v;
        double ratio = Math.min(uLength, vLength) / Math.max(uLength, vLength);
        DXFWriter.setLineTypeName(lineType());
        // The major-axis vector gets its Y negated like a point. ratio is always at most 1.
        DXFWriter.writeOval(center.getX(), dxfY(center.getY()), major.getX(), dxfY(major.getY()), ratio);
    }

    /**
     * Writes a circular arc as ARC (plus the chord or radii); returns false for an elliptical arc.
     */
    private boolean writeArc(Arc2D pArc) {
        double w = pArc.getWidth();
        double h = pArc.getHeight();
        if (w <= 0 || h <= 0) {
            // Returning true for a zero-size arc writes nothing and prevents the path fallback.
            return true;
        }
        if (Math.abs(w - h) > EPSILON * Math.max(w, h)) {
            // Returning false makes writeShape flatten the elliptical arc through writePath.
            return false;
        }
        double extent = pArc.getAngleExtent();
        if (extent == 0) {
            return true;
        }
        double radius = w / 2;
        double cx = pArc.getCenterX();
        double cy = pArc.getCenterY();
        Point2D center = toDevice(cx, cy);
        double dxfRadius = radius * uniformScale();
        // A full or larger extent becomes a CIRCLE; no chord or radii are written then.
        if (Math.abs(extent) >= 360) {
            DXFWriter.writeCircle(center.getX(), dxfY(center.getY()), dxfRadius);
            return true;
        }
        double a0 = Math.toRadians(pArc.getAngleStart());
        double a1 = Math.toRadians(pArc.getAngleStart() + extent);
        // Arc2D angles: point = (cx + r cos a, cy - r sin a)
        Point2D p0 = toDevice(cx + radius * Math.cos(a0), cy - radius * Math.sin(a0));
        Point2D p1 = toDevice(cx + radius * Math.cos(a1), cy - radius * Math.sin(a1));
        // Both angles are taken after the transform, so a rotation in mTransform moves them.
        double angle0 = dxfAngle(center, p0);
        double angle1 = dxfAngle(center, p1);
        // DXF arcs run counterclockwise; the direction in DXF follows the extent's sign, turned
        // round by a mirroring transform
        boolean counterClockwise = (extent > 0) == (mTransform.getDeterminant() > 0);
        DXFWriter.setLineTypeName(lineType());
        // Example with identity: start 0 and extent -90 give angle0 = 0 and angle1 = 270. The arc
        // is written from 270 to 0 counterclockwise, the quarter below the centre in DXF.
        if (counterClockwise) {
            DXFWriter.writeArc(center.getX(), dxfY(center.getY()), dxfRadius, angle0, angle1);
        } else {
            DXFWriter.writeArc(center.getX(), dxfY(center.getY()), dxfRadius, angle1, angle0);
        }
        // OPEN arcs get no extra lines. fillArc creates PIE arcs, so a filled arc also gets both
        // radii.
        if (pArc.getArcType() == Arc2D.CHORD) {
            writeDeviceLine(p0.getX(), p0.getY(), p1.getX(), p1.getY());
        } else if (pArc.getArcType() == Arc2D.PIE) {
            writeDeviceLine(center.getX(), center.getY(), p0.getX(), p0.getY());
            writeDeviceLine(p1.getX(), p1.getY(), center.getX(), center.getY());
        }
        return true;
    }

    /** Angle in degrees [0, 360) of the DXF vector from pCenter to pPoint (device points). */
    private static double dxfAngle(Point2D pCenter, Point2D pPoint) {
        double angle = Math.toDegrees(Math.atan2(dxfY(pPoint.getY()) - dxfY(pCenter.getY()), pPoint.getX() - pCenter.getX()));
        // atan2 gives (-180, 180]; negative angles are moved up by 360, and adding 0.0 turns -0.0
        // into 0.0.
        return angle < 0 ? angle + 360.0 : angle + 0.0;
    }

    /**
     * Writes a round rectangle with equal corner radii through DXFWriter.writeRoundRect while the
     * transform is a positive uniform scale plus translation; returns false otherwise.
     */
    private boolean writeRoundRect(RoundRectangle2D pRect) {
        // Shear zero and positive scales also exclude rotation and mirroring, as writeRoundRect
        // takes an axis-aligned width and height.
        if (mTransform.getShearX() != 0 || mTransform.getShearY() != 0 || mTransform.getScaleX() <= 0
            || mTransform.getScaleY() <= 0) {
            return false;
        }
        double w = pRect.getWidth();
        double h = pRect.getHeight();
        // as in RoundRectangle2D's path: the corner sizes are limited to the rectangle's size
        double arcW = Math.min(w, Math.abs(pRect.getArcWidth()));
        double arcH = Math.min(h, Math.abs(pRect.getArcHeight()));
        // Corners that use the whole width or height leave no straight edge, so such shapes,
        // unequal corners or square corners (arcW 0) are flattened instead.
        if (w <= 0 || h <= 0 || arcW <= 0 || arcW >= w || arcH >= h || Math.abs(arcW - arcH) > EPSILON * arcW) {
            return false;
        }
        // Only scaleX is read; isConformal already made scaleY equal to it.
        double scale = mTransform.getScaleX();
        Point2D topLeft = toDevice(pRect.getX(), pRect.getY());
        // Example: y = 10 and h = 20 at scale 1 put the bottom at device y 30, so the DXF lower
        // left y is -30.
        double dxfW = w * scale;
        double dxfH = h * scale;
        double radius = arcW / 2 * scale;
        DXFWriter.setLineTypeName(lineType());
        // writeRoundRect expects the lower left corner in DXF coordinates and the corner radius
        DXFWriter.writeRoundRect(topLeft.getX(), dxfY(topLeft.getY() + dxfH), dxfW, dxfH, radius, radius);
        return true;
    }

    /** Writes every sub-path of the flattened, transformed shape. */
    private void writePath(Shape pShape) {
        List<double[]> points = new ArrayList<double[]>();
        double[] coords = new double[6];
        double startX = 0;
        double startY = 0;
        // The path iterator applies the transform before flattening, so FLATNESS holds in output
        // units, and only MOVETO, LINETO and CLOSE appear.
        for (PathIterator it = pShape.getPathIterator(mTransform, FLATNESS); !it.isDone(); it.next()) {
            switch (it.currentSegment(coords)) {
                case PathIterator.SEG_MOVETO:
                    // A new MOVETO ends the previous sub-path as open, unless a CLOSE has already
                    // emptied it.
                    writeSubPath(points, false);
                    points.clear();
                    startX = coords[0];
                    startY = coords[1];
                    points.add(new double[] { startX, startY });
                    break;
                case PathIterator.SEG_LINETO:
                    if (points.isEmpty()) {
                        // a segment after a close starts at the start of the closed sub-path
                        points.add(new double[] { startX, startY });
                    }
                    points.add(new double[] { coords[0], coords[1] });
                    break;
                case PathIterator.SEG_CLOSE:
                    writeSubPath(points, true);
                    points.clear();
                    break;
                default:
                    break; // no curves in a flattened path
            }
        }
        // This writes a trailing sub-path that was never closed.
        writeSubPath(points, false);
    }

    /** Device points → LINE (2 points) or POLYLINE (3 or more). */
    private void writeSubPath(List<double[]> pPoints, boolean pClosed) {
        int count = pPoints.size();
        if (pClosed && count > 2) {
            double[] first = pPoints.get(0);
            double[] last = pPoints.get(count - 1);
            // A closed outline that returns to its start, as a rectangle's does, would repeat the
            // first vertex. The closed flag already draws that edge, so the last point is dropped.
            if (first[0] == last[0] && first[1] == last[1]) {
                count--;
            }
        }
        // A single point or an empty sub-path writes nothing.
        if (count < 2) {
            return;
        }
        // Two points give a LINE even for a closed sub-path; the closed flag is dropped.
        if (count == 2) {
            double[] p0 = pPoints.get(0);
            double[] p1 = pPoints.get(1);
            writeDeviceLine(p0[0], p0[1], p1[0], p1[1]);
            return;
        }
        DXFWriter.setLineTypeName(lineType());
        DXFWriter.writeStartPolyline(pClosed);
        for (int i = 0; i < count; i++) {
            double[] point = pPoints.get(i);
            DXFWriter.writeVertex(point[0], dxfY(point[1]));
        }
        DXFWriter.writeEndPolyline();
    }

    // ------------------------------------------------------------------ shapes

    @Override
    public void draw(Shape pShape) {
        writeShape(pShape);
    }

    /**
     * Writes the outline, as draw does.
     */
    @Override
    public void fill(Shape pShape) {
        writeShape(pShape);
    }

    @Override
    public void drawLine(int pX1, int pY1, int pX2, int pY2) {
        draw(new Line2D.Float(pX1, pY1, pX2, pY2));
    }

    @Override
    public void drawRect(int pX, int pY, int pWidth, int pHeight) {
        // A zero width or height still draws a line here, while fillRect needs both positive; this
        // follows the Graphics rules.
        if (pWidth < 0 || pHeight < 0) {
            return;
        }
        draw(new Rectangle(pX, pY, pWidth, pHeight));
    }

    @Override
    public void fillRect(int pX, int pY, int pWidth, int pHeight) {
        if (pWidth <= 0 || pHeight <= 0) {
            return;
        }
        fill(new Rectangle(pX, pY, pWidth, pHeight));
    }

    /** Clearing writes nothing. */
    @Override
    public void clearRect(int pX, int pY, int pWidth, int pHeight) {
    }

    @Override
    public void drawRoundRect(int pX, int pY, int pWidth, int pHeight, int pArcWidth, int pArcHeight) {
        draw(new RoundRectangle2D.Float(pX, pY, pWidth, pHeight, pArcWidth, pArcHeight));
    }

    @Override
    public void fillRoundRect(int pX, int pY, int pWidth, int pHeight, int pArcWidth, int pArcHeight) {
        fill(new RoundRectangle2D.Float(pX, pY, pWidth, pHeight, pArcWidth, pArcHeight));
    }

    @Override
    public void drawOval(int pX, int pY, int pWidth, int pHeight) {
        draw(new Ellipse2D.Float(pX, pY, pWidth, pHeight));
    }

    @Override
    public void fillOval(int pX, int pY, int pWidth, int pHeight) {
        fill(new Ellipse2D.Float(pX, pY, pWidth, pHeight));
    }

    @Override
    public void drawArc(int pX, int pY, int pWidth, int pHeight, int pStartAngle, int pArcAngle) {
        draw(new Arc2D.Float(pX, pY, pWidth, pHeight, pStartAngle, pArcAngle, Arc2D.OPEN));
    }

    @Override
    public void fillArc(int pX, int pY, int pWidth, int pHeight, int pStartAngle, int pArcAngle) {
        fill(new Arc2D.Float(pX, pY, pWidth, pHeight, pStartAngle, pArcAngle, Arc2D.PIE));
    }

    @Override
    public void drawPolyline(int[] pXPoints, int[] pYPoints, int pPointCount) {
        // Fewer than two points write nothing. Both arrays must hold at least pPointCount entries.
        if (pPointCount < 2) {
            return;
        }
        Path2D.Float path = new Path2D.Float();
        path.moveTo(pXPoints[0], pYPoints[0]);
        for (int i = 1; i < pPointCount; i++) {
            path.lineTo(pXPoints[i], pYPoints[i]);
        }
        draw(path);
    }

    @Override
    public void drawPolygon(int[] pXPoints, int[] pYPoints, int pPointCount) {
        // A Polygon's path ends with a close, so it becomes a closed POLYLINE.
        draw(new Polygon(pXPoints, pYPoints, pPointCount));
    }

    @Override
    public void fillPolygon(int[] pXPoints, int[] pYPoints, int pPointCount) {
        fill(new Polygon(pXPoints, pYPoints, pPointCount));
    }

    @Override
    public boolean hit(Rectangle pRect, Shape pShape, boolean pOnStroke) {
        // The result uses the stroke and the transform but ignores the clip.
        Shape shape = pOnStroke ? mStroke.createStrokedShape(pShape) : pShape;
        return mTransform.createTransformedShape(shape).intersects(pRect);
    }

    // ------------------------------------------------------------------ text

    /**
     * Writes a TEXT whose insertion point is the baseline start (x, y), whose height is the font
     * size and whose angle is the direction of the baseline, all under the current transform.
     */
    @Override
    public void drawString(String pText, float pX, float pY) {
        if (pText == null) {
            // A null text throws as Graphics2D requires, while an empty text writes nothing.
            throw new NullPointerException("text is null");
        }
        if (pText.length() == 0) {
            return;
        }
        Point2D position = toDevice(pX, pY);
        // the height is measured along the transformed up direction of the text
        double heightScale = Math.hypot(mTransform.getShearX(), mTransform.getScaleY());
        float textSize = (float) (mFont.getSize2D() * heightScale);
        // screen angle of the baseline (clockwise on screen); DXFWriter negates it for DXF
        double angle = Math.toDegrees(Math.atan2(mTransform.getShearY(), mTransform.getScaleX()));
        // Only the size is taken from the font; family and style are not written.
        DXFWriter.writeString(pText, (float) position.getX(), (float) dxfY(position.getY()), textSize, angle);
    }

    @Override
    public void drawString(String pText, int pX, int pY) {
        drawString(pText, (float) pX, (float) pY);
    }

    @Override
    public void drawString(AttributedCharacterIterator pIterator, float pX, float pY) {
        StringBuilder text = new StringBuilder();
        // Attributes are dropped; only the characters are written.
        for (char c = pIterator.first(); c != AttributedCharacterIterator.DONE; c = pIterator.next()) {
            text.append(c);
        }
        drawString(text.toString(), pX, pY);
    }

    @Override
    public void drawString(AttributedCharacterIterator pIterator, int pX, int pY) {
        drawString(pIterator, (float) pX, (float) pY);
    }

    /** Glyph vectors are not written. */
    @Override
    public void drawGlyphVector(GlyphVector pGlyphs, float pX, float pY) {
    }

    @Override
    public Font getFont() {
        return mFont;
    }

    @Override
    public void setFont(Font pFont) {
        // A null font is ignored and the previous one stays; the setters for colour, paint, stroke
        // and composite also ignore null, while setBackground accepts it.
        if (pFont != null) {
            mFont = pFont;
        }
    }

    @Override
    public FontMetrics getFontMetrics(Font pFont) {
        synchronized (METRICS_GRAPHICS) {
            return METRICS_GRAPHICS.getFontMetrics(pFont);
        }
    }

    @Override
    public FontRenderContext getFontRenderContext() {
        // An identity transform, so measurements do not depend on the current transform.
        return new FontRenderContext(new AffineTransform(), true, true);
    }

    // ------------------------------------------------------------------ images (not written)

    @Override
    public boolean drawImage(Image pImage, AffineTransform pTransform, ImageObserver pObserver) {
        // The image methods report the drawing as complete, so callers do not wait on an observer.
        return true;
    }

    @Override
    public void drawImage(BufferedImage pImage, BufferedImageOp pOp, int pX, int pY) {
    }

    @Override
    public void drawRenderedImage(RenderedImage pImage, AffineTransform pTransform) {
    }

    @Override
    public void drawRenderableImage(RenderableImage pImage, AffineTransform pTransform) {
    }

    @Override
    public boolean drawImage(Image pImage, int pX, int pY, ImageObserver pObserver) {
        return true;
    }

    @Override
    public boolean drawImage(Image pImage, int pX, int pY, int pWidth, int pHeight, ImageObserver pObserver) {
        return true;
    }

    @Override
    public boolean drawImage(Image pImage, int pX, int pY, Color pBackground, ImageObserver pObserver) {
        return true;
    }

    @Override
    public boolean drawImage(Image pImage, int pX, int pY, int pWidth, int pHeight, Color pBackground,
        ImageObserver pObserver) {
        return true;
    }

    @Override
    public boolean drawImage(Image pImage, int pDx1, int pDy1, int pDx2, int pDy2, int pSx1, int pSy1, int pSx2,
        int pSy2, ImageObserver pObserver) {
        return true;
    }

    @Override
    public boolean drawImage(Image pImage, int pDx1, int pDy1, int pDx2, int pDy2, int pSx1, int pSy1, int pSx2,
        int pSy2, Color pBackground, ImageObserver pObserver) {
        return true;
    }

    @Override
    public void copyArea(int pX, int pY, int pWidth, int pHeight, int pDx, int pDy) {
    }

    // ------------------------------------------------------------------ transform

    @Override
    public void translate(int pX, int pY) {
        mTransform.translate(pX, pY);
    }

    @Override
    public void translate(double pX, double pY) {
        mTransform.translate(pX, pY);
    }

    @Override
    public void rotate(double pTheta) {
        mTransform.rotate(pTheta);
    }

    @Override
    public void rotate(double pTheta, double pX, double pY) {
        mTransform.rotate(pTheta, pX, pY);
    }

    @Override
    public void scale(double pScaleX, double pScaleY) {
        mTransform.scale(pScaleX, pScaleY);
    }

    @Override
    public void shear(double pShearX, double pShearY) {
        mTransform.shear(pShearX, pShearY);
    }

    @Override
    public void transform(AffineTransform pTransform) {
        mTransform.concatenate(pTransform);
    }

    @Override
    public void setTransform(AffineTransform pTransform) {
        // The transform is copied, so later changes to the caller's transform do not affect
        // output.
        mTransform = new AffineTransform(pTransform);
    }

    @Override
    public AffineTransform getTransform() {
        return new AffineTransform(mTransform);
    }

    // ------------------------------------------------------------------ state

    @Override
    public Graphics create() {
        return new DXFGraphics2D(this);
    }

    /** The file stays open; close() ends it. */
    @Override
    public void dispose() {
    }

    @Override
    public Color getColor() {
        return mColor;
    }

    @Override
    public void setColor(Color pColor) {
        if (pColor != null) {
            mColor = pColor;
            mPaint = pColor;
        }
    }

    @Override
    public Paint getPaint() {
        return mPaint;
    }

    @Override
    public void setPaint(Paint pPaint) {
        if (pPaint != null) {
            mPaint = pPaint;
            if (pPaint instanceof Color) {
                // The colour follows the paint only for a Color; other paints keep the previous
                // colour.
                mColor = (Color) pPaint;
            }
        }
    }

    @Override
    public void setPaintMode() {
    }

    @Override
    public void setXORMode(Color pColor) {
    }

    @Override
    public Color getBackground() {
        return mBackground;
    }

    @Override
    public void setBackground(Color pColor) {
        mBackground = pColor;
    }

    @Override
    public Stroke getStroke() {
        return mStroke;
    }

    /**
     * A BasicStroke with a dash array makes the following entities DASHED, any other stroke
     * CONTINUOUS.
     */
    @Override
    public void setStroke(Stroke pStroke) {
        if (pStroke != null) {
            mStroke = pStroke;
        }
    }

    @Override
    public Composite getComposite() {
        return mComposite;
    }

    @Override
    public void setComposite(Composite pComposite) {
        if (pComposite != null) {
            mComposite = pComposite;
        }
    }

    @Override
    public void setRenderingHint(RenderingHints.Key pKey, Object pValue) {
        mHints.put(pKey, pValue);
    }

    @Override
    public Object getRenderingHint(RenderingHints.Key pKey) {
        return mHints.get(pKey);
    }

    @Override
    public void setRenderingHints(Map<?, ?> pHints) {
        // setRenderingHints replaces all hints, while addRenderingHints merges them.
        mHints = new RenderingHints(null);
        mHints.putAll(pHints);
    }

    @Override
    public void addRenderingHints(Map<?, ?> pHints) {
        mHints.putAll(pHints);
    }

    @Override
    public RenderingHints getRenderingHints() {
        return (RenderingHints) mHints.clone();
    }

    @Override
    public GraphicsConfiguration getDeviceConfiguration() {
        return METRICS_GRAPHICS.getDeviceConfiguration();
    }

    // ------------------------------------------------------------------ clip (kept, not applied)

    @Override
    public Shape getClip() {
        if (mClip == null) {
            return null;
        }
        try {
            // The clip is held in device space and returned in the current user space. With a
            // non-invertible transform it is reported as no clip.
            return mTransform.createInverse().createTransformedShape(mClip);
        } catch (NoninvertibleTransformException e) {
            return null;
        }
    }

    @Override
    public void setClip(Shape pClip) {
        // The clip is transformed when set, so a later transform change does not move it.
        mClip = pClip == null ? null : mTransform.createTransformedShape(pClip);
    }

    @Override
    public void setClip(int pX, int pY, int pWidth, int pHeight) {
        setClip(new Rectangle(pX, pY, pWidth, pHeight));
    }

    @Override
    public void clip(Shape pShape) {
        // clip(null) removes the clip.
        if (pShape == null) {
            mClip = null;
            return;
        }
        Shape deviceShape = mTransform.createTransformedShape(pShape);
        if (mClip == null) {
            mClip = deviceShape;
        } else {
            // A second clip narrows the first to the intersection of the two.
            Area area = new Area(mClip);
            area.intersect(new Area(deviceShape));
            mClip = area;
        }
    }

    @Override
    public void clipRect(int pX, int pY, int pWidth, int pHeight) {
        clip(new Rectangle(pX, pY, pWidth, pHeight));
    }

    @Override
    public Rectangle getClipBounds() {
        Shape clip = getClip();
        return clip == null ? null : clip.getBounds();
    }
}
