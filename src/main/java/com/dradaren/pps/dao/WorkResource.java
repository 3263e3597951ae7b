package com.dradaren.pps.dao;

import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * WorkResource holds intformation about a work resource.
 * 
 */
public class WorkResource implements Serializable {

	static final long serialVersionUID = -7879907022100080662L;
	
	private String  mWorkItemType;
	private int     mPerformId;
	private String  mDescription;
	
	private boolean mIsExternalService;


	/**
	 * @param workItemType
	 * @param performId
	 * @param description
	 * @param isExternalService
	 */
	public WorkResource(String workItemType, int performId, String description, boolean isExternalService) {
		
		// store resources
		mWorkItemType = workItemType;
		mPerformId = performId;
		mDescription = description;
		
		mIsExternalService = isExternalService;
	}

	/**
	 * @param workResourceList list the read work resources are added to
	 * @param dataString tab separated data record
	 * 
	 * @return workItemType
	 */
	public static String loadWorkResourceList(Vector<WorkResource> workResourceList, String dataString) {
		StringTokenizer stringTokenizer;
		String workItemType = null;
		int performId;
		String description;
		boolean isExternalService;
		WorkResource workResource;
		
		int es; // is external service
		
		stringTokenizer = new StringTokenizer(dataString, "\t");
		// An empty string adds nothing and returns null.
		if (stringTokenizer.hasMoreTokens()) {
			
			// 0. read work item type
			workItemType = stringTokenizer.nextToken();
			
			while (stringTokenizer.hasMoreTokens()) {
				
			// 1. read perform id
			performId = Integer.parseInt(stringTokenizer.nextToken());
			
			// 2. read description
			description = stringTokenizer.nextToken();
			
			// 3. read external service flag
			es = Integer.parseInt(stringTokenizer.nextToken());
			// Any nonzero flag value counts as an external service, not only 1.
			isExternalService = (es != 0 ? true : false);
			
			// 4. create work resource
			workResource = new WorkResource(workItemType, performId, description, isExternalService);
			workResourceList.add(workResource);
			
			}
		}
		// return work item type (first token of the data record)
		return workItemType;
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
	 * @return the mPerformId
	 */
	public int getPerformId() {
		return mPerformId;
	}
	/**
	 * @param performId the mPerformId to set
	 */
	public void setPerformId(int performId) {
		this.mPerformId = performId;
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
	 * @return the mIsExternalService
	 */
	public boolean isExternalService() {
		return mIsExternalService;
	}
	/**
	 * @param isExternalService the mIsExternalService to set
	 */
	public void setExternalService(boolean isExternalService) {
		this.mIsExternalService = isExternalService;
	}

	@Override
	public String toString() {
		return mDescription;
	}


}
