package com.dradaren.ancotube.command;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;

/**
 * A class that is executed when the user opens the pile/tube help.
 */
public class ACommandHelpTube extends ACommand {
	/**
	 * Title key for the help dialog.
	 */
	private static final String DIALOG_TITLE_KEY= "TITLE_HELP_TUBE";

	/**
	 * Legend 1 key.
	 */
	private static final String LEGEND_1_KEY= "HELP_TUBE_TABLE_1"; //$NON-NLS-1$
	
	/**
	 * Legend 2 key.
	 */
	private static final String LEGEND_2_KEY= "HELP_TUBE_TABLE_2"; //$NON-NLS-1$
	
	/**
	 * Legend keys for translated text.
	 */
	private static final String[] LEGEND_KEYS= {LEGEND_1_KEY, LEGEND_2_KEY};
	
	/**
	 * Key for translated text.
	 */
	private static final String COMMAN_KEY= "MENU_HELP_TUBE"; //$NON-NLS-1$

	/**
	 * Instance of this class.
	 */
	private static ACommandHelpTube mInstance= null;
	
	/**
	 * Constructor.
	 */
	public ACommandHelpTube() {
		// The trailing NON-NLS marker has no string literal on this line to apply to.
		super(ATextResource.getText(COMMAN_KEY), false); //$NON-NLS-1$

		setNameKey(COMMAN_KEY); //$NON-NLS-1$
	}
	
	/**
	 * Getter for singleton instance.
	 */
	public static ACommandHelpTube getInstance() {
		if (mInstance == null) {
			mInstance= new ACommandHelpTube();
		}
		return mInstance;
	}
	
	/**
	 * Public method for action to do.
	 */
	public void doIt() {
		// The image path is assigned but never used, so running this command shows nothing.
		String imageFile= "icons/help_ZEUS.gif"; //$NON-NLS-1$
	}

	/**
	 * Nothing to undo.
	 */
	public void undoIt() {
	}
}
