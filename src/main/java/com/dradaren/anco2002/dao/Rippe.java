package com.dradaren.anco2002.dao;

import com.dradaren.pps.dao.ArtikelStamm;

import java.io.Serializable;

/**
 * Stiffener of the dish with its allowed height range, count, welding type and length, and setup
 * costs.
 */
public class Rippe
extends ArtikelStamm
implements Serializable, Cloneable
{
    static final long serialVersionUID = -1L;
    
    /**
     * Type, identifier of the rippe.
     */
    private String mType;
    
    /**
     * minimum height of the rippe (hp).
     */
    private int mHpMin;

    /**
     * maximum height of the rippe (hp).
     */
    private int mHpMax;

    /**
     * amount of rippes in the dish.
     */
    private int mAmount;

    /**
     * type of welding like "kwsf".
     */
    private String mWeldingType;

    /**
     * length of each welding [mm].
     */
    private int mWeldingLength;
    
    /**
     * Costs for the installation of the machine setup.
     */
    private double mEinrichtungskosten;

    
    /**
     * Creates a new element.
     * @param pType Type, identifier of the element.
     */
    public Rippe( String pType )
    {
        // The type must be at least three characters long, or getArtikelNummer() throws.
        mType = pType;
    }
    
    /**
     * @return the type.
     */
    public String getType()
    {
        return mType;
    }

    public void setType( String pType )
    {
    	mType = pType;
    }
    
    public String getArtikelNummer()
    {
    	// The first three characters of the type serve as the article number; a null type throws
    	// NullPointerException.
    	return getType().substring( 0, 3 );
    }

    public String getWeldingType()
	{
		return mWeldingType;
	}

	public void setWeldingType(String pWeldingType)
	{
		this.mWeldingType = pWeldingType;
	}

	public int getWeldingLength()
	{
		return mWeldingLength;
	}

	public void setWeldingLength(int pWeldingLength)
	{
		this.mWeldingLength = pWeldingLength;
	}

	public double getEinrichtungskosten()
	{
		return mEinrichtungskosten;
	}

	public void setEinrichtungskosten(double pEinrichtungskosten)
	{
		this.mEinrichtungskosten = pEinrichtungskosten;
	}

	public int getHpMin()
	{
		return mHpMin;
	}

	public void setHpMin(int pHpMin)
	{
		this.mHpMin = pHpMin;
	}

	public int getHpMax()
	{
		return mHpMax;
	}

	public void setHpMax(int pHpMax)
	{
		this.mHpMax = pHpMax;
	}

    public int getAmount()
	{
		return mAmount;
	}

    public void setAmount(int pAmount)
	{
		this.mAmount = pAmount;
	}
}
