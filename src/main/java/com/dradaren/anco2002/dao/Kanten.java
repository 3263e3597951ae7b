/*
 * Service entry that adds only a type constant to LeistungStamm and hands its key to the base
 * constructor.
 */
package com.dradaren.anco2002.dao;

import com.dradaren.pps.dao.LeistungStamm;

import java.io.Serializable;

public class Kanten
extends LeistungStamm
implements Serializable
{
    static final long serialVersionUID = -1L;
    
    public static final String TYPE_UNP = "BLECH";

    public Kanten( String pKey )
    {
        super( pKey );
    }

}
