/*
 * Holds the persisted application settings, read back with Java serialization from a file under
 * the user's home directory and registered with ALibGlobals. loadProperties falls back to fresh
 * defaults when the file is missing or unreadable. The default path getters fall back to folders
 * in the home directory when the configured path is empty or not writable.
 */
package com.dradaren.azGenerator.properties.dao;

import ch.aliter.jALib.ALibGlobals;

import com.dradaren.anco2002.AProperties.AProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class PropertiesDAO extends AProperties implements Serializable {
	
	/**
	 * Fixed stream id; if it changes, stored files fail with InvalidClassException, which is an
	 * IOException, and loading returns defaults.
	 */
	static final long serialVersionUID = -1L;
	/**
	 * Non-transient, so both last-saved files are part of the serialized settings.
	 */
	private File mLastSavedPdfFile = null;
	private File mLastSavedProjectFile = null;

// -- loading ------------------------------------------------------------------

	public static PropertiesDAO loadProperties(String pUserHomeDir, String pPropertiesFileName) {
		return loadProperties(pUserHomeDir, pPropertiesFileName, false);
	}

	public static PropertiesDAO loadProperties(String pUserHomeDir, String pPropertiesFileName, Boolean pTakeInitValues) {
		return loadProperties(pUserHomeDir, pPropertiesFileName, pTakeInitValues.booleanValue());
	}

	/**
	 * The path is plain concatenation: "/home/u" + "/data/properties.azg" gives
	 * "/home/u/data/properties.azg". The directory and name are stored statically first, so the
	 * fallback objects see them too. Only the object read from the file is registered with
	 * ALibGlobals.
	 */
	public static PropertiesDAO loadProperties(String pUserHomeDir, String pPropertiesFileName, boolean pTakeInitValues) {
		mUserHomeDir = pUserHomeDir;
		mPropertiesFilename = pPropertiesFileName;
		PropertiesDAO myProperties = null;

		try {
			FileInputStream fs = new FileInputStream(pUserHomeDir + pPropertiesFileName);
			ObjectInputStream is = new ObjectInputStream(fs);
			myProperties = (PropertiesDAO)is.readObject();
			is.close();
			// initLaterVersions runs on every successful load; the initial-database values are
			// taken only when requested.
			if (pTakeInitValues) myProperties.initFromInitialDatabase();
			myProperties.initLaterVersions();
		} catch (ClassNotFoundException ex) {
			System.err.println("ClassNotFoundEx: " + ex.toString());
			return new PropertiesDAO();
		} catch (IOException ex) {
			System.err.println("IOException: " + ex.toString());
			return new PropertiesDAO();
		} catch (NoClassDefFoundError er) {
			System.err.println("NoClassDefFoundEr: " + er.toString());
			return new PropertiesDAO();
		}
		ALibGlobals.setProperties(myProperties);
		return myProperties;
	}
	
	@Override
	public String getDefaultExportPath() {
		// A configured path is used only if it is non-empty and writable; File.canWrite is also
		// false for a missing directory, which then falls back to the home directory plus "/CAD/".
		if (mDefaultExportPath != null && mDefaultExportPath.length() > 0) {
			File exportPath = new File(mDefaultExportPath);
			if (!exportPath.canWrite()) return getUserHomeDir() + "/CAD/";
			return mDefaultExportPath;	
		}
		else {
			return getUserHomeDir() + "/CAD/";
		}
	}
	
	@Override
	public String getDefaultImportPath() { 
		if (mDefaultImportPath != null && mDefaultImportPath.length() > 0) {
			File importPath = new File(mDefaultImportPath);
			if (!importPath.canWrite()) return getUserHomeDir() + "/Bestelllisten/";
			return mDefaultImportPath;
		}
		else {
			return getUserHomeDir() + "/Bestelllisten/";
		}
	}

	public File getLastSavedPdfFile() {
		return mLastSavedPdfFile;
	}

	public void setLastSavedPdfFile(File pLastSavedPdfFile) {
		mLastSavedPdfFile = pLastSavedPdfFile;
	}

	public File getLastSavedProjectFile() {
		return mLastSavedProjectFile;
	}

	public void setLastSavedProjectFile(File pLastSavedProjectFile) {
		mLastSavedProjectFile = pLastSavedProjectFile;
	}
}
