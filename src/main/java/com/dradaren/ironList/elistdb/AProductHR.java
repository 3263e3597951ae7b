package com.dradaren.ironList.elistdb;

import java.io.Serializable;
import java.util.StringTokenizer;

/** A hook bent to the right at the end of a steel (type HR); see AProductHL. */
public class AProductHR extends AProductHL implements Serializable {

	static final long serialVersionUID = 2404331391569526404L;

	public AProductHR(StringTokenizer pTokenizer, String pTerminatorKey) {
		super(pTokenizer, pTerminatorKey);
	}

	@Override
	protected boolean isLeft() {
		// Mirrors the hook shape to positive y; reading the catalog line and the table are
		// inherited unchanged.
		return false;
	}

	@Override
	public String getType() {
		return "HR";
	}
}
