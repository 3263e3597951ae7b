package com.dradaren.pps.dao;

import ch.aliter.jALib.production.I_Stock;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;

import java.io.Serializable;

/**
 * ProductionProcessNode represent a production position (part item or position) and its 
 * necessary production processes to produce this element (or part of).
 * 
 */
public class ProductionProcessNode implements Serializable, Cloneable {

	static final long serialVersionUID = -7879907022100080662L;
	

	// for unique identification of record
	private int     mGroupId;
	
	// production position
	private I_Stock mStock = null;

	
	// draw list representation
	private ADefaultDrawList mDrawList = null;
	
	

	/**
	 * Constructor.
	 */
	private ProductionProcessNode(int groupId) {
		mGroupId = groupId;
	}

	
	/**
	 * Constructor.
	 */
	public ProductionProcessNode(int groupId, I_Stock stock) {
		mGroupId = groupId;
		mStock = stock;
		// get graphical representation based on this stock
		mDrawList = (ADefaultDrawList) mStock.createProductionDrawList();
	}


	public void updateGraphic(ProductionProcess productionProcess) {

		// update draw element of the draw list
		if (mDrawList != null) {
			mDrawList.updateElement(productionProcess);
		}
	}
	

	public ProductionProcess updateProductionProcess(I_GraphicElement graphicElement) {
		
		return (ProductionProcess) mStock.updateProductionProcess(graphicElement);
	}
	
	
	public void addProductionProcess(ProductionProcess productionProcess) {
		
		mStock.addProductionProcess(productionProcess);
	}
	

	public void removeProductionProcess(Object productionProcess) {
		
		mStock.removeProductionProcess(productionProcess);
	}

	
	/**
	 * @return the mGroupId
	 */
	public int getGroupId() {
		return mGroupId;
	}

	/**
	 * @param groupId the mGroupId to set
	 */
	public void setGroupId(int groupId) {
		this.mGroupId = groupId;
	}

	
	/**
	 * Returns F-E-number string.
	 */
	public String getFeNumber() {
		return mStock.getFeNumberString();
	}
	
	/**
	 * Set Extra part of fe number.
	 * @param useChar
	 */
	public void setFeNumberExtra(String useChar) {
		mStock.setFeNumberExtra(useChar);
	}
	
	
	/**
	 * @param stock the mStock to set
	 */
	public void setStock(I_Stock stock) {
		this.mStock = stock;
	}

	
	/**
	 * @return the mStock
	 */
	public I_Stock getStock() {
		return mStock;
	}
	

	/**
	 * @return the mDrawList
	 */
	public ADefaultDrawList getDrawList() {
		return mDrawList;
	}
	
	/**
	 * @param drawList the mDrawList to set
	 */
	public void setDrawList(ADefaultDrawList drawList) {
		this.mDrawList = drawList;
	}


	@Override
	public String toString() {
		return mStock.getFeNumberString();
	}
	
	
	@Override
	public Object clone() {

		// The stock is cloned, and the new node reuses the clone's existing production draw list
		// instead of creating a new one.
		I_Stock newStock = (I_Stock) mStock.clone();
		
		// create a new 'master' node
		ProductionProcessNode newNode = new ProductionProcessNode(mGroupId);
		
		newNode.setStock(newStock);
		
		newNode.setDrawList((ADefaultDrawList) newStock.getProductionDrawList());
		
		return newNode;
	}

	
	
	
}
