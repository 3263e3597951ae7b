package com.dradaren.eList.project;

/**
 * Interface to implement various product stocks, e.g. boxes or steels.
 */
public interface I_ProductStock extends Cloneable
{
	public int getNumberOfBoxes();

	public void setNumberOfBoxes(int pNumberOfBoxes);

	public int getBoxLength();
	
	public void setBoxLength(int pBoxLength);

	public Object clone();
}
