// Stand-in for the absent ch.mbh.eList host library, written from the project's calls.
package ch.mbh.eList.utils;

/**
 * One line of the fittings summary of a stock list: an article, its description (text key), its
 * diameter and how many of it the list holds.
 */
public class ProductStatistic {

	private final String mArticleNumber;
	private final String mProductDescription;
	private final int mDiameter;
	private int mTotalNumber = 0;

	public ProductStatistic(String pArticleNumber, String pProductDescription, int pDiameter) {
		mArticleNumber = pArticleNumber;
		mProductDescription = pProductDescription;
		mDiameter = pDiameter;
	}

	public String getArticleNumber() {
		return mArticleNumber;
	}

	public String getProductDescription() {
		return mProductDescription;
	}

	public int getDiameter() {
		return mDiameter;
	}

	public int getTotalNumber() {
		return mTotalNumber;
	}

	/** Counts pNumber more of the article. */
	public void add(int pNumber) {
		mTotalNumber += pNumber;
	}
}
