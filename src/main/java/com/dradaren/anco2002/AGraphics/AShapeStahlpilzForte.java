package com.dradaren.anco2002.AGraphics;

import ch.aliter.jALib.ATextResource;

import com.dradaren.anco2002.ADatabase.AStahlpilzForte;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AUtils.AMeasure;
import com.dradaren.ancoGraphics.ADefaultGraphicElement;

/**
 * Base class for the forte variant of the steel mushroom head. It works like AShapeStahlpilz but
 * has no fixed variant and no measuring setter.
 */
public abstract class AShapeStahlpilzForte extends ADefaultGraphicElement
{

   private static final long serialVersionUID = -6455711518339376882L;

   // Schluessel fuer die Textressourcen
   private static final String INFORMATION_STAHLPILZ_FORTE_KEY = "INFORMATION_STAHLPILZ_FORTE";
   
   private static final String INFORMATION_X_ANGLE_KEY = "INFORMATION_X_ANGLE";

   // Der Stahlpilztyp
   protected AStahlpilzForte mSpF = null;

   // Liefert die Messung am Stahlpilz
   protected transient AMeasure.MeasuringType mMeasuringType = null;

   /**
    * Konstruktor fuer Stahlpilz
    * 
    * @param pSpF
    *           der Stahlpilztyp
    * @param pPosition
    *           die Position
    */
   public AShapeStahlpilzForte(AStahlpilzForte pSpF, APosition pPosition)
   {
      mSpF = pSpF;
      setProjectNode(pPosition);
      setMovable(true);
      setResizeable(false);
      // Layer 39 is shared with AShapeStahlpilz.
      setLayer(39);
   }

   /**
    * Muss fuer allfaellige Umrissaenderungen implementiert werden wird
    * aufgerufen, wenn Laenge / Breite etc. veraendert wurde
    */
   public void createShape()
   {
      super.createShape();
   }

   /**
    * Liefert den Typnamen des Stahlpilzes
    * 
    * @return String der Typnamen des Stahlpilzes
    */
   public String getStahlpilzForteType()
   {
      // This throws NullPointerException if the object was built with a null type.
      return mSpF.getTyp();
   }

   /**
    * Statusgetter on Stahlpilz
    * 
    * @return AStahlpilzForte
    */
   public AStahlpilzForte getStahlpilzForte()
   {
      return mSpF;
   }

   /**
    * Statusgetter On Stahlpilz.
    * 
    * @return int das Mass S des Stahlpilzes
    */
   public int getS()
   {
      return mSpF.getS();
   }

   /**
    * Statusgetter on Stahlpilz
    * 
    * @return das Mass Hp des Stahlpilzes
    */
   public int getHp()
   {
      return mSpF.getHp();
   }

   /**
    * Getter isErasable.
    * 
    * @return true == auf dem Bildschirm darf geloescht werden
    */
   public boolean isErasable()
   {
      return true;
   }

   /**
    * Getter MeasuringType.
    * 
    * @return Typ der Messung
    */
   public AMeasure.MeasuringType getMeasuringType()
   {
      return mMeasuringType;
   }

   /**
    * Liefert den Stringrepresentaten des Objektes
    * 
    * @return String mit der Information des Stahlpilzes forte
    */
   public String toString()
   {
      String info = null;

      info = ATextResource.getText(INFORMATION_STAHLPILZ_FORTE_KEY) + mSpF.getTyp();
      
      // The radian angle is shown as whole degrees. Example: 1.5708 shows as 90.
      if (mScreenRotationAngle != 0)
      {
         // Winkel mit Seite
         info += "; " + String.format(ATextResource.getText(INFORMATION_X_ANGLE_KEY), (int)Math.round(Math.toDegrees(mScreenRotationAngle)));
      }
      return info;
   }

}
