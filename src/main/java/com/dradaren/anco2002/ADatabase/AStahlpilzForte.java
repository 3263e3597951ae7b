/*
 * Holds a Stahlpilz variant's type, dimensions, norm and design in private fields of its own. The
 * overridden accessors for type, QP, S, D, MinBD, norm and design read and write these fields, not
 * the same-named inherited ones, so values set here do not reach the inherited state that other
 * subclasses' methods use. Copies are made through clone.
 */
package com.dradaren.anco2002.ADatabase;

import ch.aliter.jALib.ATrace;

import java.io.Serializable;

public class AStahlpilzForte extends AStahlpilz implements Serializable, Cloneable
{
	private static final long	serialVersionUID	= 2821539702974821468L;
	
	// **************************** fields
	private String				mTyp;
	private int					mQP, mS, mHp, mH, mCS;
	private int					mD, mMinBD;
	private String				mNorm;
	private int					mDesign;
	
	// **************************** methods
	/**
	 * @param pTyp
	 *            the pTyp to set
	 */
	@Override
	public void setTyp(String pTyp)
	{
		this.mTyp = pTyp;
	}
	
	/**
	 * @return the Typ
	 */
	@Override
	public String getTyp()
	{
		return mTyp;
	}
	
	@Override
	public void setQP(int pQP)
	{
		mQP = pQP;
	}
	
	@Override
	public int getQP()
	{
		return mQP;
	}
	
	@Override
	public void setS(int pS)
	{
		mS = pS;
	}
	
	@Override
	public int getS()
	{
		return mS;
	}
	
	public void setHp(int pHp)
	{
		mHp = pHp;
	}
	
	public int getHp()
	{
		return mHp;
	}
	
	public void setH(int pH)
	{
		mH = pH;
	}
	
	public int getH()
	{
		return mH;
	}
	
	public void setCS(int pCS)
	{
		mCS = pCS;
	}
	
	public int getCS()
	{
		return mCS;
	}
	
	@Override
	public void setD(double pD)
	{
		// D is kept as an int, so the fraction is dropped: setD(12.7) stores 12 and getD then
		// returns 12.0.
		mD = (int) pD;
	}
	
	@Override
	public double getD()
	{
		return mD;
	}
	
	@Override
	public void setMinBD(int pMinBD)
	{
		mMinBD = pMinBD;
	}
	
	@Override
	public int getMinBD()
	{
		return mMinBD;
	}
	
	@Override
	public void setNorm(String pNorm)
	{
		mNorm = pNorm;
	}
	
	@Override
	public String getNorm()
	{
		return mNorm;
	}
	
	/**
	 * get the design for this Stahlpilz
	 * 
	 * @return the design
	 */
	@Override
	public int getDesign()
	{
		return mDesign;
	}
	
	/**
	 * @param design
	 *            the design to set
	 */
	@Override
	public void setDesign(int design)
	{
		this.mDesign = design;
	}
	
	@Override
	public Object clone()
	{
		// On any exception from the shallow copy, the stack trace is printed, the error log is
		// shown and null is returned. Callers must therefore check the result for null.
		try
		{
			return super.clone();
		} catch (Exception ex)
		{
			ex.printStackTrace();
			ATrace.showErrorLog();
			return null;
		}
	}
}
