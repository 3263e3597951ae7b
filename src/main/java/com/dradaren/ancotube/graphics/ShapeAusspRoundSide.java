package com.dradaren.ancotube.graphics;

import ch.aliter.jALib.ATextResource;

import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import com.dradaren.ancoGraphics.AGraphicExport.I_IfcExport;
import com.dradaren.ancoGraphics.AGraphicExport.MbhExportGeometry;
import com.dradaren.ancotube.database.TubePosition;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Side view of a round opening: two horizontal edge lines, closed at both ends by curved breaks.
 */
public class ShapeAusspRoundSide extends ADefaultGraphicElement implements

I_IfcExport

{

	static final long serialVersionUID = 2278177096237026218L;

	// User variables
	private double mWidth;
	private double mHeight;

	/**
	 * Normal opening type.
	 */
	public static final int OPENING_TYPE_STATIC = 1;

	/**
	 * Opening that is not printed.
	 */
	public static final int OPENING_TYPE_INVISIBLE_STATIC = 2;

	/**
	 * Constructive opening type.
	 */
	public static final int OPENING_TYPE_CONSTRUCTIV = 3;

	/**
	 * mScreenWidth is set by the main constructor and taken over from the original by the copy
	 * constructor.
	 */
	private int mScreenWidth;
	private transient Rectangle2D mAussp = null;

	private transient CubicCurve2D curveRight = null;
	private transient CubicCurve2D curveRight2 = null;

	private transient CubicCurve2D curveLeft = null;
	private transient CubicCurve2D curveLeft2 = null;

	/**
	 * The stroke is null until screenChanged() has run, and drawElement uses it as set there.
	 */
	private transient BasicStroke mBasicStroke = null;

	/**
	 * pDiameter becomes the height and pWidth is used both as the opening width and as the screen
	 * bounds width.
	 */
	public ShapeAusspRoundSide(double pX, double pY, double pDiameter, int pWidth) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pDiameter;
		mScreenWidth = pWidth;
		setRotatable(true);
	}

	/**
	 * Copy constructor
	 *
	 * @param pX double: x-coordinate, mm
	 * @param pY double: y-coordinate, mm
	 * @param pElement ShapeAusspRoundSide: To copy data from
	 */
	public ShapeAusspRoundSide(double pX, double pY, ShapeAusspRoundSide pElement) {
		// Copy
		mX = pX;
		mY = pY;
		mWidth = pElement.mWidth;
		mHeight = pElement.mHeight;
		mScreenWidth = pElement.mScreenWidth;
		setRotatable(true);
	}

	/**
	 * Factory method, creates the shape.
	 */
	@Override
	public void createShape() {
		init();
	}

	/**
	 * Builds the opening rectangle and the curves at its sides.
	 */
	private void createOpeningShape() {

		// The rectangle is reused once created, so references to mAussp, such as one held by
		// export geometry, observe later moves.
		if (mAussp == null) {
			mAussp = new Rectangle2D.Double();
		}
		mAussp.setRect(mX - mWidth / 2, mY - mHeight / 2, mWidth, mHeight);

		// The right break curve runs from the top-right corner to the bottom-right corner, with
		// control points offset by an eighth of the height. For example, a height of 80 gives an
		// offset of 10.
		curveRight = new CubicCurve2D.Double(mX + mWidth / 2, mY - mHeight / 2,
				mX + mWidth / 2 + mHeight / 8,
				mY - mHeight / 2 + mHeight / 5, mX + mWidth / 2 - mHeight / 8,
				mY + mHeight / 4, mX + mWidth / 2, mY + mHeight / 2);

		// The second right curve returns from the bottom-right corner to mid height, with control
		// points a tenth of the height outward. Together the two curves form a closed lobe that is
		// filled white.
		curveRight2 = new CubicCurve2D.Double(mX + mWidth / 2,
				mY + mHeight / 2, mX + mWidth / 2 + mHeight / 10, mY
						+ mHeight / 4 + mHeight / 5,
				mX + mWidth / 2 + mHeight / 10, mY + mHeight / 4, mX + mWidth
						/ 2, mY);

		// This mirrors curveRight about mX.
		curveLeft = new CubicCurve2D.Double(mX - mWidth / 2, mY - mHeight / 2,
				mX - mWidth / 2 - mHeight / 8, mY - mHeight / 2 + mHeight / 5,
				mX - mWidth / 2 + mHeight / 8, mY + mHeight / 4, mX - mWidth
						/ 2, mY + mHeight / 2);

		curveLeft2 = new CubicCurve2D.Double(mX - mWidth / 2, mY + mHeight / 2,
				mX - mWidth / 2 - mHeight / 10,
				mY + mHeight / 4 + mHeight / 5, mX - mWidth / 2 - mHeight / 10,
				mY + mHeight / 4, mX - mWidth / 2, mY);

	}

	/**
	 * Initialise. Common routine for constructors.
	 */
	private void init() {
		super.createShape();
		createOpeningShape();
		// mScreenWidth is an int, so the division truncates. For example, 25 gives ±12.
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
	@Override
	public void drawElement(Graphics2D pG2D) {
		setRenderingHint(pG2D);
		// mBasicStroke is null unless screenChanged() has already run.
		pG2D.setStroke(mBasicStroke);
		pG2D.setColor(Color.black);

		// Rectangle of the opening
		Line2D line = new Line2D.Double(mAussp.getX(), mAussp.getMinY(), mAussp
				.getX()
				+ mAussp.getWidth(), mAussp.getMinY());
		pG2D.draw(line);
		line = new Line2D.Double(mAussp.getX(), mAussp.getMaxY(), mAussp.getX()
				+ mAussp.getWidth(), mAussp.getMaxY());
		pG2D.draw(line);

		pG2D.setColor(Color.white);
		// The white fills are painted before the black outlines so that the outlines remain
		// visible on top.
		pG2D.fill(curveRight2);
		pG2D.fill(curveRight);
		pG2D.fill(curveLeft2);
		pG2D.fill(curveLeft);

		pG2D.setColor(Color.black);
		pG2D.draw(curveRight);
		pG2D.draw(curveRight2);
		pG2D.draw(curveLeft);
		pG2D.draw(curveLeft2);
		// Leaves the color white after drawing.
		pG2D.setColor(Color.white);
	}

	/**
	 * Method to draw elements onto the new Screen, if it changed in the
	 * GraphicsContext.
	 *
	 * @param pG2D Graphics2D Graphic component object
	 */
	@Override
	protected void screenChanged(Graphics2D pG2D) {
		double scaleLocal = getScale();
		// The width is divided by the scale so the line keeps a constant width on screen. For
		// example, at scale 2 the width is 0.6 in model units.
		mBasicStroke = new BasicStroke((float) (1.2f / scaleLocal));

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
		createShape();
	}

	/**
	 * Update method, to be used for 'moving' elements.
	 */
	public void update() {
		init();
	}

	/**
	 *
	 * Create a list of MbhExportGeometry to export to the IFC oriented xml format.
	 *
	 * @return list of MbhExportGeometry to export.
	 */
	public List<MbhExportGeometry> getGeometry() {
		// The project node must be a TubePosition, or this cast throws a ClassCastException.
		TubePosition tubePos = (TubePosition) getProjectNode();

		// Builds the rectangle when export runs before createShape(), so mAussp is never null in
		// the exported geometry.
		if (mAussp == null) {
			createOpeningShape();
		}

		MbhExportGeometry openingGeometry = new MbhExportGeometry(
				MbhExportGeometry.Type.Opening, OPENING_TYPE_STATIC, 0, 0, 0, tubePos.getDO(), 0, mAussp,
				null);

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
		returnString = ATextResource.getText("INFORMATION_WIDTH")
				+ (int) mWidth + " mm,  "
				+ ATextResource.getText("INFORMATION_HEIGHT")
				+ (int) mHeight + " mm";
		return returnString;
	}
}
