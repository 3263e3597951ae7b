/*
 * Builds and paints a side-view drawing of a support standing on a plate, with an optional
 * coloured zone and a ground rectangle, and exports a footing or slab outline. The constructor and
 * every recalculation call initialize() so the transient geometry objects exist. createShape()
 * (reached from both update methods) clears the accumulated extents and calls calculateLines().
 * screenChanged() and paperChanged() first rebuild the scale-dependent strokes, then call
 * calculateLines() and use its returned X0 for calculateGround(). drawElement() only paints what
 * those calls last stored, and paints nothing while mPositionValid is false.
 */
package com.dradaren.anco2002.AGraphics;

import ch.aliter.jALib.ALibGlobals;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.anco2002.gui.ATabbedPanel;
import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.AGraphicExport.MbhExportGeometry;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Support as {@link AShape} in side plan.
 */
public class AShapeStuetzeSidePlanSchub extends AShapeStuetzeSidePlan {
   /** For version control.*/
   static final long  serialVersionUID = 5335963045782903406L;

   /** Left limit. {@code null} means no limit. */
   protected Double   mLeftLimitX      = null;

   /** Right limit. {@code null} means no limit. */
   protected Double   mRightLimitX     = null;

   //*******************************************************************************

   private transient Rectangle2D mSupport;

   /**
    * Filled by calculateGround() and painted with ADefines.COLOR_GROUND; it is an empty rectangle
    * unless the cover string is "DECKE_FUNDAMENT" or "DECKE_BODEN".
    */
   private transient Rectangle2D mGround;

   /**
    * The three support lines outline the support rectangle's left side, base edge and right side;
    * the fourth edge is left undrawn.
    */
   private transient Line2D.Double mSupportLine1;

   private transient Line2D.Double mSupportLine2;

   private transient Line2D.Double mSupportLine3;

   private transient Line2D.Double mPlateLine1;

   private transient Line2D.Double mPlateLine2;

   private transient Line2D.Double mPlateLine3;

   private transient Line2D.Double mPlateLine4;

   private transient Line2D.Double mPlateLine5;

   private transient Line2D.Double mPlateLine6;

   /**
    * Drawn last, with the dash-dot stroke, from above the plate through the whole support.
    */
   private transient Line2D.Double mCenterLine;

   private transient BasicStroke mStrokeInvisible;

   /**
    * Dash pattern scaled by createStrokeCenterLine(); rebuilt in screenChanged() and
    * paperChanged() before the lines are recalculated.
    */
   private transient BasicStroke mStrokeCentreLine;

   /**
    * Its rectangle only counts while mActiveZoneColor is non-null, because drawElement() fills it
    * only then.
    */
   protected transient Rectangle2D.Double mActiveZoneArea;

   /**
    * Cleared at the start of each calculateLines() call and set only in the eccentric two-sided
    * branch, from the selected tab's colour.
    */
   protected transient Color      mActiveZoneColor;

   //*******************************************************************************

   protected transient boolean    mPositionValid  = false;

   /**
    * Extents in model units gathered by setMinMaxX/Y; they start at 0, so the range always
    * contains the origin, and they only widen until resetMinMax().
    */
   private transient int mlMinX = 0;

   private transient int mlMaxX = 0;

   private transient int mlMinY = 0;

   private transient int mlMaxY = 0;

   //*******************************************************************************
   /**
    * Resets the own min/max values of this shape.
    */
   public void resetMinMax() {
      // Resetting to 0 rather than to extreme values keeps 0 inside every range collected
      // afterwards.
      mlMinX = 0;
      mlMaxX = 0;
      mlMinY = 0;
      mlMaxY = 0;
   } //resetMinMax()

   //*******************************************************************************
   /**
    * Sets the coordinates of a line. Function and line name are only for debugging.
    */
   protected void setLine(String pFktName, Line2D.Double pLine, String pLineName, double pX1, double pY1, double pX2, double pY2) {
      // Only the coordinates are used; the function and line names have no effect on the result.
      pLine.setLine(pX1, pY1, pX2, pY2);
   } //setLine(String, Line2D, String, double, double, double, double)

   //*******************************************************************************
   /**
    * Extends the own x range and passes it to {@link AShape#setMinMaxX(int, int)}.
    * @param pX1     x coordinates
    * @param pX2
    */
   @Override
   public void setMinMaxX(int pX1, int pX2) {
      // Ordering the ends first lets callers pass them either way round; (50, -30) is handled as
      // -30..50.
      int tlX1 = Math.min(pX1, pX2);
      int tlX2 = Math.max(pX1, pX2);

      if (tlX1 < mlMinX)  {
         mlMinX = tlX1;
      }
      if (tlX2 > mlMaxX)  {
         mlMaxX = tlX2;
      }
      // The accumulated range goes to the superclass, not the arguments; after (-200, 200) and
      // then (-50, 50) it still receives -200..200.
      super.setMinMaxX(mlMinX, mlMaxX);
   } //setMinMaxX(int, int)


   /**
    * Extends the own y range and passes it to {@link AShape#setMinMaxY(int, int)}.
    * @param pY1     y coordinates
    * @param pY2
    */
   @Override
   public void setMinMaxY(int pY1, int pY2) {
      int tlY1 = Math.min(pY1, pY2);
      int tlY2 = Math.max(pY1, pY2);

      if (tlY1 < mlMinY)  {
         mlMinY = tlY1;
      }
      if (tlY2 > mlMaxY)  {
         mlMaxY = tlY2;
      }
      // As for x, the superclass receives the widest y range collected since the last reset.
      super.setMinMaxY(mlMinY, mlMaxY);
   } //setMinMaxY(int, int)

   //*******************************************************************************
   /** Creates the support shape in the side plan of the {@link APosition}.
    * @param pPosition    {@link APosition} with the side plan
    */
   public AShapeStuetzeSidePlanSchub(APosition pPosition) {
      super(pPosition);

      // The support cannot be moved or resized by the user.
      setMovable(false);
      setResizeable(false);

      setKey("support_s");
      setLayer(LAYER_VERY_LOW);

      // *************************************************************************

      setPlan(ADefaultDrawList.PLAN_B);

      // Creates the geometry objects before the first draw or calculation can use them.
      initialize();
   } // AShapeStuetzeSidePlanSchub

   //*******************************************************************************
   /** Creates the missing geometry objects. */
   protected void initialize() {
      // Each object is created only when missing, so objects already built are kept and only have
      // their coordinates changed later.
      if (mSupport == null) {
         mSupport          = new Rectangle2D.Double();
      }

      if (mGround == null) {
         mGround           = new Rectangle2D.Double();
      }


      if (mSupportLine1 == null) {
         mSupportLine1     = new Line2D.Double();
      }
      if (mSupportLine2 == null) {
         mSupportLine2     = new Line2D.Double();
      }
      if (mSupportLine3 == null) {
         mSupportLine3     = new Line2D.Double();
      }

      if (mCenterLine == null) {
         mCenterLine       = new Line2D.Double();
      }

      if (mPlateLine1 == null) {
         mPlateLine1       = new Line2D.Double();
      }
      if (mPlateLine2 == null) {
         mPlateLine2       = new Line2D.Double();
      }
      if (mPlateLine3 == null) {
         mPlateLine3       = new Line2D.Double();
      }
      if (mPlateLine4 == null) {
         mPlateLine4       = new Line2D.Double();
      }
      if (mPlateLine5 == null) {
         mPlateLine5       = new Line2D.Double();
      }
      if (mPlateLine6 == null) {
         mPlateLine6       = new Line2D.Double();
      }

      // mGround is also created lazily in calculateGround(), since that method can run on its own.
      if (mActiveZoneArea == null) {
         mActiveZoneArea   = new Rectangle2D.Double();
      }
   } // initialize()


   /** Draw the element (support). */
   @Override
   public void drawElement(Graphics2D pG2D) {
      // The flag is set by calculateLines(); before the first calculation, or while there is no
      // project node, nothing is painted.
      if (!mPositionValid) {
         return;
      }

      pG2D.setColor(Color.black);

      pG2D.setStroke(mStroke);

      // The saved paint is the black set above; restoring it after each fill keeps every outline
      // black.
      Paint tlPaint = pG2D.getPaint();

      pG2D.setPaint(ADefines.COLOR_SUPPORT);
      // The fills come before the outlines so the lines stay visible on top of the coloured areas.
      pG2D.fill(mSupport);

      pG2D.setPaint(ADefines.COLOR_GROUND);
      pG2D.fill(mGround);

      pG2D.setPaint(tlPaint);

      pG2D.draw(mSupportLine1);
      pG2D.draw(mSupportLine2);
      pG2D.draw(mSupportLine3);

      // The zone is filled after the support lines but before the plate lines, so the plate edges
      // stay visible over it.
      if (mActiveZoneColor != null) {
         pG2D.setPaint(mActiveZoneColor);
         pG2D.fill(mActiveZoneArea);

         pG2D.setPaint(tlPaint);
      }

      pG2D.draw(mPlateLine1);
      pG2D.draw(mPlateLine2);

      if (mStrokeInvisible != null) {
         pG2D.setStroke(mStrokeInvisible);
      }
      pG2D.draw(mPlateLine3);
      pG2D.draw(mPlateLine4);
      pG2D.draw(mPlateLine5);
      pG2D.draw(mPlateLine6);
      pG2D.setStroke(mStroke);

      pG2D.setStroke(mStrokeCentreLine);
      // Drawn last with the dash-dot stroke so the axis lies over all other lines.
      pG2D.draw(mCenterLine);
   } // drawElement


   /**
    * Calculates the measure values and returns X0.<p>
    * Sets the values in lines and max/min.
    * @param pFktName     called from ...
    * @return            X0 value
    */
   protected double calculateLines(String pFktName) {
      // Cleared on every call so a branch that does not set them leaves solid lines and no zone.
      mStrokeInvisible = null;
      mActiveZoneColor = null;

      APosition tlPosition = (APosition)getProjectNode();

      // Without an APosition there is nothing to measure: the shape is marked invalid and 0.0 is
      // returned as X0.
      if (tlPosition == null) {
         mPositionValid   = false;
         return 0.0;
      }

      mPositionValid   = true;

      int    tlRD      = tlPosition.getRD();
      int    tlDO      = tlPosition.getDO();
      int    tlDeff    = tlPosition.getDeff();
      int    tlCS      = tlPosition.getCS();

      // A scale of 0 is treated as 1 so the divisions below stay finite.
      double tlScale   = (getScale() == 0.0  ?  1.0  :  getScale() * 1.0);
      // X0 is the screen centre converted to model units and serves as the half-width of the drawn
      // plate; a centre of 400 px at scale 0.2 gives 2000, and the same 2000 is used when the
      // scale or the centre is zero.
      double tlX0      = (getScale() == 0.0 || getScreenCentre().x == 0 ? 2000  : (float)getScreenCentre().x / tlScale);
      double tlY0      = (getScale() == 0.0 || getScreenCentre().y == 0 ? 2000  : (float)getScreenCentre().y / tlScale);

      // A limit of null or 0 means the edge stays at -X0 or +X0; otherwise the edge is moved 100
      // units inward, so a left limit of -1500 gives -1400 and a right limit of 1500 gives 1400.
      double tlLeftX   = (mLeftLimitX  == null  ||  mLeftLimitX  == 0.0  ?  -tlX0  :  mLeftLimitX + 100);
      double tlRightX  = (mRightLimitX == null  ||  mRightLimitX == 0.0  ?   tlX0  :  mRightLimitX - 100);

      // *************************************************************************

      initialize();

      // Three geometry families: "DECKE_FLACH", "DECKE_BODEN", and every other cover string.
      String tlCover = tlPosition.getDecke();

      if (tlCover.equals("DECKE_FLACH")) {
         // The support is centred on x = 0 and rises from y = -CS by 2*DO+CS. With DO 200, CS 30
         // and Deff 300, it spans x -150..150 and y -30..400. -tlDeff / 2 is integer division, so
         // an odd Deff 301 gives left -150 and right 151.
         int    tlHoehe         = 2 * tlDO + tlCS;
         double tlSupportLeftX  = -tlDeff / 2;
         double tlSupportRightX = tlSupportLeftX + tlDeff;
         double tlSupportBaseY  = -tlCS;
         double tlSupportTopY   = tlSupportBaseY + tlHoehe;

         mSupport.setRect(tlSupportLeftX, tlSupportBaseY, tlDeff, tlHoehe);
         setLine(pFktName, mSupportLine1, "SupportLine1", tlSupportLeftX , tlSupportBaseY, tlSupportLeftX , tlSupportTopY);  // links
         setLine(pFktName, mSupportLine2, "SupportLine2", tlSupportLeftX , tlSupportBaseY, tlSupportRightX, tlSupportBaseY);
         setLine(pFktName, mSupportLine3, "SupportLine3", tlSupportRightX, tlSupportBaseY, tlSupportRightX, tlSupportTopY);  // rechts

         // The centre line starts 100 units beyond the plate face at -DO and ends at the support
         // top.
         mCenterLine.setLine(0, -(tlDO + 100), 0, tlSupportTopY);

         setMinMaxX((int)tlSupportLeftX, (int)tlSupportRightX);
         setMinMaxY(-(tlDO + 100), (int)tlSupportTopY);

         if (tlPosition.isLageMauerVersetzt()) {
            double tlLeftXExt = -(tlDeff / 2);
            double tlLeftY    = -tlDO;

            setLine(pFktName, mPlateLine1, "Line1", tlLeftXExt,  tlLeftY, tlX0,        tlLeftY);
            setLine(pFktName, mPlateLine2, "Line2", tlDeff / 2,  0,       tlX0,        0);
            setLine(pFktName, mPlateLine3, "Line3", tlLeftXExt,  tlLeftY, -tlX0 / 4.0, tlLeftY);
            setLine(pFktName, mPlateLine4, "Line4", tlLeftXExt,  0,       -tlX0 / 4.0, 0);
            setLine(pFktName, mPlateLine5, "Line5", 0,           0,       0,           0);

            mStrokeInvisible = createStrokeInvisible(tlScale);

            // Only the support half-width is added to the x range here, symmetrically about 0.
            setMinMaxX((int)tlLeftXExt, (int)-tlLeftXExt); // so, maximum left and right side
            setMinMaxY((int)tlLeftY, 0);
         } else {
            if (tlPosition.getLage().equals("LAGE_MAUER_EINSEITIG")  ||
                  tlPosition.getLage().equals("LAGE_TRAEGER_EINSEITIG") ||
                  tlPosition.getLage().equals("LAGE_UNTERZUG_EINSEITIG")) {
               double tlLeftXExt    = -(tlDeff / 2 + tlRD);
               double tlLeftY       = -tlDO;
               setLine(pFktName, mPlateLine1, "Line1", tlLeftXExt, tlLeftY, tlRightX, tlLeftY); // Oberkante
               setLine(pFktName, mPlateLine2, "Line2", tlLeftXExt, tlLeftY, tlLeftXExt, 0);
               setLine(pFktName, mPlateLine3, "Line3", tlLeftXExt, 0,  -tlDeff / 2, 0);         // Linke Auflagerfläche
               setLine(pFktName, mPlateLine4, "Line4", tlDeff / 2, 0,  tlRightX,    0);         // Rechte Auflagerfläche
               setLine(pFktName, mPlateLine5, "Line5", 0,          0,  0,           0);

               if (tlPosition.getLage().equals("LAGE_TRAEGER_EINSEITIG")) {
                  setLine(pFktName, mPlateLine6, "Line6", 0, 0, 0, 0);
               } else if (tlPosition.getLage().equals("LAGE_UNTERZUG_EINSEITIG")) {
                  setLine(pFktName, mPlateLine6, "Line6", tlLeftXExt, -tlPosition.getHS(), tlRightX, -tlPosition.getHS());
               } else {
                  setLine(pFktName, mPlateLine6, "Line6", 0, 0, 0, 0);
               }
               setMinMaxX((int)tlLeftXExt, (int)-tlLeftXExt); // so, maximum left and right side
               setMinMaxY((int)tlLeftY, 0);
            } else if (tlPosition.getLage().equals("LAGE_MAUER_ZWEISEITIG") && tlPosition.isWithSchubEccentricLoad()) {
               double tlLeftXExt    = (tlPosition.isMainPosition()  ?  -1.0  :  1.0) * 0.0;
               double tlRightXExt   = (tlPosition.isMainPosition()  ?  -1.0  :  1.0) * tlX0;
               double tlLeftY       = -tlDO;
               setLine(pFktName, mPlateLine1, "Line1", tlLeftXExt,  tlLeftY, tlRightXExt, tlLeftY);
               setLine(pFktName, mPlateLine2, "Line4", tlLeftXExt,  0,       tlRightXExt, 0);
               setLine(pFktName, mPlateLine3, "Line2", -tlLeftXExt, tlLeftY, -tlRightXExt, tlLeftY);
               setLine(pFktName, mPlateLine4, "Line3", -tlLeftXExt, 0,       -tlRightXExt, 0);
               setLine(pFktName, mPlateLine5, "Line5", 0, 0, 0, 0);

               AMainFrameGUI tlGui         = (AMainFrameGUI)ALibGlobals.getFrameObject();
               // The selected tab index of the main frame decides the zone colour.
               int           tlCurrentPage = tlGui.getSelectedTabIndex();

               // the active zone is coloured like the selected tab
               if (tlCurrentPage >= 0  &&  tlCurrentPage < ATabbedPanel.COLOR_ZONE.length) {
                  // An index outside COLOR_ZONE leaves the colour null, so no zone is painted.
                  mActiveZoneColor = ATabbedPanel.COLOR_ZONE[tlCurrentPage];

                  // The zone covers the plate depth DO from y = -DO to 0 on the drawn side, up to
                  // the support face. With X0 2000 and Deff 300, a main position gives x from
                  // -2000 with width 1850; otherwise it gives x from 150 with width 1850.
                  if (tlPosition.isMainPosition()) {
                     mActiveZoneArea.setRect(-tlX0, tlLeftY, tlX0 - tlDeff/2, tlDO);
                  } else {
                     mActiveZoneArea.setRect(0 + tlDeff/2, tlLeftY, tlX0 - tlDeff/2, tlDO);
                  }
               }

               mStrokeInvisible = createStrokeInvisible(tlScale);

               // Adding 0..0 leaves the x range to the support extents already collected above.
               setMinMaxX(0, 0);
               setMinMaxY((int)tlLeftY, 0);
            } else if (tlPosition.getLage().equals("LAGE_MAUER_ZWEISEITIG") ||
                  tlPosition.getLage().equals("LAGE_TRAEGER_ZWEISEITIG") ||
                  tlPosition.getLage().equals("LAGE_UNTERZUG_ZWEISEITIG")) {
               double tlLeftXExt    = -(tlDeff / 2 + tlRD);
               double tlLeftY       = -tlDO;
               setLine(pFktName, mPlateLine1, "Line1", tlLeftX,  tlLeftY, tlRightX, tlLeftY); // Oberkante
               setLine(pFktName, mPlateLine2, "Line2", 0,        0,       0,        0);
               setLine(pFktName, mPlateLine3, "Line3", tlLeftX,  0,       -tlDeff/2, 0);       // Linke Auflagerfläche
               setLine(pFktName, mPlateLine4, "Line4", tlDeff/2, 0,       tlRightX, 0);        // Rechte Auflagerfläche
               setLine(pFktName, mPlateLine5, "Line5", 0,        0,       0,        0);
               if (tlPosition.getLage().equals("LAGE_TRAEGER_ZWEISEITIG")) {
                  setLine(pFktName, mPlateLine6, "Line6", 0, 0, 0, 0);
               } else if (tlPosition.getLage().equals("LAGE_UNTERZUG_ZWEISEITIG")) {
                  setLine(pFktName, mPlateLine6, "Line6", tlLeftX, -tlPosition.getHS(), tlRightX, -tlPosition.getHS());
               } else {
                  setLine(pFktName, mPlateLine6, "Line6", 0, 0, 0, 0);
               }
               setMinMaxX((int)tlLeftXExt, (int)-tlLeftXExt); // so, maximum left and right side
               setMinMaxY((int)tlLeftY, 0);
            }
         }
      } else if (tlCover.equals("DECKE_BODEN")) {
         // Here the support extends toward negative y. With DO 200 and CS 30, the base is at -170
         // and the top at -170-430 = -600, so the rectangle starts at the top y and spans 430
         // units down to the base.
         int    tlHoehe        = 2 * tlDO + tlCS;
         double tlSupportLeftX  = -tlDeff / 2;
         double tlSupportRightX = tlSupportLeftX + tlDeff;
         double tlSupportBaseY  = -(tlDO - tlCS);
         double tlSupportTopY   = tlSupportBaseY - tlHoehe;
         mSupport.setRect(tlSupportLeftX, tlSupportTopY, tlDeff, tlHoehe);
         setLine(pFktName, mSupportLine1, "SupportLine1", tlSupportLeftX , tlSupportTopY, tlSupportLeftX , tlSupportBaseY); // links
         setLine(pFktName, mSupportLine2, "SupportLine2", tlSupportLeftX , tlSupportBaseY, tlSupportRightX, tlSupportBaseY);
         setLine(pFktName, mSupportLine3, "SupportLine3", tlSupportRightX, tlSupportTopY, tlSupportRightX, tlSupportBaseY); // rechts

         // The centre line runs from the support top through the plate to y = 100.
         mCenterLine.setLine(0, (int)tlSupportTopY, 0, 100);

         setMinMaxX((int)tlSupportLeftX, (int)-tlSupportRightX);
         setMinMaxY((int)tlSupportTopY,  100);

         if (tlPosition.getLage().equals("LAGE_MAUER_EINSEITIG")) {
            double tlLeftXExt = -(tlDeff / 2 + tlRD);
            double tlLeftY    = -tlDO;
            setLine(pFktName, mPlateLine1, "Line1", tlLeftXExt,  0,      tlRightX,   0);
            setLine(pFktName, mPlateLine2, "Line2", tlLeftXExt,  0,      tlLeftXExt, tlLeftY);
            setLine(pFktName, mPlateLine3, "Line3", tlLeftXExt,  tlLeftY, -tlDeff / 2, tlLeftY); // Auflagerfläche
            setLine(pFktName, mPlateLine4, "Line4", tlDeff / 2,  tlLeftY, tlRightX,   tlLeftY); // Auflagerfläche
            setLine(pFktName, mPlateLine5, "Line5", 0,           0,       0,           0);

            setMinMaxX((int)tlLeftXExt, (int)-tlLeftXExt); // so, maximum left and right side
            setMinMaxY((int)tlLeftY,  0);
         } else if (tlPosition.getLage().equals("LAGE_MAUER_ZWEISEITIG")) {
            double tlLeftXExt = -(tlDeff / 2 + tlRD);
            double tlLeftY    = -tlDO;
            setLine(pFktName, mPlateLine1, "Line1",  tlLeftX,  0,      tlRightX,   0);
            setLine(pFktName, mPlateLine2, "Line2",  0,        0,      0,          0);
            setLine(pFktName, mPlateLine3, "Line3",  tlLeftX,  tlLeftY, -tlDeff/2, tlLeftY); // Auflagerfläche
            setLine(pFktName, mPlateLine4, "Line4",  tlDeff/2, tlLeftY, tlRightX,  tlLeftY); // Auflagerfläche
            setLine(pFktName, mPlateLine5, "Line5",  0,        0,       0,          0);

            setMinMaxX((int)tlLeftXExt, (int)-tlLeftXExt); // so, maximum left and right side
            setMinMaxY((int)tlLeftY,  0);
         }
      } else {
         // Every cover other than "DECKE_FLACH" and "DECKE_BODEN" gets the same support geometry
         // as "DECKE_BODEN".
         int    tlHoehe           = 2 * tlDO + tlCS;
         double tlSupportLeftX    = -tlDeff / 2;
         double tlSupportRightX   = tlSupportLeftX + tlDeff;
         double tlSupportBaseY    = -(tlDO - tlCS);
         double tlSupportTopY     = tlSupportBaseY - tlHoehe;
         mSupport.setRect(tlSupportLeftX, tlSupportTopY, tlDeff, tlHoehe);
         setLine(pFktName, mSupportLine1, "SupportLine1", tlSupportLeftX , tlSupportTopY, tlSupportLeftX , tlSupportBaseY); // links
         setLine(pFktName, mSupportLine2, "SupportLine2", tlSupportLeftX , tlSupportBaseY, tlSupportRightX, tlSupportBaseY);
         setLine(pFktName, mSupportLine3, "SupportLine3", tlSupportRightX, tlSupportTopY, tlSupportRightX, tlSupportBaseY); // rechts

         mCenterLine.setLine(0, (int)tlSupportTopY, 0, 100);

         setMinMaxX((int)tlSupportLeftX, (int)-tlSupportRightX);
         setMinMaxY((int)tlSupportTopY,  100);

         if (tlPosition.getLage().equals("LAGE_MAUER_EINSEITIG")) {
            double tlLeftXExt  = -(tlDeff / 2 + tlRD);
            double tlRightXExt = tlLeftXExt    + tlPosition.getLF();
            double tlLeftY     = -tlDO;
            setLine(pFktName, mPlateLine1, "Line1", tlLeftXExt,  0,      tlRightXExt, 0);
            setLine(pFktName, mPlateLine2, "Line2", tlLeftXExt,  0,      tlLeftXExt,  tlLeftY);
            setLine(pFktName, mPlateLine3, "Line3", tlLeftXExt,  tlLeftY, -tlDeff / 2, tlLeftY); // Auflagerfläche
            setLine(pFktName, mPlateLine4, "Line4", tlDeff / 2,  tlLeftY, tlRightXExt, tlLeftY); // Auflagerfläche
            setLine(pFktName, mPlateLine5, "Line5", tlRightXExt, tlLeftY, tlRightXExt, 0);

            setMinMaxX((int)tlLeftXExt, (int)-tlLeftXExt); // so, maximum left and right side
            setMinMaxY((int)tlLeftY,  0);
         } else if (tlPosition.getLage().equals("LAGE_MAUER_ZWEISEITIG")) {
            double tlLeftXExt  = -(tlPosition.getLF() / 2);
            double tlRightXExt = tlPosition.getLF() / 2;
            double tlLeftY     = -tlDO;
            setLine(pFktName, mPlateLine1, "Line1",  tlLeftXExt,  0,      tlRightXExt, 0);
            setLine(pFktName, mPlateLine2, "Line2",  tlLeftXExt,  0,      tlLeftXExt,  tlLeftY);
            setLine(pFktName, mPlateLine3, "Line3",  tlLeftXExt,  tlLeftY, -tlDeff / 2, tlLeftY); // Auflagerfläche
            setLine(pFktName, mPlateLine4, "Line4",  tlDeff / 2,  tlLeftY, tlRightXExt, tlLeftY); // Auflagerfläche
            setLine(pFktName, mPlateLine5, "Line5",  tlRightXExt, tlLeftY, tlRightXExt, 0);

            setMinMaxX((int)tlLeftXExt, (int)-tlLeftXExt); // so, maximum left and right side
            setMinMaxY((int)tlLeftY,  0);
         }
      }

      // X0 is returned so callers can size the ground rectangle to the drawn plate width.
      return tlX0;
   } // calculateLines(String)
   //*******************************************************************************
   /**
    * Calculates the ground area for a footing or foundation cover, otherwise it is empty.
    * @param pLeftEdge  {@code left} edge of ground
    * @param pRightEdge {@code right} edge of ground
    */
   protected void calculateGround(double pLeftEdge, double pRightEdge) {
      APosition tlPosition = (APosition)getProjectNode();

      if (tlPosition != null) {
         if (mGround == null) {
            mGround           = new Rectangle2D.Double();
         }

         if (tlPosition.getDecke().equals("DECKE_FUNDAMENT")  ||
             tlPosition.getDecke().equals("DECKE_BODEN")) {
            // The ground runs from -pLeftEdge to +pRightEdge and from y = 0 down by DO; edges of
            // 2000 and 2000 give x -2000 with width 4000.
            mGround.setRect(-pLeftEdge, 0, pLeftEdge + pRightEdge, tlPosition.getDO());
         } else {
            mGround.setRect(0, 0, 0, 0);
         }
      }
   } // calculateGround(double, double)

   /** Creates the shape and recalculates its lines. */
   @Override
   public void createShape() {
      // Extents are reset before recalculating, so they reflect only the current geometry; the
      // ground is not recalculated on this path.
      super.createShape();

      resetMinMax();

      // The function name is only passed on to setLine(), where it has no effect.
      calculateLines("");
   } // createShape

   /** Recalculates strokes, lines and ground for the screen.
    *
    * @param pG2D Graphics area
    */
   @Override
   protected void screenChanged(Graphics2D pG2D) {
      String tlFktName = "screenChanged()";
      double tlScale   = getScale();
      // Dividing by the scale keeps the drawn width constant: at scale 0.5 the stroke is 3 model
      // units wide.
      mStroke          = new BasicStroke((float)(1.5 / tlScale));
      mStrokeCentreLine = createStrokeCenterLine(tlScale);

      // The ground is symmetric, spanning ±X0.
      double tlX0      = calculateLines(tlFktName);

      calculateGround(tlX0, tlX0);
   } // screenChanged(Graphics2D)

   /** Recalculates strokes, lines and ground for the paper. */
   @Override
   protected void paperChanged(Graphics2D pG2D) {
      String tlFktName = "paperChanged()";
      double tlScale   = getScale();
      mStroke                       = new BasicStroke((float)(1.5 / tlScale));
      mStrokeCentreLine             = createStrokeCenterLine(tlScale);

      double tlX0      = calculateLines(tlFktName);

      APosition tlPosition = (APosition)getProjectNode();

      if (tlPosition != null) {
         if (tlPosition.getLage().equals("LAGE_MAUER_EINSEITIG")) {
            // On paper, "LAGE_MAUER_EINSEITIG" limits the ground on the left to Deff+RD; with Deff
            // 300 and RD 100 it starts at -400 and still reaches X0 on the right.
            calculateGround(tlPosition.getDeff() + tlPosition.getRD(), tlX0);
         } else {
            calculateGround(tlX0, tlX0);
         }
      }
   } // paperChanged(Graphics2D)

   /** Creates the stroke for the center line.
    * @param pScale  scale
    * @return        {@link BasicStroke} created
    */
   private BasicStroke createStrokeCenterLine(double pScale) {
      // The dash pattern is long dash 20, gap 4, dot 1, gap 4 in units of 0.84/scale; at scale 1
      // this is 16.8, 3.36, 0.84, 3.36. The line width stays at 1.0.
      float tlPoint1 = (float)(0.84 / pScale);
      float tlLong   = 20 * tlPoint1;
      float tlPoint2 =  4 * tlPoint1;
      float[] tlLine = {tlLong, tlPoint2, tlPoint1, tlPoint2};

      return new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, tlLine, 0.0f);
   } // createStrokeCenterLine(double)

   /** Creates the dashed stroke for invisible lines.
    * @param pScale  scale
    * @return        {@link BasicStroke} created
    */
   private BasicStroke createStrokeInvisible(double pScale) {
      // Dashes and gaps are equal, 15/scale each; at scale 0.5 both are 30.
      float tlPoint = (float)(15 / pScale);
      float[] tlLine = {tlPoint, tlPoint};

      return new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, tlLine, 0.0f);
   } // createStrokeInvisible(double)

   //*******************************************************************************
   /**
    * Recalculation of values.
    */
   @Override
   public void update() {
      // No other state is touched; all values are rebuilt by createShape().
      createShape();
   } //update()

   //*******************************************************************************

   /**
    * Lesen und setzen der Grenzen für die Schubverformung.
    * @param pObject   object with values
    */
   @Override
   public void update(Object pObject) {
      // Anything other than a Double, including null, clears both limits. A negative limit keeps
      // the one nearer zero (-800 then -500 gives -500, and a later -900 is ignored). A
      // non-negative limit keeps the smaller value (600 then 400 gives 400). A limit of 0 is
      // stored as a right limit but read as no limit.
      if (pObject != null  &&  pObject instanceof Double) {
         Double tlLimit = (Double)pObject;

         if (tlLimit < 0) {
            if (mLeftLimitX == null  ||  mLeftLimitX < tlLimit)  {
               mLeftLimitX = tlLimit;
            }
         } else if (mRightLimitX == null  ||  mRightLimitX > tlLimit) {
            mRightLimitX = tlLimit;
         }
      } else {
         mLeftLimitX  = null;
         mRightLimitX = null;
      }

      // The shape is rebuilt at once so the new limits reach the plate lines.
      createShape();
   } //update(Object)

   /** Geometry for Ascii Interface.
    * @return list with the {@link MbhExportGeometry} or null
    */
   @Override
   public List<MbhExportGeometry> getGeometry() {
      APosition tlPosition = (APosition)getProjectNode();
      Rectangle tlXyProfile = new Rectangle();
      // The default box is ±2.5*max(Deff, Beff) in x and ±Beff/2 in y; Deff 300 and Beff 400 give
      // x ±1000 and y ±200.
      double tlDimensionXPos = 2.5 * Math.max(tlPosition.getDeff(), tlPosition.getBeff());
      double tlDimensionXNeg = tlDimensionXPos;
      double tlDimensionYPos = tlPosition.getBeff() / 2.0;
      double tlDimensionYNeg = tlDimensionYPos;
      double tlDepth         = 0;

      String tlCover = tlPosition.getDecke();
      String tlSupport = tlPosition.getLage();

      // The one-sided "LAGE_MAUER_EINSEITIG" and "LAGE_TRAEGER_EINSEITIG" cut the negative x side
      // to Deff/2+RD. The "LAGE_UNTERZUG_..." values, and "LAGE_MAUER_VERSETZT" for a non-main
      // position, export nothing and return null.
      switch (tlSupport) {
         case "LAGE_MAUER_EINSEITIG":
         case "LAGE_TRAEGER_EINSEITIG":
            tlDimensionXNeg = tlPosition.getDeff() / 2.0 + tlPosition.getRD();
            break;
         case "LAGE_MAUER_VERSETZT":
            if (!tlPosition.isMainPosition()) {
               return null;
            }
            break;
         case "LAGE_UNTERZUG_EINSEITIG":
         case "LAGE_UNTERZUG_ZWEISEITIG":
            return null;
         default:
            break;
      }

      MbhExportGeometry.Type tlFoundationType = null;
      // Footing types get depth -DO and slab types +DO. "DECKE_FUNDAMENT" uses ±LFx and ±LFy
      // instead of the default box. Any other cover keeps a null type, depth 0 and an empty
      // rectangle, but the element is still exported.
      switch (tlCover) {
         case "DECKE_BODEN":
            tlFoundationType = MbhExportGeometry.Type.Footing;
            tlDepth = -tlPosition.getDO();
            // java.awt.Rectangle holds integers, so setRect with doubles stores the smallest
            // integer rectangle that encloses the given bounds.
            tlXyProfile.setRect(-tlDimensionXNeg, -tlDimensionYNeg, tlDimensionXNeg + tlDimensionXPos, tlDimensionYNeg + tlDimensionYPos);
            break;
         case "DECKE_FUNDAMENT":
            tlFoundationType = MbhExportGeometry.Type.Footing;
            tlDepth = -tlPosition.getDO();
            tlXyProfile.setRect(-(double)tlPosition.getLFx(), -(double)tlPosition.getLFy(), 2.0 * tlPosition.getLFx(), 2.0 * tlPosition.getLFy());
            break;
         case "DECKE_FLACH":
            tlFoundationType = MbhExportGeometry.Type.Slab;
            tlDepth = tlPosition.getDO();
            tlXyProfile.setRect(-tlDimensionXNeg, -tlDimensionYNeg, tlDimensionXNeg + tlDimensionXPos, tlDimensionYNeg + tlDimensionYPos);
            break;
         default:
            break;
      }

      java.util.List<MbhExportGeometry> tlGeometry = new ArrayList<>();
      // The list always holds exactly one element once this point is reached.
      MbhExportGeometry tlElement = new MbhExportGeometry(tlFoundationType, 1, 0.0, 0.0, 0.0, tlDepth, 0.0, tlXyProfile, ADefines.COLOR_GROUND);
      tlGeometry.add(tlElement);

      return tlGeometry;
   } // getGeometry()

   /**
    * A fixed label, independent of the position's values.
    */
   @Override
   public String toString() {
      return "support in side plan";
   }
} // AShapeStuetzeSidePlanSchub
