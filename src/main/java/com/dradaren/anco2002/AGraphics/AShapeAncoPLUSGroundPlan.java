package com.dradaren.anco2002.AGraphics;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.swing.AHelpButton;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADatabase.AAncoPLUS;
import com.dradaren.anco2002.ADatabase.AAncoPLUSForte;
import com.dradaren.anco2002.ADatabase.I_AncoProduct;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.AGraphicExport.I_IfcExport;
import com.dradaren.ancoGraphics.AGraphicExport.MbhExportGeometry;
import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.utils.StrokeTransformer;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * This class represents the anchor and mounting
 * steel of an AnchorPlan.
 *
 */
public class AShapeAncoPLUSGroundPlan extends AShapeAncoPLUS implements I_IfcExport
{
  /** serialVersionUID */
  static final long serialVersionUID = 2137086614212750623L;

  /* ======================================================== */
  /* ======================================================== */


  /** This list contains all special anchor elements (N, X). */
  protected transient ArrayList<Shape> mSpecialList = null;

  /** Shape of  the anchor */
  protected transient GeneralPath mShapeAncoProduct = null;

  /** Outline drawn while picking, moving or rotating */
  protected transient Shape mOutbound = null;


  /** Circle which indicates rotation of group of anchors */
  protected transient Ellipse2D.Double mRotationMark = null;

  /** The shape of the mounting steel */
  private transient GeneralPath mShowMe = null;

  /** The shape of printing mounting steel */
  private transient GeneralPath mPrintMe = null;


  /** Shape combining the anchors and the mounting steel area, used for intersection tests */
  protected transient GeneralPath mSelectionSensor = null;

  /** Axis of selected object */
  protected transient Shape mAxis = null;


  /**
   *  distance between anchor point and last mouse position drop
   */
  protected transient double mDeltaMousePt;


  /** flag prescribing how object must be drawn */
  protected transient boolean mIsPrinting = false;


  /** Filled when printing */
  protected transient BasicStroke mStroke = null;


  /** List containing all anchors of this AncoPLUS as Shape. */
  protected transient  ArrayList<Shape> mAnchorList = null;


  /** indicates whether opening area must be rotated or not (fixed) */
  private transient boolean mIsOpeningAreaRotateable = true;

  /** angle to rotate opening area */
  private transient double mOpeningAreaRotationAngle;

  /** indicates whether to show ancoplus as red in hit state */
  private transient boolean mShowRed = false;

  /** intersection between forbidden zone and mSelectionSensor shape */
  private transient Area mForbiddenZoneIntersection = null;

  /** intersection between edge and mSelectionSensor shape */
  private transient Area mEdgeIntersection = null;

  /** intersection between opening and mSelectionSensor shape */
  private transient Area mOpeningIntersection = null;

  /** Button with help information */
  private transient AHelpButton mHelpButton = null;

  /** indicates whether help button is shown */
  private transient boolean mShowHelpButton = false;



  /* ======================================================== */
  /* ======================================================== */

  /**
   * Creates a new AAncoPlusPlanGround object.
   *
   * @param pAnchorPt center point of the anchor
   * @param pAngle angle of the anchor
   * @param pCU CNX setings of the AncoPLUS.
   * @param pKey the key of the AncoPLUS
   * @param pAncoProduct the anco product
   */
  public AShapeAncoPLUSGroundPlan(Point pAnchorPt, double pAngle,
                                  int pCU, String pKey, I_AncoProduct pAncoProduct)
  {
    super(pAnchorPt, pAngle, pCU, pKey, pAncoProduct);
  }

  /**
   *  Creates new AShapeAncoPLUSGroundPlan
   *
   *  @param pX X-coordinate of anchor point
   *  @param pY Y-coordinate of anchor point
   *  @param pAngle angle
   *  @param pCU CNX setings of the AncoPLUS
   *  @param pElement AShapeAncoPLUS to copy from
   */
  public AShapeAncoPLUSGroundPlan(double pX, double pY, double pAngle,
                                  int pCU,
                                  AShapeAncoPLUS pElement)
  {
    super(pX, pY, pAngle, pCU, pElement);

    // Copies with the key "static_g" are counted in ACalculation; delete() decrements the count
    // for the same key.
    if (getKey().equals("static_g"))
    {
      ACalculation.addAncoPLUS();
    }
  }

  /**
   * Creates a new AShapeAncoPLUSGroundPlan object.
   *
   * @param pElement element to copy from
   */
  public AShapeAncoPLUSGroundPlan(AShapeAncoPLUS pElement)
  {
    super(pElement);

    if (getKey().equals("static_g"))
    {
      ACalculation.addAncoPLUS();
    }
  }

  /**
   * Creates a new object.
   *
   * @param pX X-coordinate of screen
   * @param pY Y-coordinate of screen
   * @param pAncoPLUS the ancoplus
   */
  public AShapeAncoPLUSGroundPlan(int pX, int pY, AAncoPLUS pAncoPLUS)
  {
    super(new Point(pX, pY), 0, 0, "prod_g", pAncoPLUS);

    setPlan(ADefaultDrawList.PLAN_E);
  }

  /**
   * finalize
   */
  protected void finalize()
  {
    // The help button is hidden when the object is finalized.
    hideHelpButton();
  }

  /**
   * creates default shape.
   */
  public void createDefaultShape()
  {
    super.createShape();
  }

  /**
   * createShape
   */
  public void createShape()
  {
    super.createShape();

    deleteAncoplusRedArea();

    float meLength = (float)getLength();
    APosition pos = (APosition)getProjectNode();

    mSpecialList = new ArrayList<Shape>();
    mShapeAncoProduct = new GeneralPath();

    mShowMe = new GeneralPath();

    mPrintMe = new GeneralPath(); // Gundriss


    if (split() && mSubAncoPLUS != null)
    {
      float firstSpace = 0;
      float lastSpace = 0;
      float totalL = 0;
      float nextL;

      for (int ii = 0; ii < mSubAncoPLUS.length; ii++)
      {
        nextL = mSubAncoPLUS[ii].getL();

        if (ii == 0)
        {
          // Inner segment ends are shortened by 8 so that split mounting-steel segments leave a
          // visible gap; the outer ends of the first and last segments keep their full length.
          firstSpace = 0;
          lastSpace = 8;
        }
        else if (ii == mSubAncoPLUS.length - 1)
        {
          firstSpace = 8;
          lastSpace = 0;
        }
        else
        {
          firstSpace = 8;
          lastSpace = 8;
        }

        createMe(totalL+firstSpace, nextL-lastSpace); // - offset to create space beetwen me segments

        totalL += nextL;
      }
    }
    else
    {
      createMe(0, meLength);
    }

    mSelectionSensor = new GeneralPath();

    mForbiddenZoneIntersection = null;
    mEdgeIntersection = null;


    //
    // create and place anchor points
    //
    int anchorHead = (3*mDA);
    int x = -anchorHead / 2;
    int y = anchorHead / 2;

    int numberOfAnchors = 0;

    // anchors allready exist
    if (mAnchorList != null)
    {
      numberOfAnchors = mAnchorList.size();

      // Existing anchors are only moved along x when custom distances exist; otherwise they are
      // appended unchanged and also recorded as special elements.
      if (mAnchorDistanceList != null)
      {
        for (int ii = 0; ii < numberOfAnchors; ii++)
        {
          Integer dist = mAnchorDistanceList.get(ii);
          // The distances accumulate, so each anchor x is the running sum of all distances so far,
          // starting at -anchorHead/2.
          x += dist.floatValue();

          Ellipse2D.Double anchor = (Ellipse2D.Double)mAnchorList.get(ii);
          anchor.x = x;

          mShapeAncoProduct.append(anchor, false);
          mSelectionSensor.append(anchor, false);
        }
      }
      else
      {
        for (int ii = 0; ii < numberOfAnchors; ii++)
        {
          Shape anchor = mAnchorList.get(ii);

          mShapeAncoProduct.append(anchor, false);
          mSelectionSensor.append(anchor, false);

          mSpecialList.add(anchor);
        }
      }
    }
    // create new anchors
    else
    {
      mAnchorList = new ArrayList<Shape>();

      if (mAnchorDistanceList != null)
      {
        String meType = this.getMeType();

        if (meType != null && meType.equals("F"))
        {
          // The last distance entry is not turned into an anchor, so n distances give n-1 anchors;
          // both branches of the type check give the same count.
          numberOfAnchors = mAnchorDistanceList.size()-1; // take data from costum anchor positions list;
        }
        else
        {
          numberOfAnchors = mAnchorDistanceList.size()-1; // take data from costum anchor positions list;
        }

        for (int ii = 0; ii < numberOfAnchors; ii++)
        {
          Integer dist = mAnchorDistanceList.get(ii);
          x += dist.floatValue();

          Ellipse2D.Double anchor =
            new Ellipse2D.Double(x, -y, anchorHead, anchorHead);
          mAnchorList.add(anchor);

          mShapeAncoProduct.append(anchor, false);
          mSelectionSensor.append(anchor, false);
        }
      }
      else
      {
        numberOfAnchors = mNC + mND;

        I_AncoProduct ap = AGlobals.getAncoProduct();

        if (ap != null)
        {
          String typ = ap.getTypenBezeichnung();

          if (typ != null && !typ.equals(mTyp))
          {
            // ap does not match current type, so load the matching one from the database
            AAncoPLUS ancoplus = ACalculation.getAncoplusFromDatabase(mTyp);

            if (ancoplus != null)
            {
              ap = ancoplus;
            }
          }
        }


        if (ap != null && ap instanceof AAncoPLUSForte)
        {
          AAncoPLUSForte anoForte = (AAncoPLUSForte)ap;

          // Forte anchors are placed from the last to the first; indices 1 to 3 become ULM plate
          // anchors with three shapes each, and higher indices become single ellipses at the
          // summed mXC offsets.
          for (int ii = numberOfAnchors; ii > 0; ii--)
          {
            if (ii == 1)
            {
              x = mXC1;
            }
            else if (ii == 2)
            {
              x = mXC1+mXC2;
            }
            else if (ii == 3)
            {
              x = mXC1+mXC2+mXC3;
            }
            else if (ii == 4)
            {
              x = mXC1+mXC2+mXC3+mXC4;
            }
            else if (ii == 5)
            {
              x = mXC1+mXC2+mXC3+mXC4+mXC5;
            }
            else if (ii == 6)
            {
              x = mXC1+mXC2+mXC3+mXC4+mXC5+mXC6;
            }
            else if (ii == 7)
            {
              x = mXC1+mXC2+mXC3+mXC4+mXC5+mXC6+mXC7;
            }
            else if (ii >= 8)
            {
              // From the eighth anchor on, each further anchor adds mXCNN; e.g. ii = 9 gives the
              // sum of mXC1..mXC7 plus 2*mXCNN.
              x = mXC1+mXC2+mXC3+mXC4+mXC5+mXC6+mXC7+(ii-7)*mXCNN;
            }

            // Only anchors 1 to 3 go through createAnchorForAncoForteGroundPlan; getGeometry
            // relies on this, since it expects numberOfAnchors-3 plain ellipses first.
            if (ii > AAncoPLUSForte.CROOKED_ANCHORS) // ucl
            {
              Ellipse2D.Double anchor =
                new Ellipse2D.Double(x, -y, anchorHead, anchorHead);

              mAnchorList.add(anchor);

              mShapeAncoProduct.append(anchor, false);
              mSelectionSensor.append(anchor, false);
            }
            else // ulm plate type_C
            {
              this.createAnchorForAncoForteGroundPlan(x, y, anchorHead, 
                                                      anoForte);
            }
          }
        }
        else
        {
          // calculate and place each anchor
          // left to right
          for (int ii = 1; ii <= numberOfAnchors; ii++)
          {
            // The first anchor is always offset by mXC from the start x of -anchorHead/2.
            if (ii == 1)
            {
              x += mXC;
            }
            else if (AAncoPLUS.isSIA262TypeN(mTyp) && ii <= mNC)
            {
              x += mXCN;
            }
            else if (AAncoPLUS.isETAType(mNorm) && ii == 2) 
            {
              x += mXCN;
            }
            else if (ii <= mNC)
            {
              x += mXC;
            }
            else
            {
              // Anchors past mNC, the mND group, are spaced by mXD.
              x += mXD;
            }

            Ellipse2D.Double anchor =
              new Ellipse2D.Double(x, -y, anchorHead, anchorHead);
            mAnchorList.add(anchor);

            mShapeAncoProduct.append(anchor, false);
            mSelectionSensor.append(anchor, false);
          }
        }

      }
    }

    // create axis for selection

    mSelectionSensor.transform(AffineTransform.getTranslateInstance(mX, mY));

    // selection door
    float t = 20.0f;
    float s = 6;

    // The door starts 20 units from the anchor point and is 12 wide, so the start of the element
    // is left out of the door.
    mSelectionSensor.moveTo((float)mX+t, (float)(mY-s));
    mSelectionSensor.lineTo((float)(mX+meLength), (float)(mY-s));
    mSelectionSensor.lineTo((float)(mX+meLength), (float)(mY+s));
    mSelectionSensor.lineTo((float)mX+t, (float)(mY+s));
    mSelectionSensor.closePath();

    mSelectionSensor.transform(AffineTransform.getRotateInstance(mAngle, mX, mY));

    Line2D maxSize =
      new Line2D.Double(mX, mY, mX+meLength*Math.cos(mAngle), mY+meLength*Math.sin(mAngle));

    // The extent is taken from the axis line of length meLength along mAngle, not from the anchor
    // shapes.
    setMinMaxCoordinates(maxSize.getBounds());

    setMovable(true);
    setRotatable(true);

    mRotationMark = new Ellipse2D.Double();
  }


  /**
   * Creates the mounting steel shape for the AncoPLUS.
   */
  private void createMe(float pX, float pLength)
  {
    float diameter = getDMe();

    // The offset s = 6 places the two mounting-steel bars of types B, C and F on either side of
    // the axis.
    float s = 6; // offset damit die roten U's mit den Bewhrungsstangen nicht zuberlappen
    float x1 = pX + pLength;

    mInsideDUO = null;
    mOutsideDUO = null;

    if (mMeType == null)
    {
      mMeType = AAncoPLUS.geDefaultMeType(mTyp); // ground plan
    }

    if (mMeType.equals("A"))
    {
      mShowMe.moveTo(pX, 0);
      mShowMe.lineTo(x1, 0);

      Rectangle2D.Float me =
        new Rectangle2D.Float(pX, -diameter/2, pLength, diameter);
      mPrintMe.append(me , false);
    }
    else if (mMeType.equals("B"))
    {
      mShowMe.moveTo (pX, -s);
      mShowMe.lineTo (x1, -s);
      mShowMe.moveTo (pX,  s);
      mShowMe.lineTo (x1,  s);

      Rectangle2D.Float me =
        new Rectangle2D.Float(pX, -(s+diameter), pLength, diameter);
      mPrintMe.append(me , false);
      me = new Rectangle2D.Float(pX, s, pLength, diameter);
      mPrintMe.append(me , false);
    }
    else if (mMeType.equals("C"))
    {
      // For type C the lower bar is lengthened by getU, which gives the U overhang.
      float x2 = x1 + AAncoPLUS.getU(mTyp, mXC);

      mShowMe.moveTo (pX, -s);
      mShowMe.lineTo (x1, -s);
      mShowMe.moveTo (pX,  s);
      mShowMe.lineTo (x2,  s);

      Rectangle2D.Float me =
        new Rectangle2D.Float(pX, -(s+diameter), pLength, diameter);
      mPrintMe.append(me, false);
      me = new Rectangle2D.Float(pX, s, (x2-pX), diameter);
      mPrintMe.append(me, false);
    }
    else if (mMeType.equals("D"))
    {
      // no mounting steel shape
    }
    else if (mMeType.equals("F"))
    {
      mShowMe.moveTo (pX, -s);
      mShowMe.lineTo (x1, -s);
      mShowMe.moveTo (pX,  s);
      mShowMe.lineTo (x1,  s);

      Rectangle2D.Float me =
        new Rectangle2D.Float(pX, -(s+diameter), pLength, diameter);
      mPrintMe.append(me, false);
      me = new Rectangle2D.Float(pX, s, pLength, diameter);
      mPrintMe.append(me, false);

    }
    else if (mMeType.equals("G"))
    {
      float centerX1 = pX + 15;
      float centerY1 = -15;
      float centerX2 = x1 - 15;
      float centerY2 = 15;

      //
      // create model
      //
      // front
      mShowMe.moveTo (centerX1, 0);
      mShowMe.lineTo (centerX2, 0);

      mShowMe.moveTo (centerX1, centerY1-15);
      mShowMe.lineTo (centerX1+65, centerY1-15);

      mShowMe.moveTo (centerX2, centerY2+15);
      mShowMe.lineTo (centerX2-65, centerY2+15);

      Arc2D.Float arc1 =
        new Arc2D.Float(pX, centerY1-15, 30, 30, 90, 180, Arc2D.OPEN);
      mShowMe.append(arc1, false);

      Arc2D.Float arc2 =
        new Arc2D.Float(x1-30, 0, 30, 30, -90, 180, Arc2D.OPEN);
      mShowMe.append(arc2, false);

      //
      // top view
      //
      float diameter2 = diameter/2;

      float oL = 65;  // zweischenraum B breite
      float width = 30;  // gesamt breite ohne x
      // For type G, bR is the inner bend radius and bRd is the outer bend radius; e.g. with a
      // diameter of 8, bR = 11 and bRd = 19.
      float bR = (width-diameter)/2;  // bewerungsradius
      float bRd = bR + diameter;  // bewerungsradius

      // kreisbgen teil
      centerX1 = pX+bRd;
      centerY1 = -width/2;
      centerX2 = x1-bRd;
      centerY2 = width/2;

      mPrintMe.moveTo(centerX1 + oL, centerY1-bRd);
      mPrintMe.lineTo(centerX1, centerY1-bRd);

      Arc2D.Float arcUe11 =
        new Arc2D.Float(pX, centerY1-bRd, width+diameter,
          width+diameter, 90, 180, Arc2D.OPEN);
      mPrintMe.append(arcUe11, true);

      mPrintMe.lineTo(centerX2, centerY2-bR);

      Arc2D.Float arcUe22 =
        new Arc2D.Float(centerX2-bR, centerY2-bR, width-diameter,
          width-diameter, 90, -180, Arc2D.OPEN);
      mPrintMe.append(arcUe22, true);

      mPrintMe.lineTo(centerX2 - oL, centerY2+bR);
      mPrintMe.lineTo(centerX2 - oL, centerY2+bRd);
      mPrintMe.lineTo(centerX2, centerY2+bRd);

      Arc2D.Float arcUe21 =
        new Arc2D.Float(centerX2-bRd, centerY2-bRd, width+diameter,
          width+diameter, -90, 180, Arc2D.OPEN);
      mPrintMe.append(arcUe21, true);

      mPrintMe.lineTo(centerX1, -diameter2);

      Arc2D.Float arcUe12 =
        new Arc2D.Float(centerX1-bR, centerY1-bR, width-diameter,
          width-diameter, -90, -180, Arc2D.OPEN);
      mPrintMe.append(arcUe12, true);

      mPrintMe.lineTo(centerX1 + oL, centerY1-bR);

      mPrintMe.closePath();


      // create inside and outside DUO rectangles
      float duoLength = width + 2*diameter;

      mInsideDUO = new Rectangle2D.Double();
      // The DUO rectangles are 15 wide and width + 2*diameter long, and are centred on the two
      // bends; they are only created for type G.
      mInsideDUO.setRect((oL+width-DUO_WIDTH)/2, centerY1-duoLength/2, DUO_WIDTH, duoLength);

      mOutsideDUO = new Rectangle2D.Double();
      mOutsideDUO.setRect(x1 - (oL+width+DUO_WIDTH)/2, centerY2-duoLength/2, DUO_WIDTH, duoLength);
    }
  }

  /**
   *  Creates the anchor of type ULM plate.
   *
   *  @param pX Position of anchors.
   *  @param pY Position of anchors.
   *  @param pAnchorHead size of the anchor head
   *  @param pAncoPLUSForte Objekt mit den Daten des Ankers
   */
  private void createAnchorForAncoForteGroundPlan(int pX, int pY, int pAnchorHead,
                                                  AAncoPLUSForte pAncoPLUSForte)
  {
    double HAE = pAncoPLUSForte.getHAE();
    double t = (0.7f*mDA);
    // The connection length is HAE minus 2*t and minus half of mDA, where t = 0.7*mDA.
    double length = HAE-2*t-0.5*mDA;

    float da = pAncoPLUSForte.getDA();

    // The sine of 24 degrees is used as the slope factor for the
    // horizontal projection of the ULM connection.
    double sinX = Math.sin(Math.toRadians(24.0));

    Ellipse2D.Double anchorHead =
      new Ellipse2D.Double((float)pX-(float)(length*sinX)-pAnchorHead/2, -pY,
                           pAnchorHead, pAnchorHead);
    // The head ellipse is narrowed by cos(24°) to suggest the inclined head in plan.
    anchorHead.width = pAnchorHead*Math.cos(Math.toRadians(24.0));

    mAnchorList.add(anchorHead);
    mShapeAncoProduct.append(anchorHead, false);
    mSelectionSensor.append(anchorHead, false);

    mSpecialList.add(anchorHead);


    Rectangle2D.Float connection =
      new Rectangle2D.Float((float)pX-(float)(length*sinX), -da/2, (float)(length*sinX), da);
    Area area = new Area(connection);

    mAnchorList.add(area);

    mShapeAncoProduct.append(area, false);
    mSelectionSensor.append(area, false);

    mSpecialList.add(area);


    Ellipse2D.Double anchorGround =
      new Ellipse2D.Double(pX-pAnchorHead/2, -pY, pAnchorHead, pAnchorHead);

    mAnchorList.add(anchorGround);
    mShapeAncoProduct.append(anchorGround, false);
    mSelectionSensor.append(anchorGround, false);

    mSpecialList.add(anchorGround);
  }


  /**
   * Draws the ancoplus ground plan element.
   *
   * @param pG2D The Graphics context to use for this draw
   */
  public void drawElement(Graphics2D pG2D)
  {
    pG2D.setColor(mAncoPLUS_Color);

    pG2D.translate(mX, mY);
    pG2D.rotate(mAngle);

    if (mIsPrinting)
    {
      // mMeLocation decides the drawing order: when it is positive, the steel is drawn first and
      // the anchors are painted over it; otherwise the steel is drawn over the anchors.
      if (mMeLocation > 0)
      {
        printMountingSteel(pG2D);
        printAnchors(pG2D);
      }
      else
      {
        printAnchors(pG2D);
        printMountingSteel(pG2D);
      }
    }
    else
    {
      if (mMeLocation > 0)
      {
        drawMountingSteel(pG2D);
        drawAnchors(pG2D);
      }
      else
      {
        drawAnchors(pG2D);
        drawMountingSteel(pG2D);
      }
    }

    if (isSelected())
    {
      drawSelectedElement(pG2D);
    }


    // The transform is undone here so that measures, the rotation sensor and the help button are
    // drawn in untransformed coordinates.
    pG2D.rotate(-mAngle);
    pG2D.translate(-mX, -mY);


    // allow measurements to be drawn after the transform
    drawMeasure(pG2D);


    // draw rotation sensor
    if (isSelected() && getAction() == I_GraphicElement.ACTION_ROTATE)
    {
      drawRotationSensor(pG2D);
    }


    // if necessary show help button
    if (mShowHelpButton && mHelpButton != null)
    {
      // The help button paints in unscaled pixels, so the scale is removed around the paint call
      // and then restored.
      pG2D.scale(1.0/mScale, 1.0/mScale);
      mHelpButton.paintComponent(pG2D);
      pG2D.scale(mScale, mScale);
    }
  }

  /**
   * Draws the anchors.
   *
   * @param pG2D The Graphics context to use for this draw
   */
  private void drawAnchors(Graphics2D pG2D)
  {
    if (isInOpening(true))
    {
      pG2D.setColor(ADefines.COLOR_AP_ANCHOR_WARNING);
      pG2D.fill(mShapeAncoProduct);

      pG2D.setColor(Color.red);
      showHelpButton();
    }
    else
    {
      pG2D.setColor(ADefines.COLOR_AP_ANCHOR);
      pG2D.fill(mShapeAncoProduct);


      pG2D.setColor(mAncoPLUS_Color);
      hideHelpButton();
    }


    pG2D.setStroke(mStroke);
    pG2D.draw(mShapeAncoProduct);


    // draw all special anchor elements
    int length = mSpecialList.size();

    if (isInOpening(true))
    {
      for (int ii = length-1; ii >= 0; ii--)
      {
        pG2D.setColor(ADefines.COLOR_AP_ANCHOR_WARNING);
        pG2D.fill(mSpecialList.get(ii));

        pG2D.setColor(Color.red);
        pG2D.draw(mSpecialList.get(ii));
      }
    }
    else
    {
      for (int ii = length-1; ii >= 0; ii--)
      {
        pG2D.setColor(ADefines.COLOR_AP_ANCHOR);
        pG2D.fill(mSpecialList.get(ii));

        pG2D.setColor(mAncoPLUS_Color);
        pG2D.draw(mSpecialList.get(ii));
      }
    }
  }

  /**
   * Prints the anchors.
   *
   * @param pG2D The Graphics context to use for this draw
   */
  private void printAnchors(Graphics2D pG2D)
  {
    pG2D.setColor(ADefines.COLOR_AP_ANCHOR);
    pG2D.fill(mShapeAncoProduct);


    pG2D.setColor(mAncoPLUS_Color);
    pG2D.setStroke(mStroke);
    pG2D.draw(mShapeAncoProduct);


    // Output device 2 redraws the outline through a StrokeTransformer built from the current
    // transform; if the transform cannot be inverted, the redraw is skipped.
    if (mOutputDevice == 2)
    {
      try
      {
        AffineTransform transform = pG2D.getTransform();
        StrokeTransformer aST =
          new StrokeTransformer(pG2D.getStroke(), transform, transform.createInverse());

        pG2D.setStroke(aST);
        pG2D.draw(mShapeAncoProduct); // redraw line because of special line width on the printer
      }
      catch (NoninvertibleTransformException e)
      {
      }

    }
  }

  /**
   * Draws the mounting steel of the ancoplus.
   *
   * @param pG2D The Graphics context to use for this draw.
   */
  private void drawMountingSteel(Graphics2D pG2D)
  {
    pG2D.setStroke(mStroke);
    pG2D.draw(mShowMe);
  }

  /**
   * Prints the mounting steel of the ancoplus.
   *
   * @param pG2D The Graphics context to use for this draw.
   */
  private void printMountingSteel(Graphics2D pG2D)
  {
    // Plan 5 prints the mounting steel as white-filled outlined shapes; other plans fill it in the
    // current colour.
    if (getPlan() == ADefaultDrawList.PLAN_E)
    {
      pG2D.setColor(Color.white);
      pG2D.fill(mPrintMe);

      pG2D.setColor(mAncoPLUS_Color);
      pG2D.draw(mPrintMe);
    }
    else
    {
      pG2D.setStroke(mStroke);
      pG2D.fill(mPrintMe);

      if (mOutputDevice == 2)
      {
        try
        {
          AffineTransform transform = pG2D.getTransform();
          StrokeTransformer aST =
            new StrokeTransformer(pG2D.getStroke(), transform, transform.createInverse());

          pG2D.setStroke(aST);
          pG2D.fill(mPrintMe);
          // redraw line because of special line width on the printer
        }
        catch (NoninvertibleTransformException e)
        {
        }
      }


      // draw DUO if necessary
      if (mPrintDUO && mIsMountedFromBottom &&
          mInsideDUO != null && mOutsideDUO != null)
      {
        pG2D.setColor(Color.lightGray);

        pG2D.fill(mInsideDUO);
        pG2D.fill(mOutsideDUO);

        // draw outlines
        pG2D.setColor(Color.black);

        pG2D.draw(mInsideDUO);
        pG2D.draw(mOutsideDUO);
      }
    }
  }

  /**
   * Functionality if screen changed.
   *
   * @param pG2D The Graphics context to use for this draw.
   */
  protected void screenChanged(Graphics2D pG2D)
  {
    mStroke = ANCOPLUS_LINE;

    if (getPlan() == ADefaultDrawList.PLAN_E)
    {
      mIsPrinting = true;
    }
    else
    {
      mIsPrinting = false;
    }

    refreshHelpButton();
  }

  /**
   * Functionality if paper as output changed.
   *
   * @param pG2D The Graphics context to use for this draw.
   */
  protected void paperChanged(Graphics2D pG2D)
  {
    mStroke = new BasicStroke((float)(0.5/getScale()));

    if (mOutputDevice == 4)
    {
      mIsPrinting = false;
    }
    else
    {
      mIsPrinting = true;
    }
  }

  /* ======================================================== */
  /*       MOUSE EVENT HANDLING                               */
  /* ======================================================== */

  /**
   * Tests whether the point refers to an pAncoPLUS.
   *
   * @param pX X coordinate of point
   * @param pY Y coordinate of point
   *
   * @return true, if the point refers to an AncoPLUS
   */
  public boolean contains(double pX, double pY)
  {
    // test whether point is inside help button
    if (getPlan() == getCurrentPlan() &&
        mShowHelpButton && mHelpButton != null)
    {
      // A click on the help button must not select the element.
      if (mHelpButton.contains((int)pX, (int)pY))
      {
        return false;
      }
    }

    setSelectionSensor();

    // The hit area is the rotated bounding box of the anchors only, with the screen rotation
    // applied first, so the mounting steel outside that box is not hit.
    if (getPlan() == getCurrentPlan() && mAxis != null && mAxis.contains(pX, pY))
    {
      return true;
    }

    return false;
  }

  /**
   * builds mAxis shape for hit testing
   */
  private void setSelectionSensor()
  {
    AffineTransform at = AffineTransform.getRotateInstance(mScreenRotationAngle);
    at.translate(mX, mY);
    at.rotate(mAngle);
    mAxis = at.createTransformedShape(mShapeAncoProduct.getBounds2D());
  }

  /**
   * tests whether given coordinates intersects the rotation sensor
   *
   * @param pX The X coordinate
   * @param pY The Y coordinate
   * @return true if coordinates intersect the sensor
   */
  public boolean rotationSensorContains(double pX, double pY)
  {
    return mRotationMark.contains(pX, pY);
  }

  /**
   * returns bounds object
   *
   * @return The Object bounding this element
   */
  public Object getBoundsObject()
  {
    return mOutbound;
  }


  /**
   * Draws the in terms of selected.
   *
   * @param pG2D The Graphics context
   */
  public void drawSelectedElement(Graphics2D pG2D)
  {
    pG2D.setColor(AGraphicsConstants.COLOR_SELECT);
    pG2D.setStroke(ANCOPLUS_LINE);
    pG2D.draw(mShapeAncoProduct);
  }

  /**
   *  Checks whether ancoplus is in openings or in a forbidden area.
   *
   *  @param pCreateIntersectionAreas indicates whether to create intersection areas
   *
   *  @return true if intserects
   */
  protected boolean isInOpening(boolean pCreateIntersectionAreas)
  {
    // The flag is reset on every call and is only set again when the element touches an edge.
    mShowHelpButton = false;

    // nothing to test without a sensor
    if (mSelectionSensor == null)
    {
      return false;
    }




    // if intersection with edge exists, don't need to test for others
    if (pCreateIntersectionAreas && mEdgeIntersection == null)
    {
      Area edgeArea = ACalculation.getTotalEdgeArea();

      if (edgeArea != null)
      {
        mEdgeIntersection = new Area(mSelectionSensor);
        mEdgeIntersection.intersect(edgeArea);
      }
    }

    // test for intersection with edges and determine whether
    // it is allowed or not
    if (mEdgeIntersection != null && !mEdgeIntersection.isEmpty())
    {
      // Touching an edge wins over openings and forbidden zones, and also reports the edge contact
      // to ACalculation.
      ACalculation.setTouchEdgeArea(true);

      mShowHelpButton = true;

      return true;
    }




    // create intersection areas of sensor with opening area and forbidden area
    if (pCreateIntersectionAreas &&
        (mOpeningIntersection == null ||
         mForbiddenZoneIntersection == null))
    {
      // The forbidden area is rebuilt with the compensating angle, which is nonzero only when the
      // opening area is not rotatable.
      ACalculation.buildTotalForbiddenArea(mOpeningAreaRotationAngle);


      // test for intersection with forbidden area
      if (mForbiddenZoneIntersection == null)
      {
        Area forbiddenZoneArea = ACalculation.getTotalForbiddenArea();

        if (forbiddenZoneArea != null && !forbiddenZoneArea.isEmpty())
        {
          mForbiddenZoneIntersection = new Area(mSelectionSensor);
          mForbiddenZoneIntersection.intersect(forbiddenZoneArea);
        }
      }


      // test for intersection with openings
      if (mOpeningIntersection == null)
      {
        Area openingArea = ACalculation.getTotalOpeningArea();

        if (openingArea != null && !openingArea.isEmpty())
        {
          mOpeningIntersection = new Area(mSelectionSensor);
          mOpeningIntersection.intersect(openingArea);
        }
      }
    }


    // test for intersection with forbidden areas and determine whether
    // it is allowed or not
    if (mForbiddenZoneIntersection != null &&
        !mForbiddenZoneIntersection.isEmpty())
    {
      // intersection with an ui element is allowed
      if (!this.intersectUI())
      {
        return true;
      }
    }


    // test for intersection with openings
    if (mOpeningIntersection != null &&
        !mOpeningIntersection.isEmpty())
    {
      return true;
    }


    return false;
  }


  /**
   * Tests whether this ancoplus intersects wit a UI element.
   * 
   * @return true, if UI intersects with this ancoplus
   */
  private boolean intersectUI()
  {
    GeneralPath shapeUi = ACalculation.getShapeUI();

    PathIterator it = shapeUi.getPathIterator(null);

    float[] coords = new float[6];
    int type = 0;

    // loop for all segments
    while (!it.isDone())
    {
      type = it.currentSegment(coords);

      if (type == PathIterator.SEG_LINETO)
      {
        // Only SEG_LINETO end points are tested, so a UI shape made only of curves or moveTo
        // segments never counts as intersecting.
        if (mSelectionSensor.contains(coords[0], coords[1]))
        {
          return true;
        }
      }

      it.next();
    }


    return false;
  }

  /**
   * Deletes all red areas
   */
  private void deleteAncoplusRedArea()
  {
    mForbiddenZoneIntersection = null;
    mOpeningIntersection = null;
    mEdgeIntersection = null;

    ACalculation.clearTotalOpeningArea();
  }

  /**
   * Sets whether opening area must be rotated or not.
   * If returns false, angle must be provided with rotateScreen().
   *
   * @param pOpeningAreaRotateable indicates whether opening area must
   *                               be rotated or not
   */
  public void setOpeningAreaRotateable(boolean pOpeningAreaRotateable)
  {
    mIsOpeningAreaRotateable = pOpeningAreaRotateable;

    if (pOpeningAreaRotateable)
    {
      mForbiddenZoneIntersection = null;
      mEdgeIntersection = null;
    }
  }

  /**
   * rotate the screen and construct the selectionSensor
   *
   * @param pAngle rotation angle (radian)
   */
  public void rotateScreen(double pAngle)
  {
    if (!mIsOpeningAreaRotateable)
    {
      // A fixed opening area is counter-rotated by the screen angle so that it stays in place on
      // screen.
      mOpeningAreaRotationAngle = -pAngle; //compensate angle
    }
    else
    {
      mOpeningAreaRotationAngle = 0;
    }

    super.rotateScreen(pAngle);
  }

  /**
   * Draw a mark at the rotational point
   *
   * @param pG2D The Graphics context
   */
  public void drawRotationSensor(Graphics2D pG2D)
  {
    pG2D.setColor(AGraphicsConstants.COLOR_SELECT);

    mRotationMark.setFrame(mX+mL*Math.cos(mAngle) - 4.0/getScale(),
                           mY+mL*Math.sin(mAngle) - 4.0/getScale(),
                           8.0/getScale(), 8.0/getScale());
    pG2D.fill(mRotationMark);

    pG2D.setColor(Color.black);
    pG2D.draw(mRotationMark);
  }

  /**
   * Draw all measurements related to this ancoplus
   *
   * @param pG2D The Graphics context
   */
  public void drawMeasure(Graphics2D pG2D)
  {

  }

  /**
   * Moves a copy of this ancoplus element to new location.
   *
   * @param pMouseX current X coordinate of mouse
   * @param pMouseY current Y coordinate of mouse
   * @param pScale current scaling factor
   * @param pComponent Panel on which the outbound will be drawn/redrawn
   */
  public void pick(int pMouseX, int pMouseY, double pScale, Component pComponent)
  {
    mComponent = pComponent;

    int x0 = getScreenCentre().x;
    int y0 = getScreenCentre().y;

    // The outline uses the element angle plus the screen rotation, because the drag happens in
    // screen space.
    AShapeAncoPLUSOutbound.init(x0, y0, mL, pScale, (mAngle+mScreenRotationAngle));

    mOutbound = AShapeAncoPLUSOutbound.getOutbound();

    mDragTransform = AffineTransform.getRotateInstance(mScreenRotationAngle);

    if (mDragSrcCoords == null)
    {
      mDragSrcCoords = new double[2];
    }

    if (mDragDstCoords == null)
    {
      mDragDstCoords = new double[2];
    }

    mDragSrcCoords[0] = mX;
    mDragSrcCoords[1] = mY;

    mDragTransform.transform(mDragSrcCoords, 0, mDragDstCoords, 0, 1);

    mOutboundAnchorPt.x = mDragDstCoords[0]*pScale + x0;
    mOutboundAnchorPt.y = mDragDstCoords[1]*pScale + y0;

    // The distance from the mouse to the anchor is kept for the whole drag, and the anchor follows
    // the mouse along the current outline angle.
    mDeltaMousePt = Math.sqrt(Math.pow(pMouseX-mOutboundAnchorPt.x, 2) +
        Math.pow(pMouseY-mOutboundAnchorPt.y, 2));


    mComponent.repaint();
  }

  /**
   * Drags a copy of the ancoplus element.
   *
   * @param pMouseX current X coordinate of mouse
   * @param pMouseY current Y coordinate of mouse
   */
  public void drag(int pMouseX, int pMouseY)
  {
    Graphics g = mComponent.getGraphics();

    if (g != null)
    {
      try
      {
        Graphics2D g2D = (Graphics2D)g;

        g2D.setColor(AGraphicsConstants.COLOR_SELECT);
        g2D.setStroke(SELECTED_LINE);

        // XOR mode lets the second draw of the same outline erase the first, so the erase must use
        // the previous anchor point and the previous outline before both are updated.
        g.setXORMode(mComponent.getBackground());

        // erase previous location
        g2D.translate(mOutboundAnchorPt.x, mOutboundAnchorPt.y);
        g2D.draw(mOutbound);
        g2D.translate(-mOutboundAnchorPt.x, -mOutboundAnchorPt.y);

        // draw again at new location
        mOutbound = AShapeAncoPLUSOutbound.getOutbound();

        mOutboundAnchorPt.x = pMouseX - mDeltaMousePt*Math.cos(AShapeAncoPLUSOutbound.getAngle());
        mOutboundAnchorPt.y = pMouseY - mDeltaMousePt*Math.sin(AShapeAncoPLUSOutbound.getAngle());

        g2D.translate(mOutboundAnchorPt.x, mOutboundAnchorPt.y);
        g2D.draw(mOutbound);
      }
      finally
      {
        g.dispose();
      }
    }
  }

  /**
   * Returns a point where to drop this before rotation.
   *
   * @param pMousePoint mouse position
   *
   * @return transformed point
   */
  public Point2D.Double drop(Point pMousePoint)
  {
    mShowRed = true;

    deleteAncoplusRedArea();

    mOutboundAnchorPt.x = pMousePoint.x - mDeltaMousePt*Math.cos(AShapeAncoPLUSOutbound.getAngle());
    mOutboundAnchorPt.y = pMousePoint.y - mDeltaMousePt*Math.sin(AShapeAncoPLUSOutbound.getAngle());

    if (mSelectionSensor != null)
    {
      // The sensor is only translated by the drop point here; the cached intersections were
      // cleared before, so the next test rebuilds them.
      mSelectionSensor.transform(
        AffineTransform.getTranslateInstance(mOutboundAnchorPt.x, mOutboundAnchorPt.y));
    }

    hideHelpButton();

    return mOutboundAnchorPt;
  }

  /**
   * Rotates the ancoplus outbound elements to the specified position.
   *
   * @param pMouseX current X coordinate of mouse
   * @param pMouseY current Y coordinate of mouse
   */
  public void rotate(int pMouseX, int pMouseY)
  {
    Graphics g = mComponent.getGraphics();

    if (g != null)
    {
      try
      {
        Graphics2D g2D = (Graphics2D)g;

        g.setXORMode(mComponent.getBackground());
        g2D.setColor(AGraphicsConstants.COLOR_SELECT);
        g2D.setStroke(SELECTED_LINE);

        // erase previous location
        g2D.translate(mOutboundAnchorPt.x, mOutboundAnchorPt.y);
        g2D.draw(mOutbound);
        g2D.translate(-mOutboundAnchorPt.x, -mOutboundAnchorPt.y);

        // The new angle points from the fixed anchor point toward the mouse.
        double angle = Math.atan2(pMouseY-mOutboundAnchorPt.y, pMouseX-mOutboundAnchorPt.x);

        // draw at position of mouse
        AShapeAncoPLUSOutbound.makeOutbound(getScale(), angle);
        mOutbound = AShapeAncoPLUSOutbound.getOutbound();

        // draw at new location
        g2D.translate(mOutboundAnchorPt.x, mOutboundAnchorPt.y);
        g2D.draw(mOutbound);
      }
      finally
      {
        g.dispose();
      }
    }
  }

  /**
   * Move the ancoplus outbound elements.
   *
   * @param pMouseX current mouse X coordinate
   * @param pMouseY current mouse Y coordinate
   * @param pScale current scale of ground plan
   * @param pComponent component on which ancoplus is drawn
   */
  public void moveInit(int pMouseX, int pMouseY, double pScale, Component pComponent)
  {
    mComponent = pComponent;

    // anchor point is located at mouse position.
    // the middle of mounting steel maybe shifted but it is corrected after drop
    AShapeAncoPLUSOutbound.init(pMouseX, pMouseY, mL, pScale, mAngle);
    mOutbound = AShapeAncoPLUSOutbound.getOutbound();

    mOutboundAnchorPt.x = pMouseX;
    mOutboundAnchorPt.y = pMouseY;


    Graphics g = mComponent.getGraphics();

    if (g != null)
    {
      try
      {
        Graphics2D g2D = (Graphics2D)g;

        g.setXORMode(mComponent.getBackground());
        g2D.setColor(AGraphicsConstants.COLOR_SELECT);
        g2D.setStroke(SELECTED_LINE);

        g2D.translate(mOutboundAnchorPt.x, mOutboundAnchorPt.y);
        g2D.draw(mOutbound);
      }
      finally
      {
        g.dispose();
      }
    }
  }

  /**
   * Moves the ancoplus element to the specified position.
   *
   * @param pMouseX current X coordinate of mouse
   * @param pMouseY current Y coordinate of mouse
   */
  public void move(int pMouseX, int pMouseY)
  {
    Graphics g = mComponent.getGraphics();

    if (g != null)
    {
      try
      {
        Graphics2D g2D = (Graphics2D)g;
        g.setXORMode(mComponent.getBackground());
        g2D.setColor(AGraphicsConstants.COLOR_SELECT);
        g2D.setStroke(SELECTED_LINE);

        // erase previous location
        g2D.translate(mOutboundAnchorPt.x, mOutboundAnchorPt.y);
        g2D.draw(mOutbound);
        g2D.translate(-mOutboundAnchorPt.x, -mOutboundAnchorPt.y);

        // draw again at mouse position
        mOutbound = AShapeAncoPLUSOutbound.getOutbound();

        mOutboundAnchorPt.x = pMouseX;
        mOutboundAnchorPt.y = pMouseY;

        g2D.translate(mOutboundAnchorPt.x, mOutboundAnchorPt.y);
        g2D.draw(mOutbound);
      }
      finally
      {
        g.dispose();
      }
    }
  }

  /**
   * shows help button
   */
  private void showHelpButton()
  {
    if (mHelpButton == null)
    {
      APosition position = (APosition)ALibGlobals.getProjectNode();

      String helpDocument = "Help_" + position.getModul() + ".pdf";
      mHelpButton = new AHelpButton(mComponent, true, helpDocument, "redAP");
    }

    refreshHelpButton();
  }

  /**
   * Sets the position and scale of the helpbutton and shows it, if the
   * help button exists.
   */
  private void refreshHelpButton()
  {
    if (mHelpButton != null)
    {
      // The help button sits at 70% of the element length along its axis, and its screen position
      // is the model position times the scale.
      double x = mX + 0.7*mL * Math.cos(mAngle);
      double y = mY + 0.7*mL * Math.sin(mAngle);
      double scale = this.getScale();

      mHelpButton.setSelectorLocation(x, y, scale);
      mHelpButton.showButton((int)(x*scale), (int)(y*scale));
    }
  }

  /**
   * hides help button
   */
  private void hideHelpButton()
  {
    mShowHelpButton = false;

    if (mHelpButton != null)
    {
      mHelpButton.hideButton();
      // Dropping the button reference makes showHelpButton create a new one the next time.
      mHelpButton = null;
    }
  }

  /**
   * Sets whether to show ancoplus as red in hit state or not
   *
   * @param pShowRed indicates whether to show red or not
   */
  public void setShowRed(boolean pShowRed)
  {
    mShowRed = pShowRed;
  }

  /**
   * Test whether is erasable.
   *
   * @return true if erasable
   */
  public boolean isErasable()
  {
    return true;
  }

  /**
   * delete method
   */
  public void delete()
  {
    // Only "static_g" elements are counted in ACalculation, which matches the increment in the
    // copy constructors.
    if (getKey().equals("static_g"))
    {
      ACalculation.removeAncoPLUS();
    }

    hideHelpButton();
  }

  /**
   * update shape of ancoplus element
   *
   * @param pObject The object as source for the update
   */
  public void update(Object pObject)
  {
    // Clearing the list makes the next createShape rebuild the anchors from the updated data
    // instead of reusing the old positions.
    mAnchorList = null;

    super.update(pObject);
  }

  /**
   * Returns the list containing all the anchors as Shape.
   *
   * @return list containing the anchors
   */
  public ArrayList<Shape> getAnchorList()
  {
    return mAnchorList;
  }

  /**
   * Gets the height of the anchors.
   *
   * @return The anchor height in mm.
   */
  public int getAnchorHeight()
  {
    return mH;
  }


  /** 
   * A list containing all geometry objects which represents this shape
   * geometry. The coordinates of a geometry are in mm. The left top point
   * of the current sheet element is the origin (0/0).
   * 
   * @return a list containing all ground plan geometry
   */
  public List<MbhExportGeometry> getGeometry()
  {
    if (mAnchorList == null)
    {
      // Export needs the anchor list; building the shape here fills it when it is still null, for
      // example after update().
      createShape();
    }

    int offsetZ;
    APosition position = (APosition)getProjectNode();

    if (position.getDecke().equals("DECKE_FLACH"))
    {
      offsetZ = 0;
    }
    else /* CEILING STANDARD */
    {
      // For a ceiling other than "DECKE_FLACH" the export is lowered by the DO value of the
      // position.
      offsetZ = -position.getDO();
    }

    float diamMe = this.getDMe();

    // used 'left-bottom' coordinate fo projection 'top-view' of anchor
    double z = offsetZ + position.getBUDown() + diamMe;

    // add anchor geometry
    List<MbhExportGeometry> geometryList = new ArrayList<MbhExportGeometry>();

    I_AncoProduct ancoProduct = AGlobals.getAncoProduct();
    int numberOfAnchors = mNC+mND;


    // NOTE: For a Forte product the anchor list contains Ellipse2D as well as Area shapes.
    //       Therefore the geometry is only generated from the Ellipse2D shapes.

    boolean createAnchor = false; // 2x for each Forte anchor 'topView'
    for (Shape anchorHead : mAnchorList)
    {
      if (ancoProduct instanceof AAncoPLUSForte)
      {
        if (anchorHead instanceof Ellipse2D.Double)
        {
          // Non-Forte anchors are exported one per Ellipse until the list holds numberOfAnchors-3
          // entries; e.g. with 6 anchors the first 3 ellipses export as plain anchors and the rest
          // fall to the Forte branch.
          if (geometryList.size() < numberOfAnchors-AAncoPLUSForte.CROOKED_ANCHORS)
          {
            Rectangle rect = anchorHead.getBounds();
            this.createAnchorAncoPLUS(rect.getCenterX(), z, geometryList);
          }
          else
          {
            // Each Forte anchor contributes two ellipses (head and ground) plus an Area; the
            // toggle skips the first ellipse of each pair and exports on the second, so only one
            // geometry is created per Forte anchor.
            if (createAnchor)
            {
              Rectangle rect = anchorHead.getBounds();
              this.createAnchorAncoFORTE(rect.getCenterX(), z, geometryList);
              createAnchor = false;
            }
            else
            {
              createAnchor = true;
            }
          }
        }
      }
      else
      {
        Rectangle rect = anchorHead.getBounds();
        this.createAnchorAncoPLUS(rect.getCenterX(), z, geometryList);
      }
    }


    // create reinforcing bar
    double mountedDistance = 0;

    if (mShowMe != null)
    {
      PathIterator pi = mShowMe.getPathIterator(null);

      float segN[] = new float[6];
      float x0 = 0, y0 = 0, length = 0;

      if (!position.isMountedFromBottom())
      {
        // When not mounted from the bottom, the bar profile is shifted up by the anchor height
        // plus one bar diameter.
        mountedDistance = mH + diamMe;
      }

      // Bars are placed at half the mounting steel diameter above BUDown, while anchors use the
      // full diameter.
      z = offsetZ + position.getBUDown() + diamMe/2;

      
      while (!pi.isDone())
      {
        int type = pi.currentSegment(segN);

        if (type == PathIterator.SEG_MOVETO)
        {
          x0 = segN[0];
          // The y offset pushes each bar outward by half the bar diameter, using the sign of the
          // path y; a path at y = 0 (types A and G) gets no offset because signum(0) is 0.
          y0 = segN[1] + Math.signum(segN[1])*diamMe/2;
        }
        else if (type == PathIterator.SEG_LINETO)
        {          
          length = segN[0] - x0;

          Vector3d vector = new Vector3d(length * Math.cos(mAngle), 
                                         length * Math.sin(mAngle), 
                                         0);

          MbhExportGeometry ms = new MbhExportGeometry(MbhExportGeometry.Type.ReinforcingBar,
                                                       mX, mY, z, vector,
                                                       new MbhExportGeometry.OProfile(diamMe, new Point3d(0, y0, mountedDistance+diamMe/2)),
                                                       ADefines.COLOR_AP_ANCHOR);
          geometryList.add(ms);

          ms.setDescription(getInfo());

          // me G contains several lines
          if (mMeType.equals("G"))
          {
            // only first line is exported
            return geometryList;
          }
        }
  
        pi.next();
      }
    }

    return geometryList;
  }
}
