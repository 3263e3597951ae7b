package com.dradaren.anco2002.ADatabase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * One ZEUS construction with its type characters for each number-pattern version, its design and
 * its tp. Instances sort by the base tp.
 */
public class AZeusKonstruktion implements Serializable, Comparable<AZeusKonstruktion>
{
	/** for serialization */
	static final long		serialVersionUID		= -785863099431283194L;
	
	/**
	 * Design codes checked in the switch statements of the Stahlpilz classes.
	 */
	public static final int	DESIGN_UNDEFINED	= 0;
	public static final int	DESIGN_EINFACHKREUZ	= 1;
	public static final int	DESIGN_DOPPELKREUZ	= 2;
	public static final int	DESIGN_RAND			= 3;
	public static final int	DESIGN_ECK			= 4;
	public static final int	DESIGN_EINFACH_H	= 5;
	
	// **************************** fields
	/** zeus construction for dradaren cws */
	private String			typeV5;
	/** zeus construction item for pos/natural number */
	private String			typeV4;
	/** zeus construction item for natural number only */
	private String			typeV3;
	/** zeus construction item for non-allowed Z */
	private String			type;
	/** zeus construction item based on old knowledge */
	private String			typeOld;
	/** design of the product */
	private int				design;
	/** tensile ansatz of the construction */
	private int				tp;
	
	/** maps the unp side length for a TP value (needed by rail build ups only) */
	private Map<Integer, Integer>	unp2tp;
	/** to provide the right tp for an element with an unp height */
	private transient int	unpHeight;
	
	// **************************** constructors
	public AZeusKonstruktion(final String pType)
	{
		// Only typeV5 is set here. The older type fields stay null until their setters are called,
		// and isValid throws for a version whose field is null.
		typeV5 = pType;
	}
	
	// **************************** methods
	/**
	 * @return the design
	 */
	public int getDesign()
	{
		return design;
	}
	
	/**
	 * @param design
	 *            the design to set
	 */
	public void setDesign(int design)
	{
		this.design = design;
	}
	
	/**
	 * @return the design character, or <code>Character.MIN_VALUE</code> if the typeV5 is not an easy type
	 */
	public char getDesignCharacter()
	{
		// Only a two-character typeV5 carries a design character, its second character.
		if (typeV5 != null && typeV5.length() == 2)
			return typeV5.charAt(1);
		
		return Character.MIN_VALUE;
	}
	
	/**
	 * @return the base tensile ansatz of the construction
	 */
	public int getTp()
	{
		return tp;
	}
	
	/**
	 * @param pTp
	 *            sets the tensile ansatz of the construction (usually reduced by their C1 value)
	 */
	public void setTp(final int pTp)
	{
		this.tp = pTp;
	}
	
	/**
	 * @param pUnpHeight
	 *            used to determine the right tensile ansatz value for this S from the unp -> tp list
	 * @return the tensile ansatz of the construction for the given unpHeight
	 */
	public int getTp(final int pUnpHeight)
	{
		// A positive fixed tp always wins. The unp map is consulted only when tp is 0 or less, and
		// 0 is returned when no entry is found.
		if (tp > 0)
		{
			return tp;
		} else
		{
			if (unp2tp != null)
			{
				Integer tp = unp2tp.get(pUnpHeight);
				if (tp != null)
					return tp.intValue();
			}
		}
		
		return 0;
	}
	
	/**
	 * loads the list to map an unp height to tp, eventually used by rail and badling profiles
	 * 
	 * @param pUnpTpString
	 *            string representing the list
	 */
	public void loadUnpTpList(final String pUnpTpString)
	{
		// if the string is only a star, meaning every TP is possible do nothing
		if (pUnpTpString.equals("*"))
			return;
		
		// create a new map
		if (unp2tp == null)
			unp2tp = new HashMap<Integer, Integer>();
		
		// put the values into this map
		StringTokenizer tokenizer = new StringTokenizer(pUnpTpString, ";");
		while (tokenizer.hasMoreTokens())
		{
			String unpTpPairString = tokenizer.nextToken();
			// Entries have the form "unp#tp" separated by ';', for example "120#4;140#5". A
			// malformed entry throws, and entries parsed before it stay in the map. A repeated unp
			// keeps the last tp.
			String[] unpTpPairArray = unpTpPairString.split("#");
			int unp = Integer.parseInt(unpTpPairArray[0]);
			int tp = Integer.parseInt(unpTpPairArray[1]);
			unp2tp.put(Integer.valueOf(unp), Integer.valueOf(tp));
		}
	}
	
	/**
	 * returns true if the given unp Height is valid, the map is not existing or not filled, or the map contains the given unp height as key
	 * 
	 * @param pUnpHeight
	 *            the height of the unp to test
	 * @return true if the unp height is allowed or not tested
	 */
	public boolean testUnpHeight(final int pUnpHeight)
	{
		// if there is no map return true
		if (unp2tp == null)
			return true;
		
		// An existing but empty map rejects every height, even though the method comment says an
		// unfilled map passes.
		return unp2tp.containsKey(pUnpHeight);
	}
	
	/**
	 * returns the ancobolt 3.0-type of this zeus construction as string
	 * 
	 * @return the ancobolt 3.0-type
	 */
	public String getType()
	{
		// Short V5 types are reduced to their first character, and longer ones are returned whole.
		if (typeV5.length() <= 2)
			return String.valueOf(typeV5.charAt(0));

		return typeV5;
	}
	
	/**
	 * @param pType
	 *            Ancobolt 3.0-type to set
	 */
	public void setType(String pType)
	{
		this.typeV5 = pType;
	}
	
	/**
	 * @return the typeV4 if defined
	 */
	public String getTypeV4()
	{
		return typeV4;
	}
	
	/**
	 * @param pTypeV4
	 *            the typeV4 to set
	 */
	public void setTypeV4(String pTypeV4)
	{
		this.typeV4 = pTypeV4;
	}
	
	/**
	 * @return the typeV3 if defined
	 */
	public String getTypeV3()
	{
		return typeV3;
	}
	
	/**
	 * @param pTypeV3
	 *            the typeV3 to set
	 */
	public void setTypeV3(String pTypeV3)
	{
		this.typeV3 = pTypeV3;
	}
	
	/**
	 * @return the type as used in version 2.0
	 */
	public String getTypeV2()
	{
		return type;
	}
	
	/**
	 * @param pType
	 *            the type to set
	 */
	public void setTypeV2(String pType)
	{
		this.type = pType;
	}
	
	/**
	 * @return the type as used in version 1.0
	 */
	public String getTypeV1()
	{
		return typeOld;
	}
	
	/**
	 * @param pTypeV1
	 *            the type to set
	 */
	public void setTypeV1(String pTypeV1)
	{
		this.typeOld = pTypeV1;
	}
	
	/**
	 * test if the element is valid for the given version of the ZEUS- number pattern
	 * 
	 * @param pVersion
	 *            version of the pattern to test
	 * @return true, if the element is valid for the given version
	 */
	public boolean isValid(final char pVersion)
	{
		switch (pVersion)
		{
			case AStahlpilz.ZEUS_VERSION_4:
				return typeV4.length() == 1;
			case AStahlpilz.ZEUS_VERSION_3:
				return typeV3.length() == 1;
			case AStahlpilz.ZEUS_VERSION_2:
				return type.length() == 1;
			case AStahlpilz.ZEUS_VERSION_1:
				return typeOld.length() == 1;
			case AStahlpilz.ZEUS_VERSION_5:
				// V5 allows two characters, while the other versions require exactly one.
				return typeV5.length() <= 2;
			default:
				return false;
		}
	}
	
	public void setUnpHeight(int pUnpHeight)
	{
		unpHeight = pUnpHeight;
	}
	
	// **************************** overwritten methods
	/**
	 * compares two zeus constructions in ascending order by tensile ansatz
	 * 
	 * @param pOther
	 *            other zeus construction
	 * @return -1 if this element is smaller than the given element, 0 if the elements are equal and 1 if this element is greater than the given element
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(final AZeusKonstruktion pOther)
	{
		if (getTp() < pOther.getTp())
			return -1;
		else if (getTp() > pOther.getTp())
			return 1;
		return 0;
	}
	
	@Override
	public String toString()
	{
		// Uses the unp height set by setUnpHeight, so the displayed tp can come from the map.
		return typeV5.charAt(0) + " (" + getTp(unpHeight) + " )";
	}
}
