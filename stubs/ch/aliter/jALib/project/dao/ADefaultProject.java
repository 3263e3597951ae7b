// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.project.dao;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.coding.CodeManager;
import ch.aliter.jALib.properties.dao.ALibProperties;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

import static ch.aliter.jALib.project.util.ALibProjectKeys.*;

/**
 * The data of a project that all programs share: name, building part, numbers, dates, expert,
 * engineer, where it is stored. The programs' projects extend it; the project is the root of the
 * project tree and is saved with it (Java serialization, see AProjectDatabase).
 * <p>
 * <b>Name and file.</b> {@link #toString()} joins the values of the file name parts (text keys of
 * the project fields, by default {@code ALibProjectKeys.LABEL_PROJECT_NAME} and
 * {@code ALibProjectKeys.LABEL_ORDER_BUILDING_PART}) with "-"; the programs' getFileName build the
 * project file from the project path and toString. {@link #getEffectiveFile()} is the file the
 * project was loaded from or saved to (null for a new project).
 * <p>
 * <b>Project data dialog.</b> {@link #getProjectDataPane()} is the panel with the common fields
 * (the *Visible flags choose which ones) and the components the subclass adds in
 * {@link #initProjectDialogComponents()}. {@link #openProjectDataDialog()} shows it: the common
 * fields are filled, then the subclass' {@link #setFields()}; OK takes the common fields back and
 * calls {@link #getFields()}.
 * <p>
 * <b>Code.</b> {@link #addCode()} writes the project block ('-') into the code of the CodeManager
 * (tags '#' program, '0' name, '1' building part, '2' project number, '3' list number, '4' plan
 * number, '5' delivery date, '6' date, '7' expert, '8' expected positions);
 * {@link #parseCode(StringTokenizer)} reads it back.
 */
public abstract class ADefaultProject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Format of the dates (creation date, delivery date). */
	private static final String DATE_PATTERN = "dd.MM.yyyy";

	private static final String TITLE_PROJECT_DATA_KEY = "TITLE_PROJECT_DATA";
	private static final String TITLE_SAVE_PROJECT_KEY = "TITLE_SAVE_PROJECT";
	private static final String QUESTION_OVERWRITE_FILE_KEY = "QUESTION_OVERWRITE_FILE";
	private static final String ERROR_PROJECT_NUMBER_KEY = "ERROR_NO_PROJECT_NUMBER";
	private static final String ERROR_DELIVERY_DATE_KEY = "ERROR_NO_DELIVERY_DATE";
	private static final String ERROR_TITLE_KEY = "ERROR_TITLE";
	/** Text of the name of a project whose name fields are empty. */
	private static final String DEFAULT_PROJECT_NAME_KEY = "DEFAULT_PROJECT_NAME";

	/** The fields of the project data dialog, by label key, in the order shown. */
	private static final String[] FIELD_KEYS = { LABEL_PROJECT_NAME, LABEL_ORDER_BUILDING_PART, LABEL_PROJECT_NUMBER,
		LABEL_PLAN_NUMBER, LABEL_LIST_NUMBER, LABEL_DELIVERY_DATE, LABEL_EXPERT, LABEL_PROJECT_DATE };

	private String mProjectName = "";
	private String mBuildingPart = "";
	private String mProjectNumber = "";
	private String mPlanNumber = "";
	private String mListNumber = "";
	private String mDeliveryDate = "";
	/** Creation date, dd.MM.yyyy. */
	private String mDate = new SimpleDateFormat(DATE_PATTERN).format(new Date());
	private String mExpert = "";
	private AAddress mExternEngineer = null;
	private String mProjectPath = "";
	private File mEffectiveFile = null;
	private int mNumberOfExpectedPositions = 0;
	private long mProjectId = 0;
	/** Extension of the project file, e.g. ".qpt". */
	private String mFileExtension = "";
	private String mProgramName = "";
	private boolean mProjectManagerActive = false;
	/** Text keys of the fields whose values make the project's name (toString). */
	private ArrayList<String> mFilenameParts =
		new ArrayList<String>(Arrays.asList(LABEL_PROJECT_NAME, LABEL_ORDER_BUILDING_PART));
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
	/** The code images (QR codes) of the project made for the last print out. */
	private transient Image[] mCodeImages = null;

	/** Parent of the project's dialogs (null: the program's frame). */
	private transient Frame mFrame = null;
	private transient JPanel mProjectDataPane = null;
	private transient HashMap<String, JLabel> mLabels = null;
	private transient HashMap<String, JTextField> mFields = null;

	/**
	 * A new project of the program: project path, program name and expert come from the
	 * properties, the file extension from ALibGlobals.
	 */
	public ADefaultProject(ALibPropertiesDAO pProperties) {
		if (pProperties != null) {
			mProjectPath = pProperties.getProjectPath();
			mProgramName = pProperties.getProgramName();
			if (pProperties instanceof ALibProperties) {
				String expert = ((ALibProperties) pProperties).getExpert();
				mExpert = expert == null ? "" : expert;
			}
		}
		mFileExtension = ALibGlobals.getFileExtension();
	}

	/**
	 * A new project in the given folder whose name is made of the given parts (text keys of the
	 * project fields, see the class comment; null keeps the default).
	 */
	public ADefaultProject(String pProjectPath, ArrayList<String> pFilenameParts) {
		mProjectPath = pProjectPath == null ? "" : pProjectPath;
		setFilenameParts(pFilenameParts);
		mFileExtension = ALibGlobals.getFileExtension();
	}

	// ---- hooks of the programs' projects

	/**
	 * Adds the program's own components to the project data pane (called once, while
	 * {@link #getProjectDataPane()} is built; the pane has a GridBagLayout with the common fields
	 * in the rows from 0).
	 */
	protected abstract void initProjectDialogComponents();

	/** Puts the program's own project data into its dialog components (dialog opens). */
	public abstract void setFields();

	/** Takes the program's own project data from its dialog components (OK pressed). */
	public abstract void getFields();

	/** The full name of the project file: project path, toString() and the file extension. */
	public String getFileName() {
		return getProjectPath() + toString() + getFileExtension();
	}

	/** Translates the labels of the project data pane again (language changed). */
	public void textInit() {
		if (mLabels != null) {
			for (String key : FIELD_KEYS) {
				mLabels.get(key).setText(ATextResource.getText(key));
			}
		}
	}

	// ---- data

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

	/** The delivery date, dd.MM.yyyy. */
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

	/** The address of the external engineer, null if there is none. */
	public AAddress getExternEngineer() {
		return mExternEngineer;
	}

	public void setExternEngineer(AAddress pExternEngineer) {
		mExternEngineer = pExternEngineer;
	}

	/** The folder of the project file (ends with the file separator). */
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

	/** Sets the text keys of the fields that make the project's name (null keeps the current ones). */
	public void setFilenameParts(ArrayList<String> pFilenameParts) {
		if (pFilenameParts != null) {
			mFilenameParts = new ArrayList<String>(pFilenameParts);
		}
	}

	/**
	 * False: the project file is written as a plain serialized file (AProjectDatabase reads
	 * zipped files as well).
	 */
	public boolean saveAsZIP() {
		return false;
	}

	/** The parent window of the project's dialogs. */
	public void setFrame(Frame pFrame) {
		mFrame = pFrame;
	}

	// which fields of the project the project data dialog shows

	public boolean isProjectNumberVisible() {
		return mProjectNumberVisible;
	}

	public void setProjectNumberVisible(boolean pVisible) {
		mProjectNumberVisible = pVisible;
		updateFieldVisibility();
	}

	public boolean isPlanNumberVisible() {
		return mPlanNumberVisible;
	}

	public void setPlanNumberVisible(boolean pVisible) {
		mPlanNumberVisible = pVisible;
		updateFieldVisibility();
	}

	public boolean isListNumberVisible() {
		return mListNumberVisible;
	}

	public void setListNumberVisible(boolean pVisible) {
		mListNumberVisible = pVisible;
		updateFieldVisibility();
	}

	/** The dialog has no field for the number of lists; the flag is kept for the programs. */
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
		updateFieldVisibility();
	}

	public boolean isBuildingPartVisible() {
		return mBuildingPartVisible;
	}

	public void setBuildingPartVisible(boolean pVisible) {
		mBuildingPartVisible = pVisible;
		updateFieldVisibility();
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

	/** The code images (QR codes of the project's data) made for the last print out, null if none. */
	public Image[] getCodeImages() {
		return mCodeImages;
	}

	public void setCodeImages(Image[] pCodeImages) {
		mCodeImages = pCodeImages;
	}

	// ---- checks before output

	/**
	 * True when the project has a project number. Otherwise the user is told and the project data
	 * dialog opens; the result is the state after it.
	 */
	public boolean testProjectNumber() {
		if (!isEmpty(mProjectNumber)) {
			return true;
		}
		showError(ERROR_PROJECT_NUMBER_KEY);
		if (openProjectDataDialog()) {
			setProjectChanged(true);
		}
		return !isEmpty(mProjectNumber);
	}

	/**
	 * True when the project has a delivery date in the form dd.MM.yyyy. Otherwise the user is told
	 * and the project data dialog opens; the result is the state after it.
	 */
	public boolean testDeliveryDate() {
		if (isDate(mDeliveryDate)) {
			return true;
		}
		showError(ERROR_DELIVERY_DATE_KEY);
		if (openProjectDataDialog()) {
			setProjectChanged(true);
		}
		return isDate(mDeliveryDate);
	}

	// ---- dialogs

	/**
	 * The panel of the project data: the common fields and the subclass' components. Built once;
	 * initProjectDialogComponents is called while it is built.
	 */
	public JPanel getProjectDataPane() {
		if (mProjectDataPane == null) {
			buildProjectDataPane();
			initProjectDialogComponents();
			textInit();
		}
		return mProjectDataPane;
	}

	/**
	 * Shows the project data dialog (modal). OK takes over the values; a changed common value sets
	 * the project changed.
	 * @return true when OK was pressed and the project is changed afterwards
	 */
	public boolean openProjectDataDialog() {
		if (GraphicsEnvironment.isHeadless()) {
			return false;
		}
		JPanel pane = getProjectDataPane();
		updateFieldVisibility();
		String[] before = values();
		for (int ii = 0; ii < FIELD_KEYS.length; ii++) {
			mFields.get(FIELD_KEYS[ii]).setText(before[ii]);
		}
		setFields();
		int option = JOptionPane.showConfirmDialog(getParentComponent(), pane, ATextResource.getText(TITLE_PROJECT_DATA_KEY),
			JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		if (option != JOptionPane.OK_OPTION) {
			return false;
		}
		mProjectName = text(LABEL_PROJECT_NAME);
		mBuildingPart = text(LABEL_ORDER_BUILDING_PART);
		mProjectNumber = text(LABEL_PROJECT_NUMBER);
		mPlanNumber = text(LABEL_PLAN_NUMBER);
		mListNumber = text(LABEL_LIST_NUMBER);
		mDeliveryDate = text(LABEL_DELIVERY_DATE);
		mExpert = text(LABEL_EXPERT);
		getFields();
		if (!Arrays.equals(before, values())) {
			setProjectChanged(true);
		}
		return isProjectChanged();
	}

	/**
	 * Decides the file the project is saved to.
	 * <ul>
	 * <li>A given file becomes the effective file.</li>
	 * <li>Otherwise a project that has an effective file keeps it.</li>
	 * <li>Otherwise the user chooses a file; the proposal is {@link #getFileName()}. A name without
	 * the project's extension gets it; an existing file is only taken when the user agrees.</li>
	 * </ul>
	 * The project path follows the chosen file.
	 * @return false when the user cancelled
	 */
	public boolean openProjectSaveDialog(File pSelectedFile) {
		File file = pSelectedFile;
		if (file == null && mEffectiveFile != null) {
			return true;
		}
		if (file == null) {
			if (GraphicsEnvironment.isHeadless()) {
				file = new File(getFileName());
			}
			else {
				file = chooseSaveFile();
				if (file == null) {
					return false;
				}
			}
		}
		mEffectiveFile = file.getAbsoluteFile();
		mProjectPath = mEffectiveFile.getParent() + File.separator;
		return true;
	}

	// ---- code

	/** Writes the project block into the code of the CodeManager (see the class comment). */
	public void addCode() {
		CodeManager.addCodeBlockStart('-');
		CodeManager.addCodeTag('#', mProgramName);
		CodeManager.addCodeTag('0', mProjectName);
		CodeManager.addCodeTag('1', mBuildingPart);
		CodeManager.addCodeTag('2', mProjectNumber);
		CodeManager.addCodeTag('3', mListNumber);
		CodeManager.addCodeTag('4', mPlanNumber);
		CodeManager.addCodeTag('5', mDeliveryDate);
		CodeManager.addCodeTag('6', mDate);
		CodeManager.addCodeTag('7', mExpert);
		CodeManager.addCodeTag('8', mNumberOfExpectedPositions);
	}

	/**
	 * Reads the tag lines of the project block (the block line itself is already read).
	 * @return the first line that is no project tag, null at the end of the code
	 */
	public String parseCode(StringTokenizer pTokenizer) {
		while (pTokenizer.hasMoreTokens()) {
			String line = pTokenizer.nextToken();
			if (line.length() == 0) {
				continue;
			}
			String value = line.substring(1);
			switch (line.charAt(0)) {
				case '#':
				case '*':
					break;
				case '0':
					mProjectName = value;
					break;
				case '1':
					mBuildingPart = value;
					break;
				case '2':
					mProjectNumber = value;
					break;
				case '3':
					mListNumber = value;
					break;
				case '4':
					mPlanNumber = value;
					break;
				case '5':
					mDeliveryDate = value;
					break;
				case '6':
					mDate = value;
					break;
				case '7':
					mExpert = value;
					break;
				case '8':
					try {
						mNumberOfExpectedPositions = Integer.parseInt(value.trim());
					}
					catch (NumberFormatException ex) {
						mNumberOfExpectedPositions = 0;
					}
					break;
				default:
					return line;
			}
		}
		return null;
	}

	/**
	 * The project's name as shown and used for file names: the values of the file name parts
	 * that are set, joined by "-", or the text of DEFAULT_PROJECT_NAME when none is set.
	 */
	@Override
	public String toString() {
		StringBuilder name = new StringBuilder();
		for (String part : mFilenameParts) {
			String value = valueOf(part);
			if (!isEmpty(value)) {
				if (name.length() > 0) {
					name.append('-');
				}
				name.append(value.trim());
			}
		}
		return name.length() > 0 ? name.toString() : ATextResource.getText(DEFAULT_PROJECT_NAME_KEY);
	}

	// ---- internals

	/** The value of the project field named by its label key; null for an unknown key. */
	private String valueOf(String pFieldKey) {
		if (LABEL_PROJECT_NAME.equals(pFieldKey)) {
			return mProjectName;
		}
		if (LABEL_ORDER_BUILDING_PART.equals(pFieldKey)) {
			return mBuildingPart;
		}
		if (LABEL_PROJECT_NUMBER.equals(pFieldKey)) {
			return mProjectNumber;
		}
		if (LABEL_PLAN_NUMBER.equals(pFieldKey)) {
			return mPlanNumber;
		}
		if (LABEL_LIST_NUMBER.equals(pFieldKey)) {
			return mListNumber;
		}
		if (LABEL_DELIVERY_DATE.equals(pFieldKey)) {
			return mDeliveryDate;
		}
		if (LABEL_EXPERT.equals(pFieldKey)) {
			return mExpert;
		}
		if (LABEL_PROJECT_DATE.equals(pFieldKey)) {
			return mDate;
		}
		return null;
	}

	private String[] values() {
		String[] values = new String[FIELD_KEYS.length];
		for (int ii = 0; ii < FIELD_KEYS.length; ii++) {
			String value = valueOf(FIELD_KEYS[ii]);
			values[ii] = value == null ? "" : value;
		}
		return values;
	}

	private String text(String pFieldKey) {
		return mFields.get(pFieldKey).getText().trim();
	}

	private void buildProjectDataPane() {
		mProjectDataPane = new JPanel(new GridBagLayout());
		mProjectDataPane.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		mLabels = new HashMap<String, JLabel>();
		mFields = new HashMap<String, JTextField>();
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = new Insets(2, 2, 2, 6);
		constraints.anchor = GridBagConstraints.WEST;
		int row = 0;
		for (String key : FIELD_KEYS) {
			JLabel label = new JLabel(ATextResource.getText(key));
			JTextField field = new JTextField(24);
			// the creation date is shown, not edited
			field.setEditable(!LABEL_PROJECT_DATE.equals(key));
			mLabels.put(key, label);
			mFields.put(key, field);
			constraints.gridy = row++;
			constraints.gridx = 0;
			constraints.fill = GridBagConstraints.NONE;
			constraints.weightx = 0;
			mProjectDataPane.add(label, constraints);
			constraints.gridx = 1;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.weightx = 1;
			mProjectDataPane.add(field, constraints);
		}
		updateFieldVisibility();
	}

	private void updateFieldVisibility() {
		if (mFields == null) {
			return;
		}
		setRowVisible(LABEL_ORDER_BUILDING_PART, mBuildingPartVisible);
		setRowVisible(LABEL_PROJECT_NUMBER, mProjectNumberVisible);
		setRowVisible(LABEL_PLAN_NUMBER, mPlanNumberVisible);
		setRowVisible(LABEL_LIST_NUMBER, mListNumberVisible);
		setRowVisible(LABEL_DELIVERY_DATE, mDeliveryDateVisible);
	}

	private void setRowVisible(String pFieldKey, boolean pVisible) {
		mLabels.get(pFieldKey).setVisible(pVisible);
		mFields.get(pFieldKey).setVisible(pVisible);
	}

	private File chooseSaveFile() {
		JFileChooser chooser = new JFileChooser(isEmpty(mProjectPath) ? null : new File(mProjectPath));
		chooser.setDialogTitle(ATextResource.getText(TITLE_SAVE_PROJECT_KEY));
		String extension = extensionWithoutDot();
		if (extension.length() > 0) {
			chooser.setFileFilter(new FileNameExtensionFilter(extension, extension));
		}
		chooser.setSelectedFile(new File(getFileName()));
		while (chooser.showSaveDialog(getParentComponent()) == JFileChooser.APPROVE_OPTION) {
			File file = chooser.getSelectedFile();
			if (extension.length() > 0 && !file.getName().toLowerCase().endsWith("." + extension.toLowerCase())) {
				file = new File(file.getPath() + "." + extension);
			}
			if (!file.exists() || file.equals(mEffectiveFile)) {
				return file;
			}
			int option = JOptionPane.showConfirmDialog(getParentComponent(),
				ATextResource.getText(QUESTION_OVERWRITE_FILE_KEY) + "\n" + file.getName(),
				ATextResource.getText(TITLE_SAVE_PROJECT_KEY), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (option == JOptionPane.YES_OPTION) {
				return file;
			}
		}
		return null;
	}

	private String extensionWithoutDot() {
		String extension = isEmpty(mFileExtension) ? ALibGlobals.getFileExtension() : mFileExtension;
		if (extension == null) {
			return "";
		}
		return extension.startsWith(".") ? extension.substring(1) : extension;
	}

	private Component getParentComponent() {
		return mFrame != null ? mFrame : ALibGlobals.getFrame();
	}

	private void showError(String pMessageKey) {
		if (!GraphicsEnvironment.isHeadless()) {
			JOptionPane.showMessageDialog(getParentComponent(), ATextResource.getText(pMessageKey),
				ATextResource.getText(ERROR_TITLE_KEY), JOptionPane.ERROR_MESSAGE);
		}
	}

	private static boolean isDate(String pText) {
		if (isEmpty(pText)) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN);
		format.setLenient(false);
		try {
			format.parse(pText.trim());
			return true;
		}
		catch (ParseException ex) {
			return false;
		}
	}

	private static boolean isEmpty(String pText) {
		return pText == null || pText.trim().length() == 0;
	}
}
