package com.dradaren.anco2002.AGraphics;

import com.dradaren.ancoGraphics.ADefaultDrawList;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;

/**
 * Ground plan view: one straight line per stirrup plus two bar cross-sections, laid out with the
 * same anchor and extra spacing as the other views.
 */
public class AShapeSchubbuegelGroundPlan extends AShapeSchubbuegel
{
   static final long serialVersionUID = -1;

   // Breite der Offnung des Bauteils
   private int mB;

   /**
    * Konstruktor fuer Grundriss
    * @param pXpos neue X-Position
    * @param pSide Liefert die Seite fuer den Schalungsplan
    * @param pB Breite der Schal-Oeffnung
    * @param pDiameter Durchmesser der Schubbuegel-Eisen
    * @param pAnchorShapeList Liste der Schubanker
    */
   public AShapeSchubbuegelGroundPlan(int pXpos, Side pSide, int pB, int pDiameter, ArrayList<Shape> pAnchorShapeList)
   {
      super(pXpos, 0, pSide, pDiameter, pAnchorShapeList, "schubbuegel_g");

      mB = pB;

      //Nur Grundrissansicht
      setPlan(ADefaultDrawList.PLAN_A);
   }

   /**
    * Zeichnet den Umriss
    */
   public void createShape()
   {
      super.createShape();

      // mB / 2 uses integer division. Example: mB = 300 gives a line from -200 to 200.
      int length2    = (mB / 2) + UEBERSTAND;               // Laenge des horizontalen Eisens (halbe Breite)

      // Ein Buegel pro Schubanker, danach fuenf weitere im letzten Abstand
      double      lastX    = 0;
      double      lastDistance = 0;
      // Each anchor must be an Ellipse2D.Double. A null list throws here.
      for(Shape anchorShape : mAnchorShapeList)
      {
         Ellipse2D.Double anchor = (Ellipse2D.Double)anchorShape;
         // Measured from 0 for the first anchor, so a single anchor doubles its x for the first
         // extra stirrup.
         lastDistance = anchor.x - lastX;
         lastX = anchor.x;
         appendBuegel(lastX, length2);
      }
      for (int ii = 0; ii < ADDITIONAL_BUEGEL; ii++)
      {
         lastX += lastDistance;
         appendBuegel(lastX, length2);
      }
   }

   /**
    * Zeichnet einen Schubankerbuegel in den Shape und den Querschnitt
    * @param pX double X Position der Linie
    * @param pLength int Laenge des Buegels
    */
   private void appendBuegel(double pX, int pLength)
   {
      mShape.moveTo(pX - (double)mDiameter / 2, -pLength);
      mShape.lineTo(pX - (double)mDiameter / 2, pLength);

      // Als Querschnitt unten anhaengen
      Ellipse2D.Double csLower = new Ellipse2D.Double(pX - mDiameter, (mB / 2) - UEBERDECKUNG - mDiameter,
                           mDiameter, mDiameter);
      mCrossSection.append(csLower, false);

      // Als Querschnitt oben anhaengen
      Ellipse2D.Double csUpper = new Ellipse2D.Double(pX - mDiameter, -((mB / 2) - UEBERDECKUNG),
                           mDiameter, mDiameter);
      mCrossSection.append(csUpper, false);
   }
}
