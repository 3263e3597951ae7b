/*
 * Draws a torque-direction marker. It has two double-headed arrows starting at the origin: one
 * along +x labelled Mdx, and one turned to point toward -y labelled Mdy. It also draws filled dots
 * at up to three centre points. screenChanged must run before drawElement so that the path, stroke
 * and font exist; it divides fixed pixel sizes by the scale so the marker keeps its screen size.
 * The show methods choose the labels and which arrow is black, and whenever the eccentricity
 * centre moves, the dimension lines dimEx and dimEy from the project's draw list are reset to span
 * from the axes to that centre.
 */
package com.dradaren.anco2002.AGraphics;

import ch.aliter.jALib.ALibGlobals;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.APosition;
import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.AShapeDimensionLine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

public class AShapeDirectionTorque extends ADefaultGraphicElement {

  static final long serialVersionUID = -1;

  private static final int POINT_DIAMETER = 8;
  private static final int LENGTH = 150;
  private static final int ARROW_LENGTH = 10;
  private static final int ARROW_WIDTH = 5;
  private static final double LINE_WIDTH = 1;
  /**
   * With y pointing down, 3π/2 maps (x, 0) to (0, -x), so the same arrow path drawn after this
   * rotation points toward negative y.
   */
  private static final double ROTATION_ANGLE = 3*Math.PI/2;

  private transient GeneralPath mShapeArrow = null;
  private transient BasicStroke mStroke = null;
  private transient Font mFont = null;
  private transient int mLength = 0;
  private transient int mArrowLength = 0;
  private transient int mArrowWidth = 0;
  private transient String mArrowText = null;
  private transient double mScaleOld = 0;
  private transient Point2D.Float mCentreEcc = null;
  private transient Point2D.Float mCentreUTheor = null;
  private transient Point2D.Float mCentreUredGeom = null;
  private transient int mPointDiameter = POINT_DIAMETER;
  /**
   * The arrows are painted when either this flag or mLayerVisible is set; the centre dots are
   * painted regardless of both.
   */
  private transient boolean mTorqueVisible = false;
  private transient boolean mLayerVisible = false;

  // Dimensionslinien für Exzentrizitäten
  private transient AShapeDimensionLine mDimensionEx = null;
  private transient AShapeDimensionLine mDimensionEy = null;

  private transient String mTextMdx = "Mdx";
  private transient String mTextMdy = "Mdy";

  /**
   * Last eccentricity centre seen by drawElement, used to recompute the dimension lines only when
   * that centre moves.
   */
  private transient float mOldEx = 0;
  private transient float mOldEy = 0;

  /**
   * Static, so every instance shares the highlight colours set by the show methods and by
   * setLayerVisible.
   */
  private static Color mColorMdx = null;
  private static Color mColorMdy = null;

  public AShapeDirectionTorque() {

    setKey("directionTorque");
    setLayer(LAYER_LAST);
    setPrintable(false);
    // Field initializers have already run, so mLayerVisible is false and no dimension lines are
    // set; this call only stores false in mTorqueVisible and leaves the element itself visible via
    // super.setVisible(true).
    setVisible(false);
  }

  /*
   * Create shape
   */
  @Override
  public void createShape() {

    if (mShapeArrow == null) {
      mShapeArrow = new GeneralPath();
    }

    // The shaft runs from the origin to mLength, followed by two triangles drawn tip to base. At
    // unscaled sizes the first has its tip at 150 and base at 140, and the second its tip at 140
    // and base at 130, giving the double arrowhead.
    mShapeArrow.reset();
    mShapeArrow.moveTo(0, 0);
    mShapeArrow.lineTo(mLength, 0);
    mShapeArrow.lineTo(mLength - mArrowLength, -mArrowWidth);
    mShapeArrow.lineTo(mLength - mArrowLength, mArrowWidth);
    mShapeArrow.lineTo(mLength, 0);
    mShapeArrow.moveTo(mLength - mArrowLength, 0);
    mShapeArrow.lineTo(mLength - 2*mArrowLength, -mArrowWidth);
    mShapeArrow.lineTo(mLength - 2*mArrowLength, mArrowWidth);
    mShapeArrow.lineTo(mLength - mArrowLength, 0);
  }

  /*
   * Calculate scaled styles
   */
  protected void screenChanged(Graphics2D pG2D) {

    double scale = getScale();

    // Rebuilding is skipped while the scale is unchanged; mScaleOld starts at 0, so the first call
    // with a nonzero scale always builds.
    if (scale == mScaleOld)
      return;
    mScaleOld = scale;

    // Sizes are divided by the scale so they stay constant on screen: at scale 2 the length is 75,
    // the arrow length 5, and the arrow width (int) 2.5 = 2.
    mPointDiameter = (int) (POINT_DIAMETER / scale);
    mLength = (int) (LENGTH / scale);
    mArrowLength = (int) (ARROW_LENGTH / scale);
    mArrowWidth = (int) (ARROW_WIDTH / scale);
    mStroke = new BasicStroke((float) (LINE_WIDTH / scale));
    mFont = new Font("Dialog", Font.PLAIN, (int) (12 / scale));
    createShape();
  }

  /*
   * Paint
   */
  public void drawElement(Graphics2D pG2D) {

    if (mTorqueVisible || mLayerVisible) {
      if (mTextMdx == null || mTextMdy == null) {
        showMdx();
      }
      pG2D.setFont(mFont);
      pG2D.setStroke(mStroke);
      pG2D.setColor(mColorMdx);
      pG2D.draw(mShapeArrow);
      pG2D.fill(mShapeArrow);
      // The label sits at the tip of the x arrow, just above the shaft.
      pG2D.drawString(mTextMdx, mLength, -mArrowWidth);
      pG2D.setColor(mColorMdy);
      pG2D.rotate(ROTATION_ANGLE);
      pG2D.draw(mShapeArrow);
      pG2D.fill(mShapeArrow);
      // The rotation is undone before the text, so the Mdy label is drawn upright beside the tip
      // of the vertical arrow at (mArrowWidth, -mLength).
      pG2D.rotate(-ROTATION_ANGLE);
      pG2D.drawString(mTextMdy, mArrowWidth, -mLength);
    }

    // Dot colours are gray for the reduced geometric centre, black for the theoretical centre and
    // red for the eccentricity centre, each centred on its point with the scaled diameter.
    if (mCentreUredGeom != null) {
      pG2D.setColor(Color.gray);
      pG2D.fillOval((int) (mCentreUredGeom.x - mPointDiameter/2),
                    (int) (mCentreUredGeom.y - mPointDiameter/2),
                    mPointDiameter, mPointDiameter);
    }

    // Fetched from ACalculation only while unset; once stored, it is reused until a setter
    // replaces it.
    if (mCentreUTheor == null) {
      mCentreUTheor = ACalculation.getCentreUTheor();
    }
    if (mCentreUTheor != null) {
      pG2D.setColor(Color.black);
      pG2D.fillOval((int) (mCentreUTheor.x - mPointDiameter/2),
                    (int) (mCentreUTheor.y - mPointDiameter/2),
                    mPointDiameter, mPointDiameter);
    }

    if (mCentreEcc == null) {
      mCentreEcc = ACalculation.getCentreEcc();
    }
    if (mCentreEcc != null) {
      pG2D.setColor(Color.red);
      pG2D.fillOval((int) (mCentreEcc.x - mPointDiameter/2),
                    (int) (mCentreEcc.y - mPointDiameter/2),
                    mPointDiameter, mPointDiameter);
      // The dimension lines are recomputed only when the centre has moved since the last paint.
      if (mOldEx != mCentreEcc.x  ||  mOldEy != mCentreEcc.y) {
        updateDimensionLines();
      }
      mOldEx = mCentreEcc.x;
      mOldEy = mCentreEcc.y;
    }
    else {
      // Reset so that a centre appearing later at a nonzero position triggers an update.
      mOldEx = 0;
      mOldEy = 0;
    }
  }

  /*
   * Dimension lines
   */
  public void setDimensionLines(AShapeDimensionLine pDimEx,
                                AShapeDimensionLine pDimEy) {
    // These references are replaced whenever updateDimensionLines looks up dimEx and dimEy in the
    // draw list.
    mDimensionEx = pDimEx;
    mDimensionEy = pDimEy;
  }

  /*
   * Centre of eccentricity point U
   */
  public void setCentreEcc(Point2D.Float pCentreEcc) {
    mCentreEcc = pCentreEcc;
  }

  /*
   * Centre of theoretical point U
   */
  public void setCentreUTheor(Point2D.Float pCentreUTheor) {
    System.out.println("AShapeDirectionTorque.setCentreUTheor() old=" + mCentreUTheor + " new=" + pCentreUTheor);
    mCentreUTheor = pCentreUTheor;
  }

  /*
   * Centre of reduced geometric point U
   */
  public void setCentreURedGeom(Point2D.Float pCentreUredGeom) {
    mCentreUredGeom = pCentreUredGeom;
  }

  /*
   * Highlight torque Mdx
   */
  public void showMdx() {

    // Highlights the x arrow in black and dims the y arrow; because the colours are static, this
    // affects all instances.
    mTextMdx = "Mdx";
    mTextMdy = "Mdy";
    mColorMdx = Color.black;
    mColorMdy = Color.lightGray;
    updateDimensionLines();
  }

  /*
   * Highlight torque Mdy
   */
  public void showMdy() {

    mTextMdx = "Mdx";
    mTextMdy = "Mdy";
    mColorMdx = Color.lightGray;
    mColorMdy = Color.black;
    updateDimensionLines();
  }

  /*
   * Torque msdx
   */
  public void showMsdx() {

    // The labels are crossed: the x arrow is labelled msdy and the y arrow msdx, and black marks
    // the x arrow.
    mTextMdx = "msdy";
    mTextMdy = "msdx";
    mColorMdx = Color.black;
    mColorMdy = Color.lightGray;
    updateDimensionLines();
  }

  /*
   * Torque msdy
   */
  public void showMsdy() {

    mTextMdx = "msdy";
    mTextMdy = "msdx";
    mColorMdx = Color.lightGray;
    mColorMdy = Color.black;
    updateDimensionLines();
  }

  /*
   * Set visible
   */
  @Override
  public void setVisible(boolean pVisible) {

    // The flag is always stored; in layer mode the dimension lines stay under setLayerVisible's
    // control, so the method returns before touching them.
    mTorqueVisible = pVisible;
    if (mLayerVisible) {
      return;
    }

    if (mDimensionEx != null) {
      mDimensionEx.setVisible(pVisible);
    }
    if (mDimensionEy != null) {
      mDimensionEy.setVisible(pVisible);
    }

    // The element itself stays visible; drawElement decides what is painted
    super.setVisible(true);
  }

  /*
   * Set line Ex visible
   */
  public void setVisibleEx(boolean pVisible) {

    if (mDimensionEx != null) {
      mDimensionEx.setVisible(pVisible);
    }
  }

  /*
   * Set line Ey visible
   */
  public void setVisibleEy(boolean pVisible) {

    if (mDimensionEy != null) {
      mDimensionEy.setVisible(pVisible);
    }
  }

  /*
   * Update dimension lines
   */
  private void updateDimensionLines() {

    // Requires the project node to be an APosition; the draw list is searched by key on each call,
    // overriding any references given to setDimensionLines.
    APosition position = (APosition) ALibGlobals.getProjectNode();
    ADrawList drawList = position.getDrawList();
    mDimensionEx = (AShapeDimensionLine) drawList.getElement("dimEx");
    mDimensionEy = (AShapeDimensionLine) drawList.getElement("dimEy");

    // Update dimension line Ex
    int lineDist = 0;
    if (mDimensionEx != null  &&  mCentreEcc != null) {
      // The line distance sign follows the centre's side of the axis: for a centre (3, -4), Ex
      // runs from (0,-4) to (3,-4) with distance -1, and Ey from (3,0) to (3,-4) with distance 1.
      lineDist = mCentreEcc.y >= 0 ? 1 : -1;
      mDimensionEx.setLineDistance(lineDist);
      mDimensionEx.setLine(0, mCentreEcc.y, mCentreEcc.x, mCentreEcc.y);
      mDimensionEx.setMarked(true);
    }

    // Update dimension line Ey
    if (mDimensionEy != null  &&  mCentreEcc != null) {
      lineDist = mCentreEcc.x >= 0 ? 1 : -1;
      mDimensionEy.setLineDistance(lineDist);
      mDimensionEy.setLine(mCentreEcc.x, 0, mCentreEcc.x, mCentreEcc.y);
      mDimensionEy.setMarked(true);
    }
  }

  /*
   * Set flag : paint torques for whole CAD area
   */
  public void setLayerVisible(boolean pVisible) {

    mLayerVisible = pVisible;
    // Layer mode draws both arrows black and refreshes the dimension lines before showing them.
    if (mLayerVisible) {
      mColorMdx = Color.black;
      mColorMdy = Color.black;
      updateDimensionLines();
    }
    if (mDimensionEx != null) {
      mDimensionEx.setVisible(mLayerVisible);
    }
    if (mDimensionEy != null) {
      mDimensionEy.setVisible(mLayerVisible);
    }

    super.setVisible(true);
    // Repaints at once so the layer change shows without waiting for another trigger.
    AGraphicsGlobals.getEditor().repaint();
  }

/**
 * Display name.
 */
  @Override
  public String toString() {

    return("torque "+mArrowText);
  }
}
