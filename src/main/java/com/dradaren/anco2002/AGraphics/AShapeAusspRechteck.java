/*
 * Models a rectangular opening as a drawable, selectable and resizable graphic element, and
 * registers the angular sector it covers as seen from the coordinate origin. createShape rebuilds
 * the rectangle and its shadow through init. For every type except OPENING_TYPE_CONSTRUCTIV it
 * then computes the start and end angles and the corner distances, hands them to ACalculation and
 * builds a pie-shaped forbidden zone. Each edit runs delete before createShape, so the
 * registration is removed with the values still stored. screenChanged supplies the stroke and the
 * debug flag that drawElement reads, and drawElement paints the red area only after getArea has
 * built it.
 */
package com.dradaren.anco2002.AGraphics;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicExport.I_IfcExport;
import com.dradaren.ancoGraphics.AGraphicExport.MbhExportGeometry;
import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.APropertyDialog;
import com.dradaren.ancoGraphics.rubberband.ARubberbandResizeableRectangle;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * mX and mY are the top-left corner in the same y-down system whose origin the angles are measured
 * from, and all angles are in degrees.
 */
public class AShapeAusspRechteck
        extends ADefaultGraphicElement
        implements I_IfcExport {
    
    static final long serialVersionUID=2278177096237026218L;
    
    /**
     * Fill and shadow colours that drawElement uses for invisible static openings (yellow) and for
     * every non-static type (red).
     */
    private static final Color COLOR_LIGTH_YELLOW=new Color(250,255,200);
    private static final Color COLOR_DARK_YELLOW=new Color(125,150,0);
    private static final Color COLOR_LIGTH_RED=new Color(255,177,177);
    private static final Color COLOR_DARK_RED=new Color(255,72,72);
    private static final Color COLOR_FORBIDDEN_ZONE=new Color(255,212,212);
    
    
    /**
     * OPENING_TYPE_CONSTRUCTIV skips the angle registration and the forbidden zone, and
     * OPENING_TYPE_INVISIBLE_STATIC makes the element non-printable.
     */
    public static final int OPENING_TYPE_STATIC=1;
    public static final int OPENING_TYPE_INVISIBLE_STATIC=2;
    public static final int OPENING_TYPE_CONSTRUCTIV=3;

    private transient Shape mSensorShape=null; // Rechteck zum Überprüfen der Selektion
    /**
     * Updated in place by createOpeningShape and passed to ACalculation and to the export
     * geometry; being transient, it stays null after deserialization until rebuilt.
     */
    private transient Rectangle2D mAussp=null;
    private transient GeneralPath mShadow=null;
    private transient GeneralPath mSelectedShape=null;
    private transient ImageIcon mOpeningMeasuring=null;

    private transient BasicStroke mBasicStroke=null;

    /**
     * The Area built from this arc is what delete hands to ACalculation.removeForbiddenZone.
     */
    private transient Arc2D mForbiddenZone=null;
    private transient Area mForbiddenZoneArea=null;

    /**
     * Triangle from the origin to the two bounding corners; getArea unites it with the grown
     * rectangle into mRedArea.
     */
    private transient GeneralPath mRedShape=null;
    private transient Area mRedArea=null;

    /**
     * Corners matched to the start and end angles, reset to the origin on each calculation.
     */
    private transient Point2D mPointStart=null;
    private transient Point2D mPointEnd=null;
    /**
     * Chooses between filling the red area and outlining it in pink.
     */
    private transient boolean mShowRedArea = false;

    private double mDeltaAlphaStart;         //Start Winkel der Aussparung, bezogen aufs Koordinatensystem
    private double mDeltaAlphaEnd;           //End Winkel der Aussparung, bezogen aufs Koordinatensystem
    private double mWidth, mHeight;

    /**
     * Rounded distance from the origin to the corner at the start angle. It is only written when
     * a corner was found (a point off the origin); otherwise the previous value stays.
     */
    private int mDeltaAlphaStartValue;   //Abstand des Start-Eckpunkts der Aussparung zum Ursprung
    private int mDeltaAlphaEndValue;     //Abstand des End-Eckpunkts der Aussparung zum Ursprung

    /**
     * Stays 0 until setOpeningType is called; getOpeningType turns 0 into OPENING_TYPE_STATIC.
     */
    private int mOpeningType;

    /**
     * Applied before drawing and undone afterwards; non-zero only while the element is not
     * rotatable (see rotateScreen).
     */
    private double mZeusRotationAngle;   //Mbh Winkel Rotation, muss vor und zurück rotiert werden

    /**
     * Builds no shapes, so createShape or update must run before the element is drawn or
     * hit-tested.
     */
    public AShapeAusspRechteck(double pX, double pY, double pWidth, double pHeight) {
        mX=pX;
        mY=pY;
        mWidth=pWidth;
        mHeight=pHeight;
        
        setRotatable(true);
    }

    /**
     * Copies only the size from pElement; its type and angles are not taken over, so mOpeningType
     * starts at 0.
     */
    public AShapeAusspRechteck(double pX, double pY, AShapeAusspRechteck pElement) {
        mX=pX;
        mY=pY;
        mWidth=pElement.mWidth;
        mHeight=pElement.mHeight;
        
        setRotatable(true);
    }

    @Override
    public void createShape() {
        // init must come first because calculateDeltaAlpha reads mAussp and buildForbiddenZone
        // reads the corner points that calculateDeltaAlpha sets.
        init();

        if (mOpeningType!=OPENING_TYPE_CONSTRUCTIV) {
            calculateDeltaAlpha();
            ACalculation.addDeltaAlpha(
                    mDeltaAlphaStart,
                    mDeltaAlphaEnd,
                    mDeltaAlphaStartValue,
                    mDeltaAlphaEndValue,
                    mAussp);
            buildForbiddenZone();
        }
    }

    private void createOpeningShape() {
        if (mAussp==null) {
            mAussp=new Rectangle2D.Double();
        }
        mAussp.setRect(mX,mY,mWidth,mHeight);
    }

    private void init() {
        // Sets no registration; the shared setup for createShape and update().
        super.createShape();
        createOpeningShape();

        if (mShadow==null) {
            mShadow=new GeneralPath();
        } else {
            mShadow.reset();
        }

        // The shadow is a closed wedge along two edges whose inner tip sits min(width,height)/8
        // inside the corner, e.g. 5 units in for an 80 x 40 opening. Constructive openings shade
        // the right and bottom edges, all others the left and bottom edges.
        if (mOpeningType==OPENING_TYPE_CONSTRUCTIV) {
            mShadow.moveTo((float)(mX+mWidth),(float)(mY));
            mShadow.lineTo((float)(mX+mWidth),(float)(mY+mHeight));
            mShadow.lineTo((float)(mX),(float)(mY+mHeight));
            mShadow.lineTo((float)(mX+mWidth-Math.min(mWidth,mHeight)/8.0),(float)(mY+mHeight-Math.min(mWidth,mHeight)/8.0));
        } else {
            mShadow.moveTo((float)(mX),(float)(mY));
            mShadow.lineTo((float)(mX),(float)(mY+mHeight));
            mShadow.lineTo((float)(mX+mWidth),(float)(mY+mHeight));
            mShadow.lineTo((float)(mX+Math.min(mWidth,mHeight)/8.0),(float)(mY+mHeight-Math.min(mWidth,mHeight)/8.0));
        }
        mShadow.closePath();

        if (mSelectedShape==null) {
            mSelectedShape=new GeneralPath();
        }

        // Limits are truncated to int, so an opening from 0 to 10.7 gets a maximum of 10.
        setMinMaxX((int)mX,(int)(mX+mWidth));
        setMinMaxY((int)mY,(int)(mY+mHeight));

        setMovable(true);
        setResizeable(true);
        setKey("aussp");
        setLayer(LAYER_LOW);
        setPlan(ADefaultDrawList.PLAN_A);
    }

    public void drawElement(Graphics2D pG2D) {
        // Must be paired with the reverse rotation at the end, or later elements would be drawn
        // rotated.
        pG2D.rotate(mZeusRotationAngle);
        // mRedArea exists only once getArea has run.
        if (mRedArea!=null) {
            if(mShowRedArea==true) {
                pG2D.setColor(ADefines.COLOR_FORBIDDEN_ZONE);
                pG2D.fill(mRedArea);
            }
            else {
                pG2D.setStroke(thinLine);
                pG2D.setColor(Color.PINK);
                pG2D.draw(mRedArea);
            }
        }

        // Created in screenChanged at 1.2/scale units.
        pG2D.setStroke(mBasicStroke);

        if (mOpeningType==OPENING_TYPE_STATIC) {
            pG2D.setColor(ADefines.COLOR_AUSSP);
            pG2D.fill(mAussp);
            pG2D.setColor(Color.black);
            pG2D.fill(mShadow);
            pG2D.setColor(mLineColor);
            pG2D.draw(mAussp);
        } else if (mOpeningType==OPENING_TYPE_INVISIBLE_STATIC) {
            pG2D.setColor(COLOR_LIGTH_YELLOW);
            pG2D.fill(mAussp);
            pG2D.setColor(COLOR_DARK_YELLOW);
            pG2D.fill(mShadow);
            pG2D.draw(mAussp);
        } else {
            // Any other type value, including OPENING_TYPE_CONSTRUCTIV and an unset 0, is drawn
            // red.
            pG2D.setColor(COLOR_LIGTH_RED);
            pG2D.fill(mAussp);
            pG2D.setColor(COLOR_DARK_RED);
            pG2D.fill(mShadow);
            pG2D.draw(mAussp);
        }

        if (isSelected()) {
            drawSelectedElement(pG2D);
        }

        pG2D.setColor(Color.black);
        pG2D.rotate(-mZeusRotationAngle);
    }

    /**
     * Zeichnet die Selektion der Aussparung
     * @param pG2D Graphics2D
     */
    protected void drawSelectedElement(Graphics2D pG2D) {
        pG2D.setColor(AGraphicsConstants.COLOR_SELECT);
        pG2D.setStroke(SELECTED_LINE);

        final float SIZE=20;

        float x0=(float)(mX+mWidth/2);
        float y0=(float)(mY+mHeight/2);

        mSelectedShape.reset();

        // One cross of half-length 20 marks the origin, from which the angles are measured.
        mSelectedShape.moveTo(-SIZE,0);
        mSelectedShape.lineTo(SIZE,0);
        mSelectedShape.moveTo(0,-SIZE);
        mSelectedShape.lineTo(0,SIZE);

        // Second cross at the rectangle's centre, e.g. (150,0) for a 100 x 100 opening at
        // (100,-50).
        mSelectedShape.moveTo(x0-SIZE,y0);
        mSelectedShape.lineTo(x0+SIZE,y0);
        mSelectedShape.moveTo(x0,y0-SIZE);
        mSelectedShape.lineTo(x0,y0+SIZE);

        pG2D.draw(mSelectedShape);

        ADefaultGraphicsListener gl=AGraphicsGlobals.getGraphicsListener();

        // Without a graphics listener only the crosses are drawn.
        if (gl==null) {
            return;
        }

        ARubberbandResizeableRectangle resizeableRubberband=null;

        Object rubberband=gl.getRubberband();
        // An existing resizeable rubberband is rescaled and redrawn. Otherwise a new one is
        // created and made the listener's default, so later draws take the first branch.
        if (rubberband!=null && rubberband instanceof ARubberbandResizeableRectangle) {
            resizeableRubberband=(ARubberbandResizeableRectangle)rubberband;
            resizeableRubberband.setDefaultElement(false);
            resizeableRubberband.setScale(mScale);
            resizeableRubberband.drawNext(pG2D);
        } else {
            resizeableRubberband=new ARubberbandResizeableRectangle(mX,mY,mWidth,mHeight,mScale);
            resizeableRubberband.addGraphicsListener(gl);
            gl.setDefaultRubberband(resizeableRubberband);
            resizeableRubberband.drawFirst(pG2D);
        }
    }

    protected void screenChanged(Graphics2D pG2D) {
        double scale=getScale();
        // Dividing by the scale keeps lines equally thick on screen, e.g. 0.6 units at scale 2.
        mBasicStroke=new BasicStroke((float)(1.2f/scale));

        AProperties properties=(AProperties)ALibGlobals.getProperties();
        mShowRedArea=properties.isDebugForbiddenZones();
    }

    /**
     * Finds the two corners that bound the rectangle's angular extent seen from the origin and
     * stores their angles and rounded origin distances. Example: an opening at (100,-50) sized 100
     * x 100 gives corner angles -26.57, -14.04, 14.04 and 26.57. Start becomes 333.43 and end
     * 26.57, wrapping through 0. The corners are (100,-50) and (100,50), and both distances are
     * round(111.80)=112.
     */
    private void calculateDeltaAlpha() {
        if (mAussp==null) {
            mAussp=new Rectangle2D.Double(mX,mY,mWidth,mHeight);
        }

        // Indices 0 to 3 are top-left, top-right, bottom-right and bottom-left, as atan2 degrees
        // in (-180,180].
        double[] alpha=new double[4];

        double x1=mX+mAussp.getWidth();
        double y1=mY+mAussp.getHeight();

        // A corner lying on the origin has no direction, so a fixed angle is used for it.
        if (mY==0 && mX==0) {
            alpha[0]=0;
        } else {
            alpha[0]=Math.toDegrees(Math.atan2(mY,mX));
        }

        if (mY==0 && x1==0) {
            alpha[1]=-180.0;
        } else {
            alpha[1]=Math.toDegrees(Math.atan2(mY,x1));
        }

        if (y1==0 && x1==0) {
            alpha[2]=180.0;
        } else {
            alpha[2]=Math.toDegrees(Math.atan2(y1,x1));
        }

        if (y1==0 && mX==0) {
            alpha[3]=0;
        } else {
            alpha[3]=Math.toDegrees(Math.atan2(y1,mX));
        }

        // Copies normalised to [0,360) keep each corner's identity for the matching below while
        // alpha is reordered.
        double leftUpper=alpha[0];
        double rightUpper=alpha[1];
        double rightUnder=alpha[2];
        double leftUnder=alpha[3];

        if (leftUpper<0.0) {
            leftUpper+=360.0;
        }
        if (rightUpper<0.0) {
            rightUpper+=360.0;
        }
        if (rightUnder<0.0) {
            rightUnder+=360.0;
        }
        if (leftUnder<0.0) {
            leftUnder+=360.0;
        }

        // A negative top-left and positive bottom-left angle mean the rectangle straddles the
        // x-axis; the top angles are lifted by 360 so both ends lie in one range.
        if (alpha[0]<0.0 && alpha[3]>0.0) {
            alpha[0]+=360.0;
            alpha[1]+=360.0;

            // Below 270 the top-left corner lies left of the origin, so the outer ends are the
            // larger top and smaller bottom angle. A box from (-100,-50) to (-50,50) keeps 225 and
            // 135, giving start 135 and end 225.
            if (alpha[0]<270) {
                alpha[0]=Math.max(alpha[0],alpha[1]);
                alpha[3]=Math.min(alpha[2],alpha[3]);
            } else {
                alpha[0]=Math.min(alpha[0],alpha[1]);
                alpha[3]=Math.max(alpha[2],alpha[3]);
            }
        } else {
            double alphaWork=0.0;
            boolean isSorted=false;
            int ii=0;

            // Bubble sort by magnitude; the smallest and largest magnitudes end up in alpha[0] and
            // alpha[3] as the candidate ends.
            while(!isSorted) {
                isSorted=true;
                for(ii=0; ii<3; ii++) {
                    if (Math.abs(alpha[ii])>Math.abs(alpha[ii+1])) {
                        alphaWork=alpha[ii];
                        alpha[ii]=alpha[ii+1];
                        alpha[ii+1]=alphaWork;
                        isSorted=false;
                    }
                }
            }

            if (alpha[0]<0) {
                alpha[0]+=360.0;
            }
            if (alpha[3]<0) {
                alpha[3]+=360.0;
            }
        }

        // A difference under 180 means the sector does not cross 0 degrees, so the smaller angle
        // starts it; otherwise the larger one starts and the sector wraps.
        if (Math.abs(alpha[3]-alpha[0]) < 180.0) {
            mDeltaAlphaStart=Math.min(alpha[0],alpha[3]);
            mDeltaAlphaEnd=Math.max(alpha[0],alpha[3]);
        } else {
            mDeltaAlphaStart=Math.max(alpha[0],alpha[3]);
            mDeltaAlphaEnd=Math.min(alpha[0],alpha[3]);
        }

        if (mPointStart==null) {
            mPointStart=new Point2D.Float();
        }

        // Resetting to the origin means an unmatched angle leaves the point at (0,0), and the
        // distance below is then not overwritten.
        mPointStart.setLocation(0.0,0.0);

        if (mPointEnd==null) {
            mPointEnd=new Point2D.Float();
        }

        mPointEnd.setLocation(0.0,0.0);

        // Candidates come from the same atan2 values and the same +360 step as the normalised
        // copies, so exact comparison is used. When two corners share an angle, the first match in
        // this order wins.
        if (mDeltaAlphaStart==leftUpper) {
            //links oben
            mPointStart.setLocation(mX , mY);

        } else if (mDeltaAlphaStart==rightUpper) {
            //rechts oben
            mPointStart.setLocation(mX + mAussp.getWidth() , mY);
        } else if (mDeltaAlphaStart==rightUnder) {
            //rechts unten
            mPointStart.setLocation(mX + mAussp.getWidth() , mY + mAussp.getHeight());
        } else if (mDeltaAlphaStart==leftUnder) {
            //links unten
            mPointStart.setLocation(mX , mY + mAussp.getHeight());
        } else {
            System.err.println("AShapeAusspRechteck.calculateDeltaAlpha() start angle not found: alpha="+mDeltaAlphaStart+" ");
        }
        if(mPointStart.getX() != 0 || mPointStart.getY() != 0)
        {
            mDeltaAlphaStartValue = (int) Math.round(Point2D.distance(0.0,0.0,mPointStart.getX(),mPointStart.getY()));
        }
        
        
        if (mDeltaAlphaEnd==leftUpper) {
            //links oben
            mPointEnd.setLocation(mX , mY);

        } else if (mDeltaAlphaEnd==rightUpper) {
            //rechts oben
            mPointEnd.setLocation(mX + mAussp.getWidth() , mY);
        } else if (mDeltaAlphaEnd==rightUnder) {
            //rechts unten
            mPointEnd.setLocation(mX + mAussp.getWidth() , mY + mAussp.getHeight());
        } else if (mDeltaAlphaEnd==leftUnder) {
            //links unten
            mPointEnd.setLocation(mX , mY + mAussp.getHeight());
        } else {
            System.err.println("AShapeAusspRechteck.calculateDeltaAlpha() end angle not found: alpha="+mDeltaAlphaEnd);
        }
        if(mPointEnd.getX() != 0 || mPointEnd.getY() != 0)
        {
            
            mDeltaAlphaEndValue = (int) Math.round(Point2D.distance(0.0,0.0,mPointEnd.getX(),mPointEnd.getY()));
        }
    }

    /**
     * Passes the stored angles and distances again without recomputing them.
     */
    public void refreshDeltaAlpha() {
        if (mOpeningType!=OPENING_TYPE_CONSTRUCTIV) {
            ACalculation.refreshDeltaAlpha(
                    mDeltaAlphaStart,
                    mDeltaAlphaEnd,
                    mDeltaAlphaStartValue,
                    mDeltaAlphaEndValue,
                    mAussp);
        }
    }

    public void showProperties(Frame pFrame) {
        String[] labels={
            "LABEL_AUSSPARUNG_WIDTH",
            "LABEL_AUSSPARUNG_HEIGHT",
            "LABEL_AUSSPARUNG_X",
            "LABEL_AUSSPARUNG_Y"
        };
        // Position is edited as the centre; a 100-wide opening at x=100 shows 150.
        double[] fields={
            mWidth,mHeight,mX+mWidth/2.0,mY+mHeight/2.0
        };

        if (mOpeningMeasuring==null) {
            mOpeningMeasuring=new ImageIcon(ADefines.MAIN_CLASS.getResource("icons/openingRectMeasuring.gif"));
        }
        // The dialog returns whether anything changed; the new values are read back from the
        // fields array.
        boolean changed=APropertyDialog.showDialog(pFrame,labels,fields,mOpeningMeasuring);

        if (changed) {
            mWidth=fields[0];
            mHeight=fields[1];
            // Converts the edited centre back to the top-left corner.
            mX=fields[2]-mWidth/2.0;
            mY=fields[3]-mHeight/2.0;

            // delete must precede createShape so the old angles and distances are unregistered
            // before new ones are computed.
            delete();
            createShape();

            setChanged(true);
        } else {
            setChanged(false);
        }
    }

    public void update(double pX, double pY, double pWidth, double pHeight) {
        mWidth=pWidth;
        mHeight=pHeight;

        // Shares the unregister-then-rebuild path of update(x,y).
        update(pX,pY);
    }

    public void update(double pX, double pY) {
        mX = pX;
        mY = pY;

        delete();
        createShape();
    }

    @Override
    public void update() {
        // Rebuilds the rectangle and shadow only; angles and the forbidden zone are neither
        // removed nor recomputed.
        init();
    }

    @Override
    public void rotateScreen(double pAngle) {
        // A non-rotatable element counter-rotates its own drawing by -pAngle and passes 0 on, so
        // it keeps its orientation on screen.
        if (!isRotatable()) {
            mZeusRotationAngle=-pAngle;
            super.rotateScreen(0.0);
        } else {
            mZeusRotationAngle=0.0;
            super.rotateScreen(pAngle);
        }
    }

    public void delete() {
        // Constructive openings never registered anything, so there is nothing to remove.
        if (mOpeningType!=OPENING_TYPE_CONSTRUCTIV) {
            ACalculation.removeDeltaAlpha(
                    mDeltaAlphaStart,
                    mDeltaAlphaEnd,
                    mDeltaAlphaStartValue,
                    mDeltaAlphaEndValue,
                    mAussp);
            ACalculation.removeForbiddenZone(mForbiddenZoneArea);
        }
    }
    public boolean isErasable(){
        return true;
    }

    @Override
    public boolean contains(double pX, double pY) { //overwrite super-method !
        // The sensor is rebuilt on every call, so it follows the current screen rotation; elements
        // on another plan never hit.
        createSelectionSensor();
        if (getPlan()==getCurrentPlan() && mSensorShape!=null && mSensorShape.contains(pX,pY)) {
            return true;
        }
        return false;
    }

    private void createSelectionSensor() {
        // Rotation is about the origin; the sensor is the rotated outline of the rectangle's
        // bounds.
        AffineTransform at=AffineTransform.getRotateInstance(mScreenRotationAngle);
        mSensorShape=at.createTransformedShape(mAussp.getBounds2D());
    }

    public Object getBoundsObject() {
        // Uses the rotated sensor once contains has built one, otherwise the unrotated rectangle.
        if (mSensorShape!=null) {
            return mSensorShape.getBounds();
        }
        return mAussp.getBounds();
    }

    private boolean buildForbiddenZone() {
        // An opening that ACalculation rejects gets no arc or red shape, and callers receive
        // false.
        if (!ACalculation.isOpeningValid(mAussp)) {
            mForbiddenZone=null;
            mRedShape=null;
            return false;
        }

        APosition position=(APosition)ALibGlobals.getProjectNode();

        int sectorRadius=10*position.getDO();

        // Sector extent; a wrapping sector such as 333.43 to 26.57 gives 360-333.43+26.57=53.14.
        double alpha=Math.abs(mDeltaAlphaStart-mDeltaAlphaEnd);

        if (alpha>180.0) {
            alpha=360.0-mDeltaAlphaStart+mDeltaAlphaEnd;
        }

        if (mForbiddenZone==null) {
            mForbiddenZone=new Arc2D.Double();
        }

        // Arc2D angles grow counter-clockwise on screen while these atan2 angles grow clockwise in
        // y-down coordinates, so both are negated.
        mForbiddenZone.setArcByCenter(
                0.0,       //center der X Koordinate des Mittelpunkts von Rechtecks, aus dem sich der Kreis des Ellipsensegments ableitet
                0.0,       //center der Y Koordinate des Mittelpunkts von Rechtecks, aus dem sich der Kreis des Ellipsensegments ableitet
                sectorRadius,      //radius des Ellipsensegmentes
                -mDeltaAlphaStart, //startAngle der Startwinkel von Ellipsensegments gemessen in Grad (Euclidisches polares Koordinatensystem wird verwendet)
                -alpha,          //extent des Erstreckungswinkel des Ellipsensegmentes gemessen in Grad
                Arc2D.PIE      //closure Eine Konstante (CHORD, OPEN, PIE), wie der Umriss des Bogens geschlossen werden soll.
                );

        if (mForbiddenZoneArea!=null) {
            mForbiddenZoneArea=null;
        }

        mForbiddenZoneArea=new Area(mForbiddenZone);

        AAncoplusDistanceManager dm=position.getDistanceManager();
        if (dm!=null) {
            // Runs on every rebuild of the zone, including each call of getArea.
            dm.createOpeningPoints(mForbiddenZoneArea, this); // Öffnungspunkte erzeugen
        }

        if (mRedShape==null) {
            mRedShape=new GeneralPath();
        }

        mRedShape.reset();

        // Closed triangle origin, start corner, end corner.
        mRedShape.moveTo(0.0f,0.0f);
        mRedShape.lineTo(mPointStart.getX(),mPointStart.getY());
        mRedShape.lineTo(mPointEnd.getX(),mPointEnd.getY());
        mRedShape.closePath();

        return true;
    }

    public Area getArea() {
        // The corner points are computed on demand when createShape has not run yet.
        if (mPointStart==null || mPointEnd== null) {
            calculateDeltaAlpha();
        }

        if (buildForbiddenZone()) {
            Rectangle2D redOpening=new Rectangle2D.Double();
            // The rectangle is grown by 20 on every side; 100 x 100 at (100,-50) becomes 140 x 140
            // at (80,-70).
            redOpening.setRect(mX-20,mY-20,mWidth+40,mHeight+40);

            mRedArea=null;
            mRedArea=new Area(mRedShape);
            mRedArea.add(new Area(redOpening));

            // Stored in mRedArea so drawElement can paint it; null is returned when the opening is
            // not valid.
            return mRedArea;
        }

        return null;
    }

    public void setOpeningType(int pOpeningType) {
        mOpeningType=pOpeningType;
        // Invisible static openings are excluded from printing; every other type is printable.
        if (mOpeningType==OPENING_TYPE_INVISIBLE_STATIC) {
            setPrintable(false);
        } else {
            setPrintable(true);
        }
    }

    public int getOpeningType() {
        // Maps an unset type to static and stores that.
        if (mOpeningType==0) {
            mOpeningType=OPENING_TYPE_STATIC;
        }

        return mOpeningType;
    }

    public List<MbhExportGeometry> getGeometry() {
        APosition position=(APosition)getProjectNode();

        if (mAussp==null) {
            createOpeningShape();
        }

        // Exactly one Opening entry, built from the rectangle and the position's getDO() value.
        MbhExportGeometry geometry=new MbhExportGeometry(
                MbhExportGeometry.Type.Opening,
                1,
                0.0,
                0.0,
                0.0,
				position.getDO(),
				0.0,
                mAussp,
                null);

        List<MbhExportGeometry> geometryList=new ArrayList<MbhExportGeometry>();
        geometryList.add(geometry);

        return geometryList;
    }

    @Override
    public String toString(){
       // Width and height are truncated to whole millimetres.
       return ATextResource.getText("INFORMATION_WIDTH")+ (int)mWidth +" mm,  "+ATextResource.getText("INFORMATION_HEIGHT")+(int)mHeight+" mm";
    }

}
