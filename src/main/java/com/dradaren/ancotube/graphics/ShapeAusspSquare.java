package com.dradaren.ancotube.graphics;

import ch.aliter.jALib.ATextResource;

import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicExport.I_IfcExport;
import com.dradaren.ancoGraphics.AGraphicExport.MbhExportGeometry;
import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.rubberband.ARubberbandResizeableRectangle;
import com.dradaren.ancotube.database.TubePosition;
import com.dradaren.ancotube.util.ADefines;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Rectangular opening in top view, with an optional projection and a resizeable selection rubber
 * band.
 */
public class ShapeAusspSquare extends ADefaultGraphicElement implements I_IfcExport, ADefines {
	static final long serialVersionUID = 2278177096237026218L;

	// User variables
    private double mWidth;
    private double mHeight;
    /**
     * 0 means unset; getOpeningType() treats 0 as OPENING_TYPE_STATIC.
     */
    private int mOpeningType;

    /**
     * Normal opening type.
     */
    public final static int OPENING_TYPE_STATIC = 1;

    /**
     * Opening that is not printed.
     */
    public final static int OPENING_TYPE_INVISIBLE_STATIC = 2;

    /**
     * Constructive opening type.
     */
    public final static int OPENING_TYPE_CONSTRUCTIV = 3;

    private transient Rectangle2D aussparung = null;
    private transient Rectangle2D aussparungProjection = null;
    private transient java.awt.geom.Area aussparungCoverInvisibleArea = null;
    private transient GeneralPath mShadow = null;

    private transient Line2D lineLeft = null;
    private transient Line2D lineRigth = null;

    private double mYProjection;

    private int mScreenWidth;

    /**
     * pWidth is the opening width in mm, and pWidth2 is only the square used for the screen
     * bounds.
     */
    public ShapeAusspSquare(double pX, double pY, double pYProj, double pWidth, double pHeight, int pWidth2) {
        mX = pX;
        mY = pY;
        mYProjection = pYProj;
        mWidth = pWidth;
        mHeight = pHeight;
        mScreenWidth = pWidth2;
        this.setRotatable(true);
    }

    /**
     * Copy constructor
     * 
     * @param pX double: x-coordinate, mm
     * @param pY double: y-coordinate, mm
     * @param pElement ShapeAusspSquare: To copy data from
     */
    public ShapeAusspSquare(double pX, double pY, ShapeAusspSquare pElement) {
        // Copy
        mX = pX;
        mY = pY;
        mYProjection = pElement.mYProjection;
        mWidth = pElement.mWidth;
        mHeight = pElement.mHeight;
        mScreenWidth = pElement.mScreenWidth;
        setOpeningType(pElement.mOpeningType);
        this.setRotatable(true);
    }

    /**
     * Factory method, creates the shape.
     */
    public void createShape() {
        init();
    }

    /**
     * Builds the opening, its projection and the connecting lines.
     */
    private void createOpeningShape() {
        aussparung = new Rectangle2D.Double(mX - mWidth / 2, mY - mHeight / 2, mWidth, mHeight);
        aussparungProjection = new Rectangle2D.Double(mX - mWidth / 2, mYProjection - mHeight / 2, mWidth, mHeight);
        aussparungCoverInvisibleArea = new java.awt.geom.Area(aussparungProjection);
        // The remainder is the part of the projection that the opening does not cover, and it is
        // drawn dashed as hidden.
        aussparungCoverInvisibleArea.subtract(new java.awt.geom.Area(aussparung));

        // Each line runs from a bottom corner of the opening to the matching top corner of the
        // projection.
        lineLeft = new Line2D.Double(aussparung.getX(), aussparung.getMaxY(), aussparungProjection.getX(),
                aussparungProjection.getY());
        lineRigth = new Line2D.Double(aussparung.getMaxX(), aussparung.getMaxY(), aussparungProjection.getMaxX(),
                aussparungProjection.getY());
    }

    /**
     * Initialise. Common routine for constructors.
     */
    private void init() {
        super.createShape();
        createOpeningShape();

        // Shadow
        mShadow = new GeneralPath();
        // The shadow is a triangle along the left and bottom edges, closed by an inner point inset
        // by an eighth of the shorter side. For example, for 100 x 40 the inset is 5.
        mShadow.moveTo((float) mX - mWidth / 2, (float) (mY - mHeight / 2));
        mShadow.lineTo((float) mX - mWidth / 2, (float) (mY + mHeight / 2));
        mShadow.lineTo((float) (mX + mWidth / 2), (float) (mY + mHeight / 2));
        mShadow.lineTo((float) (mX - mWidth / 2 + Math.min(mWidth, mHeight) / 8), (float) (mY + mHeight / 2 - Math
                .min(mWidth, mHeight) / 8));
        mShadow.closePath();

        // The bounds use mScreenWidth, an int, so the division truncates, and they do not depend
        // on mWidth or mHeight.
        setMinMaxX((int) (mX - mScreenWidth / 2), (int) (mX + mScreenWidth / 2));
        setMinMaxY((int) (mY - mScreenWidth / 2), (int) (mY + mScreenWidth / 2));
        setResizeable(true);
        setLayer(LAYER_LOW);
    }

    /**
     * The actual drawing method.
     * 
     * @param pG2D Graphics2D object of the graphic component
     */
    public void drawElement(Graphics2D pG2D) {
        setRenderingHint(pG2D);
        pG2D.setStroke(BASICSTROKE);

        pG2D.setColor(COLOR_AUSSP);
        pG2D.fill(aussparung);

        pG2D.setColor(Color.black);
        pG2D.fill(mShadow);

        pG2D.setColor(mLineColor);
        pG2D.draw(aussparung);

        // This branch runs only when the projection lies below the opening, since y grows
        // downward.
        if (mY < mYProjection) {
            pG2D.setColor(Color.darkGray);
            pG2D.fill(aussparung);

            // Hidden area
            pG2D.setColor(COLOR_AUSSP);
            pG2D.fill(aussparungProjection);

            pG2D.setColor(Color.white);
            // White over the non-overlapping part hides the COLOR_AUSSP fill painted there.
            pG2D.fill(aussparungCoverInvisibleArea);

            pG2D.setColor(Color.gray);
            pG2D.setStroke(STROKE_DASHED);
            pG2D.draw(aussparungCoverInvisibleArea);
            pG2D.setStroke(STROKE_DASHED_FINE);
            pG2D.draw(lineLeft);
            pG2D.draw(lineRigth);

            pG2D.setColor(mLineColor);
            pG2D.setStroke(BASICSTROKE);
            // The outline is drawn again last so that it lies above the darkGray fill.
            pG2D.draw(aussparung);
        }
    }

    /**
     * Draws the selection using the listener's rubber band. It reuses an existing resizeable
     * rectangle, otherwise it creates one and registers it as the default.
     */
    protected void drawSelectedElement(Graphics2D pG2D) {

        setRenderingHint(pG2D);
        pG2D.setColor(AGraphicsConstants.COLOR_SELECT);
        pG2D.setStroke(SELECTED_LINE);

        ADefaultGraphicsListener gl = AGraphicsGlobals.getGraphicsListener();
        // Without a graphics listener no selection is drawn.
        if (gl == null)
            return;

        ARubberbandResizeableRectangle resizeableRubberband = null;

        Object rubberband = gl.getRubberband();
        // An existing resizeable rubber band is continued with drawNext. Any other kind is
        // replaced by a new one.
        if (rubberband != null && rubberband instanceof ARubberbandResizeableRectangle) {
            resizeableRubberband = (ARubberbandResizeableRectangle) rubberband;
            resizeableRubberband.setDefaultElement(false);
            resizeableRubberband.setScale(mScale);
            resizeableRubberband.drawNext(pG2D);
        } else {
            // The new rubber band starts from the current center, size and scale, and is drawn
            // with drawFirst.
            resizeableRubberband = new ARubberbandResizeableRectangle(mX, mY, mWidth, mHeight, mScale);
            resizeableRubberband.addGraphicsListener(gl);
            gl.setDefaultRubberband(resizeableRubberband);
            resizeableRubberband.drawFirst(pG2D);
        }
    }

    /**
     * Method to draw elements onto the new Screen, if it changed in the
     * GraphicsContext.
     * 
     * @param pG2D Graphics2D Graphic component object
     */
    protected void screenChanged(Graphics2D pG2D) {
    }

    /**
     * Update method, to be used for 'moving' elements .
     * 
     * @param pX double: x-coordinate, mm
     * @param pY double: y-coordinate, mm
     */
    public void update(double pX, double pY, double pWidth, double pHeight) {
        mWidth = pWidth;
        mHeight = pHeight;
        // The size is stored before update(pX, pY) rebuilds the shape, so the new geometry uses
        // it.
        this.update(pX, pY);
    }

    /**
     * Update method, to be used for 'moving' elements .
     * 
     * @param pX double: x-coordinate, mm
     * @param pY double: y-coordinate, mm
     */
    public void update(double pX, double pY) {
        mX = pX;
        mY = pY;
        delete();
        this.createShape();
    }

    /**
     * Update method, to be used for 'moving' elements.
     */
    public void update() {
        init();
    }

    /**
     * Defines whether object can be erased, so it must be recorded in the {@code
     * ChangeEventContainer}. <br>
     * Objects, that act as children of owning objects, should not be erased.
     * 
     * @return boolean: True, if erasable
     */
    public boolean isErasable() {
        // Always true, unlike ShapeAusspRound.
        return true;
    }

    /**
     * Defines the type of the opening.
     * 
     * @param pOpeningType using {@link #OPENING_TYPE_STATIC} or
     *            {@link #OPENING_TYPE_INVISIBLE_STATIC} or
     *            {@link #OPENING_TYPE_CONSTRUCTIV}
     * 
     */
    public void setOpeningType(int pOpeningType) {
        mOpeningType = pOpeningType;

        // Only OPENING_TYPE_INVISIBLE_STATIC is made non-printable. Every other value, including
        // unknown ones, is printable.
        if (mOpeningType == ShapeAusspSquare.OPENING_TYPE_INVISIBLE_STATIC) {
            setPrintable(false);
        } else {
            setPrintable(true);
        }
    }

    /**
     * @return openingType using {@link #OPENING_TYPE_STATIC} or
     *         {@link #OPENING_TYPE_INVISIBLE_STATIC} or
     *         {@link #OPENING_TYPE_CONSTRUCTIV}
     * 
     */
    public int getOpeningType() {
        // This returns OPENING_TYPE_STATIC for an unset type and also stores it.
        if (mOpeningType == 0) {
            mOpeningType = ShapeAusspSquare.OPENING_TYPE_STATIC;
        }
        return mOpeningType;
    }

    /**
     * Create a list of MbhExportGeometry to export to the IFC oriented xml format.
     * 
     * @return list of MbhExportGeometry to export.
     */
    public List<MbhExportGeometry> getGeometry() {
        TubePosition tubePos = (TubePosition) getProjectNode();

        // createOpeningShape is called here rather than init(), so the export does not depend on
        // createShape() having run.
        if (aussparung == null) {
            createOpeningShape();

        }

        // The export always passes OPENING_TYPE_STATIC, whatever mOpeningType holds.
        MbhExportGeometry openingGeometry = new MbhExportGeometry(MbhExportGeometry.Type.Opening,
                OPENING_TYPE_STATIC, 0, 0, 0, tubePos.getDO(), 0, aussparung, null);

        List<MbhExportGeometry> ls = new ArrayList<MbhExportGeometry>();
        ls.add(openingGeometry);

        return ls;
    }

    /**
     * Returns a short description of the opening.
     * 
     * @return String: description of the opening
     */
    public String toString() {
        String returnString;
        returnString = ATextResource.getText("INFORMATION_WIDTH") + (int) mWidth + " mm,  "
                + ATextResource.getText("INFORMATION_HEIGHT") + (int) mHeight + " mm";
        return returnString;
    }
}
