package com.dradaren.ironList.elistdb;

import ch.aliter.jALib.ATextResource;
import ch.mbh.eList.database.EListDB;
import ch.mbh.eList.gui.AProductButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The products of one type of the catalog (e.g. all BCW fittings, all S500 steels), with the
 * values of the type: display order, category, art, steel qualities, whether its prices may be
 * edited, and the header keys of its catalog table.
 * <p>
 * Fittings are stored twice, once with the key "tb" (begin) and once with "te" (end);
 * getTerminator finds one by key and diameter. Groups are ordered by their display order. A group
 * shown as a button in the fittings or accessories dialog knows its button, which it enables for
 * the diameters it holds.
 */
public class AProductGroup implements Iterable<AProduct>, Comparable<AProductGroup>, Serializable {

	/**
	 * Changing this value makes previously serialized groups unreadable.
	 */
	static final long serialVersionUID = 2790476431553306718L;

	private final List<AProduct> mProducts = new ArrayList<AProduct>();
	private String mType = "";
	private int mDisplayOrder = 0;
	private int mCategory = 0;
	private int mArt = 0;
	private int mSteelQualities = 0;
	private boolean mPriceEditable = false;
	private String[] mTableHeader = null;
	/**
	 * Transient: after deserialization this is null, so the button methods below do nothing until
	 * setProductButton is called again.
	 */
	private transient AProductButton mProductButton = null;

	public AProductGroup() {
	}

	// ---- products

	/** Adds a product (an AProduct) to the group. */
	public void add(Object pProduct) {
		// Anything that is not an AProduct throws ClassCastException and is not added.
		mProducts.add((AProduct) pProduct);
	}

	public AProduct get(int pIndex) {
		return mProducts.get(pIndex);
	}

	public int size() {
		return mProducts.size();
	}

	public Iterator<AProduct> iterator() {
		return mProducts.iterator();
	}

	/** The first product of diameter pD, null if there is none. */
	public AProduct getProduct(int pD) {
		// The key is ignored, so with fittings stored as both "tb" and "te" this returns whichever
		// comes first in insertion order.
		for (AProduct product : mProducts) {
			if (product.getD() == pD) {
				return product;
			}
		}
		return null;
	}

	/** The first product of diameter pD or, if pWithSecondaryDiameter, of second diameter pD. */
	public AProduct getProduct(int pD, boolean pWithSecondaryDiameter) {
		for (AProduct product : mProducts) {
			// The first product in list order that matches either diameter wins; a D2 match can
			// come before a later D match.
			if (product.getD() == pD || (pWithSecondaryDiameter && product.getD2() == pD)) {
				return product;
			}
		}
		return null;
	}

	/** The fitting with key pKey ("tb", "te") and diameter pD, null if there is none. */
	public AProduct getTerminator(String pKey, int pD) {
		for (AProduct product : mProducts) {
			// pKey must not be null; a product with a null key simply never matches.
			if (product.getD() == pD && pKey.equals(product.getKey())) {
				return product;
			}
		}
		return null;
	}

	/** The fitting with key pKey, diameter pD and second diameter pD2, null if there is none. */
	public AProduct getTerminator(String pKey, int pD, int pD2) {
		for (AProduct product : mProducts) {
			if (product.getD() == pD && product.getD2() == pD2 && pKey.equals(product.getKey())) {
				return product;
			}
		}
		return null;
	}

	/**
	 * All fittings with key pKey for a steel of diameter pD: of diameter pD or, if
	 * pWithSecondaryDiameter, of second diameter pD.
	 */
	public AProduct[] getTerminatorList(String pKey, int pD, boolean pWithSecondaryDiameter) {
		List<AProduct> list = new ArrayList<AProduct>();
		for (AProduct product : mProducts) {
			if (pKey.equals(product.getKey())
				&& (product.getD() == pD || (pWithSecondaryDiameter && product.getD2() == pD))) {
				list.add(product);
			}
		}
		// Returns an empty array, never null, when nothing matches.
		return list.toArray(new AProduct[0]);
	}

	// ---- values of the type

	public String getType() {
		return mType;
	}

	public void setType(String pType) {
		mType = pType;
	}

	public void setDisplayOrder(int pDisplayOrder) {
		mDisplayOrder = pDisplayOrder;
	}

	public int getCategory() {
		return mCategory;
	}

	public void setCategory(int pCategory) {
		mCategory = pCategory;
	}

	public int getArt() {
		return mArt;
	}

	public void setArt(int pArt) {
		mArt = pArt;
	}

	public void setSteelQualities(int pSteelQualities) {
		mSteelQualities = pSteelQualities;
	}

	public void setPriceEditable(boolean pPriceEditable) {
		mPriceEditable = pPriceEditable;
	}

	public void setTableHeader(String[] pTableHeader) {
		mTableHeader = pTableHeader;
	}

	/** The date from which the prices are valid: the version of the catalog. */
	public String getVPDateFrom() {
		// The same value for every group.
		return EListDB.getVersion();
	}

	/** The short name of the type on buttons. */
	public String getButtonText() {
		return ATextResource.getText("PRODUCT_NAME_" + mType + "_BUTTON_TEXT");
	}

	// ---- button

	public void setProductButton(AProductButton pProductButton) {
		mProductButton = pProductButton;
	}

	/** Enables the button when the group holds a product of the steel's diameter. */
	public void setProductButtonEnabled(ASteel pSteel) {
		if (mProductButton != null) {
			// pSteel must not be null; the button is disabled when no product has that diameter.
			mProductButton.setEnabled(getProduct(pSteel.getD()) != null);
		}
	}

	/** Enables the button when the group holds a product of the steel's diameter as first or second diameter. */
	public void setProductButtonEnabledWithSecondaryDiameter(ASteel pSteel) {
		if (mProductButton != null) {
			mProductButton.setEnabled(getProduct(pSteel.getD(), true) != null);
		}
	}

	/** Sets the tool tip of the button: the name of the type. */
	public void setProductButtonTooltipText() {
		if (mProductButton != null) {
			mProductButton.setToolTipText(ATextResource.getText("PRODUCT_TYPE_" + mType));
		}
	}

	public int compareTo(AProductGroup pOther) {
		// Display order first; the type breaks ties so equal orders still sort deterministically.
		// Integer.compare avoids the overflow of subtracting. A null type throws here.
		int result = Integer.compare(mDisplayOrder, pOther.mDisplayOrder);
		return result != 0 ? result : mType.compareTo(pOther.mType);
	}

	@Override
	public String toString() {
		return "PRODUCT_NAME_" + mType;
	}
}
