// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.address;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import ch.aliter.jALib.address.dao.Sachbearbeiter;
import ch.aliter.jALib.coding.CodeManager;

/**
 * An address: firm (with two extension lines), contact name, street, ZIP, location, country,
 * phone, fax, three e-mail addresses, web page, mail server, logo file of the firm and the
 * expert (text naming the person in charge). An address kept in the address database
 * ({@link AAddressDB}) has a record number greater than 0 and may list its contact persons
 * ({@link Sachbearbeiter}).
 * <p>
 * <b>Code.</b> {@link #addCode(char)} writes the address into the code of the CodeManager as a
 * block (the given block character) with one tag line per field that is set; {@link
 * #parseCode(StringTokenizer)} reads such lines back. Tags: o firm, p first firm extension, r
 * second firm extension, n name, v surname (first name), q street, t "ZIP location", c country,
 * u phone, x fax, m first e-mail, w web page.
 */
public class AAddress implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	private int mRecordNumber = 0;
	private String mFirm = null;
	private String mFirstFirmExtension = null;
	private String mSecondFirmExtension = null;
	private String mName = null;
	private String mSurname = null;
	private String mAddress = null;
	private String mZIP = null;
	private String mLocation = null;
	private String mCountry = null;
	private String mPhone = null;
	private String mFax = null;
	private String mFirstMail = null;
	private String mSecondMail = null;
	private String mThirdMail = null;
	private String mInternet = null;
	private String mSMTPServer = null;
	private String mFirmLogo = null;
	private String mExpert = null;
	private ArrayList<Sachbearbeiter> mSachbearbeiter = new ArrayList<Sachbearbeiter>();

	public AAddress() {
	}

	/** Number of the address in the address database; 0 if it is not kept there. */
	public int getRecordNumber() {
		return mRecordNumber;
	}

	public void setRecordNumber(int pRecordNumber) {
		mRecordNumber = pRecordNumber;
	}

	public String getFirm() {
		return mFirm;
	}

	public void setFirm(String pFirm) {
		mFirm = pFirm;
	}

	public String getFirstFirmExtension() {
		return mFirstFirmExtension;
	}

	public void setFirstFirmExtension(String pFirstFirmExtension) {
		mFirstFirmExtension = pFirstFirmExtension;
	}

	public String getSecondFirmExtension() {
		return mSecondFirmExtension;
	}

	public void setSecondFirmExtension(String pSecondFirmExtension) {
		mSecondFirmExtension = pSecondFirmExtension;
	}

	/** Family name of the contact. */
	public String getName() {
		return mName;
	}

	public void setName(String pName) {
		mName = pName;
	}

	/** First name of the contact. */
	public String getSurname() {
		return mSurname;
	}

	public void setSurname(String pSurname) {
		mSurname = pSurname;
	}

	/** Street and number. */
	public String getAddress() {
		return mAddress;
	}

	public void setAddress(String pAddress) {
		mAddress = pAddress;
	}

	public String getZIP() {
		return mZIP;
	}

	public void setZIP(String pZIP) {
		mZIP = pZIP;
	}

	public String getLocation() {
		return mLocation;
	}

	public void setLocation(String pLocation) {
		mLocation = pLocation;
	}

	public String getCountry() {
		return mCountry;
	}

	public void setCountry(String pCountry) {
		mCountry = pCountry;
	}

	public String getPhone() {
		return mPhone;
	}

	public void setPhone(String pPhone) {
		mPhone = pPhone;
	}

	public String getFax() {
		return mFax;
	}

	public void setFax(String pFax) {
		mFax = pFax;
	}

	public String getFirstMail() {
		return mFirstMail;
	}

	public void setFirstMail(String pFirstMail) {
		mFirstMail = pFirstMail;
	}

	/** Sets the first e-mail address. */
	public void setEmail(String pEmail) {
		mFirstMail = pEmail;
	}

	public String getSecondMail() {
		return mSecondMail;
	}

	public void setSecondMail(String pSecondMail) {
		mSecondMail = pSecondMail;
	}

	public String getThirdMail() {
		return mThirdMail;
	}

	public void setThirdMail(String pThirdMail) {
		mThirdMail = pThirdMail;
	}

	/** Web page. */
	public String getInternet() {
		return mInternet;
	}

	public void setInternet(String pInternet) {
		mInternet = pInternet;
	}

	/** Mail server for sending e-mails from the program. */
	public String getSMTPServer() {
		return mSMTPServer;
	}

	public void setSMTPServer(String pSMTPServer) {
		mSMTPServer = pSMTPServer;
	}

	/** Image file of the firm's logo; null if there is none. */
	public String getFirmLogo() {
		return mFirmLogo;
	}

	public void setFirmLogo(String pFirmLogo) {
		mFirmLogo = pFirmLogo;
	}

	/** Text naming the person in charge at this address (e.g. the chosen contact person). */
	public String getExpert() {
		return mExpert;
	}

	public void setExpert(String pExpert) {
		mExpert = pExpert;
	}

	/** The contact persons of this address (the list itself; changes are kept). */
	public List<Sachbearbeiter> getSachbearbeiterList() {
		return mSachbearbeiter;
	}

	// ---- code

	/**
	 * Writes the address as a block into the code being built by the CodeManager.
	 * @param pBlock block character (the kind of address, e.g. ';' delivery address)
	 */
	public void addCode(char pBlock) {
		CodeManager.addCodeBlockStart(pBlock);
		addTag('o', mFirm);
		addTag('p', mFirstFirmExtension);
		addTag('r', mSecondFirmExtension);
		addTag('n', mName);
		addTag('v', mSurname);
		addTag('q', mAddress);
		String zipLocation = ((mZIP == null ? "" : mZIP) + " " + (mLocation == null ? "" : mLocation)).trim();
		addTag('t', zipLocation);
		addTag('c', mCountry);
		addTag('u', mPhone);
		addTag('x', mFax);
		addTag('m', mFirstMail);
		addTag('w', mInternet);
	}

	private static void addTag(char pTag, String pValue) {
		if (pValue != null && pValue.length() > 0) {
			CodeManager.addCodeTag(pTag, pValue);
		}
	}

	/**
	 * Reads the tag lines of an address block (the block line itself is already read) and sets
	 * the fields. In "ZIP location" the ZIP is the first word.
	 * @return the first line that is no address tag, null at the end of the code
	 */
	public String parseCode(StringTokenizer pTokenizer) {
		while (pTokenizer.hasMoreTokens()) {
			String line = pTokenizer.nextToken();
			if (line.length() == 0) {
				continue;
			}
			String value = line.substring(1);
			switch (line.charAt(0)) {
				case 'o':
					mFirm = value;
					break;
				case 'p':
					mFirstFirmExtension = value;
					break;
				case 'r':
					mSecondFirmExtension = value;
					break;
				case 'n':
					mName = value;
					break;
				case 'v':
					mSurname = value;
					break;
				case 'q':
					mAddress = value;
					break;
				case 't': {
					String zipLocation = value.trim();
					int blank = zipLocation.indexOf(' ');
					mZIP = blank < 0 ? zipLocation : zipLocation.substring(0, blank);
					mLocation = blank < 0 ? "" : zipLocation.substring(blank + 1).trim();
					break;
				}
				case 'c':
					mCountry = value;
					break;
				case 'u':
					mPhone = value;
					break;
				case 'x':
					mFax = value;
					break;
				case 'm':
					mFirstMail = value;
					break;
				case 'w':
					mInternet = value;
					break;
				case CodeManager.BLOCK_END:
					return pTokenizer.hasMoreTokens() ? pTokenizer.nextToken() : null;
				default:
					return line;
			}
		}
		return null;
	}

	/** A copy with its own list of contact persons. */
	@Override
	public AAddress clone() {
		try {
			AAddress copy = (AAddress) super.clone();
			copy.mSachbearbeiter = new ArrayList<Sachbearbeiter>();
			for (Sachbearbeiter sachbearbeiter : mSachbearbeiter) {
				copy.mSachbearbeiter.add(sachbearbeiter.clone());
			}
			return copy;
		}
		catch (CloneNotSupportedException ex) {
			throw new IllegalStateException(ex);
		}
	}

	/** Firm and location, as shown in lists. */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		text.append(mFirm != null && mFirm.length() > 0 ? mFirm
			: ((mSurname == null ? "" : mSurname) + " " + (mName == null ? "" : mName)).trim());
		if (mLocation != null && mLocation.length() > 0) {
			text.append(", ").append(mLocation);
		}
		return text.toString();
	}
}
