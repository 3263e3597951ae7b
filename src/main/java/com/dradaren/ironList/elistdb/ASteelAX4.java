/*
 * Steel variant of ASteel with type code "AX4" that is always included in summaries; its key goes
 * straight to ASteel.
 */
package com.dradaren.ironList.elistdb;

import java.io.Serializable;

public class ASteelAX4
    extends ASteel
    implements Serializable
{

   static final long serialVersionUID = 4090643830988396193L;

   public ASteelAX4(String pKey)
   {
      super(pKey);
   }

   public String getType()
   {
      return "AX4";
   }

	public boolean isInSummary()
	{
		return true;
	}

}
