// Stand-in for the absent ch.mbh.eList host library, written from the project's calls.
package ch.mbh.eList.project;

/**
 * A position of the iron list as the host hands it to the customer module (CustomerModule.createPosition).
 */
public interface I_PositionDAO {

	/** Name of the roll set the steel is bent with, e.g. "Perfekt 42 / N55". */
	String getRollSet();
}
