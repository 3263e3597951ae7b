// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.commands;

import java.awt.GraphicsEnvironment;

import ch.aliter.jALib.AFileReaderDialog;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

/**
 * Help menu command that shows the program's release notes: the text file
 * &lt;home&gt;/data/releasenotes (home folder of the properties) in an AFileReaderDialog. Name key
 * {@value #NAME_KEY}.
 */
public class ACommandReleasenotes extends ACommand {

	private static final long serialVersionUID = 1L;

	public static final String NAME_KEY = "MENU_HELP_RELEASENOTES";

	private static ACommandReleasenotes sInstance = null;

	public static synchronized ACommandReleasenotes getInstance() {
		if (sInstance == null) {
			sInstance = new ACommandReleasenotes();
		}
		return sInstance;
	}

	private ACommandReleasenotes() {
		super(NAME_KEY, false);
		setNameKey(NAME_KEY);
	}

	@Override
	public void doIt() {
		ALibPropertiesDAO properties = ALibGlobals.getProperties();
		String file = (properties != null ? properties.getHomeDir() : System.getProperty("user.dir"))
			+ "/data/releasenotes";
		if (GraphicsEnvironment.isHeadless()) {
			System.out.println(file);
			return;
		}
		new AFileReaderDialog(ALibGlobals.getFrame(), ATextResource.getText(NAME_KEY), file).setVisible(true);
	}

	/** Showing a text is not taken back. */
	@Override
	public void undoIt() {
	}
}
