/*
 * Snapshots the stock data of a production process node (fe number, position name, product type,
 * count) and hands out successive lowercase letters as fe number extras. The letter counter lives
 * in this object, so each group node gives each letter once, in alphabet order.
 */
package com.dradaren.pps.dao;

import ch.aliter.jALib.production.I_Stock;
import ch.aliter.jALib.project.dao.I_DefaultProjectNode;

import java.io.Serializable;

/**
 * ProductionProcessGroupNode 
 * 
 */
public class ProductionProcessGroupNode implements Serializable {

	static final long serialVersionUID = -7879907022100080662L;
	
	/**
	 * Pool of extra letters read in order by getNextFeNumberExtra; its length of 26 caps how many
	 * extras one node can give.
	 */
	private static final String FE_EXTRA = "abcdefghijklmnopqrstuvwxyz";
 	
	private String mFeNumber;
	private String mPositionName;
	private String mProductType;
	private int mProductCount;

	/**
	 * Index of the next letter in FE_EXTRA; starts at 0 and is never reset.
	 */
	private int mNextIndexFeNumberExtra = 0;
		

	public ProductionProcessGroupNode(ProductionProcessNode productionProcessNode) {
		I_Stock stock = productionProcessNode.getStock();
		
		I_DefaultProjectNode pjsNode = stock.getDefaultProjectNode();
		
		mFeNumber = stock.getFeNumberString();
		mPositionName = pjsNode.getPositionName();
		mProductType = stock.getType();
		mProductCount = (int) stock.getAmount();
	}
	

	public String getFeNumber() {
		return mFeNumber;
	}
	public void setFeNumber(String feNumber) {
		mFeNumber = feNumber;
	}
	public String getPositionName() {
		return mPositionName;
	}
	public void setPositionName(String positionName) {
		 mPositionName = positionName;
	}
	public String getProductType() {
		return mProductType;
	}
	public void setProductType(String productType) {
		mProductType = productType;
	}
	public int getProductCount() {
		return mProductCount;
	}
	public void setProductCount(int productCount) {
		mProductCount = productCount;
	}

	
	/**
	 * Reads the current letter, then advances: first call gives "a", second "b"; the 27th call
	 * makes charAt throw StringIndexOutOfBoundsException.
	 */
	public String getNextFeNumberExtra() {
		char feExtra;
		
		feExtra = FE_EXTRA.charAt(mNextIndexFeNumberExtra);
		
		mNextIndexFeNumberExtra++;
		
		return String.valueOf(feExtra);
	}
	
	@Override
	public String toString() {
		return mFeNumber;
	}
	
}
