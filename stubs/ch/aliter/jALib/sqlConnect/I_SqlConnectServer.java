// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.sqlConnect;

import java.util.List;

import ch.aliter.jALib.sqlConnect.dao.AbaAddress;
import ch.aliter.jALib.sqlConnect.dao.AbaContact;

/**
 * An address server (found by AbaConnect.lookup()). The address dialog searches its addresses and
 * reads their contact persons.
 */
public interface I_SqlConnectServer {

	/**
	 * The addresses whose name, city or street contain the text (any case).
	 * @param pText text to look for; empty for all addresses
	 */
	List<AbaAddress> findAddresses(String pText) throws Exception;

	/** The contact persons of the address. */
	List<AbaContact> getContacts(AbaAddress pAddress) throws Exception;
}
