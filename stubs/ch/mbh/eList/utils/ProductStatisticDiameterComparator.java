// Stand-in for the absent ch.mbh.eList host library, written from the project's calls.
package ch.mbh.eList.utils;

import java.util.Comparator;

/** Orders the lines of a fittings summary by diameter, then by article number. */
public class ProductStatisticDiameterComparator implements Comparator<ProductStatistic> {

	public int compare(ProductStatistic pFirst, ProductStatistic pSecond) {
		int result = Integer.compare(pFirst.getDiameter(), pSecond.getDiameter());
		if (result == 0) {
			result = String.valueOf(pFirst.getArticleNumber()).compareTo(String.valueOf(pSecond.getArticleNumber()));
		}
		return result;
	}
}
