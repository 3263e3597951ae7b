/*
 * Holds customer settings: whether BaronK is used, whether steels go into a separate list, whether
 * secondary positions are valid, and two print flags. The getters of the print flags report true
 * only while the separate steel list is also on.
 */
package com.dradaren.eList.properties.dao;

import ch.mbh.eList.properties.dao.I_CustomerProperties;

import java.io.Serializable;

public class Properties implements I_CustomerProperties, Serializable
{
	static final long serialVersionUID = -1L;

	/**
	 * The print flags below are transient, so they come back as false after deserialization.
	 */
	private boolean mUseBaronK = false;
	
	private transient boolean mPrintSeparatePrimaryPositions = false;
	
	private transient boolean mPrintSeparateSecondaryPositions = false;
	
	/**
	 * Gates both print getters: while this is false they return false whatever their flags hold.
	 */
	private boolean mSeparateSteelList;
	
	/**
	 * CustomerPosition's constructor copies this into each new position's secondary-position
	 * validity, so later changes here do not reach existing positions.
	 */
	private boolean mSecondaryPositionValid;

	public boolean useBaronK()
	{
		return mUseBaronK;
	}

	public void setUseBaronK(boolean useBaronK)
	{
		mUseBaronK = useBaronK;
	}

	@Override
	public boolean isSeparateSteelList()
	{
		return mSeparateSteelList;
	}

	public void setSeparateSteelList(boolean separateSteelList)
	{
		mSeparateSteelList = separateSteelList;
	}

	public boolean isSecondaryPositionValid()
	{
		return mSecondaryPositionValid;
	}

	public void setSecondaryPositionValid(boolean secondaryPositionValid)
	{
		this.mSecondaryPositionValid = secondaryPositionValid;
	}

	/**
	 * True only when the steel list is separate and the primary positions are to be printed apart.
	 */
	@Override
	public boolean printSeparatePrimaryPositions()
	{
		return mPrintSeparatePrimaryPositions && isSeparateSteelList();
	}

	@Override
	public void setPrintSeparatePrimaryPositions(boolean pPrintSeparatePrimaryPositions)
	{
		mPrintSeparatePrimaryPositions = pPrintSeparatePrimaryPositions;
	}

	/**
	 * As with the primary flag, the value given to the setter is ignored whenever the separate
	 * steel list is off.
	 */
	@Override
	public boolean printSeparateSecondaryPositions()
	{
		return mPrintSeparateSecondaryPositions && isSeparateSteelList(); 
	}

	@Override
	public void setPrintSeparateSecondaryPositions(boolean pPrintSeparateSecondaryPositions)
	{
		mPrintSeparateSecondaryPositions = pPrintSeparateSecondaryPositions;
	}
}
