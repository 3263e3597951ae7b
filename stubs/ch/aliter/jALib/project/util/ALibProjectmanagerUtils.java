// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.project.util;

import javax.swing.JPanel;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.project.dao.ADefaultProject;
import ch.aliter.jALib.properties.dao.ALibProperties;

/**
 * The connection to the project manager of the programs, an outside program that hands orders
 * (projects) to a program and takes them back. The project manager is not part of this code base:
 * no order is ever handed over, so opening and saving take the normal way (file dialog, project
 * file) and the order data are empty.
 */
public final class ALibProjectmanagerUtils {

	/** openOrder: open the project the normal way (file dialog). */
	public static final int OPEN_NORMAL = 0;
	/** openOrder: open the order file (getOrderFilename) and give it the order's project id. */
	public static final int OPEN_ORDER_FILE = 3;
	/** saveOrder: save the project the normal way (project tree panel). */
	public static final int SAVE_NORMAL = 0;
	/** saveOrder: the user cancelled. */
	public static final int SAVE_CANCELED = 2;
	/** saveOrder: write the project tree into the order's file directly. */
	public static final int SAVE_ORDER_FILE = 4;

	private ALibProjectmanagerUtils() {
	}

	/** True when the program's properties say it was started by the project manager. */
	public static boolean isProjectmanagerActive() {
		Object properties = ALibGlobals.getProperties();
		return properties instanceof ALibProperties && ((ALibProperties) properties).isProjectManagerActive();
	}

	/**
	 * Asks the project manager for the order to open.
	 * @return {@link #OPEN_NORMAL}: no order is handed over
	 */
	public static int openOrder(String pApplicationName) {
		return OPEN_NORMAL;
	}

	/** The file of the order handed over; null as no order is handed over. */
	public static String getOrderFilename() {
		return null;
	}

	/** The project id of the order handed over; 0 as no order is handed over. */
	public static long getProjectId() {
		return 0;
	}

	/**
	 * Gives the project back to the project manager.
	 * @return {@link #SAVE_NORMAL}: no order is handed over, the project is saved the normal way
	 */
	public static int saveOrder(String pApplicationName, ADefaultProject pProject, JPanel pProjectDataPane) {
		return SAVE_NORMAL;
	}
}
