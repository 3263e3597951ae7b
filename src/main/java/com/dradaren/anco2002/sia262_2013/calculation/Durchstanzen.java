package com.dradaren.anco2002.sia262_2013.calculation;

import ch.aliter.jALib.ATextResource;

import com.dradaren.anco2002.ACalculation.AGeometrie;
import com.dradaren.anco2002.ADatabase.AAncoPLUS;
import com.dradaren.anco2002.ADatabase.AAncosan;
import com.dradaren.anco2002.ADatabase.ABeton;
import com.dradaren.anco2002.ADatabase.AMaximalAnchorDiameter;
import com.dradaren.anco2002.ADatabase.ASteel;
import com.dradaren.anco2002.ADatabase.AStahlpilz;
import com.dradaren.anco2002.ADatabase.AStahlpilzComperator;
import com.dradaren.anco2002.ADatabase.AZeusKonstruktion;
import com.dradaren.anco2002.ADatabase.I_AncoProduct;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.AGraphics.AAncoplusDistanceManager;
import com.dradaren.anco2002.AGraphics.ADrawList;
import com.dradaren.anco2002.AGraphics.AShapeAncoPLUS;
import com.dradaren.anco2002.AGraphics.AShapeAncoPLUSGroundPlan;
import com.dradaren.anco2002.AGraphics.AShapeAncosanGroundPlan;
import com.dradaren.anco2002.AGraphics.AShapeStahlpilz;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.geom.A_TensionForm;
import com.dradaren.anco2002.geom.TensionFormRectangle;
import com.dradaren.anco2002.gui.AReinforcementDialog;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;

import java.awt.BasicStroke;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

/**
 * Punching of a column in a flat slab after SIA 262:2013, 4.3.6, the part that the calculation
 * classes RechteckInnen, RechteckRand, RechteckEck, OvalInnen, RundInnen, RundRand, RundEck,
 * WandEnde and WandInnen share. ACalculation calls the
 * public static methods by reflection on the calculation class of the position; they work on the
 * column of that class (its outline, slab edges and product layout, see the instance methods).
 * In the program ancoSAN the products are ancoSAN (post-installed bolts) instead of ancoPLUS. A
 * load too high for ancoPLUS at an inner column gets a steel shear head (ZEUS); a column with a
 * shear head is checked as the square of the head (class RechteckInnen, as ACalculation.verify).
 * Lengths in mm, stresses in N/mm2, loads in kN, moments in kNm/m.
 */
public abstract class Durchstanzen extends AGeometrie
{
  /** Modulus of elasticity of the reinforcing steel Es (SIA 262:2013, 3.2.2). */
  private static final double ES = 205000.0;
  /** Most anchors in one product (ADefines.ANCOPLUS_ANCHORS). */
  private static final int MAX_ANCHORS = 12;
  /** Smallest spacing of neighbouring products along a column side. */
  static final int MIN_PRODUCT_SPACING = 100;
  /** Tangential spacing of neighbouring products that counts on the outer control section, times dv. */
  private static final double OUTER_SPACING_FACTOR = 3.0;
  /** Step of the flexural reinforcement ratio (%) tried for a suggestion. */
  private static final double RHO_STEP = 0.05;
  /**
   * Half the side of a slab taken as unbounded: without an edge, the slab square spans -FAR to
   * +FAR (1 km either way) around the column.
   */
  private static final double FAR = 1.0e6;
  /**
   * Largest deviation (mm) of the straight pieces from round outlines when path iterators flatten
   * them.
   */
  private static final double FLATNESS = 0.1;
  /**
   * Longest piece (mm) a perimeter is cut into. Each piece goes to the sector of its midpoint;
   * e.g. a 25 mm segment gives 13 pieces of 1.92 mm.
   */
  private static final double PIECE = 2.0;

  private static final String ERROR_MATERIAL_KEY = "sia262_2013.error.material";
  private static final String ERROR_VRDMAX_KEY = "sia262_2013.error.vrdmax";
  private static final String ERROR_NO_PRODUCT_KEY = "sia262_2013.error.no_product";
  private static final String ERROR_LAYOUT_KEY = "sia262_2013.error.layout";
  private static final String ERROR_VSER_KEY = "sia262_2013.error.ancosan_vser";
  private static final String ERROR_SHEARHEAD_KEY = "sia262_2013.error.shearhead";
  private static final String SHEARHEAD_DESIGN_KEY = "sia262_2013.shearhead.design";
  private static final String SHEARHEAD_HP_KEY = "sia262_2013.shearhead.hp";
  private static final String SHEARHEAD_S_KEY = "sia262_2013.shearhead.s";
  private static final String SHEARHEAD_MINBD_KEY = "sia262_2013.shearhead.minbd";
  private static final String SHEARHEAD_QP_KEY = "sia262_2013.shearhead.qp";
  private static final String SHEARHEAD_VRDMAX_KEY = "sia262_2013.shearhead.vrdmax";
  private static final String NACHWEIS_SHEARHEAD_KEY = "sia262_2013.nachweis.shearhead";
  private static final String NACHWEIS_AROUND_SHEARHEAD_KEY = "sia262_2013.nachweis.around_shearhead";
  private static final String INFO_NO_REINFORCEMENT_KEY = "sia262_2013.info.no_reinforcement";
  private static final String NACHWEIS_CONCRETE_KEY = "sia262_2013.nachweis.concrete";
  private static final String NACHWEIS_CRUSHING_KEY = "sia262_2013.nachweis.crushing";
  private static final String NACHWEIS_INSIDE_KEY = "sia262_2013.nachweis.inside";
  private static final String NACHWEIS_OUTSIDE_KEY = "sia262_2013.nachweis.outside";
  private static final String SUGGESTION_CURRENT_KEY = "sia262_2013.suggestion.current";
  private static final String SUGGESTION_REQUIRED_KEY = "sia262_2013.suggestion.required";

  /** The column of the calculation class that calculates. */
  private static Durchstanzen mColumn = null;
  /** calculate() lays the products out; ACalculation.verify() keeps the products of the drawing. */
  private static boolean mArranging = false;
  /** The product search tries layouts: no results, messages or drawn perimeters. */
  private static boolean mSearching = false;
  /** The last calculation failed on the crushing limit or found no product. */
  private static boolean mFailedOnResistance = false;

  /**
   * All state is static: one position is calculated at a time, the one in mPosition, and later
   * calls read what earlier ones left. mKe stays 1.0 until calculateUI sets it.
   */
  private static double mDv, mVd, mKe = 1.0;
  private static double mTcd, mFcd, mFsd, mFbd, mUgMax;
  private static double mPsi, mPsiX, mPsiY, mMRdx, mMRdy, mKg, mKr;
  private static double mU0, mU, mDeltaU, mOpenAngle;
  private static double mUout, mUoutEff;
  private static double mVRdc, mVRdmax, mVRds, mVRdInside, mVRdout, mCapacity;
  private static I_AncoProduct mProduct = null;
  /** Resistance VRd,ZEUS of the shear head and the load on its area, deducted in its check (kN). */
  private static double mQP, mDeltaQdu;
  private static Point2D.Float mCentreU, mCentreURed, mCentreEcc;
  private static double[][] mChartData = null;

  // ---------------------------------------------------------------------------------------------
  // The column of a calculation class
  // ---------------------------------------------------------------------------------------------

  /** Outline of the column, its centre at the origin, D along x and B along y. */
  protected Shape columnShape()
  {
    // Centred at the origin, from which the sectors and the eccentricity are measured.
    return new Rectangle2D.Double(-m_dv / 2.0, -m_bv / 2.0, m_dv, m_bv);
  }

  /** y of the free slab edge below the column, NaN without. */
  protected double edgeY()
  {
    // The slab is taken at y >= edgeY (see perimeter), so an edge below the column has a negative
    // y.
    return Double.NaN;
  }

  /** x of the free slab edge left of the column, NaN without. */
  protected double edgeX()
  {
    // Likewise, the slab lies at x >= edgeX.
    return Double.NaN;
  }

  /** Column sides as the layout helper of the class reads them (m_b, m_d); default: short and long side. */
  protected void initDimensions()
  {
    // E.g. B 300 and D 500 give m_b 300 and m_d 500.
    m_b = Math.min(m_bv, m_dv);
    m_d = Math.max(m_bv, m_dv);
  }

  /** Approximation of ke for regular spans (SIA 262:2013, 4.3.6.2). */
  protected abstract double defaultKe();

  /**
   * Sets the number of products of the layout level: level 0 has the fewest products that keep
   * the spacing of neighbouring products on the control perimeter within m_distC, each level adds
   * products. Returns false when the products of the level stand closer than the smallest spacing.
   * Default: m_nb1 products along side m_b, m_nd1 along side m_d (which sides they are, the
   * layout helper of the class says).
   */
  protected boolean setLevel(int pLevel)
  {
    // E.g. sides 300 and 500 at m_distC 375 and level 0 give 0 and 1 products between the corners.
    m_nb1 = sideProducts(m_b) + pLevel;
    m_nd1 = sideProducts(m_d) + pLevel;
    return keepsSpacing(m_b, m_nb1) && keepsSpacing(m_d, m_nd1);
  }

  /** Draws the products around the column with the layout helper of the class. */
  protected abstract void arrange(I_AncoProduct pProduct);

  /** The concrete stresses along the control perimeter of the column (layer of the stresses). */
  protected A_TensionForm tensionForm()
  {
    TensionFormRectangle form = new TensionFormRectangle();
    form.setColumnDimension(m_dv, m_bv);
    return form;
  }

  /** Products between the corner products of a side, so that they stand at most m_distC apart. */
  protected static int sideProducts(double pSide)
  {
    // E.g. side 600 at m_distC 375 gives ceil(1.6) - 1 = 1. A side no longer than m_distC needs
    // none.
    return Math.max(0, (int) Math.ceil(pSide / m_distC) - 1);
  }

  /**
   * Whether the points of neighbouring products, each d/2 out along its product, stand at most
   * m_distC (+1 %) apart, as the distance manager measures them around a column without slab
   * edges (design()); with slab edges it is not set up.
   */
  private boolean keepsDistances()
  {
    // At a slab edge every layout passes this check.
    if (!Double.isNaN(edgeX()) || !Double.isNaN(edgeY()))
      return true;
    // Measured at dv/2 out along each product.
    int distance = (int) (mDv / 2);
    List<Point2D.Double> points = new ArrayList<Point2D.Double>();
    for (AShapeAncoPLUS shape : drawnProducts())
      points.add(along(shape, distance));
    // Sorted by angle around the column centre so that neighbours follow each other; the last
    // point is compared with the first.
    points.sort(Comparator.comparingDouble(p -> Math.atan2(p.y, p.x)));
    for (int ii = 0; ii < points.size(); ii++)
    {
      // There is a 1 % tolerance: at m_distC 375, up to 378.75 passes. No products, or a single
      // one, always pass.
      if (points.get(ii).distance(points.get((ii + 1) % points.size())) > 1.01 * m_distC)
        return false;
    }
    return true;
  }

  /** Whether pCount products spread evenly over a side keep the smallest spacing. */
  protected static boolean keepsSpacing(double pSide, int pCount)
  {
    return pCount == 0 || pSide / (pCount + 1) >= MIN_PRODUCT_SPACING;
  }

  /** The column of the calculation class of the position; with a shear head the square of the head. */
  private static Durchstanzen column()
  {
    // Null when the position's class is not a punching class.
    if (mModulClass == null || !Durchstanzen.class.isAssignableFrom(mModulClass))
      return null;
    // A shear head always makes the column the square of RechteckInnen, whatever the position's
    // class.
    Class<?> columnClass = shearHead() != null ? RechteckInnen.class : mModulClass;
    // The instance is kept while the class stays the same; a change of class, or a shear head
    // being added or removed, makes a new one.
    if (mColumn == null || mColumn.getClass() != columnClass)
    {
      try
      {
        // Needs a constructor without arguments; without one this ends in an
        // IllegalStateException.
        mColumn = (Durchstanzen) columnClass.getDeclaredConstructor().newInstance();
      }
      catch (ReflectiveOperationException ex)
      {
        throw new IllegalStateException(ex);
      }
    }
    return mColumn;
  }

  /** The shear head of the position (drawn "pilz" or fixed "pilzF"; inner columns only). */
  private static AShapeStahlpilz shearHead()
  {
    return mPosition == null ? null : mPosition.getStahlpilz(null);
  }

  /** Slab, static height and column of the position into ACalculation's state. */
  private void initGeometry()
  {
    m_do = mPosition.getDO();
    m_hm = mPosition.getHM();
    // the static height that takes the shear, the column does not reach into the slab (SIA 262:2013, 4.3.6.1)
    mDv = m_hm;
    // B and D must already be the effective sizes (see setEffectiveColumnSize).
    m_bv = mPosition.getB();
    m_dv = mPosition.getD();
    AShapeStahlpilz head = shearHead();
    if (head != null)
    {
      // the control perimeter runs at dv/2 around the head like around an enlarged column (SIA 262:2013, 4.3.6.2)
      m_bv = head.getS();
      m_dv = head.getS();
    }
    m_rb = mPosition.getRB();
    m_rd = mPosition.getRD();
    // Order: this runs after the head has replaced the column sizes, so m_b and m_d are those of
    // the head; calculateDistC runs after m_hm is set.
    initDimensions();
    calculateDistC();
  }

  // ---------------------------------------------------------------------------------------------
  // Calculation
  // ---------------------------------------------------------------------------------------------

  /**
   * The punching check of the position. Without position or while the drawing is built
   * (ACalculation.createUI/updateUI) only the control perimeters are calculated and drawn.
   */
  public static Boolean calculate(APosition pPosition)
  {
    // Null keeps the position of the last call.
    if (pPosition != null)
      mPosition = pPosition;
    Durchstanzen column = column();
    if (column == null)
      return Boolean.FALSE;
    // Runs before initGeometry, which reads B and D.
    setEffectiveColumnSize(mPosition);
    column.initGeometry();
    // Drawing only: returns TRUE without any check.
    if (pPosition == null || mUpdateDeltaUI)
    {
      calculateUI(true);
      calculateUA();
      return Boolean.TRUE;
    }
    return Boolean.valueOf(column.design());
  }

  /**
   * The full check: materials, perimeter and resistance first, then no reinforcement, a shear
   * head, or the product search.
   */
  private boolean design()
  {
    // Reset first, so values of an earlier position never reach saveResults after an early return.
    mProduct = null;
    m_nas = 0;
    mCapacity = mVRdc = mVRdmax = mVRds = mVRdInside = mVRdout = 0;
    mUout = mUoutEff = 0;
    mQP = mDeltaQdu = 0;
    mFailedOnResistance = false;
    // the message of an earlier calculation, which ACalculation.clear keeps while a fixed shear head is drawn
    mPosition.setMessage("");
    if (!materials() || !calculateDxDy())
      return false;
    if (mPosition.isAncoSAN() && mPosition.getAncosanVser() <= 0)
    {
      // the tightening torque of the bolts follows from Vser (ACalculation.calculateAncosanMsan)
      writeResultError(ERROR_VSER_KEY);
      return false;
    }
    // Order: calculateUI sets u and ke, which resistance reads.
    initGeometry();
    calculateUI(true);
    // No outer section is drawn until products are laid out.
    clearShapeUa();
    resistance(mPosition.getUGx(), mPosition.getUGy());
    AShapeStahlpilz head = shearHead();
    // A drawn head that fails its check ends the calculation with the head's message.
    if (head != null && checkShearHead(head.getStahlpilz()) != 0)
    {
      writeResultError(ERROR_SHEARHEAD_KEY, head.getStahlpilz().getErrorMessage());
      return false;
    }
    // the solution the results panel asks for (ACommandResultSolution*), the state it shows is set below
    ADefines.CalculationSolution request = getCalculationSolution();
    // The request is kept in request. The state shown is set to one solution unless a branch below
    // changes it.
    setCalculationSolution(ADefines.CalculationSolution.CALCULATE_ONE_SOLUTION);
    if (mVd <= mVRdc)
    {
      // no punching reinforcement: Vd <= VRd,c (SIA 262:2013, 4.3.6.3)
      drawList().removeStaticAncoPLUS();
      drawList().deleteElement(ADefines.DRAW_ELEMENT_DIM_DISTANCE_MANAGER);
      // With a head, the head's resistance QP may be lower than VRd,c.
      mCapacity = head != null ? Math.min(mVRdc, mQP) : mVRdc;
      writeResultWarning(INFO_NO_REINFORCEMENT_KEY, String.format(": Vd = %d kN \u2264 VRd,c = %d kN", Math.round(mVd), (long) mVRdc));
      mCalculated = true;
      // A head needs no products.
      if (head != null)
        return true;
      if (request == ADefines.CalculationSolution.CALCULATE_TWO_SOLUTIONS_NO_REINF)
      {
        setCalculationSolution(ADefines.CalculationSolution.SHOW_TWO_SOLUTIONS_NO_REINF);
        return true;
      }
      // else the solution with reinforcement too: the products that the search gives at this load
    }
    if (mVd > mVRdmax)
    {
      // Above VRd,max, a shear head is tried first.
      if (calculateStahlpilz())
        return true;
      // crushing of the concrete at the column, not to be reinforced (SIA 262:2013, 4.3.6.5)
      mCapacity = mVRdmax;
      mFailedOnResistance = true;
      writeResultError(ERROR_VRDMAX_KEY, String.format(": Vd = %d kN > VRd,max = %d kN. #Link_BigLoad", Math.round(mVd), (long) mVRdmax));
      return false;
    }
    // While this is set, calculateAnchors lays products out in the drawing; finally clears it even
    // when the search throws.
    mArranging = true;
    I_AncoProduct product;
    try
    {
      product = searchAncoProduct();
      if (product != null)
      {
        calculateAnchors(product);
        testUaLseff(product, mModulClass);
        calculateVRdcUa_VRds(product);
      }
    }
    finally
    {
      mArranging = false;
    }
    if (product == null)
    {
      // Vd needs no reinforcement, but the search ran anyway (any request but the solution without
      // reinforcement).
      if (mVd <= mVRdc)
      {
        // no product for the solution with reinforcement: the one without
        drawList().removeStaticAncoPLUS();
        drawList().deleteElement("ml", 2);
        m_nas = 0;
        mCapacity = mVRdc;
        return true;
      }
      // No product carries Vd, so a shear head is tried before giving up.
      if (calculateStahlpilz())
        return true;
      mCapacity = 0;
      mFailedOnResistance = true;
      drawList().deleteElement("ml", 2);
      writeResultError(ERROR_NO_PRODUCT_KEY, String.format(": Vd = %d kN", Math.round(mVd)));
      return false;
    }
    AAncoplusDistanceManager dm = getDistanceManager();
    // The distance manager measures at dv/2, cut to whole mm.
    dm.init(mPosition.getForm(), m_dv, m_bv, m_dv, m_bv, (int) (mDv / 2), 1.0, AAncoPLUS.SPREAD_FAKTOR, mPosition, m_hm);
    // the distance check of the products; at a slab edge it would need the edge's border points
    if (Double.isNaN(edgeX()) && Double.isNaN(edgeY()))
      dm.createPointsFromAncoplus();
    if (mVd <= mVRdc)
    {
      // the solution with reinforcement of a position that needs none: the warning, with the products when chosen
      if (request == ADefines.CalculationSolution.CALCULATE_TWO_SOLUTIONS_WITH_REINF)
        mPosition.setMessage(ADefines.RESULT_TYPE_WARNING_WITH_RESULT + mPosition.getMessage());
      setCalculationSolution(ADefines.CalculationSolution.SHOW_TWO_SOLUTIONS_WITH_REINF);
    }
    mCalculated = true;
    return true;
  }

  /** Concrete and steel of the position from the product database. */
  private static boolean materials()
  {
    // Without a database both are null and the calculation stops.
    ABeton beton = mDatabase == null ? null : mDatabase.getBeton(mPosition.getBetonQualitaet());
    ASteel steel = mDatabase == null ? null : mDatabase.getSteelTable().get(mPosition.getStahlQualitaet());
    if (beton == null || steel == null)
    {
      writeResultError(ERROR_MATERIAL_KEY);
      return false;
    }
    mTcd = beton.getTC();
    mFcd = beton.getFC();
    mFbd = beton.getFBD();
    mUgMax = beton.getUGMax();
    mFsd = steel.getFSD();
    // Vd is the load QR of the position (kN).
    mVd = mPosition.getQR();
    return true;
  }

  /** Slab rotation, kr, VRd,c and VRd,max for the flexural reinforcement ratios (%) in x and y. */
  private static void resistance(double pRhoX, double pRhoY)
  {
    // E.g. psi 0.01, d 250, kg 1.0 give kr = 1 / (0.45 + 0.45) = 1.11. With tau_cd 1.0, dv 250, ke
    // 0.9 and u 2000, VRd,c = 499.5 kN (the division by 1000 takes N to kN). 2 kr reaches the cap
    // of 3.5 from kr 1.75 on.
    mMRdx = plasticMoment(pRhoX);
    mMRdy = plasticMoment(pRhoY);
    mPsiX = psi(rs(mPosition.getMaxSpannweiteX(), mPosition.getRSx()), mMRdx, mPosition.getMSDx());
    mPsiY = psi(rs(mPosition.getMaxSpannweiteY(), mPosition.getRSy()), mMRdy, mPosition.getMSDy());
    mPsi = Math.max(mPsiX, mPsiY);
    // Dmax 0 means 32 mm, giving kg = 48 / 48 = 1.0.
    int dmax = mPosition.getDmax() > 0 ? mPosition.getDmax() : 32;
    // SIA 262:2013, 4.3.3.2.1: kg = 48 / (16 + Dmax)
    mKg = 48.0 / (16.0 + dmax);
    // 4.3.6.3: kr = 1 / (0.45 + 0.18 psi d kg) <= 2
    mKr = Math.min(2.0, 1.0 / (0.45 + 0.18 * mPsi * m_hm * mKg));
    // 4.3.6.3: VRd,c = kr tau_cd dv u, u reduced with ke (4.3.6.2)
    mVRdc = mKr * mTcd * mDv * mKe * mU / 1000.0;
    // 4.3.6.5: VRd,max = 2 kr tau_cd dv u <= 3.5 tau_cd dv u
    mVRdmax = Math.min(2.0 * mKr, 3.5) * mTcd * mDv * mKe * mU / 1000.0;
  }

  /** mRd = rho fsd d^2 (1 - rho fsd / (2 fcd)) in kNm/m, rho in %. */
  private static double plasticMoment(double pRho)
  {
    // E.g. rho 1 %, fsd 435, d 250, fcd 20: 4.35 * 62500 * 0.891 / 1000 = 242 kNm/m.
    double rho = pRho / 100.0;
    return rho * mFsd * m_hm * m_hm * (1.0 - rho * mFsd / (2.0 * mFcd)) / 1000.0;
  }

  /**
   * rs of one direction: at approach level 1 rs = 0.22 l from the span of the flat slab, else the
   * rs of the position (SIA 262:2013, 4.3.6.4).
   */
  private static double rs(int pSpan, int pRs)
  {
    // The level 1 approximation applies only to a flat slab with a span; e.g. span 6000 gives rs
    // 1320. Otherwise the entered rs is used.
    return mPosition.getApproachLevel() < ADefines.APPROACH_LEVEL2 && pSpan > 0 && "DECKE_FLACH".equals(mPosition.getDecke()) ? 0.22 * pSpan : pRs;
  }

  /** Slab rotation of one direction after the approach level (SIA 262:2013, 4.3.6.4). */
  private static double psi(double pRs, double pMRd, double pMsd)
  {
    // level 1: psi = 1.5 rs / d fsd / Es
    double psi = 1.5 * pRs / m_hm * mFsd / ES;
    // E.g. rs 1320, d 250, fsd 435: level 1 gives 1.5 * 5.28 * 435 / 205000 = 0.0168.
    if (mPosition.getApproachLevel() >= ADefines.APPROACH_LEVEL2)
    {
      // level 2: psi = 1.5 rs / d fsd / Es (msd / mRd)^1.5
      psi *= Math.pow(pMsd / pMRd, 1.5);
    }
    // At level 2 with msd / mRd = 0.5 this becomes 0.0168 * 0.354 = 0.0059.
    return psi;
  }

  // ---------------------------------------------------------------------------------------------
  // Products
  // ---------------------------------------------------------------------------------------------

  /**
   * The ancoPLUS of the position: in the calculation the layout with the fewest products and the
   * smallest anchor diameter that carries Vd (inside and outside the reinforced zone), found by
   * laying the products out; in ACalculation.verify() the product drawn.
   */
  public static I_AncoProduct searchAncoProduct()
  {
    Durchstanzen column = column();
    // Outside the search (ACalculation.verify) the drawn products are checked as they stand;
    // nothing is laid out.
    if (!mArranging)
    {
      // ACalculation.verify(): the resistance of the slab again, the products as drawn
      column.initGeometry();
      // Missing materials return null, as if nothing were drawn.
      if (!materials())
        return null;
      calculateUI(true);
      resistance(mPosition.getUGx(), mPosition.getUGy());
      if (shearHead() != null)
        checkShearHead(shearHead().getStahlpilz());
      return drawnProduct();
    }
    // Sorted by diameter. Because the level loop is outermost, the first success has the fewest
    // products, then the thinnest anchors, then the fewest anchors.
    List<I_AncoProduct> candidates = candidates();
    int firstAnchor = firstAnchor();
    int spacing = anchorSpacing();
    // Enough anchors to reach dv, with at least 2: e.g. dv 250, first anchor 90 and spacing 185
    // give 1 + 0 = 1, hence 2.
    int minAnchors = Math.max(2, 1 + (int) ((mDv - firstAnchor) / spacing));
    // With this switch, a level that breaks the smallest spacing is still tried, as the last one.
    boolean oneMore = AGlobals.isAddNumberAncoplus();
    // the diameter a failed search leaves on the position: ACommandCalculate's retry takes the next
    // diameter of the list, or one more ancoPLUS after the largest
    int largest = mPosition.getMandatoryAnchorDiameter();
    mSearching = true;
    try
    {
      // Each level adds products; 20 bounds the search when every level keeps the spacing.
      for (int level = 0; level < 20; level++)
      {
        boolean last = false;
        if (!column.setLevel(level))
        {
          if (!oneMore)
            break;
          last = true;
        }
        rows:
        for (I_AncoProduct row : candidates)
        {
          boolean inside = false;
          for (int anchors = minAnchors; anchors <= MAX_ANCHORS; anchors++)
          {
            I_AncoProduct product = product(row, anchors, firstAnchor, spacing);
            largest = Math.max(largest, row.getDA());
            calculateAnchors(product);
            // a layout with products too far apart for the distance manager: the next level
            if (!column.keepsDistances())
              break rows;
            testUaLseff(product, mModulClass);
            calculateVRdcUa_VRds(product);
            inside = mVRdInside >= mVd;
            // More anchors go further out along the product, and the search takes a failed inside
            // check as final for this diameter.
            if (!inside)
              break;
            // Carried both inside and outside: the first such product is the answer.
            if (mCapacity >= mVd)
              return product;
          }
          // longer products did not carry Vd outside the reinforced zone: thicker anchors neither
          if (inside)
            break;
        }
        if (last)
          break;
      }
    }
    finally
    {
      mSearching = false;
    }
    // Set only when the search fails.
    mPosition.setAnchorDiameter(largest);
    return null;
  }

  /**
   * The ancoPLUS types for the slab: the prescribed anchor diameter, else all up to MAX_AD; in the
   * program ancoSAN the ancoSAN types of the module.
   */
  private static List<I_AncoProduct> candidates()
  {
    List<I_AncoProduct> list = new ArrayList<I_AncoProduct>();
    if (mPosition.isAncoSAN())
    {
      for (AAncosan row : mDatabase.getAncosanTable())
      {
        // For ancoSAN only norm and terminology filter; there are no diameter or slab limits.
        if (mPosition.getModul().equals(row.getNorm()) && mProperties.getTerminology().equals(row.getTerminologie()))
          list.add(row);
      }
      list.sort(Comparator.comparingInt(I_AncoProduct::getDA));
      return list;
    }
    AMaximalAnchorDiameter maxDA = mDatabase.getMaxDA(m_hm);
    int mandatory = mPosition.getMandatoryAnchorDiameter();
    for (AAncoPLUS row : mDatabase.getAncoPLUSTable())
    {
      if (!mPosition.getModul().equals(row.getNorm()) || !mProperties.getTerminology().equals(row.getTerminologie())
          || AAncoPLUS.isAncoLight(row.getTyp()) || AAncoPLUS.isAncoPLUSForte(row.getTyp()))
        continue;
      // A prescribed diameter (> 0) admits only itself, even above MAX_AD. Otherwise diameters up
      // to MAX_AD are admitted, or all of them when there is no MAX_AD row.
      if (mandatory > 0 ? row.getDA() != mandatory : maxDA != null && row.getDA() > maxDA.getDA())
        continue;
      // The slab thickness must lie within the row's range, and the static height within its
      // limit.
      if (m_do < row.getMinD0() || m_do > row.getMaxD0() || m_hm > row.getMaxHM())
        continue;
      list.add(row);
    }
    // An empty list makes the search find nothing.
    list.sort(Comparator.comparingInt(I_AncoProduct::getDA));
    return list;
  }

  /** First anchor of a product at the start of the zone 0.35 dv .. dv that SIA 262:2013, 4.3.6.5 counts. */
  private static int firstAnchor()
  {
    // Rounded up to 5 mm: dv 250 gives 87.5, hence 90.
    return 5 * (int) Math.ceil(0.35 * mDv / 5.0);
  }

  /**
   * Anchor spacing: the largest of the database's anchor spacings up to 0.75 dv; for ancoSAN the
   * distance of the position (AncosanPanel).
   */
  private static int anchorSpacing()
  {
    if (mPosition.isAncoSAN() && mPosition.getAncosanDistance() > 0)
      return mPosition.getAncosanDistance();
    int spacing = 0;
    for (Integer distance : mDatabase.getAnchorDistances())
    {
      // The largest database spacing up to 0.75 dv; e.g. dv 250 admits up to 187.5.
      if (distance <= 0.75 * mDv && distance > spacing)
        spacing = distance;
    }
    // Without one, 0.75 dv rounded down to 5 mm is used: dv 250 gives 185.
    return spacing > 0 ? spacing : 5 * (int) (0.75 * mDv / 5.0);
  }

  /**
   * A new product of the row's type, laid out with pAnchors anchors.
   */
  private static I_AncoProduct product(I_AncoProduct pRow, int pAnchors, int pFirstAnchor, int pSpacing)
  {
    I_AncoProduct product = pRow instanceof AAncosan ? new AAncosan((AAncosan) pRow) : new AAncoPLUS((AAncoPLUS) pRow);
    setAnchors(product, pAnchors, product.calculateH(mPosition), pFirstAnchor, pSpacing);
    return product;
  }

  /** pAnchors anchors of height pH, the first at pFirstAnchor from the column, then pSpacing apart. */
  private static void setAnchors(I_AncoProduct pProduct, int pAnchors, int pH, int pFirstAnchor, int pSpacing)
  {
    // E.g. 3 anchors, first at 90, spacing 185: anchors at 90, 275 and 460 mm.
    pProduct.setNC(1);
    pProduct.setND(pAnchors - 1);
    pProduct.setXC(pFirstAnchor);
    pProduct.setXCN(pSpacing);
    pProduct.setXD(pSpacing);
    pProduct.setH(pH);
    // ancoSAN: type of the position (N, P, D), bolt type, length, e.g. "P16-0330" (AAncoSANDialog)
    pProduct.setTypenBezeichnung(pProduct instanceof AAncoPLUS ? ((AAncoPLUS) pProduct).getTypenBezeichnung(false, null)
        : mPosition.getAncosanType() + pProduct.getTyp() + "-" + ADefines.FORMAT0000.format(pH));
  }

  /** The product of the first static ancoPLUS of the drawing. */
  private static I_AncoProduct drawnProduct()
  {
    // Only the first element counts; anything but an ancoPLUS shape gives null.
    I_GraphicElement element = drawList().getElement("static_g");
    if (!(element instanceof AShapeAncoPLUS))
      return null;
    return ((AShapeAncoPLUS) element).getAncoProduct(0);
  }

  /** The products of the calculation are laid out and counted (in ACalculation.verify() only counted). */
  public static void calculateAnchors(I_AncoProduct pProduct)
  {
    mProduct = pProduct;
    AGlobals.setAncoProduct(pProduct);
    // The outermost anchor, e.g. 460 for the product above.
    m_lseff = extent(mProduct);
    if (mArranging)
    {
      // the measures of the side view of the products laid out before
      drawList().deleteElement("ml", 2);
      column().arrange(mProduct);
      save();
    }
    // Counted from the drawing in both cases.
    m_nas = drawList().getElementCount("static_g");
  }

  /** Distance of the outermost anchor of a product from the column. */
  private static int extent(I_AncoProduct pProduct)
  {
    // E.g. xc 90, nc 1, nd 2, xd 185: 90 + 0 + 370 = 460.
    return pProduct.getXC() + (pProduct.getNC() - 1) * pProduct.getXCN() + pProduct.getND() * pProduct.getXD();
  }

  /**
   * The control section outside the reinforced zone: at dv/2 around the column and the outermost
   * anchors of the products (SIA 262:2013, 4.3.6.5), cut by the slab edges and openings like u;
   * between two neighbouring products at most OUTER_SPACING_FACTOR dv of it counts.
   */
  public static void testUaLseff(I_AncoProduct pProduct, Class<?> pModulClass)
  {
    List<Point2D.Double> anchors = outerAnchors();
    // No drawn products means no outer section.
    if (anchors.isEmpty())
    {
      mUout = mUoutEff = 0;
      clearShapeUa();
      return;
    }
    // The column corners join the outermost anchors, so the hull encloses the column too.
    List<Point2D.Double> points = new ArrayList<Point2D.Double>(anchors);
    double[] c = new double[6];
    for (PathIterator it = column().columnShape().getPathIterator(null, FLATNESS); !it.isDone(); it.next())
    {
      if (it.currentSegment(c) != PathIterator.SEG_CLOSE)
        points.add(new Point2D.Double(c[0], c[1]));
    }
    // Drawn only outside the search.
    Walk walk = perimeter(hull(points), m_ArrayUA[FLAG_ARRAY_UA], mSearching ? null : mShapeUA);
    mUout = walk.mEffective;
    m_ua = mUout;
    // the length between neighbouring products, each counted up to the effective spacing
    boolean[] product = new boolean[SIZE_ARRAY_UA];
    // Marks the sectors holding an outermost anchor.
    for (Point2D.Double anchor : anchors)
      product[sector(anchor.x, anchor.y)] = true;
    // E.g. dv 250 gives a limit of 750 mm.
    double limit = OUTER_SPACING_FACTOR * mDv;
    double effective = 0, gap = 0, first = 0;
    boolean started = false;
    // Each stretch between neighbouring products counts up to 3 dv. The stretch before the first
    // product is joined to the one after the last, since the perimeter is closed. E.g. stretches
    // of 600 and 900 count 600 + 750.
    for (int ii = 0; ii < SIZE_ARRAY_UA; ii++)
    {
      if (product[ii])
      {
        if (started)
          effective += Math.min(gap, limit);
        else
          first = gap;
        started = true;
        gap = 0;
      }
      // The length of a product's own sector goes to the stretch after it.
      gap += walk.mSectorLength[ii];
    }
    effective += Math.min(gap + first, limit);
    // Never more than the whole section.
    mUoutEff = Math.min(effective, mUout);
  }

  /** The static ancoPLUS of the drawing. */
  protected static List<AShapeAncoPLUS> drawnProducts()
  {
    List<AShapeAncoPLUS> products = new ArrayList<AShapeAncoPLUS>();
    ArrayList<I_GraphicElement> elements = drawList().getElements("static_g");
    if (elements != null)
    {
      for (I_GraphicElement element : elements)
      {
        if (element instanceof AShapeAncoPLUS)
          products.add((AShapeAncoPLUS) element);
      }
    }
    return products;
  }

  /** The anchors of a drawn product, from the column outwards. */
  private static List<Point2D.Double> anchors(AShapeAncoPLUS pShape)
  {
    List<Point2D.Double> anchors = new ArrayList<Point2D.Double>();
    // The first nc anchors stand xcn apart; the rest stand xd apart.
    for (int ii = 0; ii < pShape.getNC() + pShape.getND(); ii++)
    {
      double distance = pShape.getXC() + Math.min(ii, pShape.getNC() - 1) * pShape.getXCN()
          + Math.max(0, ii - pShape.getNC() + 1) * pShape.getXD();
      anchors.add(along(pShape, distance));
    }
    return anchors;
  }

  /** The point pDistance out from the column along a drawn product. */
  private static Point2D.Double along(AShapeAncoPLUS pShape, double pDistance)
  {
    // The angle is in radians, taken from the product's start point.
    return new Point2D.Double(pShape.getX() + pDistance * Math.cos(pShape.getAngle()),
        pShape.getY() + pDistance * Math.sin(pShape.getAngle()));
  }

  /** The outermost anchors of the static ancoPLUS of the drawing. */
  private static List<Point2D.Double> outerAnchors()
  {
    List<Point2D.Double> outer = new ArrayList<Point2D.Double>();
    for (AShapeAncoPLUS shape : drawnProducts())
    {
      List<Point2D.Double> anchors = anchors(shape);
      if (!anchors.isEmpty())
        outer.add(anchors.get(anchors.size() - 1));
    }
    return outer;
  }

  /** Distance of a point outside the column from its outline, 0 inside. */
  private static double distanceToColumn(Point2D.Double pPoint)
  {
    Shape column = column().columnShape();
    if (column.contains(pPoint))
      return 0;
    double distance = Double.MAX_VALUE;
    double[] c = new double[6];
    double x0 = 0, y0 = 0, px = 0, py = 0;
    for (PathIterator it = column.getPathIterator(null, FLATNESS); !it.isDone(); it.next())
    {
      int type = it.currentSegment(c);
      if (type == PathIterator.SEG_MOVETO)
      {
        x0 = px = c[0];
        y0 = py = c[1];
        continue;
      }
      // SEG_CLOSE closes the outline back to its first point.
      double qx = type == PathIterator.SEG_CLOSE ? x0 : c[0];
      double qy = type == PathIterator.SEG_CLOSE ? y0 : c[1];
      distance = Math.min(distance, Line2D.ptSegDist(px, py, qx, qy, pPoint.x, pPoint.y));
      px = qx;
      py = qy;
    }
    return distance;
  }

  /**
   * Resistance with the products of the drawing: VRd,s of their anchors in the zone 0.35 dv .. dv,
   * the check inside the reinforced zone and VRd,out on the outer control section.
   */
  public static void calculateVRdcUa_VRds(I_AncoProduct pProduct)
  {
    m_nas = drawList().getElementCount("static_g");
    // the anchors in the zone 0.35 dv .. dv from the column (SIA 262:2013, 4.3.6.5)
    int zoneAnchors = 0;
    for (AShapeAncoPLUS shape : drawnProducts())
    {
      for (Point2D.Double anchor : anchors(shape))
      {
        double distance = distanceToColumn(anchor);
        // Both ends are included: e.g. dv 250 counts anchors 87.5 to 250 mm from the outline.
        if (distance >= 0.35 * mDv && distance <= mDv)
          zoneAnchors++;
      }
    }
    // SIA 262:2013, 4.3.6.5: sigma_sd = Es psi / 6 (1 + fbd / fsd d / phi_sw) <= fsd; the ancoSAN bolts
    // hold by their nuts and plates, not by bond: sigma_sd = Es psi / 6, at most their load per As
    double sigmaSd = pProduct instanceof AAncosan
        ? Math.min(((AAncosan) pProduct).getTraglastProAnker() * 1000.0 / pProduct.getAnkerQuerschnitt(), ES * mPsi / 6.0)
        : Math.min(mFsd, ES * mPsi / 6.0 * (1.0 + mFbd / mFsd * m_hm / pProduct.getDA()));
    // 4.3.6.5: VRd,s = sum Asw ke sigma_sd sin(beta), vertical anchors
    mVRds = zoneAnchors * pProduct.getAnkerQuerschnitt() * mKe * sigmaSd / 1000.0;
    // 4.3.6.5: the reinforcement takes Vd - VRd,c, at least Vd / 2
    mVRdInside = Math.min(mVRdc + mVRds, 2.0 * mVRds);
    // 4.3.6.5 with 4.3.6.3: VRd,out = kr tau_cd dv ke u_out
    mVRdout = mKr * mTcd * mDv * mKe * mUoutEff / 1000.0;
    // E.g. VRd,c 400 and VRd,s 300 give an inside resistance of min(700, 600) = 600. The capacity
    // is the least of crushing, inside and outside.
    mCapacity = Math.min(mVRdmax, Math.min(mVRdInside, mVRdout));
    if (shearHead() != null)
      mCapacity = Math.min(mCapacity, mQP);
    // Errors are written only for the final check, not while layouts are tried.
    if (!mSearching && !mArranging && mCapacity < mVd)
      writeResultError(ERROR_LAYOUT_KEY, String.format(": Vd = %d kN > VRd = %d kN", Math.round(mVd), (long) mCapacity));
  }

  // ---------------------------------------------------------------------------------------------
  // Control perimeters
  // ---------------------------------------------------------------------------------------------

  /** The control perimeter u around the column and ke (drawn when asked). */
  private static void calculateUI(boolean pDraw)
  {
    Walk walk = perimeter(column().columnShape(), m_ArrayUI, pDraw ? mShapeUI : null);
    mU0 = walk.mAll;
    mU = walk.mEffective;
    mDeltaU = walk.mOpen;
    mOpenAngle = walk.mOpenAngle;
    m_ui = mU0;
    m_delta_ui = mDeltaU;
    m_delta_alfa = mOpenAngle;
    mCentreU = new Point2D.Float((float) walk.mCxAll, (float) walk.mCyAll);
    mCentreURed = new Point2D.Float((float) walk.mCx, (float) walk.mCy);
    // Last, because ke needs the area and centroid of this walk.
    mKe = ke(walk);
  }

  /** The outer control section of the products drawn, drawn. */
  private static void calculateUA()
  {
    testUaLseff(mProduct, mModulClass);
  }

  /**
   * SIA 262:2013, 4.3.6.2: ke = 1 / (1 + eu / bu) for a load with moments (eu: eccentricity of the
   * load from the centroid of the control perimeter, bu = sqrt(4 A / pi)); else the ke of the
   * position.
   */
  private static double ke(Walk pWalk)
  {
    mCentreEcc = null;
    // The eccentricity comes from the moments only for EL_CLAMP, with a load and a closed area. ex
    // is in mm; e.g. 50 kNm / 500 kN = 100 mm.
    if ("EL_CLAMP".equals(mPosition.getEccentricLoadID()) && mPosition.getQR() > 0 && pWalk.mArea > 0)
    {
      double ex = 1000.0 * mPosition.getMdx() / mPosition.getQR();
      double ey = 1000.0 * mPosition.getMdy() / mPosition.getQR();
      mCentreEcc = new Point2D.Float((float) ex, (float) ey);
      double eu = Point2D.distance(ex, ey, pWalk.mCxAll, pWalk.mCyAll);
      double bu = Math.sqrt(4.0 * pWalk.mArea / Math.PI);
      // E.g. A = 1 000 000 mm2 gives bu 1128; with eu 100, ke = 1 / 1.089 = 0.92.
      return 1.0 / (1.0 + eu / bu);
    }
    // Otherwise an entered ke > 0 is used, or else the class's approximation.
    return mPosition.getKe() > 0 ? mPosition.getKe() : column().defaultKe();
  }

  /** Lengths of a control perimeter (mm), its area (mm2) and centroids. */
  private static final class Walk
  {
    /**
     * mAll is the whole length, mEffective the length without openings, mOpen the length in
     * openings, mOpenAngle in degrees; mArea is positive after the walk.
     */
    double mAll, mEffective, mOpen, mOpenAngle, mArea;
    double mCx, mCy, mCxAll, mCyAll;
    /**
     * Effective length per sector.
     */
    double[] mSectorLength = new double[SIZE_ARRAY_UI];
  }

  /**
   * The control perimeter at dv/2 around the shape (SIA 262:2013, 4.3.6.2): at a free slab edge it
   * ends at the edge or runs perpendicular to it, whichever is shorter; the parts in the sectors of
   * openings (flags) are taken off. Drawn into the path when one is given.
   */
  private static Walk perimeter(Shape pInner, int[] pFlags, GeneralPath pPath)
  {
    double a = mDv / 2.0;
    Area offset = new Area(pInner);
    // The shape grown by dv/2: a stroke 2a wide with round joins adds a band a wide, and corners
    // become quarter circles.
    offset.add(new Area(new BasicStroke((float) (2 * a), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND).createStrokedShape(pInner)));
    double ex = column().edgeX();
    double ey = column().edgeY();
    // The slab at x >= edgeX and y >= edgeY; without edges it spans -FAR to +FAR.
    Area slab = new Area(new Rectangle2D.Double(Double.isNaN(ex) ? -FAR : ex, Double.isNaN(ey) ? -FAR : ey, 2 * FAR, 2 * FAR));
    Rectangle2D bounds = offset.getBounds2D();
    // The candidates are the ring as it is, the ring run out to the y edge, to the x edge, and to
    // both with the corner. The shortest walk wins.
    List<Area> candidates = new ArrayList<Area>();
    candidates.add(offset);
    // The band of the ring's width from the edge up to the column centre.
    Area towardsY = Double.isNaN(ey) ? null : new Area(new Rectangle2D.Double(bounds.getMinX(), ey, bounds.getWidth(), -ey));
    Area towardsX = Double.isNaN(ex) ? null : new Area(new Rectangle2D.Double(ex, bounds.getMinY(), -ex, bounds.getHeight()));
    if (towardsY != null)
      candidates.add(union(offset, towardsY));
    if (towardsX != null)
      candidates.add(union(offset, towardsX));
    if (towardsX != null && towardsY != null)
      candidates.add(union(union(union(offset, towardsX), towardsY), new Area(new Rectangle2D.Double(ex, ey, -ex, -ey))));
    Walk best = null;
    Area region = null;
    for (Area candidate : candidates)
    {
      candidate.intersect(slab);
      Walk walk = walk(candidate, ex, ey, pFlags, null);
      // Compared by whole length, openings included; on a tie the earlier candidate is kept.
      if (best == null || walk.mAll < best.mAll)
      {
        best = walk;
        region = candidate;
      }
    }
    if (pPath != null)
    {
      pPath.reset();
      // Walked again to draw the chosen region, since the comparison draws nothing.
      walk(region, ex, ey, pFlags, pPath);
    }
    return best;
  }

  private static Area union(Area pA, Area pB)
  {
    Area area = new Area(pA);
    area.add(pB);
    return area;
  }

  /** Walks the boundary of the region in short pieces, leaving out the slab edges and the opening sectors. */
  private static Walk walk(Area pRegion, double pEx, double pEy, int[] pFlags, GeneralPath pPath)
  {
    Walk walk = new Walk();
    boolean[] open = new boolean[SIZE_ARRAY_UI];
    double[] c = new double[6];
    double x0 = 0, y0 = 0, px = 0, py = 0;
    boolean penUp = true;
    for (PathIterator it = pRegion.getPathIterator(null, FLATNESS); !it.isDone(); it.next())
    {
      int type = it.currentSegment(c);
      if (type == PathIterator.SEG_MOVETO)
      {
        x0 = px = c[0];
        y0 = py = c[1];
        penUp = true;
        continue;
      }
      double qx = type == PathIterator.SEG_CLOSE ? x0 : c[0];
      double qy = type == PathIterator.SEG_CLOSE ? y0 : c[1];
      // Shoelace sum, kept signed until the end.
      walk.mArea += (px * qy - qx * py) / 2.0;
      // A segment lying on a slab edge (within 0.5 mm) is no part of the perimeter and lifts the
      // pen.
      boolean onEdge = (!Double.isNaN(pEy) && Math.abs(py - pEy) < 0.5 && Math.abs(qy - pEy) < 0.5)
          || (!Double.isNaN(pEx) && Math.abs(px - pEx) < 0.5 && Math.abs(qx - pEx) < 0.5);
      double length = Point2D.distance(px, py, qx, qy);
      // E.g. 25 mm in 2 mm pieces: ceil(12.5) = 13 pieces.
      int pieces = onEdge ? 0 : (int) Math.ceil(length / PIECE);
      if (onEdge)
        penUp = true;
      for (int ii = 0; ii < pieces; ii++)
      {
        double x1 = px + (qx - px) * ii / pieces, y1 = py + (qy - py) * ii / pieces;
        double x2 = px + (qx - px) * (ii + 1) / pieces, y2 = py + (qy - py) * (ii + 1) / pieces;
        double piece = length / pieces, mx = (x1 + x2) / 2, my = (y1 + y2) / 2;
        int sector = sector(mx, my);
        walk.mAll += piece;
        walk.mCxAll += mx * piece;
        walk.mCyAll += my * piece;
        // Without flags, every sector counts.
        int flag = pFlags == null ? 0 : pFlags[sector];
        if (flag > 0 || flag < -1)
        {
          // sector of an opening (ACalculation.updateDeltaAlpha: n openings, -(n+1) when also forbidden)
          walk.mOpen += piece;
          open[sector] = true;
          // Lifted so the drawn path has a gap at the opening.
          penUp = true;
          continue;
        }
        walk.mEffective += piece;
        walk.mCx += mx * piece;
        walk.mCy += my * piece;
        walk.mSectorLength[sector] += piece;
        if (pPath != null)
        {
          if (penUp)
            pPath.moveTo(x1, y1);
          pPath.lineTo(x2, y2);
          penUp = false;
        }
      }
      px = qx;
      py = qy;
    }
    walk.mArea = Math.abs(walk.mArea);
    // Each sector with an opening adds its angle.
    for (boolean sector : open)
      walk.mOpenAngle += sector ? SIZE_SECTOR_UI : 0;
    // A zero length leaves the centroids at 0 instead of dividing by zero.
    if (walk.mAll > 0)
    {
      walk.mCxAll /= walk.mAll;
      walk.mCyAll /= walk.mAll;
    }
    if (walk.mEffective > 0)
    {
      walk.mCx /= walk.mEffective;
      walk.mCy /= walk.mEffective;
    }
    return walk;
  }

  /** Sector (0.5 degrees each) of the direction of the point from the column centre. */
  private static int sector(double pX, double pY)
  {
    // Measured from the origin, the column centre.
    double degrees = Math.toDegrees(Math.atan2(pY, pX));
    if (degrees < 0)
      degrees += 360.0;
    // Rounded to the nearest sector. With 0.5-degree sectors, 359.8 degrees gives 720, which wraps
    // to 0.
    return (int) Math.round(degrees * SIZE_ARRAY_UI / 360.0) % SIZE_ARRAY_UI;
  }

  /** Convex hull of the points (monotone chain). */
  private static Shape hull(List<Point2D.Double> pPoints)
  {
    List<Point2D.Double> points = new ArrayList<Point2D.Double>(pPoints);
    // Sorted by x, then y, as the monotone chain needs.
    points.sort(Comparator.comparingDouble((Point2D.Double p) -> p.x).thenComparingDouble(p -> p.y));
    Point2D.Double[] hull = new Point2D.Double[2 * points.size()];
    int k = 0;
    for (int pass = 0; pass < 2; pass++)
    {
      int start = k;
      for (int ii = 0; ii < points.size(); ii++)
      {
        Point2D.Double p = points.get(pass == 0 ? ii : points.size() - 1 - ii);
        // <= 0 also drops collinear points; the hull runs counter-clockwise.
        while (k >= start + 2 && cross(hull[k - 2], hull[k - 1], p) <= 0)
          k--;
        hull[k++] = p;
      }
      // Each pass's last point starts the next pass, so it is taken off once.
      k--;
    }
    Path2D.Double path = new Path2D.Double();
    for (int ii = 0; ii < k; ii++)
    {
      if (ii == 0)
        path.moveTo(hull[ii].x, hull[ii].y);
      else
        path.lineTo(hull[ii].x, hull[ii].y);
    }
    path.closePath();
    return path;
  }

  /**
   * Positive when O, A, B turn left.
   */
  private static double cross(Point2D.Double pO, Point2D.Double pA, Point2D.Double pB)
  {
    return (pA.x - pO.x) * (pB.y - pO.y) - (pA.y - pO.y) * (pB.x - pO.x);
  }

  private static ADrawList drawList()
  {
    // The shown drawing when a GUI exists; otherwise the position's own.
    return mGUI != null ? mGUI.mDrawList : mPosition.getDrawList();
  }

  // ---------------------------------------------------------------------------------------------
  // Further methods ACalculation, the drawing and the dialogs call
  // ---------------------------------------------------------------------------------------------

  /** The results of the calculation into the position. */
  public static void saveResults(Boolean pOK)
  {
    // Counts as reinforced only with a successful result and products in the drawing.
    boolean reinforced = pOK.booleanValue() && mProduct != null && m_nas > 0;
    // the results panel shows the loads of inner columns divided by ke (ResultDAO)
    double scale = "LAGE_INNEN".equals(mPosition.getLage()) ? 1.0 / mKe : 1.0;
    mPosition.setUI(mU0);
    mPosition.setUred(mKe * mU);
    mPosition.setDeltaUI((int) Math.round(mDeltaU));
    mPosition.setDeltaAlfa(mOpenAngle);
    mPosition.setUA(reinforced ? mUout : 0);
    mPosition.setUaLSeff(reinforced ? mUoutEff : 0);
    mPosition.setTC(mTcd);
    mPosition.setFC(mFcd);
    mPosition.setFSD(mFsd);
    mPosition.setPsi(mPsiX);
    mPosition.setPsiy(mPsiY);
    mPosition.setKr(mKr);
    mPosition.setMRdx(mMRdx);
    mPosition.setMRdy(mMRdy);
    mPosition.setCentreEcc(mCentreEcc);
    mPosition.setVdex(mVd / mKe);
    // the load without ancoPLUS, which the results panel shows for a shear head: the head's QP limits it too
    mPosition.setQRmaxOhne((int) ((shearHead() != null ? Math.min(mVRdc, mQP) : mVRdc) * scale));
    // Set only when products are used or Vd exceeds VRd,c; otherwise 0.
    mPosition.setQRmax(reinforced || mVd > mVRdc ? (int) (mVRdmax * scale) : 0);
    // Resistances are cut to whole kN.
    mPosition.setQRmaxMit((int) (mCapacity * scale));
    mPosition.setQRmaxUa(reinforced ? (int) (mVRdout * scale) : 0);
    mPosition.setVRdcTot(mVRdc * scale);
    mPosition.setVRdsTot(reinforced ? mVRds * scale : 0);
    mPosition.setVRdMax(mVRdmax);
    mPosition.setReinforcementNotNecessary(pOK.booleanValue() && !reinforced);
    AShapeStahlpilz head = shearHead();
    mPosition.setQRmaxQp(head != null ? (int) (mQP * scale) : 0);
    mPosition.setDeltaQduStuetze(head != null ? mDeltaQdu : 0);
    if (reinforced && mPosition.isAncoSAN())
      calculateAncosanMsan(mProduct);
    else
      mPosition.setAncosanMsan(0);
    // Branch order: a head without products, then products, then concrete alone with crushing when
    // Vd exceeds VRd,c.
    if (head != null && !reinforced && pOK.booleanValue())
    {
      mPosition.setNachweisA(check(mQP), ATextResource.getText(NACHWEIS_SHEARHEAD_KEY) + " " + head.getStahlpilzType());
      mPosition.setNachweisB(check(mVRdc), ATextResource.getText(NACHWEIS_AROUND_SHEARHEAD_KEY));
    }
    else if (reinforced)
    {
      mPosition.setAncoPlusTyp(mProduct.getTypenBezeichnung());
      mPosition.setAncoPlusAnzahl(m_nas);
      // Mean length of u per product.
      mPosition.setLS(mU / m_nas);
      mPosition.setQRmaxAncoPLUS(mVRds);
      mPosition.setNachweisA(check(mVRdmax), ATextResource.getText(NACHWEIS_CRUSHING_KEY));
      mPosition.setNachweisB(check(mVRdInside), ATextResource.getText(NACHWEIS_INSIDE_KEY));
      mPosition.setNachweisC(check(mVRdout), ATextResource.getText(NACHWEIS_OUTSIDE_KEY));
    }
    else if (mVRdc > 0)
    {
      mPosition.setNachweisA(check(mVRdc), ATextResource.getText(NACHWEIS_CONCRETE_KEY));
      if (mVd > mVRdc)
        mPosition.setNachweisB(check(mVRdmax), ATextResource.getText(NACHWEIS_CRUSHING_KEY));
    }
    // the picture of the stresses along u, shown with the layer of the stresses (AShapeTension)
    A_TensionForm tension = createTensionForm();
    if (tension != null)
      tension.reset();
  }

  /** "Vd = .. kN <= VRd = .. kN" (or ">" when Vd is not carried). */
  private static String check(double pResistance)
  {
    // Vd is rounded, while the resistance is cut to whole kN.
    return String.format("Vd = %d kN %s %d kN", Math.round(mVd), mVd <= pResistance ? "\u2264" : ">", (long) pResistance);
  }

  /**
   * The columns are taken as drawn: B and D the effective sizes; a round column is its diameter
   * both ways, a wall corner the widths b1 (D, along x) and b2 (B) of its walls.
   */
  public static Boolean setEffectiveColumnSize(APosition pPosition)
  {
    boolean wallCorner = "LAGE_ESECK".equals(pPosition.getLage());
    int b = wallCorner ? pPosition.getB2() : "FORM_RUND".equals(pPosition.getForm()) ? pPosition.getDeff() : pPosition.getBeff();
    int d = wallCorner ? pPosition.getB1() : pPosition.getDeff();
    // Returns whether B or D changed.
    boolean changed = pPosition.getB() != b || pPosition.getD() != d;
    pPosition.setB(b);
    pPosition.setD(d);
    return Boolean.valueOf(changed);
  }

  /** Spacing of neighbouring products on the control perimeter: at most 1.5 d (ancoPLUS spread factor). */
  public static void calculateDistC()
  {
    // E.g. d 250 gives 375 mm.
    m_distC = AAncoPLUS.SPREAD_FAKTOR * m_hm;
  }

  /** ke of the lage of the position (SIA 262:2013, 4.3.6.2, approximations for regular spans). */
  public static double getDefaultKe()
  {
    // Without a position, the inner column's 0.9 is used.
    if (mPosition == null)
      return 0.9;
    switch (mPosition.getLage())
    {
      case "LAGE_RAND": return 0.7;
      case "LAGE_ECK": return 0.65;
      case "LAGE_WAND":
      case "LAGE_ESECK": return 0.75;
      default: return 0.9;
    }
  }

  /** Vd,ex = Vd / ke of the position. */
  public static void calculateVdex()
  {
    calculateVdex(mPosition);
  }

  public static void calculateVdex(APosition pPosition)
  {
    // mPosition is swapped for pPosition and restored in finally. The perimeter state (mKe, mU,
    // the column sizes) stays that of pPosition.
    APosition position = mPosition;
    mPosition = pPosition;
    try
    {
      Durchstanzen column = column();
      if (column == null)
        return;
      setEffectiveColumnSize(pPosition);
      column.initGeometry();
      calculateUI(false);
      pPosition.setVdex(pPosition.getQR() / mKe);
    }
    finally
    {
      mPosition = position;
    }
  }

  /** Both control perimeters again, after the products or openings of the drawing have moved. */
  public static void recalculateUiUa(AAncoplusDistanceManager pDM)
  {
    // calculate(null) keeps the position and takes the drawing path, which redraws both
    // perimeters.
    calculate(null);
    mPosition.setUI(mU0);
    mPosition.setUA(mUout);
    mPosition.setUaLSeff(mUoutEff);
    if (mGUI != null)
      mGUI.updateShapeUI();
  }

  public static void calculateDeltaUI()
  {
    calculateUI(true);
  }

  public static void calculateRectDeltaUI()
  {
    calculateUI(true);
  }

  public static void calculateDeltaUA(int pLS)
  {
    calculateUA();
  }

  public static void calculateRectDeltaUA(int pLS)
  {
    calculateUA();
  }

  public static Point2D.Float getCentreEcc()
  {
    return mCentreEcc;
  }

  public static Point2D.Float getCentreUTheor()
  {
    return mCentreU;
  }

  public static Point2D.Float getCentreURedGeom()
  {
    return mCentreURed;
  }

  /** The concrete stresses along the control perimeter u, from Vd and the moments of the position. */
  public static A_TensionForm createTensionForm()
  {
    Durchstanzen column = column();
    // Null until a perimeter u has been drawn.
    if (column == null || mShapeUI == null || mShapeUI.getCurrentPoint() == null)
      return null;
    A_TensionForm form = column.tensionForm();
    form.setPosition(mPosition);
    form.setMdx(mPosition.getMdx());
    form.setMdy(mPosition.getMdy());
    form.setPathUI(mShapeUI);
    return form;
  }

  /**
   * Points of the load-rotation chart: VRd,c over psi (SIA 262:2013, 4.3.6.3) up to twice the
   * rotation of the position, and the point (psi, Vd).
   */
  public static void calculateChartData()
  {
    // 51 points from 0 to 2 psi in steps of psi / 25, then one row for the position.
    int points = 50;
    mChartData = new double[points + 2][2];
    for (int ii = 0; ii <= points; ii++)
    {
      double psi = 2.0 * mPsi * ii / points;
      double kr = Math.min(2.0, 1.0 / (0.45 + 0.18 * psi * m_hm * mKg));
      mChartData[ii][0] = psi;
      mChartData[ii][1] = kr * mTcd * mDv * mKe * mU / 1000.0;
    }
    mChartData[points + 1][0] = mPsi;
    mChartData[points + 1][1] = mVd;
  }

  /** The ancoPLUS of the type ("NB3-0245": short type, anchor count, height) with the anchor spacings of the slab. */
  public static AAncoPLUS getAncoplusFromDatabase(String pLongType)
  {
    if (mDatabase == null || pLongType == null)
      return null;
    String shortType = getAncoplusShortType(pLongType);
    AAncoPLUS row = mDatabase.getAncoPLUS(shortType, mProperties.getTerminology(), mProperties.getModul());
    if (row == null)
      return null;
    AAncoPLUS product = new AAncoPLUS(row);
    typed(product, pLongType);
    return product;
  }

  /** Anchor count and height of the type into the product (default: 2 anchors, the height of the slab). */
  private static void typed(AAncoPLUS pProduct, String pType)
  {
    String shortType = getAncoplusShortType(pType);
    int dash = pType.indexOf('-');
    int anchors = 2;
    int height = pProduct.calculateH(mPosition);
    try
    {
      // E.g. for "NB3-0245", the digits after the short type up to the dash are the anchors (3),
      // and up to 4 digits after the dash are the height (245).
      anchors = Integer.parseInt(pType.substring(shortType.length(), dash < 0 ? pType.length() : dash));
      if (dash >= 0)
        height = Integer.parseInt(pType.substring(dash + 1, Math.min(pType.length(), dash + 5)));
    }
    catch (NumberFormatException | IndexOutOfBoundsException ex)
    {
      // keeps the defaults
    }
    // firstAnchor and anchorSpacing read dv, so it is set from the slab first.
    mDv = m_hm = mPosition.getHM();
    // At least one anchor.
    setAnchors(pProduct, Math.max(1, anchors), height, firstAnchor(), anchorSpacing());
    pProduct.setTypenBezeichnung(pType.toUpperCase());
  }

  /** A constructive or stock ancoPLUS of the type, not yet in the drawing. */
  public static AShapeAncoPLUSGroundPlan makeAncoPLUS(String pType, AAncoPLUS pAncoPLUS, String pKey)
  {
    // typed lays out the given product itself.
    typed(pAncoPLUS, pType);
    AShapeAncoPLUSGroundPlan shape = new AShapeAncoPLUSGroundPlan(new Point(0, 0), 0, mPosition.getBUDown(), pKey, pAncoPLUS);
    shape.setMountingDirection(mPosition.isMountedFromBottom());
    return shape;
  }

  /**
   * A constructive ancoSAN of the type ("P16-0330": type of the position, bolt type, length) with
   * pAnchorCount bolts at the distance of the position, not yet in the drawing (AAncoSANDialog).
   */
  public static AShapeAncosanGroundPlan makeAncosan(String pType, String pKey, Integer pAnchorCount)
  {
    int dash = pType.indexOf('-');
    AAncosan row = null;
    for (AAncosan ancosan : mDatabase.getAncosanTable())
    {
      // E.g. "P16-0330" compares "16" with the bolt type. A dash at position 0 or 1 matches
      // nothing, and the last match wins.
      if (dash > 1 && ancosan.getTyp().equals(pType.substring(1, dash)) && mPosition.getModul().equals(ancosan.getNorm()))
        row = ancosan;
    }
    if (row == null)
      return null;
    AAncosan ancosan = new AAncosan(row);
    mDv = m_hm = mPosition.getHM();
    // The length is the text after the dash, e.g. 330.
    setAnchors(ancosan, Math.max(1, pAnchorCount), Integer.parseInt(pType.substring(dash + 1)), firstAnchor(), anchorSpacing());
    ancosan.setTypenBezeichnung(pType);
    return new AShapeAncosanGroundPlan(new Point(0, 0), 0, mPosition.getAncosanCu2(), pKey, ancosan);
  }

  // ---------------------------------------------------------------------------------------------
  // Steel shear heads (ZEUS)
  // ---------------------------------------------------------------------------------------------

  /**
   * A steel shear head (ZEUS) for a load that ancoPLUS cannot take at an inner column: of the heads
   * that fit and carry Vd (loadPossibleShearHeads) the first whose control perimeter at dv/2
   * around it needs no reinforcement, Vd <= VRd,c = kr tau_cd dv ke u (SIA 262:2013, 4.3.6.2 and
   * 4.3.6.3). It is drawn ("pilz") and the slab is checked around it.
   */
  public static boolean calculateStahlpilz()
  {
    Vector<Object> heads = new Vector<Object>();
    // Not for ancoSAN, not when a head is already drawn, and not when no head fits and carries Vd.
    if (mPosition.isAncoSAN() || shearHead() != null || !loadPossibleShearHeads(heads))
      return false;
    for (Object element : heads)
    {
      AStahlpilz head = (AStahlpilz) element;
      // The control perimeter at dv/2 around the head's square of side S.
      Walk walk = perimeter(new Rectangle2D.Double(-head.getS() / 2.0, -head.getS() / 2.0, head.getS(), head.getS()), m_ArrayUI, null);
      // Uses the kr of the column without a head; e.g. kr 1.11, tau_cd 1.0, dv 250, ke 0.9 and u
      // 4000 carry 999 kN.
      if (mKr * mTcd * mDv * ke(walk) * walk.mEffective / 1000.0 < mVd)
        continue;
      drawList().removeStaticAncoPLUS();
      drawList().deleteElement("ml", 2);
      // the products of a failed ancoPLUS search are not the position's
      mProduct = null;
      m_nas = 0;
      // Drawn first, so that shearHead() finds it and column() and initGeometry then use the
      // head's square.
      drawStahlpilz(head, "pilz");
      column().initGeometry();
      calculateUI(true);
      clearShapeUa();
      resistance(mPosition.getUGx(), mPosition.getUGy());
      // Sets mQP and mDeltaQdu again, for the chosen head.
      checkShearHead(head);
      mCapacity = Math.min(mQP, mVRdc);
      mCalculated = true;
      return true;
    }
    return false;
  }

  /**
   * The shear heads of the database (norm of the module) that fit the column and the slab and
   * carry Vd, in the order of AStahlpilzComperator (smallest first).
   */
  public static boolean loadPossibleShearHeads(Vector<Object> pShearHeads)
  {
    if (column() == null || !materials())
      return false;
    List<AStahlpilz> heads = new ArrayList<AStahlpilz>();
    for (AStahlpilz row : mDatabase.getPilzTable())
    {
      // Parsed and checked on the clone, not on the table row.
      AStahlpilz head = (AStahlpilz) row.clone();
      // Each check leaves mQP and mDeltaQdu of the head it checked; those of the last one stay.
      if (mPosition.getModul().equals(row.getNorm()) && head.parseType(head.getTyp(), mDatabase) && checkShearHead(head) == 0)
        heads.add(head);
    }
    heads.sort(new AStahlpilzComperator());
    pShearHeads.addAll(heads);
    return !heads.isEmpty();
  }

  /**
   * The check of a special shear head entered by the user (AStahlpilzSpecialPanel); when it fails,
   * the head holds the reason (ADefines.ZEUS_CALCULATION_*) and the message.
   */
  public static boolean testShearHeadSpecial(AStahlpilz pShearHead)
  {
    // Without a punching class or materials, false is returned before the head gets a reason.
    return column() != null && materials() && checkShearHead(pShearHead) == 0;
  }

  /**
   * Checks a parsed shear head at the column of the position: an inner head at an inner column,
   * its height within HPmax, wider than the column, its resistance VRd,ZEUS (QP: the value of its
   * database row, else AStahlpilz.calculateQp) and the VRd,max of its steel at least Vd, and the
   * column at least as large as the head needs. Returns 0 or the reason, which the head keeps with
   * its message.
   */
  private static int checkShearHead(AStahlpilz pHead)
  {
    String type = pHead.getTyp();
    // The head must be wider than the larger column side; e.g. 400 x 300 needs S > 400.
    int column = Math.max(mPosition.getB(), mPosition.getD());
    int reason = 0;
    String message = "";
    int design = pHead.getDesign();
    // The checks run in order, and only the first failure is kept.
    if (!"LAGE_INNEN".equals(mPosition.getLage()) || (design != AZeusKonstruktion.DESIGN_EINFACHKREUZ && design != AZeusKonstruktion.DESIGN_DOPPELKREUZ && design != AZeusKonstruktion.DESIGN_EINFACH_H))
    {
      reason = ADefines.ZEUS_CALCULATION_DESIGN;
      message = String.format(ATextResource.getText(SHEARHEAD_DESIGN_KEY), type);
    }
    else if (pHead.getHP() > calculateHPmax())
    {
      reason = ADefines.ZEUS_CALCULATION_HP;
      message = String.format(ATextResource.getText(SHEARHEAD_HP_KEY), type, pHead.getHP(), calculateHPmax());
    }
    else if (pHead.getS() <= column)
    {
      reason = ADefines.ZEUS_CALCULATION_S;
      message = String.format(ATextResource.getText(SHEARHEAD_S_KEY), type, pHead.getS(), column);
    }
    else
    {
      AStahlpilz row = mDatabase.getStahlpilz(type);
      // The database row, when there is one, gives QP and the smallest column sizes.
      pHead.setQPFromDatabase(row != null);
      if (row != null)
      {
        pHead.setQP(row.getQP());
        pHead.setMinBD(row.getMinBD());
        pHead.setMinB(row.getMinB());
        pHead.setMinD(row.getMinD());
      }
      mDeltaQdu = deltaQdu(pHead);
      // Sets mDeltaQdu and mQP as state, which saveResults reads.
      mQP = pHead.calculateQp(mPosition, getLMax(), mVd, mDeltaQdu);
      // A QP of zero or less keeps the head's own message.
      if (mQP <= 0)
        return setReason(pHead, ADefines.ZEUS_CALCULATION_PROBLEM, pHead.getErrorMessage());
      if (!pHead.testMinStuetzenabmessung(mPosition.getB(), mPosition.getD()))
      {
        reason = ADefines.ZEUS_CALCULATION_MINBD;
        message = String.format(ATextResource.getText(SHEARHEAD_MINBD_KEY), type, Math.min(pHead.getMinB(), pHead.getMinD()));
      }
      else if (mQP < mVd)
      {
        reason = ADefines.ZEUS_CALCULATION_QP;
        message = String.format(ATextResource.getText(SHEARHEAD_QP_KEY), type, Math.round(mVd), (long) mQP);
      }
      else if (pHead.getVRdMax() < mVd)
      {
        reason = ADefines.ZEUS_CALCULATION_VRDMAX;
        message = String.format(ATextResource.getText(SHEARHEAD_VRDMAX_KEY), type, Math.round(mVd), (long) pHead.getVRdMax());
      }
    }
    return setReason(pHead, reason, message);
  }

  private static int setReason(AStahlpilz pHead, int pReason, String pMessage)
  {
    pHead.setErrorReason(pReason);
    pHead.setErrorMessage(pMessage);
    return pReason;
  }

  /** The design area load qd on the area of the head, which the column takes without the head (kN). */
  private static double deltaQdu(AStahlpilz pHead)
  {
    // S is taken from mm to m: S 800 gives 0.64 times the area load.
    return mPosition.getQ() * pHead.getS() / 1000.0 * pHead.getS() / 1000.0;
  }

  /**
   * Highest shear head: between the cover CUP above it and the cover BUDown below, in steps of 10
   * mm; a height prescribed by the user (HPmax mode manual) limits it further.
   */
  public static int calculateHPmax()
  {
    // Integer division floors to 10 mm: 300 - 30 - 45 = 225 gives 220.
    int hp = 10 * ((mPosition.getDO() - mPosition.getCUP() - mPosition.getBUDown()) / 10);
    // A manual HPmax of 0 or less is ignored.
    if (mPosition.getHPmaxMode() == AStahlpilz.SEARCH_MODE_HPMAX_MANUALLY && mPosition.getHPmax() > 0)
      hp = Math.min(hp, mPosition.getHPmax());
    return hp;
  }

  /** Largest span L of the slab (mm); without spans rs / 0.22 (SIA 262:2013, 4.3.6.4: rs = 0.22 L). */
  public static double getLMax()
  {
    int span = Math.max(mPosition.getMaxSpannweiteX(), mPosition.getMaxSpannweiteY());
    // E.g. rs 1320 without spans gives 6000.
    return span > 0 ? span : Math.max(mPosition.getRSx(), mPosition.getRSy()) / 0.22;
  }

  /** The load on the area of the head last checked or analysed (kN). */
  public static double getDeltaQdu()
  {
    return mDeltaQdu;
  }

  /**
   * The resistance of a shear head computed for the position (AStahlpilz.calculateQp, plotted in the
   * panel of the shear-head analysis), for the toolbar's shear-head analysis.
   */
  public static void analyseStahlpilz(AStahlpilz pZeus)
  {
    if (column() == null || !materials())
      return;
    // Also leaves mVd (set by materials) and mDeltaQdu for this head.
    mDeltaQdu = deltaQdu(pZeus);
    pZeus.calculateQp(mPosition, getLMax(), mVd, mDeltaQdu, AGlobals.getStahlpilzAnalysePlotingPanel());
  }

  /**
   * After a failed calculation: the smallest flexural reinforcement ratio (%) with which the
   * calculation succeeds, offered in the reinforcement dialog; its Apply (104) takes it into the
   * position and calculates again. Only where the ratio changes the slab rotation (approach level
   * 2 and above, ratio in percent).
   */
  public static void showReinforcementSuggestions()
  {
    Durchstanzen column = column();
    // design sets mFailedOnResistance only on crushing or when no product is found.
    if (column == null || !mFailedOnResistance || mPosition.getApproachLevel() < ADefines.APPROACH_LEVEL2 || mPosition.getUGType() != ADefines.UG_PERCENT)
      return;
    double rhoX = mPosition.getUGx();
    double rhoY = mPosition.getUGy();
    double found = 0;
    // Runs from one step above the larger ratio up to the concrete's limit (1e-9 allows for
    // rounding in the sum); the first ratio that works ends the loop.
    for (double rho = Math.max(rhoX, rhoY) + RHO_STEP; rho <= mUgMax + 1e-9 && found == 0; rho += RHO_STEP)
    {
      // Neither direction drops below its present ratio.
      resistance(Math.max(rho, rhoX), Math.max(rho, rhoY));
      if (mVd > mVRdmax)
        continue;
      // The search lays products out in the drawing; they are removed after the loop.
      mArranging = true;
      try
      {
        // A ratio counts when Vd is carried without reinforcement or by a product. It is rounded
        // to 0.01 %, e.g. 1.2500000001 gives 1.25.
        if (mVd <= mVRdc || searchAncoProduct() != null)
          found = Math.round(rho * 100) / 100.0;
      }
      finally
      {
        mArranging = false;
      }
    }
    drawList().removeStaticAncoPLUS();
    drawList().deleteElement("ml", 2);
    // Restores the resistance of the present ratios, which the loop changed.
    resistance(rhoX, rhoY);
    if (found == 0)
      return;
    AReinforcementDialog dialog = AReinforcementDialog.getInstance();
    dialog.initDialog(mPosition.getUGType(), true, mPosition.isDisplayExpanded());
    dialog.addSuggestion(SUGGESTION_CURRENT_KEY, rhoX, rhoY, false);
    // The suggestion never lowers a direction below its present ratio.
    dialog.addSuggestion(SUGGESTION_REQUIRED_KEY, Math.max(found, rhoX), true, Math.max(found, rhoY), true, true);
    dialog.openDialog();
  }
}
