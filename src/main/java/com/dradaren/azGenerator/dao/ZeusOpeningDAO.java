/*
 * Holds the diameter and length of an opening as JavaFX integer properties, both 0 unless given to
 * a constructor. ZeusDAO keeps one per row, zeroes it when the type is cleared and copies its two
 * values into the product object.
 */
package com.dradaren.azGenerator.dao;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleIntegerProperty;

public class ZeusOpeningDAO implements Cloneable
{
    private IntegerProperty    mDiameter = new SimpleIntegerProperty();
    private IntegerProperty    mLength   = new SimpleIntegerProperty();

    public ZeusOpeningDAO()
    {
    }

    public ZeusOpeningDAO(final ZeusOpeningDAO pZeusOpeningDAO)
    {
        mDiameter.set(pZeusOpeningDAO.mDiameter.get());
        mLength.set(pZeusOpeningDAO.mLength.get());
    }

    public ZeusOpeningDAO(final int pDiameter, final int pLength)
    {
        mDiameter.set(pDiameter);
        mLength.set(pLength);
    }

    /**
     * Nulls both properties, so any later getter, setter or clone fails.
     */
    public void delete()
    {
        mDiameter     = null;
        mLength       = null;
    }

    public int getDiameter()
    {
        return mDiameter.get();
    }

    public void setDiameter(int pDiameter)
    {
        mDiameter.set(pDiameter);
    }

    public IntegerProperty diameterProperty()
    {
        return mDiameter;
    }

    public int getLength()
    {
        return mLength.get();
    }

    public void setLength(int pLength)
    {
        mLength.set(pLength);
    }

    public IntegerProperty lengthProperty()
    {
        return mLength;
    }

    /**
     * Returns a copy holding the same two values in new properties, so the clone and the source
     * change independently.
     */
    @Override
    public ZeusOpeningDAO clone()
    {
        return new ZeusOpeningDAO(this);
    }

    
}
