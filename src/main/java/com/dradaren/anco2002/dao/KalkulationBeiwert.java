/*
 * Serializable value holder for one calculation coefficient: a key given at construction plus a
 * short name, self-cost, selling price, share and an integer dead time, each read and written
 * through plain getters and setters with no checks.
 */
package com.dradaren.anco2002.dao;

import java.io.Serializable;

public class KalkulationBeiwert
implements Serializable
{
    static final long serialVersionUID = 5740455930442945897L;
    
    public static final String TYPE_BEDIEHNUNG = "BED";
    public static final String TYPE_AMORTISATION = "AMORT";

    /**
     * Only the key is set by the constructor, so the other fields keep these defaults (null, 0.0,
     * 0) until their setters are called.
     */
    private String mKey = null;
    private String mKurzbezeichnung = null;
    private double mSelbstkosten = 0.0;
    private double mVerkaufspreis = 0.0;
    private double mAnteil = 0.0;
    private int mTotzeit = 0;
    
    
    /**
     * The key is stored as given, and a null key is not rejected.
     */
    public KalkulationBeiwert( String pKey )
    {
        this.mKey = pKey;
    }
    
    public double getAnteil() {
        return mAnteil;
    }
    public void setAnteil( double anteil ) {
        this.mAnteil = anteil;
    }
    public String getKey() {
        return mKey;
    }
    public void setKey( String key ) {
        this.mKey = key;
    }
    public String getKurzbezeichnung() {
        return mKurzbezeichnung;
    }
    public void setKurzbezeichnung( String kurzbezeichnung ) {
        this.mKurzbezeichnung = kurzbezeichnung;
    }
    public double getSelbstkosten() {
        return mSelbstkosten;
    }
    public void setSelbstkosten( double selbstkosten ) {
        this.mSelbstkosten = selbstkosten;
    }
    public double getVerkaufspreis() {
        return mVerkaufspreis;
    }
    public void setVerkaufspreis( double verkaufspreis ) {
        this.mVerkaufspreis = verkaufspreis;
    }
    public int getTotzeit()
    {
        return mTotzeit;
    }
    public void setTotzeit( int totzeit )
    {
        this.mTotzeit = totzeit;
    }
}
