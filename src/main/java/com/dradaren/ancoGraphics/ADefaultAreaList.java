package com.dradaren.ancoGraphics;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * Class to manipulate a default area.
 *
 */
public class ADefaultAreaList<T extends ADefaultArea> extends ArrayList<T> {
	
	/**
	 * Colors are picked by list index in paintAreas, cycling when a list has more than nine
	 * areas.
	 */
	private static final Color[] AREA_COLORS = {Color.blue, Color.cyan, Color.green, Color.magenta, Color.orange, Color.pink, Color.red,
			Color.yellow, Color.darkGray};
	
	/**
	 * Passed to the ArrayList constructor; CAPACITY_INCREMENT is not read by any code here.
	 */
	private static final int INITIAL_CAPACITY = 10;
	private static final int CAPACITY_INCREMENT = 5;

    /**
     * Create a new default area list.
     */
public ADefaultAreaList() {
		super(INITIAL_CAPACITY);
	}
	
    /**
     * Check all areas to find out if the given point is contained in one of the areas.
     * @param pX x coordinate
     * @param pY y coordinate
     * @return the first area containing the point,
     * or <b>NULL</b> if no area contains it.
     */
public final T checkAreas ( double pX, double pY ) {
		// Order matters: when areas overlap, the one added earliest wins.
		for (T area : this)
			if (area.contains(pX, pY))
				return area;
		// Also returned for an empty list.
		return null;
	}
	
    /**
     * Set the areas of the application.
     * @param pComponent Component (normally the component were the displayed state of the application is drawn)
     * to get the width and height of the component.
     * @param pScale applied scale
     */
public final void setAreas ( Component pComponent, double pScale ) {
		// Read once so every area gets the same size even if the component resizes while the loop
		// runs.
		int width = pComponent.getWidth();
		int height = pComponent.getHeight();
		for (T area : this)
			 area.setArea(width, height, pScale);
	}
	
    /**
     * Rotate all areas of the application.
     * @param pAngle rotation angle
     */
public void rotate ( double pAngle ) {
		for (T area : this)
			area.rotate(pAngle);
	}
	
    /**
     * To show the application areas.<br>
     * ONLY TO DEBUG!!
     * @param pGraphics Graphics
     */
public void paintAreas ( Graphics pGraphics ) {
		// The cast and the Rectangle2D cast below throw ClassCastException unless the graphics is
		// a Graphics2D and each area is a Rectangle2D subclass.
		Graphics2D g2D = (Graphics2D)pGraphics;
		int size = size();
		for (int ii = 0; ii < size; ii++) {
			T area = get(ii);
			// Area ii gets color ii, wrapping around after the last color.
			g2D.setPaint(AREA_COLORS[ii % AREA_COLORS.length]);
			g2D.draw((Rectangle2D)area);
		}
	}

}
