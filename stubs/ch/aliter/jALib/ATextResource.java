// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Observable;
import java.util.Observer;
import java.util.ResourceBundle;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The texts of all programs, read from java.util.ResourceBundle property files.
 * <p>
 * Programs and libraries register their bundles with {@link #addResource(String)} (for example
 * "resources.GraphicsResource"). {@link #getText(String)} searches the bundles in the order they
 * were registered, for the current locale. A key that no bundle knows gives the key itself.
 * <p>
 * Changing the locale with setTextbundle or calling {@link #refresh()} tells all registered
 * observers: their update(Observable, Object) gets {@link #TEXT_RESOURCE_NOTICE} as argument.
 */
public final class ATextResource {

	private static final List<String> sBundleNames = new ArrayList<String>();
	private static final List<Observer> sObservers = new CopyOnWriteArrayList<Observer>();
	/** Passed to the observers as the observable that changed. */
	private static final Observable sObservable = new Observable();
	private static Locale sLocale = Locale.getDefault();
	/** Bundles of other locales than the requested one are not used (no fall-back to the JVM locale). */
	private static final ResourceBundle.Control CONTROL =
		ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_DEFAULT);

	private ATextResource() {
	}

	/**
	 * Registers a resource bundle (base name as for ResourceBundle.getBundle). A name registered
	 * twice is kept once.
	 */
	public static synchronized void addResource(String pBundleName) {
		if (pBundleName != null && !sBundleNames.contains(pBundleName)) {
			sBundleNames.add(pBundleName);
		}
	}

	/**
	 * Registers an observer that is told about every change of the texts (language switch).
	 */
	public static void addObserver(Observer pObserver) {
		if (pObserver != null && !sObservers.contains(pObserver)) {
			sObservers.add(pObserver);
		}
	}

	/**
	 * Returns the text of the key in the current locale. A key that no registered bundle
	 * contains gives the key itself; a null key gives an empty string.
	 */
	public static String getText(String pKey) {
		if (pKey == null) {
			return "";
		}
		String text = lookUp(pKey);
		return text != null ? text : pKey;
	}

	/**
	 * Returns the first character of the key's text, for example a menu mnemonic.
	 * An empty text gives the character 0.
	 */
	public static char getChar(String pKey) {
		String text = getText(pKey);
		return text.length() > 0 ? text.charAt(0) : '\0';
	}

	/** True when a registered bundle contains the key. */
	public static boolean isKeyValid(String pKey) {
		return pKey != null && lookUp(pKey) != null;
	}

	public static synchronized Locale getLocale() {
		return sLocale;
	}

	/**
	 * Changes language and country of the texts. A null or empty part keeps the current one, so
	 * ("fr", "") changes only the language and ("", "CH") only the country.
	 * @return the locale now in use
	 */
	public static Locale setTextbundle(String pLanguage, String pCountry) {
		Locale locale;
		synchronized (ATextResource.class) {
			locale = sLocale;
		}
		return setTextbundle(pLanguage, pCountry, locale.getVariant());
	}

	/**
	 * Changes language, country and variant of the texts (the programs use the variant for the
	 * texts of a calculation module). A null or empty language or country keeps the current one;
	 * the variant is taken as given (null counts as empty).
	 * @return the locale now in use
	 */
	public static Locale setTextbundle(String pLanguage, String pCountry, String pVariant) {
		Locale locale;
		synchronized (ATextResource.class) {
			String language = isEmpty(pLanguage) ? sLocale.getLanguage() : pLanguage;
			String country = isEmpty(pCountry) ? sLocale.getCountry() : pCountry;
			String variant = pVariant == null ? "" : pVariant;
			sLocale = new Locale(language, country, variant);
			locale = sLocale;
		}
		notifyObservers();
		return locale;
	}

	/** The argument the observers get when the texts change. */
	public static final String TEXT_RESOURCE_NOTICE = "textResource";

	/**
	 * Reads the bundles again (their files may have changed) and tells the observers.
	 */
	public static void refresh() {
		ResourceBundle.clearCache();
		notifyObservers();
	}

	private static String lookUp(String pKey) {
		List<String> names;
		Locale locale;
		synchronized (ATextResource.class) {
			names = new ArrayList<String>(sBundleNames);
			locale = sLocale;
		}
		for (String name : names) {
			try {
				ResourceBundle bundle = ResourceBundle.getBundle(name, locale, CONTROL);
				if (bundle.containsKey(pKey)) {
					return bundle.getString(pKey);
				}
			}
			catch (MissingResourceException ex) {
				// a bundle without file for this locale contributes no texts
			}
		}
		return null;
	}

	/**
	 * Calls every observer with the notice "textResource" (the modules tell it from other notices
	 * by this name); one that fails does not keep the others from their update.
	 */
	private static void notifyObservers() {
		for (Observer observer : sObservers) {
			try {
				observer.update(sObservable, TEXT_RESOURCE_NOTICE);
			}
			catch (RuntimeException ex) {
				ex.printStackTrace();
			}
		}
	}

	private static boolean isEmpty(String pText) {
		return pText == null || pText.length() == 0;
	}
}
