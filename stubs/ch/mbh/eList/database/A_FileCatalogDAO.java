// Stand-in for the absent ch.mbh.eList host library, written from the project's calls.
package ch.mbh.eList.database;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import ch.aliter.jALib.ALibGlobals;

/**
 * The base of a catalog kept in a file: the product groups by type (mProductDB), stored by Java
 * serialization in mDatabasePath + mDatabaseName. The subclass reads and imports the products.
 */
public abstract class A_FileCatalogDAO implements I_CatalogDAO, Serializable {

	private static final long serialVersionUID = 1L;

	protected transient String mDatabasePath = null;
	protected transient String mDatabaseName = null;
	protected HashMap<String, Object> mProductDB = new HashMap<String, Object>();
	private String mVersion = "";

	/** Sets mDatabaseName for the terminology. */
	protected abstract void createDatabaseName(String pTerminology);

	public String getDatabaseName() {
		return mDatabaseName;
	}

	public String getVersion() {
		return mVersion;
	}

	public void setVersion(String pVersion) {
		mVersion = pVersion;
	}

	public Map<String, Object> getProductGroups() {
		return mProductDB;
	}

	/** Where the catalog is stored; a catalog read from a file does not know it yet. */
	public void setDatabaseFile(String pDatabasePath, String pDatabaseName) {
		mDatabasePath = pDatabasePath;
		mDatabaseName = pDatabaseName;
	}

	public void save() {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(mDatabasePath + mDatabaseName))) {
			out.writeObject(this);
		}
		catch (IOException ex) {
			ALibGlobals.log("A_FileCatalogDAO.save: " + ex);
			ex.printStackTrace();
		}
	}
}
