package com.dradaren.anco2002.AGraphics;

import com.dradaren.ancoGraphics.ADefaultGraphicElement;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;

//#######################################################################################################################
/**
 * Basisklasse fuer die Darstellung von Schubbuegeln (rechte, linke oder beide Haelften).
 */
public abstract class AShapeSchubbuegel extends ADefaultGraphicElement
{
    static final long serialVersionUID = -1;
    
    /** Seite, auf der der Schubbuegel gezeichnet wird */
    public enum Side
        {left, centre, right}
        
  /**
   * This constant is public, so it is part of the class's outside contract.
   */
  public static final int ADDITIONAL_BUEGEL = 5;

  protected static final int UEBERDECKUNG = 30;
  
  /** Ueberstand der Schubbuegel in das Mauerwerk */
  protected static final int UEBERSTAND = 50;

	protected Side mSide;

	protected ArrayList<Shape> mAnchorShapeList;

	protected float mDiameter;
  
  /** line stroke for paint method */
  protected transient BasicStroke mLineStroke = null;

	/** shape of Schubbuegel */
	protected transient GeneralPath mShape = null;

	/** shape of cross-section of Schubbuegel */
	protected transient GeneralPath mCrossSection = null;
  
//-----------------------------------------------------------------------------
/**
 * Konstruktor
 * AShapeSchubbuegel()
 */
public AShapeSchubbuegel(double pXpos,
						 double pYpos,
						 Side pSide,												
						 int pDiameter,
						 ArrayList<Shape> pAnchorShapeList,
						 String pKey)
{
  super();
  mX = pXpos;
  mY = pYpos;
	mSide = pSide;
	mDiameter = pDiameter;
  mAnchorShapeList = pAnchorShapeList;
  this.setKey(pKey);
  // The stroke width equals the bar diameter, so the path is drawn as the bar's centre line at
  // full thickness.
  mLineStroke = new BasicStroke(mDiameter);
}

//-----------------------------------------------------------------------------
/**
 * setzt die aktuelle Shape zurueck und erzeugt sie neu
 */
@Override
public void createShape()
{
  super.createShape();
  if (mLineStroke == null)
    mLineStroke = new BasicStroke(mDiameter);
  
  // Both paths are reused only when both exist; otherwise both are recreated, which keeps them in
  // step.
  if (mShape != null && mCrossSection != null)
  {
    mShape.reset();
    mCrossSection.reset();
  }
  else
  {
    mShape = new GeneralPath();
    mCrossSection = new GeneralPath();
  }
}

//-----------------------------------------------------------------------------
/**
 * Zeichnet den Schubbuegel antialiased
 */
public void drawElement(Graphics2D pG2D)
{
  // Nothing is drawn until createShape has built the paths.
  if ((mShape == null) || (mLineStroke == null))
    return;

  // The incoming transform is saved and restored after each half so the mirroring of one half does
  // not carry into the next.
  AffineTransform t = pG2D.getTransform();
  pG2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
  
  // rechte Schubbuegelhaelfte zeichnen
  //
  if ((mSide == Side.right)||(mSide == Side.centre))
  {
    pG2D.scale(1.0, 1.0);
    pG2D.translate(mX, mY);
  	pG2D.setColor(Color.GRAY);
  	pG2D.setStroke(mLineStroke);
  	pG2D.draw(mShape);
    pG2D.setColor(Color.BLACK);
    pG2D.fill(mCrossSection);
    pG2D.setTransform(t);
  }
  
  // linke Schubbuegelhaelfte zeichnen
  //
  if ((mSide == Side.left)||(mSide == Side.centre))
  {
    // Spiegelachse ist die x-Achse:   scale(1,-1)
    // Spiegelachse ist die y-Achse:   scale(-1,1)
    pG2D.scale(-1.0, 1.0);
    // After scale(-1,1), translating by -mX maps a shape point x to mX - x, so the left half is
    // the right half mirrored about the same anchor.
    pG2D.translate(-mX, mY);
  	pG2D.setColor(Color.GRAY);
  	pG2D.setStroke(mLineStroke);
  	pG2D.draw(mShape);
    pG2D.setColor(Color.BLACK);
    pG2D.fill(mCrossSection);
    pG2D.setTransform(t);
  }
  
  // Antialiasing is switched off at the end rather than restored to its earlier value.
  pG2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
}

}
