/*
 * Steel variant of ASteel with type code "B450" that is always included in summaries; its key goes
 * straight to ASteel.
 */
package com.dradaren.ironList.elistdb;

import java.io.Serializable;

public class ASteelB450
    extends ASteel
    implements Serializable
{

   static final long serialVersionUID = 8188872181292830251L;

   public ASteelB450(String pKey)
   {
      super(pKey);
   }

   public String getType()
   {
      return "B450";
   }

	public boolean isInSummary()
	{
		return true;
	}

}
