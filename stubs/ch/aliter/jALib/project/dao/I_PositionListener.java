// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.project.dao;

/**
 * Listens to the changes of a position (AGlobalPosition.addPositionChangeListener).
 */
public interface I_PositionListener {

	/**
	 * A value of the position changed.
	 * @param pPosition the position
	 * @param pType 0: a value of the position changed (AGlobalPosition.setPosChanged); other
	 *            values are chosen by the position (e.g. 1: a change that also needs the shown
	 *            position fields refreshed)
	 */
	void firePositionChanged(AGlobalPosition pPosition, int pType);
}
