/*
 * Address node that keeps its own address ID and record number instead of the base class's.
 * setAddressID stores the ID only here, so toString pushes it into the base class before the base
 * formats the text.
 */
package com.dradaren.anco2002.AProject;

import java.io.Serializable;

/**
 * title:		AddressNode
 * Description: Address node keeping its own address ID and record number
 */
public class AddressNode extends ch.aliter.jALib.project.dao.AddressNode implements Serializable
{
	static final long serialVersionUID = -2505870111226680290L; 
	
	/**
	 * Stored only in this subclass; 0 until set.
	 */
	private long	mRecordNumber	= 0;
	private String	mAddressID		= ""; //$NON-NLS-1$


	/*
	 * @see ch.aliter.jALib.project.dao.AddressNode#openAddressDialog(java.lang.String, java.lang.String)
	 */
	public boolean openAddressDialog( String pAddressOwner, String pAddressPath )
	{
		return super.openAddressDialog( pAddressOwner, pAddressPath );
	}

	public void setRecordNumber( long pRecordNumber )
	{
		mRecordNumber = pRecordNumber;
	}

	public long getRecordNumber()
	{
		return mRecordNumber;
	}

	/*
	 * @see ch.aliter.jALib.project.dao.AddressNode#setAddressID(java.lang.String)
	 */
	public void setAddressID( String pAddressID )
	{
		mAddressID = pAddressID;
	}

	public String getAddressID()
	{
		return mAddressID;
	}


	/*
	 * @see ch.aliter.jALib.project.dao.AddressNode#toString()
	 */
	public String toString()
	{
		// Pushing the ID first makes the base text reflect the latest setAddressID call.
		super.setAddressID( mAddressID );
		return super.toString();
	}

}
