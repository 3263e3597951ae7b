package com.dradaren.anco2002.AGraphics;

import com.dradaren.ancoGraphics.ADefaultDrawList;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;

/**
 * Side plan view: vertical stirrup legs drawn with a stroke as wide as the bar, plus a top
 * cross-section for each stirrup.
 */
public class AShapeSchubbuegelSidePlan extends AShapeSchubbuegel
{
   static final long serialVersionUID = -1;

   // Tiefe der Offnung des Bauteils
   private int mH;

   // Position der Schubanker (von unten)
   private int mAnchorHeight;

   // Begrenzung der zusaetzlichen Buegel in X (0 = keine Begrenzung)
   private double mLimitX;

   /**
    * Konstruktor fuer Seitenplan
    * @param pXpos neue X-Position
    * @param pLimitX zusaetzliche Buegel nur bis Betrag von LimitX zeichnen, 0 zeichnet alle
    * @param pSide Liefert die Seite fuer den Schalungsplan
    * @param pH Tiefe der Schal-Oeffnung
    * @param pDiameter Durchmesser der Schubbuegel-Eisen
    * @param pAnchorHeight Position der Schubanker (von unten)
    * @param pAnchorShapeList Liste der Schubanker
    */
   public AShapeSchubbuegelSidePlan(int pXpos, double pLimitX, Side pSide, int pH, int pDiameter, int pAnchorHeight, ArrayList<Shape> pAnchorShapeList)
   {
      super(pXpos, 0, pSide, pDiameter, pAnchorShapeList, "schubbuegel_s");

      mLimitX = pLimitX;
      mH = pH;
      mAnchorHeight = pAnchorHeight;

      //Nur Seitenansicht
      setPlan(ADefaultDrawList.PLAN_B);

      // Linienbreite entspricht dem Eisendurchmesser
      mLineStroke = new BasicStroke(mDiameter, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
   }

   /**
    * Zeichnet den Umriss
    */
   public void createShape()
   {
      super.createShape();
      
      // Ein Buegel pro Schubanker, danach bis zu fuenf weitere im letzten Abstand
      double      lastX    = 0;
      double      lastDistance = 0;
      for(Shape anchorShape : mAnchorShapeList)
      {
         Ellipse2D.Double anchor = (Ellipse2D.Double)anchorShape;
         lastDistance = anchor.x - lastX;
         lastX = anchor.x;
         appendBuegel(lastX);
      }
      for (int ii = 0; ii < ADDITIONAL_BUEGEL; ii++)
      {
         lastX += lastDistance;

         // Only the extra stirrups are limited; anchor stirrups are always drawn. The sign of
         // mLimitX is ignored, and the comparison uses the signed lastX, so negative positions are
         // never cut off.
         if (Math.abs(mLimitX) > 0 &&
             lastX > Math.abs(mLimitX))
         {
            // keine weiteren Buegel mehr zeichnen wenn X > Abs. des Limits
            break;
         }

         appendBuegel(lastX);
      }
   }

   /**
    * Zeichnet einen Schubankerbuegel in den Shape und den Querschnitt
    * @param pX double X Position der Linie
    */
   private void appendBuegel(double pX)
   {
      // The leg runs from 30 plus half the diameter up to the anchor height minus half the
      // diameter, matching the vertical bar of the front view.
      mShape.moveTo(pX - (double)mDiameter / 2, -(UEBERDECKUNG + (double)mDiameter / 2));
      mShape.lineTo(pX - (double)mDiameter / 2, -(UEBERDECKUNG + mAnchorHeight - (double)mDiameter / 2));

      // Als Querschnitt oben anhaengen
      Ellipse2D.Double csUpper = new Ellipse2D.Double(pX - mDiameter, -(UEBERDECKUNG + mAnchorHeight),
                           mDiameter, mDiameter);
      mCrossSection.append(csUpper, false);
   }
}
