// Stand-in for the absent ch.mbh.eList host library, written from the project's calls.
package ch.mbh.eList;

import java.util.LinkedHashMap;
import java.util.Map;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.utils.ADefaultApplication;
import ch.mbh.eList.gui.AIronListFrame;
import ch.mbh.eList.utils.CustomerModule;

import com.dradaren.ironList.properties.dao.AProperties;

/**
 * Example start of the iron list with a customer module (the host's part only): the properties
 * of the home directory, the frame, the module (class name in {@value #MODULE_CLASS}) with frame
 * and properties, and the module's doIt. The program arguments are "-home=&lt;dir&gt;" and the
 * module's options as pairs, e.g. "-p BCB" (the module reads them from
 * AProperties.getApplicationArguments). It runs as the unregistered basic version.
 */
public class EList extends ADefaultApplication {

	/** The customer module this start loads. */
	public static final String MODULE_CLASS = "com.dradaren.eList.Module";
	/** Access key of the unregistered basic version. */
	private static final String UNREGISTERED_KEY = "0";

	public static void main(String[] pArgs) throws Exception {
		start(pArgs);
	}

	/** Starts the program and returns its module. */
	public static CustomerModule start(String[] pArgs) throws Exception {
		ALibGlobals.setFileExtension(".elp");
		AProperties properties = (AProperties) initialize(pArgs, "/data/properties.elp", AProperties.class, EList.class,
			"resources.EListResource", UNREGISTERED_KEY, UNREGISTERED_KEY, 3);
		ATextResource.addResource("resources.ProductionResource");
		ATextResource.addResource("resources.PPSResource");
		ATextResource.addResource("resources.GraphicsResource");
		properties.setApplicationArguments(options(pArgs));

		AIronListFrame frame = new AIronListFrame(properties);
		mFrameObject = frame;
		ALibGlobals.setFrame(frame);

		CustomerModule module = (CustomerModule) Class.forName(MODULE_CLASS).getDeclaredConstructor().newInstance();
		module.setMainFrame(frame);
		module.setProperties(properties);
		frame.setVisible(true);
		module.doIt();
		return module;
	}

	/** The options "-key value" of the arguments ("-home=" and the file name left out). */
	private static Map<String, String> options(String[] pArgs) {
		Map<String, String> options = new LinkedHashMap<String, String>();
		for (int ii = 0; ii + 1 < pArgs.length; ii++) {
			if (pArgs[ii].startsWith("-") && !pArgs[ii].contains("=")) {
				options.put(pArgs[ii], pArgs[ii + 1]);
				ii++;
			}
		}
		return options;
	}
}
