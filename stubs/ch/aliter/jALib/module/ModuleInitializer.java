// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.module;

import java.util.Arrays;
import java.util.Map;

import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.config.AInitialDB;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

/**
 * Creates the modules of a program from the configuration (AInitialDB, entries "module.&lt;key&gt;.*",
 * see init.cfg) and puts them into the module list, by key. A module whose entry names another
 * program is left out; a module whose class cannot be created is reported and left out.
 */
public class ModuleInitializer {

	/** Group of a module whose entry names none. */
	public static final String DEFAULT_GROUP = "norm";

	protected Map<String, ApplicationModule> mModuleList;
	protected String mApplicationName;
	protected String mInitialModuleName;
	protected ALibPropertiesDAO mProperties;

	/**
	 * Creates the modules at once.
	 * @param pModuleList the list to fill (key -&gt; module)
	 * @param pApplicationName program name; modules of other programs are left out
	 * @param pInitialModuleName module the program starts with (kept for subclasses)
	 * @param pProperties properties of the program (their configuration folder is read)
	 */
	public ModuleInitializer(Map<String, ApplicationModule> pModuleList, String pApplicationName,
			String pInitialModuleName, ALibPropertiesDAO pProperties) {
		mModuleList = pModuleList;
		mApplicationName = pApplicationName;
		mInitialModuleName = pInitialModuleName;
		mProperties = pProperties;
		loadModules();
	}

	/** Creates every module of the configuration that belongs to this program. */
	protected void loadModules() {
		AInitialDB initialDB = AInitialDB.load(mProperties == null ? null : mProperties.getConfigDir());
		for (String key : initialDB.getModuleKeys()) {
			String application = initialDB.getModuleValue(key, "application");
			if (application != null && !Arrays.asList(application.split("\\s*,\\s*")).contains(mApplicationName)) {
				continue;
			}
			String className = initialDB.getModuleValue(key, "class");
			try {
				Class<?> moduleClass = Class.forName(className);
				ApplicationModule module = createNewApplicationModule(moduleClass);
				String name = initialDB.getModuleValue(key, "name");
				String country = initialDB.getModuleValue(key, "country");
				String group = initialDB.getModuleValue(key, "group");
				module.setClassName(className);
				module.setModuleKey(key);
				module.setModuleName(name != null ? name : key);
				module.setCountry(country != null ? country : initialDB.getTerminologie());
				module.setGroup(group != null ? group : DEFAULT_GROUP);
				module.setNameKey(initialDB.getModuleValue(key, "nameKey"));
				module.setIconName(initialDB.getModuleValue(key, "icon"));
				mModuleList.put(key, module);
			}
			catch (Exception ex) {
				System.err.println("module " + key + " (" + className + ") not loaded: " + ex);
				ATrace.write(1, "ModuleInitializer: module " + key + " (" + className + ") not loaded: " + ex);
			}
		}
	}

	/** Creates a module of the class (its constructor without arguments). */
	protected ApplicationModule createNewApplicationModule(Class<?> pModuleClass) throws Exception {
		return (ApplicationModule) pModuleClass.getDeclaredConstructor().newInstance();
	}
}
