/*
 * Lays out and checks the spacing of product points around one column section. mPointList holds a
 * ring of DistancePoint objects sorted by their angle relative to the point at index 0; init()
 * brackets it with a first and a last marker at 0 and 2π. A caller first runs an init overload,
 * which fixes column size, position and the inner and outer distance limits, then adds border,
 * opening, corner, static or circle points, and arrangeProduct places anchors along each face or
 * circle and draws a shape at every anchored product point. testAncoplusDistances walks
 * neighbouring pairs, compares their distances with the limits plus 1 %, and shows red dimension
 * lines or queues new product points. Coordinates are y-down, so key 0 faces east and key 90
 * south.
 */
package com.dradaren.anco2002.AGraphics;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.geom.ALine2D;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADatabase.AAncoPLUS;
import com.dradaren.anco2002.ADatabase.AAncoPLUSForte;
import com.dradaren.anco2002.ADatabase.I_AncoProduct;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import com.dradaren.ancoGraphics.AShapeDimensionLine;
import com.dradaren.ancoGraphics.geom.A_Line2D;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.RoundRectangle2D;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Owns the point ring and the two sets of distance limits for one column. Instances come from
 * create(). The inner DistancePoint class reads this manager's mInnerValues, mOuterValues,
 * mPosition, mPointList and mPointDiameter directly, so a point works with the manager that
 * created it.
 */
public class AAncoplusDistanceManager
    extends
      ADefaultGraphicElement {
  static final long serialVersionUID = 3467780085704920309L;

  /**
   * Base diameter of the debug dots. screenChanged divides it by the current scale so that the
   * dots keep their size on screen.
   */
  private static final int POINT_DIAMETER = 8;
  /**
   * Added to distance / C before truncation in calculateNumberOfAncoplus, so (int)(d / C + 1.0) -
   * 1 equals floor(d / C) for positive d.
   */
  private static final double DISTANCE_TOLERANCE = 1.0;
  /**
   * Inset from a column face used by arrangeOneSide when a single point beside an east or west
   * face is clamped back to ±(height/2 - 25).
   */
  private static final double MIN_CORNER_DISTANCE = 25.0;
  /**
   * Step by which arrangeOneSide moves an asymmetric anchor that would land exactly on the
   * coordinate of the previous or the next separator.
   */
  private static final double MIN_POINT_DISTANCE = 50.0;
  private static final double MATH_2PI = 6.283185307179586;

  /**
   * Chooses which limits and which coordinates a distance check uses: inner takes the points
   * themselves with mInnerValues, outer takes their linked counterparts (mParentPoint) with
   * mOuterValues.
   */
  public enum DistancePointLocation {
    inner, outer;
  }

  /**
   * Translucent red with alpha 50, used to fill mTestArea in debug drawing.
   */
  private static final Color TEST_AREA_COLOR = new Color(200, 10, 10, 50);

	/**
	 * Holds the distance limits for one location. A shallow clone is enough here because every
	 * member is a primitive.
	 */
	private static class DistanceValues implements Serializable, Cloneable {
		static final long serialVersionUID = 1;      // version of the serialisable file format, increase when changing members
							// here
		/** Distance between nearest points */
		private int mPointDistance = 0;                     // Abstand zu den Punkten (Produktmitte)
		/** Entenghebelarm */
		private int mHM = 0;								// HM der Position
		/** Distance of nearest points near AncoPLUS product */
		private double mDistC = 0;						// Abstand zwischen zwei AncoplusPunkten
		/** Distance of nearest points near to border */
		private double mDistCBorder = 0;					// Erlaubter Abstandbereich in C des Randes
		/** Distance of nearest points near to border and AncoPLUS product */
		private double mDistCdiag = 0;					// Diagonaler Abstand zweier AncoplusPunkte

		/**
		 * mDistCdiag = sqrt(C² - (p - p/√2)²), with p the point distance and C mDistC. For p 120
		 * and C 375, p - p/√2 ≈ 35.15, so the result is sqrt(140625 - 1235.5) ≈ 373.3. If C is
		 * smaller than p - p/√2, Math.sqrt returns NaN.
		 */
		private void calculateDistCdiag() {
			mDistCdiag = Math.sqrt((mDistC * mDistC) - Math.pow(mPointDistance - mPointDistance / Math.sqrt(2.0), 2));
		}

		@Override
		public Object clone() {
			try {
				// super.clone copies all five primitive fields. A failure is logged and yields
				// null.
				DistanceValues v = (DistanceValues) super.clone();
				// also clone other members here
				return v;
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
				ATrace.showErrorLog();
				return null;
			}
		}

	} // Ende DistanceValues

  /***************************************************************
   * members
   ***************************************************************/
  /**
   * Contains all distances position and values
   * <code>mPointList</code> holds the distance points of the distance lines.
   */
  private List<DistancePoint> mPointList = null;
  /**
   * Border points registered by name through addBorderPoint(String, DistancePoint). The values are
   * the same instances that sit in mPointList, so later moves show through getBorderPoint.
   */
  private Map<String, DistancePoint> mBorderPoints = null;
  /**
   * Temporary contains current distance values
   */
  private DistanceValues mInnerValues = new DistanceValues();
  /**
   * Outer limits, filled by setOuterValues. They are used when a check falls back to
   * DistancePointLocation.outer, and by updateOuterPoint to scale the counterpart points.
   */
  private DistanceValues mOuterValues = new DistanceValues();

  /**
   * Debug dot size after scaling. It starts at POINT_DIAMETER until screenChanged runs.
   */
  private transient int mPointDiameter = POINT_DIAMETER;
  /**
   * Temporary store for column form
   */
  private transient String mColumnForm = null;
  /**
   * Temporary store for column actual width
   */
  private transient int mColumnWidth = 0;				// Breite der Säule in Pixel
  /**
   * Temporary store for column actual height
   */
  private transient int mColumnHeight = 0;				// Höhe  der Säule in Pixel
  /**
   * Temporary store for column reduced width
   */
  private transient int mColumnWidthReduced = 0;		// reduzierte Breite der Säule in Pixel
  /**
   * Temporary store for column reduced heigt
   */
  private transient int mColumnHeightReduced = 0;		// reduzierte Höhe  der Säule in Pixel

  /**
   * Number of corner points accepted by the last createDiagonalPoints call, 0 to 4.
   * addStaticNecessaryPoints chooses its per-face counts from it.
   */
  private transient int mNumberOfDiagonalPoints = 0;
  /**
   * Current number of circle points for anco plus forte
   */
  private transient int mNumberOfCirclePoints = 0;
  /**
   * Target number of static points. addStaticNecessaryPoints keeps adding rounds of per-face
   * points until this many exist.
   */
  private transient int mNumberOfStaticPoints = 0;
  /**
   * Rotation recorded through setCurrentRotationAngle. rotateBorderPoints turns the border points
   * by the difference between a new angle and this one.
   */
  private transient int mEditorRotationAngle = 0;
  /**
   * Current element position
   */
  private transient APosition mPosition = null;							// Daten der Position
  /**
   * When true, drawElement paints the points and the helper shapes. The value is read from the
   * properties on construction and again on clone.
   */
  private transient boolean mDebug = false;
  /**
   * Last opening sector computed by createOpeningPoints, or a shape set through setTestArea. It is
   * only drawn in debug mode.
   */
  private transient Shape mTestArea;


  /**
   * The three eccentricity centres are set together by setEccentricityPoints and cleared by
   * init(). drawEccentricityStuff tests only mCentreEcc, so the other two must be set along with
   * it.
   */
  private transient Point2D.Float mCentreUTheor = null;
  private transient Point2D.Float mCentreURedGeom = null;
  private transient Point2D.Float mCentreEcc = null;
  /**
   * Line from the theoretical centre to the eccentric centre. It is allocated on first use
   * together with mLineEccRect.
   */
  private transient A_Line2D.Float mLineEcc = null;
  private transient A_Line2D.Float mLineEccRect = null;
  /**
   * Axis factors passed to Graphics2D.scale while the eccentricity lines are drawn. A value of 1
   * leaves that axis unchanged.
   */
  private transient int mEccTorqueX = 1;
  private transient int mEccTorqueY = 1;

  private int mCounter = 0;


  /**
   * Private constructor; create() is the factory. It sets the element key and the last layer,
   * starts empty point containers, and reads the debug switch from the global properties, which
   * must be an AProperties instance.
   */
  private AAncoplusDistanceManager() {
    super();
    setKey("distMan");
    setLayer(LAYER_LAST);
    mPointList = new Vector<>();
    mBorderPoints = new HashMap<>();
    AProperties properties = (AProperties) ALibGlobals.getProperties();
    mDebug = properties.isDebugDistanceManager();
  }

  /**
   * Only way to obtain a new manager from outside.
   */
  public static AAncoplusDistanceManager create() {
    return new AAncoplusDistanceManager();
  }

  /**
   * Paints only in debug mode. Each point is drawn green and its separate outer point magenta;
   * then the test area and the eccentricity marks follow. Null entries in the list are skipped.
   */
  public void drawElement(Graphics2D pG2D) {
    if (mDebug) {
      if (mPointList != null && !mPointList.isEmpty()) {
        int size = mPointList.size();
        for (int ii = 0; ii < size; ii++) {
          DistancePoint point = mPointList.get(ii);
          if (point != null) {
            pG2D.setColor(Color.green);
            point.drawPoint(pG2D);
            // A point whose mParentPoint is the point itself has no separate outer point, so
            // nothing extra is drawn for it.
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

  /**
   * Draws the theoretical centre black and the reduced geometric centre grey. Under the torque
   * scaling it then draws both helper lines and the eccentric centre in red.
   */
  private void drawEccentricityStuff(Graphics2D pG2D) {
    if (mCentreEcc != null) {
      pG2D.setColor(Color.black);
      pG2D.fillOval((int) (mCentreUTheor.x - mPointDiameter / 2),
          (int) (mCentreUTheor.y - mPointDiameter / 2), mPointDiameter, mPointDiameter);
      pG2D.setColor(Color.gray);
      pG2D.fillOval((int) (mCentreURedGeom.x - mPointDiameter / 2),
          (int) (mCentreURedGeom.y - mPointDiameter / 2), mPointDiameter, mPointDiameter);
      // A second scale call at the end multiplies by the same factors again. With factors of 1 or
      // -1 this restores the transform, because (-1)·(-1) = 1.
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

  /**
   * Stores the three centres and rebuilds both helper lines. All three arguments must be non-null
   * because their coordinates are read directly.
   */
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
    // The point that getIntersOfRectangular returns for mCentreURedGeom becomes the start of the
    // second line, which ends at mCentreURedGeom.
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

  /**
   * Sets the axis factors used by drawEccentricityStuff; -1 mirrors that axis and 1 keeps it.
   */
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

  /**
   * Keeps the debug dots at a constant screen size: 8 / scale is truncated to int. Scale 2 gives
   * 4, scale 0.5 gives 16, and any scale above 8 gives 0.
   */
  public void screenChanged(Graphics2D pG2D) {
    double scale = getScale();
    mPointDiameter = (int) (POINT_DIAMETER / scale);
  }

  /**
   * Paper output uses the same rule as the screen.
   */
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
    // Chooses the spread factor from the global product: 2.0 only if it is an AAncoPLUSForte
    // instance whose type string isAncoPLUSForte accepts, otherwise 1.5. The distance factor is
    // fixed at 1.0 and HM comes from the position.
    I_AncoProduct ancoPLUS = AGlobals.getAncoProduct();
    String typ = ancoPLUS.getTyp();
    double spreadFactor = 1.5;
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
    // Takes HM from the position and delegates to the full round-column overload.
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
    // A round column uses its diameter for both width and height. The reduced sizes are not set
    // here.
    mColumnWidth = pColumnDiameter;
    mColumnHeight = pColumnDiameter;
    // mPosition and mInnerValues.mHM must be set before setDistanceParameter runs, because it
    // reads mPosition.getDecke() and derives every limit from mHM.
    mPosition = pPosition;
    if (mInnerValues == null) {
      mInnerValues = new DistanceValues();
    }
    mInnerValues.mHM = pHM;
    setDistanceParameter(pPointDistance, pDistanceFactor, pSpreadFactor);
    mColumnForm = "FORM_RUND";
    // Rebuilds the ring with the new size. This overload does not call setOuterValues.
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
    // Same product rule as the round overload: 2.0 only for an accepted AAncoPLUSForte type,
    // otherwise 1.5.
    double spreadFactor = 1.5;
    I_AncoProduct ancoPLUS = AGlobals.getAncoProduct();
    if (ancoPLUS instanceof AAncoPLUSForte) {
      String typ = ancoPLUS.getTyp();
      if (AAncoPLUS.isAncoPLUSForte(typ)) {
        spreadFactor = 2.0;
      }
    }

    // Uses distance factor 1.0 and the position's HM.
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
    // The geometry and the position are stored first, because setDistanceParameter and init() both
    // read them.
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
    // The outer limits use the raw point distance, pDistanceFactor as factor and HM 999999. With
    // factor 1.0 this gives an outer mDistC of 999999 and an outer mDistCBorder of 1499998.5.
    setOuterValues(pPointDistance, pDistanceFactor, 999999);
    // init() seeds the first and last markers at width/2 plus the inner point distance on the x
    // axis.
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
      // For example, HM 250 gives a point distance of 200; pPointDistance and pDistanceFactor are
      // not used in this case.
      mInnerValues.mPointDistance = (int) (0.8 * mInnerValues.mHM);
    } else {
      // Otherwise the point distance is factor × distance, truncated, e.g. 1.0 × 120 = 120.
      mInnerValues.mPointDistance = (int) (pDistanceFactor * pPointDistance);
    }
    // C scales with HM, so spread 1.5 and HM 250 give 375. The border limit is fixed at 0.9·HM,
    // here 225.
    mInnerValues.mDistC = pSpreadFactor * mInnerValues.mHM;
    mInnerValues.mDistCBorder = 0.9 * mInnerValues.mHM;
    // mDistCdiag depends on both values just set, so it has to be computed last.
    mInnerValues.calculateDistCdiag();
    // Console trace of the inputs and the derived inner values.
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
    // Changes only C and its diagonal; the point distance and the border limit stay as they are.
    mInnerValues.mDistC = pSpreadFactor * mInnerValues.mHM;
    mInnerValues.calculateDistCdiag();
  }

  public void init() {
    // Rebuilds the ring from scratch. Counters and eccentricity marks are reset, and every old
    // point and its counterpart are released through delete(), which also takes their dimension
    // lines out of the position's draw list.
    mNumberOfDiagonalPoints = 0;
    mNumberOfStaticPoints = 0;
    mCentreUTheor = null;
    mCentreURedGeom = null;
    mCentreEcc = null;
    if (mPointList == null) {
      mPointList = new Vector<>();
    } else {
      for (DistancePoint point : mPointList) {
        if (point != null) {
          if (point.mParentPoint != null) {
            // Counterparts are not added to mPointList by this code, so they are released through
            // their inner point.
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
    // The first marker gets relative angle 0 because of its TYPE_FIRST_POINT bit.
    DistancePoint fz = createDistancePoint(DistancePoint.TYPE_FIRST_POINT);
    // Both markers sit on the positive x axis, one point distance outside the east face. Width 400
    // and point distance 120 give x 320.
    fz.x = mColumnWidth / 2.0f + mInnerValues.mPointDistance;
    fz.y = 0;
    addPoint(fz);
    // The last marker lies on the same spot, but addPoint turns its atan2 angle 0 into 2π because
    // of TYPE_LAST_POINT. It therefore sorts at the end, and the pair spans a full turn.
    fz = createDistancePoint(DistancePoint.TYPE_LAST_POINT);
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
    // Prints only points that have an anchor and the TYPE_ANCOPLUS_POINT bit, with both angles
    // converted to degrees.
    System.out.println("AAncoplusDistanceManager.tracePoint()------------------------------------");
    for (int ii = 0; ii < mPointList.size(); ii++) {
      DistancePoint point = mPointList.get(ii);
      if (point.getAnchorPoint() != null && (point.getType() & DistancePoint.TYPE_ANCOPLUS_POINT) != 0) {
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
    // With no length and no edge lines, the ray test in addDiagonalPoint is skipped.
    return createDiagonalPoints(0, null, null);
  }

  /**
   * Tries one point beyond each corner in the order 315, 45, 135, 225 (north-east, south-east,
   * south-west, north-west in this y-down plane) and counts the accepted ones in
   * mNumberOfDiagonalPoints. The list is sorted first so that index 0 and the last index hold the
   * points whose angles bound the allowed range.
   */
  public int createDiagonalPoints(int pLength, Line2D pEdgeLine1, Line2D pEdgeLine2) {
    Collections.sort(mPointList);
    DistancePoint firstPoint = mPointList.get(0);
    DistancePoint lastPoint = mPointList.get(mPointList.size() - 1);
    if (firstPoint == null || lastPoint == null) {
      Exception ex = new Exception("first and/or last point not defined");
      ex.printStackTrace();
      ATrace.showErrorLog();

    }
    // Corner angles are measured from the first point's absolute angle and must stay below the
    // last point's relative angle. With the init() markers these are 0 and 2π, so only border gaps
    // can reject a corner.
    double firstAbsolutAngle = firstPoint.getAbsoluteAngle();
    double lastRelativAngle = lastPoint.getRelativeAngle();
    mNumberOfDiagonalPoints = 0;
    // Corner coordinates are (±width/2, ±height/2), with y growing southwards.
    float x = mColumnWidth / 2.0f, y = mColumnHeight / 2.0f;
    // Punkt 1
    int length = pLength;
    // Corner 315 uses (x, -y), the north-east corner.
    DistancePoint point = addDiagonalPoint(315, DistancePoint.TYPE_ANCOPLUS_POINT, x, -y,
        firstAbsolutAngle, lastRelativAngle, length, pEdgeLine1, pEdgeLine2);
    if (point != null) {
      mNumberOfDiagonalPoints++;
    }
    //    Punkt2
    point = addDiagonalPoint(45, DistancePoint.TYPE_ANCOPLUS_POINT, x, y, firstAbsolutAngle,
        lastRelativAngle, length, pEdgeLine1, pEdgeLine2);
    if (point != null) {
      mNumberOfDiagonalPoints++;
    }
    //    Punkt3
    point = addDiagonalPoint(135, DistancePoint.TYPE_ANCOPLUS_POINT, -x, y, firstAbsolutAngle,
        lastRelativAngle, length, pEdgeLine1, pEdgeLine2);
    if (point != null) {
      mNumberOfDiagonalPoints++;
    }
    //    Punkt4
    point = addDiagonalPoint(225, DistancePoint.TYPE_ANCOPLUS_POINT, -x, -y, firstAbsolutAngle,
        lastRelativAngle, length, pEdgeLine1, pEdgeLine2);
    if (point != null) {
      mNumberOfDiagonalPoints++;
    }

    return (mNumberOfDiagonalPoints);
  }

  public int addGeometricNecessaryPoints() {
    // No ray length and no edge lines, so no edge can veto a computed point.
    return addGeometricNecessaryPoints(0, null, null);
  }

  public int addGeometricNecessaryPoints(int pLength, Line2D pEdgeLine) {
    // Variant with a single edge line.
    return addGeometricNecessaryPoints(pLength, pEdgeLine, null);
  }

  /**
   * Walks the sorted ring pairwise. For each gap between neighbouring real points,
   * calculateNumberOfAncoplus works out how many product points are needed, and that call also
   * creates them. Returns the total number created.
   */
  public int addGeometricNecessaryPoints(int pLength, Line2D pEdgeLine1, Line2D pEdgeLine2) {
    Collections.sort(mPointList);
    DistancePoint tmp;
    int numberOfAncoplus = 0;
    DistancePoint first = null, previous = null, next = null;
    // The size is read once, so points appended during the loop land behind it and are not
    // visited.
    int listSize = mPointList.size();
    for (int ii = 0; ii < listSize; ii++) {
      next = mPointList.get(ii);
      // The first marker only brackets the ring and takes no part in the pairing.
      if (next.getType() == DistancePoint.TYPE_FIRST_POINT) {
        continue;
      } else if (next.getType() == DistancePoint.TYPE_LAST_POINT) {
        // At the last marker, first and previous are swapped. The final call after the loop
        // therefore measures the closing gap from the last real point back to the first one.
        tmp = first;
        first = previous;
        previous = tmp;
      } else if (first == null) {
        // The first real point starts the walk.
        first = previous = next;
      } else {
        numberOfAncoplus +=
            calculateNumberOfAncoplus(previous, next, pLength, pEdgeLine1, pEdgeLine2);
        previous = next;
      }
    }
    // Closing gap of the ring. Without a last marker, the arguments are simply the first and the
    // last real point.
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
    // The straight-line distance between the two neighbours decides the count.
    double distance = pP1.distance(pP2);
    int typeP1 = pP1.getType();
    int typeP2 = pP2.getType();
    int n;
    // Fall 1
    if ((typeP1 & 8) != 0
        && (typeP2 & 8) != 0) {
      // Case 1: both neighbours carry bit 8, which is TYPE_ANCOPLUS_POINT. For d 800 and C 375,
      // (int)(2.13 + 1.0) - 1 gives 2.
      n = (int) ((distance / mInnerValues.mDistC) + DISTANCE_TOLERANCE) - 1;
      if (n == 1) {
        // A count of one is recomputed against the diagonal limit.
        n = (int) ((distance / mInnerValues.mDistCdiag) + DISTANCE_TOLERANCE) - 1;
      }
      // If one point in the middle of the face cannot reach the first neighbour within C, two
      // points are used instead.
      if (n == 1 && !testOneOrthogonalAncoplus(pP1, pP2)) {
        n++;
      }
      // For two or more points the count is rebuilt from the rounded edge offset. With p 120 and
      // diag 373.3: f = 84.85 and rmEff = 275. For d 800 this leaves 800 - 2·359.85 = 80.3, which
      // is less than C 375, so n = 0 + 2 = 2.
      if (n > 1) {
        // Randmass auf ganze 25er abgerundet
        double f = mInnerValues.mPointDistance / Math.sqrt(2);
        double rmTheor = mInnerValues.mDistCdiag - f;
        int rmEff = 25 * (int) (rmTheor / 25);
        n = (int) ((distance - 2 * (f + rmEff)) / mInnerValues.mDistC);
        n += 2;
      }
      // A count of zero creates nothing.
      if (n == 0) {
        return 0;
      }
      // The points are created from the first neighbour, with the other end flagged as a product
      // point and the face that follows pP1 chosen.
      return createGeometricNecessaryPoints(n, pP1, true, true, pLength, pEdgeLine1, pEdgeLine2);
    }
    // Fall 2
    if ((typeP1 & 4) != 0
        && (typeP2 & 4) != 0) {
      // Case 2: between two points with the border bit 4, nothing is added.
      return 0;
    }
    // Fall 3
    n = (int) (distance / mInnerValues.mDistCBorder);
    // Case 3: mixed neighbours. Below one border limit, n stays 0. Otherwise n counts C-steps
    // after one border limit and one diagonal limit, plus 2. For d 700, border 225, diag 373.3 and
    // step 375, (int)(0.27 + 1.0) + 1 gives 2.
    if (n > 0) {
      // The step is C passed through getRandmass; a result of 0 falls back to C itself.
      double distC = ACalculation.getRandmass((int) mInnerValues.mDistC);
      if (distC == 0.0) {
        distC = mInnerValues.mDistC;
      }
      n = (int) (((distance - mInnerValues.mDistCBorder - mInnerValues.mDistCdiag) / distC) + 1.0)
          + 1;
    }

    // 132 is TYPE_BORDER_END_POINT (128 | 4). A product point followed by a border end creates
    // points from the product point on the face before it. A product point followed by anything
    // else uses the face after it. In all other cases creation starts from the second point, on
    // the face before it.
    if ((typeP1 & 8) != 0
        && typeP2 == 132) {
      return createGeometricNecessaryPoints(n, pP1, false, false, pLength, pEdgeLine1,
          pEdgeLine2);
    } else if ((typeP1 & 8) != 0) {
      return createGeometricNecessaryPoints(n, pP1, false, true, pLength, pEdgeLine1, pEdgeLine2);
    } else {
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
    // Builds one candidate on the outer line of the face the two points share. Equal x means an
    // east or west face, with the candidate at x ±(width/2 + p) and the mean y. Otherwise it is a
    // north or south face at y ±(height/2 + p) with the mean x. The sign follows the first point.
    // For a square of 400 with p 120, the corner point (284.85, 284.85) and the candidate (320, 0)
    // are 287 apart, within C 375, so the result is true.
    Point2D.Float testPoint = new Point2D.Float();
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
    if (distance <= mInnerValues.mDistC) {
      return true;
    } else {
      return false;
    }
  }


	
	/**
	 * Turns a count for one gap into points on a face. pP fixes the face: pUsePreviousPoint picks
	 * the face after pP in angle order, otherwise the face before it. New points get pP's absolute
	 * angle plus or minus one degree, so after sorting they lie next to pP on that side unless
	 * another point is closer.
	 */
	private int createGeometricNecessaryPoints(
		int pNumber,
		DistancePoint pP,
		boolean pOtherIsAncoplus,
		boolean pUsePreviousPoint,
		int pLength,
		Line2D pEdgeLine1,
		Line2D pEdgeLine2) {
		// Without a start point, nothing is created.
		if (pP == null)
			return 0;

		double x = 0d, y = 0d;

		double absolutAngle = pP.getAbsoluteAngle();
		double oneDegrees = Math.toRadians(1);

		int key = pP.getKey();
		// A circle point maps its key to the neighbouring orthogonal key of its quadrant, e.g. key
		// 300 gives 0 looking forward and 270 looking back. The count is then used as it is,
		// without the parity or edge checks.
		if (pP.getType() == DistancePoint.TYPE_ANCOPLUS_CIRCLE_POINT) {
			if (key > 270) {
				if (pUsePreviousPoint) {
					key = 0;
					absolutAngle += oneDegrees;
				} else {
					key = 270;
					absolutAngle -= oneDegrees;
				}
			} else
				if (key > 180) {
					if (pUsePreviousPoint) {
						key = 270;
						absolutAngle += oneDegrees;
					} else {
						key = 180;
						absolutAngle -= oneDegrees;
					}
				} else
					if (key > 90) {
						if (pUsePreviousPoint) {
							key = 180;
							absolutAngle += oneDegrees;
						} else {
							key = 90;
							absolutAngle -= oneDegrees;
						}
					} else { 
						if (pUsePreviousPoint) {
							key = 90;
							absolutAngle += oneDegrees;
						} else {
							key = 0;
							absolutAngle -= oneDegrees;
						}
					}
			return createOrthogonalPoints(pNumber, key, absolutAngle);
		}

		// A corner key sets that corner as the start of the virtual ray and chooses the face: 45
		// leads to 90 or 0, 135 to 180 or 90, 225 to 270 or 180, and 315 to 0 or 270. Any other
		// key leaves x and y at 0 and keeps its own key.
		switch (pP.getKey()) {
			case 45 :
				x = mColumnWidth / 2d;
				y = mColumnHeight / 2d;
				if (pUsePreviousPoint) {
					key = 90;
					absolutAngle += oneDegrees;
				} else { 
					key = 0;
					absolutAngle -= oneDegrees;
				} break;
			case 135 :
				x = -mColumnWidth / 2d;
				y = mColumnHeight / 2d;
				if (pUsePreviousPoint) {
					key = 180;
					absolutAngle += oneDegrees;
				} else { 
					key = 90;
					absolutAngle -= oneDegrees;
				}
				break;
			case 225 :
				x = -mColumnWidth / 2d;
				y = -mColumnHeight / 2d;
				if (pUsePreviousPoint) {
					key = 270;
					absolutAngle += oneDegrees;
				} else {
					key = 180;
					absolutAngle -= oneDegrees;
				} break;
			case 315 :
				x = mColumnWidth / 2d;
				y = -mColumnHeight / 2d;
				if (pUsePreviousPoint) {
					key = 0;
					absolutAngle += oneDegrees;
				} else {
					key = 270;
					absolutAngle -= oneDegrees;
				} break;
		}

		// The parity and edge checks can raise the count by one or veto it entirely.
		pNumber = calculateEffectiveNumberOfAncoplus(pNumber, key, x, y, pOtherIsAncoplus, pLength, pEdgeLine1, pEdgeLine2);
		if (pNumber == 0) return 0;

		return createOrthogonalPoints(pNumber, key, absolutAngle);

	}
	
	
	/**
	 * Adjusts the count for one face. The virtual segment starts at (pX, pY) and runs pLength
	 * along the face direction. For keys other than 0, 90, 180 and 270 it runs to the origin,
	 * because x2 and y2 stay 0.
	 */
	private int calculateEffectiveNumberOfAncoplus(
		int pNumber,
		int pKey,
		double pX, double pY,
		boolean pOtherIsAncoplus, int pLength,
		Line2D pEdgeLine1, Line2D pEdgeLine2) {
		Line2D.Double virtualAncoplus = new Line2D.Double(pX, pY, 0d, 0d);
		switch (pKey) { 
			case 0 :
				virtualAncoplus.x2 = virtualAncoplus.x1 + pLength;
				virtualAncoplus.y2 = virtualAncoplus.y1;
				// On an east face with a product point at the other end, an odd count becomes even
				// when the column height exceeds its reduced height, e.g. 3 becomes 4. The west
				// face follows the same rule with the height, and the south and north faces with
				// the width.
				if (pOtherIsAncoplus && mColumnHeight > mColumnHeightReduced && pNumber % 2 == 1)
					pNumber++;
				break;
			case 90:
				virtualAncoplus.x2 = virtualAncoplus.x1;
				virtualAncoplus.y2 = virtualAncoplus.y1 + pLength;
				if (pOtherIsAncoplus && mColumnWidth > mColumnWidthReduced && pNumber % 2 == 1)
					pNumber++;
				break;
			case 180 :
				virtualAncoplus.x2 = virtualAncoplus.x1 - pLength;
				virtualAncoplus.y2 = virtualAncoplus.y1;
				if (pOtherIsAncoplus && mColumnHeight > mColumnHeightReduced && pNumber % 2 == 1)
					pNumber++;
				break;
			case 270 :
				virtualAncoplus.x2 = virtualAncoplus.x1;
				virtualAncoplus.y2 = virtualAncoplus.y1 - pLength;
				if (pOtherIsAncoplus && mColumnWidth > mColumnWidthReduced && pNumber % 2 == 1)
					pNumber++;
		} 
		// no points where the virtual ancoplus would cross an edge
		if (pEdgeLine1 != null && pEdgeLine1.intersectsLine(virtualAncoplus)) {
			return 0;
		}
		if (pEdgeLine2 != null && pEdgeLine2.intersectsLine(virtualAncoplus)) {
			return 0;
		}

		return pNumber;
	}

	/**
	 * Uses the key itself as the absolute angle, so key 90 gives π/2.
	 */
	private int createOrthogonalPoints(int pNumberOfPoints, int pKey) {
		return createOrthogonalPoints(pNumberOfPoints, pKey, Math.toRadians(pKey));
	}

	/**
	 * Appends pNumberOfPoints points with the same key and angle, unsorted, and returns how many
	 * the list accepted. Their coordinates stay (0, 0) until a later arrangement places them.
	 */
	private int createOrthogonalPoints(int pNumberOfPoints, int pKey, double pAbsoluteAngle) {
		int n = 0;
		for (int ii = 0; ii < pNumberOfPoints; ii++) {
			if (addPoint(pKey, DistancePoint.TYPE_ANCOPLUS_POINT, pAbsoluteAngle) != null)
				n++;
		}
		return n;
	}
	
	public void addStaticNecessaryPoint() {
		// Counts one more static point for addStaticNecessaryPoints.
		mNumberOfStaticPoints++;
	}
	
	public void setStaticNecessaryPoint(int pNumberOfPoints) {
		mNumberOfStaticPoints = pNumberOfPoints;
	}
	
	/**
	 * Number of circle points used by addCirclePoints and by insertInRoundColumn.
	 */
	public void setCirclePoints(int pNumberOfPoints) {
		mNumberOfCirclePoints = pNumberOfPoints;
	}
	
	/**
	 * Spreads mNumberOfStaticPoints over the four faces. The per-face counts come from the corner
	 * count and from whether a side differs from its reduced value (1 if equal, otherwise 2).
	 * Border start and end points can shift the south, north or west angle by one degree. Rounds
	 * of faces are added until the target is reached, and any remainder goes south and east.
	 */
	public int addStaticNecessaryPoints() {
		// Nothing is done without a positive target.
		if (mNumberOfStaticPoints <= 0) return 0;

		int nEeast = 0;
		int nSouth = 0;
		int nWest = 0;
		int nNorth = 0;
		// NaN means the face key is used as the angle; a number replaces that absolute angle.
		double angleSouth = Double.NaN;
		double angleWest = Double.NaN;
		double angleNorth = Double.NaN;
			
		// With all four corners present, every face gets 1 or 2 points.
		if (mNumberOfDiagonalPoints == 4) {
			if (mColumnWidth == mColumnWidthReduced) {
				nSouth = 1;
				nNorth = 1;
			} else {
				nSouth = 2;
				nNorth = 2;
			}
			if (mColumnHeight == mColumnHeightReduced) {
				nEeast = 1;
				nWest = 1;
			} else {
				nEeast = 2;
				nWest = 2;
			}
		} else if (mNumberOfDiagonalPoints == 2) {
			// Two corners at a wall: there is no west face. The south angle sits one degree before
			// a border start below 90°, and the north angle one degree after a border end above
			// 270°.
			if (mPosition.getLage().equals("LAGE_WAND")) {
				for (DistancePoint pt : mPointList) {
					if (pt.getType() == DistancePoint.TYPE_BORDER_START_POINT) {
						if (pt.getAbsoluteAngle() < Math.PI / 2) {
							angleSouth = pt.getAbsoluteAngle() - Math.toRadians(1);
						}
					} else if (pt.getType() == DistancePoint.TYPE_BORDER_END_POINT) {
						if (pt.getAbsoluteAngle() > 3d * Math.PI / 2d) {
							angleNorth = pt.getAbsoluteAngle() + Math.toRadians(1); 
						}
					}
				}
				if (mColumnWidth == mColumnWidthReduced) {
					nSouth = 1;
					nNorth = 1;
				} else {
					nSouth = 2;
					nNorth = 2;
				}
				if (mColumnHeight == mColumnHeightReduced) {
					nEeast = 1;
				} else {
					nEeast = 2;
				}
			} else if (mPosition.getLage().equals("LAGE_RAND")) {
				// Two corners at an edge: there is no north face. A border start below 180° moves
				// the west angle back by one degree. Only the first border start in the list is
				// examined.
				for (DistancePoint pt : mPointList) {
					if (pt.getType() == DistancePoint.TYPE_BORDER_START_POINT) {
						if (pt.getAbsoluteAngle() < Math.PI) {
							angleWest = pt.getAbsoluteAngle() - Math.toRadians(1);
						}
						break;
					}
				}
				if (mColumnWidth == mColumnWidthReduced) {
					nSouth = 1;
				} else {
					nSouth = 2;
				}
				if (mColumnHeight == mColumnHeightReduced) {
					nEeast = 1;
					nWest = 1;
				} else {
					nEeast = 2;
					nWest = 2;
				}
			}
		} else if (mNumberOfDiagonalPoints == 1) {
			// One corner: only the south and east faces get points, and the south angle follows
			// the first border start below 90°.
			for (DistancePoint pt : mPointList) {
				if (pt.getType() == DistancePoint.TYPE_BORDER_START_POINT) {
					if (pt.getAbsoluteAngle() < Math.PI / 2) {
						angleSouth = pt.getAbsoluteAngle() - Math.toRadians(1);
					}
					break;
				}
			}
			// At "LAGE_ESECK" both faces get one point. At "LAGE_ECK" a face gets 2 only when its
			// side is reduced and ACalculation.isETA() is false.
			if (mPosition.getLage().equals("LAGE_ESECK")) {
					nSouth = 1;
					nEeast = 1;
			} else if (mPosition.getLage().equals("LAGE_ECK")) {
				if (mColumnWidth == mColumnWidthReduced) {
					nSouth = 1;
				} else if (ACalculation.isETA()) {
					nSouth = 1;
				} else {
					nSouth = 2;
				}
				if (mColumnHeight == mColumnHeightReduced) {
					nEeast = 1;
				} else if (ACalculation.isETA()){
					nEeast = 1;
				} else {
					nEeast = 2;
				}
			}
		} else if (mPosition.getForm().equals("FORM_OVAL")) {
				// An oval without corner points splits the static points evenly between its two
				// long faces, e.g. 4 on a tall oval give 2 east and 2 west. An odd target leaves
				// one point for the remainder step.
				if (mColumnHeight > mColumnWidth) {
					nEeast = mNumberOfStaticPoints / 2;
					nWest = nEeast;
				} else {
					nSouth = mNumberOfStaticPoints / 2;
					nNorth = nSouth;
				}	
		} else {
			// For any other corner count, the presence of the 225 and 315 corners decides which
			// faces get points. With no corners, every count stays 0.
			Collections.sort(mPointList);
			for (DistancePoint point : mPointList) {
				switch (point.getKey()) {
					case 225:
						if (mNumberOfDiagonalPoints > 2) {
							if (mColumnHeight == mColumnHeightReduced)
								nWest = 1;
							else
								nWest = 2;
						}
						if (mNumberOfDiagonalPoints > 1) {
							if (mColumnWidth == mColumnWidthReduced)
								nSouth = 1;
							else
								nSouth = 2;
						}
						break;
					case 315:
						if (mNumberOfDiagonalPoints > 2) {
							if (mColumnHeight == mColumnHeightReduced)
								nEeast = 1;
							else
								nEeast = 2;
						}
						if (mNumberOfDiagonalPoints > 1) {
							if (mColumnWidth == mColumnWidthReduced)
								nSouth = 1;
							else
								nSouth = 2;
						}
				}
			}
		}


		// Each round adds the same per-face counts again. South and north come first when south
		// has at least as many points as west; otherwise west and east come first.
		int op = 0;
		while (true) {
			if (nSouth >= nWest) {
				if (!Double.isNaN(angleSouth))
					op += createOrthogonalPoints(nSouth, 90, angleSouth);
				else
					op += createOrthogonalPoints(nSouth, 90);
				if (!Double.isNaN(angleNorth))
					op += createOrthogonalPoints(nNorth, 270, angleNorth);
				else
					op += createOrthogonalPoints(nNorth, 270);
				// The loop leaves after each half round once the target is met.
				if (op >= mNumberOfStaticPoints) break;
				op += createOrthogonalPoints(nEeast, 0);
				if (!Double.isNaN(angleWest))
					op += createOrthogonalPoints(nWest, 180, angleWest);
				else
					op += createOrthogonalPoints(nWest, 180);
				if (op >= mNumberOfStaticPoints) break;
			} else {
				if (!Double.isNaN(angleWest))
					op += createOrthogonalPoints(nWest, 180, angleWest);
				else
					op += createOrthogonalPoints(nWest, 180);
				// Two east points are made from the 45 and 315 corner points, one on the face
				// before the 45 corner and one on the face after the 315 corner.
				if (nEeast == 2) {
					op += createGeometricNecessaryPoints(1, searchPoint(45), false, false, 0, null, null);
					op += createGeometricNecessaryPoints(1, searchPoint(315), false, true, 0, null, null);
				} else
					op += createOrthogonalPoints(nEeast, 0);
				if (op >= mNumberOfStaticPoints) break;
				if (!Double.isNaN(angleSouth))
					op += createOrthogonalPoints(nSouth, 90, angleSouth);
				else
					op += createOrthogonalPoints(nSouth, 90);
				if (!Double.isNaN(angleNorth))
					op += createOrthogonalPoints(nNorth, 270, angleNorth);
				else
					op += createOrthogonalPoints(nNorth, 270);
				if (op >= mNumberOfStaticPoints) break;
			}
			// op is still 0 only if every count is 0, and in that case further rounds could not
			// add anything either.
			if (op == 0) break;
		}
		// distribute the missing points south and east
		if (op < mNumberOfStaticPoints) {
			System.out.println("Reinforcement..AAncoplusDistanceMabager.addStaticNecessaryPoints(5) op=" + op + " staticPoints=" + mNumberOfStaticPoints);
			// For example, 3 missing points give 1 south and 2 east.
			int n = mNumberOfStaticPoints - op;
			nSouth = n / 2;
			nEeast = n - nSouth;
			op += createOrthogonalPoints(nSouth, 90);
			op += createOrthogonalPoints(nEeast, 0);
			// Trace entry at level 3 for the points added in the remainder step.
			ATrace.write(3, "Distance Manager ", (nSouth + nEeast) + " points added after test");
		}

		return op;
	}
	

	/**
	 * Inner point distance after the factor or the ETA rule.
	 */
	public int getPointDistance() {
		return mInnerValues.mPointDistance;
	}
	
	/**
	 * Border limit truncated to int, e.g. 225.0 gives 225.
	 */
	public int getPointDistanceBorder() {
		return (int) mInnerValues.mDistCBorder;
	}

	/**
	 * Factory for points bound to this manager. DistancePoint is an inner class and needs this
	 * instance.
	 */
	public DistancePoint createDistancePoint(int pType) {
		return new DistancePoint(pType);
	}
	
	/**
	 * Returns the first point with that key, or null; a linear search.
	 */
	public DistancePoint getPoint(int pKey) {
		for (DistancePoint point : mPointList) {
			if (point.getKey() == pKey) return point;
		}
		return null;
	}


	/**
	 * Keeps the point's own key and type. Its angles are derived from its coordinates.
	 */
	public void addPoint(DistancePoint pPoint) {
		addPoint(pPoint, pPoint.getKey(), pPoint.getType());
	}


	/**
	 * Registers an unnamed border point with key KEY_NO_ANCOPLUS. The border bit is ORed into its
	 * type.
	 */
	public void addBorderPoint(DistancePoint pPoint) {
		System.out.println("AAncoplusDistanceManager.addBorderPoint(begin) point=" + pPoint);
		this.addPoint(pPoint, DistancePoint.KEY_NO_ANCOPLUS, DistancePoint.TYPE_BORDER_POINT);
	}
	
	/**
	 * Also stores the point under pName for getBorderPoint. An existing entry with the same name
	 * is replaced.
	 */
	public void addBorderPoint(String pName, DistancePoint pPoint) {
		System.out.println("AAncoplusDistanceManager.addBorderPoint(begin) name=" + pName + " pointInnen=" + pPoint + " pointOuther" + pPoint.mParentPoint);
		this.addPoint(pPoint, DistancePoint.KEY_NO_ANCOPLUS, DistancePoint.TYPE_BORDER_POINT);
		mBorderPoints.put(pName, pPoint);
	}

	/**
	 * Returns null when no border point has that name.
	 */
	public DistancePoint getBorderPoint(String pName) {
		return mBorderPoints.get(pName);
	}


	/**
	 * Adds two border points where the band one point distance outside the column meets an
	 * opening, then re-checks distances. It does nothing without a position or when points for
	 * this opening already exist, so each opening is handled once.
	 */
	public void createOpeningPoints(Area pOpeningArea, I_GraphicElement pOpening) {
        if (mPosition == null) return;

		if (searchProductShape(pOpening)) return;

		DistancePoint p1 = new DistancePoint(DistancePoint.TYPE_BORDER_POINT);
		DistancePoint p2 = new DistancePoint(DistancePoint.TYPE_BORDER_POINT);
		p1.setProductShape(pOpening);
		p2.setProductShape(pOpening);


		Shape uShape = null;

		// The band extends one point distance beyond each face, so both sizes grow by diam = 2p.
		// Width 400 and p 120 give a box from -320 to 320 with corner arcs of 240.
		int diam = 2 * mInnerValues.mPointDistance;

		// Rectangles and ovals use a rounded rectangle; round columns use an ellipse.
		if (mColumnForm.equals("FORM_RECHTECK"))
			uShape = new RoundRectangle2D.Double(-(mColumnWidth + diam)/2, -(mColumnHeight + diam)/ 2, mColumnWidth + diam, mColumnHeight + diam, diam, diam);
		else if (mColumnForm.equals("FORM_RUND"))
			uShape = new Ellipse2D.Double(-(mColumnWidth + diam)/2, -(mColumnHeight + diam)/ 2, mColumnWidth + diam, mColumnHeight + diam);
		else if (mColumnForm.equals("FORM_OVAL")) {
			if (mColumnWidth >= mColumnHeight)
				uShape = new RoundRectangle2D.Double(-(mColumnWidth + diam)/2, -(mColumnHeight + diam)/ 2, mColumnWidth + diam, mColumnHeight + diam, diam, diam);
			else
				uShape = new RoundRectangle2D.Double(-(mColumnWidth + diam)/2, -(mColumnHeight + diam)/ 2, mColumnWidth + diam, mColumnHeight + diam, diam, diam);
		}

		Area sector = new Area(uShape);

		// Only the part of the band inside the opening remains. It is kept in mTestArea for debug
		// drawing.
		sector.intersect(pOpeningArea);
		mTestArea = sector;

		// take the first two distinct outline points of the sector
		float[] coords = new float[6];
		// Vertices are rounded to whole units. Only move and line segments count, and curve
		// segments are skipped. (0, 0) also serves as the "unset" marker of p1, so a vertex
		// exactly at the origin is ignored. p1 takes the first vertex, and p2 ends up as the last
		// vertex that differs from p1.
		PathIterator it = sector.getPathIterator(null);
		while (!it.isDone()) {
			int type = it.currentSegment(coords);
			float x = Math.round(coords[0]);
			float y = Math.round(coords[1]);
			if ((type == PathIterator.SEG_LINETO || type == PathIterator.SEG_MOVETO) && (x != 0 || y != 0) ) {
				if (p1.x == 0 && p1.y == 0) {
					p1.x = x;
					p1.y = y;
				} else {
					if (p1.x != x || p1.y != y) {
						p2.x = x;
						p2.y = y;
					}
				}
			}
			it.next();
		}

		// Both points get key KEY_NO_ANCOPLUS and the border bit. If the sector is empty, both
		// stay at the origin.
		addPoint(p1, DistancePoint.KEY_NO_ANCOPLUS, DistancePoint.TYPE_BORDER_POINT);
		addPoint(p2, DistancePoint.KEY_NO_ANCOPLUS, DistancePoint.TYPE_BORDER_POINT);

		// Updates the red dimension lines around the new gap; no points are inserted.
		testAncoplusDistances(false);
	}

    /**
     * Identity search: true if any point already belongs to this shape.
     */
    private boolean searchProductShape(I_GraphicElement pProductShape) {
		for (DistancePoint point : mPointList) {
			if (point.getProductShape() == pProductShape) return true;
		}
		return false;
	}

	/**
	 * Same linear lookup as getPoint.
	 */
	private DistancePoint searchPoint(int pKey) {
		for (DistancePoint point : mPointList) {
			if (point.getKey() == pKey) return point;
		}
		return null;
	}


	/**
	 * Rotates the first, last and border points (mask 1 | 2 | 4) by minus the difference between
	 * pAngle and the recorded editor angle. A recorded 30 and a new 90 turn them by -60°. The
	 * recorded angle is not changed here; setCurrentRotationAngle does that.
	 */
	public void rotateBorderPoints(int pAngle) {
		int angle = pAngle - mEditorRotationAngle;
		AffineTransform at = AffineTransform.getRotateInstance(-Math.toRadians(angle));
		for (DistancePoint point : mPointList) {
			if ((point.mType & (1 | 2 | 4)) != 0) {
				at.transform(point, point);
				double absoluteAngle = Math.atan2(point.y, point.x);
				// atan2 returns values from -π to π. Negative results, and a last marker at
				// exactly 0, get 2π added so that the last marker stays at the end.
				if (absoluteAngle < 0d || (absoluteAngle == 0d && (point.getType() & DistancePoint.TYPE_LAST_POINT) != 0)) 
					absoluteAngle += 2d * Math.PI;
				point.setAbsoluteAngle(absoluteAngle);
			}
		}
		Collections.sort(mPointList);
		for (DistancePoint point : mPointList) {
			// calculateRelativeAngle reads index 0, so it must run after the sort. The forbidden
			// zones then turn by the same amount.
			calculateRelativeAngle(point);
		}
		ACalculation.rotateForbiddenZones(-angle);
	}


	/**
	 * Appends a point with a given key and angle. Its coordinates stay (0, 0) until it is
	 * arranged, and its relative angle is computed against the current index 0.
	 */
	private DistancePoint addPoint(int pKey, int pType, double pAbsolutAngle) {
		DistancePoint point = new DistancePoint(pType);
		point.setKey(pKey);
		point.setAbsoluteAngle(pAbsolutAngle);
		calculateRelativeAngle(point);

		if (mPointList.add(point))
			return point;
		else
			return null;
	}


	/**
	 * Common add path. A null point is replaced by a new one at the angle of its key; otherwise
	 * the angle comes from the point's coordinates and pType is ORed into its type. The point is
	 * appended unsorted.
	 */
	private boolean addPoint(DistancePoint pPoint, int pKey, int pType) {
		double absoluteAngle = 0d;
		// The replacement point is only reachable through mPointList afterwards.
		if (pPoint == null) {
			pPoint = new DistancePoint(pType);
			absoluteAngle = Math.toRadians(pKey);
		} else {
			absoluteAngle = Math.atan2(pPoint.y, pPoint.x);
			if (absoluteAngle < 0d || (absoluteAngle == 0d && (pPoint.getType() & DistancePoint.TYPE_LAST_POINT) != 0)) 
				absoluteAngle += 2d * Math.PI;

			pPoint.setType(pType);
		}

		// keep the angle behind the last border point by wrapping around one full turn
		if (pPoint.getType() == DistancePoint.TYPE_BORDER_END_POINT) {
			DistancePoint startBorder = mPointList.get(mPointList.size() - 1);
			if (startBorder.getType() == DistancePoint.TYPE_BORDER_START_POINT && startBorder.getAbsoluteAngle() > absoluteAngle)
				absoluteAngle += 2d * Math.PI;
		}

		pPoint.setKey(pKey);
		pPoint.setAbsoluteAngle(absoluteAngle);
		calculateRelativeAngle(pPoint);
		return mPointList.add(pPoint);
	}

/** 
 * Orders points by their y coordinate.
 */
class SortByYCoordinate 	implements Comparator<DistancePoint> 
{

	@Override
	public int compare(DistancePoint opNode1, DistancePoint opNode2)
	{
		// Orders by y truncated to int, so north comes first in this y-down plane. Values within
		// the same integer compare equal, e.g. 10.2 and 10.9.
		return (int)opNode1.y-(int)opNode2.y;
	}
	
}

/**
 * Adds a point in the given direction unless it lies in an excluded angle range
 * or its ray crosses one of the given edge lines.
 */
private DistancePoint addDiagonalPoint(double pAngle, int pType, float x, float y, double pInitialAngle, double pMaxRelAngle, int pLength, Line2D pPolyLineAbove, Line2D pPolyLineBelow)
{
	// The candidate lies one point distance out from the corner along pAngle. For the 45° corner
	// of a 400 × 300 column with p 100, that is (270.71, 220.71).
	float x1 = x+(float)(mInnerValues.mPointDistance*Math.cos(Math.toRadians(pAngle)));
	float y1 = y+(float)(mInnerValues.mPointDistance*Math.sin(Math.toRadians(pAngle)));
	
	// pRelativAngle receives the absolute angle in [0, 2π), and lRealiveAngle the angle measured
	// from pInitialAngle, also wrapped into [0, 2π).
	double pRelativAngle = Math.atan2(y1,x1);
	if(pRelativAngle < 0.0d) pRelativAngle = pRelativAngle + 2.0d*Math.PI;
	double lRealiveAngle = pRelativAngle - pInitialAngle;
	if(lRealiveAngle < 0.0d) lRealiveAngle = lRealiveAngle + 2.0d*Math.PI;
	
	double lStartAngle = -1.0d;
	double lStopAngle  = -1.0d;
	// Each border start followed by a border end, in list order, marks a gap. A candidate whose
	// relative angle lies inside a gap, ends included, is rejected. A start without a matching end
	// checks nothing.
	for(Iterator<DistancePoint> li = mPointList.iterator(); li.hasNext();)
	{
		DistancePoint point = li.next();
		if(point.getType() == DistancePoint.TYPE_BORDER_START_POINT)
		{
			lStartAngle = point.getRelativeAngle();
		} else {
			if(point.getType() == DistancePoint.TYPE_BORDER_END_POINT)
			{
				lStopAngle = point.getRelativeAngle();
				if(lStartAngle >= 0.0d && lStopAngle >=0.0d)
				{
					if(lRealiveAngle >= lStartAngle && lRealiveAngle <= lStopAngle)
					{
						return null;
					} else {
						lStartAngle = -1.0d;
						lStopAngle  = -1.0d;					
					}
				}
			}
		}
	}
	
	// Only angles strictly between 0 and pMaxRelAngle are kept, so a candidate exactly at the
	// first point's angle is rejected.
	if(lRealiveAngle > 0.0d && lRealiveAngle < pMaxRelAngle)
	{
		// With edge lines, a ray of length pLength from the corner along pAngle must not cross
		// either of them.
		if(pPolyLineAbove != null || pPolyLineBelow != null)
		{
			float x2 = x + (float)(pLength*Math.cos(Math.toRadians(pAngle)));
			float y2 = y + (float)(pLength*Math.sin(Math.toRadians(pAngle)));
			
			if(pPolyLineAbove != null && pPolyLineAbove.intersectsLine(x,y,x2,y2) == true)
			{
				return null;
			}
			
			if(pPolyLineBelow != null && pPolyLineBelow.intersectsLine(x,y,x2,y2) == true)
			{
				return null;
			}
		}
		
		// The key is the corner direction in whole degrees. The angles are set directly, not
		// through calculateRelativeAngle.
		int key = (int)pAngle;
		DistancePoint lPoint = new DistancePoint(key,pType,x1,y1,pRelativAngle,lRealiveAngle);
		// Appended unsorted; callers sort before walking the list.
		mPointList.add(lPoint);

		return lPoint; 
	}
	return null;
}

/**
 * Sets the angle of the point relative to the first point of the list.
 */
public void calculateRelativeAngle(DistancePoint pPoint)
{
	// Points with the first-point bit are the reference and get 0.
	if((pPoint.getType() & DistancePoint.TYPE_FIRST_POINT) != 0)
	{
		pPoint.setRelativeAngle(0.0d);
	}else{
		// Otherwise the angle is measured from the absolute angle of the point at index 0, so the
		// list must be non-empty and sorted with the reference first. A reference at 350° and a
		// point at 10° give 10 + (360 - 350) = 20°.
		DistancePoint lFirstPoint = mPointList.get(0);
		double lFirstAngle = lFirstPoint.getAbsoluteAngle();
		double lCurrentAngle  = pPoint.getAbsoluteAngle();
		
		if(lCurrentAngle >= lFirstAngle){		
			pPoint.setRelativeAngle(lCurrentAngle-lFirstAngle);
		} else {			
			// A temporary-first point keeps the negative difference and so sorts before the
			// reference. calculateAncoplusLocations later shifts every angle by that amount.
			if((pPoint.getType() & DistancePoint.TYPE_TMP_FIRST_POINT) != 0)
			{
				pPoint.setRelativeAngle(lCurrentAngle-lFirstAngle);
			} else {
				pPoint.setRelativeAngle(lCurrentAngle+(2*Math.PI-lFirstAngle));
			}
		}
	}
}

/**
 * Sorts the points by angle and arranges them side by side around the column outline.
 */
private void calculateAncoplusLocations()
{
// Walks the sorted ring once, queuing points with keys 0, 90, 180 and 270 into east, south, west
// and north lists. Corner points, border points, circle points and the last marker each close the
// queued list by calling arrangeOneSide between the previous separator and the current one.
// Rectangle cases are corrected afterwards according to the position.
System.out.println("Reinforcement..AAncoplusDistanceManager.calculateAncoplusLocations(begin): x=" + mX + " y=" + mY + " size=" + mPointList.size() + "-----------------------------------");
			
	// lLastList and lRight name the list that waits for its closing separator and the key of that
	// list.
	List<DistancePoint> lEastPoints   = new ArrayList<DistancePoint>(4);
	List<DistancePoint> lSouthPoints  = new ArrayList<DistancePoint>(4);
	List<DistancePoint> lWestPoints   = new ArrayList<DistancePoint>(4);
	List<DistancePoint> lNorthPoints  = new ArrayList<DistancePoint>(4);
	DistancePoint lPreviousPoint = null;
	// lMarkNotHandled keeps the first separator met before any previous one existed. The last
	// marker uses it to close the list that wraps past the end of the ring.
	DistancePoint lMarkNotHandled = null;
	
	DistancePoint lLastPoint = null;
	List<DistancePoint> lLastList  = null;	

	int lRight = 0;	
	boolean lHasDirections = false;

	Collections.sort(mPointList);
	
	// North-west corner of the column, with negative x and y; the corner anchors are built from
	// it.
	int lLeftX = -mColumnWidth/2;
	int lLeftY = -mColumnHeight/2;

	// Oval pre-pass: points with key 0 are placed between border points, or between circle points,
	// before the main walk.
	if(mColumnForm.equals("FORM_OVAL"))
	{
System.out.println("Reinforcement..AAncoplusDistanceManager.calculateAncoplusLocations(start Oval) listSize=" + mPointList.size());
		DistancePoint lPointRight = null;
		boolean lAlreadyOvalHandled = false;
		for(Iterator<DistancePoint> li = mPointList.iterator(); li.hasNext();)
		{
			DistancePoint lPoint = li.next();
			if(lPoint.getKey() == 0)
			{
				lEastPoints.add(lPoint);
			} else {
				if(lPoint.getType() == DistancePoint.TYPE_BORDER_POINT)
				{
					// A border point switches to gap handling: the first one opens the gap, and
					// the next one closes it and arranges the queued east points.
					lAlreadyOvalHandled = true;
					if(lPreviousPoint == null){
						lPreviousPoint = lPoint;
					} else {
						lPointRight = lPoint;
						if(lEastPoints.isEmpty() == false)
						{
							arrangeOneSide(lEastPoints, 0, lPreviousPoint, lPointRight);
							lEastPoints.clear();
						}
					}
				} else {
					// Circle points: the first one becomes the closing point for the queued east
					// points once a border has been seen; a later one becomes the new opening
					// point.
					if(lPoint.getType() == DistancePoint.TYPE_ANCOPLUS_CIRCLE_POINT)
					{
						if(lPointRight == null){
							lPointRight = lPoint;
							if(lAlreadyOvalHandled == true)
							{
								if(lEastPoints.isEmpty() == false)
								{
									arrangeOneSide(lEastPoints, 0, lPreviousPoint, lPointRight);
									lEastPoints.clear();
								}
							}
						}else{
							lPreviousPoint = lPoint;
						}
					}
				}
			}
		}
		// Without any border point, the queued east points are arranged once between the recorded
		// circle points.
		if(lAlreadyOvalHandled == false && lEastPoints.isEmpty() == false)
		{
			arrangeOneSide(lEastPoints, 0, lPreviousPoint, lPointRight);
		}
System.out.println("Reinforcement..AAncoplusDistanceManager.calculateAncoplusLocations(end Oval)");		
	}

	int lSize = mPointList.size();
System.out.println("====================================================================");	
System.out.println("Reinforcement..AAncoplusDistanceManager.calculateAncoplusLocations(start): columnForm=" + mColumnForm  + " Lage=" + mPosition.getLage() + " Decke=" + mPosition.getDecke() +" size=" + lSize);	
	for(int ii = 0; ii < lSize; ii++)
	{
		DistancePoint lPoint = mPointList.get(ii);
		// A circle point closes a pending list against the previous separator or, if none exists
		// yet, is remembered for the wrap-around close.
		if(lPoint.getType() == DistancePoint.TYPE_ANCOPLUS_CIRCLE_POINT)
		{
			if(lPreviousPoint != null){		
				if(lLastList != null){
					arrangeOneSide(lLastList, lRight, lPreviousPoint, lPoint);
					lLastList.clear();
					lLastList = null;
				}
			}else{
				lMarkNotHandled = lPoint;
			}
			lPreviousPoint = lPoint;
			continue;
		}	

		int lKey = lPoint.getKey();
		// A key strictly inside a quadrant is handled as that quadrant's corner key, e.g. 30 as 45
		// and 200 as 225. Keys 0, 90, 180 and 270, and negative keys, keep their value.
		if(lKey >= 0){
			// a run of diagonal points is handled as one corner point
			for(int ll = ii; ll < lSize; ll++)
			{
				int jj = mPointList.get(ll).getKey();
				if(jj > 0 && jj < 90)
				{
					lKey = 45;
				}else{
					if(jj > 90 && jj < 180)
					{
						lKey = 135;
					}else{						
						if(jj > 180 && jj < 270)
						{
							lKey = 225;
						} else {
							if(jj > 270 && jj < 360)
							{
								lKey = 315;
							} else {
								break;	
							}
						}
					}
				}
				int kk = mPointList.get(ll+1).getKey();
				if(kk > 0 && kk < 90 
				   || kk > 90 && kk < 180
				   || kk > 180 && kk < 270
				   || kk > 270 && kk < 360)
				{
					break;
				}else{				
					ii = ll;
					lPoint = mPointList.get(ii);
				}
			}
		}

		switch(lKey){

		// Key -1 covers the markers and the border points.
		case -1:
			if(lPoint.getType() == DistancePoint.TYPE_FIRST_POINT){
				break;
			}else if((lPoint.getType() & DistancePoint.TYPE_FIRST_POINT) != 0){ 
				lPreviousPoint = lPoint;
				break;
			}else if(lPoint.getType() == DistancePoint.TYPE_LAST_POINT){ 
				lLastPoint = lMarkNotHandled;
				if(lEastPoints.isEmpty() == false){
					lLastList = lEastPoints;
					lRight = 0;
				}else if(lSouthPoints.isEmpty() == false){
					lLastList = lSouthPoints;
					lRight = 90;
				}else if(lWestPoints.isEmpty() == false){
					lLastList = lWestPoints;
					lRight = 180;
				}else if(lNorthPoints.isEmpty() == false){
					lLastList = lNorthPoints;
					lRight = 270;
				}
				break;
		
		}else if(lPoint.getType() == DistancePoint.TYPE_BORDER_POINT){ 
				// A plain border point closes the pending list and becomes the next opening
				// separator.
				if(lPreviousPoint != null && lLastList != null){
					arrangeOneSide(lLastList, lRight, lPreviousPoint, lPoint);
					lLastList.clear();
					lLastList = null;
				}
				lPreviousPoint = lPoint;
				break;
			}else if(lPoint.getType() == DistancePoint.TYPE_BORDER_START_POINT){ 
				if (lPreviousPoint != null && lLastList != null){
					arrangeOneSide(lLastList, lRight, lPreviousPoint, lPoint);
					lLastList.clear();
					lLastList = null;
				}
				break;
			}else if(lPoint.getType() == DistancePoint.TYPE_BORDER_END_POINT){ 
				lPreviousPoint = lPoint;
				break;
			}else if((lPoint.getType() & DistancePoint.TYPE_LAST_POINT) != 0){ 
				arrangeOneSide(lLastList, lRight, lPreviousPoint, lPoint);
				lLastPoint = lPoint;
			}
			break;


		// Orthogonal keys are queued unless already arranged, and their list becomes the pending
		// one.
		case 0:
			if(lPoint.isArranged() == false) 
			{
				lEastPoints.add(lPoint);
				lLastList = lEastPoints;
				lRight = 0;
			}
			break;

		// Corner 45 is anchored at the south-east corner and closes the east list. Corners 135,
		// 225 and 315 do the same for the south, west and north lists. If arrangeOneSide had to
		// collect the points itself, lHasDirections is set.
		case 45:					//45
			lPoint.setAnchorPoint(lLeftX+mColumnWidth, lLeftY+mColumnHeight);
			if(lPreviousPoint != null)
			{			
				if(arrangeOneSide(lEastPoints, 0, lPreviousPoint, lPoint)) lHasDirections = true;
				lEastPoints.clear();	
				lPreviousPoint = lPoint;
				lLastList = null;
			}else{
				lMarkNotHandled = lPoint;
				lPreviousPoint  = lPoint;
			}
			break;

		case 90:
			if(lPoint.isArranged() == false) 
			{
				lSouthPoints.add(lPoint);
				lLastList = lSouthPoints;
				lRight = 90;
			}
			break;

		case 135:					//135
			lPoint.setAnchorPoint(lLeftX, lLeftY+mColumnHeight);
			if(lPreviousPoint != null)
			{			
				if(arrangeOneSide(lSouthPoints, 90, lPreviousPoint, lPoint)) lHasDirections = true;
				lSouthPoints.clear();
				lPreviousPoint = lPoint;
				lLastList = null;
			}else{
				lMarkNotHandled = lPoint;
				lPreviousPoint  = lPoint;
			}
			break;

		case 180:
			if(lPoint.isArranged() == false) 
			{
				lWestPoints.add(lPoint);
				lLastList = lWestPoints;
				lRight = 180;
			}
			break;

		case 225:					//225
			lPoint.setAnchorPoint(lLeftX, lLeftY);
			if(lPreviousPoint != null)
			{			
				if(arrangeOneSide(lWestPoints, 180, lPreviousPoint, lPoint)) lHasDirections = true;
				lWestPoints.clear();
				lPreviousPoint = lPoint;
				lLastList = null;
			}else{
				lMarkNotHandled = lPoint;
				lPreviousPoint  = lPoint;
			}
			break;

		case 270:
			if(lPoint.isArranged() == false) 
			{
				lNorthPoints.add(lPoint);
				lLastList = lNorthPoints;
				lRight = 270;
			}
			break;

	
		case 315:					//315
				lPoint.setAnchorPoint(lLeftX+mColumnWidth, lLeftY);
				if(lPreviousPoint != null)
				{			
					if(arrangeOneSide(lNorthPoints, 270, lPreviousPoint, lPoint)) lHasDirections = true;
					lNorthPoints.clear();
					lPreviousPoint = lPoint;
					lLastList = null;
				}else{
					lMarkNotHandled = lPoint;
					lPreviousPoint  = lPoint;
				}
				break;

		}
	}
	// A list still pending after the walk is closed against lLastPoint. At a wall position this
	// happens only if the position allows one-sided arranging.
	if(lLastList != null && lLastList.isEmpty() == false)
	{
		if(lPreviousPoint != null && lLastPoint != null)
		{
			if(mPosition.getLage().equals("LAGE_WAND") )
			{
				if(mPosition.isNotArrangeOneSide() == false)
				{
					arrangeOneSide(lLastList, lRight, lPreviousPoint, lLastPoint);
				}
			}else{
				arrangeOneSide(lLastList, lRight, lPreviousPoint, lLastPoint);
			}
		}
	}
	
	// If any face was collected from the whole list, those points carry the temporary-first bit
	// with negative relative angles. All angles are shifted so that the new index 0 sits at 0, and
	// the first-point bit moves to that point.
	if(lHasDirections == true)
	{	
		Collections.sort(mPointList);
		DistancePoint lFirstPoint = null;
		double lCorrAngle = 0.0d;
		lFirstPoint = mPointList.get(0);
		if((lFirstPoint.getType() & DistancePoint.TYPE_TMP_FIRST_POINT) != 0)
		{
			lCorrAngle = -lFirstPoint.getRelativeAngle();
		}
		for(Iterator<DistancePoint> li = mPointList.iterator(); li.hasNext();){
			DistancePoint lPoint = li.next();
			lPoint.resetType(DistancePoint.TYPE_FIRST_POINT);	
			lPoint.resetType(DistancePoint.TYPE_TMP_FIRST_POINT);	
			lPoint.correctRelativeAngle(lCorrAngle);
		}
		mPointList.get(0).setType(DistancePoint.TYPE_FIRST_POINT);
	}

	// Rectangle corrections depend on the position; the "LAGE_WAND" and "LAGE_ESECK" corrections
	// run only with "DECKE_BODEN".
	if(mColumnForm.equals("FORM_RECHTECK") && mPosition.getLage().equals("LAGE_INNEN"))
	{
		testRechteckInnen();
	}
	if(mColumnForm.equals("FORM_RECHTECK") && mPosition.getLage().equals("LAGE_RAND"))
	{
		testRechteckRand();
	}
	if(mColumnForm.equals("FORM_RECHTECK") && mPosition.getLage().equals("LAGE_WAND") && mPosition.getDecke().equals("DECKE_BODEN"))
	{
		testRechteckWandende();
	}
	if(mColumnForm.equals("FORM_RECHTECK") && mPosition.getLage().equals("LAGE_ESECK") && mPosition.getDecke().equals("DECKE_BODEN"))
	{
		testRechteckEinspringendeEcke();
	}
	
System.out.println("Reinforcement..AAncoplusDistanceManager.calculateAncoplusLocations(end)---------------------------------------");
}

/**
 * Gives the anchored points lying on y == 0 the heights of the west points.
 */
private void testRechteckInnen()
{
// Point same height
	float[] lY = {0.0f,0.0f,0.0f,0.0f};
	// At most four west heights are collected, in list order, and given in turn to the points
	// whose anchor has y 0. West points at -100 and 100 move the first two such points to -100 and
	// 100; any further matches are left unchanged.
	int index = -1;
	for(Iterator<DistancePoint> li = mPointList.iterator(); li.hasNext();)
	{
		DistancePoint lPoint = li.next();
		if(lPoint.mKey == 180)
		{
			index++;
			if(index < lY.length)
			{	
				lY[index] = lPoint.y;
			}
		}
	}
	int ll = 0;
	index = -1;
	for(Iterator<DistancePoint> li = mPointList.iterator(); li.hasNext();)
	{
		DistancePoint lPoint = li.next();
		if(lPoint.mAnchorPoint != null && lPoint.mAnchorPoint.y == 0)
		{
			index++;
			if(index >= lY.length) continue;
			lPoint.y = lY[index];
			lPoint.mAnchorPoint.y = (int)lY[index];
			// The angles follow the new y.
			setPointAngles(lPoint,lPoint.x, lPoint.y);
		}
		ll++;
	}
	
}

/**
 * Levels the east and west points of a rectangular edge column; surplus points
 * are moved to the south side.
 */
private void testRechteckRand()
{
	// Pairing is by ascending y after sorting. The south spread at the end runs when points were
	// moved south or when both faces have equal counts.
	System.out.println("Reinforcement..AAncoplusDistanceManager.testRechteckRand(begin) column=" + mColumnForm  + " Lage=" + mPosition.getLage());
	 
	int lPoint = 0;
	List<DistancePoint> lEastPoints = new Vector<DistancePoint>();
	List<DistancePoint> lSouthPoints = new Vector<DistancePoint>();
	List<DistancePoint> lWestPoints = new Vector<DistancePoint>();
	for(Iterator<DistancePoint> li = mPointList.iterator(); li.hasNext();)
	{
		DistancePoint lPoint0 = li.next();
		if(lPoint0.mKey == 0)
		{
			lEastPoints.add(lPoint0);
		}else{
			if(lPoint0.mKey == 90)
			{
				lSouthPoints.add(lPoint0);
				// The anchor y of the last south point in list order becomes the height for moved
				// points. It stays 0 when there is no south point.
				lPoint = lPoint0.mAnchorPoint.y;
			}else{
				if(lPoint0.mKey == 180)
				{
					lWestPoints.add(lPoint0);
				}
			}
		}
	}

	boolean lMove = false;
	boolean lToSouth = false;

	// Sorting by y pairs the i-th east point with the i-th west point.
	Collections.sort(lEastPoints, new SortByYCoordinate());
	Collections.sort(lWestPoints, new SortByYCoordinate());
	
	if(lEastPoints.size() > lWestPoints.size())  
	{
	System.out.println("	more east then west");	
		
		int ii = 0;;
		for(ii = 0; ii < lWestPoints.size(); ii++)
		{
			// Here lDistWest holds the east point and lDistEast the west one; the east point takes
			// the west height.
			DistancePoint lDistWest = lEastPoints.get(ii);
			DistancePoint lDistEast = lWestPoints.get(ii);
			
			if(lDistWest.y != lDistEast.y)
			{
				lDistWest.y = lDistEast.y;
				lDistWest.mAnchorPoint.y = lDistEast.mAnchorPoint.y;
				setPointAngles(lDistWest,lDistWest.x,lDistWest.y);
				lMove = true;
			}
		}

//parcker to the south		
		for(;ii < lEastPoints.size(); ii++)
		{
			DistancePoint lDistWest = lEastPoints.get(ii);
			
			// Surplus points become key 90 at x 0 and the south anchor height, and their anchors
			// move with them.
			lDistWest.mKey = 90;
			lDistWest.x = 0; 
			lDistWest.y = lPoint;
			lDistWest.mAnchorPoint.x = 0; 
			lDistWest.mAnchorPoint.y = lPoint;
			setPointAngles(lDistWest,lDistWest.x,lDistWest.y);
			lSouthPoints.add(lDistWest);
			lToSouth = true;
		}
		
	}else{		
		// Mirrored case: more west points than east points.
		if (lEastPoints.size() < lWestPoints.size())
		{
	System.out.println("	more west then east");	
			int ii = 0;;
			for(ii = 0; ii < lEastPoints.size(); ii++)
			{
				DistancePoint lDistWest = lEastPoints.get(ii);
				DistancePoint lDistEast = lWestPoints.get(ii);
			
				if(lDistWest.y != lDistEast.y)
				{
					// In this branch the west point takes the east height.
					lDistEast.y = lDistWest.y;
					lDistEast.mAnchorPoint.y = lDistWest.mAnchorPoint.y;
					setPointAngles(lDistEast,lDistEast.x,lDistEast.y);
					lMove = true;
				}
			}
//parcker to the south		
			for(;ii < lWestPoints.size(); ii++)
			{
				DistancePoint lDistWest = lWestPoints.get(ii);
			
				lDistWest.mKey = 90;
				lDistWest.x = 0; 
				lDistWest.y = lPoint;
				lDistWest.mAnchorPoint.x = 0; 
				lDistWest.mAnchorPoint.y = lPoint;
				setPointAngles(lDistWest,lDistWest.x,lDistWest.y);
				lSouthPoints.add(lDistWest);
				lToSouth = true;
System.out.println("	move it to the south side: x0=" + lDistWest.x + " y0=" + lDistWest.y);					

			}
		} else { // same anzahl
// With equal counts, the heights are aligned and the south spread runs as well.
System.out.println("	west same than east");	
			for(int ii = 0; ii < lEastPoints.size(); ii++)
			{
				DistancePoint lDistWest = lEastPoints.get(ii);
				DistancePoint lDistEast = lWestPoints.get(ii);

				if(lDistWest.y != lDistEast.y)
				{
					lDistWest.y = lDistEast.y;
					lDistWest.mAnchorPoint.y = lDistEast.mAnchorPoint.y;
					setPointAngles(lDistWest,lDistWest.x,lDistWest.y);
					lMove = true;
				}
				lToSouth = true;
System.out.println("	yLeft=" + lDistEast.y + " yRight=" + lDistWest.y);				
			}
		}	
	}
	// South spread: a single point goes to x 0, several go from -width/2 + 50 in equal steps.
	// Width 400 and three points give -150, 0 and 150. Only x and the anchor x change here.
	if(lToSouth)
	{
//south points		
		int lN0 = lSouthPoints.size();
		int lFirst = 50;

System.out.println("	south: size=" + lN0 + " width=" + mColumnWidth);				
		int lX0 = -mColumnWidth/2 + lFirst;
		for(int ii = 0; ii < lN0; ii++)
		{
			DistancePoint lDist = lSouthPoints.get(ii);

		
System.out.println("	ii=" + ii +" x=" + lDist.x + " xAnchor=" + lDist.mAnchorPoint.x +" absAngle=" + Math.toDegrees(lDist.mAbsoluteAngle) + " relAngle=" + Math.toDegrees(lDist.mRelativeAngle));				
			if(lDist.mKey == 90 )
			{
				if(ii == 0 && lN0 == 1){
					lDist.x = 0;
				} else {
					if(ii == 0)
					{	
						lDist.x = lX0;
					}else{
						lDist.x = lX0 + ii*((mColumnWidth-2*lFirst)/(lN0-1));
					}	
				}	
				lDist.mAnchorPoint.x = (int)lDist.x; 
System.out.println("	ii=" + ii +" key=" + lDist.mKey + " absAngle=" + Math.toDegrees(lDist.mAbsoluteAngle) + " relAngle=" + Math.toDegrees(lDist.mRelativeAngle));				
			}	
		}
		lToSouth = false;
	}
	// lMove only selects a console message.
	if(lMove)
	{
System.out.println("	a location has changed -> save it");				
		
	}
System.out.println("	0=" + lEastPoints.size() + " 90=" + lSouthPoints.size() + " 180=" + lWestPoints.size() + " yPoint=" + lPoint);				
	
}

/**
 * Spreads the points of a rectangular column at the end of a wall.
 */
private void testRechteckWandende()
{
	// Two east points at the same height are split to ±(height/2 - 50); height 300 gives 100 and
	// -100. After that, south points and north points (key 270) get the same x values, spread from
	// -width/2 + 50.
	int lFirst = 50;
	List<DistancePoint> lEastPoints = new Vector<DistancePoint>();
	List<DistancePoint> lSouthPoints = new Vector<DistancePoint>();
	List<DistancePoint> lWestPoints = new Vector<DistancePoint>();
	for(Iterator<DistancePoint> li = mPointList.iterator(); li.hasNext();)
	{
		DistancePoint lPoint0 = li.next();
		if(lPoint0.mKey == 0)
		{
			lEastPoints.add(lPoint0);
		}else{
			if(lPoint0.mKey == 90)
			{
				lSouthPoints.add(lPoint0);
			}else{
				if(lPoint0.mKey == 270)
				{
					lWestPoints.add(lPoint0);
				}
			}
		}
	}

	if(lEastPoints.size() == 2)
	{
		DistancePoint lPoint0 = lEastPoints.get(0);
		DistancePoint lPoint1 = lEastPoints.get(1);
		
		if(lPoint0.y == lPoint1.y)
		{
			lPoint0.y = (mColumnHeight/2-lFirst);
			lPoint0.mAnchorPoint.y = (int)lPoint0.y;

			lPoint1.y = -(mColumnHeight/2-lFirst);
			lPoint1.mAnchorPoint.y = (int)lPoint1.y;
		}
	}
	// The north list is indexed with the south index, so it needs at least as many points as the
	// south list.
	if(lSouthPoints.size() > 0 && lWestPoints.size() > 0)
	{
	// align x values
		int lX0 = 0; 
		int lDeltaX = 0; 
		// A single south point keeps lX0 at 0 and a step of 0, so it and its north partner go to x
		// 0.
		if(lSouthPoints.size() > 1)
		{
			lX0 = -mColumnWidth/2+lFirst;
			lDeltaX = (mColumnWidth-2*lFirst)/(lSouthPoints.size()-1);
		}
		for(int ii = 0; ii < lSouthPoints.size(); ii++)
		{
			DistancePoint lPoint0 = lSouthPoints.get(ii);
			lPoint0.x =  lX0 + ii*lDeltaX;
			lPoint0.mAnchorPoint.x = (int)lPoint0.x;

			lPoint0 = lWestPoints.get(ii);
			lPoint0.x =	 lX0 + ii*lDeltaX;
			lPoint0.mAnchorPoint.x = (int)lPoint0.x;
		}
		
	}
}

    /**
     * testRechteckEinspringendeEcke
     * Sortiert die DistancePoints in 0°-, 90°- und Diagonalbögen und setzt deren Winkel
     * und Ankerpunkte für Rechteckbügel mit einspringenden Ecken neu.
     */
    private void testRechteckEinspringendeEcke() {
        // An even total gets two diagonal points at 30° and 60°; an odd total above 3 gets three
        // at 22°, 45° and 68°. All of them are anchored at the south-east corner (width/2,
        // height/2). Orthogonal points are re-anchored at the middle of their face when there is
        // one of each, or 50 in from the ends when there are two of each.
        System.out.println("Reinforcement..AAncoplusDistanceManager.testRechteckEinspringendeEcke(begin)");
        int firstDistance = 50;
        int lPointKey = 0;

        /*
         * totalNumber holds the total number of points
         * diagonalPoints holds the total number of distancePoints lying on a diagonal line.
         * ortogonalPoints holds the total number of distancePoints lying on a 0 or 90 angle.
         */
        int totalNumber = 0;
        int ortogonalPoints = 0;
        int diagonalPoints = 0;
        List<DistancePoint> list0 = new Vector<DistancePoint>();
        List<DistancePoint> listBetween = new Vector<DistancePoint>();
        List<DistancePoint> list90 = new Vector<DistancePoint>();
        DistancePoint point;
        // sort points in three lists: 0°-points, 90°-points and diagonal-points
        for (DistancePoint point1 : mPointList) {
            point = point1;
            if (point.mKey == 0) {
                list0.add(point);
                totalNumber++;
            } else if (point.mKey == 90) {
                list90.add(point);
                totalNumber++;
            } else if (point.getType() == DistancePoint.TYPE_ANCOPLUS_POINT) {
                listBetween.add(point);
                totalNumber++;
            }
        }    // end elements

        if (totalNumber % 2 == 0) {    // gerade Anzahl: zwei Diagonalbögen
            diagonalPoints = 2;
            ortogonalPoints = totalNumber - diagonalPoints;
            int shouldAngles[] = { 30, 60 };
            DistancePoint dp;
            if (listBetween.size() == shouldAngles.length) {    // jeder Diagonalbogen bekommt seinen Sollwinkel
                for (int ii = 0; ii < shouldAngles.length; ii++) {
                    Point anchorPoint = new Point(mColumnWidth / 2, mColumnHeight / 2);
                    changeDiagonalPoint(listBetween.get(ii), shouldAngles[ii], anchorPoint);
                }
            } else if (list0.size() > 1 && listBetween.size() == 1) {
                dp = list0.get(1);    // zweiten 0°-Bogen zum Diagonalbogen machen
                listBetween.add(dp);
                list0.remove(1);
                for (int ii = 0; ii < shouldAngles.length; ii++) {
                    Point anchorPoint = new Point(mColumnWidth / 2, mColumnHeight / 2);
                    changeDiagonalPoint(listBetween.get(ii), shouldAngles[ii], anchorPoint);
                }
            } else if (list90.size() > 1 && listBetween.size() == 1) {
                dp = list90.get(1);    // zweiten 90°-Bogen zum Diagonalbogen machen
                listBetween.add(dp);
                list90.remove(1);
                for (int ii = 0; ii < shouldAngles.length; ii++) {
                    Point anchorPoint = new Point(mColumnWidth / 2, mColumnHeight / 2);
                    changeDiagonalPoint(listBetween.get(ii), shouldAngles[ii], anchorPoint);
                }
            } else {
                System.out.println("Reinforcement..AAncoplusDistanceManager.testRechteckEinspringendeEcke(2.1) diagonal points: " + listBetween.size());
            }
            // One point of each kind: the anchor coordinate along the face becomes 0.
            if (list0.size() == 1 && list90.size() == 1) {    // je ein 0°- und 90°-Bogen: Anker mittig
                DistancePoint ort0 = list0.get(0);
                changeOrtogonalPoints(ort0, ort0.getKey(), 0);
                DistancePoint ort90 = list90.get(0);
                changeOrtogonalPoints(ort90, ort90.getKey(), 0);
            }
            // Two points of each kind: east anchors go to y ±(height/2 - 50) and south anchors to
            // x ±(width/2 - 50).
            if (list0.size() == 2 && list90.size() == 2) {    // je zwei 0°- und 90°-Bögen: Anker auf Abstand
                DistancePoint ort0 = list0.get(0);
                changeOrtogonalPoints(ort0, ort0.getKey(), (mColumnHeight / 2 - firstDistance));
                ort0 = list0.get(1);
                changeOrtogonalPoints(ort0, ort0.getKey(), (-mColumnHeight / 2 + firstDistance));
                DistancePoint ort90 = list90.get(0);
                changeOrtogonalPoints(ort90, ort90.getKey(), (mColumnWidth / 2 - firstDistance));
                ort90 = list90.get(1);
                changeOrtogonalPoints(ort90, ort90.getKey(), (-mColumnWidth / 2 + firstDistance));
            }
        } else {    // ungerade Anzahl
            // A total of three is only checked, not moved.
            if (totalNumber == 3) {
                diagonalPoints = 1;
                ortogonalPoints = totalNumber - diagonalPoints;
                if (listBetween.size() != 1) {
                    System.out.println("AAncoplusDistanceManager.testRechteckEinspringendeEcke(2) more than one diagonal points");
                }
            } else {
                diagonalPoints = 3;
                ortogonalPoints = totalNumber - diagonalPoints;
                if (listBetween.size() == 3) {    // jeder Bogen auf eigener Linie
                    boolean[] flag = new boolean[3];
                    int angles[] = { 22, 45, 68 };
                    for (int ii = 0; ii < 3; ii++) {
                        point = listBetween.get(ii);
                        lPointKey = point.getKey();
                        // A point already at one of the three target keys keeps its place; any
                        // other point moves to the target at its own index.
                        if (lPointKey == angles[0] || lPointKey == angles[1] || lPointKey == angles[2]) {
                            flag[ii] = true;
                        }
                    }
                    for (int ii = 0; ii < 3; ii++) {
                        if (!flag[ii]) {    // dann setze Bogen auf den Sollwinkel
                            Point anchorPoint = new Point(mColumnWidth / 2, mColumnHeight / 2);
                            changeDiagonalPoint(listBetween.get(ii), angles[ii], anchorPoint);
                        }
                    }
                } else if (listBetween.size() == 2) {
                    if (list0.size() <= list90.size()) {
                        if (list90.size() > list0.size()) {
                            point = list90.get(0);
                            Point anchorPoint = point.getAnchorPoint();
                            anchorPoint.x = mColumnWidth / 2;
                            anchorPoint.y = mColumnHeight / 2;
                            changeDiagonalPoint(point, 5, anchorPoint);
                        }
                    }
                }
                if (list0.size() == 1 && list90.size() == 1) {    // je ein 0°- und 90°-Bogen: Anker mittig
                    DistancePoint ort0 = list0.get(0);
                    changeOrtogonalPoints(ort0, ort0.getKey(), 0);
                    DistancePoint ort90 = list90.get(0);
                    changeOrtogonalPoints(ort90, ort90.getKey(), 0);
                }
                if (list0.size() == 2 && list90.size() == 2) {    // je zwei 0°- und 90°-Bögen: Anker auf Abstand
                    DistancePoint ort0 = list0.get(0);
                    int saveAnchorPointY = mColumnHeight / 2 - firstDistance;
                    changeOrtogonalPoints(ort0, ort0.getKey(), saveAnchorPointY);
                    ort0 = list0.get(1);
                    int anchorPointY = -mColumnHeight / 2 + firstDistance;
                    // If both anchors would coincide, as with height 100 where both formulas give
                    // 0, the second goes to -height/2. The same rule applies to the width.
                    if (anchorPointY == saveAnchorPointY) {
                        anchorPointY = -mColumnHeight / 2;
                    }
                    changeOrtogonalPoints(ort0, ort0.getKey(), anchorPointY);
                    DistancePoint ort90 = list90.get(0);
                    int saveAnchorPointX = mColumnWidth / 2 - firstDistance;
                    changeOrtogonalPoints(ort90, ort90.getKey(), saveAnchorPointX);
                    ort90 = list90.get(1);
                    int anchorPointX = -mColumnWidth / 2 + firstDistance;
                    if (anchorPointX == saveAnchorPointX) {
                        anchorPointX = -mColumnWidth / 2;
                    }
                    changeOrtogonalPoints(ort90, ort90.getKey(), anchorPointX);
                }
            }
        }
    }

    /**
     * Turns a point to pNewAngle around pAnchorPoint, which is stored by reference, and places it
     * one point distance out with each offset truncated. Anchor (200, 150), 30° and p 120 give
     * (303, 210). The counterpart follows.
     */
    private void changeDiagonalPoint(DistancePoint pDP, int pNewAngle, Point pAnchorPoint) {
        int x;
        int y;
        System.out.println("Reinforcement..AAncoplusDistanceManager.changeDiagonalPoint(begin) oldKey=" + pDP.getKey() + " angle=" + pNewAngle);
        pDP.setKey(pNewAngle);
        pDP.setAnchorPoint(pAnchorPoint);
        x = pDP.mAnchorPoint.x + (int) (Math.cos(Math.toRadians(pNewAngle)) * mInnerValues.mPointDistance);
        y = pDP.mAnchorPoint.y + (int) (Math.sin(Math.toRadians(pNewAngle)) * mInnerValues.mPointDistance);
        setPointAngles(pDP, x, y);
        pDP.updateOuterPoint();
    }

    /**
     * For key 0 the anchor y becomes pAnchorPointDistance; for key 90 the anchor x does. The point
     * is then placed one point distance along the key. Anchor (200, 0), key 0, distance 100 and p
     * 120 give anchor (200, 100) and point (320, 100). The anchor is edited in place, so it must
     * exist. Other keys only have their key set.
     */
    private void changeOrtogonalPoints(DistancePoint pDP, int pAngle, int pAnchorPointDistance) {
        int x;
        int y;
        if (pDP.getKey() != pAngle) {
            pDP.setKey(pAngle);
        }
        if (pAngle == 0 || pAngle == 90) {
            Point anchorPoint = pDP.getAnchorPoint();
            if (pAngle == 90) {
                anchorPoint.x = pAnchorPointDistance;
            } else if (pAngle == 0) {
                anchorPoint.y = pAnchorPointDistance;
            }
            pDP.setAnchorPoint(anchorPoint);
            x = pDP.mAnchorPoint.x + (int) (Math.cos(Math.toRadians(pAngle)) * mInnerValues.mPointDistance);
            y = pDP.mAnchorPoint.y + (int) (Math.sin(Math.toRadians(pAngle)) * mInnerValues.mPointDistance);
            setPointAngles(pDP, x, y);
            pDP.updateOuterPoint();
        }
    }

    /**
     * Places the n points of one face between two separators and returns true when it had to
     * collect them from mPointList itself. There are three regimes: both separators are product
     * points (symmetric), neither is (symmetric), or exactly one is (asymmetric). l1 is the offset
     * of the first anchor from the face end and ln the step between anchors, both snapped through
     * getRandmass where possible.
     */
    private boolean arrangeOneSide(List<DistancePoint> pPoints, int pKey, DistancePoint pPrevious, DistancePoint pNext) {
        int previousType = pPrevious.getType();
        int nextType = pNext.getType();
        double distance = pPrevious.distance(pNext);
        boolean isSpecialPoint = false;

        // A null list arranges nothing.
        if (pPoints == null) {
            return isSpecialPoint;
        }

        // An empty list takes every point with this key and marks it temporary-first, which
        // calculateAncoplusLocations later uses to renormalise the angles.
        if (pPoints.isEmpty()) {
            for (DistancePoint point : mPointList) {
                if (point.getKey() == pKey) {
                    point.setType(DistancePoint.TYPE_TMP_FIRST_POINT);
                    pPoints.add(point);
                }
            }
            if (pPoints.isEmpty()) {
                return isSpecialPoint;
            }
            isSpecialPoint = true;        // points taken from the point list
        }

        int columnSide = 0;
        int columnSideRed = 0;
        int anchorX = 0;
        int anchorY = 0;
        int pointX = 0;
        int pointY = 0;
        // Keys 0 and 180 work along the height of the east or west face, with the point line one
        // point distance outside. Keys 90 and 270 work along the width of the south or north face
        // and leave anchorX at 0, which later selects the placement branch.
        if (pKey == 0 || pKey == 180) {
            if (pKey == 0) {
                anchorX = mColumnWidth / 2;
                pointX = anchorX + mInnerValues.mPointDistance;
            } else {
                anchorX = -mColumnWidth / 2;
                pointX = anchorX - mInnerValues.mPointDistance;
            }
            columnSide = mColumnHeight;
            columnSideRed = mColumnHeightReduced;
        } else {
            if (pKey == 90) {
                anchorY = mColumnHeight / 2;
                pointY = anchorY + mInnerValues.mPointDistance;
            } else {
                anchorY = -mColumnHeight / 2;
                pointY = anchorY - mInnerValues.mPointDistance;
            }
            columnSide = mColumnWidth;
            columnSideRed = mColumnWidthReduced;
        }
        int sign = 1;
        boolean isSymmetric = true;
        int n = pPoints.size();
        int x1 = 0;
        int dl1 = 0;
        // The default offset is half the face, i.e. a single point in the middle.
        int l1 = columnSide / 2;
        int ln = 0;
        double f1 = 0;
        
        // Ovals: dl1 is half the shorter side, and f1 the part of the separator span that lies on
        // the straight section. The sign follows the side on which the non-product separator lies
        // and is never 0.
        if (mColumnForm.equals("FORM_OVAL")) {
            if (mColumnWidth > mColumnHeight) {
                dl1 = mColumnHeight / 2;
                if ((previousType & 8) != 0 && (nextType & 8) != 0) {
                    f1 = (distance - (mColumnWidth - mColumnHeight)) / 2;
                } else if ((previousType & 8) != 0) {
                    f1 = Math.abs(pPrevious.x) - (mColumnWidth - mColumnHeight) / 2.0;
                    sign = (int) Math.signum(pNext.x);
                } else {
                    f1 = Math.abs(pNext.x) - (mColumnWidth - mColumnHeight) / 2.0;
                    sign = (int) Math.signum(pPrevious.x);
                }
                if (sign == 0) {
                    sign = 1;
                }
            } else {
                dl1 = mColumnWidth / 2;
                if ((previousType & 8) != 0 && (nextType & 8) != 0) {
                    f1 = (distance - (mColumnHeight - mColumnWidth)) / 2;
                } else if ((previousType & 8) != 0) {
                    f1 = Math.abs(pPrevious.y) - (mColumnHeight - mColumnWidth) / 2.0;
                    sign = (int) Math.signum(pNext.y);
                } else {
                    f1 = Math.abs(pNext.y) - (mColumnHeight - mColumnWidth) / 2.0;
                    sign = (int) Math.signum(pPrevious.y);
                }
                if (sign == 0) {
                    sign = 1;
                }
            }
        } else {
            // Straight faces: f1 = p/√2, how far a corner point sits from its corner along each
            // axis, e.g. 84.85 for p 120.
            f1 = mInnerValues.mPointDistance / Math.sqrt(2);
        }
        // Both separators are product points.
        if ((previousType & 8) != 0 && (nextType & 8) != 0) {
            isSymmetric = true;
            // A single point goes in the middle.
            if (n < 2) {
                l1 = columnSide / 2 - dl1;
            } else {
                // xMin is the offset that keeps the inner gaps within C; xMax is the furthest a
                // corner point can reach under the diagonal limit. Both are capped at the face
                // length.
                int xMin = (int) (((distance - (n - 1) * mInnerValues.mDistC) / 2) - f1) + 1;
                if (xMin > columnSide) {
                    xMin = columnSide;
                }
                int xMax = (int) (mInnerValues.mDistCdiag - f1);
                if (xMax > columnSide) {
                    xMax = columnSide;
                }
                l1 = ACalculation.getRandmass(xMin, xMax, mColumnForm);
                l1 = testRandmass(l1);
                if (l1 < 0) {
                    l1 = 0;
                }
                int ln1 = 0;
                // For an even n the step comes from the remaining span, snapped if possible; for
                // an odd n it comes from the face length.
                if (n % 2 == 0) {
                    ln1 = (int) ((distance - 2.0 * f1 - 2 * l1) / (n - 1));
                    if ((ln = ACalculation.getRandmass(ln1, mColumnForm)) == 0) {
                        ln = ln1;
                    }
                } else {
                    ln = ((columnSide - 2 * l1) / (n - 1));
                }
                // If either value exceeds C, the offset falls back to x1, which is still 0 in this
                // branch, and the step spreads the whole span.
                if (l1 > mInnerValues.mDistC || ln > mInnerValues.mDistC) {
                    l1 = x1;
                    ln = (int) ((distance - (2.0 * f1) - 2 * l1) / (n - 1));
                }
                // On an unreduced face, a step over C is replaced by C, snapped if possible, and
                // the group is centred on the face.
                if (columnSide == columnSideRed) {
                    double lnEff = (double) (columnSide - 2 * (dl1 + l1)) / (n - 1);
                    if (lnEff > mInnerValues.mDistC) {
                        ln = ACalculation.getRandmass((int) mInnerValues.mDistC, mColumnForm);
                        if (ln == 0) {
                            ln = (int) mInnerValues.mDistC;
                        }
                        l1 = (columnSide - (n - 1) * ln) / 2;
                    }
                }
            }
        } else if ((previousType & 8) == 0 && (nextType & 8) == 0) {
            // Neither separator is a product point. f1 takes the border limit, and the first
            // offset is span / (n + 1), snapped; a snapped value of 0 becomes C.
            isSymmetric = true;
            f1 = mInnerValues.mDistCBorder;
            if (n < 2) {
                l1 = columnSide / 2 - dl1;
            } else {
                x1 = (int) (distance / (n + 1));
                l1 = ACalculation.getRandmass(x1, mColumnForm);
                if (l1 < 0) {
                    l1 = 0;
                } else if (l1 == 0) {
                    l1 = (int) mInnerValues.mDistC;
                }
                int x2 = 0;
                // The step spreads what is left of the smaller of span and face.
                if (distance < columnSide) {
                    x2 = (int) ((distance - l1) / (n - 1));
                } else {
                    x2 = ((columnSide - l1) / (n - 1));
                }
                ln = ACalculation.getRandmass(x2, mColumnForm);
                if (ln == 0) {
                    ln = x2;
                }
                if (l1 > mInnerValues.mDistC || ln > mInnerValues.mDistC) {
                    l1 = x1;
                    ln = (int) ((distance - 2 * l1) / (n - 1));
                }
            }
        } else {
            // Exactly one separator is a product point: asymmetric filling.
            isSymmetric = false;
            // Collected points take getRandmass with 0 for both the offset and the step.
            if (isSpecialPoint) {
                l1 = ACalculation.getRandmass(0, mColumnForm);
                if (n > 1) {
                    ln = ACalculation.getRandmass(0, mColumnForm);
                }
            } else {
                if (n < 2) {
                    // Single point: xMin is how much of the span lies beyond one border limit plus
                    // f1. A negative value means the point fits between the separators.
                    int xMin = (int) (distance - mInnerValues.mDistCBorder - f1) + 1;
                    if (xMin < 0 && mColumnForm.equals("FORM_OVAL")) {
                        xMin = 0;
                    }
                    if (xMin < 0) {
                        // The point goes halfway between the separators and is anchored at the
                        // product separator's anchor. Its anchor or key is then fitted to its
                        // face, and the method returns early.
                        DistancePoint point = pPoints.get(0);
                        point.setArranged(true);
                        if ((previousType & 8) != 0) {
                            point.setAnchorPoint(pPrevious.getAnchorPoint().x, pPrevious.getAnchorPoint().y);
                        } else if ((nextType & 8) != 0) {
                            point.setAnchorPoint(pNext.getAnchorPoint().x, pNext.getAnchorPoint().y);
                        }
                        float x = (pPrevious.x + pNext.x) / 2;
                        float y = (pPrevious.y + pNext.y) / 2;
                        setPointAngles(point, x, y);
                        int key = point.getKey();

                        // East and west keys (also 360) clamp the anchor y to ±(height/2 - 25)
                        // when the point lies beyond the face; otherwise the anchor takes the
                        // point's y. South and north keys do the same for x, with testRandmass(25)
                        // as inset, and a point on the positive half is pulled to width/2 minus
                        // that inset. Other keys get a new key from the direction seen from the
                        // anchor.
                        switch (key) {
                        case 0:
                        case 180:
                        case 360:
                            if (point.y > mColumnHeight / 2.0) {
                                point.setAnchorPoint(point.getAnchorPoint().x, (int) (mColumnHeight / 2.0 - MIN_CORNER_DISTANCE));
                            } else if (point.y < -mColumnHeight / 2.0) {
                                point.setAnchorPoint(point.getAnchorPoint().x, -(int) (mColumnHeight / 2.0 - MIN_CORNER_DISTANCE));
                            } else {
                                point.setAnchorPoint(point.getAnchorPoint().x, (int) point.y);
                            }
                            break;
                        case 90:
                        case 270:
                            double cornerDistance = testRandmass(25);
                            if (point.x > mColumnWidth / 2.0) {
                                point.setAnchorPoint((int) (mColumnWidth / 2.0 - cornerDistance), point.getAnchorPoint().y);
                            } else if (point.x < -mColumnWidth / 2.0) {
                                point.setAnchorPoint(-(int) (mColumnWidth / 2.0 - cornerDistance), point.getAnchorPoint().y);
                            } else {
                                if (point.x > 0) {
                                    point.x = (float) (mColumnWidth / 2.0 - cornerDistance);
                                }
                                point.setAnchorPoint((int) point.x, point.getAnchorPoint().y);
                            }
                            break;
                        default:
                            double keyAngle = Math.atan2(point.y - point.getAnchorPoint().y, point.x - point.getAnchorPoint().x);
                            if (keyAngle < 0.0) {
                                keyAngle = 2 * Math.PI + keyAngle;
                            }
                            point.setKey((int) (Math.toDegrees(keyAngle)));
                            break;
                        }
                        return isSpecialPoint;
                    }
                    // Otherwise the offset is chosen between xMin and xMax. If it goes past the
                    // diagonal reach, it becomes half the reduced face.
                    if (xMin > columnSide) {
                        xMin = columnSide;
                    }
                    int xMax = (int) (mInnerValues.mDistCdiag - f1);
                    if (xMax > columnSide) {
                        xMax = columnSide;
                    }
                    l1 = ACalculation.getRandmass(xMin, xMax, mColumnForm);
                    if (l1 < 0) {
                        l1 = 0;
                    } else if (l1 == 0) {
                        l1 = (int) (mInnerValues.mDistC - f1);
                    }
                    if (l1 > mInnerValues.mDistCdiag - f1) {
                        l1 = columnSideRed / 2;
                    }
                } else {
                    // Several points: xn is the span they cover at C spacing, so xMin is what
                    // remains for the first offset.
                    double xn = (n - 1) * mInnerValues.mDistC;
                    int xMin = (int) (distance - mInnerValues.mDistCBorder - f1 - xn) + 1;
                    if (xMin > columnSide - xn) {
                        xMin = (int) (columnSide - xn);
                    }
                    int xMax = (int) (mInnerValues.mDistCdiag - f1);
                    if (xMax > columnSide) {
                        xMax = columnSide;
                    }
                    l1 = ACalculation.getRandmass(xMin, xMax, mColumnForm);
                    if (l1 < 0) {
                        l1 = 0;
                    } else if (l1 == 0) {
                        l1 = (int) (mInnerValues.mDistC - f1);
                    }
                    l1 = testRandmass(l1);
                    int x2 = 0;
                    if (distance < columnSide + f1) {
                        // The step divides the rest of the span by n - 0.5.
                        x2 = (int) ((distance - f1 - l1) / (n - 0.5));
                    } else {
                        x2 = (int) ((distance - f1 - l1) / (n - 0.5));
                    }
                    ln = ACalculation.getRandmass(x2, mColumnForm);
                    if (ln == 0) {
                        ln = x2;
                    }
                    // If the points would run past the face end, the step shrinks to fit, leaving
                    // a getRandmass gap.
                    if ((columnSide - l1 - (n - 1) * ln) < 0) {
                        ln = ((columnSide - l1 - ACalculation
                                .getRandmass(0, mColumnForm)) / (n - 1));
                    }
                    // An offset or step over C falls back to the middle of [xMin, xMax], with a
                    // step that fills the face.
                    if (l1 > mInnerValues.mDistC || ln > mInnerValues.mDistC) {
                        l1 = (xMin + xMax) / 2;
                        ln = ((columnSide - 2 * l1) / (n - 1));
                    }
                }
            }
            // If the gap after the last point still exceeds the border limit, the offsets are
            // recomputed from the face end so that this gap fits, with the first offset capped at
            // the diagonal reach.
            if (n > 1) {
                double lastDist = (distance - f1 - l1 - (n - 1) * ln);
                if (lastDist > mInnerValues.mDistCBorder) {
                    int x2 = (int) (columnSide - (distance - f1 - mInnerValues.mDistCBorder));
                    if ((x1 = ACalculation.getRandmass(x2, mColumnForm)) == 0) {
                        x1 = x2;
                    }
                    int l1tmp = columnSide - x1 - (n - 1) * ln;
                    if (l1tmp > mInnerValues.mDistCdiag - f1) {
                        int xMax = (int) (mInnerValues.mDistCdiag - f1);
                        if ((l1 = ACalculation.getRandmass(xMax, mColumnForm)) == 0) {
                            l1 = xMax;
                        }
                        ln = ((columnSide - x1 - l1) / (n - 1));
                    } else {
                        l1 = l1tmp;
                    }
                }
            }
            // Straight faces: sign is +1 when the previous separator is a product point and -1
            // otherwise, which picks the face end where placement starts.
            if (!mColumnForm.equals("FORM_OVAL")) {
                if ((previousType & 8) != 0) {
                    sign = 1;
                } else {
                    sign = -1;
                }
            }
        }
        // The oval straight-section offset is added last.
        l1 = l1 + dl1;
        int ii = 0;
        // anchorX 0 means a south or north face, so the anchors run along x; otherwise they run
        // along y.
        if (anchorX == 0) {
            // Symmetric placement fills from both ends inward: even indices from the negative end,
            // odd indices from the positive end. For face 400, l1 50, ln 150 and three points, the
            // anchors are -150, 0 and 150 for indices 0, 2 and 1.
            if (isSymmetric) {
                anchorX = -(columnSide / 2) + l1;
                for (ii = 0; ii < n; ii += 2) {
                    DistancePoint point = pPoints.get(ii);
                    point.setAnchorPoint(anchorX, anchorY);
                    point.setArranged(true);
                    setPointAngles(point, anchorX, pointY);                   
                    anchorX += ln;
                }
                anchorX = -(columnSide / 2) + columnSide - l1;
                for (ii = 1; ii < n; ii += 2) {
                    DistancePoint point = pPoints.get(ii);
                    point.setAnchorPoint(anchorX, anchorY);
                    point.setArranged(true);
                    setPointAngles(point, anchorX, pointY);
                    anchorX -= ln;
                }
            } else {
                // On the north face (key 270) of edge, corner and wall positions, the direction
                // comes from the sign of the position's getAlphaRB.
                if (mPosition.getLage().equals("LAGE_RAND") || mPosition.getLage().equals("LAGE_ECK") || mPosition.getLage().equals("LAGE_WAND")) {
                    if (pKey == 270) {
                        sign = mPosition.getAlphaRB() < 0 ? -1 : 1;
                    }
                }
                // Asymmetric placement starts at sign·(face/2 - l1) and steps by -sign·ln. An
                // anchor equal to a separator's coordinate is moved 50 (MIN_POINT_DISTANCE)
                // further in the sign direction.
                anchorX = sign * (-(columnSide / 2) + columnSide - l1);
                for (ii = 0; ii < n; ii++) {
                    DistancePoint point = pPoints.get(ii);
                    if (pPrevious.x == anchorX) {
                        anchorX = (int)(anchorX + sign * MIN_POINT_DISTANCE);
                    } else if (pNext.x == anchorX) {
                        anchorX = (int)(anchorX + sign * MIN_POINT_DISTANCE);                        
                    }
                    point.setAnchorPoint(anchorX, anchorY);
                    point.setArranged(true);
                    setPointAngles(point, anchorX, pointY);
                    anchorX -= sign * ln;
                }
            }
        } else {
            if (isSymmetric) {
                anchorY = -(columnSide / 2) + l1;
                for (ii = 0; ii < n; ii += 2) {
                    DistancePoint point = pPoints.get(ii);
                    point.setAnchorPoint(anchorX, anchorY);
                    point.setArranged(true);
                    setPointAngles(point, pointX, anchorY);
                    anchorY += ln;
                }
                anchorY = -(columnSide / 2) + columnSide - l1;
                for (ii = 1; ii < n; ii += 2) {
                    DistancePoint point = pPoints.get(ii);
                    point.setAnchorPoint(anchorX, anchorY);
                    point.setArranged(true);
                    setPointAngles(point, pointX, anchorY);
                    anchorY -= ln;
                }
            } else {
                // On the east and west faces the direction is +1 for edge, corner and inner-corner
                // positions.
                if (mPosition.getLage().equals("LAGE_RAND") || mPosition.getLage().equals("LAGE_ECK") || mPosition.getLage().equals("LAGE_ESECK")) {
                    sign = 1;
                }
                anchorY = sign * (-(columnSide / 2) + columnSide - l1);
                for (ii = 0; ii < n; ii++) {
                    DistancePoint point = pPoints.get(ii);
                    if (pPrevious.y == anchorY) {
                        anchorY = (int)(anchorY + sign * MIN_POINT_DISTANCE);
                    } else if (pNext.y == anchorY) {
                        anchorY = (int)(anchorY + sign * MIN_POINT_DISTANCE);                        
                    }
                    point.setAnchorPoint(anchorX, anchorY);
                    point.setArranged(true);
                    setPointAngles(point, pointX, anchorY);
                    anchorY -= sign * ln;
                }
            }
        }
        return isSpecialPoint;
    }

    /**
     * Test distance values and opmize if necessary.
     * 
     * @param pL1 random value for border distance
     * @return optimized value for circle points
     */
    private int testRandmass(int pL1) {
        // Only the AAncoPLUSForte subclass changes the offset. The minimum is three times getDA(),
        // e.g. getDA 14 gives 42, which then becomes 45. Larger values and other products pass
        // unchanged.
        int l1 = pL1;
        I_AncoProduct ancoPLUS = AGlobals.getAncoProduct();
        
        if (ancoPLUS != null && ancoPLUS instanceof AAncoPLUSForte) {
            int minDistance = 3 * ancoPLUS.getDA();
            // raise to the minimum distance, rounded up to a multiple of 5
            if (l1 < minDistance) {
                l1 = minDistance;
                // Integer division drops the remainder, and adding 5 raises the value when there
                // was one.
                int l1_min = l1 / 5;
                l1_min = l1_min * 5;
                if (l1_min < l1) {
                    l1 = l1_min + 5;
                }
            }
        }
        return l1;
    }

    /**
     * Adds circle points of anco plus forte points to <code>mPointList</code>.
     * <ul>
     * <li> The number of points is <code>mNumberOfCirclePoints</code>.
     * <li> The first point is offset by <code>pAlpha0</code>, the second and the last point by
     * <code>pAlpha1</code> (if <code>pAlpha0</code> is positive), all other points by <code>pAlpha2</code>.
     * </ul>
     *  
     * @param pAlpha0 offset of the first point (degrees)
     * @param pAlpha1 offset of the second and last point (degrees)
     * @param pAlpha2 offset of all other points (degrees)
     */
    public void addCirclePoints(double pAlpha0, double pAlpha1, double pAlpha2) {
        // beta is the running angle in degrees and wraps once at 360.
        double beta = 0;
        double radius = 0;

        int ii = 1;
        // ii counts logical points. The landscape and portrait branches add 2 or 4 mirrored points
        // per step, so whole groups are added: 5 points with a zero first offset give 2 + 4 = 6.
        while (ii <= mNumberOfCirclePoints) {
            // Square example with 4 points and offsets 45, 90, 90: 45°, 135°, 225°, 315°.
            if (ii == 1) {
                beta += pAlpha0;
            } else if (ii == 2 && pAlpha0 > 0.0) {
                beta += pAlpha1;
            } else if (ii == mNumberOfCirclePoints && pAlpha0 > 0.0) {
                beta += pAlpha1;
            } else {
                beta += pAlpha2;
            }
            if (beta >= 360.0) {
                beta -= 360.0;
            }
            // One point per step on the circle of radius width/2 around the centre.
            if (mColumnWidth == mColumnHeight) { // square and diamond
                mPointList.add(createCirclePoint(beta, (double) mColumnWidth / 2, 0, 0));
                ii++;
            } else if (mColumnWidth > mColumnHeight) { // Rectangle and oval (landscape) 
                radius = (double) mColumnHeight / 2;
                int dx = (mColumnWidth - mColumnHeight) / 2;
                if (ii == 1 && beta == 0.0) { // no offset of the first point
                    mPointList.add(createCirclePoint(0.0, radius, dx, 0));
                    mPointList.add(createCirclePoint(180.0, radius, -dx, 0));
                    ii += 2;
                } else {
                    mPointList.add(createCirclePoint(beta, radius, dx, 0));
                    mPointList.add(createCirclePoint(180.0 - beta, radius, -dx, 0));
                    mPointList.add(createCirclePoint(180.0 + beta, radius, -dx, 0));
                    mPointList.add(createCirclePoint(360.0 - beta, radius, dx, 0));
                    ii += 4;
                }
            } else { // Rectangle and oval (portrait) 
                radius = (double) mColumnWidth / 2;
                int dy = (mColumnHeight - mColumnWidth) / 2;
                if (ii == 1 && beta == 0.0) { // no offset of the first point
                    mPointList.add(createCirclePoint(90.0, radius, 0, dy));
                    mPointList.add(createCirclePoint(270.0, radius, 0, -dy));
                    ii += 2;
                } else {
                    mPointList.add(createCirclePoint(90.0 - beta, radius, 0, dy));
                    mPointList.add(createCirclePoint(90.0 + beta, radius, 0, dy));
                    mPointList.add(createCirclePoint(270.0 - beta, radius, 0, -dy));
                    mPointList.add(createCirclePoint(270.0 + beta, radius, 0, -dy));
                    ii += 4;
                }
            }
        }
    }

    /**
     * Adds asymmetrically arranged circle points to <code>mPointList</code>.
     * The odd points start at <code>pAlphaB0</code> and go forward, the even points
     * start at <code>pAlphaA0</code> and go backward.
     * 
     * @param pAlphaA0 start angle of the even points (degrees)
     * @param pAlphaA1 second offset of the even points, used if <code>pAlphaA0 &gt; 90</code> (degrees)
     * @param pAlphaA2 offset of all other even points (degrees)
     * @param pAlphaB0 start angle of the odd points (degrees)
     * @param pAlphaB1 second offset of the odd points, used if <code>pAlphaB0 &lt; 0</code> (degrees)
     * @param pAlphaB2 offset of all other odd points (degrees)
     */
    private void addCirclePoints(double pAlphaA0, double pAlphaA1, double pAlphaA2,
            double pAlphaB0, double pAlphaB1, double pAlphaB2) {
        // Every point lies on the circle of radius width/2. With 4 points, B0 10, B2 60, A0 80 and
        // A2 60, the odd points land at 10° and 70° and the even ones at 80° and 20°.
        int ii = 1;
        double beta = pAlphaB0;

        // A negative start places that point first and then steps by pAlphaB1.
        if (pAlphaB0 < 0) {
            mPointList.add(createCirclePoint(beta, (double) mColumnWidth / 2, 0, 0));
            beta += pAlphaB1;
            ii += 2;
        }
        for (; ii <= mNumberOfCirclePoints; ii += 2) { // odd points from pAlphaB0
            mPointList.add(createCirclePoint(beta, (double) mColumnWidth / 2, 0, 0));
            beta += pAlphaB2;
        }
        ii = 2;                             // even points from pAlphaA0
        beta = pAlphaA0;
        // A start above 90 places that point first and then steps back by pAlphaA1.
        if (pAlphaA0 > 90) {
            mPointList.add(createCirclePoint(beta, (double) mColumnWidth / 2, 0, 0));
            beta -= pAlphaA1;
            ii += 2;
        }
        for (; ii <= mNumberOfCirclePoints; ii += 2) {
            mPointList.add(createCirclePoint(beta, (double) mColumnWidth / 2, 0, 0));
            beta -= pAlphaA2;
        }
    }

    /**
     * Removes all anco plus circle points from <code>mPointList</code>
     */
    public void removeAncoplusPoints() {
        // Removes every point with bit 8 or 256 set (0x108: TYPE_ANCOPLUS_POINT or
        // TYPE_CIRCLE_POINT). Walking backwards keeps the indices still to visit valid while
        // removing.
        int size = mPointList.size();

        for (int ii = size - 1; ii >= 0; ii--) {
            int type = mPointList.get(ii).getType();

            if ((type & 0x108) != 0) {
                mPointList.remove(ii);
            }
        }
    }

    /**
     * Creates one new anco plus point (circle).
     * 
     * @param pAngle angle of the point (degrees). Calculates the anchor point position
     * @param pRadius circle radius
     * @param pDeltaX distance to center of column for anchor point position
     * @param pDeltaY distance to center of column for anchor point position
     * @return new created point
     */
    private DistancePoint createCirclePoint(double pAngle, double pRadius, int pDeltaX, int pDeltaY) {
        // The key is the angle truncated to whole degrees. The anchor is the rounded circle point
        // plus the centre offset, and the point lies one point distance further out: radius 200,
        // 90° and p 120 give anchor (0, 200) and point (0, 320). The counterpart is updated from
        // it.
        DistancePoint point = createDistancePoint(DistancePoint.TYPE_ANCOPLUS_CIRCLE_POINT);

        point.setKey((int) pAngle);
        pAngle = Math.toRadians(pAngle);
        double anchorX = pDeltaX + Math.round(pRadius * Math.cos(pAngle));
        double anchorY = pDeltaY + Math.round(pRadius * Math.sin(pAngle));
        point.setAnchorPoint((int) anchorX, (int) anchorY);
        float pointX = (float) (anchorX + mInnerValues.mPointDistance * Math.cos(pAngle));
        float pointY = (float) (anchorY + mInnerValues.mPointDistance * Math.sin(pAngle));
        setPointAngles(point, pointX, pointY);
        point.updateOuterPoint();
        return point;
    }

    private void changeCirclePoint(DistancePoint pPoint, double pAngle, double pRadius, int pDeltaX, int pDeltaY) {
        pPoint.setKey((int) pAngle);
        double angle = Math.toRadians(pAngle);
        double anchorX = pDeltaX + Math.round(pRadius * Math.cos(angle));
        double anchorY = pDeltaY + Math.round(pRadius * Math.sin(angle));
        pPoint.setAnchorPoint((int) anchorX, (int) anchorY);
        float pointX = (float) (anchorX + mInnerValues.mPointDistance * Math.cos(angle));
        float pointY = (float) (anchorY + mInnerValues.mPointDistance * Math.sin(angle));
        setPointAngles(pPoint, pointX, pointY);
        AShapeAncoPLUS shape = (AShapeAncoPLUS) pPoint.getProductShape();
        shape.setX(pPoint.getAnchorPoint().getX());
        shape.setY(pPoint.getAnchorPoint().getY());
        shape.setAngle(Math.toRadians(pAngle));
        pPoint.updateOuterPoint();
    }
    
    public void createPointsFromAncoplus()
    {
        boolean locationChanged = false;

        ADrawList drawList = mPosition.getDrawList();

        int n = drawList.size();
        for (int ii = 0; ii < n; ++ii)
        {
            I_GraphicElement ge = drawList.get(ii);
            if (ge.getKey().equals("static_g"))
            {
                AShapeAncoPLUS product = (AShapeAncoPLUS) ge;
                changeLocation(product);
                locationChanged = true;
            }
        }
        if (locationChanged)
        {
            drawList.deleteElement("dimDistMan");
            testAncoplusDistances(false);
        }
    }

    private void setPointAngles(DistancePoint pPoint, float pX, float pY)
    {
        pPoint.setLocation(pX, pY);
        double absolutAngle = Math.atan2(pY, pX);
        if (absolutAngle < 0.0)
        {
            absolutAngle += 2 * Math.PI;
        }
        pPoint.setAbsoluteAngle(absolutAngle);
        calculateRelativeAngle(pPoint);
    }
    /**
     * Wird aufgerufen, wenn sich der Abstand zwischen den Punkten geändert hat.
     *
     * @param pPointDistance    Abstand der Punkte zum Produkt in Pixel.
     * @param pDistanceFactor   Abstandsfaktor.
     * @param pSpreadFactor     Verteilungsfaktor.
     */

    public void updateDistanceParameter(int pPointDistance, double pDistanceFactor,
        double pSpreadFactor)
    {
        updateDistanceParameter(pPointDistance, pDistanceFactor, pSpreadFactor, mPosition.getHM());
    }

    public void updateDistanceParameter(int pPointDistance, double pDistanceFactor,
        double pSpreadFactor, int pHM)
    {
        mInnerValues.mHM = pHM;

        setDistanceParameter(pPointDistance, pDistanceFactor, pSpreadFactor);

System.out.println("AAncoplusDistanceManager.updateDistanceParameter() pd="+pPointDistance+" df="+pDistanceFactor+" sf="+pSpreadFactor);

        int size = mPointList.size();
        for (int ii = 0; ii < size; ++ii)
        {
            DistancePoint point = mPointList.get(ii);
            if ((point.getType() & DistancePoint.TYPE_ANCOPLUS_POINT) != 0)
            {
                AShapeAncoPLUS shape = (AShapeAncoPLUS) point.getProductShape();
                if (shape != null)
                {
                    double x = shape.getX();
                    double y = shape.getY();
                    double angle = shape.getAngle();
                    point.setAnchorPoint((int)x, (int)y);
                    point.x = (float) (x + mInnerValues.mPointDistance * Math.cos(angle));
                    point.y = (float) (y + mInnerValues.mPointDistance * Math.sin(angle));
                    setPointAngles(point, point.x, point.y);
                }
            }
            else
            {
                if ((point.getType() & DistancePoint.TYPE_BORDER_POINT) != 0)
                {
                    int dw = (mColumnWidth - mColumnWidthReduced) / 2;
                    if (dw > 0)
                    {
                        if (Math.abs(dw) == Math.abs(point.x))
                        {
                            if (point.y > 0)
                            {
                                point.y = (mColumnHeight / 2 + mInnerValues.mPointDistance);
                            }
                            else
                            {
                                point.y = -(mColumnHeight / 2 + mInnerValues.mPointDistance);
                            }
                            setPointAngles(point, point.x, point.y);
                            continue;
                        }
                    }
                    int dh = (mColumnHeight - mColumnHeightReduced) / 2;
                    if (dh > 0)
                    {
                        if (Math.abs(dh) == Math.abs(point.y))
                        {
                            if (point.x > 0)
                            {
                                point.x = (mColumnWidth / 2 + mInnerValues.mPointDistance);
                            }
                            else
                            {
                                point.x = -(mColumnWidth / 2 + mInnerValues.mPointDistance);
                            }
                            setPointAngles(point, point.x, point.y);
                        }
                    }
                }
            }
        }
    }

    public void setOuterValues(int pPointDistance, double pSpreadFactor, int pHM)
    {
        if (mOuterValues == null)
        {
            mOuterValues = new DistanceValues();
        }
        mOuterValues.mPointDistance = pPointDistance;
        mOuterValues.mHM = pHM;
        mOuterValues.mDistC = pSpreadFactor * mOuterValues.mHM;
        mOuterValues.mDistCBorder = 1.5 * mOuterValues.mHM;
        mOuterValues.calculateDistCdiag();
    }

    /**
    * Wird aufgerufen, um Abstände zum Rand und zu Ecken festzustellen
    * @param pAddNewAncoplus  true, wenn bei zu grossem Abstand neue Ancoplus-Punkte eingefügt werden sollen
    * @return                  Anzahl der neu eingefügten Ancoplus-Punkte
    */

    public int testAncoplusDistances(boolean pAddNewAncoplus)
    {
    	ACalculation.setRedMeasureRegistered(false);
        Collections.sort(mPointList);
        int size = mPointList.size();

        try
        {
            for (int ii = 0; ii < size; ii++)
           {

                DistancePoint point = mPointList.get(ii);
                point.setBetweenBorders(false);
                    if ((ii != 0) && ii != (size-1))
                    {
                        if ((point.getType() & DistancePoint.TYPE_ANCOPLUS_POINT) != 0)
                        {
                        	if (
                        			(
                                            (mPointList.get(ii-1).getType() & DistancePoint.TYPE_BORDER_POINT) != 0
                                            &&
                                            (mPointList.get(ii+1).getType() & DistancePoint.TYPE_BORDER_POINT) != 0
                        			)
                                            ||
                                            point.intersectForbiddenZone()
                            )
                            {
                                point.setBetweenBorders(true);
                            }

                        }
                    }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        Collections.sort(mPointList);
        size = mPointList.size();
        try
        {
            List<DistancePoint> newAncoplusList = new ArrayList<DistancePoint>();

            boolean showMessage = true;
            DistancePoint first = null;
            DistancePoint previous = null;

            for (int ii = 0; ii < size; ++ii)
            {
                DistancePoint next = mPointList.get(ii);
                next.hideDimensionLine();

                if (next.getType() == DistancePoint.TYPE_FIRST_POINT ||
                    next.getType() == DistancePoint.TYPE_LAST_POINT)
                {
                    continue;
                }

                if (first == null)
                {
                    first = next;
                    previous = next;
                }
                else
                {
                   if (previous.isBetweenBorders() || next.isBetweenBorders())
                    {
                        previous = next;
                        continue;
                    }

                    double deltaDistance = 0.0;
                    DistancePointLocation location = 	DistancePointLocation.inner;
                    while (true)
                    {
                        deltaDistance = calculateDistance(previous, next, location);
                    	if (deltaDistance > 0.0)
                        {
                        	if (previous.getType() == DistancePoint.TYPE_BORDER_START_POINT)
                            {
                                DistancePoint border = previous;
                                previous = mPointList.get(ii-2);
                                if ((previous.getType() & DistancePoint.TYPE_ANCOPLUS_POINT) != 0)
                                {
                                    deltaDistance = calculateDistance(previous, next, location);
                                }
                            }
                            else if (next.getType() == DistancePoint.TYPE_BORDER_END_POINT)
                            {
                                if (ii < size-1)
                                {
                                    DistancePoint border = next;
                                    DistancePoint next_ = mPointList.get(ii+1);
                                    if ((next_.getType() & DistancePoint.TYPE_ANCOPLUS_POINT) != 0)
                                    {
                                        next = next_;
                                        ++ii;
                                        deltaDistance = calculateDistance(previous, next, location);
                                    }
                                }
                            }
                        }

                        if (deltaDistance > 0.0 || location == DistancePointLocation.outer)
                        {
                            break;
                        }
                        location = 	DistancePointLocation.outer;

                    } // while

                    if (deltaDistance > 0.0)
                    {
                        next.hideDimensionLine();

                        if (pAddNewAncoplus)
                        {
                            if ((previous.getType() & DistancePoint.TYPE_ANCOPLUS_POINT) != 0 &&
                                (next.getType() & DistancePoint.TYPE_ANCOPLUS_POINT) != 0)
                            {
                                insertNewAncoplusPoint(newAncoplusList, previous, next, location);
                            }
                        }
                        else if (testEdgeDistance(previous, next, location) == false)
                        {
                            next.showDimensionLine(previous, showMessage, location);
                            showMessage = false;
                        }
                    }
                    else
                    {
                        next.hideDimensionLine();
                    }
                    previous = next;
                }
            }

            if (previous != null && first != null)
            {
                if (newAncoplusList != null && newAncoplusList.isEmpty() == false)
                {
                    for (DistancePoint dp : newAncoplusList)
                    {
                        if (dp != null)
                        {
                            if (dp.getKey() <  first.getKey()) // Punkt mit kleinstem Key wird erster Punkt
                            {
                                first = dp;
                            }
                        }
                    }
                }
                if (((first.getType() & DistancePoint.TYPE_ANCOPLUS_POINT) != 0 ||
                     (previous.getType() & DistancePoint.TYPE_ANCOPLUS_POINT) != 0)
                     || (previous.getType() & DistancePoint.TYPE_NEXT_IS_FIRST_POINT) != 0)
                {
                    if (previous.isBetweenBorders() == false && first.isBetweenBorders() == false)
                    {
                        DistancePointLocation location = 	DistancePointLocation.inner;
                        while(true)
                        {
                            double deltaDistance = calculateDistance(first, previous, location);
                            if (deltaDistance > 0.0)
                            {
                                if (pAddNewAncoplus)
                                {
                                    if ((previous.getType() & DistancePoint.TYPE_ANCOPLUS_POINT) != 0 &&
                                            (first.getType() & DistancePoint.TYPE_ANCOPLUS_POINT) != 0)
                                    {
                                        insertNewAncoplusPoint(newAncoplusList, first, previous, location);
                                    }
                                }
                                else
                                {
                                    if (testEdgeDistance(first, previous, location) == false)
                                    {
                                        first.showDimensionLine(previous, showMessage, location);
                                    }
                                }
                            }
                            else
                            {
                                first.hideDimensionLine();
                            }
                            if (deltaDistance > 0.0 || location == DistancePointLocation.outer)
                            {
                                break;
                            }
                            location = 	DistancePointLocation.outer;
                        }
                    }
                }
            }

            if (newAncoplusList == null || newAncoplusList.isEmpty())
            {
                return 0;
            }
            else
            {
                for (DistancePoint point : newAncoplusList)
                {
                    mPointList.add(point);
                }
                Collections.sort(mPointList);

                return newAncoplusList.size();
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            ATrace.showErrorLog();
            return 0;
        }
    }

    /**
    * Ruft die statische Methode addAncoProducts der Modulklasse auf und fügt die gelieferten Punkte hinzu.
    * @param pModulClass   Modulklasse
    * @return          Anzahl der hinzugefügten Punkte
    */


    public int addAncoProducts(Class<?> pModulClass)
    {
        List<DistancePoint> newAncoplusList = null;

        Collections.sort(mPointList);

        try
        {
            System.out.println("AAncoplusDistanceManager.addAncoProducts() size="+
                    mPointList.size() + " class="+ pModulClass.toString());

            Method  addAncoProducts = pModulClass.getMethod("addAncoProducts",
                        new Class[] {List.class, AAncoplusDistanceManager.class});
            Object retVal = addAncoProducts.invoke(null, new Object[] {mPointList,
                                                    AAncoplusDistanceManager.this});
            newAncoplusList = (List<DistancePoint>)retVal;
        }
        catch (Exception ex)
        {

            System.out.println("AAncoplusDistanceManager.addAncoProducts() Exception="+ex);
            return 0;
        }

        if (newAncoplusList == null || newAncoplusList.isEmpty())
        {
            return 0;
        }
        else
        {
            for (DistancePoint point : newAncoplusList)
            {
                mPointList.add(point);
            }
            Collections.sort(mPointList);

            return newAncoplusList.size();
        }
   }

    private boolean testEdgeDistance(DistancePoint pP1, DistancePoint pP2,
            DistancePointLocation pLocation)
    {
        ALine2D edgeLineLeft = null;
        ALine2D edgeLineRight = null;
        boolean leftLineHorizontal = false;

        if (mPosition.getLage().equals("LAGE_RAND"))
        {
            AShapeRand shapeRand = AGlobals.getShapeRand();
            if (shapeRand == null)
            {
                return false;
            }
            edgeLineLeft = shapeRand.getEdgeLine();
            edgeLineRight = edgeLineLeft;
            leftLineHorizontal = true;
        }
        else if (mPosition.getLage().equals("LAGE_ECK"))
        {
            AShapeEcke shapeEcke = AGlobals.getShapeEcke();
            if (shapeEcke == null)
            {
                return false;
            }
            edgeLineLeft = shapeEcke.getLeftCornerLine();
            edgeLineRight = shapeEcke.getUpperCornerLine();
        }
        else
        {
            return false;
        }

        if (pP1.getType() == DistancePoint.TYPE_BORDER_END_POINT &&
            (pP2.getType() & DistancePoint.TYPE_ANCOPLUS_POINT) != 0)
        {
            double lineDistance = edgeLineRight.ptLineDist(pP2.x, pP2.y);

            pP1.restoreDistancePoint();

            double pointDistance = pP1.distance(pP2);
            if (lineDistance < pointDistance)
            {
                pP1.saveDistancePoint();
                edgeLineRight.ptLineDist(pP2, pP1);
                setPointAngles(pP1, pP1.x, pP1.y);
                if (lineDistance < mInnerValues.mDistCBorder)
                {
                    return true;
                }
            }
        }
        else if ((pP1.getType() & DistancePoint.TYPE_ANCOPLUS_POINT) != 0 &&
            pP2.getType() == DistancePoint.TYPE_BORDER_START_POINT)
        {
            double lineDistance = 0.0;
            if (pLocation == DistancePointLocation.inner)
            {
                lineDistance = edgeLineLeft.ptLineDist(pP1.x, pP1.y);

            }
            else
            {
                lineDistance = edgeLineLeft.ptLineDist(pP1.mParentPoint.x, pP1.mParentPoint.y);
            }

            pP2.restoreDistancePoint();

            double pointDistance = 0.0;
            if (pLocation == DistancePointLocation.inner)
            {
                pointDistance = pP1.distance(pP2);
            }
            else
            {
                pointDistance = getDistanceP1ToBorder(pP1.mParentPoint, pP2.mParentPoint, leftLineHorizontal);
            }
            if (lineDistance < pointDistance)
            {
                pP2.saveDistancePoint();
                edgeLineLeft.ptLineDist(pP1, pP2);

                setPointAngles(pP2, pP2.x, pP2.y);

                if (lineDistance < mInnerValues.mDistCBorder)
                {
                    return true;
                }
            }
        }
        else if ((pP1.getType() & DistancePoint.TYPE_ANCOPLUS_POINT) != 0 &&
                pP2.getType() == DistancePoint.TYPE_BORDER_END_POINT)
        {
            double lineDistance = 0.0;
            if (pLocation == DistancePointLocation.inner)
            {
                lineDistance = edgeLineRight.ptLineDist(pP1.x, pP1.y);

            }
            else
            {
                lineDistance = edgeLineRight.ptLineDist(pP1.mParentPoint.x, pP1.mParentPoint.y);
            }

            pP2.restoreDistancePoint();

            double pointDistance = 0.0;
            if (pLocation == DistancePointLocation.inner)
            {
                pointDistance = pP1.distance(pP2);
            }
            else
            {
                pointDistance = getDistanceP1ToBorder(pP1.mParentPoint, pP2.mParentPoint, true);
            }
            if (lineDistance < pointDistance)
            {
                pP2.saveDistancePoint();

                edgeLineRight.ptLineDist(pP1, pP2);
                setPointAngles(pP2, pP2.x, pP2.y);

                if (lineDistance < mInnerValues.mDistCBorder)
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
    * Berechnet einen Punkt auf der Randlinie indem parallel zur Richtung von pP1 nach pP2 den Wert auf den Rand gesucht wird
     * Ergebnis in pP2
    * Der Aufrufer muss gewährleisten, dass die Richtungslinie zur Randlinie nie parallel ist
    * @param pP1  definiert die Richtung
    * @param pP2  definiert den Anfangspunkt , ergibt Endpunkt
    * @param pDirectionHorizontal  horizontaler Suchvorgang
    * @return = Abstand des Randpunktes von pP1 bei horizontalem Suchvorgang, sonst 0
    */


    private double getDistanceP1ToBorder(DistancePoint pP1, DistancePoint pP2, boolean pDirectionHorizontal)
    {
        ALine2D edgeLineLeft = null;
        ALine2D edgeLineRight = null;

        if (mPosition.getLage().equals("LAGE_RAND"))
        {
            AShapeRand shapeRand = AGlobals.getShapeRand();
            if (shapeRand == null)
            {
                return 0.;
            }
            edgeLineLeft = shapeRand.getEdgeLine();
            edgeLineRight = edgeLineLeft;
        }
        else if (mPosition.getLage().equals("LAGE_ECK"))
        {
            AShapeEcke shapeEcke = AGlobals.getShapeEcke();
            if (shapeEcke == null)
            {
                return 0.;
            }
            edgeLineLeft = shapeEcke.getLeftCornerLine();
            edgeLineRight = shapeEcke.getUpperCornerLine();
        }

        else
        {
            return 0.;
        }
        double aDir;
        double bDir;
        double bPart;
        double aPart;

        double aDirPart = 0.0;
        if (pDirectionHorizontal)
        {
            ALine2D el = edgeLineRight;
            bDir = Math.abs(pP1.y - pP2.y);
            bPart = el.ptLineDist(pP1.x, pP1.y);
            aDir = pP1.distance(pP2);
            aDirPart = bPart * aDir / bDir;

            double cPart = (bDir-bPart) * Math.abs(pP2.x - pP1.x) / Math.abs(pP2.y - pP1.y);

            double cx = pP2.x - cPart;
            double cy = pP1.y - bPart;
            pP2.x = (float)cx;
            pP2.y = (float)cy;
        }
        else
        {
            ALine2D el = edgeLineLeft;
            aDir = pP1.distance(pP2);
            bDir = Math.abs(pP1.x - pP2.x);
            bPart = el.ptLineDist(pP1.x, pP1.y);
            aPart = bPart * aDir / bDir;

            double cPartY = (bDir - bPart) * Math.abs(pP2.y - pP1.y) / Math.abs(pP2.x - pP1.x);
            double cx = pP2.x + (bDir-bPart);
            double cy = pP2.y - cPartY;

            pP2.x = (float)cx;
            pP2.y = (float)cy;
        }
        return aDirPart;
    }

    private void insertNewAncoplusPoint(List<DistancePoint> pList, DistancePoint pP1, DistancePoint pP2, DistancePointLocation pLocation)
    {
         System.out.println("AAncoplusDistanceManager.insertNewAncoplusPoint(begin) list="+ pList.size()+" p1="+pP1.getKey() + " p2="+pP2.getKey());

        if (testEdgeDistance(pP1, pP2, pLocation))
        {
            return;
        }

        AShapeAncoPLUS productShape;
        int key;
        if ((pP1.getType() & DistancePoint.TYPE_ANCOPLUS_POINT) != 0)
        {
            productShape = (AShapeAncoPLUS) pP1.getProductShape();
            key = pP1.getKey();
        }
        else if ((pP2.getType() & DistancePoint.TYPE_ANCOPLUS_POINT) != 0)
        {
            productShape = (AShapeAncoPLUS) pP2.getProductShape();
            key = pP2.getKey();
        }
        else
        {
            return;
        }

        DistancePoint newPoint = null;

        if (mColumnForm.equals("FORM_RUND"))
        {
            newPoint = insertInRoundColumn(pP1, pP2, pList.size());
        }
        else
        {
            newPoint = insertInRectangleColumn(pP1, pP2, key);

            if (newPoint != null)
            {
    System.out.println("AAncoplusDistanceManager.insertNewAncoplusPoint(1) key="+ key
                        +" p1="+pP1.getKey() + " p2="+pP2.getKey() + " newPoint: key="+newPoint.getKey() +" x=" + newPoint.x + " y=" + newPoint.y);
            }
        }

        if (newPoint != null)
        {
            calculateRelativeAngle(newPoint);

            if (pList.isEmpty() == false)
            {
                for (int ii = 0; ii < pList.size(); ++ii)
                {
                    DistancePoint point = pList.get(ii);
                    if (point.equals(newPoint))
                    {
                        return;
                    }
                }
            }

            newPoint.setProductShape(ACalculation.drawAncoPLUS(newPoint.getAnchorPoint(), newPoint.getKey(),
                productShape.getAncoProduct(-1)));

            pList.add(newPoint);
            System.out.println("AAncoplusDistanceManager.insertNewAncoplusPoint(end) newPoint: key="+newPoint.getKey() +
                    " absAngle=" + Math.toDegrees(newPoint.getAbsoluteAngle()) +
                    " x=" + newPoint.getX() + " y=" + newPoint.getY());
        }
    }



     /**
      * Insert point between two existing points.
      * @param pP1 Point 1
      * @param pP2 Point 2
      * @param pKey key of the new point
      * @return new point (if successful)
      */
     public DistancePoint insertInRectangleColumn(DistancePoint pP1, DistancePoint pP2, int pKey) {
         // type 8 = ancoplus point
         DistancePoint newPoint = createDistancePoint(DistancePoint.TYPE_ANCOPLUS_POINT);
         
         // different anchorpoints
         //-----------------------
         if (pP1.x != pP2.x && pP1.y != pP2.y) 
         {
        	 // ANCOFORTE
        	 if (ACalculation.mIsAncoFORTE)
        	 {
	        		System.out.println("AAncoplusDistanceManager.insertInRectangleColumn(ancoFORTE) key="+pKey+" p1="+pP1.getKey()+" p2="+pP2.getKey()); 
	        		
	    			Point anchorPoint = pP2.getAnchorPoint();
	    	        if (anchorPoint == null)
	    	        	return null;    	       
	    	        if (pP2.getKey()== 45)
	    	        {
  	        		   newPoint.x = pP2.x;
	        		   newPoint.y=-mColumnHeight/2;
	        		}
	        		else if (pP2.getKey()== 135)
	        		{
  	        		   newPoint.x = -mColumnWidth/2;
	        		   newPoint.y=pP2.y;
	        		}
	        		else if (pP2.getKey()== 225)
	        		{
  	        		   newPoint.x = pP2.x;
	        		   newPoint.y=mColumnHeight/2;
	        		}
	        		else if (pP2.getKey()== 315)
	        		{
  	        		   newPoint.x = mColumnWidth/2;
	        		   newPoint.y=pP2.y;
	        		}
	        		else
	        		   newPoint = null;
	        		if (newPoint != null)
	        		{
	        	        newPoint.setAnchorPoint(anchorPoint.x, (int)newPoint.y);
	        	        pKey = newPoint.calculateKey();
	        	        double absoluteAngle = Math.atan2( newPoint.y, newPoint.x );
	            		if( absoluteAngle < 0){
	            		    absoluteAngle = Math.PI*2+absoluteAngle;
	            		   
	            		}
	            		newPoint.setAbsoluteAngle(absoluteAngle);
	     	           	newPoint.setKey(pKey);
	        		}
	        		
        	 }
    	  else {                	      
        	  
        	  
        	 // Ancoplus
        	 //----------------
        	 // Last point created for corner ?
		     if (pP1.mAnchorPoint != null && Math.abs(pP1.mAnchorPoint.x) == Math.abs(mColumnWidth/2) && Math.abs(pP1.mAnchorPoint.y) == Math.abs(mColumnHeight/2))
		     {
		    	 insertDiagonal(newPoint, pP1);   // diagonal
		     }
		     else
		     {
		         // Next point to one created for corner ?
		    	 if (pP2.mAnchorPoint != null && Math.abs(pP2.mAnchorPoint.x) == Math.abs(mColumnWidth/2) && Math.abs(pP2.mAnchorPoint.y) == Math.abs(mColumnHeight/2))
		    	 {
		    		 insertDiagonal(newPoint, pP2);   // diagonal
		    	 }
		    	 else
		    	 {  
		    		 double angle1 = pP1.getAbsoluteAngle();
		    		 double angle2 = pP2.getAbsoluteAngle();
		    		 double angle = 0;
		    		 if( Math.abs(angle1-angle2) < Math.PI)
		    			 angle =	(angle1+angle2)/2;
		    		 else
		    			 angle =	(angle1+2*Math.PI+angle2)/2;
		    		 if (angle > 2*Math.PI){
		    			 angle -= 2*Math.PI;    			
		    		 }
		    		 newPoint.setAbsoluteAngle(angle);
		    		 
		             Shape columnShape = AGlobals.getColumnShape();
		             if (columnShape == null)
		             	return null;
		             Area columnArea = new Area(columnShape);
		         
		             Arc2D angleShape = new Arc2D.Double();
		             angleShape.setArcByCenter(0, 0, Math.max(mColumnWidth, mColumnHeight), 0, Math.toDegrees(2*Math.PI-angle), Arc2D.PIE);
		             Area angleArea = new Area(angleShape);
		             angleArea.intersect(columnArea);

		             // first intersect point in direction
		             double x2 = Math.max(mColumnWidth, mColumnHeight);
		             double y2 = x2 * Math.tan(angle);
		             if (y2 == Double.NaN)
		            	 {y2 = x2; x2 = 0;}
		             double apx = 0;
		             double apy = 0;    
		             boolean anchorPointFound = false;
		             float[] coords = new float[6];
		             PathIterator it = angleArea.getPathIterator(null);
		             while (!it.isDone())
		             {
		               it.currentSegment(coords);
		               if (coords[0] != 0 && coords[1] != 0)
		           	   {
		                 if (Line2D.ptLineDist(0, 0, x2, y2, coords[0], coords[1]) < 0.1)
		                 {
		               	    anchorPointFound = true;
		               	    break;
		                 }
		           	   }
		               it.next();
		             }
		             if (!anchorPointFound)
		            	 return null;
		             
		             // recalculate anchorpoint - if lage is border
		             apx = coords[0];
		             apy = coords[1];    
		             if (apx >= mColumnWidth/2){
		            	 if (angle > Math.PI)
		            	 {
		            		 // lage = border
		            		 apx = mColumnWidth/2;
		    	             apy = -mColumnHeight/2;
		               	 }
		             }
		             else if (apx <= -mColumnWidth/2){
		            	 if (mPosition.getLage().equals("LAGE_RAND"))
		            	 {
			            	if (angle > Math.PI)
			            	{
			            		 // lage = border
			            		 apx = -mColumnWidth/2;
			    	             apy = -mColumnHeight/2;
			               	}
		            	 }
		            	 else
		            	 {
		            		 newPoint.setAnchorPoint((int)apx, (int)apy);
	    	                 newPoint.x = (pP1.x + pP2.x)/2;
	     	                 newPoint.y = (pP1.y + pP2.y)/2;
	     		             if (newPoint.intersectAncoplus())
	     		             {
				            	 apx = -mColumnWidth/2;
			    	             apy = mColumnHeight/2;
	     		             }	
		            	 }
		             }
		             else if (apy >= mColumnHeight/2){
		            	 apx = -mColumnWidth/2;
	    	             apy = mColumnHeight/2;
		             }
		             else if (apy <= -mColumnHeight/2){
		            	 apx = -mColumnWidth/2;
	    	             apy = -mColumnHeight/2;	            	
		                 newPoint.setAnchorPoint((int)apx, (int)apy);
	 	                 newPoint.x = (pP1.x + pP2.x)/2;
	 	                 newPoint.y = (pP1.y + pP2.y)/2;
	 		             if (newPoint.intersectAncoplus())
	 		             {
			            	 apx = mColumnWidth/2;
		    	             apy = -mColumnHeight/2;
	 		             }	
		             }
		             
		             newPoint.setAnchorPoint((int)apx, (int)apy);
		             double x = ((double)(pP1.x + pP2.x))/2;
		             double y = ((double)(pP1.y + pP2.y))/2;
		             double productAngle = Math.atan2(y-apy, x-apx);
		             newPoint.x = (float)(apx + mInnerValues.mPointDistance * Math.cos( productAngle )); 
		             newPoint.y = (float)(apy + mInnerValues.mPointDistance * Math.sin( productAngle ));
		             if (productAngle < 0){
		            	 productAngle = Math.PI*2+productAngle;  			 
		             }
		             newPoint.setKey((int)Math.round(Math.toDegrees(productAngle)));
		    	 }
             }
         }
        }
        else {
            // same anchorpoints
        	Point anchorPoint = pP1.getAnchorPoint();
	        if (anchorPoint == null){
	        	anchorPoint = pP2.getAnchorPoint();
	        }
	        if (anchorPoint == null){
	        	return null;
	        }
	        if (pP1.x == pP2.x){
		        newPoint.x = pP1.x;
		        newPoint.y = (pP1.y + pP2.y)/2;
		        if (newPoint.y < -mColumnHeight/2){
		        	newPoint.setAnchorPoint(anchorPoint.x, -mColumnHeight/2);
		        	pKey = newPoint.calculateKey();
		        }
		        else{
			        newPoint.setAnchorPoint(anchorPoint.x, (int)newPoint.y);
			        pKey = newPoint.calculateKey();
		        }
	        }
	        else{
	     	   newPoint.y = pP1.y;
		       newPoint.x = (pP1.x + pP2.x)/2;
		       if (newPoint.x < -mColumnWidth/2)    	        
		       {
		        	  newPoint.setAnchorPoint(-mColumnWidth/2, anchorPoint.y);
		        	  pKey = newPoint.calculateKey();
		       }
		       else
		       {
		    	  newPoint.setAnchorPoint((int)newPoint.x, anchorPoint.y);
		          pKey = newPoint.calculateKey();
		       }
	        }
	        double absoluteAngle = Math.atan2( newPoint.y, newPoint.x );
		    if( absoluteAngle < 0)
		    	absoluteAngle = Math.PI*2+absoluteAngle;
            newPoint.setAbsoluteAngle(absoluteAngle);
     	    newPoint.setKey(pKey);
	        System.out.println("AAncoplusDistanceManager.insertInRectangleColumn(1.1) key="+pKey+" newPoint="+newPoint.getAnchorPoint());
        }        
        return newPoint;
    }
     
    /**
     * Recalculate all points of the diagonal (new point included).
     * @param pNew new diagonal point
     * @param pOld existing diagonal point
     */
    private void insertDiagonal(DistancePoint pNew, DistancePoint pOld) {

        pNew.setAnchorPoint(pOld.mAnchorPoint.x, pOld.mAnchorPoint.y);
    	int keyDiagonal = pOld.getKey();
    	int keyLastOrthogonal = 0;
    	int keyNextOrthogonal = 0;
    	
    	if (keyDiagonal < 90){
    		keyLastOrthogonal =  0;
    		keyNextOrthogonal =  90;
    	}
    	else if (keyDiagonal < 180){
    		keyLastOrthogonal =  90;
    		keyNextOrthogonal =  180;
    	}
    	else if (keyDiagonal < 270){
    		keyLastOrthogonal =  180;
    		keyNextOrthogonal =  270;
    	}
    	else {
    		keyLastOrthogonal =  270;
    		keyNextOrthogonal =  360;
    	}
    	
    	List<DistancePoint> diagonalPointList = new ArrayList<DistancePoint>();
    	int size = mPointList.size();
    	for (int ii = 0; ii < size; ii++){
    		DistancePoint point = mPointList.get(ii);
    		if (point.getKey() > keyLastOrthogonal && point.getKey() < keyNextOrthogonal){
    			diagonalPointList.add(point);
    		}
    	}
    	diagonalPointList.add(pNew);
    	
    	double numberOfDiagonalPoints = diagonalPointList.size();
    	int deltaAngle = (int)(90 / (numberOfDiagonalPoints+1));
    	for (int ii = 0; ii < diagonalPointList.size(); ii++){
    		DistancePoint point = diagonalPointList.get(ii);
    		int newKey = keyLastOrthogonal + (ii+1)*deltaAngle;
    		point.setKey(newKey);
		    int x = point.mAnchorPoint.x + (int)(Math.cos( Math.toRadians(point.getKey()))*mInnerValues.mPointDistance); 
		    int y = point.mAnchorPoint.y + (int)(Math.sin( Math.toRadians(point.getKey()))*mInnerValues.mPointDistance);
		    setPointAngles(point, x, y);
		    point.updateOuterPoint();
    	}

    }
    
    
    /**
     * Inserts a new point within a set of existing points.
     * @param pP1 Point 1
     * @param pP2 Point 2
     * @param pNewSize size of new element
     * @return new point
     */
    private DistancePoint insertInRoundColumn(DistancePoint pP1, DistancePoint pP2, int pNewSize) {
        // Search first/last element
        // pNewSize=Declared size of dummy Element
        //--------------------------------
        int size = mPointList.size();
        double angleBorderStart = 360.0;
        double angleBorderEnd = 360.0;
        int indexBorderStart = size-1;
        int indexBorderEnd = size-1;
        
        for (int ii = 0; ii < size; ii++) {
        	// border start
        	DistancePoint point = mPointList.get(ii);
        	if(point.getType() == DistancePoint.TYPE_BORDER_START_POINT)
        	{
        		angleBorderStart = Math.toDegrees(point.getAbsoluteAngle());
        		indexBorderStart = ii;
            }
        	// border end
        	else if(point.getType() == DistancePoint.TYPE_BORDER_END_POINT){
        		angleBorderEnd = Math.toDegrees(point.getAbsoluteAngle());
        		indexBorderEnd = ii;
        	}
        }
        
        double newAlpha = (360-(angleBorderEnd-angleBorderStart))/(mNumberOfCirclePoints+pNewSize+1);
        double angle = angleBorderEnd + newAlpha/2;
        for (int ii = indexBorderEnd; ii < size; ii++) {
        	DistancePoint point = mPointList.get(ii);
        	if((point.getType() & DistancePoint.TYPE_ANCOPLUS_POINT) != 0)
        	{
        	   changeCirclePoint(point, angle, ((double)mColumnWidth)/2, 0, 0);
        	   angle += newAlpha;
        	}
        }
        angle = angleBorderStart - newAlpha/2;
        for (int ii = indexBorderStart; ii >= 0; ii--) {
        	DistancePoint point = mPointList.get(ii);
        	if((point.getType() & DistancePoint.TYPE_ANCOPLUS_POINT) != 0)
        	{
        	   changeCirclePoint(point, angle, ((double)mColumnWidth)/2, 0, 0);
        	   angle -= newAlpha;
        	}
        }
         
        
        return createCirclePoint(angle, ((double)mColumnWidth)/2, 0, 0);
   }

 
    
    
    /**
     * Calculates the distance between two points. If one point
     * has a rebar parent and the other point is connected to
     * the border, the method takes the distance between the rebar
     * parent and the point connected to the border.
     * @param pP1 Point 1
     * @param pP2 Point 2
     * @param pLocation inner / outer point values
     * @return difference between the actual and the maximal distance
     * @throws Exception type of point is unknown
     */
    private double calculateDistance(DistancePoint pP1, DistancePoint pP2, DistancePointLocation pLocation) throws Exception {
    	
        double actualDistance = 0.0;
        
        if(pLocation == DistancePointLocation.inner){
            actualDistance = pP1.distance(pP2);
        }else if (pP1.mParentPoint != null && pP2.mParentPoint != null) {
            
            if(pP1 == pP1.mParentPoint || pP2 == pP2.mParentPoint){
                return 0.0;
            }

            
            if (mPosition == null) {
				Object position = ALibGlobals.getProjectNode();
				if (position instanceof APosition) {
					mPosition = (APosition)ALibGlobals.getProjectNode();
				}
            }
			if (mPosition != null) {
				int typeP1 = pP1.getType();
				int typeP2 = pP2.getType();
				if ((typeP1 & 8) != 0 && (typeP2 & 4) != 0) {
					if (mPosition.getLage().equals("LAGE_ECK")) {
						pP2.mParentPoint.y = pP1.mParentPoint.y;
					}
					else {
						pP2.mParentPoint.x = pP1.mParentPoint.x;
					}
				}
				else if ((typeP2 & 8) != 0 && (typeP1 & 4) != 0) {
					if (mPosition.getLage().equals("LAGE_ECK")) {
						pP1.mParentPoint.y = pP2.mParentPoint.y;
					}
					else {
						pP1.mParentPoint.x = pP2.mParentPoint.x;
					}
				}
			}
            actualDistance = pP1.mParentPoint.distance(pP2.mParentPoint);
        }
        
        double maxDistance = 0.0;
        
        int typeP1 = pP1.getType();
        int typeP2 = pP2.getType();
    
        if ((typeP1 & 8) != 0) {
            if ((typeP2 & 8) != 0) {
           		 /* ANCOPLUS <-> ANCOPLUS */
            	
            	// inner
            	if (pLocation == DistancePointLocation.inner)
            	{	
                    maxDistance = mInnerValues.mDistC;
                    I_AncoProduct ancoPLUS = AGlobals.getAncoProduct();
                    if (ancoPLUS != null && ancoPLUS instanceof AAncoPLUSForte)
                    {
    	            	double hm = mInnerValues.mHM;
    	            	double maxDistanceSoll = hm*2;    	            	
 
    	                if (maxDistance != maxDistanceSoll)
    	              	   maxDistance = maxDistanceSoll;
                    }
            	}
             // outer
            	else{
            		maxDistance = mOuterValues.mDistC;
            	}
            	
            } else if ((typeP2 & 4) != 0) {
            	
                // ANCOPLUS <-> BORDER
 	        	
            	// inner
            	if (pLocation == DistancePointLocation.inner)
            	{	
  	           	    maxDistance = mInnerValues.mDistCBorder;
            	}
            	// outer
            	else
            	{
            		maxDistance = mOuterValues.mDistCBorder;
            	}            	
  	        	
            } else {
            	throw new Exception("unknown point type:" + typeP2);
            }
            
        } else if ((typeP1 & 4) != 0) {
            
            /* BORDER <-> ? */
        	
        	if ((typeP2 & 8) != 0) {
                // BORDER <-> ANCOPLUS
        		
            	// inner
            	if (pLocation == DistancePointLocation.inner)
            	{	
            		maxDistance = mInnerValues.mDistCBorder;
            	}
            	// outer
            	else
            	{
            		maxDistance = mOuterValues.mDistCBorder;
            	}            	      		
        	}
        	// is previous/next point a border point too?
        	else if ((typeP2 & 4) != 0) {
        		if(pP1.getProductShape() != null && pP2.getProductShape() != null && pP1.getProductShape() != pP2.getProductShape()){
        			return actualDistance;
        		}
        		return 0;
        	}
        	else
            {
            	throw new Exception("unknown point type:" + typeP2);
            }
            
        } else {
        	throw new Exception("unknown point type:" + typeP1);
        }

        maxDistance+=(maxDistance*1.0)/100.0;
        
        double deltaDistance = actualDistance - maxDistance;
        
        return deltaDistance;
    
    }
    
    // ****************** DISTANCE MANAGEMENT
    
	private static void log(String pName, DistancePoint pP1, DistancePoint pP2, double pAd, double pMd, double pDd) {
	
    	try{
    		
    		String str = pName + " - P1 (%s), P2 (%s), act.dist = %.3f, max.dist = %.3f, delta = %.3f";
	        String out = String.format(str, pP1, pP2, pAd, pMd, pDd);
        	
    		System.out.println(out);
    		
    		
    	} catch(Exception e) {
    		System.out.println("Exeption" + e);
    		e.printStackTrace();
    	}
		
	}
    

    
	public void changeLocation(AShapeAncoPLUS pShape) {
		DistancePoint point = null;
		int n = mPointList.size();
		if (n == 0)
			return;

		for (int ii = 0; ii < n; ii++){
			DistancePoint point_ = mPointList.get(ii);
			if (point_.getProductShape() == pShape){
				point = point_;
				break;
			}
		}
		if (point == null){
			// type 8 = ancoplus point, key -2 = not yet placed
			point = createDistancePoint(DistancePoint.TYPE_ANCOPLUS_POINT);
			point.setKey(DistancePoint.KEY_MANUAL_INSERTED);
			point.setProductShape(pShape);
			mPointList.add(point);
		}
		double x = pShape.getX();
		double y = pShape.getY();
    	double angle = pShape.getAngle();
    	point.setAnchorPoint((int)x,(int)y);
		point.x = (float)(x + mInnerValues.mPointDistance * Math.cos( angle )); 
		point.y = (float)(y + mInnerValues.mPointDistance * Math.sin( angle ));
		n = mPointList.size();
		for (int ii = n-1; ii >=0 ; ii--){
			DistancePoint pt = mPointList.get(ii);
			if (pt.x == point.x && pt.y == point.y && point.getKey() == DistancePoint.KEY_MANUAL_INSERTED){	
			   pt.setKey((int)Math.toDegrees(angle));
			   break;
			}
		 }
		setPointAngles(point, point.x, point.y);
		point.updateOuterPoint();
		// the product moved: the calculation draws the control perimeters again
		ACalculation.recalculateUiUa(this);
    }


	public void removeShape(AShapeAncoPLUS pShape){
		DistancePoint removedPoint = null;
		int n = mPointList.size();
		for (int ii = 0; ii < n; ii++){
			DistancePoint point = mPointList.get(ii);
			if (point.getProductShape() == pShape){
				point.delete();
				removedPoint = mPointList.remove(ii);
				break;
			}
		}
		if (removedPoint != null)
		{
		   testAncoplusDistances(false);
		   ACalculation.showRedMeasureMessage();
		}
	}
	

    /**
     * Arranges the shapes of the ancoplus.
     * @param pProduct Product (not null)
     */
    public void arrangeProduct(I_AncoProduct pProduct) {
    	arrangeProduct(pProduct, 0,0,0,0,0,0);
    }
    
    /**
     * Arranges the shapes of the ancoplus.
     * pProduct Product (not null)
     */
    public void arrangeProduct(I_AncoProduct pProduct, double pAlpha0, double pAlpha1, double pAlpha2) {
    	System.out.println("Reinforcement..AAncoplusDistanceManager.arrangeProduct(2) typ="+pProduct.getTypenBezeichnung());
    	arrangeProduct(pProduct, pAlpha0, pAlpha1, pAlpha2, 0, 0, 0);
    }
    
    /**
     * Arranges the shapes of the ancoplus.
     * @param pProduct Product (not null)
     * @param pAlphaB0 angles (eg. PI / 4 = 45°)
     */
    public void arrangeProduct(I_AncoProduct pProduct, double pAlphaB0, double pAlphaB1, double pAlphaB2,
    		double pAlphaA0, double pAlphaA1, double pAlphaA2) {
    	try{
	        ADrawList drawList = mPosition.getDrawList();
	        drawList.removeStaticAncoPLUS();
	        System.out.println("Reinforcement..AAncoplusDistanceManager.arrangeProduct(begin) drawList=" + drawList.size());
	        ACalculation.drawAncoPLUS_SidePlan(pProduct, Math.min(mColumnWidth, mColumnHeight)/2);
	        
	        for (int ii = 0; ii < mPointList.size(); ii++){
	        	DistancePoint point = mPointList.get(ii);
	        	point.setArranged(false);
	        }
	       
	        System.out.println("AAncoplusDistanceManager.arrangeProduct(1) columnForm=" + mColumnForm);
	        
	        // 1. Punkte generieren
	        //--------------------------------
	        if (mColumnForm.equals("FORM_RUND")){
	        	if (mPosition.getLage().equals("LAGE_ECK"))
	        	   addCirclePoints(pAlphaB0, pAlphaB1, pAlphaB2, pAlphaA0, pAlphaA1, pAlphaA2);
	           else
		           addCirclePoints(pAlphaB0, pAlphaB1, pAlphaB2);
	        } else if(mColumnForm.equals("FORM_RECHTECK")){
	        	
	            calculateAncoplusLocations();
	        } else{
	        	
	            calculateAncoplusLocations();
	        }
	
	        // 2. Punkte sortieren
	        //--------------------------------
	        Collections.sort(mPointList);
	        
	        int maxY = 0;
	        for (int ii = 0; ii < mPointList.size(); ii++){
	        	DistancePoint point = mPointList.get(ii);
	        	if (point.getAnchorPoint() != null){
		            point.updateOuterPoint();
		            if ((point.getType() & DistancePoint.TYPE_ANCOPLUS_POINT) != 0) {
		                AShapeAncoPLUSGroundPlan shapeAncoplus = ACalculation.drawAncoPLUS(point.getAnchorPoint(), point.getKey(), pProduct);
		                point.setProductShape(shapeAncoplus);
		                if(pProduct instanceof AAncoPLUS && shapeAncoplus.getMaxY() > maxY )
		                   maxY = shapeAncoplus.getMaxY();
		            }
	        	}
	        }
	
	        if(maxY > 0)
	        	drawShelterText(maxY);
	        
        }
    	catch (Exception ex){
        	ex.printStackTrace();
        	ATrace.showErrorLog();
        }
        
	}
	
    private void drawShelterText(double pPositionY) {
        ADrawList drawList = mPosition.getDrawList();
    	drawList.deleteElement("ml");
    	String betonQualitaet = mPosition.getBetonQualitaet();
    	if (     (betonQualitaet != null && betonQualitaet.equals("BETON_SR2530"))
    		  || (betonQualitaet != null && betonQualitaet.equals("BETON_SR3037")))

    	{	
	       	AShapeMessage msg = new AShapeMessage("support_g");
	       	msg.setKey("ml");
	       	if (mPosition.getForm().equals("FORM_RUND"))
				pPositionY += 50;
			else
				pPositionY += 200;
	       	msg.setY(pPositionY);
	       	msg.setScaleOffset(true);
	       	msg.setForegroundColor(Color.BLACK);
	       	msg.setMessageKey(ATextResource.getText("PRINT_PROTECTION_SPACE"));
	       	drawList.addElement(msg);
	       	setMaxY((int)pPositionY);
	   }

	}

	/*******************************************************************
	 * Methods
	 ******************************************************************/
	public int getCurrentRotationAngle() {
		return mEditorRotationAngle;
	}

	public void setCurrentRotationAngle(int currentRotationAngle) {
		mEditorRotationAngle = currentRotationAngle;
	}

	@Override
	public Object clone() {
		AAncoplusDistanceManager result = (AAncoplusDistanceManager) super.clone();
		result.mPointList = new Vector<DistancePoint>();
		Map<DistancePoint, DistancePoint> clonedPoints = new IdentityHashMap<>();
		for (DistancePoint p : mPointList) {
			DistancePoint newPoint = (DistancePoint) p.clone();
			result.mPointList.add(newPoint);
			clonedPoints.put(p, newPoint);
		}
		if (mBorderPoints != null) {
			result.mBorderPoints = new HashMap<>();
			for (Map.Entry<String, DistancePoint> entry : mBorderPoints.entrySet()) {
				DistancePoint clonedPoint = clonedPoints.get(entry.getValue());
				if (clonedPoint == null && entry.getValue() != null) {
					clonedPoint = (DistancePoint) entry.getValue().clone();
				}
				result.mBorderPoints.put(entry.getKey(), clonedPoint);
			}
		}

		if (result.mInnerValues == null) {
			result.mInnerValues = new DistanceValues();
		} else {
			result.mInnerValues = (DistanceValues) mInnerValues.clone();
		}
		if (result.mOuterValues == null) {
			result.mOuterValues = new DistanceValues();
		} else {
			result.mOuterValues = (DistanceValues) mOuterValues.clone();
		}

		AProperties lProperties = (AProperties) ALibGlobals.getProperties();
		result.mDebug = lProperties.isDebugDistanceManager();

		return result;
	}

	public void tracePointList() {
		System.out.println("PointList -------------------------------------");
		for (DistancePoint pt : mPointList) {
			Point anchorPt = pt.getAnchorPoint();
			String x = "null";
			String y = "null";
			if (anchorPt != null) {
				x = String.valueOf(anchorPt.x);
				y = String.valueOf(anchorPt.y);
			}
			System.out.println(" angle(key)=" + pt.getKey() + " type=" + pt.getType() + " relAngle=" + Math.toDegrees(pt.getRelativeAngle())
					+ " absAngle=" + Math.toDegrees(pt.getAbsoluteAngle()) + " x|y=[" + pt.x + "|" + pt.y + "]" + " anchorPt=[" + x + "|" + y + "]"
					+ " betweenBorders=" + pt.isBetweenBorders() + " outerPoint=" + pt.mParentPoint + " arranged=" + pt.isArranged());
		}
	}

	/***************************************************************
	 * class DistancePoint
	 ***************************************************************/
	public class DistancePoint extends Point2D.Float implements Comparable<DistancePoint>, Cloneable {
		static final long serialVersionUID = 1686186924525229936L;

		private static final String DIMENSION_LINE_DISTANCE_INVALID_KEY = "TOOLTIP_DIMENSIONLINE_DISTANCE_INVALID";
		private static final String DIMENSION_LINE_DISTANCE_TOO_BIG_KEY = "TOOLTIP_DIMENSIONLINE_DISTANCE_TOO_BIG";
		private static final String DIMENSION_LINE_TOOL_TIP_ANCOPLUS_KEY = "TOOLTIP_DIMENSIONLINE_ANCOPLUS_NECESSARY";

		/** Key for UNDEFINED AncoPLUS angles */
		public static final int KEY_MANUAL_INSERTED = -2;
		/** Key for NO AncoPLUS angles */

		public static final int KEY_NO_ANCOPLUS = -1;

		/** AncoPLUS rotation key EAST */
		public static final int KEY_EAST = 0;

		/** AncoPLUS rotation key SOUTH_EAST */
		public static final int KEY_SOUTHEAST = 45;

		/** AncoPLUS rotation key SOUTH */
		public static final int KEY_SOUTH = 90;

		/** AncoPLUS rotation key SOUTH_WEST */
		public static final int KEY_SOUTHWEST = 135;

		/** AncoPLUS rotation key WEST */
		public static final int KEY_WEST = 180;

		/** AncoPLUS rotation key NORTH_WEST */
		public static final int KEY_NORTHWEST = 225;

		/** AncoPLUS rotation key NORTH */
		public static final int KEY_NORTH = 270;

		/** AnocPLUS rotation key NORTH_EAST */
		public static final int KEY_NORTHEAST = 315;

		/** Point that is first of a segment of a pointList */
		public static final int TYPE_FIRST_POINT = 1;

		/** Point that is last of a segment of a pointList */
		public static final int TYPE_LAST_POINT = 2;

		/** Point that is near the border of the shape */
		public static final int TYPE_BORDER_POINT = 4;

		/** Point that is near an AncoPLUS product */
		public static final int TYPE_ANCOPLUS_POINT = 8;

		/** Point that is the last of a segment, its neighbour is the first one */
		public static final int TYPE_NEXT_IS_FIRST_POINT = 16;

		/** Point that is the first of a segment, but corresponding point will later be dropped! */
		public static final int TYPE_TMP_FIRST_POINT = 32;

		//// types that are associated to products:
		/** Point that is start point of an NON AncoPLUS product */
		public static final int TYPE_START_POINT = 64;

		/** Point that is end point of an NON AncoPLUS product */
		public static final int TYPE_END_POINT = 128;

		/** Point that is circle point of an NON AncoPLUS product */
		public static final int TYPE_CIRCLE_POINT = 256;

		/** edge point of an AncoPLUS product */
		public static final int TYPE_EDGE_POINT = 512;
		//// end of  associated types /////////////

		/** Point that has the same type as start point and should be associated to a border */
		public static final int TYPE_BORDER_START_POINT = TYPE_START_POINT | TYPE_BORDER_POINT;

		/** Point that has the same type as end point and should be associated to a border */
		public static final int TYPE_BORDER_END_POINT = TYPE_END_POINT | TYPE_BORDER_POINT;

		/** Point that has the same type as circle point but also has a distance to an AncoPLUS */
		public static final int TYPE_ANCOPLUS_CIRCLE_POINT = TYPE_CIRCLE_POINT | TYPE_ANCOPLUS_POINT;

		/** Point that has the same type as edge point but also has a distance to border */
		public static final int TYPE_BORDER_EDGE_POINT = TYPE_EDGE_POINT | TYPE_BORDER_POINT;

		/***************************************************************
		 * members
		 ***************************************************************/
		/** the key is the angle of the point to a anchor (if no it is KEY_NO_ANCOPLUS) */
		private int mKey;
		/** location and type information */
		private int mType;
		/** angle in radiant to horizontal line */
		private double mAbsoluteAngle;
		/** angle in radiant relative to last angle */
		private double mRelativeAngle;
		/** if specified, set to an anchor point */
		private Point mAnchorPoint;
		/** is this point arranged? */
		private boolean mIsArranged = false;
		/**
		 * distance by which the dimension line to the border is shortened<br>
		 */
		private float mDistanceReduction;

		private I_GraphicElement mProductShape;

		/**
		 * saved coordinates, restored by restoreDistancePoint()
		 **/
		private Point2D.Float mDistancePointSave;

		/**
		 * outer point with same intersection point as inner point
		 */
		private DistancePoint mParentPoint;

		private DistancePointLocation mLocation;

		private transient AShapeDimensionLine mDimensionLine;

		private transient boolean mIsBetweenBorders = false;

		private DistancePoint(int key, int type, DistancePoint pParentPoint) {
			mKey = key;
			mType = type;
			mLocation = DistancePointLocation.outer;
			mParentPoint = pParentPoint;
		}

		public DistancePoint(int pType) {
			mType = pType;
			mKey = KEY_NO_ANCOPLUS;
			// first point is automatically his own parent point
			mLocation = DistancePointLocation.inner;
			mParentPoint = this;
		}

		public DistancePoint(int key, int type, float x, float y, double absoluteAngle, double relativeAngle) {
			mKey = key;
			mType = type;
			this.x = x;
			this.y = y;
			mAbsoluteAngle = absoluteAngle;
			mRelativeAngle = relativeAngle;
			// first point is automatically his own parent point
			mLocation = DistancePointLocation.inner;
			mParentPoint = this;
		}

		/**
		 * update outer (real) point from point vector (based on anchor point)
		 */
		public void updateOuterPoint() {
			if (mAnchorPoint != null) {
				// create outer point
				if (mParentPoint == null || mParentPoint == this) {
					mParentPoint = new DistancePoint(mKey, mType, this);

				}
				// translate point vector to origin
				float dX1 = (int)x - mAnchorPoint.x;
				// scale dX
				float dX2 = dX1 * mOuterValues.mPointDistance / mInnerValues.mPointDistance; 

				// translate point vector to origin
				float dY1 = (int)y - mAnchorPoint.y;
				// scale dY
				float dY2 = dY1 * mOuterValues.mPointDistance / mInnerValues.mPointDistance; 
				// translate point vector back
				updateOuterPoint(dX2 + mAnchorPoint.x, dY2 + mAnchorPoint.y);
				mParentPoint.mAnchorPoint = mAnchorPoint;
			}
		}

		/**
		 * update parent point
		 * 
		 * @param pX
		 * @param pY
		 */
		public void updateOuterPoint(float pX, float pY) {
			if (mParentPoint == null || mParentPoint == this) {
				mParentPoint = new DistancePoint(mKey, mType, this);
			}
			mParentPoint.x = pX;
			mParentPoint.y = pY;

		}

		/**
		 * return a string representation of the object
		 */
		@Override
		public String toString() {
			String format = "Key=%d, x=%.2f, y=%.2f";
			String out;
			try {
				out = String.format(format, mKey, x, y);
			} catch (Exception e) {
				out = "Exception";
			}
			return out;
		}

		/**
		 * delete this object for easier garbage collection
		 */
		private void delete() {
			if (mDimensionLine != null) {
				mPosition.getDrawList().removeElement(mDimensionLine);
				mDimensionLine = null;
			}
			mAnchorPoint = null;
			mProductShape = null;
			if (mLocation == DistancePointLocation.inner) {
				mParentPoint = null;
			}
		}

		/**
		 * draw the point to screen if enabled
		 * 
		 * @param pG2D
		 */
		private void drawPoint(Graphics2D pG2D) {
			// draw visible fillOval
			pG2D.fillOval((int) (x - mPointDiameter / 2), (int) (y - mPointDiameter / 2), mPointDiameter, mPointDiameter);
		}

		/**
		 * draw measure line with optional message in red to screen if needed (distance too big or invalid AncoPLUS distance)
		 * 
		 * @param pNextPoint
		 * @param pRegisterMessage
		 */
		private void showDimensionLine(DistancePoint pNextPoint, boolean pRegisterMessage, DistancePointLocation pLocation) {
			float x1 = 0, y1 = 0, x2 = 0, y2 = 0;
			double pointDistanceFactor = 0;
			double borderDistanceFactor = 0;
			if (pLocation == DistancePointLocation.inner) {
				x1 = x;
				y1 = y;
				x2 = pNextPoint.x;
				y2 = pNextPoint.y;
				pointDistanceFactor = mInnerValues.mDistC / mInnerValues.mHM;
				borderDistanceFactor = mInnerValues.mDistCBorder / mInnerValues.mHM;

				System.out.println("AAncoplusDistanceManager.DistancePoint.showDimensionLine(inner) distC=" + mInnerValues.mDistC + " HM="
						+ mInnerValues.mHM + " apFactor=" + pointDistanceFactor + " borderFactor=" + borderDistanceFactor);
			} else {
				x1 = mParentPoint.x;
				y1 = mParentPoint.y;
				x2 = pNextPoint.mParentPoint.x;
				y2 = pNextPoint.mParentPoint.y;
				pointDistanceFactor = mOuterValues.mDistC / mOuterValues.mHM;
				borderDistanceFactor = mOuterValues.mDistCBorder / mOuterValues.mHM;
				System.out.println("AAncoplusDistanceManager.DistancePoint.showDimensionLine(outher) distC=" + mOuterValues.mDistC + " HM="
						+ mOuterValues.mHM + " apFactor=" + pointDistanceFactor + " borderFactor=" + borderDistanceFactor);
			}
			if (mDimensionLine == null) {
				mDimensionLine = new AShapeDimensionLine("dimDistMan");
				mDimensionLine.setMarked(true);
				mDimensionLine.setMovable(false);
				mDimensionLine.setPrintable(false);

				if (mPosition == null) {
					Object o = ALibGlobals.getProjectNode();
					if (o != null && o instanceof APosition) {
						mPosition = (APosition) ALibGlobals.getProjectNode();
					}
				}
				if (mPosition != null) {
					boolean saveChanged = mPosition.isChanged();
					mPosition.getDrawList().addElement(mDimensionLine);
					mPosition.setChanged(saveChanged);
				}
			}

			String toolTipText = "";
			String toolTipArgument = "";
			if ((mType & TYPE_ANCOPLUS_POINT) != 0 && (pNextPoint.getType() & TYPE_ANCOPLUS_POINT) != 0) {
				toolTipText = DIMENSION_LINE_DISTANCE_INVALID_KEY;
				toolTipArgument = String.format("%1.1f*d", pointDistanceFactor);
				mDimensionLine.setLine(x1, y1, x2, y2);

				System.out.println("AAncoplusDistanceManager.DistancePoint.showDimensionLine(AP->AP)" + " x1=" + x1 + " y1=" + y1 + " x2="
						+ x2 + " y2=" + y2);
			} else if (mType == TYPE_ANCOPLUS_CIRCLE_POINT && pNextPoint.getType() == TYPE_ANCOPLUS_CIRCLE_POINT) {
				toolTipText = DIMENSION_LINE_DISTANCE_INVALID_KEY;
				toolTipArgument = String.format("%1.1f*d", pointDistanceFactor);
				mDimensionLine.setLine(x1, y1, x2, y2);

				System.out.println("AAncoplusDistanceManager.DistancePoint.showDimensionLine(circle) x1=" + x1 + " y1=" + y1 + " x2=" + x2
						+ " y2=" + y2);
			} else if (mType == TYPE_BORDER_POINT && pNextPoint.getType() == TYPE_BORDER_POINT) {
				toolTipText = DIMENSION_LINE_TOOL_TIP_ANCOPLUS_KEY;
				toolTipArgument = null;
				mDimensionLine.setLine(x1, y1, x2, y2);

				System.out.println("AAncoplusDistanceManager.DistancePoint.showDimensionLine(border) x1=" + x1 + " y1=" + y1 + " x2=" + x2
						+ " y2=" + y2);
			} else if ((mType & TYPE_BORDER_POINT) != 0) {
				toolTipText = DIMENSION_LINE_DISTANCE_TOO_BIG_KEY;
				toolTipArgument = String.format("%1.1f*d", borderDistanceFactor);
				if (pLocation == DistancePointLocation.inner) {
					setCorrectedDimensionLine(this, x2, y2);
				} else {
					setCorrectedDimensionLine(this.mParentPoint, x2, y2);
				}
			} else if ((pNextPoint.getType() & TYPE_BORDER_POINT) != 0) {
				toolTipText = DIMENSION_LINE_DISTANCE_TOO_BIG_KEY;
				toolTipArgument = String.format("%1.1f*d", borderDistanceFactor);
				if (pLocation == DistancePointLocation.inner) {
					setCorrectedDimensionLine(pNextPoint, x1, y1);
				} else {
					getDistanceP1ToBorder(this.mParentPoint, pNextPoint.mParentPoint, true);
					setCorrectedDimensionLine(pNextPoint.mParentPoint, x1, y1);
				}
			} else {
				mDimensionLine = null;
				return; // no dimension line
			}

			mDimensionLine.setToolTipText(toolTipText, new Object[] { toolTipArgument });

			mDimensionLine.setVisible(true);
			System.out.println("AAncoplusDistanceManager.DistancePoint.showDimensionLine(): " + mDimensionLine.hashCode() + " length="
					+ mDimensionLine.getLength());
			if (pRegisterMessage) {
				ACalculation.setRedMeasureRegistered(true);
			}
		}

		/**
		 * hide dimension line
		 */
		private void hideDimensionLine() {
			if (mDimensionLine != null) {
				mDimensionLine.setToolTipText(null, new Object[0]);
				mDimensionLine.setVisible(false);
			}
			if (mParentPoint != null && mParentPoint != this && mLocation == DistancePointLocation.inner) {
				mParentPoint.hideDimensionLine();
			}
		}

		/**
		 * set dimension line to inner distance to the border
		 * 
		 * @param pBorderPoint
		 * @param pX2
		 * @param pY2
		 */
		private void setCorrectedDimensionLine(DistancePoint pBorderPoint, float pX2, float pY2) {
			System.out.println("AAncoplusDistanceManager.DistancePoint.setCorrectedDimensionLine(begin): " + pBorderPoint.getDistanceReduction());
			float x1 = pBorderPoint.x;
			float y1 = pBorderPoint.y;

			// correct dimension line for border distance, but dont draw inner part

			if (pBorderPoint.getDistanceReduction() > 0.0f) {
				float length = (float) distance(x1, y1, pX2, pY2);
				x1 = pX2 - ((length - pBorderPoint.getDistanceReduction()) * (pX2 - x1) / length);
				y1 = pY2 - ((length - pBorderPoint.getDistanceReduction()) * (pY2 - y1) / length);
			}
			mDimensionLine.setLine(x1, y1, pX2, pY2);

			System.out.println("AAncoplusDistanceManager.DistancePoint.setCorrectedDimensionLine(end) x1=" + x1 + " y1=" + y1 + " x2=" + pX2
					+ " y2=" + pY2);
		}

		public int getKey() {
			return mKey;
		}

		public void setKey(int pKey) {
			mKey = pKey;
			// one key is enough
			if (mParentPoint != null && mParentPoint != this && mLocation == DistancePointLocation.inner) {
				mParentPoint.setKey(pKey);
			}
		}

		/**
		 * Calculate the key as absolute angle in degrees relative to anchor point
		 * 
		 * @return the calculated key, or the current key if there is no anchor point
		 */
		public int calculateKey() {
			System.out.println("Reinforcement..AAncoplusDistanceManager.calculateKey(begin) anchorPoint=" + mAnchorPoint + " key=" + mKey);
			if (mAnchorPoint == null) {
				return mKey; // no change
			}
			double angle = Math.atan2(y - mAnchorPoint.y, x - mAnchorPoint.x);
			if (angle < 0.0) {
				angle += 2 * Math.PI;
			}
			int key = (int) Math.round(Math.toDegrees(angle));
			System.out.println("Reinforcement..AAncoplusDistanceManager.calculateKey(1) anchorPoint=" + mAnchorPoint + " key=" + key + " x="
					+ x + " y=" + y);
			return key;

		}

		public int getType() {
			return mType;
		}

		public void setType(int pType) {
			mType |= pType;
			// extra check for types that cause trouble
			if (((mType & TYPE_FIRST_POINT) != 0 && (mType & TYPE_LAST_POINT) != 0)
					|| ((mType & TYPE_BORDER_POINT) != 0 && (mType & TYPE_ANCOPLUS_POINT) != 0)) {
				Exception e = new Exception("type " + mType + " not allowed!");
				e.printStackTrace();
				ATrace.showErrorLog();
			}
		}

		public void resetType(int pType) {
			mType &= ~pType;
		}

		public double getAbsoluteAngle() {
			return mAbsoluteAngle;
		}

		public void setAbsoluteAngle(double pAngle) {
			mAbsoluteAngle = pAngle;
		}

		public double getRelativeAngle() {
			return mRelativeAngle;
		}

		public void setRelativeAngle(double pAngle) {
			mRelativeAngle = pAngle;
		}

		public void correctRelativeAngle(double pAngle) {
			mRelativeAngle += pAngle;
		}

		public Point getAnchorPoint() {
			return mAnchorPoint;
		}

		public void setAnchorPoint(Point anchorPoint) {
			mAnchorPoint = anchorPoint;

		}

		public void setAnchorPoint(int pX, int pY) {
			if (mAnchorPoint == null) {
				mAnchorPoint = new Point();
			}
			mAnchorPoint.x = pX;
			mAnchorPoint.y = pY;
		}

		public I_GraphicElement getProductShape() {
			return mProductShape;
		}

		public void setProductShape(I_GraphicElement productShape) {
			mProductShape = productShape;
		}

		public void saveDistancePoint() {
			mDistancePointSave = new Point2D.Float(x, y);
			// one saved point is enough
			if (mParentPoint != null && mParentPoint != this && mLocation == DistancePointLocation.inner) {
				// save parent point with real coordinates
				mParentPoint.saveDistancePoint();
			}
		}

		public void restoreDistancePoint() {
			if (mDistancePointSave != null) {
				x = mDistancePointSave.x;
				y = mDistancePointSave.y;
				// remove saved point!
				mDistancePointSave = null;
			}

			if (mParentPoint != null && mParentPoint != this && mLocation == DistancePointLocation.inner) {
				// restore parent point with real coordinates
				mParentPoint.restoreDistancePoint();
			}
		}

		public boolean isArranged() {
			return mIsArranged;
		}

		public void setArranged(boolean isArranged) {
			mIsArranged = isArranged;
		}

		public boolean isBetweenBorders() {
			return mIsBetweenBorders;
		}

		/**
		 * returns true if this point is inside a shape that may not intersect with AncoPLUS points
		 * currenty this mean only if an AncoPLUS intersects a window or door opening
		 * 
		 * @return
		 */
		public boolean intersectForbiddenZone() {
			if (mProductShape != null && mProductShape instanceof AShapeAncoPLUSGroundPlan) {
				AShapeAncoPLUSGroundPlan ancoPLUS = (AShapeAncoPLUSGroundPlan) mProductShape;
				return ancoPLUS.isInOpening(false);
			}
			return false;
		}

		/**
		 * returns true if the line from the anchor point to this point intersects
		 * the corresponding line of an AncoPLUS point
		 * 
		 * @return
		 */
		public boolean intersectAncoplus() {
			for (DistancePoint dPoint : mPointList) {
				if ((dPoint.getType() & TYPE_ANCOPLUS_POINT) != 0) {
					if (Line2D.linesIntersect(mAnchorPoint.x, mAnchorPoint.y, x, y, dPoint.mAnchorPoint.x, dPoint.mAnchorPoint.y, dPoint.x,
							dPoint.y)) {
						return true;
					}
				}
			}
			return false;
		}

		public void setBetweenBorders(boolean isBetweenBorders) {
			mIsBetweenBorders = isBetweenBorders;
		}

		public float getDistanceReduction() {
			return mDistanceReduction;
		}

		public void setDistanceReduction(float distanceReduction) {
			mDistanceReduction = distanceReduction;
		}

		@Override
		public boolean equals(Object object) {
			if (object instanceof DistancePoint) {
				DistancePoint otherDistancePoint = (DistancePoint) object;
				if (distance(otherDistancePoint) < 1.0 && mAnchorPoint.distance(otherDistancePoint.mAnchorPoint) < 1.0) {
					return true;
				}
			}
			return false;
		}

		/**
		 * compare by relative angle
		 */
		@Override
		public int compareTo(DistancePoint pPoint) {
			if (pPoint != null) {
				double otherAngle;
				otherAngle = pPoint.getRelativeAngle();
				if (mRelativeAngle < otherAngle) {
					return -1;
				} else if (mRelativeAngle > otherAngle) {
					return 1;
				}
			}
			return 0;
		}

		@Override
		/**
		 * call clone() in parent class 
		 */
		public Object clone() {
			DistancePoint result = (DistancePoint) super.clone();
			if (mParentPoint != null && mParentPoint != this && mLocation == DistancePointLocation.inner) {
				result.mParentPoint = (AAncoplusDistanceManager.DistancePoint) mParentPoint.clone();
			}
			return result;
		}

	}

}
