package com.dradaren.pps.dao;

/**
 * An article with additional data of an offer position: the position name, the product,
 * the number of articles and products, the theoretical length and the FeNumber.
 */
public class Article extends ArtikelStamm {

	/**
	 * The name of the offer position of this article.
	 */
	private String mPositionName = null;
	
	/**
	 * The product of this article.
	 */
	private String mProduct = null;
	
	/**
	 * The number of articles that the customer ordered of this type.
	 */
	private int mNumberOfArticles = 0;
	
	/**
	 * Counts the number of products needed for the requested number of articles.
	 */
	private int mNumberOfProducts = 0;
	
	/**
	 * The theoretical length of the article.
	 */
	private int mTheoreticalLength;
	
	/**
	 * The allocated FeNumber.
	 */
	private String mFeNumber = null;

	public void setPositionName(String pPositionName) {
		mPositionName = pPositionName;
	}
	
	public String getPositionName() {
		return mPositionName;
	}
	
	public void setProduct(String pProduct) {
		mProduct = pProduct;
	}
	
	public String getProduct() {
		return mProduct;
	}
	
	public void setNumberOfArticles(int pNumberOfArticles) {
		mNumberOfArticles = pNumberOfArticles;
	}
	
	public int getNumberOfArticles() {
		return mNumberOfArticles;
	}
	
	/**
	 * Returns the diameter if it is set, otherwise "height x width" if both are set, otherwise an empty string.
	 */
	public String getDimension() {
		String text = "";
		// The diameter takes precedence, so an article with diameter 40, height 100 and width 50
		// shows "40".
		if (getDurchmesser() > 0) {
			text = String.valueOf(getDurchmesser());
		} 
		else if (getHoehe() > 0 && getBreite() > 0) {
			text = getHoehe() + " x " + getBreite();
		}
		return text;
	}
	
	/**
	 * The toString version of this object uses the diameter or alternatively the height x width 
	 * to present the dimension of the object as a string.
	 */
	@Override
	public String toString() {
		// The dimension is used as the display text, so list cells and combo entries show "100 x
		// 50" rather than the name.
		return getDimension();
	}

	/**
	 * @return Returns the theoretical length of the article.
	 */
	public int getTheoreticalLength() {
		// Unlike the other counters it has no explicit initial value and starts at the int default
		// of 0.
		return mTheoreticalLength;
	}

	/**
	 * @param pTheoreticalLength
	 *            The theoretical length to set.
	 */
	public void setTheroeticalLength(int pTheoreticalLength) {
		mTheoreticalLength = pTheoreticalLength;
	}
	
	/**
	 * Returns the number of products needed for the requested number of articles.
	 */
	public int getNumberOfProducts() {
		return mNumberOfProducts;
	}
	
	/**
	 * Sets the number of products needed for the requested number of articles.
	 */
	public void setNumberOfProducts(int numberOfProducts) {
		mNumberOfProducts = numberOfProducts;
	}

	public String getFeNumber() {
		return mFeNumber;
	}
	
	public void setFeNumber(String pFeNumber) {
		mFeNumber = pFeNumber;
	}

}
