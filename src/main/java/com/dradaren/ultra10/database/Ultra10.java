package com.dradaren.ultra10.database;

import java.awt.Color;
import java.io.Serializable;
import java.util.Vector;

/**
 * Serializable holder for one type: its colour, its list of lengths and a set of numeric
 * parameters. Only the fields named by more than two letters are described here.
 */
public class Ultra10 implements Serializable {

  static final long serialVersionUID = 7263364429391845963L;

  private String type;

  private String color;

  private int red, green, blue;

  /**
   * Kept in insertion order; the add methods never sort it, so lookups depend on the order the
   * caller adds lengths in.
   */
  private Vector<Ultra10Length> lengthList = new Vector<Ultra10Length>();

  private double MR;

  private int A;

  private int H;

  private int K;

  private int T;

  private double Sy;

  private int n;

  private int o;

  private int p;

  private int m;

  private int q;

  private int d;

  private int L1;

  private int WX;

  private int IX;

  private int tmin;

  private int vmin;
  
  private int cve; 
    
  private int cv;
  
  private int cumin;

  /**
   * Creates a new Ultra10 instance.
   * 
   */
  public Ultra10(String pType) {
    type = pType;
  }

  /**
   * Add a length to this ultra type. A length of 0 is ignored.
   * 
   * @param length
   */
  public void addLength(int length) {
    // Only zero is skipped here; negative lengths are still added, unlike the other overload,
    // which rejects anything not above zero.
    if (length == 0)
      return;
    // The new length takes this object's current type and the standard art.
    lengthList.add(new Ultra10Length(type, length));
  }

  /**
   * Add a length to this ultra type. Lengths <= 0 or of an ultra type different
   * from this one are ignored.
   * 
   * @param length
   */
  public void addLength(Ultra10Length length) {
    // Requires a non-null length whose type is non-null. The type must match exactly
    // (case-sensitive), so a later setType leaves earlier entries with the old type.
    if (length.getLength() > 0 && length.getUltra10Type().equals(type))
      lengthList.add(length);
  }

  /**
   * Remove any starred length.
   */
  public void removeSpecialLength() {
    Ultra10Length ultra10Length;
    int size = lengthList.size();

    // Walks backwards so removing an index does not shift the entries still to be checked.
    for (int ii = size - 1; ii >= 0; ii--) {
      ultra10Length = lengthList.get(ii);
      if (ultra10Length.isSpecial()) {
        lengthList.remove(ii);
      }
    }
  }

  /**
   * @return Returns the lengths.
   */
  public Vector getLengthList() {
    // Returns the live list rather than a copy, so callers can change it directly.
    return lengthList;
  }

  /**
   * @return Returns the a.
   */
  public int getA() {
    return A;
  }

  /**
   * @param a
   *        The a to set.
   */
  public void setA(int a) {
    A = a;
  }

  /**
   * @return Returns the blue.
   */
  public int getBlue() {
    return blue;
  }

  /**
   * @param blue
   *        The blue to set.
   */
  public void setBlue(int blue) {
    this.blue = blue;
  }

  /**
   * @return Returns the color.
   */
  public String getColor() {
    return color;
  }

  /**
   * @param color
   *        The color to set.
   */
  public void setColor(String color) {
    this.color = color;
  }

  /**
   * Color throws IllegalArgumentException unless each component is in 0..255, and the setters do
   * not check the range.
   */
  public Color getRGB() {
    return new Color(red, green, blue);
  }

  /**
   * @return Returns the cve.
   */
  public int getCve() {
    return cve;
  }

  /**
   * @param cve
   *        The cve to set.
   */
  public void setCve(int cve) {
    this.cve = cve;
  }

  /**
   * @return Returns the green.
   */
  public int getGreen() {
    return green;
  }

  /**
   * @param green
   *        The green to set.
   */
  public void setGreen(int green) {
    this.green = green;
  }

  /**
   * @return Returns the h.
   */
  public int getH() {
    return H;
  }

  /**
   * @param h
   *        The h to set.
   */
  public void setH(int h) {
    H = h;
  }

  /**
   * @return Returns the iX.
   */
  public int getIX() {
    return IX;
  }

  /**
   * @param ix
   *        The iX to set.
   */
  public void setIX(int ix) {
    IX = ix;
  }

  /**
   * @return Returns the k.
   */
  public int getK() {
    return K;
  }

  /**
   * @param k
   *        The k to set.
   */
  public void setK(int k) {
    K = k;
  }

  /**
   * @return Returns the t.
   */
  public int getT() {
    return T;
  }

  /**
   * @param t
   *        The t to set.
   */
  public void setT(int t) {
    T = t;
  }

  /**
   * @return Returns the sy.
   */
  public double getSy() {
    return Sy;
  }

  /**
   * @param sy
   *        The sy to set.
   */
  public void setSy(double sy) {
    Sy = sy;
  }

  /**
   * Return the first length that is equal to or greater than the given length.
   * 
   * @param pLength
   * @return
   */
  public Ultra10Length getNextUltra10Length(int pLength) {
    Ultra10Length ultra10Length = null;
    int size = lengthList.size();
    
    for (int ii = 0; ii < size; ii++) {
      ultra10Length = lengthList.get(ii);
      if (ultra10Length.getLength() >= pLength)
        return ultra10Length;
    }
    
    return null;
  }

  /**
   * Get the given length.
   * 
   * @param pLength
   * @return
   */
  public Ultra10Length getUltra10Length(int pLength) {
    Ultra10Length ultra10Length = null;
    int size = lengthList.size();
    
    for (int ii = 0; ii < size; ii++) {
      ultra10Length = lengthList.get(ii);
      if (ultra10Length.getLength() == pLength)
        return ultra10Length;
    }
    return null;
  }

  /**
   * @return Returns the m.
   */
  public int getM() {
    return m;
  }

  /**
   * @param m
   *        The m to set.
   */
  public void setM(int m) {
    this.m = m;
  }

  /**
   * @return Returns the mR.
   */
  public double getMR() {
    return MR;
  }

  /**
   * @param mr
   *        The mR to set.
   */
  public void setMR(double mr) {
    MR = mr;
  }

  /**
   * @return Returns the n.
   */
  public int getN() {
    return n;
  }

  /**
   * @param n
   *        The n to set.
   */
  public void setN(int n) {
    this.n = n;
  }

  /**
   * @return Returns the o.
   */
  public int getO() {
    return o;
  }

  /**
   * @param o
   *        The o to set.
   */
  public void setO(int o) {
    this.o = o;
  }

  /**
   * @return Returns the p.
   */
  public int getP() {
    return p;
  }

  /**
   * @param p
   *        The p to set.
   */
  public void setP(int p) {
    this.p = p;
  }

  /**
   * @return Returns the q.
   */
  public int getQ() {
    return q;
  }

  /**
   * @param q
   *        The q to set.
   */
  public void setQ(int q) {
    this.q = q;
  }

  /**
   * @return Returns the d.
   */
  public int getD() {
    return d;
  }

  /**
   * @param d
   *        The d to set.
   */
  public void setD(int d) {
    this.d = d;
  }

  /**
   * @return Returns the l1.
   */
  public int getL1() {
    return L1;
  }

  /**
   * @param l1
   *        The l1 to set.
   */
  public void setL1(int l1) {
    L1 = l1;
  }

  /**
   * @return Returns the red.
   */
  public int getRed() {
    return red;
  }

  /**
   * @param red
   *        The red to set.
   */
  public void setRed(int red) {
    this.red = red;
  }

  /**
   * @return Returns the tmin.
   */
  public int getTmin() {
    return tmin;
  }

  /**
   * @param tmin
   *        The tmin to set.
   */
  public void setTmin(int tmin) {
    this.tmin = tmin;
  }

  /**
   * @return Returns the type.
   */
  public String getType() {
    return type;
  }

  /**
   * @param type
   *        The type to set.
   */
  public void setType(String type) {
    this.type = type;
  }

  /**
   * @return Returns the vmin.
   */
  public int getVmin() {
    return vmin;
  }

  /**
   * @param vmin
   *        The vmin to set.
   */
  public void setVmin(int vmin) {
    this.vmin = vmin;
  }

  /**
   * @return Returns the wX.
   */
  public int getWX() {
    return WX;
  }

  /**
   * @param wx
   *        The wX to set.
   */
  public void setWX(int wx) {
    WX = wx;
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#toString()
   */
  public String toString() {
    // The type code doubles as the display text, for example in lists or combo boxes.
    return type;
  }

  /**
   * @return the cumin
   */
  public int getCumin() {
    return cumin;
  }

  /**
   * @param cumin the cumin to set
   */
  public void setCumin(int cumin) {
    this.cumin = cumin;
  }

  /**
   * @return the cv
   */
  public int getCv() {
    return cv;
  }

  /**
   * @param cv the cv to set
   */
  public void setCv(int cv) {
    this.cv = cv;
  }

}
