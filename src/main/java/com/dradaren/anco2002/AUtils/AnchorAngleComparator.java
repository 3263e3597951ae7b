package com.dradaren.anco2002.AUtils;

import com.dradaren.anco2002.AGraphics.AShapeAncoPLUS;
import com.dradaren.anco2002.AGraphics.AShapeMeasurePoint;
import com.dradaren.ancoGraphics.ADefaultGraphicElement;

import java.util.Comparator;

/**
 * Orders graphic elements by anchor angle shifted by an offset, folded once into 0..360. On equal
 * angles a measure point comes before a plus shape, and two elements of one kind compare equal.
 */
class AnchorAngleComparator implements Comparator<ADefaultGraphicElement> {
	private double mAnchorAngle1, mAnchorAngle2;
	private double mAngleOffset;

	public void setAngleOffset(double pAngleOffset) {
		mAngleOffset = pAngleOffset;
	}

	@Override
	public int compare(final ADefaultGraphicElement pOb1, final ADefaultGraphicElement pOb2) {
		AShapeAncoPLUS ap = null;
		AShapeMeasurePoint mp = null;
		if (pOb1 instanceof AShapeAncoPLUS) {
			ap = (AShapeAncoPLUS) pOb1;
			mAnchorAngle1 = ap.getAnchorAngle() + mAngleOffset;
		} else {
			mp = (AShapeMeasurePoint) pOb1;
			mAnchorAngle1 = mp.getAnchorAngle() + mAngleOffset;
		}

		if (pOb2 instanceof AShapeAncoPLUS) {
			ap = (AShapeAncoPLUS) pOb2;
			mAnchorAngle2 = ap.getAnchorAngle() + mAngleOffset;
			// On equal raw angles a measure point is placed before a plus shape, and two elements
			// of one kind are equal.
			if (mAnchorAngle1 == mAnchorAngle2) {
				return pOb1 instanceof AShapeAncoPLUS ? 0 : -1;
			}
		} else {
			mp = (AShapeMeasurePoint) pOb2;
			mAnchorAngle2 = mp.getAnchorAngle() + mAngleOffset;
			if (mAnchorAngle1 == mAnchorAngle2) {
				return pOb1 instanceof AShapeAncoPLUS ? 1 : 0;
			}
		}
		// A single fold only: 370 becomes 10, but 730 stays 370 and -400 stays -40.
		if (mAnchorAngle1 > 360) {
			mAnchorAngle1 -= 360;
		}
		if (mAnchorAngle1 < 0) {
			mAnchorAngle1 += 360;
		}
		if (mAnchorAngle2 > 360) {
			mAnchorAngle2 -= 360;
		}
		if (mAnchorAngle2 < 0) {
			mAnchorAngle2 += 360;
		}

		return mAnchorAngle1 < mAnchorAngle2 ? -1 : 1;
	}
}
