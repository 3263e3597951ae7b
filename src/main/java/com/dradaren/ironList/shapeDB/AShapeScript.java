package com.dradaren.ironList.shapeDB;

import java.io.Serializable;

/**
 * The script of a standard shape of the shape database: its key and the pieces of its steel, each
 * a length and an angle (degrees) against the piece before.
 */
public class AShapeScript implements Serializable {

	static final long serialVersionUID = 3374808460620087561L;

	private final String mKey;
	private final int[][] mPieces;

	/**
	 * @param pKey key of the shape, e.g. "11"
	 * @param pPieces {length, angle} of each piece, the first one being the root
	 */
	public AShapeScript(String pKey, int[][] pPieces) {
		mKey = pKey;
		mPieces = pPieces;
	}

	public String getKey() {
		return mKey;
	}

	/** {length, angle} of each piece. */
	public int[][] getPieces() {
		return mPieces;
	}
}
