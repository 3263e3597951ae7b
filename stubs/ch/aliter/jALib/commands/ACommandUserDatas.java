// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.AOwnerDialog;
import ch.aliter.jALib.properties.dao.ALibProperties;

/**
 * File menu command that opens the user data dialog ({@link AOwnerDialog}): the user's own
 * address, stored in the home directory. Name key {@value #NAME_KEY}.
 */
public class ACommandUserDatas extends ACommand {

	private static final long serialVersionUID = 1L;

	public static final String NAME_KEY = "MENU_FILE_USERREG";

	public ACommandUserDatas() {
		super(NAME_KEY, false);
		setNameKey(NAME_KEY);
	}

	@Override
	public void doIt() {
		ALibProperties properties = (ALibProperties) ALibGlobals.getProperties();
		AOwnerDialog dialog = new AOwnerDialog(ALibGlobals.getFrame(), properties.getHomeDir());
		dialog.setPageFormat(properties.getPageFormat());
		dialog.setRegisterAddress(properties.getFirstVendorAddress());
		dialog.setApplication(properties.getApplication());
		dialog.setVisible(true);
	}

	/** Saved user data stay saved. */
	@Override
	public void undoIt() {
	}
}
