package com.dradaren.anco2002.ADatabase;

import com.dradaren.anco2002.util.AFunctionGraf;

import java.io.Serializable;

/**
 * concrete specification
 */
public class ABeton implements Serializable, Comparable<ABeton>
{
    /**
     * Fixed serial id so stored objects stay readable; the transient results are not serialized
     * and read back as 0.0.
     */
    static final long serialVersionUID = -5920381153829969440L;
    public static final double MICRO = 0.5;

    public static final double FSD = 435.0;

    // default value for the gamma factor of concrete
    public static final double DEFAULT_GAMMA_C = 1.5;

    // gamma factor of concrete (prefabricated)
    private static final double GAMMA_CE = 1.0;

    // fc of prefabricated concrete
    private static final double FC_PREFABRICATED = 41.8;


    // name of concrete (ex: C20)
    private String mKey;

    // cube-strength of concrete
    private double mFCK;

    // design strength of concrete
    private double mFC;

    private double mFCW;

    // preceding mean strength of concrete
    private double mFCM;

    // tensile strength of concrete
    private double mTC;

    private double mT011;

    private double mT02;

    // e module of concrete
    private int mKE;

    private double mUGMin;

    private double mUGMax;

    // key for language-dependent short description
    private String mNormDescriptionKey;

    // sort order (if different from string/key)
    private int mSortOrder;

    // k_Sigma factor for stress curve
    private double mKSigma;

    // predefined concrete spec / used defined type (writable)
    private boolean mUserDefined;

    // f_bd factor used for transformation fct -> mTauc with given lambda
    private double mFBD;

    private String mNorm;

    // Fcd / Mcd (lengthy calculations)
    private transient double mFcd;
    private transient double mMcd;

    // 'Tauc'
    private transient double mTaucd;


    /**
     * calculate concrete strain parameters
     */
    public double calculateStrain(int pX, double pEpsilonC, double pBW, AFunctionGraf pGrafBeton) {

        // Both sums restart at zero on every call, so the getters report only the most recent
        // calculation.
        mFcd = 0.0;
        mMcd = 0.0;

        float minSigmaC = 0f;
        double sigmaC = 0.0;

        double epsilonDx;

        // Integrates the compression zone in pX unit slices from y = 1 to pX; a pX of zero or less
        // skips the loop and leaves both results at zero.
        for (int y = 1; y <= pX; y++) {

            // strain of concrete
            epsilonDx = -pEpsilonC + pEpsilonC * y / pX;

            // Strains shorter than -0.002 use the curved branch; from -0.002 onward the stress
            // stays at the plateau -mFC.
            if (epsilonDx > -0.002) {

                // xi is the strain relative to 0.002, so xi lies between 0 and 1 in this branch;
                // e.g. a strain of -0.001 gives xi = 0.5.
                double xi = Math.abs(epsilonDx) / 0.002;

                // Uses mKSigma, so setKSigma must run after mKE, mFCM and mFC are set, or this
                // branch computes with a stale or zero factor.
                sigmaC = -mFC * (xi * (mKSigma - xi) / (1.0 + (mKSigma - 2.0) * xi));

            } else {

                sigmaC = -mFC;
            }

            // force in concrete area
            mFcd += sigmaC;

            // bending moment in concrete area
            mMcd += sigmaC * y;


            if (pGrafBeton != null) {

                // Stress is scaled by 12 only for drawing; mFcd and mMcd keep the unscaled values.
                float sigmaCGraf = (float) (12 * sigmaC);
				// Tracks the most negative plotted stress so the graph origin can be shifted to
				// that point afterwards.
				minSigmaC = Math.min(sigmaCGraf, minSigmaC);

                pGrafBeton.lineTo(sigmaCGraf, y);
            }
        }

        // Multiplying by the width pBW after the loop turns the per-width sums into section
        // values.
        mFcd *= pBW;
        mMcd *= pBW;


        // last point for curve on x-axis
        if (pGrafBeton != null) {
            // Closes the stress curve back onto the axis at depth pX.
            pGrafBeton.lineTo(0, pX);

			// set x0 to max. negative value
			pGrafBeton.setX0(Math.abs(minSigmaC));
        }

        return mFcd;
    }


    /**
     * calculate tau_cd
     */
    public double calculateTaucd(int pX, double pEpsilonC, int pCup, int pHpFP) {

        // Resets the result so each call reports only its own band.
        mTaucd = 0.0;

        float minSigmaC = 0f;
        double sigmaC = 0.0;

        double epsilonDx;

        // Sums only the band from pCup to pCup + pHpFP, with the upper end exclusive; the band is
        // cut off at the compression depth pX.
        int m = pCup + pHpFP;

        if (pX < m)	m = pX;

        // An empty band (pCup >= m) returns 0.0; strain uses the same linear profile over pX as
        // calculateStrain.
        for (int y = pCup; y < m; y++) {

            // strain of concrete
            epsilonDx = -pEpsilonC + pEpsilonC * y / pX;

            if (epsilonDx > -0.002) {

                double xi = Math.abs(epsilonDx) / 0.002;

                sigmaC = -mFC * (xi * (mKSigma - xi) / (1.0 + (mKSigma - 2.0) * xi));

            } else {

                sigmaC = -mFC;
            }

            // force in concrete area
            mTaucd += sigmaC;

        }

        // Halves the summed stress of the band.
        mTaucd *= 0.5;

        return mTaucd;
    }


    /**
     * calculates k_sigma factor for stress curve
     */
    public void setKSigma() {

        // mFC sits in the denominator, so a zero design strength gives an infinite or NaN factor;
        // e.g. mKE 30000, mFCM 27, mFC 17 gives 30000*3/6800 ≈ 13.2.
        mKSigma = mKE * Math.pow(mFCM, 1.0/3.0) / (400.0 * mFC);
    }

    // get k_sigma factor
    public double getKSigma() {

        return mKSigma;
    }


    // get fcd
    public double getFcd() {

        return mFcd;
    }

    // get mcd
    public double getMcd() {

        return mMcd;
    }

    // get taucd
    public double getTaucd() {

        return mTaucd;
    }


    /**
     * set name/key of concrete (ex: 'C20')
     */
    public void setKey(String pKey) {

        mKey = pKey;
    }

    // get name/key of concrete (ex: 'C20')
    public String getKey() {

        return mKey;
    }


    /**
     * set cube-strength (fck) of concrete
     */
    public void setFCK(double pFCK) {

        mFCK = pFCK;
    }

    // get cube-strength (fck) of concrete
    public double getFCK() {

        return mFCK;
    }


    /**
     * set design strength of concrete
     */
    public void setFC(double pFC) {

        mFC = pFC;
    }

    // get design strength of concrete
    public double getFC() {

        return mFC;
    }

    // get design strength of prefabricated concrete
    public double getFCprefabricated() {

        return FC_PREFABRICATED;
    }


    /**
     * set fcw of concrete
     */
    public void setFCW(double pFCW) {

        mFCW = pFCW;
    }

    // get fcw of concrete
    public double getFCW() {

        return mFCW;
    }


    /**
     * set preceding mean strength of concrete
     */
    public void setFCM(double pFCM) {

        mFCM = pFCM;
    }

    // get preceding mean strength of concrete
    public double getFCM() {

        return mFCM;
    }


    /**
     * set tensile strength of concrete
     */
    public void setTC(double pTC) {

        mTC = pTC;
    }

    // get tensile strength of concrete
    public double getTC() {

        return mTC;
    }


    /**
     * set T011 of concrete
     */
    public void setT011(double pT011) {

        mT011 = pT011;
    }

    // get t011 of concrete
    public double getT011() {

        return mT011;
    }


    /**
     * set t02 of concrete
     */
    public void setT02(double pT02) {

        mT02 = pT02;
    }

    // get t02 of concrete
    public double getT02() {

        return mT02;
    }


    /**
     * get FBD of concrete (factor for transformation fct -> mTauc with
     * given lambda)
     */
    public double getFBD() {

        return mFBD;
    }


    /**
     * set FBD of concrete
     */
    public void setFBD(double pFBD) {

        mFBD = pFBD;
    }


    /**
     * set e module of concrete
     */
    public void setKE(int pKE) {

        mKE = pKE;
    }

    // get e module of concrete
    public int getKE() {

        return mKE;
    }


    // set min. reinforcement ratio
    public void setUGMin(double pUGMin) {

        mUGMin = pUGMin;
    }

    // get min. reinforcement ratio
    public double getUGMin() {

        return mUGMin;
    }


    // set max. reinforcement ratio
    public void setUGMax(double pUGMax) {

        mUGMax = pUGMax;
    }

    // get max. reinforcement ratio
    public double getUGMax() {

        return mUGMax;
    }


    /**
     * set key for language-dependent short description
     */
    public void setNormDescriptionKey(String pNormDescriptionKey) {

        mNormDescriptionKey = pNormDescriptionKey;
    }

    // get key for language-dependent short description
    public String getNormDescriptionKey() {

        return mNormDescriptionKey;
    }


    /**
     * set sort order (if different from string/key)
     */
    public void setSortOrder(int pSortOrder) {

        mSortOrder = pSortOrder;
    }

    // get sort order (if different from string/key)
    public int getSortOrder() {

        return mSortOrder;
    }


    // predefined concrete spec. / used defined type (writable)
    public boolean isUserDefined() {
		return mUserDefined;
	}

	public void setUserDefined(boolean userDefined) {
		mUserDefined = userDefined;
	}

    /**
     * set norm
     */
    public void setNorm(String pNorm) {

        mNorm = pNorm;
    }

    // get norm
    public String getNorm() {

        return mNorm;
    }

    // display key as object description
    public String toString() {

        return mKey;
    }


    // compare method to sort concrete classes by mSortOrder variable
    public int compareTo(ABeton pBeton) {

	// Sort order is used only when both entries have a positive value; otherwise the keys are
	// compared, which throws if mKey is null.
	if (mSortOrder > 0 && pBeton.mSortOrder > 0) {

	    if (mSortOrder < pBeton.mSortOrder)	return -1;
	    else if (mSortOrder > pBeton.mSortOrder) return 1;

	    else return 0;

	} else {

	    // sort by strings
	    return mKey.compareTo(pBeton.mKey);
	}
    }
}
