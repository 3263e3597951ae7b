/*
 * Steel variant of ASteel with type code "AX6" that is always included in summaries; its key goes
 * straight to ASteel.
 */
package com.dradaren.ironList.elistdb;

import java.io.Serializable;

public class ASteelAX6
    extends ASteel
    implements Serializable
{

   static final long serialVersionUID = -316636166659171381L;

   public ASteelAX6(String pKey)
   {
      super(pKey);
   }

   public String getType()
   {
      return "AX6";
   }

	public boolean isInSummary()
	{
		return true;
	}

}
