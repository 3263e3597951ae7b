package com.dradaren.ancotube.graphics;

import ch.aliter.jALib.ATextResource;

import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import com.dradaren.ancotube.util.ADefines;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

/**
 * Round opening drawn in top view, with an optional projection of the same circle at mYProjection
 * that is shown only when it lies below the opening.
 */
public class ShapeAusspRound extends ADefaultGraphicElement implements
		ADefines {

	static final long serialVersionUID = 3968374566293099553L;

	// User variables
	private double mDiameter;

	/**
	 * The geometry fields are transient, so they are null after deserialisation until
	 * createShape() or update() rebuilds them in init().
	 */
	private transient Ellipse2D aussparung = null;
	private transient Ellipse2D aussparungProjection = null;
	/**
	 * This is the projection circle minus the opening circle, i.e. the part of the projection that
	 * the opening does not overlap.
	 */
	private transient java.awt.geom.Area aussparungCoverInvisibleArea = null;
	private transient GeneralPath shadow = null;

	/**
	 * These two lines join the left and right extremes of the circle to the matching points of the
	 * projection.
	 */
	private transient Line2D lineLeft = null;
	private transient Line2D lineRigth = null;

	/**
	 * mWidth is an int, so mWidth / 2 in init() uses integer division. For example, a width of 25
	 * gives bounds of mX - 12 to mX + 12.
	 */
	private int mWidth;
	private double mYProjection;

	/**
	 * Creates a round opening.
	 *
	 * @param pX double: x-coordinate, mm
	 * @param pY double: y-coordinate, mm
	 * @param pYProj double: y-coordinate of the projection, mm
	 * @param pDiameter double: diameter, mm
	 * @param width int: width used for the bounds
	 */
	public ShapeAusspRound(double pX, double pY, double pYProj,
			double pDiameter, int width) {
		mX = pX;
		mY = pY;
		mYProjection = pYProj;
		mDiameter = pDiameter;
		mWidth = width;
	}

	/**
	 * Copy constructor
	 *
	 * @param pX double: x-coordinate, mm
	 * @param pY double: y-coordinate, mm
	 * @param pElement ShapeAusspRound: To copy data from
	 */
	public ShapeAusspRound(double pX, double pY, ShapeAusspRound pElement) {
		// Copy
		mX = pX;
		mY = pY;
		mDiameter = pElement.mDiameter;
		mWidth = pElement.mWidth;
		mYProjection = pElement.mYProjection;
	}

	/**
	 * Factory method, creates the shape.
	 */
	@Override
	public void createShape() {
		init();
	}

	/**
	 * Initialise. Common routine for constructors.
	 */
	private void init() {
		// The radius is derived from mDiameter on every rebuild, so a changed diameter takes
		// effect here. For example, a diameter of 100 gives a radius of 50 and a bounding box from
		// mX - 50 to mX + 50.
		double radius = mDiameter / 2;
		// The base class shape must be created before the element's own geometry and bounds are
		// set.
		super.createShape();
		aussparung = new Ellipse2D.Double(mX - radius, mY - radius, mDiameter,
				mDiameter);
		aussparungProjection = new Ellipse2D.Double(mX - radius, mYProjection
				- radius, mDiameter, mDiameter);
		aussparungCoverInvisibleArea = new java.awt.geom.Area(
				aussparungProjection);
		// Subtracting the visible circle leaves only the hidden part, which drawElement paints
		// white and outlines dashed.
		aussparungCoverInvisibleArea.subtract(new java.awt.geom.Area(
				aussparung));

		lineLeft = new Line2D.Double(aussparung.getCenterX() - radius,
				aussparung.getCenterY(), aussparungProjection.getCenterX()
						- radius, aussparungProjection.getCenterY());
		lineRigth = new Line2D.Double(aussparung.getCenterX() + radius,
				aussparung.getCenterY(), aussparungProjection.getCenterX()
						+ radius, aussparungProjection.getCenterY());

		// Shadow
		Arc2D outherShadow = new Arc2D.Double(mX - radius, mY - radius,
				mDiameter, mDiameter, 270, -180, Arc2D.OPEN);
		// The inner arc is inset by an eighth of the diameter on each side. For example, a
		// diameter of 80 gives an arc 60 wide, starting 10 in from the left edge.
		Arc2D innerShadow = new Arc2D.Double(mX - radius + mDiameter / 8, mY
				- radius, mDiameter - 2 * mDiameter / 8, mDiameter, 90, 180,
				Arc2D.OPEN);

		shadow = new GeneralPath();
		// Both arcs are appended unconnected (false), so the fill spans the crescent between the
		// outer right half and the inner left half.
		shadow.append(outherShadow, false);
		shadow.append(innerShadow, false);

		// The hit and repaint bounds come from mWidth, not mDiameter, so they are a square of side
		// mWidth around (mX, mY).
		setMinMaxX((int) (mX - mWidth / 2), (int) (mX + mWidth / 2));
		setMinMaxY((int) (mY - mWidth / 2), (int) (mY + mWidth / 2));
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
		pG2D.setStroke(BASICSTROKE);



		pG2D.setColor(COLOR_AUSSP);
		pG2D.fill(aussparung);

		pG2D.setColor(Color.black);
		pG2D.fill(shadow);

		pG2D.setColor(mLineColor);
		pG2D.draw(aussparung);

		// In screen coordinates y grows downward, so this branch runs only when the projection
		// lies below the opening.
		if (mY < mYProjection) {
			pG2D.setColor(Color.darkGray);
			pG2D.fill(aussparung);

			// Hidden area
			pG2D.setColor(COLOR_AUSSP);
			pG2D.fill(aussparungProjection);
			pG2D.setColor(Color.white);
			// White over the non-overlapping part hides what the COLOR_AUSSP fill painted there,
			// so only the dashed outline stays visible.
			pG2D.fill(aussparungCoverInvisibleArea);
			pG2D.setStroke(STROKE_DASHED);
			pG2D.setColor(Color.gray);
			pG2D.draw(aussparungCoverInvisibleArea);
			pG2D.setStroke(STROKE_DASHED_FINE);
			pG2D.draw(lineLeft);
			pG2D.draw(lineRigth);
			pG2D.setStroke(BASICSTROKE);
			pG2D.setColor(mLineColor);
			// The outline is drawn again last so that it lies above the darkGray fill painted in
			// this branch.
			pG2D.draw(aussparung);
		}

	}

	/**
	 * Method to draw elements onto the new Screen, if it changed in the
	 * GraphicsContext.
	 *
	 * @param pG2D Graphics2D Graphic component object
	 */
	@Override
	protected void screenChanged(Graphics2D pG2D) {
	}

	/**
	 * Update method, to be used for 'moving' elements .
	 *
	 * @param pDiameter double
	 * @param pX double: x-coordinate, mm
	 * @param pY double: y-coordinate, mm
	 */
	public void update(double pX, double pY, double pDiameter) {
		mDiameter = pDiameter;
		update(pX, pY);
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
		// Removes the old shape before createShape() rebuilds the geometry at the new position.
		delete();
		createShape();
	}

	/**
	 * Update method, to be used for 'moving' elements.
	 */
	public void update() {
		// Rebuilds the geometry in place without calling delete().
		init();
	}

	/**
	 * Defines whether object can be erased, so it must be recorded in the {@code
	 * ChangeEventContainer}. <br>
	 * Objects, that act as children of owning objects, should not be erased.
	 *
	 * @return boolean: True, if erasable
	 */
	@Override
	public boolean isErasable() {
		// Always false, so this opening is not recorded as erasable.
		return false;
	}

	/**
	 * Returns a short description of the opening.
	 *
	 * @return String: description of the opening
	 */
	public String toString() {
		String returnString;
		returnString = "Opening: "
				+ ATextResource.getText("INFORMATION_DIAMETER")
				+ (int) mDiameter + " mm";
		return returnString;
	}
}
