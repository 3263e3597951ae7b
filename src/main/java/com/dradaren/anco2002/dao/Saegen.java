/*
 * Service entry with no state of its own: it adds a type constant to LeistungStamm and passes its
 * key to the base constructor.
 */
package com.dradaren.anco2002.dao;

import com.dradaren.pps.dao.LeistungStamm;

import java.io.Serializable;

/**
 * <code>Saegen</code> handles the prices of sawing.
 *
 */
public class Saegen
extends LeistungStamm
implements Serializable
{
    static final long serialVersionUID = -2787881041650825863L;
    
    public static final String TYPE_UNP = "UNP";

    /**
     * Constructor.
     */
    public Saegen( String pKey )
    {
        super( pKey );
    }

}
