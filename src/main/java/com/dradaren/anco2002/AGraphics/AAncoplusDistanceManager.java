package com.dradaren.anco2002.AGraphics;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATrace;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADatabase.AAncoPLUS;
import com.dradaren.anco2002.ADatabase.AAncoPLUSForte;
import com.dradaren.anco2002.ADatabase.I_AncoProduct;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import com.dradaren.ancoGraphics.geom.A_Line2D;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class AAncoplusDistanceManager
    extends
      ADefaultGraphicElement {
  static final long serialVersionUID = 3467780085704920309L;

  private static final int POINT_DIAMETER = 8;
  private static final double DISTANCE_TOLERANCE = 1.0;
  private static final double MIN_CORNER_DISTANCE = 25.0;
  private static final double MIN_POINT_DISTANCE = 50.0;
  private static final double MATH_2PI = 6.283185307179586;

  public enum DistancePointLocation {
    inner, outer;
  }

  private static final Color TEST_AREA_COLOR = new Color(200, 10, 10, 50);

  private static class DistanceValues implements Serializable, Cloneable {
    static final long serialVersionUID = 1L;
    private int mPointDistance = 0;
    private int mHM = 0;
    private double mDistC = 0;
    private double mDistCBorder = 0;
    private double mDistCdiag = 0;

    /**
     * Side of a triangle with hypotenuse C and leg (d - d/sqrt 2). Example: C 150, d 100 gives
     * sqrt(22500 - 29.3^2), about 147.1. If the leg is longer than C the result is NaN.
     */
    private void calculateDistCdiag() {
      mDistCdiag =
          Math.sqrt(mDistC * mDistC - Math.pow(mPointDistance - mPointDistance / Math.sqrt(2.0), 2));
    }

    public Object clone() {
      try {
        DistanceValues dv = (DistanceValues) super.clone();
        return dv;
      } catch (
          CloneNotSupportedException ex) {
        ex.printStackTrace();
        ATrace.showErrorLog();
        return null;
      }
    }
  }

  private List<DistancePoint> mPointList = null;
  private Map<String, DistancePoint> mBorderPoints = null;
  private DistanceValues mInnerValues = new DistanceValues();
  private DistanceValues mOuterValues = new DistanceValues();

  private transient int mPointDiameter = POINT_DIAMETER;
  private transient String mColumnForm = null;
  private transient int mColumnWidth = 0;
  private transient int mColumnHeight = 0;
  private transient int mColumnWidthReduced = 0;
  private transient int mColumnHeightReduced = 0;

  private transient int mNumberOfDiagonalPoints = 0;
  private transient int mNumberOfCirclePoints = 0;
  private transient int mNumberOfStaticPoints = 0;
  private transient int mEditorRotationAngle = 0;
  private transient APosition mPosition = null;
  private transient boolean mDebug = false;
  private transient Shape mTestArea;


  private transient Point2D.Float mCentreUTheor = null;
  private transient Point2D.Float mCentreURedGeom = null;
  private transient Point2D.Float mCentreEcc = null;
  private transient A_Line2D.Float mLineEcc = null;
  private transient A_Line2D.Float mLineEccRect = null;
  private transient int mEccTorqueX = 1;
  private transient int mEccTorqueY = 1;

  private int mCounter = 0;


  private AAncoplusDistanceManager() {
    super();
    setKey("distMan");
    setLayer(100);
    mPointList = new Vector<>();
    mBorderPoints = new HashMap<>();
    AProperties properties = (AProperties) ALibGlobals.getProperties();
    mDebug = properties.isDebugDistanceManager();
  }

  public static AAncoplusDistanceManager create() {
    return new AAncoplusDistanceManager();
  }

  public void drawElement(Graphics2D pG2D) {
    if (mDebug) {
      if (mPointList != null && !mPointList.isEmpty()) {
        int size = mPointList.size();
        for (int ii = 0; ii < size; ii++) {
          DistancePoint point = mPointList.get(ii);
          if (point != null) {
            pG2D.setColor(Color.green);
            point.drawPoint(pG2D);
            if (point.mParentPoint != null && point != point.mParentPoint) {
              pG2D.setColor(Color.magenta);
              point.mParentPoint.drawPoint(pG2D);
            }
          }
        }
      }
      if (mTestArea != null) {
        pG2D.setColor(TEST_AREA_COLOR);
        pG2D.fill(mTestArea);
      }
      drawEccentricityStuff(pG2D);
    }
  }

  private void drawEccentricityStuff(Graphics2D pG2D) {
    if (mCentreEcc != null) {
      pG2D.setColor(Color.black);
      // mCentreEcc being set is taken to mean all three centres were set together through
      // setEccentricityPoints.
      pG2D.fillOval((int) (mCentreUTheor.x - mPointDiameter / 2),
          (int) (mCentreUTheor.y - mPointDiameter / 2), mPointDiameter, mPointDiameter);
      pG2D.setColor(Color.gray);
      pG2D.fillOval((int) (mCentreURedGeom.x - mPointDiameter / 2),
          (int) (mCentreURedGeom.y - mPointDiameter / 2), mPointDiameter, mPointDiameter);
      // Scaling by plus or minus one mirrors the eccentricity lines. The second scale undoes it,
      // since each factor squared is 1, so both calls must stay paired.
      pG2D.scale(mEccTorqueX, mEccTorqueY);
      if (mLineEcc != null) {
        pG2D.drawLine((int) mLineEcc.x1, (int) mLineEcc.y1, (int) mLineEcc.x2, (int) mLineEcc.y2);
      }
      if (mLineEccRect != null) {
        pG2D.drawLine((int) mLineEccRect.x1, (int) mLineEccRect.y1, (int) mLineEccRect.x2,
            (int) mLineEccRect.y2);
      }
      pG2D.setColor(Color.red);
      pG2D.fillOval((int) (mCentreEcc.x - mPointDiameter / 2),
          (int) (mCentreEcc.y - mPointDiameter / 2), mPointDiameter, mPointDiameter);
      pG2D.scale(mEccTorqueX, mEccTorqueY);
    }
  }

  public void setEccentricityPoints(Point2D.Float pCentreUTheor, Point2D.Float pCentreURedGeom,
      Point2D.Float pCentreEcc) {
    mCentreUTheor = pCentreUTheor;
    mCentreURedGeom = pCentreURedGeom;
    mCentreEcc = pCentreEcc;
    if (mLineEcc == null) {
      mLineEcc = new A_Line2D.Float();
      mLineEccRect = new A_Line2D.Float();
    }
    mLineEcc.x1 = mCentreUTheor.x;
    mLineEcc.y1 = mCentreUTheor.y;
    mLineEcc.x2 = mCentreEcc.x;
    mLineEcc.y2 = mCentreEcc.y;
    // The foot of the perpendicular from the reduced centre onto the eccentricity line gives the
    // second line drawn.
    Point2D point = mLineEcc.getIntersOfRectangular(mCentreURedGeom);
    mLineEccRect.x1 = (float) point.getX();
    mLineEccRect.y1 = (float) point.getY();
    mLineEccRect.x2 = mCentreURedGeom.x;
    mLineEccRect.y2 = mCentreURedGeom.y;
  }

  public int getColumnWidthReduced() {
    return mColumnWidthReduced;
  }

  public int getColumnHeightReduced() {
    return mColumnHeightReduced;
  }

  public void setEccentricityTorque(int pX, int pY) {
    mEccTorqueX = pX;
    mEccTorqueY = pY;
  }

  public void setTestArea(Shape pTestArea) {
    mTestArea = pTestArea;
  }

  @Override
  public void createShape() {
    super.createShape();
  }

  public void screenChanged(Graphics2D pG2D) {
    double scale = getScale();
    // Keeps the debug dots a fixed size on screen whatever the zoom. The value truncates and
    // becomes 0 when the scale is above 8.
    mPointDiameter = (int) (POINT_DIAMETER / scale);
  }

  public void paperChanged(Graphics2D pG2D) {
    screenChanged(pG2D);
  }

  /**
   *  Initialisiert den Abstandshalterdeckungs-Manager für eine runde Säule. Der Streufaktor
   *  richtet sich nach dem aktuellen Ancoprodukt.
   *
   * @param  pColumnDiameter Der Durchmesser der Säule
   * @param  pPointDistance Der Abstand der TZT-Punkte
   * @param  pPosition Das TZT-Objekt.
   */
  public void init(int pColumnDiameter, int pPointDistance, APosition pPosition) {
    I_AncoProduct ancoPLUS = AGlobals.getAncoProduct();
    String typ = ancoPLUS.getTyp();
    double spreadFactor = 1.5;
    // Both the class and the type string must say Forte before the wider spread of 2.0 is used.
    if (ancoPLUS instanceof AAncoPLUSForte && AAncoPLUS.isAncoPLUSForte(typ)) {
      spreadFactor = 2.0;
    }
    init(pColumnDiameter, pPointDistance, 1.0, spreadFactor, pPosition, pPosition.getHM());
  }

  /**
   *  Initialisiert den Abstandshalterdeckungs-Manager für eine runde Säule. Das Wandmass
   *  wird dem TZT-Objekt entnommen.
   *
   * @param  pColumnDiameter Der Durchmesser der Säule
   * @param  pPointDistance Der Abstand der TZT-Punkte
   * @param  pPosition Das TZT-Objekt, aus dem die Parameter extrahiert werden.
   * @param  pDistanceFactor Der Multiplikator des TZT-Punktabstandes
   * @param  pSpreadFactor Ein Multiplikator des Innenradius' auf den Randmassabstand.
   */
  public void init(int pColumnDiameter, int pPointDistance, double pDistanceFactor,
      double pSpreadFactor, APosition pPosition) {
    init(pColumnDiameter, pPointDistance, pDistanceFactor, pSpreadFactor, pPosition,
        pPosition.getHM());
  }

  /**
   *  Initialisiert den Abstandshalterdeckungs-Manager für eine runde Säule.
   *
   * @param  pColumnDiameter Der Durchmesser der Säule
   * @param  pPointDistance Der Abstand der TZT-Punkte
   * @param  pPosition Das TZT-Objekt, aus dem die Parameter extrahiert werden.
   * @param  pDistanceFactor Der Multiplikator des TZT-Punktabstandes
   * @param  pHM Das Wandmass
   * @param  pSpreadFactor Ein Multiplikator des Innenradius' auf den Randmassabstand.
   */
  public void init(int pColumnDiameter, int pPointDistance, double pDistanceFactor,
      double pSpreadFactor, APosition pPosition, int pHM) {
    mColumnWidth = pColumnDiameter;
    mColumnHeight = pColumnDiameter;
    mPosition = pPosition;
    if (mInnerValues == null) {
      mInnerValues = new DistanceValues();
    }
    mInnerValues.mHM = pHM;
    setDistanceParameter(pPointDistance, pDistanceFactor, pSpreadFactor);
    // The round form is set after setDistanceParameter, which reads mPosition only, so the order
    // of these lines does not matter for the form.
    mColumnForm = "FORM_RUND";
    init();
  }

  /**
   *  Initialisiert den Abstandshalter-Deckungs-Manager.
   *
   * @param pColumnForm Die Form der Säule
   * @param pColumnWidth Die Breite der Säule
   * @param pColumnHeight Die Höhe der Säule
   * @param pColumnWidthReduced Die reduzierte Breite der Säule
   * @param pColumnHeightReduced Die reduzierte Höhe der Säule
   * @param pPointDistance Der Abstand der TZT-Punkte
   * @param pPosition Die Positionsart des TZT
   */
  public void init(String pColumnForm, int pColumnWidth, int pColumnHeight,
      int pColumnWidthReduced, int pColumnHeightReduced, int pPointDistance, APosition pPosition) {
    double spreadFactor = 1.5;
    I_AncoProduct ancoPLUS = AGlobals.getAncoProduct();
    if (ancoPLUS instanceof AAncoPLUSForte) {
      String typ = ancoPLUS.getTyp();
      if (AAncoPLUS.isAncoPLUSForte(typ)) {
        spreadFactor = 2.0;
      }
    }

    init(pColumnForm, pColumnWidth, pColumnHeight, pColumnWidthReduced, pColumnHeightReduced,
        pPointDistance, 1.0, spreadFactor, pPosition, pPosition.getHM());
  }

  /**
   *  Initialisiert den Abstandshalter-Deckungs-Manager.
   *
   * @param pColumnForm Die Form der Säule
   * @param pColumnWidth Die Breite der Säule
   * @param pColumnHeight Die Höhe der Säule
   * @param pColumnWidthReduced Die reduzierte Breite der Säule
   * @param pColumnHeightReduced Die reduzierte Höhe der Säule
   * @param pPointDistance Der Abstand der TZT-Punkte
   * @param pPosition Die Positionsart des TZT
   * @param pDistanceFactor Der Multiplikator des TZT-Punktabstandes
   * @param pSpreadFactor Ein Multiplikator des Innenradius' auf den Randmassabstand.
   */
  public void init(String pColumnForm, int pColumnWidth, int pColumnHeight,
      int pColumnWidthReduced, int pColumnHeightReduced, int pPointDistance, double pDistanceFactor,
      double pSpreadFactor, APosition pPosition) {
    init(pColumnForm, pColumnWidth, pColumnHeight, pColumnWidthReduced, pColumnHeightReduced,
        pPointDistance, pDistanceFactor, pSpreadFactor, pPosition, pPosition.getHM());
  }

  /**
   *  Initialisiert den Abstandshalter-Deckungs-Manager.
   *
   * @param pColumnForm Die Form der Säule
   * @param pColumnWidth Die Breite der Säule
   * @param pColumnHeight Die Höhe der Säule
   * @param pColumnWidthReduced Die reduzierte Breite der Säule
   * @param pColumnHeightReduced Die reduzierte Höhe der Säule
   * @param pPointDistance Der Abstand der TZT-Punkte
   * @param pPosition Die Positionsart des TZT
   * @param pDistanceFactor Der Multiplikator des TZT-Punktabstandes
   * @param pHM Das Wandmass
   * @param pSpreadFactor Ein Multiplikator des Innenradius' auf den Randmassabstand.
   */
  public void init(String pColumnForm, int pColumnWidth, int pColumnHeight,
      int pColumnWidthReduced, int pColumnHeightReduced, int pPointDistance, double pDistanceFactor,
      double pSpreadFactor, APosition pPosition, int pHM) {
    mColumnForm = pColumnForm;
    mColumnWidth = pColumnWidth;
    mColumnHeight = pColumnHeight;
    mColumnWidthReduced = pColumnWidthReduced;
    mColumnHeightReduced = pColumnHeightReduced;
    mPosition = pPosition;
    if (mInnerValues == null) {
      mInnerValues = new DistanceValues();
    }
    mInnerValues.mHM = pHM;
    setDistanceParameter(pPointDistance, pDistanceFactor, pSpreadFactor);
    // The outer values get a very large spread in place of a limit.
    setOuterValues(pPointDistance, pDistanceFactor, 999999);
    init();
  }

  /**
   *  Intialisiert die Distanzparameter
   *
   * @param  pPointDistance Der Abstand der TZT-Punkte
   * @param  pDistanceFactor Der Multiplikator des TZT-Punktabstandes
   * @param  pSpreadFactor Ein Multiplikator des Innenradius' auf den Randmassabstand.
   */
  public void setDistanceParameter(int pPointDistance, double pDistanceFactor,
      double pSpreadFactor) {
    // bei ETA und nicht flacher Decke richtet sich der Punktabstand nach dem Wandmass
    if (ACalculation.isETA() && !mPosition.getDecke().equals("DECKE_FLACH")) {
      // The cast truncates: wall size 125 gives 100.
      mInnerValues.mPointDistance = (int) (0.8 * mInnerValues.mHM);
    } else {
      mInnerValues.mPointDistance = (int) (pDistanceFactor * pPointDistance);
    }
    // The border spacing is always 0.9 of the wall size, independent of the spread.
    mInnerValues.mDistC = pSpreadFactor * mInnerValues.mHM;
    mInnerValues.mDistCBorder = 0.9 * mInnerValues.mHM;
    mInnerValues.calculateDistCdiag();
    System.out.println("AAncoplusDistanceManager.setDistanceParameter(innerValue) pointDistance:"
        + pPointDistance + " spreadFactor=" + pSpreadFactor + " distanceFactor=" + pDistanceFactor
        + " inner.pointDistance=" + mInnerValues.mPointDistance + " distC=" + mInnerValues.mDistC
        + " HM=" + mInnerValues.mHM);
  }

  /**
   *  Setzt den inneren Distanzwert C.
   *
   * @param  pSpreadFactor Ein Multiplikator des Innenradius' zum C.
   */
  public void setInnerDistanceC(double pSpreadFactor) {
    mInnerValues.mDistC = pSpreadFactor * mInnerValues.mHM;
    // The diagonal spacing depends on C, so it must be recalculated after every change of C.
    mInnerValues.calculateDistCdiag();
  }

  public void init() {
    mNumberOfDiagonalPoints = 0;
    mNumberOfStaticPoints = 0;
    mCentreUTheor = null;
    mCentreURedGeom = null;
    mCentreEcc = null;
    if (mPointList == null) {
      mPointList = new Vector<>();
    } else {
      // Parent points are deleted together with their children so that none stay behind after
      // reinit.
      for (DistancePoint point : mPointList) {
        if (point != null) {
          if (point.mParentPoint != null) {
            point.mParentPoint.delete();
          }
          point.delete();
        }
      }
      mPointList.clear();
    }
    if (mBorderPoints == null) {
      mBorderPoints = new HashMap<>();
    } else {
      mBorderPoints.clear();
    }
    // Two fixed start points (types 1 and 2) on the positive x axis, one point distance outside
    // the column, mark where the ring is cut open.
    DistancePoint fz = createDistancePoint(1);
    fz.x = mColumnWidth / 2.0f + mInnerValues.mPointDistance;
    fz.y = 0;
    addPoint(fz);
    fz = createDistancePoint(2);
    fz.x = mColumnWidth / 2.0f + mInnerValues.mPointDistance;
    fz.y = 0;
    addPoint(fz);
  }

  public void setDebug(boolean pDebug) {
    mDebug = pDebug;
  }

  public boolean isDebugging() {
    return mDebug;
  }

  /**
   * Gibt die verankerten Ancoplus-Punkte auf der Konsole aus.
   */
  public void tracePoint() {
    System.out.println("AAncoplusDistanceManager.tracePoint()------------------------------------");
    for (int ii = 0; ii < mPointList.size(); ii++) {
      DistancePoint point = mPointList.get(ii);
      // Only anchored corner points (bit 8) are printed.
      if (point.getAnchorPoint() != null && (point.getType() & 8) != 0) {
        System.out.println("AAncoplusDistanceManager.tracePoint() point.x=" + point.x + " point.y="
            + point.y + " key=" + point.getKey() + " absolutAngle="
            + Math.toDegrees(point.getAbsoluteAngle()) + " relativeAngle="
            + Math.toDegrees(point.getRelativeAngle()));
      }
    }
  }

  /**
   *  Instanziert die Diagonalpunkte an den vier Ecken.
   *
   * @return  int, Anzahl erzeugter Diagonalpunkte
   */
  public int createDiagonalPoints() {
    return createDiagonalPoints(0, null, null);
  }

  public int createDiagonalPoints(int pLength, Line2D pEdgeLine1, Line2D pEdgeLine2) {
    // Sorting puts the type 1 and type 2 points at the ends, and their angles mark where the
    // diagonals may go.
    Collections.sort(mPointList);
    DistancePoint firstPoint = mPointList.get(0);
    DistancePoint lastPoint = mPointList.get(mPointList.size() - 1);
    // A missing end point is only logged; the angle reads below then throw on null.
    if (firstPoint == null || lastPoint == null) {
      Exception ex = new Exception("first and/or last point not defined");
      ex.printStackTrace();
      ATrace.showErrorLog();

    }
    double firstAbsolutAngle = firstPoint.getAbsoluteAngle();
    double lastRelativAngle = lastPoint.getRelativeAngle();
    mNumberOfDiagonalPoints = 0;
    float x = mColumnWidth / 2.0f, y = mColumnHeight / 2.0f;
    // Punkt 1
    int length = pLength;
    // Corners are given clockwise from the top right at 315, 45, 135 and 225 degrees, each with
    // type 8 and the half width and half height as offsets.
    DistancePoint point = addDiagonalPoint(315, 8, x, -y,
        firstAbsolutAngle, lastRelativAngle, length, pEdgeLine1, pEdgeLine2);
    if (point != null) {
      mNumberOfDiagonalPoints++;
    }
    //    Punkt2
    point = addDiagonalPoint(45, 8, x, y, firstAbsolutAngle,
        lastRelativAngle, length, pEdgeLine1, pEdgeLine2);
    if (point != null) {
      mNumberOfDiagonalPoints++;
    }
    //    Punkt3
    point = addDiagonalPoint(135, 8, -x, y, firstAbsolutAngle,
        lastRelativAngle, length, pEdgeLine1, pEdgeLine2);
    if (point != null) {
      mNumberOfDiagonalPoints++;
    }
    //    Punkt4
    point = addDiagonalPoint(225, 8, -x, -y, firstAbsolutAngle,
        lastRelativAngle, length, pEdgeLine1, pEdgeLine2);
    if (point != null) {
      mNumberOfDiagonalPoints++;
    }

    return (mNumberOfDiagonalPoints);
  }

  public int addGeometricNecessaryPoints() {
    return addGeometricNecessaryPoints(0, null, null);
  }

  public int addGeometricNecessaryPoints(int pLength, Line2D pEdgeLine) {
    return addGeometricNecessaryPoints(pLength, pEdgeLine, null);
  }

  public int addGeometricNecessaryPoints(int pLength, Line2D pEdgeLine1, Line2D pEdgeLine2) {
    // The list must be sorted by angle so that neighbours in the list are neighbours on the
    // outline.
    Collections.sort(mPointList);
    DistancePoint tmp;
    int numberOfAncoplus = 0;
    DistancePoint first = null, previous = null, next = null;
    int listSize = mPointList.size();
    for (int ii = 0; ii < listSize; ii++) {
      next = mPointList.get(ii);
      // Type 1 starts the ring and takes part in no span.
      if (next.getType() == 1) {
        continue;
      } else if (next.getType() == 2) {
        // Type 2 closes a sub-run: first and previous are swapped so that the closing span below
        // joins the start of the run.
        tmp = first;
        first = previous;
        previous = tmp;
      } else if (first == null) {
        first = previous = next;
      } else {
        numberOfAncoplus +=
            calculateNumberOfAncoplus(previous, next, pLength, pEdgeLine1, pEdgeLine2);
        previous = next;
      }
    }
    // Closes the ring from the last point back to the first one seen.
    numberOfAncoplus +=
        calculateNumberOfAncoplus(first, previous, pLength, pEdgeLine1, pEdgeLine2);
    return numberOfAncoplus;
  }

  /**
   *  Berechnet die Anzahl Ancoplus für den Bereich zwischen 'P1' und 'P2'. Wenn es sich um zwei Eckdeckungspunkte handelt
   *  wird 0 zurückgegeben.
   *
   * @param  pP1 1.Punkt des Bereiches
   * @param  pP2 2.Punkt des Bereiches.
   * @return   int
   */
  private int calculateNumberOfAncoplus(DistancePoint pP1, DistancePoint pP2, int pLength,
      Line2D pEdgeLine1, Line2D pEdgeLine2) {
    double distance = pP1.distance(pP2);
    int typeP1 = pP1.getType();
    int typeP2 = pP2.getType();
    int n;
    // Fall 1
    if ((typeP1 & 8) != 0
        && (typeP2 & 8) != 0) {
      // Corner-to-corner span: how many fit at spacing C, with the tolerance of 1.0 added before
      // truncation and one subtracted for the shared end. Example: distance 400, C 150 gives
      // (int)(2.67 + 1.0) - 1 = 2.
      n = (int) ((distance / mInnerValues.mDistC) + DISTANCE_TOLERANCE) - 1;
      if (n == 1) {
        // A single point from the C test is checked again against the smaller diagonal spacing,
        // which can raise the count.
        n = (int) ((distance / mInnerValues.mDistCdiag) + DISTANCE_TOLERANCE) - 1;
      }
      // A single point must also cover both ends when placed at the side centre; if it cannot, two
      // points are used.
      if (n == 1 && !testOneOrthogonalAncoplus(pP1, pP2)) {
        n++;
      }
      if (n > 1) {
        // Randmass auf ganze 25er abgerundet
        double f = mInnerValues.mPointDistance / Math.sqrt(2);
        double rmTheor = mInnerValues.mDistCdiag - f;
        int rmEff = 25 * (int) (rmTheor / 25);
        // The span minus both edge distances is filled at spacing C; the two points at the edge
        // distances are added back next.
        n = (int) ((distance - 2 * (f + rmEff)) / mInnerValues.mDistC);
        n += 2;
      }
      if (n == 0) {
        return 0;
      }
      // A zero count returns early, so no points are created for a short corner span.
      return createGeometricNecessaryPoints(n, pP1, true, true, pLength, pEdgeLine1, pEdgeLine2);
    }
    // Fall 2
    if ((typeP1 & 4) != 0
        && (typeP2 & 4) != 0) {
      return 0;
    }
    // Fall 3
    n = (int) (distance / mInnerValues.mDistCBorder);
    if (n > 0) {
      // A table value of 0.0 means no entry, and the computed C is used in its place.
      double distC = ACalculation.getRandmass((int) mInnerValues.mDistC);
      if (distC == 0.0) {
        distC = mInnerValues.mDistC;
      }
      n = (int) (((distance - mInnerValues.mDistCBorder - mInnerValues.mDistCdiag) / distC) + 1.0)
          + 1;
    }

    // Type 132 at the far end turns off the last flag even when the first point is a corner.
    if ((typeP1 & 8) != 0
        && typeP2 == 132) {
      return createGeometricNecessaryPoints(n, pP1, false, false, pLength, pEdgeLine1,
          pEdgeLine2);
    } else if ((typeP1 & 8) != 0) {
      return createGeometricNecessaryPoints(n, pP1, false, true, pLength, pEdgeLine1, pEdgeLine2);
    } else {
      // Without a corner point at the start, the points are placed from the second point.
      return createGeometricNecessaryPoints(n, pP2, false, false, pLength, pEdgeLine1, pEdgeLine2);
    }
  }

  /**
   * Testet, ob zwei Ancoplus orthogonal durch einen mittigen Ancoplus gedeckt werden können
   *
   * @param pP1 Der erste Punkt
   * @param pP2 Der zweite Punkt
   * @return true, wenn sie gedeckt werden
   */
  private boolean testOneOrthogonalAncoplus(DistancePoint pP1, DistancePoint pP2) {
    Point2D.Float testPoint = new Point2D.Float();
    // Points on a vertical side give a test point at the side centre, one point distance outside,
    // with the sign of that side.
    if (pP1.x == pP2.x) {
      testPoint.x = mColumnWidth / 2.0f + mInnerValues.mPointDistance;
      if (pP1.x < 0) {
        testPoint.x *= -1.0f;
      }
      testPoint.y = (pP1.y + pP2.y) / 2.0f;
    } else {
      testPoint.x = (pP1.x + pP2.x) / 2.0f;
      testPoint.y = mColumnHeight / 2.0f + mInnerValues.mPointDistance;
      if (pP1.y < 0) {
        testPoint.y *= -1.0f;
      }
    }
    double distance = pP1.distance(testPoint);
    // A single point covers both only when it lies within C of the first point; by symmetry that
    // also holds for the second.
    if (distance <= mInnerValues.mDistC) {
      return true;
    } else {
      return false;
    }
  }


}
