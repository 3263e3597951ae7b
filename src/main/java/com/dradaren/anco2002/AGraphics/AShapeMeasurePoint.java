package com.dradaren.anco2002.AGraphics;

import com.dradaren.ancoGraphics.ADefaultGraphicElement;

import java.awt.Graphics2D;

/**
 * Diese Klasse dient lediglich der Verwaltung der Messpunkte.
 */
public class AShapeMeasurePoint extends ADefaultGraphicElement {

   /**
    * serialVersionUID.
    */
   static final long serialVersionUID = -6022128990188142915L;

   /**
    * Zusätzlicher, massstabsabhängiger Abstand für getDistanceX/getDistanceY.
    */
   private static final double MEASURE_DISTANCE = 20d;

   /**
    * Anchor angle in degrees, always between 0 and 360 after normalisation; it is recomputed
    * whenever X or Y changes.
    */
   private double mAnchorAngle;
   private int    mMeasureAngle;

   /**
    * Konstruktor.
    * 
    * @param pX
    *           Absolute x-Position des Messpunktes.
    * @param pY
    *           Absolute y-Position des Messpunktes.
    * @param pMeasureAngle
    *           Messwinkel.
    */
   public AShapeMeasurePoint(int pX, int pY, int pMeasureAngle) {
      super();

      mX = pX;
      mY = pY;
      mMeasureAngle = pMeasureAngle;
      // atan2 returns -180 to 180 degrees, so negative angles are wrapped: the point (0, -1) gives
      // -90 and then 270. The point (0, 0) gives 0.
      mAnchorAngle = Math.toDegrees(Math.atan2(mY, mX));
      if(mAnchorAngle < 0) {
      	mAnchorAngle += 360;
      }
      
      setMovable(false);
      setResizeable(false);
      setKey("mp");
   }
   
   public void drawElement(Graphics2D pG2D) {
   }
   
   /**
    * Setzt die X-Position und den Ankerwinkel neu.
    * 
    * @param pX X-Position.
    */
   public void setX(double pX) {
      mX = pX;
      mAnchorAngle = Math.toDegrees(Math.atan2(mY, mX));
      if(mAnchorAngle < 0) {
      	mAnchorAngle += 360;
      }
   }

   public double getX() {
      return mX;
   }

   /**
    * Setzt die Y-Position und den Ankerwinkel neu.
    * 
    * @param pY Y-Position.
    */
   public void setY(double pY) {
      mY = pY;
      mAnchorAngle = Math.toDegrees(Math.atan2(mY, mX));
      if(mAnchorAngle < 0) {
      	mAnchorAngle += 360;
      }
   }

   public double getY() {
      return mY;
   }

   public double getAnchorAngle() {
      return mAnchorAngle;
   }

   public int getMeasureAngle() {
      return mMeasureAngle;
   }
   
   public double getDistanceX() {
      // The point is pushed outward, away from the origin, by a distance that stays constant on
      // screen: at scale 2 and mX = 100 the result is 110. Zero counts as negative and is moved to
      // the minus side.
      return mX > 0 ? mX + MEASURE_DISTANCE / getScale() : mX - MEASURE_DISTANCE / getScale();
   }
   
   public double getDistanceY() {
      return mY > 0 ? mY + MEASURE_DISTANCE / getScale() : mY - MEASURE_DISTANCE / getScale();
   }
   
   /**
    * Informationen zum Element.
    * 
    * @return Beschreibung des Messpunktes
    */
   public String toString() {
      return "measurePoint(" + mX + "|" + mY + ")";
   }
}
