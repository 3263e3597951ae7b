// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.properties.dao;

import java.awt.Color;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.config.AInitialDB;
import ch.aliter.jALib.print.ASpecialPageFormat;
import ch.aliter.jALib.project.dao.AProjectHistory;

/**
 * The properties of a program, saved as a whole by Java serialization. Programs extend this class
 * (e.g. ultra10's AProperties) and load their subclass with {@link #loadProperties(String, String)}.
 * <p>
 * <b>Files.</b> The properties file is the home directory followed by the file name given to
 * loadProperties (e.g. "/data/properties.qpt"); {@link #saveProperties()} writes it back. Home
 * directory and file name are shared by all instances. The other folders lie in the home
 * directory: configuration "config", data ({@link #getDatabasePath()}) "data", addresses
 * "addresses", and the default project, export and import folders "projects", "export" and
 * "import" (created when asked for). A project, export or import folder that the user has set
 * replaces the default. All folder getters return the path with a separator at the end.
 * <p>
 * <b>Run-time values</b> are not saved: access key, application class and icon, platform start,
 * project manager state, the current page format and the vendor addresses. The program starts as
 * the unregistered version: the access key is the one the start-up sets, and
 * {@link #isRegistered()} is false.
 * <p>
 * <b>Program name and version</b> come from the application text "name version" (e.g.
 * "qPort 4.0.03"): the version is its last word, the name the text before it.
 */
public class ALibProperties implements ALibPropertiesDAO, Serializable {

	private static final long serialVersionUID = 1L;

	private static final String CONFIG_FOLDER = "config";
	private static final String DATA_FOLDER = "data";
	private static final String ADDRESS_FOLDER = "addresses";
	private static final String PROJECT_FOLDER = "projects";
	private static final String EXPORT_FOLDER = "export";
	private static final String IMPORT_FOLDER = "import";

	// A4 portrait in points (1/72 inch) with 15 mm margin on the left, 10 mm on the other sides.
	private static final double A4_WIDTH = 595.27559;
	private static final double A4_HEIGHT = 841.88976;
	private static final double A4_IMAGEABLE_X = 42.51969;
	private static final double A4_IMAGEABLE_Y = 28.34646;
	private static final double A4_IMAGEABLE_WIDTH = 524.40945;
	private static final double A4_IMAGEABLE_HEIGHT = 785.19685;

	/** Home directory and properties file name, shared by all instances (not saved). */
	private static String sHomeDir = null;
	private static String sPropertiesFileName = null;

	// program
	private String mApplication = null;
	private String mTerminology = "CH";
	private String mModul = null;
	private String mModulKey = null;
	private Locale mLocale = Locale.getDefault();
	private String mExpert = "";

	// folders set by the user
	private String mProjectPath = null;
	private boolean mProjectPathUserDefined = false;
	private String mExportPath = null;
	private boolean mExportPathUserDefined = false;
	private String mImportPath = null;
	private boolean mImportPathUserDefined = false;
	private String mCustomerLogoFileName = null;

	// screen
	private int mScreenSize = 2;
	private int mScreenWidth = 1024;
	private int mScreenHeight = 750;
	private Point mScreenLocation = null;
	private Color mFocusedBackground = null;
	private String mPreferedZoomFactor = null;

	// default page format and those of single documents
	private double mPaperWidth = A4_WIDTH;
	private double mPaperHeight = A4_HEIGHT;
	private double mImageableX = A4_IMAGEABLE_X;
	private double mImageableY = A4_IMAGEABLE_Y;
	private double mImageableWidth = A4_IMAGEABLE_WIDTH;
	private double mImageableHeight = A4_IMAGEABLE_HEIGHT;
	private int mOrientation = PageFormat.PORTRAIT;
	private HashMap<String, ASpecialPageFormat> mSpecialPageFormats = null;

	private AProjectHistory mProjectHistory = null;

	// graphic properties
	private ALibViewableGraphicProperties mViewableGraphicProperties = null;
	private ALibPrintableGraphicProperties mPrintableGraphicProperties = null;
	private HashMap<String, ALibViewableGraphicProperties> mSpecialViewableGraphicProperties = null;
	private HashMap<String, ALibPrintableGraphicProperties> mSpecialPrintableGraphicProperties = null;

	// production / application center
	private Vector<String> mShipmentModes = null;
	private int mApplicationCenterVersion = 0;
	private boolean mApplicationCenterDebug = false;
	private int mSocketConnectionTimeout = 0;

	// run-time values
	private transient long mAccessKey = 0L;
	private transient Class<?> mApplicationClass = null;
	private transient Icon mApplicationIcon = null;
	private transient boolean mPlatformStartup = false;
	private transient boolean mProjectManagerActive = false;
	private transient PageFormat mPageFormat = null;
	private transient BufferedImage mCustomerLogo = null;
	private transient AAddress mFirstVendorAddress = null;
	private transient AAddress mSecondVendorAddress = null;

	public ALibProperties() {
	}

	// ---- loading and saving

	/**
	 * Reads the properties saved in pHomeDir + pFileName and makes them the program's properties
	 * (ALibGlobals). Home directory and file name are kept for {@link #saveProperties()} and the
	 * folders, also when reading fails.
	 * @return the saved object, an instance of the program's properties class
	 * @throws IOException the file is missing or cannot be read, or holds no properties
	 * @throws ClassNotFoundException the file holds a class that does not exist any more
	 */
	public static ALibProperties loadProperties(String pHomeDir, String pFileName)
			throws IOException, ClassNotFoundException {
		sHomeDir = pHomeDir;
		sPropertiesFileName = pFileName;
		Object object;
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(pHomeDir + pFileName))) {
			object = in.readObject();
		}
		if (!(object instanceof ALibProperties)) {
			throw new IOException(pHomeDir + pFileName + " holds no properties");
		}
		ALibProperties properties = (ALibProperties) object;
		ALibGlobals.setProperties(properties);
		return properties;
	}

	/**
	 * Writes the properties to the home directory + file name given to loadProperties (or set);
	 * a missing folder is created. Errors are reported on standard error and in the trace log.
	 */
	public void saveProperties() {
		if (sHomeDir == null || sPropertiesFileName == null) {
			System.err.println("ALibProperties.saveProperties: no properties file set");
			return;
		}
		File file = new File(sHomeDir + sPropertiesFileName);
		try {
			File folder = file.getAbsoluteFile().getParentFile();
			if (folder != null && !folder.isDirectory()) {
				folder.mkdirs();
			}
			try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
				out.writeObject(this);
			}
		}
		catch (IOException ex) {
			System.err.println("ALibProperties.saveProperties: " + file + ": " + ex);
			ATrace.write(1, "ALibProperties.saveProperties: " + file + ": " + ex);
		}
	}

	/** Sets the home directory (shared by all instances). */
	public void setHomeDir(String pHomeDir) {
		sHomeDir = pHomeDir;
	}

	/** The home directory of the program; the working directory while none is set. */
	public String getHomeDir() {
		return sHomeDir != null ? sHomeDir : System.getProperty("user.dir");
	}

	/** Sets the properties file name, relative to the home directory (e.g. "/data/properties.qpt"). */
	public void setPropertiesFileName(String pFileName) {
		sPropertiesFileName = pFileName;
	}

	/** Folder of the installation's configuration (the init.cfg of AInitialDB). */
	public String getConfigDir() {
		return folder(CONFIG_FOLDER, false);
	}

	// ---- program

	/** Sets the application text "name version". */
	public void setApplication(String pApplication) {
		mApplication = pApplication;
	}

	public String getApplication() {
		return mApplication;
	}

	/** The application text without its last word; the whole text if it has one word only. */
	public String getProgramName() {
		if (mApplication == null) {
			return null;
		}
		String application = mApplication.trim();
		int blank = application.lastIndexOf(' ');
		return blank <= 0 ? application : application.substring(0, blank).trim();
	}

	/** The last word of the application text; null without application text. */
	public String getProgramVersion() {
		if (mApplication == null) {
			return null;
		}
		String application = mApplication.trim();
		int blank = application.lastIndexOf(' ');
		return blank <= 0 ? application : application.substring(blank + 1);
	}

	/** The program's main class (resources such as the splash image lie beside it). */
	public Class<?> getApplicationClass() {
		return mApplicationClass;
	}

	public void setApplicationClass(Class<?> pApplicationClass) {
		mApplicationClass = pApplicationClass;
	}

	public Icon getApplicationIcon() {
		return mApplicationIcon;
	}

	public void setApplicationIcon(Icon pApplicationIcon) {
		mApplicationIcon = pApplicationIcon;
	}

	/** True if a platform started the program (then no splash screen is shown). */
	public boolean isPlatformStartup() {
		return mPlatformStartup;
	}

	public void setPlatformStartup(boolean pPlatformStartup) {
		mPlatformStartup = pPlatformStartup;
	}

	/** The registration is never confirmed: the program runs as the unregistered version. */
	public boolean isRegistered() {
		return false;
	}

	/** The access key of the run (bits for the parts of the program that may be used). */
	public long getAccessKey() {
		return mAccessKey;
	}

	public void setAccessKey(long pAccessKey) {
		mAccessKey = pAccessKey;
	}

	public boolean isProjectManagerActive() {
		return mProjectManagerActive;
	}

	public void setProjectManagerActive(boolean pProjectManagerActive) {
		mProjectManagerActive = pProjectManagerActive;
	}

	/** The terminology (country of the norms and words, e.g. "CH"). */
	public String getTerminology() {
		return mTerminology;
	}

	public void setTerminology(String pTerminology) {
		mTerminology = pTerminology;
	}

	/**
	 * The icon of a terminology: icons/&lt;terminology&gt;.gif beside the application class.
	 * @return the icon, null if there is none
	 */
	public ImageIcon getTerminologyIcon(String pTerminology) {
		if (mApplicationClass == null || pTerminology == null) {
			return null;
		}
		URL url = mApplicationClass.getResource("icons/" + pTerminology + ".gif");
		return url == null ? null : new ImageIcon(url);
	}

	/** Name of the calculation module in use. */
	public String getModul() {
		return mModul;
	}

	public void setModul(String pModul) {
		mModul = pModul;
	}

	/** Key of the calculation module in use. */
	public String getModulKey() {
		return mModulKey;
	}

	public void setModulKey(String pModulKey) {
		mModulKey = pModulKey;
	}

	public Locale getLocale() {
		return mLocale;
	}

	public void setLocale(Locale pLocale) {
		mLocale = pLocale;
	}

	/** Name of the user, written as expert into new projects. */
	public String getExpert() {
		return mExpert;
	}

	public void setExpert(String pExpert) {
		mExpert = pExpert;
	}

	// ---- folders

	/** Folder of the program's data files (databases). */
	public String getDatabasePath() {
		return folder(DATA_FOLDER, false);
	}

	/** Folder of the address files (AAddressDB). */
	public String getAddressPath() {
		return folder(ADDRESS_FOLDER, true);
	}

	public String getProjectPath() {
		return userOrDefault(mProjectPath, getDefaultProjectPath());
	}

	public void setProjectPath(String pProjectPath) {
		mProjectPath = pProjectPath;
	}

	public String getDefaultProjectPath() {
		return folder(PROJECT_FOLDER, true);
	}

	public boolean isProjectPathUserDefined() {
		return mProjectPathUserDefined;
	}

	public void setProjectPathUserDefined(boolean pUserDefined) {
		mProjectPathUserDefined = pUserDefined;
	}

	public String getExportPath() {
		return userOrDefault(mExportPath, getDefaultExportPath());
	}

	public void setExportPath(String pExportPath) {
		mExportPath = pExportPath;
	}

	public String getDefaultExportPath() {
		return folder(EXPORT_FOLDER, true);
	}

	public boolean isExportPathUserDefined() {
		return mExportPathUserDefined;
	}

	public void setExportPathUserDefined(boolean pUserDefined) {
		mExportPathUserDefined = pUserDefined;
	}

	public String getImportPath() {
		return userOrDefault(mImportPath, getDefaultImportPath());
	}

	public void setImportPath(String pImportPath) {
		mImportPath = pImportPath;
	}

	public String getDefaultImportPath() {
		return folder(IMPORT_FOLDER, true);
	}

	public boolean isImportPathUserDefined() {
		return mImportPathUserDefined;
	}

	public void setImportPathUserDefined(boolean pUserDefined) {
		mImportPathUserDefined = pUserDefined;
	}

	/** A folder in the home directory, with separator at the end; created if asked. */
	private String folder(String pName, boolean pCreate) {
		File folder = new File(getHomeDir(), pName);
		if (pCreate && !folder.isDirectory()) {
			folder.mkdirs();
		}
		return folder.getPath() + File.separator;
	}

	/** The folder set by the user if there is one, else the default. */
	private static String userOrDefault(String pUserPath, String pDefaultPath) {
		if (pUserPath == null || pUserPath.trim().length() == 0) {
			return pDefaultPath;
		}
		String path = pUserPath.trim();
		return (path.endsWith("/") || path.endsWith(File.separator)) ? path : path + File.separator;
	}

	// ---- vendor and customer

	/** The first address of the vendor, from the installation's configuration (AInitialDB). */
	public AAddress getFirstVendorAddress() {
		if (mFirstVendorAddress == null) {
			mFirstVendorAddress = AInitialDB.load(getConfigDir()).getAddress(0);
		}
		return mFirstVendorAddress;
	}

	/** The second address of the vendor, from the installation's configuration (AInitialDB). */
	public AAddress getSecondVendorAddress() {
		if (mSecondVendorAddress == null) {
			mSecondVendorAddress = AInitialDB.load(getConfigDir()).getAddress(1);
		}
		return mSecondVendorAddress;
	}

	/** Image file of the customer's logo, printed on the documents; null if there is none. */
	public String getCustomerLogoFileName() {
		return mCustomerLogoFileName;
	}

	public void setCustomerLogoFileName(String pCustomerLogoFileName) {
		mCustomerLogoFileName = pCustomerLogoFileName;
		mCustomerLogo = null;
	}

	/**
	 * The customer's logo, read from {@link #getCustomerLogoFileName()}.
	 * @return the image, null if no logo is set or the file cannot be read
	 */
	public BufferedImage getCustomerLogo() {
		if (mCustomerLogo == null && mCustomerLogoFileName != null) {
			try {
				mCustomerLogo = ImageIO.read(new File(mCustomerLogoFileName));
			}
			catch (IOException ex) {
				ATrace.write(1, "ALibProperties.getCustomerLogo: " + mCustomerLogoFileName + ": " + ex);
			}
		}
		return mCustomerLogo;
	}

	// ---- screen

	/** Size of the main window: 1 to 3 fixed sizes, 4 the width and height stored here. */
	public int getScreenSize() {
		return mScreenSize;
	}

	public void setScreenSize(int pScreenSize) {
		mScreenSize = pScreenSize;
	}

	public int getScreenWidth() {
		return mScreenWidth;
	}

	public void setScreenWidth(int pScreenWidth) {
		mScreenWidth = pScreenWidth;
	}

	public int getScreenHeight() {
		return mScreenHeight;
	}

	public void setScreenHeight(int pScreenHeight) {
		mScreenHeight = pScreenHeight;
	}

	/** Location of the main window; (0, 0) until one is set. */
	public Point getScreenLocation() {
		return mScreenLocation == null ? new Point() : new Point(mScreenLocation);
	}

	public void setScreenLocation(int pX, int pY) {
		mScreenLocation = new Point(pX, pY);
	}

	public Color getFocusedBackground() {
		return mFocusedBackground != null ? mFocusedBackground : DEFAULT_COLOR_FOCUS;
	}

	/** Zoom factor of the print preview the user chose last; null for none. */
	public String getPreferedZoomFactor() {
		return mPreferedZoomFactor;
	}

	public void setPreferedZoomFactor(String pPreferedZoomFactor) {
		mPreferedZoomFactor = pPreferedZoomFactor;
	}

	// ---- page formats

	/**
	 * The current page format: the one chosen by {@link #initPageFormat(String)}, else the
	 * default one (A4 portrait until the user sets another).
	 */
	public PageFormat getPageFormat() {
		if (mPageFormat == null) {
			mPageFormat = createDefaultPageFormat();
		}
		return mPageFormat;
	}

	/** Makes the page format the default and current one. */
	public void setPageFormat(PageFormat pPageFormat) {
		Paper paper = pPageFormat.getPaper();
		mPaperWidth = paper.getWidth();
		mPaperHeight = paper.getHeight();
		mImageableX = paper.getImageableX();
		mImageableY = paper.getImageableY();
		mImageableWidth = paper.getImageableWidth();
		mImageableHeight = paper.getImageableHeight();
		mOrientation = pPageFormat.getOrientation();
		mPageFormat = pPageFormat;
	}

	/**
	 * Makes the page format set up for the document the current one; the default page format if
	 * the document has none.
	 */
	public void initPageFormat(String pDocumentName) {
		ASpecialPageFormat special = getSpecialPageFormat(pDocumentName);
		mPageFormat = special != null ? special.getPageFormat() : createDefaultPageFormat();
	}

	/** Keeps the page format of a document (replacing one kept before). */
	public void addSpecialPageFormat(ASpecialPageFormat pSpecialPageFormat) {
		if (mSpecialPageFormats == null) {
			mSpecialPageFormats = new HashMap<String, ASpecialPageFormat>();
		}
		mSpecialPageFormats.put(pSpecialPageFormat.getDocumentName(), pSpecialPageFormat);
	}

	/** The page format of the document; null if it has none of its own. */
	public ASpecialPageFormat getSpecialPageFormat(String pDocumentName) {
		return mSpecialPageFormats == null ? null : mSpecialPageFormats.get(pDocumentName);
	}

	public void removeSpecialPageFormat(String pDocumentName) {
		if (mSpecialPageFormats != null) {
			mSpecialPageFormats.remove(pDocumentName);
		}
	}

	private PageFormat createDefaultPageFormat() {
		Paper paper = new Paper();
		paper.setSize(mPaperWidth, mPaperHeight);
		paper.setImageableArea(mImageableX, mImageableY, mImageableWidth, mImageableHeight);
		PageFormat pageFormat = new PageFormat();
		pageFormat.setPaper(paper);
		pageFormat.setOrientation(mOrientation);
		return pageFormat;
	}

	// ---- projects

	/** The projects opened last (the File menu lists them). */
	public AProjectHistory getProjectHistory() {
		if (mProjectHistory == null) {
			mProjectHistory = new AProjectHistory();
		}
		return mProjectHistory;
	}

	// ---- graphic properties

	public ALibViewableGraphicProperties getViewableGraphicProperties() {
		return mViewableGraphicProperties;
	}

	public void setViewableGraphicProperties(ALibViewableGraphicProperties pViewableGraphicProperties) {
		mViewableGraphicProperties = pViewableGraphicProperties;
	}

	public ALibPrintableGraphicProperties getPrintableGraphicProperties() {
		return mPrintableGraphicProperties;
	}

	public void setPrintableGraphicProperties(ALibPrintableGraphicProperties pPrintableGraphicProperties) {
		mPrintableGraphicProperties = pPrintableGraphicProperties;
	}

	public ALibViewableGraphicProperties getSpecialViewableGraphicProperties(String pKey) {
		return mSpecialViewableGraphicProperties == null ? null : mSpecialViewableGraphicProperties.get(pKey);
	}

	public void addSpecialViewableGraphicProperties(String pKey,
			ALibViewableGraphicProperties pViewableGraphicProperties) {
		if (mSpecialViewableGraphicProperties == null) {
			mSpecialViewableGraphicProperties = new HashMap<String, ALibViewableGraphicProperties>();
		}
		mSpecialViewableGraphicProperties.put(pKey, pViewableGraphicProperties);
	}

	public ALibPrintableGraphicProperties getSpecialPrintableGraphicProperties(String pKey) {
		return mSpecialPrintableGraphicProperties == null ? null : mSpecialPrintableGraphicProperties.get(pKey);
	}

	public void addSpecialPrintableGraphicProperties(String pKey,
			ALibPrintableGraphicProperties pPrintableGraphicProperties) {
		if (mSpecialPrintableGraphicProperties == null) {
			mSpecialPrintableGraphicProperties = new HashMap<String, ALibPrintableGraphicProperties>();
		}
		mSpecialPrintableGraphicProperties.put(pKey, pPrintableGraphicProperties);
	}

	// ---- production / application center

	/** Ways of shipping the products (the list is kept and saved as it is changed). */
	public Vector<String> getShipmentModeList() {
		if (mShipmentModes == null) {
			mShipmentModes = new Vector<String>();
		}
		return mShipmentModes;
	}

	/** Application center in use: 0 production, 1 test, 2 development. */
	public int getApplicationCenterVersion() {
		return mApplicationCenterVersion;
	}

	public void setApplicationCenterVersion(int pApplicationCenterVersion) {
		mApplicationCenterVersion = pApplicationCenterVersion;
	}

	public boolean getApplicationCenterDebug() {
		return mApplicationCenterDebug;
	}

	public void setApplicationCenterDebug(boolean pApplicationCenterDebug) {
		mApplicationCenterDebug = pApplicationCenterDebug;
	}

	/** Timeout of connections to the application center in milliseconds; 0 for none. */
	public int getSocketConnectionTimeout() {
		return mSocketConnectionTimeout;
	}

	public void setSocketConnectionTimeout(int pSocketConnectionTimeout) {
		mSocketConnectionTimeout = pSocketConnectionTimeout;
	}
}
