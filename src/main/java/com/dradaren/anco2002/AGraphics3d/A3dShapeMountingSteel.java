package com.dradaren.anco2002.AGraphics3d;

import ch.aliter.jALib.ATextResource;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.AShapeDimensionLine;
import com.dradaren.ancoGraphics.gui.APropertyDialog;
import com.dradaren.ancoGraphics.j3d.APoint3d;
import com.dradaren.ancoGraphics.j3d.shapes.A3dCircleProfile;
import com.dradaren.pps.dao.ProductionProcess;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.io.Serializable;

/**
 * <b>A3dShapeMountingSteel</b> provides a special cylinder for <b>AncoPLUS</b>.
 * <p>
 * The constructor sets the key <code>"me3d_prod"</code>; <code>setKey(String pKey)</code> can be
 * used to change it after creation.
 */
public class A3dShapeMountingSteel extends A3dCircleProfile implements I_3dShapeAncoPLUS, Serializable {
	/** class serial UID. */
	static final long serialVersionUID = 4520449943013251780L;

	/** The label text ressource id. */
	private static final String LABEL_ME_KEY = "LABEL_ANCOPLUS_MOUNTINGSTEEL";

	/** The label text ressource id. */
	private static final String LABEL_ME_LENGHT_KEY = "LABEL_ANCOPLUS_MOUNTINGSTEEL_LENGTH";

	/** The label text ressource id. */
	private static final String LABEL_ME_DIAMETER_KEY = "LABEL_ANCOPLUS_MOUNTINGSTEEL_DIAMETER";

	protected static final int CROSS_SECTION_SECTORS = 4;
	protected static final float LINE_WIDTH = 1.0f;

	private int mLength;

	private transient A3dShapeAncoPLUS mParent = null;
	private transient ProductionProcess mProductionProcess = null;
	private transient AShapeDimensionLine mDimLength = null;

	/**
	 * Create a new 3d-Shape for mounting steel (<i>Bewehrung</i>) with an anchor point (locating the shape in world coordiantes). The
	 * parameters of this class are:
	 * 
	 * @param pX the x-position in world coordiantes
	 * @param pY the y-position in world coordiantes
	 * @param pZ the z-position in world coordiantes
	 * @param pDiameter the diameter of the mounting steel in millimeters
	 * @param pLength the length of the mounting steel in millimeters
	 * @param pParent The <code>A3dShapeAncoPLUS</code> this mounting steel belongs to; its measure
	 *        lines are updated together with the ones of this shape.
	 */
	public A3dShapeMountingSteel(
		double pX,
		double pY,
		double pZ,
		int pDiameter,
		int pLength,
		A3dShapeAncoPLUS pParent) {
		// The shape state is set only through setters here; the cylinder itself is built later by
		// createShape(), which reads mLength.
		super();
		setKey("me3d_prod");
		setAnchorPoint(new APoint3d(pX, pY, pZ));
		setDiameter(pDiameter);
		setLength(pLength);
		mParent = pParent;
		// Plan -1 is passed as given; its meaning is defined by the base class.
		setPlan(-1);
	}

	/**
	 * As no following functionality makes sense without the given parameters, this class hasn't got
	 * a constructor without parameters.
	 */

	// ======================================
	// Shape Methods
	// ======================================

	/**
	 * Build the mounting steel shape as a cylinder of the current length.
	 */
	public void createShape() {
		super.createShape();
		// The sector count must be set before addCylinder so the cylinder is built with four
		// sectors per cross section.
		setCrossSectionSectors(CROSS_SECTION_SECTORS);
		// Any failure while building geometry is printed and swallowed, so the shape may be left
		// partly built and callers are not told.
		try {
			addCylinder(mLength, 90.0);
			createProfile();
			createBounds();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// ======================================
	// Graphics2D Methods
	// ======================================

	/**
	 * Prepare the Shape to be painted on screen. This mostly concerns the appearance of the Shape.
	 *
	 * @param pG2D The Graphics Environment
	 */
	public void screenChanged(Graphics2D pG2D) {
		mStrokeWidth = LINE_WIDTH;
		mStrokeColor = Color.black;
	}

	/**
	 * Prepare the Shape to be painted on paper.
	 *
	 * @param pG2D The Graphics Environment
	 */
	public void paperChanged(Graphics2D pG2D) {
		screenChanged(pG2D);
	}

	/**
	 * Create the length Measure Line for this Shape and add it to the DrawList.
	 *
	 * @param pDrawList List to add Elements to
	 * @param pMassFactor The magnification of the drawn paper
	 */
	public void createMeasureLines(ADefaultDrawList pDrawList, int pMassFactor) {
		// The dimension line is offset to the side of the anchor's z sign: +2 for z >= 0 and -2
		// below, e.g. z = -10 gives -2.
		int lineDistance = (mAnchorPoint.z >= 0.0) ? 2 : -2;
		// The line runs along x from the anchor over the full length in the x/z plane, e.g. x =
		// 100 and length 500 span 100 to 600.
		mDimLength = new AShapeDimensionLine(3, lineDistance);
		mDimLength.setLine(
			mAnchorPoint.x,
			mAnchorPoint.z,
			mAnchorPoint.x + mLength,
			mAnchorPoint.z);
		mDimLength.setMassFactor(pMassFactor);
		pDrawList.addElement(mDimLength);
	}

	/**
	 * Update the Measure lines (only if they have already been created) and those of the parent.
	 */
	private void updateMeasureLines() {
		// Measure lines exist only after createMeasureLines has run, so the own line is updated
		// only if present.
		if (mDimLength != null) {
			mDimLength.setLine(
				mAnchorPoint.x,
				mAnchorPoint.z,
				mAnchorPoint.x + mLength,
				mAnchorPoint.z);
		}
		// The parent is always updated and must be non-null, or this throws.
		mParent.updateMeasureLines();
	}

	// ======================================
	// Data change Methods
	// ======================================

	/**
	 * Show a dialog to change the properties of the mounting steel Shape.
	 *
	 * @param pFrame The Window this dialog belongs to
	 */
	public void showProperties(Frame pFrame) {
		String[] labels =
			{ LABEL_ME_LENGHT_KEY, LABEL_ME_DIAMETER_KEY };
		// The dialog edits this array in place; values come back as doubles and are truncated to
		// int below.
		double[] fields = { mLength, getDiameter()};

		boolean changed =
			APropertyDialog.showDialog(pFrame, labels, fields);

		if (changed) {
			mLength = (int) fields[0];
			setDiameter((int) fields[1]);
			// The shape is rebuilt before the measure lines are updated so both reflect the new
			// length and diameter.
			createShape();
			updateMeasureLines();
			setChanged(true);
		}
		else {
			setChanged(false);
		}
	}

	// ======================================
	// I_3dShapeAncoplus methods
	// ======================================

	public int getLength() {
		return mLength;
	}

	public void setLength(int pLength) {
		mLength = pLength;
	}

	public boolean setProductionProcess(ProductionProcess pProductionProcess) {
		// A process is accepted only if both its length and diameter match this shape exactly;
		// otherwise the previous assignment is kept.
		if (mLength == pProductionProcess.getLength() && getDiameter() == pProductionProcess.getDiameter()) {
			mProductionProcess = pProductionProcess;
			return true;
		}
		return false;
	}

	public ProductionProcess getProductionProcess() {
		return mProductionProcess;
	}

	/**
	 * Update if one or more parameters of the given ProductionProcess have changed
	 * @param pObject the changed object; only the assigned ProductionProcess is taken into account
	 */
	public void update(Object pObject) {
		if (pObject instanceof ProductionProcess) {
			ProductionProcess pp = (ProductionProcess) pObject;
			// Only the exact instance assigned earlier triggers a rebuild; an equal but different
			// object is ignored.
			if (mProductionProcess != null && mProductionProcess == pp) {
				setDiameter(mProductionProcess.getDiameter());
				setLength(mProductionProcess.getLength());
				createShape();
				updateMeasureLines();
			}
		}
	}

	// ======================================
	// Standard Methods
	// ======================================

	/**
	 * Returns a String representation of this Mounting steel Shape <i>Bewehrung</i>.
	 * 
	 * @return String description of Shape
	 */
	public String toString() {
		// The label resource is used as a format pattern that receives length first, then
		// diameter.
		return String.format(ATextResource.getText(LABEL_ME_KEY), mLength, getDiameter());
	}

}
