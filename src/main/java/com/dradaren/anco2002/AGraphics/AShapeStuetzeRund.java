/*
 * Builds a circular column outline in ground plan, centred on the origin, then draws it rotated
 * with fill, outline and centre lines, and exports it as one column extrusion. Only Deff sets the
 * size; Beff is not used. The radius is the integer Deff/2, so Deff 305 gives radius 152 and a
 * 304-unit circle. As with the other support shapes, drawElement uses mSupport unchecked, so
 * createShape must run first.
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
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;
import java.util.List;

public class AShapeStuetzeRund extends AShapeStuetzeGroundPlan implements I_IfcExport {
	static final long serialVersionUID = 6691751413989603586L;

	private transient Ellipse2D mSupport = null;

	public AShapeStuetzeRund(APosition pPosition){
		super(pPosition);
		setKey("support_g"); //$NON-NLS-1$		
	}

	public void drawElement(Graphics2D pG2D) {
		// The rotation is undone at the end so that later elements on the shared Graphics2D are
		// not rotated.
		pG2D.rotate(mScreenRotationAngle);
		
		//draw a filled circle in color COLOR_SUPPORT
		pG2D.setColor(ADefines.COLOR_SUPPORT);
		pG2D.fill(mSupport);
		//draw a black circle
		pG2D.setColor(Color.black);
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

		APosition aPosition = (APosition) getProjectNode();
		// The ellipse is created once and registered with AGlobals. Later calls only reset its
		// frame.
		if(mSupport == null) {
			mSupport = new Ellipse2D.Double();
			AGlobals.setColumnShape(mSupport);
		}

		// kreis = circle
		int radius = aPosition.getDeff() / 2;
		/*Setzen des Zeichenbereichs
		 * das ist die Breite der Stzee, zentriert im Ursprung*/
		mSupport.setFrame(-radius, -radius, 2.0 * radius , 2.0 * radius);

		// Setzen der Mittelachsen
		// horizontal
		mHorizontalCenterLine.setLine(-1.0 * (radius + CENTERLINE_OVERFLOW), 0.0, (radius + CENTERLINE_OVERFLOW), 0.0);
		// vertikal
		mVerticalCenterLine.setLine(0.0, -1.0 * (radius + CENTERLINE_OVERFLOW), 0.0, (radius + CENTERLINE_OVERFLOW));
		
		// The X extent follows the radius. The Y extent is taken from the position's DO value
		// instead.
		setMinMaxX(-radius, radius);
		setMinMaxY(-aPosition.getDO(), aPosition.getDO());
	}
	
	@Override
	public Shape getShape() {
		return mSupport;
	}
	
	public List<MbhExportGeometry> getGeometry() {
		APosition position = (APosition)getProjectNode();
		
		// For DECKE_FLACH both the offset and the depth change sign. Any other Decke value keeps
		// the defaults.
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
		
		// mSupport is transient and null before the first createShape call or after
		// deserialisation, so the shape is built here.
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
		return "circle support";
	}

}
