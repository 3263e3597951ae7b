/*
 * Checks and builds five-character LIGHT anchor type codes. A code is a first letter matching
 * DEFAULT_TYPE's first character, a size letter from SIZE_TYPE and a three-digit height from
 * VALID_ANCHOR_HEIGHT. A size letter's index in SIZE_TYPE equals its anchor count (S = 2, M = 3, L
 * = 4). For example, "DM165" passes with three anchors and height 165.
 */
package com.dradaren.anco2002.ADatabase;

import com.dradaren.anco2002.ADefines;

public class AAncoLIGHT extends AAncoPLUS
{
    static final long serialVersionUID = 286835974129805406L;
    public static final int MAX_ANCHORS = 4;

    public static final Integer[] VALID_ANCHOR_HEIGHT =  { 145, 155, 165, 185, 195, 205, 225};
    /**
     * Runs in step with VALID_ANCHOR_HEIGHT and gives getNS its value, e.g. height 195 gives 2.
     */
    private static final int[] NI =                      {   1,   1,   1,   1,   2,   2,   2};
    public static final char[] SIZE_TYPE = {
    		'?', 
    		'?', 
    		'S', 
    		'M', 
    		'L'};
    public static final String DEFAULT_TYPE = "D#";
    private static final int TYPE_LENGTH = 5;

    public AAncoLIGHT()
    {

    }

    public AAncoLIGHT(
            AAncoLIGHT pAAncoLIGHT)
    {
            super (pAAncoLIGHT);
    }

    public static boolean testShortType(String pType)
    {
    	boolean lOK = false;
    	if (pType != null)
    	{
	    	if (pType.length() >= 2)
	    	{
	    		// Only the input is upper-cased, so the first character of DEFAULT_TYPE must
	    		// itself be upper case for a match.
	    		if (pType.toUpperCase().charAt(0) != AAncoLIGHT.DEFAULT_TYPE.charAt(0))
	    			return lOK;
	    		// The loop starts at index 2 so the '?' placeholders are never accepted.
	    		for (int ii = 2; ii <  AAncoLIGHT.SIZE_TYPE.length; ++ii)
	    		{
	    			if (pType.toUpperCase().charAt(1) == SIZE_TYPE[ii])
	    			{
	    				lOK = true;
	    	    		break;
	    			}
	    		}
	    	}
    	}
		return lOK;
    }
    
    public static String getShortType(String pType)
    {
    	String lType = null;
    	if (pType != null)
    	{
	    	if (pType.length() >= 2)
	    	{
	    		lType = pType.substring(0, 2).toUpperCase();
	    	}
    	}
		return lType;
    }
    
    public static boolean testType(String pType)
    {
    	boolean lOK = false;
    	if (pType != null)
    	{
	    	if ((pType.length() == TYPE_LENGTH))
	    	{
	    		if (testShortType(pType))
	    		{
	    			int lH;
					try
					{
						// In a five-character code, substring(2) holds the three height digits.
						lH = Integer.parseInt(pType.substring(2));
						lOK = testHeight(lH);
					} 
					catch (NumberFormatException e)
					{
						lOK = false;
					}
	    		}
	    	}
    	}
    	return lOK;
    }

    public static boolean testHeight(int pHeight)
    {
		for (int ii = 0; ii <  VALID_ANCHOR_HEIGHT.length; ++ii)
		{
			if (pHeight == VALID_ANCHOR_HEIGHT[ii])
			{
	    		return true;
			}
		}
		return false;
    }

    public static int getHeight(String pType)
    {
    	int lH = 0;
		try
		{
			// No length or null check is made here; a null or one-character type throws, and
			// non-numeric digits give 0.
			lH = Integer.parseInt(pType.substring(2));
		} 
		catch (NumberFormatException e)
		{
			lH = 0;
		}
    	return lH;
    }

	public boolean testH()
    {
		return testHeight(getH());
    }

	@Override
	public int getNS()
	{
		for (int ii = 0; ii <  VALID_ANCHOR_HEIGHT.length; ++ii)
		{
			if (getH()== VALID_ANCHOR_HEIGHT[ii])
				return NI[ii];
		}
		// A height not found in the table gives 0.
		return 0;
	}

	/**
	 * get the anchor type for the given number of anchors
	 * @param pNumberOfAnchors number of anchors
	 */
	public String getType(int pNumberOfAnchors)
	{
		String lType = null;
		// Counts 0 and 1 map to '?', and a negative count throws ArrayIndexOutOfBoundsException;
		// above MAX_ANCHORS the number itself is appended, e.g. 6 gives the first letter plus "6".
		if (pNumberOfAnchors <= AAncoLIGHT.MAX_ANCHORS)
		{
			lType = String.valueOf(mTyp.charAt(0)) + String.valueOf(AAncoLIGHT.SIZE_TYPE[pNumberOfAnchors]);
		}
		else
		{
			lType = String.valueOf(mTyp.charAt(0)) + String.valueOf(pNumberOfAnchors);
		}
		return lType ;
	}
	
	@Override
	public String getTypenBezeichnung(boolean longVersion, String pPostFix)
	{
    	String lType = null;
    	// Uses the total of mNC and mND, e.g. 2 + 1 = 3 gives size letter M, followed by mH
    	// formatted with FORMAT000.
    	int lNc = mNC + mND;
		lType = getType(lNc);
		lType += ADefines.FORMAT000.format(mH);
		return lType;
	}

	public static int getAnchorCount(String pType)
	{
		// Scanning from index 0 means a '?' or an unknown second letter returns 0; the type needs
		// at least two characters.
		for (int ii = 0; ii <  AAncoLIGHT.SIZE_TYPE.length; ++ii)
		{
			if (AAncoLIGHT.SIZE_TYPE[ii] == pType.toUpperCase().charAt(1))
			{
		   		return ii;
			}
		}
		return 0;
	}
}
