/*
 * Models an editable polygon element whose outline is a GeneralPath rebuilt from an ordered list
 * of integer PolygonCoordinate points. A polygon either grows point by point (the int constructor,
 * then addPoint until a point repeats the first one, which closes the path) or is built at once
 * from coordinate arrays. finishCreating then orders the vertices, inserts flagged helper corners
 * beside each diagonal edge and rebuilds the path. The property dialog shows one x/y field pair
 * per real vertex, measured from the bounding box's bottom-left corner with y pointing up, and
 * writes edited values back into the list. Dimension lines for axis-parallel edges live in the
 * shared draw list and are linked from the points that start those edges; focus events on the
 * fields mark the matching vertex or line for drawing.
 */
package com.dradaren.ancoGraphics;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ATextResource;

import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.gui.APropertyDialog;
import com.dradaren.ancoGraphics.gui.APropertyPanel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Listens to focus and key events of the input fields it creates in fillPropertyPanel. Transient
 * fields come back null after deserialization, so the path is rebuilt by createShape and the mark
 * shapes by the null checks in drawCoordinateMarks.
 */
public class AShapePolygon extends ADefaultGraphicElement implements FocusListener, KeyListener {

   final static long serialVersionUID = -9210402836081721289L;
   /**
    * Mark sizes in screen units; drawCoordinateMarks and screenChanged divide them by getScale(),
    * so at scale 2 the marks use radius 2.5 and line width 1 in drawing units.
    */
   final static double MARK_RADIUS = 5;
   final static double MARK_LINE = 2;

   /**
    * True while points are still being added; createPolygon clears it once the last point repeats
    * the first, and createShape runs finishCreating only when it is false.
    */
   protected boolean mIsGrowing = false;
   /**
    * Ordered points; a closed polygon ends with a copy of its first point, and after
    * finishCreating the list also holds helper corners whose polygon flag is false, which the path
    * skips.
    */
   protected ArrayList<PolygonCoordinate> mPointList = new ArrayList<PolygonCoordinate>();
   protected transient GeneralPath mPolygon = null;
   /**
    * Set by createMeasureLines and cleared by removeMeasureLines, unless no graphics listener
    * exists; fillPropertyPanel creates lines only while it is false.
    */
   protected transient boolean mIsMeasured = false;

   private transient APropertyPanel mPropertyPanel = null;
   /**
    * Point whose dimension line was marked by the last focusGained; focusLost unmarks that line.
    */
   private transient PolygonCoordinate mPointOfMarkedLine = null;
   private transient int mIndexOfLastFocus = 0;
   /**
    * Re-created on demand in drawCoordinateMarks, since field initializers of transient fields do
    * not run on deserialization.
    */
   private transient Ellipse2D.Double mMarkShapeAnchor = new Ellipse2D.Double();
   private transient Ellipse2D.Double mMarkCoordinate = new Ellipse2D.Double();
   private transient Point2D.Double mFocusedCoordinate = new Point2D.Double();
   /**
    * Stroke widths built by screenChanged; mStrokeMark is also built on demand in
    * drawCoordinateMarks.
    */
   private transient BasicStroke mStrokeMark = null;
   /**
    * Set by markShapeCoordinate on focus gain and cleared on focus loss; drawCoordinateMarks draws
    * nothing while it is false.
    */
   private transient boolean mIsCoordinateMarked = false;
   private transient ImageIcon mCoordinateHelpImage = null;
   /**
    * When false, keyReleased empties any field in which a minus key was released.
    */
   private transient boolean mAllowNegativValues = false;
   private transient BasicStroke mStroke = null;

   /**
    * Starts with an empty point list and no path; mPolygon stays null until addPoint,
    * createPolygon or createShape builds it, so drawing must wait for one of them.
    */
   public AShapePolygon() {
      super();
      setMovable(true);
      setResizeable(true);
      setKey("__POLY__");
      setLayer(LAYER_MEDIUM);
   }

   /**
    * Begins an interactive polygon in growing mode with its first point at (pX, pY); further
    * points come from addPoint.
    */
   public AShapePolygon(int pX, int pY) {
      super();
      mX = pX;
      mY = pY;
      mIsGrowing = true;
      mPointList.add(new PolygonCoordinate(pX, pY));
      setMovable(true);
      setResizeable(true);
      setKey("__POLY__");
      setLayer(LAYER_MEDIUM);
   }

   /**
    * Builds the point list from paired arrays, reading pY at each index of pX, so pY must be at
    * least as long. mIsGrowing stays false, so createShape finishes the polygon at once; repeating
    * the first point at the end makes createPolygon close the path.
    */
   public AShapePolygon(double[] pX, double[] pY) {
      super();
      for (int ii = 0; ii < pX.length; ii++) {
         mPointList.add(new PolygonCoordinate(pX[ii], pY[ii]));
      }
      setMovable(true);
      setResizeable(true);
      setKey("__POLY__");
      setLayer(LAYER_MEDIUM);
   }

   /**
    * Builds the path from the points and, unless the polygon is still growing, orders it and
    * inserts helper corners through finishCreating.
    */
   public void createShape() {
      super.createShape();
      createPolygon();                // create polygon for new shape
      if (mIsGrowing == false) {
         finishCreating();
      }
   }

   /**
    * Rebuilds mPolygon from the points whose polygon flag is set, creating the path on first use.
    * Index 0 starts the path and each middle point adds a segment; the last index either adds a
    * final segment and returns false or, when it equals the first point, closes the path, leaves
    * growing mode and returns true. Example: (0,0),(10,0),(10,10),(0,0) closes and returns true;
    * without the final (0,0) it returns false. A single point only moves to it and returns false.
    */
   public boolean createPolygon() {
      double firstX = 0;
      double firstY = 0;
      if (mPolygon == null) {
         mPolygon = new GeneralPath();
      }
      if (mPointList == null) return false;
      mPolygon.reset();
      int size = mPointList.size();
      for (int ii = 0; ii < size; ii++) {
         PolygonCoordinate coordinate = mPointList.get(ii);
         // Helper corners inserted by addMeasureLineCoordinates are skipped, so they never change
         // the outline.
         if (coordinate.isPolygonCoordinate() == false) continue;
         if (ii == 0) {
            mPolygon.moveTo(coordinate.x, coordinate.y);
            firstX = coordinate.x;
            firstY = coordinate.y;
         } else if (ii == size - 1) {
            // Closing is decided only by exact equality with the first point's coordinates.
            if ((firstX == coordinate.x) && (firstY == coordinate.y)) {
               mPolygon.closePath();
               mIsGrowing = false;
               return true;
            }
            mPolygon.lineTo(coordinate.x, coordinate.y);
            return false;
         } else {
            mPolygon.lineTo(coordinate.x, coordinate.y);
         }
      }
      return false;
   }

   /**
    * Empties path and points; mPolygon must already exist.
    */
   public void reset() {
      mPolygon.reset();
      mPointList.clear();
   }

   /**
    * Draws the outline with the scale-adjusted stroke from screenChanged, then selection handles
    * around the integer bounds when selected, then the focus marks.
    */
   public void drawElement(Graphics2D pG2D) {
     pG2D.setColor(mLineColor);
     pG2D.setStroke(mStroke);
     pG2D.draw(mPolygon);
     if (isSelected()) {
        drawSelectedElement(mPolygon.getBounds(), pG2D);
     }
     drawCoordinateMarks(pG2D);
   }

   /**
    * Widths are divided by the scale; at scale 4 the outline stroke is 0.25 and the mark stroke
    * 0.5.
    */
   protected void screenChanged(Graphics2D pG2D) {
      double scale = getScale();                       // scale of drawing
      mStrokeMark = new BasicStroke((float) (MARK_LINE / scale));
      mStroke = new BasicStroke((float) (1.0 / scale));
   }

   /**
    * Draws a filled blue disc at the focused coordinate and a red ring at the bottom-left corner
    * of the path's bounds, the origin of the values shown in the property fields. Each mark is
    * drawn around the origin after a translate, and the opposite translate restores the transform
    * for later drawing.
    */
   public void drawCoordinateMarks(Graphics2D pG2D) {
      double x;
      double y;
      if (mIsCoordinateMarked == false) return;
      double radius = MARK_RADIUS / getScale();                        // coordinate anchor mark
      if (mMarkCoordinate == null) {
         mMarkCoordinate = new Ellipse2D.Double();
      }
      mMarkCoordinate.setFrame(-radius, -radius, 2 * radius, 2 * radius);
      x = mFocusedCoordinate.x;
      y = mFocusedCoordinate.y;
      pG2D.translate(x, y);
      pG2D.setColor(Color.blue);
      pG2D.fill(mMarkCoordinate);
      pG2D.translate(-x, -y);
      if (mMarkShapeAnchor == null) {
         mMarkShapeAnchor = new Ellipse2D.Double();
      }
      mMarkShapeAnchor.setFrame(-radius, -radius, 2 * radius, 2 * radius);
      // Bounds y plus height is the point where fillPropertyPanel's y value is 0.
      x = mPolygon.getBounds().getX();
      y = mPolygon.getBounds().getY() + mPolygon.getBounds().getHeight();
      pG2D.translate(x, y);
      if (mStrokeMark == null) {
         mStrokeMark = new BasicStroke((float) (MARK_LINE / getScale()));
      }
      pG2D.setColor(Color.red);
      pG2D.setStroke(mStrokeMark);
      pG2D.draw(mMarkShapeAnchor);
      pG2D.translate(-x, -y);
   }

   public boolean isErasable() {
      return true;
   }

   /**
    * Rotates the path about the origin by the screen rotation angle, keeps the result in
    * mTransformedDragShape, and tests the point after subtracting the element's offset.
    */
   public boolean contains(double pX, double pY) {
      AffineTransform at = AffineTransform.getRotateInstance(mScreenRotationAngle);
      mTransformedDragShape = at.createTransformedShape(mPolygon);
      if (mTransformedDragShape.contains(pX - mOffsetX, pY - mOffsetY)) {
         return true;
      }
      return false;
   }

   /**
    * Integer bounds of the unrotated path.
    */
   public Rectangle getBoundsObject() {
      return mPolygon.getBounds();
   }

   /**
    * Moves the element to the point from getGlueAnchorPoint and shifts path and points by the
    * difference between mX/mY before and after setX/setY; moving from (10,10) to (25,5) translates
    * everything by (15,-5). Measure lines are removed because they no longer match, and
    * PolygonCoordinate.translate truncates each shifted point to int.
    */
   public Point2D.Double drop(Point pMousePoint) {
      mOutboundAnchorPt = getGlueAnchorPoint(pMousePoint);
      double x0 = mX;
      double y0 = mY;
      setX(mOutboundAnchorPt.x / getScale() - mOffsetX);
      setY(mOutboundAnchorPt.y / getScale() - mOffsetY);
      double transX = mX - x0;
      double transY = mY - y0;
      AffineTransform at = AffineTransform.getTranslateInstance(mX - x0, mY - y0);
      mPolygon.transform(at);
      setMinMaxCoordinates(mPolygon.getBounds());
      removeMeasureLines();
      int size = mPointList.size();
      for (int ii = 0; ii < size; ii++) {
         PolygonCoordinate point = mPointList.get(ii);
         point.translate(transX, transY);
      }
      return mOutboundAnchorPt;
   }

   /**
    * Shows the measure lines while the modal dialog is open and hides them afterwards. On OK with
    * a change flagged by focusLost, field values are written back, helpers dropped, the path
    * rebuilt and helpers re-inserted; updatePointList must run first because it reads the old path
    * bounds, and addMeasureLineCoordinates last because it tests sides against the new path. The
    * changed flag is cleared even on cancel.
    */
   public void showProperties(Frame pFrame) {
      setMeasureLinesVisible(true);
      fillPropertyPanel();
      mPropertyPanel.setPreferredWidth(270);
      // The help image is loaded once, from a resource path relative to AGraphicsGlobals' package.
      if (mCoordinateHelpImage == null) {
         mCoordinateHelpImage = new ImageIcon(AGraphicsGlobals.class
                 .getResource("icons/polygonMeasuring.gif"));
      }
      boolean ok = APropertyDialog.showDialog(pFrame, mPropertyPanel,
              mCoordinateHelpImage);
      setMeasureLinesVisible(false);
      if (ok) {
         if (isChanged()) {
            updatePointList();
            resetCoordinateList();
            createPolygon();         // because polygon was updated, also polygon to draw must change
            addMeasureLineCoordinates();
         }
      }
      setChanged(false);
      AEditor ed = AGraphicsGlobals.getEditor();
      if (ed != null) {
         ed.resetScreen();
      }
   }

   /**
    * Records the absolute point for drawCoordinateMarks, re-creating the point object if
    * deserialization left it null.
    */
   protected void markShapeCoordinate(double pX, double pY) {
      if (mFocusedCoordinate == null) {
         mFocusedCoordinate = new Point2D.Double();
      }
      mFocusedCoordinate.x = pX;
      mFocusedCoordinate.y = pY;
      mIsCoordinateMarked = true;
   }

   /**
    * Only clears the flag; the stored point stays.
    */
   protected void remarkShapeCoordinate() {
      mIsCoordinateMarked = false;
   }

   public void setPropertyPanel(APropertyPanel pPropertyPanel) {
      mPropertyPanel = pPropertyPanel;
   }

   public APropertyPanel getPropertyPanel() {
      return mPropertyPanel;
   }

   /**
    * Creates measure lines first if none exist, then builds one row of x and y fields per real
    * vertex, leaving out the last point, the closing copy of the first. Values are ints relative
    * to the bounds' bottom-left corner with y upward: bounds x=100, y=50, height 40 and vertex
    * (120,60) give x=20, y=40-10=30. Each field is wired to this object's focus and key handlers
    * and stored on its point for updatePointList. Returns the row count, or 0 if the panel is
    * still not empty after clearing.
    */
   public int fillPropertyPanel() {
      if (mIsMeasured == false) {
         createMeasureLines(false);
      }
      if (mPropertyPanel == null) {
         mPropertyPanel = new APropertyPanel();
      }
      mPropertyPanel.removeAllFields();
      int addedRows = 0;
      if (mPropertyPanel.isEmpty() == false) {
         return addedRows;
      }
      double boundsX = mPolygon.getBounds().getX();
      double boundsY = mPolygon.getBounds().getY();
      double boundsH = mPolygon.getBounds().getHeight();
      int coordinateNumber = 0;
      int size = mPointList.size();
      for (int ii = 0; ii < size - 1; ii++) {
         PolygonCoordinate coordinate = mPointList.get(ii);
         if (coordinate.isPolygonCoordinate() == false) {
            continue;
         }
         int x = (int) (coordinate.x - boundsX + coordinate.getCoordinateOffsetX());
         int y = (int) (boundsH - (coordinate.y - boundsY + coordinate.getCoordinateOffsetY()));
         AInputField inputFieldX = new AInputField(x, 5);
         AInputField inputFieldY = new AInputField(y, 5);
         inputFieldX.addFocusListener(this);
         inputFieldY.addFocusListener(this);
         inputFieldX.addKeyListener(this);
         inputFieldY.addKeyListener(this);
         coordinate.setInputFieldX(inputFieldX);
         coordinate.setInputFieldY(inputFieldY);
         // Row numbers count only real vertices, so helper points leave no gaps.
         String label = String.valueOf(coordinateNumber++) + " (mm)";
         JLabel labelX = new JLabel("x" + label);
         JLabel labelY = new JLabel("y" + label);
         mPropertyPanel.addRow(labelX, inputFieldX, labelY, inputFieldY);
         addedRows++;
      }
      return addedRows;
   }

   public void clearPropertyPanel() {
      if (mPropertyPanel != null) {
         mPropertyPanel.removeAllFields();
      }
   }

   /**
    * Toggles the dimension lines of every point but the last and repaints the editor when one
    * exists.
    */
   public void setMeasureLinesVisible(boolean pIsVisible) {
      int size = mPointList.size();
      for (int ii = 0; ii < size - 1; ii++) {
         PolygonCoordinate point = mPointList.get(ii);
         AShapeDimensionLine dimensionLine = point.getDimensionLine();
         if (dimensionLine != null) {
            dimensionLine.setVisible(pIsVisible);
         }
      }
      AEditor ed = AGraphicsGlobals.getEditor();
      if (ed == null) {
         return;
      }
      ed.repaint();
   }

   /**
    * Uses the draw list of the shared graphics listener; with none, no lines are made and
    * mIsMeasured stays false.
    */
   protected void createMeasureLines(boolean pIsCartesian) {
      ADefaultGraphicsListener gl = AGraphicsGlobals.getGraphicsListener();
      if (gl == null) {
         return;
      }
      createMeasureLines(gl.getDrawList(), pIsCartesian);
   }

   /**
    * Walks each edge from point i to i+1, linking the points through setNext, and adds a dimension
    * line for each vertical or horizontal edge on the matching side of the path's bounds. In
    * Cartesian mode the first edge spanning the full height and the first spanning the full width
    * get no line. Diagonal edges are reported on standard output and skipped; comparisons use
    * absolute coordinates against integer bounds.
    */
   protected void createMeasureLines(ADefaultDrawList pDrawList, boolean pIsCartesian) {
      Rectangle bounds = mPolygon.getBounds();
      int boundsX2 = bounds.x + bounds.width;
      int boundsY2 = bounds.y + bounds.height;
      boolean widthMeasured = false;
      boolean heightMeasured = false;
      PolygonCoordinate first;
      PolygonCoordinate second;
      double firstX;
      double firstY;
      double secondX;
      double secondY;
      int size = mPointList.size();
      for (int ii = 0; ii < size - 1; ii++) {
         first = mPointList.get(ii);
         second = mPointList.get(ii + 1);
         firstX = first.getAbsolutX();
         firstY = first.getAbsolutY();
         secondX = second.getAbsolutX();
         secondY = second.getAbsolutY();
         first.setNext(second);
         if ((pIsCartesian) &&
                 (Math.abs(firstY - secondY) == bounds.height) &&
                 (heightMeasured == false)) {
            heightMeasured = true;
         } else if ((pIsCartesian) &&
                 (Math.abs(firstX - secondX) == bounds.width) &&
                 (widthMeasured == false)) {
            widthMeasured = true;
         } else {
            int lineDistance = 1;
            // Vertical edge: when secondY is greater than firstY the line goes to bounds.x with
            // distance -1, otherwise to x plus width with distance 1. Example: bounds x=0, width
            // 50 and edge (50,0)->(50,30) gives a line at x=0.
            if (firstX == secondX) {
               if (secondY > firstY) {
                  lineDistance *= -1;
                  firstX = bounds.x;
               } else {
                  firstX = boundsX2;
               }
               secondX = firstX;
            } else if (firstY == secondY) {
               if (secondX < firstX) {
                  lineDistance *= -1;
                  firstY = bounds.y;
               } else {
                  firstY = boundsY2;
               }
               secondY = firstY;
            } else {
               System.out.println("AShapePolygon.createMeasureLines() invalid coordinates " +
                       "x0=" + firstX + " y0=" + firstY + " x1=" + secondX + " y1=" + secondY);
               continue;
            }
            AShapeDimensionLine dimensionLine = new AShapeDimensionLine();
            dimensionLine.setLine(firstX, firstY, secondX, secondY);
            dimensionLine.setLineDistance(lineDistance);
            pDrawList.addElement(dimensionLine);
            first.setDimensionLine(dimensionLine);
         }
      }
      mIsMeasured = true;
   }

   /**
    * Removes each point's dimension line from the draw list and drops the reference; with no
    * graphics listener nothing changes.
    */
   protected void removeMeasureLines() {
      ADefaultGraphicsListener gl = AGraphicsGlobals.getGraphicsListener();
      if (gl == null) {
         return;
      }
      ADefaultDrawList drawList = gl.getDrawList();
      PolygonCoordinate coordinate;
      AShapeDimensionLine dimensionLine;
      int size = mPointList.size();
      for (int ii = 0; ii < size - 1; ii++) {
         coordinate = mPointList.get(ii);
         dimensionLine = coordinate.getDimensionLine();
         drawList.remove(dimensionLine);
         dimensionLine = null;
         coordinate.setDimensionLine(null);
      }
      mIsMeasured = false;
   }

   /**
    * Drops the measure lines, then removes every helper point so only real vertices remain.
    */
   protected void resetCoordinateList() {
      removeMeasureLines();
      PolygonCoordinate coordinate;
      PolygonCoordinate previous = null;
      for (Iterator<PolygonCoordinate> it = mPointList.iterator(); it.hasNext();) {
         coordinate = it.next();
         if (coordinate.isPolygonCoordinate() == false) {
            if (previous != null) {
               previous.setNext(coordinate.getNext());
            }
            it.remove();
         }
      }
   }

   /**
    * Builds a new list in which each diagonal edge is followed by a helper corner taking x from
    * one end and y from the other, chosen by isAreaOnLeftSide and flagged as no polygon
    * coordinate; axis-parallel edges get no helper. Example: edge (0,0)->(10,10) gives helper
    * (0,10) when isAreaOnLeftSide is true and (10,0) when false. The list needs at least one
    * point, since the last point is read by index.
    */
   protected void addMeasureLineCoordinates() {
      ArrayList<PolygonCoordinate> newPointList = new ArrayList<PolygonCoordinate>();
      Area polygonArea = new Area(mPolygon);
      PolygonCoordinate first;
      PolygonCoordinate second;
      PolygonCoordinate newPoint;
      int size = mPointList.size();
      for (int ii = 0; ii < size - 1; ii++) {
         first = mPointList.get(ii);
         second = mPointList.get(ii + 1);
         newPointList.add(first);
         if ((first.x == second.x) || (first.y == second.y)) {
            continue;
         }
         newPoint = new PolygonCoordinate(0, 0);
         if (isAreaOnLeftSide(polygonArea, first, second)) {
            if (second.x < first.x) {
               if (second.y < first.y) {
                  newPoint.x = first.x;
                  newPoint.y = second.y;
               } else {
                  newPoint.x = second.x;
                  newPoint.y = first.y;
               }
            } else {
               if (second.y < first.y) {
                  newPoint.x = second.x;
                  newPoint.y = first.y;
               } else {
                  newPoint.x = first.x;
                  newPoint.y = second.y;
               }
            }
         } else {
            if (second.x < first.x) {
               if (second.y < first.y) {
                  newPoint.x = second.x;
                  newPoint.y = first.y;
               } else {
                  newPoint.x = first.x;
                  newPoint.y = second.y;
               }
            } else {
               if (second.y < first.y) {
                  newPoint.x = first.x;
                  newPoint.y = second.y;
               } else {
                  newPoint.x = second.x;
                  newPoint.y = first.y;
               }
            }
         }
         newPoint.setCoordinateOffsetX(first.getCoordinateOffsetX());
         newPoint.setCoordinateOffsetY(first.getCoordinateOffsetY());
         newPoint.setPolygonCoordinate(false);
         newPointList.add(newPoint);
      }
      // The final point, the closing copy of the first, is added once after the loop.
      newPointList.add(mPointList.get(size - 1));
      mPointList.clear();
      size = newPointList.size();
      // The list is refilled with clones, so the stored entries are new Point objects.
      for (int ii = 0; ii < size; ii++) {
         PolygonCoordinate point = newPointList.get(ii);
         newPoint = (PolygonCoordinate) point.clone();
         mPointList.add(newPoint);
      }
   }

   /**
    * Works out the edge's direction angle in [0, 2π) from the absolute coordinates, then probes a
    * point 2 units from the edge midpoint along (−sin, cos) of that angle. Returns false when the
    * area contains the probe and true otherwise. Example: edge (0,0)->(10,0) has angle 0 and probe
    * (5,2), so for a square spanning y 0 to 10 the result is false.
    */
   protected boolean isAreaOnLeftSide(Area pArea, PolygonCoordinate pFirst,
                                      PolygonCoordinate pSecond) {
      double dx = pSecond.getAbsolutX() - pFirst.getAbsolutX();
      double dy = pSecond.getAbsolutY() - pFirst.getAbsolutY();
      // Math.atan gives −π/2 to π/2; the branches below shift the other quadrants, so dx=-1, dy=1
      // gives −π/4 + π = 3π/4.
      double angle = Math.atan(dy / dx);
      if ((dx < 0) && (dy >= 0)) {
         angle += Math.PI;
      } else if ((dx < 0) && (dy < 0)) {
         angle += Math.PI;
      } else if ((dx >= 0) && (dy < 0)) {
         angle += 2 * Math.PI;
      }
      // The midpoint uses the stored x and y, without the offsets used for the angle.
      double xm = (pSecond.x + pFirst.x) / 2.0;
      double ym = (pSecond.y + pFirst.y) / 2.0;
      double tt = 2;                                       // period for shifting to left or right
      double xt = xm - tt * Math.sin(angle);
      double yt = ym + tt * Math.cos(angle);
      if (pArea.contains(xt, yt)) {
         return false;
      }
      return true;
   }

   /**
    * Counts edges whose probe falls inside the polygon. When every edge does, the points between
    * the first and the closing last one are reversed in place, so [A,B,C,D,A] becomes [A,D,C,B,A].
    * A mix of results prints a message and returns false without reordering; no inside probes
    * leave the order unchanged and return true.
    */
   protected boolean setCounterClockwiseDirection() {
      if (mPolygon == null) {
         createPolygon();
      }
      int clockwiseDirection = 0;
      Area polygonArea = new Area(mPolygon);
      PolygonCoordinate first;
      PolygonCoordinate second;
      PolygonCoordinate tmp;
      int size = mPointList.size();
      for (int ii = 0; ii < size - 1; ii++) {
         first = mPointList.get(ii);
         second = mPointList.get(ii + 1);
         if (isAreaOnLeftSide(polygonArea, first, second) == false) {
            clockwiseDirection++;
         }
      }
      if (clockwiseDirection == size - 1) {   // clockwise
         // Swaps ii with size-1-ii for ii from 1 to size/2-1; a middle entry, when there is one,
         // stays put.
         for (int ii = 1; ii < size / 2; ii++) {
            tmp = mPointList.get(ii);
            mPointList.set(ii, mPointList.get(size - 1 - ii));
            mPointList.set(size - 1 - ii, tmp);
         }
      } else if ((clockwiseDirection > 0) && (clockwiseDirection < size - 1)) {
         System.out.println("setCounterClockwiseDirection(): we have cross points");
         return false;
      }
      return true;
   }

   /**
    * Appends a point in growing mode and rebuilds the path; returns true when the new point equals
    * the first one and so closes the polygon.
    */
   public boolean addPoint(double pX, double pY) {
      mIsGrowing = true;
      mPointList.add(new PolygonCoordinate(pX, pY));
      return createPolygon();
   }

   /**
    * Orders the vertices, inserts helpers, then rebuilds the path: both earlier steps test sides
    * against the current path, and the rebuild makes the path follow the reordered list before
    * min/max coordinates are taken from its bounds.
    */
   public void finishCreating() {
      mIsGrowing = false;
      setCounterClockwiseDirection();
      addMeasureLineCoordinates();
      createPolygon();
      setMinMaxCoordinates(mPolygon.getBounds());
   }

   /**
    * Returns the live list, not a copy, so changes by callers affect this polygon.
    */
   public ArrayList<PolygonCoordinate> getCoordinates() {
      return mPointList;
   }

   /**
    * Finds the point owning the focused field, leaving out the last point. A field set with
    * setInputField marks that point's dimension line and is remembered for focusLost; an x or y
    * field from fillPropertyPanel marks the vertex's absolute position. When nothing matches, the
    * index kept for getIndexOfLastFocus ends as size - 1.
    */
   public void focusGained(FocusEvent pEvent) {
      AInputField field = (AInputField) pEvent.getSource();
      field.focusGained(false);
      AShapeDimensionLine markedDimensionLine;
      PolygonCoordinate point;
      int index;
      int size = mPointList.size();
      for (index = 0; index < size - 1; index++) {
         point = mPointList.get(index);
         markedDimensionLine = point.getCorrespondingDimensionLine(field);
         if (markedDimensionLine != null) {
            markedDimensionLine.setMarked(true);
            mPointOfMarkedLine = point;
            break;
         }
         if (field == point.getInputFieldX()) {
            markShapeCoordinate(point.getAbsolutX(), point.getAbsolutY());
            break;
         }
         if (field == point.getInputFieldY()) {
            markShapeCoordinate(point.getAbsolutX(), point.getAbsolutY());
            break;
         }
      }
      AEditor ed = AGraphicsGlobals.getEditor();
      if (ed != null) {
         ed.resetScreen();
      }
      // index of the focused coordinate, available through getIndexOfLastFocus()
      mIndexOfLastFocus = index;
   }

   /**
    * Unmarks the line chosen in focusGained and, when the field's value is positive, advances
    * mIndexOfLastFocus. A field changed flag sets the element's changed flag, which showProperties
    * checks before writing values back; the vertex mark is then cleared and the screen redrawn.
    */
   public void focusLost(FocusEvent pEvent) {
      AInputField field = (AInputField) pEvent.getSource();
      int value = field.getIntegerValueWhenFocusLost();
      AShapeDimensionLine markedDimensionLine = null;
      if (mPointOfMarkedLine != null) {
         markedDimensionLine = mPointOfMarkedLine.getDimensionLine();
         if (markedDimensionLine != null) {
            markedDimensionLine.setMarked(false);
            if (value > 0) {              // do not mark next field when value was wrong!
               mIndexOfLastFocus++;
            }
         }
      }
      if (field.getChangedFlag()) {
         setChanged(true);
      }
      remarkShapeCoordinate();
      AEditor ed = AGraphicsGlobals.getEditor();
      if (ed == null) {
         return;
      }
      ed.resetScreen();
   }

   /**
    * Removes this polygon's dimension lines from the draw list and empties its property fields.
    */
   public void delete() {
      removeMeasureLines();
      if (mPropertyPanel != null) {
         mPropertyPanel.removeAllFields();
      }
   }

   /**
    * Index set by focusGained and advanced by focusLost for lines whose field ended with a
    * positive value.
    */
   public int getIndexOfLastFocus() {
      return mIndexOfLastFocus;
   }

   /**
    * Moves points from values in fields set with setInputField and setInputField0. For each edge
    * with a dimension line, the first field gives dx for a horizontal edge or dy for a vertical
    * one. If the next point is a helper with its own line, its field gives dx or dy by the
    * orientation of the edge after it, the point after the helper becomes the target and the
    * helper is skipped; otherwise the setInputField0 field gives the other component and the next
    * point is the target. The target becomes first plus (dx, dy), then helpers, path and panel are
    * rebuilt.
    */
   protected void updateOld(ArrayList pPointList) {
      PolygonCoordinate first;
      PolygonCoordinate second;
      PolygonCoordinate last;
      AShapeDimensionLine dimensionLine;
      int dx;
      int dy;
      AInputField inputField;
      int size = mPointList.size();
      for (int ii = 0; ii < size - 1; ii++) {
         first = mPointList.get(ii);
         second = mPointList.get(ii + 1);
         dimensionLine = first.getDimensionLine();
         if (dimensionLine == null) {
            continue;
         }
         inputField = first.getInputField();
         dx = 0;
         dy = 0;
         if (first.y == second.y) { // first was x-oriented
            dx = inputField.getIntegerValue();
         } else if (first.x == second.x) { // first was y-oriented
            dy = inputField.getIntegerValue();
         }
         dimensionLine = second.getDimensionLine();
         last = null;
         if ((dimensionLine != null) && (second.isPolygonCoordinate() == false)) { // user updated second point
            inputField = second.getInputField();
            last = mPointList.get(ii + 2);
            if (second.y == last.y) { // last was x-oriented
               dx = inputField.getIntegerValue();
            } else if (second.x == last.x) { // last was y-oriented
               dy = inputField.getIntegerValue();
            }
            ii++;
         } else {
            last = second;
            inputField = first.getInputField0();
            if (first.x == second.x) { // last is x-oriented
               dx = inputField.getIntegerValue();
            } else { // last is y-oriented
               dy = inputField.getIntegerValue();
            }
         }
         last.x = first.x + dx;
         last.y = first.y + dy;
      }
      removeMeasureLines();         // remove old measure lines
      resetCoordinateList();               // removes all point without coordinate flag
      addMeasureLineCoordinates();
      createPolygon();
      mPropertyPanel.removeAllFields();
      AEditor ed = AGraphicsGlobals.getEditor();
      if (ed == null) {
         return;
      }
      ed.getDrawingPanel().repaint();
   }

   /**
    * Reverses fillPropertyPanel's conversion using the bounds of the path before the edit: x =
    * value + boundsX - offsetX and y = boundsH - value + boundsY - offsetY, so bounds x=100, y=50,
    * height 40 and field values 20 and 30 give (120,60). Helpers are skipped, and a vertex equal
    * to the last point also moves the last point so the outline stays closed. Needs at least one
    * point and the fields set by fillPropertyPanel.
    */
   protected void updatePointList() {
      AInputField inputField;
      int value;
      PolygonCoordinate coordinate;
      double boundsX = mPolygon.getBounds().getX();
      double boundsY = mPolygon.getBounds().getY();
      double boundsH = mPolygon.getBounds().getHeight();
      int size = mPointList.size();
      PolygonCoordinate last = mPointList.get(size - 1);
      for (int ii = 0; ii < size - 1; ii++) {
         coordinate = mPointList.get(ii);
         if (coordinate.isPolygonCoordinate() == false) {
            continue;
         }
         boolean updateLast = false;
         if ((coordinate.x == last.x) && (coordinate.y == last.y)) {
            updateLast = true;   // same coordinate as last
         }
         inputField = coordinate.getInputFieldX();
         value = inputField.getIntegerValue();
         coordinate.x = (int) (value + boundsX - coordinate.getCoordinateOffsetX());
         if (updateLast) {
            last.x = coordinate.x;
         }
         inputField = coordinate.getInputFieldY();
         value = inputField.getIntegerValue();
         coordinate.y = (int) (boundsH - value + boundsY - coordinate.getCoordinateOffsetY());
         if (updateLast) {
            last.y = coordinate.y;
         }
      }
   }

   /**
    * The vertex list and the path are deep-copied so edits to the clone do not move the original.
    * The clone gets no measure lines of its own until they are created again.
    */
   public Object clone() {
      AShapePolygon shapePolygon = (AShapePolygon) super.clone();
      shapePolygon.mPolygon = (mPolygon == null) ? null : (GeneralPath) mPolygon.clone();
      // Cleared so fillPropertyPanel builds dimension lines for the clone itself.
      shapePolygon.mIsMeasured = false;
      shapePolygon.mPointList = new ArrayList<PolygonCoordinate>();
      PolygonCoordinate point;
      PolygonCoordinate newPoint;
      int size = mPointList.size();
      for (int ii = 0; ii < size; ii++) {
         point = mPointList.get(ii);
         newPoint = (PolygonCoordinate) point.clone();
         // The cloned point still refers to the original's line; clearing it keeps
         // removeMeasureLines on the clone from taking the original's lines out of the draw list.
         newPoint.setDimensionLine(null);
         shapePolygon.mPointList.add(newPoint);
      }
      return shapePolygon;
   }

   public void setAllowNegativValues(boolean pAllowNegativValues) {
      mAllowNegativValues = pAllowNegativValues;
   }

   public void keyPressed(KeyEvent pKeyEvent) {
   }

   /**
    * Empties the whole field, not just the minus sign, and beeps when a minus key is released in
    * an input field and negative values are not allowed.
    */
   public void keyReleased(KeyEvent pKeyEvent) {
      Object field = pKeyEvent.getSource();
      if (field instanceof AInputField) {
         switch (pKeyEvent.getKeyCode()) {
            case KeyEvent.VK_SUBTRACT:
            case KeyEvent.VK_MINUS:
               if (mAllowNegativValues == false) {
                  AInputField inputField = (AInputField) field;
                  inputField.setText("");
                  Toolkit.getDefaultToolkit().beep();
               }
               break;
         }
      }
   }

   public void keyTyped(KeyEvent e) {
   }

   /**
    * Reports the bounds' integer width and height with labels from the text resources and mm
    * units, or the key when no path exists yet.
    */
   public String toString() {
      if (mPolygon != null) {
         return ATextResource.getText("INFORMATION_WIDTH") + mPolygon.getBounds().width + " mm,  " +
                 ATextResource.getText("INFORMATION_HEIGHT") + mPolygon.getBounds().height + " mm";
      }
      return getKey();
   }

   /**
    * A java.awt.Point with int coordinates, plus a flag separating real vertices from helper
    * corners, int offsets added to give absolute coordinates, and transient links to the point's
    * dimension line, input fields and following point. Serialization keeps only the coordinates,
    * flag and offsets.
    */
   public static class PolygonCoordinate extends Point implements Cloneable {

      final static long serialVersionUID = -1276100908406806927L;

      private boolean mIsPolygonCoordinate = true;
      private int mOffsetMeasureLineDistance = 0;
      private int mCoordinateOffsetX = 0;
      private int mCoordinateOffsetY = 0;
      private transient AShapeDimensionLine mDimensionLine = null;
      private transient AInputField mInputField = null;
      private transient AInputField mInputField0 = null;
      private transient AInputField mInputFieldX = null;
      private transient AInputField mInputFieldY = null;
      private transient PolygonCoordinate mNext = null;

      /**
       * Truncates toward zero through the int cast: 2.9 becomes 2 and -2.9 becomes -2.
       */
      public PolygonCoordinate(double pX, double pY) {
         super((int) pX, (int) pY);
      }


      public void setPolygonCoordinate(boolean pIsPolygonCoordinate) {
         mIsPolygonCoordinate = pIsPolygonCoordinate;
      }


      public boolean isPolygonCoordinate() {
         return mIsPolygonCoordinate;
      }


      public void setOffsetMeasureLineDistance(int pOffsetMeasureLineDistance) {
         mOffsetMeasureLineDistance = pOffsetMeasureLineDistance;
      }


      public int getOffsetMeasureLineDistance() {
         return mOffsetMeasureLineDistance;
      }

      /**
       * Truncated to int as in the constructor; the getters return it widened to double.
       */
      public void setCoordinateOffsetX(double pCoordinateOffsetX) {
         mCoordinateOffsetX = (int) pCoordinateOffsetX;
      }

      public double getCoordinateOffsetX() {
         return mCoordinateOffsetX;
      }

      public void setCoordinateOffsetY(double pCoordinateOffsetY) {
         mCoordinateOffsetY = (int) pCoordinateOffsetY;
      }

      public double getCoordinateOffsetY() {
         return mCoordinateOffsetY;
      }

      /**
       * Absolute position is the stored x plus the x offset, so x=10 with offset 5 gives 15.
       */
      public double getAbsolutX() {
         return x + mCoordinateOffsetX;
      }

      public double getAbsolutY() {
         return y + mCoordinateOffsetY;
      }

      public void setDimensionLine(AShapeDimensionLine pDimensionLine) {
         mDimensionLine = pDimensionLine;
      }

      public AShapeDimensionLine getDimensionLine() {
         return mDimensionLine;
      }

      /**
       * Returns the dimension line only for the field set through setInputField; x and y fields,
       * and any field when none is set, yield null.
       */
      public AShapeDimensionLine getCorrespondingDimensionLine(AInputField pInputField) {
         if (mInputField == null) {
            return null;
         }
         if (pInputField == mInputField) {
            return mDimensionLine;
         }
         return null;
      }

      public void setInputField(AInputField pInputField) {
         mInputField = pInputField;
      }

      public AInputField getInputField() {
         return mInputField;
      }

      public void setInputField0(AInputField pInputField0) {
         mInputField0 = pInputField0;
      }

      public AInputField getInputField0() {
         return mInputField0;
      }

      public void setInputFieldX(AInputField pInputFieldX) {
         mInputFieldX = pInputFieldX;
      }

      public AInputField getInputFieldX() {
         return mInputFieldX;
      }

      public void setInputFieldY(AInputField pInputFieldY) {
         mInputFieldY = pInputFieldY;
      }

      public AInputField getInputFieldY() {
         return mInputFieldY;
      }

      /**
       * Set by createMeasureLines to the following list entry.
       */
      public void setNext(PolygonCoordinate pNext) {
         mNext = pNext;
      }

      public PolygonCoordinate getNext() {
         return mNext;
      }

      /**
       * Each sum is truncated to int, so x=3 with dx=0.7 stays 3.
       */
      public void translate(double dx, double dy) {
         x = (int) (x + dx);
         y = (int) (y + dy);
      }

      /**
       * Debug form with coordinates and the polygon flag.
       */
      public String toString() {
         return "x=" + x + " y=" + y +
                 " flag=" + mIsPolygonCoordinate;
      }
   }
}
