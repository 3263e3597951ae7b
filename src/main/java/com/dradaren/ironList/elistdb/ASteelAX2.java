/*
 * Steel variant of ASteel with type code "AX2" that is always included in summaries; its key goes
 * straight to ASteel.
 */
package com.dradaren.ironList.elistdb;

import java.io.Serializable;

public class ASteelAX2
    extends ASteel
    implements Serializable
{

   static final long serialVersionUID = 7302834967327866264L;

   public ASteelAX2(String pKey)
   {
      super(pKey);
   }

   public String getType()
   {
      return "AX2";
   }

	public boolean isInSummary()
	{
		return true;
	}

}
