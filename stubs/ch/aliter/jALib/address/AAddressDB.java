// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.address;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.address.dao.Sachbearbeiter;

/**
 * The address database in use: the addresses of one owner, kept in a text file in the address
 * folder. {@link #init(String, String)} selects the file &lt;folder&gt;/&lt;owner&gt; (e.g.
 * ".../addresses/default"), {@link #init(String, String, String)} a file with another name, and
 * reads it (a missing file is an empty database). The addresses are numbered from 1 (record
 * number); getAddress and getAddresses give copies, {@link #saveAddress(AAddress)} and
 * {@link #removeAddress(int)} change the database and write the file at once.
 * <p>
 * <b>File format</b> (UTF-8): each address starts with a line "[&lt;record number&gt;]", followed
 * by lines "&lt;field&gt;=&lt;value&gt;" (fields: firm, firmExtension1, firmExtension2, name,
 * surname, address, zip, location, country, phone, fax, mail1, mail2, mail3, internet,
 * smtpServer, firmLogo, expert) and one line "contact=&lt;salutation id&gt;\t&lt;name&gt;\t&lt;first
 * name&gt;\t&lt;e-mail&gt;" per contact person. Lines starting with '#' are comments.
 */
public final class AAddressDB {

	private static String sOwner = null;
	private static File sFile = null;
	private static final List<AAddress> sAddresses = new ArrayList<AAddress>();

	private AAddressDB() {
	}

	/**
	 * Selects the addresses of the owner in the folder (file named after the owner) and reads them.
	 */
	public static void init(String pOwner, String pAddressPath) {
		init(pOwner, pAddressPath, pOwner);
	}

	/**
	 * Selects the address file of the owner in the folder and reads it.
	 * @param pOwner owner of the addresses (e.g. "default", "dradaren")
	 * @param pAddressPath folder of the address files
	 * @param pFileName name of the file in the folder (e.g. "/dradaren")
	 */
	public static synchronized void init(String pOwner, String pAddressPath, String pFileName) {
		sOwner = pOwner;
		sFile = new File(pAddressPath, pFileName);
		sAddresses.clear();
		if (sFile.isFile()) {
			try {
				read(sFile);
			}
			catch (IOException ex) {
				ATrace.write(1, "AAddressDB.init: " + sFile + ": " + ex);
				System.err.println("AAddressDB.init: " + sFile + ": " + ex);
			}
		}
	}

	/** A copy of the address with the record number; null if there is none. */
	public static synchronized AAddress getAddress(int pRecordNumber) {
		for (AAddress address : sAddresses) {
			if (address.getRecordNumber() == pRecordNumber) {
				return address.clone();
			}
		}
		return null;
	}

	/** Copies of all addresses, in the order of their record numbers. */
	public static synchronized List<AAddress> getAddresses() {
		List<AAddress> addresses = new ArrayList<AAddress>();
		for (AAddress address : sAddresses) {
			addresses.add(address.clone());
		}
		return addresses;
	}

	/**
	 * Stores the address: one with a record number of the database replaces that record, any other
	 * is added with the next free number (set in the address). The file is written.
	 * @return false if there is no database (init was not called) or the file cannot be written
	 */
	public static synchronized boolean saveAddress(AAddress pAddress) {
		if (sFile == null) {
			return false;
		}
		int index = indexOf(pAddress.getRecordNumber());
		if (index >= 0) {
			sAddresses.set(index, pAddress.clone());
		}
		else {
			int next = 1;
			for (AAddress address : sAddresses) {
				next = Math.max(next, address.getRecordNumber() + 1);
			}
			pAddress.setRecordNumber(next);
			sAddresses.add(pAddress.clone());
		}
		return write();
	}

	/**
	 * Removes the address with the record number and writes the file.
	 * @return false if there is no such address or the file cannot be written
	 */
	public static synchronized boolean removeAddress(int pRecordNumber) {
		int index = indexOf(pRecordNumber);
		if (index < 0) {
			return false;
		}
		sAddresses.remove(index);
		return write();
	}

	private static int indexOf(int pRecordNumber) {
		if (pRecordNumber <= 0) {
			return -1;
		}
		for (int i = 0; i < sAddresses.size(); i++) {
			if (sAddresses.get(i).getRecordNumber() == pRecordNumber) {
				return i;
			}
		}
		return -1;
	}

	// ---- file

	private static void read(File pFile) throws IOException {
		try (BufferedReader reader = new BufferedReader(
				new InputStreamReader(new FileInputStream(pFile), StandardCharsets.UTF_8))) {
			AAddress address = null;
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#")) {
					continue;
				}
				if (line.startsWith("[") && line.endsWith("]")) {
					address = new AAddress();
					try {
						address.setRecordNumber(Integer.parseInt(line.substring(1, line.length() - 1).trim()));
					}
					catch (NumberFormatException ex) {
						address.setRecordNumber(sAddresses.size() + 1);
					}
					sAddresses.add(address);
					continue;
				}
				int equals = line.indexOf('=');
				if (address == null || equals < 0) {
					continue;
				}
				setField(address, line.substring(0, equals).trim(), line.substring(equals + 1));
			}
		}
	}

	private static void setField(AAddress pAddress, String pField, String pValue) {
		switch (pField) {
			case "firm": pAddress.setFirm(pValue); break;
			case "firmExtension1": pAddress.setFirstFirmExtension(pValue); break;
			case "firmExtension2": pAddress.setSecondFirmExtension(pValue); break;
			case "name": pAddress.setName(pValue); break;
			case "surname": pAddress.setSurname(pValue); break;
			case "address": pAddress.setAddress(pValue); break;
			case "zip": pAddress.setZIP(pValue); break;
			case "location": pAddress.setLocation(pValue); break;
			case "country": pAddress.setCountry(pValue); break;
			case "phone": pAddress.setPhone(pValue); break;
			case "fax": pAddress.setFax(pValue); break;
			case "mail1": pAddress.setFirstMail(pValue); break;
			case "mail2": pAddress.setSecondMail(pValue); break;
			case "mail3": pAddress.setThirdMail(pValue); break;
			case "internet": pAddress.setInternet(pValue); break;
			case "smtpServer": pAddress.setSMTPServer(pValue); break;
			case "firmLogo": pAddress.setFirmLogo(pValue); break;
			case "expert": pAddress.setExpert(pValue); break;
			case "contact": {
				String[] parts = pValue.split("\t", -1);
				int anredeId = 0;
				try {
					anredeId = Integer.parseInt(parts[0].trim());
				}
				catch (NumberFormatException ex) {
					anredeId = 0;
				}
				pAddress.getSachbearbeiterList().add(new Sachbearbeiter(anredeId, part(parts, 1), part(parts, 2),
					part(parts, 3)));
				break;
			}
			default:
				break;
		}
	}

	private static String part(String[] pParts, int pIndex) {
		return pIndex < pParts.length ? pParts[pIndex] : "";
	}

	private static boolean write() {
		File folder = sFile.getAbsoluteFile().getParentFile();
		if (folder != null && !folder.isDirectory()) {
			folder.mkdirs();
		}
		try (PrintWriter writer = new PrintWriter(
				new OutputStreamWriter(new FileOutputStream(sFile), StandardCharsets.UTF_8))) {
			writer.println("# addresses of " + sOwner);
			for (AAddress address : sAddresses) {
				writer.println("[" + address.getRecordNumber() + "]");
				writeField(writer, "firm", address.getFirm());
				writeField(writer, "firmExtension1", address.getFirstFirmExtension());
				writeField(writer, "firmExtension2", address.getSecondFirmExtension());
				writeField(writer, "name", address.getName());
				writeField(writer, "surname", address.getSurname());
				writeField(writer, "address", address.getAddress());
				writeField(writer, "zip", address.getZIP());
				writeField(writer, "location", address.getLocation());
				writeField(writer, "country", address.getCountry());
				writeField(writer, "phone", address.getPhone());
				writeField(writer, "fax", address.getFax());
				writeField(writer, "mail1", address.getFirstMail());
				writeField(writer, "mail2", address.getSecondMail());
				writeField(writer, "mail3", address.getThirdMail());
				writeField(writer, "internet", address.getInternet());
				writeField(writer, "smtpServer", address.getSMTPServer());
				writeField(writer, "firmLogo", address.getFirmLogo());
				writeField(writer, "expert", address.getExpert());
				for (Sachbearbeiter contact : address.getSachbearbeiterList()) {
					writer.println("contact=" + contact.getAnredeId() + "\t" + clean(contact.getName()) + "\t"
						+ clean(contact.getVorname()) + "\t" + clean(contact.getEmail()));
				}
				writer.println();
			}
			if (writer.checkError()) {
				throw new IOException("write error");
			}
			return true;
		}
		catch (IOException ex) {
			ATrace.write(1, "AAddressDB: " + sFile + ": " + ex);
			System.err.println("AAddressDB: " + sFile + ": " + ex);
			return false;
		}
	}

	private static void writeField(PrintWriter pWriter, String pField, String pValue) {
		if (pValue != null && pValue.length() > 0) {
			pWriter.println(pField + "=" + clean(pValue));
		}
	}

	/** Values are one line without tabs. */
	private static String clean(String pValue) {
		return pValue == null ? "" : pValue.replace('\r', ' ').replace('\n', ' ').replace('\t', ' ');
	}
}
