/*
 * Steel variant of ASteel with type code "S500" that is always included in summaries; its key goes
 * straight to ASteel.
 */
package com.dradaren.ironList.elistdb;

import java.io.Serializable;

public class ASteelS500
    extends ASteel
    implements Serializable
{

   static final long serialVersionUID = -1287180099854471669L;

   public ASteelS500(String pKey)
   {
      super(pKey);
   }

   public String getType()
   {
      return "S500";
   }

	public boolean isInSummary()
	{
		return true;
	}

}
