// Stand-in for the absent ch.mbh.eList host library, written from the project's calls.
package ch.mbh.eList.properties.dao;

/**
 * The customer module's own properties (AProperties.getCustomerProperties): whether the steels of
 * the secondary positions are listed apart, and which of the two lists a print shows.
 */
public interface I_CustomerProperties {

	boolean isSeparateSteelList();

	boolean printSeparatePrimaryPositions();

	void setPrintSeparatePrimaryPositions(boolean pPrint);

	boolean printSeparateSecondaryPositions();

	void setPrintSeparateSecondaryPositions(boolean pPrint);
}
