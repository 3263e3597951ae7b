package com.dradaren.anco2002.dao;

import com.dradaren.pps.dao.LeistungStamm;

import java.io.Serializable;

/**
 * <code>LeistungenSchweissen</code> handles the prices of welding per meter. Each entry specifies the type od welding,
 * the height (a=hoehe) and the number of layers of the welding (lagen).
 *
 */
public class LeistungSchweissen
extends LeistungStamm
implements Comparable<LeistungSchweissen>
, Serializable
{
    static final long serialVersionUID = -8182421685584297148L;

    private int lagen;
    private int hoehe;
    private int blechDicke;
    private String typV2;
    private String typV3;
    private String typV4;
    private String typV5;

    public LeistungSchweissen( String pKey )
    {
        super( pKey );
        // The key also serves as the initial V5 type.
        this.typV5 = pKey;
    }

    /**
     * @return  the lagen
     */
    public int getLagen() {
        return lagen;
    }
    /**
     * @param pLagen  the lagen to set
     */
    public void setLagen( int pLagen )
    {
        this.lagen = pLagen;
    }
    /**
     * @return  the a
     */
    public double getHoehe() {
        // The int height is widened to double.
        return hoehe;
    }

    public void setHoehe( int pHoehe )
    {
        this.hoehe = pHoehe;
    }

    /**
     * @return  the blechdicke
     */
    public int getBlechDicke() {
        return blechDicke;
    }
    /**
     * @param blechDicke  the Blechdicke to set
     */
    public void setBlechDicke( int blechDicke )
    {
        this.blechDicke = blechDicke;
    }

    /**
     * @return  the type
     */
    public String getTypeV2() {
        return typV2;
    }
    /**
     * @param  pType  the type to set
     */
    public void setTypeV2( String pType )
    {
        this.typV2 = pType;
    }

    /**
     * @return  the type
     */
    public String getTypeV3() {
        return typV3;
    }
    /**
     * @param typV3  the type to set
     */
    public void setTypeV3( String typV3 )
    {
        this.typV3 = typV3;
    }

    /**
     * @return  the type
     */
    public String getTypeV4() {
        return typV4;
    }
    /**
     * @param pTypeV4  the type to set
     */
    public void setTypeV4( String pTypeV4 )
    {
        this.typV4 = pTypeV4;
    }

    /**
     * @return  the type
     */
    public String getTypeV5() {
        return typV5;
    }
    /**
     * @param pTypeV5  the type to set
     */
    public void setTypeV5( String pTypeV5 )
    {
        this.typV5 = pTypeV5;
    }

    public boolean isValid()
    {
        // Only entries with a one-character key count as valid.
        return getKey().length() == 1;
    }

    /**
     * Orders by weld height only; entries of equal height compare as 0.
     */
    @Override
    public int compareTo( LeistungSchweissen schweissung )
    {
        if( getHoehe() < schweissung.getHoehe() )
            return -1;

        if( getHoehe() > schweissung.getHoehe() )
            return 1;

        return 0;
    }

    @Override
    public String toString()
    {
        // For example key "K" with height 4 gives "K (a=4)".
        return getKey() + " (a=" + String.valueOf( getHoehe() + ")" );
    }

}
