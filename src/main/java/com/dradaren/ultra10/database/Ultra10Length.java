package com.dradaren.ultra10.database;

import java.io.Serializable;

/**
 * Raw Comparable: compareTo throws ClassCastException for other classes. Ordering uses only
 * length, so a standard and a special entry of equal length compare as 0.
 */
public class Ultra10Length implements Serializable, Comparable {
  public static final int STANDARD = 0x0000; // Standard Länge
  public static final int SPECIAL = 0x0001; // Spezial Länge

  static final long serialVersionUID = -7973569626320898236L;

  /* Ultra10 Type Code */
  private String ultra10Type;

  /* Nominallänge */
  private int length;
  
  /**
   * One of STANDARD or SPECIAL; isSpecial and toString test only for SPECIAL.
   */
  private int art;
  
  /**
   * Creates a new Ultra10Length instance.
   * 
   * @param pUltra10Type
   * @param pLength
   */
  public Ultra10Length(String pUltra10Type, int pLength) {
    ultra10Type = pUltra10Type;
    length = pLength;
    art = STANDARD;
  }

  /**
   * Creates a new Ultra10Length instance.
   * 
   * @param pUltra10Type
   * @param pLength
   * @param pArt
   */
  public Ultra10Length(String pUltra10Type, int pLength, int pArt) {
    ultra10Type = pUltra10Type;
    length = pLength;
    art = pArt;
  }

  /**
   * @return Returns the art.
   */
  public int getArt() {
    return art;
  }

  /**
   * @param art The art to set.
   */
  public void setArt(int art) {
    this.art = art;
  }

  /**
   * @return Returns the length.
   */
  public int getLength() {
    return length;
  }

  /**
   * @param length The length to set.
   */
  public void setLength(int length) {
    this.length = length;
  }

  /**
   * @return Returns the ultra10Type.
   */
  public String getUltra10Type() {
    return ultra10Type;
  }

  /**
   * @param ultra10Type The ultra10Type to set.
   */
  public void setUltra10Type(String ultra10Type) {
    this.ultra10Type = ultra10Type;
  }
  
  public boolean isSpecial() {
    return art == SPECIAL;
  }

  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public String toString() {
    // Special lengths show with a leading star, for example 2500 shows as "*2500".
    if (art ==SPECIAL)
      return "*" + length;
    return String.valueOf(length);
  }

  /* (non-Javadoc)
   * @see java.lang.Comparable#compareTo(java.lang.Object)
   */
  public int compareTo(Object pObject) {
    Ultra10Length ultra10Length = (Ultra10Length) pObject;
    
    if (length > ultra10Length.length)
      return 1;
    if (length < ultra10Length.length)
      return -1;
    return 0;
  }
}
