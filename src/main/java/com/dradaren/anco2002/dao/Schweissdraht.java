package com.dradaren.anco2002.dao;

import com.dradaren.pps.dao.ArtikelStamm;

import java.io.Serializable;

/**
 * <code>Schweissdraht</code> handles the elements of welding wire.
 * 
 *
 */
public class Schweissdraht
extends ArtikelStamm
implements Serializable
{
    static final long serialVersionUID = -7560510793657889155L;
    
    /**
     * Type key of the D50 welding wire.
     */
    public static final String TYPE_50 = "D50";
    
    /**
     * specific weight of steel [kg/dm^3].
     */
    public static final double SPECIFIC_WEIGHT = 7.85;

    /**
     * Reference to the type string.
     */
    private String type;
    
    /**
     * Creates a new element.
     * @param pType Type, identifier of the element.
     */
    public Schweissdraht( String pType )
    {
        // The type is set only here, since no accessor for it is shown.
        this.type = pType;
    }
    
}
