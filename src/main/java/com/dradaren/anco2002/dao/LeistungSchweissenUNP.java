package com.dradaren.anco2002.dao;

import com.dradaren.pps.dao.LeistungStamm;

import java.io.Serializable;

/**
 * <code>LeistungenSchweissenUNP</code> handles the prices of welding U-profiles per piece. Each entry specifies the
 * quality of the welding used like Laengsschweissnaht, Kehlnaht.
 * 
 *
 */
public class LeistungSchweissenUNP
extends LeistungStamm
implements Serializable
{
    /**
     * Per-piece welding price of a U-profile, identified by its key.
     */
    public LeistungSchweissenUNP(String pKey)
    {
        super(pKey);
    }
}
