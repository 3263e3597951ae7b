package com.dradaren.anco2002.AGraphics;

import ch.aliter.jALib.ALibGlobals;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.anco2002.gui.ATabbedPanel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

//**********************************************************************
// IMPLEMENTIERTE INTERFACES
//**********************************************************************
// KEINE

/**
 * Versetzte Schubstütze in der Seitenansicht.
 */
//**********************************************************************
public class AShapeStuetzeSidePlanSchubVersetzt extends AShapeStuetzeSidePlanSchub
//**********************************************************************
{
    static final long serialVersionUID = 5335963045782903406L;
    private   final static boolean  enableLogOutput = false;
    public    static final String   className = "AShapeStuetzeSidePlanSchubVersetzt";

	/** Liniensegment der linken vertikalen Kante der Stütze. */
	private transient Line2D.Double mSupportLine1;
	/** Liniensegment der unteren horizontalen Kante der Stütze. */
	private transient Line2D.Double mSupportLine2;
	/** Liniensegment der rechten vertikalen Kante der Stütze. */
	private transient Line2D.Double mSupportLine3;

	/** Form der Stütze mit einer Breite von B. */
    private transient Rectangle2D mSupportB;
	// --------------------------------------------------
	// KONSTRUKTOR
	// --------------------------------------------------

	public AShapeStuetzeSidePlanSchubVersetzt(APosition pPosition)
	//------------------------------------------------------------------
	{
		super (pPosition);
		log("AShapeStuetzeSidePlanSchubVersetzt()");
	}


	// --------------------------------------------------
	// LOG-FUNKTIONEN
	// --------------------------------------------------

	/**
	 * Gibt die aufgerufene Funktion auf der Konsole aus.
	 *
	 * @param	pFktName	Name der Funktion.
	 */
	private static void log(String pFktName)
	//------------------------------------------------
	{
		if (enableLogOutput == true)
			System.out.println(className + "." + pFktName);
	}

	/**
	 * Gibt die aufgerufene Funktion auf der Konsole aus
	 * mit zusätzlichen Informationen.
	 *
	 * @param	pFktName Name der Funktion.
	 * @param	pInfo	Zusätzliche Information.
	 */
	private static void log(String pFktName, String pInfo)
	//------------------------------------------------------
	{
		if (enableLogOutput == true)
			System.out.println(className + "." + pFktName + ": " + pInfo);
	}

	// --------------------------------------------------
	// PROTECTED FUNKTIONEN
	// --------------------------------------------------

	/**
	 * Initialisiert die transienten Objekte, falls sie
	 * noch nicht vorhanden sind.
	 *
	 */
	protected void initialize()
	//---------------------------
	{
		super.initialize();

		// Transient shapes are null after deserialization, so each is created here only when
		// missing and reused afterwards.
		if (mSupportB == null)		mSupportB = new Rectangle2D.Double();
		if (mSupportLine1 == null)	mSupportLine1 = new Line2D.Double();
		if (mSupportLine2 == null)	mSupportLine2 = new Line2D.Double();
		if (mSupportLine3 == null)	mSupportLine3 = new Line2D.Double();
	}


	// --------------------------------------------------
	// PUBLIC FUNKTIONEN
	// --------------------------------------------------

	/**
	 * Zeichnet die Stütze.
	 */
	public void drawElement(Graphics2D pG2D)
	//------------------------------------------
	{
		// Ist die Position auch gültig?
		if (mPositionValid == false)
			return;

		// The base class draws first, so the support fill and edges are painted on top of it.
		super.drawElement(pG2D);

		pG2D.setColor(Color.black);
	    pG2D.setStroke(mStroke);

		// The current paint is saved and restored after the fills, so the edge lines are drawn in
		// the colour set before them.
		Paint storedPaint = pG2D.getPaint();
		pG2D.setPaint(ADefines.COLOR_SUPPORT);
		pG2D.fill(mSupportB);
		// The active zone is filled only when calculateLines found a valid tab index and set a
		// colour for it.
		if (mActiveZoneColor != null)
		{
			pG2D.setPaint(mActiveZoneColor);
			pG2D.fill(mActiveZoneArea);
		}
    	pG2D.setPaint(storedPaint);

		// Only three edges are drawn; the top of the support stays open.
		pG2D.draw(mSupportLine1);
		pG2D.draw(mSupportLine2);
		pG2D.draw(mSupportLine3);
	}

	/**
	 * Berechnet die Linien der Stütze, sowie die
	 * aktiven Zonen.
	 * @param pFktName Name der aufrufenden Funktion.
	 * @return maximale Koordinate des Plans.
	 */
	protected double calculateLines(String pFktName)
	//------------------------------------------------
	{
		// Bestimme die Positionen
		AMainFrameGUI gui = (AMainFrameGUI) ALibGlobals.getFrameObject();
		APosition positionA = gui.getSubposition(0);
		APosition positionB = gui.getSubposition(1);

		// Gibt es nicht beide Positionen, oder zeigt die eine auf null,
		// dann ist ein Plan nicht gültig
		if (positionA == null ||
			positionB == null)
		{
			// drawElement returns early while this flag is false, so an invalid plan draws
			// nothing.
			mPositionValid = false;
			return 0.0;
		}
		// The project node is only replaced once both positions are there, so it never becomes
		// null.
		setProjectNode(positionA);
		mPositionValid = true;

		if (pFktName == null || pFktName.equals(""))
			pFktName = "calculateLines()";

		// Linie skalieren
		double X0 = super.calculateLines(pFktName);

		// Hole die Daten der Stütze
		int d = positionB.getDO();
		// A is taken from positionA; d, B and c are taken from positionB.
		int A = positionA.getDeff();
		int B = positionB.getDeff();
		int c = positionB.getCS();

		// Bestimme die Mitte der Stütze
		int left = -mOffsetX;

		// Bestimme die Stützenform zeichnerisch
		int hoehe	= 2 * d + c;
		// B/2 is integer division, so for an odd B the left edge shifts by half a unit. For
		// example, B = 25 gives B/2 = 12, so leftX = left - 12 and rightX = left + 13.
		double leftX	= left - B/2;
		double rightX	= leftX + B;
		// Y grows downwards. With d = 200 and c = 50, bottomY = -150, hoehe = 450 and topY = -600.
		double bottomY	= -(d-c);
		double topY		= bottomY - hoehe;
		mSupportB.setRect(leftX, topY, B, hoehe);
		setLine(pFktName, mSupportLine1, "SupportLine1", leftX, bottomY, leftX, topY);
		setLine(pFktName, mSupportLine2, "SupportLine2", leftX, bottomY, rightX, bottomY);
		setLine(pFktName, mSupportLine3, "SupportLine3", rightX, bottomY, rightX, topY);
	// This stays 0 when the tab index is outside COLOR_ZONE, so the plan then spans from -A to 0.
	int newMax = 0;
		// Markiere nun den Bereich der aktiven Zone
		int selIndex = gui.getSelectedTabIndex();
		if (selIndex >= 0 &&
			selIndex < ATabbedPanel.COLOR_ZONE.length)
		{
			mActiveZoneColor = ATabbedPanel.COLOR_ZONE[selIndex];
			if (selIndex == 0)
			{
				// The zone for the first tab starts at A/2 and covers the maximum span plus B,
				// with the depth d.
				mActiveZoneArea.setRect(A/2.0,
										bottomY,
										positionA.getMaxSpannweite() + B,
										d);
				newMax = (int)( A/2.0 + positionA.getMaxSpannweite() );
			}
			else
			{
				// Other tabs mark the zone from the right support edge up to X0, the maximum
				// reported by the base calculation.
				int x = left + B/2;
				mActiveZoneArea.setRect(x,
										bottomY,
										X0 - x,
										d);
				newMax = x;
			}
		}

		// Die Grenzen des Plans werden von -A bis zum
		// maximal erreichbaren Bereich gesetzt.
		setMinMaxX(-A, newMax);
		// This value is returned even when no zone was set, in which case it is 0.
		return newMax;
	}

// --------------------------------------------------------------------------------------
// GRAPHIC-ELEMENT-FUNKTIONEN
// --------------------------------------------------------------------------------------

	/**
	 * Berechnet die äußersten Koordinaten, die erreicht werden.
	 * da die Plangrenzen bereits bestimmt wurden, werden die gesamten
	 * Koordinaten an die äußeren Plangrenzen gesetzt.
	 *
	 * @param		pScale	Skalierungsfaktor.
	 */
	public void calculateExtremeValues(double pScale)
	//------------------------------------------------
	{
		log("calculateExtremeValues()", "minX = "+getMinX()+", maxX = "+getMaxX());
		log("calculateExtremeValues()", "minY = "+getMinY()+", maxY = "+getMaxY());

		// The limits were already set by calculateLines; re-applying them ignores pScale, so
		// zooming does not change them.
		setMinMaxX(getMinX(), getMaxX());
		setMinMaxY(getMinY(), getMaxY());
	}


	// --------------------------------------------------
	// ÜBERSCHRIEBENE BASE-FUNKTIONEN
	// --------------------------------------------------

	/** Gibt den Namen des Elementes zurück. */
	public String toString() { return "support in side plan shifted"; }

}
