/*
 * Looks up service master entries through the global database, upper-casing the type key first.
 * Each of the three lookups returns the found LeistungStamm, or throws an Exception naming the
 * type when no database is set or no entry matches.
 */
package com.dradaren.pps.dao;

import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.AGlobals;

/**
 * is the peer class returning table specific objects.
 */
public class LeistungStammPeer
 
{
	public LeistungStammPeer() {
		super();
	}

	
	/**
	 * Returns the welding layers of the given type and version.
	 * @param pWeldingType
	 * @param pVersion
	 */
	public static LeistungStamm getWeldingLayersOfType(char pWeldingType, char pVersion) throws Exception 
	{
		ADatabase database = AGlobals.getDatabase();
		if(database != null) {
			// The char type is upper-cased, so 'v' becomes "V", while the version is passed on
			// unchanged.
			LeistungStamm article = database.getSchweissung(String.valueOf(pWeldingType).toUpperCase(), pVersion);
			if(article != null) return article;
		}
		// Reached both when the database is absent and when the query returns null, so the message
		// does not tell these cases apart.
		throw new Exception("welding not found, type=" + pWeldingType);
	}
	
	
	public static LeistungStamm getSawingOfType(String pSawingType) throws Exception 
	{
		ADatabase database = AGlobals.getDatabase();
		if(database != null) {
			// String.valueOf turns a null type into "null", which upper-cases to "NULL" instead of
			// throwing.
			LeistungStamm article = database.getSaegen(String.valueOf(pSawingType).toUpperCase());
			if(article != null) return article;
		}
		throw new Exception("sawing not found, type=" + pSawingType);
	}
	
	public static LeistungStamm getKantenOfType(String pKantenType) throws Exception 
	{
		ADatabase database = AGlobals.getDatabase();
		if(database != null) {
			LeistungStamm article = database.getKanten(String.valueOf(pKantenType).toUpperCase());
			if(article != null) return article;
		}
		throw new Exception("kanten not found, type=" + pKantenType);
	}
	
}
