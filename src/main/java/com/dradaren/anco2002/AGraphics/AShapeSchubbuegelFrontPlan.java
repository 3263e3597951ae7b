package com.dradaren.anco2002.AGraphics;

import com.dradaren.anco2002.APosition;
import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.AGraphicExport.I_IfcExport;
import com.dradaren.ancoGraphics.AGraphicExport.MbhExportGeometry;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Vector3d;

/**
 * Front and back plan view of the shear stirrup, also exported as IFC geometry with one stirrup
 * per shear anchor plus five extra ones.
 */
public class AShapeSchubbuegelFrontPlan extends AShapeSchubbuegel implements I_IfcExport
{
   static final long serialVersionUID = -1;

   // Breite der Oeffnung des Bauteils
   private int mB;

   // Hoehe der Oeffnung des Bauteils
   private int mH;

   // Position der Schubanker (von unten)
   private int mAnchorHeight;

   /**
    * Konstruktor fuer Vorder- und Rueckplan
    * @param pX neue X-Position
    * @param pB Breite der Schal-Oeffnung
    * @param pH Hoehe der Schal-Oeffnung
    * @param pDiameter Durchmesser der Schubbuegel-Eisen
    * @param pAnchorShapeList Liste der Schubanker
    * @param pAnchorHeight Position der Schubanker (von unten)
    * @param pSide Liefert die Seite (links, rechts) fuer diesen Schubbuegel
    */
   public AShapeSchubbuegelFrontPlan(double pX, int pB, int pH, int pDiameter, ArrayList<Shape> pAnchorShapeList, int pAnchorHeight, Side pSide)
   {
      super(pX, 0, pSide, pDiameter, pAnchorShapeList, "schubbuegel_f");
      mAnchorHeight = pAnchorHeight;

      mB = pB;
      mH = pH;

      //Teilnahme fuer Vorder- und Rueckansicht
      setPlan(ADefaultDrawList.PLAN_COMB_B);
   }

   /**
    * Zeichnet den Umriss
    */
   public void createShape()
   {
      super.createShape();
      
      // Integer division: mB / 2 truncates before the float conversion, so an odd width loses half
      // a unit. Example: mB = 301 gives 150 - 30 + 50 = 170.
      float length2    = (mB / 2) - UEBERDECKUNG + UEBERSTAND;                           // Laenge des horizontalen Eisens (halbe Breite)
      // The bend radius is 4.5 times the bar diameter, measured to the bar axis. Example:
      // mDiameter = 10 gives 45.
      float bending    = 4 * mDiameter / 2 + mDiameter / 2;                   // Biegung des Buegels
      float x1         = (mB / 2) - UEBERDECKUNG - mDiameter / 2;        // X-Position des senkrechten Eisens (von der Mitte)
      // Y values are negated when drawn because screen Y grows downward, so a positive height
      // appears above the origin.
      float y1         = UEBERDECKUNG + mAnchorHeight - mDiameter / 2; // Hoehe des oberen waagerechten Eisens
      float y2         = UEBERDECKUNG + mDiameter / 2;                 // Hoehe des unteren waagerechten Eisens
      
      // Only the right half of the stirrup is drawn, starting at the centre line at x = 0.
      mShape.moveTo(0, -y2);                  // Startposition (Mitte des Buegels)
      mShape.lineTo(x1 - bending, -y2);       // Linie zu Bogenanfang

      // Buegel (rechts unten)
      Arc2D.Double bendLowerRight = new Arc2D.Double(x1 - 2 * bending, -(y2 + 2 * bending), 2 * bending, 2 * bending, -90, 90, Arc2D.OPEN);
      mShape.append(bendLowerRight ,false);
      
      // A new subpath is started because the appended arc ends at the start of the vertical bar,
      // and the bar is then drawn downward to the lower bend.
      mShape.moveTo(x1, -(y1 - bending));     // Startposition neuer Linienzug (rechts)
      mShape.lineTo(x1, -(y2 + bending));     // Linie

      // Buegel (rechts oben)
      Arc2D.Double bendUpperRight = new Arc2D.Double(x1, -y1, 2 * bending, 2 * bending, 90, 90, Arc2D.OPEN);
      mShape.append(bendUpperRight ,false);
      
      // The top bar runs from its outer end back to the bend, which leaves a 50 overhang past the
      // vertical bar at length2.
      mShape.moveTo(length2, -y1);            // Startposition neuer Linienzug
      mShape.lineTo(x1 + bending, -y1);       // Linie
   }

   /**
    * Berechnet den Umriss des Buegels fuer den Export
    * @param pHeight Hoehe des Buegels
    * @return Shape
    */
   private GeneralPath createIfcShape(int pHeight)
   {
      GeneralPath shape = new GeneralPath();
      
      float length2    = (mB / 2) - UEBERDECKUNG + UEBERSTAND;        // Laenge des horizontalen Eisens (halbe Breite)
      float x1         = (mB / 2) - UEBERDECKUNG;             // X-Position der senkrechten Eisen (von der Mitte)
      float y1         = pHeight;                                              // Hoehe der oberen Enden
      float y2         = 0;                                           // Hoehe des unteren Eisens
      
      // Linienzug ergibt den Buegel
      shape.moveTo(-length2, -y1);        // Startposition
      shape.lineTo(-x1, -y1);             // Linie

      shape.lineTo(-x1, -y2);             // Linie

      shape.lineTo(x1, -y2);              // Linie

      shape.lineTo(x1, -y1);              // Linie

      shape.lineTo(length2, -y1);         // Linie
      
      return shape;
   }

   /**
    * wird vom Projekt aufgerufen, um das Element zu zeichnen
    * Vorder oder Rueckplan
    *
    * @param pG2D Graphics2D - Grafikkontext
    */
   public void drawElement(Graphics2D pG2D)
   {
      // mX is changed only for the duration of the draw and is restored afterwards, so the stored
      // position stays the same.
      double x = mX;
      APosition pos = (APosition) getProjectNode();
      if (pos != null)
      {
         // getLage() must not return null here, otherwise equals throws.
         if (pos.getLage().equals("LAGE_UNTERZUG_EINSEITIG") ||
             pos.getLage().equals("LAGE_UNTERZUG_ZWEISEITIG"))
         {
            // For beam layouts the stirrup is centred unless the output device is 0 or 1.
            if (mOutputDevice != 0 &&
                mOutputDevice != 1)
            {
               // X Pos auf den Mittelpunkt setzen
               mX = 0;
            }
         }
      }
      super.drawElement(pG2D);
      mX = x;
   }


   /**
    * hilfsfunktion um die geometrie zu erzeugen
    * @param pShape GeneralPath mit dem Umriss des Buegels
    * @param pGeometryList MbhExportGeometry Liste mit dem Geometrieeintrag
    * @param pOffsetX int der X - Offset
    * @param pOffsetZ int der Z - Offset
    * @param pSign int das Vorzeichen fuer rechts oder links
    */
   private void fillGeometryList(GeneralPath pShape, List<MbhExportGeometry> pGeometryList, int pOffsetX, int pOffsetZ, int pSign)
   {
      // Every ShearClamp entry shares this same direction vector and shape instance.
      Vector3d    vector   = new Vector3d(1,1,0);
      double      lastX    = 0;
      double      lastDistance = 0;
      // mAnchorShapeList must be non-null and hold only Ellipse2D.Double objects, otherwise the
      // cast throws ClassCastException. The distances assume the anchors are sorted by x.
      for(Shape anchorShape : mAnchorShapeList)
      {
         Ellipse2D.Double anchor = (Ellipse2D.Double)anchorShape;
         // The first distance is measured from 0, so with a single anchor at x = 200 the extra
         // stirrups land at 400, 600 and so on.
         lastDistance = anchor.x - lastX;
         lastX = anchor.x;

         // Eintrag fuer die MbhExport Geometrie
         MbhExportGeometry sc = new MbhExportGeometry(MbhExportGeometry.Type.ShearClamp,
                                                      pSign * (pOffsetX + lastX - (double)mDiameter / 2), 0, pOffsetZ,
                                                      vector, pShape, Color.gray);

         // Eintrag in die Liste
         pGeometryList.add(sc);

         // Eine Beschreibung fuer die Liste eintragen
         sc.setDescription("Schubb\u00fcgel");
      }
      // Fuenf weitere Buegel im letzten Abstand anhaengen
      for (int ii = 0; ii < ADDITIONAL_BUEGEL; ii++)
      {
         // The extra stirrups repeat the last anchor spacing. Example: anchors at 100 and 250 give
         // a spacing of 150, so the extras fall at 400 through 1000.
         lastX += lastDistance;

         MbhExportGeometry sc = new MbhExportGeometry(MbhExportGeometry.Type.ShearClamp,
                                                      pSign * (pOffsetX + lastX - (double)mDiameter / 2), 0, pOffsetZ,
                                                      vector, pShape, Color.gray);

         // Eintrag in die Liste
         pGeometryList.add(sc);

         // Eine Beschreibung fuer die Liste eintragen
         sc.setDescription("Schubb\u00fcgel");
      }
   }

   /**
    * Liefert die Geometrie der Schubbuegel fuer den Export
    * Die Schubanker werden in einer Liste uebergeben
    * @return List mit den Buegel-Geometriedaten (MbhExportGeometry), null ohne Schubanker
    */
   public List<MbhExportGeometry> getGeometry()
   {
      // liefert bei keinen Schubankerdaten keine Geometrie
      if (mAnchorShapeList != null &&
          mAnchorShapeList.size() > 0)
      {
         // Positionsdaten holen
         APosition          position     = (APosition)this.getProjectNode();

         // X - Offset ist die halbe Wandstaerke
         int                wallThickness2 = position.getDeff() / 2;

         // Z - Offset
         int                z              = UEBERDECKUNG;

         // Hilfsobjekt um den Umriss des Buegels zu erzeugen
         GeneralPath shape = createIfcShape(mH - 60);

         // Liste mit den Geometrie-Informationen
         List<MbhExportGeometry> geometryList = new ArrayList<MbhExportGeometry>();

         // Positive sign means the near side. In the two-sided case the far side is mirrored
         // across x = 0 with the same spacing.
         fillGeometryList(shape, geometryList, wallThickness2, z, 1);

         if (position.getLage().equals("LAGE_UNTERZUG_ZWEISEITIG"))
         {
            // bei Lage "Unterzug zweiseitig" auch die Gegenseite
            // mit umgedrehtem Vorzeichen eintragen
            fillGeometryList(shape, geometryList, wallThickness2, z, -1);
         }

         return geometryList;
      }
      else
      {
         // Callers must handle null, not an empty list, when there are no anchors.
         return null;
      }
   }

}
