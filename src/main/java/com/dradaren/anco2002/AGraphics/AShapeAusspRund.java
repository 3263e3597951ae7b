/*
 * Models a circular opening drawn as a filled circle with a crescent-shaped shadow, and keeps
 * shared calculation state in step with it. createShape rebuilds the geometry through init and,
 * unless the type is constructive, computes the angular sector the circle covers as seen from the
 * origin, registers it with ACalculation and builds a forbidden-zone pie. delete removes those
 * registrations again, so update and showProperties call delete before createShape. screenChanged
 * must run before drawElement, because it sets the scale-dependent stroke and the debug flag that
 * painting reads.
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
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class AShapeAusspRund extends ADefaultGraphicElement implements I_IfcExport {
	static final long serialVersionUID = 3968374566293099553L;

	// -------------------------------------------------------
	// constants
	// -------------------------------------------------------
	private static final Color COLOR_LIGTH_YELLOW = new Color(250, 255, 200);
	private static final Color COLOR_DARK_YELLOW = new Color(125, 150, 00);

	private static final Color COLOR_LIGTH_RED = new Color(255, 177, 177);
	private static final Color COLOR_DARK_RED = new Color(255, 72, 72);

	private static final Color COLOR_FORBIDDEN_ZONE = new Color(255, 212, 212);


	public static final int OPENING_TYPE_STATIC = 1;
	public static final int OPENING_TYPE_INVISIBLE_STATIC = 2;
	public static final int OPENING_TYPE_CONSTRUCTIV = 3;

	// -------------------------------------------------------
	// data
	// -------------------------------------------------------
	private transient Shape mSensorShape = null;

	/**
	 * Circle frame whose top-left corner is (mX, mY), so mX and mY are not the centre;
	 * showProperties converts between the two.
	 */
	private transient Ellipse2D mAussp = null;
	private transient Arc2D mOutherShadow = null;
	private transient Arc2D mInnerShadow = null;
	private transient GeneralPath mShadow = null;
	private transient GeneralPath mSelectedShape = null;

	private transient ImageIcon mOpeningMeasuring = null;

	private transient BasicStroke mBasicStroke = null;

	private transient Arc2D mForbiddenZone = null;
	private transient Area mForbiddenZoneArea = null;

	private transient Arc2D mRedArc = null;
	private transient Area mRedArea = null;
	private transient boolean mShowRedArea = false;

	/**
	 * Sector bounds in degrees, normalised so that neither is negative; they are cached so that
	 * delete can unregister exactly what was registered.
	 */
	private double mDeltaAlphaStart;
	private double mDeltaAlphaEnd;
	/**
	 * Rounded tangent length from the origin to the circle, passed twice to ACalculation.
	 */
	private int mDeltaAlphaValue;

	private double mDiameter;
	private int mOpeningType;

	/**
	 * Extra rotation applied only while painting; it is non-zero only when the element is not
	 * rotatable.
	 */
	private double mZeusRotationAngle;


	// -------------------------------------------------------
	// construction/destruction
	// -------------------------------------------------------
	public AShapeAusspRund(double pX, double pY, double pDiameter)
	{
		mX = pX;
		mY = pY;
		mDiameter = pDiameter;

		setRotatable(true);
	}

	/**
	 * Creates an opening at the given position with the diameter of another opening.
	 * @param pX
	 * @param pY
	 * @param pElement
	 */
	public AShapeAusspRund(double pX, double pY, AShapeAusspRund pElement)
	{
		mX = pX;
		mY = pY;
		mDiameter = pElement.mDiameter;
		setRotatable(true);
	}

	/**
	 * Both shadow arcs share the circle's height, and the inner ellipse is narrowed by diameter/8
	 * on each side (diameter 80 gives x+10, width 60), so the two half-arcs enclose a crescent.
	 * For non-constructive types the crescent lies on the left half of the circle; for
	 * constructive types the start angles are swapped and it lies on the right half.
	 */
	private void init()
	{
		super.createShape();
		createOpeningShape();

		mOutherShadow = new Arc2D.Double();
		mInnerShadow = new Arc2D.Double();

		if(mOpeningType == OPENING_TYPE_CONSTRUCTIV)
		{
			mOutherShadow.setArc(mX, mY, mDiameter, mDiameter, 90.0, -180.0, Arc2D.OPEN);
			mInnerShadow.setArc(mX + mDiameter / 8.0, mY, mDiameter - 2 * mDiameter / 8.0, mDiameter, 270.0, 180.0, Arc2D.OPEN);
		}
		else
		{
			mOutherShadow.setArc(mX, mY, mDiameter, mDiameter, 270.0, -180.0, Arc2D.OPEN);
			mInnerShadow.setArc(mX + mDiameter / 8.0, mY, mDiameter - 2 * mDiameter / 8.0, mDiameter, 90.0, 180.0, Arc2D.OPEN);
		}

		if(mShadow == null)
			mShadow = new GeneralPath();
		mShadow.reset();
		mShadow.append(mOutherShadow, false);
		mShadow.append(mInnerShadow, false);

		if(mSelectedShape == null)
			mSelectedShape = new GeneralPath();

		// The element's extent is truncated to int, so fractional positions lose their fraction
		// here.
		setMinMaxX((int)mX, (int)(mX + mDiameter));
		setMinMaxY((int)mY, (int)(mY + mDiameter));

		setMovable(true);
		setResizeable(true);
		setKey("aussp");
		setLayer(LAYER_LOW);
		setPlan(ADefaultDrawList.PLAN_A);
	}


	// -------------------------------------------------------
	// public method
	// -------------------------------------------------------
	@Override
	public void createShape()
	{
		// init must come first, because calculateDeltaAlpha reads the centre of the freshly framed
		// mAussp; constructive openings are never registered with ACalculation.
		init();
		if(mOpeningType != OPENING_TYPE_CONSTRUCTIV)
		{
			calculateDeltaAlpha();
			ACalculation.addDeltaAlpha(mDeltaAlphaStart, mDeltaAlphaEnd, mDeltaAlphaValue, mDeltaAlphaValue, mAussp);
		}
	}

	private void createOpeningShape()
	{
		if(mAussp == null)
			mAussp = new Ellipse2D.Double();

		mAussp.setFrame(mX, mY, mDiameter, mDiameter);
	}


	/**
	 * Paints an opening with its shadow.
	 * @param pG2D
	 */
	public void drawElement(Graphics2D pG2D)
	{
		// This rotation is undone at the end of the method; both calls must stay paired or later
		// elements are drawn rotated.
		pG2D.rotate(mZeusRotationAngle);

		// mRedArea is set only by getArea; the debug flag read in screenChanged decides between a
		// filled area and a pink outline.
		if(mRedArea != null)
		{
			if(mShowRedArea)
			{
				pG2D.setColor(ADefines.COLOR_FORBIDDEN_ZONE);
				pG2D.fill(mRedArea);
			}
			else
			{
				pG2D.setStroke(thinLine);
				pG2D.setColor(Color.PINK);
				pG2D.draw(mRedArea);
			}
		}

		// mBasicStroke stays null until screenChanged has run.
		pG2D.setStroke(mBasicStroke);

		// An unset type (0) reaches the red branch here, because this method reads the field
		// directly instead of going through getOpeningType.
		if(mOpeningType == OPENING_TYPE_STATIC)
		{
			// draw opening
			pG2D.setColor(ADefines.COLOR_AUSSP);
			pG2D.fill(mAussp);

			// draw shadow
			pG2D.setColor(Color.black);
			pG2D.fill(mShadow);

			pG2D.setColor(mLineColor);
			pG2D.draw(mAussp);
		}
		else if(mOpeningType == OPENING_TYPE_INVISIBLE_STATIC)
		{
			pG2D.setColor(COLOR_LIGTH_YELLOW);
			pG2D.fill(mAussp);

			pG2D.setColor(COLOR_DARK_YELLOW);
			pG2D.fill(mShadow);

			// The outline uses the dark yellow that is still set from the shadow fill.
			pG2D.draw(mAussp);
		}
		else
		{
			pG2D.setColor(COLOR_LIGTH_RED);
			pG2D.fill(mAussp);

			pG2D.setColor(COLOR_DARK_RED);
			pG2D.fill(mShadow);

			pG2D.draw(mAussp);
		}

		if(isSelected())
		{
			drawSelectedElement(pG2D);
		}

		pG2D.setColor(Color.black);
		pG2D.rotate(-mZeusRotationAngle);
	}

	/**
	 * Draws the circle plus two 40-unit crosses, one at the origin and one at the circle centre,
	 * into the path that init created. It then reuses the listener's rubberband through drawNext
	 * if it is a resizeable rectangle; otherwise it creates one, registers it as the default and
	 * calls drawFirst.
	 */
	protected void drawSelectedElement(Graphics2D pG2D)
	{
		pG2D.setColor(AGraphicsConstants.COLOR_SELECT);
		pG2D.setStroke(SELECTED_LINE);

		// Centre of the circle, e.g. mX 100 with diameter 80 gives x0 = 140.
		float x0 = (float)(mX + mDiameter/2.0);
		float y0 = (float)(mY + mDiameter/2.0);

		mSelectedShape.reset();
		mSelectedShape.append(mAussp, false);
		mSelectedShape.moveTo(-20.0F, 0.0F);
		mSelectedShape.lineTo(20.0F, 0.0F);
		mSelectedShape.moveTo(0.0F, -20.0F);
		mSelectedShape.lineTo(0.0F, 20.0F);
		mSelectedShape.moveTo(x0-20.0F, y0);
		mSelectedShape.lineTo(x0+20.0F, y0);
		mSelectedShape.moveTo(x0, y0-20.0F);
		mSelectedShape.lineTo(x0, y0+20.0F);

		pG2D.draw(mSelectedShape);

		ADefaultGraphicsListener gl = AGraphicsGlobals.getGraphicsListener();
		if(gl == null)
			return;

		ARubberbandResizeableRectangle resizeableRubberband = null;
		Object rubberband = gl.getRubberband();
		if(rubberband != null && rubberband instanceof ARubberbandResizeableRectangle)
		{
			resizeableRubberband = (ARubberbandResizeableRectangle)rubberband;
			resizeableRubberband.setDefaultElement(false);
			resizeableRubberband.setScale(mScale);
			resizeableRubberband.drawNext(pG2D);
		}
		else
		{
			resizeableRubberband = new ARubberbandResizeableRectangle(mX, mY, mDiameter, mScale);
			resizeableRubberband.addGraphicsListener(gl);

			gl.setDefaultRubberband(resizeableRubberband);
			resizeableRubberband.drawFirst(pG2D);
		}
	}


	protected void screenChanged(Graphics2D pG2D)
	{
		double scale = getScale();
		
		// Dividing by the scale keeps the line width constant on screen: at scale 2 the stroke is
		// 0.6 model units.
		mBasicStroke = new BasicStroke( (float)(1.2F/scale) );

		AProperties properties = (AProperties)ALibGlobals.getProperties();
		mShowRedArea = properties.isDebugForbiddenZones();
	}



	// --------------------------------------------------------------------------------
	// Delta Alpha calculations
	// --------------------------------------------------------------------------------
	private void calculateDeltaAlpha() {
		// c2 is the squared distance from the origin to the circle centre, and alpha is the full
		// angle the circle subtends from the origin, 2·asin(r/d). Example: centre (300,400) gives
		// d = 500; with diameter 100, r = 50, so alpha ≈ 11.48° and beta ≈ 53.13°. The range is
		// then 47.39° to 58.87°, with a value of round(√247500) = 497. If the origin lies inside
		// the circle, the asin argument exceeds 1 and alpha is NaN.
		double c2 = calculateC2();
		double alpha = calculateAlpha(c2);

		double beta = Math.toDegrees(Math.atan2(mAussp.getCenterY(), mAussp.getCenterX()));

		mDeltaAlphaValue = (int) Math.round(Math.sqrt(c2 - Math.pow(mDiameter / 2, 2)));

		mDeltaAlphaStart = beta - alpha / 2.0;
		// beta lies within ±180 and alpha/2 is at most 90, so one addition of 360 is enough to
		// make a negative start non-negative.
		if (mDeltaAlphaStart < 0) {
			mDeltaAlphaStart += 360;
		}

		mDeltaAlphaEnd = beta + alpha / 2.0;
		if (mDeltaAlphaEnd < 0) {
			mDeltaAlphaEnd += 360;
		}

		// The zone is built from the start angle just computed, so it must follow the assignments
		// above.
		buildForbiddenZone();
	}

	private double calculateC2() {
		return Math.pow(mAussp.getCenterX(), 2) + Math.pow(mAussp.getCenterY(), 2);
	}

	private double calculateAlpha(double pC2) {
		return 2.0 * Math.toDegrees(Math.asin(mDiameter / (2 * Math.sqrt(pC2))));
	}

	public void refreshDeltaAlpha() {
		// Re-sends the cached values without recomputing them, so it reflects the geometry from
		// the last createShape.
		if(mOpeningType != OPENING_TYPE_CONSTRUCTIV)
			ACalculation.refreshDeltaAlpha(mDeltaAlphaStart, mDeltaAlphaEnd, mDeltaAlphaValue, mDeltaAlphaValue, mAussp);
	}



	// --------------------------------------------------------------------------------
	// public method
	// --------------------------------------------------------------------------------
	public void showProperties(Frame pFrame)
	{
		String[] label = {"LABEL_AUSSPARUNG_DIAMETER",
			"LABEL_AUSSPARUNG_X",
			"LABEL_AUSSPARUNG_Y"
		};

		// The dialog edits the centre, not the top-left corner.
		double[] value = {mDiameter, mX+mDiameter/2.0, mY+mDiameter/2.0};

		if(mOpeningMeasuring == null)
			mOpeningMeasuring = new ImageIcon(ADefines.MAIN_CLASS.getResource("icons/openingCircleMeasuring.gif"));

		boolean changed = APropertyDialog.showDialog(pFrame, label, value, mOpeningMeasuring);
		if(changed)
		{
			// The centre is converted back to the corner, e.g. centre 140 with diameter 80 gives
			// mX 100. delete still works after these assignments, because it uses the cached
			// angles, the cached area and the not-yet-reframed mAussp.
			mDiameter = value[0];
			mX = value[1] - mDiameter/2.0;
			mY = value[2] - mDiameter/2.0;
			delete();
			createShape();
			setChanged(true);
		}
		else
		{
			setChanged(false);
		}
	}

	/**
	 * @param pX
	 * @param pY
	 * @param pDiameter
	 */
	public void update(double pX, double pY, double pDiameter)
	{
		mDiameter = pDiameter;
		update(pX, pY);
	}
	
	public void update(double pX, double pY)
	{
		mX = pX;
		mY = pY;
		delete();
		createShape();
	}
	
	@Override
	public void update()
	{
		// Only re-frames the geometry; it does not recompute or re-register the delta alpha
		// values.
		init();
	}	
		
	@Override
	public void rotateScreen(double pAngle)
	{
		// A non-rotatable element gives the base class no rotation and stores the negated angle
		// for drawElement instead.
		if(!isRotatable())
		{
			mZeusRotationAngle = -pAngle;
			super.rotateScreen(0);	
		}
		else
		{
			mZeusRotationAngle = 0;
			super.rotateScreen(pAngle);
		}
	}

	// --------------------------------------------------------------------------------
	// element handling
	// --------------------------------------------------------------------------------
	public void delete()
	{
		// Unregisters the cached values from the last createShape, so it must run before they are
		// recomputed.
		if(mOpeningType != OPENING_TYPE_CONSTRUCTIV)
		{
			ACalculation.removeDeltaAlpha(mDeltaAlphaStart, mDeltaAlphaEnd, mDeltaAlphaValue, mDeltaAlphaValue, mAussp);
			ACalculation.removeForbiddenZone(mForbiddenZoneArea);
		}
	}

	public boolean isErasable()
	{
		return true;
	}

	/**
	 * Override for ADefaultGraphicElement
	 * @param pX
	 * @param pY
	 */
    @Override
    public boolean contains(double pX, double pY)
    {
    	// The sensor is rebuilt on every call from the circle's bounding box, rotated about the
    	// origin by the screen angle; hits count only on the current plan.
    	createSelectionSensor();

    	if(getPlan() == getCurrentPlan() && mSensorShape != null && mSensorShape.contains(pX, pY))
    		return true;

    	return false;
    }

    private void createSelectionSensor()
    {
    	AffineTransform at = AffineTransform.getRotateInstance(mScreenRotationAngle);
    	mSensorShape = at.createTransformedShape(mAussp.getBounds2D());
    }

    public Object getBoundsObject()
    {
    	// Returns the rotated sensor bounds once contains has run, otherwise the unrotated box of
    	// the circle.
    	if(mSensorShape != null)
    		return mSensorShape.getBounds();
    	else
    		return mAussp.getBounds();
    }



    // --------------------------------------------------------------------------------
    // Bereich der fuer statische Aussparung gesperrt werden muss
    // --------------------------------------------------------------------------------
    private boolean buildForbiddenZone()
    {
    	// An invalid opening clears the arcs and reports false, so getArea then returns null.
    	if(!ACalculation.isOpeningValid(mAussp))
    	{
    		mForbiddenZone = null;
    		mRedArc = null;
    		return false;
    	}
    	APosition position = (APosition)ALibGlobals.getProjectNode();

    	// For example, getDO() = 25 gives a sector radius of 250.
    	int sectorRadius = 10*position.getDO();

		double c2 = calculateC2();
		double alpha = calculateAlpha(c2);

		if(mForbiddenZone == null)
			mForbiddenZone = new Arc2D.Double();
    	// The angles are negated because Arc2D counts counter-clockwise on screen, while atan2 on
    	// y-down coordinates grows clockwise; the negative sweep therefore covers the same sector
    	// as the delta alpha range.
    	mForbiddenZone.setArcByCenter(0, 0, sectorRadius, -mDeltaAlphaStart, -alpha, Arc2D.PIE);

    	if(mForbiddenZoneArea != null)
    		mForbiddenZoneArea = null;
    	mForbiddenZoneArea = new Area(mForbiddenZone);

    	AAncoplusDistanceManager dm = position.getDistanceManager();
    	// The distance manager receives the new zone area only when the project provides one.
    	if(dm != null)
    		dm.createOpeningPoints(mForbiddenZoneArea, this);

    	if(mRedArc == null)
    		mRedArc = new Arc2D.Double();
    	// For the example with d = 500 and r = 50, this radius is √252500 ≈ 502.5.
    	double radius = Math.sqrt(c2 + Math.pow(mDiameter/2.0, 2));
    	mRedArc.setArcByCenter(0, 0, radius, -mDeltaAlphaStart, -alpha, Arc2D.PIE);

    	return true;
    }

    public Area getArea()
    {
    	// The pie is merged with a circle enlarged by 20 on every side, and the result is cached
    	// in mRedArea for drawElement; a null return leaves the previous mRedArea unchanged.
    	if(buildForbiddenZone())
    	{
    		Ellipse2D redOpening = new Ellipse2D.Double();
    		// For example, diameter 80 gives a 120-wide circle framed from (mX-20, mY-20).
    		double diameter = 40 + mDiameter;
    		redOpening.setFrame(mX-20, mY-20, diameter, diameter);

			mRedArea = new Area(mRedArc);
			mRedArea.add(new Area(redOpening));
			return mRedArea;
    	}
    	else
    	{
    		return null;
    	}
    }


    // -----------------------------------------------------------------------------------
    // Export
    // -----------------------------------------------------------------------------------
    public void setOpeningType(int pOpeningType)
    {
    	// Invisible static openings are excluded from printing; every other type is printable.
    	mOpeningType = pOpeningType;
    	if(mOpeningType == OPENING_TYPE_INVISIBLE_STATIC)
			setPrintable(false);
		else
			setPrintable(true);
    }

    public int getOpeningType()
    {
    	// 0 is the field's default and means no type was set; it is stored as static on the first
    	// read.
    	if(mOpeningType == 0)
    		mOpeningType = OPENING_TYPE_STATIC;

    	return mOpeningType;
    }

	public List<MbhExportGeometry> getGeometry() {
		APosition position = (APosition)getProjectNode();
		// mAussp is transient and may not be built yet, for example before the first createShape,
		// so it is framed here on demand.
		if(mAussp == null)
			createOpeningShape();

		// A single opening entry is exported, built from the circle and the project's getDO value.
		MbhExportGeometry geometry = new MbhExportGeometry(MbhExportGeometry.Type.Opening, 1, 0, 0, 0, position.getDO(), 0, mAussp, null);

		List<MbhExportGeometry> geometryList = new ArrayList<>();
		geometryList.add(geometry);
		return geometryList;
	}

    /**
     * String representation for debugging
     */
    @Override
    public String toString()
    {
    	// The diameter is truncated to whole millimetres.
    	return "Opening: " + ATextResource.getText("INFORMATION_DIAMETER") + (int)mDiameter + " mm";
    }
}
