package com.dradaren.anco2002.ADatabase;

import java.io.Serializable;

/**
 * Single named numeric constant with its display metadata; only the key is set at construction and
 * every other field keeps its default until set.
 */
public class ANationalConstant implements Serializable {
	/**
	 * Fixed serial id keeps stored constants readable across builds.
	 */
	static final long serialVersionUID = -1L;
	// unique key
    private String mKey = null;

    // key for language-dependent description
    private String mDescriptionKey = null;

    // (optional) article name ('DIN 18800 Teil 1')
    private String mArticle = null;

    // symbol for constant ('Psi')
    private String mSymbol = null;

    // name of module/software package
    private String mModule = null;

    // value
    private double mValue = 0;

    // (optional) unit string
    private String mUnit = null;

    // (optional) sort number for drop-down lists
    private int mSortNumber = 0;


    // ctor (set key)
    public ANationalConstant(String pKey) {

        mKey = pKey;
    }


    // get unique key
    public String getKey() {

        return mKey;
    }
    public void setKey(String key) {

        mKey = key;
    }


    // get key for language-dependent description
    public String getDescriptionKey() {

        return mDescriptionKey;
    }
    public void setDescriptionKey(String descriptionKey) {

        mDescriptionKey = descriptionKey;
    }


    // get (optional) article name ('DIN 18800 Teil 1')
    public String getArticle() {

        return mArticle;
    }
    public void setArticle(String article) {

        mArticle = article;
    }


    // get symbol for constant ('Psi')
    public String getSymbol() {

        return mSymbol;
    }
    public void setSymbol(String symbol) {

        mSymbol = symbol;
    }


    // get name of module/software package
    public String getModule() {

        return mModule;
    }
    public void setModule(String module) {

        mModule = module;
    }


    // get value
    public double getValue() {

        return mValue;
    }
    public void setValue(double value) {

        mValue = value;
    }


    // get (optional) unit string
    public String getUnit() {

        return mUnit;
    }
    public void setUnit(String unit) {

        mUnit = unit;
    }


    // get (optional) sort number for drop-down lists
    public int getSortNumber() {

        return mSortNumber;
    }
    public void setSortNumber(int pSortNumber) {

        mSortNumber = pSortNumber;
    }


    // display symbol/value as object description
    public String toString() {

        // A missing symbol prints as "null = value".
        return mSymbol + " = " + mValue;
    }
}
