// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

/**
 * The user's own data (the "owner" of the installation): firm, contact, address, phone, e-mail,
 * the expert (person in charge) and the user's short sign, printed on the documents.
 * <p>
 * They are kept in the file {@value #FILE_NAME} in the home directory (a java.util.Properties file,
 * UTF-8) and edited in the {@link AOwnerDialog}. Without a file all values are empty. The address
 * values live in an {@link AAddress} ({@link #getAddressObject()}); a print may show another
 * address as owner with {@link #setAddressObject(AAddress)} (not saved).
 * <p>
 * Customer is the contact's family name (AAddress name), customer surename the first name
 * (AAddress surname).
 */
public class AOwner {

	/** The owner file, relative to the home directory. */
	public static final String FILE_NAME = "/data/owner.cfg";
	/** Block character of the owner's address in a project code. */
	public static final char CODE_BLOCK = '.';

	private AAddress mAddress = new AAddress();
	/** Short sign of the user (e.g. initials). */
	private String mKZ = null;

	public AOwner() {
	}

	/** The owner of the running program: read from the home directory of its properties. */
	public static AOwner loadOwner() {
		ALibPropertiesDAO properties = ALibGlobals.getProperties();
		return loadOwner(properties == null ? null : properties.getHomeDir());
	}

	/** The owner saved in the home directory; an owner without values when there is none. */
	public static AOwner loadOwner(String pHomeDir) {
		AOwner owner = new AOwner();
		if (pHomeDir == null) {
			return owner;
		}
		File file = new File(pHomeDir + FILE_NAME);
		if (!file.isFile()) {
			return owner;
		}
		Properties values = new Properties();
		try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			values.load(reader);
		}
		catch (IOException ex) {
			System.err.println("AOwner.loadOwner: " + file + ": " + ex);
			ATrace.write(1, "AOwner.loadOwner: " + file + ": " + ex);
			return owner;
		}
		AAddress address = owner.mAddress;
		address.setFirm(value(values, "firm"));
		address.setFirstFirmExtension(value(values, "firmExtension"));
		address.setName(value(values, "name"));
		address.setSurname(value(values, "surname"));
		address.setAddress(value(values, "address"));
		address.setZIP(value(values, "zip"));
		address.setLocation(value(values, "location"));
		address.setCountry(value(values, "country"));
		address.setPhone(value(values, "phone"));
		address.setFax(value(values, "fax"));
		address.setFirstMail(value(values, "email"));
		address.setInternet(value(values, "internet"));
		address.setFirmLogo(value(values, "firmLogo"));
		address.setExpert(value(values, "expert"));
		owner.mKZ = value(values, "kz");
		return owner;
	}

	/** Saves the owner in the home directory (the folder is created when missing). */
	public void saveOwner(String pHomeDir) throws IOException {
		Properties values = new Properties();
		put(values, "firm", getFirm());
		put(values, "firmExtension", getFirstFirmExtension());
		put(values, "name", getCustomer());
		put(values, "surname", getCustomerSurename());
		put(values, "address", getAddress());
		put(values, "zip", getZIP());
		put(values, "location", getLocation());
		put(values, "country", mAddress.getCountry());
		put(values, "phone", getPhone());
		put(values, "fax", getFax());
		put(values, "email", getEmail());
		put(values, "internet", mAddress.getInternet());
		put(values, "firmLogo", mAddress.getFirmLogo());
		put(values, "expert", getExpert());
		put(values, "kz", getKZ());
		File file = new File(pHomeDir + FILE_NAME);
		File folder = file.getAbsoluteFile().getParentFile();
		if (folder != null && !folder.isDirectory()) {
			folder.mkdirs();
		}
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			values.store(writer, "User data (AOwner)");
		}
	}

	/**
	 * Writes the owner's address into the code the CodeManager builds, as block '.' (the
	 * engineer's address of a project code).
	 */
	public void addCode() {
		mAddress.addCode(CODE_BLOCK);
	}

	// ---- address

	/** The owner's address (the object itself: changes are kept until saved or replaced). */
	public AAddress getAddressObject() {
		return mAddress;
	}

	/** Shows another address as the owner's (e.g. a customer's on a print); not saved. */
	public void setAddressObject(AAddress pAddress) {
		mAddress = pAddress != null ? pAddress : new AAddress();
	}

	public String getFirm() {
		return text(mAddress.getFirm());
	}

	public String getFirstFirmExtension() {
		return text(mAddress.getFirstFirmExtension());
	}

	/** Family name of the contact. */
	public String getCustomer() {
		return text(mAddress.getName());
	}

	/** First name of the contact. */
	public String getCustomerSurename() {
		return text(mAddress.getSurname());
	}

	/** Street and number. */
	public String getAddress() {
		return text(mAddress.getAddress());
	}

	public String getZIP() {
		return text(mAddress.getZIP());
	}

	public String getLocation() {
		return text(mAddress.getLocation());
	}

	public String getPhone() {
		return text(mAddress.getPhone());
	}

	public String getFax() {
		return text(mAddress.getFax());
	}

	public String getEmail() {
		return text(mAddress.getFirstMail());
	}

	/** The person in charge, named on the documents. */
	public String getExpert() {
		return text(mAddress.getExpert());
	}

	/** Short sign of the user (e.g. initials). */
	public String getKZ() {
		return text(mKZ);
	}

	public void setKZ(String pKZ) {
		mKZ = pKZ;
	}

	// ---- internals

	/** A value not given prints as nothing. */
	private static String text(String pValue) {
		return pValue == null ? "" : pValue;
	}

	private static String value(Properties pValues, String pKey) {
		String value = pValues.getProperty(pKey);
		if (value == null || value.trim().length() == 0) {
			return null;
		}
		return value.trim();
	}

	private static void put(Properties pValues, String pKey, String pValue) {
		if (pValue != null && pValue.length() > 0) {
			pValues.setProperty(pKey, pValue);
		}
	}
}
