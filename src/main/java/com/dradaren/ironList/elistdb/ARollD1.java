package com.dradaren.ironList.elistdb;

import java.io.Serializable;

/** A roll of the group ROLL1; see ARoll. */
public class ARollD1 extends ARoll implements Serializable {

	/**
	 * Fixed value; changing it makes stored ROLL1 rolls unreadable.
	 */
	static final long serialVersionUID = 100L;

	public ARollD1(String pKey) {
		super(pKey);
	}

	@Override
	public String getType() {
		return "ROLL1";
	}
}
