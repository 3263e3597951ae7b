package com.dradaren.ultra10;

import com.dradaren.ultra10.database.ADatabase;
import com.dradaren.ultra10.gui.ACrossSectionMeasurePanel;
import com.dradaren.ultra10.gui.ALoadPanel;
import com.dradaren.ultra10.gui.APositionPanel;
import com.dradaren.ultra10.gui.ASlabPanel;
import com.dradaren.ultra10.model.AUltra10Model;

/**
 * Globale Variablen für das Projekt Ultra10
 * 
 */
public class AUltra10Globals {

	/** Hauptmodel */
	private static AUltra10Model mUltra10Model = null;
	/** Pointer Datenbank */
	private static ADatabase mDatabase = null;
	/** Pointer Cross Section Measure Panel */
	private static ACrossSectionMeasurePanel mCrossSectionMeasurePanel = null;
	/** Pointer LoadPanel */
	private static ALoadPanel mLoadPanel = null;
	/** Pointer SlabPanel */
	private static ASlabPanel mSlabPanel = null;
	/** Pointer PositionPanel */
	private static APositionPanel mPositionPanel = null;

	/**
	 * All members are static; instances carry no state.
	 */
	public AUltra10Globals() {

	}

	/**
	 * Speichern vom Model
	 * 
	 * @param pUltra10Model
	 *            Hauptmodel
	 */
	public static void setUltra10Model(AUltra10Model pUltra10Model) {
		// Null is accepted and clears the stored model.
		mUltra10Model = pUltra10Model;
	}

	/**
	 * Holen von Model
	 * 
	 * @return Hauptmodel
	 */
	public static AUltra10Model getUltra10Model() {
		// Returns null until setUltra10Model has been called.
		return mUltra10Model;
	}

	/**
	 * Speicheren von der Datenbank
	 * 
	 * @param pDatabase
	 *            Datenbank
	 */
	public static void setDatabase(ADatabase pDatabase) {
		// Null is accepted and clears the stored database.
		mDatabase = pDatabase;
	}

	/**
	 * Holen der Datenbank
	 * 
	 * @return Datenbank
	 */
	public static ADatabase getDatabase() {
		// Returns null until setDatabase has been called.
		return mDatabase;
	}

	/**
	 * Speichern von CrossSectionMeasurePanel
	 * 
	 * @param pCrossSectionMeasurePanel
	 *            CrossSectionMeasurePanel
	 */
	public static void setCrossSectionMeasurePanel(
			ACrossSectionMeasurePanel pCrossSectionMeasurePanel) {
		// Null is accepted and clears the reference.
		mCrossSectionMeasurePanel = pCrossSectionMeasurePanel;
	}

	/**
	 * Holen von CrossSectionMeasurePanel
	 * 
	 * @return CrossSectionMeasurePanel
	 */
	public static ACrossSectionMeasurePanel getCrossSectionMeasurePanel() {
		// Returns null until a panel has been registered.
		return mCrossSectionMeasurePanel;
	}

	/**
	 * Speichern von LoadPanel
	 * 
	 * @param pLoadPanel
	 *            LoadPanel
	 */
	public static void setLoadPanel(ALoadPanel pLoadPanel) {
		// Null is accepted and clears the reference.
		mLoadPanel = pLoadPanel;
	}

	/**
	 * Holen von LoadPanel
	 * 
	 * @return LoadPanel
	 */
	public static ALoadPanel getLoadPanel() {
		// Returns null until a panel has been registered.
		return mLoadPanel;
	}

	/**
	 * Speichern von SlabPanel
	 * 
	 * @param pSlabPanel
	 *            SlabPanel
	 */
	public static void setSlabPanel(ASlabPanel pSlabPanel) {
		// Null is accepted and clears the reference.
		mSlabPanel = pSlabPanel;
	}

	/**
	 * Holen von SlabPanel
	 * 
	 * @return SlabPanel
	 */
	public static ASlabPanel getSlabPanel() {
		// Returns null until a panel has been registered.
		return mSlabPanel;
	}

	/**
	 * Speichern von PositionPanel
	 * 
	 * @param pPositionPanel
	 *            PositionPanel
	 */
	public static void setPositionPanel(APositionPanel pPositionPanel) {
		// Null is accepted and clears the reference.
		mPositionPanel = pPositionPanel;
	}

	/**
	 * Holen von PositionPanel
	 * 
	 * @return PositionPanel
	 */
	public static APositionPanel getPositionPanel() {
		// Returns null until a panel has been registered.
		return mPositionPanel;
	}

}
