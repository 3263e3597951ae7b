// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.module;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

/**
 * The modules of one program (one manager per program name, see {@link #getInstance(String)}).
 * <p>
 * {@link #initialize(String, ALibPropertiesDAO)} fills the module list through a
 * {@link ModuleInitializer}; the list maps the module key to the module. A module is found by key
 * or by name ({@link #getModule(String)}). One module is the active (working) one; the modules
 * make themselves active when they start, and {@link #clearUpActiveModule()} lets the active one
 * remove what it added before another starts.
 */
public class ModuleManager {

	protected static final int MODULE_LIST_INITIAL_CAPACITY = 10;

	/** The managers of all programs, by program name. */
	protected static Map<String, ModuleManager> mManagerList = null;

	protected Map<String, ApplicationModule> mModuleList =
		new LinkedHashMap<String, ApplicationModule>(MODULE_LIST_INITIAL_CAPACITY);
	protected String mApplicationName = null;
	/** Name or key of the module the program starts with; null for the first module. */
	protected String mInitialModuleName = null;
	protected ApplicationModule mActiveModule = null;
	/** Radio items of the module menus, by module. */
	private final Map<ApplicationModule, JMenuItem> mMenuItems = new HashMap<ApplicationModule, JMenuItem>();

	protected ModuleManager(String pApplicationName) {
		mApplicationName = pApplicationName;
	}

	/** The manager of the program; created on first request. */
	public static synchronized ModuleManager getInstance(String pApplicationName) {
		if (mManagerList == null) {
			mManagerList = new HashMap<String, ModuleManager>();
		}
		ModuleManager manager = mManagerList.get(pApplicationName);
		if (manager == null) {
			manager = new ModuleManager(pApplicationName);
			mManagerList.put(pApplicationName, manager);
		}
		return manager;
	}

	/**
	 * Creates the program's modules that the configuration lists (a new list replaces the old).
	 * @param pInitialModuleName name or key of the module the program starts with (may be null)
	 */
	public void initialize(String pInitialModuleName, ALibPropertiesDAO pProperties) {
		mInitialModuleName = pInitialModuleName;
		mModuleList = new LinkedHashMap<String, ApplicationModule>(MODULE_LIST_INITIAL_CAPACITY);
		new ModuleInitializer(mModuleList, mApplicationName, pInitialModuleName, pProperties);
	}

	/** The module with the key, else the first with the name; null if there is none. */
	public ApplicationModule getModule(String pModuleId) {
		if (pModuleId == null) {
			return null;
		}
		ApplicationModule module = mModuleList.get(pModuleId);
		if (module != null) {
			return module;
		}
		for (ApplicationModule candidate : mModuleList.values()) {
			if (pModuleId.equals(candidate.getModuleName())) {
				return candidate;
			}
		}
		return null;
	}

	/** The module the program starts with: the initial module if known, else the first; null if none. */
	public ApplicationModule getFirstModule() {
		ApplicationModule module = getModule(mInitialModuleName);
		if (module == null && !mModuleList.isEmpty()) {
			module = mModuleList.values().iterator().next();
		}
		return module;
	}

	/** The modules by key. */
	public Map<String, ApplicationModule> getModuleList() {
		return mModuleList;
	}

	public int getModuleCount() {
		return mModuleList.size();
	}

	public ApplicationModule getActiveModule() {
		return mActiveModule;
	}

	/** Makes the module the active one and selects it in the module menus. */
	public void setActiveModule(ApplicationModule pModule) {
		mActiveModule = pModule;
		JMenuItem item = mMenuItems.get(pModule);
		if (item != null) {
			item.setSelected(true);
		}
	}

	/** Makes the module with the key (or name) the active one; an unknown id leaves none active. */
	public void setActiveModule(String pModuleId) {
		setActiveModule(getModule(pModuleId));
	}

	/** Lets the active module remove what it added (clearUp); then no module is active. */
	public void clearUpActiveModule() {
		ApplicationModule active = mActiveModule;
		mActiveModule = null;
		if (active != null) {
			active.clearUp();
		}
	}

	/**
	 * Adds to the menu a radio item for every module of the group (e.g. "norm"); choosing an item
	 * starts its module (doIt). The item of the active module is selected.
	 */
	public void buildRadioButtonMenuItems(String pGroup, JMenu pMenu) {
		ButtonGroup buttonGroup = new ButtonGroup();
		for (final ApplicationModule module : new ArrayList<ApplicationModule>(mModuleList.values())) {
			if (pGroup != null && !pGroup.equals(module.getGroup())) {
				continue;
			}
			JRadioButtonMenuItem item = new JRadioButtonMenuItem(ATextResource.getText(module.getNameKey()),
				module.getSmallIcon());
			item.setSelected(module == mActiveModule);
			item.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent pEvent) {
					if (module != mActiveModule) {
						module.doIt();
					}
				}
			});
			buttonGroup.add(item);
			pMenu.add(item);
			module.addMenuItem(item);
			mMenuItems.put(module, item);
		}
	}
}
