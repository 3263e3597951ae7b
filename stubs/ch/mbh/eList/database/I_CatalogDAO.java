// Stand-in for the absent ch.mbh.eList host library, written from the project's calls.
package ch.mbh.eList.database;

import java.util.Map;

import com.dradaren.ironList.elistdb.AProductGroup;

/**
 * The catalog of a customer module: its product groups by type, read from the database file of
 * a terminology or imported from a text.
 */
public interface I_CatalogDAO {

	/**
	 * Reads the catalog stored under pDatabasePath for the terminology; an empty catalog when there
	 * is none yet, null when the file cannot be read.
	 */
	I_CatalogDAO load(String pDatabasePath, String pTerminology, boolean pAdministrator);

	/**
	 * Imports the products of a text file (all of them, or those of type pType) and returns the
	 * group imported last, null when the file cannot be read.
	 */
	AProductGroup importValues(String pImportFile, String pType);

	/** The surcharge per ton for a process, diameter and steel type. */
	double getSurcharge(String pProcessID, int pDiameter, String pSteelKey);

	/** The product groups by type. */
	Map<String, Object> getProductGroups();

	/** The version of the catalog (the date from which its prices are valid). */
	String getVersion();

	/** Saves the catalog into its database file. */
	void save();
}
