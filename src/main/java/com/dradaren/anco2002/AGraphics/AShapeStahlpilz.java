package com.dradaren.anco2002.AGraphics;

import ch.aliter.jALib.ATextResource;

import com.dradaren.anco2002.ADatabase.AStahlpilz;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AUtils.AMeasure;
import com.dradaren.ancoGraphics.ADefaultGraphicElement;

/**
 * Base class for steel mushroom heads, holding the type record and the measuring mode.
 */
public abstract class AShapeStahlpilz extends ADefaultGraphicElement
{
   //Schluessel fuer die Textressourcen
   private static final String INFORMATION_STAHLPILZ_FIX_KEY = "INFORMATION_STAHLPILZ_FIX";
   private static final String INFORMATION_STAHLPILZ_KEY = "INFORMATION_STAHLPILZ";
   private static final String INFORMATION_X_ANGLE_KEY = "INFORMATION_X_ANGLE";
   
   //fuer Serialisierung
   static final long serialVersionUID = 8364496365668840789L;

   // Der Stahlpilztyp
   protected AStahlpilz mSP = null;

   // Liefert die Messung am Stahlpilz
   protected transient AMeasure.MeasuringType mMeasuringType = null;

   /**
    * Konstruktor fuer Stahlpilz
    */
   public AShapeStahlpilz(AStahlpilz pSP, APosition pPosition)
   {
      mSP = pSP;
      setProjectNode(pPosition);
      setMovable(true);
      setResizeable(false);
      // Layer 39 is shared with AShapeStahlpilzForte.
      setLayer(39);
   }

   /**
    * Muss fuer allfaellige Umrissaenderungen implementiert werden
    * wird aufgerufen, wenn Laenge / Breite etc. veraendert wurde
    */
   public void createShape()
   {
      super.createShape();
   }

   /**
    * Liefert den Typnamen des Stahlpilzes
    * @return den Typnamen des Stahlpilzes
    */
   public String getStahlpilzType()
   {
      // This throws NullPointerException if the object was built with a null type.
      return mSP.getTyp();
   }

   /**
    * Statusgetter on Stahlpilz
    * @return AStahlpilz
    */
   public AStahlpilz getStahlpilz()
   {
      return mSP;
   }

   /**
    * Statusgetter On Stahlpilz.
    * @return int das Mass S des Stahlpilzes
    */
   public int getS()
   {
      return mSP.getS();
   }

   /**
    * Statusgetter on Stahlpilz
    * @return int das Mass HP des Stahlpilzes
    */
   public int getHP()
   {
      return mSP.getHP();
   }

   /**
    * Getter isErasable.
    * @return boolean true == auf dem Bildschirm darf geloescht werden
    */
   public boolean isErasable()
   {
      return true;
   }

   /**
    * Getter MeasuringType.
    * @return AMeasure.MeasuringType Typ der Messung
    */
   public AMeasure.MeasuringType getMeasuringType()
   {
      return mMeasuringType;
   }
   
   /**
    * Setter MesuringType
    * @param pMeasuringType AMeasure.MeasuringType neuer Typ der Messung
    */
   public void setMeasuringType(AMeasure.MeasuringType pMeasuringType)
   {
      mMeasuringType = pMeasuringType;
   }

   /**
    * Liefert den Stringrepresentaten des Objektes
    * @return String mit der Information des Stahlpilzes
    */
   public String toString()
   {
      String info = null;
      // Feststehende Stahlpilze
      if (getKey().equals("pilzF"))
      {
         // Stahlpilz
         info = ATextResource.getText(INFORMATION_STAHLPILZ_FIX_KEY) +
                mSP.getTyp();
      }
      else
      {
         // Stahlpilz
         info = ATextResource.getText(INFORMATION_STAHLPILZ_KEY) +
                mSP.getTyp();
      }
      // The angle is stored in radians and shown rounded to whole degrees. Example: 0.7854 shows
      // as 45.
      if (mScreenRotationAngle != 0)
      {
         // Winkel mit Seite
         info += "; " + String.format(ATextResource.getText(INFORMATION_X_ANGLE_KEY), (int)Math.round(Math.toDegrees(mScreenRotationAngle)));
      }
      return info;
   }
}
