package com.dradaren.anco2002.dao;

import com.dradaren.pps.dao.ArtikelStamm;

import java.io.Serializable;

/**
 * This class handles the clear width g of UNP profiles.
 */
public class LichteWeiteG
extends ArtikelStamm
implements Serializable
, Comparable<LichteWeiteG>
{
    static final long serialVersionUID = -4816515049891750471L;
    
    /**
     * Reference to the type string.
     */
    private String type;
    
    /**
     * Reference to the type string.
     */
    private String typeV3;
    
    /**
     * Creates a new element.
     * @param pType Type, identifier of the element.
     */
    public LichteWeiteG( String pType )
    {
        // The constructor argument goes to typeV3, which getType() returns; the field type is set
        // only via setTypeV2.
        typeV3 = pType;
    }
    
    /**
     * @return the type.
     */
    public String getType()
    {
        return typeV3;
    }
    
    /**
     * @return the type.
     */
    public String getTypeV2()
    {
        return type;
    }
    /**
     * @param pType
     */
    public void setTypeV2( String pType )
    {
        this.type = pType;
    }

    /**
     * @return g.
     */
    public double getG()
    {
        // The clear width g is kept in the inherited width.
        return getBreite();
    }
    /**
     * @param g (mm).
     */
    public void setG( int g )
    {
    	setBreite( g );
    }

    
    @Override
    public int compareTo( LichteWeiteG pOther )
    {
    	// Orders by clear width g.
    	if( getG() < pOther.getG() )
    		return -1;
    	
    	if( getG() > pOther.getG() )
    		return 1;
    	
    	return 0;
    }
    
    @Override
    public String toString()
    {
    	// For example "G1 (85)".
    	return typeV3 + " (" + (int)getG() + ")";
    }
}
