package com.dradaren.anco2002.AGraphics;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.graphics.GraphicProperties;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicElement;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;

/**
 * Element für grafische Darstellung der Biegegerade.
 */
//**********************************************************************
public class	AShapeUI
	extends		ADefaultGraphicElement
//**********************************************************************
{
    static final long serialVersionUID = -2360537782116970414L;
	/** Liniensegment von der Rissberechnung. */
	private transient GeneralPath	mUI = new GeneralPath();

	/** Beschriftungstext, der auf der Linie gedruckt werden soll. */
	private transient String			mTextUI		= null;

	/**
	 * Position, wo der Text auf der Linie angezeigt wird.
	 * Wird nur einmal beim Erzeugen der Form gesetzt
	 */
	private transient Point2D.Float		mPointTextUI = null;

	/**
	 * Die Koordinaten des Textes nach der Rotation
	 * auf dem Bildschirm.
	 */
    private transient Point2D.Float		mFinalPointTextUI = null;

	/** Offset beim Zeichnen des Textes. */
	private transient float				mTextUIxOffset = 0.0f;

	/** Schriftart, die auf dem Papier und Bildschirm angezeigt wird. */
	private transient Font				mFont = null;

	/** Transformation, gibt an wohin der Punkt rotiert werden muss. */
	private transient AffineTransform	mRotationTransform = null;

	/**
	 * Konstruktor für ein Liniensegment.
	 */
	public AShapeUI()
	//------------------------
	{
		super();

		// Das Element darf nicht verschoben werden
		setMovable(false);
		setResizeable(false);
		setGraphicExport(false);
		setKey("ui");
		setLayer(LAYER_VERY_LOW);
		setPlan(ADefaultDrawList.PLAN_A);
		ACalculation.setShapeUI(mUI);
	}

	// ###################################################################
	// DRAW-FUNKTIONEN
	// ###################################################################

	/**
	 * Zeichnet die Linie für die Biegegerade.
	 *
	 * @param pG2D Grafisches Ausgabeobjekt
	 */
	public void drawElement(Graphics2D pG2D)
	//------------------------------------------------
	{
		try
		{
			if (mUI != null)
			{
				pG2D.setColor(Color.blue);
			    pG2D.setStroke(thinLine);
				pG2D.draw(mUI);

				if (mTextUI != null)
				{
					pG2D.setFont(mFont);
					// The text is drawn in the un-rotated frame at the pre-rotated point, and then
					// the rotation is restored so later drawing is unaffected.
					pG2D.rotate(-mScreenRotationAngle);
					// mFinalPointTextUI and mFont are set only by createShape and the font
					// setters; if the text exists but they are missing, a null pointer error
					// follows, which this catch does not handle.
					pG2D.drawString(mTextUI, mFinalPointTextUI.x + mTextUIxOffset, mFinalPointTextUI.y);
					pG2D.rotate(mScreenRotationAngle);
				}
			}
		}
		catch (ArrayIndexOutOfBoundsException ex)
		{
			System.err.println("AShapeUI.drawElement()"
						+ " AShapeUI.java:72: ArrayIndexOutOfBoundsException");
		}
	}


	// ###################################################################
	// ELEMENT-FUNKTIONEN
	// ###################################################################

	/**
	 * Übernimmt die Form des Grafischen Elements aus der Berechnung
	 * und bestimmt die Position der Beschriftung.
	 */
	public void createShape()
	//----------------------------------------------------
	{
		// A null path from the calculation would make getPathIterator throw here.
		mUI = ACalculation.getShapeUI();
		int segCount = 0;
		// The label goes at the start point of segment 60. A path with 60 segments or fewer gets
		// no label, and mTextUI keeps its previous value.
		int angle30	= 60;
		float[] coords = new float[6];

		// Beschriftung am Segment mit dem Index angle30 platzieren
		PathIterator iterator = mUI.getPathIterator(null);
		while (!iterator.isDone())
		{
			if (segCount == angle30)
			{
				// coords[0] and coords[1] hold the segment's first point.
				iterator.currentSegment(coords);
				mPointTextUI = new Point2D.Float(coords[0], coords[1]);
				mFinalPointTextUI = new Point2D.Float(mPointTextUI.x, mPointTextUI.y);

				// Hole Text für Beschriftung der Linie
				mTextUI = ATextResource.getText("PRINT_U");
				break;
			}
			else
			{
				segCount ++;
				iterator.next();
			}
		}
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
		if (mUI != null)
		{
			setMinMaxCoordinates(mUI.getBounds2D());
		}
	}


	// ###################################################################
	// SONSTIGE FUNKTIONEN
	// ###################################################################

	/**
	 * Setzt die Schriftart für den Bildschirm.
	 */
 protected void screenChanged(Graphics2D pG2D)	{ setFont(mViewableGraphicProperties); }

	/**
	 * Setzt die Schriftart für das Papier.
	 */
 protected void paperChanged(Graphics2D pG2D)	{ setFont(mPrintableGraphicProperties); }

	/**
	 * Rotiert die Position des Textes um den angegebenen Winkel.
	 *
	 * @param	pAngle	Rotationswinkel.
	 */
	@Override
	public void rotateScreen(double pAngle) {
    if (mPointTextUI != null) {
	    mScreenRotationAngle = pAngle;
    	mRotationTransform = AffineTransform.getRotateInstance(mScreenRotationAngle);
    	// The rotated point is written into the existing mFinalPointTextUI, so that point must
    	// already exist.
    	mRotationTransform.transform(mPointTextUI, mFinalPointTextUI);
     }
}

	/**
	 * Setzt die Größe der Schriftart anhand der Skalierung.
	 *
	 * @param	pProps	GraphicProperties, die die Einstellungen
	 *					der Schriftart enthalten.
	 */
	private void setFont(GraphicProperties pProps)
	//--------------------------------------------------------
	{
		mFontSize = pProps.getFontSize();
		mFontName = pProps.getFontName();
		mFontStyle = pProps.getFontStyle();
		double scale = getScale();
		// The font size is divided by the scale so text keeps a constant size on output; +1 keeps
		// it at least 1. Example: size 10 at scale 4 gives 3.
		int fontSize = (int)(mFontSize / scale) + 1;
		mFont = new Font(mFontName, mFontStyle, fontSize);

		// Setze den Offset für den Text
		mTextUIxOffset = (float) (5.0 / scale);
	}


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
	public String toString()		{ return "ui"; }
}
