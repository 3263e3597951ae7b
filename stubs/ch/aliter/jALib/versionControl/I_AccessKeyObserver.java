// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.versionControl;

import java.util.Observer;

/**
 * A part of a program that builds features depending on the access key. It registers with
 * {@link ALibAccessManager#addComponent(Observer)}; the manager calls update(Observable, Object)
 * with the argument {@value ALibAccessManager#NOTIFICATION} once the access key is known, and the
 * part then marks itself notified.
 */
public interface I_AccessKeyObserver extends Observer {

	/** True once the access manager told the part that the access key is known. */
	boolean isNotified();

	void setNotified(boolean pNotified);
}
