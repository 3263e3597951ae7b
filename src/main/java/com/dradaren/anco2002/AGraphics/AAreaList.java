package com.dradaren.anco2002.AGraphics;

import com.dradaren.anco2002.APosition;
import com.dradaren.ancoGraphics.ADefaultAreaList;

/**
 * The type parameter T is never used; the elements are always ARectangleArea, and each add method
 * replaces the whole list rather than appending.
 */
public class AAreaList <T> extends ADefaultAreaList<ARectangleArea>
{
	private String mLastSupport = "";

	/**********************************************************
	 *  add all ARectangle Areas that are needed for this
	 *  position
	 *
	 *	parameters:
	 *	  - pPosition
	 *
	 *  global:
	 *	  - modify:
	 *		- mLastSupport
	 *
	 */
	public boolean addAreas(APosition pPosition)
	{
		// check if a position was found
		if(pPosition == null)
			return false;
		// define a draw list
		ADrawList oDrawList = pPosition.getDrawList();

		// A "pilz" or "pilzF" drawing element overrides the Lage and Form checks and always gives
		// the rectangle layout.
		if((oDrawList.getElement("pilz") != null) || (oDrawList.getElement("pilzF") != null))
		{
			// add a rectangle support
		    addRectangleSupport(pPosition);
		    return true;
		}
		// just check which support we need
		if(pPosition.getLage().equals("LAGE_ESECK"))
		{
		    addEseckSupport(pPosition);
		}
		else if(pPosition.getLage().equals("LAGE_WAND"))
		{
		    addWandSupport(pPosition);
		}
		else
		{
			// If the Form matches none of the three keys, no add method runs, so the list keeps
			// its previous areas and mLastSupport is unchanged, yet true is returned.
			if(pPosition.getForm().equals("FORM_RECHTECK"))
			    addRectangleSupport(pPosition);
			else if(pPosition.getForm().equals("FORM_RUND"))
			{
				addCircleSupport(pPosition);
			}
			else if(pPosition.getForm().equals("FORM_OVAL"))
			{
				addOvalSupport(pPosition);
			}
		}

		return true;
	}

	/**********************************************************
	 *  add all ARectangle Areas that are needed for a
	 *  rectangle support
	 *
	 *	parameters:
	 *	  - pPosition
	 *
	 *  global:
	 *	  - modify:
	 *		- mLastSupport
	 *
	 */
	public boolean addRectangleSupport(APosition pPosition)
	{
		// check if a position was found
		if(pPosition == null)
			return false;
		// remove all elements
		this.clear();
		// store last support key
		mLastSupport = "FORM_RECHTECK";
		// add a rectangle support
	    this.add(new ARectangleArea(pPosition, mLastSupport, ARectangleArea.NORTHWEST));
	    // Location ids are either angles (0, 90, 180, 270) or negative codes; getArea matches on
	    // these exact ints, so they must stay in step with ARectangleArea.
	    this.add(new ARectangleArea(pPosition, mLastSupport, ARectangleArea.NORTH));
	    this.add(new ARectangleArea(pPosition, mLastSupport, ARectangleArea.NORTHEAST));
	    this.add(new ARectangleArea(pPosition, mLastSupport, ARectangleArea.EAST));
	    this.add(new ARectangleArea(pPosition, mLastSupport, ARectangleArea.SOUTHEAST));
	    this.add(new ARectangleArea(pPosition, mLastSupport, ARectangleArea.SOUTH));
	    this.add(new ARectangleArea(pPosition, mLastSupport, ARectangleArea.SOUTHWEST));
	    this.add(new ARectangleArea(pPosition, mLastSupport, ARectangleArea.WEST));
	    this.add(new ARectangleArea(pPosition, mLastSupport, ARectangleArea.CENTER));
		return true;
	}

	/**********************************************************
	 *  add all ARectangle Areas that are needed for a
	 *  circle support
	 *
	 *	parameters:
	 *	  - pPosition
	 *
	 *  global:
	 *	  - modify:
	 *		- mLastSupport
	 *
	 */
	public boolean addCircleSupport(APosition pPosition)
	{
		// check if a position was found
		if(pPosition == null)
			return false;
		// remove all elements
		this.clear();
		// store the last support key
		mLastSupport = "FORM_RUND";
		// add a circle support
		this.add(new ARectangleArea(pPosition, mLastSupport, ARectangleArea.SCREEN));
		// The circle layout has a single area, location -11.
		return true;
	}

	/**********************************************************
	 *  add all ARectangle Areas that are needed for an
	 *  oval support
	 *
	 *	parameters:
	 *	  - pPosition
	 *
	 *  global:
	 *	  - modify:
	 *		- mLastSupport
	 *
	 */
	public boolean addOvalSupport(APosition pPosition)
	{
		// check if a position was found
		if(pPosition == null)
			return false;
		// remove all elements
		this.clear();
		// store last support key
		mLastSupport = "FORM_OVAL";
		// add the oval support
	    this.add(new ARectangleArea(pPosition, mLastSupport, ARectangleArea.RIGHT));
	    // The oval layout uses only negative location codes and shares -5 with the rectangle, wall
	    // and corner layouts.
	    this.add(new ARectangleArea(pPosition, mLastSupport, ARectangleArea.DOWN));
	    this.add(new ARectangleArea(pPosition, mLastSupport, ARectangleArea.LEFT));
	    this.add(new ARectangleArea(pPosition, mLastSupport, ARectangleArea.TOP));
	    this.add(new ARectangleArea(pPosition, mLastSupport, ARectangleArea.CENTER));
		return true;
	}

	/**********************************************************
	 *  add all ARectangle Areas that are needed for a
	 *  wall support
	 *
	 *	parameters:
	 *	  - pPosition
	 *
	 *  global:
	 *	  - modify:
	 *		- mLastSupport
	 *
	 */
	public boolean addWandSupport(APosition pPosition)
	{
		// check if a position was found
		if(pPosition == null)
			return false;
		// remove all elements
		this.clear();
		// store last support key
		mLastSupport = "LAGE_WAND";
	    // The wall layout is the rectangle layout without -1, 180 and -3.
	    this.add(new ARectangleArea(pPosition, mLastSupport, ARectangleArea.NORTH));
	    this.add(new ARectangleArea(pPosition, mLastSupport, ARectangleArea.NORTHEAST));
	    this.add(new ARectangleArea(pPosition, mLastSupport, ARectangleArea.EAST));
	    this.add(new ARectangleArea(pPosition, mLastSupport, ARectangleArea.SOUTHEAST));
	    this.add(new ARectangleArea(pPosition, mLastSupport, ARectangleArea.SOUTH));
	    this.add(new ARectangleArea(pPosition, mLastSupport, ARectangleArea.CENTER));
		return true;
	}

	/**********************************************************
	 *  add all ARectangle Areas that are needed for a
	 *  corner support
	 *
	 *	parameters:
	 *	  - pPosition
	 *
	 *  global:
	 *	  - modify:
	 *		- mLastSupport
	 *
	 */
	public boolean addEseckSupport(APosition pPosition)
	{
		// check if a position was found
		if(pPosition == null)
			return false;
		// remove all elements
		this.clear();
		// store last support key
		mLastSupport = "LAGE_ESECK";
	    // The corner layout keeps only the 0 and 90 sides, plus -4 and -5.
	    this.add(new ARectangleArea(pPosition, mLastSupport, ARectangleArea.EAST));
	    this.add(new ARectangleArea(pPosition, mLastSupport, ARectangleArea.SOUTHEAST));
	    this.add(new ARectangleArea(pPosition, mLastSupport, ARectangleArea.SOUTH));
	    this.add(new ARectangleArea(pPosition, mLastSupport, ARectangleArea.CENTER));
		return true;
	}

	/**********************************************************
	 *  get the wanted area
	 *
	 *	parameters:
	 *	  - pLocation = location ID
	 *
	 *  return:
	 *	  - the area with this location, or null
	 *
	 */
	public ARectangleArea getArea(int pLocation)
	{
		// This is a linear search that returns the first match, so a duplicate location id would
		// hide later areas; null means the current layout has no area with that id.
		for(ARectangleArea oArea: this)
		{
			if(oArea.getLocation() == pLocation)
				return oArea;
		}
		return null;
	}
}
