// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.commands;

import ch.aliter.jALib.config.AInitialDB;

/**
 * Help menu command that opens the vendor's update page of the program in the browser (through
 * AInitialDB.callWeb: the desktop's browser, else the address is shown). Nothing is downloaded.
 * <p>
 * Name key {@value #NAME_KEY}, tool tip key {@value #TOOLTIP_KEY}.
 */
public class ACommandOnlineUpdate extends ACommand {

	private static final long serialVersionUID = 1L;

	public static final String NAME_KEY = "MENU_HELP_ONLINE_UPDATE";
	public static final String TOOLTIP_KEY = "TOOLTIP_HELP_ONLINE_UPDATE";

	private static ACommandOnlineUpdate sInstance = null;

	private String mUrl;

	/** The command for the update page at the address (the address of the last call counts). */
	public static synchronized ACommandOnlineUpdate getInstance(String pUrl) {
		if (sInstance == null) {
			sInstance = new ACommandOnlineUpdate(pUrl);
		}
		else {
			sInstance.mUrl = pUrl;
		}
		return sInstance;
	}

	private ACommandOnlineUpdate(String pUrl) {
		super(NAME_KEY, false);
		setNameKey(NAME_KEY);
		setShortDescription(TOOLTIP_KEY);
		mUrl = pUrl;
	}

	/** The address of the update page. */
	public String getUrl() {
		return mUrl;
	}

	@Override
	public void doIt() {
		AInitialDB.getInstance().callWeb(mUrl);
	}

	/** Opening a web page cannot be taken back. */
	@Override
	public void undoIt() {
	}
}
