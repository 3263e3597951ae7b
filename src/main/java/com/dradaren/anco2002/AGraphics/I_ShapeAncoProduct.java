package com.dradaren.anco2002.AGraphics;

import java.util.ArrayList;

/**
 * Read-only view of a placed anco product used by the graphics layer; all lengths are in the same
 * drawing units as the shape coordinates.
 */
public interface I_ShapeAncoProduct {
	
	public String getKey();
	public String getAncoProductType();
	public int getHeight();
	public double getLength();
	public int getDA();
	public int getCU();
	/**
	 * Gibt die Distanz zwischen C1 und C0 zurück. Wenn C0=0 ist C1 der Abstand vom ersten Anker.
	 */
	public int getCO();
	public int getXC();
	public int getXCN();
	public int getXD();
	public int getNC();
	public int getND();
	
	public int getPlan();
	public double getSidePositionX();
	public double getSidePositionY();
	public double getAnchorPositionY();
	/**
	 * May be null when the product has no explicit anchor spacing; callers must check before
	 * iterating.
	 */
	public ArrayList<Integer> getAnchorDistanceList();
	/**
	 * Gibt die Stelle zurück, wo das ancoPLUS geteilt werden kann.
	 * 
	 * @return 0 wenn ancoPLUS nicht geteilt werden kann.
	 */
	public int getSplittedLocation();
	public int getLocationMe();
	public int getDMe();
	public boolean isMountedFromBottom();
	public String getNorm();
	
	/**
	 * Gibt true zurück, wenn dieses Teil gedruckt werden soll.
	 */
	public boolean isPrintable();
}
