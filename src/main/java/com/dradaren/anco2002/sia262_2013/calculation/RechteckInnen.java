package com.dradaren.anco2002.sia262_2013.calculation;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.AGraphics.AAncoplusDistanceManager;
import com.dradaren.anco2002.APosition;

import java.awt.geom.Point2D;

/** Calculation class of the module SIA262-2013 (skeleton: calculates nothing yet). */
public class RechteckInnen extends ACalculation
{
  public static Boolean calculate(APosition pPosition) { return Boolean.FALSE; }
  public static void calculateDeltaUI() { }
  public static void calculateRectDeltaUI() { }
  public static void calculateDeltaUA(int pLS) { }
  public static void calculateRectDeltaUA(int pLS) { }
  public static void calculateVdex() { }
  public static void calculateVdex(APosition pPosition) { }
  public static void calculateDistC() { }
  public static Boolean setEffectiveColumnSize(APosition pPosition) { return Boolean.FALSE; }
  public static void calculateChartData() { }
  public static void recalculateUiUa(AAncoplusDistanceManager pDM) { }
  public static Point2D.Float getCentreEcc() { return null; }
  public static Point2D.Float getCentreUTheor() { return null; }
  public static Point2D.Float getCentreURedGeom() { return null; }
  public static void saveResults(Boolean pOK) { }
  public static void testInputValues() { }
}
