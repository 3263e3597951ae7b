// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.sqlConnect.dao;

import java.io.Serializable;

/**
 * An address as kept on the address server (I_SqlConnectServer): last name (the firm), supplement
 * (e.g. the contact person), street, postcode, city, country and fax.
 */
public class AbaAddress implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mLastName = null;
	private String mSupplement = null;
	private String mStreet = null;
	private String mPostcode = null;
	private String mCity = null;
	private String mCountry = null;
	private String mFax = null;

	public AbaAddress() {
	}

	/** Name of the firm or person. */
	public String getLastName() {
		return mLastName;
	}

	public void setLastName(String pLastName) {
		mLastName = pLastName;
	}

	public String getSupplement() {
		return mSupplement;
	}

	public void setSupplement(String pSupplement) {
		mSupplement = pSupplement;
	}

	public String getStreet() {
		return mStreet;
	}

	public void setStreet(String pStreet) {
		mStreet = pStreet;
	}

	public String getPostcode() {
		return mPostcode;
	}

	public void setPostcode(String pPostcode) {
		mPostcode = pPostcode;
	}

	public String getCity() {
		return mCity;
	}

	public void setCity(String pCity) {
		mCity = pCity;
	}

	public String getCountry() {
		return mCountry;
	}

	public void setCountry(String pCountry) {
		mCountry = pCountry;
	}

	public String getFax() {
		return mFax;
	}

	public void setFax(String pFax) {
		mFax = pFax;
	}

	/** Name and city, as shown in lists. */
	@Override
	public String toString() {
		return (mLastName == null ? "" : mLastName) + (mCity == null || mCity.length() == 0 ? "" : ", " + mCity);
	}
}
