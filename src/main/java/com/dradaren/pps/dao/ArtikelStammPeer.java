package com.dradaren.pps.dao;

import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.AGlobals;

/**
 * is the peer class returning table specific objects.
 */
public class ArtikelStammPeer
 
{


	/**
	 * Each character position selects the row of the same index in UNP_TABLE, so both must keep
	 * equal length and order.
	 */
	private static final String UNP_TYPE =					"pretufgnakhcbld"; 	
	/**
	 * Each row holds height, width and weight; height and width are truncated to int when read.
	 */
	private static final double UNP_TABLE[][] = {
		{100d, 50d, 10.6d},
		{120d, 55d, 13.4d},
		{140d, 60d, 16.0d},
		{160d, 65d, 18.8d},
		{180d, 70d, 22.0d},
		{200d, 75d, 25.3d},
		{220d, 80d, 29.4d},
		{240d, 85d, 33.2d},
		{260d, 90d, 37.9d},
		{280d, 95d, 41.8d},
		{300d, 100d, 46.2d},
		{320d, 100d, 59.5d},
		{350d, 100d, 60.6d},
		{380d, 102d, 63.1d},
		{400d, 110d, 71.8d}
	};
	
	/**
	 * Returns the unp profile for any of the old types, it will fail for new ones.
	 */
	public static ArtikelStamm getUNPofOldType(char pType) throws Exception 
	{
		ArtikelStamm artikelStamm = new ArtikelStamm();
		// A character missing from the type string gives -1 and an exception; there is no bounds
		// check beyond that.
		int index = UNP_TYPE.indexOf(pType);
		if(index < 0) {
			throw new Exception("UNP not found, type=" + pType);
		} else {
			artikelStamm.setHoehe((int)UNP_TABLE[index][0]);
			artikelStamm.setBreite((int)UNP_TABLE[index][1]);
			artikelStamm.setGewicht(UNP_TABLE[index][2]);
			artikelStamm.setKurzbezeichnung("UNP");
		}
		return artikelStamm;
	}
	
	/**
	 * Returns the unp profile from the database.
	 */
	public static ArtikelStamm getUNPofNewType(String pUnpType, String pTpType, char pVersion) throws Exception 
	{
		ADatabase database = AGlobals.getDatabase();
		if(database != null) {
			// Both type strings are uppercased before the lookup, and a null argument throws a
			// NullPointerException.
			ArtikelStamm unp = database.getUNPProfil(pUnpType.toUpperCase(), pTpType.toUpperCase(), pVersion);
			if(unp != null) return unp;
		}
		// The same exception is thrown whether the database is unavailable or the entry does not
		// exist.
		throw new Exception("UNP not found, type=" + pUnpType);
	}

	/**
	 * Returns the flat steel plate.
	 * @param pTp
	 * @param pH2
	 * @return Returns the flat plate object of the type "pTp-pH2".
	 */
	public static ArtikelStamm getFLAofNewType(int pTp, int pH2) throws Exception 
	{
		// For example, pTp 10 and pH2 200 look up the key "10-200".
		String flaType = pTp + "-" + pH2;
		ADatabase database = AGlobals.getDatabase();
		if(database != null) {
			ArtikelStamm fla = database.getFlachstahl(flaType);
			if(fla != null) return fla;		
		}
		throw new Exception("FLA not found, type=" + flaType);
	}
	
	/**
	 * Returns the welding wire entry.
	 */
	public static ArtikelStamm getDrahtOfType(String pDrahtType) throws Exception 
	{
		ADatabase database = AGlobals.getDatabase();
		if(database != null) {
			ArtikelStamm draht = database.getSchweissdraht(pDrahtType);
			if(draht != null) return draht;		
		}
		throw new Exception("Schweissdraht not found, type=" + pDrahtType);
	}

}
