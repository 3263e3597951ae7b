package com.dradaren.ancotube.graphics;

import ch.aliter.jALib.ATextResource;

import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import com.dradaren.ancoGraphics.AGraphicExport.I_IfcExport;
import com.dradaren.ancoGraphics.AGraphicExport.MbhExportGeometry;
import com.dradaren.ancotube.database.TubePosition;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Side view of a rectangular opening, drawn as a single rectangle outline.
 */
public class ShapeAusspSquareSide extends ADefaultGraphicElement implements

I_IfcExport

{

	static final long serialVersionUID = 2278177096237026218L;

	// User variables
	private double mWidth;
	private double mHeight;

	/**
	 * This field is set by the main constructor and taken over from the original by the copy
	 * constructor.
	 */
	private int mScreenWidth;
	private transient Rectangle2D mAussp = null;

	private transient BasicStroke mBasicStroke = null;

	/**
	 * pDiameter becomes the height, and pWidth serves as both the opening width and the screen
	 * bounds width.
	 */
	public ShapeAusspSquareSide(double pX, double pY, double pDiameter, int pWidth) {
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
	 * @param pElement ShapeAusspSquareSide: To copy data from
	 */
	public ShapeAusspSquareSide(double pX, double pY, ShapeAusspSquareSide pElement) {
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
	 * Builds the opening rectangle.
	 */
	private void createOpeningShape() {

		// The rectangle is reused once created, so references already handed out, such as to
		// export geometry, observe later moves.
		if (mAussp == null) {
			mAussp = new Rectangle2D.Double();
		}
		mAussp.setRect(mX - mWidth / 2, mY - mHeight / 2, mWidth, mHeight);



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
		pG2D.draw(mAussp);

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
		double scale_local = getScale();
		 // The width is divided by the scale so the line keeps a constant width on screen. For
		 // example, at scale 4 the width is 0.3 in model units.
		 mBasicStroke = new BasicStroke((float) (1.2f / scale_local));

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
		// The project node must be a TubePosition, or the cast throws a ClassCastException.
		TubePosition tubePos = (TubePosition) getProjectNode();

		// Builds the rectangle when export runs before createShape(), so the exported geometry is
		// never null.
		if (mAussp == null) {
			createOpeningShape();

		}

		MbhExportGeometry openingGeometry = new MbhExportGeometry(
				MbhExportGeometry.Type.Opening, 1, 0, 0, 0, tubePos.getDO(), 0, mAussp,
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
