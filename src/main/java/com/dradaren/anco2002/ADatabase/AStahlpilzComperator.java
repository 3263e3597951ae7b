/*
 * Sorts AStahlpilz elements by five keys in turn: design, S, VRdMax, HP, then G, each ascending. A
 * later key is checked only when every earlier one ties, and a full tie gives 0.
 */
package com.dradaren.anco2002.ADatabase;

import java.util.Comparator;

public class AStahlpilzComperator implements Comparator<AStahlpilz>
{
	@Override
	public int compare(AStahlpilz sp, AStahlpilz sp1)
	{
		if (sp.getDesign() < sp1.getDesign()) return -1;
		else if (sp.getDesign() > sp1.getDesign()) return 1;
		
		if (sp.getS() < sp1.getS()) return -1;
		else if (sp.getS() > sp1.getS()) return 1;
		
		if (sp.getVRdMax() < sp1.getVRdMax()) return -1;
		else if (sp.getVRdMax() > sp1.getVRdMax()) return 1;
		
		if (sp.getHP() < sp1.getHP()) return -1;
		else if (sp.getHP() > sp1.getHP()) return 1;
		
		if (sp.getG() < sp1.getG()) return -1;
		else if (sp.getG() > sp1.getG()) return 1;
		
		// Elements that differ only in values not compared here, such as the type string, still
		// count as equal.
		return 0;
	}
}
