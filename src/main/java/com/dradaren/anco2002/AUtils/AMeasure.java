package com.dradaren.anco2002.AUtils;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADatabase.AAncoPLUS;
import com.dradaren.anco2002.ADatabase.AAncoPLUSForte;
import com.dradaren.anco2002.ADatabase.AStahlpilz;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGraphics.ADrawList;
import com.dradaren.anco2002.AGraphics.AShapeAncoPLUS;
import com.dradaren.anco2002.AGraphics.AShapeAncoPLUSGroundPlan;
import com.dradaren.anco2002.AGraphics.AShapeAncoPLUSSidePlan;
import com.dradaren.anco2002.AGraphics.AShapeMeasurePoint;
import com.dradaren.anco2002.AGraphics.AShapeStahlpilz;
import com.dradaren.anco2002.AGraphics.AShapeStuetzeGroundPlan;
import com.dradaren.anco2002.AGraphics.I_ShapeAncoProduct;
import com.dradaren.anco2002.AGraphics.I_ShapeStuetzeWandInnen;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.AShapeDimensionAngle;
import com.dradaren.ancoGraphics.AShapeDimensionLine;

import java.awt.Color;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * This class inserts all dimension lines at the current position. 
 * The insert methods has to be called after the shapes are set.
 * <p>
 * The dimension lines are inserted in the draw list. The flag
 * <code>isMeasuringOn</code> decides if the are visible.
 * 
 */
public class AMeasure
//******************
{
  // Constants for internal usage. If the measure angle is negative
  // (between -1 and -360), the measure points must not be connected
  private static final int MEASURE_ONLY_SUPPORT       = -1;
  private static final int MEASURE_ONLY_OVAL_SUPPORT_OFF   = -2; // Special handling for oval anco<x>supports (no measure point > 1 on 1 side)
  private static final int MEASURE_ONLY_OVAL_SUPPORT_90    = -90;
  private static final int MEASURE_ONLY_OVAL_SUPPORT_270   = -270;
  private static final int MEASURE_ONLY_OVAL_SUPPORT_180   = -180;
  private static final int MEASURE_ONLY_OVAL_SUPPORT_360   = -360;

  private static final int LINE_DISTANCE = 25; 
  private static final int PLAN_A = 1;
  private static final int PLAN_B = 2;

  /**
   * Enumeration of possible measuring types that can be used by the method <code>drawMeasureAncoPLUSOfSidePlan</code>
   * <p>
   * <table border="1">
   * <tr><td><b>none</b></td><td>No measuring required</td></tr>
   * <tr><td><b>simple</b></td><td></td></tr>
   * <tr><td><b>normal</b></td><td></td></tr>
   * <tr><td><b>production</b></td><td></td></tr>
   * </table>
   */
  public enum MeasuringType
  {
    none,
    simple,
    normal,
    production
  }

  private static ArrayList<ADefaultGraphicElement> mElementList = new ArrayList<ADefaultGraphicElement>(10);
  private static AnchorAngleComparator mAnchorAngleComparator = new AnchorAngleComparator();
  private static ADrawList mDrawList = null;
  private static APosition mPosition = null;
  private static boolean mIsMeasuringOn = false;
  private static double mAngleOffset = 0.0d; 
  private static double mStartOfLs;
  private static I_ShapeAncoProduct mShapeAncoplus = null;
  private static int mTotalLength = 0;
  private static AProperties mProperties = null;
  private static AShapeDimensionLine mDimensionLineShapeX0 = null;

  /**
   * Set the position and take over its draw list.
   */
  /*************************************************************/
  public static void setPosition(APosition pPosition) 
  {
    mPosition = pPosition;
    mDrawList = pPosition.getDrawList();
  }

  /**
   * Set the position, take over its draw list and keep the properties.
   */
  /*************************************************************/
  public static void setPosition(APosition pPosition, AProperties pProperties) 
  {
    mPosition = pPosition;
    mDrawList = pPosition.getDrawList();
    mProperties = pProperties;
  }

  /**
   * Return the current position.
   */
  /*********************************************************/
  public static APosition getPosition()
  {
    return mPosition;
  }

  /*********************************************************/
  private static void insertColumnMeasurePoints() 
  /*********************************************************/
  {
    ATrace.trace(4, "======> AMeasure.insertMeasurePoints()");

    int xPt = 0;
    int yPt = 0;

    // Remove all AShapeMeasurePoint elements from my list
    mElementList.clear();
    mAngleOffset = 0;

    // A steel mushroom type takes priority over the layout and the form, and uses D and B as its
    // rectangle.
    if (mPosition.getStahlpilzTyp() != null && mPosition.getStahlpilzTyp().length() > 0) { // Support specified? => get its size
      insertStahlpilzMeasurePoints(mPosition.getD(), mPosition.getB());
    } else if (mPosition.getLage().equals("LAGE_ESECK")) { // End of wall?
      //.....................................................................
      // Get the shape of the support and ask it for the upper left corner
      // if it is a I_ShapeStuetzeWandInnen object
      //.....................................................................
      ADrawList drawList = mPosition.getDrawList();

      // Get the support shape
      AShapeStuetzeGroundPlan shape = (AShapeStuetzeGroundPlan)drawList.getElement("support_g");

      if (shape instanceof I_ShapeStuetzeWandInnen) { // Inside of wall?
        Point upperLeftCorner = ((I_ShapeStuetzeWandInnen)shape).getUpperLeftCorner();
        xPt = upperLeftCorner.x;
        yPt = upperLeftCorner.y;
      } else {
        // Without an inner-wall shape, the support is taken as centred on the origin.
        xPt = (-mPosition.getB1()/2);
        yPt = (-mPosition.getB2()/2);
      }
      // Clockwise, counterclockweise start at top right corner.
      // Decision need to connect lines inside this class.
      mElementList.add(new AShapeMeasurePoint(xPt+mPosition.getB1(), yPt+mPosition.getB2(), 90));
      mElementList.add(new AShapeMeasurePoint(xPt, yPt+mPosition.getB2(), 90));
      mElementList.add(new AShapeMeasurePoint(xPt, 0, MEASURE_ONLY_SUPPORT));
      mElementList.add(new AShapeMeasurePoint(0, yPt, 360));
      mElementList.add(new AShapeMeasurePoint(xPt+mPosition.getB1(), yPt, 360));

    } else if (mPosition.getLage().equals("LAGE_WAND")) { // Center of wall?
      xPt = (-mPosition.getBeff()/2);
      yPt = (-mPosition.getDeff()/2);
      // Clockwise, counterclockweise start at top right corner.
      // Decision need to connect lines inside this class.
      mElementList.add(new AShapeMeasurePoint(xPt+mPosition.getBeff(), yPt+mPosition.getDeff(), 90));
      mElementList.add(new AShapeMeasurePoint(xPt, yPt+mPosition.getDeff(), 180));
      mElementList.add(new AShapeMeasurePoint(xPt, yPt, 270));
      mElementList.add(new AShapeMeasurePoint(xPt+mPosition.getBeff(), yPt, 360));

    } else if (mPosition.getForm().equals("FORM_RECHTECK")) { // Rectangular support
      if (mPosition.isAncoplusSchub()) {
        if (mPosition.isOnlyLeftSide()) {
          mAngleOffset = 0;
        } else {
          // A shear rectangular support adds no measure points; only the angle offset is set,
          // mirrored unless only the left side is shown.
          mAngleOffset = -180;
        }
      } else {
        xPt = -mPosition.getDeff()/2;
        yPt = -mPosition.getBeff()/2;

        // Clockwise, counterclockweise start at top right corner.
        // Decision need to connect lines inside this class.
        mElementList.add(new AShapeMeasurePoint(xPt+mPosition.getDeff(), yPt+mPosition.getBeff(), 90));
        mElementList.add(new AShapeMeasurePoint(xPt, yPt+mPosition.getBeff(), 180));
        mElementList.add(new AShapeMeasurePoint(xPt, yPt, 270));
        mElementList.add(new AShapeMeasurePoint(xPt+mPosition.getDeff(), yPt, 360));
      }
    } else if (mPosition.getForm().equals("FORM_OVAL")) { // Oval support
      xPt = -mPosition.getDeff()/2;
      yPt = -mPosition.getBeff()/2;
      // Clockwise, counterclockweise start at top right corner.
      // Decision need to connect lines inside this class. Other sides use the
      // value of the adjacent measure point.
      if (mPosition.getDeff() > mPosition.getBeff()) {
        mElementList.add(new AShapeMeasurePoint(xPt+mPosition.getDeff(), 0, MEASURE_ONLY_SUPPORT));                   // right side
        mElementList.add(new AShapeMeasurePoint(xPt+(mPosition.getDeff()-mPosition.getBeff()/2), yPt+mPosition.getBeff(), MEASURE_ONLY_OVAL_SUPPORT_90));
        mElementList.add(new AShapeMeasurePoint(xPt+mPosition.getBeff()/2, yPt+mPosition.getBeff(), MEASURE_ONLY_OVAL_SUPPORT_OFF));
        mElementList.add(new AShapeMeasurePoint(xPt, 0, MEASURE_ONLY_SUPPORT));                   // left side
        mElementList.add(new AShapeMeasurePoint(xPt+mPosition.getBeff()/2, yPt, MEASURE_ONLY_OVAL_SUPPORT_270));
        mElementList.add(new AShapeMeasurePoint(xPt+(mPosition.getDeff()-mPosition.getBeff()/2), yPt, MEASURE_ONLY_OVAL_SUPPORT_OFF));
      } else if (mPosition.getDeff() < mPosition.getBeff()) {
        // A tall oval gets rotated angles so that its sides sort in the same order as a wide oval.
        mAngleOffset = -90;                             // Angles must be rotated 90 degrees down to get correct alignment when clipping
        mElementList.add(new AShapeMeasurePoint(0, mPosition.getBeff()/2, MEASURE_ONLY_SUPPORT));               // right side down
        mElementList.add(new AShapeMeasurePoint(xPt, yPt+(mPosition.getBeff()-mPosition.getDeff()/2), MEASURE_ONLY_OVAL_SUPPORT_180));
        mElementList.add(new AShapeMeasurePoint(xPt, yPt+mPosition.getDeff()/2, MEASURE_ONLY_OVAL_SUPPORT_OFF));
        mElementList.add(new AShapeMeasurePoint(0, yPt, MEASURE_ONLY_SUPPORT));                  // left side down
        mElementList.add(new AShapeMeasurePoint(xPt+mPosition.getDeff(), yPt+mPosition.getDeff()/2, MEASURE_ONLY_OVAL_SUPPORT_360));
        mElementList.add(new AShapeMeasurePoint(xPt+mPosition.getDeff(), yPt+(mPosition.getBeff()-mPosition.getDeff()/2), MEASURE_ONLY_OVAL_SUPPORT_OFF));
      }
    }
  }

  /*********************************************************/
  private static void insertStahlpilzMeasurePoints(int pWidth, int pHeight)
    /*********************************************************/
  {
    System.out.println("Reinforcement..AMeasure.insertStahlpilzMeasurePoints() w="+pWidth+" h="+pHeight);
    int x0 = -pWidth/2;
    int y0 = -pHeight/2;

    // Remove all AShapeMeasurePoint elements from my list
    mElementList.clear();

    // Clockwise, counterclockweise start at top right corner. 
    // Decision need to connect lines inside this class.
    mElementList.add(new AShapeMeasurePoint(x0+pWidth, y0+pHeight, 90));
    mElementList.add(new AShapeMeasurePoint(x0, y0+pHeight, 180));
    mElementList.add(new AShapeMeasurePoint(x0, y0, 270));
    mElementList.add(new AShapeMeasurePoint(x0+pWidth, y0, 360));
  }

  /**
   * Create a dimension dimensionLine and insert this element into the draw list.
   * <p>
   * The lines will be visible or invisible depending on the isMeasuringOn flag at
   * the moment the element is created.
   * <p>
   * The element has the key "ml" and can be deleted by <code>deleteDimensionLine()</code>
   * or <code>removeElementsWithFilter()</code>
   */
  /************************************************/
  private static AShapeDimensionLine createDimensionLine(double pX, double pY,
                                                         double pX1, double pY1, 
                                                         int pPlan, int pLineDistance, int pMassFactor, int pLineLocation)
  /************************************************/
  {
    AShapeDimensionLine dimensionLine = new AShapeDimensionLine(pX, pY, pX1, pY1);
    // Add the dimensionLine to my list of elements
    mDrawList.addElement(dimensionLine);
    dimensionLine.setKey("ml");
    dimensionLine.setVisible(mIsMeasuringOn);
    dimensionLine.setPlan(pPlan);
    dimensionLine.setLineDistance(pLineDistance);
    dimensionLine.setMassFactor(pMassFactor);
    dimensionLine.setLineLocation(pLineLocation);
    return dimensionLine;
  }

  /************************************************/
  private static AShapeDimensionLine createDimensionLine(double pX, double pY,
                                                         double pX1, double pY1, 
                                                         int pPlan, int pLineDistance, int pMassFactor)
  /************************************************/
  {
    AShapeDimensionLine dimensionLine = new AShapeDimensionLine(pX, pY, pX1, pY1);
    // Add the dimensionLine to my list of elements
    mDrawList.addElement(dimensionLine);
    dimensionLine.setKey("ml");
    dimensionLine.setVisible(mIsMeasuringOn);
    dimensionLine.setPlan(pPlan);
    dimensionLine.setLineDistance(pLineDistance);
    dimensionLine.setMassFactor(pMassFactor);
    return dimensionLine;
  }

  /************************************************/
  private static void createDimensionLine(double pX, double pY,
                                          double pX1, double pY1, 
                                          int pPlan, int pLineDistance, int pMassFactor,
                                          boolean pIsSpecialMeasuring)
  /************************************************/
  {
    AShapeDimensionLine dimensionLine = new AShapeDimensionLine(pX, pY, pX1, pY1, pIsSpecialMeasuring);
    // Add the dimensionLine to my list of elements
    mDrawList.addElement(dimensionLine);
    dimensionLine.setKey("ml");
    dimensionLine.setVisible(mIsMeasuringOn);
    dimensionLine.setPlan(pPlan);
    dimensionLine.setLineDistance(pLineDistance);
    dimensionLine.setMassFactor(pMassFactor);
  }

  /***********************************************************************/
  public static void deleteDimensionLine(int pPlan)
  /***********************************************************************/
  {
    mDrawList.deleteElement("ml", pPlan);
  }

  /**
   * Create a dimension line, mirrored on the y axis if only the left side
   * is shown.
   * <p>
   * The line is not inserted into the draw list.
   */
  /************************************************/
  private static AShapeDimensionLine createDimensionLine(double x1, double y1,
                                                         double x2, double y2)
  /************************************************/
  {
    AShapeDimensionLine dimensionLine;

    if (mPosition.isOnlyLeftSide()) {      // mirror ancoplus only positive x-axis
      dimensionLine = new AShapeDimensionLine(-x1, y1, -x2, y2);
    } else {
      dimensionLine = new AShapeDimensionLine(x1, y1, x2, y2);
    }

    return dimensionLine;
  }

  /******************************************************/
  private static void addAncoPLUS()
  /******************************************************/
  {
    ADefaultGraphicElement ge = null;

    // Remove all elements with key "static_g" from my
    // measure list
    int size = mElementList.size()-1;
    // Elements are removed from the back so the indices still to be visited do not shift.
    for (int ii=size; ii >=0; ii--) {
      ge = mElementList.get(ii);
      if (ge.getKey().equals("static_g")) {
        mElementList.remove(ii);
      }
    }

    // Copy the static ancoplus elements from the draw list
    // to my measure list
    size = mDrawList.size();
    for (int ii=0; ii<size; ii++) {
      ge = (ADefaultGraphicElement)mDrawList.get(ii);
      if (ge.getKey().equals("static_g")) {
        mElementList.add(ge);
      }
    }

    // The items in mElementList are actual the elements of
    // the draw list. Therefore I have to set the scale
    // to the factor of the current zoom
    size = mElementList.size();
    double scale = mDrawList.getScale();

    for (int ii=0; ii<size; ii++) {
      ge = mElementList.get(ii);
      // Scaling here changes the shared draw list elements themselves and not copies.
      ge.setScale(scale);
    }
  }

  /***********************************************************************/
  public static void drawMeasureAncoPLUSOfGroundPlan()
  /***********************************************************************/
  {
    //**************************************************************************
    // For the special case if only a side of the column is selected,
    // measuring is done relative to the selected side. All angles of the 
    // support have to be mirrored! It is done such that a mAngleOffset is 
    // created for the complete support.
    //**************************************************************************
    ATrace.trace(4, "======> AMeasure.drawMeasureAncoPLUSOfGroundPlan()");

    // A round column or an oval one with equal deff and beff is not measured,
    // unless a steel mushroom is defined => leave this method
    if ((mPosition.getForm().equals("FORM_RUND") ||
        ((mPosition.getForm().equals("FORM_OVAL")) && (mPosition.getBeff() == mPosition.getDeff()))) &&
        (mPosition.getStahlpilzTyp() == null || mPosition.getStahlpilzTyp().length() == 0)) {
      return;
    }
    System.out.println("Reinforcement..AMeasure.drawMeasureAncoPLUSOfGroundPlan(begin) ==================================================================");

    // Every "ml" element is deleted before the new lines are built, so repeated calls do not stack
    // up lines.
    mDrawList.deleteElement("ml"); // Delete the old dimension lines from the array.
    insertColumnMeasurePoints();   // Create the measure points, based on beff and deff
    addAncoPLUS();                 // Add Ancoplus shapes to the measure list

    //..................
    // Local variables
    //..................
    boolean isMeasure = false;
    double firstX = 0, firstY = 0,
      lastX = 0, lastY = 0,
      nextX = 0, nextY = 0;

    double angle = -1;
    int lastMeasureAngle = 0, nextMeasureAngle = 0;
    AShapeDimensionLine dimensionLine = null;
    int massFactor = getMassFactor();
    int mauerdicke = mPosition.getDeff();
    boolean drawText = true;

    // Determine the max values for the dimension dimensionLines
    double minX = 0,  // Measure left 
      maxX = 0,       // Measure right
      minY = 0,       // Measure down
      maxY = 0,       // Measure up
      c;

    // Find the outer values for the different measure lines of the support.
    // Round support: These are xPt, xPt+2*radius, yPt and yPt+2*radius
    // Rect support:  These are xPt, xPt+beff, yPt, yPt+deff
    //
    AShapeAncoPLUS ap = null;
    AShapeMeasurePoint mp = null;
    Iterator<ADefaultGraphicElement> iterator = mElementList.iterator();
    ADefaultGraphicElement ge;

    // The extremes start at 0, so the outer dimension lines always lie at or beyond the origin.
    while (iterator.hasNext()) {
      ge = iterator.next();

      if (ge.getKey().equals("static_g")) {        // Ancoplus anchor shape?
        ap = (AShapeAncoPLUS)ge;

        if (ap.getMinX() < minX) minX = ap.getMinX();
        if (ap.getMaxX() > maxX) maxX = ap.getMaxX();
        if (ap.getMinY() < minY) minY = ap.getMinY();
        if (ap.getMaxY() > maxY) maxY = ap.getMaxY();
      } else if (ge.getKey().equals("mp")) {
        mp = (AShapeMeasurePoint)ge;
        // measure X-axis
        if ((c = mp.getDistanceX()) < minX) {
          minX = c;
        } else if (c > maxX) {
          maxX = c;
        }
        // measure Y-axis
        if ((c = mp.getDistanceY()) < minY) {
          minY = c;
        } else if (c > maxY) {
          maxY = c;
        }
      }
    }

    // The algorithm: Ask all MeasureShapes if they are an anchor. If no, ignore the shape
    // at all. If yes, insert its measuring angle into the measure array and remember the position.
    // If the measure angle of this MeasureShape has the same value as the shape before, ignore this
    // shape. If the new value differs from the old, then you can insert a dimension dimensionLine out
    // of the saved position and the value of the shape before. If the new angle is not a valid 90 or 180
    // degrees angle, also then ignore the actual measure point shape.

    // Do until the last measure point has process.

    // Sort the shapes by their anchor angle
    mAnchorAngleComparator.setAngleOffset(mAngleOffset);
    // Sorting uses the anchor angle shifted by mAngleOffset, so the loop below meets measure
    // points and anchors side by side in angular order; each dimension line is drawn between two
    // consecutive entries of this order.
    Collections.sort(mElementList, mAnchorAngleComparator);

    ap = null;
    mp = null;
    iterator = mElementList.iterator();

    while (iterator.hasNext()) {
      ge = iterator.next();

      if (ge.getKey().equals("static_g") || ge.getKey().equals("mp")) {
        //-------------------------------------
        // Remember old values of actual point
        //-------------------------------------
        lastX = nextX;
        lastY = nextY;

        // Ignore if anchor stands alone on right side
        if (nextMeasureAngle != MEASURE_ONLY_OVAL_SUPPORT_OFF) { 
          lastMeasureAngle = nextMeasureAngle;
        }

        if (ge instanceof AShapeAncoPLUS) {
          ap = (AShapeAncoPLUS)ge;

          // If the angle of this shape is the same as the last one,
          // you don't have to insert a dimension dimensionLine
          // but if the angle is a generated one, draw a line, else don't
          if (angle == ap.getAnchorAngle()) {

            // If the last measure angle is an oval, don't consider this anchor
            if (!(nextMeasureAngle == MEASURE_ONLY_OVAL_SUPPORT_90 ||
                  nextMeasureAngle == MEASURE_ONLY_OVAL_SUPPORT_180 ||
                  nextMeasureAngle == MEASURE_ONLY_OVAL_SUPPORT_270 ||
                  nextMeasureAngle == MEASURE_ONLY_OVAL_SUPPORT_360)) {
              if (nextMeasureAngle == MEASURE_ONLY_OVAL_SUPPORT_OFF) { // Ignore left oval side
                // Handled in the following if statement
                nextMeasureAngle = -1 * Math.abs(lastMeasureAngle);
              } else {                                                 // Any other situation
                continue;                                              // Ignore it
              }
            } else {
              // The oval markers were negated to positive values when read, so negating them again
              // keeps the line from being connected.
              lastMeasureAngle = -1 * nextMeasureAngle;
            }
          } else { // Angles are different => support
            // If this is not an oval support, don't consider this anchor
            if (nextMeasureAngle == MEASURE_ONLY_OVAL_SUPPORT_90 ||
                nextMeasureAngle == MEASURE_ONLY_OVAL_SUPPORT_180 ||
                nextMeasureAngle == MEASURE_ONLY_OVAL_SUPPORT_270 ||
                nextMeasureAngle == MEASURE_ONLY_OVAL_SUPPORT_360 || 
                nextMeasureAngle == MEASURE_ONLY_OVAL_SUPPORT_OFF) {
              continue;
            }
          }

          // Ignore supports 
          if (nextMeasureAngle == MEASURE_ONLY_SUPPORT) {
            continue;
          }

  
          // Save the actual position of this shape
          nextX = ap.getX();
          nextY = ap.getY();
  
          // Save the first good position of a shape (for the support)
          if (firstX == 0 && firstY == 0) {
            firstX = nextX;
            firstY = nextY;
          }
  
          angle = ap.getAnchorAngle();

        } else {                       // Support => save the property of this measure point
          // Get the measure point and save its angle
          mp = (AShapeMeasurePoint)ge;
          // While handling only an oval support, the angle dosen't avail
          nextMeasureAngle = mp.getMeasureAngle();

          // Only if measure angle is 90, 180, 270 or 360 degree 
          // the lines won't connected (mAngleOffset = -90)
          if ((nextMeasureAngle == MEASURE_ONLY_OVAL_SUPPORT_90) ||
              (nextMeasureAngle == MEASURE_ONLY_OVAL_SUPPORT_180) ||
              (nextMeasureAngle == MEASURE_ONLY_OVAL_SUPPORT_270) ||
              (nextMeasureAngle == MEASURE_ONLY_OVAL_SUPPORT_360)) {
            // The oval markers go positive here, and the anchor branch then reads the positive
            // value back as a signal to suppress the line.
            nextMeasureAngle *= -1;
            // Don't connect the measure point with ancoplus
            continue;
          } else if (nextMeasureAngle == MEASURE_ONLY_OVAL_SUPPORT_OFF) { // Ignore this measure point
            // The angle is kept so that the next anchor on the same side is compared against this
            // point.
            angle = mp.getAnchorAngle(); // Store the new angle
            continue;
          } else if (nextMeasureAngle == MEASURE_ONLY_SUPPORT) {
            // Before a plain support point, the pending side angle must be positive so that the
            // line to the previous anchor is still drawn.
            lastMeasureAngle = Math.abs(lastMeasureAngle); // Last line drawn has to be ok
          }
          // The support is joined only with the first and the last anchor on each side; a point at
          // the same angle as the last element adds no line.
          if (angle == mp.getAnchorAngle()) { // Only connect support with the first anchor and the last anchor on one side
            continue;
          }
  
          // Save the actual position of this shape
          nextX = mp.getX();
          nextY = mp.getY();
  
          // Save the first good position of a shape (for the support)
          if (firstX == 0 && firstY == 0) {
            firstX = nextX;
            firstY = nextY;
          }
  
          angle = mp.getAnchorAngle();

        } // End of "insert support"

        // Lines are drawn only after at least one anchor and one measure point have been seen.
        if (ap != null && mp != null) {
          isMeasure = true;
        }

        //-----------------------------------------
        // Draw the different measure x-axis lines
        //-----------------------------------------
        if (isMeasure) {
          // lastMeasureAngle picks the side, and with it the outer extreme (minX, maxX, minY or
          // maxY) on which the dimension line is placed.
          switch (lastMeasureAngle) {
            case 0:
            case 360: // Left side (x=0)
              // For a shear ancoplus only the first line gets the "e=" text, and the other
              // segments get a blank text.
              if (mPosition.isAncoplusSchub()) {
                double x = maxX;
                if (mPosition.isOnlyLeftSide()) {
                  // With only the left side shown, the line is set outside the wall at minX minus
                  // the wall thickness and 100 more.
                  x = minX-mauerdicke-100; // Top right corner of shape AncoplusSchub 
                } else if (mPosition.getNrSeiten() == 2) {
                  // With two sides, only segments that run upward are measured; the rest are
                  // skipped.
                  if (lastY >= nextY) { // Top most anchor is measures only
                    break;
                  }
                }
                // Measure the extrame from the anchor to the edge
                AShapeDimensionLine dl = createDimensionLine(x, lastY, x, nextY, PLAN_A, 1, massFactor, 2);
                if (drawText) {
                  String text = "e=";
                  // A mass factor of 1 uses the FORMAT0 pattern and a larger one uses FORMAT_0.
                  // The length is divided with double arithmetic.
                  if (massFactor > 1) {
                    text += AGraphicsConstants.FORMAT_0.format(dl.getLength()/massFactor);
                  } else {
                    text += AGraphicsConstants.FORMAT0.format(dl.getLength()/massFactor);
                  }
                  dl.setMassText(text);
                  drawText = false;
                } else {
                  dl.setMassText(" ");
                }
              } else {
                createDimensionLine(maxX, lastY, maxX, nextY, PLAN_A, 1, massFactor, 2);
              }
              break;
            case 90: // Top (y=0)
              createDimensionLine(lastX, maxY, nextX, maxY, PLAN_A, 1, massFactor, 2);
              break;
            case 180: // Right side (x=0)
              createDimensionLine(minX, lastY, minX, nextY, PLAN_A, -1, massFactor);
              break;
            case 270: // Down (y=0)
              createDimensionLine(lastX, minY, nextX, minY, PLAN_A, -1, massFactor);
              break;
            default:
              break;
          }
        }

        // Once any anchor has been seen, later measure points are allowed to draw lines.
        if (ap != null) {
          isMeasure = true;
        }
      } // End of "Anchor found"
    } // End of iterator loop

    // *************************************************************
    // ***** All measure points have drawn. Draw isMeasure lines
    // *************************************************************

    //..........................................
    // Draw the isMeasure dimension lines in plan A
    //..........................................
    if (isMeasure) {
      if (!mPosition.isAncoplusSchub()) {
        // Closing line from the first remembered point to the last one, placed on the side that
        // the final angles point to.
        if ((lastMeasureAngle == 0) || (lastMeasureAngle == 360) || (nextMeasureAngle == 0) || 
            (nextMeasureAngle == 360) || (nextMeasureAngle == MEASURE_ONLY_OVAL_SUPPORT_360)) {
          dimensionLine = new AShapeDimensionLine(maxX, firstY, maxX, nextY);
          dimensionLine.setKey("ml");
          mDrawList.addElement(dimensionLine);
          dimensionLine.setVisible(mIsMeasuringOn);
          dimensionLine.setLineLocation(2);      // Measurement on left side
          dimensionLine.setLineDistance((1*1));
          dimensionLine.setPlan(PLAN_A);
          dimensionLine.setMassFactor(massFactor);
        } else if ((nextMeasureAngle == MEASURE_ONLY_OVAL_SUPPORT_270) ||
                   (nextMeasureAngle == MEASURE_ONLY_OVAL_SUPPORT_OFF)) {
          dimensionLine = new AShapeDimensionLine(firstX, minY, nextX, minY);
          dimensionLine.setKey("ml");
          mDrawList.addElement(dimensionLine);
          dimensionLine.setVisible(mIsMeasuringOn);
          dimensionLine.setLineDistance(-1);
          dimensionLine.setPlan(PLAN_A);
          dimensionLine.setMassFactor(massFactor);
        }
      }
    }

  } // End of method
  
  /************************************************/
  public static void drawMeasureSingleAncoPLUSOfGroundPlan(AShapeAncoPLUSGroundPlan pAncoPLUS)
  /************************************************/
  {
    drawMeasureSingleAncoPLUSOfGroundPlan(pAncoPLUS, MeasuringType.normal);
  }

  /************************************************/
  public static void drawMeasureSingleAncoPLUSOfGroundPlan(AShapeAncoPLUSGroundPlan pAncoPLUS,
                                                           MeasuringType pMeasuringType)
  /************************************************/
  {
    ATrace.trace(4, "======> AMeasure.drawMeasureSingleAncoPLUSOfGroundPlan()");
    System.out.println("Reinforcement..AMeasure.drawMeasureSingleAncoPLUSOfGroundPlan(begin) measuringType="+pMeasuringType+" ::::::::::::::::::::::::::::::::::::::::::::::::::::::::");
    AShapeDimensionLine dimensionLine = null;
    double x = 0;
    double y = 0;

    if (pAncoPLUS != null) {
      x = pAncoPLUS.getX();
      y = pAncoPLUS.getY();
      int massFactor = getMassFactor();
      // Set the measuring value for the AncoPLUS C on the dimension lines
      double measureLineX = x+pAncoPLUS.getLength();
      double u = 0;
      if (pAncoPLUS.getMeType().equals("C")) {
        // For type C, u is added to the length of the end symbol and to the second line, which use
        // the length plus u.
        u = AAncoPLUS.getU(pAncoPLUS.getAncoProductType(), pAncoPLUS.getXC());
        measureLineX += u;
      }
      // Set symbol at end of AncoPLUS
      if (pMeasuringType == MeasuringType.normal || pMeasuringType == MeasuringType.production) {
        if (pAncoPLUS.getMeType().equals("B") || pAncoPLUS.getMeType().equals("C") || pAncoPLUS.getMeType().equals("F")) {
          dimensionLine = new AShapeDimensionLine(measureLineX, y-6, measureLineX, y+6);
          // Add the dimensionLine to my list of elements
          mDrawList.addElement(dimensionLine);
          dimensionLine.setKey("ml");
          dimensionLine.setVisible(mIsMeasuringOn);
          dimensionLine.setPlan(pAncoPLUS.getPlan());
          dimensionLine.setNumberLocation(3);
          dimensionLine.setLineDistance(1*1);
          dimensionLine.setMassFactor(massFactor);
        }
      }

      double length = pAncoPLUS.getLength();
      // The base length line is always drawn, and the simple type draws nothing more.
      createDimensionLine(x, y-6, x+length, y-6, pAncoPLUS.getPlan(), -2, massFactor);
      if (pMeasuringType == MeasuringType.normal || pMeasuringType == MeasuringType.production) {
        if (pAncoPLUS.getMeType().equals("C")) {
          createDimensionLine(x, y+6, x+length+u, y+6, pAncoPLUS.getPlan(), 2, massFactor);
        }
      }
    }

  }

  /******************************************/
  public static void drawMeasureAncoPLUSOfSidePlan(String pKey)
  /******************************************/
  {
    AShapeAncoPLUSSidePlan ap = mDrawList.getAncoPLUSOfSidePlan(pKey);
    drawMeasureAncoPLUSOfSidePlan(ap);
  }

  /******************************************/
  public static void drawMeasureAncoPLUSOfSidePlan(AShapeAncoPLUSSidePlan pAncoPLUS)
  /******************************************/
  {
    drawMeasureAncoPLUSOfSidePlan(pAncoPLUS, false);
  }

  /**
   * Wrapper that maps the special measuring flag to a measuring type
   */
  /*******************************************/
  public static void drawMeasureAncoPLUSOfSidePlan(I_ShapeAncoProduct pAncoPLUS, boolean pSpecialMeasuring)
  /*******************************************/
  {
    drawMeasureAncoPLUSOfSidePlan(pAncoPLUS, pSpecialMeasuring ? MeasuringType.production : MeasuringType.normal);
  }

  /**
   * Draw the measure lines of an ancoplus in the side plan: the anchor
   * distances, the element length, the height and the bu and top values.
   * Without an ancoplus only the foundation and bank plate lines are drawn.
   * <p>
   * Measuringtypes:
   *   - <b>variant simple</b>  little measuring 
   *   - <b>variant normal</b>  middle measuring 
   *   - <b>variant production</b>  greatest measuring 
   */
  //******************************************************************
  public static void drawMeasureAncoPLUSOfSidePlan(I_ShapeAncoProduct pAncoPLUS, 
                                                   MeasuringType pMeasuringType)
  //******************************************************************
  {
    ATrace.trace(4, "======> AMeasure.drawMeasureAncoPLUSOfSidePlan()");
    System.out.println("Reinforcement..AMeasure.drawMeasureAncoPLUSOfSidePlan(begin): =========================================================================");
    // Only the "static_s" and "prod_s" keys are measured here; a null ancoplus falls through to
    // the foundation branch.
    if (pAncoPLUS != null) {
      if (!pAncoPLUS.getKey().equals("static_s") && !pAncoPLUS.getKey().equals("prod_s")) {
        return;
      }
    }

    // If the ETA option is set, no measuring required.
    if (mPosition.getETA_EC2_Option()) {
      return;
    }

    AShapeDimensionLine dimensionLine = null;
    double x = 0; // Top left corner of side column
    double y = 0; // top left corner
    boolean isAncosan = mPosition.isAncoSAN(); // AncoSAN defines a special measuring routine
    int massFactor = getMassFactor();
    String filter = "mlApSidePlan";

    if (pAncoPLUS != null) {
      mShapeAncoplus = pAncoPLUS;
      //............................
      // Delete old dimension lines
      //............................
      mDrawList.removeElementsWithFilter(filter); 

      //.......................................................................
      // If the original value for the x position is 0, re-calculate it here
      //.......................................................................
      if (pMeasuringType == MeasuringType.normal) {
        double posX = pAncoPLUS.getSidePositionX();
        double posY = pAncoPLUS.getSidePositionY();
        // A side position of 0 or less is recalculated as half of the smaller of D and B, or half
        // of B for LAGE_ESECK. The shape is cast to AShapeAncoPLUSSidePlan, so other
        // implementations would fail with a ClassCastException.
        if (posX <= 0) {
          if (mPosition.getLage().equals("LAGE_ESECK")) {
            // Both arguments are getB(), so this is simply getB()/2.
            posX = Math.min(mPosition.getB(), mPosition.getB()) / 2;
          } else {
            posX = Math.min(mPosition.getD(), mPosition.getB()) / 2;
          }
          ((AShapeAncoPLUSSidePlan)pAncoPLUS).setSidePosition(posX, posY);
        }
      }

      double ancoplusPositionX = Math.abs(pAncoPLUS.getSidePositionX());
      int firstAnchorDistance = 0; // DA
      x = ancoplusPositionX;
      double x0 = x;
      // The distance lines sit 5 units below the bottom of the ancoplus plus BUDown.
      y = pAncoPLUS.getSidePositionY()+pAncoPLUS.getHeight()+mPosition.getBUDown()+5;
      int plan = pAncoPLUS.getPlan();
      String typeString = pAncoPLUS.getAncoProductType();
      // Product types ending with 'F' are foundation types
      boolean isSchubAndFoundation = typeString.charAt(typeString.length()-1) == 'F';
      int dist = 0;

      //..........................................................
      // Decide, what kind of measuring is required
      //..........................................................
      if (pMeasuringType == MeasuringType.normal || pMeasuringType == MeasuringType.production) {
        //...........................
        // Create the x axis lines
        //...........................
        int numberOfDistances = 0;
        ArrayList<Integer> distanceList = pAncoPLUS.getAnchorDistanceList();
        // A stored distance list takes precedence over the spacing derived from XC, XCN and XD.
        if (distanceList != null) {              // Get quickly default list
          numberOfDistances = distanceList.size();
          // mTotalLength keeps the summed anchor distances; the PLAN_B total lines here and in
          // drawMeasureStahlpilzOfSidePlan read it later.
          mTotalLength = 0;
          int s = 0;
          AShapeDimensionLine dl = null;
          
          for (int ii=0; ii<numberOfDistances; ii++) {
            dist = distanceList.get(ii);
            x += dist;
            mTotalLength += dist;

            // Measure from up to down on each anchor (left side)
            if (pMeasuringType == MeasuringType.production) {
              createDimensionLine(x0, y, x, y, plan, 1, massFactor, true);
            }

            if (mPosition.isOnlyLeftSide()) {
              // When mirrored, the segment runs along negative x; for example, with dist 150 and x
              // 400 it goes from -250 to -400.
              dl = createDimensionLine(-(x-dist), y, -x, y, plan, 1, massFactor);
            } else {
              dl = createDimensionLine(x-dist, y, x, y, plan, 1, massFactor);
            }
            dl.disableScreenRotation(true);
            if (ii == 0) {
              firstAnchorDistance = dist;
            }
            if (mPosition.isAncoplusSchub() && ii == 0) {
              String text = "s=";
              if (massFactor > 1) {
                text += AGraphicsConstants.FORMAT_0.format(dist/(double)massFactor);
              } else {
                text += AGraphicsConstants.FORMAT0.format(dist/massFactor);
              }
              dl.setMassText(text);
            }
          }
        } else {                                                        // Create distances manually
          firstAnchorDistance = pAncoPLUS.getXC();
          int totalAnchors = pAncoPLUS.getNC()+pAncoPLUS.getND();
          // Unless the product is AncoSAN, one extra distance covers the span from the last anchor
          // to the end of the shape.
          int totalDistances = totalAnchors;
          if (!isAncosan) {
            totalDistances++;                        // One count more for the shape.
          }
          mTotalLength = 0;
          int totalLength = 0;
          AShapeDimensionLine dl = null;
          boolean printable;
          for (int ii=1; ii<=totalDistances; ii++) {
            printable = true;
            if (ii == 1) {                                              // First anchor
              dist = pAncoPLUS.getXC();
            } else if (ii > totalAnchors) {                             // Last shape dimension line
              // The last segment is the shape length minus the anchor distances; for example,
              // length 1000 with anchors that add up to 850 gives 150.
              dist = (int)pAncoPLUS.getLength() - totalLength;
              // For the mTotalLength total, only the anchor distances are counted and not the
              // final shape segment.
              mTotalLength = totalLength;
            } else if (!isAncosan && AAncoPLUS.isSIA262TypeN(pAncoPLUS.getAncoProductType()) && ii <= pAncoPLUS.getNC()) {
              dist = pAncoPLUS.getXCN();
              printable = false;
            } else if (!isAncosan && AAncoPLUS.isETAType(pAncoPLUS.getNorm()) && ii == 2) {
              dist = pAncoPLUS.getXCN();
              printable = false;
            } else if (ii <= pAncoPLUS.getNC()) {                       // 1.Bank
              dist = pAncoPLUS.getXC();
              printable = false;
            } else {                                                    // 2.Bank
              dist = pAncoPLUS.getXD();
              printable = false;
            }

            totalLength += dist;
            x += dist;

            // Measure from up to down on each anchor (left side)
            if (isAncosan || pMeasuringType == MeasuringType.production) {
              createDimensionLine(x0, y, x, y, plan, 1, massFactor, true);
            }
            // This line is built with zero coordinates and is never added to the draw list; only
            // its text and flags are set.
            dl = new AShapeDimensionLine(0, 0, 0, 0);
            dl.setResizeable(!printable);
            dl.disableScreenRotation(true);
            dl.setFilter(filter);

            if (mPosition.isAncoplusSchub() && ii == 1) {
              String text = "s=";
              if (massFactor > 1) {
                text += AGraphicsConstants.FORMAT_0.format(dist/massFactor);
              } else {
                text += AGraphicsConstants.FORMAT0.format(dist/massFactor);
              }
              dl.setMassText(text);
            }
          }
        }
      }
    
      //.....................................................................
      // Measure from the start of the LS to the last anchor
      // (not for production, AncoSAN or foundation types)
      //......................................................................
      if (!pAncoPLUS.getKey().equals("prod_s")) {
        if (!isAncosan && !isSchubAndFoundation) {
          // Splitted location 0 or 1 starts a new LS run, and 0 or 3 ends one, so mStartOfLs must
          // survive between the calls for a split ancoplus.
          if ((pAncoPLUS.getSplittedLocation() == AShapeAncoPLUS.NOT_SPLITTED) || (pAncoPLUS.getSplittedLocation() == AShapeAncoPLUS.SPLITTED_LOCATION_FIRST)) {
            mStartOfLs = ancoplusPositionX;
          }
          if ((pAncoPLUS.getSplittedLocation() == AShapeAncoPLUS.NOT_SPLITTED) || (pAncoPLUS.getSplittedLocation() == AShapeAncoPLUS.SPLITTED_LOCATION_LAST)) {
            // x-dist is the position of the last anchor, because x had already moved on by the
            // final segment.
            dimensionLine = createDimensionLine(mStartOfLs, y, x-dist, y);
            dimensionLine.setKey("ml");
            dimensionLine.setFilter(filter);
            dimensionLine.setVisible(mIsMeasuringOn);
            dimensionLine.setPlan(pAncoPLUS.getPlan());
            dimensionLine.setLineDistance(2*1);
            dimensionLine.setMassFactor(massFactor);
            dimensionLine.setPrintable(false);
            dimensionLine.disableScreenRotation(true);
          }
        }
      }

      //....................................................
      // Set asz for total length on the last Ancoplus
      //....................................................
      if (!pAncoPLUS.getKey().equals("prod_s")) {
        y = pAncoPLUS.getSidePositionY();
        dimensionLine = createDimensionLine(ancoplusPositionX, y, ancoplusPositionX+pAncoPLUS.getLength(), y);
        mDrawList.addElement(dimensionLine);
        dimensionLine.setKey("ml");
        dimensionLine.setFilter(filter);
        dimensionLine.setVisible(mIsMeasuringOn);
        dimensionLine.setPlan(pAncoPLUS.getPlan());
        dimensionLine.setLineDistance(-2*1);
        dimensionLine.setMassFactor(massFactor);
        dimensionLine.disableScreenRotation(true);
      }
    
      //..........................
      // Set height and bu value
      //..........................
      if (pAncoPLUS.getSplittedLocation() == AShapeAncoPLUS.NOT_SPLITTED || (pAncoPLUS.getSplittedLocation() == AShapeAncoPLUS.SPLITTED_LOCATION_LAST)) {
        x = ancoplusPositionX+pAncoPLUS.getLength();                   // Right side of AncoPLUS
        y = pAncoPLUS.getAnchorPositionY();             // Top of AncoPLUS
        dist = pAncoPLUS.getHeight();
        if (!isAncosan) {                               // Normal ancoplus
          if (pAncoPLUS.isMountedFromBottom()) {
            // An ancoplus mounted from below is moved down by 5, which matches the 5 added to
            // BUTop further on.
            y += 5;
          }
          int xOffsetFactor = 1;                        // Draw to right side (normal) or left side (mirrored ancoplus)
          if (mPosition.isOnlyLeftSide()) {
            xOffsetFactor = -1;
          }
          dimensionLine = createDimensionLine(x, y+dist, x, y);
          mDrawList.addElement(dimensionLine);
          dimensionLine.setKey("ml");
          dimensionLine.setFilter(filter);
          dimensionLine.setVisible(mIsMeasuringOn);
          dimensionLine.setPlan(pAncoPLUS.getPlan());
          dimensionLine.setLineDistance((xOffsetFactor*(1*1)));
          dimensionLine.setMassFactor(massFactor);
        }
      }

      //..........................
      // Draw symbol
      //..........................
      if (pMeasuringType == MeasuringType.normal || pMeasuringType == MeasuringType.production) {
        if (pAncoPLUS.getKey().equals("prod_s")) {
          // The DA diameter is split in half because the symbol spans from da2 to the left of the
          // anchor to da2 to the right.
          double da2 = pAncoPLUS.getDA()/2.0;
          if (AAncoPLUS.isAncoPLUSForte(pAncoPLUS.getAncoProductType())) {
            double xDA = ancoplusPositionX+firstAnchorDistance+15;            
            double yDA =  pAncoPLUS.getSidePositionY();          
            double angleStart = 180;
            double angleExtend = 63;

            AShapeDimensionAngle dimensionAngle = new AShapeDimensionAngle(xDA, yDA, angleStart, angleExtend);
            dimensionAngle.setResizeable(false);
            dimensionAngle.setPlan(pAncoPLUS.getPlan());
            dimensionAngle.setColor(Color.RED);
            mDrawList.addElement(dimensionAngle);

            //..........................................................
            // Measure XC4, if XC4 > 0
            //..........................................................
            AShapeAncoPLUS shapeAncoPLUS = (AShapeAncoPLUS)pAncoPLUS;
            AAncoPLUSForte ancoForte = (AAncoPLUSForte)shapeAncoPLUS.getAncoProduct();
            int xc4 = ancoForte.getXC4();
            if (xc4 > 0) {
              int distance = ancoForte.getXC1()+ancoForte.getXC2()+ancoForte.getXC3()+xc4;
              double xAD = ancoplusPositionX+distance;
              double yAD = pAncoPLUS.getSidePositionY()+pAncoPLUS.getHeight()/2;
              dimensionLine = new AShapeDimensionLine(xAD-da2, yAD, xAD+da2, yAD);
              mDrawList.addElement(dimensionLine);
              dimensionLine.setKey("ml");
              dimensionLine.setFilter(filter);
              dimensionLine.setNumberLocation(3);
              dimensionLine.setVisible(mIsMeasuringOn);
              dimensionLine.setPlan(pAncoPLUS.getPlan());
              dimensionLine.setLineDistance(0);
              dimensionLine.setMassFactor(massFactor);
            }

            double cosDA2 = da2*Math.cos(Math.toRadians(63));
            double xAD1 = ancoplusPositionX+firstAnchorDistance-(da2);
            double yAD1 = pAncoPLUS.getSidePositionY()+pAncoPLUS.getHeight()/2;
            double xAD2 = ancoplusPositionX+firstAnchorDistance+(da2);
            double yAD2 = yAD1;

            // The symbol is moved left along a 63 degree slope by yAD1/tan(63) minus DA minus 5;
            // this matches the 63 degree angle drawn just above.
            double xAD = (yAD1 / Math.tan(Math.toRadians(63)) - pAncoPLUS.getDA()-5);
            xAD1 -= xAD;
            yAD1 -= cosDA2;
            xAD2 -= xAD;
            yAD2 += cosDA2;
            dimensionLine = new AShapeDimensionLine(xAD1, yAD1, xAD2, yAD2, pAncoPLUS.getDA());
          } else {
            double xAD = ancoplusPositionX+firstAnchorDistance;
            double yAD = pAncoPLUS.getSidePositionY()+pAncoPLUS.getHeight()/2;
            dimensionLine = new AShapeDimensionLine(xAD-da2, yAD, xAD+da2, yAD);
          }
          mDrawList.addElement(dimensionLine);
          dimensionLine.setKey("ml");
          dimensionLine.setFilter(filter);
          dimensionLine.setNumberLocation(3);
          dimensionLine.setVisible(mIsMeasuringOn);
          dimensionLine.setPlan(pAncoPLUS.getPlan());
          dimensionLine.setLineDistance(0);
          dimensionLine.setMassFactor(massFactor);
        
          //......................................
          // Measure partial height of ancoplus
          //......................................
          int meLocation = pAncoPLUS.getLocationMe();
          // The partial height is measured only when it lies strictly inside the ancoplus height.
          if (meLocation > 0 && meLocation < pAncoPLUS.getHeight()) {
            x = ancoplusPositionX;                          // Obtain correct distances from first anchor
            y = pAncoPLUS.getAnchorPositionY()+pAncoPLUS.getHeight();    // On the bottom of the anchor
            dist = meLocation;
            dimensionLine = new AShapeDimensionLine (x, y-dist, x, y);
            mDrawList.addElement(dimensionLine);
            dimensionLine.setKey("ml");
            dimensionLine.setFilter(filter);
            // A short line, no longer than half of DA, takes its number on the right side.
            if (dist <= da2) {
              dimensionLine.setNumberLocation(3);           // Text on right side
            }
            dimensionLine.setVisible(mIsMeasuringOn);
            dimensionLine.setPlan(pAncoPLUS.getPlan());
            dimensionLine.setLineDistance(-(1*1));
            dimensionLine.setMassFactor(massFactor);
          }
        }

        //............................................................
        // Draw bu, top and anchors on the side plan
        // Take in account:
        // - PLUS anchor
        // - SAN anchor
        //............................................................
        if (pAncoPLUS.getKey().equals("static_s") || (pAncoPLUS.getKey().equals("static_s_splitted"))) {
          if (pAncoPLUS.getSplittedLocation() == AShapeAncoPLUS.NOT_SPLITTED || (pAncoPLUS.getSplittedLocation() == AShapeAncoPLUS.SPLITTED_LOCATION_LAST)) {
            // y and dist still hold values from the earlier height or partial-height blocks, so
            // the order of those blocks sets the start point here.
            y += dist;
            int lineDistanceOffset = 0;
            int cu = 0;
            int co = 0;
            if (isAncosan) {
              co = pAncoPLUS.getCO();
              cu = pAncoPLUS.getCU();
              dist = cu;
              String type = mPosition.getAncosanType();
              if (type.equals("N")) {
                co = 0;
              } else if (type.equals("P")) {
                // For AncoSAN type P the lower cover comes from the slab thickness DO minus the
                // height and both covers.
                dist = dist - (pAncoPLUS.getHeight()+co+cu-mPosition.getDO());
                cu = 0;
              } else { // Ancosan typ O
                lineDistanceOffset = -(2*1);
              }
            } else {
              if (pAncoPLUS.isMountedFromBottom()) {
                co = mPosition.getBUTop()+5;
                cu = mPosition.getBUDown();
              } else {
                co = mPosition.getBUTop();
                cu = mPosition.getBUDown()+5;
              }
              dist = cu;
            }
            int xOffsetFactor = 1;                        // Draw to right side (normal) or left side (mirrored ancoplus)
            if (mPosition.isOnlyLeftSide()) {
              xOffsetFactor = -1;
            }
            if (cu > 0) {
              dimensionLine = createDimensionLine (x, y+cu, x, y);
              // The line is added to the draw list only for AncoSAN; otherwise it is configured
              // but never inserted.
              if (isAncosan) {
                mDrawList.addElement(dimensionLine);
              }
              dimensionLine.setKey("ml");
              dimensionLine.setFilter(filter);
              dimensionLine.setNumberLocation(1);
              dimensionLine.setVisible(mIsMeasuringOn);
              dimensionLine.setPlan(pAncoPLUS.getPlan());
              dimensionLine.setLineDistance((xOffsetFactor*(1+lineDistanceOffset)));
              dimensionLine.setMassFactor(massFactor);
            }
            y += dist;
            dist = mPosition.getDO();
            // The slab thickness DO is measured upward from the bottom edge, and y is reset
            // afterwards so the top cover starts from the same base.
            dimensionLine = createDimensionLine (x, y-dist, x, y);
            dimensionLine.setKey("ml");
            dimensionLine.setFilter(filter);
            dimensionLine.setVisible(mIsMeasuringOn);
            dimensionLine.setPlan(PLAN_B);
            dimensionLine.setLineDistance((xOffsetFactor*(2*1)));
            dimensionLine.setMassFactor(massFactor);
            y -= dist;
            if (co > 0) {
              dimensionLine = createDimensionLine (x, y+co, x, y);
              dimensionLine.setKey("ml");
              dimensionLine.setFilter(filter);
              dimensionLine.setNumberLocation(3);
              dimensionLine.setVisible(mIsMeasuringOn);
              dimensionLine.setPlan(pAncoPLUS.getPlan());
              dimensionLine.setLineDistance((xOffsetFactor*(1+lineDistanceOffset)));
              dimensionLine.setMassFactor(massFactor);
            }

            // Obtain correct distances from first anchor
            if (!mPosition.isAncoSAN()) {
              dimensionLine = createDimensionLine(ancoplusPositionX, 0, ancoplusPositionX+mShapeAncoplus.getXC(), 0);
              mDrawList.addElement(dimensionLine);
              dimensionLine.setKey("ml");
              dimensionLine.setVisible(mIsMeasuringOn);
              dimensionLine.setPlan(PLAN_B);
              dimensionLine.setLineDistance(1*1);
              dimensionLine.setEffLineDistance(1.0);
              dimensionLine.setMassFactor(massFactor);

              // For EC2 norms each anchor spacing after the first gets its own line. ii never
              // exceeds totalAnchors inside the loop, so that branch is never taken.
              if (AAncoPLUS.isEC2Type(mShapeAncoplus.getNorm())) {
                int totalAnchors = mShapeAncoplus.getNC()+mShapeAncoplus.getND();
                double totalLength = ancoplusPositionX;

                for (int ii=1; ii<=totalAnchors; ii++) {
                  int distance = 0;

                  if (ii == 1) {                                              // First anchor
                    distance = mShapeAncoplus.getXC();
                  } else if (ii > totalAnchors) {                             // Last shape dimension line
                    distance = (int)(mShapeAncoplus.getLength() - totalLength);
                  } else if (!isAncosan && AAncoPLUS.isETAType(mShapeAncoplus.getNorm()) && ii == 2) {
                    distance = mShapeAncoplus.getXCN();
                  } else if (ii <= mShapeAncoplus.getNC()) {                  // 1.Bank
                    distance = mShapeAncoplus.getXC();
                  } else {                                                    // 2.Bank
                    distance = mShapeAncoplus.getXD();
                  }
                  if (ii > 1) {
                    dimensionLine = createDimensionLine(totalLength, 0, totalLength+distance, 0);
                    mDrawList.addElement(dimensionLine);
                    dimensionLine.setKey("ml");
                    dimensionLine.setVisible(mIsMeasuringOn);
                    dimensionLine.setPlan(PLAN_B);
                    dimensionLine.setLineDistance(1*1);
                    dimensionLine.setEffLineDistance(1.0);
                    dimensionLine.setMassFactor(massFactor);
                  }
                  totalLength = totalLength + distance;
                }                 
              }
              // mTotalLength comes from the distance pass above, or from an earlier call when that
              // pass did not run.
              dimensionLine = createDimensionLine(ancoplusPositionX, 0, ancoplusPositionX+mTotalLength, 0);
              mDrawList.addElement(dimensionLine);
              dimensionLine.setKey("ml");
              dimensionLine.setVisible(mIsMeasuringOn);
              dimensionLine.setPlan(PLAN_B);
              dimensionLine.setLineDistance(2*1);
              dimensionLine.setEffLineDistance(2.0);
              dimensionLine.setMassFactor(massFactor);
            }
          } 
        } 
      }
    } else { // No ancoplus system in the side plan
      //............................................
      // Special measuring for the foundation mount
      // while no ancoplus product is defined
      //............................................
      y = 0;
      // This branch uses x = 0, because x is only set when there is an ancoplus.
      int h = mPosition.getDO();
      dimensionLine = createDimensionLine (x, y-h, x, y);
      mDrawList.addElement(dimensionLine);
      dimensionLine.setKey("ml");
      dimensionLine.setVisible(mIsMeasuringOn);
      dimensionLine.setPlan(PLAN_B);
      dimensionLine.setLineDistance(-2*1);
      dimensionLine.setMassFactor(massFactor);

      if (!isAncosan && 
          ACalculation.getCalculationSolution() != ADefines.CalculationSolution.SHOW_TWO_SOLUTIONS_NO_REINF &&
          !mPosition.isAncoplusSchub()
         ) {         // Draw bank plates just for AncoDur or AncoPLUS Forte
        double ancoplusPositionX = 0;

        // mShapeAncoplus is static and holds the ancoplus from the last call that had one.
        if (mShapeAncoplus != null) {
          ancoplusPositionX = Math.abs(mShapeAncoplus.getSidePositionX());
        }

        //..........................
        // If the ancoplus is off
        // => get centerline dist.
        //..........................

        if (ancoplusPositionX == 0) {
          AStahlpilz stahlpilz = null;
          AStahlpilz stahlpilzFix = null;
          AShapeStahlpilz shape = mPosition.getStahlpilz("pilz");
          stahlpilz = shape != null ? shape.getStahlpilz() : null;
          
          if (stahlpilz != null) {                                    // Normal steel mushroom
            ancoplusPositionX = ((double)stahlpilz.getS() / 2);  
          } else {
            shape = mPosition.getStahlpilz("pilzF");
            stahlpilzFix = shape != null ? shape.getStahlpilz() : null;
            
            if (stahlpilzFix != null) {                                // Steel mushroom with foundation mount
              ancoplusPositionX = ((double)stahlpilzFix.getS() / 2);  
            } else if (mShapeAncoplus != null) {
              ancoplusPositionX = Math.abs(mShapeAncoplus.getSidePositionX());
            }
          }
        }

        // Obtain correct distances from first anchor
        if (mShapeAncoplus != null && !ACalculation.isCondition2()) {
          dimensionLine = createDimensionLine(ancoplusPositionX, 0, ancoplusPositionX+mShapeAncoplus.getXC(), 0);
          mDrawList.addElement(dimensionLine);
          dimensionLine.setKey("ml");
          dimensionLine.setVisible(mIsMeasuringOn);
          dimensionLine.setPlan(PLAN_B);
          dimensionLine.setLineDistance(1*1);
          dimensionLine.setEffLineDistance(1.0);
          dimensionLine.setMassFactor(massFactor);
        
          // Only non-SIA262-N types get single spacing lines; for that reason the SIA262-N branch
          // inside the loop is never reached.
          if (!AAncoPLUS.isSIA262TypeN(mShapeAncoplus.getAncoProductType())) {
            int totalAnchors = mShapeAncoplus.getNC()+mShapeAncoplus.getND();
            double totalLength = ancoplusPositionX;

            for (int ii=1; ii<=totalAnchors; ii++) {
              int dist = 0;

              if (ii == 1) {                                              // First anchor
                dist = mShapeAncoplus.getXC();
              } else if (ii > totalAnchors) {                             // Last shape dimension line
                dist = (int)(mShapeAncoplus.getLength() - totalLength);
              } else if (!isAncosan && AAncoPLUS.isSIA262TypeN(mShapeAncoplus.getAncoProductType()) && ii <= mShapeAncoplus.getNC()) {
                dist = mShapeAncoplus.getXCN();
              } else if (!isAncosan && AAncoPLUS.isETAType(mShapeAncoplus.getNorm()) && ii == 2) {
                dist = mShapeAncoplus.getXCN();
              } else if (ii <= mShapeAncoplus.getNC()) {                  // 1.Bank
                dist = mShapeAncoplus.getXC();
              } else {                                                    // 2.Bank
                dist = mShapeAncoplus.getXD();
              }
              if (ii > 1) {
                dimensionLine = createDimensionLine(totalLength, 0, totalLength+dist, 0);
                mDrawList.addElement(dimensionLine);
                dimensionLine.setKey("ml");
                dimensionLine.setVisible(mIsMeasuringOn);
                dimensionLine.setPlan(PLAN_B);
                dimensionLine.setLineDistance(1*1);
                dimensionLine.setEffLineDistance(1.0);
                dimensionLine.setMassFactor(massFactor);
              }
              totalLength = totalLength + dist;
            } // end for
          }
        } // ...shapeAncoplus valid

        if (!ACalculation.isCondition2()) {
          dimensionLine = createDimensionLine(ancoplusPositionX, 0, ancoplusPositionX+mTotalLength, 0);
          mDrawList.addElement(dimensionLine);
          dimensionLine.setKey("ml");
          dimensionLine.setVisible(mIsMeasuringOn);
          dimensionLine.setPlan(PLAN_B);
          dimensionLine.setLineDistance(2*1);
          dimensionLine.setEffLineDistance(2.0);
          dimensionLine.setMassFactor(massFactor);
        }
      }
      if (mShapeAncoplus != null && !isAncosan) {
        double ancoplusPositionX = Math.abs(mShapeAncoplus.getSidePositionX());
        double xDim = ancoplusPositionX+mShapeAncoplus.getLength();
        double yDim = mShapeAncoplus.getAnchorPositionY();
        double dist = mShapeAncoplus.getHeight();
        if (mShapeAncoplus.isMountedFromBottom()) {
          yDim += 5;
        }
        int xOffsetFactor = 1;                        // Draw to right side (normal) or left side (mirrored ancoplus)
        if (mPosition.isOnlyLeftSide()) {
          xOffsetFactor = -1;
        }
        dimensionLine = createDimensionLine(xDim, yDim+dist, xDim, yDim);
        mDrawList.addElement(dimensionLine);
        dimensionLine.setKey("ml");
        dimensionLine.setFilter(filter);
        dimensionLine.setVisible(mIsMeasuringOn);
        dimensionLine.setPlan(PLAN_B);
        dimensionLine.setLineDistance(xOffsetFactor);
        dimensionLine.setMassFactor(massFactor);
      }
    }
    //..........................................................
    // Measuring ceiling as projection on the side plan
    //..........................................................
    if (mPosition.getCS() > 0) {
      y = mPosition.getCS();
      x = 0;
      if (mPosition.getDecke().equals("DECKE_FLACH")) {
        dimensionLine = new AShapeDimensionLine(x, 0, x, -y);
        dimensionLine.setNumberLocation(1);
      } else {
        dimensionLine = new AShapeDimensionLine(0, -mPosition.getDO(), 0, y-mPosition.getDO());
        dimensionLine.setNumberLocation(3);      // Text location left
      }
      mDrawList.addElement(dimensionLine);
      dimensionLine.setKey("ml");
      dimensionLine.setFilter(filter);
      dimensionLine.setVisible(mIsMeasuringOn);
      dimensionLine.setPlan(PLAN_B);
      dimensionLine.setLineDistance(-(1*1));
      dimensionLine.setMassFactor(massFactor);
    }

    //..........................................................
    // Measuring XC1 - XC7, bank plates as connections of
    // the anchors
    //..........................................................
    if (mShapeAncoplus != null) {
      String productType = mShapeAncoplus.getAncoProductType();
      if (productType != null && AAncoPLUS.isAncoPLUSForte(productType)) {
        // Strip a trailing letter from the product type before the database lookup
        char character = productType.charAt(productType.length()-1);
        if (Character.isLetter(character)) {
          productType = productType.substring(0, productType.length()-1);
        }

        AAncoPLUS ancoPLUS = ACalculation.getAncoplusFromDatabase(productType);
        // The cast runs before the null check; a database entry that is not an AAncoPLUSForte
        // would throw here.
        AAncoPLUSForte anoForte = (AAncoPLUSForte)ancoPLUS;

        // Fail safe
        if (anoForte == null) {
          // This return also skips anything that would come after it; only the Forte lines remain.
          return;
        }

        double ancoplusPositionX = Math.abs(mShapeAncoplus.getSidePositionX());

        // Dimension line for XC1
        dimensionLine = new AShapeDimensionLine(ancoplusPositionX, 0, ancoplusPositionX+anoForte.getXC1(), 0);
        mDrawList.addElement(dimensionLine);
        dimensionLine.setKey("ml");
        dimensionLine.setFilter(filter);
        dimensionLine.setVisible(mIsMeasuringOn);
        dimensionLine.setPlan(PLAN_B);
        dimensionLine.setLineDistance(1*1);
        dimensionLine.setMassFactor(massFactor);

        // Dimension lines for XC1 - XC7 or XCNN. The lines inside the anchor shape are drawn
        // only if a lock (a key) is given
        boolean test = false; 
        // Spacing lines inside the anchor are drawn only when access key bit 0x2 or bit 0x80 is
        // set.
        if (((mProperties.getAccessKey() & 2L) != 0L) || 
            ((mProperties.getAccessKey() & 0x80L) != 0L)) {
          test = true;
        }
        int numberOfAnchors = anoForte.getNC()+anoForte.getND();
        if (test) {
          double posXstart = ancoplusPositionX+anoForte.getXC1();
          double posXend = 0;
  
          // Each anchor from the 2nd to the 7th uses its own XCn and later anchors use XCNN; the
          // first spacing of zero stops the chain.
          for (int xc=2; xc<=numberOfAnchors; xc++) {
            boolean drawIt = false;
            switch (xc) {
              case 2:
                if (anoForte.getXC2() > 0) {
                  posXend = posXstart+anoForte.getXC2();
                  drawIt = true;
                }
                break;
              case 3:
                if (anoForte.getXC3() > 0) {
                  posXend = posXstart+anoForte.getXC3();
                  drawIt = true;
                }
                break;
              case 4:
                if (anoForte.getXC4() > 0) {
                  posXend = posXstart+anoForte.getXC4();
                  drawIt = true;
                }
                break;
              case 5:
                if (anoForte.getXC5() > 0) {
                  posXend = posXstart+anoForte.getXC5();
                  drawIt = true;
                }
                break;
              case 6:
                if (anoForte.getXC6() > 0) {
                  posXend = posXstart+anoForte.getXC6();
                  drawIt = true;
                }
                break;
              case 7:
                if (anoForte.getXC7() > 0) {
                  posXend = posXstart+anoForte.getXC7();
                  drawIt = true;
                }
                break;
              default:
                if (anoForte.getXCNN() > 0) {
                  posXend = posXstart+anoForte.getXCNN();
                  drawIt = true;
                }
                break;
            }
            if (!drawIt) {
              break;
            }
    
            dimensionLine = new AShapeDimensionLine(posXstart, 0, posXend, 0);
            mDrawList.addElement(dimensionLine);
            dimensionLine.setKey("ml");
            dimensionLine.setFilter(filter);
            dimensionLine.setVisible(mIsMeasuringOn);
            dimensionLine.setPlan(PLAN_B);
            dimensionLine.setLineDistance(1*1);
            dimensionLine.setMassFactor(massFactor);
            posXstart = posXend;
          }
        }

        // Total length of all anchors
        int dist = anoForte.getXC1();
        dist += anoForte.getXC2();
        dist += anoForte.getXC3();
        dist += anoForte.getXC4();
        dist += anoForte.getXC5();
        dist += anoForte.getXC6();
        dist += anoForte.getXC7();
        // Anchors from the 8th on each add XCNN; for example, 10 anchors add 3*XCNN to the sum
        // XC1..XC7.
        if (numberOfAnchors >= 8) { // Use XCNN from the 8th anchor on
          dist += (numberOfAnchors-7)*anoForte.getXCNN();
        }

        dimensionLine = new AShapeDimensionLine(ancoplusPositionX, 0, ancoplusPositionX+dist, 0);
        mDrawList.addElement(dimensionLine);
        dimensionLine.setKey("ml");
        dimensionLine.setFilter(filter);
        dimensionLine.setVisible(mIsMeasuringOn);
        dimensionLine.setPlan(PLAN_B);
        dimensionLine.setLineDistance(2*1);
        dimensionLine.setMassFactor(massFactor);
      } // if ancoforte
    } // if shapeAncoplus != null
  }



  /******************************************/
  private static void drawMeasureAncoPLUSOfSidePlan(I_ShapeAncoProduct pAncoPLUS)
  /******************************************/
  {
    ATrace.trace(4, "======> AMeasure.drawMeasureAncoPLUSOfSidePlan()");
    System.out.println("Reinforcement..AMeasure.drawMeasureAncoPLUSOfSidePlan(production): "+pAncoPLUS+" mDrawList="+mDrawList.hashCode());

  }

  /*********************************************************************/
  public static void drawMeasureStahlpilzOfSidePlan(AShapeStahlpilz pShapeSP)
  /*********************************************************************/
  {
    System.out.println("Reinforcement..AMeasure.drawMeasureStahlpilzOfSidePlan(begin) count="+mPosition.getAncoPlusAnzahl()+" ap="+mShapeAncoplus);

    if (pShapeSP != null) {
      ATrace.trace(4, "======> AMeasure.drawMeasureStahlpilzOfSidePlan()");
      System.out.println("Reinforcement..AMeasure.drawMeasureStahlpilzOfSidePlan(1) count="+mPosition.getAncoPlusAnzahl()+" ap="+mShapeAncoplus);
      AShapeDimensionLine dimensionLine = null;
      // 25 screen units are turned into drawing units through the current scale; a scale of 0
      // would give infinity.
      double x = 25 / mDrawList.getScale(); // Total dimension of anchors
      double y = mPosition.getCUP(); // top left corner
      int massFactor = getMassFactor();
	
      if (mPosition.getDecke().equals("DECKE_FLACH")) {
        dimensionLine = new AShapeDimensionLine(0, 0, 0, -y);
        dimensionLine.setNumberLocation(1);
      } else {
        dimensionLine = new AShapeDimensionLine(0, -mPosition.getDO(), 0, y-mPosition.getDO());
        dimensionLine.setNumberLocation(3); // Text location left
      }

      mDrawList.addElement(dimensionLine);
      dimensionLine.setKey("ml");
      dimensionLine.setVisible(mIsMeasuringOn);
      dimensionLine.setPlan(PLAN_B);
      dimensionLine.setLineDistance(-2*1);
      dimensionLine.setMassFactor(massFactor);

      AStahlpilz theSP = pShapeSP.getStahlpilz();
      if (mPosition.getDecke().equals("DECKE_FLACH")) {
        dimensionLine = new AShapeDimensionLine(0, -y, 0, -(y+theSP.getHP()));
      } else {
        dimensionLine = new AShapeDimensionLine(0, y-mPosition.getDO(), 0, y-mPosition.getDO()+theSP.getHP());
      }

      mDrawList.addElement(dimensionLine);
      dimensionLine.setKey("ml");
      dimensionLine.setVisible(mIsMeasuringOn);
      dimensionLine.setPlan(PLAN_B);
      dimensionLine.setLineDistance(-2*1);
      dimensionLine.setMassFactor(massFactor);
	
      // The ceiling line is drawn only when CS lies between 0 and CUP.
      if (mPosition.getCS() > 0 && mPosition.getCS() < mPosition.getCUP()) { // Draw top of mushroom if mPosition.CS is between lower and upper face
        y = mPosition.getCS();
        x = 0;
        if (mPosition.getDecke().equals("DECKE_FLACH")) {
          dimensionLine = new AShapeDimensionLine(x, 0, x, -y);
          dimensionLine.setNumberLocation(1);
        } else {
          dimensionLine = new AShapeDimensionLine(0, -mPosition.getDO(), 0, y-mPosition.getDO());
          dimensionLine.setNumberLocation(3);                                  
        }
        mDrawList.addElement(dimensionLine);
        dimensionLine.setKey("ml");
        dimensionLine.setVisible(mIsMeasuringOn);
        dimensionLine.setPlan(PLAN_B);
        dimensionLine.setLineDistance(-(1*1));
        dimensionLine.setMassFactor(massFactor);
      }

      // Ancoplus distances and lengths, measured from the first anchor
      if (mPosition.getAncoPlusAnzahl() > 0 && !mPosition.isAncoSAN() && !mPosition.isAncoplusSchub() && mShapeAncoplus != null) {
        double ancoplusPositionX = Math.abs(mShapeAncoplus.getSidePositionX());

        dimensionLine = createDimensionLine(ancoplusPositionX, 0, ancoplusPositionX+mShapeAncoplus.getXC(), 0);
        mDrawList.addElement(dimensionLine);
        dimensionLine.setKey("ml");
        dimensionLine.setVisible(mIsMeasuringOn);
        dimensionLine.setPlan(PLAN_B);
        dimensionLine.setLineDistance(1*1);
        dimensionLine.setMassFactor(massFactor);

        dimensionLine = createDimensionLine(ancoplusPositionX, 0, ancoplusPositionX+mTotalLength, 0);
        mDrawList.addElement(dimensionLine);
        dimensionLine.setKey("ml");
        dimensionLine.setVisible(mIsMeasuringOn);
        dimensionLine.setPlan(PLAN_B);
        dimensionLine.setLineDistance(2*1);
        dimensionLine.setMassFactor(massFactor);
      }
    } else {
      //...............................................................
      // Special measuring for the foundation mount while no
      // ancoplus product is defined
      //.................................................................
      int x = 0;
      int y = 0;
      int massFactor = getMassFactor();
      int h = mPosition.getDO();
      AShapeDimensionLine dimensionLine = createDimensionLine (x, y-h, x, y);
      mDrawList.addElement(dimensionLine);
      dimensionLine.setKey("ml");
      dimensionLine.setVisible(mIsMeasuringOn);
      dimensionLine.setPlan(PLAN_B);
      dimensionLine.setLineDistance(-2*1);
      dimensionLine.setMassFactor(massFactor);
    }
  }

  public static void setMeasuring(boolean pMeasuring)
  //*****************************
  {
    mIsMeasuringOn = pMeasuring;
  }

  public static boolean isMeasuringOn()
  //***********************
  {
    return mIsMeasuringOn;
  }

  /**
   * Read the mass factor from the text resources, 1 if it is not available.
   */
  private static int getMassFactor()
  //***********************
  {
    int massFactor = 1;
    try {
      // Any missing or non-numeric FAKTOR_MASS leaves the factor at 1. A value of 0 would be
      // parsed and lead to division by zero in the text formatting.
      massFactor = Integer.parseInt(ATextResource.getText("FAKTOR_MASS"));
    } catch (Exception e) {
      // Keep the default factor
    }
    return massFactor;
  }
}
