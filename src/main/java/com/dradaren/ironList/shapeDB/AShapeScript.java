package com.dradaren.ironList.shapeDB;

import java.io.Serializable;

/**
 * The script of a standard shape of the shape database: the pieces of its steel, each a length
 * and an angle (degrees) against the piece before.
 */
public class AShapeScript implements Serializable {

	static final long serialVersionUID = 3374808460620087561L;

	private final int[][] mPieces;

	/** @param pPieces {length, angle} of each piece, the first one being the root */
	public AShapeScript(int[][] pPieces) {
		// The array is kept as given, not copied, so changes by the caller or through getPieces
		// alter this script.
		mPieces = pPieces;
	}

	/** {length, angle} of each piece. */
	public int[][] getPieces() {
		return mPieces;
	}
}
