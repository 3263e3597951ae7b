/*
 * Sorts articles in ascending order through a chain of comparisons that a constructor flag can
 * start with the short name. The first field that differs decides the result, and only -1, 0 or 1
 * is returned.
 */
package com.dradaren.pps.dao;

import java.util.Comparator;

public class ArticleComparator implements Comparator<Article>
{
	private boolean mCompareArticleName;
	
	public ArticleComparator(boolean pCompareArticleName) {
		mCompareArticleName = pCompareArticleName;
	}
	
	/*
	 * Compares the Articles by Kurzbezeichnung (if enabled), then by height, width and productlength.
	 * NumberOfArticles is not compared.
	 */
	public int compare(Article pArticle1, Article pArticle2) 
	{
		if(mCompareArticleName) {
			// String.compareTo is case-sensitive, so "B" sorts before "a". A null short name on
			// the first article throws NullPointerException.
			int result = pArticle1.getKurzbezeichnung().compareTo(pArticle2.getKurzbezeichnung());
			if (result < 0) return -1;
			else if (result > 0) return 1;
		}
		if(pArticle1.getHoehe() < pArticle2.getHoehe()) return -1;
		else if(pArticle1.getHoehe() > pArticle2.getHoehe()) return 1;
		if(pArticle1.getBreite() < pArticle2.getBreite()) return -1;
		else if(pArticle1.getBreite() > pArticle2.getBreite()) return 1;
		if(pArticle1.getProduktlaenge() < pArticle2.getProduktlaenge()) return -1;
		else if(pArticle1.getProduktlaenge() > pArticle2.getProduktlaenge()) return 1;		
		// Two articles that differ only in diameter or count compare as 0 here.
		return 0;
	}	
}
