/*
 * Models one anchor as a 3D circular profile made of five cylinder segments along its axis. The
 * constructor only stores position, diameter and length. createShape turns these into geometry,
 * and it must run again after any size change; showProperties and update both do this before
 * refitting the dimension lines. createMeasureLines adds one length line and one diameter line to
 * a draw list, and updateMeasureLines later refits those same lines.
 */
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

public class A3dShapeAnchor extends A3dCircleProfile 
		implements I_3dShapeAncoPLUS, Serializable {
	
	/** Standard serialization ID */
	static final long serialVersionUID = -4445502305812327367L;
	
	// Masse
	private static final String LABEL_ANCHOR_KEY = "LABEL_ANCOPLUS_ANCHOR";
	private static final String LABEL_ANCHOR_LENGHT_KEY = "LABEL_ANCOPLUS_ANCHORLENGTH";
	private static final String LABEL_ANCHOR_DIAMETER_KEY = "LABEL_ANCOPLUS_ANCHORDIAMETER";
	
	// 3d Setting
	protected static final int CROSS_SECTION_SECTORS = 16;
	protected static final float LINE_WIDTH = 1.0f;
	
	/** Die Länge des Ankerprofiles */
	private int mLength;
	
	/** Das ProductionProcess dieses Ankers */
	private  transient ProductionProcess mProductionProcess = null;
	
	/** Länge des Ankers mit Mass */
	private transient AShapeDimensionLine mDimLength = null;
	
	/** Durchmesser des Ankers mit Mass */
	private transient AShapeDimensionLine mDimDiameter = null;
	
	
	public A3dShapeAnchor(double pX, double pY, double pZ, 
			int pDiameter, int pLength) {
		setKey("anchor3d_prod");
		setAnchorPoint(new APoint3d(pX, pY, pZ));
		setDiameter(pDiameter);
		setLength(pLength);
		setPlan(-1);
	}


	// **************************************************************************
	// ****** AbstractGraphics Interface
	// **************************************************************************
	@Override
	public void createShape() {
		super.createShape();
		
		setCrossSectionSectors(CROSS_SECTION_SECTORS);
		
		try {
			int diameter = getDiameter();
			// Segment lengths come from the diameter and are truncated to int. The middle part
			// takes whatever is left, so the five segments always add up to mLength. Example:
			// diameter 12 and length 200 give LH1 = 3, LH2 = 4 and LA = 200 - 6 - 8 = 186, and
			// 3+4+186+4+3 = 200.
			int L_HM1 = 3 * diameter;
			int LH1 = (int) (0.3d * diameter); // z
			int LH2 = (int) (0.4d * diameter); // c
			int LA = mLength - 2 * LH1 - 2 * LH2; // L
			
			addCylinder(LH1, L_HM1, 180d);	// Linker Anker Rand solid
			addCylinder(LH2, 180d);			// Höhlung links
			addCylinder(LA, 180d);			// solider Mittelteil
			addCylinder(LH2, L_HM1, 180d);			// Höhlung rechts
			addCylinder(LH1, L_HM1, 180d);	// Rechter Anker Rand solid
			fillCylinder(14);
			
			createProfile_2();
			createBounds();
			
		} catch (Exception ex) {
			// An exception while building the geometry is printed and not rethrown, so callers
			// such as showProperties carry on and still refit the dimension lines.
			ex.printStackTrace();
		}
		
	}
	
	
	/**
	 * Screen and paper (see paperChanged) share the same black stroke of width 1.0 on a white
	 * fill; pG2D is not used.
	 */
	public void screenChanged(Graphics2D pG2D) {
		mStrokeWidth = LINE_WIDTH;
		mStrokeColor = Color.black;
		mFillColor = Color.white;
	}

	
	public void paperChanged(Graphics2D pG2D) {
		screenChanged(pG2D);
	}
	
	
	/**
	 * Each line is created and added only while its field is null, so repeated calls add nothing;
	 * pMassFactor is fixed when the line is created.
	 */
	public void createMeasureLines(ADefaultDrawList pDrawList, int pMassFactor) {
		if (mDimLength == null) {
			mDimLength = new AShapeDimensionLine(1, 2);
			mDimLength.setLine(mAnchorPoint.x, mAnchorPoint.y, 
					mAnchorPoint.x, mAnchorPoint.y + mLength);
			mDimLength.setMassFactor(pMassFactor);
			pDrawList.addElement(mDimLength);
		}
		
		if (mDimDiameter == null) {
			// The diameter line is horizontal at y + 30 and centred on the anchor x: diameter 20
			// at x = 100 spans 90 to 110.
			double d2 = getDiameter() / 2d;
			double yDist = mAnchorPoint.y + 30d;
			mDimDiameter = new AShapeDimensionLine(1, 1);
			mDimDiameter.setLine(
					mAnchorPoint.x - d2, yDist, 
					mAnchorPoint.x + d2, yDist);
			mDimDiameter.setNumberLocation(3);
			mDimDiameter.setMassFactor(pMassFactor);
			pDrawList.addElement(mDimDiameter);
		}

	}
	
	
	/**
	 * Refits only lines that createMeasureLines already made, using the same geometry; mass factor
	 * and draw-list membership stay unchanged.
	 */
	private void updateMeasureLines() {
		if (mDimLength != null) {
			mDimLength.setLine(mAnchorPoint.x, mAnchorPoint.y, 
					mAnchorPoint.x, mAnchorPoint.y + mLength);
		}
		if (mDimDiameter != null) {
			double d2 = getDiameter() / 2d;
			double yDist = mAnchorPoint.y + 30d;
			mDimDiameter.setLine(
					mAnchorPoint.x - d2, yDist, 
					mAnchorPoint.x + d2, yDist);
		}
	}
	
	
	public void showProperties(Frame pFrame) {
		String[] labels = { 
				LABEL_ANCHOR_LENGHT_KEY,
				LABEL_ANCHOR_DIAMETER_KEY
		};
		// The dialog edits this array in place. Values are read back only when it reports a
		// change, and the int casts drop any fraction, so 199.7 becomes 199.
		double[] fields = {mLength, (double) getDiameter() };
		
		boolean changed = APropertyDialog.showDialog(
				pFrame, labels, fields);
		if (changed) {
			mLength = (int) fields[0];
			setDiameter((int) fields[1]);
			
			createShape();
			updateMeasureLines();
			setChanged(true);
		} else {
			setChanged(false);
		}
	}
	
	
	// **************************************************************************
	// ****** I_3dShapeAncoPLUS Interface
	// **************************************************************************
	@Override
	public int getLength() {
		return mLength;
	}

	@Override
	public void setLength(int length) {
		mLength = length;
	}

	@Override
	public boolean setProductionProcess(ProductionProcess pProductionProcess) {
		// Only an exact match of both length and diameter attaches the process. Otherwise the
		// current process is kept, and false lets the caller try other parts, as A3dShapeAncoPLUS
		// does.
		if (mLength == pProductionProcess.getLength()
				&& getDiameter() == pProductionProcess.getDiameter()) {
			mProductionProcess = pProductionProcess;
			return true;
		} else {
			// Das ProductionProcess passt nicht zu diesem Anker
			return false;
		}
	}

	@Override
	public ProductionProcess getProductionProcess() {
		return mProductionProcess;
	}
	
	
	/**
	 * Übernimmt die Masse des geänderten ProductionProcess dieses Ankers.
	 * @param pObject
	 */
	public void update(Object pObject) {
		// Reacts only to the very process instance already attached (identity, not equals), then
		// takes over its sizes and rebuilds geometry and lines.
		if (pObject instanceof ProductionProcess) {
			ProductionProcess pp = (ProductionProcess) pObject;
			if (mProductionProcess != null) {
				if (mProductionProcess == pp) {
					setDiameter(mProductionProcess.getDiameter());
					setLength(mProductionProcess.getLength());
					createShape();
					updateMeasureLines();
				}
			}
		}
	}
		
	
	@Override
	public Object clone() {
		// The copy drops the dimension lines, so its own createMeasureLines makes new ones instead
		// of moving this anchor's lines.
		A3dShapeAnchor newAnchor = (A3dShapeAnchor) super.clone();
		newAnchor.mDimLength = null;
		newAnchor.mDimDiameter = null;
		return newAnchor;
	}
	
	
	@Override
	public String toString() {
		return String.format(
				ATextResource.getText(LABEL_ANCHOR_KEY),
				mLength, getDiameter());
	}

}
