// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.commands;

import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.config.AInitialDB;

/**
 * A help menu command that opens a place (link) of a help document, like AHelpButton: doIt
 * opens &lt;online help&gt;/&lt;document&gt;#&lt;link&gt; (online help address of the installation's
 * configuration, AInitialDB) in the browser. The name is given as text key.
 */
public class ACommandHelpLink extends ACommand {

	private static final long serialVersionUID = 1L;

	private final String mDocument;
	private final String mHelpLink;

	/**
	 * @param pNameKey text key of the menu text
	 * @param pDocument help document, e.g. "Help_SIA262-2013.pdf"
	 * @param pHelpLink place in the document (null: its start)
	 */
	public ACommandHelpLink(String pNameKey, String pDocument, String pHelpLink) {
		super(pNameKey, false);
		setNameKey(pNameKey);
		mDocument = pDocument;
		mHelpLink = pHelpLink;
	}

	@Override
	public void doIt() {
		AInitialDB initialDB = AInitialDB.getInstance();
		String onlineHelp = initialDB.getOnlineHelp();
		if (onlineHelp == null) {
			ATrace.write(1, "ACommandHelpLink: no online help address for " + mDocument + "#" + mHelpLink);
			return;
		}
		initialDB.callWeb(onlineHelp + "/" + mDocument + (mHelpLink == null ? "" : "#" + mHelpLink));
	}

	/** Opening a document is not taken back. */
	@Override
	public void undoIt() {
	}
}
