package com.dradaren.anco2002.AGraphics;

import com.dradaren.anco2002.APosition;
import com.dradaren.ancoGraphics.AShapeDimensionLine;

import java.util.Vector;

/**********************************************************
 *  This class contains all the needed AShapeDimensionLine
 *  for an Alpha
 *
 */
public class ADimLineAngle
{
	/**
	 * We need a class name for logging and debugging output
	 */
	final public static String className = "ADimLineAngle";
	/**
	 * enableLogOutput
	 */
	private static final boolean enableLogOutput =false;
	/**
	 * log level for debugging
	 */
	private static final int logLevel = 0;
	/**
	 * These only choose which vector addNewDimLine fills; any value other than LEFT_SIDE goes to
	 * the right side.
	 */
	private final static int LEFT_SIDE = 1;
	private final static int RIGHT_SIDE = 2;
	private Vector<AShapeDimensionLine> mDimLinesLeft = new Vector<AShapeDimensionLine>();
	private Vector<AShapeDimensionLine> mDimLinesRight = new Vector<AShapeDimensionLine>();
	/**
	 * Every dimension line created here is assigned to this plan.
	 */
	private int mPlan = 2;
	/**
	 * Key
	 */
	private String mKey = "dimAlpha";
	/**
	 * position
	 */
	private APosition mPosition = null;
	/**
	 * what part should be visible: true/false
	 */
	private boolean mShowLeftPart = false;
	/**
	 * what part should be visible: true/false
	 */
	private boolean mShowRightPart = true;

	public ADimLineAngle(APosition pPosition)
	{
		mPosition = pPosition;
	}

	/**********************************************************
	 *  add a dimension line to the vector of the given side
	 *
	 */
	private void addNewDimLine(final int pSide)
	{
		AShapeDimensionLine line = new AShapeDimensionLine(mKey);
		line.setPlan(mPlan);
		// New lines start hidden, headless and unprintable; updateDimensionLines makes them
		// visible as needed.
		line.setVisible(false);
		line.setShowHeads(false);
		line.setPrintable(false);
		if(pSide == LEFT_SIDE)
			mDimLinesLeft.add(line);
		else
			mDimLinesRight.add(line);
	}

	/**********************************************************
	 *  Set the number of dimension lines
	 *
	 */
	public void setNrDimLines(final int pNrLines)
	{
		// The old lines are dropped every time, so any references from getLeftLines or
		// getRightLines become stale.
		mDimLinesLeft.removeAllElements();
		mDimLinesRight.removeAllElements();
		if(mShowRightPart)
		{
			for(int i = 0; i < pNrLines; i++)
				addNewDimLine(RIGHT_SIDE);
		}
		// A side that is switched off stays empty, and its element lookups in updateDimensionLines
		// are skipped.
		if(mShowLeftPart)
		{
			for(int i = 0; i < pNrLines; i++)
				addNewDimLine(LEFT_SIDE);
		}
	}

	/**********************************************************
	 *  Get the number of dimension lines
	 * The biggest number is returned
	 *
	 */
	public int getNrDimLines()
	{
		// With one side shown the other has size 0, so this is the count of the shown side.
		return Math.max(mDimLinesLeft.size(), mDimLinesRight.size());
	}

	/**********************************************************
	 *  Set all dimension lines invisible
	 *
	 */
	public void setAllInvisible()
	{
		setAllVisible(false);
	}

	/**********************************************************
	 *  Set all dimension lines visible / not visible
	 *
	 */
	public void setAllVisible(boolean pVisibility)
	{
		for(AShapeDimensionLine lDimLine : mDimLinesLeft)
		{
			lDimLine.setVisible(pVisibility);
		}
		for(AShapeDimensionLine lDimLine : mDimLinesRight)
		{
			lDimLine.setVisible(pVisibility);
		}
	}

	/**********************************************************
	 *  Get the lines on the right side
	 *
	 */
	public Vector<AShapeDimensionLine> getRightLines()
	{
		return mDimLinesRight;
	}

	/**********************************************************
	 *  Get the lines on the left side
	 *
	 */
	public Vector<AShapeDimensionLine> getLeftLines()
	{
		return mDimLinesLeft;
	}

	/**
	 * Returns the horizontal span to be covered by alpha lines; any Decke other than flat or
	 * foundation uses a fixed span of 1000.
	 */
	private int getRangeDimLineAlpha()
	{
		int mauerbreite 	= mPosition.getDeff();
		int randabstand 	= mPosition.getRD();
		int plattenbreite 	= mPosition.getLF();
		int zmax 			= 0;
		if (mPosition.getDecke().equals("DECKE_FLACH"))
			zmax = mPosition.getMaxSpannweite();
		else
		{
			if (mPosition.getDecke().equals("DECKE_FUNDAMENT"))
			{
				if(mPosition.getLage().equals("LAGE_MAUER_EINSEITIG") ||
					mPosition.getLage().equals("LAGE_TRAEGER_EINSEITIG") ||
					mPosition.getLage().equals("LAGE_UNTERZUG_EINSEITIG")
					)
				{
					// One-sided support uses plate width minus edge distance minus wall width, for
					// example 2000 - 100 - 300 = 1600.
					zmax = plattenbreite - randabstand - mauerbreite;
				}
				else
				{
					// Two-sided support splits the remaining plate width, for example (2000 - 300)
					// / 2 = 850.
					zmax = (mPosition.getLF() - mauerbreite) / 2;
				}
			}
			else
				zmax = 1000;
		}
		return zmax;
	}

	private int nrDimLines()
	{
		int dicke 			= mPosition.getDO();
		int alpha			= mPosition.getAncoplusSchubAlpha();
		double tanAlpha 	= Math.tan(Math.toRadians(alpha));
		// The spacing is the thickness over twice tan(alpha), truncated; for example dicke 200 and
		// alpha 45 give 100. If it truncates to 0, the division below throws.
		int lineInc 		= (int)((double)dicke/ (2d * tanAlpha));

		int range			= getRangeDimLineAlpha();
		// +1 because of round effects
		int nrLines = (range / lineInc) + 1;
		// The +1 adds a line to cover the truncated remainder, for example range 1600 / 100 + 1 =
		// 17.
		return nrLines;

	}

	/**********************************************************
	 *  Create the dimension lines for Alphas
	 *
	 *	parameters:
	 *	  - offset = horizontal offset of the lines
	 *
	 *  global:
	 *	  - modify:
	 *		- mDimLinesLeft
	 *		- mDimLinesRight
	 *
	 */
	public void updateDimensionLines(final int offset)
	{
		//get important values from the position
		try
		{
		int breite = mPosition.getDeff();
		int dicke = mPosition.getDO();
		int alpha = mPosition.getAncoplusSchubAlpha();
		int cs = mPosition.getCS();
		double tanAlpha = Math.tan(Math.toRadians(alpha));
		// This repeats the spacing from nrDimLines and must use the same formula so that the line
		// count matches the steps.
		int lLineInc = (int)((double)dicke/ (2d * tanAlpha));
		// Anzahl der Alpha Masslinien
		int lNrDimLines = nrDimLines();
		setNrDimLines(lNrDimLines);

		// This is the horizontal run of a line at angle alpha across the full thickness, dicke /
		// tan(alpha).
		int dX = (int)(Math.tan(Math.toRadians(90-alpha))*(double)dicke);
		String massText = String.format("\u03b1 = %d \u00b0",alpha);

		//make all dimensionlines invisible - then only visible the needed lines
		setAllInvisible();
		int X01,Y01,X02,Y02,x1,y1,x2,y2;
		X01 = X02 = Y01 = Y02 = x1 = y1 = x2 = y2 = 0;

		//nur beim Flachdach...
		if(mPosition.getDecke().equals("DECKE_FLACH"))
		{
			// This is the start point where the slope crosses the face, moved inward from the
			// centre by cs / tan(alpha).
			X01 = (int)((breite/2) - ((double)(cs)/tanAlpha));
			Y01 = 0;
			X02 = X01 + dX;
			Y02 = -dicke;
			x1 = breite/2;
			y1 = -cs;
			x2 = X02;
			y2 = Y02;
		}
		else
		{
			//sonst alle andern Decken...
			X01 = (int)((breite/2) - ((double)(cs)/tanAlpha));
			// For decks other than flat the start and end depths are swapped, so the lines slope
			// the other way.
			Y01 = -dicke;
			X02 = X01 + dX;
			Y02 = 0;
			x1 = breite/2;
			y1 = -(dicke-cs);
			x2 = X02;
			y2 = Y02;
		}

		//Mst auf Mitte setzen!
		x1 += offset;
		x2 += offset;
		if(mShowRightPart)
		{
			// Line 0 is the one that carries the alpha label. It runs from the cs point at the
			// centre, while the rest start at X01.
			AShapeDimensionLine lDimLine = mDimLinesRight.elementAt(0);
			lDimLine.setLine(x1,y1,x2,y2);
			lDimLine.setMassText(massText);
		}
		if(mShowLeftPart)
		{
			AShapeDimensionLine lDimLine = mDimLinesLeft.elementAt(0);
			lDimLine.setLine(-x1,y1,-x2,y2);
			lDimLine.setMassText(massText);
		}

		x1 = X01 + offset;
		y1 = Y01;
		// Each further line is shifted by lLineInc with no label; x2 still holds X02 + offset from
		// the first line.
		for(int i = 1; i < lNrDimLines; i++)
		{
			x1 += lLineInc;
			x2 += lLineInc;
			if(mShowRightPart)
			{
				AShapeDimensionLine lDimLine = mDimLinesRight.elementAt(i);
				lDimLine.setLine(x1,y1,x2,y2);
				lDimLine.setMassText("");
			}
			if(mShowLeftPart)
			{
				AShapeDimensionLine lDimLine = mDimLinesLeft.elementAt(i);
				lDimLine.setLine(-x1,y1,-x2,y2);
				lDimLine.setMassText("");
			}
		}
		}
		catch(Throwable e)
		{
		}
	}

	public boolean isDoubleSided()
	{
		return mShowRightPart && mShowLeftPart;
	}

	public void setDoubleSided()
	{
		mShowRightPart = true;
		mShowLeftPart = true;
	}

	public void setLeftOnly()
	{
		mShowRightPart = false;
		mShowLeftPart = true;
	}

	public void setRightOnly()
	{
		mShowRightPart = true;
		mShowLeftPart = false;
	}
}
