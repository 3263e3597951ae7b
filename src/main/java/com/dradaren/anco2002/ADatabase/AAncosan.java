/*
 * Holds the catalogue and geometry data of one Ancosan anchor product behind the I_AncoProduct
 * interface. Its length is simply the count of each spacing kind times its spacing. Height is
 * derived from a position according to that position's Ancosan type, and the display name falls
 * back to the current project node when no explicit name is set. Several interface members accept
 * values without storing them and return fixed results, so callers get no per-anchor distance list
 * from this type.
 */
package com.dradaren.anco2002.ADatabase;

import ch.aliter.jALib.ALibGlobals;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;

import java.util.ArrayList;

public class	AAncosan	implements	I_AncoProduct
{
	static final long	serialVersionUID = 8464242643934453547L;

	public static final double SPREAD_FAKTOR = 1.5;
	
	
	private String				mKey;
	private String				mTyp;
	private int					mDA;
	private int					mNS;
	private double				mAnkerQuerschnitt;
	private double				mTraglastProAnker;
	private int					mMontageToleranz;
	private int					mDrehmomentMin;
	private int					mDrehmomentMax;
	private int					mBohrungMin;
	private int					mBohrungMax;
	private double				mMutterEckmass;
	private int					mMutterSchluesselweite;
	private int					mMutterHoehe;
	private int					mPlattenBreite;
	private int					mPlattenHoehe;
	private String				mNorm;
	private String				mTerminologie;

	private String				mTypenBezeichnung;	

	/**
	 * Height and the two spacing/count pairs that getL combines; they are set directly rather than
	 * computed here.
	 */
	private int					mH;
	private int					mXC;
	private int				   mXD;
	private int				   mNC;
	private int				   mND;
	

	public	AAncosan	() { super(); }
	
    /**
     * Sets only the geometry; the catalogue fields stay at 0 or null until their setters are
     * called.
     */
    public AAncosan (String  pType, int  pDA, int  pNS, int  pNC, int  pND, int   pXC, int   pXD, int pH)
    {
        mTyp = pType;
        mDA = pDA;
        mNS = pNS;
        mNC = pNC;			
        mND = pND;			
        mXC = pXC;			
        mXD = pXD;			
        mH = pH;			
    }
	
	
    /**
     * Copies every field except mTypenBezeichnung, so a copy derives its display name through the
     * fallback in getTypenBezeichnung.
     */
    public	AAncosan	(AAncosan	pAncosan)
	{
		mKey = pAncosan.mKey;					
		mTyp = pAncosan.mTyp;					
		mDA = pAncosan.mDA;					
		mNS = pAncosan.mNS;					
		mAnkerQuerschnitt = pAncosan.mAnkerQuerschnitt;
		mTraglastProAnker = pAncosan.mTraglastProAnker;
		mMontageToleranz = pAncosan.mMontageToleranz;	
		mDrehmomentMin = pAncosan.mDrehmomentMin;	
		mDrehmomentMax = pAncosan.mDrehmomentMax;	
		mBohrungMin = pAncosan.mBohrungMin;		
		mBohrungMax = pAncosan.mBohrungMax;		
		mMutterEckmass = pAncosan.mMutterEckmass;	
		mMutterSchluesselweite = pAncosan.mMutterSchluesselweite;
		mMutterHoehe = pAncosan.mMutterHoehe;		
		mPlattenBreite = pAncosan.mPlattenBreite;	
		mPlattenHoehe = pAncosan.mPlattenHoehe;	
		mNorm = pAncosan.mNorm;	
		mTerminologie = pAncosan.mTerminologie;
		
		mH = pAncosan.mH;			
		mXC = pAncosan.mXC;			
		mXD = pAncosan.mXD;		
		mNC = pAncosan.mNC;		
		mND = pAncosan.mND;		
	}


	public double getAnkerQuerschnitt ()
	{
    	return mAnkerQuerschnitt;
	}

	public void setAnkerQuerschnitt (double pQuerschnittAnker)
	{
    	mAnkerQuerschnitt = pQuerschnittAnker;
	}


	public int getBohrungMax ()
	{
    	return mBohrungMax;
	}


	public void setBohrungMax (int pBohrungMax)
	{
    	mBohrungMax = pBohrungMax;
	}

	public int getBohrungMin ()
	{
    	return mBohrungMin;
	}


	public void setBohrungMin (int pBohrungMin)
	{
    	mBohrungMin = pBohrungMin;
	}

    public int getDA()
    {
        return mDA;	
    }

    public void setDA(int	pDA) { mDA = pDA; }

    public int getDrehmomentMin ()
    {
        return mDrehmomentMin;	
    }


	public void setDrehmomentMin (int pDrehmomentMin)
	{
    	mDrehmomentMin = pDrehmomentMin;
	}

    public int getDrehmomentMax ()
    {
        return mDrehmomentMax;
    }


	public void setDrehmomentMax (int pDrehmomentMax)
	{
    	mDrehmomentMax = pDrehmomentMax;
	}

    public double getMutterEckmass ()
    {
        return mMutterEckmass;
    }


	public void setMutterEckmass (double pMutterEckmass)
	{
    	mMutterEckmass = pMutterEckmass;
	}

    public int getMutterSchluesselweite()
    {
        return mMutterSchluesselweite;
    }


	public void setMutterSchluesselweite (int pMutterSchluesselweite)
	{
    	mMutterSchluesselweite = pMutterSchluesselweite;
	}


    public int getMutterHoehe()
    {
        return mMutterHoehe;
    }


	public void setMutterHoehe (int pMutterHoehe)
	{
    	mMutterHoehe = pMutterHoehe;
	}

    public int getPlattenBreite ()
    {
        return mPlattenBreite;
    }
    
	public void setPlattenBreite (int pPlattenBreite)
	{
    	mPlattenBreite= pPlattenBreite;
	}

    public int getPlattenHoehe()
    {
        return mPlattenHoehe;
    }
    
	public void setPlattenHoehe (int pPlattenHoehe)
	{
    	mPlattenHoehe = pPlattenHoehe;
	}

    public int	 	getH()				{ return mH; }

    public void	 	setH(int	pH)		{ mH = pH; }

    /**
     * Adds DO and K from the position and subtracts cover values; the nut and plate heights count
     * only for types "N" and "P". Any other type subtracts both covers. The position's Ancosan
     * type must be non-null because equals is called on it.
     */
    public int	 	calculateH(APosition pPosition)
    {
        int h = 0;
        String ancosanType = pPosition.getAncosanType();
        
        if (ancosanType.equals("N"))
          h = pPosition.getDO() + mPlattenHoehe - pPosition.getAncosanCu2() + mMutterHoehe + pPosition.getAncosanK(); 
        else if(ancosanType.equals("P"))
          h = pPosition.getDO() + mPlattenHoehe - pPosition.getAncosanCo2() + mMutterHoehe + pPosition.getAncosanK(); 
        else
           h = pPosition.getDO() - pPosition.getAncosanCo2() - pPosition.getAncosanCu2() + pPosition.getAncosanK();

        // Rounds up to the next multiple of 10 unless already one. Example: 243 → 10×(24+1)=250,
        // while 240 stays 240.
        if (h % 10 != 0)
            h = 10 * ((int) ((h / 10.0)) + 1);
           
        return h;
    }
    
    public String	 	getKey()			{ return  mKey; }
	public void	 	setKey(String pKey)				{ mKey = pKey; }

    public int getMontageToleranz ()
    {
        return mMontageToleranz;
    }


	public void setMontageToleranz (int pMontageToleranz)
	{
    	mMontageToleranz = pMontageToleranz;
	}

    public int	 getNC()					{ return mNC; }

    public void	 setNC(int	pNC)			{ mNC = pNC; }

    public int	 getND()					{ return mND; }

    public void	 setND(int	pND)			{ mND = pND; }

    public int	 getNS()					{ return mNS; }

    public void	 setNS(int	pNS)			{ mNS = pNS; }

    /**
     * This product has no NE, XCN, MeD, MeType, MeLocation or type ID values. Their setters
     * discard the argument and the getters return 0 or null.
     */
    public void	 setNE(int	pNE)			{  }

    public int	 getNE()					{ return  0; }

	public String getNorm ()
	{
    	return mNorm;
	}


	public void setNorm (String pNorm)
	{
    	mNorm = pNorm;
	}

    public String getTerminologie()
    {
        return mTerminologie;
    }

	public void	 setTerminologie(String	pTerminologie)			{ mTerminologie = pTerminologie; }

    public double getTraglastProAnker()
	{
		return mTraglastProAnker;
	}


	public void setTraglastProAnker (double attTraglastProAnker)
	{
    	mTraglastProAnker = attTraglastProAnker;
	}


    public String	 	getTyp()					{ return  mTyp; }

	public void	 	setTyp(String	pTyp)	
	{ 
	    mTyp = pTyp; 
	}
	
    public int	 	getXC()						{ return  mXC; }
	
    public void	 	setXC(int	pXC)			{ mXC = pXC; }
	
    public void	 	setXCN(int	pXCN)			{  }

    public int	 	getXCN()					{ return  0; }
	
	public int	 	getXD()				{ return  mXD; }

    public void	 	setXD(int	pXD)	{ mXD = pXD; }
    
    /**
     * Example: NC=2, XC=150, ND=3, XD=200 gives 2×150+3×200=900; the true and optimised lengths
     * return the same value.
     */
    public int	 getL()
    {
        int    length = 0;
        
        length = (mNC * mXC) + (mND * mXD);
        
        return   length;
    }
    
	public int getTrueLength()
	{
		return getL();
	}
	public int getOptimizedLength()					
	{ 
	    return   getL(); 
	}

	public void setMeD (int pDMe)
	{
	}
	
	public int getMeD ()
	{
          return 0;
	}

	public void setMeType(String	pTypeMe)
	{
	}

	public String getMeType()
	{
          return null;
	}

	public void setMeLocation(int	pLocationMe)
	{
	}

	public int getMeLocation()
	{
          return 0;
	}

	/**
	 * Returns null rather than an empty list, so callers must check before iterating.
	 */
	public ArrayList	getAnchorDistanceList()
	{
	  return  null;
	}

    public int getTypeID()	{ return 0; }

    public void	 	setTypeID(int	pTypeID)					{ }

    /**
     * An explicitly set non-empty name wins; otherwise the name is built from the project node's
     * Ancosan type, mTyp, "-" and mH formatted with ADefines.FORMAT0000.
     */
    public String getTypenBezeichnung()
    {
        if((mTypenBezeichnung != null) && (mTypenBezeichnung.length() > 0))
            return   mTypenBezeichnung;
        else
        {
                // The global project node is cast to APosition, so this fallback throws
                // ClassCastException when the node is of another type.
                APosition   position = (APosition) ALibGlobals.getProjectNode();

            return   position.getAncosanType() + mTyp + "-" + ADefines.FORMAT0000.format(mH);
        }
    }

	public void	 setTypenBezeichnung(String	pTypeName)					
    { 
	    mTypenBezeichnung = pTypeName; 
    }

    /**
     * Printing the object uses the display name, so it carries the same project-node requirement
     * when no name has been set.
     */
    public String toString()
    {
        return getTypenBezeichnung();
    }
}
