package com.dradaren.pps.dao;

import com.dradaren.pps.util.PPSConstants;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * is the peer class returning table specific objects.
 */
public class BaugruppePeer implements PPSConstants {

	/**
	 * The script file is loaded once, on first lookup, and cached for all later calls; the lazy
	 * load is unsynchronized.
	 */
	private static Properties mDatabase = null;
	
	public BaugruppePeer() {
		super();
	}
	
	/**
	 * Returns the Baugruppe (article identifier, description and production script) of the given script entry.
	 */
	public static Baugruppe getBaugruppe(String pSearchPattern) throws Exception 
	{
		// first access the properties
		if (mDatabase == null) {
			try {
				String scriptFileName = "scripts/PPSScripts.scr";
				// A missing resource yields a null stream, and loading it then fails with a
				// NullPointerException rather than a FileNotFoundException.
				InputStream stream = PPS_RESOURCE_CLASS.
						getResourceAsStream(scriptFileName); 
				
				mDatabase = new Properties();
				mDatabase.load(stream);
				// The stream is not closed if loading fails.
				stream.close();
			}
			catch (FileNotFoundException fnfex) {throw fnfex;}
			catch (IOException ioex) {throw ioex;}
		}
		
		// then access the script entry of the given pSearchPattern
		String baugruppeString = mDatabase.getProperty(pSearchPattern);
		if(baugruppeString == null){
			throw new Exception("Script not found (" + pSearchPattern + ")");
		}

		// split the entry into its fields
		StringTokenizer st = new StringTokenizer(baugruppeString, ";");
		
		Baugruppe baugruppe = new Baugruppe();
		try {
			// An entry with more than three fields is read in groups of three, and only the last
			// group is kept.
			while (st.hasMoreTokens()) {
				baugruppe.setArtikelKennung(st.nextToken());	
				baugruppe.setArtikelBezeichnung(st.nextToken());	
				// Fewer than three fields make nextToken throw, and the entry is reported as an
				// invalid script.
				baugruppe.setHerstellungsScript(st.nextToken());	
			}
		}
		catch (Exception ex) {throw new Exception("Invalid script: " + baugruppeString);}
		
		return baugruppe;
	}
		
}
