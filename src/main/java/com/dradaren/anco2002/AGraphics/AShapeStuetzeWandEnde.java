/*
 * Draws a wall-end column in ground plan as a filled Beff by Deff rectangle centred on the origin,
 * with an outline open on the left side and two centre lines, and supplies that outline as a
 * column solid for IFC export. createShape must run before drawElement, because it creates
 * mSupport and mOutherLine and sets the rectangle, the centre lines and the plan limits.
 * drawElement and getGeometry both rebuild the shared mOutherLine through createOutherLineShape,
 * each with its own left extent.
 */
package com.dradaren.anco2002.AGraphics;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.ancoGraphics.AGraphicExport.I_IfcExport;
import com.dradaren.ancoGraphics.AGraphicExport.MbhExportGeometry;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

//**********************************************************************
// IMPLEMENTIERTE INTERFACES
//**********************************************************************
// I_IfcExport

/**
 * Wandstütze am Wandende.
 * <pre>
 * |---------------
 * |..............x
 * |..............x
 * |..............x
 * |---------------
 * </pre>
 */
//**********************************************************************
public class AShapeStuetzeWandEnde extends AShapeStuetzeGroundPlan
	implements I_IfcExport
{
    /**
     * The shape fields are transient, so after deserialisation they stay null until createShape
     * runs again.
     */
    static final long serialVersionUID = 2084669479173374967L;
	/** Stützenform. */
	private transient Rectangle2D.Float	mSupport = null;

//--- IFC Zusatz
	/** Aussenlinie der Stütze für IFC. */
	private transient GeneralPath		mOutherLine = null;

//--- IFC Zusatz Ende

	/**
	 * Grundrisselement
	 * @param	pPosition	Eine APosition.
	 */
	public AShapeStuetzeWandEnde(APosition pPosition)
	//-------------------------------------------------
	{
		super(pPosition);

		setKey("support_g");
	}

// --------------------------------------------------------------------------------------
// DRAW-FUNKTIONEN
// --------------------------------------------------------------------------------------

	/**
	 * Zeichnet das Element.
	 *
	 * @param pG2D Grafisches Ausgabeobjekt
	 */
	public void drawElement(Graphics2D pG2D)
	//-----------------------------------------------
	{
		// Im ETA-Fall die Stütze neu anordnen, falls die
		// Breite nicht mehr übereinstimmt.
		if (ACalculation.isETA())
		{
			APosition pos = (APosition) getProjectNode();
			// In the ETA case the rectangle is rebuilt only when its width no longer equals the
			// position's current Beff; otherwise the rectangle from createShape is kept.
			if (mSupport.getWidth() != pos.getBeff())
			{
				mSupport.setRect(-pos.getBeff()/2.0,
								 -pos.getDeff()/2.0,
								 pos.getBeff(),
								 pos.getDeff());
			}
		}

		pG2D.setColor(ADefines.COLOR_SUPPORT);
		pG2D.fill(mSupport);

		// Aussenlinie bestimmen
		APosition position = (APosition) getProjectNode();
		// Converts the screen centre's x into model units; the outline's top and bottom edges then
		// run left to -x0.
		float x0 = (float)(getScreenCentre().x / getScale());
		createOutherLineShape(x0, position);

		pG2D.setColor(Color.black);
	    pG2D.setStroke(mSupportStroke);
		pG2D.draw(mOutherLine);

		pG2D.setStroke(mCenterLineStroke);
		pG2D.draw(mHorizontalCenterLine);
		pG2D.draw(mVerticalCenterLine);
	}


	/**
	 * Builds three connected edges (top, right, bottom) without closing the path, leaving the left
	 * wall side open; for example Deff=300, Beff=200 and pX0=600 give (-600,-150), (100,-150),
	 * (100,150), (-600,150).
	 */
	private void createOutherLineShape(double pX0, APosition position)
	//-----------------------------------------------------------------
	{
		// The path is reset first because both drawElement and getGeometry rebuild it on every
		// call.
		mOutherLine.reset();
		mOutherLine.moveTo(-pX0, -position.getDeff()/2);
		mOutherLine.lineTo(position.getBeff()/2, -position.getDeff()/2);
		mOutherLine.lineTo(position.getBeff()/2, position.getDeff()/2);
		mOutherLine.lineTo(-pX0, position.getDeff()/2);
	}


// --------------------------------------------------------------------------------------
// ELEMENT-FUNKTIONEN
// --------------------------------------------------------------------------------------

	/**
	 * Erzeugt die Stütze bezogen auf den Koordinatenursprung 0,0.
	 */
	public void createShape()
	//----------------------------
	{
		super.createShape();

		// Stütze erzeugen
		if (mSupport == null)
		{
			mSupport = new Rectangle2D.Float();
			// Runs only when the rectangle is first created, so later calls keep the same object
			// and only update its bounds.
			AGlobals.setColumnShape(mSupport);
		}

//--- IFC Zusatz
		mOutherLine = new GeneralPath();
		//-----------------------------------------------------------
		// Bestimmte die gültige Stütze
		APosition position = (APosition) getProjectNode();
//--- IFC Zusatz Ende
		// Stütze setzen mit ihren verschiedenen Linien

double h2 = position.getDeff()/2.0;
double w2 = position.getBeff()/2.0;
// For example Beff=200 and Deff=300 give the rectangle x=-100, y=-150, w=200, h=300.
mSupport.setRect(-w2,
				 -h2,
				 position.getBeff(), position.getDeff());

// Both centre lines extend CENTERLINE_OVERFLOW beyond each edge of the column.
mHorizontalCenterLine.setLine(-(w2+CENTERLINE_OVERFLOW), 0, w2+CENTERLINE_OVERFLOW, 0);
mVerticalCenterLine.setLine(0, -(h2+CENTERLINE_OVERFLOW), 0, h2+CENTERLINE_OVERFLOW);

System.out.println("Reinforcement..AShapeStuetzeWandEnde.createShape() x="+(-w2)+" y="+(-h2)+" w="+position.getBeff()+" h="+position.getDeff());


		// The X limits come from Deff and the Y limits from Beff; with Deff=300 and Beff=200 this
		// gives X from -450 to 450 and Y from -300 to 300.
		int width = 3 * position.getDeff();
		int height = 3 * position.getBeff();
		setMinMaxX(-width / 2, width / 2);
		setMinMaxY(-height / 2, height / 2);
	}


	public Shape getShape() { return mSupport; }


//--- IFC Zusatz

	public List<MbhExportGeometry> getGeometry()
	//-------------------------------------------
	{
		System.out.println("Reinforcement..AShapeStuetzeWandEnde.getGeometry()");

		APosition position = (APosition) getProjectNode();
		// The level is the negated CS value; for DECKE_FLACH both level and size are negated
		// again, while every other ceiling type keeps the defaults.
		double level = -position.getCS();
		double size = ADefines.DEFAULT_IFC_COLUMN_HEIGHT;
		switch (position.getDecke())
		{
			case "DECKE_FLACH":		size = -1 * size;
									level = -1 * level;
									break;

			case "DECKE_BODEN":
			case "DECKE_FUNDAMENT":
			default:
		}

		// Creates the path here when createShape has not yet run, so the export can still build
		// the outline.
		if (mOutherLine == null)
		{
			mOutherLine = new GeneralPath();
		}
		// For export, the open side is extended to twice Deff to the left.
		double x0 = 2 * position.getDeff();
		createOutherLineShape(x0, position);
		// The geometry receives its own copy of the path, so later redraws that reset mOutherLine
		// do not change the exported outline.
		MbhExportGeometry geometry = new MbhExportGeometry(MbhExportGeometry.Type.Column, 1, 0.0, 0.0, level, size, 0.0, new GeneralPath(mOutherLine), ADefines.COLOR_SUPPORT);

		List<MbhExportGeometry> geometryList = new ArrayList<MbhExportGeometry>();
		geometryList.add(geometry);
		return geometryList;
	}

//--- IFC Zusatz Ende

	// --------------------------------------------------
	// ÜBERSCHRIEBENE BASE-FUNKTIONEN
	// --------------------------------------------------

	/** Gibt den Namen des Elementes zurück. */
	public String toString() { return "end of wall support"; }
}
