package com.dradaren.anco2002.AGraphics;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.geom.A_TensionForm;
import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import com.dradaren.ancoGraphics.AGraphicsGlobals;

import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.SwingUtilities;

//***************************************************************************
// IMPLEMENTIERTE INTERFACES
//***************************************************************************
// ADefines

/**
 * Element für grafische Darstellung der Spannungsfelder.
 * Ist immer nur ein Objekt vorhanden, wird Singleton-Pattern verwendet.
 */
//***************************************************************************
public class AShapeTension
	extends	ADefaultGraphicElement
	implements ADefines
//***************************************************************************
{
    static final long serialVersionUID = -1L;
	/** Bild, welches die Spannung darstellen soll. */
	private transient Image	mImage = null;

	/** Das einzige Element dieses Objektes. */
	private static AShapeTension mInstance = null;


	/**
	 * Privater Konstruktor wegen 'Singleton-Pattern'.
	 */
	private AShapeTension()
	//------------------------
	{
		super();

		setKey("tension");
		setLayer(LAYER_LAST);
		setPrintable(false);
		setVisible(false);
	}


	/**
	 * Gibt die Instanz für die Spannungsfelder zurück.
	 */
	public static AShapeTension getInstance()
	//----------------------------------------
	{
		// Lazy creation is not synchronized, so it assumes single-threaded access.
		if (mInstance == null)
		{
			mInstance = new AShapeTension();
		}
		// Every getInstance call discards the current image, so callers get an element with no
		// image until setImage is called.
		mInstance.mImage = null;
		return mInstance;
	}


	// ###################################################################
	// DRAW-FUNKTIONEN
	// ###################################################################

	/**
	 * Zeichnet das Bild der Spannung.
	 *
	 * @param pG2D Grafisches Ausgabeobjekt
	 */
	public void drawElement(Graphics2D pG2D)
	//------------------------------------------------
	{
		if (mImage != null)
		{
			try
			{
				// The image is drawn with its top-left corner at the element's minimum
				// coordinates.
				pG2D.drawImage(mImage, getMinX(), getMinY(), null);
			}
			catch (OutOfMemoryError err)
			{
				// On running out of memory the image is dropped, so later draws skip it until a
				// new image is set.
				System.gc();
				mImage = null;
			}
		}
	}


	// ###################################################################
	// SONSTIGE FUNKTIONEN
	// ###################################################################

	/**
	 * Ruft die Erneuerung des Bild der Spannung der ACalculation auf.
	 */
 	public void refresh()
	//-----------------------
	{
		// Ist das Tension-Element unsichtbar, so soll
		// keine neue Tension gerechnet werden
		if (isVisible())
		{
			// When no tension form is available, the element hides itself instead of keeping an
			// old image.
			A_TensionForm formTension = ACalculation.createTensionForm();

			if (formTension != null)
			{
				formTension.buildAreaTcd();
			}
			else
			{
				setVisible(false);
				mImage = null;
			}
		}
		else
		{
			mImage = null;
		}

		// Editor neu zeichnen
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				AGraphicsGlobals.getEditor().repaint();
			}
		});
	}


	/** Setzt die Koordinaten zurück, falls kein Bild vorhanden ist. */
	public void resetExtremeValues()
	//------------------------------
	{
		// Limits are only zeroed while there is no image; with an image the existing limits are
		// kept.
		if (mImage == null)
		{
			setMinMaxX(0, 0);
			setMinMaxY(0, 0);
		}
	}

	/** Setze das neue Bild.
	 * @param pImage Image.
	 */
	public void setImage(Image pImage)	{ mImage = pImage; }

	// ############################################################
	// ÜBERSCHRIEBENE BASE-FUNKTIONEN
	// ############################################################

	/** Gibt den Namen des Elementes zurück. */
	public String toString()			{ return "tension shape"; }

}
