// Stand-in for the absent ch.mbh.eList host library, written from the project's calls.
package ch.mbh.eList.project;

import com.dradaren.ironList.project.APosition;

/**
 * The customer module's data of a main position (APosition.getCustomerPosition): its secondary
 * position (e.g. the connection steels of a box) and whether that one is valid.
 */
public interface I_CustomerPositionDAO {

	APosition getSecondaryPosition();

	void setSecondaryPosition(APosition pSecondaryPosition);

	boolean isSecondaryPositionValid();

	void setSecondaryPositionValid(boolean pValid);
}
