// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.sqlConnect.dao;

import java.io.Serializable;

/**
 * A contact person of an address on the address server: name and first name.
 */
public class AbaContact implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mName = null;
	private String mFirstName = null;

	public AbaContact() {
	}

	/** Family name. */
	public String getName() {
		return mName;
	}

	public void setName(String pName) {
		mName = pName;
	}

	public String getFirstName() {
		return mFirstName;
	}

	public void setFirstName(String pFirstName) {
		mFirstName = pFirstName;
	}

	@Override
	public String toString() {
		return ((mFirstName == null ? "" : mFirstName) + " " + (mName == null ? "" : mName)).trim();
	}
}
