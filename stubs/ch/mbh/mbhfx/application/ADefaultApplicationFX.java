// Stand-in for the absent ch.mbh.mbhfx library, written from the project's calls.
package ch.mbh.mbhfx.application;

import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;
import ch.aliter.jALib.utils.ADefaultApplication;

/**
 * Start-up of a JavaFX program: the same as the framework's ADefaultApplication.initialize
 * (texts, properties from the home folder, access key of the unregistered basic version, globals,
 * trace log); the file named in the arguments is {@link #getArgFileName()}.
 */
public class ADefaultApplicationFX extends ADefaultApplication {

	public ADefaultApplicationFX() {
	}

	/**
	 * Starts the program, see ADefaultApplication.initialize (same arguments).
	 * @return the properties (an instance of pPropertiesClass)
	 */
	public ALibPropertiesDAO initApplication(String[] pArgs, String pPropertiesFile, Class<?> pPropertiesClass,
			Class<?> pMainClass, String pTextResource, String pUnregisteredKey, String pRegisteredKey, int pTraceLevel)
			throws Exception {
		return initialize(pArgs, pPropertiesFile, pPropertiesClass, pMainClass, pTextResource, pUnregisteredKey,
			pRegisteredKey, pTraceLevel);
	}
}
