/*
 * Steel variant of ASteel with type code "AX5" that is always included in summaries; its key goes
 * straight to ASteel.
 */
package com.dradaren.ironList.elistdb;

import java.io.Serializable;

public class ASteelAX5
    extends ASteel
    implements Serializable
{

   static final long serialVersionUID = -4962169575479170184L;

   public ASteelAX5(String pKey)
   {
      super(pKey);
   }

   public String getType()
   {
      return "AX5";
   }

	public boolean isInSummary()
	{
		return true;
	}

}
