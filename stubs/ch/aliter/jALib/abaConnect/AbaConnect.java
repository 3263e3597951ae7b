// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.abaConnect;

import java.io.File;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.address.AAddressDB;
import ch.aliter.jALib.address.dao.Sachbearbeiter;
import ch.aliter.jALib.properties.dao.ALibProperties;
import ch.aliter.jALib.sqlConnect.I_SqlConnectServer;
import ch.aliter.jALib.sqlConnect.dao.AbaAddress;
import ch.aliter.jALib.sqlConnect.dao.AbaContact;

/**
 * Finds the address server. Here the server answers from the program's own address data: the
 * address database "default" ({@link AAddressDB}) in the address folder of the properties.
 * Firm, street, postcode, city, country and fax become the AbaAddress fields, the person
 * (first name and name) its supplement; the contact persons become AbaContacts.
 */
public final class AbaConnect {

	/** Owner (file name) of the address database the server answers from. */
	private static final String ADDRESS_OWNER = "default";

	private AbaConnect() {
	}

	/**
	 * The address server; null when there are no properties or no address database "default" in
	 * their address folder (the callers then use the local address dialog).
	 */
	public static I_SqlConnectServer lookup() {
		if (!(ALibGlobals.getProperties() instanceof ALibProperties)) {
			return null;
		}
		String addressPath = ((ALibProperties) ALibGlobals.getProperties()).getAddressPath();
		if (addressPath == null || !new File(addressPath, ADDRESS_OWNER).isFile()) {
			return null;
		}
		return new AddressServer(addressPath);
	}

	/** Server on the address database of one folder; remembers which address each answer came from. */
	private static final class AddressServer implements I_SqlConnectServer {

		private final String mAddressPath;
		private final Map<AbaAddress, Integer> mRecordNumbers = new IdentityHashMap<AbaAddress, Integer>();

		AddressServer(String pAddressPath) {
			mAddressPath = pAddressPath;
		}

		@Override
		public List<AbaAddress> findAddresses(String pText) {
			String text = pText == null ? "" : pText.trim().toLowerCase(Locale.ROOT);
			AAddressDB.init(ADDRESS_OWNER, mAddressPath);
			List<AbaAddress> found = new ArrayList<AbaAddress>();
			for (AAddress address : AAddressDB.getAddresses()) {
				AbaAddress abaAddress = toAbaAddress(address);
				if (text.isEmpty() || contains(abaAddress.getLastName(), text) || contains(abaAddress.getCity(), text)
						|| contains(abaAddress.getStreet(), text)) {
					mRecordNumbers.put(abaAddress, address.getRecordNumber());
					found.add(abaAddress);
				}
			}
			return found;
		}

		@Override
		public List<AbaContact> getContacts(AbaAddress pAddress) {
			List<AbaContact> contacts = new ArrayList<AbaContact>();
			Integer recordNumber = mRecordNumbers.get(pAddress);
			if (recordNumber == null) {
				return contacts;
			}
			AAddressDB.init(ADDRESS_OWNER, mAddressPath);
			AAddress address = AAddressDB.getAddress(recordNumber);
			if (address != null) {
				for (Sachbearbeiter sachbearbeiter : address.getSachbearbeiterList()) {
					AbaContact contact = new AbaContact();
					contact.setName(sachbearbeiter.getName());
					contact.setFirstName(sachbearbeiter.getVorname());
					contacts.add(contact);
				}
			}
			return contacts;
		}

		private static AbaAddress toAbaAddress(AAddress pAddress) {
			AbaAddress abaAddress = new AbaAddress();
			String person = ((pAddress.getSurname() == null ? "" : pAddress.getSurname()) + " "
				+ (pAddress.getName() == null ? "" : pAddress.getName())).trim();
			boolean hasFirm = pAddress.getFirm() != null && !pAddress.getFirm().isEmpty();
			abaAddress.setLastName(hasFirm ? pAddress.getFirm() : person);
			abaAddress.setSupplement(hasFirm ? person : "");
			abaAddress.setStreet(pAddress.getAddress());
			abaAddress.setPostcode(pAddress.getZIP());
			abaAddress.setCity(pAddress.getLocation());
			abaAddress.setCountry(pAddress.getCountry());
			abaAddress.setFax(pAddress.getFax());
			return abaAddress;
		}

		private static boolean contains(String pValue, String pLowerCaseText) {
			return pValue != null && pValue.toLowerCase(Locale.ROOT).contains(pLowerCaseText);
		}
	}
}
