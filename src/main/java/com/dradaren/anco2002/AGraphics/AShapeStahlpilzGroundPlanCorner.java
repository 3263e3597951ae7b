/*
 * Builds the corner ground plan of a Stahlpilz from the record's S, C1, U and T values: two UNP
 * and two FLA article rectangles, an outer rectangle and the drawing limits. createShape runs the
 * superclass first, rebuilds the article list, and in a production drawing then calls
 * createProductionShape, which reads the mTP value that createShape has just set.
 * createProductionShape creates each dimension and axis line only when it is still null and adds
 * it to the position's draw list at that moment, so later calls only move the existing shapes.
 * createIfcGeometry works out the same four members on its own as export profiles at a given
 * height.
 */
package com.dradaren.anco2002.AGraphics;

import com.dradaren.anco2002.ADatabase.AStahlpilz;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AUtils.AMeasure;
import com.dradaren.ancoGraphics.AGraphicExport.MbhExportGeometry;
import com.dradaren.ancoGraphics.AShapeDimensionLine;
import com.dradaren.ancoGraphics.AShapeLine;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Vector3d;

/**
 * Graphische Darstellung von Stahlpilz in Grundrissansicht in der Ecke
 */
public class AShapeStahlpilzGroundPlanCorner extends AShapeStahlpilzGroundPlan {
  static final long serialVersionUID = -3405681000746440094L;

  /**
   * Instantiate a new <CODE>AShapeStahlpilzGroundPlanCorner</CODE>.
   * @param pX X-Koordinate innerhalb der AProject-Zeichnung
   * @param pY Y-Koordinate innerhalb der AProject-Zeichnung
   * @param pSP Referenz auf den Datensatz
   * @param pPosition Verweis auf das PositionObjekt
   */
  public AShapeStahlpilzGroundPlanCorner (int pX, int pY, AStahlpilz pSP, APosition pPosition) {
    super(pX, pY, pSP, pPosition);
  } // Ende <I>AShapeStahlpilzGroundPlanCorner</I>

  /**
   * Erzeuge Stahlpilz für Layout (in CAD-Systeme laden)
   */
  @Override
  public void createShape() {
    super.createShape();
    // The flat steel thickness is twice T; with T = 10, mTP is 20, and the flat rectangles are
    // centred on the axes by plus or minus mTP / 2.
    mTP = mSP.getT() * 2;
    int s = mSP.getS();
    // Integer division, so an odd S loses half a unit: S = 1001 gives s2 = 500.
    int s2 = s / 2;
    int c1 = mSP.getC1();
    int u = mSP.getU();

    // Teil-Objekte für Verstärkungsarbeiten
    if (mArticleList == null) mArticleList = new ArrayList<AShapeStahlpilzArticle>();
    // The list is cleared rather than appended to, so calling createShape again rebuilds the four
    // articles instead of doubling them.
    mArticleList.clear();

    // Rect für den äußersten Zeichenfeld reset
    mRectOutbound = new Rectangle();

    // Erzeuge Teil-Objekte für Verstärkungsarbeiten (Stücklistenposition ab 1)
    int stockListPos = 1;

    // UNP unten
    AShapeStahlpilzArticle unpSouth = new AShapeStahlpilzArticle(AShapeStahlpilzArticle.TYPE_UNP);
    mArticleList.add(unpSouth);

    // UNP rechts
    AShapeStahlpilzArticle unpEast = new AShapeStahlpilzArticle(AShapeStahlpilzArticle.TYPE_UNP);
    mArticleList.add(unpEast);

    // Vertikaler Flachstahl
    AShapeStahlpilzArticle flaVertical = new AShapeStahlpilzArticle(AShapeStahlpilzArticle.TYPE_FLA);
    mArticleList.add(flaVertical);

    // Horizontaler Flachstahl
    AShapeStahlpilzArticle flaHorizontal = new AShapeStahlpilzArticle(AShapeStahlpilzArticle.TYPE_FLA);
    mArticleList.add(flaHorizontal);

    // Setzt Rechtecke für unp horizontal
    unpSouth.setRect   ( - u    ,       s / 2 - c1 , s / 2 + u      , c1 , stockListPos ) ;
    // With S = 1000, C1 = 100 and U = 50 this rectangle is (-50, 400, 550, 100): it starts U left
    // of the axis and ends flush with the outer edge at s2.
    stockListPos++;

    // Setzt Rechtecke für unp vertikal
    unpEast.setRect      ( s2 - c1 ,     - u            , c1  , s / 2 - c1 + u  , stockListPos ) ;
    // Same values give (400, -50, 100, 450), the south UNP mirrored across the diagonal but
    // shortened by C1 so the two channels meet at the corner without overlap.
    stockListPos++;

    // Setzt Rechtecke für flach horizontal
    flaHorizontal.setRect      (   -mTP / 2       , -mTP / 2                  , s / 2 - c1     + mTP / 2 , mTP , stockListPos ) ;
    // With mTP = 20 this is (-10, -10, 410, 20), running along the x axis from just behind the
    // origin to the inner face of the east UNP.
    stockListPos ++;
    // Setzt Rechtecke für flach vertikal
    flaVertical.setRect (   - mTP / 2  , mTP / 2 , mTP , (s - 2 * c1 - mTP) / 2 , stockListPos ) ;
    // Ermittelt die äußersten Punkte
    mRectOutbound.setRect (     - u , - u  , s / 2 + u , s / 2 + u ) ;
    // Same values give (-50, -50, 550, 550), the square that drawSelectedElement outlines and
    // getBoundsObject returns.
    mFixStringY = 0;

    // Setzt die Grenzen der Zeichnung
    setMinMaxX(-u, s2);
    // Both limits run from -U to s2, because the shape only reaches into the positive quadrant
    // apart from the U overhang.
    setMinMaxY(-u, s2);

    if (mIsProductionDrawing) {
      createProductionShape();
    } // Ende if

  } // Ende <I>createShape</I>

  /**
   * Erzeugt die IFC-Exportgeometrie des Eck-Stahlpilzes
   */
  protected void createIfcGeometry(double pZ, List<MbhExportGeometry> pGeometryList) {
    mTP = mSP.getT() * 2;
    double s = mSP.getS();
    double s2 = s / 2;
    double c1 = mSP.getC1();
    double u = mSP.getU();

    // With S = 1000, C1 = 100, U = 50 and mTP = 20 the lengths come out as 550, 450, 410 and 390,
    // the same lengths as the plan rectangles in createShape.
    double unpSouthLength = (s2 + u);
    double unpWestLength = (s2 - c1 + u);

    double flachHorizontalLength = (s2 - c1 + mTP / 2.0);
    double flachVerticalLength = (s2 - c1 - mTP / 2.0);
    System.out.println("Reinforcement..AShapeStahlpilzGroundPlanCorner.createIfcGeometry(begin) s2=" + s2 + " c1=" + c1 + " u=" + u + " tp=" + mTP);

    // One UNP profile object and one flat profile object are shared by the two members of each
    // kind.
    MbhExportGeometry.UProfile unp = new MbhExportGeometry.UProfile(mSP.getUNP(), c1, mSP.getD(), mSP.getT1());
    MbhExportGeometry.IProfile flach = new MbhExportGeometry.IProfile(mSP.getHP(), mTP);

    // unp  unten
    Vector3d dirVector = new Vector3d(unpSouthLength, 0, 0);

    // The direction vector gives both the length and the run of the member; this one runs 550
    // along positive x from its start point.
    MbhExportGeometry geo = new MbhExportGeometry(MbhExportGeometry.Type.ZEUS, (c1 - u), -(s2 + c1), pZ, dirVector, unp, ADefines.COLOR_STAHLPILZ);
    geo.setDescription(mSP.getTyp());
    pGeometryList.add(geo);

    // unp  west
    dirVector = new Vector3d(0, -unpWestLength, 0);
    // This one runs along negative y, so its start point sits at the positive y end of the member.
    geo = new MbhExportGeometry(MbhExportGeometry.Type.ZEUS, s2, (c1 + u), pZ, dirVector, unp, ADefines.COLOR_STAHLPILZ);
    geo.setDescription(mSP.getTyp());
    pGeometryList.add(geo);

    // flach horizontal
    dirVector = new Vector3d(flachHorizontalLength, 0, 0);
    // mTP is an int, so -mTP / 2 is integer division here while the lengths above divide by 2.0;
    // an odd mTP makes the start point and the length differ by half a unit.
    geo = new MbhExportGeometry(MbhExportGeometry.Type.ZEUS, -mTP / 2,  mTP / 2, pZ, dirVector, flach, ADefines.COLOR_STAHLPILZ);
    geo.setDescription(mSP.getTyp());
    pGeometryList.add(geo);

    // flach vertical
    dirVector = new Vector3d(0, -flachVerticalLength, 0);
    geo = new MbhExportGeometry(MbhExportGeometry.Type.ZEUS, -mTP / 2, -mTP / 2, pZ, dirVector, flach, ADefines.COLOR_STAHLPILZ);
    geo.setDescription(mSP.getTyp());
    pGeometryList.add(geo);
  } // Ende createIfcGeometry

  /**
   * create production shapes
   */
  private void createProductionShape() {

    int     s2                    = mSP.getS() / 2;
    int     u                     = mSP.getU();
    int     c1                    = mSP.getC1();
    // Same thickness half as in createShape; it depends on mTP having been set there before this
    // call.
    int     tp2		              = mTP / 2;
    int     plan = getPlan  ();
    APosition  aPosition = (APosition) getProjectNode();

    // Each helper shape is added to the draw list only when first created; after that only its
    // coordinates and plan are updated.
    if (mDimensionLineSh == null) {
      mDimensionLineSh = new AShapeDimensionLine();
      aPosition.getDrawList().addElement(mDimensionLineSh);
      }
    // Overall dimensions run from -U to s2 at line distance 2, one step further out than the U
    // dimensions placed at distance 1 below.
    mDimensionLineSh.setLine((double) -u, (double) s2, (double) s2, (double) s2);
    mDimensionLineSh.setLineDistance(2);
    mDimensionLineSh.setPlan(plan);

    if (mDimensionLineSv == null) {
      mDimensionLineSv = new AShapeDimensionLine();
      aPosition.getDrawList().addElement(mDimensionLineSv);
      }
    mDimensionLineSv.setLine((double) s2, (double) -u, (double) s2, (double) s2);
    mDimensionLineSv.setLineDistance(2);
    mDimensionLineSv.setPlan(plan);
    // Only the production measuring type adds the partial dimensions, axes and welding symbols; in
    // any other type those fields are left untouched.
    if (mMeasuringType ==  AMeasure.MeasuringType.production) {
      // Create measuring elements

      if (mDimensionLineUv == null) {
        mDimensionLineUv = new AShapeDimensionLine();
        aPosition.getDrawList().addElement(mDimensionLineUv);
        }
    	mDimensionLineUv.setLine((double)  s2, (double) -u, (double) s2, (double) 0);
    	mDimensionLineUv.setLineDistance(1);
    	mDimensionLineUv.setPlan(plan);

      if (mDimensionLineUh == null) {
        mDimensionLineUh = new AShapeDimensionLine();
        aPosition.getDrawList().addElement(mDimensionLineUh);
        }
    	mDimensionLineUh.setLine((double) -u, (double) s2, (double) 0, (double) s2);
    	mDimensionLineUh.setLineDistance(1);
    	mDimensionLineUh.setPlan(plan);

      // Maße der Flachstähle
      String right = String.valueOf((s2 - c1 - tp2));
      // With s2 = 500, C1 = 100 and tp2 = 10 both texts read "390", which matches the length of
      // the vertical flat steel in createShape.
      String under = String.valueOf((s2 - c1 - tp2));

      if (mDimensionLineRight == null) {
        mDimensionLineRight = new AShapeDimensionLine();
        aPosition.getDrawList().addElement(mDimensionLineRight);
        }
      mDimensionLineRight.setMassText (right);
      mDimensionLineRight.setLine       (
          (double) (s2 - c1),
          (double) (-u),
          (double) (tp2 ),
          (double) (-u));
      // A negative distance places these two lines on the opposite side from the overall and U
      // dimensions.
      mDimensionLineRight.setLineDistance(-1);
      mDimensionLineRight.setPlan(plan);

      if (mDimensionLineUnder == null) {
        mDimensionLineUnder = new AShapeDimensionLine();
        aPosition.getDrawList().addElement(mDimensionLineUnder);
        }
      mDimensionLineUnder.setMassText (under);
      mDimensionLineUnder.setLine       (
          (double) (-u),
          (double) (tp2),
          (double) (-u),
          (double) (s2 - c1));
      mDimensionLineUnder.setLineDistance(-1);
      mDimensionLineUnder.setPlan(plan);

      if (mShapeLineXAxis == null) {
        mShapeLineXAxis = new AShapeLine();
        aPosition.getDrawList().addElement(mShapeLineXAxis);
        }
      // The axis starts mTP behind the origin and ends 50 units beyond the outer edge, so it shows
      // past the drawing on both sides.
      mShapeLineXAxis.setLine((double) (-mTP), (double) 0, (double) (s2 + 50), (double) 0, AShapeLine.TYPE_POINT_LINE, AShapeLine.WIDTH_05);
      mShapeLineXAxis.setPlan(plan);
      mShapeLineXAxis.setLayer(LAYER_VERY_HIGH);

      if (mShapeLineYAxis == null) {
        mShapeLineYAxis = new AShapeLine();
        aPosition.getDrawList().addElement(mShapeLineYAxis);
        }
      mShapeLineYAxis.setLine((double) 0, (double) (-mTP), (double) 0, (double) (s2 + 50), AShapeLine.TYPE_POINT_LINE, AShapeLine.WIDTH_05);
      mShapeLineYAxis.setPlan(plan);
      mShapeLineYAxis.setLayer(LAYER_VERY_HIGH);

      // The choice of font style for the symbols is fixed here, from whether the special welding
      // font exists at this moment.
      boolean useSpecialWeldingFont = mFontMeasuringWeldingSpecial != null;
      if (mWeldingList == null) mWeldingList = new ArrayList<AShapeStahlpilzWelding>();
      // The welding list is cleared and refilled with seven entries on every call, in the order
      // given by the index list above.
      mWeldingList.clear();

      // Schweissungen:
      // 0 H (4) positiv Kante (innen)
      // 1 D (4) positiv Ecke (aussen)
      // 2 B (2) positiv Ecke (innen)
      // 3 C (3) positiv innen Flansch/Steg
      // 4   (2) innenliegende Flachschweissung (-) ( kein (-) Zeichen )
      // 5 D (4) positiv aussen Flansch/Steg
      // 6 I (1) innenliegende Flachschweissung (-) ( kein (-) Zeichen )

      // 0 Kante (innen)
      mWeldingList.add(new AShapeStahlpilzWelding(s2 - c1, s2 - c1, ADefines.ZEUS_WELDING_CORNER_A, tp2 , "H", 4, false, useSpecialWeldingFont));
      // 1 Aussen Flansch/Steg        !unten!
      int weldHeight = (int) Math.round(mSP.getSchweissung().getHoehe());
      // The weld height is rounded to the nearest whole unit, so a height of 4.5 becomes 5.
      mWeldingList.add(new AShapeStahlpilzWelding(s2 - c1, -tp2     , weldHeight      , tp2 , "D", 4, false, useSpecialWeldingFont));
      // 2 Ecke (innen)
      mWeldingList.add(new AShapeStahlpilzWelding(s2 - c1, tp2      , weldHeight      , tp2 , "B", 2, false, useSpecialWeldingFont));
      // 3 Schräg vom Steg zum Flansch ( innere Schräge )
      mWeldingList.add(new AShapeStahlpilzWelding(tp2     , s2 - c1, weldHeight      , tp2 , "C", 3, false, useSpecialWeldingFont));
      // 4 Innenliegende Flachschweißung ( ohne (-) )
      mWeldingList.add(new AShapeStahlpilzWelding(-tp2    , tp2     , tp2           , tp2 , "", 2, true, useSpecialWeldingFont));
      // 5 Aussen Flansch/Steg        !links!
      mWeldingList.add(new AShapeStahlpilzWelding(-tp2    , s2 - c1, weldHeight      , tp2 , "D", 4, false, useSpecialWeldingFont));
      // 6 Innenliegende Flachschweißung
      mWeldingList.add(new AShapeStahlpilzWelding(tp2     , tp2     , tp2           , tp2 , "I", 1, true, useSpecialWeldingFont));
    } // Ende if
  } // Ende createProductionShape

  } // Ende <I>class AShapeStahlpilzGroundPlanCorner</I>
////////////////////////////////////////////////////////////////////////////////////////////////////
