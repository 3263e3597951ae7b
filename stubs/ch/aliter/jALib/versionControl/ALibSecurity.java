// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.versionControl;

import java.util.Date;

/**
 * Licence information shown to the user (About box).
 * <p>
 * The programs run as the unregistered basic version; no licence with an expiry date is
 * installed, so {@link #getExpiryDate()} gives null ("none"). The date is information only: no
 * date grants or withdraws any feature.
 */
public final class ALibSecurity {

	private ALibSecurity() {
	}

	/** The expiry date of the installed licence; null, as no licence is installed. */
	public static Date getExpiryDate() {
		return null;
	}
}
