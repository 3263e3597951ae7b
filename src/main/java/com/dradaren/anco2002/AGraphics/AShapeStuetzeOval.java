/*
 * Builds the oval outline of a column in ground plan, centred on the origin and sized from the
 * position's Deff and Beff, then draws it rotated and exports it as a single column extrusion.
 * drawElement needs createShape to have run first, because it fills and strokes mSupportGroundPlan
 * without a null check. The centre lines, strokes and screen angle come from the superclass.
 * createShape sets the two centre lines that drawElement strokes. getGeometry builds the shape on
 * demand when the field is still null.
 */
package com.dradaren.anco2002.AGraphics;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.ancoGraphics.AGraphicExport.I_IfcExport;
import com.dradaren.ancoGraphics.AGraphicExport.MbhExportGeometry;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;
import java.util.List;

public class AShapeStuetzeOval extends AShapeStuetzeGroundPlan implements I_IfcExport {
	static final long serialVersionUID = -7867708105516218636L;

	private transient RoundRectangle2D.Double mSupportGroundPlan = null;

	public AShapeStuetzeOval(APosition pPosition) {
		super(pPosition);
		setKey("support_g"); //$NON-NLS-1$
	}

	public void drawElement(Graphics2D pG2D) {
		// The rotation is undone at the end so that later elements drawn on the same Graphics2D
		// are not rotated.
		pG2D.rotate(mScreenRotationAngle);
		
		//draw a filled oval in color COLOR_SUPPORT
		pG2D.setColor(ADefines.COLOR_SUPPORT);
		pG2D.fill(mSupportGroundPlan);
		//draw a black oval
		pG2D.setColor(Color.black);
		pG2D.setStroke(mSupportStroke);
		pG2D.draw(mSupportGroundPlan);
		//draw center lines
		pG2D.setStroke(mCenterLineStroke);
		pG2D.draw(mHorizontalCenterLine);
		pG2D.draw(mVerticalCenterLine);

		pG2D.rotate(-mScreenRotationAngle);
	}

	@Override
	public void createShape() {
		super.createShape();

		// The rounded rectangle is created once and then reused. Later calls only reset its frame,
		// so the object handed to AGlobals keeps the same identity.
		if (mSupportGroundPlan == null) {
			mSupportGroundPlan = new RoundRectangle2D.Double();
			AGlobals.setColumnShape(mSupportGroundPlan);
		}
		
		APosition aPosition = (APosition) getProjectNode();

		double deffHalve = aPosition.getDeff() / 2.0;
		double beffHalve = aPosition.getBeff() / 2.0;
		// The corner arc equals the shorter side, which turns the short ends into full
		// semicircles. For example, Deff 400 and Beff 200 give a 400×200 frame at (-200,-100) with
		// arc 200, that is, semicircle ends of radius 100. Equal sides give a circle.
		if (aPosition.getDeff() >= aPosition.getBeff()) {
			// -Beff/2 bis + Beff/2
			mSupportGroundPlan.setRoundRect(-deffHalve, -beffHalve, aPosition.getDeff(), aPosition.getBeff(), aPosition.getBeff(), aPosition.getBeff());
		} else {
			// -Deff/2 bis + Deff/2
			mSupportGroundPlan.setRoundRect(-deffHalve, -beffHalve, aPosition.getDeff(), aPosition.getBeff(), aPosition.getDeff(), aPosition.getDeff());
		}

		// Setzen der Mittelachsen
		// horizontal
		mHorizontalCenterLine.setLine(-(deffHalve + CENTERLINE_OVERFLOW), 0.0, (deffHalve + CENTERLINE_OVERFLOW), 0.0);
		// vertikal
		mVerticalCenterLine.setLine(0.0, -(beffHalve + CENTERLINE_OVERFLOW), 0.0, (beffHalve + CENTERLINE_OVERFLOW));
		
		// The extents come from the finished outline, so they track the oval exactly.
		setMinMaxCoordinates(mSupportGroundPlan);

	}

	@Override
	public Shape getShape() {
		return mSupportGroundPlan;
	}
	
	public List<MbhExportGeometry> getGeometry() {
		APosition position = (APosition)getProjectNode();
		
		// The offset starts as the negated CS. Decke values other than the three listed leave both
		// the offset and the depth unchanged.
		double deckenOffset = -position.getCS();
		double extrusionDepth = ADefines.DEFAULT_IFC_COLUMN_HEIGHT;
		
		switch (position.getDecke()) {
		case "DECKE_BODEN":
		case "DECKE_FUNDAMENT":
			// Nothing to do - positive direction for geometry is bottom-up.
			break;
		case "DECKE_FLACH":
			// We have to use negative offset and extrusion for geometry.
			deckenOffset *= -1.0;
			extrusionDepth *= -1.0;
			break;
		}
		
		// The field is transient, so it is null after deserialisation and before the first
		// createShape call. The shape is built here so the export always has a profile.
		if (mSupportGroundPlan == null) {
			createShape();
		}
		
		MbhExportGeometry columnGeometry = new MbhExportGeometry(MbhExportGeometry.Type.Column, 1,
				0, 0, deckenOffset, extrusionDepth, 0, mSupportGroundPlan, ADefines.COLOR_SUPPORT);
		List<MbhExportGeometry> geometryList = new ArrayList<MbhExportGeometry>();
		geometryList.add(columnGeometry);
		return geometryList;
	}

	@Override
	public String toString() {
		return "oval support";
	}

}
