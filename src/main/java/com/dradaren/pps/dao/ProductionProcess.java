package com.dradaren.pps.dao;

import ch.aliter.jALib.ATrace;

import com.dradaren.pps.gui.ProcessTablePane;

import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * ProductionProcess 
 * 
 */
public class ProductionProcess implements Serializable, Comparable<ProductionProcess>, Cloneable {

	static final long serialVersionUID = -7879907022100080662L;
	

	// for unique identification of record
	private boolean mMasterRecord = false;
	private int     mGroupId;
	private ProductionProcess mMasterProductionProcess;
	
	private long    mProductionProcessId;
	
	// attributes
	private String mFeNumber;
	private String mDescription;
	private int     mCount;
	private int     mLength;
	
	private int mDiameter;
	private int mWidth;
	private int mHeight;
	private String mResourceOrderNumber = ""; // empty string by default
	private String mResourceDeliveryDate = ""; // empty string by default
	private String mWorkItemType;
	private long mPerformId;
	private long mProduceId;
	private WorkResource mWorkResource = null;
	private Vector<WorkResource> mWorkResourceList = null;
	
	private boolean mDeleted;
	
	// old column values
	private String mFeNumberOld;
	private int     mCountOld;
	private int     mLengthOld;
	
	private int mDiameterOld;
	private int mWidthOld;
	private int mHeightOld;
	private String mResourceOrderNumberOld = "";
	private String mResourceDeliveryDateOld = "";
	
	private WorkResource mWorkResourceOld = null;
	
	
	/**
	 * Fill values from loaded data.
	 * 
	 * @param lightResponse tab separated data record
	 */
	public ProductionProcess(String lightResponse) throws Exception {
		StringTokenizer stringTokenizer;
		
		stringTokenizer = new StringTokenizer(lightResponse, "\t");
		// An empty record leaves every field at its default value but still marks the object as
		// master. A record with fewer than eleven fields throws NoSuchElementException, and a
		// non-numeric id or dimension throws NumberFormatException.
		if (stringTokenizer.hasMoreTokens()) {
			mWorkItemType = stringTokenizer.nextToken(); 				// 0
			mPerformId = Long.parseLong(stringTokenizer.nextToken()); 	// 1
			mProduceId = Long.parseLong(stringTokenizer.nextToken()); 	// 2
			mFeNumber = stringTokenizer.nextToken(); 					// 3
			mProductionProcessId = Long.parseLong(stringTokenizer.nextToken()); // 4
			mDescription = stringTokenizer.nextToken();					// 5
			mCount = Integer.parseInt(stringTokenizer.nextToken());		// 6
			mLength = Integer.parseInt(stringTokenizer.nextToken());	// 7
			mDiameter = Integer.parseInt(stringTokenizer.nextToken());	// 8
			mWidth = Integer.parseInt(stringTokenizer.nextToken());		// 9
			mHeight = Integer.parseInt(stringTokenizer.nextToken());	// 10
			
			// old values
			mFeNumberOld = mFeNumber;
			mCountOld = mCount;
			mLengthOld  = mLength;
			mDiameterOld  = mDiameter;
			mWidthOld  = mWidth;
			mHeightOld  = mHeight;
		}
		
		// master production process for unique identification of record
		mMasterRecord = true; 
	}
	
	
	/**
	 * Builds a non-master record from explicit values. No old values are captured, so undo resets
	 * every field to its default (null, 0 or an empty string).
	 */
	public ProductionProcess(
			int groupId,
			ProductionProcess masterProductionProcess, 
			String feNumber, 
			String description, 
			int count, 
			int length,
			int diameter,
			int width,
			int height,
			String resourceOrderNumber,
			String resourceDeliveryDate,
			String workItemType,
			long performId,
			long produceId,
			WorkResource workResource,
			Vector<WorkResource> workResourceList) {
		
		// store data
		mGroupId = groupId;
		mMasterProductionProcess = masterProductionProcess;
		mFeNumber = feNumber;
		mDescription = description;
		mCount = count;
		mLength = length;
		
		mDiameter = diameter;
		mWidth = width; 
		mHeight = height;
		mResourceOrderNumber = resourceOrderNumber;
		mResourceDeliveryDate = resourceDeliveryDate;
		mWorkItemType = workItemType;
		mPerformId = performId;
		mProduceId = produceId;
		mWorkResource = workResource;
		mWorkResourceList = workResourceList;
		

	}

	
	/**
	 * get data of ProductionProcess as array for displaying a table row.
	 * 
	 * @return array with data
	 */
	public Object[] getTableRow() {
		int col = 0;
		// create header array
		Object[] tableRow = new Object[ProcessTablePane.TABLE_HEADER.length];
		// insert data
		tableRow[col++] = mFeNumber;
		tableRow[col++] = mDescription;
		tableRow[col++] = new Integer(mCount);
		tableRow[col++] = new Integer(mLength);
		// The row holds the record itself, so a renderer or editor for this column can reach the
		// whole object.
		tableRow[col++] = this;
		tableRow[col++] = mWorkResource;
		return tableRow;
	}
	
	
	/**
	 * Recovers the old values.
	 */
	public void undo() {
		mFeNumber = mFeNumberOld;
		mCount = mCountOld;
		mLength  = mLengthOld;
		
		mDiameter  = mDiameterOld;
		mWidth  = mWidthOld;
		mHeight  = mHeightOld;
		mResourceOrderNumber = mResourceOrderNumberOld;
		mResourceDeliveryDate = mResourceDeliveryDateOld;
		mWorkResource = mWorkResourceOld;
		
		mDeleted = false;
	}

	
	/**
	 * @return the mMasterRecord
	 */
	public boolean isMasterRecord() {
		return mMasterRecord;
	}

	/**
	 * @param pMasterRecord the mMasterRecord to set
	 */
	public void setMasterRecord(boolean pMasterRecord) {
		this.mMasterRecord = pMasterRecord;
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
	 * Records are grouped by their fe number.
	 */
	public String getGroupKey() {
		return mFeNumber;
	}

	/**
	 * @return the mProductionProcessId
	 */
	public long getProductionProcessId() {
		return mProductionProcessId;
	}

	/**
	 * @param productionProcessId the mProductionProcessId to set
	 */
	public void setProductionProcessId(int productionProcessId) {
		this.mProductionProcessId = productionProcessId;
	}
	
	
	/**
	 * @return the id of the master production process, or the own id if there is no master
	 */
	public long getMasterProductionProcessId() {
		if (mMasterProductionProcess != null) {
			return mMasterProductionProcess.getProductionProcessId();
		} else {
			return mProductionProcessId;
		}
	}
	
	
	
	/**
	 * @return the mMasterProductionProcess
	 */
	public ProductionProcess getMasterProductionProcess() {
		return mMasterProductionProcess;
	}

	/**
	 * @param masterProductionProcess the mMasterProductionProcess to set
	 */
	public void setMasterProductionProcess(ProductionProcess masterProductionProcess) {
		this.mMasterProductionProcess = masterProductionProcess;
	}

	/**
	 * @return the mCount
	 */
	public int getCount() {
		return mCount;
	}

	/**
	 * @param count the mCount to set
	 */
	public void setCount(int count) {
		this.mCount = count;
	}

	/**
	 * @return the mDescription
	 */
	public String getDescription() {
		return mDescription;
	}

	/**
	 * @param description the mDescription to set
	 */
	public void setDescription(String description) {
		this.mDescription = description;
	}

	
	/**
	 * @return the mDiameter
	 */
	public int getDiameter() {
		return mDiameter;
	}


	/**
	 * @param diameter the mDiameter to set
	 */
	public void setDiameter(int diameter) {
		this.mDiameter = diameter;
	}


	/**
	 * @return the mFeNumber
	 */
	public String getFeNumber() {
		return mFeNumber;
	}

	/**
	 * @param feNumber the mFeNumber to set
	 */
	public void setFeNumber(String feNumber) {
		this.mFeNumber = feNumber;
	}

	
	/**
	 * @return the mHeight
	 */
	public int getHeight() {
		return mHeight;
	}


	/**
	 * @param height the mHeight to set
	 */
	public void setHeight(int height) {
		this.mHeight = height;
	}


	/**
	 * @return the mResourceDeliveryDate
	 */
	public String getResourceDeliveryDate() {
		return mResourceDeliveryDate;
	}


	/**
	 * @param resourveDeliveryDate the mResourceDeliveryDate to set
	 */
	public void setResourceDeliveryDate(String resourveDeliveryDate) {
		this.mResourceDeliveryDate = resourveDeliveryDate;
	}


	/**
	 * @return the mResourceOrderNumber
	 */
	public String getResourceOrderNumber() {
		return mResourceOrderNumber;
	}


	/**
	 * @param resourceOrderNumber the mResourceOrderNumber to set
	 */
	public void setResourceOrderNumber(String resourceOrderNumber) {
		this.mResourceOrderNumber = resourceOrderNumber;
	}


	/**
	 * @return the mLength
	 */
	public int getLength() {
		return mLength;
	}

	/**
	 * @param length the mLength to set
	 */
	public void setLength(int length) {
		this.mLength = length;
	}


	/**
	 * @return the mPerformId
	 */
	public long getPerformId() {
		return mPerformId;
	}


	/**
	 * @param performId the mPerformId to set
	 */
	public void setPerformId(int performId) {
		this.mPerformId = performId;
	}


	/**
	 * @return the mProduceId
	 */
	public long getProduceId() {
		return mProduceId;
	}


	/**
	 * @param produceId the mProduceId to set
	 */
	public void setProduceId(int produceId) {
		this.mProduceId = produceId;
	}


	/**
	 * @return the mWidth
	 */
	public int getWidth() {
		return mWidth;
	}


	/**
	 * @param width the mWidth to set
	 */
	public void setWidth(int width) {
		this.mWidth = width;
	}


	/**
	 * @return the mWorkItemType
	 */
	public String getWorkItemType() {
		return mWorkItemType;
	}


	/**
	 * @param workItemType the mWorkItemType to set
	 */
	public void setWorkItemType(String workItemType) {
		this.mWorkItemType = workItemType;
	}
	

	/**
	 * @return the mWorkResourceList
	 */
	public Vector<WorkResource> getWorkResourceList() {
		return mWorkResourceList;
	}


	/**
	 * @param resourceList the mWorkResourceList to set
	 */
	public void setWorkResourceList(Vector<WorkResource> resourceList) {
		this.mWorkResourceList = resourceList;
	}


	/**
	 * @return the mWorkResource
	 */
	public WorkResource getWorkResource() {
		return mWorkResource;
	}


	/**
	 * @param resource the mWorkResource to set
	 */
	public void setWorkResource(WorkResource resource) {
		this.mWorkResource = resource;
	}
	

	
	/**
	 * @return the mCountOld
	 */
	public int getCountOld() {
		return mCountOld;
	}

	/**
	 * @param countOld the mCountOld to set
	 */
	public void setCountOld(int countOld) {
		this.mCountOld = countOld;
	}

	
	
	/**
	 * @return the mDiameterOld
	 */
	public int getDiameterOld() {
		return mDiameterOld;
	}


	/**
	 * @param diameterOld the mDiameterOld to set
	 */
	public void setDiameterOld(int diameterOld) {
		this.mDiameterOld = diameterOld;
	}


	/**
	 * @return the mHeightOld
	 */
	public int getHeightOld() {
		return mHeightOld;
	}


	/**
	 * @param heightOld the mHeightOld to set
	 */
	public void setHeightOld(int heightOld) {
		this.mHeightOld = heightOld;
	}


	/**
	 * @return the mLengthOld
	 */
	public int getLengthOld() {
		return mLengthOld;
	}

	/**
	 * @param lengthOld the mLengthOld to set
	 */
	public void setLengthOld(int lengthOld) {
		this.mLengthOld = lengthOld;
	}

	/**
	 * @return the mWidthOld
	 */
	public int getWidthOld() {
		return mWidthOld;
	}


	/**
	 * @param widthOld the mWidthOld to set
	 */
	public void setWidthOld(int widthOld) {
		this.mWidthOld = widthOld;
	}


	/**
	 * @return the mResourceDeliveryDateOld
	 */
	public String getResourceDeliveryDateOld() {
		return mResourceDeliveryDateOld;
	}


	/**
	 * @param resourceDeliveryDateOld the mResourceDeliveryDateOld to set
	 */
	public void setResourceDeliveryDateOld(String resourceDeliveryDateOld) {
		this.mResourceDeliveryDateOld = resourceDeliveryDateOld;
	}


	/**
	 * @return the mResourceOrderNumberOld
	 */
	public String getResourceOrderNumberOld() {
		return mResourceOrderNumberOld;
	}


	/**
	 * @param mResourceOrderNumberOld the mResourceOrderNumberOld to set
	 */
	public void setResourceOrderNumberOld(String mResourceOrderNumberOld) {
		this.mResourceOrderNumberOld = mResourceOrderNumberOld;
	}


	/**
	 * @return the mWorkResourceOld
	 */
	public WorkResource getWorkResourceOld() {
		return mWorkResourceOld;
	}


	/**
	 * @param workResourceOld the mWorkResourceOld to set
	 */
	public void setWorkResourceOld(WorkResource workResourceOld) {
		this.mWorkResourceOld = workResourceOld;
	}


	/**
	 * @return the mDeleted
	 */
	public boolean isDeleted() {
		return mDeleted;
	}

	/**
	 * @param isDeleted the mDeleted to set
	 */
	public void setDeleted(boolean isDeleted) {
		this.mDeleted = isDeleted;
	}
	

	@Override
	public int compareTo(ProductionProcess pP) {
		int compare;
		
		// check if same instance 
		if (this == pP) {
			return 0;
		}
		
		// check FeNumber
		compare = this.getFeNumber().compareTo(pP.getFeNumber());
		if (compare != 0) {
			return compare;
		}
		
		// check GroupId
		if (this.getGroupId() < pP.getGroupId()) {
			return -1;
		}
		if (this.getGroupId() > pP.getGroupId()) {
			return 1;
		}

		// check work item type
		compare = this.getWorkItemType().compareTo(pP.getWorkItemType());
		if (compare != 0) {
			return compare;
		}
		
		// check diameter
		if (this.getDiameter() < pP.getDiameter()) {
			return -1;
		}
		if (this.getDiameter() > pP.getDiameter()) {
			return 1;
		}
		
		// check length
		if (this.getLength() < pP.getLength()) {
			return -1;
		}
		if (this.getLength() > pP.getLength()) {
			return 1;
		}
		
		// otherwise distinct instances are ordered by identity hash code
		int thisHash = System.identityHashCode(this);
		int otherHash = System.identityHashCode(pP);
		return thisHash < otherHash ? -1 : (thisHash > otherHash ? 1 : 0);
	}

	
	
	@Override
	public String toString() {
		String string = mCount + " x ";
		
		// name of resource (or description)
		if (mWorkResource != null) {
			string += mWorkResource.getDescription();
		} else {
			string += mDescription;
		}
		
		// diameter (if reported)
		if (mDiameter > 0) {
			// Diameter and size parts are left out when they are zero. For example, count 3,
			// description "Bar", diameter 12 and length 500 give "3 x Bar, ø12, L=500".
			string += ", " + "\u00F8" + mDiameter;
		}
		
		// width and heigth (if reported)
		if (mWidth > 0 || mHeight > 0) {
			string += ", " + mWidth + " x " + mHeight;
		}
		
		// length
		string += ", L=" + mLength;

		return string;
	}

	
	@Override
	public Object clone() {
		try {
			ProductionProcess pp = (ProductionProcess) super.clone();
			// keep an existing master production process,
			// otherwise use this as master production process for the group
			if (mMasterProductionProcess != null) {
				pp.setMasterProductionProcess(mMasterProductionProcess);
			} else {
				// Clones of a record without a master point back at it, so all copies of one
				// record report its id through getMasterProductionProcessId.
				pp.setMasterProductionProcess(this);
			}
			// unset production process id
			pp.mProductionProcessId = 0;
			return pp;
		} catch (CloneNotSupportedException cnsex) {
			// This class implements Cloneable, so this branch cannot run. If it ever did, callers
			// would receive null.
			cnsex.printStackTrace();
			ATrace.showErrorLog();
			// should never happen
			return null;
		}
	}

}
