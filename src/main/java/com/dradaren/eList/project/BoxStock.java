/*
 * Holds one stock entry: a number of boxes that all have the same length. clone returns a new
 * BoxStock with the same two values, so changing the copy never alters the original.
 */
package com.dradaren.eList.project;

import java.io.Serializable;

public class BoxStock implements I_ProductStock, Serializable
{
	static final long serialVersionUID = -1L;

	/** Number of boxes in stock.  */
	private int mNumberOfBoxes;

	/** Length of boxes in stock.  */
	private int mBoxLength;

	public BoxStock(int pNumberOfBoxes, int pBoxLength)
	{
		super();

		mNumberOfBoxes = pNumberOfBoxes;
		mBoxLength = pBoxLength;
	}

	@Override
	public int getNumberOfBoxes()
	{
		return mNumberOfBoxes;
	}

	@Override
	public void setNumberOfBoxes(int pNumberOfBoxes)
	{
		mNumberOfBoxes = pNumberOfBoxes;
	}

	@Override
	public int getBoxLength()
	{
		return mBoxLength;
	}

	@Override
	public void setBoxLength(int pBoxLength)
	{
		mBoxLength = pBoxLength;
	}

	@Override
	public Object clone()
	{
		return new BoxStock(mNumberOfBoxes, mBoxLength);
	}
}
