/*
 * Holds the header strings of a project (name, number, building part, date, expert, plan number,
 * plus three transient values) and copies them into a new AProjectV1 through createProjectV1.
 * toString derives a display name and caches it in mProject, which getFileName reads, so
 * getFileName calls toString first to refresh it. Java serialization skips the three transient
 * fields and mProject, so after deserialization they are null, because field initializers do not
 * run for a Serializable class.
 */
package com.dradaren.anco2002.AProject;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;

import com.dradaren.anco2002.ADefines;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * title:		AProject
 * Description: Project containing all project relevant data<br>
 */
public class AProject implements Serializable
{
	/**
	 * Changing this value makes instances serialized with the previous value unreadable.
	 */
	static final long serialVersionUID = -709400801672290211L; 

	/**
	 * Display-name cache written only by toString; it is null until toString first runs.
	 */
	private transient String	mProject;

	private String				mProjectName	= "";
	private String				mProjectNumber	= "";
	private String				mBauteil		= "";
	/**
	 * Defaults to the creation time formatted by ADefines.DATE_FORMATTER; createProjectV1 does not
	 * pass it on to the AProjectV1.
	 */
	private String				mDate			= ADefines.DATE_FORMATTER.format( new Date() );
	private String				mExpert			= "";
	private String				mPlanNr			= "";
	
	/**
	 * These start as "" in a new object but are null after deserialization, and createProjectV1
	 * then passes null to the AProjectV1 setters.
	 */
	private transient String	mListeNr		= "";
	private transient String	mLieferTermin	= "";
	private transient String	mBestellTermin	= "";


	/**
	 * Creates an AProjectV1 carrying the data of this project.
	 * 
	 * @param pProjectPath complete project path where file is saved
	 * @param pFilenameParts filename parts passed to the new project
	 * @return new AProjectV1
	 */
	public AProjectV1 createProjectV1( String				pProjectPath,
									   ArrayList<String>	pFilenameParts )
	{
		AProjectV1	projectV1;
		
		// Generic part
		projectV1 = new AProjectV1( pProjectPath, pFilenameParts );
		// The local names map to differently named setters: mBauteil goes to setBuildingPart,
		// mPlanNr to setPlanNumber and mListeNr to setListNumber.
		projectV1.setProjectName	( mProjectName );
		projectV1.setProjectNumber	( mProjectNumber );
		projectV1.setBuildingPart	( mBauteil );
		projectV1.setExpert			( mExpert );
		projectV1.setPlanNumber		( mPlanNr );
		projectV1.setListNumber		( mListeNr );
		projectV1.setLieferTermin	( mLieferTermin );
		projectV1.setBestellTermin	( mBestellTermin );
	
		return projectV1;

	}

	public void setProjectName( String pProjectName ) { mProjectName = pProjectName; }

	public String getProjectName() { return mProjectName; }

	/**
	 * Builds the project name from project name and building part.
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		// Starts from the text resource and lets non-empty parts replace it: name "Haus" and part
		// "A" give "Haus-A", an empty name with part "A" gives "A", and an empty name and part
		// leave the resource text.
		mProject = ATextResource.getText( "DEFAULT_PROJECT_NAME" );
		
		if( mProjectName != null && mProjectName.length() > 0 )	{ mProject = mProjectName; }
		if( mBauteil != null && mBauteil.length() > 0 )
		{
			// The separator is added only after a real name; otherwise the default text is
			// discarded so the part stands alone.
			if( mProjectName != null && mProjectName.length() > 0 ) { mProject = mProject + "-"; } else { mProject = ""; }
			mProject = mProject + mBauteil;
		}
		
		return mProject;
	}

	public void setProjectNumber( String pProjectNumber ) { mProjectNumber = pProjectNumber; }

	public String getProjectNumber() { return mProjectNumber; }

	public void setBauteil( String pBauteil ) { mBauteil = pBauteil; }

	public String getBauteil() { return mBauteil; }

	public void setDate( String pDate ) { mDate = pDate; }

	public String getDate() { return mDate; }

	public void setExpert( String pExpert ) { mExpert = pExpert; }

	public String getExpert() { return mExpert; }

	public void setPlanNr( String pPlanNr ) { mPlanNr = pPlanNr; }

	public String getPlanNr() { return mPlanNr; }

	public void setListeNr( String pListeNr ) { mListeNr = pListeNr; }

	public String getListeNr() { return mListeNr; }

	public void setLieferTermin( String pLieferTermin ) { mLieferTermin= pLieferTermin; }

	public String getLieferTermin() { return mLieferTermin; }

	public void setBestellTermin( String pBestellTermin ) { mBestellTermin = pBestellTermin; }

	public String getBestellTermin() { return mBestellTermin; }
		
	public String getFileName()
	{
		// Called only for its side effect of refreshing mProject, which may otherwise be null or
		// stale; for "Haus-A" the result is "/Haus-A" followed by the library file extension.
		toString();
		return "/" + mProject + ALibGlobals.getFileExtension();
	}

}
