package com.dradaren.ironList.elistdb;

import java.io.Serializable;

/** A roll of the group ROLL3; see ARoll. */
public class ARollD3 extends ARoll implements Serializable {

	/**
	 * Fixed value; changing it makes stored ROLL3 rolls unreadable.
	 */
	static final long serialVersionUID = 300L;

	public ARollD3(String pKey) {
		super(pKey);
	}

	@Override
	public String getType() {
		return "ROLL3";
	}
}
