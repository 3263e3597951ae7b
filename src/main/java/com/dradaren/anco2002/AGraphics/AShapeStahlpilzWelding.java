/*
 * Builds and draws the small filled marker for one weld at a steel shear head corner, together
 * with its label. The constructors store the corner point, the a-dimension, the extra chamfer
 * length, the label letter, the corner, the chamfer flag, the font flag and the orientation, then
 * call createShape at scale 1. createShape rebuilds the path and the label anchor for a given
 * scale, and draw fills the path and writes the label. Callers that change zoom must call
 * createShape again before draw, because draw only uses the cached path and coordinates.
 */
package com.dradaren.anco2002.AGraphics;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
 * Schweissnaht eines Stahlpilzes
 *
 */
public class AShapeStahlpilzWelding 
	{	
	/** Linke obere Ecke */
	final static public int WELDING_LOCATION_NW = 1;
	
	/** Rechte obere Ecke */
	final static public int WELDING_LOCATION_NE = 2;
	
	/** Linke untere Ecke */
	final static public int WELDING_LOCATION_SW = 3;
	
	/** Rechte untere Ecke */
	final static public int WELDING_LOCATION_SE = 4;	
	
	/** Weldingdimension */
	final public static int WELDING_SIZE_A = 4; 
	
	/** a-Mass */
	private int mA;
	
	/** Zusätzliche Länge der angefasten Naht */
	private int mTP2;


	/** Die effektive Welding */
	private GeneralPath mWelding = null;
	
	/** X-Koordinate für Schriftausgabe */
	private int mMeasureX;
	
	/** Y-Koordinate für Schriftausgabe */
	private int mMeasureY;	
	
	/** X-Position des Weldings */
	private int mCenterX;
	
	/** Y-Position des Weldings */
	private int mCenterY;
	
	/** Position des Weldings */
	private int mLocation;
	
	/** Welding angefast? */
	private boolean mIsAngefast;
	
	/** Buchstabe für Welding */
	private String mWeldingChar;	
	
	/** Sonderschriftart? */
	private boolean mUseSpecialFont;
	
	/** Einzeichnungsrichtung
	 * false: St alles nach S ausgerichtet
	 * true: St senkrecht nach WE ausgerichtet
	 */
	private boolean mDirectionWE = false;
	
	/**
	 * Always lays the weld out with the S orientation, which is the same as the second constructor
	 * with pDirectionWE false.
	 */
	public AShapeStahlpilzWelding(int pCenterX, int pCenterY,
			int pA, int pTP2, String pWeldingChar, 
			int pLocation, boolean pIsAngefast, boolean pUseSpecialFont)
		{
		super();

		mCenterX = pCenterX;
		mCenterY = pCenterY;
		mA = pA;
		mTP2 = pTP2;
		mWeldingChar = pWeldingChar;
		mLocation = pLocation;
		mIsAngefast = pIsAngefast;
		mUseSpecialFont = pUseSpecialFont;
		mDirectionWE = false;
		
		// Builds the geometry straight away, so draw can be called right after construction.
		createShape(1.0);
	}	
	
	public AShapeStahlpilzWelding(int pCenterX, int pCenterY,
			int pA, int pTP2, String pWeldingChar, 
			int pLocation, boolean pIsAngefast, boolean pUseSpecialFont, boolean pDirectionWE)
		{
		super();

		mCenterX = pCenterX;
		mCenterY = pCenterY;
		mA = pA;
		mTP2 = pTP2;
		mWeldingChar = pWeldingChar;
		mLocation = pLocation;
		mIsAngefast = pIsAngefast;
		mUseSpecialFont = pUseSpecialFont;
		mDirectionWE = pDirectionWE;
		
		createShape(1.0);
	}	
	
	/**
	 * Welding-Shape erzeugen
	 * 
	 * @param pScale Skalierungsfaktor
	 */
	public void createShape(double pScale)
		{
		// Grösse der Naht auf den Massstab umrechnen
		int a = (int)Math.round(AShapeStahlpilzWelding.WELDING_SIZE_A / pScale);
		// a keeps the unchamfered triangle at a fixed on-screen size. WELDING_SIZE_A is 4, so
		// scale 1.0 gives a = 4, scale 2.0 gives 2 and scale 0.5 gives 8.
		int wx = a; // maximale Länge für X, falls nicht angefast
		int wy = a; // maximale Länge für Y, falls nicht angefast
				
		if(mIsAngefast)
			{
			// Angefaste Schweissnaht
			wx = mA;
			// The chamfered legs come from mA in drawing units and are not scaled. For example, mA
			// = 10 gives wx = 10 and wy = (int)(10 × tan 40°) = (int)8.39 = 8.
			wy = (int)(mA * Math.tan(Math.toRadians(40)));
			}
		
		
		// The path is reused and reset, so every later createShape call replaces the previous
		// outline.
		if(mWelding == null)
			{
			mWelding = new GeneralPath();
			}
		mWelding.reset();
		
		// A location other than the four constants matches no case. The path is then left empty
		// after reset, and the label coordinates keep their earlier values (0 on first use).
		switch(mLocation)
			{
			case AShapeStahlpilzWelding.WELDING_LOCATION_NW:
				{
				// In WE orientation the chamfered leg wx runs along y and wy along x, which swaps
				// the two legs compared with the S branch. Screen y grows downward, so the NW
				// marker extends right and down from the corner.
				if(mDirectionWE)
					{
					if(mIsAngefast)
					   {
					   // Angefaste Schweissnaht
					   mWelding.moveTo(mCenterX, mCenterY);
					   mWelding.lineTo(mCenterX, mCenterY + wx);
					   mWelding.lineTo(mCenterX + wy, mCenterY);
					   // mTP2 adds a fourth vertex on the opposite side of the corner, turning the
					   // triangle into a quadrilateral for the chamfered seam.
					   mWelding.lineTo(mCenterX, mCenterY - mTP2);
					   mWelding.closePath();
					   }
					else
					   {
					   mWelding.moveTo(mCenterX, mCenterY);
					   // wx and wy both equal a here, so this triangle covers the same points as
					   // the S-oriented one and only the vertex order differs.
					   mWelding.lineTo(mCenterX, mCenterY + wx);
					   mWelding.lineTo(mCenterX + wy, mCenterY);
					   mWelding.closePath();
					   }
					}
				else
					{
					if(mIsAngefast)
					   {
					   // Angefaste Schweissnaht
					   mWelding.moveTo(mCenterX, mCenterY);
					   mWelding.lineTo(mCenterX + wx, mCenterY);
					   mWelding.lineTo(mCenterX, mCenterY + wy);
					   mWelding.lineTo(mCenterX - mTP2, mCenterY);
					   mWelding.closePath();
					   }
					else
					   {
					   mWelding.moveTo(mCenterX, mCenterY);
					   mWelding.lineTo(mCenterX + wx, mCenterY);
					   mWelding.lineTo(mCenterX, mCenterY + wy);
					   mWelding.closePath();
					   }
					}
				
				// With the special font the letter sits below the marker. At a = 4 the anchor is
				// 12 units below the corner, and 16 for the letter "E".
				if(mUseSpecialFont)
					{
					// OK, hochstehende Buchstaben anders plazieren
					if(mIsAngefast)
						{
						mMeasureX = mCenterX;
						mMeasureY = mCenterY + 3 * a;
						}
					else
						{
						if("E".equals(mWeldingChar))
							{
							// Sonderfall für Buchstabe "E"
							mMeasureX = mCenterX + a/2;
							mMeasureY = mCenterY + 4 * a;
							}
						else
							{
							mMeasureX = mCenterX + a/2;
							mMeasureY = mCenterY + 3 * a;
							}
						}
					}
				else
					{
					// Without the special font the number is anchored to the right of an
					// unchamfered marker. For a chamfered seam the anchor moves 3a to the left,
					// but draw writes no number in that case.
					if(mIsAngefast)
						{
						mMeasureX = mCenterX - 3 * a;
						mMeasureY = mCenterY + 2 * a;
						}
					else
						{
						mMeasureX = mCenterX + a;
						mMeasureY = mCenterY + 2 * a;
						} 
					}
				break;
				}
			case AShapeStahlpilzWelding.WELDING_LOCATION_NE:
				{
				// The NE variants mirror NW about the vertical through the corner, so the x
				// offsets change sign and the marker extends left.
				if(mDirectionWE)
					{
					if(mIsAngefast)
					    {
					    // Angefaste Schweissnaht
					    mWelding.moveTo(mCenterX, mCenterY);
					    mWelding.lineTo(mCenterX, mCenterY - mTP2);
					    mWelding.lineTo(mCenterX - wy, mCenterY);
					    mWelding.lineTo(mCenterX, mCenterY + wx);
					    mWelding.closePath();        
					    }
					else
					    {
					    // This unchamfered WE triangle has exactly the same vertices and order as
					    // the S branch below.
					    mWelding.moveTo(mCenterX, mCenterY);
					    mWelding.lineTo(mCenterX - wx, mCenterY);
					    mWelding.lineTo(mCenterX, mCenterY + wy);
					    mWelding.closePath();        
					    }
					}
				else
				    {
					if(mIsAngefast)
					    {
					    // Angefaste Schweissnaht
					    mWelding.moveTo(mCenterX, mCenterY);
					    mWelding.lineTo(mCenterX - wx, mCenterY);
					    mWelding.lineTo(mCenterX, mCenterY + wy);
					    mWelding.lineTo(mCenterX + mTP2, mCenterY);
					    mWelding.closePath();        
					    }
					else
					    {
					    mWelding.moveTo(mCenterX, mCenterY);
					    mWelding.lineTo(mCenterX - wx, mCenterY);
					    mWelding.lineTo(mCenterX, mCenterY + wy);
					    mWelding.closePath();        
					    }
					}
				
				
				if(mUseSpecialFont)
					{
					// OK, hochstehende Buchstaben anders plazieren
					if(mIsAngefast)
						{
						// Left of an NE corner the anchor needs room for the text width itself, so
						// the offsets are 4a or 5a instead of the 0 or a/2 used at NW.
						mMeasureX = mCenterX - 4 * a;
						mMeasureY = mCenterY + 3 * a;
						}
					else
						{
						if("F".equals(mWeldingChar))
							{
							// Sonderfall für Buchstabe "F"
							mMeasureX = mCenterX - 5 * a; 
							mMeasureY = mCenterY + 4 * a;
							}
						else
							{
							mMeasureX = mCenterX - 5 * a; 
							mMeasureY = mCenterY + 3 * a;
							}
						}
					}
				else
					{
					if(mIsAngefast)
						{
						mMeasureX = mCenterX + a;
						mMeasureY = mCenterY + 2 * a;
						}
					else
						{
						mMeasureX = mCenterX - 3 * a;
						mMeasureY = mCenterY + 2 * a;
						} 
					}
				break;
				}
			case AShapeStahlpilzWelding.WELDING_LOCATION_SW:
				{
				// The SW variants mirror NW about the horizontal through the corner, so the marker
				// extends upward (negative y) and the chamfer extension points down.
				if(mDirectionWE)
					{
					if(mIsAngefast)
					    {
					    // Angefaste Schweissnaht
					    mWelding.moveTo(mCenterX, mCenterY);
					    mWelding.lineTo(mCenterX, mCenterY - wx);
					    mWelding.lineTo(mCenterX + wy, mCenterY);
					    mWelding.lineTo(mCenterX, mCenterY + mTP2);        
					    mWelding.closePath();            
					    }
					else
					    {
					    mWelding.moveTo(mCenterX, mCenterY);
					    mWelding.lineTo(mCenterX, mCenterY - wx);
					    mWelding.lineTo(mCenterX + wy, mCenterY);
					    mWelding.closePath();            
					    }
					}
				else
					{
					if(mIsAngefast)
					    {
					    // Angefaste Schweissnaht
					    mWelding.moveTo(mCenterX, mCenterY);
					    mWelding.lineTo(mCenterX + wx, mCenterY);
					    mWelding.lineTo(mCenterX, mCenterY - wy);        
					    mWelding.lineTo(mCenterX - mTP2, mCenterY);          
					    mWelding.closePath();            
					    }
					else
					    {
					    mWelding.moveTo(mCenterX, mCenterY);
					    mWelding.lineTo(mCenterX + wx, mCenterY);
					    mWelding.lineTo(mCenterX, mCenterY - wy);
					    mWelding.closePath();            
					    }
					}
				
				// Near a bottom corner the baseline sits only a below the corner, or exactly on it
				// for the letter "G".
				if(mUseSpecialFont)
					{
					// OK, hochstehende Buchstaben anders plazieren
					if(mIsAngefast)
						{
						mMeasureX = mCenterX;
						mMeasureY = mCenterY + a;
						}
					else
						{
						if("G".equals(mWeldingChar))
							{
							// Sonderfall für Buchstabe "G"
							mMeasureX = mCenterX + a/2; 
							mMeasureY = mCenterY;
							}
						else
							{
							mMeasureX = mCenterX + a/2; 
							mMeasureY = mCenterY + a;
							}
						}
					}
				else
					{
					// The number is placed above the corner (y − a), mirroring the 2a below that
					// is used at the top corners.
					if(mIsAngefast)
						{
						mMeasureX = mCenterX - 3 * a;
						mMeasureY = mCenterY - a;
						}
					else
						{
						mMeasureX = mCenterX + a;
						mMeasureY = mCenterY - a;
						} 
					}
				break;
				}
			case AShapeStahlpilzWelding.WELDING_LOCATION_SE:
				{
				// The SE variants combine both mirrorings: the marker extends left and up from the
				// corner.
				if(mDirectionWE)
					{
					if(mIsAngefast)
					    {
					    // Angefaste Schweissnaht
					    mWelding.moveTo(mCenterX, mCenterY);
					    mWelding.lineTo(mCenterX, mCenterY + mTP2);        
					    mWelding.lineTo(mCenterX - wy, mCenterY);  
					    mWelding.lineTo(mCenterX, mCenterY - wx);
					    mWelding.closePath();            
					    }
					else
					    {
					    // This WE triangle has the same vertices and order as the S branch.
					    mWelding.moveTo(mCenterX, mCenterY);
					    mWelding.lineTo(mCenterX - wx, mCenterY);
					    mWelding.lineTo(mCenterX, mCenterY - wy);
					    mWelding.closePath();            
					    }
					}
				else
				    {
					if(mIsAngefast)
					    {
					    // Angefaste Schweissnaht
					    mWelding.moveTo(mCenterX, mCenterY);
					    mWelding.lineTo(mCenterX - wx, mCenterY);
					    mWelding.lineTo(mCenterX, mCenterY - wy);        
					    mWelding.lineTo(mCenterX + mTP2, mCenterY);          
					    mWelding.closePath();    
					    }
					else
					    {
					    mWelding.moveTo(mCenterX, mCenterY);
					    mWelding.lineTo(mCenterX - wx, mCenterY);
					    mWelding.lineTo(mCenterX, mCenterY - wy);
					    mWelding.closePath();            
					    }
					}
				
				if(mUseSpecialFont)
					{
					// OK, hochstehende Buchstaben anders plazieren
					if(mIsAngefast)
						{
						mMeasureX = mCenterX - 4 * a;
						mMeasureY = mCenterY + a;
						}
					else
						{
						// For "H" the baseline sits on the corner itself instead of a below it,
						// like "G" at SW.
						if("H".equals(mWeldingChar))
							{
							// Sonderfall für Buchstabe "H"
							mMeasureX = mCenterX - 5 * a; 
							mMeasureY = mCenterY;
							}
						else
							{
							mMeasureX = mCenterX - 5 * a; 
							mMeasureY = mCenterY + a;
							}
						}
					}
				else
					{
					if(mIsAngefast)
						{
						mMeasureX = mCenterX + a;
						mMeasureY = mCenterY - a;
						}
					else
						{
						mMeasureX = mCenterX - 3 * a;
						mMeasureY = mCenterY - a;
						} 
					}
				break;
				}
			}		
		}	
	
	/**
	 * Welding-Shape zeichnen
	 * 
	 * @param pG2D G2D Context
	 */
	public void draw(Graphics2D pG2D)
		{
		// Fills the path from the last createShape call. Any stroke or colour comes from the
		// caller's Graphics2D state.
		pG2D.fill(mWelding);
		
		// The special font always shows the letter. Otherwise the a-dimension is printed only for
		// an unchamfered seam, so a chamfered seam without the special font has no label.
		if(mUseSpecialFont)
			{
			pG2D.drawString(mWeldingChar, mMeasureX, mMeasureY);
			}
		else
			{
			if(! mIsAngefast)
				{
				pG2D.drawString(String.valueOf(mA), mMeasureX, mMeasureY);
				}
			}
		
		}	
	}
