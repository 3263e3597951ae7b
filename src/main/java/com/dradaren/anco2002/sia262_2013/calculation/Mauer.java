package com.dradaren.anco2002.sia262_2013.calculation;

import ch.aliter.jALib.ATextResource;

import com.dradaren.anco2002.ACalculation.AGeometrie;
import com.dradaren.anco2002.ACalculation.AGeometrieMauerEinseitig;
import com.dradaren.anco2002.ACalculation.AGeometrieMauerZweiseitig;
import com.dradaren.anco2002.ADatabase.AAncoPLUS;
import com.dradaren.anco2002.ADatabase.ABeton;
import com.dradaren.anco2002.ADatabase.ANationalConstant;
import com.dradaren.anco2002.ADatabase.ASteel;
import com.dradaren.anco2002.ADatabase.I_AncoProduct;
import com.dradaren.anco2002.AGraphics.AAncoplusDistanceManager;
import com.dradaren.anco2002.AGraphics.AShapeAncoPLUSGroundPlan;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.geom.A_TensionForm;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shear in a slab along the wall that carries it, reinforced with ancoPLUS shear rails, after SIA 262:2013,
 * 4.3.3. The common part of MauerEinseitig (slab on one side of the wall) and MauerZweiseitig (slab on both
 * sides), which ACalculation loads by the Lage of the position and calls through the static methods below.
 * Forces in kN, lengths in mm; a wall is checked per metre, a beam or lintel (ACalculation.isTraegerOrUnterzug)
 * per beam with the count of rails from the position.
 */
public class Mauer extends AGeometrie
{
  private static final String ERROR_NO_CONCRETE_KEY = "sia262_2013.schub.error.concrete";
  private static final String ERROR_NOT_LISTED_KEY = "sia262_2013.schub.error.not_listed";
  private static final String ERROR_NO_PRODUCT_KEY = "sia262_2013.schub.error.product";
  private static final String ERROR_STRUT_KEY = "sia262_2013.schub.error.strut";
  private static final String ERROR_STEEL_KEY = "sia262_2013.schub.error.steel";
  private static final String WARNING_NOT_NEEDED_KEY = "sia262_2013.schub.warning.not_needed";
  private static final String CHECK_STEEL_KEY = "sia262_2013.schub.check.steel";
  private static final String CHECK_STRUT_KEY = "sia262_2013.schub.check.strut";
  private static final String CHECK_CONCRETE_KEY = "sia262_2013.schub.check.concrete";

  /** Modulus of elasticity of the reinforcing steel, N/mm2 (SIA 262, 3.2.2). */
  private static final double ES = 205000.0;
  /** kc for the compression field of a web (SIA 262:2013, 4.2.1.7). */
  private static final double KC = 0.55;

  // results of the last calculate(), written to the position by saveResults()
  private static AAncoPLUS mAncoPLUS = null;
  private static int mAnchors = 0;
  private static double mVEd = 0;
  private static double mVRd = 0;
  private static double mVRds = 0;
  private static double mVRdc = 0;
  private static double mVRd0 = 0;
  private static double mVEdExt = 0;

  /**
   * Designs the ancoPLUS shear rails of the position and draws them. Returns false when an input is refused,
   * the concrete strut or the strongest rail is not enough; true with a warning and no rails when the concrete
   * alone carries the shear.
   */
  public static Boolean calculate(APosition pPosition)
  {
    // createUI / updateUI ask for the punching perimeter only, which a wall in shear has not
    if (mUpdateDeltaUI || pPosition == null)
      return Boolean.FALSE;
    mAncoPLUS = null;
    mAnchors = 0;
    // Every result is reset first, so a refused input leaves zeros, not the values of an earlier
    // position, for saveResults.
    mVEd = mVRd = mVRds = mVRdc = mVRd0 = mVEdExt = 0;
    String unit = getUnitSuffix(pPosition);
    ABeton beton = mDatabase.getBeton(pPosition.getBetonQualitaet());
    // The concrete is looked up in the database, then in the properties, and the second lookup
    // runs only when the position names a quality.
    if (beton == null && pPosition.getBetonQualitaet() != null)
      beton = mProperties.getConcreteQuality(pPosition.getBetonQualitaet());
    if (beton == null)
    {
      writeResultError(ERROR_NO_CONCRETE_KEY, " " + pPosition.getBetonQualitaet());
      return Boolean.FALSE;
    }
    ASteel steel = mDatabase.getSteelTable().get(pPosition.getStahlQualitaet());
    // An unknown steel quality is not refused; the default fsd is used.
    double fsd = steel != null ? steel.getFSD() : ASteel.getDefaultFSD();
    ANationalConstant dmaxConstant = mDatabase.getConstant(mProperties.getModul(), "DMAX");
    double dmax = dmaxConstant != null ? dmaxConstant.getValue() : mProperties.getDmax();

    // the effective depth as the shear panel takes it (HM - CS), z = 0.9 d
    int d = pPosition.getHM() - pPosition.getCS();
    // Example: HM = 250, CS = 30 gives d = 220 and z = 198 mm.
    double z = 0.9 * d;
    double alpha = Math.toRadians(pPosition.getAncoplusSchubAlpha());
    // alpha = 45 degrees gives cot = 1, so the upper limit of e is 0.9 * 220 = 198 mm.
    double cotAlpha = 1.0 / Math.tan(alpha);
    int e = pPosition.getAncoplusSchubE();
    int s = pPosition.getAncoplusSchubS();
    boolean beam = isTraegerOrUnterzug(pPosition.getLage());

    // the lists of the shear panel (ancoschub AncoPlusPanel): e from the anchor distances up to 0.9 d cot(alpha),
    // s from the ancoPLUS distances up to 1.5 d; a value the panel does not offer is refused
    List<Integer> offered = getOffered(mDatabase.getAnchorDistances(), (int) (0.9 * d * cotAlpha));
    // If no distance lies within the limit, the panel offers only the smallest one. An empty
    // database list offers nothing and refuses every e.
    if (!offered.contains(e))
      return refuse("e", e, offered);
    offered = getOffered(mDatabase.getAncoplusDistances(), (int) (d * 1.5));
    // A beam takes its count of rails from the position, so s is checked only for a wall.
    if (!beam && !offered.contains(s))
      return refuse("s", s, offered);

    // shear per side at the face of the wall; it falls linearly to zero at the distance a: the span of a slab,
    // the projection of a foundation of width LF (soil pressure QR / LF)
    int sides = Math.max(1, pPosition.getNrSeiten());
    // An eccentric load puts the whole shear on one side.
    if (pPosition.isWithSchubEccentricLoad())
      sides = 1;
    double a;
    if (pPosition.getDecke().equals("DECKE_FUNDAMENT"))
    {
      // Example: LF = 2000, Deff = 300 on two sides gives a = 850, so VEd = QR * 850 / 2000 =
      // 0.425 QR.
      a = sides == 2 ? (pPosition.getLF() - pPosition.getDeff()) / 2.0
                     : pPosition.getLF() - pPosition.getDeff() - pPosition.getRD();
      mVEd = pPosition.getQR() * a / pPosition.getLF();
    }
    else
    {
      a = pPosition.getMaxSpannweite();
      mVEd = pPosition.getQR() / (double) sides;
    }
    // A wall is checked per metre, so its width is 1000 mm.
    double bw = beam ? pPosition.getBeff() : 1000.0;

    // 4.3.3.2.1: without shear reinforcement vRd = kd tau_cd dv, dv = d; kd = 1 / (1 + epsilon_v d kg),
    // kg = 48 / (16 + Dmax); 4.3.3.2.2: epsilon_v = fsd / Es mEd / mRd with mEd = mRd, 1.5 fsd / Es where the
    // flexural reinforcement may yield (not elastic)
    double epsilonV = (pPosition.isSchubElastic() ? 1.0 : 1.5) * fsd / ES;
    double kg = 48.0 / (16.0 + dmax);
    double kd = 1.0 / (1.0 + epsilonV * d * kg);
    // N/mm2 * mm * mm gives N, and / 1000 gives kN.
    mVRd0 = kd * beton.getTC() * d * bw / 1000.0;
    // On this path mAncoPLUS stays null, so saveResults stores only the resistance.
    if (mVEd <= mVRd0)
    {
      mVRd = mVRd0;
      writeResultWarning(WARNING_NOT_NEEDED_KEY, String.format(" VEd = %.0f <= VRd = %.0f kN%s", mVEd, mVRd0, unit));
      mCalculated = true;
      return Boolean.TRUE;
    }

    // 4.3.3.4.6: the compression field, VRd,c = bw z kc fcd sin(alpha) cos(alpha)
    mVRdc = bw * z * KC * beton.getFC() * Math.sin(alpha) * Math.cos(alpha) / 1000.0;
    // The strut is checked before the rails, because no rail can lift VRd above VRd,c.
    if (mVEd > mVRdc)
    {
      mVRd = mVRdc;
      writeResultError(ERROR_STRUT_KEY, String.format(" VEd = %.0f > VRd,c = %.0f kN%s", mVEd, mVRdc, unit));
      return Boolean.FALSE;
    }

    // 4.3.3.4.3: the rails, VRd,s = Asw / e z fsd cot(alpha), Asw: one anchor of each rail (1000 / s rails per
    // metre, the count of a beam); the thinnest rail that is enough, or the prescribed anchor diameter
    double rails = beam ? pPosition.getNrAncoplusPerMeter() : 1000.0 / s;
    AAncoPLUS chosen = null;
    // The loop stops at the first type that is enough. If none is, chosen is the thickest and
    // mVRds is its resistance, which is reported below as too small.
    for (AAncoPLUS ancoPLUS : getShearTypes(pPosition))
    {
      chosen = ancoPLUS;
      mVRds = rails * ancoPLUS.getAnkerQuerschnitt() / e * z * fsd * cotAlpha / 1000.0;
      if (mVRds >= mVEd)
        break;
    }
    // The list is empty only when no shear type fits the slab thickness DO or the prescribed
    // diameter.
    if (chosen == null)
    {
      writeResultError(ERROR_NO_PRODUCT_KEY, " " + pPosition.getDO() + " mm");
      return Boolean.FALSE;
    }
    mVRd = Math.min(mVRds, mVRdc);
    if (mVRds < mVEd)
    {
      writeResultError(ERROR_STEEL_KEY, String.format(" VEd = %.0f > VRd,s = %.0f kN%s (%d mm)", mVEd, mVRds, unit,
          chosen.getDA()));
      return Boolean.FALSE;
    }

    // the rails reach from the wall to where the concrete alone carries the shear (4.3.3.2.1), anchors at e
    mAnchors = Math.max(2, (int) Math.ceil(a * (1.0 - mVRd0 / mVEd) / e));
    // This is the shear left beyond the last anchor, checked against VRd0 in NachweisC. It is zero
    // when the anchors reach past a.
    mVEdExt = mVEd * Math.max(0.0, 1.0 - mAnchors * e / a);
    // setAnchors writes to this new instance, not to the row of the shear type list.
    mAncoPLUS = new AAncoPLUS(chosen);
    setAnchors(mAncoPLUS, mAnchors, e, mAncoPLUS.calculateH(pPosition));

    m_bv = pPosition.getBeff();
    m_dv = pPosition.getDeff();
    if (sides == 2)
      AGeometrieMauerZweiseitig.arrange(mAncoPLUS, s);
    else
      AGeometrieMauerEinseitig.arrange(mAncoPLUS, s, 0, pPosition.isOnlyLeftSide());
    m_nas = pPosition.getAncoPlusAnzahl("static_g");
    mCalculated = true;
    return Boolean.TRUE;
  }

  /** The results of the last calculation into the position: product, counts, resistance and the checks. */
  public static void saveResults(Boolean pOK)
  {
    // the resistance reached also when it is not enough, so that the calculation is not repeated
    mPosition.setQRmaxMit((int) mVRd);
    mPosition.setVRdMax(mVRd);
    mPosition.setQRmaxAncoPLUS(mVRds);
    // A refused input, or a shear the concrete alone carries, keeps the product and the checks of
    // the position.
    if (!pOK || mAncoPLUS == null)
      return;
    String unit = getUnitSuffix(mPosition);
    mPosition.setAncoPlusTyp(mPosition.getAncoPlusTyp("static_g"));
    mPosition.setAncoPlusAnzahl(m_nas);
    // A beam keeps its own count of rails per metre.
    if (!isTraegerOrUnterzug(mPosition.getLage()))
      mPosition.setNrAncoplusPerMeter(1000.0 / mPosition.getAncoplusSchubS());
    mPosition.setNachweisA(String.format("VEd = %.0f <= VRd,s = %.0f kN%s", mVEd, mVRds, unit),
        ATextResource.getText(CHECK_STEEL_KEY));
    mPosition.setNachweisB(String.format("VEd = %.0f <= VRd,c = %.0f kN%s", mVEd, mVRdc, unit),
        ATextResource.getText(CHECK_STRUT_KEY));
    mPosition.setNachweisC(String.format("VEd = %.0f <= VRd = %.0f kN%s", mVEdExt, mVRd0, unit),
        ATextResource.getText(CHECK_CONCRETE_KEY));
  }

  /** The product of the last calculation (ACalculation.verify draws it again). */
  public static I_AncoProduct searchAncoProduct()
  {
    return mAncoPLUS;
  }

  /** The anchors of a rail: the count of the last calculation at the anchor distance e of the position. */
  public static void calculateAnchors(I_AncoProduct pAncoProduct)
  {
    // The count is the one from the last calculate(), so that call must come first.
    setAnchors(pAncoProduct, mAnchors, mPosition.getAncoplusSchubE(), pAncoProduct.calculateH(mPosition));
  }

  /** kc of the compression field (4.2.1.7), read by APosition.getAncoplusSchubKc. */
  public static double getAncoplusSchubKc()
  {
    return KC;
  }

  /** A rail of a type given as &lt;letter&gt;&lt;anchors&gt;-&lt;height&gt;, at the anchor distance e of the position. */
  public static AShapeAncoPLUSGroundPlan makeAncoPLUS(String pType, AAncoPLUS pAncoPLUS, String pKey)
  {
    // find() takes the first digits-dash-digits group and ignores the letters. Example: "X5-200"
    // gives 5 anchors, height 200. Without that group the result is null.
    Matcher matcher = Pattern.compile("(\\d+)-(\\d+)").matcher(pType);
    if (!matcher.find())
      return null;
    setAnchors(pAncoPLUS, Integer.parseInt(matcher.group(1)), mPosition.getAncoplusSchubE(),
        Integer.parseInt(matcher.group(2)));
    return new AShapeAncoPLUSGroundPlan(new Point(0, 0), 0.0, mPosition.getBUDown(), pKey, pAncoPLUS);
  }

  /** The database row of a type designation (its letters), named by it. */
  public static AAncoPLUS getAncoplusFromDatabase(String pLongType)
  {
    AAncoPLUS ancoPLUS = mDatabase.getAncoPLUS(getAncoplusShortType(pLongType), mProperties.getTerminology(),
        mProperties.getModul());
    if (ancoPLUS != null)
      ancoPLUS.setTypenBezeichnung(pLongType.toUpperCase());
    return ancoPLUS;
  }

  // The punching parts of the contract (perimeters UI/UA, chart, Vdex, eccentricity, tension form, suggestions):
  // a wall in shear has none. They are declared so that the dispatchers of the same names in ACalculation find
  // these and do not call themselves.
  public static void calculateDeltaUI() { }
  public static void calculateRectDeltaUI() { }
  public static void calculateDeltaUA(int pLS) { }
  public static void calculateRectDeltaUA(int pLS) { }
  public static void calculateVdex() { }
  public static void calculateVdex(APosition pPosition) { }
  public static void calculateDistC() { }
  public static void calculateChartData() { }
  public static void recalculateUiUa(AAncoplusDistanceManager pDM) { }
  public static void showReinforcementSuggestions() { }
  public static double getDefaultKe() { return 0.9; }
  public static Point2D.Float getCentreEcc() { return null; }
  public static Point2D.Float getCentreUTheor() { return null; }
  public static Point2D.Float getCentreURedGeom() { return null; }
  public static A_TensionForm createTensionForm() { return null; }

  /** A rail with pAnchors anchors at the distance pE, the first one pE from the wall, of the height pH. */
  private static void setAnchors(I_AncoProduct pAncoProduct, int pAnchors, int pE, int pH)
  {
    pAncoProduct.setNC(pAnchors);
    pAncoProduct.setND(0);
    pAncoProduct.setXC(pE);
    pAncoProduct.setXD(pE);
    pAncoProduct.setXCN(pE);
    pAncoProduct.setH(pH);
  }

  /** The shear types of the database (module, terminology) that fit the slab, thinnest first. */
  private static List<AAncoPLUS> getShearTypes(APosition pPosition)
  {
    List<AAncoPLUS> list = new ArrayList<AAncoPLUS>();
    int diameter = pPosition.getMandatoryAnchorDiameter();
    for (AAncoPLUS ancoPLUS : mDatabase.getAncoPLUSTable())
    {
      // A type fits when it is a shear type of the current module and terminology, its range of
      // slab thickness holds DO, and, when a diameter is prescribed (> 0), its diameter equals it.
      if (AAncoPLUS.isAncoPLUSSchub(ancoPLUS.getTyp()) && mProperties.getModul().equals(ancoPLUS.getNorm())
          && mProperties.getTerminology().equals(ancoPLUS.getTerminologie())
          && pPosition.getDO() >= ancoPLUS.getMinD0() && pPosition.getDO() <= ancoPLUS.getMaxD0()
          && (diameter <= 0 || diameter == ancoPLUS.getDA()))
        list.add(ancoPLUS);
    }
    // Sorting by diameter lets the loop in calculate pick the thinnest rail that is enough.
    list.sort(Comparator.comparingInt(AAncoPLUS::getDA));
    return list;
  }

  /** The values the panel offers (AncoPlusPanel.fillComboBoxes): those up to the limit, else the smallest. */
  private static List<Integer> getOffered(Vector<Integer> pList, int pLimit)
  {
    List<Integer> offered = new ArrayList<Integer>();
    for (Integer value : pList)
    {
      if (value <= pLimit)
        offered.add(value);
    }
    if (offered.isEmpty() && !pList.isEmpty())
      offered.add(Collections.min(pList));
    Collections.sort(offered);
    return offered;
  }

  private static Boolean refuse(String pName, int pValue, List<Integer> pList)
  {
    // The message lists the offered values so the user can pick one of them.
    writeResultError(ERROR_NOT_LISTED_KEY, " " + pName + " = " + pValue + " mm " + pList);
    return Boolean.FALSE;
  }
}
