package com.dradaren.anco2002.AGraphics;

import com.dradaren.anco2002.ADatabase.AStahlpilzForte;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AUtils.AMeasure;
import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.AGraphicExport.I_IfcExport;
import com.dradaren.ancoGraphics.AGraphicExport.MbhExportGeometry;
import com.dradaren.ancoGraphics.AGraphicsConstants;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Graphische Darstellung von Gammapilz Forte
 */
@SuppressWarnings("serial")
public class AShapeStahlpilzForteGroundPlan extends AShapeStahlpilzForte implements I_IfcExport,  ADefines {

  /**
   * On-screen size of the article font; screenChanged divides it by the scale, so at scale 2 it
   * becomes 6.
   */
  private static final int FONT_SIZE_MEASURING_ARTICLES 						= 12;
  /**
   * On-screen size of the welding font; at scale 0.5 it becomes 18.
   */
  private static final int FONT_SIZE_MEASURING_WELDING 						  = 9;

  private transient Font mFontMeasuringWelding                      = null;
  protected transient Font mFontMeasuringWeldingSpecial          		= null;   /** Instanz SpecialFont für Schweißungen */
  private transient Font mFontForte                                 = null;
  private transient Font mFontMeasuringArticles                     = null;

  protected transient ArrayList<AShapeStahlpilzWelding> mWeldingList = null;
  protected transient ArrayList<AShapeStahlpilzArticle> mArticleList = null;

  private transient BasicStroke mStroke                             = null;   /** BasicStroke für den Kasten-Stroke */

  private transient Font mFontMeasuringWeldingSpecialDefault        = null;   /** Instanz SpecialFont von SpF gesehen*/

  /**
   * Set only by the production constructor; it switches the fill to white and enables the welding
   * marks.
   */
  protected transient boolean mIsProductionDrawing                  = false;  /** Fertigungszeichnung */

  protected transient Rectangle mRectOutbound                       = null;   /** Kasten zum zeichnen des roten Strichs */

  /**
   *  Instantiate a new <CODE>AShapeStahlpilzForteGroundPlan</CODE>.
   * @param pSpF Referenz auf den Datensatz
   * @param pPosition Referenz auf die AnCo-Position
   */
  public AShapeStahlpilzForteGroundPlan(AStahlpilzForte pSpF, APosition pPosition) {
    super (pSpF, pPosition);
    // This constructor keeps mX and mY unset, shows the shape on plan 1 and lets it be rotated.
    setPlan(ADefaultDrawList.PLAN_A);
    setRotatable(true);
  } // Ende <I>AShapeStahlpilzForteGroundPlan</I>

  /**
   *  Instantiate a new <CODE>AShapeStahlpilzForteGroundPlan</CODE>.
   * - for production drawing
   * @param pX X-Koordinate innerhalb der AProject-Zeichnung
   * @param pY Y-Koordinate innerhalb der AProject-Zeichnung
   * @param pSpF Referenz auf den Datensatz
   * @param pPosition Referenz auf die AnCo-Position
   */
  public AShapeStahlpilzForteGroundPlan(int pX, int pY, AStahlpilzForte pSpF, APosition pPosition) {
    super (pSpF, pPosition);
    mX = pX;
    mY = pY;

    // Marks the shape as a production drawing before createShape runs, so createShape returns
    // early and drawElement paints the welding list.
    mIsProductionDrawing = true;
    // Lade Special-Font
    try {
      // If loading fails, the default special font stays null and screenChanged never derives
      // mFontMeasuringWeldingSpecial, so drawing falls back to mFontMeasuringWelding.
      mFontMeasuringWeldingSpecialDefault   = Font.createFont(Font.TRUETYPE_FONT, ADefines.MAIN_CLASS.getResourceAsStream ("fonts/SpecialFont.ttf"));
    } catch (Exception ex) {
      System.err.println ("AShapeStahlpilzGroundPlan.AShapeStahlpilzGroundPlan() can't create MBH special font");
    }
    setKey("pilzProd_g");
    // Production drawings live on plan 6; contains only answers hits while this plan is the
    // current one.
    setPlan(ADefaultDrawList.PLAN_F);
  } // Ende <I>AShapeStahlpilzForteGroundPlan</I>

  /**
   * Zeichnet den Gammapilz in Grundriß
   * @param pG2D Graphics2D Objekt
   */
  public void drawElement(Graphics2D pG2D) {
    Color cStahlpilz = ADefines.COLOR_STAHLPILZ;
    if (mIsProductionDrawing) {
      cStahlpilz = Color.white;
    }
    pG2D.setColor (cStahlpilz);

    // Fülle die Stahlpilz-Artikel
    Iterator<AShapeStahlpilzArticle> it = mArticleList.iterator();
    while (it.hasNext()) {
      AShapeStahlpilzArticle sh = it.next();
      sh.fill(pG2D);
    } // Ende while

    // Scale-dependent strokes and fonts are built lazily on the first draw; later scale changes
    // come through screenChanged or paperChanged.
    if (mStroke == null) {
      screenChanged(pG2D);
      } // Ende if

    pG2D.setColor (Color.black);
    pG2D.setStroke (mStroke);

    // Zeichne Rahmen
    if (mMeasuringType ==  AMeasure.MeasuringType.production) {
      for (AShapeStahlpilzArticle sh : mArticleList) {
        pG2D.setFont(mFontMeasuringArticles);
        sh.draw(pG2D, mIsProductionDrawing);
        } // Ende for
      } else {
      for (AShapeStahlpilzArticle sh : mArticleList) {
        pG2D.setFont(mFontMeasuringArticles);
        sh.draw(pG2D, false);
        } // Ende for
      }
    
    // Zeichne rote Linie        
    if (isSelected()) {
      drawSelectedElement(pG2D);
      }

    // Zeichne Text
    pG2D.setFont(mFontForte);
    // The label starts one CS to the left of the origin; its baseline sits 0.2 CS above half of S.
    pG2D.drawString("Pilz Forte\u00b0", -mSpF.getCS(), (int) (mSpF.getS() / 2 - 0.2 * mSpF.getCS()));

    if (mIsProductionDrawing) {
      pG2D.setColor (Color.black);
      // The special font is non-null only if the TTF loaded and screenChanged has already run with
      // a welding list.
      if (mFontMeasuringWeldingSpecial != null) {
        pG2D.setFont(mFontMeasuringWeldingSpecial);
      } else {
        pG2D.setFont(mFontMeasuringWelding);
      } // Ende if
      if (mWeldingList != null && ! mWeldingList.isEmpty() ) {
        for (AShapeStahlpilzWelding sh : mWeldingList) {
          sh.draw(pG2D);
          } // Ende for
        } // Ende if
      } // Ende if
  } // Ende <I>drawElement</I>

  /**
   * Compute screen dependend values
   * @param pG2D Reference to the graphics context
   */
  protected void screenChanged(Graphics2D pG2D) {
    double scale = getScale();
    // Dividing by the scale keeps the line 0.8 units wide on screen; at scale 4 the stroke is 0.2.
    mStroke = new BasicStroke ((float) (0.8f / scale));
    // The label font follows the part's CS rather than the scale, so it zooms with the drawing; CS
    // 50 gives size 40.
    mFontForte = new Font("Dialog", Font.PLAIN, (int) (0.8d * mSpF.getCS()));
    mFontMeasuringArticles = new Font("Dialog", Font.PLAIN, (int) (FONT_SIZE_MEASURING_ARTICLES / scale));
    mFontMeasuringWelding = new Font("Dialog", Font.PLAIN, (int) (FONT_SIZE_MEASURING_WELDING / scale));
    // The welding shapes and the special font exist only once a welding list is present; without
    // one, both stay untouched.
    if (mWeldingList != null) {
      if (mFontMeasuringWeldingSpecialDefault != null)
        mFontMeasuringWeldingSpecial = mFontMeasuringWeldingSpecialDefault.deriveFont((float) (20f / scale));
      for (AShapeStahlpilzWelding sh : mWeldingList) {
        sh.createShape(scale);
        } // Ende for
      }// Ende if
  } // Ende <I>screenChanged</I>

  /**
   * Compute paper dependend values
   * @param pG2D Reference to the graphics context
   */
  protected void paperChanged(Graphics2D pG2D) {
    screenChanged(pG2D);
  } // Ende <I>paperChanged</I>

  /**
   * Zeichnet rote Linien
   * @param pG2D Graphics2D Objekt
   */
  public void drawSelectedElement(Graphics2D pG2D) {
    pG2D.setColor(AGraphicsConstants.COLOR_SELECT);
    pG2D.setStroke(SELECTED_LINE);
    // mRectOutbound is set by createShape; before that it is null.
    pG2D.draw(mRectOutbound);
  } // Ende <I>drawSelectedElement</I>

  @Override
  /**
   * Erzeuge Gammapilz für Layout (in CAD-Systeme laden)
   */
  public void createShape() {
    super.createShape();

    System.out.println ("Reinforcement..AShapeStahlpilzForteGroundPlan.createShape()");

    // Production drawings build their geometry in the subclass, so nothing else is computed here.
    if (mIsProductionDrawing) {
      return;
    } // Ende if
    mSpF .getDesign ( );
    int s2 = mSpF .getS ( ) / 2;
    int cs = mSpF .getCS ( );

  } // Ende <I>createShape</I>

  protected void createRippen (int pS2, int pC1, int pPos) {

    System.out.println ("Reinforcement..AGraphics.AShapeStahlpilzForteGroundPlan.createRippen()");
    
  } // Ende <I>createRippen</I>

  /**
   * create production shapes
   */
  private void createProductionShape() {

    System.out.println ("Reinforcement..AGraphics.AShapeStahlpilzForteGroundPlan.createProductionShape()");
  } // Ende createProductionShape

  public boolean contains (double pX, double pY) {
    if (getPlan() == getCurrentPlan()) {
      // Rotates the point by the negative shape angle into the unrotated frame in which the
      // article rectangles are defined.
      double xRotated = pX * Math.cos(-mRotationAngle) - pY * Math.sin(-mRotationAngle);
      double yRotated = pX * Math.sin(-mRotationAngle) + pY * Math.cos(-mRotationAngle);
      for (AShapeStahlpilzArticle sh : mArticleList) {
        if (sh.contains(xRotated, yRotated)) {
          return true;
          }
        }
      } // Ende if
    return false;
  } // Ende <I>contains</I>

  public void pick (int pMouseX, int pMouseY, double pScale, Component pComponent) { } // Ende <I>pick</I>

  public void drag (int pMouseX, int pMouseY) { } // Ende <I>drag</I>

  /**
   * Dreht den Pilz und die Zeichenliste der Position um den angegebenen Winkel
   * @param pAngle Neuer Winkel
   */
  @Override
  public void rotate(int pAngle) {
    super.rotate(pAngle);
    APosition aPosition = (APosition)getProjectNode();
    ADrawList drawList = aPosition.getDrawList();
    drawList.rotate(pAngle);
    // The angle is taken back from the draw list, so contains uses the same rotation the list
    // applies.
    mRotationAngle = Math.toRadians(drawList.getRotationAngle());
  } // Ende rotate

  /**
   * Setzt den Drehwinkel zurück, wenn der Bildschirm auf 0 zurückgedreht wird
   * @param pAngle          Drehwinkel in Degree
   */
  @Override
  public void rotateScreen(double pAngle) {
    super.rotateScreen(pAngle);
    // Only a full reset to 0 clears the stored angle; other screen angles leave it unchanged.
    if (pAngle == 0) mRotationAngle = 0;
    } // Ende rotateScreen

  public Object getBoundsObject() { return mRectOutbound; }

  /**
   * Ablegen wird nicht unterstützt.
   * @param pMousePoint  Position of the mouse pointer
   * @return immer null
   */
  public Point2D.Double drop(Point pMousePoint) {
    return null;
  } // Ende <I>drop</I>

  /**
   * Liefert die Geometriedaten der Shape.
   * @return Neue, leere Liste der Geometriedaten
   */
  public List<MbhExportGeometry> getGeometry() {
    APosition  aPosition = (APosition) getProjectNode();
    List<MbhExportGeometry> geometryList = new ArrayList<MbhExportGeometry>();

    return geometryList;
  } // ende getGeometry()

} // Ende public class AShapeStahlpilzForteGroundPlan
////////////////////////////////////////////////////////////////////////////////////////////////////
