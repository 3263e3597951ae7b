// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.config;

import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

/**
 * The configuration of the installation ("initial database"): the initial calculation module and
 * the modules of the programs, terminology and country of use, the vendor addresses, and the web
 * addresses (distribution, bug tracker, online help, application center hosts).
 * <p>
 * It is read from the file {@value #FILE_NAME} in the configuration folder of the installation
 * (ALibPropertiesDAO.getConfigDir()) when that file exists, else from the file shipped with the
 * library ({@value #RESOURCE}). The file is a java.util.Properties file (UTF-8); its comments
 * describe the keys. A key that is missing or empty gives null.
 */
public class AInitialDB {

	/** Name of the configuration file in the configuration folder. */
	public static final String FILE_NAME = "init.cfg";
	/** The configuration shipped with the library, used when the folder has none. */
	public static final String RESOURCE = "/ch/aliter/jALib/config/init.cfg";

	private static AInitialDB sInstance = null;

	private final Properties mValues;
	/** Programs registered for the ending of their files (ending -> program name). */
	private final Map<String, String> mApplications = new HashMap<String, String>();

	protected AInitialDB(Properties pValues) {
		mValues = pValues;
	}

	// ---- loading

	/**
	 * The configuration of the running program, read once from the configuration folder of its
	 * properties (see {@link #load()}).
	 */
	public static synchronized AInitialDB getInstance() {
		if (sInstance == null) {
			sInstance = load();
		}
		return sInstance;
	}

	/**
	 * Reads the configuration from the configuration folder of the program's properties
	 * (ALibGlobals.getProperties()); without properties the shipped file is read.
	 */
	public static AInitialDB load() {
		ALibPropertiesDAO properties = ALibGlobals.getProperties();
		return load(properties == null ? null : properties.getConfigDir());
	}

	/**
	 * Reads the configuration from pConfigDir/{@value #FILE_NAME}, or the shipped file when the
	 * folder is null or has no such file.
	 */
	public static AInitialDB load(String pConfigDir) {
		Properties values = new Properties();
		File file = pConfigDir == null ? null : new File(pConfigDir, FILE_NAME);
		try {
			if (file != null && file.isFile()) {
				try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
					values.load(reader);
				}
			}
			else {
				InputStream stream = AInitialDB.class.getResourceAsStream(RESOURCE);
				if (stream == null) {
					throw new IOException("configuration " + RESOURCE + " not found");
				}
				try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
					values.load(reader);
				}
			}
		}
		catch (IOException ex) {
			System.err.println("AInitialDB.load: " + ex.getMessage());
			ATrace.write(1, "AInitialDB.load: " + ex.getMessage());
		}
		return new AInitialDB(values);
	}

	/** The value of a key of the configuration; null if it is missing or empty. */
	public String getValue(String pKey) {
		String value = mValues.getProperty(pKey);
		if (value == null) {
			return null;
		}
		value = value.trim();
		return value.length() == 0 ? null : value;
	}

	// ---- programs and modules

	/** Name of the calculation module a program starts with (key "modul"). */
	public String getModul() {
		return getValue("modul");
	}

	/**
	 * Registers a program as the one that opens files with the ending (e.g. ".apr"), for this run.
	 */
	public void registerApplication(String pProgramName, String pFileExtension) {
		synchronized (mApplications) {
			mApplications.put(pFileExtension, pProgramName);
		}
	}

	/** The program registered for the file ending, null if none. */
	public String getApplication(String pFileExtension) {
		synchronized (mApplications) {
			return mApplications.get(pFileExtension);
		}
	}

	/**
	 * Keys of the modules the configuration lists (entries "module.&lt;key&gt;.class"), sorted.
	 */
	public List<String> getModuleKeys() {
		TreeSet<String> keys = new TreeSet<String>();
		for (String name : mValues.stringPropertyNames()) {
			if (name.startsWith("module.") && name.endsWith(".class")) {
				keys.add(name.substring("module.".length(), name.length() - ".class".length()));
			}
		}
		return new ArrayList<String>(keys);
	}

	/** An attribute of a module (entry "module.&lt;key&gt;.&lt;attribute&gt;"). */
	public String getModuleValue(String pModuleKey, String pAttribute) {
		return getValue("module." + pModuleKey + "." + pAttribute);
	}

	// ---- installation

	/** Terminology (country of the norms and words), e.g. "CH". */
	public String getTerminologie() {
		return getValue("terminologie");
	}

	/** Country where the programs are used, in its own language, e.g. "Schweiz" or "Italia". */
	public String getUsageCountry() {
		return getValue("usageCountry");
	}

	/**
	 * A vendor address: entries "address.&lt;n&gt;.&lt;field&gt;" (n from 0).
	 * @return the address, null if the configuration has none under that number
	 */
	public AAddress getAddress(int pNumber) {
		String prefix = "address." + pNumber + ".";
		if (getValue(prefix + "firm") == null) {
			return null;
		}
		AAddress address = new AAddress();
		address.setFirm(getValue(prefix + "firm"));
		address.setName(getValue(prefix + "name"));
		address.setSurname(getValue(prefix + "surname"));
		address.setAddress(getValue(prefix + "address"));
		address.setZIP(getValue(prefix + "zip"));
		address.setLocation(getValue(prefix + "location"));
		address.setCountry(getValue(prefix + "country"));
		address.setPhone(getValue(prefix + "phone"));
		address.setFax(getValue(prefix + "fax"));
		address.setEmail(getValue(prefix + "email"));
		address.setSecondMail(getValue(prefix + "mail2"));
		address.setThirdMail(getValue(prefix + "mail3"));
		address.setInternet(getValue(prefix + "internet"));
		address.setSMTPServer(getValue(prefix + "smtpServer"));
		return address;
	}

	// ---- web

	/** Web page where the programs can be downloaded. */
	public String getDistribution() {
		return getValue("distribution");
	}

	/** Web page where users report errors; null if there is none. */
	public String getBugTrackerURL() {
		return getValue("bugTracker");
	}

	/** Base address of the online help (help movies lie below it). */
	public String getOnlineHelp() {
		return getValue("onlineHelp");
	}

	public String getApplicationCenterProd() {
		return getValue("applicationCenter.prod");
	}

	public String getApplicationCenterTest() {
		return getValue("applicationCenter.test");
	}

	public String getApplicationCenterDvlp() {
		return getValue("applicationCenter.dvlp");
	}

	public String getApplicationCenterBackup() {
		return getValue("applicationCenter.backup");
	}

	/**
	 * Opens the web address in the browser of the desktop; an address without scheme gets
	 * "http://". Where no browser can be started (no desktop, no display), the address is shown to
	 * the user (or written to the console) instead. The browser is started on a thread of its own,
	 * so this call never waits for it.
	 */
	public void callWeb(String pUrl) {
		if (pUrl == null || pUrl.trim().length() == 0) {
			return;
		}
		String url = pUrl.trim();
		if (url.indexOf("://") < 0 && !url.startsWith("mailto:")) {
			url = "http://" + url;
		}
		final String address = url;
		if (GraphicsEnvironment.isHeadless() || !Desktop.isDesktopSupported()
			|| !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			showAddress(address);
			return;
		}
		Thread browser = new Thread(new Runnable() {
			public void run() {
				try {
					Desktop.getDesktop().browse(new URI(address));
				}
				catch (Exception ex) {
					ATrace.write(1, "AInitialDB.callWeb " + address + ": " + ex);
					showAddress(address);
				}
			}
		}, "callWeb");
		browser.setDaemon(true);
		browser.start();
	}

	/** Shows the address in a dialog, where the user can copy it; without display on the console. */
	private static void showAddress(final String pUrl) {
		if (GraphicsEnvironment.isHeadless()) {
			System.out.println(pUrl);
			return;
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JTextField field = new JTextField(pUrl);
				field.setEditable(false);
				JOptionPane.showMessageDialog(ALibGlobals.getFrame(), field, "URL", JOptionPane.INFORMATION_MESSAGE);
			}
		});
	}
}
