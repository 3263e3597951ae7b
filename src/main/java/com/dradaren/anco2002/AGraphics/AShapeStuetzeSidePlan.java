package com.dradaren.anco2002.AGraphics;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;
import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import com.dradaren.ancoGraphics.AGraphicExport.I_IfcExport;
import com.dradaren.ancoGraphics.AGraphicExport.MbhExportGeometry;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A graphic representation of a Position's support in side view.
 */
public class AShapeStuetzeSidePlan extends ADefaultGraphicElement implements I_IfcExport {
	static final long serialVersionUID = 5335963045782903406L;

	private transient Line2D mSupportLine;
	private transient Line2D mCenterLine ;
	private transient Rectangle2D mSupport = null;
	private transient GeneralPath mDecke;
	private transient Paint mPaint;
	
	protected transient BasicStroke mStroke;
	

	/**
	 * All transient fields are reset before createShape, which fills them from the position.
	 */
	public AShapeStuetzeSidePlan(APosition pPosition) {
		mSupportLine = null;
		mCenterLine = null;
		mDecke = null;
		mPaint = null;
		mStroke = null;
		
		setProjectNode(pPosition);
		setMovable(false);
		setResizeable(false);
		setKey("support_s");
		setLayer(LAYER_VERY_LOW);
		setPlan(ADefaultDrawList.PLAN_B);

		createShape();
	}


	/**
	 * mStroke stays null until screenChanged or paperChanged has run.
	 */
	public void drawElement(Graphics2D pG2D) {
		pG2D.setColor(Color.black);
		pG2D.setStroke(mStroke);

		//draw the column shape filled with the support color
		Paint saveColor = pG2D.getPaint();
		pG2D.setPaint(mPaint);
		pG2D.fill(mSupport);
		pG2D.setPaint(saveColor);

		//draw the supporting line
		pG2D.draw(mSupportLine);

		//draw the ceiling outline
		pG2D.draw(mDecke);
		
		//draw center line
		pG2D.setStroke(ADefines.LINE_CENTER);
		pG2D.draw(mCenterLine);
	}

	@Override
	public void createShape() {
		super.createShape();

		// The lines are created anew on every rebuild, while the path and the rectangle are
		// reused.
		mSupportLine = new Line2D.Double();
		mCenterLine = new Line2D.Double();

		if(mDecke == null) {
			mDecke = new GeneralPath();
		} else {
			mDecke.reset();
		}

		if(mSupport == null) {
			mSupport = new Rectangle2D.Double();
		}

		APosition aPosition = (APosition) getProjectNode();
		
		// With no position, the shapes stay empty but are not null, so drawing still works.
		if(aPosition == null) return;
		
		int x = 0;
		int xMove = 0;

		// horizontale Skalenteilung setzen
		if (aPosition.getLage().equals("LAGE_ESECK")) {
			x = aPosition.getDeff() / 2;				// FOR CENTER POINT ORIENTATION
			xMove = x;									// FOR CENTER POINT ORIENTATION
		} else {
			x = Math.min(aPosition.getDeff(), aPosition.getBeff()) / 2; // FOR CENTER POINT ORIENTATION
			xMove = Math.min(aPosition.getD(), aPosition.getB()) / 2; // FOR CENTER POINT ORIENTATION
		}

		// Extends to twice HM, or to the radius belonging to the perimeter UA plus HM, whichever
		// is larger. For example HM 200 and UA 2513 give max(400, about 400 + 200) = 600.
		int xMax  = (int) java.lang.Math.max(2*aPosition.getHM(), aPosition.getUA() / (2 * java.lang.Math.PI) + aPosition.getHM());
		
		mPaint = ADefines.COLOR_SUPPORT;
		int xDecke=0;
		// When L is positive, the ceiling ends past the extra length L, with a gap of half the
		// AncoSAN distance or of 20. When L is not positive, it ends at xMax.
		if (aPosition.getL() > 0) {
			// Bewehrungsanteil

			if (aPosition.isAncoSAN()) {
				xDecke = xMove + aPosition.getL() + aPosition.getAncosanDistance()/2; // FOR CENTER POINT ORIENTATION
			} else {
				xDecke = xMove + aPosition.getL() + 20; // FOR CENTER POINT ORIENTATION
			}

		} else {

			// k.Bew.
			// hier zum zeichnen des Deckenpapierobjektes
			xDecke = xMax;

		}

		// Flat ceiling: the support hangs from the slab above, from -CS down to half of DO below y
		// = 0. The other cases draw it upward from -DO+CS to -1.5*DO.
		if (aPosition.getDecke().equals("DECKE_FLACH")) {

			// Decke zeichnen
			// von 0 bis x
			mDecke.moveTo((float)(0), - aPosition.getDO());
			mDecke.lineTo(xDecke, - aPosition.getDO());

			// Stuetze zeichnen
			mDecke.moveTo (x, 0F);
			mDecke.lineTo(xDecke, 0F);

			// Hoehe der Stuetze fuer nicht flache Deecken und den normalen Fall.
			int y = (int) (.5 * aPosition.getDO());

			mDecke.moveTo(0F,  - aPosition.getCS());
			mDecke.lineTo(x,  - aPosition.getCS());

			// Und die eigentliche Stuetze wird gezeichnet
			mSupportLine.setLine((double) x, - aPosition.getCS(), (double) x, (double) y);
			mSupport.setRect(0, - aPosition.getCS(), x, aPosition.getCS() + y);

			mCenterLine.setLine(0,  - 1.2 * aPosition.getDO(), 0, 0.6 * aPosition.getDO());
			setMinMaxY((int)(- 1.5 * aPosition.getDO()), (int)(0.6 * aPosition.getDO()));

		} else if (aPosition.getDecke().equals("DECKE_FUNDAMENT")) {

			// Decke (Fundament) zeichnen
			// Bez. x innerhalb des Fundamentes
			mDecke.moveTo(x, - aPosition.getDO());
			mDecke.lineTo(aPosition.getLFx(), - aPosition.getDO());

			mDecke.lineTo(aPosition.getLFx(), 0F);
			mDecke.lineTo(0F, 0F);

			// Hoehe der Stuetze fuer nicht flache Deecken und den normalen Fall.
			int y = (int)(1.5 * aPosition.getDO());

			mDecke.moveTo(0F,  - aPosition.getDO() + aPosition.getCS());
			mDecke.lineTo(x,  - aPosition.getDO() + aPosition.getCS());

			// Und die eigentliche Stuetze wird gezeichnet
			mSupportLine.setLine((double) x, - aPosition.getDO() + aPosition.getCS(), (double) x,  -y);
			// The height is -DO+CS+y. For example DO 300 and CS 40 give y 450 and a height of 190,
			// spanning -450 to -260.
			mSupport.setRect(0,  - y, x, -aPosition.getDO() + aPosition.getCS()+ y);

			mCenterLine.setLine(0,  - 1.6 * aPosition.getDO(), 0, 0.2 * aPosition.getDO());
			setMinMaxY((int)(- 1.6 * aPosition.getDO()), (int)(0.2 * aPosition.getDO()));

		} else {

			// Decke (Boden=unterIrdisch) zeichnen

			// Bez. x befindet sich ausserhalb des Bodens (geht also nicht bis 0 runter wie bei Decke_cover_top)
			mDecke.moveTo(x, - aPosition.getDO());
			mDecke.lineTo(xDecke, - aPosition.getDO());

			mDecke.moveTo(0F, 0F);
			mDecke.lineTo(xDecke, 0F);

			// Hoehe der Stuetze fuer nicht flache Deecken und den normalen Fall.
			int y = (int)(1.5 * aPosition.getDO());

			mDecke.moveTo(0F,  - aPosition.getDO() + aPosition.getCS());
			mDecke.lineTo(x,  - aPosition.getDO() + aPosition.getCS());

			// Und die eigentliche Stuetze wird gezeichnet
			mSupportLine.setLine((double) x, - aPosition.getDO() + aPosition.getCS(), (double) x,  -y);
			mSupport.setRect(0,  - y, x, -aPosition.getDO() + aPosition.getCS()+ y);

			mCenterLine.setLine(0,  - 1.6 * aPosition.getDO(), 0, 0.2 * aPosition.getDO());
			setMinMaxY((int)(- 1.6 * aPosition.getDO()), (int)(0.2 * aPosition.getDO()));
		}

		// The x bounds always start at 0, because the side plan only draws the half at x ≥ 0.
		setMinMaxX(0, xDecke);

	}

	protected void screenChanged(Graphics2D pG2D){
		// Strichstaerke 1.5 Punkt, unabhaengig vom Massstab.
		double scale = this.getScale();
		// Keeps the line width at 1.5 points on screen whatever the scale. For example a scale of
		// 0.5 gives a width of 3.
		float strokeWidth = (float) (1.5/scale);

		mStroke = new BasicStroke(strokeWidth);
	}

	protected void paperChanged(Graphics2D pG2D){
		screenChanged(pG2D);
	}

	@Override
	public void update(){
		createShape();
	}
	
	/**
	 * Exports the ceiling or footing as a profile at least 2.5 times the larger side in each
	 * direction, widened to the bounds of the draw list.
	 */
	public List<MbhExportGeometry> getGeometry() {
		APosition position = (APosition)getProjectNode();
		ADrawList formDrawList = position.getDrawList();
		
		// min and max for x and y define a rectangle in one coordinate-system with the column position.
		int xMin = formDrawList.getMinX();
		int xMax = formDrawList.getMaxX();
		int yMin = formDrawList.getMinY();
		int yMax = formDrawList.getMaxY();
		
		Rectangle xyProfile = new Rectangle();
		double minSize = 2.5 * Math.max(position.getDeff(), position.getBeff());
		double minXMax = Math.max(minSize, xMax);
		double minXMin = Math.min(-minSize, xMin);
		double minYMax = Math.max(minSize, yMax);
		double minYMin = Math.min(-minSize, yMin);
		
		double extrusionDepth = 0;

		// For edge and corner supports, the negative side is cut back to half the support size
		// plus the edge distance, but never beyond the draw list bounds.
		switch (position.getLage()) {
		case "LAGE_RAND":
			minSize = position.getBeff()/2.0 + position.getRB();
			minYMin = -Math.min(Math.abs(minSize), Math.abs(yMin));
			break;
		case "LAGE_ECK":
			minSize = position.getDeff()/2.0 + position.getRD();
			minXMin = -Math.min(Math.abs(minSize), Math.abs(xMin));
			minSize = position.getBeff()/2.0 + position.getRB();
			minYMin = -Math.min(Math.abs(minSize), Math.abs(yMin));
			break;
		// For other LAGE-values we use above default values. 
		}
		
		// For a ceiling value other than these three, the type stays null and the profile stays an
		// empty rectangle.
		MbhExportGeometry.Type geometryType = null;
		switch (position.getDecke()) {
		case "DECKE_FLACH":
			geometryType = MbhExportGeometry.Type.Slab;
			// A slab extrudes upward by DO, while footings extrude downward with -DO.
			extrusionDepth = position.getDO();
			xyProfile.setRect(minXMin, minYMin,
					Math.abs(minXMin) + Math.abs(minXMax),
					Math.abs(minYMin) + Math.abs(minYMax));
			break;
		case "DECKE_BODEN":
			geometryType = MbhExportGeometry.Type.Footing;
			extrusionDepth = -position.getDO();
			xyProfile.setRect(minXMin, minYMin,
					Math.abs(minXMin) + Math.abs(minXMax),
					Math.abs(minYMin) + Math.abs(minYMax));
			break;
		case "DECKE_FUNDAMENT":
			// for foundations we use position's LFx and LFy for building geometry
			geometryType = MbhExportGeometry.Type.Footing;
			extrusionDepth = -position.getDO();
			// A foundation ignores the computed bounds and spans ±LFx by ±LFy around the column.
			xyProfile.setRect(-position.getLFx(), -position.getLFy(),
					2*position.getLFx(), 2*position.getLFy());
			break;
		}
		
		MbhExportGeometry geometry = new MbhExportGeometry(geometryType, 1, 0, 0, 0, extrusionDepth, 0, xyProfile, ADefines.COLOR_GROUND);		
		List<MbhExportGeometry> geometryList = new ArrayList<MbhExportGeometry>();
		geometryList.add(geometry);
		return geometryList;
	}
	
	@Override
	public String toString() {
		return "support in side plan";
	}

}
