package com.dradaren.anco2002.ADatabase;

import java.io.Serializable;

/**
 * Steel grade with its characteristic strength (fsk), its design strength (fsd) and a partial
 * factor; instances sort by mSortOrder.
 */
public class ASteel implements Serializable, Comparable<ASteel>
{
	/** for serialization */
	static final long	serialVersionUID	= -5920381153829969440L;
	
	/** default name of the ancobolt steel in the database of the installed version to ensure a corect translation of the name */
	public final static String	DEFAULT_NAME				= "STAHL_B500B";
	/** default trength of the ancobolt steel */
	public final static double 	DEFAULT_FSK					= 500;
	/** strength of the ancolight steel (ancobolt 60) */
	public final static double 	ANCOLIGHT_FSK				= 355.0;
	
	/** gamma S factor of ancobolt steels */
	public final static double 	DEFAULT_GAMMA_S				= 1.15;
	
	// **************************** fields
	private String				mKey;
	/** fsk value of the steel grade */
	private double				mFSK;
	/** fsd value of the steel grade, ancobolt: FSK / 1.15 */
	private double				mFSD;
	/** key to normative description of the steel */
	private String				mNormDescriptionKey;
	/** sort order for loading (WS and Zeus) */
	private int					mSortOrder;
	/** gammaS factor of the steel grade, ancobolt: 1.15 */
	private double				mGammaS;
	/** true if this steel is a user defined, false if it is from official database */
	private boolean				mUserDefined;
	
	// **************************** constructors
	/**
	 * create a new empty ASteel
	 */
	public ASteel()
	{}
	
	/**
	 * create a new ASteel with the given key
	 * 
	 * @param pKey
	 *            the key
	 */
	public ASteel(String pKey)
	{
		mKey = pKey;
	}
	
	// **************************** public methods
	/**
	 * calculate FSD from fsk and gamma s value, FSK in N/mm^2
	 * 
	 * @param pFSK
	 *            fsk value
	 * @param pGammaS
	 *            gamma s
	 * @return the FSD value in N/mm²
	 */
	public static double calculateFSD(final double pFSK, final double pGammaS)
	{
		// For example 500 / 1.15 gives about 434.78. getDefaultFSD returns a rounded 435 instead.
		return pFSK / pGammaS;
	}
	
	/**
	 * calculate the FSD value of the steel based on FSK and gamma s
	 */
	public void calculateFSD()
	{
		// getFSK and getGammaS apply their defaults, so unset values use the default fsk and
		// gamma S.
		mFSD = ASteel.calculateFSD(getFSK(), getGammaS());
	}
	
	/**
	 * @return the default steel grade ANCOBOLT: 435
	 */
	public static double getDefaultFSD()
	{
		// Fixed value, independent of DEFAULT_FSK and DEFAULT_GAMMA_S.
		return 435.0;
	}
	
	/**
	 * @return the default steel grade ANCOLIGHT: 308.69565217391306
	 */
	public static double getAncolightFSD()
	{
		// Equals ANCOLIGHT_FSK / DEFAULT_GAMMA_S, that is 355 / 1.15.
		return 308.69565217391306;
	}
	// **************************** accessors
	/**
	 * @return the key
	 */
	public String getKey()
	{
		return mKey;
	}
	
	/**
	 * @param pKey
	 *            the key to set
	 */
	public void setKey(String pKey)
	{
		this.mKey = pKey;
	}
	
	/**
	 * @return the fsk value in N/mm
	 */
	public double getFSK()
	{
		// 0 counts as "unset". The default is written back into the field, so the getter also
		// changes state.
		if (mFSK == 0)
			mFSK = DEFAULT_FSK;
		return mFSK;
	}
	
	/**
	 * @param pfsk
	 *            the fsk value to set in N/mm
	 */
	public void setFSK(double pfsk)
	{
		this.mFSK = pfsk;
	}
	
	/**
	 * @return the fsd value in N/mm^2
	 */
	public double getFSD()
	{
		return mFSD;
	}
	
	/**
	 * @param pFSD
	 *            the fsd value to set in N/mm^2
	 */
	public void setFSD(double pFSD)
	{
		this.mFSD = pFSD;
	}
	
	/**
	 * @param pNormDescriptionKey
	 *            the normDescriptionKey to set
	 */
	public void setNormDescriptionKey(final String pNormDescriptionKey)
	{
		this.mNormDescriptionKey = pNormDescriptionKey;
	}
	
	/**
	 * @return the normDescriptionKey value
	 */
	public String getNormDescriptionKey()
	{
		return mNormDescriptionKey;
	}
	
	/**
	 * @param pSortOrder
	 *            the sortOrder to set
	 */
	public void setSortOrder(final int pSortOrder)
	{
		this.mSortOrder = pSortOrder;
	}
	
	/**
	 * @return the sortOrder value
	 */
	public int getSortOrder()
	{
		return mSortOrder;
	}
	
	/**
	 * @return the gamma S factor
	 */
	public double getGammaS()
	{
		// As with fsk, a 0 value is replaced by the default and that default is stored.
		if (mGammaS == 0)
			mGammaS = DEFAULT_GAMMA_S;
		return mGammaS;
	}
	
	/**
	 * @param pgammaS
	 *            the gammaS to set
	 */
	public void setGammaS(double pgammaS)
	{
		this.mGammaS = pgammaS;
	}
	
	/**
	 * @return the mUserDefined value
	 */
	public boolean isUserDefined()
	{
		return mUserDefined;
	}

	/**
	 * @param pUserDefined the mUserDefined to set
	 */
	public void setUserDefined(boolean pUserDefined)
	{
		mUserDefined = pUserDefined;
	}

	// **************************** override methods
	/**
	 * to string, returns the key of the object
	 */
	@Override
	public String toString()
	{
		return mKey;
	}
	
	/**
	 * compare two ASteel elements depending on their sort order
	 * 
	 * @param pSteel
	 *            other ASteel
	 * @return -1 if this element has a ower sort order than the given pSteel, 0 if they both have the same sort order and 1 if this element has a higher sort order than pSteel
	 */
	@Override
	public int compareTo(final ASteel pSteel)
	{
		// Only mSortOrder is compared, so different steels with the same sort order compare as
		// equal.
		if (mSortOrder < pSteel.mSortOrder)
			return -1;
		else if (mSortOrder > pSteel.mSortOrder)
			return 1;
		return 0;
	}
}
