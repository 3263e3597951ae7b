/*
 * Service entry that adds an integer amount to LeistungStamm; the key goes to the base
 * constructor, and the amount is set separately through its setter.
 */
package com.dradaren.anco2002.dao;

import com.dradaren.pps.dao.LeistungStamm;

import java.io.Serializable;

/**
 * <code>LeistungSchweissenRippe</code> enhances
 * <code>LeistungStamm</code> by the amount of stiffeners.
 *
 */
public class LeistungSchweissenRippe
extends LeistungStamm
implements Serializable
{
    static final long serialVersionUID = -1L;
    /**
     * Transient, so the amount is not written on serialization and reads 0 after deserialization
     * until it is set again.
     */
    private transient int mAmount;


    /**
     * Constructor.
     */
    public LeistungSchweissenRippe(String pKey)
    {
        super(pKey);
    }


    public int getAmount()
    {
        return mAmount;
    }

    public void setAmount(int pAmount)
    {
        mAmount = pAmount;
    }




}
