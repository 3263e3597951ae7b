// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.project.dao;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import ch.aliter.jALib.ATextResource;

/**
 * The data of a project that all programs share: name, building part, numbers, dates, where it
 * is stored. The programs' projects extend it and are saved with Java serialization.
 */
public class ADefaultProject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Text key of the name shown while a project has neither name nor building part. */
	private static final String DEFAULT_PROJECT_NAME_KEY = "DEFAULT_PROJECT_NAME";

	private String mProjectName = "";
	private String mBuildingPart = "";
	private String mProjectNumber = "";
	private String mPlanNumber = "";
	private String mListNumber = "";
	private String mDeliveryDate = "";
	/** Creation date, dd.MM.yyyy. */
	private String mDate = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
	private String mExpert = "";
	private String mProjectPath = "";
	private File mEffectiveFile = null;
	private int mNumberOfExpectedPositions = 0;
	private long mProjectId = 0;
	/** Extension of the project file, e.g. ".qpt". */
	private String mFileExtension = "";
	private String mProgramName = "";
	private boolean mProjectManagerActive = false;
	/** Which fields the project data dialog shows. */
	private boolean mProjectNumberVisible = true;
	private boolean mPlanNumberVisible = true;
	private boolean mListNumberVisible = true;
	private boolean mNumberOfListsVisible = true;
	private boolean mDeliveryDateVisible = true;
	private boolean mBuildingPartVisible = true;
	/** Objects a program stores with the project, by key; the values must be serializable. */
	private HashMap<String, Object> mObjectPool = new HashMap<String, Object>();
	private transient boolean mProjectChanged = false;

	public String getProjectName() {
		return mProjectName;
	}

	public void setProjectName(String pProjectName) {
		mProjectName = pProjectName;
	}

	public String getBuildingPart() {
		return mBuildingPart;
	}

	public void setBuildingPart(String pBuildingPart) {
		mBuildingPart = pBuildingPart;
	}

	public String getProjectNumber() {
		return mProjectNumber;
	}

	public void setProjectNumber(String pProjectNumber) {
		mProjectNumber = pProjectNumber;
	}

	public String getPlanNumber() {
		return mPlanNumber;
	}

	public void setPlanNumber(String pPlanNumber) {
		mPlanNumber = pPlanNumber;
	}

	public String getListNumber() {
		return mListNumber;
	}

	public void setListNumber(String pListNumber) {
		mListNumber = pListNumber;
	}

	public String getDeliveryDate() {
		return mDeliveryDate;
	}

	public void setDeliveryDate(String pDeliveryDate) {
		mDeliveryDate = pDeliveryDate;
	}

	/** The date the project was created, dd.MM.yyyy. */
	public String getDate() {
		return mDate;
	}

	/** The person in charge of the project. */
	public String getExpert() {
		return mExpert;
	}

	public void setExpert(String pExpert) {
		mExpert = pExpert;
	}

	/** The folder of the project file. */
	public String getProjectPath() {
		return mProjectPath;
	}

	public void setProjectPath(String pProjectPath) {
		mProjectPath = pProjectPath;
	}

	/** The file the project was loaded from or saved to, null for a new project. */
	public File getEffectiveFile() {
		return mEffectiveFile;
	}

	public void setEffectiveFile(File pEffectiveFile) {
		mEffectiveFile = pEffectiveFile;
	}

	public int getNumberOfExpectedPositions() {
		return mNumberOfExpectedPositions;
	}

	public void setNumberOfExpectedPositions(int pNumberOfExpectedPositions) {
		mNumberOfExpectedPositions = pNumberOfExpectedPositions;
	}

	/** The number of the project in the project manager of the programs. */
	public long getProjectId() {
		return mProjectId;
	}

	public void setProjectId(long pProjectId) {
		mProjectId = pProjectId;
	}

	public String getFileExtension() {
		return mFileExtension;
	}

	public void setFileExtension(String pFileExtension) {
		mFileExtension = pFileExtension;
	}

	/** Name of the program that works with the project. */
	public String getProgramName() {
		return mProgramName;
	}

	public void setProgramName(String pProgramName) {
		mProgramName = pProgramName;
	}

	/** True when the project is handled by the project manager of the programs. */
	public boolean isProjectManagerActive() {
		return mProjectManagerActive;
	}

	public void setProjectManagerActive(boolean pProjectManagerActive) {
		mProjectManagerActive = pProjectManagerActive;
	}

	// which fields of the project the project data dialog shows

	public boolean isProjectNumberVisible() {
		return mProjectNumberVisible;
	}

	public void setProjectNumberVisible(boolean pVisible) {
		mProjectNumberVisible = pVisible;
	}

	public boolean isPlanNumberVisible() {
		return mPlanNumberVisible;
	}

	public void setPlanNumberVisible(boolean pVisible) {
		mPlanNumberVisible = pVisible;
	}

	public boolean isListNumberVisible() {
		return mListNumberVisible;
	}

	public void setListNumberVisible(boolean pVisible) {
		mListNumberVisible = pVisible;
	}

	public boolean isNumberOfListsVisible() {
		return mNumberOfListsVisible;
	}

	public void setNumberOfListsVisible(boolean pVisible) {
		mNumberOfListsVisible = pVisible;
	}

	public boolean isDeliveryDateVisible() {
		return mDeliveryDateVisible;
	}

	public void setDeliveryDateVisible(boolean pVisible) {
		mDeliveryDateVisible = pVisible;
	}

	public boolean isBuildingPartVisible() {
		return mBuildingPartVisible;
	}

	public void setBuildingPartVisible(boolean pVisible) {
		mBuildingPartVisible = pVisible;
	}

	/** True when the project was changed since it was loaded or saved. */
	public boolean isProjectChanged() {
		return mProjectChanged;
	}

	public void setProjectChanged(boolean pProjectChanged) {
		mProjectChanged = pProjectChanged;
	}

	/** Stores an object with the project. */
	public void putObjectToPool(String pKey, Object pObject) {
		mObjectPool.put(pKey, pObject);
	}

	/** An object stored with the project, null if there is none for the key. */
	public Object getObjectFromPool(String pKey) {
		return mObjectPool.get(pKey);
	}

	/**
	 * The project's name as shown and used for file names: name and building part joined by "-"
	 * (only the one that is set when the other is empty), or the text of DEFAULT_PROJECT_NAME when
	 * both are empty.
	 */
	@Override
	public String toString() {
		boolean hasName = mProjectName != null && mProjectName.length() > 0;
		boolean hasPart = mBuildingPart != null && mBuildingPart.length() > 0;
		if (hasName && hasPart) {
			return mProjectName + "-" + mBuildingPart;
		}
		if (hasName) {
			return mProjectName;
		}
		if (hasPart) {
			return mBuildingPart;
		}
		return ATextResource.getText(DEFAULT_PROJECT_NAME_KEY);
	}
}
