/*
 * Declares what a shape must offer: fill the given dimension lines D, B1 and B2 with its own
 * values, and report its upper-left and lower-right corner points.
 */
package com.dradaren.anco2002.AGraphics;

import com.dradaren.ancoGraphics.AShapeDimensionLine;

import java.awt.Point;

public interface I_ShapeStuetzeWandInnen {
	
	public void setValuesOfDimensionLineD(AShapeDimensionLine pDimensionLine);
	public void setValuesOfDimensionLineB1(AShapeDimensionLine pDimensionLine);
	public void setValuesOfDimensionLineB2(AShapeDimensionLine pDimensionLine);
	public Point getUpperLeftCorner();
	public Point getLowerRightCorner();

}
