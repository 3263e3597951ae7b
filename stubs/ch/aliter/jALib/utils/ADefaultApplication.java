// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.utils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.JFrame;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.config.AInitialDB;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;
import ch.aliter.jALib.versionControl.ALibAccessManager;

/**
 * Base of the programs' main classes: start-up ({@link #initialize}), home directory, file
 * argument, project manager information and exit.
 * <p>
 * <b>Home directory</b> ({@link #getHomeDirectory(String[])}): the program argument
 * "-home=&lt;folder&gt;", else the system property "home" (java -Dhome=&lt;folder&gt;), else
 * &lt;user.home&gt;/dradaren/home. The properties, databases and other files of the programs lie
 * in it.
 * <p>
 * <b>File argument</b> ({@link #getArgFileName()}): the first program argument that does not start
 * with "-", e.g. a project file to open.
 * <p>
 * <b>Access.</b> The program runs as the unregistered basic version: its access key is the
 * unregistered key it passes to initialize. The registered key is not used, as no registration is
 * ever confirmed.
 */
public class ADefaultApplication {

	/** System property and argument ("-home=") naming the home directory. */
	public static final String HOME_PROPERTY = "home";
	/** The library's own texts (menus, dialogs), after the program's. */
	public static final String LIBRARY_TEXT_RESOURCE = "resources.ALibResource";

	private static final String HOME_ARGUMENT = "-" + HOME_PROPERTY + "=";
	private static final String DEFAULT_VERSION = "1.0.00";

	/** The program's main window (set by the program after it built it). */
	protected static JFrame mFrameObject = null;

	private static String[] sArgs = new String[0];

	protected ADefaultApplication() {
	}

	/**
	 * Starts a program: texts, properties, access key, globals.
	 * <ol>
	 * <li>Registers the program's text bundle and the library's.</li>
	 * <li>Loads the properties from home directory + pPropertiesFile with the static
	 * loadProperties(String, String) of pPropertiesClass; when there are none (or they cannot be
	 * read) a new instance of the class is made. They are saved at the end, so a new file is
	 * written.</li>
	 * <li>Sets home directory, application ("name version" from the configuration entry
	 * application.&lt;main class&gt;, see AInitialDB), main class, normal (not platform) start, and
	 * the access key: pUnregisteredKey. The program is never registered.</li>
	 * <li>Sets the texts' language and country (the properties' language, their terminology as
	 * country) and stores the locale in the properties.</li>
	 * <li>Sets ALibGlobals' properties and, when the program set none, the file extension (the
	 * ending of pPropertiesFile); starts the trace log with level pTraceLevel; tells the access
	 * manager the key.</li>
	 * </ol>
	 * @param pArgs program arguments (home directory, file to open)
	 * @param pPropertiesFile properties file relative to the home directory, e.g. "/data/properties.qpt"
	 * @param pPropertiesClass class of the program's properties (an ALibProperties subclass or
	 *            another ALibPropertiesDAO with loadProperties(String, String))
	 * @param pMainClass the program's main class
	 * @param pTextResource base name of the program's text bundle, e.g. "resources.TextResource"
	 * @param pUnregisteredKey access key of the unregistered basic version (a number)
	 * @param pRegisteredKey access key of the registered basic version (not used: see class comment)
	 * @param pTraceLevel highest level of the lines the trace log records
	 * @return the properties (cast them to pPropertiesClass)
	 */
	public static ALibPropertiesDAO initialize(String[] pArgs, String pPropertiesFile, Class pPropertiesClass,
			Class pMainClass, String pTextResource, String pUnregisteredKey, String pRegisteredKey, int pTraceLevel)
			throws Exception {
		sArgs = pArgs == null ? new String[0] : pArgs.clone();

		ATextResource.addResource(pTextResource);
		ATextResource.addResource(LIBRARY_TEXT_RESOURCE);

		String homeDir = getHomeDirectory(sArgs);
		new File(homeDir + pPropertiesFile).getAbsoluteFile().getParentFile().mkdirs();
		ALibPropertiesDAO properties = loadProperties(pPropertiesClass, homeDir, pPropertiesFile);

		// The DAO interface does not declare these setters; ALibProperties and the programs' own
		// properties classes (anco2002) have them under the same names.
		set(properties, "setHomeDir", String.class, homeDir, true);
		set(properties, "setApplication", String.class, applicationOf(pMainClass), true);
		set(properties, "setApplicationClass", Class.class, pMainClass, true);
		set(properties, "setPlatformStartup", boolean.class, Boolean.FALSE, true);
		long accessKey = Long.parseLong(pUnregisteredKey.trim());
		set(properties, "setAccessKey", long.class, Long.valueOf(accessKey), true);
		// a saved registration (anco2002's properties keep one) does not count
		set(properties, "setRegistered", boolean.class, Boolean.FALSE, false);

		Locale locale = ATextResource.setTextbundle(languageOf(properties), terminologyOf(properties));
		set(properties, "setLocale", Locale.class, locale, false);

		ALibGlobals.setProperties(properties);
		if (ALibGlobals.getFileExtension() == null || ALibGlobals.getFileExtension().length() == 0) {
			int dot = pPropertiesFile.lastIndexOf('.');
			if (dot >= 0) {
				ALibGlobals.setFileExtension(pPropertiesFile.substring(dot));
			}
		}
		ATrace.init(pTraceLevel, properties.getApplication(), null, null);
		properties.saveProperties();
		ALibAccessManager.setAccessKey(accessKey);
		return properties;
	}

	/**
	 * The home directory named by the arguments or the system (see the class comment); it ends
	 * without separator.
	 */
	public static String getHomeDirectory(String[] pArgs) {
		String home = null;
		if (pArgs != null) {
			for (String arg : pArgs) {
				if (arg != null && arg.startsWith(HOME_ARGUMENT)) {
					home = arg.substring(HOME_ARGUMENT.length());
				}
			}
		}
		if (home == null || home.trim().length() == 0) {
			home = System.getProperty(HOME_PROPERTY);
		}
		if (home == null || home.trim().length() == 0) {
			home = System.getProperty("user.home") + File.separator + "dradaren" + File.separator + "home";
		}
		home = home.trim();
		while (home.length() > 1 && (home.endsWith("/") || home.endsWith(File.separator))) {
			home = home.substring(0, home.length() - 1);
		}
		return home;
	}

	/** The file named in the arguments of initialize (first argument not starting with "-"), null if none. */
	public static String getArgFileName() {
		for (String arg : sArgs) {
			if (arg != null && arg.length() > 0 && !arg.startsWith("-")) {
				return arg;
			}
		}
		return null;
	}

	/**
	 * Information about the program for a project manager: keys programName, programVersion,
	 * application, homeDir, configDir, projectPath, exportPath, importPath, fileExtension. A value
	 * that is not known is left out.
	 */
	public static Map<String, String> getProjectManagerInformation(ALibPropertiesDAO pProperties) {
		Map<String, String> information = new LinkedHashMap<String, String>();
		put(information, "programName", pProperties.getProgramName());
		put(information, "programVersion", pProperties.getProgramVersion());
		put(information, "application", pProperties.getApplication());
		put(information, "homeDir", pProperties.getHomeDir());
		put(information, "configDir", pProperties.getConfigDir());
		put(information, "projectPath", pProperties.getProjectPath());
		put(information, "exportPath", pProperties.getExportPath());
		put(information, "importPath", pProperties.getImportPath());
		put(information, "fileExtension", ALibGlobals.getFileExtension());
		return information;
	}

	/**
	 * Ends the program. A main window of the library (ADefaultApplicationFrame) that is shown
	 * decides (it asks about unsaved changes and may refuse); without a shown main window the
	 * program ends.
	 * @return true if the program may end, false if the user refused
	 */
	public static boolean programExit() {
		if (mFrameObject instanceof ADefaultApplicationFrame && mFrameObject.isDisplayable()) {
			return ((ADefaultApplicationFrame) mFrameObject).programExit();
		}
		if (mFrameObject != null) {
			mFrameObject.dispose();
		}
		System.exit(0);
		return true;
	}

	// ---- internals

	/**
	 * Loads the properties with the class's static loadProperties(String, String); a new instance
	 * when that fails or gives nothing.
	 */
	private static ALibPropertiesDAO loadProperties(Class<?> pPropertiesClass, String pHomeDir, String pFile)
			throws Exception {
		Object properties = null;
		try {
			Method load = pPropertiesClass.getMethod("loadProperties", String.class, String.class);
			if (Modifier.isStatic(load.getModifiers())) {
				properties = load.invoke(null, pHomeDir, pFile);
			}
		}
		catch (NoSuchMethodException ex) {
			System.err.println("ADefaultApplication: " + pPropertiesClass.getName() + " has no loadProperties(String, String)");
		}
		catch (InvocationTargetException ex) {
			// no properties yet (first start) or unreadable: new ones are made
			System.err.println("ADefaultApplication: new properties, " + pHomeDir + pFile + ": " + ex.getCause());
		}
		if (!pPropertiesClass.isInstance(properties)) {
			properties = pPropertiesClass.getDeclaredConstructor().newInstance();
		}
		// home and file name for saving, also for new properties
		set(properties, "setPropertiesFileName", String.class, pFile, false);
		return (ALibPropertiesDAO) properties;
	}

	/** "name version" of the program, from the configuration (see AInitialDB, init.cfg). */
	private static String applicationOf(Class<?> pMainClass) {
		String application = AInitialDB.load(null).getValue("application." + pMainClass.getName());
		if (application == null) {
			application = pMainClass.getSimpleName() + " " + DEFAULT_VERSION;
		}
		return application;
	}

	private static String languageOf(Object pProperties) {
		Object locale = get(pProperties, "getLocale");
		return locale instanceof Locale ? ((Locale) locale).getLanguage() : Locale.getDefault().getLanguage();
	}

	/** The terminology of the properties (ALibProperties: getTerminology, anco2002: getTerminologie). */
	private static String terminologyOf(Object pProperties) {
		Object terminology = get(pProperties, "getTerminology");
		if (terminology == null) {
			terminology = get(pProperties, "getTerminologie");
		}
		if (terminology == null) {
			terminology = AInitialDB.load(null).getTerminologie();
		}
		return terminology == null ? null : terminology.toString();
	}

	private static void set(Object pTarget, String pName, Class<?> pType, Object pValue, boolean pRequired) {
		Method method;
		try {
			method = pTarget.getClass().getMethod(pName, pType);
		}
		catch (NoSuchMethodException ex) {
			if (pRequired) {
				System.err.println("ADefaultApplication: " + pTarget.getClass().getName() + " has no " + pName);
			}
			return;
		}
		try {
			method.invoke(pTarget, pValue);
		}
		catch (Exception ex) {
			throw new IllegalStateException(pName + " of " + pTarget.getClass().getName() + " failed", ex);
		}
	}

	private static Object get(Object pTarget, String pName) {
		try {
			return pTarget.getClass().getMethod(pName).invoke(pTarget);
		}
		catch (NoSuchMethodException ex) {
			return null;
		}
		catch (Exception ex) {
			throw new IllegalStateException(pName + " of " + pTarget.getClass().getName() + " failed", ex);
		}
	}

	private static void put(Map<String, String> pMap, String pKey, String pValue) {
		if (pValue != null) {
			pMap.put(pKey, pValue);
		}
	}
}
