// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.versionControl;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Tells the parts of a program that depend on the access key when the key is known.
 * <p>
 * The access key is the one ADefaultApplication.initialize sets from the program's arguments: the
 * unregistered basic version's key. The parts (main frame, calculation modules) register with
 * {@link #addComponent(Observer)}; each is told once with update(manager, {@value #NOTIFICATION}):
 * at once when the key is already known, else when {@link #setAccessKey(long)} sets it. The parts
 * read the key from their properties (getAccessKey) and build their key dependent features.
 */
public final class ALibAccessManager {

	/** Argument of update(Observable, Object) that tells an observer the access key is known. */
	public static final String NOTIFICATION = "accessManager";

	private static final Observable sObservable = new Observable();
	private static final List<Observer> sWaiting = new ArrayList<Observer>();
	private static boolean sKeyKnown = false;
	private static long sAccessKey = 0L;

	private ALibAccessManager() {
	}

	/**
	 * Registers a part that waits for the access key. When the key is already known, the part is
	 * told at once (in this call).
	 */
	public static void addComponent(Observer pComponent) {
		boolean known;
		synchronized (ALibAccessManager.class) {
			known = sKeyKnown;
			if (!known) {
				sWaiting.add(pComponent);
			}
		}
		if (known) {
			pComponent.update(sObservable, NOTIFICATION);
		}
	}

	/**
	 * Sets the access key and tells all parts that wait for it. Called once by
	 * ADefaultApplication.initialize.
	 */
	public static void setAccessKey(long pAccessKey) {
		List<Observer> waiting;
		synchronized (ALibAccessManager.class) {
			sAccessKey = pAccessKey;
			sKeyKnown = true;
			waiting = new ArrayList<Observer>(sWaiting);
			sWaiting.clear();
		}
		for (Observer observer : waiting) {
			observer.update(sObservable, NOTIFICATION);
		}
	}

	/** The access key the program runs with (0 until it is set). */
	public static synchronized long getAccessKey() {
		return sAccessKey;
	}
}
