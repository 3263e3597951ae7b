/*
 * Holds one anchor product's catalogue values and geometry: type string, norm, anchor counts, edge
 * and axis distances, and depth. From these it derives the total length, the type designation and
 * mount-element defaults. Static predicates sort type strings by prefix and digit pattern, and
 * norm strings by exact text; the instance methods apply them to mTyp and mNorm. getMeD,
 * getMeType, getMeLocation and getAnchorType write derived values back into their fields on first
 * use, so a later change to the inputs does not refresh them. The designation rules read the
 * current project node from ALibGlobals as an APosition.
 */
package com.dradaren.anco2002.ADatabase;

import ch.aliter.jALib.ALibGlobals;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;

import java.util.ArrayList;

public class AAncoPLUS implements I_AncoProduct
{
	static final long serialVersionUID = 2796915631700866621L;

	public static final double SPREAD_FAKTOR = 1.5;

	private String	mKey;				
	private int		mDA;				
	private double	mAnkerQuerschnitt;	
	private double	mTraglastProAnker;	
	private double	mTraglastProAncoPLUS;				// Nm
	private int		mOrderNumber;				// Bestellnummer
	private double	mDynTraglastProAnker;	
	private double	mDynTraglastProAncoPLUS;		
	private int		mMinD0;
	private int		mMaxD0;	
	private int		mMaxHM;	
	protected String	mTyp;	
	
	private String mTypenBezeichnung; // overwrites default anchor type string
	private String mNorm;	
	private String mTerminologie;

	private int mVersionGeneration;
	
	private int		mNS;	

				// Geometrie nach SIA 262N
	private int		mNE;				
	

				// Me (ancoPlus Lyra)
	private int		mDMe;				// Madendurchmesser
	private String	mTypeMe;			// (Me) Madentyp
	private boolean mLocationMeCenter;	// Lage des Auflagers
	private int		mLocationMe;		// Unterkante bis UKOK

	private int		mTypeID;

	protected int mH;				// Verankerungstiefe

	private int		mXC;				// Randabstand
	private int		mXCN;				// Randabstand für SIA 262N Windverband
	private int		mXD;				// Achsabstand
	protected int mNC; // Anzahl Anker am Rand
	protected int mND; // Anzahl Anker zwischen den Rändern
	private int		mNumberOfSameTypes;	// Ancos desselben Types, idealerweise

	/**
	 * Stays null until the first addAnchorDistance. While it holds entries, getL returns their
	 * plain sum instead of the formula length.
	 */
	private ArrayList<Integer>	mAnchorDistanceList = null;


	public AAncoPLUS()
	{
	}


/**
		
	@param pType
	@param pDA
	@param pNS hinter und vor dem Windverband, quer zum Windverband
	@param pNC hinter und vor dem Windverband
	@param pND
	@param pXC  
	@param pXCN
	@param pXD
	@param pH
*/
	public AAncoPLUS(String pType, int pDA, int pNS, int pNC, int pND, int pXC, int pXCN, int pXD, int pH)
	{
		mTyp = pType;
		mDA = pDA;		

		mNS = pNS;
		mNC = pNC;
		mND = pND;
		mXC = pXC;
		mXCN = pXCN;
		mXD = pXD;
		mH = pH;

		// The Me type starts as "C" for types that isSIA262TypeN accepts and "B" otherwise, and
		// the Me location starts at the depth pH, as setH also does.
		if (isSIA262TypeN())
		{
			mTypeMe = "C";	// Halterungen B,C
		}
		else
		{
			mTypeMe = "B";	// Halterung B
		}
		mLocationMe = pH;
	}
	
	
	
	/**
	 * Copies every field except mOrderNumber, mMinD0, mMaxD0, mMaxHM, mVersionGeneration, mTypeID,
	 * mNumberOfSameTypes and the distance list. Those keep their defaults, so a copy's getL always
	 * takes the formula path.
	 */
	public AAncoPLUS(AAncoPLUS pAncoPLUS)
	{
		mKey = pAncoPLUS.mKey;
		mDA = pAncoPLUS.mDA;		
		mAnkerQuerschnitt = pAncoPLUS.mAnkerQuerschnitt;
		mTraglastProAnker = pAncoPLUS.mTraglastProAnker;
		mTraglastProAncoPLUS = pAncoPLUS.mTraglastProAncoPLUS;
		mDynTraglastProAnker = pAncoPLUS.mDynTraglastProAnker;
		mDynTraglastProAncoPLUS = pAncoPLUS.mDynTraglastProAncoPLUS;
		mTyp = pAncoPLUS.mTyp;
		mTypenBezeichnung = pAncoPLUS.mTypenBezeichnung;
		mNorm = pAncoPLUS.mNorm;	
		mTerminologie = pAncoPLUS.mTerminologie;
			
		mH = pAncoPLUS.mH;
		mXC = pAncoPLUS.mXC;
		mXCN = pAncoPLUS.mXCN;
		mNS = pAncoPLUS.mNS;
		mXD = pAncoPLUS.mXD;
		mNC = pAncoPLUS.mNC;
		mND = pAncoPLUS.mND;
		mNE = pAncoPLUS.mNE;
		mDMe = pAncoPLUS.mDMe;	
		mTypeMe = pAncoPLUS.mTypeMe;	
		mLocationMeCenter = pAncoPLUS.mLocationMeCenter;
		mLocationMe = pAncoPLUS.mLocationMe;	
	}


	public static boolean isAncoLight(String pType)
	{
		// The check ignores case, so "ds12" counts as well as "DS12", and null gives false.
		if (pType != null)
		{
			String type = pType.toUpperCase();
			
			if(type.startsWith("D#"))
			{
				return true;
			}
			else if(type.startsWith("DS"))
			{
				return true;
			}
			else if(type.startsWith("DM"))
			{
				return true;
			}
			else if(type.startsWith("DL"))
			{
				return true;
			}
		}

		return false;
	}

	public static boolean isAncoPLUSForte(String pType)
	{
		if (pType != null)
		{
			String type = pType.toUpperCase();
			
			// Only the upper-cased first character is compared with the Forte prefix; an empty
			// string reaches charAt(0) and throws.
			if(type.charAt(0) == AAncoPLUSForte.TYPE_PREFIX)
			{
				return true;
			}
		}

		return false;
	}

	public boolean isSIA262TypeN()
	{
		return isSIA262TypeN(mTyp);
	}
	
	public static boolean isSIA262TypeN(String pAncoplusType)
	{
		if (pAncoplusType == null)
		{
			return false;
		}

		// The "N" and "D" tests are case-sensitive, while isAncoLight and isAncoPLUSForte ignore
		// case, so a lowercase "ds" type is still accepted through isAncoLight.
		return pAncoplusType.startsWith("N") || pAncoplusType.startsWith("D") || isAncoLight(pAncoplusType) || isAncoPLUSForte(pAncoplusType);
	}

	public boolean isETAType()
	{
		return isETAType(mNorm);
	}

	public static boolean isETAType(String pNorm)
	{
		if (pNorm == null)
		{
			// A missing norm falls back to the global setting in ACalculation; otherwise only the
			// exact, case-sensitive text "ETA" counts.
			return ACalculation.isETA();
		}

		return pNorm.equals("ETA");
	}

	public static boolean isEC2Type(String pNorm)
	{
		if (pNorm == null)
		{
			return false;
		}

		return pNorm.equals("EC2");
	}

	public static boolean isAncoPLUSSchub(String pAncoplusType)
	{
		if (pAncoplusType == null)
		{
			return false;
		}
		else if(pAncoplusType.isEmpty())
		{
			return false;
		}

		// allow anchor type only
		if(pAncoplusType.trim().length() == 1)
		{
			if(Character.isDigit(pAncoplusType.charAt(0)))
			{
				return false;
			}
			else
			{
				// Atom Spezialfall
				return true;
			}
		}

		// Index 0 may be a letter as long as index 1 is a digit. The loop below then requires
		// every character from index 1 up to the first '-' to be a digit.
		if (!Character.isDigit(pAncoplusType.charAt(0)) && !Character.isDigit(pAncoplusType.charAt(1)))
		{
			return false;
		}
		
		boolean shortType = false;
		int endIndex = pAncoplusType.indexOf('-');
		
		if(endIndex == -1)
		{
			endIndex = pAncoplusType.length();
			shortType = true;
		}

		// characters up to the first '-' must be digits
		for (int ii = 1; ii < endIndex; ii++)
		{
			if (!Character.isDigit(pAncoplusType.charAt(ii)))
			{
				return false;
			}
		}

		// Worked cases: "A12" has no dash and gives true; "12-300" has one dash and gives false;
		// "12-300-150" has two dashes and gives true.
		if(shortType == true)
		{
			return true;
		}
		else if(pAncoplusType.indexOf('-') != pAncoplusType.lastIndexOf('-'))
		{
			return true;
		}

		return false;
	}

	public static String geDefaultMeType(String pAncoplusType)
	{
		// The order of the checks decides overlaps. A "DS" type also passes isSIA262TypeN but
		// returns "G" here, and a Schub type ending in 'F' returns "F" before the "C" rule is
		// reached.
		if (isAncoLight(pAncoplusType))
		{
			return "G";
		}
		
		if (isAncoPLUSSchub(pAncoplusType))
		{
			if (pAncoplusType != null && pAncoplusType.charAt(pAncoplusType.length() - 1) == 'F')
			{
				return "F";
			}
			return "B";
		}

		if (isSIA262TypeN(pAncoplusType))
		{
			return "C";
		}
		
		return "B";
	}

	/***
	@return	-50		VZ Enlevement anco-rail
	+50		Utilisation normale
	*/
	public int getU()
	{
		return getU(mTyp, mXC);
	}
	
	/***
	@param	pAncoplusType
	pXC		nur noch informativ
	@return	-50		VZ Enlevement anco-rail
	+50		Utilisation normale
	*/
	public static int getU(String pAncoplusType, int pXC)
	{
		if (isSIA262TypeN(pAncoplusType))
		{
			return -50;
		}
		
		return +50;
	}

	public void setKey(String pKey)
	{
		mKey = pKey;
	}

	@Override
	public String getKey()
	{
		return mKey;
	}

	@Override
	public void setDA(int pDA)
	{
		mDA = pDA;
	}	

	@Override
	public int getDA()
	{
		return mDA;
	}	

	public void setAnkerQuerschnitt(double pAnkerQuerschnitt)
	{
		mAnkerQuerschnitt = pAnkerQuerschnitt;
	}

	@Override
	public double getAnkerQuerschnitt()
	{
		return mAnkerQuerschnitt;
	}
	
	public void setTraglastProAnker(double pTraglastProAnker)
	{
		mTraglastProAnker = pTraglastProAnker;
	}

	public double getTraglastProAnker()
	{
		return mTraglastProAnker;
	}
	
/****
* maximalen Biegemoment - Einzellast höchstens Biegemoment
*/
	public void setTraglastProAncoPLUS(double pTraglastProAncoPLUS)
	{
		mTraglastProAncoPLUS = pTraglastProAncoPLUS;
	}

	

	public double getTraglastProAncoPLUS()
	{
		return mTraglastProAncoPLUS;
	}

	public int getOrderNumber()
	{
		return mOrderNumber;
	}

	public void setOrderNumber(int orderNumber)
	{
		this.mOrderNumber = orderNumber;
	}


	public void setDynTraglastProAnker(double pDynTraglastProAnker)
	{
		mDynTraglastProAnker = pDynTraglastProAnker;
	}

	public double getDynTraglastProAnker()
	{
		return mDynTraglastProAnker;
	}
	

	public void setDynTraglastProAncoPLUS(double pDynTraglastProAncoPLUS)
	{
		mDynTraglastProAncoPLUS = pDynTraglastProAncoPLUS;
	}

	public double getDynTraglastProAncoPLUS()
	{
		return mDynTraglastProAncoPLUS;
	}

	public void setMinD0(int pMinD0)
	{
		mMinD0 = pMinD0;
	}

	public int getMinD0()
	{
		return mMinD0;
	}


	public void setMaxD0(int pMaxD0)
	{
		mMaxD0 = pMaxD0;
	}

	public int getMaxD0()
	{
		return mMaxD0;
	}

	public void setMaxHM(int pMaxHM)
	{
		mMaxHM = pMaxHM;
	}

	public int getMaxHM()
	{
		return mMaxHM;
	}


	public void setTyp(String pTyp)
	{
		mTyp = pTyp;
	}
	@Override
	public String getTyp()
	{
		return mTyp;
	}
	
	
	public void setNorm(String pNorm)
	{
		mNorm = pNorm;
	}
	@Override
	public String getNorm()
	{
		return mNorm;
	}


	public void setTerminologie(String pTerminologie)
	{
		mTerminologie = pTerminologie;
	}
	@Override
	public String getTerminologie()
	{
		return mTerminologie;
	}

	public void setVersionGeneration(int pVersionGeneration)
	{
		mVersionGeneration = pVersionGeneration;
	}
	public int getVersionGeneration()
	{
		return mVersionGeneration;
	}
	

	
/**
set or override anchor depth, also resets the Me location
*/
	@Override
	public void setH(int pH)
	{
		mH = pH;
		mLocationMe = pH;
	}
	
	@Override
	public int getH()
	{
		return mH;
	}
	
	/***
	calculate the altered anchor depth from the anco Position
	
	@param pPosition	anco position
	@return				real anchor depth
	*/
	@Override
	public int calculateH(APosition pPosition)
	{
		// The result is the largest value at or below h whose last digit is 5, for positive h. For
		// example, 200 gives 195, 203 rounds down to 200 and then gives 195, 207 gives 205, and
		// 205 stays 205.
		int h = pPosition.getDO() - pPosition.getBUDown() - pPosition.getBUTop();
	
		int ha = h;
	
		if(h % 10 == 0)
		{
			ha -= 5;
		}
		else if(h % 5 > 0)
		{
			ha = 5 * (int)  (h / 5.0);	// round H to modulo 5
	
			if(ha % 10 == 0)
			{
				ha -= 5;
			}
		}
		
		return ha;
	}



	@Override
	public void setXC(int pXC)
	{
		mXC = pXC;
	}

	@Override
	public int getXC()
	{
		return mXC;
	}

	@Override
	public void setXCN(int pXCN)
	{
		mXCN = pXCN;
	}

	@Override
	public int getXCN()
	{
		return mXCN;
	}
	
	@Override
	public void setNC(int pNC)
	{
		mNC = pNC;
	}

	@Override
	public int getNC()
	{
		return mNC;
	}
	
	@Override
	public void setNS(int pNS)
	{
		mNS = pNS;
	}

	@Override
	public int getNS()
	{
		return mNS;
	}

	@Override
	public void setXD(int pXD)
	{
		mXD = pXD;
	}

	@Override
	public int getXD()
	{
		return mXD;
	}

	@Override
	public void setND(int pND)
	{
		mND = pND;
	}

	@Override
	public int getND()
	{
		return mND;
	}

	@Override
	public int getMontageToleranz()
	{
		return 0;
	}

	@Override
	public void setNE(int pNE)
	{
		mNE = pNE;
	}

	@Override
	public int getNE()
	{
		return mNE;
	}
	
	@Override
	public void setMeD(int pDMe)
	{
		mDMe = pDMe;
	}

	/**
	* Me diameter
	*/
	@Override
	public int getMeD()
	{
		// Derived once from mDA and stored: a value below 16 gives 6, below 25 gives 8, anything
		// else gives 10. A later setDA therefore does not change it.
		if (mDMe == 0)
		{
			if (mDA < 16)
			{
				mDMe = 6;
			}
			else if (mDA < 25)
			{
				mDMe = 8;
			}
			else
			{
				mDMe = 10;
			}
		}
		
		return mDMe;
	}

	@Override
	public void setMeType(String pTypeMe)
	{
		mTypeMe = pTypeMe;
	}

	/**
	* return mount element type, derived from the anchor type if not set
	*/
	@Override
	public String getMeType()
	{
		if (mTypeMe == null || mTypeMe.length() == 0)
		{
			// A type without a dash is a short type, so the full designation from
			// getTypenBezeichnung() is used instead. That lets isAncoPLUSSchub see the digits and
			// lets the trailing 'F' be detected. The result is cached in mTypeMe.
			if (mTyp != null &&  mTyp.indexOf('-') == -1)
			{
				mTypeMe = geDefaultMeType(getTypenBezeichnung());	// take the complete type
			}
			else
			{
				mTypeMe = geDefaultMeType(mTyp);
			}
		}

		return mTypeMe;
	}


	// Me
	@Override
	public void setMeLocation(int pLocationMe)
	{
		mLocationMe = pLocationMe;
	}

	@Override
	public int getMeLocation()
	{
		// Centering applies only while the location is still 0; for example H 195 and Me diameter
		// 8 give (195 + 8) / 2 = 101 with integer division.
		if (mLocationMe == 0 && mLocationMeCenter)
		{
			mLocationMe = (getH() + getMeD()) / 2;	// zentrieren
		}
		
		return mLocationMe;
	}
	
	/***
	 * true length with stretching
	 */
	@Override
	public int getL()
	{
		int length = 0;
		
		// Explicit distances win outright, with no type-F reduction and no rounding.
		if(mAnchorDistanceList != null && mAnchorDistanceList.size() > 0)
		{
			int size = mAnchorDistanceList.size();
			
			for(int ii = 0; ii < size; ii++)
			{
				Integer distance = mAnchorDistanceList.get(ii);
				length += distance;
			}
			
			return length;
		}


		length = getTrueLength();
		
		if (getMeType().equals("F"))
		{
			length -= reduceTypeF();
		}
		
		if(isAncoLight(mTyp))
		{
			return length;
		}
		
		else if(isETAType() && ((mND - 1) * mXD == 0 || mXCN == mXD))
		{
			return length;
		}
		else
		{
			return roundLengthTo50(length);
		}
	}
	
	/***
	 * @param pLength
	 * @return	length rounded up to the next multiple of 50, at least 200
	 */
	public int roundLengthTo50(int pLength)
	{
		double trueLength = pLength;
		double step = ADefines.ANCOPLUS_LENGTH_STEP;
		// With a step of 50, 730 rounds up to 750 while 750 stays 750; anything still below
		// ANCOPLUS_LENGTH_MIN is raised to that minimum, including negative input.
		double mod5 = (trueLength % step);
		
		if(mod5 > 0)
		{
			trueLength = ((int)(trueLength / step) * step + step);
		}
		
		if(trueLength < ADefines.ANCOPLUS_LENGTH_MIN)
		{
			trueLength = ADefines.ANCOPLUS_LENGTH_MIN;
		}
		
		return (int)trueLength;
	}
	


	//
	// length reduction for Me type F
	//
	public int reduceTypeF()
	{
		// Integer arithmetic runs left to right, so 3 * mDA is computed before the division: mXC
		// 100 and mDA 15 give 100 - 45 / 2 = 100 - 22 = 78.
		return mXC - 3 * mDA / 2;
	}
	
	/****
	 * true length without stretching
	 */
	@Override
	public int getTrueLength()
	{
		int lenght = 0;
		String typ = null;

		if (isSIA262TypeN())
		{
			// Two edge distances, mNC - 1 spacings of mXCN and mND spacings of mXD; for example
			// 100 + 1*150 + 3*200 + 100 = 950 with mNC 2 and mND 3.
			lenght = mXC + (mNC - 1) * mXCN + mND * mXD + mXC;
			typ = "SIA262N";
		}
		else if(isETAType())
		{
			// Here all mNC anchors add mXCN and the inner anchors contribute mND - 1 spacings.
			lenght = mXC + mNC * mXCN + (mND - 1) * mXD + mXC;
			typ = "ETA";
		}
		else
		{
			// mXC is counted once per edge anchor plus one more time.
			lenght = mNC * mXC + mND * mXD + mXC;
			typ = "other";
		}
		
		return lenght;
	}
	
/****
* returns the set type designation or builds it from the anchor data
*/
	@Override
	public String getTypenBezeichnung()
	{
		if(mTypenBezeichnung != null && mTypenBezeichnung.length() > 0)
		{
			return mTypenBezeichnung;
		}
		else
		{
			// With no explicit designation, the long form is built and the project node's Schub
			// flag chooses which distance is appended.
			APosition position = (APosition)ALibGlobals.getProjectNode();
			return getTypenBezeichnung(position.isAncoplusSchub(), null);
		}
	}

/****
* builds the type designation from the anchor data
@param longVersion append edge distance and type F suffix
@param pPostFix
*/
	public String getTypenBezeichnung(boolean longVersion, String pPostFix)
	{
		// The base is the type, the total anchor count, a dash and mH formatted with FORMAT0000;
		// for example mTyp "N" with 2 + 3 anchors starts as "N5-".
		String type = mTyp + (mNC + mND) + "-" + ADefines.FORMAT0000.format(mH);

		// Forte instances hand the base string to their own overload and skip the long-form and
		// suffix rules below, whatever longVersion and pPostFix are.
		if(this instanceof AAncoPLUSForte)
		{
			AAncoPLUSForte ancoFORTE = (AAncoPLUSForte)this;
			APosition position = (APosition)ALibGlobals.getProjectNode();
			return ancoFORTE.getTypenBezeichnung(position, type);
		}
		
		if(longVersion == true)
		{
			APosition position = (APosition)ALibGlobals.getProjectNode();
			if (position != null && position.isAncoplusSchub())
			{
				type += "-" + mXCN;
			}
			else
			{
				type += "-" + mXC;
			}

			
			// The F suffix has a set precedence. An explicit "F" postfix counts first, in any
			// case; with a project node, only a "DECKE_FUNDAMENT" ceiling counts. The mTypeMe
			// field counts only when there is no node. The field is read directly because
			// getMeType can call back into getTypenBezeichnung while mTypeMe is unset, which would
			// recurse.
			if(pPostFix != null && pPostFix.toUpperCase().equals("F"))
			{
				type += "F";
			}
			else if(position != null)
			{
				if (position.getDecke().equals("DECKE_FUNDAMENT"))
				{
					type += "F";
				}
			}
			else if(mTypeMe != null && mTypeMe.equals("F"))
			{
				type += "F";
			}
		}
		
		return type;
	}



/****
* set type designation
@param pTypenBezeichnung
*/
	@Override
	public void setTypenBezeichnung(String pTypenBezeichnung)
	{
		mTypenBezeichnung = pTypenBezeichnung;
		System.out.println("Reinforcement..AAncoPLUS.setTypenBezeichnung() type=" + mTyp + " typenBez=" + mTypenBezeichnung);
	}



/****
* derive anchor type from type string instead of using type
*/
	public String getAnchorType()
	{
		if (mTyp == null)
		{
			String longType = mTypenBezeichnung;
			
			if (longType == null)
			{
				longType = getTypenBezeichnung();
			}
			
			if (longType != null)
			{
				// N and D types keep two leading characters and all others keep one; the derived
				// value is stored in mTyp.
				if (longType.startsWith("N") || longType.startsWith("D"))
				{
					mTyp = longType.substring(0, 2);	// N-Typen
				}
				else
				{
					mTyp = longType.substring(0, 1);
				}
			}
		}

		String type = "unknown anchor type";
		
		if(mTyp != null)
		{
			// The result is the last character of mTyp, then "1", then the formatted depth; mTyp
			// "NB" gives "B1-" followed by mH in FORMAT0000.
			type = String.valueOf(mTyp.charAt(mTyp.length()-1));

			// always 1
			type += "1";

			type += "-" + ADefines.FORMAT0000.format(mH);
		}

		return type;
	}

	@Override
	public String toString()
	{
		return getTypenBezeichnung();
	}


	public String getLabel()
	{
		// Unlike the designation, the depth is written as a plain decimal and mXC is always
		// appended: "N", 2 + 3 anchors, depth 195 and mXC 100 give "N5-195-100".
		int nrAnchors = mNC + mND;
		String retVal = mTyp;
		retVal += String.format("%d", nrAnchors);
		retVal += new String("-");
		retVal += String.format("%d", mH);
		retVal += new String("-");
		retVal += String.format("%d", mXC);
		return retVal;
	}

	public int getNumberOfSameTypes()
	{
		return mNumberOfSameTypes;
	}

	public void setNumberOfSameTypes(int numberOfSameTypes)
	{
		this.mNumberOfSameTypes = numberOfSameTypes;
	}

	@Override
	public int getTypeID()
	{
		return mTypeID;
	}

	@Override
	public void setTypeID(int typeID)
	{
		mTypeID = typeID;
	}
	

	public void addAnchorDistance(Integer pAnchorDistance)
	{
		if(mAnchorDistanceList == null)
		{
			mAnchorDistanceList = new ArrayList<Integer>();
		}
		
		mAnchorDistanceList.add(pAnchorDistance);
	}
	
	public Integer getAnchorDistance(int pIndex)
	{
		// Gives null when there is no list or the index is past its end; a negative index still
		// reaches ArrayList.get and throws.
		if(mAnchorDistanceList != null && pIndex < mAnchorDistanceList.size())
		{
			return mAnchorDistanceList.get(pIndex);
		}
		else
		{
			return null;
		}
	}
	
	public void updateAnchorDistance(int pIndex, Integer pAnchorDistance)
	{
		// Does nothing without a list; with one, set only replaces an existing index and throws
		// for an out-of-range index.
		if(mAnchorDistanceList != null)
		{
			mAnchorDistanceList.set(pIndex, pAnchorDistance);
		}
	}
	
	public void clearAnchorDistanceList()
	{
		if(mAnchorDistanceList != null)
		{
			// The emptied list object is kept, and getL falls back to the formula length because
			// the size is then 0.
			mAnchorDistanceList.clear();
		}
	}
	
	@Override
	public ArrayList<Integer> getAnchorDistanceList()
	{
		// Returns the live list, or null before the first addAnchorDistance, so callers must check
		// for null.
		return mAnchorDistanceList;
	}
	
	public int getAnchorDistanceListSize()
	{
		if(mAnchorDistanceList != null)
		{
			return mAnchorDistanceList.size();
		}
		else
		{
			return 0;
		}
	}
	

}
