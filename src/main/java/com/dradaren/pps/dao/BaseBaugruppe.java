package com.dradaren.pps.dao;

/**
 * Plain holder of the article identifier, description and production script parsed from a script
 * entry.
 */
public class BaseBaugruppe
 {
	/**
	 * These fields are capitalized, unlike the prefixed fields elsewhere, and the accessors depend
	 * on the exact names.
	 */
	private String ArtikelKennung = null;
	private String ArtikelBezeichnung = null;
	private String HerstellungsScript = null;


	/**
	* <p>
	 * short description: Identifier of the article.
	 * </p>
	 */
	public void setArtikelKennung(String pArtikelKennung) {this.ArtikelKennung = pArtikelKennung;}

	/**
	* <p>
	 * short description: Identifier of the article.
	 * </p>
	 */
	public String getArtikelKennung() {return this.ArtikelKennung;}

	/**
	 * <p>
	 * short description: Description of the article.
	 * </p>
	 */
	public void setArtikelBezeichnung(String pArtikelBezeichnung) {this.ArtikelBezeichnung = pArtikelBezeichnung;}

	/**
	* <p>
	 * short description: Description of the article.
	 * </p>
	 */
	public String getArtikelBezeichnung() {return this.ArtikelBezeichnung;}

	/**
	 * <p>
	 * short description: The Script describing the production process.
	 * </p>
	 */
	public void setHerstellungsScript(String pHerstellungsScript) {this.HerstellungsScript = pHerstellungsScript;}

	/**
	* <p>
	 * short description: The Script describing the production process.
	 * </p>
	 */
	public String getHerstellungsScript() {return this.HerstellungsScript;}

}
