package com.dradaren.anco2002.AGraphics;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADatabase.AAncosan;
import com.dradaren.anco2002.ADatabase.I_AncoProduct;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * AShapeAncosanGroundPlan is the graphical representation of a Ancosan.
 */
public class AShapeAncosanGroundPlan extends AShapeAncoPLUSGroundPlan {
  static final long serialVersionUID = 1933549791549885097L;
  private static final String INFORMATION_TEXT_KEY = "INFORMATION_ANCOSAN";

  // Ancosan specific data
  private int mDrehmomentMin;
  private int mDrehmomentMax;
  private int mBohrungMin;
  private int mBohrungMax;
  private double mMutterEckmass;
  private int mPlattenBreite;
  private int mMontageToleranz;

  /**
   * Constructor which creates an AShapeAncosanGroundPlan with given parameters.
   * @param pAnchorPt  The left-lower position of the element.
   * @param pAngle     The angle of the element.
   * @param pCu2       The length of the free anchor.
   * @param pKey       The key to identify the element.
   * @param pAncoProduct The according I_AncoProduct.
   */
  public AShapeAncosanGroundPlan(Point pAnchorPt, double pAngle, int pCu2, String pKey, I_AncoProduct pAncoProduct) {
    super(pAnchorPt, pAngle, pCu2, pKey, pAncoProduct);

    // The product must be an AAncosan; any other I_AncoProduct throws a ClassCastException.
    AAncosan ancosan = (AAncosan)pAncoProduct;
    mDrehmomentMin    = ancosan.getDrehmomentMin();
    mDrehmomentMax    = ancosan.getDrehmomentMax();
    mBohrungMin       = ancosan.getBohrungMin();
    mBohrungMax       = ancosan.getBohrungMax();
    mMutterEckmass    = ancosan.getMutterEckmass();
    mPlattenBreite    = ancosan.getPlattenBreite();
    mMontageToleranz  = ancosan.getMontageToleranz();
  } // AShapeAncosanGroundPlan()


  /**
   * Constructor which creates an AShapeAncosanGroundPlan from an already loaded element.
   * @param pElement The element already loaded; must be an AShapeAncosanGroundPlan.
   */
  public AShapeAncosanGroundPlan(AShapeAncoPLUS pElement) {
    super(pElement);

    // The element passed in must be an AShapeAncosanGroundPlan; all Ancosan data is copied here.
    AShapeAncosanGroundPlan ancosan = (AShapeAncosanGroundPlan)pElement;
    mDrehmomentMin  = ancosan.mDrehmomentMin;
    mDrehmomentMax  = ancosan.mDrehmomentMax;
    mBohrungMin     = ancosan.mBohrungMin;
    mBohrungMax     = ancosan.mBohrungMax;
    mMutterEckmass  = ancosan.getMutterEckmass();
    mPlattenBreite  = ancosan.getPlattenBreite();
    mMontageToleranz = ancosan.mMontageToleranz;

    // Only an element with key "static_g" is counted by the calculation.
    if(getKey().equals("static_g"))
      ACalculation.addAncoPLUS();

    System.out.println("AShapeAncosanGroundPlan() New ancosan: "+this.toString());

  } // AShapeAncosanGroundPlan()


  @Override
  public void createShape() {
    super.createDefaultShape();

    mShapeAncoProduct = new GeneralPath();
    mSelectionSensor  = new GeneralPath();

    int u=0;                        // x-position of the current anchor
    int numberOfAnchors = 0;

    APosition pos = (APosition)getProjectNode();
    if(pos==null)
      pos = (APosition)ALibGlobals.getProjectNode();

    // The nut type comes from the owning project position, or from the global project node when
    // this element has no node of its own; a null from both would fail here.
    String ancosanType = pos.getAncosanType();   // get nut type from project
    mAnchorList = new ArrayList<>();

    numberOfAnchors = mNC+mND;
    for (int i = 1; i <= numberOfAnchors; i++) {
      if (i<=mNC)                  // still an anchor for concrete?
        u += mXC;                  // yes, use XC
      else
        u += mXD;                  // no, use XD

      // Types other than "N" and "P" fall back to the round flange shape, so an unknown nut type
      // still draws.
      if(ancosanType.equals("N"))       // hexagonal nut ?
        createHexNut(u);
      else if(ancosanType.equals("P"))  // flat plate?
        createFlatNut(u);
      else                              // no, set generic nut
        createFlatNut(u);

    } // for

    // The nut outlines appended so far are shifted to the element position here, before the axis
    // sensor below is added in absolute coordinates.
    mSelectionSensor.transform(AffineTransform.getTranslateInstance(mX, mY));

    // define axis and rotation mark
    mAxis          = new Line2D.Double(mX, mY, mX + mL*Math.cos(mAngle), mY + mL*Math.sin(mAngle));

    // define the sensor for moving and rotating the anchor
    float s = 6;
    mSelectionSensor.moveTo((float)mX, (float)(mY - s));
    mSelectionSensor.lineTo((float)(mX + mL), (float)(mY - s));
    mSelectionSensor.lineTo((float)(mX + mL), (float)(mY + s));
    mSelectionSensor.lineTo((float)mX, (float)(mY + s));
    mSelectionSensor.closePath();
    // Only the whole sensor path is rotated about the anchor point, so the nut parts get both the
    // translation above and this rotation.
    mSelectionSensor.transform(AffineTransform.getRotateInstance(mAngle, mX, mY));

    // Bounds come from the axis line only, not from the nut outlines, so the nuts may extend past
    // the reported extent.
    setMinMaxCoordinates(mAxis.getBounds());
    setMovable(true);
    setRotatable(true);

    mRotationMark = new Ellipse2D.Double();

  } // createShape()


  /**
   * Creates the shape for an anchor with a round flange.
   * @param pX The X-position of the anchor.
   */
  private void createFlatNut(int pX) {
    // The drawn flange diameter is three times the anchor diameter, so mDA=20 gives a flange of 60
    // centred on the anchor.
    int mDAFummel = 3*mDA;
    int r=mDA/2;
    int rFummel=mDAFummel/2;

    // anchor
    Ellipse2D.Double anchor = new Ellipse2D.Double(pX-r,-r,mDA,mDA);
    Ellipse2D.Double nut = new Ellipse2D.Double(pX-rFummel,-rFummel,mDAFummel,mDAFummel);
    GeneralPath flatNut = new GeneralPath();
    flatNut.append(anchor, false);
    flatNut.append(nut, false);
    mShapeAncoProduct.append(flatNut, false);

    // Only the flange circle, not the inner anchor circle, is used for hit testing.
    mSelectionSensor.append(nut, false);
    mAnchorList.add(flatNut);
  } // createFlatNut()


  /**
   * Creates the shape for an anchor with a hexagonal nut.
   * @param pX The X-position of the anchor.
   */
  private void createHexNut(int pX) {
    // The square plate is centred on the anchor and is also the selection area for this anchor.
    int L = mPlattenBreite / 2;
    Rectangle2D.Double sheet = new Rectangle2D.Double(pX-L, -L, mPlattenBreite, mPlattenBreite);
    mSelectionSensor.append(sheet, false);

    float a = (float)(mMutterEckmass / 2.0);  // eckdistanz
    float b = a / 2.0f;
    // For a hexagon with corner distance 2a, the flat side corners lie at x=a/2 and y=a*sqrt(3)/2;
    // e.g. mMutterEckmass=30 gives a=15, b=7.5, c about 13.0.
    float c = b * (float)Math.sqrt(3.0);

    GeneralPath nut = new GeneralPath();
    nut.moveTo(pX + a, 0.0f);
    nut.lineTo(pX + b, c);
    nut.lineTo(pX - b, c);
    nut.lineTo(pX - a, 0.0f);
    nut.lineTo(pX - b, -c);
    nut.lineTo(pX + b, -c);
    nut.closePath();
    nut.append(sheet, false);
    mShapeAncoProduct.append(nut, false);
    mAnchorList.add(nut);
  } // createHexNut()


  @Override
  public void drawElement(Graphics2D pG2D) {
    if(mShapeAncoProduct == null)
      return;

    pG2D.setColor(mAncoPLUS_Color);

    // Shapes are built in local coordinates, so the context is moved and rotated here and undone
    // in reverse order below before drawMeasure, which draws in absolute coordinates.
    pG2D.translate(mX, mY);
    pG2D.rotate(mAngle);

    pG2D.setColor(ADefines.COLOR_AP_ANCHOR);
    pG2D.fill(mShapeAncoProduct);

    pG2D.setColor(mAncoPLUS_Color);

    if (mIsPrinting) {                      // is printing
      pG2D.setColor(ADefines.COLOR_AP_ANCHOR);
      pG2D.fill(mShapeAncoProduct);
      pG2D.setColor(mAncoPLUS_Color);
      pG2D.setStroke(mStroke);
      pG2D.draw(mShapeAncoProduct);
    } // if
    else {                                // not printing
      // An anchor lying in an opening is filled with the warning colour and outlined in red;
      // otherwise the nut colour is used.
      if(isInOpening(true)) {
        pG2D.setColor(ADefines.COLOR_AP_ANCHOR_WARNING);
        pG2D.fill(mShapeAncoProduct);
        pG2D.setColor(Color.red);
      } // if
      else {
        pG2D.setColor(ADefines.COLOR_ANCOSAN_NUT);
        pG2D.fill(mShapeAncoProduct);
        pG2D.setColor(mAncoPLUS_Color);
      } // if
      pG2D.setStroke(mStroke);
      pG2D.draw(mShapeAncoProduct);
    } // else

    if(isSelected()) {                    // is the element selected?
      drawSelectedElement(pG2D);
    } // if

    // restore graphics context
    pG2D.rotate(-mAngle);
    pG2D.translate(-mX, -mY);

    drawMeasure(pG2D);

    if(isSelected() && getAction()==I_GraphicElement.ACTION_ROTATE) {
      drawRotationSensor(pG2D);
    } // if

  } // drawElement()


  @Override
  public I_AncoProduct getAncoProduct(int pIndex) {
    // The nut and plate sizes are not passed to the new product; only the values set below are
    // carried over.
    AAncosan newAncosan = new AAncosan(mShortType, mDA, mNS, mNC, mND, mXC, mXD, mH);
    newAncosan.setDrehmomentMin(mDrehmomentMin);
    newAncosan.setDrehmomentMax(mDrehmomentMax);
    newAncosan.setBohrungMin(mBohrungMin);
    newAncosan.setBohrungMax(mBohrungMax);
    newAncosan.setMontageToleranz(mMontageToleranz);

    return newAncosan;
  } // getAncoProduct()


  public double getMutterEckmass() {
    return mMutterEckmass;
  } // getMutterEckmass()


  public int getPlattenBreite() {
    return mPlattenBreite;
  } // getPlattenBreite()


  @Override
  public void update(Object pObject) {
    // Objects that are not an AAncosan are ignored, so neither the data nor the shape changes.
    if(pObject instanceof AAncosan) {
      super.update(pObject);
      AAncosan newAncosan = (AAncosan)pObject;

      mDrehmomentMin    = newAncosan.getDrehmomentMin();
      mDrehmomentMax    = newAncosan.getDrehmomentMax();
      mBohrungMin       = newAncosan.getBohrungMin();
      mBohrungMax       = newAncosan.getBohrungMax();
      mMutterEckmass    = newAncosan.getMutterEckmass();
      mPlattenBreite    = newAncosan.getPlattenBreite();
      mMontageToleranz  = newAncosan.getMontageToleranz();

      createShape();
    }
  } // update()


  @Override
  public String toString() {
    return ATextResource.getText(INFORMATION_TEXT_KEY)+getAncoProductType();
  } // toString()

} // class AShapeAncosanGroundPlan
