package com.dradaren.anco2002.AGraphics;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.ancoGraphics.AGraphicExport.I_IfcExport;
import com.dradaren.ancoGraphics.AGraphicExport.MbhExportGeometry;
import com.dradaren.ancoGraphics.AShapeDimensionLine;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.List;

/**
 * Wandstütze innen.
 * Füllelement, das eine Wand-Kantenstütze
 * als Grundriss repräsentiert.
 * <pre>
 *                  A
 * |<--------------------------->|
 * ......
 * ......
 * |<-B1->|******|       ********
 * .......      *      *
 * ........     *     *
 * .........    *    *
 * ..........   *   *
 * ...........       ********
 * ..............................
 * ..............................
 * ..............................
 * </pre>
 */
//**********************************************************************
public class AShapeStuetzeWandInnen extends AShapeStuetzeGroundPlan
	implements I_ShapeStuetzeWandInnen, I_IfcExport
//**********************************************************************
{
	static final long serialVersionUID = 3146576395822855870L;

	/** Form der Ecken der Stütze (Grundriss) die nach außen zieht. */
	private transient GeneralPath mOutherCorner = null;

	/** Form der Ecken der Stütze (Grundriss), die die Form nach Innen verändert. */
	private transient GeneralPath mInnerCorner = null;

	/** Umrissform der Stütze. */
	private transient GeneralPath	mSupport = null;

//----- IFC Zusatz
	/** Umrissform der Stütze für Export. */
	private transient GeneralPath	mIfcSupport = null;

//----- Ende IFC Zusatz

	/**
	 * Erzeugt ein Grundrisselement für die Stütze einer Kantenstütze.
	 * @param  pPosition	Eine APosition.
	 */
	public AShapeStuetzeWandInnen(APosition pPosition)
	//-------------------------------------------------
	{
		super(pPosition);

		setKey("support_g");
	}

	// --------------------------------------------------
	// FUNKTION drawElement(Graphics2D)
	// --------------------------------------------------

	/**
	 * Zeichnet die Stütze ein.
	 *
	 * @param	pG2D	Grafisches Ausgabeobjekt.
	 */
	public void drawElement(Graphics2D pG2D)
	//------------------------------------------
	{
		// Besteht keine Stütze, dann nichts weiter zeichnen,
		// bis mSupport berechnet wird
		if (mSupport == null)
			return;

		// Stütze anzeigen
		pG2D.setColor(ADefines.COLOR_SUPPORT);
		pG2D.fill(mSupport);

		// Zeichne die inneren und äusseren Ecken der Stütze
		pG2D.setColor(Color.black);
	    pG2D.setStroke(mSupportStroke);
		pG2D.draw(mInnerCorner);
		pG2D.draw(mOutherCorner);

		// Zeichne die Mittellinien der Stütze
		pG2D.setStroke(mCenterLineStroke);
		pG2D.draw(mHorizontalCenterLine);
		pG2D.draw(mVerticalCenterLine);
	}


	// --------------------------------------------------
	// FUNKTION createShape()
	// --------------------------------------------------

	/**
	 * Erzeugt ein Grundrisselement für die Stütze einer Wandecke,
	 * sowie die Liniensegmente der vertikalen und horizontalen Mittellinie.
	 */
	public void createShape()
	//----------------------------
	{
		super.createShape();

		// Die Stütze besteht aus einem Polygon
		if (mSupport == null)
		{
		    mSupport = new GeneralPath();   //WindingRule.NON_ZERO
			AGlobals.setColumnShape(mSupport);
		}

		// Hole die Position
		APosition position = (APosition) getProjectNode();

		// Wert für halbe Stützenbreite bzw. Stützentiefe
		int halfB1 = position.getB1() / 2;
		// Integer halves: an odd B1 or B2 loses 0.5.
		int halfB2 = position.getB2()/ 2;
		int A = position.getDeff();
		int halfA = A / 2;

		mSupport.reset();

		// ---------------------------------------------
		//  "6-Ecken-Stütze"
		// ---------------------------------------------
		if (position.getB1() > A && position.getB2() > A)
		{
			// The outline runs clockwise from the left edge at halfB2 - A, steps in at halfB1 - A,
			// and goes around the full right and bottom sides. Example: B1 = B2 = 400 and A = 100
			// gives the points (-200,100), (100,100), (100,-200), (200,-200), (200,200),
			// (-200,200).
			mSupport.moveTo(-halfB1,
							 halfB2 - A);
			mSupport.lineTo( halfB1 - A,
							halfB2 - A);
			mSupport.lineTo( halfB1 - A,
							-halfB2);
			mSupport.lineTo( halfB1,
							-halfB2);
			mSupport.lineTo( halfB1,
							 halfB2);
			mSupport.lineTo(-halfB1,
							 halfB2);
		}
		else
		{
			mSupport.moveTo(-halfB1,
			                -halfB2);
			mSupport.lineTo(halfB1,
			                -halfB2);
			mSupport.lineTo(halfB1,
			                halfB2);
			mSupport.lineTo(-halfB1,
			                 halfB2);
		}
		mSupport.closePath();

		// Initialisiere zwei GeneralPath-Objekte für die
		// äußeren und inneren Ecken
		if (mOutherCorner == null)
		    mOutherCorner = new GeneralPath();
		if (mInnerCorner == null)
		    mInnerCorner = new GeneralPath();

		// Bestimme die vier grundlegenden Grenzen, ausgehend von denen
		// die Ecken gezeichnet werden können
		float upperLimit	= -A;
		float lowerLimit	= halfB2;
		float leftLimit		= -A;
		float rightLimit	= halfB1;

		// Zeichne die äußere Ecke
		mOutherCorner.reset();
		mOutherCorner.moveTo(rightLimit,
						     upperLimit);
		mOutherCorner.lineTo(rightLimit,
						     lowerLimit);
		mOutherCorner.lineTo(leftLimit,
						     lowerLimit);

		mInnerCorner.reset();
		mInnerCorner.moveTo(leftLimit,
		                    lowerLimit - A);
		mInnerCorner.lineTo(rightLimit - A,
		                    lowerLimit - A);
		mInnerCorner.lineTo(rightLimit - A,
		                    upperLimit);

//----- IFC Zusatz
		if (mIfcSupport != null)
		{
			mIfcSupport.reset();
			// Six points trace the outer corner and then the inner corner back to the start,
			// giving a closed L-shaped band of thickness A.
			mIfcSupport.moveTo(rightLimit, upperLimit);
			mIfcSupport.lineTo(rightLimit, lowerLimit);
			mIfcSupport.lineTo(leftLimit, lowerLimit);
			mIfcSupport.lineTo(leftLimit, lowerLimit - A);
			mIfcSupport.lineTo(rightLimit - A, lowerLimit - A);
			mIfcSupport.lineTo(rightLimit - A, upperLimit);
		}
//----- Ende IFC Zusatz

		mHorizontalCenterLine.setLine(-(halfB1 + CENTERLINE_OVERFLOW), 0.0, halfB1 + CENTERLINE_OVERFLOW, 0.0);
		mVerticalCenterLine.setLine(0.0, -(halfB2 + CENTERLINE_OVERFLOW), 0.0, halfB2 + CENTERLINE_OVERFLOW);

		// Bestimme die Grenzen des Elements.
		setMinMaxX(-position.getB1(), position.getB1());
		setMinMaxY(-position.getB2(), position.getB2());
	}


	// --------------------------------------------------
	// FUNKTION setValuesOfDimensionLineD()
	// --------------------------------------------------

	/**
	 * Setzt die Werte der vertikalen Maßlinie für D.
	 */
	public void setValuesOfDimensionLineD(AShapeDimensionLine pDimensionLineD)
	//-------------------------------------------------------------------------------------------
	{
		APosition position = (APosition) getProjectNode();

		// The D dimension line sits Deff + 50 left of the right edge and spans the inner leg from
		// halfB2 - Deff to halfB2.
		pDimensionLineD.setLine((position.getB1() / 2) - (position.getDeff() + 50),
                                (position.getB2() / 2) - position.getDeff(),
                                (position.getB1() / 2) - (position.getDeff() + 50),
                                (position.getB2() / 2));
	}


	// --------------------------------------------------
	// FUNKTION setValuesOfDimensionLineB1()
	// --------------------------------------------------

	/**
	 * Setzt die Werte der horizontalen Maßlinie für B1.
	 */
	public void setValuesOfDimensionLineB1(AShapeDimensionLine pDimensionLineB1)
	//----------------------------------------------------------------------------------------
	{
		APosition position = (APosition) getProjectNode();

		pDimensionLineB1.setLine(-(position.getB1() / 2), ((position.getB2() - position.getDeff()) / 2),
                                 (position.getB1() / 2),  ((position.getB2() - position.getDeff()) / 2));
	}


	// --------------------------------------------------
	// FUNKTION setValuesOfDimensionLineB2()
	// --------------------------------------------------

	/**
	 * Setzt die Werte der vertikalen Maßlinie für B2.
	 */
	public void setValuesOfDimensionLineB2(AShapeDimensionLine pDimensionLineB2)
	//----------------------------------------------------------------------------------------
	{
		APosition position = (APosition) getProjectNode();

		pDimensionLineB2.setLine(((position.getB1() - position.getDeff()) / 2), (position.getB2() / 2),
                                 ((position.getB1() - position.getDeff()) / 2), -(position.getB2() / 2));
	}


	// --------------------------------------------------
	// FUNKTION getUpperLeftCorner()
	// --------------------------------------------------

	/**
	 * Obere linke Ecke der Stütze.
	 */
	public Point getUpperLeftCorner()
	//-----------------------------------
	{
		APosition position = (APosition) getProjectNode();

		return new Point(-position.getB1() / 2, -(position.getB2() / 2));
	}


	// --------------------------------------------------
	// FUNKTION getLowerRightCorner()
	// --------------------------------------------------

	/**
	 * Untere rechte Ecke der Stütze.
	 */
	public Point getLowerRightCorner()
	//-----------------------------------
	{
		APosition position = (APosition) getProjectNode();

		return new Point(position.getB1() / 2, position.getB2() / 2);
	}


	// --------------------------------------------------
	// FUNKTION GET-/SETZE
	// --------------------------------------------------

	public Shape getShape() { return mSupport; }


//----- IFC Zusatz

	public List<MbhExportGeometry> getGeometry()
	//-------------------------------------------
	{
		APosition position = (APosition) getProjectNode();
                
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

		// Ist das General Path für eine Aussenlinie
		// noch nicht vorhanden -> erzeugen
		if (mIfcSupport == null)
		{
			mIfcSupport = new GeneralPath();
			// createShape fills mIfcSupport only when it is non-null, so the path must be created
			// before this call.
			createShape();
		}

		MbhExportGeometry geometry = new MbhExportGeometry(MbhExportGeometry.Type.Column, 1, 0.0, 0.0, level, size, 0.0, mIfcSupport, ADefines.COLOR_SUPPORT);

		List<MbhExportGeometry> geometryList = new ArrayList<MbhExportGeometry>();
		geometryList.add(geometry);
		return geometryList;
	}

//----- Ende IFC Zusatz

	// --------------------------------------------------
	// ÜBERSCHRIEBENE BASE-FUNKTIONEN
	// --------------------------------------------------

	/** Gibt den Namen des Elementes zurück. */
	public String toString() { return "wall corner support"; }
}
