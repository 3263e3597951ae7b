/*
 * Computes anchor counts, spacings and lengths for the 'F'-prefixed variant of the AAncoPLUS
 * family, on top of the inherited height, diameter and anchor-count state. One public
 * calculateAnchorDistances chooses between two private sequences. One is driven by an available
 * length L1 and the other by a type string such as "F5-300". calculateAnchorDistancesETA is a
 * third sequence driven by a required length. All three clear the spacings first, then fill
 * mXC1..mXCNN, the running sum mL1 and the inherited counters mNC/mND, which getTrueLength, getL1
 * and getAnchorCount read afterwards, so those getters are only meaningful after one of the
 * calculations has run.
 */
package com.dradaren.anco2002.ADatabase;

import com.dradaren.anco2002.APosition;

public class AAncoPLUSForte extends AAncoPLUS
{
	static final long				serialVersionUID = -1L;	
	
	/**
	 * Angle in degrees used by both getHAE overloads; converted with Math.toRadians before
	 * cos/sin.
	 */
	public static final double SPECIAL_ANCHOR_ANGLE = 63.0;
	public static final double SPECIAL_ANCHOR_ANGLE_DRAWING = 66.0;
	
	public final static double	MAXIMAL_KR = 3.8;
	public final static double  MAXIMAL_KR_LIMIT = 4.5;
	/**
	 * Every distance calculation keeps adding spacings unconditionally until nd reaches this
	 * value, so a successful calculation never reports fewer than 3 anchors.
	 */
	public final static int	 	MINIMAL_ANCHORS = 3;
	public final static int	 	CROOKED_ANCHORS = 3;
	public final static Character TYPE_PREFIX = 'F';
	public final static double SPREAD_FAKTOR = 2.0;

	/**
	 * Running sum of the spacings placed by the last calculation; each calculation that proceeds
	 * past its input checks starts it at mXC1 and adds every further spacing it accepts.
	 */
	private int				mL1 = 0;


	/**
	 * Spacings for anchor positions 1 to 7 and for every position after the seventh (mXCNN); the
	 * calculations always store multiples of 5, and a spacing that was rejected or never reached
	 * is left at 0.
	 */
	private int                           mXC1 = 0;
    private int                           mXC2 = 0;
    private int                           mXC3 = 0;
    private int                           mXC4 = 0;
    private int                           mXC5 = 0;
    private int                           mXC6 = 0;
    private int                           mXC7 = 0;
    private int                           mXCNN = 0;


	public AAncoPLUSForte() { super(); }						

	/**
	 * Copies the inherited state through the superclass copy constructor, then the running length
	 * and all spacings, so a copy can be read without recalculating.
	 */
	public AAncoPLUSForte(AAncoPLUSForte pAncoPLUSForte)
	{
		super(pAncoPLUSForte);
		mL1 = pAncoPLUSForte.mL1;
		mXC1 = pAncoPLUSForte.mXC1;
		mXC2 = pAncoPLUSForte.mXC2;
		mXC3 = pAncoPLUSForte.mXC3;
		mXC4 = pAncoPLUSForte.mXC4;
		mXC5 = pAncoPLUSForte.mXC5;
		mXC6 = pAncoPLUSForte.mXC6;
		mXC7 = pAncoPLUSForte.mXC7;
		mXCNN = pAncoPLUSForte.mXCNN;
	}




	/**
	 * Resets the spacings and the inherited mNC/mND counters so no value from an earlier
	 * calculation survives in a shorter result; mL1 is not touched here.
	 */
	private void	clearDistances	()
	{
          mXC1 = 0;
          mXC2 = 0;
          mXC3 = 0;
          mXC4 = 0;
          mXC5 = 0;
          mXC6 = 0;
          mXC7 = 0;
          mXCNN = 0;
          mNC = 0;
          mND = 0;
	}
	public static boolean	testShortType	(String pType)
	{
		return isAncoPLUSForte(pType);
	}


    /**
     * Takes the inherited height and subtracts the vertical part of 1.5 × DA at the 63° angle,
     * then divides by sin 63°. Example: H=300, DA=20 gives y2≈0.454×30≈13.6, y1≈286.4, hae≈321.4,
     * which roundUp turns into 325.
     */
    public double	getHAE			()
    {
    	double y2 = Math.cos(Math.toRadians(SPECIAL_ANCHOR_ANGLE)) * (3.0 * (double) getDA() / 2.0);
    	double y1 = (double) getH() - y2;
    	double hae = y1 / (Math.sin(Math.toRadians(SPECIAL_ANCHOR_ANGLE)));
        double haeRound = roundUp(hae);
        hae = haeRound;
        
        return hae;
    }

    /**
     * Same formula as getHAE(), but the height comes from calculateH for the given position
     * instead of the stored height.
     */
    public double	getHAE			(APosition	pPosition)
    {
        double    HA = calculateH(pPosition);

        double y2 = Math.cos(Math.toRadians(SPECIAL_ANCHOR_ANGLE)) * (3.0 * (double) getDA() / 2.0);
        double y1 = HA - y2;
        double hae = y1 / (Math.sin(Math.toRadians(SPECIAL_ANCHOR_ANGLE)));
        double haeRound = roundUp(hae);
        hae = haeRound;
        
        return hae;
    }
    /**
     * Rounds to the nearest multiple of 10 and adds 5, so the result ends in 5 and lies between
     * the input and 10 above it: 321.4→325, 326→335, 335→345 (Math.round rounds the half up).
     */
    private double	roundUp			(double  pHAE)
    {
        return 10.0 * (int) Math.round((pHAE/10.0)) + 5.0;
    }

	public int getAnchorCount()
	{
		return mNC + mND;
	}
	
	/**
	 * Returns the supplied name unchanged; the position is not consulted.
	 */
	public String getTypenBezeichnung(APosition pPosition, String pTypeCuCs)
	{
	    return  pTypeCuCs;
	}
	
	/**
	 * A non-zero pL1 selects the length-driven sequence and ignores pType. A pL1 of 0 selects the
	 * type-string sequence, which ignores pNi except for its log line.
	 */
	public int	calculateAnchorDistances(ADatabase	pDatabase, APosition pPosition, int pL1, int	pNi, String	pType)
	{
       if (pL1 != 0)
         return  calculateAnchorDistances(pDatabase,pPosition,pL1, pNi);
       else
         return  calculateAnchorDistances(pDatabase,pPosition,pNi,pType);
	}
	
	/**
	 * Adds spacings while they still fit in pL1 and returns the anchor count. Before each new
	 * spacing it checks whether mL1 plus that spacing would exceed pL1. Once nd≥3 such a spacing
	 * is zeroed and not added. The first two spacings count into mNC and all later ones into mND.
	 * The count is capped at 20.
	 */
	private int	calculateAnchorDistances(ADatabase	pDatabase, APosition pPosition, int pL1, int	pNi)
	{
      System.out.println("Reinforcement..AAncoPLUSForte.calculateAnchorDistances(begin.1.1) poition="+ pPosition.getPositionName() + " L1=" + pL1 + " Ni=" + pNi + "===================================================");


		clearDistances();


        
        int   ha =  calculateH(pPosition);
        int nd = 0;   
        int csMax = 50;

        
        // The CS/BUDown term is computed in double, so integer division does not truncate it; the
        // result is truncated down to a multiple of 5. Example: ha=300, CS=20, BUDown=10 gives
        // 122−20=102, so mXC1=100.
        double xc1 = 0.4 * (ha + 5.0) - ((double) pPosition.getCS() / (double) pPosition.getBUDown()) * 10.0;
        mXC1 = 5 * (int) (xc1 / 5.0);
        // nd is still 0 here, so this check cannot return; the same holds for the next two checks,
        // which makes the first three spacings unconditional.
        if ((pL1 < mXC1) && (nd >= MINIMAL_ANCHORS)) 
          {
           mXC1 = 0;
           return nd;
          } 
        nd = 1;
        mNC = 1;
        mL1 = mXC1;

        
        double xc2 = 0.5 * (ha + 5.0) - 0.4 * (pPosition.getCS()) - 10;
        mXC2 = 5 * (int) (xc2 / 5.0);
        if ((pL1 < (mL1 + mXC2)) && (nd >= MINIMAL_ANCHORS)) 
          {
            mXC2 = 0;
            return nd;
          } 
        nd = 2;
        mNC = 2;
        mL1 = mL1 + mXC2;

        // The third spacing repeats the second; the sixth likewise repeats the fifth.
        mXC3 = mXC2;
        if ((pL1 < (mL1 + mXC3)) && (nd >= MINIMAL_ANCHORS)) 
          {
            mXC3 = 0;
            return nd;
          } 
        nd = 3;
        mND = 1;
        mL1 = mL1 + mXC3;

        // Later spacings scale with 1/(pNi−1). Example: ha=300, pNi=3 gives XC4=55, XC5=90 and
        // XC7=110. With XC2=130, mL1 is 360 after three anchors, so pL1=400 stops here
        // (360+55>400) and returns 3.
        double xc4 = 0.375 * (ha + 5.0) / (pNi - 1);
        mXC4 = 5 * (int) (xc4 / 5.0);
        if ((pL1 < (mL1 + mXC4)) && (nd >= MINIMAL_ANCHORS)) 
          {
           System.out.println("Reinforcement.AAncoPLUSForte(4) nd="+nd+" pL1="+pL1+" mL1="+mL1+" XC4="+mXC4);
           mXC4 = 0;
            return nd;
          } 
        nd = 4;
        mND = 2;
        mL1 = mL1 + mXC4;


        double xc5 = 0.6 * (ha + 5.0) / (pNi - 1);
        mXC5 = 5 * (int) (xc5 / 5.0);
        if ((pL1 < (mL1 + mXC5)) && (nd >= MINIMAL_ANCHORS)) 
          {
           System.out.println("Reinforcement.AAncoPLUSForte(5) nd="+nd+" pL1="+pL1+" mL1="+mL1+" XC5="+mXC5);
            mXC5 = 0;
            return nd;
          } 
        nd = 5;
        mND = 3;
        mL1 = mL1 + mXC5;
        
        mXC6 = mXC5;
        if ((pL1 < (mL1 + mXC6)) && (nd >= MINIMAL_ANCHORS)) 
          {
            mXC6 = 0;
            return nd;
          } 
        nd = 6;
        mND = 4;
        mL1 = mL1 + mXC6;

        double xc7 = 0.75 * (ha + 5.0) / (pNi - 1);
        mXC7 = 5 * (int) (xc7 / 5.0);
        if ((pL1 < (mL1 + mXC7)) && (nd >= MINIMAL_ANCHORS)) 
          {
            mXC7 = 0;
            return nd;
          } 
        nd = 7;
        mND = 5;
        mL1 = mL1 + mXC7;

        // Every further anchor reuses the seventh spacing, up to a total of 20 anchors.
        int  firstXCN = nd + 1;
        int  maxAnchors = 20;
        mXCNN = mXC7;
        for(int ii = firstXCN; ii <= maxAnchors; ii++)
        {
            if ((pL1 < (mL1 + mXCNN)) && (nd >= MINIMAL_ANCHORS)) 
              {
                // Stopping before any extra spacing has been added leaves mXCNN at 0. Otherwise it
                // keeps the repeated spacing that the added anchors used.
                if (ii == 8 )
                  mXCNN = 0;
                return nd;
              } 
              nd = nd + 1;
              mND = mND + 1;
             mL1 = mL1 + mXCNN;
         }
            

         return nd;
	}
	
	/**
	 * Uses the same spacing formulas as the length-driven sequence, but adds each spacing first
	 * and then stops at the first count of at least 3 whose mL1 exceeds pErfLS. The crossing
	 * spacing is therefore kept, and no spacing is zeroed. With the values from the example above
	 * and pErfLS=400, mL1 becomes 415 at nd=4, so it returns 4 where the L1 version returns 3.
	 */
	public int	calculateAnchorDistancesETA(APosition pPosition, int pErfLS, int	pNi)
	{
      System.out.println("Reinforcement..AAncoPLUSForte.calculateAnchorDistancesETA(begin.1.2) poition="+ pPosition.getPositionName() + " erfLs=" + pErfLS + " Ni=" + pNi + "===================================================");


		clearDistances();

	    int   ha =  calculateH(pPosition);
	    int nd = 0;   
	    int csMax = 50;
	        
	    double xc1 = 0.4 * (ha + 5.0) - ((double) pPosition.getCS() / (double) pPosition.getBUDown()) * 10.0;
	    mXC1 = 5 * (int) (xc1 / 5.0);
	    nd = 1;
	    mNC = 1;
	    mL1 = mXC1;
	    if ((mL1 > pErfLS) && (nd >= MINIMAL_ANCHORS)) 
	      {
	       System.out.println("Reinforcement..AAncoPLUSForte(1) nd="+nd+" ErfLs="+pErfLS+" mL1="+mL1+" XC1="+mXC1);
	       return nd;
	      } 
	        
	    double xc2 = 0.5 * (ha + 5.0) - 0.4 * (pPosition.getCS()) - 10;
	    mXC2 = 5 * (int) (xc2 / 5.0);
	    nd = 2;
	    mNC = 2;
	    mL1 = mL1 + mXC2;
	    if ((mL1 > pErfLS)&& (nd >= MINIMAL_ANCHORS)) 
	      {
	        System.out.println("Reinforcement..AAncoPLUSForte(2) nd="+nd+" ErfLs="+pErfLS+" mL1="+mL1+" XC2="+mXC2);
	        return nd;
	      } 

	    mXC3 = mXC2;
	    nd = 3;
	    mND = 1;
	    mL1 = mL1 + mXC3;
	    if ((mL1 > pErfLS)&& (nd >= MINIMAL_ANCHORS)) 
	    {
	        System.out.println("Reinforcement..AAncoPLUSForte(3) nd="+nd+" ErfLs="+pErfLS+" mL1="+mL1+" XC3="+mXC3);
	        return nd;
	    } 

	    double xc4 = 0.375 * (ha + 5.0) / (pNi - 1);
	    mXC4 = 5 * (int) (xc4 / 5.0);
	    nd = 4;
	    mND = 2;
	    mL1 = mL1 + mXC4;
	    if ((mL1 > pErfLS)&& (nd >= MINIMAL_ANCHORS)) 
	    {
	        System.out.println("Reinforcement..AAncoPLUSForte(4) nd="+nd+" ErfLs="+pErfLS+" mL1="+mL1+" XC4="+mXC4);
	        return nd;
	    } 

	    double xc5 = 0.6 * (ha + 5.0) / (pNi - 1);
	    mXC5 = 5 * (int) (xc5 / 5.0);
	    nd = 5;
	    mND = 3;
	    mL1 = mL1 + mXC5;
	    if ((mL1 > pErfLS)&& (nd >= MINIMAL_ANCHORS)) 
	    {
	        System.out.println("Reinforcement..AAncoPLUSForte(5) nd="+nd+" ErfLs="+pErfLS+" mL1="+mL1+" XC5="+mXC5);
	        return nd;
	    } 

	    mXC6 = mXC5;
	    nd = 6;
	    mND = 4;
	    mL1 = mL1 + mXC6;
	    if ((mL1 > pErfLS)&& (nd >= MINIMAL_ANCHORS)) 
	    {
	        System.out.println("Reinforcement..AAncoPLUSForte(6) nd="+nd+" ErfLs="+pErfLS+" mL1="+mL1+" XC6="+mXC6);
	        return nd;
	    } 

	    double xc7 = 0.75 * (ha + 5.0) / (pNi - 1);
	    mXC7 = 5 * (int) (xc7 / 5.0);
	    nd = 7;
	    mND = 5;
	    mL1 = mL1 + mXC7;
	    if ((mL1 > pErfLS) && (nd >= MINIMAL_ANCHORS)) 
	      {
	       System.out.println("Reinforcement..AAncoPLUSForte(7) nd="+nd+" ErfLs="+pErfLS+" mL1="+mL1+" XC7="+mXC7);
	       return nd;
	      } 

	    // If the required length is never exceeded, the count ends at 20 with mL1 holding the full
	    // sum.
	    int  firstXCN = nd + 1;
        int  maxAnchors = 20;
	    mXCNN = mXC7;
	    for(int ii = firstXCN; ii <= maxAnchors; ii++)
	    {
	      nd = nd + 1;
	      mND = mND + 1;
	      mL1 = mL1 + mXCNN;
	      if ((mL1 > pErfLS) && (nd >= MINIMAL_ANCHORS)) 
	          {
	            System.out.println("Reinforcement..AAncoPLUSForte(8) nd="+nd+" ErfLs="+pErfLS+" mL1="+mL1+" mXCNN="+mXCNN);
	            return nd;
	          } 
	    }

        return nd;
	}

	/**
	 * Reads the anchor count and height from the type string instead of a position. The count is
	 * taken from the first digit up to '-', and the height from after '-'. Example: "F5-300" gives
	 * 5 anchors and ha=300.
	 */
	private int	calculateAnchorDistances
	(
		ADatabase	pDatabase, 
		APosition	pPosition,
		int	pNi,
		String	pType
	)
	{
       System.out.println("Reinforcement..AAncoPLUSForte.calculateAnchorDistances(begin.2) poition="+ pPosition.getPositionName() + " Ni=" + pNi + " type="+pType+" ==================================================");
		clearDistances();
        
        int nd = 0;   
        int csMax = 50;
        int    totalAnchors = 0;
        int    ha = 0;
        
        if(pType != null)
        {
          int   index = pType.indexOf("-");
          if(index >= 0)
            {
              int   digitIndex = 0;
              for(int ii = 0; ii < index; ii++)
              {
                 char  c = pType.charAt(ii);
                 if(Character.isDigit(c))
                   {
                    digitIndex = ii;
                    break;
                   }
               }
               // digitIndex stays 0 both when no digit precedes '-' and when the string starts
               // with a digit. Either way the method returns 0 with the spacings cleared.
               // Non-numeric text around '-' makes parseInt throw NumberFormatException.
               if (digitIndex == 0)
                 return 0;
               else
                 totalAnchors = Integer.parseInt(pType.substring(digitIndex, index));

               ha = Integer.parseInt(pType.substring(index + 1, pType.length()));
               
               // Unlike the position-based sequences, these spacings have no CS term and no
               // 1/(pNi−1) divisor. For ha=300 they are 120, 140, 140, 110, 180, 180 and 225.
               double xc1 = 0.4 * (ha + 5.0);
               mXC1 = 5 * (int) (xc1 / 5.0);
               // Stops once nd equals the requested count, but never below 3. "F5-300" returns 5
               // with mXC6 zeroed and mL1=690, while "F2-300" still returns 3.
               if ((totalAnchors < (nd + 1)) && (nd >= MINIMAL_ANCHORS)) 
                  {
                    mXC1 = 0;
                    return nd;
                  } 
                  
               nd = 1;
               mNC = 1;
               mL1 = mXC1;

               
               double xc2 = 0.5 * (ha + 5.0) - 10.0;
               mXC2 = 5 * (int) (xc2 / 5.0);
               if ((totalAnchors < (nd + 1)) && (nd >= MINIMAL_ANCHORS)) 
                  {
                    mXC2 = 0;
                    return nd;
                  } 
               nd = 2;
               mNC = 2;
               mL1 = mL1 + mXC2;
               
               mXC3 = mXC2;
               if ((totalAnchors < (nd + 1)) && (nd >= MINIMAL_ANCHORS)) 
                  {
                   mXC3 = 0;
                   return nd;
                  } 
                   
               nd = 3;
               mND = 1;
               mL1 = mL1 + mXC3;
               
               double xc4 = 0.375 * (ha + 5.0);
               mXC4 = 5 * (int) (xc4 / 5.0);
               if ((totalAnchors < (nd + 1)) && (nd >= MINIMAL_ANCHORS)) 
                  {
                   mXC4 = 0;
                   return nd;
                  } 
               nd = 4;
               mND = 2;
               mL1 = mL1 + mXC4;
               
               double xc5 = 0.6 * (ha + 5.0);
               mXC5 = 5 * (int) (xc5 / 5.0);
               if ((totalAnchors < (nd + 1)) && (nd >= MINIMAL_ANCHORS)) 
                  {
                    mXC5 = 0;
                    return nd;
                  } 
               nd = 5;
               mND = 3;
               mL1 = mL1 + mXC5;
               
               mXC6 = mXC5;
               if ((totalAnchors < (nd + 1)) && (nd >= MINIMAL_ANCHORS)) 
                  {
                    mXC6 = 0;
                    return nd;
                  } 
               nd = 6;
               mND = 4;
               mL1 = mL1 + mXC6;
               
               double xc7 = 0.75 * (ha + 5.0);
               mXC7 = 5 * (int) (xc7 / 5.0);
               if ((totalAnchors < (nd + 1)) && (nd >= MINIMAL_ANCHORS)) 
                  {
                    mXC7 = 0;
                    return nd;
                  } 
               nd = 7;
               mND = 5;
               mL1 = mL1 + mXC7;
               
               int  firstXCN = nd + 1;
               int  maxAnchors = 20;
               mXCNN = mXC7;
               for(int ii = firstXCN; ii <= maxAnchors; ii++)
               {
                   if ((totalAnchors < (nd + 1)) && (nd >= MINIMAL_ANCHORS)) 
                     {
                       if (ii == 8)
                         mXCNN = 0;
                       return nd;
                     } 
                     nd = nd + 1;
                     mND = mND + 1;
                    mL1 = mL1 + mXCNN;
                }
                    

                return nd;
        }
            else
            {
             // A type without '-' yields 0 anchors.
             return 0;
            }

        }
        else
        {
         return 0;
        }
	}
	
	public int getL1() {
		return mL1;
	}
	
    /**
     * mL1 already contains mXC1 as its first term, so this adds the first spacing a second time.
     * Example: mL1=360, mXC1=100 gives 460. Only when mTyp is recognised as this variant is the
     * sum passed through roundLengthTo50.
     */
    @Override
    public int getTrueLength()
    {
    	int    lengthOrg = 0;
    	int    trueLength;
    	lengthOrg = mL1 + mXC1;
    	trueLength = lengthOrg;
    	
    	if(AAncoPLUS.isAncoPLUSForte(mTyp))
        {
    	  trueLength = roundLengthTo50(lengthOrg); 
        }
    	
        return   trueLength;
    }

    /**
     * Plain accessors; the setters store any value, while the calculations only produce multiples
     * of 5.
     */
    public void	setXC1(int pXC1)				{ mXC1 = pXC1; }
    public int	getXC1()						{ return mXC1; }

    public void	setXC2(int pXC2)				{ mXC2 = pXC2; }
    public int	getXC2()						{ return mXC2; }

    public void	setXC3(int pXC3)				{ mXC3 = pXC3; }
    public int	getXC3()						{ return mXC3; }

    public void	setXC4(int pXC4)				{ mXC4 = pXC4; }
    public int	getXC4()						{ return mXC4; }

    public void	setXC5(int pXC5)				{ mXC5 = pXC5; }
    public int	getXC5()						{ return mXC5; }

    public void	setXC6(int pXC6)				{ mXC6 = pXC6; }
    public int	getXC6()						{ return mXC6; }

    public void	setXC7(int pXC7)				{ mXC7 = pXC7; }
    public int	getXC7()						{ return mXC7; }

    public void	setXCNN(int pXCNN)				{ mXCNN = pXCNN; }
    public int	getXCNN()						{ return mXCNN; }
}
