// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib;

import ch.aliter.jALib.address.AAddress;

/**
 * The printed form of the trace log (see ATrace). The test tools of the programs give it the
 * vendor address for its head and the program's home folder before they write a trace; the
 * programs never print it, so the stand-in only keeps the two values.
 */
public class ATraceDocument {

	private static AAddress sVendorAddress = null;
	private static String sHomeDir = null;

	private ATraceDocument() {
	}

	/**
	 * Sets the vendor address for the head of the document and the home folder of the program.
	 * @param pVendorAddress the vendor address (may be null: no address in the head)
	 * @param pHomeDir home folder of the program
	 */
	public static synchronized void setAddresses(AAddress pVendorAddress, String pHomeDir) {
		sVendorAddress = pVendorAddress;
		sHomeDir = pHomeDir;
	}
}
