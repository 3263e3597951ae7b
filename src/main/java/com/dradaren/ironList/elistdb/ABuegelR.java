package com.dradaren.ironList.elistdb;

import java.io.Serializable;

/** The hook of a stirrup bent to the right (type WHR); see ABuegelL. */
public class ABuegelR extends ABuegelL implements Serializable {

	static final long serialVersionUID = -2161203958869327170L;

	public ABuegelR(String pTerminatorKey, int pD, int pEighths, int pBDFactor) {
		super(pTerminatorKey, pD, pEighths, pBDFactor);
	}

	@Override
	protected boolean isLeft() {
		// Only mirrors the arc; the roll, reduced length and bending diameter stay those of
		// ABuegelL.
		return false;
	}

	@Override
	public String getType() {
		return "WHR";
	}
}
