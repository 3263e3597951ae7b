// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.address.dao;

import java.io.Serializable;

/**
 * A contact person ("Sachbearbeiter") of an address: salutation ({@link Anrede} id, 0 for none),
 * name, first name ("Vorname") and e-mail address.
 */
public class Sachbearbeiter implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	private int mAnredeId = 0;
	private String mName = null;
	private String mVorname = null;
	private String mEmail = null;

	public Sachbearbeiter() {
	}

	public Sachbearbeiter(int pAnredeId, String pName, String pVorname, String pEmail) {
		mAnredeId = pAnredeId;
		mName = pName;
		mVorname = pVorname;
		mEmail = pEmail;
	}

	public int getAnredeId() {
		return mAnredeId;
	}

	public void setAnredeId(int pAnredeId) {
		mAnredeId = pAnredeId;
	}

	/** Family name. */
	public String getName() {
		return mName;
	}

	public void setName(String pName) {
		mName = pName;
	}

	/** First name. */
	public String getVorname() {
		return mVorname;
	}

	public void setVorname(String pVorname) {
		mVorname = pVorname;
	}

	public String getEmail() {
		return mEmail;
	}

	public void setEmail(String pEmail) {
		mEmail = pEmail;
	}

	@Override
	public Sachbearbeiter clone() {
		try {
			return (Sachbearbeiter) super.clone();
		}
		catch (CloneNotSupportedException ex) {
			throw new IllegalStateException(ex);
		}
	}

	/** Salutation, first name and name, as shown in lists. */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		Anrede anrede = Anrede.getAnrede(mAnredeId);
		if (mAnredeId > 0 && anrede != null) {
			text.append(anrede).append(' ');
		}
		if (mVorname != null && mVorname.length() > 0) {
			text.append(mVorname).append(' ');
		}
		if (mName != null) {
			text.append(mName);
		}
		return text.toString().trim();
	}
}
