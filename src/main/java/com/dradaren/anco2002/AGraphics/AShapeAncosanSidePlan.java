package com.dradaren.anco2002.AGraphics;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADatabase.AAncosan;
import com.dradaren.anco2002.ADatabase.I_AncoProduct;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.GeneralPath;

/**
 * AShapeAncosanSidePlan is a subclass of AShapeAncoPLUSSidePlan which
 * represents an Ancosan in the side plan.
 */
public class AShapeAncosanSidePlan extends AShapeAncoPLUSSidePlan {

  static final long serialVersionUID = 3459186884268335023L;

  private static final String INFORMATION_TEXT_KEY = "INFORMATION_ANCOSAN";

  private double mMutterEckmass = 0;
  private int mMutterHoehe = 0;
  private int mPlattenBreite = 0;
  private int mPlattenHoehe = 0;
  private int mAnchorPositionY = 0;   // position of anchor (for maximal distance to the opposite element) [mm]
  private int mCO = 0;

  private transient GeneralPath mShapeAnchor = null;
  private transient GeneralPath mShapeUpperNut = null;
  private transient GeneralPath mShapeLowerNut = null;
  private transient BasicStroke mCuttedAnchorLine = null;  // styling of the horizontal line above and below the cutted anchor

  /**
   * Constructor which creates an AShapeAncosanSidePlan with given parameters.
   * @param pCo2       The concrete overlap or the upper element.
   * @param pCu2       The length of the free anchor.
   * @param pKey       The key to identify the element.
   * @param pAncoProduct The according I_AncoProduct.
   */
  public AShapeAncosanSidePlan(int pCo2, int pCu2, String pKey, I_AncoProduct pAncoProduct) {
    super(new Point(0,0), 0.0, pCu2, pKey, pAncoProduct);
    AAncosan ancosan = (AAncosan)pAncoProduct;

    mCO = pCo2;
    mMutterEckmass  = ancosan.getMutterEckmass();
    mMutterHoehe    = ancosan.getMutterHoehe();
    mPlattenBreite  = ancosan.getPlattenBreite();
    mPlattenHoehe   = ancosan.getPlattenHoehe();
  } // AShapeAncosanSidePlan()


  @Override
  public void createShape() {
    super.createDefaultShape();

    // derive the short type from the type name (letters before the first digit)
    if(mShortType==null) {
      int posStrich = mTyp.indexOf("-");
      int ziffer = 0;
      // Only characters before the first "-" are searched; with no "-" indexOf gives -1 and the
      // loop does not run.
      for(int i=0; i<posStrich; i++) {
        char z = mTyp.charAt(i);
        if(Character.isDigit(z)) {
          ziffer = i;
          break;
        }
      }
      // A digit at position 0 or no digit at all leaves mShortType null, so the next call searches
      // again.
      if(ziffer>0) {
        mShortType = mTyp.substring(0, ziffer).toLowerCase();
      }
    }

    // The created path is assigned to mShapeAnchor, but the reset applies to mShapeAncoProduct.
    if(mShapeAnchor==null)
      mShapeAnchor = new GeneralPath();
    else
      mShapeAncoProduct.reset();

    if(mShapeAncoProduct==null)
      mShapeAncoProduct = new GeneralPath();
    else
      mShapeAncoProduct.reset();

    if(mShapeUpperNut==null)
      mShapeUpperNut = new GeneralPath();
    else
      mShapeUpperNut.reset();

    if(mShapeLowerNut==null)
      mShapeLowerNut = new GeneralPath();
    else
      mShapeLowerNut.reset();

    // collect data from the project position
    APosition pos = (APosition)getProjectNode();
    if(pos==null)
      pos = (APosition)ALibGlobals.getProjectNode();

    String ancosanType = pos.getAncosanType();   // get nut type from project

    // hm and k are read from the project each time the shape is created, so project changes take
    // effect on the next createShape.
    int hm = pos.getDO();         // the height of the reverse nut (if available)
    int k=pos.getAncosanK();      // the thread lenght (used in a Nx fitting)

    float w = 0.5f*(float)mDA;  // half width of the reference point of the anchor to the middle
    float xCuttedAnchor = w;    // anchor width for the cutted anchor

    if(ancosanType.equals("N")) { // 1st nut above, 2nd below
      // For type "N" the anchor starts at -mCO, so the upper nut sits at the concrete overlap and
      // the lower one at hm-mCO-mCU.
      mAnchorPositionY = -(mH-hm+mCO+mCU); // position of anchor (for maximal distance to the opposite element)
      mShapeAncoProduct.moveTo(-w, -(mCO));
      createHexNut(mShapeUpperNut, -(mCO), 1, xCuttedAnchor, k);                  // plug nut in the upper element
      mShapeAncoProduct.lineTo(xCuttedAnchor, hm-mCO-mCU);
      createFlatNut(mShapeLowerNut, hm-mCO-mCU, -1, -xCuttedAnchor, 0);                   // reverse nut in the lower element
      mShapeAncoProduct.closePath();
    }
    else if(ancosanType.equals("P")) {  // 1st flat nut above, hex nut below
      mAnchorPositionY = 0; // position of anchor (for maximal distance to the opposite element)
      mShapeAncoProduct.moveTo(-w, 0.0f);
      // For type "P" the upper nut sits at y=0 and the hex nut at hm-mCO, without the free length
      // mCU.
      createFlatNut(mShapeUpperNut, 0, 1, xCuttedAnchor, 0);                  // plug nut in the upper element
      mShapeAncoProduct.lineTo(xCuttedAnchor, hm-mCO);
      createHexNut(mShapeLowerNut, hm-mCO, -1, -xCuttedAnchor, k);                   // reverse nut in the lower element
      mShapeAncoProduct.closePath();
    }
    else { // 1st nut above, 2nd below
      mAnchorPositionY = -(mH-hm+mCO+mCU);  // position of anchor (for maximal distance to the opposite element)
      mShapeAncoProduct.moveTo(-w, 0.0f);
      // In the generic case the upper overhang is 0 under ETA calculation and the thread length k
      // otherwise.
      if(ACalculation.isETA())
        createFlatNut(mShapeUpperNut, 0, 1, xCuttedAnchor, 0);               // plug nut in the upper element
      else
        createFlatNut(mShapeUpperNut, 0, 1, xCuttedAnchor, k);               // plug nut in the upper element
      mShapeAncoProduct.lineTo(xCuttedAnchor, hm-mCO-mCU);
      createFlatNut(mShapeLowerNut, hm-mCO-mCU, -1, -xCuttedAnchor, 0);                   // reverse nut in the lower element
      mShapeAncoProduct.closePath();
    }

    // The x range covers the anchor row from the side position over the length mL; y covers the
    // free length plus the height.
    setMinMaxX((int)mSidePositionX, (int)(mSidePositionX+mL));
    setMinMaxY(0, mCU+mH);

    setMovable(false);               // an AShapeAncosanSidePlan may not be moved
  } // createShape()


  /**
   * Draws a stepped round-flange outline at pY0 and adds the anchor end to the main path;
   * pULFactor 1 steps downward for the upper nut and -1 upward for the lower nut. With mDA=20 the
   * widths are 30, 18 and 12 and the steps 4, 8 and 16.
   */
  private void createFlatNut(GeneralPath pShapeNut, int pY0, int pULFactor, float pXCuttedAnchor, float pOverhang) {
    float sw1 = 1.5f*mDA;   // width of the nut
    float sw2 = 0.9f*mDA;   // width of the upper middle line
    float sw3 = 0.6f*mDA;   // width of the lower middle line
    float sh1 = pULFactor*0.2f*mDA; // height of the first step
    float sh2 = pULFactor*0.4f*mDA; // height of the second step
    float sh3 = pULFactor*0.8f*mDA; // height of the third step
    pShapeNut.moveTo(-sw1, pY0);
    pShapeNut.lineTo(-sw1, pY0+sh1);
    pShapeNut.lineTo(-sw2, pY0+sh2);
    pShapeNut.lineTo(-sw3, pY0+sh3);
    pShapeNut.lineTo(sw3, pY0+sh3);
    pShapeNut.lineTo(sw2, pY0+sh2);
    pShapeNut.lineTo(sw1, pY0+sh1);
    pShapeNut.lineTo(sw1, pY0);
    pShapeNut.closePath();
    pShapeNut.moveTo(-sw1, pY0+sh1);
    pShapeNut.lineTo(sw1, pY0+sh1);
    pShapeNut.moveTo(-sw2, pY0+sh2);
    pShapeNut.lineTo(sw2, pY0+sh2);

    float yNut = pULFactor*pOverhang;
    // These calls continue the open anchor path, so the order of the nut calls in createShape
    // decides the anchor outline.
    mShapeAncoProduct.lineTo(-pXCuttedAnchor, pY0-yNut);
    mShapeAncoProduct.lineTo(pXCuttedAnchor, pY0-yNut);
    mShapeAncoProduct.lineTo(pXCuttedAnchor, pY0);
  } // createFlatNut()

  
  /**
   * Creates the shape of a hexagonal nut with its edge plate.
   * @param pShapeNut      The path receiving the nut.
   * @param pY0            The vertical position of the nut.
   * @param pULFactor      1 for the upper nut, -1 for the lower nut.
   * @param pXCuttedAnchor The half width of the anchor.
   * @param pOverhang      The anchor length beyond the nut.
   */
  private void createHexNut(GeneralPath pShapeNut, int pY0, int pULFactor, float pXCuttedAnchor, float pOverhang) {
    // mPlattenBreite is halved as an int before the float cast, so an odd width of 25 gives 12,
    // not 12.5.
    float sw1 = (float)(mPlattenBreite / 2);   // width of the nut
    float sw2 = (float)(mMutterEckmass / 2.0);
    float sw3 = 0.4f * sw2;
    float sh1 = pULFactor*(float)mPlattenHoehe;              // height of the first step
    float sh2 = sh1 + pULFactor*(float)mMutterHoehe; // height of the second step

    // edge plate and outher lines of the nut
    pShapeNut.moveTo(-sw1, pY0);
    pShapeNut.lineTo(-sw1, pY0-sh1);
    pShapeNut.lineTo(sw1, pY0-sh1);
    pShapeNut.lineTo(sw1, pY0);
    pShapeNut.closePath();
    pShapeNut.moveTo(-sw2, pY0-sh2);
    pShapeNut.lineTo(-sw2, pY0-sh1);
    pShapeNut.lineTo(sw2, pY0-sh1);
    pShapeNut.lineTo(sw2, pY0-sh2);
    pShapeNut.closePath();
    pShapeNut.moveTo(-sw3, pY0-sh2);
    pShapeNut.lineTo(-sw3, pY0-sh1);
    pShapeNut.lineTo(sw3, pY0-sh1);
    pShapeNut.lineTo(sw3, pY0-sh2);
    pShapeNut.closePath();

    // The anchor end lies past the plate and nut by the overhang, on the side given by pULFactor.
    float yNut = sh2 + pULFactor*pOverhang;
    mShapeAncoProduct.lineTo(-pXCuttedAnchor, pY0-yNut);
    mShapeAncoProduct.lineTo(pXCuttedAnchor, pY0-yNut);
    mShapeAncoProduct.lineTo(pXCuttedAnchor, pY0);
  } // createHexNut()


  @Override
  public void drawElement(Graphics2D pG2D) {
    double offsetX=mSidePositionX, offsetY=mSidePositionY;

    int numberOfAnchors=mNC+mND;
    // Each anchor is drawn with its own translation, which is undone at the end of the pass, so
    // all anchors share one shape.
    for (int i=1; i<=numberOfAnchors; i++) {
      if (i<=mNC)                  // still an anchor for concrete?
        offsetX+=mXC;              // yes, use XC
      else
        offsetX+=mXD;              // no, use XD

      // translation of the element position
      pG2D.translate(offsetX, offsetY);
      pG2D.setStroke(mLineStile);

      pG2D.setColor(ADefines.COLOR_AP_ANCHOR);
      pG2D.fill(mShapeAncoProduct);
      pG2D.setColor(Color.black);
      pG2D.draw(mShapeAncoProduct);

      pG2D.setColor(ADefines.COLOR_ANCOSAN_NUT);
      pG2D.fill(mShapeUpperNut);
      pG2D.setColor(Color.black);
      pG2D.draw(mShapeUpperNut);

      pG2D.setColor(ADefines.COLOR_ANCOSAN_NUT);
      pG2D.fill(mShapeLowerNut);
      pG2D.setColor(Color.black);
      pG2D.draw(mShapeLowerNut);

      pG2D.translate(-offsetX, -offsetY);
    } // for

  } // drawElement()


  @Override
  public void drawMeasure(Graphics2D pG2D) {
    // don't draw any measures.
  } // drawMeasure()


  @Override
  protected void paperChanged(Graphics2D pG2D) {
    double scale = getScale();
    // Dividing by the scale keeps the drawn line at about 0.8 units on paper whatever the zoom.
    float lineWidth = (float)(0.8f/scale);
    
    mLineStile        = new BasicStroke(lineWidth);
    float mi[] = {2.5f, 2.5f, 2.5f, 2.5f};                                  
    mCuttedAnchorLine = new BasicStroke(lineWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, mi, 0.0f);  // center line
  } // paperChanged()


  /**
   * Returns the concrete overlap.
   */
  @Override
  public int getCO() {
    return mCO;
  } // getCO()


  @Override
  public double getAnchorPositionY() {
    // The anchor position is relative to the element's side position.
    return mSidePositionY + mAnchorPositionY;
  } // getAnchorPositionY()


  @Override
  public void update(Object pObject) {
    if(pObject instanceof AAncosan) {
      super.update(pObject);
      AAncosan newAncosan = (AAncosan)pObject;

      mMutterEckmass  = newAncosan.getMutterEckmass();
      mMutterHoehe    = newAncosan.getMutterHoehe();
      mPlattenBreite  = newAncosan.getPlattenBreite();
      mPlattenHoehe   = newAncosan.getPlattenHoehe();

      createShape();
    }
  } // update()


  @Override
  public String toString() {
    return ATextResource.getText(INFORMATION_TEXT_KEY)+getAncoProductType()+" "+getKey();
  } // toString()

} // class AShapeAncosanSidePlan
