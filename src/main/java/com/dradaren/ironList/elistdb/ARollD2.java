package com.dradaren.ironList.elistdb;

import java.io.Serializable;

/** A roll of the group ROLL2; see ARoll. */
public class ARollD2 extends ARoll implements Serializable {

	/**
	 * Fixed value; changing it makes stored ROLL2 rolls unreadable.
	 */
	static final long serialVersionUID = 200L;

	public ARollD2(String pKey) {
		super(pKey);
	}

	@Override
	public String getType() {
		return "ROLL2";
	}
}
