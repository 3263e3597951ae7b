// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.module;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Icon;
import javax.swing.JMenuItem;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.properties.gui.A_PropertiesPanel;
import ch.aliter.jALib.utils.AUtil;

/**
 * A module of a program, e.g. the calculation after one norm. The {@link ModuleManager} of the
 * program holds its modules; {@link ModuleInitializer} creates them from the configuration
 * (AInitialDB) and sets class name, key, name, country, group, name key and icon.
 * <p>
 * {@link #doIt()} makes the module the working one (the programs' modules load their database and
 * panels there). The module observes the texts (ATextResource) and the access manager: the default
 * {@link #update(Observable, Object)} calls {@link #textInit()}, which sets the texts of the menu
 * items that show the module.
 */
public abstract class ApplicationModule implements Observer {

	private String mClassName = null;
	private String mModuleKey = null;
	private String mModuleName = null;
	private String mCountry = null;
	private String mGroup = null;
	private String mNameKey = null;
	private String mIconName = null;
	private boolean mIsNotified = false;
	/** Menu items that show this module (see ModuleManager.buildRadioButtonMenuItems). */
	private final List<JMenuItem> mMenuItems = new ArrayList<JMenuItem>();

	protected ApplicationModule() {
		ATextResource.addObserver(this);
	}

	/** Makes this module the working one. */
	public abstract void doIt();

	/** Called when another module becomes the working one: removes what this module added. */
	public void clearUp() {
		// A module that adds nothing to the program has nothing to remove.
	}

	/** Sets the texts of the menu items that show this module. */
	public void textInit() {
		for (JMenuItem item : new ArrayList<JMenuItem>(mMenuItems)) {
			item.setText(ATextResource.getText(getNameKey()));
		}
	}

	/** Texts changed or the access manager reports: the texts are set again. */
	public void update(Observable pObservable, Object pArgument) {
		textInit();
	}

	/** Settings panels of the module for the properties dialog; null for none. */
	public A_PropertiesPanel[] getPropertyPanels() {
		return null;
	}

	// ---- identity

	/** Fully qualified name of the module class; the programs derive package names from it. */
	public String getClassName() {
		return mClassName != null ? mClassName : getClass().getName();
	}

	public void setClassName(String pClassName) {
		mClassName = pClassName;
	}

	public String getModuleKey() {
		return mModuleKey;
	}

	public void setModuleKey(String pModuleKey) {
		mModuleKey = pModuleKey;
	}

	public String getModuleName() {
		return mModuleName;
	}

	public void setModuleName(String pModuleName) {
		mModuleName = pModuleName;
	}

	/** The country of the module's norm, e.g. "CH". */
	public String getNormCountry() {
		return mCountry;
	}

	public void setCountry(String pCountry) {
		mCountry = pCountry;
	}

	/** The group of module menus that lists the module, e.g. "norm". */
	public String getGroup() {
		return mGroup;
	}

	public void setGroup(String pGroup) {
		mGroup = pGroup;
	}

	/** Text key of the module's name; the module name when none is set. */
	public String getNameKey() {
		return mNameKey != null ? mNameKey : mModuleName;
	}

	public void setNameKey(String pNameKey) {
		mNameKey = pNameKey;
	}

	public void setIconName(String pIconName) {
		mIconName = pIconName;
	}

	/** The module's icon: icons/&lt;icon name&gt;.gif next to the module class; null if none. */
	public Icon getSmallIcon() {
		return AUtil.loadIconResource(mIconName, getClassName());
	}

	// ---- access manager handshake

	/** True once the access manager told the module that the access key is known. */
	public boolean isNotified() {
		return mIsNotified;
	}

	public void setNotified(boolean pNotified) {
		mIsNotified = pNotified;
	}

	// ---- menu items

	/** Registers a menu item that shows the module; its text follows the language. */
	public void addMenuItem(JMenuItem pMenuItem) {
		if (!mMenuItems.contains(pMenuItem)) {
			mMenuItems.add(pMenuItem);
		}
	}

	@Override
	public String toString() {
		return getModuleKey() != null ? getModuleKey() : getClassName();
	}
}
