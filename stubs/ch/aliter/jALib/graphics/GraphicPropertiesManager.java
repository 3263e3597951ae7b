// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.graphics;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.properties.dao.ALibPrintableGraphicProperties;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;
import ch.aliter.jALib.properties.dao.ALibViewableGraphicProperties;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the graphic properties of the element kinds, one viewable and one printable object
 * per graphic properties key.
 * <p>
 * The objects live in the application properties ({@link ALibGlobals#getProperties()}, as
 * "special" graphic properties under their key) and are saved with them. A key that has no
 * properties yet gets new default properties; when the element class given with the key has
 * a public static method {@code initDefaultViewableGraphicProperties(GraphicProperties)}
 * or {@code initDefaultPrintableGraphicProperties(GraphicProperties)}, that method sets the
 * element's own defaults. Without application properties the objects are kept here only.
 */
public final class GraphicPropertiesManager {

	private static final String INIT_VIEWABLE_METHOD = "initDefaultViewableGraphicProperties";
	private static final String INIT_PRINTABLE_METHOD = "initDefaultPrintableGraphicProperties";

	private static ALibPropertiesDAO mProperties = null;
	private static final Map<String, GraphicProperties> mViewable = new HashMap<String, GraphicProperties>();
	private static final Map<String, GraphicProperties> mPrintable = new HashMap<String, GraphicProperties>();
	/** Used only when the application properties hold no usable viewable properties. */
	private static GraphicProperties mDefaultViewable = null;

	private GraphicPropertiesManager() {
	}

	/**
	 * Takes the application properties from {@link ALibGlobals} and forgets the objects
	 * read before.
	 */
	public static synchronized void init() {
		Object properties = ALibGlobals.getProperties();
		mProperties = (properties instanceof ALibPropertiesDAO) ? (ALibPropertiesDAO) properties : null;
		refresh();
	}

	/**
	 * Forgets the objects read before, so the next get reads them from the properties again.
	 */
	public static synchronized void refresh() {
		mViewable.clear();
		mPrintable.clear();
		mDefaultViewable = null;
	}

	/**
	 * Saves the application properties, and with them the graphic properties.
	 */
	public static synchronized void save() {
		ALibPropertiesDAO properties = getProperties();
		if (properties != null) {
			properties.saveProperties();
		}
	}

	/**
	 * Returns the viewable graphic properties of a key; new default ones are created and kept
	 * when the key has none.
	 * @param pKey graphic properties key of the element kind
	 * @param pElementClass element class, may supply the defaults (see class comment)
	 */
	public static synchronized GraphicProperties getViewableGraphicProperties(String pKey, Class<?> pElementClass) {
		GraphicProperties result = mViewable.get(pKey);
		if (result == null) {
			ALibPropertiesDAO properties = getProperties();
			ALibViewableGraphicProperties stored = (properties != null)
				? properties.getSpecialViewableGraphicProperties(pKey) : null;
			if (stored instanceof GraphicProperties) {
				result = (GraphicProperties) stored;
			} else {
				ViewableGraphicProperties created = new ViewableGraphicProperties();
				initDefaults(pElementClass, INIT_VIEWABLE_METHOD, created);
				if (properties != null) {
					properties.addSpecialViewableGraphicProperties(pKey, created);
				}
				result = created;
			}
			mViewable.put(pKey, result);
		}
		return result;
	}

	/**
	 * Returns the printable graphic properties of a key; new default ones are created and kept
	 * when the key has none.
	 * @param pKey graphic properties key of the element kind
	 * @param pElementClass element class, may supply the defaults (see class comment)
	 */
	public static synchronized GraphicProperties getPrintableGraphicProperties(String pKey, Class<?> pElementClass) {
		GraphicProperties result = mPrintable.get(pKey);
		if (result == null) {
			ALibPropertiesDAO properties = getProperties();
			ALibPrintableGraphicProperties stored = (properties != null)
				? properties.getSpecialPrintableGraphicProperties(pKey) : null;
			if (stored instanceof GraphicProperties) {
				result = (GraphicProperties) stored;
			} else {
				PrintableGraphicProperties created = new PrintableGraphicProperties();
				initDefaults(pElementClass, INIT_PRINTABLE_METHOD, created);
				if (properties != null) {
					properties.addSpecialPrintableGraphicProperties(pKey, created);
				}
				result = created;
			}
			mPrintable.put(pKey, result);
		}
		return result;
	}

	/**
	 * Returns the viewable graphic properties of the whole drawing (antialiasing, background,
	 * grid ...). When the application properties have none, default ones are stored there.
	 */
	public static synchronized GraphicProperties getDefaultViewableGraphicProperties() {
		ALibPropertiesDAO properties = getProperties();
		ALibViewableGraphicProperties stored = (properties != null) ? properties.getViewableGraphicProperties() : null;
		if (stored instanceof GraphicProperties) {
			return (GraphicProperties) stored;
		}
		if (mDefaultViewable == null) {
			ViewableGraphicProperties created = new ViewableGraphicProperties();
			// An object of another kind already stored is left in place.
			if (properties != null && stored == null) {
				properties.setViewableGraphicProperties(created);
			}
			mDefaultViewable = created;
		}
		return mDefaultViewable;
	}

	private static ALibPropertiesDAO getProperties() {
		if (mProperties == null) {
			Object properties = ALibGlobals.getProperties();
			if (properties instanceof ALibPropertiesDAO) {
				mProperties = (ALibPropertiesDAO) properties;
			}
		}
		return mProperties;
	}

	/**
	 * Lets the element class set its own defaults through its static init method, if it has one.
	 */
	private static void initDefaults(Class<?> pElementClass, String pMethodName, GraphicProperties pProperties) {
		if (pElementClass == null) {
			return;
		}
		Method method;
		try {
			method = pElementClass.getMethod(pMethodName, GraphicProperties.class);
		} catch (NoSuchMethodException ex) {
			return; // the general defaults stay
		}
		if (!Modifier.isStatic(method.getModifiers())) {
			return;
		}
		try {
			method.invoke(null, pProperties);
		} catch (IllegalAccessException ex) {
			throw new IllegalStateException(pElementClass.getName() + "." + pMethodName + " is not accessible", ex);
		} catch (InvocationTargetException ex) {
			throw new IllegalStateException(pElementClass.getName() + "." + pMethodName + " failed", ex.getCause());
		}
	}
}
