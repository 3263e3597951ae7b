package com.dradaren.anco2002.dao;

import com.dradaren.pps.dao.LeistungStamm;

import java.io.Serializable;

/**
 * <code>LeistungAnfasen</code> enhances
 * <code>LeistungStamm</code> by the size of the chamfer.
 *
 */
public class LeistungAnfasen
extends LeistungStamm
implements Serializable
{
    static final long serialVersionUID = -6056987885252861302L;
    /**
     * Size of the chamfer.
     */
    private double a;


    /**
     * Constructor.
     */
    public LeistungAnfasen( String pKey )
    {
        super( pKey );
    }


    /**
     * @return  the a
     */
    public double getA()
    {
        return a;
    }

    /**
     * @param pA  the a to set
     */
    public void setA( double pA )
    {
        this.a = pA;
    }
}
