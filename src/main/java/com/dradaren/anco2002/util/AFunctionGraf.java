/*
 * Holds an outline as a Java2D GeneralPath together with a separately stored reference point x0,
 * y0, which none of the path methods here use.
 */
package com.dradaren.anco2002.util;

import java.awt.Rectangle;
import java.awt.geom.GeneralPath;

/**
 * <p>Title: AFunctionGraf</p>
 * <p>Description: defines the outline of the line function</p>
 */

public class AFunctionGraf {
  private GeneralPath graf = new GeneralPath();
  private double x0;
  private double y0;

  public AFunctionGraf() {
  }
  public void closePath() {
    graf.closePath();
  }
  public void reset() {
    graf.reset();
  }
  /**
   * As with any GeneralPath, calling lineTo before a first moveTo throws
   * IllegalPathStateException.
   */
  public void lineTo(float x, float y) {
    graf.lineTo(x, y);
  }
  public void moveTo(float x, float y) {
    graf.moveTo(x, y);
  }

  public java.awt.Rectangle getBounds() {
    return graf.getBounds();
  }

  /**
   * Returns the live path, not a copy, so changes made through it show up in this object.
   */
  public GeneralPath getGraf() {
    return graf;
  }
  public void setGraf(GeneralPath graf) {
    this.graf = graf;
  }
  public double getX0() {
    return x0;
  }
  public void setX0(double x0) {
    this.x0 = x0;
  }
  public double getY0() {
    return y0;
  }
  public void setY0(double y0) {
    this.y0 = y0;
  }
}
