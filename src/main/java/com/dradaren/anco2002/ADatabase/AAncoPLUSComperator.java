/*
 * Orders products ascending by getTraglastProAncoPLUS; values that are neither smaller nor larger,
 * including NaN, compare as equal.
 */
package com.dradaren.anco2002.ADatabase;

import java.util.Comparator;

public class AAncoPLUSComperator implements Comparator<AAncoPLUS>
{

	@Override
	public int compare(AAncoPLUS pAncoPLUS, AAncoPLUS pAncoPLUS1)
	{
		if(pAncoPLUS.getTraglastProAncoPLUS() < pAncoPLUS1.getTraglastProAncoPLUS())
		{
			return -1;
		}
		else if(pAncoPLUS.getTraglastProAncoPLUS() > pAncoPLUS1.getTraglastProAncoPLUS())
		{
			return 1;
		}
		
		return 0;
	}

}
