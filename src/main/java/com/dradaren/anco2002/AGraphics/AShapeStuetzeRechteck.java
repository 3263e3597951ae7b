package com.dradaren.anco2002.AGraphics;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.ancoGraphics.AGraphicExport.I_IfcExport;
import com.dradaren.ancoGraphics.AGraphicExport.MbhExportGeometry;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.List;

/**
 * Ground-plan shape of a rectangular support of Deff by Beff, centred on the origin.
 */
public class AShapeStuetzeRechteck extends AShapeStuetzeGroundPlan implements I_IfcExport {
	static final long serialVersionUID = -1572114900118610709L;

	private transient Rectangle mSupport = null;

	public AShapeStuetzeRechteck(APosition pPosition) {
		super(pPosition);
		setKey("support_g"); //$NON-NLS-1$
	}

	public void drawElement(Graphics2D pG2D) {
		pG2D.rotate(mScreenRotationAngle);
		
		//draw a filled rectangle in color COLOR_SUPPORT
		pG2D.setColor(ADefines.COLOR_SUPPORT);
		// A NullPointerException here means createShape has not run yet. The rotation is restored
		// before returning so the graphics context stays unrotated.
		try{
			pG2D.fill(mSupport);
		}catch(NullPointerException nex){
			// no shape created yet: restore the rotation and skip drawing
			pG2D.rotate(-mScreenRotationAngle);
			return;
		}
		//draw a black rectangle
		pG2D.setColor(Color.black);

		// The stroke is built on first use if screenChanged has not been called yet.
		if(mSupportStroke == null){
			screenChanged(pG2D);
		}
		pG2D.setStroke(mSupportStroke);
		pG2D.draw(mSupport);

		//draw center lines
		pG2D.setStroke(mCenterLineStroke);
		pG2D.draw(mHorizontalCenterLine);
		pG2D.draw(mVerticalCenterLine);

		pG2D.rotate(-mScreenRotationAngle);

	}

	@Override
	public void createShape() {
		super.createShape();

		// The rectangle is built once and then resized, so the object registered with
		// AGlobals.setColumnShape stays the same.
		if(mSupport == null) {
			mSupport = new Rectangle();
			AGlobals.setColumnShape(mSupport);
		}

		APosition aPosition = (APosition) getProjectNode();

		// rechteck = rectangle

		double deffHalve = aPosition.getDeff() /2.0;
		double beffHalve = aPosition.getBeff() /2.0;
		/*Setzen des Zeichenbereichs
		 * das ist die Breite der Stzee, zentriert im Ursprung, und s.m.s.o. die Hoehe */
		mSupport.setRect(-deffHalve, -beffHalve, aPosition.getDeff(), aPosition.getBeff());

		// Setzen der Mittelachsen
		// horizontal
		mHorizontalCenterLine.setLine(-(deffHalve + CENTERLINE_OVERFLOW), 0.0, (deffHalve + CENTERLINE_OVERFLOW), 0.0);
		// vertikal
		mVerticalCenterLine.setLine(0.0, -(beffHalve + CENTERLINE_OVERFLOW), 0.0, (beffHalve + CENTERLINE_OVERFLOW));


		// The bounds extend to three times the half size on each axis. For example Deff 300 gives
		// an x range of -450 to 450, while the drawn rectangle only spans -150 to 150.
		int border = 3;
		// Integer arithmetic: for an odd Deff, 3*Deff/2 rounds toward zero, so 301 gives 451.
		setMinMaxX(-border * aPosition.getDeff() / 2, border * aPosition.getDeff() / 2);
		setMinMaxY(-border * aPosition.getBeff() / 2, border * aPosition.getBeff() / 2);

	}

	@Override
	public Shape getShape() {
		return mSupport;
	}

	/**
	 * Exports the ground plan as a column extruded 1000 units. The signs of the offset and depth
	 * depend on the ceiling type, and any other value keeps the defaults.
	 */
	public List<MbhExportGeometry> getGeometry() {
		APosition position = (APosition)getProjectNode();
		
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
		
		// Builds the shape lazily, because the transient field is null after deserialization.
		if (mSupport == null) {
			createShape();
		}
		
		MbhExportGeometry columnGeometry = new MbhExportGeometry(MbhExportGeometry.Type.Column, 1,
				0, 0, deckenOffset, extrusionDepth, 0, mSupport, ADefines.COLOR_SUPPORT);
		List<MbhExportGeometry> geometryList = new ArrayList<MbhExportGeometry>();
		geometryList.add(columnGeometry);
		return geometryList;
	}

	@Override
	public String toString() {
		return "rectangle support";
	}

}
