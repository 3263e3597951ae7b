package com.dradaren.pps.dao;

import java.io.Serializable;

/**
 * Master data of an article: number, short name, dimensions, weight, prices and manufacturing time.
 */
public class ArtikelStamm implements Serializable, Cloneable {
	
	/**
	 * Keep this value unchanged so serialized instances stay readable after field changes.
	 */
	static final long serialVersionUID = -7879907022100080662L;
		
	/**
	 * The Articlenumber is user defined and helps to organize the list of articles.
	 */
	private String mArtikelNummer = null;
	
	/**
	 * The short name (Kurzbezeichnung) as a user friendly designation of the article.
	 */
	private String mKurzbezeichnung = null;
	
	/**
	 * The diameter of the article.
	 */
	private int mDurchmesser = 0;
	
	/**
	 * The height of the article, used as the dimension when no diameter is set.
	 */
	private int mHoehe = 0;
	
	/**
	 * The width of the article, paired with the height for the dimension text.
	 */
	private int mBreite = 0;

	/**
	 * The area (Flaeche) of the article.
	 */
	private int mFlaeche = 0;

	/**
	 * The product length of the article.
	 */
	private int mProduktlaenge = 0;
	
	/**
	 * The weight of the article.
	 */
	private double mGewicht = 0;
	
	/**
	 * The weight used for calculation.
	 */
	private double mGewichtCalculation;
	
	/** 
	 * This is the price that the company paid for the material. 
	 */
	private double mEinstandspreis = 0;

	/** 
	 * This is the sales price for the offer. 
	 */
	private double mVerkaufspreis = 0;
	
	/**
	 * The time required to manufacture the article.
	 */
	private double mHerstellungsdauer = 0;

	/**
	 * The ArticleNumber is user defined and helps to organize the list of articles.
	 */
	public void setArtikelNummer(String pArtikelNummer) {
		mArtikelNummer = pArtikelNummer;
	}
	
	/**
	 * The ArticleNumber is user defined and helps to organize the list of articles.
	 */
	public String getArtikelNummer() {
		return mArtikelNummer;
	}
	
	/**
	 * The short name (Kurzbezeichnung) as a user friendly designation of the article.
	 */
	public void setKurzbezeichnung(String pKurzbezeichnung) {
		mKurzbezeichnung = pKurzbezeichnung;
	}
	
	/**
	 * The short name (Kurzbezeichnung) as a user friendly designation of the article.
	 */
	public String getKurzbezeichnung() {
		return mKurzbezeichnung;
	}
	
	/**
	 * The diameter of the article.
	 */
	public void setDurchmesser(int pDurchmesser) {
		mDurchmesser = pDurchmesser;
	}
	
	/**
	 * The diameter of the article.
	 */
	public int getDurchmesser() {
		return mDurchmesser;
	}
	
	public void setHoehe(int pHoehe) {
		mHoehe = pHoehe;
	}
	
	public int getHoehe() {
		return mHoehe;
	}
	
	public void setBreite(int pBreite) {
		mBreite = pBreite;
	}
	
	public int getBreite() {
		return mBreite;
	}

	/**
	 * The area (Flaeche) of the article.
	 */
	public void setFlaeche(int pFlaeche) {
		mFlaeche = pFlaeche;
	}
	
	/**
	 * The area (Flaeche) of the article.
	 */
	public int getFlaeche() {
		return mFlaeche;
	}

	/**
	 * The product length of the article.
	 */
	public void setProduktlaenge(int pProduktlaenge) {
		mProduktlaenge = pProduktlaenge;
	}

	/**
	 * The product length of the article.
	 */
	public int getProduktlaenge() {
		return mProduktlaenge;
	}

	/**
	 * The weight of the article.
	 */
	public void setGewicht(double pGewicht) {
		mGewicht = pGewicht;
	}
	
	/**
	 * The weight of the article.
	 */
	public double getGewicht() {
		return mGewicht;
	}
	
	/**
	 * The weight used for calculation.
	 */
	public double getGewichtCalculation() {
		return mGewichtCalculation;
	}
	
	/**
	 * The weight used for calculation.
	 */
	public void setGewichtCalculation(double pGewicht) {
		mGewichtCalculation = pGewicht;
	}
	
	/** 
	 * This is the price that the company paid for the material. 
	 */
	public double getEinstandspreis() {
		return mEinstandspreis;
	}
	
	/** 
	 * This is the price that the company paid for the material. 
	 */
	public void setEinstandspreis(double einstandspreis) {
		mEinstandspreis = einstandspreis;
	}
	
	/** 
	 * This is the sales price for the offer. 
	 */
	public double getVerkaufspreis() {
		return mVerkaufspreis;
	}
	
	/** 
	 * This is the sales price for the offer. 
	 */
	public void setVerkaufspreis(double verkaufspreis) {
		mVerkaufspreis = verkaufspreis;
	}
	
	/**
	 * The time required to manufacture the article.
	 */
	public double getHerstellungsdauer() {
		return mHerstellungsdauer;
	}
	
	/**
	 * The time required to manufacture the article.
	 */
	public void setHerstellungsdauer(double pHerstellungsdauer) {
		mHerstellungsdauer = pHerstellungsdauer;
	}
	
	/**
	 * Clones the ArtikelStamm object (shallow copy).
	 */
	@Override
	public ArtikelStamm clone() throws CloneNotSupportedException {
		return (ArtikelStamm)super.clone();
	}

}
