// Plain stand-in for the absent ch.mbh.bestlist electronic order list (an outside program),
// written from the project's calls.
package ch.mbh.bestlist.dao;

import java.awt.Image;

/**
 * The customer (the vendor that receives the order) shown in an order panel.
 */
public class OrderPanelCustomer {

	private String mName = null;
	private String mDomain = null;
	private Image mLogo = null;
	private String mAddress = null;
	private String mPostalCode = null;
	private String mCity = null;
	private String mPhone = null;
	private String mFax = null;
	private String mEmail = null;

	public String getName() {
		return mName;
	}

	public void setName(String pName) {
		mName = pName;
	}

	public String getDomain() {
		return mDomain;
	}

	public void setDomain(String pDomain) {
		mDomain = pDomain;
	}

	public Image getLogo() {
		return mLogo;
	}

	public void setLogo(Image pLogo) {
		mLogo = pLogo;
	}

	public String getAddress() {
		return mAddress;
	}

	public void setAddress(String pAddress) {
		mAddress = pAddress;
	}

	public String getPostalCode() {
		return mPostalCode;
	}

	public void setPostalCode(String pPostalCode) {
		mPostalCode = pPostalCode;
	}

	public String getCity() {
		return mCity;
	}

	public void setCity(String pCity) {
		mCity = pCity;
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

	public String getEmail() {
		return mEmail;
	}

	public void setEmail(String pEmail) {
		mEmail = pEmail;
	}
}
