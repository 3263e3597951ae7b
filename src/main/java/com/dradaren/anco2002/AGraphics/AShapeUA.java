package com.dradaren.anco2002.AGraphics;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicElement;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
 * Element für grafische Darstellung der U_A-Line.
 */
//**********************************************************************
public class	AShapeUA
	extends		ADefaultGraphicElement
//**********************************************************************
{
    static final long serialVersionUID = 400724276752022186L;
	/** Linienform von der Rissberechnung. */
	private transient GeneralPath	mUA = new GeneralPath();


	/**
	 * Konstruktor für ein Liniensegment.
	 */
	public AShapeUA()
	//------------------------
	{
		super();

		// Das Element darf nicht verschoben werden
		setMovable(false);
		setResizeable(false);
		setPrintable(false);
		setGraphicExport(false);
		setKey("ua");
		setLayer(LAYER_VERY_LOW);
		setPlan(ADefaultDrawList.PLAN_A);
		// The path is handed to the calculation at construction; createShape later takes back
		// whatever path the calculation holds.
		ACalculation.setShapeUA(mUA);
	}


	// ###################################################################
	// DRAW-FUNKTIONEN
	// ###################################################################

	/**
	 * Zeichnet die Linie für den Rissnachweis.
	 *
	 * @param		pG2D	Grafisches Ausgabeobjekt.
	 */
	public void drawElement(Graphics2D pG2D)
	//------------------------------------------------
	{
		if (mUA != null)
		{
			try
			{
				pG2D.setColor(Color.MAGENTA);
			    pG2D.setStroke(thinLine);
				// An index error while drawing a path changed elsewhere is only logged, so a
				// broken line leaves the rest of the plan drawable.
				pG2D.draw(mUA);
			}
			catch (ArrayIndexOutOfBoundsException ex)
			{
				System.out.println("Reinforcement..AShapeUA.drawElement() exception="+ex);
			}
		}
	}

	// ###################################################################
	// ELEMENT-FUNKTIONEN
	// ###################################################################

	/**
	 * Übernimmt die Form des Grafischen Elements aus der Berechnung.
	 */
	public void createShape()
	//----------------------------------------------------
	{
		// This may be null, in which case drawing and extreme value calculation are skipped.
		mUA = ACalculation.getShapeUA();
		// Sichtbarkeit aus der Berechnung übernehmen
		setVisible(ACalculation.isShapeUaVisible());
	}


	/**
	 * Berechnet die äußersten Koordinaten, die erreicht werden.
	 * Die Koordinaten werden an die Grenzen der Linie gesetzt.
	 *
	 * @param		pScale	Skalierungsfaktor.
	 */
	public void calculateExtremeValues(double pScale)
	//-------------------------------------------------------------------
	{
		if (mUA != null)
		{
			setMinMaxCoordinates(mUA.getBounds2D());
		}
	}


	// ###################################################################
	// SONSTIGE FUNKTIONEN
	// ###################################################################

	/**
	 * Der GraphicEditor teilt mit, ob das grafische Element (erneut)
	 * angemeldet oder (aus einem grafischen Editor) abgemeldet wurde.
	 */
 	public void update(Object pObject)
 	//-------------------------------------------------------------
	{
		// Das Element ist hier bereits das neuste
	}

	// ############################################################
	// ÜBERSCHRIEBENE BASE-FUNKTIONEN
	// ############################################################

	/** Gibt den Namen des Elementes zurück. */
	public String toString()		{ return "ua"; }
}
