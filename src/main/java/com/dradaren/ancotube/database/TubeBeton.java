package com.dradaren.ancotube.database;

import java.io.Serializable;

/**
 * Class TubeBeton.
 *
 * @info Hier sind alle Betondaten eines bestimmten Festigkeitsgrades des ancoTUBE
 */
public class TubeBeton implements Serializable, Comparable< TubeBeton > {

    //Normtabelle fuer Import
    private String key;
    /**
     * The values are filled from the BETON import rows and are not checked for range.
     */
    private double mFC;
    private double mTC;
    private double mFCK;
    private double mFBD;

    private String normKey = "";
    private String dispName = "";
    private int sortOrder;

    /** Gets the Key
     * @return String */
    public String getKey() {
        return key;
    }

    /** Sets the key
     * @param key String */
    public void setKey(String key) {
        this.key = key;
    }

    public double getFBD() {
        return mFBD;
    }

    public void setFBD(double pFBD) {
        mFBD = pFBD;
    }

    public void setTC(double pTC) {
        mTC = pTC;
    }

    public double getTC() {
        return mTC;
    }

    public void setFCK(double pFCK) {
        mFCK = pFCK;
    }

    public double getFCK() {
        return mFCK;
    }

    public void setFC(double pFC) {
        mFC = pFC;
    }

    public double getFC() {
        return mFC;
    }

    /** Gets the normKey
     * @return String */
    public String getNormKey() {
        return normKey;
    }

    /** Sets the normKey
     * @param normKey String */
    public void setNormKey(String normKey) {
        this.normKey = normKey;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public String toString() {
        return dispName;
    }

    public String getDispName() {
        return dispName;
    }

    public void setDispName(String dispName) {
        this.dispName = dispName;
    }

    @Override
    public int compareTo(TubeBeton beton) {
        if ( sortOrder < beton.sortOrder ) return -1;
        if ( sortOrder > beton.sortOrder ) return 1;
        return 0;
    }
}
