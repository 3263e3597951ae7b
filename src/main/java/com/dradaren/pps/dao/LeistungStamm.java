package com.dradaren.pps.dao;

import java.io.Serializable;

/**
 * Master data of a service such as welding, sawing or edging: key, name, cost, price and
 * performance value.
 */
public class LeistungStamm implements Serializable {
	
	/**
	 * Keep this value unchanged so serialized instances stay readable.
	 */
	static final long serialVersionUID = -5575616579195628551L;
	
	/**
	 * Table key of the service.
	 */
	private String mKey = null;

	/**
	 * A user friendly designation of the service.
	 */
	private String mKurzbezeichnung = null;
	
	/**
	 * Cost of the service.
	 */
	private double mSelbstkosten = 0f;
	
	/**
	 * Price for the customer.
	 */
	private double mVerkaufspreis = 0f;
	
	/**
	 * Performance value of the service.
	 */
	private int mLeistung = 0;
	

	/**
	 * When using the constructor with parameter the key will be
	 * set as well.
	 * @param pKey
	 */
	public LeistungStamm(String pKey) {
		// No other field is set here, so the prices and performance stay 0 until they are set.
		mKey = pKey;
	}
	

	public String getKey() {
		return mKey;
	}
	
	
	public void setKey(String key) {
		mKey = key;
	}
	
	
	public String getKurzbezeichnung() {
		return mKurzbezeichnung;
	}
	
	
	public void setKurzbezeichnung(String kurzbezeichnung) {
		mKurzbezeichnung = kurzbezeichnung;
	}
	
	
	/**
	 * Performance value of the service.
	 */
	public int getLeistung() {
		return mLeistung;
	}
	

	public void setLeistung(int leistung) {
		mLeistung = leistung;
	}

	
	/**
	 * Cost of the service.
	 */
	public double getSelbstkosten() {
		return mSelbstkosten;
	}
	

	public void setSelbstkosten(double selbstkosten) {
		mSelbstkosten = selbstkosten;
	}
	

	/**
	 * Price for the customer.
	 */
	public double getVerkaufspreis() {
		return mVerkaufspreis;
	}

	
	public void setVerkaufspreis(double verkaufspreis) {
		mVerkaufspreis = verkaufspreis;
	}
	
	
	
}
