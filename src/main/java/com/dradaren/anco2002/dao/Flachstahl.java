package com.dradaren.anco2002.dao;

import com.dradaren.anco2002.ADatabase.AZeusKonstruktion;
import com.dradaren.anco2002.util.AFunctionGraf;
import com.dradaren.pps.dao.ArtikelStamm;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

public class Flachstahl extends ArtikelStamm
implements Serializable
, Cloneable
, Comparable<Flachstahl>
{
    static final long serialVersionUID = 4402243966708976616L;

    /**
     * E-modulus regarding EC3 for fundamental performance.
     */
    public static final int ES_FP = 210000;
    
    /**
     * Divisor for calculating yield strength of S355 regarding EC3 for
     * fundamental performance.
     */
    public static final double FSD_FP_DIVISOR = 1.05;

    /**
     * yield strength for steel S355 regarding EC3 for fundamental performance, plate up to 40mm.
     */
    private static final double FY_FP_40 = 355.0;

    /**
     * yield strength for steel S355 regarding EC3 for fundamental performance, plate 40mm - 100mm.
     */
    private static final double FY_FP_100 = 335.0;
    
    private static final double FY_FP_420_40 = 420.0;
    private static final double FY_FP_420_100 = 420.00;
    private static final double FY_FP_460_40 = 460.0;
    private static final double FY_FP_460_100 = 430.00;
    private static final double FY_FP_500_40 = 500.0;
    private static final double FY_FP_500_100 = 500.00;
    
    /**
     * specific weight of steel [kg/dm^3].
     */
    public static final double SPECIFIC_WEIGHT = 7.85;
    public static final double SPECIFIC_WEIGHT_CALCULATION = 8.0;
    
    /**
     * Reference to the type string.
     */
    private String type;
    
    /**
     * Steel quality to calculate EC3.
     */
    private String mSteelQuality;

    private double mEpFase1;
    private double mVpFase1;
    private double mEpFase2;
    private double mVpFase2;
    
    private HashMap<String, Double> mFase0 = new HashMap<String, Double>();
    private HashMap<String, Double> mFase1 = new HashMap<String, Double>();
    private HashMap<String, Double> mFase2 = new HashMap<String, Double>();
   
    /**
     * N/mm2
     */
    private transient double mFdFP;

    /**
     * (Nmm)
     */
    private transient double mMdFP;

    /**
     * VRd (N)
     */
    private transient double mVRdFP;

    
    
    /**
     * Creates a new element.
     * @param pType Type, identifier of the element.
     */
    public Flachstahl( String pType )
    {
        super();
        type = pType;
    }

    public String getSteelQuality()
    {
    	return mSteelQuality;
    }

    public void setSteelQuality( String steelQuality )
    {
    	mSteelQuality = steelQuality;
    }
    
    /**
     * Sums the stresses over 1 mm layers from pCup up to pCup + getHp() - 1 and stores the force,
     * moment and shear resistance; the returned value is the force.
     */
    public double calculateForces( int pX, double pEpsilonC, int pCup, double pGammaS, AFunctionGraf pGrafSigmaS, AFunctionGraf pGrafTauS )
    {
    	// (1) reseting:
    	mFdFP = 0.0;
    	mMdFP = 0.0;
    	mVRdFP = 0.0;

		double minSigmaS = 0.0;
		double minTauS = 0.0;
		double fsdFP = getFyFP() / FSD_FP_DIVISOR;

		if( pGrafSigmaS != null )
		{
			pGrafSigmaS.moveTo( 0.0f, pCup );
			// pGrafTauS is used whenever pGrafSigmaS is not null, so both graphs must be passed
			// together.
			pGrafTauS.moveTo( 0.0f, pCup );
		}

    	// (0) sum sigmaC stresses:
    	int m = pCup + getHp();
    	
    	for( int y = pCup; y < m; y++ )
    	{
    		// sigmaS in the bottom:
    		double sigmaS = ( ( - pEpsilonC ) + ( pEpsilonC * y / pX ) ) * ES_FP;
    		
    		// (1) still in the elastic area for fdFP:
			sigmaS = Math.max( - fsdFP, sigmaS );
			// Clamped to ±fsdFP so that the sqrt in tauS never sees a negative value.
			sigmaS = Math.min( sigmaS, fsdFP );
			
			// (0) sum fsd:
    		mFdFP += sigmaS; // (N/mm2) local
			
    		mMdFP += sigmaS * y * 1; // (Nm)
    		
    		// The shear left over by the von Mises criterion, fsd^2 = sigma^2 + 3 tau^2, divided
    		// by pGammaS.
    		double tauS = Math.sqrt( ( Math.pow( fsdFP, 2.0 ) - Math.pow( sigmaS, 2.0 ) ) / 3.0 ) / pGammaS; // N/mm2

    		mVRdFP += tauS;
			
			if( pGrafSigmaS != null )
			{
				// minSigmaS starts at 0 and is later passed to setX0 as the magnitude of the most
				// negative plotted value.
				minSigmaS = Math.min( sigmaS, minSigmaS );
				minTauS = Math.min( tauS, minTauS );
				pGrafSigmaS.lineTo( (float)sigmaS, y );
				pGrafTauS.lineTo( (float)tauS, y );
			}
    	}

    	// from N/mm2 to N:
    	int tp = getTp();
    	// Each layer sum is in N/mm2 over 1 mm of height, so multiplying by the thickness tp gives
    	// N.
    	mFdFP *= tp;
    	
    	mMdFP *= tp;
    	
    	// combination sigma/tau = beta:
    	mVRdFP *= 4.0 * tp;
    	
		if( pGrafSigmaS != null )
		{
			pGrafSigmaS.lineTo( 0.0f, m - 1 );
			pGrafTauS.lineTo( 0.0f, m - 1 );
			pGrafSigmaS.setX0( Math.abs( minSigmaS ) );
			pGrafTauS.setX0( Math.abs( minTauS ) );
		}
		
    	return mFdFP;
    }

    public double calculateVRdMaxFP()
    {
    	return calculateVRdMaxFP( 0 );
    }

    public double calculateVRdMaxFP( int pDesign )
    {
    	int tp = getTp();
    	
    	// For design 5 the shear thickness is doubled.
    	if( pDesign == AZeusKonstruktion.DESIGN_EINFACH_H ) // this variable defines Gamma-q!
    		tp *= 2;
    	
    	// Plastic shear resistance hp * tp * fy / (1.05 * sqrt 3); for example 100 * 10 * 355 /
    	// 1.8187 gives about 195 kN.
    	return getHp() * tp * getFyFP() / ( FSD_FP_DIVISOR * Math.sqrt( 3.0 ) );
    }
    
    /**
     * Calculates the weight of the flat steel [kg] exactly.
     *
     */
    public void calculateWeight()
    {
        setGewicht( SPECIFIC_WEIGHT * getBreite() * getHoehe() / 1000.0 );
        setGewichtCalculation( SPECIFIC_WEIGHT_CALCULATION * getBreite() * getHoehe() / 1000.0 );
    }
    

    
    public double getFdFP()
    {
    	return mFdFP;
    }

    public double getMdFP()
    {
    	return mMdFP;
    }

    public double getVRdFP()
    {
    	return mVRdFP;
    }

    public double getFyFP()
    {
    	// For a null or unknown quality the S355 values below apply, and a thickness above 40 mm
    	// gets the lower value.
    	double fyFP = 355.0;
    	
    	if( getTp() <= 40 )
    		fyFP = FY_FP_40;
    	else // all other plate sizes:
    		fyFP = FY_FP_100;
    	
    	if( mSteelQuality != null )
    	{
    		if( mSteelQuality.equals( "S355" ) )
    		{
    	    	if( getTp() <= 40 )
    	    		fyFP = FY_FP_40;
    	    	else // all other plate sizes:
    	    		fyFP = FY_FP_100;
    		}
    		else
    		if( mSteelQuality.equals( "S420" ) )
    		{
    	    	if( getTp() <= 40 )
    	    		fyFP = FY_FP_420_40;
    	    	else // all other plate sizes:
    	    		fyFP = FY_FP_420_100;
    		}
    		else
    		if( mSteelQuality.equals( "S460" ) )
    		{
    	    	if( getTp() <= 40 )
    	    		fyFP = FY_FP_460_40;
    	    	else // all other plate sizes:
    	    		fyFP = FY_FP_460_100;
    		}
    		else
    		if( mSteelQuality.equals( "S500" ) )
    		{
    	    	if( getTp() <= 40 )
    	    		fyFP = FY_FP_500_40;
    	    	else // all other plate sizes:
    	    		fyFP = FY_FP_500_100;
    		}
    	}
    	
    	return fyFP;
    }

    /**
     * Return height of the profile.
     * @return hp
     */
    public int getHp() {
        return this.getHoehe();
    }

    /**
     * Set the height of the profile (mm).
     * @param hp (mm).
     */
    public void setHp( int hp )
    {
        this.setHoehe( hp );
    }

    /**
     * @return tp (mm).
     */
    public int getTp() {
        return getBreite();
    }
    /**
     * @param tp (mm).
     */
    public void setTp( int tp )
    {
        setBreite( tp );
    }

    /**
     * @return the type.
     */
    public String getType() {
        return type;
    }
    /**
     * @param type
     */
    public void setType( String type )
    {
        this.type = type;
    }

    public double getEinstandspreisFase1()
    {
    	return mEpFase1;
    }
    public void setEinstandspreisFase1( double epFase1 )
    {
    	mEpFase1 = epFase1;
    }
    public double getVerkaufspreisFase1()
    {
    	return mVpFase1;
    }
    public void setVerkaufspreisFase1( double vpFase1 )
    {
    	mVpFase1 = vpFase1;
    }

    public double getEinstandspreisFase2()
    {
    	return mEpFase2;
    }
    public void setEinstandspreisFase2( double epFase2 )
    {
    	mEpFase2 = epFase2;
    }
    public double getVerkaufspreisFase2()
    {
    	return mVpFase2;
    }
    public void setVerkaufspreisFase2( double vpFase2 )
    {
    	mVpFase2 = vpFase2;
    }

    public void addPriceFase0( String pVendor, double pPrice )
    {
    	mFase0.put( pVendor, Double.valueOf( pPrice ) );
    }
    
    public double getPriceFase0( String pVendor )
    {
    	// Throws NullPointerException for a vendor that has no price in this phase.
    	return mFase0.get( pVendor ).doubleValue();
    }

    public void addPriceFase1( String pVendor, double pPrice )
    {
    	mFase1.put( pVendor, Double.valueOf( pPrice ) );
    }
    
    public double getPriceFase1( String pVendor )
    {
    	return mFase1.get( pVendor ).doubleValue();
    }

    public void addPriceFase2( String pVendor, double pPrice )
    {
    	mFase2.put( pVendor, Double.valueOf( pPrice ) );
    }
    
    public double getPriceFase2( String pVendor )
    {
    	return mFase2.get( pVendor ).doubleValue();
    }

    /**
     * Only vendors with a phase-0 price are listed.
     */
    public String[] getVendorList()
    {
    	if( mFase0 == null )
    		return new String[0];
    	
    	Set<String> keySet = mFase0.keySet();
    	return keySet.toArray( new String[0] );
    }
    
    @Override
    public int compareTo( Flachstahl pOther )
    {
    	// Orders by height only, so equal heights compare as 0 even when thicknesses differ.
    	if( getHp() < pOther.getHp() )
    		return -1;

    	if( getHp() > pOther.getHp() )
    		return 1;

    	return 0;
    }
    
    @Override
    public Flachstahl clone()
    throws java.lang.CloneNotSupportedException
    {
    	return (Flachstahl)super.clone();
    }
    
    @Override
    public String toString()
    {
        // Shown as thickness x height, for example "10 x 200".
        return String.valueOf( "" + getTp() + " x " + getHp() );
    }
}
