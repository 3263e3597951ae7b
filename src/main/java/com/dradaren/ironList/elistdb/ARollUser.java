package com.dradaren.ironList.elistdb;

import java.io.Serializable;

/** A roll of a user's roll set (a group named after the set, e.g. "Perfekt 42 / N55"); see ARoll. */
public class ARollUser extends ARoll implements Serializable {

	static final long serialVersionUID = 400L;

	public ARollUser(String pKey) {
		super(pKey);
	}

	@Override
	public String getType() {
		// The same type for every user set; the set name is not part of it.
		return "ROLLSET";
	}
}
