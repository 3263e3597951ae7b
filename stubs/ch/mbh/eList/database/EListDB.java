// Stand-in for the absent ch.mbh.eList host library, written from the project's calls.
package ch.mbh.eList.database;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ch.aliter.jALib.ALibGlobals;
import ch.mbh.eList.Globals;

import com.dradaren.ironList.elistdb.AProduct;
import com.dradaren.ironList.elistdb.AProductGroup;
import com.dradaren.ironList.elistdb.ASteel;
import com.dradaren.ironList.properties.dao.AProperties;

/**
 * The catalog of the customer module, read through the catalog class the module names
 * (AProperties.getDAOClassName) from the data folder of the home directory.
 * <p>
 * <b>First start.</b> When there is no catalog file yet, the module's import text
 * "database/catalog.txt" (a resource beside the module's class) is copied into the data folder as
 * "catalog.txt", imported and saved. To import another text of the same layout, replace that
 * file and delete the catalog file (eListDradarenDB_&lt;terminology&gt;.elt).
 * <p>
 * <b>Arts</b> of the product groups: 1 fittings, 3 accessories, 4 taps; the steel groups are those
 * of steels.
 */
public final class EListDB {

	/** The module's import text, beside its class. */
	public static final String IMPORT_RESOURCE = "database/catalog.txt";

	private static I_CatalogDAO sCatalog = null;

	private EListDB() {
	}

	/** Reads the catalog (importing it on the first start). */
	public static void load() {
		AProperties properties = (AProperties) ALibGlobals.getProperties();
		String path = properties.getDatabasePath();
		path = path.endsWith(File.separator) || path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
		new File(path).mkdirs();
		try {
			A_FileCatalogDAO dao = (A_FileCatalogDAO) Class.forName(properties.getDAOClassName()).getDeclaredConstructor()
				.newInstance();
			I_CatalogDAO catalog = dao.load(path, properties.getTerminology(), false);
			if (catalog == null) {
				return;
			}
			((A_FileCatalogDAO) catalog).setDatabaseFile(path, dao.getDatabaseName());
			if (catalog.getProductGroups().isEmpty()) {
				File importFile = new File(path, "catalog.txt");
				try (InputStream in = Globals.getModule().getClass().getResourceAsStream(IMPORT_RESOURCE)) {
					if (!importFile.exists() && in != null) {
						Files.copy(in, importFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
					}
				}
				catalog.importValues(importFile.getPath(), null);
				catalog.save();
			}
			sCatalog = catalog;
		}
		catch (Exception ex) {
			ex.printStackTrace();
			ALibGlobals.log("EListDB.load: " + ex);
		}
	}

	/** The version of the catalog ("" before it is read). */
	public static String getVersion() {
		return sCatalog != null ? sCatalog.getVersion() : "";
	}

	public static AProductGroup getProductGroup(String pType) {
		if (sCatalog == null || pType == null) {
			return null;
		}
		return (AProductGroup) sCatalog.getProductGroups().get(pType);
	}

	/** The product of type pType and diameter pD, null if there is none. */
	public static AProduct getProduct(String pType, int pD) {
		AProductGroup group = getProductGroup(pType);
		return group != null ? group.getProduct(pD) : null;
	}

	/** The product of type pType with diameter pD or, if pWithSecondaryDiameter, second diameter pD. */
	public static AProduct getProduct(String pType, int pD, boolean pWithSecondaryDiameter) {
		AProductGroup group = getProductGroup(pType);
		return group != null ? group.getProduct(pD, pWithSecondaryDiameter) : null;
	}

	/** The product groups of art pArt, in their display order. */
	public static AProductGroup[] getProductGroups(int pArt) {
		ArrayList<AProductGroup> groups = new ArrayList<AProductGroup>();
		getProductGroups(pArt, groups);
		Collections.sort(groups);
		return groups.toArray(new AProductGroup[0]);
	}

	/** Adds the product groups of art pArt to pGroups. */
	public static void getProductGroups(int pArt, List<AProductGroup> pGroups) {
		for (AProductGroup group : groups()) {
			if (group.getArt() == pArt && group.size() > 0) {
				pGroups.add(group);
			}
		}
	}

	/** The groups of steels, in their display order. */
	public static AProductGroup[] getSteelGroups() {
		ArrayList<AProductGroup> groups = new ArrayList<AProductGroup>();
		for (AProductGroup group : groups()) {
			if (group.size() > 0 && group.get(0) instanceof ASteel) {
				groups.add(group);
			}
		}
		Collections.sort(groups);
		return groups.toArray(new AProductGroup[0]);
	}

	/** The surcharge per ton for a process, diameter and steel type (the terminology has its own catalog). */
	public static double getSurcharge(String pProcessID, int pDiameter, String pTerminology, String pSteelKey) {
		return sCatalog != null ? sCatalog.getSurcharge(pProcessID, pDiameter, pSteelKey) : 0.0;
	}

	private static List<AProductGroup> groups() {
		List<AProductGroup> groups = new ArrayList<AProductGroup>();
		if (sCatalog != null) {
			for (Object group : sCatalog.getProductGroups().values()) {
				groups.add((AProductGroup) group);
			}
		}
		return groups;
	}
}
