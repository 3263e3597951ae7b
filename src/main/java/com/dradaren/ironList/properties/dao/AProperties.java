package com.dradaren.ironList.properties.dao;

import ch.aliter.jALib.production.I_Stock;
import ch.aliter.jALib.properties.dao.ALibProperties;
import ch.mbh.eList.Defines;
import ch.mbh.eList.properties.dao.I_CustomerProperties;
import ch.mbh.eList.utils.ProductStatistic;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * The properties of the iron list, saved in the home directory (ALibProperties): the settings of
 * the lists and of the customer module, and, not saved, the state of the session: the stock list
 * and its summaries, the print option, the module's options.
 * <p>
 * <b>Settings.</b> Catalog class of the module (DAOClassName), owner of the addresses, print with
 * addresses, measure unit of the lists (1 mm, 10 cm), lengthen type (2: the theoretical lengths and
 * weights are listed), drawing the shape (true) or its schema in the lists, the maximum height of
 * a drawing in the list, the roll set, the customer module's own properties.
 * <p>
 * <b>Summaries</b> of the stock list, per list (0 main positions, 1 secondary positions): the
 * weights in total and of the steels "Fix" and "BGS" (true and theoretical), the weight per steel
 * type ([0] weight, [1] theoretical weight, [2] number of steels) and the number of each fitting.
 */
public class AProperties extends ALibProperties implements Serializable {

	/**
	 * The properties are stored by serialization, so changing this value makes the saved
	 * properties unreadable.
	 */
	static final long serialVersionUID = 8052409785451883357L;

	/** Process categories of ASteel.getProcessCategory. */
	private static final int CATEGORY_FIX = 1;
	private static final int CATEGORY_BGS = 3;

	private String mDAOClassName = null;
	private String mAddressOwner = "";
	private boolean mPrintWithAddresses = false;
	/**
	 * The default 1 lists lengths in mm.
	 */
	private int mMeasureUnit = 1;
	/**
	 * Any value other than 2 lists the true lengths and weights.
	 */
	private int mLengthenType = 1;
	private boolean mDrawingShape = true;
	private int mListMaxHeight = 150;
	private String mRollSet = "";
	private I_CustomerProperties mCustomerProperties = null;

	// ---- state of the session
	private transient Map<String, String> mApplicationArguments = null;
	private transient int mApplicationOption = 0;
	private transient Defines.CombinedPanel mCombinedPanel = Defines.CombinedPanel.primary;
	private transient int mPrintOption = 15;
	private transient String mBaronTap = null;
	private transient boolean mBeginBaronTerminator = false;
	private transient boolean mEndBaronTerminator = false;
	private transient String mBasicRollID = "";
	/**
	 * Transient, so it is null after the properties are read until a stock list is set.
	 */
	private transient Vector<I_Stock> mStockList = null;
	private transient Vector<I_Stock> mPPSLightStockList = null;
	/**
	 * Deserialization does not run field initializers for transient fields, so this array is null
	 * after reading. For that reason every access goes through weights().
	 */
	private transient double[][] mWeights = new double[2][6];
	private transient Map<String, Double[]>[] mSteelWeightSummery = null;
	private transient Map<String, ProductStatistic>[] mTerminatorSummery = null;

	/** New properties: the frame of the iron list (its tool bar is long) takes the full screen. */
	public AProperties() {
		super();
		setScreenSize(3);
	}

	/** The state of the session starts anew when the properties are read. */
	private void readObject(ObjectInputStream pIn) throws IOException, ClassNotFoundException {
		// Without these resets, mCombinedPanel would be null and mPrintOption 0 after reading. The
		// other transient fields come back as null, false or 0.
		pIn.defaultReadObject();
		mCombinedPanel = Defines.CombinedPanel.primary;
		mPrintOption = 15;
		mBasicRollID = "";
	}

	// ---- settings

	/** The class of the customer module's catalog (an I_CatalogDAO). */
	public String getDAOClassName() {
		return mDAOClassName;
	}

	public void setDAOClassName(String pDAOClassName) {
		mDAOClassName = pDAOClassName;
	}

	public void setAddressOwner(String pAddressOwner) {
		mAddressOwner = pAddressOwner;
	}

	public boolean getPrintWithAddresses() {
		return mPrintWithAddresses;
	}

	public void setPrintWithAddresses(boolean pPrintWithAddresses) {
		mPrintWithAddresses = pPrintWithAddresses;
	}

	/** The unit lengths are listed in: 1 mm, 10 cm. */
	public int getMeasureUnit() {
		return mMeasureUnit;
	}

	public void setMeasureUnit(int pMeasureUnit) {
		mMeasureUnit = pMeasureUnit;
	}

	/** 2: the lists show the theoretical lengths and weights; otherwise the true ones. */
	public int getLengthenType() {
		return mLengthenType;
	}

	public void setLengthenType(int pLengthenType) {
		mLengthenType = pLengthenType;
	}

	/** True: the lists draw the steels; false: their schemas. */
	public boolean isDrawingShape() {
		return mDrawingShape;
	}

	public void setDrawingShape(boolean pDrawingShape) {
		mDrawingShape = pDrawingShape;
	}

	/** The maximum height of a drawing in a list, in points. */
	public int getListMaxHeight() {
		return mListMaxHeight;
	}

	public String getRollSet() {
		return mRollSet;
	}

	public void setRollSet(String pRollSet) {
		mRollSet = pRollSet;
	}

	public I_CustomerProperties getCustomerProperties() {
		return mCustomerProperties;
	}

	public void setCustomerProperties(I_CustomerProperties pCustomerProperties) {
		mCustomerProperties = pCustomerProperties;
	}

	// ---- state of the session

	/** The options of the program arguments ("-p" → "BCB"). */
	public Map<String, String> getApplicationArguments() {
		return mApplicationArguments;
	}

	public void setApplicationArguments(Map<String, String> pApplicationArguments) {
		mApplicationArguments = pApplicationArguments;
	}

	/** The variant of the customer module being worked in (see APosition.getApplicationOption). */
	public int getApplicationOption() {
		return mApplicationOption;
	}

	public void setApplicationOption(int pApplicationOption) {
		mApplicationOption = pApplicationOption;
	}

	public Defines.CombinedPanel getCombinedPanel() {
		return mCombinedPanel;
	}

	public void setCombinedPanel(Defines.CombinedPanel pCombinedPanel) {
		mCombinedPanel = pCombinedPanel;
	}

	/** The document printed (see Printable). */
	public int getPrintOption() {
		return mPrintOption;
	}

	public void setPrintOption(int pPrintOption) {
		mPrintOption = pPrintOption;
	}

	/** The tap of the Baron fittings chosen last (e.g. "BSG"), null if none. */
	public String getBaronTap() {
		return mBaronTap;
	}

	public void setBaronTap(String pBaronTap) {
		mBaronTap = pBaronTap;
	}

	public boolean isBeginBaronTerminator() {
		return mBeginBaronTerminator;
	}

	public void setBeginBaronTerminator(boolean pBaronTerminator) {
		mBeginBaronTerminator = pBaronTerminator;
	}

	public boolean isEndBaronTerminator() {
		return mEndBaronTerminator;
	}

	public void setEndBaronTerminator(boolean pBaronTerminator) {
		mEndBaronTerminator = pBaronTerminator;
	}

	/** The bending roll of the last shape drawn. */
	public String getBasicRollID() {
		return mBasicRollID;
	}

	public void setBasicRollID(String pBasicRollID) {
		mBasicRollID = pBasicRollID;
	}

	// ---- stock list

	public Vector<I_Stock> getStockList() {
		return mStockList;
	}

	public void setStockList(Vector<I_Stock> pStockList) {
		mStockList = pStockList;
	}

	/** The stocks chosen for the production, null if none were chosen. */
	public Vector<I_Stock> getPPSLightStockList() {
		return mPPSLightStockList;
	}

	public void setPPSLightStockList(Vector<I_Stock> pStockList) {
		mPPSLightStockList = pStockList;
	}

	/** Makes the selected stocks of the stock list the stocks for the production. */
	public Vector<I_Stock> createPPSLightStockList() {
		// A new vector replaces the old one on every call, so the result is empty but never null
		// when no stock list exists or none is selected. Its elements are the same stock objects
		// as in the stock list.
		mPPSLightStockList = new Vector<I_Stock>();
		if (mStockList != null) {
			for (I_Stock stock : mStockList) {
				if (stock.isSelected()) {
					mPPSLightStockList.add(stock);
				}
			}
		}
		return mPPSLightStockList;
	}

	// ---- summaries

	/** Forgets the summaries (before the stock list is built again). */
	@SuppressWarnings("unchecked")
	public void clearSummaries() {
		// New arrays and maps replace the old ones, so maps returned earlier by the getters stay
		// as they were and are no longer updated.
		mWeights = new double[2][6];
		// TreeMap sorts the steel types by name; LinkedHashMap keeps the fittings in the order
		// they were first added.
		mSteelWeightSummery = new Map[] { new TreeMap<String, Double[]>(), new TreeMap<String, Double[]>() };
		mTerminatorSummery = new Map[] { new LinkedHashMap<String, ProductStatistic>(), new LinkedHashMap<String, ProductStatistic>() };
	}

	/** Adds the weight of a position (true and theoretical, of its process category) to list pList. */
	public void addWeight(int pList, int pProcessCategory, double pWeight, double pTheoreticalWeight) {
		// pList must be 0 or 1, or an ArrayIndexOutOfBoundsException is thrown. Categories other
		// than FIX and BGS count only in the totals. Example: addWeight(0, 1, 10.0, 9.5) adds 10.0
		// to [0][0] and [0][2] and 9.5 to [0][1] and [0][3].
		weights();
		mWeights[pList][0] += pWeight;
		mWeights[pList][1] += pTheoreticalWeight;
		if (pProcessCategory == CATEGORY_FIX) {
			mWeights[pList][2] += pWeight;
			mWeights[pList][3] += pTheoreticalWeight;
		}
		else if (pProcessCategory == CATEGORY_BGS) {
			mWeights[pList][4] += pWeight;
			mWeights[pList][5] += pTheoreticalWeight;
		}
	}

	public double getWeightTotal(int pList) {
		// The summaries are created on first access, so the getters return 0 before anything is
		// added, never throw on null.
		return weights()[pList][0];
	}

	public double getTheoreticalWeightTotal(int pList) {
		return weights()[pList][1];
	}

	public double getWeightFIX(int pList) {
		return weights()[pList][2];
	}

	public double getTheoreticalWeightFIX(int pList) {
		return weights()[pList][3];
	}

	public double getWeightBGS(int pList) {
		return weights()[pList][4];
	}

	public double getTheoreticalWeightBGS(int pList) {
		return weights()[pList][5];
	}

	/** Adds pNumber steels of the type (its name) with the weight of one steel, true and theoretical. */
	public void updateSteelWeightSummery(int pList, String pSteelType, double pWeight, double pTheoreticalWeight, int pNumber) {
		// The weights are per steel, so they are multiplied by the number. Example: 4 steels of
		// 2.5 kg (theoretical 2.4) add 10.0, 9.6 and 4.0.
		Double[] summary = steelWeightSummery(pList).get(pSteelType);
		if (summary == null) {
			summary = new Double[] { 0.0, 0.0, 0.0 };
			steelWeightSummery(pList).put(pSteelType, summary);
		}
		summary[0] += pWeight * pNumber;
		summary[1] += pTheoreticalWeight * pNumber;
		summary[2] += pNumber;
	}

	/** The weight per steel type of list pList: [0] weight, [1] theoretical weight, [2] number. */
	public Map<String, Double[]> getSteelWeightSummery(int pList) {
		return steelWeightSummery(pList);
	}

	/** Adds pNumber fittings of the article (its description key and diameter). */
	public void updateTerminatorSummery(int pList, String pArticleNumber, String pDescription, int pDiameter, int pNumber) {
		// The key holds article and diameter, so one article in two diameters gives two entries.
		// The description of the first call is kept.
		String key = pArticleNumber + "/" + pDiameter;
		ProductStatistic statistic = terminatorSummery(pList).get(key);
		if (statistic == null) {
			statistic = new ProductStatistic(pArticleNumber, pDescription, pDiameter);
			terminatorSummery(pList).put(key, statistic);
		}
		statistic.add(pNumber);
	}

	public Map<String, ProductStatistic> getTerminatorSummery(int pList) {
		return terminatorSummery(pList);
	}

	/**
	 * The arrays are created lazily because transient fields are null after deserialization.
	 */
	private double[][] weights() {
		if (mWeights == null) {
			mWeights = new double[2][6];
		}
		return mWeights;
	}

	@SuppressWarnings("unchecked")
	private Map<String, Double[]> steelWeightSummery(int pList) {
		if (mSteelWeightSummery == null) {
			mSteelWeightSummery = new Map[] { new TreeMap<String, Double[]>(), new TreeMap<String, Double[]>() };
		}
		return mSteelWeightSummery[pList];
	}

	@SuppressWarnings("unchecked")
	private Map<String, ProductStatistic> terminatorSummery(int pList) {
		if (mTerminatorSummery == null) {
			mTerminatorSummery = new Map[] { new LinkedHashMap<String, ProductStatistic>(), new LinkedHashMap<String, ProductStatistic>() };
		}
		return mTerminatorSummery[pList];
	}
}
