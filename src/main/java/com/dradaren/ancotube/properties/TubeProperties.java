/*
 * Holds application settings kept through the library properties base and Java serialization:
 * display mode, database version, toolbar list, rendering-quality and automatic-calculation flags,
 * and a position name. It also acts as the position DAO for this properties object.
 */
package com.dradaren.ancotube.properties;

import ch.aliter.jALib.properties.dao.ALibProperties;

import com.dradaren.ancotube.graphics.AToolBarList;
import com.dradaren.ancotube.project.I_PositionDAO;

import java.io.Serializable;

public class TubeProperties extends ALibProperties implements Serializable, I_PositionDAO {

	private static final long serialVersionUID = 1L;

	// ---------------------------------------------------------------------------
	// VARIABLEN
	private int mDisplayMode;
	private String mDatabaseVersion;
	private AToolBarList mToolBarList;
	/**
	 * Transient, so the print option is not serialized and reads 0 after deserialization.
	 */
	private transient int mPrintOption;
	/**
	 * Starts empty rather than null for newly created instances.
	 */
	private String mPositionName = "";
	private boolean renderingHintQuality;

	private boolean calculateAutomatically;

	// ---------------------------------------------------------------------------
	// METHODEN
	/**
	 * @param pDatabaseVersion the mDatabaseVersion to set
	 */
	public void setDatabaseVersion(String pDatabaseVersion) {
		mDatabaseVersion = pDatabaseVersion;
	}

	/**
	 * @param pDisplayMode the mDisplayMode to set
	 */
	public void setDisplayMode(int pDisplayMode) {
		// No range check is done; the defined display modes are 1 (expanded) and 2 (reduced).
		mDisplayMode = pDisplayMode;
	}

	/**
	 * @return the mDisplayMode
	 */
	public int getDisplayMode() {
		return mDisplayMode;
	}

	/**
	 * @return the mToolBarList
	 */
	public AToolBarList getToolBarList() {
		// Created lazily, so callers never receive null, even from an instance deserialized
		// without a toolbar list.
		if (mToolBarList == null) {
			mToolBarList = new AToolBarList();
		}
		return mToolBarList;
	}

	/**
	 * @return the mPositionName
	 */
	public String getPositionName() {
		return mPositionName;
	}

	/**
	 * @param pPositionName the mPositionName to set
	 */
	public void setPositionName(String pPositionName) {
		mPositionName = pPositionName;
	}

	@Override
	public void setNumberOfPositions(int pNumberOfPositions) {
		// nothing to do
	}

	@Override
	public int getNumberOfPositions() {
		// Always zero, because the setter above discards its argument and no count is kept.
		return 0;
	}

	public boolean isRenderingHintQuality() {
		return renderingHintQuality;
	}

	public void setRenderingHintQuality(boolean renderingHintQuality) {
		this.renderingHintQuality = renderingHintQuality;
	}


	public boolean isCalculateAutomatically() {
		return calculateAutomatically;
	}

	public void setCalculateAutomatically(boolean calculateAutomatically) {
		this.calculateAutomatically = calculateAutomatically;
	}
	
}
